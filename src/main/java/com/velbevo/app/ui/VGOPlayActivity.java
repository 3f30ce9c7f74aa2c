/*
 * Runs the cashier for one pay number. onCreate copies the intent extras into
 * VGOPlayMoneyActivity's static fields, into Other and into the stored parameters, where the later
 * payment screens read them. It then registers a receiver that closes this screen and fires two
 * independent requests. getPaymentChannelOrder fills in the payable amount and the order count,
 * and getPaymentChannel fills the method list. A tap on a row calls pay, which refuses until an
 * amount is known and otherwise dispatches by the method's name; onDestroy unregisters the
 * receiver.
 */
package com.velbevo.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.entity.GetPaymentChannel;
import com.velbevo.app.entity.GetPaymentChannelOrderId;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.wxapi.WXPayEntryActivity;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * Vgo收银台：the cashier for a pay number (extra "orderNo"; "orderId", "productType", "isQs", "AIO"
 * and "orderMoney" as the callers give them). It shows the amount to pay (getPaymentChannelOrder)
 * and the payment methods (getPaymentChannel): e卡通 goes on to the card login (VGOLoginActivity,
 * then VGOPlayMoneyActivity and VGOPlayResultActivity), WeChat to WXPayEntryActivity. It leaves
 * for those screens the pay number, amount and method (VGOPlayMoneyActivity's statics) and the
 * order in the preferences (orderId, productType, isQs, aio, Single_venue), and closes once the
 * payment is over (FINISHVGO, VGOPLAY_1).
 */
public class VGOPlayActivity extends BaseActivity {

	/** The e-card discount rate the money screen applies to the amount; this cashier gives none. */
	public static String discount_Vgo = "1";
	/** False while a WeChat payment is out; its result screen sets it back. */
	public static boolean Btn_pay = true;

	@BindView(id = R.id.title_three_left_im)
	private ImageView back;
	@BindView(id = R.id.title_three_tt)
	private TextView title;
	@BindView(id = R.id.vgo_play_order_no)
	private TextView orderNoText;// 支付单号
	@BindView(id = R.id.vgo_play_money)
	private TextView moneyText;// 应付金额
	@BindView(id = R.id.vgo_play_channel_list)
	private ListView channelList;// 支付方式

	/**
	 * Both lists are filled from the same payMethodList array of one reply, so row i of the list
	 * and id i belong to the same method.
	 */
	private List<GetPaymentChannel.PayItem> payMethodList = new ArrayList<GetPaymentChannel.PayItem>();
	private List<String> payMethodIds = new ArrayList<String>();

	/**
	 * The receiver does not check the action, because only FINISHVGO and VGOPLAY_1 are registered
	 * for it; either one closes the cashier.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}
	};

	@Override
	public int getLayoutResId() {
		return R.layout.activity_vgo_play;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		Intent intent = getIntent();
		String orderNo = intent.getStringExtra("orderNo");
		String orderId = intent.getStringExtra("orderId");
		String productType = intent.getStringExtra("productType");
		// Only the exact text "true" counts; a missing extra, or any other text, means false.
		boolean isQs = "true".equals(intent.getStringExtra("isQs"));

		VGOPlayMoneyActivity.payNo = orderNo;
		// mAmount starts as the caller's "orderMoney", possibly null; the getPaymentChannelOrder
		// reply later replaces it with the server's payable amount.
		VGOPlayMoneyActivity.mAmount = intent.getStringExtra("orderMoney");
		VGOPlayMoneyActivity.isQingSond = isQs;
		// all_list is static and shared with the money screen; clearing it here makes each new
		// payment start with it empty.
		VGOPlayMoneyActivity.all_list.clear();
		// Null extras become "" so that the order-count handling can test for an unknown order id
		// by comparing with "".
		Other.orderId = orderId == null ? "" : orderId;
		Other.productType = productType == null ? "" : productType;
		setParam("orderId", Other.orderId);
		setParam("productType", Other.productType);
		setParam("isQs", isQs ? "true" : "");
		// AIO is read as an int extra: 1 stores "1", and any other value, or none, stores "0".
		setParam("aio", intent.getIntExtra("AIO", 0) == 1 ? "1" : "0");

		title.setText("Vgo收银台");
		orderNoText.setText("支付单号：" + orderNo);
		showMoney();
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		channelList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				pay(position);
			}
		});
		IntentFilter filter = new IntentFilter(Other.FINISHVGO);
		filter.addAction(Other.VGOPLAY_1);
		registerReceiver(mBroadcastReceiver, filter);

		// The two requests run independently and their replies can arrive in either order; pay
		// covers the case where the amount is still unknown.
		postGetPaymentChannelOrder(orderNo);
		postGetPaymentChannel();
	}

	@Override
	protected void onDestroy() {
		// This pairs with the registration in onCreate; without it the receiver would outlive the
		// activity.
		unregisterReceiver(mBroadcastReceiver);
		super.onDestroy();
	}

	private void showMoney() {
		String amount = VGOPlayMoneyActivity.mAmount;
		// With no amount known yet, the label shows without a figure.
		moneyText.setText(amount == null ? "应付金额：" : "应付金额：¥" + Other.Drop2(amount));
	}

	/**
	 * Goes on with the payment method in row position.
	 */
	private void pay(int position) {
		String name = payMethodList.get(position).getPaymentName();
		// A null amount means neither the caller nor the server has supplied one yet, so no method
		// may start.
		if (VGOPlayMoneyActivity.mAmount == null) {
			makeToast("正在获取支付金额，请稍候");
		} else if (name != null && name.contains("e卡通")) {
			VGOPlayMoneyActivity.payMethodId = payMethodIds.get(position);
			startActivity(new Intent(this, VGOLoginActivity.class));
		} else if (name != null && name.contains("微信")) {
			// Btn_pay is static and cleared before WeChat pay starts, so later taps do nothing
			// until another screen sets it back to true.
			if (Btn_pay) {
				Btn_pay = false;
				startActivity(new Intent(this, WXPayEntryActivity.class));
			}
		} else {
			makeToast("暂不支持该支付方式");
		}
	}

	/**
	 * Wraps the fields as {"params":{…}} and sends that JSON text as the single "body" form field,
	 * the shape both requests here use.
	 */
	private RequestParams body(Map<String, String> map) {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		RequestParams params = new RequestParams();
		params.put("body", new JSONObject(paramsMap).toString());
		return params;
	}

	// 获取应付金额
	private void postGetPaymentChannelOrder(String orderNo) {
		// updateUrl rewrites the shared urlStr, so each request sets it immediately before its own
		// post.
		updateUrl("getPaymentChannelOrder");
		Map<String, String> map = new HashMap<String, String>();
		map.put("payNo", orderNo);
		new AsyncHttpClient().post(urlStr, body(map), new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// On failure mAmount keeps the caller's value, so pay still works if "orderMoney"
				// was given.
				makeToast("网络请求失败，请重试");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				if (resData == null) {
					makeToast(content);
					return;
				}
				GetPaymentChannelOrderId bean = JSONObject.parseObject(resData.toJSONString(),
						GetPaymentChannelOrderId.class);
				if (!"1".equals(bean.getResult())) {
					makeToast(bean.getErrorMsg());
					return;
				}
				VGOPlayMoneyActivity.mAmount = bean.getPayAbleAmt();
				showMoney();
				// One order goes to its details after paying, several to the order list.
				List<GetPaymentChannelOrderId.OrderIdList> orders = bean.getOrderIdList();
				// Example: three orders give count 3 and Single_venue "1". One order gives "0"
				// and, if no orderId came in, that order's id is stored. A missing or empty list
				// gives "0" and changes nothing else.
				int count = orders == null ? 0 : orders.size();
				setParam("Single_venue", count > 1 ? "1" : "0");
				if (count == 1 && "".equals(Other.orderId)) {
					Other.orderId = orders.get(0).getOrderId();
					setParam("orderId", Other.orderId);
				}
			}
		});
	}

	// 获取支付方式
	private void postGetPaymentChannel() {
		updateUrl("getPaymentChannel");
		Map<String, String> map = new HashMap<String, String>();
		// All four filter fields are sent empty.
		map.put("paymentName", "");
		map.put("isShow", "");
		map.put("status", "");
		map.put("payTypeId", "");
		new AsyncHttpClient().post(urlStr, body(map), new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				if (resData == null) {
					// Unlike the amount request, this one shows no toast; a missing resData or
					// method list leaves the list blank and rows unclickable.
					return;
				}
				GetPaymentChannel bean = JSONObject.parseObject(resData.toJSONString(), GetPaymentChannel.class);
				JSONArray items = resData.getJSONArray("payMethodList");
				if (bean.getPayMethodList() == null || items == null) {
					return;
				}
				payMethodList = bean.getPayMethodList();
				payMethodIds.clear();
				// The ids are read from the raw JSON array, not from the mapped PayItem objects;
				// both walk the same array, so their order matches.
				for (int i = 0; i < items.size(); i++) {
					payMethodIds.add(items.getJSONObject(i).getString("payMethodId"));
				}
				channelList.setAdapter(new ChannelAdapter(VGOPlayActivity.this, payMethodList));
			}
		});
	}

	/** 支付方式列表 */
	class ChannelAdapter extends BaseListAdapter<GetPaymentChannel.PayItem> {

		public ChannelAdapter(Context context, List<GetPaymentChannel.PayItem> mList) {
			super(context, mList);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				// A recycled row is reused as it is; every field is set below, so no data from an
				// earlier row remains.
				convertView = mInflater.inflate(R.layout.return_information_activity_item, null);
			}
			ImageView payImage = (ImageView) convertView.findViewById(R.id.pay_image);
			TextView payName = (TextView) convertView.findViewById(R.id.text_pay_name);
			TextView payExplain = (TextView) convertView.findViewById(R.id.text_pay_Explain);
			// The extra image in the shared item layout is hidden on every payment row.
			convertView.findViewById(R.id.imageView1).setVisibility(View.GONE);
			GetPaymentChannel.PayItem item = mList.get(position);
			String name = item.getPaymentName();
			// Two server names are shortened for display only; pay still matches against the
			// original name in payMethodList.
			if ("APP支付宝".equals(name)) {
				name = "支付宝";
			} else if ("APPe卡通支付".equals(name)) {
				name = "e卡通支付";
			}
			payName.setText(name);
			payExplain.setText(item.getRemarks());
			ImageUtils.display(item.getImgUrl(), payImage);
			return convertView;
		}
	}
}
