/*
 * Receives the logo bitmap that loadLogo requests through Picasso and passes it, with its brewery,
 * to the fragment's applyPalette, which recolors the bar and status bar and loads that brewery's
 * map.
 */
package com.quavovel.growlerfill.brewerylist;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.quavovel.growlerfill.model.brewery.Brewery;

/**
 * Both Drawable callbacks are empty, so only a delivered bitmap changes the colors.
 */
class BreweryLogoTarget implements Target {
	final BreweryListFragment owner;
	/**
	 * Fixed at construction, so a late bitmap still applies to the brewery whose page requested
	 * it, even if another page is selected by then.
	 */
	final Brewery brewery;

	BreweryLogoTarget(BreweryListFragment owner, Brewery brewery) {
		this.owner = owner;
		this.brewery = brewery;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
		this.owner.applyPalette(this.brewery, bitmap);
	}

	@Override
	public void onBitmapFailed(Drawable drawable) {
	}

	@Override
	public void onPrepareLoad(Drawable drawable) {
	}
}
