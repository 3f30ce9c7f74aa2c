// Shop server stand-in for runs and tests: the brand classification endpoints.
package com.velbevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class BrandEndpoints {

	private BrandEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: version, terminalCode. The classify tree: first-level classifies with their
		// second-level ones.
		server.add("getBrandSortList", (params, state) -> {
			JSONArray list = new JSONArray();
			for (Object o : state.list("classifies")) {
				JSONObject classify = (JSONObject) o;
				JSONArray reclassifies = new JSONArray();
				for (Object r : classify.getJSONArray("reclassifies")) {
					JSONObject reclassify = (JSONObject) r;
					JSONObject item = new JSONObject();
					item.put("brandReclassifyId", reclassify.getString("classifyId"));
					item.put("brandReclassifyNane", reclassify.getString("classifyName"));
					reclassifies.add(item);
				}
				JSONObject item = new JSONObject();
				item.put("brandAclassifyId", classify.getString("classifyId"));
				item.put("brandAclassifyName", classify.getString("classifyName"));
				item.put("brandReclassifyList", reclassifies);
				list.add(item);
			}
			JSONObject data = new JSONObject();
			data.put("brandAclassifyList", list);
			return data;
		});
	}
}
