/*
 * Builds the home screen: the banner carousel, the entrance tiles, the merchant picker and the
 * list of floors, brands and stores, each loaded by POSTing a JSON body as the "body" parameter.
 * When the device is online each section is fetched live and the raw reply is cached for a day;
 * offline, the cached reply is parsed instead. Home data arrive as a chain: floors, then top
 * brands, then recommended stores, and only the last step builds the list adapter from all three.
 * A main-thread Handler and a BroadcastReceiver registered in onResume bring refreshes, Wi-Fi
 * sign-in results and session checks back to the UI. A popup flow offers app updates, and a second
 * back press within one second exits.
 */
package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.external.androidquery.util.AQUtility;
import com.velbevo.app.APIErrorCode;
import com.velbevo.app.R;
import com.velbevo.app.adapter.AllListAdapter;
import com.velbevo.app.adapter.City_PopListAdapter;
import com.velbevo.app.adapter.GridViewEntranceAdapter;
import com.velbevo.app.adapter.OrderListAdapter;
import com.velbevo.app.adapter.UpdateAdapter;
import com.velbevo.app.adapter.ViewFlowImageAdapter;
import com.velbevo.app.application.RemoteApi;
import com.velbevo.app.application.VgoAppliction;
import com.velbevo.app.entity.Booking_reservation_Fragment_model;
import com.velbevo.app.entity.Check_login;
import com.velbevo.app.entity.EditMemberInfo;
import com.velbevo.app.entity.GetAdConfigureList;
import com.velbevo.app.entity.GetHomePageList;
import com.velbevo.app.entity.GetMerchantList_Two;
import com.velbevo.app.entity.GetRecommendStoresList;
import com.velbevo.app.entity.GetTopBrandsList;
import com.velbevo.app.entity.GetVersion;
import com.velbevo.app.entity.GetWifiAuthBean;
import com.velbevo.app.entity.GetWifiBean;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.MyDialog;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.Public_interface_Util;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.helpers.UpdateAppService;
import com.velbevo.app.model.HmenuListModel;
import com.velbevo.app.model.OrderModel;
import com.velbevo.app.model.StoreModel;
import com.velbevo.app.util.ActivityUtilByYB;
import com.velbevo.app.util.Blur;
import com.velbevo.app.util.MyListView;
import com.velbevo.app.util.ScreenUtil;
import com.velbevo.app.util.Utils;
import com.velbevo.app.view.CircleFlowIndicator;
import com.velbevo.app.view.MyGridView;
import com.velbevo.app.view.ViewFlow;
import com.welvotec.util.config.TAIConfig;
import com.welvotec.util.extend.TimestampUtils;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.UnsupportedCharsetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.afinal.simplecache.ACache;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.ui.ViewInject;
import org.kymjs.kjframe.utils.CipherUtils;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * Home screen activity that also serves as the swipe-refresh listener, so a pull gesture reaches
 * onRefresh, which hands the reload to the handler.
 */
@SuppressLint("NewApi")
public class MainActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Request code used when the Wi-Fi tile opens the login screen; onActivityResult only forwards
	 * to the superclass.
	 */
	protected static final int REQUEST_CODE = 1024;

	/**
	 * Static, so it outlives any one instance; the receiver sets it to 0 when the
	 * Other.COMEUP_main broadcast arrives.
	 */
	public static int hh;
	/**
	 * 顶部区域View
	 */
	@BindView(id = R.id.topView_1s)
	static RelativeLayout topView_1s;
	/**
	 * Static view references. onDestroy nulls them only if they still belong to the instance being
	 * destroyed, so a newer instance keeps its views.
	 */
	public static Button upBtn;
	public static int ww;

	public static String TAG = "MAIN";

	public static String PROSS_MY_CART = "pross_my_cart_12345";

	public static String ACTION = "ACTION";

	/**
	 * Action name for the network-state broadcast, used both as a filter in onResume and as the
	 * intent the receiver re-sends.
	 */
	public static String IsNetworkdata = "isNetworkdata";

	/**
	 * Static flag. While true, onStop does not reset number and onWindowFocusChanged does not
	 * offer the no-network dialog; the back key and onDestroy clear it.
	 */
	public static boolean istwo = false;

	/**
	 * Counts IsNetworkdata broadcasts received while offline. Only the first one, with number at
	 * 0, re-sends the broadcast, so there is at most one re-send per reset; onStop (when istwo is
	 * false) and onDestroy reset it.
	 */
	public static int number = 0;

	public static boolean yesisgood = false;

	/**
	 * Update prompt, built by Check_and_update_popus once a newer version is reported and null
	 * until then; the back-key handler catches that null case.
	 */
	private PopupWindow Check_and_update_popu;
	private List<HmenuListModel> HmenuList;// 用来装载主页View横向GridView的数据源
	private String Version_number;
	private ACache aCache;
	private MyListView all_list;// 所有商家
	AllListAdapter alladapter;
	/**
	 * Last recommended-stores reply; with hot and ghp it feeds AllListAdapter.
	 */
	GetRecommendStoresList best;
	private MyListView bestStoresList;// 商城最佳门店模块ListView
	public Bitmap bitmap;
	private ArrayList<Booking_reservation_Fragment_model> booking_reservation_Fragment_model;
	TAIConfig config;
	Drawable d;
	RelativeLayout drop_re;
	TextView eCardTitle;
	private SharedPreferences.Editor editor;
	private PopupWindow exit_poPopupWindow;
	FrameLayout framelayout;
	private GetMerchantList_Two getList_Two;
	/**
	 * Current floor list. GetHomePageList replaces it, and GetRecommend and getdata remove entries
	 * from its list in place, so the adapter receives the filtered floors.
	 */
	GetHomePageList ghp;
	private GridViewEntranceAdapter gridViewEntranceAdapter;
	/**
	 * 主功能按钮---GridView
	 */
	private MyGridView gridview;
	/**
	 * 精选集团入口---gridviewEntrance
	 */
	private MyGridView gridviewEntrance;
	/**
	 * home主页View
	 */
	@BindView(id = R.id.homeView)
	LinearLayout homeView;
	/**
	 * Last top-brands reply, set in GetTopBrand before the chain reaches the store step that reads
	 * it.
	 */
	GetTopBrandsList hot;
	ImageView image1;
	LinearLayout image_1;
	ImageView image_1_1;
	LinearLayout image_2;
	ImageView image_2_1, image_2_2;
	LinearLayout image_3;
	ImageView image_3_1, image_3_2, image_3_3;
	LinearLayout image_4;
	ImageView image_4_1, image_4_2, image_4_3, image_4_4;
	ImageView imagerd;
	CircleFlowIndicator indic;
	/**
	 * True when ViewConfiguration reports a permanent menu key; set once in onCreate.
	 */
	private boolean isVirtual;
	LinearLayout lin;
	LinearLayout lin_main;
	private LinearLayout linear;
	private Loding_Popup loding_Popup;
	/**
	 * Merchants from the last getMerchantList reply. It is null until the reply arrives, and a
	 * reply without resData sets it back to null; in either case a title tap does not open the
	 * picker.
	 */
	private ArrayList<GetMerchantList_Two.MerchantList> mList;// 存放商家数据信息
	private UpdateAdapter mUpdateAdapter;
	/**
	 * 商户选择弹出框
	 */
	private PopupWindow mWindow;
	Button menuBtn_1s;
	/**
	 * 消息按钮
	 */
	@BindView(id = R.id.msgBtn_1s)
	private Button msgBtn_1s;
	@BindView(id = R.id.msgIcon3_1s)
	TextView msgIcon3_1s;
	/**
	 * 消息 未读信息总数显示
	 */
	@BindView(id = R.id.msgIcon_1s)
	private TextView msgIcon_1s;
	private MyGridView orderGridViewList;
	private OrderListAdapter orderListadapter;// 订单、商品查询等模块的自定义Adapter
	private List<OrderModel> orderModelList;// 订单数据源
	private ListView popList;// POPWINDOWS上显示的ListView数据
	private SharedPreferences preferences;
	/**
	 * This field and preferences_two both open the User_preservation file, so clearing through one
	 * also clears what the other reads.
	 */
	private SharedPreferences preferencesWifiGet;
	private SharedPreferences preferences_two;
	private RelativeLayout scrollviewLayout;
	/**
	 * SSID from the last getUserWifiName call, after its quotes are removed.
	 */
	private String ssid;
	private List<StoreModel> storeModelList;// 商城最佳门店数据源
	private SwipeRefreshLayout swipeRefreshLayout;// 刷新
	private TextView text_Cancel;
	private TextView text_To_update;
	private TextView text_Version_number;//版本号
	private MyListView theBestStoresList_two;
	/**
	 * 显示顶部top标题字段
	 */
	@BindView(id = R.id.topTitle_1s)
	public TextView titleBtn_1s;
	/**
	 * top标题Image图标
	 */
	@BindView(id = R.id.topImage_1s)
	public ImageView topImage_1s;
	/**
	 * 保存所有的banner的值
	 */
	private ArrayList<GetAdConfigureList.AdConfigureList> topViewList;
	@BindView(id = R.id.top_ll)
	LinearLayout top_ll;
	private LinearLayout topmenuView;
	View touchView;
	private ListView update_listView;//版本更新有那些功能
	private ViewFlowImageAdapter vfAdapter;
	private View view;
	private ViewFlow viewFlow;
	private GetWifiBean wifiBean;//wifi实体
	/**
	 * SSIDs counted as the guest network. JudgeWifiName and onRestart drop the connected flag when
	 * the current SSID is not in this list.
	 */
	List<String> wifiName = new ArrayList<String>();
	/**
	 * Set by the back key and cleared nowhere in this class; once set, onWindowFocusChanged stops
	 * offering the no-network dialog.
	 */
	private boolean istwos = false;
	/**
	 * Becomes true on the first onResume. Every later resume unregisters the receiver before
	 * registering it again.
	 */
	private boolean receiverRegistered = false;

	/**
	 * Icons for the four entrance tiles, paired by index with hMenuArray. The grid click positions
	 * 0 to 3 and getItemWidth both rely on this order.
	 */
	private int[] intResIdArray = { R.drawable.check_image_btn,
			R.drawable.qr_code_btn, R.drawable.sales_promotion_btn,
			R.drawable.wifi_not_use };

	private int[] hMenuArray = {
			R.string.check_brand,
			R.string.challenge, R.string.sales_promotion,
			R.string.wifi_promotion };
	private HashMap<String, Object> map = new HashMap<String, Object>();
	public int[] intArray1 = { 1, 2, 3 };

	int count = 0;
	private String UP = "";
	/**
	 * Copy of the USER_S extra from the launching intent; a type 2 session check that shows the
	 * logout notice sets it back to 0.
	 */
	private int USER_s = 0;
	private boolean isfirst = false;
	private String message = "";// 下线消息提示
	/**
	 * Gates the session check triggered by the USER_S broadcast. Value 1 allows one call and is
	 * raised to 2; onStop sets it back to 1.
	 */
	private int date_number = 1;// 为1接受一次请求上传服务器

	private boolean Advertising_column = false;//广告栏目。

	// ------------------------------下拉刷新------------------------------
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// The handler is created with the activity, so it runs on the main thread and is where
		// background work such as doPost reports. Codes: 0 captures and blurs the top strip, 12
		// completes a pull refresh, 101 to 104 are Wi-Fi sign-in states and 10000 opens the
		// settings dialog.
		@Override
		public void handleMessage(Message msg) {
			// The SSID is read for every message, but only case 101 uses it.
			String userWifiName = getUserWifiName();
			switch (msg.what) {
			case 0:
				// The top bar is hidden during the capture so it is not in the screenshot, then
				// shown again before the blur.
				aq.id(R.id.topView_1s).getView().setVisibility(View.INVISIBLE);// 先把按钮隐藏了
																				// 在截图
				bitmap = shot(); // 调用下面的shot()方法,主页面截屏
				aq.id(R.id.topView_1s).getView().setVisibility(View.VISIBLE);
				// Blurs the captured strip with radius 12, and the result replaces bitmap.
				bitmap = Blur.fastblur(MainActivity.this, bitmap, 12); // 再进行屏幕虚化
				break;

			case 1:
				// Needs case 0 to have run first, because bitmap is null until a capture exists.
				count = bitmap.getWidth();
				new RelativeLayout.LayoutParams(count,
						ScreenUtil.dp2px(MainActivity.this, 60));
				break;

			case 12:
				// Stops the spinner first, so the indicator does not stay up while the chained
				// requests run.
				swipeRefreshLayout.setRefreshing(false);// 下拉刷新完毕

				// Clears the connected Wi-Fi state if the phone is no longer on a guest network.
				JudgeWifiName();

				postGetMerchantList();
				// The merchant id is set before the reloads, because the floor and banner requests
				// send Other.code as merchantId.
				setMerchantId(Other.code);
				GetJsonHomePageList();
				GetJsonBanner();
				// Restores full window opacity, undoing the 0.7 dim that the merchant picker
				// applies.
				WindowManager.LayoutParams params = MainActivity.this.getWindow()
						.getAttributes();
				params.alpha = 1f;
				MainActivity.this.getWindow().setAttributes(params);
				break;
			case 101:
				Other.ToastShow("已经连接上了" + userWifiName, MainActivity.this, 0, 0);
				// Marks Wi-Fi as connected. The entrance tiles, redrawn by notifyDataSetChanged,
				// and later taps on the Wi-Fi tile both read this state.
				Other.WIFISUCCESSED = 1;
				gridViewEntranceAdapter.notifyDataSetChanged();
				break;
			case 102:
				ViewInject.toast("一键上网");
				break;
			case 103:
				ViewInject.toast("时长已满");
				break;
			case 104:
				ViewInject.toast("不在上网时间范围内");
				break;
			case 10000:
				UIHelper.showSettingDialog(MainActivity.this);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Title-tap toggle. When false, the next tap closes the picker instead of opening it.
	 */
	boolean downd = true;
	View.OnClickListener l = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// One listener shared by the top bar, the update prompt buttons and the best-stores
			// header; it dispatches on the view id.
			switch (v.getId()) {
			case R.id.upBtn:
				aq.id(R.id.upBtn).getButton().setVisibility(View.GONE);
				scrollview.smoothScrollTo(0, 0);
				break;
			case R.id.topTitle_1s:
				// Pending close: reset the toggle, dismiss any open picker and show the down
				// arrow.
				if (!downd) {
					downd = true;
					System.out.println("111");
					if (mWindow != null && mWindow.isShowing()) {
						mWindow.dismiss();
					}
					topImage_1s.setImageResource(R.drawable.down_arrows);
					break;
				}
				downd = false;
				// getPopView builds a window here, but show_popu replaces mWindow with a new one
				// before anything is shown.
				mWindow = getPopView(MainActivity.this, R.layout.popview);
				// With no merchants the picker is not shown and downd stays false, so the next tap
				// takes the close branch above.
				if (!Utils.isNull(mList) && mList.size() > 0) {
					if (!mWindow.isShowing()) {
						System.out.println("222");
						topImage_1s.setImageResource(R.drawable.down_arrows);
						show_popu(mList);
						mWindow.showAsDropDown(topView_1s, 0, 0);
						topImage_1s.setImageResource(R.drawable.up_arrows);
					} else {
						System.out.println("333");
						mWindow.dismiss();
						topImage_1s.setImageResource(R.drawable.down_arrows);
					}
					downd = true;
				}
				break;
			case R.id.msgBtn_1s: {
				Intent intent2 = new Intent();
				intent2.setClass(MainActivity.this, NewContentActivity.class);
				intent2.putExtra("typem", "0");
				startActivity(intent2);
				break;
			}
			case R.id.boutiqueImage:
				ActivityUtilByYB.gotoActivity(MainActivity.this, SalesListActivity.class);
				break;
			case R.id.text_Cancel:
				// Uptype "2" is a forced update: cancelling exits the app instead of closing the
				// prompt.
				if ("2".equals(Uptype)) {
					VgoAppliction.getApp().exitApp();
					break;
				}
				// Stores "1" under update_app, so initView skips the version check after this.
				setParam("update_app", "1");
				Check_and_update_popu.dismiss();
				break;
			case R.id.text_To_update:
				setParam("update_app", "1");
				// When Check_and_update reads "1", the toast says the package is already
				// downloading and UpdateAppService is not started again.
				if ("1".equals(getParam("Check_and_update", "3"))) {
					Other.ToastShow("vgo升级安装包下载中,无需再次下载",
							MainActivity.this, 0, 0);
				} else {
					Intent updateIntent = new Intent(MainActivity.this, UpdateAppService.class);
					startService(updateIntent);
				}
				Check_and_update_popu.dismiss();
				break;
			case R.id.theBestStoresTitle:
				startActivity(new Intent(MainActivity.this, TheBeatActivity.class));
				break;
			case R.id.theBestStoresBtn:
				startActivity(new Intent(MainActivity.this, TheBeatActivity.class));
				break;
			default:
				break;
			}
		}
	};

	/**
	 * True for one second after a back press; a second press during that time exits.
	 */
	boolean canfinish = false;
	/**
	 * Version status from the last version reply. Value "2" is treated as a forced update by the
	 * cancel button, the back key and the prompt builder.
	 */
	String Uptype = "0";

	/**
	 * Handles the actions registered in onResume. Every broadcast overwrites message with its
	 * "message" extra, which is null when the extra is absent.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			System.out.println("action:>>--------------------->" + action);
			message = intent.getStringExtra("message");
			// Merchant change: reload floors and banners for Other.code and undo the picker's
			// dimming.
			if (action.equals(Other.MAINASYN1)) {
				System.out.println("Other.code+>" + Other.code);
				setMerchantId(Other.code);
				GetJsonHomePageList();
				GetJsonBanner();
				WindowManager.LayoutParams params = getWindow().getAttributes();
				params.alpha = 1f;
				getWindow().setAttributes(params);
			} else if (action.equals(Other.MAINF)) {
				finish();
			} else if (action.equals("USER_S")) {
				// The token check runs only for a logged-in user with Other.isfirsts false, and
				// date_number limits it to one call until onStop resets it.
				if (isLogin()) {
					if (!Other.isfirsts) {
						if (date_number == 1) {
							date_number++;
							Check_login_Post(baseParams().get("userId").toString(),
									baseParams().get("token").toString(), 1);
						}
					} else {
						Other.isfirsts = true;
					}
				}
			} else if (action.equals(IsNetworkdata)) {
				// Offline: the broadcast is re-sent only while number is 0, so it repeats at most
				// once per reset.
				if (!ActivityUtilByYB.checkNetwork(getApplicationContext())) {
					if (number == 0) {
						sendBroadcast(new Intent(IsNetworkdata));
					}
					number++;
				} else {
					// Back online: close the shared no-network popup if it exists (the catch
					// covers the case where it was never built), then run a full refresh.
					try {
						if (Public_interface_Util.exit_poPopupWindow.isShowing()) {
							Public_interface_Util.exit_poPopupWindow.dismiss();
						}
					} catch (NullPointerException e) {
					}
					onRefresh();
				}
			}
			// Checked outside the chain above, so COMEUP_main is handled whatever else matched.
			if (action.equals(Other.COMEUP_main)) {
				hh = 0;
			}
		}
	};

	@Override
	public int getLayoutResId() {
		return R.layout.activity_main;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ac is set here and again each time the window gains focus.
		ac = this;
		Log.i("ceshi", "onCreate()的方法执行啦");
		Log.d(TAG, "onReceive - - - - - - -- >onCreate");

		// Runs before any view setup, and may log the stored session out on the server.
		judgeUpdateForWifi();

		wifiName.add("@mall-guest");
		wifiName.add("@商场访客");

		preferences = getSharedPreferences("Merchant_ID", MODE_PRIVATE);
		preferences_two = getSharedPreferences("User_preservation", MODE_PRIVATE);
		indic = (CircleFlowIndicator) findViewById(R.id.viewflowindic);
		framelayout = (FrameLayout) findViewById(R.id.framelayout);
		aCache = ACache.get(this);
		// An empty click listener makes the frame consume taps, so they do not reach views behind
		// it.
		framelayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 防止点击背景，背景穿透
			}
		});

		if (isViewConfiguration()) {
			isVirtual = true;
		} else {
			isVirtual = false;
		}

		// initView needs the preferences and aCache set above, because its first requests read or
		// write them.
		initView();

		topView_1s.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				System.out.println("topView_1s_down");
				topImage_1s.setImageResource(R.drawable.down_arrows);
			}
		});

		loding_Popup = new Loding_Popup(MainActivity.this, this, 1, "");

		// Deep-link data are only logged; nothing else here reads them.
		if (getIntent() != null && getIntent().getData() != null && !TextUtils.isEmpty(getIntent().getData().getScheme())) {
			Uri mData = getIntent().getData();
			String scheme = getIntent().getScheme();
			String dataString = getIntent().getDataString();

			Log.e("it", "mData" + mData + "+a+>+" + scheme + "+b+>+" + dataString);
		}

		// Wires the swipe layout; onRefresh cannot fire before this call.
		test();// 下拉刷新
	}

	/**
	 * When no phone number is stored under UserPhoneNumber, sends the stored token and userId to
	 * the logout API. The login IP depends on Other.getConnectedType: 0 uses the local address, 1
	 * the Wi-Fi address, -1 an empty string, and any other value leaves it null.
	 */
	private void judgeUpdateForWifi() {
		/**
		 * 未保存手机号时请求服务器注销
		 */
		String string = getSharedPreferences("UserPhoneNumber", MODE_PRIVATE).getString(
				"PhoneNum", "");
		preferencesWifiGet = getSharedPreferences("User_preservation", MODE_PRIVATE);
		String token = preferencesWifiGet.getString("token", "");
		String userId = preferencesWifiGet.getString("userId", "");
		String loginIpAddress = null;
		if (Other.getConnectedType(getApplicationContext()) == 0) {
			loginIpAddress = Other.getLocalIpAddress();
		} else if (Other.getConnectedType(getApplicationContext()) == 1) {
			loginIpAddress = Other.getWifiIpAddress(this);
		} else if (Other.getConnectedType(getApplicationContext()) == -1) {
			loginIpAddress = "";
		}
		if (Utils.isNull(string)) {
			asynlogoutPost(Other.Get_the_system(getApplicationContext(), 1),
					Other.Get_the_system(getApplicationContext(), 2), token,
					loginIpAddress,
					Other.Get_the_system(getApplicationContext(), 4), userId);
		}
	}

	/**
	 * POSTs the session fields as {"params":{...}} in the body parameter, with a fixed
	 * loginAddress. On result "1" it clears User_preservation, sets Other.cardnumber to 0, clears
	 * the local cart and clears MyPhone unless its PhoneCode is "0". Any other result only prints
	 * the error message, and transport failures are ignored.
	 */
	public void asynlogoutPost(String version, String terminalCode,
			String token, String loginIpAddress, String UUID, String userId) {
		urlStr = "https://api.example/appapi/logout";
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", version);
		map.put("terminalCode", terminalCode);
		map.put("token", token);
		map.put("loginIpAddress", loginIpAddress);
		map.put("loginAddress", "黄浦区");
		map.put("UUID", UUID);
		map.put("userId", userId);

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		final String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject resData = (JSONObject) JSONObject.parseObject(
						content).get("resData");
				if (resData != null) {
					EditMemberInfo info = JSONObject.parseObject(resData
							.toJSONString(), EditMemberInfo.class);

					if (info.getResult().equals("1")) {
						editor = preferencesWifiGet.edit();
						editor.clear();
						editor.commit();
						// This local variable shadows the field of the same name and opens
						// MyPhone, not User_preservation.
						SharedPreferences preferences_two = getSharedPreferences("MyPhone", MODE_PRIVATE);
						Other.cardnumber = 0;
						clearLocalCart(MainActivity.this);
						if (!"0".equals(preferences_two.getString("PhoneCode", "0"))) {
							SharedPreferences.Editor editor1 = preferences_two.edit();
							editor1.clear();
							editor1.commit();
						}
					} else {
						System.out.println("" + info.getErrorMsg());
					}
				}
			}
		});
	}

	/**
	 * Binds the home views, attaches the shared click listener and starts the first loads: home
	 * info through RemoteApi, floors (which chain on to brands and stores), banners and merchants.
	 * The version check runs only while update_app still reads "0".
	 */
	@SuppressLint("NewApi")
	public void initView() {
		HmenuList = new ArrayList<HmenuListModel>();
		storeModelList = new ArrayList<StoreModel>();
		orderModelList = new ArrayList<OrderModel>();
		setMainViewList(intArray1);
		lin = (LinearLayout) hotIssueMarket.findViewById(R.id.lin);
		topmenuView = (LinearLayout) findViewById(R.id.topmenuView);
		scrollviewLayout = (RelativeLayout) findViewById(R.id.scrollviewLayout1);
		scrollviewLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// 防止点击背景，背景穿透
			}
		});

		upBtn = (Button) findViewById(R.id.upBtn);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		scrollview.setOnTouchListener(scrllViewTouchListener);

		viewFlow = (ViewFlow) findViewById(R.id.viewflow);
		gridviewEntrance = (MyGridView) findViewById(R.id.gridview_entrance);
		// Transparent selector, so tapping a tile shows no highlight.
		gridviewEntrance.setSelector(new ColorDrawable(Color.TRANSPARENT));

		gridViewEntranceAdapter = new GridViewEntranceAdapter(hMenuArray, intResIdArray, this);
		gridviewEntrance.setAdapter(gridViewEntranceAdapter);

		gridviewEntrance.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Positions follow the hMenuArray order: brand check, challenge, activity,
						// Wi-Fi.
						switch (position) {

						case 0://核对品牌
							showActivity(MainActivity.this, CheckBrandFirstActivity.class);
							break;
						case 1:// 大厨挑战
							ToastCommom.createToastConfig().ToastShowChallenge(getApplicationContext(), "暂未开放，敬请期待!");
							break;
						case 2:// vgo活动
							ActivityUtilByYB.gotoActivity(MainActivity.this, VgoavtivityActivty.class);
							break;
						case 3:// wifi 上网

							// 这里判断网络类型
							if (!ActivityUtilByYB.checkNetwork(MainActivity.this)) {
								Other.ToastShow("网络当前不可用,请重新设置",
										MainActivity.this, 0, 0);
								break;
							}

							String userWifiName = getUserWifiName();
							if (!isLogin()) {// 用户没有登陆
								//已经连接了wifi直接走这里
								if (Other.WIFISUCCESSED == 1) {
									Other.ToastShow("已经连接上了" + userWifiName,
											MainActivity.this, 0, 0);
									break;
								}

								//弹窗去登陆
								if (!Other.ISSHOWING) {
									Other.ISSHOWING = true;
									new MyDialog(MainActivity.this, R.style.MyDialog,
											"亲，只有登录号才能使用WIFI哟", "不登录", "登录",
											true,
											new MyDialog.DialogClickListener() {

												@Override
												public void onRightBtnClick(
														Dialog dialog) {
													Intent iu = new Intent();
													iu.setClass(MainActivity.this, LoginActivity.class);
													iu.putExtra("mainwifi", "please");
													startActivityForResult(iu, REQUEST_CODE);
													dialog.dismiss();
													Other.ISSHOWING = false;
												}

												@Override
												public void onLeftBtnClick(
														Dialog dialog) {
													dialog.dismiss();
													Other.ISSHOWING = false;
												}
											}).show();
								}
								break;
							}

							//登陆了,判断登陆账号是否是手机号
							String string = getSharedPreferences("UserPhoneNumber", MODE_PRIVATE).getString("PhoneNum", "");
							Other.USER_PHONE_NUMBER = string;
							if (!Other.checkPhone(Other.USER_PHONE_NUMBER)) {
								// 暂时不支持邮箱账号访问wifi
								showTipDialog();
								break;
							}

							postGetIMWiFiToken();
							break;
						default:
							break;
						}
					}
				});

		drop_re = (RelativeLayout) findViewById(R.id.drop_re_1s);

		menuBtn_1s = (Button) findViewById(R.id.menuBtn_1s);

		bestStoresList = (MyListView) theBestStores
				.findViewById(R.id.theBestStoresList);

		bestStoresList.setFocusable(false);

		theBestStoresList_two = (MyListView) theBestStores
				.findViewById(R.id.theBestStoresList_two);
		theBestStoresList_two.setFocusable(false);
		linear = (LinearLayout) theBestStores.findViewById(R.id.lineard);

		orderGridViewList = (MyGridView) orderlayout
				.findViewById(R.id.orderGridViewList);

		all_list = (MyListView) boutique.findViewById(R.id.all_list);

		all_list.setFocusable(false);
		imagerd = (ImageView) boutique.findViewById(R.id.imagerd);
		Animation anim = AnimationUtils.loadAnimation(MainActivity.this,
				R.anim.loading_dialog_progressbar);
		imagerd.setAnimation(anim);

		gridview = (MyGridView) hotIssueMarket.findViewById(R.id.gridview);
		gridview.setFocusable(false);

		orderListadapter = new OrderListAdapter(MainActivity.this,
				orderModelList);
		orderGridViewList.setAdapter(orderListadapter);

		titleBtn_1s.setOnClickListener(l);
		aq.id(R.id.upBtn).getButton().setOnClickListener(l);
		aq.id(R.id.msgBtn_1s).getButton().setOnClickListener(l);
		aq.id(R.id.boutiqueImage).getImageView().setOnClickListener(l);
		aq.id(R.id.lines_main).getTextView().setOnClickListener(l);
		aq.id(R.id.theBestStoresBtn).getButton().setOnClickListener(l);
		aq.id(R.id.theBestStoresTitle).getTextView().setOnClickListener(l);

		// Each request here is asynchronous. The only fixed order is inside the floor, brand and
		// store chain.
		RemoteApi.getHomeInfo(aq, map, this, "getHomeInfoCallback");// 获取主页数据
		getList_Two = new GetMerchantList_Two();
		GetJsonHomePageList();
		GetJsonBanner();

		postGetMerchantList();
		// update_app becomes "1" after the user cancels, accepts or dismisses the prompt.
		if ("0".equals(getParam("update_app", "0"))) {
			postQueryVersion();
		}
	}

	/**
	 * Fetches a Wi-Fi token for the logged-in user. On result "1" it stores the token in
	 * Other.WIFITOKEN, keeps wifiBean for its appId and starts doPost on a new thread, because
	 * doPost blocks on network I/O. Any other result shows the server's error message.
	 */
	protected void postGetIMWiFiToken() {
		updateUrl("getIMWiFiToken");
		Map<String, String> map = new HashMap<String, String>();
		map.put("token", "" + baseParams().get("token"));
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		final String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		Log.w("post", "获得wifiToken" + urlStr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content == null) {
					Log.w("post", "获得wifiToken得到的content为空啊 ");
				} else {
					JSONObject resData = (JSONObject) JSONObject.parseObject(
							content).get("resData");
					if (resData == null) {// 没有数据
						Log.e("post", "resData  is empty");
					} else {
						wifiBean = JSONObject.parseObject(
								resData.toJSONString(), GetWifiBean.class);
						if (wifiBean.getResult().equals("1")) {

							Other.WIFITOKEN = wifiBean.getIMWiFiToken();
							// doPost reads Other.WIFITOKEN and wifiBean, and both are set before
							// the thread starts.
							new Thread(new Runnable() {

								@Override
								public void run() {
									Log.i("post", "在postGetIMWiFiToken()里面走dopost（）");
									doPost();
								}
							}).start();

						} else {
							CustomToast.showToast(MainActivity.this,
									wifiBean.getErrorMsg(), 1000);
						}
						Log.i("post", "wifiBean.getResult()"
								+ wifiBean.getResult());
						Log.i("post", "wifiBean.getErrorCode()"
								+ wifiBean.getErrorCode());
						Log.i("post", "wifiBean.getErrorMsg()"
								+ wifiBean.getErrorMsg());
						Log.i("post", "wifiBean.getErrorMsg()"
								+ wifiBean.getAppId());
					}
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Log.e("post", "onFailure返回的content：" + content);
				Log.e("post", "onFailure返回的error：" + error.getMessage());
			}
		});
	}

	/**
	 * Blocking sign-in request to the Wi-Fi auth service, run off the main thread. It posts appid,
	 * phone, timestamp and a SHA1 signature as JSON, URL-decodes the reply and maps it to handler
	 * codes: result "10000" gives 10000, result "0" maps status "0" to "3" onto 101 to 104, and
	 * any other result toasts desc on the UI thread. An IOException opens the settings dialog.
	 */
	@SuppressLint("ShowToast")
	public void doPost() {

		BasicHttpParams param = new BasicHttpParams();
		// Connect and read each time out after 5000 ms, so a dead network fails within seconds
		// instead of blocking the thread indefinitely.
		HttpConnectionParams.setConnectionTimeout(param, 5000); // 设置连接超时和 Socket 超时
		HttpConnectionParams.setSoTimeout(param, 5000);
		HttpConnectionParams.setTcpNoDelay(param, true);

		// Registers http on port 80 and https on port 443 for the thread-safe connection manager
		// below.
		SchemeRegistry registry = new SchemeRegistry();
		//http scheme
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		//https scheme
		registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		ClientConnectionManager manager = new ThreadSafeClientConnManager(param, registry);
		// 创建 HttpClient 实例
		DefaultHttpClient client = new DefaultHttpClient(manager, param);

		String token = Other.WIFITOKEN;
		String time = TimestampUtils.getTimestampFormat();
		// The signature input is phone, token and timestamp concatenated in that order: phone "P",
		// token "T" and timestamp "S" give SHA1("PTS"). The same timestamp is sent in the body.
		String result = Other.USER_PHONE_NUMBER + token + time;
		String signature = CipherUtils.SHA1(result);

		String wifiurl = "https://base.iamwifi.com/app/app_auth";
		JSONObject jsonObject = new JSONObject();
		String appId = wifiBean.getAppId();

		jsonObject.put("appid", appId);
		jsonObject.put("phone", Other.USER_PHONE_NUMBER);
		jsonObject.put("timestamp", time);
		jsonObject.put("signature", signature);

		HttpPost method = new HttpPost(wifiurl);
		method.addHeader("User-Agent", "imgfornote");

		try {
			StringEntity entity = new StringEntity(jsonObject.toString(), "utf-8");
			Log.w("post", "安达通的请求发送数据jsonObject.toString()" + jsonObject.toString());
			entity.setContentEncoding("UTF-8");
			entity.setContentType("application/json");
			method.setEntity(entity);
		} catch (UnsupportedCharsetException e) {
			e.printStackTrace();
			Log.w("post", "entity被抓住了" + e.getLocalizedMessage() + "..." + e.getLocalizedMessage());
		}

		HttpResponse result2 = null;
		try {
			result2 = client.execute(method);

			HttpEntity httpEntity = result2.getEntity();
			// A reply with no entity, or with a status other than 200, sends no handler message
			// and shows nothing.
			if (httpEntity != null) {
				Log.w("post", "获取第三方wifi平台result.getStatusLine().getStatusCode()" + result2.getStatusLine()
						.getStatusCode());
				if (result2.getStatusLine()
						.getStatusCode() == HttpStatus.SC_OK) {
					String resData = EntityUtils.toString(result2.getEntity());

					// The body is URL-decoded before JSON parsing.
					resData = URLDecoder.decode(resData, "UTF-8");

					Log.w("post", "获取第三方wifi平台resData" + resData);
					final Message msg = new Message();
					final GetWifiAuthBean wifiAuthBean = JSONObject.parseObject(resData, GetWifiAuthBean.class);
					if (wifiAuthBean.getResult().equals("10000")) {
						msg.what = 10000;
						handler.sendMessage(msg);

					} else {
						if (wifiAuthBean.getResult().equals("0")) {

							String status = wifiAuthBean.getContent().getStatus();
							// Status values outside "0" to "3" send nothing.
							switch (status) {

							case "0":
								msg.what = 101;
								handler.sendMessage(msg);
								break;
							case "1":
								msg.what = 102;
								handler.sendMessage(msg);
								break;

							case "2":
								msg.what = 103;
								handler.sendMessage(msg);
								break;

							case "3":
								msg.what = 104;
								handler.sendMessage(msg);
								break;

							default:
								break;
							}

						} else {
							//提示具体信息
							this.runOnUiThread(new Runnable() {

								@Override
								public void run() {
									Other.ToastShow(wifiAuthBean.getDesc(), MainActivity.this, 0, 0);
								}
							});

						}

					}

					Log.w("post", "获取第三方wifi平台wifiAuthBean.getResult()" + wifiAuthBean.getResult());
					Log.w("post", "获取第三方wifi平台wifiAuthBean.getDesc()" + wifiAuthBean.getDesc());
				}
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			Log.w("post", "ClientProtocolException被抓住了" + e.getLocalizedMessage() + "..." + e.getLocalizedMessage());
		} catch (final IOException e) {

			// A network IOException, including a timeout, opens the settings dialog on the UI
			// thread.
			MainActivity.this.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					UIHelper.showSettingDialog(MainActivity.this);
				}
			});
			Log.w("post", "IOException被抓住了" + e.getLocalizedMessage() + "..." + e.getLocalizedMessage());
			e.printStackTrace();

		} finally {
			// Shutting the manager down in finally releases its connections on every path; each
			// call builds a new client.
			manager.shutdown();
		}

	}

	protected String getUserWifiName() {
		WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		ssid = wifiInfo.getSSID();
		//去掉SSID中的那两个双引号
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
				ssid = ssid.substring(1, ssid.length() - 1);
			}
		}
		return ssid;
	}

	/**
	 * 显示消息提示数量
	 * 
	 * @param numCount
	 *            ---->接口返回的消息条数值
	 */
	public void updateMessageCount(int numCount) {
		// The text is set even when the badge is hidden. A count of 0 or below hides the badge; 3
		// shows "3".
		msgIcon_1s.setText(numCount + "");
		if (numCount <= 0) {
			msgIcon_1s.setVisibility(View.GONE);
		} else {
			msgIcon_1s.setVisibility(View.VISIBLE);
		}
	}

	public void startCheck() {
		// Reuses the launching intent, so its existing extras go along with ckd when it is pointed
		// at CheckBrandSecondActivity.
		Intent intents = getIntent();
		intents.putExtra("ckd", "优惠商家");
		intents.setClass(this, CheckBrandSecondActivity.class);
		startActivity(intents);
	}

	/**
	 * On each focus gain while offline, the network dialog is offered only if istwo and istwos are
	 * false and yes_or_no_network is not yet "1". Showing it stores "1", so it appears once until
	 * that value changes. When online and logged in, it reads USER_S and message from the
	 * launching intent.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		if (hasFocus) {
			ac = this;
			if (!ActivityUtilByYB.checkNetwork(MainActivity.this)) {
				if (!(istwo) && !(istwos) && !"1".equals(getParam("yes_or_no_network", "0"))) {
					Public_interface_Util.showInspection_network(MainActivity.this, titleBtn_1s);
					setParam("yes_or_no_network", "1");
				}
			} else {
				if (isLogin()) {
					try {
						Intent intent = getIntent();
						USER_s = intent.getIntExtra("USER_S", 0);
						message = intent.getStringExtra("message");
						System.out.println("message is" + message);
						if (USER_s == 1) {
							Advertising_column = true;
							Advertising_column = false;
						}
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}
			}
		}
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * Prepares the next resume. With isfirsts true and Other.message null, onResume clears
	 * isfirsts without broadcasting, as long as nothing sets Other.message in between. Setting
	 * date_number back to 1 re-arms the one-shot session check.
	 */
	@Override
	protected void onStop() {
		Log.i("ceshi", "onStop()执行啦");
		isfirst = true;
		Other.isfirsts = true;
		Other.message = null;
		date_number = 1;
		if (!istwo) {
			number = 0;
		}
		super.onStop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		Log.i("ceshi", "onPause()执行啦");
	}

	/**
	 * Re-sends Other.USER_S once when isfirsts and a pending Other.message are both present, then
	 * registers the receiver for seven actions. unregisterReceiver drops every filter of the
	 * receiver, so each resume starts from an empty set.
	 */
	@Override
	protected void onResume() {
		isfirst = false;

		if (Other.message == null) {
			Other.isfirsts = false;
		}

		// Given the reset just above, Other.isfirsts can only be true here when Other.message is
		// non-null.
		if (Other.isfirsts) {
			if (Other.message != null) {
				Intent intent = new Intent(Other.USER_S);
				intent.putExtra("false", "false");// 不是第一次
				sendBroadcast(intent);
				Advertising_column = true;
			}
			Other.isfirsts = false;
		}

		if (receiverRegistered) {
			unregisterReceiver(mBroadcastReceiver);
		}
		receiverRegistered = true;
		IntentFilter dropt = new IntentFilter(Other.COMEUP_main);
		registerReceiver(mBroadcastReceiver, dropt);

		IntentFilter drop = new IntentFilter(Other.DROP);
		registerReceiver(mBroadcastReceiver, drop);

		IntentFilter filter = new IntentFilter(Other.MAINASYN1);
		registerReceiver(mBroadcastReceiver, filter);

		IntentFilter filters = new IntentFilter(Other.MAINF);
		registerReceiver(mBroadcastReceiver, filters);

		IntentFilter isNetworkdata = new IntentFilter(IsNetworkdata);
		registerReceiver(mBroadcastReceiver, isNetworkdata);

		IntentFilter USER_S = new IntentFilter(Other.USER_S);
		registerReceiver(mBroadcastReceiver, USER_S);

		IntentFilter Get_data = new IntentFilter("Get_data");
		registerReceiver(mBroadcastReceiver, Get_data);

		// Any value other than "yes" is shown as the title.
		if (!Public_interface_Util.cityName.equals("yes")) {
			titleBtn_1s.setText(Public_interface_Util.cityName.toString());
		}

		super.onResume();
	}

	/**
	 * On return to the activity, a stored connected state is cleared, and the tiles redrawn, when
	 * the SSID is empty, the network is down or the SSID is not a guest network.
	 */
	@Override
	protected void onRestart() {
		Log.i("ceshi", "onRestart()的方法执行啦");
		Log.i("post", "onRestart()的方法执行啦Other.WIFISUCCESSED是" + Other.WIFISUCCESSED);
		if (Other.WIFISUCCESSED == 1) {
			String userWifiName = getUserWifiName();

			//如果没wifi
			if (StringUtils.isEmpty(userWifiName)) {
				Other.WIFISUCCESSED = 0;
				gridViewEntranceAdapter.notifyDataSetChanged();
			} else if (!ActivityUtilByYB.checkNetwork(MainActivity.this) || !wifiName.contains(userWifiName)) {
				Other.WIFISUCCESSED = 0;
				gridViewEntranceAdapter.notifyDataSetChanged();
			}
		}
		super.onRestart();
	}

	/**
	 * Back press: clears static flags and closes the loading view and the merchant picker. The
	 * first press shows a toast, unless a forced update prompt is showing, in which case it closes
	 * the prompt and exits at once. A second press within one second exits. Returns false for
	 * every key.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			istwo = false;

			istwos = true;

			istwo = false;

			yesisgood = false;

			if (RemoteApi.proView != null) {
				RemoteApi.proView.dismiss();
				RemoteApi.proView = null;
			}

			if (mWindow != null && mWindow.isShowing()) {
				mWindow.dismiss();
				topImage_1s.setImageResource(R.drawable.down_arrows);
			}
			if (!canfinish) {
				canfinish = true;
				Public_interface_Util.isFist = true;
				Other.isNetworkdata = false;
				try {

					if (Check_and_update_popu.isShowing() && "2".equals(Uptype)) {
						Check_and_update_popu.dismiss();
						VgoAppliction.getApp().exitApp();
					} else {
						ActivityUtilByYB.showToast(MainActivity.this, "再点击一次退出Vgo客户端.");
					}
				} catch (NullPointerException e) {
					ActivityUtilByYB.showToast(MainActivity.this, "再点击一次退出Vgo客户端.");
				}
			} else {
				Public_interface_Util.isFist = true;
				Other.isNetworkdata = false;
				VgoAppliction.getApp().exitApp();
			}
			/**
			 * 一秒内再次点击实现退出应用
			 */
			AQUtility.postDelayed(new Runnable() {

				@Override
				public void run() {
					canfinish = false;
				}
			}, 1000);
		}
		return false;
	}

	/**
	 * Appends index menu models to HmenuList, one per tile with type i + 1, and returns the stored
	 * screen width divided by index. index must be between 1 and 4, the length of the icon arrays.
	 * For example, 4 on a 1080 px screen adds types 1 to 4 and returns 270. Each call appends
	 * again without clearing the list.
	 */
	public int getItemWidth(int index) {
		for (int i = 0; i < index; i++) {
			HmenuListModel model = new HmenuListModel();
			model.setResId(intResIdArray[i]);
			model.setTitleResId(hMenuArray[i]);
			model.setType(i + 1);
			HmenuList.add(model);
		}
		return VgoAppliction.screenWidthPx / index;
	}

	/**
	 * @return 当前页的一个截图
	 */
	private Bitmap shot() {
		// Captures the strip of the window just below the status bar. The decor view is laid out
		// to the display size and its drawing cache is copied. The crop starts at the status bar
		// height and ends at the dp2px(80) mark, so a 72 px bar with 240 px for 80 dp gives a
		// strip 168 px tall; createBitmap rejects a height of zero or less.
		Bitmap b;
		// 获取状态栏高度
		Rect frame = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		int statusBarHeight = frame.top;
		/**
		 * 需要虚化的宽度
		 */
		int width = VgoAppliction.screenWidth;
		/**
		 * 需要虚化的高度
		 */
		int height = ScreenUtil.dp2px(MainActivity.this, 80);
		View view = getWindow().getDecorView();
		// 获取屏幕长和高
		Display display = this.getWindowManager().getDefaultDisplay();
		int widght = display.getWidth();
		int higth = display.getHeight();
		view.layout(0, 0, widght, higth);
		/** 设置视图画图缓存已启用 **/
		view.setDrawingCacheEnabled(true);
		Bitmap bmp = Bitmap.createBitmap(view.getDrawingCache());

		b = Bitmap.createBitmap(bmp, 0, statusBarHeight, width, height
				- statusBarHeight);
		return b;
	}

	/**
	 * POST 查询商户列表
	 */
	private void postGetMerchantList() {
		// Requests the merchant list, sending only version and terminal code. On result "1", mList
		// is replaced and the first merchant's id is saved as Id in Merchant_ID. A reply without
		// resData nulls both getList_Two and mList, and any other result toasts the mapped error.
		updateUrl("getMerchantList");

		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		final String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		Log.w("post", "获得App首页商户接口" + urlStr + "?body=" + jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content == null) {
					System.out.println("getMerchantList__>content为空");
				} else {
					JSONObject resData = (JSONObject) JSONObject.parseObject(
							content).get("resData");
					if (resData == null) {// 没有数据
						getList_Two = null;
						mList = null;
						Log.e("getMerchantList", "is empty");
					} else {
						getList_Two = JSONObject.parseObject(
								resData.toJSONString(),
								GetMerchantList_Two.class);
						if (getList_Two.getResult().equals("1")) {

							mList = getList_Two.getMerchantList();// 获取商户列表
							editor = preferences.edit();
							try {
								// An empty list writes no Id, and a null list is caught so the
								// commit still runs.
								if (mList.size() > 0) {
									editor.putString("Id", mList.get(0).getMerchantId());
								}
							} catch (NullPointerException e) {
								e.printStackTrace();
							}
							editor.commit();
							for (int i = 0; mList != null && i < mList.size(); i++) {
								System.out.println("商家ID：_ " + i + " _：》"
										+ mList.get(i).getMerchantId());
							}
						} else {
							makeToast(APIErrorCode.toErrorMessage(getList_Two
									.getErrorCode()));
							Log.e("getMerchantList", getList_Two.getErrorMsg());
						}
					}
				}
			}
		});
	}

	/**
	 * 查询商户弹出POP显示内容
	 * 
	 * @param mList
	 */
	public void show_popu(ArrayList<GetMerchantList_Two.MerchantList> mList) {
		// Builds a new picker on each call, full width and as tall as its content, dims the
		// activity to 0.7 alpha and lists the merchants. City_PopListAdapter also gets the window
		// and the title views. Every path that closes the picker restores opacity to 1.
		final View view = LinearLayout.inflate(this, R.layout.popview, null);

		mWindow = new PopupWindow(view, -1, -2);
		mWindow.setFocusable(true);
		mWindow.setOutsideTouchable(true);
		// 设置弹出窗体的动画效果
		mWindow.setAnimationStyle(R.style.AnimationFade);

		view.setFocusable(true);
		view.setFocusableInTouchMode(true);

		popList = (ListView) view.findViewById(R.id.popList);

		WindowManager.LayoutParams params = getWindow().getAttributes();
		params.alpha = 0.7f;
		getWindow().setAttributes(params);

		final City_PopListAdapter city_PopListAdapter = new City_PopListAdapter(
				mList, this, mWindow, titleBtn_1s, topImage_1s);

		popList.setAdapter(city_PopListAdapter);
		// Every scroll callback calls notifyDataSetChanged, so the rows are redrawn while the list
		// moves.
		popList.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				city_PopListAdapter.notifyDataSetChanged();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				city_PopListAdapter.notifyDataSetChanged();
			}
		});

		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A touch released above or below fullView counts as outside: it closes the picker
				// and restores opacity. Returning true consumes every touch on the root view.
				int height = view.findViewById(R.id.fullView).getTop();
				int bottom = view.findViewById(R.id.fullView).getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height || y > bottom) {
						System.out.println("ACTION_UP");
						topImage_1s.setImageResource(R.drawable.down_arrows);
						mWindow.dismiss();
						WindowManager.LayoutParams params = getWindow().getAttributes();
						params.alpha = 1f;
						getWindow().setAttributes(params);
					}
				}
				return true;
			}
		});
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && mWindow.isShowing()) {
					mWindow.dismiss();
					WindowManager.LayoutParams params = getWindow().getAttributes();
					params.alpha = 1f;
					getWindow().setAttributes(params);
					topImage_1s.setImageResource(R.drawable.down_arrows);
					System.out.println("KEYCODE_BACK");
				}
				return false;
			}
		});
	}

	/**
	 * Keeps the brands reply in hot and hides the brand block when it has fewer than 4 entries (3
	 * hides it, 4 shows it), then continues the chain to the recommended stores.
	 */
	private void GetTopBrand(GetTopBrandsList getProduct) {
		hot = new GetTopBrandsList();
		hot = getProduct;
		if (getProduct.getTopBrandsList().size() < 4) {
			lin.setVisibility(View.GONE);
		} else if (getProduct.getTopBrandsList().size() >= 4) {
			lin.setVisibility(View.VISIBLE);
		}
		System.out.println("最佳门店...");
		GetRecommend();
	}

	private void GetJsonTopBrand() {
		// Online, fetches brands for Other.code. Offline, parses the cached reply; with no cache
		// the chain stops here and the list adapter is not rebuilt.
		if (GetWIFI()) {
			postGetTopBrandsList(Other.code);
		} else if (aCache.getAsJSONObject("getTopBrandsList") != null) {
			JSONObject jsonObj = JSONObject.parseObject(aCache.getAsJSONObject("getTopBrandsList").toString());
			GetTopBrandsList getVersion = JSONObject.parseObject(jsonObj.toJSONString(), GetTopBrandsList.class);
			GetTopBrand(getVersion);
		}
	}

	/**
	 * The full reply is cached before resData is checked, so a failed reply also replaces the
	 * cache. Result "1" continues the chain; anything else hides the brand block and toasts the
	 * error.
	 */
	private void postGetTopBrandsList(String merchantId) {
		updateUrl("getTopBrandsList");
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("merchantId", merchantId);
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		final String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		Log.w("post", "查询热门品牌接口" + urlStr + "?body=" + jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				SetJsonArry("getTopBrandsList", content);
				if (resData == null) {
					Log.e("getTopBrandsList", "is empty");
				} else {
					GetTopBrandsList getProduct = JSONObject.parseObject(resData.toString(), GetTopBrandsList.class);
					if (getProduct.getResult().equals("1")) {
						GetTopBrand(getProduct);
					} else {
						lin.setVisibility(View.GONE);
						System.out.println("获取失败");
						makeToast(APIErrorCode.toErrorMessage(getProduct.getErrorCode()));
						Log.e("getTopBrandsList", "is failed");
					}
				}
			}
		});
	}

	/**
	 * Last step of the chain, so it relies on ghp and hot from the earlier steps. It hides the
	 * store block when the list is empty, drops var_img floors for any merchant other than "1",
	 * strips floors in getdata, then builds AllListAdapter from best, hot and ghp and stops the
	 * refresh spinner.
	 */
	private void GetRecommend(GetRecommendStoresList getProduct) {
		best = new GetRecommendStoresList();
		best = getProduct;
		if (getProduct.getRecommendStoresList().size() <= 0) {
			linear.setVisibility(View.GONE);
		} else {
			linear.setVisibility(View.VISIBLE);
		}
		if (!Other.code.equals("1") && ghp.getHomePageList() != null) {
			// 非默认商户时去掉 var_img 楼层
			for (int n = 0; n < ghp.getHomePageList().size(); n++) {
				if (ghp.getHomePageList().get(n).getFloorType().startsWith("var_img")) {
					ghp.getHomePageList().remove(n);
					n--;
				}
			}
		}
		getdata();
		imagerd.setVisibility(View.GONE);
		alladapter = new AllListAdapter(best, hot, ghp, this);
		all_list.setAdapter(alladapter);
		try {
			swipeRefreshLayout.setRefreshing(false);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	private void GetRecommend() {
		if (GetWIFI()) {
			postGetRecommendStoresList(Other.code);
		} else if (aCache.getAsJSONObject("getRecommendStoresList") != null) {
			JSONObject jsonObj = JSONObject.parseObject(aCache.getAsJSONObject("getRecommendStoresList").toString());
			GetRecommendStoresList getVersion = JSONObject.parseObject(jsonObj.toJSONString(),
					GetRecommendStoresList.class);
			GetRecommend(getVersion);
		}
	}

	/**
	 * Same request shape as the brand call. A non-"1" result stops the loading animation, hides
	 * the store block and toasts the error.
	 */
	private void postGetRecommendStoresList(String merchantId) {
		updateUrl("getRecommendStoresList");
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("merchantId", merchantId);
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		final String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		Log.w("post", "最佳门店接口" + urlStr + "?body=" + jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (Utils.isNull(content)) {
					Log.e("最佳门店", "返回为空");
				} else {
					JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
					SetJsonArry("getRecommendStoresList", content);
					if (resData == null) {
						Log.e("最佳门店", "返回为空");
					} else {
						GetRecommendStoresList getProduct = JSONObject.parseObject(resData.toString(),
								GetRecommendStoresList.class);
						if (getProduct.getResult().equals("1")) {
							GetRecommend(getProduct);
						} else {
							imagerd.setVisibility(View.GONE);
							System.out.println("获取失败");
							linear.setVisibility(View.GONE);
							Log.e("最佳门店", "获取失败");
							makeToast(APIErrorCode.toErrorMessage(getProduct.getErrorCode()));
						}
					}
				}
			}
		});
	}

	/**
	 * Stores the floors, marks each one with setNulld("Y") and starts the brand step; the second
	 * store list is made visible first.
	 */
	private void GetHomePageList(GetHomePageList getProduct) {
		theBestStoresList_two.setVisibility(View.VISIBLE);
		ghp = new GetHomePageList();
		ghp = getProduct;
		if (ghp.getHomePageList() != null) {
			for (int k = 0; k < ghp.getHomePageList().size(); k++) {
				ghp.getHomePageList().get(k).setNulld("Y");
			}
		}
		GetJsonTopBrand();
	}

	/**
	 * Entry point of the floor chain for both the live and the cached path; with no cache the
	 * chain ends here.
	 */
	private void GetJsonHomePageList() {
		if (GetWIFI()) {
			postGetHomePageList(Other.code);
		} else if (aCache.getAsJSONObject("getHomePageList") != null) {
			JSONObject jsonObj = JSONObject.parseObject(aCache.getAsJSONObject("getHomePageList").toString());
			GetHomePageList getProduct = JSONObject.parseObject(jsonObj.toString(), GetHomePageList.class);
			if (getProduct != null) {
				GetHomePageList(getProduct);
			}
		}
	}

	/**
	 * Other.isTooFastRequest decides whether onStart shows the loading dialog: a request judged
	 * too fast sets GETHOMEPAGELIST to 0 and no dialog appears. Both success and failure hide the
	 * dialog.
	 */
	private void postGetHomePageList(String merchantId) {
		Log.i("ceshi", "Other.GETHOMEPAGELIST是：" + Other.GETHOMEPAGELIST);
		Log.i("ceshi", "判断前Other.isTooFastRequest()是：" + Other.isTooFastRequest());
		if (Other.isTooFastRequest()) {
			Other.GETHOMEPAGELIST = 0;
		} else {
			Other.GETHOMEPAGELIST = 1;
		}
		Log.i("ceshi", "判断后Other.GETHOMEPAGELIST是：" + Other.GETHOMEPAGELIST);
		updateUrl("getHomePageList");
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("merchantId", merchantId);
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		final String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		Log.w("post", "楼层查询接口" + urlStr + "?body=" + jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
				Log.i("ceshi", "onFailure()执行啦");
			}

			@Override
			public void onStart() {
				super.onStart();
				Log.i("ceshi", "onStart()数据执行啦");
				if (Other.GETHOMEPAGELIST == 1) {
					UIHelper.showDialogForLoading(MainActivity.this, "加载中...", true);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				Log.i("ceshi", "onSuccess()执行啦");
				UIHelper.hideDialogForLoading();
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				SetJsonArry("getHomePageList", content);
				if (resData == null) {
					Log.e("getHomePageList", "is empty");
				} else {
					GetHomePageList getProduct = JSONObject.parseObject(resData.toString(), GetHomePageList.class);
					if (getProduct.getResult().equals("1")) {
						GetHomePageList(getProduct);
					} else {
						System.out.println("获取失败");
						Log.e("getHomePageList", "is failed");
						makeToast(APIErrorCode.toErrorMessage(getProduct.getErrorCode()));
					}
				}
			}
		});
	}

	/**
	 * Asks the version API about versionType 1. If the reported version is non-empty and compares
	 * higher than the installed one, it saves the download URL as UpdateApp_url, builds the prompt
	 * with the description and shows it centred. Uptype takes the version status, so "2" makes the
	 * prompt forced.
	 */
	private void postQueryVersion() {
		urlStr = "https://api.example/appapi/getVersion";
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		map.put("versionType", String.valueOf(1));
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		final String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		Log.w("post", "检查版本更新接口" + urlStr + "?body=" + jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				if (resData != null) {
					GetVersion getVersion = JSONObject.parseObject(resData.toJSONString(), GetVersion.class);
					if (getVersion.getResult().equals("1")) {
						if ("".equals(getVersion.getNewVersion())) {
							System.out.println("检查版本" + getVersion.toString());
						} else {
							try {
								// Both strings go through Other.removedrop and are compared as
								// doubles. Only a strictly lower installed value offers the
								// prompt; equal values do nothing.
								if (Double.parseDouble(Other.removedrop(Other.Get_the_system(getApplicationContext(),
										9))) < Double.parseDouble(Other.removedrop(getVersion.getNewVersion()))) {
									setParam("UpdateApp_url", getVersion.getVersionUrlAddress());
									Version_number = getVersion.getNewVersion();
									booking_reservation_Fragment_model = new ArrayList<Booking_reservation_Fragment_model>();
									Booking_reservation_Fragment_model model = new Booking_reservation_Fragment_model();
									model.setName(getVersion.getVersionDes());
									booking_reservation_Fragment_model.add(model);
									Uptype = getVersion.getVersionStatus();
									Check_and_update_popus(booking_reservation_Fragment_model);
									// Check_and_update_popus has just built a new window, so it is
									// not showing yet and the show branch runs.
									if (!Check_and_update_popu.isShowing()) {
										Check_and_update_popu.showAtLocation(titleBtn_1s,
												Gravity.CENTER, 0, 0);
									} else {
										Check_and_update_popu.dismiss();
									}
								}
							} catch (NullPointerException e) {
								e.printStackTrace();
							}
						}
					} else {
						makeToast(APIErrorCode.toErrorMessage(getVersion.getErrorCode()));
						Log.e("queryVersion", "is failed");
					}
				}
			}
		});
	}

	/**
	 * 缓存接口返回内容一天
	 */
	private void SetJsonArry(String JsonName, String content) {
		// Replaces the cached text under JsonName with the full reply and keeps it for 86400
		// seconds, one day.
		try {
			aCache.remove(JsonName);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		aCache.put(JsonName, content, 86400);
	}

	/**
	 * Every GetJson method branches on this: true sends a live request, false falls back to the
	 * cache.
	 */
	private boolean GetWIFI() {
		return ActivityUtilByYB.checkNetwork(this);
	}

	/**
	 * 去掉闪屏广告（seat为2），其余复制为banner数据
	 */
	private ArrayList<GetAdConfigureList.AdConfigureList> removeNobannerImagerUrl(ArrayList<GetAdConfigureList.AdConfigureList> topViewList) {
		// Returns a new list without the seat "2" entries, copying each kept entry field by field
		// into a new object, so the result shares no items with the input. For seats 1, 2, 1 the
		// result has two items.
		ArrayList<GetAdConfigureList.AdConfigureList> list2 = new ArrayList<GetAdConfigureList.AdConfigureList>();
		if (!Utils.isNull(topViewList)) {
			for (int i = 0; i < topViewList.size(); i++) {
				if ("2".equals(topViewList.get(i).getSeat())) {
					System.out.println("闪屏url不加入banner展示:");
				} else {
					GetAdConfigureList.AdConfigureList adItem = new GetAdConfigureList.AdConfigureList();
					adItem.setAdConfigureId(topViewList.get(i).getAdConfigureId());
					adItem.setAdDes(topViewList.get(i).getAdDes());
					adItem.setGoodsType(topViewList.get(i).getGoodsType());
					adItem.setImage(topViewList.get(i).getImage());
					adItem.setImageMap(topViewList.get(i).getImageMap());
					adItem.setLinkAddress(topViewList.get(i).getLinkAddress());
					adItem.setLinkObject(topViewList.get(i).getLinkObject());
					adItem.setMerchantId(topViewList.get(i).getMerchantId());
					adItem.setSeat(topViewList.get(i).getSeat());
					adItem.setSort(topViewList.get(i).getSort());
					list2.add(adItem);
				}
			}
			return list2;
		}
		return list2;
	}

	/**
	 * Builds the banner list and applies it on the UI thread, since it can be called from a
	 * response callback. With zero or one banner the indicator is hidden and auto-advance is
	 * stopped. With more, the indicator gets a minimum width of dp2px(18) per banner, so three
	 * banners give three times that. A NullPointerException hides both views.
	 */
	private void BannerImage(GetAdConfigureList getVersion) {
		topViewList = new ArrayList<GetAdConfigureList.AdConfigureList>();
		if (!Utils.isNull(getVersion.getAdConfigureList())) {
			topViewList = removeNobannerImagerUrl(getVersion.getAdConfigureList());
		}
		final int vs = Utils.isNull(topViewList) ? 0 : topViewList.size();
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try {
					// The initial selection and side buffer equal the banner count, in both
					// branches.
					if (vs <= 1) {
						indic.setVisibility(View.GONE);
						viewFlow.setVisibility(View.VISIBLE);
						vfAdapter = new ViewFlowImageAdapter(MainActivity.this,
								topViewList, topView_1s);
						viewFlow.setSideBuffer(topViewList.size());
						viewFlow.setAdapter(vfAdapter);
						viewFlow.setTimeSpan(3000);
						viewFlow.setSelection(topViewList.size());
						viewFlow.stopAutoFlowTimer();
						vfAdapter.notifyDataSetInvalidated();
					} else {
						indic.setVisibility(View.VISIBLE);
						viewFlow.setVisibility(View.VISIBLE);
						indic.setMinimumWidth(ScreenUtil.dp2px(MainActivity.this, 18)
								* topViewList.size());
						vfAdapter = new ViewFlowImageAdapter(MainActivity.this,
								topViewList, topView_1s);
						viewFlow.setSideBuffer(topViewList.size());
						viewFlow.setAdapter(vfAdapter);
						viewFlow.setFlowIndicator(indic, topViewList.size());
						viewFlow.setTimeSpan(3000);
						viewFlow.setSelection(topViewList.size());
						viewFlow.startAutoFlowTimer();
						vfAdapter.notifyDataSetInvalidated();
					}
				} catch (NullPointerException e) {
					indic.setVisibility(View.GONE);
					viewFlow.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * Uses a live request when online, otherwise the cached reply; with neither, the carousel
	 * keeps its previous state.
	 */
	private void GetJsonBanner() {
		if (GetWIFI()) {
			postGetAdConfigureList(Other.code);
		} else if (aCache.getAsJSONObject("getAdConfigureList") != null) {
			JSONObject jsonObj = JSONObject.parseObject(aCache.getAsJSONObject("getAdConfigureList").toString());
			GetAdConfigureList getVersion = JSONObject.parseObject(jsonObj.toJSONString(), GetAdConfigureList.class);
			BannerImage(getVersion);
		}
	}

	/**
	 * Caches the full reply before checking it. Any result other than "1" hides the carousel, and
	 * error code "6666" is the only one that shows no toast.
	 */
	private void postGetAdConfigureList(String merchantId) {
		updateUrl("getAdConfigureList");
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("merchantId", merchantId);
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		final String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		Log.w("post", "获取广告接口" + urlStr + "?body=" + jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				SetJsonArry("getAdConfigureList", content);
				if (resData == null) {
					Log.e("getAdConfigureList", "is empty");
				} else {
					GetAdConfigureList getVersion = JSONObject.parseObject(resData.toJSONString(),
							GetAdConfigureList.class);
					if (getVersion.getResult().equals("1")) {
						BannerImage(getVersion);
					} else {
						System.out.println("获取失败");
						indic.setVisibility(View.GONE);
						viewFlow.setVisibility(View.GONE);
						Log.e("getAdConfigureList", "is failed");
						if (!"6666".equals(getVersion.getErrorCode())) {
							makeToast(APIErrorCode.toErrorMessage(getVersion.getErrorCode()));
						}
					}
				}
			}
		});
	}

	/**
	 * 创建版本更新弹出框
	 */
	public void Check_and_update_popus(ArrayList<Booking_reservation_Fragment_model> models) {
		// Builds a full-screen prompt over a translucent dark backdrop, showing the version and
		// the update notes. A forced update (Uptype "2") is neither focusable nor closed by
		// outside touch. Other prompts close on a release outside fullView or on the back key, and
		// both set update_app to "1".
		final View mView = LinearLayout.inflate(getApplicationContext(), R.layout.find_a_new_version, null);
		Check_and_update_popu = new PopupWindow(mView, -1, -1);

		text_Cancel = (TextView) mView.findViewById(R.id.text_Cancel);
		text_To_update = (TextView) mView.findViewById(R.id.text_To_update);
		update_listView = (ListView) mView.findViewById(R.id.update_listView);
		text_Version_number = (TextView) mView.findViewById(R.id.text_Version_number);
		text_Version_number.setText("发现新版本   V" + Version_number);
		text_Version_number.setTextColor(getResources().getColor(R.color.Black));
		mUpdateAdapter = new UpdateAdapter(MainActivity.this, models);
		update_listView.setAdapter(mUpdateAdapter);
		text_Cancel.setOnClickListener(l);
		text_To_update.setOnClickListener(l);

		// 自定义动画
		Check_and_update_popu.setAnimationStyle(R.style.AnimBottom);
		//强制更新的时候不能点击其他地方
		if ("2".equals(Uptype)) {
			Check_and_update_popu.setFocusable(false);
			Check_and_update_popu.setOutsideTouchable(false);
		} else {
			Check_and_update_popu.setFocusable(true);
			Check_and_update_popu.setOutsideTouchable(true);
		}
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置背景颜色
		Check_and_update_popu.setBackgroundDrawable(dw);
		if ("2".equals(Uptype)) {
			mView.setFocusable(true);
			mView.setFocusableInTouchMode(true);
		} else {
			mView.setFocusable(true);
			mView.setFocusableInTouchMode(true);
			mView.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					int height = mView.findViewById(R.id.fullView).getTop();
					int bottom = mView.findViewById(R.id.fullView).getBottom();
					int y = (int) event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (y < height || y > bottom) {
							Check_and_update_popu.dismiss();
							setParam("update_app", "1");
						}
					}
					return true;
				}
			});
		}
		// Back closes the prompt only while it is showing, and returns false so the key is not
		// consumed.
		mView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && Check_and_update_popu.isShowing()) {
					Check_and_update_popu.dismiss();
					setParam("update_app", "1");
				}
				return false;
			}
		});
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in onResume and drops the static views only if they
		// belong to this instance. It also resets the static Wi-Fi and network flags and swaps in
		// none_xml.
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
		if (topView_1s != null && topView_1s.getContext() == this) {
			topView_1s = null;
		}
		if (upBtn != null && upBtn.getContext() == this) {
			upBtn = null;
		}
		Other.WIFISUCCESSED = 0;
		number = 0;

		istwo = false;

		yesisgood = false;
		setContentView(R.layout.none_xml);
	}

	/**
	 * 去掉“促销活动”和“预约定座”楼层
	 */
	public void getdata() {
		// A null list returns at once. Matching floors are removed with the same step-back index
		// as the var_img filter, so two matches in a row are both removed.
		if (ghp.getHomePageList() == null) {
			return;
		}
		for (int i = 0; i < ghp.getHomePageList().size(); i++) {
			if (ghp.getHomePageList().get(i).getFloorName().trim()
					.equals("促销活动") || ghp.getHomePageList().get(i)
					.getFloorName().trim().equals("预约定座")) {
				ghp.getHomePageList().remove(i);
				i--;
			}
		}
	}

	public boolean isViewConfiguration() {
		// True when the device reports a permanent menu key.
		return ViewConfiguration.get(getApplicationContext()).hasPermanentMenuKey();
	}

	/**
	 * 下线通知弹出框
	 */
	public void showPopupWindow2(int type) {
		// Builds the forced-logout notice. Type 1 shows the broadcast message if it has any text,
		// otherwise Other.message; other types show a fixed text. Every exit (either button, the
		// back key or a release outside popu_boss) dismisses it and opens LoginActivity, clearing
		// User_preservation when the user is still logged in.
		view = LayoutInflater.from(this).inflate(R.layout.dialog_issue_sign, null);
		exit_poPopupWindow = new PopupWindow(view, -1, -1);
		TextView cannel = (TextView) view.findViewById(R.id.issue_sign_cannel);
		TextView sure = (TextView) view.findViewById(R.id.issue_sign_sure);
		TextView tis = (TextView) view.findViewById(R.id.tis);
		TextView textView1 = (TextView) view.findViewById(R.id.textView1);
		tis.setText("下线通知");
		textView1.setTextSize(12f);
		if (type == 1) {
			if (message != null && message.length() >= 1) {
				textView1.setText("" + message);
			} else {
				textView1.setText("" + Other.message);
			}
		} else {
			textView1.setText("亲，你的账号在其他设备登录,请重新登录");
		}
		sure.setText("重新登录");
		cannel.setText("退出");
		cannel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The cancel button acts only while the popup is showing.
				if (exit_poPopupWindow.isShowing()) {
					if (isLogin()) {
						editor = preferences_two.edit();
						editor.clear();
						editor.commit();
					}
					if (Other.isfirst_s) {
						Other.isfirst_s = false;
					}
					exit_poPopupWindow.dismiss();
					showActivity(MainActivity.this, LoginActivity.class);
				}
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (isLogin()) {
					editor = preferences_two.edit();
					editor.clear();
					editor.commit();
				}
				if (Other.isfirst_s) {
					Other.isfirst_s = false;
				}
				exit_poPopupWindow.dismiss();
				showActivity(MainActivity.this, LoginActivity.class);
			}
		});
		view.setFocusable(true);
		exit_poPopupWindow.setFocusable(true);
		exit_poPopupWindow.setOutsideTouchable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean handled = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (isLogin()) {
						editor = preferences_two.edit();
						editor.clear();
						editor.commit();
						if (Other.isfirst_s) {
							Other.isfirst_s = false;
						}
					}
					exit_poPopupWindow.dismiss();
					showActivity(MainActivity.this, LoginActivity.class);
					handled = true;
				}
				return handled;
			}
		});
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = view.findViewById(R.id.popu_boss).getTop();
				int bottom = view.findViewById(R.id.popu_boss).getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP && (y < height || y > bottom)) {
					if (isLogin()) {
						editor = preferences_two.edit();
						editor.clear();
						editor.commit();
						if (Other.isfirst_s) {
							Other.isfirst_s = false;
						}
					}
					exit_poPopupWindow.dismiss();
					showActivity(MainActivity.this, LoginActivity.class);
				}
				return true;
			}
		});
	}

	public static int ScroHeight() {
		// Returns the stored screen height in pixels.
		return VgoAppliction.screenHeightPx;
	}

	/**
	 * 检查账号是否在其他设备登录
	 */
	public void Check_login_Post(String userId, String token, final int type) {
		// Asks the token-check API whether the session is still valid. Only result "1" with status
		// "2" shows the logout notice; statuses "0", "1" and any others show nothing. type selects
		// the text: 1 and 2 use the broadcast message, 2 also sets isfirst and clears USER_s, and
		// any other type uses the fixed text.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		map.put("token", token);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		final String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		Log.w("post", "检查是被登录接口https://api.example/appapi/seachToken");
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post("https://api.example/appapi/seachToken", params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (content == null) {
					System.out.println("seachToken__>content为空");
				} else {
					JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
					if (resData != null) {
						Check_login info = JSONObject.parseObject(resData.toJSONString(), Check_login.class);
						if (info.getResult().equals("1") && !"0".equals(info.getStatus())
								&& !"1".equals(info.getStatus())) {
							if ("2".equals(info.getStatus())) {
								if (type == 2) {
									showPopupWindow2(1);
									// showPopupWindow2 has just built a new window, so this check
									// passes and the notice is shown.
									if (!exit_poPopupWindow.isShowing()) {
										exit_poPopupWindow.showAtLocation(titleBtn_1s,
												Gravity.CENTER, 0, 0);
										isfirst = true;
										USER_s = 0;
									}
								} else if (type == 1) {
									showPopupWindow2(1);
									if (!exit_poPopupWindow.isShowing()) {
										exit_poPopupWindow.showAtLocation(titleBtn_1s,
												Gravity.CENTER, 0, 0);
									}
								} else {
									showPopupWindow2(0);
									if (!exit_poPopupWindow.isShowing()) {
										exit_poPopupWindow.showAtLocation(titleBtn_1s,
												Gravity.CENTER, 0, 0);
									}
								}
							} else {
								"3".equals(info.getStatus());
							}
						}
					}
				}
			}
		});
	}

	/**
	 * 初始化下拉刷新
	 */
	private void test() {
		// Connects the swipe layout to this activity and sets its four spinner colours.
		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swip);
		swipeRefreshLayout.setOnRefreshListener(this);
		swipeRefreshLayout.setColorScheme(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
				android.R.color.holo_orange_light, android.R.color.holo_red_light);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 显示邮箱账号不支持一键上网的提示框
	 */
	private void showTipDialog() {
		// Single-button tip. Only the left callback dismisses the dialog and resets
		// Other.ISSHOWING, the flag that blocks a second dialog.
		String message = "邮箱账号暂不支持一键上网,\n请到个人中心用手机号重新登录";

		String tip = "知道啦";

		if (!Other.ISSHOWING) {
			Other.ISSHOWING = true;
			new MyDialog(MainActivity.this, R.style.MyDialog, message,
					tip,
					"",
					false,
					new MyDialog.DialogClickListener() {

						@Override
						public void onRightBtnClick(Dialog dialog) {
						}

						@Override
						public void onLeftBtnClick(Dialog dialog) {
							dialog.dismiss();
							Other.ISSHOWING = false;
						}
					}).show();
		}
	}

	/**
	 * Clears the connected flag whenever the current SSID is not a guest network, tells the user
	 * only if the flag had been set, and redraws the tiles.
	 */
	protected void JudgeWifiName() {
		Log.i("post", "JudgeWifiName()执行啦执行前Other.WIFISUCCESSED" + Other.WIFISUCCESSED);
		String userWifiNameM = getUserWifiName();
		if (!wifiName.contains(userWifiNameM)) {
			if (Other.WIFISUCCESSED == 1) {
				Other.ToastShow("你已经断开wifi连接了", MainActivity.this, 0, 0);
			}
			Other.WIFISUCCESSED = 0;

			gridViewEntranceAdapter.notifyDataSetChanged();
		}
		Log.i("post", "JudgeWifiName()执行啦执行后Other.WIFISUCCESSED" + Other.WIFISUCCESSED);
	}

	/**
	 * Called by the swipe layout and by the receiver. It only posts code 12, so the reload runs
	 * through the handler on the main thread.
	 */
	@Override
	public void onRefresh() {
		handler.sendEmptyMessage(12);
	}
}
