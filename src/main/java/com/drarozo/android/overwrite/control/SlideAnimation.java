/*
 * Slides an image leftward from startX over 2.5 seconds at a decelerating pace, fading it in, then
 * SlideListener fixes the end point into the left margin. Only the horizontal position changes.
 */
package com.drarozo.android.overwrite.control;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class SlideAnimation extends Animation {
    int startX;
    int startY;
    private float offsetY;
    float deltaX;

    ImageView imageView;
    RelativeLayout container;
    private float travelX;

    private float travelY;

    RelativeLayout.LayoutParams params;

    public SlideAnimation(RelativeLayout layout, ImageView v, int offsetX,
            int offsetY, RelativeLayout.LayoutParams lp) {
        container = layout;
        imageView = v;
        params = lp;

        startX = offsetX;
        startY = offsetY;

        // With startX 400 and width 100, travelX is 200 + 30 = 230, so the image ends 230 px left
        // of where it starts.
        travelX = (startX / 2) + (lp.width - 70);
        travelY = startY;

        this.setAnimationListener(new SlideListener(this));
    }

    @Override
    protected final void applyTransformation(float interpolatedTime,
            Transformation t) {
        Matrix m = t.getMatrix();

        t.setAlpha(0);
        // Alpha stays 0 through the first 5% of the run, then equals the elapsed fraction.
        if (interpolatedTime > 0.05) {
            t.setAlpha(interpolatedTime);
        }

        offsetY = travelY;
        m.preTranslate(startX, 0);
        deltaX = (float) -1 * travelX * interpolatedTime;
        m.postTranslate(deltaX, 0f);
    }

    @Override
    public final void initialize(int width, int height, int parentWidth,
            int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.setDuration(2500); // 2.5 seconds
        this.setFillAfter(true);
        this.setInterpolator(new DecelerateInterpolator());
    }
}
