/*
 * Recording lifecycle contract, implemented by PcmRecorder: configure rate and channels, start,
 * restart with a source type, stop, set mode, reset and destroy.
 */
package com.drarozo.android.callback2;

public abstract interface RecordControl {
	public abstract void start();

	public abstract void restart(int sourceType);

	public abstract void configure(int rateIndex, int channelMode);

	public abstract void stop();

	public abstract void setMode(int mode);

	public abstract void destroy();

	public abstract void reset();
}
