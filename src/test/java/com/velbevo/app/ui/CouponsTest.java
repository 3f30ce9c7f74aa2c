/*
 * Drives My coupons, reached through the Me tab's wallet, for member 10001 holding a used and an
 * expired coupon. It checks that each state tab lists the right coupon and that the screen for
 * taking more coupons marks held ones and takes the rest. It also checks that a taken coupon then
 * appears as unused, and that a session dropped on the server is reported. showsOnTab turns the
 * pager and then finds the page by its couponType argument, so the check does not depend on the
 * order of the fragments.
 */
package com.velbevo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import java.util.List;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.TestSupport;
import com.velbevo.app.helpers.Other;
import com.velbevo.server.AppStart;
import com.velbevo.server.ShopServer;

/** My coupons, from the Me tab's wallet: by state, and taking the coupons still open. */
@RunWith(RobolectricTestRunner.class)
public class CouponsTest {
	/**
	 * Started fresh in each setUp; its memberCoupons list gets the two extra coupons seeded there.
	 */
	private ShopServer server;

	@Before
	public void setUp() {
		server = TestSupport.server();
		TestSupport.login(server, "10001");
		// A static shared by every test in the process, set to the same value before each test.
		Other.TICKET_POSITION = 1;
		// the member has used one coupon and let another expire
		server.state().list("memberCoupons").add(JSONObject.parseObject(
				"{\"userId\": \"10001\", \"couponId\": \"522\", \"couponNum\": \"VG52210001\", \"used\": true}"));
		server.state().list("memberCoupons").add(JSONObject.parseObject(
				"{\"userId\": \"10001\", \"couponId\": \"523\", \"couponNum\": \"VG52310001\"}"));
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Each call starts again from a new main screen, so a later call sees the coupon list as the
	 * server now holds it.
	 */
	private static MemberCoupon_Acitvity coupons() {
		return MeSteps.follow(MeSteps.follow(MeSteps.meTab(), R.id.walletView), R.id.discount_coupons);
	}

	/** Turns to the tab of a coupon state ("1" unused, "2" used, "3" expired), waits until it shows text. */
	private static void showsOnTab(MemberCoupon_Acitvity coupons, String couponType, String text) {
		((ViewPager) coupons.findViewById(R.id.pager_my)).setCurrentItem(Integer.parseInt(couponType) - 1);
		// getView is null until a page has been created, and a page's texts can arrive after its
		// view, so the whole search retries until the matching page shows the text.
		TestSupport.await(() -> {
			for (Fragment tab : coupons.getSupportFragmentManager().getFragments()) {
				if (couponType.equals(tab.getArguments().getString("couponType")) && tab.getView() != null
						&& AppStart.texts(tab.getView()).contains(text)) {
					return true;
				}
			}
			return false;
		});
	}

	@Test
	public void couponsByStateAndTakingAllOpenOnes() {
		MemberCoupon_Acitvity coupons = coupons();
		// Both seeded coupons are used or expired, so the unused tab shows its empty message.
		showsOnTab(coupons, "1", "亲，您暂时没有未使用的优惠券~");
		showsOnTab(coupons, "2", "10 off orders over 80");
		showsOnTab(coupons, "3", "30 off Hearth over 200");

		Receive_more_coupons_Activity more = MeSteps.follow(coupons, R.id.moreBtn);
		// The static list is filled once the open coupons have loaded; the rows are read only
		// after that.
		TestSupport.await(() -> Receive_more_coupons_Activity.memberCouponList != null);
		ListView list = Receive_more_coupons_Activity.mineList;
		List<String> taken = AppStart.texts(MeSteps.row(list, "10 off orders over 80"));
		// Index 0 of a row's texts is its take button label, which marks the coupon the member
		// already holds as taken.
		assertEquals("已领取", taken.get(0));
		assertEquals("领取", AppStart.texts(MeSteps.row(list, "20 off Bloom over 100")).get(0));

		// This button takes every open coupon in one request.
		more.findViewById(R.id.moreBtn).performClick();
		TestSupport.await(() -> "领取成功,可在我的优惠券中查看".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject bloom = server.state().find("memberCoupons", "couponId", "521");
		// Coupons 521 and 501 are now held by the member.
		assertNotNull(server.state().find("memberCoupons", "couponId", "501"));
		assertEquals("10001", bloom.getString("userId"));
		// The list reloads and shows the number of the newly held coupon.
		TestSupport.await(() -> AppStart.texts(list).contains("优惠号码：VG52110001"));
		// nothing is left to take: the screen says so without asking the server
		more.findViewById(R.id.moreBtn).performClick();
		// The screen decides from its own list that nothing is open, so the toast is read at once
		// without an await.
		assertEquals("亲，没有可以领取的优惠券了~", ShadowToast.getTextOfLatestToast());

		// A freshly opened coupon screen lists the taken Bloom coupon on the unused tab.
		showsOnTab(coupons(), "1", "20 off Bloom over 100");
	}

	@Test
	public void aSessionEndedElsewhereIsToldOnTheCouponList() {
		// login returns the session token, and dropping it on the server ends the session while
		// the app still holds it.
		server.state().dropToken(TestSupport.login(server, "10001"));
		coupons();
		// The coupon request comes back as logged out, and the app shows this as a login prompt.
		TestSupport.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
	}
}
