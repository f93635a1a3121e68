/*
 * Hides the pull-to-refresh spinner; onRefresh posts this task with a 500 ms delay.
 */
package com.quavovel.growlerfill.brewerylist;

class StopRefreshTask implements Runnable {
	final BreweryListFragment owner;

	StopRefreshTask(BreweryListFragment fragment) {
		owner = fragment;
	}

    @Override
    public void run() {
        owner.refreshLayout.setRefreshing(false);
    }
}
