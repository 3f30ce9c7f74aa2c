/*
 * Lists brand subcategory names and colours the row whose index equals the shared static
 * Other.positions blue (#0096FF), with all other rows black.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetAclassifyByReclassifyList;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.util.BaseListAdapter;

import java.util.List;

public class Adrlendpopuadapter extends BaseListAdapter<GetAclassifyByReclassifyList.BrandReclassifyList> {

	public Adrlendpopuadapter(Context context, List<GetAclassifyByReclassifyList.BrandReclassifyList> mList) {
		super(context, mList);
	}
	
	/**
	 * 刷新数据
	 */
	public void ngf() {
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.adrled_item, null);
		}

		TextView textView_adrled = (TextView) convertView
				.findViewById(R.id.textView_adrled);
		textView_adrled.setText(mList.get(position).getBrandReclassifyNane());
		
		// Both branches set a colour because a recycled row would otherwise keep the colour of the
		// row it showed before.
		if (Other.positions == position) {
			textView_adrled.setTextColor(Color.parseColor("#0096FF"));
		} else {
			textView_adrled.setTextColor(Color.parseColor("#000000"));
		}
		return convertView;
	}

}
