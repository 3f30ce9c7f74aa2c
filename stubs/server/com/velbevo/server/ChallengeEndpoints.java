// Shop server stand-in for runs and tests: the challenge game (the running challenge, phone
// binding, match codes, sign-ups and the member's matches).
package com.velbevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class ChallengeEndpoints {

	private ChallengeEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: userId, token (may be empty). The running challenge (the last of "challenges").
		server.add("getPreviousReview", (params, state) -> {
			JSONArray all = state.list("challenges");
			return all.isEmpty() ? null : (JSONObject) all.getJSONObject(all.size() - 1).clone();
		});

		// Params: token, userId, phoneNumber. Only after verifyCheckCode passed a code (type 1) for it.
		server.add("bindingPhone", (params, state) -> {
			JSONObject member = state.requireMember(params);
			String mobile = params.getString("phoneNumber");
			JSONObject code = AccountEndpoints.findCode(state, mobile, AccountEndpoints.REGISTER);
			if (code == null || !code.getBooleanValue("verified")) {
				throw new ApiError("1007", "请先验证手机号");
			}
			state.list("checkCodes").remove(code);
			member.put("phone", mobile);
			return null;
		});

		// Params: token, userId, basicsId, code. The code must belong to the challenge and be unused.
		server.add("validateMatchCode", (params, state) -> {
			state.requireMember(params);
			matchCode(state, params);
			return null;
		});

		// Params: token, userId, basicsId, code. Marks the code used by the member.
		server.add("useMatchCode", (params, state) -> {
			JSONObject member = state.requireMember(params);
			JSONObject code = matchCode(state, params);
			code.put("usedBy", member.getString("userId"));
			return null;
		});

		// Params: token, userId, isPerSignup (1 alone, 0 team), basicsId, userMatchSignupList
		// (name, sex, birthday, companyName, phoneNum, idNum, weixinNum, isCaptain); a team has the
		// challenge's manNum + msNum joiners, men first (the team form sends sex "0" for all).
		server.add("addMatchSignup", (params, state) -> {
			JSONObject member = state.requireMember(params);
			String userId = member.getString("userId");
			JSONObject challenge = challenge(state, params.getString("basicsId"));
			for (Object o : state.list("matchSignups")) {
				JSONObject s = (JSONObject) o;
				if (userId.equals(s.getString("userId")) && challenge.getString("basicsId").equals(s.getString("basicsId"))) {
					throw new ApiError("2003", "您已报名该赛事");
				}
			}
			JSONArray joiners = params.getJSONArray("userMatchSignupList");
			boolean alone = "1".equals(params.getString("isPerSignup"));
			for (Object o : joiners == null ? new JSONArray() : joiners) {
				JSONObject j = (JSONObject) o;
				if (j.getString("name") == null || j.getString("name").trim().isEmpty()) {
					throw new ApiError("2009", "请填写参赛者姓名");
				}
				if (j.getString("birthday") == null || !j.getString("birthday").matches("\\d{4}-\\d{2}-\\d{2}")) {
					throw new ApiError("2008", "请填写出生日期");
				}
				if (j.getString("phoneNum") == null || !j.getString("phoneNum").matches("1\\d{10}")) {
					throw new ApiError("2005", "手机号码格式不正确");
				}
			}
			int size = joiners == null ? 0 : joiners.size();
			if (size != (alone ? 1 : challenge.getIntValue("manNum") + challenge.getIntValue("msNum"))) {
				throw new ApiError("2006", "参赛人数不符");
			}
			JSONObject signup = new JSONObject();
			signup.put("userId", userId);
			signup.put("basicsId", challenge.getString("basicsId"));
			signup.put("isGroup", alone ? "0" : "1");
			signup.put("status", "0");
			signup.put("myMatchDetailList", joiners);
			state.list("matchSignups").add(signup);
			return null;
		});

		// Params: token, userId, pageNumber, pageSize. The member's sign-ups with their challenge.
		server.add("getMyMatchList", (params, state) -> {
			JSONObject member = state.requireMember(params);
			JSONArray list = new JSONArray();
			for (Object o : state.list("matchSignups")) {
				JSONObject s = (JSONObject) o;
				if (member.getString("userId").equals(s.getString("userId"))) {
					JSONObject c = challenge(state, s.getString("basicsId"));
					JSONObject item = new JSONObject();
					item.put("basicsId", c.getString("basicsId"));
					item.put("name", c.getString("name"));
					item.put("activiTime", c.getString("activiTime"));
					item.put("imgPath", c.getString("imgPath"));
					item.put("status", s.getString("status"));
					item.put("isGroup", s.getString("isGroup"));
					item.put("isUseCode", usedCode(state, member, c) ? "1" : "0");
					list.add(item);
				}
			}
			JSONObject data = new JSONObject();
			data.put("myDireMatchList", Catalogue.page(list, Catalogue.intParam(params, "pageNumber", 1),
					Catalogue.intParam(params, "pageSize", 10)));
			return data;
		});

		// Params: token, userId, basicsId. The member's sign-up for that challenge.
		server.add("getMyMatchDetail", (params, state) -> {
			JSONObject member = state.requireMember(params);
			JSONObject c = challenge(state, params.getString("basicsId"));
			for (Object o : state.list("matchSignups")) {
				JSONObject s = (JSONObject) o;
				if (member.getString("userId").equals(s.getString("userId")) && c.getString("basicsId").equals(s.getString("basicsId"))) {
					JSONObject data = new JSONObject();
					for (String key : new String[] {"perPrompt", "gpPrompt", "perSuccessMsg", "perFailMsg", "gpSuccessMsg", "gpFailMsg"}) {
						data.put(key, c.getString(key));
					}
					data.put("status", s.getString("status"));
					JSONArray joiners = new JSONArray();
					for (Object j : s.getJSONArray("myMatchDetailList")) {
						JSONObject joiner = (JSONObject) ((JSONObject) j).clone();
						joiner.put("birthday", joiner.getString("birthday") + " 00:00:00");
						joiner.put("isCode", usedCode(state, member, c) ? "1" : "2");
						joiner.put("isGiveup", "2");
						joiners.add(joiner);
					}
					data.put("myMatchDetailList", joiners);
					return data;
				}
			}
			throw new ApiError("2007", "未找到报名信息");
		});
	}

	private static JSONObject challenge(ShopServer.State state, String basicsId) throws ApiError {
		JSONObject c = state.find("challenges", "basicsId", basicsId);
		if (c == null) {
			throw new ApiError("2001", "赛事不存在");
		}
		return c;
	}

	private static JSONObject matchCode(ShopServer.State state, JSONObject params) throws ApiError {
		for (Object o : state.list("matchCodes")) {
			JSONObject code = (JSONObject) o;
			if (code.getString("code").equals(params.getString("code"))
					&& code.getString("basicsId").equals(params.getString("basicsId")) && code.getString("usedBy") == null) {
				return code;
			}
		}
		throw new ApiError("2002", "邀请码无效或已被使用");
	}

	private static boolean usedCode(ShopServer.State state, JSONObject member, JSONObject challenge) {
		for (Object o : state.list("matchCodes")) {
			JSONObject code = (JSONObject) o;
			if (member.getString("userId").equals(code.getString("usedBy"))
					&& challenge.getString("basicsId").equals(code.getString("basicsId"))) {
				return true;
			}
		}
		return false;
	}
}
