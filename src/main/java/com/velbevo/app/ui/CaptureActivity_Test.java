/*
 * Decodes QR codes from the camera preview and hands the first text found to CaptureActivity.
 * onCreate copies the caller's extras into the public statics, using "3" for a missing c_flag and
 * "" for the other missing extras. The camera is opened by whichever of surfaceCreated and
 * onResume comes last, and it is released in onPause or surfaceDestroyed. Each preview frame is
 * decoded on a worker thread while the decoding flag drops further frames. A miss clears the flag
 * on the UI thread, and a hit leaves it set until the next onResume.
 */
package com.velbevo.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;

import org.kymjs.kjframe.ui.BindView;

/**
 * 扫码：reads a QR code from the camera preview (zxing) and hands its text to CaptureActivity
 * ("content", "aeventGoodsId"). The statics carry the scan's context to CaptureActivity: flags is
 * the caller's "c_flag" ("3", the default, for 扫码惠购), capmerchantId, aeventGoodsId
 * ("c_eventGoodsId") and aeventId ("c_eventId"). CAPIODFINISH closes it.
 */
public class CaptureActivity_Test extends BaseActivity implements SurfaceHolder.Callback, Camera.PreviewCallback {

	public static String flags = "3";
	public static String capmerchantId = "";
	public static String aeventGoodsId = "";
	public static String aeventId = "";
	/** 1 once a code was handed on; CaptureActivity sets 2 when it is left with back. */
	public static int p = 0;

	@BindView(id = R.id.capture_back)
	private ImageView back;
	@BindView(id = R.id.capture_title)
	private TextView title;
	@BindView(id = R.id.capture_preview)
	private SurfaceView preview;

	private Camera camera;
	private boolean hasSurface;
	/** True while a frame is decoded or a result is handed on, so frames are not piled up. */
	private boolean decoding;
	private final MultiFormatReader reader = new MultiFormatReader();

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	public int getLayoutResId() {
		return R.layout.activity_capture_test;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		Intent intent = getIntent();
		flags = intent.getStringExtra("c_flag") == null ? "3" : intent.getStringExtra("c_flag");
		capmerchantId = extra(intent, "capmerchantId");
		aeventGoodsId = extra(intent, "c_eventGoodsId");
		aeventId = extra(intent, "c_eventId");
		title.setText("3".equals(flags) ? "扫码惠购" : "扫描二维码");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		preview.getHolder().addCallback(this);
		// Any broadcast of Other.CAPIODFINISH closes this screen; the receiver stays registered
		// from here until onDestroy.
		registerReceiver(mBroadcastReceiver, new IntentFilter(Other.CAPIODFINISH));
	}

	private static String extra(Intent intent, String name) {
		String value = intent.getStringExtra(name);
		return value == null ? "" : value;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Coming back from CaptureActivity resets both values, so scanning starts again: p goes
		// back to 0 and decoding is turned off, which lets frames through.
		p = 0;
		decoding = false;
		if (hasSurface) {
			openCamera(preview.getHolder());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		closeCamera();
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		hasSurface = true;
		openCamera(holder);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		hasSurface = false;
		closeCamera();
	}

	private void openCamera(SurfaceHolder holder) {
		// Both surfaceCreated and onResume may call this during one visit, so a second call keeps
		// the camera that is already open.
		if (camera != null) {
			return;
		}
		try {
			camera = Camera.open();
			camera.setDisplayOrientation(90);
			camera.setPreviewDisplay(holder);
			camera.setPreviewCallback(this);
			camera.startPreview();
		} catch (Exception e) {
			closeCamera();
			makeToast("无法打开相机");
		}
	}

	private void closeCamera() {
		if (camera != null) {
			// The callback is removed before the preview stops and the camera is released, so no
			// frame reaches onPreviewFrame for a released camera.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	@Override
	public void onPreviewFrame(final byte[] data, Camera cam) {
		if (decoding || data == null) {
			return;
		}
		decoding = true;
		// The size is read here, on the thread that receives frames, and handed to the worker as a
		// final value, so the worker never queries the camera itself.
		final Camera.Size size = cam.getParameters().getPreviewSize();
		new Thread() {
			@Override
			public void run() {
				final String text = decode(data, size.width, size.height);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (text == null) {
							decoding = false;
						} else {
							handOn(text);
						}
					}
				});
			}
		}.start();
	}

	/** The text of the code in a preview frame, or null when it holds none. */
	private String decode(byte[] data, int width, int height) {
		try {
			// The crop is the whole frame with no mirroring; the luminance source reads the
			// leading width*height bytes as the grey image.
			PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0,
					width, height, false);
			Result result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
			return result.getText();
		} catch (ReaderException e) {
			return null;
		} catch (IllegalArgumentException e) {
			return null;
		} finally {
			// reader is one instance kept across frames, so it is reset after each attempt,
			// whether or not a code was found.
			reader.reset();
		}
	}

	/**
	 * 交给扫描结果页处理
	 */
	private void handOn(String text) {
		p = 1;
		Intent intent = new Intent(this, CaptureActivity.class);
		intent.putExtra("content", text);
		intent.putExtra("aeventGoodsId", aeventGoodsId);
		startActivity(intent);
	}
}
