/*
 * Dialog button handler for the buy screen that only dismisses the dialog it is attached to; the
 * stored screen reference is not read here.
 */
package com.drarozo.android.project;

import android.content.DialogInterface;

final class BuyDialogDismissListener implements DialogInterface.OnClickListener {
    final Customer_LiaoShop_buy shopBuy;

    BuyDialogDismissListener(Customer_LiaoShop_buy shopBuy) {
        this.shopBuy = shopBuy;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
