/*
 * Shows a profile pop-up for one room user, chosen by ids in the launching Intent, and offers
 * moderation commands on that user. onCreate reads the shared user list and image caches. It
 * enables or greys out the action buttons by comparing the viewer's level with the target's. It
 * gathers the target's badge bitmaps into imageEntries through collectIcons and bitOf, and loads a
 * profile image into the WebView. A show image is either a bundled asset or a file named by its
 * MD5 under the external show folder; when that file is absent it is requested, chunks are written
 * in onFileChunk, and a 4016 message is posted to the handler. Button presses send SlotTable
 * commands through CommandSender and usually close with finishWithType, which returns result code
 * 2.
 */
package com.drarozo.android.project;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarozo.android.callback2.ItemFactory;
import com.drarozo.android.media.ChatMessageFilter;
import com.drarozo.android.cache.ImageCache;
import com.drarozo.android.cache.PrefsManager;
import com.drarozo.android.cache.UserListManager;
import com.drarozo.android.listener.FileCallback;
import com.drarozo.android.overwrite.control.FloatingToast;
import com.drarozo.android.project.po.BitmapRecord;
import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.Icon64Info;
import com.drarozo.android.project.po.IconInfo;
import com.drarozo.android.project.po.SlotTable;
import com.drarozo.android.project.po.UserGroup;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 
 * 用户权限界面
 * 
 */

public class ToUser_Auth_LiaoShow_11_12 extends Activity implements View.OnClickListener, FileCallback {
	/**VIP等级图标*/
	private ImageView userIcon;
	/**图标缩放矩阵*/
	Matrix matrix;
	/**当前用户登录状态*/
	private int myLoginState;
	/**
	 * Bound in onCreate to the drarozo_popup_attention button, not a back control; each button
	 * field below is tied to one drarozo_popup_* id in onCreate, and onClick switches on those
	 * ids.
	 */
	private Button backButton;
	private Button firstButton;
	private Button thirdButton;
	private Button fourthButton;
	private Button fifthButton;
	private Button sixthButton;
	private Button seventhButton;
	private Button eighthButton;
	private Button ninthButton;
	private Button tenthButton;
	/**
	 * Bound to drarozo_popup_return; onCreate sets its listener twice, and the second call wins,
	 * so clicks go to ReturnClickListener instead of onClick.
	 */
	private ImageButton avatarButton;
	/**昵称*/
	private TextView nameView;
	/**Id*/
	private TextView idView;
	/**
	 * Filled in onCreate with the value PrefsManager.getAttributes() holds for toId, and only when
	 * the input row is made visible.
	 */
	EditText nameEdit;
	/**
	 * Every onCreate branch that sets the visibility of this button hides it.
	 */
	Button sendButton;
	/**一麦用户Id*/
	private String firstId;
	/**二麦用户Id*/
	private String secondId;
	LayoutInflater inflater;
	/**
	 * 输入法
	 */
	
	InputMethodManager inputMethodManager = null; 
	/**
	 * 提示
	 */
	public Toast toast;
	/**
	 * 缩放
	 */
	private float scaleX = 1.0f;
	/**
	 * Both scale factors start at 1.0 and are multiplied by 1.4 once in onCreate, so the matrix
	 * enlarges each badge bitmap 1.4 times per axis; for example, a 20x20 icon becomes 28x28.
	 */
	private float scaleY = 1.0f;
	/**目标用户Id*/
	String toId;
	/**当前用户Id*/
	String myId;
	PrefsManager prefsManager;
	/**所有图标*/
	private Map imageMap;
	/**用户信息*/
	UserGroup myGroup;
	/**
	 * The userGroups entry for toId. It is null when the target is not in the list, and then
	 * onCreate shows the unknown-name text and skips the button, icon and show set-up.
	 */
	private UserGroup targetGroup;
	/**
	 * The target's nickname. It prefills the edit dialog (id 360) and is returned as the "toname"
	 * extra by the partition button.
	 */
	private String toName;
	/**
	 * 保存的bitmap
	 */
	private Map iconMap;
	/**
	 * The icon cache. The third pass of collectIcons matches it against the target's chat-show
	 * bottom mask.
	 */
	private Map bitmapMap;
	private ItemFactory imageLoader = null;
	/**
	 * Filled in onCreate with festival images whose flag is 0 and whose bit is set, each stored as
	 * a map of "id" and "imagebit".
	 */
	List cachedIcons = new ArrayList();
	/**
	 * 显示图标
	 */
	private List imageEntries = new ArrayList();
	/**
	 * 显示图标容器
	 */
	private LinearLayout imageContainer;
	/**
	 * 网格页面
	 */
	private GridView iconGrid;
	/**
	 * 页面容器
	 */
	private WebView webView;
	
	private ViewGroup rootView;

	/**
	 * The special-user id list from UserListManager; the attention button adds toId to it or
	 * removes it.
	 */
	private List selectedIds = null;
	/**
	 * The mic order list from UserListManager. When toId is in it, the eighth button is disabled
	 * for a viewer at level 30 or above who does not outrank the target.
	 */
	private List blockedIds = null;
	/**
	 * 用户表
	 */
	Map userGroups = null;
	/**
	 * 输入
	 */
	private RelativeLayout inputLayout;
	/**
	 * 秀文件缓存上限
	 */	
	private final int maxCacheFiles=400;
	/**秀的文件夹*/
	String showPath=File.separatorChar+"show";
	/**
	 * 消息调度
	 */
	private Handler handler=new ShowMessageHandler(this);

	public ToUser_Auth_LiaoShow_11_12() {
		super();
	}
	
	

	/*
	 * 取指定位的值
	 */
	private static int bitOf(long targetValue, int position) {
		// The value is shifted right arithmetically and masked to its lowest bit. For example,
		// targetValue 10 (binary 1010) gives 1 at position 1 and 0 at position 2. Java uses only
		// the low 6 bits of a long shift count, so position 64 reads bit 0.
		long shifted = targetValue >> position;
		long masked = shifted & (long) 0x1;
		boolean isBitSet = (masked == (long) 0) ? false : true;
		int result = isBitSet ? 1 : 0;
		return result;
	}

	/*
	 * 显示图片
	 */
	private void addSelectedImages() {
		// Only type-0 entries are drawn, and collectIcons gives every entry type 0. matrix must
		// already exist; onCreate creates it before calling this method.
		if (imageEntries!=null&&imageEntries.size() > 0) {
			for (int i = 0; i < imageEntries.size(); i++) {
				Map entry = (Map) imageEntries.get(i);
				Integer type = (Integer) entry.get("type");
				if (type == 0) {
					byte[] bitmapBits = (byte[]) entry.get("imagebit");
					InputStream inputStream = new ByteArrayInputStream(bitmapBits);
					Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
					// Makes a scaled copy of the decoded bitmap through matrix; the last argument,
					// false, turns off filtering.
					Bitmap scaledMap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
							bitmap.getHeight(), matrix, false);
					ImageView imageView = new ImageView(this);
					imageView.setAdjustViewBounds(true);
					imageView.setPadding(2, 0, 2, 0);
					// The view id is the icon's cache key, so icons from different caches can
					// share an id.
					int viewResId = (Integer) entry.get("id");
					imageView.setId(viewResId);
					imageView.setImageBitmap(scaledMap);
					imageContainer.addView(imageView);
				}
			}
		}
	}


	/**
	 * Runs three passes, one per cache. Each pass keeps icons whose flag is 1 and whose key bit is
	 * set in the matching mask, and appends them to imageEntries in the map's key iteration order.
	 */
	private void collectIcons(int local, long festiva, long interactive) {
		for (Iterator localIterator1 = iconMap.keySet().iterator(); localIterator1.hasNext(); ) {
			int src = ((Integer) localIterator1.next()).intValue();
			IconInfo icon = (IconInfo) iconMap.get(Integer.valueOf(src));
			switch (icon.getFlag()) {
			case 1:
				// This pass shifts an int instead of calling bitOf, so only the low 5 bits of src
				// count: src 33 tests bit 1. For example, local 5 (binary 101) selects keys 0 and
				// 2.
				if (((local >> src) & 1) == 1) {
				Map entry1 = new HashMap();
				entry1.put("id", Integer.valueOf(src));
				entry1.put("type", Integer.valueOf(0));
				entry1.put("imagebit", icon.getBitmap());
				this.imageEntries.add(entry1);
				}
				break;
			}
		}
		// The gift cache is tested against the festival mask through bitOf, so keys 0 to 63 map to
		// distinct bits.
		for (Iterator localIterator2 = imageMap.keySet().iterator(); localIterator2.hasNext(); ) {
			int src = ((Integer) localIterator2.next()).intValue();
			Icon64Info icon = (Icon64Info) imageMap.get(Integer.valueOf(src));
			switch (icon.getFlag()) {
			case 1:
				if (ToUser_Auth_LiaoShow_11_12.bitOf(festiva, src) == 1) {
					Map entry2 = new HashMap();
					entry2.put("id", Integer.valueOf(src));
					entry2.put("type", Integer.valueOf(0));
					entry2.put("imagebit", icon.getBitmap());
					this.imageEntries.add(entry2);
				}
				break;
			}
		}

		// The icon cache is tested against the chat-show bottom mask in the same way.
		for (Iterator localIterator3 = bitmapMap.keySet().iterator(); localIterator3.hasNext(); ) {
			int src = ((Integer) localIterator3.next()).intValue();
			BitmapRecord icon = (BitmapRecord) bitmapMap.get(Integer.valueOf(src));
			switch (icon.getFlag()) {
			case 1:
				if (ToUser_Auth_LiaoShow_11_12.bitOf(interactive, src) == 1) {
					Map entry3 = new HashMap();
					entry3.put("id", Integer.valueOf(src));
					entry3.put("type", Integer.valueOf(0));
					entry3.put("imagebit", icon.getBitmap());
					this.imageEntries.add(entry3);
				}
				break;
			}
		}
	}




	/**
	 * Returns result code 2 with a "type" extra: 1 from the back key, 4 after a command. The toast
	 * is cancelled so it does not stay on screen after the activity closes.
	 */
	public final void finishWithType(int type) {
		Intent resultIntent = new Intent();
		resultIntent.putExtra("type", type);
		setResult(2, resultIntent);
		toast.cancel();
		finish();
	}
	
	
	/*
	 * 本地已有秀文件时直接显示，否则请求下载
	 */
	static void requestShow(ToUser_Auth_LiaoShow_11_12 activity, String userId, String md5) {
		// The show folder is external storage/drarozo/show. A folder that was just created cannot
		// hold the file, so that case goes straight to the request.
		File path = new File(Environment.getExternalStorageDirectory() + File.separator + "drarozo" + activity.showPath);
		if (!path.exists()) {
			path.mkdirs();
		} else {
			File showFile = new File(path, md5);
			// A file is loaded only if its canonical path lies inside the show folder, so an MD5
			// string that contains path segments is not used. On a hit, the file is loaded as an
			// absolute path (type 1) and no request is sent.
			if (showFile.exists() && isInsideFolder(path, showFile)) {
				activity.loadShowHtml(showFile.getPath(), 1);
				return;
			}
		}
		// Asks for the show file with command 4020, sending the user id and 99, through
		// sendRequest with this activity as its first argument.
		SlotTable slot = new SlotTable();
		slot.setSize(4020);
		slot.setSlots(new Object[] {userId, Integer.valueOf(99)});
		CommandSender.sendRequest(activity, 1, slot);
	}
	
	/*
	 * 判断文件是否位于指定文件夹之内
	 */
	private static boolean isInsideFolder(File folder, File file) {
		try {
			// The separator is added so that a sibling such as "/x/show2/a" does not pass as
			// inside "/x/show". If either canonical path cannot be resolved, the method returns
			// false.
			String base = folder.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
	
	
	/*
	 * 构建web-图片
	 */
	private void loadShowHtml(String src, int type) {
		
		if (type == 0) {
		String srcPath = "show_general/" + src;
		StringBuffer buffer = new StringBuffer();
		buffer.append("<html>");
		buffer.append("<body style='margin:0; padding:0'>");
		buffer.append("<img src='");
		buffer.append(srcPath);
		buffer.append("'></img>");
		buffer.append("</body>");
		buffer.append("</html>");
		String data = buffer.toString();
		webView.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "utf-8", null);
		}else{
			String srcPath = src;
			StringBuffer buffer = new StringBuffer();
			buffer.append("<html>");
			buffer.append("<body style='margin:0; padding:0'>");
			buffer.append("<img src='");
			buffer.append(srcPath);
			buffer.append("'></img>");
			buffer.append("</body>");
			buffer.append("</html>");
			String data = buffer.toString();
			webView.loadDataWithBaseURL("file:///", data, "text/html", "utf-8", null);
		}
	}


	/*
	 * 检查昵称中是否含有非法词语，含有时提示并返回false
	 */
	static boolean isNicknameAllowed(ToUser_Auth_LiaoShow_11_12 activity, String nickname) {
		// Checks the words in list order with a substring test, toasts the first word found in
		// red, and stops at that word.
		for (Iterator iterator = UIBuildActivity.illegalWords.iterator(); iterator.hasNext(); ) {
			String word = (String) iterator.next();
			if (nickname.contains(word)) {
				activity.toast.setText(Html.fromHtml("昵名中存在非法词语: <font color='red'>" + word + "</font>"));
				activity.toast.show();
				return false;
			}
		}
		return true;
	}


	/*
	 * 构建对话框
	 */
	private Dialog createDialog(int id) {
		// Only ids 360 and 370 inflate a layout: 360 is the nickname edit dialog and 370 is the
		// command dialog.
		Dialog dialog = null;
		View layout = null;
		

		dialog = new Dialog(this, R.style.Theme_dialog);
		LayoutInflater inflater = LayoutInflater.from(this);
		switch (id) {
		case 360:
			layout = inflater.inflate(R.layout.drarozo_edit, null);
			EditText nameEditText = (EditText) layout.findViewById(R.id.editname);
			// The edit field and the confirm button each get their own DialogCommandListener,
			// built with the same dialog, layout and toId.
			nameEditText.setOnClickListener(new DialogCommandListener(this, dialog, layout,this.toId)); 
			nameEditText.setText(this.toName);
			nameEditText.setSelectAllOnFocus(true);
			Button confirmButton = (Button) layout.findViewById(R.id.liaoliaocommand_ensure);
			Button cancelButton = (Button) layout.findViewById(R.id.liaoliaocommand_cancel);
			confirmButton.setOnClickListener(new DialogCommandListener(this, dialog, layout,this.toId));
			cancelButton.setOnClickListener(new DialogCancelListener(this, dialog));
			break;
		case 370:
			layout = inflater.inflate(R.layout.drarozo_command, null);
			Button discountButton = (Button) layout.findViewById(R.id.drarozo_command_discount);
			// The discount button shows only when the target is registered (1). onClick reaches
			// this only after checking that the target is in userGroups.
			if (((UserGroup) userGroups.get(this.toId)).getRegistered() == 1) {
				discountButton.setVisibility(View.VISIBLE);
			} else {
				discountButton.setVisibility(View.GONE);
			}
			Button denyButton = (Button) layout.findViewById(R.id.drarozo_command_deny);
			Button allowButton = (Button) layout.findViewById(R.id.drarozo_command_allow);
			discountButton.setOnClickListener(new DialogCommandListener(this, dialog, layout,this.toId));
			denyButton.setOnClickListener(new DialogCommandListener(this, dialog, layout,this.toId));
			allowButton.setOnClickListener(new DialogCommandListener(this, dialog, layout,this.toId));
			break;
		}
		dialog.setContentView(layout);
		return dialog;
	}	
	
	
	
	/**
	 * Command results are ignored here.
	 */
	@Override
	public final void onResult(int command, int result, String[] data) {
	}

	@Override
	public final void onFile(String userId, int type, String MD5)  {
		// Posts message 4016 with the user id and MD5 at once, in the same format onFileChunk
		// uses.
		Message msg = handler.obtainMessage(4016);
		Bundle bundle = new Bundle();
		bundle.putString("user_id", userId);
		bundle.putString("show_MD5", MD5);
		msg.setData(bundle);
		handler.sendMessage(msg);
	}

	@Override
	public final void onFileChunk(String userId, int type, String MD5, byte[] buffer, int length) {
		try {
			File path=new File(Environment.getExternalStorageDirectory() + File.separator + "drarozo"+showPath);
			// This method does not create the folder; requestShow and onCreate do that, and
			// without the folder the chunk is not written.
			if(path.exists()){
			File showFile = new File(path,MD5);
			if (isInsideFolder(path, showFile)) {
			FileOutputStream fos = new FileOutputStream(showFile);
			try {
			fos.write(buffer, 0, length);
			} finally {
			fos.close();
			}
			}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Runs even when the write failed or was skipped, and posts message 4016 after a 500 ms
		// delay.
		Message msg = handler.obtainMessage(4016);
		Bundle bundle = new Bundle();
		bundle.putString("user_id", userId);
		bundle.putString("show_MD5", MD5);
		msg.setData(bundle);
		handler.sendMessageDelayed(msg, 500);
	}

	
	
	
	/*
	 * 用户侦听
	 */
	@Override
	public void onClick(View v) {
		// If the target has left the room, only a toast is shown and the activity stays open for
		// every button.
		UserGroup user = (UserGroup) userGroups.get(this.toId);
		if (user == null) {
			toast.setText(Html.fromHtml("<font color='red'>此人已经离开房间!</font>"));
			toast.show();
		} else {
			SlotTable slot;
			switch (v.getId()) {
			// Does nothing for one's own id; otherwise toggles toId in the special list and closes
			// with type 4.
			case R.id.drarozo_popup_attention:
				if (!toId.equals(myId)) {
					if (selectedIds.indexOf(toId) >= 0) {
						selectedIds.remove(toId);
					} else {
						selectedIds.add(toId);
					}
					finishWithType(4);
				}
				break;
			// If getAllowedToTakeMic is 0, sends command 350 with 1. Otherwise sends 350 with 0
			// and then 320 with 0, resetting the same SlotTable between the two sends.
			case R.id.drarozo_popup_block:
				slot = new SlotTable();
				if (user.getAllowedToTakeMic() == 0) {
					slot.setSize(350);
					slot.setSlots(new Object[] {toId, Integer.valueOf(1)});
					CommandSender.sendSlot(slot);
				} else {
					slot.setSize(350);
					slot.setSlots(new Object[] {toId, Integer.valueOf(0)});
					CommandSender.sendSlot(slot);
					slot.setSize(320);
					slot.setSlots(new Object[] {toId, Integer.valueOf(0)});
					CommandSender.sendSlot(slot);
				}
				finishWithType(4);
				break;
			// Sends command 330 with toId and a fixed marker string.
			case R.id.drarozo_popup_blacklist:
				slot = new SlotTable();
				slot.setSize(330);
				slot.setSlots(new Object[] {toId, "<±>"});
				CommandSender.sendSlot(slot);
				finishWithType(4);
				break;
			// When the target holds the first or second mic, the floating tip is hidden, given new
			// text and shown again, and no command is sent. Otherwise command 400 is sent with 1.
			// Both paths close with type 4.
			case R.id.drarozo_popup_click:
				if (toId.equals(firstId) || toId.equals(secondId)) {
					UIBuildActivity.tipHelper.hide();
					FloatingToast.setText(Html.fromHtml("<font color='red'>此人已经在麦上!</font>"));
					UIBuildActivity.tipHelper.show();
				} else {
					slot = new SlotTable();
					slot.setSize(400);
					slot.setSlots(new Object[] {toId, Integer.valueOf(1)});
					CommandSender.sendSlot(slot);
				}
				finishWithType(4);
				break;
			// Sends command 340 with the opposite of getAllowedToType: 0 becomes 1, and any other
			// value becomes 0.
			case R.id.drarozo_popup_public:
				slot = new SlotTable();
				if (user.getAllowedToType() == 0) {
					slot.setSize(340);
					slot.setSlots(new Object[] {toId, Integer.valueOf(1)});
				} else {
					slot.setSize(340);
					slot.setSlots(new Object[] {toId, Integer.valueOf(0)});
				}
				CommandSender.sendSlot(slot);
				finishWithType(4);
				break;
			// Same mic check as above; otherwise sends command 400 with 2.
			case R.id.drarozo_popup_down:
				if (toId.equals(firstId) || toId.equals(secondId)) {
					UIBuildActivity.tipHelper.hide();
					FloatingToast.setText(Html.fromHtml("<font color='red'>此人已经在麦上!</font>"));
					UIBuildActivity.tipHelper.show();
				} else {
					slot = new SlotTable();
					slot.setSize(400);
					slot.setSlots(new Object[] {toId, Integer.valueOf(2)});
					CommandSender.sendSlot(slot);
				}
				finishWithType(4);
				break;
			// Sends command 380. The target's level sets the second slot: 1 below level 30, and 0
			// at exactly level 30.
			case R.id.drarozo_popup_kick:
				slot = new SlotTable();
				slot.setSize(380);
				if (user.getLevel() < 30) {
					slot.setSlots(new Object[] {toId, Integer.valueOf(1)});
				} else if (user.getLevel() == 30) {
					slot.setSlots(new Object[] {toId, Integer.valueOf(0)});
				}
				CommandSender.sendSlot(slot);
				finishWithType(4);
				break;
			// Opens the command dialog and leaves this activity open.
			case R.id.drarozo_popup_system:
				createDialog(370).show();
				break;
			// Builds its own result Intent instead of calling finishWithType, so that it can add
			// "toid" and "toname" with type 3. Pressing it for one's own id does nothing.
			case R.id.drarozo_popup_partition:
				if (!toId.equals(myId)) {
					String nikename = toName;
					Intent resultIntent = new Intent();
					resultIntent.putExtra("type", 3);
					resultIntent.putExtra("toid", toId);
					resultIntent.putExtra("toname", nikename);
					setResult(2, resultIntent);
					toast.cancel();
					finish();
				}
				break;
			case R.id.drarozo_popup_edit:
				createDialog(360).show();
				break;
			default:
			}
		}
	}
	/**
	 * 初始化界面与数据
	 */
	@Override
	protected void onCreate(final Bundle savedInstanceState) {//封装了保存现场的状态信息
		// The no-title feature is requested before setContentView, because Android rejects window
		// features requested after content is added.
		super.onCreate(savedInstanceState);
		//移除顶部标题 
		 requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置主布局
		 setContentView(R.layout.drarozo_user_show);
		// 获得输入法管理
		 inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);
		 //提示
		 toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
		 //秀页面
		 webView = (WebView) this.findViewById(R.id.drarozo_popup_context);
		 //VIP图标
		 userIcon = (ImageView) this.findViewById(R.id.drarozo_icons);
		 avatarButton=(ImageButton) this.findViewById(R.id.drarozo_popup_return);
		 //名称
		 nameView = (TextView) this.findViewById(R.id.drarozo_nike);
		 //Id
		 idView = (TextView) this.findViewById(R.id.drarozo_id);
		 //网格图片
		 iconGrid = (GridView) this.findViewById(R.id.grid_map);
	     inflater = LayoutInflater.from(this);
	     // 用户编辑信息
	     inputLayout = (RelativeLayout) this.findViewById(R.id.drarozo_rm);
	     nameEdit = (EditText) this.findViewById(R.id.drarozo_comm);
	     sendButton = (Button) this.findViewById(R.id.prompt_state);
	     imageContainer = (LinearLayout) this.findViewById(R.id.icon_container);
         //设置整个大布局
	     rootView = (ViewGroup) this.findViewById(R.id.drarozo_root);
	     
		// 获得用户Id
	     Intent intent = getIntent();
	     // The first and second mic holders' ids come from the Intent. onClick compares them with
	     // toId to block mic commands for a user already on a mic.
	     toId = intent.getStringExtra("toid");
	     firstId=intent.getStringExtra("firstId");
	     secondId=intent.getStringExtra("secId");
	     myId = intent.getStringExtra("user_my_id");
	     myLoginState = intent.getIntExtra("user_my_islogin", 0);
	     // 使用用户配置
	     prefsManager = PrefsManager.getInstance();
	     // 获取用户列表
	     UserListManager.getInstance();
	     // Each static UserListManager getter is preceded by getInstance(), whose result is
	     // discarded.
	     userGroups = UserListManager.getUserGroups();
	     UserListManager.getInstance();
	     blockedIds = UserListManager.getMicOrder();
	     UserListManager.getInstance();
	     selectedIds = UserListManager.getSpecialUserIds();
	     // 获取缓存对象
	     ImageCache.getInstance();
	     // The user cache, gift cache and icon cache are matched in collectIcons with the
	     // function-icon, festival and chat-show bottom masks.
	     iconMap = ImageCache.getUserCache();
	     imageMap = ImageCache.getGiftCache();
	     //bitmap缓存
	     bitmapMap = ImageCache.getIconCache();
	     imageLoader = new ChatMessageFilter();
	     // This SlotTable is used later, only for the 4015 show request.
	     SlotTable slot = new SlotTable();
	     // 设置网页格式
	     webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
	     // The page is a static image: zoom is off, nothing is cached, and JavaScript is disabled.
	     webView.getSettings().setSupportZoom(false);
	     webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
	     webView.getSettings().setJavaScriptEnabled(false);
	     // 初始化按钮
	     backButton = (Button) this.findViewById(R.id.drarozo_popup_attention);
	     firstButton = (Button) this.findViewById(R.id.drarozo_popup_blacklist);
	     thirdButton = (Button) this.findViewById(R.id.drarozo_popup_system);
	     fourthButton = (Button) this.findViewById(R.id.drarozo_popup_public);
	     fifthButton = (Button) this.findViewById(R.id.drarozo_popup_block);
	     sixthButton = (Button) this.findViewById(R.id.drarozo_popup_edit);
	     seventhButton = (Button) this.findViewById(R.id.drarozo_popup_click);
	     eighthButton = (Button) this.findViewById(R.id.drarozo_popup_down);
	     ninthButton = (Button) this.findViewById(R.id.drarozo_popup_kick);
	     tenthButton = (Button) this.findViewById(R.id.drarozo_popup_partition);
	     // 初始化侦听
	     backButton.setOnClickListener(this);
	     firstButton.setOnClickListener(this);
	     thirdButton.setOnClickListener(this);
	     fourthButton.setOnClickListener(this);
	     fifthButton.setOnClickListener(this);
	     sixthButton.setOnClickListener(this);
	     seventhButton.setOnClickListener(this);
	     eighthButton.setOnClickListener(this);
	     ninthButton.setOnClickListener(this);
	     tenthButton.setOnClickListener(this);
	     // View.setOnClickListener makes a view clickable, so the setClickable(false) calls
	     // further down must run after these listeners are set.
	     avatarButton.setOnClickListener(this);
	     avatarButton.setOnClickListener(new ReturnClickListener(this));
	     // myGroup is the viewer's own entry; its level and registration decide which buttons
	     // work.
	     targetGroup = (UserGroup) userGroups.get(toId);
	     myGroup = (UserGroup) userGroups.get(myId);
	     // 获得用户表中的信息
	     if (targetGroup != null) {
	           int vipLevel = 0;
	           toName = targetGroup.getNickname();
	           nameView.setText(toName);
	           vipLevel = targetGroup.getVipLevel();
	           
	           // Only exact levels 10, 20, 30 and 40 get a VIP icon; any other value, such as 15,
	           // shows the no-VIP icon.
	           switch (vipLevel) {
	           case 10:
	             this.userIcon.setImageDrawable(getResources().getDrawable(R.drawable.vip_icon_10));
	             break;
	           case 20:
	             this.userIcon.setImageDrawable(getResources().getDrawable(R.drawable.vip_icon_20));
	             break;
	           case 30:
	             this.userIcon.setImageDrawable(getResources().getDrawable(R.drawable.vip_icon_30));
	             break;
	           case 40:
	             this.userIcon.setImageDrawable(getResources().getDrawable(R.drawable.vip_icon_40));
	             break;
	           default:
	             this.userIcon.setImageDrawable(getResources().getDrawable(R.drawable.vip_icon_none));
	           }
	         

	         
	           // The festival mask is stored as a string and parsed with Long.valueOf.
	           long festival = Long.valueOf(targetGroup.getFestivalImageIcon()).longValue();
	           
	           for (Iterator localIterator1 = imageMap.keySet().iterator(); localIterator1.hasNext(); ) {
	         	  int i = ((Integer)localIterator1.next()).intValue();
	               Icon64Info image1 = (Icon64Info)this.imageMap.get(Integer.valueOf(i));
	               
	               switch (image1.getFlag()) {
	               case 0:
	                 if (bitOf(festival, i) == 1) {
	                   Map imageOne = new HashMap();
	                   imageOne.put("id", Integer.valueOf(i));
	                   imageOne.put("imagebit", image1.getBitmap());
	                   this.cachedIcons.add(imageOne);
	                 }
	                 break;
	               }
	         }
	           // The function-icon mask is parsed as an int, and the other two masks as longs; see
	           // collectIcons for how bits map to keys.
	           collectIcons(Integer.valueOf(targetGroup.getFunctionIcon()).intValue(), Long.valueOf(targetGroup.getFestivalImageIcon()).longValue(), 
	                 Long.valueOf(targetGroup.getChatShowBottomIcon()).longValue());
	           
	           
	           
	           
	           int underLevel = targetGroup.getLevel();
	           int overLevel = myGroup.getLevel();
	           
	           
	           // The partition button works only for a registered viewer. -16777216 is the ARGB
	           // int for opaque black, and #C9C9C9 marks a disabled button.
	           if (myGroup.getRegistered() == 1) {
	                this.tenthButton.setClickable(true);
	                this.tenthButton.setTextColor(-16777216);
	           } else {
	                this.tenthButton.setClickable(false);
	                this.tenthButton.setTextColor(Color.parseColor("#C9C9C9"));
	           }
	           
	           
	           // A viewer who outranks the target and is at least level 30 gets the basic
	           // commands. For example, viewer 40 against target 30 also gets the third and ninth
	           // buttons. Viewer 40 against target 35 gets the third button but not the ninth,
	           // because the target is above 30. Viewer 30 against target 20 gets neither.
	           if ((overLevel > underLevel) && (overLevel >= 30)) {
	                this.firstButton.setClickable(true);
	                this.fourthButton.setClickable(true);
	                this.fifthButton.setClickable(true);
	                this.sixthButton.setClickable(true);
	                this.seventhButton.setClickable(true);
	                this.eighthButton.setClickable(true);
	                this.firstButton.setTextColor(-16777216);
	                this.firstButton.setTextColor(-16777216);
	                this.fourthButton.setTextColor(-16777216);
	                this.fifthButton.setTextColor(-16777216);
	                this.sixthButton.setTextColor(-16777216);
	                this.seventhButton.setTextColor(-16777216);
	                this.eighthButton.setTextColor(-16777216);
	              if (overLevel > 30) {
	                 this.thirdButton.setClickable(true);
	                 this.thirdButton.setTextColor(-16777216);
	                 if (underLevel <= 30) {
	                    this.ninthButton.setClickable(true);
	                    this.ninthButton.setTextColor(-16777216);
	                 } else {
	                    this.ninthButton.setClickable(false);
	                    this.ninthButton.setTextColor(Color.parseColor("#C9C9C9"));
	                    }
	                 } else {
	                   this.ninthButton.setClickable(false);
	                   this.ninthButton.setTextColor(Color.parseColor("#C9C9C9"));
	                   this.thirdButton.setClickable(false);
	                   this.thirdButton.setTextColor(Color.parseColor("#C9C9C9"));
	                 }
	            } else if ((overLevel <= underLevel) && (overLevel >= 30)) {
	                this.firstButton.setClickable(false);
	                this.thirdButton.setClickable(false);
	                this.fourthButton.setClickable(false);
	                this.fifthButton.setClickable(false);
	                this.sixthButton.setClickable(false);
	                this.eighthButton.setClickable(true);
	                this.ninthButton.setClickable(false);
	                this.firstButton.setTextColor(Color.parseColor("#C9C9C9"));
	                this.thirdButton.setTextColor(Color.parseColor("#C9C9C9"));
	                this.fourthButton.setTextColor(Color.parseColor("#C9C9C9"));
	                this.fifthButton.setTextColor(Color.parseColor("#C9C9C9"));
	                this.sixthButton.setTextColor(Color.parseColor("#C9C9C9"));
	                this.eighthButton.setTextColor(-16777216);
	                this.ninthButton.setTextColor(Color.parseColor("#C9C9C9"));
	              if (blockedIds.indexOf(toId) >= 0) {
	                   this.eighthButton.setClickable(false);
	                   this.eighthButton.setTextColor(Color.parseColor("#C9C9C9"));
	                 }
	            } else {
	                 this.firstButton.setClickable(false);
	                 this.thirdButton.setClickable(false);
	                 this.fourthButton.setClickable(false);
	                 this.fifthButton.setClickable(false);
	                 this.sixthButton.setClickable(false);
	                 this.seventhButton.setClickable(false);
	                 this.eighthButton.setClickable(false);
	                 this.ninthButton.setClickable(false);
	                 this.firstButton.setTextColor(Color.parseColor("#C9C9C9"));
	                 this.thirdButton.setTextColor(Color.parseColor("#C9C9C9"));
	                 this.fourthButton.setTextColor(Color.parseColor("#C9C9C9"));
	                 this.fifthButton.setTextColor(Color.parseColor("#C9C9C9"));
	                 this.sixthButton.setTextColor(Color.parseColor("#C9C9C9"));
	                 this.seventhButton.setTextColor(Color.parseColor("#C9C9C9"));
	                 this.eighthButton.setTextColor(Color.parseColor("#C9C9C9"));
	                 this.ninthButton.setTextColor(Color.parseColor("#C9C9C9"));
	        }
	        // A registered target with a personal image triggers command 4015 with toId and 99. A
	        // registered target without one gets the bundled user image, and an unregistered
	        // target gets the visitor image.
	        if (this.targetGroup.getRegistered() == 1) {
	            	if (this.targetGroup.getPersonImage() == 1) {
	                	slot.setSize(4015);
	                	slot.setSlots(new Object[] {this.toId, Integer.valueOf(99)});
	                	CommandSender.sendRequest(this, 1, slot);
	            		} else {
	            		loadShowHtml("mrm_show_user.png",0);
	            		}
	        	} else {
	        		loadShowHtml("mrm_show_visitor.png",0);
	        	}
	        	// The input row shows only when both sides are registered and the target is not
	        	// the viewer, and then it is prefilled with the stored attribute.
	        	if (myGroup.getRegistered() == 0) {
	            this.inputLayout.setVisibility(View.GONE);
	        	} else {
	        		if ((this.targetGroup.getRegistered() == 1) && (!this.toId.equals(myId))) {
	            this.inputLayout.setVisibility(View.VISIBLE);
	            String attr = (String)PrefsManager.getAttributes().get(this.toId);
	            this.nameEdit.setText(attr);
	            this.sendButton.setVisibility(View.GONE);
	          } else {
	            this.sendButton.setVisibility(View.GONE);
	            this.inputLayout.setVisibility(View.GONE);
	          }
	    }
	  } else {
	    this.nameView.setText("未 知");
        }
           // The id is shown even when the target is not in the user list.
           this.idView.setText(this.toId);
       
           this.nameEdit.setOnFocusChangeListener(new NameEditFocusListener(this));
           
           this.sendButton.setOnClickListener(new SendClickListener(this));
       
           // The matrix must exist before addSelectedImages runs, because every badge is scaled
           // through it.
           this.matrix = new Matrix();
           this.scaleX *= 1.4D;
           this.scaleY *= 1.4D;
           this.matrix.postScale(this.scaleX, this.scaleY);
       
           // The grid adapter gets this activity twice: as a context and as its owner.
           this.iconGrid.setAdapter(new IconGridAdapter(this, this));
           
           // Adds the scaled badges from imageEntries to imageContainer.
           addSelectedImages();
           
           File file = new File(Environment.getExternalStorageDirectory() + File.separator + "drarozo"+showPath);
           /*
            * 秀文件夹不存在时建立，文件过多时删除其中200个
            */
           if (!file.exists()) {
                file.mkdirs();           	
           } else {
        	  // 获取秀文件夹里面的文件
                File[] banObject = file.listFiles();
                // With more than 400 files, the files are sorted by ShowFileComparator in mode 0
                // and the first 200 are deleted; for example, 401 files leave 201.
                if (banObject.length > this.maxCacheFiles) {
                 Arrays.sort(banObject, new ShowFileComparator(this,(byte)0));
                 for (int i = 0; i < 200; i++)
                 banObject[i].delete();
           }
       }
     }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Key code 4 is the back key. The first press without repeat closes with type 1 and returns
    // without calling super, so Activity's own onKeyDown handling is skipped.
    if ((keyCode == 4) && (event.getRepeatCount() == 0)) {
      finishWithType(1);
      return false;
    }
    return super.onKeyDown(keyCode, event);
  }
}
