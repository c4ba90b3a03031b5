// Stand-in for the chat server, which can't be had here; the app reaches it only through the
// native library's ask(), and the stand-in library hands each command to ask() below. Each
// command is answered from this server's own thread through LiaoNetCmd.reply, as the real
// library does, with replies computed from the request, the state of the app's session (its
// account or guest id, the room it is in) and the plain data files in stubs/server
// (server.properties, notice.xml, and the accounts, groups, rooms and remarks that Directory
// reads). Their {http} stands for the stand-in HTTP server that starts with this one on 127.0.0.1.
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
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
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
	public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

	static Directory data;
	/** The app's session: its account once logged in (else a guest id), and its room. */
	static Directory.Account user;
	private static String guestId;
	private static int guests;
	static Directory.Room room;
	/** the room whose password or entry price is being asked for */
	private static Directory.Room entering;
	private static int clientVersion;
	private static volatile boolean online = true;
	/** The version XML (version.xml, or the newer client published since) and the maintenance state. */
	static String version;
	private static boolean maintenance;
	/** The crash logs that clients have sent (10000), each kept when its MD5 is right. */
	public static final List<String> crashLogs = Collections.synchronizedList(new ArrayList<String>());

	/** Starts the chat server's thread and the HTTP stand-in; the native stand-in's first ask does too. */
	public static synchronized void start() {
		if (thread != null)
			return;
		try (Reader in = new InputStreamReader(new FileInputStream(new File(DIR, "server.properties")), StandardCharsets.UTF_8)) {
			config.load(in);
			http = new HttpStub(DIR);
			reset();
		} catch (IOException e) {
			throw new IllegalStateException("stand-in server can't start", e);
		}
		thread = Executors.newSingleThreadExecutor(r -> {
			Thread t = new Thread(r, "chat-server");
			t.setDaemon(true);
			return t;
		});
	}

	/** Reads the data files again and forgets the session and the commands received. */
	public static synchronized void reset() {
		received.clear();
		data = new Directory(DIR, System.currentTimeMillis() / 1000, config.getProperty("room.settings").split("\\|"));
		user = null;
		guestId = null;
		room = null;
		entering = null;
		clientVersion = 0;
		online = true;
		version = text("version.xml");
		maintenance = false;
		crashLogs.clear();
	}

	/** Offers a newer client from now on: its version code, name and size in KB (the version XML's VERSION). */
	public static synchronized void publishVersion(int code, String name, int kb) {
		version = version.replaceFirst("<VERSION>(<ITEM>[^<]*</ITEM>){3}",
				"<VERSION><ITEM>" + code + "</ITEM><ITEM>" + name + "</ITEM><ITEM>" + kb + "</ITEM>");
	}

	/** Under maintenance, the notice XML's TIP has state 1, and the start answers with it. */
	public static synchronized void setMaintenance(boolean on) {
		maintenance = on;
	}

	private static String notice() {
		return text("notice.xml").replace("<TIP state=\"0\"", "<TIP state=\"" + (maintenance ? 1 : 0) + "\"");
	}

	/** Off line, commands reach the server and get no answer, as when the network drops them. */
	public static void setOnline(boolean reachable) {
		online = reachable;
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
		received.add(xml);
		if (online)
			thread.execute(() -> handle(cmd, items, out));
		return 0;
	}

	private static synchronized void handle(int cmd, List<String> items, byte[] body) {
		switch (cmd) {
		case 12:
			reply(13);
			// 0 result, 1/2/4 notice, gift and version XML, 6 ISP lookup, 7 ISP table,
			// 9 the client's address, 11 the update's web page
			reply(961, config.getProperty("start.result"), notice(), text("gift.xml"), "", version, "",
					setting("isp.url"), config.getProperty("isp.table"), "", InetAddress.getLoopbackAddress().getHostAddress(), "",
					setting("download.url"));
			break;
		case 960:
			reply(961, "0", notice(), text("gift.xml"), "", version);
			break;
		case 970:
			clientVersion = Integer.parseInt(items.get(1));
			reply(971, "0");
			break;
		case 42:
			login(items);
			break;
		case 1130:
			reply(1131, user == null ? 2003 : 0, user == null ? "" : user.mobile, 0, user == null || user.token.isEmpty() ? 0 : 1);
			break;
		case 62:
			if (user == null)
				reply(61, 2003);
			else
				reply(61, 0, user.id, user.nickname, user.token.isEmpty() ? 0 : 1, user.email, "", user.mobile, user.qq, user.money, "", 0, 0, "");
			break;
		case 87:
			reply(86, user == null ? 2003 : 0, user == null ? new ArrayList<String>() : user.manages,
					user == null ? new ArrayList<String>() : user.assists);
			break;
		case 72:
			reply(71, user == null ? 2003 : 0);
			break;
		case 52:
			leave();
			user = null;
			reply(51, 0);
			break;
		case 95:
			reply(96, 0, items.get(0), groupsXml(Integer.parseInt(items.get(0))));
			break;
		case 97:
			reply(98, 0, items.get(0), roomsXml(items.get(0)));
			break;
		case 82:
			myRooms();
			break;
		case 92:
		case 93:
			favourite(cmd == 92, items.get(0));
			break;
		case 4000:
			remarks(items);
			break;
		case 32:
			enter(items.get(0));
			break;
		case 118:
			confirmEntry(items);
			break;
		case 160:
			leave();
			break;
		case 450:
			RoomService.chat(userId(), items);
			break;
		case 420:
			RoomService.grabMic(userId());
			break;
		case 440:
			RoomService.releaseMic(userId());
			break;
		case 530:
			RoomService.releaseSecondMic(userId());
			break;
		case 400:
			RoomService.handMic(userId(), items.get(0), Integer.parseInt(items.get(1)));
			break;
		case 320:
		case 330:
		case 340:
		case 350:
		case 360:
		case 370:
		case 380:
			RoomService.moderate(userId(), cmd, items);
			break;
		case 250:
			RoomService.rename(userId(), items.get(0));
			break;
		case 300:
		case 315:
		case 310:
		case 270:
		case 280:
		case 290:
			RoomService.setting(userId(), cmd, items);
			break;
		case 220:
			RoomService.queue(userId());
			break;
		case 390:
			RoomService.sendGift(userId(), items.get(0), items.get(1), Integer.parseInt(items.get(2)));
			break;
		case 1120:
			tokenCheck(items.get(1));
			break;
		case 910:
			RoomService.ad(userId(), items.get(0));
			break;
		case 10020:
			RoomService.topics(items.get(1));
			break;
		case 10022:
			RoomService.setTopic(userId(), items.get(1), items.get(2), items.get(3));
			break;
		case 972:
			share();
			break;
		case 460:
		case 470:
			RoomService.relay(userId(), cmd, body);
			break;
		case 230:
		case 240:
			reply(cmd + 1, 0, items.get(0), items.get(1));
			break;
		case 620:
			RoomService.push(room, 622, userId(), items.get(0));
			break;
		case 4015:
		case 4020:
			show(cmd, items.get(0));
			break;
		case 3430:
			RoomService.sendRedPacket(userId(), items);
			break;
		case 3433:
			RoomService.grabRedPacket(userId(), items.get(0));
			break;
		case 10000:
			// a crash log [MD5, "log", version name, 601] and its bytes
			if (body != null && items.get(0).equals(md5(body)))
				crashLogs.add(new String(body, StandardCharsets.UTF_8));
			break;
		case 4010:
			if (user != null && user.id.equals(items.get(0))) {
				user.remarksTick = items.get(1);
				if ("2".equals(items.get(2)))
					user.remarks.put(items.get(3), items.get(4));
				else
					user.remarks.remove(items.get(3));
			}
			reply(4011, user == null ? 2003 : 0, "");
			break;
		default:
			break;
		}
	}

	private static void login(List<String> items) {
		Directory.Account account = data.accounts.get(items.get(0));
		int code = 0;
		if (Integer.parseInt(items.get(3)) < Integer.parseInt(config.getProperty("client.min")))
			code = 2007;
		else if (account == null || !account.password.equals(items.get(1)))
			code = 133;
		if (code == 0) {
			leave();
			user = account;
			clientVersion = Integer.parseInt(items.get(3));
		}
		reply(41, code, items.get(0), "", 0, code == 0 && !account.token.isEmpty() ? 1 : 0, 0);
	}

	/** 96: the groups of one kind; kind 1 are those that hold the account's favourite rooms */
	private static String groupsXml(int kind) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Favor>");
		for (Directory.Group group : data.groups.values()) {
			boolean favourite = false;
			for (Directory.Room r : data.rooms.values())
				favourite |= user != null && r.group.equals(group.id) && user.favourites.contains(r.id);
			if (kind == 1 ? favourite : group.kind == kind)
				xml.append("<Item id=\"").append(group.id).append("\">").append(group.name).append("</Item>");
		}
		return xml.append("</Favor>").toString();
	}

	/** 98: the rooms of a group, with their online counts, car prices and punishments */
	private static String roomsXml(String groupId) {
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Room>");
		for (Directory.Room r : data.rooms.values()) {
			if (!r.group.equals(groupId))
				continue;
			xml.append("<Item id=\"").append(r.id).append("\" state=\"").append(state(r))
					.append("\" carprice=\"").append(r.carPrice).append("\" redname=\"").append(r.redName).append('"');
			if (r.punished != 0)
				xml.append(" punishtime=\"").append(r.punished).append('"');
			xml.append('>').append(r.name).append("</Item>");
		}
		return xml.append("</Room>").toString();
	}

	private static String state(Directory.Room r) {
		return "(" + r.members.size() + "/" + r.capacity + ")";
	}

	/** 81: the account's favourite rooms as "id,name(state)" */
	private static void myRooms() {
		if (user == null) {
			reply(81, 2003);
			return;
		}
		List<Object> items = new ArrayList<Object>();
		items.add(0);
		for (String id : user.favourites) {
			Directory.Room r = data.rooms.get(id);
			items.add(r.id + "," + r.name + state(r));
		}
		reply(81, items.toArray());
	}

	/** 92 adds a favourite room (reply 91), 93 removes one (reply 94); 1: no such room */
	private static void favourite(boolean add, String roomId) {
		int code = 0;
		if (user == null)
			code = 2003;
		else if (!data.rooms.containsKey(roomId) || add == user.favourites.contains(roomId))
			code = 1;
		else if (add)
			user.favourites.add(roomId);
		else
			user.favourites.remove(roomId);
		if (add)
			reply(91, code);
		else
			reply(94, code, roomId);
	}

	/** 4001: the account's remarks, sent when the app's copy (its tick) differs from the server's */
	private static void remarks(List<String> items) {
		if (user == null || !user.id.equals(items.get(0))) {
			reply(4001, 2003, items.get(0), 0, "", "");
		} else if (user.remarks.isEmpty() || user.remarksTick.equals(items.get(1))) {
			reply(4001, 0, user.id, 0, "", "");
		} else {
			StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><DRAROZO><CONTACT id=\"")
					.append(user.id).append("\" tick=\"").append(user.remarksTick).append("\">");
			for (String target : user.remarks.keySet())
				xml.append("<ITEM id=\"").append(target).append("\" memo=\"").append(user.remarks.get(target)).append("\"/>");
			reply(4001, 0, user.id, 1, "", xml.append("</CONTACT></DRAROZO>").toString());
		}
	}

	/** 1120 [user, token, -]: 1121 [0, ""] opens the gifts when the token is the account's, else [1, why] */
	private static void tokenCheck(String token) {
		if (user != null && !user.token.isEmpty() && user.token.equals(token))
			reply(1121, 0, "");
		else
			reply(1121, 1, "令牌密码错误");
	}

	/**
	 * 972 [user]: a share of the room, rewarded once a day: 973 [0, 0] with the reward paid, [0,
	 * 10] when today's was paid already, [2003, -] for a guest.
	 */
	private static void share() {
		long today = System.currentTimeMillis() / 86400000L;
		if (user == null) {
			reply(973, 2003, "");
		} else if (user.sharedOn == today) {
			reply(973, 0, 10);
		} else {
			user.sharedOn = today;
			user.money += Integer.parseInt(config.getProperty("share.reward"));
			reply(973, 0, 0);
		}
	}

	/**
	 * A member's show picture (stubs/server/show): 4015 [user, 99] asks for its type and MD5
	 * (4016 [0, user, 1, MD5, 0, -]), 4020 [user, 99] for the file (4021 [0, user, 1, MD5] and
	 * the bytes).
	 */
	private static void show(int cmd, String userId) {
		Directory.Account a = data.accounts.get(userId);
		if (a == null || a.show.isEmpty())
			return;
		try {
			byte[] picture = Files.readAllBytes(new File(DIR, "show/" + a.show).toPath());
			if (cmd == 4015)
				reply(4016, 0, userId, 1, md5(picture), 0, "");
			else
				replyWith(picture, 4021, 0, userId, 1, md5(picture));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String md5(byte[] bytes) {
		try {
			StringBuilder md5 = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(bytes))
				md5.append(String.format("%02x", b));
			return md5.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static String userId() {
		if (user != null)
			return user.id;
		if (guestId == null)
			guestId = String.valueOf(900000 + ++guests);
		return guestId;
	}

	/**
	 * 31 [code, user id, -, nickname, level, n, a, b]: code 0 admits, or asks for the password
	 * (n 1, a the hint) or the entry price (n 2, a the price, b a note); else the refusal: 1 full,
	 * 3 kicked, 4 banned, 5 no such room or closed, 6 busy, 7 client too old, 2003 members only.
	 */
	private static void enter(String roomId) {
		leave();
		Directory.Room r = data.rooms.get(roomId);
		String id = userId();
		String nickname = RoomService.nickname(id);
		int level = r == null ? 0 : RoomService.level(r, id);
		int code = 0;
		if (r == null || "closed".equals(r.status))
			code = 5;
		else if (clientVersion < r.minVersion)
			code = 7;
		else if ("busy".equals(r.status))
			code = 6;
		else if (user != null && user.banned == 1)
			code = 4;
		else if (r.kicked.contains(id))
			code = 3;
		else if (r.members.size() >= r.capacity)
			code = 1;
		else if (user == null && (r.membersOnly == 1 || r.price > 0))
			code = 2003;
		if (code != 0) {
			reply(31, code, id, "", nickname, level, 0);
			return;
		}
		entering = r;
		if (!r.password.isEmpty())
			reply(31, 0, id, "", nickname, level, 1, "该房间已加锁,请输入房间密码");
		else if (r.price > 0)
			reply(31, 0, id, "", nickname, level, 2, yuan(r.price), "您的余额为" + yuan(user.money));
		else {
			reply(31, 0, id, "", nickname, level, 0);
			admit();
		}
	}

	private static String yuan(int fen) {
		return String.format("%d.%02d元", fen / 100, fen % 100);
	}

	/**
	 * 119 answers 118: [0, password] or [1, -] to pay; 8 wrong password, 9 balance too low. A
	 * priced room charges its price on either, once the password (if any) matches.
	 */
	private static void confirmEntry(List<String> items) {
		Directory.Room r = entering;
		int code = 0;
		if (r == null)
			code = 5;
		else if ("0".equals(items.get(0)) && !r.password.equals(items.get(1)))
			code = 8;
		else if (r.price > 0 && user == null)
			code = 2003;
		else if (r.price > 0 && user.money < r.price)
			code = 9;
		else if (r.price > 0)
			user.money -= r.price;
		reply(119, code, "", "");
		if (code == 0)
			admit();
	}

	/** The lock state of a room with a password, as the room screen reads it. */
	static final int LOCKED = 404;

	/** The room's settings (181), its members' records (132), then its state (109). */
	private static void admit() {
		Directory.Room r = entering;
		entering = null;
		room = r;
		r.members.add(userId());
		List<Object> settings = new ArrayList<Object>();
		settings.addAll(Arrays.asList(r.id, r.id, r.name, r.declaration, r.password.isEmpty() ? 0 : LOCKED, "", "", r.micMode));
		settings.addAll(Arrays.asList(config.getProperty("room.settings").split("\\|", -1)));
		settings.set(17, r.capacity);
		settings.set(18, r.capacity);
		settings.set(5, r.first);
		settings.set(6, r.second);
		settings.set(8, r.micSeconds);
		settings.set(9, r.publicTyping);
		settings.set(10, r.video);
		reply(181, settings.toArray());
		List<Object> records = new ArrayList<Object>();
		for (String member : r.members)
			records.add(record(r, member));
		reply(132, records.toArray());
		reply(109, r.id, "", r.name, r.declaration, r.members.size(), r.capacity, r.first, r.micMode, r.password.isEmpty() ? 0 : LOCKED);
	}

	/**
	 * A member as UserListManager reads one: 27 fields, id, nickname, registered and level first,
	 * whether the member may type and take the mic 7th and 8th, whether there is a show picture
	 * 15th, the emoticons' end 18th, the VIP level 21st, the car's plate, id, owned ids and entry
	 * banner flags last.
	 */
	static String record(Directory.Room r, String id) {
		Directory.Account a = data.accounts.get(id);
		String car = a == null ? "0" : a.car;
		int banner = "0".equals(car) ? 0 : 1;
		return id + "," + RoomService.nickname(id) + "," + (a == null ? 0 : 1) + "," + RoomService.level(r, id) + ",0,0,"
				+ (r.noTyping.contains(id) ? 0 : 1) + "," + (r.noMic.contains(id) ? 0 : 1) + ",,0,0,0,0,0,"
				+ (a == null || a.show.isEmpty() ? 0 : 1) + ",0,," + (a == null ? 0 : a.emoticonsUntil) + ",0,601," + (a == null ? 0 : a.vipLevel) + ",0,"
				+ (a == null ? "" : a.plate) + "," + car + "," + (banner == 1 ? car : "") + "," + banner + "," + banner;
	}

	private static void leave() {
		RoomService.leave(userId());
		room = null;
		entering = null;
	}

	/** Runs a member's action on the server's thread, as its commands run. */
	private static void act(Runnable action) {
		thread.execute(() -> {
			synchronized (ChatServer.class) {
				action.run();
			}
		});
	}

	/** Another member comes into a room, as the app's commands would make it. */
	public static void join(String userId, String roomId) {
		act(() -> RoomService.join(userId, data.rooms.get(roomId)));
	}

	/** Another member leaves its room. */
	public static void leave(String userId) {
		act(() -> RoomService.leave(userId));
	}

	/** Another member says something to its room, or to one member (target, "" for all). */
	public static void speak(String userId, String text, String target) {
		act(() -> RoomService.chat(userId, Arrays.asList("".equals(target) ? "0" : "1", text, userId, target)));
	}

	/** Another member takes the first mic (or its place in the mic queue), or gives it up. */
	public static void takeMic(String userId, boolean take) {
		act(() -> {
			if (take)
				RoomService.grabMic(userId);
			else
				RoomService.releaseMic(userId);
		});
	}

	/** Another member sends a gift to one member, or to all managers (1) or registered members (2). */
	public static void sendGift(String userId, String receiver, String giftId, int to) {
		act(() -> RoomService.sendGift(userId, receiver, giftId, to));
	}

	/** Another member sends a red packet: 10 same shares of fen each, or 20 fen shared by luck. */
	public static void sendRedPacket(String userId, int type, int fen, int count, String greeting) {
		act(() -> RoomService.sendRedPacket(userId, Arrays.asList(String.valueOf(type), "0", "", String.valueOf(fen),
				String.valueOf(count), greeting)));
	}

	/** Another member grabs a share of a red packet. */
	public static void grabRedPacket(String userId, String id) {
		act(() -> RoomService.grabRedPacket(userId, id));
	}

	/** Another member on a mic speaks: 16-bit PCM, stereo at 22050 Hz. */
	public static void sendAudio(String userId, byte[] pcm) {
		act(() -> RoomService.relay(userId, 460, pcm));
	}

	/** Another member on a mic sends a video frame of this size. */
	public static void sendVideo(String userId, int width, int height, byte[] frame) {
		act(() -> RoomService.relay(userId, 470, frame, width, height));
	}

	/** An operator hands the first (1) or second (2) mic to a member. */
	public static void handMic(String userId, String target, int slot) {
		act(() -> RoomService.handMic(userId, target, slot));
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
		replyWith(null, id, items);
	}

	/** Sends a reply with a binary body after its items (a file, a media frame), as the library does. */
	static void replyWith(byte[] body, int id, Object... items) {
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
		LiaoNetCmd.reply(xml.append("</CMD>").toString(), body, body == null ? 0 : body.length);
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
