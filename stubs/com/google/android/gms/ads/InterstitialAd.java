/*
 * Stand-in for com.google.android.gms.ads.InterstitialAd of the Google Mobile Ads SDK (AdMob),
 * whose ad service is not rebuilt here. It loads as the stand-in banner does, asking no network;
 * show() draws nothing and writes one line to the log.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

	private final AdView ad;
	private String adUnitId;

	public InterstitialAd(Context context) {
		this.ad = new AdView(context);
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		ad.setAdListener(adListener);
	}

	public void loadAd(AdRequest adRequest) {
		ad.loadAd(adRequest);
	}

	public void show() {
		Log.i("InterstitialAd", "interstitial ad " + adUnitId + " shown");
	}
}
