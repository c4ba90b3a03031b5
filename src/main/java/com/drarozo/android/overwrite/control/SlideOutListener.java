/*
 * Finishes the slide-out: clears the animation, takes the image out of layout with GONE, makes the
 * container background fully transparent and resets UIBuildActivity.selectedIndex to 0. Nothing
 * happens at start.
 */
package com.drarozo.android.overwrite.control;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

import com.drarozo.android.project.UIBuildActivity;

final class SlideOutListener implements Animation.AnimationListener {
    final SlideOutAnimation owner;

    SlideOutListener(SlideOutAnimation animation) {
        owner = animation;
    }

    public final void onAnimationEnd(Animation animation) {
        owner.imageView.clearAnimation();
        owner.imageView.setVisibility(View.GONE);
        owner.container.setBackgroundColor(Color.parseColor("#00000000"));
        UIBuildActivity.selectedIndex = 0;
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }

}
