/*
 * Drives a user list view with two adapters: UserAdapter for the order tab and UserListAdapter,
 * refreshed with a filter code, for the other tabs. bindList must run first, because it finds the
 * list in the container, creates both adapters and registers them with the notifier. selectTab and
 * setDataSource then rely on those adapters. Row clicks and long clicks take user_list_id from the
 * row map and pass it to the UserSelectionListener set through setListener.
 */
package com.drarozo.android.project;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.drarozo.android.media.RoomEventHandler;
import com.drarozo.android.overwrite.adapter.UserAdapter;
import com.drarozo.android.overwrite.adapter.UserListAdapter;
import com.drarozo.android.overwrite.ads.RoomEntryNotifier;
import com.drarozo.android.overwrite.control.Mrm_UserListViewBase;
import com.drarozo.android.project.po.RoomInfo;
import com.drarozo.android.project.po.UserInfo;

import java.util.Map;

public final class UserListController
        implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private Context context;
    /**
     * Id of the last tab chosen. It starts at 0 until selectTab runs, so the first choice is
     * treated as coming from a non-order tab, which matches bindList initially showing
     * roomAdapter.
     */
    private int currentTab;
    /**
     * Package-visible so UserListCallbackAdapter can reach it; it stays null until setDataSource.
     */
    RoomEventHandler dataSource;
    private Mrm_UserListViewBase listView;
    private UserAdapter userAdapter;
    private UserListAdapter roomAdapter;
    private RoomEntryNotifier tabView;
    private RelativeLayout container;
    private String roomId;
    /**
     * Set to null in the constructor and not reassigned in this class, so UserListAdapter is built
     * with null.
     */
    private RoomInfo roomInfo;
    private UserInfo userInfo;
    /**
     * Must be set before any row is tapped, because both click handlers call it without a null
     * check.
     */
    private UserSelectionListener listener;

    public UserListController(Context context, RelativeLayout container, String roomId,
            UserInfo userInfo) {
        this.context = context;
        this.roomId = roomId;
        this.roomInfo = null;
        this.userInfo = userInfo;
        this.container = container;
    }

    /**
     * The order tab refreshes userAdapter. The op, rotate, normal and free tabs refresh
     * roomAdapter with 2, 3, -1 and 1. Unknown ids do nothing. Example: going from op to rotate
     * keeps roomAdapter attached and only refresh(3) changes the rows.
     */
    public final void selectTab(int tabId) {
        switch (tabId) {
            case R.id.user_tab_order:
                userAdapter.refresh();
                // The adapter is replaced only when arriving from another tab; a repeated tap on
                // the order tab just refreshes.
                if (currentTab != R.id.user_tab_order) {
                    listView.setAdapter(userAdapter);
                }
                tabView.setDisplayMode(R.id.user_tab_order);
                currentTab = R.id.user_tab_order;
                break;
            case R.id.user_tab_op:
                roomAdapter.refresh(2);
                // Coming from the order tab, the list still shows userAdapter, so roomAdapter is
                // swapped back in. Moving between the other tabs leaves it attached.
                if (currentTab == R.id.user_tab_order) {
                    listView.setAdapter(roomAdapter);
                }
                tabView.setDisplayMode(R.id.user_tab_op);
                currentTab = R.id.user_tab_op;
                break;
            case R.id.user_tab_rotate:
                roomAdapter.refresh(3);
                if (currentTab == R.id.user_tab_order) {
                    listView.setAdapter(roomAdapter);
                }
                tabView.setDisplayMode(R.id.user_tab_rotate);
                currentTab = R.id.user_tab_rotate;
                break;
            case R.id.user_tab_normal:
                roomAdapter.refresh(-1);
                if (currentTab == R.id.user_tab_order) {
                    listView.setAdapter(roomAdapter);
                }
                tabView.setDisplayMode(R.id.user_tab_normal);
                currentTab = R.id.user_tab_normal;
                break;
            case R.id.user_tab_free:
                roomAdapter.refresh(1);
                if (currentTab == R.id.user_tab_order) {
                    listView.setAdapter(roomAdapter);
                }
                tabView.setDisplayMode(R.id.user_tab_free);
                currentTab = R.id.user_tab_free;
                break;
        }
    }

    /**
     * Must be called after bindList, since userAdapter is registered here as the status callback.
     * A null dataSource throws here.
     */
    public final void setDataSource(RoomEventHandler dataSource) {
        this.dataSource = dataSource;
        dataSource.setStatusCallback(userAdapter);
    }

    /**
     * Creates both adapters and starts the list on roomAdapter. The notifier is registered as the
     * scroll listener, receives roomAdapter as room listener and userAdapter as session
     * controller, and is kept as tabView for selectTab.
     */
    public final void bindList(RoomEntryNotifier notifier) {
        listView = (Mrm_UserListViewBase) container.findViewById(R.id.user_list);
        listView.setScrollListener(notifier);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        this.tabView = notifier;
        roomAdapter = new UserListAdapter(this.context, roomId, roomInfo);
        listView.setAdapter(roomAdapter);
        tabView.setRoomListener(roomAdapter);
        userAdapter = new UserAdapter(this.context, roomId, userInfo);
        // Routes userAdapter's refresh requests to showLoading on the data source.
        userAdapter.setListener(new UserListCallbackAdapter(this));
        tabView.setSessionController(userAdapter);
    }

    public final void setListener(UserSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Each row item is expected to be a map. Rows with no user_list_id entry are ignored, and the
     * id is passed on as its toString value.
     */
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Map<String, Object> params =
                (Map<String, Object>) ((ListView) adapterView).getItemAtPosition(position);
        if (params != null && params.get("user_list_id") != null) {
            String user_identity = params.get("user_list_id").toString();
            listener.onUserClick(user_identity);
        }
    }

    public final boolean onItemLongClick(AdapterView<?> adapterView, View view, int position,
            long id) {
        Map<String, Object> user_params =
                (Map<String, Object>) ((ListView) adapterView).getItemAtPosition(position);
        if (user_params != null && user_params.get("user_list_id") != null) {
            String user_identity = user_params.get("user_list_id").toString();
            listener.onUserLongClick(user_identity);
        }
        // Returning true marks the long press as consumed, so no ordinary click follows it.
        return true;
    }
}
