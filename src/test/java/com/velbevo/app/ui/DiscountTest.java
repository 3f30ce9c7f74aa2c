/*
 * Opens the package discount screens directly by Intent against the test server, with no login. It
 * checks the quantity popup, the per-package totals and the label that a chosen attribute writes
 * on a row. Each test taps a row's code view to open the popup, reads the popup from the latest
 * PopupWindow shadow, and confirms it with its pay_suerd button. DiscountAdapter.ed_num is a
 * static, so it is reset in setUp before each test.
 */
package com.velbevo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.velbevo.app.R;
import com.velbevo.app.TestSupport;
import com.velbevo.app.adapter.DiscountAdapter;
import com.velbevo.server.AppStart;
import com.velbevo.server.ShopServer;

/** The package discount screen the scanner opens: quantities and the total of the package. */
@RunWith(RobolectricTestRunner.class)
public class DiscountTest {
	private ShopServer server;

	@Before
	public void setUp() {
		server = TestSupport.server();
		// Reset to 1 so a value left by an earlier test does not carry into this one.
		DiscountAdapter.ed_num = 1;
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void aRowsQuantityIsChosenAndThePackageTotalFollows() {
		DiscountActivity discount = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), DiscountActivity.class));
		View row = MeSteps.row(discount.findViewById(R.id.discount_listview), "杰尼贝比 棉裤1");
		// A row's texts in order are the attribute prompt, the count, the name and the unit price.
		assertEquals(Arrays.asList("请选择商品属性", "× 1", "杰尼贝比 棉裤1", "¥ 220.65"), AppStart.texts(row));

		row.findViewById(R.id.code).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		// Starting from 1, two adds and one reduce leave 1 + 1 + 1 − 1 = 2.
		popup.findViewById(R.id.add_on).performClick();
		popup.findViewById(R.id.add_on).performClick();
		popup.findViewById(R.id.Reduction).performClick();
		assertEquals("2", ((TextView) popup.findViewById(R.id.number)).getText().toString());
		// Confirming writes 2 to this row, and the package total is recomputed as 7 pieces ×
		// 220.65 = 1544.55.
		popup.findViewById(R.id.pay_suerd).performClick();
		// 2 + 2 + 3 pieces at 220.65
		TestSupport.await(() -> "¥ 1544.55".equals(((TextView) discount.findViewById(R.id.all_money)).getText().toString()));
		assertEquals("× 2", ((TextView) MeSteps.row(discount.findViewById(R.id.discount_listview), "杰尼贝比 棉裤1")
				.findViewById(R.id.count)).getText().toString());
	}

	@Test
	public void anEmptyQuantityIsNotConfirmed() {
		DiscountActivity discount = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), DiscountActivity.class));
		// The total is kept from before, so it can be compared after the refused confirm.
		String total = ((TextView) discount.findViewById(R.id.all_money)).getText().toString();
		MeSteps.row(discount.findViewById(R.id.discount_listview), "杰尼贝比 棉裤1").findViewById(R.id.code).performClick();
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((TextView) window.getContentView().findViewById(R.id.number)).setText("");
		// The confirm is pressed with an empty number.
		window.getContentView().findViewById(R.id.pay_suerd).performClick();
		// The popup stays open and the total is unchanged, so the empty value was not applied.
		assertTrue(window.isShowing());
		assertEquals(total, ((TextView) discount.findViewById(R.id.all_money)).getText().toString());
	}

	@Test
	public void theNoDiscountScreenListsItsPackages() {
		NotDiscountActivity packages = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), NotDiscountActivity.class));
		assertEquals("优惠套餐", ((TextView) packages.findViewById(R.id.toptitle)).getText().toString());
		// row throws an AssertionError if no row shows the first package, so finding it is the
		// check.
		MeSteps.row(packages.findViewById(R.id.listview_discount), "优惠套餐0").findViewById(R.id.packagename);
	}

	/** The label of a package's first goods. */
	private static String label(ListView goods) {
		// The row view is built straight from the adapter with no convertView, so it reflects the
		// adapter's current data and not a view on screen.
		return ((TextView) goods.getAdapter().getView(0, null, goods).findViewById(R.id.code)).getText().toString();
	}

	@Test
	public void theNoDiscountPackageTotalIsPriceTimesCount() {
		NotDiscountActivity packages = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), NotDiscountActivity.class));
		ListView outer = packages.findViewById(R.id.listview_discount);
		// The second package's goods list is taken before any choice is made, to show later that
		// the choice did not reach it.
		ListView other = outer.getAdapter().getView(1, null, outer).findViewById(R.id.discount_listview);
		View first = MeSteps.row(outer, "优惠套餐0");
		ListView goods = first.findViewById(R.id.discount_listview);
		MeSteps.row(goods, "秋千裤. 纪梵希0").findViewById(R.id.code).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		((GridView) popup.findViewById(R.id.type_one_gr)).performItemClick(null, 2, 0);
		// The chosen grid item, at position 2, is confirmed for the first package's goods.
		popup.findViewById(R.id.pay_suerd).performClick();
		// one each at 200, 201 and 202, in the first package's row; the last package keeps its own
		assertEquals("¥ 603", ((TextView) first.findViewById(R.id.all_money)).getText().toString());
		// the choice labels the first package's goods, not the second's
		assertEquals("已选择  ‘白色'  'm'", label(goods));
		// The second package's goods keep the attribute prompt.
		assertEquals("请选择商品属性", label(other));
		// The third package's total is unchanged.
		assertEquals("¥902", ((TextView) MeSteps.row(outer, "优惠套餐2").findViewById(R.id.all_money)).getText().toString());
	}
}
