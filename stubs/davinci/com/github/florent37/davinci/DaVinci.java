package com.github.florent37.davinci;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.wearable.view.FragmentGridPagerAdapter;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/** Stand-in for DaVinci (not served): loads the watch's images by handing them on to Picasso. */
public class DaVinci {
    private final Context context;
    private String url;

    private DaVinci(Context context) {
        this.context = context;
    }

    public static DaVinci with(Context context) {
        return new DaVinci(context);
    }

    public DaVinci load(String url) {
        this.url = url;
        return this;
    }

    public void into(ImageView imageView) {
        Picasso.with(context).load(url).into(imageView);
    }

    /** A grey row background that turns into the image once it has loaded. */
    public Drawable into(FragmentGridPagerAdapter adapter, int row) {
        RowBackground background = new RowBackground(context.getResources());
        Picasso.with(context).load(url).into(background);
        return background;
    }

    static class RowBackground extends LayerDrawable implements Target {
        private final Resources resources;

        RowBackground(Resources resources) {
            super(new Drawable[] {new ColorDrawable(Color.DKGRAY)});
            this.resources = resources;
        }

        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            setDrawable(0, new BitmapDrawable(resources, bitmap));
            onBoundsChange(getBounds());
            invalidateSelf();
        }

        @Override
        public void onBitmapFailed(Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    }
}
