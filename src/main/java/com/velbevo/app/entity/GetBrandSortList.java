/*
 * Models a two-level category tree returned with a result string. The outer list holds
 * BrandAclassifyList entries with an id and name, and each of those holds its own list of
 * BrandReclassifyList children with an id and name. The toString methods nest, so printing the
 * root prints every level through the lists' own toString.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;

public class GetBrandSortList {
	private String result;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public ArrayList<BrandAclassifyList> getBrandAclassifyList() {
		return brandAclassifyList;
	}

	public void setBrandAclassifyList(ArrayList<BrandAclassifyList> brandAclassifyList) {
		this.brandAclassifyList = brandAclassifyList;
	}

	/**
	 * Package-private with no initializer, so it is null until set and other classes in this
	 * package can read it directly.
	 */
	ArrayList<BrandAclassifyList> brandAclassifyList;

	public static class BrandAclassifyList {
		private String brandAclassifyId;
		private String brandAclassifyName;

		public String getBrandAclassifyId() {
			return brandAclassifyId;
		}

		public void setBrandAclassifyId(String brandAclassifyId) {
			this.brandAclassifyId = brandAclassifyId;
		}

		public String getBrandAclassifyName() {
			return brandAclassifyName;
		}

		public void setBrandAclassifyName(String brandAclassifyName) {
			this.brandAclassifyName = brandAclassifyName;
		}

		public ArrayList<BrandReclassifyList> getBrandReclassifyList() {
			return brandReclassifyList;
		}

		public void setBrandReclassifyList(ArrayList<BrandReclassifyList> brandReclassifyList) {
			this.brandReclassifyList = brandReclassifyList;
		}

		/**
		 * Like the outer list, it is package-private and null until setBrandReclassifyList runs,
		 * and toString then prints it as null.
		 */
		ArrayList<BrandReclassifyList> brandReclassifyList;

		public static class BrandReclassifyList {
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

			@Override
			public String toString() {
				return "BrandReclassifyList [brandReclassifyId=" + brandReclassifyId + ", brandReclassifyNane=" + brandReclassifyNane + "]";
			}
		}

		@Override
		public String toString() {
			// Embeds brandReclassifyList through ArrayList's toString, which calls each child's
			// toString, e.g. [BrandReclassifyList [brandReclassifyId=1, brandReclassifyNane=x]].
			return "BrandAclassifyList [brandAclassifyId=" + brandAclassifyId + ", brandAclassifyName=" + brandAclassifyName + ", brandReclassifyList=" + brandReclassifyList + "]";
		}
	}

	@Override
	public String toString() {
		return "GetBrandSortList [result=" + result + ", brandAclassifyList=" + brandAclassifyList + "]";
	}
}
