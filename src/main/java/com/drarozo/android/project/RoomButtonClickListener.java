/*
 * Single click handler for the room screen's control buttons, dispatching on the clicked view id.
 * Most branches either send a command or show a floating message. To send a command, a branch sets
 * the size and slots on the shared activity.commandBuilder and passes it to CommandSender. To show
 * a message, it hides tipHelper, sets the FloatingToast text and shows tipHelper again. Preview,
 * chat and sound toggles are throttled by timestamps kept on the activity, and several actions
 * need a user level above 50.
 */
package com.drarozo.android.project;

import android.content.Intent;
import android.text.Html;
import android.view.View;

import com.drarozo.android.cache.UserListManager;
import com.drarozo.android.overwrite.control.FloatingToast;
import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.UserGroup;

final class RoomButtonClickListener implements View.OnClickListener {
    final UIBuildActivity activity;

    private RoomButtonClickListener(UIBuildActivity activity) {
        this.activity = activity;
    }

    RoomButtonClickListener(UIBuildActivity activity, byte b) {
        this(activity);
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Opens Re_Name with the current nickname under request code 200, but only when
        // UserListManager returns a group for this user id.
        if (id == R.id.Img_FeedbackJudgment) {
            UserGroup userGroup = UserListManager.getUserGroup(activity.userId);
            if (null != userGroup) {
                Intent intent = new Intent();
                intent.putExtra("nickname", userGroup.getNickname());
                intent.setClass(activity, Re_Name.class);
                activity.startActivityForResult(intent, 200);
                activity.noticeView.scrollToBottom();
            }
        } else if (id == R.id.Img_EnsureJudg) {
            // Only registered users (getRegistered() == 1) send command 92 with the room id;
            // anyone else only sees a red warning.
            if (activity.userInfo.getRegistered() == 1) {
                if (!"".equals(UIBuildActivity.pendingMessage)) {
                    UIBuildActivity.tipHelper.hide();
                    FloatingToast.setText(Html.fromHtml("此房间已添加到收藏夹中.."));
                    UIBuildActivity.tipHelper.show();
                }
                activity.commandBuilder.setSize(92);
                activity.commandBuilder.setSlots(new Object[] { activity.roomInfo.getRoomId() });
                CommandSender.sendCommand(activity.commandBuilder);
            } else {
                UIBuildActivity.tipHelper.hide();
                FloatingToast.setText(Html.fromHtml("<font color='red'>游客不能添加房间到收藏夹,请先登陆! </font>"));
                UIBuildActivity.tipHelper.show();
            }
        } else if (id == R.id.Img_Integralajudge) {
            boolean isChecked = activity.previewCheck.isChecked();
            // A change is accepted only when more than 10000 ms have passed since lastPushTime.
            // With lastPushTime at 1000, a click at 9000 (gap 8000) is refused and the checkbox is
            // flipped back. A click at 12000 (gap 11000) is accepted.
            long currentTime = System.currentTimeMillis();
            long interval = currentTime - activity.lastPushTime;
            if (interval > 10000L) {
                // The timestamp is updated before the checks below, so a request refused by them
                // still starts a new 10-second window.
                activity.lastPushTime = currentTime;
                // Turning preview on is refused, in this order, when the room's system lock is 1,
                // when the network state is 0, or when the room disallows video. Each refusal
                // unchecks the box again and shows a red message.
                if (isChecked) {
                    if (activity.roomInfo.getSystemLocked() == 1) {
                        activity.previewCheck.setChecked(false);
                        UIBuildActivity.tipHelper.hide();
                        FloatingToast.setText(Html.fromHtml("<font color='red'>房间视频处于暂停状态,不能发送视频!&nbsp;</font>"));
                        UIBuildActivity.tipHelper.show();
                    } else if (activity.appConfig.getNetworkState() == 0) {
                        activity.previewCheck.setChecked(false);
                        UIBuildActivity.tipHelper.hide();
                        FloatingToast.setText(Html.fromHtml("<font color='red'>您已本地禁止使用视频!&nbsp;</font>"));
                        UIBuildActivity.tipHelper.show();
                    } else if (activity.roomInfo.getAllowVideo() == 0) {
                        activity.previewCheck.setChecked(false);
                        UIBuildActivity.tipHelper.hide();
                        FloatingToast.setText(Html.fromHtml("<font color='red'>此视频已被房主或管理员关闭!&nbsp;</font>"));
                        UIBuildActivity.tipHelper.show();
                    } else {
                        // On success the checkbox is made unclickable, the camera is opened and
                        // command 620 is sent with slot 1. Turning preview off sends 620 with slot
                        // 0 and does not open the camera.
                        activity.previewCheck.setClickable(false);
                        UIBuildActivity.openCamera(activity);
                        activity.commandBuilder.setSize(620);
                        activity.commandBuilder.setSlots(new Object[] { Integer.valueOf(1) });
                        CommandSender.sendCommand(activity.commandBuilder);
                    }
                } else {
                    activity.previewCheck.setClickable(false);
                    activity.commandBuilder.setSize(620);
                    activity.commandBuilder.setSlots(new Object[] { Integer.valueOf(0) });
                    CommandSender.sendCommand(activity.commandBuilder);
                }
            } else {
                activity.previewCheck.setChecked(!isChecked);
                UIBuildActivity.tipHelper.hide();
                FloatingToast.setText(Html.fromHtml("<font color='#FF0000'>设置视频发送状态时间间隔<br/>不得少于10秒&nbsp;</font>"));
                UIBuildActivity.tipHelper.show();
            }
        } else if (id == R.id.Img_MobileAjudge) {
            // Switching needs at least two cameras, and the index wraps around; for example, with
            // 3 cameras, index 2 becomes (2 + 1) % 3 = 0.
            if (activity.cameraCount != 0 && activity.cameraCount != 1) {
                activity.cameraIndex = (activity.cameraIndex + 1) % activity.cameraCount;
                // The preview rotation is set from the new index in both cases. cameraCheck is
                // unchecked when that index equals frontCameraId and checked otherwise.
                if (activity.frontCameraId == activity.cameraIndex) {
                    activity.cameraPreview.setRotation(activity.cameraIndex);
                    activity.cameraCheck.setChecked(false);
                } else {
                    activity.cameraPreview.setRotation(activity.cameraIndex);
                    activity.cameraCheck.setChecked(true);
                }
                // The camera is reopened only when activity.camera is non-null; otherwise only the
                // index, rotation and checkbox change.
                if (activity.camera != null) {
                    UIBuildActivity.openCamera(activity);
                }
            } else {
                UIBuildActivity.tipHelper.hide();
                FloatingToast.setText("没有其他摄像头了..");
                UIBuildActivity.tipHelper.show();
            }
        } else if (id == R.id.Img_VideoSwitchJudge) {
            // pendingCount flips between 0 and 1, passes the new value to mediaBridge.setMode and
            // sets lockCheck to the opposite state. Any other value leaves everything unchanged.
            if (activity.pendingCount == 0) {
                activity.pendingCount = 1;
                activity.mediaBridge.setMode(activity.pendingCount);
                activity.lockCheck.setChecked(false);
            } else if (activity.pendingCount == 1) {
                activity.pendingCount = 0;
                activity.mediaBridge.setMode(activity.pendingCount);
                activity.lockCheck.setChecked(true);
            }
        } else if (id == R.id.Img_JoinAjudge) {
            // Chat control keeps its own lastSendTime under the same 10-second rule. An accepted
            // click sends command 300 with slot 1 when muteCheck is checked and slot 0 otherwise.
            long clickTime = System.currentTimeMillis();
            long time = clickTime - activity.lastSendTime;
            if (time > 10000L) {
                activity.lastSendTime = clickTime;
                if (activity.muteCheck.isChecked()) {
                    activity.commandBuilder.setSize(300);
                    activity.commandBuilder.setSlots(new Object[] { Integer.valueOf(1) });
                } else {
                    activity.commandBuilder.setSize(300);
                    activity.commandBuilder.setSlots(new Object[] { Integer.valueOf(0) });
                }
                CommandSender.sendCommand(activity.commandBuilder);
            } else {
                // A refused click resets muteCheck from the room's allowChatText flag rather than
                // toggling it back.
                if (activity.roomInfo.getAllowChatText() == 1) {
                    activity.muteCheck.setChecked(true);
                } else {
                    activity.muteCheck.setChecked(false);
                }
                UIBuildActivity.tipHelper.hide();
                FloatingToast.setText(Html.fromHtml("<font color='#FF0000'>公聊控制间隔不得少于10秒</font>"));
                UIBuildActivity.tipHelper.show();
            }
        } else if (id == R.id.Img_AvaipAjudge) {
            // Only a level above 50 passes.
            if (activity.userInfo.getLevel() > 50) {
                long clickTime = System.currentTimeMillis();
                // Sound control keeps lastJoinTime and sends command 315 with two slots: the first
                // is 1 or 0 from soundCheck, and the second is always 0.
                long time = clickTime - activity.lastJoinTime;
                if (time > 10000L) {
                    activity.lastJoinTime = clickTime;
                    if (activity.soundCheck.isChecked()) {
                        activity.commandBuilder.setSize(315);
                        activity.commandBuilder.setSlots(new Object[] { Integer.valueOf(1), Integer.valueOf(0) });
                    } else {
                        activity.commandBuilder.setSize(315);
                        activity.commandBuilder.setSlots(new Object[] { Integer.valueOf(0), Integer.valueOf(0) });
                    }
                    CommandSender.sendCommand(activity.commandBuilder);
                } else {
                    // Both the throttled refusal and the low-level refusal reset soundCheck from
                    // the room's allowVideo flag.
                    if (activity.roomInfo.getAllowVideo() == 1) {
                        activity.soundCheck.setChecked(true);
                    } else {
                        activity.soundCheck.setChecked(false);
                    }
                    UIBuildActivity.tipHelper.hide();
                    FloatingToast.setText(Html.fromHtml("<font color='#FF0000'>视频控制间隔不得少于10秒</font>"));
                    UIBuildActivity.tipHelper.show();
                }
            } else {
                if (activity.roomInfo.getAllowVideo() == 1) {
                    activity.soundCheck.setChecked(true);
                } else {
                    activity.soundCheck.setChecked(false);
                }
                UIBuildActivity.tipHelper.hide();
                FloatingToast.setText(Html.fromHtml("<font color='red'>权限不够!</font>"));
                UIBuildActivity.tipHelper.show();
            }
        } else if (id == R.id.Img_recommend) {
            // A lock status of 404 picks dialog 3101 instead of 310.
            if (activity.roomInfo.getLockStatus() == 404) {
                activity.createDialog(3101).show();
            } else {
                activity.createDialog(310).show();
            }
        } else if (id == R.id.Img_Recshare) {
            activity.createDialog(292).show();
        } else if (id == R.id.Img_waveband) {
            // Dialog 280 and the topic popup need the same level above 50 as sound control, while
            // dialogs 292 and 270 have no level check.
            if (activity.userInfo.getLevel() > 50) {
                activity.createDialog(280).show();
            } else {
                UIBuildActivity.tipHelper.hide();
                FloatingToast.setText(Html.fromHtml("<font color='red'>权限不够!</font>"));
                UIBuildActivity.tipHelper.show();
            }
        } else if (id == R.id.Img_praise) {
            activity.createDialog(270).show();
        } else if (id == R.id.Img_FuclipAmin) {
            if (activity.userInfo.getLevel() > 50) {
                activity.topicPop.show(activity.userInfo.getUserId(), activity.roomInfo.getRoomId());
            } else {
                UIBuildActivity.tipHelper.hide();
                FloatingToast.setText(Html.fromHtml("<font color='red'>权限不够!</font>"));
                UIBuildActivity.tipHelper.show();
            }
        }
    }
}
