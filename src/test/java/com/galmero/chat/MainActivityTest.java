/*
 * Tests MainActivity: the country list with its flags and the saved name, the name dialog shown
 * when no name is saved, and picking a profile photo through a GET_CONTENT image picker. The name
 * and photo live in default shared preferences under UserName and UserPhoto, which a later start
 * reads back. Flags, photos and the banner arrive asynchronously, so the tests wait on them with
 * ChatTests.idleUntil.
 */
package com.galmero.chat;

import static com.galmero.chat.ChatTests.idleUntil;
import static com.galmero.chat.ChatTests.saveName;
import static com.galmero.chat.ChatTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Holds the copied photo file for the pick test and is removed after each test.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void mainScreenShowsTheCountriesWithFlagsAndTheSavedName() {
		// Saved before the activity is built, so it opens without the name dialog.
		saveName("Lucia");
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

		assertNull(ShadowDialog.getLatestDialog());
		assertEquals("Lucia", text(activity.findViewById(R.id.userName)));
		ListView countries = activity.findViewById(R.id.countriesList);
		// Two countries; Germany is index 1, the one RoomsActivityTest taps.
		assertEquals(2, countries.getAdapter().getCount());
		View row = countries.getAdapter().getView(1, null, countries);
		assertEquals("Germany", text(row.findViewById(R.id.row_text)));
		ImageView flag = row.findViewById(R.id.avatarImg);
		idleUntil(() -> flag.getDrawable() != null);
		LinearLayout adLayout = activity.findViewById(R.id.adLayout);
		idleUntil(() -> adLayout.getChildCount() == 1);
	}

	@Test
	public void nameDialogRefusesAShortNameAndSavesALongerOne() {
		// No name is saved here, so the name dialog is open right after setup.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		EditText input = dialog.findViewById(R.id.userNameET);
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);

		// Refused with the name_error toast, the dialog left open and nothing saved; the tests
		// show only this name refused and Ana accepted, not where the rule's line lies.
		input.setText(" a b ");
		dialog.findViewById(R.id.ok_dialog_btn).performClick();
		assertEquals(activity.getString(R.string.name_error), ShadowToast.getTextOfLatestToast());
		assertTrue(dialog.isShowing());
		assertFalse(prefs.contains("UserName"));

		input.setText("Ana");
		dialog.findViewById(R.id.ok_dialog_btn).performClick();
		assertFalse(dialog.isShowing());
		assertEquals("Ana", prefs.getString("UserName", null));
		assertEquals("Ana", text(activity.findViewById(R.id.userName)));
		// The banner is expected to be in place right after saving, with no idling.
		assertEquals(1, ((LinearLayout) activity.findViewById(R.id.adLayout)).getChildCount());
	}

	@Test
	public void pickedPhotoIsSavedAndShownAndACancelledPickChangesNothing() throws IOException {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		ImageView dialogPhoto = ShadowDialog.getLatestDialog().findViewById(R.id.userPhoto);

		dialogPhoto.performClick();
		Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
		assertEquals("image/*", picker.getType());
		// A cancelled pick with no data leaves UserPhoto unset.
		shadowOf(activity).receiveResult(picker, Activity.RESULT_CANCELED, null);
		assertFalse(prefs.contains("UserPhoto"));

		File photo = ChatTests.photoFile(folder.getRoot());
		dialogPhoto.performClick();
		picker = shadowOf(activity).getNextStartedActivityForResult().intent;
		// A file: Uri, so the stored path is that Uri's path, which equals the file's own path.
		shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertEquals(photo.getPath(), prefs.getString("UserPhoto", null));
		ImageView userPhoto = activity.findViewById(R.id.userPhoto);
		// The photo must show both on the screen and in the dialog.
		idleUntil(() -> isLoadedPhoto(userPhoto) && isLoadedPhoto(dialogPhoto));

		// A fresh start reads UserPhoto back and loads it without a new pick.
		MainActivity nextStart = Robolectric.buildActivity(MainActivity.class).setup().get();
		ImageView nextPhoto = nextStart.findViewById(R.id.userPhoto);
		idleUntil(() -> isLoadedPhoto(nextPhoto));
	}

	/** Picasso's image, resized to 100 by 100, rather than the layout's placeholder. */
	private static boolean isLoadedPhoto(ImageView view) {
		return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 100;
	}
}
