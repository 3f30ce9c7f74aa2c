/*
 * Binds each OrderModel to a row that shows its icon and title. The two views are kept in a holder
 * stored in the row tag, so a recycled row is rebound without findViewById.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.model.OrderModel;
import com.velbevo.app.util.BaseListAdapter;

import java.util.List;

/**
 * The order and goods-query entries of the home screen's order grid: an icon and a title per
 * entry.
 */
public class OrderListAdapter extends BaseListAdapter<OrderModel> {

	public OrderListAdapter(Context context, List<OrderModel> mList) {
		super(context, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_order_list, null);
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.order_icon);
			holder.title = (TextView) convertView.findViewById(R.id.order_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		OrderModel model = mList.get(position);
		// getResId is passed straight to setImageResource, so each model must carry a valid
		// drawable id.
		holder.icon.setImageResource(model.getResId());
		holder.title.setText(model.getTitle());
		return convertView;
	}

	static class ViewHolder {
		ImageView icon;
		TextView title;
	}
}
