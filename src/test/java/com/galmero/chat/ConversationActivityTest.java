/*
 * Drives ConversationActivity under Robolectric through its Country and Room extras, checking chat
 * lines that arrive one by one, sending and refusing messages, the emoji popup and the banner.
 * Each test stores its activity in the field so that leave() can press back after it. The tests
 * show that back, and also a full pause, stop and destroy, cancel the adapter's worker that
 * delivers the lines. Lines and images that appear over time are awaited with ChatTests.idleUntil,
 * which runs the main looper.
 */
package com.galmero.chat;

import static com.galmero.chat.ChatTests.idleUntil;
import static com.galmero.chat.ChatTests.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ConversationActivityTest {

	/** The chat lines of Munich, the second room of the second country, in the order of index.xml. */
	private static final String[] MUNICH = { "Marco:\n Anyone going to the Oktoberfest?", "Anna:\n Every year!", "Claire:\n Me too, for the first time." };

	private ConversationActivity activity;

	/**
	 * Built through setup(), so the activity is already created, started and resumed when it is
	 * returned.
	 */
	static ConversationActivity open(int country, int room) {
		return controller(country, room).get();
	}

	private static ActivityController<ConversationActivity> controller(int country, int room) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConversationActivity.class).putExtra("Country", country).putExtra("Room", room);
		return Robolectric.buildActivity(ConversationActivity.class, intent).setup();
	}

	/**
	 * Pressing back cancels the adapter's worker, as the first test checks, so no worker is left
	 * running once a test ends.
	 */
	@After
	public void leave() {
		activity.onBackPressed();
	}

	@Test
	public void linesArriveOneByOneAndASentMessageIsOwn() {
		// Indices are zero-based, so country 1, room 1 is Munich; only one line is there at first,
		// and it is MUNICH[rand].
		activity = open(1, 1);
		ListView list = activity.findViewById(R.id.conversationList);
		RowAdapter adapter = (RowAdapter) list.getAdapter();
		assertEquals(1, adapter.getCount());
		View first = adapter.getView(0, null, list);
		assertEquals(MUNICH[adapter.rand], text(first.findViewById(R.id.row_text)));
		ImageView flag = first.findViewById(R.id.avatarImg);
		idleUntil(() -> flag.getDrawable() != null);

		// The next line is the one after rand, wrapping round: with rand 2 the first line is
		// Claire's and the second Marco's, at index (2 + 1) % 3 = 0.
		idleUntil(() -> adapter.getCount() == 2);
		assertEquals(MUNICH[(adapter.rand + 1) % 3], text(adapter.getView(1, null, list).findViewById(R.id.row_text)));

		EditText message = activity.findViewById(R.id.messageET);
		message.setText("Hola!");
		activity.findViewById(R.id.sendButton).performClick();
		assertEquals(3, adapter.getCount());
		View own = adapter.getView(2, null, list);
		assertEquals("Hola!", text(own.findViewById(R.id.row_text)));
		// The user's own row gets the blank avatar when no photo is saved, and the field is
		// emptied after sending.
		assertEquals(R.drawable.img_blank, shadowOf(((ImageView) own.findViewById(R.id.avatarImg)).getDrawable()).getCreatedFromResId());
		assertEquals("", message.getText().toString());

		// The field is now empty, so sending shows the toast and adds no row.
		activity.findViewById(R.id.sendButton).performClick();
		assertEquals(activity.getString(R.string.cant_send_empty_msg), ShadowToast.getTextOfLatestToast());
		assertEquals(3, adapter.getCount());

		activity.onBackPressed();
		assertTrue(adapter.worker.isCancelled());
	}

	@Test
	public void leavingWithoutBackStopsTheLinesToo() {
		ActivityController<ConversationActivity> controller = controller(0, 0);
		activity = controller.get();
		RowAdapter adapter = (RowAdapter) ((ListView) activity.findViewById(R.id.conversationList)).getAdapter();
		controller.pause().stop().destroy();
		assertTrue(adapter.worker.isCancelled());
	}

	@Test
	public void emojiKeyboardPutsAnEmojiAtTheCursorAndItsBackspaceTakesItOut() {
		activity = open(0, 0);
		EditText message = activity.findViewById(R.id.messageET);
		message.setText("ab");
		// The cursor sits between a and b, so the emoji must land in the middle rather than at the
		// end.
		message.setSelection(1);

		activity.findViewById(R.id.iconsImg).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		ViewGroup keys = (ViewGroup) popup.getContentView();
		String emoji = ((TextView) keys.getChildAt(0)).getText().toString();

		// The first key is an emoji and the last is backspace, which must take out the whole emoji
		// before the cursor even though it may be two chars long.
		keys.getChildAt(0).performClick();
		assertEquals("a" + emoji + "b", message.getText().toString());
		keys.getChildAt(keys.getChildCount() - 1).performClick();
		assertEquals("ab", message.getText().toString());
	}

	@Test
	public void bannerIsAddedOnceLoaded() {
		activity = open(0, 0);
		LinearLayout adLayout = activity.findViewById(R.id.adLayout);
		// The banner's load completes as a message on the main looper, so the view is added only
		// after idling.
		idleUntil(() -> adLayout.getChildCount() == 1);
		assertTrue(adLayout.getChildAt(0) instanceof AdView);
	}
}
