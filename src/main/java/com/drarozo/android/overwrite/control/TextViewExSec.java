/*
 * A chat text view that appends styled messages carrying a link span, trims its history when it
 * grows long, and shows a new-message icon while hidden. Several TextView setters catch
 * ArrayIndexOutOfBoundsException and retry with the plain string. The scroll and fading-edge
 * setters ignore their argument and force fixed values. bindGestures must be called to attach the
 * auto-scroll watcher and the touch listener.
 */
package com.drarozo.android.overwrite.control;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.widget.ImageView;

import com.drarozo.android.R;

/**
 * (TextViewEx)房间公屏/密聊/使用URL跳转的控件
 * 
 * 
 */
public class TextViewExSec extends TextViewExSuper {
	/**
	 * Attached only by bindGestures.
	 */
	TextWatcher textWatcher = new SecAutoScrollWatcher(this);
	int counter = 0;
	private Context context;
	private ImageView statusIcon;

	public TextViewExSec(Context context) {
		super(context);

		this.context = context;

	}

	public TextViewExSec(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public TextViewExSec(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public final void bindGestures(GestureDetector detector) {
		this.addTextChangedListener(textWatcher);
		this.setOnTouchListener(new SecTouchListener(this, detector));
	}

	/**
	 * Must be set before a message arrives while the view is GONE, because appendMessage uses it
	 * then.
	 */
	public final void setStatusIcon(ImageView icon) {
		this.statusIcon = icon;
	}

	@Override
	public final void setListener(LinkCallback listener) {
		super.setListener(listener);
	}

	/**
	 * 追加一条新消息
	 */
	@Override
	public final void appendMessage(String text, String specialText, int type,
	    SpannableStringBuilder obj) {
		// 公屏记录超过1800字符时只保留最后200字符
		CharSequence text2 = TextViewExSec.this.getText();
		// With 1850 characters, the text becomes characters 1650 to 1849 before the new message is
		// added.
		if (text2.length() > 1800) {
			TextViewExSec.this.setText(text2.subSequence(text2.length() - 200,
			    text2.length()));
		}

		// The span covers the first specialText.length() characters of obj, so obj must be at
		// least that long; the span receives the full text.
		obj.setSpan(new UrlSpan(this, text), 0, specialText.length(),
		    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		// append插入新消息
		this.append(obj);
		this.append("\n");
		if (this.getVisibility() == View.GONE) {
			statusIcon.setImageDrawable(context.getResources().getDrawable(
			    R.drawable.new_private_msg));
		}
	}

	@Override
	public void append(CharSequence text, int start, int end) {
		// If appending fails, the whole text is cleared rather than kept.
		try {
			super.append(text, start, end);
		} catch (ArrayIndexOutOfBoundsException e) {
			this.setText("");

		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} catch (ArrayIndexOutOfBoundsException e) {
			// Replaces the text with its plain string, dropping spans, then measures once more; a
			// second exception propagates.
			this.setText(this.getText().toString());
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	public void setGravity(int gravity) {
		try {
			super.setGravity(gravity);
		} catch (ArrayIndexOutOfBoundsException e) {
			this.setText(this.getText().toString());
			super.setGravity(gravity);
		}
	}

	/**
	 * The argument is ignored: horizontal fading and the horizontal scrollbar stay off, while the
	 * scroll-container, vertical-fading and vertical-scrollbar setters below force them on.
	 */
	public void setHorizontalFadingEdgeEnabled(boolean flag) {
		super.setHorizontalFadingEdgeEnabled(false);
	}

	public void setHorizontalScrollBarEnabled(boolean flag) {
		super.setHorizontalScrollBarEnabled(false);
	}

	public void setScrollContainer(boolean flag) {
		super.setScrollContainer(true);
	}

	/**
	 * 设置文字时出现ArrayIndexOutOfBoundsException则以纯文本重新设置
	 */
	@Override
	public void setText(CharSequence text, BufferType type) {
		try {
			super.setText(text, type);
		} catch (ArrayIndexOutOfBoundsException e) {
			// The retry comes back through this override with a span-free string.
			this.setText(text.toString());
		}
	}

	public void setVerticalFadingEdgeEnabled(boolean flag) {
		super.setVerticalFadingEdgeEnabled(true);

	}

	public void setVerticalScrollBarEnabled(boolean flag) {
		super.setVerticalScrollBarEnabled(true);
	}
}
