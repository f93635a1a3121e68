package com.quavovel.growlerfill.brewerylist;

import android.support.v4.view.ck;

/**
 * Only the single-int callback acts. Each position it receives reloads that brewery's logo and
 * recolors the background.
 */
class BreweryPageChangeListener implements ck {
	final BreweryListFragment fragment;
	BreweryPageChangeListener(BreweryListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void b(int state) {
	}
	@Override
	public void a(int position, float positionOffset, int positionOffsetPixels) {
	}
	@Override
	public void a(int position) {
		// position must be within the adapter's current list.
		this.fragment.loadLogo(this.fragment.adapter.getBrewery(position));
	}
}
