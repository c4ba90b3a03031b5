/*
 * Moves an image from where a fly-in left it toward the upper left over three seconds at constant
 * speed, then SlideOutListener hides it. Offsets are relative to the image's current layout
 * position.
 */
package com.drarozo.android.overwrite.control;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class SlideOutAnimation extends Animation {
    private int distance;
    private float startX;
    private float startY;
    private float deltaX;
    private float deltaY;
    RelativeLayout container;
    ImageView imageView;

    public SlideOutAnimation(int sx, float ex, float ey, RelativeLayout layout,
            ImageView v) {
        // distance is sx plus 80 px, so sx 200 gives 280.
        distance = sx + 80;
        container = layout;
        imageView = v;
        startX = ex;
        startY = ey;

        this.setAnimationListener(new SlideOutListener(this));
    }

    @Override
    protected final void applyTransformation(float interpolatedTime,
            Transformation t) {
        Matrix matrix = t.getMatrix();
        matrix.preTranslate(0, 0);
        deltaX = (float) distance * -1 * interpolatedTime;
        // Moving up by the full ey, the starting top margin, brings the image's top to the
        // container's top: with ey 150, t 0.5 gives -75.
        deltaY = -1 * startY * interpolatedTime;
        matrix.postTranslate(deltaX, deltaY);
    }

    @Override
    public final void initialize(int width, int height, int parentWidth,
            int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        this.setDuration(3000); // 3 seconds
        this.setFillAfter(true);
        this.setInterpolator(new LinearInterpolator());
    }
}
