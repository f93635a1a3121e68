package com.quavovel.growlerfill.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;

import com.squareup.picasso.Transformation;

/**
 * A Picasso image transformation that redraws a bitmap through a zero-saturation colour matrix,
 * giving a greyscale ARGB_8888 copy of the same size.
 */
public class GreyscaleTransformation implements Transformation {
    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap bmapGrayscale = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);

        Canvas c = new Canvas(bmapGrayscale);
        Paint paint = new Paint();
        ColorMatrix cm = new ColorMatrix();
        // Saturation 0 makes the matrix map each pixel to a grey of matching luminance while
        // keeping alpha.
        cm.setSaturation(0);
        ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
        paint.setColorFilter(f);
        c.drawBitmap(source, 0, 0, paint);

        // The new bitmap is never the same object as source, so source is always recycled here, as
        // Picasso expects when a transformation returns a different bitmap.
        if (bmapGrayscale != source) {
            source.recycle();
        }

        return bmapGrayscale;
    }

    @Override
    public String key() {
        // Picasso uses this key to tell cached greyscale results apart from untransformed images.
        return "greyscale()";
    }
}
