// Stands in for maxwin's XListView listener interface (pull-to-refresh / load-more callbacks).
package com.external.maxwin.view;

public interface IXListViewListener {
	/** The header was pulled past its ready height and released; id is the one given to setXListViewListener. */
	void onRefresh(int id);

	/** The footer was clicked or pulled up past its ready height; id is the one given to setXListViewListener. */
	void onLoadMore(int id);
}
