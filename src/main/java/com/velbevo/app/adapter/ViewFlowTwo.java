/*
 * Feeds image URLs to a sliding view as an endless sequence. The count reports Integer.MAX_VALUE,
 * and getView wraps the position modulo the list size, so the images repeat in order.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**图片滑动适配器
 * @name ViewFlowTwo.java
 *
 */
public class ViewFlowTwo extends BaseAdapter {
	private Context mContext;
	private LayoutInflater mInflater;
	
	ViewHodler vh = null;
	private FinalBitmap fb;
	List<String> list;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	
	public ViewFlowTwo(FinalBitmap fb ,Context context,List<String> list) {
		mContext = context;
		mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.fb=fb;
		this.list=list;
	}

	/**
	 * Reports a huge count so swiping never reaches an end; getView maps each position back onto
	 * the real list.
	 */
	@Override
	public int getCount() {
		// 无限左右滑动
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Returns the raw position, not the URL.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = (mInflater.inflate(R.layout.image_item_v, null));
			vh = new ViewHodler();
			vh.topImage = (ImageView) convertView.findViewById(R.id.imgView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}
		Other.image(R.drawable.df9);
		// With 3 URLs, position 7 shows the image at index 7 % 3 = 1. An empty list makes the
		// modulo throw ArithmeticException, so the list must hold at least one URL.
		imageLoader.displayImage(list.get(position % list.size()),vh.topImage, Other.options);
		return convertView;
	}

	public static class ViewHodler {
		public ImageView topImage;
	}
}
