/*
 * Feeds image URLs to a view that pages through them, repeating the list endlessly by reporting a
 * huge count and wrapping each position back into the list. Each page loads its URL into one
 * zoomable image view through AQuery.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.external.androidquery.AQuery;
import com.velbevo.app.R;

import java.util.List;

public class HorContentViewFlowImageAdapter extends BaseAdapter {
	private Context mContext;

	private List<String> imageUrls;

	public HorContentViewFlowImageAdapter(Context mContext,
			List<String> imageUrls) {
		super();
		this.mContext = mContext;
		this.imageUrls = imageUrls;
	}

	@Override
	public int getCount() {
		// Always reports Integer.MAX_VALUE, while getView wraps the position to the size of imageUrls.
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int arg0) {

		// Returns the URL at the position, wrapped to the list size.
		return imageUrls.get(arg0 % imageUrls.size());

	}

	@Override
	public long getItemId(int arg0) {

		// Returns the raw position, not the wrapped one, so ids stay distinct across repeats.
		return arg0;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.viewpager_imageviewzoom, null);
		}
		ImageView imageView_popu = (ImageView) convertView
				.findViewById(R.id.imageView_popu);
		AQuery aQuery = new AQuery(convertView);
		// With three URLs, position 7 loads URL 1. Memory and file caching are on, the target
		// width is 0, and defelt_imag shows if loading fails.
		aQuery.id(imageView_popu).image(imageUrls.get(position % imageUrls.size()), true, true, 0,
				R.drawable.defelt_imag);
		return convertView;
	}
}
