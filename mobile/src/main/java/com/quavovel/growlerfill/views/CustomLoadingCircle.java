/*
 * A progress bar that forces indeterminate mode in its constructor, after the XML attributes are
 * applied, so it always spins without a progress value.
 */
package com.quavovel.growlerfill.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The spinning circle shown while the breweries load.
 */
public class CustomLoadingCircle extends ProgressBar {
	public CustomLoadingCircle(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIndeterminate(true);
	}
}
