/*
 * Holds one frame's bitmap and display delay, linked to the next frame as a chain.
 */
package com.drarozo.android.overwrite.gif;

import android.graphics.Bitmap;

public final class GifFrame {
	
	public Bitmap bitmap;
	public int delay;
	public GifFrame next = null;
	
	public GifFrame(Bitmap im, int del){
		bitmap = im;
		delay = del;
	}
}
