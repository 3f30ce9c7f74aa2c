/*
 * Binds each product of a virtual-ticket order to a row showing its name, price, validity period,
 * image and quantity. The price appears three ways: a regular product shows its sale price with
 * the list price struck through, a product with a list price only shows that, and a gift shows a
 * struck-through zero. When a product has voucher items, a nested list is bound through
 * VirtualAdapter, and four buttons show how many items are unused, used, refunded and expired; a
 * button is hidden when its count is zero. The status counters, holder and nested adapter are
 * instance fields overwritten on every getView call. Tapping the product header opens its detail
 * screen.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetMemberOrderVtuDetail;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.ui.CommodTwoDetaActivity;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.MyListView;
import com.velbevo.app.util.Utils;

import java.util.List;

/***
 * 查看虚拟券 列表  适配器
 * 
 */
public class Virtual_ticket_Order_details_list_Adapter extends BaseListAdapter<GetMemberOrderVtuDetail.ProductList> {
	/**
	 * Holds the count for the row being bound only, since getView resets all four counters first.
	 */
	private int Not_used;// 未使用
	private int Has_been_used;// 已使用
	private int Already_returned_vouchers;// 已退款
	private int Expired;// 已过期
	/**
	 * Reassigned on each bind; the click listener does not read it.
	 */
	private ViewHolder vh;
	private VirtualAdapter virtualAdapter;
	GetMemberOrderVtuDetail mInfo;
	/**
	 * Passed to the product detail screen as "merchantId".
	 */
	String MerchantId;

	public Virtual_ticket_Order_details_list_Adapter(Context context,
			List<GetMemberOrderVtuDetail.ProductList> mList, GetMemberOrderVtuDetail mInfo, String mechantId) {
		super(context, mList);
		this.mInfo = mInfo;
		this.MerchantId = mechantId;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Starting from null means a product whose isReturn is neither "0" nor "1" gets a null
		// adapter, clearing the nested list left by a recycled row.
		virtualAdapter = null;
		Not_used = 0;
		Has_been_used = 0;
		Already_returned_vouchers = 0;
		Expired = 0;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.virtual_ticket_list_order_wares_item, null);
			vh = new ViewHolder();
			vh.waresName = (TextView) convertView.findViewById(R.id.waresName);
			vh.price = (TextView) convertView.findViewById(R.id.price);
			vh.privilege = (TextView) convertView.findViewById(R.id.privilege);
			vh.count = (TextView) convertView.findViewById(R.id.count);
			vh.FullView = (LinearLayout) convertView
					.findViewById(R.id.fullView);
			vh.waresImage = (ImageView) convertView
					.findViewById(R.id.waresImage);
			vh.wares_tag = (ImageView) convertView
					.findViewById(R.id.wares_tag);
			vh.start_end_time = (TextView) convertView.findViewById(R.id.start_end_time);
			// 四个按钮
			vh.Button01 = (Button) convertView.findViewById(R.id.Button01);
			vh.Button02 = (Button) convertView.findViewById(R.id.Button02);
			vh.Button03 = (Button) convertView.findViewById(R.id.Button03);
			vh.Button04 = (Button) convertView.findViewById(R.id.Button04);
			vh.listView = (MyListView) convertView
					.findViewById(R.id.list_virtual);
			vh.linearLayout2 = (LinearLayout) convertView
					.findViewById(R.id.linearLayout2);
			vh.relativeLayout2 = (RelativeLayout) convertView.findViewById(R.id.relativeLayout2);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// Clears strike-through left on a recycled row by a gift or discounted product before the
		// flags are set again below.
		vh.price.getPaint().setFlags(0);
		vh.privilege.getPaint().setFlags(0);
		String isGiftStr = mList.get(position).getIsGift();
		// A null isGift or "0" counts as a regular, non-gift product.
		if (Utils.isNull(isGiftStr) || "0".equals(isGiftStr)) {
			vh.wares_tag.setVisibility(View.GONE);
			String saleStr = mList.get(position).getSalePrice();
			String listStr = mList.get(position).getListPrice();
			// With no sale price, the list price becomes the main price and the secondary price
			// stays empty.
			if (Utils.isNull(saleStr)) {
				vh.price.setText("");
				if (!Utils.isNull(listStr)) {
					vh.price.setText("\u00a5" + Other.Drop2(listStr));
					vh.price.setTextColor(Color.parseColor("#FF5899"));
				} 
				vh.privilege.setText("");
			} else {
				vh.price.setText("\u00a5" + Other.Drop2(saleStr));
				vh.price.setTextColor(Color.parseColor("#FF5899"));
				if (Utils.isNull(listStr)) {
					vh.privilege.setText("");
				} else {
					// The list price is shown grey and struck through as the original price beside
					// the sale price.
					vh.privilege.setText("\u00a5" + Other.Drop2(listStr));
					vh.privilege.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
					vh.privilege.setTextColor(Color.parseColor("#9C9C9C"));
				}
			}
		} else {
			// A gift shows its tag and a struck-through ¥0.00 with no secondary price.
			vh.wares_tag.setVisibility(View.VISIBLE);
			vh.price.setText("\u00a50.00");
			vh.price.setTextColor(Color.parseColor("#FF5899"));
			 vh.price.getPaint().setFlags(
			 Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中划线并加上设置抗锯齿
			vh.privilege.setText("");
		}
		
		// 虚拟券列表
		if (mList.get(position).getListRmaItem()!=null &&mList.get(position).getListRmaItem().size()>0) {
			
			
			// position is passed as the product index so VirtualAdapter looks up this same product
			// in mInfo.getProductList(); this relies on both lists being in the same order.
			if (mList.get(position).getIsReturn()!=null) {
				if ("0".equals(mList.get(position).getIsReturn())) {
					virtualAdapter = new VirtualAdapter(context,
							mList.get(position).getListRmaItem(),"0",mInfo,position);
					}else if ("1".equals(mList.get(position).getIsReturn())) {
					
					virtualAdapter = new VirtualAdapter(context,
							mList.get(position).getListRmaItem(),"1",mInfo,position);
				}
			}
					vh.listView.setAdapter(virtualAdapter);
					vh.linearLayout2.setVisibility(View.VISIBLE);

		// Four passes each count one status; for example, statuses [未使用, 已使用, 未使用] give 2, 1, 0
		// and 0, so Button03 and Button04 are hidden. An item with any other status adds to no
		// counter.
		try {
					// 统计各状态的券数量
		for (int i =0 ;i< mList.get(position).getListRmaItem().size();i++) {
			try {
				if ("未使用".equals(mList.get(position)
						.getListRmaItem().get(i).getGoodsStatus())) {
					Not_used++;
				}
			} catch (IndexOutOfBoundsException e) {
				
				e.printStackTrace();
			}
		}
		
		for (int i =0 ;i< mList.get(position).getListRmaItem().size();i++) {
			try {
				if ("已使用".equals(mList.get(position)
						.getListRmaItem().get(i).getGoodsStatus())) {
					Has_been_used++;
				}
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
			
		}
		
		for (int i =0 ;i< mList.get(position).getListRmaItem().size();i++) {
			try {
				if ("已退款".equals(mList.get(position)
						.getListRmaItem().get(i).getGoodsStatus())) {
					Already_returned_vouchers++;
				}
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
				
		for (int i =0 ;i< mList.get(position).getListRmaItem().size();i++) {
			try {
				if ("已过期".equals(mList.get(position)
						.getListRmaItem().get(i).getGoodsStatus())) {
					Expired++;
				}
			} catch (IndexOutOfBoundsException e) {
				
				e.printStackTrace();
			}
		}
			// The counters are read only after all four passes, so each button reflects the full
			// item list.
			SetVisible(vh.Button01, Not_used);
			SetVisible(vh.Button02, Has_been_used);
			SetVisible(vh.Button03, Already_returned_vouchers);
			SetVisible(vh.Button04, Expired);
			
			// Each label joins the status word with its count, e.g. "未使用2"; Button03 counts 已退款
			// items but reads 已退券.
			vh.Button01.setText("未使用" + Not_used);
			vh.Button02.setText("已使用" + Has_been_used);
			vh.Button03.setText("已退券" + Already_returned_vouchers);
			vh.Button04.setText("已过期" + Expired);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	} else {
			vh.linearLayout2.setVisibility(View.GONE);
		}

		if (Utils.isNull(mList.get(position).getProductName())) {
			vh.waresName.setText("");
		} else {
			vh.waresName.setText(mList.get(position).getProductName());
		}
		
		// A null start time is treated as no limit; otherwise both times are shown joined by 至.
		if (mList.get(position).getStartTime()!=null) {
			vh.start_end_time.setText(mList.get(position).getStartTime()+"至"+mList.get(position).getEndTime());
		}else {
			vh.start_end_time.setText("永久有效");
		}
		
		// The image comes first from the density-keyed map entry, then from the product image, and
		// finally from the df6 placeholder.
		if (Utils.isNull(mList.get(position).getImageMap())) {
			if (Utils.isNull(mList.get(position).getProductImage())) {
				vh.waresImage.setBackgroundResource(R.drawable.df6);
			} else {
				ImageUtils.display(R.drawable.df6,
						mList.get(position).getProductImage(), vh.waresImage);
			}
		} else {
			Object zzObj = mList.get(position).getImageMap().get(Other.densityPx());
			String zz = zzObj == null ? null : zzObj.toString();
			if (Utils.isNull(zz)) {
				if (Utils.isNull(mList.get(position).getProductImage())) {
					vh.waresImage.setBackgroundResource(R.drawable.df6);
				} else {
					ImageUtils.display(R.drawable.df6, mList.get(position)
							.getProductImage(), vh.waresImage);
				}
			} else {
				ImageUtils.display(R.drawable.df6, zz + "",
						vh.waresImage);
			}
		}

		// An empty product number shows as x0.
		if (Utils.isNull(mList.get(position).getProductNumber())) {
			vh.count.setText("x0");
		} else {
			vh.count.setText("x" + mList.get(position).getProductNumber());
		}
		// The final position is captured, so the listener opens the product bound here even after
		// the row is recycled and rebound.
		vh.relativeLayout2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, CommodTwoDetaActivity.class);
				intent.putExtra("productType","02");
				intent.putExtra("productId", mList.get(position).getProductId());
				intent.putExtra("merchantId", MerchantId);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}

	/**
	 * A count of zero or below hides the button; any positive count shows it.
	 */
	private void SetVisible(View view, int i) {
		if (i <= 0) {
			view.setVisibility(View.GONE);
		} else {
			view.setVisibility(View.VISIBLE);
		}

	}

	public class ViewHolder {
		public TextView waresName;// 商品name
		public TextView price;// 商品价格
		public TextView privilege;// 商品优惠价格
		public TextView info;// 尺寸 颜色 、
		public TextView size;// 尺寸
		public TextView count;// 商品数量
		public LinearLayout FullView;// 整个布局
		private ImageView waresImage;// 商品图片
		private ImageView wares_tag;// 商品tag
		public TextView start_end_time;
		private Button Button01;// 未使用
		private Button Button02;// 已使用
		private Button Button03;// 已退款
		private Button Button04;// 已过期
		private MyListView listView;
		private View view;
		public LinearLayout linearLayout2;
		private RelativeLayout relativeLayout2;

	}

}
