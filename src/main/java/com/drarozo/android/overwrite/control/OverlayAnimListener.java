/*
 * Listener for a MarqueeAnimation that shows the image over a translucent dark background at start
 * and, at end, hides it, makes the background fully transparent and resets
 * UIBuildActivity.selectedIndex to 0.
 */
package com.drarozo.android.overwrite.control;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

import com.drarozo.android.project.UIBuildActivity;

final class OverlayAnimListener implements Animation.AnimationListener {
    final MarqueeAnimation owner;

    OverlayAnimListener(MarqueeAnimation animation) {
        owner = animation;
    }

    public final void onAnimationEnd(Animation animation) {
        // Clearing first removes any fill-after transform before the view is hidden.
        owner.image.clearAnimation();
        owner.image.setVisibility(View.GONE); // hide image when animation stoped
        owner.layout.setBackgroundColor(Color.parseColor("#00000000"));
        UIBuildActivity.selectedIndex = 0;
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
        owner.image.setVisibility(View.VISIBLE); // show image
        owner.layout.setBackgroundColor(Color.parseColor("#3f000000"));
    }

}
