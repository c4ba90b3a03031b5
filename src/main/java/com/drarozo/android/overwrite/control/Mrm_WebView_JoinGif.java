/*
 * A WebView subclass that adds only an int field joinIndex, starting at 0, and an inflation
 * constructor.
 */
package com.drarozo.android.overwrite.control;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class Mrm_WebView_JoinGif extends WebView {

	private int joinIndex = 0;

	public Mrm_WebView_JoinGif(Context context, AttributeSet attr) {
		super(context, attr);
	}

}
