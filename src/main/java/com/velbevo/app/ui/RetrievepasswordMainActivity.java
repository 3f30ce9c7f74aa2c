/*
 * Runs the first step of password recovery: obtaining a check code, validating the user name and
 * code as they are typed, and verifying both with the server. onCreate registers a receiver that
 * closes the screen on a FINISHS_RETRIEVE broadcast, and it requests a check code right away,
 * which is shown as code_image's text. Both text watchers call SetUIResume, which sets isChecksure
 * and recolors the next button. Tapping next while isChecksure is true posts the user name and
 * code, and on success opens RetrievepasswordcodeActivity. The goin and goin2 flags allow at most
 * one request of each kind in flight.
 */
package com.velbevo.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.entity.GetFindPwdCheckCode;
import com.velbevo.app.entity.VerifyFindPwdCheckCode;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.Public_interface_Util;
import com.velbevo.app.helpers.UIHelper;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class RetrievepasswordMainActivity extends BaseActivity{
	@BindView(id = R.id.backBtn)
	Button backBtn;
	@BindView(id = R.id.toptitle)
	TextView toptitle;
	@BindView(id = R.id.top_imageview)
	ImageView top_imageview;
	@BindView(id = R.id.phoneNum)
	EditText phoneNum;
	@BindView(id = R.id.tson)
	TextView tson;
	@BindView(id = R.id.next)
	TextView next;
	@BindView(id = R.id.code_image)
	TextView code_image;
	@BindView(id = R.id.authCode)
	EditText authCode;

	/**
	 * Written only by SetUIResume and forwarded unchanged as the "isPhone" extra after
	 * verification succeeds; starts false.
	 */
	boolean isPhone = false;
	/**
	 * Sole gate for the next button's request; true only when the user name passes the mobile or
	 * email check and IsAuthCode accepts the code field.
	 */
	boolean isChecksure = false;
	
	/**
	 * Lets another screen close this one by broadcasting FINISHS_RETRIEVE; registered in onCreate
	 * and unregistered in onDestroy.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Other.FINISHS_RETRIEVE)) {
				finish();
			}
		}
	};

	@Override
	public int getLayoutResId() {
		return R.layout.retrievepassword_main;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(RetrievepasswordMainActivity.this,Other.TITTLE_THEME_COLOR);
		// Must be paired with the unregisterReceiver in onDestroy; unregistering a receiver that
		// was never registered throws IllegalArgumentException.
		registerReceiver(mBroadcastReceiver, new IntentFilter(Other.FINISHS_RETRIEVE));
		initview();
		// Fetches a code immediately so one is shown without a tap; later taps on code_image
		// repeat this request.
		asynGetFindPwdCheckCodePost();
	}

	private void SetUIResume(EditText thet1, EditText thet2, TextView thet3) {
		String ed2 = thet2.getText().toString().trim();
		if (Public_interface_Util.isNumeric(thet1.getText().toString())) {
			if (!Public_interface_Util.isMobileNO(thet1.getText()
					.toString())) {
				isPhone = true;
				tson.setVisibility(View.VISIBLE);
				tson.setText("请输入正确的用户名");
				thet3.setBackgroundResource(R.drawable.pink_button_gry_bg);
				isChecksure = false;
			} else {
				tson.setVisibility(View.GONE);
				if (IsAuthCode(ed2)) {
					isChecksure = true;
					thet3.setBackgroundResource(R.drawable.pink_button_bg);
				} else {
					isChecksure = false;
					thet3.setBackgroundResource(R.drawable.pink_button_gry_bg);
				}
			}
		} else {
			isPhone = false;
			if (!Public_interface_Util.isEmail(thet1.getText()
					.toString())) {
				tson.setVisibility(View.VISIBLE);
				tson.setText("请输入正确的用户名");
				thet3.setBackgroundResource(R.drawable.pink_button_gry_bg);
				isChecksure = false;
			} else {
				tson.setVisibility(View.GONE);
				if (IsAuthCode(ed2)) {
					isChecksure = true;
					thet3.setBackgroundResource(R.drawable.pink_button_bg);
				} else {
					isChecksure = false;
					thet3.setBackgroundResource(R.drawable.pink_button_gry_bg);
				}
			}
		}
	}

	/**
	 * Accepts any non-empty text except the literal "null": "" and "null" give false, "x" gives
	 * true; length and format are not checked.
	 */
	private boolean IsAuthCode(String ed2) {
		boolean tf = false;
		if (!TextUtils.isEmpty(ed2) && !"null".equals(ed2)) {
			tf = true;
		}
		return tf;
	}

	private void initview() {
		toptitle.setText("找回密码");
		top_imageview.setVisibility(View.INVISIBLE);
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				diskey();
				finish();
			}
		});
		phoneNum.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Both watchers call the same method, so the state reflects both fields whichever
				// one changed.
				SetUIResume(phoneNum, authCode, next);
			}
		});
		authCode.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				SetUIResume(phoneNum, authCode, next);
			}
		});
		next.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button stays clickable while grey; only this flag decides whether
				// verification is sent.
				if (isChecksure) {
					asynVerifyFindPwdCheckCodePost(phoneNum.getText().toString().trim(), authCode
							.getText().toString().trim());
				} else {
					System.out.println("不满足下一步条件");
				}
			}
		});
		code_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				asynGetFindPwdCheckCodePost();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
	}
	
	/**
	 * getCurrentFocus() returns null when no view has focus; the resulting NullPointerException is
	 * caught, so nothing is hidden in that case.
	 */
	public void diskey() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (NullPointerException e) {
		}
	}
	/**
	 * Each flag is false while its request is in flight and is reset in both onSuccess and
	 * onFailure, so repeated taps during a request are ignored.
	 */
	private boolean goin=true;
	private boolean goin2=true;
	private void asynGetFindPwdCheckCodePost() {
		if (goin) {
			goin=false;
			String str = "https://api.shop.example/appapi/getFindPwdCheckCode";
			Map<String, String> map = new HashMap<String, String>();
			map.put("version", Other.Get_the_system(getApplicationContext(), 1));
			map.put("terminalCode",
					Other.Get_the_system(getApplicationContext(), 2));
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("params", map);
			JSONObject json = new JSONObject(paramsMap);
			String jsonstr = json.toString();
			RequestParams params = new RequestParams();
			params.put("body", jsonstr);
			AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
			asyncHttpClient.post(str, params, new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					goin=true;
					makeToast(error.getLocalizedMessage() + content);
				}
				@Override
				public void onStart() {
					super.onStart();
					// Placeholder text that is replaced by the returned code or a failure message
					// when the response arrives.
					code_image.setText("正在获取...");
	
				}
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					goin=true;
					JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
					// Without "resData", the raw response text is shown as a toast.
					if (resData == null) {
						makeToast(content);
					} else {
						GetFindPwdCheckCode resp = JSONObject.parseObject(
								resData.toJSONString(),GetFindPwdCheckCode.class);
						if (resp.getResult().equals("1")) {
							System.out.println("获取验证码成功");
							code_image.setText(resp.getCheckCode());
						}else{
							code_image.setText("获取失败");
							System.out.println("获取验证码失败");
							makeToast(resp.getErrorMsg());
						}
					}
				}
			});
		}
	}
	
	/**
	 * Both arguments arrive trimmed from the next button's handler; the trimmed user name is read
	 * again from phoneNum on success.
	 */
	private void asynVerifyFindPwdCheckCodePost(final String loginName,final String checkCode) {
		if (goin2) {
			goin2=false;
			String str = "https://api.shop.example/appapi/verifyFindPwdCheckCode";
			Map<String, String> map = new HashMap<String, String>();
			map.put("version", Other.Get_the_system(getApplicationContext(), 1));
			map.put("terminalCode",
					Other.Get_the_system(getApplicationContext(), 2));
			map.put("loginName", loginName);
			map.put("checkCode", checkCode);
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("params", map);
			JSONObject json = new JSONObject(paramsMap);
			String jsonstr = json.toString();
			RequestParams params = new RequestParams();
			params.put("body", jsonstr);
			AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
			asyncHttpClient.post(str, params, new AsyncHttpResponseHandler() {
				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					goin2=true;
					// Closes the loading dialog opened in onStart; onSuccess does the same, so the
					// dialog closes on either outcome.
					UIHelper.hideDialogForLoading();
					makeToast(error.getLocalizedMessage() + content);
				}
				@Override
				public void onStart() {
					super.onStart();
					UIHelper.showDialogForLoading(RetrievepasswordMainActivity.this, "校验中...",true);
				}
				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					goin2=true;
					UIHelper.hideDialogForLoading();
					JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
					if (resData == null) {
						makeToast(content);
					} else {
						VerifyFindPwdCheckCode resp = JSONObject.parseObject(
								resData.toJSONString(),VerifyFindPwdCheckCode.class);
						if (resp.getResult().equals("1")) {
							System.out.println("用户及验证码校验通过");
							// This screen is not finished here; it stays in the back stack until
							// the user leaves or a FINISHS_RETRIEVE broadcast arrives.
							Intent intent = new Intent(RetrievepasswordMainActivity.this, RetrievepasswordcodeActivity.class);
							intent.putExtra("isPhone", isPhone);
							intent.putExtra("PMcode",  phoneNum.getText().toString().trim());
							startActivity(intent);
						}else{
							System.out.println("用户及验证码校验未通过");
							makeToast(resp.getErrorMsg());
						}
					}
				}
			});
		}
	}

}
