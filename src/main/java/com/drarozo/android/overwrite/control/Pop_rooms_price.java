/*
 * A popup that shows a price, given as a numeric string, after dividing it by 10000. The result is
 * formatted with at most three decimals and shown as a drop-down 200 pixels left of and 5 pixels
 * below the anchor passed in.
 */
package com.drarozo.android.overwrite.control;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.drarozo.android.R;

import java.text.DecimalFormat;

public class Pop_rooms_price extends PopupWindow{
	private TextView priceText;
	
	/**
	 * "#.###" drops trailing zeros and shows up to three decimals: 15000 becomes "1.5" and 12340
	 * becomes "1.234".
	 */
	private DecimalFormat priceFormat = new DecimalFormat("#.###");
	private Context context;
	
	public Pop_rooms_price(Context context, AttributeSet attr) {
		super(context, attr);
	}
	
	/**
	 * The view passed in is the popup content; it must contain pop_rooms_price_text.
	 */
	public Pop_rooms_price(Context context, View view){
		super(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.context = context;
		this.priceText = (TextView)view.findViewById(R.id.pop_rooms_price_text);

		this.setBackgroundDrawable(new BitmapDrawable());//点击外部自动消失
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.update();
	}
	
	public final void showPrice(String price, View anchorView){
		//如果传入的值为 16000000，则显示 1600
		String showPrice = priceFormat.format(Double.valueOf(price)/10000);
		
		this.priceText.setText(showPrice);
		this.showAsDropDown(anchorView, -200, 5);
	}
	
	
	
}
