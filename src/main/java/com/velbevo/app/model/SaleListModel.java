package com.velbevo.app.model;

import java.util.List;

/** A promotion section (flash sale, group buy, ...) with its items and whether all are shown. */
public class SaleListModel {

	private String title;
	public List<SaleslistItemModel> list;
	public int showFull;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public List<SaleslistItemModel> getList() {
		return list;
	}

	public void setList(List<SaleslistItemModel> list) {
		this.list = list;
	}

	public int getShowFull() {
		return showFull;
	}

	public void setShowFull(int showFull) {
		this.showFull = showFull;
	}
}
