/*
 * Lets a logged-in user build and send a red packet. The count and amount fields are checked
 * against limits taken from the server's notice config, a total and commission are shown, and the
 * send button is enabled only when every check passes. In normal mode the amount is per packet and
 * the total is amount / 0.8 per packet, so the commission is a fifth of the total. In lucky mode
 * the amount is the total and 20% of it is the commission. Sending packs the amount in cents, the
 * count and the greeting into a SlotTable command.
 */
package com.drarozo.android.project;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drarozo.android.cache.PrefsManager;
import com.drarozo.android.cache.ServerConfig;
import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.LayoutConfig;
import com.drarozo.android.project.po.MyInfo;
import com.drarozo.android.project.po.SlotTable;

import java.text.DecimalFormat;

public class Mrm_Moneybag_Send_Activity extends Activity {
	LayoutConfig moneybagInfo;

	TextView totalView;
	TextView resultView;
	EditText amountInput;
	/**
	 * Limits loaded in onCreate: minCount and maxCount bound the packet count, minMoney and
	 * maxMoney bound the total, and maxLimit bounds the net amount of one packet.
	 */
	int minMoney;
	int maxMoney;
	int maxLimit;
	int minCount;
	int maxCount;
	EditText countInput;
	ImageView imageView;
	TextView titleView;
	TextView roomSumView;
	EditText messageInput;
	/**
	 * Tip texts built once in onCreate with the limits filled in.
	 */
	String rangeHint;
	String minHint;
	String maxHint;
	String limitHint;
	RadioGroup typeGroup;

	private Button cancelButton;
	private Button sendButton;
	private TextView tipText;
	private RelativeLayout tipLayout;

	// 已登录时发送红包请求,金额按分提交
	static void sendMoneybag(Mrm_Moneybag_Send_Activity activity) {
		// Nothing is sent unless myInfo has a non-empty id and an islogin value of 1.
		if (!activity.myInfo.getMyId().equals("") && activity.myInfo.getIslogin() == 1) {
			DecimalFormat centFormat = new DecimalFormat("##");
			String amountText = activity.amountInput.getText().toString();
			// The amount becomes whole cents: "12.5" gives 1250.0, which the pattern ## formats as
			// "1250".
			String amountInCents = centFormat.format((amountText.equals("") ? 0.0 : Double.valueOf(amountText).doubleValue()) * 100.0);
			int count = Integer.valueOf(activity.countInput.getText().toString());
			String message = activity.messageInput.getText().toString();
			// An empty message sends the field's hint text as the greeting.
			String greeting = "".equals(message) ? activity.messageInput.getHint().toString() : message;
			SlotTable packet = new SlotTable();
			packet.setSize(3430);
			packet.setSlots(new Object[]{Integer.valueOf(activity.sendCount), Integer.valueOf(0), "", amountInCents, Integer.valueOf(count), greeting});
			CommandSender.sendCommand(packet);
		}
	}

	/**
	 * Code 0 hides the tip with an animation only if it is visible. Code 1 animates it in when it
	 * is invisible, or just replaces the text when it is already shown. Other codes do nothing.
	 */
	final void showTip(String tip, int code) {
		if (code == 0) {// hide
			if (tipLayout.getVisibility() == View.VISIBLE) {
				tipLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.hide_view));
				tipLayout.setVisibility(View.INVISIBLE);
				tipText.setText("");
			}
		} else if (code == 1) {// show
			if (tipLayout.getVisibility() == View.INVISIBLE) {
				tipLayout.startAnimation(AnimationUtils.loadAnimation(this, R.anim.show_view));
				tipText.setText(tip);
				tipLayout.setVisibility(View.VISIBLE);
			} else {
				tipText.setText(tip);
			}
		}
	}

	/**
	 * Disabling also resets resultView to the input hint, so no old summary stays next to a
	 * disabled button.
	 */
	final void setSendEnabled(boolean enabled) {
		if (enabled) {
			sendButton.setClickable(true);
			sendButton.setBackgroundResource(R.drawable.buttonshape);
		} else {
			sendButton.setClickable(false);
			sendButton.setBackgroundResource(R.drawable.moneybag_shape);
			resultView.setText(getString(R.string.mrm_money_input_hint));
		}
	}

	// 根据个数和金额重新计算总额与手续费,输入合法时才允许发送
	static void updateSummary(Mrm_Moneybag_Send_Activity activity) {
		// Sending is disabled first, so every early return leaves it off; only the last branch
		// enables it again.
		activity.setSendEnabled(false);
		String countText = activity.countInput.getText().toString();
		String amountText = activity.amountInput.getText().toString();
		double amount;
		// An empty field or a lone "." counts as 0, so a leading decimal point does not reach
		// Double.valueOf.
		if (amountText.equals("") || amountText.equals(".")) {
			amount = 0.0;
		} else {
			amount = Double.valueOf(amountText);
		}
		int count;
		if (countText.equals("")) {
			count = 0;
		} else {
			count = Integer.valueOf(countText);
		}
		// An empty count is taken as 0 and fails this check whenever minCount is above 0.
		if (count < activity.minCount) {
			activity.showTip(activity.rangeHint, 1);
		} else if (count > activity.maxCount) {
			activity.showTip(activity.rangeHint, 1);
		} else {
			activity.showTip("", 0);
			// With no amount typed, the tip stays hidden and sending stays disabled.
			if (!"".equals(amountText)) {
				String summary;
				String commission;
				if (activity.typeGroup.getCheckedRadioButtonId() == R.id.rm_normal) {// 输入的是单个金额
					if (amount > activity.maxLimit) {
						activity.showTip(activity.limitHint, 1);
						return;
					}
					// Example: amount 10 with count 5 gives actual 50, total 10 / 0.8 * 5 = 62.5
					// and commission 12.50.
					double actual = amount * count;
					activity.totalAmount = amount / 0.8 * count;
					commission = activity.formatter.format(activity.totalAmount - actual);
					String formula = activity.formatter.format(amount) + "x" + count + "="
							+ activity.formatter.format(actual);
					summary = String.format(activity.getString(R.string.redpacket_each), formula);
				} else if (activity.typeGroup.getCheckedRadioButtonId() == R.id.rm_lucky) {// 输入的是总金额
					// The check uses the average net per packet: a total of 100 over 5 packets
					// gives 100 / 5 * 0.8 = 16, which is compared with maxLimit.
					if (amount / count * 0.8 > activity.maxLimit) {
						activity.showTip(activity.limitHint, 1);
						return;
					}
					activity.totalAmount = amount;
					// Example: a total of 100 gives commission 20.00 and net 80.00.
					commission = activity.formatter.format(activity.totalAmount * activity.commissionRate);
					String net = activity.formatter.format(activity.totalAmount - activity.totalAmount * activity.commissionRate);
					summary = String.format(activity.getString(R.string.redpacket_net), net);
				} else {
					commission = "";
					summary = "";
				}
				// The total is shown before the range check, so it still appears when the tip
				// reports it as too small or too large.
				String total = activity.formatter.format(activity.totalAmount);
				String totalText = String.format(activity.getString(R.string.redpacket_total), total);
				activity.totalView.setText(totalText);
				// minMoney and maxMoney bound the whole total, not one packet.
				if (activity.totalAmount < activity.minMoney) {
					activity.showTip(activity.minHint, 1);
				} else if (activity.totalAmount > activity.maxMoney) {
					activity.showTip(activity.maxHint, 1);
				} else {
					String result = String.format(activity.getString(R.string.redpacket_summary), commission, summary);
					activity.resultView.setText(result);
					activity.showTip("", 0);
					activity.setSendEnabled(true);
				}
			}
		}
	}

	/**
	 * Sent as the first slot of the command.
	 */
	int sendCount = 20;
	/**
	 * Always two decimals: 62.5 becomes "62.50", and 0.5 becomes ".50" because the pattern ##
	 * requires no leading zero.
	 */
	DecimalFormat formatter = new DecimalFormat("##.00");
	/**
	 * Used only in lucky mode; normal mode divides by 0.8 instead.
	 */
	float commissionRate = 0.2f;
	private final int fixedAmount = 100;
	private final int minPerItem = 3;
	private final int maxPerItem = 200;
	private final int maxTotal = 2000;
	private final int minTotal = 200;

	MyInfo myInfo = null;
	double totalAmount = Double.parseDouble("0.00");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sendmoneybag_layout);

		tipLayout = (RelativeLayout) findViewById(R.id.send_warm);
		tipText = (TextView) findViewById(R.id.send_text);

		typeGroup = (RadioGroup) findViewById(R.id.rm_choose);
		countInput = (EditText) findViewById(R.id.count_send);
		roomSumView = (TextView) findViewById(R.id.text_count);
		titleView = (TextView) findViewById(R.id.lottery_name);
		imageView = (ImageView) findViewById(R.id.lot_pic);

		amountInput = (EditText) findViewById(R.id.money_send);
		totalView = (TextView) findViewById(R.id.total_send);
		resultView = (TextView) findViewById(R.id.allgive_send);

		ServerConfig.getInstance();
		moneybagInfo = ServerConfig.getNoticeInfo();
		// The notice config's generic fields carry the limits: rank is the minimum count, offsetX
		// the maximum count, offsetY the minimum total, marginX the maximum total and marginY the
		// per-packet limit.
		minCount = moneybagInfo.getRank();
		maxCount = moneybagInfo.getOffsetX();
		minMoney = moneybagInfo.getOffsetY();
		maxMoney = moneybagInfo.getMarginX();
		maxLimit = moneybagInfo.getMarginY();
		rangeHint = String.format(getString(R.string.mrm_count_range_hint), minCount, maxCount);
		minHint = String.format(getString(R.string.mrm_each_item_min_hint), minMoney);
		maxHint = String.format(getString(R.string.mrm_each_item_max_hint), maxMoney);
		limitHint = String.format(getString(R.string.mrm_send_limit_hint), maxLimit);

		messageInput = (EditText) findViewById(R.id.say_send);
		sendButton = (Button) findViewById(R.id.sure_btn);
		sendButton.setOnClickListener(new SendMoneyConfirmListener(this));

		cancelButton = (Button) findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(new SendMoneyCancelListener(this));

		// Starts disabled until updateSummary accepts the input.
		setSendEnabled(false);

		typeGroup.setOnCheckedChangeListener(new SendMoneyTypeListener(this));

		countInput.addTextChangedListener(new SendMoneyRefreshWatcher(this));

		amountInput.addTextChangedListener(new SendMoneyAmountWatcher(this));

		Intent intent = getIntent();
		String rs = intent.getStringExtra("roomsum");
		String roomTotal = String.format(getString(R.string.text_count), rs);
		roomSumView.setText(roomTotal);

		PrefsManager.getInstance();
		// Read once here and checked by sendMoneybag before each send.
		myInfo = PrefsManager.getMyInfo();
	}
}
