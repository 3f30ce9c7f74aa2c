// Shop server stand-in for runs and tests: promotions and events (let's-go events, sales lists)
// and the member's easy-buy orders.
package com.velbevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

final class PromotionEndpoints {

	private PromotionEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: token, userId, eventId (one id or several joined with ","). The promotions with
		// their tiers: mall ones (orgType "02") in xjhEventList, a merchant's ("03") in
		// merchantEventList.
		server.add("getSalespromotionDetailById", (params, state) -> {
			state.requireMember(params);
			JSONArray mall = new JSONArray();
			JSONArray merchant = new JSONArray();
			for (String eventId : String.valueOf(params.getString("eventId")).split(",")) {
				JSONObject promotion = state.find("promotions", "eventId", eventId.trim());
				if (promotion == null) {
					throw new ApiError("5001", "活动不存在");
				}
				JSONObject tier = new JSONObject();
				tier.put("seqno", "0");
				tier.put("eventId", promotion.getString("eventId"));
				tier.put("fullAmt", promotion.getString("fullAmt"));
				tier.put("fullNum", promotion.getString("fullNum"));
				tier.put("isCash", "1");
				tier.put("cashAmt", promotion.getString("reduceAmt"));
				for (String flag : new String[] { "isCoupon", "isDisc", "isFreeship", "isItg", "isSendGifts" }) {
					tier.put(flag, "0");
				}
				JSONArray tiers = new JSONArray();
				tiers.add(tier);
				JSONObject event = new JSONObject();
				for (String key : new String[] { "eventId", "eventName", "eventType", "orgType", "startDate", "endDate" }) {
					event.put(key, promotion.getString(key));
				}
				event.put("eventPrefList", tiers);
				("02".equals(promotion.getString("orgType")) ? mall : merchant).add(event);
			}
			JSONObject data = new JSONObject();
			data.put("xjhEventList", mall);
			data.put("merchantEventList", merchant);
			return data;
		});

		// Params: merchantId (empty for all), pageNo, pageSize. The let's-go events with their
		// status now: "0" running, "1" over, "2" not yet open.
		server.add("getLetsGoActivityList", (params, state) -> {
			String merchantId = params.getString("merchantId");
			JSONArray events = new JSONArray();
			for (Object o : state.list("letsGoEvents")) {
				JSONObject event = (JSONObject) o;
				JSONObject product = state.find("products", "productId", event.getString("productId"));
				if (merchantId != null && !merchantId.isEmpty() && !merchantId.equals(Catalogue.merchantIdOf(state, product))) {
					continue;
				}
				JSONObject row = new JSONObject();
				row.put("appEventId", event.getString("eventId"));
				row.put("eventGoodsId", event.getString("eventGoodsId"));
				row.put("eventAd", event.getString("eventName"));
				row.put("costPrice", product.getString("listPrice"));
				row.put("discPrice", event.getString("phasePrice"));
				row.put("eventBeginDate", event.getString("beginDate"));
				row.put("eventEndDate", event.getString("endDate"));
				row.put("eventStatus", eventStatus(event));
				row.put("flag", event.getString("flag"));
				events.add(row);
			}
			JSONObject data = new JSONObject();
			data.put("eventList", Catalogue.page(events, Catalogue.intParam(params, "pageNo", 1),
					Catalogue.intParam(params, "pageSize", 10)));
			return data;
		});

		// Params: appEventId, eventGoodsId, flag, eventStatus. One event with its goods, counter,
		// prices, dates and stock (hasStock: how many are taken).
		server.add("getLetsGoActivityDetail", (params, state) -> {
			JSONObject event = event(state, params.getString("appEventId"));
			JSONObject product = state.find("products", "productId", event.getString("productId"));
			JSONObject counter = state.find("counters", "counterId", product.getString("counterId"));
			JSONObject image = new JSONObject();
			image.put("productImage", product.getString("image"));
			JSONArray images = new JSONArray();
			images.add(image);
			JSONObject data = new JSONObject();
			data.put("eventId", event.getString("eventId"));
			data.put("eventGoodsId", event.getString("eventGoodsId"));
			data.put("goodsId", product.getString("productId"));
			data.put("eventAd", event.getString("eventName"));
			data.put("eventRules", event.getString("eventRules"));
			data.put("eventStatus", eventStatus(event));
			data.put("flag", event.getString("flag"));
			data.put("merchantId", counter.getString("merchantId"));
			data.put("counterId", counter.getString("counterId"));
			data.put("counterName", counter.getString("counterName"));
			data.put("counterAddress", counter.getString("counterAddress"));
			data.put("productName", product.getString("productName"));
			data.put("listPrice", product.getString("listPrice"));
			data.put("phasePrice", event.getString("phasePrice"));
			data.put("beginDate", event.getString("beginDate"));
			data.put("endDate", event.getString("endDate"));
			data.put("sysDate", Catalogue.now());
			data.put("stock", event.getString("stock"));
			data.put("hasStock", event.getString("soQuan"));
			data.put("productImageList", images);
			data.put("pagerImageList", images);
			data.put("productDiscList", new JSONArray());
			return data;
		});

		// Params: eventId, eventGoodsId, flag, merchantId, userId, token. The event's stock now and
		// whether the member has taken its prize; for scanned let's-go goods (letsGoGoods, by
		// eventGoodsId) how many are on offer and taken.
		server.add("getLetsGoActivityRealTimeStock", (params, state) -> {
			JSONObject goods = state.find("letsGoGoods", "eventGoodsId", params.getString("eventGoodsId"));
			if (goods != null) {
				JSONObject data = new JSONObject();
				data.put("stock", goods.getString("stock"));
				data.put("soQuan", goods.getString("soQuan"));
				return data;
			}
			JSONObject event = event(state, params.getString("eventId"));
			String userId = state.userIdFor(params.getString("token"));
			String couponId = event.getString("couponId");
			boolean taken = userId != null && couponId != null && CouponEndpoints.memberCoupon(state, userId, couponId) != null;
			JSONObject data = new JSONObject();
			data.put("stock", event.getString("stock"));
			data.put("soQuan", event.getString("soQuan"));
			data.put("isReceive", taken ? "1" : "0");
			return data;
		});

		// No params. The rules of let's-go events.
		server.add("getLetsGoActivityRegu", (params, state) -> {
			JSONObject data = new JSONObject();
			data.put("letsGoActivityRegu", state.data().getString("letsGoRules"));
			return data;
		});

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
			String date = Catalogue.now();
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
			PaymentEndpoints.unpaid(order);
			order.put("amount", easy.getString("sumPrice"));
			order.put("productList", new JSONArray());
			state.list("orders").add(order);
			JSONObject data = new JSONObject();
			data.put("payNo", easy.getString("payNo"));
			return data;
		});
	}

	/** A promotion tier's gift: isSendGifts, and the product a promotion's giftProductId names as productInfo. */
	static void gift(ShopServer.State state, JSONObject promotion, JSONObject tier) {
		JSONObject gift = state.find("products", "productId", promotion.getString("giftProductId"));
		tier.put("isSendGifts", gift == null ? "0" : "1");
		if (gift != null) {
			JSONObject info = new JSONObject();
			for (String key : new String[] { "productId", "productName", "salePrice", "listPrice" }) {
				info.put(key, gift.getString(key));
			}
			info.put("productImage", gift.getString("image"));
			info.put("imageMap", new JSONObject());
			tier.put("giftsId", gift.getString("productId"));
			tier.put(Catalogue.GOODS.equals(gift.getString("productType")) ? "productInfo" : "virProductInfo", info);
		}
	}

	private static JSONObject event(ShopServer.State state, String eventId) throws ApiError {
		JSONObject event = state.find("letsGoEvents", "eventId", eventId);
		if (event == null) {
			throw new ApiError("3001", "活动不存在");
		}
		return event;
	}

	/** "2" before the event opens, "0" while it runs, "1" once it is over. */
	private static String eventStatus(JSONObject event) {
		String now = Catalogue.now();
		if (now.compareTo(event.getString("beginDate")) < 0) {
			return "2";
		}
		return now.compareTo(event.getString("endDate")) < 0 ? "0" : "1";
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
