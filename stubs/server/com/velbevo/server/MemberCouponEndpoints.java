// Shop server stand-in for runs and tests: the member's coupons by state and the coupons still
// open to taking (CouponEndpoints takes them).
package com.velbevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;

final class MemberCouponEndpoints {

	private MemberCouponEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: token, userId, couponType ("1" unused, "2" used, "3" expired), pageNumber,
		// pageSize. A used coupon counts as used even when it has expired since.
		server.add("getMemberCoupon", (params, state) -> {
			String userId = state.requireMember(params).getString("userId");
			String couponType = params.getString("couponType");
			JSONArray all = new JSONArray();
			for (Object o : state.list("memberCoupons")) {
				JSONObject taken = (JSONObject) o;
				JSONObject coupon = state.find("coupons", "couponId", taken.getString("couponId"));
				if (!userId.equals(taken.getString("userId")) || coupon == null) {
					continue;
				}
				String type = taken.getBooleanValue("used") ? "2" : expired(coupon) ? "3" : "1";
				if (type.equals(couponType)) {
					JSONObject item = item(coupon);
					item.put("couponNum", taken.getString("couponNum"));
					all.add(item);
				}
			}
			JSONObject data = new JSONObject();
			data.put("memberCouponList", Catalogue.page(all, Catalogue.intParam(params, "pageNumber", 1),
					Catalogue.intParam(params, "pageSize", 10)));
			return data;
		});

		// Params: token, userId, pageNumber, pageSize. The coupons that have not expired; isGet "1"
		// and the member's coupon number for those the member has taken.
		server.add("getMemberMoreCoupon", (params, state) -> {
			String userId = state.requireMember(params).getString("userId");
			JSONArray all = new JSONArray();
			for (Object o : state.list("coupons")) {
				JSONObject coupon = (JSONObject) o;
				if (!expired(coupon)) {
					JSONObject item = item(coupon);
					item.put("couponId", coupon.getString("couponId"));
					item.put("couponCreateId", coupon.getString("couponCreateId"));
					JSONObject taken = CouponEndpoints.memberCoupon(state, userId, coupon.getString("couponId"));
					item.put("isGet", taken == null ? "0" : "1");
					item.put("couponNum", taken == null ? "" : taken.getString("couponNum"));
					all.add(item);
				}
			}
			JSONObject data = new JSONObject();
			data.put("memberCouponList", Catalogue.page(all, Catalogue.intParam(params, "pageNumber", 1),
					Catalogue.intParam(params, "pageSize", 10)));
			return data;
		});
	}

	private static boolean expired(JSONObject coupon) {
		return LocalDate.parse(coupon.getString("endDate")).isBefore(LocalDate.now());
	}

	private static JSONObject item(JSONObject coupon) {
		JSONObject item = new JSONObject();
		for (String key : new String[] { "couponName", "scopeName", "startDate", "endDate" }) {
			item.put(key, coupon.getString(key));
		}
		return item;
	}
}
