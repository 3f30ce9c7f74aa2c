/*
 * Order entry screen for a merchant counter: counter and merchant details arrive as intent extras,
 * and the user types an amount that a text watcher mirrors through Other.Drop2 into the pay-price
 * label. The confirm button sends users who are not logged in to the login screen. Otherwise it
 * validates the amount and posts a createEasyBuyOrder request, and a result of "1" opens
 * VGOPlayActivity with the returned pay number. dropButton blocks repeat submissions: it is
 * cleared on an accepted tap and set again on validation failure or when either HTTP callback
 * arrives. onStop finishes the activity, so leaving the screen ends it.
 */
package com.velbevo.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.entity.CreateEasyBuyOrder;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.Utils;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class EasyBuyOrderActivity extends BaseActivity {
	@BindView(id = R.id.EditText_pice)
	EditText EditText_pice;
	@BindView(id = R.id.lbl_pay_price)
	TextView lbl_pay_price;
	@BindView(id = R.id.shuer)
	Button shuer;
	@BindView(id = R.id.title_three_left_im)
	private ImageView back;
	@BindView(id = R.id.vgo_sure_play_btn)
	private TextView surePlayTV;
	@BindView(id = R.id.tops)
	RelativeLayout tops;
	@BindView(id = R.id.lbl_counterImage)
	ImageView lbl_counterImage;
	@BindView(id = R.id.lbl_counterName)
	TextView lbl_counterName;
	@BindView(id = R.id.lbl_counterAddress)
	TextView lbl_counterAddress;
	@BindView(id = R.id.more_drop)
	ImageView more_drop;
	@BindView(id = R.id.title_three_tt)
	private TextView title;
	@BindView(id = R.id.bg_view)
	RelativeLayout bg_view;
	/**
	 * Layout switch from the "isQs" extra: "true" shows open_face and hides off_face, "2" does the
	 * reverse, and any other value keeps the layout's defaults; the extra must be present.
	 */
	private String isQs; // 是否展示商家信息
	private String merchantId;
	private String merchantName;
	private String merchantType;
	private String counterId;
	private String counterName;
	private String counterAddress;
	private String counterImage;

	boolean dropButton = true; // 防止重复点击提交订单按钮
	@BindView(id = R.id.off_face)
	LinearLayout off_face;
	@BindView(id = R.id.open_face)
	RelativeLayout open_face;

	@BindView(id = R.id.title_three_right_im)
	Button title_three_right_im;
	/**
	 * 确认按钮是否可用
	 */
	boolean shuerd;

	@Override
	public int getLayoutResId() {

		return R.layout.activity_easybuyorder;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		initviewd();

	}

	private void initviewd() {
		bg_view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				diskey();
			}
		});
		more_drop.setVisibility(View.GONE);
		initTitle("轻松购");
		Intent intent = getIntent();
		isQs = intent.getStringExtra("isQs");
		if (isQs.equals("true")) {
			off_face.setVisibility(View.GONE);
			open_face.setVisibility(View.VISIBLE);

		} else if (isQs.equals("2")) {
			off_face.setVisibility(View.VISIBLE);
			open_face.setVisibility(View.GONE);
		}
		merchantId = intent.getStringExtra("merchantId");
		merchantName = intent.getStringExtra("merchantName");
		merchantType = intent.getStringExtra("merchantType");
		counterId = intent.getStringExtra("counterId");
		counterName = intent.getStringExtra("counterName");
		counterAddress = intent.getStringExtra("counterAddress");
		counterImage = intent.getStringExtra("counterImage");
		lbl_counterName.setText(counterName);

		lbl_counterAddress.setText(counterAddress);
		// The counter image is loaded only when Utils.isNull reports counterImage as set;
		// otherwise the view keeps its layout image.
		if (!Utils.isNull(counterImage)) {
			ImageUtils.display(R.drawable.df2, counterImage, lbl_counterImage);
		}

		shuer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isLogin()) {
					// 跳转到登录界面
					showActivity(EasyBuyOrderActivity.this, LoginActivity.class);
				} else {
					if (dropButton) {
						// Cleared before validation. Each rejected amount sets it back, while an
						// accepted one leaves it false until the request's callback resets it.
						dropButton = false;
						if (EditText_pice.getText().toString().length() > 0) {

							// Length is checked on the raw text but the value is parsed after
							// trim. For example, "0.00" parses to 0 and is rejected with a toast,
							// while "12.5" is submitted.
							if (Float.valueOf(EditText_pice.getText()
									.toString().trim()) <= 0f) {
								dropButton = true;
								makeToast("请输入正确金额！");

							} else {
								postCreateEasyBuyOrder();
							}
						} else {
							dropButton = true;
							makeToast("请输入正确金额！");
						}

					} else {
						// A tap while a request is pending only shows a wait message.
						makeToast("正在加载中,请稍后");
					}
				}
			}
		});

		EditText_pice.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String content = s == null ? null : s.toString(); // 编辑框中的输入内容

				// 编辑框中的输入内容为空时返回
				if (s == null || s.length() == 0){

					return;
				}

				if (EditText_pice.getText().toString().length() > 0) {

					// Non-empty input turns the button pink and marks it usable through shuerd.
					shuer.setBackgroundColor(Color.parseColor("#FF5899"));
					shuerd = true;

				} else {
					shuer.setBackgroundColor(Color.parseColor("#C0C0C0"));
					shuerd = false;
				}
				int size = content.length();

				// Without a trailing dot, the label shows the trimmed text formatted by
				// Other.Drop2.
				if (!content.endsWith(".")) {

					lbl_pay_price.setText("¥ "
							+ Other.Drop2(EditText_pice.getText().toString()
									.trim()));
				} else {

					// A second dot is removed. For "12.5.", the part before the last character,
					// "12.5", already has a dot, so the new one is deleted; deleting from the
					// Editable runs this watcher again with "12.5".
					if (content.substring(0, size - 1).contains(".")) {
						s.delete(size - 1, size);
					}

					// 避免输入 “.” 字符出现的异常
					if (EditText_pice.getText().toString().equals(".")) {
						makeToast("请正确输入消费金额");
						EditText_pice.setText("");
					} else {
						// 显示新的输入内容
						lbl_pay_price
								.setText("¥ "
										+ Other.Drop2(EditText_pice.getText()
												.toString().trim()));
					}
				}

			}
		});

	}

	private void initTitle(String titlestr) {
		title.setText(titlestr);
		// The next setOnClickListener replaces this one, so a tap on back runs finish().
		back.setOnClickListener(this);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				finish();
			}
		});

	}

	// 返回键关闭页面
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// finish() is called and the event is still passed to super.
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void postCreateEasyBuyOrder() {
		urlStr = "https://api.shop.example/appapi/createEasyBuyOrder";
		Map<String, String> map = new HashMap<>();
		// version and terminalCode come from Other.Get_the_system with selectors 1 and 2. The user
		// fields from baseParams() are joined to "", so a missing value is sent as the text
		// "null".
		map.put("version", Other.Get_the_system(this, 1));
		map.put("merchantId", merchantId);
		map.put("merchantName", merchantName);
		map.put("merchantType", merchantType);
		map.put("counterId", counterId);
		map.put("counterName", counterName);
		// The amount is sent as the raw field text, not the trimmed or Drop2-formatted label
		// value.
		map.put("paymentAmount", "" + EditText_pice.getText());
		map.put("userId", "" + baseParams().get("userId"));
		map.put("token", "" + baseParams().get("token"));
		map.put("userName", "" + baseParams().get("userName"));
		map.put("terminalCode", Other.Get_the_system(this, 2));
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();

		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		System.out.println("轻松购的接口地址--" + urlStr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Re-enables submission, then shows the toast on the UI thread.
				dropButton = true;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						makeToast("订单创建失败，请重试");
					}
				});
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// Reset before parsing, so submission is re-enabled even when resData is absent
				// and nothing else happens.
				dropButton = true;
				com.alibaba.fastjson.JSONObject resData = (com.alibaba.fastjson.JSONObject) JSONObject
						.parseObject(content).get("resData");
				if (resData != null) {

					final CreateEasyBuyOrder bean = JSONObject.parseObject(
							resData.toString(), CreateEasyBuyOrder.class);
					System.out.println("265--bean=" + bean.toString());
					if (bean.getResult().equals("1")) {
						runOnUiThread(new Runnable() {

							@Override
							public void run() {
								// Login is checked again when the answer arrives; if the user is
								// no longer logged in, popuWindow is called instead of opening the
								// payment screen.
								if (isLogin()) {
									Intent it = new Intent(
											EasyBuyOrderActivity.this,
											VGOPlayActivity.class);
									Bundle bundle = new Bundle();
									// 传递订单号
									bundle.putString("orderNo", bean.getPayNo());
									// The payment screen also gets isQs "true", AIO 1, the raw
									// amount text as orderMoney, numback "1" and SB "0".
									bundle.putString("isQs", "true");
									bundle.putInt("AIO", 1);
									bundle.putString("orderMoney",
											"" + EditText_pice.getText());
									bundle.putString("numback", "1");
									bundle.putString("SB", "0");
									it.putExtras(bundle);
									startActivity(it);
								} else {
									 popuWindow();
								}

							}
						});

					} else {
						// Any result other than "1" only shows a failure toast.
						System.out.println("加载失败...");
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								makeToast("订单创建失败，请重试");
							}
						});
					}

				}
			}
		});

	}
	@Override
	protected void onStop() {
		// Finishing on every stop means that opening the login or payment screen ends this one, so
		// returning from there does not land here.
		finish();
		super.onStop();
	}
	public void diskey() {
		// Hides the soft keyboard for whichever view has focus and does nothing when no view is
		// focused; it runs when the bg_view background is tapped.
		View focus = getCurrentFocus();
		if (focus == null) {
			return;
		}
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(focus.getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
	}
}
