/*
 * Purchase screen for points. The EditText's watcher recomputes price and total as the user types,
 * using this activity's package-visible fields. On buy, the count is checked against the
 * server-configured minimum; if enough, count and total go to Customer_LiaoShop_Confirm, otherwise
 * a dialog states the minimum. Back just closes the screen.
 */
package com.drarozo.android.project;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.drarozo.android.cache.ServerConfig;
import com.drarozo.android.project.net.StringUtils;

import java.text.DecimalFormat;

/**
 * 聊购物: 输入要购买的点数, 显示单价和总价, 购买时进入支付方式选择界面
 */
public class Customer_LiaoShop_buy extends Activity implements View.OnClickListener {

	/**
	 * 每点的价格(元). 服务器没有下发价格档位, 所以所有点数同价; 实际金额由服务器下单时按点数计算
	 */
	static final float UNIT_PRICE = 1.0f;

	EditText countInput;
	int count = 0;
	/**
	 * Starts at the flat price so the total is right before any input.
	 */
	float unitPrice = UNIT_PRICE;
	TextView priceText, totalText;
	/**
	 * Sent unchanged as the "rmb" extra.
	 */
	String totalPrice = "0";
	/**
	 * Two decimals, e.g. 12.0f gives "12.00".
	 */
	DecimalFormat formatter = new DecimalFormat("0.00");

	private String username;
	private Button buyButton, backButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		username = getIntent().getStringExtra("username");

		setContentView(R.layout.liaoshop_buy);
		countInput = (EditText) findViewById(R.id.buy_count);
		// 点击这一行时输入框重新获得焦点
		findViewById(R.id.buy_count_row).setOnClickListener(new BuyFocusClickListener(this));
		priceText = (TextView) findViewById(R.id.buy_price);
		totalText = (TextView) findViewById(R.id.buy_total);
		backButton = (Button) findViewById(R.id.buy_back);
		buyButton = (Button) findViewById(R.id.buy_key);

		backButton.setOnClickListener(this);
		buyButton.setOnClickListener(this);
		// The watcher receives this activity and works on its fields.
		countInput.addTextChangedListener(new BuyPriceTextWatcher(this));
		// 显示 0 点时的单价和总价
		countInput.setText("");
	}

	/**
	 * 按购买的点数计算每点的价格
	 */
	static float calculatePrice(int count) {
		// The count is ignored; every amount gets the same price.
		return UNIT_PRICE;
	}

	/**
	 * ANDROID_PAY 的 limit 属性为每次最少购买的点数, 没有时为 1
	 */
	private static int minCount() {
		// The limit is read from the notice info on each call, so a changed config takes effect on
		// the next click.
		int limit = StringUtils.parseIntSafe(ServerConfig.getInstance().getNoticeInfo().getExtra());
		// Zero or negative limits become 1, e.g. 0 gives 1 and 5 stays 5.
		return limit > 0 ? limit : 1;
	}

	@Override
	public void onClick(View v) {
		if (v == backButton) {
			finish();
			return;
		}
		int min = minCount();
		// A count below the minimum, e.g. 3 against 5, only shows the dialog and nothing is sent.
		if (count < min) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("每次至少购买" + min + "点");
			builder.setPositiveButton("确定", new BuyDialogDismissListener(this));
			builder.show();
			return;
		}
		Intent intent = new Intent();
		intent.putExtra("username", username);
		// "price" carries the point count, not money; the amount is in "rmb".
		intent.putExtra("price", count);
		intent.putExtra("rmb", totalPrice);
		// 同价, 没有折扣
		intent.putExtra("discount_tmp", 1.0f);
		intent.setClass(this, Customer_LiaoShop_Confirm.class);
		startActivity(intent);
	}
}
