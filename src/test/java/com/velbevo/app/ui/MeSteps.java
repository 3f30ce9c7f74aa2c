package com.velbevo.app.ui;

import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.velbevo.server.AppStart;

/** Steps shared by the Me tab's tests: open the Me tab, follow a click to the screen it starts. */
final class MeSteps {
	private MeSteps() {
	}

	/** The Me tab (index 4 of the main screen's tabs), started as the tab host holds it. */
	static MimeActivity meTab() {
		Intent main = new Intent(RuntimeEnvironment.getApplication(), NewMainActivity.class);
		TabActivity host = AppStart.open(main);
		return AppStart.open(AppStart.tabIntents(host.getTabHost()).get(4));
	}

	/** A drag down on a pull-to-refresh list: the first move scrolls the list to its top, the second pulls its header. */
	static void pullDown(ListView list) {
		long now = SystemClock.uptimeMillis();
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			list.onTouchEvent(MotionEvent.obtain(now, now, actions[i], 10, Math.min(i, 2) * 1000, 0));
		}
	}

	/** Clicks the view and opens the screen the activity started. */
	static <T extends Activity> T follow(Activity from, int viewId) {
		from.findViewById(viewId).performClick();
		return next(from);
	}

	/** The child of a list (or any group) whose texts hold text, scrolling a list down to it as a user would. */
	static View row(ViewGroup list, String text) {
		for (int position = 1;; position++) {
			for (int i = 0; i < list.getChildCount(); i++) {
				if (AppStart.texts(list.getChildAt(i)).contains(text)) {
					return list.getChildAt(i);
				}
			}
			if (!(list instanceof ListView) || position >= ((ListView) list).getCount()) {
				throw new AssertionError("no row shows " + text + ": " + AppStart.texts(list));
			}
			((ListView) list).setSelection(position);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		}
	}

	/** Opens the screen the activity started last. */
	static <T extends Activity> T next(Activity from) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		if (intent == null) {
			throw new AssertionError("no screen was started from " + from.getClass().getSimpleName());
		}
		return AppStart.open(intent);
	}
}
