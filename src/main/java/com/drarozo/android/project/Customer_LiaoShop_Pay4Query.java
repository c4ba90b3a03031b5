/*
 * Shows the outcome of a payment query carried as JSON in the resp_json extra. An errcode of 0
 * with an order_info object leads to a JsonResultFragment showing that object; anything else leads
 * to a ResultFragment. Each fragment gets a Pay4QueryFinishListener callback.
 */
package com.drarozo.android.project;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

import com.drarozo.android.overwrite.ui.JsonResultFragment;
import com.drarozo.android.overwrite.ui.ResultFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class Customer_LiaoShop_Pay4Query extends FragmentActivity {
	
	private static final String TAG = Customer_LiaoShop_Pay4Query.class.getName();

	private String orderInfo;

	private int errCode = 0;
	
	private FragmentTransaction transaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.text_fragment_layout);

		Intent thisIntent = getIntent();
		String strJson = thisIntent.getStringExtra("resp_json");

		try {
			JSONObject jObject = new JSONObject(strJson);
			// A nonzero errcode becomes -1, and a parse failure or missing key becomes -2;
			// orderInfo stays null in both cases. For example, {"errcode":0} without order_info
			// throws and ends at -2.
			if (jObject.getInt("errcode") == 0) {
				errCode = jObject.getInt("errcode");
				orderInfo = jObject.getJSONObject("order_info").toString();
			} else {
				errCode = -1;
			}
		} catch (JSONException exp) {
			exp.printStackTrace();
			errCode = -2;
		}

		transaction = getSupportFragmentManager().beginTransaction();

		// The ResultFragment branch therefore always receives a null orderInfo.
		if (orderInfo == null || errCode != 0) {
			ResultFragment resultF = ResultFragment.newInstance(orderInfo);
			resultF.setCallback(new Pay4QueryFinishListener(this));
			transaction.add(R.id.display_result,resultF);
			transaction.commit();
		}else{
			JsonResultFragment resultF = JsonResultFragment.newInstance(orderInfo);
			resultF.setCallback(new Pay4QueryFinishListener(this));
			transaction.add(R.id.display_result,resultF);
			transaction.commit();
		}
	}
	
}
