/*
 * Runs a barcode scanner screen: CameraManager opens the camera, CaptureActivityHandler decodes
 * frames, and the decoded text arrives in handleDecode. Text that is a URL gets a risk prompt with
 * an option to open it in a browser. Any other text is posted as JSON to a code-identify endpoint,
 * and the "type" field of the reply picks the next step: an order screen for a counter, a discount
 * list, a product or virtual-ticket page, a message popup, or an in-place SKU picker. The SKU
 * picker (showSku) fills size and colour lists and skuMap from the reply and shows price times
 * quantity for the current choice; its confirm button calls postCreateEasyBuyOrder, which opens a
 * payment screen. Camera start depends on the surface lifecycle: onResume either opens the camera
 * at once if the surface exists or waits for surfaceCreated, and onPause stops the handler and
 * closes the driver.
 */
package com.fenletro.app.zxing.view;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;
import android.view.SurfaceView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.fenletro.app.zxing.camera.CameraManager;
import com.fenletro.app.zxing.decoding.CaptureActivityHandler;
import com.fenletro.app.zxing.decoding.InactivityTimer;
import com.velbevo.app.R;
import com.velbevo.app.adapter.ShoppingAdapter;
import com.velbevo.app.entity.CreateEasyBuyOrder;
import com.velbevo.app.entity.DimensionsCodeItendify;
import com.velbevo.app.entity.DimensionsCodeItendify.DummyProductDetailInfoEtity;
import com.velbevo.app.entity.DimensionsCodeItendify.LetsGoSkuList;
import com.velbevo.app.entity.DimensionsCodeItendify.PackageTotal;
import com.velbevo.app.entity.DimensionsCodeItendify.ProductDetailInfoEtity;
import com.velbevo.app.entity.DiscList;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.ui.BaseActivity;
import com.velbevo.app.ui.CommodTwoDetaActivity;
import com.velbevo.app.ui.DiscountActivity;
import com.velbevo.app.ui.EasyBuyOrderActivity;
import com.velbevo.app.ui.VGOPlayActivity;
import com.velbevo.app.ui.Virtual_ticket_detailsActivity;
import com.velbevo.app.util.Utils;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.kymjs.kjframe.ui.BindView;

/**
 * 这个activity打开相机，在后台线程做常规的扫描；它绘制了一个结果view，相似于条形码的结果view,但两边透明的。
 */
public class MipcaActivityCapture extends BaseActivity implements Callback {

	/**
	 * Decode message handler; created in initCamera after the driver opens, and stopped and nulled
	 * in onPause so that the next initCamera builds a new one.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	/**
	 * True while the preview surface exists; surfaceCreated sets it, surfaceDestroyed clears it,
	 * and onResume reads it to choose between opening the camera now or waiting for the callback.
	 */
	private boolean hasSurface;
	/**
	 * Reset to null on each resume and passed unchanged to CaptureActivityHandler; no other code
	 * in this class assigns them, so the handler always receives null for both.
	 */
	private Vector<BarcodeFormat> decodeFormats;
	private String characterSet;
	private InactivityTimer inactivityTimer;
	private MediaPlayer mediaPlayer;
	/**
	 * Recomputed on each resume from the ringer mode; it gates both building the MediaPlayer and
	 * starting it.
	 */
	private boolean playBeep;
	/**
	 * Applied to both channels through MediaPlayer.setVolume, whose scale runs from 0.0 to 1.0.
	 */
	private static final float BEEP_VOLUME = 0.10f;
	private boolean vibrate;
	/**
	 * Vibration length in milliseconds passed to Vibrator.vibrate.
	 */
	private static final long VIBRATE_DURATION = 200L;
	/**
	 * Anchor view under which showSku drops the SKU picker popup.
	 */
	@BindView(id = R.id.includes)
	RelativeLayout includes;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 初始化 CameraManager
		CameraManager.init(getApplication());

		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		Button mButtonBack = (Button) findViewById(R.id.button_back);
		mButtonBack.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				MipcaActivityCapture.this.finish();
			}
		});

		// No surface yet, so the first onResume registers this activity as the surface callback
		// instead of opening the camera.
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);

		// The error popup and its content view are built once here and reused by popud and
		// showAlert, which only change its text and listeners on each call.
		view = LayoutInflater.from(this).inflate(R.layout.popu_eorr, null);
		popu_eorr = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popu_eorr.setFocusable(true);
	}

	@Override
	protected void onResume() {
		super.onResume();

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// Activity重新调用之前初始化
			// camera不是空的；
			initCamera(surfaceHolder);
		} else {
			// 重置callback，等待surfaceCreated()初始化camera
			surfaceHolder.addCallback(this);
			// Push-buffer surface type, which older Android versions require for a camera preview
			// surface.
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		// Cleared on every resume; in the hasSurface branch above, initCamera has already run with
		// these values.
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Sound is on only in normal ringer mode; silent or vibrate mode turns off the beep, but
		// vibrate is still set to true below.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}
		// Builds the MediaPlayer only when the beep is on and no player exists yet, so repeated
		// resumes reuse the same player.
		initBeepSound();
		vibrate = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The decode handler is shut down before the camera driver closes; nulling it lets
		// initCamera create a fresh one on the next resume.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.get().closeDriver();
	}

	@Override
	protected void onDestroy() {
		// The player is released and nulled so a later initBeepSound would have to build a new
		// one.
		inactivityTimer.shutdown();
		if (mediaPlayer != null) {
			mediaPlayer.release();
			mediaPlayer = null;
		}
		super.onDestroy();
	}

	/**
	 * 处理扫描结果
	 * 
	 * @param result
	 * @param barcode
	 */
	public void handleDecode(final Result result, Bitmap barcode) {
		// Null or empty text shows the error popup in single-button "continue scanning" mode; any
		// other text is shown in a toast and routed by getResultQR.
		String str = result.getText();

		if(str==null || "".equals(str)){
			str = "无法识别";
			showAlert(str, true);
		}else{
			Toast.makeText(this, result.getText(), Toast.LENGTH_LONG).show();
			getResultQR(result.getText());
		}
	}

	/**
	 * 链接则提示是否打开，否则交给接口识别
	 */
	public void getResultQR(String result){
		
		// Utils.isURL decides the route: a URL opens the risk prompt with an open-in-browser
		// button, and any other text is sent to the server for identification.
		if(Utils.isURL(result)){
			showAlert(result,true);
		}else{
			postDimensionsCodeItendify(result);
		}
	}
	
	/**
	 * 此链接可能存在风险，是否重新搜索？
	 */
	private View view;
	/**
	 * Shared error popup; its content view supplies the buttons and text that popud and showAlert
	 * rewire on each call.
	 */
	private PopupWindow popu_eorr;

	/*** 此链接可能存在风险，是否重新搜索？ */
	public void popud(String content) {
		popu_eorr.showAtLocation(view, Gravity.CENTER, 0, 0);
		popu_eorr.setFocusable(true);
		// 设置允许在外点击消失
		popu_eorr.setOutsideTouchable(true);
		// The content view must take focus, or the key listener below never receives the BACK key.
		view.setFocusable(true);// 这个很重要
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// BACK dismisses the popup and closes the activity; returning false leaves the
				// event unconsumed.
				if (keyCode == KeyEvent.KEYCODE_BACK)// 表示按返回键
				{
					popu_eorr.dismiss();
					finish();
				}
				return false;
			}
		});
		TextView eorr_sure = (TextView) view.findViewById(R.id.eorr_sure);
		TextView eorr_content = (TextView) view.findViewById(R.id.eorr_content);
		eorr_content.setText(content);
		eorr_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm restarts a fresh scan screen and finishes this one, so scanning begins
				// again from a clean state.
				startActivity(new Intent(MipcaActivityCapture.this, MipcaActivityCapture.class));
				MipcaActivityCapture.this.finish();
			}
		});
	}

	/*** 现在接口→字符串，直接把字符串传过去 */
	private void postDimensionsCodeItendify(String dimensionsCodeStream) {
		urlStr = "https://api.example/app-openapi/appapi/dimensionsCodeItendify";
		Map<String, String> map = new HashMap<String, String>();
		// The request body has the form {"params": {...}}, serialised to JSON and sent as the
		// single form field "body".
		map.put("version", "");
		map.put("dimensionsCodeStream", dimensionsCodeStream);
		map.put("terminalCode", "");
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);

		com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject(paramsMap);
		final String jsonstr = json.toString();

		RequestParams params = new RequestParams();
		params.put("body", jsonstr);

		// Logs the URL together with the body, which holds the scanned text.
		Log.w("----------", urlStr + "?body=" + jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		
		// Final copy so the anonymous response handler can read the scanned text.
		final String streamCopy = dimensionsCodeStream;
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// On network failure the popup appears in "continue scanning" mode, not in URL
				// mode.
				showAlert("网络异常，请重新扫描", false);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				try {
					// Only the "resData" object of the reply is used; if it is absent nothing is
					// shown, and if it is not a JSON object the cast throws and the catch below
					// shows the "cannot recognise" popup.
					com.alibaba.fastjson.JSONObject resData = (com.alibaba.fastjson.JSONObject) JSONObject.parseObject(content).get("resData");
					if (resData != null) {
						final String result = content;
						Log.w("pay", result);
						DimensionsCodeItendify bean = JSONObject.parseObject(resData.toString(), DimensionsCodeItendify.class);
						// A reply that parses to no bean shows the raw response text in the popup.
						if(bean==null){
						
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									popud(result);
								}
							});
							return;
						}
						// Type "1" is a counter: a logged-in user goes to EasyBuyOrderActivity
						// with the counter and merchant fields as extras; otherwise popuWindow is
						// shown. A null counterId falls through to the fallback popup at the end.
						if (bean.getType()!=null && bean.getType().equals("1")) {
							if (bean.getCounterId()!=null) {
								if(isLogin()){
									final Intent intent = new Intent();
									intent.setClass(MipcaActivityCapture.this, EasyBuyOrderActivity.class);
									intent.putExtra("qs", "1");
									intent.putExtra("isQs", "true");
									intent.putExtra("counterId", bean.getCounterId());
									intent.putExtra("counterName", bean.getCounterName());
									intent.putExtra("counterAddress", bean.getCounterAddress());
									intent.putExtra("counterImage", bean.getCounterImage());
									intent.putExtra("merchantId", bean.getMerchantId());
									intent.putExtra("merchantName", bean.getMerchantName());
									intent.putExtra("merchantType", bean.getMerchantType());
									startActivity(intent);
									finish();
								}else{
									popuWindow();
								}
								
								return;
							}

						} else if (bean.getType()!=null && bean.getType().equals("2")) {
							// Type "2" opens DiscountActivity only when a package list is present.
							ArrayList<PackageTotal> packageTotalList = bean.getPackageTotalList();// 商品列表
							if (packageTotalList != null) {
								bean.getPackageList();
								startActivity(new Intent(MipcaActivityCapture.this, DiscountActivity.class));
								finish();
								return;
							}
						} else if (bean.getType()!=null && bean.getType().equals("3")) {

							// Type "3" opens the product page by productId when a product entity
							// is present, or else the virtual ticket page when a dummy product
							// entity is present; with neither it falls through to the fallback.
							ProductDetailInfoEtity productDetailInfoEtity = bean.getProductDetailInfoEtity();
							if (productDetailInfoEtity != null) {
								Intent it = new Intent(MipcaActivityCapture.this, CommodTwoDetaActivity.class);
								it.putExtra("productId", productDetailInfoEtity.getProductId());
								it.putExtra("isFromQRCode", "true");
								startActivity(it);
								finish();
								return;
							} else {
								DummyProductDetailInfoEtity dummyProductDetailInfoEtity = bean.getDummyProductDetailInfoEtity();// 商品实体
																																// 可能为空
								if (dummyProductDetailInfoEtity != null) {
									Intent it = new Intent(MipcaActivityCapture.this, Virtual_ticket_detailsActivity.class);
									startActivity(it);
									finish();
									return;
								}
							}
						} else if (bean.getType()!=null && bean.getType().equals("4")) {
							// Type "4" just shows the scanned text in the popup.
							popud(""+streamCopy);
							return;
						} else if (bean.getType()!=null && bean.getType().equals("5")) {
							// 畅购
							qrBean = bean;

							List<LetsGoSkuList> myletsGoSkuList = bean.getSkuList();
							if(myletsGoSkuList != null){
								letsGoSkuList = myletsGoSkuList;	
							} 
							List<DiscList> mydiscList = bean.getDiscList();
							if(mydiscList != null){
								discList = mydiscList;
							}
						
							showSku();
							return;
						}else if(bean.getType() != null && bean.getType().equals("6")){
							// Type "6" shows a success message for a prize claim.
							popud("领奖成功！");
							return;
						}
						// Fallback for a null type, an unknown type, or a known type whose
						// expected data was missing: the scanned text is shown.
						popud(""+streamCopy);
					}
				} catch (Exception e) {
					// Any exception in parsing, casting or routing ends in the "cannot recognise"
					// popup with a continue-scanning button.
					showAlert("无法识别", false);
				}
			}
		});
	}

	/**
	 * State of the SKU picker, filled by the type "5" reply and shared by showSku, its listeners
	 * and postCreateEasyBuyOrder.
	 */
	DimensionsCodeItendify qrBean;
	List<DimensionsCodeItendify.LetsGoSkuList> letsGoSkuList;
	List<DiscList> discList;
	/**
	 * Parallel lists: index i of each comes from SKU i's name "size|colour", so duplicates can
	 * appear; SKUs "S|Red" and "S|Blue" give sizes [S, S] and colours [Red, Blue].
	 */
	List<String> sizeList = new ArrayList<String>();
	List<String> colorList = new ArrayList<String>();
	/**
	 * Keyed by the full SKU name, so a later SKU with the same name replaces an earlier one.
	 */
	Map<String, LetsGoSkuList> skuMap = new HashMap<String, LetsGoSkuList>();
	ShoppingAdapter adapter2 = null;
	ShoppingAdapter adapter1 = null;
	/**
	 * Indexes into sizeList and colorList for the current choice; ed_num is the quantity, starting
	 * at 1 and kept across picker openings.
	 */
	int sizePos = 0;
	int colorPos = 0;
	int ed_num = 1;
	String pice = "0";

	/*** 根据颜色和规格来获取价钱 */
	public String dd(String colorStr, String sizeStr) {
		// The key puts size before colour to match SKU names; dd("Red", "S") looks up "S|Red".
		String strKey = sizeStr + "|" + colorStr;
		LetsGoSkuList sku = skuMap.get(strKey);
		return sku.getPrice();
	}

	/*** 根据颜色和规格来获取那一个sku对象 */
	public LetsGoSkuList getSku(String colorStr, String sizeStr) {
		// Same key as dd; returns null when no SKU has that size and colour pair.
		String strKey = sizeStr + "|" + colorStr;
		return skuMap.get(strKey);
	}

	/*** 畅购 */
	public void showSku() {
		if (letsGoSkuList != null) {
			// Lists are rebuilt from scratch on each call, but skuMap is not cleared, so entries
			// from an earlier scan stay.
			sizeList.clear();
			colorList.clear();
			for (int i = 0; i < letsGoSkuList.size(); i++) {
				LetsGoSkuList bean = letsGoSkuList.get(i);
				// The pipe is escaped because split takes a regex; each SKU name needs at least
				// one "|" so that strs[1] exists.
				String[] strs = bean.getSkuName().split("\\|");
				sizeList.add(strs[0]);
				colorList.add(strs[1]);
				skuMap.put(bean.getSkuName(), bean);
			}
			try {
				adapter1 = new ShoppingAdapter(this, sizeList.toArray(new String[0]));
			} catch (IndexOutOfBoundsException e) {
			}
			try {
				adapter2 = new ShoppingAdapter(this, colorList.toArray(new String[0]));
			} catch (IndexOutOfBoundsException e) {
			}
			View view = LayoutInflater.from(this).inflate(R.layout.popu_discount_en, null);
			final PopupWindow popu_discount_en = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			popu_discount_en.setFocusable(true);
			// The popup is shown under the includes view first, and its content is wired up
			// afterwards.
			popu_discount_en.showAsDropDown(includes);
			popu_discount_en.setFocusable(true);
			// 设置允许在外点击消失
			popu_discount_en.setOutsideTouchable(true);
			view.setFocusable(true);// 这个很重要
			view.setFocusableInTouchMode(true);
			view.setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {

					if (keyCode == KeyEvent.KEYCODE_BACK)// 表示按返回键
					{
						popu_discount_en.dismiss();
					}
					return false;
				}
			});
			final TextView demo_contents = (TextView) view.findViewById(R.id.demo_contents);
			final TextView at_money = (TextView) view.findViewById(R.id.at_money);
			GridView type_one_gr = (GridView) view.findViewById(R.id.type_one_gr);
			GridView type_two_gr = (GridView) view.findViewById(R.id.type_two_gr);
			final ImageView smallImaged = (ImageView) view.findViewById(R.id.smallImaged);
			Other.image(R.drawable.df2);

			try {
				// The first size and first colour both come from SKU 0, so the first price is SKU
				// 0's; a price of "25" with quantity 3 displays the product name then "¥75". Empty
				// lists throw IndexOutOfBoundsException, which is caught.
				String price = dd("" + colorList.get(0), sizeList.get(0));
				at_money.setText("" + qrBean.getProductName() + "¥" + Integer.valueOf(price) * ed_num);

				LetsGoSkuList sku = getSku("" + colorList.get(0), sizeList.get(0));
				imageLoader.displayImage(sku.getProductImage(), smallImaged, Other.options);
			} catch (IndexOutOfBoundsException e) {
			}
			type_one_gr.setAdapter(adapter1);
			type_two_gr.setAdapter(adapter2);
			type_one_gr.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int agr, long arg3) {
					// The clicked size index combines with the current colour index; the pair need
					// not match any SKU, since the lists hold every SKU's parts.
					sizePos = agr;
					Other.twopostion = agr;

					adapter1.nf();
					String price = dd("" + colorList.get(colorPos), sizeList.get(sizePos));
					// Summary of the chosen colour, size and quantity.
					demo_contents.setText("已选择  ‘" + colorList.get(colorPos) + "'  '" + sizeList.get(sizePos) + "'    '" + ed_num + "'件");
					at_money.setText("" + qrBean.getProductName() + "¥" + Integer.valueOf(price) * ed_num);

					try {
						LetsGoSkuList sku = getSku("" + colorList.get(colorPos), sizeList.get(sizePos));
						imageLoader.displayImage(sku.getProductImage(), smallImaged, Other.options);
					} catch (IndexOutOfBoundsException e) {
					}
				}
			});
			type_two_gr.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int agr2, long arg3) {
					// Same as the size grid, but this updates the colour index.
					colorPos = agr2;
					Other.twopostion = agr2;
					adapter2.nf();
					String price = dd("" + colorList.get(colorPos), sizeList.get(sizePos));
					demo_contents.setText("已选择  ‘" + colorList.get(colorPos) + "'  '" + sizeList.get(sizePos) + "'    '" + ed_num + "'件");
					at_money.setText("" + qrBean.getProductName() + "¥" + Integer.valueOf(price) * ed_num);

					try {
						LetsGoSkuList sku = getSku("" + colorList.get(colorPos), sizeList.get(sizePos));
						imageLoader.displayImage(sku.getProductImage(), smallImaged, Other.options);
					} catch (IndexOutOfBoundsException e) {
					}
				}
			});
			ImageView exitd = (ImageView) view.findViewById(R.id.exitd);
			exitd.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popu_discount_en.dismiss();
				}
			});
			TextView pay_suerd = (TextView) view.findViewById(R.id.pay_suerd);
			pay_suerd.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					popu_discount_en.dismiss();
					// On confirm the quantity is read again from the text field, overriding
					// ed_num; text that is not a number becomes 0, which shows a toast and aborts,
					// with the popup already dismissed.
					EditText numberEd = (EditText) popu_discount_en.getContentView().findViewById(R.id.number);
					try {
						ed_num = Integer.parseInt(numberEd.getText().toString().trim());
					} catch (NumberFormatException e) {
						ed_num = 0;
					}
					if (ed_num <= 0) {
						makeToast("数量必须大于零！");
						return;
					}

					String price = dd(""+colorList.get(colorPos), sizeList.get(sizePos));
					// Total equals integer price times quantity, passed on as a string; price "25"
					// and quantity 2 give "50".
					final String mstr = "" + Integer.valueOf(price) * ed_num;
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							postCreateEasyBuyOrder(mstr);
						}
					});
				}
			});

			final EditText number = (EditText) view.findViewById(R.id.number);
			// Shows the quantity kept from earlier use of the picker.
			number.setText("" + ed_num);
			TextView add_on = (TextView) view.findViewById(R.id.add_on);
			TextView Reduction = (TextView) view.findViewById(R.id.Reduction);

			add_on.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Plus has no upper limit and updates the shown total at once.
					ed_num++;
					number.setText("" + ed_num);

					String price = dd("" + colorList.get(colorPos), sizeList.get(sizePos));
					at_money.setText("" + qrBean.getProductName() + "¥" + Integer.valueOf(price) * ed_num);
					System.out.println(at_money.getText());
				}
			});

			Reduction.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ed_num--;
					// Minus never goes below 1, so 1 minus 1 becomes 1 again.
					if (ed_num <= 1) {
						ed_num = 1;
					}
					number.setText("" + ed_num);

					String price = dd("" + colorList.get(colorPos), sizeList.get(sizePos));
					at_money.setText("" + qrBean.getProductName() + "¥" + Integer.valueOf(price) * ed_num);
					System.out.println(at_money.getText());
				}
			});

		}
	}

	/*** 此链接可能存在风险，是否重新搜索？ */
	public void showAlert(final String content, final boolean isUrl) {
		// Uses the same popup as popud; isUrl switches between two-button URL mode and
		// single-button continue mode.
		popu_eorr.showAtLocation(view, Gravity.CENTER, 0, 0);
		popu_eorr.setFocusable(true);
		// 设置允许在外点击消失
		popu_eorr.setOutsideTouchable(true);
		view.setFocusable(true);// 这个很重要
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_BACK)// 表示按返回键
				{
					popu_eorr.dismiss();
					finish();
				}
				return false;
			}
		});

		final TextView eorr_sure_one = (TextView) view.findViewById(R.id.eorr_sure_one);
		final TextView eorr_sure = (TextView) view.findViewById(R.id.eorr_sure);
		TextView eorr_content = (TextView) view.findViewById(R.id.eorr_content);
		eorr_content.setText(content);
		// URL mode shows "cancel" and "open in browser" buttons, with the link after a risk
		// question; any other mode hides the first button and labels the second "continue
		// scanning".
		if(isUrl){
			eorr_sure_one.setVisibility(View.VISIBLE);
			eorr_sure_one.setText("取消");
			eorr_sure.setText("在浏览器中打开");
			eorr_content.setText("可能存在风险，是否打开此链接？\n"  + content );
		}else{
			eorr_sure_one.setVisibility(View.GONE);
			eorr_sure.setText("继续扫描");
		}
		
		// Cancel restarts the scan screen rather than just closing the popup.
		eorr_sure_one.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MipcaActivityCapture.this, MipcaActivityCapture.class));
				MipcaActivityCapture.this.finish();
			}
		});
		final boolean flag = isUrl;
		final String strUrl = content;
		eorr_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// In URL mode an ACTION_VIEW intent with the parsed link is sent and this screen
				// closes; otherwise a fresh scan screen starts.
				if(flag){
					Intent intent = new Intent();
					intent.setAction("android.intent.action.VIEW"); 
					Uri content_url = Uri.parse(strUrl);
					intent.setData(content_url);  
					startActivity(intent); 
					finish();
				}else{
					startActivity(new Intent(MipcaActivityCapture.this, MipcaActivityCapture.class));
					MipcaActivityCapture.this.finish();
				}
			}
		});
	}

	/**
	 * If the driver fails to open with an IOException or RuntimeException the method returns
	 * without a handler, so no decoding starts; a handler that already exists is kept.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		try {
			CameraManager.get().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Guards against a repeat callback opening the camera a second time.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only the flag is cleared here; the camera itself closes in onPause.
		hasSurface = false;

	}

	/**
	 * Accessors for the decode handler and the viewfinder, with drawViewfinder passing the call on
	 * to the view.
	 */
	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	public void drawViewfinder() {
		viewfinderView.drawViewfinder();

	}

	private void initBeepSound() {
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);

			// The raw beep file is read through a file descriptor and closed once the data source
			// is set; on IOException the player is dropped, so playBeepSoundAndVibrate skips the
			// sound.
			AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
			try {
				mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				mediaPlayer.prepare();
			} catch (IOException e) {
				mediaPlayer = null;
			}
		}
	}

	private void playBeepSoundAndVibrate() {
		// Sound plays only when the beep is on and the player was built; vibration depends only on
		// the vibrate flag.
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	/**
	 * When the beep has finished playing, rewind to queue up another one.
	 */
	private final OnCompletionListener beepListener = new OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			// Rewinding on completion lets the next start play the beep from the beginning.
			mediaPlayer.seekTo(0);
		}
	};

	@Override
	public int getLayoutResId() {
		// Layout for this screen, supplied to BaseActivity.
		return R.layout.activity_capture;
	}

	/** 立即下订单 */
	private void postCreateEasyBuyOrder(String paymentAmount) {
		urlStr = "https://api.example/app-openapi/appapi/createEasyBuyOrder";
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", "");
		// Merchant and counter fields come from qrBean, which the type "5" reply set before
		// showSku ran.
		map.put("merchantId", qrBean.getMerchantId());// 商户id
		map.put("merchantName", qrBean.getMerchantName());// 商户名称
		map.put("merchantType", qrBean.getMerchantType());// 商户类型
		map.put("counterId", qrBean.getCounterId());// 柜台ID
		map.put("counterName", qrBean.getCounterName());// 柜台名称
		map.put("paymentAmount", paymentAmount + "");// 支付金额
		// Values from baseParams are joined with "", so a missing value is sent as the text
		// "null".
		map.put("userId", baseParams().get("userId") + "");// 用户id
		map.put("token", baseParams().get("token") + "");
		map.put("userName", baseParams().get("userName") + "");
		map.put("terminalCode", "");// 终端号
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		final String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		// 请求体含 token，不写入日志
		Log.w("createEasyBuyOrder", urlStr);

		final String paymentAmountStr = paymentAmount;
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				makeToast("下单失败，请重试");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A missing resData or a result other than "1" both show the order-failed toast.
				com.alibaba.fastjson.JSONObject resData = (com.alibaba.fastjson.JSONObject) JSONObject.parseObject(content).get("resData");
				if (resData != null) {
					final CreateEasyBuyOrder bean = JSONObject.parseObject(resData.toString(), CreateEasyBuyOrder.class);

					if (bean.getResult().equals("1")) {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// Login is checked only after the order succeeds; a logged-in user
								// goes to VGOPlayActivity with the pay number and amount, and
								// otherwise popuWindow is shown.
								if(isLogin()){
									Intent it = new Intent(MipcaActivityCapture.this, VGOPlayActivity.class);
									it.putExtra("orderNo", bean.getPayNo());
									it.putExtra("isQs", "true");
									it.putExtra("orderMoney", paymentAmountStr + "");
									startActivity(it);
									finish();
								}else{
									popuWindow();
								}
								
							}
						});
					} else {
						makeToast("下单失败，请重试");
					}
				} else {
					makeToast("下单失败，请重试");
				}
			}
		});
	}
}
