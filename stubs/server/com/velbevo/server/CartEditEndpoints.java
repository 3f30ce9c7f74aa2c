// Shop server stand-in for runs and tests: the cart screen's edits (quantities, deleting and adding
// lines, moving lines to the member's favourites). Lines live in carts[userId] as CartEndpoints
// reads them: {cartId, productId, quantity}.
package com.velbevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class CartEditEndpoints {

	private CartEditEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: token, userId, type ("0" more, "1" fewer), isChecked, editShopCartList
		// [{cartId, quantity}]. A quantity below 1 or above the stock is refused (errorCode 6666).
		server.add("editMemberCart", (params, state) -> {
			JSONArray lines = lines(state, params);
			for (Object o : params.getJSONArray("editShopCartList")) {
				JSONObject edit = (JSONObject) o;
				JSONObject line = line(lines, edit.getString("cartId"));
				if (line == null) {
					throw new ApiError("6666", "购物车中没有该商品");
				}
				JSONObject product = state.find("products", "productId", line.getString("productId"));
				int quantity = Catalogue.intParam(edit, "quantity", 0);
				if (quantity < 1) {
					throw new ApiError("6666", "购买数量至少为1件");
				}
				if (quantity > product.getIntValue("stock")) {
					throw new ApiError("6666", product.getString("productName") + "库存不足");
				}
				line.put("quantity", quantity);
			}
			JSONObject data = new JSONObject();
			data.put("cartSum", String.valueOf(pieces(lines)));
			return data;
		});

		// Params: token, userId, memberStowList [{productId}]: each product not yet collected
		// becomes a product collection (stowType "1") of the member.
		server.add("addMemberIncomeList", (params, state) -> {
			String userId = state.requireMember(params).getString("userId");
			JSONArray collections = state.list("collections");
			for (Object o : params.getJSONArray("memberStowList")) {
				String productId = ((JSONObject) o).getString("productId");
				if (state.find("products", "productId", productId) == null || collected(collections, userId, productId)) {
					continue;
				}
				JSONObject collection = new JSONObject();
				collection.put("incomeId", String.valueOf(Catalogue.nextId(collections, "incomeId")));
				collection.put("userId", userId);
				collection.put("stowType", "1");
				collection.put("productId", productId);
				collections.add(collection);
			}
			return null;
		});
	}

	/** The member's cart lines, created empty for a member without a cart. */
	static JSONArray lines(ShopServer.State state, JSONObject params) throws ApiError {
		String userId = state.requireMember(params).getString("userId");
		JSONObject carts = state.data().getJSONObject("carts");
		if (!carts.containsKey(userId)) {
			carts.put(userId, new JSONArray());
		}
		return carts.getJSONArray(userId);
	}

	static JSONObject line(JSONArray lines, String cartId) {
		for (Object o : lines) {
			if (((JSONObject) o).getString("cartId").equals(cartId)) {
				return (JSONObject) o;
			}
		}
		return null;
	}

	private static void add(ShopServer.State state, JSONArray lines, JSONObject wanted) throws ApiError {
		String productId = wanted.getString("productId");
		if (state.find("products", "productId", productId) == null) {
			throw new ApiError("1", "商品不存在");
		}
		int quantity = Math.max(1, Catalogue.intParam(wanted, "quantity", 1));
		for (Object o : lines) {
			JSONObject line = (JSONObject) o;
			if (productId.equals(line.getString("productId"))) {
				line.put("quantity", line.getIntValue("quantity") + quantity);
				return;
			}
		}
		JSONObject line = new JSONObject();
		line.put("cartId", String.valueOf(Catalogue.nextCartId(state)));
		line.put("productId", productId);
		line.put("quantity", quantity);
		lines.add(line);
	}

	private static int pieces(JSONArray lines) {
		int pieces = 0;
		for (Object o : lines) {
			pieces += ((JSONObject) o).getIntValue("quantity");
		}
		return pieces;
	}

	private static boolean collected(JSONArray collections, String userId, String productId) {
		for (Object o : collections) {
			JSONObject c = (JSONObject) o;
			if (userId.equals(c.getString("userId")) && "1".equals(c.getString("stowType")) && productId.equals(c.getString("productId"))) {
				return true;
			}
		}
		return false;
	}
}
