/*
 * Tests PrivateConversationActivity as reached from a room and as started on its own with Name and
 * Image extras. In Munich, tapping another user's line opens a popup menu whose private chat item
 * starts a private chat with that user, while the user's own line opens no menu.
 */
package com.galmero.chat;

import static com.galmero.chat.ChatTests.idleUntil;
import static com.galmero.chat.ChatTests.startNext;
import static com.galmero.chat.ChatTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupMenu;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PrivateConversationActivityTest {

	/** The users of Munich's chat lines, in the order of index.xml. */
	private static final String[] MUNICH_USERS = { "Marco", "Anna", "Claire" };

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void anotherUsersLineOpensAPrivateChatWhereTheUserSendsWithTheirPhoto() throws IOException {
		String photo = ChatTests.photoFile(folder.getRoot()).getPath();
		// Saves a photo for the user before the room opens, so the rows the user sends can show
		// it.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("UserPhoto", photo).commit();
		ConversationActivity room = ConversationActivityTest.open(1, 1);
		try {
			ListView list = room.findViewById(R.id.conversationList);
			RowAdapter adapter = (RowAdapter) list.getAdapter();
			((EditText) room.findViewById(R.id.messageET)).setText("Hi all");
			room.findViewById(R.id.sendButton).performClick();
			// Idles only 100ms, so row 1 is expected to be the user's own message rather than a
			// second chat line.
			shadowOf(room.getMainLooper()).idleFor(Duration.ofMillis(100));

			shadowOf(list).performItemClick(1);
			assertNull(ShadowPopupMenu.getLatestPopupMenu());
			shadowOf(list).performItemClick(0);
			PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
			MenuItem item = menu.getMenu().findItem(R.id.private_chat_item);
			assertEquals(room.getString(R.string.private_chat_text), item.getTitle().toString());
			// The menu's listener is called directly with the item, as a tap on it would.
			shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);

			PrivateConversationActivity activity = startNext(room, PrivateConversationActivity.class);
			// Row 0 was the first line, MUNICH[rand], so the contact is that line's user: with
			// rand 1 it is Anna.
			assertEquals(MUNICH_USERS[adapter.rand], text(activity.findViewById(R.id.contactName)));
			ImageView contactPhoto = activity.findViewById(R.id.contactPhoto);
			idleUntil(() -> contactPhoto.getDrawable() != null);

			ListView chat = activity.findViewById(R.id.conversationList);
			activity.findViewById(R.id.sendButton).performClick();
			assertEquals(activity.getString(R.string.cant_send_empty_msg), ShadowToast.getTextOfLatestToast());
			// An empty message is refused with a toast and leaves the private chat empty.
			assertEquals(0, chat.getAdapter().getCount());
			((EditText) activity.findViewById(R.id.messageET)).setText("Hallo!");
			activity.findViewById(R.id.sendButton).performClick();
			assertEquals(1, chat.getAdapter().getCount());
			ImageView avatar = chat.getAdapter().getView(0, null, chat).findViewById(R.id.avatarImg);
			// The user's sent row is expected to get an avatar image, here from the saved photo
			// file.
			idleUntil(() -> avatar.getDrawable() != null);
		} finally {
			// Pressing back on the room cancels its line worker even when an assertion above
			// fails.
			room.onBackPressed();
		}
	}

	@Test
	public void contactLeavesAfterAFewSeconds() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivateConversationActivity.class).putExtra("Name", "Claire").putExtra("Image", "france.png");
		PrivateConversationActivity activity = Robolectric.buildActivity(PrivateConversationActivity.class, intent).setup().get();
		String left = "Claire " + activity.getString(R.string.left_conversation);
		assertFalse(ShadowToast.showedToast(left));
		// idleUntil allows at most 15 s of real time, about 300 rounds of a 50ms sleep that each
		// move the clock 250ms, so up to roughly 75 s of looper time.
		idleUntil(() -> ShadowToast.showedToast(left));
	}
}
