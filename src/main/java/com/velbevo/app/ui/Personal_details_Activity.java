/*
 * Shows the logged-in member's profile and handles logout. Each onResume posts getMemberInfo with
 * the stored userId and token and fills the nickname, phone and avatar from the reply, so edits
 * made on the other screens appear when the user comes back. A receiver registered in onCreate and
 * removed in onDestroy closes the screen on FINISHPERSONALDETAILS. Logout is confirmed in a dialog
 * and then posted, and only a result of "1" clears the stored session and cart and closes the
 * screen. Both requests build their bodies through body.
 */
package com.velbevo.app.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.entity.Logout;
import com.velbevo.app.entity.MemberInfo;
import com.velbevo.app.helpers.MyDialog;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.Utils;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 个人资料：shows the member's avatar, nickname and mobile number (getMemberInfo, read again on
 * every return), leads to the screens that change them and to the password change, and logs out
 * (logout). The offline notice closes it with FINISHPERSONALDETAILS.
 */
public class Personal_details_Activity extends BaseActivity implements View.OnClickListener {

	@BindView(id = R.id.title_three_left_im)
	private ImageView back;
	@BindView(id = R.id.title_three_tt)
	private TextView title;
	@BindView(id = R.id.details_head_view)
	private LinearLayout headView;// 头像
	@BindView(id = R.id.details_head)
	private ImageView head;
	@BindView(id = R.id.details_nickname_view)
	private LinearLayout nicknameView;// 昵称
	@BindView(id = R.id.details_nickname)
	private TextView nickname;
	@BindView(id = R.id.details_phone_view)
	private LinearLayout phoneView;// 手机号码
	@BindView(id = R.id.details_phone)
	private TextView phone;
	@BindView(id = R.id.details_password_view)
	private LinearLayout passwordView;// 修改密码
	@BindView(id = R.id.details_logout)
	private TextView logout;// 退出登录

	/**
	 * The filter already limits it to this one action, and the action is checked again, so any
	 * other intent does nothing.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (Other.FINISHPERSONALDETAILS.equals(intent.getAction())) {
				finish();
			}
		}
	};

	@Override
	public int getLayoutResId() {
		return R.layout.personal_details_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		title.setText("个人资料");
		back.setOnClickListener(this);
		headView.setOnClickListener(this);
		nicknameView.setOnClickListener(this);
		phoneView.setOnClickListener(this);
		passwordView.setOnClickListener(this);
		logout.setOnClickListener(this);
		// Registered here, not in onResume, so the screen keeps listening while an edit screen is
		// on top. It is paired with unregisterReceiver in onDestroy.
		registerReceiver(mBroadcastReceiver, new IntentFilter(Other.FINISHPERSONALDETAILS));
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on first show and on every return from the edit screens, so their changes appear
		// without any explicit refresh.
		postGetMemberInfo();
	}

	@Override
	protected void onDestroy() {
		// Unregisters before super.onDestroy, matching the registration in onCreate.
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_three_left_im:
			finish();
			break;
		case R.id.details_head_view:
			showActivity(this, Personal_information_photography_Acitvity.class);
			break;
		case R.id.details_nickname_view:
			Bundle bundle = new Bundle();
			// The nickname screen gets the nickname currently shown, which stays empty until the
			// member info has loaded.
			bundle.putString("Personal_name", nickname.getText().toString());
			showActivity(this, Modify_nickname_Activity.class, bundle);
			break;
		case R.id.details_phone_view:
			showActivity(this, Modify_the_mobile_phone_number_Activity.class);
			break;
		case R.id.details_password_view:
			showActivity(this, Modify_the_password_Activity.class);
			break;
		case R.id.details_logout:
			// Only the right-hand button logs out; the left one just dismisses the dialog.
			new MyDialog(this, R.style.MyDialog, "确定退出登录吗？", "取消", "退出", true,
					new MyDialog.DialogClickListener() {
						@Override
						public void onLeftBtnClick(Dialog dialog) {
							dialog.dismiss();
						}

						@Override
						public void onRightBtnClick(Dialog dialog) {
							dialog.dismiss();
							asynLogoutPost();
						}
					}).show();
			break;
		default:
			break;
		}
	}

	/**
	 * Wraps the fields as {"params": {...}} and sends the JSON text as the form field body, the
	 * same shape the login and registration requests use.
	 */
	private RequestParams body(Map<String, String> map) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		RequestParams params = new RequestParams();
		params.put("body", new JSONObject(paramsMap).toString());
		return params;
	}

	// 获取用户信息和头像
	private void postGetMemberInfo() {
		updateUrl("getMemberInfo");
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		// baseParams values are joined with "", so a missing entry is sent as the text "null"
		// rather than a null map value.
		map.put("userId", baseParams().get("userId") + "");
		map.put("token", baseParams().get("token") + "");
		new AsyncHttpClient().post(urlStr, body(map), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				// A reply without resData is dropped silently here, whereas the logout shows the
				// raw reply.
				if (resData == null) {
					return;
				}
				MemberInfo info = JSONObject.parseObject(resData.toJSONString(), MemberInfo.class);
				if (!"1".equals(info.getResult())) {
					makeToast(info.getErrorMsg());
					return;
				}
				// Values that Utils.isNull rejects are shown as empty text.
				nickname.setText(Utils.isNull(info.getNickName()) ? "" : info.getNickName());
				phone.setText(Utils.isNull(info.getUserMobile()) ? "" : info.getUserMobile());
				// Sex "0" picks the male default avatar, "1" the female one and any other value
				// the neutral one. That avatar is shown alone when there is no headPic and is
				// passed to ImageUtils.display along with the picture otherwise.
				int avatar = "0".equals(info.getSex()) ? R.drawable.default_avatar_man
						: "1".equals(info.getSex()) ? R.drawable.default_avatar_female : R.drawable.default_avatar;
				if (Utils.isNull(info.getHeadPic())) {
					head.setImageResource(avatar);
				} else {
					ImageUtils.display(avatar, info.getHeadPic(), head);
				}
			}
		});
	}

	// 退出登录
	private void asynLogoutPost() {
		updateUrl("logout");
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		// Token and userId come from baseParams, the same source getMemberInfo uses.
		map.put("token", baseParams().get("token") + "");
		map.put("userId", baseParams().get("userId") + "");
		// The address is chosen as in the login request: getWifiIpAddress on connection type 1,
		// getLocalIpAddress otherwise.
		map.put("loginIpAddress", Other.getConnectedType(getApplicationContext()) == 1
				? Other.getWifiIpAddress(this) : Other.getLocalIpAddress());
		map.put("loginAddress", "黄浦区");
		map.put("UUID", Other.Get_the_system(getApplicationContext(), 4));
		new AsyncHttpClient().post(urlStr, body(map), new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				UIHelper.showDialogForLoading(Personal_details_Activity.this, "正在退出...", true);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
				makeToast("网络请求失败，请重试");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIHelper.hideDialogForLoading();
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				if (resData == null) {
					makeToast(content);
					return;
				}
				Logout resp = JSONObject.parseObject(resData.toJSONString(), Logout.class);
				if ("1".equals(resp.getResult())) {
					// Drops the session, the login name and the cached phone, as the home screen
					// does when it logs out.
					getSharedPreferences(PREFS_NAME, MODE_PRIVATE).edit().clear().commit();
					// This is the file where LoginActivity.saveLogin keeps the login name.
					getSharedPreferences("UserPhoneNumber", MODE_PRIVATE).edit().clear().commit();
					getSharedPreferences("MyPhone", MODE_PRIVATE).edit().clear().commit();
					// The local cart is emptied too, so a later guest session doesn't start with
					// this member's items.
					clearLocalCart(Personal_details_Activity.this);
					// The shared cart count is reset to 0 with the rest of the session.
					Other.cardnumber = 0;
					finish();
				} else {
					makeToast(resp.getErrorMsg());
				}
			}
		});
	}

	/**
	 * Reads a picture shrunk to fit about 480 x 800, or null when the file can't be read.
	 */
	public static Bitmap getSmallBitmap(String path) {
		// The first decode reads only the size. The scale then doubles while half the picture at
		// that scale is still at least 480 wide or 800 tall. A 2000 x 3000 picture goes 1, 2, 4
		// and stops there, since 2000/8 = 250 and 3000/8 = 375, which gives a 500 x 750 bitmap.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int scale = 1;
		while (options.outWidth / (scale * 2) >= 480 || options.outHeight / (scale * 2) >= 800) {
			scale *= 2;
		}
		// Must be reset, or the second decode would again return only the size and no bitmap.
		options.inJustDecodeBounds = false;
		options.inSampleSize = scale;
		return BitmapFactory.decodeFile(path, options);
	}
}
