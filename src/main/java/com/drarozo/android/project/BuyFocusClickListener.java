/*
 * Click handler that moves keyboard focus onto the buy screen's count input by first clearing
 * focus on it and then requesting it again.
 */
package com.drarozo.android.project;

import android.view.View;

final class BuyFocusClickListener implements View.OnClickListener {
    final Customer_LiaoShop_buy shopBuy;

    BuyFocusClickListener(Customer_LiaoShop_buy shopBuy) {
        this.shopBuy = shopBuy;
    }

    @Override
    public final void onClick(View view) {
        shopBuy.countInput.clearFocus();
        shopBuy.countInput.requestFocus();
    }
}
