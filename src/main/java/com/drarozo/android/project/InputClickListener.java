/*
 * Toggles text input. While inputBarLayout is gone, a click opens input unless super mode is on
 * and the user is not logged in. While it is showing, a click moves to layout state 3.
 */
package com.drarozo.android.project;

import android.text.Html;
import android.view.View;

/**
 * 点击输入区域, 弹出软键盘
 */
final class InputClickListener implements View.OnClickListener {

    final UIBuildActivity activity;

    InputClickListener(UIBuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.inputBarLayout.getVisibility() == View.GONE) {
            // Both conditions must hold to block: a logged-in user, or any user outside super
            // mode, gets the keyboard.
            if (UIBuildActivity.superMode == 1 && activity.myInfo.getIslogin() == 0) {
                UIBuildActivity.tipHelper.hide();
                UIBuildActivity.tipHelper.setText(Html.fromHtml("<font color='#FF0000'>超级模式中,游客无法操作!</font>"));
                UIBuildActivity.tipHelper.show();
            } else {
                // State 0 is set first; focus is then cleared and requested again, so the edit box
                // regains focus before the soft keyboard is toggled against the input bar's window
                // token.
                activity.setLayoutState(0);
                activity.inputEdit.clearFocus();
                activity.inputEdit.requestFocus();
                activity.inputManager.toggleSoftInputFromWindow(activity.inputBarLayout.getApplicationWindowToken(), 0, 0);
            }
        } else {
            activity.setLayoutState(3);
        }
    }

}
