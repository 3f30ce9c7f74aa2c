/*
 * Drives the shopping cart screen: two cart fragments (physical goods at index 0, virtual goods at
 * index 1), a bottom bar for checkout, delete and collect, and popups for coupons, promotions,
 * discount breakdown, SKU choice and quantity entry. The cart data is not held here; it lives in
 * the static gmcd field of whichever fragment class matches pageModel, and getGMCD picks it.
 * Almost every update arrives as a broadcast registered in onCreate, and the handlers read static
 * fields such as ADDORRECON, ISORNOSELECT, COUNT, CARSID and ProductId, so a sender must set those
 * fields before it broadcasts. Totals are rebuilt by resetting counters, walking each merchant's
 * product and package lists through addProTotalAmount, and then reading the server amounts in
 * setShopCarMoney. Logged-in users go through JSON posts to the cart API, while guests edit the
 * local cart kept by BaseActivity and then reload the fragments.
 */
package com.velbevo.app.ui;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.external.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.fb.util.Log;
import com.velbevo.app.R;
import com.velbevo.app.adapter.GetProductSetProperty;
import com.velbevo.app.adapter.PopuSshoppingAdapter;
import com.velbevo.app.adapter.ShopMerCXAdapter;
import com.velbevo.app.adapter.ShopZhuXCAdapter;
import com.velbevo.app.adapter.SkuAdapter;
import com.velbevo.app.application.VgoAppliction;
import com.velbevo.app.entity.AddMemberIncome;
import com.velbevo.app.entity.AddMemberIncomeList;
import com.velbevo.app.entity.EditMemberCart;
import com.velbevo.app.entity.EditMemberCartFormart;
import com.velbevo.app.entity.GetCounterProductList;
import com.velbevo.app.entity.GetMemberCartd;
import com.velbevo.app.entity.GetUsableCoupon;
import com.velbevo.app.entity.OperateMemberCart;
import com.velbevo.app.entity.ReceiveSpecials;
import com.velbevo.app.entity.Shopping;
import com.velbevo.app.entity.orderProview.OrderProview;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.model.CuXiaoEventBeanList;
import com.velbevo.app.model.EventPrefDetail;
import com.velbevo.app.model.NewCuxiaoData;
import com.velbevo.app.util.ActivityUtilByYB;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.MyListView;
import com.velbevo.app.util.ScreenUtil;
import com.velbevo.app.util.Utils;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.kymjs.kjframe.ui.BindView;

/**
 * Builds every request through inherited helpers (baseParams, isLogin, makeToast,
 * setParam/getParam), and each request method writes the shared urlStr field just before it posts.
 */
public class ShoppingCardActivity extends BaseActivity {

	/**
	 * Fields marked with BindView are filled by view id through the kjframe binding, so they can
	 * be used only after super.onCreate has run.
	 */
	@BindView(id = R.id.card_in)
	LinearLayout card_in;

	// popuwindow来展示优惠券
	ListView discount_listview;
	/**
	 * Adapter for the coupon list inside popu(); give(99) calls notifyDataSetChanged on it after
	 * changing a coupon's status.
	 */
	PopuSshoppingAdapter adapterd;
	/**
	 * Last successful usable-coupon response; popu() and give() read its coupon list, so a
	 * successful asynGetUsableCouponPost must come first.
	 */
	GetUsableCoupon gc;
	/**
	 * Last successful product property (SKU) response, shared by DoAllNone, DefSelect, statucs,
	 * sku_popu and pice_void.
	 */
	GetProductSetProperty gpsp;
	ReceiveSpecials rs;

	/**
	 * Checkout/delete button whose text is content followed by the selected count in parentheses;
	 * its click handler reads the first two characters to decide which action to run.
	 */
	@BindView(id = R.id.getpice)
	TextView getpice;

	/**
	 * Bar shown in checkout mode; linearlay_two replaces it in edit mode.
	 */
	@BindView(id = R.id.linearlay_one)
	LinearLayout linearlay_one;
	@BindView(id = R.id.linearlay_two)
	LinearLayout linearlay_two;
	/**
	 * Opens the coupon list, but only for logged-in users.
	 */
	@BindView(id = R.id.up_popuwindow)
	TextView up_popuwindow;
	/**
	 * Shows the combined platform and merchant discount; tapping it opens the breakdown popup
	 * built by CouAmtPopView.
	 */
	@BindView(id = R.id.shop_coupon)
	TextView shop_coupon;

	// 弹出窗口的视图
	View view;
	/**
	 * views/popu_eorrs belong to popuds, view/popu_eorr to popud, and viewp to the SKU popup; each
	 * call inflates a new view and replaces the previous reference.
	 */
	View views;
	View viewp;
	/**
	 * Mode word that prefixes getpice's text; the edit toggle switches it between the checkout and
	 * delete labels.
	 */
	String content = "结账";
	PopupWindow popu_eorr;
	PopupWindow popu_eorrs;

	/**
	 * Collect button; it asks for confirmation through popud with sivetybe 1.
	 */
	@BindView(id = R.id.giveporduct)
	TextView giveporduct;
	/**
	 * Shows the server product total minus couAmt.
	 */
	@BindView(id = R.id.productAmount)
	TextView productAmount;
	/**
	 * Select-all indicator; changeSelAllBtnStyle swaps its background according to selectAll.
	 */
	@BindView(id = R.id.selected)
	TextView selected;
	// 全选
	@BindView(id = R.id.select_all)
	LinearLayout select_all;

	@BindView(id = R.id.pager_myd)
	private FrameLayout pager;

	/**
	 * Fragment at index 0 is TwoCardActivity (physical goods), index 1 is OneCardActivity (virtual
	 * goods); the radio index, the fragment index and pageModel share this numbering.
	 */
	ArrayList<Fragment> arrayList = null;

	/**
	 * 0 selects the physical fragment and its data; any other value selects the virtual one.
	 */
	private int pageModel = PAGE_MODEL_2C;// 显示为实物商品

	private static final int PAGE_MODEL_2C = 0;// 查看实物商品

	private FragmentManager fm;

	@BindView(id = R.id.shop_top_back)
	private ImageView shop_top_back;
	@BindView(id = R.id.shop_top_edit)
	private TextView shop_top_edit;
	@BindView(id = R.id.shop_product)
	RadioButton rb_product;
	@BindView(id = R.id.shop_virtual)
	RadioButton rb_virtual;

	@BindView(id = R.id.shop_rp)
	RadioGroup shop_rp;
	/**
	 * Last order preview returned by asynOrderProviewNewPost.
	 */
	public OrderProview orderProviews;

	ArrayList<ShopCartList> shopCartList;
	ArrayList<CardIds> CardIds;

	/**
	 * DefSelect reads the values of its first two entries to preselect SKU property values, so it
	 * must be filled before a SKU response arrives.
	 */
	public static Map<String, String> proMap;
	/**
	 * Action strings for the broadcasts registered in onCreate; the same strings are used as
	 * intent filter names.
	 */
	public static String CREATECOUNTNUMBER = "asynEditMemberCartPost";
	public static String CREATECOUNTMATCH = "createcountmatch";
	/**
	 * Cart id sent with a SKU change in editMemberCartFormartPost and logged by the DATA handler.
	 */
	public static String CartId_t = "";
	/**
	 * Product id whose properties are requested on DATA; the SKUSD handler replaces it with the id
	 * of the matched SKU when an image for that SKU exists.
	 */
	public static String ProductId = "0";
	/**
	 * Cart id sent by asynEditMemberCartPost; for guests it is overwritten with ProductId because
	 * the local cart is keyed by product id.
	 */
	public static String CARSID;//点击编辑下面的选择商品类型对象
	/**
	 * Sent as the edit "type"; showDialogForLoading sets it to "1" when the new quantity is lower
	 * than COUNT and to "0" otherwise.
	 */
	public static String ADDORRECON;
	/**
	 * Sent as "isChecked" in every cart edit request.
	 */
	public static String ISORNOSELECT;//编辑按钮的状态
	/**
	 * Quantity as a string; it is parsed through Float, so values such as "3" or "3.0" both give
	 * 3.
	 */
	public static String COUNT;
	/**
	 * Static anchor view: popu() centers on it and sku_popu drops down below it, so the layout
	 * must have been bound first.
	 */
	@BindView(id = R.id.shop_tt)//下面选择商品的规格的对象
	public static LinearLayout tt;// 选择规格显示锚点
	public static String COMPLETE = "COMPLETE";
	public static String DIALOG = "dialog";
	public static String DATA = "DATA";
	
	/**
	 * Passed to addToLocalCart together with ProductId so a guest SKU change can replace the old
	 * product entry.
	 */
	public static String oldProductId = "";
	
	/**
	 * Event id used by the CXDATA handler; an empty value makes that handler do nothing.
	 */
	public static String CxEventId = "";
	public static String CXDATA = "CXDATA";

	private NewCuxiaoData mNewCXData;

	@BindView(id = R.id.shop_content)//例如优惠劵活动还是满减活动还是领优惠卷文本
	TextView shop_content;
	@BindView(id = R.id.shop_tag)//营销活动的标签
	ImageView shop_tag;
	@BindView(id = R.id.shopcarRl)//购物车的整体对象
	RelativeLayout shopcarRl;

	/**
	 * NUMBERCOMPLETING sets linearlayout (edit mode) and NUMBERCOMPLETED clears it, without
	 * changing the bar's labels.
	 */
	public static String NUMBERCOMPLETED = "NUMBERCOMPLETED";
	public static String NUMBERCOMPLETING = "NUMBERCOMPLETING";

	/**
	 * The SKUSD handler recomputes availability only while p1 is 0; p2 is the value index in the
	 * first property that DoAllNone pairs with the second property.
	 */
	public static int p1 = 0;
	public static int p2 = 0;
	public static int position1;
	public static int position2;
	/**
	 * Passed through promotion requests to ShopMerCXAdapter.
	 */
	public static int prodctType = 0;//区别显示的标签对象
	public static String ADP = "ADP";
	public static String LOCAL_CART = "LOCAL_CART";
	public static String SD = "SD";
	public static String CREAD = "CREAD";

	public static boolean at = true;

	/**
	 * Edit mode flag; in edit mode off-shelf items and items with isUseQuanAll false are also
	 * counted and selectable, in checkout mode they are skipped.
	 */
	public static boolean linearlayout;// 点击编辑状态
	public static String EDITMEMBERCART = "EDITMEMBERCART";
	public static String MERCHANT = "MERCHANT";

	/**
	 * String sum of the platform and merchant discounts, subtracted from total for productAmount;
	 * for example "5.0" and "3.0" give "8.0".
	 */
	private static String couAmt = "";

	/**
	 * truerd is the selected quantity shown on the button, allTruerd the selectable quantity;
	 * refreshTotalAmount turns select-all on when they match and are above zero.
	 */
	private int truerd;// 选中数量
	private int allTruerd;// 全部可选数量
	private int bdcount;

	/**
	 * total comes from the server's product amount; selProTotalAmount is the local sum of selected
	 * prices minus event discounts, clamped at 0.
	 */
	private float total;
	private float selProTotalAmount;

	/**
	 * Count strings shown in the radio labels through handler messages 12 and 13 and summed by
	 * setUnloginLocatNum for logged-in users.
	 */
	private static String productNum = "0";
	private static String virtualNum = "0";
	public static String ISSHOW = "ISSHOW";

	/**
	 * When a value other than 5 is found in onResume, the active fragment reloads and the field is
	 * set back to 5.
	 */
	public static int ty = 5;// 不为5时在onResume中重新加载购物车

	/**
	 * Discount amounts as strings; a missing value becomes "0.0f", which Float.parseFloat accepts
	 * as 0.0 because Java allows the f suffix.
	 */
	private String merAmt;
	private String ippAmt;

	private Dialog budler;
	/**
	 * Quantity chosen in the SKU popup; it is static, so it carries over between popups and
	 * instances.
	 */
	public static int ed_num = 1;

	/**
	 * pay_suerd treats num greater than or equal to the property count as "every property chosen";
	 * onCreate resets it to 0.
	 */
	public static int num = 0;

	PopupWindow popu_discount_en;
	private PopupWindow couPonWindow;

	// 营销活动弹窗打开和关闭时的背景动画
	private Animation mScalInAnimation1;
	private Animation mScalInAnimation2;
	private Animation mScalOutAnimation;

	private PopupWindow cxPopupWindow;
	private MyListView cxZhuDetailsLv;
	private MyListView cxMerDetailsLv;

	private List<CuXiaoEventBeanList> mCXZhuEventData;
	private List<CuXiaoEventBeanList> mCXMerEventData;
	private ShopZhuXCAdapter mShopZhuXCAdapter;
	private ShopMerCXAdapter mShopMerCXAdapter;
	private ImageView cx_kill;
	/**
	 * Main-site promotion detail; the tag click and the CREAD handler read its event id, name and
	 * type.
	 */
	protected static EventPrefDetail mZhuCxDetail;

	/**
	 * Static, so the double-back exit window in onKeyDown spans activity instances.
	 */
	private static long lastClickTime = 0;

	public static int e_count = 0;

	private static String imageUrl;

	/**
	 * Read from the ISSHOW extra: true shows the back arrow and turns off the double-back exit in
	 * onKeyDown.
	 */
	private boolean isShow = false;
	ListView list_sku;
	/**
	 * Message 11 resets pendingIndex one second later; postAtTime needs an uptimeMillis base,
	 * hence SystemClock. Messages 12 and 13 rewrite the radio labels from the static counts.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 11) {
				handler.postAtTime(new Runnable() {
					@Override
					public void run() {
						pendingIndex = 0;
					}
				}, SystemClock.uptimeMillis() + 1000);
			}
			if (msg.what == 12) {
				rb_product.setText("实物商品(" + ShoppingCardActivity.productNum + ")");
			}
			if (msg.what == 13) {
				rb_virtual.setText("虚拟商品(" + ShoppingCardActivity.virtualNum + ")");

			}

		}
	};

	TextView demo_contents;
	ImageView smallImaged;
	TextView add_on, Reduction;
	EditText number;
	SkuAdapter sku_adapter;
	TextView at_money;// 价格
	/**
	 * Guards against duplicate property requests: DATA clears it before posting and both request
	 * callbacks set it back.
	 */
	boolean data = true;// 规格防止重点

	/**
	 * Selected property/value pairs rebuilt by statucs; pay_suerd turns them into
	 * productSetPropertyList.
	 */
	ArrayList<p1p2> p1p2;// 选中的规格

	String imagpath = " ";// 当前价格规格图片
	/**
	 * Concatenation of the selected values in property order; it must match the sd1+sd2+sd3 keys
	 * built in asynGetProductSetPropertyPost.
	 */
	String selectedSkuKey = "";// 选中规格拼接的key
	String selectedLabel = "";// 选中规格的提示文本

	ArrayList<ProductSetPropertyList> productSetPropertyList;

	ImageView exitd;// 商品规格退出
	LinearLayout linedsa;

	/**
	 * The four maps share the same key, the SKU's sd1, sd2 and sd3 texts joined without
	 * separators, for example "Red"+"XL" gives "RedXL".
	 */
	Map<String, String> mapsku = new HashMap<String, String>();//商品图片
	Map<String, String> mapskupID = new HashMap<String, String>();//商品id 
	Map<String, String> mapspice = new HashMap<String, String>();// 商品id匹配单价
	Map<String, String> mapskucount = new HashMap<String, String>();//库存量
	/**
	 * Event discount of the item being summed; each addProTotalAmount call resets it before use.
	 */
	private float gevenMoney = 0;
	/**
	 * Last non-empty selection from getSelGoodsIds; it lets a later empty selection return an
	 * empty list instead of null.
	 */
	List<String> goodslist = null;
	OperateMemberCart omc;

	boolean buttonState = true;
	boolean selecteds;
	List<String> title;
	ArrayList<Shopping> shopping;
	EditMemberCartFormart emcberc;
	int btn_l_r = 0;

	AddMemberIncome ami;
	/**
	 * Index of the fragment currently shown; ShowFragment hides it when switching.
	 */
	private int lastIndex = 0;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_shopping_card;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Utils.cheackActivityCreat(ShoppingCardActivity.class.getName());
		// One receiver is registered once per action; the single unregisterReceiver in onDestroy
		// removes all of these filters together.
		this.registerReceiver(mBroadcastReceiver, new IntentFilter(Other.FINISHCAR)); // 关闭页面
		this.registerReceiver(mBroadcastReceiver, new IntentFilter(NUMBERCOMPLETING));
		this.registerReceiver(mBroadcastReceiver, new IntentFilter(NUMBERCOMPLETED));
		this.registerReceiver(mBroadcastReceiver, new IntentFilter(CREATECOUNTMATCH));
		this.registerReceiver(mBroadcastReceiver, new IntentFilter(CREATECOUNTNUMBER));
		this.registerReceiver(mBroadcastReceiver, new IntentFilter(DIALOG));
		this.registerReceiver(mBroadcastReceiver, new IntentFilter(CommodTwoDetaActivity.SHOPPINGCARD));
		this.registerReceiver(mBroadcastReceiver, new IntentFilter(DATA));
		this.registerReceiver(mBroadcastReceiver, new IntentFilter(Other.SKUSD));
		this.registerReceiver(mBroadcastReceiver, new IntentFilter(SD));
		this.registerReceiver(mBroadcastReceiver, new IntentFilter(Other.SHOPPPOSITION));
		this.registerReceiver(mBroadcastReceiver, new IntentFilter(CREAD));
		this.registerReceiver(mBroadcastReceiver, new IntentFilter(ADP));
		this.registerReceiver(mBroadcastReceiver, new IntentFilter(EDITMEMBERCART));
		this.registerReceiver(mBroadcastReceiver, new IntentFilter(COMPLETE));
		this.registerReceiver(mBroadcastReceiver, new IntentFilter(LOCAL_CART));
		this.registerReceiver(mBroadcastReceiver, new IntentFilter(CXDATA));
		// linearlayout is static, so it is reset here so that a new screen does not start in the
		// edit mode left by an earlier instance.
		linearlayout = false;
		fm = getSupportFragmentManager();
		// The launching intent is expected to carry extras, since bundle is dereferenced without a
		// check.
		Bundle bundle = getIntent().getExtras();
		String theme = bundle.getString("changeTheme", "");
		if (!Utils.isNull(theme) && "change".equals(theme)) {
			Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		}
		
		try {
			isShow = bundle.getBoolean(ISSHOW, false);
		} catch (Exception e) {
			e.printStackTrace();
			isShow = false;
		}

		// Static state from an earlier instance is reset so that pay_suerd and onResume start from
		// known values.
		num = 0;
		ty = 5;
		BaseActivity.reqProcess(this, MainActivity.PROSS_MY_CART,
				"进入购物车开始渲染页面");
	 // ADJUST_NOTHING keeps the layout from resizing when the keyboard opens, and STATE_HIDDEN
	 // keeps the keyboard closed on entry.
	 getWindow().setSoftInputMode(
	 WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initview();

	}



	/**
	 * Only the fragment at lastIndex is added here; the other is added the first time ShowFragment
	 * switches to it.
	 */
	private void initview() {
		mScalInAnimation1 = AnimationUtils.loadAnimation(this, R.anim.background_root_in);
		mScalOutAnimation = AnimationUtils.loadAnimation(this, R.anim.background_root_out);
		mScalInAnimation2 = AnimationUtils.loadAnimation(this, R.anim.background_root_in_back);
		mScalInAnimation1.setAnimationListener(new ScalInAnimation1());
		arrayList = new ArrayList<Fragment>();
		arrayList.add(new TwoCardActivity(ShoppingCardActivity.this));
		arrayList.add(new OneCardActivity(ShoppingCardActivity.this));
		fm.beginTransaction().add(R.id.pager_myd, arrayList.get(lastIndex)).commit();
		
		((RadioButton) findViewById(R.id.shop_product)).setSelected(true);
		write();
		
		// 设置是否显示返回键
		if (isShow) {
			shop_top_back.setVisibility(View.VISIBLE);
		} else {
			shop_top_back.setVisibility(View.INVISIBLE);
		}

		// The loop assumes every child of shop_rp is a RadioButton; the checked child's position
		// becomes both pageModel and the fragment index, so the child order must match arrayList.
		shop_rp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				int size = group.getChildCount();
				for (int i = 0; i < size; i++) {
					RadioButton rb = (RadioButton) group.getChildAt(i);
					if (rb.getId() == checkedId) {
						rb.setSelected(true);
						changeViewPager(i);
						ShowFragment(i);
					} else {
						rb.setSelected(false);
					}
				}
			}
		});

		up_popuwindow.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isLogin()) {
					showActivity(ShoppingCardActivity.this, LoginActivity.class);
				} else {
					// Argument 0 makes the response open the coupon popup; 1 only refreshes a list
					// already shown.
					asynGetUsableCouponPost(0);
				}
			}
		});
		// 点击优惠劵，弹出popwindow
		shop_tag.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!Utils.isEmpty(mZhuCxDetail)) {
					String eventiId = mZhuCxDetail.getEventId();
					if (!Utils.isEmpty(eventiId)) {
						// Mode 2 shows only the main-site event list.
						asyncShopZhuCxPost(eventiId, 2, prodctType);
					}
				}

			}
		});
		
	}
	
	/**
	 * Example: switching from 0 to 1 the first time runs add(1).hide(0); later switches run
	 * show(1).hide(0); the same index only shows it again. lastIndex is updated after the commit.
	 */
	private void ShowFragment(int val){
		FragmentTransaction ft = fm.beginTransaction();
		Fragment show = arrayList.get(val);//将要显示
		Fragment hide = arrayList.get(lastIndex);//将要隐藏 
		if (val == lastIndex) {
			ft.show(show);
		} else {
			
			if (!show.isAdded()) {
				ft.add(R.id.pager_myd, show).hide(hide); 
			} else {
				ft.show(show).hide(hide); 
			}
		}
		ft.commit();
		lastIndex = val;
	}
	
	/**
	 * pageModel is set first because changePageModel and refreshTotalAmount both read it through
	 * getGMCD.
	 */
	private void changeViewPager(int position){
			pageModel = position;
			
			changePageModel();
			refreshTotalAmount();

			if (position == 0) {
				// 实物商品
				card_in.setVisibility(View.VISIBLE);
			} else {
				// 虚拟商品
				card_in.setVisibility(View.GONE);
			}
	}

	// 获取主站营销活动
	private void asyncShopZhuCxPost(String eventId, final int num, final int type) {
		BaseActivity.reqProcess(this, MainActivity.PROSS_MY_CART, "开始请求主站促销活动");
		urlStr = "https://api.shop.example/appapi/getSalespromotionDetailById";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("version", Other.Get_the_system(VgoAppliction.context, 1));
		map.put("token", "" + baseParams().get("token"));
		map.put("userId", "" + baseParams().get("userId"));
		map.put("terminalCode", Other.Get_the_system(VgoAppliction.context, 2));
		map.put("eventId", eventId);
		// Like the other requests here, the parameters are wrapped as {"params": {...}},
		// serialized with fastjson and sent as the single form field "body".
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		LogUtil.output("166--开始请求促销活动:" + urlStr);
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				com.alibaba.fastjson.JSONObject repo = JSONObject.parseObject(content);
				com.alibaba.fastjson.JSONObject resData = (com.alibaba.fastjson.JSONObject) repo.get("resData");
				// A response without resData is ignored.
				if (resData != null) {
					mNewCXData = new NewCuxiaoData();
					LogUtil.output("374 促销的详情结果" + resData.toString());
					mNewCXData = JSONObject.parseObject(resData.toString(), NewCuxiaoData.class);// 读取的是全部详情，根据实际情况判断赋值
																
					if ("1".equals(mNewCXData.getResult())) {
						if (2 == num) {
							mCXZhuEventData = new ArrayList<CuXiaoEventBeanList>();
							String cxEvent = mNewCXData.getXjhEventList().toString();
							// A list counts as empty when its text is "[]" or "[ ]" or its size is
							// 0, in which case the main-site list is left empty.
							if (!Utils.isNull(cxEvent) && !"[ ]".equals(cxEvent) && !"[]".equals(cxEvent)
									&& mNewCXData.getXjhEventList().size() > 0) {
								mCXZhuEventData.clear();
								mCXZhuEventData.addAll(mNewCXData.getXjhEventList());
							}
							
							if (cxPopupWindow == null || !cxPopupWindow.isShowing()) {
								CX_ZhuPopView(2, mCXZhuEventData, null, type);
								backgroundAniamtion();
							}
							
						} else if (3 == num) {
							mCXMerEventData = new ArrayList<CuXiaoEventBeanList>();
							mCXZhuEventData = new ArrayList<CuXiaoEventBeanList>();

							String cxEvent = mNewCXData.getXjhEventList().toString();
							if (!Utils.isNull(cxEvent) && !"[ ]".equals(cxEvent) && !"[]".equals(cxEvent)
									&& mNewCXData.getXjhEventList().size() > 0) {
								mCXZhuEventData.clear();
								mCXZhuEventData.addAll(mNewCXData.getXjhEventList());
							} else {
								// In mode 3 an empty main-site list becomes null so that
								// CX_ZhuPopView hides its list view.
								mCXZhuEventData = null;
							}

							String merCXEvent = mNewCXData.getMerchantEventList().toString();
							if (!Utils.isNull(merCXEvent) && !"[ ]".equals(merCXEvent) && !"[]".equals(merCXEvent)
									&& mNewCXData.getMerchantEventList().size() > 0) {
								mCXMerEventData.clear();
								mCXMerEventData.addAll(mNewCXData.getMerchantEventList());
							}

							if (cxPopupWindow != null && cxPopupWindow.isShowing()) {
								cxPopupWindow.dismiss();
							} else {
								CX_ZhuPopView(3, mCXZhuEventData, mCXMerEventData, type);
								backgroundAniamtion();
							}

						}
					} else {
						Other.ToastShow("加载失败", ShoppingCardActivity.this, 0, 0);
					}
				}
			}
		});
	};

	// 显示营销活动弹窗
	private void CX_ZhuPopView(int num, List<CuXiaoEventBeanList> mZhuData, List<CuXiaoEventBeanList> mMerData,
			int type) {
		View popView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.cuxiao_details, null);
		int popupHeight = (int) (VgoAppliction.screenHeightPx * 0.65);

		cxPopupWindow = new PopupWindow(ShoppingCardActivity.this);
		cxPopupWindow.setWidth(-1);
		cxPopupWindow.setHeight(popupHeight);
		cxPopupWindow.setContentView(popView);
		cxPopupWindow.setFocusable(true);
		cxPopupWindow.setTouchable(true);
		// A background drawable, even a transparent one, is what lets a PopupWindow close on
		// outside touches on older platform versions.
		cxPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		cxPopupWindow.setOutsideTouchable(true);
		cxPopupWindow.update();
		cxPopupWindow.setAnimationStyle(R.style.anim_popup_dir);
		cxPopupWindow.setOnDismissListener(new OnPopupDismissListener());
			cxPopupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);

		cx_kill = (ImageView) popView.findViewById(R.id.cuxiao_kill);
		cxZhuDetailsLv = (MyListView) popView.findViewById(R.id.zhu_cuxiao_lv);
		cxMerDetailsLv = (MyListView) popView.findViewById(R.id.mer_cuxiao_lv);
		// 初始化2个listview

		if (2 == num) {
			// 构造单品的活动
			cxZhuDetailsLv.setVisibility(View.VISIBLE);
			cxMerDetailsLv.setVisibility(View.GONE);
			// mZhuData is null when the mode 3 caller found no main-site events; that list view is
			// then hidden.
			if (Utils.isNull(mZhuData)) {
				cxZhuDetailsLv.setVisibility(View.GONE);
			} else {
				cxZhuDetailsLv.setVisibility(View.VISIBLE);
				mShopZhuXCAdapter = new ShopZhuXCAdapter(this, mZhuData, R.layout.item_cuxiao_details);
				cxZhuDetailsLv.setAdapter(mShopZhuXCAdapter);
			}

		} else if (3 == num) {
			// 构造主站，全场的活动
			if (Utils.isNull(mZhuData)) {
				cxZhuDetailsLv.setVisibility(View.GONE);
			} else {
				cxZhuDetailsLv.setVisibility(View.VISIBLE);
				mShopZhuXCAdapter = new ShopZhuXCAdapter(this, mZhuData, R.layout.item_cuxiao_details);
				cxZhuDetailsLv.setAdapter(mShopZhuXCAdapter);
			}
			if (Utils.isNull(mMerData)) {
				cxMerDetailsLv.setVisibility(View.GONE);
			} else {
				cxMerDetailsLv.setVisibility(View.VISIBLE);
				// 构造cx_listview的adapter;
				mShopMerCXAdapter = new ShopMerCXAdapter(this, mMerData, type, R.layout.item_cuxiao_details);
				cxMerDetailsLv.setAdapter(mShopMerCXAdapter);
			}
			LogUtil.output("474  商品的类型 type=" + type);
		}

		popView.setFocusable(true);
		popView.setFocusableInTouchMode(true);
		// Back and the close icon also null cxPopupWindow and restore window alpha to 1; the
		// outside click only dismisses.
		popView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View popView, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && cxPopupWindow.isShowing() && cxPopupWindow != null) {
					cxPopupWindow.dismiss();
					cxPopupWindow = null;
					// 实现在窗口关闭时，背景恢复正常亮显
					android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
					params.alpha = 1f;
					getWindow().setAttributes(params);
				}
				return false;
			}
		});
		popView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (cxPopupWindow.isShowing() && cxPopupWindow != null) {
					cxPopupWindow.dismiss();
					android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
					params.alpha = 1f;
					getWindow().setAttributes(params);
				}

			}
		});

		cx_kill.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (cxPopupWindow.isShowing() && cxPopupWindow != null) {
					cxPopupWindow.dismiss();
					cxPopupWindow = null;
					// 实现在窗口关闭时，背景恢复正常亮显
					android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
					params.alpha = 1f;
					getWindow().setAttributes(params);
				}
			}
		});

	}

	/**
	 * Plays the shrink-back animation on the cart layout whenever a promotion popup closes.
	 */
	private class OnPopupDismissListener implements PopupWindow.OnDismissListener {

		@Override
		public void onDismiss() {
			shopcarRl.startAnimation(mScalOutAnimation);
		}
	}

	// 弹窗打开时播放背景动画
	protected void backgroundAniamtion() {
		shopcarRl.startAnimation(mScalInAnimation1);
	}

	/**
	 * 每次切换的时候会自动调取
	 */
	public void changePageModel() {
		if (pageModel == PAGE_MODEL_2C) {
			TwoCardActivity.oncreat();
		} else {
			OneCardActivity.oncreat();
		}
	}
	boolean selectAll = false; // 商品全选
		/**
		 * Records the select-all choice, marks or clears every selectable item through setAllTo,
		 * then reloads the active fragment with the selected ids (mode 8).
		 */
		public void changePageModel(boolean mselect) {
		selectAll = mselect;//记录全选/全不选选择按钮，切换虚实物不受影响
		changeSelAllBtnStyle();
		setAllTo(selectAll);

		if (pageModel == PAGE_MODEL_2C) {
			TwoCardActivity.reload((TwoCardActivity) arrayList.get(0), getSelGoodsIds(), 8);
		} else {
			OneCardActivity.reload((OneCardActivity) arrayList.get(1), getSelGoodsIds(), 8);
		}
	}

	private void write() {
		// Back arrow; onCreate hides it unless ISSHOW was passed.
		shop_top_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// 切换编辑状态
		shop_top_edit.setOnClickListener(new View.OnClickListener() {
			// Switching mode re-applies selectAll, because edit mode counts off-shelf items and
			// checkout mode does not, so counts and totals must be rebuilt.
			@Override
			public void onClick(View v) {
				if (linearlayout) {
					shop_top_edit.setText("编辑全部");
					linearlay_one.setVisibility(View.VISIBLE);
					linearlayout = false;
					// 结算
					content = "结账";
					getpice.setText(content);
					linearlay_two.setVisibility(View.GONE);
				} else {
					shop_top_edit.setText("完成编辑");
					linearlay_one.setVisibility(View.GONE);
					content = "删除";
					// 删除
					linearlayout = true;
					getpice.setText(content);
					linearlay_two.setVisibility(View.VISIBLE);
				}
				changePageModel(selectAll);
			}
		});
		// 设置点击页面收藏
		giveporduct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!isLogin()) {
					showActivity(ShoppingCardActivity.this, LoginActivity.class);
				} else {
					// With nothing selected, the notice has no cancel button; otherwise popud asks
					// for confirmation and, on OK, collects (sivetybe 1).
					if (truerd <= 0) {
						popud("您还没选择宝贝哦~", false, 0);
					} else {
						popud("你确定收藏选中的商品？", true, 1);
					}

				}

			}
		});

		// 结账或删除

		getpice.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The text looks like "删除(3)" or "结账(3)", so the first two characters give the
				// current mode regardless of the count.
				String b = getpice.getText().toString().trim().substring(0, 2);
				if ("删除".equals(b)) {//点击删除事件
					if (truerd <= 0) {
						popud("您还没选择宝贝哦~", false, 0);
					} else {
						// sivetybe 0 makes the confirm button call asynOperateMemberCartPost.
						popud("你确定删除选中的" + truerd + "件商品？", true, 0);
					}
				} else if (b.equals("结账")) {//点击结账事件
					if (truerd <= 0) {
						popud("您还没选择宝贝哦~", false, 0);
					} else {
						List<String> caridslist = new ArrayList<String>();
						int StockCount = 0;
						if (getGMCD() != null) {
							if (getGMCD().getMerchantList() != null) {

								for (int i = 0; i < getGMCD().getMerchantList().size(); i++) {

									// For each merchant, gift entries whose map key equals that
									// merchant id are checked out along with it.
									Map<String, GetMemberCartd.ProductList> proList = getGMCD().getGiftProductMap();

									if(!Utils.isNull(proList)){
										for(Map.Entry<String, GetMemberCartd.ProductList> entry:proList.entrySet()){
											String id = getGMCD().getMerchantList().get(i).getMerchantId();
											if(id.equals(entry.getKey())){
												caridslist.add(entry.getValue().getCartId());
											}
										}
									}
									for (int n = 0; n < getGMCD().getMerchantList().get(i).getProductList().size(); n++) {
										// Selected non-gift products add their cart id; a selected
										// product with isUseQuanAll false increments StockCount,
										// which blocks checkout.
										if (getGMCD().getMerchantList().get(i).getProductList().get(n).isIsadd()	&& !getGMCD().getMerchantList().get(i).getProductList().get(n).isGift()) {
											caridslist.add(getGMCD().getMerchantList().get(i).getProductList()	.get(n).getCartId());
										}
										if (!getGMCD().getMerchantList().get(i).getProductList().get(n).isUseQuanAll() && getGMCD().getMerchantList().get(i).getProductList().get(n).isIsadd()) {
											StockCount++;
										}
									}

									for (int l = 0; l < getGMCD().getMerchantList().get(i).getPackageList().size(); l++) {
										if (getGMCD().getMerchantList().get(i).getPackageList().get(l).isIsxadd()) {
											caridslist.add(getGMCD().getMerchantList().get(i).getPackageList().get(l).getCartId());
										}
									}
								}
							
								if (caridslist.size() > 0) {
									// Example: two selected products, one with isUseQuanAll false,
									// give StockCount 1, so the stock notice appears and no
									// preview is requested.
									if (StockCount > 0) {
										popuds("存在库存不足或已下架的商品，无法结算~");
									} else {

											if (!isLogin()) {
												popuLoginWindow();
												LoginActivity.LocalCartFlag = true;
											} else {
												// A login state without a token is treated like a
												// guest and gets the login prompt, setting
												// LocalCartFlag for the login screen.
												if (Utils.isNull("" + baseParams().get("token"))) {
													popuLoginWindow();//没有登录弹出框
													LoginActivity.LocalCartFlag = true;
												} else {
													// The ids go to setFrCart before the preview
													// request, which sends getCarIds() when the preview
													// model is FR_CART.
													setFrCart(caridslist);
													asynOrderProviewNewPost();
												}
											}
										
									}
								}
							}else{
								makeToast("购物车为空,无法结账");
							}

						} else {
							makeToast("购物车为空,无法结账");
						}

					}
				}
			}
		});
		// 设置点击全选状态

		select_all.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggles the remembered choice; changePageModel then applies it to the items.
				selectAll = selectAll ? false : true;
				changePageModel(selectAll);
			}
		});

		shop_coupon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				LogUtil.output("710   你点击了优惠 total="+total+"ippAmt="+ippAmt+"merAmt="+merAmt);
				// Passes the amounts last computed by setShopCarMoney.
				CouAmtPopView(shop_coupon,total,ippAmt,merAmt);
			}
		});

	}

	/**
	 * Full-screen transparent prompt: back, a tap on the backdrop or "down" dismisses it, and "go"
	 * opens LoginActivity.
	 */
	public void popuLoginWindow() {
		final View view = LayoutInflater.from(ShoppingCardActivity.this).inflate(R.layout.popup_kindlyreminder_operate,
				null);
		final PopupWindow popu_eorr = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		popu_eorr.setFocusable(true);
		popu_eorr.showAtLocation(view, Gravity.CENTER, 0, 0);
		popu_eorr.setFocusable(true);
		popu_eorr.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));
		popu_eorr.setOutsideTouchable(true);

		TextView down = (TextView) view.findViewById(R.id.down);
		TextView go = (TextView) view.findViewById(R.id.go);

		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popu_eorr.dismiss();
				}
				return false;
			}
		});

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popu_eorr.dismiss();
			}
		});

		down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popu_eorr.dismiss();
			}
		});
		go.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showActivity(ShoppingCardActivity.this, LoginActivity.class);
				popu_eorr.dismiss();
			}
		});
	}

	/**
	 * The popup starts 180 dp tall and loses 50 px for each discount that is empty or zero, so
	 * rows that will be hidden take no space. Example at density 2: 360 px, and with ippAmt "0.00"
	 * and merAmt "5.00" it is 310 px.
	 */
	private void CouAmtPopView(View conPon, float total, String ippAmt, String merAmt) {
		LogUtil.output("弹出优惠活动");
		int height = ScreenUtil.dp2px(this, 180);
		if (Utils.isEmpty(ippAmt) || "0.00".equals(ippAmt) || "0.0".equals(ippAmt) || "0".equals(ippAmt)) {
			height = height - 50;
		}

		if (Utils.isEmpty(merAmt) || "0.00".equals(merAmt) || "0.0".equals(merAmt) || "0".equals(merAmt)) {
			height = height - 50;
		}

		final View couView = ((LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.shop_pop_cou, null);
		couPonWindow = new PopupWindow(couView, LayoutParams.WRAP_CONTENT, height);
		couPonWindow.setContentView(couView);
		couPonWindow.setFocusable(true);
		couPonWindow.setTouchable(true);
		couPonWindow.setBackgroundDrawable(new ColorDrawable(0));
		couPonWindow.setOutsideTouchable(true);
		couPonWindow.update();
		int[] location = new int[2];
		conPon.getLocationOnScreen(location); // 当View没有产生时，得到的View位置为(0,0)
		couPonWindow.setAnimationStyle(R.style.anim_popup_dir); 
		// x starts a third of the anchor's width to its left, and y is the anchor's top minus the
		// popup height, so the popup sits just above the button.
		couPonWindow.showAtLocation(conPon, 0, location[0] - (conPon.getWidth() / 3), location[1] - couPonWindow.getHeight());
		couView.setFocusable(true);
		couView.setFocusableInTouchMode(true);
		couView.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View popView, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && couPonWindow.isShowing() && couPonWindow != null) {

					couPonWindow.dismiss();

					couPonWindow = null;
					// 实现在窗口关闭时，背景恢复正常亮显
					android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
					params.alpha = 1f;
					getWindow().setAttributes(params);
				}
				return false;
			}
		});
		couView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (couPonWindow.isShowing() && couPonWindow != null) {
					couPonWindow.dismiss();
					android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
					params.alpha = 1f;
					getWindow().setAttributes(params);

				}
			}
		});

		TextView totlaAmt = (TextView) couView.findViewById(R.id.totalAmt);
		TextView ippName = (TextView) couView.findViewById(R.id.ippName);
		TextView ippAmtTv = (TextView) couView.findViewById(R.id.ippAmt);
		TextView merName = (TextView) couView.findViewById(R.id.merName);
		TextView merAmtTv = (TextView) couView.findViewById(R.id.merAmt);

		// total is printed as a raw float, for example 12.5 shows "¥12.5".
		totlaAmt.setText("¥" + total);

		// The "0.0f" placeholder from setShopCarMoney is also treated as zero, so that row is
		// hidden.
		if (Utils.isNull(ippAmt) || "0.0".equals(ippAmt) || "0.00".equals(ippAmt) || "0.0f".equals(ippAmt)) {
			ippName.setVisibility(View.GONE);
			ippAmtTv.setVisibility(View.GONE);
		} else {
			ippName.setVisibility(View.VISIBLE);
			ippAmtTv.setVisibility(View.VISIBLE);
			ippAmtTv.setText("-¥" + ippAmt);
		}

		if (Utils.isNull(merAmt) || "0.0".equals(merAmt) || "0.00".equals(merAmt) || "0.0f".equals(merAmt)) {
			merName.setVisibility(View.GONE);
			merAmtTv.setVisibility(View.GONE);
		} else {
			merName.setVisibility(View.VISIBLE);
			merAmtTv.setVisibility(View.VISIBLE);
			merAmtTv.setText("-¥" + merAmt);
		}

	}

	/**
	 * 只有确定按钮的提示窗
	 */
	public void popuds(String str) {
		views = LayoutInflater.from(ShoppingCardActivity.this).inflate(R.layout.popu_eorr, null);
		popu_eorrs = new PopupWindow(views, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		popu_eorrs.setFocusable(true);
		popu_eorrs.showAtLocation(views, Gravity.CENTER, 0, 0);
		popu_eorrs.setFocusable(true);
		popu_eorrs.setOutsideTouchable(true);
		views.setFocusable(true);
		views.setFocusableInTouchMode(true);
		views.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popu_eorrs.dismiss();
				}
				return false;
			}
		});
		TextView eorr_sure = (TextView) views.findViewById(R.id.eorr_sure);
		TextView eorr_content = (TextView) views.findViewById(R.id.eorr_content);
		eorr_content.setText(str);
		eorr_sure.setText("确定");
		eorr_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popu_eorrs.dismiss();
			}
		});
	}
	
	   /**
	    * Walks every merchant of the active cart. It copies the merchant's isWrite flag into each
	    * non-gift product's Erdwrite, and collects the product ids of selected non-gift products
	    * and selected packages.
	    */
	   public List<String> getSelGoodsIds()
	    {
	        List<String> goodslist = new ArrayList<String>();

	        if (getGMCD() != null)
	        {

	            if (getGMCD().getMerchantList() != null)
	            {

	                for (int i = 0; i < getGMCD().getMerchantList().size(); i++)
	                {
	                    if (getGMCD().getMerchantList().get(i).isWrite())
	                    {
	                        for (int j = 0; j < getGMCD().getMerchantList().get(i).getProductList().size(); j++)
	                        {
	                            if (!getGMCD().getMerchantList().get(i).getProductList().get(j).isGift())
	                            {
	                                getGMCD().getMerchantList().get(i).getProductList().get(j).setErdwrite(true);
	                            }
	                        }
	                    } else
	                    {
	                        for (int j = 0; j < getGMCD().getMerchantList().get(i).getProductList().size(); j++)
	                        {
	                            if (!getGMCD().getMerchantList().get(i).getProductList().get(j).isGift())
	                            {
	                                getGMCD().getMerchantList().get(i).getProductList().get(j).setErdwrite(false);
	                            }
	                        }
	                    }

	                    for (int n = 0; n < getGMCD().getMerchantList().get(i).getProductList().size(); n++)
	                    {
	                        if (getGMCD().getMerchantList().get(i).getProductList().get(n).isIsadd() && !getGMCD().getMerchantList().get(i).getProductList().get(n).isGift())
	                        {
	                            goodslist.add(getGMCD().getMerchantList().get(i).getProductList().get(n).getProductId());

	                        }
	                    }
	                    for (int l = 0; l < getGMCD().getMerchantList().get(i).getPackageList().size(); l++)
	                    {
	                        if (getGMCD().getMerchantList().get(i).getPackageList().get(l).isIsxadd())
	                        {
	                            goodslist.add(getGMCD().getMerchantList().get(i).getPackageList().get(l).getProductId());
	                        }
	                    }

	                }

	            }
	        }
	        // Returns null only when nothing is selected and no earlier selection was stored;
	        // otherwise the list, even an empty one, is stored in the goodslist field and
	        // returned. Example: first call with nothing selected gives null; after one selection,
	        // a later empty call gives an empty list.
	        if (goodslist.size() < 1 && this.goodslist == null){
	        	goodslist = null;
	        }else{
	        	this.goodslist = goodslist;
	        }

	        return goodslist;
	    }

	/**
	 * 修改全选和全不选的显示
	 * 
	 * @param mSelected
	 */
	public void changeSelAllBtnStyle(boolean mSelected) {
		selectAll = mSelected;
		changeSelAllBtnStyle();
	}

	/**
	 * 修改全选和全不选的显示
	 */
	public void changeSelAllBtnStyle() {
		selected.setBackgroundResource(selectAll ? R.drawable.select_yes_selected : R.drawable.select_not_selected);
	}

	/**
	 * Adds one product to the running counts. The quantity goes into truerd in edit mode, or in
	 * checkout mode only when the product is on shelf and isUseQuanAll. The price is then added
	 * for non-gifts, minus the event discount.
	 */
	public void addProTotalAmount(GetMemberCartd g, GetMemberCartd.ProductList mProductListInfo) {
		// 遍历单品信息判断
		if (linearlayout) {
			// getProductNumber must be an integer string; Integer.valueOf throws
			// NumberFormatException on anything else, and only NullPointerException is caught
			// here.
			truerd += Integer.valueOf(mProductListInfo.getProductNumber());
		} else {
			if ("1".equals(mProductListInfo.getIsShelf()) || !mProductListInfo.isUseQuanAll()) {
				truerd += 0;
			} else {
				truerd += Integer.valueOf(mProductListInfo.getProductNumber());// 选中的数量
			}
		}
		gevenMoney = 0;// 重置
		if (!Utils.isNull(g.getGeventInfoPriceMap())) {
			if (!Utils.isNull(g.getGeventInfoPriceMap().get(mProductListInfo.getProductId()))) {
				try {
					if (g.getGeventInfoPriceMap().get(mProductListInfo.getProductId()).size() > 0) {
						for (int a = 0; a < g.getGeventInfoPriceMap().get(mProductListInfo.getProductId()).size(); a++) {
							// Event discounts count only for a selected non-gift product; for any
							// other product gevenMoney stays 0 and the subtraction below has no
							// effect.
							if (mProductListInfo.isIsadd() && !mProductListInfo.isGift()) {
								gevenMoney = gevenMoney
										+ Float.valueOf(g.getGeventInfoPriceMap().get(mProductListInfo.getProductId()).get(a));
							}
						}
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}

			}
		}

		// Logged-in users are priced at list price; guests use the sale price when one is present.
		// Example: listPrice "10.5", quantity "2" and discounts ["1","0.5"] add 21 - 1.5 = 19.5.
		if (isLogin()) {
			try {
				if (!mProductListInfo.isGift()) {
					selProTotalAmount +=  Float.valueOf(mProductListInfo.getListPrice())	* Float.valueOf(mProductListInfo.getProductNumber());
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		} else {
			if (Utils.isEmpty(mProductListInfo.getSalePrice())) {
				try {
					if (!mProductListInfo.isGift()) {
						selProTotalAmount += Float.valueOf(mProductListInfo.getListPrice())	* Float.valueOf(mProductListInfo.getProductNumber());
					}
				} catch (NullPointerException e) {

				}
			} else {
				if (!mProductListInfo.isGift()) {
					selProTotalAmount += Float.valueOf(mProductListInfo.getSalePrice())	* Float.valueOf(mProductListInfo.getProductNumber());
				} 
			}
		}
		selProTotalAmount = selProTotalAmount - gevenMoney;// 选中的商品的总金额（m优惠后的金额）
	}

	/**
	 * Same as the product version, but packages have no gift or isUseQuanAll checks and always use
	 * the list price.
	 */
	public void addProTotalAmount(GetMemberCartd g, GetMemberCartd.PackageList mPackageList) {
		// 遍历套品信息判断
		if (linearlayout) {
			truerd += Integer.valueOf(mPackageList.getProductNumber());
		} else {
			if ("1".equals(mPackageList.getIsShelf())) {
				truerd += 0;
			} else {
				truerd += Integer.valueOf(mPackageList.getProductNumber());
			}
		}

		gevenMoney = 0;
		if (!Utils.isNull(g.getGeventInfoPriceMap())) {
				try {
					// When the map has no entry for the package id, the size() call throws
					// NullPointerException, which is caught, leaving the discount at 0.
					for (int a = 0; a < g.getGeventInfoPriceMap().get(mPackageList.getProductId()).size(); a++) {
						if (mPackageList.isIsxadd()) {
							gevenMoney = gevenMoney
									+ Float.valueOf(g.getGeventInfoPriceMap().get(mPackageList.getProductId()).get(a));
						}

					}

				} catch (NullPointerException e) {
					e.printStackTrace();
				}
		}

		if (!Utils.isEmpty(mPackageList.getListPrice())) {
			selProTotalAmount += Float.valueOf(mPackageList.getListPrice()) * Integer.valueOf(mPackageList.getProductNumber());
		}
		selProTotalAmount = selProTotalAmount - gevenMoney;// 选中的商品的总金额（m优惠后的金额）
	}

	/**
	 * 设置商品选择状态，并计算商品总价格
	 */
	public void setFrameAll(final boolean isadd) {

		GetMemberCartd m_gmcd = getGMCD();
	
		if (m_gmcd != null) {
				if (m_gmcd.getMerchantList() != null) {
					List<GetMemberCartd.MerchantList> mMerchantList = m_gmcd.getMerchantList();
				for (int n = 0; n < mMerchantList.size(); n++) {
					if (mMerchantList.get(n).getProductList() != null) {
						for (int h = 0; h < mMerchantList.get(n).getProductList().size(); h++) {
							if (mMerchantList.get(n).getProductList().get(h) != null) {
								// 遍历单品信息判断
								if (linearlayout) {
									allTruerd += Integer.valueOf(mMerchantList.get(n).getProductList().get(h).getProductNumber());
									mMerchantList.get(n).getProductList().get(h).setIsadd(isadd);
									if (isadd) {
										addProTotalAmount(m_gmcd,mMerchantList.get(n).getProductList().get(h));
									}
								} else {
									if ("1".equals(mMerchantList.get(n).getProductList().get(h).getIsShelf())	|| !mMerchantList.get(n).getProductList().get(h).isUseQuanAll()) {
										allTruerd += 0;
									} else {
										allTruerd += Integer.valueOf(mMerchantList.get(n).getProductList().get(h).getProductNumber());
										mMerchantList.get(n).getProductList().get(h).setIsadd(isadd);
										if (isadd) {
											addProTotalAmount(m_gmcd,mMerchantList.get(n).getProductList().get(h));
										}
									}
								}
							}
						}
					}
					if (m_gmcd.getMerchantList().get(n).getPackageList() != null) {
						for (int j = 0; j < m_gmcd.getMerchantList().get(n).getPackageList().size(); j++) {
							if(mMerchantList.get(n).getPackageList().get(j) != null){
								if (linearlayout) {
									allTruerd += Integer.valueOf(mMerchantList.get(n).getPackageList().get(j).getProductNumber());
									mMerchantList.get(n).getPackageList().get(j).setIsxadd(isadd);
									if (isadd) {
										addProTotalAmount(m_gmcd,mMerchantList.get(n).getPackageList().get(j));
									} 
								} else {
									// 遍历套品信息判断
									if ("1".equals(mMerchantList.get(n).getPackageList().get(j).getIsShelf())) {
										allTruerd += 0;
									} else {
										allTruerd += Integer.valueOf(mMerchantList.get(n).getPackageList().get(j).getProductNumber());
										mMerchantList.get(n).getPackageList().get(j).setIsxadd(isadd);
										if (isadd) {
											addProTotalAmount(m_gmcd,mMerchantList.get(n).getPackageList().get(j));
										}
									}
								}
							}
						}
					}
				}
			}
		}

		// Stores the walked data back on the active fragment class.
		if(pageModel == PAGE_MODEL_2C){
			TwoCardActivity.gmcd = m_gmcd;
		}else{
			OneCardActivity.gmcd = m_gmcd;
		}
	}
	
	/**
	 * Returns the static cart data of the fragment that matches pageModel, or null when it has
	 * none.
	 */
	public GetMemberCartd getGMCD(){
		GetMemberCartd g = null;
		if(pageModel == PAGE_MODEL_2C){
			if(!Utils.isNull(TwoCardActivity.gmcd)){
				g = TwoCardActivity.gmcd;
			}
		}else{
			if(!Utils.isNull(OneCardActivity.gmcd)){
				g = OneCardActivity.gmcd;
			}
		}
		return g;
	}
	
	/**
	 * Resets the counters so setFrameAll starts from zero, then refreshes the amount and button
	 * text. The displayed amount comes from the server total and discounts, not from
	 * selProTotalAmount.
	 */
	public void setAllTo(boolean isadd){
		truerd = 0;
		allTruerd = 0;
		bdcount = 0;
		selProTotalAmount = 0;
		setFrameAll(isadd);
		if(!isadd){
			couAmt = "0";
		}
	
		setShopCarMoney();
		LogUtil.output("1207~~total="+total+"--selProTotalAmount="+selProTotalAmount);
		// Example: total 100 with couAmt "8.0" shows "¥ " plus Other.Drop2("92.0").
		productAmount.setText("¥ " + Other.Drop2((total-Float.parseFloat(couAmt))+""));
		getpice.setText(content + "(" + truerd + ")");
		
		if (selProTotalAmount <= 0) {
			selProTotalAmount = 0;
		}
		
	}
	/**
	 * Both branches read the same three amounts from the active fragment's data; a missing object
	 * or value gives total 0 and "0.0f" for each discount, and couAmt becomes their sum as a
	 * string.
	 */
	private void setShopCarMoney() {
		
		if(pageModel == PAGE_MODEL_2C){
			if(Utils.isNull(TwoCardActivity.gmcd)){
				//商品总价
				total = 0;
				//平台优惠
				ippAmt = "0.0f";
				//商家优惠
				merAmt = "0.0f";
			}else{
				if(Utils.isNull(TwoCardActivity.gmcd.getProductAmountNew())){
					total =0;
				}else{
					// The server string must parse as a float, or Float.parseFloat throws
					// NumberFormatException.
					total = Float.parseFloat(TwoCardActivity.gmcd.getProductAmountNew());
				}
					
				if(Utils.isNull(TwoCardActivity.gmcd.getIppPrefAmt())){
					ippAmt = "0.0f";
				}else{
					ippAmt = TwoCardActivity.gmcd.getIppPrefAmt().toString();
				}
				
				if(Utils.isNull(TwoCardActivity.gmcd.getMerchantAmt())){
					merAmt = "0.0f";
				}else{
					merAmt = TwoCardActivity.gmcd.getMerchantAmt().toString();
				}
			}
			couAmt = (Float.parseFloat(ippAmt)+Float.parseFloat(merAmt))+"";
			shop_coupon.setText("共优惠：¥"+Other.Drop2(couAmt));
		} else{
			if(Utils.isNull(OneCardActivity.gmcd)){
				total = 0;
				ippAmt = "0.0f";
				merAmt = "0.0f";
			}else{
				if(Utils.isNull(OneCardActivity.gmcd.getProductAmountNew())){
					total = 0;
				}else{
					total = Float.parseFloat(OneCardActivity.gmcd.getProductAmountNew());
				}
					
				if(Utils.isNull(OneCardActivity.gmcd.getIppPrefAmt())){
					ippAmt = "0.0f";
				}else{
					ippAmt = OneCardActivity.gmcd.getIppPrefAmt().toString();
				}
				
				if(Utils.isNull(OneCardActivity.gmcd.getMerchantAmt())){
					merAmt = "0.0f";
				}else{
					merAmt = OneCardActivity.gmcd.getMerchantAmt().toString();
				}
			}
			
			couAmt = (Float.parseFloat(ippAmt)+Float.parseFloat(merAmt))+"";
			shop_coupon.setText("共优惠：¥"+Other.Drop2(couAmt));
		}
		
	}

	/**
	 * Same walk as setFrameAll, except that it leaves the select flags alone and only sums the
	 * items already selected.
	 */
	public void refreshFrameTotalAmount() {
		
		GetMemberCartd m_gmcd = getGMCD();
		if (getGMCD() != null) {
				if (m_gmcd.getMerchantList() != null) {
					List<GetMemberCartd.MerchantList> mMerchantList = m_gmcd.getMerchantList();
				for (int n = 0; n < mMerchantList.size(); n++) {
					for (int h = 0; h < mMerchantList.get(n).getProductList().size(); h++) {
						// 遍历单品信息判断
						if (linearlayout) {
							allTruerd += Integer.valueOf(mMerchantList.get(n).getProductList().get(h).getProductNumber());
							if (mMerchantList.get(n).getProductList().get(h).isIsadd()) {
								addProTotalAmount(m_gmcd,mMerchantList.get(n).getProductList().get(h));
							}
						} else {
							if ("1".equals(mMerchantList.get(n).getProductList().get(h).getIsShelf()) || !mMerchantList.get(n).getProductList().get(h).isUseQuanAll()) {
								allTruerd += 0;
							} else {
								allTruerd += Integer.valueOf(mMerchantList.get(n).getProductList().get(h).getProductNumber());
								if (mMerchantList.get(n).getProductList().get(h).isIsadd()) {
									addProTotalAmount(m_gmcd,mMerchantList.get(n).getProductList().get(h));
								}
							}
						}
					}
					for (int j = 0; j < m_gmcd.getMerchantList().get(n).getPackageList().size(); j++) {

						// 遍历套品信息判断
						if (linearlayout) {
							allTruerd += Integer.valueOf(mMerchantList.get(n).getPackageList().get(j).getProductNumber());
							if (mMerchantList.get(n).getPackageList().get(j).isIsxadd()) {
								addProTotalAmount(m_gmcd,mMerchantList.get(n).getPackageList().get(j));
							}
						} else {

							// 遍历套品信息判断
							if (!"1".equals(mMerchantList.get(n).getPackageList().get(j).getIsShelf())) {
								allTruerd += Integer.valueOf(mMerchantList.get(n).getPackageList().get(j).getProductNumber());
								if (mMerchantList.get(n).getPackageList().get(j).isIsxadd()) {
									addProTotalAmount(m_gmcd,mMerchantList.get(n).getPackageList().get(j));
								}
							} else {
								allTruerd += 0;
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Rebuilds counts and amounts from the current selection, then sets select-all when every
	 * selectable item is selected. Example: allTruerd 3 and truerd 3 turns it on; 0 and 0 leave it
	 * off.
	 */
	public void refreshTotalAmount() {
		truerd = 0;
		allTruerd = 0;
		bdcount = 0;
		selProTotalAmount = 0;
		refreshFrameTotalAmount();
		
		if (selProTotalAmount <= 0) {
			selProTotalAmount = 0;
		}
		setShopCarMoney();
		LogUtil.output("1335~~total="+total+"--selProTotalAmount="+selProTotalAmount);
		productAmount.setText("¥ " + Other.Drop2((total-Float.parseFloat(couAmt))+""));
		getpice.setText(content + "(" + truerd + ")");
		changeSelAllBtnStyle((allTruerd == truerd+bdcount && (truerd + bdcount) > 0));
		
		// TwoCardActivity.oncreat() runs whichever page is active.
		TwoCardActivity.oncreat();

	}
	public ArrayList<ShopCartList> getShopCartList() {
		return shopCartList;
	}

	public void setShopCartList(ArrayList<ShopCartList> shopCartList) {
		this.shopCartList = shopCartList;
	}

	public ArrayList<CardIds> getCardIds() {
		return CardIds;
	}

	public void setCardIds(ArrayList<CardIds> cardIds) {
		this.CardIds = cardIds;
	}

	/**
	 * 弹出优惠券领取窗
	 */

	private void popu() {

		final View view = LayoutInflater.from(ShoppingCardActivity.this).inflate(R.layout.popu_shopping, null);// 对话框视图容器
		final PopupWindow popu = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		popu.setFocusable(true);
		popu.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#80000000")));

		popu.showAtLocation(tt, Gravity.CENTER, 0, 0);
		// 获取光标
		popu.setFocusable(true);
		popu.setOutsideTouchable(true);

		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popu.dismiss();
				}
				return false;
			}
		});

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popu.dismiss();
			}
		});
		ImageView exit = (ImageView) view.findViewById(R.id.exit);
		exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popu.dismiss();
			}
		});

		discount_listview = (ListView) view.findViewById(R.id.discount_listview);
		adapterd = new PopuSshoppingAdapter(ShoppingCardActivity.this, gc.getCouponList());
		discount_listview.setAdapter(adapterd);

		TextView allkey = (TextView) view.findViewById(R.id.allkey);
		allkey.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				give(100);
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		setUnloginLocatNum();
	}
	
	/**
	 * Guests take the count from the local cart; logged-in users use productNum + virtualNum, for
	 * example "3" and "2" give 5. A parse failure sets the count to 0.
	 */
	private void setUnloginLocatNum(){
		if (Utils.isNull("" + baseParams().get("token")))
		{//未登录
        	try
        	{
            Other.cardnumber = Integer.valueOf(BaseActivity.getLocalCartCount(ShoppingCardActivity.this));
        	}catch (Exception ex)
			{
	    		Log.e("shoppingCard","Other.cardnumber number format",ex);
	    		Other.cardnumber = 0;
			}
        }else{
    		try
        	{
	            Other.cardnumber = Integer.valueOf(virtualNum) + Integer.valueOf(productNum);
        	}catch (Exception ex)
			{
	    		Log.e("shoppingCard","Other.cardnumber number format",ex);
	    		Other.cardnumber = 0;
			}
        }
	}

	// 待领取的优惠券
	List<Map<String, String>> couponMaps = new ArrayList<Map<String, String>>();
	/**
	 * Holds one single-entry map per coupon to claim (couponId to couponCreatId), rebuilt on every
	 * give call.
	 */
	List<String> cartIds = new ArrayList<String>();
	int pendingIndex = 0; // 异步修改游标准备修改的位置

	/**
	 * Mode 100 collects every coupon whose status is "0"; mode 99 collects the coupon at
	 * Other.shoppingposition after setting its status to "0". Any other mode collects none, so
	 * only the toast appears.
	 */
	public void give(int l) {
	int	n = 0;
	couponMaps.clear();
		if (l == 100) {
			// 领取全部
			if (gc != null) {
				if (gc.getCouponList() != null) {
					for (int i = 0; i < gc.getCouponList().size(); i++) {
						if (gc.getCouponList().get(i).getCouponStatus().equals("0")) {
							Map<String, String> mp = new HashMap<String, String>();
							mp.put(gc.getCouponList().get(i).getCouponId(), gc.getCouponList().get(i).getCouponCreatId());
							couponMaps.add(mp);
							n++;
						}
					}
				}
			}
		} else if (l == 99) {
			n=1;
			gc.getCouponList().get(Other.shoppingposition).setCouponStatus("0");
			adapterd.notifyDataSetChanged();
			Map<String, String> mp = new HashMap<String, String>();
			mp.put(gc.getCouponList().get(Other.shoppingposition).getCouponId(), gc.getCouponList().get(Other.shoppingposition).getCouponCreatId());
			couponMaps.add(mp);
		}
		if(n<=0){
			makeToast("没有可领取的优惠券");
		}else{
			asynReceiveSpecialsPost(l);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();

		// The order preview sets this flag before opening the next screen; it is consumed once
		// here so the cart reloads after returning.
		if ("1".equals(getParam("is_shipping_cart_reload", null))) {
			setParam("is_shipping_cart_reload", "0");
			if (arrayList != null && arrayList.size() == 2) {
				if (pageModel == PAGE_MODEL_2C) {
					TwoCardActivity.reload((TwoCardActivity) arrayList.get(0),getSelGoodsIds(), 0);
				} else {
					OneCardActivity.reload((OneCardActivity) arrayList.get(1),	getSelGoodsIds(), 0);
				}
			}
		}
		if (ty != 5) {
			ty = 5;
			if (pageModel == PAGE_MODEL_2C) {
				TwoCardActivity.reload((TwoCardActivity) arrayList.get(0),getSelGoodsIds(), 0);
			} else {
				OneCardActivity.reload((OneCardActivity) arrayList.get(1),getSelGoodsIds(), 0);
			}

		}
		// Refreshes the cart badge count every time the screen comes back.
		setUnloginLocatNum();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
		setContentView(R.layout.none_xml);
	}

	// 购物车页面的广播
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override

		public void onReceive(Context context, Intent intent) throws NullPointerException {
			String action = intent.getAction();
			
			if(Other.FINISHCAR.equals(action)){
				finish();
			}
			if (NUMBERCOMPLETING.equals(action)) {
				linearlayout = true;
			} else if (NUMBERCOMPLETED.equals(action)) {
				linearlayout = false;
			}
			
			else if (action.equals(LOCAL_CART)) {
				asynLocalCart();
			}

			// 改变商品规格的广播
			else if (action.equals(com.velbevo.app.helpers.Other.SKUSD)) {
				try {
					// Recomputes availability for the first property's value p2 only while p1 is
					// 0, then rebuilds the selection, image, stock and quantity.
					if (p1 == 0) {
						DoAllNone(gpsp, p2, 1);
						sku_adapter.notifyDataSetChanged();
					}

				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				imagpath = null;

				try {
					statucs();
				} catch (RuntimeException e) {
					e.printStackTrace();
				}
				// The image and id are looked up with the key passed through Other.htmlshow2; when
				// no image matches, the first SKU's first image is shown and ProductId is left
				// unchanged.
				imagpath = mapsku.get(Other.htmlshow2(selectedSkuKey));
				if (Utils.isNull(imagpath)) {
					try {

						ImageUtils.display(R.drawable.df2, gpsp.getProductSkuList().get(0).getProductImage().get(0),smallImaged);
						
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				} else {
					ImageUtils.display(R.drawable.df2, imagpath, smallImaged);
					ProductId = mapskupID.get(Other.htmlshow2(selectedSkuKey));
				}

				if (!Utils.isNull(mapskucount.get(Other.htmlshow2(selectedSkuKey)))) {
					skustcok = (int) Float.valueOf(mapskucount.get(Other.htmlshow2(selectedSkuKey))).floatValue();
				}
				try {
					// The quantity is kept when both it and the stock are positive; otherwise it
					// becomes 1 when stock exists and 0 when it does not. Example: stock 5 and
					// ed_num 0 give 1.
					if (ed_num > 0 && skustcok > 0) {
						number.setText("" + ed_num);
					} else {
						if (skustcok > 0) {
							ed_num = 1;
							number.setText("1");
						} else {
							ed_num = 0;
							number.setText("0");
						}
					}
					try {
						demo_contents.setText("已选择" + selectedLabel + " '" + ed_num + "' 件");
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			
			}
			else if (action.equals(SD)) {
				startActivity(new Intent(ShoppingCardActivity.this, CommodTwoDetaActivity.class));
			} 
			else if (action.equals(Other.SHOPPPOSITION)) {
				// 领取选中的优惠券
				give(99);
			} else if (action.equals(CREAD)) {
				// Runs once cart data is available: it updates both count labels, the promotion
				// tag and the totals.
				if(getGMCD() != null){
					LogUtil.output("获取到数据,返回数据");
					if(TwoCardActivity.gmcd != null){
						if(!Utils.isEmpty(TwoCardActivity.gmcd.getProductSum())){
							productNum = TwoCardActivity.gmcd.getProductSum();
							handler.sendEmptyMessage(12);
						}
						if (Utils.isNull(mZhuCxDetail)) {// 如果主站优惠信息为空，则隐藏相应的营销活动tag
							shop_tag.setVisibility(View.GONE);
						} else {
							// This local content shadows the checkout-label field, so the bar text
							// is untouched.
							String content = mZhuCxDetail.getEventName();
							if (Utils.isNull(content)) {
								shop_content.setText("");
							}
							shop_content.setText(content);
							String type = mZhuCxDetail.getEventType();
							if (Utils.isNull(type)) {
								type = "0";
								shop_tag.setVisibility(View.GONE);
							}
							shop_tag.setVisibility(View.VISIBLE);
							// Types "01"/"1" through "04"/"4" pick one of four tag drawables; any
							// other type keeps the current background.
							if ("01".equals(type) || "1".equals(type)) { // 根据活动类型显示不同的tag标签
								shop_tag.setBackgroundResource(R.drawable.tag_zhu_mz);
							} else if ("02".equals(type) || "2".equals(type)) {
								shop_tag.setBackgroundResource(R.drawable.tag_zhu_mj);
							} else if ("03".equals(type) || "3".equals(type)) {
								shop_tag.setBackgroundResource(R.drawable.tag_zhu_xs);
							} else if ("04".equals(type) || "4".equals(type)) {
								shop_tag.setBackgroundResource(R.drawable.tag_zhu_dh);
							}
						}
					}
					if(OneCardActivity.gmcd != null){
						// The virtual count is skipped when it is empty or the text "null".
						if (!TextUtils.isEmpty(OneCardActivity.gmcd.getVirtualTicketSum())	&& !"null".equals(OneCardActivity.gmcd.getVirtualTicketSum())) {
							virtualNum = OneCardActivity.gmcd.getVirtualTicketSum();
							handler.sendEmptyMessage(13);
						}
					}
					setUnloginLocatNum();
					refreshTotalAmount();
					
				}else{
					LogUtil.output("购物车数据为空");
				}
			} else if (action.equals(ADP)) {
					// Totals are recomputed before the reload, using the current data.
					refreshTotalAmount();
				if (pageModel == PAGE_MODEL_2C) {
					TwoCardActivity.reload((TwoCardActivity) arrayList.get(0), getSelGoodsIds(), 6);
				} else {
					OneCardActivity.reload((OneCardActivity) arrayList.get(1), getSelGoodsIds(), 6);
				}
			}
			// 编辑购物车
			else if (action.equals(EDITMEMBERCART)) {
				LogUtil.output("1378 编辑购物车时的编辑状态是  linearlayout = "+linearlayout);
				// Uses ADDORRECON and ISORNOSELECT as set by the sender.
				asynEditMemberCartPost(ADDORRECON, ISORNOSELECT);
			}

			// 选择完成的异步修改
			else if (action.equals(COMPLETE)) {
				// Guests reload with mode 0, logged-in users with mode 6.
				if (pageModel == PAGE_MODEL_2C) {
					if (!isLogin()) {
						TwoCardActivity.reload((TwoCardActivity) arrayList.get(0), getSelGoodsIds(), 0);
					} else {
						TwoCardActivity.reload((TwoCardActivity) arrayList.get(0), getSelGoodsIds(), 6);
					}
				} else {
					if (!isLogin()) {
						OneCardActivity.reload((OneCardActivity) arrayList.get(1), getSelGoodsIds(), 0);
					} else {
						OneCardActivity.reload((OneCardActivity) arrayList.get(1), getSelGoodsIds(), 6);
					}
				}
			}
		
			// 获取营销活动信息的异步修改
			if (action.equals(CXDATA)) {
				LogUtil.output("促销数据"+CxEventId);
				if (!Utils.isEmpty(CxEventId)) {
					// Mode 3 toggles the combined main-site and merchant promotion popup.
					asyncShopZhuCxPost(CxEventId,3,prodctType);
				}
			}
			// 获取商品规格
			if (action.equals(DATA)) {
				LogUtil.output("CartId_t+>" + CartId_t);
				// A second DATA broadcast while a property request is still running only shows a
				// wait message.
				if (data) {
					data = false;
					asynGetProductSetPropertyPost(ProductId);
				} else {
					makeToast("请稍后，正在加载中~");
				}
			}
			if (action.equals(CommodTwoDetaActivity.SHOPPINGCARD)) {
				finish();
			}
			if (action.equals(DIALOG)) {// 点击输入数量
				// Opens the quantity entry screen in type "02" with a fade transition.
				Intent it = new Intent(ShoppingCardActivity.this, CountNumberActivity.class);
				it.putExtra("type", "02");
				startActivity(it);
				ShoppingCardActivity.this.overridePendingTransition(R.anim.fade, R.anim.hold);
			}
			if (action.equals(CREATECOUNTNUMBER)) {

				asynEditMemberCartPost(ADDORRECON, ISORNOSELECT);
				// Closes the SKU popup after the edit is posted; when the popup was never created,
				// the NullPointerException is caught.
				try {
					if (popu_discount_en.isShowing()) {
						popu_discount_en.dismiss();
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
			//选择完数量之后
			if (action.equals(CREATECOUNTMATCH)) {
				// COUNT is parsed through Float, so "3" and "3.0" both give 3; the SKU popup must
				// exist, since number is used directly.
				ed_num = (int) Float.valueOf(COUNT).floatValue();
				number.setText("" + ed_num);
				statucs();
			}
			
		}

	};

	/**
	 * Confirmation popup. type true shows the second (cancel) button and makes OK act; sivetybe 0
	 * deletes the selection and 1 collects it. OK always dismisses, and back also closes the
	 * screen.
	 */
	public void popud(String str, final boolean type, final int sivetybe) {
		view = LayoutInflater.from(ShoppingCardActivity.this).inflate(R.layout.popu_eorr, null);
		popu_eorr = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		popu_eorr.setFocusable(true);
		popu_eorr.showAtLocation(view, Gravity.CENTER, 0, 0);
		// 获取光标
		popu_eorr.setFocusable(true);
		popu_eorr.setOutsideTouchable(true);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popu_eorr.dismiss();
					finish();
				}
				return false;
			}
		});
		TextView eorr_sure = (TextView) view.findViewById(R.id.eorr_sure);
		TextView eorr_content = (TextView) view.findViewById(R.id.eorr_content);
		TextView eorr_sure_one = (TextView) view.findViewById(R.id.eorr_sure_one);
		TextView tops = (TextView) view.findViewById(R.id.tops);
		tops.setVisibility(View.VISIBLE);
		if (type) {
			eorr_sure_one.setVisibility(View.VISIBLE);
		} else {
			eorr_sure_one.setVisibility(View.GONE);
		}

		eorr_content.setText(str);
		eorr_content.setTextColor(Color.parseColor("#474747"));
		eorr_sure.setText("确定");
		eorr_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(sivetybe == 0){//删除
					if (type) {//点击确定按钮
						asynOperateMemberCartPost();
					}
				}else{//添加收藏
					if(type){
						addMemberIncomeList();
					}
				}
				
				popu_eorr.dismiss();
			}
		});

		eorr_sure_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popu_eorr.dismiss();
			}
		});

	}

	/**
	 * fastjson serializes these holders through their getters, so the getter names fix the JSON
	 * field names sent to the server.
	 */
	public static class CardIds {
		private String cartId;

		public String getCartId() {
			return cartId;
		}

		public void setCartId(String cartId) {
			this.cartId = cartId;
		}
	}

	/**
	 * One cart row for the cart API's shopCartList; the delete request leaves packageId empty and
	 * sends quantity as a string.
	 */
	public static class ShopCartList {
		private String cartId;
		private String merchantId;
		private String productId;
		private String packageId;
		private String quantity;

		public String getCartId() {
			return cartId;
		}

		public void setCartId(String cartId) {
			this.cartId = cartId;
		}

		public String getMerchantId() {
			return merchantId;
		}

		public void setMerchantId(String merchantId) {
			this.merchantId = merchantId;
		}

		public String getProductId() {
			return productId;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public String getPackageId() {
			return packageId;
		}

		public void setPackageId(String packageId) {
			this.packageId = packageId;
		}

		public String getQuantity() {
			return quantity;
		}

		public void setQuantity(String quantity) {
			this.quantity = quantity;
		}
	}

	/**
	 * Mode 0 opens the coupon popup when the list is not empty; mode 1 only replaces the adapter
	 * of a list already shown by popu(). A loading dialog covers the request and is hidden on
	 * success and on failure.
	 */
	private void asynGetUsableCouponPost(int l) {
		urlStr = "https://api.shop.example/appapi/getUsableCoupon";
		Map<String, Object> map = baseParams();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
			}

			@Override
			public void onStart() {
				super.onStart();
				UIHelper.showDialogForLoading(ShoppingCardActivity.this, "获取中...", false);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIHelper.hideDialogForLoading();
				com.alibaba.fastjson.JSONObject repo = JSONObject.parseObject(content);
				com.alibaba.fastjson.JSONObject resData = (com.alibaba.fastjson.JSONObject) repo.get("resData");
				if (resData != null) {
					GetUsableCoupon getProduct = JSONObject.parseObject(resData.toString(), GetUsableCoupon.class);
					if (getProduct.getResult().equals("1")) {
						gc = getProduct;
						if (l == 1) {
							adapterd = new PopuSshoppingAdapter(ShoppingCardActivity.this, gc.getCouponList());
							discount_listview.setAdapter(adapterd);
						} else if (l == 0) {
							if (getProduct.getCouponList() != null && getProduct.getCouponList().size() > 0) {
								popu();
								
							} else {
								makeToast("亲，当前没有优惠券可领~");
							}
						}
						LogUtil.output("getProduct.size" + getProduct.getCouponList().size());
					} else {
						LogUtil.output("获取失败");
						makeToast("没有可领取的优惠券");
					}
				}
			}
		});

	}

	/**
	 * Sends the pending coupons as couponIds together with the merchant id list, then re-fetches
	 * the coupons in mode 1 so the open list shows their new status, whether or not the claim
	 * succeeded.
	 */
	private void asynReceiveSpecialsPost(final int l) {
		urlStr = "https://api.shop.example/appapi/receiveSpecials";
		Map<String, Object> map = baseParams();

		List<Map<String, String>> list = new ArrayList<Map<String, String>>();

		for (int i = 0; i < couponMaps.size(); i++) {
			Map<String, String> mp = new HashMap<String, String>();
			mp = couponMaps.get(i);
			try {
				if ("null".equals(mp) || "".equals(mp)) {
				} else {
					list.add(mp);
				}
			} catch (NullPointerException e) {
			}
		}
		map.put("couponIds", list);
		map.put("merchantIds", getMerchantIdsList());
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject(paramsMap);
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
				com.alibaba.fastjson.JSONObject repo = JSONObject.parseObject(content);
				com.alibaba.fastjson.JSONObject resData = (com.alibaba.fastjson.JSONObject) repo.get("resData");
				if (resData != null) {
					ReceiveSpecials getProduct = JSONObject.parseObject(resData.toString(), ReceiveSpecials.class);
					if (getProduct.getResult().equals("1")) {
						makeToast("领取成功");
					} else {
						makeToast("领取失败");
					}
					asynGetUsableCouponPost(1);
				}
			}
		});

	}

	/**
	 * 异步删除购物车中商品
	 */
	private void asynOperateMemberCartPost() {
		urlStr = "https://api.shop.example/appapi/operateMemberCart";
		Map<String, Object> map = baseParams();
		map.put("flag", "0");

		List<String> cardId = new ArrayList<String>();
		final ArrayList<ShopCartList> scl = new ArrayList<ShopCartList>();
		// A cart without merchant, product or package lists throws NullPointerException here,
		// which is caught, leaving the lists empty.
		try {
			if (!Utils.isNull(getGMCD())) {
				for (int h = 0; h < getGMCD().getMerchantList().size(); h++) {
					for (int j = 0; j < getGMCD().getMerchantList().get(h).getProductList().size(); j++) {
						if (getGMCD().getMerchantList().get(h).getProductList().get(j).isIsadd()) {
							ShopCartList sc = new ShopCartList();
							sc.setMerchantId(getGMCD().getMerchantList().get(h).getMerchantId());
							sc.setProductId(getGMCD().getMerchantList().get(h).getProductList().get(j).getProductId());
							sc.setPackageId("");
							sc.setQuantity(getGMCD().getMerchantList().get(h).getProductList().get(j).getProductNumber());
							scl.add(sc);
							cardId.add(getGMCD().getMerchantList().get(h).getProductList().get(j).getCartId());
						}
					}
					for (int j = 0; j < getGMCD().getMerchantList().get(h).getPackageList().size(); j++) {
						if (getGMCD().getMerchantList().get(h).getPackageList().get(j).isIsxadd()) {
						ShopCartList sc = new ShopCartList();
						sc.setMerchantId(getGMCD().getMerchantList().get(h).getMerchantId());
						sc.setProductId(getGMCD().getMerchantList().get(h).getPackageList().get(j).getProductId());
						sc.setPackageId("");
						sc.setQuantity(getGMCD().getMerchantList().get(h).getPackageList().get(j).getProductNumber());
						scl.add(sc);
						cardId.add(getGMCD().getMerchantList().get(h).getPackageList().get(j).getCartId());
						}
					}
				}

			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			LogUtil.output("购物车还没有数据");
		}

		if (!isLogin()) {
			// Guest deletion removes the ids returned by getSelGoodsIds from the local cart and
			// rebuilds the list from what is left.
			removeLocalCart(getApplicationContext(),getSelGoodsIds());//删除本地缓存购物车的商品
			
			ArrayList<ShopCartList> scls = new ArrayList<ShopCartList>();
			List<String> mNewGoodIds = new ArrayList<String>();
			Map<String, String> cartInfo = BaseActivity.getLocalCart(ShoppingCardActivity.this);//获取删除之后缓存购物车的数据
			if (!Utils.isNull(cartInfo)) {
				for (Map.Entry<String, String> mEntry : cartInfo.entrySet()) {
					ShopCartList scs = new ShopCartList();
					mNewGoodIds.add(mEntry.getKey());
					LogUtil.output("2176--本地购物车" + mEntry.getKey());
					scs.setProductId(mEntry.getKey());
					scs.setQuantity(mEntry.getValue());
					scls.add(scs);
				}
			}
			
			makeToast("删除购物车成功");
			
			// With nothing left, both counts become "0" and the fragment reloads with no ids (mode
			// 9).
			if(Utils.isNull(mNewGoodIds)){
				productNum="0";
				virtualNum="0";
				handler.sendEmptyMessage(12);
				Other.cardnumber = Integer.parseInt(BaseActivity.getLocalCartCount(ShoppingCardActivity.this));
				if (pageModel == PAGE_MODEL_2C) {
					TwoCardActivity.reload((TwoCardActivity) arrayList.get(0), null, 9);
				} else {
					OneCardActivity.reload((OneCardActivity) arrayList.get(1), null, 9);
				}
				LogUtil.output("2147  购物车 ProductSum="+productNum+"--virtualTicketSum="+virtualNum);
			}else{//按删除之后购物车的商品重新计数
				Other.cardnumber = scls.size();//更新购物车数字
				// Remaining entries are counted as physical unless a virtual count exists.
				// Example: 5 entries and virtualNum "2" give productNum "3".
				if(Utils.isNull(virtualNum) || "0".equals(virtualNum.toString().trim())){
					productNum = ""+scls.size();
					virtualNum="0";
					handler.sendEmptyMessage(12);
					handler.sendEmptyMessage(13);
					
				}else{
				 	int numB = Integer.valueOf(virtualNum.toString().trim());
					int numA = Other.cardnumber-numB;
					productNum= numA+"";
					virtualNum= numB+"";
					handler.sendEmptyMessage(12);
					handler.sendEmptyMessage(13);
				}
				LogUtil.output("2156  购物车 ProductSum="+productNum.toString()+"--virtualTicketSum="+virtualNum.toString());
				if (pageModel == PAGE_MODEL_2C) {
					TwoCardActivity.reload((TwoCardActivity) arrayList.get(0), mNewGoodIds, 0);
				} else {
					OneCardActivity.reload((OneCardActivity) arrayList.get(1), mNewGoodIds, 0);
				}
			}
			
			
		} else {
			map.put("cartId", cardId);
			map.put("shopCartList", scl);
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("params", map);
			com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject(paramsMap);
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
					com.alibaba.fastjson.JSONObject repo = JSONObject.parseObject(content);
					com.alibaba.fastjson.JSONObject resData = (com.alibaba.fastjson.JSONObject) repo.get("resData");
					if (resData != null) {
						OperateMemberCart resp = JSONObject.parseObject(resData.toJSONString(), OperateMemberCart.class);
						if ("1".equals(resp.getResult())) {
							omc = resp;
							makeToast("删除购物车成功");
							// Stores the server's new cart count under MY_CART_NUM.
							setParam(MY_CART_NUM, resp.getCartNumber());
							
						} else {
							LogUtil.output("失败");
							// The failure toast is shown only when something was selected for
							// deletion.
							if (scl.size() != 0) {
								makeToast("删除购物车失败");
							}
						}
						// Runs whatever the result, so the selection is cleared before the reload.
						changePageModel(false);
						if (pageModel == PAGE_MODEL_2C) {
							TwoCardActivity.reload((TwoCardActivity) arrayList.get(0), getSelGoodsIds(), 7);
						} else {
							OneCardActivity.reload((OneCardActivity) arrayList.get(1), getSelGoodsIds(), 7);
						}
					}
				}
			});

		}

	}

	/**
	 * 切换为编辑（删除）状态
	 */
	public void continueDel() {
		shop_top_edit.setText("完成编辑");
		linearlay_one.setVisibility(View.GONE);
		linearlayout = true;
		content = "删除";
		getpice.setText(content);
		giveporduct.setVisibility(View.VISIBLE);
	}

	/**
	 * 恢复为结账状态
	 */
	public void afterDel() {
		shop_top_edit.setText("编辑全部");
		linearlay_one.setVisibility(View.VISIBLE);
		linearlayout = false;
		content = "结账";
		getpice.setText(content);
		giveporduct.setVisibility(View.GONE);
	}

	/**
	 * 添加收藏
	 */
	private void addMemberIncomeList() {
		UIHelper.showDialogForLoading(this, "收藏中，请稍后", true);
		urlStr = "https://api.shop.example/appapi/addMemberIncomeList";
		Map<String, Object> map = baseParams();
		ArrayList<Infodefor> flist = new ArrayList<Infodefor>();
		try {
			if (!Utils.isNull(getGMCD())) {
				for (int h = 0; h < getGMCD().getMerchantList().size(); h++) {
					for (int j = 0; j < getGMCD().getMerchantList().get(h).getProductList().size(); j++) {
						if (getGMCD().getMerchantList().get(h).getProductList().get(j).isIsadd()) {
							Infodefor info = new Infodefor();
							info.setProductId(getGMCD().getMerchantList().get(h).getProductList().get(j).getProductId());
							flist.add(info);
						}
					}
					for (int j = 0; j < getGMCD().getMerchantList().get(h).getPackageList().size(); j++) {
						if (getGMCD().getMerchantList().get(h).getPackageList().get(j).isIsxadd()) {
						Infodefor info = new Infodefor();
						info.setProductId(getGMCD().getMerchantList().get(h).getPackageList().get(j).getProductId());
						flist.add(info);
						}
					}
				}

			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			LogUtil.output("购物车还没有数据");
		}
		map.put("version", baseParams().get("version"));
		map.put("token", baseParams().get("token"));
		map.put("userId", baseParams().get("userId"));
		map.put("terminalCode", baseParams().get("terminalCode"));
		map.put("memberStowList", flist);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIHelper.hideDialogForLoading();
				com.alibaba.fastjson.JSONObject repo = JSONObject.parseObject(content);
				com.alibaba.fastjson.JSONObject resData = (com.alibaba.fastjson.JSONObject) repo.get("resData");
				if (resData != null) {
					AddMemberIncomeList add = JSONObject.parseObject(resData.toJSONString(), AddMemberIncomeList.class);
					if ("1".equals(add.getResult())) {
						Other.ToastShow("成功添加到收藏夹，你可以在我的vgo->我的收藏中找到哦~", getApplicationContext(), 0, 0);
					} else {
						Other.ToastShow("收藏失败，请稍后再试~", getApplicationContext(), 0, 1);
					}
				}
			}
		});
	}

	/**
	 * Holds one product id per entry of memberStowList; fastjson reads it through getProductId.
	 */
	public class Infodefor {
		private String productId;

		public String getProductId() {
			return productId;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

	}

	/**
	 * 编辑购物车的接口 editMemberCart
	 */
	EditMemberCart emc;

	/**
	 * Guests write COUNT for ProductId into the local cart (replacing oldProductId) and reload at
	 * once, with no request. Logged-in users send one row (CARSID, COUNT) and reload (mode 6)
	 * after any response that has resData.
	 */
	private void asynEditMemberCartPost(final String type, String isChecked) {
		urlStr = "https://api.shop.example/appapi/editMemberCart";
		Map<String, Object> map = baseParams();
		map.put("type", type);
		map.put("isChecked", isChecked);
		List<EditShopCartList> editShopCartList = new ArrayList<EditShopCartList>();
		EditShopCartList esc = new EditShopCartList();
		if (!isLogin()) {
			CARSID = ProductId;
		}
		if (!isLogin()) {
			
				BaseActivity.addToLocalCart(getApplicationContext(), ProductId, "" + COUNT,oldProductId);
			
			if (pageModel == PAGE_MODEL_2C) {
				TwoCardActivity.reload((TwoCardActivity) arrayList.get(0), getSelGoodsIds(), 6);
			} else {
				OneCardActivity.reload((OneCardActivity) arrayList.get(1), getSelGoodsIds(), 6);
			}
		} else {
			esc.setCartId(CARSID);
			esc.setQuantity(COUNT);
			editShopCartList.add(esc);
			
			map.put("editShopCartList", editShopCartList);
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("params", map);
			com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject(paramsMap);
			String jsonstr = json.toString();
			RequestParams params = new RequestParams();
			params.put("body", jsonstr);
			AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
			asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
				@Override
				public void onStart() {
					super.onStart();
				}

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					com.alibaba.fastjson.JSONObject repo = JSONObject.parseObject(content);
					com.alibaba.fastjson.JSONObject resData = (com.alibaba.fastjson.JSONObject) repo.get("resData");
					if (resData != null) {
						EditMemberCart resp = JSONObject.parseObject(resData.toJSONString(), EditMemberCart.class);
						if (resp.getResult().equals("1")) {
							
							LogUtil.output("购物车编辑接口1，成功" + pendingIndex);
							// This one server message is repeated as a longer toast; any other
							// success message is not shown.
							if ("您购买的商品数量大于活动库存,不能享受活动价".equals(resp.getErrorMsg())) {
								CustomToast.showToast(ShoppingCardActivity.this, "您购买的商品数量大于活动库存,不再享受活动价", 2000);
							}
							LogUtil.output("2130  查看此时的编辑状态  linearlayout =" + linearlayout);
						} else {
							LogUtil.output("购物车编辑接口1，失败" + pendingIndex);
							// Only errors with code "6666" are shown to the user.
							if ("6666".equals(resp.getErrorCode())) {
								makeToast(resp.getErrorMsg());
							}
						}
						if (pageModel == PAGE_MODEL_2C) {
							TwoCardActivity.reload((TwoCardActivity) arrayList.get(0), getSelGoodsIds(), 6);
						} else {
							OneCardActivity.reload((OneCardActivity) arrayList.get(1), getSelGoodsIds(), 6);
						}
					}
				}
			});
		}
	}

	/**
	 * 获取换货商品的规格
	 */

	private void asynGetProductSetPropertyPost(final String productId) {
		try {
			UIHelper.hideDialogForLoading();
			UIHelper.showDialogForLoading(ShoppingCardActivity.this, "请稍后...", true);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		imageUrl = imageUrl;
		String urlStr = "https://api.shop.example/appapi/getProductSetProperty";
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("productId", productId);
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		LogUtil.output("修改商品的属性" + urlStr + "?" + params.toString());
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
				data = true;
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIHelper.hideDialogForLoading();
				// Cleared by the DATA handler; restoring it in both callbacks lets the next DATA
				// request go through.
				data = true;

				com.alibaba.fastjson.JSONObject repo = JSONObject.parseObject(content);
				com.alibaba.fastjson.JSONObject resData = (com.alibaba.fastjson.JSONObject) repo.get("resData");
				if (resData != null) {
					GetProductSetProperty resp = JSONObject.parseObject(resData.toJSONString(), GetProductSetProperty.class);
					if (resp.getResult().equals("1")) {
						gpsp = resp;
						try {
							imagpath = resp.getProductSkuList().get(0).getProductImage().get(0);
						} catch (NullPointerException e) {
							e.printStackTrace();
						} catch (IndexOutOfBoundsException e) {
							e.printStackTrace();
						}
						// Each SKU's key joins its non-empty sd1, sd2 and sd3 texts; for example
						// "Red", "" and "XL" give "RedXL".
						for (int i = 0; i < resp.getProductSkuList().size(); i++) {//实现sku方案
							String str = "";
							if (resp.getProductSkuList().get(i).getSd1() != null && !"".equals(resp.getProductSkuList().get(i).getSd1())) {
								str = resp.getProductSkuList().get(i).getSd1();
							}
							if (resp.getProductSkuList().get(i).getSd2() != null && !"".equals(resp.getProductSkuList().get(i).getSd2())) {
								str = str + resp.getProductSkuList().get(i).getSd2();
							}
							if (resp.getProductSkuList().get(i).getSd3() != null && !"".equals(resp.getProductSkuList().get(i).getSd3())) {
								str = str + resp.getProductSkuList().get(i).getSd3();
							}
							
							try {
								// The image is chosen by the density key from Other.densityPx(),
								// falling back to the first product image; an
								// IndexOutOfBoundsException skips that SKU's remaining map
								// entries.
								if (resp.getProductSkuList().get(i).getImageMap().get(0).get(Other.densityPx()) != null) {//根据当前像素得到映射key
									
									mapsku.put(str, resp.getProductSkuList().get(i).getImageMap().get(0).get(Other.densityPx()));//修改sku方案
								} else {
									
									mapsku.put(str, resp.getProductSkuList().get(i).getProductImage().get(0));//修改sku方案
								}
							
								mapskupID.put(str, resp.getProductSkuList().get(i).getProductId());//规格产品id向外传递
								mapskucount.put(str, resp.getProductSkuList().get(i).getStock());//规格库存量
								mapspice.put(str, Other.Drop2(resp.getProductSkuList().get(i).getPrice()));//规格原价
								
							} catch (IndexOutOfBoundsException e) {
								e.printStackTrace();
							}

						}
						// DoAllNone sets each value's types; DefSelect then clears every selection
						// and reselects from proMap, so only the types survive from the first
						// step.
						DefSelect(DoAllNone(gpsp, p2, 1));//规格信息筛选
						sku_popu();
					} else {
						makeToast("失败");
					}
				}

			}
		});
	}

	/**
	 * Clears every selection, then, for the first two entries of proMap, selects every value in
	 * any property whose text equals the entry's value. The entry order is that of the map's
	 * iteration.
	 */
	public void DefSelect(GetProductSetProperty gpsp) {

		for (int p = 0; p < gpsp.getProductSetPropertyList().size(); p++) {
			for (int u = 0; u < gpsp.getProductSetPropertyList().get(p).getProductSetPropertyValueList().size(); u++) {
				gpsp.getProductSetPropertyList().get(p).getProductSetPropertyValueList().get(u).setSelected(false);
			}
		}
		int i = 0;
		for (Map.Entry<String, String> mEntry : proMap.entrySet()) {
			if (i < 2) {
				String str = mEntry.getValue();
				for (int p = 0; p < gpsp.getProductSetPropertyList().size(); p++) {
					for (int u = 0; u < gpsp.getProductSetPropertyList().get(p).getProductSetPropertyValueList().size(); u++) {
						if (str.equals(gpsp.getProductSetPropertyList().get(p).getProductSetPropertyValueList().get(u).getSetPropertyValue())) {
							gpsp.getProductSetPropertyList().get(p).getProductSetPropertyValueList().get(u).setSelected(true);
						}
					}
				}
			}
			i++;
		}

	}

	/**
	 * With two or more properties, it pairs value type of property 0 with each value of property
	 * 1; a pair without a price in mapspice gets types 6 and one with a price gets 0. The local ty
	 * shadows the static reload counter, so that field is not touched.
	 */
	private GetProductSetProperty DoAllNone(GetProductSetProperty gpspty, int type, int p) {
		int ty = 0;
		if (p == 0) {
			ty = 0;
		} else {
			ty = 1;
		}
		// Example: property 0 [Red, Blue] with type 1 and property 1 [S, M] give keys "BlueS" and
		// "BlueM"; if only "BlueM" has a price, S gets 6 and M gets 0.
		if (gpspty.getProductSetPropertyList().size() > 1) {

			for (int l = 0; l < gpspty.getProductSetPropertyList().get(1).getProductSetPropertyValueList().size(); l++) {
				String a = gpspty.getProductSetPropertyList().get(0).getProductSetPropertyValueList().get(type) .getSetPropertyValue()
						+ gpspty.getProductSetPropertyList().get(1).getProductSetPropertyValueList().get(l).getSetPropertyValue();
				try {
					if (TextUtils.isEmpty(mapspice.get(a))) {
						gpspty.getProductSetPropertyList().get(1).getProductSetPropertyValueList().get(l).setTypes(6);
					} else {

						gpspty.getProductSetPropertyList().get(1).getProductSetPropertyValueList().get(l).setTypes(0);
						if (ty <= 0) {
							ty++;
							gpspty.getProductSetPropertyList().get(0).getProductSetPropertyValueList().get(type).setSelected(true);
							gpspty.getProductSetPropertyList().get(1).getProductSetPropertyValueList().get(l).setSelected(true);

						}
					}
				} catch (NullPointerException e) {
					gpspty.getProductSetPropertyList().get(1).getProductSetPropertyValueList().get(l).setTypes(0);
					if (ty <= 0) {
						ty++;
						gpspty.getProductSetPropertyList().get(0).getProductSetPropertyValueList().get(type).setSelected(true);
						gpspty.getProductSetPropertyList().get(1).getProductSetPropertyValueList().get(l).setSelected(true);
					}
				}
			}

		} else {
			if (ty <= 0) {
				ty += 1;
				gpspty.getProductSetPropertyList().get(0).getProductSetPropertyValueList().get(type).setSelected(true);
			}
		}
		return gpspty;
	};

	/**
	 * 弹出规格的
	 */

	public void sku_popu() {
		try {
			if (popu_discount_en != null && popu_discount_en.isShowing()) {
				popu_discount_en.dismiss();
				return;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		viewp = LayoutInflater.from(ShoppingCardActivity.this).inflate(R.layout.sku_popu, null);// 对话框视图容器
		popu_discount_en = new PopupWindow(viewp, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		// 获取光标
		popu_discount_en.setFocusable(true);
		popu_discount_en.showAsDropDown(tt);
		popu_discount_en.setOutsideTouchable(true);
		viewp.setFocusable(true);
		viewp.setFocusableInTouchMode(true);
		viewp.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popu_discount_en.dismiss();
				}
				return false;
			}
		});
		viewp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popu_discount_en.dismiss();
			}
		});

		at_money = (TextView) viewp.findViewById(R.id.at_money);//价格标签	
		exitd = (ImageView) viewp.findViewById(R.id.exitd);//退出标签
		linedsa = (LinearLayout) viewp.findViewById(R.id.linedsa);
		sku_adapter = new SkuAdapter(ShoppingCardActivity.this, gpsp);
		Reduction = (TextView) viewp.findViewById(R.id.Reduction);//减少数量
		number = (EditText) viewp.findViewById(R.id.number);//数量标签

		add_on = (TextView) viewp.findViewById(R.id.add_on);//增加数量
		demo_contents = (TextView) viewp.findViewById(R.id.demo_contents);
		smallImaged = (ImageView) viewp.findViewById(R.id.smallImaged);
		
		list_sku = (ListView) viewp.findViewById(R.id.list_sku);
		list_sku.setAdapter(sku_adapter);

		// statucs runs before the popup fills its views, so the price, label and stock match the
		// preselected values.
		statucs();
		ImageUtils.display(R.drawable.df2, imagpath, smallImaged);
		number.setText("" + ed_num);

		// 设置点击状态
		number.setOnClickListener(new View.OnClickListener() {//点击自定义商品规格的数量
			@Override
			public void onClick(View v) {
				Intent it = new Intent(ShoppingCardActivity.this, CountNumberActivity.class);
				it.putExtra("type", "02");
				it.putExtra("Isopenpopu", true);
				// COUNT is seeded with the current quantity before the count screen opens.
				COUNT = "" + ed_num;
				startActivity(it);
				ShoppingCardActivity.this.overridePendingTransition(R.anim.fade, R.anim.hold);

			}
		});

		// 拦截点击，避免关闭弹窗
		linedsa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
					
			}
		});

		exitd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popu_discount_en.dismiss();

			}
		});

		Reduction.setOnClickListener(new View.OnClickListener() {// 减
			@Override
			public void onClick(View v) {
				// Below 1 the quantity returns to 1 when stock exists, or to the stock value when
				// it does not. Example: ed_num 1 and stock 4 go to 0, then back to 1.
				ed_num--;
				if (ed_num < 1) {
					if (skustcok <= 0) {
						makeToast("库存不足");
						ed_num = skustcok;
					} else {
						makeToast("不能再少了");
						ed_num = 1;
					}
				}
				number.setText(ed_num + "");
				statucs();
			}
		});

		// Fixed when the popup opens: the cart count minus the quantity at that moment.
		final int vounts = Other.cardnumber - ed_num;
		add_on.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ed_num++;
				// Stock is capped first, then the cart limit of 99. Example: cardnumber 97 and
				// ed_num 1 give vounts 96, so going to 4 would make 100 and is rolled back to 3.
				if (ed_num > skustcok) {
					makeToast("库存不足");
					ed_num = skustcok;
				}
				if (vounts + ed_num > 99) {
					makeToast("超过购物车数量上限...");
					ed_num--;
				} else {
					number.setText(ed_num + "");
					statucs();
				}

			}
		});

		TextView pay_suerd = (TextView) viewp.findViewById(R.id.pay_suerd);
		pay_suerd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// num must reach the property count, meaning a value was chosen for each property.
				if (num > (gpsp.getProductSetPropertyList().size() - 1)) {//如果选择完全部的规格

					if (skustcok <= 0) {
						makeToast("库存不足");
					} else {
						if (ed_num <= skustcok) {
							LogUtil.output("购物车 2777 p1p2+>>" + p1p2.size());
							productSetPropertyList = new ArrayList<ProductSetPropertyList>();

							for (int i = 0; i < p1p2.size(); i++) {
								ProductSetPropertyList pdsp = new ProductSetPropertyList();
								LogUtil.output("p+>" + p1p2.get(i).getP() + "\tl+>" + p1p2.get(i).getL() + "\tsku+>"
										+ p1p2.get(i).getSku() + "\tMap+" + p1p2.get(i).getMap());
								pdsp.setSetPropertyName(p1p2.get(i).getSku());
								pdsp.setSkuMap(p1p2.get(i).getMap());
								productSetPropertyList.add(pdsp);
							}

							// Guests update the local cart and reload with every local product id,
							// without contacting the server.
							if (!isLogin()) {

									BaseActivity.addToLocalCart(getApplicationContext(), ProductId, "" + ed_num,oldProductId);
									
									List<String> mNewGoodIds = new ArrayList<String>();
									Map<String, String> cartInfo = BaseActivity.getLocalCart(ShoppingCardActivity.this);//获取修改之后缓存购物车的数据
									for (Map.Entry<String, String> mEntry : cartInfo.entrySet()) {
										mNewGoodIds.add(mEntry.getKey());
									}
									if (pageModel == PAGE_MODEL_2C) {
										TwoCardActivity.reload((TwoCardActivity) arrayList.get(0), mNewGoodIds, 6);
									} else {
										OneCardActivity.reload((OneCardActivity) arrayList.get(1), mNewGoodIds, 6);
									}
									popu_discount_en.dismiss();
								return;
							}

							// Other.code is sent as the merchant id, ProductId as the item and
							// CartId_t as the cart row.
							editMemberCartFormartPost("" + baseParams().get("version"), Other.code, "" + baseParams().get("token"),
									"" + baseParams().get("userId"), "" + baseParams().get("terminalCode"), ed_num + "", ProductId, CartId_t, productSetPropertyList);

							popu_discount_en.dismiss();
						} else {
							makeToast("库存不足，仅剩" + skustcok + "件");
						}

					}
				} else {
					makeToast("请选择完整的商品属性，以免误购");
				}

			}
		});

	}

	public static void dismiss() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// With the back arrow hidden, two presses within 800 ms exit the app; the first only shows
		// a toast and records the time. timeD must be above 0, so equal timestamps do not count.
		if (keyCode == KeyEvent.KEYCODE_BACK && !isShow) { // 按下了退出键
			long time = System.currentTimeMillis();

			long timeD = time - lastClickTime;
			if (0 < timeD && timeD < 800) {
				VgoAppliction.getApp().exitApp();
				return true;
			}
			ActivityUtilByYB.showToast(ShoppingCardActivity.this, "再点击一次退出Vgo客户端.");
			lastClickTime = time;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 根据选中的规格计算价格、库存和提示文本
	 */
	public void statucs() {

		p1p2 = new ArrayList<p1p2>();
		selectedSkuKey = "";
		selectedLabel = "";
		piced = 0;
		try {
			for (int p = 0; p < gpsp.getProductSetPropertyList().size(); p++) {
				for (int l = 0; l < gpsp.getProductSetPropertyList().get(p).getProductSetPropertyValueList().size(); l++) {
					if (gpsp.getProductSetPropertyList().get(p).getProductSetPropertyValueList().get(l).isSelected()) {

						selectedSkuKey += gpsp.getProductSetPropertyList().get(p).getProductSetPropertyValueList().get(l).getSetPropertyValue();//选中的key值
						selectedLabel += (" '" + gpsp.getProductSetPropertyList().get(p).getProductSetPropertyValueList().get(l).getSetPropertyValue() + "' ");// key 加 提示字符串
				
						p1p2 pl = new p1p2();
						pl.setL(l);
						pl.setP(p);
						pl.setSku(gpsp.getProductSetPropertyList().get(p).getProductSetPropertyValueList().get(l).getSetPropertyValue());
						pl.setMap(gpsp.getProductSetPropertyList().get(p).getSkuMap());
						p1p2.add(pl);
					}

				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		try {
			String h = mapspice.get(selectedSkuKey);
			LogUtil.output("h"+h+"mapspice+>"+mapspice.size());
			if ("null".equals(h) || "".equals(h) || h == null) {
				piced = 0;
			} else {
				// An empty, "null" or missing price gives 0.
				piced = Float.valueOf(mapspice.get(selectedSkuKey)) * ed_num;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		try {
			if (selectedLabel != null || !"".equals(selectedLabel)) {
				demo_contents.setText("已选择" + selectedLabel + " '" + ed_num + "' 件");
			}

		} catch (NullPointerException e) {
			demo_contents.setText("获取中...");
		}

		// A whole price is printed as an integer before formatting, so 25.0 becomes "25".
		if ((int) piced == piced) {
			at_money.setText(Other.Drop2(((int) piced + "")));
		} else {

			at_money.setText(Other.Drop2((piced + "")));
		}

		try {
			// With no stock entry for the key, Float.valueOf(null) throws NullPointerException,
			// which is caught, leaving skustcok at its previous value.
			skustcok = (int) Float.valueOf(mapskucount.get(Other.htmlshow2(selectedSkuKey))).floatValue();
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}

	/**
	 * piced is the price of the current selection times the quantity; skustcok is its stock, used
	 * by the quantity buttons and pay_suerd.
	 */
	float piced = 0;
	int skustcok = 0;

	/**
	 * 价格为0时显示第一个规格的价格
	 */
	public void pice_void() {
		String h;
		try {
			if (gpsp.getProductSkuList().size() > 0) {
				if (Float.valueOf(Other.htmlshow2s(at_money.getText().toString().trim())).floatValue() == 0) {
					h = gpsp.getProductSkuList().get(0).getPrice();
					String g = Other.htmlshow2s(at_money.getText().toString().trim());
					LogUtil.output(h+""+g+"gpspty.getProductSetPropertyList()+>>"+gpsp.getProductSkuList().get(0).getPrice());
					at_money.setText(Other.Drop2(h + ""));
				}
			}

		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}

	// 修改版本商品规格提交
	private void editMemberCartFormartPost(final String version, String merchantId, final String token, final String userId, String terminalCode,
			final String buyNum, final String itemId, final String cartId, ArrayList<ProductSetPropertyList> productSetPropertyList) {
		urlStr = "https://api.shop.example/appapi/editMemberCartFormart";
		Map<String, Object> map = baseParams();
		map.put("version", version);
		map.put("merchantId", merchantId);
		map.put("token", token);
		map.put("userId", userId);
		map.put("terminalCode", terminalCode);
		map.put("buyNum", buyNum);
		map.put("itemId", itemId);
		map.put("cartId", cartId);
		map.put("productSetPropertyList", productSetPropertyList);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		LogUtil.output("3005 修改购物车属性--" + urlStr);
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				com.alibaba.fastjson.JSONObject repo = JSONObject.parseObject(content);
				com.alibaba.fastjson.JSONObject resData = (com.alibaba.fastjson.JSONObject) repo.get("resData");
				// A response without resData is shown raw as a toast.
				if (resData == null) {
					makeToast(content);
				} else {
					GetCounterProductList getProduct = JSONObject.parseObject(resData.toString(), GetCounterProductList.class);
					// On success the active fragment reloads (mode 6); on failure only errors with
					// code "6666" are shown.
					if (getProduct.getResult().equals("1")) {
						LogUtil.output("购物车商品规格修改成功~");
						if (pageModel == PAGE_MODEL_2C) {
							TwoCardActivity.reload((TwoCardActivity) arrayList.get(0), getSelGoodsIds(), 6);
						} else {
							OneCardActivity.reload((OneCardActivity) arrayList.get(1), getSelGoodsIds(), 6);
						}
						if ("您购买的商品数量大于活动库存,不能享受活动价".equals(getProduct.getErrorMsg())) {
							CustomToast.showToast(ShoppingCardActivity.this, "您购买的商品数量大于活动库存,不再享受活动价", 3000);
						}
					} else {
						dismiss();
						if ("6666".equals(getProduct.getErrorCode())) {
							makeToast(getProduct.getErrorMsg());
						}
						LogUtil.output("购物车商品规格修改失败~" + getProduct.getErrorMsg() + getProduct.getErrorCode());
					}
				}
			}
		});
	}

	// 游客购物车上传
	private void asynLocalCart() {
		urlStr = "https://api.shop.example/appapi/operateMemberCart";
		Map<String, Object> map = baseParams();
		map.put("flag", "1");
		final ArrayList<ShopCartList> scl = new ArrayList<ShopCartList>();
		Map<String, String> cartInfo = BaseActivity.getLocalCart(ShoppingCardActivity.this);
		for (Map.Entry<String, String> mEntry : cartInfo.entrySet()) {
			ShopCartList sc = new ShopCartList();
			sc.setProductId(mEntry.getKey());
			sc.setQuantity(mEntry.getValue());
			scl.add(sc);
		}
		map.put("shopCartList", scl);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				makeToast(error.getLocalizedMessage() + content);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				com.alibaba.fastjson.JSONObject repo = JSONObject.parseObject(content);
				com.alibaba.fastjson.JSONObject resData = (com.alibaba.fastjson.JSONObject) repo.get("resData");
				if (resData != null) {
					OperateMemberCart resp = JSONObject.parseObject(resData.toJSONString(), OperateMemberCart.class);
					try {
						if (resp.getResult().equals("1")) {
							if (pageModel == PAGE_MODEL_2C) {
								TwoCardActivity.reload((TwoCardActivity) arrayList.get(0), getSelGoodsIds(), 6);
							} else {
								OneCardActivity.reload((OneCardActivity) arrayList.get(1), getSelGoodsIds(), 6);
							}
							List<String> goodsIds = new ArrayList<String>();
							for (int u = 0; u < scl.size(); u++) {
								goodsIds.add(scl.get(u).getProductId());
							}
							BaseActivity.removeLocalCart(ShoppingCardActivity.this, goodsIds);
						}
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 输入购买数量的对话框
	 */
	public void showDialogForLoading(Context context, boolean cancelable) {
		View view = LayoutInflater.from(context).inflate(R.layout.dgview, null);
		view.setFocusable(true);
		TextView shuer = (TextView) view.findViewById(R.id.shuer);
		TextView cancl = (TextView) view.findViewById(R.id.cancl);
		final EditText edts = (EditText) view.findViewById(R.id.edt);
		shuer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideDialogForLoading();
				if (!TextUtils.isEmpty(edts.getText().toString())) {
					e_count = (int) Float.valueOf(edts.getText().toString()).floatValue();
				} else {
					e_count = 1;
				}
				// Example: COUNT "5" and input 3 give ADDORRECON "1"; input 5 or more gives "0".
				if ((int) Float.valueOf(COUNT).floatValue() > e_count) {
					ADDORRECON = "1";
				} else {
					ADDORRECON = "0";
				}
				COUNT = "" + e_count;
				asynEditMemberCartPost(ADDORRECON, ISORNOSELECT);
			}
		});
		cancl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				hideDialogForLoading();
			}
		});
		if (context != null) {
			budler = new Dialog(context, R.style.loading_dialog_style);
			budler.setCancelable(cancelable);
			budler.setContentView(view, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			try {
				if (!budler.isShowing()) {
					budler.show();
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Back dismisses without cancel, so the cancel listener, which hides the keyboard,
			// runs only through hideDialogForLoading.
			budler.setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						budler.dismiss();
						return true;
					}
					return false;
				}
			});
			budler.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					LogUtil.output("00000setOnCancelListener");
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
							.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
				}
			});
			edts.setFocusable(true);
			edts.setFocusableInTouchMode(true);
			edts.requestFocus();
			// 延迟弹出软键盘
			final Timer timer = new Timer();
			// The keyboard is requested 100 ms later, after the dialog window can take focus; the
			// timer cancels itself after its one run.
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(edts, 0);
					timer.cancel();
				}
			}, 100);
		}
	}

	/**
	 * Uses cancel rather than dismiss so the cancel listener also hides the keyboard.
	 */
	public void hideDialogForLoading() {
		if (budler != null && budler.isShowing()) {
			budler.cancel();
		}
	}

	// 请求订单预览
	private void asynOrderProviewNewPost() {
		reqProcess(CommodTwoDetaActivity.BUY_NOW_KEY, "请求服务器生成订单预览");
		urlStr = "https://api.shop.example/appapi/orderProviewNew";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("userId", "" + baseParams().get("userId"));
		map.put("token", "" + baseParams().get("token"));
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		if (BaseActivity.OrderProviewModelEnum.FR_CART == getOrderProviewModel()) {
			map.put("carIds", getCarIds());
		} else if (BaseActivity.OrderProviewModelEnum.FR_BUY_NOW == getOrderProviewModel()
				|| BaseActivity.OrderProviewModelEnum.FR_QR == getOrderProviewModel()) {
			map.put("productId", getProductId());
			map.put("productSum", getProductSum());
		}
		String type;
		if (pageModel == PAGE_MODEL_2C) {
			type = "0";
		} else {
			type = "1";
		}
		map.put("isVtu", type);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		LogUtil.output("3231 订单预览的请求地址 urlStr" + urlStr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				makeToast(error.getLocalizedMessage() + content);
				UIHelper.hideDialogForLoading();
			}

			@Override
			public void onStart() {
				super.onStart();
				UIHelper.showDialogForLoading(ShoppingCardActivity.this, "努力加载中...", true);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIHelper.hideDialogForLoading();
				reqProcess(CommodTwoDetaActivity.BUY_NOW_KEY, "相应服务器返回数据");
				com.alibaba.fastjson.JSONObject repo = JSONObject.parseObject(content);
				com.alibaba.fastjson.JSONObject resData = (com.alibaba.fastjson.JSONObject) repo.get("resData");
				if (resData != null) {
					orderProviews = JSONObject.parseObject(resData.toString(), OrderProview.class);
					if (orderProviews.getResult().equals("1")) {
						MobclickAgent.onEvent(ShoppingCardActivity.this, "Vgo_dingdan_click");
						Intent intent = new Intent();
						intent.setClass(getApplicationContext(), CommodityIssueActivity.class);
						if (pageModel == PAGE_MODEL_2C) {
							// The product type tells the next screen which page the order came
							// from: "01" physical, "02" virtual.
							intent.putExtra("productType", "01");
						} else {
							intent.putExtra("productType", "02");
						}
						setParam("is_shipping_cart_reload", "1");
						startActivity(intent);
					} else {
						LogUtil.output("3325--检验是否以登陆");
						makeToast(orderProviews.getErrorMsg());
					}
				}
			}
		});
	}

	/**
	 * One chosen property for editMemberCartFormart: the chosen value text as setPropertyName and
	 * the property's skuMap.
	 */
	public static class ProductSetPropertyList {
		private String setPropertyName;
		private String skuMap;

		public String getSetPropertyName() {
			return setPropertyName;
		}

		public void setSetPropertyName(String setPropertyName) {
			this.setPropertyName = setPropertyName;
		}

		public String getSkuMap() {
			return skuMap;
		}

		public void setSkuMap(String skuMap) {
			this.skuMap = skuMap;
		}

	}

	/**
	 * 编辑购物车专用
	 */
	public static class EditShopCartList {
		private String cartId;
		private String quantity;

		public String getCartId() {
			return cartId;
		}

		public void setCartId(String cartId) {
			this.cartId = cartId;
		}

		public String getQuantity() {
			return quantity;
		}

		public void setQuantity(String quantity) {
			this.quantity = quantity;
		}
	}

	// 弹窗背景动画结束后播放回弹动画
	public class ScalInAnimation1 implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {
		}

		@Override
		public void onAnimationEnd(Animation animation) {
			shopcarRl.startAnimation(mScalInAnimation2);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {
		}
	}

	/**
	 * 选中的规格：p为属性下标，l为属性值下标
	 */
	public static class p1p2 {
		private String Map;
		private int l;
		private int p;
		private String sku;

		public String getMap() {
			return Map;
		}

		public void setMap(String map) {
			Map = map;
		}

		public String getSku() {
			return sku;
		}

		public void setSku(String sku) {
			this.sku = sku;
		}

		public int getP() {
			return p;
		}

		public void setP(int p) {
			this.p = p;
		}

		public int getL() {
			return l;
		}

		public void setL(int l) {
			this.l = l;
		}
	}

	/**
	 * Separate from GetMemberCartd.ProductList and GetMemberCartd.PackageList, which the
	 * cart-walking methods in this class use.
	 */
	public static class ProductList {
		private String productId;
		private String listPrice;

		public String getProductId() {
			return productId;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public String getListPrice() {
			return listPrice;
		}

		public void setListPrice(String listPrice) {
			this.listPrice = listPrice;
		}
	}

	public static class PackageList {
		private String packageId;
		private String listPrice;

		public String getPackageId() {
			return packageId;
		}

		public void setPackageId(String packageId) {
			this.packageId = packageId;
		}

		public String getListPrice() {
			return listPrice;
		}

		public void setListPrice(String listPrice) {
			this.listPrice = listPrice;
		}
	}
}
