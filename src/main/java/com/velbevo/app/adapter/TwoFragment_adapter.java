package com.velbevo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.MemberOrder;
import com.velbevo.app.util.BaseListAdapter;

import java.util.List;

/**
 * The payment and top-up orders of TwoFragment: order number, date and amount paid per row.
 * (TwoFragment declares a field of this type; its list is shown through MyOrderListAdapter.)
 */
public class TwoFragment_adapter extends BaseListAdapter<MemberOrder.OrderList> {

	public TwoFragment_adapter(Context context, List<MemberOrder.OrderList> mList) {
		super(context, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_two_fragment, null);
			holder = new ViewHolder();
			holder.orderNo = (TextView) convertView.findViewById(R.id.two_order_no);
			holder.orderDate = (TextView) convertView.findViewById(R.id.two_order_date);
			holder.price = (TextView) convertView.findViewById(R.id.two_order_price);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MemberOrder.OrderList order = mList.get(position);
		holder.orderNo.setText(order.getOrderNo());
		holder.orderDate.setText(order.getOrderDate());
		holder.price.setText("¥" + order.getPaymentPrice());
		return convertView;
	}

	static class ViewHolder {
		TextView orderNo, orderDate, price;
	}
}
