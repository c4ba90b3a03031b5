/*
 * Animation that shrinks an image to nothing while moving it left by offsetX and up by offsetY
 * over 3000 ms, holding the end state. The attached ZoomAnimationListener hides the image when the
 * animation ends.
 */
package com.drarozo.android.overwrite.control;

import android.graphics.Matrix;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public final class ZoomSlideAnimation extends Animation {

	private int offsetX;
	private float translationX;
	private float translationY;
	ImageView targetView;
	RelativeLayout parentLayout;
	private float pivotX;
	private float offsetY;

	public ZoomSlideAnimation(int offsetX, float pivotX, float offsetY,RelativeLayout parentLayout,ImageView targetView) {
		this.offsetX = offsetX;
		this.parentLayout = parentLayout;
		this.targetView = targetView;
		this.pivotX = pivotX;
		this.offsetY = offsetY;
        // 为动画添加监听器
		setAnimationListener(new ZoomAnimationListener(this));
	}

	@Override
	protected void applyTransformation(float interpolatedTime, Transformation trans) {
		// Scaling is pre-applied, so it acts about the view's top-left corner before the
		// translation. With offsetX 100, offsetY 40 and interpolated time 0.5, the image is half
		// size and shifted 50 px left and 20 px up.
		Matrix matrix = trans.getMatrix();
		matrix.preTranslate(0, 0);
		// 缩放图片
		matrix.preScale(1 - interpolatedTime, 1 - interpolatedTime);
		// 移动图片
		translationX = -1 * offsetX * interpolatedTime;
		translationY = -1 * offsetY * interpolatedTime;
		matrix.postTranslate(translationX,translationY);
	}

	@Override
	public void initialize(int width, int height, int parentWidth, int parentHeight) {
		super.initialize(width, height, parentWidth, parentHeight);
		// 持续时间为3000毫秒
		this.setDuration(3000);
		// 播放完毕后保持动画状态
		this.setFillAfter(true);
		// Factor 4 makes progress follow time to the eighth power, so most of the motion happens
		// near the end.
		this.setInterpolator(new AccelerateInterpolator(2.0f * 2));
	}
}
