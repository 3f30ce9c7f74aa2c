package com.velbevo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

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
		assertEquals(Arrays.asList("请选择商品属性", "× 1", "杰尼贝比 棉裤1", "¥ 220.65"), AppStart.texts(row));

		row.findViewById(R.id.code).performClick();
		View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		popup.findViewById(R.id.add_on).performClick();
		popup.findViewById(R.id.add_on).performClick();
		popup.findViewById(R.id.Reduction).performClick();
		assertEquals("2", ((TextView) popup.findViewById(R.id.number)).getText().toString());
		popup.findViewById(R.id.pay_suerd).performClick();
		// 2 + 2 + 3 pieces at 220.65
		TestSupport.await(() -> "¥ 1544.55".equals(((TextView) discount.findViewById(R.id.all_money)).getText().toString()));
		assertEquals("× 2", ((TextView) MeSteps.row(discount.findViewById(R.id.discount_listview), "杰尼贝比 棉裤1")
				.findViewById(R.id.count)).getText().toString());
	}

	@Test
	public void anEmptyQuantityIsNotConfirmed() {
		DiscountActivity discount = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), DiscountActivity.class));
		String total = ((TextView) discount.findViewById(R.id.all_money)).getText().toString();
		MeSteps.row(discount.findViewById(R.id.discount_listview), "杰尼贝比 棉裤1").findViewById(R.id.code).performClick();
		PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((TextView) window.getContentView().findViewById(R.id.number)).setText("");
		window.getContentView().findViewById(R.id.pay_suerd).performClick();
		assertTrue(window.isShowing());
		assertEquals(total, ((TextView) discount.findViewById(R.id.all_money)).getText().toString());
	}

	@Test
	public void theNoDiscountScreenListsItsPackages() {
		NotDiscountActivity packages = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), NotDiscountActivity.class));
		assertEquals("优惠套餐", ((TextView) packages.findViewById(R.id.toptitle)).getText().toString());
		MeSteps.row(packages.findViewById(R.id.listview_discount), "优惠套餐0").findViewById(R.id.packagename);
	}

	@Test
	public void theNoDiscountPackageTotalIsPriceTimesCount() {
		NotDiscountActivity packages = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), NotDiscountActivity.class));
		View first = MeSteps.row(packages.findViewById(R.id.listview_discount), "优惠套餐0");
		MeSteps.row((ViewGroup) first.findViewById(R.id.discount_listview), "秋千裤. 纪梵希0").findViewById(R.id.code).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pay_suerd).performClick();
		// one each at 200, 201 and 202, in the first package's row; the last package keeps its own
		assertEquals("¥ 603", ((TextView) first.findViewById(R.id.all_money)).getText().toString());
		assertEquals("¥902", ((TextView) MeSteps.row(packages.findViewById(R.id.listview_discount), "优惠套餐2").findViewById(R.id.all_money)).getText().toString());
	}
}
