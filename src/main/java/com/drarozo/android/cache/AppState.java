/*
 * Keeps app-wide session state: the current user, the joined room, the user-list manager and a
 * single audio player live in static fields, while the join and send state ints live on the one
 * instance getInstance returns. getInstance fills in any missing user, room or manager object.
 * startChat, pauseChat, updateChatStatus and stopChat drive the shared player. clearState relies
 * on getInstance having already set dataManager.
 */
package com.drarozo.android.cache;

import com.drarozo.android.media.AudioPlayer;
import com.drarozo.android.project.po.RoomInfo;
import com.drarozo.android.project.po.UserInfo;

/**
 * 全局状态
 */
public final class AppState 
{
    /**
     * Built once at class load; the static fields are shared by every caller, and joinState and
     * sendState exist only on this object.
     */
    private static final AppState instance = new AppState();
    //当前用户信息
    private static UserInfo userInfo = null;
    //加入的房间信息
    private static RoomInfo roomInfo = null;
    //数据管理器
    private static UserListManager dataManager = null;
    //加入状态
    private int joinState = 0;
    //发送状态
    private int sendState = 0;
    private int retryCount = 0;
    
    private static AudioPlayer chatClient = null;
    
    private AppState()
    {
    	super();
    }
    
    /**
     * 初始化用户信息、房间信息和数据管理器
     * @return
     */
    public static AppState getInstance()
    {
    	// Only null fields are created, so repeated calls keep objects already installed through
    	// setUserInfo or setRoomInfo.
    	if(userInfo == null)
    	{
        	userInfo = new UserInfo();
    	}
    	
    	if(roomInfo == null)
    	{
    		roomInfo = new RoomInfo();
    	}
    	
    	if(dataManager == null)
    	{
    		dataManager = UserListManager.getInstance();
    	}
    	
    	return instance;
    }
    
    /**
     * 设置房间信息
     * @param roomInfo
     */
    public static void setRoomInfo(final RoomInfo roomInfo)
	{
		AppState.roomInfo = roomInfo;
	}
	
	/**
	 * 设置用户信息
	 * @param userInfo
	 */
	public static void setUserInfo(final UserInfo userInfo)
	{
		AppState.userInfo = userInfo;
	}
    
	/**
	 * 以新的采样率重启音频
	 * @param sampleRate
	 */
	public static void updateChatStatus(final int sampleRate)
	{
		// Does nothing when no player exists, i.e. before startChat or after stopChat.
		if(AppState.chatClient != null)
		{
			AppState.chatClient.restartWithSampleRate(sampleRate);
		}
	}
	
	/**
	 * 获取用户信息
	 * @return
	 */
	public static UserInfo getUserInfo()
	{
		return AppState.userInfo;
	}
	
	/**
	 * 获取房间信息
	 * @return
	 */
	public static RoomInfo getRoomInfo()
	{
		return AppState.roomInfo;
	}
	
	/**
	 * 开始收听
	 */
	public static void startChat()
	{
		// A player kept by pauseChat is reused here; one released by stopChat has been set to
		// null, so a new one is built.
		if(AppState.chatClient == null)
		{
			AppState.chatClient = new AudioPlayer();
		}
		
		// roomInfo must be non-null here; getInstance or setRoomInfo supplies it.
		AppState.chatClient.setSampleRate(AppState.roomInfo.getAudioQuality());
		AppState.chatClient.start();

		StreamCache.getInstance();
		StreamCache.clearQueues();
	}
	
	/**
	 * 清除语音缓存
	 */
	public static void clearCaches()
	{
		StreamCache.getInstance();
		StreamCache.clearQueues();
	}
	
	/**
	 * 暂停播放
	 */
	public static void pauseChat()
	{
		if(AppState.chatClient != null)
		{
			AppState.chatClient.stop();
		}
	}

	/**
	 * 停止聊天
	 */
	public static void stopChat()
	{
		if(AppState.chatClient != null)
		{
			// Nulling after release makes the next startChat create a fresh player instead of
			// using a released one.
			AppState.chatClient.release();
			AppState.chatClient = null;
		}
	}
	
	/**
	 * 重置为原始状态
	 */
	public static void clearState()
	{
		// User and room are replaced with new empty objects rather than nulled, so the getters
		// keep returning non-null values.
		AppState.userInfo = new UserInfo();
		AppState.roomInfo = new RoomInfo();
		
		AppState.dataManager.clearUserGroups();
		AppState.dataManager.clearHiddenUserIds();
		AppState.dataManager.resetState();
		AppState.dataManager.clearSpecialUserIds();
		AppState.dataManager.clearPendingGroups();
		AppState.dataManager.clearCachedGroups();
	}
	
	/**
	 * 设置加入状态值
	 * @param state
	 */
	public final void setJoinState(final int state)
	{
		this.joinState = state;
	}
	
	
	/**
	 * 获取加入状态值
	 * @return
	 */
	public final int getJoinState()
	{
		return this.joinState;
	}
	
	/**
	 * 设置发送语音状态值
	 * @param state
	 */
	public final void setSendState(final int state)
	{
		this.sendState = state;
	}
	
	/**
	 * 获取发送语音状态值
	 * @return
	 */
	public final int getSendState()
	{
		return this.sendState;
	}
}
