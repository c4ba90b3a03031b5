/*
 * Lays out the emoticon bitmaps from the shared image cache as six pages of three-by-six tables
 * for a ViewPager, plus one indicator dot per page. populate must run before the adapter is used:
 * it builds the scale matrix, computes totalPage, creates the six tables and fills the first two.
 * Later tables are filled lazily through addRows by TablePageChangeListener. pageIndex is one
 * cursor into the bitmap map shared by every addRows call, so tables must be filled in page order.
 * Each image gets an EmoticonItemClickListener bound to this adapter's input field.
 */
package com.drarozo.android.overwrite.control;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.drarozo.android.R;
import com.drarozo.android.cache.ImageCache;

import java.util.ArrayList;
import java.util.Map;

/**
 * Pager adapter showing the emoticon set as pages of tables
 */
public final class EmoticonPagerAdapter extends PagerAdapter {
	/**
	 * Holds the six table layouts once populate has run, so getCount returns 6 whatever totalPage
	 * is.
	 */
	private ArrayList pageViews;
	private TextView dotView;
	TextView[] dotViews;
	Matrix matrix;
	/**
	 * Bitmaps keyed by Integer index from 0, taken from the image cache singleton.
	 */
	Map emoticonBitmaps = null;
	private ImageCache imageCache = null;
	
	private float temprtX = 1;
	private float temprtY = 1;
	/**
	 * Next emoticon index to place; each image added by addRows advances it, and nothing resets
	 * it.
	 */
	private int pageIndex = 0;
	/**
	 * Number of pages the bitmap count needs at 18 per page, rounded up.
	 */
	int totalPage = 0;
	/**
	 * Images per page: three rows of six.
	 */
	private int divisor = 18;
	
	public TableLayout layout1;
	public TableLayout layout2;
	public TableLayout layout3;
	public TableLayout layout4;
	public TableLayout layout5;
	public TableLayout layout6;
	
	private Activity activity;
	private ViewGroup dotContainer;
	EditText input;

	public EmoticonPagerAdapter(Activity activity, ViewGroup dotContainer,	EditText inputEditText) {
		this.activity = activity;
		this.dotContainer = dotContainer;
		this.input = inputEditText;
		imageCache = ImageCache.getInstance();
		emoticonBitmaps = imageCache.getEmoticonCache();
	}

	//Emoticon页面数据
	final void addRows(int startPage, int totalPage, TableLayout addTableLayout, Matrix matrix){
		if(addTableLayout.getChildCount()<=0){
			if (startPage < totalPage) {
				for (int i = 0; i < 3; i++) {	
					TableRow row = new TableRow(activity);//new出对象
					row.setPadding(0, 1, 0, 0);
					for (int j = 0; j < 6; j++) {
						ImageView emoticonImage = new ImageView(activity);
						// Copying through the matrix stretches each image by the factors set in
						// populate.
						Bitmap bitmap = (Bitmap)emoticonBitmaps.get(pageIndex);
						Bitmap emoticonBitmap = Bitmap.createBitmap(bitmap, 0, 0,  bitmap.getWidth(), bitmap.getHeight(), matrix, false);
	
						//添加到布局row中
						emoticonImage.setAdjustViewBounds(false);
						emoticonImage.setScaleType(ImageView.ScaleType.FIT_XY);
						emoticonImage.setId(pageIndex);
						emoticonImage.setPadding(1, 0, 1, 0);
						emoticonImage.setImageBitmap(emoticonBitmap);
						emoticonImage.setOnClickListener(new EmoticonItemClickListener(this, pageIndex));
						row.addView(emoticonImage);		
						pageIndex++;
					}
					// -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
					addTableLayout.addView(row, new TableLayout.LayoutParams(-1, -2));
				}
			}else{
				if (startPage == totalPage) {
					for (int i = 0; i < 3; i++) {	
						TableRow row = new TableRow(activity);//new出对象
						row.setPadding(0, 1, 0, 0);
						for (int j = 0; j < 6; j++) {
							ImageView emoticonImage = new ImageView(activity);
							if((emoticonBitmaps.size()-1)<pageIndex){
								break;
							}
							Bitmap bitmap = (Bitmap)emoticonBitmaps.get(pageIndex);
							Bitmap emoticonBitmap = Bitmap.createBitmap(bitmap, 0, 0,  bitmap.getWidth(), bitmap.getHeight(), matrix, false);
	
							//添加到布局row中
							emoticonImage.setAdjustViewBounds(false);
							emoticonImage.setScaleType(ImageView.ScaleType.FIT_XY);
							emoticonImage.setId(pageIndex);
							emoticonImage.setPadding(1, 0, 1, 0);
							emoticonImage.setImageBitmap(emoticonBitmap);
							emoticonImage.setOnClickListener(new EmoticonItemClickListener(this, pageIndex));
							row.addView(emoticonImage);		
							pageIndex++;			
						}
						addTableLayout.addView(row, new TableLayout.LayoutParams(-1, -2));
					}
				}
			}
		}
	}
	public final void populate() {		
		matrix = new Matrix();	
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		// X stays 1, so only the height is stretched; for example, a screen 1280 pixels high gives
		// a Y factor of 2.2.
		temprtX *= 1;
		// Stretch vertically according to the screen height
		if(dm.heightPixels>=1920){
			temprtY *= 2.6;
		}else if(dm.heightPixels>=1280){
			temprtY *= 2.2;
		}else{
			temprtY *= 1.4;
		}
		matrix.postScale(temprtX, temprtY);
		
		// Worked example: 100 bitmaps give 100/18 = 5 full pages with 10 left over, so totalPage
		// is 6; 36 bitmaps give exactly 2.
		int tempEm = emoticonBitmaps.size();
		int tempTotal = tempEm/divisor;
		int regular = tempEm%divisor;
		int regular2=0;
		if(regular>0){
			regular2=1;
		}
		totalPage = tempTotal + regular2;
		
		pageViews = new ArrayList(totalPage);
		
		layout1 = new TableLayout(activity);
		layout1.setStretchAllColumns(true);
		layout1.setBackgroundResource(R.drawable.recharge_bg);
		
		// Page 1 is filled here and page 2 inside the dot loop below, so the first two pages are
		// ready before any swipe; if both are full, pageIndex then stands at 36.
		addRows(1, totalPage, layout1, matrix);	
		
		layout2 = new TableLayout(activity);
		layout2.setStretchAllColumns(true);
		layout2.setBackgroundResource(R.drawable.recharge_bg);
		
		layout3 = new TableLayout(activity);
		layout3.setStretchAllColumns(true);		
		layout3.setBackgroundResource(R.drawable.recharge_bg);
		
		layout4 = new TableLayout(activity);
		layout4.setStretchAllColumns(true);		
		layout4.setBackgroundResource(R.drawable.recharge_bg);
		
		layout5 = new TableLayout(activity);
		layout5.setStretchAllColumns(true);	
		layout5.setBackgroundResource(R.drawable.recharge_bg);
		
		layout6 = new TableLayout(activity);
		layout6.setStretchAllColumns(true);	
		layout6.setBackgroundResource(R.drawable.recharge_bg);
	
		pageViews.add(layout1);
		pageViews.add(layout2);
		pageViews.add(layout3);
		pageViews.add(layout4);
		pageViews.add(layout5);
		pageViews.add(layout6);
		
		// One dot per page view; the first starts focused to match page 0.
		dotViews = new TextView[pageViews.size()];		
		for (int i = 0; i < pageViews.size(); i++) {
			//new出对象
			dotView = new TextView(activity);
			//dot 的所占的预留布局
			dotView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			//左上右下Padding
			dotView.setPadding(0, 0, 2, 0);
			//数组赋值
			dotViews[i] = dotView;	
			//数组中的第一张图标引用首页的图标
			if (i == 0) {
				dotViews[i].setBackgroundResource(R.drawable.page_focused);
				//加载第二页
				addRows(2, totalPage, layout2, matrix);
			}else{
				dotViews[i].setBackgroundResource(R.drawable.page_unfocused);
			}
			//添加到布局中
			dotContainer.addView(dotViews[i]);
		}
	}	

	/**
	 * Builds a fresh set of dots in the same way as populate but fills no table. The new dots are
	 * added to dotContainer alongside any already there. It reads pageViews, so populate has to
	 * run first.
	 */
	public final void refreshDots(){
		//new出对象
		dotViews = new TextView[pageViews.size()];
		
		for (int i = 0; i < pageViews.size(); i++) {
			//new出对象
			dotView = new TextView(activity);
			//dot 的所占的预留布局
			dotView.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			//左上右下Padding
			dotView.setPadding(0, 0, 2, 0);
			//数组赋值
			dotViews[i] = dotView;	
			//数组中的第一张图标引用首页的图标
			if (i == 0) {
				dotViews[i].setBackgroundResource(R.drawable.page_focused);
			}else{
				dotViews[i].setBackgroundResource(R.drawable.page_unfocused);
			}
			//添加到布局中
			dotContainer.addView(dotViews[i]);
		}
	}
	
	/**
	 * The returned listener moves the focused dot and fills the next table ahead of a swipe.
	 */
	public final ViewPager.OnPageChangeListener createPageListener() {
		return new TablePageChangeListener(this);
	}
	
	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View)pageViews.get(position));
		}

	@Override
	public final void finishUpdate(ViewGroup container) {
		super.finishUpdate(container);
	}

	@Override
	public final int getCount() {
		return pageViews.size();
	}

	@Override
	public final int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public final CharSequence getPageTitle(int position) {
		return super.getPageTitle(position);
	}

	/**
	 * Adds the prebuilt table for this position without creating anything, so a table keeps its
	 * images across destroy and re-create.
	 */
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView((View) pageViews.get(position), 0);
		return pageViews.get(position);
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
