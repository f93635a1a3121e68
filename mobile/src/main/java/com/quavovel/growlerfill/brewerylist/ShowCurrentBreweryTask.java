/*
 * Loads the logo for the pager's current page; posted once, after the adapter is first attached.
 */
package com.quavovel.growlerfill.brewerylist;

class ShowCurrentBreweryTask implements Runnable {
	final BreweryListFragment owner;

    ShowCurrentBreweryTask(BreweryListFragment owner) {
		this.owner = owner;
	}

    @Override
    public void run() {
        owner.loadLogo(owner.adapter.getBrewery(owner.pager.getCurrentItem()));
    }
}
