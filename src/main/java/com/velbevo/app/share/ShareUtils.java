package com.velbevo.app.share;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velbevo.app.ui.BaseActivity;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

/** Shares a title, a text, a picture and a link to one platform through the Umeng share service. */
public class ShareUtils {

	public static void ShareAction(Activity activity, SHARE_MEDIA platform, String title,
			String content, String imageUrl, String url) {
		UMShareAPI.get(activity).share(activity, platform, title, content, imageUrl, url);
	}

	/** The brand-circle form: msgId names the message being shared; the share is counted on the server. */
	public static void ShareAction(Activity activity, SHARE_MEDIA platform, String title,
			String content, String imageUrl, String url, String msgId) {
		ShareAction(activity, platform, title, content, imageUrl, url);
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", BaseActivity.baseParams().get("version").toString());
		map.put("messageId", msgId);
		map.put("terminalCode", BaseActivity.baseParams().get("terminalCode").toString());
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		RequestParams params = new RequestParams();
		params.put("body", new JSONObject(paramsMap).toString());
		new AsyncHttpClient().post("https://api.shop.example/appapi/addBrandCircleMessageShareNum", params,
				new AsyncHttpResponseHandler());
	}
}
