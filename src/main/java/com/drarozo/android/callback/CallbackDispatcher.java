/*
 * Routes each native callback result to the code that handles it. The route is chosen first by the
 * integer command code and, for codes in no list, by the class of the handler passed in. dispatch
 * checks four static code lists in a fixed order: cache codes go to PrefsManager, dispatch codes
 * to CacheCallbackDispatcher, mic codes to MicOptionCallbackDispatcher, and push codes to
 * ServicePushDataAction, the last only while the shared AppState reports a join state of 0. Any
 * other code has its items read by position and passed to a typed method on the handler. The
 * static block fills the lists and creates the AppState and push session that dispatch and
 * sendPush share.
 */
package com.drarozo.android.callback;

import android.util.Log;

import com.drarozo.android.cache.AppState;
import com.drarozo.android.cache.PrefsManager;
import com.drarozo.android.cache.ServerConfig;
import com.drarozo.android.listener.BaseCallback;
import com.drarozo.android.listener.FileCallback;
import com.drarozo.android.listener.FollowCallback;
import com.drarozo.android.listener.GiftCallback;
import com.drarozo.android.listener.ProgressCallback;
import com.drarozo.android.listener.RoomCallback;
import com.drarozo.android.listener.StatusCallback;
import com.drarozo.android.listener.UserCallback;
import com.drarozo.android.overwrite.ads.RoomPoller;
import com.drarozo.android.overwrite.control.Mrm_HuaTiSitePop;
import com.drarozo.android.overwrite.control.Mrm_TokenSetPop;
import com.drarozo.android.project.IndexUIActivity;
import com.drarozo.android.project.Loading;
import com.drarozo.android.project.Loading_Activity;
import com.drarozo.android.project.Logo_Loading;
import com.drarozo.android.project.Select_ALL_Rooms;
import com.drarozo.android.project.ToUser_Auth_LiaoShow;
import com.drarozo.android.project.UIBuildActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * All members are static, and the only state is in the static fields at the end of the class.
 */
public final class CallbackDispatcher {

	 /**
	  * Synchronized on the class, so concurrent callers run onResult one at a time; the handler
	  * gets the code, result code and array unchanged.
	  */
	 public static synchronized void invokeHandler(BaseCallback handler,int commandId, int resultCode, String[] data)
	    {
	        handler.onResult(commandId, resultCode, data);
	    }
	
	/**
	 * bArray and dwDUO are used only by push codes 460 and 470 and by file chunk code 4021. data
	 * is read by index with no size checks, so a list shorter than a case expects throws
	 * IndexOutOfBoundsException, and a non-numeric field that is parsed throws
	 * NumberFormatException.
	 */
	public static  void dispatch(BaseCallback handler,
			CallBackPO callBackPO, byte[] bArray, int dwDUO) {

		int commandCode = callBackPO.getType();
		List<String> data = callBackPO.getItems();
	
		// The raw lists hold Integer values, so contains autoboxes commandCode and compares by
		// value. The lists are checked in this order and the first match wins: 133 and 170 are in
		// both dispatchCommandIds and pushCommandIds, so they always go to
		// CacheCallbackDispatcher.
		if (cacheCommandIds.contains(commandCode)) {
		
			 // The two literals are equal, so this test is always true and every cache code enters
			 // the switch.
			 if("CACHE".equals("CACHE"))
	            {
	                // The getInstance result is not kept; the calls below use PrefsManager by
	                // class name.
	                PrefsManager.getInstance();
	                String szUName;
	                switch (commandCode)
	                {
	                    case 51:
	                        // Item 0 is read but not used, so an empty list throws before reset
	                        // runs.
	                        data.get(0);
	                        PrefsManager.reset();
	                        break;
	                    case 71:
	                        szUName = (String)(data.get(0));
	                        PrefsManager.handleResetResult(szUName);
	                        break;
	                    case 86:
	                        PrefsManager.applyContacts(
	                        		(String) data.get(0),
	                        		(String) data.get(1),
	                        		(String) data.get(2));
	                        break;
	                    case 61:
	                    	// The first item is the user name; removing it leaves only the other
	                    	// fields, e.g. [name, a, b] passes name and [a, b].
	                    	szUName = (String)(data.get(0));    
	                        data.remove(0);
	                        PrefsManager.applyMyInfo(szUName, data);
	                        break;
	                    case 1131:
	                        // Needs four items, with items 0, 2 and 3 numeric; only the first and
	                        // fourth reach updateMyInfoFlag.
	                        int dwUHList = Integer.valueOf(data.get(0)).intValue();
	                        String szUMobile = data.get(1).toString();
	                        int dwULockState = Integer.valueOf(data.get(2)).intValue();
	                        int dwUOwnState = Integer.valueOf(data.get(3)).intValue();
	                        PrefsManager.updateMyInfoFlag(dwUHList,dwUOwnState);
	                        break;	
	                    case 4001:
	                    	// Needs at least five items, with items 0 and 2 numeric;
	                    	// applySavedConfig gets items 0, 1, 2 and 4.
	                    	int dwMOCam =  Integer.parseInt((String)data.get(0));
	                    	String szMOKey =  data.get(1);
	                    	int dwMONick =  Integer.parseInt((String)data.get(2));
	                    	String gatePort =  data.get(3);
	                    	String mobileImport = data.get(4);
	                    	PrefsManager.applySavedConfig(dwMOCam, szMOKey, dwMONick, mobileImport);
	                    	break;
	                	case 4011:
	                		// Only the numeric first item is saved, but a second item must still
	                		// exist.
	                		int err =  Integer.parseInt((String)data.get(0));
	                		String content = (String) data.get(1);
	                		PrefsManager.saveSettings(err);
	                		break;
	                    default:
	                        break;
	                }
	            }
		} else if (dispatchCommandIds.contains(commandCode)) {

			CacheCallbackDispatcher.dispatchCache("CACHE", commandCode, data);
		} else if (micOptionCommandIds.contains(commandCode)) {

			// The shared pushSession built in the static block goes along with the code.
			MicOptionCallbackDispatcher.dispatchMicOption("MICOPTION", pushSession, commandCode, data);
		} else if (pushCommandIds.contains(commandCode)
				&& !(commandCode == 91 && handler instanceof Select_ALL_Rooms)) {
			// 91 answers the room list's "add to favourites" too; that one goes to its screen below.
			// 主动推送事件
				if (stateManager.getJoinState() != 0) {

					// Whenever the join state is not 0, a push code is logged and dropped, and
					// none of the steps below run.
					Log.e("CallbackJniInterface", "没有获得:static UIBuildActivity uibA=null");

					return;
				}

				// Audio for 460 is decoded before the send state is checked, so it runs in either
				// send state and the code is still dispatched at the end.
				if (commandCode == 460 && bArray != null && dwDUO != 0) {
					ServicePushDataAction.decodeAudioFrame(data, bArray, dwDUO);
				}
				// In send state 0, notice code 452 is handled alone and returns before the general
				// dispatch, while video code 470 is decoded and then dispatched. In any other send
				// state only a log line is written, and the dispatch below still runs for every
				// code, 452 included.
				if (stateManager.getSendState() == 0) {
					 if(commandCode == 452)
	                    {
	                        ServicePushDataAction.handleNotice(data);
	                        return;
	                    }else if (commandCode == 470 && bArray != null && dwDUO != 0) {
						ServicePushDataAction.decodeVideoFrame(data, bArray, dwDUO);
					}
				} else {
					Log.e("not in room", "还未进房间中...");
				}
				ServicePushDataAction.dispatchCommand("PUSH", (int)commandCode, pushSession, data);

		}else if (commandCode == 11) {
			// Code 11 is in none of the lists but follows the push rule: dispatched while the join
			// state is 0, logged otherwise.
			if (stateManager.getJoinState() == 0) {
				/* 主动推送事件 */
				ServicePushDataAction.dispatchCommand("PUSH", (int)commandCode, pushSession, data);
			} else {
				Log.e("CallbackJniInterface", "没有获得" + "[id == 11]" + ":static UIBuildActivity uibA=null");
			}
		}else {



			// The handler is matched by simple class name, so a subclass or any unlisted class
			// matches no branch and the code is ignored. Each branch casts the handler to the
			// callback interface it uses, which throws ClassCastException if that class does not
			// implement it.
			String fsimpleName = handler.getClass().getSimpleName();

			if (ServerConfig.class.getSimpleName().equals(fsimpleName)) {
				switch (commandCode) {
					case 961:
						FollowCallback fo = (FollowCallback) handler;
						// Item 0 is skipped and items 1 to 4 must exist; the download item is read
						// but only message, version and item 4 go to onNotify.
						String osmsg = data.get(1).trim();
						String osver = data.get(2).trim();
						String osdown = data.get(3).trim();
						String rpbody = data.get(4).trim();
						fo.onNotify(osmsg,osver,rpbody);
						
						break;
					default:
						break;
				}

			} else if (Logo_Loading.class.getSimpleName().equals(fsimpleName)) {
				UserCallback fo = (UserCallback) handler;
				switch (commandCode) {
					case 961:
						// Needs at least twelve items; items 8 and 10 are skipped, and the camera
						// address and gate port are read but not passed to onPlay.
						int rpType = Integer.valueOf(data.get(0));
						String rpCode = data.get(1).trim();
						String rpMsg = data.get(2).trim();
						String rpcam_ip = data.get(3).trim();
						String rpgate_servip = data.get(4).trim();
						String rpgate_pt = data.get(5).trim();
						String rpcamport = data.get(6).trim();
						String rpMNo = data.get(7).trim();
						String ro_time = data.get(9).trim();
						String rpokey = data.get(11).trim();
						fo.onPlay(rpType,rpCode,rpMsg,rpgate_servip,rpcamport,rpMNo,ro_time,rpokey);
						break;
					case 13:
						fo.onStart2();
						break;
					default:
						break;

				}
			} else if (Loading.class.getSimpleName().equals(fsimpleName)) {
				ProgressCallback fo = (ProgressCallback) handler;
				switch (commandCode) {

					case 41:
						// Item 2 must exist but is not passed, and items 3 to 5 must be integers:
						// [a, b, c, 1, 2, 3] calls onProgress(a, b, 1, 2, 3).
						String tmc = (String) data.get(0);
						String czp = (String) data.get(1);
						data.get(2);
						int hzp = Integer.valueOf(data.get(3)).intValue();
						int lzp = Integer.valueOf(data.get(4)).intValue();
						int gzp = Integer.valueOf(data.get(5)).intValue();

						fo.onProgress(tmc, czp, hzp, lzp, gzp);
						break;
					default:
						break;

				}

			} else if (IndexUIActivity.class.getSimpleName().equals(fsimpleName)) {

				UserCallback fo = (UserCallback) handler;

				switch (commandCode) {
					case 81:
						// onUpdate gets the first item and a new list of the rest, so [t, x, y]
						// gives t and [x, y].
						String tmc = (String) data.get(0);
						data.remove(0);
						List<String> vec = new ArrayList<String>();
						vec.addAll(data);
						fo.onUpdate(tmc, vec);
						break;
					case 94:
						// Only the first item reaches onUnmute, though a second must exist.
						tmc = (String) data.get(0);
						String szPid = (String) data.get(1);
						fo.onUnmute(tmc);
						break;
					case 96:
						// Item 1 is the result code, and the last item that contains an XML
						// declaration becomes the payload. With [id, 2, xmlItem], usuc is 2 and
						// onBlock gets xmlItem. A code other than 1, 2 or 10000 calls nothing, and
						// with no XML item tmc stays empty.
						tmc = "";
						int usuc = 0;
						for (int i = 0; i < data.size(); i++) {
							if (i == 1) {
								usuc = Integer.valueOf((String) data.get(i));
							}
							String chunk = ((String) data.get(i)).toString();
							if (chunk.indexOf("<?xml version=\"1.0\" encoding=\"UTF-8\"?>") >= 0) {
								tmc = chunk;
							}

						}
						if (usuc == 1) {
							fo.onRemove(tmc);
						} else if (usuc == 2) {
							fo.onBlock(tmc);
						} else if (usuc == 10000) {
							fo.onSelect(tmc);
						}
						break;
					case 971:
						// Item 0 must parse as an integer even though onStop2 takes no arguments.
						int wtc = Integer.valueOf((String) data.get(0));
						fo.onStop2();
						break;

					case 51:
						tmc = (String) data.get(0);

						break;
					default:
						break;

				}
			} else if (Select_ALL_Rooms.class.getSimpleName().equals(fsimpleName)) {
				UserCallback fo = (UserCallback) handler;
				switch (commandCode) {
					case 91:
						
						fo.onMute((String) data.get(0));
						
						break;
					case 98:
						// Items 0 and 1 must be numeric. onUnblock gets the last item that holds
						// an XML declaration, or an empty string if none does.
						int usuc = Integer.valueOf((String) data.get(0));
						int usheetId = Integer.valueOf((String) data.get(1));
						String tmc = "";
						for (int i = 0; i < data.size(); i++) {
							String chunk = ((String) data.get(i)).toString();
							if (chunk.indexOf("<?xml version=\"1.0\" encoding=\"UTF-8\"?>") >= 0) {
								tmc = chunk;
							}
						}
						fo.onUnblock(tmc);
						
						break;
				}

			} else if (Loading_Activity.class.getSimpleName().equals(fsimpleName)) {
				RoomCallback fo = (RoomCallback) handler;
				switch (commandCode) {

					case 11:
						// Only prints the first item to standard output; no callback is made.
						System.out.println("关闭连接====" + (String) data.get(0));
						break;
					case 31:

						// Each item is trimmed when non-null, and item 2 is read but not passed.
						// Item 5 says how many extra fields follow: 1 reads item 6, 2 reads items
						// 6 and 7, and any other value, or null, leaves both as empty strings. A
						// null item 6 or 7 becomes null rather than empty.
						String json = data.get(0) != null ? (String) data.get(0)
								.trim() : null;
						String name = data.get(1) != null ? ((String) (data.get(1)))
								.trim() : null;
						String tid = data.get(2) != null ? ((String) (data.get(2)))
								.trim() : null;
						String tm = data.get(3) != null ? ((String) (data.get(3)))
								.trim() : null;
						String ad = data.get(4) != null ? ((String) (data.get(4)))
								.trim() : null;
						Integer wtc = data.get(5) != null ? Integer.valueOf(((String) (data
								.get(5)))) : null;
						String wtc_hasm = "";
						String wtc_hpton = "";
						if (wtc != null && wtc == 1) {
							wtc_hasm = data.get(6) != null ? ((String) (data.get(6)))
									.trim() : null;

						} else if (wtc != null && wtc == 2) {
							wtc_hasm = data.get(6) != null ? ((String) (data.get(6)))
									.trim() : null;
							wtc_hpton = data.get(7) != null ? ((String) (data.get(7)))
									.trim() : null;

						}
						fo.onMessage(json,name,tm,ad,wtc_hasm,wtc_hpton);
						break;
					case 109:
						
						// Item 1 is trimmed and the result discarded. Items 4, 5, 7 and 8 must be
						// integers and item 6 non-null, so this case needs nine items.
						json = data.get(0) != null ? ((String) data.get(0))
								.trim() : null;
						if (data.get(1) != null) {
							((String) data.get(1)).trim();
						}
						name = data.get(2) != null ? ((String) data.get(2))
								.trim() : null;
						String state = data.get(3) != null ? ((String) data.get(3))
								.trim() : null;
								
						fo.onRoomInfo(json, name, state,
								Integer.valueOf((String) data.get(4)).intValue(),
								Integer.valueOf((String) data.get(5)).intValue(),
								((String) data.get(6)).toString(),
								Integer.valueOf((String) data.get(7)).intValue(),
								Integer.valueOf((String) data.get(8)).intValue());

						break;
					case 119:
						// Only item 0 is trimmed; items 1 and 2 are passed as they are, null
						// included.
						fo.onJoin(data.get(0) != null ? ((String) data.get(0)).trim() : null,
								data.get(1) != null ? (String) data.get(1) : null,
								data.get(2) != null ? (String) data.get(2) : null);
						break;
					case 181:

						// onList gets the same list object, so any change it makes is seen through
						// data.
						List<String> ghData = data;
						
						fo.onList(ghData);

						break;
					case 651:
						data.toString();
						
						fo.onClose();
						break;

					default:
						break;
				}

			} else if (UIBuildActivity.class.getSimpleName().equals(fsimpleName)) {
				// UIBuildActivity 不在此处理
			} else if (ToUser_Auth_LiaoShow.class.getSimpleName().equals(fsimpleName)) {
				FileCallback fo = (FileCallback) handler;
				switch (commandCode) {

					case 4016:
						// Needs six items, with items 0, 2 and 4 integers; only the id, size and
						// name reach onFile.
						int wtc = Integer.valueOf((String) data.get(0));
						String sFID = ((String) data.get(1)).toString();
						int tsize = Integer.valueOf((String) data.get(2));
						String sFName = (String) data.get(3);
						int state = Integer.valueOf((String) data.get(4));
						((String) data.get(5)).toString();
						
						fo.onFile(sFID,tsize,sFName);
						
						break;
					case 4021:
						wtc = Integer.valueOf((String) data.get(0));
						String vman = ((String) data.get(1)).toString();
						int len = Integer.valueOf((String) data.get(2)).intValue();
						String FID = (String) data.get(3);
							
						// The chunk's bytes are bArray and dwDUO exactly as given to dispatch,
						// with no null or length check here.
						fo.onFileChunk(vman,len,FID,bArray,dwDUO );
						break;

					default:
						break;
				}
			} else if (RoomPoller.class.getSimpleName().equals(fsimpleName)) {

				GiftCallback fo = (GiftCallback) handler;
				switch (commandCode) {

					case 10021:
						// Item 0 must be numeric; items 1 to 3 go to onAction as code, message and
						// JSON, and the next branch does the same for another handler class.
						int wtc = Integer.valueOf((String) data.get(0));
						String code = (String) data.get(1);
						String msg = (String) data.get(2);
						String json = (String) data.get(3);
						
						fo.onAction(code,msg,json);
					
						break;
				}

		}else if (Mrm_HuaTiSitePop.class.getSimpleName().equals(fsimpleName)) {

				GiftCallback fo = (GiftCallback) handler;
				switch (commandCode) {

					case 10021:
						int wtc = Integer.valueOf((String) data.get(0));
						String code = (String) data.get(1);
						String msg = (String) data.get(2);
						String json = (String) data.get(3);
						
						fo.onAction(code,msg,json);
					
						break;
				}

		}else if (Mrm_TokenSetPop.class.getSimpleName().equals(fsimpleName)) {

			StatusCallback fo = (StatusCallback) handler;
			switch (commandCode) {

				case 1121:
					int wtc = Integer.valueOf((String) data.get(0));
					String msg = (String) data.get(1).toString();
					
					// onCode gets the numeric item 0 and item 1 as a string.
					fo.onCode(wtc, msg);
				
					break;
			}

}

		}

	}



	/**
	 * One session shared by the mic, push and sendPush paths, made once in the static block.
	 */
	private static RoomCallbackDispatcher pushSession = null;

	/**
	 * Assigned once at class load; its join and send states gate the push paths and code 11.
	 */
	public static AppState stateManager = null;

	/**
	 * These lists must stay declared above the static block: the block names them directly, and
	 * Java runs static initializers in text order.
	 */
	private static List pushCommandIds = new ArrayList();

	private static List cacheCommandIds = new ArrayList();

	private static List dispatchCommandIds = new ArrayList();

	private static List micOptionCommandIds = new ArrayList();

	static {

		// Runs once when the class is first used, before any dispatch, so both shared objects
		// exist by the time any other static method of this class runs.
		stateManager = AppState.getInstance();
		pushSession = RoomCallbackDispatcher.create();

//缓存指令集

		cacheCommandIds.add(Integer.valueOf(71));
		cacheCommandIds.add(Integer.valueOf(61));
		cacheCommandIds.add(Integer.valueOf(86));
		cacheCommandIds.add(Integer.valueOf(1131));
		cacheCommandIds.add(Integer.valueOf(4001));
		cacheCommandIds.add(Integer.valueOf(4011));
		cacheCommandIds.add(Integer.valueOf(51));

//缓存分发指令集
		dispatchCommandIds.add(Integer.valueOf(133));
		dispatchCommandIds.add(Integer.valueOf(170));
		dispatchCommandIds.add(Integer.valueOf(132));

//主动推送指令集

		pushCommandIds.add(Integer.valueOf(452));
		pushCommandIds.add(Integer.valueOf(382));
		pushCommandIds.add(Integer.valueOf(332));
		pushCommandIds.add(Integer.valueOf(372));
		pushCommandIds.add(Integer.valueOf(252));
		pushCommandIds.add(Integer.valueOf(302));
		pushCommandIds.add(Integer.valueOf(312));
		pushCommandIds.add(Integer.valueOf(342));
		pushCommandIds.add(Integer.valueOf(352));
		pushCommandIds.add(Integer.valueOf(362));
		pushCommandIds.add(Integer.valueOf(391));
		pushCommandIds.add(Integer.valueOf(392));
		pushCommandIds.add(Integer.valueOf(393));
		pushCommandIds.add(Integer.valueOf(460));
		pushCommandIds.add(Integer.valueOf(470));
		pushCommandIds.add(Integer.valueOf(502));
		pushCommandIds.add(Integer.valueOf(316));
		pushCommandIds.add(Integer.valueOf(317));
		pushCommandIds.add(Integer.valueOf(327));
		pushCommandIds.add(Integer.valueOf(133));
		pushCommandIds.add(Integer.valueOf(140));
		pushCommandIds.add(Integer.valueOf(170));
		pushCommandIds.add(Integer.valueOf(271));
		pushCommandIds.add(Integer.valueOf(272));
		pushCommandIds.add(Integer.valueOf(282));
		pushCommandIds.add(Integer.valueOf(292));
		pushCommandIds.add(Integer.valueOf(602));
		pushCommandIds.add(Integer.valueOf(830));
		pushCommandIds.add(Integer.valueOf(622));
		pushCommandIds.add(Integer.valueOf(770));
		pushCommandIds.add(Integer.valueOf(1023));
		pushCommandIds.add(Integer.valueOf(666));
		pushCommandIds.add(Integer.valueOf(221));
		pushCommandIds.add(Integer.valueOf(241));
		pushCommandIds.add(Integer.valueOf(231));
		pushCommandIds.add(Integer.valueOf(91));
		pushCommandIds.add(Integer.valueOf(911));
		pushCommandIds.add(Integer.valueOf(10024));
		pushCommandIds.add(Integer.valueOf(973));
		pushCommandIds.add(Integer.valueOf(653));
		pushCommandIds.add(Integer.valueOf(3431));
		pushCommandIds.add(Integer.valueOf(3432));
		pushCommandIds.add(Integer.valueOf(3434));
		pushCommandIds.add(Integer.valueOf(3435));

        //麦序指令集
		micOptionCommandIds.add(Integer.valueOf(402));
		micOptionCommandIds.add(Integer.valueOf(421));
		micOptionCommandIds.add(Integer.valueOf(422));
		micOptionCommandIds.add(Integer.valueOf(430));
		micOptionCommandIds.add(Integer.valueOf(442));
		micOptionCommandIds.add(Integer.valueOf(532) );
		micOptionCommandIds.add(Integer.valueOf(322) );

	}

	
	public static void sendPush(String Path,int i,int flow,int contr,
			byte[] rb,int bodyLength) {
		// Adds the shared push session to the call; sendPushPayload below forwards without it.
		ServicePushDataAction.dispatchRaw(pushSession,Path,i,flow,contr,rb,bodyLength);

	}
	public static void sendPushPayload(String Path,byte[] rb,int bodyLength) {
		ServicePushDataAction.forwardData(Path,rb,bodyLength);
	

	}

	/**
	 * Starts null and is not assigned anywhere in this class.
	 */
	public static UIBuildActivity uiBuildActivity =null;
	
}
