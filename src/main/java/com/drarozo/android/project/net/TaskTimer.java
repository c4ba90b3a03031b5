package com.drarozo.android.project.net;

import java.util.Timer;

import com.drarozo.android.listener.BaseCallback;

public final class TaskTimer extends Timer {
	
    /**
     * 是否已经执行，1有，0无
     */
    public int fired = 0;
    
	//定时器的延时时间
	private int delay=1000*5;
	
	/**
	 * 运行指定的回调
	 * @param handle    要执行的任务
	 * @param	timer   用于调度任务的定时器
	 * @param whatType  回调参数
	 * @param obType  	回调参数
	 * @param strs		参数列表
	 */
	public final void scheduleCallback( BaseCallback handle,TaskTimer timer, int whatType, int obType, String[] strs)
	{
		timer.schedule(
				new DelayedTask(timer,handle, whatType,obType,strs),
				delay);
	}
}
