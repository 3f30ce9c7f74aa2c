/*
 * Shows a list of ImageItem in grid cells, reusing cells through a view holder. Each cell shows
 * the item's thumbnail, or its file when there is none, through ImageDisplayer. The check mark
 * appears only when isSelected is true. The adapter keeps the list it was given, so picks made on
 * those items show after notifyDataSetChanged.
 */
package com.ralvotro.multiphotopicker.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralvotro.multiphotopicker.model.ImageItem;
import com.ralvotro.multiphotopicker.util.ImageDisplayer;
import com.velbevo.app.R;

import java.util.List;

/** The pictures of one bucket in a grid; a picked picture (isSelected) carries a check mark. */
public class ImageGridAdapter extends BaseAdapter {

	private Context mContext;
	private List<ImageItem> mDataList;

	public ImageGridAdapter(Context context, List<ImageItem> dataList) {
		mContext = context;
		mDataList = dataList;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so getItem and getView are never reached for it.
		return mDataList == null ? 0 : mDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// The holder is kept in the tag so reused cells skip the findViewById lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_image_grid, null);
			holder = new ViewHolder();
			holder.image = (ImageView) convertView.findViewById(R.id.image_grid_iv);
			holder.selected = (ImageView) convertView.findViewById(R.id.image_grid_selected);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ImageItem item = mDataList.get(position);
		ImageDisplayer.getInstance(mContext).displayBmp(holder.image, item.thumbnailPath, item.sourcePath);
		// Image and visibility are set on every bind because a reused cell still shows the
		// previous item's check state.
		holder.selected.setImageResource(R.drawable.select_yes);
		holder.selected.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
		return convertView;
	}

	static class ViewHolder {
		ImageView image;
		ImageView selected;
	}
}
