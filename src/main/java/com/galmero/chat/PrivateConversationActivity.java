/*
 * A one-to-one chat with a contact whose name and image file name come in the "Name" and "Image"
 * extras. Its list adapter runs in "private" mode. Messages sent are stored in the adapter's
 * userMap under its current count, which is then raised. Emoji insertion, backspace and keyboard
 * handling work the same way as in the room screen. A background thread shows, after a wait, that
 * the contact has gone.
 */
package com.galmero.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import github.ankushsachdeva.emojicon.EmojiconEditText;
import github.ankushsachdeva.emojicon.EmojiconGridView;
import github.ankushsachdeva.emojicon.EmojiconsPopup;
import github.ankushsachdeva.emojicon.emoji.Emojicon;

import java.util.Random;

public class PrivateConversationActivity extends Activity {

	private ListView conversationList;
	private EmojiconEditText messageET;
	private EmojiconsPopup popup;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_private_conversation);
		
		conversationList = (ListView) findViewById(R.id.conversationList);
		// Unlike the room screen, this adapter is given the activity and a mode only, not a
		// ListView or room coordinates.
		conversationList.setAdapter(new RowAdapter(this, "private"));
		
		
		
		View rootView = findViewById(R.id.root_view);
		messageET = (EmojiconEditText) findViewById(R.id.messageET);
		popup = new EmojiconsPopup(rootView, this);
		popup.setSizeForSoftKeyboard();
		//On keyboard open listener
		popup.setOnSoftKeyboardOpenCloseListener(new EmojiconsPopup.OnSoftKeyboardOpenCloseListener() {

			@Override
			public void onKeyboardOpen(int keyBoardHeight) {
				messageET.requestFocus();
					
			}

			@Override
			public void onKeyboardClose() {
				if(popup.isShowing())
					popup.dismiss();
				
				messageET.clearFocus();
			}
		});

		//On emoji clicked listener
		popup.setOnEmojiconClickedListener(new EmojiconGridView.OnEmojiconClickedListener() {
			@Override
			public void onEmojiconClicked(Emojicon emojicon) {
				if (messageET == null || emojicon == null)
					return;

				// A selection made backwards has start after end, so min and max order the range.
				// Example: start 4, end 1 replaces characters 1 to 4. With no cursor, start is -1
				// and the emoji is appended.
				int start = messageET.getSelectionStart();
				int end = messageET.getSelectionEnd();
				if (start < 0)
					messageET.append(emojicon.getEmoji());
				else
					messageET.getText().replace(Math.min(start, end), Math.max(start, end), emojicon.getEmoji(), 0, emojicon.getEmoji().length());
			}
		});

		//On backspace clicked listener
		popup.setOnEmojiconBackspaceClickedListener(new EmojiconsPopup.OnEmojiconBackspaceClickedListener() {
			@Override
			public void onEmojiconBackspaceClicked(View v) {
				// Sends a DEL key-down through the field's own key handling, so the popup's
				// backspace deletes the way the soft keyboard does.
				KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
				messageET.dispatchKeyEvent(event);
			}
		});
		
		Intent intent = getIntent();
		// A missing Name or Image key falls back to an empty string.
		final String name = intent.getExtras().getString("Name", "");
		String image = intent.getExtras().getString("Image", "");
		
		// Image is a file name under assets/Images, loaded through Picasso's android_asset URI and
		// scaled to 75 by 75.
		Picasso.with(this).load("file:///android_asset/Images/" + image).resize(75, 75).into((ImageView)findViewById(R.id.contactPhoto));
		((TextView) findViewById(R.id.contactName)).setText(name);
		
		// After a random delay, announce that the contact has left
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// nextInt(7000) yields 0 to 6999, so the wait lasts 3000 to 9999 ms.
					Thread.sleep(new Random().nextInt(7000) + 3000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// This thread is a plain background thread, so the toast is posted to the UI
				// thread to be shown.
				runOnUiThread(new Runnable() {
					
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(), name + " " + getString(R.string.left_conversation), Toast.LENGTH_SHORT).show();
					}
				});
				
			}
		}).start();
		
	}
	
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.iconsImg:
				popup.showAtBottomPending();

				//Open the soft keyboard if it isn't already shown
				final InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The popup is sized to the soft keyboard, so the keyboard is forced open if no
				// input is accepting text.
				if(!inputMethodManager.isAcceptingText())
					inputMethodManager.toggleSoftInputFromWindow(messageET.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
			break;

			case R.id.sendButton:
				
				// Only an empty field is refused; text of spaces alone is still sent.
				if(messageET.getText().toString().length()<1) {
					Toast.makeText(this, R.string.cant_send_empty_msg, Toast.LENGTH_SHORT).show();
				} else {
					RowAdapter rowAdapter = (RowAdapter) conversationList.getAdapter();
					// The text is keyed by the index of the next row. Example: count 3 stores it
					// as row 3 and leaves count at 4.
					rowAdapter.userMap.put(rowAdapter.count, messageET.getText().toString());
					rowAdapter.count++;
					rowAdapter.notifyDataSetChanged();
					messageET.setText("");
				}

			break;
		}

	}
}
