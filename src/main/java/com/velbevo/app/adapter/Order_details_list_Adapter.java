/*
 * Binds the product lines of one member order to list rows, showing image, name, up to two
 * properties, prices, quantity, pickup details, counter phone and a per-item status or return
 * button. The constructor drops repeated order item ids from the given list before any row is
 * drawn. getView then fills a recycled row from one ProductList and attaches new click handlers
 * that read the same list when tapped. Taps open product detail, counter, refund or return
 * screens, or a phone popup that showPopupWindow builds into the shared mPopupWindow field. The
 * pickup mode, order busiStatus and order info come from the constructor and apply to every row.
 */
package com.velbevo.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetMemberOrderDetail;
import com.velbevo.app.entity.GetMemberOrderDetail.ProductList;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.ui.AtLineActivity;
import com.velbevo.app.ui.CommodTwoDetaActivity;
import com.velbevo.app.ui.NewMerchantActivity;
import com.velbevo.app.ui.RefundContentActivity;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.RoundCornerImageVeiw;
import com.velbevo.app.util.Utils;

import java.util.ArrayList;
import java.util.Map;
import java.util.Map.Entry;

public class Order_details_list_Adapter extends BaseAdapter{
	private Context context;
	/**
	 * Each instance keeps its own list, which its rows and its attached click handlers read.
	 */
	private ArrayList<ProductList> productLists;
	/**
	 * Holder of the row bound most recently. getView reassigns it on each call, so it is
	 * meaningful only during one bind, and the click handlers never read it.
	 */
	private ViewHolder vh;
	/**
	 * 1 labels rows as counter pickup and 2 as merchant pickup; any other value leaves the label
	 * text unset.
	 */
	private int type;//取货方式
	private int number;
	/**
	 * Anchor view passed to showAtLocation when the phone popup is shown. It supplies the window
	 * to attach to, while the popup itself is placed at the bottom.
	 */
	private TextView text_State;
	/**
	 * Rebuilt by each showPopupWindow call and set to null when the back key closes it, so
	 * showPopupWindow must run again before isShowing or showAtLocation is used.
	 */
	private PopupWindow mPopupWindow;
	private View view;
	private RelativeLayout relativeLayout1;
	private RelativeLayout relativeLayout2;
	private RelativeLayout relativeLayout3;
	private RelativeLayout relativeLayout4;
	/**
	 * Order-level data: its order number goes into the refund and return intents, and its busiId
	 * becomes the merchantId for product detail.
	 */
	GetMemberOrderDetail mInfo;
	/**
	 * Order status string; the values "1", "7" and "8" hide the pickup code on every row.
	 */
	private String busiStatus;
	/**
	 * The list must be non-null and hold non-null order item ids, because deduplication walks it
	 * at once.
	 */
	public Order_details_list_Adapter(Context mContext,
			ArrayList<ProductList> productLists, int type,TextView text_State,String busiStatus,GetMemberOrderDetail mInfo) {
		this.context = mContext;
		this.productLists = RemoveList(productLists);
		this.type=type;
		this.text_State=text_State;
		this.busiStatus=busiStatus;
		this.mInfo=mInfo;
	}
	/**
	 * Removes, in place, each entry whose order item id appears again later in the list, so the
	 * last occurrence of each id survives and the survivors keep their order; it returns the same
	 * list object. Each pass counts matches over the whole list. Example: ids [A, B, A]: at i=0, A
	 * counts 2, so index 0 is removed and i steps back to 0; B then counts 1 and A counts 1,
	 * giving [B, A].
	 */
	private ArrayList<ProductList> RemoveList(ArrayList<ProductList> productLists) {

		for (int i = 0; i < productLists.size(); i++) {
			int number = 0;
			for (int j = 0; j < productLists.size(); j++) {
				if (productLists.get(j).getOrderItemId().equals(productLists.get(i).getOrderItemId())) {
					number++;
				}
			}
			if (number > 1) {
				productLists.remove(i);
				// Stepping back keeps the element that slid into index i from being skipped.
				i--;

			}

		}

		return productLists;
	}
	@Override
	public int getCount() {

		// A null list yields no rows, so getView is never asked for a position.
		return productLists==null?0:productLists.size();
	}

	@Override
	public Object getItem(int position) {

		return productLists==null?0:productLists.get(position);
	}

	@Override
	public long getItemId(int position) {

		// Positions double as ids, which stay stable only while the list is not changed.
		return position;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		number = 0;
		// A new row caches every child view in a ViewHolder stored as its tag, so findViewById
		// runs once per created row and reused rows fetch the holder back from the tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.order_details_list_item, null);
			vh=new ViewHolder();
			vh.waresName = (TextView) convertView.findViewById(R.id.wares_name);
			vh.wares_color=(TextView) convertView.findViewById(R.id.wares_color);
			vh.wares_size=(TextView) convertView.findViewById(R.id.wares_size);
			vh.salePrice = (TextView) convertView.findViewById(R.id.salePrice);
			vh.listPrice = (TextView) convertView.findViewById(R.id.listPrice);
			vh.number = (TextView) convertView.findViewById(R.id.number);
			vh.button_service = (TextView) convertView.findViewById(R.id.tv_service);
			vh.linea_pur_pp = (LinearLayout) convertView.findViewById(R.id.linea_pur_pp);
			vh.FullView = (LinearLayout) convertView.findViewById(R.id.wares_fullView);
			vh.waresImage = (RoundCornerImageVeiw) convertView.findViewById(R.id.wares_iv);
			vh.wares_tag = (ImageView) convertView.findViewById(R.id.wares_tag);
			vh.view=convertView.findViewById(R.id.view_order);
			vh.pickUpCode=(TextView) convertView.findViewById(R.id.pickUpCode);
			vh.text_counterName=(TextView) convertView.findViewById(R.id.text_counterName);
			vh.textView2=(TextView) convertView.findViewById(R.id.textView2);
			vh.textView3=(TextView) convertView.findViewById(R.id.textView3);
			vh.text_number_phone=(TextView) convertView.findViewById(R.id.text_number_phone);
			vh.pickUpCode_line=(LinearLayout) convertView.findViewById(R.id.pickUpCode_line);
			vh.order_style_one_merchant=(LinearLayout) convertView.findViewById(R.id.order_style_one_merchant);
			vh.calld_me=(LinearLayout) convertView.findViewById(R.id.calld_me);
			vh.calld_mes=(LinearLayout) convertView.findViewById(R.id.calld_mes);
			vh.sendToAddress_line=(LinearLayout) convertView.findViewById(R.id.sendToAddress_line);
			vh.linesd=(LinearLayout) convertView.findViewById(R.id.linesd);
			convertView.setTag(vh);
			}else{
				vh = (ViewHolder) convertView.getTag();
			}
		
		// Every branch hides the pickup code line. Later steps may show it again for items with a
		// counter id, and the pickup address check further down always decides sendToAddress_line,
		// replacing what is set here.
		if(type==1){
			vh.textView2.setText("取货方式 : 柜台取货");
			vh.pickUpCode_line.setVisibility(View.GONE);
		}else if(type==2){
			vh.textView2.setText("取货方式 : 商家取货");
			vh.sendToAddress_line.setVisibility(View.GONE);
			vh.pickUpCode_line.setVisibility(View.GONE);
		}else{
			
			vh.sendToAddress_line.setVisibility(View.GONE);
			vh.pickUpCode_line.setVisibility(View.GONE);
		}
		
		// Both branches hide linea_pur_pp. Without a counter id, the pickup code line keeps the
		// hidden state from the pickup mode branch above. Example: with a counter id, code "A12"
		// and busiStatus "3", the row shows "A12".
		if(Utils.isNull(productLists.get(position).getCounterId())){
			
			vh.linea_pur_pp.setVisibility(View.GONE);//默认隐藏
			
		}else{
			
			vh.linea_pur_pp.setVisibility(View.GONE);//默认隐藏
			
			//无pickUpCode时不显示pickUpCode
			//有pickUpCode时，busiStatus为1、7、8则不显示，反之显示
			if(Utils.isNull(productLists.get(position).getPickUpCode())){
				
				vh.pickUpCode_line.setVisibility(View.GONE);
			}else if("1".equals(busiStatus)||"7".equals(busiStatus)||"8".equals(busiStatus)){
				
				vh.pickUpCode_line.setVisibility(View.GONE);
			}else{
				
				vh.pickUpCode_line.setVisibility(View.VISIBLE);
				vh.pickUpCode.setText(productLists.get(position).getPickUpCode());
				
			}
			
		}
		
			// An empty counter phone hides both calld_mes and linesd. Otherwise the number is
			// shown as received, commas included, and it is split only when the popup is built.
			if(Utils.isNull(productLists.get(position).getCounterTel())){
				vh.calld_mes.setVisibility(View.GONE);
				vh.linesd.setVisibility(View.GONE);
				}else{
					vh.text_number_phone.setText(productLists.get(position).getCounterTel());
					vh.calld_mes.setVisibility(View.VISIBLE);
					vh.linesd.setVisibility(View.VISIBLE);
				}
				// The image map is preferred over the single product image. The single image is
				// used only when Utils.isNull treats the map as empty, and ImageUtils.display gets
				// df6 as its default resource.
				if(Utils.isNull(productLists.get(position).getImageMap())){
					if(Utils.isNull(productLists.get(position).getProductImage())){
						vh.waresImage.setBackgroundResource(R.drawable.df6);
					}else{
						ImageUtils.display(R.drawable.df6, productLists.get(position).getProductImage()+"", vh.waresImage);
					}
				}else{
					// A missing entry for the key from Other.densityPx() shows the placeholder.
					String imageUrl=productLists.get(position).getImageMap().get(Other.densityPx());
					if(Utils.isNull(imageUrl)){
						vh.waresImage.setBackgroundResource(R.drawable.df6);
					}else{
					ImageUtils.display(R.drawable.df6, imageUrl+"", vh.waresImage);
					}
				}
				// Rows are recycled, so a strike-through set for a gift or a list price would
				// otherwise carry over to the next item bound to this view. Anti-aliasing is kept.
				vh.listPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
				vh.salePrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
				// Any non-empty isGift other than "0" counts as a gift: the tag shows, the sale
				// price becomes a struck-through "0.00", and the list price is cleared.
				String isGiftStr=productLists.get(position).getIsGift();
				if(!Utils.isNull(isGiftStr)&&!"0".equals(isGiftStr)){//商品是否是赠品
					vh.wares_tag.setVisibility(View.VISIBLE);
					vh.button_service.setVisibility(View.GONE);//隐藏 申请退换货
					vh.salePrice.setText("0.00");//变成0.00，加删除线
					vh.salePrice.setTextColor(Color.parseColor("#FF5899"));
					vh.salePrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);
					vh.listPrice.setText("");
				}else{
					// For a non-gift, the service button is visible only when retStatus is
					// non-empty and isShare is "1". The status block below may change its text or
					// hide it again.
					vh.wares_tag.setVisibility(View.GONE);
					//如果是1显示按钮  0不显示按钮
					if(Utils.isNull(productLists.get(position).getRetStatus())){
						vh.button_service.setVisibility(View.GONE);
					}
					else{	
					if("1".equals(productLists.get(position).getIsShare())){
						vh.button_service.setVisibility(View.VISIBLE);
					}else{
						vh.button_service.setVisibility(View.GONE);
					
					}
					}
					// With no sale price, the list price, if any, fills the sale slot and the list
					// slot stays empty. With both, e.g. sale "59.00" and list "99.00", the row
					// shows "59.00" and a grey struck-through "¥99.00".
					String saleStr=productLists.get(position).getSalePrice();
					String listStr=productLists.get(position).getListPrice();
					if(Utils.isNull(saleStr)){
						vh.salePrice.setText("");
						if(!Utils.isNull(listStr)){
							vh.salePrice.setText(listStr);
							vh.salePrice.setTextColor(Color.parseColor("#FF5899"));
						}
						vh.listPrice.setText("");
					}else{
						vh.salePrice.setText(saleStr);
						vh.salePrice.setTextColor(Color.parseColor("#FF5899"));
						if(Utils.isNull(listStr)){//如果lisePrice为空的话，则不显示
							vh.listPrice.setText("");
						}else{
							vh.listPrice.setText("¥"+listStr);
							vh.listPrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG|Paint.STRIKE_THRU_TEXT_FLAG);//加删除线
							vh.listPrice.setTextColor(Color.parseColor("#9C9C9C"));
						}
					}
				}
				if(Utils.isNull(productLists.get(position).getProductName())){
					vh.waresName.setText("");
				}else{
					vh.waresName.setText(productLists.get(position).getProductName());
				}
				
				// Both property views are hidden first because rows are recycled. The first two
				// entries, in the map's iteration order, then fill color and size as "key:value";
				// an empty value keeps its slot hidden, and later entries are counted but ignored.
				// Example: {Color=Red, Size=M, Style=X} iterated in that order shows "Color:Red"
				// and "Size:M".
				Map<String, String> proMap=productLists.get(position).getPropertyMap();
				TextView[] proViews={vh.wares_color,vh.wares_size};
				int i=0;
				vh.wares_color.setVisibility(View.GONE);
				vh.wares_size.setVisibility(View.GONE);
				if(!Utils.isNull(proMap)){
					for(Entry<String, String> mEntry:proMap.entrySet()){
						if(i<2){
						if(Utils.isNull(mEntry.getValue())){
							proViews[i].setVisibility(View.GONE);
						}else{
							proViews[i].setVisibility(View.VISIBLE);
							proViews[i].setText(mEntry.getKey()+":"+mEntry.getValue());
						}}
						i++;
					}
				}
		
		// A missing quantity reads "x0"; otherwise, for example, "2" reads "x2".
		if(Utils.isNull(productLists.get(position).getProductNumber())){
			vh.number.setText("x0");
		}else{
			vh.number.setText("x"+productLists.get(position).getProductNumber());
		}
		// The tag records the row position on the clickable area, but the click handler below uses
		// the captured position instead.
		vh.FullView.setTag(position);
			// With retStatus "00" or empty, the button text names order item status 2 to 14 or 99,
			// while status 1 and unknown statuses hide the button. These branches only set text,
			// so a button hidden earlier, for example for a gift, stays hidden. Return statuses
			// "01", "02", "03" and "10" label it as a return or exchange request, and other return
			// statuses leave its text unchanged.
			if("00".equals(productLists.get(position).getRetStatus())||"".equals(productLists.get(position).getRetStatus())){
				if("1".equals(productLists.get(position).getOrderItemStatus())){//订单项状态
					vh.button_service.setText("待支付");
					vh.button_service.setVisibility(View.GONE);
				}else if("2".equals(productLists.get(position).getOrderItemStatus())){
					vh.button_service.setText("待揽收");
				}else if("3".equals(productLists.get(position).getOrderItemStatus())){
					vh.button_service.setText("待取货");
				}else if("4".equals(productLists.get(position).getOrderItemStatus())){
					vh.button_service.setText("待出库");
				}else if("5".equals(productLists.get(position).getOrderItemStatus())){
					vh.button_service.setText("待签收");
				}else if("6".equals(productLists.get(position).getOrderItemStatus())){
					vh.button_service.setText("交易完成");
				}else if("7".equals(productLists.get(position).getOrderItemStatus())){
					vh.button_service.setText("交易关闭");
				}else if("8".equals(productLists.get(position).getOrderItemStatus())){
					vh.button_service.setText("交易取消");
				}else if("9".equals(productLists.get(position).getOrderItemStatus())){
					vh.button_service.setText("交易中");
				}else if("10".equals(productLists.get(position).getOrderItemStatus())){
					vh.button_service.setText("售后待处理");
				}else if("11".equals(productLists.get(position).getOrderItemStatus())){
					vh.button_service.setText("待买家退货");
				}else if("12".equals(productLists.get(position).getOrderItemStatus())){
					vh.button_service.setText("待卖家确认");
				}else if("13".equals(productLists.get(position).getOrderItemStatus())){
					vh.button_service.setText("理赔成功");
				}else if("14".equals(productLists.get(position).getOrderItemStatus())){
					vh.button_service.setText("维权完成");
				}else if("99".equals(productLists.get(position).getOrderItemStatus())){
					vh.button_service.setText("商家拒绝");
				}else{
					vh.button_service.setVisibility(View.GONE);
				}
			}else if("01".equals(productLists.get(position).getRetStatus())){
				vh.button_service.setText("申请退换货");
			}else if("02".equals(productLists.get(position).getRetStatus())){
				vh.button_service.setText("申请退换货");
			}else if("03".equals(productLists.get(position).getRetStatus())){
				vh.button_service.setText("申请退换货");
			}else if("10".equals(productLists.get(position).getRetStatus())){
				vh.button_service.setText("申请退换货");
			}
		
		// Each bind replaces the listener with one that captures this row's position. It reads the
		// list when clicked, so the list must still hold that position then.
		vh.button_service.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				System.out.println("你点击了退换货申请--Order_details_list_adapter");
				
				// With no return under way, statuses 9 to 14 and 99 store that number in the
				// static Other.g and open RefundContentActivity with the order number, item id and
				// type "001". Every other status does nothing. Example: status "12" sets Other.g
				// to 12.
				if("00".equals(productLists.get(position).getRetStatus())||"".equals(productLists.get(position).getRetStatus())){

					if("1".equals(productLists.get(position).getOrderItemStatus())){//订单项状态
						return;
					}else if("2".equals(productLists.get(position).getOrderItemStatus())){
						return;
					}else if("3".equals(productLists.get(position).getOrderItemStatus())){
						return;
					}else if("4".equals(productLists.get(position).getOrderItemStatus())){
						return;
					}else if("5".equals(productLists.get(position).getOrderItemStatus())){
						return;
					}else if("6".equals(productLists.get(position).getOrderItemStatus())){
						return;
					}else if("7".equals(productLists.get(position).getOrderItemStatus())){
						return;
					}else if("8".equals(productLists.get(position).getOrderItemStatus())){
						return;
					}else if("9".equals(productLists.get(position).getOrderItemStatus())){
						Other.g = 9;
					}else if("10".equals(productLists.get(position).getOrderItemStatus())){
						Other.g = 10;
					}else if("11".equals(productLists.get(position).getOrderItemStatus())){
						Other.g = 11;
					}else if("12".equals(productLists.get(position).getOrderItemStatus())){
						Other.g = 12;
					}else if("13".equals(productLists.get(position).getOrderItemStatus())){
						Other.g = 13;
					}else if("14".equals(productLists.get(position).getOrderItemStatus())){
						Other.g = 14;
					}else if("99".equals(productLists.get(position).getOrderItemStatus())){
						Other.g = 99;
					}else{
						return;
					}
					
					
					// FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
					// Activity.
					Intent intent = new Intent(context, RefundContentActivity.class);
					intent.putExtra("orderNo", mInfo.getOrderNo());//订单号
					intent.putExtra("OrderItemId", productLists.get(position).getOrderItemId());
					intent.putExtra("type", "001");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					
				}else{
					
					// Any other return status opens AtLineActivity. Its static type field is set
					// to "001" before the start call.
					Intent intent = new Intent(context, AtLineActivity.class);
					
					intent.putExtra("orderNo", mInfo.getOrderNo());//订单号
					intent.putExtra("RetStatus", productLists.get(position).getRetStatus());
					intent.putExtra("count", productLists.get(position).getProductNumber());//购买数量
					
					// Catching NullPointerException here still lets the screen open, without the
					// money extra, when adding the refund amount throws.
					try{	
						intent.putExtra("money", productLists.get(position).getReutAmt());//金额
					
					}catch(NullPointerException e){
					}
					
					intent.putExtra("versionNum", productLists.get(position).getVersionNum());//版本
					intent.putExtra("orderItemId",productLists.get(position).getOrderItemId());//订单项 id
					
					AtLineActivity.type = "001";
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					
				}
				
			}
		});
		
		
		// Opens product detail for this item, passing the order's busiId as merchantId.
		vh.FullView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context,CommodTwoDetaActivity.class);
				intent.putExtra("productId",productLists.get(position).getProductId());
				intent.putExtra("merchantId",mInfo.getBusiId());
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		
		//判断地点地址是否为空，若空，隐藏
		if(Utils.isNull(productLists.get(position).getPickupAddr())){
				// The pickup address alone decides sendToAddress_line, overriding the pickup mode
				// branch at the top of getView.
				vh.sendToAddress_line.setVisibility(View.GONE);
			}else{
				vh.sendToAddress_line.setVisibility(View.VISIBLE);
				vh.textView3.setText("取货地点 : "+productLists.get(position).getPickupAddr());
			}
		
		
		// A null counter name shows as empty text, since TextView treats null as an empty string.
		vh.text_counterName.setText(productLists.get(position).getCounterName());
		
		//拨打电话
		vh.calld_me.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				 // showPopupWindow must run before isShowing because it assigns mPopupWindow. A
				 // freshly built popup is not showing, so each tap with a phone number shows a new
				 // one.
				 if(!Utils.isNull(productLists.get(position).getCounterTel())){
				showPopupWindow(productLists.get(position).getCounterTel());
				
				if (!mPopupWindow.isShowing()) {
					mPopupWindow.showAtLocation(text_State, Gravity.BOTTOM, 0, 0);
				}
			}
			}
		});
		
		
		
		// Counter id "007" hides the merchant row and makes its click do nothing. Any other id,
		// including null, shows the row and opens NewMerchantActivity with that counter id.
		if("007".equals(productLists.get(position).getCounterId())){
			vh.order_style_one_merchant.setVisibility(View.GONE);
		}else{
			vh.order_style_one_merchant.setVisibility(View.VISIBLE);
		}
		
		vh.order_style_one_merchant.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if("007".equals(productLists.get(position).getCounterId())){
				
				}else{
				Intent intent =new Intent();
				intent.putExtra("counterId", productLists.get(position).getCounterId());
				intent.setClass(context, NewMerchantActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				}
			}
		});
		
		
		
		return convertView;
	}
	/**
	 * Caches a row's child views so a recycled row can be rebound without repeated lookups; one
	 * instance is stored as each row's tag.
	 */
	public class ViewHolder {
		public TextView waresName;
		public TextView salePrice;
		public TextView listPrice;
		public TextView number;
		public TextView button_service;
		public LinearLayout linea_pur_pp;
		public LinearLayout FullView;
		private RoundCornerImageVeiw waresImage;
		private ImageView wares_tag;
		public TextView wares_color;
		public TextView wares_size;
		private View view;
		public TextView pickUpCode;//取货码
		public TextView text_counterName;//商家名字
		public LinearLayout calld_me;//打电话
		public TextView textView2;//取货方式
		public TextView textView3;//地址
		public TextView text_number_phone;//电话号码
		public LinearLayout pickUpCode_line;
		public LinearLayout order_style_one_merchant;
		public LinearLayout calld_mes;
		public LinearLayout sendToAddress_line;
		public LinearLayout linesd;
	}
	
	
	
	/**
	 * Builds a full-screen call popup for a comma-separated phone string and stores it in
	 * mPopupWindow without showing it, leaving that to the caller. One number wires only
	 * relativeLayout3 and hides relativeLayout2. Two numbers wire relativeLayout2 to the first and
	 * relativeLayout3 to the second, and three or more wire neither. Example: "123,456" gives an
	 * array of length 2.
	 */
	public void showPopupWindow(final String phonenumber) {

		view = LayoutInflater.from(context).inflate(R.layout.modify_the_avatar_popu, null);

		relativeLayout1 = (RelativeLayout) view.findViewById(R.id.relativeLayout1);
		relativeLayout2 = (RelativeLayout) view.findViewById(R.id.relativeLayout2);
		relativeLayout3 = (RelativeLayout) view.findViewById(R.id.relativeLayout3);
		relativeLayout4 = (RelativeLayout) view.findViewById(R.id.relativeLayout4);
		TextView textView1 = (TextView) view.findViewById(R.id.textView1);
		TextView TextView01 = (TextView) view.findViewById(R.id.TextView01);
		TextView TextView02 = (TextView) view.findViewById(R.id.TextView02);
		TextView TextView03 = (TextView) view.findViewById(R.id.TextView03);
		TextView03.setTextColor(Color.parseColor("#FD7070"));
		textView1.setText("拨打电话");

		String[] arr = phonenumber.split(",");

		if (arr.length == 1) {
			final String tel1 = arr[0];
			TextView01.setText(tel1 + "");

			relativeLayout2.setVisibility(View.GONE);
			relativeLayout3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Utils.isNull(tel1);
					// ACTION_CALL places the call directly, which Android allows only with the
					// CALL_PHONE permission. trim drops spaces such as the one after the comma in
					// "123, 456".
					Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + tel1.toString().trim()));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);

				}
			});

		} else if (arr.length == 2) {
			relativeLayout2.setVisibility(View.VISIBLE);
			final String tel1 = arr[0];
			final String tel2 = arr[1];
			TextView01.setText(tel1 + "");
			TextView02.setText(tel2 + "");
			relativeLayout2.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Utils.isNull(tel1);
					Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + tel1.toString().trim()));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);

				}
			});

			relativeLayout3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					Utils.isNull(tel2);
					Intent intent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + tel2.toString().trim()));
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);

				}
			});

		}

		// FILL_PARENT in both directions makes the popup cover the screen, so the touch listener
		// below sees taps outside the content panel.
		mPopupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// The view must be focusable in touch mode for the key listener to receive the back key.
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);

		view.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isback = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// Because the field is nulled after a back-key dismiss, only a new
					// showPopupWindow call can reopen the popup.
					mPopupWindow.dismiss();
					mPopupWindow = null;
					isback = true;
				}
				return isback;
			}
		});

		view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch released above the top edge of popu_boss closes the popup, and every
				// touch is consumed. Example: with the panel top at 800 px, a release at y=300
				// dismisses.
				int height = view.findViewById(R.id.popu_boss).getTop();
				view.findViewById(R.id.popu_boss).getBottom();
				int y = (int) event.getY();

				// 点击弹窗内容区域上方时关闭
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						mPopupWindow.dismiss();
					}
				}
				return true;
			}
		});

		// This row only dismisses the popup and leaves mPopupWindow set.
		relativeLayout4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
	}

	



	}
