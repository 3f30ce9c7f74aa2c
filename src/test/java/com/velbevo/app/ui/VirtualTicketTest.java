/*
 * Exercises the Me tab's virtual tickets with member 10001 logged in before each test and a fresh
 * ShopServer stopped after it. openTickets() goes from the Me screen to the ticket list.
 * ticketScreen() and openTicket() open the detail of ticket 208 by intent. buyTwoNow() buys two
 * class tickets through product, checkout and cashier screens. changeDetail() wraps the server's
 * ticket detail endpoint so a test can alter the reply, and TestSupport.hold or withPage delay or
 * replace replies, to reach the screens' waiting and empty-data paths. Refund and purchase checks
 * then read the order records the server changed in place.
 */
package com.velbevo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.function.Consumer;

import android.content.Intent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.velbevo.app.R;
import com.velbevo.app.TestSupport;
import com.velbevo.app.entity.MemberOrder;
import com.velbevo.server.AppStart;
import com.velbevo.server.Endpoint;
import com.velbevo.server.ShopServer;

/** The Me tab's virtual tickets: the list of the member's paid tickets and an order's detail. */
@RunWith(RobolectricTestRunner.class)
public class VirtualTicketTest {
	private ShopServer server;

	@Before
	public void setUp() {
		server = TestSupport.server();
		// Every test runs as this member, so the ticket list and orders are member 10001's.
		TestSupport.login(server, "10001");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static MyVirtualTicketActivity openTickets() {
		// The Me screen is built directly rather than through the main screen's tabs.
		MimeActivity me = Robolectric.buildActivity(MimeActivity.class).setup().get();
		me.findViewById(R.id.ticketView).performClick();
		MyVirtualTicketActivity tickets = AppStart.open(shadowOf(me).getNextStartedActivity());
		// The list is ready when it holds more than two rows, the header, at least one ticket and
		// the footer, or when the empty-state text shows instead.
		TestSupport.await(() -> ((android.widget.ListView) tickets.findViewById(R.id.MyVirtualTicket_list)).getAdapter() != null
				&& ((android.widget.ListView) tickets.findViewById(R.id.MyVirtualTicket_list)).getAdapter().getCount() > 2
				|| tickets.findViewById(R.id.show_text).getVisibility() == View.VISIBLE);
		return tickets;
	}

	/** The list of codes of the order detail's first ticket, once the detail has arrived. */
	private static android.widget.ListView codes(Virtual_ticket_details_Activity detail) {
		android.widget.ListView products = detail.findViewById(R.id.virtual_ticket_details_listview);
		TestSupport.await(() -> products.getAdapter() != null);
		// The first product row holds its own list of ticket codes, which this returns.
		return products.getAdapter().getView(0, null, products).findViewById(R.id.list_virtual);
	}

	/** The detail screen of ticket 208; no screen passes a ticket's id. */
	private static Virtual_ticket_detailsActivity ticketScreen() {
		// Opened by intent with productId 208.
		return AppStart.open(new Intent(RuntimeEnvironment.getApplication(), Virtual_ticket_detailsActivity.class)
				.putExtra("productId", "208"));
	}

	/** The ticket's screen once its detail has arrived. */
	private static Virtual_ticket_detailsActivity detailShown(Virtual_ticket_detailsActivity ticket) {
		TextView name = ticket.findViewById(R.id.textView2);
		// The detail has arrived once the ticket's name replaces the placeholder text.
		TestSupport.await(() -> "Hearth cooking class ticket".equals(name.getText().toString()));
		return ticket;
	}

	/** The detail of ticket 208, once it has arrived. */
	private static Virtual_ticket_detailsActivity openTicket() {
		return detailShown(ticketScreen());
	}

	/** The server's ticket detail, changed before it is sent. */
	private void changeDetail(Consumer<JSONObject> change) {
		// The endpoint server.add returns is kept in a one-element array, since the lambda can
		// only capture an effectively final variable and the value exists only after the lambda is
		// built; the lambda calls it for the detail, then applies change before the detail is
		// sent.
		Endpoint[] real = new Endpoint[1];
		real[0] = server.add("getVirtualTicketDetail", (params, state) -> {
			JSONObject detail = real[0].handle(params, state);
			change.accept(detail);
			return detail;
		});
	}

	/** The ticket shows its picture, the badges of what it allows and the counter's number to call. */
	@Test
	public void aTicketsDetailShowsItsPictureAndOffersTheCountersNumber() {
		// refunded neither at any time nor once expired: only the no-booking badge stays
		changeDetail(detail -> {
			detail.put("isAny", "0");
			// With both refund flags "0", their badges drop out and only the no-booking badge is
			// left.
			detail.put("isOvertime", "0");
		});
		Virtual_ticket_detailsActivity ticket = openTicket();
		GridView badges = ticket.findViewById(R.id.support_gv);
		assertEquals(1, badges.getAdapter().getCount());
		assertEquals(List.of("免预约"), AppStart.texts(badges.getAdapter().getView(0, null, badges)));
		// One page in the picture pager.
		assertEquals(1, ((ViewPager) ticket.findViewById(R.id.view_pager)).getAdapter().getCount());
		ticket.findViewById(R.id.tel_mace).performClick();
		PopupWindow call = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(call.isShowing());
		// The number offered is the telephone number of counter 103 in the server's data.
		assertEquals(server.state().find("counters", "counterId", "103").getString("counterTel"),
				((TextView) call.getContentView().findViewById(R.id.call_context)).getText().toString());
	}

	/** The heart waits for the detail, takes a ticket without pictures, and is free again after a reply without data. */
	@Test
	public void aTicketWithoutPicturesIsFavoured() {
		// Drops any favourite of product 208 first, so the click below adds one rather than
		// finding it saved.
		server.state().list("collections").remove(server.state().find("collections", "productId", "208"));
		changeDetail(detail -> detail.put("productDetailsImageList", new JSONArray()));
		// Holds the detail reply, so the heart is pressed before the detail has arrived.
		CountDownLatch gate = TestSupport.hold(server, "getVirtualTicketDetail");
		Virtual_ticket_detailsActivity ticket;
		try {
			ticket = ticketScreen();
			ticket.findViewById(R.id.Collection).performClick();
		} finally {
			// Released in finally, so a failing click cannot leave the server's handler blocked.
			gate.countDown();
		}
		detailShown(ticket);

		// A reply of "{}" carries no data; the next click must still work, showing the heart did
		// not stay busy.
		TestSupport.withPage(server, 200, "{}", ticket.findViewById(R.id.Collection)::performClick);
		ticket.findViewById(R.id.Collection).performClick();
		TestSupport.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject saved = server.state().find("collections", "productId", "208");
		// The favourite is saved with stowType "2".
		assertEquals("2", saved.getString("stowType"));
	}

	/** The quantity box starts empty, counted as 1: minus stops there, plus counts on, and buy now takes the number typed. */
	@Test
	public void aTicketIsBoughtInTheQuantityTyped() {
		Virtual_ticket_detailsActivity ticket = openTicket();
		TextView quantity = ticket.findViewById(R.id.inputbox);
		// The empty box counts as 1, so minus refuses to go lower.
		ticket.findViewById(R.id.reduce).performClick();
		assertEquals("不能再减了！", ShadowToast.getTextOfLatestToast());
		// Plus counts on from that 1, so the box shows 2.
		ticket.findViewById(R.id.increase).performClick();
		assertEquals("2", quantity.getText().toString());
		quantity.setText("3");
		ticket.findViewById(R.id.buy_now).performClick();
		assertEquals(CommodityIssueActivity.class.getName(), TestSupport.next(ticket).getComponent().getClassName());
		// The activity's product sum is the typed 3, not the 2 counted by the buttons.
		assertEquals("3", ticket.getProductSum());
	}

	@Test
	public void ticketsListedAndTheirOrderShown() {
		MyVirtualTicketActivity tickets = openTickets();
		android.widget.ListView list = tickets.findViewById(R.id.MyVirtualTicket_list);
		ListAdapter adapter = list.getAdapter();
		// The header, one ticket and the footer.
		assertEquals(3, adapter.getCount());
		// Position 1 is the ticket itself, past the header at 0.
		View row = adapter.getView(1, null, list);
		List<String> texts = AppStart.texts(row);
		assertTrue(texts.toString(), texts.contains("Hearth cooking class ticket"));
		assertTrue(texts.toString(), texts.contains("2026-12-10至2027-03-10"));
		assertTrue(texts.toString(), texts.contains("VT900611"));

		row.findViewById(R.id.ad_product).performClick();
		Intent next = shadowOf(tickets).getNextStartedActivity();
		assertEquals("9006", next.getStringExtra("orderId"));
		Virtual_ticket_details_Activity detail = AppStart.open(next);
		TextView orderNo = detail.findViewById(R.id.text_orderNo);
		// The order detail arrives asynchronously; an empty order number means it has not yet.
		TestSupport.await(() -> orderNo.getText().length() > 0);
		// The shown order number is the order id with the VG prefix.
		assertEquals("订单编号：VG20269006", orderNo.getText().toString());
		assertEquals("交易中", ((TextView) detail.findViewById(R.id.text_State)).getText().toString());
		assertEquals("￥298.00", ((TextView) detail.findViewById(R.id.text_paymentPrice)).getText().toString());
		assertEquals("购买人手机号：13800000001", ((TextView) detail.findViewById(R.id.text_mobile)).getText().toString());
	}

	@Test
	public void anUnusedTicketIsRefunded() {
		MyVirtualTicketActivity tickets = openTickets();
		android.widget.ListView list = tickets.findViewById(R.id.MyVirtualTicket_list);
		list.getAdapter().getView(1, null, list).findViewById(R.id.ad_product).performClick();
		Virtual_ticket_details_Activity detail = AppStart.open(shadowOf(tickets).getNextStartedActivity());
		android.widget.ListView codes = codes(detail);
		// Codes are listed in the server's order: the first is unused and offers a refund, the
		// second is already used.
		TextView first = codes.getAdapter().getView(0, null, codes).findViewById(R.id.textView8_2);
		TextView second = codes.getAdapter().getView(1, null, codes).findViewById(R.id.textView8_2);
		assertEquals("申请退款", first.getText().toString());
		assertEquals("已使用", second.getText().toString());
		first.performClick();
		AtLineActivity refund = AppStart.open(shadowOf(detail).getNextStartedActivity());
		assertEquals("申请退换券", ((TextView) refund.findViewById(R.id.toptitle)).getText().toString());
		// The reason field, a static on AtLineActivity, is filled once the refund screen's reasons
		// have loaded.
		TestSupport.await(() -> AtLineActivity.edit_Reason_xml3.getText().length() > 0);

		// Used at the counter meanwhile: the server refuses the refund.
		JSONObject ticket = server.state().find("orders", "orderId", "9006").getJSONArray("items").getJSONObject(0)
				.getJSONArray("ticketCodes").getJSONObject(0);
		ticket.put("ticketStatusValue", "已使用");
		refund.findViewById(R.id.is_shauer).performClick();
		TestSupport.await(() -> "该券已使用，不能退".equals(ShadowToast.getTextOfLatestToast()));
		// Set back to unused, so the same refund is accepted on the second try.
		ticket.put("ticketStatusValue", "未使用");

		refund.findViewById(R.id.is_shauer).performClick();
		TestSupport.await(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()) && refund.isFinishing());
		assertEquals("已退款", ticket.getString("ticketStatusValue"));
		// The refund is stored with cause "01" and the code is marked refunded.
		assertEquals("01", ticket.getString("refundCause"));
	}

	@Test
	public void anUnpaidTicketOrderHasNoTicketsYet() {
		JSONObject order = server.state().find("orders", "orderId", "9006");
		// Marks order 9006 unpaid, so the member has no tickets and the list shows its empty text.
		order.put("payStatus", "0");
		MyVirtualTicketActivity tickets = openTickets();
		TextView empty = tickets.findViewById(R.id.show_text);
		assertEquals(View.VISIBLE, empty.getVisibility());
		assertEquals("亲，您暂时没有虚拟票券哦！", empty.getText().toString());
	}

	/** The class ticket bought now from its floor, two of them: the order is made and the cashier opens on it. */
	private static VGOPlayActivity buyTwoNow() throws Exception {
		CommodTwoDetaActivity product = ProductDetailTest.openProduct("Classes and tickets", "image_1_1");
		View sku = ProductDetailTest.skuPopup(product.findViewById(R.id.bottom_right_btn));
		// One press of plus raises the quantity to two.
		sku.findViewById(R.id.add_on).performClick();
		sku.findViewById(R.id.pay_suerd).performClick();
		CommodityIssueActivity checkout = AppStart.open(TestSupport.next(product));
		// The checkout's price shows once its data has loaded, and only then may the order be
		// submitted.
		TestSupport.await(() -> ((TextView) checkout.findViewById(R.id.textView5)).getText().toString().contains("¥"));
		checkout.findViewById(R.id.submit_dingdan).performClick();
		return AppStart.open(TestSupport.next(checkout));
	}

	@Test
	public void aTicketBoughtNowIsListedOnTheTicketTabOnly() throws Exception {
		// The new order is found by its pay number from the cashier's intent.
		String orderId = server.state().find("orders", "payNo", buyTwoNow().getIntent().getStringExtra("orderNo")).getString("orderId");
		MyOrderActivity orders = MyOrderTest.openOrders();
		// The goods tab's static order list must not hold the ticket order.
		for (MemberOrder.OrderList goods : OneFragment.orderList) {
			assertNotEquals(orderId, goods.getOrderId());
		}
		// The ticket tab lists the new order first, ahead of the existing order 9006.
		assertEquals(List.of(orderId, "9006"), MyOrderTest.ticketTab(orders));
		ThreeFragment.myOrderlistAdapter.getView(0, null, ThreeFragment.mineList_two).findViewById(R.id.checkOrder).performClick();
		Virtual_ticket_details_Activity detail = AppStart.open(TestSupport.next(orders));
		TextView orderNo = detail.findViewById(R.id.text_orderNo);
		TestSupport.await(() -> orderNo.getText().length() > 0);
		assertEquals("订单编号：VG" + orderId, orderNo.getText().toString());
	}

	@Test
	public void aPaidTicketOrderHasAnUnusedCodeForEachTicket() throws Exception {
		VGOPlayActivity cashier = buyTwoNow();
		TestSupport.await(() -> ((android.widget.ListView) cashier.findViewById(R.id.vgo_play_channel_list)).getAdapter() != null);
		// Pays through the e-card channel, logging in with a test card number and password.
		VGOLoginActivity login = PaymentTest.cardLogin(PaymentTest.choose(cashier, "e卡通支付"), "6200000000000000001", "246810");
		VGOPlayMoneyActivity money = AppStart.open(TestSupport.next(login));
		money.findViewById(R.id.vgo_sure_play_money_submit).performClick();
		TestSupport.next(money);
		// The order item id forms each ticket code.
		String itemId = server.state().find("orders", "payNo", cashier.getIntent().getStringExtra("orderNo"))
				.getJSONArray("items").getJSONObject(0).getString("orderItemId");

		MyVirtualTicketActivity tickets = openTickets();
		android.widget.ListView list = tickets.findViewById(R.id.MyVirtualTicket_list);
		View row = list.getAdapter().getView(1, null, list);
		assertTrue(AppStart.texts(row).containsAll(List.of("Hearth cooking class ticket", "2026-01-01至2026-12-31")));
		android.widget.ListView shown = row.findViewById(R.id.code_list);
		assertEquals(2, shown.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			// Each code is "VT", the item id and its count from 1; for item id 7001 the codes are
			// VT70011 and VT70012.
			assertEquals(List.of("代金券" + (i + 1), "VT" + itemId + (i + 1), "未使用"), AppStart.texts(shown.getAdapter().getView(i, null, shown)));
		}

		row.findViewById(R.id.ad_product).performClick();
		Virtual_ticket_details_Activity detail = AppStart.open(shadowOf(tickets).getNextStartedActivity());
		android.widget.ListView codes = codes(detail);
		assertEquals(2, codes.getAdapter().getCount());
		for (int i = 0; i < 2; i++) {
			// The detail screen lists the same two codes, in the same order.
			assertEquals("VT" + itemId + (i + 1), ((TextView) codes.getAdapter().getView(i, null, codes).findViewById(R.id.textView8_1)).getText().toString());
		}
	}
}
