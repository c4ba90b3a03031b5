/*
 * Collects chat records in a static first-in first-out queue. enqueueRecord builds a
 * RecordContentResult and appends it, and callers read the records through getQueue. getInstance
 * must run first, since it creates the queue.
 */
package com.drarozo.android.cache;

import com.drarozo.android.listener.ExitCallback;
import com.drarozo.android.project.po.RecordContentResult;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

//聊天记录队列
public final class ResultQueue implements ExitCallback
{
	private static final ResultQueue instance = new ResultQueue();
	private static Queue queue = null;

	private ResultQueue()
	{
		super();
	}
	
	public static ResultQueue getInstance()
	{
		if(ResultQueue.queue == null)
		{
			// ConcurrentLinkedQueue is unbounded and thread-safe without locks, so enqueueRecord
			// may be called from any thread.
			ResultQueue.queue = new ConcurrentLinkedQueue();
		}
		
		return instance;
	}
	
	
	@Override
	public final void onResult(final int arg1, final int arg2, final String[] array)
	{
	}
	
	/**
	 * 将chat记录放入FIFO队列末尾
	 * @param liaoType
	 * @param recordContent
	 * @param liaoFromId
	 * @param liaoToId
	 */
	public static void enqueueRecord(final int liaoType, final String recordContent, final String liaoFromId, final String liaoToId)
	{
		final RecordContentResult result = new RecordContentResult();
		result.resetType();
		result.setLiaoType(liaoType);
		result.setLiaoFromId(liaoFromId);
		result.setLiaoToId(liaoToId);
		result.setRecordContent(recordContent);
		// offer on this unbounded queue always succeeds and adds to the tail.
		ResultQueue.queue.offer(result);
	}
	
	public static Queue getQueue()
	{
		return ResultQueue.queue;
	}
}
