/*
 * Takes the login name and password from the form, checks them locally, posts them one request at
 * a time and, when the server accepts them, stores the session and hands on through afterLogin.
 * The flag goin lets only one login request be in flight, and each reply or failure clears it.
 * saveLogin is static so the registration screen can store its reply the same way. onRestart runs
 * the same hand-off when isLogin reports a login on return, so this screen also closes after a
 * registration started from it.
 */
package com.velbevo.app.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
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
 * 登录：logs in with a phone number or e-mail and the password (endpoint login). The session goes
 * into "User_preservation" (userId, token, userName, login_mobile) and the login name into
 * "UserPhoneNumber"/"PhoneNum". Afterwards the screen named by the "actClass" extra opens, a guest
 * cart is handed to the cart (LOCAL_CART), a "challenge" caller re-reads the member, and a caller
 * waiting for a result ("mainwifi") gets RESULT_OK.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	/** Set by the cart before it asks for a login: its guest cart is uploaded once logged in. */
	public static boolean LocalCartFlag = false;

	@BindView(id = R.id.title_three_left_im)
	private ImageView back;
	@BindView(id = R.id.title_three_tt)
	private TextView title;
	@BindView(id = R.id.login_name)
	private EditText loginName;// 手机号/邮箱
	@BindView(id = R.id.login_pwd)
	private EditText loginPwd;// 密码
	@BindView(id = R.id.login_submit)
	private TextView submit;// 登录
	@BindView(id = R.id.login_register)
	private TextView register;// 注册
	@BindView(id = R.id.login_forget)
	private TextView forget;// 忘记密码

	/**
	 * False while a login request is outstanding: asynLoginPost returns at once until that
	 * request's success or failure handler sets it back, so repeated taps on submit send one
	 * request.
	 */
	private boolean goin = true;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_login;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		title.setText("登录");
		back.setOnClickListener(this);
		submit.setOnClickListener(this);
		register.setOnClickListener(this);
		forget.setOnClickListener(this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// A registration started from here logs in as well.
		if (isLogin()) {
			afterLogin();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_three_left_im:
			finish();
			break;
		case R.id.login_register:
			showActivity(this, RegisterActivity.class);
			break;
		case R.id.login_forget:
			showActivity(this, RetrievepasswordMainActivity.class);
			break;
		case R.id.login_submit:
			// The name is trimmed, but the password is sent exactly as typed, so spaces in it
			// count.
			String name = loginName.getText().toString().trim();
			String pwd = loginPwd.getText().toString();
			if (TextUtils.isEmpty(name)) {
				makeToast("请输入手机号或邮箱");
			} else if (!Public_interface_Util.isMobileNO(name) && !Public_interface_Util.isEmail(name)) {
				makeToast("请输入正确的用户名");
			} else if (TextUtils.isEmpty(pwd)) {
				makeToast("请输入密码");
			} else {
				asynLoginPost(name, pwd);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 登录请求
	 */
	private void asynLoginPost(final String name, String pwd) {
		if (!goin) {
			return;
		}
		goin = false;
		// Runs before urlStr is read by the post below, and names the endpoint this request goes
		// to.
		updateUrl("login");
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		map.put("loginName", name);
		map.put("loginPwd", pwd);
		map.put("checkCode", "");
		// On a connection of type 1 the address comes from getWifiIpAddress, and on any other type
		// from getLocalIpAddress.
		map.put("loginIpAddress", Other.getConnectedType(getApplicationContext()) == 1
				? Other.getWifiIpAddress(this) : Other.getLocalIpAddress());
		map.put("UUID", Other.Get_the_system(getApplicationContext(), 4));
		map.put("loginPlatform", "02");
		map.put("loginAddress", "黄浦区");
		map.put("isAuto", "0");
		// The push registration ID from JPush is sent with the login as deviceToken.
		map.put("deviceToken", JPushInterface.getRegistrationID(this));

		// The fields are wrapped as {"params": {...}}, and the JSON text is sent as the single
		// form field body, as the other screens do.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		RequestParams params = new RequestParams();
		params.put("body", json.toString());
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				UIHelper.showDialogForLoading(LoginActivity.this, "登录中...", true);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Re-enables login first, so a failed request doesn't leave the submit button
				// without effect.
				goin = true;
				UIHelper.hideDialogForLoading();
				makeToast("网络请求失败，请重试");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				goin = true;
				UIHelper.hideDialogForLoading();
				JSONObject resData;
				try {
					// Only a reply that parses as JSON gets past here, and the cast needs resData
					// to be an object or absent. When resData is absent, the raw reply text is
					// shown as the toast.
					resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				} catch (JSONException e) {
					makeToast("网络请求失败，请重试");
					return;
				}
				if (resData == null) {
					makeToast(content);
					return;
				}
				LoginResp resp = JSONObject.parseObject(resData.toJSONString(), LoginResp.class);
				// A result of "1" means success, and any other value shows the server's errorMsg.
				if ("1".equals(resp.getResult())) {
					saveLogin(LoginActivity.this, name, resp);
					afterLogin();
				} else {
					makeToast(resp.getErrorMsg());
				}
			}
		});
	}

	/**
	 * Keeps a session the server gave for loginName (login or registration).
	 */
	public static void saveLogin(Context context, String name, LoginResp resp) {
		// commit writes synchronously, so the session is stored before afterLogin or the
		// registration screen closes anything. Both userName and login_mobile get the typed login
		// name, whether it is a mobile number or an e-mail address.
		SharedPreferences.Editor editor = context.getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit();
		editor.putString("userId", resp.getUserId());
		editor.putString("token", resp.getToken());
		editor.putString("userName", name);
		editor.putString("login_mobile", name);
		editor.commit();
		// A second preferences file keeps only the login name, under PhoneNum.
		context.getSharedPreferences("UserPhoneNumber", MODE_PRIVATE).edit()
				.putString("PhoneNum", name).commit();
	}

	/**
	 * Hands on to what the caller asked for, then closes.
	 */
	private void afterLogin() {
		// The flag is cleared before the broadcast so the guest cart is handed over only once,
		// even if afterLogin runs again from onRestart.
		if (LocalCartFlag) {
			LocalCartFlag = false;
			sendBroadcast(new Intent(ShoppingCardActivity.LOCAL_CART));
		}
		Intent intent = getIntent();
		// Only the presence of the challenge extra matters, and its value is never read.
		if (intent.getStringExtra("challenge") != null) {
			Other.IS_CALLED_CHALLENGE_GAME = true;
		}
		String actClass = intent.getStringExtra("actClass");
		if (!TextUtils.isEmpty(actClass)) {
			try {
				// actClass must be a fully qualified class name. An unknown name is only logged,
				// and the screen still closes.
				startActivity(new Intent(this, Class.forName(actClass)));
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
		// RESULT_OK is set in every case, also when actClass failed to load, so a caller waiting
		// for a result always sees success.
		setResult(RESULT_OK);
		finish();
	}
}
