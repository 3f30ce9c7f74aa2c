/*
 * Binds each special offer of a counter to a row with a name and a validity line. Both TextViews
 * are held in a holder stored in the row tag, so recycled rows skip the lookups.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetBrandMerchantCounterDetail;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.Utils;

import java.util.List;

/**
 * The special offers of a counter on the merchant screen: the offer's name and its validity
 * dates.
 */
public class ListviewMerAdapter extends BaseListAdapter<GetBrandMerchantCounterDetail.SpecialsInfoList> {

	public ListviewMerAdapter(Context context, List<GetBrandMerchantCounterDetail.SpecialsInfoList> mList) {
		super(context, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_newspec_details, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.spec_name);
			holder.date = (TextView) convertView.findViewById(R.id.spec_date);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GetBrandMerchantCounterDetail.SpecialsInfoList special = mList.get(position);
		holder.name.setText(special.getEventName());
		// If either end of the range is missing by Utils.isNull, the date text is cleared instead
		// of being left as it was. A recycled row would otherwise still show the previous offer's
		// range.
		if (Utils.isNull(special.getStartDate()) || Utils.isNull(special.getEndDate())) {
			holder.date.setText("");
		} else {
			// Example: start S and end E give the validity label, then S, then the 至 separator,
			// then E.
			holder.date.setText("有效期：" + special.getStartDate() + "至" + special.getEndDate());
		}
		return convertView;
	}

	static class ViewHolder {
		TextView name, date;
	}
}
