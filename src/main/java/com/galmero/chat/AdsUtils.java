/*
 * Loads Google Mobile Ads for the activities. Each showBanner call builds a new banner view that
 * is inserted into the given layout from its load callback. The interstitial lives in one static
 * field shared by every caller: the first call creates and loads it and shows it once loaded, and
 * each later call shows that same instance at once.
 */
package com.galmero.chat;

import android.content.Context;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AdsUtils {
	
	private static InterstitialAd mInterstitialAd = null;
	
	public static void showBanner(Context context, final LinearLayout bannerLayout) {
		final AdView adView = new AdView(context);
		// SMART_BANNER lets the ad height and width follow the device screen rather than a fixed
		// size.
		adView.setAdSize(AdSize.SMART_BANNER);
		adView.setAdUnitId(context.getString(R.string.admob_banner_id));
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		// Add the banner to the layout only once an ad has loaded
		adView.setAdListener(new AdListener() {
			@Override
			public void onAdLoaded(){
				bannerLayout.addView(adView);
			}
		});
	}
	
	public static void showInterstitialAd(Context context) {
		
		// Because the field is static, this branch is taken on every call after the first, from
		// any activity.
		if(mInterstitialAd!=null) {
			mInterstitialAd.show();
		} else {
			mInterstitialAd = new InterstitialAd(context);
			mInterstitialAd.setAdUnitId(context.getString(R.string.admob_interstitial_id));
			AdRequest adRequest = new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
			mInterstitialAd.setAdListener(new AdListener() {
				@Override
				public void onAdLoaded() {
					mInterstitialAd.show();
		        }
	        });
		}
		
	}
	

}
