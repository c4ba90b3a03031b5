/*
 * Clickable span on a user id in room text. A click looks the id up in UserListManager and writes
 * that user's id and nickname into the owner's header fields, then makes the header visible. An
 * unknown id fills the header with "0" and "所有人" instead.
 */
package com.drarozo.android.media;

import android.text.Html;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.drarozo.android.cache.UserListManager;
import com.drarozo.android.project.po.UserGroup;

final class UserNameSpan extends ClickableSpan {
	final RoomEventHandler owner;

	private String userId;

	public UserNameSpan(RoomEventHandler owner, String userId) {
		super();
		this.owner = owner;
		this.userId = userId;
	}

	@Override
	public final void onClick(View view) {

		UserGroup userGroup = UserListManager.getUserGroup(userId);

		if (userGroup != null) {
			// A click on the local user's own id changes no text but still shows the header with
			// whatever it already held.
			if (!userId.equals(owner.localUserId)) {
				owner.ownerIdView.setText(userId);
				owner.ownerNameView.setText(userGroup.getNickname());
			}
		} else {
			owner.ownerIdView.setText("0");
			owner.ownerNameView.setText(Html.fromHtml("所有人"));
		}
		owner.headerLayout.setVisibility(View.VISIBLE);

	}

	@Override
	public final void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		// super keeps the link colour and turns underlining on; this call then removes the
		// underline.
		ds.setUnderlineText(false);
	}

}
