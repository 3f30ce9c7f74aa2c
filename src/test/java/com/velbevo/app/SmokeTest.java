package com.velbevo.app;

import static org.junit.Assert.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import com.velbevo.app.application.VgoAppliction;

@RunWith(RobolectricTestRunner.class)
public class SmokeTest {
	@Test public void app() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof VgoAppliction);
		assertEquals("VGO", RuntimeEnvironment.getApplication().getString(R.string.app_name));
		assertNotNull(new android.support.v4.app.Fragment());
	}
}
