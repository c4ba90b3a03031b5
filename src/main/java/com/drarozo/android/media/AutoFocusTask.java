/*
 * Sleeps the refocus interval off the main thread, then restarts focus under the manager's lock
 * only if focusing is still set, so a stop during the wait is honoured.
 */
package com.drarozo.android.media;

import android.os.AsyncTask;

final class AutoFocusTask extends AsyncTask{
	final AutoFocusManager manager;
	AutoFocusTask(AutoFocusManager manager) {
		super();
		this.manager=manager;
	}
	@Override
	protected final Object doInBackground(Object... params) {
		try{
			Thread.sleep(AutoFocusManager.AUTO_FOCUS_INTERVAL_MS);
		}catch(InterruptedException ie){
			
		}
		synchronized(manager){
			if (manager.focusing) {
		        manager.startFocus();
		      }
		}
		return null;
	}
}
