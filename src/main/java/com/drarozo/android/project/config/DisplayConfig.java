package com.drarozo.android.project.config;

/**
 * 显示设置: 座驾进房描述用哪一种文字 (0 为 enterDesc, 其他为 enterDesc2)
 */
public final class DisplayConfig {
	private static int mode = 0;

	public static int getMode() {
		return mode;
	}
}
