/*
 * Holds a reply made of result, error code and message plus a list of ModelList entries, each with
 * seven string fields for ids, images, urls and links. Every method is a plain getter or setter
 * with no checks or derived values.
 */
package com.velbevo.app.entity;

import java.util.ArrayList;

public class GetModelList {
	private String result;
	private String errorCode;
	private String errorMsg;

	public ArrayList<ModelList> getModelList() {
		return modelList;
	}

	public void setModelList(ArrayList<ModelList> modelList) {
		this.modelList = modelList;
	}

	/**
	 * Package-private and uninitialized, so it is null until setModelList runs, and other classes
	 * in this package can read it directly.
	 */
	ArrayList<ModelList> modelList;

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

	/**
	 * A separate type from GetHomePageList.HomePageList.ModelList, which adds imageMap and
	 * goodsType. Values must be copied field by field to move between the two.
	 */
	public static class ModelList {
		private String modelId;
		private String floorId;
		private String modelImage;
		private String modeImagelUrl;
		private String modelImageLink;
		private String modelUrl;
		private String modelLink;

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
