/*
 * Fills a grid of brand products, each showing an image picked for the screen density, a name, and
 * a sale price with a struck-through list price. Tapping an image records an analytics event and
 * opens CommodTwoDetaActivity with the product, merchant and type ids. The holder keeps only the
 * row's root view and looks up each child view every time a getter is called.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.model.NewBrandData;
import com.velbevo.app.ui.CommodTwoDetaActivity;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.Utils;

import java.util.List;

public class BrandGridAdpater extends BaseListAdapter<NewBrandData.BrandProductBean> {

	public BrandGridAdpater(Context context, List<NewBrandData.BrandProductBean> mList) {
		super(context, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_brand_grid, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The image map is keyed by Other.densityPx(); when it has no entry for that key, the
		// generic product image is used, with df6 as placeholder in both cases.
		if (TextUtils.isEmpty(mList.get(position).getImageMap()
				.get(Other.densityPx()))) {
			ImageUtils.display(R.drawable.df6, mList.get(position)
					.getProductImage(), viewHolder.getIv());
		} else {
			ImageUtils.display(R.drawable.df6, mList.get(position)
					.getImageMap().get(Other.densityPx()), viewHolder.getIv());
		}

		String name = mList.get(position).getProductName();
		if (Utils.isNull(name)) {
			viewHolder.getName().setText("");
		} else {
			viewHolder.getName().setText(name);
		}
		String slaePrice = mList.get(position).getSalePrice();
		String listPrice = mList.get(position).getListPrice();
		// Strikethrough is cleared on both price views first, because a recycled row may still
		// carry it from an earlier product.
		viewHolder.getSalePrice().getPaint().setFlags(viewHolder.getSalePrice().getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
		viewHolder.getListPrice().getPaint().setFlags(viewHolder.getListPrice().getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
		// Without a sale price the list-price view is hidden and the list price shows in pink in
		// the sale slot; with one, for example sale "59" and list "99", the row shows "59" and a
		// grey struck-through "¥99".
		if (Utils.isNull(slaePrice)) {
			viewHolder.getListPrice().setVisibility(View.GONE);
			if (Utils.isNull(listPrice)) {
				viewHolder.getSalePrice().setText("");
			} else {
				viewHolder.getSalePrice().setText(listPrice);
				viewHolder.getSalePrice().setTextColor(Color.parseColor("#FF5899"));
			}
		} else {
			viewHolder.getListPrice().setVisibility(View.VISIBLE);
			viewHolder.getSalePrice().setText(slaePrice);
			if (Utils.isNull(listPrice)) {
				viewHolder.getListPrice().setText("");
			} else {
				viewHolder.getListPrice().setText("¥"+listPrice);
				viewHolder.getListPrice().setTextColor(Color.parseColor("#999999"));
				viewHolder.getListPrice().getPaint().setFlags(viewHolder.getListPrice().getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}
		}
		// Final copy of the position for the click listener to capture.
		final int index = position;
		viewHolder.getIv().setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				// If reading the product fields throws NullPointerException, only a message is
				// printed and the detail screen still opens with whatever extras were already set.
				try {
					intent.putExtra("productId", mList.get(index).getProductId());
					intent.putExtra("merchantId", mList.get(index).getMerchantId());
					intent.putExtra("productType", mList.get(index).getProductType());
				} catch (NullPointerException e) {
					System.out.println("BrandGridAdpater 83 --获取的商品属性有问题！");
				}
				// FLAG_ACTIVITY_NEW_TASK lets startActivity work when the adapter's context is not
				// an Activity.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				MobclickAgent.onEvent(context, "Vgo_goodsDetails_click");
				intent.setClass(context, CommodTwoDetaActivity.class);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Each getter repeats findViewById on the stored root view, so the private fields are only
	 * overwritten and never read back.
	 */
	private class ViewHolder {
		private ImageView iv;
		private TextView name;
		private TextView listPrice;
		private TextView salePrice;
		private View view;

		public ViewHolder(View view) {
			this.view = view;
		}

		public ImageView getIv() {
			iv = (ImageView) view.findViewById(R.id.item_brand_iv);
			return iv;
		}

		public TextView getName() {
			name = (TextView) view.findViewById(R.id.item_brand_name);
			return name;
		}

		public TextView getSalePrice() {
			salePrice = (TextView) view.findViewById(R.id.item_brand_sale_price);
			return salePrice;
		}

		public TextView getListPrice() {
			listPrice = (TextView) view.findViewById(R.id.item_brand_list_price);
			return listPrice;
		}
	}
}
