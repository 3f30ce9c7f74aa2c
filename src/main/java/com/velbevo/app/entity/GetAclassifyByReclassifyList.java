/*
 * Carries a result string and an ArrayList of nested BrandReclassifyList entries, each holding an
 * id and a name. The list reference is stored as given, with no copy, so a null, empty or shared
 * list passes straight through to readers.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;

/** Reply listing the sub-classifications of a classification. */
public class GetAclassifyByReclassifyList {
	private String result;
	private ArrayList<BrandReclassifyList> brandReclassifyList;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public ArrayList<BrandReclassifyList> getBrandReclassifyList() {
		return brandReclassifyList;
	}

	public void setBrandReclassifyList(ArrayList<BrandReclassifyList> brandReclassifyList) {
		this.brandReclassifyList = brandReclassifyList;
	}

	/** A sub-classification. */
	public static class BrandReclassifyList {
		/**
		 * The id and the name are both kept as text, and nothing here ties an id to its name or
		 * rejects duplicates.
		 */
		private String brandReclassifyId;
		private String brandReclassifyNane;

		public String getBrandReclassifyId() {
			return brandReclassifyId;
		}

		public void setBrandReclassifyId(String brandReclassifyId) {
			this.brandReclassifyId = brandReclassifyId;
		}

		public String getBrandReclassifyNane() {
			return brandReclassifyNane;
		}

		public void setBrandReclassifyNane(String brandReclassifyNane) {
			this.brandReclassifyNane = brandReclassifyNane;
		}
	}
}
