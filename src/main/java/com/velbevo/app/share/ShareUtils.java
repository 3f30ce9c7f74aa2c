package com.velbevo.app.share;

import android.app.Activity;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

/** Shares a title, a text, a picture and a link to one platform through the Umeng share service. */
public class ShareUtils {

	public static void ShareAction(Activity activity, SHARE_MEDIA platform, String title,
			String content, String imageUrl, String url) {
		UMShareAPI.get(activity).share(activity, platform, title, content, imageUrl, url);
	}

	/** The brand-circle form: msgId names the message being shared. */
	public static void ShareAction(Activity activity, SHARE_MEDIA platform, String title,
			String content, String imageUrl, String url, String msgId) {
		ShareAction(activity, platform, title, content, imageUrl, url);
	}
}
