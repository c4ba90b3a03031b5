/*
 * Checks the room's media paths against the ChatServer test server using Robolectric's audio and
 * camera shadows. The tests cover which mic's audio reaches the speaker, turning listening off,
 * how many times a refused microphone is tried, drawing a received video frame, and sending camera
 * frames while on the mic. The sound helper builds recognisable 2048-byte PCM blocks. The contains
 * helper searches everything played so far for one of those blocks, byte for byte.
 */
package com.drarozo.android.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;

import com.drarozo.android.AppHost;
import com.drarozo.android.overwrite.control.VideoDrawView;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.shadows.ShadowDialog;

import stub.server.ChatServer;

@RunWith(RobolectricTestRunner.class)
public class RoomMediaTest {

	/**
	 * Byte i is value + i % 7, so sound(10) repeats 10..16, sound(60) repeats 60..66 and
	 * sound(110) repeats 110..116; these ranges never overlap, so one block can't be found inside
	 * another's playback.
	 */
	private static byte[] sound(int value) {
		byte[] pcm = new byte[2048];
		for (int i = 0; i < pcm.length; i++)
			pcm[i] = (byte) (value + i % 7);
		return pcm;
	}

	/**
	 * ISO-8859-1 maps each byte value to exactly one char, which turns String.contains into a
	 * byte-sequence search over the captured playback.
	 */
	private static boolean contains(ByteArrayOutputStream played, byte[] pcm) {
		return new String(played.toByteArray(), java.nio.charset.StandardCharsets.ISO_8859_1)
				.contains(new String(pcm, java.nio.charset.StandardCharsets.ISO_8859_1));
	}

	@Test
	public void theFirstMicIsHeardTheSecondIsNotAndListeningCanBeTurnedOff() throws Exception {
		ByteArrayOutputStream played = new ByteArrayOutputStream();
		// Every buffer any AudioTrack writes is appended here, so later checks see all audio
		// played since this test began.
		ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
			synchronized (played) {
				played.write(data, 0, data.length);
			}
		});
		UIBuildActivity room = RoomChatMicTest.enter("10001", "123456", "8001");
		ChatServer.join("10004", "8001");
		ChatServer.takeMic("10002", true);
		// Waiting for the second mic's name makes sure 10004 is seated on the second mic before
		// either user's audio is sent.
		ChatServer.handMic("10002", "10004", 2);
		assertTrue(AppHost.runUntil(() -> "老王".equals(RoomChatMicTest.text(room, R.id.second_mic_name))));
		ChatServer.sendAudio("10002", sound(10));
		ChatServer.sendAudio("10004", sound(60));
		assertTrue(AppHost.runUntil(() -> contains(played, sound(10))));
		// This is checked only after the first mic's block has been heard, so the second mic's
		// block, sent at the same moment, has had the same chance to arrive.
		assertFalse(contains(played, sound(60)));

		// The listen button turns listening off, and the message of type 230 then carries items 0
		// and 1.
		room.findViewById(R.id.listen_button).performClick();
		assertTrue(AppHost.lastSent(230).contains("<ITEM>0</ITEM><ITEM>1</ITEM>"));
		// The idles before and after sending give the block time to arrive and play if it were
		// still being played.
		AppHost.idle(1500);
		ChatServer.sendAudio("10002", sound(110));
		AppHost.idle(1500);
		assertFalse(contains(played, sound(110)));
	}

	@Test
	public void onTheMicTheAppsVoiceGoesToTheServerAndARefusedMicrophoneIsTriedOnlyOnceMore() throws Exception {
		UIBuildActivity room = RoomChatMicTest.enter("10001", "123456", "8001");
		((CheckBox) room.findViewById(R.id.grab_mic_check)).performClick();
		// Grabbing the mic sends a 460 message that begins with the user id and an item of 1.
		assertTrue(AppHost.runUntil(() -> AppHost.lastSent(460).startsWith("<CMD><ID>460</ID><ITEM>10001</ITEM><ITEM>1</ITEM>")));

		UIBuildActivity refused = RoomChatMicTest.enter("10002", "654321", "8001");
		AtomicInteger tries = new AtomicInteger();
		// Every read throws, as a recorder with the permission refused would; tries counts each
		// attempt to read.
		ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
				tries.incrementAndGet();
				throw new IllegalStateException("no permission to record");
			}
		});
		((CheckBox) refused.findViewById(R.id.grab_mic_check)).performClick();
		// Two attempts means the first try and one retry; the extra 1000 ms idle below confirms
		// that no third attempt follows.
		assertTrue(AppHost.runUntil(() -> tries.get() == 2));
		assertTrue(RoomChatMicTest.tip(refused).contains("您的手机系统拒绝了录音的权限"));
		AppHost.idle(1000);
		assertEquals(2, tries.get());
	}

	@Test
	public void theFirstMicsVideoIsDrawnAndTheAppsCameraIsSentUntilItLeaves() throws Exception {
		UIBuildActivity room = RoomChatMicTest.enter("10001", "123456", "8001");
		// On entry the 240 message carries items 1,1, and after switching to page 1 it carries
		// 1,2, so its second item follows the video page (page 0 gives 1, page 1 gives 2).
		assertTrue(AppHost.lastSent(240).contains("<ITEM>1</ITEM><ITEM>1</ITEM>"));
		ChatServer.takeMic("10002", true);
		assertTrue(AppHost.runUntil(() -> "小红".equals(RoomChatMicTest.text(room, R.id.first_mic_name))));
		ChatServer.sendVideo("10002", 32, 24, new byte[] { (byte) 200, 30, 30, (byte) 255 });
		// The frame bitmap is a static field read by reflection (get(null)); a 32x24 bitmap shows
		// that the sent frame was decoded at its own size.
		Field frame = VideoDrawView.class.getDeclaredField("frameBitmap");
		frame.setAccessible(true);
		assertTrue(AppHost.runUntil(() -> {
			try {
				Bitmap drawn = (Bitmap) frame.get(null);
				return drawn != null && drawn.getWidth() == 32 && drawn.getHeight() == 24;
			} catch (IllegalAccessException e) {
				return false;
			}
		}));

		// the second page shows the second mic's video
		((ViewPager) room.findViewById(R.id.video_pager)).setCurrentItem(1);
		AppHost.idle(600);
		assertTrue(AppHost.lastSent(240).contains("<ITEM>1</ITEM><ITEM>2</ITEM>"));
		((ViewPager) room.findViewById(R.id.video_pager)).setCurrentItem(0);

		ChatServer.takeMic("10002", false);
		Thread.sleep(10000);
		((CheckBox) room.findViewById(R.id.grab_mic_check)).performClick();
		assertTrue(AppHost.runUntil(() -> "小明".equals(RoomChatMicTest.text(room, R.id.first_mic_name))));
		// This button sends a 620 message with an item of 1, after which the app's camera starts
		// previewing.
		room.findViewById(R.id.Img_Integralajudge).performClick();
		assertTrue(AppHost.lastSent(620).contains("<ITEM>1</ITEM>"));
		assertTrue(AppHost.runUntil(() -> room.camera != null && shadowOf(room.camera).isPreviewing()));
		// The buffer is sized as one NV21 preview frame, width*height*3/2; for example, a 320x240
		// preview would take 115200 bytes.
		shadowOf(room.camera).invokePreviewCallback(new byte[room.camera.getParameters().getPreviewSize().width
				* room.camera.getParameters().getPreviewSize().height * 3 / 2]);
		assertTrue(AppHost.runUntil(() -> AppHost.lastSent(470).startsWith("<CMD><ID>470</ID><ITEM>10001</ITEM>")));

		// leaving lets the camera go
		Camera camera = room.camera;
		room.findViewById(R.id.room_back).performClick();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle(200);
		assertTrue(shadowOf(camera).isReleased());
	}
}
