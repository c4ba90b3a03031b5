/*
 * Handles the share result broadcast by errCode: 0 sends shareText through SharePopup and -2 shows
 * a cancel tip. Every other code, including a missing extra that defaults to -1, shows a dialog
 * with a reason. Each reaction happens only while CallbackDispatcher.uiBuildActivity is non-null,
 * and setShareParams must supply the text and dialog context beforehand.
 */
package com.drarozo.android.project.broadcastreceiver;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.drarozo.android.R;
import com.drarozo.android.callback.CallbackDispatcher;
import com.drarozo.android.overwrite.control.SharePopup;
import com.drarozo.android.project.UIBuildActivity;

/**
 * @description 分享结果的广播接收器
 */
public class SharsReceiverManager extends BroadcastReceiver {

	private Context context;
	private String shareText;

	public final void setShareParams(String shareText, Context context) {
		this.shareText = shareText;
		this.context = context;
	}

	@Override
	public void onReceive(Context receiverContext, Intent intent) {
		int errCode = intent.getIntExtra("errCode", -1);
     	String text = "";

		switch (errCode) {
			case 0:
				if (CallbackDispatcher.uiBuildActivity != null) {
					SharePopup.sendIfLoggedIn(shareText);
				}
				return;
			case -1:
				text = "一般错误";
				break;
			case -2:
				if (CallbackDispatcher.uiBuildActivity != null) {
					UIBuildActivity.tipHelper.hide();
					UIBuildActivity.tipHelper.setText(receiverContext.getString(R.string.share_cancel));
					UIBuildActivity.tipHelper.show();
				}
				return;
			case -3:
				text = "发送失败";
				break;
			case -4:
				text = "认证被否决";
				break;
			case -5:
				text = "不支持";
				break;
			default:
				text = "其他";
				break;
		}

		// 显示失败原因对话框
		if (CallbackDispatcher.uiBuildActivity != null) {
			// Builds on the context from setShareParams, not receiverContext; an AlertDialog needs
			// an Activity context to show its window.
			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setCancelable(false);
			dialog.setTitle(null);
			dialog.setMessage("失败了,原因:" + text);
			// The single button only dismisses, and setCancelable(false) keeps the back key from
			// closing the dialog.
			dialog.setPositiveButton("取消", new DismissClickListener(this));
			dialog.setNegativeButton(null, null);
			dialog.show();
		}
	}

}
