/*
 * Sends the user's feedback to the addFeedback endpoint and closes the screen once the server
 * accepts it. A tap on submit checks the trimmed content, then asynFeedbackPost wraps the shared
 * baseParams, the content and the contact into one request. The goin flag is shared between the
 * click handler and the response callbacks, and keeps a second request from starting while one is
 * under way.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 使用反馈：sends what the user writes, with an optional way to reach them (addFeedback).
 */
public class AboutfeedbbackActivity extends BaseActivity implements View.OnClickListener {

	@BindView(id = R.id.title_three_left_im)
	private ImageView back;
	@BindView(id = R.id.title_three_tt)
	private TextView title;
	@BindView(id = R.id.feedback_content)
	private EditText content;// 反馈内容
	@BindView(id = R.id.feedback_contact)
	private EditText contact;// 联系方式
	@BindView(id = R.id.feedback_submit)
	private TextView submit;// 提交

	/**
	 * False from the moment a request starts until its success or failure callback runs; a submit
	 * tap in between is ignored without any message.
	 */
	private boolean goin = true;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_about_feedback;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		title.setText("使用反馈");
		back.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_three_left_im:
			finish();
			break;
		case R.id.feedback_submit:
			String text = content.getText().toString().trim();
			if (TextUtils.isEmpty(text)) {
				makeToast("请输入您的意见或建议");
			} else if (goin) {
				// The contact may be empty; only the content is required.
				asynFeedbackPost(text, contact.getText().toString().trim());
			}
			break;
		default:
			break;
		}
	}

	// 提交反馈
	private void asynFeedbackPost(String text, String way) {
		// Cleared here rather than in onStart, so a second tap before the request starts is
		// already blocked.
		goin = false;
		updateUrl("addFeedback");
		Map<String, Object> map = baseParams();
		map.put("content", text);
		map.put("contact", way);
		// The server reads one form field, "body", holding JSON shaped as {"params": {userId,
		// token, userName, version, terminalCode, content, contact}}.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		RequestParams params = new RequestParams();
		params.put("body", new JSONObject(paramsMap).toString());
		new AsyncHttpClient().post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				UIHelper.showDialogForLoading(AboutfeedbbackActivity.this, "正在提交...", true);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				goin = true;
				UIHelper.hideDialogForLoading();
				makeToast("网络请求失败，请重试");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				goin = true;
				UIHelper.hideDialogForLoading();
				// Three outcomes: with no resData the raw reply is shown, result "1" thanks the
				// user and closes the screen, and anything else shows the server's errorMsg.
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				if (resData == null) {
					makeToast(content);
				} else if ("1".equals(resData.getString("result"))) {
					makeToast("感谢您的反馈");
					finish();
				} else {
					makeToast(resData.getString("errorMsg"));
				}
			}
		});
	}
}
