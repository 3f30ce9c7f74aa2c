/*
 * Shows the "更多" screen, with a title bar, a settings row, help, about and feedback rows, and a
 * check-for-updates row, each wired to a click handler. onCreate applies the bar theme and then
 * calls initView. The help, about and feedback rows each get their own anonymous listener; the
 * other rows route through the shared onClick switch. The update check posts a JSON body and shows
 * a loading dialog while the request is pending. On success it compares the installed version with
 * the server's newVersion and opens the update screen only when the server's number is larger.
 */
package com.velbevo.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.entity.GetVersion;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 
 *@title:AppMoreActivity.java
 *@description:这是更多
 */
public class AppMoreActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 更多设置
	 */
	@BindView(id = R.id.app_more_setting_item)
	private LinearLayout appSetting;
	
	/**
	 * 标题
	 */
	@BindView(id = R.id.title_three_tt)
	private TextView title;

	/**
	 * 返回键
	 */
	@BindView(id = R.id.title_three_left_im)
	private ImageView back;

	/**
	 * 检查更新
	 */
	@BindView(id = R.id.linear_new_version)
	private LinearLayout linear_new_version;

	/**
	 * 右上角按钮
	 */
	@BindView(id = R.id.title_three_right_im)
	private Button title_three_right_im;

	/**
	 * These three rows are package-private, unlike the other bound views, and each opens its own
	 * screen from initClickListeners rather than through onClick.
	 */
	@BindView(id = R.id.helpsshiyong)
	LinearLayout helpsshiyong;// 能帮助

	@BindView(id = R.id.guanyu)
	LinearLayout guanyu;// 关于

	@BindView(id = R.id.aboutfankui)
	LinearLayout aboutfankui;// 使用反馈

	@Override
	public int getLayoutResId() {
		return R.layout.activity_app_more;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(AppMoreActivity.this, Other.TITTLE_THEME_COLOR);
		initView();
	}

	/**
	 * @Title: initView
	 */
	private void initView() {
		initClickListeners();
		initTitle();
		appSetting.setOnClickListener(this);
		title_three_right_im.setOnClickListener(this);

	}

	/**
	 * 帮助、关于、反馈的点击跳转
	 */
	private void initClickListeners() {
		helpsshiyong.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AppMoreActivity.this, CanHelpActivity.class);
				startActivity(intent);
			}
		});
		guanyu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AppMoreActivity.this,
						AboutActivity.class);
				startActivity(intent);
			}
		});
		aboutfankui.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(AppMoreActivity.this, AboutfeedbbackActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * @Title: initTitle
	 */
	private void initTitle() {
		title.setText("更多");
		back.setOnClickListener(this);
		linear_new_version.setOnClickListener(this);
	}

	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		// Only the four ids registered in initView and initTitle reach this switch; any other id
		// falls to default and nothing happens.
		switch (arg0.getId()) {
		case R.id.app_more_setting_item:
			intent.setClass(AppMoreActivity.this, AppSettingActivity.class);
			startActivity(intent);
			break;

		case R.id.linear_new_version:
			asyngetVersionPost();
			break;
		case R.id.title_three_left_im:
			finish();
			break;
		case R.id.title_three_right_im:
			// This screen passes 1 to PopuMore, while the wallet screen passes 2 for the same
			// top-right button.
			Other.PopuMore(AppMoreActivity.this, title_three_right_im, 1);
			break;
		default:
			break;
		}

	}

	private void asyngetVersionPost() {
		// urlStr is not declared in this class, so it is inherited from BaseActivity and
		// overwritten on every check.
		urlStr = "https://api.example/appapi/getVersion";
		Map<String, String> params = new HashMap<String, String>();
		// The request sends {"params":{"version":…,"terminalCode":…,"versionType":"1"}} as a JSON
		// string inside one form field named body.
		params.put("version",
				Other.Get_the_system(getApplicationContext(), 9));
		params.put("terminalCode",
				Other.Get_the_system(getApplicationContext(), 2));
		params.put("versionType", String.valueOf(1));

		Map<String, Object> resdata = new HashMap<String, Object>();
		resdata.put("params", params);
		JSONObject json = new JSONObject(resdata);
		String jsonstr = json.toString();
		RequestParams params1 = new RequestParams();
		params1.put("body", jsonstr);

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params1,
				new AsyncHttpResponseHandler() {
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// 隐藏加载框
						UIHelper.hideDialogForLoading();

					}

					// The dialog opened here is closed in both onFailure and onSuccess, so either
					// outcome removes it.
					public void onStart() {
						UIHelper.showDialogForLoading(AppMoreActivity.this, "拼命检查更新中。。。",
								true);
						super.onStart();

					}

					public void onSuccess(String content) {
						super.onSuccess(content);
						// 隐藏加载框
						UIHelper.hideDialogForLoading();
						GetVersion getVersion;
						JSONObject jsonObj = JSONObject.parseObject(content);
						// The reply may carry its fields inside resData or at the top level. When
						// resData is missing, the top-level object is parsed, but no result is
						// checked and nothing is shown to the user.
						JSONObject s1 = (JSONObject) jsonObj.get("resData");
						if (s1 == null) {
							getVersion = JSONObject.parseObject(
									jsonObj.toJSONString(), GetVersion.class);
						} else {
							getVersion = JSONObject.parseObject(
									s1.toJSONString(), GetVersion.class);
							// Only a result of "1" continues to the version comparison; any other
							// value shows errorMsg in a toast.
							if (getVersion.getResult().equals("1")) {
								System.out.println("getVersion.getNewVersion() is "+getVersion.getNewVersion());
								// An empty newVersion means the server has nothing newer, so the
								// up-to-date toast is shown without any number comparison.
								if ("".equals(getVersion.getNewVersion())) {
									Other.ToastShow(
											"当前已是最新版本、祝你使用愉快~",
											 AppMoreActivity.this
													.getApplicationContext(), 0, 1);
								}else {
									try {
										// Both sides go through Other.removedrop and then
										// Double.valueOf, so the comparison is numeric. For
										// example, parsed values 3.0 (installed) and 3.5 (server)
										// open the update screen, while 3.5 against 3.5 falls to
										// the up-to-date toast.
										if (Double
												.valueOf(Other
														.removedrop(Other
																.Get_the_system(
																		AppMoreActivity.this
																				.getApplicationContext(),
																		9)))<Double
												.valueOf(Other
												.removedrop(getVersion
														.getNewVersion())	)) {
											// Check_for_updates_Activity receives the server's id,
											// version, download address and description under
											// these four keys.
											Bundle bundle = new Bundle();
											bundle.putString("versionId",
													getVersion.getVersionId());
											bundle.putString("newVersion",
													getVersion.getNewVersion());
											bundle.putString(
													"versionUrlAddress",
													getVersion
															.getVersionUrlAddress());
											bundle.putString("versionDes",
													getVersion.getVersionDes());
											showActivity(
													AppMoreActivity.this,
													Check_for_updates_Activity.class,
													bundle);
										}else{
											Other.ToastShow(
													"当前已是最新版本、祝你使用愉快~",
													 AppMoreActivity.this
															.getApplicationContext(), 0, 1);
										}
									} catch (NullPointerException e) {
										
									}
								}
							} else {
								makeToast("获取失败" + getVersion.getErrorMsg());
							}
						}
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes this screen, and the event is still passed on to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK)

		{
			AppMoreActivity.this.finish();
		}

		return super.onKeyDown(keyCode, event);
	}
}
