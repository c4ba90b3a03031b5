/*
 * Plays streamed 16-bit stereo PCM through an AudioTrack that is fed by a writer task on its own
 * handler thread. start() opens the track and posts the writer once, and the writer then drains
 * the StreamCache data queue into whatever track is current. release() sets the stopped flag under
 * the queue lock and wakes the writer so it can exit before the looper quits.
 */
package com.drarozo.android.media;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.HandlerThread;

import com.drarozo.android.cache.StreamCache;

import java.util.Queue;

public final class AudioPlayer {

    private PlaybackWriter writerTask;
    private int sampleRate=22050;
    private String label="";
    /**
     * release() sets this to 1; the writer leaves its loop when it sees 1 while fewer than three
     * buffers are queued.
     */
    int stopped=0;
    Queue<byte[]> pendingBuffers=null;
    Queue<byte[]> freeBuffers=null;
    AudioTrack track;
    byte[] currentBuffer;
    private PlaybackHandler handler;
    private HandlerThread playbackThread=new HandlerThread("Audio");
    StreamCache audioManager;
    
    public AudioPlayer(){
    	playbackThread.start();
    	handler=new PlaybackHandler(this,playbackThread.getLooper());
    	audioManager=StreamCache.getInstance();
    }

    public final void start(){
    	audioManager.start();
    	final int bufferSize=android.media.AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT);
		track=new AudioTrack(AudioManager.STREAM_MUSIC, sampleRate, AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
		if(track!=null){
			track.play();
		}
		if(writerTask==null){
			writerTask=new PlaybackWriter(this);
			handler.post(writerTask);
		}
	}
	
	/**
	 * Takes a code, not hertz: 1 gives 22050, 2 gives 16000, 3 gives 8000, and any other code
	 * keeps the current rate. The track is rebuilt only while the cache reports running; otherwise
	 * only the stored rate changes, for the next start().
	 */
	public final void restartWithSampleRate(int sampleRate){
		if(audioManager.getRunning()){
			setSampleRate(sampleRate);
			if(track!=null)
				track.stop();		
			if(track!=null)
				track.release();
			audioManager.stop();
			try {
				Thread.sleep(1000);
				final int bufferSize=android.media.AudioTrack.getMinBufferSize(this.sampleRate, AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT);
				track=new AudioTrack(AudioManager.STREAM_MUSIC, this.sampleRate, AudioFormat.CHANNEL_CONFIGURATION_STEREO, AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
				if(track!=null){
					track.play();
				}
				audioManager.start();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}else{
			setSampleRate(sampleRate);
		}
	}
	
	public final void stop(){
		if(track!=null){
			track.stop();
			track.release();
			track=null;
		}
		audioManager.stop();
	}
	
	public final void setSampleRate(int sampleRate) {
		switch(sampleRate){
			case 1:
				this.sampleRate=22050;
				break;
			case 2:
				this.sampleRate=16000;
				break;
			case 3:
				this.sampleRate=8000;
				break;
		}
	}
	
	public final void release() {
		stop();
		synchronized(pendingBuffers){
			stopped=1;
			pendingBuffers.notifyAll();
		}
		// Skips quit() once the looper thread has already terminated.
		if(handler.getLooper().getThread().getState() != Thread.State.TERMINATED){
			handler.getLooper().quit();
		}
	}
}
