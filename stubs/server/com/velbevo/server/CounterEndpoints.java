// Shop server stand-in for runs and tests: the brand merchants list, a counter's page with its
// products, and following a counter (the member's collections).
package com.velbevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;

final class CounterEndpoints {

	private CounterEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: version, token, terminalCode. The brand counters, each as a "merchant" whose
		// merchantId is the counterId (the screens pass it on as counterId).
		server.add("getBrandMerchantList", (params, state) -> {
			JSONArray list = new JSONArray();
			for (Object o : state.list("counters")) {
				JSONObject counter = (JSONObject) o;
				JSONObject item = new JSONObject();
				item.put("merchantId", counter.getString("counterId"));
				item.put("merchantName", counter.getString("counterName"));
				list.add(item);
			}
			JSONObject data = new JSONObject();
			data.put("getBrandMerchantList", list);
			return data;
		});

		// Params: version, counterId, sort, keywordsType, pageSize, pageNumber, terminalCode. A
		// counter's products, its brand logo and its mall's offers.
		server.add("getBrandMerchantRightInfo", (params, state) -> {
			JSONObject counter = counter(state, params.getString("counterId"));
			JSONArray products = products(state, counter.getString("counterId"), params);
			JSONObject logo = new JSONObject();
			logo.put("logoImage", state.find("brands", "brandId", counter.getString("brandId")).getString("logo"));
			JSONArray events = new JSONArray();
			for (Object o : state.list("promotions")) {
				JSONObject promotion = (JSONObject) o;
				String merchantId = promotion.getString("merchantId");
				if (merchantId == null || merchantId.equals(counter.getString("merchantId"))) {
					JSONObject event = new JSONObject();
					event.put("eventType", promotion.getString("eventType"));
					events.add(event);
				}
			}
			JSONObject data = new JSONObject();
			data.put("productList", Catalogue.page(products, Catalogue.intParam(params, "pageNumber", 1),
					Catalogue.intParam(params, "pageSize", 20)));
			data.put("brandMerchantList", logo);
			data.put("eventApiDtoList", events);
			return data;
		});

		// Params: version, counterId, terminalCode, userId, token (empty for a guest). isIncone and
		// incomeId tell whether the token's member follows the counter.
		server.add("getBrandMerchantCounterDetail", (params, state) -> {
			JSONObject counter = counter(state, params.getString("counterId"));
			JSONObject followed = followed(state, state.userIdFor(params.getString("token")), counter.getString("counterId"));
			JSONObject data = new JSONObject();
			for (String key : new String[] { "counterId", "merchantId", "counterName", "counterAddress", "counterTel" }) {
				data.put(key, counter.getString(key));
			}
			data.put("counterImage", counter.getString("image"));
			data.put("counterSummary", counter.getString("counterName") + ", open " + counter.getString("counterBusinessTime"));
			data.put("isBusiOrCut", "0");
			data.put("isIncone", followed == null ? "0" : "1");
			data.put("incomeId", followed == null ? "" : followed.getString("incomeId"));
			return data;
		});

		// Params: version, counterId, keywordsType ("1" price, "2" time on the shelf), sort ("1"
		// high to low / newest first, "0" the other way, else catalogue order), pageSize,
		// pageNumber (from 1), terminalCode. The counter's products on the shelf.
		server.add("getCounterProductList", (params, state) -> {
			JSONObject counter = counter(state, params.getString("counterId"));
			JSONArray all = products(state, counter.getString("counterId"), params);
			int pageNumber = Catalogue.intParam(params, "pageNumber", 1);
			int pageSize = Catalogue.intParam(params, "pageSize", 12);
			JSONObject data = new JSONObject();
			data.put("totalCount", String.valueOf(all.size()));
			data.put("totalPage", String.valueOf(Catalogue.pages(all.size(), pageSize)));
			data.put("pageNo", String.valueOf(pageNumber));
			data.put("productList", Catalogue.page(all, pageNumber, pageSize));
			return data;
		});

		// Params: token, userId, incomeType ("1" product, "2" virtual ticket, "3" counter),
		// productId, virtualTicketId, counterId, picUrl, stowName. Adds to the member's collections.
		server.add("addMemberIncome", (params, state) -> {
			JSONObject member = state.requireMember(params);
			String type = params.getString("incomeType");
			String key = "3".equals(type) ? "counterId" : "productId";
			String id = "3".equals(type) ? params.getString("counterId")
					: "2".equals(type) ? params.getString("virtualTicketId") : params.getString("productId");
			if (!"1".equals(type) && !"2".equals(type) && !"3".equals(type)) {
				throw new ApiError("2003", "收藏类型有误");
			}
			if (state.find("3".equals(type) ? "counters" : "products", key, id) == null) {
				throw new ApiError("1004", "3".equals(type) ? "商家不存在" : "商品不存在");
			}
			for (Object o : state.list("collections")) {
				JSONObject collection = (JSONObject) o;
				if (member.getString("userId").equals(collection.getString("userId"))
						&& type.equals(collection.getString("stowType")) && id.equals(collection.getString(key))) {
					throw new ApiError("1005", "已收藏");
				}
			}
			JSONObject collection = new JSONObject();
			collection.put("incomeId", String.valueOf(Catalogue.nextId(state.list("collections"), "incomeId")));
			collection.put("userId", member.getString("userId"));
			collection.put("stowType", type);
			collection.put(key, id);
			state.list("collections").add(collection);
			JSONObject data = new JSONObject();
			data.put("incomeId", collection.getString("incomeId"));
			return data;
		});

		// Params: token, userId, incomeId, incomeType. Removes one of the member's collections.
		server.add("delMemberIncome", (params, state) -> {
			JSONObject member = state.requireMember(params);
			for (Object o : state.list("collections")) {
				JSONObject collection = (JSONObject) o;
				if (member.getString("userId").equals(collection.getString("userId"))
						&& collection.getString("incomeId").equals(params.getString("incomeId"))) {
					state.list("collections").remove(collection);
					return null;
				}
			}
			throw new ApiError("1006", "收藏不存在");
		});
	}

	private static JSONObject counter(ShopServer.State state, String counterId) throws ApiError {
		JSONObject counter = state.find("counters", "counterId", counterId);
		if (counter == null) {
			throw new ApiError("1007", "商家不存在");
		}
		return counter;
	}

	/** The member's collection of the counter, or null. */
	private static JSONObject followed(ShopServer.State state, String userId, String counterId) {
		for (Object o : state.list("collections")) {
			JSONObject collection = (JSONObject) o;
			if (userId != null && userId.equals(collection.getString("userId")) && "3".equals(collection.getString("stowType"))
					&& counterId.equals(collection.getString("counterId"))) {
				return collection;
			}
		}
		return null;
	}

	/** The counter's products on the shelf, in the order keywordsType and sort ask for. */
	private static JSONArray products(ShopServer.State state, String counterId, JSONObject params) {
		JSONArray list = new JSONArray();
		for (Object o : state.list("products")) {
			JSONObject product = (JSONObject) o;
			if (counterId.equals(product.getString("counterId")) && product.getBooleanValue("onShelf")) {
				JSONObject item = new JSONObject();
				item.put("productId", product.getString("productId"));
				item.put("merchantId", Catalogue.merchantIdOf(state, product));
				item.put("productType", product.getString("productType"));
				item.put("productName", product.getString("productName"));
				item.put("salePrice", product.getString("salePrice"));
				item.put("listPrice", product.getString("listPrice"));
				item.put("productImage", product.getString("image"));
				item.put("imageMap", new JSONObject()); // no images per screen density: the screens take productImage
				list.add(item);
			}
		}
		String sort = params.getString("sort");
		if ("0".equals(sort) || "1".equals(sort)) {
			Comparator<Object> order = "1".equals(params.getString("keywordsType"))
					? Comparator.comparing(o -> Catalogue.money(((JSONObject) o).getString("salePrice")))
					: Comparator.comparingInt(o -> ((JSONObject) o).getIntValue("productId"));
			list.sort("1".equals(sort) ? order.reversed() : order);
		}
		return list;
	}
}
