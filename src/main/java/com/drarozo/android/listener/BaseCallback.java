/*
 * Declares onResult, the one result hook that every other callback interface in this package
 * inherits.
 */
package com.drarozo.android.listener;

public interface BaseCallback{
	
	void onResult(int status, int actionId, String[] params);
}
