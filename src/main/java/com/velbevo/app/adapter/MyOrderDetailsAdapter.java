/*
 * Binds the product rows of one order, chosen by index p from wareslist, into a list, one row per
 * product. getView reads each row from both mList and that order's product list at the same
 * position, so the two lists must stay in the same order. Each row's service button shows a label
 * built from the return status and the item status, and a tap on it opens either the rights-claim
 * screen or the return screen. A tap on the row itself goes through the shared clickListener,
 * which opens the physical or the virtual order detail screen depending on thistype.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.MemberOrder.OrderList;
import com.velbevo.app.entity.MemberOrder.ProductList;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.ui.AtLineActivity;
import com.velbevo.app.ui.OrderDetailActivity;
import com.velbevo.app.ui.RefundContentActivity;
import com.velbevo.app.ui.Virtual_ticket_details_Activity;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.RoundCornerImageVeiw;
import com.velbevo.app.util.Utils;

import java.util.ArrayList;
import java.util.Map;

public class MyOrderDetailsAdapter extends BaseListAdapter<ProductList> { // 订单详情

	private Context context;
	private boolean isSee=false;
	/**
	 * Chosen once in the constructor and read only by clickListener: 0 opens OrderDetailActivity,
	 * any other value opens Virtual_ticket_details_Activity.
	 */
	private int thistype=0;//=0实物，其他为虚拟商品
	/** 点击的是第几条大订单循环 */
	private int p;
	/**
	 * Holds every order, not just this one; all product data in getView and the click handlers is
	 * read from wareslist.get(p).
	 */
	private ArrayList<OrderList> wareslist;
	/**
	 * Shared across getView calls and reassigned on each one, so it holds the holder of whichever
	 * row was bound last.
	 */
	ViewHolder vHolder = null;

	public MyOrderDetailsAdapter(Context context, ArrayList<ProductList> mList, ArrayList<OrderList> wareslist,
								 int p,boolean isSee,int type) {
		super(context, mList);
		this.context = context;
		this.wareslist = wareslist;
		this.p = p;
		this.isSee = isSee;
		this.thistype = type;
	}

	@Override
	public int getCount() {
		// The count comes from the order's own product list when it has more than three items.
		// Otherwise it comes from mList. For example, five products with isYes() false give 3
		// rows, and five products with isYes() true and item number 5 give 5 rows.
		int productCount = 0;
		try {
			// A null order, a null product list or a null wareslist throws here, and the catch
			// below falls back to the size of mList.
			if (wareslist.get(p).getProductList().size() > 3) {
				if (wareslist.get(p).isYes() && wareslist.get(p).getItem_number() > 3) {
					productCount = wareslist.get(p).getItem_number();
				} else {
					productCount = 3;
				}
			} else {
				productCount = mList == null ? 0 : mList.size();
			}
		} catch (NullPointerException e) {
			// 数据为空
			e.printStackTrace();
			// A null mList also counts as zero rows, so the list stays empty instead of crashing.
			productCount = mList == null ? 0 : mList.size();
		}
		return productCount;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Standard view recycling: a new row is inflated only when none can be reused, and the
		// holder rides in the view tag so the findViewById lookups run once per row view.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.myorder_details, null);
			vHolder = new ViewHolder(convertView);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		// clickListener reads this tag back as an Integer to learn which row was tapped.
		vHolder.Show_more.setTag(position);
		vHolder.FullView.setTag(position);
		ImageUtils.setMapDisplay(R.drawable.df6,wareslist.get(p).getProductList().get(position).getProductImage(),vHolder.details_iv,wareslist.get(p).getProductList().get(position).getImageMap());

		// 删除线
		vHolder.details_listPrice.getPaint().setFlags(0);
		vHolder.details_salePrice.getPaint().setFlags(0);

		// 赠品判断
		String isGiftStr = wareslist.get(p).getProductList().get(position).getIsGift();
		// An empty isGift value or "0" means a normal product. Any other value is treated as a
		// gift, which shows the tag, hides the button and prints a struck-through "0.00".
		if(Utils.isNull(isGiftStr) || "0".equals(isGiftStr)){
			vHolder.details_tag.setVisibility(View.GONE);
			// For normal products the button is shown only when there is a return status and the
			// product is marked as shared. The status block below can hide it again or change its
			// text, but it never makes it visible.
			if (Utils.isNull(mList.get(position).getRetStatus())) {
				vHolder.btn_service.setVisibility(View.GONE);

			} else if("1".equals(mList.get(position).getIsShare())){
				vHolder.btn_service.setVisibility(View.VISIBLE);
			}else{
				vHolder.btn_service.setVisibility(View.GONE);
			}

			String saleStr = wareslist.get(p).getProductList().get(position).getSalePrice();
			String listStr = wareslist.get(p).getProductList().get(position).getListPrice();
			// With no sale price, the list price moves into the sale slot without the "¥" prefix
			// or a strike-through, and the list slot is left blank. With both prices, the sale
			// price is shown plainly and the list price appears as "¥" plus the value, struck
			// through in grey.
			if(Utils.isNull(saleStr)){//售价为空
				vHolder.details_salePrice.setText("");
				if(!Utils.isNull(listStr)){
					vHolder.details_salePrice.setText(listStr);
					vHolder.details_salePrice.setTextColor(Color.parseColor("#FF5899"));
				}
				vHolder.details_listPrice.setText("");

			}else{
				vHolder.details_salePrice.setText(saleStr);
				vHolder.details_salePrice.setTextColor(Color.parseColor("#FF5899"));
				//吊牌价不为空
				if(Utils.isNull(listStr)){
					vHolder.details_listPrice.setText("");
				}else{
					vHolder.details_listPrice.setText("¥" + listStr);
					vHolder.details_listPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
					vHolder.details_listPrice.setTextColor(Color.parseColor("#9C9C9C"));
				}
			}
		}else{
			vHolder.details_tag.setVisibility(View.VISIBLE);
			vHolder.btn_service.setVisibility(View.GONE);
			vHolder.details_salePrice.setText("0.00");
			vHolder.details_salePrice.setTextColor(Color.parseColor("#FF5899"));
			vHolder.details_salePrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			vHolder.details_listPrice.setText("");
		}

		// A return status of "00" or "" means no return is under way, so the label comes from the
		// item status. Status "1" and unknown codes hide the button. Any other return status hides
		// the button and only changes its text.
		if ("00".equals(mList.get(position).getRetStatus()) || "".equals(mList.get(position).getRetStatus())) {

			if ("1".equals(mList.get(position).getOrderItemStatus())) {
				vHolder.btn_service.setText("待支付");
				vHolder.btn_service.setVisibility(View.GONE);
			} else if ("2".equals(mList.get(position).getOrderItemStatus())) {
				vHolder.btn_service.setText("待揽收");
			} else if ("3".equals(mList.get(position).getOrderItemStatus())) {
				vHolder.btn_service.setText("待取货");
			} else if ("4".equals(mList.get(position).getOrderItemStatus())) {
				vHolder.btn_service.setText("待出库");
			} else if ("5".equals(mList.get(position).getOrderItemStatus())) {
				vHolder.btn_service.setText("待签收");
			} else if ("6".equals(mList.get(position).getOrderItemStatus())) {
				vHolder.btn_service.setText("交易完成");
			} else if ("7".equals(mList.get(position).getOrderItemStatus())) {
				vHolder.btn_service.setText("交易关闭");
			} else if ("8".equals(mList.get(position).getOrderItemStatus())) {
				vHolder.btn_service.setText("交易取消");
			} else if ("9".equals(mList.get(position).getOrderItemStatus())) {
				vHolder.btn_service.setText("交易中");
			} else if ("10".equals(mList.get(position).getOrderItemStatus())) {
				vHolder.btn_service.setText("售后待处理");
			} else if ("11".equals(mList.get(position).getOrderItemStatus())) {
				vHolder.btn_service.setText("待买家退货");
			} else if ("12".equals(mList.get(position).getOrderItemStatus())) {
				vHolder.btn_service.setText("待卖家确认");
			} else if ("13".equals(mList.get(position).getOrderItemStatus())) {
				vHolder.btn_service.setText("理赔成功");
			} else if ("14".equals(mList.get(position).getOrderItemStatus())) {
				vHolder.btn_service.setText("维权完成");
			} else if ("99".equals(mList.get(position).getOrderItemStatus())) {
				vHolder.btn_service.setText("商家拒绝");
			} else {
				vHolder.btn_service.setVisibility(View.GONE);
			}
		} else {
			vHolder.btn_service.setVisibility(View.GONE);
			if ("01".equals(mList.get(position).getRetStatus())) {
				vHolder.btn_service.setText("申请退换货");
			} else if ("02".equals(mList.get(position).getRetStatus())) {
				vHolder.btn_service.setText("申请退换货");
			} else if ("03".equals(mList.get(position).getRetStatus())) {
				vHolder.btn_service.setText("申请退换货");
			} else if ("10".equals(mList.get(position).getRetStatus())) {
				vHolder.btn_service.setText("申请退换货");
			}
		}

		if (Utils.isNull(wareslist.get(p).getProductList().get(position).getProductName())) {
			vHolder.details_name.setText("");
		} else {
			vHolder.details_name.setText(wareslist.get(p).getProductList().get(position).getProductName());
		}

		// Only the first two property entries are shown, in the map's own iteration order: the
		// first goes to the colour view and the second to the size view. An entry with an empty
		// value hides its view. Entries after the second are still counted by i but never shown.
		Map<String,String> proMap =wareslist.get(p).getProductList().get(position).getPropertyMap();
		TextView[] proViews = {vHolder.details_color, vHolder.details_size};
		vHolder.details_color.setText("");
		vHolder.details_size.setText("");
		int i=0;
		if(Utils.isNull(proMap)){
			vHolder.details_color.setVisibility(View.GONE);
			vHolder.details_size.setVisibility(View.GONE);
		}else{
			// 商品属性
			for (Map.Entry<String, String> mEntry : proMap.entrySet()) {
				if(i<2) {
					if (Utils.isNull(mEntry.getValue())) {
						proViews[i].setVisibility(View.GONE);
					} else {
						proViews[i].setVisibility(View.VISIBLE);
						proViews[i].setText(mEntry.getKey() + ":" + mEntry.getValue());
					}
				}
				i++;
			}
		}

		// An empty quantity is shown as "x0". Otherwise the raw quantity string follows the "x".
		if (Utils.isNull(wareslist.get(p).getProductList().get(position).getProductNumber())) {
			vHolder.details_count.setText("x0");
		} else {
			vHolder.details_count.setText("x" + wareslist.get(p).getProductList().get(position).getProductNumber());
		}

		// This only ever hides view_order. A row with more than one product keeps whatever
		// visibility the inflated or recycled view already had.
		if (wareslist.get(p).getProductList().size() <= 1) {
			vHolder.view_order.setVisibility(View.GONE);// 大订单只有一条商品信息时，隐藏查看更多（多个小订单时查看更多）
		}


		vHolder.FullView.setOnClickListener(clickListener);
		vHolder.Show_more.setOnClickListener(clickListener);

		// A new listener is attached on every bind. It captures the final position, so each tap
		// reads the current data for that row when it happens.
		vHolder.btn_service.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Item statuses "1" to "8" and unknown codes do nothing. Statuses 9 to 14 and 99
				// store their own number in Other.g before RefundContentActivity opens, so the
				// next screen can read which status started it.
				if ("00".equals(mList.get(position).getRetStatus()) || "".equals(mList.get(position).getRetStatus())) {
					if ("1".equals(mList.get(position).getOrderItemStatus())
							|| "2".equals(mList.get(position).getOrderItemStatus())
							|| "3".equals(mList.get(position).getOrderItemStatus())
							|| "4".equals(mList.get(position).getOrderItemStatus())
							|| "5".equals(mList.get(position).getOrderItemStatus())
							|| "6".equals(mList.get(position).getOrderItemStatus())
							|| "7".equals(mList.get(position).getOrderItemStatus())
							|| "8".equals(mList.get(position).getOrderItemStatus())) {
						// 这些状态不跳转
						return;
					} else if ("9".equals(mList.get(position).getOrderItemStatus())) {
						Other.g = 9;
					} else if ("10".equals(mList.get(position).getOrderItemStatus())) {
						Other.g = 10;
					} else if ("11".equals(mList.get(position).getOrderItemStatus())) {
						Other.g = 11;
					} else if ("12".equals(mList.get(position).getOrderItemStatus())) {
						Other.g = 12;
					} else if ("13".equals(mList.get(position).getOrderItemStatus())) {
						Other.g = 13;
					} else if ("14".equals(mList.get(position).getOrderItemStatus())) {
						Other.g = 14;
					} else if ("99".equals(mList.get(position).getOrderItemStatus())) {
						Other.g = 99;
					} else {
						return;
					}
					// 申请维权
					Intent intent = new Intent(context, RefundContentActivity.class);
					intent.putExtra("orderNo", wareslist.get(p).getOrderNo());
					intent.putExtra("OrderItemId", wareslist.get(p).getProductList().get(position).getOrderItemId());
					intent.putExtra("type", "001");
					// The context may not be an Activity, and starting an activity from such a
					// context needs FLAG_ACTIVITY_NEW_TASK.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				} else {
					if ("01".equals(mList.get(position).getRetStatus())) {
					} else if ("02".equals(mList.get(position).getRetStatus())) {
					} else if ("03".equals(mList.get(position).getRetStatus())) {
					} else if ("10".equals(mList.get(position).getRetStatus())) {
					} else {
					}
					// 退换货
					Intent intent=new Intent(context, AtLineActivity.class);
					intent.putExtra("orderNo", wareslist.get(p).getOrderNo());
					intent.putExtra("RetStatus", mList.get(position).getRetStatus());
					intent.putExtra("count", wareslist.get(p).getProductList().get(position).getProductNumber());
					intent.putExtra("money", mList.get(position).getReutAmt());
					intent.putExtra("orderItemId", wareslist.get(p).getProductList().get(position).getOrderItemId());
					AtLineActivity.type = "001";
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}
			}
		});
		return convertView;
	}

	/**
	 * Caches the row's child views so getView does not search the layout on every bind.
	 */
	public class ViewHolder {
		private LinearLayout FullView;// 完整的View对象
		private RoundCornerImageVeiw details_iv;// 图片
		private ImageView details_tag;// 赠品标识
		private TextView details_name;// 名字
		private TextView details_color, details_size;// 颜色，尺码
		private TextView details_salePrice;// 售价
		private TextView details_listPrice;// 吊牌价
		private TextView details_count;// 商品数量
		private TextView look_more;// 查看更多
		private LinearLayout Show_more;// 显示更多
		/**
		 * Hidden by getView when the order has one product or fewer.
		 */
		private View view_order;
		private Button btn_service;

		public ViewHolder(View convertView) {
			this.FullView = (LinearLayout) convertView.findViewById(R.id.details_ll);
			this.details_iv = (RoundCornerImageVeiw) convertView.findViewById(R.id.details_iv);
			this.details_tag = (ImageView) convertView.findViewById(R.id.details_tag);
			this.details_name = (TextView) convertView.findViewById(R.id.details_name);
			this.details_color= (TextView) convertView.findViewById(R.id.details_color);
			this.details_size= (TextView) convertView.findViewById(R.id.details_size);
			this.details_salePrice = (TextView) convertView.findViewById(R.id.details_salePrice);
			this.details_listPrice = (TextView) convertView.findViewById(R.id.details_listPrice);
			this.details_count = (TextView) convertView.findViewById(R.id.details_count);
			this.look_more = (TextView) convertView.findViewById(R.id.look_more);
			this.Show_more = (LinearLayout) convertView.findViewById(R.id.details_more);
			this.look_more = (TextView) convertView.findViewById(R.id.look_more);
			this.view_order = convertView.findViewById(R.id.view_order);
			this.btn_service = (Button) convertView.findViewById(R.id.btn_service);
		}
	}

	/**
	 * Shared by the row container and the show-more layout of every row. The switch acts only on
	 * details_ll, so taps on the show-more layout, whose id is details_more, pass through without
	 * any action.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.details_ll:// 小订单跳转
					try {
						// The row position stored by getView. It is used only in the log line,
						// because both detail screens receive the order id and the order index p.
						int goodstag = (Integer) v.getTag();// 订单在集合的下标
					if (thistype == 0) {// =============有物流模式
						Intent intent = new Intent(context, OrderDetailActivity.class);
						intent.putExtra("orderId", wareslist.get(p).getOrderId());
						intent.putExtra("position", p);
						intent.putExtra("payNo", wareslist.get(p).getPaymentNo());
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
						System.out.println("mList" + wareslist.get(p).getProductList().get(goodstag).getOrderId() + "");
					}else{
						Intent intent = new Intent(context, Virtual_ticket_details_Activity.class);
						intent.putExtra("orderId", wareslist.get(p).getOrderId());
						intent.putExtra("position", p);
						intent.putExtra("payNo", wareslist.get(p).getPaymentNo());
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
						System.out.println("mList" + wareslist.get(p).getProductList().get(goodstag).getOrderId() + "");
					}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;

			}
		}

	};

}
