package com.drarozo.android.project;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.drarozo.android.AppHost;
import com.drarozo.android.listener.BaseCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {

	private static Intent link(String roomId) {
		// setClass aims the intent straight at EmptyActivity, so no intent-filter lookup is
		// involved.
		return new Intent(Intent.ACTION_VIEW, Uri.parse("drarozo://room?roomid=" + roomId + "&usrid=10002&other=share"))
				.setClass(AppHost.context(), EmptyActivity.class);
	}

	/** Where the link's screen goes, by the name of the Activity it starts. */
	private static String route(Activity from) {
		// getShortClassName gives the name relative to the package, such as
		// .project.IndexUIActivity.
		return shadowOf(from).peekNextStartedActivity().getComponent().getShortClassName();
	}

	@Test
	public void onAColdStartALinkOpensTheSplashThenTheIndexEntersItsRoom() throws Exception {
		Activity empty = AppHost.launch(link("8001"));
		assertTrue(empty.isFinishing());
		Activity logo = AppHost.next(empty);
		assertTrue(logo instanceof Logo_Loading);
		AppHost.sendStartRequest((BaseCallback) logo);
		assertTrue(AppHost.runUntil(() -> shadowOf(logo).peekNextStartedActivity() != null));
		Activity index = AppHost.next(logo);

		assertTrue(AppHost.runUntil(() -> shadowOf(index).peekNextStartedActivity() != null));
		Activity entry = AppHost.next(index);
		assertEquals("8001", ((Loading_Activity) entry).roomId);
		assertTrue(AppHost.runUntil(() -> shadowOf(entry).peekNextStartedActivity() != null));
		assertTrue(AppHost.next(entry) instanceof UIBuildActivity);
		assertTrue(AppHost.lastSent(32).contains("8001"));
	}

	@Test
	public void onAWarmStartALinkOpensTheIndexOrTheRoomTheAppIsIn() throws Exception {
		Activity index = AppHost.startToIndex();
		assertEquals(".project.IndexUIActivity", route(AppHost.start(link("8002"))));

		// Entering 8001 directly through Loading_Activity puts the app in a room without going
		// through a link.
		Activity entry = AppHost.start(new Intent(index, Loading_Activity.class).putExtra("roomId", "8001"));
		assertTrue(AppHost.runUntil(() -> shadowOf(entry).peekNextStartedActivity() != null));
		AppHost.next(entry);
		assertEquals(".project.UIBuildActivity", route(AppHost.start(link("8002"))));
	}
}
