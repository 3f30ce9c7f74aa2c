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
			return null;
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
}
