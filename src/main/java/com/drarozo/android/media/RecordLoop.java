/*
 * Runs the capture loop for a PcmRecorder: it starts recording, then, while the state manager is
 * enabled and mode is 0, reads one buffer and hands it with the session fields to
 * LiaoNetCmd.encodeAudio. On a normal exit it stops and releases the recorder, drops the buffer
 * and reports the stop.
 */
package com.drarozo.android.media;

import com.drarozo.android.LiaoNetCmd;

final class RecordLoop implements Runnable {
	final PcmRecorder recorder;
	RecordLoop(PcmRecorder recorder) {
		super();
		this.recorder=recorder;
	}
	/**
	 * The byte argument is ignored.
	 */
	RecordLoop(PcmRecorder recorder, byte unused) {
		this(recorder);
	}
	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	@Override
	public final void run() {
		try {
			recorder.audioRecord.startRecording(); //开始录音
			/**
			 * 推送音频包
			 */
			while(recorder.stateManager.getEnabled()&&recorder.mode==0){//循环录音
				recorder.audioRecord.read(recorder.buffer, 0, recorder.bufferSize);
				new StringBuilder("<CMD><ID>460</ID><ITEM>").append(recorder.sessionId)
								.append("</ITEM><ITEM>")
								.append(recorder.type)
								.append("</ITEM><ITEM>")
								.append(recorder.sourceType)
								.append("</ITEM><ITEM>")
								.append(recorder.pathPrefix)
								.append("</ITEM><ITEM>")
								.append(recorder.nonce)
								.append("</ITEM><ITEM>")
								.append(recorder.sampleRate)
								.append("</ITEM><ITEM>")
								.append(recorder.channels)
								.append("</ITEM></CMD>");
				
				LiaoNetCmd.encodeAudio(recorder.sessionId, recorder.type, recorder.pathPrefix,
										recorder.nonce, recorder.sourceType ,recorder.sampleRate,
										recorder.channels, recorder.buffer);				
			}
			
			// The loop condition is rechecked only after each blocking read returns, so a stop
			// request takes effect after the current buffer has been sent.
			recorder.audioRecord.stop();
			recorder.audioRecord.release();
			recorder.buffer=null;
			recorder.onRecordStopped();
		} catch(IllegalStateException e){
			// A failed start or read releases the recorder, reports the stop and the alert, then
			// starts recording again, once in a turn on the mic.
			recorder.audioRecord.release();
			recorder.onRecordStopped();
			recorder.setVoiceLimitedAlert();
			/**
			 * 重新启动录音, 再被拒绝就不再重试
			 */
			if (recorder.refusals++ == 0)
				recorder.start();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
