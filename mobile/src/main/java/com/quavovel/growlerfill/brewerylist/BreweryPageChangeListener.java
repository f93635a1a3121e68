/*
 * Loads the newly selected brewery's logo into the list fragment each time the pager settles on a
 * page; scroll callbacks are ignored.
 */
package com.quavovel.growlerfill.brewerylist;

import android.support.v4.view.ViewPager;

class BreweryPageChangeListener implements ViewPager.OnPageChangeListener {
	final BreweryListFragment fragment;
	BreweryPageChangeListener(BreweryListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onPageScrollStateChanged(int state) {
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}
	@Override
	public void onPageSelected(int position) {
		this.fragment.loadLogo(this.fragment.adapter.getBrewery(position));
	}
}
