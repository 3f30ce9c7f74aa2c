package com.velbevo.app;

import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.velbevo.server.AppStart;
import com.velbevo.server.ShopServer;

/** Every screen the manifest registers opens from a plain intent without a missing resource or a view of another
 * type, and a user can reach each of its controls. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private ShopServer server;

	@Before
	public void setUp() {
		server = TestSupport.server();
		TestSupport.login(server, "10001");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static ActivityInfo[] screens() throws Exception {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo(RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_ACTIVITIES).activities;
	}

	@Test
	public void everyRegisteredScreenFindsItsLayoutAndViews() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		List<String> broken = new ArrayList<String>();
		for (ActivityInfo screen : screens()) {
			try {
				AppStart.open(new Intent().setClassName(pkg, screen.name));
			} catch (Throwable t) {
				for (Throwable cause = t; cause != null; cause = cause.getCause()) {
					if (cause instanceof Resources.NotFoundException || cause instanceof InflateException
							|| cause instanceof ClassCastException && String.valueOf(cause.getMessage()).contains("android.")) {
						broken.add(screen.name + ": " + cause);
						break;
					}
				}
			}
		}
		assertTrue(String.join("\n", broken), broken.isEmpty());
	}

	/** On the default phone, each visible control a screen takes clicks on (outside list rows) has room and lies on
	 * the screen or in a view that scrolls; a label shows a word and an image view an image. */
	@Test
	public void everyControlOfEveryScreenCanBeReachedOnThePhone() throws Exception {
		List<String> unreachable = new ArrayList<String>();
		for (ActivityInfo screen : screens()) {
			Activity opened;
			try {
				opened = AppStart.open(new Intent().setClassName(RuntimeEnvironment.getApplication(), screen.name));
			} catch (Throwable needsExtras) {
				continue; // a screen that needs its caller's extras is checked where its caller opens it
			}
			AppStart.settle(300);
			View root = opened.getWindow().getDecorView();
			check(root, root.getHeight(), false, screen.name, unreachable);
		}
		assertTrue(String.join("\n", unreachable), unreachable.isEmpty());
	}

	private static void check(View view, int screenHeight, boolean scrolls, String screen, List<String> unreachable) {
		if (view.getVisibility() != View.VISIBLE || view instanceof AdapterView) {
			return;
		}
		if (view.hasOnClickListeners()) {
			int[] at = new int[2];
			view.getLocationInWindow(at);
			boolean shows = view instanceof TextView && !(view instanceof EditText) ? ((TextView) view).getText().length() > 0
					: !(view instanceof ImageView) || ((ImageView) view).getDrawable() != null;
			if (!shows || view.getHeight() == 0 || view.getWidth() == 0 || !scrolls && at[1] >= screenHeight) {
				unreachable.add(screen + ": " + view + " " + view.getWidth()
						+ "x" + view.getHeight() + " at " + at[1] + (shows ? "" : ", showing nothing"));
			}
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				check(((ViewGroup) view).getChildAt(i), screenHeight, scrolls || view instanceof ScrollView
						|| view instanceof HorizontalScrollView, screen, unreachable);
			}
		}
	}
}
