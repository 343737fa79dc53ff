/*
 * Follows a tap in MainActivity's country list to RoomsActivity, and a tap in its room list to the
 * intent that would open ConversationActivity.
 */
package com.galmero.chat;

import static com.galmero.chat.ChatTests.idleUntil;
import static com.galmero.chat.ChatTests.saveName;
import static com.galmero.chat.ChatTests.startNext;
import static com.galmero.chat.ChatTests.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoomsActivityTest {

	@Test
	public void tappedCountryShowsItsRoomsAndARoomOpensItsConversation() {
		// A saved name keeps the name dialog from opening first.
		saveName("Lucia");
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf((ListView) main.findViewById(R.id.countriesList)).performItemClick(1);
		// startNext checks the started class and builds RoomsActivity from that intent, so the
		// activity sees the tapped country.
		RoomsActivity activity = startNext(main, RoomsActivity.class);

		ListView rooms = activity.findViewById(R.id.roomsList);
		assertEquals(2, rooms.getAdapter().getCount());
		assertEquals("Berlin", text(rooms.getAdapter().getView(0, null, rooms).findViewById(R.id.row_text)));
		View munich = rooms.getAdapter().getView(1, null, rooms);
		assertEquals("Munich", text(munich.findViewById(R.id.row_text)));
		ImageView flag = munich.findViewById(R.id.avatarImg);
		idleUntil(() -> flag.getDrawable() != null);

		// Tapping Munich gives Country 1 and Room 1, the indices ConversationActivityTest opens;
		// the default of -1 would reveal a missing extra.
		shadowOf(rooms).performItemClick(1);
		Intent conversation = shadowOf(activity).getNextStartedActivity();
		assertEquals(ConversationActivity.class.getName(), conversation.getComponent().getClassName());
		assertEquals(1, conversation.getIntExtra("Country", -1));
		assertEquals(1, conversation.getIntExtra("Room", -1));
	}
}
