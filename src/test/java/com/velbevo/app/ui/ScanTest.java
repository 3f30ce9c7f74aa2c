/*
 * Runs the app's two QR scanner screens against a per-test ShopServer from TestSupport, which
 * setUp creates and tearDown stops. frame() builds a camera preview frame with a QR code drawn
 * into it. The tests feed that frame to the Robolectric camera shadow once surfaceCreated() has
 * fired the preview surface's callbacks, then check the screen started. scan() walks from a seeded
 * home banner ad through the scanner to the result screen and opens it. Each code-kind test then
 * checks what that result screen does, asserting on server state that the server changes in place.
 */
package com.velbevo.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.media.AudioManager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.alibaba.fastjson.JSONObject;
import com.fenletro.app.zxing.camera.CameraManager;
import com.fenletro.app.zxing.view.MipcaActivityCapture;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.velbevo.app.R;
import com.velbevo.app.TestSupport;
import com.velbevo.app.view.ViewFlow;
import com.velbevo.server.AppStart;
import com.velbevo.server.ShopServer;

/** The scanner screens read a QR code out of a camera preview frame and act on what the shop server says it names. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
	/**
	 * Frame size in pixels, landscape like the sensor's native preview, so the scanner sees 640 by
	 * 480 frames.
	 */
	private static final int WIDTH = 640;
	private static final int HEIGHT = 480;
	private ShopServer server;

	@Before
	public void setUp() {
		// A new server for each test, so changes one test makes to its state, such as stock,
		// orders or favourites, do not reach the next.
		server = TestSupport.server();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** A landscape NV21 preview frame (the camera's default format): white, with text's QR code in the middle, or none for null. */
	static byte[] frame(String text) throws Exception {
		// NV21 holds a full-size luma plane of WIDTH*HEIGHT bytes followed by interleaved chroma
		// at a quarter of the resolution, half as many bytes again: 640*480 = 307200 plus 153600 =
		// 460800 bytes.
		byte[] nv21 = new byte[WIDTH * HEIGHT * 3 / 2];
		// Only the luma plane gets 0xEB, the white level of video-range luma, so an empty frame is
		// plain white.
		Arrays.fill(nv21, 0, WIDTH * HEIGHT, (byte) 0xEB);
		// Chroma 128 is neutral, so the frame stays grey-scale and only the luma values below
		// carry the code.
		Arrays.fill(nv21, WIDTH * HEIGHT, nv21.length, (byte) 128);
		if (text != null) {
			// QRCodeWriter scales the modules to fill 240 by 240 and includes the quiet zone, so
			// the matrix is exactly 240 square.
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
			for (int y = 0; y < code.getHeight(); y++) {
				for (int x = 0; x < code.getWidth(); x++) {
					if (code.get(x, y)) {
						// Centres the code: rows start (480-240)/2 = 120 down and columns
						// (640-240)/2 = 200 in, so dark module pixel (x, y) lands at (y+120)*640 +
						// x+200; 0x10 is video-range black, written into luma only.
						nv21[(y + (HEIGHT - code.getHeight()) / 2) * WIDTH + x + (WIDTH - code.getWidth()) / 2] = 0x10;
					}
				}
			}
		}
		return nv21;
	}

	/** The preview surface comes up, as the device does once the screen shows. */
	private static void surfaceCreated(SurfaceView view) {
		// Robolectric's SurfaceView shadow keeps a holder that records the callbacks the screen
		// registered, but never calls them by itself.
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(view).getFakeSurfaceHolder();
		// The callbacks are copied into an array first, so the loop does not walk the live list
		// while the callbacks run.
		for (SurfaceHolder.Callback callback : holder.getCallbacks().toArray(new SurfaceHolder.Callback[0])) {
			callback.surfaceCreated(holder);
		}
	}

	/**
	 * Reads the callback the shadow camera last received by reflection; the first test compares it
	 * by identity to see that the scanner has asked for another frame.
	 */
	private static Object previewCallback(Camera camera) {
		return ReflectionHelpers.getField(shadowOf(camera), "previewCallback");
	}

	@Test
	public void scannerDecodesTheCodeInAPreviewFrameAndOpensItsProduct() throws Exception {
		// The phone is on silent, so the scanner prepares no beep.
		((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
				.setRingerMode(AudioManager.RINGER_MODE_SILENT);
		MipcaActivityCapture screen = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), MipcaActivityCapture.class));
		// The camera is fetched only after the surface callbacks ran, since the scanner uses the
		// surface it is handed.
		surfaceCreated((SurfaceView) screen.findViewById(R.id.preview_view));
		// This scanner keeps its camera in the CameraManager singleton, not in the activity.
		Camera camera = ReflectionHelpers.getField(CameraManager.get(), "camera");
		// A rotation of 90 shows the landscape sensor image upright on the portrait screen.
		assertEquals(90, shadowOf(camera).getDisplayOrientation());

		// A frame without a code decodes to nothing: the handler asks the camera for the next one.
		final Object asked = previewCallback(camera);
		// A callback must be set before the first frame, or invokePreviewCallback would have
		// nothing to deliver it to.
		assertNotNull(asked);
		shadowOf(camera).invokePreviewCallback(frame(null));
		// Decoding the empty frame finds no code; the sign of that is a new preview callback
		// object, which the wait detects by identity.
		TestSupport.await(() -> previewCallback(camera) != asked);
		assertNull(ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(screen).getNextStartedActivity());

		// The product code: once decoded, its text is shown as a toast and the product screen
		// opens.
		shadowOf(camera).invokePreviewCallback(frame("VGO-P-201"));
		TestSupport.await(() -> shadowOf(screen).peekNextStartedActivity() != null);
		assertEquals("VGO-P-201", ShadowToast.getTextOfLatestToast());
		Intent product = shadowOf(screen).getNextStartedActivity();
		assertEquals(CommodTwoDetaActivity.class.getName(), product.getComponent().getClassName());
		// The product id is the part of the text after the "VGO-P-" prefix.
		assertEquals("201", product.getStringExtra("productId"));
		// The flag travels as the string "true", not a boolean extra.
		assertEquals("true", product.getStringExtra("isFromQRCode"));
	}

	/** Home banner 扫码惠购 → scanner → the scanned text goes to the result screen. */
	private Activity scan(String text) throws Exception {
		// Seeds an ad into the server's list whose link opens the scan purchase screen, so the
		// home banner has a page that starts the scanner.
		JSONObject ad = new JSONObject();
		ad.put("adConfigureId", "4");
		ad.put("seat", "1");
		ad.put("sort", 3);
		ad.put("image", "http://img.shop.example/ad4.png");
		ad.put("linkAddress", "vgo://ScanQRCodePurchase");
		server.state().list("ads").add(ad);
		Activity home = AppStart.open(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		final ViewFlow banner = (ViewFlow) home.findViewById(R.id.viewflow);
		// The banner's adapter is set only once the ad reply has arrived, so the click below waits
		// for it.
		TestSupport.await(() -> banner.getAdapter() != null);
		// Clicks the banner page at position 2, which the next assertion expects to be the seeded
		// ad.
		banner.getAdapter().getView(2, null, banner).performClick();
		Intent scanner = shadowOf(home).getNextStartedActivity();
		assertEquals(CaptureActivity_Test.class.getName(), scanner.getComponent().getClassName());

		final CaptureActivity_Test capture = AppStart.open(scanner);
		assertEquals("扫码惠购", ((TextView) capture.findViewById(R.id.capture_title)).getText().toString());
		// This scanner has its own preview view id and, below, keeps its camera in an activity
		// field rather than in CameraManager.
		surfaceCreated((SurfaceView) capture.findViewById(R.id.capture_preview));
		Camera camera = ReflectionHelpers.getField(capture, "camera");
		shadowOf(camera).invokePreviewCallback(frame(text));
		// Decoding and the start of the result screen happen asynchronously after the frame is
		// delivered, hence the wait.
		TestSupport.await(() -> shadowOf(capture).peekNextStartedActivity() != null);
		Intent result = shadowOf(capture).getNextStartedActivity();
		assertEquals(CaptureActivity.class.getName(), result.getComponent().getClassName());
		// The decoded text passes unchanged in the "content" extra; the result screen then asks
		// the server what it names.
		assertEquals(text, result.getStringExtra("content"));
		// The result screen is returned opened; callers wait for what it does once the server
		// replies.
		return AppStart.open(result);
	}

	@Test
	public void scanningAProductsCodeOpensTheProduct() throws Exception {
		final Activity result = scan("VGO-P-208");
		TestSupport.await(() -> shadowOf(result).peekNextStartedActivity() != null);
		Intent product = shadowOf(result).getNextStartedActivity();
		assertEquals(CommodTwoDetaActivity.class.getName(), product.getComponent().getClassName());
		// Type and merchant come from the server's record of product 208, not from the scanned
		// text.
		assertEquals("208", product.getStringExtra("productId"));
		assertEquals("02", product.getStringExtra("productType"));
		assertEquals("1", product.getStringExtra("merchantId"));
	}

	@Test
	public void anUnknownCodeIsNotRecognised() throws Exception {
		// No product 999 exists on the server, so the result screen shows its error popup.
		scan("VGO-P-999");
		TestSupport.await(() -> latestPopup() != null);
		assertEquals("无法识别此二维码~\n请确认二维码。", text(latestPopup().getContentView(), R.id.eorr_content));
	}

	/** The scan result's picture button opens the image picker; back from it, the screen stays for the picked code. */
	@Test
	public void theResultScreenStaysWhileACodeImageIsPicked() {
		// Built directly with a "content" extra rather than through scan(), since only the
		// screen's behaviour around the picker matters here.
		ActivityController<CaptureActivity> controller = Robolectric.buildActivity(CaptureActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("content", "VGO-P-999")).setup();
		CaptureActivity result = controller.get();
		result.findViewById(R.id.mo_scanner_photod).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(result).getNextStartedActivity().getAction());
		// Going to the picker and back is played as pause, stop, restart and resume.
		controller.pause().stop().restart().resume();
		assertTrue(!result.isFinishing());
		assertNull(shadowOf(result).getNextStartedActivity());
	}

	/**
	 * The application shadow records the most recently shown popup across all screens.
	 */
	private static PopupWindow latestPopup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	private static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	@Test
	public void aLetsGoCodeOffersTheGoodsAtTheEventPriceAndAsksForALogin() throws Exception {
		// An event code scanned with nobody logged in.
		final Activity result = scan("VGO-L-203");
		TestSupport.await(() -> latestPopup() != null);
		View sku = latestPopup().getContentView();
		assertEquals("¥ 79.00", text(sku, R.id.at_money));
		assertEquals("已选择 '30ml'  '1' 件", text(sku, R.id.demo_contents));

		// Confirming the selection without a session opens login, with "cap" set to 1.
		sku.findViewById(R.id.pay_suerd).performClick();
		TestSupport.await(() -> shadowOf(result).peekNextStartedActivity() != null);
		Intent login = shadowOf(result).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		assertEquals(1, login.getIntExtra("cap", 0));
	}

	@Test
	public void letsGoGoodsTakenMeanwhileAreSoldOut() throws Exception {
		scan("VGO-L-203");
		TestSupport.await(() -> latestPopup() != null);
		final PopupWindow sku = latestPopup();
		// soQuan is changed on the server after the popup was shown, so the app's view of the
		// goods is out of date when the member confirms.
		server.state().find("letsGoGoods", "eventGoodsId", "LG-203").put("soQuan", 2);
		sku.getContentView().findViewById(R.id.pay_suerd).performClick();
		// Waits for a popup other than the selection popup, which is the out-of-stock message.
		TestSupport.await(() -> latestPopup() != sku);
		assertEquals("库存不足！\n下次赶紧哦~", text(latestPopup().getContentView(), R.id.eorr_content));
	}

	@Test
	public void aMemberBuysLetsGoGoodsAtOnceAtTheEventPrice() throws Exception {
		TestSupport.login(server, "10001");
		// Points the event goods at product 206, which has colour and size attributes, so the
		// popup lists both.
		server.state().find("letsGoGoods", "eventGoodsId", "LG-203").put("productId", "206"); // a colour and a size
		final Activity result = scan("VGO-L-203");
		TestSupport.await(() -> latestPopup() != null);
		View sku = latestPopup().getContentView();
		assertEquals("已选择 'Grey'  '50'  '1' 件", text(sku, R.id.demo_contents));
		assertTrue(AppStart.texts(sku).containsAll(java.util.Arrays.asList("Colour", "Grey", "Size", "50")));
		sku.findViewById(R.id.pay_suerd).performClick();
		TestSupport.await(() -> shadowOf(result).peekNextStartedActivity() != null);
		Intent cashier = shadowOf(result).getNextStartedActivity();
		assertEquals(VGOPlayActivity.class.getName(), cashier.getComponent().getClassName());
		assertEquals("79.00", cashier.getStringExtra("orderMoney"));
		assertEquals("5", cashier.getStringExtra("Codetype"));
		// The order is looked up by payNo using the cashier's "orderNo" extra, while its own id
		// arrives separately in "orderId".
		JSONObject order = server.state().find("orders", "payNo", cashier.getStringExtra("orderNo"));
		assertEquals(cashier.getStringExtra("orderId"), order.getString("orderId"));
		assertEquals("10001", order.getString("userId"));
		assertEquals("79.00", order.getString("amount"));
		assertEquals("206", order.getJSONArray("items").getJSONObject(0).getString("productId"));
		// After the order is made, the event goods' soQuan on the server reads 1.
		assertEquals(1, server.state().find("letsGoGoods", "eventGoodsId", "LG-203").getIntValue("soQuan"));
	}

	@Test
	public void letsGoGoodsOfAnEventThatHasEndedAreNotSold() throws Exception {
		TestSupport.login(server, "10001");
		// Changes the event's end date on the server after the scan.
		server.state().find("letsGoGoods", "eventGoodsId", "LG-203").put("endDate", "2026-12-02 00:00:00");
		final Activity result = scan("VGO-L-203");
		TestSupport.await(() -> latestPopup() != null);
		// The order count before the click shows that the refused purchase adds no order.
		int orders = server.state().list("orders").size();
		latestPopup().getContentView().findViewById(R.id.pay_suerd).performClick();
		TestSupport.await(() -> "活动未开始或已结束".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(result).getNextStartedActivity());
		assertEquals(orders, server.state().list("orders").size());
	}

	@Test
	public void aPackagesCodeOpensTheDiscountScreen() throws Exception {
		final Activity result = scan("VGO-K-1");
		TestSupport.await(() -> shadowOf(result).peekNextStartedActivity() != null);
		DiscountActivity discount = AppStart.open(shadowOf(result).getNextStartedActivity());
		// The package's row for this goods shows a quantity of 2.
		View row = MeSteps.row((ViewGroup) discount.findViewById(R.id.discount_listview), "杰尼贝比 棉裤2");
		assertEquals("× 2", ((TextView) row.findViewById(R.id.count)).getText().toString());
		// Without the goods' attributes chosen, the buy button asks for them and stays.
		discount.findViewById(R.id.pay_ing).performClick();
		assertNull(shadowOf(discount).getNextStartedActivity());
		// Each of the three goods has its attributes chosen through its own popup, confirmed in
		// turn.
		for (String goods : new String[] {"杰尼贝比 棉裤1", "杰尼贝比 棉裤2", "杰尼贝比 棉裤3"}) {
			MeSteps.row((ViewGroup) discount.findViewById(R.id.discount_listview), goods).findViewById(R.id.code).performClick();
			latestPopup().getContentView().findViewById(R.id.pay_suerd).performClick();
		}
		discount.findViewById(R.id.pay_ing).performClick();
		Intent issue = shadowOf(discount).getNextStartedActivity();
		assertEquals(CommodityIssueActivity.class.getName(), issue.getComponent().getClassName());
	}

	@Test
	public void aMemberPaysAtTheCounterWhoseCodeWasScanned() throws Exception {
		TestSupport.login(server, "10001");
		final Activity result = scan("VGO-C-102");
		TestSupport.await(() -> shadowOf(result).peekNextStartedActivity() != null);
		EasyBuyOrderActivity buy = AppStart.open(shadowOf(result).getNextStartedActivity());
		// The counter's name comes from the server record for counter 102.
		assertEquals("Bloom", text(buy.getWindow().getDecorView(), R.id.lbl_counterName));
		((TextView) buy.findViewById(R.id.EditText_pice)).setText("35");
		buy.findViewById(R.id.shuer).performClick();
		TestSupport.await(() -> shadowOf(buy).peekNextStartedActivity() != null);
		Intent cashier = shadowOf(buy).getNextStartedActivity();
		assertEquals(VGOPlayActivity.class.getName(), cashier.getComponent().getClassName());
		JSONObject easy = server.state().find("easyPurchases", "payNo", cashier.getStringExtra("orderNo"));
		assertEquals("10001", easy.getString("userId"));
		assertEquals("102", easy.getString("counterId"));
		// The typed amount 35 is stored on the server as "35.00".
		assertEquals("35.00", easy.getString("sumPrice"));
		MyOrderTest.openOrders();
		// Paying at a counter makes an easy-purchase record, so order 30001 must still appear in
		// the goods order list.
		MyOrderTest.listed("30001"); // the goods orders still list
	}
}
