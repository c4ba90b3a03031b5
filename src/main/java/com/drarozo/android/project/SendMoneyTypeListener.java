/*
 * Radio-group handler that switches between the normal and lucky types. It sets the title and
 * image visibility, sets sendCount to 10 or 20, and refreshes the summary. Any other checked id is
 * ignored.
 */
package com.drarozo.android.project;

import android.view.View;
import android.widget.RadioGroup;

final class SendMoneyTypeListener implements RadioGroup.OnCheckedChangeListener {
    final Mrm_Moneybag_Send_Activity owner;

    SendMoneyTypeListener(Mrm_Moneybag_Send_Activity activity) {
        owner = activity;
    }

    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == R.id.rm_normal) {
            owner.imageView.setVisibility(View.GONE);
            owner.titleView.setText(owner.getString(R.string.redpacket_normal));
            // sendCount is assigned before updateSummary so that the summary uses the new value.
            owner.sendCount = 10;
            Mrm_Moneybag_Send_Activity.updateSummary(owner);
        } else if (checkedId == R.id.rm_lucky) {
            owner.titleView.setText(owner.getString(R.string.redpacket_lucky));
            owner.imageView.setVisibility(View.VISIBLE);
            owner.sendCount = 20;
            Mrm_Moneybag_Send_Activity.updateSummary(owner);
        }
    }
}
