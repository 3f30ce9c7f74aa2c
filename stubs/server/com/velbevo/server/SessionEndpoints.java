// Shop server stand-in for runs and tests: the login session endpoints (token check, logout).
package com.velbevo.server;

import com.alibaba.fastjson.JSONObject;

final class SessionEndpoints {

	private SessionEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: userId, token. status "1": the token is the member's live session; "2": the
		// member is logged in with another token (elsewhere); "0": the member has no session.
		server.add("seachToken", (params, state) -> {
			String userId = params.getString("userId");
			String status;
			if (userId != null && userId.equals(state.userIdFor(params.getString("token")))) {
				status = "1";
			} else if (state.hasToken(userId)) {
				status = "2";
			} else {
				status = "0";
			}
			JSONObject data = new JSONObject();
			data.put("status", status);
			return data;
		});

		// Params: version, terminalCode, token, loginIpAddress, loginAddress, UUID, userId. Ends the
		// token's session; without a live one it answers -100 (a guest has nothing to end).
		server.add("logout", (params, state) -> {
			state.requireMember(params);
			state.dropToken(params.getString("token"));
			return null;
		});
	}
}
