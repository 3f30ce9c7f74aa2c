// Shop server stand-in for runs and tests: the home screen's endpoints (merchants, floors, hot
// brand classifies, recommended stores), composed from the seeded catalogue.
package com.velbevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;

final class HomeEndpoints {

	private HomeEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: version, terminalCode. The malls the member can switch between.
		server.add("getMerchantList", (params, state) -> {
			JSONArray list = new JSONArray();
			for (Object o : state.list("merchants")) {
				JSONObject merchant = (JSONObject) o;
				JSONObject item = new JSONObject();
				item.put("merchantId", merchant.getString("merchantId"));
				item.put("merchantName", merchant.getString("merchantName"));
				list.add(item);
			}
			JSONObject data = new JSONObject();
			data.put("merchantList", list);
			return data;
		});

		// Params: version, merchantId, terminalCode. The merchant's floors in floorNum order; image
		// floors get one model per product or counter they show, the hot market and best store
		// floors none (the app fills them from getTopBrandsList and getRecommendStoresList). An
		// unknown merchant is refused.
		server.add("getHomePageList", (params, state) -> {
			Catalogue.merchant(state, params.getString("merchantId"));
			JSONArray list = new JSONArray();
			for (Object o : state.list("floors")) {
				JSONObject floor = (JSONObject) o;
				if (!floor.getString("merchantId").equals(params.getString("merchantId"))) {
					continue;
				}
				JSONObject item = new JSONObject();
				for (String key : new String[] { "floorId", "merchantId", "floorType", "floorName", "floorNum", "floorLogoUrl" }) {
					item.put(key, floor.getString(key));
				}
				item.put("modelList", models(state, floor));
				list.add(item);
			}
			list.sort(Comparator.comparingInt(o -> ((JSONObject) o).getIntValue("floorNum")));
			JSONObject data = new JSONObject();
			data.put("homePageList", list);
			return data;
		});

		// Params: version, merchantId, terminalCode. The first-level classifies that have a brand
		// with a counter in the merchant.
		server.add("getTopBrandsList", (params, state) -> {
			JSONArray list = new JSONArray();
			for (Object o : state.list("classifies")) {
				JSONObject classify = (JSONObject) o;
				if (soldAt(state, classify, params.getString("merchantId"))) {
					JSONObject item = new JSONObject();
					for (String key : new String[] { "classifyId", "classifyName", "classifyExplain", "image" }) {
						item.put(key, classify.getString(key));
					}
					list.add(item);
				}
			}
			JSONObject data = new JSONObject();
			data.put("topBrandsList", list);
			return data;
		});

		// Params: version, merchantId, terminalCode. The merchant's recommended counters.
		server.add("getRecommendStoresList", (params, state) -> {
			JSONArray list = new JSONArray();
			for (Object o : state.list("counters")) {
				JSONObject counter = (JSONObject) o;
				if (counter.getBooleanValue("recommend") && counter.getString("merchantId").equals(params.getString("merchantId"))) {
					JSONObject item = new JSONObject();
					item.put("storeId", counter.getString("counterId"));
					item.put("storeName", counter.getString("counterName"));
					item.put("storeAddress", counter.getString("counterAddress"));
					item.put("image", counter.getString("image"));
					list.add(item);
				}
			}
			JSONObject data = new JSONObject();
			data.put("recommendStoresList", list);
			return data;
		});
	}

	/** An image floor's models: its products (linked as vgo://item/) and counters (vgo://mer/). */
	static JSONArray models(ShopServer.State state, JSONObject floor) {
		JSONArray models = new JSONArray();
		for (Object id : listOf(floor, "productIds")) {
			JSONObject product = state.find("products", "productId", (String) id);
			models.add(model(floor, product.getString("productId"), product.getString("image"), "vgo://item/" + id,
					product.getString("productType")));
		}
		for (Object id : listOf(floor, "counterIds")) {
			JSONObject counter = state.find("counters", "counterId", (String) id);
			models.add(model(floor, counter.getString("counterId"), counter.getString("image"), "vgo://mer/" + id, ""));
		}
		return models;
	}

	private static JSONObject model(JSONObject floor, String id, String image, String link, String goodsType) {
		JSONObject model = new JSONObject();
		model.put("modelId", floor.getString("floorId") + "-" + id);
		model.put("floorId", floor.getString("floorId"));
		model.put("modelImage", image);
		model.put("modeImagelUrl", link);
		model.put("goodsType", goodsType);
		return model;
	}

	private static JSONArray listOf(JSONObject item, String key) {
		JSONArray list = item.getJSONArray(key);
		return list == null ? new JSONArray() : list;
	}

	/** Whether a brand under one of the classify's second-level classifies has a counter in the merchant. */
	private static boolean soldAt(ShopServer.State state, JSONObject classify, String merchantId) {
		for (Object r : listOf(classify, "reclassifies")) {
			String reclassifyId = ((JSONObject) r).getString("classifyId");
			for (Object b : state.list("brands")) {
				JSONObject brand = (JSONObject) b;
				if (!reclassifyId.equals(brand.getString("classifyId"))) {
					continue;
				}
				for (Object c : state.list("counters")) {
					JSONObject counter = (JSONObject) c;
					if (brand.getString("brandId").equals(counter.getString("brandId"))
							&& counter.getString("merchantId").equals(merchantId)) {
						return true;
					}
				}
			}
		}
		return false;
	}
}
