package com.velbevo.app.py;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.util.BaseListAdapter;

import java.util.List;

/**
 * The letter-indexed brand list of CheckBrandSecondActivity. A header row (a Person made from a
 * letter alone, which has no pinyin) shows its letter and can't be tapped; a brand row shows the
 * brand name and its counter address.
 */
public class ListViewAdapter extends BaseListAdapter<Person> {

	private Activity activity;

	public ListViewAdapter(Context context, List<Person> mList, Activity activity) {
		super(context, mList);
		this.activity = activity;
	}

	private boolean isHeader(int position) {
		return mList.get(position).getPinYinName() == null;
	}

	@Override
	public boolean isEnabled(int position) {
		return !isHeader(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.item_py, null);
			holder = new ViewHolder();
			holder.itemAv = (TextView) convertView.findViewById(R.id.itemAv);
			holder.itemTv = (TextView) convertView.findViewById(R.id.itemTv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		Person person = mList.get(position);
		holder.itemAv.setText(person.getName());
		if (isHeader(position)) {
			holder.itemTv.setVisibility(View.GONE);
		} else {
			holder.itemTv.setText(person.getTitle());
			holder.itemTv.setVisibility(View.VISIBLE);
		}
		return convertView;
	}

	static class ViewHolder {
		TextView itemAv, itemTv;
	}
}
