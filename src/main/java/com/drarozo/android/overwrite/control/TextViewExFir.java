package com.drarozo.android.overwrite.control;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.widget.TextView;

import com.drarozo.android.cache.ServerConfig;

/**
 * A text view that appends messages line by line, keeps its text bounded, and scrolls to the
 * bottom using heights cached by updateHeights. appendMessage trims the text to its last 200
 * characters once it passes a limit, 1800 when ServerConfig threadCount is 1 and 3200 otherwise,
 * then appends the message with an optional UrlSpan and a newline. Several overrides catch
 * ArrayIndexOutOfBoundsException and recover by resetting the text as a plain String or clearing
 * it. The scroll-bar and fading-edge setters ignore their arguments and force fixed values.
 */
public class TextViewExFir extends TextViewExSuper {

	private Context context;

	/**
	 * Both stay 0 until updateHeights runs after a Layout exists, and scrollToBottom uses whatever
	 * was cached last.
	 */
	private int viewHeight;
	private int layoutHeight;
	
	ServerConfig settings = ServerConfig.getInstance();
	private int counter = 0;
    
	TextWatcher textWatcher = new FirAutoScrollWatcher(this);

	public TextViewExFir(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
	}

	public TextViewExFir(Context context) {
		super(context);
		this.context = context;
	}

	public TextViewExFir(Context context, AttributeSet attr, int defStyle) {
		super(context, attr, defStyle);
	}

	public final void updateHeights() {
		if (this.getLayout() != null) {
			this.viewHeight = this.getMeasuredHeight();
			this.layoutHeight = this.getLayout().getHeight();
		}

	}

	@SuppressLint("ClickableViewAccessibility")
	public final void attachGestures(GestureDetector gestureDetector) {
		this.addTextChangedListener(this.textWatcher);
		this.setOnTouchListener(new FirTouchListener(this, gestureDetector));
	}

	@Override
	public final void setListener(LinkCallback listener) {
		super.setListener(listener);
	}

	@Override
	@SuppressLint("InlinedApi") public final void appendMessage(String url, String chars,int mc,
			SpannableStringBuilder spannableStringBuilder) {
		CharSequence nowTxt = this.getText();
		
		if(settings.getThreadCount() == 1){
			// Example: with threadCount 1 and 1801 characters, only the last 200 are kept before
			// the new message is appended.
			if(nowTxt.length() > 1800){
				this.setText(nowTxt.subSequence(nowTxt.length()-200, nowTxt.length()));
				// Scrolls with heights cached before the trim, so the offset may not match the
				// shortened text until updateHeights runs again.
				this.scrollToBottom();
			}
		}else{	
			if(nowTxt.length() > 3200){
				this.setText(nowTxt.subSequence(nowTxt.length()-200, nowTxt.length()));
				this.scrollToBottom();
			}
		}
		
		// Messages with mc 99 get no link. For the others the span covers the first chars.length()
		// characters of the builder, so chars must not be longer than the builder's text.
		if(mc != 99){
			spannableStringBuilder.setSpan(new UrlSpan(this, url), 0,
					chars.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		this.append(spannableStringBuilder);
		this.append("\n");
			
	}

	@Override
	public void append(CharSequence text, int start, int end) {
		try {
			super.append(text, start, end);
		} catch (ArrayIndexOutOfBoundsException e) {
			// On failure the whole text is cleared, and the text being appended is lost too.
			this.setText("");
		}
	}

	// 滚动到内容底部
	public final void scrollToBottom() {
		// Example: layoutHeight 1000 and viewHeight 300 scroll to y = 704, four pixels past the
		// last full screen.
		this.scrollTo(0, this.layoutHeight - this.viewHeight + 4);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		try {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} catch (ArrayIndexOutOfBoundsException e) {
			// Re-setting the text as a plain String drops its spans before measuring again; a
			// second exception is not caught.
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

	@Override
	public void setHorizontalFadingEdgeEnabled(boolean horizontalFadingEdgeEnabled) {
		// Ignores the argument; horizontal fading stays off.
		super.setHorizontalFadingEdgeEnabled(false);
	}

	@Override
	public void setHorizontalScrollBarEnabled(boolean enabled) {
		super.setHorizontalScrollBarEnabled(false);
	}

	@Override
	public void setScrollContainer(boolean isScrollContainer) {
		// Ignores the argument; the view always registers as a scroll container.
		super.setScrollContainer(true);
	}

	@Override
	public void setText(CharSequence text, TextView.BufferType type) {
		try {
			super.setText(text, type);
		} catch (ArrayIndexOutOfBoundsException e) {
			// Retries with a plain String, so spans from the failed text are dropped.
			this.setText(text.toString());
		}

	}

	@Override
	public void setVerticalFadingEdgeEnabled(boolean verticalFadingEdgeEnabled) {
		// Ignores the argument; vertical fading and the vertical scroll bar below stay on.
		super.setVerticalFadingEdgeEnabled(true);
	}

	@Override
	public void setVerticalScrollBarEnabled(boolean verticalScrollBarEnabled) {
		super.setVerticalScrollBarEnabled(true);
	}
	
	
}
