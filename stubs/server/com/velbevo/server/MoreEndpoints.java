// Shop server stand-in for runs and tests: the "more" screens' endpoints (the scanner's help text
// and the users' feedback).
package com.velbevo.server;

import com.alibaba.fastjson.JSONObject;

final class MoreEndpoints {

	private MoreEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: version, token, userId, terminalCode (all may be empty). The help text as HTML.
		server.add("getScanExplain", (params, state) -> {
			JSONObject data = new JSONObject();
			data.put("scanContent", state.data().getJSONObject("scanExplain").getString("scanContent"));
			return data;
		});

		// Params: the base params (token may be empty: a guest), content, contact. Kept as sent.
		server.add("addFeedback", (params, state) -> {
			String content = params.getString("content");
			if (content == null || content.trim().isEmpty()) {
				throw new ApiError("-1", "请输入您的意见或建议");
			}
			JSONObject feedback = new JSONObject();
			feedback.put("userId", state.userIdFor(params.getString("token")));
			feedback.put("content", content.trim());
			feedback.put("contact", params.getString("contact"));
			state.list("feedbacks").add(feedback);
			return null;
		});
	}
}
