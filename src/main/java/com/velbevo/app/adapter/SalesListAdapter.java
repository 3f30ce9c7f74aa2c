/*
 * Shows promotion entries as rows with a title and a formatted sales time. Tapping a row shows a
 * toast that names its position in the list.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.model.SalesModel;
import com.velbevo.app.util.ActivityUtilByYB;
import com.velbevo.app.util.BaseListAdapter;

import java.util.List;

public class SalesListAdapter extends BaseListAdapter<SalesModel> {

	public SalesListAdapter(Context context, List<SalesModel> mList) {
		super(context, mList);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler vh;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_sales_promotion_item,
					null);
			vh = new ViewHodler();
			vh.salesTitle = (TextView) convertView.findViewById(R.id.salesTitle);
			vh.salesTime = (TextView) convertView.findViewById(R.id.salesTime);
			vh.fullView = (LinearLayout) convertView.findViewById(R.id.fullView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}
		vh.salesTitle.setText(mList.get(position).getSalesTitle());
		// Passes a null pattern, which leaves the choice of format to
		// ActivityUtilByYB.getTimeToString.
		vh.salesTime.setText(ActivityUtilByYB.getTimeToString(mList.get(position).getSalesTime(),null));
		// The click handler casts this tag back to Integer, so fullView must carry it before it
		// can be clicked.
		vh.fullView.setTag(position);
		vh.fullView.setOnClickListener(l);
		return convertView;
	}

	View.OnClickListener l = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The position is zero-based, so tapping the first row puts 0 in the toast text.
			int id = (Integer) v.getTag();
			ActivityUtilByYB.showSLToast(context, "点击了第" + id + "条活动信息", 0);
		}
	};

	public static class ViewHodler {
		public TextView salesTitle,salesTime;
		public LinearLayout fullView;
	}
}
