/*
 * Backs the DragGrid channel sort grid with one centred name cell per channel, over a private copy
 * of the list so reordering leaves the caller's list as it was. DragGrid calls setHidePosition
 * when a drag starts and ends, and exchange as the finger crosses cells; the hidden cell leaves a
 * gap where the dragged one will drop. isListChanged and getChannnelLst then report the result.
 */
package com.velbevo.app.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velbevo.app.model.BrandCircleBeanList;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目排序用的DragGrid适配器：每个栏目一个名称格子，拖动时交换顺序；
 * 排序结果在自己的列表副本里，不改动传入的列表。
 */
public class DragAdapter extends BaseAdapter {

	private final Context mContext;
	private final List<BrandCircleBeanList> mChannels;
	private boolean mListChanged;
	/**
	 * -1 means no cell is hidden.
	 */
	private int mHidePosition = -1;

	public DragAdapter(Context context, List<BrandCircleBeanList> channels) {
		mContext = context;
		mChannels = new ArrayList<BrandCircleBeanList>(channels);
	}

	/** 拖动后是否改过顺序 */
	public boolean isListChanged() {
		return mListChanged;
	}

	/** 当前（排序后）的栏目列表 */
	public List<BrandCircleBeanList> getChannnelLst() {
		return mChannels;
	}

	@Override
	public int getCount() {
		return mChannels.size();
	}

	@Override
	public BrandCircleBeanList getItem(int position) {
		return mChannels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Reused views are the TextViews built here, so styling is set only on new ones.
		TextView tv = (TextView) convertView;
		if (tv == null) {
			tv = new TextView(mContext);
			tv.setGravity(Gravity.CENTER);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			int pad = (int) (10 * mContext.getResources().getDisplayMetrics().density);
			tv.setPadding(pad, pad, pad, pad);
		}
		tv.setText(getItem(position).getName());
		tv.setVisibility(position == mHidePosition ? View.INVISIBLE : View.VISIBLE);
		return tv;
	}

	/** 把from处的栏目移到to处；拖动中的格子（to）先隐藏 */
	void exchange(int from, int to) {
		// Removing then inserting shifts the cells in between: moving 0 to 2 in [A,B,C] gives
		// [B,C,A].
		mChannels.add(to, mChannels.remove(from));
		mListChanged = true;
		mHidePosition = to;
		notifyDataSetChanged();
	}

	/** 隐藏正在拖动的格子；-1表示都显示 */
	void setHidePosition(int position) {
		mHidePosition = position;
		notifyDataSetChanged();
	}
}
