// Part of the stand-in chat server: what happens inside a room. Each command acts for a sender,
// the app's user or another member whom a test or the start example moves (ChatServer.join,
// speak, ...), on the room's state: its members, mic holders and queue, red packets and topic.
// A change is pushed to the app while it is in that room.
package stub.server;

import java.util.ArrayList;
import java.util.List;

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
		push(r, 132, ChatServer.record(userId));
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
		if (!"".equals(r.first) && !sender.equals(r.first) && now - r.firstSince < micSeconds() * 1000L) {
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
		if (r == null || !r.members.contains(target))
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

	static int micSeconds() {
		return Integer.parseInt(ChatServer.config.getProperty("room.settings").split("\\|")[0]);
	}
}
