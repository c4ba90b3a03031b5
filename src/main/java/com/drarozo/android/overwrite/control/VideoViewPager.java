/*
 * A ViewPager with two video drawing pages and a control page holding up to two buttons; a single
 * tap switches it between its laid-out size and full screen. setup saves the original size, parses
 * the left and right title,description strings, inflates the pages and wires touch, click,
 * double-tap and page listeners, each built with this pager. It then installs an adapter over
 * pages and reports the first page to the callback. setListener must be called before setup, which
 * calls the callback, and the view needs layout params by then. The OnGestureListener methods all
 * return false or do nothing.
 */
package com.drarozo.android.overwrite.control;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import com.drarozo.android.R;

public class VideoViewPager extends ViewPager implements
    GestureDetector.OnGestureListener {

	int counter = 0;
	int resetFlag = 0;
	long lastTime = 0L;
	private Context context;
	private Activity activity;
	private DisplayMetrics metrics;

	View firstPage;
	View secondPage;
	View controlPage;

	VideoDrawView firstDrawView;
	VideoDrawView secondDrawView;

	private LinearLayout leftButton;
	private LinearLayout rightButton;

	private int flags = 0;
	private int layoutWidth = 0;
	private int layoutHeight = 0;

	ArrayList pages = new ArrayList();
	PagerCallback listener;

	GestureDetector gestureDetector;

	private long startTime = 0L;
	long duration = 0;
	String leftTitle = "", rightTitle = "", leftDesc = "", rightDesc = "";

	public VideoViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public VideoViewPager(Context context) {
		super(context);
	}

	public final void setup(Activity activity, LayoutInflater inflater,
	    String leftContent, String rightContent) {
		gestureDetector = new GestureDetector(context, this);

		// Saved once so that handleSingleTap can restore this size.
		layoutWidth = getLayoutParams().width;
		layoutHeight = getLayoutParams().height;

		metrics = new DisplayMetrics();

		this.activity = activity;

		String[] aSplit;

		// A non-empty string must contain a comma: "A,B" gives title A and description B, while a
		// string with no comma has no aSplit[1] and throws.
		if (!leftContent.equals("")) {
			aSplit = leftContent.split(",");
			leftTitle = aSplit[0];
			leftDesc = aSplit[1];
		}

		if (!rightContent.equals("")) {
			aSplit = rightContent.split(",");
			rightTitle = aSplit[0];
			rightDesc = aSplit[1];
		}

		this.activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);

		gestureDetector.setOnDoubleTapListener(new PagerTapListener(this));

		firstPage = inflater.inflate(R.layout.video_page, null);
		firstDrawView = (VideoDrawView) firstPage.findViewById(R.id.video_draw);
		firstDrawView.setOnTouchListener(new PagerTouchListener(this, (byte) 0));

		secondPage = inflater.inflate(R.layout.video_page, null);
		secondDrawView = (VideoDrawView) secondPage
		    .findViewById(R.id.video_draw);
		secondDrawView.setOnTouchListener(new PagerTouchListener(this, (byte) 0));

		controlPage = inflater.inflate(R.layout.video_control_page, null);
		leftButton = (LinearLayout) controlPage.findViewById(R.id.left);
		TextView leftView = (TextView) controlPage.findViewById(R.id.left_desc);
		rightButton = (LinearLayout) controlPage.findViewById(R.id.right);
		TextView rightView = (TextView) controlPage.findViewById(R.id.right_desc);

		// A button with an empty title is hidden, and its description is set only when the title
		// is present.
		if (!leftTitle.equals("")) {
			leftView.setText(leftDesc);
			leftButton.setOnClickListener(new PagerClickListener(this, (byte) 0));
		} else {
			leftButton.setVisibility(View.GONE);
		}

		if (!rightTitle.equals("")) {
			rightView.setText(rightDesc);
			rightButton.setOnClickListener(new PagerClickListener(this, (byte) 0));
		} else {
			rightButton.setVisibility(View.GONE);
		}

		// List order is page order: the two video pages, then the control page.
		pages.add(firstPage);
		pages.add(secondPage);
		pages.add(controlPage);

		this.setAdapter(new PagerContentAdapter(this));

		this.setOnPageChangeListener(new PagerPageListener(this));

		this.setOnTouchListener(new PagerTouchForwarder(this, (byte) 0));

		listener.onClickView(firstPage);
	}

	/**
	 * A single tap switches the pager between its laid-out size and the whole screen.
	 */
	final void handleSingleTap() {
		ViewGroup.LayoutParams params = getLayoutParams();
		// flags 0 means the laid-out size and 1 means full screen. On a 1080 by 1920 display the
		// first tap sets 1080 by 1920 and the next restores the saved size. metrics is filled in
		// setup, so this must run after setup.
		if (flags == 0) {
			params.width = metrics.widthPixels;
			params.height = metrics.heightPixels;
			flags = 1;
		} else {
			params.width = layoutWidth;
			params.height = layoutHeight;
			flags = 0;
		}
		setLayoutParams(params);
		lastTime = System.currentTimeMillis();
	}

	public final void setListener(PagerCallback listener) {
		this.listener = listener;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
	    float velocityY) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
	    float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}
}
