/*
 * Checks the points screen reached from the Me tab against a server whose member 10001 is set to
 * 230 points and given an extra record worth zero points.
 */
package com.velbevo.app.ui;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.TestSupport;
import com.velbevo.server.AppStart;
import com.velbevo.server.ShopServer;

/** My points, from the Me tab: the balance and the history the server holds. */
@RunWith(RobolectricTestRunner.class)
public class PointsTest {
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

	@Test
	public void pointsShowBalanceAndHistoryNewestFirstWithoutEmptyEntries() {
		server.state().find("members", "userId", "10001").put("points", 230);
		JSONObject empty = new JSONObject();
		empty.put("userId", "10001");
		empty.put("getPoints", "0");
		empty.put("getPointsChannels", "Review");
		empty.put("getPointsDate", "2026-02-11");
		// This zero-point record must be left out of the history shown.
		server.state().list("pointsRecords").add(empty);
		My_points_Activity points = MeSteps.follow(MeSteps.meTab(), R.id.goldView);
		TextView total = points.findViewById(R.id.the_total_points);
		TestSupport.await(() -> "230".equals(total.getText().toString()));
		List<String> texts = AppStart.texts(points.findViewById(R.id.mineList));
		// The slice starts at the first entry's channel to skip the list's header text. The
		// sign-in record comes before the order record, and no Review entry appears.
		assertEquals(Arrays.asList("Sign-in", "2026-02-12", "50", "Order", "VG202602100001", "2026-02-10", "150"),
				texts.subList(texts.indexOf("Sign-in"), texts.size()));
	}
}
