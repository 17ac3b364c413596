package com.iflytek.iibabyneteng;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The host's part: starts screens the way Android does and hands the sounds a player. */
final class App {
	static final int[] OPTIONS = {R.id.radio_1, R.id.radio_2, R.id.radio_3, R.id.radio_4};

	private App() {
	}

	/** Robolectric's MediaPlayer refuses a data source it has no MediaInfo for. */
	static void host() {
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
	}

	/** Starts the manifest's launcher entry, as the launcher does. */
	static MainActivity launch() {
		host();
		Context context = RuntimeEnvironment.getApplication();
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		return (MainActivity) open(intent);
	}

	/** Opens the screen that an intent names. */
	static Activity open(Intent intent) {
		try {
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
			ShadowLooper.idleMainLooper();
			return activity;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Opens the screen that the last click on a screen asked for. */
	static Activity follow(Activity from) {
		return open(shadowOf(from).getNextStartedActivity());
	}

	/** Row pos of the main screen's list, as its adapter makes it. */
	static TextView row(MainActivity main, int pos) {
		ListView list = (ListView) main.findViewById(R.id.listview_main);
		View row = list.getAdapter().getView(pos, null, list);
		return (TextView) row.findViewById(R.id.btn);
	}

	/** Picks a grade in the main screen's spinner and lets it report the choice. */
	static void pickGrade(MainActivity main, int grade) {
		((Spinner) main.findViewById(R.id.spinner1)).setSelection(grade);
		ShadowLooper.idleMainLooper();
	}

	/** Opens unit row pos of grade on the main screen in the mode that is checked. */
	static Activity unit(int grade, int pos, int mode) {
		MainActivity main = launch();
		main.findViewById(mode).performClick();
		pickGrade(main, grade);
		row(main, pos).performClick();
		return follow(main);
	}

	/** Picks the right meaning in the quiz, or a wrong one, and submits it. */
	static void answer(Activity quiz, boolean right) {
		String meaning = meaning(text(quiz, R.id.py_text));
		for (int id : OPTIONS) {
			if (text(quiz, id).equals(meaning) == right) {
				click(quiz, id);
				break;
			}
		}
		click(quiz, R.id.tts_play);
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("filename", Context.MODE_PRIVATE);
	}

	/** Checks a unit's saved position, wrong words and tallies under its key prefix. */
	static void assertSaved(String unit, String n, String wrongWords, String wrong, String answered) {
		SharedPreferences prefs = prefs();
		assertEquals(n, prefs.getString(unit, ""));
		assertEquals(wrongWords, prefs.getString(unit + "error", ""));
		assertEquals(wrong, prefs.getString(unit + "cuozinum", ""));
		assertEquals(answered, prefs.getString(unit + "yizuozinum", ""));
	}

	/** The meaning that english0 gives a word. */
	static String meaning(String word) {
		try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open("english0/" + word + ".txt")) {
			return new String(in.readAllBytes(), "GB18030");
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** Sounds are told apart by where the asset starts in the package. */
	static List<ShadowMediaPlayer> players() {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		DataSource.setFileDescriptorTransform((fd, offset) -> "at " + offset);
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		return players;
	}

	/** Lets the sounds play out and checks that each of the count players was released. */
	static void assertReleased(List<ShadowMediaPlayer> players, int count) {
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(count, players.size());
		for (ShadowMediaPlayer player : players) assertEquals(ShadowMediaPlayer.State.END, player.getState());
	}

	static DataSource sound(String asset) {
		try {
			return DataSource.toDataSource("at " + RuntimeEnvironment.getApplication().getAssets().openFd(asset).getStartOffset());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	static String toast() {
		return ShadowToast.getTextOfLatestToast().toString();
	}

	static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
