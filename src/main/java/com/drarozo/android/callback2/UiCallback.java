/*
 * Callbacks a screen implements so other code can drive its display: loading and status
 * indicators, progress as a value against a maximum, avatar bitmaps, messages, toasts and notices,
 * room and user entries, and list edits by index or position. It also carries the activity-style
 * lifecycle calls onResume, onPause, onStop and onDestroy.
 */
package com.drarozo.android.callback2;

import android.graphics.Bitmap;

public abstract interface UiCallback
{
	public abstract void showLoading();

	public abstract void showStatus(int status);

	/**
	 * Progress arrives as a value and its maximum, so the implementer works out the fraction
	 * itself.
	 */
	public abstract void showProgress(int progress, int max);

	public abstract void showAvatar(int id, String name, Bitmap bitmap);

	public abstract void showMessage(int id, String name, String text, int type, String extra);

	public abstract void showToast(String text);

	public abstract void showNotice(String text, int type);

	public abstract void showRoomEntry(String name, int id, int count, String title, String info, String extra);

	public abstract void showUserEntry(String name, int id, String nick, String title, String info, String extra);

	public abstract void showPair(String key, String value);

	public abstract void hideLoading();

	public abstract void hideStatus(int status);

	public abstract void hideUser(String id, String name);

	public abstract void clearList();

	public abstract void removeItem(int index);

	public abstract void refresh();

	public abstract void scrollTo(int position);

	public abstract void onResume();

	public abstract void setSelection(int position);

	public abstract void onPause();

	public abstract void onStop();

	public abstract void onDestroy();
}
