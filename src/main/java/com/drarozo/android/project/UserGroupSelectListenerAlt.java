/*
 * Sets the message target when a user link is tapped. A known user other than oneself becomes the
 * target, labelled with their nickname. Tapping one's own id keeps the current target. An id with
 * no UserGroup falls back to "0" and the all-users label. messageLayout is shown afterwards in
 * every case.
 */
package com.drarozo.android.project;

import android.text.Html;
import android.view.View;

import com.drarozo.android.overwrite.control.LinkCallback;
import com.drarozo.android.project.po.UserGroup;

final class UserGroupSelectListenerAlt implements LinkCallback {

    final UIBuildActivity activity;

    UserGroupSelectListenerAlt(UIBuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLink(String id) {
        UserGroup group = activity.userGroupManager.getUserGroup(id);
        if (group != null) {
            if (!id.equals(activity.userId)) {
                activity.targetIdView.setText(id);
                activity.targetNameView.setText(group.getNickname());
            }
        } else {
            activity.targetIdView.setText("0");
            activity.targetNameView.setText(Html.fromHtml("所有人"));
        }
        activity.messageLayout.setVisibility(View.VISIBLE);
    }

}
