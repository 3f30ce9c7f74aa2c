/*
 * Shows brands as rows holding the brand name and its counter address, using the inflater and list
 * of BaseListAdapter. Views are cached in a holder, so recycled rows skip findViewById and are
 * only refilled with the current position's data.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.QueryConditionByBrandList;
import com.velbevo.app.util.BaseListAdapter;

import java.util.List;

public class CountNumberAdapter extends BaseListAdapter<QueryConditionByBrandList.BrandList>{

	public CountNumberAdapter(Context context, List<QueryConditionByBrandList.BrandList> mList) {
		super(context, mList);
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoderd v;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_py, null);
			v = new ViewHoderd();
			v.itemAv = (TextView) convertView.findViewById(R.id.itemAv);
			v.itemTv = (TextView) convertView.findViewById(R.id.itemTv);
			convertView.setTag(v);
		} else {
			v = (ViewHoderd) convertView.getTag();
		}
		v.itemAv.setText(mList.get(position).getBrandName());
		v.itemTv.setText(mList.get(position).getBrandCounterAddress());
		
		return convertView;
	}
	
	/**
	 * Holds the name and address views for one recycled row.
	 */
	public static class ViewHoderd{
		TextView itemAv,itemTv;
	}

}
