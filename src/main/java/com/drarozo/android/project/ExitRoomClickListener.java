/*
 * Guards the leave-room dialog: within 5000 ms of the activity's enterTime, a red tip is shown
 * instead of the dialog.
 */
package com.drarozo.android.project;

import android.text.Html;
import android.view.View;

/**
 * 退出房间按钮点击事件
 */
final class ExitRoomClickListener implements View.OnClickListener {

    final UIBuildActivity activity;

    ExitRoomClickListener(UIBuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        long current = System.currentTimeMillis();
        // Example: entering at 1000 and clicking at 4000 gives 3000, under 5000, so only the tip
        // appears. From 6000 on, the dialog is created with "0", the value RoomLinkHandler also
        // uses for a link without an id.
        if (current - activity.enterTime < 5000) {
            UIBuildActivity.tipHelper.hide();
            UIBuildActivity.tipHelper.setText(Html.fromHtml("<font color='red'>进房5秒后才能退房!</font>"));
            UIBuildActivity.tipHelper.show();
        } else {
            activity.createLeaveDialog("0").show();
        }
    }

}
