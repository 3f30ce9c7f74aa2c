// Stands in for HorizontalVariableListView's HorizontalListView: a row of adapter views that scrolls sideways.
package com.external.HorizontalVariableListView.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

public class HorizontalListView extends HorizontalScrollView {
	private final LinearLayout mRow;
	private ListAdapter mAdapter;
	private AdapterView.OnItemClickListener mItemClick;
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			fill();
		}

		@Override
		public void onInvalidated() {
			fill();
		}
	};

	public HorizontalListView(Context context) {
		this(context, null);
	}

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		mRow = new LinearLayout(context);
		mRow.setOrientation(LinearLayout.HORIZONTAL);
		addView(mRow, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/** Shows one view per adapter item, rebuilt whenever the adapter's data changes. */
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(mObserver);
		}
		scrollTo(0, 0);
		fill();
	}

	/** Tapping an item's view reports its position (the parent passed on is null: this is no AdapterView). */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		mItemClick = listener;
		fill();
	}

	private void fill() {
		mRow.removeAllViews();
		if (mAdapter == null) {
			return;
		}
		for (int i = 0; i < mAdapter.getCount(); i++) {
			final int position = i;
			final View child = mAdapter.getView(i, null, mRow);
			if (mItemClick != null) {
				child.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						mItemClick.onItemClick(null, child, position, mAdapter.getItemId(position));
					}
				});
			}
			mRow.addView(child);
		}
	}
}
