/*
 * Runs on the playback thread, moving PCM buffers from the StreamCache queue into the player's
 * AudioTrack until release() sets the stopped flag.
 */
package com.drarozo.android.media;

final class PlaybackWriter implements Runnable{
	final AudioPlayer player;
	
	PlaybackWriter(AudioPlayer player) {
		super();
		this.player=player;
	}

	@Override
	public final void run() {
		try{
			while(true){
				player.pendingBuffers=player.audioManager.getDataQueue();
				synchronized(player.pendingBuffers){
					// With fewer than three buffers queued it waits for a notify, then polls one
					// whatever the count; it exits only if stopped is 1 at this check.
					if(player.pendingBuffers.size()<3){
						if(player.stopped==1){
							break;
						}
						player.pendingBuffers.wait();
					}
					player.currentBuffer=player.pendingBuffers.poll();
					if(player.track!=null&&player.currentBuffer!=null){
						player.track.write(player.currentBuffer, 0, player.currentBuffer.length);
					}else{
						// Waits on the queue, releasing its lock, when there is no track or buffer.
						player.pendingBuffers.wait(1000);
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}		
	}
}
