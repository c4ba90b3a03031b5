/*
 * Draws video frames and status pictures into an offscreen RGB_565 bitmap, which onDraw copies to
 * the screen. init must run first: it stores the context and creates the bitmap, canvas, paint and
 * target rectangle, which setFrame and the show methods use without checks. Each picture is scaled
 * to fill the whole rectangle and followed by postInvalidate, so these calls can come from a
 * thread other than the UI thread. frameBitmap is static, so all instances share the last picture
 * drawn.
 */
package com.drarozo.android.overwrite.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.drarozo.android.R;

public class VideoDrawView extends View {
	private Context context = null;
	private Bitmap bitmap = null;// 离屏位图
	private Canvas canvas = null;// 绘制到离屏位图的画布
	private Paint paint = null;// 画笔
	private RectF rect = null;
	private static Bitmap frameBitmap = null;

	public VideoDrawView(Context context, AttributeSet set) {
		super(context, set);
	}

	public VideoDrawView(Context context) {
		super(context);
	}

	public final void showIdleFrame() {
		// The drawable's bitmap is stretched over the whole rectangle, replacing whatever was
		// drawn before.
		frameBitmap = ((BitmapDrawable) context.getResources().getDrawable(
		    R.drawable.video_frame_idle)).getBitmap();
		canvas.drawBitmap(frameBitmap, null, rect, paint);
		postInvalidate();
	}

	/**
	 * Drops the last frame when the pager lets this page go; the idle picture shows until the
	 * next frame. Does nothing before init.
	 */
	public final void recycle() {
		if (canvas != null) {
			showIdleFrame();
		}
	}

	public final void init(Context context, int width, int height) {
		this.context = context;
		// 创建指定宽和高的位图
		bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565);
		// 创建一个画布
		canvas = new Canvas();
		// 使画布绘制到该位图上
		canvas.setBitmap(bitmap);
		// 创建一个新的画笔
		paint = new Paint();
		// 抗锯齿
		paint.setAntiAlias(true);
		// The rectangle spans the whole offscreen bitmap, so every picture is stretched to width
		// by height whatever its own proportions.
		rect = new RectF(0, 0, width, height);
	}

	/**
	 * The draw filter is set after drawing, so it applies from the next picture drawn on this
	 * canvas.
	 */
	public final void setFrame(Bitmap frame) {
		VideoDrawView.frameBitmap = frame;
		// 将该Bitmap缩放绘制到整个画布上，使用给定的画笔
		canvas.drawBitmap(VideoDrawView.frameBitmap, null, rect, paint);
		// 不清除任何标志，设置抗锯齿和位图过滤标志
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
		    Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		// 请求重绘
		postInvalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Nothing is drawn until init has created the bitmap.
		if (bitmap != null) {
			canvas.drawBitmap(bitmap, 0, 0, paint);
		}
	}

	/**
	 * Same steps as showIdleFrame with another drawable; like every show method, it replaces the
	 * shared frameBitmap.
	 */
	public final void showRecordingFrame() {
		frameBitmap = ((BitmapDrawable) context.getResources().getDrawable(
		    R.drawable.video_frame_recording)).getBitmap();
		canvas.drawBitmap(frameBitmap, null, rect, paint);
		postInvalidate();
	}

	public final void showPausedFrame() {
		frameBitmap = ((BitmapDrawable) context.getResources().getDrawable(
		    R.drawable.video_frame_paused)).getBitmap();
		canvas.drawBitmap(frameBitmap, null, rect, paint);
		postInvalidate();
	}

	public final void showErrorFrame() {
		frameBitmap = ((BitmapDrawable) context.getResources().getDrawable(
		    R.drawable.video_frame_error)).getBitmap();
		canvas.drawBitmap(frameBitmap, null, rect, paint);
		postInvalidate();
	}

	public final void showMutedFrame() {
		frameBitmap = ((BitmapDrawable) context.getResources().getDrawable(
		    R.drawable.video_frame_muted)).getBitmap();
		canvas.drawBitmap(frameBitmap, null, rect, paint);
		postInvalidate();
	}
}
