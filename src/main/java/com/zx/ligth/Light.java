/*
 * Base for flashlight controllers. getIstance picks a subclass once from the device manufacturer,
 * LightHTC for HTC and LightOther otherwise, and caches it in the static instance. Subclasses
 * override turnOn, turnOff, release and switchFlashlight, and the static isOpenFlashlight flag
 * holds a lamp state shared by every subclass. ICameraInit callbacks are forwarded to the
 * IFlashLight listener given to setOnFlashLight, and cameraNotAvailable also tears down the cached
 * instance through clearMemory.
 */
package com.zx.ligth;

import android.content.Context;
import android.os.Build;

import java.lang.reflect.Field;

/**
 * Call Light.getIstance(Context context) initiating an instance, the use of the
 * {@link #setOnFlashLight(IFlashLight flashLight)} have been able to do the
 * lamp operation, but please note that the camera calls
 */
public abstract class Light implements ICameraInit {
	public static boolean isOpenFlashlight = false;
	private static final String MODEL = android.os.Build.MODEL;
	private static final String RELEASE = android.os.Build.VERSION.RELEASE;
	private static final String DEVICE = android.os.Build.DEVICE;
	private static final String BRAND = android.os.Build.BRAND;
	private static Light instance = null;
	private static int osVer = 0;
	private static String manufacturer = null;
	private IFlashLight flashLight;

	public static Light getIstance(Context context) {
		if (instance != null) {
			return instance;
		}
		instance = getLight(context, getManufacturer());
		return instance;
	}

	public static boolean isExistInstance() {
		if (instance != null) {
			return true;

		}
		return false;
	}

	/**
	 * Releases any cached controller, then builds and returns a new one; the new object is not
	 * stored in instance.
	 */
	public static Light getIstanceFlashlight(Context context) {
		if (instance != null) {
			instance.release();
		}
		return getLight(context, getManufacturer());
	}

	public void setOnFlashLight(IFlashLight flashLight) {
		this.flashLight = flashLight;
	}

	private static Light getLight(Context context, String manufacturer) {

		// getManufacturer returns null if its reflection failed, and equalsIgnoreCase(null) is
		// false, so such devices get LightOther.
		if ("HTC".equalsIgnoreCase(manufacturer)) {
			return new LightHTC();
		}

		return new LightOther(context);

	}

	public abstract boolean switchFlashlight(boolean isOpen);

	/**
	 * empty resources
	 */
	public void clearMemory() {
		turnOff();
		release();
		instance = null;
	}

	/**
	 * open flash light
	 */
	public void turnOn() {
		isOpenFlashlight = true;
	}

	/**
	 * close flash light
	 */
	public void turnOff() {
		isOpenFlashlight = false;
	}

	public void release() {
	}

	public static String getDeviceInfo() {
		StringBuilder sb = new StringBuilder();
		sb.append("OS: " + getOSVersion()).append("\n");
		sb.append("Manufacturer: " + getManufacturer()).append("\n");
		sb.append("Product: " + android.os.Build.PRODUCT).append("\n");
		sb.append("Model: " + android.os.Build.MODEL).append("\n");
		sb.append("Device: " + android.os.Build.DEVICE).append("\n");
		sb.append("Board: " + android.os.Build.BOARD).append("\n");

		return sb.toString();
	}

	public static int getOSVersion() {
		// osVer 0 means not yet read: SDK_INT is read reflectively once and cached, and 3 is used
		// if the field cannot be read.
		if (osVer == 0) {
			try {
				Class cls = android.os.Build.VERSION.class;
				Field mSdkInt = cls.getDeclaredField("SDK_INT");
				osVer = mSdkInt.getInt(null);
			} catch (Exception e) {
				osVer = 3;
			}
		}
		return osVer;
	}

	public static String getManufacturer() {
		// Cached after the first read. A null field becomes "", while a reflection failure leaves
		// manufacturer null, so the next call tries again.
		if (manufacturer == null) {
			try {
				Class<?> clazz = android.os.Build.class;
				Field field = clazz.getField("MANUFACTURER");
				manufacturer = (String) field.get(null);
				if (manufacturer == null) {
					manufacturer = "";
				}
			} catch (Exception e) {
			}
		}
		return manufacturer;
	}

	@Override
	public void cameraReady() {
		if (flashLight != null) {
			flashLight.flashlightComplete();
		}
	}

	@Override
	public void cameraNotAvailable() {
		if (flashLight != null) {
			flashLight.flashlightNotAvailable();
		}
		if (instance != null) {
			instance.clearMemory();
			instance = null;
		}
	}
}
