/*
 * A two-page ViewPager that shows one user's profile. The first page holds a WebView, a member
 * badge, a comment box and icon strips; the second shows the user's car with a plate and a looping
 * frame animation. Callers must set the user group, the second user group and the selected user id
 * through the setters before init, because init reads them once to decide content and visibility.
 * init inflates both pages, builds the dot indicator, attaches the adapter and page listener,
 * collects icon entries from the ImageCache maps into front, rear and 64px lists, then turns those
 * lists into scaled ImageViews. release tears down the WebView, stops the car animation and
 * recycles the last decoded frame.
 */
package com.drarozo.android.overwrite.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drarozo.android.R;
import com.drarozo.android.cache.ImageCache;
import com.drarozo.android.cache.PrefsManager;
import com.drarozo.android.project.net.StringUtils;
import com.drarozo.android.project.po.BitmapRecord;
import com.drarozo.android.project.po.CarGiftInfo;
import com.drarozo.android.project.po.Icon64Info;
import com.drarozo.android.project.po.IconInfo;
import com.drarozo.android.project.po.UserGroup;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class LiaoShowPageView extends ViewPager {
	WebView webView;
	EditText commentInput;
	Button sendButton;
	/**
	 * Raw list of the two page views, in the order the indicator dots are built: user page at
	 * index 0, car page at 1.
	 */
	ArrayList pages = new ArrayList();
	private Context context;
	/**
	 * Tab code passed to init; only the value 3 selects the car page at start.
	 */
	private int initialTab = -1;
	int currentPage = 0;
	String userName;
	private String displayName;
	LayoutInflater inflater;
	//车辆主页面
	private View pageView;
	//车位显示主页面
	private View carPageView;

	private ViewGroup indicatorContainer;
	
	
	private TextView indicatorDot;
	TextView[] indicatorDots;
	UserGroup userGroup;
	UserGroup secondUserGroup;
	//选中的用户
	String selectedUserId;
	
	private TextView titleText;
	private TextView userIdText;
	InputMethodManager inputMethodManager = null;
	
	/**
	 * 车辆分类标示
	 */
	private ImageView carTypeIcon;
	private GridView plateGrid;
	/**
	 * 网页内容区
	 */
	private RelativeLayout webContainer;
	private RelativeLayout commentLayout;
	
	/**
	 * 空车展示区
	 */
	private RelativeLayout emptyCarLayout;
	private ImageView emptyCarImage;
	/**
	 * 有车展示区
	 */
	private RelativeLayout carInfoLayout;
	private ImageView carFrontImage;
	private ImageView carRearImage;
	private ViewGroup plateContainer;
	private TextView plateNumberText;
	private ImageView carAnimImage;
	private AnimationDrawable carAnimation;
	private LinearLayout frontIconPanel;
	private LinearLayout rearIconPanel;
	/**
	 *消息显示Toast
	 */
	public Toast toast = null;
	PrefsManager cacheManager = null;
	
	//图标以及车辆装饰品等显示缓存区
	//用户图标列表
	private Map iconMap;
	//装饰品图标列表
	private Map icon64Map;
	//扩展图标列表
	private Map iconExtMap;
	
	//车辆类型图标集合
	private Map carTypeMap = null;
	
	Matrix scaleMatrix;
	//64x64的相框列表
	List icon64Items = new ArrayList();
	//前置图标框列表
	private List frontIconItems = new ArrayList();
	//后置图标框列表
	private List rearIconItems = new ArrayList();
	/**
	 * Scale factors for icon bitmaps; init multiplies them by 1.8 on each call, so a second init
	 * on the same view gives 3.24.
	 */
	private float scaleX = 1;
	private float scaleY = 1; 
	
	/**
	 * 车辆在室内展示动画帧
	 */
	private AnimationDrawable frameAnimation;
	
	public LiaoShowPageView(Context context) {
		super(context);
	}
	
	public LiaoShowPageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	/**
	 * Shifts the code right by num and tests the low bit; code 5 (binary 101) yields 1 for num 2
	 * and 0 for num 1. A long shift uses only the low six bits of num.
	 */
	private static int isBitSet(long iconCode,int num)
	{
		return ((iconCode >> num) & 1L) == 0L ? 0 : 1;
	}
	
	/**
	 * Fills frontIconItems and rearIconItems from three ImageCache maps, each key being a bit
	 * index into one of the codes. User icons with flag 1 test the int iconCode, and those with
	 * flag 2 test iconCode2 and go to the rear list. 64px icons with flag 1 test iconCode3 and
	 * extension icons with flag 1 test iconCode4, both going to the front list. Each entry is a
	 * map of id, type 0 and the icon bytes. The lists are fields and nothing here clears them, so
	 * repeated calls append duplicates.
	 */
	private void collectIcons(int iconCode,long iconCode2,long iconCode3,long iconCode4){

		
		for(Integer id : (Set<Integer>)iconMap.keySet()){

			
			IconInfo iconInfo = (IconInfo)iconMap.get(id);
			
			if(iconInfo.getFlag() == 1){
				//按int位运算取iconCode中id位
				int bit = ((iconCode >> id) & 1) == 0 ? 0 : 1;
				if(bit == 1){

					
					Map item = new HashMap();
					
					item.put("id",id);
					item.put("type", 0);

					item.put("imagebit",iconInfo.getBitmap());
					//图标前置集合
					frontIconItems.add(item);
					
				}
			}else if(iconInfo.getFlag() == 2){
				//获取后置图标的Bit位为1的图标数据并添加到车辆图标栏位
				int bit = isBitSet(iconCode2,id);
				if(bit == 1){

					Map item = new HashMap();
					
					item.put("id",id);
					item.put("type", 0);

					item.put("imagebit",iconInfo.getBitmap());

					//图标后置集合
					rearIconItems.add(item);
				}
			}

		}
		
		for(Integer id : (Set<Integer>)icon64Map.keySet()){
			//获取64x64装饰品显示位为1的情况
			Icon64Info icon64Info = (Icon64Info)icon64Map.get(id);
			if(icon64Info.getFlag() == 1){
				int bit = isBitSet(iconCode3,id);
				if(bit == 1){
					Map item = new HashMap();
					item.put("id",id);
					item.put("type", 0);

					item.put("imagebit",icon64Info.getBitmap());
					//图标前置集合
					frontIconItems.add(item);
				}
			}
		}
		
		for(Integer id : (Set<Integer>)iconExtMap.keySet()){
			//获取扩展图标显示位为1的情况
			BitmapRecord icon64Info = (BitmapRecord)iconExtMap.get(id);
			if(icon64Info.getFlag() == 1){
				//获取iconCode4中id位为1的部分作为显示图标
				int bit = isBitSet(iconCode4,id);
				if(bit == 1){
					Map item = new HashMap();
					item.put("id",id);
					item.put("type", 0);

					item.put("imagebit",icon64Info.getBitmap());
					
					//图标前置集合
					frontIconItems.add(item);
				}
			}
		}
		

	}
	
	/**
	 * Picks 64px icons whose bit is set in iconCode and whose flag is 0; flag 1 entries are
	 * gathered by collectIcons instead.
	 */
	private void collectIcon64Items(long iconCode){			
		for(Integer id : (Set<Integer>)icon64Map.keySet()){
			int bit = isBitSet(iconCode,id);
			if(bit == 1){
				Icon64Info entity = (Icon64Info)icon64Map.get(id);
				//0:其他区;1:前置图标区;2:后置图标区
				if(entity.getFlag() == 0){
					Map item = new HashMap();
					item.put("id",id);
					item.put("imagebit",entity.getBitmap());
					icon64Items.add(item);
				}
			}
		}
	}
			
	/**
	 * Adds one 154 by 85 pixel image per car id to the plate container, in array order. Every id
	 * must be a key of carTypeMap, because the bitmap is read from the looked-up entry without a
	 * check.
	 */
	private void addPlateIcons(Integer[] carIdArray){

		for(int i=0;i<carIdArray.length;i++){
			ImageView imageView = new ImageView(context);
			RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(154,85);
			
			imageView.setLayoutParams(imageParams);
			imageView.setAdjustViewBounds(true);
			imageView.setPadding(2,0,2,0);
			
			CarGiftInfo carGiftInfo = (CarGiftInfo)carTypeMap.get(carIdArray[i]);

			imageView.setImageBitmap(carGiftInfo.getCarsBitmap());
			plateContainer.addView(imageView);
		}
	}
	
	
	private BitmapDrawable bmpDrawable = null;
	private Bitmap bmp = null;
	/**
	 * Builds a looping animation from every asset file under show_cars/in_room/<carId>, each
	 * decoded at full size (sample size 1) and shown for 150 ms. An empty or missing folder gives
	 * an animation with no frames. An IOException stops loading and returns the frames added so
	 * far. The field bmp is left holding the last decoded frame, which release recycles.
	 */
	private AnimationDrawable loadFrameAnimation(String carId){
		InputStream is = null;
		frameAnimation = new AnimationDrawable();
		String filePath = "show_cars/in_room/" + carId;

		try{
			String[] imageList = context.getResources().getAssets().list(filePath);
			
			if(imageList.length > 0){
				
				for(int i=0;i<imageList.length;i++){
					is = context
					     .getAssets()
					     .open(filePath + "/" + imageList[i]);
					
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = false;
					options.inSampleSize = 1;
				    bmp = BitmapFactory.decodeStream(is,null,options);
				    //每帧读取完毕后关闭输入流
				    is.close();
				    is = null;
					
					bmpDrawable = new BitmapDrawable(bmp);
					
					frameAnimation.addFrame(bmpDrawable,150);
				
				}

			}
			

		}catch(IOException e){
			e.printStackTrace();
		}finally{
			// The stream is only non-null here when an exception came between open and the in-loop
			// close, so it is closed here instead.
			if(is != null){
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			}
		}
		frameAnimation.setOneShot(false);	
		return frameAnimation;
	}
	
	
	/**
	 * Decodes each rear item's bytes and scales them with scaleMatrix, so init must build that
	 * matrix before calling this; at 1.8 a 40 by 40 icon becomes 72 by 72. Each ImageView takes
	 * the icon id as its view id, and only entries with type 0 are drawn.
	 */
	private void addRearIconViews(){
		if(rearIconItems != null && rearIconItems.size() > 0){

			for(int i=0;i<rearIconItems.size();i++){
				Map item = (Map)rearIconItems.get(i);
				int type = ((Integer)item.get("type")).intValue();
				if(type == 0){
					byte[] icon_Array = (byte[])item.get("imagebit");
					ByteArrayInputStream bais =
						 	new ByteArrayInputStream(icon_Array);
					Bitmap icon_bmp = BitmapFactory.decodeStream(bais);
					//对位图进行缩放处理
					Bitmap rsizeBitmap = Bitmap.createBitmap(icon_bmp,0,0,icon_bmp.getWidth(),icon_bmp.getHeight(),scaleMatrix, false);
					ImageView imageView = new ImageView(context);
					imageView.setAdjustViewBounds(true);
					imageView.setPadding(2,0,2,0);
					imageView.setId((Integer)item.get("id"));
					imageView.setImageBitmap(rsizeBitmap);
					rearIconPanel.addView(imageView);
					
				}
			}

		}
	}
	
	/**
	 * Same decode-and-scale path as addRearIconViews, but fills the front panel from
	 * frontIconItems.
	 */
	private void addFrontIconViews(){
		if(frontIconItems != null && frontIconItems.size() > 0){

			for(int i=0;i<frontIconItems.size();i++){
				Map item = (Map)frontIconItems.get(i);
				int type = ((Integer)item.get("type")).intValue();
				if(type == 0){
					byte[] icon_Array = (byte[])item.get("imagebit");
					ByteArrayInputStream bais =
						 	new ByteArrayInputStream(icon_Array);
					Bitmap icon_bmp = BitmapFactory.decodeStream(bais);
					Bitmap rsizeBitmap = Bitmap.createBitmap(icon_bmp,0,0,icon_bmp.getWidth(),icon_bmp.getHeight(),scaleMatrix, false);
					ImageView imageView = new ImageView(context);
					imageView.setAdjustViewBounds(true);
					imageView.setPadding(2,0,2,0);
					imageView.setId((Integer)item.get("id"));
					imageView.setImageBitmap(rsizeBitmap);
					frontIconPanel.addView(imageView);
					
				}
			}

		}
	}
	
	/**
	 * The WebView is cleared and detached from its container before destroy is called. The car
	 * animation is stopped only if running, and the last frame bitmap is recycled once, with bmp
	 * set to null so a second release skips it.
	 */
	public final void release(){
		if(this.webView != null){
			this.webView.clearHistory();
			this.webView.removeAllViews();
			this.webContainer.removeView(this.webView);
			this.webView.destroy();
		}
		
		if(carAnimation != null && carAnimation.isRunning()){
			carAnimation.stop();
		}
		
		if(bmp != null && !bmp.isRecycled()){
			bmp.recycle();
			bmp = null;
			//添加进行垃圾回收
			System.gc();
		}
	}

	/**
	 * Must run after setUserGroup, setSecondUserGroup and setSelectedUserId, since every branch
	 * below reads them once; setting them later changes nothing shown. Each call inflates new
	 * pages and adds more dots to the container.
	 */
	public final void init(Context c,ViewGroup container,InputMethodManager inputMethodManager,
			Toast toast,int initialTab){
		context = c;
		indicatorContainer = container;
		this.inputMethodManager = inputMethodManager;
		this.toast = toast;
		this.initialTab = initialTab;
		inflater = LayoutInflater.from(context);
		pageView = inflater.inflate(R.layout.liashow_detail_message_user, null);
		carPageView = inflater.inflate(R.layout.liashow_detail_message_car, null);
		webContainer = (RelativeLayout)pageView.findViewById(R.id.include_show_web);
		
		
		webView = (WebView)pageView.findViewById(R.id.showWeb);
		//调整到能看到的区域
		webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY );
	    //关闭缩放
		webView.getSettings().setSupportZoom(false);
	    //缓存设定
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		//js的支持设定
		webView.getSettings().setJavaScriptEnabled(false);
		webView.setWebViewClient(new PageWebViewClient(this));
		

		// The asset base URL lets the relative image path resolve inside the app's assets folder;
		// with JavaScript off, this HTML is static.
		webView.loadDataWithBaseURL("file:///android_asset/","<html><body style='margin:0; padding:50px'><img src='show_general/showloading.gif'></img></body></html>", 
				"text/html", "utf-8", null);

		carTypeIcon = (ImageView)pageView.findViewById(R.id.show_message_user_cartypeimage);
		titleText = (TextView)pageView.findViewById(R.id.show_message_user_title);
		userIdText = (TextView)pageView.findViewById(R.id.show_message_user_id);
		plateGrid = (GridView)pageView.findViewById(R.id.show_message_photo_wall);		
		commentLayout = (RelativeLayout)pageView.findViewById(R.id.forward_comment_layout);
		commentInput = (EditText)pageView.findViewById(R.id.forward_comment);
		sendButton = (Button)pageView.findViewById(R.id.forward_send);
		rearIconPanel = (LinearLayout)pageView.findViewById(R.id.show_rear_icon_panel);
		frontIconPanel = (LinearLayout)pageView.findViewById(R.id.show_message_user_photos);
		//car
		emptyCarLayout = (RelativeLayout)carPageView.findViewById(R.id.show_detail_car_state);
		
		emptyCarImage = (ImageView)carPageView.findViewById(R.id.show_detail_car_state_img);
		
		carInfoLayout = (RelativeLayout)carPageView.findViewById(R.id.show_detail_car);
		carFrontImage = (ImageView)carPageView.findViewById(R.id.show_detail_car_button);
		carRearImage = (ImageView)carPageView.findViewById(R.id.show_detail_msg_icon_right_img01);
		plateContainer = (ViewGroup)carPageView.findViewById(R.id.show_detail_msg_icon_left);
		plateNumberText = (TextView)carPageView.findViewById(R.id.show_detail_msg_icon_left_nmbr);
		carAnimImage = (ImageView)carPageView.findViewById(R.id.show_detail_msg_icon_right_img02);
		
		//加载缓存与图片管理器
		cacheManager = PrefsManager.getInstance();
		ImageCache.getInstance();
		
		//获取用户图标列表
		iconMap = ImageCache.getUserCache();
		//获取图例图标列表
		icon64Map = ImageCache.getGiftCache();
		//获取扩展图标列表
		iconExtMap = ImageCache.getIconCache();
		//获取车辆类型列表
		carTypeMap = ImageCache.getPhotoCache();
		
		// Page order here fixes the indices used below: setCurrentItem(1) means the car page.
		pages.add(pageView);
		pages.add(carPageView);

		// One 20 by 20 pixel dot per page, with the first marked selected to match page 0.
		indicatorDots = new TextView[pages.size()];
		for(int i=0;i<pages.size();i++){

			indicatorDot = new TextView(context);
			ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(20,20);
			indicatorDot.setLayoutParams(params);
			indicatorDot.setPadding(16, 0, 16, 0);

			indicatorDots[i] = indicatorDot;
			if(i == 0){
				indicatorDots[i].setBackgroundResource(
						R.drawable.indicator_selectedbg);
			}else{
				indicatorDots[i].setBackgroundResource(
						R.drawable.indicator_unselectedbg);
			}

			indicatorContainer.addView(indicatorDots[i]);
		}

		
		ShowPagerAdapter pageAdapter = new ShowPagerAdapter(this);
		//适配器
		this.setAdapter(pageAdapter);
		//监听器
		this.setOnPageChangeListener(new DotIndicatorPageListener(this));

		//配置上层控件
		if(this.userGroup != null){
			
			userName = this.userGroup.getChatNumber();
			displayName = this.userGroup.getNickname();
			titleText.setText(displayName);
			
				//根据会员等级设置图标
				switch(this.userGroup.getVipLevel()){
					case 10:
						carTypeIcon.setImageDrawable(getResources()
							.getDrawable(R.drawable.show_car_big_icon_vice));
						break;
					case 20:
						carTypeIcon.setImageDrawable(getResources()
							.getDrawable(R.drawable.show_car_big_icon_ceo));
						break;
					case 30:
						carTypeIcon.setImageDrawable(getResources()
							.getDrawable(R.drawable.show_car_big_icon_president));
						break;
					case 40:
						//设置会长名字这一栏变成荧光颜色
				    	ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#FF3889"));
				    	SpannableString sp = new SpannableString(displayName);
				    	sp.setSpan(colorSpan, 0, displayName.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						titleText.setText(sp);
						carTypeIcon.setImageDrawable(getResources()
							.getDrawable(R.drawable.show_car_big_icon_master));
						break;
					default:
						carTypeIcon.setImageDrawable(getResources()
							.getDrawable(R.drawable.show_car_big_icon_normal));
						break;
				}

			// Icon codes arrive as strings and are parsed here; the function icon string is parsed
			// twice, as an int for the flag 1 user icons and as a long for the flag 2 ones.
			collectIcon64Items(Long.valueOf(userGroup.getFestivalImageIcon()));

			//装修图标
			collectIcons(
					Integer.valueOf(userGroup.getFunctionIcon()) , 
					Long.valueOf(userGroup.getFunctionIcon()),
					Long.valueOf(userGroup.getFestivalImageIcon()),
					Long.valueOf(userGroup.getChatShowBottomIcon()));
			
			//设置评论内容
			if(secondUserGroup != null){
					if(secondUserGroup.getRegistered() == 0){
						commentLayout.setVisibility(View.GONE);
					}else{
						if(secondUserGroup.getPersonImage() == 0){
							commentLayout.setVisibility(View.GONE);
						}else{
							if(this.userGroup.getRegistered() == 1 
								&& !userName.equals(selectedUserId)){
								//当前用户不是自己并且页面用户是注册用户
								commentLayout.setVisibility(View.VISIBLE);
								//从本地缓存获取备注信息并进行显示
								String cacheText = (String)cacheManager
									.getAttributes().get(userName);
								commentInput.setText(cacheText);
								sendButton.setVisibility(View.GONE);
							}else{

								sendButton.setVisibility(View.GONE);
								commentLayout.setVisibility(View.GONE);
							}
						}
					}
			}
			
			userIdText.setText(userName);
			// Car page states: an unregistered user shows the closed image, and a registered user
			// without owned cars shows booked out. Owned cars with current id 0 show empty, and
			// any other current id shows the car with plate, plate icons and animation.
			if(this.userGroup.getRegistered() == 1){
				//注册用户
				if(!"".equals(this.userGroup.getOwnedCarIds())){
					//车位展示
					if(this.userGroup.getCurrentCarId() == 0){
						//车信息展板关闭展示空闲展板
						carInfoLayout.setVisibility(View.GONE);
						emptyCarLayout.setVisibility(View.VISIBLE);
						emptyCarImage.setImageDrawable(context.getResources()
								.getDrawable(R.drawable.show_car_state_empty));
					}else{
						//展示车体
						emptyCarLayout.setVisibility(View.GONE);
						carInfoLayout.setVisibility(View.VISIBLE);
						String carIds = this.userGroup.getOwnedCarIds();
						if(!"".equals(this.userGroup.getCarPlateNo())){
							//设置车牌标示
							plateNumberText.setText(this.userGroup.getCarPlateNo());
						}else{
							plateNumberText.setText("未领车牌");
						}
						
						if(!"".equals(carIds)){

							// A null or empty split result adds no plate icons.
							Integer[] carIdArray = StringUtils.splitToIntegers(carIds);
							if(carIdArray != null && carIdArray != null && carIdArray.length > 0){
								addPlateIcons(carIdArray);
							}
						}
						
			
						//获取当前车ID
						int currentCarId = this.userGroup.getCurrentCarId();
						//获取车辆类型img
						CarGiftInfo carInfo = (CarGiftInfo)carTypeMap.get(currentCarId);
						// A current car id missing from carTypeMap falls back to the loading image
						// instead of an animation.
						if(carInfo != null){
							//获取帧动画
							carAnimation = loadFrameAnimation(String.valueOf(carInfo.getCarGiftId()));
							carAnimImage.setImageDrawable(carAnimation);
							carAnimation.start();

						}else{
							carAnimImage.setImageDrawable(context.getResources()
									.getDrawable(R.drawable.show_car_state_loading));
						}
					}
				}else{
					//车信息展板关闭展示空闲展板
					carInfoLayout.setVisibility(View.GONE);
					emptyCarLayout.setVisibility(View.VISIBLE);
					emptyCarImage.setImageDrawable(context.getResources()
							.getDrawable(R.drawable.show_car_state_bookedout));
				}
			}else{
				//车信息展板关闭展示空闲展板
				carInfoLayout.setVisibility(View.GONE);
				emptyCarLayout.setVisibility(View.VISIBLE);
				emptyCarImage.setImageDrawable(context.getResources()
						.getDrawable(R.drawable.show_car_state_closed));
			}
			

		}else{
			// Without a user group none of the icon lists are filled, so the icon panels stay
			// empty and the car page shows the closed state.
			titleText.setText("未 知");

			emptyCarLayout.setVisibility(View.VISIBLE);
			carInfoLayout.setVisibility(View.GONE);
			
			emptyCarImage.setImageDrawable(context.getResources()
					.getDrawable(R.drawable.show_car_state_closed));
		}

		
		commentInput.setOnFocusChangeListener(new InputFocusListener(this));
		sendButton.setOnClickListener(new SendMessageClickListener(this));
		// The matrix is built only here, after the collect steps and before the view-building
		// calls that need it.
		scaleMatrix = new Matrix();
		
		scaleX = (float)(scaleX * 1.8);
		scaleY = (float)(scaleY * 1.8);
		scaleMatrix.postScale(scaleX, scaleY);
		addRearIconViews();
		plateGrid.setAdapter(new ImageListAdapter(this,context));
		addFrontIconViews();
		
		// Uses the parameter value, identical to the field set above; tab 3 opens the car page,
		// any other value the user page.
		if(initialTab == 3){
			this.setCurrentItem(1);
		}else{
			this.setCurrentItem(0);
		}

	}
	
	public final void setUserGroup(UserGroup userGroup) {
		this.userGroup = userGroup;
	}
	
	public final void setSelectedUserId(String selectedUserId) {
		this.selectedUserId = selectedUserId;
	}
	
	/**
	 * new Handler() binds to the Looper of the calling thread, so this must be called on a thread
	 * that has one, normally the main thread; the ImageHtmlLoader runs there after 50 ms.
	 */
	public final void postDelayedAction(String function_info, int action_type) {
		new Handler().postDelayed(
				new ImageHtmlLoader(this, action_type, function_info), 50);	
	}

	public final void setSecondUserGroup(UserGroup secondUserGroup) {
		this.secondUserGroup = secondUserGroup;
	}	

}
