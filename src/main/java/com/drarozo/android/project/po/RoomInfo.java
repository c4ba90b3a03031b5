/*
 * Carries one chat room's identity and settings as a serializable value object: identifiers, lock
 * state, microphone and chat rules, capacity counts, banned characters, fees and linked rooms.
 * Callers fill it through setters and read it back through getters, and no method checks one value
 * against another. The room name getter is the only one that changes state, replacing a null name
 * with an empty string. toString renders most fields as labeled lines for logging.
 */
package com.drarozo.android.project.po;

import java.io.Serializable;

public class RoomInfo implements Serializable{
	/**
	 * Primary identifier. toString prints it under the plain id label, apart from the manually
	 * entered room number below.
	 */
	private String roomId;
	private String roomInputId;// 房间手动输入号
	private String roomName;
	private String declaration;
	/**
	 * Room lock flag, kept apart from systemLocked. Both are plain ints, and nothing here keeps
	 * them consistent with each other.
	 */
	private int lockStatus;
	private String firstUserId;
	private String secondUserId;
	/**
	 * toString labels this text as the content of the system-penalty lock, so it pairs with
	 * systemLocked rather than with lockStatus.
	 */
	private String lockReason;

	/**
	 * Microphone, chat and media switches are stored as raw ints exactly as supplied. No range or
	 * enum check is applied.
	 */
	private int micMode;
	private int micDuration;
	private int allowChatText;
	private int allowVideo;
	private int allowSecondMic;
	private int audioQuality;
	private int showChatTime;
	private int chatTextLimit;

	/**
	 * Interval and capacity values are stored unchanged. Nothing here requires overfullCount to
	 * exceed fullCount, or any interval to be positive.
	 */
	private int refreshInterval;
	private int clearScreenInterval;
	private int fullCount;
	private int overfullCount;

	/**
	 * Each field holds the banned characters as one comma-separated string, per the toString
	 * labels. Splitting the string is left to callers.
	 */
	private String illegalNicknameChars;
	private String illegalChatChars;

	/**
	 * Fee, telescope and expansion settings. The expanded counts sit beside the normal ones, and
	 * nothing here switches between them when tempExpandExpireTime passes.
	 */
	private int scoreFee;
	private int activityFee;
	private int telescopeFee;
	private int telescopeDuration;
	private int tempExpandExpireTime;
	private int expandedOverfullCount;
	private int expandedFullCount;
	private int systemLocked;//房间是否因为系统处罚原因被锁定
	/**
	 * Linked rooms are kept as plain strings, with no lookup or validation done here.
	 */
	private String friendRoom1;
	private String friendRoom2;
	private String extraText1;
	private int extraValue1;
	private String extraText2;
	
	public final String getRoomId() {
		return roomId;
	}

	public final void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public final String getRoomInputId() {
		return roomInputId;
	}

	public final void setRoomInputId(String roomInputId) {
		this.roomInputId = roomInputId;
	}

	public final String getRoomName() {
		// A null name is replaced by an empty string and stored, so this getter never returns
		// null. toString reads the field directly, so it prints null if the name was never set and
		// this getter never ran.
		if (roomName == null) {
			roomName = "";
		}
		return roomName;
	}

	public final void setRoomName(String roomName) {
		this.roomName = roomName;
	}

	public final String getDeclaration() {
		return declaration;
	}

	public final void setDeclaration(String declaration) {
		this.declaration = declaration;
	}

	public final int getLockStatus() {
		return lockStatus;
	}

	public final void setLockStatus(int lockStatus) {
		this.lockStatus = lockStatus;
	}

	public final String getFirstUserId() {
		return firstUserId;
	}

	public final void setFirstUserId(String firstUserId) {
		this.firstUserId = firstUserId;
	}

	public final String getSecondUserId() {
		return secondUserId;
	}

	public final void setSecondUserId(String secondUserId) {
		this.secondUserId = secondUserId;
	}

	public final int getMicMode() {
		return micMode;
	}

	public final void setMicMode(int micMode) {
		this.micMode = micMode;
	}

	public final int getMicDuration() {
		return micDuration;
	}

	public final void setMicDuration(int micDuration) {
		this.micDuration = micDuration;
	}

	public final int getAllowChatText() {
		return allowChatText;
	}

	public final void setAllowChatText(int allowChatText) {
		this.allowChatText = allowChatText;
	}

	public final int getAllowVideo() {
		return allowVideo;
	}

	public final void setAllowVideo(int allowVideo) {
		this.allowVideo = allowVideo;
	}

	public final void setAllowSecondMic(int allowSecondMic) {
		this.allowSecondMic = allowSecondMic;
	}

	public final int getAudioQuality() {
		return audioQuality;
	}

	public final void setAudioQuality(int audioQuality) {
		this.audioQuality = audioQuality;
	}

	public final void setShowChatTime(int showChatTime) {
		this.showChatTime = showChatTime;
	}

	public final int getChatTextLimit() {
		return chatTextLimit;
	}

	public final void setChatTextLimit(int chatTextLimit) {
		this.chatTextLimit = chatTextLimit;
	}

	public final int getRefreshInterval() {
		return refreshInterval;
	}

	public final void setRefreshInterval(int refreshInterval) {
		this.refreshInterval = refreshInterval;
	}

	public final void setClearScreenInterval(int clearScreenInterval) {
		this.clearScreenInterval = clearScreenInterval;
	}

	public final int getFullCount() {
		return fullCount;
	}

	public final void setFullCount(int fullCount) {
		this.fullCount = fullCount;
	}

	public final int getOverfullCount() {
		return overfullCount;
	}

	public final void setOverfullCount(int overfullCount) {
		this.overfullCount = overfullCount;
	}

	public final String getIllegalNicknameChars() {
		return illegalNicknameChars;
	}

	public final void setIllegalNicknameChars(String illegalNicknameChars) {
		this.illegalNicknameChars = illegalNicknameChars;
	}

	public final String getIllegalChatChars() {
		return illegalChatChars;
	}

	public final void setIllegalChatChars(String illegalChatChars) {
		this.illegalChatChars = illegalChatChars;
	}

	public final void setScoreFee(int scoreFee) {
		this.scoreFee = scoreFee;
	}

	public final void setActivityFee(int activityFee) {
		this.activityFee = activityFee;
	}

	public final void setTelescopeFee(int telescopeFee) {
		this.telescopeFee = telescopeFee;
	}

	public final void setTelescopeDuration(int telescopeDuration) {
		this.telescopeDuration = telescopeDuration;
	}

	public final void setTempExpandExpireTime(int tempExpandExpireTime) {
		this.tempExpandExpireTime = tempExpandExpireTime;
	}

	public final int getTempExpandExpireTime() {
		return tempExpandExpireTime;
	}

	public final void setExpandedOverfullCount(int expandedOverfullCount) {
		this.expandedOverfullCount = expandedOverfullCount;
	}

	public final int getExpandedOverfullCount() {
		return expandedOverfullCount;
	}

	public final void setExpandedFullCount(int expandedFullCount) {
		this.expandedFullCount = expandedFullCount;
	}

	public final int getExpandedFullCount() {
		return expandedFullCount;
	}

	public final void setSystemLocked(int systemLocked) {
		this.systemLocked = systemLocked;
	}

	public final int getSystemLocked() {
		return systemLocked;
	}

	public final void setLockReason(String lockReason) {
		this.lockReason = lockReason;
	}

	public final String getLockReason() {
		return lockReason;
	}

	public final void setFriendRoom1(String friendRoom1) {
		this.friendRoom1 = friendRoom1;
	}

	public final String getFriendRoom1() {
		return friendRoom1;
	}

	public final void setFriendRoom2(String friendRoom2) {
		this.friendRoom2 = friendRoom2;
	}

	public final String getFriendRoom2() {
		return friendRoom2;
	}

	public final void setExtraText1(String extraText1) {
		this.extraText1 = extraText1;
	}

	public final void setExtraValue1(int extraValue1) {
		this.extraValue1 = extraValue1;
	}

	public final void setExtraText2(String extraText2) {
		this.extraText2 = extraText2;
	}

	public String toString() {
		// Builds the dump by repeated concatenation, one label and value per line, each ending in
		// a newline. Null string fields print as null and ints print their stored number. For
		// example, roomId "88" gives the line id:88.
		String str = "";
		str += "id:" + this.roomId + "\n";
		str += "房间手动输入号[room_input_id]:" + this.roomInputId + "\n";
		str += "名字:" + this.roomName + "\n";
		str += "宣言:" + this.declaration + "\n";
		str += "锁房状态:" + this.lockStatus + "\n";
		str += "一口用户id:" + this.firstUserId + "\n";
		str += "二口用户id:" + this.secondUserId + "\n";
		str += "拿麦方式:" + this.micMode + "\n";
		str += "麦序时长:" + this.micDuration + "\n";
		str += "是否允许公聊打字:" + this.allowChatText + "\n";
		str += "是否允许使用视频:" + this.allowVideo + "\n";
		str += "是否允许使用二麦:" + this.allowSecondMic + "\n";
		str += "音质:" + this.audioQuality + "\n";
		str += "是否显示聊天文字的时间:" + this.showChatTime + "\n";
		str += "聊天文字长度限制:" + this.chatTextLimit + "\n";
		str += "刷新站务时间间隔:" + this.refreshInterval + "\n";
		str += "清屏时间间隔:" + this.clearScreenInterval + "\n";
		str += "全满人数:" + this.fullCount + "\n";
		str += "爆满人数:" + this.overfullCount + "\n";
		str += "非法昵称字符(用,隔开):" + this.illegalNicknameChars + "\n";
		str += "非法聊天字符(用,隔开):" + this.illegalChatChars + "\n";
		str += "打分扣费金额:" + this.scoreFee + "\n";
		str += "举行活动扣费金额:" + this.activityFee + "\n";
		str += "使用望远镜扣费金额:" + this.telescopeFee + "\n";
		str += "望远镜使用时长:" + this.telescopeDuration + "\n";
		str += "房间临时增大到期时间:" + this.tempExpandExpireTime + "\n";
		str += "房间临时增大后爆满人数:" + this.expandedOverfullCount + "\n";
		str += "房间临时增大后全满人数:" + this.expandedFullCount + "\n";
		str += "房间是否因为系统处罚原因被锁定:" + this.systemLocked + "\n";
		str += "房间是否因为系统处罚原因被锁定的内容:" + this.lockReason +"\n";
		str += "友情房间1:" + this.friendRoom1 +"\n";
		str += "友情房间2:" + this.friendRoom2 +"\n";
		return str;
	}
}
