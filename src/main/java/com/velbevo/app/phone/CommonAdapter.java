/*
 * Binds a list of items to rows inflated from one layout, reusing each row through ViewHolder.
 * getView gets or builds the holder, passes it and the item to the subclass's convert, then tells
 * an optional SetListener whether the row is the last one. The list is held by reference.
 */
package com.velbevo.app.phone;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * An adapter whose rows all come from one layout; subclasses fill a row in convert.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

	protected Context mContext;
	protected List<T> mDatas;
	protected final int mItemLayoutId;
	/**
	 * May stay null, in which case getView skips the last-row callbacks.
	 */
	private SetListener mListener;

	/** Told, for each row bound, whether it is the last one. */
	public interface SetListener {
		void onLastPosition(ViewHolder viewHolder);

		void onOtherPosition(ViewHolder viewHolder);
	}

	public CommonAdapter(Context context, List<T> mDatas, int itemLayoutId) {
		this.mContext = context;
		this.mDatas = mDatas;
		this.mItemLayoutId = itemLayoutId;
	}

	public void setListener(SetListener listener) {
		mListener = listener;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public T getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = ViewHolder.get(mContext, convertView, parent, mItemLayoutId,
				position);
		convert(viewHolder, getItem(position));
		if (mListener != null) {
			// With five items only position 4 reaches onLastPosition; positions 0 to 3 each go to
			// onOtherPosition.
			if (position == getCount() - 1) {
				mListener.onLastPosition(viewHolder);
			} else {
				mListener.onOtherPosition(viewHolder);
			}
		}
		return viewHolder.getConvertView();
	}

	public abstract void convert(ViewHolder helper, T item);
}
