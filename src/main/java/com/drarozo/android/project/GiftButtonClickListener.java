/*
 * Opens or closes the gift panel. Each click first resets the seat backgrounds. If bottomLayout is
 * visible, it is hidden and layout state 3 is set. Otherwise the profile freshly read from
 * PrefsManager decides what happens: the user must be logged in and have a target other than "0"
 * in targetIdView. In token mode, the profile's token state chooses between opening the panel and
 * showing tokenPop.
 */
package com.drarozo.android.project;

import android.text.Html;
import android.view.View;

import com.drarozo.android.cache.PrefsManager;

/**
 * 弹出礼物选项框
 */
final class GiftButtonClickListener implements View.OnClickListener {

    final UIBuildActivity activity;

    GiftButtonClickListener(UIBuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.resetSeatBackgrounds();
        // The closing path is only hiding bottomLayout and moving to state 3; no login or target
        // checks run.
        if (activity.bottomLayout.getVisibility() == View.VISIBLE) {
            activity.bottomLayout.setVisibility(View.GONE);
            activity.setLayoutState(3);
        } else {
            // The profile is reloaded on every opening click and kept in the activity's myInfo,
            // which InputClickListener also reads.
            activity.myInfo = PrefsManager.getInstance().getMyInfo();
            if (activity.myInfo.getIslogin() == 1) {
                // "0" is the all-users target set by ResetTargetClickListener and by the user-link
                // listeners for unknown ids; a gift needs one specific user.
                if (activity.targetIdView.getText().toString().equals("0")) {
                    UIBuildActivity.tipHelper.hide();
                    UIBuildActivity.tipHelper.setText(Html.fromHtml("<font color='red'>请选择一个送礼对象!&nbsp;</font>"));
                    UIBuildActivity.tipHelper.show();
                } else {
                    System.out.println("myinfo.getIsTokenMode()===" + activity.myInfo.getIsTokenMode());
                    if (activity.myInfo.getIsTokenMode() == 1) {
                        // Token states -1 and 0 open the panel exactly as non-token mode does:
                        // state 2, the first seat tab highlighted, and the panel shown for the
                        // target. State 1 shows tokenPop for the user's own id. Any other value
                        // does nothing.
                        switch (activity.myInfo.getTokenState()) {
                            default:
                                break;
                            case -1:
                                activity.setLayoutState(2);
                                activity.seatButton1.setBackgroundResource(R.drawable.gift_tab_selected);
                                activity.slideHelper.showGiftPanel(activity.targetIdView);
                                break;
                            case 0:
                                activity.setLayoutState(2);
                                activity.seatButton1.setBackgroundResource(R.drawable.gift_tab_selected);
                                activity.slideHelper.showGiftPanel(activity.targetIdView);
                                break;
                            case 1:
                                // tokenPop is only used when it has been set; otherwise state 1
                                // leaves the screen unchanged.
                                if (activity.tokenPop != null)
                                    activity.tokenPop.show(activity.myInfo.getMyId());
                                break;
                        }
                    } else {
                        activity.setLayoutState(2);
                        activity.seatButton1.setBackgroundResource(R.drawable.gift_tab_selected);
                        activity.slideHelper.showGiftPanel(activity.targetIdView);
                    }
                }
            } else {
                UIBuildActivity.tipHelper.hide();
                UIBuildActivity.tipHelper.setText(Html.fromHtml("<font color='red'>您还没有登录,请先登录!&nbsp;</font>"));
                UIBuildActivity.tipHelper.show();
            }
        }
    }

}
