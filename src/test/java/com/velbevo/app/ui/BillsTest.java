/*
 * Robolectric tests of the wallet's top-up and bill screens, reached from the Me tab with MeSteps,
 * for member 10001 against a ShopServer created per test. Each test fills the form, checks the
 * refusals the screen raises before sending anything, then pays and reads back the records the
 * server keeps in its "billPayments" list. bill opens a kind of bill by its row text, and pay
 * builds on it to fill one number field and press recharge.
 */
package com.velbevo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.YearMonth;
import java.time.format.DateTimeFormatter;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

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
import com.velbevo.server.AppStart;
import com.velbevo.server.ShopServer;

/** Top-up and bills, from the Me tab's wallet: the stand-in keeps each request. */
@RunWith(RobolectricTestRunner.class)
public class BillsTest {
	/**
	 * Replaced in setUp and stopped in tearDown, so "billPayments" starts empty in every test.
	 */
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

	@Test
	public void aMobileTopUpIsCheckedOnTheScreenAndKeptByTheStandIn() {
		// Me tab, then wallet, then the payment and recharge entry; each follow clicks a view and
		// opens the activity it starts.
		Payment_rechargeActivity bills = MeSteps.follow(MeSteps.follow(MeSteps.meTab(), R.id.walletView), R.id.my_payment_recharge_item);
		ListView kinds = bills.findViewById(R.id.payment_recharge_list);
		View mobile = MeSteps.row(kinds, "手机充值");
		// The row is found by its text, and its position is taken from the list so the click
		// reports the right item.
		kinds.performItemClick(mobile, kinds.getPositionForView(mobile), 0);
		Activity_my_phone_Pay pay = MeSteps.next(bills);

		((EditText) pay.findViewById(R.id.edit_phone)).setText("13800000001");
		((EditText) pay.findViewById(R.id.edit_phone_yes)).setText("13800000002");
		pay.findViewById(R.id.recharge_button).performClick();
		// The two phone numbers differ, so the screen refuses before any request.
		assertEquals("两次输入手机号码不同", ShadowToast.getTextOfLatestToast());
		((EditText) pay.findViewById(R.id.edit_phone_yes)).setText("13800000001");
		((EditText) pay.findViewById(R.id.Operator)).setText("北京移动");
		pay.findViewById(R.id.recharge_button).performClick();
		assertEquals("仅限上海地区缴费", ShadowToast.getTextOfLatestToast());
		// Neither refusal reached the server: it has kept no payment.
		assertTrue(server.state().list("billPayments").isEmpty());

		((EditText) pay.findViewById(R.id.Operator)).setText("上海移动");
		// Picks the amount that the confirm screen then shows as ￥100.
		pay.findViewById(R.id.one_hundred_button).performClick();
		pay.findViewById(R.id.recharge_button).performClick();
		Confirm_the_order_Activity confirm = MeSteps.next(pay);
		// AppStart.texts gathers every text in the window, so the check does not depend on which
		// views hold them.
		assertTrue(AppStart.texts(confirm.getWindow().getDecorView()).containsAll(java.util.Arrays.asList("手机充值", "上海移动", "￥100")));
		// The serial number toast appears only after the server replies, so the test waits for it.
		TestSupport.await(() -> "已受理，流水号BP000001".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject kept = server.state().list("billPayments").getJSONObject(0);
		assertEquals("phoneRecharge", kept.getString("kind"));
	}

	/** Opens a kind of bill from the wallet's list. */
	private static <T extends android.app.Activity> T bill(String kind) {
		// The same path from the Me tab as the top-up test, so each call starts again from a fresh
		// Me tab.
		Payment_rechargeActivity bills = MeSteps.follow(MeSteps.follow(MeSteps.meTab(), R.id.walletView), R.id.my_payment_recharge_item);
		ListView kinds = bills.findViewById(R.id.payment_recharge_list);
		View row = MeSteps.row(kinds, kind);
		// The row is found by its text and clicked at its own position.
		kinds.performItemClick(row, kinds.getPositionForView(row), 0);
		return MeSteps.next(bills);
	}

	/** Opens a kind of bill from the wallet's list, fills its number field and pays. */
	private static Recharge_payment_details_Activity pay(String kind, int numberField, String number) {
		android.app.Activity form = bill(kind);
		((EditText) form.findViewById(numberField)).setText(number);
		// The recharge button starts the payment details screen, which is what callers return and
		// inspect.
		return MeSteps.follow(form, R.id.recharge_button);
	}

	@Test
	public void billsShowTheirDetailsAndAreKeptByTheStandIn() {
		// Each bill's details screen must show the number typed into its form.
		assertTrue(AppStart.texts(pay("水费", R.id.Account_number, "W1234567").getWindow().getDecorView()).contains("W1234567"));
		assertTrue(AppStart.texts(pay("宽带/固话费", R.id.Query_number, "02160001234").getWindow().getDecorView()).contains("02160001234"));
		assertTrue(AppStart.texts(pay("手机账单", R.id.User_ID_number, "13800000001").getWindow().getDecorView()).contains("13800000001"));
		// The three payments are sent asynchronously, so the test waits until all three are kept.
		TestSupport.await(() -> server.state().list("billPayments").size() == 3);
		// A TreeSet sorts the kinds, so the check holds whatever order the replies arrived in; its
		// toString gives the bracketed, comma-separated list.
		java.util.Set<String> kinds = new java.util.TreeSet<String>();
		for (int i = 0; i < 3; i++) {
			kinds.add(server.state().list("billPayments").getJSONObject(i).getString("kind"));
		}
		assertEquals("[hydroGas, paymentKg, phoneBill]", kinds.toString());
	}

	/** Water_electricity_gas_fee_recharge_Activity: the month picker offers last month, across a year's end too. */
	@Test
	public void theBillMonthPickerOffersLastMonth() {
		Water_electricity_gas_fee_recharge_Activity form = bill("水费");
		// text_more_two opens a popup whose list holds the months on offer.
		form.findViewById(R.id.text_more_two).performClick();
		ListView months = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listView1);
		// Last month is computed from today with YearMonth, so in a January it is December of the
		// year before.
		String last = YearMonth.now().minusMonths(1).format(DateTimeFormatter.ofPattern("yyyy-MM"));
		View entry = MeSteps.row(months, last);
		months.performItemClick(entry, months.getPositionForView(entry), 0);
		// The picked month lands in the Operator3 field.
		assertEquals(last, ((EditText) form.findViewById(R.id.Operator3)).getText().toString());
	}
}
