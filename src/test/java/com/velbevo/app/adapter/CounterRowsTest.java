/*
 * Drives the cart's two list adapters under Robolectric with counters that fastjson parses from a
 * JSON template. It then checks that row views and their clicks read and write the same counter
 * objects the caller's lists hold. The first test renders a later row of NoScrollListAdapter and
 * edits it through its popup and its plus button. The second clicks a group's select box in
 * TwoCardAdapter. Both tests build a plain Activity and pass its decor view to the adapter.
 */
package com.velbevo.app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.alibaba.fastjson.JSON;
import com.velbevo.app.R;
import com.velbevo.app.entity.GetMemberCart;
import com.velbevo.app.entity.GetMemberCart.MerchantList.CounterList;

/** The cart's counter rows (NoScrollListAdapter): each row shows its counter's product and edits its quantity. */
@RunWith(RobolectricTestRunner.class)
public class CounterRowsTest {

	/**
	 * Builds one counter with one parcel holding one product whose quantity is "1", with one set
	 * property and one value; only the product name varies, so rows differ just by title.
	 */
	private static String counterJson(String product) {
		return "{\"parcelList\":[{\"flag\":\"0\",\"productList\":[{\"productName\":\"" + product
				+ "\",\"productNumber\":\"1\",\"isShelf\":\"0\",\"productSetPropertyList\":[{\"setPropertyName\":\"颜色\","
				+ "\"setPropertyCode\":\"m\",\"productSetPropertyValueList\":[{\"setPropertyValue\":\"白色\"}]}]}]}]}";
	}

	/**
	 * Parsing a fresh string on each call gives every row its own product objects, so editing one
	 * row cannot change another's.
	 */
	private static CounterList counter(String product) {
		return JSON.parseObject(counterJson(product), CounterList.class);
	}

	@Test
	public void aLaterCounterRowShowsItsProductAndAClearedQuantityKeepsTheCount() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		// Wrapped in an ArrayList because List.of is immutable; the adapter and the assertions
		// share these objects, so row edits show up here.
		List<CounterList> rows = new ArrayList<CounterList>(List.of(counter("Aurora silk dress"), counter("Bloom hand cream")));
		NoScrollListAdapter adapter = new NoScrollListAdapter(screen, rows, screen.getWindow().getDecorView());
		ListView parent = new ListView(screen);
		// Position 1 with no convert view inflates a fresh row; the title check proves the row
		// binds its own position rather than the first.
		View second = adapter.getView(1, null, parent);
		assertEquals("Bloom hand cream", ((TextView) second.findViewById(R.id.title)).getText().toString());

		// The size and quantity popup confirmed with its quantity cleared, then plus on the row
		second.findViewById(R.id.popu).performClick();
		// The row gives no handle on the popup, so it is fetched as the latest popup the
		// application shadow recorded.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((TextView) popup.getContentView().findViewById(R.id.number)).setText("");
		popup.getContentView().findViewById(R.id.pay_suerd).performClick();
		// Rebinding with the old row as convert view refreshes it after the popup's confirm. A
		// cleared quantity leaves the count at 1, so plus then gives 2, while row 0 keeps its 1.
		second = adapter.getView(1, second, parent);
		second.findViewById(R.id.add_on).performClick();
		assertEquals("2", rows.get(1).getParcelList().get(0).getProductList().get(0).getProductNumber());
		assertEquals("1", rows.get(0).getParcelList().get(0).getProductList().get(0).getProductNumber());

		// The popup of a row with five starts from five, and confirming keeps them
		rows.get(0).getParcelList().get(0).getProductList().get(0).setProductNumber("5");
		// A fresh row for position 0 after setting its count to 5; the popup's number field must
		// be seeded from the model.
		adapter.getView(0, null, parent).findViewById(R.id.popu).performClick();
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("5", ((TextView) popup.getContentView().findViewById(R.id.number)).getText().toString());
		popup.getContentView().findViewById(R.id.pay_suerd).performClick();
		// Confirming without a change writes the field back, so the model still reads 5.
		assertEquals("5", rows.get(0).getParcelList().get(0).getProductList().get(0).getProductNumber());
	}

	/** A cart group's select box (TwoCardAdapter, which lists a group's counters with this adapter) selects that group's counters. */
	@Test
	public void aLaterCartGroupsSelectBoxSelectsItsCounters() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		ArrayList<GetMemberCart> groups = new ArrayList<GetMemberCart>();
		for (String product : List.of("Aurora silk dress", "Bloom hand cream")) {
			// Each group wraps one merchant with one counter built from the same template.
			groups.add(JSON.parseObject("{\"merchantList\":[{\"counterList\":[" + counterJson(product) + "]}]}", GetMemberCart.class));
		}
		TwoCardAdapter adapter = new TwoCardAdapter(screen, groups, screen.getWindow().getDecorView());
		// Clicking group 1's box must reach only that group's counters, while group 0's counter
		// stays unselected.
		adapter.getView(1, null, new ListView(screen)).findViewById(R.id.no_or_yes).performClick();
		assertTrue(groups.get(1).getMerchantList().get(0).getCounterList().get(0).isItemselected());
		assertFalse(groups.get(0).getMerchantList().get(0).getCounterList().get(0).isItemselected());
	}
}
