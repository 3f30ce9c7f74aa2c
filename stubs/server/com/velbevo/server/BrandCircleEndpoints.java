// Shop server stand-in for runs and tests: the brand circle endpoints (categories and the
// brands' messages).
package com.velbevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;

final class BrandCircleEndpoints {

	private BrandCircleEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: version, terminalCode.
		server.add("getBrandCircleCategoryList", (params, state) -> {
			JSONArray list = new JSONArray();
			for (Object o : state.list("brandCircleCategories")) {
				list.add(((JSONObject) o).clone());
			}
			list.sort(Comparator.comparingInt(o -> ((JSONObject) o).getIntValue("sortNum")));
			JSONObject data = new JSONObject();
			data.put("brandCircleCategoryList", list);
			return data;
		});

		// Params: version, token (may be empty: a guest), categoryId ("" for all), currentPage
		// (from 1), pageSize. Newest first; isLike and isWish are the token's member's own.
		server.add("getBrandCircleMessageList", (params, state) -> {
			String userId = state.userIdFor(params.getString("token"));
			String categoryId = params.getString("categoryId");
			JSONArray all = new JSONArray();
			for (Object o : state.list("brandCircleMessages")) {
				JSONObject message = (JSONObject) o;
				if (categoryId == null || categoryId.isEmpty() || categoryId.equals(message.getString("categoryId"))) {
					all.add(message);
				}
			}
			all.sort(Comparator.comparing(o -> ((JSONObject) o).getString("releaseTime"), Comparator.reverseOrder()));
			int currentPage = Catalogue.intParam(params, "currentPage", 1);
			int pageSize = Catalogue.intParam(params, "pageSize", 10);
			JSONArray list = new JSONArray();
			for (Object o : Catalogue.page(all, currentPage, pageSize)) {
				list.add(message(state, (JSONObject) o, userId));
			}
			JSONObject data = new JSONObject();
			data.put("totalCount", String.valueOf(all.size()));
			data.put("totalPage", String.valueOf(Catalogue.pages(all.size(), pageSize)));
			data.put("currentPage", String.valueOf(currentPage));
			data.put("brandCircleMessageList", list);
			return data;
		});
	}

	private static JSONObject message(ShopServer.State state, JSONObject message, String userId) {
		JSONObject item = new JSONObject();
		for (String key : new String[] { "messageId", "theme", "description", "releaseTime", "imgPath", "isNew", "followNum", "likeNum" }) {
			item.put(key, message.getString(key));
		}
		item.put("brandImgPath", state.find("brands", "brandId", message.getString("brandId")).getString("logo"));
		item.put("isLike", has(state, "brandCircleLikes", userId, "messageId", message.getString("messageId")) ? "1" : "0");
		JSONArray goods = new JSONArray();
		for (Object id : message.getJSONArray("tipProductIds")) {
			JSONObject product = state.find("products", "productId", (String) id);
			JSONObject good = new JSONObject();
			good.put("tipGoodsId", product.getString("productId"));
			good.put("name", product.getString("productName"));
			good.put("referPrice", product.getString("salePrice"));
			good.put("isPrice", "0");
			good.put("imgPath", product.getString("image"));
			good.put("isWish", has(state, "wishes", userId, "tipGoodsId", product.getString("productId")) ? "1" : "0");
			goods.add(good);
		}
		item.put("brandCircleTipGoods", goods);
		return item;
	}

	/** Whether the member has an entry in the section whose key holds value. */
	private static boolean has(ShopServer.State state, String section, String userId, String key, String value) {
		for (Object o : state.list(section)) {
			JSONObject entry = (JSONObject) o;
			if (userId != null && userId.equals(entry.getString("userId")) && value.equals(entry.getString(key))) {
				return true;
			}
		}
		return false;
	}
}
