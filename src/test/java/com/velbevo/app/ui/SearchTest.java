package com.velbevo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.AppConst;
import com.velbevo.app.R;
import com.velbevo.app.TestSupport;
import com.velbevo.server.AppStart;
import com.velbevo.server.Endpoint;
import com.velbevo.server.ShopServer;

/**
 * The search screen: suggestions asked for each word typed, goods or brands, and the search history.
 * No screen starts SearchAcivity, so it is opened by intent; it reads no field of the reply.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {
	private ShopServer server;
	/** The params of each associationSearch call with the stand-in's reply merged in. */
	private final List<JSONObject> calls = new CopyOnWriteArrayList<JSONObject>();

	@Before
	public void setUp() {
		server = TestSupport.server();
		Map<String, Endpoint> endpoints = ReflectionHelpers.getField(server, "endpoints");
		Endpoint search = endpoints.get("associationSearch");
		server.add("associationSearch", (params, state) -> {
			JSONObject reply = search.handle(params, state);
			JSONObject call = (JSONObject) params.clone();
			call.putAll(reply);
			calls.add(call);
			return reply;
		});
		AppConst.mLocalData.clear();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The call number index once it has been answered: keywords, searchType, then the names found. */
	private String call(int index) {
		TestSupport.await(() -> calls.size() > index);
		JSONObject call = calls.get(index);
		StringBuilder s = new StringBuilder(call.getString("keywords") + " " + call.getString("searchType"));
		for (String list : new String[] { "productList", "brandList" }) {
			for (int i = 0; call.containsKey(list) && i < call.getJSONArray(list).size(); i++) {
				JSONObject row = call.getJSONArray(list).getJSONObject(i);
				s.append(" | ").append(row.containsKey("productName") ? row.getString("productName") : row.getString("brandName"));
			}
		}
		return s.toString();
	}

	@Test
	public void eachWordAsksForSuggestionsAndEnterKeepsItInTheHistory() {
		SearchAcivity screen = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), SearchAcivity.class));
		EditText field = screen.findViewById(R.id.search_et);
		ViewGroup tags = screen.findViewById(R.id.search_flowLayout);
		assertEquals(View.VISIBLE, screen.findViewById(R.id.search_nodata).getVisibility());
		assertEquals(View.GONE, tags.getVisibility());

		field.setText("dress ");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.search_now_ll).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.search_old_ll).getVisibility());
		assertEquals("dress 01 | Aurora silk dress | Aurora linen dress", call(0));

		// brands instead of goods, from the category popup; the done button asks again
		screen.findViewById(R.id.search_category).performClick();
		PopupWindow popup = ReflectionHelpers.getField(screen, "popCategoryView");
		shadowOf((ListView) popup.getContentView().findViewById(R.id.search_lv)).performItemClick(1);
		assertEquals("品牌", ((TextView) screen.findViewById(R.id.search_category)).getText().toString());
		field.setText("AURORA");
		screen.findViewById(R.id.search_done).performClick();
		assertEquals("AURORA 02 | Aurora", call(1));
		assertEquals("AURORA 02 | Aurora", call(2));

		field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		// blanks count as empty: the history shows and done asks for nothing (the next call is "zz")
		field.setText("  ");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.search_old_ll).getVisibility());
		assertEquals(List.of("AURORA"), AppStart.texts(tags));
		assertEquals(View.GONE, screen.findViewById(R.id.search_nodata).getVisibility());
		screen.findViewById(R.id.search_done).performClick();
		field.setText("zz");
		assertEquals("zz 02", call(3));

		// a history tag searches for its words again
		screen.findViewById(R.id.search_null).performClick();
		tags.getChildAt(0).performClick();
		assertEquals("AURORA", field.getText().toString());
		assertEquals("AURORA 02 | Aurora", call(4));

		// clearing the history, confirmed in the dialog
		screen.findViewById(R.id.search_clear).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.issue_sign_sure).performClick();
		field.setText("");
		assertEquals(View.VISIBLE, screen.findViewById(R.id.search_nodata).getVisibility());
		assertEquals(0, tags.getChildCount());
		assertEquals(5, calls.size());
	}
}
