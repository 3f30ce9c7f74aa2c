// Shop server stand-in for runs and tests: changing a cart line's specification (its SKU). The SKUs
// of a product are the products of its skuGroup, as getProductSetProperty lists them.
package com.velbevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class CartSkuEndpoints {

	private CartSkuEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: token, userId, cartId, itemId (the chosen SKU's productId), buyNum,
		// productSetPropertyList [{setPropertyName: a chosen value}]. The line takes the SKU and
		// buyNum pieces; a line already holding that SKU takes the pieces instead. Errors 6666.
		server.add("editMemberCartFormart", (params, state) -> {
			JSONArray lines = CartEditEndpoints.lines(state, params);
			JSONObject line = CartEditEndpoints.line(lines, params.getString("cartId"));
			if (line == null) {
				throw new ApiError("6666", "购物车中没有该商品");
			}
			JSONObject product = state.find("products", "productId", line.getString("productId"));
			JSONObject sku = state.find("products", "productId", params.getString("itemId"));
			String group = product.getString("skuGroup");
			if (sku == null || (group == null ? sku != product : !group.equals(sku.getString("skuGroup")))) {
				throw new ApiError("6666", "所选规格不属于该商品");
			}
			if (!sku.getBooleanValue("onShelf")) {
				throw new ApiError("6666", "该规格的商品已下架");
			}
			JSONArray chosen = params.getJSONArray("productSetPropertyList");
			for (Object o : chosen == null ? new JSONArray() : chosen) {
				if (!Catalogue.propertyMap(sku).containsValue(((JSONObject) o).getString("setPropertyName"))) {
					throw new ApiError("6666", "所选规格不存在");
				}
			}
			int quantity = Catalogue.intParam(params, "buyNum", 0);
			if (quantity < 1) {
				throw new ApiError("6666", "购买数量至少为1件");
			}
			JSONObject target = line;
			for (Object o : lines) {
				if (o != line && sku.getString("productId").equals(((JSONObject) o).getString("productId"))) {
					target = (JSONObject) o;
					quantity += target.getIntValue("quantity");
				}
			}
			if (quantity > sku.getIntValue("stock")) {
				throw new ApiError("6666", sku.getString("productName") + "库存不足");
			}
			if (target != line) {
				lines.remove(line);
			}
			target.put("productId", sku.getString("productId"));
			target.put("quantity", quantity);
			return null;
		});
	}
}
