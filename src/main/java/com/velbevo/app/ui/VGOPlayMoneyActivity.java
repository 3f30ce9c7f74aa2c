/*
 * Runs the card-payment checkout screen. Static fields filled before launch (card number, pin
 * text, order amount and card balance) feed onCreate, which works out the discounted amount, adds
 * the current card to a static card list shared across instances, and shows that list.
 * Setall_picedionpices totals the listed balances; when they fall short, it shows the shortfall
 * and loads other payment channels through postGetPaymentChannel. asynPayEcartoon posts the card
 * list with the order fields, and isSendCreat blocks a second request until a reply arrives. A
 * successful reply opens the result screen and clears the shared list, as both back actions also
 * do.
 */
package com.velbevo.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.entity.GetPaymentChannel;
import com.velbevo.app.entity.Infod;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.MyListView;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 功能描述：支付金额Activity
 */
public class VGOPlayMoneyActivity extends BaseActivity implements View.OnClickListener {

	private TextView title;
	private ImageView back;
	private TextView palyMoneySubmit;
	private TextView cardNoText;
	private TextView deductionText;
	private TextView remainingText;
	private TextView balanceText;
	/**
	 * These static values are read directly in onCreate, so mAmount, mBalance and cardList must
	 * already hold usable text before this activity starts.
	 */
	public static String payNo;
	public static String payMethodId;
	// 卡号
	public static String cardList;
	// 密文
	public static String ecardpwds;
	public static String cardList_str;
	/**
	 * mAmount is the undiscounted order amount as decimal text, and Bg_Code scales it by
	 * VGOPlayActivity.discount_Vgo. mBalance is the balance of the card just entered.
	 */
	public static String mAmount;
	public static String mBalance;
	// 支付卡列表
	public static ArrayList<Infod> all_list = new ArrayList<Infod>();
	/**
	 * When true, a shortfall hides the other payment methods and asynPayEcartoon refuses to pay.
	 * It is also sent as isQingSong "0", or as empty text when false.
	 */
	public static boolean isQingSond = false;
	// 是否可以发送付款请求
	public static boolean btn_truefalse = false;
	// 付款后剩余金额
	private float remainingMoney = 0;
	// 是否可以全额支付
	boolean isFullyCovered = true;

	@BindView(id = R.id.more_drop)
	ImageView more_drop;
	@BindView(id = R.id.all_ecode_list)
	MyListView all_ecode_list;
	@BindView(id = R.id.sure_play)
	TextView sure_play;
	@BindView(id = R.id.all_pice)
	TextView all_pice;
	@BindView(id = R.id.dionpices)
	TextView dionpices;

	@BindView(id = R.id.sure_play_2)
	TextView sure_play_2;
	@BindView(id = R.id.exit_pice)
	TextView exit_pice;
	@BindView(id = R.id.buttom_linear)
	LinearLayout buttom_linear;

	@BindView(id = R.id.user_stactus_list)
	MyListView user_stactus_list;
	/**
	 * Set true just before asynPayEcartoon runs. It is reset on failure, on any reply, on the
	 * isQingSond shortfall, and on a non-positive balance in SetStringCard.
	 */
	private boolean isSendCreat;// 是否正在发送付款请求

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(VGOPlayMoneyActivity.this, Other.TITTLE_THEME_COLOR);
		// Paired with unregisterReceiver in onDestroy; any broadcast with action Other.FINS closes
		// this screen.
		registerReceiver(mBroadcastReceiver, new IntentFilter(Other.FINS));

		more_drop.setVisibility(View.GONE);
		initView();
		cardNoText = (TextView) findViewById(R.id.mm_mm_card_no);
		balanceText = (TextView) findViewById(R.id.mm_mm_card_b);
		deductionText = (TextView) findViewById(R.id.mm_mm_card_a);
		remainingText = (TextView) findViewById(R.id.mm_mm_card_l);

		cardNoText.setText("e卡通卡号：" + cardList);
		balanceText.setText("当前余额：" + Other.Drop2(mBalance));
		deductionText.setText("扣款金额：" + Other.Drop2(mAmount));
		// deductionText shows the raw amount, while exit_pice shows the amount after Bg_Code
		// applies the discount.
		exit_pice.setText("扣款金额" + Other.Drop2(Bg_Code(mAmount, VGOPlayActivity.discount_Vgo) + ""));

		System.out.println("Bg_Code(mAmount, VGOPlayActivity.discount_Vgo)+ " + Bg_Code(mAmount, VGOPlayActivity.discount_Vgo));
		// 金额计算
		try {
			// Example: balance 30, amount 50, discount 0.9 gives Bg_Code 45.00, and 30 − 45 = −15
			// is clamped to 0. If parsing throws, remainingMoney keeps its previous value.
			remainingMoney = Float.valueOf(mBalance) - Bg_Code(mAmount, VGOPlayActivity.discount_Vgo);
			if (remainingMoney < 0) {
				remainingMoney = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("金额计算错误");
		}
		remainingText.setText("剩余金额: " + Other.Drop2(remainingMoney + ""));
		// The new card's balance is mBalance, and its deduction depends on the cards already
		// listed.
		Infod info = new Infod();
		// 当前余额
		info.setAttimepice(mBalance);
		// Each pass over card i sets the new card's deduction from price, the sum of balances of
		// cards 0..i. With no duplicate, the last pass (all listed balances) decides it. A
		// matching card number shows a toast and breaks, keeping the value from earlier passes.
		if (all_list.size() >= 1) {
			for (int i = 0; i < all_list.size(); i++) {
				if (cardList.equals(all_list.get(i).getEcardcode())) {
					CustomToast.showToast(VGOPlayMoneyActivity.this, "该卡号已在支付列表中~", 2000);
					break;
				}
				float price = 0;
				for (int m = 0; m <= i; m++) {
					price += Float.valueOf(all_list.get(m).getAttimepice());
				}
				// Listed cards already cover the amount, so the deduction is what remains after
				// the cards before i. Example: one listed card with 50 and an amount of 45 gives
				// prices 0 and a deduction of 45.
				if (!(Bg_Code(mAmount, VGOPlayActivity.discount_Vgo) > price)) {
					// 扣款金额
					float prices = 0;
					for (int a = 0; a < i; a++) {
						prices += Float.valueOf(all_list.get(a).getAttimepice());
					}

					info.setDionpice(Bg_Code(mAmount, VGOPlayActivity.discount_Vgo) - prices + "");
				} else {
					// Example: one listed card with 20, amount 45 and new balance 30. Since 50 >
					// 45 and 45 > 20, the deduction is 45 − 20 = 25.
					if (Float.valueOf(mBalance) + price > Bg_Code(mAmount, VGOPlayActivity.discount_Vgo) && Bg_Code(mAmount, VGOPlayActivity.discount_Vgo) > price) {
						info.setDionpice(Bg_Code(mAmount, VGOPlayActivity.discount_Vgo) - price + "");
					} else {
						info.setDionpice(Other.Drop2(Float.valueOf(mBalance) + ""));
					}
				}
			}
		} else {
			// With no listed cards, the deduction is the smaller of the discounted amount and the
			// balance: 45 against 30 gives 30.
			if (Bg_Code(mAmount, VGOPlayActivity.discount_Vgo) > Float.valueOf(mBalance)) {
				info.setDionpice(Float.valueOf(mBalance) + "");
			} else {
				info.setDionpice(Bg_Code(mAmount, VGOPlayActivity.discount_Vgo) + "");
			}
		}

		info.setEcardcode(cardList);
		info.setEcardpwds(ecardpwds);

		// Appends the new entry only when no listed card has the same number, so re-entering a
		// card keeps its first entry.
		if (all_list == null || all_list.size() >= 1) {
			int n = 0;
			for (int k = 0; k < all_list.size(); k++) {
				if (cardList.equals(all_list.get(k).getEcardcode())) {
					n = n + 1;
				}
			}
			if (n <= 0) {
				all_list.add(info);
			}
		} else {
			all_list.add(info);
		}
		all_ecode_list.setAdapter(new Adapter_one());

		// Opens VGOLoginActivity with extra twogo=1. This button is shown only on a shortfall
		// while isQingSond is false.
		sure_play.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 需要登录后操作
				Intent it = new Intent();
				it.putExtra("twogo", "1");
				it.setClass(VGOPlayMoneyActivity.this, VGOLoginActivity.class);
				VGOPlayMoneyActivity.this.startActivity(it);
			}
		});
		// Must run after the new card is appended, because it totals all_list.
		Setall_picedionpices();
		sure_play_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Unlike the submit button in onClick, this path does not compare mBalance against
				// the discounted amount first.
				if (!isSendCreat) {
					isSendCreat = true;
					asynPayEcartoon();
				} else {
					makeToast("正在付款~");
				}
			}
		});
	};

	/**
	 * 金额乘以折扣，保留两位小数（向上取整）
	 */
	private float Bg_Code(String moneystr, String discount) {
		// Example: "33.33" × "0.85" = 28.3305, which ROUND_UP makes 28.34. Non-numeric text throws
		// NumberFormatException, and the result goes back to float through its string form.
		BigDecimal money = new BigDecimal(moneystr);
		BigDecimal rate = new BigDecimal(discount);
		return Float.valueOf(money.multiply(rate).setScale(2, BigDecimal.ROUND_UP).toString());
	}

	/**
	 * Builds bracketed, comma-joined entries, one per card, each holding its balance twice plus
	 * its card number and pin text, with quotes written as &quot;. A card whose balance is zero or
	 * less shows a toast, clears both flags and stops the loop.
	 */
	private String SetStringCard() {
		String beginstr = "[";
		String endstr = "]";
		String mstr = "";
		for (int i = 0; i < all_list.size(); i++) {
			if (Float.valueOf(all_list.get(i).getAttimepice()) <= 0) {
				CustomToast.showToast(VGOPlayMoneyActivity.this, "卡号：" + all_list.get(i).getEcardcode() + "余额不足~", 2000);
				btn_truefalse = false;
				isSendCreat = false;
				break;
			}
			if (i == (all_list.size() - 1)) {
				mstr = mstr + "{&quot;cardAmount&quot;:&quot;" + all_list.get(i).getAttimepice() + "&quot;,&quot;balanceYe&quot;:&quot;"
						+ all_list.get(i).getAttimepice() + "&quot;,&quot;cardNo&quot;:&quot;" + all_list.get(i).getEcardcode()
						+ "&quot;,&quot;cardPin&quot;:&quot;" + all_list.get(i).getEcardpwds() + "&quot;}";
			} else {
				mstr = mstr + "{&quot;cardAmount&quot;:&quot;" + all_list.get(i).getAttimepice() + "&quot;,&quot;balanceYe&quot;:&quot;"
						+ all_list.get(i).getAttimepice() + "&quot;,&quot;cardNo&quot;:&quot;" + all_list.get(i).getEcardcode()
						+ "&quot;,&quot;cardPin&quot;:&quot;" + all_list.get(i).getEcardpwds() + "&quot;},";
			}
		}
		return beginstr + mstr + endstr;
	}

	/**
	 * Sum of listed balances from the last Setall_picedionpices call; asynPayEcartoon and its
	 * success handler read it.
	 */
	float pice = 0;

	/**
	 * 汇总支付卡可用金额，并根据是否足额显示其它付款方式
	 */
	private void Setall_picedionpices() {
		pice = 0;
		for (int i = 0; i < all_list.size(); i++) {
			pice = pice + Float.valueOf(all_list.get(i).getAttimepice());
		}
		all_pice.setText("可用金额： ¥" + Other.Drop2(pice + ""));
		// The coverage test multiplies plain floats, without Bg_Code's upward rounding. Example:
		// amount 50, discount 0.9 and pice 30 give 45 > 30, so the shortfall shown is 15.00.
		if (Float.valueOf(mAmount) * Float.valueOf(VGOPlayActivity.discount_Vgo) <= pice) {
			dionpices.setVisibility(View.GONE);
			sure_play.setVisibility(View.GONE);
			// 隐藏其它付款方式
			buttom_linear.setVisibility(View.GONE);
			isFullyCovered = true;
		} else {
			isFullyCovered = false;
			dionpices.setVisibility(View.VISIBLE);
			// 计算折扣后的金额与总款额的差额
			dionpices.setText("还差： ¥" + Other.Drop2((Bg_Code(mAmount, VGOPlayActivity.discount_Vgo) - pice + "")));
			if (isQingSond) {
				sure_play.setVisibility(View.GONE);
				// 隐藏其它付款方式
				buttom_linear.setVisibility(View.GONE);
			} else {
				sure_play.setVisibility(View.VISIBLE);
				// 显示其它付款方式
				buttom_linear.setVisibility(View.VISIBLE);
				// Requests the channel list on every call that finds a shortfall while isQingSond
				// is false.
				postGetPaymentChannel();
			}
		}
	}

	class Adapter_one extends BaseAdapter {

		@Override
		public int getCount() {
			return all_list == null ? 0 : all_list.size();
		}

		@Override
		public Object getItem(int position) {
			return all_list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Reuses the holder stored as the row's tag, so findViewById runs only when a row is
			// first inflated.
			ViewHoudler holder;
			if (convertView == null) {
				convertView = LayoutInflater.from(VGOPlayMoneyActivity.this).inflate(R.layout.ecardcode_1, null);

				holder = new ViewHoudler();
				holder.attime_ecard = (TextView) convertView.findViewById(R.id.attime_ecard);
				holder.code_ecard = (TextView) convertView.findViewById(R.id.code_ecard);
				holder.dion_ecard = (TextView) convertView.findViewById(R.id.dion_ecard);

				convertView.setTag(holder);
			} else {
				holder = (ViewHoudler) convertView.getTag();
			}
			holder.attime_ecard.setText("当前余额： ¥" + Other.Drop2(all_list.get(position).getAttimepice()));
			holder.code_ecard.setText("E卡通卡号：" + all_list.get(position).getEcardcode());
			holder.dion_ecard.setText("扣款金额： ¥" + Other.Drop2(all_list.get(position).getDionpice()) + "");

			return convertView;
		}

	}

	/**
	 * Caches the balance, card number and deduction text views of one card row.
	 */
	public static class ViewHoudler {
		TextView attime_ecard, code_ecard, dion_ecard;
	}

	/**
	 * 功能描述：布局资源
	 */
	@Override
	public int getLayoutResId() {

		return R.layout.activity_vgo_play_money;
	}

	/**
	 * 功能描述：初始化界面
	 */
	private void initView() {
		initTitle();
		palyMoneySubmit = (TextView) findViewById(R.id.vgo_sure_play_money_submit);
		palyMoneySubmit.setOnClickListener(this);
	}

	/**
	 * 功能描述：初始化界面头部标题
	 */
	private void initTitle() {
		title = (TextView) findViewById(R.id.title_three_tt);
		back = (ImageView) findViewById(R.id.title_three_left_im);
		back.setOnClickListener(this);
		title.setText("Vgo收银台");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Clears the shared card list before finishing so the next visit starts with no cards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			try {
				all_list.clear();
			} catch (NullPointerException e) {

			}
			VGOPlayMoneyActivity.this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);

	}

	// 接受广播
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Other.FINS)) {
				VGOPlayMoneyActivity.this.finish();
			}

		}
	};

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		// 确认付款
			case R.id.vgo_sure_play_money_submit: {
				// Checks only the current card's balance against the discounted amount, not the
				// total of listed cards.
				if (Float.valueOf(mBalance) < Bg_Code(mAmount, VGOPlayActivity.discount_Vgo)) {
					makeToast("余额不足！");
				} else {
					if (!isSendCreat) {
						isSendCreat = true;
						asynPayEcartoon();
					}
				}
				break;
			}
			// 标题返回键
			case R.id.title_three_left_im: {
				try {
					all_list.clear();
				} catch (NullPointerException e) {

				}
				VGOPlayMoneyActivity.this.finish();
				break;
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 功能描述：请求网络数据
	 */
	private void asynPayEcartoon() {
		// Set before SetStringCard runs below, because that call may turn it false to cancel
		// sending.
		btn_truefalse = true;
		String url = "https://api.example/appapi/payEcartoon";
		Map<String, Object> params = BaseActivity.baseParams();
		params.put("payNo", payNo);
		params.put("payMethodId", payMethodId);
		params.put("isQingSong", (isQingSond ? "0" : ""));
		params.put("cardList", SetStringCard());
		// Runs after the card list is built, using pice from the last total. No request goes out
		// and the guard is released.
		if (Bg_Code(mAmount, VGOPlayActivity.discount_Vgo) > pice && isQingSond) {
			makeToast("此卡余额不足~");
			isSendCreat = false;
			return;
		}
		if (btn_truefalse) {
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("params", params);
			// The body is {"params": {...}}, serialized by fastjson and sent as the form field
			// "body".
			JSONObject json = new JSONObject(paramsMap);
			String jsonstr = json.toString();
			RequestParams params2 = new RequestParams();
			params2.put("body", jsonstr);
			AsyncHttpClient client = new AsyncHttpClient();
			client.post(url, params2, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					UIHelper.showDialogForLoading(VGOPlayMoneyActivity.this, "正在加载。。。", true);
					super.onStart();
				}

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					isSendCreat = false;
					UIHelper.hideDialogForLoading();

				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					UIHelper.hideDialogForLoading();
					isSendCreat = false;
					JSONObject resData = null;
					try {
						// Unparsable content or a non-object resData leaves resData null, which
						// leads to the "服务器忙" toast.
						resData = (JSONObject) JSONObject.parseObject(content).get("resData");
					} catch (Exception e) {
						e.printStackTrace();
					}

					if (resData != null && "1".equals(resData.getString("result"))) {
						Intent intent = new Intent();
						// The aio extra is 0 when the "aio" param is "0", and 1 otherwise.
						if (getParam("aio", "").equals("0")) {
							intent.putExtra("aio", 0);

						} else {
							intent.putExtra("aio", 1);
						}
						String aaFlag = "0";
						// A fully covered payment sends aa "0". Otherwise aa "1" carries the
						// remainder and pice: 45 − 30 gives mAmount "15.00" and pice "30.0".
						if (isFullyCovered) {
							intent.putExtra("aa", "0");
							aaFlag = "0";

						} else {
							intent.putExtra("aa", "1");
							aaFlag = "1";
							intent.putExtra("mAmount", Other.Drop2(Bg_Code(mAmount, VGOPlayActivity.discount_Vgo) - pice + ""));
							intent.putExtra("pice", pice + "");
						}
						System.out.println("VGOPlayMoneyActivity--472 aio=" + getParam("aio", "") + "--aa=" + aaFlag);
						intent.setClass(VGOPlayMoneyActivity.this, VGOPlayResultActivity.class);
						startActivity(intent);
						// Cleared only after the result screen is started, so the next checkout
						// begins with no cards.
						all_list.clear();
						finish();
					} else {
						if (resData != null && resData.getString("errorMsg") != null) {
							makeToast(resData.getString("errorMsg"));
						} else {
							makeToast("服务器忙");
						}
					}
				}
			});
		}
	}

	/**
	 * 获取支付方式列表信息
	 */
	private void postGetPaymentChannel() {
		String url = "https://api.example/appapi/getPaymentChannel";
		// Fixed body whose filter fields are all empty text.
		String jsonstr = "{\"params\":{\"paymentName\":\"\",\"isShow\":\"\",\"status\":\"\",\"payTypeId\":\"\"}}";

		// 实例化请求封装参数集合对象
		RequestParams params2 = new RequestParams();
		params2.put("body", jsonstr);
		System.out.println("getPaymentChannel--" + url + "?body=" + jsonstr);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, params2, new AsyncHttpResponseHandler() {
			// Has an empty body; both callbacks call it.
			void setEmpty() {
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				System.out.println("getPaymentChannel--" + error.getLocalizedMessage());
				setEmpty();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				System.out.println("getPaymentChannelOrder--" + content);
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");

				setEmpty();
				// With no resData, the current channel list and adapter stay unchanged.
				if (resData == null) {
					return;
				}
				GetPaymentChannel bean = JSONObject.parseObject(resData.toJSONString(), GetPaymentChannel.class);
				if (bean.getPayMethodList() != null) {
					// The adapter is set inside runOnUiThread, and the list field is replaced with
					// the reply's list.
					runOnUiThread(new Runnable() {

						@Override
						public void run() {

							payMethodList = bean.getPayMethodList();
							MyAdapters adapter = new MyAdapters(payMethodList);
							user_stactus_list.setAdapter(adapter);
						}
					});
				}

			}
		});
	}

	/**
	 * Replaced on each successful channel reply; MyAdapters keeps and edits the same list object.
	 */
	private List<GetPaymentChannel.PayItem> payMethodList = new ArrayList<GetPaymentChannel.PayItem>();

	// 从服务器获取的支付数据listview适配器
	class MyAdapters extends BaseAdapter {
		private List<GetPaymentChannel.PayItem> payMethodList;

		public MyAdapters(List<GetPaymentChannel.PayItem> payMethodList) {
			this.payMethodList = payMethodList;
		}

		/**
		 * Removes the first entry named "APPe卡通支付", at most one per call. Because getCount calls
		 * it each time, any further matches go on later calls.
		 */
		public void Set() {
			for (int i = 0; i < payMethodList.size(); i++) {
				if ("APPe卡通支付".equals(payMethodList.get(i).getPaymentName())) {
					payMethodList.remove(i);
					break;
				}
			}
		}

		@Override
		public int getCount() {
			Set();
			return payMethodList.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position, not the PayItem.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder viewHolder;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.return_information_activity_item, null);
				viewHolder.pay_image = (ImageView) convertView.findViewById(R.id.pay_image);
				viewHolder.text_pay_name = (TextView) convertView.findViewById(R.id.text_pay_name);
				viewHolder.text_pay_Explain = (TextView) convertView.findViewById(R.id.text_pay_Explain);
				viewHolder.image = (ImageView) convertView.findViewById(R.id.imageView1);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Hides the trailing image on every row. The two names below are rewritten in place on
			// the shared PayItem, so the change stays for later views.
			viewHolder.image.setVisibility(View.GONE);
			GetPaymentChannel.PayItem payItem = payMethodList.get(position);
			if ("APP支付宝".equals(payItem.getPaymentName())) {
				payItem.setPaymentName("支付宝");
			}
			if ("APPe卡通支付".equals(payItem.getPaymentName())) {
				payItem.setPaymentName("e卡通支付");
			}
			viewHolder.text_pay_name.setText(payItem.getPaymentName());
			viewHolder.text_pay_Explain.setText(payItem.getRemarks());
			ImageUtils.display(payItem.getImgUrl(), viewHolder.pay_image);
			return convertView;
		}
	}

	/**
	 * Row views cached as the tag by MyAdapters.getView.
	 */
	public class ViewHolder {
		public RadioButton checkbox_radio;
		public ImageView pay_image;
		public ImageView image;
		public TextView text_pay_name;
		public TextView text_pay_Explain;
	}
}
