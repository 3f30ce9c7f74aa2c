/*
 * Checks the flashlight singleton under Robolectric. A shadow camera is given off and torch flash
 * modes. Switching on must call the listener's completion, put the parameters in torch mode and
 * start LightActivity. Switching off must set the mode back to off and clear the static
 * isOpenFlashlight flag. The singleton is cleared after the test when it exists.
 */
package com.zx.ligth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.Camera;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The flash light switches the back camera's flash to torch and back through its parameters. */
@RunWith(RobolectricTestRunner.class)
public class LightTest {

	@After
	public void tearDown() {
		if (Light.isExistInstance()) {
			Light.getIstance(RuntimeEnvironment.getApplication()).clearMemory();
		}
	}

	@Test
	public void flashLightTurnsTheTorchOnAndOff() {
		// The device: a back camera whose flash has a torch mode.
		Camera device = Camera.open();
		// The test reads the flash mode from this same parameters object after release, so its
		// checks rely on Light's changes landing in it.
		Camera.Parameters parameters = device.getParameters();
		shadowOf(parameters).setSupportedFlashModes(Camera.Parameters.FLASH_MODE_OFF, Camera.Parameters.FLASH_MODE_TORCH);
		device.release();

		Application app = RuntimeEnvironment.getApplication();
		// A one-element array lets the anonymous listener set a flag that the test can read
		// afterwards.
		final boolean[] ready = new boolean[1];
		Light light = Light.getIstance(app);
		light.setOnFlashLight(new IFlashLight() {
			@Override
			public void flashlightComplete() {
				ready[0] = true;
			}

			@Override
			public void flashlightNotAvailable() {
			}
		});
		assertTrue(light.switchFlashlight(true));
		assertTrue(ready[0]);
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, parameters.getFlashMode());
		Intent surface = shadowOf(app).getNextStartedActivity();
		assertEquals(LightActivity.class.getName(), surface.getComponent().getClassName());

		// Switching off returns false, the reverse of the true returned when switching on.
		assertFalse(light.switchFlashlight(false));
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, parameters.getFlashMode());
		assertFalse(Light.isOpenFlashlight);
	}
}
