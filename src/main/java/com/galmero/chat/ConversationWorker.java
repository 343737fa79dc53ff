/*
 * Runs until cancelled, sleeping for the chat_wait integer resource in milliseconds. After each
 * wait it posts work to the UI thread that raises the list adapter's count by one, refreshes the
 * list and scrolls to the new last row, so chat lines appear one by one. The wait is read in
 * onPreExecute, before the loop starts.
 */
package com.galmero.chat;

import android.app.Activity;
import android.os.AsyncTask;
import android.widget.ListView;

public class ConversationWorker extends AsyncTask<ListView, Void, ListView> {
	
	private final Activity activity;
	private int wait;
	
	public ConversationWorker(Activity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		wait = activity.getResources().getInteger(R.integer.chat_wait);
	}

	@Override
	protected ListView doInBackground(final ListView... params) {
		while(!isCancelled()) {
			try {
				Thread.sleep(wait);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			activity.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					RowAdapter rowAdapter = (RowAdapter) params[0].getAdapter();
					rowAdapter.count++;
					rowAdapter.notifyDataSetChanged();
					params[0].setSelection(rowAdapter.count -1);
				}
			});
			
		}
		return null;
	}

}
