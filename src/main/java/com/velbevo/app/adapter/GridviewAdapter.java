/*
 * Fills a share grid: each cell shows the text at its position in dataList next to the icon at the
 * same index in the fixed six-entry image array. The caller must keep the two arrays in the same
 * order.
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
import com.velbevo.app.util.ActivityUtilByYB;

public class GridviewAdapter extends BaseAdapter {
	public static class ViewHodler {
		public ImageView orderImage;
	}

	/**
	 * getView indexes this array by position, so dataList may hold at most six entries; a seventh
	 * would throw ArrayIndexOutOfBoundsException.
	 */
	public int[] image = {
			R.drawable.weixinquan,R.drawable.qzone,R.drawable.weixin,
			R.drawable.qq,R.drawable.sina,R.drawable.weib
			};

	public Context context;
	public String[] dataList;


	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			ActivityUtilByYB.showSLToast(context, "点击了", 0);
		}
	};

	public GridviewAdapter(Context context, String[] typeOneData) {
		this.context = context;
		this.dataList = typeOneData;
	}

	public void nf() {
		notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return dataList.length;
	}

	@Override
	public Object getItem(int position) {
		return dataList[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Only inflation is skipped for a recycled cell; both child views are looked up again on
		// every call because no holder is stored.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.grid_share_item, null);
		}
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.grid_share_icon);
		TextView textView = (TextView) convertView
				.findViewById(R.id.grid_share_name);
		// Concatenating with "" turns a null entry into the text "null" instead of throwing.
		textView.setText("" + dataList[position]);

		imageView.setImageResource(image[position]);
		return convertView;
	}

}
