/*
 * Registers a member in two requests that share the mobile number: getCheckCode asks for an SMS
 * code while a 60-second MyCount countdown runs on the code button, and register sends the number,
 * code and password. isCount blocks a new code request until the countdown ends, or until a failed
 * request ends it early. goin lets only one registration run at a time. A successful reply is
 * stored through LoginActivity.saveLogin and the screen closes.
 */
package com.velbevo.app.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.entity.GetCheckCode;
import com.velbevo.app.entity.LoginResp;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.Public_interface_Util;
import com.velbevo.app.helpers.UIHelper;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 注册：a mobile number gets a check code by SMS (getCheckCode, businessType "1"), then the
 * number, the code and a password register the member (register). The reply is a login, kept as
 * LoginActivity keeps one.
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

	@BindView(id = R.id.title_three_left_im)
	private ImageView back;
	@BindView(id = R.id.title_three_tt)
	private TextView title;
	@BindView(id = R.id.reg_phone)
	private EditText phone;// 手机号
	@BindView(id = R.id.reg_code)
	private EditText code;// 验证码
	@BindView(id = R.id.reg_get_code)
	private TextView getCode;// 获取验证码
	@BindView(id = R.id.reg_pwd)
	private EditText pwd;// 密码
	@BindView(id = R.id.reg_pwd_confirm)
	private EditText pwdConfirm;// 确认密码
	@BindView(id = R.id.reg_submit)
	private TextView submit;// 注册

	/**
	 * Created fresh for each code request and cancelled in onDestroy, so no tick touches the views
	 * after the screen is gone.
	 */
	private MyCount mc;
	/**
	 * True when a code may be requested, and false from the click until MyCount.onFinish runs.
	 */
	private boolean isCount = true;
	private boolean goin = true;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_register;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		title.setText("注册");
		back.setOnClickListener(this);
		getCode.setOnClickListener(this);
		submit.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		if (mc != null) {
			mc.cancel();
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Read on every click, the back button included, because both the code branch and the
		// submit branch need it.
		String mobile = phone.getText().toString().trim();
		switch (v.getId()) {
		case R.id.title_three_left_im:
			finish();
			break;
		case R.id.reg_get_code:
			if (!Public_interface_Util.isMobileNO(mobile)) {
				makeToast("请输入正确的手机号码");
			} else if (isCount) {
				isCount = false;
				// 60 000 ms with a tick each second, and the button shows the remaining
				// milliseconds divided by 1000.
				mc = new MyCount(60 * 1000, 1000);
				mc.start();
				// The countdown starts before the request, so the button is locked at once
				// whatever the reply turns out to be.
				getCheckCode(mobile);
			}
			break;
		case R.id.reg_submit:
			String password = pwd.getText().toString().trim();
			if (!Public_interface_Util.isMobileNO(mobile)) {
				makeToast("请输入正确的手机号码");
			} else if (TextUtils.isEmpty(code.getText().toString().trim())) {
				makeToast("请输入验证码");
			} else if (password.length() < 6 || password.length() > 16) {
				makeToast("密码长度需要6-16位");
			} else if (!password.equals(pwdConfirm.getText().toString().trim())) {
				makeToast("两次密码不一致");
			} else {
				register(mobile, password, code.getText().toString().trim());
			}
			break;
		default:
			break;
		}
	}

	/**
	 * onFinish restores the button text, its colour and isCount. The request handlers also call it
	 * directly after cancel to end the wait early.
	 */
	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			getCode.setText("获取验证码");
			getCode.setTextColor(Color.parseColor("#242426"));
			isCount = true;
		}

		@Override
		public void onTick(long millisUntilFinished) {
			getCode.setText("重新获取(" + millisUntilFinished / 1000 + ")");
			getCode.setTextColor(Color.parseColor("#FF0100"));
		}
	}

	private RequestParams body(Map<String, String> map) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		RequestParams params = new RequestParams();
		params.put("body", new JSONObject(paramsMap).toString());
		return params;
	}

	// 获取验证码
	private void getCheckCode(String mobile) {
		updateUrl("getCheckCode");
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		map.put("loginName", mobile);
		map.put("businessType", "1");
		new AsyncHttpClient().post(urlStr, body(map), new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// cancel alone doesn't run onFinish, so onFinish is called by hand to unlock the
				// button at once.
				mc.cancel();
				mc.onFinish();
				makeToast("网络请求失败，请重试");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				// A reply without resData leaves the countdown running.
				if (resData == null) {
					makeToast(content);
					return;
				}
				GetCheckCode resp = JSONObject.parseObject(resData.toJSONString(), GetCheckCode.class);
				// Only a result other than "1" ends the countdown early. On success the user waits
				// out the full 60 seconds before a new code can be requested.
				if (!"1".equals(resp.getResult())) {
					mc.cancel();
					mc.onFinish();
					makeToast(resp.getErrorMsg());
				}
			}
		});
	}

	// 用户注册
	private void register(final String mobile, String password, String checkCode) {
		if (!goin) {
			return;
		}
		goin = false;
		updateUrl("register");
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		map.put("loginName", mobile);
		map.put("loginPwd", password);
		map.put("checkCode", checkCode);
		new AsyncHttpClient().post(urlStr, body(map), new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				UIHelper.showDialogForLoading(RegisterActivity.this, "注册中...", true);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Re-enabled on failure as well as on success, so registration can be retried.
				goin = true;
				UIHelper.hideDialogForLoading();
				makeToast("网络请求失败，请重试");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				goin = true;
				UIHelper.hideDialogForLoading();
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				if (resData == null) {
					makeToast(content);
					return;
				}
				LoginResp resp = JSONObject.parseObject(resData.toJSONString(), LoginResp.class);
				if ("1".equals(resp.getResult())) {
					// The registration reply carries the userId and token, so the session is
					// stored under the mobile number without a separate login request.
					LoginActivity.saveLogin(RegisterActivity.this, mobile, resp);
					makeToast("注册成功");
					// Closing returns to the caller. When that caller is the login screen, its
					// onRestart checks isLogin and hands on if it reports a login.
					finish();
				} else {
					makeToast(resp.getErrorMsg());
				}
			}
		});
	}
}
