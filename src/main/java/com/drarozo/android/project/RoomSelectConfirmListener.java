/*
 * Confirm handler for room selection. It sends a timed request carrying the chosen room id in a
 * size-97 table and shows the bottom layout. It greys and disables the clickable label area and
 * resets the presenter. Unless the activity is finishing, it then replaces the room_list2
 * container with a new RoomListFragment.
 */
package com.drarozo.android.project;

import android.graphics.Color;
import android.view.View;

import com.drarozo.android.overwrite.ui.RoomListFragment;
import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.SlotTable;

final class RoomSelectConfirmListener implements View.OnClickListener {
    final Select_ALL_Rooms rooms;

    RoomSelectConfirmListener(Select_ALL_Rooms rooms) {
        this.rooms = rooms;
    }

    public final void onClick(View v) {
        SlotTable slotTable = new SlotTable();
        slotTable.setSize(97);
        slotTable.setSlots(new Object[]{rooms.roomId});
        // waiting before the request goes out, so that an early answer is taken
        rooms.loadingState = 0;
        CommandSender.sendRequestWithTimeout(rooms, 1, slotTable);
        rooms.bottomLayout.setVisibility(View.VISIBLE);
        rooms.clickableLabel.setTextColor(Color.parseColor("#ADAA9C"));
        // After this, taps on the layout are ignored until some other code makes it clickable
        // again.
        rooms.clickableLayout.setClickable(false);
        rooms.roomPresenter.reset();
        // The fragment swap is skipped once the activity is finishing.
        if (!rooms.isFinishing()) {
            RoomListFragment roomListFragment = RoomListFragment.newInstance(5, "");
            rooms.fragmentTransaction = rooms.getSupportFragmentManager()
                    .beginTransaction();
            rooms.fragmentTransaction.replace(R.id.room_list2,
                    roomListFragment);
            rooms.fragmentTransaction.commit();
        }
    }
}
