/*
 * Tests the delivery address screens against a ShopServer that is started and logged in as member
 * 10001 before each test. Its consignees list starts with three entries: 71, 701 and 702. Rows are
 * found through the address screen's static list field and MeSteps, and screens are followed by
 * clicking and then opening the started activity. Checks read the server's consignees entries. The
 * add and edit screens report errors through a toast with a custom view, read by its text view.
 */
package com.velbevo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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
import org.robolectric.shadows.ShadowToast;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.TestSupport;
import com.velbevo.server.AppStart;
import com.velbevo.server.ShopServer;

import kankan.wheel.widget.WheelView;

/** The delivery addresses: list, add with the region wheels, edit, set default and delete. */
@RunWith(RobolectricTestRunner.class)
public class AddressesTest {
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

	/** The address list, opened as the delivery choice screen's add button opens it. */
	private static Address_management_Activity addresses() {
		// Polls until the static list has an adapter and laid-out rows, because the addresses
		// arrive from the server.
		Address_management_Activity screen = AppStart.open(
				new Intent().setClass(RuntimeEnvironment.getApplication(), Address_management_Activity.class));
		TestSupport.await(() -> Address_management_Activity.add_list_addres.getAdapter() != null
				&& Address_management_Activity.add_list_addres.getChildCount() > 0);
		return screen;
	}

	private static View row(String name) {
		return MeSteps.row(Address_management_Activity.add_list_addres, name);
	}

	/** Taps a row: the list opens the address's edit screen. */
	private static Addres_add_Activity edit(Address_management_Activity screen, String name) {
		ListView list = Address_management_Activity.add_list_addres;
		View row = row(name);
		// Clicks the row at its own list position.
		list.performItemClick(row, list.getPositionForView(row), 0);
		return MeSteps.next(screen);
	}

	/** The text of the screen's own toast (a custom view). */
	private static String toast() {
		// The screen's toasts use a custom layout, so the text is read from their textView1.
		return ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.textView1)).getText().toString();
	}

	private static void type(Addres_add_Activity screen, int id, String text) {
		EditText field = screen.findViewById(id);
		field.requestFocus();
		shadowOf(screen).setCurrentFocus(field); // Robolectric's activity keeps the focus it is told
		field.setText(text);
	}

	/**
	 * Returns null once the consignee is gone from the server's state.
	 */
	private static JSONObject consignee(ShopServer server, String id) {
		return server.state().find("consignees", "consigneeId", id);
	}

	@Test
	public void anAddressIsAddedWithTheRegionWheelsAndBecomesTheDefault() {
		Address_management_Activity screen = addresses();
		// Before any change, the first row is the member's own address at 88 Garden Road.
		assertEquals(Arrays.asList("Test Shopper", "13800000001", "88 Garden Road, flat 1201"),
				AppStart.texts(Address_management_Activity.add_list_addres.getChildAt(0)));

		Addres_add_Activity add = MeSteps.follow(screen, R.id.addres_add_one);
		type(add, R.id.User_text_name, "Zhao Lei");
		type(add, R.id.User_phone_text, "13700000003");
		// the region tree arrives from the server; until then the field answers with a toast
		TestSupport.await(() -> {
			add.findViewById(R.id.linear_addres).performClick();
			// Retries the click until the region popup appears, which happens once the tree has
			// loaded.
			return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() instanceof SelectPicPopupWindow_Test;
		});
		PopupWindow regions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		WheelView provinces = regions.getContentView().findViewById(R.id.pickerView_language);
		// Shanghai is moved first; a province without cities is left out
		assertEquals(Arrays.asList("上海市", "江苏省"), AppStart.texts(provinces));
		// Choosing item 1 on both wheels and confirming writes the province, city and district
		// names into the address field.
		provinces.setCurrentItem(1);
		((WheelView) regions.getContentView().findViewById(R.id.pickerView_type)).setCurrentItem(1);
		regions.getContentView().findViewById(R.id.imageView1).performClick();
		assertEquals("江苏省苏州市虎丘区", Addres_add_Activity.addres_text.getText().toString());

		type(add, R.id.detailed_address_text, "Renmin Road 66");
		((CheckBox) add.findViewById(R.id.default_delivery_address)).setChecked(true);
		add.findViewById(R.id.save).performClick();
		TestSupport.await(add::isFinishing);
		JSONObject added = server.state().find("consignees", "consigneeName", "Zhao Lei");
		// The saved entry gets the chosen region's area id, the region text prefixed to the
		// street, and the default flag, which the server clears on consignee 71.
		assertEquals("320505", added.getString("areaId"));
		assertEquals("江苏省苏州市虎丘区Renmin Road 66", added.getString("consigneeAddress"));
		assertEquals("1", added.getString("isDefault"));
		assertEquals("0", consignee(server, "71").getString("isDefault"));

		// Reloaded, the list puts the new default first.
		addresses();
		assertEquals("Zhao Lei", AppStart.texts(Address_management_Activity.add_list_addres.getChildAt(0)).get(0));
	}

	@Test
	public void anAddressIsEditedOnlyWithANameAndAMobileNumber() {
		Addres_add_Activity edit = edit(addresses(), "Li Ming");
		// The edit screen opens read-only; its top button switches it to editing and afterwards
		// saves.
		assertEquals("修改", ((TextView) edit.findViewById(R.id.moreBtn)).getText().toString());
		assertFalse(edit.findViewById(R.id.User_text_name).isEnabled());
		assertEquals("Tianping Road 100", Addres_add_Activity.detailed_address_text.getText().toString());
		edit.findViewById(R.id.moreBtn).performClick();
		assertEquals("保存", ((TextView) edit.findViewById(R.id.moreBtn)).getText().toString());

		// An empty name and a mobile number starting 12 are refused on the screen, leaving the
		// server's phone unchanged.
		type(edit, R.id.User_text_name, "");
		edit.findViewById(R.id.moreBtn).performClick();
		assertEquals("收货人姓名不能为空~", toast());
		type(edit, R.id.User_text_name, "Li Ming");
		type(edit, R.id.User_phone_text, "12800000001");
		edit.findViewById(R.id.moreBtn).performClick();
		assertEquals("手机格式不正确，请重新书写~", toast());
		assertEquals("13800000001", consignee(server, "701").getString("phone"));

		type(edit, R.id.User_phone_text, "15800000009");
		type(edit, R.id.detailed_address_text, "Tianping Road 200");
		edit.findViewById(R.id.moreBtn).performClick();
		TestSupport.await(edit::isFinishing);
		assertEquals("15800000009", consignee(server, "701").getString("phone"));
		// The region prefix stays as stored while the street part is replaced.
		assertEquals("上海市上海市徐汇区Tianping Road 200", consignee(server, "701").getString("consigneeAddress"));
	}

	@Test
	public void theDefaultIsSetFromTheListAndAddressesAreDeleted() {
		addresses();
		// The row's image view makes that address the default. The server moves the flag from 71
		// to 701, and the list then shows Li Ming first.
		row("Li Ming").findViewById(R.id.imageView1).performClick();
		TestSupport.await(() -> "1".equals(consignee(server, "701").getString("isDefault")));
		assertEquals("0", consignee(server, "71").getString("isDefault"));
		TestSupport.await(() -> "Li Ming".equals(AppStart.texts(Address_management_Activity.add_list_addres.getChildAt(0)).get(0)));

		// the edit screen's delete button, confirmed
		Addres_add_Activity edit = edit(addresses(), "Wang Fang");
		// On an existing address, the save view opens a delete confirmation popup.
		edit.findViewById(R.id.save).performClick();
		PopupWindow confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(confirm.isShowing());
		confirm.getContentView().findViewById(R.id.issue_sign_sure).performClick();
		TestSupport.await(edit::isFinishing);
		assertNull(consignee(server, "702"));

		// the list's swipe menu: its first button deletes; the one address left becomes the default
		addresses();
		((ViewGroup) ((ViewGroup) row("Li Ming")).getChildAt(1)).getChildAt(0).performClick();
		// Waits both for the deletion of 701 and for 71 regaining the default flag.
		TestSupport.await(() -> consignee(server, "701") == null && "1".equals(consignee(server, "71").getString("isDefault")));
		assertEquals(1, server.state().list("consignees").size());
	}

	@Test
	public void tenAddressesAreTheMost() {
		// Seven clones of 701 with ids 800 to 806 join the three starting entries, making ten.
		for (int i = 0; i < 7; i++) {
			JSONObject more = (JSONObject) consignee(server, "701").clone();
			more.put("consigneeId", String.valueOf(800 + i));
			server.state().list("consignees").add(more);
		}
		Address_management_Activity screen = addresses();
		screen.findViewById(R.id.addres_add_one).performClick();
		// At ten addresses, the add button shows a toast and starts no screen.
		assertEquals("亲已经无法再添加收货地址了~", toast());
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}
