/*
 * Lets the user confirm a purchase and pay for it. onCreate reads username, price, discount and
 * amount from the intent and the login token from preferences, then shows price and amount as HTML
 * text. It also fills a list with the payment options and starts listening for payment-result
 * broadcasts. Pressing pay runs PayRequestTask with the price, and buildPayRequest turns the JSON
 * held in response into a request object. Static helpers take the activity as an argument to show
 * or dismiss its loading dialog and to offer a retry-or-cancel prompt after a failed payment.
 */
package com.drarozo.android.project;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.drarozo.android.cache.ServerConfig;
import com.drarozo.android.overwrite.control.LoadingDialog;
import com.drarozo.android.project.net.ApiKeys;
import com.drarozo.android.project.net.PreferencesHelper;
import com.drarozo.android.project.net.UrlSigner;
import com.drarozo.android.project.po.LayoutConfig;
import com.tencent.mm.sdk.g.a;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选取支付方式的界面
 */
public class Customer_LiaoShop_Confirm extends Activity implements
		View.OnClickListener {

	a wxApi;

	private Button payButton, backButton;

	private ListView listView;

	private TextView priceText, rmbText;

	int price;
	private float discount;

	private String username, loginAuth;
	private String rmb;

	LayoutInflater inflater;

	LoadingDialog loadingDialog;

	UrlSigner requestModel;
	LayoutConfig orderModel;
	String prepayId, outTradeNo, sign, timestamp, nonceStr;
	/**
	 * Each entry is a map with paytype_id, paytype_name and paytype_img keys; the adapter reads
	 * only the name and image.
	 */
	List payTypes = new ArrayList();
	/**
	 * Holds the JSON answer to the pay request; buildPayRequest reads it and returns null unless
	 * retcode is 0.
	 */
	JSONObject response = null;

	private PayTypeAdapter adapter = null;
	private ServerConfig api = null;

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls must stay paired, or the
	 * receiver leaks or unregistering throws.
	 */
	private BroadcastReceiver payResultReceiver = new PayResultReceiver(this);

	int payState = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_type_select);

		Intent thisIntent = getIntent();
		username = thisIntent.getStringExtra("username");
		loginAuth = PreferencesHelper.getPreferences(
				Customer_LiaoShop_Confirm.this).getString("loginAuth", "");
		discount = thisIntent.getFloatExtra("discount_tmp", 0);
		price = thisIntent.getIntExtra("price", 0);
		rmb = thisIntent.getStringExtra("rmb");

		Map paydata;
		paydata = new HashMap();
		// Only one payment option is added, so the list shows a single row.
		paydata.put("paytype_id", 0);
		paydata.put("paytype_name", "微信支付");
		paydata.put("paytype_img", R.drawable.wx_logo_small_1);
		payTypes.add(paydata);

		// initial config
		api = ServerConfig.getInstance();
		orderModel = api.getNoticeInfo();

		inflater = LayoutInflater.from(Customer_LiaoShop_Confirm.this);
		priceText = (TextView) findViewById(R.id.view1);
		rmbText = (TextView) findViewById(R.id.priceText);
		listView = (ListView) findViewById(R.id.paytype_select_list);

		wxApi = com.tencent.mm.sdk.g.e.a(this, null);
		wxApi.a(ApiKeys.weixinAppId);

		// The price is put into the resource's format string and the result is parsed as HTML, so
		// markup in the string resource is rendered.
		String priceNativeHtml = String.format(
				getString(R.string.conversion_point_notice), price);
		priceText.setText(Html.fromHtml(priceNativeHtml));

		String rmbNativeHtml = String.format(getString(R.string.need_pay), rmb);
		rmbText.setText(Html.fromHtml(rmbNativeHtml));

		payButton = (Button) findViewById(R.id.pay_key);
		backButton = (Button) findViewById(R.id.back_key);

		payButton.setOnClickListener(Customer_LiaoShop_Confirm.this);
		backButton.setOnClickListener(Customer_LiaoShop_Confirm.this);

		requestModel = new UrlSigner(username, loginAuth);

		adapter = new PayTypeAdapter();
		listView.setAdapter(adapter);
		IntentFilter filter = new IntentFilter();
		filter.addAction("reAppWXPay");
		// Receives broadcasts with action reAppWXPay for as long as this activity lives.
		registerReceiver(payResultReceiver, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(payResultReceiver);
		super.onDestroy();
	}

	/**
	 * Returns a filled request only when response is present and its retcode is 0. In that case
	 * the appid, partnerid, prepayid, noncestr, timestamp, package and sign values are copied into
	 * it, and the prepay id, trade number, sign, timestamp and nonce are also kept on this
	 * activity. Any other retcode logs and toasts retmsg and yields null, as does a missing key,
	 * which raises JSONException.
	 */
	final com.tencent.mm.sdk.f.a buildPayRequest() {
		try {
			if (response != null
					&& response.getInt("retcode") == 0) {
				com.tencent.mm.sdk.f.a req = new com.tencent.mm.sdk.f.a();
				req.c = response.getString("appid");
				req.d = response.getString("partnerid");
				req.e = response.getString("prepayid");
				req.f = response.getString("noncestr");
				req.g = response.getString("timestamp");
				req.h = response.getString("package");
				req.i = response.getString("sign");
				req.j = "app data";
				prepayId = response.getString("prepayid");
				outTradeNo = response.getString("out_trade_no");
				sign = response.getString("sign");
				timestamp = response.getString("timestamp");
				nonceStr = response.getString("noncestr");
				return req;
			} else {
				Log.d("PAY_GET_TOKEN",
						"返回错误" + response.getString("retmsg"));
				Toast.makeText(
						Customer_LiaoShop_Confirm.this,
						"返回错误" + response.getString("retmsg"),
						Toast.LENGTH_SHORT).show();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Creates the loading dialog on first use and reuses it afterwards; dismissLoadingDialog
	 * clears the field, so the next call builds a new one.
	 */
	static void showLoadingDialog(Customer_LiaoShop_Confirm confirm) {
		if (confirm.loadingDialog == null) {
			confirm.loadingDialog = LoadingDialog.showLoading(confirm);
		}
		confirm.loadingDialog.show();
	}

	/**
	 * 支付失败提示, 可重新支付或取消
	 */
	static void showPayFailedDialog(Customer_LiaoShop_Confirm confirm, int errCode) {
		AlertDialog.Builder builder = new AlertDialog.Builder(confirm);
		// Not cancelable, so the prompt can only be left through one of its two buttons.
		builder.setCancelable(false);
		String message;
		// Maps the error code to a reason. Codes -5, -3, -2 and -1 each get their own text, and
		// any other code, for example -4 or 1, falls to the generic default.
		switch (errCode) {
		case -5:
			message = "失败了,原因:" + "不支持";
			break;
		case -3:
			message = "失败了,原因:" + "发送失败";
			break;
		case -2:
			message = "失败了,原因:" + "用户取消";
			break;
		case -1:
			message = "失败了,原因:" + "一般错误";
			break;
		default:
			message = "失败了,原因:" + "其他";
			break;
		}
		builder.setTitle(null);
		builder.setMessage(message);
		builder.setPositiveButton("重新支付", new OptionDispatcher(confirm));
		builder.setNegativeButton("取消", new LiaoShopConfirmDismissListener(confirm));
		builder.show();
	}

	static void dismissLoadingDialog(Customer_LiaoShop_Confirm confirm) {
		if (confirm.loadingDialog != null) {
			confirm.loadingDialog.dismiss();
			confirm.loadingDialog = null;
		}
	}

	/**
	 * Adapter 匹配所需要的支付类型
	 */
	class PayTypeAdapter extends BaseAdapter {
		class ViewHolder {
			TextView payTypeName;
			TextView payTypeDesc;
			ImageView payTypeImg;
		}

		@Override
		public int getCount() {
			return payTypes.size();
		}

		@Override
		public Object getItem(int position) {
			return payTypes.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,ViewGroup parent) {
			ViewHolder holder;
			Map map = null;
			// Inflates a row only when no recycled view is offered; otherwise the holder stored in
			// the tag supplies the cached child views, which avoids repeated findViewById lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.paytype_item, null);
				holder.payTypeName = (TextView) convertView
						.findViewById(R.id.paytype_name);
				holder.payTypeDesc = (TextView) convertView
						.findViewById(R.id.paytype_desc);
				holder.payTypeImg = (ImageView) convertView
						.findViewById(R.id.paytype_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			map = (Map) payTypes.get(position);
			holder.payTypeName.setText(map.get("paytype_name").toString());
			// The image entry must be an Integer resource id, as added in onCreate, or the cast
			// fails.
			holder.payTypeImg.setImageResource((Integer) map.get("paytype_img"));

			return convertView;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_key:
			// The price is handed to PayRequestTask as a string, so 100 becomes "100".
			new PayRequestTask(this).execute(String
					.valueOf(price));
			break;

		case R.id.back_key:
			finish();
			break;

		default:
			break;
		}
	}

}
