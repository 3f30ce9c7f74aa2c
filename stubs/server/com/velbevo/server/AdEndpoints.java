// Shop server stand-in for runs and tests: the ad endpoints (splash ad and home banners).
package com.velbevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Comparator;

final class AdEndpoints {

	private AdEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: version, merchantId, terminalCode. Seat "2" is the splash ad, the rest are
		// banners; the callers pick by seat themselves.
		server.add("getAdConfigureList", (params, state) -> {
			String merchantId = params.getString("merchantId");
			JSONArray list = new JSONArray();
			for (Object o : state.list("ads")) {
				JSONObject ad = (JSONObject) o;
				String adMerchant = ad.getString("merchantId");
				if (isEmpty(merchantId) || isEmpty(adMerchant) || merchantId.equals(adMerchant)) {
					list.add(ad.clone());
				}
			}
			list.sort(Comparator.comparingInt(o -> ((JSONObject) o).getIntValue("sort")));
			JSONObject data = new JSONObject();
			data.put("adConfigureList", list);
			return data;
		});
	}

	private static boolean isEmpty(String s) {
		return s == null || s.isEmpty();
	}
}
