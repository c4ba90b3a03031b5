// Stand-in for the HTTP servers the app reaches (maintenance text, ISP lookup, gift notices, pay
// order and query, update and VM files): one server on 127.0.0.1 that answers GET /name with the
// file stubs/server/http/name, and 404 where there is none. The ISP lookup, /isp.htm, answers the
// ISP of the asking address (server.properties' isp.address.<prefix>) in GB2312; the gift
// notice, /giftnotice.htm, the last gift sent on the chat server; /pay and /payquery are the
// shop's and /LoginVal.aspx the car pages (Shop); /update/<channel>/liaoclient_<name>_<channel>.apk
// is the client package that the chat server's version XML offers, of the size it gives.
package stub.server;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class HttpStub {
	private final HttpServer server;

	HttpStub(File dir) throws IOException {
		final File root = new File(dir, "http");
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", exchange -> {
			File file = new File(root, exchange.getRequestURI().getPath());
			byte[] body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
			if ("/isp.htm".equals(exchange.getRequestURI().getPath()))
				body = isp(exchange.getRemoteAddress().getAddress().getHostAddress()).getBytes("GB2312");
			if ("/giftnotice.htm".equals(exchange.getRequestURI().getPath()))
				body = giftNotice().getBytes(StandardCharsets.UTF_8);
			if ("/pay".equals(exchange.getRequestURI().getPath()))
				body = Shop.order(Shop.query(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
			if ("/LoginVal.aspx".equals(exchange.getRequestURI().getPath()))
				body = Shop.cars(Shop.query(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
			if (exchange.getRequestURI().getPath().startsWith("/update/"))
				body = updatePackage(exchange.getRequestURI().getPath());
			if ("/payquery".equals(exchange.getRequestURI().getPath()))
				body = Shop.state(Shop.query(exchange.getRequestURI().getRawQuery())).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
			if (body != null)
				try (OutputStream out = exchange.getResponseBody()) {
					out.write(body);
				}
			exchange.close();
		});
		server.setExecutor(null);
		server.start();
	}

	/** The last gift sent on the chat server, as the gift notice. */
	private static String giftNotice() {
		synchronized (ChatServer.class) {
			String[] gift = ChatServer.data.lastGift;
			if (gift == null)
				return "<Notice/>";
			return "<Notice><Item gift_id=\"" + gift[0] + "\">type10=0&amp;name10=" + gift[1] + "&amp;room10=" + gift[2]
					+ "&amp;item10=&amp;name20=" + gift[3] + "&amp;item20=" + gift[4] + "&amp;say10=</Item></Notice>";
		}
	}

	/** The package of the client that the version XML offers, when the path names it; else null. */
	private static byte[] updatePackage(String path) {
		synchronized (ChatServer.class) {
			Matcher offer = Pattern.compile("<VERSION><ITEM>[^<]*</ITEM><ITEM>([^<]*)</ITEM><ITEM>(\\d+)</ITEM>").matcher(ChatServer.version);
			Matcher asked = Pattern.compile("/update/([^/]+)/liaoclient_(.+)_\\1\\.apk").matcher(path);
			if (!offer.find() || !asked.matches() || !asked.group(2).equals(offer.group(1).toLowerCase()))
				return null;
			return new byte[Integer.parseInt(offer.group(2)) * 1024];
		}
	}

	private static String isp(String address) {
		String isp = "";
		for (String key : ChatServer.config.stringPropertyNames()) {
			if (key.startsWith("isp.address.") && address.startsWith(key.substring(12)))
				isp = ChatServer.config.getProperty(key);
		}
		return isp;
	}

	String base() {
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}
}
