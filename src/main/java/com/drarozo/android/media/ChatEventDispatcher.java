/*
 * Turns each CommandSender callback into android.os.Message objects posted to a
 * RoomMessageHandler, which does the real work. There are two routes. sendEvent packs a generic
 * event into a Bundle under what-code 9999, with the event kind in "opt", and posts it 50 ms
 * later. Other methods post their own what-code with method-specific Bundle keys. Many methods use
 * both routes, so the handler sees the same code twice, and the delays (0 to 800 ms) decide which
 * copy arrives first. Nicknames come from the UserListManager singleton, and a few methods read or
 * write static fields of UIBuildActivity.
 */
package com.drarozo.android.media;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;

import com.drarozo.android.callback2.CommandSender;
import com.drarozo.android.cache.UserListManager;
import com.drarozo.android.project.UIBuildActivity;
import com.drarozo.android.project.po.SlotTable;
import com.drarozo.android.project.po.UserGroup;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.text.DecimalFormat;

public final class ChatEventDispatcher implements CommandSender {
	/**
	 * When this is null, every method that posts does nothing except the static-state updates in
	 * sendStopWithMode and sendAck.
	 */
	private RoomMessageHandler handler;
	private UserListManager userGroups = null;
	private String ownerId;
	/**
	 * The pattern "##0.00" keeps at least one integer digit and exactly two decimals, so 0.05
	 * prints "0.05" and 1234.5 prints "1234.50".
	 */
	DecimalFormat priceFormat = new DecimalFormat("##0.00");

	public ChatEventDispatcher(RoomMessageHandler handler, String ownerId) {
		this.handler = handler;
		this.ownerId = ownerId;
		// The singleton is taken once; sendPairDetail, sendTriple and sendRemoveTriple read its
		// user-group map on each call.
		userGroups = UserListManager.getInstance();
	}

	// 通用事件：opt 标明事件类型，由 handler 统一处理
	private void sendEvent(int opt, String doid, String toid, int action,
			String content) {
		if (handler != null) {
			// All generic events share what-code 9999, so the receiver must branch on "opt". All
			// five keys are written every time, null strings included.
			Message msg = handler.obtainMessage(9999);
			Bundle bundle = new Bundle();
			bundle.putInt("opt", opt);
			bundle.putString("doid", doid);
			bundle.putString("toid", toid);
			bundle.putInt("action", action);
			bundle.putString("content", content);
			msg.setData(bundle);
			// The 50 ms delay puts a generic event after messages posted with no delay and before
			// those delayed 100 ms or more. That sets the order in the methods that post both.
			handler.sendMessageDelayed(msg, 50);
		}
	}

	private void postRefresh() {
		// Message 2210 carries no data and has no delay, so it reaches the handler before the 50
		// ms event that its callers post right after it.
		if (handler != null)
			handler.sendEmptyMessage(2210);
	}

	@Override
	public final void sendHeartbeat() {
		if (handler != null) {
			// Code 532 is posted twice: the plain message after 200 ms and the generic event with
			// opt 532 after 50 ms, so the event copy is handled first.
			handler.sendMessageDelayed(
					handler.obtainMessage(532),
					200L);
			sendEvent(532, null, null, -1, null);
		}
	}

	@Override
	public final void sendRoomStatus(int status) {
		sendEvent(421, ownerId, null, status,
				null);
	}

	@Override
	public final void sendRoomMode(int isOpen, int way) {
		if (handler != null) {
			// Only an opening (isOpen == 1) raises the text event; the 240 message with isOpen and
			// way is posted in either case, 500 ms later.
			if (isOpen == 1) {
				sendEvent(240, null, null, isOpen,
						"远程视频控制成功.");
			}

			Message msg = handler
					.obtainMessage(240);
			Bundle bundle = new Bundle();
			bundle.putInt("isOpen", isOpen);
			bundle.putInt("way", way);
			msg.setData(bundle);
			handler.sendMessageDelayed(msg, 500);
		}
	}

	@Override
	public final void sendUserName(int action, String liaoId) {
		sendEvent(973, null, null, action, liaoId);
	}

	/** 普通红包 moneytype == 10 拼手气红包 moneytype == 20 */
	@Override
	public final void sendUserProfile(int moneytype, String moneyTotal,
			int number, String giftName, String liaoId) {
		if (handler != null) {
			// moneyTotal is in hundredths, so "1234" becomes 12.34 and is shown as "12.34". A null
			// or non-numeric string throws from Double.valueOf before anything is posted.
			double tempMoneyTotal = Double.valueOf(moneyTotal);
			double money = tempMoneyTotal / 100;
			moneyTotal = priceFormat.format(money);
			String result = "";
			// Any moneytype other than 10 or 20 leaves result empty, and the event is still sent
			// with empty content.
			if (moneytype == 10) {
				result = String.format(
						"%s(%s)发送了一个普通红包," + "红包个数是%d个,单个金额%s聊币", liaoId, giftName,
						number, moneyTotal);
			} else if (moneytype == 20) {
				result = String.format(
						"%s(%s)发送了一个拼手气红包," + "红包个数是%d个,总金额%s聊币", liaoId,
						giftName, number, moneyTotal);
			}
			// The event with the text goes out at 50 ms, then a bare 3432 message follows at 100
			// ms.
			sendEvent(3432, giftName, null, 0, result);
			handler.sendEmptyMessageDelayed(3432, 100);
		}
	}

	@Override
	public final void sendUserNotice(int action, String noticetype,
			String barrageText) {
		sendEvent(10024, noticetype, null, action,
				barrageText);
	}

	@Override
	public final void sendMessage(String msgText) {
		if (handler != null) {
			Message msg = handler.obtainMessage(4022);
			Bundle bundle = new Bundle();
			// The text travels under the key "toid" and is posted with no delay.
			bundle.putString("toid", msgText);
			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	@Override
	public final void sendMessageToUser(String liaoId, int type) {
		if (handler != null)
			sendEvent(302, liaoId, "", type, "");
	}

	@Override
	public final void sendMessageWithType(String liaoId, int type,
			int ismovevideo) {
		// sendEvent checks the handler itself; the 317 message with action and video_way follows
		// 750 ms after the event.
		sendEvent(317, liaoId, null, type, "");
		if (handler != null) {
			Message msg = handler
					.obtainMessage(317);
			Bundle bundle = new Bundle();
			bundle.putInt("action", type);
			bundle.putInt("video_way", ismovevideo);
			msg.setData(bundle);
			handler.sendMessageDelayed(msg, 800);
		}
	}

	/**
	 * These are static, so every instance shares the same bitmap, pixel buffer and stream between
	 * sendMediaChunk calls; jpegBytes below is per instance.
	 */
	static Bitmap decodedBitmap;
	private static ByteBuffer pixelBuffer;

	static ByteArrayOutputStream compressStream = null;
	byte[] jpegBytes;

	@Override
	public final void sendMediaChunk(String userId, int callType, int width,
			int height, byte[] bytes, int length) {
		if (handler != null) {
			// bytes hold raw ARGB_8888 pixels, four bytes each, and the wrapped buffer runs from
			// index 0 up to length.
			pixelBuffer = ByteBuffer.wrap(bytes, 0, length);
			decodedBitmap = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);

			try {
				// copyPixelsFromBuffer throws when the buffer holds fewer than width*height*4
				// bytes (a 2x2 frame needs 16). The frame is then dropped after the stack trace,
				// and nothing is posted.
				decodedBitmap.copyPixelsFromBuffer(pixelBuffer);
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			compressStream = new ByteArrayOutputStream();
			// The frame goes through a JPEG encode at quality 100 and a decode, so msg.obj carries
			// the decoded copy, not the bitmap filled from the raw pixels.
			decodedBitmap.compress(Bitmap.CompressFormat.JPEG, 100,
					compressStream);
			jpegBytes = compressStream.toByteArray();
			decodedBitmap = BitmapFactory.decodeByteArray(jpegBytes, 0,
					jpegBytes.length);

			Message msg = handler
					.obtainMessage(470);
			Bundle bundle = new Bundle();
			bundle.putString("doid", userId);
			bundle.putInt("way", callType);
			bundle.putInt("width", width);
			// Height is stored under the key "hight", and the receiver must read that exact key.
			bundle.putInt("hight", height);
			msg.obj = decodedBitmap;
			msg.setData(bundle);
			handler.sendMessage(msg);

			try {
				// This runs after the message is posted; only the stream reference is dropped, and
				// msg.obj keeps the decoded bitmap.
				compressStream.flush();
				compressStream = null;
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public final void sendRoomEntry(String ad_id, int style, int ad_time,
			String content, String fontStyle, String ad_image) {
		if (handler != null) {
			Message msg = handler.obtainMessage(911);
			Bundle bundle = new Bundle();
			bundle.putString("ad_id", ad_id);
			bundle.putInt("style", style);
			bundle.putInt("ad_time", ad_time);
			bundle.putString("content", content);
			bundle.putString("fontStyle", fontStyle);
			// ad_image travels under the key "link".
			bundle.putString("link", ad_image);
			msg.setData(bundle);
			handler.sendMessageDelayed(msg, 50);
		}
	}

	@Override
	public final void sendRoomDetail(String price, int recQuantity,
			int remain_count, String repacket_id,
			String repacket_from_liaoid, String repacket_from_liaoname,
			String repacket_catch_liaoid, String repacket_catch_liaoname

	) {
		if (handler != null) {
			Message msg = handler
					.obtainMessage(3435);
			Bundle bundle = new Bundle();
			// Price is in hundredths, converted as in sendUserProfile: "250" becomes "2.50". Null
			// or non-numeric input throws before anything is posted.
			double tempPrice = Double.valueOf(price);
			double p = tempPrice / 100;
			price = priceFormat.format(p);

			bundle.putString("repacket_price", price);
			// recQuantity goes under "redpacket_surplus" and remain_count under "repacket_total".
			// The key spellings must match exactly what the handler reads.
			bundle.putInt("redpacket_surplus", recQuantity);
			bundle.putInt("repacket_total", remain_count);
			bundle.putString("repacket_id", repacket_id);
			bundle.putString("repacket_from_liaoid", repacket_from_liaoid);
			bundle.putString("repacket_from_liaoname", repacket_from_liaoname);
			bundle.putString("repacket_catch_liaoid", repacket_catch_liaoid);
			bundle.putString("repacket_catch_liaoname", repacket_catch_liaoname);

			msg.setData(bundle);
			handler.sendMessageDelayed(msg, 50);
		}
	}

	@Override
	public final void sendUserMessage(String liaoId, int action, String barrage) {
		if (handler != null) {
			Message msg = handler.obtainMessage(830);
			Bundle bundle = new Bundle();
			bundle.putString("doid", liaoId);
			bundle.putInt("action", action);
			bundle.putString("reason", barrage);
			msg.setData(bundle);
			// The 830 message carries the barrage under "reason". It arrives 50 ms after the
			// generic event with the same data.
			handler.sendMessageDelayed(msg, 100);
			sendEvent(830, liaoId, null, action,
					barrage);
		}
	}

	@Override
	public final void sendPair(String liaoId, String detail) {
		// A null detail throws here, before anything is posted.
		int barrageLength = detail.length();

		// When detail is longer than 11 characters, its last 11 are cut off, so 15 characters
		// leave the first 4. Strings of 11 or fewer are sent whole.
		sendEvent(282, liaoId, null, 0,
				barrageLength > 11 ? detail.substring(0,
						barrageLength - 11) : detail.substring(0,
						barrageLength));
	}

	@Override
	public final void sendPairWithType(String liaoId, String detail, int action) {
		postRefresh();
		sendEvent(402, liaoId, detail, action, null);
	}

	@Override
	public final void sendPairDetail(String liaoId, String userId, int type,
			String msg, String gift) {
		// A user missing from the shared map gets the fallback nick "该用户". toid becomes
		// "userId,nick" and content becomes "msg,gift"; a null msg or gift appears as the text
		// "null".
		final UserGroup temp = this.userGroups.getUserGroups().get(userId);
		final String nick = temp != null ? temp.getNickname() : "该用户";
		sendEvent(372, liaoId, new StringBuilder()
				.append(userId).append(",").append(nick).toString(), type,
				new StringBuilder().append(msg).append(",").append(gift)
						.toString());
	}

	@Override
	public final void sendTriple(String liaoId, String detail, String factor) {

		// This is the same lookup as in sendPairDetail, keyed by detail. toid becomes
		// "detail,nick", and factor is sent as the content.
		final UserGroup temp = this.userGroups.getUserGroups().get(detail);
		final String nick = temp != null ? temp.getNickname() : "该用户";

		sendEvent(332, liaoId, new StringBuilder()
				.append(detail).append(",").append(nick).toString(), -1, factor);
	}

	@Override
	public final void sendTripleDetail(String liaoId, String productName,
			String productPrice, int getType, int isGift, String giftCount) {
		String barrage = "";
		barrage += "赠送了 ";
		barrage += productName;
		barrage += "(价值" + productPrice + "聊币) 给";
		// getType 1 and 2 add a recipient group; any other value leaves the text ending at "给".
		if (getType == 1)
			barrage += " 所有管理";
		else if (getType == 2)
			barrage += " 所有人";
		// Only isGift == 1 appends the earned amount, and giftCount is inserted as given.
		if (isGift == 1) {
			barrage += ", 您获得了" + giftCount + "聊币";
		}
		sendEvent(393, liaoId, null, -1, barrage);
	}

	@Override
	public final void sendQuad(String liaoId, String detail, String selLiaoId,
			String sellName) {
		if (handler != null) {
			Message msg = handler
					.obtainMessage(362);

			Bundle bundle = new Bundle();
			// The direct 362 message carries detail and sellName and arrives at 200 ms. The
			// generic 362 event, carrying selLiaoId and sellName, arrives first at 50 ms.
			bundle.putString("toid", detail);
			bundle.putString("newNick", sellName);
			msg.setData(bundle);
			handler.sendMessageDelayed(msg, 200);
			sendEvent(362, liaoId, selLiaoId,
					-1, sellName);
		}
	}

	@Override
	public final void sendStop() {
		if (handler != null) {
			Message msg = handler.obtainMessage(320);
			// 320 is posted with no data and no delay.
			handler.sendMessage(msg);
		}
	}

	@Override
	public final void sendStopForRoom(int closeType) {
		if (handler != null) {
			Message msg = handler.obtainMessage(11);
			Bundle bundle = new Bundle();
			bundle.putInt("errorCode", closeType);
			msg.setData(bundle);
			handler.sendMessageDelayed(msg, 500);
		}
	}

	@Override
	public final void sendStopWithMode(int control, int isOpen) {
		// This method never uses the handler and changes only static state on UIBuildActivity. A
		// repeat of the current value skips straight to the control update.
		if (UIBuildActivity.remoteVideoOpen != isOpen) {
			// Only a change from 1 to 0 sends a SlotTable with size 180 and no slots. It goes
			// through the po-package CommandSender, whose fully qualified name keeps it apart from
			// the interface this class implements.
			if (UIBuildActivity.remoteVideoOpen == 1 && isOpen == 0) {

				SlotTable installOnDemandSlot = new SlotTable();
				installOnDemandSlot
						.setSize(180);
				installOnDemandSlot.setSlots(null);
				com.drarozo.android.project.po.CommandSender.sendCommand(installOnDemandSlot);
			}
			UIBuildActivity.remoteVideoOpen = isOpen;
		}

		// The control value is stored only while remote video is open, so a closing call leaves
		// the last control value in place.
		if (UIBuildActivity.remoteVideoOpen == 1)
			UIBuildActivity.remoteVideoControl = control;
	}

	@Override
	public final void sendRemoveUser(String liaoId) {
		postRefresh();
		// ownerId must be non-null or equals throws. The refresh is always posted, but the 422
		// event only when the removed user is the owner.
		if (ownerId.equals(liaoId))
			sendEvent(422, liaoId, null, -1, null);
	}

	@Override
	public final void sendRemoveUserWithType(String liaoId, int type) {
		sendEvent(312, liaoId, "", type, "");
	}

	@Override
	public final void sendRemovePair(String liaoId, String type) {
		sendEvent(602, liaoId, type, -1, "");
	}

	@Override
	public final void sendRemovePairWithType(String liaoId, String type,
			int request) {
		postRefresh();
		sendEvent(322, liaoId, type, request,
				null);
	}

	@Override
	public final void sendRemoveTriple(String liaoId, String detail, String via) {
		if (handler != null) {
			// The generic 252 event goes out only while the user-group map holds 20 entries or
			// fewer. The direct 252 message with toid and newNick is posted in every case, 200 ms
			// later.
			if (this.userGroups.getUserGroups().size() < 21) {
				sendEvent(252, liaoId, via, -1,
						detail);
			}
			Message msg = handler
					.obtainMessage(252);
			Bundle bundle = new Bundle();
			bundle.putString("toid", liaoId);
			bundle.putString("newNick", detail);
			msg.setData(bundle);
			handler.sendMessageDelayed(msg, 200);
		}
	}

	@Override
	public final void sendCancel() {
		if (handler != null)
			handler.sendEmptyMessageDelayed(5000, 100);
	}

	@Override
	public final void sendCancelRoom(int closeType) {
		if (handler != null) {
			// The branches are exclusive: closeType 0 becomes a generic 653 event at 50 ms, and
			// any other value becomes a direct 653 with errorCode at 500 ms.
			if (closeType == 0) {
				sendEvent(653, null, null, closeType,
						"");
			} else {
				Message msg = handler
						.obtainMessage(653);
				Bundle bundle = new Bundle();
				bundle.putInt("errorCode", closeType);
				msg.setData(bundle);
				handler.sendMessageDelayed(msg, 500);
			}
		}
	}

	@Override
	public final void sendCancelUser(String liaoId) {
		postRefresh();
		// Same rule as sendRemoveUser: the refresh is always posted, and event 442 only for the
		// owner's own id.
		if (ownerId.equals(liaoId))
			sendEvent(442, liaoId, null, -1, null);
	}

	@Override
	public final void sendCancelUserWithType(String liaoId, int type) {
		sendEvent(502, liaoId, null, type, "");
		if (handler != null) {
			Message msg = handler
					.obtainMessage(502);
			Bundle bundle = new Bundle();
			bundle.putString("doid", liaoId);
			bundle.putInt("type", type);
			msg.setData(bundle);
			handler.sendMessageDelayed(msg, 500);
		}
	}

	@Override
	public final void sendCancelPair(String liaoId, String detail, int type) {
		sendEvent(382, liaoId, detail, type, "");
	}

	@Override
	public final void sendCancelTriple(String result, String isOpen,
			String flowersize) {
		// Only result "0" posts anything. A null result throws from equals, and a non-numeric
		// isOpen or flowersize throws NumberFormatException from Integer.valueOf.
		if (handler != null && result.equals("0")) {

			Message msg = handler.obtainMessage(231);
			Bundle bundle = new Bundle();
			bundle.putInt("isOpen", Integer.valueOf(isOpen));
			bundle.putInt("way", Integer.valueOf(flowersize));
			msg.setData(bundle);
			handler.sendMessageDelayed(msg, 500);
		}

	}

	@Override
	public final void sendAck(int status) {
		// Any non-zero status clears the shared pending text on UIBuildActivity before the event,
		// even when no handler is set.
		if (status != 0) {
			UIBuildActivity.pendingMessage = "";
		}
		sendEvent(91, null, null, status, "");
	}

	@Override
	public final void sendAckUser(String liaoId, int type) {
		if (handler != null) {

			sendEvent(292, liaoId, null, type, "");
			// The direct 292 message has no delay, so it reaches the handler before the generic
			// 292 event posted just above.
			Message msg = handler.obtainMessage(292);

			Bundle bundle = new Bundle();
			bundle.putInt("type", type);

			msg.setData(bundle);

			handler.sendMessage(msg);
		}
	}

	@Override
	public final void sendAckPair(String liaoId, String detail, int request) {
		sendEvent(342, liaoId, detail,
				request, "");
	}

	@Override
	public final void sendAckTriple(String liaoId, String detail, String via) {
		sendEvent(392, liaoId, detail, -1, via);
	}

	@Override
	public final void sendNack(int status) {
		sendEvent(316, null, null, status, "");
	}

	@Override
	public final void sendNackUser(String liaoId, int type) {
		sendEvent(272, liaoId, null, type, "");
	}

	@Override
	public final void sendNackPair(String liaoId, String detail, int request) {
		sendEvent(352, liaoId, detail, request,
				"");
	}

	@Override
	public final void sendNackTriple(String liaoId, String detail, String via) {
		sendEvent(3921, liaoId, detail, -1,
				via);
	}

	@Override
	public final void sendQuery(int gift_type) {
		// 送礼推送
		if (handler != null) {
			// This uses what-code 9996 instead of 9999 and posts with no delay. Apart from
			// gift_type and the owner id, the gift fields are fixed values (null, 0 or empty).
			Message msg = handler.obtainMessage(9996);
			Bundle bundle = new Bundle();
			bundle.putInt("opt", 391);
			bundle.putString("doid", ownerId);
			bundle.putString("toid", null);// 接受的liaoid
			bundle.putInt("gift_type", gift_type);
			bundle.putInt("gift_id", 0);// 礼物id
			bundle.putString("gift_name", null);// 礼物名字
			bundle.putString("gift_price", null);// 礼物价格
			bundle.putInt("istoUser", 0);
			bundle.putString("getPrice", "");// 获得价格

			msg.setData(bundle);
			handler.sendMessage(msg);
		}
	}

	@Override
	public final void sendQueryUser(String liaoId, int flag) {
		if (handler != null) {
			Message msg = handler
					.obtainMessage(622);
			Bundle bundle = new Bundle();
			bundle.putString("doid", liaoId);
			bundle.putInt("state", flag);
			msg.setData(bundle);
			// The direct 622 message with doid and state arrives at 200 ms, after the generic 622
			// event at 50 ms.
			handler.sendMessageDelayed(msg, 200);
			sendEvent(622, liaoId,
					null, flag, "");
		}
	}

	@Override
	public final void sendSync(int flag) {
		sendEvent(271, ownerId, null, flag, "");
	}

	@Override
	public final void sendNotify(int source) {
		sendEvent(3431, null, null, source, "");
	}

	@Override
	public final void sendReset(int event) {
		if (handler != null) {
			Message msg = handler.obtainMessage(3434);
			// The event value travels in arg1, and the message has no Bundle.
			msg.arg1 = event;
			handler.sendMessageDelayed(msg, 50);
		}
	}
}
