/*
 * Drives the torch through the camera flash, which needs a surface to preview on. The constructor
 * adds a 100x100 SurfaceView to the window as a system overlay and hides it. turnOn makes the view
 * visible, and its surfaceCreated callback runs openFlash, which opens the camera, sets torch mode
 * and starts a preview on that surface. turnOff hides the view, and closeFlash switches the flash
 * off and releases the camera. The hasCamera flag and the shared isOpenFlashlight flag keep open
 * and close from running twice.
 */
package com.zx.ligth;

import android.content.Context;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import java.io.IOException;

@SuppressWarnings("deprecation")
public class LightCamera extends Light {

	Camera camera;
	boolean hasCamera;
	private SurfaceHolder mSurfaceHolder;
	private SurfaceView mSurfaceView;
	private WindowManager wm;
	private android.view.WindowManager.LayoutParams layoutParams;
	private Context context;

	public LightCamera(Context context) {
		this.context = context;
		viewScreen();
	}

	@Override
	public void turnOn() {
		open();
	}

	@Override
	public void turnOff() {
		close();
	}

	/**
	 * open or close flash light
	 * 
	 * @param isOpen
	 *            true open,false close
	 */
	public void flashlihgt(boolean isOpen) {
		// Only changes the flash mode of a camera that is already open; it neither opens nor
		// releases the camera.
		if (isOpen) {
			flickerOpenFlashLight();
		} else {
			flickerCloseFlashLight();
		}
	}

	/**
	 * close flash light
	 */
	public void flickerCloseFlashLight() {
		try {
			if (camera != null) {
				Camera.Parameters mParameters = camera.getParameters();
				mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(mParameters);
			}
		} catch (Exception e) {
		}
	}

	/**
	 * open flash light
	 */
	public void flickerOpenFlashLight() {
		try {
			Camera.Parameters mParameters = camera.getParameters();
			mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(mParameters);
		} catch (Exception e) {
		}
	}

	/**
	 * add the hidden preview surface to the window
	 */
	public void viewScreen() {
		if (mSurfaceView == null) {
			wm = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			mSurfaceView = new SurfaceView(context);
			mSurfaceHolder = mSurfaceView.getHolder();
			mSurfaceHolder.addCallback(callback);
			// deprecated
			mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
			layoutParams = new android.view.WindowManager.LayoutParams();
			layoutParams.width = 100;
			layoutParams.height = 100;
			layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY;
			layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			// The overlay takes neither touch nor focus, so the app underneath keeps receiving
			// input.
			layoutParams.flags = LayoutParams.FLAG_NOT_TOUCH_MODAL
					| LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_NOT_TOUCHABLE;
			layoutParams.x = 0;
			layoutParams.y = 0;
			layoutParams.format = PixelFormat.RGBA_8888;
			layoutParams.alpha = 1.0f;
		}
		wm.addView(mSurfaceView, layoutParams);
		// The view stays hidden until open makes it visible; becoming visible creates the surface
		// and so triggers openFlash.
		mSurfaceView.setVisibility(View.GONE);
	}

	private SurfaceHolder.Callback callback = new SurfaceHolder.Callback() {
		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			try {
				openFlash();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
		}
	};

	public void openFlash() throws IOException {
		if (!hasCamera) {
			try {
				// Set before opening so that repeated surfaceCreated calls do not open a second
				// camera. releaseCamera clears it on failure so that a later attempt can retry.
				hasCamera = true;
				camera = Camera.open();
				camera.cancelAutoFocus();
				Camera.Parameters mParameters = camera.getParameters();
				mParameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(mParameters);
				// The preview must target a surface that already exists, which is why this runs
				// from surfaceCreated rather than from turnOn.
				camera.setPreviewDisplay(mSurfaceHolder);
				camera.startPreview();
			} catch (Exception e) {
				e.printStackTrace();
				releaseCamera();
			}
		}
	}

	/** Releases a camera that failed to set up or shut down, so the next turn-on opens it again. */
	private void releaseCamera() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
		hasCamera = false;
	}

	private Runnable RunnableOpenFlashLight = new Runnable() {
		@Override
		public void run() {
			try {
				openFlash();
			} catch (IOException e) {
				e.printStackTrace();
				close();
			}
		}
	};

	private void open() {
		// isOpenFlashlight is static, so a state left by another Light subclass also decides
		// whether this runs.
		if (mSurfaceView != null && !isOpenFlashlight) {
			mSurfaceView.setVisibility(View.VISIBLE);
			isOpenFlashlight = true;
		}
	}

	private void close() {
		if (mSurfaceView != null && isOpenFlashlight) {
			mSurfaceView.setVisibility(View.GONE);
			closeFlash();
		}
	}

	private void closeFlash() {
		// The flag is cleared before the camera is touched, so a failure below still leaves the
		// state off, and releaseCamera then drops the camera.
		if (isOpenFlashlight) {
			isOpenFlashlight = false;
			try {
				if (camera != null) {
					Parameters parameter = camera.getParameters();
					parameter.setFlashMode(Parameters.FLASH_MODE_OFF);
					camera.setParameters(parameter);
					camera.stopPreview();
					camera.release();
					// released camera must be reopened on the next turn on
					camera = null;
					hasCamera = false;
				}
			} catch (Exception e) {
				releaseCamera();
			}
		}
	}

	@Override
	public boolean switchFlashlight(boolean isOpen) {
		if (isOpen) {
			open();
		} else {
			close();
		}
		// Returns false in both directions, whatever the outcome.
		return false;
	}
}
