/*
 * Lets the signed-in user change their account password: three password fields are filtered as the
 * user types, and a confirm button checks the input locally and then sends the old and new
 * password to the server. Each field's text watcher stores a filtered copy of its text in Str1,
 * Str2 or Str3 and, when the current text fails a second check, posts a message to handlert.
 * handlert then writes the stored copy back into that field. onClick runs the local checks and,
 * only if all pass, calls asynEditPwdPost. asynEditPwdPost reads the session token and user id
 * from the User_preservation preferences, shows a loading dialog while the request runs, and
 * closes the screen when the server reports success.
 */
package com.velbevo.app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.APIErrorCode;
import com.velbevo.app.R;
import com.velbevo.app.entity.EditPwd;
import com.velbevo.app.entity.LoginResp;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class Modify_the_password_Activity extends BaseActivity implements View.OnClickListener
{
	@BindView(id = R.id.toptitle)
	private TextView toptitle;
	@BindView(id = R.id.backBtn)
	private Button backBtn;
	@BindView(id = R.id.moreBtn)
	private Button moreBtn;
	@BindView(id = R.id.change)
	private ImageView change;// 切换
	@BindView(id = R.id.old_password)
	private EditText old_password; // 原始密码
	@BindView(id = R.id.new_password)
	private EditText new_password; // 新密码
	@BindView(id = R.id.Confirm_new_password)
	private EditText Confirm_new_password; // 确认新密码
	@BindView(id = R.id.verification_code)
	private EditText verification_code; // 验证码
	@BindView(id = R.id.sure_ok)
	private Button sure_ok; // 确认
    private Loding_Popup loding_Popup;
	/**
	 * Str1, Str2 and Str3 hold the value Other.SetAll_Name last returned for the old, new and
	 * confirm fields. handlert reads them later, so each holds whatever the most recent edit of
	 * its field produced.
	 */
	String Str1, Str2, Str3;
	/**
	 * preferences is opened in onCreate and must be set before asynEditPwdPost runs, because the
	 * request takes its token and userId from it. A missing key yields an empty string.
	 */
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	@Override
	public int getLayoutResId()
	{
		return R.layout.activity_password;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		preferences = getSharedPreferences("User_preservation", MODE_PRIVATE);
		initView1();
        loding_Popup = new Loding_Popup(this,this,1,"");

		old_password.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// Str1 is computed on every edit, but it is only written back into the field when
				// the SetAll_Name_Two check below fails.
				Str1 = Other.SetAll_Name(
						old_password.getText().toString().trim(),
						Modify_the_password_Activity.this, "密码不支持特殊符号~");
				if (!Other.SetAll_Name_Two(old_password.getText().toString()
						.trim(), Modify_the_password_Activity.this, ""))
				{
					// The rewrite goes through handlert instead of calling setText here. The
					// message is handled on a later pass of the message queue, so the setText it
					// causes re-enters this watcher only after the current afterTextChanged call
					// has returned.
					handlert.sendEmptyMessage(1);
				}

			}
		});
		new_password.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				Str2 = Other.SetAll_Name(new_password.getText().toString()
								.trim(), Modify_the_password_Activity.this,
						"密码不支持特殊符号~");
				if (!Other.SetAll_Name_Two(
						new_password.getText().toString().trim(),
						Modify_the_password_Activity.this, ""))
				{
					handlert.sendEmptyMessage(2);
				}

			}
		});
		Confirm_new_password.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				Str3 = Other.SetAll_Name(Confirm_new_password.getText().toString()
								.trim(), Modify_the_password_Activity.this,
						"密码不支持特殊符号~");
				if (!Other.SetAll_Name_Two(Confirm_new_password.getText()
						.toString().trim(), Modify_the_password_Activity.this,
						""))
				{
					handlert.sendEmptyMessage(3);
				}

			}
		});
	}

	/**
	 * Dispatches on msg.what: 1 is the old password field, 2 the new one and 3 the confirmation.
	 * Each case restores that field's stored filtered text and passes the field to Other.EndText.
	 * Any other code is ignored.
	 */
	Handler handlert = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == 1)
			{
				old_password.setText(Str1);
				Other.EndText(old_password);
			}
			else if (msg.what == 2)
			{
				new_password.setText(Str2);
				Other.EndText(new_password);
			}
			else if (msg.what == 3)
			{
				Confirm_new_password.setText(Str3);
				Other.EndText(Confirm_new_password);
			}
		}
	};

	/**
	 * Sets the title and routes the back, more and confirm buttons to onClick. The change image
	 * gets no listener here.
	 */
	public void initView1()
	{
		toptitle.setText(R.string.modify_the_password);
		backBtn.setOnClickListener(this);
		sure_ok.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.backBtn:
				finish();
				break;
			case R.id.moreBtn:
				Other.PopuMore(Modify_the_password_Activity.this, moreBtn, 2);
				break;
			case R.id.sure_ok:
				// The checks run in a fixed order and only the first failure shows a toast. The
				// order is: old password empty, new password empty, confirmation empty, new and
				// confirmation differ, new shorter than six characters. These checks measure the
				// raw text, while the watchers work on trimmed text.
				if (old_password.getText().toString().length() == 0)
				{
					Other.ToastShow("原始密码不能为空", getApplicationContext(), 0, 1);
				}
				else if (new_password.getText().toString().length() == 0)
				{
					Other.ToastShow("新密码不能为空~", getApplicationContext(), 0, 1);
				}
				else if (Confirm_new_password.getText().toString().length() == 0)
				{
					Other.ToastShow("确认密码不能为空", getApplicationContext(), 0, 1);
				}
				else if (!new_password.getText().toString().equals(Confirm_new_password.getText().toString()))
				{
					Other.ToastShow("密码不一致", getApplicationContext(), 0, 1);
				}
				else if (new_password.getText().length() < 6)
				{
					Other.ToastShow("密码最少由六位字符组成", getApplicationContext(), 0, 1);
				}
				else
				{
					asynEditPwdPost();
				}
				break;
		}
		// Runs after the switch for every click, including after finish() has been called for the
		// back button, so BaseActivity's own click handling still sees each view.
		super.onClick(v);
	}
	/**
	 * Sends the password change as one POST. The request carries the app version, the stored token
	 * and userId, and the untrimmed old and new passwords.
	 */
	private void asynEditPwdPost() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("token", preferences.getString("token", ""));
		map.put("userId", preferences.getString("userId",""));
		map.put("loginPwd", old_password.getText().toString());
		map.put("newPwd", new_password.getText().toString());

		// The server expects the fields nested under a "params" key. That object is serialized to
		// a JSON string and sent as a single form field named "body".
		Map<String, Object> paramsMap=new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr=json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post("https://api.shop.example/appapi/editPwd", params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
				makeToast("网络请求失败，密码未修改");
			}
			@Override
			public void onStart() {
				super.onStart();
				// The loading dialog shown here is hidden in both onFailure and onSuccess, so
				// either outcome of the request removes it.
				UIHelper.showDialogForLoading(Modify_the_password_Activity.this,"拼命修改密码中。。。",true);
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIHelper.hideDialogForLoading();
				JSONObject jsonObj = JSONObject.parseObject(content);
				// A successful reply carries its data under "resData". When that key is absent,
				// the error code is read from the top-level object instead.
				JSONObject resData= (JSONObject) jsonObj.get("resData");

				// With no resData, the whole reply is parsed as EditPwd only to turn its error
				// code into a message through APIErrorCode.
				if(resData==null){
					EditPwd pwd = JSONObject.parseObject(jsonObj.toJSONString(),EditPwd.class);
					makeToast(""+APIErrorCode.toErrorMessage(pwd.getErrorCode()));
				}else{
					EditPwd editPwd =JSONObject.parseObject(resData.toJSONString(),EditPwd.class);

					// A result of "1" means the password was changed: a toast is shown and the
					// screen closes. Any other result shows the error message mapped from the
					// reply's error code.
					if(editPwd.getResult().equals("1")) {
						Other.ToastShow("恭喜你、密码修改成功~",getApplicationContext(), 0, 1);
						finish();
					}else{
						makeToast(""+APIErrorCode.toErrorMessage(editPwd.getErrorCode()));
					}
				}
			}
		});
	}

	private void asynLoginPost(){
		Map<String, String> map = new HashMap<String, String>();
		System.out.println("three three three ");
		String urlString="https://api.shop.example/appapi/login";
		map.put("version",Other.Get_the_system(getApplicationContext(), 1));
		map.put("loginName", preferences.getString("login_mobile", ""));
		map.put("loginPwd", new_password.getText().toString());
		map.put("terminalCode",Other.Get_the_system(getApplicationContext(), 2));
		map.put("checkCode","");
		if(Other.getConnectedType(getApplicationContext())==0){
			map.put("loginIpAddress",Other.getLocalIpAddress() );
		}
		else if (Other.getConnectedType(getApplicationContext())==1){
			map.put("loginIpAddress", Other.getWifiIpAddress(this));
		}else  if (Other.getConnectedType(getApplicationContext())==-1){
			makeToast("无连接");
		}

		map.put("UUID", Other.Get_the_system(getApplicationContext(), 4));
		map.put("loginPlatform","02");
		map.put("loginAddress","黄浦区");
		map.put("isAuto","0");
		map.put("deviceToken", JPushInterface.getRegistrationID(this));

		Map<String, Object> paramsMap=new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr=json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlString, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject jsonObj = JSONObject.parseObject(content);
				JSONObject resData= (JSONObject) jsonObj.get("resData");

				if(resData != null ){
					LoginResp resp = JSONObject.parseObject(resData.toJSONString(),LoginResp.class);
					if(resp.getResult().equals("1")) {
						loding_Popup.dismiss();
						editor = preferences.edit();
						editor.putString("token", resp.getToken());
						editor.putString("userId", resp.getUserId());
						editor.commit();
						finish();
						Other.ToastShow("恭喜你、密码修改成功~", getApplicationContext(), 0, 1);
						System.out.println("1111");

					}else{
						makeToast(""+APIErrorCode.toErrorMessage(resp.getErrorCode()));


					}


				}
			}
		});
	}

}
