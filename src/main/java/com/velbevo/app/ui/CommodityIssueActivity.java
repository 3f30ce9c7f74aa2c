/*
 * Runs the order confirmation screen. onCreate reads the entry extras. The preview request then
 * fills the merchant list, the promotion and payable amounts, the receiver address and the phone,
 * and chains a coupon-list fetch and a freight query. Amounts are decimal strings shared across
 * callbacks: allpice is the goods amount still payable, Prepice the discount shown and piced the
 * summed freight, and the screen total is allpice plus piced. Coupons picked from the popup or
 * typed into ed_code go through useCoupon to DiscountCodeUsePost, which rewrites allpice and
 * Prepice and records couponGrantId. onResume reloads a stored address and reruns the freight
 * query, and submit validates address, phone and delivery choices before asynDoPayPost creates the
 * order and opens the payment or result screen.
 */
package com.velbevo.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.velbevo.app.R;
import com.velbevo.app.adapter.CouponinAdapter;
import com.velbevo.app.adapter.OrderCouPonAdapter;
import com.velbevo.app.adapter.OrderProviewAdapter;
import com.velbevo.app.application.VgoAppliction;
import com.velbevo.app.entity.CreateOrder;
import com.velbevo.app.entity.DiscountUserMaster;
import com.velbevo.app.entity.GetMemberConsignee;
import com.velbevo.app.entity.GetOrderSpecialsList;
import com.velbevo.app.entity.MemberInfo;
import com.velbevo.app.entity.OrderEventInfoList;
import com.velbevo.app.entity.QuerympbusiTransFee;
import com.velbevo.app.entity.orderProview.CusAddrEntity;
import com.velbevo.app.entity.orderProview.MerchantList;
import com.velbevo.app.entity.orderProview.OrderProview;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.Public_interface_Util;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.share.MyScrollView_main;
import com.velbevo.app.util.KeyBoardUtils;
import com.velbevo.app.util.MyListView;
import com.velbevo.app.util.Utils;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 商品详情确认订单Activity
 */
public class CommodityIssueActivity extends BaseActivity implements OnClickListener {
	/**
	 * 配送地址更新
	 */
	public static String ADDR = "ADDR";
	/**
	 * 配送地址
	 */
	public static String ADDR2 = "ADDR2";
	/**
	 * 是否开发票
	 */
	public static String isOpenInvoice = "isOpenInvoice";

	/**
	 * 发票类型
	 */
	public static String invoiceType = "invoiceType";

	/**
	 * Each invoice key here is both an entry name in the INVOICE_KEY map and a createOrder field
	 * name, because addParam copies an entry into the request under its own key; changing a value
	 * renames both.
	 */
	public static String invoiceWay = "invoiceWay";

	/**
	 * 商品明细
	 */
	public static String invoiceDetail = "invoiceDetail";
	public static String invoiceTitle = "invoiceTitle";

	public static String regTaxNo = "regTaxNo";

	public static String company = "company";
	public static String compAddr = "compAddr";
	public static String compPhone = "compPhone";
	public static String compBank = "compBank";
	public static String recvMan = "recvMan";
	public static String recvComp = "recvComp";

	/**
	 * Static number sent as mobile with the order. It is set from phone_edit for productType 02,
	 * otherwise from the cached PHONECODE value, recvMobile or the member-info reply, and it
	 * becomes "0" when that reply fails.
	 */
	public static String mobile = "";

	/**
	 * True only after a coupon-list reply with result 1 and a non-empty list; popQuanWindows shows
	 * the list only then. Being static, it keeps an earlier instance's value until the next reply.
	 */
	static boolean Btn_t_f = false;

	// 可用优惠券
	static DiscountUserMaster Discount;

	/**
	 * Private preferences file where the member's mobile is cached under PHONECODE; a stored "0"
	 * means no number is known, and onClick and asynDoPayPost both read it that way.
	 */
	public static final String PREFS_NAME = "MyPhone";
	public static final String PHONECODE = "PhoneCode";

	private Handler mHandler;
	public static final int HANLDER_MODEL_001 = 1;
	@BindView(id = R.id.toptitle)
	private TextView toptitle;
	@BindView(id = R.id.tt)
	RelativeLayout tt;
	@BindView(id = R.id.backBtn)
	private Button backBtn;
	@BindView(id = R.id.moreBtn)
	private Button moreBtn;

	@BindView(id = R.id.listview_two_card)
	private ListView listview_two_card;

	private MyListView quanLv1;
	private MyListView quanLv2;
	private PopupWindow quanPopupWindow;
	private TextView cuxiao_title;
	/**
	 * Popup height in pixels, recomputed from the coupon count each time popQuanWindows runs.
	 */
	private int popHeight;
	private ImageView quanKill;
	private OrderCouPonAdapter mCouAdapter;

	/** 优惠代码 */
	@BindView(id = R.id.ed_code)
	private EditText ed_code;

	@BindView(id = R.id.all_bgs)
	RelativeLayout all_bgs;

	// 确认按钮
	private TextView submit;
	@BindView(id = R.id.top_view)
	TextView top_view;
	@BindView(id = R.id.up_all_list)
	TextView up_all_list;

	@BindView(id = R.id.top_adr)
	LinearLayout top_adr;

	@BindView(id = R.id.btn_linea)
	protected LinearLayout btn_linea;

	private CheckBox checkBox_commodity_current_invoice_ll;// 发票
	private RelativeLayout invoiceLine; // 发票布局

	// 主要返回信息
	OrderProviewAdapter dapter;
	/**
	 * Static preview result: onCreate installs an empty instance and the preview reply replaces
	 * it. The freight query writes each merchant's transFee back into it before asynDoPayPost
	 * reads it for the order.
	 */
	public static OrderProview orderProview;

	/**
	 * Last freight reply, kept after QuerympbusiTransFee has copied its fees into orderProview.
	 */
	QuerympbusiTransFee qbfe;

	/**
	 * Gate for typed codes: useCoupon closes it before posting, and every DiscountCodeUsePost
	 * outcome reopens it.
	 */
	boolean DisCount = true;

	// 输入手机号码
	@BindView(id = R.id.phone_edit)
	EditText phone_edit;

	@BindView(id = R.id.Invoice_content)
	private TextView Invoice_content;

	@BindView(id = R.id.Invoice_title)
	private TextView Invoice_title;

	GetOrderSpecialsList OrderSpecialsList;

	/**
	 * Goods amount still payable after promotions and the applied code, as a decimal string
	 * without freight; the shown total is allpice plus piced, e.g. 100 plus 8 freight displays
	 * 108.
	 */
	String allpice = "0";

	@BindView(id = R.id.textView5)
	private TextView totalPayAmount;
	@BindView(id = R.id.textView5_1)
	private TextView totalPreAmount;
	@BindView(id = R.id.discount_linea)
	private LinearLayout discount_linea;
	@BindView(id = R.id.all_pice)
	private TextView all_pice;
	@BindView(id = R.id.v_linear)
	LinearLayout v_linear;

	@BindView(id = R.id.top_imageview)
	ImageView top_imageview;

	DiscountCodeUse discode;

	private TextView nothing;

	private String addrId;
	private String recvGoName;
	/** 收货手机 */
	private String recvMobile;

	private String provinceName;
	private String provinceId;
	private String cityName;
	private String cityId;
	private String areaId;
	private String areaName;
	private String detailAddr;
	private String zipCode;

	private MyScrollView_main myScrl;

	/**
	 * 是否正在生成订单号
	 */
	private boolean isSendCreat = false;
	/** 应付金额（含运费） */
	private static String totalAmt = "";
	/** 优惠总金额*/
	private static String couAllAmt = "";

	/** 商品原价 */
	String productSumPrice = "";
	/**
	 * Discount amount shown in totalPreAmount: the promotion amount from the preview, raised by
	 * the amount of an applied code.
	 */
	String Prepice = "";

	/**
	 * Gift ids sent as giftIds, only when the screen was opened with the LiJiMai extra and outside
	 * cart mode.
	 */
	public static String isLiJiGet = "";
	public static String LiJiMai = "";

	private SharedPreferences sp = null;

	/**
	 * Value of the typeoder extra; when non-zero, asynDoPayPost sends it as productOrigin in place
	 * of the string extra.
	 */
	int typeoders = 0;
	// 进入方式
	String productOrigin = "3";
	// 商品方式
	private String productType;

	private PopupWindow popu_discount;

	/**
	 * Rows for the freight query, one per merchant whose selected send type is 1, rebuilt by
	 * AddrSetPice on each call.
	 */
	List<Map<String, String>> all_Addr_price;
	/**
	 * Counts successful code applications in this instance.
	 */
	int givecount = 0;

	/**
	 * Grant id returned with the last accepted code and sent with the order; empty while no code
	 * has been accepted.
	 */
	String couponGrantId = "";

	/**
	 * Handles both registered actions. ADDR rereads the stored address entry and recounts the
	 * express merchants; ADDR2 is received but changes nothing. The address fields themselves are
	 * refreshed in onResume.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (action.equals(ADDR)) {
				// 更新配送地址

				getParam("DEFAULT_DATA_KEY" + CommodityIssueActivity.class.getName(), null);

				GetPsiteCount(orderProview);

			}
			if (action.equals(ADDR2)) {

			}

		}
	};

	private int conHeight;

	private View conPopView;
	private PopupWindow popuW;
	private CouponinAdapter couadapter;
	/**
	 * Freight summed over matched merchants whose freeshipping flag is 0, from the last successful
	 * fee reply; it is reset before each sum, so repeated queries do not add up.
	 */
	float piced = 0;

	String[] couponNames = new String[] { "优惠券一", "优惠券二", "套餐优惠", "消费满999优惠", "消费满99优惠",
			"优惠套餐"};

	/**
	 * Switches the code field between editable and locked: focus, hint and background all follow
	 * t_f, and true shows the input hint that useCoupon treats as an empty entry.
	 */
	private void SetNoneFocusable(EditText et, boolean t_f) {

		et.setFocusable(t_f);
		et.setFocusableInTouchMode(t_f);

		et.setHint(t_f ? "请输入优惠码" : "没有优惠码可使用");

		et.setBackgroundResource(t_f ? R.drawable.mode_selection_eight : R.drawable.mode_selection_eight_bg_two);

	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_commodity_issue;
	}

	/**
	 * Builds and shows the coupon picker from the static Discount list. Height scales with the
	 * list: none gives 20 percent of the screen, five or more give 65 percent, and otherwise it is
	 * 10 percent per coupon plus 15. Three coupons on a 1920 px screen give 0.45, which is 864 px.
	 */
	private void popQuanWindows() {
		View popView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.cuxiao_details, null);

		if (Discount == null || Utils.isNull(Discount.getDiscountUserMasterList())) {
			popHeight = (int) (VgoAppliction.screenHeightPx * .2);
		} else if (Discount.getDiscountUserMasterList().size() >= 5) {
			popHeight = (int) (VgoAppliction.screenHeightPx * .65);
		} else {
			float num = (float) (.10 * Discount.getDiscountUserMasterList().size()) + .15F;
			popHeight = (int) (VgoAppliction.screenHeightPx * num);
		}

		// A focusable window lets popView receive the back key below, and the transparent
		// background drawable is what lets outside touches dismiss the window.
		quanPopupWindow = new PopupWindow(this);
		quanPopupWindow.setWidth(LayoutParams.MATCH_PARENT);
		quanPopupWindow.setHeight(popHeight);
		quanPopupWindow.setContentView(popView);
		quanPopupWindow.setFocusable(true);
		quanPopupWindow.setTouchable(true);
		quanPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
		quanPopupWindow.setOutsideTouchable(true);
		// 刷新状态
		quanPopupWindow.update();
		quanPopupWindow.setAnimationStyle(R.style.anim_popup_dir);
		// Dismissal plays the scale-out animation on all_bgs, reversing the one
		// backgroundAniamtion starts when the picker opens.
		quanPopupWindow.setOnDismissListener(new OnPopupDismissListener());
		quanPopupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);

		// Views are looked up from the newly inflated popView after it is shown, so each call
		// works on fresh views and a fresh adapter.
		myScrl = (MyScrollView_main) popView.findViewById(R.id.myscl);
		nothing = (TextView) popView.findViewById(R.id.nothing_tv);
		cuxiao_title = (TextView) popView.findViewById(R.id.cuxiao_title);
		quanKill = (ImageView) popView.findViewById(R.id.cuxiao_kill);
		quanLv1 = (MyListView) popView.findViewById(R.id.zhu_cuxiao_lv);
		quanLv2 = (MyListView) popView.findViewById(R.id.mer_cuxiao_lv);

		cuxiao_title.setText("选择优惠券");
		quanLv1.setVisibility(View.VISIBLE);
		quanLv2.setVisibility(View.GONE);
		// Btn_t_f true means Discount holds a non-empty list, so the adapter below can read it
		// directly.
		if (Btn_t_f) {
			nothing.setVisibility(View.GONE);
			myScrl.setVisibility(View.VISIBLE);

			// The adapter gets the same list whose select flags the click handler edits, so
			// notifyDataSetChanged shows the new choice.
			mCouAdapter = new OrderCouPonAdapter(CommodityIssueActivity.this, Discount.getDiscountUserMasterList());
			quanLv1.setAdapter(mCouAdapter);
			quanLv1.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// The loop below leaves only the tapped entry selected and clears every other
					// flag.
					if (!Discount.getDiscountUserMasterList().get(position).isSelect()) {
						Discount.getDiscountUserMasterList().get(position).setSelect(true);
					}
					System.out.println(
							"362  position=" + position + "是不是被选中" + Discount.getDiscountUserMasterList().get(position).isSelect());
					// 改变选中状态
					for (int i = 0; i < Discount.getDiscountUserMasterList().size(); i++) {
						if (i == position) {
							Discount.getDiscountUserMasterList().get(i).setSelect(true);
						} else {
							Discount.getDiscountUserMasterList().get(i).setSelect(false);
						}
					}

					mCouAdapter.notifyDataSetChanged();
					quanPopupWindow.dismiss();

					// Entries without a coupon code only change the selection. Those with one go
					// to useCoupon, which decides between a first use and a replacement.
					if (!Utils.isNull(Discount.getDiscountUserMasterList().get(position).getCouponCode())) {
						useCoupon(Discount.getDiscountUserMasterList().get(position).getCouponCode());
					}

				}
			});
		} else {
			// 没有可用优惠券
			nothing.setVisibility(View.VISIBLE);
			myScrl.setVisibility(View.GONE);
		}
		popView.setFocusable(true);
		popView.setFocusableInTouchMode(true);
		// The back key closes the picker, drops the reference and restores full window alpha;
		// returning false lets the key event continue.
		popView.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (quanPopupWindow.isShowing() && quanPopupWindow != null) {
						quanPopupWindow.dismiss();
						quanPopupWindow = null;
						LayoutParams mlayParams = getWindow().getAttributes();
						mlayParams.alpha = 1f;
						getWindow().setAttributes(mlayParams);
					}
				}
				return false;
			}

		});
		// A tap on the popup content, like one on quanKill, closes the picker and resets window
		// alpha without clearing quanPopupWindow.
		popView.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (quanPopupWindow.isShowing() && quanPopupWindow != null) {
					quanPopupWindow.dismiss();
					LayoutParams mlayParams = getWindow().getAttributes();
					mlayParams.alpha = 1f;
					getWindow().setAttributes(mlayParams);
				}
			}

		});
		quanKill.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (quanPopupWindow.isShowing() && quanPopupWindow != null) {
					quanPopupWindow.dismiss();
					LayoutParams mlayParams = getWindow().getAttributes();
					mlayParams.alpha = 1f;
					getWindow().setAttributes(mlayParams);
				}
			}

		});

	}

	// 使用优惠券
	private void useCoupon(final String couponCode) {
		// Chooses the request mode for DiscountCodeUsePost. An empty field, or one showing the
		// input hint, means a list coupon: mode 0 if no code is applied yet, mode 3 otherwise.
		// Text in the field means a typed code. The first code posts that text with mode 3, the
		// applied code again only shows a toast, and another code posts couponCode with mode 1. A
		// successful post writes the code into ed_code, so later list taps take the typed branch.
		String discountCode = ed_code.getText().toString().trim();
		if (Utils.isNull(discountCode) || "请输入优惠码".equals(discountCode)) {
			if (Utils.isEmpty(discountCode_code)) {
				DiscountCodeUsePost(couponCode, productSumPrice, 0);
			} else {
				DiscountCodeUsePost(couponCode, productSumPrice, 3);
			}

		} else {
			// DisCount lets only one typed-code request through at a time. It is set back to true
			// when the request ends, with or without a result, and when the same code is entered again.
			if (DisCount) {
				DisCount = false;

				if (Utils.isEmpty(discountCode_code)) {// 这次没用过优惠码
					DiscountCodeUsePost(discountCode, productSumPrice, 3);
				} else {
					if (discountCode_code.equals(couponCode)) {
						CustomToast.showMiddleToast(CommodityIssueActivity.this, "该码已使用", 2000);
						DisCount = true;
					} else {
						
						DiscountCodeUsePost(couponCode, productSumPrice, 1);
					}

				}

			}
		}
	}

	/**
	 * Dismiss callback shared by the coupon picker.
	 */
	private class OnPopupDismissListener implements OnDismissListener {

		@Override
		public void onDismiss() {
			all_bgs.startAnimation(mScalOutAnimation);
		}

	}

	/**
	 * Background animations: In1 runs when a picker opens and ScalInAnimation1 chains In2 after
	 * it; Out runs on dismissal.
	 */
	private Animation mScalInAnimation1;
	private Animation mScalInAnimation2;
	private Animation mScalOutAnimation;

	protected void backgroundAniamtion() {
		all_bgs.startAnimation(mScalInAnimation1);
	}

	/**
	 * Shows the promotion list cou in a popup anchored to baseVew. Height is 20 percent of the
	 * screen with no list, 65 percent with six or more entries, and 10 percent per entry
	 * otherwise; for example, four entries give 40 percent.
	 */
	public void popuWd(View baseVew) {
		conPopView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.couponinfolist_list, null);

		if (Utils.isNull(cou)) {
			conHeight = (int) (VgoAppliction.screenHeightPx * .2);
		} else {
			float num = (float) (.10 * cou.size());
			if (cou.size() >= 6) {
				conHeight = (int) (VgoAppliction.screenHeightPx * .65);
			} else {
				conHeight = (int) (VgoAppliction.screenHeightPx * num);
			}
		}

		popuW = new PopupWindow(CommodityIssueActivity.this);
		popuW.setWidth(LayoutParams.MATCH_PARENT);
		popuW.setHeight(conHeight);
		popuW.setContentView(conPopView);
		popuW.setFocusable(true);
		popuW.setTouchable(true);
		popuW.setBackgroundDrawable(new ColorDrawable(0));
		popuW.setOutsideTouchable(true);
		popuW.update(); // 刷新状态
		popuW.setFocusable(true);
		popuW.setOutsideTouchable(true);

		int[] location = new int[2];
		baseVew.getLocationOnScreen(location);// 获取点击控件的坐标

		if (Utils.isNull(cou)) {
			// Subtracting the height from baseVew's screen y puts the popup's bottom edge at the
			// anchor's top, so it opens above the tapped view; long lists drop below tt instead.
			popuW.showAtLocation(baseVew, Gravity.NO_GRAVITY, location[0], location[1] - popuW.getHeight());
		} else if (tt != null && cou.size() >= 6) {
			popuW.showAsDropDown(tt, 0, 0);
		} else {
			popuW.showAtLocation(baseVew, Gravity.NO_GRAVITY, location[0], location[1] - popuW.getHeight());
		}
		conPopView.setFocusable(true);
		conPopView.setFocusableInTouchMode(true);
		conPopView.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View arg0, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (popuW.isShowing() && popuW != null) {
						popuW.dismiss();
						popuW = null;
						LayoutParams mlayParams = getWindow().getAttributes();
						mlayParams.alpha = 1f;
						getWindow().setAttributes(mlayParams);
					}
				}
				return false;
			}

		});
		conPopView.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (popuW.isShowing() && popuW != null) {
					popuW.dismiss();
					LayoutParams mlayParams = getWindow().getAttributes();
					mlayParams.alpha = 1f;
					getWindow().setAttributes(mlayParams);
				}
			}

		});

		// With no promotions, the list is replaced by the single placeholder entry from data_list
		// before the adapter is built.
		ListView couponinfolist = (ListView) conPopView.findViewById(R.id.couponinfolist);

		try {
			if (Utils.isNull(cou)) {

				data_list();
				couadapter = new CouponinAdapter(CommodityIssueActivity.this, cou);
				couponinfolist.setAdapter(couadapter);

			} else {
				couadapter = new CouponinAdapter(CommodityIssueActivity.this, cou);

				couponinfolist.setAdapter(couadapter);

			}
		} catch (NullPointerException e) {

			e.printStackTrace();

			data_list();
		}

	}

	/**
	 * Replaces cou with one entry carrying the no-promotion text and an empty amount, so the list
	 * shows one row instead of none.
	 */
	private void data_list() {
		cou = new ArrayList<OrderEventInfoList>();
		OrderEventInfoList cv = new OrderEventInfoList();
		cv.setEventName("当前没有优惠信息~");

		cv.setPrefAmt("");

		cou.add(cv);

	}

	/**
	 * Promotion entries from the preview, set only when its list is non-empty; until then the
	 * value is null, which popuWd treats as no promotions.
	 */
	ArrayList<OrderEventInfoList> cou;

	/**
	 * Setup order matters: the receivers and invoice globals are reset before the extras are read,
	 * and the extras must be read before initView, because initView sends the preview request that
	 * reads productType.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(CommodityIssueActivity.this, Other.TITTLE_THEME_COLOR);
		sp = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		orderProview = new OrderProview();
		mScalInAnimation1 = AnimationUtils.loadAnimation(CommodityIssueActivity.this, R.anim.background_root_in);
		mScalOutAnimation = AnimationUtils.loadAnimation(CommodityIssueActivity.this, R.anim.background_root_out);
		mScalInAnimation2 = AnimationUtils.loadAnimation(CommodityIssueActivity.this, R.anim.background_root_in_back);

		mScalInAnimation1.setAnimationListener(new ScalInAnimation1());
		// Listens for address updates until the screen is destroyed. ADDR refreshes the address and
		// express counts.
		IntentFilter filter = new IntentFilter(ADDR);
		registerReceiver(mBroadcastReceiver, filter);

		// ADDR2 uses the same receiver, whose ADDR2 branch does nothing; the single
		// unregisterReceiver in onDestroy removes both filters.
		IntentFilter filter2 = new IntentFilter(ADDR2);
		registerReceiver(mBroadcastReceiver, filter2);

		// Clears invoice choices left in these globals by an earlier order; onResume unchecks the
		// invoice box while Invoice_type stays 0.
		Public_interface_Util.Invoice_type = 0;
		Public_interface_Util.Invoice_content = "";
		Public_interface_Util.Invoice_title = "";

		try {
			// initTitle, reached through initView, sets this to 5 before onCreate returns.
			ShoppingCardActivity.ty = 6;
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		// Both branches below read the same extras. LiJiMai matters later, because asynDoPayPost
		// adds giftIds only for the LiJiMai value.
		LiJiMai = getIntent().getStringExtra("LiJiMai");

		if ("LiJiMai".equals(LiJiMai)) {
			try {
				productOrigin = getIntent().getStringExtra("productOrigin");

			} catch (NullPointerException e) {

				e.printStackTrace();
			}
			try {
				System.out.println("typeoder+++>" + getIntent().getIntExtra("typeoder", 0));
				typeoders = getIntent().getIntExtra("typeoder", 0);
				productType = getIntent().getStringExtra("productType");
				// Type 02 hides btn_linea and shows v_linear; any other value, including a missing
				// extra, does the reverse. Other.productType keeps a copy that asynDoPayPost and
				// onClick fall back to when productType is empty.
				if ("02".equals(productType)) {
					btn_linea.setVisibility(View.GONE);
					v_linear.setVisibility(View.VISIBLE);
				} else {

					btn_linea.setVisibility(View.VISIBLE);
					v_linear.setVisibility(View.GONE);
				}
				Other.productType = getIntent().getStringExtra("productType");
				System.out.println("productType is" + productType);
			} catch (NullPointerException e) {
				e.printStackTrace();

				System.out.println("typeoder+++>" + 0);

				typeoders = 0;
			}

		} else {
			try {
				productOrigin = getIntent().getStringExtra("productOrigin");

			} catch (NullPointerException e) {

				e.printStackTrace();
			}
			try {
				System.out.println("typeoder+++>" + getIntent().getIntExtra("typeoder", 0));
				// getIntExtra returns 0 when typeoder is absent, which keeps the string
				// productOrigin in the order request.
				typeoders = getIntent().getIntExtra("typeoder", 0);
				productType = getIntent().getStringExtra("productType");
				if ("02".equals(productType)) {
					btn_linea.setVisibility(View.GONE);
					v_linear.setVisibility(View.VISIBLE);
				} else {

					btn_linea.setVisibility(View.VISIBLE);
					v_linear.setVisibility(View.GONE);
				}
				Other.productType = getIntent().getStringExtra("productType");
				System.out.println("productType is" + productType);
			} catch (NullPointerException e) {
				e.printStackTrace();

				System.out.println("typeoder+++>" + 0);

				typeoders = 0;
			}

		}

		initView();

		// No message is acted on; every case only breaks before the default handling.
		mHandler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case HANLDER_MODEL_001:

					break;

				default:
					break;
				}
				super.handleMessage(msg);
			}

		};
		// Tapping the background hides the soft keyboard.
		all_bgs.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				diskey();
			}
		});

	}
	/**
	 * Hides the keyboard for the focused view. With no focused view, getCurrentFocus returns null
	 * and the caught exception makes the call do nothing.
	 */
	public void  diskey(){
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);; 
			if(imm.isActive()){
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			}
		} catch (NullPointerException e) {
			
			e.printStackTrace();
		}
		
	}
	/**
	 * Binds the title, submit and invoice controls and the coupon entry, then starts the preview
	 * request last, so every view it fills is already bound.
	 */
	private void initView() {

		top_imageview.setVisibility(View.GONE);

		initTitle();

		moreBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		
		submit = (TextView)findViewById(R.id.submit_dingdan);
		invoiceLine = (RelativeLayout) findViewById(R.id.checkBox_commodity_current_invoice_ll_line);
		submit.setOnClickListener(this);

		checkBox_commodity_current_invoice_ll = (CheckBox) findViewById(R.id.checkBox_commodity_current_invoice_ll);
		// Writes the initial isOpenInvoice flag into the INVOICE_KEY map from the checkbox state,
		// so the map holds 0 or 1 before any change.
		if (!checkBox_commodity_current_invoice_ll.isChecked()) {
			setMapParams(INVOICE_KEY, isOpenInvoice, "0");
		}

		if (checkBox_commodity_current_invoice_ll.isChecked()) {

			setMapParams(INVOICE_KEY, isOpenInvoice, "1");

		}

		checkBox_commodity_current_invoice_ll.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

				// Checking writes 1 and opens the invoice form. If the user returns without
				// choosing a type, onResume sees Invoice_type 0 and unchecks the box, which runs
				// the else branch, writes 0 and clears the invoice text.
				if (checkBox_commodity_current_invoice_ll.isChecked()) {

					setMapParams(INVOICE_KEY, isOpenInvoice, "1");

					Intent intent = new Intent();
					intent.setClass(CommodityIssueActivity.this, Invoice_information_Activity.class);
					startActivity(intent);

				} else {

					setMapParams(INVOICE_KEY, isOpenInvoice, "0");
					Invoice_content.setVisibility(View.GONE);
					Invoice_title.setVisibility(View.GONE);

					Public_interface_Util.Invoice_content = "";
					Public_interface_Util.Invoice_title = "";
				}
			}
		});

		discount_linea.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

			}
		});
		up_all_list.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				try {
					diskey();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				// The picker reads the static Discount list that discountUserMaster fills after
				// the preview; before that reply it shows the empty state unless a list remains
				// from an earlier instance.
				popQuanWindows();
				backgroundAniamtion();

			}
		});

		ed_code.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The keyboard is reopened on every editor action; the code is applied and the
				// keyboard closed only on Enter. Returning false keeps the default editor
				// handling.
				KeyBoardUtils.openKeybord(ed_code, CommodityIssueActivity.this);
				// Only a hardware or IME Enter event applies the typed code.
				if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
					useCoupon(ed_code.getText().toString().trim());
					System.out.println("737 使用的优惠券码" + ed_code.getText().toString().trim());
					ed_code.setCursorVisible(false);
					KeyBoardUtils.closeKeybord(ed_code, CommodityIssueActivity.this);
				}
				return false;
			}
		});

		asynOrderProviewNewPost();
	}

	/**
	 * A receiver registered with two filters is removed by this single call.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
	}

	/**
	 * Counts the merchants whose selected send type is 1 into po and prints the count, then
	 * rereads the stored address entry.
	 */
	private void GetPsiteCount(OrderProview orderProview) {
		int po = 0;
		if (!Utils.isNull(orderProview.getMerchantList())) {
			for (int y = 0; y < orderProview.getMerchantList().size(); y++) {

				if ("1".equals(orderProview.getMerchantList().get(y).getSelSendType())) {
					po += 1;
				}
			}
		}
		System.out.println("po::>count_>//" + po);
		getParam("DEFAULT_DATA_KEY" + CommodityIssueActivity.class.getName(), null);

	}

	/**
	 * Runs on first show and on every return, e.g. from the address or invoice screens. It syncs
	 * the invoice row with the globals, applies a stored address, refreshes the list and reruns
	 * the freight query for that address.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		try {
			GetPsiteCount(orderProview);
		} catch (NullPointerException e) {
			
			e.printStackTrace();
		}
		// Invoice_type 0 means no invoice was chosen, so the box is unchecked; otherwise the
		// chosen title and content are shown, but only while the box is still checked.
		if (Public_interface_Util.Invoice_type == 0) {
			checkBox_commodity_current_invoice_ll.setChecked(false);
		} else if (Public_interface_Util.Invoice_type != 0) {

			if (checkBox_commodity_current_invoice_ll.isChecked()) {
				Invoice_content.setText(Public_interface_Util.Invoice_content);
				Invoice_title.setText(Public_interface_Util.Invoice_title);
				Invoice_content.setVisibility(View.VISIBLE);
				Invoice_title.setVisibility(View.VISIBLE);
			}
		}

		// A stored consignee overrides the address and receiver fields from the preview, including
		// recvMobile, and leaves zipCode as it was. Parse errors are only logged, so the previous
		// values stay.
		String jsData = getParam("DEFAULT_DATA_KEY" + CommodityIssueActivity.class.getName(), null);
		if (jsData != null && !"".equals(jsData)) {
			System.out.println("oder++++>>" + jsData);
			try {
				GetMemberConsignee.ConsigneeList consigneeList = JSONObject.parseObject(jsData,
						GetMemberConsignee.ConsigneeList.class);
				if (null != consigneeList) {
					this.addrId = consigneeList.getConsigneeId();
					this.recvGoName = consigneeList.getConsigneeName();
					this.recvMobile = consigneeList.getPhone();
					System.out.println("手机号码--" + this.recvMobile);
					this.provinceId = consigneeList.getProvinceId();
					this.provinceName = consigneeList.getProvince();
					this.cityId = consigneeList.getCityId();
					this.cityName = consigneeList.getCity();
					this.areaId = consigneeList.getAreaId();
					this.areaName = consigneeList.getDistrict();
					this.detailAddr = consigneeList.getConsigneeAddress();

				}
			} catch (Exception ex) {
				Log.e("JSON_DATA_TRS", "json 格式数据转换错误", ex);
			}
		}

		// dapter stays null until the preview reply arrives, so on the first onResume this call
		// throws and the exception is swallowed.
		try {
			dapter.notifyDataSetChanged();

		} catch (NullPointerException e) {
			
		}

		try {
			String jsDatas = getParam("DEFAULT_DATA_KEY" + CommodityIssueActivity.class.getName(), null);
			if (jsDatas != null) {
				GetMemberConsignee.ConsigneeList consigneeList = JSONObject.parseObject(jsDatas,
						GetMemberConsignee.ConsigneeList.class);
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		try {
			
			// Reruns the freight query with the address just loaded; with no merchant list yet,
			// the query carries an empty busiML.
			AddrSetPice();
		} catch (NullPointerException e) {
			
			e.printStackTrace();
		}
	}

	/**
	 * Builds one fee-query row per express merchant (selected send type 1), holding the current
	 * province, city and area ids, the merchant id and its total weight; merchants with types 1
	 * and 2 give one row. A list size is never negative, so the query is sent on every call, even
	 * with no rows.
	 */
	private void AddrSetPice() {

		int p = 0;

		// Rebuilt on each call, so rows built with an earlier address are dropped.
		all_Addr_price = new ArrayList<Map<String, String>>();

		if (Utils.isNull(orderProview.getMerchantList())) {
			System.out.println("849 快递配送为空");

		} else {

			try {

				for (int u = 0; u < orderProview.getMerchantList().size(); u++) {

					if ("1".equals(orderProview.getMerchantList().get(u).getSelSendType())) {
						p += 1;
						Map<String, String> m = new HashMap<String, String>();

						m.put("provinceId", this.provinceId);
						m.put("cityId", this.cityId);
						// The area id goes out under the key districtId.
						m.put("districtId", this.areaId);
						m.put("busiId", orderProview.getMerchantList().get(u).getMerchantId());
						m.put("totalWeight", orderProview.getMerchantList().get(u).getTotalWeight());
						all_Addr_price.add(m);

					}

				}

			} catch (NullPointerException e) {
				
				e.printStackTrace();
				System.out.println("866 快递配送为空");

			}

		}
		System.out.println(p + "个快递配送——————》");

		if (all_Addr_price.size() >= 0) {// 快递配送模式
			QuerympbusiTransFee();

		}

	}
	
	/**
	 * 查询订单运费
	 */
	public void QuerympbusiTransFee() {
		// Posts the rows with the base parameters and, on result 1, matches each returned row to a
		// merchant by busiId. A matched merchant receives its transFee, and the fee adds to piced
		// only when freeshipping is 0. With allpice 100 and fees of 8 (not free) and 5 (free),
		// piced is 8 and the total shows 108. totalAmt is not changed here.
		urlStr = "https://api.shop.example/appapi/querympbusiTransFee";
		Map<String, Object> map = this.baseParams();
		map.put("busiML", all_Addr_price);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		// The body is JSON text wrapped under params and posted as the single form field body; the
		// other requests here use the same envelope.
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		System.out.println("964 ==" + urlStr);
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				// A reply without resData, a result other than 1, or null datas leaves piced and
				// the shown total as they were.
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				System.out.println("" + resData);
				if (resData != null) {
					qbfe = JSONObject.parseObject(resData.toJSONString(), QuerympbusiTransFee.class);
					if (qbfe.getResult().equals("1")) {
						try {
							if (null == qbfe.getDatas()) {
								return;
							}
						} catch (NullPointerException e) {
							
							return;
						}

						piced = 0;
						try {
							for (int y = 0; y < qbfe.getDatas().size(); y++) {

								for (int u = 0; u < orderProview.getMerchantList().size(); u++) {
									if (orderProview.getMerchantList().get(u).getMerchantId()
											.equals(qbfe.getDatas().get(y).get("busiId"))) {
										orderProview.getMerchantList().get(u).setTransFee(qbfe.getDatas().get(y).get("transFee"));
										System.err.println("+_transFee-__>:" + qbfe.getDatas().get(y).get("transFee"));
										if ("0".equals(orderProview.getMerchantList().get(u).getFreeshipping())) {
											System.out.println("不包邮："+orderProview.getMerchantList().get(u).getMerchantName()+"___>价格:"+qbfe.getDatas().get(y).get("transFee"));
											piced += Float.valueOf(qbfe.getDatas().get(y).get("transFee"));
										}else{
											System.out.println("包邮，不计入总价格："+orderProview.getMerchantList().get(u).getMerchantName()+"___>价格:"+qbfe.getDatas().get(y).get("transFee"));
										}
										
									}else{
										// A merchant not matched by this row gets "0" only when
										// its fee is still empty or "null", so a fee set by an
										// earlier row is not overwritten.
										if(TextUtils.isEmpty(orderProview.getMerchantList().get(u).getTransFee())||""
												.equals(orderProview.getMerchantList().get(u).getTransFee())||"null".equals(orderProview.getMerchantList().get(u).getTransFee())){
											orderProview.getMerchantList().get(u).setTransFee("0");
										}
									}
								}

							}
						} catch (NullPointerException e) {
							
						}

						// Refreshes the list so each merchant row shows its new transFee.
						if (dapter != null) {
							dapter.notifyDataSetChanged();
						}

						System.out.println("运费总共：——》" + piced);
						totalPayAmount.setText("¥ " + Other.Drop2((Float.valueOf(allpice) + piced) + ""));
					} else {
						System.out.println("获取运费失败___>：" + qbfe.getErrorMsg());
					}
				}

			}
		});
	}

	/**
	 * 添加参数
	 * 
	 * @param srcParams
	 * @param desParams
	 * @param name
	 */
	private void addParam(Map<String, String> srcParams, Map<String, Object> desParams, String name) {
		// Copies one entry from srcParams to desParams under the same name. It skips a missing
		// map, a missing key, a null value or an empty one, since "".endsWith(v) holds only for an
		// empty v.
		if (srcParams == null || !srcParams.containsKey(name) || srcParams.get(name) == null
				|| "".endsWith(srcParams.get(name.trim()))) {
			return;
		}
		desParams.put(name, srcParams.get(name));
	}

	/**
	 * 添加参数
	 * 
	 * @param desParams
	 * @param name
	 * @param value
	 */
	private void addParam(Map<String, Object> desParams, String name, String value) {
		// Adds value under name unless it is null or blank after trimming, so unset address fields
		// never reach the request.
		if (value == null || "".equals(value.trim())) {
			return;
		}
		desParams.put(name, value);
	}

	/**
	 * 确认订单
	 */
	private void asynDoPayPost() {
		// Builds and posts the create-order request from state gathered earlier: user data, the
		// cart or single-product selection, origin, coupon grant, the preview's discount maps,
		// invoice entries, phone, address and per-merchant delivery choices. Any validation
		// failure shows a message and returns before isSendCreat is set, so submit can be pressed
		// again.
		urlStr = "https://api.shop.example/appapi/createOrder";

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("userId", baseParams().get("userId") + "");
		map.put("token", baseParams().get("token") + "");// 登陆后返回的唯一标识
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));// 终端标识
		map.put("userName", preferences.getString("userName", ""));// 用户名
		// merchantId is the first merchant's id, or the stored preference when the list is empty;
		// a null list adds no merchantId.
		if (Utils.isNull(orderProview)) {
			map.put("merchantId", preferences.getString("merchantId", ""));
		} else {
			List<MerchantList> merchantList = orderProview.getMerchantList();

			if (!Utils.isNull(merchantList)) {
				if (merchantList.size() >= 1) {
					map.put("merchantId", merchantList.get(0).getMerchantId());// 随便上传个店铺ID
				} else {
					map.put("merchantId", preferences.getString("merchantId", ""));
				}
			}
		}

		// The two branches differ only in giftIds, which is sent for the LiJiMai entry when
		// isLiJiGet is set.
		if ("LiJiMai".equals(LiJiMai)) {
			if (OrderProviewModelEnum.FR_CART == getOrderProviewModel()) {
				// 在购物车中下单
				map.put("carIds", getCarIds());
				map.put("goodsType", productType);
			} else {
				// 非在购物车中下单
				// 接收订单预览列表中购买的商品的一些信息
				map.put("gid", getProductId());
				if (!Utils.isNull(isLiJiGet)) {
					map.put("giftIds", isLiJiGet);// 某赠品ID
				}
				map.put("quan", getProductSum());// 某商品的数量
				// An empty productType falls back to the copy kept in Other.productType.
				if (productType != null && productType.length() >= 1) {
					map.put("goodsType", productType);
				} else {
					map.put("goodsType", Other.productType);
				}
			}
		} else {
			if (OrderProviewModelEnum.FR_CART == getOrderProviewModel()) {
				// 在购物车中下单
				map.put("carIds", getCarIds());
				map.put("goodsType", productType);
			} else {
				// 非在购物车中下单
				// 接收订单预览列表中购买的商品的一些信息
				map.put("gid", getProductId());
				map.put("quan", getProductSum());// 某商品的数量
				if (productType != null && productType.length() >= 1) {
					map.put("goodsType", productType);
				} else {
					map.put("goodsType", Other.productType);
				}
			}
		}

		// productOrigin starts as the string extra and is replaced by the integer typeoders when
		// that is non-zero; typeoder 2 sends the number 2.
		map.put("productOrigin", productOrigin);
		map.put("portalType", "2");// 安卓传2
		// Default for no invoice; addParam below overwrites it with the map's flag when the box is
		// checked and Invoice_type is 1 or 2.
		map.put("isOpenInvoice", "0");// 是否开发票，0，不开发票；1开发票
		if (typeoders != 0) {
			map.put("productOrigin", typeoders);
		}
		map.put("couponGrantId", couponGrantId);

		// The preview's promotion discount maps are passed back as the preview supplied them.
		map.put("mpSkuDis", orderProview.getMpSkuDis());
		map.put("mpBranDis", orderProview.getMpBranDis());
		map.put("mpCutDis", orderProview.getMpCutDis());
		map.put("mpBusiDis", orderProview.getMpBusiDis());
		Map<String, String> invoiceInfo = getMapParams(INVOICE_KEY);
		// 读取发票信息，然后使用
		if (checkBox_commodity_current_invoice_ll.isChecked() && Public_interface_Util.Invoice_type == 1) {
			// 添加普通发票参数

			addParam(invoiceInfo, map, invoiceDetail);
			addParam(invoiceInfo, map, invoiceTitle);
			addParam(invoiceInfo, map, isOpenInvoice);
			addParam(invoiceInfo, map, invoiceType);
			addParam(invoiceInfo, map, invoiceWay);
		} else if (checkBox_commodity_current_invoice_ll.isChecked() && Public_interface_Util.Invoice_type == 2) {
			// 增值税发票

			addParam(invoiceInfo, map, isOpenInvoice);
			addParam(invoiceInfo, map, invoiceType);
			addParam(invoiceInfo, map, invoiceWay);
			addParam(invoiceInfo, map, regTaxNo);
			addParam(invoiceInfo, map, company);
			addParam(invoiceInfo, map, compAddr);
			addParam(invoiceInfo, map, compPhone);
			addParam(invoiceInfo, map, compBank);
			// Type 2 also sends the image URLs held in Public_interface_Util, with a fixed .jpg
			// headType.
			map.put("headType", ".jpg");
			map.put("busiLicenceUrl", Public_interface_Util.busiLicenceUrl);
			map.put("taxRegUrl", Public_interface_Util.taxRegUrl);
			map.put("taxpayerQualiUrl", Public_interface_Util.taxpayerQualiUrl);
			map.put("bankCerUrl", Public_interface_Util.bankCerUrl);
		}

		// Receiver entries are added whenever present in the map, whether or not the invoice box
		// is checked.
		addParam(invoiceInfo, map, recvMan);
		addParam(invoiceInfo, map, recvComp);

		// Type 02 takes the phone from phone_edit and rejects an empty field, the hint text, or a
		// number failing isMobileNO.
		if ("02".equals(productType)) {
			if (TextUtils.isEmpty(phone_edit.getText().toString().trim())
					|| "请输入手机号".equals(phone_edit.getText().toString().trim())) {
				makeToast("手机号码未填");
				return;
			} else if (!Public_interface_Util.isMobileNO(phone_edit.getText().toString().trim())) {
				makeToast("手机号码不正确");
				return;
			}
			mobile = phone_edit.getText().toString().trim();
		} else {
			// 提交手机号码
			 phone = sp.getString(PHONECODE, "0");
			 System.out.println("SP取得号码--"+phone);
			 if("0".equals(phone)){//说明会员信息里没有手机号码
				 if (Utils.isNull(recvMobile)||"0".equals(recvMobile)) {
					 asynGetMemberInfoPost();
				}else {
					mobile=recvMobile;
				}
			}else {//会员信息有了
				mobile=phone;
			}
		}

		if ("02".equals(productType) && Utils.isNull(mobile)) {
			makeToast("手机号码未填");
			return;
		}

		addParam(map, "addrId", addrId);
		addParam(map, "recvGoName", recvGoName);
		addParam(map, "recvMobile", recvMobile);
		addParam(map, "provinceId", provinceId);
		addParam(map, "provinceName", provinceName);
		addParam(map, "cityId", cityId);
		addParam(map, "cityName", cityName);
		addParam(map, "areaId", areaId);
		addParam(map, "areaName", areaName);
		addParam(map, "detailAddr", detailAddr);
		addParam(map, "zipCode", zipCode);

		List<MerchantList> mlist = orderProview.getMerchantList();

		Map<String, String> mpbusiWl = new HashMap<String, String>();
		Map<String, String> mpBusiYdzsJbdm = new HashMap<String, String>();
		Map<String, String> mpBusiJyId = new HashMap<String, String>();
		Map<String, String> mpBusiDeliveryNo = new HashMap<String, String>();
		Map<String, String> mpBusiDeliveryCo = new HashMap<String, String>();
		Map<String, String> mpBusiShdz = new HashMap<String, String>();

		Map<String, String> mpBusiMark = new HashMap<String, String>();

		try {
			// For type 01 every merchant must have a delivery choice; the first merchant with
			// isPsite false stops the order, naming that merchant in the message.
			for (int p = 0; p < orderProview.getMerchantList().size(); p++) {

				if (orderProview.getMerchantList().get(p).isPsite() == false && "01".equals(productType)) {
					makeToast("“" + orderProview.getMerchantList().get(p).getMerchantName() + "”的商品未选择配送方式");
					return;
				}

			}

			// For each merchant, records the chosen send type in mpbusiWl under the merchant id,
			// next to the shared province, city and area ids, defaulting to 1 when empty. Type 1
			// needs a non-empty express entry and a detail address; types 2 and 3 record the
			// pickup address id in mpBusiShdz; any other value stops a type 01 order.
			for (MerchantList merchantListinfo : mlist) {
				// 配送方式 是否选中配送方式

				int msize = merchantListinfo.getProductList().size();
				int lesize = 0;
				mpbusiWl.put("provinceId", this.provinceId);
				mpbusiWl.put("cityId", this.cityId);
				mpbusiWl.put("areaId", this.areaId);

				if (merchantListinfo.getSelSendType() != null && !"".equals(merchantListinfo.getSelSendType().trim())) {
					mpbusiWl.put(merchantListinfo.getMerchantId(), merchantListinfo.getSelSendType());
				} else {
					mpbusiWl.put(merchantListinfo.getMerchantId(), "1");
				}

				// The stored value is never empty, so "1".endsWith(v) is true only when v is
				// exactly 1; the same holds for 2 and 3 below.
				if ("1".endsWith(mpbusiWl.get(merchantListinfo.getMerchantId()))
						&& !TextUtils.isEmpty(merchantListinfo.getSendType().get("1"))) {

					if (merchantListinfo.getSendType() != null && merchantListinfo.getSendType().containsKey("1") == false) {
						lesize += 1;
					}
					// 快递地址
					if (detailAddr == null || "".equals(detailAddr.trim())) {
						Toast.makeText(this, "请选择收货地址", Toast.LENGTH_LONG).show();
						isSendCreat = false;
						return;
					}
				} else if ("2".endsWith(mpbusiWl.get(merchantListinfo.getMerchantId()))
						&& !TextUtils.isEmpty(merchantListinfo.getSendType().get("2"))) {

					// 到店自提
					mpBusiShdz.put(merchantListinfo.getMerchantId(), merchantListinfo.getBusiShdzId());
				} else if ("3".endsWith(mpbusiWl.get(merchantListinfo.getMerchantId()))
						&& !TextUtils.isEmpty(merchantListinfo.getSendType().get("3"))) {
					// 上门取件

					mpBusiShdz.put(merchantListinfo.getMerchantId(), merchantListinfo.getBusiShdzId());
				} else {
					if ("01".equals(productType)) {
						makeToast(merchantListinfo.getMerchantName() + " 的配送方式有误...");
						return;
					}
				}
				// 判断物流是否支持配送没有支持直接给提示信息
				if (lesize >= msize) {
					CustomToast.showToast(CommodityIssueActivity.this,
							merchantListinfo.getMerchantName() + "下所选商品全不支持物流配送", 1000);
					isSendCreat = false;
					return;
				}

			}
			// mobile is added only after every merchant passes. A NullPointerException anywhere in
			// these loops, e.g. a merchant without a send-type map, returns without sending and
			// without a message.
			map.put("mobile", mobile);

		} catch (NullPointerException e) {
			e.printStackTrace();
			return;
		}

		map.put("mpbusiWl", mpbusiWl);
		map.put("mpBusiShdz", mpBusiShdz);
		map.put("mpBusiMark", mpBusiMark);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();

		RequestParams params = new RequestParams();
		params.put("body", jsonstr);

		System.out.println("1190  创建订单 " + urlStr);
		// Set before posting, so a second tap on submit only shows the wait message; onStart sets
		// it again, and both failure and success clear it.
		isSendCreat = true;
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				isSendCreat = false;
				UIHelper.hideDialogForLoading();
			}

			@Override
			public void onStart() {
				super.onStart();
				isSendCreat = true;
				UIHelper.showDialogForLoading(CommodityIssueActivity.this, "加载支付方式中...", true);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIHelper.hideDialogForLoading();
				isSendCreat = false;
				JSONObject jsonObj = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) jsonObj.get("resData");
				CreateOrder bean = resData == null ? null : JSONObject.parseObject(resData.toString(), CreateOrder.class);
				if (null != bean) {
					// Success needs result 1 plus non-null orderId and payNo. FINISHCAR is
					// broadcast first. isLingYuan 0 then opens the result screen with orderId, and
					// any other value opens the payment screen with payNo passed as orderNo;
					// either way this screen then finishes. A reply without resData shows nothing.
					if (null != resData && "1".equals(resData.getString("result")) && null != bean.getOrderId()
							&& null != bean.getPayNo()) {

						CommodityIssueActivity.this.sendBroadcast(new Intent(Other.FINISHCAR));// 移除已购买的商品页面
						if ("0".equals(bean.getIsLingYuan())) {
							final String str = resData.getString("orderId");
							Intent intent = new Intent();
							intent.setClass(CommodityIssueActivity.this, VGOPlayResultActivity.class);
							setParam("orderId", str);
							setParam("productType", productType);
							intent.putExtra("orderId", str);
							startActivity(intent);
						} else {
							MobclickAgent.onEvent(CommodityIssueActivity.this, "Vgo_zhifudingdan_click");
							Intent inte = new Intent();
							inte.setClass(CommodityIssueActivity.this, VGOPlayActivity.class);
							Log.e("payNo",
									"payNo-------" + resData.getString("payNo") + "-----orderId-" + resData.getString("orderId"));
							inte.putExtra("orderNo", resData.getString("payNo"));
							inte.putExtra("orderId", resData.getString("orderId"));
							inte.putExtra("productType", productType);
							startActivity(inte);
						}
						finish();

					} else {
						makeToast(bean.getErrorMsg());
						System.out.println("预览订单界面_________>创建订单失败~");
					}
				}
			}
		});
	}

	/**
	 * Last number read from the PHONECODE preference; "0" means none.
	 */
	private String phone="0";
	/**
	 * Fetches the member profile and caches its mobile in PHONECODE, storing "0" when it is empty;
	 * for type 02 it also fills phone_edit. A result other than 1 sets mobile to "0" and shows the
	 * error. The call returns at once, so callers do not see the new number.
	 */
	public void asynGetMemberInfoPost() {
		urlStr = "https://api.shop.example/appapi/getMemberInfo";
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(this, 1));
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		map.put("token", baseParams().get("token") + "");
		map.put("userId", baseParams().get("userId") + "");// 会员ID

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();

		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		// 请求服务器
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
					MemberInfo info = JSONObject.parseObject(jsonObj.toJSONString(), MemberInfo.class);
				} else {
					MemberInfo mInfo = JSONObject.parseObject(resData.toJSONString(), MemberInfo.class);
					if (mInfo.getResult().equals("1")) {
						mobile = mInfo.getUserMobile();
						System.out.println("获取的号码--"+mobile);
						if (!Utils.isNull(mobile)&&!"0".equals(mobile)) {
							// commit writes synchronously, so the next tap on submit reads the new
							// value.
							sp.edit().putString(PHONECODE, mobile).commit();
						}else {
							sp.edit().putString(PHONECODE, "0").commit();
						}
						
						if("02".equals(productType)){
							String phoneNum = mInfo.getUserMobile();
							if (Utils.isNull(phoneNum)) {
								phoneNum = "";
							}
							phone_edit.setText(phoneNum);
						}
					} else {
						makeToast("获取信息失败！" + mInfo.getErrorMsg());
						mobile="0";
					}
				}
			}
		});

	}

	/**
	 * Returns false as soon as any merchant has an empty send-type map and true otherwise; sizes
	 * 2, 0, 1 give false at the second merchant, and an empty list gives true.
	 */
	private boolean GetDiag(List<MerchantList> list) {
		int u = 0;
		int i = 0;
		for (u = 0; u < list.size(); u++) {
			if (list.get(u).getSendType().size() <= 0) {
				i += 1;

				break;
			}
		}
		if (i > 0) {
			return false;
		}
		return true;
	}

	/**
	 * Full-screen notice for goods with no delivery method. The back key and the confirm text both
	 * finish the activity, and the empty click handler on the root consumes taps so they do not
	 * reach the screen below.
	 */
	public void popud() {

		// 无配送方式提示窗口
		final View view = LayoutInflater.from(this).inflate(R.layout.popu_eorr, null);
		// 创建一个PopuWidow对象
		final PopupWindow popu_eorr = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// 显示PopupWindow窗口
		popu_eorr.setFocusable(true);

		popu_eorr.showAtLocation(view, Gravity.CENTER, 0, 0);

		popu_eorr.setFocusable(true);
		popu_eorr.setOutsideTouchable(true);

		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// popupwindow获取了焦点，因此在这里自定义返回
					popu_eorr.dismiss();
					finish();
				}
				return false;
			}
		});

		TextView eorr_sure = (TextView) view.findViewById(R.id.eorr_sure);
		TextView eorr_content = (TextView) view.findViewById(R.id.eorr_content);
		eorr_content.setText("您选购的商品中，存在无配送方式的商品，请重新选购~");
		eorr_sure.setText("重新逛逛看~");

		eorr_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();

			}
		});

		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			}
		});

	}

	/**
	 * Requests the order preview. The body carries cart ids in cart mode, or the product id and
	 * count in buy-now and QR modes. It also carries isVtu: 0 for product type 01 or 1, and 1 for
	 * anything else, including null. On result 1 it fills the list, the amounts, the address and
	 * the phone, starts the coupon-list fetch, and runs AddrSetPice last so freight uses the
	 * preview address.
	 */
	private void asynOrderProviewNewPost() {
		reqProcess(CommodTwoDetaActivity.BUY_NOW_KEY, "请求服务器生成订单预览");
		urlStr = "https://api.shop.example/appapi/orderProviewNew";

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("userId", baseParams().get("userId") + "");
		map.put("token", baseParams().get("token") + "");// 登陆后返回的唯一标识
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));// 终端标识

		if (OrderProviewModelEnum.FR_CART == getOrderProviewModel()) {
			// 在购物车中下单
			map.put("carIds", getCarIds());
		} else if (OrderProviewModelEnum.FR_BUY_NOW == getOrderProviewModel()
				|| OrderProviewModelEnum.FR_QR == getOrderProviewModel()) {
			// 非在购物车中下单
			map.put("productId", getProductId());
			map.put("productSum", getProductSum());
		}

		String type;
		if ("01".equals(productType) || "1".equals(productType)) {
			type = "0";
		} else {
			type = "1";
		}

		map.put("isVtu",type);

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();

		RequestParams params = new RequestParams();
		params.put("body", jsonstr);

		// 请求服务器
		System.out.println("1408 订单预页的请求" + urlStr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// A failure shows the error with the raw content and closes the loading dialog;
				// nothing is retried.
				makeToast(error.getLocalizedMessage() + content);
				UIHelper.hideDialogForLoading();
			}

			@Override
			public void onStart() {
				super.onStart();
				UIHelper.showDialogForLoading(CommodityIssueActivity.this, "努力加载中...", true);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				UIHelper.hideDialogForLoading();
				reqProcess(CommodTwoDetaActivity.BUY_NOW_KEY, "相应服务器返回数据");
				JSONObject jsonObj = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) jsonObj.get("resData");
				if (resData != null) {
					// orderProview is replaced whenever resData is present, even when the result
					// is not 1.
					orderProview = JSONObject.parseObject(resData.toString(), OrderProview.class);
					if (orderProview.getResult().equals("1")) {

						if ("01".equals(productType)) {

							// When a merchant has no delivery method, type 01 stops at the notice
							// before any amount or address is set.
							if (!GetDiag(orderProview.getMerchantList())) {
								popud();
								return;
							}

						}

						if (!Utils.isNull(orderProview.getOrderEventInfoList())) {
							if (orderProview.getOrderEventInfoList().size() > 0)
								cou = orderProview.getOrderEventInfoList();
						}

						if (orderProview.getMerchantList().size() > 0) {
							if (TextUtils.isEmpty(orderProview.getMerchantList().get(0).getSendType().get("1"))) {

							}
						}
						System.out.println("1210   订单预览结果  " + JSONObject.toJSONString(orderProview));
						dapter = new OrderProviewAdapter(CommodityIssueActivity.this, orderProview,
								tt, productType);
						listview_two_card.setAdapter(dapter);
						productSumPrice = orderProview.getProductSumPrice();

						// Splits the goods sum into promotion and payable parts. When the
						// promotion covers the whole sum, Prepice is the sum and allpice is 0;
						// otherwise Prepice is the promotion and allpice is the rest. Sum 120 with
						// promotion 20 gives 20 and 100; a promotion of 150 gives 120 and 0. An
						// empty promotion counts as 0.
						if (Float.valueOf(orderProview.getProductSumPrice()) <= Float
								.valueOf(TextUtils.isEmpty(orderProview.getProductProPrice()) ? "0" : orderProview.getProductProPrice())) {
							Prepice = orderProview.getProductSumPrice();
							allpice = "0";
						} else {
							String proPrice = TextUtils.isEmpty(orderProview.getProductProPrice()) ? "0" : orderProview.getProductProPrice();
							Prepice = Other.Drop2(Float.valueOf(proPrice) + "");
							allpice = Other
									.Drop2((Float.valueOf(orderProview.getProductSumPrice()) - Float
											.valueOf(proPrice)) + "");
						}
						// totalAmt and couAllAmt keep these preview values as the baseline that
						// code modes 1 and 3 recompute from, so a second code replaces the first
						// instead of stacking.
						totalAmt = (Float.valueOf(allpice) + piced) + "";
						couAllAmt = Float.valueOf(Prepice) + "";

						totalPayAmount.setText("¥" + Other.Drop2(totalAmt));
						// 优惠金额
						try {
							totalPreAmount.setText("-¥ " + Other.Drop2(couAllAmt));

							// The discount row is hidden when there is no promotion amount.
							if (Float.valueOf(Prepice) <= 0) {
								discount_linea.setVisibility(View.GONE);

							} else {
								discount_linea.setVisibility(View.VISIBLE);
								all_pice.setText("¥ " + Other
										.Drop2(Float.valueOf(orderProview.getProductProPrice()) + ""));
							}
						} catch (NullPointerException e) {
							
							e.printStackTrace();
						}

						// The coupon list is requested with the full goods sum, before freight or
						// codes.
						discountUserMaster(orderProview.getProductSumPrice());

						if ("01".equals(productType)) {
							invoiceLine.setVisibility(View.VISIBLE);
						} else {
							invoiceLine.setVisibility(View.GONE);
						}

						// The preview address fills the receiver fields. A missing or "0" receiver
						// phone triggers the member-info fetch; otherwise the phone prefills
						// phone_edit. Without an address only the phone step runs, using any
						// recvMobile kept from before.
						CusAddrEntity cusAddrEntity = orderProview.getCusAddrEntity();
						if (cusAddrEntity != null) {
							addrId = cusAddrEntity.getCusAddrId();
							recvGoName = cusAddrEntity.getReceiver();
							recvMobile = cusAddrEntity.getMobile();

							System.out.println("orderProview订单预览的手机号码--" + recvMobile);
							
							if (Utils.isNull(recvMobile)||"0".equals(recvMobile)) {
								asynGetMemberInfoPost();
							}else {
								phone_edit.setText(recvMobile+"");
							}
							
							provinceId = cusAddrEntity.getProvinceId();
							provinceName = cusAddrEntity.getProvince();
							cityId = cusAddrEntity.getCityId();
							cityName = cusAddrEntity.getCity();
							areaId = cusAddrEntity.getDistrictId();
							areaName = cusAddrEntity.getDistrict();
							detailAddr = cusAddrEntity.getDitailAddr();

						} else {// 配送地址为空
							if (Utils.isNull(recvMobile)||"0".equals(recvMobile)) {
								asynGetMemberInfoPost();
							}else {
								phone_edit.setText(recvMobile+"");
							}
						}
						// Freight is queried only after the address ids above are set.
						AddrSetPice();
						reqProcess(CommodTwoDetaActivity.BUY_NOW_KEY, "完成订单预览");
					} else {
						// An error result only shows errorMsg and leaves the earlier amounts on
						// screen.
						makeToast(orderProview.getErrorMsg());
					}

				}

			}
		});
	}

	private void initTitle() {
		ShoppingCardActivity.ty = 5;
		toptitle.setText(R.string.confirm_the_order);
		backBtn.setOnClickListener(this);
	}

	/**
	 * Back hides the keyboard and closes the screen. Submit is blocked while an order is being
	 * created. Type 01 also needs an address, where the No_address parameter "0" means none, and a
	 * cached phone; without a phone it opens the phone screen. Other types go straight to
	 * asynDoPayPost. A NullPointerException here is swallowed.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.backBtn:
			try {
				diskey();
			} catch (NullPointerException e) {
				
				e.printStackTrace();
			}
			finish();
			break;

		case R.id.submit_dingdan:
			try {
				if (!isSendCreat) {
					String productTypes = null;
					if (productType != null && productType.length() >= 1) {
						productTypes = productType;
					} else {
						productTypes = Other.productType;
					}

					if ("0".equals(getParam("No_address", "").toString()) && "01".equals(productTypes)) {
						isSendCreat = false;
						makeToast("亲，请添加收货地址,否则无法创建订单");
					} else {
						// 验证订单手机号
						if ("01".equals(productTypes)) {
							 phone = sp.getString(PHONECODE, "0").toString();
							 System.out.println("配送校验手机号码--"+phone);
							if (!"0".equals(phone)&&!Utils.isNull(phone)) {
								asynDoPayPost();
							} else {
								makeToast("亲，您的账号没有填写手机号");
								showActivity(CommodityIssueActivity.this, Modify_the_mobile_phone_number_Activity.class);
							}

						} else {
							asynDoPayPost();
						}

					}
				} else {
					Toast.makeText(CommodityIssueActivity.this, "正在转跳支付页面，请耐心等待", Toast.LENGTH_LONG).show();
				}
			} catch (NullPointerException e) {
			}

			break;

		}
	}

	/**
	 * Code the server accepted last, empty while none is applied; useCoupon compares against it to
	 * tell a first use, a repeat and a replacement apart.
	 */
	String discountCode_code = "";
	/**
	 * Discount amount of the last accepted code, as returned.
	 */
	String pice_ss = "";

	/**
	 * Applies a code and rewrites the amounts. Mode 0 subtracts the discount from the current
	 * allpice and adds it to Prepice. Modes 3 and 1 start from the preview baseline totalAmt and
	 * couAllAmt instead, and mode 1 differs only in its message. Mode 3 with baseline 100 and 20
	 * and a discount of 30 gives Prepice 50 and allpice 70; a later code of 10 gives 30 and 90.
	 * When the discount reaches the base, Prepice becomes pice and allpice 0.
	 */
	private void DiscountCodeUsePost(final String codes, final String pice, int num) {

		String url = "https://api.shop.example/appapi/discountCodeUse";

		Map<String, String> map2 = new HashMap<String, String>();
		map2.put("version", baseParams().get("version") + "");
		map2.put("token", baseParams().get("token") + "");
		map2.put("userId", baseParams().get("userId") + "");
		map2.put("discountCode", codes);
		map2.put("productSumPrice", pice);
		map2.put("terminalCode", baseParams().get("terminalCode") + "");

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map2);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();

		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		// 请求服务器
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				makeToast(error.getLocalizedMessage() + content);
				DisCount = true;

			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject jsonObj = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) jsonObj.get("resData");
				if (resData == null) {
					DisCount = true;
					makeToast(content);
				} else {
					final DiscountCodeUse getProduct = JSONObject.parseObject(resData.toString(), DiscountCodeUse.class);
					if (getProduct.getResult().equals("1")) {

						// Writing the accepted code into the field makes later useCoupon calls
						// take the typed-code branch.
						ed_code.setText(codes);

						// 优惠券优惠金额
						pice_ss = getProduct.getMydis();

						discountCode_code = getProduct.getDiscountCode();
						couponGrantId = getProduct.getCouponGrantId();
						DisCount = true;

						String codePrice = getProduct.getMydis();

						// A missing discount amount counts as 0, so the float parse below does not
						// fail.
						if (Utils.isNull(codePrice)) {
							codePrice = "0";
						}
						lastCouPrice = Float.valueOf(codePrice);

						if (0 == num) {
							if (Float.valueOf(allpice) <= lastCouPrice) {
								Prepice = pice;
								allpice = "0";
							} else {
								Prepice = Other.Drop2(Float.valueOf(Prepice) + lastCouPrice + "");

								allpice = Other.Drop2(Float.valueOf(allpice) - lastCouPrice + "");
							}
							CustomToast.showMiddleToast(CommodityIssueActivity.this, "使用成功", 2000);
						}
						if (3 == num) {
							if (Float.valueOf(totalAmt) <= lastCouPrice) {
								
								Prepice = pice;
								allpice = "0";
							} else {
								Prepice = Other.Drop2(Float.valueOf(couAllAmt) + lastCouPrice + "");

								allpice = Other.Drop2(Float.valueOf(totalAmt) - lastCouPrice + "");
							}
							CustomToast.showMiddleToast(CommodityIssueActivity.this, "使用成功", 2000);
						}
						// 替换优惠券
						if (1 == num) {
							if (Float.valueOf(totalAmt) <= lastCouPrice) {
								Prepice = pice;
								allpice = "0";
							} else {
								Prepice = Other.Drop2(Float.valueOf(couAllAmt) + lastCouPrice + "");

								allpice = Other.Drop2(Float.valueOf(totalAmt) - lastCouPrice + "");
							}
							CustomToast.showMiddleToast(CommodityIssueActivity.this, "优惠券替换成功", 2000);
						}

						givecount += 1;

						// The shown total adds the current freight piced to the new allpice.
						totalPayAmount.setText("¥ "+Other.Drop2((Float.valueOf(allpice) + piced)+""));
						totalPreAmount.setText("-¥ " + Prepice);

					} else {

						// 使用失败，释放优惠券
						DisCount = true;
						// Any result other than 1 reopens the gate and leaves the amounts and the
						// applied code as they were.
						makeToast(codes + "使用失败-_-");

					}

				}
			}
		});

	}

	/**
	 * Reply of the code-use request, parsed by fastjson through these setters. result 1 means the
	 * code was accepted, mydis is the discount amount as a decimal string, and couponGrantId goes
	 * into the order.
	 */
	public static class DiscountCodeUse {
		private String errorCode;
		private String errorMsg;
		private String result;
		private String mydis;
		private String discountCode;
		private String couponGrantId;

		public String getCouponGrantId() {
			return couponGrantId;
		}

		public void setCouponGrantId(String couponGrantId) {
			this.couponGrantId = couponGrantId;
		}

		public String getDiscountCode() {
			return discountCode;
		}

		public void setDiscountCode(String discountCode) {
			this.discountCode = discountCode;
		}

		public String getMydis() {
			return mydis;
		}

		public void setMydis(String mydis) {
			this.mydis = mydis;
		}

		public String getResult() {
			return result;
		}

		public void setResult(String result) {
			this.result = result;
		}

		public String getErrorCode() {
			return errorCode;
		}

		public void setErrorCode(String errorCode) {
			this.errorCode = errorCode;
		}

		public String getErrorMsg() {
			return errorMsg;
		}

		public void setErrorMsg(String errorMsg) {
			this.errorMsg = errorMsg;
		}
	}

	/**
	 * Discount of the last accepted code as a float, parsed from mydis.
	 */
	private float lastCouPrice = 0;

	/**
	 * Requests the coupons usable for this order, sending the goods sum and one product row from
	 * getProductId and getProductSum. Result 1 stores the reply in the static Discount and sets
	 * Btn_t_f from whether its list has entries. Any other result only clears Btn_t_f, and a
	 * network failure changes neither.
	 */
	private void discountUserMaster(String price) {
		urlStr = "https://api.shop.example/appapi/discountUserMaster";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("version", baseParams().get("version") + "");
		map.put("token", baseParams().get("token") + "");
		map.put("userId", baseParams().get("userId") + "");
		map.put("terminalCode", baseParams().get("terminalCode") + "");

		map.put("productSumPrice", price);// 商品总价
		List<ProductList> productList = new ArrayList<ProductList>();

		ProductList p = new ProductList();
		p.setProductId(getProductId());
		p.setProductNumber(getProductSum());
		productList.add(p);

		map.put("productList", productList);

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();

		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		System.out.println("1659   主站优惠券使用接口= " + urlStr);
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				CustomToast.showToast(CommodityIssueActivity.this, error.getLocalizedMessage() + content, 1000);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject jsonObj = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) jsonObj.get("resData");
				if (resData != null) {
					final DiscountUserMaster getProduct = JSONObject.parseObject(resData.toString(),
							DiscountUserMaster.class);
					if (getProduct.getResult().equals("1")) {
						Discount = getProduct;

						if (Utils.isNull(Discount.getDiscountUserMasterList()) || Discount.getDiscountUserMasterList().size() <= 0) {
							Btn_t_f = false;
						} else {
							Btn_t_f = true;
						}

					} else {
						Btn_t_f = false;
						System.out.println("预览订单页面__>获取可用优惠券列表失败");
					}
				}

			}
		});
	}

	/**
	 * Request row serialized through its getters as productId and productNumber.
	 */
	public static class ProductList {

		private String productId;
		private String productNumber;

		public String getProductId() {
			return productId;
		}

		public void setProductId(String productId) {
			this.productId = productId;
		}

		public String getProductNumber() {
			return productNumber;
		}

		public void setProductNumber(String productNumber) {
			this.productNumber = productNumber;
		}
	}

	/**
	 * Chains the second scale-in animation on all_bgs after the first one ends.
	 */
	public class ScalInAnimation1 implements AnimationListener {

		@Override
		public void onAnimationStart(Animation arg0) {

		}

		@Override
		public void onAnimationEnd(Animation arg0) {
			all_bgs.startAnimation(mScalInAnimation2);
		}

		@Override
		public void onAnimationRepeat(Animation arg0) {
		}

	}
}
