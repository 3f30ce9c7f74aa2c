/*
 * Binds the sale items of one group: image, title, price, discount, and the hour, minute and
 * second of each item's sales time. The row count is capped by Listsize, which SalesListActAdapter
 * sets to 1 or to the full list size to collapse or expand a group. A tap on a row's fullView
 * opens CommodTwoDetaActivity through ActivityUtilByYB.gotoActivity.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.model.SaleslistItemModel;
import com.velbevo.app.ui.CommodTwoDetaActivity;
import com.velbevo.app.util.ActivityUtilByYB;
import com.velbevo.app.util.BaseListAdapter;

import java.util.List;

public class SalesAdapter extends BaseListAdapter<SaleslistItemModel> {
	/**
	 * Maximum number of rows shown. The constructor always overwrites this default of 1.
	 */
	public int Listsize=1; 
	
	public SalesAdapter(Context context, List<SaleslistItemModel> mList,int size) {
		super(context, mList);
		this.Listsize=size;
	}

	/** A collapsed group shows only its first Listsize items. */
	@Override
	public int getCount() {
		return Math.min(Listsize, super.getCount());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_sale_modellist_item,
					null);
			holder = new ViewHolder();
			holder.salesModelImage = (ImageView) convertView
					.findViewById(R.id.salesModelImage);
			holder.timeImage = (ImageView) convertView.findViewById(R.id.timeImage);
			holder.title = (TextView) convertView
					.findViewById(R.id.title);
			holder.price = (TextView) convertView.findViewById(R.id.price);
			holder.discount = (TextView) convertView.findViewById(R.id.discount);
			holder.time1 = (TextView) convertView.findViewById(R.id.time1);
			holder.time2 = (TextView) convertView.findViewById(R.id.time2);
			holder.time3 = (TextView) convertView.findViewById(R.id.time3);
			holder.timeView=(LinearLayout) convertView.findViewById(R.id.timeView);
			holder.fullView=(LinearLayout) convertView.findViewById(R.id.fullView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rows 0 to 3 take the drawable at the same index in intArray. Row 4 and beyond get
		// resource 0, which clears the background.
		holder.salesModelImage.setBackgroundResource(position < intArray.length ? intArray[position] : 0);
		holder.title.setText(mList.get(position).getTitle());
		holder.price.setText("¥"+mList.get(position).getPrice());
		holder.discount.setText("¥"+mList.get(position).getDiscount());
		
		
		ActivityUtilByYB.getTimeToString(mList.get(position).getSalesTime(), "yyyy-MM-dd hh:mm:ss");
		// The time is formatted with the 24-hour pattern, split at the space to take the time
		// part, then split at the colons. A time part of 09:05:30 gives 09, 05 and 30 for time1,
		// time2 and time3.
		holder.time1.setText(ActivityUtilByYB.getTimeToString(mList.get(position).getSalesTime(), "yyyy-MM-dd HH:mm:ss").split(" ")[1].split(":")[0]);
		holder.time2.setText(ActivityUtilByYB.getTimeToString(mList.get(position).getSalesTime(), "yyyy-MM-dd HH:mm:ss").split(" ")[1].split(":")[1]);
		holder.time3.setText(ActivityUtilByYB.getTimeToString(mList.get(position).getSalesTime(), "yyyy-MM-dd HH:mm:ss").split(" ")[1].split(":")[2]);
		
		// The tag stores the row position, but the click handler checks only the view id.
		holder.fullView.setTag(position);
		holder.fullView.setOnClickListener(onclicklistener);
		return convertView;
	}

	View.OnClickListener onclicklistener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case  R.id.fullView:
				ActivityUtilByYB.gotoActivity(context,CommodTwoDetaActivity.class);
			default:
				break;
			}
		}
	};
	
	public static class ViewHolder{
		public ImageView salesModelImage,timeImage;
		public TextView title,price,discount,time1,time2,time3;
		public LinearLayout timeView,fullView;
	}
	
	/**活动图片*/
	public int[] intArray={R.drawable.img1,R.drawable.img2,R.drawable.img3,R.drawable.img4};
	
	

}
