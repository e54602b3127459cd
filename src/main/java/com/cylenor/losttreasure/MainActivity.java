/*
 * Android entry point that hosts the libGDX game view and two ad banners in one RelativeLayout,
 * and serves the game's ad show/hide requests. Requests from the game arrive as messages to a
 * Handler, so view visibility changes happen on the thread that created the activity. Each ad view
 * joins the layout only after its first successful load and starts hidden. The game's show/hide
 * calls then toggle its visibility. onCreate finishes by loading the saved player data into the
 * Player singleton.
 */
package com.cylenor.losttreasure;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class MainActivity extends AndroidApplication implements IActivityRequestHandler {
	
	private AdView _SmallAd;
	private AdView _PreloadAd;
	private RelativeLayout.LayoutParams _adParams;
	private RelativeLayout _layout;
	/**
	 * Each flag guards against adding its ad view to the layout a second time on later reloads,
	 * since a view can have only one parent.
	 */
	private boolean _firstTime = true;
	private boolean _firstTimePreload = true;
	
	/**
	 * Message codes carried in Message.what; the switch below maps each code to one view and
	 * visibility.
	 */
	private final int HIDE_PRELOAD_AD = 3;
	private final int SHOW_PRELOAD_AD = 2;
	private final int SHOW_SMALL_AD = 1;
	private final int HIDE_SMALL_AD = 0;
	
	/**
	 * A Handler built with no Looper binds to the constructing thread's looper, here the
	 * activity's main thread, so the visibility changes below run there whatever thread sent the
	 * message.
	 */
	protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case HIDE_SMALL_AD:
            	_SmallAd.setVisibility(View.GONE);
            	break;
            case SHOW_SMALL_AD:
            	_SmallAd.setVisibility(View.VISIBLE);
            	break;
            case SHOW_PRELOAD_AD:
            	_PreloadAd.setVisibility(View.VISIBLE);
            	break;
            case HIDE_PRELOAD_AD:
            	_PreloadAd.setVisibility(View.GONE);
            	break;
            }
        }
	};
	
	@Override
	public void ShowSmallAd(boolean show) {
		// Both methods only post a message, so they can be called from the game's render thread.
		handler.sendEmptyMessage(show?SHOW_SMALL_AD:HIDE_SMALL_AD);
	}

	@Override
	public void ShowPreloadAd(boolean show) {
		handler.sendEmptyMessage(show?SHOW_PRELOAD_AD:HIDE_PRELOAD_AD);
	}
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		_layout = new RelativeLayout(this);
		
		// Together with useWakelock this keeps the display on during play.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		config.useWakelock = true;
		config.useGL20 = true;
		
		// Window features must be requested before setContentView, which is why this precedes the
		// layout being set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        
		// The game view is added first, so the ad views added later sit above it in the
		// RelativeLayout.
		View gameView = initializeForView(new Treasure(this), config);
		_layout.addView(gameView);
		
		_SmallAd = new AdView(this);		
		_SmallAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		_SmallAd.setAdSize(AdSize.BANNER);
		_SmallAd.loadAd(new AdRequest.Builder().build());

		_PreloadAd = new AdView(this);
		_PreloadAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
		_PreloadAd.setAdSize(AdSize.MEDIUM_RECTANGLE);
		_PreloadAd.loadAd(new AdRequest.Builder().build());
		
		// Both ads share one set of layout params: wrapped size, centred horizontally.
		_adParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
			        LayoutParams.WRAP_CONTENT);
		_adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
		
		_SmallAd.setAdListener(new AdListener() { 
			public void onAdLoaded() {
			   if(_firstTime) {
			    _firstTime = false;	
				_layout.addView(_SmallAd, _adParams);
			   }
			  }
			 });

		_PreloadAd.setAdListener(new AdListener() { 
			public void onAdLoaded() {
			   if(_firstTimePreload) {
				_firstTimePreload = false;	
				_layout.addView(_PreloadAd, _adParams);
			   }
			  }
			 });
		
		// Hidden until the game calls ShowSmallAd or ShowPreloadAd with true; if that happens
		// before the ad loads, it becomes visible as soon as the listener adds it.
		_PreloadAd.setVisibility(View.GONE);
		_SmallAd.setVisibility(View.GONE);
		setContentView(_layout);
		
		// Player must get its preferences here before any SaveData call, which writes through the
		// stored file.
		SharedPreferences save = getSharedPreferences("Treasure2Save", 0);
		Player.Get().LoadData(save);
	}
}
