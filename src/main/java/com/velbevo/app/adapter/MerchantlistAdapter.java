/*
 * Binds product rows from a list of counter products into a list view, showing name, list price,
 * optional sale price and a density-specific image loaded through Universal Image Loader. getView
 * fills recycled rows through a ViewHolder, builds the shared display options lazily on first use,
 * and attaches a touch listener that records the row position in a shared field before passing the
 * event to a gesture detector. The gesture listener then reads that field: a confirmed single tap
 * opens the detail screen with the product id and type, and a rightward fling of more than 50
 * pixels finishes the host activity.
 */
package com.velbevo.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.velbevo.app.R;
import com.velbevo.app.entity.GetCounterProductList;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.ui.CommodTwoDetaActivity;
import com.velbevo.app.util.RoundCornerImageVeiw;

import java.util.ArrayList;

public class MerchantlistAdapter extends BaseAdapter{
	private ArrayList<GetCounterProductList.ProductList> list;
	private  Activity context;
	private  ImageLoader imageLoader = ImageLoader.getInstance();
	DisplayImageOptions options;
	private GestureDetector mGestureDetector;

	public MerchantlistAdapter(Activity context,ArrayList<GetCounterProductList.ProductList> list ) {

		this.context = context;
		this.list=list;
	}

	public ArrayList<GetCounterProductList.ProductList> getList() {
		return list;
	}

	public void setList(ArrayList<GetCounterProductList.ProductList> list) {
		this.list = list;
	}


	/**
	 * Call after setList or setGetProductList, since those only swap the reference and the list
	 * view does not redraw until notified.
	 */
	public void creats(){
		notifyDataSetChanged();//最后一步，一定要调用这个函数
	}

	public void setGetProductList(ArrayList<GetCounterProductList.ProductList> list) {
		this.list = list;
	}


	@Override
	public int getCount() {
		// A null list throws inside the try and is swallowed, so the count stays 0 instead of
		// crashing the list view.
		int number = 0;
		try {
			if (list.size() <= 0) {
				number = 0;
			} else {
				number = list.size();
			}
		} catch (NullPointerException e) {
		}
		return number;
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * Last touched row, written by each row's touch listener and read later by
	 * onSingleTapConfirmed; it is shared by all rows, so it only holds the row touched most
	 * recently.
	 */
	int positions;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.list_hot_market_item, null);
			viewholder = new ViewHolder();
			viewholder.hotMarkerImage = (RoundCornerImageVeiw) convertView.findViewById(R.id.hotMarkerImage);
			viewholder.hotMarketTitle = (TextView) convertView.findViewById(R.id.hotMarketTitle);
			viewholder.hotMarketInfo = (TextView) convertView.findViewById(R.id.hotMarketInfo);
			viewholder.hotMarketInfo_two=(TextView) convertView.findViewById(R.id.hotMarketInfo_two);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		// Every bind overwrites text, colour, visibility and paint flags, because a recycled view
		// still carries the previous row's state.
		viewholder.hotMarketTitle.setText(list.get(position).getProductName());//标题

		viewholder.hotMarketInfo.setTextColor(Color.parseColor("#FE5898"));
		viewholder.hotMarketInfo_two.setText("¥ "+Other.Drop2(list.get(position).getListPrice()+""));
		viewholder.hotMarketInfo_two.setVisibility(View.VISIBLE);
		viewholder.hotMarketInfo.setVisibility(View.VISIBLE);
		// A sale price counts only when non-empty and not the literal text "null"; then the list
		// price is struck through, e.g. list 99 with sale 79 shows "¥ 99" struck and "¥79".
		if(!TextUtils.isEmpty(list.get(position).getSalePrice()) && !"null".equals(list.get(position).getSalePrice())) {
			viewholder.hotMarketInfo_two.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG); //中划线
		}else {
			// Otherwise the item's sale price is reset to "" in the model itself, the
			// strike-through is cleared, and the sale field shows a single space.
			list.get(position).setSalePrice("");
			viewholder.hotMarketInfo_two.getPaint().setFlags(0);
		}
		viewholder.hotMarketInfo.setText(TextUtils.isEmpty(list.get(position).getSalePrice())? " ":"¥"+Other.Drop2(list.get(position).getSalePrice()));

		// Display options are built once, on the first bind, and reused for every later row.
		if(options ==null){
			image();
		}

		try{
			// Prefers the image URL keyed by the current density; an empty entry, or a null map
			// caught below, falls back to the generic product image.
			if(TextUtils.isEmpty(list.get(position).getImageMap().get(Other.densityPx()))){
				imageLoader.displayImage(list.get(position).getProductImage()+"", viewholder.hotMarkerImage, options);
			}else{
				imageLoader.displayImage(list.get(position).getImageMap().get(Other.densityPx())+"", viewholder.hotMarkerImage, options);
			}
		}catch (NullPointerException e){
			imageLoader.displayImage(list.get(position).getProductImage()+"", viewholder.hotMarkerImage, options);
		}
		// The field is replaced on every bind, so all touch listeners feed whichever detector was
		// created most recently.
		mGestureDetector = new GestureDetector(context,new MyOnGestureListener());
		convertView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				positions=position;
				mGestureDetector.onTouchEvent(event);
				// Returning true consumes the whole touch sequence, so the detector sees down,
				// move and up events and reports taps and flings itself.
				return true;
			}
		});
		return convertView;
	}

	/**
	 * The df2 drawable serves as the placeholder while loading, for an empty URI and on failure;
	 * RGB_565 stores two bytes per pixel, halving memory compared with ARGB_8888.
	 */
	public void image(){
		options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.df2)
				.showImageForEmptyUri(R.drawable.df2)
				.showImageOnFail(R.drawable.df2)
				.cacheInMemory(true)
				.cacheOnDisc(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	public static class ViewHolder {
		/*缓存页面显示控件的对象*/
		public RoundCornerImageVeiw hotMarkerImage;
		public TextView hotMarketTitle;
		public TextView hotMarketInfo;
		public TextView hotMarketInfo_two;

	}

	class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public void onLongPress(MotionEvent e) {

		}
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
								float distanceX, float distanceY) {
			return false;
		}
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
							   float velocityX, float velocityY) {
			try {
				// 从右向左滑动（左移）
				if (e1.getX() - e2.getX() > 50
						&& Math.abs(velocityX) > 0) {
				}
				// 从左向右滑动（右移）
				else if (e2.getX() - e1.getX() > 50
						&& Math.abs(velocityX) > 0) {
					// A horizontal drag of more than 50 pixels to the right with any nonzero x
					// velocity closes the current activity.
					context.finish();
				}
			} catch (NullPointerException e) {
			}

			return false;
		}
		@Override
		public void onShowPress(MotionEvent e) {

		}
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return false;
		}
		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return false;
		}
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			Intent intent = new Intent();
			try {
				// Uses the position saved by the touch listener; if it is no longer a valid index,
				// the catch below drops the tap without navigating.
				intent.putExtra("productId", list.get(positions).getProductId());
				intent.putExtra("productType", list.get(positions).getProductType());
				intent.setClass(context, CommodTwoDetaActivity.class);
				context.startActivity(intent);
			}catch (IndexOutOfBoundsException e1){

			}
			return false;
		}
	}
}
