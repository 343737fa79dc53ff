/*
 * Stand-in for com.google.android.gms.ads.AdView of the Google Mobile Ads SDK (AdMob), whose ad
 * service is not rebuilt here: a blank banner view. loadAd asks no network; it posts the
 * listener's onAdLoaded() to the main thread, as an ad arriving would.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {

	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	/** As high as a phone's banner, 50dp, rather than all the room there is. */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int height = (int) (50 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	/** The size and unit id only matter to the ad service, which is not asked. */
	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				// Every load succeeds here; the SDK's view can report a failed load instead.
				if (adListener != null) {
					adListener.onAdLoaded();
				}
			}
		});
	}
}
