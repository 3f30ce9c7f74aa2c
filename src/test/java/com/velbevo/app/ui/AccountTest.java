/*
 * Walks the account screens as a user would, starting each flow from the Me tab of the launched
 * main screen. It moves between screens by clicking and then opening the activity that click
 * started. The screens talk to a ShopServer started fresh before each test. Results are checked
 * both in the app's User_preservation preferences and in the server's state lists (members,
 * checkCodes, headPics) and its token map. Server replies arrive asynchronously, so checks on them
 * poll through TestSupport.await, while input the screen itself rejects shows its toast at once
 * and is asserted directly.
 */
package com.velbevo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;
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
		// The fifth tab intent of the launched main screen is opened as the Me screen.
		TabActivity main = AppStart.open(AppStart.launch());
		return AppStart.open(AppStart.tabIntents(main.getTabHost()).get(4));
	}

	/** Clicks a view and opens the screen it started. */
	private static <T extends Activity> T follow(Activity from, int id) {
		from.findViewById(id).performClick();
		// The caller's declared type decides the screen class; a different screen fails with a
		// ClassCastException at the assignment.
		return AppStart.open(shadowOf(from).getNextStartedActivity());
	}

	private static void type(Activity screen, int id, String text) {
		((TextView) screen.findViewById(id)).setText(text);
	}

	private static void awaitToast(String text) {
		// Compares only with the latest toast, so an earlier toast with the same text satisfies it
		// at once; the tests reset ShadowToast wherever that could happen.
		TestSupport.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * The preference file that holds the login state: token, userId and login_mobile.
	 */
	private static SharedPreferences user() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("User_preservation", Context.MODE_PRIVATE);
	}

	private JSONObject member(String userId) {
		return server.state().find("members", "userId", userId);
	}

	/**
	 * Fills both fields and submits; the caller checks the outcome.
	 */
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
		// An empty name is refused on the screen before any request, so the toast is already
		// there.
		assertEquals("请输入手机号或邮箱", ShadowToast.getTextOfLatestToast());
		logIn(login, "13800000001", "654321");
		awaitToast("用户名或密码错误");
		// A wrong password keeps the login screen open and stores no token.
		assertFalse(login.isFinishing());
		assertEquals("", user().getString("token", ""));

		logIn(login, "13800000001", "123456");
		TestSupport.await(login::isFinishing);
		assertEquals("10001", user().getString("userId", ""));
		assertEquals("13800000001", user().getString("login_mobile", ""));
		// The saved token must be one the server maps to the member.
		assertEquals("10001", server.state().userIdFor(user().getString("token", "")));
		assertEquals("13800000001", BaseActivity.getParam("login_mobile", ""));

		// A fresh Me screen loads the profile from the server, shows the nickname and hides the
		// login prompt.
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
		// The code is read from the server's state, where the send request records it.
		TestSupport.await(() -> server.state().find("checkCodes", "loginName", "13900000009") != null);
		String code = server.state().find("checkCodes", "loginName", "13900000009").getString("checkCode");

		type(register, R.id.reg_pwd, "abc12345");
		type(register, R.id.reg_pwd_confirm, "abc12345");
		register.findViewById(R.id.reg_submit).performClick();
		// Submitting without a code is refused on the screen.
		assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
		// Picks a value sure to differ from the real code: 111111 if the code is 000000, otherwise
		// 000000. The server refuses it and creates no member.
		type(register, R.id.reg_code, code.equals("000000") ? "111111" : "000000");
		register.findViewById(R.id.reg_submit).performClick();
		awaitToast("验证码错误");
		assertNull(server.state().find("members", "phone", "13900000009"));

		type(register, R.id.reg_code, code);
		register.findViewById(R.id.reg_submit).performClick();
		awaitToast("注册成功");
		assertTrue(register.isFinishing());
		JSONObject member = server.state().find("members", "phone", "13900000009");
		// A successful register stores the member with its password and logs the app in as that
		// new member.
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
		// Logout asks for confirmation in a dialog, and its sure button ends the session.
		ShadowDialog.getLatestDialog().findViewById(R.id.issue_sign_sure).performClick();
		TestSupport.await(details::isFinishing);
		assertEquals("", user().getString("token", ""));
		// Logout removes the token both in the preferences and on the server.
		assertFalse(server.state().hasToken("10001"));

		MimeActivity me = meTab();
		assertEquals(android.view.View.VISIBLE, me.findViewById(R.id.loginView).getVisibility());
		// Once logged out, the orders entry sends the user to the login screen instead.
		me.findViewById(R.id.orderView).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(me).getNextStartedActivity().getComponent().getClassName());
	}

	/** Waits for a screen to start another one and opens it. */
	private static <T extends Activity> T awaitNext(Activity from, Class<T> screen) {
		// Polls without removing: peek leaves the intent queued until it targets the wanted class,
		// and only then is it taken and opened.
		TestSupport.await(() -> shadowOf(from).peekNextStartedActivity() != null
				&& screen.getName().equals(shadowOf(from).peekNextStartedActivity().getComponent().getClassName()));
		return AppStart.open(shadowOf(from).getNextStartedActivity());
	}

	/**
	 * Returns a code sure to differ from the given one: 0123 becomes 1123 because zeros turn into
	 * ones, while 4821 becomes 0000.
	 */
	private static String other(String code) {
		return code.startsWith("0") ? code.replace('0', '1') : code.replaceAll(".", "0");
	}

	@Test
	public void resetAForgottenPassword() {
		LoginActivity login = follow(meTab(), R.id.loginBtn);
		RetrievepasswordMainActivity find = follow(login, R.id.login_forget);
		TextView picture = find.findViewById(R.id.code_image);
		// The picture code is shown as text in the view; the test waits for four digits before
		// reading it.
		TestSupport.await(() -> picture.getText().toString().matches("\\d{4}"));
		type(find, R.id.phoneNum, "13800000001");
		type(find, R.id.authCode, other(picture.getText().toString()));
		find.findViewById(R.id.next).performClick();
		awaitToast("验证码错误");
		type(find, R.id.authCode, picture.getText().toString());
		find.findViewById(R.id.next).performClick();

		RetrievepasswordcodeActivity sms = awaitNext(find, RetrievepasswordcodeActivity.class);
		sms.findViewById(R.id.getcode).performClick();
		TestSupport.await(() -> server.state().find("checkCodes", "loginName", "13800000001") != null);
		String code = server.state().find("checkCodes", "loginName", "13800000001").getString("checkCode");
		type(sms, R.id.editText1, other(code));
		// The picture step already showed the same error toast; resetting makes the next wait see
		// only the SMS step's reply.
		ShadowToast.reset();
		sms.findViewById(R.id.next).performClick();
		awaitToast("验证码错误");
		type(sms, R.id.editText1, code);
		sms.findViewById(R.id.next).performClick();

		CreatePasswordActivity create = awaitNext(sms, CreatePasswordActivity.class);
		type(create, R.id.et_login_user_name, "newpass1");
		type(create, R.id.et_login_user_psw, "newpass2");
		create.findViewById(R.id.next).performClick();
		// Mismatched passwords are reported in a text view on the screen, not in a toast.
		assertEquals("两次密码不一致", ((TextView) create.findViewById(R.id.tson2)).getText().toString());
		type(create, R.id.et_login_user_psw, "newpass1");
		create.findViewById(R.id.next).performClick();
		// The new password reaches the server's member record, after which the old one no longer
		// logs in.
		TestSupport.await(() -> "newpass1".equals(member("10001").getString("loginPwd")));

		// Clears earlier toasts so the wrong-password wait below sees only this login's reply.
		ShadowToast.reset();
		LoginActivity again = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		logIn(again, "13800000001", "123456");
		awaitToast("用户名或密码错误");
		logIn(again, "13800000001", "newpass1");
		TestSupport.await(again::isFinishing);
		assertEquals("10001", server.state().userIdFor(user().getString("token", "")));
	}

	@Test
	public void changeThePasswordThenLogIn() {
		TestSupport.login(server, "10001");
		Personal_details_Activity details = follow(meTab(), R.id.login);
		Modify_the_password_Activity change = follow(details, R.id.details_password_view);
		change.findViewById(R.id.sure_ok).performClick();
		// An empty old password is refused on the screen.
		assertEquals("原始密码不能为空", ShadowToast.getTextOfLatestToast());
		type(change, R.id.old_password, "111111");
		type(change, R.id.new_password, "abcdef1");
		type(change, R.id.Confirm_new_password, "abcdef1");
		change.findViewById(R.id.sure_ok).performClick();
		awaitToast("原密码错误");
		// The server refuses a wrong old password and keeps the member's password 123456.
		assertEquals("123456", member("10001").getString("loginPwd"));

		type(change, R.id.old_password, "123456");
		change.findViewById(R.id.sure_ok).performClick();
		awaitToast("恭喜你、密码修改成功~");
		assertTrue(change.isFinishing());
		assertEquals("abcdef1", member("10001").getString("loginPwd"));

		// The changed password now logs in on a fresh login screen.
		LoginActivity login = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
		logIn(login, "13800000001", "abcdef1");
		TestSupport.await(login::isFinishing);
		assertEquals("10001", server.state().userIdFor(user().getString("token", "")));
	}

	@Test
	public void changeTheMobileNumberAndNickname() {
		TestSupport.login(server, "10001");
		Personal_details_Activity details = follow(meTab(), R.id.login);
		TextView nickname = details.findViewById(R.id.details_nickname);
		TestSupport.await(() -> "Test Shopper".equals(nickname.getText().toString()));

		Modify_the_mobile_phone_number_Activity phone = follow(details, R.id.details_phone_view);
		// Five digits fail the screen's own mobile check.
		type(phone, R.id.change_phone, "12345");
		phone.findViewById(R.id.bt_login_registers).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		// Adds a second member who holds the target number, so the server must report it as taken.
		server.state().list("members").add(JSONObject.parseObject("{\"userId\":\"10002\",\"loginName\":\"13900000009\",\"phone\":\"13900000009\"}"));
		type(phone, R.id.change_phone, "13900000009");
		phone.findViewById(R.id.bt_login_registers).performClick();
		awaitToast("该手机号已注册");
		type(phone, R.id.change_phone, "13900000002");
		phone.findViewById(R.id.bt_login_registers).performClick();
		awaitToast("修改成功");
		assertEquals("13900000002", member("10001").getString("phone"));

		// The phone change already showed the same success text; resetting stops the nickname wait
		// from passing on it.
		ShadowToast.reset();
		Modify_nickname_Activity name = follow(details, R.id.details_nickname_view);
		// The nickname screen opens with the current name filled in.
		assertEquals("Test Shopper", ((TextView) name.findViewById(R.id.change_name)).getText().toString());
		// Three characters are refused because the screen needs at least four.
		type(name, R.id.change_name, "abc");
		name.findViewById(R.id.preservation).performClick();
		assertEquals("亲，昵称最小长度不能小于4位", ShadowToast.getTextOfLatestToast());
		type(name, R.id.change_name, "HappyCat");
		name.findViewById(R.id.preservation).performClick();
		awaitToast("修改成功");
		assertEquals("HappyCat", member("10001").getString("nickName"));

		// The reopened details screen shows both changes as the server now returns them.
		Personal_details_Activity shown = follow(meTab(), R.id.login);
		TestSupport.await(() -> "HappyCat".equals(((TextView) shown.findViewById(R.id.details_nickname)).getText().toString()));
		assertEquals("13900000002", ((TextView) shown.findViewById(R.id.details_phone)).getText().toString());
	}

	@Test
	public void takeAPhotoForTheAvatar() {
		TestSupport.login(server, "10001");
		Personal_details_Activity details = follow(meTab(), R.id.login);
		Personal_information_photography_Acitvity camera = follow(details, R.id.details_head_view);
		// Robolectric's surface is a fake holder, so the test calls each registered surfaceCreated
		// callback itself and then sends a 480 by 800 surface change.
		ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder)
				((SurfaceView) camera.findViewById(R.id.camera_surface)).getHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		holder.emitSurfaceChanged(PixelFormat.RGBA_8888, 480, 800);

		// Makes sure the DCIM folder exists under external storage before the photo is taken.
		new File(Environment.getExternalStorageDirectory(), "DCIM").mkdirs();
		camera.findViewById(R.id.photograph).performClick();
		Use_photos_Activity first = awaitNext(camera, Use_photos_Activity.class);
		// Retake closes only the preview screen and leaves the member's headPic empty.
		first.findViewById(R.id.use_photo_retake).performClick();
		assertTrue(first.isFinishing());
		assertEquals("", member("10001").getString("headPic"));

		camera.findViewById(R.id.photograph).performClick();
		Use_photos_Activity use = awaitNext(camera, Use_photos_Activity.class);
		// Use uploads the photo, and both the preview and the camera screen finish. The server
		// then records one head picture for member 10001, with a name ending in .jpg.
		use.findViewById(R.id.use_photo_use).performClick();
		awaitToast("头像修改成功");
		assertTrue(use.isFinishing());
		assertTrue(camera.isFinishing());
		assertTrue(member("10001").getString("headPic").endsWith(".jpg"));
		assertEquals(1, server.state().list("headPics").size());
		assertEquals("10001", server.state().list("headPics").getJSONObject(0).getString("userId"));
	}
}
