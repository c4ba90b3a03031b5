/*
 * Switches the image from the fly-in to a slide-out: on end it turns the last frame's position
 * into margins and attaches a SlideOutAnimation built from it, and on start it shows the image
 * over a translucent dark background.
 */
package com.drarozo.android.overwrite.control;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

final class FlyInListener implements Animation.AnimationListener {
    final FlyInAnimation owner;

    FlyInListener(FlyInAnimation animation) {
        owner = animation;
    }

    public final void onAnimationEnd(Animation animation) {
        float endX = owner.startX + owner.deltaX;
        float endY = owner.startY + owner.deltaY;
        owner.params.leftMargin = (int) endX;
        owner.params.topMargin = (int) endY;
        // Clearing first drops the fill-after transform, so the new margins are not offset a
        // second time by it.
        owner.imageView.clearAnimation();
        owner.container.updateViewLayout(owner.imageView, owner.params);

        owner.imageView.setAnimation(
                new SlideOutAnimation(
                        owner.startX / 2, endX, endY, owner.container,
                        owner.imageView));
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
        owner.imageView.setVisibility(View.VISIBLE);
        owner.container.setBackgroundColor(Color.parseColor("#3f000000"));
    }
}
