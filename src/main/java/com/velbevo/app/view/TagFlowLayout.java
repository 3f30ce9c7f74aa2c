package com.velbevo.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标签流式布局：由TagAdapter生成标签，点击标签回调OnTagClickListener。
 */
public class TagFlowLayout extends FlowLayout {

	/** 标签点击回调 */
	public interface OnTagClickListener {
		boolean onTagClick(View view, int position, FlowLayout parent);
	}

	private TagAdapter<?> mAdapter;
	private OnTagClickListener mListener;
	private final TagAdapter.OnDataChangedListener mObserver = new TagAdapter.OnDataChangedListener() {
		@Override
		public void onChanged() {
			reloadTags();
		}
	};

	public TagFlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(TagAdapter<?> adapter) {
		if (mAdapter != null) {
			mAdapter.setOnDataChangedListener(null);
		}
		mAdapter = adapter;
		mAdapter.setOnDataChangedListener(mObserver);
		reloadTags();
	}

	public void setOnTagClickListener(OnTagClickListener listener) {
		mListener = listener;
	}

	private void reloadTags() {
		removeAllViews();
		for (int i = 0; i < mAdapter.getCount(); i++) {
			addView(tagView(mAdapter, i));
		}
	}

	private <T> View tagView(TagAdapter<T> adapter, final int position) {
		final View view = adapter.getView(this, position, adapter.getItem(position));
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mListener != null) {
					mListener.onTagClick(view, position, TagFlowLayout.this);
				}
			}
		});
		return view;
	}
}
