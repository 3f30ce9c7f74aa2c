// Shop server stand-in for runs and tests: the endpoints that only the API console
// (Detailed_interface) names: third-party login, merchant product search, specifications, related
// products, brands by merchant and counters by brand, SKUs, scan settings, picks, a floor's models,
// an event's SKUs and the cart's settlement.
package com.velbevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

final class ConsoleEndpoints {

	private ConsoleEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: thirdPartyType, thirdPartySign, thirdPartyNick, imageUrl. The member bound to the
		// account signs in; an account seen the first time becomes a new member.
		server.add("thirdPartyLogin", (params, state) -> {
			String type = params.getString("thirdPartyType");
			String sign = params.getString("thirdPartySign");
			if (empty(type) || empty(sign)) {
				throw new ApiError("1001", "第三方账号信息不完整");
			}
			JSONObject member = null;
			int userId = 10000;
			for (Object o : state.list("members")) {
				JSONObject m = (JSONObject) o;
				userId = Math.max(userId, m.getIntValue("userId"));
				if (type.equals(m.getString("thirdPartyType")) && sign.equals(m.getString("thirdPartySign"))) {
					member = m;
				}
			}
			if (member == null) {
				member = new JSONObject();
				member.put("userId", String.valueOf(userId + 1));
				member.put("thirdPartyType", type);
				member.put("thirdPartySign", sign);
				member.put("nickName", params.getString("thirdPartyNick"));
				member.put("headPic", params.getString("imageUrl"));
				member.put("points", 0);
				state.list("members").add(member);
			}
			JSONObject data = new JSONObject();
			data.put("userId", member.getString("userId"));
			data.put("token", state.issueToken(member.getString("userId")));
			return data;
		});

		// Params: merchantId, keywords, pageSize, pageNumber. The merchant's products on sale whose
		// name holds the keywords, a page of them.
		server.add("getProduct", (params, state) -> {
			String merchantId = Catalogue.merchant(state, params.getString("merchantId")).getString("merchantId");
			String keywords = params.getString("keywords") == null ? "" : params.getString("keywords");
			JSONArray found = new JSONArray();
			for (Object o : state.list("products")) {
				JSONObject product = (JSONObject) o;
				if (product.getBooleanValue("onShelf") && product.getString("productName").contains(keywords)
						&& Catalogue.merchantIdOf(state, product).equals(merchantId)) {
					found.add(row(product));
				}
			}
			int pageSize = Catalogue.intParam(params, "pageSize", 10);
			JSONObject data = new JSONObject();
			data.put("productList", Catalogue.page(found, Catalogue.intParam(params, "pageNumber", 1), pageSize));
			data.put("totalPage", String.valueOf(Catalogue.pages(found.size(), pageSize)));
			return data;
		});

		// Params: productId. The product's specifications as keyCode (name) and valueCode (value).
		server.add("getProductSpecificationsList", (params, state) -> {
			JSONObject properties = Catalogue.propertyMap(Catalogue.product(state, params.getString("productId")));
			JSONArray list = new JSONArray();
			for (String name : properties.keySet()) {
				JSONObject item = new JSONObject();
				item.put("keyCode", name);
				item.put("valueCode", properties.getString(name));
				list.add(item);
			}
			JSONObject data = new JSONObject();
			data.put("specificationsList", list);
			return data;
		});

		// Params: brandId, merchantId. The products on sale at the brand's counters (in the
		// merchant when one is given).
		server.add("getBrandPresent", (params, state) -> {
			String brandId = params.getString("brandId");
			if (state.find("brands", "brandId", brandId) == null) {
				throw new ApiError("2002", "品牌不存在");
			}
			JSONArray related = new JSONArray();
			for (Object o : state.list("products")) {
				JSONObject product = (JSONObject) o;
				JSONObject counter = state.find("counters", "counterId", product.getString("counterId"));
				if (product.getBooleanValue("onShelf") && brandId.equals(counter.getString("brandId"))
						&& (empty(params.getString("merchantId")) || params.getString("merchantId").equals(counter.getString("merchantId")))) {
					related.add(related(product));
				}
			}
			JSONObject data = new JSONObject();
			data.put("relatedProductList", related);
			return data;
		});

		// Params: productId. The product and the other products on sale at its counter; none is
		// refused.
		server.add("getProductPresent", (params, state) -> {
			JSONObject product = Catalogue.product(state, params.getString("productId"));
			JSONArray related = new JSONArray();
			for (Object o : state.list("products")) {
				JSONObject other = (JSONObject) o;
				if (other != product && other.getBooleanValue("onShelf") && other.getString("counterId").equals(product.getString("counterId"))) {
					related.add(related(other));
				}
			}
			JSONObject data = new JSONObject();
			if (related.isEmpty()) {
				throw new ApiError("2005", "暂无相关商品");
			}
			data.put("productInfo", product.getString("productName"));
			data.put("relatedProductList", related);
			return data;
		});

		// Params: merchantId, brandName, brandSortId. The brands with a counter in the merchant,
		// filtered by name and by second-level classify.
		server.add("getBrandByMerchantList", (params, state) -> {
			String merchantId = Catalogue.merchant(state, params.getString("merchantId")).getString("merchantId");
			String name = params.getString("brandName") == null ? "" : params.getString("brandName");
			String sortId = params.getString("brandSortId");
			JSONArray list = new JSONArray();
			for (Object o : state.list("brands")) {
				JSONObject brand = (JSONObject) o;
				if (brand.getString("brandName").contains(name) && (empty(sortId) || sortId.equals(brand.getString("classifyId")))
						&& !counters(state, brand.getString("brandId"), merchantId).isEmpty()) {
					JSONObject item = new JSONObject();
					item.put("brandId", brand.getString("brandId"));
					item.put("brandName", brand.getString("brandName"));
					item.put("logo", brand.getString("logo"));
					list.add(item);
				}
			}
			JSONObject data = new JSONObject();
			data.put("brandList", list);
			return data;
		});

		// Params: merchantId, brandId. The brand's counters (in the merchant when one is given).
		server.add("getBrandByCounterList", (params, state) -> {
			JSONArray counters = counters(state, params.getString("brandId"), params.getString("merchantId"));
			if (counters.isEmpty()) {
				throw new ApiError("2003", "该品牌暂无专柜");
			}
			JSONArray list = new JSONArray();
			for (Object o : counters) {
				JSONObject counter = (JSONObject) o;
				JSONObject item = new JSONObject();
				for (String key : new String[] { "counterId", "counterName", "counterAddress", "merchantId" }) {
					item.put(key, counter.getString(key));
				}
				item.put("counterImage", counter.getString("image"));
				list.add(item);
			}
			JSONObject data = new JSONObject();
			data.put("counterList", list);
			return data;
		});

		// Params: productId. The product's SKUs (the products of its SKU group) with their stock.
		server.add("getProductSkuList", (params, state) -> {
			JSONObject data = new JSONObject();
			data.put("productSkuList", skus(state, Catalogue.product(state, params.getString("productId"))));
			return data;
		});

		// No params: how long a scanned order may wait for payment, in minutes.
		server.add("getScanTime", (params, state) -> {
			JSONObject data = new JSONObject();
			data.put("scanTime", state.data().getString("scanPayMinutes"));
			return data;
		});

		// No params: the scan charges (uses and price of each).
		server.add("getScanUse", (params, state) -> {
			JSONObject data = new JSONObject();
			data.put("scanUseList", state.list("scanUses"));
			return data;
		});

		// Params: merchantId. The products on sale that the merchant's home floors feature.
		server.add("getValidPicksGoods", (params, state) -> {
			String merchantId = Catalogue.merchant(state, params.getString("merchantId")).getString("merchantId");
			JSONArray list = new JSONArray();
			for (Object o : state.list("floors")) {
				JSONObject floor = (JSONObject) o;
				JSONArray ids = floor.getJSONArray("productIds");
				for (Object id : merchantId.equals(floor.getString("merchantId")) && ids != null ? ids : new JSONArray()) {
					JSONObject product = state.find("products", "productId", (String) id);
					if (product.getBooleanValue("onShelf")) {
						list.add(row(product));
					}
				}
			}
			JSONObject data = new JSONObject();
			data.put("picksGoodsList", list);
			return data;
		});

		// Params: floorId. The floor's models, as the home page lists them.
		server.add("getModelList", (params, state) -> {
			JSONObject floor = state.find("floors", "floorId", params.getString("floorId"));
			if (floor == null) {
				throw new ApiError("2010", "楼层不存在");
			}
			JSONObject data = new JSONObject();
			data.put("modelList", HomeEndpoints.models(state, floor));
			return data;
		});

		// Params: appEventId. The event's SKU at the event's price, with what is left of its stock.
		server.add("getEventProductSkuList", (params, state) -> {
			JSONObject event = state.find("letsGoEvents", "eventId", params.getString("appEventId"));
			if (event == null) {
				throw new ApiError("3001", "活动不存在");
			}
			JSONObject sku = sku(Catalogue.product(state, event.getString("productId")));
			sku.put("eventGoodsId", event.getString("eventGoodsId"));
			sku.put("salePrice", event.getString("phasePrice"));
			sku.put("stock", String.valueOf(event.getIntValue("stock") - event.getIntValue("soQuan")));
			JSONArray list = new JSONArray();
			list.add(sku);
			JSONObject data = new JSONObject();
			data.put("eventProductSkuList", list);
			return data;
		});

		// Params: token, userId. The member's cart lines priced, with the pieces and the total.
		server.add("cartProSettlement", (params, state) -> {
			JSONArray lines = CartEditEndpoints.lines(state, params);
			if (lines.isEmpty()) {
				throw new ApiError("3002", "购物车中没有商品");
			}
			JSONArray list = new JSONArray();
			int pieces = 0;
			BigDecimal total = BigDecimal.ZERO;
			for (Object o : lines) {
				JSONObject line = (JSONObject) o;
				JSONObject item = row(state.find("products", "productId", line.getString("productId")));
				item.put("cartId", line.getString("cartId"));
				item.put("quantity", line.getString("quantity"));
				list.add(item);
				pieces += line.getIntValue("quantity");
				total = total.add(Catalogue.money(item.getString("salePrice")).multiply(new BigDecimal(line.getIntValue("quantity"))));
			}
			JSONObject data = new JSONObject();
			data.put("productList", list);
			data.put("totalNum", String.valueOf(pieces));
			data.put("totalPrice", Catalogue.money(total));
			return data;
		});
	}

	private static boolean empty(String value) {
		return value == null || value.isEmpty();
	}

	/** The brand's counters, in the merchant unless merchantId is empty. */
	private static JSONArray counters(ShopServer.State state, String brandId, String merchantId) {
		JSONArray list = new JSONArray();
		for (Object o : state.list("counters")) {
			JSONObject counter = (JSONObject) o;
			if (counter.getString("brandId").equals(brandId) && (empty(merchantId) || merchantId.equals(counter.getString("merchantId")))) {
				list.add(counter);
			}
		}
		return list;
	}

	private static JSONObject row(JSONObject product) {
		JSONObject item = new JSONObject();
		for (String key : new String[] { "productId", "productName", "listPrice", "salePrice" }) {
			item.put(key, product.getString(key));
		}
		item.put("productImage", product.getString("image"));
		return item;
	}

	private static JSONObject related(JSONObject product) {
		JSONObject item = row(product);
		item.put("relatedProductId", item.remove("productId"));
		item.put("relatedProductName", item.remove("productName"));
		return item;
	}

	/** The products of the product's SKU group (the product alone when it has none). */
	private static JSONArray skus(ShopServer.State state, JSONObject product) {
		String group = product.getString("skuGroup");
		JSONArray list = new JSONArray();
		for (Object o : state.list("products")) {
			JSONObject other = (JSONObject) o;
			if (group == null ? other == product : group.equals(other.getString("skuGroup"))) {
				list.add(sku(other));
			}
		}
		return list;
	}

	private static JSONObject sku(JSONObject product) {
		JSONObject item = row(product);
		item.put("properties", Catalogue.propertyMap(product));
		item.put("stock", String.valueOf(product.getIntValue("stock")));
		return item;
	}
}
