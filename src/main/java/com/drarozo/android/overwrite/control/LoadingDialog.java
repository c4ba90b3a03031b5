/*
 * Loading spinner dialog. showLoading builds a new dialog in the LoadingDialog style, inflates
 * view_loading and starts the rotate_loading animation on its image. The caller must still call
 * show() on the returned dialog.
 */
package com.drarozo.android.overwrite.control;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.drarozo.android.R;

public final class LoadingDialog extends Dialog {
	private static LoadingDialog instance = null;

	private Context context=null;
	private LoadingDialog(Context context) {

		super(context, R.style.LoadingDialog);
	}

	public static LoadingDialog showLoading(Context context) {

		// Each call replaces the static instance, so that field only refers to the most recently
		// built dialog.
		instance = new LoadingDialog(context);
		
		instance.setContentView(R.layout.view_loading);

		ImageView loadingImage = (ImageView) instance.findViewById(R.id.loading_image);

		Animation loadingImageRotate = AnimationUtils.loadAnimation(context, R.anim.rotate_loading);

		loadingImage.startAnimation(loadingImageRotate);

		return instance;

	}

}
