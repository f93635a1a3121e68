/*
 * Handles the sort popup. The open-only item replaces the pager contents with the breweries whose
 * status is "open". Any other item does nothing but is still reported as handled.
 */
package com.quavovel.growlerfill.brewerylist;

import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;

import com.quavovel.growlerfill.R;
import com.quavovel.growlerfill.model.brewery.Brewery;

import java.util.List;

class SortMenuListener implements PopupMenu.OnMenuItemClickListener {
	final BreweryListFragment fragment;
	SortMenuListener(BreweryListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.action_open_only:
			List<Brewery> openBreweries = this.fragment.getOpenBreweries();
			this.fragment.showBreweries(openBreweries);
			break;
		default:
			break;
		}
		return true;
	}
}
