/*
 * Plays a looping frame-by-frame picture of a car in an ImageView inside a RelativeLayout, then
 * attaches one of four movement animations to that view. start stops any running loop, sets the
 * container to one of two banner heights depending on the car id, builds an AnimationDrawable from
 * every asset file in the car's folder and starts it. updateLayout resets the view to the size
 * captured at construction and picks the movement from the animType stored by start. The height
 * chosen in start becomes baseHeight, which the movement receives, so start must run before
 * updateLayout for that height to apply.
 */
package com.drarozo.android.overwrite.control;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.io.IOException;
import java.io.InputStream;

import com.drarozo.android.R;

public final class CarFrameAnimator {
	private Activity activity = null;
	private RelativeLayout container = null;
	private ImageView imageView = null;
	private AnimationDrawable animation = null;
	private AnimationDrawable currentAnimation = null;
	private RelativeLayout.LayoutParams layoutParams = null;
	private BitmapDrawable frameDrawable = null;
	private Bitmap frameBitmap = null;
	private Animation anim = null;

	private int animType = 0;
	private int containerWidth = 0;
	private int containerHeight = 0;
	private int slot = 0;
	private int baseHeight = 0;

	public CarFrameAnimator(Activity activity, RelativeLayout container,
	    ImageView imageView, int slot) {
		this.activity = activity;
		this.container = container;
		this.imageView = imageView;
		// The view's layout-param width and height are captured once here, and every updateLayout
		// restores them, undoing any later resize of the view.
		this.containerWidth = imageView.getLayoutParams().width;
		this.containerHeight = imageView.getLayoutParams().height;
		this.slot = slot;
		this.baseHeight = container.getLayoutParams().height;
	}

	/**
	 * Builds a looping drawable with one 150 ms frame per file under show_cars/in_room/<carId>, in
	 * the order AssetManager.list returns the names; eight files give a 1.2 s loop. Each frame is
	 * decoded at inSampleSize 4, a quarter of the width and height. An IOException ends the loop
	 * and keeps the frames added so far; an empty folder yields a drawable with no frames.
	 */
	private AnimationDrawable loadFrames(String carId) {
		InputStream inStream = null;
		animation = new AnimationDrawable();
		String baseFolderPath = "show_cars/in_room/" + carId;

		try {
			String[] frameFiles = activity.getResources().getAssets()
			    .list(baseFolderPath);
			String currentFile = "";

			if (frameFiles.length > 0) {
				for (int i = 0; i < frameFiles.length; i++) {
					currentFile = frameFiles[i];
					currentFile = baseFolderPath + "/" + currentFile;

					// 打开下一帧前关闭上一帧的流
					if (inStream != null) {
						inStream.close();
					}
					inStream = activity.getAssets().open(currentFile);

					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inJustDecodeBounds = false;
					opts.inSampleSize = 4;
					frameBitmap = BitmapFactory.decodeStream(inStream, null, opts);

					// frameBitmap is overwritten on each pass, so after the loop it holds only the
					// last decoded frame.
					if (!frameBitmap.isRecycled()) {
						frameDrawable = new BitmapDrawable(frameBitmap);
						animation.addFrame(frameDrawable, 150);
					}
				}
			}

		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (inStream != null) {
					inStream.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		animation.setOneShot(false);
		return animation;
	}

	/**
	 * Releases only the most recently decoded frame; earlier frames stay referenced by their
	 * BitmapDrawables in the animation. Nulling the field makes a second call do nothing.
	 */
	public final void recycle() {
		if (frameBitmap != null) {
			if (!frameBitmap.isRecycled()) {
				frameBitmap.recycle();
				frameBitmap = null;
				System.gc();
			}
		}
	}

	public final void start(String carId, int animType) {
		// Stopping the old drawable before replacing it keeps two loops from running when start is
		// called again.
		if (currentAnimation != null) {
			currentAnimation.stop();
		}
		// The three listed ids get the large banner height, and any other id, null included, gets
		// the normal one; baseHeight is set to match so updateLayout passes the same height on.
		if ("1025".equals(carId) || "1027".equals(carId) || "1030".equals(carId)) {
			container.setLayoutParams(new RelativeLayout.LayoutParams(
			    RelativeLayout.LayoutParams.MATCH_PARENT, activity.getResources()
			        .getDimensionPixelSize(R.dimen.car_banner_height_large)));
			baseHeight = activity.getResources().getDimensionPixelSize(
			    R.dimen.car_banner_height_large);
		} else {
			container.setLayoutParams(new RelativeLayout.LayoutParams(
			    RelativeLayout.LayoutParams.MATCH_PARENT, activity.getResources()
			        .getDimensionPixelSize(R.dimen.car_banner_height)));
			baseHeight = activity.getResources().getDimensionPixelSize(
			    R.dimen.car_banner_height);
		}
		currentAnimation = loadFrames(carId);
		imageView.setImageDrawable(currentAnimation);
		currentAnimation.start();
		// Only stored here; it takes effect at the next updateLayout.
		this.animType = animType;
	}

	public final void updateLayout() {
		layoutParams = new RelativeLayout.LayoutParams(containerWidth,
		    containerHeight);

		container.updateViewLayout(imageView, layoutParams);

		// Values 0 to 3 choose the movement; any other value leaves anim as it was, so the
		// previous animation, or none, is applied again.
		if (animType == 0) {
			anim = new MarqueeAnimation(container, imageView, slot, baseHeight,
			    layoutParams);
		} else if (animType == 1) {
			anim = new SlideAnimation(container, imageView, slot, baseHeight,
			    layoutParams);
		} else if (animType == 2) {
			anim = new FlyInAnimation(container, imageView, slot, baseHeight,
			    layoutParams);
		} else if (animType == 3) {
			anim = new ScaleFlyAnimation(container, imageView, slot, baseHeight,
			    layoutParams);
		}

		// Skipped while the activity is finishing, so no animation is attached to a view being
		// torn down.
		if (anim != null && !activity.isFinishing()) {
			imageView.setAnimation(anim);
		}
	}
}
