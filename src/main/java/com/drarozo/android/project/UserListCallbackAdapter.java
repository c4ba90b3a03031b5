/*
 * Forwards the user adapter's refresh callback to the controller's data source, showing its
 * loading state. It does nothing while no data source has been set.
 */
package com.drarozo.android.project;

import com.drarozo.android.overwrite.adapter.UserListListener;

final class UserListCallbackAdapter implements UserListListener {
    final UserListController owner;

    UserListCallbackAdapter(UserListController controller) {
        owner = controller;
    }

    public final void onRefresh() {
        if (owner.dataSource != null) {
            owner.dataSource.showLoading();
        }
    }
}
