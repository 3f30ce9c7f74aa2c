package com.velbevo.app.helpers;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.APIErrorCode;
import com.velbevo.app.R;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

/**
 * State shared between screens (chosen city, invoice details, flags), the input checks and the
 * requests that several screens make.
 */
public class Public_interface_Util {

	private static final String EDIT_MEMBER_INFO_URL = "https://api.example/appapi/editMemberInfo";

	/** The city picked on the home screen; "yes" while none has been picked. */
	public static String cityName = "yes";
	/** Set when the home screen is left by the back key. */
	public static boolean isFist = false;
	/** Set once the address list has been changed. */
	public static boolean consigneeListNumber = false;
	/** Set when the order list is left by its back button. */
	public static boolean yesback = false;

	/** The invoice picked for an order: 0 none, 1 plain, 2 VAT. */
	public static int Invoice_type = 0;
	public static String Invoice_title = "";
	public static String Invoice_content = "";
	public static String invoiceTitle = "";
	/** The documents of a VAT invoice. */
	public static String busiLicenceUrl = "";
	public static String taxRegUrl = "";
	public static String taxpayerQualiUrl = "";
	public static String bankCerUrl = "";

	/** The "no network" window last shown by showInspection_network. */
	public static PopupWindow exit_poPopupWindow;

	/** 11 digits: 1, then 3, 4, 5, 7 or 8, then nine more. */
	public static boolean isMobileNO(String mobiles) {
		return !TextUtils.isEmpty(mobiles) && mobiles.matches("[1][34578]\\d{9}");
	}

	/** Only digits (no sign, no point). */
	public static boolean isNumeric(String str) {
		return str != null && Pattern.compile("[0-9]+").matcher(str.trim()).matches();
	}

	public static boolean isEmail(String email) {
		return !TextUtils.isEmpty(email)
				&& email.trim().matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");
	}

	/**
	 * Tells the user the network is unavailable, in a window over parent that offers the system's
	 * network settings.
	 */
	public static void showInspection_network(final Activity activity, View parent) {
		View view = LayoutInflater.from(activity).inflate(R.layout.dialog_issue_sign, null);
		exit_poPopupWindow = new PopupWindow(view, -1, -1);
		final PopupWindow window = exit_poPopupWindow;
		TextView title = (TextView) view.findViewById(R.id.tis);
		TextView message = (TextView) view.findViewById(R.id.textView1);
		TextView cancel = (TextView) view.findViewById(R.id.issue_sign_cannel);
		TextView sure = (TextView) view.findViewById(R.id.issue_sign_sure);
		title.setText("网络提示");
		message.setText("当前网络不可用，请检查网络设置");
		cancel.setText("取消");
		sure.setText("设置");
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				window.dismiss();
				activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			}
		});
		exit_poPopupWindow.setFocusable(true);
		exit_poPopupWindow.setOutsideTouchable(true);
		exit_poPopupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
	}

	/**
	 * Changes the member's details; only the fields given (not empty) are sent, and the result is
	 * told to the user on activity.
	 */
	public static void asyneditMemberInfo(String version, String terminalCode, String token,
			String userId, String headPic, String sex, String nickName, String userMobile,
			String email, final Activity activity) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", version);
		map.put("terminalCode", terminalCode);
		map.put("token", token);
		map.put("userId", userId);
		putIfGiven(map, "headPic", headPic);
		putIfGiven(map, "sex", sex);
		putIfGiven(map, "nickName", nickName);
		putIfGiven(map, "userMobile", userMobile);
		putIfGiven(map, "email", email);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		RequestParams params = new RequestParams();
		params.put("body", new JSONObject(paramsMap).toString());
		new AsyncHttpClient().post(EDIT_MEMBER_INFO_URL, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject resData = JSONObject.parseObject(content).getJSONObject("resData");
				if (resData == null) {
					return;
				}
				if ("1".equals(resData.getString("result"))) {
					Toast.makeText(activity, "修改成功", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(activity,
							APIErrorCode.toErrorMessage(resData.getString("errorCode")),
							Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Toast.makeText(activity, "网络异常，修改失败", Toast.LENGTH_SHORT).show();
			}
		});
	}

	private static void putIfGiven(Map<String, String> map, String key, String value) {
		if (!TextUtils.isEmpty(value)) {
			map.put(key, value);
		}
	}
}
