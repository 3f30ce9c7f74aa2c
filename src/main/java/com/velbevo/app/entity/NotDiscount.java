/*
 * Holder for a list of Dcontent items plus packagename, adrname and allpice Strings, with plain
 * accessors.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;

public class NotDiscount {
	
	private ArrayList<Dcontent> dcontent;
	// 未打折商品
	private String packagename; // 包名
	private String adrname; // 地址名
	/**
	 * allpice is stored as given, not computed from dcontent, so the two can differ unless the
	 * caller keeps them in step.
	 */
	private String allpice; // 总价

	public ArrayList<Dcontent> getDcontent() {
		return dcontent;
	}

	public void setDcontent(ArrayList<Dcontent> dcontent) {
		this.dcontent = dcontent;
	}

	public String getPackagename() {
		return packagename;
	}

	
	public void setPackagename(String packagename) {
		this.packagename = packagename;
	}

	public String getAdrname() {
		return adrname;
	}

	
	public void setAdrname(String adrname) {
		this.adrname = adrname;
	}

	public String getAllpice() {
		return allpice;
	}

	
	public void setAllpice(String allpice) {
		this.allpice = allpice;
	}
	
}
