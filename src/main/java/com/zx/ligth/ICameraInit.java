package com.zx.ligth;

/**
 * Reports the outcome of camera setup. Light forwards both cases to its IFlashLight listener.
 */
public interface ICameraInit {

	/**
	 * the device's camera is ready
	 */
	public void cameraReady();
	
	/**
	 * the device's camera is not available
	 */
	public void cameraNotAvailable();
}
