/*
 * Decoder notifications: the result of each frame decode and the end of a playback loop.
 */
package com.drarozo.android.overwrite.gif;

public interface GifCallback {
	/**
	 * 解码回调函数
	 */
	public abstract void onFrameDecoded(boolean success, int frame);

	/**
	 * 在播放循环结束调用
	 */
	public abstract void onLoopComplete();
}
