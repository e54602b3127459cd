/*
 * start() builds the activity, takes the GL from the current EGL context, and picks a config with
 * an empty attribute list. It then hands both to onSurfaceCreated and onSurfaceChanged and draws
 * one frame. play() splits the script into steps. Each frame idles the looper, draws, then reports
 * changes in ad visibility, started browser intents and finishing. Every touch or key event is
 * followed by two frames, so the game sees it before the next step.
 */
package phone;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.cylenor.losttreasure.MainActivity;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Phone stand-in: the device's part, and no more. It builds the real MainActivity with
 * Robolectric, powers the display (the surface created and sized to the 1024x600 display, then 60
 * frames a second on Robolectric's clock) and is the touch screen and the Back key. It prints what a
 * phone shows outside the game's GL surface: each ad view shown or hidden, each page opened in the
 * browser, the app closing, and the log. Coordinates count from the top left.
 *
 * <pre>mvn -q test -Dtest=Phone -Dscript="wait 8; tap 870 490"</pre>
 *
 * Steps, split by ';': wait SECONDS, tap X Y, drag X1 Y1 X2 Y2, back. With no script it waits until
 * the menu is up.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {
	public static final int WIDTH = 1024;
	public static final int HEIGHT = 600;

	public MainActivity activity;
	/** Every page opened in the browser, in order. */
	public final List<String> pages = new ArrayList<String>();
	private AndroidGraphics graphics;
	private GL10 gl;
	private long frameCount;
	private long downTime;
	private boolean closed;
	private final Map<AdView, Boolean> adsShown = new HashMap<AdView, Boolean>();

	@Test
	public void run() {
		start().play(System.getProperty("script", ""));
	}

	/** Starts the app and powers its display; the splash is up after this. */
	public static Phone start() {
		// The media decoder: every clip is a long recording, so a looping track never runs out.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		ShadowLog.stream = System.out;
		Phone phone = new Phone();
		phone.activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		phone.graphics = (AndroidGraphics) phone.activity.getGraphics();
		EGL10 egl = (EGL10) EGLContext.getEGL();
		phone.gl = (GL10) egl.eglGetCurrentContext().getGL();
		EGLConfig[] configs = new EGLConfig[1];
		egl.eglChooseConfig(egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY), new int[] { EGL10.EGL_NONE }, configs, 1, new int[1]);
		phone.graphics.onSurfaceCreated(phone.gl, configs[0]);
		phone.graphics.onSurfaceChanged(phone.gl, WIDTH, HEIGHT);
		phone.frame();
		return phone;
	}

	public void play(String script) {
		if (script.trim().isEmpty()) {
			untilMenu();
			return;
		}
		for (String step : script.split(";")) {
			String[] w = step.trim().split("\\s+");
			System.out.println("[phone] " + step.trim());
			if (w[0].equals("wait")) frames(Math.round(Float.parseFloat(w[1]) * 60));
			else if (w[0].equals("tap")) tap(Integer.parseInt(w[1]), Integer.parseInt(w[2]));
			else if (w[0].equals("drag")) drag(Integer.parseInt(w[1]), Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
			else if (w[0].equals("back")) back();
			else throw new IllegalArgumentException("unknown step: " + step);
		}
	}

	/** Runs frames until the menu's banner ad shows, then the 50 frames of its fade-in. */
	public void untilMenu() {
		for (int i = 0; i < 1200 && !adShown(AdSize.BANNER); i++) frame();
		if (!adShown(AdSize.BANNER)) throw new AssertionError("the menu never came up");
		frames(50);
	}

	public void frames(int count) {
		for (int i = 0; i < count; i++) frame();
	}

	/** One display frame: 1/60 s passes on the main looper, then the game draws. */
	public void frame() {
		// A 16, 17, 17 ms cycle gives 50 ms per three frames, so 60 frames move the clock exactly
		// one second.
		ShadowLooper.idleMainLooper(frameCount++ % 3 == 0 ? 16 : 17, TimeUnit.MILLISECONDS);
		graphics.onDrawFrame(gl);
		report();
	}

	public void tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public void drag(int x1, int y1, int x2, int y2) {
		touch(MotionEvent.ACTION_DOWN, x1, y1);
		for (int i = 1; i <= 4; i++) touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 4, y1 + (y2 - y1) * i / 4);
		touch(MotionEvent.ACTION_UP, x2, y2);
	}

	public void back() {
		key(KeyEvent.ACTION_DOWN);
		key(KeyEvent.ACTION_UP);
	}

	/** Whether an ad view of this size is in the layout and visible. */
	public boolean adShown(AdSize size) {
		for (AdView ad : adViews(activity.getWindow().getDecorView(), new ArrayList<AdView>()))
			if (ad.getAdSize() == size && ad.isShown()) return true;
		return false;
	}

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		if (action == MotionEvent.ACTION_DOWN) downTime = now;
		MotionEvent event = MotionEvent.obtain(downTime, now, action, x, y, 0);
		graphics.getView().dispatchTouchEvent(event);
		event.recycle();
		frames(2);
	}

	private void key(int action) {
		graphics.getView().dispatchKeyEvent(new KeyEvent(action, KeyEvent.KEYCODE_BACK));
		frames(2);
	}

	private void report() {
		for (AdView ad : adViews(activity.getWindow().getDecorView(), new ArrayList<AdView>())) {
			boolean shown = ad.isShown();
			if (adsShown.get(ad) == null ? shown : adsShown.get(ad) != shown)
				System.out.println("[phone] ad " + ad.getAdSize().getWidth() + "x" + ad.getAdSize().getHeight()
						+ (shown ? " shown" : " hidden"));
			adsShown.put(ad, shown);
		}
		for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null;) {
			System.out.println("[phone] browser opens " + intent.getDataString());
			pages.add(intent.getDataString());
		}
		if (activity.isFinishing() && !closed) {
			closed = true;
			System.out.println("[phone] app closed");
		}
	}

	private static List<AdView> adViews(View view, List<AdView> found) {
		if (view instanceof AdView) found.add((AdView) view);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) adViews(((ViewGroup) view).getChildAt(i), found);
		return found;
	}
}
