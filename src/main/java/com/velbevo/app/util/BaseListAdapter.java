package com.velbevo.app.util;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

/**
 * The base of the app's list adapters: holds the context, the rows and an inflater; subclasses
 * bind the rows in getView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

	protected Context context;
	/** The caller's own list, so changes to it show after notifyDataSetChanged. */
	protected List<T> mList;
	protected LayoutInflater mInflater;

	public BaseListAdapter(Context context, List<T> mList) {
		this.context = context;
		this.mList = mList;
		this.mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
