/*
 * Drives the My collections screen, opened from the Me tab, against a test shop server logged in
 * as member 10001. It checks the product and counter lists, the header counts per kind, and adding
 * a product to the cart or removing it. Each test follows clicks from the Me tab with MeSteps and
 * waits with TestSupport.await until the fragments' static lists are filled. It then finds rows by
 * their shown text and compares them with the server's stored data. setUp clears those statics so
 * that each wait covers a fresh load, and tearDown stops the server.
 */
package com.velbevo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.velbevo.app.R;
import com.velbevo.app.TestSupport;
import com.velbevo.server.AppStart;
import com.velbevo.server.ShopServer;

/** My collections, from the Me tab: products, tickets and counters; removing one. */
@RunWith(RobolectricTestRunner.class)
public class CollectionsTest {
	/**
	 * Made anew in each setUp; its state() is the server-side data the tests both edit before
	 * opening a screen and read afterwards.
	 */
	private ShopServer server;

	@Before
	public void setUp() {
		server = TestSupport.server();
		// The session is set up before any screen opens, so the collection requests are made as
		// this member.
		TestSupport.login(server, "10001");
		// the screen's back button clears these statics; a test ends without it
		My_collection_activity_fragment_one.mActivity_fragment_one = null;
		// The await conditions below wait for these to become non-null, so a list left by an
		// earlier test would pass the wait before this screen had loaded its own.
		My_collection_activity_fragment_one.incomeLists = null;
		My_collection_activity_fragment_three.mActivity_fragment_three = null;
		My_collection_activity_fragment_three.counterLists = null;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void aProductOffTheShelfIsNotAddedToTheCart() {
		// Edited before the screen opens, so the list the screen loads already carries the
		// off-shelf state.
		server.state().find("products", "productId", "205").put("onShelf", false);
		MeSteps.follow(MeSteps.meTab(), R.id.colletView);
		TestSupport.await(() -> My_collection_activity_fragment_one.incomeLists != null);
		View pan = MeSteps.row(My_collection_activity_fragment_one.mineList, "Hearth cast-iron pan");
		assertTrue(AppStart.texts(pan).contains("已下架"));
		pan.findViewById(R.id.add).performClick();
		// The refusal is a toast given on the row's click; no await is needed.
		assertEquals("已下架无法加入购物车", ShadowToast.getTextOfLatestToast());
		// The cart still holds 2 entries, so the blocked click added nothing to the server's cart.
		assertEquals(2, server.state().data().getJSONObject("carts").getJSONArray("10001").size());
	}

	@Test
	public void collectionsListByKindOneGoesToTheCartAndOneIsRemoved() {
		My_collection_Activity screen = MeSteps.follow(MeSteps.meTab(), R.id.colletView);
		// Both the shop count and the product list must be loaded before either is read.
		TestSupport.await(() -> "1".equals(My_collection_Activity.text_Shop.getText().toString())
				&& My_collection_activity_fragment_one.incomeLists != null);
		// Header counts per kind: 2 products and 1 virtual item.
		assertEquals("2", My_collection_Activity.text_Commodity.getText().toString());
		assertEquals("1", My_collection_Activity.text_Virtual.getText().toString());
		ListView products = My_collection_activity_fragment_one.mineList;
		View serum = MeSteps.row(products, "Bloom rose serum");
		assertTrue(AppStart.texts(serum).containsAll(java.util.Arrays.asList("￥99.00", "有货", "Volume:30ml  ")));

		serum.findViewById(R.id.add).performClick();
		TestSupport.await(() -> "加入成功".equals(ShadowToast.getTextOfLatestToast()));
		// The new entry sits at index 2, after the member's 2 existing cart entries, and holds
		// product 203.
		assertEquals("203", server.state().data().getJSONObject("carts").getJSONArray("10001").getJSONObject(2).getString("productId"));

		// Removing asks first in a popup; only the popup's confirm button sends the request.
		serum.findViewById(R.id.quxiao).performClick();
		PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("亲，是否要取消收藏！", ((TextView) confirm.getContentView().findViewById(R.id.textView1)).getText());
		confirm.getContentView().findViewById(R.id.issue_sign_sure).performClick();
		TestSupport.await(() -> "取消收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		// The collection is gone from the server, and the product count drops from 2 to 1.
		assertNull(server.state().find("collections", "incomeId", "1"));
		assertEquals("1", My_collection_Activity.text_Commodity.getText().toString());

		((ViewPager) screen.findViewById(R.id.pager_my)).setCurrentItem(2);
		// Page 2 of the pager is the counters list, which loads its own data once shown.
		TestSupport.await(() -> My_collection_activity_fragment_three.counterLists != null);
		// Gives the list time to lay out its rows before they are searched.
		AppStart.settle(100);
		assertTrue(AppStart.texts(MeSteps.row(My_collection_activity_fragment_three.mineList, "Bloom"))
				.contains("Central, floor 1, B-105"));
	}

	/** A volume key pressed on my collections leaves the loaded lists as they are (only back clears them). */
	@Test
	public void aVolumeKeyKeepsTheLoadedCollections() {
		My_collection_Activity screen = MeSteps.follow(MeSteps.meTab(), R.id.colletView);
		TestSupport.await(() -> My_collection_activity_fragment_one.incomeLists != null);
		// The same objects are kept, so assertSame can prove that the key neither cleared nor
		// reloaded them.
		Object products = My_collection_activity_fragment_one.incomeLists;
		Object adapter = My_collection_activity_fragment_one.mActivity_fragment_one;
		// A full down and up pair is sent, as a hardware key would send it.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
		assertSame(products, My_collection_activity_fragment_one.incomeLists);
		assertSame(adapter, My_collection_activity_fragment_one.mActivity_fragment_one);
		assertTrue(AppStart.texts(MeSteps.row(My_collection_activity_fragment_one.mineList, "Bloom rose serum")).contains("￥99.00"));
	}
}
