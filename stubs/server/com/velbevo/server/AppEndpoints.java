// Shop server stand-in for runs and tests: the app's own endpoints (the update check).
package com.velbevo.server;

import com.alibaba.fastjson.JSONObject;

final class AppEndpoints {

	private AppEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: version (the app's version name), terminalCode, versionType ("1" Android). The
		// newest version of that type; newVersion is "" when the app's version is not older.
		server.add("getVersion", (params, state) -> {
			JSONObject newest = state.find("versions", "versionType", params.getString("versionType"));
			if (newest == null) {
				throw new ApiError("6666", "no version for type " + params.getString("versionType"));
			}
			JSONObject data = (JSONObject) newest.clone();
			data.remove("versionType");
			if (compare(params.getString("version"), newest.getString("newVersion")) >= 0) {
				data.put("newVersion", "");
			}
			return data;
		});
	}

	/** Compares dotted version names part by part as numbers; a missing part counts as 0. */
	private static int compare(String a, String b) {
		String[] as = a == null || a.isEmpty() ? new String[0] : a.split("\\.");
		String[] bs = b.split("\\.");
		for (int i = 0; i < Math.max(as.length, bs.length); i++) {
			int x = i < as.length ? number(as[i]) : 0;
			int y = i < bs.length ? number(bs[i]) : 0;
			if (x != y) {
				return Integer.compare(x, y);
			}
		}
		return 0;
	}

	/** The digits of a version part as a number ("0" when it has none). */
	private static int number(String part) {
		String digits = part.replaceAll("[^0-9]", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}
}
