package com.velbevo.app.ui;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.AnnotateUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;

import com.velbevo.app.application.VgoAppliction;
import com.velbevo.app.helpers.Other;

/**
 * The base of the app's screens: ParentActivity sets the layout from getLayoutResId() and registers
 * the screen; this class binds the @BindView fields once a layout is set, and holds the stored login
 * ("User_preservation") and the request URL that the screens share.
 */
public abstract class BaseActivity extends ParentActivity {
	public static final String PREFS_NAME = "User_preservation";
	private static final String API_BASE = "http://api.shop.example/appapi/";
	/** The screen in front, used as an anchor by screens and services that have none. */
	public static Activity ac;
	/** The URL of the request a screen is about to send. */
	public static String urlStr;
	protected String tagName = getClass().getSimpleName();
	protected SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ac = this;
		preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ac = this;
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		AnnotateUtil.initBindView(this, getWindow().getDecorView());
	}

	/** Points urlStr at the named endpoint of the shop API. */
	protected void updateUrl(String endpoint) {
		urlStr = API_BASE + endpoint;
	}

	private static SharedPreferences userPreferences() {
		return VgoAppliction.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** The parameters every request carries: the stored login and this install's version and terminal. */
	public static Map<String, Object> baseParams() {
		SharedPreferences user = userPreferences();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", user.getString("userId", ""));
		map.put("token", user.getString("token", ""));
		map.put("userName", user.getString("userName", ""));
		map.put("version", Other.Get_the_system(VgoAppliction.context, 1));
		map.put("terminalCode", Other.Get_the_system(VgoAppliction.context, 2));
		return map;
	}

	public static boolean isLogin() {
		return !"".equals(userPreferences().getString("token", ""));
	}

	public static String getParam(String key, String defaultValue) {
		return userPreferences().getString(key, defaultValue);
	}

	public static void setParam(String key, String value) {
		userPreferences().edit().putString(key, value).commit();
	}

	public void makeToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showActivity(Activity from, Class<?> to) {
		from.startActivity(new Intent(from, to));
	}

	public void showActivity(Activity from, Class<?> to, Bundle extras) {
		Intent intent = new Intent(from, to);
		intent.putExtras(extras);
		from.startActivity(intent);
	}
}
