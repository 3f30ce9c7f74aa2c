/*
 * Binds each brand entry into a list_item_city row, showing the brand name and counter address and
 * hiding the logo and count views. The row's child views are looked up once per inflated row and
 * cached in a ViewHodler kept as the view's tag.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetReclassifyByBrandList;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.RoundCornerImageVeiw;

import java.util.List;

public class HotListViewAdapter extends BaseListAdapter<GetReclassifyByBrandList.BrandList> {
	public HotListViewAdapter(Context context, List<GetReclassifyByBrandList.BrandList> mList) {
		super(context, mList);
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_city, null);
			holder = new ViewHodler();
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.tlogo = (RoundCornerImageVeiw) convertView.findViewById(R.id.tlogo);
			holder.count_home = (TextView) convertView.findViewById(R.id.count_home);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHodler) convertView.getTag();
		}
		// A NullPointerException raised while reading or setting the address blanks the field, so
		// the row is still bound.
		try {
			holder.address.setText(mList.get(position).getBrandCounterAddress());
		} catch (NullPointerException e) {
			holder.address.setText("");
		}
		holder.name.setText(mList.get(position).getBrandName());
		// Both views are hidden on every bind, so a recycled row never shows them.
		holder.tlogo.setVisibility(View.GONE);
		holder.count_home.setVisibility(View.GONE);
		return convertView;

	}


	/**
	 * Caches the row's child views so findViewById runs only when a row is first inflated.
	 */
	public static class ViewHodler {
		public RoundCornerImageVeiw tlogo;
		public TextView name;
		public TextView count_home;
		public TextView address;
	}
}
