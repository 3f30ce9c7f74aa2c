/*
 * Shows CommodTwoDetaActivity.Adrlines entries as grid cells, each with its address text and an
 * icon chosen by the entry's state. Callers can drop state-"0" entries from the adapter's list
 * with df and then redraw with nf.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.ui.CommodTwoDetaActivity;
import com.velbevo.app.util.ActivityUtilByYB;
import com.velbevo.app.util.BaseListAdapter;

import java.util.List;

public class SupportSerivceAdapter extends BaseListAdapter<CommodTwoDetaActivity.Adrlines> {

	String[] placeholderItems = new String[0];

	public SupportSerivceAdapter(Context context, List<CommodTwoDetaActivity.Adrlines> mList) {

		super(context, mList);
	}

	// 刷新列表
	public void nf() {

		notifyDataSetChanged();
	}

	View.OnClickListener itemClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			ActivityUtilByYB.showSLToast(context, "点击了", 0);
		}
	};

	// 删除状态为0的项
	public void df() {

		// Removing index i shifts the later entries left, so i-- checks the same index again. For
		// states ["0","0","1"] both zeros are removed and the "1" stays. df does not notify the
		// view, so call nf afterwards.
		try {
			for (int i = 0; i < mList.size(); i++) {
				System.out.println("al++>" + mList.get(i).getState());
				if ("0".equals(mList.get(i).getState())) {
					mList.remove(i);
					i--;
				}
			}
		} catch (IndexOutOfBoundsException e) {

		}

	}

	@Override
	public int getCount() {

		return mList.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// No holder is used here, so every bind looks up both views again.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.grid_supportbeanlist_item,
					null);
		}
		ImageView image = (ImageView) convertView
				.findViewById(R.id.grid_support_icon);
		TextView name = (TextView) convertView
				.findViewById(R.id.grid_support_name);
		name.setText(mList.get(position).getAdrs());
		// State "1" gets grid_suppor_icon and any other value gets grid_suppor_icon2. A null state
		// throws NullPointerException.
		if (mList.get(position).getState().equals("1")) {
			image.setImageResource(R.drawable.grid_suppor_icon);
		} else {
			image.setImageResource(R.drawable.grid_suppor_icon2);
		}
		return convertView;
	}

	// 为当前listview中包含的视图控件封装好holder对象,便于reuse以提高运行效率
	public static class ViewHodler {

		public ImageView orderImage;
	}

}
