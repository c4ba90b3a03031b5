package com.drarozo.android.project;

import android.view.View;
import android.widget.RadioGroup;

final class SendMoneyTypeListener implements RadioGroup.OnCheckedChangeListener {
    final Mrm_Moneybag_Send_Activity owner;

    SendMoneyTypeListener(Mrm_Moneybag_Send_Activity activity) {
        owner = activity;
    }

    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        if (checkedId == 2131296642) {
            owner.imageView.setVisibility(View.GONE);
            owner.titleView.setText(owner.getString(2131230934));
            owner.sendCount = 10;
            Mrm_Moneybag_Send_Activity.updateSummary(owner);
        } else if (checkedId == 2131296641) {
            owner.titleView.setText(owner.getString(2131230933));
            owner.imageView.setVisibility(View.VISIBLE);
            owner.sendCount = 20;
            Mrm_Moneybag_Send_Activity.updateSummary(owner);
        }
    }
}
