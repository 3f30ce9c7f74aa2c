/*
 * Binds each image file name of one directory to a grid item and lets a tap toggle that image's
 * selection. Selection lives in the static list Other.od, keyed by the full path dirPath + "/" +
 * name, so it outlives each item view and is shared with other code. mSelectedImage gets the same
 * add or remove on each toggle. Every toggle broadcasts an Intent with action Phone.PHONE, and a
 * new selection is refused with a toast once Other.od holds 5 paths.
 */
package com.velbevo.app.phone;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.velbevo.app.R;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.Other;

import java.util.LinkedList;
import java.util.List;

public class MyAdapter extends CommonAdapter<String> {
	private String mDirPath;
	public static List<String> mSelectedImage = new LinkedList<String>();
	Context context;
	private Uri mDirUri;

	public MyAdapter(Context context, List<String> mDatas, int itemLayoutId,
			String dirPath, Uri mDirUri) {
		super(context, mDatas, itemLayoutId);
		this.mDirPath = dirPath;
		this.context = context;
		this.mDirUri = mDirUri;
	}

	@Override
	public void convert(final ViewHolder helper, final String item) {
		// Start from the unselected look. The check at the end of this method only ever applies
		// the selected look, so this reset keeps an unselected item from showing marks left on
		// these views.
		helper.setImageResource(R.id.id_item_image, R.drawable.pictures_no);
		helper.setImageResource(R.id.id_item_select,
				R.drawable.picture_unselected);
		helper.setImageByUrl(R.id.id_item_image, mDirPath + "/" + item);
		final ImageView mImageView = (ImageView) helper.getView(R.id.id_item_image);
		final ImageView mSelect = (ImageView) helper.getView(R.id.id_item_select);
		Uri.withAppendedPath(mDirUri, item);
		mImageView.setColorFilter(null);
		mImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (GetList(mDirPath + "/" + item)) {
					mSelectedImage.remove(mDirPath + "/" + item);
					String Patch = mDirPath + "/" + item;
					for (int o = 0; o < Other.od.size(); o++) {
						if (Other.od.get(o).equals(Patch)) {
							Other.od.remove(o);
						}
					}
					context.sendBroadcast(new Intent(Phone.PHONE));
					mSelect.setImageResource(R.drawable.picture_unselected);
					mImageView.setColorFilter(null);
				} else {
					// The cap is counted on Other.od, so paths added to it elsewhere also count
					// toward the 5.
					if (Other.od.size() >= 5) {
						CustomToast.showToast(context, "最多选择5张图片", 2000);
					} else {
						mSelectedImage.add(mDirPath + "/" + item);
						String Patch = mDirPath + "/" + item;
						Other.od.add(Patch);
						context.sendBroadcast(new Intent(Phone.PHONE));
						mSelect.setImageResource(R.drawable.select_yes);
						mImageView.setColorFilter(Color.parseColor("#77000000"));

					}
				}

			}
		});

		if (GetList(mDirPath + "/" + item)) {
			System.out.println("for avery");
			mSelect.setImageResource(R.drawable.select_yes);
			mImageView.setColorFilter(Color.parseColor("#77000000"));
		}

	}

	/**
	 * Returns true if the path occurs in Other.od at least once, found by a linear scan.
	 */
	private boolean GetList(String patch) {
		int btnL = 0;
		for (int o = 0; o < Other.od.size(); o++) {
			if (patch.equals(Other.od.get(o))) {
				btnL++;
			}
		}
		return btnL > 0 ? true : false;
	}

}
