/*
 * Extends the result hook with progress reports that carry total, progress and rate figures.
 */
package com.drarozo.android.listener;

public interface ProgressCallback extends BaseCallback{
	void onProgress(String name, String userId, int total, int progress,int rate);
}
