/*
 * Flies an image in from an offset toward the upper left over three seconds at a decelerating
 * pace, fading it in and growing it, then ScaleFlyListener turns the end point into margins.
 * Fields the listener reads, travelY included, are package-visible.
 */
package com.drarozo.android.overwrite.control;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class ScaleFlyAnimation extends Animation {
    int startX;
    int startY;
    float deltaX;
    float deltaY;
    ImageView imageView;
    RelativeLayout container;
    float travelY;
    RelativeLayout.LayoutParams params;

    private float travelX;

    public ScaleFlyAnimation(RelativeLayout layout, ImageView v, int offsetX,
            int offsetY, RelativeLayout.LayoutParams lp) {
        container = layout;
        imageView = v;
        params = lp;

        startX = offsetX;
        startY = -offsetY / 2;

        // With offsetX 400, offsetY 300 and width 100: startY is -150, travelX 250 and travelY
        // 300.
        travelX = (offsetX / 2) + (lp.width / 2);
        travelY = offsetY;
        this.setAnimationListener(new ScaleFlyListener(this));
    }

    @Override
    protected final void applyTransformation(float interpolatedTime,
            Transformation t) {
        Matrix matrix = t.getMatrix();
        matrix.preTranslate(startX, startY);

        // invisible at first, then fade in
        t.setAlpha(0);
        // Alpha stays 0 for the first 2% of the run, then equals the elapsed fraction.
        if (interpolatedTime > 0.02) {
            t.setAlpha(interpolatedTime);
        }

        // small zooming
        if (interpolatedTime < 0.4) {
            matrix.preScale(0.4f, 0.4f);
        }

        deltaX = (float) -1 * travelX * interpolatedTime;
        deltaY = (float) 1 * travelY * interpolatedTime;

        // large zooming
        if (interpolatedTime > 0.4) {
            matrix.preScale(interpolatedTime, interpolatedTime);
        }
        matrix.postTranslate(deltaX, deltaY);
    }

    @Override
    public final void initialize(int width, int height, int parentWidth,
            int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.setDuration(3000); // 3 seconds
        this.setFillAfter(true); // FillAfter means the beacon keep the status
        // from beginning point to ending point after animation finished if
        // false the beacon will return to the original point.
        this.setInterpolator(new DecelerateInterpolator());
    }
}
