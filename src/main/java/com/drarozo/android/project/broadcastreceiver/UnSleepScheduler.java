/*
 * Keeps a periodic network check alive. start() builds a background HandlerThread, its Handler,
 * the receiver, the alarm PendingIntent and the NetworkCheckTask; register() listens for the alarm
 * action; armAlarm() sets the first alarm five minutes ahead. Each alarm makes
 * ConfigActionReceiver post checkTask, which sends a request and re-arms the alarm. start() must
 * run before the other methods, and stop() cancels the alarm, quits the thread and unregisters the
 * receiver.
 */
package com.drarozo.android.project.broadcastreceiver;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.os.SystemClock;

import com.drarozo.android.cache.ServerConfig;
import com.drarozo.android.project.LiaoMoblie;
import com.drarozo.android.project.po.SlotTable;

/**
 * @description 用闹钟定时(5分钟)在后台线程检查网络,网络可用时发送命令
 */
public final class UnSleepScheduler {
    private final String action="cc.action.configuration";
    
    /**
     * This action string must equal action, or the registered filter would never match the alarm's
     * broadcast.
     */
    private static final Intent configIntent=new Intent("cc.action.configuration");
    private BroadcastReceiver configReceiver;
    private HandlerThread thread;
	Activity activity;
    ServerConfig settings;
    SlotTable command;
    Runnable checkTask;
    Handler handler;
    /**
     * Baseline for NetworkCheckTask's ten-second gap; start() sets it to the application's launch
     * time.
     */
    long lastCheck=0;
    PendingIntent alarmIntent;
    AlarmManager alarmManager;
    
    public UnSleepScheduler(Activity activity,ServerConfig settings){
        this.activity=activity;
        this.settings =settings;
        this.command=new SlotTable();
    }
    
    //开启线程任务
    public final void start(){
        thread= new HandlerThread("UnSleepServiceThread", Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        
        handler = new Handler(thread.getLooper());
        
        configReceiver = new ConfigActionReceiver(this);

        alarmIntent=PendingIntent.getBroadcast(activity, 0, configIntent, 0);
        
        alarmManager =  (AlarmManager)activity.getSystemService(Context.ALARM_SERVICE);
        // The cast requires the activity's Application to be LiaoMoblie, otherwise it throws
        // ClassCastException.
        lastCheck=((LiaoMoblie)activity.getApplication()).getLaunchTime();
        
        checkTask=new NetworkCheckTask(this);
    }
    
    public final void register(){
        activity.registerReceiver(configReceiver,  new IntentFilter(action));
    }
    public final void armAlarm(){
        scheduleAlarm(alarmIntent);
    }
    void scheduleAlarm(PendingIntent pi){
        // ELAPSED_REALTIME_WAKEUP counts time since boot including sleep and wakes the device, so
        // the check fires after 300000 ms even with the screen off. set() is one-shot, which is
        // why NetworkCheckTask re-arms it.
        alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + 300000L,pi);
    }
    
    public final void stop(){
       alarmManager.cancel(alarmIntent);
       // Quitting the looper drops messages still queued on the thread, so a pending checkTask
       // never runs.
       thread.quit();
       activity.unregisterReceiver(configReceiver);
    }
}
