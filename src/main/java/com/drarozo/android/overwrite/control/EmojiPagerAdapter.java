/*
 * Builds three pages of emoji buttons for a ViewPager, each a TableLayout of 3 rows by 6 images
 * taken from the shared room image cache, plus a row of page dots. buildPages picks a vertical
 * scale from the screen height, counts the pages needed at 18 emojis each and fills the tables
 * through fillTable. fillTable advances the shared emojiIndex, so each page continues where the
 * previous one stopped. A click on an image passes its index to an EmoticonInsertListener built
 * with this adapter. The pager methods add and remove the prebuilt pages by position, so
 * buildPages must run before the adapter is attached.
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
import com.drarozo.android.cache.UserListManager;
import com.drarozo.android.project.po.UserGroup;

import java.util.ArrayList;
import java.util.Map;

/**
 * 房间表情列表ViewPager适配器
 * 
 * 
 */
public final class EmojiPagerAdapter extends PagerAdapter {

	/** 用户组 */
	UserGroup userGroup;
	/** 用户列表状态管理器 */
	UserListManager dataStore = null;

	/** 表情符号Activity */
	private Activity activity;
	/** 点击表情后输入的输入框 */
	EditText inputField;
	/** 图片缓存 */
	private ImageCache emojiConfig = null;
	/** 内部使用的值储存器 */
	private int emojiIndex = 0, pageCount = 0, counter = 0;
	/** 表情按钮页 */
	public TableLayout page1, page2, page3;
	/**
	 * Holds the three tables in pager order; getCount, instantiateItem and destroyItem all index
	 * into it.
	 */
	private ArrayList pageViews;
	private ViewGroup dotContainer;
	TextView[] dots;
	private TextView dotView;

	/** 表情图映射表: 键-表情序号, 值-Bitmap对象 */
	Map emojiMap = null;
	/** 表情显示缩放参数 */
	private float scaleX = 1F, scaleY = 1F;
	private Matrix scaleMatrix;
	/** 表情显示参数 */
	int groupIndex;
	/**
	 * Matches the 3 rows by 6 columns that fillTable builds per page.
	 */
	private int emojisPerPage = 18;
	String placeholder, defaultLabel;

	public EmojiPagerAdapter(Activity act, ViewGroup dotContainer,
	    EditText editable, String placeholder) {
		this.activity = act;
		this.dotContainer = dotContainer;
		this.inputField = editable;
		this.placeholder = placeholder;
		this.emojiConfig = ImageCache.getInstance();
		this.emojiMap = ImageCache.getRoomCache();
		this.dataStore = UserListManager.getInstance();
		this.defaultLabel = act.getString(R.string.emoji_label);
	}

	/**
	 * 填充表格
	 * 
	 * @param startLabel
	 *          开始页签
	 * @param endLabel
	 *          结束页签
	 * @param emojiTable
	 * @param scaleMatrix
	 */
	private final void fillTable(int startLabel, int endLabel,
	    TableLayout emojiTable, Matrix scaleMatrix) {

		// 添加显示表情的行
		if (emojiTable.getChildCount() <= 0) {
			// Only a table with no children is filled, so a page is never filled twice. The page
			// number is compared with pageCount: a page before the last gets a full 18 emojis, the
			// last page gets what remains, and a page past pageCount stays empty.
			if (startLabel < endLabel) {
				for (int i = 0; i < 3; i++) {
					// 创建一个TableRow
					TableRow tableRow = new TableRow(activity);
					tableRow.setPadding(0, 1, 0, 0);
					for (int j = 0; j < 6; j++) {
						ImageView imageView = new ImageView(activity);
						// Keys are looked up as the boxed emojiIndex, so this branch needs all 18
						// keys from the current index onward to be present.
						Bitmap stamp = (Bitmap) emojiMap.get(emojiIndex);
						// The cached bitmap is copied through scaleMatrix, and the view shows the
						// scaled copy.
						stamp = Bitmap.createBitmap(stamp, 0, 0, stamp.getWidth(),
						    stamp.getHeight(), scaleMatrix, false);
						imageView.setAdjustViewBounds(false);
						imageView.setScaleType(ImageView.ScaleType.FIT_XY);
						// The view id is the emoji's index, the same index the click listener
						// receives.
						imageView.setId(emojiIndex);
						imageView.setPadding(1, 0, 1, 0);
						imageView.setImageBitmap(stamp);
						imageView.setOnClickListener(new EmoticonInsertListener(this,
						    emojiIndex));
						tableRow.addView(imageView);
						emojiIndex++;
					}
					emojiTable.addView(tableRow, new TableLayout.LayoutParams(
					    TableLayout.LayoutParams.MATCH_PARENT,
					    TableLayout.LayoutParams.WRAP_CONTENT));
				}
			} else if (startLabel == endLabel) {
				for (int i = 0; i < 3; i++) {
					// 创建一个TableRow
					TableRow tableRow = new TableRow(activity);
					tableRow.setPadding(0, 1, 0, 0);
					for (int j = 0; j < 6; j++) {
						ImageView imageView = new ImageView(activity);
						// On the last page, images are added only while emojiIndex is still a
						// valid key.
						if (emojiMap.size() - 1 >= emojiIndex) {
							Bitmap stamp = (Bitmap) emojiMap.get(emojiIndex);
							stamp = Bitmap.createBitmap(stamp, 0, 0, stamp.getWidth(),
							    stamp.getHeight(), scaleMatrix, false);
							imageView.setAdjustViewBounds(false);
							imageView.setScaleType(ImageView.ScaleType.FIT_XY);
							imageView.setId(emojiIndex);
							imageView.setPadding(1, 0, 1, 0);
							imageView.setImageBitmap(stamp);
							imageView.setOnClickListener(new EmoticonInsertListener(this,
							    emojiIndex));
							tableRow.addView(imageView);
							emojiIndex++;
						} else {
							// When the emojis run out, the row gets 6 - size % 6 blanks and the
							// column loop ends. With 40 emojis, page three's first row holds
							// indices 36 to 39 plus 2 blanks, and the next two rows, which start
							// out of emojis, get 2 blanks each.
							j = 6 - emojiMap.size() % 6;
							if (j > 0) {
								for (int k = 0; k < j; k++) {
									ImageView img = new ImageView(activity);
									img.setPadding(1, 0, 1, 0);
									img.setImageDrawable(activity.getResources().getDrawable(
									    R.drawable.emoji_blank));
									tableRow.addView(img);
								}
							}
							break;
						}
					}
					emojiTable.addView(tableRow, new TableLayout.LayoutParams(
					    TableLayout.LayoutParams.MATCH_PARENT,
					    TableLayout.LayoutParams.WRAP_CONTENT));
				}
			}
		}
	}

	public final void buildPages() {
		scaleMatrix = new Matrix();
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// scaleX stays at 1. The factors are fields multiplied in place, so each call to
		// buildPages compounds them: a second call on a 1920-pixel screen makes scaleY 6.76.
		scaleX *= 1.0;
		// Screens at least 1920 pixels tall stretch emojis 2.6 times vertically, those at least
		// 1280 pixels 2.2 times, and others 1.4 times.
		if (metrics.heightPixels >= 1920) {
			scaleY *= 2.6;
		} else if (metrics.heightPixels >= 1280) {
			scaleY *= 2.2;
		} else {
			scaleY *= 1.4;
		}
		scaleMatrix.postScale(scaleX, scaleY);
		// Ceiling division: 40 emojis give 2 + 1 = 3 pages, and 36 give exactly 2.
		pageCount =
		    emojiMap.size()
		        / emojisPerPage
		        + (emojiMap.size() % emojisPerPage > 0 ? 1 : 0);
		pageViews = new ArrayList(pageCount);
		// Three tables are built whatever pageCount is; with 36 emojis page 2 takes the last-page
		// branch and page 3 stays empty.
		page1 = new TableLayout(activity);

		page1.setStretchAllColumns(true);
		page1.setBackgroundResource(R.drawable.emoji_page_bg);
		fillTable(1, pageCount, page1, scaleMatrix);
		page2 = new TableLayout(activity);

		page2.setStretchAllColumns(true);
		page2.setBackgroundResource(R.drawable.emoji_page_bg);
		fillTable(2, pageCount, page2, scaleMatrix);
		page3 = new TableLayout(activity);

		page3.setStretchAllColumns(true);
		page3.setBackgroundResource(R.drawable.emoji_page_bg);
		fillTable(3, pageCount, page3, scaleMatrix);
		pageViews.add(page1);
		pageViews.add(page2);
		pageViews.add(page3);
		// One 20 by 20 dot per page, with the first one lit.
		dots = new TextView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			dotView = new TextView(activity);
			dotView
			    .setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			dotView.setPadding(0, 0, 2, 0);
			dots[i] = dotView;
			if (i == 0) {
				dots[i].setBackgroundResource(R.drawable.dot_on);
			} else {
				dots[i].setBackgroundResource(R.drawable.dot_off);
			}
			dotContainer.addView(dots[i]);
		}
	}

	/** 重新创建点 */
	public final void rebuildDots() {
		// Adds a new dot per page to dotContainer; dots already there remain, and dots then refers
		// only to the new ones. pageViews must have been set by buildPages.
		dots = new TextView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			dotView = new TextView(activity);
			dotView
			    .setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			dotView.setPadding(0, 0, 2, 0);
			dots[i] = dotView;
			if (i == 0) {
				dots[i].setBackgroundResource(R.drawable.dot_on);
			} else {
				dots[i].setBackgroundResource(R.drawable.dot_off);
			}
			dotContainer.addView(dots[i]);
		}
	}

	/**
	 * Removes the list's view at that position; it is the same object that instantiateItem
	 * returned as the key.
	 */
	@Override
	public final void destroyItem(ViewGroup container, int position,
	    Object object) {
		((ViewPager) container).removeView((View) pageViews.get(position));

	}

	@Override
	public final void finishUpdate(ViewGroup arg0) {
		super.finishUpdate(arg0);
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
	 * Inserts the prebuilt page as child 0 and returns the view itself as its key, which
	 * isViewFromObject matches by identity.
	 */
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView((View) pageViews.get(position), 0);
		return pageViews.get(position);
	}

	@Override
	public final boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}
}
