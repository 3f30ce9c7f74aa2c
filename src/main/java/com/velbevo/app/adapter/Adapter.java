/*
 * Feeds a grid with one cell per property value in the list given to the constructor, and each
 * cell shows the value's text next to an icon. The cell whose position equals Other.twopostion
 * gets the highlighted icon and every other cell gets the plain one. After changing that field or
 * the list, callers must call nf() so that visible cells are rebound.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.util.ActivityUtilByYB;

import java.util.ArrayList;

public class Adapter extends BaseAdapter {

	public Context context;
	/**
	 * Only the reference is stored, so any later changes the caller makes to this list appear
	 * after nf() is called.
	 */
	ArrayList<GetProductSetProperty.ProductSetPropertyList.ProductSetPropertyValueList> dataList;

	public Adapter(Context context,
			ArrayList<GetProductSetProperty.ProductSetPropertyList.ProductSetPropertyValueList> dataList) {
		super();
		this.context = context;
		this.dataList = dataList;
	}

	public void nf() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHodler {
		public ImageView orderImage;
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		// Recycled cells are reused, but no holder is cached, so both findViewById lookups run on
		// every bind.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.grid_shopping_item, null);
		}
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.grid_shopping_icon);
		TextView textView = (TextView) convertView
				.findViewById(R.id.grid_shopping_name);
		
		// Concatenating with an empty string turns any value type into text, and a null value
		// displays as the word null.
		textView.setText(""+this.dataList.get(position).getSetPropertyValue());
		// the selected item gets the highlighted icon
		if (position == Other.twopostion) {
			imageView.setImageResource(R.drawable.ys_icon2);
		}else {
			imageView.setImageResource(R.drawable.ys_icon1);
		}

		return convertView;
	}

	/**
	 * When a view using this listener is clicked, it shows a short toast through ActivityUtilByYB.
	 */
	View.OnClickListener l = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			ActivityUtilByYB.showSLToast(context, "点击了", Toast.LENGTH_SHORT);
		}
	};
}
