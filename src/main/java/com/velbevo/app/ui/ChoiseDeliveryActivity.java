/*
 * Lets the user choose how one merchant's part of an order is delivered: by express to a saved
 * consignee address (send type "1"), by pickup at a merchant location ("2") or by pickup at a
 * counter ("3"). initView reads a merchant index from the M_MERCHANT_INDEX param and takes that
 * entry from CommodityIssueActivity.orderProview. It shows only the radio buttons whose keys
 * appear in the entry's send-type map, and preselects one. Clicks write the chosen type and title
 * into the shared order entry and switch the visible panel; the two pickup panels are filled from
 * the entry's own lists through CutlistAdapter, while the express panel is filled by a server
 * request. That request stores the default consignee as JSON under "DEFAULT_DATA_KEY" plus
 * CommodityIssueActivity's class name, and the confirm button, the title back button and the Back
 * key read that key before an express choice may close the screen.
 */
package com.velbevo.app.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.velbevo.app.APIErrorCode;
import com.velbevo.app.R;
import com.velbevo.app.adapter.Address_management_Activity_adapter;
import com.velbevo.app.adapter.PickupTimeTempAdapter;
import com.velbevo.app.entity.Delivery_Address;
import com.velbevo.app.entity.GetMemberConsignee;
import com.velbevo.app.entity.MemberInfo;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.util.MyListView;
import com.velbevo.db.DBhelper;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 选择配送方式
 */
public class ChoiseDeliveryActivity extends BaseActivity implements OnClickListener {
	/**
	 * 下一个Acitity
	 */
	public static String CREAT_SET = "CREAT_SET";
	/**
	 * Index into orderProview's merchant list that onClick writes the chosen send type and title
	 * into; it is separate from the M_MERCHANT_INDEX value that picks merchantListInfo, so the two
	 * name the same entry only when both hold the same number.
	 */
	public static int position = 0;
	public static int positions;

	/**
	 * Param key whose stored value is parsed with Integer.valueOf into the merchant index; a null
	 * value makes initView finish the activity.
	 */
	public static String M_MERCHANT_INDEX = "M_MERCHANT_INDEX";
	private ScrollView getMarketView, getCounterView;
	private LinearLayout getExpressView;
	private RadioButton getCounterRB, getExpressRB, getMarketRB;
	private RadioGroup getRBGroup;
	private TextView marketaddr1, markettel1;
	private TextView titleName;
	private TextView choiseSure;
	private ImageView back;
	/**
	 * Filled by sunny with the ten strings "0" through "9".
	 */
	private List<String> data;
	@BindView(id = R.id.Remind_text)
	private TextView Remind_text;
	@BindView(id = R.id.Pick_up_time)
	private LinearLayout Pick_up_time;
	private TextView deliveryNewAddress;
	private ImageView add_image;
	@BindView(id = R.id.title_three_right_im)
	Button morebtn;
	@BindView(id = R.id.pickup_list)
	MyListView pickup_list;
	@BindView(id = R.id.CutList_list)
	MyListView CutList_list;
	Address_management_Activity_adapter address_management_Activity_adapter;
	ArrayList<Delivery_Address> arrayList = null;
	/**
	 * Static, so the last created instance's list view is what asynGetMemberConsigneePost fills.
	 */
	public static ListView expressAdrressListView;
	/**
	 * The merchant's send-type map; its keys "1", "2" and "3" decide which buttons appear, which
	 * hint Prompt returns and whether onResume reloads consignees.
	 */
	Map<String, String> sendMap;

	/**
	 * Opened in onCreate after initView; the consignee response uses it to drop the stored
	 * default-address key when the server returns no addresses.
	 */
	private SharedPreferences preferencess;
	private SharedPreferences.Editor editors;

	/**
	 * Holds the most recently parsed consignee response.
	 */
	private GetMemberConsignee getConsignee;
	DBhelper dBhelper;

	/**
	 * The same object as the chosen entry of CommodityIssueActivity.orderProview's merchant list,
	 * because get returns a reference, so every setter called on it here also changes the order
	 * data that screen holds.
	 */
	private com.velbevo.app.entity.orderProview.MerchantList merchantListInfo;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_choise_delivery;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		// Keeps the keyboard hidden on open and stops it from resizing the layout, even though the
		// counter and market panels contain phone fields.
		this.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
								| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
		initView();
		// initView may already have called finish() by this point; the preferences are still
		// opened, because finish() only schedules the close.
		preferencess = getSharedPreferences("User_preservation", MODE_PRIVATE);
	}

	private void initView() {
		initTitle();
		morebtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Other.PopuMore(ChoiseDeliveryActivity.this, morebtn, 2);
			}
		});
		sunny();
		// The time popup closes only when keyListener sees a click on imageView1.
		time_SelectPicPopupWindow = new Time_SelectPicPopupWindow(
				ChoiseDeliveryActivity.this, keyListener, 1);
		expressAdrressListView = (ListView) findViewById(R.id.get_express_address);
		String msg = getParam(M_MERCHANT_INDEX, null);
		getRBGroup = (RadioGroup) findViewById(R.id.get_counter_rb_group);
		getCounterRB = (RadioButton) findViewById(R.id.get_counter_rb);
		getExpressRB = (RadioButton) findViewById(R.id.get_express_rb);
		getMarketRB = (RadioButton) findViewById(R.id.get_market_rb);

		getCounterView = (ScrollView) findViewById(R.id.get_counter_view_sv);
		getMarketView = (ScrollView) findViewById(R.id.get_market_view_sv);
		getExpressView = (LinearLayout) findViewById(R.id.get_express_view_ll);

		marketaddr1 = (TextView) getMarketView.findViewById(R.id.Pick_up_addr1);
		markettel1 = (TextView) getMarketView.findViewById(R.id.Pick_up_tel1);

		counterPhone = (EditText) getCounterView
				.findViewById(R.id.counter_phone);
		marketPhone = (EditText) getMarketView.findViewById(R.id.market_phone);
		// 通过读取参数为空设置为0
		phone = getSharedPreferences(PREFS_NAME, MODE_PRIVATE).getString(PHONECODE, "0");
		if ("0".equals(phone)) {
			asynGetMemberInfoPost();
		} else {
			counterPhone.setText(phone);
			marketPhone.setText(phone);
		}
		// The stored index must be smaller than the merchant list size: with two merchants, "1"
		// passes and "2" falls to the else branch, which calls finish(). A non-numeric value makes
		// Integer.valueOf throw NumberFormatException.
		if (msg != null
				&& CommodityIssueActivity.orderProview != null
				&& CommodityIssueActivity.orderProview.getMerchantList() != null
				&& CommodityIssueActivity.orderProview.getMerchantList()
						.size() > Integer.valueOf(msg)) {
			// Everything is hidden first, so that only the send types present in the map become
			// visible again below.
			getExpressRB.setVisibility(View.GONE);
			getMarketRB.setVisibility(View.GONE);
			getCounterRB.setVisibility(View.GONE);
			getExpressView.setVisibility(View.GONE);
			getMarketView.setVisibility(View.GONE);
			getCounterView.setVisibility(View.GONE);
			merchantListInfo = CommodityIssueActivity.orderProview
					.getMerchantList().get(Integer.valueOf(msg));
			sendMap = merchantListInfo.getSendType();
			RadioButton selectBtn = null;
			View showView = null;
			// The checks run in the order 1, 2, 3. The first type present becomes the fallback
			// selection, and a type equal to getSelSendType replaces it and loads its data.
			// Example: keys {"2","3"} with sel type "3" start at the market button, then switch to
			// counter and call CutListd. If no key matches the sel type, the fallback panel is
			// shown but its data is not loaded here.
			if (sendMap.containsKey("1")) {
				if (selectBtn == null)
					selectBtn = getExpressRB;
				if (showView == null)
					showView = getExpressView;
				getExpressRB.setVisibility(View.VISIBLE);

				if ("1".equals(merchantListInfo.getSelSendType())) {
					selectBtn = getExpressRB;
					showView = getExpressView;
					asynGetMemberConsigneePost();
				}
			}
			if (sendMap.containsKey("2")) {
				if (selectBtn == null)
					selectBtn = getMarketRB;
				if (showView == null)
					showView = getMarketView;
				getMarketRB.setVisibility(View.VISIBLE);
				if ("2".equals(merchantListInfo.getSelSendType())) {
					selectBtn = getMarketRB;
					showView = getMarketView;
					initMarketView();
				}
			}
			if (sendMap.containsKey("3")) {
				if (selectBtn == null)
					selectBtn = getCounterRB;
				if (showView == null)
					showView = getCounterView;
				getCounterRB.setVisibility(View.VISIBLE);
				if ("3".equals(merchantListInfo.getSelSendType())) {
					selectBtn = getCounterRB;
					showView = getCounterView;
					CutListd();
				}
			}
			Remind_text.setText(Prompt(sendMap));
			// 进行判断，谁含有值就跟着哪个
			if (selectBtn == null) {
				finish();
			} else {
				showView.setVisibility(View.VISIBLE);
				selectBtn.setChecked(true);
				selectBtn.setSelected(true);
				selectBtn.setBackgroundResource(R.drawable.mode_selection_seven);
				getRBGroup.check(selectBtn.getId());
				choiseSure = (TextView) findViewById(R.id.sure_choise_delivery);
				add_image = (ImageView) findViewById(R.id.add_image);
				dBhelper = new DBhelper(this);

				getMarketRB.setOnClickListener(this);
				getExpressRB.setOnClickListener(this);
				getCounterRB.setOnClickListener(this);
				choiseSure.setOnClickListener(this);
				add_image.setOnClickListener(this);
				Pick_up_time.setOnClickListener(this);
			}
		} else {
			finish();
		}
	}

	/**
	 * Picks one hint by priority 2, then 3, then 1, whatever the map order: keys {"1","3"} give
	 * the counter-pickup hint, and an empty map gives the no-delivery text.
	 */
	private String Prompt(Map<String, String> sendMap) {
		boolean Prompt_one, Prompt_two, Prompt_three;
		Prompt_one = false;
		Prompt_two = false;
		Prompt_three = false;
		Prompt_one = sendMap.containsKey("1");
		Prompt_two = sendMap.containsKey("2");
		Prompt_three = sendMap.containsKey("3");
		String values = "";
		if (Prompt_two) {
			values = "\t\t\t可以试试贴心的商场取货服务哟~";
		} else if (Prompt_three) {
			values = "\t\t\t可以试试贴心的柜台取货服务哟~";
		} else if (Prompt_one) {
			values = "\t\t\t可以试试贴心的物流配送服务哟~";
		} else {
			values = "\t\t\t当前没有配送方式~";
		}
		return values;
	}

	/**
	 * Posts a form field "body" that holds the JSON {"params":{version, terminalCode, token,
	 * userId}}. Only a response with a resData object whose result is "1" writes the returned
	 * mobile into both phone fields; any other result shows a toast with errorMsg, and request
	 * failures get only the superclass handling.
	 */
	public void asynGetMemberInfoPost() {
		urlStr = "https://shop-api.example/appapi/getMemberInfo";
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(this, 1));
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		// The "" + concatenation turns a null token or userId into the text "null" instead of
		// leaving the value out.
		map.put("token", "" + baseParams().get("token"));
		map.put("userId", "" + baseParams().get("userId"));
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject jsonObj = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) jsonObj.get("resData");
				if (resData == null) {
					MemberInfo info = JSONObject.parseObject(
							jsonObj.toJSONString(), MemberInfo.class);
				} else {
					MemberInfo mInfo = JSONObject.parseObject(
							resData.toJSONString(), MemberInfo.class);
					if (mInfo.getResult().equals("1")) {
						counterPhone.setText(mInfo.getUserMobile());
						marketPhone.setText(mInfo.getUserMobile());
					} else {
						// 返回失败
						makeToast("获取信息失败！" + mInfo.getErrorMsg());
					}
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate too, and again on return from Address_management_Activity, so newly
		// added addresses show up. When the sel type is already "1", the consignee request is sent
		// once from initView and again here.
		if (sendMap.containsKey("1")) {
			asynGetMemberConsigneePost();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Builds a toast from a custom layout: the inner box is forced to 400 pixels high, the outer
	 * box gets a half-transparent black background, and the toast spans the screen width for a
	 * short duration.
	 */
	public void ToastShow() {
		View view_show = LayoutInflater
				.from(getApplicationContext())
				.inflate(R.layout.toast_show_activity, null);
		RelativeLayout boss = (RelativeLayout) view_show
				.findViewById(R.id.boss);
		RelativeLayout boss_one = (RelativeLayout) view_show
				.findViewById(R.id.boss_one);
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) boss_one.getLayoutParams();
		lp.height = 400;
		boss_one.setLayoutParams(lp);
		boss.setBackgroundDrawable(new PaintDrawable(Color
				.parseColor("#80000000")));
		TextView text_show = (TextView) view_show.findViewById(R.id.textView1);
		text_show
				.setText("你选的是偏远地区地质，部分物流将不配送哟，请选择其他收货地址或者配送方式");
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view_show);
		toast.show();
	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		back = (ImageView) findViewById(R.id.title_three_left_im);
		titleName = (TextView) findViewById(R.id.title_three_tt);
		titleName.setText("选择配送方式");
		back.setOnClickListener(this);
	}

	/**
	 * Fills data with the ten strings "0" to "9".
	 */
	private void sunny() {
		data = new ArrayList<String>();
		for (int i = 0; i < 10; i++) {
			data.add(i + "");

		}
	}

	/**
	 * 选择时间
	 */
	private Time_SelectPicPopupWindow time_SelectPicPopupWindow;
	/**
	 * Only imageView1 is handled; clicks on any other view passed to the popup do nothing.
	 */
	OnClickListener keyListener = new OnClickListener() {
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.imageView1:
				time_SelectPicPopupWindow.dismiss();
				break;

			}
		}
	};

	/**
	 * The first pickup entry becomes the default: its address goes into the sel-type detail and
	 * the header text, and its id into busiShdzId. The list adapter then shows every entry in mode
	 * 2; a null pickup list throws NullPointerException at size(), which is caught, so no adapter
	 * is set.
	 */
	public void initMarketView() {
		if (merchantListInfo.getPickupList() != null
				&& merchantListInfo.getPickupList().size() > 0
				&& merchantListInfo.getPickupList().get(0) != null) {
			merchantListInfo.setSelSendTypeDetail(merchantListInfo
					.getPickupList().get(0).getPickupAddr());
			merchantListInfo.setBusiShdzId(merchantListInfo.getPickupList()
					.get(0).getId());
			marketaddr1.setText(merchantListInfo.getPickupList().get(0)
					.getPickupAddr());
			markettel1.setText("电话: "
					+ merchantListInfo.getPickupList().get(0).getMobile());
		}
		try {
			if (merchantListInfo.getPickupList().size() > 0) {
				CutlistAdapter adaptert = new CutlistAdapter(merchantListInfo,
						2);
				pickup_list.setAdapter(adaptert);
			}
		} catch (NullPointerException e1) {
		}
	}

	/**
	 * One holder class serves both row layouts: counter rows fill all_adr and call_cut, pickup
	 * rows fill the other four views.
	 */
	public class ViewHodler {
		public TextView pickup_adr, pickup_call, pickup_timed, all_adr,
				call_cut;
		public LinearLayout Pick_up_timed;
		public MyListView TimePaky;
	}

	/**
	 * Same default rule as initMarketView, but for the counter list: the first entry's address and
	 * cut id become the sel-type detail and busiShdzId, and the whole list is shown with adapter
	 * mode 3. A null list is caught the same way and leaves the adapter unset.
	 */
	public void CutListd() {
		if (merchantListInfo.getCutList() != null
				&& merchantListInfo.getCutList().size() > 0
				&& merchantListInfo.getCutList().get(0) != null) {
			merchantListInfo.setSelSendTypeDetail(merchantListInfo.getCutList()
					.get(0).getCutAddr());
			merchantListInfo
					.setBusiShdzId(merchantListInfo.getCutList().get(0).getCutId());
		}
		try {
			if (merchantListInfo.getCutList().size() > 0) {
				CutlistAdapter adapter = new CutlistAdapter(merchantListInfo, 3);
				CutList_list.setAdapter(adapter);
			}
		} catch (NullPointerException e) {
		}
	}

	/**
	 * Each radio click writes the type into the order entry at position and into merchantListInfo,
	 * loads that panel's data, shows only its panel, and gives the chosen button the selected
	 * background and white text while the others get the border background and black text.
	 */
	@Override
	public void onClick(View view) {
		Intent intent = new Intent();
		switch (view.getId()) {
		case R.id.get_counter_rb:
			CommodityIssueActivity.orderProview.getMerchantList().get(position)
					.setSelSendType("3");
			CommodityIssueActivity.orderProview.getMerchantList().get(position)
					.setSelSendTypeTitle("柜台取货");
			merchantListInfo.setSelSendType("3");
			merchantListInfo.setSelSendTypeTitle("柜台取货");
			CutListd();
			getCounterView.setVisibility(View.VISIBLE);
			getMarketView.setVisibility(View.GONE);
			getExpressView.setVisibility(View.GONE);

			getCounterRB
					.setBackgroundResource(R.drawable.mode_selection_seven);
			getExpressRB
					.setBackgroundResource(R.drawable.white_bg_black_border_bg);
			getMarketRB
					.setBackgroundResource(R.drawable.white_bg_black_border_bg);

			getCounterRB.setTextColor(getResources().getColor(R.color.White));
			getExpressRB.setTextColor(getResources().getColor(R.color.Black));
			getMarketRB.setTextColor(getResources().getColor(R.color.Black));
			break;
		case R.id.get_express_rb:
			CommodityIssueActivity.orderProview.getMerchantList().get(position)
					.setSelSendType("1");
			CommodityIssueActivity.orderProview.getMerchantList().get(position)
					.setSelSendTypeTitle("快递");

			merchantListInfo.setSelSendType("1");
			merchantListInfo.setSelSendTypeTitle("快递");
			asynGetMemberConsigneePost();
			// These lines overwrite the title set just above, so merchantListInfo ends with
			// "物流配送"; of the two background calls on getExpressRB, only the later one takes
			// effect.
			merchantListInfo.setSelSendType("1");
			merchantListInfo.setSelSendTypeTitle("物流配送");
			getCounterView.setVisibility(View.GONE);
			getMarketView.setVisibility(View.GONE);
			getExpressView.setVisibility(View.VISIBLE);

			getCounterRB
					.setBackgroundResource(R.drawable.white_bg_black_border_bg);
			getExpressRB
					.setBackgroundResource(R.drawable.white_bg_blue_border_bg);
			getExpressRB
					.setBackgroundResource(R.drawable.mode_selection_seven);
			getExpressRB.setTextColor(getResources().getColor(R.color.White));
			getMarketRB
					.setBackgroundResource(R.drawable.white_bg_black_border_bg);
			getCounterRB.setTextColor(getResources().getColor(R.color.Black));
			getMarketRB.setTextColor(getResources().getColor(R.color.Black));
			break;
		case R.id.get_market_rb:
			CommodityIssueActivity.orderProview.getMerchantList().get(position)
					.setSelSendType("2");
			CommodityIssueActivity.orderProview.getMerchantList().get(position)
					.setSelSendTypeTitle("商家");
		
			merchantListInfo.setSelSendType("2");
			merchantListInfo.setSelSendTypeTitle("商家取货");
			initMarketView();
			getCounterView.setVisibility(View.GONE);
			getMarketView.setVisibility(View.VISIBLE);
			getExpressView.setVisibility(View.GONE);

			getCounterRB
					.setBackgroundResource(R.drawable.white_bg_black_border_bg);
			getExpressRB
					.setBackgroundResource(R.drawable.white_bg_black_border_bg);
			getMarketRB
					.setBackgroundResource(R.drawable.mode_selection_seven);
			getMarketRB.setTextColor(getResources().getColor(R.color.White));
			getCounterRB.setTextColor(getResources().getColor(R.color.Black));
			getExpressRB.setTextColor(getResources().getColor(R.color.Black));
			break;
		case R.id.sure_choise_delivery:
			// 默认放入的地址应该是默认地址。根据默认展示方式。
			SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			// Express confirmation requires a non-empty consignee list loaded by asynGetMemberConsigneePost.
			// The address detail comes from the default consignee JSON stored under the
			// DEFAULT_DATA_KEY key.
			if (merchantListInfo.getSelSendType().equals("1")) {
				// The field consigneeList is checked here, but the local variable of the same name
				// declared below shadows it for the rest of this block.
				if (consigneeList != null && consigneeList.size() > 0) {
					String jsData = getParam("DEFAULT_DATA_KEY"
							+ CommodityIssueActivity.class.getName(), null);
					GetMemberConsignee.ConsigneeList consigneeList = JSONObject
							.parseObject(jsData,
									GetMemberConsignee.ConsigneeList.class);
					if (consigneeList != null
							&& consigneeList.getConsigneeAddress() != null
							&& consigneeList.getPhone() != null) {
						merchantListInfo.setSelSendTypeDetail(consigneeList
								.getConsigneeAddress());
					}
					// Saves the default consignee's phone under PHONECODE, so the next time this
					// screen opens it skips the member-info request.
					editor.putString(PHONECODE, consigneeList.getPhone());
					editor.commit();

					makeToast("设置成功");
					MobclickAgent.onEvent(ChoiseDeliveryActivity.this, "Vgo_shouhuo_click");
					merchantListInfo.setPsite(true);
					finish();
				} else {
					makeToast("请添加收货地址~");
				}
			} else {
				// Each path in onClick and onKeyDown that closes the screen first sets psite to
				// true; the finish() calls in initView do not.
				merchantListInfo.setPsite(true);
				CustomToast.showToast(this, "设置成功", 1000);
				finish();
			}
			break;
		case R.id.add_image:
			// The new address is picked up by the consignee reload in onResume when the user comes
			// back here.
			intent.setClass(ChoiseDeliveryActivity.this,
					Address_management_Activity.class);
			startActivity(intent);
			break;
		case R.id.title_three_left_im:
			// For express, the screen stays open until a default address JSON is stored. That key
			// stays set from earlier visits until an empty consignee response clears it, and
			// return skips the break.
			if ("1".equals(merchantListInfo.getSelSendType())) {
				String jsData = getParam("DEFAULT_DATA_KEY"
						+ CommodityIssueActivity.class.getName(), null);
				if (jsData == null) {
					makeToast("无配送地址,请选择其他配送方式");
					return;
				} else {
					merchantListInfo.setPsite(true);
					finish();
				}
			} else {
				merchantListInfo.setPsite(true);
				finish();
			}
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 监控/拦截/屏蔽返回键
			// Applies the same rule as the title back button: express without a stored default
			// address shows a toast and keeps the screen open.
			if ("1".equals(merchantListInfo.getSelSendType())) {
				String jsData = getParam("DEFAULT_DATA_KEY"
						+ CommodityIssueActivity.class.getName(), null);
				if (jsData == null) {
					makeToast("无配送地址,请选择其他配送方式");

				} else {
					merchantListInfo.setPsite(true);
					finish();
				}
			} else {
				merchantListInfo.setPsite(true);
				finish();
			}
			// Back closes the screen only through the check above.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Preferences file that holds the phone saved on confirm and read in initView.
	 */
	public static final String PREFS_NAME = "MyPhone";
	public static final String PHONECODE = "PhoneCode";

	// 判断电话号码是否正确
	public static boolean isMobileNO(String mobiles) {
		// Matches exactly 11 digits: a 1, then one of 3, 4, 5, 7 or 8, then nine digits. An
		// 11-digit value whose second digit is 6 fails, and empty or null input returns false
		// before the match.
		String sql = "[1][34578]\\d{9}";
		if (TextUtils.isEmpty(mobiles))
			return false;
		else {
			return mobiles.matches(sql);
		}
	}

	/**
	 * Lists either the counter entries (mode 3) or the pickup entries (mode 2) of one merchant;
	 * any other mode gives an empty list.
	 */
	class CutlistAdapter extends BaseAdapter {

		com.velbevo.app.entity.orderProview.MerchantList merchantList;
		int mode = 0;

		public CutlistAdapter(
				com.velbevo.app.entity.orderProview.MerchantList merchantList,
				int mode) {
			this.merchantList = merchantList;
			this.mode = mode;
		}

		/**
		 * A null list counts as zero rows, so the ListView shows nothing instead of failing.
		 */
		@Override
		public int getCount() {
			int zero = 0;
			if (mode == 3) {// 柜台取货
				if (merchantList.getCutList() == null)
					return zero;
				return merchantList.getCutList().size();
			} else if (mode == 2) {// 商家取货
				if (merchantList.getPickupList() == null)
					return zero;
				return merchantList.getPickupList().size();
			}
			return zero;
		}

		/**
		 * A null element returns the boxed Integer 0 instead of an entry, and modes other than 2
		 * and 3 return null.
		 */
		@Override
		public Object getItem(int position) {
			Object b = null;
			if (mode == 3) {// 柜台取货
				if (merchantList.getCutList().get(position) == null)
					return 0;
				return (Serializable) merchantList.getCutList().get(
						position);
			} else if (mode == 2) {// 商家取货
				if (merchantList.getPickupList().get(position) == null)
					return 0;
				return (Serializable) merchantList.getPickupList().get(
						position);
			}
			return b;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Because each adapter instance keeps one mode, a recycled convertView always comes from
		 * the same row layout, so the holder in its tag has the views this branch reads.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (mode == 3) {// 柜台取货
				ViewHodler vh = null;
				if (convertView == null) {
					convertView = LayoutInflater.from(
							ChoiseDeliveryActivity.this).inflate(
							R.layout.cutlist_item, null);
					vh = new ViewHodler();
					vh.all_adr = (TextView) convertView
							.findViewById(R.id.all_adr);
					vh.call_cut = (TextView) convertView
							.findViewById(R.id.call_cut);
					convertView.setTag(vh);
				} else {
					vh = (ViewHodler) convertView.getTag();
				}
				vh.all_adr.setText(merchantList.getCutList().get(position)
						.getCutAddr());
				vh.call_cut.setText(merchantList.getCutList().get(position)
						.getCutTel());
			} else if (mode == 2) {// 商家取货
				ViewHodler vh = null;
				if (convertView == null) {
					convertView = LayoutInflater.from(
							ChoiseDeliveryActivity.this).inflate(
							R.layout.pickup_item, null);
					vh = new ViewHodler();
					vh.pickup_adr = (TextView) convertView
							.findViewById(R.id.pickup_adr);
					vh.pickup_call = (TextView) convertView
							.findViewById(R.id.pickup_call);
					vh.pickup_timed = (TextView) convertView
							.findViewById(R.id.pickup_timed);
					vh.Pick_up_timed = (LinearLayout) convertView
							.findViewById(R.id.Pick_up_timed);
					vh.TimePaky = (MyListView) convertView
							.findViewById(R.id.TimePaky);
					convertView.setTag(vh);
				} else {
					vh = (ViewHodler) convertView.getTag();
				}
				// A new PickupTimeTempAdapter is built on every bind, so the nested time list
				// always shows the times of the entry at this position, even in a recycled row.
				vh.pickup_timed.setVisibility(View.GONE);
				PickupTimeTempAdapter adapter = new PickupTimeTempAdapter(
						ChoiseDeliveryActivity.this, merchantList
								.getPickupList().get(position)
								.getPickupTimeTemps());
				vh.TimePaky.setAdapter(adapter);
				vh.pickup_call.setText("电话:"
						+ merchantList.getPickupList().get(position)
								.getMobile());
				vh.pickup_adr.setText(merchantList.getPickupList()
						.get(position).getPickupAddr());
				vh.Pick_up_timed
						.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
							}
						});
			}
			return convertView;
		}
	}

	EditText counterPhone;
	EditText marketPhone;
	/**
	 * "0" means no phone is known yet, matching the default read in initView.
	 */
	private String phone = "0";
	/**
	 * Null until a consignee response with result "1" arrives; the confirm button treats null or
	 * empty as having no address.
	 */
	private ArrayList<GetMemberConsignee.ConsigneeList> consigneeList;

	/**
	 * Posts {"params": baseParams()} as the form field "body". On result "1" it stores each
	 * consignee marked isDefault "1" as JSON under the default key and binds the list to
	 * expressAdrressListView in adapter mode 2. Other results show a toast with the message
	 * APIErrorCode gives for the error code.
	 */
	public void asynGetMemberConsigneePost() {
		urlStr = "https://shop-api.example/appapi/getMemberConsignee";
		Map<String, Object> map = baseParams();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				JSONObject jsonObj = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) jsonObj.get("resData");
				System.out.println("" + resData);
				if (resData == null) {
					getConsignee = JSONObject.parseObject(
							jsonObj.toJSONString(), GetMemberConsignee.class);
				} else {
					getConsignee = JSONObject.parseObject(
							resData.toJSONString(), GetMemberConsignee.class);
					if (getConsignee.getResult().equals("1")) {
						consigneeList = getConsignee.getConsigneeList();
						if (consigneeList.size() != 0) {
							// Each default entry overwrites the key, so if the server marks two
							// addresses as default, the later one in the list is the one kept.
							for (int i = 0; i < consigneeList.size(); i++) {
								if ("1".equals(getConsignee.getConsigneeList()
										.get(i).getIsDefault())) {
									setParam("DEFAULT_DATA_KEY"
											+ CommodityIssueActivity.class.getName(),
											JSONObject.toJSONString(consigneeList
													.get(i)));
								}
							}
							address_management_Activity_adapter = new Address_management_Activity_adapter(
									ChoiseDeliveryActivity.this, consigneeList,
									2);
							expressAdrressListView
									.setAdapter(address_management_Activity_adapter);
							address_management_Activity_adapter
									.notifyDataSetChanged();
						} else {
							// With an empty list, the default key is removed from the
							// User_preservation preferences when it holds anything other than the
							// "NO" fallback; any exception in this step is swallowed.
							try{
							editors = preferencess.edit();
							if(!preferencess.getString("DEFAULT_DATA_KEY" + CommodityIssueActivity.class.getName(), "NO").equals("NO")){
							editors.remove("DEFAULT_DATA_KEY" + CommodityIssueActivity.class.getName());
							editors.commit();
							}
							}catch(Exception e){}
						}
					} else {
						// 返回失败
						makeToast("查询收货地址失败"
								+ APIErrorCode.toErrorMessage(getConsignee
										.getErrorCode()));
					}
				}
			}
		});
	}

}
