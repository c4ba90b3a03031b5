/*
 * On end of a SlideAnimation, writes the final horizontal position into the left margin, leaving
 * topMargin unchanged, and attaches a FadeSlideAnimation built from the original startX; on start
 * it shows the image over a translucent dark background.
 */
package com.drarozo.android.overwrite.control;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

final class SlideListener implements Animation.AnimationListener {
    final SlideAnimation owner;

    SlideListener(SlideAnimation animation) {
        owner = animation;
    }

    public final void onAnimationEnd(Animation animation) {
        float endX = owner.startX + owner.deltaX;
        int endY = owner.startY;
        owner.params.leftMargin = (int) endX;
        // Clearing first removes the fill-after transform so it is not applied on top of the new
        // margin.
        owner.imageView.clearAnimation();
        owner.container.updateViewLayout(
                owner.imageView,
                owner.params);

        owner.imageView.setAnimation(
                new FadeSlideAnimation(
                        owner.startX, owner.container, owner.imageView));
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
        owner.imageView.setVisibility(View.VISIBLE); // show image
        owner.container.setBackgroundColor(Color.parseColor("#3f000000"));
    }
}
