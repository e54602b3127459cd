package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Stand-in for the Google Mobile Ads SDK's ad view: no network, no ad service. It shows as a plain
 * solid block of its AdSize (banner blue, rectangle orange), and loadAd delivers the "ad" later on
 * the main looper through the listener's onAdLoaded, as the SDK does when an ad arrives.
 */
public class AdView extends View {
	private AdSize _Size = AdSize.BANNER;
	private AdListener _Listener;

	public AdView(Context context) {
		super(context);
	}

	/**
	 * Ignores the id, which the SDK requires before loading.
	 */
	public void setAdUnitId(String adUnitId) {
	}

	public void setAdSize(AdSize size) {
		_Size = size;
		setBackgroundColor(size == AdSize.BANNER ? 0xFF2F5FBF : 0xFFD9822B);
	}

	public AdSize getAdSize() {
		return _Size;
	}

	public void setAdListener(AdListener listener) {
		_Listener = listener;
	}

	/**
	 * Always succeeds and ignores the request; the SDK can fail instead.
	 */
	public void loadAd(AdRequest request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (_Listener != null) _Listener.onAdLoaded();
			}
		});
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		float density = getResources().getDisplayMetrics().density;
		setMeasuredDimension((int) (_Size.getWidth() * density), (int) (_Size.getHeight() * density));
	}
}
