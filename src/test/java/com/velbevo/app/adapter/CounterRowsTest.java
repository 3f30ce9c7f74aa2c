package com.velbevo.app.adapter;

import static org.junit.Assert.assertEquals;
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
import com.velbevo.app.entity.GetMemberCart.MerchantList.CounterList;

/** The cart's counter rows (NoScrollListAdapter): each row shows its counter's product and edits its quantity. */
@RunWith(RobolectricTestRunner.class)
public class CounterRowsTest {

	private static CounterList counter(String product) {
		return JSON.parseObject("{\"parcelList\":[{\"productList\":[{\"productName\":\"" + product
				+ "\",\"productNumber\":\"1\",\"isShelf\":\"0\",\"productSetPropertyList\":[{\"setPropertyName\":\"颜色\","
				+ "\"setPropertyCode\":\"m\",\"productSetPropertyValueList\":[{\"setPropertyValue\":\"白色\"}]}]}]}]}", CounterList.class);
	}

	@Test
	public void aLaterCounterRowShowsItsProductAndAClearedQuantityKeepsTheCount() {
		Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
		List<CounterList> rows = new ArrayList<CounterList>(List.of(counter("Aurora silk dress"), counter("Bloom hand cream")));
		NoScrollListAdapter adapter = new NoScrollListAdapter(screen, rows, screen.getWindow().getDecorView());
		ListView parent = new ListView(screen);
		View second = adapter.getView(1, null, parent);
		assertEquals("Bloom hand cream", ((TextView) second.findViewById(R.id.title)).getText().toString());

		// The size and quantity popup confirmed with its quantity cleared, then plus on the row
		second.findViewById(R.id.popu).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((TextView) popup.getContentView().findViewById(R.id.number)).setText("");
		popup.getContentView().findViewById(R.id.pay_suerd).performClick();
		second = adapter.getView(1, second, parent);
		second.findViewById(R.id.add_on).performClick();
		assertEquals("2", rows.get(1).getParcelList().get(0).getProductList().get(0).getProductNumber());
		assertEquals("1", rows.get(0).getParcelList().get(0).getProductList().get(0).getProductNumber());
	}
}
