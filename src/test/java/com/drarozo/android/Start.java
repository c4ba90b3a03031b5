package com.drarozo.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drarozo.android.listener.BaseCallback;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import stub.server.ChatServer;

/**
 * The README's start, not a test: the host's part of running the app as Android does. It
 * installs the native libraries, starts the stand-in servers, launches the MAIN/LAUNCHER
 * Activity and prints each screen it reaches (Activity and visible texts), saving a PNG of it
 * under target/screens. The start ends at the library check's refusal; then, as a try behind
 * that check, Logo_Loading sends its request 12 and the app goes on to the index screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void run() throws Exception {
		AppHost.installNativeLibraries();
		ChatServer.start();
		Activity logo = AppHost.launch();
		AppHost.runUntil(() -> ShadowDialog.getLatestDialog() != null);
		show(logo, "1-start");

		ShadowDialog.getLatestDialog().dismiss();
		AppHost.sendStartRequest((BaseCallback) logo);
		AppHost.runUntil(() -> shadowOf(logo).peekNextStartedActivity() != null);
		Activity index = AppHost.start(shadowOf(logo).getNextStartedActivity());
		AppHost.runUntil(() -> ChatServer.received.size() > 2);
		show(index, "2-index");
	}

	private static void show(Activity activity, String name) throws Exception {
		Dialog dialog = ShadowDialog.getLatestDialog();
		View window = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
				: activity.getWindow().getDecorView();
		StringBuilder texts = new StringBuilder();
		collectTexts(activity.getWindow().getDecorView(), texts);
		if (window != activity.getWindow().getDecorView())
			collectTexts(window, texts.append(" | dialog:"));
		System.out.println("== screen " + name + ": " + activity.getClass().getSimpleName() + texts);

		View root = activity.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		root.draw(canvas);
		if (window != root) {
			canvas.translate((root.getWidth() - window.getWidth()) / 2f, (root.getHeight() - window.getHeight()) / 2f);
			window.draw(canvas);
		}
		File file = new File("target/screens/" + name + ".png");
		file.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("   saved " + file);
	}

	private static void collectTexts(View view, StringBuilder texts) {
		if (!view.isShown())
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			texts.append(" [").append(((TextView) view).getText()).append(']');
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
	}
}
