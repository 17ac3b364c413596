package com.iflytek.iibabyneteng;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

/** The host's part: starts screens the way Android does and hands the sounds a player. */
final class App {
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

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}
}
