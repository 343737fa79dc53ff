package com.galmero.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** What the app's tests share: saving a name, following started activities and waiting for work off the main thread. */
final class ChatTests {

	private ChatTests() {
	}

	static void saveName(String name) {
		// commit() writes before it returns, so an activity built right after already finds the
		// name under "UserName".
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("UserName", name).commit();
	}

	/** Starts the activity that the given one asked for, with its intent. */
	static <T extends Activity> T startNext(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		// If nothing was started, the intent is null and this throws instead of failing the
		// assertion.
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** A real image file, as a picker would hand one over. */
	static File photoFile(File folder) throws IOException {
		File photo = new File(folder, "me.png");
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("Images/italy.png")) {
			// Files.copy refuses an existing target, so this can run only once per folder.
			Files.copy(in, photo.toPath());
		}
		return photo;
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	/** Runs the main looper, moving its clock, until the condition holds or 15 seconds of real time pass. */
	static void idleUntil(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.getAsBoolean()) {
			// Real time bounds the wait, so a condition that is never met fails as "timed out"
			// rather than hanging.
			assertTrue("timed out", System.currentTimeMillis() < end);
			try {
				Thread.sleep(50);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
			// The sleep gives background threads time, and idling 250 ms runs delayed main-thread
			// work. 15 s of 50 ms sleeps is at most 300 passes, about 75 s of looper time.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
		}
	}
}
