package com.velbevo.app;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns the errorCode of a failed reply (result other than "1") into a message for the user.
 */
public class APIErrorCode {

	private static final String UNKNOWN = "请求失败，请稍后再试";

	private static final Map<String, String> MESSAGES = new HashMap<String, String>();

	static {
		MESSAGES.put("9999", "服务器忙，请稍后再试");
		MESSAGES.put("SYS_ERROR", "系统错误，请稍后再试");
		MESSAGES.put("6666", "暂无数据");
		MESSAGES.put("-100", "登录已失效，请重新登录");
		MESSAGES.put("400", "请求参数错误");
		MESSAGES.put("404", "请求的服务不存在");
		MESSAGES.put("1003", "该手机号已注册");
		MESSAGES.put("1008", "原密码错误");
		MESSAGES.put("2004", "e卡通卡号或密码错误");
	}

	/** The message for code; a code that is null or not known gives the generic message. */
	public static String toErrorMessage(String code) {
		String message = code == null ? null : MESSAGES.get(code.trim());
		return message == null ? UNKNOWN : message;
	}
}
