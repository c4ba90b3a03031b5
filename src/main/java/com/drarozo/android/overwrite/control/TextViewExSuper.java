/*
 * Base text view for chat messages: it holds the link callback and the emoji image caches and
 * declares appendMessage, which subclasses implement to add one styled message.
 */
package com.drarozo.android.overwrite.control;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.widget.TextView;

import com.drarozo.android.cache.ImageCache;

import java.util.Map;
import java.util.regex.Pattern;

/**
 * (TextViewEx)房间公屏/密聊/使用URL跳转的控件
 * 
 * 
 */
public abstract class TextViewExSuper extends TextView {

	/** 转向新Activity的URL点击响应 */
	LinkCallback listener;

	private ImageCache config = ImageCache.getInstance();

	/** 表情图映射表 */
	private Map emojiMap = ImageCache.getEmoticonCache();
	private Map faceMap = ImageCache.getRoomCache();

	private int count = 1;

	/** 表情符正则匹配器 */
	private static Pattern emojiPattern = Pattern
	    .compile("\\|#0[1-2]0[0-9][0-9]");

	/**
	 * Bound to the Looper of the thread that constructs the view.
	 */
	final Handler handler = new Handler();

	public TextViewExSuper(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public TextViewExSuper(Context arg0, AttributeSet arg1) {
		super(arg0, arg1);
	}

	public TextViewExSuper(Context arg0) {
		super(arg0);
	}

	/**
	 * Protected here; TextViewExSec widens it to public.
	 */
	protected void setListener(LinkCallback listener) {
		this.listener = listener;
	}

	/**
	 * 追加一条消息
	 * 
	 * @param text
	 *          要插入的文字
	 * @param type
	 * @param obj
	 *          消息内容
	 */
	public abstract void appendMessage(String text, String specialText,
	    int type, SpannableStringBuilder obj);

}
