package com.drarozo.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.drarozo.android.project.po.CommandSender;
import com.drarozo.android.project.po.SlotTable;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** The host's part, as Android does it: installs the app's native libraries, launches, runs the looper. */
public final class AppHost {
	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** Places the stand-in native libraries where the app looks for them: <data dir>/lib. */
	public static void installNativeLibraries() throws Exception {
		File lib = new File(context().getApplicationInfo().dataDir, "lib");
		lib.mkdirs();
		for (File so : new File(System.getProperty("java.library.path")).listFiles())
			Files.copy(so.toPath(), new File(lib, so.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
	}

	/** Starts the Activity that the app's MAIN/LAUNCHER intent names. */
	@SuppressWarnings("unchecked")
	public static Activity launch() throws Exception {
		Intent intent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
		return start(intent);
	}

	@SuppressWarnings("unchecked")
	public static Activity start(Intent intent) throws Exception {
		Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Runs the main looper until the condition holds, for at most ten seconds. */
	public static boolean runUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean())
				return true;
			Thread.sleep(20);
		}
		return false;
	}

	/** Sends request 12 as Logo_Loading's network check does once the library check has passed. */
	public static void sendStartRequest(com.drarozo.android.listener.BaseCallback logo) {
		SlotTable table = new SlotTable();
		table.setSize(12);
		table.setSlots(new Object[]{0, android.os.Build.VERSION.SDK_INT, ""});
		CommandSender.sendRequest(logo, 1, table);
	}
}
