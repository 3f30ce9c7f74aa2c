package com.velbevo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.TestSupport;
import com.velbevo.server.AppStart;
import com.velbevo.server.ShopServer;

/** The member account, from the Me tab: log in, register, log out, passwords and profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
	private ShopServer server;

	@Before
	public void setUp() {
		server = TestSupport.server();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The Me tab, reached from the launcher as the app starts. */
	private static MimeActivity meTab() {
		TabActivity main = AppStart.open(AppStart.launch());
		return AppStart.open(AppStart.tabIntents(main.getTabHost()).get(4));
	}

	/** Clicks a view and opens the screen it started. */
	private static <T extends Activity> T follow(Activity from, int id) {
		from.findViewById(id).performClick();
		return AppStart.open(shadowOf(from).getNextStartedActivity());
	}

	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	private static void awaitToast(String text) {
		TestSupport.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	private static SharedPreferences user() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("User_preservation", Context.MODE_PRIVATE);
	}

	private JSONObject member(String userId) {
		return server.state().find("members", "userId", userId);
	}

	private static void logIn(LoginActivity login, String name, String pwd) {
		type(login, R.id.login_name, name);
		type(login, R.id.login_pwd, pwd);
		login.findViewById(R.id.login_submit).performClick();
	}

	@Test
	public void logInFromTheMeTab() {
		MimeActivity me = meTab();
		LoginActivity login = follow(me, R.id.loginBtn);

		logIn(login, "", "123456");
		assertEquals("请输入手机号或邮箱", ShadowToast.getTextOfLatestToast());
		logIn(login, "13800000001", "654321");
		awaitToast("用户名或密码错误");
		assertFalse(login.isFinishing());
		assertEquals("", user().getString("token", ""));

		logIn(login, "13800000001", "123456");
		TestSupport.await(login::isFinishing);
		assertEquals("10001", user().getString("userId", ""));
		assertEquals("13800000001", user().getString("login_mobile", ""));
		assertEquals("10001", server.state().userIdFor(user().getString("token", "")));
		assertEquals("13800000001", BaseActivity.getParam("login_mobile", ""));

		MimeActivity again = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), MimeActivity.class));
		TextView name = again.findViewById(R.id.userName);
		TestSupport.await(() -> "Test Shopper".equals(name.getText().toString()));
		assertEquals(android.view.View.GONE, again.findViewById(R.id.loginView).getVisibility());
	}

	@Test
	public void registerWithTheCheckCodeSent() {
		LoginActivity login = follow(meTab(), R.id.loginBtn);
		RegisterActivity register = follow(login, R.id.login_register);
		type(register, R.id.reg_phone, "13900000009");
		register.findViewById(R.id.reg_get_code).performClick();
		TestSupport.await(() -> server.state().find("checkCodes", "loginName", "13900000009") != null);
		String code = server.state().find("checkCodes", "loginName", "13900000009").getString("checkCode");

		type(register, R.id.reg_pwd, "abc12345");
		type(register, R.id.reg_pwd_confirm, "abc12345");
		register.findViewById(R.id.reg_submit).performClick();
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		type(register, R.id.reg_code, code.equals("000000") ? "111111" : "000000");
		register.findViewById(R.id.reg_submit).performClick();
		awaitToast("验证码错误");
		assertNull(server.state().find("members", "phone", "13900000009"));

		type(register, R.id.reg_code, code);
		register.findViewById(R.id.reg_submit).performClick();
		awaitToast("注册成功");
		assertTrue(register.isFinishing());
		JSONObject member = server.state().find("members", "phone", "13900000009");
		assertEquals("abc12345", member.getString("loginPwd"));
		assertEquals(member.getString("userId"), user().getString("userId", ""));
		assertEquals(member.getString("userId"), server.state().userIdFor(user().getString("token", "")));
	}

	@Test
	public void logOutFromThePersonalDetails() {
		TestSupport.login(server, "10001");
		Personal_details_Activity details = follow(meTab(), R.id.login);
		TextView phone = details.findViewById(R.id.details_phone);
		TestSupport.await(() -> "13800000001".equals(phone.getText().toString()));
		details.findViewById(R.id.details_logout).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.issue_sign_sure).performClick();
		TestSupport.await(details::isFinishing);
		assertEquals("", user().getString("token", ""));
		assertFalse(server.state().hasToken("10001"));

		MimeActivity me = meTab();
		assertEquals(android.view.View.VISIBLE, me.findViewById(R.id.loginView).getVisibility());
		me.findViewById(R.id.orderView).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
	}
}
