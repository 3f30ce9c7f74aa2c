/*
 * Runs the second step of password recovery: a code is sent to the phone or mailbox passed in the
 * Intent, the user types it, and the server checks it before CreatePasswordActivity opens. Tapping
 * getcode shows a masked destination, starts a 61-second MyCount that relabels the button, and
 * posts getCheckCode. Typing into editText1 sets isshuer and the next button's background. Tapping
 * next while isshuer is true stops the timer and calls verifyCheckCode, whose goin flag lets only
 * one check run at a time. isCount is the shared gate that blocks a new code request until the
 * countdown ends or the timer is cancelled.
 */
package com.velbevo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.entity.GetCheckCode;
import com.velbevo.app.entity.VerifyCheckCode;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class RetrievepasswordcodeActivity extends BaseActivity {

	@BindView(id = R.id.top_imageview)
	ImageView top_imageview;
	@BindView(id = R.id.toptitle)
	TextView toptitle;
	@BindView(id = R.id.backBtn)
	Button backBtn;

	@BindView(id = R.id.editText1)
	EditText editText1;

	@BindView(id = R.id.phone_and_email_message)
	TextView message;// 请求发送状态
	@BindView(id = R.id.next)
	TextView next;
	@BindView(id = R.id.getcode)
	TextView getcode;

	/**
	 * Set in onCreate from the isPhone extra, which defaults to true; it picks the hint text and
	 * how the destination is shown.
	 */
	boolean isPhone = false;
	/**
	 * True only while editText1 holds trimmed text that is neither empty nor the literal text
	 * "null"; next does nothing while it is false.
	 */
	boolean isshuer = false;
	/**
	 * Phone number or mailbox the code goes to; onCreate overwrites it with the PMcode extra, and
	 * it is sent as loginName and forwarded to CreatePasswordActivity.
	 */
	String PhoneorEamilCode = "user@mail.example";
	private MyCount mc;
	/**
	 * Gate for requesting a code: it is cleared when a request starts, and set again when the
	 * countdown ends or when next or back cancels the timer.
	 */
	boolean isCount = true;
	@Override
	public int getLayoutResId() {
		return R.layout.retrieve_pwd_code;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		isPhone = getIntent().getBooleanExtra("isPhone", true);
		PhoneorEamilCode=getIntent().getStringExtra("PMcode");
		editText1.setHint(isPhone ? "请输入收到的短信验证码" : "请输入收到的邮箱验证码");
		message.setVisibility(View.GONE);
		btnviewinit();
	}

	/**
	 * Recomputes isshuer from the field's trimmed text and swaps the button background to match,
	 * so the flag and the look stay in step.
	 */
	private void SetQuerBtnColor(EditText view, TextView shuer) {
		String code = view.getText().toString().trim();
		if (TextUtils.isEmpty(code) || "null".equals(code)) {
			shuer.setBackgroundResource(R.drawable.pink_button_gry_bg);
			isshuer = false;
		} else {
			isshuer = true;
			shuer.setBackgroundResource(R.drawable.pink_button_bg);
		}
	}

	private void btnviewinit() {
		top_imageview.setVisibility(View.INVISIBLE);
		toptitle.setText("找回密码");
		// Runs after every edit, so next is enabled as soon as any code is typed and disabled
		// again when the field is cleared.
		editText1.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				SetQuerBtnColor(editText1, next);
			}
		});
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				cancel();
				isCount = true;
				diskey(RetrievepasswordcodeActivity.this);
				finish();
			}
		});
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isshuer) {

					// Stopping the countdown and reopening the gate lets the user request a fresh
					// code if verification fails.
					cancel();isCount = true;
					System.out.println("满足下一步操作");
					verifyCheckCode(editText1.getText().toString().trim());
				} else {
					System.out.println("验证码未输入");
				}
			}
		});
		getcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Taps are ignored while a countdown is running, so only one code request is made
				// per 61-second window.
				if (isCount) {
					isCount=false;
					editText1.setFocusable(true);
					editText1.setFocusableInTouchMode(true);
					message.setVisibility(View.VISIBLE);
					// A phone number keeps its first three characters and everything from index 7,
					// so 12345678901 becomes 123****8901; a mail address is shown whole.
					message.setText(isPhone ? "验证码已发送到"
							+
							PhoneorEamilCode.substring(0, 3)
							+
							"****"
							+
							PhoneorEamilCode.substring(7,
									PhoneorEamilCode
											.length())
							+ "的手机上"
							: "验证码已发送到"
							+
							PhoneorEamilCode
							+ "邮箱");
					// Runs 61 seconds with a one-second tick; because onTick subtracts one, the
					// label starts near 60.
					mc = new MyCount(61 * 1000, 1000);
					mc.start();
					getCheckCode();
				}
			}
		});

	}

	/**
	 * mc stays null until the first code request, so cancelling before then raises a
	 * NullPointerException, which is swallowed.
	 */
	private void cancel() {
		try {
			mc.cancel();
		} catch (NullPointerException e) {
		}
	}

	class MyCount extends CountDownTimer {
		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			// Inside MyCount this call resolves to CountDownTimer.cancel, not the activity's own
			// cancel method.
			cancel();
			getcode.setText("获取验证码");
			getcode.setTextColor(Color.parseColor("#242426"));
			isCount=true;
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			// With millisUntilFinished at 45300 the label shows 44; once the value drops under
			// 2000 the number would be 0 or less, so the label and the gate are reset before
			// onFinish runs.
			getcode.setText("重新获取(" + ((millisUntilFinished / 1000)-1) + ")");
			getcode.setTextColor(Color.parseColor("#FF0100"));
			if((millisUntilFinished / 1000)-1<=0){
				getcode.setText("获取验证码");
				getcode.setTextColor(Color.parseColor("#242426"));
				isCount=true;
			}
		}
	}

	/**
	 * getCurrentFocus can be null when no view has focus; the resulting NullPointerException is
	 * swallowed and the keyboard is left as it is.
	 */
	public void diskey(Activity ac) {
		try {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(ac.getCurrentFocus()
							.getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (NullPointerException e) {
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back stops the countdown and hides the keyboard before finishing; this method returns
		// false for every key, including back.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			cancel();isCount = true;
			diskey(this);
			finish();
			break;
		}
		return false;
	}

	// 获取验证码
	private void getCheckCode() {
		// The body is the JSON {"params":{...}} sent as the single form field "body"; version and
		// terminalCode come from Other.Get_the_system with selectors 1 and 2, and businessType is
		// "3".
		String url = "https://api.shop.example/appapi/getCheckCode";
		Map<String, String> map = new HashMap<String, String>();

		map.put("version",
				Other.Get_the_system(getApplicationContext(), 1));
		map.put("terminalCode",
				Other.Get_the_system(getApplicationContext(), 2));
		map.put("loginName", PhoneorEamilCode);
		map.put("businessType", "3");

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		final JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();

		RequestParams params = new RequestParams();
		params.put("body", jsonstr);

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
				// A reply without a resData object is shown raw in a toast; otherwise result "1"
				// means the code was sent and any other result shows errorMsg. The countdown keeps
				// running in every case.
				JSONObject jsonobjectAll = JSONObject
						.parseObject(content);
				JSONObject resData = (JSONObject) jsonobjectAll.get("resData");
				if (resData == null) {
					makeToast(content);
				} else {
					GetCheckCode resp = JSONObject.parseObject(
							resData.toJSONString(), GetCheckCode.class);
					if (resp.getResult().equals("1")) {
						System.out.println("获取验证码（短信/邮箱）成功=》验证码："+resp.getCheckCode());

					} else {
						System.out.println("获取验证码（短信/邮箱）失败");
						makeToast(resp.getErrorMsg());
					}
				}
			}
		});

	}
	/**
	 * Guards verifyCheckCode against overlapping requests; the success and failure callbacks both
	 * set it back to true.
	 */
	private boolean goin=true;
	// 验证验证码
		private void verifyCheckCode(final String checkCode) {
			// Taps that arrive while a check is pending are dropped without any message.
			if (goin) {
				goin=false;
				String url = "https://api.shop.example/appapi/verifyCheckCode";
				Map<String, String> map = new HashMap<String, String>();

				map.put("version",
						Other.Get_the_system(getApplicationContext(), 1));
				map.put("terminalCode",
						Other.Get_the_system(getApplicationContext(), 2));
				map.put("loginName", PhoneorEamilCode);
				map.put("businessType", "3");
				
				// The body matches the one in getCheckCode, plus the typed code under checkCode.
				map.put("checkCode", checkCode);

				Map<String, Object> paramsMap = new HashMap<String, Object>();
				paramsMap.put("params", map);
				final JSONObject json = new JSONObject(paramsMap);
				String jsonstr = json.toString();

				RequestParams params = new RequestParams();
				params.put("body", jsonstr);

				AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

				asyncHttpClient.post(url, params,
						new AsyncHttpResponseHandler() {
							@Override
							public void onFailure(Throwable error, String content) {
								super.onFailure(error, content);
								UIHelper.hideDialogForLoading();
								goin=true;
								makeToast(error.getLocalizedMessage() + content);
							}

							@Override
							public void onStart() {
								super.onStart();
								// The loading dialog opened here is dismissed in both onSuccess
								// and onFailure.
								UIHelper.showDialogForLoading(RetrievepasswordcodeActivity.this, "校验中...", true);
							}

							@Override
							public void onSuccess(String content) {
								super.onSuccess(content);
								UIHelper.hideDialogForLoading();
								goin=true;
								JSONObject jsonobjectAll = JSONObject
										.parseObject(content);
								JSONObject resData = (JSONObject) jsonobjectAll.get("resData");
								if (resData == null) {
									makeToast(content);
								} else {
									VerifyCheckCode resp = JSONObject.parseObject(resData.toJSONString(),
											VerifyCheckCode.class);
									// On result "1" the same destination is forwarded as PMcode,
									// and this screen is finished so that back does not return to
									// it.
									if (resp.getResult().equals("1")) {
										System.out.println("验证短信或邮箱验证码（短信/邮箱）成功=》");
										Intent it = new Intent(
												RetrievepasswordcodeActivity.this,
												CreatePasswordActivity.class);
										it.putExtra("PMcode", PhoneorEamilCode);
										startActivity(it);
										finish();
										
									}
									else {
										System.out.println("验证短信或邮箱验证码（短信/邮箱）失败");
										makeToast(resp.getErrorMsg());
									}
								}
							}
						});
			}
		}
}
