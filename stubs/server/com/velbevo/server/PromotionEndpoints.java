// Shop server stand-in for runs and tests: promotions and events (let's-go events, sales lists)
// and the member's easy-buy orders.
package com.velbevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

final class PromotionEndpoints {

	private PromotionEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: token, userId, pageNumber, pageSize. The member's easy-buy orders, newest first.
		server.add("getMyEasyPurchase", (params, state) -> {
			String userId = state.requireMember(params).getString("userId");
			JSONArray mine = new JSONArray();
			JSONArray all = state.list("easyPurchases");
			for (int i = all.size() - 1; i >= 0; i--) {
				JSONObject easy = all.getJSONObject(i);
				if (userId.equals(easy.getString("userId"))) {
					mine.add(easyRow(state, easy));
				}
			}
			JSONObject data = new JSONObject();
			data.put("easyPurchaseList", Catalogue.page(mine, Catalogue.intParam(params, "pageNumber", 1),
					Catalogue.intParam(params, "pageSize", 10)));
			return data;
		});

		// Params: token, userId, easyId. Removes one of the member's easy-buy orders.
		server.add("delMyEasyPurchaseOrder", (params, state) -> {
			String userId = state.requireMember(params).getString("userId");
			JSONObject easy = state.find("easyPurchases", "easyId", params.getString("easyId"));
			if (easy == null || !userId.equals(easy.getString("userId"))) {
				throw new ApiError("4001", "订单不存在");
			}
			state.list("easyPurchases").remove(easy);
			return null;
		});

		// Params: token, userId, merchantId, counterId, paymentAmount. An unpaid easy-buy order of
		// the amount at the counter, with an order of the same pay number for the cashier.
		server.add("createEasyBuyOrder", (params, state) -> {
			String userId = state.requireMember(params).getString("userId");
			JSONObject counter = state.find("counters", "counterId", params.getString("counterId"));
			if (counter == null) {
				throw new ApiError("4002", "店铺不存在");
			}
			BigDecimal amount;
			try {
				amount = Catalogue.money(params.getString("paymentAmount"));
			} catch (NumberFormatException e) {
				amount = BigDecimal.ZERO;
			}
			if (amount.signum() <= 0) {
				throw new ApiError("4003", "请输入正确的金额");
			}
			int next = 40001 + state.list("easyPurchases").size() + state.list("orders").size();
			String date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			JSONObject easy = new JSONObject();
			easy.put("easyId", String.valueOf(next));
			easy.put("userId", userId);
			easy.put("serialNo", "QS" + next);
			easy.put("payNo", "PQ" + next);
			easy.put("createDate", date);
			easy.put("counterId", counter.getString("counterId"));
			easy.put("orderStatus", "0");
			easy.put("sumPrice", Catalogue.money(amount));
			state.list("easyPurchases").add(easy);
			JSONObject order = new JSONObject();
			order.put("orderId", String.valueOf(next));
			order.put("orderNo", "Q" + next);
			order.put("payNo", easy.getString("payNo"));
			order.put("userId", userId);
			order.put("merchantId", counter.getString("merchantId"));
			order.put("productType", Catalogue.GOODS);
			order.put("orderDate", date);
			order.put("orderStatus", "0");
			order.put("payStatus", "0");
			order.put("amount", easy.getString("sumPrice"));
			order.put("productList", new JSONArray());
			state.list("orders").add(order);
			JSONObject data = new JSONObject();
			data.put("payNo", easy.getString("payNo"));
			return data;
		});
	}

	/** An easy-buy order as the app's list shows it, with its counter and mall. */
	private static JSONObject easyRow(ShopServer.State state, JSONObject easy) {
		JSONObject counter = state.find("counters", "counterId", easy.getString("counterId"));
		JSONObject row = (JSONObject) easy.clone();
		row.remove("userId");
		row.put("counterName", counter.getString("counterName"));
		row.put("counterImage", counter.getString("image"));
		row.put("merchantName", state.find("merchants", "merchantId", counter.getString("merchantId")).getString("merchantName"));
		return row;
	}
}
