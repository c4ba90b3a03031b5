/*
 * Cleanup listener for FadeSlideAnimation. When the fade ends, it clears the animation from the
 * owner's image and hides that image. It then makes the parent layout's background fully
 * transparent and resets UIBuildActivity.selectedIndex to 0.
 */
package com.drarozo.android.overwrite.control;

import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;

import com.drarozo.android.project.UIBuildActivity;

final class FadeAnimationListener implements Animation.AnimationListener {
	final FadeSlideAnimation owner;

	FadeAnimationListener(FadeSlideAnimation owner) {
		this.owner = owner;
	}

	public final void onAnimationEnd(Animation arg0) {
		owner.targetView.clearAnimation();
		owner.targetView.setVisibility(View.GONE);
		owner.parentLayout.setBackgroundColor(Color.parseColor("#00000000"));
		UIBuildActivity.selectedIndex = 0;
	}

	public final void onAnimationRepeat(Animation arg0) {
	}

	public final void onAnimationStart(Animation arg0) {
	}
}
