/*
 * Controls the flash LED on HTC devices by writing a brightness string to the sysfs flashlight
 * node. If the htchardware service was found at construction, it also calls that service's
 * setFlashlightBrightness by reflection. turnOn applies the stored level, "127" by default, and
 * turnOff applies "0". The static isOpenFlashlight flag is set from whether the write succeeded.
 */
package com.zx.ligth;

import android.annotation.SuppressLint;
import android.os.IBinder;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressLint("NewApi")
public class LightHTC extends Light {

	private static final String LED_OFF = "0";
	private static final String LED_ON_DEFAULT = "127";
	private static LightHTC sFlashController = null;
	private Method setFlashlightBrightness = null;
	private Object svc = null;
	private boolean mPowerOn = false;
	private String mLedLevel = LED_ON_DEFAULT;
	
	public LightHTC() {		
		reflectSetBrightness();
	}
	
	/**
	 * Keeps its own cached controller, separate from the one Light.getIstance caches.
	 */
	public static LightHTC getInstance(){
		if(sFlashController == null){
			sFlashController = new LightHTC();
		}
		return sFlashController;
	}

	public void setLevel(String level){
		mLedLevel = level;
	}
	
	public String getLevel(){
		return mLedLevel;
	}
	
	public boolean isPowerOn() {
		return mPowerOn;
	}
	
	@Override
	public void turnOn() {
		super.turnOn();
		// super.turnOn sets the flag to true, but the real outcome replaces it at once, so a
		// failed write leaves it false.
		isOpenFlashlight = setLedLevel(mLedLevel);
	}
	
	@Override
	public void turnOff() {
		super.turnOff();
		setLedLevel(LED_OFF);
		isOpenFlashlight = false;
	}	
	
	@Override
	public boolean switchFlashlight(boolean isOpen) {
		if(isOpen){
			turnOn();
		}else{
			turnOff();
		}
		return isOpenFlashlight;
	}

	/**
	 * Looks up the "htchardware" binder through the hidden ServiceManager, converts it with the
	 * service's Stub.asInterface, and caches setFlashlightBrightness(int). Any failure leaves the
	 * method null, so only the file path is used.
	 */
	private void reflectSetBrightness() {
		String className = "android.os.ServiceManager";
		try {
			Class<?> classType = Class.forName(className);
			Method getService = classType.getMethod("getService", new Class[] { String.class });
			IBinder serviceBinder = (IBinder) getService.invoke(null, new Object[] { "htchardware" });
			className = "android.os.IHtcHardwareService$Stub";
			classType = Class.forName(className);
			Method asInterface = classType.getMethod("asInterface", new Class[] { IBinder.class });
			svc = asInterface.invoke(null, new Object[] { serviceBinder });
			classType = svc.getClass();
			setFlashlightBrightness = classType.getMethod("setFlashlightBrightness", new Class[] { Integer.TYPE });
			Log.d("FlashlightControler", "setLedLevelByFramework");
		} catch (Exception e) {
			e.printStackTrace();
			setFlashlightBrightness = null;
			Log.d("FlashlightControler", "setLedLevelByFile");
		}
	}

	private boolean setLedLevelByFramework(String brightness) {
		boolean result = false;
		if (setFlashlightBrightness != null) {
			try {
				// The level string is parsed here, so "127" becomes 127; a non-numeric level
				// throws NumberFormatException and reports false.
				setFlashlightBrightness.invoke(svc, new Object[] { Integer.valueOf(brightness) });
				result = true;
			} catch (NumberFormatException e1) {
				result = false;
				e1.printStackTrace();
			} catch (IllegalArgumentException e1) {
				result = false;
				e1.printStackTrace();
			} catch (IllegalAccessException e1) {
				result = false;
				e1.printStackTrace();
			} catch (InvocationTargetException e1) {
				result = false;
				e1.printStackTrace();
			}
		}
		return result;
	}

	private boolean setLedLevel(String level) {
		boolean result = false;
		File file = new File("/sys/class/leds/flashlight/brightness");
		// When the node is missing, neither path is tried and the result is false, even if the
		// framework method was found.
		if (file != null && file.exists()) {
			try {
				BufferedWriter bw = new BufferedWriter(new FileWriter(file));
				try {
					bw.write(level);
				} finally {
					bw.close();
				}
				result = true;
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The result is true if either the file write or the framework call succeeds. An
			// IOException while writing the file is logged.
			result = setLedLevelByFramework(level) || result;
		}
		return result;
	}
}
