/*
 * Shows AtLineActivity.Info items in item_atline rows, reusing rows through a view holder with
 * BaseListAdapter's inflater and list. Each row shows the item's text and shows the check image
 * only when isTypes is true, so the caller marks the pick by changing that flag.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.ui.AtLineActivity;
import com.velbevo.app.util.BaseListAdapter;

import java.util.List;

/**
 * The after-sale types of the online service screen: one row per type with its text, and a check
 * mark on the row the user picked (Info.isTypes()).
 */
public class AtLineAdapter extends BaseListAdapter<AtLineActivity.Info> {

	public AtLineAdapter(Context context, List<AtLineActivity.Info> mList) {
		super(context, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// The holder is kept in the tag so reused rows skip the findViewById lookups.
			convertView = mInflater.inflate(R.layout.item_atline, null);
			holder = new ViewHolder();
			holder.content = (TextView) convertView.findViewById(R.id.atline_content);
			holder.check = (ImageView) convertView.findViewById(R.id.atline_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AtLineActivity.Info info = mList.get(position);
		holder.content.setText(info.getContent());
		holder.check.setImageResource(R.drawable.check);
		// INVISIBLE rather than GONE keeps the check's space, so the row layout doesn't shift when
		// the pick moves. Visibility is set on every bind because reused rows keep the previous
		// state.
		holder.check.setVisibility(info.isTypes() ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	static class ViewHolder {
		TextView content;
		ImageView check;
	}
}
