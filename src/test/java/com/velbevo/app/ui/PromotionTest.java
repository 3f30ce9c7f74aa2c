package com.velbevo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.velbevo.app.R;
import com.velbevo.app.TestSupport;
import com.velbevo.server.AppStart;
import com.velbevo.server.ShopServer;

/** Promotions and events: let's-go events, sales lists, easy-buy orders. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {
	private ShopServer server;
	private Intent next;

	@Before
	public void setUp() {
		server = TestSupport.server();
		TestSupport.login(server, "10001");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static Intent tab(int index) {
		TabActivity main = AppStart.open(AppStart.launch());
		return AppStart.tabIntents(main.getTabHost()).get(index);
	}

	/** The screen a click on the view opened. */
	private <T extends Activity> T click(Activity from, int id) {
		from.findViewById(id).performClick();
		next = null;
		TestSupport.await(() -> (next = shadowOf(from).getNextStartedActivity()) != null);
		return AppStart.open(next);
	}

	/** The row view the list's adapter makes for the item at position (headers counted). */
	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	@Test
	public void easyPurchaseListsAndDeletes() {
		MimeActivity me = AppStart.open(tab(4));
		MyEasyPurchase_Activity easy = click(me, R.id.easyPayView);
		ListView list = easy.findViewById(R.id.mineList);
		TestSupport.await(() -> list.getAdapter() != null);
		ListAdapter rows = list.getAdapter();
		assertEquals(2 + list.getHeaderViewsCount() + list.getFooterViewsCount(), rows.getCount());
		int first = list.getHeaderViewsCount();
		View newest = row(list, first);
		assertTrue(AppStart.texts(newest).toString(), AppStart.texts(newest).containsAll(java.util.Arrays.asList(
				"流水号：QS41002", "Velbevo Central", "Bloom", "￥88.50", "待支付")));
		assertTrue(AppStart.texts(row(list, first + 1)).contains("交易完成"));

		newest.findViewById(R.id.shanchu).performClick();
		TestSupport.await(() -> AppStart.texts(row(list, first)).contains("交易完成"));
		assertNull(server.state().find("easyPurchases", "easyId", "41002"));
		assertEquals(1, server.state().list("easyPurchases").size());

		row(list, first).findViewById(R.id.shanchu).performClick();
		TextView empty = easy.findViewById(R.id.text_show);
		TestSupport.await(() -> "亲，还没有订单哟~".equals(empty.getText().toString()));
		assertEquals(View.GONE, list.getVisibility());
		assertTrue(server.state().list("easyPurchases").isEmpty());
	}
}
