// Shop server stand-in for runs and tests: what the cart offers besides its lines (the coupons a
// member may take, the details of the promotions the cart takes part in).
package com.velbevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

final class CartOfferEndpoints {

	private CartOfferEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: token, userId. Every coupon with couponStatus "0" (may be taken), "2" (taken) or
		// "1" (taken and used on an order).
		server.add("getUsableCoupon", (params, state) -> {
			String userId = state.requireMember(params).getString("userId");
			JSONArray coupons = new JSONArray();
			for (Object o : state.list("coupons")) {
				JSONObject coupon = (JSONObject) o;
				JSONObject taken = CouponEndpoints.memberCoupon(state, userId, coupon.getString("couponId"));
				JSONObject item = new JSONObject();
				item.put("couponId", coupon.getString("couponId"));
				item.put("couponCreatId", coupon.getString("couponCreateId"));
				item.put("couponName", coupon.getString("couponName"));
				item.put("merchantName", coupon.getString("scopeName"));
				item.put("amount", coupon.getString("amount"));
				item.put("fullval", coupon.getString("fullval"));
				item.put("useStartDate", coupon.getString("startDate"));
				item.put("useEndDate", coupon.getString("endDate"));
				item.put("couponStatus", taken == null ? "0" : taken.containsKey("orderId") ? "1" : "2");
				coupons.add(item);
			}
			JSONObject data = new JSONObject();
			data.put("couponList", coupons);
			return data;
		});
	}
}
