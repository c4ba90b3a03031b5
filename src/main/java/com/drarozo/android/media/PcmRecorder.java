/*
 * Records microphone PCM on its own HandlerThread, picking sample rate and channels by probing
 * AudioRecord.getMinBufferSize at 22050, 16000 and 8000 Hz. start builds an AudioRecord from the
 * chosen settings and posts a RecordLoop to the thread. stop only clears the shared StreamCache
 * enabled flag and its queues. configure and reset change what the next start or restart uses.
 */
package com.drarozo.android.media;

import android.media.AudioRecord;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.drarozo.android.cache.StreamCache;
import com.drarozo.android.callback2.RecordControl;
import com.drarozo.android.overwrite.control.FloatingToast;
import com.drarozo.android.project.UIBuildActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class PcmRecorder implements RecordControl {
	private SimpleDateFormat dateFormat;

	private HandlerThread thread;

	private RecordHandler handler;

	private String log;

	private Integer[] sampleRates;

	int type;

	int sourceType;

	int mode;

	String sessionId;

	String pathPrefix;

	String nonce;

	int bufferSize;

	int sampleRate;

	/**
	 * Despite its name, holds the channel mask given to AudioRecord: 12 is CHANNEL_IN_STEREO and
	 * 16 is CHANNEL_IN_MONO.
	 */
	private int encoding;

	int channels;

	protected byte[] buffer;

	AudioRecord audioRecord;

	StreamCache stateManager;
	/** 本次上麦录音被拒绝的次数 */
	int refusals;

	public PcmRecorder(String sessionId, int sourceType, String pathPrefix,
			String nonce) {
		Integer[] rates = { Integer.valueOf(22050),
				Integer.valueOf(16000), Integer.valueOf(8000) };
		this.sampleRates = rates;
		this.sampleRate = 22050;
		this.mode = 0;
		this.log = "";
		this.encoding = 0;
		this.channels = 0;
		this.dateFormat = new SimpleDateFormat("yyyyMMdd_HH_mm_ss");
		this.sessionId = sessionId;
		this.type = 1;
		this.sourceType = sourceType;
		this.pathPrefix = pathPrefix;
		this.nonce = nonce;
		// The thread must be started before getLooper, or there is no looper for the handler to
		// bind to.
		this.thread = new HandlerThread("AudioRecord");
		this.thread.start();
		RecordHandler recordHandler = new RecordHandler(this, this.thread
				.getLooper());
		this.handler = recordHandler;
		updateBufferSize(0);
		StreamCache streamCache = StreamCache.getInstance();
		this.stateManager = streamCache;
	}

	/**
	 * The probe sets bufferSize to one eighth of a second of audio, and a larger reported minimum
	 * replaces it; otherwise the size is rounded to whole KB. Example: stereo 22050 Hz gives
	 * 11025, which is 10 KB plus 785 and rounds up to 11264. When no configuration works, size is
	 * 0 and the old value, 0 at construction, is only rounded.
	 */
	final void updateBufferSize(int probeMode) {
		Object[] logArgs = { this.dateFormat.format(new Date()), "\n" };
		String str = String.format("%s%s", logArgs);
		this.log = str;
		int size = 0;
		if (probeMode == 1) {
			size = probeMonoBufferSize();
		} else {
			size = probeStereoBufferSize();
		}
		int current = this.bufferSize;
		if (size > current) {// 探测到的最小缓冲区更大时直接采用
			this.bufferSize = size;
		} else {// 否则按1K取整，余数超过512时进一
			current = this.bufferSize / 1024;
			if (this.bufferSize % 1024 > 512)
				size = 1;
			else
				size = 0;
			this.bufferSize = ((current + size) * 1024);
		}
	}

	/**
	 * 探测单声道可用的采样率，找不到时返回0
	 */
	private int probeMonoBufferSize() {
		int minSize = 0;
		int count = this.sampleRates.length;
		for (int k = 0;; ++k) {
			if (k >= count) {
				return 0;
			}
			int rate = this.sampleRates[k].intValue();
			// getMinBufferSize returns a negative error code for unsupported settings, so the
			// first rate with a positive size wins; 2 is ENCODING_PCM_16BIT.
			minSize = AudioRecord.getMinBufferSize(rate, 16, 2);
			if (minSize > 0) {
				this.encoding = 16;
				this.channels = 1;
				this.sampleRate = rate;
				this.bufferSize = (this.sampleRate * 16 / 8 / 8);
				String rateLog = this.log;
				Object[] rateArgs = { rate };
				rateLog = String.format(rateLog+"CHANNEL_IN_MONO遍历useredHz:%s\n",rateArgs);
				this.log = rateLog;
				String sizeLog = this.log;
				Object[] sizeArgs = { minSize };
				sizeLog = String.format(sizeLog+"CHANNEL_IN_MONO遍历m_in_buf_size_2:%s\n",sizeArgs);
				this.log = sizeLog;
				return minSize;
			}
		}
	}

	/**
	 * 先探测立体声，失败时退回单声道；找不到可用配置时返回0
	 */
	private int probeStereoBufferSize() {
		int minSize = 0;
		int count = this.sampleRates.length;
		for (int k = 0;; ++k) {
			if (k >= count) {
				break;
			}
			int rate = this.sampleRates[k].intValue();
			// Stereo is tried at every rate before any mono rate, so 8000 Hz stereo beats 22050 Hz
			// mono.
			minSize = AudioRecord.getMinBufferSize(rate, 12, 2);			
			if (minSize > 0) {
				this.encoding = 12;
				this.channels = 2;
				this.sampleRate = rate;
				this.bufferSize = (this.sampleRate * 32 / 8 / 8);
				return minSize;
			}
		}
		if (minSize <= 0) {
			for (int n = 0;; ++n) {
				if (n >= count) {
					break;
				}
				int rate = this.sampleRates[n].intValue();
				minSize = AudioRecord.getMinBufferSize(rate, 16, 2);
				if (minSize > 0) {
					this.encoding = 16;
					this.channels = 1;
					this.sampleRate = rate;
					this.bufferSize = (this.sampleRate * 16 / 8 / 8);
					return minSize;
				}
			}
		}
		return 0;
	}

	@Override
	public final void start() {
		this.stateManager.setEnabled(true);
		// Source 1 is AudioSource.MIC; the read buffer matches bufferSize.
		AudioRecord record = new AudioRecord(1, this.sampleRate,
				this.encoding, 2, this.bufferSize);
		this.audioRecord = record;
		byte[] data = new byte[this.bufferSize];
		this.buffer = data;
		this.handler.post(new RecordLoop(this, (byte)0));
	}

	@Override
	public final void restart(int sourceType) {
		this.sourceType = sourceType;
		if (this.stateManager.getEnabled()) {
			stop();
			try {
				// Sleeps one second on the calling thread; if interrupted, recording stays
				// stopped.
				Thread.sleep(1000L);
				this.stateManager.setEnabled(true);
				AudioRecord record = new AudioRecord(1,
						this.sampleRate, this.encoding, 2, this.bufferSize);
				this.audioRecord = record;
				byte[] data = new byte[this.bufferSize];
				this.buffer = data;
				this.handler.post(new RecordLoop(this, (byte)0));
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void configure(int rateIndex, int channelMode) {
		int rate = 22050;
		int size = 0;
		// rateIndex 2 gives 16000 Hz, 3 gives 8000 Hz and anything else 22050 Hz. channelMode 1 or
		// 2 picks mono or stereo; any other value leaves bufferSize 0 and is used as the raw mask.
		// Unlike updateBufferSize, the minimum is not rounded.
		switch (rateIndex) {
		default:
			break;
		case 2:
			rate = 16000;
			break;
		case 3:
			rate = 8000;
		}
		if (channelMode == 2)
			size = AudioRecord.getMinBufferSize(rate, 12, 2);
		else {
			if (channelMode == 1) {
				size = AudioRecord.getMinBufferSize(rate, 16, 2);
			}
		}
		this.sampleRate = rate;
		this.bufferSize = size;
		this.encoding = channelMode == 2 ? 12 : (channelMode == 1 ? 16 : channelMode);
	}

	@Override
	public final void stop() {
		StreamCache streamCache = this.stateManager;
		streamCache.setEnabled(false);
		// The AudioRecord is not released here; onRecordStopped drops the reference later.
		this.refusals = 0;
		StreamCache.clearQueues();
	}

	@Override
	public final void setMode(int mode) {
		this.mode = mode;
		// Mode 0 restarts with the current source, which does nothing unless recording is enabled.
		if (this.mode == 0) {
			int source = this.sourceType;
			restart(source);
		}
	}

	@Override
	public final void destroy() {
		stop();
		// After quit, anything posted to the handler is dropped.
		if (this.handler.getLooper().getThread().getState() == Thread.State.TERMINATED) {
			return;
		}
		this.handler.getLooper().quit();
	}

	// 录音循环结束, 录音器已释放
	final void onRecordStopped() {
		this.audioRecord = null;
	}

	// 系统拒绝了录音
	final void setVoiceLimitedAlert() {
		// Posted to the main looper because the tip views belong to the UI thread.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				UIBuildActivity.tipHelper.hide();
				FloatingToast.setText("您的手机系统拒绝了录音的权限!");
				UIBuildActivity.tipHelper.show();
			}
		});
	}

	@Override
	public final void reset() {
		// Probes stereo first again, overwriting whatever configure set.
		updateBufferSize(0);
	}
}
