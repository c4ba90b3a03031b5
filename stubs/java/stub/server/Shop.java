// Part of the stand-in HTTP servers: the pay order and the pay query of the points shop, and
// the car pages (cars for sale, the account's car), the order and the pages only for a URL
// signed as UrlSigner signs it. An order is priced from the points asked for (server.properties'
// pay.fen.per.point); its query reports it paid once the WeChat pay stand-in has paid its
// prepay id, and then the points go to the account's balance on the chat server.
package stub.server;

import com.drarozo.android.project.net.Codec;
import com.tencent.mm.sdk.g.e;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.codec.digest.DigestUtils;

final class Shop {

	static Map<String, String> query(String raw) {
		Map<String, String> query = new HashMap<String, String>();
		if (raw != null)
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		return query;
	}

	/**
	 * Whether the query is signed for its account as UrlSigner signs it: pwd made from the
	 * account's password, and signStr over sid, pwd and posttime, each with the key it shares
	 * with the app.
	 */
	static boolean signed(Map<String, String> query) {
		Directory.Account a = ChatServer.data.accounts.get(query.get("sid"));
		if (a == null)
			return false;
		String pwd = DigestUtils.md5Hex(a.password + new String(Codec.decode("63662a2e2d2340736b75653837636b6c".toCharArray())));
		pwd = DigestUtils.md5Hex(pwd.substring(8, pwd.length() - 8));
		String sign = DigestUtils.md5Hex(a.id + pwd + query.get("posttime")
				+ new String(Codec.decode("3536373861736632383734393238616c6b77716f".toCharArray())));
		return pwd.equals(query.get("pwd")) && sign.equals(query.get("signStr"));
	}

	/** /pay?sid&pwd&posttime&signStr&point: a WeChat pay order for the points, or retcode 1. */
	static String order(Map<String, String> query) {
		synchronized (ChatServer.class) {
			int points;
			try {
				points = Integer.parseInt(query.get("point"));
			} catch (NumberFormatException e) {
				points = 0;
			}
			if (!signed(query) || points <= 0)
				return "{\"retcode\":1,\"retmsg\":\"无效的订单\"}";
			String[] order = { "wx" + UUID.randomUUID().toString().replace("-", ""), "LS" + System.currentTimeMillis(), query.get("sid"),
					String.valueOf(points), String.valueOf(points * Integer.parseInt(ChatServer.config.getProperty("pay.fen.per.point"))),
					"" };
			ChatServer.data.orders.put(order[0], order);
			String nonce = UUID.randomUUID().toString().substring(0, 8);
			return "{\"retcode\":0,\"retmsg\":\"ok\",\"appid\":\"wxstandin\",\"partnerid\":\"1000\",\"prepayid\":\"" + order[0]
					+ "\",\"noncestr\":\"" + nonce + "\",\"timestamp\":\"" + System.currentTimeMillis() / 1000 + "\",\"package\":\"Sign=WXPay\","
					+ "\"sign\":\"" + Integer.toHexString((order[0] + nonce).hashCode()) + "\",\"out_trade_no\":\"" + order[1] + "\"}";
		}
	}

	/** /payquery?prepayid&out_trade_no&...: the order's state, errcode 1 for no such order. */
	static String state(Map<String, String> query) {
		synchronized (ChatServer.class) {
			String[] order = ChatServer.data.orders.get(query.get("prepayid"));
			if (order == null || !order[1].equals(query.get("out_trade_no")))
				return "{\"errcode\":1,\"errmsg\":\"订单不存在\"}";
			if ("".equals(order[5]) && e.paidOrders.contains(order[0])) {
				order[5] = "SUCCESS";
				ChatServer.data.accounts.get(order[2]).money += Integer.parseInt(order[3]) * 100;
			}
			return "{\"errcode\":0,\"order_info\":{\"out_trade_no\":\"" + order[1] + "\",\"points\":" + order[3] + ",\"total_fee\":"
					+ order[4] + ",\"trade_state\":\"" + ("".equals(order[5]) ? "NOTPAY" : order[5]) + "\"}}";
		}
	}

	/** /LoginVal.aspx?sid&pwd&posttime&signStr&page: the cars for sale, or the account's own car, when signed. */
	static String cars(Map<String, String> query) {
		synchronized (ChatServer.class) {
			Directory.Account a = ChatServer.data.accounts.get(query.get("sid"));
			StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
			if (!signed(query))
				return page.append("请先登录</body></html>").toString();
			if ("BuyCarApp.aspx".equals(query.get("page"))) {
				for (Directory.Gift gift : ChatServer.data.gifts.values())
					if ("car".equals(gift.kind))
						page.append("<p>").append(gift.name).append(' ').append(RoomService.money(gift.price)).append("</p>");
			} else {
				Directory.Gift car = ChatServer.data.gifts.get(String.valueOf(1000 + Integer.parseInt(a.car)));
				page.append("<p>").append(car == null ? "还没有座驾" : car.name + " " + a.plate).append("</p>");
			}
			return page.append("</body></html>").toString();
		}
	}
}
