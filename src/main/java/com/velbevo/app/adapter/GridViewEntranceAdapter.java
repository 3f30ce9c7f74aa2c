/*
 * Builds each grid cell from the title and icon ids at the same index. The count comes from the
 * titles array alone, so the icons array must be at least as long. getView chooses the Wi-Fi icon
 * from a shared static flag each time a cell is bound, so the grid shows a change in that flag
 * only when its cells are redrawn.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;

/**
 * The entrance grid of the home screen: an icon and a title per entry, from two parallel arrays
 * of resource ids. The Wi-Fi entry shows the "in use" icon while Other.WIFISUCCESSED is 1.
 */
public class GridViewEntranceAdapter extends BaseAdapter {

	/**
	 * Parallel to iconResIds: index i of both arrays makes one cell.
	 */
	private int[] titleResIds;
	private int[] iconResIds;
	private Context context;

	public GridViewEntranceAdapter(int[] titleResIds, int[] iconResIds, Context context) {
		this.titleResIds = titleResIds;
		this.iconResIds = iconResIds;
		this.context = context;
	}

	@Override
	public int getCount() {
		return titleResIds.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed title resource id, not the title text.
		return titleResIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_gridview_entrance, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.entrance_icon);
			holder.title = (TextView) convertView.findViewById(R.id.entrance_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		int icon = iconResIds[position];
		// The swap happens at bind time and the array keeps wifi_not_use. Example: on the Wi-Fi
		// entry, a flag of 1 shows wifi_use and any other value shows wifi_not_use. The check runs
		// again on each bind.
		if (icon == R.drawable.wifi_not_use && Other.WIFISUCCESSED == 1) {
			icon = R.drawable.wifi_use;
		}
		holder.icon.setImageResource(icon);
		holder.title.setText(titleResIds[position]);
		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView title;
	}
}
