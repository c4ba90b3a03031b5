/*
 * Animation that fades an image out while sliding it left by offsetX pixels. It runs for 2000 ms
 * with an anticipate interpolator and holds its end state. The constructor attaches a
 * FadeAnimationListener, which hides the image and resets shared state when the animation
 * finishes.
 */
package com.drarozo.android.overwrite.control;

import android.graphics.Matrix;
import android.view.animation.Animation;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class FadeSlideAnimation extends Animation {

	private int offsetX;
	ImageView targetView;
	RelativeLayout parentLayout;

	public FadeSlideAnimation(int offsetX, RelativeLayout parentLayout,
			ImageView targetView) {
		this.parentLayout = parentLayout;
		this.targetView = targetView;
		this.offsetX = offsetX;
		setAnimationListener(new FadeAnimationListener(this));
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation trans) {
		// With offsetX 200 and an interpolated time of 0.5, the image sits 100 px left of its
		// start at half opacity.
		Matrix matrix = trans.getMatrix();
		matrix.preTranslate(0, 0);
		// 渐变图片
		trans.setAlpha(1 - interpolatedTime);
		// 移动图片
		matrix.postTranslate(-1 * offsetX * interpolatedTime, 0);
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// 持续时间为2000毫秒
		this.setDuration(2000);
		// 播放完毕后保持动画状态
		this.setFillAfter(true);
		this.setInterpolator(new AnticipateInterpolator(2.5f));
	}
}
