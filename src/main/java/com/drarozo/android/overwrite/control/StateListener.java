/*
 * Callbacks fired when a component switches to opened or closed.
 */
package com.drarozo.android.overwrite.control;

public abstract interface StateListener {
	// 设置Opened状态回调事件
	public abstract void onOpen();

	// 设置Closed状态回调事件
	public abstract void onClose();
}
