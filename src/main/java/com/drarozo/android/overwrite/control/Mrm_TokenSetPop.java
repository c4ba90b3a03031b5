/*
 * A popup for entering a token of at least six characters for a given user. show(userId) stores
 * the user, clears the input and hides the error line. Confirm checks the length and shows an
 * inline error if it is too short. Otherwise it sends request 1120 through CommandSender with this
 * popup as the callback. onCode applies nothing to the views itself: result 0 posts empty message
 * 1121 to handler, and any other result posts messageCode with the message text as obj.
 */
package com.drarozo.android.overwrite.control;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarozo.android.R;
import com.drarozo.android.listener.StatusCallback;
import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.SlotTable;

public class Mrm_TokenSetPop extends PopupWindow implements View.OnClickListener, StatusCallback {
	/**
	 * The message code posted to handler for a failed result; its obj holds the message text from
	 * onCode.
	 */
	final private int messageCode = 500;
	
	private View anchorView;
	private EditText tokenInput;
	TextView errorText;
	private Button cancelButton;
	private Button confirmButton;
	
	private SlotTable request;
	/**
	 * Final, so each constructor has to create its own TokenSetHandler bound to this popup.
	 */
	final Handler handler;

	private String userId;

	TokenSetCallback listener;

	/**
	 * This constructor leaves anchorView, the views and request null, so show() does nothing on a
	 * popup built this way.
	 */
	public Mrm_TokenSetPop(Context context, AttributeSet attr) {
		super(context, attr);
		this.handler = new TokenSetHandler(this);	
	}

	public Mrm_TokenSetPop(View view) {
		super(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.handler = new TokenSetHandler(this);	
		this.anchorView = view;
		// Keeps the soft keyboard shown while the popup has focus and resizes the window around
		// it.
		this.setSoftInputMode(
				LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE
						| LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		this.bindViews();
		this.setTouchable(true);
		this.setFocusable(true);
		this.update();

		this.request = new SlotTable();
	}

	public final void bindViews(){
		this.tokenInput = (EditText) this.anchorView
				.findViewById(R.id.Mrm_TokenSetPopUserResetToken);
		this.errorText = (TextView) this.anchorView
				.findViewById(R.id.Mrm_TokenSetPopErrorMessage);

		this.cancelButton = (Button) this.anchorView
				.findViewById(R.id.Mrm_TokenSetPopBtnFrameCancel);
		this.confirmButton = (Button) this.anchorView
				.findViewById(R.id.Mrm_TokenSetPopBtnFrameConfirm);
		this.tokenInput.setOnClickListener(new ClearTokenClickListener(this));
		this.confirmButton.setOnClickListener(this);
		this.cancelButton.setOnClickListener(this);

	}
	
	@Override
	public final void onResult(int type, int result, String[] resultSlots) {

	}

	@Override
	public final void onCode(int result, String message) {
		if (result == 0) {
			this.handler.sendEmptyMessage(1121);
		} else {
			Message msg = this.handler.obtainMessage(messageCode);
			msg.obj = message;
			this.handler.sendMessage(msg);
		}
	}
	
	public final void setListener(TokenSetCallback listener){
		this.listener = listener;
	}
	
	/**
	 * Resetting the input and hiding the error on each show keeps an earlier attempt's text from
	 * appearing again.
	 */
	public final void show(String userId) {
		if (this.anchorView != null) {
			this.userId = userId;
			this.tokenInput.setText("");
			this.errorText.setVisibility(View.GONE);
			this.showAtLocation(this.anchorView, Gravity.CENTER, 0, 0);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.Mrm_TokenSetPopBtnFrameCancel:
			this.dismiss();
			break;
		case R.id.Mrm_TokenSetPopBtnFrameConfirm:
			String token = this.tokenInput.getText().toString();
			// Example: "" gives the empty-token error, "12345" gives the incomplete-token error,
			// and "123456" or anything longer is sent. Only the length is checked; the characters
			// are not.
			if (token.length() == 0) {
				this.errorText.setText("* 手机令牌不允许为空");
				this.errorText.setVisibility(View.VISIBLE);
				return;
			}
			
			if (token.length() < 6) {
				this.errorText.setText("* 请输入完整的手机令牌");
				this.errorText.setVisibility(View.VISIBLE);
				return;
			}
			
			this.errorText.setText("");
			this.errorText.setVisibility(View.GONE);
			this.request.setSize(1120);
			this.request.setSlots(new String[]{this.userId, token, "0"});
			// The popup is not dismissed here, so it stays open while the reply comes back through
			// onCode.
			CommandSender.sendRequest(this, 0, this.request);
		}
	}

	@Override
	public void showAtLocation(View parent, int gravity, int x, int y) {
		super.showAtLocation(parent, gravity, x, y);
	}

}
