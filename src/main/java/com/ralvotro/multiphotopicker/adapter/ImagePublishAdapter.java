/*
 * Shows the selected images as a grid of thumbnails with one trailing "add" cell after them. It
 * drops the add cell once five images are present. Each image cell gets its thumbnail through
 * ImageDisplayer. The number passed in decides whether image cells show a delete icon: mode 2
 * hides it, and any other value shows it.
 */
package com.ralvotro.multiphotopicker.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralvotro.multiphotopicker.model.ImageItem;
import com.ralvotro.multiphotopicker.util.ImageDisplayer;
import com.velbevo.app.R;

import java.util.ArrayList;
import java.util.List;

public class ImagePublishAdapter extends BaseAdapter {

	private Context mContext;
	private List<ImageItem> mDataList = new ArrayList<ImageItem>();
	private int number;

	public ImagePublishAdapter( Context context, List<ImageItem> dataList,int number) {
		mContext = context;
		mDataList = dataList;
		this.number = number;
	}

	@Override
	public int getCount() {
		// A null list gives one cell, the add cell alone. For example, 3 images give 4 cells, with
		// the add cell at position 3, and exactly 5 images give 5 cells with no add cell.
		return mDataList == null ? 1 : (mDataList.size() == 5 ? 5 : mDataList.size() + 1);
	}

	@Override
	public Object getItem(int position) {
		// The add cell's position and any position out of range return null, since no ImageItem
		// backs them.
		return (mDataList != null && position >= 0 && position < mDataList.size()) ? mDataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflated cells keep their ViewHolder in the tag, so recycled cells skip the findViewById
		// lookups.
		if (convertView == null) {
			convertView = View.inflate(mContext,R.layout.item_publish, null);
			viewHolder = new ViewHolder();
			viewHolder.imageIv = (ImageView) convertView.findViewById(R.id.item_grid_image);
			viewHolder.Delete = (ImageView) convertView.findViewById(R.id.delete);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The add cell sits at the position equal to the list size, so it has no item to read.
		if (isShowAddItem(position)) {
			viewHolder.Delete.setVisibility(View.GONE);
		} else {
			
			ImageItem item = mDataList.get(position);
			ImageDisplayer.getInstance(mContext).displayBmp(viewHolder.imageIv, item.thumbnailPath, item.sourcePath);
			if (number == 2) {
				viewHolder.Delete.setVisibility(View.GONE);
			}else
			{
				viewHolder.Delete.setVisibility(View.VISIBLE);
			}
		}
		return convertView;

	}

	private boolean isShowAddItem(int position) {
		// With a null list the size counts as 0, so position 0 is the add cell, which matches
		// getCount returning 1.
		int size = mDataList == null ? 0 : mDataList.size();
		return position == size ? true : false;
	}

	public static class ViewHolder {
		private ImageView imageIv;
		private ImageView Delete;
	}
}
