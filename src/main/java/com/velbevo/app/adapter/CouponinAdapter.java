/*
 * Shows order event entries as rows with the event name and a discount amount. A null name is
 * shown as empty text. A null or empty amount is treated as "0" and passed through Other.Drop2. If
 * the result is "0", a blank is shown instead of a zero price.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.OrderEventInfoList;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.util.BaseListAdapter;

import java.util.List;

/**
 * 类  说  明： 优惠信息适配器
 */
public class CouponinAdapter extends BaseListAdapter<OrderEventInfoList>{

	public CouponinAdapter(Context context, List<OrderEventInfoList> mList) {
		super(context, mList);
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoudler vh;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.couponinfolist_item, null);
			vh = new ViewHoudler();
			vh.coupon_content = (TextView) convertView.findViewById(R.id.coupon_content);
			vh.coupon_pice = (TextView) convertView.findViewById(R.id.coupon_pice);
			convertView.setTag(vh);
		} else {
			vh = (ViewHoudler) convertView.getTag();
		}
		// A null event name shows as empty text rather than the text "null".
		vh.coupon_content.setText(mList.get(position).getEventName()==null?"":mList.get(position).getEventName());
		// Null or empty prefAmt is given to Other.Drop2 as "0", so it never gets an empty string.
		String pice = Other.Drop2(TextUtils.isEmpty(mList.get(position).getPrefAmt())?"0":mList.get(position).getPrefAmt());
		// A result of exactly "0" shows a single space. Otherwise a yen sign is prepended, so a
		// result of "5" shows as "¥5".
		vh.coupon_pice.setText("0".equals(pice)?" ":"¥"+pice);
		return convertView;
	}
	public static class ViewHoudler{
		public TextView coupon_content,coupon_pice;
	 }

}
