/*
 * Linear six-second animation that slides an image leftwards. Each frame starts from the startX
 * offset and moves left by interpolatedTime times travelDistance. travelDistance is startX plus
 * the layout params width, so the final frame sits one width to the left of the origin. Fill-after
 * holds that last frame, and an OverlayAnimListener is attached when the animation is built.
 */
package com.drarozo.android.overwrite.control;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * Animation that slides the view leftwards from its start position
 */
public final class MarqueeAnimation extends Animation {

    private int startX;
    private int endX;
    private float travelDistance;
    private RelativeLayout.LayoutParams layoutParams;
    private float endPosition;

    RelativeLayout layout;
    ImageView image;

    public MarqueeAnimation(final RelativeLayout lay, final ImageView imag, final int startX2,
                            final int endX2, final RelativeLayout.LayoutParams param) {

        layout = lay;
        image = imag;
        layoutParams = param;
        startX = startX2;
        endX = endX2;

        // Example: startX 300 and width 100 give travelDistance 400; at time 0.5 the offset is 300
        // - 200 = 100, and at time 1 it is -100.
        travelDistance = this.startX + layoutParams.width;
        endPosition = endX;

        setAnimationListener(new OverlayAnimListener(this));
    }

    @Override
    protected final void applyTransformation(float interpolatedTime, Transformation transformation) {

        Matrix matrix = transformation.getMatrix();
        // Translating before and after the scale-free matrix makes the start offset fixed while
        // the leftward shift grows with time.
        matrix.preTranslate(startX, 0);
        float dx = -1 * travelDistance * interpolatedTime;
        matrix.postTranslate(dx, 0);
    }

    @Override
    public final void initialize(final int width, final int height,
                                 final int parentWidth, final int parentHeight) {

        super.initialize(width, height, parentWidth, parentHeight);

        // Set in initialize, which runs before the animation starts, so these values override any
        // duration, fill or interpolator set earlier.
        setDuration(6000);
        setFillAfter(true);
        setInterpolator(new LinearInterpolator());
    }
}
