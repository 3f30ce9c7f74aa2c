/*
 * Lists assistant messages, each showing a month-and-day date built from a millisecond timestamp
 * string, its text, and an image or a fallback drawable. SetDate swaps in a new list, points both
 * the assitantd field and the base mList at it, and refreshes.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.Assitant;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class AssitantAdapter extends BaseListAdapter<Assitant.Assitantd> {

	private List<Assitant.Assitantd> assitantd;// 小管家 对象列表

	public AssitantAdapter(Context context, List<Assitant.Assitantd> mList) {
		super(context, mList);
		if (assitantd == null) {
			assitantd = new ArrayList<Assitant.Assitantd>();
		}

		assitantd = mList;
	}

	/**
	 * 设置新的数据 并刷新
	 * 
	 * @param assitantd
	 */
	public void SetDate(ArrayList<Assitant.Assitantd> assitantd) {
		this.assitantd = assitantd;
		mList = assitantd;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler vh;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.assitant_item, null);
			vh = new ViewHodler();
			vh.timed = (TextView) convertView.findViewById(R.id.timed);
			vh.imaged = (ImageView) convertView.findViewById(R.id.imaged);
			vh.contet_ted = (TextView) convertView.findViewById(R.id.contet_ted);
			convertView.setTag(vh);
		} else
			vh = (ViewHodler) convertView.getTag();
		// getTime must hold a numeric millisecond string; Long.parseLong throws
		// NumberFormatException otherwise, before the "MM月dd号" formatting.
		vh.timed.setText(Other.DataTime(Long.parseLong(assitantd.get(position).getTime()), "MM月dd号"));
		vh.contet_ted.setText(assitantd.get(position).getContent());
		// With no image URL the fallback df2 is set as the background; otherwise df2 serves as the
		// placeholder while the URL loads.
		if (Utils.isNull(assitantd.get(position).getImageUrl())) {
			vh.imaged.setBackgroundResource(R.drawable.df2);
		} else {
			ImageUtils.display(R.drawable.df2, assitantd.get(position).getImageUrl(), vh.imaged);
		}
		return convertView;
	}

	public static class ViewHodler {
		TextView timed;
		TextView contet_ted;
		ImageView imaged;
	}
}
