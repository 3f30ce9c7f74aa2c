// Shop server stand-in for runs and tests: browsing the catalogue by classify and by brand name
// (the category, hot market and brand search screens).
package com.velbevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class BrowseEndpoints {

	private BrowseEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: version, brandAclassifyId, terminalCode. The second-level classifies of a
		// first-level one.
		server.add("getAclassifyByReclassifyList", (params, state) -> {
			JSONArray list = new JSONArray();
			for (Object r : classify(state, params.getString("brandAclassifyId")).getJSONArray("reclassifies")) {
				JSONObject item = new JSONObject();
				item.put("brandReclassifyId", ((JSONObject) r).getString("classifyId"));
				item.put("brandReclassifyNane", ((JSONObject) r).getString("classifyName"));
				list.add(item);
			}
			JSONObject data = new JSONObject();
			data.put("brandReclassifyList", list);
			return data;
		});

		// Params: version, brandAclassifyId, merchantId, terminalCode. The counters in the
		// merchant of the brands under any second-level classify of the first-level one.
		server.add("getAclassifyAllReclassifyByBrandList", (params, state) -> {
			JSONArray list = new JSONArray();
			for (Object r : classify(state, params.getString("brandAclassifyId")).getJSONArray("reclassifies")) {
				list.addAll(counters(state, null, ((JSONObject) r).getString("classifyId"), params.getString("merchantId")));
			}
			JSONObject data = new JSONObject();
			data.put("brandList", list);
			return data;
		});

		// Params: version, brandReclassifyId, terminalCode. The counters, in every merchant, of
		// the brands in a second-level classify.
		server.add("getReclassifyByBrandList", (params, state) -> {
			JSONObject data = new JSONObject();
			data.put("brandList", counters(state, null, params.getString("brandReclassifyId"), null));
			return data;
		});

		// Params: version, brandName (a part of the name, any case), merchantId and
		// brandReclassifyId ("" for any), terminalCode. One row per counter of a matching brand.
		server.add("getBrandNameByBrandList", (params, state) -> {
			String name = params.getString("brandName");
			if (name == null || name.trim().isEmpty()) {
				throw new ApiError("1001", "请输入品牌名称");
			}
			JSONObject data = new JSONObject();
			data.put("brandList", counters(state, name.trim().toLowerCase(), params.getString("brandReclassifyId"),
					params.getString("merchantId")));
			return data;
		});

		// Params: version, merchantId, brandAclassifyId, brandReclassifyId ("" for all of the
		// first-level classify), terminalCode. One row per brand with a counter in the merchant:
		// that counter, and brandNum, the brand's counters in all merchants.
		server.add("queryConditionByBrandList", (params, state) -> {
			JSONArray reclassifies = classify(state, params.getString("brandAclassifyId")).getJSONArray("reclassifies");
			JSONArray list = new JSONArray();
			for (Object r : reclassifies) {
				String reclassifyId = ((JSONObject) r).getString("classifyId");
				if (!matches(params.getString("brandReclassifyId"), reclassifyId)) {
					continue;
				}
				for (Object o : counters(state, null, reclassifyId, params.getString("merchantId"))) {
					JSONObject row = (JSONObject) o;
					if (!hasBrand(list, row.getString("brandId"))) {
						row.put("brandNum", String.valueOf(branches(state, row.getString("brandId")).size()));
						list.add(row);
					}
				}
			}
			JSONObject data = new JSONObject();
			data.put("brandList", list);
			return data;
		});

		// Params: version, brandId, terminalCode. The brand's counters (its branches) in every merchant.
		server.add("queryBrandIdByBrandList", (params, state) -> {
			if (state.find("brands", "brandId", params.getString("brandId")) == null) {
				throw new ApiError("2002", "品牌不存在");
			}
			JSONObject data = new JSONObject();
			data.put("brandList", branches(state, params.getString("brandId")));
			return data;
		});
	}

	private static JSONArray branches(ShopServer.State state, String brandId) {
		JSONArray list = new JSONArray();
		for (Object o : counters(state, null, null, null)) {
			if (brandId.equals(((JSONObject) o).getString("brandId"))) {
				list.add(o);
			}
		}
		return list;
	}

	private static boolean hasBrand(JSONArray rows, String brandId) {
		for (Object o : rows) {
			if (brandId.equals(((JSONObject) o).getString("brandId"))) {
				return true;
			}
		}
		return false;
	}

	private static JSONObject classify(ShopServer.State state, String classifyId) throws ApiError {
		JSONObject classify = state.find("classifies", "classifyId", classifyId);
		if (classify == null) {
			throw new ApiError("1002", "分类不存在");
		}
		return classify;
	}

	/** Counters of the brands matching the name part, classify and merchant (each null or "" for any). */
	static JSONArray counters(ShopServer.State state, String namePart, String reclassifyId, String merchantId) {
		JSONArray list = new JSONArray();
		for (Object c : state.list("counters")) {
			JSONObject counter = (JSONObject) c;
			JSONObject brand = state.find("brands", "brandId", counter.getString("brandId"));
			if ((namePart == null || brand.getString("brandName").toLowerCase().contains(namePart))
					&& matches(reclassifyId, brand.getString("classifyId"))
					&& matches(merchantId, counter.getString("merchantId"))) {
				JSONObject item = new JSONObject();
				item.put("brandId", brand.getString("brandId"));
				item.put("brandName", brand.getString("brandName"));
				item.put("brandImage", brand.getString("logo"));
				item.put("brandCounterAddress", counter.getString("counterAddress"));
				item.put("counterId", counter.getString("counterId"));
				item.put("merchantId", counter.getString("merchantId"));
				list.add(item);
			}
		}
		return list;
	}

	private static boolean matches(String wanted, String value) {
		return wanted == null || wanted.isEmpty() || wanted.equals(value);
	}
}
