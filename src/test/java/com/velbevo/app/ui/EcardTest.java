/*
 * Drives the e-card screens under the Me tab's wallet for member 10001: the bound card list, the
 * balance query, transfers, password reset, top-up and binding. Each test follows clicks from the
 * Me tab to the e-card menu, fills the fields of one screen and submits. It then waits for a toast
 * or a started screen and checks the server's ecardAccounts or orders, or the app's local card
 * database. In the seeded data, card …001 has password 246810 and a balance of 500.00, and card
 * …002 has password 135790 and a balance of 50.00.
 */
package com.velbevo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.velbevo.app.R;
import com.velbevo.app.TestSupport;
import com.velbevo.app.helpers.Other;
import com.velbevo.server.AppStart;
import com.velbevo.server.ShopServer;

/** My e-cards, from the Me tab's wallet: the member's cards and the balance query. */
@RunWith(RobolectricTestRunner.class)
public class EcardTest {
	/**
	 * Made per test; the ecardAccounts entries read here are the live server objects.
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
	public void theBalanceOfACardIsShownOnlyForItsPassword() {
		MyECardActivity cards = MeSteps.follow(MeSteps.follow(MeSteps.meTab(), R.id.walletView), R.id.my_wallet_ecard_item);
		// BINDER_ECARD is a static that the card screen fills from the server, so the test waits
		// until the second card has arrived.
		TestSupport.await(() -> Other.BINDER_ECARD.contains("6200000000000000002"));
		// Exactly the member's 2 bound cards are listed.
		assertEquals(2, Other.BINDER_ECARD.size());

		AppQueryECardBalanceActivity query = MeSteps.follow(cards, R.id.balance_query_item);
		// autoComple is a static field of the query screen, set here to the card number.
		AppQueryECardBalanceActivity.autoComple.setText("6200000000000000001");
		EditText pwd = query.findViewById(R.id.pwd);
		pwd.setText("111111");
		shadowOf(query).setCurrentFocus(pwd); // the submit hides the keyboard of the focused field
		// The first submit uses a wrong password.
		query.findViewById(R.id.vgo_login_submit).performClick();
		TestSupport.await(() -> "失败e卡通卡号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		// A failed query starts no result screen.
		assertNull(shadowOf(query).getNextStartedActivity());

		pwd.setText("246810");
		query.findViewById(R.id.vgo_login_submit).performClick();
		// peek leaves the intent in place, so MeSteps.next can still take it and open the result
		// screen.
		TestSupport.await(() -> shadowOf(query).peekNextStartedActivity() != null);
		ECardQueryResultActivity result = MeSteps.next(query);
		// The result screen shows the card's state, its number and its 500.00 balance.
		assertTrue(AppStart.texts(result.getWindow().getDecorView()).containsAll(
				java.util.Arrays.asList("已激活", "6200000000000000001", "500.00")));
	}

	@Test
	public void aCardQueriedTwiceIsStoredOnce() {
		MyECardActivity cards = MeSteps.follow(MeSteps.follow(MeSteps.meTab(), R.id.walletView), R.id.my_wallet_ecard_item);
		AppQueryECardBalanceActivity query = MeSteps.follow(cards, R.id.balance_query_item);
		EditText pwd = query.findViewById(R.id.pwd);
		shadowOf(query).setCurrentFocus(pwd); // the submit hides the keyboard of the focused field
		// The same card is queried twice; each pass takes its started screen, so the next pass
		// waits only for its own.
		for (int i = 0; i < 2; i++) {
			AppQueryECardBalanceActivity.autoComple.setText("6200000000000000001");
			pwd.setText("246810");
			query.findViewById(R.id.vgo_login_submit).performClick();
			TestSupport.await(() -> shadowOf(query).peekNextStartedActivity() != null);
			MeSteps.next(query);
		}
		int stored = 0;
		// The card is read back from the app's local database rather than from the server.
		for (com.velbevo.app.entity.Binder card : new com.velbevo.db.DBhelper(query).quaeyall()) {
			// Spaces are removed before the number is compared, so a stored number is counted
			// whatever its spacing.
			stored += "6200000000000000001".equals(card.getCard().replace(" ", "")) ? 1 : 0;
		}
		// Two successful queries left a single stored row for the card.
		assertEquals(1, stored);
	}

	private static void type(TransferEcardActivity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/** Fills a transfer of the amount from card …002 (password 135790) to card …001. */
	private static void fillTransfer(TransferEcardActivity transfer, String amount) {
		type(transfer, R.id.transfer_give_money_account_et, "6200000000000000002");
		type(transfer, R.id.transfer_give_money_password_et, "135790");
		type(transfer, R.id.transfer_give_money_et, amount);
		type(transfer, R.id.transfer_get_money_account_et, "6200000000000000001");
		// The receiving number is typed twice, into both the account field and its check field.
		type(transfer, R.id.transfer_get_money_account_check_et, "6200000000000000001");
	}

	@Test
	public void aTransferMovesMoneyBetweenTwoCardsWithinTheBalance() {
		MyECardActivity cards = MeSteps.follow(MeSteps.follow(MeSteps.meTab(), R.id.walletView), R.id.my_wallet_ecard_item);
		TransferEcardActivity transfer = MeSteps.follow(cards, R.id.transfer_item);
		// 80 is more than the 50.00 balance of card …002.
		fillTransfer(transfer, "80");
		transfer.findViewById(R.id.transfer_ecard_submit).performClick();
		TestSupport.await(() -> "e卡通余额不足".equals(ShadowToast.getTextOfLatestToast()));
		// A refused transfer leaves the balance as it was.
		assertEquals("50.00", server.state().find("ecardAccounts", "cardNo", "6200000000000000002").getString("balance"));

		// Only the amount is changed; 30 is within the balance.
		type(transfer, R.id.transfer_give_money_et, "30");
		transfer.findViewById(R.id.transfer_ecard_submit).performClick();
		TestSupport.await(() -> "恭喜你,转账成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(transfer.isFinishing());
		// The sending card has 50 − 30 = 20.00 left, and the receiving card has 500 + 30 = 530.00.
		assertEquals("20.00", server.state().find("ecardAccounts", "cardNo", "6200000000000000002").getString("balance"));
		assertEquals("530.00", server.state().find("ecardAccounts", "cardNo", "6200000000000000001").getString("balance"));

		// the transfer is among the receiving card's transactions of the last three months
		DealDetailQueryActivity deals = MeSteps.follow(cards, R.id.query_deal_item);
		((EditText) deals.findViewById(R.id.ecard_account)).setText("6200000000000000001");
		((EditText) deals.findViewById(R.id.ecard_password)).setText("246810");
		// The three-month range is picked before the query is sent.
		deals.findViewById(R.id.three_month).performClick();
		deals.findViewById(R.id.deal_detail_submit).performClick();
		TestSupport.await(() -> shadowOf(deals).peekNextStartedActivity() != null);
		QueryDealResultActivity result = MeSteps.next(deals);
		// The incoming entry may arrive after the screen opens, so the test waits for it.
		TestSupport.await(() -> AppStart.texts(result.getWindow().getDecorView()).contains("转入"));
		assertTrue(AppStart.texts(result.getWindow().getDecorView()).contains("30.00"));
	}

	/** TransferEcardActivity: a full card number stays valid when its card list is opened and closed without a choice. */
	@Test
	public void aTypedCardNumberStaysValidAfterItsCardListIsClosed() {
		MyECardActivity cards = MeSteps.follow(MeSteps.follow(MeSteps.meTab(), R.id.walletView), R.id.my_wallet_ecard_item);
		// The bound cards must be loaded so that the card list popup has entries to show.
		TestSupport.await(() -> Other.BINDER_ECARD.contains("6200000000000000002"));
		TransferEcardActivity transfer = MeSteps.follow(cards, R.id.transfer_item);
		fillTransfer(transfer, "30");
		// This button opens the list of bound cards for the sending account.
		transfer.findViewById(R.id.check_1).performClick();
		PopupWindow list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(list.isShowing());
		list.getContentView().performClick(); // a tap beside the cards closes the list
		assertFalse(list.isShowing());

		transfer.findViewById(R.id.transfer_ecard_submit).performClick();
		// Checked right after the submit: the form's validation toast was not shown, so the typed
		// number was still accepted.
		assertNotEquals("请正确填写", ShadowToast.getTextOfLatestToast());
		TestSupport.await(() -> "恭喜你,转账成功".equals(ShadowToast.getTextOfLatestToast()));
		// The transfer went through: 50 − 30 = 20.00.
		assertEquals("20.00", server.state().find("ecardAccounts", "cardNo", "6200000000000000002").getString("balance"));
	}

	@Test
	public void theCardPasswordChangesOnlyWithTheOldOne() {
		MyECardActivity cards = MeSteps.follow(MeSteps.follow(MeSteps.meTab(), R.id.walletView), R.id.my_wallet_ecard_item);
		ResetEcardPasswordActivity reset = MeSteps.follow(cards, R.id.password_reset_item);
		((EditText) reset.findViewById(R.id.ecard_account_et)).setText("6200000000000000001");
		((EditText) reset.findViewById(R.id.ecard_password_et)).setText("111111");
		((EditText) reset.findViewById(R.id.ecard_new_password_et)).setText("654321");
		((EditText) reset.findViewById(R.id.ecard_check_new_password_et)).setText("654321");
		// The old password given, 111111, is wrong.
		reset.findViewById(R.id.ecard_reset_submit).performClick();
		TestSupport.await(() -> "亲，你的e卡通卡号或者密码错误~".equals(ShadowToast.getTextOfLatestToast()));
		// The password on the server stays 246810.
		assertEquals("246810", server.state().find("ecardAccounts", "cardNo", "6200000000000000001").getString("password"));

		((EditText) reset.findViewById(R.id.ecard_password_et)).setText("246810");
		reset.findViewById(R.id.ecard_reset_submit).performClick();
		TestSupport.await(() -> "恭喜你密码修改成功~".equals(ShadowToast.getTextOfLatestToast()));
		// A successful change closes the screen.
		assertTrue(reset.isFinishing());
		assertEquals("654321", server.state().find("ecardAccounts", "cardNo", "6200000000000000001").getString("password"));
	}

	@Test
	public void aTopUpMakesAnOrderForTheCashier() {
		MyECardActivity cards = MeSteps.follow(MeSteps.follow(MeSteps.meTab(), R.id.walletView), R.id.my_wallet_ecard_item);
		EcarpaymentActivity topUp = MeSteps.follow(cards, R.id.get_price);
		((EditText) topUp.findViewById(R.id.autoComple)).setText("6200000000000000009");
		((EditText) topUp.findViewById(R.id.paymentEcar)).setText("100");
		// Card …009 is not among the server's accounts.
		topUp.findViewById(R.id.vgo_login_submit).performClick();
		TestSupport.await(() -> "e卡通卡号不存在".equals(ShadowToast.getTextOfLatestToast()));

		((EditText) topUp.findViewById(R.id.autoComple)).setText("6200000000000000002");
		((EditText) topUp.findViewById(R.id.paymentEcar)).setText("100");
		topUp.findViewById(R.id.vgo_login_submit).performClick();
		TestSupport.await(() -> shadowOf(topUp).peekNextStartedActivity() != null);
		// get takes the intent, which carries the order number that the cashier screen pays.
		android.content.Intent cashier = shadowOf(topUp).getNextStartedActivity();
		assertEquals(VGOPlayActivity.class.getName(), cashier.getComponent().getClassName());
		// The new order is found by matching the intent's orderNo to the server's payNo.
		com.alibaba.fastjson.JSONObject order = server.state().find("orders", "payNo", cashier.getStringExtra("orderNo"));
		assertEquals("100.00", order.getString("amount"));
		assertEquals("6200000000000000002", order.getString("cardNo"));
		assertEquals("03", order.getString("productType"));
		MyOrderTest.openOrders();
		MyOrderTest.listed("30001"); // the goods orders still list
	}

	/**
	 * Fills a card number and password on the bind screen and submits them.
	 */
	private static void bind(BinderActivity binder, String cardNo, String password) {
		EditText card = binder.findViewById(R.id.ecard_account_ck);
		card.setText(cardNo);
		((EditText) binder.findViewById(R.id.ecard_password_ck)).setText(password);
		shadowOf(binder).setCurrentFocus(card); // the submit hides the keyboard of the focused field
		binder.findViewById(R.id.shuer_no_or_yes).performClick();
	}

	@Test
	public void aCardIsBoundWithItsPasswordOnce() {
		// This card is added to the server with no userId, so it is bound to no member yet.
		com.alibaba.fastjson.JSONObject free = new com.alibaba.fastjson.JSONObject();
		free.put("cardNo", "6200000000000000003");
		free.put("password", "112233");
		free.put("balance", "20.00");
		server.state().list("ecardAccounts").add(free);
		MyECardActivity cards = MeSteps.follow(MeSteps.follow(MeSteps.meTab(), R.id.walletView), R.id.my_wallet_ecard_item);
		BinderActivity binder = MeSteps.follow(cards, R.id.bundler);
		// Card …001 is already bound to this member, and binding it again is refused.
		bind(binder, "6200000000000000001", "246810");
		TestSupport.await(() -> "此卡已绑定".equals(ShadowToast.getTextOfLatestToast()));
		// Card …003 with a wrong password is refused.
		bind(binder, "6200000000000000003", "112234");
		TestSupport.await(() -> "e卡通卡号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		bind(binder, "6200000000000000003", "112233");
		TestSupport.await(() -> "恭喜你绑定成功".equals(ShadowToast.getTextOfLatestToast()));
		// Binding sets userId on the same object the server stores.
		assertEquals("10001", free.getString("userId"));

		// The card screen is opened again so that it reloads the bound list.
		MeSteps.follow(MeSteps.follow(MeSteps.meTab(), R.id.walletView), R.id.my_wallet_ecard_item);
		TestSupport.await(() -> Other.BINDER_ECARD.contains("6200000000000000003"));
	}
}
