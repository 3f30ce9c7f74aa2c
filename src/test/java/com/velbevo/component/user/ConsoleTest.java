/*
 * Drives the API console under Robolectric against the server from TestSupport. Each check opens
 * the list screen, clicks one row, follows the started intent into Detailed_interface and reads
 * its text views one and two. The first test walks numbers 1 to 43 and rejects replies that show
 * known failure phrases or a bare object's text. The second changes a scanUses record on the
 * server before opening number 26, so the screen must show the server's value. The server is set
 * up before each test and stopped after it.
 */
package com.velbevo.component.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.TestSupport;
import com.velbevo.server.AppStart;
import com.velbevo.server.ShopServer;

/** The API console: its list of numbers, each opening Detailed_interface on one endpoint. */
@RunWith(RobolectricTestRunner.class)
public class ConsoleTest {
	/** Numbers whose reply Detailed_interface does not show (no branch for them in onSuccess). */
	private static final List<Integer> SILENT = Arrays.asList(16, 43);
	private ShopServer server;

	@Before
	public void setUp() {
		server = TestSupport.server();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The console's list (nothing in the app starts it); row number-1 opens that number. */
	private static Detailed_interface open(int number) {
		// Each call starts a new list activity. Row position and id are both number - 1, so number
		// 1 clicks the first row, and the started intent must carry the number as its "name"
		// extra.
		interface_activity2 list = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), interface_activity2.class));
		ListView rows = list.findViewById(R.id.interface_list);
		rows.performItemClick(null, number - 1, number - 1);
		Intent intent = shadowOf(list).getNextStartedActivity();
		assertEquals(number, intent.getIntExtra("name", 0));
		return AppStart.open(intent);
	}

	@Test
	public void everyNumberPostsItsBodyAndShowsTheServersAnswer() {
		for (int number = 1; number <= 43; number++) {
			// The toast count taken before opening lets the wait below tell a toast from this
			// screen from toasts shown for earlier numbers.
			int toasts = ShadowToast.shownToastCount();
			Detailed_interface screen = open(number);
			TextView two = screen.findViewById(R.id.two);
			assertTrue(((TextView) screen.findViewById(R.id.one)).getText().toString().startsWith("body = {\"params\":{"));
			// Numbers 16 and 43 only get the body-line check, since their reply is never shown.
			if (SILENT.contains(number)) {
				continue;
			}
			// The wait ends on whichever comes first, a new toast or any text in view two, and the
			// shown string joins both.
			TestSupport.await(() -> ShadowToast.shownToastCount() > toasts || two.length() > 0);
			String shown = (ShadowToast.shownToastCount() > toasts ? ShadowToast.getTextOfLatestToast() : "") + two.getText();
			for (String failure : new String[] { "unknown endpoint", "服务器忙", "body is not" }) {
				assertFalse(number + ": " + shown, shown.contains(failure));
			}
			// The pattern catches a default toString such as ".Reply@1a2b3c": a dot, a class name,
			// an optional $inner part, then @ and at least five hex digits.
			assertFalse(number + " shows no reply class's text: " + shown, shown.matches("(?s).*\\.[A-Za-z]\\w*(\\$\\w+)?@[0-9a-f]{5,}\\b.*"));
		}
	}

	@Test
	public void theScanChargesShownAreTheServers() {
		JSONObject first = server.state().list("scanUses").getJSONObject(0);
		// The expected text below holds 2.50 only if the screen reads this record after the
		// change.
		first.put("money", "2.50");
		TextView two = open(26).findViewById(R.id.two);
		TestSupport.await(() -> two.length() > 0);
		// The expected reply runs result, errorCode and errorMsg together, then
		// money/prequency/scanUseId of the first record.
		assertEquals("result:1,errorCode:nullerrorMsg:nullScanUseList:2.50/" + first.getString("prequency") + "/"
				+ first.getString("scanUseId"), two.getText().toString());
	}
}
