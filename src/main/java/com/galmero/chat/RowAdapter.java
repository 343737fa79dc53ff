/*
 * Feeds a ListView with rows made of an image and emoji-capable text, in a mode picked by the
 * constructor: countries, the rooms of one country, or one room's conversation. Row data come from
 * JsoupUtils, and chat mode also loads users, picks a random starting line and starts a
 * ConversationWorker on the list. getView shows userMap entries with the photo saved under the
 * UserPhoto preference, non-chat rows in order, and chat lines with their user's image and name.
 */
package com.galmero.chat;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import com.squareup.picasso.Picasso;

import github.ankushsachdeva.emojicon.EmojiconTextView;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class RowAdapter extends BaseAdapter {
	public static class RowInfo {
		public String text;
		public String image;
	}

	private Context context;
	List<RowInfo> rows;
	List<RowInfo> users;
	Map<Integer,String> userMap;
	public int count = 0;
	public int rand = 0;
	private String tag;
	ConversationWorker worker;

	/**
	 * Starts count at 1 so one line shows; nextInt throws if the conversation is empty, and the
	 * context must be an Activity for the cast.
	 */
	public RowAdapter(ListView list, String tag, int country, int room){
		this(list.getContext(), tag);
		rows = JsoupUtils.getConversation(this.context, country, room);
		users = JsoupUtils.getUsers(this.context, country, room);
		this.count = 1;
		this.rand = new Random().nextInt(rows.size());
		worker = new ConversationWorker((Activity) this.context);
		worker.execute(list);
	}

	public RowAdapter(Context context, String tag) {
		this.context = context;
		this.tag = tag;
		this.userMap = new HashMap<Integer,String>();
		// Only the "country" tag loads data here; other tags leave rows null until the calling
		// constructor fills it.
		if(tag.compareTo("country")==0) {
			rows = JsoupUtils.getCountries(context);
			this.count = rows.size();
		} 
	}
	public RowAdapter(Context context, String tag, int country) {
		this(context, tag);
		rows = JsoupUtils.getRooms(context,country);
		this.count = rows.size();
	}
	
	@Override
	public int getCount() {
		// The row count comes from count, not from rows.size().
		return this.count;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reuses a recycled row when the list offers one and inflates a new one otherwise.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.row_layout, null);
		}

		ImageView img = (ImageView) convertView
				.findViewById(R.id.avatarImg);
		
		EmojiconTextView row_text = (EmojiconTextView) convertView.findViewById(R.id.row_text);
		
		// Entries in userMap take priority over list data at that position.
		if(this.userMap.containsKey(position)) {
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(this.context);
			if (pref.contains("UserPhoto")) {
				Picasso.with(context).load(new File(pref.getString("UserPhoto", ""))).resize(75, 75).into(img);
			} else {
				img.setImageResource(R.drawable.img_blank);
			}
			row_text.setText(this.userMap.get(position));
		} else if(this.tag.compareTo("chat")!=0) {
			// The modulo wraps positions past the end: position 7 over 5 rows shows row 2.
			RowInfo row_val = this.rows.get(position%this.rows.size());
			Picasso.with(context).load("file:///android_asset/Images/" + row_val.image).resize(100, 100).into(img);
			row_text.setText(row_val.text);
		} else {
			// Conversation lines start at a random offset; the line's image field holds the index of its user
			RowInfo row_val = this.rows.get((this.rand+position)%this.rows.size());
			int userid = Integer.parseInt(row_val.image);
			Picasso.with(context).load("file:///android_asset/Images/" + users.get(userid).image).resize(75, 75).into(img);
			row_text.setText(users.get(userid).text + ":\n " + row_val.text);
		}
		
		return convertView;
	}

}
