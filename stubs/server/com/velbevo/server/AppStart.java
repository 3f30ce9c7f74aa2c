// The host's part of a run (Robolectric is the app's host here): starts the shop server stand-in,
// launches the manifest's launcher screen, follows it into the main screen and prints what each
// tab shows. Run by the README's start command; tests use its steps too.
package com.velbevo.server;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStart {

	/** Runs the main looper for a while of real time, so that replies from the server arrive. */
	public static void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		do {
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new IllegalStateException(e);
			}
		} while (System.currentTimeMillis() < end);
	}

	/** Starts the screen an intent names, as the system would. */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T open(Intent intent) {
		try {
			Class<T> screen = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(screen, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The launcher screen of the manifest, started and left to count down into the next one. */
	public static Intent launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = open(launcher);
		settle(1500);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		return shadowOf(splash).getNextStartedActivity();
	}

	/** The intents the tab host holds, in tab order (the host embeds them; here each runs alone). */
	public static List<Intent> tabIntents(TabHost tabs) {
		List<Intent> intents = new ArrayList<Intent>();
		int current = tabs.getCurrentTab();
		try {
			for (int i = 0;; i++) {
				tabs.setCurrentTab(i);
				intents.add(shadowOf(shadowOf(tabs).getCurrentTabSpec()).getContentAsIntent());
			}
		} catch (IndexOutOfBoundsException past) {
			// the shadow tab host has no tab count: the first index past the tabs ends the list
		}
		tabs.setCurrentTab(current);
		return intents;
	}

	/** The texts of the visible views under root, in layout order. */
	public static List<String> texts(View root) {
		List<String> texts = new ArrayList<String>();
		collect(root, texts);
		return texts;
	}

	private static void collect(View view, List<String> texts) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				collect(group.getChildAt(i), texts);
			}
		}
	}

	@Test
	public void run() {
		ShopServer server = ShopServer.start().useForApp();
		try {
			Intent main = launch();
			System.out.println("Started " + main.getComponent().getShortClassName());
			TabHost tabs = ((android.app.TabActivity) open(main)).getTabHost();
			for (Intent tab : tabIntents(tabs)) {
				Activity screen = open(tab);
				settle(3000);
				System.out.println("== Tab " + screen.getClass().getSimpleName());
				for (String text : texts(screen.getWindow().getDecorView())) {
					System.out.println("   " + text);
				}
			}
		} finally {
			server.stop();
		}
	}
}
