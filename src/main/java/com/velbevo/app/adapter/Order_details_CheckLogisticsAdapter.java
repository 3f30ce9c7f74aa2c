/*
 * Shows logistics progress as a timeline, one row per entry with its description and time.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetMemberOrderDetail;
import com.velbevo.app.util.BaseListAdapter;

import java.util.List;

//查看物流 adapter
public class Order_details_CheckLogisticsAdapter extends
		BaseListAdapter<GetMemberOrderDetail.LogisticsList> {

	public Order_details_CheckLogisticsAdapter(Context context,
			List<GetMemberOrderDetail.LogisticsList> mList) {
		super(context, mList);
	}

	@Override
	public View getView(int p, View convertView, ViewGroup parent) {
		ViewHodler vh;
		if (convertView == null) {
			convertView = mInflater
					.inflate(R.layout.checklogistics, null);
			vh = new ViewHodler();
			vh.drop_cre = (ImageView) convertView.findViewById(R.id.drop_cre);// 首次物流图片
			vh.content = (TextView) convertView.findViewById(R.id.content); // 物流描述
			vh.timed = (TextView) convertView.findViewById(R.id.timed);// 物流时间
			vh.line1 = (TextView) convertView.findViewById(R.id.line1);
			convertView.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}
		// The first row hides the connecting line1 and uses the drop_list_two icon, while the
		// other rows show the line and drop_list_one. Visibility and icon are set in both
		// branches, so a recycled view that last held row 0 does not keep its look.
		if (p == 0) {
			vh.line1.setVisibility(View.GONE);
		} else {
			vh.line1.setVisibility(View.VISIBLE);
		}
		// Both texts are reset on each bind from the entry at position p.
		vh.content.setText(mList.get(p).getLogisticsProgress());
		vh.timed.setText(mList.get(p).getLogisticsProgressTime());

		if (p == 0) {
			vh.drop_cre.setImageResource(R.drawable.drop_list_two);
		} else {
			vh.drop_cre.setImageResource(R.drawable.drop_list_one);
		}		
		return convertView;
	}

	public static class ViewHodler {
		public TextView content;// 物流描述
		public TextView timed; // 物流时间
		public TextView line1;
		public ImageView drop_cre; // 首次物流图片
	}
}
