/*
 * Holds a product-set detail response: a result with an error code and message, the selectable set
 * properties, and the SKU records. Each ProductSetPropertyList names one property and carries its
 * candidate values as ProductSetPropertyValueList entries. Each value has a selected flag that can
 * be toggled. ProductSkuList entries hold per-SKU id, stock, prices, images and discount lists.
 * All members are plain getters and setters with no checks, so nulls pass through and list getters
 * return the stored list itself.
 */
package com.velbevo.app.adapter;

import com.velbevo.app.entity.DiscList;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 获取套装详情对象
 *
 */
public class GetProductSetProperty {
	/**
	 * The result is kept as text, so callers test success by comparing strings, not booleans.
	 */
	private String result; // 是否成功
	private String errorCode; // 错误代码
	private String errorMsg; // 错误消息
	/**
	 * Both lists have package access, so code in this package can read them directly without the
	 * getters.
	 */
	ArrayList<ProductSetPropertyList> productSetPropertyList; // 枚举sku
	ArrayList<ProductSkuList> productSkuList;

	public ArrayList<ProductSkuList> getProductSkuList() {
		return productSkuList;
	}

	public void setProductSkuList(ArrayList<ProductSkuList> productSkuList) {
		this.productSkuList = productSkuList;
	}

	public ArrayList<ProductSetPropertyList> getProductSetPropertyList() {
		return productSetPropertyList;
	}

	public void setProductSetPropertyList(ArrayList<ProductSetPropertyList> productSetPropertyList) {
		this.productSetPropertyList = productSetPropertyList;
	}

	public String getResult() {
		return this.result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getErrorCode() {
		return this.errorCode;
	}

	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}

	public String getErrorMsg() {
		return this.errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	/**
	 * Both lists are printed whole, each element through its own toString, so nested values show
	 * up in log output.
	 */
	public String toString() {
		return "GetProductSetProperty [result=" + this.result + ", errorCode=" + this.errorCode + ", errorMsg=" + this.errorMsg
				+ ", productSetPropertyList=" + this.productSetPropertyList + ", productSkuList=" + this.productSkuList + "]";
	}

	/**
	 * One selectable property. skuMap and skuMapfield are stored as raw strings and are never
	 * parsed here.
	 */
	public static class ProductSetPropertyList {
		private String setPropertyCode;
		private String setPropertyName;
		private String skuMap;
		private String skuMapfield;
		ArrayList<ProductSetPropertyValueList> productSetPropertyValueList;

		public String getSkuMapfield() {
			return this.skuMapfield;
		}

		public void setSkuMapfield(String skuMapfield) {
			this.skuMapfield = skuMapfield;
		}

		public String getSetPropertyCode() {
			return this.setPropertyCode;
		}

		public ArrayList<ProductSetPropertyValueList> getProductSetPropertyValueList() {
			return productSetPropertyValueList;
		}

		public void setProductSetPropertyValueList(ArrayList<ProductSetPropertyValueList> productSetPropertyValueList) {
			this.productSetPropertyValueList = productSetPropertyValueList;
		}

		public void setSetPropertyCode(String setPropertyCode) {
			this.setPropertyCode = setPropertyCode;
		}

		public String getSetPropertyName() {
			return this.setPropertyName;
		}

		public void setSetPropertyName(String setPropertyName) {
			this.setPropertyName = setPropertyName;
		}

		public String getSkuMap() {
			return this.skuMap;
		}

		public void setSkuMap(String skuMap) {
			this.skuMap = skuMap;
		}

		public String toString() {
			return "ProductSetPropertyList [setPropertyCode=" + this.setPropertyCode + ", setPropertyName=" + this.setPropertyName + ", skuMap="
					+ this.skuMap + ", skuMapfield=" + this.skuMapfield + ", productSetPropertyValueList=" + this.productSetPropertyValueList + "]";
		}

		/**
		 * 枚举sku对应的子对象
		 * 
		 */
		public static class ProductSetPropertyValueList {
			// 用来记录子项是否被选中
			private boolean selected;
			/**
			 * The selected flag starts false and types starts at 0 until a setter changes them.
			 */
			private String setPropertyValueId;
			private String setPropertyValue;
			private int types;

			public int getTypes() {
				return this.types;
			}

			public void setTypes(int types) {
				this.types = types;
			}

			public boolean isSelected() {
				return this.selected;
			}

			public void setSelected(boolean selected) {
				this.selected = selected;
			}

			public String getSetPropertyValueId() {
				return this.setPropertyValueId;
			}

			public void setSetPropertyValueId(String setPropertyValueId) {
				this.setPropertyValueId = setPropertyValueId;
			}

			public String getSetPropertyValue() {
				return this.setPropertyValue;
			}

			public void setSetPropertyValue(String setPropertyValue) {
				this.setPropertyValue = setPropertyValue;
			}

			/**
			 * Includes selected and types, so a logged value also shows its current selection
			 * state.
			 */
			public String toString() {
				return "ProductSetPropertyValueList [setPropertyValueId=" + this.setPropertyValueId + ", setPropertyValue=" + this.setPropertyValue
						+ ", selected=" + this.selected + ", types=" + this.types + "]";
			}

		}

	}

	/**
	 * stock, price and salePrice are strings, so any comparison or arithmetic needs the caller to
	 * parse them first.
	 */
	public static class ProductSkuList {
		private String productId;
		private String sd1;
		private String sd2;
		private String sd3;
		private String stock;
		private String price;
		/**
		 * productImage is a list of strings, while imageMap below is a list of string maps; each
		 * is set on its own and neither is built from the other.
		 */
		private List<String> productImage;
		private String salePrice;
		private List<DiscList> eventDiscTList;

		List<Map<String, String>> imageMap;

		public String getSalePrice() {
			return this.salePrice;
		}

		public void setSalePrice(String salePrice) {
			this.salePrice = salePrice;
		}

		public List<DiscList> getEventDiscTList() {
			return this.eventDiscTList;
		}

		public void setEventDiscTList(List<DiscList> eventDiscTList) {
			this.eventDiscTList = eventDiscTList;
		}

		/**
		 * Leaves out salePrice and eventDiscTList, so these two never appear when a SKU is logged.
		 */
		public String toString() {
			return "ProductSkuList [productId=" + this.productId + ", sd1=" + this.sd1 + ", sd2=" + this.sd2 + ", sd3=" + this.sd3 + ", stock="
					+ this.stock + ", price=" + this.price + ", productImage=" + this.productImage + ", imageMap=" + this.imageMap + "]";
		}

		public List<Map<String, String>> getImageMap() {
			return this.imageMap;
		}

		public void setImageMap(List<Map<String, String>> imageMap) {
			this.imageMap = imageMap;
		}

		public List<String> getProductImage() {
			return this.productImage;
		}

		public void setProductImage(List<String> productImage) {
			this.productImage = productImage;
		}

		public String getSd3() {
			return this.sd3;
		}

		public void setSd3(String sd3) {
			this.sd3 = sd3;
		}

		public String getProductId() {
			return this.productId;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public String getSd1() {
			return this.sd1;
		}

		public void setSd1(String sd1) {
			this.sd1 = sd1;
		}

		public String getSd2() {
			return this.sd2;
		}

		public void setSd2(String sd2) {
			this.sd2 = sd2;
		}

		public String getStock() {
			return this.stock;
		}

		public void setStock(String stock) {
			this.stock = stock;
		}

		public String getPrice() {
			return this.price;
		}

		public void setPrice(String price) {
			this.price = price;
		}
	}

}
