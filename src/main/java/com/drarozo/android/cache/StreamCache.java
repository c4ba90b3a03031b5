/*
 * Buffers incoming stream packets for playback in a process-wide singleton. While started,
 * cacheData copies each packet whose key equals targetKey into a bounded concurrent data queue and
 * wakes threads waiting on that queue. stop clears both queues and turns caching off. getInstance
 * creates the static queues, so it must be called before clearQueues, getDataQueue or cacheData.
 */
package com.drarozo.android.cache;

import com.drarozo.android.listener.MessageCallback;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * 视频流数据缓存。
 * 
 * 
 */
public final class StreamCache implements MessageCallback {
	/** Singleton的静态实例 */
	private static final StreamCache instance = new StreamCache();

	/** 需要播放的Key */
	private String targetKey = "";

	/** 记录最后一次数据的所属Key */
	private String lastKey = "";
	
	/** 是否开启的标志 */
	private boolean enabled = false;

	/** 是否已经启动该缓存 */
	private boolean running = false;

	/** 接收到的流数据队列 */
	private static Queue dataQueue = null;

	/** 事件队列的静态实例 */
	private static Queue eventQueue = null;

	/** 临时的数据缓冲区 */
	private static byte[] buffer;

	/**
	 * 私有的构造函数。
	 */
	private StreamCache() {

	}

	/**
	 * Singleton形式的获取该类的实例的方法。
	 */
	public static StreamCache getInstance() {
		if (dataQueue == null)
			dataQueue = new ConcurrentLinkedQueue();

		if (eventQueue == null)
			eventQueue = new ConcurrentLinkedQueue();

		return instance;
	}

	/**
	 * 清空事件队列和数据队列的方法。
	 */
	public static void clearQueues() {
		eventQueue.clear();
		dataQueue.clear();
	}

	/**
	 * 获取视频流缓存队列的方法。
	 */
	public static Queue getDataQueue() {
		return dataQueue;
	}

	public final void setTargetKey(String targetKey) {
		this.targetKey = targetKey;
	}

	/**
	 * 数据到来时的缓存方法。
	 * 
	 * @param streamKey
	 *            数据所属的Key
	 * @param streamData
	 *            收到的数据
	 * @param length
	 *            数据长度
	 */
	public final void cacheData(String streamKey, byte[] streamData, int length) {
		if (!running)
			return;

		// 把数据放到队列里存起来备播放
		lastKey = streamKey;
		if (lastKey.equals(targetKey)) {
			// Copies only the first length bytes into a new array, so the queued packet is
			// separate from streamData.
			buffer = new byte[length];
			System.arraycopy(streamData, 0, buffer, 0, length);

			// notifyAll needs the queue's monitor, so the size check, the offer and the wake-up
			// all run while holding it; consumers are woken even when the packet is dropped.
			synchronized (dataQueue) {
				// 队列长度不超过80时才加入
				if (dataQueue.size() <= 80) {
					dataQueue.offer(buffer);
				}

				dataQueue.notifyAll();
			}
		}
	}

	/**
	 * 设置是否开启。
	 */
	public final void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * 停止该缓冲区的方法，消息队列与数据队列里的数据将会被清空。
	 */
	public final void stop() {
		running = false;

		eventQueue.clear();
		dataQueue.clear();
	}

	/**
	 * @return 视频流缓存是否已经启动。
	 */
	public final boolean getRunning() {
		return running;
	}

	/**
	 * 开始该缓冲区的方法。
	 */
	public final void start() {
		running = true;
	}

	@Override
	public final void onResult(int arg1, int arg2, String[] arg3) {

	}

	/**
	 * @return 是否开启。
	 */
	public final boolean getEnabled() {
		return enabled;
	}
}
