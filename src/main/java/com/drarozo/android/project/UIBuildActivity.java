/*
 * Runs the chat room screen. onCreate reads the current user and room from AppState and the other
 * caches, inflates room_main, and binds the views to listeners. It hands many of those views to a
 * RoomEventHandler, which a RoomMessageHandler and a ChatEventDispatcher feed once the dispatcher
 * is registered with RoomCallbackDispatcher. setLayoutState switches the visible panels, onFling
 * and switchPage swap the notice pages, and openCamera sets up the local preview. Room actions
 * fill the shared SlotTable commandBuilder with a command number and slots and pass it to
 * CommandSender.sendCommand. finish records the visit, resets the public static room state, tears
 * down the helpers and receivers, and may start Loading_Activity to enter another room.
 */
package com.drarozo.android.project;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.drarozo.android.callback.CallbackDispatcher;
import com.drarozo.android.callback.RoomCallbackDispatcher;
import com.drarozo.android.callback2.ItemFactory;
import com.drarozo.android.callback2.PlayerControl;
import com.drarozo.android.callback2.RecordControl;
import com.drarozo.android.media.CameraPreview;
import com.drarozo.android.media.ChatEventDispatcher;
import com.drarozo.android.media.CountdownTextTimer;
import com.drarozo.android.media.ChatMessageFilter;
import com.drarozo.android.media.PcmRecorder;
import com.drarozo.android.media.ShareInfoHolder;
import com.drarozo.android.media.RoomEventHandler;
import com.drarozo.android.media.RoomMessageHandler;
import com.drarozo.android.cache.AppState;
import com.drarozo.android.cache.ImageCache;
import com.drarozo.android.cache.PrefsManager;
import com.drarozo.android.cache.RecentRoomStore;
import com.drarozo.android.cache.ServerConfig;
import com.drarozo.android.cache.StreamCache;
import com.drarozo.android.cache.UserListManager;
import com.drarozo.android.overwrite.control.AutoScrollTextView;
import com.drarozo.android.overwrite.control.Chat_SendMsg;
import com.drarozo.android.overwrite.control.EmoticonPagerAdapter;
import com.drarozo.android.overwrite.control.CarFrameAnimator;
import com.drarozo.android.overwrite.control.EmojiPagerAdapter;
import com.drarozo.android.overwrite.control.FloatingToast;
import com.drarozo.android.overwrite.control.Mrm_AloneBaseAudioSetPop;
import com.drarozo.android.overwrite.control.Mrm_HuaTiSitePop;
import com.drarozo.android.overwrite.control.Mrm_ScreenCustomerSetPOP;
import com.drarozo.android.overwrite.control.Mrm_TokenSetPop;
import com.drarozo.android.overwrite.control.Placeholder;
import com.drarozo.android.overwrite.control.GiftPanel;
import com.drarozo.android.overwrite.control.SharePopup;
import com.drarozo.android.overwrite.control.TextViewExFir;
import com.drarozo.android.overwrite.control.TextViewExSec;
import com.drarozo.android.overwrite.control.VideoDrawView;
import com.drarozo.android.overwrite.control.VideoViewPager;
import com.drarozo.android.overwrite.control.WebChromeDialogClient;
import com.drarozo.android.overwrite.ads.AdRotator;
import com.drarozo.android.overwrite.ads.MessagePresenter;
import com.drarozo.android.overwrite.ads.RoomEntryNotifier;
import com.drarozo.android.overwrite.ads.RoomPoller;
import com.drarozo.android.project.broadcastreceiver.ScreenOffReceiver;
import com.drarozo.android.project.broadcastreceiver.SharsReceiverManager;
import com.drarozo.android.project.notification.NotificationHelper;
import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.CmdResult;
import com.drarozo.android.project.po.MyInfo;
import com.drarozo.android.project.po.RoomInfo;
import com.drarozo.android.project.po.RoomInfo2;
import com.drarozo.android.project.po.SlotTable;
import com.drarozo.android.project.po.UserGroup;
import com.drarozo.android.project.po.UserInfo;
import com.drarozo.android.project.net.ApiKeys;
import com.drarozo.android.project.net.PreferencesHelper;
import com.tencent.mm.sdk.g.a;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity is its own camera picture callback, gesture listener and surface callback. onCreate
 * passes this to the GestureDetector and, when the network state allows, to the preview
 * SurfaceHolder, so taps, flings and surface teardown all come back to the overrides below.
 */
public class UIBuildActivity extends Activity implements Camera.PictureCallback, GestureDetector.OnGestureListener,
		SurfaceHolder.Callback {

	/**
	 * Shared toast for the whole screen. Callers use hide, then the static setText, then show, so
	 * a new message replaces one already on screen. It is assigned in onCreate, so the static
	 * helpers that use it, such as showCameraError, need a created activity.
	 */
	public static FloatingToast tipHelper;
	/**
	 * Public static room state that other classes can read or change. finish writes most of these
	 * back to their start values (cameraState to 1, the two id lists to null), so the next room
	 * starts from a clean slate.
	 */
	public static int sessionFlag = 0;
	public static int viewMode = 1;
	public static int roomMode = 0;
	public static String secondaryId = "";
	public static int selectedIndex = 0;
	public static String pendingMessage = "";
	public static int selectedType = 0;
	public static int superMode = 0;
	public static int tickCount = 0;
	/**
	 * onCreate fills these from comma-separated room strings through splitToList. finish sets
	 * userIdList and roomIdList to null, so any reader between finish and the next onCreate must
	 * allow null.
	 */
	public static List userIdList = new ArrayList();
	public static List roomIdList = new ArrayList();
	public static List illegalWords = new ArrayList();
	public static int scrollState = 0;
	public static int windowState = 0;
	public static int pageIndex = 0;
	public static int cameraState = 0;
	/**
	 * Set to the current time by togglePanels each time it slides the left panel in; finish sets
	 * it back to 0.
	 */
	public static long lastToggleTime = 0L;
	public static int remoteVideoOpen = 0;
	public static int remoteVideoControl = 0;
	public static int pageLock = 0;
	public static int switchState = 0;
	/**
	 * Wall-clock time of entry in milliseconds, set in onCreate. It drives the five-second
	 * back-key guard in onKeyDown, is passed to Chat_SendMsg, and is stored in seconds as the date
	 * of the recent-room record in finish.
	 */
	long enterTime;
	/**
	 * Share SDK handle created in onCreate and registered with the app id. roomConnector receives
	 * it, and finish calls its a() method when it is not null.
	 */
	private a shareApi;	//微信分享
	private RelativeLayout topBar;
	private ViewFlipper flipper;
	private TextView roomIdView;
	private TextView roomNameView;
	private TextView timeView;
	private Button backButton;
	private GestureDetector gestureDetector;
	private RelativeLayout rootLayout;
	private RelativeLayout contentLayout;
	FrameLayout leftPanel;
	FrameLayout rightPanel;
	FrameLayout marqueeFrame;
	AutoScrollTextView marqueeText;
	FrameLayout panelMask;
	View leftDivider;
	View rightDivider;
	CheckBox videoCheck;
	RelativeLayout inputLayer;
	TextView firstIdView;
	private TextView firstNameView;
	private TextView priceView;
	RelativeLayout switchLayout;
	private RelativeLayout shareLayout;
	UserListController switchHandler;
	RelativeLayout extraLayout;
	private CarFrameAnimator extraPanelHelper;
	FrameLayout markerFrame;
	AutoScrollTextView scrollNoticeText;
	private RelativeLayout noticeLayout;
	private ImageView noticeImage;
	private Button helpButton;
	private ImageButton micButton;
	private ImageButton speakerButton;
	CheckBox cameraCheck;
	CheckBox previewCheck;
	CheckBox lockCheck;
	SharePopup audioHelper;
	ShareInfoHolder roomConnector;
	CheckBox muteCheck;
	CheckBox soundCheck;
	private ImageButton faceButton;
	CheckBox bonusCheck;
	private ImageButton lightButton;
	private ImageButton filterButton;
	RelativeLayout secondGroupLayout;
	TextView secondIdView;
	private TextView secondNameView;
	VideoDrawView videoView;
	VideoViewPager videoPager;
	private TextView videoStatusView;
	int frontCameraId;
	private LinearLayout modeLayout;
	private RadioGroup modeGroup;
	RelativeLayout queueLayout;
	RelativeLayout chatLayout;
	private RadioGroup tabGroup;
	private RadioButton orderRadio;
	private RadioButton freeRadio;
	private RadioButton opRadio;
	private RadioButton rotateRadio;
	private RadioButton normalRadio;
	CheckBox recordCheck;
	private TextView countdownTimerView;
	private RelativeLayout sendLayout;
	TextView targetIdView;
	TextView targetNameView;
	private Chat_SendMsg sendMsgView;
	CheckBox giftCheck;
	private ImageButton voiceButton;
	private ImageView hornIcon;
	private ImageButton emojiButton;
	private LayoutInflater inflater;
	RelativeLayout messageLayout;
	RelativeLayout inputBarLayout;
	private ImageButton sendButton;
	CmdResult infoHolder;
	EditText inputEdit;
	private LinearLayout adLayout;
	private WebView leftAdView;
	private WebView rightAdView;
	EmoticonPagerAdapter emoticonHelper;
	EmojiPagerAdapter faceHelper;
	RelativeLayout emotionLayout;
	ViewPager emotionPager;
	ViewGroup emotionDots;
	private ImageButton menuButton;
	Mrm_HuaTiSitePop topicPop;
	private RadioButton leftRadio;
	private RadioButton rightRadio;
	private FrameLayout rankFrame;
	private LinearLayout rankLayout;
	private RelativeLayout rankTopLayout;
	private TextView rank1View;
	private TextView rank2View;
	private TextView rank3View;
	private TextView rank4View;
	private RelativeLayout rankListLayout;
	private TextView rankNameView1;
	private TextView rankNameView2;
	private TextView rankNameView3;
	private TextView rankNameView4;
	private RelativeLayout scoreLayout;
	private TextView scoreView1;
	private TextView scoreView2;
	private TextView scoreView3;
	private TextView scoreView4;
	private ImageView adImage;
	TextViewExFir noticeView;
	private TextViewExSec noticeSecView;
	private Mrm_ScreenCustomerSetPOP screenPop;	//屏蔽用户窗口
	Mrm_AloneBaseAudioSetPop audioSetPop;	//音频参数设置
	private String mediaUrl;
	private String mediaTitle;
	SlotTable commandBuilder;
	int screenWidth;
	int panelHeight;
	GiftPanel slideHelper;
	RelativeLayout bottomLayout;
	private ViewPager slidePager;
	private ViewGroup slideDots;
	Button seatButton1;
	private Button seatButton2;
	private Button seatButton3;
	private Button seatButton4;
	private Button seatButton5;
	private Button seatButton6;
	private Button seatButton7;
	private Button seatButton8;
	private Button seatButton9;
	DisplayMetrics metrics;
	private MessagePresenter sessionManager;
	private RoomEntryNotifier seatManager;
	private AdRotator adManager;
	private RoomPoller pollManager;
	private ImageButton closeButton;
	ImageButton tokenButton;
	Mrm_TokenSetPop tokenPop;
	private ImageButton screenButton;
	public int levelValue;
	private final String logTag = "UIBuildActivity";
	private AppState roomManager = null;
	private com.drarozo.android.callback2.CommandSender eventHandler = null;
	RoomEventHandler controlHub = null;
	RecordControl mediaBridge = null;
	private RoomMessageHandler signalManager = null;
	ItemFactory effectsHelper = null;
	private AudioManager audioManager = null;
	private final int stateIdle = 0;
	private final int stateBusy = 1;
	private final int stateDone = 2;
	Camera camera = null;
	/**
	 * cameraCount comes from Camera.getNumberOfCameras on SDK 9 and up, and stays 0 otherwise.
	 * cameraIndex starts at 0, and onCreate moves it to the last front-facing camera it finds.
	 * openCamera opens the camera at this index.
	 */
	int cameraCount = 0;
	int cameraIndex = 0;
	private SurfaceView previewSurface = null;
	CameraPreview cameraPreview = null;
	SurfaceHolder previewHolder = null;
	/**
	 * Set true by openCamera once the preview display is attached, and set false wherever the
	 * preview callback is removed. openCamera reads it to stop a running preview before it changes
	 * parameters.
	 */
	boolean previewing = false;
	/**
	 * Holds the user-list tab code that onQueueModeChecked sets: -5, 1, -1, 2 or 3 depending on
	 * the tab checked.
	 */
	int currentTabIndex = -1;
	private RoomButtonClickListener clickHandler = null;
	int pendingCount = 0;
	private PlayerControl countdownTimer = null;
	private int timeLimit = 0;
	private int timeBonus = 0;
	private SpannableStringBuilder levelText = new SpannableStringBuilder();
	InputMethodManager inputManager = null;
	int micMode = 1;
	/**
	 * Set by the declaration dialog (280) from the flag character stored at the end of the room
	 * declaration: 1 for a '1' flag, otherwise 2.
	 */
	int cameraMode = 1;
	ServerConfig appConfig = ServerConfig.getInstance();
	UserListManager userGroupManager = null;
	/**
	 * onCreate replaces this map with the recent-room map from RecentRoomStore. Keys are room ids
	 * as Integer and values are RoomInfo2 records. finish reads the current room's key to set the
	 * seat count, then puts the new record under it.
	 */
	private HashMap seatHistory = new HashMap();
	MyInfo myInfo = null;
	UserInfo userInfo = null;
	RoomInfo roomInfo = null;
	String userId = "";
	private String roomNotice = "";
	private PowerManager.WakeLock wakeLock = null;
	private int lockCount = 0;
	/**
	 * Read by onRestart: when it is 1, returning to the screen shows the call-resume dialog.
	 */
	int restartFlag = 0;
	final Handler mainHandler = new Handler();
	long lastSeatTime = 0L;
	long lastPushTime = 0L;
	long lastFrameTime = 0L;
	long lastSendTime = 0L;
	long lastJoinTime = 0L;
	/**
	 * Time of the last accepted user-detail open. openUserDetail only opens a profile when more
	 * than 1500 ms have passed since this value.
	 */
	long lastClickTime = 0L;
	/**
	 * onResume registers the three receivers once, and finish unregisters them. registerReceiver
	 * and unregisterReceiver must stay paired, and receiversRegistered is what keeps onResume from
	 * adding a second registration.
	 */
	private ScreenOffReceiver screenOffReceiver = new ScreenOffReceiver();
	private SharsReceiverManager sharsReceiver = new SharsReceiverManager();
	private BroadcastReceiver phoneStateReceiver = new CallStateReceiver(this);
	private View.OnClickListener seatClickListener = new ToolbarClickListener(this);
	private boolean receiversRegistered = false;
	
	/**
	 * Slides out whichever side panel is currently visible, using its exit animation, and hides
	 * the mask. A panel that is already hidden is left alone, so calling this twice is harmless.
	 * clearPlaybackState calls it when the video page changes.
	 */
	static void hidePanels(UIBuildActivity activity) {
		
		if(activity.leftPanel.getVisibility() == View.VISIBLE) {
			activity.leftPanel.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.left_panel_out));
			activity.leftPanel.setVisibility(View.INVISIBLE);
			activity.panelMask.setVisibility(View.GONE);
		}
		
		if(activity.rightPanel.getVisibility() == View.VISIBLE) {
			activity.rightPanel.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.right_panel_out));
			activity.rightPanel.setVisibility(View.INVISIBLE);
			activity.panelMask.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Flips each side panel independently. A hidden panel slides in and a visible one slides out,
	 * and the mask is hidden only on the way out. With both panels hidden, one call shows both; if
	 * only one was visible, they swap. Only the left panel's slide-in stamps lastToggleTime.
	 */
	static void togglePanels(UIBuildActivity activity) {
		
		if(activity.leftPanel.getVisibility() == View.INVISIBLE) {
			lastToggleTime = System.currentTimeMillis();
			activity.leftPanel.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.left_panel_in));
			activity.leftPanel.setVisibility(View.VISIBLE);
		}else {
			activity.leftPanel.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.left_panel_out));
			activity.leftPanel.setVisibility(View.INVISIBLE);
			activity.panelMask.setVisibility(View.GONE);
		}
		
		if(activity.rightPanel.getVisibility() == View.INVISIBLE) {
			activity.rightPanel.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.right_panel_in));
			activity.rightPanel.setVisibility(View.VISIBLE);
		}else {
			activity.rightPanel.startAnimation(AnimationUtils.loadAnimation(activity, R.anim.right_panel_out));
			activity.rightPanel.setVisibility(View.INVISIBLE);
			activity.panelMask.setVisibility(View.GONE);
		}
	}
	
	// 视频页单击: 显示或隐藏两侧面板
	final void clearLayoutState() {
		togglePanels(this);
	}
	
	// 切换视频页: 收起两侧面板
	final void clearPlaybackState() {
		hidePanels(this);
	}
	
	/**
	 * Leaves the room (160) and enters it again through the room-entry screen, as a room switch
	 * does (see finish()).
	 */
	public static void reconnect(UIBuildActivity activity) {
		// The room id is parked in the user-list manager's filter type. finish reads it back,
		// clears it to 0, and starts Loading_Activity with that id, which is how the same room is
		// entered again after command 160 is sent.
		activity.userGroupManager.setFilterType(Integer.valueOf(activity.roomInfo.getRoomId()).intValue());
		activity.commandBuilder.setSize(160);
		activity.commandBuilder.setSlots(new Object[]{Integer.valueOf(1)});
		CommandSender.sendCommand(activity.commandBuilder);
		activity.finish();
	}
	
	/**
	 * Animates the notice flipper to match pageIndex, which onFling has already updated. At 0 it
	 * shows the previous child with right-push animations; at 1 it shows the next child with
	 * left-push animations. The two radios mirror the page and the status image is cleared. Any
	 * other pageIndex does nothing. The method is synchronized so overlapping flings cannot
	 * interleave the animation setup.
	 */
	final synchronized void switchPage() {
		
		if(pageIndex == 0) {
			flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_right_out));
			flipper.showPrevious();
			leftRadio.setChecked(true);
			rightRadio.setChecked(false);
			adImage.setImageResource(android.R.color.transparent);
		}else if(pageIndex == 1) {
			flipper.setInAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_in));
			flipper.setOutAnimation(AnimationUtils.loadAnimation(this, R.anim.push_left_out));
			flipper.showNext();
			leftRadio.setChecked(false);
			rightRadio.setChecked(true);
			adImage.setImageResource(android.R.color.transparent);
		}
	}
	
	/**
	 * Copies a user id from sourceView into the chat-target views. An empty id selects everyone:
	 * id "0" with the label 所有人. The user's own id is ignored. A known id sets both views, while
	 * an id with no UserGroup sets the id but keeps the previous name.
	 */
	static void selectTarget(UIBuildActivity activity, TextView sourceView, TextView idView, TextView nameView) {
		
		String id = sourceView.getText().toString();
		
		if(!"".equals(id)) {
			
			if(!id.equals(activity.userId)) {
				idView.setText(id);
				UserGroup group = UserListManager.getUserGroup(id);
				
				if(group != null)
					nameView.setText(group.getNickname());
			}
		}else {
			idView.setText("0");
			nameView.setText("所有人");
		}
	}
	
	/**
	 * Splits a comma-separated string into a new mutable list, and returns an empty list for null
	 * or "". String.split keeps inner empty fields but drops trailing ones, so "a,,b" gives [a,
	 * "", b] and "a,b," gives [a, b].
	 */
	private static List splitToList(String target) {
	
		List list = new ArrayList();
		
		if(target != null && target.length() > 0) {
			
			String array[] = target.split(",");
			
			for(int i = 0; i < array.length; i++) {
				list.add(array[i]);
			}
			
			return list;
			
		}else
			
			return list;
	}
	
	/**
	 * Sets all nine gift-tab buttons back to the normal background. Callers then mark one button
	 * as selected, as onActivityResult does with seatButton1 before it opens the gift panel.
	 */
	final void resetSeatBackgrounds() {
		
		seatButton1.setBackgroundDrawable(getResources().getDrawable(R.drawable.gift_tab_normal));
		seatButton2.setBackgroundDrawable(getResources().getDrawable(R.drawable.gift_tab_normal));
		seatButton3.setBackgroundDrawable(getResources().getDrawable(R.drawable.gift_tab_normal));
		seatButton4.setBackgroundDrawable(getResources().getDrawable(R.drawable.gift_tab_normal));
		seatButton5.setBackgroundDrawable(getResources().getDrawable(R.drawable.gift_tab_normal));
		seatButton6.setBackgroundDrawable(getResources().getDrawable(R.drawable.gift_tab_normal));
		seatButton7.setBackgroundDrawable(getResources().getDrawable(R.drawable.gift_tab_normal));
		seatButton8.setBackgroundDrawable(getResources().getDrawable(R.drawable.gift_tab_normal));
		seatButton9.setBackgroundDrawable(getResources().getDrawable(R.drawable.gift_tab_normal));
	}
	
	/**
	 * Puts the room's lower panels into one of nine arrangements. 0 is text entry with messages
	 * and the input bar. 1 is the emoticon grid. 2 is the gift panel below the messages. 3 to 5
	 * show the video area and mode bar with the messages hidden. 6 toggles the messages. 7 shows
	 * them, switched to the queue mode, and 8 shows them as they are. Any other value changes
	 * nothing.
	 */
	final void setLayoutState(int state) {
		
		switch (state) {
			
		case 0 :
			contentLayout.setVisibility(View.GONE);
			modeLayout.setVisibility(View.GONE);
			messageLayout.setVisibility(View.VISIBLE);
			inputBarLayout.setVisibility(View.VISIBLE);
			emotionLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			break;
			
		case 1 :
			// Every state except 0 hides the soft keyboard first. State 0 leaves it up because it
			// shows the input bar the user is typing into.
			if(inputManager.isActive())
				inputManager.hideSoftInputFromWindow(inputEdit.getApplicationWindowToken(), 0);
			contentLayout.setVisibility(View.GONE);
			modeLayout.setVisibility(View.GONE);
			// The emoticon state leaves messageLayout and inputBarLayout as they were, so the grid
			// opens below the text being typed.
			emotionLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.GONE);
			break;
			
		case 2 :
			if(inputManager.isActive())
				inputManager.hideSoftInputFromWindow(inputEdit.getApplicationWindowToken(), 0);
			contentLayout.setVisibility(View.GONE);
			modeLayout.setVisibility(View.GONE);
			messageLayout.setVisibility(View.VISIBLE);
			inputBarLayout.setVisibility(View.GONE);
			emotionLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.VISIBLE);
			break;
			
		// States 3, 4 and 5 give the same visible result; back keys, onRestart and other callers
		// use 3 to collapse everything back to the video view.
		case 3 :
			if(inputManager.isActive())
				inputManager.hideSoftInputFromWindow(inputEdit.getApplicationWindowToken(), 0);
			contentLayout.setVisibility(View.VISIBLE);
			modeLayout.setVisibility(View.VISIBLE);
			messageLayout.setVisibility(View.GONE);
			inputBarLayout.setVisibility(View.GONE);
			emotionLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			break;
			
		case 4 :
			if(inputManager.isActive())
				inputManager.hideSoftInputFromWindow(inputEdit.getApplicationWindowToken(), 0);
			contentLayout.setVisibility(View.VISIBLE);
			modeLayout.setVisibility(View.VISIBLE);
			messageLayout.setVisibility(View.GONE);
			inputBarLayout.setVisibility(View.GONE);
			emotionLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			break;
			
		case 5 :
			if(inputManager.isActive())
				inputManager.hideSoftInputFromWindow(inputEdit.getApplicationWindowToken(), 0);
			contentLayout.setVisibility(View.VISIBLE);
			modeLayout.setVisibility(View.VISIBLE);
			inputBarLayout.setVisibility(View.GONE);
			messageLayout.setVisibility(View.GONE);
			emotionLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			break;
			
		case 6 :	//单击屏幕
			if(inputManager.isActive())
				inputManager.hideSoftInputFromWindow(inputEdit.getApplicationWindowToken(), 0);
			contentLayout.setVisibility(View.VISIBLE);
			modeLayout.setVisibility(View.VISIBLE);
			inputBarLayout.setVisibility(View.GONE);
			emotionLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			
			// A single tap toggles the message panel.
			if(messageLayout.getVisibility() == View.GONE) {
				messageLayout.setVisibility(View.VISIBLE);
			}
			else
				messageLayout.setVisibility(View.GONE);
			
			break;
			
		case 7 :
			if(inputManager.isActive())
				inputManager.hideSoftInputFromWindow(inputEdit.getApplicationWindowToken(), 0);
			contentLayout.setVisibility(View.VISIBLE);
			modeLayout.setVisibility(View.VISIBLE);
			inputBarLayout.setVisibility(View.GONE);
			emotionLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			
			// The queue mode is checked only when the message panel was hidden. If it was already
			// visible, the mode radio keeps whatever the user chose.
			if(messageLayout.getVisibility() == View.GONE) {
				modeGroup.check(R.id.mode_queue);
				messageLayout.setVisibility(View.VISIBLE);
			}
			break;
			
		case 8 :
			if(inputManager.isActive())
				inputManager.hideSoftInputFromWindow(inputEdit.getApplicationWindowToken(), 0);
			contentLayout.setVisibility(View.VISIBLE);
			modeLayout.setVisibility(View.VISIBLE);
			messageLayout.setVisibility(View.VISIBLE);
			inputBarLayout.setVisibility(View.GONE);
			emotionLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			break;
			
		default :
			break;
		}
	}
	
	/**
	 * Stores the nickname under customerName only for a guest (islogin 0). A logged-in user still
	 * reaches saveConfig, but with an empty map. synchronized keeps two calls from interleaving.
	 */
	private synchronized void reportCustomerName(String customerName) {
		
		HashMap dataMap = new HashMap();
		
		if(myInfo.getIslogin() == 0) {
			
			dataMap.put("customerName", customerName);
		}
		
		PreferencesHelper.saveConfig(this, dataMap);
	}
	
	/**
	 * Handles a check in the user-list tab group. The order tab hides switchLayout, and the other
	 * four tabs show it. Each tab stores its own code in currentTabIndex and forwards its id to
	 * the list controller. Unknown ids are ignored.
	 */
	static void onQueueModeChecked(UIBuildActivity activity, int checkedId) {
		
		switch(checkedId) {
		
		case R.id.user_tab_order :
			activity.switchLayout.setVisibility(View.GONE);
			activity.currentTabIndex = -5;
			activity.switchHandler.selectTab(R.id.user_tab_order);
			break;
			
		case R.id.user_tab_free :
			activity.switchLayout.setVisibility(View.VISIBLE);
			activity.currentTabIndex = 1;
			activity.switchHandler.selectTab(R.id.user_tab_free);
			break;
			
		case R.id.user_tab_normal :
			activity.switchLayout.setVisibility(View.VISIBLE);
			activity.currentTabIndex = -1;
			activity.switchHandler.selectTab(R.id.user_tab_normal);
			break;
			
		case R.id.user_tab_op :
			activity.switchLayout.setVisibility(View.VISIBLE);
			activity.currentTabIndex = 2;
			activity.switchHandler.selectTab(R.id.user_tab_op);
			break;
			
		case R.id.user_tab_rotate :
			activity.switchLayout.setVisibility(View.VISIBLE);
			activity.currentTabIndex = 3;
			activity.switchHandler.selectTab(R.id.user_tab_rotate);
			break;
			
		default :
			break;
		}
	}
	
	/**
	 * Mirrors three room flags onto the admin check boxes. Text chat allowed (1) checks muteCheck,
	 * video allowed (1) checks soundCheck, and a lock status of exactly 404 checks bonusCheck. Any
	 * other value unchecks the box.
	 */
	static void syncRoomChecks(UIBuildActivity activity) {
		
		if(activity.roomInfo.getAllowChatText() == 1)
			activity.muteCheck.setChecked(true);
		else
			activity.muteCheck.setChecked(false);
		
		if(activity.roomInfo.getAllowVideo() == 1)
			activity.soundCheck.setChecked(true);
		else
			activity.soundCheck.setChecked(false);
		
		if(activity.roomInfo.getLockStatus() == 404)
			activity.bonusCheck.setChecked(true);
		else
			activity.bonusCheck.setChecked(false);
	}
	
	/**
	 * Shows the fixed no-camera message through the shared toast. Every failure path in openCamera
	 * ends here and then returns without touching the preview.
	 */
	private static void showCameraError() {
		
		tipHelper.hide();
		FloatingToast.setText("未发现摄像头硬件设备,或摄像头异常!");
		tipHelper.show();
	}
	
	/**
	 * Opens the selected camera and starts the local preview. It picks the camera, chooses a
	 * preview size and frame rate, sets portrait orientation, attaches the preview surface, and
	 * starts the preview in the video slot that matches the user's mic position. Any failure to
	 * open or attach shows the camera error and returns early, with previewing left false.
	 */
	static void openCamera(UIBuildActivity activity) {
		
		if(Build.VERSION.SDK_INT >= 9) {
			
			// With several cameras, any open camera is released first, so a camera switch reopens
			// at the new cameraIndex. With exactly one camera, it opens only when none is open.
			// With zero cameras, it shows the error.
			if(activity.cameraCount > 1) {
				
				if(activity.camera != null) {
					activity.camera.setPreviewCallback(null);
					activity.previewing = false;
					activity.cameraPreview.release();
				}
				
				try {
					activity.camera = Camera.open(activity.cameraIndex);
					activity.cameraPreview.setRotation(activity.cameraIndex);
				}catch(Exception e) {
					Log.e("TAG", "fail to connect Camera", e);
					showCameraError();
					return;
				}
			}else {
				
				if(activity.cameraCount != 1) {
					showCameraError();
					return;
				}
				
				if(activity.camera == null) {
					
					try {
						activity.camera = Camera.open(activity.cameraIndex);
						activity.cameraPreview.setRotation(activity.cameraIndex);
					}catch(Exception e) {
						Log.e("TAG", "fail to connect Camera", e);
						showCameraError();
						return;
					}
				}
			}
		}else if(activity.camera == null) {
			
			// Below SDK 9 there is no camera index, so the default camera is opened and the
			// preview gets rotation -1.
			try {
				activity.camera = Camera.open();
				activity.cameraPreview.setRotation(-1);
			}catch(Exception e) {
				Log.e("TAG", "fail to connect Camera", e);
				showCameraError();
				return;
			}
		}
		
		// The list is sorted with CameraSizeComparator. With more than two sizes the second entry
		// is used, otherwise the first. For example, with three sizes the entry at index 1 is
		// taken.
		List supportedPreviewSizes = activity.camera.getParameters().getSupportedPreviewSizes();
		Collections.sort(supportedPreviewSizes, new CameraSizeComparator(activity));
		List<Integer> frameRates = activity.camera.getParameters().getSupportedPreviewFrameRates();
		Camera.Size size;
		
		if(supportedPreviewSizes.size() > 2)
			size = (Camera.Size) supportedPreviewSizes.get(1);
		else
			size = (Camera.Size) supportedPreviewSizes.get(0);
		
		int width = size.width;
		int height = size.height;
		int frameRate;
		
		//取不低于10帧的最小帧率
		if(frameRates.get(0).intValue() > frameRates.get(frameRates.size() - 1).intValue()) {
			
			// Takes the lower end of the supported frame-rate list and, if it is under 10, the
			// next one in. For an ascending list [5, 15, 30], 5 is under 10, so index 1 gives 15.
			// For a descending list [30, 15, 5], the last value 5 is under 10, so index size-2
			// gives 15. The replacement value is not checked again.
			frameRate = frameRates.get(frameRates.size() - 1).intValue();
			
			if(frameRate < 10)
				frameRate = frameRates.get(frameRates.size() - 2).intValue();
		}else {
			
			frameRate = frameRates.get(0).intValue();
			
			if(frameRate < 10)
				frameRate = frameRates.get(1).intValue();
		}
		
		// A running preview is stopped before the parameters are rewritten.
		if(activity.previewing)
			activity.cameraPreview.stopPreview();
		
		Camera.Parameters parameters = activity.camera.getParameters();
		
		// On reported SDK 8 and up, the 90-degree display orientation is set directly, along with
		// portrait orientation and rotation parameters. On older versions setDisplayOrientation is
		// looked up by reflection, and a failure is only printed, so the preview still starts
		// unrotated.
		if(ServerConfig.getMobileInfo().getSdk() >= 8) {
			activity.camera.setDisplayOrientation(90);
			parameters.set("orientation", "portrait");
			parameters.set("rotation", 90);
		}else {
			
			Camera target = activity.camera;
			
			try {
				Method method = target.getClass().getMethod("setDisplayOrientation", int.class);
				
				if(method != null)
					method.invoke(target, 90);
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		// The same width and height go to both the camera and cameraPreview, so the frames
		// cameraPreview handles match the size the camera produces.
		parameters.setPreviewSize(width, height);
		new StringBuilder("minWidth===:").append(width).append("/minHeight==:").append(height).append("/frameRates==:")
				.append(frameRate).append("/frameRateslist:").append(frameRates.toString());
		activity.cameraPreview.setDisplaySize(width, height);
		parameters.setPreviewFrameRate(frameRate);
		
		// Autofocus is turned on only when the camera lists "auto" among its focus modes. Setting
		// an unsupported mode would make setParameters fail.
		if(parameters.getSupportedFocusModes().contains("auto"))
			parameters.setFocusMode("auto");
		
		activity.camera.setParameters(parameters);
		
		// Attaching the preview display can throw. In that case the camera stays open, previewing
		// stays false, and the error toast is shown.
		try {
			activity.camera.setPreviewDisplay(activity.previewHolder);
			activity.cameraPreview.setCamera(activity.camera);
		}catch(Exception e) {
			e.printStackTrace();
			showCameraError();
			return;
		}
		
		activity.previewing = true;
		
		// The preview starts in slot 1 when the user holds the first mic and in slot 2 for the
		// second. If the user holds neither, nothing starts even though previewing is now true.
		if(activity.firstIdView.getText().toString().equals(activity.userId))
			activity.cameraPreview.startPreview(1, activity.videoPager);
		else if(activity.secondIdView.getText().toString().equals(activity.userId))
			activity.cameraPreview.startPreview(2, activity.videoPager);
	}
	
	/**
	 * Builds, but does not show, the leave confirmation. Type "0" asks about leaving the room, and
	 * any other type asks about leaving for a new room. The confirm listener receives the type and
	 * 1, and the cancel listener always receives "0" and 0.
	 */
	public final AlertDialog createLeaveDialog(String type) {
		
		AlertDialog dialog = null;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(null);
		
		if(type.equals("0")) 
			builder.setMessage("您确定要离开房间吗?");
		else
			builder.setMessage("是否退出当前房间并进入新房间?");
		
		builder.setPositiveButton("确认", new ConfirmDialogListener(this, type, 1));
		builder.setNegativeButton("取消", new ConfirmDialogListener(this, "0", 0));
		
		dialog = builder.create();
		
		return dialog;
	}
	
	/**
	 * Builds a RoomDialog-styled dialog for a room setting id: 270 mic time, 280 declaration, 292
	 * mic mode, 310 lock, 3101 unlock, 10020 poll. Listeners built with the view read their inputs
	 * from it, while cancel buttons get only the dialog. The caller shows the returned dialog.
	 */
	public final Dialog createDialog(int id) {
		
		View view = null;
		Dialog dialog = new Dialog(this, R.style.RoomDialog);
		
		switch(id) {
		
		case 270 : {
			view = inflater.inflate(R.layout.mic_time_dialog, null);
			EditText editText = (EditText) view.findViewById(R.id.mic_time_input);
			// The field starts with the room's current mic duration as text, so an untouched OK
			// resubmits the same value.
			editText.setText("" + roomInfo.getMicDuration());
			editText.setOnClickListener(new RoomSettingsListener(this, dialog, view));
			((Button) view.findViewById(R.id.mic_time_ok)).setOnClickListener(new RoomSettingsListener(this, dialog, view));
			((Button) view.findViewById(R.id.mic_time_cancel)).setOnClickListener(new RoomSettingsListener(this, dialog));
			break;
		}
			
		case 280 : {
			view = inflater.inflate(R.layout.declaration_dialog, null);
			final EditText editText = (EditText)view.findViewById(R.id.declaration_input);
			final TextView modeButton = (TextView)view.findViewById(R.id.declaration_mode);
			// modeButton toggles its own background through ToggleBackgroundClickListener; the
			// branch below sets its starting background from the stored flag.
			modeButton.setOnClickListener(new ToggleBackgroundClickListener(this));
			String text = roomInfo.getDeclaration();
			String declaration;
			
			//宣言末尾11个字符为设置信息
			if(text.length() > 11) {
				
				declaration = text.substring(0, (text.length() - 11));
				// The flag sits at index 7 of the 11-character tail. For a 20-character
				// declaration, the tail is indexes 9 to 19, the flag is index 16, and the text
				// shown for editing is indexes 0 to 8. A '1' flag, as command 280 writes it, sets
				// cameraMode 1; any other character sets cameraMode 2.
				if(text.substring((text.length() - 11)).charAt(7) == '1') {
					
					cameraMode = 1;
					modeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.camera_mode_one));
				}else {
					
					cameraMode = 2;
					modeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.camera_mode_two));
				}
			}else {
				text.substring(0, text.length());
				declaration = "";
			}
			
			editText.setText(declaration);
			((Button) view.findViewById(R.id.declaration_ok)).setOnClickListener(new RoomSettingsListener(this, dialog, view));
			((Button) view.findViewById(R.id.declaration_cancel)).setOnClickListener(new RoomSettingsListener(this, dialog));
			break;
		}
			
		case 292 :
			view = inflater.inflate(R.layout.mic_mode_dialog, null);
			((Button) view.findViewById(R.id.mic_mode_grab)).setOnClickListener(new RoomSettingsListener(this, dialog, view));
			((Button) view.findViewById(R.id.mic_mode_queue)).setOnClickListener(new RoomSettingsListener(this, dialog, view));
			((Button) view.findViewById(R.id.mic_mode_op)).setOnClickListener(new RoomSettingsListener(this, dialog, view));
			break;
			
		case 310 :
			view = inflater.inflate(R.layout.lock_room_dialog, null);
			((EditText) view.findViewById(R.id.lock_password)).setOnClickListener(new RoomSettingsListener(this, dialog, view));
			((Button) view.findViewById(R.id.lock_ok)).setOnClickListener(new RoomSettingsListener(this, dialog, view));
			((Button) view.findViewById(R.id.lock_cancel)).setOnClickListener(new RoomSettingsListener(this, dialog));
			break;
			
		case 3101 :
			view = inflater.inflate(R.layout.unlock_room_dialog, null);
			((Button) view.findViewById(R.id.unlock_ok)).setOnClickListener(new RoomSettingsListener(this, dialog, view));
			((Button) view.findViewById(R.id.unlock_change)).setOnClickListener(new RoomSettingsListener(this, dialog, view));
			((Button) view.findViewById(R.id.unlock_cancel)).setOnClickListener(new RoomSettingsListener(this, dialog));
			break;
			
		case 10020 :
            view = this.inflater.inflate(R.layout.poll_dialog, null);
            ((Button)view.findViewById(R.id.poll_dialog_ok)).setOnClickListener(new RoomSettingsListener(this, dialog));
            break;
			
		default :
			break;
		}
		
		// The content view is the layout inflated by the matching case.
		dialog.setContentView(view);
		return dialog;
	}
	
	/**
	 * Opens the profile screen for a user in the room, throttled to one open per 1500 ms. For
	 * example, a click 1200 ms after the last accepted one only shows the too-frequent toast. The
	 * id "0" (everyone) does nothing. A user who has left shows a toast. The result comes back to
	 * onActivityResult under request code 100.
	 */
	public final void openUserDetail(int sourceFlag, String userId) {
		
		long currentTime = System.currentTimeMillis();
		
		if(currentTime - lastClickTime > 1500L) {
			
			lastClickTime = currentTime;
			UserGroup group = (UserGroup) UserListManager.getUserGroups().get(userId);
			
			// Only the first click of a burst updates lastClickTime, so repeated fast taps do not
			// push the throttle window forward.
			if(!"0".equals(userId))
				if(group != null) {
					Intent intent = new Intent();
					intent.putExtra("toid", userId);
					intent.putExtra("user_my_islogin", myInfo.getIslogin());
					intent.putExtra("user_my_id", UIBuildActivity.this.userId);
					intent.putExtra("firstId", firstIdView.getText().toString());
					intent.putExtra("secId", secondIdView.getText().toString());
					intent.putExtra("current_tab", sourceFlag);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
					intent.setClass(this, ToUser_Auth_LiaoShow.class);
					startActivityForResult(intent, 100);
				}else {
					tipHelper.hide();
					FloatingToast.setText("用户已离开房间!");
					tipHelper.show();
				}
		}else {
			
			tipHelper.hide();
			FloatingToast.setText(Html.fromHtml("<font color='red'>操作太频繁,请稍后!</font>"));
			tipHelper.show();
		}
	}
	
	/**
	 * Sets the chat target and opens the message panel in queue mode (state 7). A null provider
	 * means everyone ("0"). An unknown provider id, or the user's own id, changes nothing. In
	 * super mode, guests are stopped with a toast before any of this runs.
	 */
	public final void switchGift(Object providerId) {
		
		if(superMode == 1 && myInfo.getIslogin() == 0) {
			tipHelper.hide();
			FloatingToast.setText(Html.fromHtml("<font color='#FF0000'>超级模式中,游客无法操作!</font>"));
			tipHelper.show();
		}
		else if(providerId != null) {
			
			UserGroup group = UserListManager.getUserGroup(providerId.toString());
			
			if(group != null && !providerId.toString().equals(userId)) {
				targetIdView.setText(providerId.toString());
				targetNameView.setText(group.getNickname());
				setLayoutState(7);
			}
		}else {
			targetIdView.setText("0");
			targetNameView.setText("所有人");
			setLayoutState(7);	
		}
		
	}
	
	/**
	 * Runs before onKeyDown. Every back key event collapses the layout to state 3, so when
	 * onKeyDown sees the back key, the emoticon and gift panels are already gone and it goes
	 * straight to the leave path.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK)
			setLayoutState(3);
		
		return super.dispatchKeyEvent(event);
	}
	
	@Override
	public void finish() {
		
		// Clearing this first makes a later onStop skip its video-off commands, since onStop
		// checks it for null.
		CallbackDispatcher.uiBuildActivity = null;
		int roomKey = Integer.valueOf(roomInfo.getRoomId());
		// Builds the recent-room record: room id, trimmed name, and entry time in seconds. For
		// example, an enterTime of 12,345,678 ms is stored as 12,345.
		RoomInfo2 record = new RoomInfo2();
		record.setRoomId(Integer.valueOf(roomKey));
		record.setRoomName(roomInfo.getRoomName().trim());
		record.setDate(Long.valueOf(enterTime / 1000L));
		
		// The seat count is 2 when the room already had a record from an earlier visit, and 1 on
		// the first visit.
		if(seatHistory.keySet().contains(roomKey))
			record.setSeatCount(2);
		else
			record.setSeatCount(1);
		
		// When the user is still in the room's user list, the nickname is saved as the guest name.
		// The user id is added to the record only if the user owns cars.
		UserGroup group = UserListManager.getUserGroup(userId);
		
		if(group != null) {
			reportCustomerName(group.getNickname());
			
			if(!"".equals(group.getOwnedCarIds()))
				record.addUserId(userId);
		}
		
		seatHistory.put(roomKey, record);
		adManager.destroy(adLayout);
		userGroupManager.resetState();
		sessionManager.shutdown();
		countdownTimer.release();
		
		// The lock is released only if it is still held; on SDK 17 and up there is no lock and
		// this is skipped.
		if(wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
			wakeLock = null;
		}
		
		seatManager.shutdown();
		
		// pollManager exists only for users above level 50, hence the null check.
		if(pollManager != null)
			pollManager.stop();
		
		//重置房间静态状态
		sessionFlag = 0;
		viewMode = 1;
		roomMode = 0;
		pageIndex = 0;
		selectedType = 0;
		scrollState = 0;
		windowState = 0;
		superMode = 0;
		tickCount = 0;
		lastToggleTime = 0L;
		selectedIndex = 0;
		remoteVideoOpen = 0;
		remoteVideoControl = 0;
		userIdList = null;
		roomIdList = null;
		cameraState = 1;
		// The audio recorder is destroyed after the static state reset. The camera preview is
		// released only if a camera was opened.
		mediaBridge.destroy();
		
		if(camera != null)
			cameraPreview.release();
		
		if(shareApi != null)
			shareApi.a();
		
		// Detaches the ChatEventDispatcher chain registered in onCreate, so no more room callbacks
		// reach this activity's handlers. The join and send states go back to 1, the values
		// onStart set to 0.
		RoomCallbackDispatcher.setCallbackListener(null);
		roomManager.setJoinState(1);
		roomManager.setSendState(1);
		AppState.stopChat();
		AppState.clearState();
		
		// 切换房间(或重连): 进入记下的房间; 4 是 RotationHandler 的强制退出, 不进房
		int nextRoom = userGroupManager.getFilterType();
		// The filter type is cleared right after it is read, so the parked room id is used only
		// once.
		userGroupManager.setFilterType(0);
		if(nextRoom != 0 && nextRoom != 4) {
			Intent intent = new Intent(this, Loading_Activity.class);
			intent.putExtra("roomId", String.valueOf(nextRoom));
			startActivity(intent);
		}
		// Unregisters the three receivers that onResume registered; the app-level activity list
		// then drops this activity.
		unregisterReceiver(sharsReceiver);
		unregisterReceiver(phoneStateReceiver);
		unregisterReceiver(screenOffReceiver);
		((LiaoMoblie) getApplication()).removeActivity(this);
		System.gc();
		super.finish();
	}
	
	/**
	 * Switches on resultCode, not requestCode, so any child screen returning these codes is
	 * handled the same way. Codes 1 and 2 read extras and so need a non-null Intent, while codes 0
	 * and 3430 do not touch it.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		switch(resultCode) {
		
		case 1 : 
			
			// Type 0 only re-enables the target row. Type 1 sets the target to the returned id and
			// name. Type 5 resets the target to everyone. Other types change nothing.
			int type = data.getIntExtra("type", 0);
			
			if(type == 0)
				sendLayout.setEnabled(true);
			else if(type == 1) {
				
				String targetId = data.getStringExtra("toTarget_id");
				String targetName = data.getStringExtra("toTarget_name");
				targetIdView.setText(targetId);
				targetNameView.setText(targetName);
				sendLayout.setEnabled(true);
				
            }else if(type == 5) {
            	
                targetIdView.setText("0");
                targetNameView.setText("所有人");
                sendLayout.setEnabled(true);
            }
			break;
			
		case 2 :
				
				// Action 2 resets the target to everyone. Action 3 takes the returned user as gift
				// target, switches to queue mode, reloads myInfo, and opens the gift panel for a
				// logged-in user who has chosen someone other than everyone.
				int action = data.getIntExtra("type", 0);
				sendLayout.setEnabled(true);
				
				if(action == 2) {
					targetIdView.setText("0");
					targetNameView.setText("所有人");
				}
				else if(action == 3){
					modeGroup.check(R.id.mode_queue);
					String targetId = data.getStringExtra("toid");
					String targetNmae = data.getStringExtra("toname");
					targetIdView.setText(targetId);
					targetNameView.setText(targetNmae);
					PrefsManager.getInstance();
					myInfo = PrefsManager.getMyInfo();
					
					if(myInfo.getIslogin() == 1) {
						
						if(targetIdView.getText().toString().equals("0")) {
							tipHelper.hide();
							FloatingToast.setText(Html.fromHtml("<font color='red'>请选择一个送礼对象!&nbsp;</font>"));
							tipHelper.show();
						}else {
							
							resetSeatBackgrounds();
							
							// In token mode, token state 1 opens the token popup and states 0 and
							// -1 open the gift panel. Any other state does nothing. Outside token
							// mode the gift panel always opens.
							if(myInfo.getIsTokenMode() == 1) 
								
								switch(myInfo.getTokenState()) {
								
								case 0 :
									setLayoutState(2);
									seatButton1.setBackgroundResource(R.drawable.gift_tab_selected);
									slideHelper.showGiftPanel(targetIdView);
									break;
									
								case 1 :
									if(tokenPop != null)
										tokenPop.show(myInfo.getMyId());
									break;
									
								case -1 :
									setLayoutState(2);
									seatButton1.setBackgroundResource(R.drawable.gift_tab_selected);
									slideHelper.showGiftPanel(targetIdView);
									break;
								}else {
									setLayoutState(2);
									seatButton1.setBackgroundResource(R.drawable.gift_tab_selected);
									slideHelper.showGiftPanel(targetIdView);
								}
						}
					}else {
						tipHelper.hide();
						FloatingToast.setText(Html.fromHtml("<font color='red'>您还没有登录,请先登录!&nbsp;</font>"));
						tipHelper.show();
					}
				}
			break;
			
		case 3430 : 
			
			// The red-packet missed result is shown through the event handler with the failure
			// background.
			String msg = getString(R.string.redpacket_missed);
			controlHub.showMoneyBagResult(R.drawable.moneybag_fail_bg, msg);
			break;
			
		case 0 :
			// A plain return scrolls the public chat back to its newest line.
			noticeView.scrollToBottom();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		// Feature 1 is Window.FEATURE_NO_TITLE, and it has to be requested before setContentView.
		this.requestWindowFeature(1);
        super.onCreate(savedInstanceState);
        // Publishing this instance before the views exist lets other code reach the activity as
        // soon as it is created; finish clears it.
        CallbackDispatcher.uiBuildActivity = this;
        setContentView(R.layout.room_main);
        ((LiaoMoblie)this.getApplication()).addActivity(this);
        
        // On SDK 17 and up, the window flag FLAG_KEEP_SCREEN_ON keeps the screen on. Older
        // versions take a dim wake lock instead, and finish() releases that lock.
        if(Build.VERSION.SDK_INT >= 17)
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        else if(this.wakeLock == null) {
            this.wakeLock = ((PowerManager)this.getSystemService(Context.POWER_SERVICE)).newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "MY LOCK");
            if(this.wakeLock != null)
                this.wakeLock.acquire();
        }
		inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);	
		audioManager = (AudioManager)this.getSystemService(AUDIO_SERVICE);
		metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		gestureDetector = new GestureDetector(this, this);
		inflater = LayoutInflater.from(this);
		enterTime = System.currentTimeMillis();
		screenWidth = metrics.widthPixels;
		// The content area height is 86/105 of the screen width, using integer division. A width
		// of 720 gives 61920 / 105 = 589. onStart applies it to contentLayout.
		panelHeight = 86 * screenWidth / 105;
		roomManager = AppState.getInstance();
		userInfo = AppState.getUserInfo();
		roomInfo = AppState.getRoomInfo();
		// The list manager is set up for the current user before the lists below read the room's
		// user groups.
		userGroupManager = UserListManager.setCurrentUser(userInfo.getUserId());
		RecentRoomStore.getInstance();
		seatHistory = RecentRoomStore.getRecentRooms();
		PrefsManager.getInstance();
		myInfo = PrefsManager.getMyInfo();
		userId = userInfo.getUserId();
		// Each call builds its own list, so roomIdList and illegalWords are separate lists even
		// though both come from the illegal nickname characters.
		userIdList = splitToList(roomInfo.getIllegalChatChars());
		roomIdList = splitToList(roomInfo.getIllegalNicknameChars());
		illegalWords = splitToList(roomInfo.getIllegalNicknameChars());
		// The mic duration seeds levelValue, which later sets the countdown's start position.
		levelValue = roomInfo.getMicDuration();
		roomNotice = roomInfo.getLockReason();
		effectsHelper = new ChatMessageFilter();
		mediaUrl = roomInfo.getFriendRoom1();
		mediaTitle = roomInfo.getFriendRoom2();
		cameraState = 0;
		commandBuilder = new SlotTable();
		tipHelper = new FloatingToast(this);
		shareApi = com.tencent.mm.sdk.g.e.a(this, null);
		shareApi.a(ApiKeys.weixinAppId);	//微信分享key
		roomIdView =(TextView)findViewById(R.id.room_id);
		roomIdView.setText(roomInfo.getRoomId());
		roomNameView = (TextView)findViewById(R.id.room_name);
		roomNameView.setText(roomInfo.getRoomName().trim());
		timeView = (TextView)findViewById(R.id.room_time);
		// Both expire time and now are in seconds. If the temporary expansion ends, say, 100
		// seconds after now, the expanded counts are used; otherwise the normal full and overfull
		// counts are.
		if(roomInfo.getTempExpandExpireTime() > System.currentTimeMillis() / 1000L) {
			
			timeBonus = roomInfo.getExpandedFullCount();
			timeLimit = roomInfo.getExpandedOverfullCount();
		}else {
			
			timeBonus = roomInfo.getFullCount();
			timeLimit = roomInfo.getOverfullCount();
		}
		backButton = (Button)findViewById(R.id.room_back);
		backButton.setOnClickListener(new ExitRoomClickListener(this));
		rootLayout = (RelativeLayout)findViewById(R.id.room_root);
		contentLayout = (RelativeLayout)findViewById(R.id.room_content);
		leftPanel = (FrameLayout)findViewById(R.id.left_panel);
		rightPanel = (FrameLayout)findViewById(R.id.right_panel);
		panelMask = (FrameLayout)findViewById(R.id.panel_mask);
		leftDivider = findViewById(R.id.left_divider);
		rightDivider = findViewById(R.id.right_divider);
		marqueeFrame = (FrameLayout)findViewById(R.id.marquee_frame);
		marqueeText = (AutoScrollTextView)findViewById(R.id.marquee_text);
		marqueeText.setTextColor(Color.parseColor("#F7DF08"));
		marqueeText.setSpeed(2.5F);
		marqueeText.setListener(new BannerVisibilityListener(this));
        videoCheck = (CheckBox)this.findViewById(R.id.video_check);
        videoCheck.setOnClickListener(new VideoCheckClickListener(this));
		micButton = (ImageButton)findViewById(R.id.Img_FeedbackJudgment);
		speakerButton = (ImageButton)findViewById(R.id.Img_EnsureJudg);
		cameraCheck = (CheckBox)findViewById(R.id.Img_MobileAjudge);
		previewCheck = (CheckBox)findViewById(R.id.Img_Integralajudge);
		lockCheck = (CheckBox)findViewById(R.id.Img_VideoSwitchJudge);
		muteCheck = (CheckBox)findViewById(R.id.Img_JoinAjudge);
		soundCheck = (CheckBox)findViewById(R.id.Img_AvaipAjudge);
		faceButton = (ImageButton)findViewById(R.id.Img_Recshare);
		bonusCheck = (CheckBox)findViewById(R.id.Img_recommend);
		lightButton = (ImageButton)findViewById(R.id.Img_praise);
		filterButton = (ImageButton)findViewById(R.id.Img_FuclipAmin);
		final View topicView = inflater.inflate(R.layout.topic_pop, null);
		topicPop = new Mrm_HuaTiSitePop(this, topicView);
		menuButton = (ImageButton)findViewById(R.id.Img_waveband);
		final View audioSetView = inflater.inflate(R.layout.audio_set_pop, null);
		audioSetPop = new Mrm_AloneBaseAudioSetPop(audioSetView);
		audioSetPop.setListener(new RefreshListener(this));
		// One click handler serves all the admin and media buttons; it tells them apart by the
		// view clicked.
		clickHandler = new RoomButtonClickListener(this, (byte)0);
		micButton.setOnClickListener(clickHandler);
		speakerButton.setOnClickListener(clickHandler);
		
        // On SDK 9 and up with several cameras, the front camera is preferred and cameraCheck
        // starts unchecked. A single camera, or an older SDK, starts it checked.
        if(ServerConfig.getMobileInfo().getSdk() >= 9) {
            this.cameraCount = Camera.getNumberOfCameras();
            if(this.cameraCount > 1) {
                Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
                for(int i = 0; i < this.cameraCount; i++) {
                    Camera.getCameraInfo(i, cameraInfo);
                    // Facing 1 is Camera.CameraInfo.CAMERA_FACING_FRONT. The loop does not break,
                    // so the last front camera wins: front cameras at 1 and 2 give cameraIndex 2.
                    // With no front camera, cameraIndex stays 0 and cameraCheck keeps its layout
                    // state.
                    if(cameraInfo.facing == 1) {
                        this.frontCameraId = i;
                        this.cameraIndex = i;
                        cameraCheck.setChecked(false);
                    }
                }
            }else
                cameraCheck.setChecked(true);
        }else 
        	cameraCheck.setChecked(true);
        
		cameraCheck.setOnClickListener(clickHandler);
		previewCheck.setOnClickListener(clickHandler);
		lockCheck.setOnClickListener(clickHandler);
		lockCheck.setOnLongClickListener(new ItemLongClickListener(this));
		muteCheck.setOnClickListener(clickHandler);
		soundCheck.setOnClickListener(clickHandler);
		lightButton.setOnClickListener(clickHandler);
		filterButton.setOnClickListener(clickHandler);
		faceButton.setOnClickListener(clickHandler);
		bonusCheck.setOnClickListener(clickHandler);
		menuButton.setOnClickListener(clickHandler);
		voiceButton = (ImageButton)findViewById(R.id.share_button);
		hornIcon = (ImageView)findViewById(R.id.horn_icon);
		
		if(ServerConfig.getVersionInfo().getLotteryMarkNew() == 43) 
			hornIcon.setVisibility(View.VISIBLE);
		else
			hornIcon.setVisibility(View.GONE);
		
		emojiButton = (ImageButton)findViewById(R.id.side_button);
		helpButton = (Button)findViewById(R.id.Img_Operate);
		RoomControlClickListener controlClick = new RoomControlClickListener(this, (byte)0);
		voiceButton.setOnClickListener(controlClick);
		emojiButton.setOnClickListener(controlClick);
		helpButton.setOnClickListener(controlClick);
		inputLayer = (RelativeLayout)findViewById(R.id.first_mic_layout);
		inputLayer.setVisibility(View.VISIBLE);
		firstIdView = (TextView)findViewById(R.id.first_mic_id);
		firstNameView = (TextView)findViewById(R.id.first_mic_name);
		firstNameView.setOnClickListener(new ActionClickListener(this));
		firstNameView.setOnLongClickListener(new TextLongClickListener(this));
		secondGroupLayout = (RelativeLayout)findViewById(R.id.second_mic_layout);
		secondIdView =(TextView)findViewById(R.id.second_mic_id);
		secondNameView = (TextView)findViewById(R.id.second_mic_name);
		
		secondNameView.setOnClickListener(new ActivityClickListener(this));
		secondNameView.setOnLongClickListener(new ActivityLongClickListener(this));
        
		// Empty ids leave the mic views as laid out. A first-mic id also becomes the stream
		// cache's target key. An id with no UserGroup shows 未知. secondaryId is set only when a
		// second-mic id exists.
		String firstId = roomInfo.getFirstUserId();
		String secondId = roomInfo.getSecondUserId();
		
		if(!"".equals(firstId)) {
			
			UserGroup group = (UserGroup)UserListManager.getUserGroups().get(firstId);
			
			StreamCache.getInstance().setTargetKey(firstId);
			firstIdView.setText(firstId);
			
			if(group != null) 
				firstNameView.setText(group.getNickname().trim());
			else
				firstNameView.setText("未知");
			
		}
		
		if(!"".equals(secondId)) {
			
			secondaryId = secondId;
			UserGroup group = (UserGroup)UserListManager.getUserGroups().get(secondId);
			secondIdView.setText(secondId);
			
			if(group != null)
				secondNameView.setText(group.getNickname().trim());
			else
				secondNameView.setText("未知");
		}
		
		audioHelper = new SharePopup(this);
		// The share holder reads the mic ids live from the two TextViews, so later mic changes are
		// picked up without rewiring.
		roomConnector = new ShareInfoHolder(this, shareApi, 
				userInfo.getUserId(), roomInfo.getRoomId(), roomInfo.getRoomName(), 
				firstIdView, secondIdView);
		roomConnector.setAudioHelper(audioHelper);
		roomConnector.setShareUrl(ServerConfig.getNoticeInfo().getName());
		videoPager = (VideoViewPager)findViewById(R.id.video_pager);
		videoPager.setListener(new VideoViewListener(this));
		// The video pager gets the two friend-room strings read from the room earlier.
		videoPager.setup(this, inflater, mediaUrl, mediaTitle);
		videoStatusView =(TextView)findViewById(R.id.video_status);
		queueLayout = (RelativeLayout)findViewById(R.id.queue_layout);
		chatLayout = (RelativeLayout)findViewById(R.id.chat_layout);
		recordCheck = (CheckBox)findViewById(R.id.admin_only_check);
		priceView = (TextView)findViewById(R.id.room_price);
		tabGroup = (RadioGroup)findViewById(R.id.user_tabs);
		orderRadio = (RadioButton)findViewById(R.id.user_tab_order);
		freeRadio = (RadioButton)findViewById(R.id.user_tab_free);
		opRadio = (RadioButton)findViewById(R.id.user_tab_op);
		rotateRadio = (RadioButton)findViewById(R.id.user_tab_rotate);
		normalRadio = (RadioButton)findViewById(R.id.user_tab_normal);
		recordCheck.setOnClickListener(new ToggleCheckListener(this));
		priceView.setOnClickListener(new ReloadClickListener(this));
		switchLayout = (RelativeLayout)findViewById(R.id.user_switch_layout);
		shareLayout = (RelativeLayout)findViewById(R.id.user_list_layout);
		extraLayout = (RelativeLayout)findViewById(R.id.extra_layout);
		modeLayout = (LinearLayout)findViewById(R.id.mode_layout);
		modeGroup = (RadioGroup)findViewById(R.id.mode_group);
		modeGroup.setOnCheckedChangeListener(new RadioVisibilityListener(this));
		noticeLayout = (RelativeLayout)findViewById(R.id.car_notice_layout);
		noticeImage = (ImageView)findViewById(R.id.car_notice_image);
		extraPanelHelper = new CarFrameAnimator(this, noticeLayout, noticeImage, metrics.widthPixels);
		markerFrame = (FrameLayout)findViewById(R.id.car_banner_frame);
		scrollNoticeText = (AutoScrollTextView)findViewById(R.id.car_banner_text);
		scrollNoticeText.setSpeed(4.0F);
		scrollNoticeText.setTextColor(Color.parseColor("#F7DF08"));
		scrollNoticeText.setStartPadding(metrics.widthPixels / 4);
		scrollNoticeText.setListener(new HideViewsListener(this));
		messageLayout = (RelativeLayout)findViewById(R.id.message_layout);
		targetIdView = (TextView)findViewById(R.id.chat_target_id);
		targetNameView = (TextView)findViewById(R.id.chat_target_name);
		final View screenView = inflater.inflate(R.layout.screen_set_pop, null);
		screenPop = new Mrm_ScreenCustomerSetPOP(screenView);
		// The 7-character prefix 房间宣言: and newline is added before the last 11 characters are cut.
		// A 20-character declaration gives a 27-character title, and cutting 11 keeps 16
		// characters: the prefix plus the first 9 declaration characters, the same text dialog 280
		// edits.
		String title = "房间宣言: \n" + roomInfo.getDeclaration();
		String info;

		//去掉末尾11个字符的设置信息
		if(title.length() > 11) {
			info = title.substring(0, (title.length() - 11));
		}else
			info = title.substring(0, title.length());

		//公告区
		topBar = (RelativeLayout)findViewById(R.id.notice_bar);
		flipper = (ViewFlipper)findViewById(R.id.notice_flipper);
		noticeView = (TextViewExFir)findViewById(R.id.notice_public);
		noticeView.setListener(new UserGroupSelectListener(this));
		noticeView.setMovementMethod(LinkMovementMethod.getInstance());
		TextViewExFir noticeText = noticeView;
		SpannableString spannableTitle = new SpannableString(info);
		final int color = Color.parseColor("#F9A3A9");
		// The whole title is colored, and 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so text appended
		// afterwards does not inherit the color.
		spannableTitle.setSpan(new ForegroundColorSpan(color), 
				0, info.length(), 33);
		noticeText.setText(spannableTitle);
		noticeText.append("\n");
		// Both notice views feed the activity's GestureDetector, which is how flings on the text
		// reach onFling and page the flipper.
		noticeView.attachGestures(gestureDetector);
		noticeView.setOnLongClickListener(new ConsumeLongClickListener(this));
		noticeSecView = (TextViewExSec)findViewById(R.id.notice_private);
		noticeSecView.setListener(new UserGroupSelectListenerAlt(this));
		noticeSecView.setMovementMethod(LinkMovementMethod.getInstance());
		noticeSecView.bindGestures(gestureDetector);
		noticeSecView.setOnLongClickListener(new HoldClickConsumer(this));
		adImage = (ImageView)findViewById(R.id.notice_status);
		noticeSecView.setStatusIcon(adImage);
		leftRadio = (RadioButton)findViewById(R.id.notice_radio_left);
		rightRadio = (RadioButton)findViewById(R.id.notice_radio_right);
		leftRadio.setOnClickListener(new ModeZeroClickListener(this));
		rightRadio.setOnClickListener(new ModeOneClickListener(this));
		sendLayout = (RelativeLayout)findViewById(R.id.chat_target_layout);
		sendLayout.setOnClickListener(new SendGiftClickListener(this));
		rankFrame = (FrameLayout)findViewById(R.id.red_packet_frame);
		rankLayout = (LinearLayout)findViewById(R.id.red_packet_layout);
		rankTopLayout = (RelativeLayout)findViewById(R.id.control_red_packet_first_btn);
		rank1View = (TextView)findViewById(R.id.rp1_title);
		rank2View = (TextView)findViewById(R.id.rp1_message);
		rank3View = (TextView)findViewById(R.id.rp1_sender);
		rank4View = (TextView)findViewById(R.id.rp1_timer);
		rankListLayout = (RelativeLayout)findViewById(R.id.control_red_packet_second_btn);
		rankNameView1 = (TextView)findViewById(R.id.rp2_title);
		rankNameView2 = (TextView)findViewById(R.id.rp2_message);
		rankNameView3 = (TextView)findViewById(R.id.rp2_sender);
		rankNameView4 = (TextView)findViewById(R.id.rp2_timer);
		scoreLayout = (RelativeLayout)findViewById(R.id.control_red_packet_third_btn);
		scoreView1 = (TextView)findViewById(R.id.rp3_title);
		scoreView2 = (TextView)findViewById(R.id.rp3_message);
		scoreView3 = (TextView)findViewById(R.id.rp3_sender);
		scoreView4 = (TextView)findViewById(R.id.rp3_timer);
		closeButton = (ImageButton)findViewById(R.id.chat_close);
		tokenButton = (ImageButton)findViewById(R.id.listen_button);
		tokenButton.setOnClickListener(new AudioToggleClickListener(this));
		final View tokenView = inflater.inflate(R.layout.token_set_pop, null);
		tokenPop = new Mrm_TokenSetPop(tokenView);
		tokenPop.bindViews();
		tokenPop.setListener(new GiftCallback(this));
		screenButton = (ImageButton)findViewById(R.id.gift_button);
		screenButton.setOnClickListener(new GiftButtonClickListener(this));
		inputBarLayout = (RelativeLayout)findViewById(R.id.input_bar);
		sendButton = (ImageButton)findViewById(R.id.emotion_button);
		sendButton.setOnClickListener(new BalanceClickListener(this));
		inputEdit = (EditText)findViewById(R.id.chat_input);
		// Chat input is capped at the room's text limit; extra characters are dropped as they are
		// typed.
		inputEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(roomInfo.getChatTextLimit())});
		inputEdit.setOnClickListener(new InputClickListener(this));
		closeButton.setOnClickListener(new HideMenuClickListener(this));
		sendMsgView = (Chat_SendMsg)findViewById(R.id.chat_send);
		sendMsgView.setup(inputEdit, userId, enterTime, roomInfo, 
				targetIdView, targetNameView, noticeView, noticeSecView, effectsHelper);
		sendMsgView.setListener(new ControlCallback(this));
		adLayout = (LinearLayout)findViewById(R.id.ad_layout);
		leftAdView = (WebView)findViewById(R.id.ad_left);
		rightAdView = (WebView)findViewById(R.id.ad_right);
		leftAdView.setWebViewClient(new RoomLinkHandler(this, roomInfo.getRoomId()));
		rightAdView.setWebViewClient(new RoomJoinHandler(this, roomInfo.getRoomId()));
		
		// Notice index 0 loads two remote ad pages. Any other index loads the local asset page in
		// both views, with zoom off, cache mode 2 (WebSettings.LOAD_NO_CACHE), JavaScript on, and
		// a Placeholder exposed to page script as JSandroid4ZW.
		if(ServerConfig.getNoticeInfo().getIndex() == 0) {
			leftAdView.loadUrl("http://ads.example/leftad.htm");
			rightAdView.loadUrl("http://ads.example/leftad1.htm");
		}else { 
			leftAdView.getSettings().setSupportZoom(false);
			leftAdView.getSettings().setCacheMode(2);
			leftAdView.getSettings().supportMultipleWindows();
			leftAdView.getSettings().setJavaScriptEnabled(true);
			leftAdView.setWebChromeClient(new WebChromeDialogClient());
			leftAdView.addJavascriptInterface(new Placeholder(), "JSandroid4ZW");
			leftAdView.loadUrl("file:///android_asset/zhanwu.html");
			rightAdView.getSettings().setSupportZoom(false);
			rightAdView.getSettings().setCacheMode(2);
			rightAdView.getSettings().supportMultipleWindows();
			rightAdView.getSettings().setJavaScriptEnabled(true);
			rightAdView.setWebChromeClient(new WebChromeDialogClient());
			rightAdView.addJavascriptInterface(new Placeholder(), "JSandroid4ZW");
			rightAdView.loadUrl("file:///android_asset/zhanwu.html");	
		}
		
		// The rotator refreshes both ad views at the room's refresh interval; finish calls its
		// destroy on adLayout.
		adManager = new AdRotator(this, roomInfo.getRefreshInterval(), leftAdView, rightAdView);
		adManager.setListener(new NoticeBannerListener(this));
		giftCheck = (CheckBox)findViewById(R.id.grab_mic_check);
		giftCheck.setOnClickListener(new MicGrabClickListener(this));
		final RadioGroup radioGroup = (RadioGroup)findViewById(R.id.emotion_tabs);
		emotionLayout = (RelativeLayout)findViewById(R.id.emotion_layout);
		emotionDots = (ViewGroup)findViewById(R.id.emotion_dots);
		emotionPager = (ViewPager)findViewById(R.id.emotion_pager);
		emoticonHelper = new EmoticonPagerAdapter(this, emotionDots, inputEdit);
		emoticonHelper.populate();
		emotionPager.setAdapter(emoticonHelper);
		emotionPager.setOnPageChangeListener(emoticonHelper.createPageListener());
		radioGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
		bottomLayout = (RelativeLayout)findViewById(R.id.gift_layout);
		slidePager = (ViewPager)findViewById(R.id.gift_pager);
		slideDots = (ViewGroup)findViewById(R.id.gift_dots);
		// The gift pager is scaled up front. seatButton1 to seatButton9 are its nine category
		// tabs, all sharing seatClickListener.
		slideHelper = new GiftPanel(this, slideDots, slidePager);
		slideHelper.initScale();
        seatButton1 = (Button)findViewById(R.id.gift_tab_normal);
		seatButton1.setOnClickListener(seatClickListener);
        seatButton2 = (Button)findViewById(R.id.gift_tab_luxury);
		seatButton2.setOnClickListener(seatClickListener);
		seatButton3 = (Button)findViewById(R.id.gift_tab_holiday);
		seatButton3.setOnClickListener(seatClickListener);
		seatButton4 = (Button)findViewById(R.id.gift_tab_redpacket);
		seatButton4.setOnClickListener(seatClickListener);
		seatButton5 = (Button)findViewById(R.id.gift_tab_star);
		seatButton5.setOnClickListener(seatClickListener);
		seatButton6 = (Button)findViewById(R.id.gift_tab_special);
		seatButton6.setOnClickListener(seatClickListener);
		seatButton7 = (Button)findViewById(R.id.gift_tab_event);
		seatButton7.setOnClickListener(seatClickListener);
		seatButton8 = (Button)findViewById(R.id.gift_tab_vip);
		seatButton8.setOnClickListener(seatClickListener);
		seatButton9 = (Button)findViewById(R.id.gift_tab_present);
		seatButton9.setOnClickListener(seatClickListener);
		mediaBridge = new PcmRecorder(userId, roomInfo.getAudioQuality(), "0", roomInfo.getRoomId());
		previewSurface = (SurfaceView)findViewById(R.id.preview_surface);
		cameraPreview = new CameraPreview(userId, roomInfo, previewCheck, videoCheck);
		// The preview surface gets a holder only when the network state is 1. Otherwise
		// previewHolder stays null and no surface callbacks reach this activity. The buffer is
		// fixed at 210 by 172, and type 3 is SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS.
		if(appConfig.getNetworkState() == 1) {
			previewHolder = previewSurface.getHolder();
			previewHolder.setFixedSize(210, 172);
			previewHolder.addCallback(this);
			previewHolder.setType(3);
		}
		
		previewSurface.setOnClickListener(new ReconnectClickListener(this));
		videoStatusView.setOnClickListener(new ResetTargetClickListener(this));
		countdownTimerView = (TextView)findViewById(R.id.mic_countdown);
		// The mic countdown starts at the mic duration in levelValue.
		countdownTimer = new CountdownTextTimer(countdownTimerView, roomInfo);
		countdownTimer.seekTo(levelValue);
		switchHandler = new UserListController(this, shareLayout, userId, userInfo);
		switchHandler.setListener(new RoomMessageCallback(this));
		// The event handler gets references to nearly every view and media helper it needs to
		// update, so incoming room events can change mic slots, chat, timers, red packets and
		// video without going back through the activity.
		controlHub = new RoomEventHandler(this, userId, roomInfo);
		controlHub.setQueueCheckBox(videoCheck);
		controlHub.setVideoPager(videoPager);
		controlHub.setVideoDrawView(videoView);
		controlHub.setFirstUserIdView(firstIdView);
		controlHub.setFirstUserNameView(firstNameView);
		controlHub.setLastSpeakerId(firstId);
		controlHub.setSecondUserIdView(secondIdView);
		controlHub.setSecondUserNameView(secondNameView);
		controlHub.setModeButton(orderRadio);
		controlHub.setChatView(noticeView);
		controlHub.setHeaderLayout(messageLayout);
		controlHub.setMicButton(tokenButton);
		controlHub.setVideoCheckBox(soundCheck);
		controlHub.setAutoCheckBox(previewCheck);
		controlHub.setOwnerIdView(targetIdView);
		controlHub.setOwnerNameView(targetNameView);
		controlHub.setStatusView(countdownTimerView);
		controlHub.setMicController(countdownTimer);
		controlHub.setFollowCheckBox(giftCheck);
		controlHub.setMicOrderManager(mediaBridge);
		controlHub.setVideoController(cameraPreview);
		controlHub.setWebViewOne(leftAdView);
		controlHub.setWebViewTwo(rightAdView);
		controlHub.setRedPacketContainer(rankFrame);
		controlHub.setToolbarLayout(rankLayout);
		controlHub.setFirstRedPacketLayout(rankTopLayout);
		controlHub.setFirstRedPacketTitle(rank1View);
		controlHub.setFirstRedPacketMessage(rank2View);
		controlHub.setFirstRedPacketSender(rank3View);
		controlHub.setFirstRedPacketTimer(rank4View);
		controlHub.setSecondRedPacketLayout(rankListLayout);
		controlHub.setSecondRedPacketTitle(rankNameView1);
		controlHub.setSecondRedPacketMessage(rankNameView2);
		controlHub.setSecondRedPacketSender(rankNameView3);
		controlHub.setSecondRedPacketTimer(rankNameView4);
		controlHub.setThirdRedPacketLayout(scoreLayout);
		controlHub.setThirdRedPacketTitle(scoreView1);
		controlHub.setThirdRedPacketMessage(scoreView2);
		controlHub.setThirdRedPacketSender(scoreView3);
		controlHub.setThirdRedPacketTimer(scoreView4);
		// Incoming room callbacks flow from RoomCallbackDispatcher to ChatEventDispatcher, then to
		// RoomMessageHandler, then to RoomEventHandler. Registration comes last, after every view
		// is wired, so no event arrives at a half-built handler.
		signalManager =  new RoomMessageHandler(this);
		signalManager.setEventHandler(controlHub);
		sessionManager = new MessagePresenter(this, userId, noticeView, noticeSecView, userInfo);
		eventHandler = new ChatEventDispatcher(signalManager, userId);
		RoomCallbackDispatcher.setCallbackListener(eventHandler);
		// 进房即收听(micMode 1), 230/231 切换
		AppState.startChat();
		// Sets up the mic list for the room's mic mode. Grab mode (0) and OP mode (2) seed the mic
		// order with the current first-mic user when there is one. Queue mode (1) sends command
		// 220 with no slots. Grab and queue show an unknown countdown and reset the timer, while
		// OP shows ∞.
		switch(roomInfo.getMicMode()) {
		
		case 0 : 
			orderRadio.setText("抢麦方式");
			countdownTimerView.setText("未知");
			countdownTimer.reset();
			userGroupManager.setListType(0);
			
			if(!"".equals(roomInfo.getFirstUserId())) {
				
				ArrayList list = new ArrayList();
				list.add(roomInfo.getFirstUserId());
				UserListManager.setMicOrder(list);
			}
			
			break;
			
		case 1 :
			orderRadio.setText("麦序");
			userGroupManager.setListType(1);
			commandBuilder.setSize(220);
			commandBuilder.setSlots(null);
			CommandSender.sendCommand(commandBuilder);
			countdownTimerView.setText("未知");
			countdownTimer.reset();
			break;
			
		case 2 :
			orderRadio.setText("OP方式");
			countdownTimerView.setText("∞");
			userGroupManager.setListType(2);
			
			if(!"".equals(roomInfo.getFirstUserId())) {
				
				ArrayList list = new ArrayList();
				list.add(roomInfo.getFirstUserId());
				UserListManager.setMicOrder(list);
			}
			
			break;
			
		default :
			break;
		}
		NotificationHelper.getInstance().showNotification(this, roomInfo.getRoomId());
		// The room-entry notifier gets the counts chosen from the expansion check, the two
		// user-list radios, the room id and the title and side-panel views. startRefresh begins
		// its updates, and finish shuts it down.
		seatManager = new RoomEntryNotifier(this, 
				timeBonus, timeLimit, freeRadio, normalRadio, roomInfo.getRoomId(), 
				roomNameView, timeView, leftPanel, rightPanel, noticeView);
		switchHandler.bindList(seatManager);
		switchHandler.setDataSource(controlHub);
		tabGroup.setOnCheckedChangeListener(new ModeCheckedListener(this));
		seatManager.setAvatarView(noticeImage);
		seatManager.setNoticeController(extraPanelHelper);
		seatManager.setBannerLayout(markerFrame);
		seatManager.setScrollText(scrollNoticeText);
		seatManager.startRefresh();
		
		// Only users above level 50 get a poller, which reports through an error dialog listener.
		if(userInfo.getLevel() > 50) {
			
			pollManager = new RoomPoller(userId, roomInfo.getRoomId());
			pollManager.setListener(new ErrorDialogListener(this));
		}
		
		// Mode 3 is SOFT_INPUT_STATE_ALWAYS_HIDDEN, so the keyboard does not pop up on entry.
		this.getWindow().setSoftInputMode(3);
		
        // With video allowed, command 240 is sent with slots {1, 1}, the video check is shown, and
        // the event handler updates video for the current first mic. onStop sends 240 with {0, 1}
        // and {0, 2}.
        if(roomInfo.getAllowVideo() == 1) {
            this.commandBuilder.setSize(240);
            this.commandBuilder.setSlots(new Object[]{Integer.valueOf(1), Integer.valueOf(1)});
            CommandSender.sendCommand(this.commandBuilder);
            this.videoCheck.setVisibility(View.VISIBLE);
            String firstIdText = this.firstIdView.getText().toString();
            this.controlHub.updateVideoState(firstIdText);
        }else {
        	
            this.videoCheck.setVisibility(View.GONE);
            this.videoView.setClickable(false);
            this.videoView.showIdleFrame();
        }
		
		// A system-locked room hides the video pager, the preview and the video check, and shows
		// the lock reason in the status text.
		if(roomInfo.getSystemLocked() == 1) {
			
			videoPager.setVisibility(View.GONE);
			previewSurface.setVisibility(View.GONE);
			videoCheck.setVisibility(View.GONE);
			videoStatusView.setText(roomNotice);
		}
		
		// The share button is shown only when the notice name, which is also passed to
		// roomConnector as the share URL, is set.
		String shareUrl = ServerConfig.getNoticeInfo().getName();
		
		if(shareUrl != null && !"".equals(shareUrl)) 
			voiceButton.setVisibility(View.VISIBLE);
		else
			voiceButton.setVisibility(View.GONE);
		
	}

	/**
	 * Uses the menu key to show the user's profile card in the toast, not an options menu. The
	 * card shows the colored nickname, a status icon, a reward icon and the room id. It returns
	 * false, so Android shows no menu. When the user is not in the list, nothing is shown.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		int head = R.drawable.level_owner;
		UserGroup group = UserListManager.getUserGroup(userId);
		
		if(group != null) {
			
			tipHelper.hide();
			
			try {
				// levelText is reused across calls, so its text and spans are cleared before the
				// card is rebuilt.
				levelText.clearSpans();
				levelText.clear();
			}catch(Exception e) {
				e.printStackTrace();
			}
			
			String nickName = group.getNickname().trim();
			int level = group.getLevel();
			int iconLevel = group.getGiftRewardIconId();

			// Names of 10 or more characters are cut to 10 and given "..": "abcdefghijkl" becomes
			// "abcdefghij..".
			if(nickName.length() >= 10)
				nickName = nickName.substring(0, 10) + "..";
			
			String nickFont;
			
			// Level picks the name color and status icon. Levels under 30, 30, and any level not
			// listed get a transparent icon. Levels 50 and 55 get the vice-owner icon. Levels 60,
			// 70 and 80 keep the starting owner icon, each with its own color.
			if(level < 30) {
				
				nickFont = "<font color='#FFFFFF'>" + nickName + "</font>";
				head = android.R.color.transparent;
				
			}else if(level == 30) {
				
				nickFont = "<font color='#FF9694'>" + nickName + "</font>";
				head = android.R.color.transparent;
				
			}else if(level == 50 || level == 55) {
				
				nickFont = "<font color='#FFFF94'>" + nickName + "</font>";
				head = R.drawable.level_vice_owner;
				
			}else if(level == 60) {
				
				nickFont = "<font color='#FFFF94'>" + nickName + "</font>";
				
			}else if(level == 70) {
				
				nickFont = "<font color='#000000'>" + nickName + "</font>";
				
			}else if(level == 80) {
				
				nickFont = "<font color='#00FF00'>" + nickName + "</font>";
				
			}else {
				
				nickFont = "<font color='#FFFFFF'>" + nickName + "</font>";
				head = android.R.color.transparent;
			}
				
			levelText.append(Html.fromHtml("您的昵称: " + nickFont + "<br/>"));
			levelText.append("状        态: ");
			SpannableString levelPic = new SpannableString("level_pic");
			Drawable drawableLevel = getResources().getDrawable(head);
			// Both icons are drawn 10 px larger than their natural size in each direction.
			// ImageSpan alignment 1 is ALIGN_BASELINE.
			drawableLevel.setBounds(0, 0, drawableLevel.getIntrinsicWidth() + 10, 
					drawableLevel.getIntrinsicHeight() + 10);
			levelPic.setSpan(new ImageSpan(drawableLevel, 1), 0, levelPic.length(), 33);
			levelText.append(levelPic);
			SpannableString bonusPic = new SpannableString("bonus_pic");
			Drawable drawableBonus;
			long bonusEndTime = Long.valueOf(group.getGiftRewardEndTime());
			ImageCache.getInstance();
			Map bonusCache = ImageCache.getAvatarCache();
			
			// The reward icon is shown only when its bitmap is in the avatar cache and the reward
			// end time (in seconds) has not passed; otherwise a transparent drawable holds its
			// place.
			if(bonusCache.get(iconLevel) != null &&	bonusEndTime >= System.currentTimeMillis() / 1000L) 
				drawableBonus = new BitmapDrawable((Bitmap)bonusCache.get(Integer.valueOf(iconLevel)));
			else
				drawableBonus = getResources().getDrawable(android.R.color.transparent);
			

			drawableBonus.setBounds(0, 0, drawableBonus.getIntrinsicWidth() + 10, 
					drawableBonus.getIntrinsicHeight() + 10);
			ImageSpan imageSpan = new ImageSpan(drawableBonus, 1);
			bonusPic.setSpan(imageSpan, 0, bonusPic.length(), 33);
			levelText.append(bonusPic);
			levelText.append(Html.fromHtml("<br/>所在房间号: <font color='red' size='24'><strong>" +
					roomInfo.getRoomId() + "&nbsp;</strong></font>"));
			FloatingToast.setText(levelText);
			tipHelper.show();
		}
		
		return false;
	}
	
	@Override
	protected void onDestroy() {
		
		super.onDestroy();
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		
		return false;
	}

	/**
	 * Pages the notice flipper on horizontal flings longer than 140 px. On page 0, a leftward
	 * fling from x 500 to x 300 (difference 200) moves to page 1. On page 1, only a rightward
	 * fling with a difference below -140 moves back. It returns true only when a page change
	 * happened.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		
		boolean flag = true;
	
		if(pageIndex == 0) {
			
			if(e1.getX() - e2.getX() > 140.0F) {
				
				pageIndex = 1;
				switchPage();
			}else
				flag = false;
		}else
		
			if(pageIndex == 1) {
				
				if(e1.getX() - e2.getX() < -140.0F) {
					
					pageIndex = 0;
					switchPage();
				}else
					flag = false;
			}else
				flag = false;
		
		return flag;
	}

	/**
	 * While the emoticon or gift panel is open, any key just closes both panels and is consumed.
	 * Otherwise the volume keys adjust the music stream with the system volume UI and a sound, and
	 * a first back press asks for leave confirmation. Other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		
		boolean flag = true;
		
		if(emotionLayout.getVisibility() != View.VISIBLE && bottomLayout.getVisibility() != View.VISIBLE) {
			
			if(keyCode == KeyEvent.KEYCODE_VOLUME_UP)
				
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, 
						AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			else if(keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)
				
				audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, 
						AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI | AudioManager.FLAG_PLAY_SOUND);
			else if(keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
				
				// Leaving is blocked for five seconds after entry: a back press 3000 ms in only
				// shows the toast and is still consumed.
				if((System.currentTimeMillis() - enterTime) < 5000L) {
					tipHelper.hide();
					FloatingToast.setText(Html.fromHtml("<font color='red'>进房5秒后才能退房!</font>"));
					tipHelper.show();
				}else {
					createLeaveDialog("0").show();
					flag = false;
				}
			}else
				flag = super.onKeyDown(keyCode, event);
		}else {
			emotionLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
		}
		
		return flag;
	}

	/**
	 * A long press on the public chat page (0) opens the user screening popup; on the private page
	 * it does nothing.
	 */
	@Override
	public void onLongPress(MotionEvent arg0) {
		if(pageIndex == 0)	//屏蔽客户
			screenPop.show();
	}

	@Override
	protected void onPause() {
		
		super.onPause();
	}

	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
		
	}

	/**
	 * Coming back to the screen collapses the layout to state 3. If restartFlag is 1, the
	 * call-resume dialog is shown, and its button listener gets both the dialog and its view.
	 */
	@Override
	protected void onRestart() {
		
        super.onRestart();
        setLayoutState(3);
        
        if(restartFlag == 1) {
        	Dialog dialog = new Dialog(this, R.style.RoomDialog);
        	View view = inflater.inflate(R.layout.call_resume_dialog, null);
        	((Button) view.findViewById(R.id.call_resume_button)).setOnClickListener(
        			new DialogButtonListener(this, dialog, view));
        	dialog.setContentView(view);
        	dialog.show();
        }
	}

	/**
	 * sessionFlag is reset to 0 on every resume, while receiver registration happens only on the
	 * first one.
	 */
	@Override
	protected void onResume() {
		
		super.onResume();
		// Registers the phone, screen-off and share receivers on the first resume;
		// finish() unregisters all three.
		sessionFlag = 0;
		if(!receiversRegistered) {
		receiversRegistered = true;
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.PHONE_STATE");
		registerReceiver(phoneStateReceiver, intentFilter);
		screenOffReceiver.setActivity(this);
		screenOffReceiver.setRoomInfo(roomInfo);
		screenOffReceiver.setCheckBox(videoCheck);
		IntentFilter filter = new IntentFilter();
		filter.addAction("android.intent.action.SCREEN_OFF");
		registerReceiver(screenOffReceiver, filter);
		sharsReceiver.setShareParams(userInfo.getUserId(), this);
		registerReceiver(sharsReceiver, new IntentFilter("cc.action.reappwxshars"));
		}
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
		
	}

	/**
	 * A single tap toggles the message panel through state 6. It returns false, leaving the tap
	 * unconsumed.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {
		
		setLayoutState(6);
		return false;
	}
	
	/**
	 * Join and send states go to 0 each time the activity becomes visible, and finish sets them
	 * back to 1. The content area is sized to full width (-1 is MATCH_PARENT) by the panelHeight
	 * computed in onCreate.
	 */
	@Override
	protected void onStart() {
		
		super.onStart();
        roomManager.setJoinState(0);
        roomManager.setSendState(0);
		RelativeLayout.LayoutParams rootParam = new RelativeLayout.LayoutParams(-1, panelHeight);
		rootLayout.updateViewLayout(contentLayout, rootParam);
	}
	
	/**
	 * When the activity is stopped while still registered and video is allowed, the video check is
	 * cleared and command 240 is sent twice, with slots {0, 1} and then {0, 2}. After finish, the
	 * dispatcher reference is null and nothing is sent.
	 */
	@Override
	protected void onStop() {
		
		super.onStop();
        if(CallbackDispatcher.uiBuildActivity != null && roomInfo.getAllowVideo() == 1) {
            this.videoCheck.setChecked(false);
            this.commandBuilder.setSize(240);
            this.commandBuilder.setSlots(new Object[]{Integer.valueOf(0), Integer.valueOf(1)});
            CommandSender.sendCommand(this.commandBuilder);
            this.commandBuilder.setSize(240);
            this.commandBuilder.setSlots(new Object[]{Integer.valueOf(0), Integer.valueOf(2)});
            CommandSender.sendCommand(this.commandBuilder);
        }
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		
	}
	
	/**
	 * When the preview surface goes away with a camera open, a checked preview box is cleared and
	 * command 620 is sent with {0}. The preview is stopped only when cameraState is 1; onCreate
	 * sets it to 0 and finish sets it to 1.
	 */
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		if(camera != null) {
			
			if(previewCheck.isChecked()) {
				previewCheck.setChecked(false);
				commandBuilder.setSize(620);
				commandBuilder.setSlots(new Object[]{Integer.valueOf(0)});
				CommandSender.sendCommand(commandBuilder);
			}
			
			if(cameraState == 1) {
				camera.setPreviewCallback(null);
				previewing = false;
				cameraPreview.stopPreview();
			}
		}
	}
	
}
