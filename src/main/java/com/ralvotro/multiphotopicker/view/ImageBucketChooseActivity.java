/*
 * onCreate fills buckets from the media store synchronously, before the adapter is attached, so
 * BucketAdapter reads a finished list. Tapping a row puts that bucket's ImageItem list and name
 * into the Intent under "image_list" and "buck_name", starts ImageChooseActivity and finishes this
 * screen, so going back skips it. The action button only closes the screen.
 */
package com.ralvotro.multiphotopicker.view;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ralvotro.multiphotopicker.model.ImageItem;
import com.ralvotro.multiphotopicker.util.ImageDisplayer;
import com.velbevo.app.R;
import com.velbevo.app.ui.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Lists the phone's picture buckets (folders) from the media store, newest pictures first, each
 * with its cover, name and count. A tap opens ImageChooseActivity on that bucket's pictures.
 */
public class ImageBucketChooseActivity extends BaseActivity {

	/**
	 * Filled once by loadBuckets and then only read by the adapter and the click listener, with
	 * positions matching the list rows.
	 */
	private List<Bucket> buckets = new ArrayList<Bucket>();

	/** One folder of pictures. */
	private static class Bucket {
		String name;
		/**
		 * Declared as ArrayList, which is Serializable, so it can go into the Intent as an extra.
		 */
		ArrayList<ImageItem> images = new ArrayList<ImageItem>();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.act_image_bucket_choose;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loadBuckets();
		((TextView) findViewById(R.id.title)).setText("相册");
		findViewById(R.id.action).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView list = (ListView) findViewById(R.id.bucket_list);
		list.setAdapter(new BucketAdapter());
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(ImageBucketChooseActivity.this, ImageChooseActivity.class);
				// The position indexes buckets directly because the adapter shows buckets in the
				// same order.
				intent.putExtra("image_list", buckets.get(position).images);
				intent.putExtra("buck_name", buckets.get(position).name);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * Groups the query rows by BUCKET_ID while keeping first-seen order. Newest-first rows (b1
	 * a.jpg), (b2 c.jpg), (b1 d.jpg) give b1 [a, d] then b2 [c], so the bucket holding the latest
	 * picture comes first and each bucket's pictures stay newest first.
	 */
	private void loadBuckets() {
		String[] columns = { MediaStore.Images.Media._ID, MediaStore.Images.Media.BUCKET_ID,
				MediaStore.Images.Media.BUCKET_DISPLAY_NAME, MediaStore.Images.Media.DATA };
		// With no selection, every image on external storage is returned, sorted by modification
		// date, newest first.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				columns, null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
		// If the query gives no cursor, buckets stays empty and the list shows no rows.
		if (cursor == null) {
			return;
		}
		Map<String, Bucket> byId = new LinkedHashMap<String, Bucket>();
		while (cursor.moveToNext()) {
			// Column indexes follow the order of the columns array: 0 id, 1 bucket id, 2 bucket
			// name, 3 file path.
			String bucketId = cursor.getString(1);
			Bucket bucket = byId.get(bucketId);
			if (bucket == null) {
				bucket = new Bucket();
				// The bucket's name is read from its first row only.
				bucket.name = cursor.getString(2);
				byId.put(bucketId, bucket);
			}
			ImageItem item = new ImageItem();
			item.imageId = cursor.getString(0);
			// thumbnailPath is never set here, so covers and grid cells load the picture file
			// itself.
			item.sourcePath = cursor.getString(3);
			bucket.images.add(item);
		}
		cursor.close();
		buckets.addAll(byId.values());
	}

	/** A bucket per row: its newest picture, its name and how many pictures it holds. */
	private class BucketAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return buckets.size();
		}

		@Override
		public Object getItem(int position) {
			return buckets.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(ImageBucketChooseActivity.this).inflate(
						R.layout.item_bucket_list, null);
			}
			ImageView cover = (ImageView) convertView.findViewById(R.id.bucket_cover);
			TextView name = (TextView) convertView.findViewById(R.id.bucket_name);
			TextView count = (TextView) convertView.findViewById(R.id.bucket_count);
			Bucket bucket = buckets.get(position);
			// A bucket is only created while one of its rows is being added, so every bucket holds
			// at least one picture; index 0 is its newest.
			ImageItem first = bucket.images.get(0);
			ImageDisplayer.getInstance(ImageBucketChooseActivity.this).displayBmp(cover,
					first.thumbnailPath, first.sourcePath);
			name.setText(bucket.name);
			// Total pictures in the bucket, followed by a unit character.
			count.setText(bucket.images.size() + "张");
			return convertView;
		}
	}
}
