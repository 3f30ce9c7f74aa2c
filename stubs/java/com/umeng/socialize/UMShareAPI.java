// Stand-in for Umeng share (com.umeng.socialize.UMShareAPI): sharing is not rebuilt, every call does nothing.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
	private static UMShareAPI sInstance;

	private UMShareAPI() {
	}

	public static synchronized UMShareAPI get(Context context) {
		if (sInstance == null) {
			sInstance = new UMShareAPI();
		}
		return sInstance;
	}

	/**
	 * Empty here; Umeng's passes results to the platform login handler.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void share(Activity activity, SHARE_MEDIA platform, String title, String text,
			String imageUrl, String targetUrl) {
	}
}
