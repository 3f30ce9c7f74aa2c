// Stand-in for the WeChat SDK's factory (com.tencent.mm.sdk.openapi.WXAPIFactory): WeChat pay is not rebuilt and never pays.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {
	/** The stand-in's one answer: WeChat is not there, so the payment failed (errCode -1). */
	private static final int ERR_UNPAID = -1;

	public static IWXAPI createWXAPI(Context context, String appId) {
		return new IWXAPI() {
			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				BaseResp resp = new BaseResp();
				resp.errCode = ERR_UNPAID;
				handler.onResp(resp);
				return true;
			}
		};
	}
}
