/*
 * Runs the final password-reset step. Two password fields are checked on every edit, and the next
 * button submits only when both trimmed values are 6 to 16 characters long and equal. Each field's
 * watcher calls Settsonviewall for its own hint and eye icon, then getisNext to refresh IsNext and
 * the button background. resetPwd posts the loginName from the "PMcode" extra with the new
 * password, and goin lets only one request run at a time. On a result of "1", popud shows a
 * full-screen message whose confirm button or back key calls DisActivity.
 */
package com.velbevo.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.entity.ResetPwd;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class CreatePasswordActivity extends BaseActivity {
	@BindView(id = R.id.backBtn)
	Button backBtn;
	@BindView(id = R.id.top_imageview)
	ImageView top_imageview;
	@BindView(id = R.id.toptitle)
	TextView toptitle;
	@BindView(id = R.id.look_passWordnew)
	ImageView newbtn;
	@BindView(id = R.id.look_passWord)
	ImageView comfirmbtn;
	@BindView(id = R.id.et_login_user_name)
	EditText newpd;
	@BindView(id = R.id.et_login_user_psw)
	EditText comfirmpd;
	@BindView(id = R.id.next)
	TextView next;
	@BindView(id = R.id.tson1)
	TextView tson1;
	@BindView(id = R.id.tson2)
	TextView tson2;
	private View view;
	private PopupWindow popu_eorr;
	/**
	 * Overwritten in onCreate by the "PMcode" extra and sent as loginName in resetPwd.
	 */
	String PhoneorEamilCode = "user@mail.example";
	/**
	 * Set only by getisNext; the next button ignores clicks while it is false.
	 */
	boolean IsNext = false;
	/**
	 * True while the matching field is masked; each eye button flips its flag on every click.
	 */
	boolean newPd = true;
	boolean comfirmPds = true;
	/**
	 * Cleared when a reset request starts and set again in both response callbacks, so repeated
	 * taps while a request is pending send nothing.
	 */
	private boolean goin = true;

	@Override
	public int getLayoutResId() {
		return R.layout.retrievepassword_create_pwd;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		initview();
		// Read after initview has registered the listeners; the watchers never use this value,
		// only the next click does.
		PhoneorEamilCode = getIntent().getStringExtra("PMcode");

	}

	/**
	 * Length is measured after trim. Empty text hides the eye icon and shows the empty message; 5
	 * characters shows the length hint; 8 hides the hint; 17 falls through to the last branch and
	 * shows the length hint again.
	 */
	private void Settsonviewall(EditText e, TextView tson, ImageView look) {
		String change = e.getText().toString().trim();
		if (TextUtils.isEmpty(change)) {
			look.setVisibility(View.INVISIBLE);
			tson.setVisibility(View.VISIBLE);
			tson.setText("密码不能为空");

		} else {
			look.setVisibility(View.VISIBLE);
			tson.setVisibility(View.VISIBLE);
			if (change.length() < 6) {
				tson.setText("长度需要6-16位");
			} else if (change.length() >= 6 && change.length() <= 16) {
				tson.setVisibility(View.INVISIBLE);
			} else if (change.length() > 6) {
				tson.setText("长度需要6-16位");
			}
		}
	}

	// 判断完成按钮的状态
	private void getisNext(EditText e1, EditText e2, TextView shuer) {
		String newpd = e1.getText().toString().trim();
		String comfirmpd = e2.getText().toString().trim();
		// Both fields must be 6 to 16 characters, but equality is not checked here, so "abcdef"
		// and "abcdeg" still enable the button; the next click checks it.
		if (comfirmpd.length() >= 6 && comfirmpd.length() <= 16
				&& newpd.length() >= 6 && newpd.length() <= 16) {
			IsNext = true;
			shuer.setBackgroundResource(R.drawable.pink_button_bg);
		} else {
			IsNext = false;
			shuer.setBackgroundResource(R.drawable.pink_button_gry_bg);
		}
	}

	private void initview() {
		toptitle.setText("找回密码");
		top_imageview.setVisibility(View.GONE);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		newpd.addTextChangedListener(new TextWatcher() {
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
				Settsonviewall(newpd, tson1, newbtn);
				getisNext(newpd, comfirmpd, next);
			}
		});
		comfirmpd.addTextChangedListener(new TextWatcher() {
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
				Settsonviewall(comfirmpd, tson2, comfirmbtn);
				getisNext(newpd, comfirmpd, next);
			}
		});
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (IsNext) {
					// On a mismatch, the first hint is hidden and the mismatch message shows under
					// the confirm field; a match sends the trimmed password.
					if (newpd.getText().toString().trim()
							.equals(comfirmpd.getText().toString().trim())) {
						System.out.println("可以进行完成操作");
						resetPwd(PhoneorEamilCode, newpd.getText().toString()
								.trim());
					} else {
						tson1.setVisibility(View.INVISIBLE);
						tson2.setVisibility(View.VISIBLE);
						tson2.setText("两次密码不一致");
					}
				} else {
					System.out.println("无效的完成操作");
				}
			}
		});

		newbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (newPd) {
					newPd = false;
					// Switching the input type unmasks the text, and the selection call then puts
					// the cursor back at the end of the text.
					newpd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					Selection.setSelection(newpd.getText(),
							newpd.length());
					newbtn.setBackgroundResource(R.drawable.eyes2);
				} else {
					newPd = true;
					// Restoring the masked type needs TYPE_CLASS_TEXT together with the password
					// variation.
					newpd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					Selection.setSelection(newpd.getText(),
							newpd.length());
					newbtn.setBackgroundResource(R.drawable.eyes1);
				}
			}
		});
		comfirmbtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (comfirmPds) {
					comfirmPds = false;
					comfirmpd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					Selection.setSelection(comfirmpd.getText(),
							comfirmpd.length());
					comfirmbtn.setBackgroundResource(R.drawable.eyes2);
				} else {
					comfirmPds = true;
					comfirmpd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					Selection.setSelection(comfirmpd.getText(),
							comfirmpd.length());
					comfirmbtn.setBackgroundResource(R.drawable.eyes1);
				}
			}
		});

	}

	/**
	 * 重置密码
	 */
	private void resetPwd(String loginName, String newPwd) {
		if (goin) {
			goin = false;
			String url = "https://api.shop.example/appapi/resetPwd";
			Map<String, String> map = new HashMap<String, String>();
			map.put("loginName", loginName);
			map.put("newPwd", newPwd);

			// The body has the shape {"params":{"loginName":...,"newPwd":...}}, serialized to a
			// string and sent as the single form field "body".
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("params", map);

			JSONObject json = new JSONObject(paramsMap);
			String jsonstr = json.toString();
			// 接口封装成body
			RequestParams params = new RequestParams();
			params.put("body", jsonstr);

			AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
			asyncHttpClient.post(url, params,
					new AsyncHttpResponseHandler() {
						@Override
						public void onStart() {
							super.onStart();
							// The loading dialog shown here is hidden again in both onFailure and
							// onSuccess.
							UIHelper.showDialogForLoading(
									CreatePasswordActivity.this, "正在加载...", true);
						}

						@Override
						public void onFailure(Throwable error, String content) {
							super.onFailure(error, content);
							UIHelper.hideDialogForLoading();
							goin = true;
							// The toast joins the error's message with the response text.
							makeToast(error.getLocalizedMessage() + content);
						}

						@Override
						public void onSuccess(String content) {

							super.onSuccess(content);
							UIHelper.hideDialogForLoading();
							goin = true;
							// A reply without a resData object is shown as a raw toast. Otherwise
							// resData is mapped to ResetPwd, and only a result of "1" counts as
							// success; any other result shows its errorMsg.
							JSONObject resData = (JSONObject) JSONObject
									.parseObject(content).get("resData");
							if (resData == null) {
								makeToast(content);
							} else {
								ResetPwd resp = JSONObject.parseObject(
										resData.toJSONString(),
										ResetPwd.class);
								if (resp.getResult().equals("1")) {
									System.out.println("重置成功");
									popud("密码已经重置，\n"
											+ "\n"
											+ "可以到登录界面使用新的密码登录。\n"
											+ "\n"
											+ "请妥善保管您的密码，\n"
											+ "\n"
											+ "避免造成财产损失。");
								} else {
									System.out.println("重置失败");
									makeToast(resp.getErrorMsg());
								}
							}
						}
					});
		}
	}

	private void DisActivity() {
		// The broadcast goes out before this screen finishes.
		sendBroadcast(new Intent(Other.FINISHS_RETRIEVE));
		finish();
	}

	public void popud(String message) {
		try {
			// The loading dialog is hidden again, and any NullPointerException from that call is
			// ignored.
			UIHelper.hideDialogForLoading();
		} catch (NullPointerException e) {
		}
		try {
			view = LayoutInflater.from(this).inflate(R.layout.popu_eorr, null);
			// The popup is full-screen and focusable so that its view can receive the back key
			// handled below.
			popu_eorr = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			popu_eorr.setFocusable(true);
			popu_eorr.showAtLocation(view, Gravity.CENTER, 0, 0);
			popu_eorr.setFocusable(true);
			popu_eorr.setOutsideTouchable(true);
			view.setFocusable(true);
			view.setFocusableInTouchMode(true);
			view.setOnKeyListener(new android.view.View.OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Back dismisses the popup and closes the screen; returning false leaves the
					// key event unconsumed.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						popu_eorr.dismiss();
						DisActivity();
					}
					return false;
				}
			});
			TextView eorr_sure = (TextView) view.findViewById(R.id.eorr_sure);
			TextView eorr_content = (TextView) view
					.findViewById(R.id.eorr_content);
			eorr_content.setText(message);
			eorr_content.setTextColor(Color.parseColor("#666666"));
			eorr_sure.setText("确定");
			eorr_sure.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// 关闭页面
					DisActivity();
				}
			});
		} catch (Exception e) {
		}
	}
}
