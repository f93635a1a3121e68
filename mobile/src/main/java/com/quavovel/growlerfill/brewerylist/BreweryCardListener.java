/*
 * Callback the host activity implements to learn which brewery card was tapped.
 */
package com.quavovel.growlerfill.brewerylist;

import com.quavovel.growlerfill.model.brewery.Brewery;

public interface BreweryCardListener {
	public void onBreweryClick(Brewery brewery);
}
