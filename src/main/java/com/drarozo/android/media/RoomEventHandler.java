/*
 * Turns room events from the UiCallback interface into changes on the room screen: the two mic
 * slots, the mode label, the chat log, the video frame, three red-packet slots and two web views.
 * Every view and controller arrives through a setter, so the setters must run before any callback.
 * Shared state lives in lastSpeakerId and in the ID text of the two slot views, which many methods
 * compare with localUserId to learn whether the local user holds slot 1 or 2. User lookups come
 * from the UserListManager singleton's getUserGroups map, keyed by user ID. Missing users fall
 * back to placeholder names.
 */
package com.drarozo.android.media;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drarozo.android.R;
import com.drarozo.android.callback2.PlayerControl;
import com.drarozo.android.callback2.RecordControl;
import com.drarozo.android.callback2.UiCallback;
import com.drarozo.android.cache.StreamCache;
import com.drarozo.android.cache.UserListManager;
import com.drarozo.android.overwrite.adapter.UserAdapter;
import com.drarozo.android.overwrite.ads.CountdownHintTimer;
import com.drarozo.android.overwrite.control.Mrm_MoneyBag_Result_Pop;
import com.drarozo.android.overwrite.control.TextViewExFir;
import com.drarozo.android.overwrite.control.VideoDrawView;
import com.drarozo.android.overwrite.control.VideoViewPager;
import com.drarozo.android.project.UIBuildActivity;
import com.drarozo.android.project.po.RecordZhanWuResult;
import com.drarozo.android.project.po.RedPacketInfo4Received;
import com.drarozo.android.project.po.RoomInfo;
import com.drarozo.android.project.po.TextFormatter;
import com.drarozo.android.project.po.UserGroup;

import java.util.List;
import java.util.Queue;

public final class RoomEventHandler implements UiCallback {
	/**
	 * Opening font tags for text passed through Html.fromHtml; each is closed with
	 * HTML_COLOR_finish. ORANGE and TRUNK carry the same color value.
	 */
	private static final String HTML_COLOR_ORANGE = "<font color='#F9A3A9'>";
	private static final String HTML_COLOR_RED = "<font color='red'>";
	private static final String HTML_COLOR_PINK = "<font color='#FF3889'>";
	private static final String HTML_COLOR_TRUNK = "<font color='#F9A3A9'>";
	private static final String HTML_COLOR_finish = "</font>";
	private static final String HTML_COLOR_YELLOW = "<font color='#FFFF94'>";
	 /**
	  * Created on the first showMoneyBagResult call and reused after that.
	  */
	 private Mrm_MoneyBag_Result_Pop mResultPopWindow; 
	 private ImageButton micButton;
	/**
	 * ID of the user last seen at the head of the mic order, with "" meaning none; showLoading
	 * compares the new head against it so that recording and preview change only when the speaker
	 * changes.
	 */
	private String lastSpeakerId = "";
	private CheckBox autoCheckBox;
	private CheckBox queueCheckBox;
	private RadioButton modeButton;
	private LinearLayout toolbarLayout;

	private TextViewExFir chatView;
	private VideoViewPager videoPager;

	private CheckBox followCheckBox;
	private CheckBox videoCheckBox;
	/**
	 * The text of this view and secondUserIdView holds the ID of whoever occupies slot 1 or slot
	 * 2; "" means the slot is empty.
	 */
	private TextView firstUserIdView;
	private TextView firstUserNameView;
	TextView ownerIdView;
	private TextView secondUserIdView;
	private TextView secondUserNameView;

	/**
	 * One of three red-packet slots; a slot counts as free while its title text is empty, and
	 * showNextRedPacket fills the free slots in order first, second, third.
	 */
	private RelativeLayout firstRedPacketLayout; 
	private TextView firstRedPacketTitle; 
	private TextView firstRedPacketMessage; 
	private TextView firstRedPacketSender; 
	private TextView firstRedPacketTimer; 
	 
	private RelativeLayout secondRedPacketLayout; 
	private TextView secondRedPacketTitle; 
	private TextView secondRedPacketMessage; 
	private TextView secondRedPacketSender; 
	private TextView secondRedPacketTimer; 
	 
	private RelativeLayout thirdRedPacketLayout; 
	private TextView thirdRedPacketTitle; 
	private TextView thirdRedPacketMessage; 
	private TextView thirdRedPacketSender;
	private TextView thirdRedPacketTimer;
	private FrameLayout redPacketContainer;

	private VideoDrawView videoDrawView;

	RelativeLayout headerLayout;
	TextView ownerNameView;
	private CameraPreview videoController;
	private RecordControl micOrderManager;
	private PlayerControl micController;
	private TextView statusView;
	private WebView webViewOne;
	private WebView webViewTwo;
	private UserAdapter statusCallback;
	/**
	 * Both stores are process-wide singletons fetched in the constructor.
	 */
	UserListManager roomDataStore = null;
	private RoomInfo roomInfo = null;
	private StreamCache sessionManager = null;

	/**
	 * Leaves every view and controller field null; each callback that touches one throws
	 * NullPointerException until the matching setter has run.
	 */
	public RoomEventHandler(Activity activity, String userId, RoomInfo room) {
		this.activity = activity;
		this.batchs = 0;
		this.localUserId = userId;
		this.roomInfo = room;
		this.inflater = LayoutInflater.from(activity);
		this.roomDataStore = UserListManager.getInstance();
		this.sessionManager=StreamCache.getInstance();
	}

	/**
	 * Replaced with a new timer each time its red-packet slot is filled.
	 */
	CountdownHintTimer firstCountdown;
	CountdownHintTimer secondCountdown;
	CountdownHintTimer thirdCountdown;

	/**
	 * Serializes RecordZhanWuResult beans for the web views in showRoomEntry.
	 */
	private Gson gson = new Gson();
	Activity activity;

	int batchs;
	private LayoutInflater inflater;
	String localUserId;
	/**
	 * Highlight color for user names in chat, parsed with Color.parseColor each time a span is
	 * made.
	 */
	private final String highlightColor = "#FF3889";

	// 操作者为空时只显示名字，不带ID和点击
	private void appendModerationMessage(String operatorId,
			String operatorName, String targetId, String targetName, String v) {
		// Builds one chat line from several appends: prefix, target "name(id)" (clickable and
		// highlighted), joiner, operator, action text v, then a newline. For example, targetName
		// "Bob" and targetId "42" give "Bob(42)", spanned over all 7 chars.
		chatView.append(Html.fromHtml(HTML_COLOR_ORANGE+ "系统消息: " + HTML_COLOR_finish));
		final ForegroundColorSpan fcsPurple = new ForegroundColorSpan(Color.parseColor(highlightColor));
		String stringBuilder = targetName + "(" + targetId + ")";

		final SpannableString ss2 = new SpannableString(stringBuilder);
		// 33 is the value of Spannable.SPAN_EXCLUSIVE_EXCLUSIVE; UserNameSpan gets this handler
		// and the ID it refers to.
		ss2.setSpan(new UserNameSpan(this, targetId), 0,stringBuilder.length(), 33);
		ss2.setSpan(fcsPurple, 0, stringBuilder.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		chatView.append(ss2);
		chatView.append(Html.fromHtml(HTML_COLOR_TRUNK + " 被 " + HTML_COLOR_finish));
		final ForegroundColorSpan fcsPurple2 = new ForegroundColorSpan(
				Color.parseColor(highlightColor));
		SpannableString ss;
		// The showMessage callers pass "" here when the operator's stealth flag is 1, so a stealth
		// operator shows neither an ID nor a click target.
		if (operatorId == null || operatorId.equals("")) {
			ss = new SpannableString(operatorName);
			ss.setSpan(fcsPurple2, 0, operatorName.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else {
			stringBuilder = operatorName + "(" + operatorId + ")";

			ss = new SpannableString(stringBuilder);
			ss.setSpan(new UserNameSpan(this, operatorId), 0,
					stringBuilder.length(), 33);
			ss.setSpan(fcsPurple2, 0, stringBuilder.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		chatView.append(ss);
		chatView.append(Html.fromHtml(HTML_COLOR_TRUNK + v + HTML_COLOR_finish));
		chatView.append("\n");
	}

	/**
	 * Both parts go through Html.fromHtml, so callers may embed tags such as <br/> in message.
	 */
	private void appendSystemMessage(String message) {
		chatView.append(Html.fromHtml(HTML_COLOR_ORANGE + "系统消息: " + HTML_COLOR_finish));
		chatView.append(Html.fromHtml(HTML_COLOR_ORANGE + message + HTML_COLOR_finish));
		chatView.append("\n");
	}

	/**
	 * With the auto box checked, starts the camera preview for slot 1 or 2, whichever holds the
	 * local user; unchecked, it stops the preview. If the local user is in neither slot, nothing
	 * happens.
	 */
	private void updateSelfVideo() {
		if (autoCheckBox.isChecked()) {
			if (firstUserIdView.getText().toString().equals(localUserId)) {
				videoController.startPreview(1, videoPager);
			} else if (secondUserIdView.getText().toString().equals(localUserId)) {
				videoController.startPreview(2, videoPager);
			}
		} else {
			if (firstUserIdView.getText().toString().equals(localUserId)) {
				videoController.stopPreviewAndShow(videoPager);
			} else if (secondUserIdView.getText().toString().equals(localUserId)) {
				videoController.stopPreviewAndShow(videoPager);
			}
		}
	}

	/**
	 * The box is unchecked before updateSelfVideo runs, so that call takes the stop branch and
	 * ends any local preview.
	 */
	private void resetAutoState() {
		queueCheckBox.setVisibility(View.GONE);
		autoCheckBox.setChecked(false);
		updateSelfVideo();
	}
	
	// 从队列取出一个红包，放到第一个空着的红包位上
	 final synchronized void showNextRedPacket(){
		 // Synchronized on this handler so that two callers cannot both see the same slot as free
		 // and fill it twice.
		 Queue<RedPacketInfo4Received> allRedpackets= UserListManager.getCachedGroups();
			// With packets queued, the container is shown first. If all three titles are set, the
			// method returns before poll, so the packet stays queued for a later call.
			if(allRedpackets.size()>0){
				if(redPacketContainer.getVisibility()==View.GONE)  redPacketContainer.setVisibility(View.VISIBLE);
				if(!"".equals(firstRedPacketTitle.getText().toString())&&!"".equals(secondRedPacketTitle.getText().toString())&&!"".equals(thirdRedPacketTitle.getText().toString())) return;
				// Example: slot 1 full, slots 2 and 3 empty, so the polled packet goes into slot
				// 2.
				RedPacketInfo4Received temp = allRedpackets.poll();
				if("".equals(firstRedPacketTitle.getText().toString())){
					firstRedPacketLayout.setVisibility(View.VISIBLE);
					// The title holds the packet ID and marks the slot as taken; the title view is
					// also handed to the timer, and no method in this class clears it.
					firstRedPacketTitle.setText(temp.getRepacketId());
					firstRedPacketSender.setText(temp.getRepacketFromLiaoName()+"("+temp.getRepacketFromLiaoId()+")");
					firstRedPacketMessage.setText(temp.getRepacketMsg());
					firstCountdown =new CountdownHintTimer(firstRedPacketTimer,firstRedPacketLayout,firstRedPacketTitle);
					// Each slot's timer gets its own listener class, all built with this handler.
					firstCountdown.setListener(new ReloadCallback(this));
					firstCountdown.start();
					firstRedPacketLayout.setOnClickListener(new RedPacketClickListener(this,temp));
				}else if("".equals(secondRedPacketTitle.getText().toString())){
					secondRedPacketLayout.setVisibility(View.VISIBLE);
					secondRedPacketTitle.setText(temp.getRepacketId());
					secondRedPacketSender.setText(temp.getRepacketFromLiaoName()+"("+temp.getRepacketFromLiaoId()+")");
					secondRedPacketMessage.setText(temp.getRepacketMsg());
					secondCountdown =new CountdownHintTimer(secondRedPacketTimer,secondRedPacketLayout,secondRedPacketTitle);
					secondCountdown.setListener(new RetryCallback(this));
					secondCountdown.start();
					secondRedPacketLayout.setOnClickListener(new RedPacketClickListener(this,temp));
				}else if("".equals(thirdRedPacketTitle.getText().toString())){
					thirdRedPacketLayout.setVisibility(View.VISIBLE);
					thirdRedPacketTitle.setText(temp.getRepacketId());
					thirdRedPacketSender.setText(temp.getRepacketFromLiaoName()+"("+temp.getRepacketFromLiaoId()+")");
					thirdRedPacketMessage.setText(temp.getRepacketMsg());
					thirdCountdown =new CountdownHintTimer(thirdRedPacketTimer,thirdRedPacketLayout,thirdRedPacketTitle);
					thirdCountdown.setListener(new RefreshCallback(this));
					thirdCountdown.start();
					thirdRedPacketLayout.setOnClickListener(new RedPacketClickListener(this,temp));
				}
			}else{
				// With the queue empty, the container is hidden only when all three slots are
				// free, so packets still on screen stay visible.
				if("".equals(firstRedPacketTitle.getText().toString())&&"".equals(secondRedPacketTitle.getText().toString())&&"".equals(thirdRedPacketTitle.getText().toString())){
					redPacketContainer.setVisibility(View.GONE);
				}
			}
	}

	
	 /**
	  * Re-reads the mic order list. If it is empty, slot 1 is cleared and the speaking state
	  * reset. Otherwise index 0 is taken as the current speaker, and the rest of the state is
	  * adjusted only when that ID differs from lastSpeakerId.
	  */
	 @Override
	public final void showLoading() {
		List v = this.roomDataStore.getMicOrder();
		if (v == null || v.size() <= 0) {
			this.firstUserIdView.setText("");
			this.roomInfo.setFirstUserId("");
			this.firstUserNameView.setText("空闲");
			this.statusView.setText("未知");
			// The local user keeps the follow box checked while holding slot 2, even with an empty
			// order.
			if (!secondUserIdView.getText().toString().equals(localUserId)) {
				followCheckBox.setChecked(false);
			}
			// Stops recording and preview while lastSpeakerId still holds the old value; after the
			// reset below this test could no longer match.
			if (this.lastSpeakerId.equals(localUserId)) {
				this.micOrderManager.stop();
				videoController.stopPreviewAndShow(videoPager);
			}
			lastSpeakerId = "";
			
			micController.stop();
			// viewMode 1 shows slot 1; an empty ID lets updateVideoState fall through to the
			// paused frame once the lock, permission and queue-box checks pass.
			if (UIBuildActivity.viewMode == 1) {
				updateVideoState("");
			}
			
			// Label follows roomInfo.getMicMode(): 0, 1 and 2 each set a text, with the count 0
			// for mode 1; other values leave the label unchanged.
			switch (this.roomInfo.getMicMode()) {
			case 0:
				this.modeButton.setText("抢麦方式");

				break;
			case 1:
				this.modeButton.setText("麦序(0)");
				break;
			case 2:
				this.modeButton.setText("OP方式");
				break;
			default:
				break;
			}
		} else {
			String tempUserId = null;
			// Reads from the list are made while holding the list's own monitor, both here and in
			// the membership check below.
			synchronized (v) {
				tempUserId = (String) v.get(0);
			}
			// A repeated callback with the same head skips this block and only refreshes the
			// follow box and the mode label.
			if (!lastSpeakerId.equals(tempUserId)) {
				this.sessionManager.setTargetKey(tempUserId);
				micController.pause();
				roomInfo.setFirstUserId(tempUserId);

				firstUserIdView.setText(tempUserId);
				// An unknown user ID leaves the idle placeholder name on slot 1.
				final UserGroup info = this.roomDataStore.getUserGroups().get(
						tempUserId);
				if (info != null) {
					firstUserNameView.setText(info.getNickname());
				} else {
					firstUserNameView.setText("空闲");
				}

				// Three outcomes: the local user becomes speaker (start recording, then start or
				// stop preview per the auto box); the local user was speaker and lost the mic
				// (stop both); otherwise nothing. Example: lastSpeakerId equals localUserId and
				// the head is now another user, so recording stops.
				if (this.localUserId.equals(tempUserId)) {
					micOrderManager.start();
					updateSelfVideo();
				} else if (lastSpeakerId.equals(localUserId)) {
					micOrderManager.stop();
					videoController.stopPreviewAndShow(videoPager);
				}
				// Set only after the comparisons above, which need the previous speaker.
				lastSpeakerId = tempUserId;
				
				if (UIBuildActivity.viewMode == 1) {
					updateVideoState(tempUserId);
				}
				
			}

			synchronized (v) {
				// Follow is checked when the local user appears anywhere in the order; otherwise
				// it is cleared unless the local user holds slot 2.
				if (v.indexOf(localUserId) >= 0) {
					followCheckBox.setChecked(true);
				} else {
					if (!secondUserIdView.getText().toString()
							.equals(localUserId)) {
						followCheckBox.setChecked(false);
					}
				}
			}
			switch (this.roomInfo.getMicMode()) {
			case 0:
				this.modeButton.setText("抢麦方式");
				break;
			case 1:
				// Example: an order of 3 users shows "麦序(3)".
				this.modeButton.setText("麦序(" + v.size() + ")");
				break;
			case 2:
				this.modeButton.setText("OP方式");
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Shows a tip for the type codes listed here; any other type is ignored. hide runs before
	 * setText and show, so a tip already on screen is replaced.
	 */
	@Override
	public final void showStatus(int type) {
		if (type == 0) {
			UIBuildActivity.tipHelper.hide();
			UIBuildActivity.tipHelper.setText("礼物已成功发送! ");
			UIBuildActivity.tipHelper.show();
		} else if (type == 147) {
			UIBuildActivity.tipHelper.hide();
			UIBuildActivity.tipHelper.setText(Html.fromHtml(HTML_COLOR_RED
					+ "聊聊币不足" + HTML_COLOR_finish));
			UIBuildActivity.tipHelper.show();
		}else if (type == 156) {
			UIBuildActivity.tipHelper.hide();
			UIBuildActivity.tipHelper.setText(Html.fromHtml(HTML_COLOR_RED
					+ "非法用户" + HTML_COLOR_finish));
			UIBuildActivity.tipHelper.show();
		} else if (type == 3005) {
			UIBuildActivity.tipHelper.hide();
			UIBuildActivity.tipHelper.setText(Html.fromHtml(HTML_COLOR_RED
					+ "座驾礼物不能送给游客" + HTML_COLOR_finish));
			UIBuildActivity.tipHelper.show();
		}
	}

	/**
	 * Acts only when roomMode is 1: camp 0 shows the muted frame, and camp 1 refreshes the frame
	 * for slot 1 or 2 according to value.
	 */
	@Override
	public final void showProgress(int camp, int value) {
		if (camp == 0) {
			if (UIBuildActivity.roomMode == 1) {
				videoDrawView.showMutedFrame();
			}
		} else if (camp == 1) {
			if (UIBuildActivity.roomMode == 1) {
				if (value == 1) {
					updateVideoState(firstUserIdView.getText().toString());
				} else if (value == 2) {
					updateVideoState(secondUserIdView.getText().toString());
				}
			}
		}
	}
	
	
	
	
	
//红包结果弹出窗
	  public final void showMoneyBagResult(int resId,String message) {
		  // Inflated with a null parent because the layout becomes a popup's content and is not
		  // added to a view tree here.
		  if (mResultPopWindow == null) {
			  mResultPopWindow = new Mrm_MoneyBag_Result_Pop(inflater.inflate(R.layout.moneybag_result_pop, null));
		  }
		  mResultPopWindow.showResult(resId,message);
	  }
	

	/**
	 * Draws a received frame only when the slot matches viewMode, the bitmap's user is that slot's
	 * current user, and video is allowed; otherwise it redraws the status frame for the slot's
	 * user.
	 */
	@Override
	public final void showAvatar(int targetId, String targetUserId,
			Bitmap bitmap) {
		switch (targetId) {
		case 1:
			if (UIBuildActivity.viewMode == 1) {
				String frontUserId = firstUserIdView.getText().toString();
				if (!(targetUserId.equals(frontUserId) && this.roomInfo
						.getAllowVideo() == 1)) {
					updateVideoState(frontUserId);
					// break leaves the switch, so the reset of sessionFlag at the end still runs.
					break;
				}

				// sessionFlag is set to 1 only while setFrame runs and is reset to 0 at the end of
				// every call.
				if (UIBuildActivity.sessionFlag == 0) {
					UIBuildActivity.sessionFlag = 1;
					videoDrawView.setFrame(bitmap);
				}
			}
			break;
		case 2:
			if (UIBuildActivity.viewMode == 2) {
				String frontUserId = secondUserIdView.getText().toString();

				if (!(targetUserId.equals(frontUserId) && this.roomInfo
						.getAllowVideo() == 1)) {
					updateVideoState(frontUserId);
					break;
				}

				if (UIBuildActivity.sessionFlag == 0) {
					UIBuildActivity.sessionFlag = 1;
					videoDrawView.setFrame(bitmap);
				}

			}
			break;
		default:
			break;
		}
		UIBuildActivity.sessionFlag = 0;
	}

	/**
	 * Appends a chat line or shows UI for each known eventId, with errorCode, msg and remoteLog
	 * read differently per case; unknown IDs do nothing.
	 */
	@Override
	public final void showMessage(int eventId, String targetUserId,
			String msg, int errorCode, String remoteLog) {
		// Events are dropped until the chat view is set, and while cameraState is 1.
		if (this.chatView == null
				|| UIBuildActivity.cameraState == 1)
			return;

		UserListManager manager = this.roomDataStore;
		
		switch (eventId) {
		
		case 653:
			if (errorCode == 0) {
				appendSystemMessage("系统正在重连中...");
			}
			break;
			
		case 91:
			
			// errorCode 0 is success; any other value shows the failure text.
			appendSystemMessage(errorCode == 0 ? "添加房间到收藏夹成功." : "添加房间到收藏夹操作失败.");
			break;
			
		case 140:
			appendSystemMessage("房间禁用视频");
			break;
			

		// msg supplies the name shown and remoteLog the new value.
		case 252:
			appendSystemMessage(msg + "(" + targetUserId + ") 修改昵称为: "
					+ remoteLog);
			break;
			
		case 271:
			if (errorCode == 165)
				appendSystemMessage("麦序时长太大");
			break;
			
		case 272: {
			String nickName;
			manager = this.roomDataStore;
			final UserGroup info5 = manager.getUserGroups().get(targetUserId);
			if (info5 != null) {
				nickName = info5.getNickname();
			} else {
				nickName = "";
			}
			// errorCode carries a number of seconds here; it is passed to seekTo and also printed,
			// e.g. 120 gives "... 120 秒".
			micController.seekTo(errorCode);
			appendSystemMessage(nickName
					+ "(" + targetUserId + ")" + " 修改麦序时长为: " + errorCode
					+ " 秒");
			break;
		}
		
		case 282: {
			final String nickName;
			manager = this.roomDataStore;
			final UserGroup info4 = manager.getUserGroups().get(targetUserId);
			boolean stealth = false;
			if (info4 != null) {
				nickName = info4.getNickname();
				stealth = info4.getStealth() == 1;
			} else {
				nickName = "";
			}
			// A stealth user is shown without the ID; remoteLog line breaks become <br/> so they
			// survive Html.fromHtml.
			appendSystemMessage(stealth == true ? nickName + " 修改房间宣言为: <br/>"
					+ TextFormatter.newlineToBr(remoteLog) : nickName + "("
					+ targetUserId + ") 修改房间宣言为: <br/>"
					+ TextFormatter.newlineToBr(remoteLog));
			break;
		}
		case 292: {
			// nickname
			String name2;
			manager = this.roomDataStore;
			UserGroup info1 = manager.getUserGroups().get(targetUserId);
			name2 = "该用户";
			if (info1 != null) {
				name2 = info1.getNickname();
			}
			name2 = name2 + "(" + targetUserId + ") 设置拿麦方式为: ";
			if (errorCode == 0) {
				name2 += "抢麦方式";
			} else if (errorCode == 1) {
				name2 += "麦序方式";
			} else if (errorCode == 2) {
				name2 += "op方式";
			}
			appendSystemMessage(name2);
			break;
		}
		case 302: {
			boolean stealth = false;
			String nickName2;
			manager = this.roomDataStore;
			UserGroup info2 = manager.getUserGroups().get(targetUserId);
			nickName2 = "该用户";
			if (info2 != null) {
				stealth = info2.getStealth() == 1;
				nickName2 = info2.getNickname();
			}
			// errorCode 0 and 1 pick the two texts; a stealth user's ID is left out of the
			// message.
			appendSystemMessage(errorCode == 0 ? (stealth == true ? nickName2
					+ "禁止了公聊打字." : nickName2 + "(" + targetUserId
					+ ")禁止了公聊打字.") : (errorCode == 1 ? (stealth == true ? nickName2
					+ "允许了公聊打字." : nickName2 + "(" + targetUserId
					+ ")允许了公聊打字.") : ""));
			break;
		}
		
		
		case 312: {
			boolean stealth = false;
			String nickName2;
			manager = this.roomDataStore;
			final UserGroup info2 = manager.getUserGroups().get(targetUserId);
			nickName2 = "";
			if (info2 != null) {
				nickName2 = info2.getNickname();
				stealth = info2.getStealth() == 1;
			}
			// Same pattern as the case above: 0 and 1 pick the text, stealth hides the ID.
			appendSystemMessage(errorCode == 0 ? (stealth == true ? nickName2
					+ "将房间解锁." : nickName2 + "(" + targetUserId
					+ ") 将房间解锁.") : (errorCode == 1 ? (stealth == true ? nickName2
					+ "将房间上锁." : nickName2 + "(" + targetUserId
					+ ") 将房间上锁.") : ""));
			break;
		}
		
		
		case 316: {
			if (errorCode != 0) {
				String additional = "";
				if (errorCode == 160) {
					additional = "视频控制失败.房间视频被管理员上锁";
				}
				appendSystemMessage(additional);
				// On a failed video control, the box is unchecked so it does not show a state the
				// server refused.
				videoCheckBox.setChecked(false);
			}
			break;
		}
		case 317: {
			manager = this.roomDataStore;
			UserGroup info2 = manager.getUserGroups().get(targetUserId);
			String nickname4 = "该用户";
			boolean stealth = false;
			String video5 = "";
			if (info2 != null) {
				nickname4 = info2.getNickname();
				stealth = info2.getStealth() == 1;
			}
			// Here 1 means allowed and 0 forbidden, the reverse of the typing case above.
			appendSystemMessage(errorCode == 1 ? (stealth == true ? nickname4
					+ "允许视频." : nickname4 + "(" + targetUserId + ") 允许视频.")
					: (errorCode == 0 ? (stealth == true ? nickname4 + "禁止视频."
							: nickname4 + "(" + targetUserId + ") 禁止视频.") : video5));
			break;
		}
		// In this and the similar moderation cases, targetUserId is the operator and msg the
		// affected user's ID; a stealth operator is passed as "" so the line shows only the
		// operator's name.
		case 322: {
			manager = this.roomDataStore;
			boolean stealth = false;
			UserGroup opUser2 = manager.getUserGroups().get(targetUserId);
			UserGroup sourceUser = manager.getUserGroups().get(msg);

			String nickname = "该用户";
			String sourceNickname = "该用户";

			if (opUser2 != null) {
				stealth = opUser2.getStealth() == 1;
				nickname = opUser2.getNickname();
			}
			if (sourceUser != null) {
				sourceNickname = sourceUser.getNickname();
			}
			if (errorCode == 0) {
				if (stealth == true) {
					appendModerationMessage("", nickname, msg, sourceNickname, "取消了麦序");
				} else {
					appendModerationMessage(targetUserId, nickname, msg,
							sourceNickname, "取消了麦序");
				}
			} else if (errorCode == 1) {
				if (stealth == true) {
					appendModerationMessage("", nickname, msg, sourceNickname, "提前了一个麦序");
				} else {
					appendModerationMessage(targetUserId, nickname, msg,
							sourceNickname, "提前了一个麦序");
				}
			}
			break;
		}
		case 332: {
			// kickother
			manager = this.roomDataStore;
			boolean stealth = false;
			UserGroup opUser2 = manager.getUserGroups().get(targetUserId);
			String nickname = "该用户";
			String otherNickName;
			if (opUser2 != null) {
				nickname = opUser2.getNickname();
				stealth = opUser2.getStealth() == 1;
			}

			// msg is "id,nickname"; the limit 2 keeps commas inside the name, e.g. "42,a,b" gives
			// id "42" and name "a,b". A msg without a comma leaves split[1] out of range.
			String[] split = msg.split(",", 2);
			final String otherId = split[0];
			otherNickName = split[1];
			String info = "踢出了房间,原因:" + remoteLog;
			if (stealth == true) {
				appendModerationMessage("", nickname, otherId, otherNickName,
						info);
			} else {
				appendModerationMessage(targetUserId, nickname, otherId,
						otherNickName, info);
			}
			break;
		}
		case 342: {
			manager = this.roomDataStore;
			boolean stealth = false;
			UserGroup opUser2 = manager.getUserGroups().get(targetUserId);
			UserGroup sourceUser = manager.getUserGroups().get(msg);

			String nickname = "该用户";
			String sourceNickname = "该用户";

			if (opUser2 != null) {
				stealth = opUser2.getStealth() == 1;
				nickname = opUser2.getNickname();
			}
			if (sourceUser != null) {
				sourceNickname = sourceUser.getNickname();
			}
			if (errorCode == 0) {
				if (stealth == true) {
					appendModerationMessage("", nickname, msg, sourceNickname, "禁止了打字");
				} else {
					appendModerationMessage(targetUserId, nickname, msg,
							sourceNickname, "禁止了打字");
				}
			} else if (errorCode == 1) {
				if (stealth == true) {
					appendModerationMessage("", nickname, msg, sourceNickname, "解除了禁止打字");
				} else {
					appendModerationMessage(targetUserId, nickname, msg,
							sourceNickname, "解除了禁止打字");
				}
			}
			break;
		}
		case 352: {
			// banusermic
			manager = this.roomDataStore;
			boolean stealth = false;
			UserGroup opUser2 = manager.getUserGroups().get(targetUserId);
			UserGroup sourceUser = manager.getUserGroups().get(msg);

			String nickname = "该用户";
			String sourceNickname = "该用户";

			if (opUser2 != null) {
				stealth = opUser2.getStealth() == 1;
				nickname = opUser2.getNickname();
			}
			if (sourceUser != null) {
				sourceNickname = sourceUser.getNickname();
			}
			if (errorCode == 0) {
				if (stealth == true) {
					appendModerationMessage("", nickname, msg, sourceNickname, "禁止了抢麦");
				} else {
					appendModerationMessage(targetUserId, nickname, msg,
							sourceNickname, "禁止了抢麦");
				}
			} else if (errorCode == 1) {
				if (stealth == true) {
					appendModerationMessage("", nickname, msg, sourceNickname, "解除了禁止抢麦");
				} else {
					appendModerationMessage(targetUserId, nickname, msg,
							sourceNickname, "解除了禁止抢麦");
				}
			}
			break;
		}

		case 362: {
			boolean stealth = false;
			String otherNickName;
			manager = this.roomDataStore;
			final UserGroup info2 = manager.getUserGroups().get(targetUserId);
			otherNickName = "";
			if (info2 != null) {
				otherNickName = info2.getNickname();
				stealth = info2.getStealth() == 1;
			}
			appendSystemMessage(stealth == true ? (msg + "已被" + otherNickName
					+ "强制修改了昵称,新昵称是: " + remoteLog) : msg + "已被"
					+ otherNickName + "(" + targetUserId + ")"
					+ "强制修改了昵称,新昵称是: " + remoteLog);
			break;
		}

		case 372: {
			manager = this.roomDataStore;
			boolean stealth = false;
			UserGroup opUser2 = manager.getUserGroups().get(targetUserId);
			String nickname = "该用户";
			if (opUser2 != null) {
				nickname = opUser2.getNickname();
				stealth = opUser2.getStealth() == 1;
			}

			String[] split = msg.split(",", 2);
			final String otherId = split[0];
			final String otherNickName = split[1];
			// remoteLog: 小时数,原因
			String[] banInfo = remoteLog.split(",", 2);
			// remoteLog is split the same way, e.g. "24,spam" gives hours "24" and reason "spam".
			String info = "封了" + banInfo[0] + "小时了房间,原因:" + banInfo[1];
			if (stealth == true) {
				appendModerationMessage("", nickname, otherId, otherNickName,
						info);
			} else {
				appendModerationMessage(targetUserId, nickname, otherId,
						otherNickName, info);
			}
			break;
		}

		case 382: {
			manager = this.roomDataStore;
			boolean stealth = false;
			UserGroup opUser2 = manager.getUserGroups().get(targetUserId);
			UserGroup sourceUser = manager.getUserGroups().get(msg);

			String nickname = "该用户";
			String sourceNickname = "该用户";

			if (opUser2 != null) {
				stealth = opUser2.getStealth() == 1;
				nickname = opUser2.getNickname();
			}
			if (sourceUser != null) {
				sourceNickname = sourceUser.getNickname();
			}
			if (errorCode == 0) {
				if (stealth == true) {
					appendModerationMessage("", nickname, msg, sourceNickname, "取消了op");
				} else {
					appendModerationMessage(targetUserId, nickname, msg,
							sourceNickname, "取消了op");
				}
			} else if (errorCode == 1) {
				if (stealth == true) {
					appendModerationMessage("", nickname, msg, sourceNickname, "提升为op");
				} else {
					appendModerationMessage(targetUserId, nickname, msg,
							sourceNickname, "提升为op");
				}
			}
			break;
		}
		
		case 622:
			// The message appears only on the device of the user whose state changed.
			if (this.localUserId.equals(targetUserId)) {
				final UserGroup tempUser = this.roomDataStore.getUserGroups()
						.get(targetUserId);
				if (tempUser != null) {
					String tempVideo = tempUser.getNickname();
				}
				this.appendSystemMessage("设置视频发送状态成功. ");
			}
			break;
			
		case 502:
			manager = this.roomDataStore;
			UserGroup opUser3 = manager.getUserGroups().get(targetUserId);

			String name = "该用户";
			if (opUser3 != null) {
				name = opUser3.getNickname();
			}
			name += "(" + targetUserId + ") 设置音频格式为: ";
			// Codes 1 to 3 name a format; any other code leaves the text ending after the colon.
			if (errorCode == 1) {
				name += "音响音质";
			} else if (errorCode == 2) {
				name += "唱歌音质";
			} else if (errorCode == 3) {
				name += "说话音质";
			}
			appendSystemMessage(name);
			break;
			
		case 10024:// settopic
			if (errorCode == 0) {
				String nickName1 = "该用户";
				// An empty ID skips the lookup and keeps the default name.
				if (!"".equals(targetUserId)) {
					manager = this.roomDataStore;
					UserGroup info1 = manager.getUserGroups().get(targetUserId);
					if (info1 != null) {
						nickName1 = info1.getNickname();
					}
				}
				nickName1 = nickName1 + "(" + targetUserId + ")";
				appendSystemMessage(nickName1 + " 设置房间话题为: " + remoteLog);
			}
			break;

		case 3431: {
			// Four codes map to messages; any other code adds nothing.
			if (errorCode == 3121)
				this.appendSystemMessage("红包金额设置有误");
			else if (errorCode == 3122)
				this.appendSystemMessage("红包个数设置有误");
			else if (errorCode == 3123)
				this.appendSystemMessage("口令红包必须设置口令");
			else if (errorCode == 3124)
				this.appendSystemMessage("红包金额小于个数");
			break;
		}

		case 3432: {
			// The placeholder text "moneybag" is fully covered by an ImageSpan, so the icon is
			// drawn in its place.
			SpannableString icon = new SpannableString("moneybag");
			
			Drawable d = activity.getResources().getDrawable(R.drawable.moneybag_chat_icon);
			// Bounds are widened by 10 px each way, e.g. a 40x40 icon is drawn at 50x50.
			d.setBounds(0, 0, d.getIntrinsicWidth()+10, d.getIntrinsicHeight()+10);
			icon.setSpan(new ImageSpan(d,ImageSpan.ALIGN_BASELINE),0,icon.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.chatView.append(icon);
			// ")" 之前的部分用粉色，其余用黄色
			int index=remoteLog.indexOf(")");
			// With no ")" in remoteLog, index is -1, so msg1 is "" and msg2 is the whole string,
			// all in yellow.
			String msg1=remoteLog.substring(0, index+1);
			String msg2=remoteLog.substring(index+1,remoteLog.length());
			this.chatView.append(Html.fromHtml(
					HTML_COLOR_PINK+msg1+HTML_COLOR_finish+
					HTML_COLOR_YELLOW+msg2+HTML_COLOR_finish));
			this.chatView.append("\n");
			
			break;
		} 
		

		// targetUserId is the giver and msg the receiver; both names become clickable, highlighted
		// spans with remoteLog placed between them.
		case 392: {
			String targetNickName = "该用户";
			String liaoNickName = "该用户";
			if (!"".equals(targetUserId)) {
				manager = this.roomDataStore;
				final UserGroup info2 = manager.getUserGroups()
						.get(targetUserId);
				if (info2 != null) {
					targetNickName = info2.getNickname();
				}
			}
			if (!"".equals(msg)) {
				manager = this.roomDataStore;
				final UserGroup info3 = manager.getUserGroups().get(msg);
				if (info3 != null) {
					liaoNickName = info3.getNickname();
				}
			}
			this.chatView.append(Html.fromHtml(HTML_COLOR_ORANGE + "系统消息: "
					+ HTML_COLOR_finish));
			final ForegroundColorSpan fcsPurple1 = new ForegroundColorSpan(
					Color.parseColor(highlightColor));

			final String targetNAmeAndId = targetNickName + "(" + targetUserId
					+ ")";

			final SpannableString ssRet1 = new SpannableString(targetNAmeAndId);
			ssRet1.setSpan(new UserNameSpan(this, targetUserId), 0, targetNAmeAndId.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

			// 33 again equals SPAN_EXCLUSIVE_EXCLUSIVE.
			ssRet1.setSpan(fcsPurple1, 0, targetNAmeAndId.length(), 33);
			this.chatView.append(ssRet1);
			this.chatView.append(Html.fromHtml(HTML_COLOR_ORANGE+"赠送了 " + remoteLog
					+ " 给" + HTML_COLOR_finish));
			final ForegroundColorSpan fcsPurple2 = new ForegroundColorSpan(
					Color.parseColor(highlightColor));
			final String liaoNAmeAndId = liaoNickName + "(" + msg + ")";
			final SpannableString ssRet = new SpannableString(liaoNAmeAndId);
			ssRet.setSpan(new UserNameSpan(this, msg), 0, liaoNAmeAndId.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ssRet.setSpan(fcsPurple2, 0, liaoNAmeAndId.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			this.chatView.append(ssRet);
			this.chatView.append("\n");
			break;
		}

		case 393: {
			String nickName3 = "该用户";
			if (!"".equals(targetUserId)) {
				manager = this.roomDataStore;
				final UserGroup info4 = manager.getUserGroups()
						.get(targetUserId);
				if (info4 != null) {
					nickName3 = info4.getNickname();
				}
			}
			String info = nickName3 + "(" + targetUserId + ")" + remoteLog;
			this.appendSystemMessage(info);
			break;
		}

		case 402: {
			manager = this.roomDataStore;
			boolean stealth = false;
			UserGroup opUser2 = manager.getUserGroups().get(targetUserId);
			UserGroup sourceUser = manager.getUserGroups().get(msg);

			String nickname = "该用户";
			String sourceNickname = "该用户";

			if (opUser2 != null) {
				stealth = opUser2.getStealth() == 1;
				nickname = opUser2.getNickname();
			}
			if (sourceUser != null) {
				sourceNickname = sourceUser.getNickname();
			}
			if (errorCode == 1) {
				if (stealth == true) {
					appendModerationMessage("", nickname, msg, sourceNickname, "递了麦");
				} else {
					appendModerationMessage(targetUserId, nickname, msg,
							sourceNickname, "递了麦");
				}
			} else if (errorCode == 2) {
				if (stealth == true) {
					appendModerationMessage("", nickname, msg, sourceNickname, "递了二麦");
				} else {
					appendModerationMessage(targetUserId, nickname, msg,
							sourceNickname, "递了二麦");
				}
			}
			break;
		}
		case 421: {
			appendSystemMessage("抢麦方式一麦有人且麦序时间未到");
			followCheckBox.setChecked(false);
			break;
		}
		case 422: {
			appendSystemMessage("抢麦成功");
			break;
		}
		case 442: {
			appendSystemMessage("放麦成功");
			break;
		}
		
		case 532: {

			if (secondUserIdView.getText().toString().equals(localUserId))
				appendSystemMessage("放二麦成功");

			break;
		}
		case 602: {
			manager = this.roomDataStore;
			boolean stealth = false;
			UserGroup opUser2 = manager.getUserGroups().get(targetUserId);
			UserGroup sourceUser = manager.getUserGroups().get(msg);

			String nickname = "该用户";
			String sourceNickname = "该用户";

			if (opUser2 != null) {
				stealth = opUser2.getStealth() == 1;
				nickname = opUser2.getNickname();
			}
			if (sourceUser != null) {
				sourceNickname = sourceUser.getNickname();
			}

			// The mic controller is reset before the line is written.
			this.micController.reset();

			if (stealth == true) {
				appendModerationMessage("", nickname, msg, sourceNickname, "延长了一个麦序");
			} else {
				appendModerationMessage(targetUserId, nickname, msg, sourceNickname,
						"延长了一个麦序");
			}

			break;
		}
	
		case 830: {
			if (errorCode == 1) {
				appendSystemMessage("禁止视频! 理由:房间五分钟没有OP，自动锁视频！");
			}
			break;
		}
		case 973: {
			String message = "";
			if (errorCode == 0) {
				// remoteLog must parse as an integer or valueOf throws. 0 and 10 pick a text;
				// other values leave the message empty.
				int num = Integer.valueOf(remoteLog);
				if (num == 0) {
					message = this.activity.getString(R.string.share_reward_ok);
				} else if (num == 10) {
					message = this.activity.getString(R.string.share_reward_full);
				}
			} else {
				message = String.format(this.activity.getString(R.string.share_reward_error), errorCode);
			}

			// The dialog is shown only while the activity is not finishing, because a dialog
			// cannot attach to a window that is going away.
			if (!this.activity.isFinishing()) {
				AlertDialog.Builder builder = new AlertDialog.Builder(activity);
				builder.setTitle(null);
				builder.setMessage(message);
				builder.setPositiveButton("确定", new DismissClickListener(this));
				builder.show();
			}
			break;
		}
		case 3921: {
			String fuser = "该用户";
			String tuser = "该用户";

			if (!"".equals(targetUserId)) {
				manager = this.roomDataStore;
				UserGroup user = manager.getUserGroups().get(targetUserId);
				if (user != null) {
					fuser = user.getNickname();
				}
			}
			// manager was set to roomDataStore at the start of this method, so this lookup works
			// even when the block above was skipped.
			if (!"".equals(msg)) {
				UserGroup user = manager.getUserGroups().get(msg);
				if (user != null) {
					tuser = user.getNickname();
				}
			}
			final String fromLabel = fuser + "(" + targetUserId + ")";
			final String toLabel = tuser + "(" + msg + ")";

			// The format string receives giver, item text and receiver in that order.
			final String message = String.format(
					this.activity.getString(R.string.car_gift_text),
					fromLabel, remoteLog, toLabel);

			this.appendSystemMessage(message);

			break;
		}

		}
	}

	/**
	 * Like every setter here, this must run before the callbacks that use the field.
	 */
	public final void setWebViewOne(WebView webViewOne) {
		this.webViewOne = webViewOne;
	}

	public final void setAutoCheckBox(CheckBox autoCheckBox) {
		this.autoCheckBox = autoCheckBox;
	}

	public final void setRedPacketContainer(FrameLayout redPacketContainer) {
		this.redPacketContainer = redPacketContainer;
	}

	public final void setMicButton(ImageButton micButton) {
		this.micButton = micButton;
	}


	public final void setToolbarLayout(LinearLayout toolbarLayout) {
		this.toolbarLayout = toolbarLayout;
	}

	public final void setModeButton(RadioButton modeButton) {
		this.modeButton = modeButton;
	}

	public final void setHeaderLayout(RelativeLayout headerLayout) {
		this.headerLayout = headerLayout;
	}

	public final void setSecondUserNameView(TextView secondUserNameView) {
		this.secondUserNameView = secondUserNameView;
	}

	public final void setChatView(TextViewExFir chatView) {
		this.chatView = chatView;
	}

	public final void setVideoDrawView(VideoDrawView videoDrawView) {
		this.videoDrawView = videoDrawView;
	}

	public final void setVideoPager(VideoViewPager videoPager) {
		this.videoPager = videoPager;
	}

	public final void setVideoController(CameraPreview videoController) {
		this.videoController = videoController;
	}

	public final void setMicOrderManager(RecordControl orderManager) {
		this.micOrderManager = orderManager;
	}

	public final void setMicController(PlayerControl controller) {
		this.micController = controller;
	}

	public final void setStatusCallback(UserAdapter statusCallback) {
		this.statusCallback = statusCallback;
	}

	/**
	 * Fills slot 2 with userId when the user is known. If the local user held slot 2, follow is
	 * cleared and the preview stopped first; an unknown user empties the slot. If userId is the
	 * local user, follow is then checked and the preview restarted per the auto box.
	 */
	@Override 
	public final void showToast(String userId) {
		UserListManager manager = this.roomDataStore;
		final UserGroup info = manager.getUserGroups().get(userId);
		if (info != null) {
			if (secondUserIdView.getText().toString().equals(localUserId)) {
				followCheckBox.setChecked(false);
				videoController.stopPreviewAndShow(videoPager);
			}
			secondUserIdView.setText(userId);
			secondUserNameView.setText(info.getNickname());
		} else {
			secondUserIdView.setText("");
			secondUserNameView.setText("空闲");
		}
		if (userId.equals(localUserId)) {
			followCheckBox.setChecked(true);
			updateSelfVideo();
		} 
	}

	/**
	 * Acts only for the local user: step 0 stops the preview and step 1 starts it on whichever
	 * slot the user holds. Any step re-enables the auto box.
	 */
	@Override
	public final void showNotice(String targetUserId, int step) {
		if (targetUserId.equals(localUserId)) {
			switch (step) {
			case 0:
				if (firstUserIdView.getText().toString().equals(localUserId))
					videoController.stopPreviewAndShow(videoPager);
				else if (secondUserIdView.getText().toString()
						.equals(localUserId))
					videoController.stopPreviewAndShow(videoPager);
				break;
			case 1:
				if (firstUserIdView.getText().toString().equals(localUserId))
					videoController.startPreview(1, videoPager);
				else if (secondUserIdView.getText().toString()
						.equals(localUserId))
					videoController.startPreview(2, videoPager);
				break;
			}

			autoCheckBox.setClickable(true);
		}
	}

	/**
	 * Packs the arguments into a bean and passes it as JSON to a page function. "%" becomes "%25"
	 * so that a literal percent sign survives the URL decoding of the javascript: URL. style1 "1"
	 * goes to webViewOne when scrollState is 1, and "2" to webViewTwo when windowState is 1.
	 */
	@Override
	public final void showRoomEntry(String style1, int style2, int resid, String taccountname, String getaccountname, String gettime) {
		RecordZhanWuResult bean=new RecordZhanWuResult();
		bean.setAdId(style1);
		bean.setStyle(style2);
		bean.setAdTime(resid);
		bean.setContent(taccountname);
		bean.setFontStyle(getaccountname);
		bean.setLink(gettime);
		String json = gson.toJson(bean).replace("%", "%25");
		if(style1.equals("1")&&UIBuildActivity.scrollState==1){
			webViewOne.loadUrl("javascript:addContent4SyS('" + json + "')");
		}
		if(style1.equals("2")&&UIBuildActivity.windowState==1){
			webViewTwo.loadUrl("javascript:addContent4SyS('" + json + "')");
		}
	}

	/**
	 * When the local user is the recipient, the result popup shows first. The chat line then lists
	 * receiver, sender, amount str and the remaining count num, all highlighted but without click
	 * spans.
	 */
	@Override
	public final void showUserEntry(String str,int num, String LiaoId, String LiaoName, String toLiaoId,
			String toLiaoName) {
		if(localUserId.equals(toLiaoId)){
			 showMoneyBagResult(R.drawable.moneybag_ok_bg,String.format(this.activity.getString(R.string.redpacket_got),str));
		 }
		this.chatView.append(Html.fromHtml(HTML_COLOR_ORANGE + "系统消息: "
				+ HTML_COLOR_finish));
		final ForegroundColorSpan fcsPurple1 = new ForegroundColorSpan(
				Color.parseColor(highlightColor));

		final String targetNAmeAndId1 = toLiaoName + "(" + toLiaoId + ")";

		final SpannableString ssRet1 = new SpannableString(targetNAmeAndId1);
		ssRet1.setSpan(fcsPurple1, 0, targetNAmeAndId1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.chatView.append(ssRet1);
		this.chatView.append(Html.fromHtml(HTML_COLOR_ORANGE + "抢到了" + HTML_COLOR_finish));
		
		final ForegroundColorSpan fcsPurple2 = new ForegroundColorSpan(
				Color.parseColor(highlightColor));

		final String targetNAmeAndId2 = LiaoName + "(" + LiaoId + ")";

		final SpannableString ssRet2 = new SpannableString(targetNAmeAndId2);
		ssRet2.setSpan(fcsPurple2, 0, targetNAmeAndId2.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.chatView.append(ssRet2);
		this.chatView.append(Html.fromHtml(HTML_COLOR_ORANGE + "发出的红包,抢到了 " + HTML_COLOR_finish));
		final ForegroundColorSpan fcsPurple3 = new ForegroundColorSpan(
				Color.parseColor(highlightColor));
		final SpannableString ssRet3 = new SpannableString(
				str);

		ssRet3.setSpan(fcsPurple3, 0, ssRet3.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.chatView.append(ssRet3);
		this.chatView.append(Html.fromHtml(HTML_COLOR_ORANGE + "聊币,红包剩余  " + HTML_COLOR_finish));
		
		final ForegroundColorSpan fcsPurple4 = new ForegroundColorSpan(
				Color.parseColor(highlightColor));
		final SpannableString ssRet4 = new SpannableString(
				String.valueOf(num));

		ssRet4.setSpan(fcsPurple4, 0, ssRet4.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		this.chatView.append(ssRet4);
		this.chatView.append(Html.fromHtml(HTML_COLOR_ORANGE + " 个" + HTML_COLOR_finish));
		this.chatView.append("\n");
	}

	/**
	 * Ignores empty or null input, then renames every view whose ID matches; one user can match
	 * several of the slot and owner views.
	 */
	@Override
	public final void showPair(String targetUserId, String targetNickname) {
		if (targetUserId == null || "".equals(targetUserId)
				|| targetNickname == null || "".equals(targetNickname))
			return;
		if (firstUserIdView.getText().toString().equals(targetUserId)) {
			 firstUserNameView.setText(targetNickname);
		}
		if (secondUserIdView.getText().toString().equals(targetUserId)) {
			 secondUserNameView.setText(targetNickname);
		}
		if (ownerIdView.getText().toString().equals(targetUserId)) {
			 ownerNameView.setText(targetNickname);
		}
	}

	/**
	 * The adapter is optional; nothing happens until setStatusCallback has been called.
	 */
	@Override
	public final void hideLoading() {
		if (statusCallback != null) {
			statusCallback.reloadIfShort();
		}
	}

	/**
	 * Releases the mic player, then restarts playback for modes 0 and 1 only; mode 2 shows the ∞
	 * status without playback. The paused frame is drawn only when the room is unlocked and video
	 * is allowed.
	 */
	@Override
	public final void hideStatus(int type) {

		micController.release();
		if (roomInfo.getSystemLocked() == 0 && roomInfo.getAllowVideo() == 1) {
			videoDrawView.showPausedFrame();
		} 
		switch (type) {
		case 0:
			this.modeButton.setText("抢麦方式");
			micController.play();
			this.statusView.setText("--");
			break;
		case 1:
			this.modeButton.setText("麦序(0)");
			micController.play();
			this.statusView.setText("--");
			break;
		case 2:
			this.modeButton.setText("OP方式");
			this.statusView.setText("∞");
			break;
		default:
			break;
		}
		if (statusCallback != null) {
			statusCallback.refresh();
		}
	}

	public final void setWebViewTwo(WebView webViewTwo) {
		this.webViewTwo = webViewTwo;
	}

	public final void setFollowCheckBox(CheckBox followCheckBox) {
		this.followCheckBox = followCheckBox;
	}

	public final void setFirstRedPacketLayout(RelativeLayout firstRedPacketLayout) {
		this.firstRedPacketLayout = firstRedPacketLayout;
	}


	public final void setOwnerIdView(TextView ownerIdView) {
		this.ownerIdView = ownerIdView;
	}

	/**
	 * Checks in order: a system lock changes nothing; video not allowed shows idle; queue box
	 * unchecked shows muted; an empty ID shows paused. For a user with a camera who is sending, it
	 * shows recording; otherwise, or for an unknown user, it shows the error frame.
	 */
	public final void updateVideoState(String userId) {
		if(roomInfo.getSystemLocked()==1){
			return;
		}
		if (roomInfo.getAllowVideo() == 0) {
			videoDrawView.showIdleFrame();
		}else if(!queueCheckBox.isChecked()){
			videoDrawView.showMutedFrame();
		} else if (!"".equals(userId)) {
			UserListManager manager = this.roomDataStore;
			UserGroup sourceUser = manager.getUserGroups().get(userId);
			if (sourceUser != null) {
				
				if (sourceUser.getHasCamera() == 1
						&& sourceUser.getSendingVideo() == 1) {
					videoDrawView.showRecordingFrame();
				} else {
					videoDrawView.showErrorFrame();
				}
			}else{
				videoDrawView.showErrorFrame();
			}
		} else {
			videoDrawView.showPausedFrame();
		}
	}

	/**
	 * Handled exactly like showPair.
	 */
	@Override
	public final void hideUser(String targetUserId, String targetNickname) {
		this.showPair(targetUserId, targetNickname);
	}

	/**
	 * The preview is stopped before the ID text is cleared, because the check needs the old ID.
	 */
	@Override
	public final void clearList() {
		if (secondUserIdView.getText().toString().equals(localUserId))
			videoController.stopPreviewAndShow(videoPager);
		secondUserIdView.setText("");
		secondUserNameView.setText("空闲");
		if (UIBuildActivity.viewMode == 2) {
			updateVideoState("");
		}
	}

	/**
	 * Passes the index straight to the recorder's restart.
	 */
	@Override
	public final void removeItem(int index) {
		this.micOrderManager.restart(index);
	}

	public final void setQueueCheckBox(CheckBox queueCheckBox) {
		this.queueCheckBox = queueCheckBox;
	}

	public final void setSecondRedPacketLayout(
			RelativeLayout secondRedPacketLayout) {
		this.secondRedPacketLayout = secondRedPacketLayout;
	}


	/**
	 * Changes what showLoading treats as the previous speaker; a value equal to the current head
	 * makes its next call skip the speaker-change block.
	 */
	public final void setLastSpeakerId(String currentSpeakerId) {
		this.lastSpeakerId = currentSpeakerId;
	}

	public final void setOwnerNameView(TextView ownerNameView) {
		this.ownerNameView = ownerNameView;
	}

	/**
	 * Makes the mic button clickable again.
	 */
	@Override
	public final void refresh() {
		micButton.setClickable(true);
	}
	
	 /**
	  * Only index 1 resets the frame and the auto state; other indexes do nothing.
	  */
	 @Override
     public final void scrollTo(int index) {
		 		if(index==1){
		 			updateVideoState("");
					resetAutoState();
		 		}
		}


	public final void setVideoCheckBox(CheckBox videoCheckBox) {
		this.videoCheckBox = videoCheckBox;
	}

	public final void setThirdRedPacketLayout(
			RelativeLayout thirdRedPacketLayout) {
		this.thirdRedPacketLayout = thirdRedPacketLayout;
	}

	public final void setStatusView(TextView statusView) {
		this.statusView = statusView;
	}

	/**
	 * With video not allowed, the auto state is reset and the frame redrawn; otherwise the queue
	 * box is shown and the frame redrawn for the slot that viewMode selects.
	 */
	@Override
	public final void onResume() {

		if (roomInfo.getAllowVideo() == 0) {
			resetAutoState();
			updateVideoState("");
		} else {
			queueCheckBox.setVisibility(View.VISIBLE);
			if(UIBuildActivity.viewMode == 1){ 
				updateVideoState(firstUserIdView.getText().toString());
			}else if(UIBuildActivity.viewMode == 2){
				updateVideoState(secondUserIdView.getText().toString());
			}
		}
		
	}
	
	 /**
	  * Only selection 3125 shows the failure popup.
	  */
	 @Override
	public final void setSelection(int selection) {
		if(3125==selection)
			showMoneyBagResult(R.drawable.moneybag_fail_bg,this.activity.getString(R.string.redpacket_gone));
		
	}

	public final void setFirstUserIdView(TextView firstUserIdView) {
		this.firstUserIdView = firstUserIdView;
	}

	/**
	 * Acts only when video is not allowed; the frame is updated before the auto state is reset,
	 * the reverse of the order used in onResume.
	 */
	@Override
	public final void onPause() {
		if (roomInfo.getAllowVideo() == 0){
			updateVideoState("");
			resetAutoState();
		}
	}


	public final void setFirstUserNameView(TextView firstUserNameView) {
		this.firstUserNameView = firstUserNameView;
	}

	/**
	 * Finishes the hosting activity.
	 */
	@Override
	public final void onStop() {
		this.activity.finish();
	}


	public final void setSecondUserIdView(TextView secondUserIdView) {
		this.secondUserIdView = secondUserIdView;
	}

	/**
	 * Fills the next free red-packet slot from the queue, or hides the container when both are
	 * empty.
	 */
	@Override
	public final void onDestroy() {
		showNextRedPacket();
	}

	public final void setFirstRedPacketTitle(TextView firstRedPacketTitle) {
		this.firstRedPacketTitle = firstRedPacketTitle;
	}

	public final void setFirstRedPacketMessage(TextView firstRedPacketMessage) {
		this.firstRedPacketMessage = firstRedPacketMessage;
	}

	public final void setFirstRedPacketSender(TextView firstRedPacketSender) {
		this.firstRedPacketSender = firstRedPacketSender;
	}

	public final void setSecondRedPacketTitle(TextView secondRedPacketTitle) {
		this.secondRedPacketTitle = secondRedPacketTitle;
	}

	public final void setSecondRedPacketMessage(TextView secondRedPacketMessage) {
		this.secondRedPacketMessage = secondRedPacketMessage;
	}

	public final void setSecondRedPacketSender(TextView secondRedPacketSender) {
		this.secondRedPacketSender = secondRedPacketSender;
	}

	public final void setThirdRedPacketTitle(TextView thirdRedPacketTitle) {
		this.thirdRedPacketTitle = thirdRedPacketTitle;
	}

	public final void setThirdRedPacketMessage(TextView thirdRedPacketMessage) {
		this.thirdRedPacketMessage = thirdRedPacketMessage;
	}

	public final void setThirdRedPacketSender(TextView thirdRedPacketSender) {
		this.thirdRedPacketSender = thirdRedPacketSender;
	}

	public final void setFirstRedPacketTimer(TextView firstRedPacketTimer) {
		this.firstRedPacketTimer = firstRedPacketTimer;
	}

	public final void setSecondRedPacketTimer(TextView secondRedPacketTimer) {
		this.secondRedPacketTimer = secondRedPacketTimer;
	}

	public final void setThirdRedPacketTimer(TextView thirdRedPacketTimer) {
		this.thirdRedPacketTimer = thirdRedPacketTimer;
	}

}
