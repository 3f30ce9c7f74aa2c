package com.velbevo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.util.BaseListAdapter;

import java.util.List;

/**
 * The choices of the payment screens' pick-one popups (operators, fee types, months): one text
 * row per choice.
 */
public class Myadapter extends BaseListAdapter<String> {

	public Myadapter(Context context, List<String> mList) {
		super(context, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView name;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.pop_list_item, null);
			name = (TextView) convertView.findViewById(R.id.name);
			convertView.setTag(name);
		} else {
			name = (TextView) convertView.getTag();
		}
		name.setText(mList.get(position));
		return convertView;
	}
}
