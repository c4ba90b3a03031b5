/*
 * Ends the scaled fly-in by writing the last frame's position into the image's margins and
 * attaching a ZoomSlideAnimation; at start it shows the image over a translucent dark background.
 */
package com.drarozo.android.overwrite.control;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

final class ScaleFlyListener implements Animation.AnimationListener {
    final ScaleFlyAnimation owner;

    ScaleFlyListener(ScaleFlyAnimation animation) {
        owner = animation;
    }

    public final void onAnimationEnd(Animation animation) {
        float endX = owner.startX + owner.deltaX;
        float endY = owner.startY + owner.deltaY;
        owner.params.leftMargin = (int) endX;
        owner.params.topMargin = (int) endY;
        // Clearing before the layout update drops the fill-after transform so it is not added to
        // the new margins.
        owner.imageView.clearAnimation();
        owner.container.updateViewLayout(owner.imageView,
                owner.params);

        // Receives travelY, the full vertical travel, not endY.
        owner.imageView.setAnimation(
                new ZoomSlideAnimation(
                        owner.startX / 2,
                        endX, owner.travelY, owner.container,
                        owner.imageView));
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
        owner.imageView.setVisibility(View.VISIBLE); // show image
        owner.container.setBackgroundColor(Color.parseColor("#3f000000"));
    }
}
