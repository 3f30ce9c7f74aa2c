/*
 * Turns a member cart into one list row per merchant, and each row holds two nested lists: one for
 * the merchant's products (ShopDetailsAdapter) and one for its packages (PakageAdapter). Before
 * any row is drawn, the constructor and setGetMemberCart fold gift products from the cart's gift
 * map into the product list of the merchant with the same id, flagging them as gifts. getView then
 * filters each product list and works out the merchant's select-all state, colors, promotion tag
 * and subtotals. It writes the selection and price back into the shared cart object. The click
 * listeners change that same object, and the static linearlayout flag from ShoppingCardActivity
 * switches the selection rules between two modes.
 */
package com.velbevo.app.adapter;

import static com.velbevo.app.ui.ShoppingCardActivity.ADP;
import static com.velbevo.app.ui.ShoppingCardActivity.linearlayout;
import static com.velbevo.app.util.Utils.isEmpty;
import static com.velbevo.app.util.Utils.isNull;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetMemberCartd;
import com.velbevo.app.entity.GetMemberCartd.PackageList;
import com.velbevo.app.entity.GetMemberCartd.ProductList;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.model.EventPrefDetail;
import com.velbevo.app.ui.BaseActivity;
import com.velbevo.app.ui.ShoppingCardActivity;
import com.velbevo.app.util.MyListView;
import com.velbevo.app.util.Utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

public class TwoCardAdapterd extends BaseAdapter {
	int count = 0;
	private ShopDetailsAdapter mShopAdapter;
	/**
	 * Shared by every getView call and reassigned on each bind, so it may only be read within the
	 * getView call that set it; listeners must capture per-row values instead.
	 */
	ViewHodler holder = null;
	Context context;
	GetMemberCartd getMemberCart;
	/**
	 * Passed on to ShopDetailsAdapter and copied into ShoppingCardActivity.prodctType on a tag
	 * click; the value 2 hides the weight label.
	 */
	int type;
	/**
	 * Mutates the given cart in place, so the caller's object already holds the gifts afterwards.
	 * Gift entries are appended without a duplicate check, so folding the same cart twice adds
	 * each gift twice.
	 */
	public TwoCardAdapterd(Context context, GetMemberCartd getMemberCart,View anchorView,int type) {
		super();
		this.context = context;
		this.getMemberCart = getMemberCart;
		this.anchorView = anchorView;
		this.type = type;
		Map<String, ProductList> proList = getMemberCart.getGiftProductMap();
		if(!Utils.isNull(proList)){
			for (Entry<String, ProductList> entry : proList.entrySet()) {
				for (int i = 0; i < getMemberCart.getMerchantList().size(); i++) {
					//商户ID匹配
					String id= getMemberCart.getMerchantList().get(i).getMerchantId();
					// A merchant with a null id throws NullPointerException here, because the id
					// is the receiver of equals.
					if(id.equals(entry.getKey())){
						ProductList outSaleData = entry.getValue();
						if(!Utils.isNull(outSaleData)){
							outSaleData.setGift(true);
							getMemberCart.getMerchantList().get(i).getProductList().add(outSaleData);
							// The gift weight is quantity times unit weight, added to the merchant
							// total and formatted with at most two decimals. Example: quantity 2,
							// weight 1.5 and total "4" give 7.0, shown as "7". Non-numeric text
							// throws NumberFormatException, which is not caught.
							float twoweight = Float.valueOf(Other.removes(outSaleData.getProductNumber()))*Float.valueOf(outSaleData.getWeight());
							float totalWeight = twoweight+Float.parseFloat(getMemberCart.getMerchantList().get(i).getTotalWeight());
							DecimalFormat df = new DecimalFormat("0.##");
							getMemberCart.getMerchantList().get(i).setTotalWeight(String.valueOf(df.format(totalWeight)));
							System.out.println("66---totalWeight="+totalWeight);
							notifyDataChange();
						}
                    }
				}
			}
		}
		
	}
	/**
	 * Does the same gift folding as the constructor but leaves the weight total unchanged. It then
	 * copies each merchant's edit flag onto its products and only after that swaps in the new
	 * cart.
	 */
	public void setGetMemberCart(GetMemberCartd getMemberCart) {
		Map<String, ProductList> proList = getMemberCart.getGiftProductMap();
		if(!Utils.isNull(proList)){
			for (Entry<String, ProductList> entry : proList.entrySet()) {
				for (int i = 0; i < getMemberCart.getMerchantList().size(); i++) {
					//商户ID匹配
					String id= getMemberCart.getMerchantList().get(i).getMerchantId();
					if(id.equals(entry.getKey())){
						ProductList outSaleData = entry.getValue();
						if(!Utils.isNull(outSaleData)){
							outSaleData.setGift(true);
							getMemberCart.getMerchantList().get(i).getProductList().add(outSaleData);
							notifyDataChange();
						}
					}
				}
			}
		}
		// Every product, gifts included, takes the merchant's edit flag here. The edit button's
		// click handler below skips gifts.
		for (int i = 0; i < getMemberCart.getMerchantList().size(); i++) {
			if(getMemberCart.getMerchantList().get(i).isWrite()){
				for (int j = 0; j < getMemberCart.getMerchantList().get(i).getProductList().size(); j++) {
					getMemberCart.getMerchantList().get(i).getProductList().get(j).setErdwrite(true);
				}
			}else{
				for (int j = 0; j < getMemberCart.getMerchantList().get(i).getProductList().size(); j++) {
					getMemberCart.getMerchantList().get(i).getProductList().get(j).setErdwrite(false);
				}
			}
		}
		this.getMemberCart = getMemberCart;
		this.notifyDataSetChanged();
	}
	public void notifyDataChange() {
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		
		// A null merchant list counts as zero rows, so getView is not called for it.
		return getMemberCart.getMerchantList() == null ? 0 : getMemberCart.getMerchantList().size();
	}

	@Override
	public Object getItem(int position) {
		return getMemberCart.getMerchantList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	/**
	 * The constructor binds only merTag. getView fills the other fields right after construction,
	 * so a holder is complete only once that block has run.
	 */
	public static class ViewHodler {
		public ImageView no_or_yes;
		public TextView adr;
		public TextView huodong;
		public TextView write_more;
		public MyListView listview_two_card_adapter;
		public LinearLayout flag_true;
		public TextView pice_dis;
		public TextView number_dis;
		public TextView number_count;
		public TextView kg_more;
		public TextView all_money;
		public TextView linesd_no;
		public LinearLayout come_one;
		public LinearLayout come_two;
		public MyListView listview_card_two;
		private ImageView merTag;
		public ViewHodler(View view){
			merTag = (ImageView) view.findViewById(R.id.mer_tag);
			
		
		}
	 
	}
	View anchorView;
	/**
	 * Sets useQuanAll on each product and removes those whose quantity is zero or less, working in
	 * place on the merchant's own list and returning that same list. Example: quantity 2, useQuan
	 * 5 and isShelf "0" give true. Quantity 3 with useQuan 1 gives false. Quantity 0 is removed.
	 */
	private ArrayList<ProductList> Remove0count(ArrayList<ProductList> list) {
		try {
			for (int m = 0; m < list.size(); m++) {
				// Both sides are truncated to int before comparing, so quantity 3.7 against
				// useQuan 3 compares 3 > 3, which is false, and falls through to the shelf check.
				if((int)Float.valueOf(list.get(m).getProductNumber()).floatValue()>(int)Float.valueOf(list.get(m).getUseQuan()).floatValue()){
					list.get(m).setUseQuanAll(false);
				}else{
					try {
						if(list.get(m).getIsShelf().equals("1")){
							list.get(m).setUseQuanAll(false);
						}else{
							list.get(m).setUseQuanAll(true);
						}
					} catch (NullPointerException e) {
						list.get(m).setUseQuanAll(true);
					}
					
				}
				if (Float.valueOf(list.get(m).getProductNumber()) <= 0) {
					list.remove(m);
					// Steps the index back so the element that shifted into slot m is checked next
					// instead of being skipped.
					m--;
				}
			}
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return list;
	}
	PakageAdapter padapter;
	ArrayList<PackageList> packageList;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are recycled, so every visibility, text and listener below is set again on each
		// bind rather than only at inflation.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.two_card_listview_item, null);
			holder = new ViewHodler(convertView);
			holder.no_or_yes = (ImageView) convertView.findViewById(R.id.no_or_yes);
			holder.adr = (TextView) convertView.findViewById(R.id.adr);
			holder.huodong = (TextView) convertView.findViewById(R.id.huodong);
			holder.write_more = (TextView) convertView.findViewById(R.id.write_more);
			holder.listview_two_card_adapter = (MyListView) convertView.findViewById(R.id.listview_two_card_adapter);
			holder.flag_true = (LinearLayout) convertView.findViewById(R.id.flag_true);
			holder.pice_dis = (TextView) convertView.findViewById(R.id.pice_dis);
			holder.number_dis = (TextView) convertView.findViewById(R.id.number_dis);
			holder.number_count = (TextView) convertView.findViewById(R.id.number_count);
			holder.kg_more = (TextView) convertView.findViewById(R.id.kg_more);
			holder.all_money = (TextView) convertView.findViewById(R.id.all_money);
			holder.linesd_no = (TextView) convertView.findViewById(R.id.linesd_no);
			holder.come_one = (LinearLayout) convertView.findViewById(R.id.come_one);
			holder.come_two = (LinearLayout) convertView.findViewById(R.id.come_two);
			holder.listview_card_two = (MyListView) convertView.findViewById(R.id.listview_card_two);
			convertView.setTag(holder);
		} else {
			holder = (ViewHodler) convertView.getTag();
		}
		try {
			// A null package list hides the package section through the caught
			// NullPointerException.
			if(getMemberCart.getMerchantList().get(position).getPackageList().size()<=0){
				holder.come_two.setVisibility(View.GONE);
			}else{
				holder.come_two.setVisibility(View.VISIBLE);
			}
		} catch (NullPointerException e) {
			holder.come_two.setVisibility(View.GONE);
		}
		try {
			padapter = new PakageAdapter(context, getMemberCart.getMerchantList().get(position).getPackageList());
			holder.listview_card_two.setAdapter(padapter);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
		/***一个商户产品**/
		try {
			if(getMemberCart.getMerchantList().get(position).getProductList().size()<=0){
				holder.come_one.setVisibility(View.GONE);
			}else{
				holder.come_one.setVisibility(View.VISIBLE);
			}
		} catch (NullPointerException e) {
			holder.come_one.setVisibility(View.GONE);
		}
		// The filtering in Remove0count runs before the counting loops below, so they and the
		// inner adapter all see the same filtered list instance.
		mShopAdapter = new ShopDetailsAdapter(context,
				Remove0count(getMemberCart.getMerchantList().get(position).getProductList()),
				anchorView, getMemberCart.getMerchantList().get(position).getMerchantId(), getMemberCart,position,type);
		holder.listview_two_card_adapter.setAdapter(mShopAdapter);
		// mShopAdapter is overwritten by each later row. The edit listener therefore captures this
		// row's own adapter, so it refreshes the right inner list.
		final ShopDetailsAdapter rowShopAdapter = mShopAdapter;
		notifyDataChange();
		
		//全部选中(商户)
		int numcoupon = 0;
		int numwu= 0;
		for (int n = 0; n < getMemberCart.getMerchantList().get(position).getProductList().size(); n++) {
			if(!getMemberCart.getMerchantList().get(position).getProductList().get(n).isIsadd()){//没选中
				if(!"1".equals(getMemberCart.getMerchantList().get(position).getProductList().get(n).getIsShelf())
						&& getMemberCart.getMerchantList().get(position).getProductList().get(n).isUseQuanAll()){
					numcoupon++;
				}else{
					numwu++;
				}
			}
		}
		// In linearlayout mode the merchant is unselected if any operable product is unselected,
		// or if every product is an unselected inoperable one. An empty product list gives numwu 0
		// == size 0, so it shows as unselected. In the other mode an empty list has numcoupon 0
		// and shows as selected.
		if (linearlayout) {
			if(numcoupon>0){
				holder.no_or_yes.setBackgroundResource(R.drawable.select_not_selected);
				getMemberCart.getMerchantList().get(position).setSelected(false);
			}else if(numwu==getMemberCart.getMerchantList().get(position).getProductList().size()){
				holder.no_or_yes.setBackgroundResource(R.drawable.select_not_selected);
				getMemberCart.getMerchantList().get(position).setSelected(false);
			}else{
				holder.no_or_yes.setBackgroundResource(R.drawable.select_yes_selected);
				getMemberCart.getMerchantList().get(position).setSelected(true);
			}
		}else {
			if(numcoupon>0){
				holder.no_or_yes.setBackgroundResource(R.drawable.select_not_selected);
				getMemberCart.getMerchantList().get(position).setSelected(false);
			}else{
				holder.no_or_yes.setBackgroundResource(R.drawable.select_yes_selected);
				getMemberCart.getMerchantList().get(position).setSelected(true);
			}
		}
		// 可操作与不可操作的商品数
		int notDown = 0;
		int down = 0;
		for (int m = 0; m < getMemberCart.getMerchantList().get(position).getProductList().size(); m++) {
			if(!"1".equals(getMemberCart.getMerchantList().get(position).getProductList().get(m).getIsShelf())
					&& getMemberCart.getMerchantList().get(position).getProductList().get(m).isUseQuanAll()){
				notDown++;
			}else{
				down++;
			}
		}
		if(!linearlayout){
			if(notDown>0){
				SetColors(holder,"#000000");
			}else{
				SetColors(holder,"#9c9c9c");
			}
			// Outside linearlayout mode, the checkbox is hidden when no product is operable. An
			// empty list also hides it, because 0 >= 0.
			if(down>=getMemberCart.getMerchantList().get(position).getProductList().size()){
				holder.no_or_yes.setVisibility(View.INVISIBLE);
			}else{
				holder.no_or_yes.setVisibility(View.VISIBLE);
			}
		}else{
			if(notDown>0){
				SetColors(holder,"#000000");
			}else{
				SetColors(holder,"#9c9c9c");
			}
			holder.no_or_yes.setVisibility(View.VISIBLE);
		}
		
	
		// Toggles the merchant flag and pushes it onto its products, then broadcasts ADP. In
		// linearlayout mode every non-gift product follows the flag. Otherwise gifts and products
		// with shelf flag "1" are skipped.
		holder.no_or_yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				getMemberCart.getMerchantList().get(position).
				setSelected(!getMemberCart.getMerchantList().get(position).isSelected());
				for (int n = 0; n < getMemberCart.getMerchantList().get(position).getProductList().size(); n++) {
					if (linearlayout) {
						//单个商户下的所有商品选中的状态
						//如果要是赠品 不能改状态
						if(!getMemberCart.getMerchantList().get(position).getProductList().get(n).isGift()){
							getMemberCart.getMerchantList().get(position).getProductList().get(n).setIsadd(getMemberCart.getMerchantList().get(position).isSelected());
						}
					}else{
						//商户下不能验证赠品
						if(getMemberCart.getMerchantList().get(position).getProductList().get(n).isGift()){
							continue;
						}else{
							if("1".equals(getMemberCart.getMerchantList().get(position).getProductList().get(n).getIsShelf())){
								continue;
							}else{
								getMemberCart.getMerchantList().get(position).getProductList().get(n).setIsadd(getMemberCart.getMerchantList().get(position).isSelected());
							}
						}
						
					}
				}
				context.sendBroadcast(new Intent(ADP));
				notifyDataSetChanged();
				
			}
		});
		
		// A missing merchant name is replaced by a fixed fallback text.
		if(isNull(getMemberCart.getMerchantList().get(position).getMerchantName())){
			holder.adr.setText("没有名字");
		}else{
			holder.adr.setText(getMemberCart.getMerchantList().get(position).getMerchantName());
		}
		
		EventPrefDetail merCxData = new EventPrefDetail();
		Map<String, EventPrefDetail> merCX = getMemberCart.getMerchantEventMap();
		String eventId="";
		// Reset on every bind, because a recycled row may still show the tag from another
		// merchant.
		holder.merTag.setVisibility(View.GONE);
		if(!Utils.isNull(merCX)){
			// Map keys are unique, so at most one entry matches this merchant id.
			for (Entry<String, EventPrefDetail> entry : merCX.entrySet()) {
				if(Utils.isEmpty(getMemberCart.getMerchantList().get(position).getMerchantId())) {
					holder.merTag.setVisibility(View.GONE);
					continue;
				}
				if(getMemberCart.getMerchantList().get(position).getMerchantId().equals(entry.getKey())){
					merCxData = entry.getValue();
					String eventType=merCxData.getEventType();
					
					eventId=merCxData.getEventId();
					if(Utils.isEmpty(eventType)) {
						eventId="";
					}
					if(Utils.isEmpty(eventType)) {
						holder.merTag.setVisibility(View.GONE);
					}
					System.out.println("355 eventType = " + eventType);
					// Shown even when eventType is empty. That case clears eventId, and the check
					// after the loop hides the tag again. A type outside the four known codes
					// stays visible with its background cleared.
					holder.merTag.setVisibility(View.VISIBLE);
					holder.merTag.setBackgroundResource(0);
					// One-digit and two-digit forms of each code map to the same drawable.
					if("01".equals(eventType)||"1".equals(eventType)){
						holder.merTag.setBackgroundResource(R.drawable.tag_mer_mz);
					}else if("02".equals(eventType)||"2".equals(eventType)){
						holder.merTag.setBackgroundResource(R.drawable.tag_mer_mj);
					}else if("03".equals(eventType)||"3".equals(eventType)){
						holder.merTag.setBackgroundResource(R.drawable.tag_mer_xs);
					}else if("04".equals(eventType)||"4".equals(eventType)){
						holder.merTag.setBackgroundResource(R.drawable.tag_mer_dh);
					}
				}
			}

		}
		if(Utils.isEmpty(eventId)) {
			holder.merTag.setVisibility(View.GONE);
		}else {
			//商户促销活动事件
			final String data=eventId;
			// The static fields are set before the broadcast, so receivers of CXDATA read this
			// merchant's event and type.
			holder.merTag.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ShoppingCardActivity.CxEventId = data;
					ShoppingCardActivity.prodctType = type;
					System.out.println("309 -- type="+type);
					context.sendBroadcast(new Intent(ShoppingCardActivity.CXDATA));
				}
			});
			
		}
		
		// The merchant's info strings are joined with no separator, so ["A","B"] shows as "AB". A
		// merchant with no entry gets empty text.
		final Map<String, List<String>> minfos = getMemberCart.getMeventInfoMap();
		if(minfos!=null&&minfos.containsKey(getMemberCart.getMerchantList().get(position).getMerchantId())){
			List<String> mlist = minfos.get(getMemberCart.getMerchantList().get(position).getMerchantId());
			String m="";
			for (String string : mlist) {
				m+=string;
			}
			holder.huodong.setText(m);
		}else{
			holder.huodong.setText("");
		}
		
		//编辑/完成
		if(getMemberCart.getMerchantList().get(position).isWrite()){
			holder.write_more.setText("完成");
		}else{
			holder.write_more.setText("编辑");
		}
		//编辑/完成
		holder.write_more.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
					// Toggles the merchant's edit flag, copies it onto non-gift products, and
					// refreshes only this row's inner adapter, not the outer list.
					getMemberCart.getMerchantList().get(position).setWrite(!getMemberCart.getMerchantList().get(position).isWrite());
					for (int i = 0; i < getMemberCart.getMerchantList().get(position).getProductList().size(); i++) {
						if(!getMemberCart.getMerchantList().get(position).getProductList().get(i).isGift()){
							getMemberCart.getMerchantList().get(position).getProductList().get(i).setErdwrite(getMemberCart.getMerchantList().get(position).isWrite());
						}
					}
					rowShopAdapter.notifyDataSetChanged();
			}
			});

		 try {
			 if(isNull(getMemberCart.getMerchantList().get(position).getSumPrice())){
				 holder.pice_dis.setText("0");
			 }else{
				 holder.pice_dis.setText(getMemberCart.getMerchantList().get(position).getSumPrice());
			 }
		} catch (NullPointerException e) {
			holder.pice_dis.setText("0");
		}
		 DecimalFormat df = new DecimalFormat("0.##");
		// j adds up the truncated quantities of selected products, gifts included, so quantities 2
		// and 1.5 give 3. allpice adds quantity times price for selected non-gifts only. It uses
		// salePrice when that is non-empty and listPrice otherwise, the same way in both login
		// states.
		int j = 0;
		float alllmoney, allpice = 0;
		float GevenMoney = 0;
		for (int y = 0; y < getMemberCart.getMerchantList().get(position).getProductList().size(); y++) {
			if (getMemberCart.getMerchantList().get(position).getProductList().get(y).isIsadd()) {
				j += (int) Float.valueOf(getMemberCart.getMerchantList().get(position).getProductList().get(y).getProductNumber()).floatValue();
				if(!getMemberCart.getMerchantList().get(position).getProductList().get(y).isGift()){
					
					// Adds up the price strings listed for this product in the cart's gift event
					// price map. A NullPointerException here only skips the rest of that product's
					// entries.
					try {
						if(!isNull(getMemberCart.getGeventInfoPriceMap())
								&&!isNull(getMemberCart.getGeventInfoPriceMap().get(getMemberCart.getMerchantList().get(position).getProductList().get(y).getProductId()))
								){
							for (int r=0;r<getMemberCart.getGeventInfoPriceMap().get(getMemberCart.getMerchantList().get(position).getProductList().get(y).getProductId()).size();r++){
								GevenMoney+=Float.valueOf(getMemberCart.getGeventInfoPriceMap().get(getMemberCart.getMerchantList().get(position).getProductList().get(y).getProductId()).get(r)) ;
								
							}
						}
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
					
					if(BaseActivity.isLogin()){
						if(Utils.isEmpty(getMemberCart.getMerchantList().get(position).getProductList().get(y).getSalePrice())){
							try {
								alllmoney = Float.valueOf(getMemberCart.getMerchantList().get(position).getProductList().get(y).getListPrice());
								allpice += Float.valueOf(getMemberCart.getMerchantList().get(position).getProductList().get(y).getProductNumber()) * alllmoney;
							} catch (NullPointerException e) {
							}
						}else{
							alllmoney = Float.valueOf(getMemberCart.getMerchantList().get(position).getProductList().get(y).getSalePrice());
							allpice += Float.valueOf(getMemberCart.getMerchantList().get(position).getProductList().get(y).getProductNumber()) * alllmoney;
						}
					}else{
						if(Utils.isEmpty(getMemberCart.getMerchantList().get(position).getProductList().get(y).getSalePrice())){
							try {
								alllmoney = Float.valueOf(getMemberCart.getMerchantList().get(position).getProductList().get(y).getListPrice());
								allpice += Float.valueOf(getMemberCart.getMerchantList().get(position).getProductList().get(y).getProductNumber()) * alllmoney;
							} catch (NullPointerException e) {
								e.printStackTrace();
							}
						}else{
							alllmoney = Float.valueOf(getMemberCart.getMerchantList().get(position).getProductList().get(y).getSalePrice());
							allpice += Float.valueOf(getMemberCart.getMerchantList().get(position).getProductList().get(y).getProductNumber()) * alllmoney;
						}
					}
					
				}
				
				
			}
			
		}
		
		// Built from the float's exact binary value and truncated, not rounded, to two decimals.
		// For example 12.349 is stored as "12.34".
		BigDecimal p1 = new BigDecimal(allpice);
		getMemberCart.getMerchantList().get(position).setAllpice(p1.setScale(2, BigDecimal.ROUND_DOWN).floatValue()+"");
		holder.kg_more.setText("重量"+getMemberCart.getMerchantList().get(position).getTotalWeight()+"kg");
		holder.number_count.setText("共" + j + "件商品");

		if(Float.valueOf(allpice) - Float.valueOf(GevenMoney)>0){
		}else{
		}
		// The label formats the untruncated allpice through Other.Drop2, not the value just stored
		// on the merchant.
		holder.all_money.setText("¥" + Other.Drop2(allpice + ""));
		// Only type 2 hides the weight label; no branch here makes it visible again.
		if(type==2){
			holder.kg_more.setVisibility(View.GONE);
		}
		return convertView;
	}
	/**
	 * Recolors only the merchant name text.
	 */
	private void SetColors(ViewHodler v,String color){
		v.adr.setTextColor(Color.parseColor(color));
	}
	/**
	 * Fills the packageList field with three sample packages that have list price "300" and a
	 * two-entry property map. getView takes its packages from the cart instead.
	 */
	public void data() {
		packageList = new ArrayList<PackageList>();
		for (int i = 0; i < 3; i++) {
			PackageList p = new PackageList();
			p.setCartId("");
			p.setIsShelf("0");
			p.setListPrice("300");
			p.setPackageId("");
			p.setProductId("");
			p.setProductImage("");
			p.setProductName("套餐"+i);
			p.setProductNumber("");
			HashMap<String, String> hm = new HashMap<String, String>();
			hm.put("尺寸","23");
			hm.put("颜色","蓝色");
			p.setPropertyPackageMap(hm);
			packageList.add(p);
		}
	
	}
	
}
