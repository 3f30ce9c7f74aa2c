/*
 * Robolectric tests that drive the shop's browsing screens against a ShopServer started before
 * each test and stopped after it. Each test opens a screen, through the launcher's tab host or a
 * direct Intent, and awaits the server's data in its lists. It then asserts the rows' texts,
 * clicks a row or button, and checks the extras of the Intent that the click started. Helpers read
 * rows through the adapters, unwrapping HeaderViewListAdapter where a list has header or footer
 * views; they also find a home-screen floor by its type, tap with raw touch events, and reach a
 * ListView's private scroll listener by reflection. Some tests change the server's state (added
 * products, a dropped token, held replies) to set up paging, a lost session and late replies.
 */
package com.velbevo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.TestSupport;
import com.velbevo.app.entity.GetHomePageList;
import com.velbevo.server.AppStart;
import com.velbevo.server.ShopServer;

/** Browsing from the start: hot market, categories, brand search, brand merchants and a counter's page. */
@RunWith(RobolectricTestRunner.class)
public class BrowseTest {
	/**
	 * A new server for each test; tests read and change its state (products, collections, tokens)
	 * directly, both to set up a case and to check what the app sent.
	 */
	private ShopServer server;

	@Before
	public void setUp() {
		server = TestSupport.server();
	}

	@After
	public void tearDown() {
		// Stopped after every test, so the next setUp starts another server and no test's screens
		// get replies meant for an earlier one.
		server.stop();
	}

	/** The main screen's tab screen at index, started from the launcher. */
	private static <T extends Activity> T tab(int index) {
		// Each call opens a new main screen from the launcher intent, then opens the Intent at the
		// given index of its tab host; the tests use 0 for the home screen and 1 for the hot
		// market.
		TabActivity main = AppStart.open(AppStart.launch());
		return AppStart.open(AppStart.tabIntents(main.getTabHost()).get(index));
	}

	/** The texts of each row the list's adapter shows. */
	private static List<List<String>> rows(AdapterView<?> list) {
		List<List<String>> rows = new ArrayList<List<String>>();
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		// With no adapter yet the loop never runs and the result is an empty list, not a
		// NullPointerException; each row view is built with a null convertView, so rows share no
		// recycled view.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			rows.add(AppStart.texts(adapter.getView(i, null, list)));
		}
		return rows;
	}

	/** The rows the list's own adapter holds (without header and footer views), or -1 before it has one. */
	private static int count(AdapterView<?> list) {
		Object adapter = list.getAdapter();
		// A list with header or footer views gets a HeaderViewListAdapter, whose count includes
		// those views; unwrapping counts only the data rows, so one header and 4 data rows give 4
		// here, where the wrapper's getCount gives 5.
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		// The -1 lets a wait tell "no reply yet" from an empty reply: a list whose reply had no
		// rows has an adapter and counts 0.
		return adapter == null ? -1 : ((ListAdapter) adapter).getCount();
	}

	/** The home screen's floor of the type, as the floor list shows it. */
	private static View floor(MainActivity home, String type) {
		// The floor adapter exists only once the home page data has been shown, so it is awaited
		// before it is indexed.
		TestSupport.await(() -> home.alladapter != null);
		for (int i = 0; i < home.alladapter.getCount(); i++) {
			// The first floor whose type matches is used; its view is built with a detached
			// FrameLayout as parent, so nothing is added to the home screen.
			if (type.equals(((GetHomePageList.HomePageList) home.alladapter.getItem(i)).getFloorType())) {
				return home.alladapter.getView(i, null, new FrameLayout(home));
			}
		}
		// Failing with the floor type in the message, rather than returning null, points straight
		// at the floor that was not found.
		throw new AssertionError("no floor " + type);
	}

	private static Intent next(Activity from) {
		// getNextStartedActivity removes the Intent from the shadow's queue, so each call gives
		// the next screen started, and a second call for the same click finds nothing.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		return intent;
	}

	/** A finger's tap on a view whose touch listener feeds a gesture detector (confirmed once the double-tap time is over). */
	private static void tap(View view) {
		// Both events share one downTime, and the up comes 50 ms later at the same point, which a
		// GestureDetector reads as one tap; idling the main looper for 500 ms passes the
		// platform's default double-tap timeout of 300 ms, so the detector's delayed single-tap
		// confirmation runs before the caller checks what started.
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** A counter's page (which no screen opens) hands its counter to the list of all its products. */
	@Test
	public void aCountersPageListsAllItsProducts() {
		// Started directly with counter 101 in its counterId extra, since no screen leads here.
		MerchantActivity counter = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), MerchantActivity.class)
				.putExtra("counterId", "101"));
		View more = counter.findViewById(R.id.all_more);
		// The click is repeated each time the condition is evaluated; peekNextStartedActivity
		// leaves the Intent queued, so next(counter) below can still take it.
		TestSupport.await(() -> {
			more.performClick(); // does nothing until the counter's detail has arrived
			return shadowOf(counter).peekNextStartedActivity() != null;
		});
		MerchantList list = AppStart.open(next(counter));
		ListView products = list.findViewById(R.id.merchantlists);
		// Waiting on the count, not just on an adapter, waits until the list holds the server's
		// two products.
		TestSupport.await(() -> count(products) == 2);
		assertTrue(rows(products).toString().contains("Aurora silk dress"));
	}

	@Test
	public void hotMarketListsClassifiesThenTheCountersOfTheirBrands() {
		// Index 1 of the tab host is the hot market screen.
		HotMarketActivity hot = tab(1);
		ListView classes = hot.findViewById(R.id.hotMarketList);
		TestSupport.await(() -> count(classes) == 4);
		// A row is compared as the list of its visible texts in layout order, so reordering the
		// views inside a row layout fails these checks.
		List<List<String>> rows = rows(classes);
		assertEquals(List.of("Dresses/Shoes", "Women"), rows.get(0));
		assertEquals(List.of("Suits", "Men"), rows.get(1));

		// Row 0 carries its classify id 11 on to HotFenNeiActivity as brandReclassifyId.
		shadowOf(classes).performItemClick(0);
		Intent intent = next(hot);
		assertEquals(HotFenNeiActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("11", intent.getStringExtra("brandReclassifyId"));
		HotFenNeiActivity dresses = AppStart.open(intent);
		ListView counters = dresses.findViewById(R.id.hotMarketList);
		// One row per counter, so Aurora appears twice, once for each mall where it has a counter.
		TestSupport.await(() -> count(counters) == 2);
		assertEquals(List.of("Central, floor 2, A-201", "Aurora"), rows(counters).get(0));
		assertEquals(List.of("Riverside, floor 2, 208", "Aurora"), rows(counters).get(1));

		shadowOf(counters).performItemClick(1);
		// Row 1 is Aurora's Riverside counter, whose id 106 goes on as counterId.
		assertEquals("106", next(dresses).getStringExtra("counterId"));
	}

	@Test
	public void homeHotMarketFloorOpensAClassifyWithItsBrandCountersInTheMall() {
		MainActivity home = tab(0);
		// var_rmsc is the hot market floor's type; performItemClick with a null view and id 0
		// calls the grid's item click listener for position 0.
		AdapterView<?> grid = floor(home, "var_rmsc").findViewById(R.id.hot_gridview);
		assertEquals(4, grid.getAdapter().getCount());
		grid.performItemClick(null, 0, 0);
		Intent intent = next(home);
		assertEquals("1", intent.getStringExtra("classifyId"));
		ClassFicationActivity women = AppStart.open(intent);
		assertEquals("Women", ((TextView) women.findViewById(R.id.toptitle)).getText().toString());
		ListView brands = women.findViewById(R.id.hotMarketList);
		TestSupport.await(() -> count(brands) == 2);
		assertEquals(List.of("Central, floor 2, A-201", "Aurora"), rows(brands).get(0));
		assertEquals(List.of("Central, floor 1, B-120", "Stride"), rows(brands).get(1));

		// Rows of this list answer a gesture detector fed by a touch listener, so row 1 (Stride's
		// counter) gets raw touch events through tap instead of an item click.
		tap(brands.getAdapter().getView(1, null, brands));
		intent = next(women);
		assertEquals(NewMerchantActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("107", intent.getStringExtra("counterId"));

		// Stride's counter gets 14 shoes: the page shows the newest 12, and scrolling to the bottom loads the 2 oldest.
		for (int i = 1; i <= 14; i++) {
			// Shoe i gets id 300 + i, so the 14 new products are 301 to 314, all under counter 107
			// and otherwise shaped like product 207.
			JSONObject shoe = (JSONObject) server.state().find("products", "productId", "207").clone();
			shoe.put("productId", String.valueOf(300 + i));
			shoe.put("productName", "Stride shoe " + i);
			shoe.put("counterId", "107");
			server.state().list("products").add(shoe);
		}
		NewMerchantActivity stride = AppStart.open(intent);
		ListView lv = stride.findViewById(R.id.merchant_lv);
		// Rows hold three products each, so the first page of 12 shoes fills 4 rows; once the next
		// page adds the 2 oldest, 14 products need 5 rows.
		TestSupport.await(() -> count(lv) == 4);
		// The list's own listener is called by hand: onScroll with first visible 0 and a visible
		// count equal to the total reports the last row on screen, then the IDLE change is sent as
		// at the end of a real scroll.
		AbsListView.OnScrollListener scroll = scrollListener(lv);
		scroll.onScroll(lv, 0, lv.getAdapter().getCount(), lv.getAdapter().getCount());
		scroll.onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		TestSupport.await(() -> count(lv) == 5);
		// Index 4 is the fifth row, the one the two oldest shoes land in; the row's texts become
		// the failure message.
		assertTrue(products(lv, 4).toString(), products(lv, 4).containsAll(List.of("Stride shoe 2", "Stride shoe 1")));

		// A classify the server does not have: the screen says it could not get the data.
		Intent unknown = new Intent(intent).setClass(women, ClassFicationActivity.class)
				.putExtra("type", "007").putExtra("classifyId", "99");
		// The new Intent keeps the counter intent's extras, but its class is replaced and type and
		// classifyId are overwritten; classify 99 is not on the server.
		AppStart.open(unknown);
		// The toast is matched on its exact text, which the classify screen shows when its request
		// fails.
		TestSupport.await(() -> "获取数据失败".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void brandSearchSuggestsSearchesKeepsHistoryAndRejectsAnEmptySearch() {
		MainActivity home = tab(0);
		((GridView) home.findViewById(R.id.gridview_entrance)).performItemClick(null, 0, 0);
		// Entrance grid item 0 opens the first brand check screen.
		CheckBrandFirstActivity check = AppStart.open(next(home));
		ListView classes = check.findViewById(R.id.listInfo);
		TestSupport.await(() -> count(classes) == 4);

		EditText box = check.findViewById(R.id.searchEt);
		ListView found = check.findViewById(R.id.ago_list);
		TextView heading = check.findViewById(R.id.ago_content);
		// A click on the empty box shows the history heading, here with the no-history text since
		// nothing has been searched yet.
		box.performClick();
		assertEquals("没有搜索记录", heading.getText().toString());
		// Searching with an empty box is refused with a toast.
		check.findViewById(R.id.search).performClick();
		assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());

		// Typing alone asks for suggestions: the heading changes at once, and the two Aurora
		// counters arrive later.
		box.setText("au");
		assertEquals("你是不是要找", heading.getText().toString());
		TestSupport.await(() -> count(found) == 2);
		assertEquals(List.of("Central, floor 2, A-201", "Aurora"), rows(found).get(0));
		assertEquals(List.of("Riverside, floor 2, 208", "Aurora"), rows(found).get(1));
		// the search's own reply (a new adapter) is in before the next typing, whose reply it would overwrite
		ListAdapter suggested = found.getAdapter();
		check.findViewById(R.id.search).performClick();
		// The suggestions already count 2, so the changed adapter is what shows that the search's
		// own reply is in.
		TestSupport.await(() -> found.getAdapter() != suggested && count(found) == 2);
		// Row 1 is Aurora's Riverside counter, which is also kept in the search history.
		shadowOf(found).performItemClick(1);
		Intent intent = next(check);
		assertEquals(NewMerchantActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("106", intent.getStringExtra("counterId"));

		// A name no brand has: the "nothing found" line instead of the heading.
		box.setText("zzz");
		// test_1 is the "nothing found" view; once it shows, the zzz reply has arrived, and the
		// list counts 0, not -1, because an adapter has been set.
		TestSupport.await(() -> check.findViewById(R.id.test_1).getVisibility() == View.VISIBLE);
		assertEquals(0, count(found));

		// Emptying the box shows the history, newest first: the opened brand, then the search.
		check.findViewById(R.id.cleard).performClick();
		// Clearing the box brings back the history heading, now with the text for searches kept.
		assertEquals("曾经搜索过", heading.getText().toString());
		assertEquals(2, count(found));
		// History is newest first: the brand opened from the results comes before the typed text
		// au.
		assertEquals("Aurora", ((TextView) found.getAdapter().getView(0, null, found).findViewById(R.id.name)).getText().toString());
		assertEquals("au", ((TextView) found.getAdapter().getView(1, null, found).findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void brandCheckListsAClassifysBrandsInTheMallThenABrandsBranches() {
		MainActivity home = tab(0);
		((GridView) home.findViewById(R.id.gridview_entrance)).performItemClick(null, 0, 0);
		CheckBrandFirstActivity check = AppStart.open(next(home));
		ListView classes = check.findViewById(R.id.listInfo);
		TestSupport.await(() -> count(classes) == 4);
		// Row 0 is the Women classify, whose id 1 goes to the second screen as BrandAclassifyId.
		shadowOf(classes).performItemClick(0);
		Intent intent = next(check);
		assertEquals("1", intent.getStringExtra("BrandAclassifyId"));
		CheckBrandSecondActivity women = AppStart.open(intent);
		ListView brands = women.findViewById(R.id.listView);
		// Four rows: a letter header before each brand group, so A, Aurora, S, Stride; brand rows
		// are checked with containsAll because only which texts appear matters there.
		TestSupport.await(() -> count(brands) == 4);
		List<List<String>> rows = rows(brands);
		assertEquals("A", rows.get(0).get(0));
		assertTrue(rows.get(1).toString(), rows.get(1).containsAll(List.of("Aurora", "Central, floor 2, A-201")));
		assertEquals("S", rows.get(2).get(0));
		assertTrue(rows.get(3).toString(), rows.get(3).containsAll(List.of("Stride", "Central, floor 1, B-120")));

		// Aurora has counters in both malls: its branches are listed, and one opens its page.
		shadowOf(brands).performItemClick(1);
		// Clicking a brand fills the countnumber list on the same screen instead of starting
		// another one.
		ListView branches = women.findViewById(R.id.countnumber);
		TestSupport.await(() -> count(branches) == 2);
		assertTrue(rows(branches).get(1).containsAll(List.of("Aurora", "Riverside, floor 2, 208")));
		shadowOf(branches).performItemClick(1);
		// Branch row 1 is Aurora's Riverside counter, id 106.
		assertEquals("106", next(women).getStringExtra("counterId"));
	}

	/** Opened offline, the merchants screen shows its error view; with the network back, reload shows the list. */
	@Test
	public void brandMerchantsReloadOnceTheNetworkIsBack() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active NetworkInfo is kept so it can be put back; with none set, the screen shows
		// brand_err as soon as it is created.
		NetworkInfo wifi = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		BrandMerchantActivity merchants = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), BrandMerchantActivity.class));
		assertEquals(View.VISIBLE, merchants.findViewById(R.id.brand_err).getVisibility());
		shadowOf(connectivity).setActiveNetworkInfo(wifi);
		// Reload is clicked only after the network is back, so the toast and the hidden error view
		// come from a reload that can reach the server.
		merchants.findViewById(R.id.brand_reload).performClick();
		assertEquals("重新加载数据", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, merchants.findViewById(R.id.brand_err).getVisibility());
		ListView left = merchants.findViewById(R.id.brand_lv);
		// Seven brands fill the left list once the reload's reply is shown.
		TestSupport.await(() -> count(left) == 7);
	}

	/** The merchant list answering while the screen is in the background, or after it was left, breaks nothing. */
	@Test
	public void brandMerchantsAnsweringLateBreakNothing() {
		// The returned latch holds back the server's getBrandMerchantList reply until it is
		// counted down, so the test chooses where in the screen's lifecycle the reply lands.
		CountDownLatch gate = TestSupport.hold(server, "getBrandMerchantList");
		ActivityController<BrandMerchantActivity> away = Robolectric.buildActivity(BrandMerchantActivity.class).setup();
		// Paused, its state saved and stopped before the reply is let through, as when the screen
		// goes to the background.
		away.pause().saveInstanceState(new Bundle()).stop();
		gate.countDown();
		// AppStart.settle runs between the release and the restart, so the reply is handled while
		// the screen is still stopped.
		AppStart.settle(500);
		away.restart().resume();
		// After restart and resume, the left list has its 7 brands and the goods grid exists, so
		// the late reply was still shown.
		TestSupport.await(() -> count(away.get().findViewById(R.id.brand_lv)) == 7 && away.get().findViewById(R.id.brand_gridview) != null);

		gate = TestSupport.hold(server, "getBrandMerchantList");
		ActivityController<BrandMerchantActivity> left = Robolectric.buildActivity(BrandMerchantActivity.class).setup();
		// Back is clicked and the screen is driven to destroy before the reply is let go; the test
		// passes if handling the reply afterwards throws nothing.
		left.get().findViewById(R.id.top_back).performClick();
		left.pause().stop().destroy();
		gate.countDown();
		AppStart.settle(500);
	}

	@Test
	public void brandMerchantsLeadToACounterPageWhoseFollowShowsInTheCollections() {
		MainActivity home = tab(0);
		// The eCard text on the var_img_counter floor opens the brand merchants screen.
		floor(home, "var_img_counter").findViewById(R.id.eCard_tv).performClick();
		BrandMerchantActivity merchants = AppStart.open(next(home));
		ListView left = merchants.findViewById(R.id.brand_lv);
		TestSupport.await(() -> count(left) == 7);
		assertEquals(List.of("Aurora"), rows(left).get(0));
		assertEquals(List.of("Bloom"), rows(left).get(1));
		GridView goods = merchants.findViewById(R.id.brand_gridview);
		// goods was looked up once above and may be null, so the condition checks it before
		// counting.
		TestSupport.await(() -> goods != null && count(goods) == 2);
		assertEquals("Aurora linen dress", ((TextView) goods.getAdapter().getView(0, null, goods).findViewById(R.id.item_brand_name)).getText().toString());

		// brand_ll opens the first brand's counter page, counter 101.
		merchants.findViewById(R.id.brand_ll).performClick();
		Intent counter = next(merchants);
		assertEquals("101", counter.getStringExtra("counterId"));

		// A guest who taps follow is sent to log in.
		NewMerchantActivity guest = AppStart.open(counter);
		// The counter name is awaited, so follow is tapped only after the counter detail is shown.
		TestSupport.await(() -> "Aurora".equals(((TextView) guest.findViewById(R.id.merchant_name)).getText().toString()));
		guest.findViewById(R.id.merchant_collect_tv).performClick();
		assertEquals(LoginActivity.class.getName(), next(guest).getComponent().getClassName());

		TestSupport.login(server, "10001");
		// After login, the same counter Intent opens a new page, whose follow text starts at the
		// not-followed label.
		NewMerchantActivity page = AppStart.open(counter);
		TextView follow = page.findViewById(R.id.merchant_collect_tv);
		TestSupport.await(() -> "收藏".equals(follow.getText().toString()));
		assertEquals("地址：Central, floor 2, A-201", ((TextView) page.findViewById(R.id.merchant_address)).getText().toString());
		page.findViewById(R.id.merchant_name).performClick();
		// Tapping the name opens the counter's about screen, where address and description carry
		// their own label prefixes.
		NewMerchantContent about = AppStart.open(next(page));
		assertEquals("地址 ：Central, floor 2, A-201", ((TextView) about.findViewById(R.id.newdata_address)).getText().toString());
		assertEquals("介绍 ：Aurora, open 10:00-22:00", ((TextView) about.findViewById(R.id.newdata_sumary)).getText().toString());
		ListView lv = page.findViewById(R.id.merchant_lv);
		// One row, because both of counter 101's products fit into one row of three.
		TestSupport.await(() -> count(lv) == 1);
		// Price, high to low, then low to high: the server orders the counter's products.
		page.findViewById(R.id.foot_ll2).performClick();
		// Each product shows its name, then two prices (e.g. 199.00 and ¥259.00), so the dress's
		// name coming first means the price order has taken effect.
		TestSupport.await(() -> products(lv).indexOf("Aurora silk dress") == 0);
		assertEquals(List.of("Aurora silk dress", "199.00", "¥259.00", "Aurora linen dress", "189.00", "¥219.00"), products(lv));
		page.findViewById(R.id.foot_ll2).performClick();
		// A second tap on the same sort reverses the order, putting the linen dress first.
		TestSupport.await(() -> products(lv).indexOf("Aurora linen dress") == 0);

		follow.performClick();
		TestSupport.await(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已收藏", follow.getText().toString());
		// The follow is stored on the server as a collection with stowType 3 for counter 101 and
		// the member's user id.
		JSONObject followed = counterCollection("101");
		assertNotNull(followed);
		assertEquals("10001", followed.getString("userId"));

		// A second tap unfollows, and the server's entry is gone afterwards.
		follow.performClick();
		TestSupport.await(() -> "已取消".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("收藏", follow.getText().toString());
		assertNull(counterCollection("101"));
	}

	/** Unfollowing a counter is refused once the session has ended: after logging in again the next tap unfollows, not follows again. */
	@Test
	public void aRefusedUnfollowIsSentAgainAfterLoggingInAgain() {
		// The token is kept so it can be dropped from the server later, which ends this session.
		String token = TestSupport.login(server, "10001");
		NewMerchantActivity page = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), NewMerchantActivity.class)
				.putExtra("counterId", "101"));
		TextView follow = page.findViewById(R.id.merchant_collect_tv);
		TestSupport.await(() -> "收藏".equals(follow.getText().toString()));
		follow.performClick();
		TestSupport.await(() -> "已收藏".equals(ShadowToast.getTextOfLatestToast()));

		// With the token dropped, the next unfollow fails and the label stays at followed.
		server.state().dropToken(token);
		follow.performClick();
		TestSupport.await(() -> "取消失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已收藏", follow.getText().toString());

		TestSupport.login(server, "10001");
		follow.performClick();
		// The wait is for any toast other than the failure one; that it is the unfollow toast,
		// with the label back at follow, shows the retry unfollowed instead of following again.
		TestSupport.await(() -> !"取消失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("已取消", ShadowToast.getTextOfLatestToast());
		assertEquals("收藏", follow.getText().toString());
		assertNull(counterCollection("101"));
	}

	private static List<String> products(ListView lv) {
		return products(lv, 0);
	}

	/** The texts of a row of the counter page's product grid (three products a row). */
	private static List<String> products(ListView lv, int row) {
		// Casts to HeaderViewListAdapter, so a counter page list without header or footer views
		// fails here with ClassCastException.
		ListAdapter goods = ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter();
		goods.getCount();
		return AppStart.texts(goods.getView(row, null, lv));
	}

	/** The list's scroll listener (the platform keeps it private; a test can't drag a list). */
	private static AbsListView.OnScrollListener scrollListener(ListView lv) {
		try {
			// mOnScrollListener is AbsListView's private field; a missing field or refused access
			// becomes an AssertionError carrying the cause.
			Field field = AbsListView.class.getDeclaredField("mOnScrollListener");
			field.setAccessible(true);
			return (AbsListView.OnScrollListener) field.get(lv);
		} catch (ReflectiveOperationException e) {
			throw new AssertionError(e);
		}
	}

	private JSONObject counterCollection(String counterId) {
		for (Object o : server.state().list("collections")) {
			JSONObject collection = (JSONObject) o;
			// Only stowType 3 entries are counter follows; the first one for the counter is
			// returned whatever its userId, and null when there is none.
			if ("3".equals(collection.getString("stowType")) && counterId.equals(collection.getString("counterId"))) {
				return collection;
			}
		}
		return null;
	}
}
