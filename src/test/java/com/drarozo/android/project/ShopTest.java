/*
 * Takes user 10001 from the index's my-info pop-up to the shop and through buying points with
 * WeChat Pay, including the car pages reached from the same pop-up. The tests check the minimum
 * order, a failed then paid payment, a cancelled one, the query page's two result fragments, and
 * the signed car URLs. The shop, dialog and weChatAnswers helpers wrap the steps the tests repeat.
 */
package com.drarozo.android.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import com.drarozo.android.AppHost;
import com.drarozo.android.overwrite.ui.JsonResultFragment;
import com.drarozo.android.overwrite.ui.ResultFragment;
import com.drarozo.android.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

	/** From the index's my-info pop-up to the shop, logged in as 10001. */
	private static Customer_LiaoShop_buy shop() throws Exception {
		IndexUIActivity index = (IndexUIActivity) AppHost.startToIndex();
		AppHost.logIn(index, "10001", "123456");
		index.loginButton.performClick();
		AppHost.tap(index.selfPopup.getContentView(), "商城充值");
		return (Customer_LiaoShop_buy) AppHost.next(index);
	}

	/**
	 * Waits until an AlertDialog is showing and returns it.
	 */
	private static AlertDialog dialog() throws Exception {
		assertTrue(AppHost.runUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()));
		return (AlertDialog) ShadowDialog.getLatestDialog();
	}

	/** The WeChat app answers the pay request: its entry screen comes and goes. */
	private static void weChatAnswers(Activity confirm) throws Exception {
		assertTrue(AppHost.runUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null));
		assertTrue(AppHost.next(confirm) instanceof WXPayEntryActivity);
		AppHost.back();
	}

	@Test
	public void pointsAreOrderedUnpaidUntilWeChatPaysAndThenTheQueryShowsThePaidOrder() throws Exception {
		Customer_LiaoShop_buy shop = shop();
		shop.countInput.setText("0");
		AppHost.find(shop.getWindow().getDecorView(), "购买").performClick();
		// An order of 0 points is refused with the minimum of 10 points.
		assertEquals("每次至少购买10点", shadowOf(dialog()).getMessage().toString());
		dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle(100);
		shop.countInput.setText("20");
		// 20 points show as 20.00 here and appear in the paid query as total_fee 2000, which is
		// hundredths of the shown price.
		assertTrue(AppHost.texts(shop.getWindow().getDecorView()).contains("20.00"));
		AppHost.find(shop.getWindow().getDecorView(), "购买").performClick();
		Customer_LiaoShop_Confirm confirm = (Customer_LiaoShop_Confirm) AppHost.next(shop);

		confirm.findViewById(R.id.pay_key).performClick();
		weChatAnswers(confirm);
		AlertDialog failed = dialog();
		// Before the payment is marked paid, WeChat's answer brings a failure dialog with a
		// general error.
		assertEquals("失败了,原因:一般错误", shadowOf(failed).getMessage().toString());

		// only a test's own call makes the WeChat stand-in pay
		com.tencent.mm.sdk.g.e.setPaid(true);
		// Accepting the failure dialog asks WeChat to pay again, which leads to the same entry
		// screen.
		failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		weChatAnswers(confirm);
		assertTrue(AppHost.runUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null));
		Intent query = shadowOf(confirm).peekNextStartedActivity();
		// The order query's JSON reaches the next screen in the resp_json extra.
		assertTrue(query.getStringExtra("resp_json").contains("\"points\":20,\"total_fee\":2000,\"trade_state\":\"SUCCESS\""));
		Customer_LiaoShop_Pay4Query paid = (Customer_LiaoShop_Pay4Query) AppHost.next(confirm);
		AppHost.idle(100);
		// A successful query shows its JSON in a JsonResultFragment; the failed query in the next
		// test shows a ResultFragment instead.
		assertTrue(paid.getSupportFragmentManager().findFragmentById(R.id.display_result) instanceof JsonResultFragment);
	}

	@Test
	public void aCancelledPayIsOnlyToldAndAFailedQueryShowsTheErrorPage() throws Exception {
		Customer_LiaoShop_buy shop = shop();
		shop.countInput.setText("20");
		AppHost.find(shop.getWindow().getDecorView(), "购买").performClick();
		Customer_LiaoShop_Confirm confirm = (Customer_LiaoShop_Confirm) AppHost.next(shop);
		// WeChat tells the app how the pay went: -2 the user cancelled
		AppHost.start(new Intent(confirm, WXPayEntryActivity.class).putExtra("errCode", -2));
		AppHost.back();
		assertTrue(AppHost.runUntil(() -> "您已取消了支付订单".equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
		// 0 for an order the shop doesn't know
		AppHost.start(new Intent(confirm, WXPayEntryActivity.class).putExtra("errCode", 0));
		AppHost.back();
		assertTrue(AppHost.runUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null));
		Customer_LiaoShop_Pay4Query failed = (Customer_LiaoShop_Pay4Query) AppHost.next(confirm);
		AppHost.idle(100);
		assertTrue(failed.getSupportFragmentManager().findFragmentById(R.id.display_result) instanceof ResultFragment);
	}

	@Test
	public void theCarPagesOpenSignedForTheAccountAndEachSignatureIsForItsTime() throws Exception {
		IndexUIActivity index = (IndexUIActivity) AppHost.startToIndex();
		AppHost.logIn(index, "10001", "123456");
		String[] urls = new String[2];
		String[] links = { "购买座驾", "配置座驾" };
		// Both car pages are opened from the same pop-up, 1.1 s apart.
		for (int i = 0; i < 2; i++) {
			index.loginButton.performClick();
			AppHost.tap(index.selfPopup.getContentView(), links[i]);
			Customer_CarsShow cars = (Customer_CarsShow) AppHost.next(index);
			urls[i] = shadowOf((WebView) cars.findViewById(R.id.car_show_web)).getLastLoadedUrl();
			AppHost.back();
			// the signature is made with the time to the second
			Thread.sleep(1100);
		}
		// Group 1 captures the pwd hash and group 2 the signStr, each 32 lowercase hex digits;
		// posttime has second precision.
		String signed = "http://127\\.0\\.0\\.1:\\d+/LoginVal\\.aspx\\?sid=10001&pwd=([0-9a-f]{32})&posttime=\\d{4}/\\d\\d/\\d\\d_\\d\\d:\\d\\d:\\d\\d&signStr=([0-9a-f]{32})&page=";
		assertTrue(urls[0], urls[0].matches(signed + "BuyCarApp\\.aspx"));
		assertTrue(urls[1], urls[1].matches(signed + "ConfCarApp\\.aspx"));
		// The account's pwd hash is the same in both URLs.
		assertEquals(urls[0].replaceAll(signed + ".*", "$1"), urls[1].replaceAll(signed + ".*", "$1"));
		// The signatures differ because the posttimes differ by at least a second.
		assertTrue(!urls[0].replaceAll(signed + ".*", "$2").equals(urls[1].replaceAll(signed + ".*", "$2")));
		// the server takes the signature: the page lists the cars for sale
		assertTrue(new String(new java.net.URL(urls[0]).openStream().readAllBytes(), "UTF-8").contains("永久28型自行车"));
	}
}
