package com.velbevo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.external.maxwin.view.XListView;
import com.velbevo.app.R;
import com.velbevo.app.TestSupport;
import com.velbevo.app.entity.MemberOrder;
import com.velbevo.server.ApiError;
import com.velbevo.server.AppStart;
import com.velbevo.server.Endpoint;
import com.velbevo.server.ShopServer;

/** The Me tab's order lists: goods orders paged, their detail, cancel, sign for and delete. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {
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

	/** Me tab → the order view → the goods tab with its first page of orders. */
	static MyOrderActivity openOrders() {
		MimeActivity me = Robolectric.buildActivity(MimeActivity.class).setup().get();
		me.findViewById(R.id.orderView).performClick();
		Intent next = shadowOf(me).getNextStartedActivity();
		assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
		MyOrderActivity orders = AppStart.open(next);
		TestSupport.await(() -> OneFragment.orderList != null && OneFragment.mineList.getAdapter() != null);
		return orders;
	}

	/** The row the goods list shows for an order, as the list builds it. */
	static MemberOrder.OrderList listed(String orderId) {
		for (MemberOrder.OrderList order : OneFragment.orderList) {
			if (orderId.equals(order.getOrderId())) {
				return order;
			}
		}
		throw new AssertionError("order " + orderId + " is not listed");
	}

	static View row(String orderId) {
		for (int i = 0; i < OneFragment.orderList.size(); i++) {
			if (orderId.equals(OneFragment.orderList.get(i).getOrderId())) {
				return OneFragment.myOrderlistAdapter.getView(i, null, OneFragment.mineList);
			}
		}
		throw new AssertionError("no row for order " + orderId);
	}

	static String status(String orderId) {
		return ((TextView) row(orderId).findViewById(R.id.status)).getText().toString();
	}

	static JSONObject order(ShopServer server, String orderId) {
		return server.state().find("orders", "orderId", orderId);
	}

	static void confirmPopup() {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		popup.getContentView().findViewById(R.id.issue_sign_sure).performClick();
	}

	@Test
	public void ordersListedByStateAndPaged() {
		// Seven more finished orders: the goods orders take more than a page of 10; the virtual one is not listed.
		for (int i = 0; i < 7; i++) {
			JSONObject copy = (JSONObject) order(server, "9003").clone();
			copy.put("orderId", "980" + i);
			server.state().list("orders").add(0, copy);
		}
		int goods = 0;
		for (Object o : server.state().list("orders")) {
			goods += "1".equals(((JSONObject) o).getString("orderType")) ? 1 : 0;
		}
		int all = goods;
		MyOrderActivity orders = openOrders();
		assertEquals(10, OneFragment.orderList.size());
		View unpaid = row("9007");
		assertEquals("待支付", ((TextView) unpaid.findViewById(R.id.status)).getText().toString());
		assertEquals("￥606.00", ((TextView) unpaid.findViewById(R.id.orderCount_monery)).getText().toString());
		assertEquals("（包含运费 ￥8.00）", ((TextView) unpaid.findViewById(R.id.Freight)).getText().toString());
		assertEquals("共2件商品    合计：", ((TextView) unpaid.findViewById(R.id.orderCount)).getText().toString());

		// The footer loads the next page; at the end it says there is no more.
		ListAdapter adapter = OneFragment.mineList.getAdapter();
		View footer = ((android.view.ViewGroup) adapter.getView(adapter.getCount() - 1, null, OneFragment.mineList)).getChildAt(0);
		footer.performClick();
		TestSupport.await(() -> OneFragment.orderList.size() == all);
		assertEquals("待签收", status("9002"));
		footer.performClick();
		assertEquals("亲，没有更多数据了~", ShadowToast.getTextOfLatestToast());

		// The virtual ticket tab lists the ticket order alone.
		assertEquals(List.of("9006"), ticketTab(orders));
	}

	/** The virtual ticket tab lists ten orders; its footer brings the next ten, and a pull down reloads all that were listed. */
	@Test
	public void ticketOrdersPageOnAndReloadWhole() {
		for (int i = 0; i < 12; i++) {
			JSONObject copy = (JSONObject) order(server, "9006").clone();
			copy.put("orderId", "97" + (10 + i));
			server.state().list("orders").add(0, copy);
		}
		assertEquals(10, ticketTab(openOrders()).size());
		XListView list = ThreeFragment.mineList_two;
		ListAdapter adapter = list.getAdapter();
		// A page the server refuses stops the footer's loading, and the footer asks for the same page again
		Endpoint orders = server.add("getMemberOrder", (params, state) -> {
			throw new ApiError("9999", "服务器忙");
		});
		View footer = ((android.view.ViewGroup) adapter.getView(adapter.getCount() - 1, null, list)).getChildAt(0);
		footer.performClick();
		TestSupport.await(() -> "获取失败".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(AppStart.texts(footer).contains("点击加载更多"));
		server.add("getMemberOrder", orders);
		footer.performClick();
		TestSupport.await(() -> ThreeFragment.orderList.size() == 13);
		List<String> listed = ticketIds();
		assertEquals(13, new java.util.HashSet<>(listed).size());

		List<MemberOrder.OrderList> before = ThreeFragment.orderList;
		MeSteps.pullDown(list);
		TestSupport.await(() -> ThreeFragment.orderList != before);
		assertEquals(listed, ticketIds());
	}

	/** Taps the orders' virtual ticket tab; the ids of the orders it lists. */
	static List<String> ticketTab(MyOrderActivity orders) {
		android.view.ViewGroup tabs = (android.view.ViewGroup) ((android.view.ViewGroup) orders.findViewById(R.id.indicator)).getChildAt(0);
		assertEquals("虚拟票券", ((TextView) tabs.getChildAt(1)).getText().toString());
		ThreeFragment.orderList = null;
		tabs.getChildAt(1).performClick();
		TestSupport.await(() -> ThreeFragment.orderList != null);
		return ticketIds();
	}

	/** The ids of the orders the virtual ticket tab lists. */
	private static List<String> ticketIds() {
		List<String> ids = new ArrayList<>();
		for (MemberOrder.OrderList order : ThreeFragment.orderList) {
			ids.add(order.getOrderId());
		}
		return ids;
	}

	@Test
	public void cancelAndSignChangeTheOrderOnTheServerAndInTheList() {
		openOrders();
		row("9007").findViewById(R.id.checkLogistics_s).performClick();
		assertEquals("亲，你确定取消当前订单吗?", ((TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.textView1)).getText().toString());
		confirmPopup();
		// A second confirm before the reply is refused by the list.
		row("9007").findViewById(R.id.checkLogistics_s).performClick();
		confirmPopup();
		assertEquals("正在请求数据", ShadowToast.getTextOfLatestToast());
		TestSupport.await(() -> "5".equals(listed("9007").getOrderStatus()));
		assertEquals("5", order(server, "9007").getString("orderStatus"));
		assertEquals("8", order(server, "9007").getString("busiStatus"));

		row("9002").findViewById(R.id.signFors).performClick();
		confirmPopup();
		TestSupport.await(() -> "交易完成".equals(status("9002")));
		assertEquals("3", order(server, "9002").getString("orderStatus"));
		assertEquals("6", order(server, "9002").getString("busiStatus"));

		// Entering the orders again shows both from the server.
		openOrders();
		assertEquals("交易取消", status("9007"));
		assertEquals("交易完成", status("9002"));
	}

	@Test
	public void detailShowsTheOrderAndDeletesAClosedOne() {
		MyOrderActivity orders = openOrders();
		row("9002").findViewById(R.id.checkOrder).performClick();
		Intent next = shadowOf(orders).getNextStartedActivity();
		assertEquals("9002", next.getStringExtra("orderId"));
		OrderDetailActivity detail = AppStart.open(next);
		TextView orderNo = detail.findViewById(R.id.text_orderNo);
		TestSupport.await(() -> orderNo.getText().length() > 0);
		assertEquals("订单编号：VG20269002", orderNo.getText().toString());
		assertTrue(AppStart.texts(detail.getWindow().getDecorView()).contains("待签收"));
		assertEquals("订单金额\t：￥198.00", ((TextView) detail.findViewById(R.id.text_amount)).getText().toString());
		assertEquals("￥206.00", ((TextView) detail.findViewById(R.id.text_paymentPrice)).getText().toString());

		// A closed order: its detail offers deleting it, and it is gone from the server.
		row("9004").findViewById(R.id.checkOrder).performClick();
		OrderDetailActivity closed = AppStart.open(shadowOf(orders).getNextStartedActivity());
		TextView button = closed.findViewById(R.id.order_detail_or_Cancel_check_logistics);
		TestSupport.await(() -> ((TextView) closed.findViewById(R.id.text_orderNo)).getText().length() > 0);
		assertEquals("删除订单", button.getText().toString());
		button.performClick();
		TestSupport.await(closed::isFinishing);
		assertNull(order(server, "9004"));
	}

	/** Order detail: with two counters' products interleaved, a tapped row opens its own product and keeps its counter row. */
	@Test
	public void aProductTappedInAnInterleavedOrderIsTheOneItsRowShows() {
		// Order 9007 holds an Aurora dress and Stride shoes; a second Aurora dress follows the shoes
		order(server, "9007").getJSONArray("items").add(JSONObject.parseObject("{\"orderItemId\":\"90073\",\"productId\":\"202\","
				+ "\"quantity\":1,\"orderItemStatus\":\"1\",\"retStatus\":\"\",\"isShare\":\"0\"}"));
		MyOrderActivity orders = openOrders();
		row("9007").findViewById(R.id.checkOrder).performClick();
		OrderDetailActivity detail = AppStart.open(TestSupport.next(orders));
		ListView products = detail.findViewById(R.id.orderWaresNoScrollList);
		TestSupport.await(() -> products.getAdapter() != null && products.getAdapter().getCount() == 3);

		// The first Aurora dress still belongs to its counter: its merchant row is offered
		assertEquals(View.VISIBLE, MeSteps.row(products, "Aurora silk dress").findViewById(R.id.order_style_one_merchant).getVisibility());
		View linen = MeSteps.row(products, "Aurora linen dress");
		products.performItemClick(linen, products.getPositionForView(linen), 0);
		Intent product = shadowOf(detail).getNextStartedActivity();
		assertEquals(CommodTwoDetaActivity.class.getName(), product.getComponent().getClassName());
		assertEquals("202", product.getStringExtra("productId"));
	}
}
