/*
 * Lists the phone's pictures grouped by folder and shows a running count of the picks shared
 * through Other.od. onCreate registers the count receiver, reads every picture path from
 * MediaStore into folders, shows the folder with the most pictures and may start the camera.
 * showFolder hands a folder's names to MyAdapter, whose changes come back as PHONE broadcasts that
 * refresh the count. Each exit that keeps the picks goes through done.
 */
package com.velbevo.app.phone;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.ui.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * Picks up to five pictures. The picked paths gather in Other.od (callers fill it from
 * Other.odUri first); "done" copies them into Other.odUri and closes, back closes without. The
 * album shows one folder of the phone's pictures (at first the fullest, the folder name opens the
 * others); with the extra "OpenOff" true the camera opens first and its picture is taken in.
 */
public class Phone extends BaseActivity implements View.OnClickListener {

	/** Sent by MyAdapter whenever the picked pictures change. */
	public static final String PHONE = "com.velbevo.app.phone.PHONE";
	private static final int TAKE_PHOTO = 1;
	/**
	 * The cap on picks; it is shown in the count label and checked before a camera picture is
	 * added.
	 */
	private static final int MAX = 5;

	@BindView(id = R.id.phone_back)
	private ImageView back;
	@BindView(id = R.id.phone_grid)
	private GridView grid;
	@BindView(id = R.id.phone_dir)
	private TextView dirName;
	@BindView(id = R.id.phone_count)
	private TextView count;
	@BindView(id = R.id.phone_ok)
	private TextView ok;

	/** Folder path to the names of its pictures, newest first. */
	private Map<String, List<String>> folders = new LinkedHashMap<String, List<String>>();

	/**
	 * Refreshes the label on each PHONE broadcast; the registration in onCreate and the
	 * unregistration in onDestroy must stay paired.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			showCount();
		}
	};

	@Override
	public int getLayoutResId() {
		return R.layout.activity_phone;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		back.setOnClickListener(this);
		ok.setOnClickListener(this);
		dirName.setOnClickListener(this);
		registerReceiver(receiver, new IntentFilter(PHONE));
		showCount();
		loadFolders();
		String fullest = null;
		// The strict > keeps the earlier folder on a tie: A(3), B(5), C(5) gives B. Insertion
		// follows the newest picture, so the earlier folder holds the more recent one.
		for (String dir : folders.keySet()) {
			if (fullest == null || folders.get(dir).size() > folders.get(fullest).size()) {
				fullest = dir;
			}
		}
		if (fullest != null) {
			showFolder(fullest);
		} else {
			// Shown when MediaStore returned no picture paths at all.
			dirName.setText("没有图片");
		}
		if (getIntent().getBooleanExtra("OpenOff", false)) {
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// With no app to handle the capture intent, startActivityForResult would throw, so a
			// toast is shown instead.
			if (camera.resolveActivity(getPackageManager()) != null) {
				startActivityForResult(camera, TAKE_PHOTO);
			} else {
				makeToast("没有可用的相机");
			}
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	private void loadFolders() {
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[] { MediaStore.Images.Media.DATA }, null, null,
				MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			String path = cursor.getString(0);
			// Rows without a path are skipped rather than grouped under a null folder.
			if (path == null) {
				continue;
			}
			File file = new File(path);
			List<String> names = folders.get(file.getParent());
			if (names == null) {
				names = new ArrayList<String>();
				folders.put(file.getParent(), names);
			}
			names.add(file.getName());
		}
		cursor.close();
	}

	private void showFolder(String dir) {
		List<String> names = folders.get(dir);
		File folder = new File(dir);
		grid.setAdapter(new MyAdapter(this, names, R.layout.phone_grid_item, dir, Uri.fromFile(folder)));
		dirName.setText(folder.getName() + "(" + names.size() + ")");
	}

	private void showCount() {
		count.setText("已选" + Other.od.size() + "/" + MAX);
	}

	private void chooseFolder() {
		// labels is built in the same order as dirs, so the tapped index which maps straight back
		// to its folder.
		final String[] dirs = folders.keySet().toArray(new String[0]);
		String[] labels = new String[dirs.length];
		for (int i = 0; i < dirs.length; i++) {
			labels[i] = new File(dirs[i]).getName() + "(" + folders.get(dirs[i]).size() + ")";
		}
		new AlertDialog.Builder(this).setItems(labels, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				showFolder(dirs[which]);
			}
		}).show();
	}

	/** Keeps the camera's picture in a file of the app and takes it in as picked. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled capture, another request or a reply without extras leaves the picks
		// unchanged.
		if (requestCode != TAKE_PHOTO || resultCode != RESULT_OK || data == null
				|| data.getExtras() == null) {
			return;
		}
		// The capture intent is sent without an output file, so the picture comes back as a bitmap
		// in the "data" extra.
		Bitmap photo = (Bitmap) data.getExtras().get("data");
		if (photo == null) {
			return;
		}
		// The time in the name gives each capture its own file in the app's private files
		// directory.
		File file = new File(getFilesDir(), "photo_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
			makeToast("照片保存失败");
			return;
		}
		if (Other.od.size() >= MAX) {
			makeToast("最多选择" + MAX + "张图片");
			return;
		}
		// The new path joins the earlier picks, and done closes the screen at once, so the album
		// is not shown again after a capture.
		Other.od.add(file.getAbsolutePath());
		done();
	}

	private void done() {
		// Clearing first makes odUri an exact copy of od rather than a union with older picks.
		Other.odUri.clear();
		Other.odUri.addAll(Other.od);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.phone_back:
			finish();
			break;
		case R.id.phone_ok:
			done();
			break;
		case R.id.phone_dir:
			// With no folders there is nothing to list, so the tap does nothing.
			if (folders.size() > 0) {
				chooseFolder();
			}
			break;
		default:
			break;
		}
	}
}
