/*
 * Holds a home-page reply: result, error code and message plus a list of HomePageList floors. Each
 * floor carries identifiers, type, name, number and logo url as strings, and owns a list of
 * ModelList entries. Each entry holds image and link strings, an image map and a goods type.
 * Nothing here fills or checks the values: callers set them through the setters and read them
 * back, and each list and map stays null until set.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;
import java.util.Map;

public class GetHomePageList {
	private String result;
	private String errorCode;
	private String errorMsg;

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

	public ArrayList<HomePageList> getHomePageList() {
		return homePageList;
	}

	public void setHomePageList(ArrayList<HomePageList> homePageList) {
		this.homePageList = homePageList;
	}

	/**
	 * Null until setHomePageList runs; toString reads element 0 of it.
	 */
	private ArrayList<HomePageList> homePageList;

	public static class HomePageList {
		private String floorId;
		private String merchantId;
		private String floorType;
		private String floorName;
		private String floorNum;
		private String nulld;
		private String floorLogoUrl;

		public String getFloorLogoUrl() {
			return floorLogoUrl;
		}

		public void setFloorLogoUrl(String floorLogoUrl) {
			this.floorLogoUrl = floorLogoUrl;
		}

		public ArrayList<ModelList> getModelList() {
			return modelList;
		}

		public void setModelList(ArrayList<ModelList> modelList) {
			this.modelList = modelList;
		}

		/**
		 * Package-private and uninitialized, so a floor with no models reports null rather than an
		 * empty list unless a caller sets one.
		 */
		ArrayList<ModelList> modelList;

		public String getNulld() {
			return nulld;
		}

		public void setNulld(String nulld) {
			this.nulld = nulld;
		}

		public String getFloorId() {
			return floorId;
		}

		public void setFloorId(String floorId) {
			this.floorId = floorId;
		}

		public String getMerchantId() {
			return merchantId;
		}

		public void setMerchantId(String merchantId) {
			this.merchantId = merchantId;
		}

		public String getFloorType() {
			return floorType;
		}

		public void setFloorType(String floorType) {
			this.floorType = floorType;
		}

		public String getFloorName() {
			return floorName;
		}

		public void setFloorName(String floorName) {
			this.floorName = floorName;
		}

		public String getFloorNum() {
			return floorNum;
		}

		public void setFloorNum(String floorNum) {
			this.floorNum = floorNum;
		}

		/**
		 * Nested under HomePageList with the same seven string fields as GetModelList.ModelList
		 * plus imageMap and goodsType. The two classes are separate types and are not
		 * interchangeable.
		 */
		public static class ModelList {
			private String modelId;
			private String floorId;
			private String modelImage;
			private String modeImagelUrl;
			private String modelImageLink;
			private String modelUrl;
			private String modelLink;
			/**
			 * Holds the map reference the setter receives, and getImageMap returns that same
			 * reference, so changes made through either side show in both.
			 */
			private Map<String, String> imageMap;
			private String goodsType;

			public String getGoodsType() {
				return goodsType;
			}

			public void setGoodsType(String goodsType) {
				this.goodsType = goodsType;
			}

			public Map<String, String> getImageMap() {
				return imageMap;
			}

			public void setImageMap(Map<String, String> imageMap) {
				this.imageMap = imageMap;
			}

			public String getModelId() {
				return modelId;
			}

			public void setModelId(String modelId) {
				this.modelId = modelId;
			}

			public String getFloorId() {
				return floorId;
			}

			public void setFloorId(String floorId) {
				this.floorId = floorId;
			}

			public String getModelImage() {
				return modelImage;
			}

			public void setModelImage(String modelImage) {
				this.modelImage = modelImage;
			}

			public String getModeImagelUrl() {
				return modeImagelUrl;
			}

			public void setModeImagelUrl(String modeImagelUrl) {
				this.modeImagelUrl = modeImagelUrl;
			}

			public String getModelImageLink() {
				return modelImageLink;
			}

			public void setModelImageLink(String modelImageLink) {
				this.modelImageLink = modelImageLink;
			}

			public String getModelUrl() {
				return modelUrl;
			}

			public void setModelUrl(String modelUrl) {
				this.modelUrl = modelUrl;
			}

			public String getModelLink() {
				return modelLink;
			}

			public void setModelLink(String modelLink) {
				this.modelLink = modelLink;
			}
		}
	}

	/**
	 * Requires homePageList to be non-null and non-empty, and reports only the first floor's name
	 * and number. For example, a floor "F1" numbered "1" ends the text with HomePageList:F1/1.
	 */
	public String toString() {
		return "result:" + result + ",errorCode:" + errorCode + "errorMsg:" + errorMsg + "HomePageList:" + homePageList.get(0).getFloorName() + "/" + homePageList.get(0).getFloorNum();

	}
}
