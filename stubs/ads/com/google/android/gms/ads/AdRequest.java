package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK: a request carries nothing, as the stand-in fetches no ad.
 */
public final class AdRequest {
	private AdRequest() {
	}

	public static final class Builder {
		/**
		 * No keywords or extras, unlike the SDK Builder.
		 */
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
