/*
 * Shows a profile panel for one room member and offers the actions the viewer's level allows
 * against them. onCreate reads the target, viewer and on-mic ids from the launching Intent and
 * looks both members up in the UserListManager group map. It then sets up the LiaoShowPageView,
 * enables or greys out each action button by comparing levels, and starts loading the target's
 * show image. Clicks in onClick send SlotTable commands through CommandSender or open a rename or
 * manage dialog, and most actions end the activity through finishWithResult. Show files arrive
 * through the FileCallback methods, which store them under the external show directory and post
 * message 4016 to the handler.
 */
package com.drarozo.android.project;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.drarozo.android.cache.AppState;
import com.drarozo.android.cache.UserListManager;
import com.drarozo.android.listener.FileCallback;
import com.drarozo.android.overwrite.control.LiaoShowPageView;
import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.SlotTable;
import com.drarozo.android.project.po.UserGroup;
import com.drarozo.android.project.po.UserInfo;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;

public class ToUser_Auth_LiaoShow extends Activity implements OnClickListener, FileCallback
{

	private ImageButton backButton;
	LiaoShowPageView pageView;
	private String targetUserId, targetName;
	/**
	 * firstUserId and secondUserId come from the "firstId" and "secId" extras; onClick refuses the
	 * admin and VIP commands when the target equals either one and shows the on-mic tip instead.
	 */
	private String firstUserId, secondUserId, myUserId;
	/**
	 * currentTab defaults to -1 when the "current_tab" extra is missing and is only handed on to
	 * pageView.init.
	 */
	private int myLoginState, currentTab;
	private UserGroup targetGroup;
	// 自身信息
	private UserInfo myInfo;

	// 关注图标
	private ImageView attentionIcon;
	/**
	 * All ten buttons share this activity as their click listener, and onClick tells them apart by
	 * view id.
	 */
	private Button attentionButton, pokeButton, manageButton, muteButton, blockButton, renameButton, setAdminButton,
			setVipButton, setLevelButton, chatButton;
	/**
	 * One Toast is made in onCreate and reused through setText, then cancelled before the activity
	 * finishes.
	 */
	Toast toast;
	// 容器
	private ViewGroup container;

	String showDirName = File.separatorChar + "show";
	private final int requestType = 400;
	private InputMethodManager inputMethodManager = null;
	// 用户组信息
	Map userGroupMap = null;
	// 关注列表
	private List attentionList = null;
	/**
	 * Filled from getMicOrder; when the viewer's level is 30 or more but not above the target's, a
	 * target found here keeps the VIP button greyed out.
	 */
	private List blockList = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// The no-title feature has to be requested before setContentView, because Android rejects
		// window features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_set_show);

		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

		// setFinishOnTouchOutside exists only from API level 11, so older systems skip it; passing
		// false stops a touch outside the window from closing the activity.
		if (Build.VERSION.SDK_INT >= 11) {
			setFinishOnTouchOutside(false);
		}

		toast = Toast.makeText(ToUser_Auth_LiaoShow.this, "", Toast.LENGTH_SHORT);

		backButton = (ImageButton) findViewById(R.id.showBackButton);
		pageView = (LiaoShowPageView) findViewById(R.id.showView);
		container = (ViewGroup) findViewById(R.id.layout_show_root);
		Intent i = getIntent();
		targetUserId = i.getStringExtra("toid");
		firstUserId = i.getStringExtra("firstId");
		secondUserId = i.getStringExtra("secId");
		myUserId = i.getStringExtra("user_my_id");
		myLoginState = i.getIntExtra("user_my_islogin", 0);
		currentTab = i.getIntExtra("current_tab", -1);

		userGroupMap = UserListManager.getInstance().getUserGroups();
		blockList = UserListManager.getInstance().getMicOrder();
		attentionList = UserListManager.getInstance().getSpecialUserIds();
		myInfo = AppState.getInstance().getUserInfo();

		SlotTable st = new SlotTable();

		attentionIcon = (ImageView) findViewById(R.id.showAttention_image);
		attentionButton = (Button) findViewById(R.id.showAttentionButton);
		pokeButton = (Button) findViewById(R.id.showPokeButton);
		manageButton = (Button) findViewById(R.id.showManageButton);
		muteButton = (Button) findViewById(R.id.showMuteButton);
		blockButton = (Button) findViewById(R.id.showBlockButton);
		renameButton = (Button) findViewById(R.id.showRenameButton);
		setAdminButton = (Button) findViewById(R.id.showAdminButton);
		setVipButton = (Button) findViewById(R.id.showVipButton);
		setLevelButton = (Button) findViewById(R.id.showLevelButton);
		chatButton = (Button) findViewById(R.id.showPrivateButton);

		// setOnClickListener also marks a button clickable, so the setClickable(false) calls
		// further down only work because they come after these lines. If targetGroup is null the
		// method returns first, every button stays clickable, and onClick then reports that the
		// target has left.
		attentionButton.setOnClickListener(this);
		pokeButton.setOnClickListener(this);
		manageButton.setOnClickListener(this);
		muteButton.setOnClickListener(this);
		blockButton.setOnClickListener(this);
		renameButton.setOnClickListener(this);
		setAdminButton.setOnClickListener(this);
		setVipButton.setOnClickListener(this);
		setLevelButton.setOnClickListener(this);
		chatButton.setOnClickListener(this);

		targetGroup = (UserGroup) userGroupMap.get(targetUserId);

		UserGroup mineGroup = (UserGroup) userGroupMap.get(myUserId);

		// The page view is set up before the null check, so it is initialised even when the target
		// is missing from the group map.
		pageView.setSelectedUserId(myUserId);
		pageView.setUserGroup(targetGroup);
		pageView.setSecondUserGroup(mineGroup);
		pageView.init(this, container, inputMethodManager, toast, currentTab);
		backButton.setOnClickListener(new ShowClickListener(this));
		if (targetGroup == null) { return; }
		// 读取用户的昵称
		targetName = targetGroup.getNickname();

		// 自己的级别
		int myLevel = 0;
		// 自己的注册状态
		int myRegisterStatus = 0;
		// A viewer who is not in the room's group map falls back to the level and registration
		// status held in AppState.
		if (mineGroup == null) {
			// 不在用户列表中时直接取自身信息
			myLevel = myInfo.getLevel();
			myRegisterStatus = myInfo.getRegistered();
		} else {
			myLevel = mineGroup.getLevel();
			myRegisterStatus = mineGroup.getRegistered();
		}

		// 对方
		// 对方的级别
		int targetLevel = targetGroup.getLevel();

		// 判断此人是否在关注列表中
		if (attentionList.indexOf(targetUserId) >= 0) {
			attentionIcon.setBackgroundDrawable(getResources().getDrawable(R.drawable.live_bl_icon));
		} else {
			attentionIcon.setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));
		}
		// Private chat is offered only to a registered viewer looking at someone else; an
		// unregistered viewer, or one viewing their own panel, gets a greyed button.
		if ((myRegisterStatus == 1) && !targetUserId.equals(myUserId)) // 自己已注册并且对方不是自己
		{
			chatButton.setClickable(true);
			chatButton.setTextColor(Color.BLACK);
		} else {
			chatButton.setClickable(false);
			chatButton.setTextColor(Color.parseColor("#C9C9C9"));
		}
		// Worked tiers: with viewer level 40 and target 20, this branch runs, manage is enabled
		// because 40 > 30, and set-level is enabled because 20 <= 30. With viewer 30 and target 20
		// it still runs, but manage and set-level stay grey. With viewer 30 and target 35, the
		// next branch runs. Any viewer below 30 falls to the last branch, where all eight action
		// buttons are disabled.
		if (myLevel > targetLevel && myLevel >= 30) {
			pokeButton.setClickable(true);
			muteButton.setClickable(true);
			blockButton.setClickable(true);
			renameButton.setClickable(true);
			setAdminButton.setClickable(true);
			setVipButton.setClickable(true);

			pokeButton.setTextColor(Color.BLACK);
			pokeButton.setTextColor(Color.BLACK);
			muteButton.setTextColor(Color.BLACK);
			blockButton.setTextColor(Color.BLACK);
			renameButton.setTextColor(Color.BLACK);
			setAdminButton.setTextColor(Color.BLACK);
			setVipButton.setTextColor(Color.BLACK);

			if (myLevel > 30) {
				manageButton.setClickable(true);
				manageButton.setTextColor(Color.BLACK);
				if (targetLevel <= 30) {
					setLevelButton.setClickable(true);
					setLevelButton.setTextColor(Color.BLACK);
				} else {
					setLevelButton.setClickable(false);
					setLevelButton.setTextColor(Color.parseColor("#C9C9C9"));
				}
			} else {
				setLevelButton.setClickable(false);
				setLevelButton.setTextColor(Color.parseColor("#C9C9C9"));
				manageButton.setClickable(false);
				manageButton.setTextColor(Color.parseColor("#C9C9C9"));
			}

		} else if (myLevel <= targetLevel && myLevel >= 30) {
			pokeButton.setClickable(false);
			manageButton.setClickable(false);
			muteButton.setClickable(false);
			blockButton.setClickable(false);
			renameButton.setClickable(false);

			setVipButton.setClickable(true);
			setLevelButton.setClickable(false);

			pokeButton.setTextColor(Color.parseColor("#C9C9C9"));
			manageButton.setTextColor(Color.parseColor("#C9C9C9"));
			muteButton.setTextColor(Color.parseColor("#C9C9C9"));
			blockButton.setTextColor(Color.parseColor("#C9C9C9"));
			renameButton.setTextColor(Color.parseColor("#C9C9C9"));

			setVipButton.setTextColor(Color.BLACK);
			setLevelButton.setTextColor(Color.parseColor("#C9C9C9"));

			if (blockList.indexOf(targetUserId) >= 0) {
				setVipButton.setClickable(false);
				setVipButton.setTextColor(Color.parseColor("#C9C9C9"));
			}
		} else {
			pokeButton.setClickable(false);
			manageButton.setClickable(false);
			muteButton.setClickable(false);
			blockButton.setClickable(false);
			renameButton.setClickable(false);
			setAdminButton.setClickable(false);
			setVipButton.setClickable(false);
			setLevelButton.setClickable(false);

			pokeButton.setTextColor(Color.parseColor("#C9C9C9"));
			manageButton.setTextColor(Color.parseColor("#C9C9C9"));
			muteButton.setTextColor(Color.parseColor("#C9C9C9"));
			blockButton.setTextColor(Color.parseColor("#C9C9C9"));
			renameButton.setTextColor(Color.parseColor("#C9C9C9"));
			setAdminButton.setTextColor(Color.parseColor("#C9C9C9"));
			setVipButton.setTextColor(Color.parseColor("#C9C9C9"));
			setLevelButton.setTextColor(Color.parseColor("#C9C9C9"));
		}

		// 如果为注册用户
		if (targetGroup.getRegistered() == 1) {
			int fileType = targetGroup.getPersonImage();
			if (fileType == 1) {
				st.setSize(4015);
				st.setSlots(new Object[] { targetUserId, 99 });
				CommandSender.sendRequest(this, 1, st);
			} else {
				pageView.postDelayedAction("mrm_show_user.png", 0);
			}
		} else {

			pageView.postDelayedAction("mrm_show_visitor.png", 0);
		}

	}

	@Override
	protected void onDestroy()
	{
		// The page view is released before the superclass tears the activity down.
		pageView.release();
		super.onDestroy();
	}

	/**
	 * Receives message 4016 from onFile and onFileChunk.
	 */
	private Handler handler = new ShowMessageHandler(this);

	// 本地已有该show文件时直接显示，否则向服务器请求
	void requestShowFile(String userId, String showMD5, int showType)
	{
		// When the group map is present, an unknown user is ignored, and a type 40 show is ignored
		// for users below level 30. When the map is null, both checks are skipped.
		if (userGroupMap != null) {
			UserGroup group = (UserGroup) userGroupMap.get(userId);
			if (group == null) {
				return;
			}
			int rank = group.getLevel();
			if (showType == 40 && rank < 30) {
				return;
			}
		}
		// With showDirName this gives "<external storage>/drarozo/show".
		File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "drarozo" + showDirName);
		// A missing directory is created and the request goes straight to the server, because no
		// cached file can exist yet.
		if (!dir.exists()) {
			dir.mkdirs();
		} else {
			File showFile = new File(dir, showMD5);
			if (!isInsideDir(dir, showFile)) {
				return;
			}
			if (showFile.exists()) {
				// A cached file is posted with mode 1 and its full path, while the default images
				// in onCreate use mode 0 and a bare file name.
				pageView.postDelayedAction(showFile.getPath(), 1);
				return;
			}
		}
		// Request 4020 is sent both when the directory was just created and when no cached file
		// matches the MD5 name.
		SlotTable st = new SlotTable();
		st.setSize(4020);
		st.setSlots(new Object[] { userId, 99 });
		CommandSender.sendRequest(this, 1, st);
	}

	/**
	 * Compares canonical paths, so a name that resolves outside the show directory gives false.
	 * For example, with dir /sdcard/drarozo/show and name "../x", the file resolves to
	 * /sdcard/drarozo/x, which does not start with "/sdcard/drarozo/show/". The trailing separator
	 * also rejects a sibling such as "/sdcard/drarozo/show2". Any IOException is treated as
	 * outside.
	 */
	private static boolean isInsideDir(File dir, File file)
	{
		try {
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	// 检查昵称中是否含有非法词语
	boolean checkNickname(String nickname)
	{
		// Stops at the first listed word found anywhere in the nickname, shows it in red in the
		// toast and returns false. An empty word list always gives true.
		for (String word : (List<String>) UIBuildActivity.illegalWords) {
			if (nickname.contains(word)) {
				toast.setText(Html.fromHtml("昵称中存在非法词语: <font color='red'>" + word + "</font>"));
				toast.show();
				return false;
			}
		}
		return true;
	}

	/**
	 * onClick passes only 360 (rename) and 370 (manage). Every listener gets the dialog so it can
	 * act on or dismiss it.
	 */
	private Dialog createDialog(int whatDialog)
	{
		Dialog dialog = new Dialog(ToUser_Auth_LiaoShow.this, R.style.dialog);

		View view = null;

		LayoutInflater inflater = LayoutInflater.from(ToUser_Auth_LiaoShow.this);
		Button positiveButton;
		Button negativeButton;
		EditText showText;
		switch (whatDialog) {
		case 360:
			view = inflater.inflate(R.layout.layout_set_dialog_rename, null);

			// The current nickname is prefilled and fully selected on focus, so typing replaces it
			// in one step.
			showText = (EditText) view.findViewById(R.id.dialogRenameView);
			showText.setOnClickListener(new ShowMemberClickListener(this, dialog, view, targetUserId));
			showText.setText(targetName);
			showText.setSelectAllOnFocus(true);
			positiveButton = (Button) view.findViewById(R.id.dialogPositiveButton);
			negativeButton = (Button) view.findViewById(R.id.dialogNegativeButton);
			positiveButton.setOnClickListener(new ShowMemberClickListener(this, dialog, view, targetUserId));
			negativeButton.setOnClickListener(new ShowDialogListener(this, dialog));
			break;
		case 370:
			view = inflater.inflate(R.layout.layout_set_dialog_manage, null);
			Button getMicrogroup = (Button) view.findViewById(R.id.dialogGetMicroGroupButton);

			// The get-microgroup button is shown only for registered targets.
			UserGroup targetMicro = (UserGroup) userGroupMap.get(targetUserId);
			if (targetMicro.getRegistered() == 1) {
				getMicrogroup.setVisibility(View.VISIBLE);
			} else {
				getMicrogroup.setVisibility(View.GONE);
			}
			Button getUserInformation = (Button) view.findViewById(R.id.dialogUserInfoButton);

			Button dirtyHandler = (Button) view.findViewById(R.id.dialogDHButton);
			getMicrogroup.setOnClickListener(new ShowMemberClickListener(this, dialog, view, targetUserId));
			getUserInformation.setOnClickListener(new ShowMemberClickListener(this, dialog, view, targetUserId));
			dirtyHandler.setOnClickListener(new ShowMemberClickListener(this, dialog, view, targetUserId));
			break;
		}
		dialog.setContentView(view);
		return dialog;
	}

	/**
	 * Results need no handling here; show data comes in through onFile and onFileChunk.
	 */
	@Override
	public final void onResult(int what, int requestType, String[] serverInfo)
	{

	}

	@Override
	public final void onFile(String userId, int type, String MD5)
	{
		// Posted immediately, with the user id, MD5 and show type under the keys the handler
		// reads.
		Message msg = handler.obtainMessage(4016);
		Bundle data = new Bundle();
		data.putString("user_id", userId);
		data.putString("show_MD5", MD5);
		data.putInt("showType", type);
		msg.setData(data);
		handler.sendMessage(msg);
	}

	@Override
	public final void onFileChunk(String userId, int type, String MD5, byte[] bitmapData, int fileSize)
	{
		// net data
		try {
			// The chunk is written only if the show directory already exists and the MD5 name
			// stays inside it. FileOutputStream without append replaces any earlier file of that
			// name, and only the first fileSize bytes of bitmapData are written.
			File dir = new File(Environment.getExternalStorageDirectory() + File.separator + "drarozo"
					+ showDirName);
			if (dir.exists()) {
				File showFile = new File(dir, MD5);
				if (isInsideDir(dir, showFile)) {
					FileOutputStream out = new FileOutputStream(showFile);
					try {
						out.write(bitmapData, 0, fileSize);
					} finally {
						out.close();
					}
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The 4016 message is posted 500 ms later whether or not the write succeeded; write
		// failures are only printed.
		Message msg = handler.obtainMessage(4016);
		Bundle data = new Bundle();
		data.putString("user_id", userId);
		data.putString("show_MD5", MD5);
		data.putInt("showType", type);
		msg.setData(data);
		handler.sendMessageDelayed(msg, 500);
	}

	@Override
	public void onClick(View v)
	{
		// The target is looked up again on every click, so a member who has left since onCreate
		// gets the red toast and no command is sent.
		UserGroup targetUser = (UserGroup) userGroupMap.get(targetUserId);
		if (targetUser == null) {
			toast.setText(Html.fromHtml("<font color='red'>此人已经离开房间!</font>"));
			toast.show();
			return;
		}
		Intent intent;
		SlotTable st = new SlotTable();
		switch (v.getId()) {
		// Admin sends 400 with 1, and VIP further down sends 400 with 2. A target on either mic
		// gets the shared tip instead, hidden first so the new text restarts it. Both cases still
		// finish with type 4.
		case R.id.showAdminButton:
			if (targetUserId.equals(firstUserId) || targetUserId.equals(secondUserId)) {
				UIBuildActivity.tipHelper.hide();
				UIBuildActivity.tipHelper.setText(Html.fromHtml("<font color='red'>此人已经在麦上!</font>"));
				UIBuildActivity.tipHelper.show();
			} else {
				st.setSize(400);
				st.setSlots(new Object[] { targetUserId, 1 });
				CommandSender.sendCommand(st);
			}
			finishWithResult(4);
			break;
		case R.id.showManageButton:
			createDialog(370).show();
			break;
		case R.id.showAttentionButton:
			if (!targetUserId.equals(myUserId)) {

				// Toggles the target in the attention list and finishes with type 4; pressing it
				// on one's own panel does nothing and leaves the activity open.
				if (attentionList.indexOf(targetUserId) >= 0) {
					attentionList.remove(targetUserId);
				} else {
					attentionList.add(targetUserId);
				}
				finishWithResult(4);
			}

			break;
		case R.id.showBlockButton:
			st = new SlotTable();
			// With mic permission 0 only a single 350 command with 1 is sent. Otherwise 350 and then
			// 320 are both sent with 0, reusing the same table.
			if (targetUser.getAllowedToTakeMic() == 0) {
				st.setSize(350);
				st.setSlots(new Object[] { targetUserId, 1 });
				CommandSender.sendCommand(st);
			} else {
				st.setSize(350);
				st.setSlots(new Object[] { targetUserId, 0 });
				CommandSender.sendCommand(st);
				st.setSize(320);
				st.setSlots(new Object[] { targetUserId, 0 });
				CommandSender.sendCommand(st);
			}
			finishWithResult(4);
			break;

		case R.id.showPokeButton:
			st.setSize(330);
			st.setSlots(new Object[] { targetUserId, "<±>" });
			CommandSender.sendCommand(st);
			finishWithResult(4);
			break;
		case R.id.showVipButton:
			if (targetUserId.equals(firstUserId) || targetUserId.equals(secondUserId)) {
				UIBuildActivity.tipHelper.hide();
				UIBuildActivity.tipHelper.setText(Html.fromHtml("<font color='red'>此人已经在麦上!</font>"));
				UIBuildActivity.tipHelper.show();
			} else {
				st.setSize(400);
				st.setSlots(new Object[] { targetUserId, 2 });
				CommandSender.sendCommand(st);
			}
			finishWithResult(4);
			break;
		case R.id.showLevelButton:
			st.setSize(380);
			// A target below 30 gets 380 with 1, and one at exactly 30 gets 380 with 0.
			if (targetUser.getLevel() < 30) {
				st.setSlots(new Object[] { targetUserId, 1 });
			} else if (targetUser.getLevel() == 30) {
				st.setSlots(new Object[] { targetUserId, 0 });
			}
			CommandSender.sendCommand(st);
			finishWithResult(4);
			break;
		case R.id.showRenameButton:
			createDialog(360).show();
			break;
		case R.id.showMuteButton:
			// Typing permission 0 sends 1. Any other state sends 0.
			if (targetUser.getAllowedToType() == 0) {
				st.setSize(340);
				st.setSlots(new Object[] { targetUserId, 1 });
			} else {
				st.setSize(340);
				st.setSlots(new Object[] { targetUserId, 0 });
			}
			CommandSender.sendCommand(st);
			finishWithResult(4);
			break;
		// The chat result carries type 3 plus the target's id and nickname, and uses result code 2
		// like finishWithResult. It is sent only when the target is not the viewer.
		case R.id.showPrivateButton:
			if (!targetUserId.equals(myUserId)) {
				intent = new Intent();
				intent.putExtra("type", 3);
				intent.putExtra("toid", targetUserId);
				intent.putExtra("toname", targetName);
				setResult(2, intent);
				toast.cancel();
				super.finish();
			}
			break;

		default:

		}
	}

	/**
	 * Result code is always 2, and the caller tells outcomes apart by the "type" extra: 1 for
	 * back, 4 after an action, while the chat branch sets 3 itself. The toast is cancelled so it
	 * does not stay on screen after the activity closes.
	 */
	public final void finishWithResult(int resultMessage)
	{
		Intent resultData = new Intent();
		resultData.putExtra("type", resultMessage);

		setResult(2, resultData);
		toast.cancel();
		super.finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Only the first back press finishes the activity with type 1; repeated key events from a
		// held button go to the default handling.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finishWithResult(1);
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}

}
