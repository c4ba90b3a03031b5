/*
 * Sets the message target from a tapped user link. A known id other than the current user's
 * becomes the target, labelled with its nickname. The user's own id leaves the target unchanged.
 * An unknown id resets the target to "0" and the all-users label. In every case messageLayout is
 * made visible.
 */
package com.drarozo.android.project;

import android.text.Html;
import android.view.View;

import com.drarozo.android.overwrite.control.LinkCallback;
import com.drarozo.android.project.po.UserGroup;

final class UserGroupSelectListener implements LinkCallback {

    final UIBuildActivity activity;

    UserGroupSelectListener(UIBuildActivity activity) {
        this. activity = activity;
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
