/*
 * Playback repeat modes checked by GifDecoder.nextFrame, each carrying an integer code.
 */
package com.drarozo.android.overwrite.gif;

public enum PlayMode 
{
	/**
	 * 不停地重复播放
	 */
	CONTINUOUS(0),
	
	/**
	 * 播放一次
	 */
	ONCE(1),
	
	/**
	 * 五次
	 */
	FIVE(2),
	
	/**
	 * 十次
	 */
	TEN(3);
	
	final int code;
	
	 private PlayMode(int code)
	 {
	   this.code = code;
	 }
}
