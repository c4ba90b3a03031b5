/*
 * Ends the Loading screen when run. It purges and cancels loadTimer, returns result 670 to the
 * caller and finishes.
 */
package com.drarozo.android.project;

final class LoadTimeoutTask implements Runnable {
	private LoadTimeoutTask(Loading loading) {
		this.loading = loading;
	}

	LoadTimeoutTask(Loading loading, byte ignored) {
		this(loading);
	}

	@Override
	public final void run() {
		this.loading.loadTimer.purge();
		this.loading.loadTimer.cancel();
		this.loading.setResult(670);
		this.loading.finish();
	}

	final Loading loading;
}
