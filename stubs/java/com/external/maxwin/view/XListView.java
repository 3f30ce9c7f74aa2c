// Stands in for maxwin's XListView: a ListView with a pull-to-refresh header and a load-more footer.
package com.external.maxwin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class XListView extends ListView {
	private static final int STATE_NORMAL = 0;
	private static final int STATE_READY = 1;
	private static final int STATE_LOADING = 2;
	private static final float PULL_RATIO = 1.8f;

	private LinearLayout mHeaderContent;
	private TextView mHeaderText;
	private ProgressBar mHeaderProgress;
	private LinearLayout mFooterContent;
	private TextView mFooterText;
	private ProgressBar mFooterProgress;

	private IXListViewListener mListener;
	private int mListenerId;
	private boolean mEnablePullRefresh = true;
	private boolean mEnablePullLoad;
	private boolean mFooterShown;
	private boolean mRefreshing;
	private boolean mLoading;
	private int mReadyHeight;
	private int mHeaderHeight;
	private float mFooterPull;
	private float mLastY = -1;

	public XListView(Context context) {
		super(context);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public XListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// The ready height is a fixed 60 dp here, whereas maxwin's XListView takes it from its
		// measured header layout.
		mReadyHeight = (int) (60 * context.getResources().getDisplayMetrics().density);

		LinearLayout header = new LinearLayout(context);
		mHeaderContent = newRow(context);
		mHeaderProgress = new ProgressBar(context);
		mHeaderText = new TextView(context);
		mHeaderContent.addView(mHeaderProgress);
		mHeaderContent.addView(mHeaderText);
		header.addView(mHeaderContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 0));
		addHeaderView(header, null, false);
		setHeaderState(STATE_NORMAL);

		LinearLayout footer = new LinearLayout(context);
		mFooterContent = newRow(context);
		mFooterProgress = new ProgressBar(context);
		mFooterText = new TextView(context);
		mFooterContent.addView(mFooterProgress);
		mFooterContent.addView(mFooterText);
		mFooterContent.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startLoadMore();
			}
		});
		footer.addView(mFooterContent, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		addFooterView(footer, null, false);
		setFooterState(STATE_NORMAL);
		showFooter(false);
	}

	private static LinearLayout newRow(Context context) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER);
		return row;
	}

	public void setXListViewListener(IXListViewListener l, int id) {
		mListener = l;
		mListenerId = id;
	}

	public void setPullRefreshEnable(boolean enable) {
		mEnablePullRefresh = enable;
		if (!enable && !mRefreshing) {
			setHeaderHeight(0);
		}
	}

	public void setPullLoadEnable(boolean enable) {
		mEnablePullLoad = enable;
		if (!enable) {
			mLoading = false;
		}
		setFooterState(STATE_NORMAL);
		showFooter(enable);
	}

	public void stopRefresh() {
		mRefreshing = false;
		setHeaderState(STATE_NORMAL);
		// The header collapses at once, whereas maxwin's XListView scrolls it back with an
		// animation.
		setHeaderHeight(0);
	}

	public void stopLoadMore() {
		mLoading = false;
		setFooterState(STATE_NORMAL);
	}

	/** Hides the footer: no more pages, so load-more can't be started. */
	public void loadMoreHide() {
		mLoading = false;
		showFooter(false);
	}

	/** Shows the footer again in the given state (0 normal, 1 ready, 2 loading). */
	public void loadMoreShow(int state) {
		showFooter(true);
		setFooterState(state);
	}

	private void showFooter(boolean show) {
		mFooterShown = show;
		mFooterContent.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	private void setHeaderHeight(int height) {
		mHeaderHeight = Math.max(0, height);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mHeaderContent.getLayoutParams();
		lp.height = mHeaderHeight;
		mHeaderContent.setLayoutParams(lp);
	}

	private void setHeaderState(int state) {
		mHeaderProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		mHeaderText.setText(state == STATE_LOADING ? "正在刷新…"
				: state == STATE_READY ? "释放立即刷新" : "下拉可以刷新");
	}

	private void setFooterState(int state) {
		mFooterProgress.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
		mFooterText.setText(state == STATE_LOADING ? "正在加载…"
				: state == STATE_READY ? "释放加载更多" : "点击加载更多");
	}

	private void startRefresh() {
		mRefreshing = true;
		setHeaderHeight(mReadyHeight);
		setHeaderState(STATE_LOADING);
		if (mListener != null) {
			mListener.onRefresh(mListenerId);
		}
	}

	private void startLoadMore() {
		if (!mEnablePullLoad || !mFooterShown || mLoading) {
			return;
		}
		mLoading = true;
		setFooterState(STATE_LOADING);
		if (mListener != null) {
			mListener.onLoadMore(mListenerId);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastY = ev.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			if (mLastY == -1) {
				mLastY = ev.getRawY();
			}
			float dy = ev.getRawY() - mLastY;
			mLastY = ev.getRawY();
			if (mEnablePullRefresh && !mRefreshing && getFirstVisiblePosition() == 0
					&& (mHeaderHeight > 0 || dy > 0)) {
				setHeaderHeight(mHeaderHeight + (int) (dy / PULL_RATIO));
				setHeaderState(mHeaderHeight > mReadyHeight ? STATE_READY : STATE_NORMAL);
				setSelection(0);
				return true;
			}
			if (mEnablePullLoad && mFooterShown && !mLoading
					&& getLastVisiblePosition() == getCount() - 1 && (mFooterPull > 0 || dy < 0)) {
				mFooterPull = Math.max(0, mFooterPull - dy / PULL_RATIO);
				setFooterState(mFooterPull > mReadyHeight ? STATE_READY : STATE_NORMAL);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			mLastY = -1;
			if (!mRefreshing && mHeaderHeight > 0) {
				if (mEnablePullRefresh && mHeaderHeight > mReadyHeight) {
					startRefresh();
				} else {
					// The release also snaps the header shut instantly, with no scrolling
					// animation back.
					setHeaderHeight(0);
					setHeaderState(STATE_NORMAL);
				}
			}
			if (mFooterPull > mReadyHeight) {
				startLoadMore();
			} else if (!mLoading) {
				setFooterState(STATE_NORMAL);
			}
			mFooterPull = 0;
			break;
		}
		return super.onTouchEvent(ev);
	}
}
