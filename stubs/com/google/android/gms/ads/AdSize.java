/*
 * Stand-in for com.google.android.gms.ads.AdSize of the Google Mobile Ads SDK (AdMob).
 */
package com.google.android.gms.ads;

public class AdSize {

	public static final AdSize SMART_BANNER = new AdSize();

	private AdSize() {
	}
}
