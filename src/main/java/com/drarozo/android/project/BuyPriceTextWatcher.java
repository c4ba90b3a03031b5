/*
 * Recomputes the buy screen's unit price and total each time the count input changes. It writes
 * count, unitPrice and totalPrice back into the screen and renders both amounts as HTML text. Only
 * afterTextChanged does any work, and it reads the field directly rather than the Editable it is
 * given.
 */
package com.drarozo.android.project;

import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;

final class BuyPriceTextWatcher implements TextWatcher {
    final Customer_LiaoShop_buy shopBuy;

    BuyPriceTextWatcher(Customer_LiaoShop_buy shopBuy) {
        this.shopBuy = shopBuy;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String value = shopBuy.countInput.getText().toString();
        // An empty field counts as 0. Any other text that is not a decimal int makes
        // Integer.valueOf throw NumberFormatException.
        if ("".equals(value)) {
            value = "0";
        }
        shopBuy.count = Integer.valueOf(value);
        shopBuy.unitPrice = Customer_LiaoShop_buy.calculatePrice(shopBuy.count);
        String price = String.format(shopBuy.getString(R.string.shop_price), Float.valueOf(shopBuy.unitPrice));
        shopBuy.priceText.setText(Html.fromHtml(price));
        String total = shopBuy.getString(R.string.shop_total);
        // The total is count times unitPrice before the formatter shapes it; for example, 4 × 2.5
        // gives 10.0.
        shopBuy.totalPrice = shopBuy.formatter.format(shopBuy.count * shopBuy.unitPrice);
        total = String.format(total, shopBuy.totalPrice);
        shopBuy.totalText.setText(Html.fromHtml(total));
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
