// Shop server stand-in for runs and tests: the member's e-cards in the wallet (the card accounts
// themselves, with password and balance, are PaymentEndpoints' ecardAccounts).
package com.velbevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

final class EcardEndpoints {

	private EcardEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: token, userId. The numbers of the e-cards the member holds.
		server.add("queryEcartoonAccountList", (params, state) -> {
			String userId = state.requireMember(params).getString("userId");
			JSONArray list = new JSONArray();
			for (Object o : state.list("ecardAccounts")) {
				JSONObject card = (JSONObject) o;
				if (userId.equals(card.getString("userId"))) {
					JSONObject info = new JSONObject();
					info.put("eCartoonNo", card.getString("cardNo"));
					list.add(info);
				}
			}
			JSONObject data = new JSONObject();
			data.put("eCartoonInfoList", list);
			return data;
		});

		// Params: token, userId, eCartoonNo, eCartoonPwd, isBound ("1"). The card becomes the
		// member's when its password matches and no member holds it yet.
		server.add("commonCardBinding", (params, state) -> {
			String userId = state.requireMember(params).getString("userId");
			JSONObject card = state.find("ecardAccounts", "cardNo", params.getString("eCartoonNo"));
			if (card == null || !card.getString("password").equals(params.getString("eCartoonPwd"))) {
				throw new ApiError("2004", "e卡通卡号或密码错误");
			}
			String holder = card.getString("userId");
			if (holder != null && !holder.isEmpty()) {
				throw new ApiError("3005", userId.equals(holder) ? "此卡已绑定" : "此卡已被其他会员绑定");
			}
			card.put("userId", userId);
			return null;
		});

		// Params: token, userId, eCartoonNo and eCartoonPwd (the card paying out), turnOutMoney,
		// goCartNo (the card paid into). The amount moves when the password matches and the
		// balance covers it.
		server.add("eCartoonTransfers", (params, state) -> {
			state.requireMember(params);
			JSONObject from = state.find("ecardAccounts", "cardNo", params.getString("eCartoonNo"));
			if (from == null || !from.getString("password").equals(params.getString("eCartoonPwd"))) {
				throw new ApiError("2004", "e卡通卡号或密码错误");
			}
			JSONObject to = state.find("ecardAccounts", "cardNo", params.getString("goCartNo"));
			if (to == null || to == from) {
				throw new ApiError("3001", "转入卡号不存在");
			}
			BigDecimal amount = Catalogue.money(params.getString("turnOutMoney"));
			if (amount.signum() <= 0) {
				throw new ApiError("3002", "转出金额必须大于0");
			}
			BigDecimal balance = Catalogue.money(from.getString("balance"));
			if (balance.compareTo(amount) < 0) {
				throw new ApiError("3003", "e卡通余额不足");
			}
			from.put("balance", Catalogue.money(balance.subtract(amount)));
			to.put("balance", Catalogue.money(Catalogue.money(to.getString("balance")).add(amount)));
			record(state, from.getString("cardNo"), "转出", amount.negate());
			record(state, to.getString("cardNo"), "转入", amount);
			return null;
		});

		// Params: token, userId, eCartoonNo, eCartoonPwd, startDate and endDate (yyyyMMdd, both
		// days included), pageNumber, pageSize. The card's transactions in that time, newest first.
		server.add("getECartoonTcansactionDetails", (params, state) -> {
			state.requireMember(params);
			JSONObject card = state.find("ecardAccounts", "cardNo", params.getString("eCartoonNo"));
			if (card == null || !card.getString("password").equals(params.getString("eCartoonPwd"))) {
				throw new ApiError("2004", "e卡通卡号或密码错误");
			}
			String start = params.getString("startDate");
			String end = params.getString("endDate");
			JSONArray all = new JSONArray();
			for (Object o : state.list("ecardTransactions")) {
				JSONObject deal = (JSONObject) o;
				String day = deal.getString("transactionDate").substring(0, 10).replace("-", "");
				if (card.getString("cardNo").equals(deal.getString("cardNo")) && day.compareTo(start) >= 0 && day.compareTo(end) <= 0) {
					JSONObject item = (JSONObject) deal.clone();
					item.remove("cardNo");
					all.add(0, item);
				}
			}
			JSONObject data = new JSONObject();
			data.put("eCartoonTcansactionDetailsList", Catalogue.page(all, Catalogue.intParam(params, "pageNumber", 1),
					Catalogue.intParam(params, "pageSize", 10)));
			return data;
		});

		// Params: token, userId, cardNo, amount. A top-up order of the card (productType "03"),
		// unpaid, for the cashier (PaymentEndpoints) to take by its payNo.
		server.add("rechargeEcartoon", (params, state) -> {
			String userId = state.requireMember(params).getString("userId");
			if (state.find("ecardAccounts", "cardNo", params.getString("cardNo")) == null) {
				throw new ApiError("3001", "e卡通卡号不存在");
			}
			BigDecimal amount = Catalogue.money(params.getString("amount"));
			if (amount.signum() <= 0) {
				throw new ApiError("3002", "充值金额必须大于0");
			}
			int orderId = 0;
			for (Object o : state.list("orders")) {
				orderId = Math.max(orderId, Integer.parseInt(((JSONObject) o).getString("orderId")));
			}
			JSONObject order = new JSONObject();
			order.put("orderId", String.valueOf(orderId + 1));
			order.put("orderNo", "R" + (orderId + 1));
			order.put("payNo", "PR" + (orderId + 1));
			order.put("userId", userId);
			order.put("productType", "03");
			order.put("cardNo", params.getString("cardNo"));
			order.put("orderDate", Catalogue.now());
			PaymentEndpoints.unpaid(order);
			order.put("amount", Catalogue.money(amount));
			order.put("productList", new JSONArray());
			state.list("orders").add(order);
			JSONObject data = new JSONObject();
			data.put("orderId", order.getString("orderId"));
			data.put("payNo", order.getString("payNo"));
			return data;
		});

		// Params: token, userId, eCartoonNo, oldECartoonPwd, newECartoonPwd (six or more
		// characters).
		server.add("editECartoonPwd", (params, state) -> {
			state.requireMember(params);
			JSONObject card = state.find("ecardAccounts", "cardNo", params.getString("eCartoonNo"));
			if (card == null || !card.getString("password").equals(params.getString("oldECartoonPwd"))) {
				throw new ApiError("2004", "e卡通卡号或密码错误");
			}
			String password = params.getString("newECartoonPwd");
			if (password == null || password.length() < 6) {
				throw new ApiError("3004", "新密码不能少于6位");
			}
			card.put("password", password);
			return null;
		});
	}

	/** Keeps a transaction of a card (amount signed: paid out below zero) with a serial number. */
	private static void record(ShopServer.State state, String cardNo, String type, BigDecimal amount) {
		JSONArray deals = state.list("ecardTransactions");
		JSONObject deal = new JSONObject();
		deal.put("cardNo", cardNo);
		deal.put("transactionDate", Catalogue.now());
		deal.put("transactionSerialNo", String.format("EC%08d", deals.size() + 1));
		deal.put("transactionType", type);
		deal.put("amount", Catalogue.money(amount));
		deals.add(deal);
	}
}
