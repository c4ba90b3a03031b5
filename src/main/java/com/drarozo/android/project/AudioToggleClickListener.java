/*
 * Toggles the activity's micMode between 1 and 0 on each click. Each switch swaps the tokenButton
 * image and sends a size-230 command through CommandSender, with the new mode in its first slot.
 * Switching from 1 to 0 is rate-limited through lastFrameTime, which only this branch stamps;
 * switching from 0 to 1 is not limited.
 */
package com.drarozo.android.project;

import android.text.Html;
import android.view.View;

import com.drarozo.android.project.po.CommandSender;

final class AudioToggleClickListener implements View.OnClickListener {

    final UIBuildActivity activity;

    AudioToggleClickListener(UIBuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Mode 1 goes to 0 only if more than 10000 ms have passed since lastFrameTime; otherwise
        // the red tip is shown and nothing changes.
        if (activity.micMode == 1) {
            long _interval = System.currentTimeMillis();
            // 两次切换至少间隔10秒
            if (_interval - activity.lastFrameTime > 10000) {
                // Example: a last stamp at 5000 and a click at 12000 give 7000, which is not over
                // 10000, so the tip appears; a click at 15001 is accepted and becomes the new
                // stamp.
                activity.lastFrameTime = _interval;
                // Both branches leave tokenButton unclickable after sending; this listener itself
                // never sets it clickable again.
                activity.tokenButton.setClickable(false);
                activity.tokenButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.listen_off));
                activity.micMode = 0;
                activity.commandBuilder.setSize(230);
                activity.commandBuilder.setSlots(new Object[] { Integer.valueOf(0), Integer.valueOf(1) });
                CommandSender.sendCommand(activity.commandBuilder);
            } else {
                UIBuildActivity.tipHelper.hide();
                UIBuildActivity.tipHelper.setText(Html.fromHtml("<font color='#FF0000'>设置播放音频状态时间间隔<br/>不得少于10秒</font>"));
                UIBuildActivity.tipHelper.show();
            }
        } else if (activity.micMode == 0) {
            activity.tokenButton.setClickable(false);
            activity.tokenButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.listen_on));
            activity.micMode = 1;
            activity.commandBuilder.setSize(230);
            activity.commandBuilder.setSlots(new Object[] { Integer.valueOf(1), Integer.valueOf(1) });
            CommandSender.sendCommand(activity.commandBuilder);
        }
    }

}
