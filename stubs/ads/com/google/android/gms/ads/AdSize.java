package com.google.android.gms.ads;

/**
 * Stand-in for the Google Mobile Ads SDK (not served by any registry here): the two ad sizes the
 * app asks for, in dp.
 */
public final class AdSize {
	/**
	 * Only two sizes here; the SDK defines more.
	 */
	public static final AdSize BANNER = new AdSize(320, 50);
	public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

	private final int _Width;
	private final int _Height;

	public AdSize(int width, int height) {
		_Width = width;
		_Height = height;
	}

	public int getWidth() {
		return _Width;
	}

	public int getHeight() {
		return _Height;
	}
}
