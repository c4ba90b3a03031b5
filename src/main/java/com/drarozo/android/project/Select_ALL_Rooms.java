/*
 * Shows the item list of one room. onCreate reads the room id and title from the intent, sends a
 * request built from a SlotTable of size 97 that holds the room id, and puts a RoomListFragment
 * into the list container. onResult resends that request with time + 1 until time passes 3, then
 * posts a RoomUiRunnable instead. The first onUnblock sets loadingState to 1, which turns both
 * callbacks into no-ops from then on. It parses the XML text into maps, moves recently punished
 * rooms down, and posts the result as a RoomListTask. parseRoomList fills punishedIndices and
 * onUnblock reads it, so the two must run in that order.
 */
package com.drarozo.android.project;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarozo.android.cache.ImageCache;
import com.drarozo.android.cache.PrefsManager;
import com.drarozo.android.listener.UserCallback;
import com.drarozo.android.media.timer.CountdownPresenter;
import com.drarozo.android.media.CountdownOverlayTimer;
import com.drarozo.android.overwrite.ui.RoomListFragment;
import com.drarozo.android.project.notification.NotificationHelper;
import com.drarozo.android.project.net.StringUtils;
import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.DataBlock;
import com.drarozo.android.project.po.MyInfo;
import com.drarozo.android.project.po.SlotTable;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Select_ALL_Rooms extends FragmentActivity implements UserCallback {
	/**
	 * The no-argument Handler binds to the looper of the thread that builds the activity, so
	 * callbacks post their UI work through it.
	 */
	final Handler handler = new Handler();
	
	private Button submitButton;
	private TextView titleView;
	
	String roomId = "";
	
	private final int RESULT_OK_CODE = 0;
	private final int RESULT_FAIL_CODE = 1;
	
	private String roomTitle = "";
	
	String unusedText = "";
	
	private PrefsManager prefsManager = null;
	
	/**
	 * Stays 0 until the first onUnblock call and then becomes 1 for good, after which onResult and
	 * onUnblock do nothing.
	 */
	int loadingState = 0;
	
	/**
	 * Holds positions in the returned list of recently punished rooms. Each parse clears it
	 * first.
	 */
	private ArrayList punishedIndices = new ArrayList();
	
	/**
	 * Titles held here are matched in parseRoomList to choose the manage icon. They are replaced
	 * from the contacts only when the user is logged in, so otherwise every item gets the
	 * transparent icon.
	 */
	private List managerNames = new ArrayList();
	private List assistantNames = new ArrayList();
	
	RelativeLayout clickableLayout;
	TextView clickableLabel;
	RelativeLayout bottomLayout;
	
	private ImageCache imageCache = ImageCache.getInstance();
	
	FragmentTransaction fragmentTransaction;
	
	private MyInfo myInfo = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.room_select2);
		
		Intent intent = getIntent();
		roomId = intent.getStringExtra("id");
		roomTitle = intent.getStringExtra("title");
		
		titleView = (TextView) findViewById(R.id.title_name);
		titleView.setText(roomTitle);
		
		prefsManager = PrefsManager.getInstance();
		myInfo = PrefsManager.getMyInfo();
		if (myInfo.getIslogin() == 1){
			managerNames = prefsManager.getContacts().getItems();
			assistantNames = prefsManager.getContacts().getPending();
		}
		
		// This is the first request; onResult sends the same request again when tag 97 comes back
		// with a time of 3 or less.
		SlotTable st = new SlotTable();
		st.setSize(97);
		st.setSlots(new Object[] { roomId });
		CommandSender.sendRequestWithTimeout(this, 1, st);
		
		submitButton = (Button) findViewById(R.id.BtnSubmit);
		submitButton.setOnClickListener(new RoomSelectCancelListener(this));
		
		clickableLayout = (RelativeLayout)findViewById(R.id.room_select_bottom_layout);
		clickableLabel = (TextView)findViewById(R.id.submit_button_inside_text);
		bottomLayout = (RelativeLayout)findViewById(R.id.undo_remain_bar);
		
		// onDestroy calls onStop on this presenter.
		this.roomPresenter = new CountdownOverlayTimer(this.clickableLayout, clickableLabel, bottomLayout);
		
		clickableLayout.setOnClickListener(new RoomSelectConfirmListener(this));
		
		// The fragment is added only when the inflated layout actually has the room_list2
		// container.
		if (findViewById(R.id.room_list2) != null) {
			
			RoomListFragment listViewFragment = RoomListFragment.newInstance(5, "");
			fragmentTransaction = this.getSupportFragmentManager().beginTransaction();
			fragmentTransaction.replace(R.id.room_list2, listViewFragment);
			fragmentTransaction.commit();
		
		}
		
		((LiaoMoblie)getApplication()).addActivity(this);
	}

	/**
	 * Returns one map per Item element whose text is not blank, in document order, or null on a
	 * parse or I/O error. As a side effect it rebuilds punishedIndices to match the returned list.
	 */
	private List parseRoomList(String s) {
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();

			XmlPullParser parser = factory.newPullParser();

			StringReader reader = new StringReader(s);

			parser.setInput(reader);

			// Cleared before parsing, so indices never carry over from an earlier call.
			punishedIndices.clear();

			int eventType = parser.getEventType();

			List<Map<String, Object>> roomlist = new ArrayList<Map<String, Object>>();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					break;
				case XmlPullParser.START_TAG:
					String tag = parser.getName();
					// Room tags add nothing; only Item tags create entries.
					if (tag.equals("Room")) {
					} else if (tag.equals("Item")) {
						// Every attribute is stored as a string under its own name, before the
						// typed entries below are added.
						Map<String, Object> map = new HashMap<String, Object>();
						int count3 = parser.getAttributeCount();
						for (int i = 0; i < count3; i++) {
							String name = parser.getAttributeName(i);
							String value = parser.getAttributeValue(i);
							map.put(name, value);
						}

						// Takes the value of the first attribute, whatever its name; this is what
						// the manager and assistant lists are matched against.
						String title = parser.getAttributeValue(0);
						
						String carPrice = parser.getAttributeValue(null,"carprice");
						if (carPrice != null) {
							// A nonzero carprice value is used as a key into the image cache, and
							// its bitmap is stored under levelbitmap.
							Integer level = StringUtils.parseIntSafe(carPrice);
							if (level != 0){			
								map.put("levelbitmap", 
										this.imageCache.getBitmap(level));	
							}
						}
						
						// rooms punished within the last 30 minutes are moved down later
						String punishTime = parser.getAttributeValue(null, "punishtime");
						if (punishTime != null) {
							long time = Long.valueOf(punishTime);
							// The recorded index is roomlist.size(), the position this item will
							// take if it is kept. For example, punishtime 1000 seconds before now
							// gives 1000 <= 1800, so the index is recorded.
							if (System.currentTimeMillis()/1000 - time <= 30*60){
								punishedIndices.add(roomlist.size());		
							}
						}
						
						// A nonzero single key gives one icon. Otherwise, when the value is longer
						// than one character, it is split by commas and the first two parts are
						// used as two keys.
						String s1 = parser.getAttributeValue(null, "icon");
						if (s1 != null) {
							Integer key = StringUtils.parseIntSafe(s1);
							if (key != 0) {
								Bitmap bitmap2 = null;
								// A bitmap is decoded only when the DataBlock is already in the
								// temp cache; a missing key leaves that icon out of the map.
								DataBlock db = (DataBlock) this.imageCache.getTempCache().get(key);
								if (db != null){
									byte abyte0[] = db.getData();
									bitmap2 = BitmapFactory.decodeStream(new ByteArrayInputStream(abyte0));
									map.put("icon_1_imagegif", bitmap2);
								}
							}
							else {
								if (s1.length()>1){
									String values[]=StringUtils.splitByComma(s1);
							
									Integer key1 = StringUtils.parseIntSafe(values[0]);
									Integer key2 = StringUtils.parseIntSafe(values[1]);
									
									Bitmap bitmap2 = null;
									DataBlock db = (DataBlock) this.imageCache.getTempCache().get(key1);
									if(db != null){
										byte abyte0[] = db.getData();
										bitmap2 = BitmapFactory.decodeStream(new ByteArrayInputStream(abyte0));
										map.put("icon_1_imagegif", bitmap2);
									}
									
									db = (DataBlock) this.imageCache.getTempCache().get(key2);
									if(db != null){
										byte abyte0[] = db.getData();
										bitmap2 = BitmapFactory.decodeStream(new ByteArrayInputStream(abyte0));
										map.put("icon_2_imagegif", bitmap2);
									}					
								}
							}
						}
						
						String redName = parser.getAttributeValue(null, "redname");
						if (redName != null) {
							map.put("redname", StringUtils.parseIntSafe(redName));
						}
						
						// nextText reads the element text and moves the parser to its end tag, so
						// the parser.next call at the bottom of the loop continues after this
						// item.
						String name = parser.nextText();
 							
						if (name != null && !"".equals(name.trim())) {
							if (managerNames.contains(title)) {
								map.put("manage_icon", R.drawable.manager_bitmap);
							}
							else if (assistantNames.contains(title)) {
								map.put("manage_icon", R.drawable.assistant_bitmap);
							}
							else{
								map.put("manage_icon", android.R.color.transparent);
							}
							
							map.put("room_list_item_name", name);		
							roomlist.add(map);
						} else {
							// The item is dropped, and with it its place among the punished rooms.
							map.clear();
							// Removes by value, not by position. The list size has not grown, so
							// this matches the index that may have been recorded for this same
							// item.
							punishedIndices.remove(Integer.valueOf(roomlist.size()));
						}
					}
					break;
				}
				eventType = parser.next();
			}

			return roomlist;

		} catch (XmlPullParserException e) {
			e.printStackTrace();
			return null;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

	}
	
	CountdownPresenter roomPresenter;
	
	@Override
	public final void onBlock(String s) {
		
	}

	@Override
	public final void onMute(String s) {
		// The parsed number is handed to RoomUiRunnable on the handler thread.
		int second = Integer.valueOf(s);
		handler.post(new RoomUiRunnable(this, second));
	}

	@Override
	public final void onResult(int tag, int time, String[] t) {
		// Example: time 2 resends the request with 3, while time 4 stops the retries and posts
		// RoomUiRunnable with 5000.
		if (loadingState == 0){
			if (tag == 97){
				if (time > 3){
					handler.post(new RoomUiRunnable(this, 5000));
				}
				else{
					SlotTable slotTable = new SlotTable();
					slotTable.setSize(97);
					slotTable.setSlots(new Object[] { roomId });
					
					CommandSender.sendRequestWithTimeout(this, time + 1, slotTable);
				}
			}
		}
	}

	@Override
	public final void onSelect(String s) {
		
	}

	@Override
	public final void onStart2() {
		
	}

	@Override
	public final void onStop2() {
		
	}

	@Override
	public final void onUnblock(String s) {
		if (loadingState == 0){
			loadingState= 1;
			// loadingState is set before this check, so an empty or null first response still
			// blocks every later one.
			if(s!=null && !"".equals(s)){
				List list = parseRoomList(s);
				if (list == null) return;
				// move each punished room two places down, or to the end
				for (int i=punishedIndices.size()-1; i>=0; i--){
					int index = (Integer) punishedIndices.get(i);
					Map map =(Map) list.get(index);
					
					// For example, index 0 in [A,B,C,D] gives [B,C,A,D]. The last is moved first,
					// so the rooms before it keep their indices.
					if (index + 2 < list.size()) {
						list.remove(index);
						// For the other branch, index 2 in [A,B,C,D] fails 4 < 4, so C goes to the
						// end: [A,B,D,C]; the last room stays where it is.
						list.add(index+2, map);
					} 
					else {
						list.remove(index);
						list.add(map);
					}
				}
				// The reordered list reaches the UI 50 ms later through RoomListTask on the
				// handler.
				handler.postDelayed(new RoomListTask(this, list), 50);
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		((LiaoMoblie)getApplication()).removeActivity(this);
		// The activity is removed from the application's list before super.onDestroy runs.
		super.onDestroy();
		
		roomPresenter.onStop();
	}

	@Override
	public final void onPlay(int arg0, String arg1, String arg2, String arg3,
			String arg4, String arg5, String arg6, String arg7) {
		
	}

	@Override
	public final void onRemove(String arg0) {
		
	}

	@Override
	public final void onUnmute(String arg0) {
		
	}

	@Override
	public final void onUpdate(String arg0, List arg1) {
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		
		// Runs on every start, not only the first, showing the notification with the room title.
		NotificationHelper.getInstance().showNotification(this, this.roomTitle);
	}
	
}
