/*
 * List adapter for the confirm screen's payment types. Each row comes from a map in
 * confirm.payTypes and is marked checked when its paytype_id equals confirm.payState. Rows reuse
 * recycled views through a PayTypeViewHolder kept in the view's tag.
 */
package com.drarozo.android.project;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

final class PayTypeAdapter extends BaseAdapter {
    final Customer_LiaoShop_Confirm confirm;

    private PayTypeAdapter(Customer_LiaoShop_Confirm confirm) {
        this.confirm = confirm;
    }

    /**
     * The byte argument is ignored; this constructor only forwards to the private one.
     */
    PayTypeAdapter(Customer_LiaoShop_Confirm confirm, byte b) {
        this(confirm);
    }

    @Override
    public final int getCount() {
        return confirm.payTypes.size();
    }

    @Override
    public final Object getItem(int positon) {
        return confirm.payTypes.get(positon);
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        int id = 0;
        PayTypeViewHolder holder = null;
        // A new row is inflated and its four child views are looked up once. A recycled row takes
        // the holder from its tag instead.
        if (null == convertView) {
            convertView = confirm.inflater.inflate(R.layout.customer_liaoshop_pay_item, null);
            holder = new PayTypeViewHolder(this, (byte) 0);
            holder.iconView = (ImageView) convertView.findViewById(R.id.pay_type_icon);
            holder.idView = (TextView) convertView.findViewById(R.id.pay_type_id);
            holder.nameView = (TextView) convertView.findViewById(R.id.pay_type_name);
            holder.checkView = (ImageView) convertView.findViewById(R.id.pay_type_check);
            convertView.setTag(holder);
        } else {
            holder = (PayTypeViewHolder) convertView.getTag();
        }
        if (null != holder) {
            // Each map must hold Integer values under paytype_id and paytype_img (a drawable
            // resource id), plus a paytype_name whose toString becomes the label.
            id = ((Integer) ((Map) confirm.payTypes.get(position)).get("paytype_id")).intValue();
            int iconResId = ((Integer) ((Map) confirm.payTypes.get(position)).get("paytype_img")).intValue();
            holder.iconView.setBackgroundDrawable(confirm.getResources().getDrawable(iconResId));
            holder.idView.setText(String.valueOf(id));
            holder.nameView.setText(((Map) confirm.payTypes.get(position)).get("paytype_name").toString());
        }
        // With payState 2 and rows whose ids are 1, 2 and 3, only the second row gets the check
        // icon; the others get the unchecked colour.
        if (confirm.payState == id) {
            holder.checkView.setImageDrawable(confirm.getResources().getDrawable(R.drawable.wizard_paytype_icon));
        } else {
            holder.checkView.setImageDrawable(confirm.getResources().getDrawable(R.color.paytype_unchecked));
        }
        return convertView;
    }
}
