/*
 * Robolectric tests walk a logged-in member through the after-sale flows that start from the order
 * screens, each against a ShopServer created in setUp and stopped in tearDown. Each step clicks a
 * view, takes the intent it started from a shadow's getNextStartedActivity and opens it with
 * AppStart.open. TestSupport.await then waits for the asynchronous reply. Assertions cover what
 * the screens show (texts, toasts, visibility) and what the server keeps: its "returns" and
 * "complaints" records and the status fields of order items. Several tests change a return record
 * or an item status first, so that the screens open at a later stage of the flow.
 */
package com.velbevo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.velbevo.app.R;
import com.velbevo.app.TestSupport;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.phone.Phone;
import com.velbevo.server.AppStart;
import com.velbevo.server.ShopServer;

/** After-sales from the order screens: applying for a return, its detail and withdrawal, parcel tracking. */
@RunWith(RobolectricTestRunner.class)
public class AfterSaleTest {
	/**
	 * Each test gets its own server and state because setUp replaces this field and tearDown stops
	 * it.
	 */
	private ShopServer server;

	@Before
	public void setUp() {
		server = TestSupport.server();
		// Login needs the server just created, so it must come after it.
		TestSupport.login(server, "10001");
	}

	@After
	public void tearDown() {
		// Stopping here keeps a test's server from serving the next test.
		server.stop();
	}

	private JSONObject item(String orderId) {
		// Gives the first item of an order as the server holds it. Tests read statuses from it,
		// and some put statuses on it before opening the orders list.
		return MyOrderTest.order(server, orderId).getJSONArray("items").getJSONObject(0);
	}

	/** The after-sale screen of an order's first product, from its row in the goods list. */
	private static RefundContentActivity afterSale(MyOrderActivity orders, String orderId) {
		// The goods list inside the order's row in the orders list.
		ListView products = MyOrderTest.row(orderId).findViewById(R.id.orderWaresNoScrollList);
		// getView builds a fresh row for position 0 from the adapter, so the click works whether
		// or not the list has laid out its children.
		products.getAdapter().getView(0, null, products).findViewById(R.id.btn_service).performClick();
		// The service button was clicked inside the orders screen, so its started intent is taken
		// from that activity's shadow.
		RefundContentActivity screen = AppStart.open(shadowOf(orders).getNextStartedActivity());
		TextView style = screen.findViewById(R.id.pice_style);
		// pice_style is filled only when the after-sale detail has arrived, so callers can assert
		// on the screen as soon as this returns.
		TestSupport.await(() -> style.getText().length() > 0);
		return screen;
	}

	@Test
	public void applyForAReturnFromTheOrderDetail() {
		// Order 9003's first item has no after-sale yet, so its detail offers to apply for one.
		MyOrderActivity orders = MyOrderTest.openOrders();
		MyOrderTest.row("9003").findViewById(R.id.checkOrder).performClick();
		OrderDetailActivity detail = AppStart.open(shadowOf(orders).getNextStartedActivity());
		ListView products = detail.findViewById(R.id.orderWaresNoScrollList);
		// The adapter is still null until the order detail reply has been bound.
		TestSupport.await(() -> products.getAdapter() != null);
		TextView service = products.getAdapter().getView(0, null, products).findViewById(R.id.tv_service);
		assertEquals("申请退换货", service.getText().toString());
		service.performClick();
		// The intent is read from the application's shadow, which records a start made from any
		// context, not just from the detail activity.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// 90031 is the id of order 9003's first item; the server later keys the return record by
		// it.
		assertEquals("90031", next.getStringExtra("orderItemId"));
		AtLineActivity apply = AppStart.open(next);
		ListView services = apply.findViewById(R.id.NoSlist);
		// edit_Reason is a static field of AtLineActivity, so the wait works without a reference
		// to the screen's own view.
		TestSupport.await(() -> services.getAdapter() != null && AtLineActivity.edit_Reason.getText().length() > 0);
		// The prefilled amount is the one the server later keeps as refundAmount.
		assertEquals("329.00", ((TextView) apply.findViewById(R.id.edit_amount_of_money)).getText().toString());

		// Submitting before choosing the service is refused on the phone.
		apply.findViewById(R.id.is_shauer).performClick();
		// The refusal comes from the screen itself, and the lookup on the next line confirms that
		// no return was recorded.
		TestSupport.await(() -> "请选择申请类型".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(server.state().find("returns", "orderItemId", "90031"));

		// A photo of the goods, taken with the phone's camera app.
		ResolveInfo camera = new ResolveInfo();
		// A resolve info for ACTION_IMAGE_CAPTURE makes the package manager report an activity
		// able to take the photo.
		camera.activityInfo = new ActivityInfo();
		camera.activityInfo.packageName = "com.example.camera";
		camera.activityInfo.name = "com.example.camera.Camera";
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
		// five_phone opens a popup; its relativeLayout2 entry starts the Phone activity.
		apply.findViewById(R.id.five_phone).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.relativeLayout2).performClick();
		Phone phone = AppStart.open(shadowOf(apply).getNextStartedActivity());
		Intent shot = shadowOf(phone).getNextStartedActivity();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.getAction());
		// An 8 by 8 bitmap in the "data" extra is the result shape a camera app returns for a
		// capture without an output URI.
		Intent picture = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		shadowOf(phone).receiveResult(shot, Activity.RESULT_OK, picture);
		// Phone finishes once it has the result, and its photo is left in the static Other.odUri
		// list.
		assertTrue(phone.isFinishing());
		// One entry here matches the voucherImages count of 1 that the server stores after submit.
		assertEquals(1, Other.odUri.size());

		// The order item may only be returned with a refund: the one service offered.
		assertEquals(1, services.getAdapter().getCount());
		// Position 0 is the only row, so this picks the single service the item allows.
		services.performItemClick(services.getAdapter().getView(0, null, services), 0, 0);
		apply.findViewById(R.id.is_shauer).performClick();
		// The submit is asynchronous: the test waits for both the success toast and the screen
		// finishing.
		TestSupport.await(() -> "提交申请成功".equals(ShadowToast.getTextOfLatestToast()) && apply.isFinishing());
		JSONObject after = server.state().find("returns", "orderItemId", "90031");
		assertEquals("01", after.getString("applyService"));
		assertEquals("329.00", after.getString("refundAmount"));
		assertEquals(1, after.getIntValue("voucherImages"));
		// The item's status moves to "10" once the return is recorded.
		assertEquals("10", item("9003").getString("orderItemStatus"));

		// No button of the detail reaches its customer service screen: opened by its intent, its picture can be tapped
		Apply_for_tax_goods_Activity customerService = AppStart.open(new Intent(detail, Apply_for_tax_goods_Activity.class));
		customerService.findViewById(R.id.imageView_More).performClick();
		// The screen must still be open after the tap on its picture.
		assertTrue(!customerService.isFinishing());
	}

	/** No screen starts the return-or-exchange screen: opened twice, the first one's reason picker fills its own field. */
	@Test
	public void aRefundScreensReasonGoesToItsOwnField() {
		// Two instances are opened first so that the second can show whether the first one's
		// picker wrote into a field it does not own.
		RefundActivity first = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), RefundActivity.class));
		RefundActivity second = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), RefundActivity.class));
		TextView reason = first.findViewById(R.id.pd);
		String shown = reason.getText().toString();
		reason.performClick();
		// The picker view sits in the popup that the click on the reason field just showed.
		View picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.pickerView_language);
		long now = android.os.SystemClock.uptimeMillis();
		// Down at y 200, then move and up at y 100: a 100-pixel upward drag. All three events
		// share one timestamp, so the gesture is a drag, not a fling over time.
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP };
		for (int i = 0; i < actions.length; i++) {
			picker.dispatchTouchEvent(MotionEvent.obtain(now, now, actions[i], 10, i == 0 ? 200 : 100, 0));
		}
		// The first screen's reason must have changed from what it showed before the drag.
		assertTrue(!shown.equals(reason.getText().toString()));
		// The second screen still shows the text the first one started with.
		assertEquals(shown, ((TextView) second.findViewById(R.id.pd)).getText().toString());
	}

	@Test
	public void aPendingAfterSaleIsShownAndWithdrawn() {
		MyOrderActivity orders = MyOrderTest.openOrders();
		// Order 9005's first item already has a pending return on the server.
		RefundContentActivity screen = afterSale(orders, "9005");
		assertEquals("待商家处理", ((TextView) screen.findViewById(R.id.pice_style)).getText().toString());
		assertEquals("退货并退款原因：质量问题", ((TextView) screen.findViewById(R.id.mylineard_1_Cause)).getText().toString());
		View giveUp = screen.findViewById(R.id.give_up);
		// The withdraw button is shown only while the return is still pending.
		assertEquals(View.VISIBLE, giveUp.getVisibility());

		// The merchant took it up meanwhile: it can no longer be withdrawn.
		JSONObject after = server.state().find("returns", "orderItemId", "90051");
		// With rmaStatus "02" on the record, the server refuses the withdrawal and the screen
		// toasts the failure.
		after.put("rmaStatus", "02");
		giveUp.performClick();
		TestSupport.await(() -> "取消申请失败".equals(ShadowToast.getTextOfLatestToast()));
		// Back to "01" so that the next click can succeed.
		after.put("rmaStatus", "01");

		giveUp.performClick();
		TestSupport.await(() -> "取消申请成功".equals(ShadowToast.getTextOfLatestToast()) && screen.isFinishing());
		// A successful withdrawal deletes the record, and the next two lines check the item's
		// statuses reset to "01" and "6".
		assertNull(server.state().find("returns", "orderItemId", "90051"));
		assertEquals("01", item("9005").getString("retStatus"));
		assertEquals("6", item("9005").getString("orderItemStatus"));
	}

	@Test
	public void aRefusedAfterSaleLeadsToAComplaint() {
		// The merchant refused the pending return.
		server.state().find("returns", "orderItemId", "90051").put("rmaStatus", "03");
		// Status 14 on the item, together with rmaStatus "03" on the return, makes the screen
		// offer the complaint button.
		item("9005").put("orderItemStatus", "14");
		MyOrderActivity orders = MyOrderTest.openOrders();
		RefundContentActivity screen = afterSale(orders, "9005");
		TextView complain = screen.findViewById(R.id.atline);
		assertEquals("在线投诉", complain.getText().toString());
		complain.performClick();
		AtLineActivity form = AppStart.open(shadowOf(screen).getNextStartedActivity());
		// Operator is a static field of AtLineActivity, and it is filled once the form has loaded
		// its data.
		TestSupport.await(() -> AtLineActivity.Operator.getText().length() > 0);
		assertEquals("在线投诉", ((TextView) form.findViewById(R.id.toptitle)).getText().toString());

		// Without a description the complaint is not sent.
		form.findViewById(R.id.is_shauer).performClick();
		// The empty description is refused before any request, so no complaint record exists yet.
		TestSupport.await(() -> "问题描述不能为空".equals(ShadowToast.getTextOfLatestToast()));
		((TextView) form.findViewById(R.id.ed_content)).setText("The merchant never answered");
		form.findViewById(R.id.is_shauer).performClick();
		TestSupport.await(() -> "投诉成功".equals(ShadowToast.getTextOfLatestToast()) && form.isFinishing());
		// The complaint is stored under the order number, not under the item id.
		JSONObject complaint = server.state().find("complaints", "orderNo", "VG20269005");
		assertEquals("The merchant never answered", complaint.getString("complaintContext"));
		assertEquals("01", complaint.getString("complaintType"));
	}

	@Test
	public void anAgreedReturnGetsItsParcelFilledIn() {
		// The merchant agreed to the pending return, to be sent within a week.
		JSONObject after = server.state().find("returns", "orderItemId", "90051");
		// rmaStatus "02" with returnsStatus "01" is the state this test sets for an agreed return
		// that is waiting for its parcel.
		after.put("rmaStatus", "02");
		after.put("returnsStatus", "01");
		// The deadline is formatted as yyyy-MM-dd HH:mm:ss and falls seven days after now, so it
		// is always in the future when the screen reads it.
		after.put("deadline", java.time.LocalDateTime.now().plusDays(7).format(
				java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
		item("9005").put("orderItemStatus", "11");
		MyOrderActivity orders = MyOrderTest.openOrders();
		RefundContentActivity screen = afterSale(orders, "9005");
		assertEquals("商户同意您的退货并退款申请", ((TextView) screen.findViewById(R.id.pice_style)).getText().toString());
		TextView fill = screen.findViewById(R.id.atline);
		// The button's text is checked only after 1100 ms of main-looper time has run, so work the
		// screen posts with a delay has taken effect.
		shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1100));
		assertEquals("填写退货信息", fill.getText().toString());
		fill.performClick();
		Exchange_of_information_Activity form = AppStart.open(shadowOf(screen).getNextStartedActivity());
		// edit_The_logistics_company is static and is filled from the reply, so the wait shows
		// that the form has loaded.
		TestSupport.await(() -> "顺丰速运".equals(Exchange_of_information_Activity.edit_The_logistics_company.getText().toString()));

		// No waybill yet: refused on the phone; then the postage refund needs an account.
		form.findViewById(R.id.button_Submit).performClick();
		// Validation runs on the phone and toasts at once, so no await is needed.
		assertEquals("运单号不能为空", ShadowToast.getTextOfLatestToast());
		((TextView) form.findViewById(R.id.edit_Waybill_number)).setText("SF1234567");
		((TextView) form.findViewById(R.id.edit_Contact_telephone_numbers)).setText("13800000001");
		form.findViewById(R.id.button_Submit).performClick();
		// With waybill and phone filled in, the next check asks how the postage is to be refunded.
		assertEquals("请选择退回运费方式", ShadowToast.getTextOfLatestToast());
		form.findViewById(R.id.btn_true_flase).performClick();
		Refund_details_Activity account = AppStart.open(shadowOf(form).getNextStartedActivity());
		((TextView) account.findViewById(R.id.editText1)).setText("Test Shopper");
		((TextView) account.findViewById(R.id.editText1_1)).setText("12");
		ListView ways = account.findViewById(R.id.listView1);
		// Position 2 is the third payment way, and its click starts SetCodeActivity for the
		// account number.
		ways.performItemClick(ways.getAdapter().getView(2, null, ways), 2, 2);
		SetCodeActivity card = AppStart.open(shadowOf(account).getNextStartedActivity());
		((TextView) card.findViewById(R.id.ed_code)).setText("alipay@example.com");
		// my_btn confirms the account; the form's next submit then carries it.
		card.findViewById(R.id.my_btn).performClick();

		form.findViewById(R.id.button_Submit).performClick();
		// The form finishes once the server has accepted the parcel details.
		TestSupport.await(form::isFinishing);
		assertEquals("SF1234567", after.getString("airWaybill"));
		assertEquals("顺丰速运", after.getString("logisticsCompany"));
		// retuTransType "02" is the value stored for the way picked at position 2 with its
		// account.
		assertEquals("02", after.getString("retuTransType"));
		assertEquals("alipay@example.com", after.getString("transAccountNo"));
		// The item's status moves to "12" once the parcel is recorded.
		assertEquals("12", item("9005").getString("orderItemStatus"));
	}

	@Test
	public void anExchangeParcelIsTracked() {
		MyOrderActivity orders = MyOrderTest.openOrders();
		// Order 9008's first item is in an exchange that the server has already shipped.
		RefundContentActivity screen = afterSale(orders, "9008");
		TextView track = screen.findViewById(R.id.atline);
		assertEquals("换货中", ((TextView) screen.findViewById(R.id.pice_style)).getText().toString());
		assertEquals("查看物流", track.getText().toString());
		track.performClick();
		CheckLogisticsActivity logistics = AppStart.open(shadowOf(screen).getNextStartedActivity());
		ListView steps = logistics.findViewById(R.id.listview_wuliu);
		// The steps' adapter is set only when the tracking reply has arrived.
		TestSupport.await(() -> steps.getAdapter() != null);
		assertEquals("快递单号：YT90081", ((TextView) logistics.findViewById(R.id.mack)).getText().toString());
		assertEquals("物流公司：圆通速递", ((TextView) logistics.findViewById(R.id.name1)).getText().toString());
		// Three steps, and the loop below checks them in the list's order: newest first, oldest
		// last.
		assertEquals(3, steps.getAdapter().getCount());
		String[] newestFirst = { "已签收", "宁波转运中心", "商家已发出换货" };
		for (int i = 0; i < newestFirst.length; i++) {
			// AppStart.texts collects the texts of a row built by getView, so each position is
			// checked for its own step.
			assertTrue(AppStart.texts(steps.getAdapter().getView(i, null, steps)).contains(newestFirst[i]));
		}
	}
}
