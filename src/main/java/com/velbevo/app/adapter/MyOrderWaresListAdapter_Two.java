/*
 * Shows the products of one order, picked from an order list by index, as list rows with name,
 * validity or properties, prices, image, count and an after-sales status button. getCount caps the
 * rows at the shared Other.item_number when there are more than two products. The Show_more click
 * raises that cap to the full product count and refreshes, so the list expands. Row data is read
 * through wareslist at the fixed order index, while the button's visibility comes from the
 * adapter's own mList. Taps open the order details, a refund status screen or an after-sales
 * request screen, each with values from the same order.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.MemberOrder_two;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.ui.AtLineActivity;
import com.velbevo.app.ui.RefundContentActivity;
import com.velbevo.app.ui.Virtual_ticket_details_Activity;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.Utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyOrderWaresListAdapter_Two extends BaseListAdapter <MemberOrder_two.ProductList> {

	/**
	 * Index into wareslist of the order shown; getView's parameter has the same name and hides it,
	 * so reads of the order use this.position or MyOrderWaresListAdapter_Two.this.position.
	 */
	private int position;

	/**
	 * Holder of the most recently bound row; each getView call overwrites it, and clickListener
	 * reads it too.
	 */
	private ViewHolder vh;
	/**
	 * Orders list; only the entry at position is read.
	 */
	private ArrayList<MemberOrder_two.OrderList> wareslist;
	private int Display=0;
	private int number; 
	public MyOrderWaresListAdapter_Two(Context context, List<MemberOrder_two.ProductList> mList,ArrayList<MemberOrder_two.OrderList> list, int position) {
		super(context, mList);
		this.wareslist=list;
		this.position=position;
	}

	/**
	 * Returns the row count. With more than two products it is the smaller of Other.item_number
	 * and the list size: a cap of 2 with 5 products gives 2 rows, and 5 rows once Show_more sets
	 * the cap to 5. With two or fewer products every one is shown. A null list ends in the caught
	 * NullPointerException and 0 rows.
	 */
	@Override
	public int getCount() {
		int i=0;
		try {
			if (mList.size()>2) {
				i=Math.min(Other.item_number, mList.size());
			}else if (mList!=null) {
				i= mList.size();
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return i;
	}

	/**
	 * Binds one product row, inflating and caching the child views in a ViewHolder tag only when
	 * convertView is null and reusing them otherwise.
	 */
	@Override
	public View getView(final int  position, View convertView, ViewGroup parent) {
		number = 0;
		Display++;
		vh =null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_order_wares_item, null);
			vh = new ViewHolder();
			vh.waresName = (TextView)convertView.findViewById(R.id.waresName);
			vh.info = (TextView)convertView.findViewById(R.id.info);
			vh.size = (TextView)convertView.findViewById(R.id.size);
			vh.price = (TextView)convertView.findViewById(R.id.price);
			vh.privilege = (TextView)convertView.findViewById(R.id.privilege);
			vh.count = (TextView)convertView.findViewById(R.id.count);
			vh.FullView = (LinearLayout)convertView.findViewById(R.id.fullView);
			vh.waresImage = (ImageView) convertView.findViewById(R.id.waresImage);
			vh.Show_more = (LinearLayout) convertView.findViewById(R.id.Show_more);
			vh.buttonCustomer_service_to_be_processed = (Button) convertView.findViewById(R.id.buttonCustomer_service_to_be_processed);
			vh.view =  convertView.findViewById(R.id.view_order);
			vh.look_more = (TextView) convertView.findViewById(R.id.look_more);
			vh.privilege_line=(LinearLayout) convertView.findViewById(R.id.privilege_line);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// Row index kept on the Show_more view for its click handler.
		vh.Show_more.setTag(position);
		vh.waresName.setText(wareslist.get(this.position).getProductList().get(position).getProductName());
		// Default texts: a validity label, then "永久有效" (valid forever) when the start time is null
		// or empty, otherwise "start 至 end".
		vh.info.setText("有效期：");
		if (wareslist.get(this.position).getProductList().get(position).getStartTime()==null || "".equals(wareslist.get(this.position).getProductList().get(position).getStartTime())) {
			vh.size.setText("永久有效");
		}else {
			String startTime = wareslist.get(this.position).getProductList().get(position).getStartTime();
			String endTime = wareslist.get(this.position).getProductList().get(position).getEndTime();
			vh.size.setText(startTime+" 至 "+endTime);
		}


		// Up to two property entries, in the map's iteration order, overwrite info and size as
		// "key:value". Further entries are counted but not shown, and an empty map leaves the
		// validity texts.
		Map<String,String> proMap=wareslist.get(this.position).getProductList().get(position).getPropertyMap();
		TextView[] proViews={vh.info,vh.size};
		int i=0;
		// the first two properties replace the validity texts
		for (Map.Entry<String,String> mEntry : proMap.entrySet()) {
			if (i<2) {
				proViews[i].setText(mEntry.getKey()+":"+mEntry.getValue());
			}
			i++;
		}
		 
		 
		// The shown price is the sale price unless that is the empty string, in which case the
		// list price is shown.
		if ("".equals(wareslist.get(this.position).getProductList().get(position).getSalePrice())) {
			vh.price.setText("￥"+wareslist.get(this.position).getProductList().get(position).getListPrice());
		}else {
			vh.price.setText("￥"+wareslist.get(this.position).getProductList().get(position).getSalePrice());
		}

		// Stays -1 when the list price is missing or not a number, which hides the price line
		// below.
		float mlistprice=-1;
		try {
			mlistprice=Float.valueOf(wareslist.get(this.position).getProductList().get(position).getListPrice());
		} catch (Exception e) {
		}


		// With a positive list price and a sale price, e.g. list "120" and sale "99", the row
		// shows ￥99 and ￥120 struck through. With an empty sale price the struck text is made
		// INVISIBLE, so its space stays in the layout.
		if (mlistprice<=0) {//如果价格小于等于零，不显示
			vh.privilege_line.setVisibility(View.GONE);
			vh.privilege.setVisibility(View.GONE);
		}else {
			vh.privilege_line.setVisibility(View.VISIBLE);
			vh.privilege.setVisibility(View.VISIBLE);
			if ("".equals(wareslist.get(this.position).getProductList().get(position).getSalePrice())) {
				vh.privilege.setVisibility(View.INVISIBLE);
			}else {
				vh.privilege.setText("￥"+wareslist.get(this.position).getProductList().get(position).getListPrice());
				vh.privilege.getPaint().setFlags(vh.privilege.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			}
		}

		// Divider hidden when the order has one product or none.
		if (wareslist.get(this.position).getProductList().size()<=1) {
			vh.view.setVisibility(View.GONE);
		}
		// When Utils.isNull reports no imageMap, productImage is used, falling back to the df6
		// drawable. Otherwise the imageMap entry keyed by Other.densityPx() is used, with df6 when
		// that entry is absent.
		if (Utils.isNull(wareslist.get(this.position).getProductList().get(position).getImageMap())) {
			if (Utils.isNull(wareslist.get(this.position).getProductList().get(position).getProductImage())) {
				vh.waresImage.setBackgroundResource(R.drawable.df6);
			}else {
				ImageUtils.display(R.drawable.df6,
						wareslist.get(this.position).getProductList().get(position).getProductImage()+"", vh.waresImage);
			}
		}else {
			String aa = wareslist.get(this.position).getProductList().get(position).getImageMap().get(Other.densityPx()) == null ? "" : wareslist.get(this.position).getProductList().get(position).getImageMap().get(Other.densityPx()).toString();
			if (Utils.isNull(aa+"")) {
				vh.waresImage.setBackgroundResource(R.drawable.df6);
			}else {
				ImageUtils.display(R.drawable.df6,aa+"",vh.waresImage);
			}
		}
		// Quantity shown as "X" plus the number, e.g. "X2".
		vh. count.setText("X"+ wareslist.get(this.position).getProductList().get(position).getProductNumber()+"");
		// The whole row and Show_more share clickListener, which tells them apart by view id.
		vh.FullView.setTag(position);
		vh.FullView.setOnClickListener(clickListener );
		vh.Show_more.setOnClickListener(clickListener);


		// The button shows only when this row's retStatus in mList is non-empty and not the text
		// "null"; the order-level retStatus and busiStatus below pick its label.
		if (!TextUtils.isEmpty(mList.get(position).getRetStatus()) && !"null".equals(mList.get(position).getRetStatus()) && !"".equals(mList.get(position).getRetStatus())) {
			vh.buttonCustomer_service_to_be_processed.setVisibility(View.VISIBLE);
		}else {
			vh.buttonCustomer_service_to_be_processed.setVisibility(View.GONE);
		}
		// retStatus "00" or empty maps busiStatus 9 to 14 and 99 to labels, and hides the button
		// for any other busiStatus. retStatus 01, 02, 03 and 10 set request labels, and any other
		// value leaves the text as it was.
		if ("00".equals(wareslist.get(this.position).getRetStatus()) || "".equals(wareslist.get(this.position).getRetStatus())) {
			if ("9".equals(wareslist.get(this.position).getBusiStatus())) {//售后待处理
				vh.buttonCustomer_service_to_be_processed.setText("售后待处理");
			}else if ("10".equals(wareslist.get(this.position).getBusiStatus())) {//已确认退货退款
				vh.buttonCustomer_service_to_be_processed.setText("已确认退货（款）");
			}else if ("11".equals(wareslist.get(this.position).getBusiStatus())) {//审核通过
				vh.buttonCustomer_service_to_be_processed.setText("审核通过");
			}else if ("12".equals(wareslist.get(this.position).getBusiStatus())) {//退货完成
				vh.buttonCustomer_service_to_be_processed.setText("退货完成");
			}else if ("13".equals(wareslist.get(this.position).getBusiStatus())) {//退款完成
				vh.buttonCustomer_service_to_be_processed.setText("退款完成");
			}else if ("14".equals(wareslist.get(this.position).getBusiStatus())) {//换货完成
				vh.buttonCustomer_service_to_be_processed.setText("换货完成");
			}else if ("99".equals(wareslist.get(this.position).getBusiStatus())) {//商家拒绝
				vh.buttonCustomer_service_to_be_processed.setText("商家拒绝");
			}else {
				vh.buttonCustomer_service_to_be_processed.setVisibility(View.GONE);
			}
		}else if ("01".equals(wareslist.get(this.position).getRetStatus())) {
			vh.buttonCustomer_service_to_be_processed.setText("申请退款");
		}else if ("02".equals(wareslist.get(this.position).getRetStatus())) {
			vh.buttonCustomer_service_to_be_processed.setText("申请退货（款）");
		}else if ("03".equals(wareslist.get(this.position).getRetStatus())) {
			vh.buttonCustomer_service_to_be_processed.setText("申请换货");

		}else if ("10".equals(wareslist.get(this.position).getRetStatus())) {
			vh.buttonCustomer_service_to_be_processed.setText("申请换货");

		}

		// The click repeats the label branching. For retStatus "00" or empty, a known busiStatus
		// opens RefundContentActivity with the order number and type "002", while an unknown one
		// returns without opening anything. Any other retStatus opens AtLineActivity.
		vh.buttonCustomer_service_to_be_processed.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//售后显示
				if ("00".equals(wareslist.get(MyOrderWaresListAdapter_Two.this.position).getRetStatus()) || "".equals(wareslist.get(MyOrderWaresListAdapter_Two.this.position).getRetStatus())) {
					if ("9".equals(wareslist.get(MyOrderWaresListAdapter_Two.this.position).getBusiStatus())) {//售后待处理
						Other.g=9;
					}else if ("10".equals(wareslist.get(MyOrderWaresListAdapter_Two.this.position).getBusiStatus())) {//已确认退货退款
						Other.g=10;
					}else if ("11".equals(wareslist.get(MyOrderWaresListAdapter_Two.this.position).getBusiStatus())) {//审核通过
						Other.g=11;
					}else if ("12".equals(wareslist.get(MyOrderWaresListAdapter_Two.this.position).getBusiStatus())) {//退货完成
						Other.g=12;
					}else if ("13".equals(wareslist.get(MyOrderWaresListAdapter_Two.this.position).getBusiStatus())) {//退款完成
						Other.g=13;
					}else if ("14".equals(wareslist.get(MyOrderWaresListAdapter_Two.this.position).getBusiStatus())) {//换货完成
						Other.g=14;
					}else if ("99".equals(wareslist.get(MyOrderWaresListAdapter_Two.this.position).getBusiStatus())) {//商家拒绝
						Other.g=99;
					}else {
						return ;
					}


					Intent intent = new Intent(context,RefundContentActivity.class);
					intent.putExtra("orderNo", wareslist.get(MyOrderWaresListAdapter_Two.this.position).getOrderNo());
					intent.putExtra("type", "002");
					// NEW_TASK lets startActivity work when context is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);

				}else {
					//申请退货
					Intent intent = new Intent(context,AtLineActivity.class);
					// AtLineActivity receives the order number, this row's retStatus from mList,
					// the product count, the money and the order item id. The money is the sale
					// price, or the list price when the sale price is null or empty.
					intent.putExtra("orderNo", wareslist.get(MyOrderWaresListAdapter_Two.this.position).getOrderNo());
					intent.putExtra("RetStatus", mList.get(position).getRetStatus());
					intent.putExtra("count", wareslist.get(MyOrderWaresListAdapter_Two.this.position).getProductList().get(position).getProductNumber());
					String money ="";
					if (TextUtils.isEmpty(wareslist.get(MyOrderWaresListAdapter_Two.this.position).getProductList().get(position).getSalePrice())) {
						money =wareslist.get(MyOrderWaresListAdapter_Two.this.position).getProductList().get(position).getListPrice();
					}else {
						money =wareslist.get(MyOrderWaresListAdapter_Two.this.position).getProductList().get(position).getSalePrice();
					}
					intent.putExtra("money",money);
					intent.putExtra("orderItemId",wareslist.get(MyOrderWaresListAdapter_Two.this.position).getProductList().get(position).getOrderItemId());
					// The static AtLineActivity.type is set to "007" before the start, since it
					// travels outside the intent.
					AtLineActivity.type="007";
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);


				}
			}
		});

		return convertView;
	}


	/**
	 * Shared by the row and Show_more views of every row and switched on view id.
	 */
	View.OnClickListener clickListener=new android.view.View.OnClickListener() {
		public void onClick(View v) {
			switch (v.getId()) {
			//跳转订单详情
			case R.id.fullView:
				// Opens the order details with the order id and the order's index in wareslist.
				// Any exception is swallowed, including one from the print after the start.
				try {
					int x = (Integer) vh.FullView.getTag();
					Intent intent=new Intent(context,Virtual_ticket_details_Activity.class);
					intent.putExtra("orderId", wareslist.get(MyOrderWaresListAdapter_Two.this.position).getOrderId());
					intent.putExtra("position", MyOrderWaresListAdapter_Two.this.position);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					
					System.out.println("productLists"+wareslist.get(MyOrderWaresListAdapter_Two.this.position).getProductList().get(x).getOrderId());
				} catch (Exception e) {
				}
				
				
				break;


				//展开更多
			case R.id.Show_more:
				// When the order has more than two products, the shared cap becomes the full
				// count, the tapped view is hidden and notifyDataSetChanged makes getCount return
				// every product. With two or fewer nothing changes.
				int x = (Integer) v.getTag();
				if (wareslist.get(MyOrderWaresListAdapter_Two.this.position).getProductList().size()>2) {
					Other.item_number=wareslist.get(MyOrderWaresListAdapter_Two.this.position).getProductList().size();
					v.setVisibility(View.GONE);
					notifyDataSetChanged();
				}
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Child views of one row, looked up once per inflated view and kept as its tag.
	 */
	public class ViewHolder {
		public TextView waresName;//商品名
		public TextView info;//商品信息
		public TextView size;//尺寸
		public TextView price;//价格
		public TextView privilege;//优惠
		public TextView count;//数量
		public LinearLayout FullView;
		public LinearLayout privilege_line;
		public ImageView waresImage;//图片
		public LinearLayout Show_more;//点击展开更多
		public Button buttonCustomer_service_to_be_processed;//申请退款等状态
		public View view;//分割线隐藏
		public TextView look_more;
	}

	/**
	 * Logs every entry of map at warn level, one line per key and value, in the set's iteration
	 * order. A null map throws NullPointerException.
	 */
	public static void workByEntry(Map<String,String> map) {
		Set<Map.Entry<String,String>> set = map.entrySet();
		Iterator<Map.Entry<String,String>> it = set.iterator();

		while (it.hasNext()) {
			Map.Entry<String, String> entry = it.next();
			Log.w("看啥看:","key:==>" + entry.getKey() + "--===--"+"Value:==>" + entry.getValue());

		}
	}


}
