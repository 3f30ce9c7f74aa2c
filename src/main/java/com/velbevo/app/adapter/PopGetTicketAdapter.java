/*
 * Shows each string of the list as one ticket row. The row's TextView is kept in its tag, so a
 * recycled row is rebound without another findViewById.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.util.BaseListAdapter;

import java.util.List;

/** The tickets of the cart screen's "get tickets" popup: one text row per ticket. */
public class PopGetTicketAdapter extends BaseListAdapter<String> {

	public PopGetTicketAdapter(Context context, List<String> mList) {
		super(context, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_pop_get_ticket, null);
			name = (TextView) convertView.findViewById(R.id.pop_ticket_name);
			convertView.setTag(name);
		} else {
			name = (TextView) convertView.getTag();
		}
		// The text is set on every bind, so a recycled row does not keep the previous ticket's
		// name.
		name.setText(mList.get(position));
		return convertView;
	}
}
