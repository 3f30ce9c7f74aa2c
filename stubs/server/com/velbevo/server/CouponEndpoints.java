// Shop server stand-in for runs and tests: the coupon endpoints (taking coupons).
package com.velbevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

final class CouponEndpoints {

	private CouponEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: token, userId, couponIds [{couponId: couponCreateId}, ...] (the product page sends
		// plain couponIds). Each coupon is taken once per member, who gets a coupon number for it.
		server.add("receiveSpecials", (params, state) -> {
			JSONObject member = state.requireMember(params);
			JSONArray ids = params.getJSONArray("couponIds");
			if (ids == null || ids.isEmpty()) {
				throw new ApiError("1001", "请选择优惠券");
			}
			for (Object o : ids) {
				JSONObject byId = o instanceof JSONObject ? (JSONObject) o : new JSONObject();
				if (!(o instanceof JSONObject)) {
					JSONObject coupon = state.find("coupons", "couponId", String.valueOf(o));
					byId.put(String.valueOf(o), coupon == null ? null : coupon.getString("couponCreateId"));
				}
				for (Map.Entry<String, Object> id : byId.entrySet()) {
					JSONObject coupon = state.find("coupons", "couponId", id.getKey());
					if (coupon == null || !String.valueOf(id.getValue()).equals(coupon.getString("couponCreateId"))) {
						throw new ApiError("1002", "优惠券不存在");
					}
					if (memberCoupon(state, member.getString("userId"), id.getKey()) != null) {
						throw new ApiError("3002", "您已领取过该优惠券");
					}
					JSONObject taken = new JSONObject();
					taken.put("userId", member.getString("userId"));
					taken.put("couponId", id.getKey());
					taken.put("couponNum", "VG" + id.getKey() + member.getString("userId"));
					state.list("memberCoupons").add(taken);
				}
			}
			return null;
		});
	}

	/** The member's copy of a coupon, or null when the member has not taken it. */
	static JSONObject memberCoupon(ShopServer.State state, String userId, String couponId) {
		for (Object o : state.list("memberCoupons")) {
			JSONObject taken = (JSONObject) o;
			if (userId.equals(taken.getString("userId")) && couponId.equals(taken.getString("couponId"))) {
				return taken;
			}
		}
		return null;
	}
}
