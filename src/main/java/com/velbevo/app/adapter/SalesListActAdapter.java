/*
 * Shows sale groups, each with a title, an inner MyListView of its items and an arrow button that
 * switches the group between one item and all of them. Each group's showFull flag in mList holds
 * this state. getView reads the flag to build a fresh SalesAdapter, and the button's click flips
 * it and redraws the whole list.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.model.SaleListModel;
import com.velbevo.app.util.ActivityUtilByYB;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.MyListView;

import java.util.List;

public class SalesListActAdapter extends BaseListAdapter<SaleListModel> {
	
	/**
	 * Number of items a collapsed group shows.
	 */
	private int listsize=1;
	private SalesAdapter salesAdapter;
	private ListView salesListView;

	public SalesListActAdapter(Context context, List<SaleListModel> mList, ListView lv) {
		super(context, mList);
		this.salesListView=lv;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_saleslist_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.listTitle);
			holder.SalesNoScrollList = (MyListView) convertView.findViewById(R.id.SalesNoScrollList);
			holder.moreBtn = (ImageView) convertView.findViewById(R.id.moreBtn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// showFull 0 means collapsed, which passes 1. Any other value passes the full list size,
		// so every item shows.
		if(mList.get(position).showFull==0){
			salesAdapter = new SalesAdapter(context, mList.get(position).list,listsize);
		}else{
			salesAdapter = new SalesAdapter(context, mList.get(position).list,mList.get(position).list.size());
		}
		
		holder.title.setText(mList.get(position).getTitle());
		holder.SalesNoScrollList.setAdapter(salesAdapter);
		// The arrow bitmap is decoded and rotated by 90 degrees again on every bind.
		holder.moreBtn.setImageBitmap(ActivityUtilByYB.rotateBitmap(BitmapFactory.decodeResource(context.getResources(),R.drawable.right_arrow), 90));
		holder.moreBtn.setTag(position);
		holder.moreBtn.setOnClickListener(onclicklistener);
		return convertView;
	}
	
	
	View.OnClickListener onclicklistener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.moreBtn:
				// The group index comes from the tag set in getView, which must be an Integer for
				// these casts.
				if(mList.get((Integer) v.getTag()).getShowFull() == 0){
					mList.get((Integer) v.getTag()).setShowFull(1);
				}else{
					mList.get((Integer) v.getTag()).setShowFull(0);
				}
				break;
			default:
				break;
			}
			// This rebuilds every row, so getView creates a new SalesAdapter with the flipped
			// showFull. setSelection then scrolls back to the toggled group.
			notifyDataSetInvalidated();
			salesListView.setSelection((Integer) v.getTag());
		}
	};

	public static class ViewHolder {
		public TextView title;
		public MyListView SalesNoScrollList;
		public ImageView moreBtn;
	}
}
