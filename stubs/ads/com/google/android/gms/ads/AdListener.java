package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK: told when an ad view has its ad.
 */
public abstract class AdListener {
	/**
	 * The SDK's listener also has failure and click callbacks.
	 */
	public void onAdLoaded() {
	}
}
