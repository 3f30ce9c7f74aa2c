/*
 * Starts the app under Robolectric against a fresh ShopServer per test, from setUp and stopped in
 * tearDown. It covers the splash screen's ad, countdown and failure paths, the five-tab main
 * screen, and each tab's content as the server's data shapes it. Tabs are reached by opening the
 * main screen and then opening the intents its TabHost holds, so each tab activity runs on its
 * own. Many checks flatten a screen's texts with shown() and look for values read from the same
 * server state. The link tests open the screen that handles the app's view links and check which
 * screen it starts and that it finishes.
 */
package com.velbevo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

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
import com.velbevo.app.view.ViewFlow;
import com.velbevo.server.ApiError;
import com.velbevo.server.AppStart;
import com.velbevo.server.ShopServer;

/** The program's start: the splash ad, the five-tab main screen and each tab, and the link screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
	/**
	 * Id of the counter whose name the home tab must show.
	 */
	private static final String COUNTER = "102";
	private ShopServer server;

	@Before
	public void setUp() {
		server = TestSupport.server();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Resolves the package's launcher activity through the package manager, so the splash is
	 * reached as the device would start the app.
	 */
	private static Intent launcher() {
		return RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
	}

	/**
	 * Opens the main screen each time it is called, returning its tabs' intents in tab order.
	 */
	private List<Intent> tabs() {
		NewMainActivity main = AppStart.open(AppStart.launch());
		return AppStart.tabIntents(main.getTabHost());
	}

	/**
	 * Joins every text on the screen with "|", so one contains check can search the whole screen
	 * and its failure message shows what was there.
	 */
	private static String shown(Activity screen) {
		return String.join("|", AppStart.texts(screen.getWindow().getDecorView()));
	}

	@Test
	public void splashShowsTheAdThenCountsDownIntoTheMainScreen() {
		BannerActivity splash = AppStart.open(launcher());
		View skip = splash.findViewById(R.id.back_k);
		// The skip button shows once the ad has loaded; until then nothing has been started.
		TestSupport.await(() -> skip.getVisibility() == View.VISIBLE);
		assertNull(shadowOf(splash).peekNextStartedActivity());
		// Advancing the main looper's clock by five seconds runs the countdown to its end.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(NewMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		// The second read proves the main screen was started exactly once, not again on later
		// ticks.
		assertNull(shadowOf(splash).getNextStartedActivity()); // once, not again on the ticks left

		BannerActivity again = AppStart.open(launcher());
		TestSupport.await(() -> again.findViewById(R.id.back_k).getVisibility() == View.VISIBLE);
		// Skip starts the main screen at once, without waiting for the countdown.
		again.findViewById(R.id.back_k).performClick();
		assertEquals(NewMainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void splashGoesStraightOnWhenTheServerRefusesTheAds() {
		// Every ad list request fails with a server error, so the splash has no ad to show.
		server.add("getAdConfigureList", (params, state) -> {
			throw new ApiError("9999", "服务器忙");
		});
		BannerActivity splash = AppStart.open(launcher());
		TestSupport.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
		assertEquals(NewMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertEquals(View.GONE, splash.findViewById(R.id.back_k).getVisibility());

		// Refused after Back closed the splash: the main screen is not opened
		CountDownLatch gate = TestSupport.hold(server, "getAdConfigureList");
		BannerActivity closed = AppStart.open(launcher());
		closed.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		gate.countDown();
		// Gives the released reply time to arrive and be handled before checking that nothing was
		// started.
		AppStart.settle(500);
		assertNull(shadowOf(closed).getNextStartedActivity());
	}

	/** An ad reply that is not JSON, as from a server's error page, is taken as no ads: the splash counts down into the main screen. */
	@Test
	public void splashGoesOnWhenTheAdReplyIsNotJson() {
		// While the lambda runs, the server answers with an HTML page body instead of JSON.
		BannerActivity splash = TestSupport.withPage(server, 200, "<html>busy</html>", () -> AppStart.open(launcher()));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals(NewMainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void mainScreenHoldsFiveTabsThatTheRadioButtonsSwitch() {
		NewMainActivity main = AppStart.open(AppStart.launch());
		List<String> screens = new ArrayList<String>();
		for (Intent tab : AppStart.tabIntents(main.getTabHost())) {
			screens.add(tab.getComponent().getShortClassName());
		}
		assertEquals(List.of(".ui.MainActivity", ".ui.HotMarketActivity", ".ui.QuanActivity",
				".ui.ShoppingCardActivity", ".ui.MimeActivity"), screens);
		// The cart tab's intent carries ISSHOW false, and the default true makes a missing extra
		// fail the check.
		assertFalse(AppStart.tabIntents(main.getTabHost()).get(3).getBooleanExtra(ShoppingCardActivity.ISSHOW, true));

		((RadioButton) main.findViewById(R.id.main_four)).setChecked(true);
		assertEquals("购物车", main.getTabHost().getCurrentTabTag());
		// The MIME broadcast moves the main screen to the fifth tab, index 4, and checks its radio
		// button too.
		main.sendBroadcast(new Intent(NewMainActivity.MIME));
		AppStart.settle(100);
		assertEquals(4, main.getTabHost().getCurrentTab());
		assertTrue(((RadioButton) main.findViewById(R.id.main_five)).isChecked());

		// The home tab's activity is opened so the second Back can be seen to finish it.
		Activity home = AppStart.open(AppStart.tabIntents(main.getTabHost()).get(0));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再点击一次退出Vgo客户端.", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		pause(); // the two presses are apart, within the code's 800 ms
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue("the second press closes the app's screens", home.isFinishing());
	}

	/**
	 * Sleeps on the test thread; an interrupt fails the test rather than being swallowed.
	 */
	private static void pause() {
		try {
			Thread.sleep(20);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	@Test
	public void homeTabShowsTheFloorsBrandsAndStoresTheServerComposed() {
		MainActivity home = AppStart.open(tabs().get(0));
		// The home tab's several requests all need to be answered before its texts are read.
		AppStart.settle(2000);
		String shown = shown(home);
		for (Object floor : server.state().list("floors")) {
			JSONObject f = (JSONObject) floor;
			// Only floors of merchant 1 that have a name are expected on the home tab.
			if ("1".equals(f.getString("merchantId")) && f.getString("floorName") != null) {
				assertTrue(f.getString("floorName") + " in " + shown, shown.contains(f.getString("floorName")));
			}
		}
		assertTrue(shown, shown.contains(server.state().find("classifies", "classifyId", "1").getString("classifyExplain")));
		assertTrue(shown, shown.contains(server.state().find("counters", "counterId", COUNTER).getString("counterName")));
		// The server's version equals the app's, so no update address is saved.
		assertNull("no update offered for the same version", BaseActivity.getParam("UpdateApp_url", null));
	}

	@Test
	public void homeBannerPagesShowAcrossTheBannerAndATapOpensTheirAd() {
		TestSupport.login(server, "10001");
		MainActivity home = AppStart.open(tabs().get(0));
		ViewFlow banner = home.findViewById(R.id.viewflow);
		// The banner's adapter appears only after the ad reply, so its children are measured after
		// that and a short settle.
		TestSupport.await(() -> banner.getAdapter() != null);
		AppStart.settle(500);
		assertTrue(banner.getChildCount() > 0);
		for (int i = 0; i < banner.getChildCount(); i++) {
			ImageView picture = banner.getChildAt(i).findViewById(R.id.imgView);
			assertEquals(banner.getWidth(), picture.getWidth());
			// Each picture must be at least 48 density-independent pixels high, converted to
			// pixels through the display density.
			assertTrue(picture.getHeight() + " high", picture.getHeight() >= 48 * home.getResources().getDisplayMetrics().density);
			assertNotNull(picture.getDrawable());
		}
		banner.getSelectedView().performClick();
		Intent ad = TestSupport.next(home);
		assertEquals(WebViewActivity.class.getName(), ad.getComponent().getClassName());
		// Clicking the selected page opens its ad's link in the web view screen.
		assertEquals("http://www.shop.example/spring-sale.html", ad.getStringExtra("URL")); // the first banner ad, its plain-http link without the session token
	}

	@Test
	public void homeTabOffersTheUpdateWhenTheServerHasANewerVersion() {
		// Raises the server's newest version for version type 1 above the app's, so the home tab
		// saves the update address.
		server.state().find("versions", "versionType", "1").put("newVersion", "1.2.0");
		AppStart.open(tabs().get(0));
		TestSupport.await(() -> BaseActivity.getParam("UpdateApp_url", null) != null);
		assertEquals(server.state().find("versions", "versionType", "1").getString("versionUrlAddress"),
				BaseActivity.getParam("UpdateApp_url", null));
	}

	@Test
	public void homeTabTellsAMemberLoggedInElsewhere() {
		// The returned token is the session this phone holds, dropped below.
		String token = TestSupport.login(server, "10001");
		MainActivity home = AppStart.open(tabs().get(0));
		AppStart.settle(1000);
		// The member logs in on another phone: this phone's session ends there.
		server.state().dropToken(token);
		// A new token for the same member, as a login on another phone would issue.
		server.state().issueToken("10001");
		// The broadcast leads the home tab to ask the server; the wait ends once a popup showing
		// 下线通知 appears.
		home.sendBroadcast(new Intent(com.velbevo.app.helpers.Other.USER_S));
		TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
				&& AppStart.texts(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView())
						.contains("下线通知"));
	}

	@Test
	public void middleTabsOpenWithTheirCategories() {
		List<Intent> tabs = tabs();
		Activity market = AppStart.open(tabs.get(1));
		Activity circle = AppStart.open(tabs.get(2));
		AppStart.settle(1500);
		// Category names come from the server's data for each tab.
		assertTrue(shown(market), shown(market).contains("Women"));
		assertTrue(shown(circle), shown(circle).contains("New season"));
	}

	@Test
	public void cartTabListsTheMembersCartOrSaysItIsEmpty() {
		List<Intent> tabs = tabs();
		Activity empty = AppStart.open(tabs.get(3));
		AppStart.settle(1500);
		assertTrue(shown(empty), shown(empty).contains("没有任何商品~"));

		TestSupport.login(server, "10001");
		// The same cart intent is opened again after login, now showing the member's goods and
		// their total.
		Activity cart = AppStart.open(tabs.get(3));
		TestSupport.await(() -> shown(cart).contains("Aurora silk dress"));
		assertTrue(shown(cart), shown(cart).contains("Bloom hand cream") && shown(cart).contains("¥ 267.00"));
	}

	@Test
	public void meTabShowsTheMemberOrAsksToLogIn() {
		List<Intent> tabs = tabs();
		Activity guest = AppStart.open(tabs.get(4));
		guest.findViewById(R.id.loginBtn).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());

		TestSupport.login(server, "10001");
		Activity me = AppStart.open(tabs.get(4));
		TestSupport.await(() -> shown(me).contains("Test Shopper"));
		assertTrue(shown(me), shown(me).contains("收藏：4") && shown(me).contains("200") && shown(me).contains("购物车：3"));
	}

	@Test
	public void linksOpenTheMainScreenAMessageOrATip() {
		// Each row holds the link, the screen expected to start, the extra it must carry and that
		// extra's value; a null extra means only the screen is checked.
		String[][] links = { { "xjhvgo://", "NewMainActivity", null, null },
				{ "xjhvgo://open?messageId=11", "QuanMsgDetailsActivity", "MESSAGEID", "11" },
				{ "xjhvgo://open?tipGoodsId=201", "BrandCTipActivity", "TIPGOODSID", "201" } };
		for (String[] link : links) {
			// The link is delivered as a VIEW intent aimed straight at the link screen.
			Activity screen = AppStart.open(new Intent(Intent.ACTION_VIEW, Uri.parse(link[0]))
					.setClassName(RuntimeEnvironment.getApplication(), DeafultActivity.class.getName()));
			Intent next = shadowOf(screen).getNextStartedActivity();
			assertEquals(link[1], next.getComponent().getClassName().replace("com.velbevo.app.ui.", ""));
			if (link[2] != null) {
				assertEquals(link[3], next.getExtras().getString(link[2]));
				// Opening the started screen shows that it starts with the extra it was given.
				assertNotNull(AppStart.open(next));
			}
			// The link screen finishes once it has started the next screen.
			assertTrue(screen.isFinishing());
		}
	}
}
