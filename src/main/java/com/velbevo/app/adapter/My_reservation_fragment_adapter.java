/*
 * Binds each reservation record in the list to a row that shows the restaurant name, status, date,
 * party size, seat type and reservation code. getView reuses recycled rows through a ViewHolder
 * stored as the row's tag. It turns the string status code into a label and, for some codes, a
 * background colour. The status view's layout background is captured once when a row is inflated
 * and restored on every bind, so a colour set for an earlier item does not stay on a reused row.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetMyReserveList;
import com.velbevo.app.util.BaseListAdapter;

import java.util.List;

/**
 * 此适配器用于我的预约界面的item适配器
 *
 */
public class My_reservation_fragment_adapter extends BaseListAdapter<GetMyReserveList.ReserveList>{

	/**
	 * Holds the list reference given to the constructor; getView reads every item through this
	 * field rather than through the base class.
	 */
	public List<GetMyReserveList.ReserveList>getMyReserveList;

	public My_reservation_fragment_adapter(Context context, List<GetMyReserveList.ReserveList> mList) {
		super(context, mList);
		this.getMyReserveList = mList;
	}


	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		My_reservation_fragment_adapter.ViewHolder holder = null;
		// A null convertView means no recycled row is available, so the layout is inflated, each
		// child view is looked up once, and the holder is stored as the tag so later binds can
		// skip findViewById.
		if (convertView == null) {
			holder = new My_reservation_fragment_adapter.ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.my_reservation_fragment_item, null);
			holder.counterName = (TextView) convertView.findViewById(R.id.counterName);
			holder.reserveStatus = (TextView) convertView.findViewById(R.id.reserveStatus);  //预约状态
			// Snapshots the status view's layout background as a ConstantState, or null if the
			// layout gives it none, so each bind can create a fresh copy of that original.
			holder.statusBackground = holder.reserveStatus.getBackground() == null ? null : holder.reserveStatus.getBackground().getConstantState();
			holder.date_myreservation = (TextView) convertView.findViewById(R.id.date_myreservation);  //预约日期
			holder.reserveNumber = (TextView) convertView.findViewById(R.id.reserveNumber);  //预约人数
			holder.reserveSeatType = (TextView) convertView.findViewById(R.id.reserveSeatType);  //座位类型
			holder.reserveCode = (TextView) convertView.findViewById(R.id.reserveCode);  //预约码
			convertView.setTag(holder);
		} else {
			holder = (My_reservation_fragment_adapter.ViewHolder) convertView.getTag();
		}

		holder.counterName.setText(getMyReserveList.get(position).getCounterName());  //餐厅名称
		// Restores a new copy of the original background before the status switch. A recycled row
		// that last showed status 2, 3 or 4 would otherwise keep that colour when it is rebound to
		// a status 0 or 1 item.
		holder.reserveStatus.setBackgroundDrawable(holder.statusBackground == null ? null : holder.statusBackground.newDrawable());

		// Status codes are compared as strings. A code outside 0 to 4 sets no text, so the view
		// keeps whatever text it showed before.
		if (getMyReserveList.get(position).getReserveStatus().equals("0")) {
			holder.reserveStatus.setText("预约失败");
		} else if (getMyReserveList.get(position).getReserveStatus().equals("1")) {
			holder.reserveStatus.setText("预约成功");
		} else if (getMyReserveList.get(position).getReserveStatus().equals("2")) {
			holder.reserveStatus.setText("已取消");
			// Only codes 2, 3 and 4 set a background colour. Codes 0 and 1 keep the
			// layout's original background.
			holder.reserveStatus.setBackgroundColor(context.getResources().getColor(R.color.yao1));
		} else if (getMyReserveList.get(position).getReserveStatus().equals("3")) {
			holder.reserveStatus.setText("未到店");
			holder.reserveStatus.setBackgroundColor(context.getResources().getColor(R.color.yao1));
		} else if (getMyReserveList.get(position).getReserveStatus().equals("4")) {
			holder.reserveStatus.setText("已到店消费");
			holder.reserveStatus.setBackgroundColor(Color.parseColor("#239CF9"));
		}
		holder.date_myreservation.setText(getMyReserveList.get(position).getReserveDate());
		holder.reserveNumber.setText(getMyReserveList.get(position).getReserveNumber());
		holder.reserveSeatType.setText(getMyReserveList.get(position).getReserveSeatType());
		holder.reserveCode.setText(getMyReserveList.get(position).getReserveCode());

		return convertView;
	}

	/**
	 * Caches the child views of one row; statusBackground belongs to the row rather than to an
	 * item because it records the layout's own background.
	 */
	public static class ViewHolder {
		private TextView counterName;  //店铺名称
		private TextView  reserveStatus;  //预约状态
		private Drawable.ConstantState statusBackground;
		private TextView date_myreservation;  //预约日期
		private TextView reserveNumber;  //预约人数
		private TextView reserveSeatType;  //座位类型
		private TextView reserveCode;  //预约码
		private LinearLayout liner4;
	}
}
