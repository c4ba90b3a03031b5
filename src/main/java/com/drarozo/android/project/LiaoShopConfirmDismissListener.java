/*
 * Dialog button handler whose only action is to dismiss its own dialog, leaving the owning confirm
 * screen as it is.
 */
package com.drarozo.android.project;

import android.content.DialogInterface;

final class LiaoShopConfirmDismissListener implements DialogInterface.OnClickListener {

    final Customer_LiaoShop_Confirm owner;

    LiaoShopConfirmDismissListener(Customer_LiaoShop_Confirm owner) {
        this.owner = owner;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
