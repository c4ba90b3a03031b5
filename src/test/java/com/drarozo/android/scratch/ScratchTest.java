package com.drarozo.android.scratch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.drarozo.android.AppHost;
import com.drarozo.android.project.Loading_Activity;
import com.drarozo.android.project.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.ChatServer;

@RunWith(RobolectricTestRunner.class)
public class ScratchTest {
	@Test
	public void scratch() throws Exception {
		Activity index = AppHost.startToIndex();
		AppHost.logIn(index, "10001", "123456");
		Activity entry = AppHost.start(new Intent(AppHost.context(), Loading_Activity.class).putExtra("roomId", "8001"));
		AppHost.runUntil(() -> shadowOf(entry).peekNextStartedActivity() != null);
		Activity room = AppHost.next(entry);
		AppHost.idle(1000);
		System.out.println("ROOM0 " + AppHost.texts(room.getWindow().getDecorView()).replace("\n", "⏎"));
		int n = ChatServer.received.size();
		((EditText) room.findViewById(2131296409)).setText("大家好");
		room.findViewById(2131296408).performClick();
		AppHost.idle(1500);
		System.out.println("ROOM1 " + AppHost.texts(room.getWindow().getDecorView()).replace("\n", "⏎"));
		ChatServer.speak("10002", "欢迎小明", "");
		ChatServer.speak("10002", "悄悄话", "10001");
		AppHost.idle(1500);
		System.out.println("ROOM2 " + AppHost.texts(room.getWindow().getDecorView()).replace("\n", "⏎"));
		ChatServer.join("10004", "8001");
		ChatServer.takeMic("10002", true);
		AppHost.idle(4000);
		System.out.println("ROOM3 " + AppHost.texts(room.getWindow().getDecorView()).replace("\n", "⏎"));
		room.findViewById(2131296736).performClick();
		AppHost.idle(1500);
		System.out.println("ROOM4 " + AppHost.texts(room.getWindow().getDecorView()).replace("\n", "⏎"));
		ChatServer.takeMic("10002", false); Thread.sleep(9000);
		AppHost.idle(500);
		room.findViewById(2131296736).performClick();
		AppHost.idle(1500);
		System.out.println("ROOM5 " + AppHost.texts(room.getWindow().getDecorView()).replace("\n", "⏎"));
		System.out.println("SENT " + ChatServer.received.subList(n, ChatServer.received.size()));
	}
}
