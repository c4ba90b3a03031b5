// Part of the stand-in chat server: what happens inside a room. Each command acts for a sender,
// the app's user or another member whom a test or the start example moves (ChatServer.join,
// speak, ...), on the room's state: its members, mic holders and queue, red packets and topic.
// A change is pushed to the app while it is in that room.
package stub.server;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class RoomService {

	/** The room a user is in, or null. */
	static Directory.Room roomOf(String userId) {
		for (Directory.Room r : ChatServer.data.rooms.values())
			if (r.members.contains(userId))
				return r;
		return null;
	}

	/** Sends a push to the app when it is in this room. */
	static void push(Directory.Room r, int id, Object... items) {
		if (r != null && r == ChatServer.room)
			ChatServer.reply(id, items);
	}

	/** Sends a reply to the sender when the sender is the app's user. */
	static void answer(String sender, int id, Object... items) {
		if (sender.equals(ChatServer.userId()) && ChatServer.room != null)
			ChatServer.reply(id, items);
	}

	static void join(String userId, Directory.Room r) {
		leave(userId);
		r.members.add(userId);
		push(r, 132, ChatServer.record(r, userId));
	}

	static void leave(String userId) {
		Directory.Room r = roomOf(userId);
		if (r == null)
			return;
		r.members.remove(userId);
		r.queue.remove(userId);
		if (userId.equals(r.first)) {
			r.first = "";
			push(r, 442, userId);
		}
		if (userId.equals(r.second))
			r.second = "";
		if (!userId.equals(ChatServer.userId()))
			push(r, 133, userId);
	}

	/** 450 [0 public | 1 private, text, sender, target]: 452 [type, text, target, speaker] */
	static void chat(String sender, List<String> items) {
		Directory.Room r = roomOf(sender);
		if (r == null)
			return;
		if ("1".equals(items.get(0))) {
			if (items.get(3).equals(ChatServer.userId()))
				push(r, 452, 1, items.get(1), items.get(3), sender);
		} else {
			push(r, 452, 0, items.get(1), "", sender);
		}
	}

	/**
	 * 420: in grab and OP rooms the first mic is taken when it is free or its time is over (422 to
	 * the sender, 430 to the room), else refused (421); in queue rooms the sender joins the queue
	 * (422 to the room), the head of which holds the first mic.
	 */
	static void grabMic(String sender) {
		Directory.Room r = roomOf(sender);
		if (r == null)
			return;
		if (r.micMode == 1) {
			if (!r.queue.contains(sender)) {
				r.queue.add(sender);
				r.first = r.queue.get(0);
				push(r, 422, sender);
			}
			return;
		}
		long now = System.currentTimeMillis();
		if (!"".equals(r.first) && !sender.equals(r.first) && now - r.firstSince < r.micSeconds * 1000L) {
			answer(sender, 421, 1);
			return;
		}
		r.first = sender;
		r.firstSince = now;
		answer(sender, 422, sender);
		push(r, 430, sender);
	}

	/** 440: the first mic (or the sender's place in the queue) is given up: 442 to the room */
	static void releaseMic(String sender) {
		Directory.Room r = roomOf(sender);
		if (r == null || !(sender.equals(r.first) || r.queue.contains(sender)))
			return;
		r.queue.remove(sender);
		r.first = r.micMode == 1 && !r.queue.isEmpty() ? r.queue.get(0) : "";
		r.firstSince = System.currentTimeMillis();
		push(r, 442, sender);
	}

	/** 530: the second mic is given up: 532 to the room */
	static void releaseSecondMic(String sender) {
		Directory.Room r = roomOf(sender);
		if (r != null && sender.equals(r.second)) {
			r.second = "";
			push(r, 532);
		}
	}

	/** 400 [target, 1|2]: an operator hands the first or the second mic to a member: 402, and 666 for the second */
	static void handMic(String sender, String target, int slot) {
		Directory.Room r = roomOf(sender);
		if (r == null || !above(r, sender, target) && !sender.equals(target))
			return;
		if (slot == 2) {
			r.second = target;
		} else {
			r.queue.remove(target);
			r.queue.add(0, target);
			r.first = target;
			r.firstSince = System.currentTimeMillis();
		}
		push(r, 402, sender, target, slot);
		if (slot == 2)
			push(r, 666, target);
	}

	/** 220: the mic queue, 221 */
	static void queue(String sender) {
		Directory.Room r = roomOf(sender);
		if (r != null)
			answer(sender, 221, new ArrayList<Object>(r.queue).toArray());
	}


	static String nickname(String userId) {
		Directory.Account a = ChatServer.data.accounts.get(userId);
		if (a != null)
			return a.nickname;
		return ChatServer.data.guestNames.containsKey(userId) ? ChatServer.data.guestNames.get(userId) : "游客" + userId;
	}

	/**
	 * A member's level in a room: the owner (60) of a room the account manages, a vice owner (50)
	 * of one it assists, an operator there (30) at least, else the account's; 0 for a guest.
	 */
	static int level(Directory.Room r, String userId) {
		Directory.Account a = ChatServer.data.accounts.get(userId);
		int level = a == null ? 0 : a.level;
		if (a != null && a.manages.contains(r.id))
			level = Math.max(60, level);
		else if (a != null && a.assists.contains(r.id))
			level = Math.max(50, level);
		return r.ops.contains(userId) ? Math.max(30, level) : level;
	}

	/** A limit of the red packets in notice.xml's REDPACKET element. */
	static int redPacketLimit(String name) {
		Matcher m = Pattern.compile("<REDPACKET[^>]* " + name + "=\"(\\d+)\"").matcher(ChatServer.text("notice.xml"));
		return m.find() ? Integer.parseInt(m.group(1)) : 0;
	}

	/**
	 * 3430 [10 same shares | 20 shares by luck, 1 with a token, the token, fen, count, greeting]:
	 * 3431 [0 or 3121 amount (also above the balance), 3122 count, 3123 no token, 3124 fewer fen
	 * than shares], and 3432 to the room. A normal packet's amount is one share, and the sender pays a
	 * fifth more on top; a lucky packet's amount is all the sender pays, four fifths of it shared.
	 */
	static void sendRedPacket(String sender, List<String> items) {
		Directory.Room r = roomOf(sender);
		Directory.Account a = ChatServer.data.accounts.get(sender);
		if (r == null || a == null)
			return;
		int type = Integer.parseInt(items.get(0));
		int amount = Integer.parseInt(items.get(3));
		int count = Integer.parseInt(items.get(4));
		int cost = type == 10 ? (amount * count * 5 + 3) / 4 : amount;
		int shared = type == 10 ? amount * count : amount * 4 / 5;
		int code = 0;
		if (amount <= 0)
			code = 3121;
		else if (count < redPacketLimit("min_count") || count > redPacketLimit("max_count"))
			code = 3122;
		else if ("1".equals(items.get(1)) && items.get(2).isEmpty())
			code = 3123;
		else if (shared < count)
			code = 3124;
		else if (a.money < cost)
			code = 3121;
		answer(sender, 3431, code);
		if (code != 0)
			return;
		a.money -= cost;
		Directory.RedPacket packet = new Directory.RedPacket();
		packet.id = String.valueOf(++ChatServer.data.lastRedPacket);
		packet.from = sender;
		packet.type = type;
		packet.count = count;
		Random luck = new Random();
		int left = shared;
		for (int i = count; i > 0; i--) {
			int share = type == 10 || i == 1 ? left / i : 1 + luck.nextInt(left - i + 1);
			packet.shares.add(share);
			left -= share;
		}
		ChatServer.data.redPackets.put(packet.id, packet);
		push(r, 3432, type, items.get(1), amount, count, items.get(5), packet.id, sender, nickname(sender));
	}

	/**
	 * 3433 [id, type, -]: the next share to the grabber, 3434 [0] and 3435 [fen, count, shares
	 * left, id, from, from's name, grabber, grabber's name] to the room; 3434 [3125] when none is
	 * left or the grabber had one already.
	 */
	static void grabRedPacket(String sender, String id) {
		Directory.RedPacket packet = ChatServer.data.redPackets.get(id);
		Directory.Account a = ChatServer.data.accounts.get(sender);
		if (packet == null || packet.shares.isEmpty() || packet.grabbed.contains(sender) || a == null) {
			answer(sender, 3434, 3125);
			return;
		}
		int share = packet.shares.remove(0);
		packet.grabbed.add(sender);
		a.money += share;
		answer(sender, 3434, 0);
		push(roomOf(sender), 3435, share, packet.count, packet.shares.size(), id, packet.from, nickname(packet.from), sender, nickname(sender));
	}

	static String money(int fen) {
		return String.format("%d.%02d", fen / 100, fen % 100);
	}

	/**
	 * 390 [receiver, gift, 0 one member | 1 all managers | 2 all registered members]: 391 [0, or
	 * 147 balance short, 156 no such gift or receiver, 3005 a car for a guest] to the sender; 392 to
	 * the room for a gift to one member, 393 for one to many, who share its price.
	 */
	static void sendGift(String sender, String receiver, String giftId, int to) {
		Directory.Room r = roomOf(sender);
		Directory.Account a = ChatServer.data.accounts.get(sender);
		Directory.Gift gift = ChatServer.data.gifts.get(giftId);
		if (r == null || a == null)
			return;
		List<String> receivers = new ArrayList<String>();
		for (String member : r.members) {
			Directory.Account m = ChatServer.data.accounts.get(member);
			boolean manager = m != null && (m.manages.contains(r.id) || m.assists.contains(r.id));
			if (to == 0 ? member.equals(receiver) : !member.equals(sender) && m != null && (to == 2 || manager))
				receivers.add(member);
		}
		int code = 0;
		if (gift == null || receivers.isEmpty() || "all".equals(gift.kind) != (to != 0))
			code = 156;
		else if ("car".equals(gift.kind) && !ChatServer.data.accounts.containsKey(receiver))
			code = 3005;
		else if (a.money < gift.price)
			code = 147;
		answer(sender, 391, code);
		if (code != 0)
			return;
		a.money -= gift.price;
		if (to == 0) {
			push(r, 392, sender, receiver, giftId, gift.name, money(gift.price), 1, 0, "", "", 0, 0, "", "", 0);
		} else {
			int share = gift.price / receivers.size();
			for (String member : receivers)
				ChatServer.data.accounts.get(member).money += share;
			boolean app = receivers.contains(ChatServer.userId());
			push(r, 393, sender, 1, gift.name, money(gift.price), to, app ? 1 : 0, money(app ? share : 0));
		}
		ChatServer.data.lastGift = new String[] { giftId, nickname(sender), r.name, to == 0 ? nickname(receiver) : "", gift.name };
	}

	/** 910 [side]: 911 [side, style, seconds, text, font, link], the side's messages in turn */
	static void ad(String sender, String side) {
		List<String[]> ads = ChatServer.data.ads.get(side);
		if (ads == null)
			return;
		int next = ChatServer.data.nextAd.containsKey(side) ? ChatServer.data.nextAd.get(side) : 0;
		ChatServer.data.nextAd.put(side, (next + 1) % ads.size());
		String[] ad = ads.get(next);
		answer(sender, 911, (Object[]) ad);
	}

	/** 10020 [user, room, 0]: 10021 [0, "id,topic;...", the room's topic or "0", when it was set] */
	static void topics(String roomId) {
		Directory.Room r = ChatServer.data.rooms.get(roomId);
		if (r == null)
			return;
		StringBuilder topics = new StringBuilder();
		for (String topic : ChatServer.config.getProperty("room.topics").split(","))
			topics.append(topics.length() == 0 ? "" : ";").append(topic.replace(':', ','));
		ChatServer.reply(10021, 0, topics, r.topic, r.topicSet);
	}

	/** 10022 [user, room, topic id, topic]: the room's topic, 10024 [0, user, topic] to the room */
	static void setTopic(String sender, String roomId, String topic, String name) {
		Directory.Room r = ChatServer.data.rooms.get(roomId);
		if (r == null)
			return;
		r.topic = topic;
		r.topicSet = System.currentTimeMillis() / 1000;
		push(r, 10024, 0, sender, name);
	}

	/** Whether the sender may act on the target: a manager (30) or more, above the target's level. */
	static boolean above(Directory.Room r, String sender, String target) {
		return r.members.contains(target) && level(r, sender) >= 30 && level(r, sender) > level(r, target);
	}

	/**
	 * The card's commands on a member X, each refused (nothing changes) unless the sender is above
	 * X: 320 [X, 0 out of the mic queue | 1 a place up] (322), 330 [X, reason] puts X out (332),
	 * 340 / 350 [X, 1 | 0] allows or forbids typing / the mic (342 / 352, and X's record), 360 [X,
	 * nickname] (362), 370 [X, 0 | 1 | 2, 1, reason] bars X for a short, middle or long time
	 * (372), 380 [X, 1 | 0] makes X an operator or not (382, and X's record).
	 */
	static void moderate(String sender, int cmd, List<String> items) {
		Directory.Room r = roomOf(sender);
		String target = items.get(0);
		if (r == null || !above(r, sender, target))
			return;
		String value = items.get(1);
		switch (cmd) {
		case 320:
			int place = r.queue.indexOf(target);
			if (place < 0)
				return;
			r.queue.remove(target);
			if ("1".equals(value))
				r.queue.add(Math.max(0, place - 1), target);
			r.first = r.queue.isEmpty() ? "" : r.queue.get(0);
			push(r, 322, sender, target, value);
			break;
		case 330:
			push(r, 332, sender, target, value);
			r.kicked.add(target);
			leave(target);
			break;
		case 340:
		case 350:
			List<String> forbidden = cmd == 340 ? r.noTyping : r.noMic;
			forbidden.remove(target);
			if ("0".equals(value))
				forbidden.add(target);
			push(r, cmd + 2, sender, target, value);
			push(r, 132, ChatServer.record(r, target));
			break;
		case 360:
			if (ChatServer.data.accounts.containsKey(target))
				ChatServer.data.accounts.get(target).nickname = value;
			else
				ChatServer.data.guestNames.put(target, value);
			push(r, 362, sender, target, value);
			break;
		case 370:
			String hours = ChatServer.config.getProperty("room.bar.hours").split(",")[Integer.parseInt(value)];
			push(r, 372, sender, target, value, hours, items.get(3));
			r.kicked.add(target);
			leave(target);
			break;
		case 380:
			r.ops.remove(target);
			if ("1".equals(value))
				r.ops.add(target);
			push(r, 382, sender, target, value);
			push(r, 132, ChatServer.record(r, target));
			break;
		default:
			break;
		}
	}

	/** 250 [nickname]: the sender's own new nickname, 252 [user, nickname] to the room */
	static void rename(String sender, String nickname) {
		if (ChatServer.data.accounts.containsKey(sender))
			ChatServer.data.accounts.get(sender).nickname = nickname;
		else
			ChatServer.data.guestNames.put(sender, nickname);
		push(roomOf(sender), 252, sender, nickname);
	}

	/**
	 * The owner's settings, for a vice owner (50) or more: 300 [0|1] public typing (302), 315 [0|1,
	 * 0] video (317), 310 [1, password] / [0, -] lock (312), 270 [seconds] mic time (272, or 271
	 * [165] above an hour), 280 [declaration] (282), 290 [0 grab | 1 queue | 2 OP] mic mode (292).
	 */
	static void setting(String sender, int cmd, List<String> items) {
		Directory.Room r = roomOf(sender);
		if (r == null || level(r, sender) < 50)
			return;
		String value = items.get(0);
		switch (cmd) {
		case 300:
			r.publicTyping = Integer.parseInt(value);
			push(r, 302, sender, value);
			break;
		case 315:
			r.video = Integer.parseInt(value);
			push(r, 317, sender, value, 0);
			break;
		case 310:
			r.password = "1".equals(value) ? items.get(1) : "";
			push(r, 312, sender, value);
			break;
		case 270:
			if (Integer.parseInt(value) > 3600) {
				answer(sender, 271, 165);
				return;
			}
			r.micSeconds = Integer.parseInt(value);
			push(r, 272, sender, value);
			break;
		case 280:
			r.declaration = value;
			push(r, 282, sender, value);
			break;
		case 290:
			r.micMode = Integer.parseInt(value);
			r.queue.clear();
			push(r, 292, sender, value);
			break;
		default:
			break;
		}
	}

	/**
	 * A mic holder's audio (460) or video (470) to the others in the room, with the header the
	 * receivers decode: 460 [user, 1 (the format), -, 22050 (the rate), 2 (channels)]; 470 [user,
	 * its mic (1 | 2), width, -, -, height, -, -, -, -, left, top, -, -, -, -, hd].
	 */
	static void relay(String sender, int cmd, byte[] body, int... size) {
		Directory.Room r = roomOf(sender);
		if (r == null || body == null || sender.equals(ChatServer.userId()) || !sender.equals(r.first) && !sender.equals(r.second))
			return;
		if (r != ChatServer.room)
			return;
		if (cmd == 460)
			ChatServer.replyWith(body, 460, sender, 1, 0, 22050, 2);
		else
			ChatServer.replyWith(body, 470, sender, sender.equals(r.first) ? 1 : 2, size[0], 0, 0, size[1], 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
	}
}
