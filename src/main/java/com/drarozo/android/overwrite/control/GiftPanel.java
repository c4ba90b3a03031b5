/*
 * Builds a paged gift picker inside a ViewPager. A selection method fills the shared giftItems
 * list with maps holding an id, name, bitmap and price. The page builder then lays those maps out
 * eight per TableLayout page, as two rows of four cells, and adds one indicator dot per page to
 * dotContainer. Gift lists come either from fixed id tables looked up in the ImageCache group
 * maps, some cut down by VIP level, or from filtering a group by its version values. The cursor
 * giftIndex carries over from one page fill to the next, so clearPages has to run before each
 * rebuild and pages have to be filled in order; initScale supplies the matrix that scales every
 * cell bitmap.
 */
package com.drarozo.android.overwrite.control;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.drarozo.android.R;
import com.drarozo.android.cache.ImageCache;
import com.drarozo.android.cache.UserListManager;
import com.drarozo.android.project.po.CarGiftInfo;
import com.drarozo.android.project.po.GiftInfo;
import com.drarozo.android.project.po.UserGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public final class GiftPanel
{	
	private Activity activity;
	private ViewPager viewPager;
	/**
	 * Receives one TextView dot per built page and is emptied again in clearPages.
	 */
	private ViewGroup dotContainer;
	
	/**
	 * pageViews and dotViews are filled by the build methods and reset to null by clearPages; dot
	 * i always belongs to page i.
	 */
	ArrayList pageViews;
	TextView[] dotViews;
	
	private LayoutInflater inflater;
	/**
	 * Static, so every GiftPanel instance shares one list. Each loader clears it first, then
	 * appends maps keyed gift_id, gift_name, gift_pic and gift_price in display order.
	 */
	private static ArrayList giftItems = new ArrayList();
	
	/**
	 * Maps a group number to that group's map of GiftInfo objects; it is fetched once in the
	 * constructor and read by both loadGifts and filterGifts.
	 */
	private Map giftGroups = null;		// gift original data
	/**
	 * Only case 10 of loadGifts reads this map, as CarGiftInfo entries under keys 1 to 20.
	 */
	private Map presentGroups = null; 	// present original data
	/**
	 * Holds whichever group map the most recent loader read.
	 */
	private Map currentGifts = new HashMap();		// gifts of the selected group
	/**
	 * Set by showGiftsForVip before loading; groups 5 and 8 compare it with 0, 10, 20 and 30 to
	 * decide how many gifts to add.
	 */
	private int vipLevel;
	
	private ImageCache giftRepository = null;
	/**
	 * Cursor into giftItems shared by successive fillPageTable calls: page 1 consumes indices 0-7,
	 * page 2 continues at 8, and so on, until clearPages sets it back to 0.
	 */
	private int giftIndex = 0;
	/**
	 * Page count rounded up from the gift count; only the first three pages are ever built,
	 * because only three tables exist.
	 */
	private int pageCount = 0;
	/**
	 * Null until initScale runs; it is then applied to every gift bitmap as the cells are built.
	 */
	private Matrix scaleMatrix;
	/**
	 * Both factors start at 1 and are multiplied by a screen-size factor in initScale.
	 */
	private float widthScale = 1F;
	private float heightScale = 1F;
	/**
	 * Gifts per page, which matches the 2 x 4 cell loops in fillPageTable.
	 */
	private int pageSize = 8;
	
	UserListManager userListManager = null;

	/**
	 * A new table is created on every build, so fillPageTable's child-count check passes for each
	 * of them.
	 */
	public TableLayout pageTable1, pageTable2, pageTable3;
	private TextView dotView;
	/**
	 * Assigned only by showGiftPanel.
	 */
	TextView targetView;
	
	UserGroup selectedGroup;

	/**
	 * Stores the views and fetches the singleton caches. No gifts are loaded and no pages are
	 * built until one of the show or filter methods runs.
	 */
	public GiftPanel(Activity activity, ViewGroup dotContainer, ViewPager viewPager)
	{
		this.activity = activity;
		this.dotContainer = dotContainer;
		this.viewPager = viewPager;
		
		giftRepository = ImageCache.getInstance();
		
		giftGroups = ImageCache.getDetailCache();
		presentGroups = ImageCache.getPhotoCache();
		
		userListManager = UserListManager.getInstance();
	}
	
	// Fills the table of the given page with up to 2 rows of 4 gift cells
	private void fillPageTable(int pageIdx, int pageCount, TableLayout pageTable, Matrix scaleMatrix)
	{	
		Bitmap giftImage, giftImage2;
		HashMap giftInfo;
		
		// the following views all used for layouting purpose
		TableRow tableRow;
		View view;
		LinearLayout giftHolder;
		ImageView giftPic;
		TextView giftName, giftPrice;
		int x,y;	// x = 2 rows in the gift table, y = 4 columns in the gift table
		
		// A table that already has rows is left as it is, so filling the same table twice neither
		// duplicates its rows nor advances giftIndex.
		if (pageTable.getChildCount() > 0)
		{
			return;
		}
		
		
		// Pages are numbered from 1. Every page before the last one is full, so all eight cells
		// read an existing gift without a bounds check; with 20 gifts, for example, pages 1 and 2
		// take indices 0-7 and 8-15. A pageIdx above pageCount matches neither branch and leaves
		// the table empty.
		if (pageIdx < pageCount)
		{
			for (x = 0; x < 2; x++)
			{
				tableRow = new TableRow(this.activity);
				tableRow.setPadding(0, 2, 0, 1);
				
				for(y = 0;y < 4; y++)
				{
					// Inflated without a parent, so the cell gets its layout params from the row
					// when it is added.
					view = inflater.inflate(R.layout.gift_cell, null);
					
					// Here, we made a mapping object based on position of each data in the gift table
					// giftInfo will have different value for different x, y combination
					giftInfo = (HashMap) giftItems.get(giftIndex);
					
					giftHolder=(LinearLayout) view.findViewById(R.id.imageBorder);
					giftPic = (ImageView) view.findViewById(R.id.gift_img);
									
					giftName = (TextView) view.findViewById(R.id.gift_name);
					giftPrice = (TextView) view.findViewById(R.id.gift_price);
					
					giftName.setText(giftInfo.get("gift_name").toString());
					giftPrice.setText(giftInfo.get("gift_price").toString());
					
					giftImage = (Bitmap) giftInfo.get("gift_pic");
					// Makes a scaled copy of the cached bitmap using the matrix from initScale,
					// without filtering. With factors 2.1 and 1.8, for example, a 60 x 60 source
					// gives about 126 x 108.
					giftImage2 = Bitmap.createBitmap(giftImage, 0, 0, giftImage.getWidth(), giftImage.getHeight(), scaleMatrix, false);
					giftPic.setImageBitmap(giftImage2);
					
					// The listener receives the id, name and price as strings; an id boxed as an
					// Integer becomes its decimal digits.
					giftHolder.setOnClickListener(new GiftButtonClickListener(this,giftInfo.get("gift_id").toString(), giftInfo.get("gift_name").toString(),
							giftInfo.get("gift_price").toString()));
					
					tableRow.addView(view);
					giftIndex ++;	// the giftIndex always increases by 1 even when we begin with another row
				}
				
				// Each row spans the width of the table and takes the height of its cells.
				pageTable.addView(tableRow, new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
		else if (pageIdx == pageCount)
		{
			// Last page: the remaining gifts may not fill all eight cells, so each cell first
			// checks whether giftIndex has run past the end of the list.
			for (x = 0; x < 2; x++)
			{
				tableRow = new TableRow(activity);
				tableRow.setPadding(0, 1, 0, 1);
				
				for(y = 0; y < 4; y++)
				{
					// With 20 gifts, page 3 puts indices 16-19 in row one. In row two, giftIndex
					// is 20, which is past the last index 19, so this branch adds one seat and the
					// break ends the row. Any row reached after the gifts run out holds exactly
					// one seat.
					if(giftItems.size() - 1 < giftIndex) 
					{ // No more gifts: pad the row with an empty seat
						ImageView emptySeat = new ImageView(activity);
						emptySeat.setPadding(1, 0, 1, 0);
						// A transparent drawable, so the seat takes up a slot without showing
						// anything.
						emptySeat.setImageDrawable(activity.getResources().getDrawable(android.R.color.transparent));
						
						tableRow.addView(emptySeat);
						// The break leaves only the column loop; the outer loop still builds the
						// second row, which gets its own single seat if no gifts remain.
						break;
					}
					else 
					{	// Otherwise show the next gift
						view = inflater.inflate(R.layout.gift_cell, null);
						
						giftInfo = (HashMap) giftItems.get(giftIndex);
						
						giftHolder=(LinearLayout) view.findViewById(R.id.imageBorder);
						giftPic = (ImageView) view.findViewById(R.id.gift_img);
										
						giftName = (TextView) view.findViewById(R.id.gift_name);
						giftPrice = (TextView) view.findViewById(R.id.gift_price);
						
						giftName.setText(giftInfo.get("gift_name").toString());
						giftPrice.setText(giftInfo.get("gift_price").toString());
						
						giftImage = (Bitmap) giftInfo.get("gift_pic");
						
						giftImage2 = Bitmap.createBitmap(giftImage, 0, 0, giftImage.getWidth(), giftImage.getHeight(), scaleMatrix, false);
						giftPic.setImageBitmap(giftImage2);
						
						giftHolder.setOnClickListener(new GiftButtonClickListener(this, giftInfo.get("gift_id").toString(), 
								giftInfo.get("gift_name").toString(), giftInfo.get("gift_price").toString()));
						
						tableRow.addView(view);

						giftIndex++;
					}
				}
				
				// The row is added even when it holds only the empty seat.
				pageTable.addView(tableRow, new TableLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			}
		}
	}
	
	/*
     *  Make the Gift Display page and put all in |viewPager| - ViewPager
     * */
    private void setupPages()
    {
    	// Page Number of the Gift Display Pages
    	pageCount = giftItems.size()/pageSize + 
    			((giftItems.size() % pageSize > 0) ? 1 : 0);		
        // The page count above rounds up: 9 gifts give 9/8 = 1 plus 1 for the remainder, so 2
        // pages; 16 gifts give exactly 2; no gifts give 0, and no table is built.
        inflater = LayoutInflater.from(activity);	
        // Receives only the tables that were built, at most three, so the number of dots follows
        // the tables and not pageCount.
        pageViews = new ArrayList(pageCount);
                   
        // fill in image, name and price of every gift
        if(pageCount > 0) 
        {
        	this.pageTable1 = new TableLayout(activity);
        	this.pageTable1.setStretchAllColumns(true);
        	this.pageTable1.setBackgroundResource(R.drawable.bg_dialog);
        	
        	// Page 1 has to be filled before pages 2 and 3, because each fill starts where
        	// giftIndex stopped.
        	fillPageTable(1, pageCount, this.pageTable1,scaleMatrix);
                    	            
        	pageViews.add(this.pageTable1);
        }
        // Pages past the third are never built: 25 gifts give a pageCount of 4, but only indices
        // 0-23 are shown.
        if (pageCount >= 2) 
        {
        	this.pageTable2 = new TableLayout(activity);
        	this.pageTable2.setStretchAllColumns(true);
        	this.pageTable2.setBackgroundResource(R.drawable.bg_dialog);
        	
        	fillPageTable(2, pageCount,this.pageTable2,scaleMatrix);
                    	            
            pageViews.add(this.pageTable2);
        }
        if (pageCount >= 3) 
        {
        	pageTable3 = new TableLayout(activity);
        	pageTable3.setStretchAllColumns(true);
        	pageTable3.setBackgroundResource(R.drawable.bg_dialog);
        	
        	fillPageTable(3, pageCount,this.pageTable3,scaleMatrix);
                    	            
            pageViews.add(pageTable3);
        }
        
        // One dot per built page; with no gifts the array is empty and no dot is added.
        dotViews = new TextView[pageViews.size()];
            
        // Requested before the new adapter is attached below.
        viewPager.setCurrentItem(1);
                    
        for (int i = 0; i < pageViews.size();i++) 
        {
        	dotView = new TextView(activity);
	        dotView.setLayoutParams(new ViewGroup.LayoutParams(20,20));
	         
	        dotView.setPadding(0, 0, 2, 0);
        	dotViews[i] = dotView;
            
        	if (i == 0) 
        	{
        		//Default selected first page
        		dotViews[i].setBackgroundResource(R.drawable.pageindex2);	//change color when selected in gift panel
        	} 
        	else 
        	{
        		dotViews[i].setBackgroundResource(R.drawable.pageindex1);	//change color when not selected in gift panel
        	}
            dotContainer.addView(dotViews[i]);
        }   
        
        // The adapter and listener both receive this panel, and they are attached only after
        // pageViews and dotViews are complete.
        viewPager.setAdapter(new ViewListPagerAdapter(this));
        viewPager.setOnPageChangeListener(new PageDotListener(this));
    }


    /**
     * Rebuilds giftItems from a fixed id table for the group picked by showType. Cases 1, 2, 4, 5
     * and 6 read giftGroups under the same key, case 8 reads it only when vipLevel is above 0, and
     * case 10 reads presentGroups. Any other value, or a missing or empty group map, leaves the
     * list empty, which later gives zero pages. Each listed id is expected to be in the group map,
     * since its entry is dereferenced without a check.
     */
    private void loadGifts(final int showType)
	{
		// purge existing gift data 
    	giftItems.clear();
    	
    	HashMap curGift = null;
		
		switch(showType)
        {
			case 1:
				
				// The order of the put calls below is the display order, and the list is not
				// sorted afterwards, so id 18 appears before id 8.
				currentGifts = (Map)giftGroups.get(1);
				if (currentGifts != null && currentGifts.size() > 0)
	        	{
					curGift = new HashMap();
					curGift.put("gift_id", 1);
					curGift.put("gift_name", "炫光");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(1)).getBitmap());
					curGift.put("gift_price", "0.5");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 2);
					curGift.put("gift_name", "时间提醒");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(2)).getBitmap());
					curGift.put("gift_price", "0.8");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 3);
					curGift.put("gift_name", "千纸鹤");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(3)).getBitmap());
					curGift.put("gift_price", "1.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 4);
					curGift.put("gift_name", "闪光娃娃");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(4)).getBitmap());
					curGift.put("gift_price", "1.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 5);
					curGift.put("gift_name", "甜心巧克力");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(5)).getBitmap());
					curGift.put("gift_price", "2.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 18);
					curGift.put("gift_name", "招财猫");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(18)).getBitmap());
					curGift.put("gift_price", "3.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 8);
					curGift.put("gift_name", "庆典蛋糕");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(8)).getBitmap());
					curGift.put("gift_price", "3.6");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 9);
					curGift.put("gift_name", "我想你啦");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(9)).getBitmap());
					curGift.put("gift_price", "5.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 10);
					curGift.put("gift_name", "爱的拥抱");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(10)).getBitmap());
					curGift.put("gift_price", "6.0");
					giftItems.add(curGift);
        		}
				
				break;
			// Seven gifts fit on one page: row one holds four, and row two holds three followed by
			// one empty seat.
			case 2:
				
				currentGifts = (Map)giftGroups.get(2);
				if (currentGifts != null && currentGifts.size() > 0)
	        	{
					curGift = new HashMap();
					curGift.put("gift_id", 11);
					curGift.put("gift_name", "首饰套装");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(11)).getBitmap());
					curGift.put("gift_price", "10.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 12);
					curGift.put("gift_name", "定情对戒");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(12)).getBitmap());
					curGift.put("gift_price", "20.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 13);
					curGift.put("gift_name", "典藏名表");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(13)).getBitmap());
					curGift.put("gift_price", "40.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 14);
					curGift.put("gift_name", "野性跑车");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(14)).getBitmap());
					curGift.put("gift_price", "180.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 15);
					curGift.put("gift_name", "贵族房车");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(15)).getBitmap());
					curGift.put("gift_price", "180.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 16);
					curGift.put("gift_name", "豪华游轮");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(16)).getBitmap());
					curGift.put("gift_price", "200.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 17);
					curGift.put("gift_name", "顶级别墅");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(17)).getBitmap());
					curGift.put("gift_price", "200.0");
					giftItems.add(curGift);
        		}
				
				break;
			case 4:

				// Four gifts fill row one of a single page; row two holds only one empty seat.
				currentGifts = (Map)giftGroups.get(4);
				if (currentGifts != null && currentGifts.size() > 0)
	        	{
					curGift = new HashMap();
					curGift.put("gift_id", 5102);
					curGift.put("gift_name", "福袋");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(5102)).getBitmap());
					curGift.put("gift_price", "160.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 5103);
					curGift.put("gift_name", "聚宝盆");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(5103)).getBitmap());
					curGift.put("gift_price", "300.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 5111);
					curGift.put("gift_name", "麻辣烫");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(5111)).getBitmap());
					curGift.put("gift_price", "520.0");
					giftItems.add(curGift);	
					
					curGift = new HashMap();
					curGift.put("gift_id", 5112);
					curGift.put("gift_name", "大果盘");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(5112)).getBitmap());
					curGift.put("gift_price", "600.0");
					giftItems.add(curGift);
	        	}

				break;
			case 5:

				currentGifts = (Map)giftGroups.get(5);
				if (currentGifts != null && currentGifts.size() > 0)
	        	{
					curGift = new HashMap();
					curGift.put("gift_id", 501);
					curGift.put("gift_name", "白羊座");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(501)).getBitmap());
					curGift.put("gift_price", "80.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 502);
					curGift.put("gift_name", "金牛座");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(502)).getBitmap());
					curGift.put("gift_price", "80.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 503);
					curGift.put("gift_name", "双子座");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(503)).getBitmap());
					curGift.put("gift_price", "80.0");
					giftItems.add(curGift);
					
					// At VIP level 10 or below only the first three signs are listed, on a
					// one-page panel; above 10 all twelve are listed, which makes 2 pages of 8 and
					// 4.
					if(this.vipLevel > 10)
					{
						curGift = new HashMap();
						curGift.put("gift_id", 504);
						curGift.put("gift_name", "巨蟹座");
						curGift.put("gift_pic", ((GiftInfo)currentGifts.get(504)).getBitmap());
						curGift.put("gift_price", "80.0");
						giftItems.add(curGift);
						
						curGift = new HashMap();
						curGift.put("gift_id", 505);
						curGift.put("gift_name", "狮子座");
						curGift.put("gift_pic", ((GiftInfo)currentGifts.get(505)).getBitmap());
						curGift.put("gift_price", "80.0");
						giftItems.add(curGift);
												
						curGift = new HashMap();
						curGift.put("gift_id", 506);
						curGift.put("gift_name", "处女座");
						curGift.put("gift_pic", ((GiftInfo)currentGifts.get(506)).getBitmap());
						curGift.put("gift_price", "80.0");
						giftItems.add(curGift);
						
						curGift = new HashMap();
						curGift.put("gift_id", 507);
						curGift.put("gift_name", "天秤座");
						curGift.put("gift_pic", ((GiftInfo)currentGifts.get(507)).getBitmap());
						curGift.put("gift_price", "80.0");
						giftItems.add(curGift);
						
						curGift = new HashMap();
						curGift.put("gift_id", 508);
						curGift.put("gift_name", "天蝎座");
						curGift.put("gift_pic", ((GiftInfo)currentGifts.get(508)).getBitmap());
						curGift.put("gift_price", "80.0");
						giftItems.add(curGift);
						
						curGift = new HashMap();
						curGift.put("gift_id", 509);
						curGift.put("gift_name", "射手座");
						curGift.put("gift_pic", ((GiftInfo)currentGifts.get(509)).getBitmap());
						curGift.put("gift_price", "80.0");
						giftItems.add(curGift);
						
						curGift = new HashMap();
						curGift.put("gift_id", 510);
						curGift.put("gift_name", "摩羯座");
						curGift.put("gift_pic", ((GiftInfo)currentGifts.get(510)).getBitmap());
						curGift.put("gift_price", "80.0");
						giftItems.add(curGift);
						
						curGift = new HashMap();
						curGift.put("gift_id", 511);
						curGift.put("gift_name", "水瓶座");
						curGift.put("gift_pic", ((GiftInfo)currentGifts.get(511)).getBitmap());
						curGift.put("gift_price", "80.0");
						giftItems.add(curGift);
						
						curGift = new HashMap();
						curGift.put("gift_id", 512);
						curGift.put("gift_name", "双鱼座");
						curGift.put("gift_pic", ((GiftInfo)currentGifts.get(512)).getBitmap());
						curGift.put("gift_price", "80.0");
						giftItems.add(curGift);
					}
	        	}
				
				break;
			case 6:

				// Ten gifts, listed in this fixed order and not sorted by id; they make 2 pages of
				// 8 and 2.
				currentGifts = (Map)giftGroups.get(6);
				if (currentGifts != null && currentGifts.size() > 0)
	        	{
					curGift = new HashMap();
					curGift.put("gift_id", 21);
					curGift.put("gift_name", "面  子");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(21)).getBitmap());
					curGift.put("gift_price", "2.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 22);
					curGift.put("gift_name", "难  过");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(22)).getBitmap());
					curGift.put("gift_price", "5.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 23);
					curGift.put("gift_name", "流  行");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(23)).getBitmap());
					curGift.put("gift_price", "5.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 27);
					curGift.put("gift_name", "求媳妇");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(27)).getBitmap());
					curGift.put("gift_price", "6.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 24);
					curGift.put("gift_name", "结  婚");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(24)).getBitmap());
					curGift.put("gift_price", "8.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 25);
					curGift.put("gift_name", "离  婚");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(25)).getBitmap());
					curGift.put("gift_price", "9.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 29);
					curGift.put("gift_name", "草泥马");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(29)).getBitmap());
					curGift.put("gift_price", "10.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 26);
					curGift.put("gift_name", "哥不差钱");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(26)).getBitmap());
					curGift.put("gift_price", "20.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 28);
					curGift.put("gift_name", "亲  亲");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(28)).getBitmap());
					curGift.put("gift_price", "8.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 30);
					curGift.put("gift_name", "生日快乐");
					curGift.put("gift_pic", ((GiftInfo)currentGifts.get(30)).getBitmap());
					curGift.put("gift_price", "20.0");
					giftItems.add(curGift);
	        	}

            break;
			case 8:
				
				// Group 8 needs a vipLevel above 0; at 0 or below the list stays empty and no
				// pages are built.
				if(this.vipLevel > 0)
				{
					currentGifts = (Map)giftGroups.get(8);
					if (currentGifts != null && currentGifts.size() > 0)
		        	{
						// The id shown is getId of the entry stored under key 401, and the bitmap
						// is then fetched under that returned id, which is a different entry
						// whenever the two values differ.
						int giftId = ((GiftInfo)currentGifts.get(401)).getId();
						curGift = new HashMap();
						curGift.put("gift_id", giftId);
						curGift.put("gift_name", "心碎了");
						curGift.put("gift_pic", ((GiftInfo)currentGifts.get(giftId)).getBitmap());
						curGift.put("gift_price", "5.0");
						giftItems.add(curGift);
						
						giftId = ((GiftInfo)currentGifts.get(402)).getId();
						curGift = new HashMap();
						curGift.put("gift_id", giftId);
						curGift.put("gift_name", "玫瑰花环");
						curGift.put("gift_pic", ((GiftInfo)currentGifts.get(giftId)).getBitmap());
						curGift.put("gift_price", "10.0");
						giftItems.add(curGift);
						
						giftId = ((GiftInfo)currentGifts.get(403)).getId();
						curGift = new HashMap();
						curGift.put("gift_id", giftId);
						curGift.put("gift_name", "心");
						curGift.put("gift_pic", ((GiftInfo)currentGifts.get(giftId)).getBitmap());
						curGift.put("gift_price", "20.0");
						giftItems.add(curGift);
						
						giftId = ((GiftInfo)currentGifts.get(404)).getId();
						curGift = new HashMap();
						curGift.put("gift_id", giftId);
						curGift.put("gift_name", "香水");
						curGift.put("gift_pic", ((GiftInfo)currentGifts.get(giftId)).getBitmap());
						curGift.put("gift_price", "25.0");
						giftItems.add(curGift);
						
						giftId = ((GiftInfo)currentGifts.get(405)).getId();
						curGift = new HashMap();
						curGift.put("gift_id", giftId);
						curGift.put("gift_name", "气球");
						curGift.put("gift_pic", ((GiftInfo)currentGifts.get(giftId)).getBitmap());
						curGift.put("gift_price", "50.0");
						giftItems.add(curGift);
						
						giftId = ((GiftInfo)currentGifts.get(406)).getId();
						curGift = new HashMap();
						curGift.put("gift_id", giftId);
						curGift.put("gift_name", "可爱小天使");
						curGift.put("gift_pic", ((GiftInfo)currentGifts.get(giftId)).getBitmap());
						curGift.put("gift_price", "100.0");
						giftItems.add(curGift);
						
						giftId = ((GiftInfo)currentGifts.get(407)).getId();
						curGift = new HashMap();
						curGift.put("gift_id", giftId);
						curGift.put("gift_name", "别墅");
						curGift.put("gift_pic", ((GiftInfo)currentGifts.get(giftId)).getBitmap());
						curGift.put("gift_price", "280.0");
						giftItems.add(curGift);
						
						giftId = ((GiftInfo)currentGifts.get(421)).getId();
						curGift = new HashMap();
						curGift.put("gift_id", giftId);
						curGift.put("gift_name", "小媳妇儿");
						curGift.put("gift_pic", ((GiftInfo)currentGifts.get(giftId)).getBitmap());
						curGift.put("gift_price", "200.0");
						giftItems.add(curGift);
						
						// The tiers add up: levels 1-10 give 8 gifts (1 page), 11-20 give 13 and
						// 21-30 give 15 (2 pages each), and above 30 give 17 (3 pages, the last
						// holding a single gift).
						if(this.vipLevel > 10)
						{
							giftId = ((GiftInfo)currentGifts.get(408)).getId();
							curGift = new HashMap();
							curGift.put("gift_id", giftId);
							curGift.put("gift_name", "钱钱钱");
							curGift.put("gift_pic", ((GiftInfo)currentGifts.get(giftId)).getBitmap());
							curGift.put("gift_price", "20.0");
							giftItems.add(curGift);
							
							giftId = ((GiftInfo)currentGifts.get(409)).getId();
							curGift = new HashMap();
							curGift.put("gift_id", giftId);
							curGift.put("gift_name", "焰火心");
							curGift.put("gift_pic", ((GiftInfo)currentGifts.get(giftId)).getBitmap());
							curGift.put("gift_price", "50.0");
							giftItems.add(curGift);
							
							giftId = ((GiftInfo)currentGifts.get(410)).getId();
							curGift = new HashMap();
							curGift.put("gift_id", giftId);
							curGift.put("gift_name", "VIP卡");
							curGift.put("gift_pic", ((GiftInfo)currentGifts.get(giftId)).getBitmap());
							curGift.put("gift_price", "100.0");
							giftItems.add(curGift);
							
							giftId = ((GiftInfo)currentGifts.get(411)).getId();
							curGift = new HashMap();
							curGift.put("gift_id", giftId);
							curGift.put("gift_name", "玫瑰和蛋糕");
							curGift.put("gift_pic", ((GiftInfo)currentGifts.get(giftId)).getBitmap());
							curGift.put("gift_price", "200.0");
							giftItems.add(curGift);
							
							giftId = ((GiftInfo)currentGifts.get(422)).getId();
							curGift = new HashMap();
							curGift.put("gift_id", giftId);
							curGift.put("gift_name", "异域之旅");
							curGift.put("gift_pic", ((GiftInfo)currentGifts.get(giftId)).getBitmap());
							curGift.put("gift_price", "400.0");
							giftItems.add(curGift);
						}
						
						if(this.vipLevel > 20)
						{
							giftId = ((GiftInfo)currentGifts.get(414)).getId();
							curGift = new HashMap();
							curGift.put("gift_id", giftId);
							curGift.put("gift_name", "女神");
							curGift.put("gift_pic", ((GiftInfo)currentGifts.get(giftId)).getBitmap());
							curGift.put("gift_price", "400.0");
							giftItems.add(curGift);
							
							giftId = ((GiftInfo)currentGifts.get(423)).getId();
							curGift = new HashMap();
							curGift.put("gift_id", giftId);
							curGift.put("gift_name", "海边风情");
							curGift.put("gift_pic", ((GiftInfo)currentGifts.get(giftId)).getBitmap());
							curGift.put("gift_price", "600.0");
							giftItems.add(curGift);
						}
						
						if(this.vipLevel > 30)
						{
							giftId = ((GiftInfo)currentGifts.get(416)).getId();
							curGift = new HashMap();
							curGift.put("gift_id", giftId);
							curGift.put("gift_name", "环游世界");
							curGift.put("gift_pic", ((GiftInfo)currentGifts.get(giftId)).getBitmap());
							curGift.put("gift_price", "600.0");
							giftItems.add(curGift);
						
							giftId = ((GiftInfo)currentGifts.get(424)).getId();
							curGift = new HashMap();
							curGift.put("gift_id", giftId);
							curGift.put("gift_name", "大牌驾到");
							curGift.put("gift_pic", ((GiftInfo)currentGifts.get(giftId)).getBitmap());
							curGift.put("gift_price", "1314.0");
							giftItems.add(curGift);
						}
						
		        	}
				}

				break;
			case 10:
				// Case 10 does not use currentGifts. It reads presentGroups keys 1 to 20 as
				// CarGiftInfo, which gives ids 1001 to 1020; the 20 entries make 3 pages of 8, 8
				// and 4.
				if (presentGroups != null && presentGroups.size() > 0)
	        	{
					curGift = new HashMap();
					curGift.put("gift_id", 1001);
					curGift.put("gift_name", "永久28型自行车");
					curGift.put("gift_pic", ((CarGiftInfo)presentGroups.get(1)).getCarsGiftBitmap());
					curGift.put("gift_price", "100.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 1002);
					curGift.put("gift_name", "乡村中巴");
					curGift.put("gift_pic", ((CarGiftInfo)presentGroups.get(2)).getCarsGiftBitmap());
					curGift.put("gift_price", "100.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 1003);
					curGift.put("gift_name", "送货轻型卡车");
					curGift.put("gift_pic", ((CarGiftInfo)presentGroups.get(3)).getCarsGiftBitmap());
					curGift.put("gift_price", "200.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 1004);
					curGift.put("gift_name", "电车月票");
					curGift.put("gift_pic", ((CarGiftInfo)presentGroups.get(4)).getCarsGiftBitmap());
					curGift.put("gift_price", "200.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 1005);
					curGift.put("gift_name", "高铁站票");
					curGift.put("gift_pic", ((CarGiftInfo)presentGroups.get(5)).getCarsGiftBitmap());
					curGift.put("gift_price", "300.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 1006);
					curGift.put("gift_name", "小黄出租车");
					curGift.put("gift_pic", ((CarGiftInfo)presentGroups.get(6)).getCarsGiftBitmap());
					curGift.put("gift_price", "300.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 1007);
					curGift.put("gift_name", "铁牛拖拉机");
					curGift.put("gift_pic", ((CarGiftInfo)presentGroups.get(7)).getCarsGiftBitmap());
					curGift.put("gift_price", "400.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 1008);
					curGift.put("gift_name", "QQ轿车");
					curGift.put("gift_pic", ((CarGiftInfo)presentGroups.get(8)).getCarsGiftBitmap());
					curGift.put("gift_price", "400.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 1009);
					curGift.put("gift_name", "MINIcooper");
					curGift.put("gift_pic", ((CarGiftInfo)presentGroups.get(9)).getCarsGiftBitmap());
					curGift.put("gift_price", "500.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 1010);
					curGift.put("gift_name", "丰田小跑车");
					curGift.put("gift_pic", ((CarGiftInfo)presentGroups.get(10)).getCarsGiftBitmap());
					curGift.put("gift_price", "500.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 1011);
					curGift.put("gift_name", "奔驰新款CLA");
					curGift.put("gift_pic", ((CarGiftInfo)presentGroups.get(11)).getCarsGiftBitmap());
					curGift.put("gift_price", "600.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 1012);
					curGift.put("gift_name", "雷克萨斯NX");
					curGift.put("gift_pic", ((CarGiftInfo)presentGroups.get(12)).getCarsGiftBitmap());
					curGift.put("gift_price", "600.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 1013);
					curGift.put("gift_name", "jeep牧马人");
					curGift.put("gift_pic", ((CarGiftInfo)presentGroups.get(13)).getCarsGiftBitmap());
					curGift.put("gift_price", "700.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 1014);
					curGift.put("gift_name", "奥迪TT");
					curGift.put("gift_pic", ((CarGiftInfo)presentGroups.get(14)).getCarsGiftBitmap());
					curGift.put("gift_price", "700.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 1015);
					curGift.put("gift_name", "路虎揽胜极光");
					curGift.put("gift_pic", ((CarGiftInfo)presentGroups.get(15)).getCarsGiftBitmap());
					curGift.put("gift_price", "800.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 1016);
					curGift.put("gift_name", "宝马Z4跑车");
					curGift.put("gift_pic", ((CarGiftInfo)presentGroups.get(16)).getCarsGiftBitmap());
					curGift.put("gift_price", "800.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 1017);
					curGift.put("gift_name", "商务保姆专车");
					curGift.put("gift_pic", ((CarGiftInfo)presentGroups.get(17)).getCarsGiftBitmap());
					curGift.put("gift_price", "900.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 1018);
					curGift.put("gift_name", "特斯拉model");
					curGift.put("gift_pic", ((CarGiftInfo)presentGroups.get(18)).getCarsGiftBitmap());
					curGift.put("gift_price", "900.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 1019);
					curGift.put("gift_name", "奔驰SLS-amg");
					curGift.put("gift_pic", ((CarGiftInfo)presentGroups.get(19)).getCarsGiftBitmap());
					curGift.put("gift_price", "1000.0");
					giftItems.add(curGift);
					
					curGift = new HashMap();
					curGift.put("gift_id", 1020);
					curGift.put("gift_name", "宝马i8");
					curGift.put("gift_pic", ((CarGiftInfo)presentGroups.get(20)).getCarsGiftBitmap());
					curGift.put("gift_price", "1000.0");
					giftItems.add(curGift);
	        	}
				break;				
			default:
				break;
        }

    }
    
    /**
     * Detaches the pager's adapter and listener and drops the page and dot views, so that the next
     * build starts from nothing. Resetting giftIndex to 0 lets fillPageTable begin again at the
     * first gift. giftItems is left as it is, so this may run either before or after a loader.
     */
    private void clearPages()
    {
    	viewPager.removeAllViews();
    	viewPager.setAdapter(null);
    	viewPager.setOnPageChangeListener(null);

    	this.giftIndex = 0;
    	
    	if (pageViews!=null)
    	{
    		pageViews.clear();
    		pageViews = null;
    	}
    	dotViews = null;
    	
    	dotContainer.removeAllViews();
    }
    
    /*
	 * Builds the confirmation dialog for sending the chosen gift to the receiver
	 */
	protected final AlertDialog buildPurchaseDialog(String userID, String userName,
			String giftID, String giftName, String giftPrice, int dialogMode, int senderType) {
		// In dialogMode 4 the receiver text is fixed and chosen by senderType 1 or 2; any other
		// senderType in that mode leaves the dialog without a message. All other modes name the
		// receiver from userName and userID.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Set up the dialog box here
		
		if(dialogMode == 4)
		{	
			if(senderType == 1)
			{
				builder.setMessage(Html.fromHtml("您确定将所选礼物:<br/><font color='red'>"+ giftName + "(" + giftPrice + ")"
						+ "</font><br/>赠予<br/><font color='red'>房间管理员</font>"));
			}
			else if (senderType == 2)
			{
				builder.setMessage(Html.fromHtml("您确定将所选礼物:<br/><font color='red'>"+ giftName + "(" + giftPrice + ")"
						+ "</font><br/>赠予<br/><font color='red'>房间注册用户</font>"));
			}
		}
		else
		{	
			// escape the receiver's data so it cannot inject markup into the message
			String safeUserName = userName == null ? null : TextUtils.htmlEncode(userName);
			String safeUserID = userID == null ? null : TextUtils.htmlEncode(userID);
			// A null name or id still appears, as the text null, because string concatenation
			// converts it. The gift name and price are inserted as given.
			builder.setMessage(Html.fromHtml("您确定将所选礼物:<br/><font color='red'>"+ giftName + "(" + giftPrice + ")"
					+ "</font><br/>赠予<br/><font color='red'>" + safeUserName + "("+ safeUserID + ")" + "</font>"));
		}
		
		// The send listener receives the unencoded userID together with giftID and senderType.
		builder.setPositiveButton("确定", new GiftSendClickListener(this, userID, giftID, senderType));
		builder.setNegativeButton("取消", new DismissClickListener2(this));
		
		return builder.create();
	}
    
    /**
     * Picks one width factor and one height factor from the display's pixel size and builds
     * scaleMatrix from them. The factors are multiplied into widthScale and heightScale, so a
     * second call compounds them: on a 1080-pixel-wide display 3.0 becomes 9.0. It needs to run
     * before any pages are built.
     */
    public final void initScale()
    {
    	scaleMatrix = new Matrix();
    	
    	DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);

		// The bands are checked from the largest down: 1080 or more gives 3, 720 to 1079 gives
		// 2.1, and anything smaller gives 1.5. A 720 x 1280 screen therefore scales by 2.1 by 1.8.
		if(dm.widthPixels >= 1080)
		{
			widthScale *= 3D;
		}
		else if(dm.widthPixels >= 720)
		{
			widthScale *= 2.1D;
		}
		else
		{
			widthScale *= 1.5D;
		}
		
		// Height uses its own bands: 1920 or more gives 2.2, 1280 to 1919 gives 1.8, and below
		// 1280 gives 1.3.
		if(dm.heightPixels >= 1920)
		{
			heightScale *= 2.2D;
		}
		else if(dm.heightPixels >= 1280)
		{
			heightScale *= 1.8D;
		}
		else
		{
			heightScale *= 1.3D;
		}
		
		
		// postScale on a fresh identity matrix makes this a pure scale about the origin.
		scaleMatrix.postScale(widthScale, heightScale);	
    }
    
    
    /**
     * Replaces the pages with a single message view. Text is set for showType 3, 4, 5 and 7; any
     * other type keeps whatever text the layout defines. No dots are created, because dotViews
     * stays null after clearPages.
     */
    public final void showEmptyMessage(int showType)
    {
		clearPages();
		// The inflater is set here because this path does not go through setupPages.
		inflater = LayoutInflater.from(activity);
        
		pageViews = new ArrayList();
		View emptyView = inflater.inflate(R.layout.gift_empty, null);  
		TextView giftDesc = (TextView) emptyView.findViewById(R.id.gift_description);
        if (showType==3)
        {
        	giftDesc.setText("节日礼物还没有开放\n节日礼物只有在特定的时间段限时开放");
        }
        else if (showType==4)
        {
        	giftDesc.setText("分享礼物还没有开放\n分享礼物只有在特定的时间段限时开放");
        }
        else if (showType==5)
        {
        	giftDesc.setText("您暂时没有赠送\"星座礼物\"的权限\n年度VIP等级规则:\n" +
        			"VIP1:6个VIP图标(VIP任意级别图标标识集齐6个)\n" +
        			"VIP2:6个VIP2-3图标(VIP图标标识或以上级别集齐6个)\n" +
        			"VIP3:6个VIP3图标(VIP图标表示集齐6到8个)\n" +
        			"特级VIP:9个VIP3图标(VIP3图标标识集齐9个)\n");
        }
        else if (showType==7)
        {
        	giftDesc.setText("活动礼物还没有开放\n活动礼物只有在特定的时间段限时开放");
        }
        
        
        pageViews.add(emptyView);

        viewPager.setAdapter(new ViewListPagerAdapter(this));
        viewPager.setOnPageChangeListener(new PageDotListener(this));
    }
    
    
    /**
     * vipLevel is stored before loadGifts because groups 5 and 8 read it while building the list.
     * Loading and then clearing works because clearPages leaves giftItems intact.
     */
    public final void showGiftsForVip(int showType, int vipLevel)
    {
    	this.vipLevel = vipLevel;
    	
    	loadGifts(showType);
    	clearPages();
    	setupPages();
    }
    
    
    /**
     * Builds giftItems from the gift data itself instead of a fixed table. Group 3 keeps entries
     * whose getVersion equals either filter value, and group 7 keeps entries that match
     * filterParam1 only. Other types leave the list empty, and vipLevel plays no part.
     */
    public final void filterGifts(int showType, int filterParam1, int filterParam2)
    {
    	HashMap curGift = null;
		
    	giftItems.clear();
		switch(showType)
        {
			case 3:
				
				currentGifts = (Map)giftGroups.get(3);
				if (currentGifts != null && currentGifts.size() > 0)
	        	{
					// The keys are sorted so that gifts appear in ascending key order; Arrays.sort
					// needs them to be mutually Comparable, for example all Integer. With filter
					// values 2 and 3, entries of version 2 or 3 are kept in key order and the rest
					// are skipped.
					Object[] key = currentGifts.keySet().toArray();
					Arrays.sort(key);
					for(Object ob : key){
						GiftInfo temp = (GiftInfo)currentGifts.get(ob);
						int month = temp.getVersion();
						if(month == filterParam1 || month == filterParam2){
							curGift = new HashMap();
							curGift.put("gift_id", temp.getId());
							curGift.put("gift_name", temp.getCnName());
							curGift.put("gift_pic", temp.getBitmap());
							// The name and price come from the GiftInfo, and the price reaches the
							// cell text through toString.
							curGift.put("gift_price", temp.getPrice());
							giftItems.add(curGift);
						}
					}
	        	}
					
				break;
			case 7:
				
				currentGifts = (Map)giftGroups.get(7);
				if (currentGifts != null && currentGifts.size() > 0)
	        	{
					// No sort here, so the order follows the group map's own key iteration.
					for(Object ob : currentGifts.keySet()){
						GiftInfo temp = (GiftInfo)currentGifts.get(ob);
						if(temp.getVersion() == filterParam1){
							curGift = new HashMap();
							curGift.put("gift_id", temp.getId());
							curGift.put("gift_name", temp.getCnName());
							curGift.put("gift_pic", temp.getBitmap());
							curGift.put("gift_price", temp.getPrice());
							giftItems.add(curGift);
						}
					}
	        	}
					
				break;
			default:
				break;
        }
		clearPages();
    	setupPages();
    }

    
    /*
     * Shows the room gifts and keeps |tv| as the target view
     * */
	public final void showGiftPanel(TextView tv)
	{
		// Always shows group 1, which does not depend on vipLevel, and keeps tv in targetView. The
		// rest repeats setupPages step for step, so the two copies need to be kept alike.
		loadGifts(1);
		clearPages();
		
		targetView = tv;

		//画面上显示的礼物图片的页数
    	pageCount = giftItems.size()/pageSize + ((giftItems.size() % pageSize > 0) ? 1 : 0);		
        // Group 1 has nine gifts, so pageCount is 2. Page 1 takes indices 0-7; on page 2, row one
        // holds index 8 followed by one empty seat, and row two holds only an empty seat.
        inflater = LayoutInflater.from(activity);
        pageViews = new ArrayList(pageCount);
                   
        // fill in image, name and price of every gift
        if(pageCount > 0) 
        {
            // |pageTable| shows a list of gift, default to 8
        	pageTable1 = new TableLayout(activity);
        	pageTable1.setStretchAllColumns(true);
        	pageTable1.setBackgroundResource(R.drawable.bg_dialog);
        	
        	fillPageTable(1, pageCount,this.pageTable1,scaleMatrix);
                    	            
        	pageViews.add(pageTable1);
        }
        if (pageCount >= 2) 
        {
        	pageTable2 = new TableLayout(activity);
        	pageTable2.setStretchAllColumns(true);
        	pageTable2.setBackgroundResource(R.drawable.bg_dialog);
        	
        	fillPageTable(2, pageCount,this.pageTable2,scaleMatrix);
                    	            
            pageViews.add(pageTable2);
        }
        if (pageCount >= 3) 
        {
        	pageTable3 = new TableLayout(activity);
        	pageTable3.setStretchAllColumns(true);
        	pageTable3.setBackgroundResource(R.drawable.bg_dialog);
        	
        	fillPageTable(3, pageCount,this.pageTable3,scaleMatrix);
                    	            
            pageViews.add(pageTable3);
        }
        
        dotViews = new TextView[pageViews.size()];
            
        // Requested before the adapter is attached, in the same order as setupPages.
        viewPager.setCurrentItem(1);
                    
        for (int i = 0; i < pageViews.size();i++) 
        {
        	dotView = new TextView(activity);
	        dotView.setLayoutParams(new ViewGroup.LayoutParams(20,20));
	         
	        dotView.setPadding(0, 0, 2, 0);
        	dotViews[i] = dotView;
            
        	if (i == 0) 
        	{
        		//Default selected first page
        		dotViews[i].setBackgroundResource(R.drawable.pageindex2);	//change color when selected in gift panel
        	} 
        	else 
        	{
        		dotViews[i].setBackgroundResource(R.drawable.pageindex1);	//change color when not selected in gift panel
        	}
            dotContainer.addView(dotViews[i]);
        }   
        
        viewPager.setAdapter(new ViewListPagerAdapter(this));
        viewPager.setOnPageChangeListener(new PageDotListener(this));
	}
}
