// Part of the stand-in HTTP servers: the pay order and the pay query of the points shop, and
// the car pages (cars for sale, the account's car). An
// order is priced from the points asked for (server.properties' pay.fen.per.point); its query
// reports it paid once the WeChat pay stand-in has paid its prepay id, and then the points go
// to the account's balance on the chat server.
package stub.server;

import com.tencent.mm.sdk.g.e;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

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

	/** /pay?sid&pwd&posttime&signStr&point: a WeChat pay order for the points, or retcode 1. */
	static String order(Map<String, String> query) {
		synchronized (ChatServer.class) {
			int points;
			try {
				points = Integer.parseInt(query.get("point"));
			} catch (NumberFormatException e) {
				points = 0;
			}
			if (!ChatServer.data.accounts.containsKey(query.get("sid")) || points <= 0)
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

	/** /LoginVal.aspx?sid&pwd&posttime&signStr&page: the cars for sale, or the account's own car. */
	static String cars(Map<String, String> query) {
		synchronized (ChatServer.class) {
			Directory.Account a = ChatServer.data.accounts.get(query.get("sid"));
			StringBuilder page = new StringBuilder("<html><head><meta charset=\"utf-8\"></head><body>");
			if (a == null)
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
