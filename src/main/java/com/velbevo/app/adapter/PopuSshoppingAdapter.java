/*
 * Lists usable coupons with merchant, coupon name, amount, validity and an optional minimum-order
 * line, plus a claim button on each row. The coupon's status string drives the button. Tapping an
 * unclaimed coupon marks it claimed in the list, records its position in Other.shoppingposition,
 * broadcasts Other.SHOPPPOSITION and redraws the list.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetUsableCoupon;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.Utils;

import java.util.List;

public class PopuSshoppingAdapter extends BaseListAdapter<GetUsableCoupon.CouponList> {

	/**
	 * This one holder field is shared by every getView call and is reassigned at the start of
	 * each, so during a call it refers only to the row being built.
	 */
	ViewHodler vh = null;

	public PopuSshoppingAdapter(Context context, List<GetUsableCoupon.CouponList> mList) {
		super(context, mList);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.popu_shopping_list_item, null);
			vh = new ViewHodler();
			vh.name1 = (TextView) convertView.findViewById(R.id.name1);
			vh.name2 = (TextView) convertView.findViewById(R.id.name2);
			vh.pice_money = (TextView) convertView.findViewById(R.id.pice_money);
			vh.discount = (TextView) convertView.findViewById(R.id.discount);
			vh.start_end_time = (TextView) convertView.findViewById(R.id.start_end_time);
			vh.give = (TextView) convertView.findViewById(R.id.give);
			convertView.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}

		vh.name2.setVisibility(View.VISIBLE);
		vh.name1.setText(mList.get(position).getMerchantName());
		vh.name2.setText(mList.get(position).getCouponName());
		vh.pice_money.setText(mList.get(position).getAmount());
		vh.start_end_time.setText("使用期限 "+mList.get(position).getUseStartDate() + " - "	+ mList.get(position).getUseEndDate());// 使用日期

		// Status "0" shows the claim label on teal; "2" and every other value show the claimed
		// label on grey. A null status throws here, since equals is called on it.
		if ((mList.get(position).getCouponStatus().equals("0"))) {
			vh.give.setText("领取");
			vh.give.setBackgroundColor(Color.parseColor("#07C9B4"));
		} else if (mList.get(position).getCouponStatus().equals("2")) {
			vh.give.setText("已领取");
			vh.give.setBackgroundColor(Color.parseColor("#D9D9D9"));
		} else {
			vh.give.setText("已领取");
			vh.give.setBackgroundColor(Color.parseColor("#D9D9D9"));
		}
		// When Utils.isNull reports no minimum order, the line is hidden. A NullPointerException
		// in this block is swallowed and leaves the line's visibility as the recycled row had it.
		try {
			if(Utils.isNull(mList.get(position).getFullval())){			
				vh.discount.setVisibility(View.GONE);
			}else{
				vh.discount.setVisibility(View.VISIBLE);
				vh.discount.setText("订单满"+ mList.get(position).getFullval() + "元使用（不含邮费）");// 满多少使用
			}			
		} catch (NullPointerException e) {		
		}
		vh.give.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Other.shoppingposition = position;
				System.out.println("Other.shoppingposition+"
						+ Other.shoppingposition);
				// Only status "0" changes state. It becomes "2" before the broadcast, so the
				// redraw below shows the grey claimed button. Other statuses only trigger the
				// redraw.
				if (mList.get(position).getCouponStatus().equals("0")) {
					mList.get(position).setCouponStatus("2");
					context.sendBroadcast(new Intent(Other.SHOPPPOSITION));
				} else if (mList.get(position).getCouponStatus().equals("1")) {

				} else if (mList.get(position).getCouponStatus().equals("2")) {

				}
				PopuSshoppingAdapter.this.notifyDataSetChanged();
			}
		});
		return convertView;
	}

	public static class ViewHodler {
		public TextView  name1, name2, pice_money;
		public TextView discount;
		public TextView  start_end_time;  
		public TextView give;
	}

}
