// Shop server stand-in for runs and tests: the app's own endpoints (the update check) and the
// download of a version's install package.
package com.velbevo.server;

import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.net.URI;
import java.nio.charset.StandardCharsets;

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

	/**
	 * GET of a version's versionUrlAddress path: its install package (the version's name and notes
	 * repeated to 64 KiB); 404 for a path no version names.
	 */
	static void download(HttpExchange exchange, ShopServer.State state) throws IOException {
		String path = exchange.getRequestURI().getPath();
		JSONObject version = null;
		for (Object o : state.list("versions")) {
			String address = ((JSONObject) o).getString("versionUrlAddress");
			if (address != null && path.equals(URI.create(address).getPath())) {
				version = (JSONObject) o;
			}
		}
		byte[] bytes = new byte[0];
		if (version != null) {
			byte[] unit = ("velbevo " + version.getString("newVersion") + " " + version.getString("versionDes") + "\n")
					.getBytes(StandardCharsets.UTF_8);
			bytes = new byte[64 * 1024];
			for (int i = 0; i < bytes.length; i++) {
				bytes[i] = unit[i % unit.length];
			}
		}
		exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		exchange.sendResponseHeaders(version == null ? 404 : 200, version == null ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
