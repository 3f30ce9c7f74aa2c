/*
 * Shows the products of one order as rows of an Android list. The rows come from wareslist at
 * orderPosition. Each row shows the name, up to two properties, the price with a struck-through
 * list price, the quantity, an image and an after-sale status button. Most row data is read from
 * that order's own product list, but the status and return fields are read from productLists, so
 * both lists must match by position. Tapping a row opens the order detail screen. Tapping the
 * status button opens RefundContentActivity or AtLineActivity, depending on RetStatus and
 * OrderItemStatus.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velbevo.app.R;
import com.velbevo.app.entity.MemberOrder.OrderList;
import com.velbevo.app.entity.MemberOrder.ProductList;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.ui.AtLineActivity;
import com.velbevo.app.ui.OrderDetailActivity;
import com.velbevo.app.ui.RefundContentActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 我的订单列表
 */

public class MyOrderWaresListAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Holds the holder bound most recently by getView; fullViewClickListener reads its FullView
	 * tag.
	 */
	private ViewHolder vh;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	private ArrayList<ProductList> productLists;
	private ArrayList<OrderList> wareslist;
	private int position_number;
	private int number;
	private int Display=0;
	private boolean isSee=false;

	public MyOrderWaresListAdapter(Context context, ArrayList<ProductList> productLists2, ArrayList<OrderList> wareslist, int position,boolean isright) {
		this.context = context;
		this.productLists=productLists2;
		this.wareslist=wareslist;
		this.orderPosition = position;
		this.isSee=isright;
		
	}

	private int orderPosition; // 对应的订单的position
	/**
	 * With more than three products, only three rows are shown unless the order's isYes flag is
	 * set and item_number is above 3. Examples: with 5 products and isYes false, the count is 3;
	 * with isYes true and item_number 5, it is 5; with item_number 2, it is 3. With three or fewer
	 * products, the count is the size of productLists. A NullPointerException, such as from a null
	 * order product list, falls back to the size of productLists.
	 */
	public int getCount() {
		int size = 0;
		try {
			if (wareslist.get(orderPosition).getProductList().size() > 3) {
				if (!wareslist.get(orderPosition).isYes()
						|| wareslist.get(orderPosition).getItem_number() <= 3) {
					size = 3;
				} else {
					size = wareslist.get(orderPosition).getItem_number();
				}
			} else {
				size = (productLists == null ? 0 : productLists.size());
			}
		} catch (NullPointerException e) {
			size = (productLists == null ? 0 : productLists.size());
		}
		return size;
	}
	public Object getItem(int position) {
		// When productLists is null this returns the boxed Integer 0, not a product.
		return (productLists == null ? 0 : productLists.get(position));

	}
	public long getItemId(int position) {
		return position;

	}

	/**
	 * Fills a recycled or new row from the product at position in the order at orderPosition.
	 * Every view whose state depends on the product is set again on each call, because convertView
	 * may still hold another row's values.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		this.position_number = position;
		number = 0;
		Display=Display+1;
		vh = null;
		View v = convertView;
		if (v == null) {
			v = LayoutInflater.from(context).inflate(R.layout.list_order_wares_item, null);
			vh = new ViewHolder();
			vh.waresName = (TextView) v.findViewById(R.id.waresName);
			vh.info = (TextView) v.findViewById(R.id.info);
			vh.size = (TextView) v.findViewById(R.id.size);
			vh.price = (TextView) v.findViewById(R.id.price);
			vh.privilege = (TextView) v.findViewById(R.id.privilege);
			vh.count = (TextView) v.findViewById(R.id.count);
			vh.FullView = (LinearLayout) v.findViewById(R.id.fullView);
			vh.waresImage = (ImageView) v.findViewById(R.id.waresImage);
			vh.Show_more = (LinearLayout) v.findViewById(R.id.Show_more);
			vh.buttonCustomer_service_to_be_processed = (Button) v.findViewById(R.id.buttonCustomer_service_to_be_processed);
			vh.view=v.findViewById(R.id.view_order);
			vh.look_more=(TextView) v.findViewById(R.id.look_more);
			vh.privilege_line=(LinearLayout) v.findViewById(R.id.privilege_line);
			v.setTag(vh);
		} else {
			vh = (ViewHolder) v.getTag();
		}
		
		vh.Show_more.setTag(position);
		
			vh.waresName.setText(wareslist.get(orderPosition).getProductList().get(position).getProductName());
			Map<String,String> proMap=wareslist.get(orderPosition).getProductList().get(position).getPropertyMap();
			// Only the first two property entries are shown, in the map's iteration order: the
			// first in info and the second in size. Further entries are ignored. If there are
			// fewer entries, the view without an entry is left empty.
			TextView[] proViews = new TextView[] {vh.info, vh.size};
			vh.info.setText("");
			vh.size.setText("");
			int i=0;
			for (Entry<String, String> mEntry : proMap.entrySet()) {
				if(i<2){
					proViews[i].setText(mEntry.getKey()+":"+mEntry.getValue());
				}
				i++;
			}
			// Only an exact empty sale price counts as missing; then the list price is shown as
			// the main price.
			if("".equals(wareslist.get(orderPosition).getProductList().get(position).getSalePrice())){
				vh.price.setText("￥"+wareslist.get(orderPosition).getProductList().get(position).getListPrice());
			}else {
				vh.price.setText("￥"+wareslist.get(orderPosition).getProductList().get(position).getSalePrice());
			}
			// Starts at -1 so that a list price Float.valueOf cannot parse (bad text or null)
			// falls into the hidden branch. For example, "12.5" shows the struck price, while "0"
			// or "abc" hides it.
			float mlistprice = -1;
			try {
				mlistprice = Float.valueOf(this.wareslist.get(orderPosition).getProductList().get(position).getListPrice());
			} catch (Exception e) {}
			if(mlistprice<=0){
				// With no sale price, the struck list price would repeat the main price, so it is
				// made INVISIBLE and keeps its space.
				vh.privilege_line.setVisibility(View.GONE);
				vh.privilege.setVisibility(View.GONE);
			}else {
				vh.privilege_line.setVisibility(View.VISIBLE);
				vh.privilege.setVisibility(View.VISIBLE);
				if("".equals(wareslist.get(orderPosition).getProductList().get(position).getSalePrice())){
					vh.privilege.setVisibility(View.INVISIBLE);
				}else {
					vh.privilege.setText("￥"+wareslist.get(orderPosition).getProductList().get(position).getListPrice());
					// ORs the strike-through flag into the existing paint flags, so other flags on
					// the paint are kept.
					vh.privilege.getPaint().setFlags(vh.privilege.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
				}
			}
			// A single-product order has no divider under its row.
			if (wareslist.get(orderPosition).getProductList().size() <= 1) {
				vh.view.setVisibility(View.GONE);
			} 
			Other.image(R.drawable.df6);
			// Prefers the image entry keyed by Other.densityPx() in the product's image map. It
			// falls back to getProductImage when that entry is null or the lookup throws, such as
			// when the map is null.
			try {
				if(wareslist.get(orderPosition).getProductList().get(position).getImageMap().get(Other.densityPx())!=null){
					imageLoader.displayImage(wareslist.get(orderPosition).getProductList().get(position).getImageMap().get(Other.densityPx()),vh.waresImage, Other.options);
				}else {
					imageLoader.displayImage(wareslist.get(orderPosition).getProductList().get(position).getProductImage(),vh.waresImage, Other.options);
				}
			} catch (Exception e) {
				imageLoader.displayImage(wareslist.get(orderPosition).getProductList().get(position).getProductImage(),vh.waresImage, Other.options);
			}
			// Shows the quantity with an "X" prefix, for example "X2".
			vh.count.setText("X" + wareslist.get(orderPosition).getProductList().get(position).getProductNumber());
			// The row position is stored as the tag on FullView so the shared click listener can
			// read it.
			vh.FullView.setTag(position);
			vh.FullView.setOnClickListener(fullViewClickListener);
		
		
			// Inside this branch RetStatus is already non-empty, so the button becomes visible
			// only when IsShare is "1" and RetStatus is "00". The blocks below only set its label
			// or hide it further. For example, IsShare "1", RetStatus "00" and OrderItemStatus
			// "10" give a visible button labelled 售后待处理.
			if(!TextUtils.isEmpty(productLists.get(position).getRetStatus()) 
					&& !"null".equals(productLists.get(position).getRetStatus()) 
					&& !"".equals(productLists.get(position).getRetStatus()) ){
				if(("1".equals(productLists.get(position).getIsShare())
						&& "00".equals(productLists.get(position).getRetStatus()))
						|| "".equals(productLists.get(position).getRetStatus())){
					vh.buttonCustomer_service_to_be_processed.setVisibility(View.VISIBLE);
				}else {
					vh.buttonCustomer_service_to_be_processed.setVisibility(View.GONE);
				}
				
			}else {
				vh.buttonCustomer_service_to_be_processed.setVisibility(View.GONE);
			}
			// For RetStatus "00" or "", the label follows OrderItemStatus. Status "1" and any code
			// not listed hide the button.
			if("00".equals(productLists.get(position).getRetStatus()) || "".equals(productLists.get(position).getRetStatus())){
				
				if("1".equals(productLists.get(position).getOrderItemStatus()))
				{
					vh.buttonCustomer_service_to_be_processed.setText("待支付");
					vh.buttonCustomer_service_to_be_processed.setVisibility(View.GONE);// 待支付状态不展示
				}
				else if("2".equals(productLists.get(position).getOrderItemStatus()))
				{
					vh.buttonCustomer_service_to_be_processed.setText("待揽收");
				}
				else if("3".equals(productLists.get(position).getOrderItemStatus()))
				{
					vh.buttonCustomer_service_to_be_processed.setText("待取货");
				}
				else if("4".equals(productLists.get(position).getOrderItemStatus()))
				{
					vh.buttonCustomer_service_to_be_processed.setText("待出库");
				}
				else if("5".equals(productLists.get(position).getOrderItemStatus()))
				{
					vh.buttonCustomer_service_to_be_processed.setText("待签收");
				}
				else if("6".equals(productLists.get(position).getOrderItemStatus()))
				{
					vh.buttonCustomer_service_to_be_processed.setText("交易完成");
				}
				else if("7".equals(productLists.get(position).getOrderItemStatus()))
				{
					vh.buttonCustomer_service_to_be_processed.setText("交易关闭");
				}
				else  if("8".equals(productLists.get(position).getOrderItemStatus()))
				{
					vh.buttonCustomer_service_to_be_processed.setText("交易取消");
				}
				else  if("9".equals(productLists.get(position).getOrderItemStatus()))
				{
					vh.buttonCustomer_service_to_be_processed.setText("交易中");
				}
				else if("10".equals(productLists.get(position).getOrderItemStatus()))
				{
					vh.buttonCustomer_service_to_be_processed.setText("售后待处理");
				}
				else if("11".equals(productLists.get(position).getOrderItemStatus()))
				{
					vh.buttonCustomer_service_to_be_processed.setText("待买家退货");
				}
				else if("12".equals(productLists.get(position).getOrderItemStatus()))
				{
					vh.buttonCustomer_service_to_be_processed.setText("待卖家确认");
				}
				else if("13".equals(productLists.get(position).getOrderItemStatus()))
				{
					vh.buttonCustomer_service_to_be_processed.setText("理赔成功");
				}
				else if("14".equals(productLists.get(position).getOrderItemStatus()))
				{
					vh.buttonCustomer_service_to_be_processed.setText("维权完成");
				}
				else  if("99".equals(productLists.get(position).getOrderItemStatus()))
				{
					vh.buttonCustomer_service_to_be_processed.setText("商家拒绝");
					
				}else {
					vh.buttonCustomer_service_to_be_processed.setVisibility(View.GONE);
				}
				
			}
			else if("01".equals(productLists.get(position).getRetStatus()))
			{
				vh.buttonCustomer_service_to_be_processed.setText("申请退换货");
				
			}
			else if("02".equals(productLists.get(position).getRetStatus()))
			{
				vh.buttonCustomer_service_to_be_processed.setText("申请退换货");
			}
			else if("03".equals(productLists.get(position).getRetStatus()))
			{
				vh.buttonCustomer_service_to_be_processed.setText("申请退换货");
				
			}
			else if("10".equals(productLists.get(position).getRetStatus()))
			{
				vh.buttonCustomer_service_to_be_processed.setText("申请退换货");
				
			}
			
			// A new listener is attached on every bind and captures this call's final position, so
			// it acts on this row's product.
			vh.buttonCustomer_service_to_be_processed.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					
					// For RetStatus "00" or "", OrderItemStatus values "1" to "8" and unknown
					// codes do nothing. Values "9" to "14" and "99" set Other.g to the same number
					// and open RefundContentActivity. Any other RetStatus opens AtLineActivity
					// instead.
					if("00".equals(productLists.get(position).getRetStatus()) || "".equals(productLists.get(position).getRetStatus())){
						if("1".equals(productLists.get(position).getOrderItemStatus())
								|| "2".equals(productLists.get(position).getOrderItemStatus())
								|| "3".equals(productLists.get(position).getOrderItemStatus())
								|| "4".equals(productLists.get(position).getOrderItemStatus())
								|| "5".equals(productLists.get(position).getOrderItemStatus())
								|| "6".equals(productLists.get(position).getOrderItemStatus())
								|| "7".equals(productLists.get(position).getOrderItemStatus())
								|| "8".equals(productLists.get(position).getOrderItemStatus())){
							return;
						}else if("9".equals(productLists.get(position).getOrderItemStatus()))
						{
							Other.g=9;
						}
						else if("10".equals(productLists.get(position).getOrderItemStatus()))
						{
							Other.g=10;
						}
						else if("11".equals(productLists.get(position).getOrderItemStatus()))
						{
							Other.g=11;
						}
						else if("12".equals(productLists.get(position).getOrderItemStatus()))
						{
							Other.g=12;
						}
						else if("13".equals(productLists.get(position).getOrderItemStatus()))
						{
							Other.g=13;
						}
						else if("14".equals(productLists.get(position).getOrderItemStatus()))
						{
							Other.g=14;
						}
						else if("99".equals(productLists.get(position).getOrderItemStatus()))
						{
							Other.g=99;
						}else {
							return;
						}
						
						Intent mIntent = new Intent(context,RefundContentActivity.class);
						// 订单号
						mIntent.putExtra("orderNo", wareslist.get(orderPosition).getOrderNo());
						mIntent.putExtra("OrderItemId", wareslist.get(orderPosition).getProductList().get(position).getOrderItemId());
						mIntent.putExtra("type", "001");
						// FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when context is
						// not an Activity.
						mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(mIntent);
					}else
					{
						Intent intent = new Intent(context,AtLineActivity.class);
						// 订单号
						intent.putExtra("orderNo", wareslist.get(orderPosition).getOrderNo());
						intent.putExtra("RetStatus", productLists.get(position).getRetStatus());
						intent.putExtra("count",wareslist.get(orderPosition).getProductList().get(position).getProductNumber());
						intent.putExtra("money", productLists.get(position).getReutAmt());
						intent.putExtra("orderItemId", wareslist.get(orderPosition).getProductList().get(position).getOrderItemId());
						// The type value is passed through a static field of AtLineActivity rather
						// than as an Intent extra.
						AtLineActivity.type = "001";
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
						
					}
				}
			});
		return v;
	}
	/**
	 * Caches a row's views, found once per inflated layout, on the row's tag.
	 */
	public class ViewHolder {
		public TextView waresName; // 商品名称
		public TextView info; // 详情
		public TextView size; // 尺寸
		public TextView price; // 价格
		public TextView privilege; // 优惠
		public TextView count; // 数量
		public TextView line1;
		public TextView line2;
		public LinearLayout FullView;// 全部布局
		public ImageView waresImage; // 图片
		public LinearLayout Show_more;
		public Button buttonCustomer_service_to_be_processed; // 售后待处理
		public View view;
		public TextView look_more;
		public LinearLayout privilege_line;
	}
	/**
	 * Shared by every row. Its Intent extras depend only on orderPosition, so any row opens the
	 * detail screen of the same order. Exceptions while building or starting the Intent are
	 * swallowed.
	 */
	View.OnClickListener fullViewClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.fullView:
				// 跳到详情页
				try {
					int position = (Integer) vh.FullView.getTag();
					Intent intent = new Intent(context, OrderDetailActivity.class);
					intent.putExtra("orderId", wareslist.get(orderPosition).getOrderId());
					intent.putExtra("position", orderPosition);
					intent.putExtra("payNo", wareslist.get(orderPosition).getPaymentNo());
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					System.out.println("productLists" + wareslist.get(orderPosition).getProductList().get(position).getOrderId());
				} catch (Exception e) {}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Prints each entry of the map to standard output as key--->value.
	 */
	public static void workByEntry(Map<String, String> map) {
		Set<Entry<String, String>> set = map.entrySet();
		Iterator<Entry<String, String>> it = set.iterator();
		while (it.hasNext()) {
			Entry<String, String> entry = it.next();
			System.out.println(entry.getKey() + "--->" + entry.getValue());
		}
	}
}
