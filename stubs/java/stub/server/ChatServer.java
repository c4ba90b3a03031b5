// Stand-in for the chat server, which can't be had here; the app reaches it only through the
// native library's ask(), and the stand-in library hands each command to ask() below. Each
// command is answered from this server's own thread through LiaoNetCmd.reply, as the real
// library does, with replies computed from the request and the plain data files
// in stubs/server (server.properties, notice.xml). Their {http} stands for the stand-in HTTP
// server that starts with this one on 127.0.0.1.
package stub.server;

import com.drarozo.android.LiaoNetCmd;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ChatServer {
	private static final Pattern ID = Pattern.compile("<ID>(\\d+)</ID>");
	private static final Pattern ITEM = Pattern.compile("<ITEM>(.*?)</ITEM>|<ITEM/>", Pattern.DOTALL);

	static final File DIR = new File(System.getProperty("stub.server.dir", "stubs/server"));
	static final Properties config = new Properties();
	private static ExecutorService thread;
	static HttpStub http;
	/** Every command received, oldest first, for the host and tests to follow. */
	public static final List<String> received = new ArrayList<String>();

	/** Starts the chat server's thread and the HTTP stand-in; the native stand-in's first ask does too. */
	public static synchronized void start() {
		if (thread != null)
			return;
		try (Reader in = new InputStreamReader(new FileInputStream(new File(DIR, "server.properties")), StandardCharsets.UTF_8)) {
			config.load(in);
			http = new HttpStub(DIR);
		} catch (IOException e) {
			throw new IllegalStateException("stand-in server can't start", e);
		}
		thread = Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "chat-server");
			t.setDaemon(true);
			return t;
		});
	}

	/** Called by the stand-in native library for each command the app sends. */
	public static int ask(String xml, byte[] out) {
		start();
		Matcher id = ID.matcher(xml);
		if (!id.find())
			return -1;
		final int cmd = Integer.parseInt(id.group(1));
		final List<String> items = new ArrayList<String>();
		Matcher item = ITEM.matcher(xml.substring(id.end()));
		while (item.find())
			items.add(item.group(1) == null ? "" : item.group(1));
		synchronized (received) {
			received.add(xml);
		}
		thread.execute(() -> handle(cmd, items));
		return 0;
	}

	private static void handle(int cmd, List<String> items) {
		switch (cmd) {
		case 12:
			reply(13);
			// 0 result, 1/2/4 notice, gift and version XML, 6 ISP lookup, 7 ISP table,
			// 9 the client's address, 11 the update's web page
			reply(961, config.getProperty("start.result"), text("notice.xml"), text("gift.xml"), "", text("version.xml"), "",
					setting("isp.url"), config.getProperty("isp.table"), "", InetAddress.getLoopbackAddress().getHostAddress(), "",
					setting("download.url"));
			break;
		case 960:
			reply(961, "0", text("notice.xml"), text("gift.xml"), "", text("version.xml"));
			break;
		case 970:
			reply(971, "0");
			break;
		default:
			break;
		}
	}

	static String setting(String key) {
		return config.getProperty(key).replace("{http}", http.base());
	}

	/** A data file of stubs/server with {http} made the stand-in HTTP server's address. */
	static String text(String name) {
		try {
			return new String(Files.readAllBytes(new File(DIR, name).toPath()), StandardCharsets.UTF_8).replace("{http}", http.base());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Sends a reply: each item a String, or a List of Strings sent as one list item. */
	static void reply(int id, Object... items) {
		StringBuilder xml = new StringBuilder("<CMD><ID>").append(id).append("</ID>");
		for (Object item : items) {
			if (item instanceof List) {
				xml.append("<ITEM n=\"").append(((List<?>) item).size()).append("\">");
				for (Object v : (List<?>) item)
					xml.append("<V>").append(escape(String.valueOf(v))).append("</V>");
				xml.append("</ITEM>");
			} else {
				xml.append("<ITEM>").append(escape(item == null ? "" : item.toString())).append("</ITEM>");
			}
		}
		LiaoNetCmd.reply(xml.append("</CMD>").toString(), null, 0);
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
