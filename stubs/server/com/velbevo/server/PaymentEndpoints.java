// Shop server stand-in for runs and tests: the payment endpoints (the cashier's channels and amount,
// the e-card login and e-card payment of a pay number's orders, the let's-go event coupon).
package com.velbevo.server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

final class PaymentEndpoints {

	/** orderStatus, busiStatus and payStatus of an order waiting for payment, and of a paid one (waiting to leave the store). */
	static final String UNPAID_ORDER = "2";
	static final String PAID_ORDER = "1";
	static final String UNPAID_BUSI = "1";
	static final String PAID_BUSI = "4";
	static final String UNPAID = "0";
	static final String PAID = "1";

	private PaymentEndpoints() {
	}

	/** Marks a new order as waiting for payment, as the seed's unpaid orders are. */
	static void unpaid(JSONObject order) {
		order.put("orderStatus", UNPAID_ORDER);
		order.put("busiStatus", UNPAID_BUSI);
		order.put("payStatus", UNPAID);
	}

	static void register(ShopServer server) {
		// Params: paymentName, isShow, status, payTypeId (each filters when not empty). The
		// methods shown to members ("isShow" "1") and in service ("status" "1").
		server.add("getPaymentChannel", (params, state) -> {
			JSONArray methods = new JSONArray();
			for (Object o : state.list("payMethods")) {
				JSONObject method = (JSONObject) o;
				if (matches(params, method, "paymentName") && matches(params, method, "payTypeId")
						&& "1".equals(method.getString("isShow")) && "1".equals(method.getString("status"))) {
					methods.add(method);
				}
			}
			JSONObject data = new JSONObject();
			data.put("payMethodList", methods);
			return data;
		});

		// Params: payNo. What the pay number's orders still cost, what e-cards paid of them, and
		// the orders.
		server.add("getPaymentChannelOrder", (params, state) -> {
			String payNo = params.getString("payNo");
			List<JSONObject> orders = orders(state, payNo);
			if (orders.isEmpty()) {
				throw new ApiError("2001", "支付单不存在");
			}
			BigDecimal payable = BigDecimal.ZERO;
			BigDecimal ecard = BigDecimal.ZERO;
			JSONArray ids = new JSONArray();
			for (JSONObject order : orders) {
				if (!PAID.equals(order.getString("payStatus"))) {
					payable = payable.add(Catalogue.money(order.getString("amount")));
				}
				ecard = ecard.add(Catalogue.money(order.getString("ecatoonPayAmt")));
				JSONObject id = new JSONObject();
				id.put("orderId", order.getString("orderId"));
				ids.add(id);
			}
			JSONObject record = new JSONObject();
			record.put("payNo", payNo);
			record.put("customerId", orders.get(0).getString("userId"));
			record.put("payStatus", payable.signum() == 0 ? PAID : UNPAID);
			record.put("payableAmt", Catalogue.money(payable));
			JSONObject data = new JSONObject();
			data.put("payAbleAmt", Catalogue.money(payable));
			data.put("ecatoonPayAmt", Catalogue.money(ecard));
			data.put("orderIdList", ids);
			data.put("payOrderRecodeDto", record);
			return data;
		});

		// Params: token, userId, ECartoonNo, ECartoonPwd (the balance screen spells them
		// eCartoonNo, eCartoonPwd). The card's balance and status ("A" active) once number and
		// password match.
		server.add("queryMyECartoonBalance", (params, state) -> {
			state.requireMember(params);
			boolean lower = params.containsKey("eCartoonNo");
			JSONObject card = card(state, params.getString(lower ? "eCartoonNo" : "ECartoonNo"),
					params.getString(lower ? "eCartoonPwd" : "ECartoonPwd"));
			JSONObject info = new JSONObject();
			info.put("eCartoonNo", card.getString("cardNo"));
			info.put("eCartoonBalance", card.getString("balance"));
			info.put("eCartoonStatus", "A");
			JSONArray list = new JSONArray();
			list.add(info);
			JSONObject data = new JSONObject();
			data.put("eCartoonInfoList", list);
			return data;
		});

		// Params: token, userId, payNo, payMethodId, isQingSong, cardList (the app's
		// [{cardNo, cardPin, ...}] with quotes written as &quot;). The cards pay the member's unpaid
		// orders of the pay number in full, in card order; the orders become paid.
		server.add("payEcartoon", (params, state) -> {
			String userId = state.requireMember(params).getString("userId");
			List<JSONObject> unpaid = new ArrayList<>();
			for (JSONObject order : orders(state, params.getString("payNo"))) {
				if (userId.equals(order.getString("userId")) && !PAID.equals(order.getString("payStatus"))) {
					unpaid.add(order);
				}
			}
			if (unpaid.isEmpty()) {
				throw new ApiError("2002", "没有待支付的订单");
			}
			JSONArray given = JSON.parseArray(params.getString("cardList").replace("&quot;", "\""));
			List<JSONObject> cards = new ArrayList<>();
			BigDecimal balance = BigDecimal.ZERO;
			for (Object o : given) {
				JSONObject card = card(state, ((JSONObject) o).getString("cardNo"), ((JSONObject) o).getString("cardPin"));
				cards.add(card);
				balance = balance.add(Catalogue.money(card.getString("balance")));
			}
			BigDecimal payable = BigDecimal.ZERO;
			for (JSONObject order : unpaid) {
				payable = payable.add(Catalogue.money(order.getString("amount")));
			}
			if (balance.compareTo(payable) < 0) {
				throw new ApiError("2003", "e卡通余额不足，还差" + Catalogue.money(payable.subtract(balance)) + "元");
			}
			BigDecimal left = payable;
			for (JSONObject card : cards) {
				BigDecimal taken = left.min(Catalogue.money(card.getString("balance")));
				card.put("balance", Catalogue.money(Catalogue.money(card.getString("balance")).subtract(taken)));
				left = left.subtract(taken);
			}
			for (JSONObject order : unpaid) {
				order.put("payStatus", PAID);
				order.put("orderStatus", PAID_ORDER);
				if (UNPAID_BUSI.equals(order.getString("busiStatus"))) {
					order.put("busiStatus", PAID_BUSI);
				}
				order.put("paymentMode", "e卡通支付");
				order.put("ecatoonPayAmt", order.getString("amount"));
				OrderEndpoints.issueTickets(state, order);
			}
			return null;
		});

		// Params: masterEventId, userId, phone. The member takes the let's-go event's coupon, once,
		// while the event has coupons left (soQuan taken of stock).
		server.add("editLetsGoActivityIppSoQuan", (params, state) -> {
			JSONObject member = state.find("members", "userId", params.getString("userId"));
			JSONObject event = state.find("letsGoEvents", "eventId", params.getString("masterEventId"));
			if (member == null || event == null) {
				throw new ApiError("3001", "活动不存在");
			}
			String couponId = event.getString("couponId");
			if (CouponEndpoints.memberCoupon(state, member.getString("userId"), couponId) != null) {
				throw new ApiError("3002", "您已领取过该优惠券");
			}
			if (event.getIntValue("soQuan") >= event.getIntValue("stock")) {
				throw new ApiError("3003", "奖品已被领完");
			}
			event.put("soQuan", event.getIntValue("soQuan") + 1);
			JSONObject taken = new JSONObject();
			taken.put("userId", member.getString("userId"));
			taken.put("couponId", couponId);
			taken.put("couponNum", "VG" + couponId + member.getString("userId"));
			taken.put("phone", params.getString("phone"));
			state.list("memberCoupons").add(taken);
			return null;
		});
	}

	private static boolean matches(JSONObject params, JSONObject method, String key) {
		String wanted = params.getString(key);
		return wanted == null || wanted.isEmpty() || wanted.equals(method.getString(key));
	}

	/** The orders of a pay number. */
	private static List<JSONObject> orders(ShopServer.State state, String payNo) {
		List<JSONObject> orders = new ArrayList<>();
		for (Object o : state.list("orders")) {
			JSONObject order = (JSONObject) o;
			if (payNo != null && payNo.equals(order.getString("payNo"))) {
				orders.add(order);
			}
		}
		return orders;
	}

	/** The e-card of a number whose password matches; ApiError otherwise. */
	private static JSONObject card(ShopServer.State state, String cardNo, String password) throws ApiError {
		JSONObject card = state.find("ecardAccounts", "cardNo", cardNo);
		if (card == null || !card.getString("password").equals(password)) {
			throw new ApiError("2004", "e卡通卡号或密码错误");
		}
		return card;
	}
}
