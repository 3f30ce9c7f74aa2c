// Shop server stand-in for runs and tests: removing one of the member's collections (products,
// virtual tickets, counters); MemberEndpoints lists them.
package com.velbevo.server;

import com.alibaba.fastjson.JSONObject;

final class CollectionEndpoints {

	private CollectionEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: token, userId, incomeId. Only the member's own collection can be removed.
		server.add("delMemberIncome", (params, state) -> {
			String userId = state.requireMember(params).getString("userId");
			JSONObject collection = state.find("collections", "incomeId", params.getString("incomeId"));
			if (collection == null || !userId.equals(collection.getString("userId"))) {
				throw new ApiError("1001", "收藏不存在");
			}
			state.list("collections").remove(collection);
			return null;
		});
	}
}
