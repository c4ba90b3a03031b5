/*
 * Handles room links caught by the base client, which is built with the given scheme. Everything
 * after the last "?" is checked for "id". Without it, the leave dialog opens with "0"; with it,
 * the value after the last "=" is the target room. Example: "x?id=42" opens the dialog for "42"
 * from room 7, but from room 42 only a tip appears.
 */
package com.drarozo.android.project;

import com.drarozo.android.overwrite.control.UrlInterceptClient;

/**
 * 发现房间链接，及时的切换房间
 */
final class RoomLinkHandler extends UrlInterceptClient {

    final UIBuildActivity activity;

    RoomLinkHandler(UIBuildActivity activity, String scheme) {
        super(1, scheme);
        this.activity = activity;
    }

    @Override
    public final void onUrlIntercepted(String link) {
        // With no "?", lastIndexOf gives -1, so the whole link is searched.
        String index = link.substring(link.lastIndexOf("?") + 1);
        if (index.indexOf("id") < 0)
            activity.createLeaveDialog("0").show();
        else {
            String nextRoomId = index.substring(index.lastIndexOf("=") + 1);
            if (!nextRoomId.equals(activity.roomInfo.getRoomId())) 
                activity.createLeaveDialog(nextRoomId).show();
            else {
                UIBuildActivity.tipHelper.hide();
                UIBuildActivity.tipHelper.setText("您现在正在该房间中! ");
                UIBuildActivity.tipHelper.show();
            }
        }
    }

}
