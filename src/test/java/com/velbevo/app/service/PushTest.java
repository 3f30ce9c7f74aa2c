/*
 * Feeds notifications into PushNewService as the push library's receive intent and checks where
 * they land. They go to two message stores queried per member, and to the message centre's lists,
 * reached by launching the app, opening the home tab and pressing its message button. Setup marks
 * external storage mounted, starts the shop server and logs in as member 10001; the server is
 * stopped after each test. Layout is done by idling the main looper, and rows are removed by
 * replaying a swipe as raw touch events.
 */
package com.velbevo.app.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import cn.jpush.android.api.JPushInterface;

import com.velbevo.app.R;
import com.velbevo.app.TestSupport;
import com.velbevo.app.model.MessModel;
import com.velbevo.app.ui.AssitantActivity;
import com.velbevo.app.ui.MessageActivity;
import com.velbevo.app.ui.NewContentActivity;
import com.velbevo.server.AppStart;
import com.velbevo.server.ShopServer;

/** Pushed notifications: stored by PushNewService, listed in the message centre, swiped away. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private ShopServer server;

	@Before
	public void setUp() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		server = TestSupport.server();
		TestSupport.login(server, "10001");
		// the login screen keeps the phone number, else the home screen ends the session
		RuntimeEnvironment.getApplication().getSharedPreferences("UserPhoneNumber", 0).edit()
				.putString("PhoneNum", "13800000001").commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Runs queued main-thread work and timers up to 500 ms ahead, so pending layout and posted
	 * callbacks finish.
	 */
	private static void layout() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	/**
	 * Used as a poll condition: each check first lets the list lay out, then reports whether any
	 * row views exist.
	 */
	private static boolean rowsShown(ListView list) {
		layout();
		return list.getChildCount() > 0;
	}

	/** A notification as the push service hands it to the app's receiver. */
	private static void push(String alert, String extra) {
		Intent intent = new Intent(JPushInterface.ACTION_NOTIFICATION_RECEIVED)
				.putExtra(JPushInterface.EXTRA_ALERT, alert).putExtra(JPushInterface.EXTRA_EXTRA, extra)
				.putExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 1);
		// The receiver is called directly rather than through a broadcast, so the message is
		// already stored when push returns.
		new PushNewService().onReceive(RuntimeEnvironment.getApplication(), intent);
	}

	/** Opens the message centre's row with this title. */
	private static Activity openRow(NewContentActivity centre, String title) {
		ListView rows = centre.findViewById(R.id.listview_delete);
		ListAdapter adapter = rows.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			// Matches rows by MessModel title and clicks that position; the click starts a screen,
			// which TestSupport.next fetches and AppStart.open runs.
			if (title.equals(((MessModel) adapter.getItem(i)).getMessTitle())) {
				rows.performItemClick(null, i, i);
				return AppStart.open(TestSupport.next(centre));
			}
		}
		throw new AssertionError("no row " + title);
	}

	private static void touch(View view, int action, float x, float y) {
		MotionEvent event = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Swipes the list's first row open and taps its delete button. */
	private static void swipeDeleteFirst(ListView list) {
		layout();
		View row = list.getChildAt(0);
		// Touches happen at the vertical middle of the first row.
		float y = row.getTop() + row.getHeight() / 2f;
		// Down 10 px from the right edge, then moves through 60 px to 300 px: a 290 px leftward
		// drag that opens the row's menu.
		touch(list, MotionEvent.ACTION_DOWN, row.getWidth() - 10, y);
		touch(list, MotionEvent.ACTION_MOVE, row.getWidth() - 60, y);
		touch(list, MotionEvent.ACTION_MOVE, row.getWidth() - 300, y);
		touch(list, MotionEvent.ACTION_UP, row.getWidth() - 300, y);
		layout();
		// After the swipe, the row's second child is its menu, and that menu's second button is
		// the delete one in these lists.
		ViewGroup menu = (ViewGroup) ((ViewGroup) row).getChildAt(1);
		menu.getChildAt(1).performClick();
		layout();
	}

	@Test
	public void pushedMessagesAreListedAndSwipedAway() {
		// pushType 2 is stored in Messagedb and pushType 1 in AssiTantdb, one entry each.
		push("Your order X1 has shipped", "{\"pushType\":\"2\",\"proId\":\"201\",\"orderNo\":\"X1\",\"orderItemId\":\"7\"}");
		push("Parcel X1 is on its way", "{\"pushType\":\"1\",\"proId\":\"X1\"}");
		assertEquals(1, new Messagedb().querAll(0).size());
		assertEquals(1, new AssiTantdb().querAll(0).size());

		TabActivity main = AppStart.open(AppStart.launch());
		Activity home = AppStart.open(AppStart.tabIntents(main.getTabHost()).get(0));
		// Drains intents already queued on the home screen, so the next one fetched is the one its
		// message button starts.
		while (shadowOf(home).getNextStartedActivity() != null) {
			// the splash's start of the main screen is still queued
		}
		home.findViewById(R.id.msgBtn_1s).performClick();
		NewContentActivity centre = AppStart.open(TestSupport.next(home));

		MessageActivity messages = (MessageActivity) openRow(centre, "系统消息");
		ListView list = messages.findViewById(R.id.Message_List);
		TestSupport.await(() -> rowsShown(list));
		List<String> texts = AppStart.texts(list);
		assertTrue(texts.toString(), texts.contains("Your order X1 has shipped"));
		// Deleting the only row removes it both from the store and from the adapter.
		swipeDeleteFirst(list);
		assertEquals(0, new Messagedb().querAll(0).size());
		assertEquals(0, list.getAdapter().getCount());

		AssitantActivity assistant = (AssitantActivity) openRow(centre, "物流助手");
		ListView helper = assistant.findViewById(R.id.assitant_list);
		TestSupport.await(() -> rowsShown(helper));
		assertTrue(AppStart.texts(helper).contains("Parcel X1 is on its way"));
		swipeDeleteFirst(helper);
		assertEquals(0, new AssiTantdb().querAll(0).size());
		assertEquals(0, helper.getAdapter().getCount());
	}

	@Test
	public void eachMemberKeepsOnlyHisNewestMessages() {
		MessagInfo other = new MessagInfo(); // left on the phone by another member
		other.setMessag("Your order X9 has shipped");
		other.setUserid("10002");
		new Messagedb().insert(other);
		List<String> expected = new ArrayList<String>();
		expected.add("Your order X9 has shipped");
		// Eighteen pushes for the logged-in member, but the store keeps only the newest 16, so m1
		// and m2 are dropped; the other member's entry stays.
		for (int i = 1; i <= 18; i++) {
			push("m" + i, "{\"pushType\":\"2\",\"proId\":\"201\",\"orderNo\":\"X1\",\"orderItemId\":\"7\"}");
			if (i >= 3) {
				expected.add("m" + i);
			}
		}
		List<String> stored = new ArrayList<String>();
		for (MessagInfo info : new Messagedb().querAll(0)) {
			stored.add(info.getMessag());
		}
		// Order matters: stored rows come back oldest first, with the other member's earlier
		// insert at the head.
		assertEquals(expected, stored);
	}
}
