/*
 * Click handler that toggles the owning RoomPriceAdapter's shared price popup. A click dismisses
 * the popup if it is showing; otherwise it shows the price fixed at construction, anchored to the
 * clicked view.
 */
package com.drarozo.android.overwrite.adapter;

import android.view.View;

final class PriceClickListener implements View.OnClickListener {

	final RoomPriceAdapter adapter;
	private String price;

	public PriceClickListener(RoomPriceAdapter adapter, String price){
		this.adapter = adapter;
		this.price = price;
	}
	
	@Override
	public void onClick(View v) {
		if (adapter.pricePopup.isShowing()){
			adapter.pricePopup.dismiss();
		} else {
			adapter.pricePopup.showPrice(price, v);
		}
	}

}
