// Part of the stand-in chat server: its accounts, room groups, rooms and remarks, read from the
// plain data files in stubs/server (accounts.txt, groups.txt, rooms.txt, remarks.txt, gifts.txt,
// ads.txt; each
// says its fields at its top) and changed in memory as the app's commands act on them.
package stub.server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Directory {
	final Map<String, Account> accounts = new LinkedHashMap<String, Account>();
	final Map<String, Group> groups = new LinkedHashMap<String, Group>();
	final Map<String, Room> rooms = new LinkedHashMap<String, Room>();
	final Map<String, Gift> gifts = new LinkedHashMap<String, Gift>();
	/** the last gift sent on the server, as its gift notice: id, giver, room, receiver, gift */
	String[] lastGift;
	/** the nicknames guests took, by guest id */
	final Map<String, String> guestNames = new LinkedHashMap<String, String>();
	/** the ad messages of each side (1, 2), and the next to show */
	final Map<String, List<String[]>> ads = new LinkedHashMap<String, List<String[]>>();
	final Map<String, Integer> nextAd = new LinkedHashMap<String, Integer>();
	/** the shop's pay orders by prepay id: prepay id, trade number, account, points, fen, state */
	final Map<String, String[]> orders = new LinkedHashMap<String, String[]>();
	/** red packets not yet all grabbed, by id */
	final Map<String, RedPacket> redPackets = new LinkedHashMap<String, RedPacket>();
	int lastRedPacket;

	static final class Account {
		String id, password, nickname, email, mobile, qq, token, car, plate, show;
		int level, money, banned, vipLevel;
		/** the day (days since 1970) of the last share that was rewarded */
		long sharedOn = -1;
		/** seconds since 1970 until which the emoticons are paid for, 0 if never */
		long emoticonsUntil;
		List<String> favourites, manages, assists;
		/** 4000/4010: when the remarks last changed, and target id to remark */
		String remarksTick = "0";
		final Map<String, String> remarks = new LinkedHashMap<String, String>();
	}

	static final class Group {
		String id, name;
		int kind;
	}

	static final class Room {
		String id, name, group, status, password, declaration;
		int capacity, price, membersOnly, minVersion, carPrice, redName, micMode;
		List<String> kicked;
		/** seconds since 1970, or 0 when never punished */
		long punished;
		/** user ids of those in the room, in the order they came */
		final List<String> members = new ArrayList<String>();
		/** the room's operators, members who may not type or take the mic */
		final List<String> ops = new ArrayList<String>(), noTyping = new ArrayList<String>(), noMic = new ArrayList<String>();
		/** the owner's settings: mic time in seconds, public typing (1) and video (1) allowed */
		int micSeconds, publicTyping, video;
		/** the topic's id ("0" for none) and when it was set, in seconds since 1970 */
		String topic = "0";
		long topicSet;
		/** the mic holders ("" for none), since when the first holds it, the mic queue */
		String first = "", second = "";
		long firstSince;
		final List<String> queue = new ArrayList<String>();
	}

	static final class Gift {
		String id, name, kind;
		int price;
	}

	static final class RedPacket {
		String id, from;
		int type, count;
		/** the shares still to be grabbed, in fen, and who grabbed one */
		final List<Integer> shares = new ArrayList<Integer>();
		final List<String> grabbed = new ArrayList<String>();
	}

	Directory(File dir, long startSeconds, String[] roomSettings) {
		for (String[] f : read(new File(dir, "accounts.txt"))) {
			Account a = new Account();
			a.id = f[0];
			a.password = f[1];
			a.nickname = f[2];
			a.level = Integer.parseInt(f[3]);
			a.money = Integer.parseInt(f[4]);
			a.email = f[5];
			a.mobile = f[6];
			a.qq = f[7];
			a.token = f[8];
			a.banned = Integer.parseInt(f[9]);
			a.favourites = list(f[10]);
			a.manages = list(f[11]);
			a.assists = list(f[12]);
			a.emoticonsUntil = f[14].isEmpty() ? 0 : startSeconds + Long.parseLong(f[14]) * 86400;
			a.car = f[15].isEmpty() ? "0" : f[15];
			a.plate = f[16];
			a.show = f[17];
			a.vipLevel = Integer.parseInt(f[18]);
			accounts.put(a.id, a);
		}
		for (String[] f : read(new File(dir, "groups.txt"))) {
			Group g = new Group();
			g.id = f[0];
			g.kind = Integer.parseInt(f[1]);
			g.name = f[2];
			groups.put(g.id, g);
		}
		for (String[] f : read(new File(dir, "rooms.txt"))) {
			Room r = new Room();
			r.id = f[0];
			r.name = f[1];
			r.group = f[2];
			r.status = f[3];
			r.capacity = Integer.parseInt(f[4]);
			r.password = f[5];
			r.price = Integer.parseInt(f[6]);
			r.membersOnly = Integer.parseInt(f[7]);
			r.minVersion = Integer.parseInt(f[8]);
			r.kicked = list(f[9]);
			r.punished = f[10].isEmpty() ? 0 : startSeconds - Long.parseLong(f[10]) * 60;
			r.carPrice = f[11].isEmpty() ? 0 : Integer.parseInt(f[11]);
			r.redName = Integer.parseInt(f[12]);
			r.declaration = f[13] + "|*|999|1|NA";
			r.micMode = Integer.parseInt(f[14]);
			r.micSeconds = Integer.parseInt(roomSettings[0]);
			r.publicTyping = Integer.parseInt(roomSettings[1]);
			r.video = Integer.parseInt(roomSettings[2]);
			rooms.put(r.id, r);
		}
		for (String[] f : read(new File(dir, "ads.txt"))) {
			if (!ads.containsKey(f[0]))
				ads.put(f[0], new ArrayList<String[]>());
			ads.get(f[0]).add(f);
		}
		for (String[] f : read(new File(dir, "gifts.txt"))) {
			Gift g = new Gift();
			g.id = f[0];
			g.name = f[1];
			g.price = Integer.parseInt(f[2]);
			g.kind = f[3];
			gifts.put(g.id, g);
		}
		for (String[] f : read(new File(dir, "accounts.txt"))) {
			if (rooms.containsKey(f[13]))
				rooms.get(f[13]).members.add(f[0]);
		}
		for (String[] f : read(new File(dir, "remarks.txt"))) {
			Account a = accounts.get(f[0]);
			a.remarksTick = f[1];
			for (String remark : list(f[2]))
				a.remarks.put(remark.substring(0, remark.indexOf(':')), remark.substring(remark.indexOf(':') + 1));
		}
	}

	private static List<String[]> read(File file) {
		List<String[]> lines = new ArrayList<String[]>();
		try {
			for (String line : Files.readAllLines(file.toPath(), StandardCharsets.UTF_8)) {
				if (!line.startsWith("#") && !line.trim().isEmpty())
					lines.add(line.split("\\|", -1));
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return lines;
	}

	private static List<String> list(String field) {
		return field.isEmpty() ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(field.split(",")));
	}
}
