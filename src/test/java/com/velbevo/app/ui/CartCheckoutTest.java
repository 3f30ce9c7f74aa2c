package com.velbevo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.TabActivity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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
	private ShopServer server;

	@Before
	public void setUp() {
		server = TestSupport.server();
		TestSupport.login(server, "10001");
		TwoCardActivity.gmcd = null;
		TwoCardActivity.adapter = null;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The cart tab, reached from the start, once its lines have arrived. */
	private ShoppingCardActivity openCart() {
		TabActivity main = AppStart.open(AppStart.launch());
		ShoppingCardActivity cart = AppStart.open(AppStart.tabIntents(main.getTabHost()).get(3));
		TestSupport.await(() -> TwoCardActivity.gmcd != null && texts(cart).contains("Bloom hand cream"));
		return cart;
	}

	private static List<String> texts(android.app.Activity screen) {
		return AppStart.texts(screen.getWindow().getDecorView());
	}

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
		return views(screen.getWindow().getDecorView(), id).get(index);
	}

	private static String text(android.app.Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private JSONArray cartLines() {
		return server.state().data().getJSONObject("carts").getJSONArray("10001");
	}

	private int quantityOf(String productId) {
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
		assertEquals("结账(3)", text(cart, R.id.getpice));

		// One more hand cream through the merchant's edit mode
		view(cart, R.id.write_more, 0).performClick();
		TestSupport.await(() -> view(cart, R.id.shop_edit_add, 1).isShown());
		view(cart, R.id.shop_edit_add, 1).performClick();
		TestSupport.await(() -> "¥ 326.00".equals(text(cart, R.id.productAmount)));
		assertEquals(3, quantityOf("204"));
		assertEquals("结账(4)", text(cart, R.id.getpice));

		// Edit all keeps the selection; unselecting all, deleting asks for a choice first
		cart.findViewById(R.id.shop_top_edit).performClick();
		TestSupport.await(() -> "删除(4)".equals(text(cart, R.id.getpice)));
		cart.findViewById(R.id.select_all).performClick();
		TestSupport.await(() -> "删除(0)".equals(text(cart, R.id.getpice)));
		cart.findViewById(R.id.getpice).performClick();
		assertEquals("您还没选择宝贝哦~", ((TextView) popup().getContentView().findViewById(R.id.eorr_content)).getText().toString());
		popup().dismiss();

		// Select the dress, move it to the favourites, then delete it
		view(cart, R.id.shop_y_or_n, 0).performClick();
		TestSupport.await(() -> "删除(1)".equals(text(cart, R.id.getpice)));
		cart.findViewById(R.id.giveporduct).performClick();
		popup().getContentView().findViewById(R.id.eorr_sure).performClick();
		TestSupport.await(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().startsWith("成功添加到收藏夹"));
		boolean collected = false;
		for (Object o : server.state().list("collections")) {
			collected |= "201".equals(((JSONObject) o).getString("productId"));
		}
		assertTrue(collected);

		cart.findViewById(R.id.getpice).performClick();
		assertEquals("你确定删除选中的1件商品？", ((TextView) popup().getContentView().findViewById(R.id.eorr_content)).getText().toString());
		popup().getContentView().findViewById(R.id.eorr_sure).performClick();
		TestSupport.await(() -> "删除购物车成功".equals(ShadowToast.getTextOfLatestToast()) && !texts(cart).contains("Aurora silk dress"));
		assertEquals(1, cartLines().size());
		assertEquals(3, quantityOf("204"));
	}
}
