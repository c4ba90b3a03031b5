/*
 * Relays room pushes to one static CommandSender listener that the room screen sets through
 * setCallbackListener. Every method is a null-checked pass-through, except where a push changes
 * cached state: the mic order, renames, mic mode, gift banners, red packets and video-sending
 * flags are written to UserListManager first. Static and instance methods share only that one
 * field; instances from create() hold no state of their own. MicOptionCallbackDispatcher reads the
 * same field directly.
 */
package com.drarozo.android.callback;

import com.drarozo.android.cache.ImageCache;
import com.drarozo.android.cache.UserListManager;
import com.drarozo.android.callback2.CommandSender;
import com.drarozo.android.project.po.CarGiftInfo;
import com.drarozo.android.project.po.RedPacketInfo4Received;
import com.drarozo.android.project.po.UserGroup;

import java.util.List;

/**
 * Hands each room push on to the listener the room screen registers (ChatEventDispatcher), after
 * updating UserListManager where the push changes the room's users, mics or red-packet queue.
 * Before a room screen exists the listener is null and pushes only update the caches.
 */
public final class RoomCallbackDispatcher {
	/**
	 * Package-visible so MicOptionCallbackDispatcher can read it; null until a screen registers
	 * and again after setCallbackListener(null).
	 */
	static CommandSender listener = null;

	/**
	 * Instances carry no fields, so any number of them behave the same.
	 */
	public static RoomCallbackDispatcher create() {
		return new RoomCallbackDispatcher();
	}

	/**
	 * Replaces any earlier listener; there is a single listener, not a list.
	 */
	public static void setCallbackListener(CommandSender sender) {
		listener = sender;
	}

	// 231 打开/关闭音频的结果
	public static void notifyUserNotice(String result, String isOpen, String way) {
		if (listener != null)
			listener.sendCancelTriple(result, isOpen, way);
	}

	// 241 远程视频控制的结果
	public static void notifyRoomCounts(String result, int isOpen, int way) {
		// Only isOpen and way reach the listener; result is not passed on.
		if (listener != null)
			listener.sendRoomMode(isOpen, way);
	}

	// 91 添加收藏
	public static void notifyRoomClosed(int status) {
		if (listener != null)
			listener.sendAck(status);
	}

	// 271 设置麦序时长的结果
	public static void notifyRoomLocked(int flag) {
		if (listener != null)
			listener.sendSync(flag);
	}

	// 316 视频控制失败
	public static void notifyRoomEnded(int status) {
		if (listener != null)
			listener.sendNack(status);
	}

	// 391 送礼结果
	public static void notifyRoomFlag(int giftType) {
		if (listener != null)
			listener.sendQuery(giftType);
	}

	// 393 送给所有管理/所有人的礼物
	public static void notifyRoomInfo(String liaoId, String giftName, String price, int getType, int isGift, String giftCount) {
		if (listener != null)
			listener.sendTripleDetail(liaoId, giftName, price, getType, isGift, giftCount);
	}

	// 911 占位广告
	public static void notifyRoomDetail(String adId, int style, int adTime, String content, String fontStyle, String link) {
		if (listener != null)
			listener.sendRoomEntry(adId, style, adTime, content, fontStyle, link);
	}

	// 973 分享结果
	public static void notifyCodeText(int action, String liaoId) {
		if (listener != null)
			listener.sendUserName(action, liaoId);
	}

	// 3431 发红包结果
	public static void notifyRoomLevel(int result) {
		if (listener != null)
			listener.sendNotify(result);
	}

	// 3435 抢到红包
	public static void notifyRoomDetailFull(String price, int quantity, int remain, String id, String fromId, String fromName, String catchId, String catchName) {
		if (listener != null)
			listener.sendRoomDetail(price, quantity, remain, id, fromId, fromName, catchId, catchName);
	}

	// 3434 抢红包结果
	public static void notifyRoomVisible(int result) {
		if (listener != null)
			listener.sendReset(result);
	}

	// 1023 远程视频状态
	public static void notifyCodePair(int control, int isOpen) {
		if (listener != null)
			listener.sendStopWithMode(control, isOpen);
	}

	// 10024 房间话题
	public static void notifyCodeTexts(int action, String liaoId, String topic) {
		if (listener != null)
			listener.sendUserNotice(action, liaoId, topic);
	}

	// 602 延长麦序
	public static void notifyUserHistory(String liaoId, String targetId) {
		if (listener != null)
			listener.sendRemovePair(liaoId, targetId);
	}

	// 470 解码后的视频帧
	public final void cacheData(String userId, int way, int width, int height, byte[] frame, int length) {
		// Frame bytes and length go to the listener unchanged; nothing is cached here.
		if (listener != null)
			listener.sendMediaChunk(userId, way, width, height, frame, length);
	}

	// 221 麦序列表
	public final void handleUserList(List userIds) {
		// The old list is emptied under its own lock, so code still holding that reference sees no
		// stale ids, and only then are the new ids installed.
		List micOrder = UserListManager.getMicOrder();
		synchronized (micOrder) {
			micOrder.clear();
		}
		UserListManager.setMicOrder(userIds);
		if (listener != null)
			listener.sendCancel();
	}

	// 252 修改昵称
	public final void notifyUserNameChanged(String liaoId, String newNick) {
		// The cache is renamed before notifying, so the listener gets both names; an unknown user
		// yields the placeholder "该用户" as the old name.
		String oldNick = rename(liaoId, newNick);
		if (listener != null)
			listener.sendRemoveTriple(liaoId, newNick, oldNick);
	}

	// 11 连接关闭
	public final void notifyRoomStatus(int closeType) {
		if (listener != null)
			listener.sendStopForRoom(closeType);
	}

	// 272 麦序时长
	public final void notifyUserFlag(String liaoId, int seconds) {
		if (listener != null)
			listener.sendNackUser(liaoId, seconds);
	}

	// 282 房间宣言
	public final void notifyUserAddressChanged(String liaoId, String declaration) {
		if (listener != null)
			listener.sendPair(liaoId, declaration);
	}

	// 292 拿麦方式: 0 抢麦, 1 麦序, 2 OP
	public final void notifyUserKickedOut(String liaoId, int micMode) {
		// UserListManager rebuilds its list for the new mic mode before the screen hears of it.
		UserListManager.getInstance().reloadList(micMode);
		if (listener != null)
			listener.sendAckUser(liaoId, micMode);
	}

	// 302 公聊打字
	public final void notifyUserAttribute(String liaoId, int type) {
		if (listener != null)
			listener.sendMessageToUser(liaoId, type);
	}

	// 312 房间上锁/解锁
	public final void notifyUserMicState(String liaoId, int type) {
		if (listener != null)
			listener.sendRemoveUserWithType(liaoId, type);
	}

	// 317 房间视频允许/禁止
	public final void notifyUserStatus(String liaoId, int type, int videoWay) {
		if (listener != null)
			listener.sendMessageWithType(liaoId, type, videoWay);
	}

	// 332 踢人
	public final void notifyUserBanned(String liaoId, String targetId, String reason) {
		if (listener != null)
			listener.sendTriple(liaoId, targetId, reason);
	}

	// 342 禁止打字
	public final void notifyUserVolume(String liaoId, String targetId, int type) {
		if (listener != null)
			listener.sendAckPair(liaoId, targetId, type);
	}

	// 352 禁止上麦
	public final void notifyUserMuted(String liaoId, String targetId, int type) {
		if (listener != null)
			listener.sendNackPair(liaoId, targetId, type);
	}

	// 362 强制改昵称: 操作者, 被改者, 新昵称
	public final void notifyUserRename(String liaoId, String targetId, String newNick) {
		// Only the target is renamed, not the operator. The listener gets the old name with the id
		// appended, e.g. old nick "Ann" for id 1001 gives "Ann(1001)".
		String oldNick = rename(targetId, newNick);
		if (listener != null)
			listener.sendQuad(liaoId, targetId, oldNick + "(" + targetId + ")", newNick);
	}

	// 372 封号
	public final void notifyUserKicked(String liaoId, String targetId, int type, String hours, String reason) {
		if (listener != null)
			listener.sendPairDetail(liaoId, targetId, type, hours, reason);
	}

	// 382 设置OP
	public final void notifyUserLevelChanged(String liaoId, String targetId, int type) {
		if (listener != null)
			listener.sendCancelPair(liaoId, targetId, type);
	}

	/**
	 * 392 送礼: items 0 giver, 1 receiver, 2 gift id, 3 gift name; the rest are not shown. A gift
	 * whose id is a car gift also queues an entry banner for RoomStatusHandler.
	 */
	public final void notifyGiftSent(String liaoId, String targetId, int giftId, String giftName, String price, int count, int type,
			String extra7, String extra8, int extra9, int extra10, String extra11, String extra12, int extra13) {
		CarGiftInfo car = null;
		ImageCache.getInstance();
		// Every cached value is cast to CarGiftInfo and the loop does not stop at a match, so with
		// duplicate ids the last match wins.
		for (Object o : ImageCache.getPhotoCache().values()) {
			if (((CarGiftInfo) o).getCarGiftId() == giftId)
				car = (CarGiftInfo) o;
		}
		// Ordinary gifts skip the banner and send the gift name as received.
		if (car == null) {
			if (listener != null)
				listener.sendAckTriple(liaoId, targetId, giftName);
			return;
		}
		// Banner record: extraCount holds the gift id and the plate is empty. For giver 1001 "Ann"
		// and unknown receiver 1002 the note reads "Ann(1001) 赠送了 <car name> 给 该用户(1002)".
		UserGroup banner = new UserGroup();
		banner.markInitialized();
		banner.setExtraCount(giftId);
		banner.setCarPlateNo("");
		banner.setNote(nickname(liaoId) + " 赠送了 " + car.getCarName() + " 给 " + nickname(targetId));
		// Queued before the listener call, so the banner is in the queue even when no screen is
		// registered.
		UserListManager.getPendingGroups().offer(banner);
		if (listener != null)
			listener.sendNackTriple(liaoId, targetId, car.getCarName());
	}

	// 830 自动锁视频
	public final void notifyUserText(String liaoId, int action, String reason) {
		if (listener != null)
			listener.sendUserMessage(liaoId, action, reason);
	}

	// 666 二麦
	public final void reportDeviceInfo(String liaoId) {
		if (listener != null)
			listener.sendMessage(liaoId);
	}

	// 3432 收到红包: 放入红包队列
	public final void notifyRedPacketReceived(int type, int isToken, String price, int total, String msg, String id, String fromId, String fromName) {
		// All eight push fields go into the queued record, while the listener receives only type,
		// price, total and the sender.
		RedPacketInfo4Received info = new RedPacketInfo4Received();
		info.setRedpacketType(type);
		info.setRedpacketIstoken(isToken);
		info.setRepacketPrice(price);
		info.setRepacketTotal(total);
		info.setRepacketMsg(msg);
		info.setRepacketId(id);
		info.setRepacketFromLiaoId(fromId);
		info.setRepacketFromLiaoName(fromName);
		UserListManager.getCachedGroups().offer(info);
		if (listener != null)
			listener.sendUserProfile(type, price, total, fromId, fromName);
	}

	// 502 音频格式
	public final void notifyUserSpeaking(String liaoId, int type) {
		if (listener != null)
			listener.sendCancelUserWithType(liaoId, type);
	}

	// 622 发送视频状态
	public final void notifyUserLevel(String liaoId, int state) {
		// Only a user already in the cache is updated; an unknown id still reaches the listener.
		UserGroup group = UserListManager.getUserGroups().get(liaoId);
		if (group != null)
			group.setSendingVideo(state);
		if (listener != null)
			listener.sendQueryUser(liaoId, state);
	}

	// 653 重连
	public final void notifyResetState(int closeType) {
		if (listener != null)
			listener.sendCancelRoom(closeType);
	}

	// 770 在别处登录
	public final void notifyLoginElsewhere() {
		if (listener != null)
			listener.sendStop();
	}

	// 改昵称, 返回旧昵称
	private static String rename(String liaoId, String newNick) {
		// An unknown id changes nothing and returns the placeholder in place of the old name.
		UserGroup group = UserListManager.getUserGroups().get(liaoId);
		if (group == null)
			return "该用户";
		String oldNick = group.getNickname();
		group.setNickname(newNick);
		return oldNick;
	}

	private static String nickname(String liaoId) {
		UserGroup group = UserListManager.getUserGroups().get(liaoId);
		// Builds "name(id)", e.g. an unknown 1002 gives "该用户(1002)", so messages name users even
		// after they leave the cache.
		return (group != null ? group.getNickname() : "该用户") + "(" + liaoId + ")";
	}
}
