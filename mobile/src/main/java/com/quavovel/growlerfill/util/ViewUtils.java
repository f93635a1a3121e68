/*
 * Static helpers for colour and view animation: darken a colour, pick one of three theme colours
 * while avoiding an immediate repeat, animate a drawer's status bar or a view's background between
 * two colours, and fade a view's alpha in or out. lastColorIndex is the only shared state, kept
 * across calls of pickRandomColor.
 */
package com.quavovel.growlerfill.util;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

import com.quavovel.growlerfill.R;

public class ViewUtils {
    /**
     * -1 matches no result of nextInt(3), so the first pick is never adjusted.
     */
    private static int lastColorIndex = -1;

    public static int darkenColor(int primaryColor) {
        final float[] hsv = new float[3];
        Color.colorToHSV(primaryColor, hsv);
        // Scales HSV value (brightness) by 0.8 while keeping hue and saturation; a value of 1.0
        // becomes 0.8.
        hsv[2] = hsv[2] * 0.8f;
        primaryColor = Color.HSVToColor(hsv);
        return primaryColor;
    }

    public static int pickRandomColor(Context context) {
        int primaryColor;

        // Index into the three colours below
        int randomNumber = org.apache.commons.lang.math.RandomUtils.nextInt(3);

        // A repeat is bumped to the next index; a repeat of 2 becomes 3, which falls to the
        // default case and returns primary, and lastColorIndex is then stored as 3.
        if(randomNumber == lastColorIndex) {
            randomNumber++;
        }
        lastColorIndex = randomNumber;

        switch(randomNumber) {
            case 0:
                primaryColor = context.getResources().getColor(R.color.primary);
                break;
            case 1:
                primaryColor = context.getResources().getColor(R.color.default_toolbar_teal);
                break;
            case 2:
                primaryColor = context.getResources().getColor(R.color.accent);
                break;
            default:
                primaryColor = context.getResources().getColor(R.color.primary);
                break;
        }

        return primaryColor;
    }

    public static void animateStatusBarColor(final DrawerLayout drawer, Integer primaryColor, Integer primaryDarkColor) {
        // ValueAnimator.ofArgb only exists from API 21, so older devices get no status bar
        // animation at all.
        if (Build.VERSION.SDK_INT >= 21) {
            ValueAnimator colorAnimation = ValueAnimator.ofArgb(primaryColor, primaryDarkColor);
            colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    drawer.invalidate();
                    drawer.setStatusBarBackgroundColor((Integer)animator.getAnimatedValue());
                }
            });
            colorAnimation.start();
        }
    }

    public static void animateBackgroundColor(final View view, Integer primaryColor, Integer primaryDarkColor) {
        // ArgbEvaluator interpolates each colour channel, so this version runs on API levels where
        // ofArgb is unavailable; it uses the animator's default duration.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), primaryColor, primaryDarkColor);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                view.setBackgroundColor((Integer) animator.getAnimatedValue());
            }
        });
        colorAnimation.start();
    }

    public static void fadeIn(View view) {
        // Starts from alpha 0 whatever the view's current alpha is, so a visible view briefly
        // disappears first.
        ObjectAnimator.ofFloat(view, "alpha", 0f, 1f).start();
    }

    public static void fadeOut(View view) {
        ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).start();
    }
}
