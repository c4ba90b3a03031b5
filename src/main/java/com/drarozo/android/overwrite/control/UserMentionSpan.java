/*
 * Clickable span for a user name in chat text. Clicking it fills the chat's selected id and name
 * views with that user. Underlining is turned off when the span is drawn.
 */
package com.drarozo.android.overwrite.control;

import android.text.Html;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.drarozo.android.cache.UserListManager;
import com.drarozo.android.project.po.UserGroup;

final class UserMentionSpan extends ClickableSpan {
	
	private String userName;
	final Chat_SendMsg chat;

	public UserMentionSpan(Chat_SendMsg c, String uName) {
		
		super();
		this.chat = c;
		userName = uName;
	}
	
	public final void onClick(View view) {

		UserGroup ug = UserListManager.getUserGroup(userName);

		if (ug != null) {

			// A name equal to chat.userId leaves the current selection unchanged.
			if (!userName.equals(chat.userId)) {
				
				chat.selectedIdView.setText(userName);
				chat.selectedNameView.setText(ug.getNickname());
			}
		} else {

			// A name with no user group falls back to id "0", labelled as everyone.
			chat.selectedIdView.setText("0");
			chat.selectedNameView.setText(Html.fromHtml("所有人"));
		}
	}

	public final void updateDrawState(TextPaint ds) {

		super.updateDrawState(ds);
		ds.setUnderlineText(false);
	}
}
