package com.velbevo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetHomePageList;
import com.velbevo.app.util.ImageUtils;

/**
 * A home page floor with many modules, shown as a list: one row per module of the floor, with
 * the module's picture for this screen's density (or its plain picture).
 */
public class CTHomePageListAdapter extends BaseAdapter {

	private Context context;
	private GetHomePageList.HomePageList floor;

	public CTHomePageListAdapter(Context context, GetHomePageList.HomePageList floor) {
		this.context = context;
		this.floor = floor;
	}

	@Override
	public int getCount() {
		return floor.getModelList() == null ? 0 : floor.getModelList().size();
	}

	@Override
	public Object getItem(int position) {
		return floor.getModelList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_ct_home_page, null);
			image = (ImageView) convertView.findViewById(R.id.ct_image);
			convertView.setTag(image);
		} else {
			image = (ImageView) convertView.getTag();
		}
		GetHomePageList.HomePageList.ModelList model = floor.getModelList().get(position);
		ImageUtils.setMapDisplay(R.drawable.df3, model.getModelImage(), image, model.getImageMap());
		return convertView;
	}
}
