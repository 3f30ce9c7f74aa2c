package com.velbevo.app.view;

import android.view.View;

import java.util.List;

/**
 * TagFlowLayout的数据适配器：每条数据生成一个标签视图；数据变了调用notifyDataChanged重排。
 */
public abstract class TagAdapter<T> {

	/** TagFlowLayout听取数据变化 */
	interface OnDataChangedListener {
		void onChanged();
	}

	private final List<T> mTagDatas;
	private OnDataChangedListener mListener;

	public TagAdapter(List<T> datas) {
		mTagDatas = datas;
	}

	public abstract View getView(FlowLayout parent, int position, T t);

	public void notifyDataChanged() {
		if (mListener != null) {
			mListener.onChanged();
		}
	}

	int getCount() {
		return mTagDatas == null ? 0 : mTagDatas.size();
	}

	T getItem(int position) {
		return mTagDatas.get(position);
	}

	void setOnDataChangedListener(OnDataChangedListener listener) {
		mListener = listener;
	}
}
