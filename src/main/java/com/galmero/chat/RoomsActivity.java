/*
 * Lists the rooms of the country given by the "Country" extra (default 0). Tapping a room opens
 * ConversationActivity with the same country and the tapped position as "Room".
 */
package com.galmero.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

public class RoomsActivity extends Activity implements AdapterView.OnItemClickListener {

	private ListView roomsList;
	private int country;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rooms);
		
		// Kept in a field so onItemClick can pass it on together with the chosen room.
		country = getIntent().getIntExtra("Country", 0);
		
		roomsList = (ListView) findViewById(R.id.roomsList);
		roomsList.setAdapter(new RowAdapter(this, "room", country));
		roomsList.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		Intent intent = new Intent(this, ConversationActivity.class);
		intent.putExtra("Country", country);
		intent.putExtra("Room", position);
		startActivity(intent);
		
	}
}
