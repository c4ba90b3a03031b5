/*
 * Connects the video pager to the room. onClickView and onSelect look up a page's VideoDrawView,
 * keep it in activity.videoView and attach it to roomConnector; onSelect also initialises it and
 * hands it to controlHub. onLoadUrl opens the leave dialog and onShow clears the layout state.
 * Page selection sends pairs of size-240 commands and switches between the inputLayer and
 * secondGroupLayout panels; viewMode and the id text follow page 0 or 1.
 */
package com.drarozo.android.project;

import android.view.View;

import com.drarozo.android.overwrite.control.PagerCallback;
import com.drarozo.android.overwrite.control.VideoDrawView;
import com.drarozo.android.project.po.CommandSender;

final class VideoViewListener implements PagerCallback {

    final UIBuildActivity activity;

    VideoViewListener(UIBuildActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClickView(View pager) {
        // Here the view is attached before init, while onSelect initialises first; both size it to
        // screenWidth by panelHeight.
        activity.videoView = (VideoDrawView) pager.findViewById(R.id.video_draw);
        activity.roomConnector.attachVideoView(activity.videoView);
        activity.videoView.init(activity, activity.screenWidth, activity.panelHeight);
    }

    @Override
    public final void onLoadUrl(String message) {
        // The message goes straight to createLeaveDialog as its room argument, as RoomLinkHandler
        // does with a room id.
        activity.createLeaveDialog(message).show();
    }

    @Override
    public final void onSelect(int position, View page) {
        // Nothing happens until controlHub exists. Otherwise the previous playback is cleared and
        // videoView dropped before any page is handled.
        if (activity.controlHub != null) {
            activity.clearPlaybackState();
            activity.videoView = null;
            // Page 2 hides both panels. When the room allows video and is not system-locked, it
            // sends slots [0,1] and then [0,2] without checking videoCheck. It attaches no new
            // video view.
            if (position == 2) {
                activity.secondGroupLayout.setVisibility(View.GONE);
                activity.inputLayer.setVisibility(View.GONE);
                if (activity.roomInfo.getAllowVideo() == 1 && activity.roomInfo.getSystemLocked() == 0) {
                    activity.commandBuilder.setSize(240);
                    activity.commandBuilder.setSlots(new Object[] { Integer.valueOf(0), Integer.valueOf(1) });
                    CommandSender.sendCommand(activity.commandBuilder);
                    activity.commandBuilder.setSize(240);
                    activity.commandBuilder.setSlots(new Object[] { Integer.valueOf(0), Integer.valueOf(2) });
                    CommandSender.sendCommand(activity.commandBuilder);
                }
            } else {
                // 防止切换过程中重复进入
                if (UIBuildActivity.pageLock == 0) {
                    // The static pageLock is set while the switch runs, and switchState is reset
                    // to 0 at its start.
                    UIBuildActivity.pageLock = 1;
                    UIBuildActivity.switchState = 0;
                    String signature = "";
                    // Page 1 shows secondGroupLayout. When video is allowed, the room is unlocked
                    // and videoCheck is checked, it sends slots [0,1] then [1,2]. Page 0 mirrors
                    // this with inputLayer and slots [0,2] then [1,1]. The shared commandBuilder
                    // is set again before each send, so each pair goes out in that order.
                    if (position == 1) {
                        if (activity.secondGroupLayout.getVisibility() == View.GONE) {
                            activity.secondGroupLayout.setVisibility(View.VISIBLE);
                            activity.inputLayer.setVisibility(View.GONE);
                        }
                        if (activity.roomInfo.getAllowVideo() == 1 && activity.roomInfo.getSystemLocked() == 0 && activity.videoCheck.isChecked()) {
                            activity.commandBuilder.setSize(240);
                            activity.commandBuilder.setSlots(new Object[] { Integer.valueOf(0), Integer.valueOf(1) });
                            CommandSender.sendCommand(activity.commandBuilder);
                            activity.commandBuilder.setSize(240);
                            activity.commandBuilder.setSlots(new Object[] { Integer.valueOf(1), Integer.valueOf(2) });
                            CommandSender.sendCommand(activity.commandBuilder);
                        }
                        // Page 1 uses viewMode 2 and the text of secondIdView; page 0 uses 1 and
                        // firstIdView.
                        UIBuildActivity.viewMode = 2;
                        signature = activity.secondIdView.getText().toString();
                    } else if (position == 0) {
                        if (activity.inputLayer.getVisibility() == View.GONE) {
                            activity.inputLayer.setVisibility(View.VISIBLE);
                            activity.secondGroupLayout.setVisibility(View.GONE);
                        }
                        if (activity.roomInfo.getAllowVideo() == 1 && activity.roomInfo.getSystemLocked() == 0 && activity.videoCheck.isChecked()) {
                            activity.commandBuilder.setSize(240);
                            activity.commandBuilder.setSlots(new Object[] { Integer.valueOf(0), Integer.valueOf(2) });
                            CommandSender.sendCommand(activity.commandBuilder);
                            activity.commandBuilder.setSize(240);
                            activity.commandBuilder.setSlots(new Object[] { Integer.valueOf(1), Integer.valueOf(1) });
                            CommandSender.sendCommand(activity.commandBuilder);
                        }
                        UIBuildActivity.viewMode = 1;
                        signature = activity.firstIdView.getText().toString();
                    }
                    // Any other position, such as 3, still reaches here with an empty signature
                    // and the panels unchanged.
                    activity.videoView = (VideoDrawView) page.findViewById(R.id.video_draw);
                    activity.videoView.init(activity, activity.screenWidth, activity.panelHeight);
                    activity.roomConnector.attachVideoView(activity.videoView);
                    // controlHub receives the new view first, then updateVideoState with the
                    // page's id text.
                    activity.controlHub.setVideoDrawView(activity.videoView);
                    activity.controlHub.updateVideoState(signature);
                }
                // Cleared after each selection other than page 2, so the next selection can enter.
                UIBuildActivity.pageLock = 0;
            }
        }
    }

    @Override
    public final void onShow() {
        // onShow only clears the layout state.
        activity.clearLayoutState();
    }

}
