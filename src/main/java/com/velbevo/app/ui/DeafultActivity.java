/*
 * Routes an incoming link URI to a screen and then finishes. The bare scheme URI opens
 * NewMainActivity. Otherwise a messageId query value opens QuanMsgDetailsActivity under the
 * MESSAGEID key, and when Utils.isNull reports it, the tipGoodsId value goes to BrandCTipActivity
 * under TIPGOODSID. Without a URI, nothing is started and the activity stays open.
 */
package com.velbevo.app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.external.utils.LogUtil;
import com.umeng.socialize.UMShareAPI;
import com.velbevo.app.util.Utils;

/**
 * 根据跳转链接打开对应的页面
 */

public class DeafultActivity extends Activity {
	private UMShareAPI mShareAPI;
	private String id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mShareAPI = UMShareAPI.get(this);
		Intent intent = getIntent();
		Uri uri = intent.getData();
		
		LogUtil.output("DeafultActivity   的的uri是= " + uri);
		if (uri != null) {
			Bundle bundle = new Bundle();
			if ("xjhvgo://".equals(uri.toString())) {
				Intent in = new Intent(this, NewMainActivity.class);
				startActivity(in);
				finish();
			} else {
				id = uri.getQueryParameter("messageId");
				if (Utils.isNull(id)) {
					id = uri.getQueryParameter("tipGoodsId");
					bundle.putString("TIPGOODSID", id);
					Intent in = new Intent(this, BrandCTipActivity.class);
					in.putExtras(bundle);
					startActivity(in);
					finish();
				} else {
					bundle.putString("MESSAGEID", id);
					Intent in = new Intent(this, QuanMsgDetailsActivity.class);
					in.putExtras(bundle);
					startActivity(in);
					finish();
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mShareAPI != null) {
			// Activity results are handed to the share API obtained in onCreate.
			mShareAPI.onActivityResult(requestCode, resultCode, data);
		}
	}
}
