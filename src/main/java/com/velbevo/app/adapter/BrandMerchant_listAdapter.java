/*
 * Lists a brand's promotion events, showing each event's name, start date and end date. It extends
 * BaseAdapter directly over its own list, and getCount returns zero for a null list so the view
 * shows no rows.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetMyEasyPurchaseCounterDetail;

import java.util.ArrayList;

public class BrandMerchant_listAdapter extends BaseAdapter {

	Context context;

	private ArrayList<GetMyEasyPurchaseCounterDetail.SpecialsInfoList> specialsInfoList;

	public BrandMerchant_listAdapter(Context context,ArrayList<GetMyEasyPurchaseCounterDetail.SpecialsInfoList> specialsInfoList) {
		super();
		this.context = context;
		this.specialsInfoList=specialsInfoList;
	}
	/**
	 * 刷新数据
	 */
	public void nf() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return specialsInfoList == null ? 0: specialsInfoList.size();
	}

	@Override
	public Object getItem(int position) {
		return specialsInfoList == null ? 0: specialsInfoList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Child views are looked up only when a row is first inflated; recycled rows reuse the
		// holder stored in their tag.
		BrandMerchant_listAdapter.ViewHolder viewHolder = null;
		if (convertView == null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.brand_detail_list_item,null);
			viewHolder = new ViewHolder();
			//品牌活动名称
			viewHolder.text_news = (TextView) convertView.findViewById(R.id.text_news);
			//活动开始时间
			viewHolder.text_time_start=(TextView) convertView.findViewById(R.id.text_time_start);
			//活动结束时间
			viewHolder.text_time_end=(TextView) convertView.findViewById(R.id.text_time_end);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (BrandMerchant_listAdapter.ViewHolder) convertView.getTag();
		}
		viewHolder.text_time_start.setText(specialsInfoList.get(position).getStartDate());
		// Appending "" turns the end date into a String, so a null value shows as the text "null".
		viewHolder.text_time_end.setText(specialsInfoList.get(position).getEndDate()+"");
		viewHolder.text_news.setText(specialsInfoList.get(position).getEventName());
		return convertView;
	}

	/**
	 * Holds the three text views found at inflation, kept as the row's tag for reuse.
	 */
	public class ViewHolder {
		//品牌活动名称
		public TextView text_news;
		//活动开始日期
		public TextView text_time_start;
		//活动结束日期
		public TextView text_time_end;
	}

}
