/*
 * When the data update broadcast arrives while the fragment is resumed, passes the activity's
 * current brewery list to showBreweries.
 */
package com.quavovel.growlerfill.brewerylist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class DataUpdateReceiver extends BroadcastReceiver {
	final BreweryListFragment owner;

	DataUpdateReceiver(BreweryListFragment owner) {
		this.owner = owner;
	}

	public void onReceive(Context context, Intent intent) {
		owner.showBreweries(owner.activity.breweries);
	}
}
