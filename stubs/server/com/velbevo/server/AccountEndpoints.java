// Shop server stand-in for runs and tests: the member account's endpoints (login, check codes,
// registration, passwords, profile fields).
package com.velbevo.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.Base64;
import java.util.Iterator;

final class AccountEndpoints {

	/** businessType of a check code for registering a new mobile number. */
	static final String REGISTER = "1";
	/** businessType of a check code for finding a forgotten password. */
	static final String FIND_PWD = "3";

	private static final SecureRandom RANDOM = new SecureRandom();

	private AccountEndpoints() {
	}

	static void register(ShopServer server) {
		// Params: loginName (mobile number, login name or e-mail), loginPwd, and the device fields.
		server.add("login", (params, state) -> {
			JSONObject member = member(state, params.getString("loginName"));
			if (member == null || !member.getString("loginPwd").equals(params.getString("loginPwd"))) {
				throw new ApiError("1001", "用户名或密码错误");
			}
			return session(state, member);
		});

		// Params: loginName (mobile number), businessType. Issues a six-digit code for the number
		// (sent by SMS: it is kept in the section "checkCodes", not replied).
		server.add("getCheckCode", (params, state) -> {
			String mobile = params.getString("loginName");
			String type = params.getString("businessType");
			if (mobile == null || !mobile.matches("1\\d{10}")) {
				throw new ApiError("1002", "手机号码格式不正确");
			}
			if (REGISTER.equals(type) && member(state, mobile) != null) {
				throw new ApiError("1003", "该手机号已注册");
			}
			if (FIND_PWD.equals(type) && member(state, mobile) == null) {
				throw new ApiError("1004", "用户不存在");
			}
			dropCode(state, mobile, type);
			JSONObject code = new JSONObject();
			code.put("loginName", mobile);
			code.put("businessType", type);
			code.put("checkCode", digits(6));
			code.put("verified", false);
			state.list("checkCodes").add(code);
			return null;
		});

		// Params: loginName, businessType, checkCode. A matching code is marked verified.
		server.add("verifyCheckCode", (params, state) -> {
			requireCode(state, params.getString("loginName"), params.getString("businessType"),
					params.getString("checkCode")).put("verified", true);
			return null;
		});

		// Params: loginName (mobile number), loginPwd, checkCode. Makes the member and logs it in.
		server.add("register", (params, state) -> {
			String mobile = params.getString("loginName");
			String pwd = params.getString("loginPwd");
			JSONObject code = requireCode(state, mobile, REGISTER, params.getString("checkCode"));
			if (member(state, mobile) != null) {
				throw new ApiError("1003", "该手机号已注册");
			}
			if (pwd == null || pwd.length() < 6 || pwd.length() > 16) {
				throw new ApiError("1005", "密码长度需要6-16位");
			}
			state.list("checkCodes").remove(code);
			int userId = 10000;
			for (Object o : state.list("members")) {
				userId = Math.max(userId, ((JSONObject) o).getIntValue("userId"));
			}
			JSONObject member = new JSONObject();
			member.put("userId", String.valueOf(userId + 1));
			member.put("loginName", mobile);
			member.put("phone", mobile);
			member.put("loginPwd", pwd);
			member.put("nickName", "");
			member.put("sex", "");
			member.put("headPic", "");
			member.put("points", 0);
			state.list("members").add(member);
			return session(state, member);
		});

		// No params: a four-character picture code, shown by the screen and typed back; each code
		// is good for one check.
		server.add("getFindPwdCheckCode", (params, state) -> {
			String code = digits(4);
			state.list("pictureCodes").add(code);
			JSONObject data = new JSONObject();
			data.put("checkCode", code);
			return data;
		});

		// Params: loginName, checkCode (a picture code). The member must exist.
		server.add("verifyFindPwdCheckCode", (params, state) -> {
			if (!state.list("pictureCodes").remove(params.getString("checkCode"))) {
				throw new ApiError("1006", "验证码错误");
			}
			if (member(state, params.getString("loginName")) == null) {
				throw new ApiError("1004", "用户不存在");
			}
			return null;
		});

		// Params: loginName, newPwd. Only after verifyCheckCode passed a find-password code for it.
		server.add("resetPwd", (params, state) -> {
			String name = params.getString("loginName");
			JSONObject member = member(state, name);
			JSONObject code = findCode(state, name, FIND_PWD);
			if (member == null || code == null || !code.getBooleanValue("verified")) {
				throw new ApiError("1007", "请先验证手机号");
			}
			state.list("checkCodes").remove(code);
			member.put("loginPwd", password(params.getString("newPwd")));
			return null;
		});

		// Params: token, userId, loginPwd (the old password), newPwd.
		server.add("editPwd", (params, state) -> {
			JSONObject member = state.requireMember(params);
			if (!member.getString("loginPwd").equals(params.getString("loginPwd"))) {
				throw new ApiError("1008", "原密码错误");
			}
			member.put("loginPwd", password(params.getString("newPwd")));
			return null;
		});

		// Params: token, userId and any of headPic (Base64 JPEG), sex, nickName, userMobile, email.
		server.add("editMemberInfo", (params, state) -> {
			JSONObject member = state.requireMember(params);
			String nickName = params.getString("nickName");
			if (nickName != null && (nickName.length() < 4 || nickName.length() > 20)) {
				throw new ApiError("1009", "昵称长度为4-20位");
			}
			String mobile = params.getString("userMobile");
			if (mobile != null) {
				JSONObject other = member(state, mobile);
				if (!mobile.matches("1\\d{10}")) {
					throw new ApiError("1002", "手机号码格式不正确");
				}
				if (other != null && other != member) {
					throw new ApiError("1003", "该手机号已注册");
				}
				if (member.getString("loginName").equals(member.getString("phone"))) {
					member.put("loginName", mobile);
				}
				member.put("phone", mobile);
			}
			String headPic = params.getString("headPic");
			if (headPic != null) {
				byte[] jpeg = Base64.getDecoder().decode(headPic);
				if (jpeg.length < 2 || (jpeg[0] & 0xff) != 0xff || (jpeg[1] & 0xff) != 0xd8) {
					throw new ApiError("1010", "头像不是JPEG图片");
				}
				JSONArray pics = state.list("headPics");
				JSONObject pic = new JSONObject();
				pic.put("userId", member.getString("userId"));
				pic.put("data", headPic);
				pics.add(pic);
				member.put("headPic", "http://img.shop.example/head/" + member.getString("userId") + "_" + pics.size() + ".jpg");
			}
			for (String key : new String[] { "sex", "nickName", "email" }) {
				if (params.getString(key) != null) {
					member.put(key, params.getString(key));
				}
			}
			return null;
		});
	}

	/** The member whose login name, mobile number or e-mail is name, or null. */
	static JSONObject member(ShopServer.State state, String name) {
		if (name == null || name.isEmpty()) {
			return null;
		}
		for (String key : new String[] { "loginName", "phone", "email" }) {
			JSONObject member = state.find("members", key, name);
			if (member != null) {
				return member;
			}
		}
		return null;
	}

	private static JSONObject session(ShopServer.State state, JSONObject member) {
		JSONObject data = new JSONObject();
		data.put("userId", member.getString("userId"));
		data.put("token", state.issueToken(member.getString("userId")));
		return data;
	}

	private static String password(String pwd) throws ApiError {
		if (pwd == null || pwd.length() < 6 || pwd.length() > 16) {
			throw new ApiError("1005", "密码长度需要6-16位");
		}
		return pwd;
	}

	static JSONObject findCode(ShopServer.State state, String mobile, String type) {
		for (Object o : state.list("checkCodes")) {
			JSONObject code = (JSONObject) o;
			if (code.getString("loginName").equals(mobile) && code.getString("businessType").equals(type)) {
				return code;
			}
		}
		return null;
	}

	private static JSONObject requireCode(ShopServer.State state, String mobile, String type, String checkCode) throws ApiError {
		JSONObject code = findCode(state, mobile, type);
		if (code == null || !code.getString("checkCode").equals(checkCode)) {
			throw new ApiError("1006", "验证码错误");
		}
		return code;
	}

	private static void dropCode(ShopServer.State state, String mobile, String type) {
		for (Iterator<Object> it = state.list("checkCodes").iterator(); it.hasNext();) {
			JSONObject code = (JSONObject) it.next();
			if (code.getString("loginName").equals(mobile) && code.getString("businessType").equals(type)) {
				it.remove();
			}
		}
	}

	private static String digits(int count) {
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < count; i++) {
			code.append(RANDOM.nextInt(10));
		}
		return code.toString();
	}
}
