/*
 * Binds a member's unused coupons into list rows showing the coupon number, usage scope, name and
 * validity range. It also shows a near-expiry marker when the coupon's end date, taken as midnight
 * at its start, falls within the next day from now.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetMemberCoupon;
import com.velbevo.app.util.BaseListAdapter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 未使用优惠券
 */
public class Unused_coupons_adapter extends BaseListAdapter<GetMemberCoupon.MemberCouponList> {
	private int ChoiceNum;
	public Unused_coupons_adapter(Context context,List<GetMemberCoupon.MemberCouponList> mList, int ChoiceNum) {
		super(context,mList);
		this.ChoiceNum = ChoiceNum;
	}

	
	/**
	 * Returns true only when the end time is in the future and less than 86,400,000 ms (one day)
	 * away. For example, at 14:00 the evening before, the end is about 10 hours ahead, which gives
	 * true; on the end date itself, midnight has already passed, so the difference is negative and
	 * the result is false.
	 */
	public boolean countTime(String endDate) throws ParseException  {
		SimpleDateFormat sdf =new SimpleDateFormat("yyyy-MM-dd hh:mm:ss" );  
		long currentTime = System.currentTimeMillis();
		// The end date carries no time, so " 00:00:00" is appended to match the parse pattern.
		Date endDate1 = sdf.parse(endDate+" 00:00:00");
		long endTime = endDate1.getTime();
		
		//一天的大小为86 400 000
		return endTime - currentTime < 86400000 && endTime - currentTime >= 0;
		
	}

	public void nf() {
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.unused_coupons_activity_item, null);

			viewHolder.preferential_number_txt = (TextView)convertView.findViewById(R.id.preferential_number_txt);
			viewHolder.use_range_txt = (TextView)convertView.findViewById(R.id.use_range_txt);
			viewHolder.couponDes = (TextView)convertView.findViewById(R.id.couponDes);
			viewHolder.startDate_endDate = (TextView)convertView.findViewById(R.id.startDate_endDate);
			viewHolder.linear_unused = (LinearLayout)convertView.findViewById(R.id.linear_unused);
			viewHolder.nearDate = (TextView)convertView.findViewById(R.id.tv_near_date);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
				
		viewHolder.preferential_number_txt.setText("优惠号码："+mList.get(position).getCouponNum());
		viewHolder.use_range_txt.setText("使用范围："+mList.get(position).getScopeName());
		viewHolder.couponDes.setText(mList.get(position).getCouponName());
		viewHolder.startDate_endDate.setText(mList.get(position).getStartDate()+" 至"+mList.get(position).getEndDate());
		// An end date that cannot be parsed hides the marker instead of failing the row.
		try {
			boolean countTime = countTime(mList.get(position).getEndDate());
			if (countTime) {
				viewHolder.nearDate.setVisibility(View.VISIBLE);
			}else {
				// INVISIBLE rather than GONE keeps the marker's space, so rows keep the same
				// layout.
				viewHolder.nearDate.setVisibility(View.INVISIBLE);
			}
		} catch (ParseException e) {
			e.printStackTrace();
			viewHolder.nearDate.setVisibility(View.INVISIBLE);
		}

		return convertView;
	}

	public static class ViewHolder {
		public TextView preferential_number_txt,use_range_txt,couponDes,startDate_endDate,nearDate;
		private LinearLayout linear_unused;
	}

}
