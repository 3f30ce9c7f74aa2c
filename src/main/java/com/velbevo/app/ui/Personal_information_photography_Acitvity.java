/*
 * Runs a portrait camera preview on a SurfaceView, with buttons to take a shot, swap between front
 * and back cameras, and toggle the torch. The surface callback opens the default camera when the
 * surface is created, sets JPEG output and 90° rotation when the surface changes, and releases the
 * camera when the surface is destroyed. The click listener and the picture callback share that
 * same camera field. A shot disables the shutter, and SavePictureTask writes the JPEG bytes under
 * DCIM/Camera on a background thread. Back on the UI thread it turns the torch off if it was on
 * and opens Use_photos_Activity with the saved path. A broadcast with action Other.VGOPLAY_1
 * closes the screen.
 */
package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;
import com.zftlive.android.sample.camera.ToolPicture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.kymjs.kjframe.ui.BindView;

/**
 * 
 * @Description: 带 拍照 切换摄像头 闪光灯 功能 的Camera页面（1）
 *
 */
@SuppressLint("NewApi")
@TargetApi(9)
public class Personal_information_photography_Acitvity extends BaseActivity {
    Camera cam;
    int cameraCount = 0;
    private Camera.Parameters parameters;
    private SurfaceHolder holder;
    private Camera camera;
    private String filepath = "";
    /**
     * Starts at 1 because surfaceCreated uses the no-argument Camera.open(), which opens the first
     * back-facing camera.
     */
    private int cameraPosition = 1;// 0代表前置摄像头，1代表后置摄像头

    private File dir = Environment.getExternalStorageDirectory();
    private String image_name;
    private File picture;
    private String path;
    /**
     * true means the torch is off and the next tap turns it on. It flips on each toggle and is
     * read again after a save.
     */
    private boolean isOpen = true;

    @BindView(id = R.id.camera_surface)
    private SurfaceView surface;

    @BindView(id = R.id.mode_conversion)
    private Button mode_conversion;

    @BindView(id = R.id.photograph)
    private Button photograph;

    @BindView(id = R.id.back_phone)
    private TextView back_phone;

    @BindView(id = R.id.light_open)
    private LinearLayout light_open;

    // 广播接收者
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
	@Override
	public void onReceive(Context context, Intent intent) {
	    String action = intent.getAction();
	    if (action.equals(Other.VGOPLAY_1)) {
		Personal_information_photography_Acitvity.this.finish();
	    }
	}
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	Other.changeBarTheme(Personal_information_photography_Acitvity.this,
		Other.TITTLE_THEME_COLOR);
	// 注册广播
	registerReceiver(mBroadcastReceiver, new IntentFilter(Other.VGOPLAY_1));
	// Keeps the screen awake while the preview runs.
	getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	// Locks the screen to portrait, which the fixed 90° display orientation and the "rotation"
	// parameter set later assume.
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

	back_phone.setOnClickListener(listener);
	mode_conversion.setOnClickListener(listener);
	photograph.setOnClickListener(listener);
	light_open.setOnClickListener(listener);

	holder = surface.getHolder();
	holder.addCallback(surfaceCallback);
	// Needed for camera preview surfaces on older Android versions; newer versions ignore it.
	holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

	Date date = new Date(System.currentTimeMillis());

	SimpleDateFormat dateFormat = new SimpleDateFormat(
		"yyyyMMddHHmmssEEEE");
	image_name = dateFormat.format(date) + ".jpg";

	// Makes sure DCIM/Camera exists on external storage. mkdir creates only the last folder, so
	// this relies on DCIM already being there.
	path = dir.getPath() + "/DCIM/Camera";
	File destDir = new File(path);
	if (!destDir.exists()) {
	    destDir.mkdir();
	}
    }

    @Override
    protected void onResume() {
	super.onResume();
	// Turns the shutter back on after takePic disabled it, for example when returning from
	// Use_photos_Activity.
	photograph.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
	// Unregisters the receiver that onCreate registered, before the activity is torn down.
	unregisterReceiver(mBroadcastReceiver);
	super.onDestroy();
    }

    @SuppressLint("NewApi")
    View.OnClickListener listener = new View.OnClickListener() {
	@Override
	@SuppressLint("NewApi")
	@TargetApi(9)
	public void onClick(View v) {
	    switch (v.getId()) {
	    case R.id.photograph:
		takePic();
		break;

	    case R.id.back_phone:
		finish();
		break;
	    case R.id.mode_conversion:
		// Steps through camera indices looking for the first one facing the other way from
		// cameraPosition. On a match it stops and releases the current camera before opening the
		// new one, restarts the preview, then flips cameraPosition and the button icon. The inner
		// break leaves only the for loop. If no camera matches, nothing changes.
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		int cameraCount = Camera.getNumberOfCameras();
		for (int i = 0; i < cameraCount; i++) {
		    Camera.getCameraInfo(i, cameraInfo);
		    if (cameraPosition == 1) {
			// 现在是后置，变更为前置
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {// 代表摄像头的方位，CAMERA_FACING_FRONT前置
									 // CAMERA_FACING_BACK后置
			    camera.stopPreview();// 停掉原来摄像头的预览
			    camera.release();// 释放资源
			    camera = null;// 取消原来摄像头
			    camera = Camera.open(i);// 打开当前选中的摄像头
			    try {
				camera.setPreviewDisplay(holder);// 通过surfaceview显示取景画面
			    } catch (IOException e) {
				e.printStackTrace();
			    }
			    camera.startPreview();// 开始预览
			    cameraPosition = 0;
			    camera.setDisplayOrientation(90);
			    mode_conversion
				    .setBackgroundResource(R.drawable.ic_switch_front);
			    break;
			}
		    } else {
			// 现在是前置， 变更为后置
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {// 代表摄像头的方位，CAMERA_FACING_FRONT前置
									// CAMERA_FACING_BACK后置
			    camera.stopPreview();// 停掉原来摄像头的预览
			    camera.release();// 释放资源
			    camera = null;// 取消原来摄像头
			    camera = Camera.open(i);// 打开当前选中的摄像头
			    try {
				camera.setPreviewDisplay(holder);// 通过surfaceview显示取景画面
			    } catch (IOException e) {
				e.printStackTrace();
			    }
			    camera.startPreview();// 开始预览
			    cameraPosition = 1;
			    camera.setDisplayOrientation(90);
			    mode_conversion
				    .setBackgroundResource(R.drawable.ic_switch_back);
			    break;
			}
		    }
		}
		break;
	    case R.id.light_open:
		// The toggle does nothing when the camera reports no flash modes, or none that include
		// torch.
		parameters = camera.getParameters();
		if (parameters.getSupportedFlashModes() == null
			|| !parameters.getSupportedFlashModes().contains(Camera.Parameters.FLASH_MODE_TORCH)) {
		    break;
		}
		// Parameters are fetched again in each branch, so setParameters applies to the camera's
		// current state.
		if (isOpen) {
		    parameters = camera.getParameters();
		    parameters.setFlashMode(parameters.FLASH_MODE_TORCH);
		    camera.setParameters(parameters);
		    isOpen = false;
		} else if (isOpen == false) {
		    isOpen = true;
		    parameters = camera.getParameters();
		    parameters.setFlashMode(parameters.FLASH_MODE_OFF);
		    camera.setParameters(parameters);
		}
		break;
	    }

	}
    };

    @SuppressLint("NewApi")
    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	    try {
		// If opening fails, camera ends up null, and surfaceChanged and surfaceDestroyed then
		// return early.
		camera = Camera.open();
		camera.setPreviewDisplay(holder);

	    } catch (Exception e) {
		if (camera != null) {
		    camera.release();
		}
		camera = null;
	    }

	}

	@Override
	@SuppressLint("NewApi")
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
		int height) {
	    // 配置摄像头参数并开始预览
	    if (camera == null) {
		return;
	    }
	    parameters = camera.getParameters();
	    parameters.setPictureFormat(PixelFormat.JPEG);
	    // The "rotation" value of 90 makes captured pictures match the portrait display
	    // orientation set just after it.
	    parameters.set("rotation", 90);
	    camera.setParameters(parameters);
	    camera.setDisplayOrientation(90);
	    // The preview starts only here, after the parameters are applied, so it never runs
	    // unconfigured.
	    camera.startPreview();

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	    // 销毁摄像头
	    if (camera == null) {
		return;
	    }
	    // Stops and releases the device when the surface goes away. Setting camera to null lets
	    // the null checks above see that it is closed.
	    camera.stopPreview();
	    camera.release();
	    camera = null;

	}
    };

    /**
     * 拍照回调
     */
    Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
	@Override
	public void onPictureTaken(byte[] data, Camera camera) {
	    // Saving runs off the UI thread. The preview is restarted at once because taking a picture
	    // stops it.
	    SavePictureTask savePictureTask = new SavePictureTask();
	    savePictureTask.execute(data);
	    camera.startPreview();
	}
    };

    /**
     * 保存图片
     */
    protected class SavePictureTask extends AsyncTask<byte[], String, String> {
	@Override
	protected String doInBackground(byte[]... data) {
	    // "HH" is a 24-hour clock with one-second resolution, so a shot in the same second as an
	    // earlier one reuses its file name.
	    String fname = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date())
		    + ".jpg";
	    // The File goes into the outer picture field so that onPostExecute can pass its path on.
	    picture = new File(Environment.getExternalStorageDirectory()
		    + "/DCIM/Camera/" + fname);
	    File nomediaFile = picture.getParentFile();
	    if (!nomediaFile.exists()) {
		nomediaFile.mkdir();
	    }
	    try {
		// finally closes the stream even if the write fails. Any exception is printed and
		// swallowed, and the task still returns null, so onPostExecute opens the next screen with
		// the path in either case.
		FileOutputStream fos = new FileOutputStream(picture.getPath());
		try {
		    fos.write(data[0]);
		} finally {
		    fos.close();
		}
	    } catch (Exception error) {
		error.printStackTrace();
	    }
	    return (null);
	}

	@Override
	protected void onPostExecute(String result) {
	    super.onPostExecute(result);
	    // isOpen false means the torch was turned on, so it is switched off after the shot. isOpen
	    // itself stays false.
	    if (isOpen == false) {
		parameters = camera.getParameters();
		parameters.setFlashMode(parameters.FLASH_MODE_OFF);
		camera.setParameters(parameters);
	    }
	    Bundle bundle = new Bundle();
	    // Use_photos_Activity gets the saved file's path under the "name" key.
	    bundle.putString("name", picture.getPath());
	    showActivity(Personal_information_photography_Acitvity.this,
		    Use_photos_Activity.class, bundle);
	}

	@Override
	protected void onPreExecute() {

	}
    }

    /**
     * 拍照
     */
    private void takePic() {
	// The shutter stays disabled until onResume, so a second takePicture cannot start before the
	// first one finishes.
	photograph.setEnabled(false);
	camera.takePicture(null, null, pictureCallback);
    }

    /**
     * 从文件读取图片，并按拍摄角度旋转
     * 
     * @param filePath 图片路径
     */
    private Bitmap getDiskBitmap(String filePath) {
	Bitmap bitmap = null;
	try {
	    File file = new File(filePath);
	    if (file.exists()) {
		// Decodes only when the file exists. The degree lookup and rotation still run, and any
		// exception from them is ignored, so the method may return null.
		bitmap = BitmapFactory.decodeFile(filePath);
	    }
	    int degree = ToolPicture.gainPictureDegree(filePath);
	    if (degree != 0) {
		bitmap = ToolPicture.rotaingBitmap(degree, bitmap);
	    }
	} catch (Exception e) {
	}
	return bitmap;
    }

    @Override
    public int getLayoutResId() {
	return R.layout.personal_information_photography_acitvity;
    }

}
