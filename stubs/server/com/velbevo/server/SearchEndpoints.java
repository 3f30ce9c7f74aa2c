// Shop server stand-in for runs and tests: the search screen's suggestions (associationSearch),
// goods or brands whose names hold the words typed.
package com.velbevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class SearchEndpoints {

	private SearchEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: version, terminalCode, searchType ("01" goods, "02" brands), keywords (a part of
		// the name, any case). The screen reads no field of the reply: the rows are named as the
		// catalogue names them, productList for goods on sale, brandList for brands.
		server.add("associationSearch", (params, state) -> {
			String keywords = params.getString("keywords");
			if (keywords == null || keywords.trim().isEmpty()) {
				throw new ApiError("1001", "请输入搜索关键字");
			}
			String part = keywords.trim().toLowerCase();
			JSONObject data = new JSONObject();
			if ("02".equals(params.getString("searchType"))) {
				data.put("brandList", named(state.list("brands"), "brandId", "brandName", part));
			} else if ("01".equals(params.getString("searchType"))) {
				JSONArray onSale = new JSONArray();
				for (Object o : state.list("products")) {
					if (((JSONObject) o).getBooleanValue("onShelf")) {
						onSale.add(o);
					}
				}
				data.put("productList", named(onSale, "productId", "productName", part));
			} else {
				throw new ApiError("1002", "搜索类型不存在");
			}
			return data;
		});
	}

	/** Id and name of each item whose name holds the part (lower case). */
	private static JSONArray named(JSONArray items, String idKey, String nameKey, String part) {
		JSONArray list = new JSONArray();
		for (Object o : items) {
			JSONObject item = (JSONObject) o;
			if (item.getString(nameKey).toLowerCase().contains(part)) {
				JSONObject row = new JSONObject();
				row.put(idKey, item.getString(idKey));
				row.put(nameKey, item.getString(nameKey));
				list.add(row);
			}
		}
		return list;
	}
}
