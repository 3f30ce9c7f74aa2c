/*
 * Robolectric tests of a member's cart and checkout against a ShopServer started, with member
 * 10001 logged in, before each test. Tests open the cart tab from the launcher, click its views
 * and popups, and await the server's replies. They then check both the screen's texts and the
 * server's state: cart lines, stock, orders, collections and coupons. settle() takes the cart to
 * an order screen built with an ActivityController, so a test can pause and resume it after the
 * delivery choice; submit() checks that the order moves on to VGOPlayActivity, whose extras find
 * the order on the server. tapWhileDown makes one request fail, to show that a failed request
 * closes its wait dialog and that the next tap asks again.
 */
package com.velbevo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.TestSupport;
import com.velbevo.server.AppStart;
import com.velbevo.server.ShopServer;

/** The cart tab of a logged-in member: editing the cart, settling it and making the order. */
@RunWith(RobolectricTestRunner.class)
public class CartCheckoutTest {
	/**
	 * A new server for each test; tests read and edit its state directly to set up stock, coupons,
	 * addresses and cart lines, and to check what the app sent.
	 */
	private ShopServer server;

	@Before
	public void setUp() {
		server = TestSupport.server();
		// Every screen here is member 10001's, and the cart lines are read from that member's
		// entry under carts.
		TestSupport.login(server, "10001");
		// These static fields outlive a test in the same JVM, so they are cleared; otherwise
		// openCart's wait for gmcd would pass at once on a value left from an earlier test.
		TwoCardActivity.gmcd = null;
		TwoCardActivity.adapter = null;
		OneCardActivity.gmcd = null;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The cart tab, reached from the start, once its lines have arrived. */
	private ShoppingCardActivity openCart() {
		TabActivity main = AppStart.open(AppStart.launch());
		// Index 3 of the tab host is the cart.
		ShoppingCardActivity cart = AppStart.open(AppStart.tabIntents(main.getTabHost()).get(3));
		// Waits for the real-goods data and the hand cream line on screen, so the cart's lines
		// exist before any click.
		TestSupport.await(() -> TwoCardActivity.gmcd != null && texts(cart).contains("Bloom hand cream"));
		// Draining the shadow's queue of started Intents leaves only screens started by this
		// test's clicks for the next getNextStartedActivity.
		while (shadowOf(cart).getNextStartedActivity() != null) {
			// the screens started so far (the start's own) are not this test's
		}
		return cart;
	}

	private static List<String> texts(android.app.Activity screen) {
		return AppStart.texts(screen.getWindow().getDecorView());
	}

	/**
	 * Depth first, the root before its children, so index 0 is the first view with the id in
	 * layout order; cart rows repeat ids, which findViewById alone can't tell apart.
	 */
	private static List<View> views(View root, int id) {
		List<View> found = new ArrayList<View>();
		if (root.getId() == id) {
			found.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) root).getChildAt(i), id));
			}
		}
		return found;
	}

	private static View view(android.app.Activity screen, int id, int index) {
		// Throws IndexOutOfBoundsException when fewer than index + 1 views have the id.
		return views(screen.getWindow().getDecorView(), id).get(index);
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** A money text without its spaces ("¥ 1.00" and "¥1.00" are both shown). */
	private static String money(android.app.Activity screen, int id) {
		return text(screen, id).replace(" ", "");
	}

	private static PopupWindow popup() {
		// Callers compare the latest window with one they saved earlier to tell when a new popup
		// has been shown.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Taps the view while the network fails, until the failure has closed the wait that the tap opened. */
	private void tapWhileDown(View view) {
		// The latest dialog is saved first, so the wait passes only for a dialog the tap opened,
		// and only once that dialog no longer shows; withPage runs the click while the server
		// answers 500 with busy.
		Dialog before = ShadowDialog.getLatestDialog();
		TestSupport.withPage(server, 500, "busy", view::performClick);
		TestSupport.await(() -> ShadowDialog.getLatestDialog() != before && !ShadowDialog.getLatestDialog().isShowing());
	}

	private JSONArray cartLines() {
		// The server keeps each member's cart lines under carts, keyed by user id.
		return server.state().data().getJSONObject("carts").getJSONArray("10001");
	}

	private int quantityOf(String productId) {
		// The quantity of the first line with the product; 0 when no line has it, so a deleted
		// line reads 0.
		for (Object o : cartLines()) {
			if (productId.equals(((JSONObject) o).getString("productId"))) {
				return ((JSONObject) o).getIntValue("quantity");
			}
		}
		return 0;
	}

	@Test
	public void editingTheCartChangesQuantitiesDeletesAndCollects() {
		ShoppingCardActivity cart = openCart();
		// 199.00 + 2 x 59.00 less the mall (30.00) and Central (20.00) offers
		assertEquals("¥ 267.00", text(cart, R.id.productAmount));
		// The checkout button counts units, not lines: one dress and two creams make 3.
		assertEquals("结账(3)", text(cart, R.id.getpice));

		// One more hand cream through the merchant's edit mode
		view(cart, R.id.write_more, 0).performClick();
		// The second shop_edit_add in layout order is the cream row's plus, shown only once edit
		// mode is on, so it is awaited.
		TestSupport.await(() -> view(cart, R.id.shop_edit_add, 1).isShown());
		view(cart, R.id.shop_edit_add, 1).performClick();
		// One more cream adds 59.00: 267.00 + 59.00 = 326.00, and the server's line goes up to 3.
		TestSupport.await(() -> "¥ 326.00".equals(text(cart, R.id.productAmount)));
		assertEquals(3, quantityOf("204"));
		assertEquals("结账(4)", text(cart, R.id.getpice));

		// Edit all keeps the selection; unselecting all, deleting asks for a choice first
		cart.findViewById(R.id.shop_top_edit).performClick();
		// In edit mode the same button deletes, and it still counts the 4 selected units.
		TestSupport.await(() -> "删除(4)".equals(text(cart, R.id.getpice)));
		cart.findViewById(R.id.select_all).performClick();
		assertEquals("删除(0)", text(cart, R.id.getpice)); // at once, before the server's reply
		TestSupport.await(() -> "删除(0)".equals(text(cart, R.id.getpice)));
		// With nothing selected, delete opens a popup asking for a choice instead of deleting.
		cart.findViewById(R.id.getpice).performClick();
		assertEquals("您还没选择宝贝哦~", ((TextView) popup().getContentView().findViewById(R.id.eorr_content)).getText().toString());
		popup().dismiss();

		// Select the dress, move it to the favourites, then delete it
		view(cart, R.id.shop_y_or_n, 0).performClick();
		// shop_y_or_n 0 is the dress row's checkbox; selecting it gives a count of 1.
		TestSupport.await(() -> "删除(1)".equals(text(cart, R.id.getpice)));
		cart.findViewById(R.id.giveporduct).performClick();
		// The first move to favourites is confirmed while the server fails; the second is
		// confirmed normally and brings the success toast.
		tapWhileDown(popup().getContentView().findViewById(R.id.eorr_sure));
		cart.findViewById(R.id.giveporduct).performClick();
		popup().getContentView().findViewById(R.id.eorr_sure).performClick();
		TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("成功添加到收藏夹"));
		boolean collected = false;
		// Product 201 is the dress; any collection entry with its id counts.
		for (Object o : server.state().list("collections")) {
			collected |= "201".equals(((JSONObject) o).getString("productId"));
		}
		assertTrue(collected);

		cart.findViewById(R.id.getpice).performClick();
		// Delete now asks to confirm removing the one selected item.
		assertEquals("你确定删除选中的1件商品？", ((TextView) popup().getContentView().findViewById(R.id.eorr_content)).getText().toString());
		popup().getContentView().findViewById(R.id.eorr_sure).performClick();
		// Waits for both the success toast and the dress gone from the screen; the server then
		// keeps only the cream line, still at 3.
		TestSupport.await(() -> "删除购物车成功".equals(ShadowToast.getTextOfLatestToast()) && !texts(cart).contains("Aurora silk dress"));
		assertEquals(1, cartLines().size());
		assertEquals(3, quantityOf("204"));
	}

	@Test
	public void moreThanTheStockIsRefused() {
		// The cart already holds 2 creams, so stock 2 leaves nothing for the plus to add.
		server.state().find("products", "productId", "204").put("stock", 2);
		ShoppingCardActivity cart = openCart();
		view(cart, R.id.write_more, 0).performClick();
		TestSupport.await(() -> view(cart, R.id.shop_edit_add, 1).isShown());
		view(cart, R.id.shop_edit_add, 1).performClick();
		TestSupport.await(() -> "Bloom hand cream库存不足".equals(ShadowToast.getTextOfLatestToast()));
		// The server keeps quantity 2, and the row's number is awaited until it shows 2 again.
		assertEquals(2, quantityOf("204"));
		TestSupport.await(() -> "2".equals(((TextView) view(cart, R.id.shop_edit_number, 1)).getText().toString()));
		// The row went past its stock on the screen before the reply, so the code unselected it
		TestSupport.await(() -> "¥ 199.00".equals(text(cart, R.id.productAmount)));
	}

	/** The order screen for the whole cart, once the stand-in's preview has arrived. */
	private ActivityController<CommodityIssueActivity> settle() {
		ShoppingCardActivity cart = openCart();
		// Checkout with the whole cart selected starts the order screen once the server's preview
		// has arrived.
		cart.findViewById(R.id.getpice).performClick();
		TestSupport.await(() -> shadowOf(cart).peekNextStartedActivity() != null);
		Intent preview = shadowOf(cart).getNextStartedActivity();
		assertEquals(CommodityIssueActivity.class.getName(), preview.getComponent().getClassName());
		// Built with an ActivityController instead of AppStart.open, so callers can pause and
		// resume it after the delivery screen.
		ActivityController<CommodityIssueActivity> controller = Robolectric.buildActivity(CommodityIssueActivity.class, preview).setup();
		// Before any delivery fee the order total equals the cart's 267.00.
		TestSupport.await(() -> "¥267.00".equals(money(controller.get(), R.id.textView5)));
		return controller;
	}

	/** Express delivery to the member's default address (which also gives the phone), then back. */
	private void expressToTheDefaultAddress(ActivityController<CommodityIssueActivity> controller) {
		CommodityIssueActivity order = controller.get();
		// The first delivery row opens the delivery choice.
		view(order, R.id.commodity_current_delivery_ll, 0).performClick();
		ChoiseDeliveryActivity delivery = AppStart.open(shadowOf(order).getNextStartedActivity());
		delivery.findViewById(R.id.get_express_rb).performClick();
		// Choosing express stores a default address under DEFAULT_DATA_KEY plus the order screen's
		// class name, which is awaited before confirming.
		TestSupport.await(() -> BaseActivity.getParam("DEFAULT_DATA_KEY" + CommodityIssueActivity.class.getName(), null) != null);
		delivery.findViewById(R.id.sure_choise_delivery).performClick();
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		assertTrue(delivery.isFinishing());
		// Paused and resumed as when coming back from the delivery screen, so its resume handling
		// can take up the choice.
		controller.pause().resume();
	}

	/** Submits the order; the payment screen it goes on to. */
	private Intent submit(CommodityIssueActivity order) {
		order.findViewById(R.id.submit_dingdan).performClick();
		// peek waits without taking the Intent; get then takes it, so it isn't returned again.
		TestSupport.await(() -> shadowOf(order).peekNextStartedActivity() != null);
		Intent pay = shadowOf(order).getNextStartedActivity();
		assertEquals(VGOPlayActivity.class.getName(), pay.getComponent().getClassName());
		return pay;
	}

	@Test
	public void settlingTheCartMakesTheOrderAndGoesOnToPayment() {
		ActivityController<CommodityIssueActivity> controller = settle();
		CommodityIssueActivity order = controller.get();
		// The 50.00 discount is the mall's 30.00 plus Central's 20.00.
		assertEquals("-¥50.00", money(order, R.id.textView5_1));
		assertTrue(texts(order).contains("Velbevo Central"));

		// The member's phone is not known on this phone yet: the code asks for it first
		order.findViewById(R.id.submit_dingdan).performClick();
		// With no phone number stored, submitting shows a toast and opens the phone number screen
		// instead of making the order.
		assertEquals("亲，您的账号没有填写手机号", ShadowToast.getTextOfLatestToast());
		assertEquals(Modify_the_mobile_phone_number_Activity.class.getName(),
				shadowOf(order).getNextStartedActivity().getComponent().getClassName());

		// 0.6 kg by express from Central costs 10.00
		expressToTheDefaultAddress(controller);
		// The express fee takes the total from 267.00 to 277.00.
		TestSupport.await(() -> "¥277.00".equals(money(order, R.id.textView5)));
		Intent pay = submit(order);
		// The payment Intent's orderNo is the order's payNo on the server, and its orderId matches
		// the order's.
		JSONObject made = server.state().find("orders", "payNo", pay.getStringExtra("orderNo"));
		assertNotNull(made);
		assertEquals(made.getString("orderId"), pay.getStringExtra("orderId"));
		assertEquals("277.00", made.getString("amount"));
		assertEquals("1", made.getJSONObject("delivery").getJSONObject("1").getString("sendType"));
		// The whole cart was ordered, so no lines remain; the server holds 19 dresses afterwards.
		assertEquals(0, cartLines().size());
		assertEquals(19, server.state().find("products", "productId", "201").getIntValue("stock"));

		// The order's detail (as the payment result opens it) shows what is paid and its number
		OrderDetailActivity detail = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class)
				.putExtra("orderId", made.getString("orderId")));
		// An empty price text means the detail has not arrived yet.
		TestSupport.await(() -> text(detail, R.id.text_paymentPrice).length() > 0);
		assertEquals("￥277.00", text(detail, R.id.text_paymentPrice));
		// The order number shown is VG followed by the order id.
		assertEquals("订单编号：VG" + made.getString("orderId"), text(detail, R.id.text_orderNo));
		// Left unpaid, it waits for payment there and in My orders, with pay and cancel offered
		assertEquals("待支付", text(detail, R.id.text_State));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.Immediate_payment).getVisibility());
		assertEquals("取消订单", text(detail, R.id.order_detail_or_Cancel_check_logistics));
		String orderId = made.getString("orderId");
		MyOrderTest.openOrders();
		assertEquals("待支付", MyOrderTest.status(orderId));
		// On an unpaid row in My orders, signFor opens the cashier for that order.
		MyOrderTest.row(orderId).findViewById(R.id.signFor).performClick();
		// The Intent is taken from the application's shadow, since the row's click was not made
		// through a screen this test holds.
		Intent cashier = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(VGOPlayActivity.class.getName(), cashier.getComponent().getClassName());
		assertEquals(orderId, cashier.getStringExtra("orderId"));
		// On an unpaid row, checkLogistics_s cancels after its confirmation popup; the server then
		// holds status 5 for the order.
		MyOrderTest.row(orderId).findViewById(R.id.checkLogistics_s).performClick();
		MyOrderTest.confirmPopup();
		TestSupport.await(() -> "交易取消".equals(MyOrderTest.status(orderId)));
		assertEquals("5", made.getString("orderStatus"));
	}

	private static void enter(EditText field) {
		// Only a key-down of Enter is dispatched; the code field is submitted on that event alone.
		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
	}

	@Test
	public void aDiscountCodeAndAnInvoiceGoWithTheOrder() {
		// The member has taken coupon 501 (50 off orders of 300)
		server.state().list("memberCoupons").add(JSONObject.parseObject("{\"userId\":\"10001\",\"couponId\":\"501\",\"couponNum\":\"VG50110001\"}"));
		ActivityController<CommodityIssueActivity> controller = settle();
		CommodityIssueActivity order = controller.get();

		EditText code = (EditText) order.findViewById(R.id.ed_code);
		// An unknown code brings a failure toast naming it and leaves the total at 267.00.
		code.setText("VG999");
		enter(code);
		TestSupport.await(() -> "VG999使用失败-_-".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("¥267.00", money(order, R.id.textView5));
		code.setText("VG50110001");
		enter(code);
		// The coupon takes 50.00 more: 267.00 - 50.00 = 217.00, and the discount line grows to 30
		// + 20 + 50 = 100.00.
		TestSupport.await(() -> "¥217.00".equals(money(order, R.id.textView5)));
		assertEquals("-¥100.00", money(order, R.id.textView5_1));

		// Invoice: saving without a title is refused
		order.findViewById(R.id.checkBox_commodity_current_invoice_ll).performClick();
		Invoice_information_Activity invoice = AppStart.open(shadowOf(order).getNextStartedActivity());
		// The title field is awaited before the first save.
		TestSupport.await(() -> invoice.findViewById(R.id.add) != null);
		invoice.findViewById(R.id.sel_invoice_type_one_btn).performClick();
		assertEquals("请输入发票抬头~", ShadowToast.getTextOfLatestToast());
		((EditText) invoice.findViewById(R.id.add)).setText("Velbevo Test Ltd");
		// The two checkboxes set the invoice's options; the detail they lead to is checked on the
		// server's order below.
		invoice.findViewById(R.id.checkBox1_f).performClick();
		invoice.findViewById(R.id.checkBox1).performClick();
		invoice.findViewById(R.id.sel_invoice_type_one_btn).performClick();
		assertTrue(invoice.isFinishing());

		expressToTheDefaultAddress(controller);
		// Express adds 10.00: 217.00 + 10.00 = 227.00.
		TestSupport.await(() -> "¥227.00".equals(money(order, R.id.textView5)));
		assertTrue(texts(order).contains("Velbevo Test Ltd"));
		Intent pay = submit(order);
		JSONObject made = server.state().find("orders", "payNo", pay.getStringExtra("orderNo"));
		assertEquals("227.00", made.getString("amount"));
		assertEquals("VG50110001", made.getString("couponNum"));
		assertEquals("Velbevo Test Ltd", made.getJSONObject("invoice").getString("invoiceTitle"));
		assertEquals("服装", made.getJSONObject("invoice").getString("invoiceDetail"));
		// The member's coupon is tied to the new order on the server.
		assertEquals(made.getString("orderId"), server.state().find("memberCoupons", "couponNum", "VG50110001").getString("orderId"));
	}

	private static boolean allTaken(PopupWindow window) {
		// A null window, a missing list or an empty list give false, so a wait on this goes on
		// until a filled list has every row showing the taken label.
		ListView list = window == null ? null : (ListView) window.getContentView().findViewById(R.id.discount_listview);
		if (list == null || list.getAdapter() == null || list.getAdapter().getCount() == 0) {
			return false;
		}
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (!"已领取".equals(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.give)).getText().toString())) {
				return false;
			}
		}
		return true;
	}

	@Test
	public void theCartsCouponsAreTakenAndItsPromotionsShown() {
		ShoppingCardActivity cart = openCart();
		// The first open is made while the server fails; the next click has to open the popup.
		tapWhileDown(cart.findViewById(R.id.up_popuwindow));
		cart.findViewById(R.id.up_popuwindow).performClick();
		TestSupport.await(() -> popup() != null && popup().getContentView().findViewById(R.id.discount_listview) != null);
		PopupWindow coupons = popup();
		ListView list = (ListView) coupons.getContentView().findViewById(R.id.discount_listview);
		View row = list.getAdapter().getView(0, null, list);
		// Row 0 is the coupon for all counters, not taken yet.
		assertEquals("All counters", ((TextView) row.findViewById(R.id.name1)).getText().toString());
		assertEquals("领取", ((TextView) row.findViewById(R.id.give)).getText().toString());
		row.findViewById(R.id.give).performClick();
		TestSupport.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
		assertNotNull(server.state().find("memberCoupons", "couponId", "501"));
		// The row is rebuilt from the current adapter each time the condition runs, since the list
		// may get a new adapter after a coupon is taken.
		TestSupport.await(() -> list.getAdapter() != null && "已领取".equals(((TextView) list.getAdapter()
				.getView(0, null, list).findViewById(R.id.give)).getText().toString()));
		// Taking all takes the other coupons on offer; opened again, nothing is left to take
		coupons.getContentView().findViewById(R.id.allkey).performClick();
		// Every coupon is taken once the member holds as many as the server offers.
		TestSupport.await(() -> server.state().list("memberCoupons").size() == server.state().list("coupons").size()
				&& "领取成功".equals(ShadowToast.getTextOfLatestToast()));
		AppStart.settle(300);
		PopupWindow before = popup();
		before.dismiss();
		cart.findViewById(R.id.up_popuwindow).performClick();
		// Waits for a newly shown window, not the one just dismissed, whose rows all show the
		// taken label.
		TestSupport.await(() -> popup() != before && allTaken(popup()));
		PopupWindow shown = popup();
		shown.getContentView().findViewById(R.id.allkey).performClick();
		assertEquals("没有可领取的优惠券", ShadowToast.getTextOfLatestToast());
		shown.dismiss();

		// The mall promotion the cart meets, and its details
		assertEquals("Mall offer: 30 off orders of 300", text(cart, R.id.shop_content));
		cart.shop_tag.performClick(); // (the rows have views of that id too)
		// A different popup from the coupons one shows that the promotion list has opened.
		TestSupport.await(() -> popup() != shown);
		ListView events = (ListView) popup().getContentView().findViewById(R.id.zhu_cuxiao_lv);
		assertEquals(1, events.getAdapter().getCount());
		assertEquals("Mall offer: 30 off orders of 300",
				((com.velbevo.app.model.CuXiaoEventBeanList) events.getAdapter().getItem(0)).getEventName());
		// Each promotion row holds its own list of tiers, and the first tier's label is checked.
		ListView tiers = (ListView) events.getAdapter().getView(0, null, events).findViewById(R.id.lv_item_cx);
		assertEquals("购物满1件", ((TextView) tiers.getAdapter().getView(0, null, tiers).findViewById(R.id.label_name_item_cx)).getText().toString());
	}

	@Test
	public void aMemberWithoutAnAddressPicksUpAtTheMerchant() {
		// With no consignees on the server, the member has no address, so only pick-up at the
		// merchant is left.
		server.state().list("consignees").clear();
		ActivityController<CommodityIssueActivity> controller = settle();
		CommodityIssueActivity order = controller.get();
		// Waits until a phone number is stored in the preferences, so the submit below gets past
		// the phone check to the delivery check.
		TestSupport.await(() -> !"0".equals(order.getSharedPreferences(CommodityIssueActivity.PREFS_NAME, 0)
				.getString(CommodityIssueActivity.PHONECODE, "0")));

		// Submitting before a way of delivery is chosen
		order.findViewById(R.id.submit_dingdan).performClick();
		assertEquals("“Velbevo Central”的商品未选择配送方式", ShadowToast.getTextOfLatestToast());

		// The first delivery row opens the choice, which lists Central's service desk for pick-up.
		view(order, R.id.commodity_current_delivery_ll, 0).performClick();
		ChoiseDeliveryActivity delivery = AppStart.open(shadowOf(order).getNextStartedActivity());
		assertTrue(texts(delivery).contains("Central, floor 1, service desk"));
		// Confirming without choosing express keeps pick-up at the merchant.
		delivery.findViewById(R.id.sure_choise_delivery).performClick();
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
		controller.pause().resume();
		TestSupport.await(() -> texts(order).contains("商家取货"));
		// Pick-up has no fee, so the total stays at 267.00.
		assertEquals("¥267.00", money(order, R.id.textView5));

		Intent pay = submit(order);
		JSONObject made = server.state().find("orders", "payNo", pay.getStringExtra("orderNo"));
		assertEquals("267.00", made.getString("amount"));
		assertEquals("0.00", made.getString("transFee"));
		// The order's first delivery entry stores the pick-up point's id, with a transport fee of
		// 0.00.
		assertEquals("61", made.getJSONObject("delivery").getJSONObject("1").getString("busiShdzId"));

		// Left unpaid, it is cancelled on its detail, opened from My orders
		MyOrderActivity orders = MyOrderTest.openOrders();
		MyOrderTest.row(made.getString("orderId")).findViewById(R.id.checkOrder).performClick();
		// TestSupport.next takes the Intent that checkOrder started from My orders.
		OrderDetailActivity detail = AppStart.open(TestSupport.next(orders));
		TestSupport.await(() -> "待支付".equals(text(detail, R.id.text_State)));
		detail.findViewById(R.id.order_detail_or_Cancel_check_logistics).performClick();
		TestSupport.await(() -> "交易取消".equals(text(detail, R.id.text_State)));
		// Cancelling on the detail sets status 5 on the server, and My orders shows the order as
		// cancelled too.
		assertEquals("5", made.getString("orderStatus"));
		assertEquals("交易取消", MyOrderTest.status(made.getString("orderId")));
	}

	@Test
	public void aTicketIsBoughtWithAPhoneNumberAndNoDelivery() {
		JSONObject ticket = JSONObject.parseObject("{\"cartId\":\"3\",\"productId\":\"208\",\"quantity\":2}");
		cartLines().add(ticket);
		ShoppingCardActivity cart = openCart();
		// shop_virtual switches the cart to its virtual goods, whose data is kept in
		// OneCardActivity.gmcd.
		cart.findViewById(R.id.shop_virtual).performClick();
		TestSupport.await(() -> OneCardActivity.gmcd != null && "结账(2)".equals(text(cart, R.id.getpice)));
		cart.findViewById(R.id.getpice).performClick();
		TestSupport.await(() -> shadowOf(cart).peekNextStartedActivity() != null);
		Intent preview = shadowOf(cart).getNextStartedActivity();
		// The preview carries productType 02, which reaches the server's order as goodsType.
		assertEquals("02", preview.getStringExtra("productType"));
		CommodityIssueActivity order = AppStart.open(preview);
		TestSupport.await(() -> "¥278.00".equals(money(order, R.id.textView5))); // less the Central offer

		// A mistyped phone number is refused before anything is sent
		EditText phone = (EditText) order.findViewById(R.id.phone_edit);
		// The phone field starts with the member's stored number.
		assertEquals("13800000001", phone.getText().toString());
		phone.setText("1380000");
		order.findViewById(R.id.submit_dingdan).performClick();
		// A seven-digit number is refused by a toast, and the screen stays on the order.
		assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
		phone.setText("13900000002");
		Intent pay = submit(order);
		JSONObject made = server.state().find("orders", "payNo", pay.getStringExtra("orderNo"));
		assertEquals("278.00", made.getString("amount"));
		assertEquals("13900000002", made.getString("mobile"));
		assertEquals("02", made.getString("goodsType"));
		// The ticket order leaves the two real-goods lines in the cart; the server holds 28
		// tickets afterwards.
		assertEquals(2, cartLines().size());
		assertEquals(28, server.state().find("products", "productId", "208").getIntValue("stock"));
		// The new order is first on the ticket tab of My orders.
		assertEquals(made.getString("orderId"), MyOrderTest.ticketTab(MyOrderTest.openOrders()).get(0));
	}

	/** A value of the spec popup (row 0 Colour, 1 Size), the list scrolled to its row. */
	private static View specValue(PopupWindow window, int row, int value) {
		ListView rows = (ListView) window.getContentView().findViewById(R.id.list_sku);
		// setSelection scrolls the row into view and the short settle lets the list lay it out;
		// the child index is the row less the first visible position, because a ListView's
		// children are only the rows on screen.
		rows.setSelection(row);
		AppStart.settle(50);
		ViewGroup grid = (ViewGroup) rows.getChildAt(row - rows.getFirstVisiblePosition()).findViewById(R.id.grid_sku);
		return grid.getChildAt(value).findViewById(R.id.grid_shopping_icon);
	}

	@Test
	public void aLinesSpecificationIsChanged() {
		ShoppingCardActivity cart = openCart();
		view(cart, R.id.write_more, 0).performClick();
		TestSupport.await(() -> view(cart, R.id.shop_edit_downarr, 0).isShown());
		// A failed ask for the specifications ends its wait, and the next tap asks again
		tapWhileDown(view(cart, R.id.shop_edit_downarr, 0));
		view(cart, R.id.shop_edit_downarr, 0).performClick();
		TestSupport.await(() -> popup() != null && popup().getContentView().findViewById(R.id.list_sku) != null);
		PopupWindow specs = popup();
		TextView chosen = (TextView) specs.getContentView().findViewById(R.id.demo_contents);
		// The popup starts from the line's current choice: Navy, M and quantity 1.
		assertEquals("已选择 'Navy'  'M'  '1' 件", chosen.getText().toString());

		// White comes only in S: confirming White with M is refused
		specValue(specs, 0, 1).performClick();
		TestSupport.await(() -> chosen.getText().toString().contains("'White'"));
		// Confirming an incomplete choice leaves the server's line at product 201, quantity 1.
		specs.getContentView().findViewById(R.id.pay_suerd).performClick();
		assertEquals("请选择完整的商品属性，以免误购", ShadowToast.getTextOfLatestToast());
		assertEquals(1, quantityOf("201"));

		// Choosing S completes a White specification, and the popup then shows 219.00 as its
		// price.
		specValue(specs, 1, 1).performClick();
		TextView price = (TextView) specs.getContentView().findViewById(R.id.at_money);
		TestSupport.await(() -> "219.00".equals(price.getText().toString()));
		specs.getContentView().findViewById(R.id.pay_suerd).performClick();
		TestSupport.await(() -> texts(cart).contains("Colour：White") && texts(cart).contains("189.00"));
		assertTrue(texts(cart).contains("Size：S"));
		// The server replaces the line with product 202 at quantity 1, still two lines in all.
		assertEquals("202", cartLines().getJSONObject(0).getString("productId"));
		assertEquals(1, quantityOf("202"));
		assertEquals(2, cartLines().size());

		// The cart asks again with its earlier selection, so the changed line comes back
		// unselected; selected, it counts at 189.00 (less the mall's 30 and Central's 20)
		assertEquals("¥ 118.00", text(cart, R.id.productAmount));
		view(cart, R.id.shop_y_or_n, 0).performClick();
		// Selected, the dress adds 189.00: 189.00 + 2 x 59.00 = 307.00, less 30.00 and 20.00 gives
		// 257.00, while unselected only the creams' 118.00 counts.
		TestSupport.await(() -> "¥ 257.00".equals(text(cart, R.id.productAmount)));
	}
}
