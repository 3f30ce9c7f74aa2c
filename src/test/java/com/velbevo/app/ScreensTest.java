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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.velbevo.server.AppStart;
import com.velbevo.server.ShopServer;

/** Every screen the manifest registers opens from a plain intent without a missing resource or a view of another type. */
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

	@Test
	public void everyRegisteredScreenFindsItsLayoutAndViews() throws Exception {
		String pkg = RuntimeEnvironment.getApplication().getPackageName();
		ActivityInfo[] screens = RuntimeEnvironment.getApplication().getPackageManager()
				.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities;
		List<String> broken = new ArrayList<String>();
		for (ActivityInfo screen : screens) {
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
}
