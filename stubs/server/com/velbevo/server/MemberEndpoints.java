// Shop server stand-in for runs and tests: the member centre's endpoints (profile, points,
// collections).
package com.velbevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.Comparator;
import java.util.Map;

final class MemberEndpoints {

	private MemberEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: token, userId, version, terminalCode.
		server.add("getMemberInfo", (params, state) -> {
			JSONObject member = state.requireMember(params);
			JSONObject data = new JSONObject();
			data.put("nickName", member.getString("nickName"));
			data.put("headPic", member.getString("headPic"));
			data.put("sex", member.getString("sex"));
			data.put("userMobile", member.getString("phone"));
			return data;
		});

		// Params: token, userId, pageNumber, pageSize. The member's points and how they were got,
		// newest first.
		server.add("getMemberPoints", (params, state) -> {
			JSONObject member = state.requireMember(params);
			JSONArray records = new JSONArray();
			for (Object o : state.list("pointsRecords")) {
				JSONObject record = (JSONObject) o;
				if (member.getString("userId").equals(record.getString("userId"))) {
					JSONObject item = (JSONObject) record.clone();
					item.remove("userId");
					records.add(item);
				}
			}
			records.sort(Comparator.comparing(o -> ((JSONObject) o).getString("getPointsDate"), Comparator.reverseOrder()));
			JSONObject data = new JSONObject();
			data.put("sumPoints", String.valueOf(member.getIntValue("points")));
			data.put("pointsList", Catalogue.page(records, Catalogue.intParam(params, "pageNumber", 1),
					Catalogue.intParam(params, "pageSize", 10)));
			return data;
		});

		// Params: token, userId, stowType ("1" products, "2" virtual tickets, "3" counters),
		// pageNumber, pageSize. totalCount counts that kind, totalSum all the member's collections.
		server.add("getMemberIncome", (params, state) -> {
			JSONObject member = state.requireMember(params);
			String stowType = params.getString("stowType");
			int totalSum = 0;
			JSONArray all = new JSONArray();
			for (Object o : state.list("collections")) {
				JSONObject collection = (JSONObject) o;
				if (member.getString("userId").equals(collection.getString("userId"))) {
					totalSum++;
					if (collection.getString("stowType").equals(stowType)) {
						all.add(collection);
					}
				}
			}
			JSONArray list = new JSONArray();
			for (Object o : Catalogue.page(all, Catalogue.intParam(params, "pageNumber", 1), Catalogue.intParam(params, "pageSize", 10))) {
				JSONObject collection = (JSONObject) o;
				list.add("3".equals(stowType) ? counter(state, collection) : "2".equals(stowType)
						? ticket(state, collection) : product(state, collection));
			}
			JSONObject data = new JSONObject();
			data.put("totalCount", String.valueOf(all.size()));
			data.put("totalSum", String.valueOf(totalSum));
			data.put("3".equals(stowType) ? "counterList" : "2".equals(stowType) ? "virtualTicketList" : "incomeList", list);
			return data;
		});
	}

	private static JSONObject product(ShopServer.State state, JSONObject collection) {
		JSONObject product = state.find("products", "productId", collection.getString("productId"));
		JSONArray values = new JSONArray();
		for (Map.Entry<String, Object> entry : Catalogue.propertyMap(product).entrySet()) {
			JSONObject value = new JSONObject();
			value.put("showName", entry.getKey());
			value.put("propertyValue", entry.getValue());
			values.add(value);
		}
		JSONObject item = new JSONObject();
		item.put("incomeId", collection.getString("incomeId"));
		item.put("productId", product.getString("productId"));
		item.put("productName", product.getString("productName"));
		item.put("productImage", product.getString("image"));
		item.put("productPrice", product.getString("salePrice"));
		item.put("incomeStatus", status(product));
		item.put("isStock", product.getIntValue("stock") > 0 ? "1" : "0");
		item.put("checkedPropertyValueList", values);
		return item;
	}

	private static JSONObject ticket(ShopServer.State state, JSONObject collection) {
		JSONObject product = state.find("products", "productId", collection.getString("productId"));
		String end = product.getString("effectEndTime");
		boolean expired = end != null && LocalDate.parse(end).isBefore(LocalDate.now());
		JSONObject item = new JSONObject();
		item.put("incomeId", collection.getString("incomeId"));
		item.put("virtualTicketId", product.getString("productId"));
		item.put("virtualTicketName", product.getString("productName"));
		item.put("virtualTicketImage", product.getString("image"));
		item.put("price", product.getString("salePrice"));
		item.put("pastEnd", end == null ? "0" : "1");
		item.put("effectStartTime", product.getString("effectStartTime"));
		item.put("effectEndTime", end);
		item.put("isExpired", expired ? "已过期" : "");
		item.put("incomeStatus", expired ? "已过期" : status(product));
		return item;
	}

	private static JSONObject counter(ShopServer.State state, JSONObject collection) {
		JSONObject counter = state.find("counters", "counterId", collection.getString("counterId"));
		JSONObject item = new JSONObject();
		item.put("incomeId", collection.getString("incomeId"));
		for (String key : new String[] { "counterId", "merchantId", "counterName", "counterAddress", "counterTel", "counterBusinessTime" }) {
			item.put(key, counter.getString(key));
		}
		item.put("counterImage", counter.getString("image"));
		return item;
	}

	/** The status the collection screens show and test: off the shelf, sold out or in stock. */
	private static String status(JSONObject product) {
		if ("1".equals(Catalogue.isShelf(product))) {
			return "已下架";
		}
		return product.getIntValue("stock") > 0 ? "有货" : "已售罄";
	}
}
