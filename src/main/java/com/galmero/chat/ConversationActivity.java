/*
 * Shows one chat room, picked by the "Country" and "Room" intent extras (both default to 0), with
 * emoji input, a send button and ads. Messages the user sends are stored in the adapter's userMap
 * under the adapter's current count, and count is then raised so the list grows by one row.
 * Tapping a row that is not in userMap opens a popup menu whose item starts
 * PrivateConversationActivity for that row's speaker. The adapter's worker is cancelled on both
 * back press and destroy.
 */
package com.galmero.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Toast;

import github.ankushsachdeva.emojicon.EmojiconEditText;
import github.ankushsachdeva.emojicon.EmojiconGridView;
import github.ankushsachdeva.emojicon.EmojiconsPopup;
import github.ankushsachdeva.emojicon.emoji.Emojicon;

public class ConversationActivity extends Activity {

	private ListView conversationList;
	private int country;
	private int room;
	private EmojiconEditText messageET;
	private EmojiconsPopup popup;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conversation);
		
		View rootView = findViewById(R.id.root_view);
		
		country = getIntent().getIntExtra("Country", 0);
		room = getIntent().getIntExtra("Room", 0);
		
		conversationList = (ListView) findViewById(R.id.conversationList);
		// The adapter gets the ListView itself, the "chat" mode and the room coordinates read just
		// above.
		conversationList.setAdapter(new RowAdapter(conversationList, "chat", country, room));
		conversationList.setItemsCanFocus(false);
		conversationList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				
				RowAdapter rowAdapter = (RowAdapter) conversationList.getAdapter();
				// Only positions the user filled from this screen are keys in userMap, so those
				// rows open no menu.
				if(rowAdapter.userMap.containsKey(position)) {
					// its user message
				} else {
					showPopupMenu(view, position);
				}
				
			}
			
		});
		
		// emoji stuff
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
				// Example: start 5, end 2 replaces characters 2 to 5. A start of -1 means the
				// field has no cursor, and the emoji is appended instead.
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
				// A synthetic DEL key-down goes through the field's normal key handling, so the
				// popup's backspace deletes exactly as the soft keyboard's delete key would.
				KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
				messageET.dispatchKeyEvent(event);
			}
		});
		// emoji stuff
		
		AdsUtils.showInterstitialAd(this);
		// The interstitial is requested on every create; with the shared static ad, only the first
		// visit loads it and later visits show it directly.
		AdsUtils.showBanner(this, (LinearLayout) this.findViewById(R.id.adLayout));

	}
	
	@Override
	public void onBackPressed() {
		((RowAdapter) conversationList.getAdapter()).worker.cancel(true);
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		((RowAdapter) conversationList.getAdapter()).worker.cancel(true);
		super.onDestroy();
	}

	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.iconsImg:
				popup.showAtBottomPending();

				//Open the soft keyboard if it isn't already shown
				final InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				// The popup was sized to the soft keyboard, so the keyboard is forced open when no
				// input is currently accepting text.
				if(!inputMethodManager.isAcceptingText())
					inputMethodManager.toggleSoftInputFromWindow(messageET.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
			break;

			case R.id.sendButton:
				
				// Only zero-length text is rejected; a message made only of spaces is still sent.
				if(messageET.getText().toString().length()<1) {
					Toast.makeText(this, R.string.cant_send_empty_msg, Toast.LENGTH_SHORT).show();
				} else {
					RowAdapter rowAdapter = (RowAdapter) conversationList.getAdapter();
					// The message is keyed by count, the index of the next row, and count is
					// raised after it. Example: with count 7 the text becomes row 7 and count
					// becomes 8.
					rowAdapter.userMap.put(rowAdapter.count, messageET.getText().toString());
					rowAdapter.count++;
					rowAdapter.notifyDataSetChanged();
					messageET.setText("");
				}

			break;
		}

	}
	
	/**
	 * pos is the tapped list position. The popup item is what opens the private chat, and false is
	 * returned so the click is not marked as consumed.
	 */
	private void showPopupMenu(View v, final int pos) {
        PopupMenu popup = new PopupMenu(this, v);
        MenuInflater menuInflater = popup.getMenuInflater();
        menuInflater.inflate(R.menu.menu_list, popup.getMenu());

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
            	
            	RowAdapter rowAdapter = (RowAdapter) conversationList.getAdapter();
    			// List positions wrap around the room's chat lines from the offset rand. Example:
    			// pos 12, rand 5 and 10 rows pick row 7.
    			RowAdapter.RowInfo rowInfo = rowAdapter.rows.get((pos+rowAdapter.rand)%rowAdapter.rows.size());
            	
				Intent intent = new Intent(ConversationActivity.this, PrivateConversationActivity.class);
				
				// The chat line's image field carries the speaker's user id, used as an index into
				// users. A non-numeric id throws NumberFormatException, and an id past the end of
				// users throws IndexOutOfBoundsException.
				int userid = Integer.parseInt(rowInfo.image);
				
				String name = rowAdapter.users.get(userid).text;
				String image =rowAdapter.users.get(userid).image;
				intent.putExtra("Name", name);
				intent.putExtra("Image", image);
				startActivity(intent);
				
                return false;
            }
        });

        popup.show();
	}
}
