package com.velbevo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListView;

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

/** Reservations: the member's reservations (getMyReserveList). Nothing in the app starts the screen: it opens by intent. */
@RunWith(RobolectricTestRunner.class)
public class ReservationTest {
	private ShopServer server;

	@Before
	public void setUp() {
		server = TestSupport.server();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static My_reservation_Activity open() {
		return AppStart.open(new Intent(RuntimeEnvironment.getApplication(), My_reservation_Activity.class));
	}

	private static <T extends Fragment> T tab(My_reservation_Activity screen, Class<T> type) {
		for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	@Test
	public void myReservationsAreTheMembersFromTheServer() {
		TestSupport.login(server, "10001");
		My_reservation_Activity screen = open();
		ListView list = tab(screen, My_reservation_Fragment.class).getView().findViewById(R.id.mineList);
		TestSupport.await(() -> list.getAdapter() != null);
		int first = list.getHeaderViewsCount();
		// Three of the four seeded reservations are the member's, the latest date first.
		assertEquals(3, list.getAdapter().getCount() - first - list.getFooterViewsCount());
		shows(list, first, "Hearth", "预约成功", "2026-12-24 18:30", "4", "包间", "R51001");
		shows(list, first + 1, "Aurora", "已取消", "2026-12-08 19:00", "6", "包间", "R51002");
		shows(list, first + 2, "Hearth", "已到店消费", "2026-12-05 12:00", "2", "大厅", "R51003");
		// The booking tab has no request of its own: it shows its placeholder.
		assertTrue(AppStart.texts(tab(screen, Booking_reservation_Fragment.class).getView()).contains("敬请期待"));
	}

	@Test
	public void withoutLoginTheServerRefuses() {
		My_reservation_Activity screen = open();
		TestSupport.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		ListView list = tab(screen, My_reservation_Fragment.class).getView().findViewById(R.id.mineList);
		assertNull(list.getAdapter());
	}

	/** The row the list's adapter makes for the position shows the texts. */
	private static void shows(ListView list, int position, String... texts) {
		List<String> row = AppStart.texts(list.getAdapter().getView(position, null, list));
		assertTrue(row.toString(), row.containsAll(Arrays.asList(texts)));
	}
}
