package com.zx.ligth;

/**
 * Receives whether the flash light could be prepared. It is registered through
 * Light.setOnFlashLight.
 */
public interface IFlashLight {

	/**
	 * the flash light is ready
	 */
	public void flashlightComplete();
	
	/**
	 * the flash light is not available
	 */
	public void flashlightNotAvailable();
}
