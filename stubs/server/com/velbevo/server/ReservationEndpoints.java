// Shop server stand-in for runs and tests: the member's table reservations.
package com.velbevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class ReservationEndpoints {

	private ReservationEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: token, userId (pageNumber, pageSize as the other lists take them). The member's
		// reservations, the latest date first, each with its counter's name.
		server.add("getMyReserveList", (params, state) -> {
			String userId = state.requireMember(params).getString("userId");
			JSONArray mine = new JSONArray();
			for (Object o : state.list("reservations")) {
				JSONObject reserve = (JSONObject) o;
				if (userId.equals(reserve.getString("userId"))) {
					JSONObject row = (JSONObject) reserve.clone();
					row.remove("userId");
					row.put("counterName", state.find("counters", "counterId", reserve.getString("counterId")).getString("counterName"));
					mine.add(row);
				}
			}
			mine.sort((a, b) -> ((JSONObject) b).getString("reserveDate").compareTo(((JSONObject) a).getString("reserveDate")));
			JSONObject data = new JSONObject();
			data.put("reserveList", Catalogue.page(mine, Catalogue.intParam(params, "pageNumber", 1),
					Catalogue.intParam(params, "pageSize", 10)));
			return data;
		});
	}
}
