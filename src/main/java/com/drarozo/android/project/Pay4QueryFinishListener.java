/*
 * Result callback that closes the pay-query screen by calling finish on it when its action fires.
 */
package com.drarozo.android.project;

import com.drarozo.android.overwrite.ui.ResultCallback;

final class Pay4QueryFinishListener implements ResultCallback {
    final Customer_LiaoShop_Pay4Query query;

    Pay4QueryFinishListener(Customer_LiaoShop_Pay4Query query) {
        this.query = query;
    }

    @Override
    public final void onAction() {
        query.finish();
    }
}
