/*
 * Does one room status pass for each message received, ignoring the message contents. Every fourth
 * pass refreshes the user list for the current tab and the session adapter. Every pass redraws the
 * count label and hides both side layouts once more than 6 s have passed since the last toggle.
 * While no entry banner is active, passes alternate between only hiding the previous banner and
 * also taking one pending user group to show its car entry banner, animation and room message.
 */
package com.drarozo.android.overwrite.ads;

import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.drarozo.android.R;
import com.drarozo.android.cache.UserListManager;
import com.drarozo.android.project.UIBuildActivity;
import com.drarozo.android.project.net.StringUtils;
import com.drarozo.android.project.po.CarGiftInfo;
import com.drarozo.android.project.po.UserGroup;

import java.util.Iterator;
import java.util.Queue;

final class RoomStatusHandler extends Handler {
    RoomStatusHandler(RoomEntryNotifier roomEntryNotifier) {
        this.owner = roomEntryNotifier;
    }

    @Override // android.os.Handler
    public final void handleMessage(Message message) {
        super.handleMessage(message);

        // tickCount goes 0, 1, 2, 3 over three passes; the fourth pass refreshes and resets it.
        if (this.owner.tickCount >= 3) {
            // The free, op and rotate tabs refresh with 1, 2 and 3, and the normal tab with -1.
            // Any other id refreshes no list, though the session controller still refreshes.
            if (this.owner.displayMode == R.id.user_tab_free) {
                this.owner.roomListener.refresh(1);
            } else if (this.owner.displayMode == R.id.user_tab_op) {
                this.owner.roomListener.refresh(2);
            } else if (this.owner.displayMode == R.id.user_tab_rotate) {
                this.owner.roomListener.refresh(3);
            } else if (this.owner.displayMode == R.id.user_tab_normal) {
                this.owner.roomListener.refresh(-1);
            }
            this.owner.sessionController.refresh();
            this.owner.tickCount = 0;
        } else {
            RoomEntryNotifier roomEntryNotifier = this.owner;
            roomEntryNotifier.tickCount++;
        }
        // With superMode 1 the count comes from UIBuildActivity.tickCount; otherwise it is the
        // number of groups minus hidden ids.
        if (UIBuildActivity.superMode == 1) {
            if (UIBuildActivity.tickCount >= this.owner.threshold) {
                // -65536 is opaque red and -1 opaque white as ARGB ints.
                this.owner.countView.setTextColor(-65536);
                this.owner.countLabel.setText(Html.fromHtml("<font color='red'>&nbsp;" + UIBuildActivity.tickCount + "/" + this.owner.capacity + "&nbsp;</font>"));
            } else {
                this.owner.countView.setTextColor(-1);
                this.owner.countLabel.setText(Html.fromHtml("&nbsp;" + UIBuildActivity.tickCount + "/" + this.owner.capacity + "&nbsp;"));
            }
        } else {
            // For example, 12 groups and 2 hidden ids give 10, which with threshold 10 shows red
            // as 10/capacity.
            int size = this.owner.userGroupManager.getUserGroups().size() - this.owner.userGroupManager.getHiddenUserIds().size();
            if (size >= this.owner.threshold) {
                this.owner.countLabel.setText(Html.fromHtml("<font color='red'>&nbsp;" + size + "/" + this.owner.capacity + "&nbsp;</font>"));
            } else {
                this.owner.countLabel.setText(Html.fromHtml("&nbsp;" + size + "/" + this.owner.capacity + "&nbsp;"));
            }
        }
        // lastToggleTime -1 means no toggle. Otherwise both layouts must be visible and more than
        // 6000 ms must have passed.
        if (UIBuildActivity.lastToggleTime != -1 && this.owner.leftLayout.getVisibility() == View.VISIBLE && this.owner.rightLayout.getVisibility() == View.VISIBLE && System.currentTimeMillis() - UIBuildActivity.lastToggleTime > 6000) {
            this.owner.leftLayout.setVisibility(View.INVISIBLE);
            this.owner.rightLayout.setVisibility(View.INVISIBLE);
        }
        // selectedIndex 0 means no entry banner is showing. Showing one sets it to 1, which skips
        // this block until it is 0 again.
        if (UIBuildActivity.selectedIndex == 0) {
            // With entryState 0 this pass only hides the last banner and recycles the notice
            // controller, so at least one pass separates two entries.
            if (this.owner.entryState == 0) {
                this.owner.bannerLayout.setVisibility(View.GONE);
                this.owner.scrollText.setVisibility(View.GONE);
                this.owner.noticeController.recycle();
                this.owner.entryState = 1;
            } else if (this.owner.entryState == 1) {
                this.owner.bannerLayout.setVisibility(View.GONE);
                this.owner.scrollText.setVisibility(View.GONE);
                this.owner.noticeController.recycle();
                // Pending groups are taken only while selectedType is 0.
                if (UIBuildActivity.selectedType == 0) {
                    Queue pendingGroups = UserListManager.getPendingGroups();
                    UserGroup poll = !pendingGroups.isEmpty() ? (UserGroup) pendingGroups.poll() : null;
                    if (poll != null) {
                        int carId = poll.getCurrentCarId();
                        int is_initialized = poll.getInitialized();
                        // Uninitialized groups name their car by id. A car id of 0 consumes the
                        // group without showing anything and leaves entryState at 1.
                        if (is_initialized == 0) {
                            if (carId != 0) {
                                CarGiftInfo carGiftInfo = (CarGiftInfo) this.owner.roomMembers.get(carId);
                                if (carGiftInfo != null) {
                                    String enterDesc = carGiftInfo.chooseEnterDesc();
                                    // The banner and animation appear only with showCarEntryGif 1,
                                    // and the text message only with carEntryShowText 1; the two
                                    // flags are independent.
                                    if (poll.getShowCarEntryGif() == 1) {
                                        UIBuildActivity.selectedIndex = 1;
                                        String carPlateNo = poll.getCarPlateNo();
                                        String nickname = poll.getNickname();
                                        String carName = carGiftInfo.getCarName();
                                        String abbreviate = StringUtils.abbreviate(nickname);
                                       this.owner.showBanner(carPlateNo + abbreviate+" 驾着他的 " + carName + enterDesc);
                                       this.owner.showNotice(carGiftInfo.getCarGiftId(), carGiftInfo.getShowType());
                                    }
                                    if (poll.getCarEntryShowText() == 1) {
                                        String carPlateNo2 = poll.getCarPlateNo();
                                        // A null or empty plate is replaced by the 未领车牌
                                        // placeholder.
                                        if (carPlateNo2 == null || "".equals(carPlateNo2)) {
                                            carPlateNo2 = "未领车牌";
                                        }
                                        String nickname2 = poll.getNickname();
                                        String chatNumber = poll.getChatNumber();
                                        String nameWithNumber = nickname2 + "(" + chatNumber + ")";
                                        String action = carGiftInfo.getAction();
                                        String carName2 = carGiftInfo.getCarName();
                                        // The plate and name are HTML-escaped because the
                                        // formatted text is parsed by Html.fromHtml.
                                        String plateLabel = TextUtils.htmlEncode("(" + carPlateNo2 + ")");
                                        String nameLabel = TextUtils.htmlEncode(nameWithNumber);
                                        // Fills car_entry_text with name, action, car name, plate,
                                        // count text, room name and entry description, in that
                                        // order.
                                        String format = String.format(this.owner.context.getString(R.string.car_entry_text), nameLabel, action, carName2, plateLabel, this.owner.countView.getText().toString(), this.owner.roomName, enterDesc);
                                        // Without a message view the room message is skipped.
                                        if (this.owner.messageView != null) {
                                            this.owner.messageView.append(Html.fromHtml("<font color='#F9A3A9'>进房消息: </font>"));
                                            this.owner.messageView.append(Html.fromHtml("<font color='#F9A3A9'>" + format + "</font>"));
                                            this.owner.messageView.append("\n");
                                        }
                                    }
                                }
                                // Set once a nonzero car id is handled, even when no car matched
                                // it.
                                this.owner.entryState = 0;
                            }
                        } else if (is_initialized == 1) {
                            // Initialized groups carry a gift id in extraCount, matched by
                            // scanning every car entry; the first entry with that gift id wins.
                            int extraCount = poll.getExtraCount();
                            Iterator it = this.owner.roomMembers.keySet().iterator();
                            CarGiftInfo carGiftInfo2 = null;
                            while (true) {
                                if (!it.hasNext()) {
                                    break;
                                }
                                // Keys are cast to Integer, so roomMembers must be keyed by
                                // Integer.
                                CarGiftInfo candidate = (CarGiftInfo) this.owner.roomMembers.get((Integer) it.next());
                                if (candidate.getCarGiftId() == extraCount) {
                                    carGiftInfo2 = candidate;
                                    break;
                                }
                            }
                            // This path shows the plate plus the note as the banner and writes no
                            // room message.
                            if (carGiftInfo2 != null) {
                                UIBuildActivity.selectedIndex = 1;
                                String carPlateNo3 = poll.getCarPlateNo();
                                String note = poll.getNote();
                                this.owner.showBanner(carPlateNo3 + note);
                                this.owner.showNotice(carGiftInfo2.getCarGiftId(), carGiftInfo2.getShowType());
                            }
                            // Set even when no car matched, so the next pass goes through the
                            // hiding branch.
                            this.owner.entryState = 0;
                        }
                    }
                }
            }
        }
    }

    final RoomEntryNotifier owner;

}
