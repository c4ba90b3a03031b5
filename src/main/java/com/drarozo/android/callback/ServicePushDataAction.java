/*
 * Static router for server push traffic. dispatchCommand turns numbered "PUSH" commands, whose
 * fields arrive as position-indexed strings, into calls on a RoomCallbackDispatcher instance or
 * its static notifiers. Stream bytes go to the shared StreamCache, notices are queued on the
 * shared ResultQueue, and audio and video frames are passed to LiaoNetCmd decoders. The static
 * initializer fills these shared singletons and the ignored-key list before any method runs.
 * handleNotice and both frame decoders drop data whose key is in that list.
 */
package com.drarozo.android.callback;

import android.util.Log;

import com.drarozo.android.LiaoNetCmd;
import com.drarozo.android.cache.ResultQueue;
import com.drarozo.android.cache.StreamCache;
import com.drarozo.android.cache.UserListManager;

import java.util.List;

public class ServicePushDataAction {
	/**
	 * Shared ResultQueue singleton; handleNotice enqueues every notice that is not filtered out.
	 */
	private static ResultQueue pushRouter;
	/**
	 * Shared StreamCache singleton; forwardData and decodeAudioFrame fetch it again if it is null.
	 */
	static StreamCache transport;
	/**
	 * Keys taken from UserListManager.getSpecialUserIds(); notices whose param matches, and frames
	 * whose user key matches, are dropped.
	 */
	private static List ignoredKeys;

	static {
		ignoredKeys = null;

		// The returned instance is discarded; this call only runs before the static
		// getSpecialUserIds read.
		UserListManager.getInstance();
		ignoredKeys = UserListManager.getSpecialUserIds();

		pushRouter = ResultQueue.getInstance();

		transport = StreamCache.getInstance();
	}

	/**
	 * Passes every argument unchanged to the receiver's cacheData and adds no checks of its own.
	 */
	public static void dispatchRaw(RoomCallbackDispatcher callbackReceiver, String userKey, int frameType, int frameIndex, int flags, byte[] payloadBytes, int reserveField) {
		callbackReceiver.cacheData(userKey, frameType, frameIndex, flags, payloadBytes, reserveField);
	}

	/**
	 * Only the "PUSH" command name is handled, and codes the switch does not list do nothing.
	 * Numeric fields are parsed with Integer.valueOf. Any exception, whether a bad number, a short
	 * list, a non-String field or a null receiver on an instance call, is caught and logged with
	 * the field list. Static notifier cases do not touch callbackReceiver, so they still work when
	 * it is null.
	 */
	public static void dispatchCommand(String commandName, int commandCode, RoomCallbackDispatcher callbackReceiver, List commandFields) {
		if ("PUSH".equals(commandName))
			try {
				// Java evaluates every argument before the call, so a field that fails to parse
				// stops the whole notification; no callback ever receives partial arguments.
				switch (commandCode) {
				case 221: {
					callbackReceiver.handleUserList(commandFields);
				}
					break;
				case 231: {
					// Needs at least three fields, at indices 0 to 2, all passed on as strings.
					RoomCallbackDispatcher.notifyUserNotice((String) commandFields.get(0), (String) commandFields.get(1), (String) commandFields.get(2));
				}
					break;
				case 241: {
					RoomCallbackDispatcher.notifyRoomCounts((String) commandFields.get(0), Integer.valueOf((String) commandFields.get(1)).intValue(), Integer.valueOf((String) commandFields.get(2)).intValue());
				}
					break;
				case 252: {
					callbackReceiver.notifyUserNameChanged((String) commandFields.get(0), (String) commandFields.get(1));
				}
					break;
				case 11: {
					callbackReceiver.notifyRoomStatus(Integer.valueOf((String) commandFields.get(0)).intValue());
				}
					break;
				case 91: {
					RoomCallbackDispatcher.notifyRoomClosed(Integer.valueOf((String) commandFields.get(0)).intValue());
				}
					break;
				case 271: {
					RoomCallbackDispatcher.notifyRoomLocked(Integer.valueOf((String) commandFields.get(0)).intValue());
				}
					break;
				case 272: {
					callbackReceiver.notifyUserFlag((String) commandFields.get(0), Integer.valueOf((String) commandFields.get(1)).intValue());
				}
					break;
				case 282: {
					callbackReceiver.notifyUserAddressChanged((String) commandFields.get(0), (String) commandFields.get(1));
				}
					break;
				case 292: {
					callbackReceiver.notifyUserKickedOut((String) commandFields.get(0), Integer.valueOf((String) commandFields.get(1)).intValue());
				}
					break;
				case 302: {
					callbackReceiver.notifyUserAttribute((String) commandFields.get(0), Integer.valueOf((String) commandFields.get(1)).intValue());
				}
					break;
				case 312: {
					callbackReceiver.notifyUserMicState((String) commandFields.get(0), Integer.valueOf((String) commandFields.get(1)).intValue());
				}
					break;
				case 316: {
					RoomCallbackDispatcher.notifyRoomEnded(Integer.valueOf((String) commandFields.get(0)).intValue());
				}
					break;
				case 317: {
					callbackReceiver.notifyUserStatus((String) commandFields.get(0), Integer.valueOf((String) commandFields.get(1)).intValue(), Integer.valueOf((String) commandFields.get(2)).intValue());
				}
					break;
				// An unparsable field 1 or 2 still ends up in the catch block and its log.
				case 327: {
					// fields are only validated, nothing is dispatched
					commandFields.get(0);
					Integer.valueOf((String) commandFields.get(1)).intValue();
					Integer.valueOf((String) commandFields.get(2)).intValue();
				}
					break;
				case 332: {
					callbackReceiver.notifyUserBanned((String) commandFields.get(0), (String) commandFields.get(1), (String) commandFields.get(2));
				}
					break;
				case 342: {
					callbackReceiver.notifyUserVolume((String) commandFields.get(0), (String) commandFields.get(1), Integer.valueOf((String) commandFields.get(2)).intValue());
				}
					break;
				case 352: {
					callbackReceiver.notifyUserMuted((String) commandFields.get(0), (String) commandFields.get(1), Integer.valueOf((String) commandFields.get(2)).intValue());
				}
					break;
				case 362: {
					callbackReceiver.notifyUserRename((String) commandFields.get(0), (String) commandFields.get(1), (String) commandFields.get(2));
				}
					break;
				case 372: {
					callbackReceiver.notifyUserKicked((String) commandFields.get(0), (String) commandFields.get(1), Integer.valueOf((String) commandFields.get(2)).intValue(), (String) commandFields.get(3), (String) commandFields.get(4));
				}
					break;
				case 382: {
					callbackReceiver.notifyUserLevelChanged((String) commandFields.get(0), (String) commandFields.get(1), Integer.valueOf((String) commandFields.get(2)).intValue());
				}
					break;
				case 391: {
					RoomCallbackDispatcher.notifyRoomFlag(Integer.valueOf((String) commandFields.get(0)).intValue());
				}
					break;
				case 392: {
					// Needs 14 fields (indices 0 to 13). Indices 2, 5, 6, 9, 10 and 13 are parsed
					// as ints and the rest are passed on as strings.
					callbackReceiver.notifyGiftSent((String) commandFields.get(0), (String) commandFields.get(1), Integer.valueOf((String) commandFields.get(2)).intValue(), (String) commandFields.get(3), (String) commandFields.get(4), Integer.valueOf((String) commandFields.get(5)).intValue(), Integer.valueOf((String) commandFields.get(6)).intValue(), (String) commandFields.get(7), (String) commandFields.get(8), Integer.valueOf((String) commandFields.get(9)).intValue(), Integer.valueOf((String) commandFields.get(10)).intValue(), (String) commandFields.get(11), (String) commandFields.get(12),
							Integer.valueOf((String) commandFields.get(13)).intValue());
				}
					break;
				case 393: {
					String str52 = (String) commandFields.get(0);
					// Field 1 is parsed and then discarded. A non-numeric value there still
					// throws, so notifyRoomInfo is never reached.
					Integer.valueOf((String) commandFields.get(1)).intValue();
					RoomCallbackDispatcher.notifyRoomInfo(str52, (String) commandFields.get(2), (String) commandFields.get(3), Integer.valueOf((String) commandFields.get(4)).intValue(), Integer.valueOf((String) commandFields.get(5)).intValue(), (String) commandFields.get(6));
				}
					break;
				case 911: {
					// Newlines are stripped from field 3 only; calling toString on a String
					// returns that same string.
					RoomCallbackDispatcher.notifyRoomDetail((String) commandFields.get(0), Integer.valueOf((String) commandFields.get(1)).intValue(), Integer.valueOf((String) commandFields.get(2)).intValue(), ((String) commandFields.get(3)).toString().replace("\n", ""), (String) commandFields.get(4), (String) commandFields.get(5));
				}
					break;
				case 830: {
					callbackReceiver.notifyUserText((String) commandFields.get(0), Integer.valueOf((String) commandFields.get(1)).intValue(), (String) commandFields.get(2));
				}
					break;
				case 666: {
					callbackReceiver.reportDeviceInfo((String) commandFields.get(0));
				}
					break;
				case 973: {
					// An empty field 0 becomes 0. For example, ["", "x"] calls notifyCodeText(0,
					// "x"). A null field 0 is not empty, so Integer.valueOf throws and the command
					// goes to the catch block.
					RoomCallbackDispatcher.notifyCodeText("".equals(commandFields.get(0)) ? 0 : Integer.valueOf((String) commandFields.get(0)).intValue(), (String) commandFields.get(1));
				}
					break;
				case 3431: {
					RoomCallbackDispatcher.notifyRoomLevel("".equals(commandFields.get(0)) ? 0 : Integer.valueOf((String) commandFields.get(0)).intValue());
				}
					break;
				case 3432: {
					// The empty-to-0 rule applies only to fields 0, 1 and 3; strings at 2 and 4 to
					// 7 pass through as they are.
					callbackReceiver.notifyRedPacketReceived("".equals(commandFields.get(0)) ? 0 : Integer.valueOf((String) commandFields.get(0)).intValue(), "".equals(commandFields.get(1)) ? 0 : Integer.valueOf((String) commandFields.get(1)).intValue(), (String) commandFields.get(2), "".equals(commandFields.get(3)) ? 0 : Integer.valueOf((String) commandFields.get(3)).intValue(), (String) commandFields.get(4), (String) commandFields.get(5), (String) commandFields.get(6), (String) commandFields.get(7));
				}
					break;
				case 3435: {
					RoomCallbackDispatcher.notifyRoomDetailFull((String) commandFields.get(0), "".equals(commandFields.get(1)) ? 0 : Integer.valueOf((String) commandFields.get(1)).intValue(), "".equals(commandFields.get(2)) ? 0 : Integer.valueOf((String) commandFields.get(2)).intValue(), (String) commandFields.get(3), (String) commandFields.get(4), (String) commandFields.get(5), (String) commandFields.get(6), (String) commandFields.get(7));
				}
					break;
				case 3434: {
					RoomCallbackDispatcher.notifyRoomVisible("".equals(commandFields.get(0)) ? 0 : Integer.valueOf((String) commandFields.get(0)).intValue());
				}
					break;
				case 1023: {
					RoomCallbackDispatcher.notifyCodePair("".equals(commandFields.get(0)) ? 0 : Integer.valueOf((String) commandFields.get(0)).intValue(), Integer.valueOf((String) commandFields.get(1)).intValue());
				}
					break;
				case 10024: {
					RoomCallbackDispatcher.notifyCodeTexts("".equals(commandFields.get(0)) ? 0 : Integer.valueOf((String) commandFields.get(0)).intValue(), (String) commandFields.get(1), (String) commandFields.get(2));
				}
					break;
				case 502: {
					callbackReceiver.notifyUserSpeaking((String) commandFields.get(0), Integer.valueOf((String) commandFields.get(1)).intValue());
				}
					break;
				case 622: {
					callbackReceiver.notifyUserLevel((String) commandFields.get(0), Integer.valueOf((String) commandFields.get(1)).intValue());
				}
					break;
				case 602: {
					RoomCallbackDispatcher.notifyUserHistory((String) commandFields.get(0), (String) commandFields.get(1));
				}
					break;
				case 653: {
					callbackReceiver.notifyResetState(Integer.valueOf((String) commandFields.get(0)).intValue());
				}
					break;
				case 770: {
					// Reads no fields, so an empty list is enough.
					callbackReceiver.notifyLoginElsewhere();
				}
					break;
				}
			} catch (Exception e) {
				// The log shows the raw fields of the failed command, and the stack trace goes to
				// standard error.
				Log.e("ServicePushDataAction", commandFields.toString());
				e.printStackTrace();
			}
		else
			Log.e("ServicePushDataAction", "没有获得:CallBackRoomMessages cbm == null");
	}

	/**
	 * The StreamCache is fetched again if the static field is null, and then data and length are
	 * handed over without checks.
	 */
	public static void forwardData(String userName, byte[] data, int length) {
		if (transport == null)
			transport = StreamCache.getInstance();
		transport.cacheData(userName, data, length);
	}

	/**
	 * Expects at least four fields: type, content, time and param. Fewer fields or a non-numeric
	 * type throw to the caller, because nothing here catches them. An empty type becomes 0, so
	 * ["", "hi", "t", "p"] queues type 0 unless "p" is an ignored key.
	 */
	public static void handleNotice(List noticeFields) {
		int noticeType = "".equals(noticeFields.get(0)) ? 0 : Integer.valueOf((String) noticeFields.get(0)).intValue();
		String content = (String) noticeFields.get(1);
		String time = (String) noticeFields.get(2);
		String param = (String) noticeFields.get(3);
		if (ignoredKeys.indexOf(param) < 0)
			pushRouter.enqueueRecord(noticeType, content, time, param);
	}

	/**
	 * Needs at least 17 header fields, since index 16 is read, and a length within
	 * 0..payload.length. Parse errors are not caught. Frames are dropped if width or height is
	 * negative, if they come from ignored users, or if CallbackDispatcher.uiBuildActivity is null.
	 */
	public static void decodeVideoFrame(List frameHeader, byte[] payload, int length) {
		if (frameHeader.size() <= 16)
			return;
		if ((payload == null) || (length < 0) || (length > payload.length))
			return;
		String userKey = (String) frameHeader.get(0);
		// Fields 1, 2, 5 and 16 are parsed before the size and filter checks, so a malformed value
		// throws even for frames that would later be dropped. Width comes from index 2 and height
		// from index 5.
		int videoFormat = Integer.valueOf((String) frameHeader.get(1));
		int videoWidth = Integer.valueOf((String) frameHeader.get(2));
		int videoHeight = Integer.valueOf((String) frameHeader.get(5));
		int hdSize = Integer.valueOf((String) frameHeader.get(16));
		if ((videoWidth < 0) || (videoHeight < 0))
			return;
		if ((ignoredKeys.indexOf(userKey) < 0) && (CallbackDispatcher.uiBuildActivity != null)) {
			// The offsets at indices 10 and 11 are parsed only for frames that will actually be
			// decoded.
			int leftOversize = Integer.valueOf((String) frameHeader.get(10));
			int topOversize = Integer.valueOf((String) frameHeader.get(11));
			LiaoNetCmd.decodeVideo(userKey, videoFormat, leftOversize, topOversize, videoWidth, videoHeight, payload, length, hdSize);
		}
	}

	/**
	 * Needs at least 5 header fields and a length within 0..payload.length. Ignored users and a
	 * null uiBuildActivity return before any field is parsed; later parse errors reach the caller.
	 */
	public static void decodeAudioFrame(List frameHeader, byte[] payload, int length) {
		if (transport == null)
			transport = StreamCache.getInstance();
		if (frameHeader.size() < 5)
			return;
		if ((payload == null) || (length < 0) || (length > payload.length))
			return;
		String userKey = (String) frameHeader.get(0);
		if ((ignoredKeys.indexOf(userKey) >= 0) || (CallbackDispatcher.uiBuildActivity == null))
			return;
		int audioFormat = Integer.valueOf((String) frameHeader.get(1));
		// Fields 2 and 4 are only validated; a non-numeric value throws to the caller even though
		// neither is passed on.
		Integer.valueOf((String) frameHeader.get(2)).intValue();
		int sampleRate = Integer.valueOf((String) frameHeader.get(3));
		Integer.valueOf((String) frameHeader.get(4)).intValue();
		// only format 1 is decoded
		if (audioFormat == 1) {
			// The sample rate comes from header index 3, and the same format value (1) is passed
			// through.
			LiaoNetCmd.decodeAudio(userKey, audioFormat, sampleRate, payload, length);
		}
	}
}
