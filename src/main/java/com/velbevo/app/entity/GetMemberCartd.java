/*
 * Holds a cart reply: result, error code and message; cart-wide amount, count and weight strings;
 * String-keyed maps of EventPrefDetail records, string lists and gift ProductList entries; and a
 * list of MerchantList groups. Each MerchantList owns a list of ProductList items and a list of
 * PackageList items, plus its own stored totals and selection flags. getTotalInfo is the only
 * method doing arithmetic: it walks a merchant's product list and returns count, weight and price
 * totals as strings, leaving the stored totals untouched. Setters store the given reference
 * without copying, and setPackageList alone ignores null.
 */
package com.velbevo.app.entity;

import com.velbevo.app.model.CXCheckInfoBean;
import com.velbevo.app.model.EventPrefDetail;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GetMemberCartd {
	private String result;
	private String errorCode;
	private String errorMsg;
	/**
	 * Package-private like the other maps and merchantList here, so classes in this package can
	 * reach them without accessors; all of them start null.
	 */
	Map<String, EventPrefDetail> xjhEventMap;
	ArrayList<MerchantList> merchantList;
	/**
	 * All cart-wide amounts, counts and weights are kept as strings and never parsed or checked in
	 * this class, so callers convert them themselves.
	 */
	private String productTotalSum;
	private String virtualTicketSum;
	private String productSum;
	private String productAmount;
	private String weihtSum;

	/**
	 * Two separate amount strings with no link between them in this class; neither is derived from
	 * the other or from the product lists.
	 */
	private String prefAmt;
	private String ippPrefAmt;

	private String merchantAmt;

	private String productAmountNew;

	public String getProductAmountNew() {
		return productAmountNew;
	}

	public void setProductAmountNew(String productAmountNew) {
		this.productAmountNew = productAmountNew;
	}

	public String getMerchantAmt() {
		return merchantAmt;
	}

	public void setMerchantAmt(String merchantAmt) {
		this.merchantAmt = merchantAmt;
	}

	public Map<String, EventPrefDetail> getXjhEventMap() {
		return xjhEventMap;
	}

	public void setXjhEventMap(Map<String, EventPrefDetail> xjhEventMap) {
		this.xjhEventMap = xjhEventMap;
	}

	/**
	 * Same value type as xjhEventMap: one EventPrefDetail per String key.
	 */
	Map<String, EventPrefDetail> merchantEventMap;

	public Map<String, EventPrefDetail> getMerchantEventMap() {
		return merchantEventMap;
	}

	public void setMerchantEventMap(Map<String, EventPrefDetail> merchantEventMap) {
		this.merchantEventMap = merchantEventMap;
	}

	/**
	 * Unlike the two maps above, each key maps to a list of EventPrefDetail, so one key can carry
	 * several entries.
	 */
	Map<String, List<EventPrefDetail>> goodsEventMap;

	public Map<String, List<EventPrefDetail>> getGoodsEventMap() {
		return goodsEventMap;
	}

	public void setGoodsEventMap(Map<String, List<EventPrefDetail>> goodsEventMap) {
		this.goodsEventMap = goodsEventMap;
	}

	/**
	 * Values reuse ProductList. Storing one here does not change its isGift flag, which stays
	 * false until setGift is called.
	 */
	Map<String, ProductList> giftProductMap;

	public Map<String, ProductList> getGiftProductMap() {
		return giftProductMap;
	}

	public void setGiftProductMap(Map<String, ProductList> giftProductMap) {
		this.giftProductMap = giftProductMap;
	}

	/**
	 * geventInfoPriceMap, geventInfoMap and meventInfoMap share one shape: each String key maps to
	 * a list of strings, null until set.
	 */
	Map<String, List<String>> geventInfoPriceMap;

	public Map<String, List<String>> getGeventInfoPriceMap() {
		return geventInfoPriceMap;
	}

	public void setGeventInfoPriceMap(Map<String, List<String>> geventInfoPriceMap) {
		this.geventInfoPriceMap = geventInfoPriceMap;
	}

	Map<String, List<String>> geventInfoMap;
	Map<String, List<String>> meventInfoMap;

	public Map<String, List<String>> getGeventInfoMap() {
		return geventInfoMap;
	}

	public void setGeventInfoMap(Map<String, List<String>> geventInfoMap) {
		this.geventInfoMap = geventInfoMap;
	}

	public Map<String, List<String>> getMeventInfoMap() {
		return meventInfoMap;
	}

	public void setMeventInfoMap(Map<String, List<String>> meventInfoMap) {
		this.meventInfoMap = meventInfoMap;
	}

	public String getPrefAmt() {
		return prefAmt;
	}

	public void setPrefAmt(String prefAmt) {
		this.prefAmt = prefAmt;
	}

	public String getIppPrefAmt() {
		return ippPrefAmt;
	}

	public void setIppPrefAmt(String ippPrefAmt) {
		this.ippPrefAmt = ippPrefAmt;
	}

	public ArrayList<MerchantList> getMerchantList() {
		return merchantList;
	}

	public void setMerchantList(ArrayList<MerchantList> merchantList) {
		this.merchantList = merchantList;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public String getProductTotalSum() {
		return productTotalSum;
	}

	public void setProductTotalSum(String productTotalSum) {
		this.productTotalSum = productTotalSum;
	}

	public String getProductSum() {
		return productSum;
	}

	public void setProductSum(String productSum) {
		this.productSum = productSum;
	}

	public String getVirtualTicketSum() {
		return virtualTicketSum;
	}

	public void setVirtualTicketSum(String virtualTicketSum) {
		this.virtualTicketSum = virtualTicketSum;
	}

	public String getProductAmount() {
		return productAmount;
	}

	public void setProductAmount(String productAmount) {
		this.productAmount = productAmount;
	}

	public String getWeihtSum() {
		return weihtSum;
	}

	public void setWeihtSum(String weihtSum) {
		this.weihtSum = weihtSum;
	}

	/**
	 * One package entry in a merchant group: cart, package and product ids, name, count, image,
	 * prices and shelf state as strings, plus a property map and the isxadd flag.
	 */
	public static class PackageList {
		private String cartId;
		private String packageId;
		private String productName;
		private String productId;
		private String productNumber;
		private String productImage;
		private String listPrice;
		private String sumPrice;
		/**
		 * Kept as a string rather than a boolean, as in ProductList, so callers compare its text.
		 */
		private String isShelf;
		private String mktPrice;

		/**
		 * Starts false, the opposite of ProductList.isadd, which starts true.
		 */
		private boolean isxadd = false;

		public String getMktPrice() {
			return mktPrice;
		}

		public void setMktPrice(String mktPrice) {
			this.mktPrice = mktPrice;
		}

		public boolean isIsxadd() {
			return isxadd;
		}

		public void setIsxadd(boolean isxadd) {
			this.isxadd = isxadd;
		}

		/**
		 * Separate from ProductList.propertyMap; a package keeps its properties only here.
		 */
		private Map<String, String> propertyPackageMap;

		public String getCartId() {
			return cartId;
		}

		public void setCartId(String cartId) {
			this.cartId = cartId;
		}

		public String getPackageId() {
			return packageId;
		}

		public void setPackageId(String packageId) {
			this.packageId = packageId;
		}

		public String getProductName() {
			return productName;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public String getProductId() {
			return productId;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public String getProductNumber() {
			return productNumber;
		}

		public void setProductNumber(String productNumber) {
			this.productNumber = productNumber;
		}

		public String getProductImage() {
			return productImage;
		}

		public void setProductImage(String productImage) {
			this.productImage = productImage;
		}

		public String getListPrice() {
			return listPrice;
		}

		public void setListPrice(String listPrice) {
			this.listPrice = listPrice;
		}

		public String getSumPrice() {
			return sumPrice;
		}

		public void setSumPrice(String sumPrice) {
			this.sumPrice = sumPrice;
		}

		public Map<String, String> getPropertyPackageMap() {
			return propertyPackageMap;
		}

		public void setPropertyPackageMap(Map<String, String> propertyPackageMap) {
			this.propertyPackageMap = propertyPackageMap;
		}

		public String getIsShelf() {
			return isShelf;
		}

		public void setIsShelf(String isShelf) {
			this.isShelf = isShelf;
		}
	}

	/**
	 * One product line in a merchant group or in the gift map. Its productNumber, weight and
	 * listPrice strings are the inputs that MerchantList.getTotalInfo parses.
	 */
	public static class ProductList {
		private String cartId;
		private String productName;
		private String productId;

		private String productNumber;

		private Map<String, String> imageMap;

		private String productImage;
		private String weight;
		private String mktPrice;
		private String listPrice;
		private String salePrice;
		private String productDiscount;
		private String scanExplainDiscount;
		private boolean erdwrite;

		/**
		 * Defaults: isadd and useQuanAll start true, while erdwrite and isGift start false. A
		 * newly built item therefore reports true for the first two until a setter changes them.
		 */
		private boolean isadd = true;

		public boolean isGift() {
			return isGift;
		}

		public void setGift(boolean isGift) {
			this.isGift = isGift;
		}

		private Map<String, String> propertyMap;
		private String isShelf;
		private String useQuan;
		private boolean useQuanAll = true;
		private List<CXCheckInfoBean> checkInfoList;

		private boolean isGift = false;

		public Map<String, String> getImageMap() {
			return imageMap;
		}

		public void setImageMap(Map<String, String> imageMap) {
			this.imageMap = imageMap;
		}

		public List<CXCheckInfoBean> getCheckInfoList() {
			return checkInfoList;
		}

		public void setCheckInfoList(List<CXCheckInfoBean> checkInfoList) {
			this.checkInfoList = checkInfoList;
		}

		public boolean isUseQuanAll() {
			return useQuanAll;
		}

		public void setUseQuanAll(boolean useQuanAll) {
			this.useQuanAll = useQuanAll;
		}

		public String getUseQuan() {
			return useQuan;
		}

		public void setUseQuan(String useQuan) {
			this.useQuan = useQuan;
		}

		public String getMktPrice() {
			return mktPrice;
		}

		public void setMktPrice(String mktPrice) {
			this.mktPrice = mktPrice;
		}

		public String getWeight() {
			return weight;
		}

		public void setWeight(String weight) {
			this.weight = weight;
		}

		public boolean isErdwrite() {
			return erdwrite;
		}

		public void setErdwrite(boolean erdwrite) {
			this.erdwrite = erdwrite;
		}

		public boolean isIsadd() {
			return isadd;
		}

		public void setIsadd(boolean isadd) {
			this.isadd = isadd;
		}

		public String getCartId() {
			return cartId;
		}

		public void setCartId(String cartId) {
			this.cartId = cartId;
		}

		public String getProductName() {
			return productName;
		}

		public void setProductName(String productName) {
			this.productName = productName;
		}

		public String getProductId() {
			return productId;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public String getProductNumber() {
			return productNumber;
		}

		public void setProductNumber(String productNumber) {
			this.productNumber = productNumber;
		}

		public String getProductImage() {
			return productImage;
		}

		public void setProductImage(String productImage) {
			this.productImage = productImage;
		}

		public String getListPrice() {
			return listPrice;
		}

		public void setListPrice(String listPrice) {
			this.listPrice = listPrice;
		}

		public String getSalePrice() {
			return salePrice;
		}

		public void setSalePrice(String salePrice) {
			this.salePrice = salePrice;
		}

		public String getProductDiscount() {
			return productDiscount;
		}

		public void setProductDiscount(String productDiscount) {
			this.productDiscount = productDiscount;
		}

		public String getScanExplainDiscount() {
			return scanExplainDiscount;
		}

		public void setScanExplainDiscount(String scanExplainDiscount) {
			this.scanExplainDiscount = scanExplainDiscount;
		}

		public Map<String, String> getPropertyMap() {
			return propertyMap;
		}

		public void setPropertyMap(Map<String, String> propertyMap) {
			this.propertyMap = propertyMap;
		}

		public String getIsShelf() {
			return isShelf;
		}

		public void setIsShelf(String isShelf) {
			this.isShelf = isShelf;
		}

		@Override
		public String toString() {
			// Prints every field, listing isGift under the label isOutSale, so logs show the gift
			// flag under that label.
			return "ProductList [cartId=" + cartId + ", productName=" + productName + ", productId=" + productId + ", productNumber=" + productNumber + ", imageMap=" + imageMap + ", productImage=" + productImage + ", weight=" + weight + ", mktPrice=" + mktPrice + ", listPrice=" + listPrice + ", salePrice=" + salePrice + ", productDiscount=" + productDiscount + ", scanExplainDiscount=" + scanExplainDiscount + ", propertyMap=" + propertyMap + ", isShelf=" + isShelf + ", isadd=" + isadd + ", erdwrite=" + erdwrite + ", useQuan=" + useQuan + ", useQuanAll=" + useQuanAll + ", checkInfoList=" + checkInfoList + ", isOutSale=" + isGift + "]";
		}

	}

	/**
	 * A merchant's group in the cart: its product and package lists, stored totals and discount
	 * strings, the selected and write flags, and getTotalInfo for totals computed from the product
	 * list.
	 */
	public static class MerchantList {
		private String merchantId;
		private String merchantName;
		private String allpice;
		public String getAllpice() {
			return allpice;
		}

		public void setAllpice(String allpice) {
			this.allpice = allpice;
		}

		/**
		 * Both lists start empty rather than null, so a group with no products gives getTotalInfo
		 * an empty loop and zero totals.
		 */
		ArrayList<ProductList> productList = new ArrayList<ProductList>();
		ArrayList<PackageList> packageList = new ArrayList<PackageList>();

		/**
		 * Groups start selected; the write flag further down starts false.
		 */
		private boolean isSelected = true;

		public ArrayList<PackageList> getPackageList() {
			return packageList;
		}

		public void setPackageList(ArrayList<PackageList> packageList) {
			// A null argument is ignored and the previous list kept, so packageList, which starts
			// empty, is never made null through this setter.
			if (packageList != null) {
				this.packageList = packageList;
			}
		}

		/**
		 * These stored totals are only set and read through accessors; getTotalInfo computes its
		 * own values and writes none of these fields.
		 */
		private String totalNumber;
		private String totalWeight;
		private String sumPrice;
		private String merchantDiscount;

		// Totals over the products: count, unit weight times count and list price times count
		public String[] getTotalInfo() {
			// Reads the live list through the getter, so the totals reflect its contents at call
			// time; nothing is cached.
			ArrayList<ProductList> packageLists = getProductList();
			int number_count = 0;
			float kg_more = 0f;
			float all_money = 0f;
			for (ProductList mProductList : packageLists) {
				// productNumber is parsed outside the try block, so a null or non-integer value
				// throws NumberFormatException out of this method. It is also parsed as a float
				// and multiplied by the unit weight for the second total.
				number_count = number_count
						+ Integer.valueOf(mProductList.getProductNumber());
				// A weight string that is not a float also throws out of the method here, after
				// this product's count was already added to the local sum.
				kg_more = kg_more
						+ Float.valueOf(mProductList.getProductNumber()) * Float.valueOf(mProductList.getWeight());
				// Only NumberFormatException is caught here. A non-numeric listPrice therefore
				// adds nothing to the money total, while this product's count and weight, already
				// added above, still count.
				try {

					all_money = all_money
							+ Float.valueOf(mProductList.getListPrice())
							* Integer.valueOf(mProductList.getProductNumber());
				} catch (NumberFormatException e) {
				}
			}
			// Example: products (count "3", weight "0.5", price "2.5") and (count "1", weight
			// "1", price "4") give {"4", "2.5", "11.5"}. An empty list gives {"0", "0.0", "0.0"}.
			// The totals are floats, so non-exact decimals can show rounding in the string.
			return new String[] { String.valueOf(number_count),
					String.valueOf(kg_more), String.valueOf(all_money) };
		}

		public boolean isWrite() {
			return write;
		}

		public void setWrite(boolean write) {
			this.write = write;
		}

		private boolean write;

		public boolean isSelected() {
			return isSelected;
		}

		public void setSelected(boolean isSelected) {
			this.isSelected = isSelected;
		}

		public ArrayList<ProductList> getProductList() {
			return productList;
		}

		/**
		 * Stores null as given, unlike setPackageList, so getTotalInfo needs a non-null list to be
		 * set again before it is called.
		 */
		public void setProductList(ArrayList<ProductList> productList) {
			this.productList = productList;
		}

		public String getMerchantId() {
			return merchantId;
		}

		public void setMerchantId(String merchantId) {
			this.merchantId = merchantId;
		}

		public String getMerchantName() {
			return merchantName;
		}

		public void setMerchantName(String merchantName) {
			this.merchantName = merchantName;
		}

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

		public String getMerchantDiscount() {
			return merchantDiscount;
		}

		public void setMerchantDiscount(String merchantDiscount) {
			this.merchantDiscount = merchantDiscount;
		}
	}
}
