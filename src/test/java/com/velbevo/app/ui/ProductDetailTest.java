/*
 * Drives the product detail screen as a user reaches it from a home-screen floor, with a fresh
 * ShopServer per test. login() is called only by the tests that need it, so guest paths run logged
 * out. fromHomeFloor finds the named floor in the home list, builds its row and clicks the image
 * whose R.id field has that name. productScreen then builds the detail activity from the resulting
 * intent and waits until the property request has finished and the counter name shows. Tests work
 * the SKU popup, cart, buy now, favourites, promotions and coupons, the description page, image
 * viewer and share panel. They check both screen text and the server's state.
 */
package com.velbevo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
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
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.TestSupport;
import com.velbevo.app.adapter.SalerAdapter;
import com.velbevo.app.entity.GetHomePageList;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.viewpagerandimag.sample.ViewPagerActivity;
import com.velbevo.server.AppStart;
import com.velbevo.server.ShopServer;

/** The product detail screen, reached from the home screen's floors, against the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
	private ShopServer server;

	@Before
	public void setUp() {
		// No login here; guest tests rely on that.
		server = TestSupport.server();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private void login() {
		TestSupport.login(server, "10001");
	}

	/** Home tab, the floor of that name, a click on one of its images; the intent it starts. */
	private static Intent fromHomeFloor(String floor, String image) throws Exception {
		// The home screen is built directly, and its floor list fills from the server, hence the
		// wait for an adapter.
		MainActivity home = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		final ListView list = home.boutique.findViewById(R.id.all_list);
		TestSupport.await(() -> list.getAdapter() != null);
		ListAdapter floors = list.getAdapter();
		for (int i = 0; i < floors.getCount(); i++) {
			if (floor.equals(((GetHomePageList.HomePageList) floors.getItem(i)).getFloorName())) {
				View row = floors.getView(i, null, list);
				// The image id is looked up by reflection on R.id, so a name such as image_3_1
				// turns into its int id. An unknown name throws NoSuchFieldException out of the
				// test.
				row.findViewById(R.id.class.getField(image).getInt(null)).performClick();
				return shadowOf(home).getNextStartedActivity();
			}
		}
		// Reached only when no floor has the given name.
		throw new AssertionError("no floor " + floor);
	}

	static CommodTwoDetaActivity openProduct(String floor, String image) throws Exception {
		return productScreen(floor, image).get();
	}

	private static ActivityController<CommodTwoDetaActivity> productScreen(String floor, String image) throws Exception {
		Intent intent = fromHomeFloor(floor, image);
		assertEquals(CommodTwoDetaActivity.class.getName(), intent.getComponent().getClassName());
		// setup takes the activity through creation, start and resume. The controller is returned
		// so a test can later pause, stop and destroy the screen.
		ActivityController<CommodTwoDetaActivity> screen = Robolectric.buildActivity(CommodTwoDetaActivity.class, intent).setup();
		final CommodTwoDetaActivity detail = screen.get();
		// The property request's flag must be false and the counter name filled, or the SKU and
		// price views may not have been built yet.
		TestSupport.await(() -> !detail.asynGetProductSetPropertyPost_flag && text(detail, R.id.counterName).length() > 0);
		return screen;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	/** The value cell of SKU property row, value index, in the shown SKU popup. */
	private static View skuValue(View popup, int row, int value) {
		ListView rows = popup.findViewById(R.id.list_sku);
		View rowView = rows.getAdapter().getView(row, null, rows);
		ListAdapter values = ((GridView) rowView.findViewById(R.id.grid_sku)).getAdapter();
		// The row's grid adapter builds the value cell, with a throwaway FrameLayout as its
		// parent; the click listener on that fresh cell acts on the adapter's shared state.
		return values.getView(value, null, new FrameLayout(RuntimeEnvironment.getApplication()))
				.findViewById(R.id.grid_shopping_icon);
	}

	@Test
	public void productFromHomeFloorShowsDetailAndSkuChangesPriceAndStock() throws Exception {
		login();
		CommodTwoDetaActivity detail = openProduct("New arrivals", "image_3_1");
		assertEquals("Aurora silk dress", text(detail, R.id.counterName));
		assertEquals("259.00", text(detail, R.id.xujiahui_price));
		assertEquals("199.00", text(detail, R.id.discount));
		assertEquals("品牌：Aurora", text(detail, R.id.tdetail_brand));
		assertEquals("Aurora", text(detail, R.id.counterNames));
		assertEquals("3", text(detail, R.id.drop_red));
		// The seeded product has one picture, so the pager has a single page.
		assertEquals(1, ((ViewPager) detail.findViewById(R.id.view_pager)).getAdapter().getCount());
		ListView properties = detail.findViewById(R.id.nlist);
		// A TreeSet sorts the property rows, so the check does not depend on their order.
		Set<String> shown = new TreeSet<>();
		for (int i = 0; i < properties.getAdapter().getCount(); i++) {
			View row = properties.getAdapter().getView(i, null, properties);
			shown.add(text(row, R.id.title_item) + " " + text(row, R.id.title_item_two));
		}
		assertEquals("[Colour Navy, Size M]", shown.toString());

		detail.findViewById(R.id.choise_type_ll).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View sku = popup.getContentView();
		assertEquals("199.00", text(sku, R.id.at_money));
		skuValue(sku, 0, 1).performClick(); // Colour White
		// Running the looper after the colour choice lets its posted work finish before the size
		// is picked.
		idle();
		skuValue(sku, 1, 1).performClick(); // Size S
		// Choosing White and S moves the popup's price from 199.00 to 189.00 once the reply
		// arrives.
		TestSupport.await(() -> "189.00".equals(text(sku, R.id.at_money)));
		skuValue(sku, 1, 1); // the grid redraws after a choice and counts the chosen values
		// After three presses, the count reads 3 and the latest toast reports insufficient stock.
		for (int i = 0; i < 3; i++) {
			sku.findViewById(R.id.add_on).performClick();
		}
		assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
		assertEquals("3", text(sku, R.id.number));
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The SKU popup the click opens, once its grid has drawn (drawing counts the chosen values). */
	static View skuPopup(View click) {
		click.performClick();
		View sku = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Building the first value cell makes the grid draw, which counts the chosen values before
		// any confirm.
		skuValue(sku, 0, 0);
		return sku;
	}

	private JSONArray cart() {
		// Carts are stored per user id under the carts object, so this is member 10001's cart on
		// the server.
		return server.state().data().getJSONObject("carts").getJSONArray("10001");
	}

	private static int quantityOf(JSONArray lines, String productId) {
		for (Object o : lines) {
			if (productId.equals(((JSONObject) o).getString("productId"))) {
				return ((JSONObject) o).getIntValue("quantity");
			}
		}
		// A product missing from the cart counts as 0.
		return 0;
	}

	@Test
	public void addingTheChosenSkuToTheCartGrowsTheCountAndTheCartListsIt() throws Exception {
		login();
		CommodTwoDetaActivity detail = openProduct("New arrivals", "image_3_1");
		View sku = skuPopup(detail.findViewById(R.id.choise_type_ll));
		skuValue(sku, 0, 1).performClick(); // White
		idle();
		skuValue(sku, 1, 1).performClick(); // S
		idle();
		skuValue(sku, 1, 1);
		// The quantity is typed on its own screen, which tells the detail screen by broadcast.
		sku.findViewById(R.id.number).performClick();
		Intent count = shadowOf(detail).getNextStartedActivity();
		assertEquals(CountNumberActivity.class.getName(), count.getComponent().getClassName());
		// The quantity screen is built from the recorded intent; its confirm sends the typed 2
		// back to the popup.
		Activity counter = AppStart.open(count);
		((TextView) counter.findViewById(R.id.edt)).setText("2");
		counter.findViewById(R.id.shuer).performClick();
		TestSupport.await(() -> "2".equals(text(sku, R.id.number)));
		sku.findViewById(R.id.pay_suerd).performClick();
		// The confirmed choice is summed up on the detail screen as colour, size and count.
		assertEquals("已选择 'White'  'S'  '2' 件", text(detail, R.id.xuanze_cc));

		detail.findViewById(R.id.bottom_left_btn).performClick();
		// The cart badge goes from 3 to 5 after the two added units. The server cart then holds
		// two of product 202 next to the one of 201.
		TestSupport.await(() -> "5".equals(text(detail, R.id.drop_red)));
		assertEquals(2, quantityOf(cart(), "202"));
		assertEquals(1, quantityOf(cart(), "201"));

		detail.findViewById(R.id.top_shopping).performClick();
		Intent cartIntent = shadowOf(detail).getNextStartedActivity();
		// The cart icon opens the cart screen, and the new SKU's name then appears in its list.
		assertEquals(ShoppingCardActivity.class.getName(), cartIntent.getComponent().getClassName());
		final Activity cartScreen = AppStart.open(cartIntent);
		TestSupport.await(() -> AppStart.texts(cartScreen.getWindow().getDecorView()).contains("Aurora linen dress"));
	}

	@Test
	public void aGuestAddsToThePhonesCart() throws Exception {
		// No login, so this runs as a guest.
		CommodTwoDetaActivity detail = openProduct("New arrivals", "image_3_1");
		// The first tap opens the SKU choice (nothing chosen yet); confirming adds to the phone's cart.
		detail.findViewById(R.id.bottom_left_btn).performClick();
		View sku = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		skuValue(sku, 0, 0);
		sku.findViewById(R.id.pay_suerd).performClick();
		// The guest's add goes to the phone's local cart, product 201 with quantity 1. The server
		// cart for member 10001 keeps its two lines.
		assertEquals("{201=1}", BaseActivity.getLocalCart(detail).toString());
		assertEquals("1", text(detail, R.id.drop_red));
		assertEquals(2, cart().size());
	}

	@Test
	public void buyNowOpensCheckoutWithThisProductAndAGuestLogsInFirst() throws Exception {
		CommodTwoDetaActivity guest = openProduct("New arrivals", "image_3_2");
		View sku = skuPopup(guest.findViewById(R.id.bottom_right_btn));
		sku.findViewById(R.id.pay_suerd).performClick();
		// A guest's buy now starts the login screen instead of checkout.
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		login();
		CommodTwoDetaActivity detail = openProduct("New arrivals", "image_3_2");
		sku = skuPopup(detail.findViewById(R.id.bottom_right_btn));
		sku.findViewById(R.id.pay_suerd).performClick();
		// Logged in, buy now starts checkout with the LiJiMai extra. The detail screen records the
		// buy-now mode, product 203 and quantity 1.
		Intent checkout = shadowOf(detail).getNextStartedActivity();
		assertEquals(CommodityIssueActivity.class.getName(), checkout.getComponent().getClassName());
		assertEquals("LiJiMai", checkout.getStringExtra("LiJiMai"));
		assertEquals(BaseActivity.OrderProviewModelEnum.FR_BUY_NOW, detail.getOrderProviewModel());
		assertEquals("203", detail.getProductId());
		assertEquals("1", detail.getProductSum());
	}

	@Test
	public void favouriteAndUnfavourite() throws Exception {
		login();
		// The collections seen before, which the product was not opened from
		My_collection_activity_fragment_one.incomeLists = null;
		MeSteps.follow(MeSteps.meTab(), R.id.colletView);
		TestSupport.await(() -> My_collection_activity_fragment_one.incomeLists != null);
		// A copy, so the later comparison is against the list as it was before favouriting.
		List<Object> collected = new ArrayList<Object>(My_collection_activity_fragment_one.incomeLists);
		ActivityController<CommodTwoDetaActivity> screen = productScreen("New arrivals", "image_3_1");
		CommodTwoDetaActivity detail = screen.get();
		assertEquals("收藏", text(detail, R.id.name_text));
		detail.findViewById(R.id.collection_image).performClick();
		TestSupport.await(() -> "已收藏".equals(text(detail, R.id.name_text)));
		JSONObject saved = server.state().find("collections", "productId", "201");
		assertEquals("10001", saved.getString("userId"));
		// The favourite is saved on the server under member 10001 with stowType 1.
		assertEquals("1", saved.getString("stowType"));

		// The button takes a new tap two seconds later.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		detail.findViewById(R.id.collection_image).performClick();
		TestSupport.await(() -> "已取消".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("收藏", text(detail, R.id.name_text));
		assertNull(server.state().find("collections", "productId", "201"));
		// Unfavouriting leaves the collections list loaded earlier unchanged.
		assertEquals(collected, My_collection_activity_fragment_one.incomeLists);

		// A favourite made elsewhere shows; removing one the server no longer holds fails.
		CommodTwoDetaActivity serum = openProduct("New arrivals", "image_3_2");
		assertEquals("已收藏", text(serum, R.id.name_text));
		// Product 203 is favoured in the seed. Deleting its server record makes the unfavourite
		// request fail, and the label stays as favoured.
		server.state().list("collections").remove(server.state().find("collections", "productId", "203"));
		serum.findViewById(R.id.collection_image).performClick();
		TestSupport.await(() -> "取消失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已收藏", text(serum, R.id.name_text));

		// Closed, the first screen leaves nothing of its own waiting to run
		screen.pause().stop().destroy();
		assertFalse(detail.handler.hasMessages(0));
	}

	@Test
	public void promotionsShowAndACouponIsTakenOnce() throws Exception {
		login();
		CommodTwoDetaActivity detail = openProduct("New arrivals", "image_3_1");
		ListView promotions = detail.findViewById(R.id.cx_list);
		// the product's two promotions, then every coupon there is to take
		int rows = 2 + server.state().list("coupons").size();
		TestSupport.await(() -> promotions.getAdapter().getCount() == rows);
		assertEquals("Mall offer: 30 off orders of 300",
				text(promotions.getAdapter().getView(0, null, promotions), R.id.cuxiao_content));
		// Tapping the first promotion opens a popup once its lists arrive, so the wait checks both
		// that a popup exists and that it holds the mall list.
		promotions.performItemClick(promotions.getAdapter().getView(0, null, promotions), 0, 0);
		TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
				&& shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.zhu_cuxiao_lv) != null);
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		ListView mall = popup.findViewById(R.id.zhu_cuxiao_lv);
		ListView merchant = popup.findViewById(R.id.mer_cuxiao_lv);
		assertEquals(1, mall.getAdapter().getCount());
		assertEquals(1, merchant.getAdapter().getCount());
		assertEquals("Central offer: 20 off orders of 200",
				text(merchant.getAdapter().getView(0, null, merchant), R.id.label_name_item_cx));

		// The coupon row: taking it tells the detail screen, which takes it on the server.
		SalerAdapter coupons = new SalerAdapter(detail, detail.getsale);
		View row = coupons.getView(2, null, new FrameLayout(detail));
		assertEquals("领取", text(row, R.id.lingqud));
		row.findViewById(R.id.lingqud).performClick();
		TestSupport.await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("501", server.state().find("memberCoupons", "userId", "10001").getString("couponId"));
		// The taken coupon's status in getsale becomes 1, and a freshly built row then shows it as
		// taken.
		TestSupport.await(() -> "1".equals(detail.getsale.getCouponList().get(2).getCouponStatus()));
		assertEquals("已领取", text(new SalerAdapter(detail, detail.getsale)
				.getView(2, null, new FrameLayout(detail)), R.id.lingqud));

		// Taken already: a second take is refused.
		row.findViewById(R.id.lingqud).performClick();
		TestSupport.await(() -> "领取失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(1, server.state().list("memberCoupons").size());
	}

	/** Specifications that come with no SKU list at all: the product shows as sold out. */
	@Test
	public void specificationsWithoutSkusShowSoldOut() throws Exception {
		// The endpoint is replaced so the specifications come back with a Size property but no SKU
		// list.
		server.add("getProductSetProperty", (params, state) -> JSONObject.parseObject("{\"productSetPropertyList\":[{\"setPropertyCode\":\"1\","
				+ "\"setPropertyName\":\"Size\",\"productSetPropertyValueList\":[{\"setPropertyValueId\":\"Size:M\",\"setPropertyValue\":\"M\"}]}]}"));
		CommodTwoDetaActivity detail = openProduct("New arrivals", "image_3_1");
		assertEquals("已售罄", text(detail, R.id.no_one));
		assertEquals(View.VISIBLE, detail.findViewById(R.id.no_one).getVisibility());
	}

	@Test
	public void virtualTicketFromItsFloorAddsToCartAndIsFavoured() throws Exception {
		login();
		// The ticket floor's first image opens a virtual ticket product, shown with its validity
		// period and as already favoured.
		CommodTwoDetaActivity ticket = openProduct("Classes and tickets", "image_1_1");
		assertEquals("虚拟票券", text(ticket, R.id.title_one_tt));
		assertEquals("Hearth cooking class ticket", text(ticket, R.id.counterName));
		assertEquals("有效期：2026-01-01至2026-12-31", text(ticket, R.id.ze_count));
		assertEquals("149.00", text(ticket, R.id.discount));
		assertEquals("已收藏", text(ticket, R.id.name_text));

		View sku = skuPopup(ticket.findViewById(R.id.bottom_left_btn));
		sku.findViewById(R.id.pay_suerd).performClick();
		// Adding the ticket with its default choice raises the cart badge to 4 and puts one of
		// product 208 in the server cart.
		TestSupport.await(() -> "4".equals(text(ticket, R.id.drop_red)));
		assertEquals(1, quantityOf(cart(), "208"));

		ticket.findViewById(R.id.collection_image).performClick();
		TestSupport.await(() -> "收藏".equals(text(ticket, R.id.name_text)));
		// Tapping the favoured ticket removes its collection from the server.
		assertNull(server.state().find("collections", "productId", "208"));
	}

	@Test
	public void descriptionPageImageViewerAndShare() throws Exception {
		CommodTwoDetaActivity detail = openProduct("New arrivals", "image_3_1");
		detail.findViewById(R.id.computer_icon).performClick();
		Intent description = shadowOf(detail).getNextStartedActivity();
		assertEquals(ComputerActivity.class.getName(), description.getComponent().getClassName());
		Activity page = AppStart.open(description);
		// The description screen loads HTML into its WebView with a base URL, and the shadow
		// records the last data loaded.
		String shown = shadowOf((WebView) page.findViewById(R.id.pcwebview)).getLastLoadDataWithBaseURL().data;
		assertTrue(shown, shown.contains("Silk dress, hand finished."));

		ViewPager pager = detail.findViewById(R.id.view_pager);
		// instantiateItem builds page 0's view so its image can be clicked without laying out the
		// pager.
		View picture = (View) pager.getAdapter().instantiateItem(pager, 0);
		picture.findViewById(R.id.image).performClick();
		Intent viewer = shadowOf(detail).getNextStartedActivity();
		assertEquals(ViewPagerActivity.class.getName(), viewer.getComponent().getClassName());
		// The viewer is told to start at index 0, and the static Other.ViewPager list holds the
		// product's single image address.
		assertEquals(0, viewer.getIntExtra("count", -1));
		assertEquals("[http://img.shop.example/product/201.png]", Other.ViewPager.toString());
		AppStart.open(viewer);

		detail.findViewById(R.id.title_right_im).performClick();
		PopupWindow share = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(share.isShowing());
		GridView platforms = share.getContentView().findViewById(R.id.grid_share);
		assertEquals("微信好友", text(platforms.getAdapter().getView(0, null, platforms), R.id.share_tv));
		platforms.performItemClick(platforms.getAdapter().getView(0, null, platforms), 0, 0);
		// Picking the first platform in the share grid closes the share popup.
		assertFalse(share.isShowing());
	}
}
