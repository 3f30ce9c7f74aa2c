// Shop server stand-in for runs and tests: the scan endpoint (what a scanned code names).
package com.velbevo.server;

import com.alibaba.fastjson.JSONObject;

final class ScanEndpoints {

	private ScanEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: dimensionsCodeStream, the scanned text. A product's code answers type "3" with
		// the product (goods as productDetailInfoEtity, tickets as dummyProductDetailInfoEtity)
		// and its mall.
		server.add("dimensionsCodeItendify", (params, state) -> {
			JSONObject code = state.find("dimensionCodes", "code", params.getString("dimensionsCodeStream"));
			JSONObject product = code == null ? null : state.find("products", "productId", code.getString("productId"));
			if (product == null) {
				throw new ApiError("2001", "无法识别的二维码");
			}
			JSONObject merchant = state.find("merchants", "merchantId", Catalogue.merchantIdOf(state, product));
			JSONObject entity = new JSONObject();
			entity.put("productId", product.getString("productId"));
			JSONObject data = new JSONObject();
			data.put("type", "3");
			data.put("merchantId", merchant.getString("merchantId"));
			data.put("merchantName", merchant.getString("merchantName"));
			data.put("productName", product.getString("productName"));
			data.put(Catalogue.GOODS.equals(product.getString("productType")) ? "productDetailInfoEtity"
					: "dummyProductDetailInfoEtity", entity);
			return data;
		});
	}
}
