/*
 * Moves an image in from an offset toward the upper left while fading it in over three seconds at
 * constant speed, then FlyInListener pins the end point into layout margins. startX, startY,
 * deltaX and deltaY are package-visible so the listener can read the last frame's values.
 */
package com.drarozo.android.overwrite.control;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class FlyInAnimation extends Animation {
    int startX;
    int startY;
    float deltaX;
    float deltaY;
    ImageView imageView;
    RelativeLayout container;
    RelativeLayout.LayoutParams params;

    private float travelX;
    private float travelY;

    public FlyInAnimation(RelativeLayout layout, ImageView v, int offsetX,
            int offsetY, RelativeLayout.LayoutParams lp) {
        container = layout;
        imageView = v;
        params = lp;

        startX = offsetX;
        startY = -offsetY / 2;

        // With offsetX 400, offsetY 300 and width 100: startY is -150, travelX 250 and travelY
        // 300, so the last frame lands at (150, 150).
        travelX = (offsetX / 2) + (lp.width / 2);
        travelY = offsetY;
        this.setAnimationListener(new FlyInListener(this));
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
        deltaX = (float) -1 * travelX * interpolatedTime;
        deltaY = (float) 1 * travelY * interpolatedTime;
        matrix.postTranslate(deltaX, deltaY);
    }

    @Override
    public final void initialize(int width, int height, int parentWidth,
            int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.setDuration(3000);
        this.setFillAfter(true);
        this.setInterpolator(new LinearInterpolator());
    }
}
