/*
 * Holder for result, errorCode and errorMsg, a productInfo string, and a list of related products,
 * each with listPrice, salePrice, image, id and name as Strings. toString reports the status
 * fields and only the first related product.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;

public class GetProductPresent {
	private String result;
	private String errorCode;
	private String errorMsg;
	
	private String productInfo; //产品信息
	/**
	 * Null until setRelatedProductList is called; toString needs it set and non-empty.
	 */
	private ArrayList<RelatedProductList> relatedProductList;
	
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
	public String getProductInfo() {
		return productInfo;
	}
	public void setProductInfo(String productInfo) {
		this.productInfo = productInfo;
	}
	public ArrayList<RelatedProductList> getRelatedProductList() {
		return relatedProductList;
	}
	public void setRelatedProductList(ArrayList<RelatedProductList> relatedProductList) {
		this.relatedProductList = relatedProductList;
	}
	@Override
	public String toString() {
		for(int i=0 ; i<relatedProductList.size(); i++){
		
			relatedProductList.get(i).getListPrice();
			relatedProductList.get(i).getProductImage();
			relatedProductList.get(i).getRelatedProductId();
			relatedProductList.get(i).getRelatedProductName();
			relatedProductList.get(i).getSalePrice();
		}
		
		
		// Reads only index 0, joining its fields with "/" in this order: listPrice, productImage,
		// relatedProductName, salePrice, relatedProductId. For example, prices "10" and "8" give
		// ".../10/img/name/8/id". A null list throws NullPointerException at the size() call in
		// the loop above. An empty list skips that loop and throws IndexOutOfBoundsException here.
		return "result:"+result+",errorCode:"+errorCode+"errorMsg:"+errorMsg+"relatedProductList:"
				+relatedProductList.get(0).getListPrice()+"/"+relatedProductList.get(0).getProductImage()
				+"/"+relatedProductList.get(0).getRelatedProductName()+"/"+relatedProductList.get(0).getSalePrice()
				+"/"+relatedProductList.get(0).getRelatedProductId();
	}

	public static class RelatedProductList{
		private String listPrice; //列表价
		private String productImage;// 产品图片
		private String relatedProductId;// 关联产品ID
		private String relatedProductName; //关联产品名称
		/**
		 * Prices are Strings, so compare them only after parsing. As text, "10".compareTo("9") is
		 * negative, which puts 10 before 9.
		 */
		private String salePrice; //销售价
        
		public String getListPrice() {
			return listPrice;
		}
		public void setListPrice(String listPrice) {
			this.listPrice = listPrice;
		}
		public String getProductImage() {
			return productImage;
		}
		public void setProductImage(String productImage) {
			this.productImage = productImage;
		}
		public String getRelatedProductId() {
			return relatedProductId;
		}
		public void setRelatedProductId(String relatedProductId) {
			this.relatedProductId = relatedProductId;
		}
		public String getRelatedProductName() {
			return relatedProductName;
		}
		public void setRelatedProductName(String relatedProductName) {
			this.relatedProductName = relatedProductName;
		}
		public String getSalePrice() {
			return salePrice;
		}
		public void setSalePrice(String salePrice) {
			this.salePrice = salePrice;
		}
	}
	
	
}
