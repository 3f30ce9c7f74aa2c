// Shop server stand-in for runs and tests: the brand circle endpoints (categories, the brands'
// messages with their follows, likes and shares, the tipped goods and the members' wishes).
package com.velbevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;
import java.util.Iterator;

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

		// Params: version, token (may be empty), messageId. One message as the list gives it.
		server.add("getBrandCircleMessage", (params, state) -> {
			JSONObject message = requireMessage(state, params);
			JSONObject item = message(state, message, state.userIdFor(params.getString("token")));
			JSONObject data = new JSONObject();
			data.put("brandCircleMessage", item);
			return data;
		});

		// Params: version, token, messageId. Opening a message from the list counts a follow.
		server.add("payAttentionToBrandCircleMessage", (params, state) -> {
			JSONObject message = requireMessage(state, params);
			message.put("followNum", String.valueOf(message.getIntValue("followNum") + 1));
			JSONObject data = new JSONObject();
			data.put("followNum", message.getString("followNum"));
			return data;
		});

		// Params: version, token, messageId. A member likes a message once.
		server.add("clickOnBrandCircleMessageLike", (params, state) -> {
			String userId = state.requireMember(params).getString("userId");
			JSONObject message = requireMessage(state, params);
			if (has(state, "brandCircleLikes", userId, "messageId", message.getString("messageId"))) {
				throw new ApiError("-1", "你已点过赞，请不要重复点赞哟~");
			}
			JSONObject like = new JSONObject();
			like.put("userId", userId);
			like.put("messageId", message.getString("messageId"));
			state.list("brandCircleLikes").add(like);
			message.put("likeNum", String.valueOf(message.getIntValue("likeNum") + 1));
			JSONObject data = new JSONObject();
			data.put("likeNum", message.getString("likeNum"));
			return data;
		});

		// Params: version, messageId. Counts one share of the message.
		server.add("addBrandCircleMessageShareNum", (params, state) -> {
			JSONObject message = requireMessage(state, params);
			message.put("shareNum", String.valueOf(message.getIntValue("shareNum") + 1));
			return null;
		});

		// Params: version, token (may be empty), tipGoodsId: a tipped product, isWish the member's.
		server.add("getBrandCircleTipGoods", (params, state) -> {
			String tipGoodsId = params.getString("tipGoodsId");
			if (state.find("products", "productId", tipGoodsId) == null) {
				throw new ApiError("-1", "商品不存在");
			}
			JSONObject data = new JSONObject();
			data.put("brandCircleTipGoods", tipGoods(state, tipGoodsId, state.userIdFor(params.getString("token"))));
			return data;
		});

		// Params: version, token, tipGoodsId, opType ("1" adds to the wish list, "0" removes).
		server.add("addAndDelBrandCircleWish", (params, state) -> {
			String userId = state.requireMember(params).getString("userId");
			String tipGoodsId = params.getString("tipGoodsId");
			if (state.find("products", "productId", tipGoodsId) == null) {
				throw new ApiError("-1", "商品不存在");
			}
			boolean wished = has(state, "wishes", userId, "tipGoodsId", tipGoodsId);
			if ("1".equals(params.getString("opType"))) {
				if (wished) {
					throw new ApiError("-1", "已在心愿清单中");
				}
				JSONObject wish = new JSONObject();
				wish.put("userId", userId);
				wish.put("tipGoodsId", tipGoodsId);
				state.list("wishes").add(wish);
			} else if ("0".equals(params.getString("opType"))) {
				if (!wished) {
					throw new ApiError("-1", "不在心愿清单中");
				}
				for (Iterator<Object> it = state.list("wishes").iterator(); it.hasNext();) {
					JSONObject wish = (JSONObject) it.next();
					if (userId.equals(wish.getString("userId")) && tipGoodsId.equals(wish.getString("tipGoodsId"))) {
						it.remove();
					}
				}
			} else {
				throw new ApiError("-1", "操作类型错误");
			}
			return null;
		});

		// Params: version, token. The member's wishes, in the order added.
		server.add("getBrandCircleWishList", (params, state) -> {
			String userId = state.requireMember(params).getString("userId");
			JSONArray list = new JSONArray();
			for (Object o : state.list("wishes")) {
				JSONObject wish = (JSONObject) o;
				if (userId.equals(wish.getString("userId"))) {
					list.add(tipGoods(state, wish.getString("tipGoodsId"), userId));
				}
			}
			JSONObject data = new JSONObject();
			data.put("brandCircleWishList", list);
			return data;
		});
	}

	private static JSONObject requireMessage(ShopServer.State state, JSONObject params) throws ApiError {
		JSONObject message = state.find("brandCircleMessages", "messageId", params.getString("messageId"));
		if (message == null) {
			throw new ApiError("-1", "资讯不存在");
		}
		return message;
	}

	private static JSONObject tipGoods(ShopServer.State state, String productId, String userId) {
		JSONObject product = state.find("products", "productId", productId);
		JSONObject good = new JSONObject();
		good.put("tipGoodsId", product.getString("productId"));
		good.put("name", product.getString("productName"));
		good.put("referPrice", product.getString("salePrice"));
		good.put("isPrice", "0");
		good.put("imgPath", product.getString("image"));
		good.put("description", product.getString("productName"));
		good.put("isWish", has(state, "wishes", userId, "tipGoodsId", productId) ? "1" : "0");
		return good;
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
			goods.add(tipGoods(state, (String) id, userId));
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
