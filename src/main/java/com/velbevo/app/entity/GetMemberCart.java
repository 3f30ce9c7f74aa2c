/*
 * Models a cart as four nested levels, MerchantList, CounterList, ParcelList and ProductList, each
 * holding an ArrayList of the next. String fields carry names, counts, prices and flags. Boolean
 * fields at the top and on each counter start false on a new instance. Lists are kept by
 * reference, so editing a list obtained from a getter edits the cart itself. Nothing here totals,
 * checks or syncs values between levels.
 */
package com.velbevo.app.entity;

import com.velbevo.app.entity.orderProview.ProductSetPropertyList;

import java.util.ArrayList;

/**
 * Member cart by merchant, counter and parcel, with the row's selected and editing states.
 */
public class GetMemberCart {
	private String result;
	private String errorMsg;
	private ArrayList<MerchantList> merchantList;
	/**
	 * selected and truefalse default to false and are separate from the per-counter itemselected
	 * and itemtruefalse; no code here keeps the top-level value in step with the counters.
	 */
	private boolean selected;
	private boolean truefalse;

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public ArrayList<MerchantList> getMerchantList() {
		return merchantList;
	}

	public void setMerchantList(ArrayList<MerchantList> merchantList) {
		this.merchantList = merchantList;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isTruefalse() {
		return truefalse;
	}

	public void setTruefalse(boolean truefalse) {
		this.truefalse = truefalse;
	}

	/**
	 * One merchant's part of the cart with its totals.
	 */
	public static class MerchantList {
		/**
		 * totalNumber, totalWeight and sumPrice are stored as given and are not computed from
		 * counterList, so they can disagree with the rows below if either side is changed alone.
		 */
		private String totalNumber;
		private String totalWeight;
		private String sumPrice;
		private ArrayList<CounterList> counterList;

		public String getTotalNumber() {
			return totalNumber;
		}

		public void setTotalNumber(String totalNumber) {
			this.totalNumber = totalNumber;
		}

		public String getTotalWeight() {
			return totalWeight;
		}

		public void setTotalWeight(String totalWeight) {
			this.totalWeight = totalWeight;
		}

		public String getSumPrice() {
			return sumPrice;
		}

		public void setSumPrice(String sumPrice) {
			this.sumPrice = sumPrice;
		}

		public ArrayList<CounterList> getCounterList() {
			return counterList;
		}

		public void setCounterList(ArrayList<CounterList> counterList) {
			this.counterList = counterList;
		}

		/**
		 * One counter's part of the cart, with its selected and editing states.
		 */
		public static class CounterList {
			private String counterName;
			/**
			 * counterDiscount is text with no parsing or range check.
			 */
			private String counterDiscount;
			private ArrayList<ParcelList> parcelList;
			/**
			 * Both booleans start false and belong only to this counter; toggling one counter
			 * leaves the other counters and the cart-level flags untouched.
			 */
			private boolean itemselected;
			private boolean itemtruefalse;

			public String getCounterName() {
				return counterName;
			}

			public void setCounterName(String counterName) {
				this.counterName = counterName;
			}

			public String getCounterDiscount() {
				return counterDiscount;
			}

			public void setCounterDiscount(String counterDiscount) {
				this.counterDiscount = counterDiscount;
			}

			public ArrayList<ParcelList> getParcelList() {
				return parcelList;
			}

			public void setParcelList(ArrayList<ParcelList> parcelList) {
				this.parcelList = parcelList;
			}

			public boolean isItemselected() {
				return itemselected;
			}

			public void setItemselected(boolean itemselected) {
				this.itemselected = itemselected;
			}

			public boolean isItemtruefalse() {
				return itemtruefalse;
			}

			public void setItemtruefalse(boolean itemtruefalse) {
				this.itemtruefalse = itemtruefalse;
			}

			/**
			 * One parcel of a counter's goods.
			 */
			public static class ParcelList {
				/**
				 * flag is kept as raw text; this class does not interpret its values.
				 */
				private String flag;
				private ArrayList<ProductList> productList;

				public String getFlag() {
					return flag;
				}

				public void setFlag(String flag) {
					this.flag = flag;
				}

				public ArrayList<ProductList> getProductList() {
					return productList;
				}

				public void setProductList(ArrayList<ProductList> productList) {
					this.productList = productList;
				}

				/**
				 * One product line of a parcel.
				 */
				public static class ProductList {
					/**
					 * The numeric-looking fields, including productNumber and the two prices, are
					 * Strings. Summing over a parcel therefore means parsing each value first, and
					 * the caller must handle an empty or non-numeric string.
					 */
					private String productName;
					private String productNumber;
					private String salePrice;
					private String listPrice;
					private String productDiscount;
					private String isShelf;
					private String test_2;
					/**
					 * Holds elements of the ProductSetPropertyList type from the orderProview
					 * package, kept by reference like the other lists.
					 */
					private ArrayList<ProductSetPropertyList> productSetPropertyList;

					public String getProductName() {
						return productName;
					}

					public void setProductName(String productName) {
						this.productName = productName;
					}

					public String getProductNumber() {
						return productNumber;
					}

					public void setProductNumber(String productNumber) {
						this.productNumber = productNumber;
					}

					public String getSalePrice() {
						return salePrice;
					}

					public void setSalePrice(String salePrice) {
						this.salePrice = salePrice;
					}

					public String getListPrice() {
						return listPrice;
					}

					public void setListPrice(String listPrice) {
						this.listPrice = listPrice;
					}

					public String getProductDiscount() {
						return productDiscount;
					}

					public void setProductDiscount(String productDiscount) {
						this.productDiscount = productDiscount;
					}

					public String getIsShelf() {
						return isShelf;
					}

					public void setIsShelf(String isShelf) {
						this.isShelf = isShelf;
					}

					public String getTest_2() {
						return test_2;
					}

					public void setTest_2(String test_2) {
						this.test_2 = test_2;
					}

					public ArrayList<ProductSetPropertyList> getProductSetPropertyList() {
						return productSetPropertyList;
					}

					public void setProductSetPropertyList(ArrayList<ProductSetPropertyList> productSetPropertyList) {
						this.productSetPropertyList = productSetPropertyList;
					}
				}
			}
		}
	}
}
