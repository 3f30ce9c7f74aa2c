package com.velbevo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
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
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.TestSupport;
import com.velbevo.app.entity.GetHomePageList;
import com.velbevo.server.AppStart;
import com.velbevo.server.ShopServer;

/** The product detail screen, reached from the home screen's floors, against the shop server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
	private ShopServer server;

	@Before
	public void setUp() {
		server = TestSupport.server();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** Logs the member in as the login screen does (the home screen logs out a login without a phone number). */
	private void login() {
		TestSupport.login(server, "10001");
		RuntimeEnvironment.getApplication().getSharedPreferences("UserPhoneNumber", 0).edit()
				.putString("PhoneNum", "13800000001").commit();
	}

	/** Home tab, floor "New arrivals", the image of model index; the intent it starts. */
	private static Intent fromHomeFloor(String image) throws Exception {
		MainActivity home = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		java.lang.reflect.Field field = MainActivity.class.getDeclaredField("all_list");
		field.setAccessible(true);
		final ListView list = (ListView) field.get(home);
		TestSupport.await(() -> list.getAdapter() != null);
		ListAdapter floors = list.getAdapter();
		for (int i = 0; i < floors.getCount(); i++) {
			if ("New arrivals".equals(((GetHomePageList.HomePageList) floors.getItem(i)).getFloorName())) {
				View row = floors.getView(i, null, list);
				row.findViewById(R.id.class.getField(image).getInt(null)).performClick();
				return shadowOf(home).getNextStartedActivity();
			}
		}
		throw new AssertionError("no floor New arrivals");
	}

	private static CommodTwoDetaActivity openProduct(String image) throws Exception {
		Intent intent = fromHomeFloor(image);
		assertEquals(CommodTwoDetaActivity.class.getName(), intent.getComponent().getClassName());
		final CommodTwoDetaActivity detail = AppStart.open(intent);
		TestSupport.await(() -> !detail.asynLoginPost3_flag && text(detail, R.id.counterName).length() > 0);
		return detail;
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
		ListAdapter values = ((android.widget.GridView) rowView.findViewById(R.id.grid_sku)).getAdapter();
		return values.getView(value, null, new FrameLayout(RuntimeEnvironment.getApplication()))
				.findViewById(R.id.grid_shopping_icon);
	}

	@Test
	public void productFromHomeFloorShowsDetailAndSkuChangesPriceAndStock() throws Exception {
		login();
		CommodTwoDetaActivity detail = openProduct("image_3_1");
		assertEquals("Aurora silk dress", text(detail, R.id.counterName));
		assertEquals("259.00", text(detail, R.id.xujiahui_price));
		assertEquals("199.00", text(detail, R.id.discount));
		assertEquals("品牌：Aurora", text(detail, R.id.tdetail_brand));
		assertEquals("Aurora", text(detail, R.id.counterNames));
		assertEquals("3", text(detail, R.id.drop_red));

		detail.findViewById(R.id.choise_type_ll).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		View sku = popup.getContentView();
		assertEquals("199.00", text(sku, R.id.at_money));
		skuValue(sku, 0, 1).performClick(); // Colour White
		shadowOf(android.os.Looper.getMainLooper()).idle();
		skuValue(sku, 1, 1).performClick(); // Size S
		TestSupport.await(() -> "189.00".equals(text(sku, R.id.at_money)));
		skuValue(sku, 1, 1); // the grid redraws after a choice and counts the chosen values
		for (int i = 0; i < 3; i++) {
			sku.findViewById(R.id.add_on).performClick();
		}
		assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
		assertEquals("3", text(sku, R.id.number));
	}
}
