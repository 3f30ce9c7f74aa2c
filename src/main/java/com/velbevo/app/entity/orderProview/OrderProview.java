/*
 * Serializable result of an order preview for one cart. It pairs a status and error code and
 * message with product count and price totals and the customer's delivery address. It holds the
 * per-merchant breakdown in MerchantList, the order events, gift products, four discount maps and
 * the available coupons. The nested CouponInfoList describes a single coupon. The type only stores
 * and returns what it is given; all totals and discounts are computed elsewhere and kept as
 * strings.
 */
package com.velbevo.app.entity.orderProview;

import com.velbevo.app.entity.OrderEventInfoList;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderProview implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Outcome flag, kept as a String; errorCode and errorMsg are set beside it and are not checked
	 * against it here.
	 */
	private String result;
	private String cartId;
	private String errorCode;
	private String errorMsg;
	/**
	 * Unlike the two price totals below, the count has no default and reads null until set.
	 */
	private String productSum;
	/**
	 * Both price totals start as "0" so that a preview with nothing priced still shows a number
	 * instead of null.
	 */
	private String productSumPrice = "0";
	private String productProPrice = "0";
	private CusAddrEntity cusAddrEntity;
	private List<MerchantList> merchantList;
	/**
	 * Declared as ArrayList rather than List, so the setter accepts only ArrayList instances.
	 */
	private ArrayList<OrderEventInfoList> orderEventInfoList;
	/**
	 * 商品的赠品列表
	 */
	Map<String, ProductList> giftProductMap;
	/**
	 * 商品单品优惠
	 */
	private Map<String, String> mpSkuDis;
	/**
	 * 品牌优惠
	 */
	private Map<String, String> mpBranDis;
	/**
	 * 导购优惠
	 */
	private Map<String, String> mpCutDis;
	/**
	 * 品牌店优惠
	 */
	private Map<String, String> mpBusiDis;
	/**
	 * 优惠券
	 */
	private ArrayList<CouponInfoList> couponInfoList;

	public Map<String, ProductList> getGiftProductMap() {
		return giftProductMap;
	}

	public void setGiftProductMap(Map<String, ProductList> giftProductMap) {
		this.giftProductMap = giftProductMap;
	}

	public Map<String, String> getMpSkuDis() {
		return mpSkuDis;
	}

	public void setMpSkuDis(Map<String, String> mpSkuDis) {
		this.mpSkuDis = mpSkuDis;
	}

	public Map<String, String> getMpBranDis() {
		return mpBranDis;
	}

	public void setMpBranDis(Map<String, String> mpBranDis) {
		this.mpBranDis = mpBranDis;
	}

	public Map<String, String> getMpCutDis() {
		return mpCutDis;
	}

	public void setMpCutDis(Map<String, String> mpCutDis) {
		this.mpCutDis = mpCutDis;
	}

	public Map<String, String> getMpBusiDis() {
		return mpBusiDis;
	}

	public void setMpBusiDis(Map<String, String> mpBusiDis) {
		this.mpBusiDis = mpBusiDis;
	}

	public ArrayList<CouponInfoList> getCouponInfoList() {
		return couponInfoList;
	}

	public void setCouponInfoList(ArrayList<CouponInfoList> couponInfoList) {
		this.couponInfoList = couponInfoList;
	}

	public ArrayList<OrderEventInfoList> getOrderEventInfoList() {
		return orderEventInfoList;
	}

	public void setOrderEventInfoList(
			ArrayList<OrderEventInfoList> orderEventInfoList) {
		this.orderEventInfoList = orderEventInfoList;
	}

	public CusAddrEntity getCusAddrEntity() {
		return cusAddrEntity;
	}

	public void setCusAddrEntity(CusAddrEntity cusAddrEntity) {
		this.cusAddrEntity = cusAddrEntity;
	}

	public String getResult() {
		return result;
	}

	public void setResult(String result) {
		this.result = result;
	}

	public String getCartId() {
		return cartId;
	}

	public void setCartId(String cartId) {
		this.cartId = cartId;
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

	public String getProductSum() {
		return productSum;
	}

	public void setProductSum(String productSum) {
		this.productSum = productSum;
	}

	public String getProductSumPrice() {
		return productSumPrice;
	}

	public void setProductSumPrice(String productSumPrice) {
		this.productSumPrice = productSumPrice;
	}

	public String getProductProPrice() {
		return productProPrice;
	}

	public void setProductProPrice(String productProPrice) {
		this.productProPrice = productProPrice;
	}

	public List<MerchantList> getMerchantList() {
		return merchantList;
	}

	public void setMerchantList(List<MerchantList> merchantList) {
		this.merchantList = merchantList;
	}

	/**
	 * 优惠券信息
	 */
	public static class CouponInfoList implements Serializable {
		/**
		 * 优惠卷id
		 */
		private String couponId;
		/**
		 * 优惠卷名称
		 */
		private String couponName;
		/**
		 * 优惠卷代码
		 */
		private String couponCode;
		/**
		 * 优惠卷使用范围
		 */
		private String parval;
		/**
		 * 优惠卷使用范围依据（1:商城范围、2:品牌范围、3:商家品牌范围、4:单品范围、5:导购）
		 */
		private String fullval;
		/**
		 * 优惠卷Id
		 */
		private String couponGrantId;

		/**
		 * 优惠卷类型（0:新人红包 、1:其它红包）
		 */
		private String couponInfoType;

		/**
		 * CouponInfoList declares no serialVersionUID, so Java serialization derives one from the
		 * class's shape, and any change to its members changes that id.
		 */
		public String getCouponId() {
			return couponId;
		}

		public void setCouponId(String couponId) {
			this.couponId = couponId;
		}

		public String getCouponName() {
			return couponName;
		}

		public void setCouponName(String couponName) {
			this.couponName = couponName;
		}

		public String getCouponCode() {
			return couponCode;
		}

		public void setCouponCode(String couponCode) {
			this.couponCode = couponCode;
		}

		public String getParval() {
			return parval;
		}

		public void setParval(String parval) {
			this.parval = parval;
		}

		public String getFullval() {
			return fullval;
		}

		public void setFullval(String fullval) {
			this.fullval = fullval;
		}

		/**
		 * A separate id from couponId, so a coupon and one grant of it can be told apart.
		 */
		public String getCouponGrantId() {
			return couponGrantId;
		}

		public void setCouponGrantId(String couponGrantId) {
			this.couponGrantId = couponGrantId;
		}

		public String getCouponInfoType() {
			return couponInfoType;
		}

		public void setCouponInfoType(String couponInfoType) {
			this.couponInfoType = couponInfoType;
		}

	}

}
