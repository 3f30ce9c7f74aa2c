package com.velbevo.app.model;

import java.util.List;

/** Reply of getBrandCircleMessageList: one page of brand-circle messages with the paging counts. */
public class BrandCircleMessageData {

	private String result;
	private String totalCount;
	private String totalPage;
	private String currentPage;
	private List<BrandCircleMessageBean> brandCircleMessageList;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}

	public String getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(String totalPage) {
		this.totalPage = totalPage;
	}

	public String getCurrentPage() {
		return currentPage;
	}

	public void setCurrentPage(String currentPage) {
		this.currentPage = currentPage;
	}

	public List<BrandCircleMessageBean> getBrandCircleMessageList() {
		return brandCircleMessageList;
	}

	public void setBrandCircleMessageList(List<BrandCircleMessageBean> brandCircleMessageList) {
		this.brandCircleMessageList = brandCircleMessageList;
	}
}
