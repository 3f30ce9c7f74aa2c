/*
 * Shows a fixed array of names in a grid, one text and one icon per cell. The cell whose position
 * equals Other.twopostion gets the highlighted icon ys_icon2, and every other cell gets ys_icon1.
 * After Other.twopostion changes, nf() requests a redraw so the highlight moves.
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
import com.velbevo.app.util.ActivityUtilByYB;

public class ShoppingAdapter extends BaseAdapter {
	public Context context;
	public String[] dataList;

	public ShoppingAdapter(Context context, String[] dataList) {
		this.context = context;
		this.dataList = dataList;
	}

	/**
	 * Only forwards to notifyDataSetChanged, so getView runs again against the current
	 * Other.twopostion.
	 */
	public void nf() {
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.length;
	}

	@Override
	public Object getItem(int arg0) {
		return dataList[arg0];
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Inflated without a parent; a recycled view is reused as is, and only its text and
			// icon are reset.
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_shopping_item, null);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.grid_shopping_icon);
		TextView textView = (TextView) convertView.findViewById(R.id.grid_shopping_name);
		textView.setText("" + dataList[position]);
		if (position == Other.twopostion) {
			imageView.setImageResource(R.drawable.ys_icon2);
		} else {
			imageView.setImageResource(R.drawable.ys_icon1);
		}
		return convertView;
	}

	View.OnClickListener l = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ActivityUtilByYB.showSLToast(context, "点击了", 0);
		}
	};

	public static class ViewHodler {
		public ImageView orderImage;

	}
}
