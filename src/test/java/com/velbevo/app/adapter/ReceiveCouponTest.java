/*
 * Tests the coupon list adapter against a ShopServer that is started and logged in as member 10001
 * before each test and stopped after it. A row is inflated at position 0 and its receive button is
 * clicked. The test then waits for the asynchronous reply to change the coupon object, the toast
 * and the server's stored memberCoupons. The second test clears the saved login first and checks
 * that the refusal leaves the coupon untouched.
 */
package com.velbevo.app.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.ArrayList;
import java.util.List;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.velbevo.app.entity.GetMemberMoreCoupon;
import com.velbevo.server.ShopServer;

/** A coupon row inflated from the app's layout; its button takes the coupon on the shop server. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveCouponTest {
	private ShopServer server;

	@Before
	public void setUp() {
		server = TestSupport.server();
		TestSupport.login(server, "10001");
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * A coupon not yet taken (isGet "0"); the server records the take under these ids, and the
	 * test finds it again by couponId "501".
	 */
	private static GetMemberMoreCoupon.MemberCouponList coupon(String id, String createId) {
		GetMemberMoreCoupon.MemberCouponList c = new GetMemberMoreCoupon.MemberCouponList();
		c.setCouponId(id);
		c.setCouponCreateId(createId);
		c.setCouponName("50 off");
		c.setScopeName("All counters");
		c.setIsGet("0");
		return c;
	}

	/**
	 * Binds position 0 into a throwaway parent; passing the previous row as convert view re-reads
	 * the model into that row.
	 */
	private static View row(Receive_more_coupons_activity_Adapter adapter, View convert) {
		return adapter.getView(0, convert, new FrameLayout(RuntimeEnvironment.getApplication()));
	}

	@Test
	public void takingACouponMarksItTakenOnce() {
		List<GetMemberMoreCoupon.MemberCouponList> list = new ArrayList<>();
		list.add(coupon("501", "9501"));
		Receive_more_coupons_activity_Adapter adapter =
				new Receive_more_coupons_activity_Adapter(RuntimeEnvironment.getApplication(), list);
		View row = row(adapter, null);
		Button receive = row.findViewById(R.id.Receive);
		assertEquals("领取", receive.getText().toString());
		assertEquals("使用范围：All counters", ((TextView) row.findViewById(R.id.use_range_txt)).getText().toString());

		receive.performClick();
		// The click's request is asynchronous, so the test polls until the reply marks the model
		// taken before it checks the toast.
		TestSupport.await(() -> "1".equals(list.get(0).getIsGet()));
		assertEquals("领取成功，可在我的优惠券中查看.", ShadowToast.getTextOfLatestToast());
		assertNotNull(server.state().find("memberCoupons", "couponId", "501"));
		assertEquals("已领取", ((Button) row(adapter, row).findViewById(R.id.Receive)).getText().toString());

		// A second screen still showing the coupon as not taken: the server refuses it.
		List<GetMemberMoreCoupon.MemberCouponList> again = new ArrayList<>();
		again.add(coupon("501", "9501"));
		Receive_more_coupons_activity_Adapter second =
				new Receive_more_coupons_activity_Adapter(RuntimeEnvironment.getApplication(), again);
		// The same ids on a fresh list: the server finds that the member already holds coupon 501,
		// and its refusal leaves isGet at "0".
		row(second, null).findViewById(R.id.Receive).performClick();
		TestSupport.await(() -> "您已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", again.get(0).getIsGet());
	}

	@Test
	public void withoutALoginTheServerAsksToLogIn() {
		// Clearing this preference file drops the stored login, so the request goes out without a
		// member.
		RuntimeEnvironment.getApplication().getSharedPreferences("User_preservation", 0).edit().clear().commit();
		List<GetMemberMoreCoupon.MemberCouponList> list = new ArrayList<>();
		list.add(coupon("501", "9501"));
		Receive_more_coupons_activity_Adapter adapter =
				new Receive_more_coupons_activity_Adapter(RuntimeEnvironment.getApplication(), list);
		row(adapter, null).findViewById(R.id.Receive).performClick();
		TestSupport.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("0", list.get(0).getIsGet());
	}
}
