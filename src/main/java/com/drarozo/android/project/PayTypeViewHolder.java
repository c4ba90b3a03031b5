/*
 * Holds the four child views of one payment-type row, so PayTypeAdapter can refill a recycled row
 * without looking them up again.
 */
package com.drarozo.android.project;

import android.widget.ImageView;
import android.widget.TextView;

final class PayTypeViewHolder {
    public ImageView iconView;
    public TextView idView;
    public TextView nameView;
    public ImageView checkView;
    final PayTypeAdapter adapter;

    private PayTypeViewHolder(PayTypeAdapter adapter) {
        this.adapter = adapter;
    }

    PayTypeViewHolder(PayTypeAdapter adapter, byte b) {
        this(adapter);
    }
}
