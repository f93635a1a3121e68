package com.quavovel.growlerfill.brewerylist;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.c.a.ag;
import com.c.a.av;
import com.quavovel.growlerfill.model.brewery.Brewery;

/**
 * Both Drawable callbacks are empty, so only a delivered bitmap changes the colors.
 */
class BreweryLogoTarget implements av {
	final BreweryListFragment owner;
	final Brewery brewery;

	BreweryLogoTarget(BreweryListFragment owner, Brewery brewery) {
		this.owner = owner;
		this.brewery = brewery;
	}

	@Override
	public void a(Bitmap bitmap, ag from) {
		this.owner.applyPalette(this.brewery, bitmap);
	}

	@Override
	public void a(Drawable drawable) {
	}

	@Override
	public void b(Drawable drawable) {
	}
}
