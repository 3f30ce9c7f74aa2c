/*
 * Binds the cart items of one merchant group to rows of a list, drawing each row in one of two
 * layouts held in the same item view. Items with a non-empty check info list use the disabled
 * "outsale" layout; all others use the normal layout with a selection toggle, quantity editor,
 * prices, property lines and up to three promotion tags. Stock state comes from isShelf,
 * isUseQuanAll and getUseQuan and sets labels, colours and whether the item can be selected or
 * edited. User actions first write static fields on ShoppingCardActivity and then send a broadcast
 * with one of its action strings, so the fields must be set before the broadcast goes out.
 */
package com.velbevo.app.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetMemberCartd;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.model.CXCheckInfoBean;
import com.velbevo.app.model.EventPrefDetail;
import com.velbevo.app.ui.CommodTwoDetaActivity;
import com.velbevo.app.ui.ShoppingCardActivity;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.RoundCornerImageVeiw;
import com.velbevo.app.util.Utils;

import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

public class ShopDetailsAdapter extends BaseListAdapter<GetMemberCartd.ProductList> {
	/**
	 * Holds the holder of the row bound most recently; getView reassigns it on every call, and the
	 * colour helpers take it as a parameter.
	 */
	private ViewHolder vh = null;
	/**
	 * Index of this merchant group, given to the constructor as position; copied to
	 * ShoppingCardActivity.position1 on add clicks and into each dropdown listener as p1.
	 */
	private int positiond;
	/**
	 * Merchant id, written to ShoppingCardActivity.MERCHANT when the add button is pressed.
	 */
	private String ID;
	/**
	 * Supplies getGoodsEventMap, whose keys are product ids and whose values are that product's
	 * promotion events.
	 */
	private GetMemberCartd getMemberCart;
	/**
	 * Product kind: 1 sends productType "01" and 2 sends "02" to the detail screen, and promotion
	 * clicks pass it on as prodctType.
	 */
	private int type;
	/**
	 * Starts at 1 and is handed to every dropdown listener as its ed_num.
	 */
	private int ed_num = 1;
	View tt;

	public ShopDetailsAdapter(Context context, List<GetMemberCartd.ProductList> mList,
			View tt, String ID, GetMemberCartd getMemberCart,
			int position, int type) {
		super(context, mList);
		this.tt = tt;
		this.ID = ID;
		this.getMemberCart = getMemberCart;
		this.positiond = position;
		this.type = type;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Inflates and tags a new holder only when there is no recycled view, so every field below
		// must be set or reset on each call.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_shopcar_details,
					null);
			vh = new ViewHolder(convertView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		// A non-empty check info list is what sends the row to the disabled layout; null or empty
		// sends it to the normal layout.
		List<CXCheckInfoBean> checkInfoList = mList.get(position).getCheckInfoList();
		// 先清除删除线
		vh.outsale_saleprice.getPaint().setFlags(0);
		vh.shop_listprice.getPaint().setFlags(0);
		if(!Utils.isNull(checkInfoList) && checkInfoList.size() > 0){
			vh.shop_ll.setVisibility(View.GONE);
			vh.outsale_ll.setVisibility(View.VISIBLE);
			// An isShelf of "1" wins over every stock check and shows the off-shelf label in grey.
			if("1".equals(mList.get(position).getIsShelf())){
				vh.outsale_down.setVisibility(View.VISIBLE);
				vh.outsale_down.setText("已下架");
				//设置颜色
				SetOutSaleColor(vh, "#9c9c9c");
				vh.shop_details_bg.setBackgroundColor(Color.parseColor("#F3F2F5"));
			}else{
				// In-stock items use black text, and the low-stock label appears only when
				// getUseQuan is 5 or less; for example, "3" shows it and "12" hides it. getUseQuan
				// must hold a number, because Float.valueOf throws NumberFormatException
				// otherwise.
				if(mList.get(position).isUseQuanAll()){
					vh.outsale_down.setVisibility(View.GONE);
					//设置颜色
					SetOutSaleColor(vh, "#000000");
					if(Float.valueOf(mList.get(position).getUseQuan()) <= 5){
						vh.outsale_down.setVisibility(View.VISIBLE);
						vh.outsale_down.setText("库存紧张");
					}
					vh.shop_details_bg.setBackgroundColor(Color.parseColor("#ffffff"));
				}else{
					vh.outsale_down.setVisibility(View.VISIBLE);
					//设置颜色
					SetOutSaleColor(vh, "#9c9c9c");
					// With stock that is not enough, a quantity of 0 or less reads sold out and
					// any positive value reads insufficient stock; both get the grey background.
					if(Float.valueOf(mList.get(position).getUseQuan()) <= 0){
						vh.outsale_down.setText("已售罄");
						vh.shop_details_bg.setBackgroundColor(Color.parseColor("#F3F2F5"));
					}else{
						vh.outsale_down.setText("库存不足");
						vh.shop_details_bg.setBackgroundColor(Color.parseColor("#F3F2F5"));
					}
				}
			}
			//设置属性
			vh.outsale_color.setText("");
			vh.outsale_size.setText("");
			// Only the first two entries are used: index 0 fills the colour line and index 1 fills
			// the size line. A line whose property value is null is hidden, and entries past the
			// second are ignored.
			for (int j = 0; j < checkInfoList.size(); j++) {
				CXCheckInfoBean checkbean = checkInfoList.get(j);
				if(j == 0){
					if(!Utils.isNull(checkbean.getPropertyValue())){
						vh.outsale_color.setVisibility(View.VISIBLE);
						vh.outsale_color.setText(checkbean
								.getShowName()
								+ ":"
								+ checkbean.getPropertyValue());
					}else{
						vh.outsale_color.setVisibility(View.GONE);
					}
				}else if(j == 1){
					if(!Utils.isNull(checkbean.getPropertyValue())){
						vh.outsale_size.setVisibility(View.VISIBLE);
						vh.outsale_size.setText(checkbean
								.getShowName()
								+ ":"
								+ checkbean.getPropertyValue());
					}else{
						vh.outsale_size.setVisibility(View.GONE);
					}
				}
			}
			//图片
			if(Utils.isNull(mList.get(position).getImageMap())){
				if(Utils.isNull(mList.get(position).getProductImage())){
					vh.outsale_riv.setBackgroundResource(R.drawable.df2);
				}else{
					ImageUtils.display(R.drawable.df2, "" +mList.get(position).getProductImage() , vh.outsale_riv);
				}
			}else{
				String aa=mList.get(position).getImageMap().get(Other.densityPx());
				if(Utils.isNull(aa)){
					vh.outsale_riv.setBackgroundResource(R.drawable.df2);
				}else{
					ImageUtils.display(R.drawable.df2, "" +aa , vh.outsale_riv);
				}
			}
			//设置无效价格
			vh.outsale_saleprice.setText("0.00");
			vh.outsale_saleprice.setTextColor(Color.parseColor("#FF5899"));
			vh.outsale_saleprice.getPaint().setFlags(
					Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			
			//名称
			if (Utils.isNull(mList.get(position).getProductName())) {
				vh.outsale_name.setText("");
			} else {
				vh.outsale_name.setText(""+mList.get(position).getProductName());
			}
			//数量
			if (!Utils.isEmpty(mList.get(position).getProductNumber()) 
					&& !"0".equals(mList.get(position).getProductNumber())) 
			{
				vh.outsale_number.setText("x"+mList.get(position).getProductNumber());
			}else{
				vh.outsale_number.setText("x0");
			}
			//跳转详情
			goMerGoodsDetails(vh.outsale_riv, mList.get(position).getProductId());
			
		}else{
			// Normal layout; u counts the states that block editing (off shelf, sold out), and
			// edit mode needs u to be 0.
			vh.shop_ll.setVisibility(View.VISIBLE);
			vh.outsale_ll.setVisibility(View.GONE);
			// 如果商品已经售罄或者下架 则不能check
			int u = 0;
			// 判断是否被下架
			if ("1".equals(mList.get(position).getIsShelf())) {
				u++;
				vh.shopDown.setVisibility(View.VISIBLE);
				vh.shopDown.setText("已下架");
				// 设置颜色
				SetNormalColor(vh, "#9c9c9c");
				// While ShoppingCardActivity.linearlayout is false, an off-shelf item is
				// deselected in the list data and its toggle is made INVISIBLE, which keeps its
				// space in the layout.
				if (!ShoppingCardActivity.linearlayout) {
					mList.get(position).setIsadd(false);
					vh.yOrN.setVisibility(View.INVISIBLE);
				}
				vh.shop_details_bg.setBackgroundColor(Color.parseColor("#F3F2F5"));
			} else {
				if (mList.get(position).isUseQuanAll ()) {
					vh.shopDown.setText("");
					vh.shopDown.setVisibility(View.GONE);
					// Shown again here because a recycled row may have had its toggle hidden.
					vh.yOrN.setVisibility(View.VISIBLE);
					// 设置颜色
					SetNormalColor(vh, "#000000");
					// Same low-stock rule as the disabled branch: a quantity of 5 or less shows
					// the label over the white background.
					if(Float.valueOf(mList.get(position).getUseQuan()) <= 5){
						vh.shopDown.setVisibility(View.VISIBLE);
						vh.shopDown.setText("库存紧张");
					}
					vh.shop_details_bg.setBackgroundColor(Color.parseColor("#ffffff"));
				} else {
					vh.shopDown.setVisibility(View.VISIBLE);
					// 设置颜色
					SetNormalColor(vh, "#9c9c9c");
					// Only the sold-out case increments u, so an item with insufficient but
					// positive stock can still enter edit mode.
					if (Float.valueOf(mList.get(position).getUseQuan()) <= 0) {
						vh.shopDown.setText("已售罄");
						vh.shop_details_bg.setBackgroundColor(Color.parseColor("#F3F2F5"));
						u++;
					}else{
						vh.shopDown.setText("库存不足");
						vh.shop_details_bg.setBackgroundColor(Color.parseColor("#F3F2F5"));
					}
					if (!ShoppingCardActivity.linearlayout) {
						mList.get(position).setIsadd(false);
						vh.yOrN.setVisibility(View.INVISIBLE);
					}
				}
			}
			// 是否编辑
			if (mList.get(position).isErdwrite() && u == 0) {
				vh.shop_normal_name.setVisibility(View.GONE);
				vh.shop_edit_ll.setVisibility(View.VISIBLE);
			} else {
				vh.shop_normal_name.setVisibility(View.VISIBLE);
				vh.shop_edit_ll.setVisibility(View.GONE);
			}
			
			// With no sale price, the list price becomes the main price and nothing is struck
			// through. With both prices, sale "59" and list "99" show "59" in pink and a grey,
			// struck-through "¥99".
			String salePrice = mList.get(position).getSalePrice();
			String listPrice = mList.get(position).getListPrice();
			if (Utils.isNull(salePrice)) {
				if (Utils.isNull(listPrice)) {
					vh.shop_saleprice.setText("");
				} else {
					vh.shop_saleprice.setText(listPrice);
					vh.shop_saleprice.setTextColor(Color.parseColor("#FF5899"));
				}
				vh.shop_listprice.setText("");
			} else {
				vh.shop_saleprice.setText(salePrice);
				vh.shop_saleprice.setTextColor(Color.parseColor("#FF5899"));
				if (Utils.isNull(listPrice)) {
					vh.shop_listprice.setText("");
				} else {
					vh.shop_listprice.setText("¥" + listPrice);
					vh.shop_listprice.getPaint().setFlags(
							Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
					vh.shop_listprice.setTextColor(Color.parseColor("#9C9C9C"));
				}
			}
		}
		
		
		// The selection drawable follows isIsadd and is set for every row, including disabled
		// ones.
		if (mList.get(position).isIsadd()) {
			vh.yOrN.setBackgroundResource(R.drawable.select_yes_selected);
		} else {
			vh.yOrN.setBackgroundResource(R.drawable.select_not_selected);
		}
		
		// Loads the image into the normal-layout view by the same lookup as the disabled branch,
		// and does so for disabled rows too.
		if(Utils.isNull(mList.get(position).getImageMap())){
			if(Utils.isNull(mList.get(position).getProductImage())){
				vh.shopGoodsIv.setBackgroundResource(R.drawable.df2);
			}else{
				ImageUtils.display(R.drawable.df2, "" +mList.get(position).getProductImage() , vh.shopGoodsIv);
			}
		}else{
			String aa=mList.get(position).getImageMap().get(Other.densityPx());
			if(Utils.isNull(aa)){
				vh.shopGoodsIv.setBackgroundResource(R.drawable.df2);
			}else{
				ImageUtils.display(R.drawable.df2, "" +aa , vh.shopGoodsIv);
			}
		}
		// Flips isIsadd on the list item itself and then broadcasts ADP; the row is not redrawn
		// here, so refreshing is left to whoever receives the broadcast.
		vh.yOrN.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mList.get(position).isIsadd()) {
					mList.get(position).setIsadd(false);
				} else {
					mList.get(position).setIsadd(true);
				}

				Intent data = new Intent(ShoppingCardActivity.ADP);
				context.sendBroadcast(data);
			}
		});
		//名称
		if(!Utils.isEmpty(mList.get(position).getProductName())){
			vh.shop_normal_name.setText(""+mList.get(position).getProductName());
		}
		
		// Both property lines are hidden and cleared, then filled from the first two map entries
		// in the map's iteration order as "key：value"; any further entries are skipped.
		Map<String, String> proMap = mList.get(position).getPropertyMap();
		vh.shop_normal_color.setVisibility(View.GONE);
		vh.shop_normal_size.setVisibility(View.GONE);
		vh.shop_normal_color.setText("");
		vh.shop_normal_size.setText("");
		TextView[] proTvArr = new TextView[2];
		proTvArr[0] = vh.shop_normal_color;
		proTvArr[1] = vh.shop_normal_size;
		int i = 0;
		if(!Utils.isNull(proMap)){
			Set<Entry<String, String>> pros = proMap.entrySet();
			for(Entry<String, String> entry : pros){
				if(i < 2){
					proTvArr[i].setVisibility(View.VISIBLE);
					proTvArr[i].setText(entry.getKey() + "：" + entry.getValue());
					i ++;
				}
			}
		}
		
		//数量
		if (!Utils.isEmpty(mList.get(position).getProductNumber()) 
				&& !"0".equals(mList.get(position).getProductNumber())) 
		{
			vh.shop_number.setText("×"+mList.get(position).getProductNumber());
		}else{
			vh.shop_number.setText("× 0");
		}
		
		vh.shop_edit_number.setText(mList.get(position).getProductNumber() + "");
		
		// Finds the event list whose key equals this product id. It joins every event id with
		// commas, for example "E1,E2,E3,E4", but shows tags for the first three only.
		Map<String,List<EventPrefDetail>> mCxData = getMemberCart.getGoodsEventMap();
		ImageView[] cxTvArr = new ImageView[]{vh.shopTag1,vh.shopTag2,vh.shopTag3};
		String eventId = "";
		vh.shop_tag_ll.setVisibility(View.GONE);
		vh.shopTag1.setVisibility(View.GONE);
		vh.shopTag2.setVisibility(View.GONE);
		vh.shopTag3.setVisibility(View.GONE);
		String productId = mList.get(position).getProductId();
		if(!Utils.isNull(mCxData)){
			Set<Entry<String,List<EventPrefDetail>>> cxs = mCxData.entrySet();
			for(Entry<String,List<EventPrefDetail>> entry : cxs){
				if(!Utils.isEmpty(productId) && productId.equals(entry.getKey())){
					List<EventPrefDetail> mCxbean = entry.getValue();
					if(!Utils.isNull(mCxbean) && mCxbean.size() > 0){
						vh.shop_tag_ll.setVisibility(View.VISIBLE);
						for(int j = 0; j < mCxbean.size(); j ++){
							if(j == 0){
								eventId = mCxbean.get(j).getEventId();
							}else{
								eventId = eventId + "," + mCxbean.get(j).getEventId();
							}
							if(j < 3){
								// Background 0 clears the previous drawable, so an orgType other
								// than 2 or 3 (with or without a leading zero), or an eventType
								// outside 1 to 4, leaves a visible tag with no image.
								cxTvArr[j].setVisibility(View.VISIBLE);
								cxTvArr[j].setBackgroundResource(0);
								String orgType = mCxbean.get(j).getOrgType();
								String eventType = mCxbean.get(j).getEventType();
								if("02".equals(orgType) || "2".equals(orgType)){
									if("01".equals(eventType) || "1".equals(eventType)){
										cxTvArr[j].setBackgroundResource(R.drawable.tag_zhu_mz);
									}else if("02".equals(eventType) || "2".equals(eventType)){
										cxTvArr[j].setBackgroundResource(R.drawable.tag_zhu_mj);
									}else if("03".equals(eventType) || "3".equals(eventType)){
										cxTvArr[j].setBackgroundResource(R.drawable.tag_zhu_xs);
									}else if("04".equals(eventType) || "4".equals(eventType)){
										cxTvArr[j].setBackgroundResource(R.drawable.tag_zhu_dh);
									}
								}else if("03".equals(orgType) || "3".equals(orgType)){
									if("01".equals(eventType) || "1".equals(eventType)){
										cxTvArr[j].setBackgroundResource(R.drawable.tag_mer_mz);
									}else if("02".equals(eventType) || "2".equals(eventType)){
										cxTvArr[j].setBackgroundResource(R.drawable.tag_mer_mj);
									}else if("03".equals(eventType) || "3".equals(eventType)){
										cxTvArr[j].setBackgroundResource(R.drawable.tag_mer_xs);
									}else if("04".equals(eventType) || "4".equals(eventType)){
										cxTvArr[j].setBackgroundResource(R.drawable.tag_mer_dh);
									}
								}
							}
						}
					}else{
						vh.shop_tag_ll.setVisibility(View.GONE);
					}
				}
			}
		}
		// All three tags get the same click handler with the full joined id, so tapping any tag
		// sends every event of the product.
		if(!Utils.isEmpty(eventId)){
			popCXView(vh.shopTag1,eventId);
			popCXView(vh.shopTag2,eventId);
			popCXView(vh.shopTag3,eventId);
		}
		
		// Opens the quantity dialog indirectly: it stores the selection state, current count, cart
		// id and product id (as both old and new) in static fields, then broadcasts DIALOG.
		vh.shop_edit_number.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mList.get(position).isIsadd()) {
					ShoppingCardActivity.ISORNOSELECT = "1";
				} else {
					ShoppingCardActivity.ISORNOSELECT = "0";
				}
				ShoppingCardActivity.COUNT = mList.get(position)
						.getProductNumber();
				ShoppingCardActivity.CARSID = mList.get(position)
						.getCartId();
				ShoppingCardActivity.oldProductId = mList
						.get(position).getProductId();
				ShoppingCardActivity.ProductId = mList
						.get(position).getProductId();
				Intent data = new Intent(ShoppingCardActivity.DIALOG);
				context.sendBroadcast(data);

			}
		});
		// Decrements with a floor of 1, so "5" becomes 4 and "1" stays 1. The list item and the
		// row are updated before EDITMEMBERCART is broadcast with ADDORRECON "1". The quantity
		// must parse as an integer, because Integer.valueOf throws otherwise.
		vh.shop_edit_dec.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int i = Integer.valueOf(mList.get(position).getProductNumber());
				i = i - 1;
				if (i <= 1) {
					i = 1;
				}
				mList.get(position).setProductNumber(i + "");
				notifyDataSetChanged();
				ShoppingCardActivity.COUNT = i + "";
				ShoppingCardActivity.CARSID = mList.get(position)
						.getCartId();
				ShoppingCardActivity.ADDORRECON = "1";
				ShoppingCardActivity.ed_num = i;
				if (mList.get(position).isIsadd()) {
					ShoppingCardActivity.ISORNOSELECT = "1";
				} else {
					ShoppingCardActivity.ISORNOSELECT = "0";
				}
				ShoppingCardActivity.oldProductId = mList
						.get(position).getProductId();
				ShoppingCardActivity.ProductId = mList
						.get(position).getProductId();
				Intent data = new Intent(ShoppingCardActivity.EDITMEMBERCART);
				context.sendBroadcast(data);
			}
		});
		// Increments with no upper limit and broadcasts EDITMEMBERCART with ADDORRECON "0"; unlike
		// decrement, it also sets MERCHANT, position1 and position2.
		vh.shop_edit_add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int i = Integer.valueOf(mList.get(position).getProductNumber());
				i = i + 1;
				mList.get(position).setProductNumber(i + "");
				notifyDataSetChanged();
				ShoppingCardActivity.COUNT = i + "";
				ShoppingCardActivity.CARSID = mList.get(position)
						.getCartId();
				ShoppingCardActivity.ADDORRECON = "0";
				ShoppingCardActivity.MERCHANT = ID;
				ShoppingCardActivity.ed_num = i;
				ShoppingCardActivity.position1 = positiond;
				ShoppingCardActivity.position2 = position;
				if (mList.get(position).isIsadd()) {
					ShoppingCardActivity.ISORNOSELECT = "1";
				} else {
					ShoppingCardActivity.ISORNOSELECT = "0";
				}
				ShoppingCardActivity.oldProductId = mList
						.get(position).getProductId();
				ShoppingCardActivity.ProductId = mList
						.get(position).getProductId();
				Intent data = new Intent(ShoppingCardActivity.EDITMEMBERCART);
				context.sendBroadcast(data);
			}
		});
		// The dropdown listener captures its values when the row is bound, not when it is clicked.
		vh.shop_edit_downarr.setOnClickListener(new mOnClickListener(mList.get(position).getProductId(),
				mList.get(position).getProductImage(), mList.get(position).getCartId(), positiond, position,ed_num,
				mList.get(position).getPropertyMap()));
		
		// Hides the divider on the last row only.
		if(position >= getCount()-1){
			vh.line.setVisibility(View.GONE);
		}else{
			vh.line.setVisibility(View.VISIBLE);
		}
		//跳转详情
		goMerGoodsDetails(vh.shopGoodsIv, mList.get(position).getProductId());
		return convertView;
	}
	/**
	 * Stores the joined event ids and the product type in static fields before broadcasting
	 * CXDATA, the same set-then-broadcast order the other handlers use.
	 */
	private void popCXView(ImageView cxView,final String eventId){
		cxView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				ShoppingCardActivity.CxEventId = eventId;
				ShoppingCardActivity.prodctType = type;
				Intent data = new Intent(ShoppingCardActivity.CXDATA);
				context.sendBroadcast(data);
			}
		});
	}
	/**
	 * Caches the views of both layouts of one row so recycled views skip findViewById; created
	 * once per inflated view and read back from the view tag.
	 */
	private class ViewHolder {
		//店铺下商品
		private LinearLayout shop_details_bg;
		/** 普通商品布局 */
		private LinearLayout shop_ll;// 店铺下商品的布局
		private ImageView yOrN; // 是否选中
		private ImageView shopTag;// 标签
		private RoundCornerImageVeiw shopGoodsIv;// 商品图片
		private TextView eorrTv;
		private TextView shopDown;// 商品是否下架

		/** 编辑商品布局 */
		private RelativeLayout shop_edit_ll;
		private TextView shop_edit_dec;
		private TextView shop_edit_number; // 数量
		private TextView shop_edit_add;
		private ImageView shop_edit_downarr;// 向下
		private TextView shop_normal_name;// 名称
		private TextView shop_normal_color;// 颜色
		private TextView shop_normal_size;// 尺码

		private LinearLayout normal_content_ll;

		private TextView shop_saleprice;// 现价格
		private TextView shop_listprice;// 原价格
		private TextView shop_number;// 商品数量

		private LinearLayout shop_tag_ll;
		private ImageView shopTag1;
		private ImageView shopTag2;
		private ImageView shopTag3;
		
		private TextView line;
		
		//无效
		private LinearLayout outsale_ll;
		private RoundCornerImageVeiw outsale_riv;
		private TextView outsale_down;
		private TextView outsale_name;
		private TextView outsale_color;
		private TextView outsale_size;
		private TextView outsale_saleprice;
		private TextView outsale_number;

		private ViewHolder(View convertView) {
			shop_details_bg = (LinearLayout) convertView.findViewById(R.id.shop_details_bg);
			shop_ll = (LinearLayout) convertView
					.findViewById(R.id.shop_ll);
			outsale_ll = (LinearLayout) convertView
					.findViewById(R.id.outsale_ll);
			yOrN = (ImageView) convertView.findViewById(R.id.shop_y_or_n);

			shopTag = (ImageView) convertView.findViewById(R.id.shop_tag);// 标签
			shopGoodsIv = (RoundCornerImageVeiw) convertView.findViewById(R.id.shop_riv);
			eorrTv = (TextView) convertView.findViewById(R.id.shop_eorr_text);
			shopDown = (TextView) convertView.findViewById(R.id.shop_down);

			// 编辑下拉布局
			shop_edit_ll = (RelativeLayout) convertView.findViewById(R.id.shop_edit_ll);
			shop_edit_dec = (TextView) convertView.findViewById(R.id.shop_edit_dec);
			shop_edit_number = (TextView) convertView.findViewById(R.id.shop_edit_number);
			shop_edit_add = (TextView) convertView.findViewById(R.id.shop_edit_add);
			shop_edit_downarr = (ImageView) convertView
					.findViewById(R.id.shop_edit_downarr);

			// 普通
			shop_normal_name = (TextView) convertView.findViewById(R.id.shop_normal_name);
			shop_normal_color = (TextView) convertView.findViewById(R.id.shop_normal_color);
			shop_normal_size = (TextView) convertView.findViewById(R.id.shop_normal_size);
			normal_content_ll = (LinearLayout) convertView.findViewById(R.id.normal_content_ll);
			shop_saleprice = (TextView) convertView.findViewById(R.id.shop_saleprice);
			shop_listprice = (TextView) convertView.findViewById(R.id.shop_listprice);
			shop_number = (TextView) convertView.findViewById(R.id.shop_number);

			shop_tag_ll = (LinearLayout) convertView.findViewById(R.id.shop_tag_ll);
			shopTag1 = (ImageView) convertView.findViewById(R.id.shop_tag1);
			shopTag2 = (ImageView) convertView.findViewById(R.id.shop_tag2);
			shopTag3 = (ImageView) convertView.findViewById(R.id.shop_tag3);
			line = (TextView) convertView.findViewById(R.id.shop_line);
			//无效
			outsale_riv = (RoundCornerImageVeiw) convertView.findViewById(R.id.outsale_riv);
			outsale_down = (TextView) convertView.findViewById(R.id.outsale_down);
			outsale_name = (TextView) convertView.findViewById(R.id.outsale_name);
			outsale_color = (TextView) convertView.findViewById(R.id.outsale_color);
			outsale_size = (TextView) convertView.findViewById(R.id.outsale_size);
			outsale_saleprice = (TextView) convertView.findViewById(R.id.outsale_saleprice);
			outsale_number = (TextView) convertView.findViewById(R.id.outsale_number);
		}
	}

	/**
	 * 广播
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(final Context context, final Intent intent) {
			final String action = intent.getAction();
		}
	};

	/**
	 * Keeps a snapshot of one item's product id, image URL, cart id, group and item indexes,
	 * ed_num and property map, taken when the row was bound.
	 */
	private class mOnClickListener implements OnClickListener {
		private String productId ;
		private String imageUrl ;
		private String CartId ;
		private int ed_num ;
		Map<String, String> proMap;
		// groupPosition , itemPosition
		int p1;
		int p2;

		mOnClickListener(String productId, String imageUrl, String CartId,
				int p1, int p2,int ed_num,
				Map<String, String> proMap) {
			this.productId = productId;
			this.imageUrl = imageUrl;
			this.CartId = CartId;
			this.p1 = p1;
			this.p2 = p2;
			this.ed_num = ed_num;
			this.proMap = proMap;
		}

		/**
		 * Copies the snapshot into ShoppingCardActivity's static fields, then broadcasts DATA for
		 * the receiver to read them.
		 */
		@Override
		public void onClick(View v) {
			
			ShoppingCardActivity.ProductId = productId ;
			ShoppingCardActivity.ed_num = ed_num;
			ShoppingCardActivity.oldProductId = productId ;
			ShoppingCardActivity.CartId_t=CartId;
			ShoppingCardActivity.p1=p1;
			ShoppingCardActivity.p2=p2;
			ShoppingCardActivity.proMap = proMap;
			Intent data = new Intent(ShoppingCardActivity.DATA);
			context.sendBroadcast(data);

		}

	};
	
	/**
	 * 正常商品颜色变化
	 * @param vh
	 * @param color
	 */
	private void SetNormalColor(ViewHolder vh,String color){
		// Applies one colour to the name, both prices and the quantity; in getView the price block
		// runs later and recolours any price it shows, pink for the sale price and grey for the
		// list price.
		vh.shop_normal_name.setTextColor(Color.parseColor(color));
		vh.shop_saleprice.setTextColor(Color.parseColor(color));
		vh.shop_listprice.setTextColor(Color.parseColor(color));
		vh.shop_number.setTextColor(Color.parseColor(color));
	}
	
	/**
	 * 无效的商品颜色变化
	 * @param holderOutSale
	 * @param color
	 */
	private void SetOutSaleColor(ViewHolder holderOutSale,String color){
		// The sale price colour set here is overwritten with pink later in getView's disabled
		// branch.
		holderOutSale.outsale_name.setTextColor(Color.parseColor(color));
		holderOutSale.outsale_saleprice.setTextColor(Color.parseColor(color));
		holderOutSale.outsale_number.setTextColor(Color.parseColor(color));
	}
	
	/**
	 * Attaches a click handler that opens CommodTwoDetaActivity with the product id; productType
	 * is added only when type is 1 or 2.
	 */
	private void goMerGoodsDetails(View v,final String productId){
		v.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v2) {
				Intent intent = new Intent();
				if (type == 1) {
					intent.putExtra("productType", "01");
				} else if (type == 2) {
					intent.putExtra("productType", "02");
				}

				intent.putExtra("productId",productId);
				intent.setClass(context, CommodTwoDetaActivity.class);
				context.startActivity(intent);
			}
		});
	}
}
