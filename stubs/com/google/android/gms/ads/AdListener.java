/*
 * Stand-in for com.google.android.gms.ads.AdListener of the Google Mobile Ads SDK (AdMob), whose
 * ad service is not rebuilt here: the ads of this stand-in call it when they have "loaded".
 */
package com.google.android.gms.ads;

/**
 * The SDK's AdListener also has failure, open and close callbacks; this one has only onAdLoaded.
 */
public abstract class AdListener {

	public void onAdLoaded() {
	}
}
