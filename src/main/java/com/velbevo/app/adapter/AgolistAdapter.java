/*
 * Shows GetMerchantList.MerchantList entries in list_item_city rows, reusing rows through a view
 * holder; the list and inflater come from BaseListAdapter. Each row shows the brand name and, when
 * Utils.isNull reports the counter address as not empty, that address. The logo and count views of
 * the layout are hidden on every row.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetMerchantList;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.RoundCornerImageVeiw;
import com.velbevo.app.util.Utils;

import java.util.List;

/**
 * The brand search list of the check-brand screens: history rows and search rows, each showing
 * the brand name and, when it has one, the counter address.
 */
public class AgolistAdapter extends BaseListAdapter<GetMerchantList.MerchantList> {

	public AgolistAdapter(Context context, List<GetMerchantList.MerchantList> mList) {
		super(context, mList);
	}

	/** Shows the list again after the caller changed it. */
	public void nf() {
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler holder;
		if (convertView == null) {
			// The holder is kept in the tag so reused rows skip the findViewById lookups.
			convertView = mInflater.inflate(R.layout.list_item_city, null);
			holder = new ViewHodler();
			holder.tlogo = (RoundCornerImageVeiw) convertView.findViewById(R.id.tlogo);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.address = (TextView) convertView.findViewById(R.id.address);
			holder.count_home = (TextView) convertView.findViewById(R.id.count_home);
			convertView.setTag(holder);
		} else {
			holder = (ViewHodler) convertView.getTag();
		}
		GetMerchantList.MerchantList item = mList.get(position);
		holder.name.setText(item.getBrandName());
		// The text is cleared and the view removed so a reused row from a brand with an address
		// shows neither stale text nor an empty gap.
		if (Utils.isNull(item.getBrandCounterAddress())) {
			holder.address.setText("");
			holder.address.setVisibility(View.GONE);
		} else {
			holder.address.setText(item.getBrandCounterAddress());
			holder.address.setVisibility(View.VISIBLE);
		}
		// Set on every bind, not only on inflation, so these views stay hidden whatever the
		// layout's defaults.
		holder.tlogo.setVisibility(View.GONE);
		holder.count_home.setVisibility(View.GONE);
		return convertView;
	}

	public static class ViewHodler {
		public RoundCornerImageVeiw tlogo;
		public TextView name;
		public TextView address;
		public TextView count_home;
	}
}
