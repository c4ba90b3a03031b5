/*
 * Drives the gift tab strip. Each click resets the seat backgrounds, looks up the current user's
 * VIP level, shows the gift set chosen by the clicked tab id through slideHelper, and then marks
 * the clicked view selected. Most tabs pass a category number with the VIP level. The event and
 * holiday tabs filter by values from the notice settings and show an empty message when those are
 * zero. The red packet tab opens a separate screen instead.
 */
package com.drarozo.android.project;

import android.content.Intent;
import android.view.View;

final class ToolbarClickListener implements View.OnClickListener {

    final UIBuildActivity activity;

    ToolbarClickListener(UIBuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.resetSeatBackgrounds();
        // Runs before the switch for every tab, so the current user must have a UserGroup entry in
        // userGroupManager.
        int vipLevel = activity.userGroupManager.getUserGroup(activity.userId).getVipLevel();
        switch (view.getId()) {
            case R.id.gift_tab_luxury:
                activity.slideHelper.showGiftsForVip(2, vipLevel);
                break;
            case R.id.gift_tab_event:
                int defaultTab = activity.appConfig.getNoticeInfo().getStateA();
                int preferredTab = activity.appConfig.getNoticeInfo().getStateC();
                // StateC takes priority over StateA. Example: StateA 3 and StateC 0 filter
                // category 7 by 3; both 0 show the empty message for 7.
                if (preferredTab != 0) {
                    activity.slideHelper.filterGifts(7, preferredTab, -1);
                    break;
                }
                if (defaultTab != 0) {
                    activity.slideHelper.filterGifts(7, defaultTab, -1);
                    break;
                }
                activity.slideHelper.showEmptyMessage(7);
                break;
            case R.id.gift_tab_redpacket:
                Intent intent = new Intent();
                // The room's user count goes as the string extra "roomsum".
                intent.putExtra("roomsum", activity.userGroupManager.getUserGroups().size() + "");
                intent.setClass(activity, Mrm_Moneybag_Send_Activity.class);
                activity.startActivity(intent);
                break;
            case R.id.gift_tab_star:
                // Category 5 appears only from VIP level 10 up; level 9 gets the empty message for
                // 5.
                if (vipLevel >= 10)
                    activity.slideHelper.showGiftsForVip(5, vipLevel);
                else activity.slideHelper.showEmptyMessage(5);
                break;
            case R.id.gift_tab_normal:
                activity.slideHelper.showGiftsForVip(1, vipLevel);
                break;
            case R.id.gift_tab_present:
                activity.slideHelper.showGiftsForVip(10, vipLevel);
                break;
            case R.id.gift_tab_holiday:
                int defaultPage = activity.appConfig.getNoticeInfo().getStatus();
                int defaultItem = activity.appConfig.getNoticeInfo().getStateB();
                // Either value being non-zero is enough. Example: status 0 with stateB 4 still
                // filters category 3 by page 0 and item 4.
                if (defaultPage != 0 || defaultItem != 0) {
                    activity.slideHelper.filterGifts(3, defaultPage, defaultItem);
                } else {
                    activity.slideHelper.showEmptyMessage(3);
                }
                break;
            case R.id.gift_tab_vip:
                activity.slideHelper.showGiftsForVip(8, vipLevel);
                break;
            case R.id.gift_tab_special:
                activity.slideHelper.showGiftsForVip(6, vipLevel);
                break;
            default:
                break;
        }
        // Runs for every id, including the default case and the red packet tab.
        view.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.gift_tab_selected));
    }

}
