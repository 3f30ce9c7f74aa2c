/*
 * Robolectric tests of the brand circle tab and the screens it reaches: message detail, tipped
 * product, wish list and incoming links. Each test starts a fresh ShopServer with member 10001
 * logged in, and first clears the static database helpers so the locally stored channel list
 * starts empty. quan() opens the main screen's third tab and waits until the first category list
 * shows rows. list() finds a category's list through its fragment, layout() advances main-looper
 * time so queued layout runs, and storedChannels reads the channel order from the local database.
 * message() and wished() read back what the server kept after likes, shares and wishes.
 */
package com.velbevo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.TestSupport;
import com.velbevo.app.fragment.MyFragment;
import com.velbevo.app.model.BrandCircleBeanList;
import com.velbevo.app.model.BrandCircleMessageBean;
import com.velbevo.app.util.ChannelManage;
import com.velbevo.app.util.DBUtil;
import com.velbevo.server.AppStart;
import com.velbevo.server.ShopServer;

/** The brand circle tab: categories, messages, likes, shares, tipped goods and wishes. */
@RunWith(RobolectricTestRunner.class)
public class BrandCircleTest {
	private ShopServer server;
	/**
	 * The session token is kept so tests can end the session on the server with dropToken.
	 */
	private String token;

	@Before
	public void setUp() {
		// A fresh app process: the local database helpers are held in statics.
		ReflectionHelpers.setStaticField(DBUtil.class, "sqlHelper", null);
		ChannelManage.channelManage = null;
		server = TestSupport.server();
		token = TestSupport.login(server, "10001");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Lets queued layout passes run (the main looper's clock only moves when told). */
	private static void layout() {
		// Robolectric's main looper only advances when told, so 500 ms here lets queued layout and
		// posted work run.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/** The brand circle tab, opened from the main screen, once its first tab's messages are shown. */
	private static QuanActivity quan() {
		TabActivity main = AppStart.open(AppStart.launch());
		// Index 2 is the tab host's third tab.
		QuanActivity quan = AppStart.open(AppStart.tabIntents(main.getTabHost()).get(2));
		// Polls until the first fragment's list exists and shows at least one row after its
		// header.
		TestSupport.await(() -> list(quan, 0) != null && rowsShown(list(quan, 0), 1));
		// The splash's start of the main screen is still queued.
		while (shadowOf(quan).getNextStartedActivity() != null) {
		}
		return quan;
	}

	/** Whether the list has laid out rows (after the header) once layout passes have run. */
	private static boolean rowsShown(ListView list, int rows) {
		// Runs layout first, since child views appear only after a layout pass.
		layout();
		// Children include the header, so with rows of 1 this needs the header plus at least one
		// message row.
		return list.getChildCount() > rows;
	}

	private static ListView list(QuanActivity quan, int tab) {
		List<android.support.v4.app.Fragment> fragments = quan.getSupportFragmentManager().getFragments();
		// Returns null while the fragment is not yet added or has no view, so an await can keep
		// polling instead of failing.
		if (fragments.size() <= tab || fragments.get(tab).getView() == null) {
			return null;
		}
		return fragments.get(tab).getView().findViewById(R.id.quan_xlv);
	}

	private static List<String> tabs(QuanActivity quan) {
		return AppStart.texts(quan.findViewById(R.id.scrolling_tabs));
	}

	private static List<String> storedChannels(Activity activity) {
		List<String> names = new ArrayList<String>();
		// The channels are read back from the local database, in the order it holds them.
		for (BrandCircleBeanList channel : ChannelManage.getManage(DBUtil.getSQLHelper(activity)).getUserChannel()) {
			names.add(channel.getName());
		}
		return names;
	}

	private JSONObject message(String id) {
		return server.state().find("brandCircleMessages", "messageId", id);
	}

	private boolean wished(String tipGoodsId) {
		return server.state().find("wishes", "tipGoodsId", tipGoodsId) != null;
	}

	private static void touch(View view, int action, float x, float y) {
		// The down time and event time are both now; the event is recycled once dispatched.
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	@Test
	public void categoriesAreTabsInTheMembersOrderAndMessagesComeInPages() {
		QuanActivity quan = quan();
		// The first tab is the fixed "all" tab, followed by the server's categories in the
		// member's order.
		assertEquals(List.of("全部", "New season", "Beauty tips", "Home living"), tabs(quan));
		// Once shown, the tabs are also stored locally in the same order.
		assertEquals(tabs(quan), storedChannels(quan));

		// Page 1 of all categories: the four newest of six.
		ListView all = list(quan, 0);
		// Four messages plus the list's header and footer.
		assertEquals(4 + 2, all.getAdapter().getCount());
		assertTrue(AppStart.texts(all).contains("Aurora spring dresses are in"));
		// Scrolled to the end and stopped: page 2 is appended.
		for (int i = 0; i < 10; i++) {
			// Ten scrolls of a full list height reach the end of four rows.
			all.scrollListBy(all.getHeight());
		}
		layout();
		// The scroll listener is taken from AbsListView's mOnScrollListener field and called
		// directly with SCROLL_STATE_IDLE, because scrollListBy does not report a state change.
		AbsListView.OnScrollListener scroll = ReflectionHelpers.getField(all, "mOnScrollListener");
		scroll.onScrollStateChanged(all, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		// Page 2 adds the remaining two messages: six plus header and footer.
		TestSupport.await(() -> all.getAdapter().getCount() == 6 + 2);
		// Position 6 is the sixth message, since position 0 is the header.
		assertEquals("Made-to-measure week", ((BrandCircleMessageBean) all.getAdapter().getItem(6)).getTheme());

		// The channel grid: "Home living" dragged before "New season", then done.
		quan.findViewById(R.id.more_columns).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		layout();
		GridView grid = popup.getContentView().findViewById(R.id.userGridView);
		// Grid child 3 is "Home living" and child 1 is "New season", matching the tab order
		// checked above.
		View home = grid.getChildAt(3);
		View season = grid.getChildAt(1);
		touch(grid, MotionEvent.ACTION_DOWN, home.getLeft() + 5, home.getTop() + 5);
		// The long click starts the drag, and the move and up that follow drop it over "New
		// season".
		grid.getOnItemLongClickListener().onItemLongClick(grid, home, 3, 3);
		touch(grid, MotionEvent.ACTION_MOVE, season.getLeft() + 5, season.getTop() + 5);
		touch(grid, MotionEvent.ACTION_UP, season.getLeft() + 5, season.getTop() + 5);
		// quan_finsh ends editing, which stores the new order and rebuilds the tabs.
		popup.getContentView().findViewById(R.id.quan_finsh).performClick();
		layout();
		List<String> order = List.of("全部", "Home living", "New season", "Beauty tips");
		assertEquals(order, storedChannels(quan));
		assertEquals(order, tabs(quan));

		// The next start keeps the member's order against the server's list.
		QuanActivity again = AppStart.open(new Intent(quan, QuanActivity.class));
		// The new screen's tabs are rebuilt once the server's list arrives; the wait ensures they
		// are all there.
		TestSupport.await(() -> tabs(again).size() == 4);
		assertEquals(order, tabs(again));
		assertEquals(order, storedChannels(again));
	}

	@Test
	public void aTapOnTheListsFooterLoadsTheNextPageOnce() {
		ListView all = list(quan(), 0);
		// The last adapter position is the footer, built here by getView.
		View footer = all.getAdapter().getView(all.getAdapter().getCount() - 1, null, all);
		((ViewGroup) footer).getChildAt(0).performClick();
		// The footer's click is asynchronous, so the test waits until the count grows past 4 + 2.
		TestSupport.await(() -> all.getAdapter().getCount() > 4 + 2);
		// Exactly six plus header and footer: the first page was not loaded a second time.
		assertEquals(6 + 2, all.getAdapter().getCount());
		assertEquals("Made-to-measure week", ((BrandCircleMessageBean) all.getAdapter().getItem(6)).getTheme());
	}

	@Test
	public void aMessageOpensWithItsDetailAndIsLikedAndShared() {
		QuanActivity quan = quan();
		// The first row is the newest message: its picture counts a follow and opens the detail.
		View row = list(quan, 0).getChildAt(1);
		row.findViewById(R.id.msg_content_iv).performClick();
		Intent intent = TestSupport.next(quan);
		assertEquals("601", intent.getStringExtra("MESSAGEID"));
		// The picture click counted a follow on the server, giving 13.
		assertEquals("13", message("601").getString("followNum"));

		QuanMsgDetailsActivity detail = AppStart.open(intent);
		TextView title = detail.findViewById(R.id.msg_head_tittle);
		TextView likes = detail.findViewById(R.id.msg_tv_zan);
		TestSupport.await(() -> title.getText().length() > 0);
		assertEquals("Aurora spring dresses are in", title.getText().toString());
		assertEquals("13", ((TextView) detail.findViewById(R.id.msg_head_follow)).getText().toString());
		assertEquals("30", likes.getText().toString());

		// A like raises the shown count and the server's likeNum from 30 to 31.
		detail.findViewById(R.id.msg_iv_zan).performClick();
		TestSupport.await(() -> "31".equals(likes.getText().toString()));
		assertEquals("31", message("601").getString("likeNum"));
		// Once liked, the screen refuses a second like itself.
		detail.findViewById(R.id.msg_tv_zan).performClick();
		// This refusal comes from the screen, so the server's likeNum stays at 31.
		assertEquals("你已点过赞，请不要重复点赞哟~", ShadowToast.getTextOfLatestToast());
		assertEquals("31", message("601").getString("likeNum"));

		// Shared to the first platform: the server counts it.
		detail.findViewById(R.id.msg_iv_share).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		GridView platforms = popup.getContentView().findViewById(R.id.grid_share);
		// Position 0 is the first share platform; no view is needed for the grid's item listener.
		platforms.performItemClick(null, 0, 0);
		TestSupport.await(() -> "1".equals(message("601").getString("shareNum")));
		// The popup closes after a platform is picked.
		assertTrue(!popup.isShowing());
	}

	@Test
	public void aLikeWithAnEndedSessionIsRefused() {
		QuanMsgDetailsActivity detail = AppStart.open(
				new Intent(RuntimeEnvironment.getApplication(), QuanMsgDetailsActivity.class).putExtra("MESSAGEID", "603"));
		TextView likes = detail.findViewById(R.id.msg_tv_zan);
		TestSupport.await(() -> "9".equals(likes.getText().toString()));
		// Ends the session on the server while the screen keeps its token, so the next like is
		// refused by the server.
		server.state().dropToken(token);
		likes.performClick();
		TestSupport.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("9", message("603").getString("likeNum"));
		// The shown count is not raised when the like is refused.
		assertEquals("9", likes.getText().toString());

		// A message whose detail did not load: a like does nothing
		QuanMsgDetailsActivity gone = AppStart.open(
				new Intent(RuntimeEnvironment.getApplication(), QuanMsgDetailsActivity.class).putExtra("MESSAGEID", "699"));
		// Message 699 has no detail on the server, so the screen stays as first drawn.
		AppStart.settle(500);
		TextView none = gone.findViewById(R.id.msg_tv_zan);
		String shown = none.getText().toString();
		gone.findViewById(R.id.msg_iv_zan).performClick();
		AppStart.settle(200);
		// The like leaves the text unchanged because nothing was loaded to like.
		assertEquals(shown, none.getText().toString());
	}

	@Test
	public void tippedGoodsGoOnAndOffTheWishList() {
		QuanActivity quan = quan();
		// The second row (one tipped product): its card opens the product.
		MeSteps.row(list(quan, 0), "Three steps to glowing skin").findViewById(R.id.msg_good_content).performClick();
		Intent intent = TestSupport.next(quan);
		// The tipped product's id reaches BrandCTipActivity as the TIPGOODSID extra.
		assertEquals("203", intent.getStringExtra("TIPGOODSID"));
		BrandCTipActivity tip = AppStart.open(intent);
		TextView name = tip.findViewById(R.id.tip_tittle);
		TestSupport.await(() -> name.getText().length() > 0);
		assertEquals("Bloom rose serum", name.getText().toString());
		assertEquals("参考价：￥ 99.00", ((TextView) tip.findViewById(R.id.tip_price)).getText().toString());
		// With the network up, the reload button stays hidden.
		assertTrue(!tip.findViewById(R.id.nonet_reload).isShown());

		tip.findViewById(R.id.tip_collect_off).performClick();
		TestSupport.await(() -> "加入心愿清单成功".equals(ShadowToast.getTextOfLatestToast()));
		// The wish is kept on the server, and the button switches to its "on" view.
		assertTrue(wished("203"));
		assertEquals(View.VISIBLE, tip.findViewById(R.id.tip_collect_on).getVisibility());

		// The wish list, from the brand circle tab.
		quan.findViewById(R.id.quan_share_ll).performClick();
		MyHeartListActivity hearts = AppStart.open(TestSupport.next(quan));
		ListView wishes = hearts.findViewById(R.id.heart_xlv);
		// the one wish between the list's header and footer
		TestSupport.await(() -> wishes.getAdapter() != null && wishes.getAdapter().getCount() == 1 + 2);
		// A pull down reloads it, and the header stops refreshing once the reply is in
		wishes.setSelection(0);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		MeSteps.pullDown(wishes);
		// Built once and kept, so the same header view is checked before and after the reply.
		View header = wishes.getAdapter().getView(0, null, wishes);
		assertTrue(AppStart.texts(header).contains("正在刷新…"));
		// The header's text goes back once the reload reply is in.
		TestSupport.await(() -> AppStart.texts(header).contains("下拉可以刷新"));
		View row = wishes.getAdapter().getView(1, null, wishes);
		assertTrue(AppStart.texts(row).contains("Bloom rose serum"));
		row.findViewById(R.id.iv_heart_collect).performClick();
		TestSupport.await(() -> "移除心愿清单成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!wished("203"));
		// Removing the only wish leaves the no-data view shown.
		assertEquals(View.VISIBLE, hearts.findViewById(R.id.nodata_rl).getVisibility());
	}

	/** Without a network, the tipped product and the message show their reload button. */
	@Test
	public void withoutANetworkTheTipAndTheMessageOfferAReload() {
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, both screens show the reload button at once, without asking the
		// server.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		BrandCTipActivity tip = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), BrandCTipActivity.class)
				.putExtra("TIPGOODSID", "205"));
		assertTrue(tip.findViewById(R.id.nonet_reload).isShown());
		QuanMsgDetailsActivity message = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), QuanMsgDetailsActivity.class)
				.putExtra("MESSAGEID", "603"));
		assertTrue(message.findViewById(R.id.nonet_reload).isShown());
	}

	@Test
	public void aWishWithAnEndedSessionIsRefused() {
		BrandCTipActivity tip = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), BrandCTipActivity.class)
				.putExtra("TIPGOODSID", "205"));
		TextView name = tip.findViewById(R.id.tip_tittle);
		TestSupport.await(() -> name.getText().length() > 0);
		// The session is ended after the product has loaded, so only the wish request is refused.
		server.state().dropToken(token);
		tip.findViewById(R.id.tip_collect_off).performClick();
		TestSupport.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(!wished("205"));
		// The "off" button stays shown because no wish was recorded.
		assertEquals(View.VISIBLE, tip.findViewById(R.id.tip_collect_off).getVisibility());
	}

	@Test
	public void linksOpenTheMessageOrTheTippedProduct() {
		// setup() runs the link activity's create, start and resume, so the screen it starts for
		// the message is queued by the time TestSupport.next reads it.
		Activity link = Robolectric.buildActivity(DeafultActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("xjhvgo://brandCircle?messageId=603"))).setup().get();
		QuanMsgDetailsActivity detail = AppStart.open(TestSupport.next(link));
		TextView title = detail.findViewById(R.id.msg_head_tittle);
		TestSupport.await(() -> title.getText().length() > 0);
		assertEquals("Looking after cast iron", title.getText().toString());

		link = Robolectric.buildActivity(DeafultActivity.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("xjhvgo://brandCircle?tipGoodsId=205"))).setup().get();
		BrandCTipActivity tip = AppStart.open(TestSupport.next(link));
		TextView name = tip.findViewById(R.id.tip_tittle);
		TestSupport.await(() -> name.getText().length() > 0);
		// The name is compared with the server's own record for product 205 rather than a fixed
		// text.
		assertEquals(server.state().find("products", "productId", "205").getString("productName"), name.getText().toString());
	}
}
