/*
 * Renders one row per merchant of an order preview, with the merchant's name, discount, nested
 * product list, item count, subtotal, weight and delivery block. The constructor first merges each
 * merchant's gift product into its product list and adds the gift's weight to the merchant total.
 * getView then computes the row totals and fills the delivery block. It writes the chosen send
 * type, title and busiShdzId back onto the MerchantList objects, sets the shared "No_address"
 * parameter and broadcasts to CommodityIssueActivity. Tapping the delivery row records the
 * merchant index and opens ChoiseDeliveryActivity.
 */
package com.velbevo.app.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.entity.GetMemberConsignee;
import com.velbevo.app.entity.orderProview.CutEntity;
import com.velbevo.app.entity.orderProview.MerchantList;
import com.velbevo.app.entity.orderProview.OrderProview;
import com.velbevo.app.entity.orderProview.Pickup;
import com.velbevo.app.entity.orderProview.ProductList;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.ui.BaseActivity;
import com.velbevo.app.ui.ChoiseDeliveryActivity;
import com.velbevo.app.ui.CommodityIssueActivity;
import com.velbevo.app.util.MyListView;
import com.velbevo.app.util.Utils;

import java.text.DecimalFormat;
import java.util.Map;

/**
 * 合并结算的 适配器
 * 
 */
public class OrderProviewAdapter extends BaseAdapter {
	BaseActivity context;
	OrderProview orderProview;
	View parentView;
	ViewHodler vh = null;

	/**
	 * Set only in the constructor; "01" keeps the delivery row visible, and "02" hides the weight
	 * panel.
	 */
	private String productType;
	
	public OrderProviewAdapter(BaseActivity context, OrderProview orderProview,
			View parentView,String productType) {
		super();
		this.context = context;
		this.orderProview = orderProview;
		this.parentView = parentView;
		this.productType = productType;
		// The gift map is keyed by merchant id, and each entry is compared against every merchant.
		// A merchant whose id matches gets that gift appended to its product list.
		Map<String, ProductList> proList = orderProview.getGiftProductMap();
		if (!Utils.isNull(proList)) {
			for (Map.Entry<String, ProductList> entry : proList.entrySet()) {
				for (int i = 0; i < orderProview.getMerchantList().size(); i++) {
					String id = orderProview.getMerchantList().get(i)
							.getMerchantId();
					if (id.equals(entry.getKey())) {
						// 设置赠品
						ProductList outSaleData = entry.getValue();
						if (!Utils.isNull(outSaleData)) {
							// Flagging the gift keeps it out of the subtotal in getView, while its
							// quantity and weight are still counted.
							outSaleData.setGift(true);
							
							// When the static purchase-mode flag equals "LiJiMai", the gift's
							// product id is also published through the static
							// CommodityIssueActivity.isLiJiGet.
							if("LiJiMai".equals(CommodityIssueActivity.LiJiMai)){//立即购买 赠品
								CommodityIssueActivity.isLiJiGet = outSaleData.getProductId();
							}
							
							
							orderProview
									.getMerchantList().get(i).getProductList()
									.add(outSaleData);
							// Gift weight is the quantity (passed through Other.removes) times the
							// unit weight, added to the merchant's existing total and stored back
							// as text. Quantity "2", weight "1.5" and total "4" give 7.0, which
							// "0.##" formats as "7". An empty total makes parseFloat throw
							// NumberFormatException.
							float kg = Float.valueOf(Other.removes(outSaleData
									.getProductNumber()))
									* Float.valueOf(outSaleData.getWeight());
							float totalWeight = kg + Float.parseFloat(orderProview
									.getMerchantList().get(i).getTotalWeight());
							DecimalFormat df = new DecimalFormat("0.##");
							orderProview
									.getMerchantList().get(i).setTotalWeight(df.format(totalWeight)+ "");
							System.out.println("66---totalWeight="+totalWeight);
							
							nnnnn();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Wraps notifyDataSetChanged and is called from the constructor once per merged gift.
	 */
	public void nnnnn(){
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orderProview.getMerchantList().size();
	}

	@Override
	public Object getItem(int position) {
		return orderProview.getMerchantList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.order_proview_item, null);
			vh = new ViewHodler();
			vh.adr = (TextView) convertView.findViewById(R.id.adr);
			vh.huodong = (TextView) convertView.findViewById(R.id.huodong);
			vh.listview_two_card_adapter = (MyListView) convertView
					.findViewById(R.id.listview_two_card_adapter);
			vh.flag_true = (LinearLayout) convertView
					.findViewById(R.id.flag_true);
			vh.pice_dis = (TextView) convertView.findViewById(R.id.pice_dis);
			vh.number_dis = (TextView) convertView.findViewById(R.id.number_dis);
			vh.number_count = (TextView) convertView
					.findViewById(R.id.number_count);
			vh.kg_more = (TextView) convertView.findViewById(R.id.kg_more);
			vh.all_money = (TextView) convertView.findViewById(R.id.all_money);
			
			vh.linesd_no = (TextView) convertView.findViewById(R.id.linesd_no);

			// 配送方式
			vh.send_type_title = (TextView) convertView.findViewById(R.id.send_type_title);
			vh.send_type_detail = (TextView) convertView.findViewById(R.id.send_type_detail);
			
			vh.position = position;

			vh.moneyd = (LinearLayout) convertView.findViewById(R.id.moneyd);
			vh.commodity_current_delivery_ll = (LinearLayout) convertView.findViewById(R.id.commodity_current_delivery_ll);
			convertView.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}
		if(!"01".equals(productType)){
			vh.commodity_current_delivery_ll.setVisibility(View.GONE);
		}
		MerchantList merchantList = orderProview.getMerchantList()
				.get(position);
		System.out.println("merchantList:>"+merchantList.getSelSendType());
		// Merchants flagged psite keep their stored send type, and the others get a default from
		// SetSendType before getSelSendType is read below.
		if(!merchantList.isPsite()){
			SetSendType(merchantList);
			
		}
		vh.adr.setText(merchantList.getMerchantName());
		vh.huodong.setText(merchantList.getMerchantDiscount());
		// The package marker and its separator show only for a non-empty package list. Both
		// branches set visibility, so a recycled row does not keep another merchant's state.
		if (merchantList.getPackageList() != null&& merchantList.getPackageList().size() > 0) { //有套餐
			vh.flag_true.setVisibility(View.VISIBLE);
			vh.linesd_no.setVisibility(View.VISIBLE);
		} else {
			vh.flag_true.setVisibility(View.GONE);
			vh.linesd_no.setVisibility(View.GONE);
		}

		if (merchantList.getProductList().size() > 0) {
			OrderProductAdapter mOrderAdapter = new OrderProductAdapter(
					context, merchantList.getProductList(), parentView);
			vh.listview_two_card_adapter.setAdapter(mOrderAdapter);
		}
		// count adds the integer part of every quantity, gifts included, so "2.5" counts as 2.
		// allmoney adds quantity times price for non-gift products only, using the sale price, or
		// the list price when Utils.isNull reports the sale price missing. A non-gift "2" at "9.9"
		// plus a gift "1" gives count 3 and allmoney 19.8.
		int count = 0;
		float allmoney = 0;
		float pice = 0;
		for (int u = 0; u < merchantList.getProductList().size(); u++) {
			count += Float.valueOf(
					merchantList.getProductList().get(u).getProductNumber())
					.intValue();

			if (!merchantList.getProductList().get(u).isGift()) {
				if (Utils.isNull(merchantList.getProductList().get(u)
						.getSalePrice())) {
					float floatValue = Float.valueOf(merchantList
							.getProductList().get(u).getListPrice());
					allmoney = allmoney
							+ Float.valueOf(
									merchantList.getProductList().get(u)
											.getProductNumber()).intValue()
							* floatValue;
				} else {
					float floatValue = Float.valueOf(merchantList
							.getProductList().get(u).getSalePrice());
					allmoney = allmoney
							+ Float.valueOf(
									merchantList.getProductList().get(u)
											.getProductNumber()).intValue()
							* floatValue;
				}
			}
		}

		
		
		// An empty transport fee counts as 0; any other value must parse as a float.
		if (TextUtils.isEmpty(orderProview
				.getMerchantList().get(position)
				.getTransFee())) {
			pice = 0;
		}else{
			pice = Float.valueOf( orderProview
					.getMerchantList().get(position)
					.getTransFee());
		}
		
		
		
		// The fee joins the subtotal only for send type "1" with freeshipping "0", so subtotal
		// 19.8 and fee "10" show as "¥29.8". Other cases show the subtotal alone.
		if (merchantList.getSelSendType()!=null&&"1".equals(merchantList.getSelSendType())&&"0".equals(merchantList.getFreeshipping())) { //物流配送，且 非包邮
			allmoney += pice; 
		}

		// The weight panel shows only when a total weight is present, productType is not "02" and
		// the weight is above zero; "0" hides it.
		if (!Utils.isEmpty(merchantList.getTotalWeight()) && !"02".equals(productType)) {
			if (Float.valueOf(merchantList.getTotalWeight()) <= 0) {
				vh.moneyd.setVisibility(View.GONE);
			} else {
				vh.moneyd.setVisibility(View.VISIBLE);
				vh.kg_more.setText(merchantList.getTotalWeight());
			}
		} else {
			vh.moneyd.setVisibility(View.GONE);
		}

		vh.number_count.setText(count + "");
		// "0.##" prints at most two decimals and drops trailing zeros, so 30.0 shows as "¥30".
		DecimalFormat df = new DecimalFormat("0.##");
		vh.all_money.setText("¥" + df.format(allmoney));

		convertView.findViewById(R.id.line_border_top).setVisibility(
				View.VISIBLE);
		convertView.findViewById(R.id.line_border_center).setVisibility(
				View.VISIBLE);
		convertView.findViewById(R.id.line_border_bottom).setVisibility(
				View.VISIBLE);

		vh.commodity_current_delivery_ll.setOnClickListener(new MOnClickListener(merchantList, position));
		
		
		/* 配置默认收货地址 */
		vh.send_type_detail.setVisibility(View.VISIBLE);
		if (merchantList.isPsite()) {
			// The address comes from the default consignee JSON stored under "DEFAULT_DATA_KEY"
			// plus the CommodityIssueActivity class name. When present, it is parsed into a
			// ConsigneeList and its address is shown.
			if (merchantList.getSelSendType()!=null&&"1".equals(merchantList.getSelSendType())) {// 配送
				
				String DEFAULT_DATA = BaseActivity.getParam(
						"DEFAULT_DATA_KEY" + CommodityIssueActivity.class.getName(),
						null);
				if (null != DEFAULT_DATA && !"".equals(DEFAULT_DATA)) {
					try {
						GetMemberConsignee.ConsigneeList obj = JSONObject
								.parseObject(DEFAULT_DATA,
										GetMemberConsignee.ConsigneeList.class);
						if (null != obj) {

							vh.send_type_detail.setText(obj.getConsigneeAddress());
							String pices = "";
							if (TextUtils.isEmpty(orderProview
									.getMerchantList().get(position)
									.getTransFee())) {
								pices = "0";
							} else {
								pices = orderProview
										.getMerchantList().get(position)
										.getTransFee();
							}
							if ("0".equals(merchantList.getFreeshipping())) {
								vh.send_type_title.setText("快递  运费"
										+ "：¥ "
										+ Other.Drop2(pices));
							} else {
								vh.send_type_title.setText("快递 " + " (包邮)");
							}
						}
						// Reached whenever parsing does not throw, even if it returned null; a
						// parse exception skips this and only logs.
						BaseActivity.setParam("No_address", "1");// 表明有无地址
					} catch (Exception e) {
						Log.e("JSON_DATA_TRS", "json 格式数据转换错误", e);
					}
				} else {// 默认地址为空
					BaseActivity.setParam("No_address", "0");// 表明有无地址
				}
				
				context.sendBroadcast(new Intent(CommodityIssueActivity.ADDR));
				
				merchantList.setSelSendTypeTitle("快递");
			} else if ("3".equals(merchantList.getSelSendType())) {
				
				merchantList.setSelSendType("3");
				merchantList.setSelSendTypeTitle("柜台取货");
				vh.send_type_title.setText(merchantList.getSelSendTypeTitle());
				try {
					vh.send_type_detail.setText(merchantList.getCutList().get(0).getCutAddr());
					// This needs a non-empty cut list.
					merchantList.setBusiShdzId(merchantList.getCutList().get(0).getCutId());
				} catch (IndexOutOfBoundsException e) {
					
				}
				
				String DEFAULT_DATA = BaseActivity.getParam(
						"DEFAULT_DATA_KEY" + CommodityIssueActivity.class.getName(),
						null);
				if (null != DEFAULT_DATA && !"".equals(DEFAULT_DATA)) {
					BaseActivity.setParam("No_address", "1");// 表明有无地址
				} else {// 默认地址为空
					BaseActivity.setParam("No_address", "1");// 表明有无地址
				}
				context.sendBroadcast(new Intent(CommodityIssueActivity.ADDR2));
				
				// These calls replace the texts set above, and the detail becomes the merchant's
				// stored selSendTypeDetail.
				vh.send_type_title.setText(merchantList.getSelSendTypeTitle());
				vh.send_type_detail.setText(merchantList.getSelSendTypeDetail());
			} else if("2".equals(merchantList.getSelSendType())){// 默认取现自提点id
				// For send type "2", a usable first pickup point is selected: its address becomes
				// the stored detail and its id becomes the busiShdzId.
				if (merchantList.getPickupList() != null && merchantList.getPickupList().size() > 0 && merchantList.getPickupList().get(0)!=null) {
					
					merchantList.setSelSendTypeDetail(merchantList.getPickupList().get(0).getPickupAddr());
					 
					merchantList.setBusiShdzId(merchantList.getPickupList().get(0).getId());
					vh.send_type_title.setText("商家取货");
					vh.send_type_detail.setText(merchantList.getSelSendTypeDetail());
					String DEFAULT_DATA = BaseActivity.getParam(
							"DEFAULT_DATA_KEY" + CommodityIssueActivity.class.getName(),
							null);
					if (null != DEFAULT_DATA && !"".equals(DEFAULT_DATA)) {
						BaseActivity.setParam("No_address", "1");// 表明有无地址
					} else {// 默认地址为空
						BaseActivity.setParam("No_address", "1");// 表明有无地址
					}
				}else{
					// Without a pickup point, the send-type map is scanned, and i limits handling
					// to its first two entries. A "3" entry switches to counter pickup and also
					// writes "3" into the static CommodityIssueActivity.orderProview. When the map
					// offers "1" but neither "2" nor "3", the default address chooses between
					// express delivery and an add-address prompt.
					try {
						Map<String, String> proMap = merchantList.getSendType();
						int i=0;
						for (Map.Entry<String, String> mEntry : proMap.entrySet()) {
							if(i<2){
							System.out.println(mEntry.getKey()+":"+mEntry.getValue());
							try {
								if("3".equals(mEntry.getKey())){
									vh.send_type_title.setText(mEntry.getValue());
									vh.send_type_detail.setText(merchantList.getCutList().get(0).getCutAddr());
									merchantList.setSelSendType("3");
									CommodityIssueActivity.orderProview.getMerchantList().get(position).setSelSendType("3");
									merchantList.setSelSendTypeTitle("柜台取货");
									 
									merchantList.setBusiShdzId(merchantList.getCutList().get(0).getCutId());
								}
							} catch (IndexOutOfBoundsException e) {
									e.printStackTrace();
							}
							 
							
							try {
								if(proMap.containsKey("1")&&!proMap.containsKey("3")&&!proMap.containsKey("2")){
									String DEFAULT_DATA = BaseActivity.getParam(
											"DEFAULT_DATA_KEY" + CommodityIssueActivity.class.getName(),
											null);
									if (null != DEFAULT_DATA && !"".equals(DEFAULT_DATA)) {
										 
										try {
											GetMemberConsignee.ConsigneeList obj = JSONObject
													.parseObject(DEFAULT_DATA,
															GetMemberConsignee.ConsigneeList.class);
											if (null != obj) {
												
												vh.send_type_detail.setText(obj.getConsigneeAddress());
												vh.send_type_title.setText("快递");
												merchantList.setSelSendType("1");
												CommodityIssueActivity.orderProview.getMerchantList().get(position).setSelSendType("1");
												merchantList.setSelSendTypeTitle("物流配送");
												context.sendBroadcast(new Intent(CommodityIssueActivity.ADDR));
												BaseActivity.setParam("No_address", "1");// 表明有无地址
											}
										} catch (Exception e) {
											Log.e("JSON_DATA_TRS", "json 格式数据转换错误", e);
										}
									} else {// 默认地址为空
										// With no default address, the title asks the user to add
										// one and "No_address" becomes "0".
										vh.send_type_title.setText("亲，请添加收货地址");
										BaseActivity.setParam("No_address", "0");// 表明有无地址
									}
								}
							} catch (NullPointerException e) {
								e.printStackTrace();
							}
							
						}
						i++;
						
						}
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}

				context.sendBroadcast(new Intent(CommodityIssueActivity.ADDR2));
			}
				
		}else {
			// Rows whose merchant is not psite only show a prompt to choose delivery, and
			// "No_address" is set to "1".
			vh.send_type_title.setText("亲，请选择配送方式");
			BaseActivity.setParam("No_address", "1");// 表明有无地址
		}
		
		return convertView;
	}

	/**
	 * Picks the default by the keys offered, in priority order: "2" (商家取货), then "3" (柜台取货), then
	 * "1" (快递), otherwise "0". Keys {"1","3"} select "3". The send-type map must be non-null, and
	 * the same object is returned.
	 */
	private MerchantList SetSendType(MerchantList merchantList) {
		if(merchantList.getSendType().containsKey("2")){//自提
			merchantList.setSelSendType("2");
			merchantList.setSelSendTypeTitle("商家取货");
			
		}else if(merchantList.getSendType().containsKey("3")){//柜台
			merchantList.setSelSendType("3");
			merchantList.setSelSendTypeTitle("柜台取货");
			
			
		}else if(merchantList.getSendType().containsKey("1")){//物流配送
			merchantList.setSelSendType("1");
			merchantList.setSelSendTypeTitle("快递");
		}else{
			merchantList.setSelSendType("0");
			merchantList.setSelSendTypeTitle("当前没有配送方式");
		}
		return merchantList;
	}

	/**
	 * Opens delivery choice for one merchant. Before the activity starts, the index is passed both
	 * through the static ChoiseDeliveryActivity.position and through the M_MERCHANT_INDEX
	 * parameter.
	 */
	class MOnClickListener implements View.OnClickListener{
		private MerchantList merchantList;
		private int mPosition;
		public MOnClickListener(MerchantList merchantList, int mPosition) {
			super();
			this.merchantList = merchantList;
			this.mPosition = mPosition;
		}
		@Override
		public void onClick(View v) {
			ChoiseDeliveryActivity.position = mPosition;
			Intent inte = new Intent();
			inte.setClass(context, ChoiseDeliveryActivity.class);
			BaseActivity.setParam(ChoiseDeliveryActivity.M_MERCHANT_INDEX, String.valueOf(mPosition));
			context.startActivity(inte);
		}
	}

	public static class ViewHodler {
		public int position;
		public LinearLayout flag_true, moneyd;
		public TextView adr, huodong, pice_dis, number_dis, number_count,
				kg_more, all_money,linesd_no;

		// 配送方式
		public TextView send_type_title;
		public TextView send_type_detail;
		
		public MyListView listview_two_card_adapter;
		public LinearLayout commodity_current_delivery_ll;
	}
}
