/*
 * Exercises the cashier for the seeded unpaid order 30001 and the e-card screens it leads to, each
 * test with a fresh ShopServer and member 10001 logged in. cashier() opens VGOPlayActivity with
 * the extras a checkout passes and waits until its amount and channel list have loaded. choose()
 * taps a channel by its text and returns the intent it started, and cardLogin() opens the card
 * login screen on that intent and submits a number and password. Tests follow the started intents
 * screen by screen and assert on shown text, toasts, static fields of the app's activities, and
 * the server's card balances and order status. The last two tests cover the event coupon result
 * screen, with the server up and with it stopped.
 */
package com.velbevo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Arrays;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.TestSupport;
import com.velbevo.app.wxapi.WXPayEntryActivity;
import com.velbevo.server.AppStart;
import com.velbevo.server.ShopServer;

/** The cashier for the seeded unpaid order 30001 (pay number P201612170001, 258.00), opened as after createOrder. */
@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
	/**
	 * Its seeded balance is 500.00, and its password is 246810.
	 */
	private static final String CARD = "6200000000000000001";
	/**
	 * Its seeded balance is 50.00, and its password is 135790.
	 */
	private static final String SMALL_CARD = "6200000000000000002";

	private ShopServer server;

	@Before
	public void setUp() {
		server = TestSupport.server();
		TestSupport.login(server, "10001");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Reads the server's live record each call, so it shows changes made during the test.
	 */
	private JSONObject order() {
		return server.state().find("orders", "orderId", "30001");
	}

	private String balance(String cardNo) {
		return server.state().find("ecardAccounts", "cardNo", cardNo).getString("balance");
	}

	/** The screen a click on the activity started, once it has started one. */
	private static Intent started(Activity from) {
		return TestSupport.next(from);
	}

	/** The cashier as CommodityIssueActivity starts it after createOrder, its amount and channels loaded. */
	private VGOPlayActivity cashier() {
		// The pay number, order id and product type are the extras the cashier reads; 30001 and
		// its pay number match the seeded order.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VGOPlayActivity.class);
		intent.putExtra("orderNo", "P201612170001");
		intent.putExtra("orderId", "30001");
		intent.putExtra("productType", "01");
		VGOPlayActivity cashier = AppStart.open(intent);
		ListView channels = cashier.findViewById(R.id.vgo_play_channel_list);
		// Both the channel adapter and the 258 amount arrive from the server, so the test waits
		// for both before any tap.
		TestSupport.await(() -> channels.getAdapter() != null
				&& ((TextView) cashier.findViewById(R.id.vgo_play_money)).getText().toString().contains("258"));
		return cashier;
	}

	static Intent choose(VGOPlayActivity cashier, String channel) {
		ListView channels = cashier.findViewById(R.id.vgo_play_channel_list);
		// populateItems makes the list build its rows, which findIndexOfItemContainingText needs
		// in order to search their text.
		shadowOf(channels).populateItems();
		shadowOf(channels).performItemClick(shadowOf(channels).findIndexOfItemContainingText(channel));
		return started(cashier);
	}

	/** Logs in to the card on the card login screen, typing the number a digit at a time. */
	static VGOLoginActivity cardLogin(Intent intent, String cardNo, String password) {
		VGOLoginActivity login = AppStart.open(intent);
		EditText number = login.findViewById(R.id.autoComple);
		// Appending digit by digit lets the field's formatting insert a space after each group of
		// four. The 19 digits plus 4 spaces give the 23 characters checked below.
		for (char digit : cardNo.toCharArray()) {
			number.append(String.valueOf(digit));
		}
		assertEquals(23, number.length());
		EditText pwd = login.findViewById(R.id.pwd);
		pwd.setText(password);
		// The password field is made the screen's current focus before submitting, as typing into
		// it would leave it.
		shadowOf(login).setCurrentFocus(pwd);
		login.findViewById(R.id.vgo_login_submit).performClick();
		return login;
	}

	@Test
	public void cashierShowsTheAmountAndTheChannelsInService() {
		VGOPlayActivity cashier = cashier();
		assertTrue(AppStart.texts(cashier.getWindow().getDecorView()).containsAll(Arrays.asList(
				"支付单号：P201612170001", "应付金额：¥258.00", "e卡通支付", "Pay with a VGO e-card", "微信支付")));
		// Exactly two channels are listed: the e-card and WeChat Pay.
		assertEquals(2, ((ListView) cashier.findViewById(R.id.vgo_play_channel_list)).getAdapter().getCount());
		assertEquals("0", BaseActivity.getParam("Single_venue", ""));

		assertEquals(VGOLoginActivity.class.getName(), choose(cashier, "e卡通支付").getComponent().getClassName());
		// Choosing the e-card sets the static payMethodId to 1 before the login screen opens.
		assertEquals("1", VGOPlayMoneyActivity.payMethodId);
	}

	@Test
	public void eCardPaysTheOrderAndTheResultScreenGoesOnToItsDetail() {
		VGOPlayActivity cashier = cashier();
		VGOLoginActivity login = cardLogin(choose(cashier, "e卡通支付"), CARD, "246810");
		VGOPlayMoneyActivity money = AppStart.open(started(login));
		// The remaining amount is 500.00 - 258.00 = 242.00.
		assertTrue(AppStart.texts(money.getWindow().getDecorView()).containsAll(Arrays.asList(
				"e卡通卡号：" + CARD, "当前余额：500.00", "扣款金额：258.00", "剩余金额: 242.00")));

		money.findViewById(R.id.vgo_sure_play_money_submit).performClick();
		Intent result = started(money);
		assertEquals(VGOPlayResultActivity.class.getName(), result.getComponent().getClassName());
		// The result screen receives aa = 0 from the payment screen.
		assertEquals("0", result.getStringExtra("aa"));
		assertEquals("242.00", balance(CARD));
		assertEquals("1", order().getString("payStatus"));
		// The server has deducted the card and marked order 30001 paid, with order status 1.
		assertEquals("1", order().getString("orderStatus"));

		// The result screen closes the cashier, counts down and opens the paid order's detail.
		VGOPlayResultActivity done = AppStart.open(result);
		// Running the main looper's queued work lets the result screen finish the cashier.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(cashier.isFinishing());
		assertEquals("支付结果", ((TextView) done.findViewById(R.id.title_three_tt)).getText().toString());
		// After two seconds the countdown text is showing. After four more, six in all, the result
		// screen has started the order's detail.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(((TextView) done.findViewById(R.id.gotodatelis)).getText().toString().endsWith("秒钟后，自动跳转到订单详情"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		Intent detail = shadowOf(done).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals("30001", detail.getStringExtra("orderId"));

		// The member's order list (Me tab → orders) shows the order as paid, waiting to leave the store.
		MyOrderTest.openOrders();
		assertEquals("待出库", MyOrderTest.status("30001"));
		assertEquals("待支付", MyOrderTest.status("9007"));
	}

	/** VGOPlayMoneyActivity: a card holding exactly the amount due pays it; a volume key there is left to the system. */
	@Test
	public void aCardHoldingExactlyTheAmountDuePaysIt() {
		// Sets the balance to exactly the amount due: 258.00 - 258.00 = 0.00.
		server.state().find("ecardAccounts", "cardNo", CARD).put("balance", "258.00");
		VGOPlayActivity cashier = cashier();
		VGOLoginActivity login = cardLogin(choose(cashier, "e卡通支付"), CARD, "246810");
		VGOPlayMoneyActivity money = AppStart.open(started(login));
		assertTrue(AppStart.texts(money.getWindow().getDecorView()).containsAll(Arrays.asList(
				"当前余额：258.00", "扣款金额：258.00", "剩余金额: 0.00")));
		// dispatchKeyEvent returns false for a volume key, so the payment screen does not consume
		// it and stays open.
		assertFalse(money.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertFalse(money.isFinishing());

		money.findViewById(R.id.vgo_sure_play_money_submit).performClick();
		// The insufficient-balance toast must not appear when the balance equals the amount.
		assertNotEquals("余额不足！", ShadowToast.getTextOfLatestToast());
		assertEquals(VGOPlayResultActivity.class.getName(), started(money).getComponent().getClassName());
		assertEquals("0.00", balance(CARD));
		assertEquals("1", order().getString("payStatus"));
	}

	/** VGOLoginActivity: a card number pasted whole, without spaces, is spaced and can be submitted. */
	@Test
	public void aPastedCardNumberCanBeSubmitted() {
		VGOLoginActivity login = AppStart.open(choose(cashier(), "e卡通支付"));
		EditText number = login.findViewById(R.id.autoComple);
		number.setText(CARD);
		// A whole 19-digit paste is regrouped into fours, the same 23 characters that typing
		// produces.
		assertEquals("6200 0000 0000 0000 001", number.getText().toString());
		EditText pwd = login.findViewById(R.id.pwd);
		pwd.setText("246810");
		shadowOf(login).setCurrentFocus(pwd);
		login.findViewById(R.id.vgo_login_submit).performClick();
		assertEquals(VGOPlayMoneyActivity.class.getName(), started(login).getComponent().getClassName());
		// A successful login stores the card's balance in the static mBalance read by the payment
		// screen.
		assertEquals("500.00", VGOPlayMoneyActivity.mBalance);
	}

	@Test
	public void aWrongCardPasswordIsRefusedAtTheCardLogin() {
		VGOPlayActivity cashier = cashier();
		Intent loginIntent = choose(cashier, "e卡通支付");
		// An empty password is refused locally with a toast. The same login intent is then reused
		// for the second attempt.
		VGOLoginActivity login = cardLogin(loginIntent, CARD, "");
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

		login = cardLogin(loginIntent, CARD, "111111");
		// With a wrong password the balance query fails, no screen is started, and the card keeps
		// its 500.00.
		TestSupport.await(() -> "查询余额失败".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(login).getNextStartedActivity());
		assertEquals("500.00", balance(CARD));
	}

	@Test
	public void tooSmallABalanceIsRefusedWithTheServersMessage() {
		VGOPlayActivity cashier = cashier();
		VGOLoginActivity login = cardLogin(choose(cashier, "e卡通支付"), SMALL_CARD, "135790");
		VGOPlayMoneyActivity money = AppStart.open(started(login));
		// The shortfall shown is 258.00 - 50.00 = 208.00.
		assertTrue(AppStart.texts(money.getWindow().getDecorView()).contains("还差： ¥208.00"));

		// Here the submit is sure_play_2, not the button used when the balance is enough.
		money.findViewById(R.id.sure_play_2).performClick();
		// The toast carries the server's own message, and afterwards neither the card nor the
		// order changes.
		TestSupport.await(() -> "e卡通余额不足，还差208.00元".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(money).getNextStartedActivity());
		assertEquals("50.00", balance(SMALL_CARD));
		assertEquals("0", order().getString("payStatus"));
	}

	@Test
	public void weChatPayAnswersUnpaidAndTheOrderStaysUnpaid() {
		VGOPlayActivity cashier = cashier();
		WXPayEntryActivity wx = AppStart.open(choose(cashier, "微信支付"));
		// The WeChat result screen shows its network-error tip and toasts a pay error.
		assertEquals("网络异常，请稍后重试。", ((TextView) wx.findViewById(R.id.pay_result_tips)).getText().toString());
		assertEquals("支付错误", ShadowToast.getTextOfLatestToast());
		// The static Btn_pay flag on the cashier is true after the failed attempt.
		assertTrue(VGOPlayActivity.Btn_pay);
		wx.findViewById(R.id.title_three_left_im).performClick();
		assertTrue(wx.isFinishing());
		// Leaving the WeChat screen keeps order status 2 and pay status 0.
		assertEquals("2", order().getString("orderStatus"));
		assertEquals("0", order().getString("payStatus"));
	}

	@Test
	public void letsGoEventCouponIsTakenOnce() {
		// The result screen takes an event id and phone number as extras and claims the event's
		// coupon when it opens.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResutActivity.class);
		intent.putExtra("entId", "901");
		intent.putExtra("phoned", "13800000001");
		TextView tips = AppStart.<ResutActivity>open(intent).findViewById(R.id.pay_result_tips);
		TestSupport.await(() -> "领取成功！".equals(tips.getText().toString()));
		assertEquals("10001", server.state().find("memberCoupons", "couponId", "501").getString("userId"));
		// The claim gives coupon 501 to member 10001 and sets the event's soQuan to 1.
		assertEquals(1, server.state().find("letsGoEvents", "eventId", "901").getIntValue("soQuan"));

		// The same intent opened a second time is refused, and the member still holds only one
		// coupon.
		TextView again = AppStart.<ResutActivity>open(intent).findViewById(R.id.pay_result_tips);
		TestSupport.await(() -> again.getText().toString().startsWith("领取失败！"));
		assertEquals(1, server.state().list("memberCoupons").size());
	}

	/** ResutActivity: with the shop unreachable, the result screen says the coupon was not taken instead of staying blank. */
	@Test
	public void letsGoEventCouponFailsWhenTheShopIsUnreachable() {
		String shop = server.baseUrl();
		// The server is stopped, then its address is set as the property the app reads, so
		// requests go to a port where nothing answers.
		server.stop();
		System.setProperty(ShopServer.PROPERTY, shop); // the app still calls the shop's address, where nothing answers now
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResutActivity.class);
		intent.putExtra("entId", "901");
		intent.putExtra("phoned", "13800000001");
		TextView tips = AppStart.<ResutActivity>open(intent).findViewById(R.id.pay_result_tips);
		// The screen must still show the failure text rather than stay blank.
		TestSupport.await(() -> tips.getText().toString().startsWith("领取失败！"));
	}
}
