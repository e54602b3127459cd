/*
 * Drives the running app for the tests by screen places and by reflection. The constants give tap
 * points; menu and play move between scenes; board, fire and settled set up a move and wait for
 * it. get, set and call reach private fields and methods, and every state check relies on them.
 * Every wait runs frames until its condition holds and fails the test after 5000.
 */
package com.cylenor.losttreasure;

import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.cylenor.losttreasure.objects.Gem;
import com.cylenor.losttreasure.scenes.Scene;
import com.cylenor.losttreasure.scenes.SceneGame;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

import phone.Phone;

/** Test helper: where things are on the 1024x600 display (y from the top), and the running game's state. */
final class Game {
	/**
	 * START, STORY and OK share one place, as do RECORDS and RELAX, and EXIT and BACK; each
	 * belongs to a different screen.
	 */
	static final int[] START = { 512, 400 }, RECORDS = { 170, 400 }, ABOUT = { 853, 400 }, EXIT = { 512, 525 };
	static final int[] RELAX = { 170, 400 }, STORY = { 512, 400 }, TIME = { 853, 400 }, BACK = { 512, 525 };
	static final int[] OK = { 512, 400 }, MUSIC = { 102, 240 }, SOUND = { 210, 240 }, GAME_BACK = { 140, 525 };
	/** The base board: no two neighbours alike. Rows top to bottom, digits are gem types. */
	static final String[] BOARD = { "01234012", "23401234", "40123401", "12340123", "34012340", "01234012", "23401234" };

	static void tap(Phone phone, int[] at) {
		phone.tap(at[0], at[1]);
	}

	/**
	 * Levels sit five to a row: x = i % 5 * 1024 / 5 + 102, so level 3 is at 3072 / 5 + 102 = 716;
	 * levels 0 to 4 are at y 200 and later ones at 350.
	 */
	static int[] level(int i) {
		return new int[] { i % 5 * 1024 / 5 + 102, i < 5 ? 200 : 350 };
	}

	static SharedPreferences save() {
		// Mode 0 is Context.MODE_PRIVATE; the file name has to match the one the game saves to.
		return RuntimeEnvironment.getApplication().getSharedPreferences("Treasure2Save", 0);
	}

	static Scene scene() {
		return (Scene) get(Treasure.class, "_CurrentScene");
	}

	/** Starts the app and waits until the menu is up. */
	static Phone menu() {
		Phone phone = Phone.start();
		phone.untilMenu();
		return phone;
	}

	/** From the main menu into a game: Start Game, then the places given, past the loading screen. */
	static void play(Phone phone, int[]... places) {
		tap(phone, START);
		for (int[] place : places) tap(phone, place);
		until(phone, () -> scene() instanceof SceneGame);
	}

	static Gem gem(int col, int row) {
		return ((Gem[][]) get(scene(), "_Gems"))[col][row];
	}

	/** Sets the types of the gems on the board, row by row from the top; empty cells stay empty. */
	static void board(String... rows) {
		for (int row = 0; row < rows.length; row++)
			for (int col = 0; col < rows[row].length(); col++)
				if (gem(col, row) != null)
					call(gem(col, row), "SetType", rows[row].charAt(col) - '0');
	}

	/** Sets the base board and then rows over it, drags (col1, row1) onto (col2, row2) and runs until the score changes. */
	static void fire(Phone phone, int col1, int row1, int col2, int row2, String... rows) {
		// Read before the move, so the wait ends at the first score change; the tests check
		// IsDestroying right at that point.
		int before = score();
		// Resetting to the base board first removes lines that earlier moves could have left, so
		// only the given rows can match.
		board(BOARD);
		board(rows);
		phone.drag(x(col1), y(row1), x(col2), y(row2));
		// A move that scores nothing never ends this wait and fails after 5000 frames.
		until(phone, () -> score() != before);
	}

	static boolean settled() {
		// Settled means no turn step is in progress and the scene's own NeedWait is false.
		return (Integer) get(scene(), "_StateTurn") == 0 && !(Boolean) call(scene(), "NeedWait");
	}

	static int x(int col) {
		// The board offset plus col times the gem size; drags start and end at these points.
		return GameSettings.GemOffsetX + col * GameSettings.GemSize;
	}

	static int y(int row) {
		return GameSettings.GemOffsetY + row * GameSettings.GemSize;
	}

	static int score() {
		return (Integer) get(scene(), "_Score");
	}

	/** The text of the window in front, or null. */
	static String window() {
		List<?> windows = (List<?>) get(WinGui.GetInstance(), "_WindowList");
		return windows.isEmpty() ? null : (String) get(windows.get(0), "_Text");
	}

	static void until(Phone phone, BooleanSupplier done) {
		// Runs at most 5000 frames, checking before each; the last assert fails the test if the
		// condition never held.
		for (int i = 0; i < 5000 && !done.getAsBoolean(); i++) phone.frame();
		assertTrue(done.getAsBoolean());
	}

	/** A field's value; owner is the object, or the class for a static field. */
	static Object get(Object owner, String name) {
		try {
			// A Class owner means a static field, which is read with a null instance.
			return field(owner, name).get(owner instanceof Class ? null : owner);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	static void set(Object owner, String name, Object value) {
		try {
			field(owner, name).set(owner instanceof Class ? null : owner, value);
		} catch (IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	static Object call(Object owner, String name, Object... args) {
		// Only methods declared on the object's own class are searched, and the first one with the
		// name is invoked whatever its parameters; exceptions thrown inside it come back wrapped
		// in an AssertionError.
		for (Method m : owner.getClass().getDeclaredMethods())
			if (m.getName().equals(name)) try {
				m.setAccessible(true);
				return m.invoke(owner, args);
			} catch (ReflectiveOperationException e) {
				throw new AssertionError(e);
			}
		throw new AssertionError("no method " + name);
	}

	private static Field field(Object owner, String name) {
		// Walks up the superclasses, so inherited private fields are found; the most derived class
		// wins when a name repeats.
		for (Class<?> c = owner instanceof Class ? (Class<?>) owner : owner.getClass(); c != null; c = c.getSuperclass())
			for (Field f : c.getDeclaredFields())
				if (f.getName().equals(name)) {
					f.setAccessible(true);
					return f;
				}
		throw new AssertionError("no field " + name);
	}
}
