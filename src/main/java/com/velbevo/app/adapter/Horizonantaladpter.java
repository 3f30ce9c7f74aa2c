/*
 * Shows a horizontal strip of product images and opens the product detail screen when one is
 * tapped. Each cell picks an image URL from the product's size map, falls back to the plain
 * product image, and loads it with the shared Universal Image Loader instance.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.velbevo.app.R;
import com.velbevo.app.entity.GetCounterProductList;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.ui.CommodTwoDetaActivity;

import java.util.ArrayList;

public class Horizonantaladpter extends BaseAdapter {

	ArrayList<GetCounterProductList.ProductList> products;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	int[] iconResIds = { R.drawable.ic_launcher, R.drawable.qq,
			R.drawable.weib, R.drawable.weixin };
	Context context;
	/**
	 * Built lazily by image() on the first getView call while it is still null.
	 */
	public DisplayImageOptions options;

	public Horizonantaladpter(Context context,
			ArrayList<GetCounterProductList.ProductList> products) {
		this.context = context;
		this.products = products;
	}

	/**
	 * Refreshes the strip after the caller changes the products list it shares with this adapter.
	 */
	public void oncread() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return products.size();
	}

	@Override
	public Object getItem(int position) {
		return products.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh = null;
		if (convertView == null) {

			convertView = LayoutInflater.from(context).inflate(
					R.layout.horizontalvariablelistview_item, null);
			vh = new ViewHolder();
			vh.productImage = (ImageView) convertView.findViewById(R.id.mageView);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();

		}
		if (options == null) {
			image();
		}


		try {
			// When the map has no entry for the screen density key, the plain product image is
			// used; otherwise the IMG2B entry is shown.
			if (TextUtils.isEmpty((products.get(position).getImageMap().get(Other.densityPx())))) {
				imageLoader.displayImage("" + products.get(position).getProductImage(), vh.productImage,Other.options);
			} else {
				imageLoader.displayImage("" + products.get(position).getImageMap().get(Other.IMG2B), vh.productImage,Other.options);
			}
		}catch (NullPointerException ignored){
			imageLoader.displayImage("" + products.get(position).getProductImage(), vh.productImage,Other.options);
		}

		vh.productImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// Missing product fields are caught, so the detail screen still opens with
				// whatever extras were set before the failure.
				try {
				intent.putExtra("productId", products.get(
						position % products.size()).getProductId());
				intent.putExtra("merchantId", products.get(
						position % products.size()).getMerchantId());
				intent.putExtra( "productType", products.get(
						position % products.size()).getProductType());
				}catch (NullPointerException e){
					e.printStackTrace();
				}
				// NEW_TASK lets startActivity work when context is not an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(context, CommodTwoDetaActivity.class);
				context.startActivity(intent);
			}
		});

		return convertView;

	}

	public void image(){
		// Uses df6 while loading, for an empty URI and on failure. It caches in memory and on
		// disk, scales exactly, and decodes as RGB_565, which uses two bytes per pixel instead of
		// four for ARGB_8888.
		options = new DisplayImageOptions.Builder().showStubImage(R.drawable.df6) // 设置图片下载期间显示的图片
				.showImageForEmptyUri(R.drawable.df6).showImageOnFail(R.drawable.df6).cacheInMemory(true).cacheOnDisc(true).imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}

	public static class ViewHolder {

        private ImageView productImage;
    }

}
