/*
 * Binds each pickup time slot to one white row showing the weekday, an AM/PM marker from
 * Other.GetAmPm, and the start-to-end time range.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetMemberOrderDetail;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.util.BaseListAdapter;

import java.util.List;

//订单管理  提货时间段 adapter
public class Order_TimeTempAdapter extends
		BaseListAdapter<GetMemberOrderDetail.TimeTemp_list> {

	public Order_TimeTempAdapter(Context context,
			List<GetMemberOrderDetail.TimeTemp_list> mList) {
		super(context, mList);
	}

	@Override
	public View getView(int p, View convertView, ViewGroup parent) {
		ViewHoder vh;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.pickuptimetemps_item, null);
			vh = new ViewHoder();
			vh.text_pickutime = (TextView) convertView.findViewById(R.id.text_pickutime);
			convertView.setTag(vh);
		} else {
			vh = (ViewHoder) convertView.getTag();
		}
		//PickupFrom  //开始时间
		//PickupTo   //结束时间 
		String dropTimeWeek = "";
		// Week codes "1" to "6" map to the weekday characters 一 to 六, and "7" maps to 末. Any other
		// code leaves the weekday blank, giving "【周\t…".
		if ("1".equals(mList.get(p).getWeek())) {
			dropTimeWeek = "一";
		} else if ("2".equals(mList.get(p).getWeek())) {
			dropTimeWeek = "二";
		} else if ("3".equals(mList.get(p).getWeek())) {
			dropTimeWeek = "三";
		} else if ("4".equals(mList.get(p).getWeek())) {
			dropTimeWeek = "四";
		} else if ("5".equals(mList.get(p).getWeek())) {
			dropTimeWeek = "五";
		} else if ("6".equals(mList.get(p).getWeek())) {
			dropTimeWeek = "六";
		} else if ("7".equals(mList.get(p).getWeek())) {
			dropTimeWeek = "末";
		}
		
		// The color is set on every bind, so recycled rows get it too.
		vh.text_pickutime.setTextColor(vh.text_pickutime.getResources().getColor(R.color.White));
		// Null pickup times throw inside the string building. The exception is caught, and the
		// label keeps the text it already had.
		try {
			// Example: week "3", from "09:00:00" and to "11:00:00" give "【周三\t", then the GetAmPm
			// result for "09:00:00" under pattern "HH:mm:ss", then " 09:00:00~11:00:00】".
			vh.text_pickutime.setText("【周" + dropTimeWeek+"\t"+Other.GetAmPm(mList.get(p).getPickupFrom(),"HH:mm:ss")+" "
					+mList.get(p).getPickupFrom()+"~"+mList.get(p).getPickupTo()+"】");
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		return convertView;
	}

	public static class ViewHoder {
		public TextView text_pickutime;
	}
}
