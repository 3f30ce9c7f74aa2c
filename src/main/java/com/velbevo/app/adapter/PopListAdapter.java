/*
 * Fills a popup list with city names. Tapping a name writes it onto the Button that opened the
 * popup and dismisses that popup. The Button's id also decides how the names are aligned, so one
 * adapter serves several trigger buttons.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.model.cityModel;
import com.velbevo.app.util.BaseListAdapter;

import java.util.List;

public class PopListAdapter extends BaseListAdapter<cityModel> {
	private PopupWindow popView;
	private Button view;

	public PopListAdapter(Context context, List<cityModel> mList,
			PopupWindow popView, Button view) {
		super(context, mList);
		this.popView = popView;
		this.view = view;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler vh = null;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.pop_list_item, null);
			vh = new ViewHodler();
			vh.cityName = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}
		// Only the three known trigger ids set a gravity; any other id keeps the alignment from
		// the layout or from the recycled row.
		switch (view.getId()) {
		case R.id.topTitle:
			vh.cityName.setGravity(Gravity.CENTER);
			break;		
		case R.id.sift1:
			vh.cityName.setGravity(Gravity.LEFT);
			break;			
		case R.id.sift2:
			vh.cityName.setGravity(Gravity.RIGHT);
			break;
		}
		vh.cityName.setText(mList.get(position).getCtyName());
		// The row position travels in the text view's tag because a single shared listener serves
		// every row.
		vh.cityName.setTag(position);
		vh.cityName.setOnClickListener(itemClickListener);
		return convertView;
	}

	public static class ViewHodler {
		public TextView cityName;
	}

	View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The tag holds the position set by the last getView call for this row, so the name
			// written is the one currently shown.
			int position = (Integer) v.getTag();
			PopListAdapter.this.view.setText(mList.get(position).getCtyName());
			popView.dismiss();
		}
	};

}
