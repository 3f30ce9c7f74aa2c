/*
 * Shows each model's name as one line of the new version description. It reuses the popup item
 * layout and holds its TextView in the row tag for recycled rows.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.Booking_reservation_Fragment_model;
import com.velbevo.app.util.BaseListAdapter;

import java.util.List;

/** The lines of a new version's description, in the update popup and the update screen. */
public class UpdateAdapter extends BaseListAdapter<Booking_reservation_Fragment_model> {

	public UpdateAdapter(Context context, List<Booking_reservation_Fragment_model> mList) {
		super(context, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView line;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.booking_reservation_fragment_popupwindow_item, null);
			line = (TextView) convertView.findViewById(R.id.textView1);
			convertView.setTag(line);
		} else {
			line = (TextView) convertView.getTag();
		}
		// Only getName of each model is read; nothing else on the model affects the row.
		line.setText(mList.get(position).getName());
		return convertView;
	}
}
