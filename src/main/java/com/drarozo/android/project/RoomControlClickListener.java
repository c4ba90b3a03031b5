/*
 * Click handler for the room screen's share, side and operate buttons. The side and operate
 * buttons toggle the right and left slide-out panels together with a shared mask. Opening either
 * panel hides the other, so at most one of them is visible. UIBuildActivity.lastToggleTime is -1
 * while a panel is open and holds the close time in milliseconds after one closes.
 */
package com.drarozo.android.project;

import android.text.Html;
import android.view.View;

import com.drarozo.android.overwrite.control.FloatingToast;

final class RoomControlClickListener implements View.OnClickListener {
    final UIBuildActivity activity;

    private RoomControlClickListener(UIBuildActivity activity) {
        this.activity = activity;
    }

    RoomControlClickListener(UIBuildActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
        case R.id.share_button:
            // The share button does nothing while audioHelper is null.
            if (activity.audioHelper != null) {
                activity.audioHelper.show();
            }
            break;
        case R.id.side_button:
            if (activity.rightDivider.getVisibility() == View.GONE) {
                activity.panelMask.setVisibility(View.VISIBLE);
                activity.leftDivider.setVisibility(View.GONE);
                activity.rightDivider.setVisibility(View.VISIBLE);
                UIBuildActivity.lastToggleTime = -1L;
            } else {
                activity.panelMask.setVisibility(View.GONE);
                activity.rightDivider.setVisibility(View.GONE);
                UIBuildActivity.lastToggleTime = 0L;
                UIBuildActivity.lastToggleTime = System.currentTimeMillis();
            }
            break;
        case R.id.Img_Operate:
            // A level of 50 or more may toggle the operate panel, so level 50 passes here, unlike
            // the room buttons' stricter check. syncRoomChecks runs before the panel is made
            // visible.
            if (activity.userInfo.getLevel() >= 50) {
                if (activity.leftDivider.getVisibility() == View.GONE) {
                    UIBuildActivity.syncRoomChecks(activity);
                    activity.panelMask.setVisibility(View.VISIBLE);
                    activity.rightDivider.setVisibility(View.GONE);
                    activity.leftDivider.setVisibility(View.VISIBLE);
                    UIBuildActivity.lastToggleTime = -1L;
                } else {
                    activity.panelMask.setVisibility(View.GONE);
                    activity.leftDivider.setVisibility(View.GONE);
                    UIBuildActivity.lastToggleTime = 0L;
                    UIBuildActivity.lastToggleTime = System.currentTimeMillis();
                }
            } else {
                // Lower levels get a warning at most once per 2000 ms. After a warning at time
                // 5000, clicks up to 7000 stay silent, and a click at 7001 warns again.
                long currentTime = System.currentTimeMillis();
                long time = currentTime - activity.lastClickTime;
                if (time > 2000L) {
                    activity.lastClickTime = currentTime;
                    UIBuildActivity.tipHelper.hide();
                    FloatingToast.setText(Html.fromHtml("<font color='red'>只有房主才能使用! </font>"));
                    UIBuildActivity.tipHelper.show();
                }
            }
            break;
        default:
            break;
        }
    }
}
