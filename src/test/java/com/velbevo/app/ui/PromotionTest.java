/*
 * Robolectric tests that drive the let's-go, sales, product-promotion, cart-promotion and easy-buy
 * screens against a `ShopServer` built fresh for each test and signed in as member 10001. Each
 * test opens a screen through `AppStart`, clicks views, and waits with `TestSupport.await` for
 * loads to finish. It then checks the texts the screen shows and the records in the server's
 * state, which tests also edit beforehand to set up a case. The helpers `click`, `clickItem` and
 * `started` record the intent of the screen they open in `next`, so a test can read that screen's
 * extras right after the call.
 */
package com.velbevo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.TestSupport;
import com.velbevo.app.model.CXEventPreBean;
import com.velbevo.server.AppStart;
import com.velbevo.server.ShopServer;

/** Promotions and events: let's-go events, the cart's promotion detail, easy-buy orders. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
	/**
	 * Tests write to its state to set up stock and read it back to check orders and deletions.
	 */
	private ShopServer server;
	/**
	 * Holds only the intent of the latest helper-opened screen; each call to `click`, `clickItem`
	 * or `started` overwrites it.
	 */
	private Intent next;

	@Before
	public void setUp() {
		// Signing in before any screen opens is why orders made here carry userId 10001.
		server = TestSupport.server();
		TestSupport.login(server, "10001");
	}

	@After
	public void tearDown() {
		// Stopping here lets every test start from the untouched state of a new server made in
		// `setUp`.
		server.stop();
	}

	/**
	 * Launches the app and returns the intent of the tab at index; the tests use 0 for home, 3 for
	 * the cart and 4 for the member screen.
	 */
	private static Intent tab(int index) {
		TabActivity main = AppStart.open(AppStart.launch());
		return AppStart.tabIntents(main.getTabHost()).get(index);
	}

	/** The screen a click on the view opened. */
	private <T extends Activity> T click(Activity from, int id) {
		from.findViewById(id).performClick();
		// Assigns `next` inside the call, so the caller can read the opened screen's extras
		// straight away.
		return AppStart.open(next = TestSupport.next(from));
	}

	/** The row view the list's adapter makes for the item at position (headers counted). */
	private static View row(ListView list, int position) {
		// With a null convertView the adapter builds a new view on each call, so a row must be
		// fetched again to see later changes.
		return list.getAdapter().getView(position, null, list);
	}

	/** The screen a click on the list's item at position opened. */
	private <T extends Activity> T clickItem(Activity from, AdapterView<?> list, int position) {
		// The freshly made row is passed as the clicked view, and position serves as both position
		// and id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return AppStart.open(next = TestSupport.next(from));
	}

	/** The screen of that class, once one is started (the latest started screen is the one looked at). */
	private <T extends Activity> T started(Class<T> screen) {
		// Peeking leaves the intent queued; it is taken only once the class of the next started
		// screen matches.
		TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
				&& screen.getName().equals(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName()));
		return AppStart.open(next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	private static boolean shows(Activity screen, String text) {
		// Searches every text in the window's decor view, so a match can come from any part of the
		// screen.
		return AppStart.texts(screen.getWindow().getDecorView()).contains(text);
	}

	/** Opens the let's-go list from the home screen's entrance grid and waits for its first page. */
	private VgoavtivityActivty letsGoList() {
		MainActivity home = AppStart.open(tab(0));
		// Position 2 of the home screen's entrance grid is the let's-go entrance.
		VgoavtivityActivty events = clickItem(home, home.findViewById(R.id.gridview_entrance), 2);
		ListView list = events.findViewById(R.id.vgoactivity_listview);
		// The first page arrives asynchronously and the adapter is set only then, so later counts
		// would otherwise be read too early.
		TestSupport.await(() -> list.getAdapter() != null);
		return events;
	}

	@Test
	public void letsGoListDetailStockAndRules() {
		VgoavtivityActivty events = letsGoList();
		ListView list = events.findViewById(R.id.vgoactivity_listview);
		int first = list.getHeaderViewsCount();
		// Subtracting headers and footers leaves only event rows: 3 here, the first ongoing, the
		// dress one ongoing, the third expired.
		assertEquals(3, list.getAdapter().getCount() - first - list.getFooterViewsCount());
		assertTrue(AppStart.texts(row(list, first)).contains("正在进行"));
		List<String> dress = AppStart.texts(row(list, first + 1));
		assertTrue(dress.toString(), dress.containsAll(Arrays.asList("Let's go: Aurora silk dress at 149", "示例价：¥259.00", "¥149.00", "正在进行")));
		assertTrue(AppStart.texts(row(list, first + 2)).contains("已过期"));

		PurchaseActivity detail = clickItem(events, list, first + 1);
		TestSupport.await(() -> shows(detail, "货源充足"));
		assertTrue(shows(detail, "Aurora silk dress"));
		assertTrue(shows(detail, "Aurora"));
		assertTrue(shows(detail, "149.00"));

		// the screen asks for the stock again on every tenth tick of its one-second clock
		server.state().find("letsGoEvents", "eventId", "902").put("soQuan", 10);
		// Eleven seconds of main-looper time covers ten one-second ticks with one to spare.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		TestSupport.await(() -> shows(detail, "已售罄"));

		RulesActivity rules = click(detail, R.id.rule_activity);
		TextView text = rules.findViewById(R.id.rules_te);
		TestSupport.await(() -> text.getText().toString().startsWith("1. Each member takes part once per event."));
	}

	/** Eleven let's-go events, one not begun in the first page of ten: load-more stays offered and brings the eleventh. */
	@Test
	public void letsGoListOffersTheNextPageWhenAFullPageHoldsAnEventNotBegun() {
		// Adds seven copies of event 902 with ids 911 to 917, so the first page returned is a full
		// one of ten.
		for (int i = 1; i <= 7; i++) {
			// The clone is a new object, so the `put` calls below change only the copy and leave
			// event 902 as it was.
			JSONObject event = (JSONObject) server.state().find("letsGoEvents", "eventId", "902").clone();
			event.put("eventId", String.valueOf(910 + i));
			event.put("eventGoodsId", String.valueOf(9100 + i));
			event.put("eventName", "Let's go: deal " + i);
			server.state().list("letsGoEvents").add(event);
		}
		ListView list = letsGoList().findViewById(R.id.vgoactivity_listview);
		int first = list.getHeaderViewsCount();
		// Nine rows from a page of ten: one event of the page is not shown as a row.
		assertEquals(9, list.getAdapter().getCount() - first - list.getFooterViewsCount());
		// The last adapter position is the footer; its first child is the load-more view, which
		// must stay visible.
		View more = ((ViewGroup) row(list, list.getAdapter().getCount() - 1)).getChildAt(0);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		// Load-more fetches asynchronously; ten rows means the next page added one, deal 7, at
		// index first + 9.
		TestSupport.await(() -> list.getAdapter().getCount() - first - list.getFooterViewsCount() == 10);
		assertTrue(AppStart.texts(row(list, first + 9)).contains("Let's go: deal 7"));
	}

	/** Taking part: the detail's button opens the scanner, the counter's let's-go code is scanned and the goods ordered. */
	@Test
	public void takingPartInALetsGoEventOrdersTheScannedGoods() throws Exception {
		VgoavtivityActivty events = letsGoList();
		ListView list = events.findViewById(R.id.vgoactivity_listview);
		// Header count + 1 is the dress event, which the `c_eventId` of 902 below confirms.
		PurchaseActivity detail = clickItem(events, list, list.getHeaderViewsCount() + 1);
		TestSupport.await(() -> shows(detail, "货源充足"));
		CaptureActivity_Test scanner = click(detail, R.id.smd_open_off);
		assertEquals("902", next.getStringExtra("c_eventId"));
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) scanner.findViewById(R.id.capture_preview)).getFakeSurfaceHolder();
		// Robolectric never creates the preview surface itself, so each registered callback is
		// told it was created, iterating over a copy of the callback list.
		for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
			callback.surfaceCreated(holder);
		}
		// Reads the scanner's private camera field and feeds it one preview frame carrying the
		// code VGO-L-203.
		shadowOf((Camera) ReflectionHelpers.getField(scanner, "camera")).invokePreviewCallback(ScanTest.frame("VGO-L-203"));
		// The scan result starts `CaptureActivity`, which shows the goods' SKU popup checked
		// below.
		Activity result = started(CaptureActivity.class);
		TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
		View sku = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		sku.findViewById(R.id.add_on).performClick();
		sku.findViewById(R.id.add_on).performClick();
		// After two presses of add, the quantity limit toast appears.
		assertEquals("限购2件", ShadowToast.getTextOfLatestToast());
		// one taken meanwhile: the stock check passes, the order of two is refused
		JSONObject goods = server.state().find("letsGoGoods", "eventGoodsId", "LG-203");
		// Not yet zero, so the first confirm is refused with the stock toast.
		goods.put("soQuan", 1);
		sku.findViewById(R.id.pay_suerd).performClick();
		TestSupport.await(() -> "库存不足".equals(ShadowToast.getTextOfLatestToast()));
		// At 0 the same confirm succeeds; the server then adds the two ordered units, so `soQuan`
		// reads 0 + 2 = 2 at the end.
		goods.put("soQuan", 0);
		sku.findViewById(R.id.pay_suerd).performClick();

		started(VGOPlayActivity.class);
		// The amount handed to the cashier must equal the server order's amount for the same two
		// units.
		assertEquals("158.00", next.getStringExtra("orderMoney"));
		JSONObject order = server.state().find("orders", "payNo", next.getStringExtra("orderNo"));
		assertEquals("10001", order.getString("userId"));
		assertEquals("203", order.getJSONArray("items").getJSONObject(0).getString("productId"));
		assertEquals("158.00", order.getString("amount"));
		assertEquals(2, goods.getIntValue("soQuan"));
	}

	/** The home screen's boutique image opens the sales list: three groups of the goods the screen makes up itself. */
	@Test
	public void salesListFromHomeShowsItsGroupsOfGoods() {
		MainActivity home = AppStart.open(tab(0));
		// The boutique image opens the sales list; `click` also records its intent in `next`.
		SalesListActivity sales = click(home, R.id.boutiqueImage);
		ListView groups = sales.findViewById(R.id.salesListView);
		assertEquals(3, groups.getAdapter().getCount());
		// Group 1 of the three is the group-buy group.
		assertEquals("团购", ((TextView) row(groups, 1).findViewById(R.id.listTitle)).getText().toString());
		// A group shows its first good; its arrow shows them all
		assertEquals(1, ((ListView) row(groups, 0).findViewById(R.id.SalesNoScrollList)).getAdapter().getCount());
		// The expanded list is checked on a newly fetched row, since the row from before the click
		// was made before the group expanded.
		row(groups, 0).findViewById(R.id.moreBtn).performClick();
		ListView goods = row(groups, 0).findViewById(R.id.SalesNoScrollList);
		// Four goods once expanded, against one before; the fourth shows its name and both prices.
		assertEquals(4, goods.getAdapter().getCount());
		assertTrue(AppStart.texts(row(goods, 3)).containsAll(Arrays.asList("测试商品（3）", "¥891", "¥669")));

		// No screen starts the promotion messages list: opened by its intent, it lists its eight entries.
		SalesPromotionActiivty messages = AppStart.open(new Intent(home, SalesPromotionActiivty.class));
		ListView entries = messages.findViewById(R.id.salesPromotionList);
		assertEquals(8, entries.getAdapter().getCount());
		assertTrue(AppStart.texts(row(entries, 0)).contains("这是一条测试活动消息类容（0）"));
	}

	/** A product's promotion shows the gift it gives with its terms; the gift opens its own detail. */
	@Test
	public void productPromotionShowsItsGiftGoods() throws Exception {
		// Opens the product through `ProductDetailTest`'s helper; its promotion list loads
		// asynchronously.
		CommodTwoDetaActivity detail = ProductDetailTest.openProduct("New arrivals", "image_3_1");
		ListView promotions = detail.findViewById(R.id.cx_list);
		// Row 1 exists only once promotions arrive, and clicking it opens the merchant promotion
		// popup.
		TestSupport.await(() -> promotions.getAdapter().getCount() > 1);
		promotions.performItemClick(row(promotions, 1), 1, 1);
		// A one-element array lets the lambda store the popup it finds, since a lambda cannot
		// assign a local variable.
		PopupWindow[] popup = new PopupWindow[1];
		TestSupport.await(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
				&& popup[0].getContentView().findViewById(R.id.mer_cuxiao_lv) != null);
		ListView merchant = popup[0].getContentView().findViewById(R.id.mer_cuxiao_lv);
		ListView tiers = row(merchant, 0).findViewById(R.id.lv_item_cx);
		View tier = row(tiers, 0);
		assertTrue(AppStart.texts(tier).toString(), AppStart.texts(tier).containsAll(Arrays.asList("Bloom hand cream", "¥59.00", "x1")));
		tier.findViewById(R.id.goods_content_item_cx).performClick();
		// The gift opens the same detail class, so the intent is read from the detail screen
		// directly rather than through `started`.
		Intent gift = shadowOf(detail).getNextStartedActivity();
		assertEquals(CommodTwoDetaActivity.class.getName(), gift.getComponent().getClassName());
		assertEquals("204", gift.getStringExtra("productId"));
		// The gift's product id and type extras must match the gift goods in the server data.
		assertEquals("01", gift.getStringExtra("productType"));
	}

	@Test
	public void easyPurchaseListsAndDeletes() {
		// Tab 4 is the member screen, whose easy-pay entry opens the easy-buy order list.
		MimeActivity me = AppStart.open(tab(4));
		MyEasyPurchase_Activity easy = click(me, R.id.easyPayView);
		ListView list = easy.findViewById(R.id.mineList);
		TestSupport.await(() -> list.getAdapter() != null);
		ListAdapter rows = list.getAdapter();
		// The server holds two easy-buy records, and the adapter counts headers and footers
		// besides them.
		assertEquals(2 + list.getHeaderViewsCount() + list.getFooterViewsCount(), rows.getCount());
		int first = list.getHeaderViewsCount();
		View newest = row(list, first);
		assertTrue(AppStart.texts(newest).toString(), AppStart.texts(newest).containsAll(Arrays.asList(
				"流水号：QS41002", "Velbevo Central", "Bloom", "￥88.50", "待支付")));
		assertTrue(AppStart.texts(row(list, first + 1)).contains("交易完成"));

		// Deleting the newest moves the completed order up, so the first row showing its status
		// marks the reload as done.
		newest.findViewById(R.id.shanchu).performClick();
		TestSupport.await(() -> AppStart.texts(row(list, first)).contains("交易完成"));
		// The deletion must also reach the server: record 41002 is gone and one remains.
		assertNull(server.state().find("easyPurchases", "easyId", "41002"));
		assertEquals(1, server.state().list("easyPurchases").size());

		// Deleting the last record swaps the list for the empty-state text and hides the list.
		row(list, first).findViewById(R.id.shanchu).performClick();
		TextView empty = easy.findViewById(R.id.text_show);
		TestSupport.await(() -> "亲，还没有订单哟~".equals(empty.getText().toString()));
		assertEquals(View.GONE, list.getVisibility());
		assertTrue(server.state().list("easyPurchases").isEmpty());
	}

	/** The easy-buy screen with the extras CaptureActivity gives it for a scanned counter code (the camera can't be driven here). */
	@Test
	public void easyBuyOrderIsMadeForTheScannedCounter() {
		// These extras stand in for what a scanned counter code would give, naming counter 102 of
		// merchant 1.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EasyBuyOrderActivity.class);
		intent.putExtra("qs", "1");
		intent.putExtra("isQs", "true");
		intent.putExtra("counterId", "102");
		intent.putExtra("counterName", "Bloom");
		intent.putExtra("counterAddress", "Central, floor 1, B-105");
		intent.putExtra("merchantId", "1");
		intent.putExtra("merchantName", "Velbevo Central");
		intent.putExtra("merchantType", "1");
		EasyBuyOrderActivity buy = AppStart.open(intent);
		assertEquals("Bloom", ((TextView) buy.findViewById(R.id.lbl_counterName)).getText().toString());
		EditText amount = buy.findViewById(R.id.EditText_pice);
		// An amount of 0 is rejected on the screen with a toast, and no record is made: the count
		// stays at the two seeded.
		amount.setText("0");
		buy.findViewById(R.id.shuer).performClick();
		assertEquals("请输入正确金额！", ShadowToast.getTextOfLatestToast());
		assertEquals(2, server.state().list("easyPurchases").size());

		amount.setText("66.5");
		Activity cashier = click(buy, R.id.shuer);
		// Index 2 is the third record, appended after the two seeded ones; 66.5 is kept with two
		// decimals as 66.50.
		JSONObject made = server.state().list("easyPurchases").getJSONObject(2);
		assertEquals("66.50", made.getString("sumPrice"));
		assertEquals("102", made.getString("counterId"));
		// The new record's payNo is the order number handed to the cashier, and the server order
		// with that payNo carries the same amount.
		assertEquals(made.getString("payNo"), next.getStringExtra("orderNo"));
		assertEquals("66.50", server.state().find("orders", "payNo", made.getString("payNo")).getString("amount"));
		assertTrue(cashier instanceof VGOPlayActivity);
	}

	@Test
	public void cartPromotionShowsItsTiers() {
		// Tab 3 is the shopping cart; its promotion text arrives asynchronously, so the test waits
		// for it before checking the tag.
		ShoppingCardActivity cart = AppStart.open(tab(3));
		// the cart's rows hold views of the same id: take the screen's own
		View tag = cart.shop_tag;
		TestSupport.await(() -> "Mall offer: 30 off orders of 300".equals(cart.shop_content.getText().toString()));
		assertEquals(View.VISIBLE, tag.getVisibility());
		tag.performClick();
		PopupWindow[] popup = new PopupWindow[1];
		// Waits until the popup, its event list and that list's adapter all exist, since each
		// appears only after the click's data loads.
		TestSupport.await(() -> (popup[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != null
				&& popup[0].getContentView().findViewById(R.id.zhu_cuxiao_lv) != null
				&& ((ListView) popup[0].getContentView().findViewById(R.id.zhu_cuxiao_lv)).getAdapter() != null);
		ListView events = popup[0].getContentView().findViewById(R.id.zhu_cuxiao_lv);
		assertEquals(1, events.getAdapter().getCount());
		View event = row(events, 0);
		// The event row shows exactly three texts, in this order: name, date range and place.
		assertEquals(Arrays.asList("Mall offer: 30 off orders of 300", "2026-01-01至2037-12-31", "徐家汇优惠"), AppStart.texts(event));
		// its one tier: spend 300.00, save 30.00
		ListView tiers = event.findViewById(R.id.lv_item_cx);
		assertEquals(1, tiers.getAdapter().getCount());
		// The tier item's cash amount reads 30.00, the saving of the one tier.
		assertEquals("30.00", ((CXEventPreBean) tiers.getAdapter().getItem(0)).getCashAmt());
	}
}
