/*
 * Lists the promotions of one GetSalespromotion as rows with a name, a type label and a claim
 * button that only coupon rows show. getView reads every row straight from getsale's coupon list
 * on each call, so that list must stay in place while the adapter is attached. A click on an
 * unclaimed coupon hands its id to CommodTwoDetaActivity through a static field and then sends a
 * broadcast. The adapter never changes a coupon's status itself.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetSalespromotion;
import com.velbevo.app.ui.CommodTwoDetaActivity;

import java.util.ArrayList;

public class SalerAdapter extends BaseAdapter{
	Context context;
	GetSalespromotion getsale;

	ArrayList<GetSalespromotion.CouponList> couponList;
	/**
	 * Holds the views of the row being bound. It is reassigned on every getView call, so it has
	 * meaning only inside one call.
	 */
	ViewHodler vh=null;

	public SalerAdapter(Context context,GetSalespromotion getsale) {
		this.context=context;
		this.getsale=getsale;
	}

	@Override
	public int getCount() {
		// Returns 0 when getsale or its coupon list is null, because the NullPointerException is
		// caught and count keeps its starting value.
		int count=0;
		try {
			count = getsale.getCouponList().size();
		} catch (NullPointerException e) {
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		return getsale.getCouponList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		
		if(convertView==null){
			convertView=LayoutInflater.from(context).inflate(R.layout.commod_listview_item, null);
			vh = new ViewHodler();
			vh.Name2 = (TextView)convertView.findViewById(R.id.Name2);
			vh.Name2_content = (TextView)convertView.findViewById(R.id.Name2_content);
			vh.lingqud = (TextView)convertView.findViewById(R.id.lingqud); 
			convertView.setTag(vh);
		}else{
			vh = (ViewHodler)convertView.getTag();
		}
		/**判断是否已领取 status=0未领取 */
		if("0".equals(getsale.getCouponList().get(position).getCouponStatus())||TextUtils.isEmpty(getsale.getCouponList().get(position).getCouponStatus()))
		{
			// A blank or missing status also counts as unclaimed, so such rows get the claim text
			// and the first colour. Any other status shows the claimed text on the second colour.
			vh.lingqud.setText("领取");
			vh.lingqud.setBackgroundColor(Color.parseColor("#07C9B4"));
		}
		else{
			vh.lingqud.setText("已领取");	
			vh.lingqud.setBackgroundColor(Color.parseColor("#D9D9D9"));	
		}
		
		vh.lingqud.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				/**判断是否已领取 status=0未领取 */
				if("0".equals(getsale.getCouponList().get(position).getCouponStatus())||TextUtils.isEmpty(getsale.getCouponList().get(position).getCouponStatus()))
				{
					// couponId is set before the broadcast is sent, so it is already in place when
					// a CONPOU receiver runs. The click repeats the status test, so a claimed
					// coupon sends nothing.
					CommodTwoDetaActivity.couponId=getsale.getCouponList().get(position).getCouponId();
					context.sendBroadcast(new Intent(CommodTwoDetaActivity.CONPOU));
				}
		}});
		
		try {
			vh.Name2.setText(getsale.getCouponList().get(position).getCouponName());
		} catch (NullPointerException e) {
			
		}
		// Type codes 01 to 04 are promotion kinds with no claim step, and they hide the button.
		// Only 05, the coupon type, shows it. getCouponType() must not be null here, since equals
		// is called on its result.
		if(getsale.getCouponList().get(position).getCouponType().equals("01")){
			vh.Name2_content.setText("买满优惠");
			vh.lingqud.setVisibility(View.GONE);
		}
		else if(getsale.getCouponList().get(position).getCouponType().equals("02")){
			vh.Name2_content.setText("满件优惠");
			vh.lingqud.setVisibility(View.GONE);
		}
		else if(getsale.getCouponList().get(position).getCouponType().equals("03")){
			vh.Name2_content.setText("限时打折");
			vh.lingqud.setVisibility(View.GONE);
		}
		else if(getsale.getCouponList().get(position).getCouponType().equals("04")){
			vh.Name2_content.setText("量大从优");
			vh.lingqud.setVisibility(View.GONE);
		}
		else if(getsale.getCouponList().get(position).getCouponType().equals("05")){
			vh.Name2_content.setText("优惠券");
			vh.lingqud.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	public static class ViewHodler{
		public TextView Name2,Name2_content;
		public TextView lingqud;
	}
}
