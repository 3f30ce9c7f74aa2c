/*
 * Shows the event rules. It first displays PurchaseActivity.eventRules, then posts to
 * getLetsGoActivityRegu and, when the reply's result is "1", replaces that text with the HTML
 * rendering of the returned rules. The top-right button opens Other.PopuMore with mode 2, anchored
 * on the title bar, and both the back arrow and the back key close the screen.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.entity.GetLetsGoActivityRegu;
import com.velbevo.app.helpers.Other;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class RulesActivity extends BaseActivity {
	@BindView(id = R.id.rules_te)
	TextView rules_te;
	@BindView(id = R.id.rules_back)
	ImageView rules_back;
	@BindView(id = R.id.help_more)
	ImageView help_more;
	@BindView(id = R.id.top_RelativeLayout)
	RelativeLayout top_RelativeLayout;
	@Override
	public int getLayoutResId() {
		return R.layout.activity_rules;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		initview();

	}
	private void initview(){
		// This text is shown at once and is replaced only if the request succeeds; a
		// NullPointerException here is ignored, so the request below is still sent.
		try {
			rules_te.setText(PurchaseActivity.eventRules);
		} catch (NullPointerException e) {
		}
		asynGetLetsGoActivityReguPost();
		rules_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		help_more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Other.PopuMore(RulesActivity.this, top_RelativeLayout,2);
				
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish is called and the event is still passed on to the superclass.
		if(keyCode==KeyEvent.KEYCODE_BACK){finish();}
		return super.onKeyDown(keyCode, event);
	}
	GetLetsGoActivityRegu ggar;
	private void asynGetLetsGoActivityReguPost() {
		urlStr = "https://api.shop.example/appapi/getLetsGoActivityRegu";

		Map<String, String> map = new HashMap<String, String>();
		// This body carries only the version and terminalCode keys, wrapped under params and sent
		// as the form field "body".
		map.put("version", "");
		map.put("terminalCode", "");
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		final JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				makeToast(error.getLocalizedMessage() + content);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject jsonobjectAll = JSONObject
						.parseObject(content);
				JSONObject resData = (JSONObject) jsonobjectAll.get("resData");
				// Without a resData object the raw reply is shown in a toast and the earlier text
				// stays.
				if (resData == null) {
					makeToast(content);
				} else {
					try {
						GetLetsGoActivityRegu getProduct = JSONObject.parseObject(
								resData.toString(),
								GetLetsGoActivityRegu.class);
						if (getProduct.getResult().equals("1")) {
							rules_te.setText(Html.fromHtml(getProduct.getLetsGoActivityRegu()));
							System.out.println("请求成功");
						} else {
							System.out.println("请求失败");
						}
						
					} catch (NullPointerException e) {
						System.out.println("请求失败");
					}
				}
			}
		});

	}
}
