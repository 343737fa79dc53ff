/*
 * Start screen. It lists countries, shows the saved user name and photo, and opens RoomsActivity
 * with the tapped position as "Country". The name and photo path are kept in the default
 * SharedPreferences under "UserName" and "UserPhoto". On first run a dialog that cannot be
 * cancelled asks for a name. Tapping the photo opens a content picker, and its result is saved and
 * loaded into the photo views with Picasso.
 */
package com.galmero.chat;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.io.File;

public class MainActivity extends Activity implements AdapterView.OnItemClickListener {

	ListView countriesList;
	ImageView userPhoto;
	ImageView dialogUserPhoto;
	TextView userName;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		countriesList = (ListView) findViewById(R.id.countriesList);
		countriesList.setAdapter(new RowAdapter(this, "country"));
		countriesList.setOnItemClickListener(this);
		
		userPhoto = (ImageView) findViewById(R.id.userPhoto);
		userName = (TextView) findViewById(R.id.userName);
		
		// This must run after userName is bound, because it writes the saved name into it. It also
		// shows the banner, so the banner is added on every create.
		openNameChooserIfFirstTime();
		
		if(prefs.contains("UserPhoto")) {
			// The stored value is a file path saved by onActivityResult; the image is scaled to
			// 100 by 100 pixels.
			Picasso.with(this).load(new File(prefs.getString("UserPhoto", ""))).resize(100, 100).into(userPhoto);
		}
		
		
	}
	
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.userPhoto:
				Intent intent = new Intent();
				intent.setType("image/*");
				intent.setAction(Intent.ACTION_GET_CONTENT);
				intent.addCategory(Intent.CATEGORY_OPENABLE);
				// Request code 123 ties this picker to the check in onActivityResult.
				startActivityForResult(intent, 123);
				
				// Keeps the tapped view; onActivityResult also loads the picture into it, but only
				// when it is a different view from userPhoto.
				dialogUserPhoto = (ImageView) v;
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(requestCode == 123 && resultCode == Activity.RESULT_OK) {
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
			SharedPreferences.Editor edit = prefs.edit();
			// The path is stored so the next onCreate can load the same picture as a File.
			edit.putString("UserPhoto", FileUtils.getPath(this, data.getData()));
			edit.commit();
			Picasso.with(this).load(new File(FileUtils.getPath(this, data.getData()))).resize(100, 100).into(userPhoto);
			if(dialogUserPhoto != null && dialogUserPhoto != userPhoto) {
				Picasso.with(this).load(new File(FileUtils.getPath(this, data.getData()))).resize(100, 100).into(dialogUserPhoto);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	void openNameChooserIfFirstTime() {
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		if(prefs.contains("UserName")) {
			userName.setText(prefs.getString("UserName", ""));
		} else {
			View root = getLayoutInflater().inflate(R.layout.dialog_user, null);

			final EditText userInput = (EditText) root.findViewById(R.id.userNameET);
			
			userInput.setHint(R.string.name_hint);
			
			// The dialog cannot be cancelled, so back cannot close it without a valid name.
			final AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_title).setMessage(R.string.choose_name).setView(root).setCancelable(false).show();
			
			root.findViewById(R.id.ok_dialog_btn).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Spaces are removed before counting, so a name needs at least three non-space
					// characters; "a b" counts 2 and is rejected. The OK button belongs to the
					// inflated layout, so the dialog stays open until the dismiss below. The name
					// is saved as typed, spaces included.
					if(userInput.getText().toString().replace(" ", "").length() < 3) {
						Toast.makeText(MainActivity.this, R.string.name_error, Toast.LENGTH_SHORT).show();
					} else {
						dialog.dismiss();
						SharedPreferences.Editor edit = prefs.edit();
						edit.putString("UserName", userInput.getText().toString());
						edit.commit();
						userName.setText(userInput.getText().toString());
					}
					
				}
			});
		}
		AdsUtils.showBanner(this, (LinearLayout) this.findViewById(R.id.adLayout));
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		Intent intent = new Intent(this, RoomsActivity.class);
		// The position is used as the country index by RoomsActivity and the screens after it.
		intent.putExtra("Country", position);
		startActivity(intent);
		
	}

}
