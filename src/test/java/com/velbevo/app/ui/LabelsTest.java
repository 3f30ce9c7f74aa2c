/*
 * Checks the Me tab's layout. Every visible view with a click listener must show text or an image
 * and be at least 48dp high. Entries further down must scroll into the window and open their
 * screens when clicked. The first test measures the whole window at 1080px wide with no height
 * limit, so every child gets a full size, and then walks the view tree with check. The second test
 * scrolls the nearest ScrollView ancestor to each entry's summed top offset, checks that the entry
 * lies inside the window, and clicks it.
 */
package com.velbevo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.velbevo.app.R;
import com.velbevo.app.TestSupport;
import com.velbevo.server.AppStart;
import com.velbevo.server.ShopServer;

/** What a user sees on the Me tab: every control it takes clicks on shows a word or image and has room to tap,
 * and the screen scrolls to the entries below the phone's height. */
@RunWith(RobolectricTestRunner.class)
public class LabelsTest {
	private ShopServer server;

	@Before
	public void setUp() {
		server = TestSupport.server();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void meTabControlsShowAWordAndRoomToTap() {
		MimeActivity me = MeSteps.meTab();
		// Lets the tab's loading finish before the views are measured.
		AppStart.settle(1000);
		View root = me.getWindow().getDecorView();
		// Exact width with an unspecified height, so the content takes all the height it needs and
		// no view is squeezed.
		root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		root.layout(0, 0, 1080, root.getMeasuredHeight());
		// 48dp in pixels, e.g. 48 at density 1.0 or 144 at density 3.0.
		int controls = check(root, 48 * me.getResources().getDisplayMetrics().density);
		// At least 10 controls must be found, so an empty or unloaded tree cannot pass.
		assertTrue("controls checked: " + controls, controls >= 10);
	}

	@Test
	public void meTabScrollsToItsEntriesAndEachOpensItsScreen() {
		TestSupport.login(server, "10001");
		MimeActivity me = MeSteps.meTab();
		AppStart.settle(1000);
		// The window height is the lower bound every entry must fit above after scrolling.
		int height = me.getWindow().getDecorView().getHeight();
		Map<Integer, Class<?>> entries = Map.of(R.id.orderView, MyOrderActivity.class, R.id.signInBtn, RegisterActivity.class,
				R.id.ticketView, MyVirtualTicketActivity.class, R.id.walletView, AppMyWalletActivity.class);
		for (Map.Entry<Integer, Class<?>> entry : entries.entrySet()) {
			View view = me.findViewById(entry.getKey());
			int top = 0;
			View scrolled = view;
			// The tops are summed up to the direct child of the ScrollView, which gives the
			// entry's offset within the scrolled content.
			for (; !(scrolled.getParent() instanceof ScrollView); scrolled = (View) scrolled.getParent()) {
				top += scrolled.getTop();
			}
			((ScrollView) scrolled.getParent()).scrollTo(0, top);
			int[] at = new int[2];
			view.getLocationInWindow(at);
			// The entry must have a size and lie wholly within the window height.
			assertTrue(view + " is on the screen at " + at[1], view.getHeight() > 0 && at[1] >= 0 && at[1] + view.getHeight() <= height);
			view.performClick();
			// The click must have started exactly the screen mapped to this entry.
			assertEquals(entry.getValue().getName(), TestSupport.next(me).getComponent().getClassName());
		}
	}

	/** Checks each visible clickable view under view; returns how many there were. */
	private static int check(View view, float minHeight) {
		// A view that is not visible is skipped together with its children.
		if (view.getVisibility() != View.VISIBLE) {
			return 0;
		}
		int n = 0;
		if (view.hasOnClickListeners()) {
			// The view's resource name is used only to make a failure message readable.
			String name = view.getResources().getResourceEntryName(view.getId());
			assertTrue(name + " shows no word or image", shows(view));
			assertTrue(name + " is " + view.getHeight() + "px high", view.getHeight() >= minHeight);
			n++;
		}
		// Children are checked as well, so nested clickable views each count on their own.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				n += check(((ViewGroup) view).getChildAt(i), minHeight);
			}
		}
		return n;
	}

	private static boolean shows(View view) {
		// A Button is a TextView, so its label is checked here.
		if (view instanceof TextView) {
			return ((TextView) view).getText().length() > 0;
		}
		if (view instanceof ImageView) {
			return ((ImageView) view).getDrawable() != null;
		}
		// A group counts as showing when any view inside it has text; other kinds of view never
		// count.
		return view instanceof ViewGroup && !AppStart.texts(view).isEmpty();
	}
}
