/*
 * Binds a phone number before a challenge. As the user types, the number field is checked. The
 * code button requests an SMS code and starts a 60-second countdown that also blocks repeat
 * requests. The join button verifies the entered code and, on success, posts the binding. The
 * calls run in the order getCheckCode, verifyCheckCode, bindingPhone; each posts a JSON object of
 * the form {"params":{...}} as the form field body and reads the reply's resData object. Once the
 * bound number is saved to shared preferences, the screen opens the personal or team challenge
 * screen chosen by the challenge extra or by Other.WHO_CALLED, then finishes.
 */
package com.velbevo.app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.entity.GetCheckCode;
import com.velbevo.app.entity.VerifyCheckCode;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.util.Utils;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 赛事绑定手机，完成后返回相应的挑战持续
 */
public class ChallengeGetPhoneActivity extends BaseActivity {
	private EditText edit_confirm_code; // 验证码输入框
	private EditText edit_offer_phone; // 手机输入框
	private TextView tv_get_confirm_code; // 获取验证码
	private ImageView iv_back; // 返回按钮
	private TextView tv_personal_go_join; // 能否参赛
	/**
	 * Value of the challenge intent extra; after binding it picks the next screen, with
	 * challengePersonal and challengeTeam as the values acted on.
	 */
	private String stringExtra;
	int count = 0;
	/**
	 * Countdown shown on the code button; replaced on each code request and cancelled in
	 * onDestroy.
	 */
	private MyCount myCount;
	private TextView tv_phone_wrong;
	private String checkCode;
	/**
	 * Written by the number watcher and read by the code button: true only when the text is all
	 * digits and has length 11.
	 */
	boolean editPhoneOk;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, "#FFFFFF");
		Intent intent = getIntent();
		// May be absent; in that case postBindingPhone routes by Other.WHO_CALLED instead.
		stringExtra = intent.getStringExtra("challenge");
		System.out.println("从上一个界面获取的传值stringExtra " + stringExtra);
		initView();
	}

	private void initView() {
		iv_back = (ImageView) findViewById(R.id.iv_back);
		edit_confirm_code = (EditText) findViewById(R.id.edit_confirm_code);
		edit_offer_phone = (EditText) findViewById(R.id.edit_offer_phone);
		tv_get_confirm_code = (TextView) findViewById(R.id.tv_get_confirm_code);
		tv_personal_go_join = (TextView) findViewById(R.id.tv_personal_go_join);
		tv_phone_wrong = (TextView) findViewById(R.id.tv_phone_wrong);
		tv_get_confirm_code.setOnClickListener(this);
		tv_personal_go_join.setOnClickListener(this);
		iv_back.setOnClickListener(this);
		edit_offer_phone.setFocusable(true);
		edit_offer_phone.setFocusableInTouchMode(true);
		// Focus and the soft keyboard go straight to the number field so typing can start at once.
		edit_offer_phone.requestFocus();
		InputMethodManager inputManager = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.showSoftInput(edit_offer_phone, 0);

		// 输入监控
		edit_offer_phone.addTextChangedListener(new TextWatcher() {
			// Exact length a usable number must have; digit input longer than this shows the
			// warning.
			final int charMaxNum = 11;
			CharSequence temp;
			boolean isInput = false;
			boolean isNumber = false;
			String substringMatcher;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Log.i("challenge", "onTextChanged 变化的 s " + s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Keeps the sequence passed in before the edit; afterTextChanged checks the length
				// of temp rather than of s.
				temp = s;
				Log.i("challenge", "beforeTextChanged s " + s + "长度"
						+ s.length());
			}

			@Override
			public void afterTextChanged(Editable s) {
				isInput = true;
				// The pattern also matches the empty string, so a cleared field takes the digit
				// branch, hides the warning and leaves editPhoneOk false.
				Pattern patternNumber = Pattern.compile("[0-9]*");
				substringMatcher = edit_offer_phone.getText().toString();
				Matcher matcherNumber = patternNumber
						.matcher(substringMatcher);
				if (matcherNumber.matches()) {
					isNumber = true;
				} else {
					isNumber = false;
				}

				// 是号码
				if (isNumber) {
					//约束操作
					if (temp.length() > charMaxNum) {
						// More than 11 digits, e.g. a 12-digit entry, shows the warning and blocks
						// the code button.
						tv_phone_wrong.setVisibility(View.VISIBLE);
						editPhoneOk = false;
					} else {
						tv_phone_wrong.setVisibility(View.GONE);
						editPhoneOk = true;
						// Only a length of exactly 11 sets editPhoneOk true; e.g. 5 digits hides
						// the warning but still leaves it false.
						if (temp.length() == 11) {
							editPhoneOk = true;
						} else {
							editPhoneOk = false;
						}
					}
				} else {
					//不是数字 1、输入过，已留空 2、输入的其他
					if (isInput && substringMatcher.length() == 0) {
						tv_phone_wrong.setVisibility(View.GONE);
						editPhoneOk = false;
					} else {
						// Any non-digit character, e.g. 12a, shows the warning and blocks the code
						// button.
						tv_phone_wrong.setVisibility(View.VISIBLE);
						editPhoneOk = false;
					}
				}
				Log.i("challenge", "处理后 editPhoneOk: " + editPhoneOk);
			}
		});

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_get_confirm_code:// 获取验证码
			System.out.println("获取验证码点击啦");
			// Both the live length and the watcher flag must agree before a code is requested;
			// otherwise the warning is shown and nothing is sent.
			if (edit_offer_phone.getText().toString().length() == 11
					&& editPhoneOk) {
				// 获取验证码网络请求
				System.out.println("tv_get_confirm_code.getText().toString()   "
						+ tv_get_confirm_code.getText().toString());
				// While counting down, the label reads 获取 中（Ns） and contains the full-width
				// bracket, so taps during the 60 seconds send nothing; once the label is reset to
				// 重新获取, requests go through again.
				if(!tv_get_confirm_code.getText().toString().contains("（")){
					postGetCheckCode(edit_offer_phone.getText().toString());
				}
			} else {
				tv_phone_wrong.setVisibility(View.VISIBLE);
				return;
			}

			break;
		case R.id.tv_personal_go_join:// 能否参赛,网络请求
			// 判断验证码与手机号码的正确性---绑定手机号码
			if (Utils.isNull(edit_confirm_code.getText().toString())) {
				makeToast("请填写验证码");
			} else {
				// Only a non-empty code is sent; verifyCheckCode moves on to binding only if the
				// server accepts it.
				verifyCheckCode(edit_confirm_code.getText().toString());
			}
			break;
		}

	}

	public class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);

		}

		@Override
		public void onFinish() {

			// Also called directly from the getCheckCode failure handler, so it must work whether
			// or not the time has run out: it stops the timer and restores the retry label.
			myCount.cancel();

			tv_get_confirm_code.setText("重新获取");
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (count == 0) {
				if (edit_confirm_code.getText().toString().length() != 0) {
				}
			} else {
				if (edit_confirm_code.getText().toString().length() == 0) {
					count = 0;
				}
			}
			// Integer division drops the fraction, e.g. 59400 ms remaining shows 59s.
			tv_get_confirm_code.setText("获取 中（" + millisUntilFinished / 1000
					+ "s）");
		}
	}

	@Override
	public int getLayoutResId() {

		return R.layout.activity_get_user_phone;
	}

	@Override
	protected void onDestroy() {
		// Without this the timer would keep firing onTick and writing to this screen's views after
		// it is destroyed.
		if (myCount != null) {
			myCount.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 校验验证码
	 */
	private void verifyCheckCode(String code) {
		String url = "https://api.example/appapi/verifyCheckCode";

		// actionName
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("terminalCode",
				Other.Get_the_system(getApplicationContext(), 2));
		// Uses the same loginName and businessType keys as the code request, with the number read
		// from the field at the moment of the tap.
		map.put("loginName", edit_offer_phone.getText().toString());
		map.put("businessType", "1");
		map.put("checkCode", code);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		// The inner map is nested under params and serialised to one JSON string, which is sent as
		// the single form field body.
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();

		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		Log.w("post", "校验验证码的接口：" + url);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

		asyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				makeToast(error.getLocalizedMessage() + content);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject json = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) json.get("resData");
				// A reply without resData is shown raw as a toast; result 1 in resData moves on to
				// binding, and any other result shows its errorMsg.
				if (resData == null) {
					makeToast(content);
				} else {

					VerifyCheckCode resp = JSONObject.parseObject(
							resData.toJSONString(), VerifyCheckCode.class);
					if (resp.getResult().equals("1")) {
						System.out.println("验证短信或邮箱验证码（短信/邮箱）成功=》");
						// 绑定手机号码接口
						postBindingPhone();
					} else {
						makeToast(resp.getErrorMsg());
					}
				}
			}

		});

	}

	/**
	 * 绑定手机号
	 */
	private void postBindingPhone() {
		urlStr = "https://api.example/appapi/bindingPhone";

		// actionName
		Map<String, String> map = new HashMap<String, String>();
		// version, userId and token come from baseParams(); concatenating with an empty string
		// turns each into text, so a null becomes the word null.
		map.put("version", baseParams().get("version") + "");
		map.put("terminalCode",
				Other.Get_the_system(getApplicationContext(), 2));
		map.put("userId", baseParams().get("userId") + ""); // 用户id
		map.put("token", baseParams().get("token") + ""); // token
		map.put("phoneNumber", edit_offer_phone.getText().toString());
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();

		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		Log.w("post", "绑定手机号接口：" + urlStr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				makeToast("网络请求失败，请重试");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				JSONObject json = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) json.get("resData");
				// Only result 1 saves and routes; other results show errorMsg, and a reply without
				// resData does nothing.
				if (resData != null) {
					if (resData.getString("result").equals("1")) {
						//绑定成功，保存手机号码并跳转
						SharedPreferences p = getSharedPreferences("UserBindPhoneNumber", MODE_PRIVATE);
						SharedPreferences.Editor editor = p.edit();
				        //存手机
						editor.putString("BindPhoneNum", edit_offer_phone
				                .getText().toString());
				        //提交编辑内容
				        editor.commit();

				        // With no challenge extra, the target comes from Other.WHO_CALLED, which
				        // is reset to an empty string after use so a later bind does not reuse it;
				        // any other value opens no screen.
				        if (Utils.isNull(stringExtra)) {//为空
				        	if (Other.WHO_CALLED.equals("personal")) {
								Intent intentChallenge = new Intent();
								intentChallenge.setClass(ChallengeGetPhoneActivity.this,
										ChallengePersonalActivity.class);
								startActivity(intentChallenge);
								Other.WHO_CALLED = "";
							} else if (Other.WHO_CALLED.equals("team")) {
								Intent intentChallenge = new Intent();
								intentChallenge.setClass(ChallengeGetPhoneActivity.this,
										ChallengeTeamActivity.class);
								startActivity(intentChallenge);
								Other.WHO_CALLED = "";
							}
						} else {
							if (stringExtra.equals("challengePersonal")) {//个人赛
					        	Intent intentChallenge = new Intent();
								intentChallenge.setClass(ChallengeGetPhoneActivity.this,
										ChallengePersonalActivity.class);
								startActivity(intentChallenge);
								finish();
				        	} else if (stringExtra.equals("challengeTeam")) {//团队赛
				        		Intent intentChallenge = new Intent();
								intentChallenge.setClass(ChallengeGetPhoneActivity.this,
										ChallengeTeamActivity.class);
								startActivity(intentChallenge);
								finish();
				        	}
						}

				        // Runs on every successful bind, so the screen closes even when no target
				        // matched.
				        finish();
					} else {
						makeToast(resData.getString("errorMsg"));
					}
				}
			}

		});

	}

	/**
	 * 获取验证码
	 */
	private void postGetCheckCode(String clickPhoneNum) {
		// Any running countdown is stopped before a new one of 60 seconds with 1-second ticks
		// starts, so two timers never write the label at once.
		if (myCount != null) {
			myCount.cancel();
		}
		myCount = new MyCount(60 * 1000, 1000);
		myCount.start();// 开始计时
		System.out.println("点击获取验证码请求数据啦啊 啊 啊啊");
		urlStr = "https://api.example/appapi/getCheckCode";

		// actionName
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("terminalCode",
				Other.Get_the_system(getApplicationContext(), 2));
		map.put("loginName", clickPhoneNum);// 输入框的值
		map.put("businessType", String.valueOf(1));// 业务类型
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();

		RequestParams params = new RequestParams();
		params.put("body", jsonstr);// 键值对
		System.out.println("body is " + jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Calls onFinish directly to stop the countdown and show 重新获取, so the user can
				// request again at once.
				myCount.onFinish();
				makeToast("网络请求失败，请重试");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject json = JSONObject.parseObject(content);

				JSONObject resData = (JSONObject) json.get("resData");
				if (resData != null) {
					GetCheckCode resp = JSONObject.parseObject(resData.toJSONString(),
							GetCheckCode.class);
					// Result 1 keeps the returned code in checkCode and leaves the countdown
					// running; result 0 stops it, resets the label and shows errorMsg; other
					// results change nothing.
					if (resp.getResult().equals("1")) {
						checkCode = resp.getCheckCode();
						System.out.println("验证码checkCode已获取");
					} else if (resp.getResult().equals("0")) {
						myCount.cancel();
						tv_get_confirm_code.setText("重新获取");
						makeToast("" + resp.getErrorMsg());
					}
					System.out.println("no" + resp.getErrorMsg());
				}
			}
		});

	}

}
