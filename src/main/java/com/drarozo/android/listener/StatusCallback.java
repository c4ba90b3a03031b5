/*
 * Extends the result hook with a pair made of a numeric code and a message.
 */
package com.drarozo.android.listener;

public interface StatusCallback extends BaseCallback{
	void onCode(int code, String message);
}
