/*
 * Shows each string of the list as one row of the cart goods layout. The row's TextView is kept in
 * the row tag, so a recycled row is rebound without another findViewById.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.util.BaseListAdapter;

import java.util.List;

/** The goods rows of the cart screen (MyCartActivity): one text row per entry. */
public class CartCommodityAdapter extends BaseListAdapter<String> {

	public CartCommodityAdapter(Context context, List<String> mList) {
		super(context, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name;
		if (convertView == null) {
			// The row is inflated without a parent, so the list sizes it rather than the root
			// layout params of the item layout.
			convertView = mInflater.inflate(R.layout.item_cart_commodity, null);
			name = (TextView) convertView.findViewById(R.id.cart_commodity_name);
			// The tag holds the TextView itself, which is what the else branch casts back.
			convertView.setTag(name);
		} else {
			name = (TextView) convertView.getTag();
		}
		name.setText(mList.get(position));
		return convertView;
	}
}
