package com.velbevo.crop.view;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.ui.BaseActivity;
import com.velbevo.app.util.Utils;
import com.velbevo.app.util.bitmap.MyImageUtils;
import com.zftlive.android.sample.camera.ToolPicture;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.kymjs.kjframe.ui.BindView;

/**
 * Crops the picture picked in ImageChooseActivity (Other.Photograph_uri) to its centre square,
 * the shape of a head portrait. Confirming saves it as a JPEG in the app's files and puts that
 * path back in Other.Photograph_uri and the "Photograph_uri" param; cancelling leaves them alone.
 */
public class Crop_Activity extends BaseActivity {
	/** Side in pixels of the saved picture. */
	private static final int CROP_SIZE = 300;

	@BindView(id = R.id.crop_image)
	private ImageView crop_image;

	@BindView(id = R.id.crop_ok)
	private Button crop_ok;

	@BindView(id = R.id.crop_cancel)
	private Button crop_cancel;

	private Bitmap cropped;

	@Override
	public int getLayoutResId() {
		return R.layout.crop_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String source = Utils.isNull(Other.Photograph_uri) ? getParam("Photograph_uri", "") : Other.Photograph_uri;
		Bitmap picture = Utils.isNull(source) ? null : MyImageUtils.decodeBitmapFromSDCard(source);
		if (picture == null) {
			makeToast("图片无法读取");
			finish();
			return;
		}
		int degree = ToolPicture.gainPictureDegree(source);
		if (degree != 0) {
			picture = ToolPicture.rotaingBitmap(degree, picture);
		}
		cropped = centreSquare(picture);
		crop_image.setImageBitmap(cropped);
		crop_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				save();
			}
		});
		crop_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/** The largest centred square of picture, scaled to CROP_SIZE. */
	private static Bitmap centreSquare(Bitmap picture) {
		int side = Math.min(picture.getWidth(), picture.getHeight());
		Bitmap square = Bitmap.createBitmap(picture, (picture.getWidth() - side) / 2,
				(picture.getHeight() - side) / 2, side, side);
		return Bitmap.createScaledBitmap(square, CROP_SIZE, CROP_SIZE, true);
	}

	private void save() {
		File dir = new File(getFilesDir(), "crop");
		dir.mkdirs();
		File file = new File(dir, "crop_" + System.currentTimeMillis() + ".jpg");
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			cropped.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			makeToast("保存失败");
			return;
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		Other.Photograph_uri = file.getPath();
		setParam("Photograph_uri", file.getPath());
		setResult(RESULT_OK);
		finish();
	}
}
