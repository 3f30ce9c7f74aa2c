/*
 * Shows the detail page for one item, either a physical product or a virtual ticket. From it the
 * user can pick a spec combination, set a quantity, buy at once, add to a server or local cart,
 * save or unsave the item, and claim promotion coupons. Startup reads the product id and type from
 * the intent or a deep-link URI and asks the server for the type when it is missing; initGoodData
 * then posts JSON requests whose callbacks fill the views, the SKU lookup maps and the stock and
 * status that sckucount turns into button visibility. Public static fields such as productType,
 * merchantId, skustcok, ed_num, num, p1 and p2 are shared across instances, so onCreate resets the
 * counters before anything reads them. The spec popup from sku_popu, the quantity dialog and
 * broadcasts from other screens all feed statuc, which recomputes the selected combination key,
 * its price and the matching productId.
 */
package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.alibaba.fastjson.JSONObject;
import com.external.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.velbevo.app.R;
import com.velbevo.app.adapter.CommodChuXiaoAdapter;
import com.velbevo.app.adapter.GetProductSetProperty;
import com.velbevo.app.adapter.NewCXMerPopViewAdapter;
import com.velbevo.app.adapter.NewCXZhuPopViewAdapter;
import com.velbevo.app.adapter.NewCuXiaoAdapter;
import com.velbevo.app.adapter.NoScrNlistCommodTwo;
import com.velbevo.app.adapter.SkuAdapter;
import com.velbevo.app.adapter.SupportSerivceAdapter;
import com.velbevo.app.application.VgoAppliction;
import com.velbevo.app.entity.AddMemberIncome;
import com.velbevo.app.entity.EditMemberInfo;
import com.velbevo.app.entity.GetProductBasicProperty;
import com.velbevo.app.entity.GetProductBasicProperty.PropertyList;
import com.velbevo.app.entity.GetProductDetail;
import com.velbevo.app.entity.GetSalespromotion;
import com.velbevo.app.entity.GetUsableCoupon;
import com.velbevo.app.entity.GetVirtualTicketDetail;
import com.velbevo.app.entity.OperateMemberCart;
import com.velbevo.app.entity.PromotionDount;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.ScrollViewContainer;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.model.CuXiaoEventBeanList;
import com.velbevo.app.model.GoodTypeData;
import com.velbevo.app.model.NewCuxiaoData;
import com.velbevo.app.ui.ShoppingCardActivity.ShopCartList;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.MyListView;
import com.velbevo.app.util.Utils;
import com.velbevo.app.viewpagerandimag.sample.ViewPagerActivity;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * 类描述:商品详情
 */
@SuppressLint("NewApi")
public class CommodTwoDetaActivity extends BaseActivity {
    /**
     * Obtained in onCreate; onActivityResult forwards every result to it so share flows started
     * from this screen can complete when the user comes back.
     */
    private UMShareAPI mShareAPI;
    /**
     * Assigned to this activity in onCreate and static, so it always points at the most recently
     * created instance. The static AsyncImageLoader reads resources through it, and the local cart
     * count lookups pass it to BaseActivity.
     */
    static Context context;
    /**
     * Starts as "3", but onCreate replaces it with the "productOrigin" extra, which is null when
     * that extra is absent. It is only forwarded to CommodityIssueActivity when buying now.
     */
    String productOrigin = "3";//商品信息来源

    int typeoders = 0;
    /**
     * Becomes true only when the extra equals "true" exactly; a missing or empty extra sets it
     * false, and any other text leaves its default false.
     */
    boolean isQR;//是否从扫一扫跳转过来的
    String isFromQRCode;//是否从扫一扫跳转过来的
    /**
     * Comes from the intent extra or the deep-link URI. statuc later overwrites it with the id of
     * the SKU whose key matches the current selection, so buy-now, add-to-cart, sharing and saving
     * then act on the chosen SKU.
     */
    String productId;
    /**
     * Both are reset to 0 in onCreate. p2 is passed to DoAllNone as the index of the chosen option
     * in the first spec row, and the SKUSD broadcast only recomputes second-row availability while
     * p1 is 0.
     */
    public static int p1 = 0;
    public static int p2 = 0;

	// 用来接收商家ID
    /**
     * 用于分享商品
     * This is static and overwritten by every successful response, so it reflects the most
     * recently loaded product.
     */
    public static String merchantId;

    /**
     * "01" selects the product requests and "02" the virtual-ticket ones; initGoodData and
     * onResume load no detail for any other value. It starts as "0", then the intent extra, the
     * deep-link query or the product-type response replaces it, and being static the last screen
     * to load decides it for every instance.
     */
    public static String productType = "0";

    /**
     * Promotion list bound to mCXAdapter in intitview; tapping a row requests that coupon type's
     * detail and opens the promotion popup.
     */
    @BindView(id = R.id.cx_list)
    MyListView cx_list;
    @BindView(id = R.id.sc_one)
    ScrollView sc_one;
    @BindView(id = R.id.scroll_t)
    ScrollView scroll_t;
    /**
     * Receives the synthetic down, move and up events that RunStart builds to drag the page back
     * to its upper part.
     */
    @BindView(id = R.id.all_scrollView)
    ScrollViewContainer all_scrollView;
    /**
     * Shown on the COMEUP broadcast and hidden on COMENOUP; a tap runs the back-to-top sequence
     * set up in intitview.
     */
    @BindView(id = R.id.computer_icon_btn)
    ImageView computer_icon_btn;
    @BindView(id = R.id.buttom_morek)
    LinearLayout buttom_morek;
    /**
     * Visible for products ("01") and gone for virtual tickets ("02"), switched together with the
     * title text.
     */
    @BindView(id = R.id.type_2)
    LinearLayout type_2;

    @BindView(id = R.id.title_one_tt)
    TextView title_one_tt;

    /**
     * mScalInAnimation1 is chained to mScalInAnimation2 through ScalInAnimation1, so opening the
     * promotion popup plays two scale-in stages on bgrel; mScalOutAnimation plays when that popup
     * closes.
     */
    private Animation mScalOutAnimation;
    private Animation mScalInAnimation1;
    private Animation mScalInAnimation2;

    /**
     * The adapter holds the mCXData list itself, so asynGetSalespromotionPost refills that same
     * list in place and calls notifyDataSetChanged instead of replacing the reference.
     */
    private NewCuXiaoAdapter mCXAdapter;
    private ArrayList<GetSalespromotion.CouponList> mCXData;

	// 配送方式：0 快递，1 柜台提货，2 商场提货
    ArrayList<Adrlines> adrlines;
    /**
     * Holds ScrollViewContainer.canPullUp while the back-to-top button forces it true; RunStart(2)
     * writes it back.
     */
    boolean ScrollViewCon;
    int numbercount = 0;
    /**
     * Guards the back-to-top button. A tap only acts while this is true and sets it false;
     * handler2 message 22 sets it true again 1000 ms later, so taps within that second are
     * ignored.
     */
    boolean gh = true;
    /**
     * Counts successful detail loads and gates auto-paging. onCreate resets it to 0, the first
     * load raises it to 1 before Viewpager runs, and Viewpager then starts the 5 s paging loop and
     * sets 2. A later reload raises it to 3, so the loop is not started a second time.
     */
    int numberd = 0;

    /**
     * Reads the item from a deep-link URI when no productId extra was given; with no URI nothing
     * is set and productId stays null.
     */
    private void GetVGO() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        LogUtil.output("商品的分享 " + uri);
        if (uri != null) {
            String productId_f = uri.toString();
            // For a link with the item prefix and no "=", split("//") keeps the part after the
            // scheme, e.g. "item/123", and split("/") takes its second piece, "123", as productId.
            // A link containing "=" is read from its productId query parameter instead.
            if (productId_f.contains("vgo://item/") && !productId_f.contains("=")) {
                String[] split = productId_f.split("//");
                String[] split2 = split[1].split("/");
                productId = split2[1];
            } else {
                productId = uri.getQueryParameter("productId");
            }
            merchantId = uri.getQueryParameter("merchantId");
            productType = uri.getQueryParameter("productType");//productType: 01商品，02虚拟票券
            // With no type in the link the server is asked for it. intitview still calls
            // initGoodData right after GetVGO, so the property requests go out at once and the
            // detail request follows when asyncGetGoodType succeeds.
            if (Utils.isNull(productType)) {
                asyncGetGoodType(productId);
            }
            System.out.println("productId:>" + productId + "   merchantId:>" + merchantId + "   productType:> " + productType);
        }
    }

    /**
     * True while the spec-set request is outstanding. Its onSuccess sets it false before parsing,
     * whatever the result. A failed request leaves it true, so the add-to-cart button keeps
     * ignoring taps and the buy button only runs its stock check.
     */
    boolean asynGetProductSetPropertyPost_flag = true;
	// 收藏列表中当前条目的位置
    int cArrayList_number;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_commod_two;
    }

    /**
     * 此页面返回至信息后需要恢复初始化的状态
	 * num, ed_num and skustcok are static and carry over to the next instance unless reset. ed_num
	 * is the quantity requested.
	 * This field is static, so the stock count is shared by every instance of this screen.
     * This is static, so it is shared by every instance of this screen and overwritten by each
     * successful response.
 	 * Upper bound for the quantity entered in the dialog.
     */
    public static int skustcok = 0;
    /**
     * Compared against the number of spec rows: num greater than rows minus one means every row is
     * chosen. That condition gates direct buying, direct adding and the plus button. In this class
     * only onCreate writes it, setting 0.
     */
    public static int num = 0;//表明事件
    /**
     * Reset to 1 in onCreate and clamped to skustcok by the buttons, the quantity dialog and the
     * SKUSD broadcast, so it reaches 0 when stock is 0.
     */
    public static int ed_num = 1;//购买数量

    /**
     * Rebuilds adrlines as three rows, all with state "0": delivery options for "01" and ticket
     * service terms for "02". Any other code only clears an existing list. Both detail responses
     * call this first, so row states from an earlier load never carry into the next.
     */
    public void date(String t) {
        try {
            if (!Utils.isNull(adrlines)) {
                adrlines.clear();
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        // t must not be null because equals is called on it; both callers pass literals.
        if (t.equals("01")) {
            adrlines = new ArrayList<CommodTwoDetaActivity.Adrlines>();
            CommodTwoDetaActivity.Adrlines adrlines_one = new CommodTwoDetaActivity.Adrlines();
            adrlines_one.setAdrs("物流配送");
            adrlines_one.setState("0");
            adrlines.add(adrlines_one);
            adrlines_one = new CommodTwoDetaActivity.Adrlines();
            adrlines_one.setAdrs("柜台取货");
            adrlines_one.setState("0");
            adrlines.add(adrlines_one);
            adrlines_one = new CommodTwoDetaActivity.Adrlines();
            adrlines_one.setAdrs("商家取货");
            adrlines_one.setState("0");
            adrlines.add(adrlines_one);
        } else if (t.equals("02")) {
            adrlines = new ArrayList<CommodTwoDetaActivity.Adrlines>();
            CommodTwoDetaActivity.Adrlines adrlines_one = new CommodTwoDetaActivity.Adrlines();
            adrlines_one.setAdrs("支持随时退");
            adrlines_one.setState("0");
            adrlines.add(adrlines_one);
            adrlines_one = new CommodTwoDetaActivity.Adrlines();
            adrlines_one.setAdrs("支持过期退");
            adrlines_one.setState("0");
            adrlines.add(adrlines_one);
            adrlines_one = new CommodTwoDetaActivity.Adrlines();
            adrlines_one.setAdrs("免预约");
            adrlines_one.setState("0");
            adrlines.add(adrlines_one);
        }
    }

    //收货地址信息类
    public static class Adrlines {
        /**
         * One cell of the support grid. adrs is the label from date and state is "0" or "1",
         * written by the detail responses and rendered by SupportSerivceAdapter.
         */
        private String adrs;
        private String state;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getAdrs() {
            return adrs;
        }

        public void setAdrs(String adrs) {
            this.adrs = adrs;
        }

    }

    /**
     * Forwards every result to the share API after the normal handling; skipped only when onCreate
     * has not yet obtained it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareAPI != null) {
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Registers one receiver under six filters; the single unregisterReceiver in onDestroy removes
     * all six registrations.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
        registerReceiver(mBroadcastReceiver, new IntentFilter(COUNTNUMER));
        registerReceiver(mBroadcastReceiver, new IntentFilter(Other.DIONCount));
        registerReceiver(mBroadcastReceiver, new IntentFilter(Other.SKUSD));
        registerReceiver(mBroadcastReceiver, new IntentFilter(CONPOU));
        registerReceiver(mBroadcastReceiver, new IntentFilter(Other.COMEUP));
        registerReceiver(mBroadcastReceiver, new IntentFilter(Other.COMENOUP));
        // Reports a named analytics event each time a detail screen is created.
        MobclickAgent.onEvent(this, "Vgo_xiangqing_click"); // 统计商品详情
        mShareAPI = UMShareAPI.get(this);

        // These statics outlive the previous detail screen, so they are reset before intitview
        // starts requests that read them; ScrollViewContainer goes back to its first page.
        ScrollViewContainer.mCurrentViewIndex = 0;
        num = 0;//表明事件
        p1 = 0;
        p2 = 0;
        skustcok = 0;
        ed_num = 1;//购买数量为1

        // Lets sckucount change the bottom buttons again. The spec-set response clears it when the
        // item has no rows or no SKUs.
        btn = true;

        if (getIntent() != null) {
            isFromQRCode = getIntent().getStringExtra("isFromQRCode");
            // A null or empty extra becomes "" with isQR false.
            if (isFromQRCode == null || StringUtils.isEmpty(isFromQRCode)) {
                isFromQRCode = "";
                isQR = false;
            } else if (isFromQRCode.equals("true")) {
                isQR = true;
            }
        }

        try {
            // A missing extra leaves productOrigin null, replacing the "3" default.
            productOrigin = getIntent().getStringExtra("productOrigin");

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Reset before intitview so the first successful detail load brings it to 1 and starts
        // image paging.
        numberd = 0;
        intitview();
        context = CommodTwoDetaActivity.this;
        // Configures the WebView before any detail response can call canves on it.
        Webview();
        //清除购物车数据中选中的规格
        try {
            // Clears spec selections that Other holds from a previously shown item; a null holder
            // throws and is only logged.
            if (!Utils.isNull(Other.skupo.getOne())) {
                Other.skupo.getOne().clear();
            }
            if (!Utils.isNull(Other.one)) {
                Other.one.clear();
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        buttom_morek.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Loads the animations, reads the launch extras, chooses how the item is loaded, then wires
     * the promotion list and the click listeners. Without a productId extra the deep link is read.
     * With an id but no type the type is fetched first. With both, initGoodData runs at once.
     */
    private void intitview() {
        mScalInAnimation1 = AnimationUtils.loadAnimation(this, R.anim.background_root_in);
        mScalOutAnimation = AnimationUtils.loadAnimation(this, R.anim.background_root_out);
        mScalInAnimation2 = AnimationUtils.loadAnimation(this, R.anim.background_root_in_back);
        mScalInAnimation1.setAnimationListener(new ScalInAnimation1());
        Intent intent = getIntent();
        try {
            typeoders = intent.getIntExtra("typeoder", 0);
        } catch (NullPointerException e) {
            e.printStackTrace();
            typeoders = 0;
        }

        try {
            System.out.println("CommodTwoDeraActivity+productId+>" + intent.getStringExtra("productId"));
            productId = intent.getStringExtra("productId");
            // Stays -1 unless the screen was opened from a saved-items list; PostdelMemberIncome
            // only removes from that list when it is 0 or more.
            cArrayList_number = intent.getIntExtra("cArrayList_number", -1);
            //productType: 01商品，02虚拟票券
            productType = intent.getStringExtra("productType");
            if (Utils.isNull(productId)) {
                GetVGO();
                initGoodData();
            } else {
                if (Utils.isNull(productType)) {   //productType为空时先获取商品类型
                    asyncGetGoodType(productId);
                } else {
                    initGoodData();
                }
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

        mCXData = new ArrayList<GetSalespromotion.CouponList>();
        mCXAdapter = new NewCuXiaoAdapter(CommodTwoDetaActivity.this, mCXData);
        cx_list.setAdapter(mCXAdapter);
        // Btnd also calls YorN once, so the save icon shows the unsaved state until a detail
        // response says otherwise.
        Btnd();
        nlist.setFocusable(false);
        computer_icon_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("numbercount+_>" + numbercount);
                numbercount += 1;
                // Saves canPullUp and forces it true so the container accepts the synthetic drag.
                // It then queues the 1 s re-enable, scrolls the lower page to its top, and blocks
                // the UI thread for 150 ms before RunStart(0).
                if (gh) {
                    ScrollViewCon = ScrollViewContainer.canPullUp;
                    ScrollViewContainer.canPullUp = true;
                    gh = false;
                    handler2.sendEmptyMessage(22);
                    scroll_t.scrollTo(0, 0);
                    SystemClock.sleep(150);
                    RunStart(0);
                }
            }
        });
    }

    /**
     * Always requests the basic and spec-set properties, then the detail for the current
     * productType. The flag is set true just before the spec-set request so the bottom buttons
     * wait for its response.
     */
    private void initGoodData() {
        asynGetProductBasicPropertyPost(productId);
        asynGetProductSetPropertyPost_flag = true;
        asynGetProductSetPropertyPost(productId);
        if ("01".equals(productType)) {//商品
            title_one_tt.setText("商品详情");
            type_2.setVisibility(View.VISIBLE);
            // userId and token are joined with "", so a missing value is sent as the text "null";
            // version and terminalCode go as empty strings.
            asynGetProductDetailPost(productId, "" + baseParams().get("userId"), "", "" + baseParams().get("token"),
                    "", 1);
        } else if ("02".equals(productType)) {//虚拟票券
            title_one_tt.setText("虚拟票券");
            type_2.setVisibility(View.GONE);
            VirtualTicketDetailPost(productId, "" + baseParams().get("userId"), "" + baseParams().get("token"),
                    "", "", 1);
        }

    }

    /**
     * Fakes a downward drag on all_scrollView. A background thread posts a down at (100, 80), a
     * move to (100, 400) 50 ms later and an up 200 ms after that: a 320 px pull. Called with 0, it
     * blocks 50 ms and calls itself with 2, which starts a second identical gesture, restores
     * canPullUp and scrolls sc_one to y 50.
     */
    private void RunStart(final int u) {
        SystemClock.sleep(50);
        // 模拟一次下拉手势：按下、移动、抬起
        new Thread() {
            public void run() {
                final long downTime = SystemClock.currentThreadTimeMillis();
                runOnUiThread(new Runnable() {
                    public void run() {
                        final MotionEvent mv = MotionEvent.obtain(downTime,
                                SystemClock.currentThreadTimeMillis(), MotionEvent.ACTION_DOWN, 100,
                                80, 0);
                        all_scrollView.dispatchTouchEvent(mv);
                    }
                });
                SystemClock.sleep(50);
                runOnUiThread(new Runnable() {
                    public void run() {
                        final MotionEvent mv = MotionEvent.obtain(downTime,
                                SystemClock.currentThreadTimeMillis(), MotionEvent.ACTION_MOVE, 100,
                                400, 0);
                        all_scrollView.dispatchTouchEvent(mv);
                    }

                });
                SystemClock.sleep(200);
                runOnUiThread(new Runnable() {
                    public void run() {
                        final MotionEvent mv = MotionEvent.obtain(downTime,
                                SystemClock.currentThreadTimeMillis(), MotionEvent.ACTION_UP, 100,
                                400, 0);
                        all_scrollView.dispatchTouchEvent(mv);
                    }

                });
            }
        }.start();
        // This runs synchronously on the UI thread, so canPullUp is restored before the posted
        // gesture events are dispatched.
        if (u == 2) {

            ScrollViewContainer.canPullUp = ScrollViewCon;
            sc_one.scrollTo(0, 50);
        }
        if (u == 0) {
            SystemClock.sleep(50);
            RunStart(2);
        }
    }

    /**
     * Builds a fixed sample with one entry whose Arrd list holds two coupon rows, receive 0 and 1.
     * It then inflates the discount layout and binds the entry's name, text and coupon list. The
     * back key and a tap on the root dismiss popu_chu; the key listener returns false, so the
     * event still propagates.
     */
    public void popu_chu() {
        couponList = new ArrayList<GetSalespromotion.CouponList>();
        promotionDount = new ArrayList<PromotionDount>();
        PromotionDount dount_one = new PromotionDount();
        dount_one.setName1("满减");
        dount_one.setName1_content("满100减50");
        arrd = new ArrayList<PromotionDount.Arrd>();
        PromotionDount.Arrd arrd_one = new PromotionDount.Arrd();
        arrd_one.setName2("优惠券");
        arrd_one.setName2_content("10抵用卷");
        arrd_one.setReceive(0);
        arrd.add(arrd_one);
        arrd_one = new PromotionDount.Arrd();
        arrd_one.setName2("优惠券");
        arrd_one.setName2_content("20抵用卷");
        arrd_one.setReceive(1);
        arrd.add(arrd_one);
        dount_one.setArrd(arrd);
        promotionDount.add(dount_one);
        view = LayoutInflater.from(CommodTwoDetaActivity.this).inflate(
                R.layout.commod_dicount, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {// 监听到返回按钮点击事件
                    popu_chu.dismiss();// 使PopupWindow销毁
                }
                return false;
            }
        });
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popu_chu.dismiss();
            }
        });
        final ListView arrd_list = (ListView) view.findViewById(R.id.arrd_list);
        final TextView Name1 = (TextView) view.findViewById(R.id.Name1);
        final TextView Name1_content = (TextView) view
                .findViewById(R.id.Name1_content);
        Name1.setText(promotionDount.get(0).getName1());
        Name1_content.setText(promotionDount.get(0).getName1_content());
        commodadapter = new CommodChuXiaoAdapter(CommodTwoDetaActivity.this,
                promotionDount.get(0).getArrd());
        arrd_list.setAdapter(commodadapter);
    }

	/**
	 * Basic-property list, made non-focusable in intitview and given a NoScrNlistCommodTwo adapter
	 * when the basic-property response has entries.
	 */
	@BindView(id = R.id.nlist)
	MyListView nlist;

	ArrayList<GetSalespromotion.CouponList> couponList;
	ArrayList<PromotionDount> promotionDount;
	PopupWindow popu_chu;
	ArrayList<PromotionDount.Arrd> arrd;
	View view;
	CommodChuXiaoAdapter commodadapter;

	/**
	 * Chains the background animation: when the first scale-in ends, bgrel starts the second, so
	 * backgroundAniamtion only needs to start the first.
	 */
	public class ScalInAnimation1 implements Animation.AnimationListener {
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			bgrel.startAnimation(mScalInAnimation2);
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	}

	/**
	 * Set to DEMOSKU1 (1) by the spec row and to DEMOSKU2 (0) before a direct buy or add.
	 */
	private static int TYPE_SKU;// 0立即购买 1加入购物车

    /**
     * Id of the saved-item record, taken from a detail response or from a successful save;
     * PostdelMemberIncome sends it to unsave. Being static, the last screen to load or save
     * decides it.
     */
    private static String incomeId_c;
	/** 立即购买 */
	public static String BUY_NOW_KEY = "1234567890_buy_now";// 立即购买的Key

	private static int DEMOSKU1 = 1;
	private static int DEMOSKU2 = 0;
	/**
	 * ADDCARDCOUNT counts add-to-cart attempts since the spec row was last tapped; once it is 1 or
	 * more, the cart button opens the popup instead of adding at once. BUY_NOW counts buy-now
	 * launches the same way, and the buy button only buys directly while it is 1 or less.
	 */
	private static int ADDCARDCOUNT = 0;
	private static int BUY_NOW = 0;
	/**
	 * Set to 2 whenever a login screen is opened from here. onResume sees 2, sets 1 and reloads
	 * the detail, so user-specific fields such as the saved state and cart count follow the
	 * signed-in user.
	 */
	public static int LogCreate = 1;

	/**
	 * Coupon type of the last tapped promotion row, sent as eventType in the promotion-detail
	 * request.
	 */
	public static String eventType = "";

	// 底部按钮
	@BindView(id = R.id.bottom_left_btn)
	TextView bottom_left_btn;
	/**
	 * Buy-now button; its handler checks stock before the spec-set flag, unlike the cart button.
	 */
	@BindView(id = R.id.bottom_right_btn)
	TextView bottom_right_btn;
	@BindView(id = R.id.calld)
	TextView calld;
	@BindView(id = R.id.calld_me)
	LinearLayout calld_me;
	@BindView(id = R.id.choise_type_ll)
	LinearLayout choise_type_ll;
	/*
	 * 收藏图ImageView
	 */
	@BindView(id = R.id.collection_image)
	ImageView collection_image;
	@BindView(id = R.id.commodity_parameters_layout_1)
	RelativeLayout commodity_parameters_layout_1;
	@BindView(id = R.id.commodity_parameters_layout_2)
	RelativeLayout commodity_parameters_layout_2;
	@BindView(id = R.id.computer_icon)
	ImageView computer_icon;
	// 商户详情
	//柜台的地址
	@BindView(id = R.id.counterAddress)
	TextView counterAddress;
	//柜台的名称
	@BindView(id = R.id.counterNames)
	TextView counterNames;

	@BindView(id = R.id.drop_red)
	TextView drop_red;
	/**
	 * Ticket response; when productType is not "01", the cart, share and save handlers read ids,
	 * prices and images from it.
	 */
	GetVirtualTicketDetail ed;
	//商品的对象
	GetProductDetail gpd;
	/**
	 * Spec rows and SKUs from the last successful spec-set response; the same object as gpsp.
	 */
	GetProductSetProperty gpspty;
	@BindView(id = R.id.imaged_card)
	ImageView imageView1;
	@BindView(id = R.id.image_merchant)
	ImageView image_merchant;

	/**
	 * Cart animation loaded in Btnd. Its end listener hides imageView1, which
	 * add2ShopCarAnnimation makes visible just before starting it.
	 */
	private Animation mAnimation;

	/**
	 * Quantity field of the spec popup, assigned only in sku_popu. Until the popup has opened once
	 * it is null, and code that reads it throws NullPointerException.
	 */
	EditText number;

	@BindView(id = R.id.product_parameter_tt)
	TextView product_parameter_tt;
	@BindView(id = R.id.product_referral_tt)
	TextView product_referral_tt;
	@BindView(id = R.id.title_one_left_im)
	ImageView title_one_left_im;
	@BindView(id = R.id.title_right_im)
	ImageView title_right_im;
	@BindView(id = R.id.top_shopping)
	ImageView top_shopping;
	@BindView(id = R.id.tt)
	RelativeLayout tt;
	// 收藏的商家的状态
	boolean collection = true;// 收藏 true可点击收藏
	/**
	 * but true means the popup was opened from the spec row, so its confirm button only copies the
	 * selection text; buy and add set it false so confirm acts on btn_l_r. collection is the save
	 * button's lock and stays false while a save or unsave request runs.
	 */
	boolean but = true;
	/**
	 * SetaddCard sets 2 and the buy button sets 1; the popup's confirm button adds to the cart on
	 * 2, buys on 1, and resets it to 0 afterwards.
	 */
	int btn_l_r = 0;// 0加入购物车 ，1是立即购买
	/**
	 * true once the item is in the collection. It decides whether a tap adds or removes.
     * Within this class, it is only set to true, when the response's isIncone is "1".
	 */
	private Boolean Collection_boolean = false;// 是否已经收藏

	// 收藏按钮的点击次数
	int o = 0;

	/**
	 * 点击事件
	 * */
	private void Btnd() {

		// Wires every click listener on the page once, from intitview. The handlers read shared
		// fields (skustcok, ed_num, num, gpd, ed, gpspty) that the network callbacks fill later,
		// so most of them catch NullPointerException for taps made before data arrives.
		computer_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent aa = new Intent(CommodTwoDetaActivity.this,
						ComputerActivity.class);

				startActivity(aa);
			}
		});

		bottom_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Stock is checked before the spec-set flag. Right after onCreate skustcok is 0
				// and ed_num is 1, so an early tap shows the shortage toast, sets ed_num to 0 and
				// opens the popup.
				if (skustcok < ed_num) {
					makeToast("\u5e93\u5b58\u4e0d\u8db3,\u4ec5\u5269"
							+ skustcok + "\u4ef6");
					ed_num = skustcok;
					sku_popu();
				} else if (!asynGetProductSetPropertyPost_flag) {
					try {
						// 规格已选完，立即购买
						if (num > gpspty.getProductSetPropertyList().size() - 1
								&& BUY_NOW <= 1) {
							TYPE_SKU = DEMOSKU2;
							reqBegin(BUY_NOW_KEY);

							// number only exists after sku_popu has run, so before the popup has
							// been opened this throws and the outer catch swallows the tap.
							if (skustcok > 0
									&& Integer.valueOf(number.getText().toString()
											.trim()) > 0) {

								// Signed in: record the buy-now item with setFrBuyNow and open the
								// order screen with the "LiJiMai" marker. Otherwise open login and
								// set LogCreate so onResume reloads.
								if (isLogin()) {// 立即购买登陆成功
									BUY_NOW++;
									setFrBuyNow(productId, "" + ed_num, "01");

									Intent intent = new Intent();
									intent.putExtra("LiJiMai", "LiJiMai");// 做区分使用，不做正常情况下的列表加载使用
									intent.putExtra("productType", productType);
									intent.putExtra("productOrigin", productOrigin);
									intent.setClass(getApplicationContext(),
											CommodityIssueActivity.class);
									startActivity(intent);
								} else {
									Intent intentret = new Intent(
											CommodTwoDetaActivity.this,
											LoginActivity.class);
									intentret.putExtra("actClass", "");
									startActivity(intentret);
									LogCreate = 2;
								}
							} else {
								makeToast("\u5546\u54c1\u6570\u91cf\u4e3a0,\u4e0d\u80fd\u52a0\u5165\u8d2d\u7269\u8f66\u6216\u8d2d\u4e70");
							}
						} else {
							try {
								sku_popu();
							} catch (NullPointerException e) {
								e.printStackTrace();
							}
							// Not every row is chosen: open the popup with but false and btn_l_r 1
							// so its confirm button performs the buy.
							but = false;
							btn_l_r = 1;
						}
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}
			}
		});

		bottom_left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Unlike the right button, this one ignores taps until asynGetProductSetPropertyPost_flag is
				// false, and only then checks stock.
				if (!asynGetProductSetPropertyPost_flag) {
					// Past the flag, stock is checked first, then SetaddCard decides between a
					// direct add and the popup.
					if (skustcok < ed_num) {
						makeToast("\u5e93\u5b58\u4e0d\u8db3,\u4ec5\u5269"
								+ skustcok + "\u4ef6");
						ed_num = skustcok;
						sku_popu();
					} else {
						MobclickAgent.onEvent(CommodTwoDetaActivity.this,
								"Vgo_gouwuche_click");
						try {
							System.out.println("763 --\u672c\u5730\u7684\u5546\u54c1\u6570"
									+ getLocalCartCount(context));
							SetaddCard();
						} catch (NullPointerException e) {
							e.printStackTrace();
							System.out.println("\u52a0\u5165\u8d2d\u7269\u8f66++\u300bNullPointerException");
						}
					}
				}
			}
		});

		mAnimation = AnimationUtils.loadAnimation(this, R.anim.cart_anim);
		mAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				imageView1.setVisibility(View.GONE);
			}
		});

		product_referral_tt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Toggles between the two parameter panels; the selected tab gets the white
				// background and the other the grey one.
				commodity_parameters_layout_1.setVisibility(View.GONE);
				commodity_parameters_layout_2.setVisibility(View.VISIBLE);
				product_parameter_tt.setBackgroundColor(Color.parseColor("#e7e6e4"));
				product_referral_tt.setBackgroundColor(Color.parseColor("#ffffff"));
			}
		});

		product_parameter_tt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				product_parameter_tt.setBackgroundColor(Color.parseColor("#ffffff"));
				product_referral_tt.setBackgroundColor(Color.parseColor("#e7e6e4"));
				commodity_parameters_layout_1.setVisibility(View.VISIBLE);
				commodity_parameters_layout_2.setVisibility(View.GONE);
			}
		});

		YorN();

		collection_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// An empty token means signed out: open login and set LogCreate so the page
				// reloads on return.
				if (StringUtils.isEmpty(baseParams().get("token").toString())) {
					Intent intentret = new Intent(CommodTwoDetaActivity.this,
							LoginActivity.class);
					intentret.putExtra("actClass", "");
					startActivity(intentret);
					LogCreate = 2;
				} else if (!Collection_boolean) {
					// The first tap sends message 31, which sets collection true every 2000 ms for
					// the life of the handler; o makes sure that loop starts only once. A failed
					// save response also releases the lock.
					if (collection) {
						collection = false;
						if (o == 0) {
							handler.sendEmptyMessage(31);
						}
						o++;
						try {
							// incomeType "1" sends productId and the product's first image; "2"
							// sends the ticket id as virtualTicketId and the first ticket image.
							// Either falls back to the counter image when that first entry is
							// null.
							if (productType.equals("01")) {
								asynaddMemberIncome(
										Other.Get_the_system(getApplicationContext(), 1),
										Other.Get_the_system(getApplicationContext(), 2),
										"" + baseParams().get("token"),
										"" + baseParams().get("userId"),
										"1",
										"" + productId,
										null,
										null,
										"" + (gpd.getProdtuctImageList().get(0) == null ? gpd
												.getCounterImage() : gpd
												.getProdtuctImageList().get(0)),
										"" + gpd.getProductName(),
										getApplicationContext());
							} else {
								asynaddMemberIncome(
										Other.Get_the_system(getApplicationContext(), 1),
										Other.Get_the_system(getApplicationContext(), 2),
										"" + baseParams().get("token"),
										"" + baseParams().get("userId"),
										"2",
										null,
										null,
										"" + productId,
										"" + (ed.getProductDetailsImageList().get(0) == null ? ed
												.getCounterImage() : ed
												.getProductDetailsImageList().get(0)),
										"" + ed.getProductName(),
										getApplicationContext());
							}
						} catch (NullPointerException e) {
							e.printStackTrace();
							System.out.println("\u5546\u54c1\u8be6\u60c5\u754c\u9762\uff0c\u6536\u85cf\u9700\u8981\u7684\u67d0\u53c2\u6570\u4e3a\u7a7a");
						}
					} else {
						makeToast("\u6536\u85cf\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
					}
				} else if (collection) {
					// 已收藏则取消收藏
					collection = false;
					PostdelMemberIncome(incomeId_c);
				}
			}
		});

		cx_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked row's coupon type becomes eventType and is sent with the current
				// merchantId and productId.
				eventType = mCXData.get(position).getCouponType();
				System.out.println("941 \u4fc3\u9500\u7c7b\u578b type =" + eventType);
				asyncGetSalePrometionDetail(merchantId, productId, eventType);
			}
		});

		calld_me.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The popup dials gpd's counter telephone; the virtual-ticket load also assigns
				// gpd.
				if (calld.getText().toString().trim().length() <= 0) {
					makeToast("\u6ca1\u6709\u7535\u8bdd\u53ef\u62e8\u6253");
				} else {
					UIHelper.popCallView(CommodTwoDetaActivity.this, calld_me,
							gpd.getCounterTel());
				}
			}
		});

		// The avatar, the counter name and the counter address all open the same merchant page.
		image_merchant.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GoMerChantActivity();
			}
		});

		counterNames.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GoMerChantActivity();
			}
		});

		counterAddress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GoMerChantActivity();
			}
		});

		title_one_left_im.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
				try {
					ShoppingCardActivity.ty = 6;
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		});

		// 分享
		title_right_im.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Sharing needs a loaded gpd. The link carries productId, merchantId and
				// productType as query parameters. The price is the sale price when present, else
				// the list price, and the image is the first product image or, when that entry is
				// null, the counter image.
				if (gpd == null) {
					return;
				}
				String dfurl = "http://shop-api.example/share/productDetail?productId="
						+ productId + "&merchantId=" + merchantId
						+ "&productType=" + productType;
				String salePricce = gpd.getSalePrice();
				String money;
				if ("01".equals(productType)) {
					money = "";
					try {
						if (Utils.isNull(salePricce)) {
							money = gpd.getListPrice();
						} else {
							money = gpd.getSalePrice();
						}
					} catch (NullPointerException e) {
					}
					String str;
					if (gpd.getProdtuctImageList().get(0) == null) {
						str = gpd.getCounterImage();
					} else {
						str = gpd.getProdtuctImageList().get(0);
					}
					Other.popumores(CommodTwoDetaActivity.this, tt,
							"\u6211\u5728 " + gpd.getCounterName()
									+ "\uff0c\u770b\u5230\u00a5" + Other.Drop2(money)
									+ "\u4ef7\u683c\u7684" + gpd.getProductName()
									+ "\uff0c\u6837\u5f0f\u3001\u8d28\u91cf\u8d85\u597d\u7684\uff0c\u559c\u6b22\u7684\u5c0f\u4f19\u4f34\u53bb\u661f\u6cb3\u8d2d\u7269\u770b\u770b\u5427~",
							str, gpd.getProductName(), dfurl);
				} else if ("02".equals(productType)) {
					// salePricce was read from gpd, which the ticket response also fills, while
					// money itself is taken from ed.
					if (Utils.isNull(salePricce)) {
						money = ed.getListPrice();
					} else {
						money = ed.getSalePrice();
					}
					String s = ed.getProductDetailsImageList().get(0) == null ? ed
							.getCounterImage() : ed
							.getProductDetailsImageList().get(0);
					Other.popumores(CommodTwoDetaActivity.this, tt,
							"\u6211\u5728 " + ed.getCounterName()
									+ "\uff0c\u770b\u5230\u00a5" + Other.Drop2(money)
									+ "\u4ef7\u683c\u7684" + ed.getProductName()
									+ "\uff0c\u6837\u5f0f\u3001\u8d28\u91cf\u8d85\u597d\u7684\uff0c\u559c\u6b22\u7684\u5c0f\u4f19\u4f34\u53bb\u661f\u6cb3\u8d2d\u7269\u770b\u770b\u5427~",
							s, ed.getProductName(), dfurl);
				}
			}
		});

		top_shopping.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startshoopingcard();
			}
		});

		drop_red.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startshoopingcard();
			}
		});

		// 选择规格
		choise_type_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The spec row resets the buy and add counters and sets but true, so the popup's
				// confirm button only copies the chosen spec text.
				TYPE_SKU = DEMOSKU1;
				ADDCARDCOUNT = 0;
				BUY_NOW = 0;
				btn_l_r = 0;
				but = true;
				try {
					sku_popu();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		});

	}

	/**
	 * 加入购物车
	 */
	public static String ADD_CART_KEY = "1234567890_add_cart";
    /**
     * Background behind the page content; it animates when the promotion popup opens and closes.
     */
    @BindView(id = R.id.bgrel)
    RelativeLayout bgrel;

    /**
     * Broadcast action sent by startshoopingcard before the cart screen opens.
     */
    public static String SHOPPINGCARD = "SHOPPINGCARD";

    /**
     * Add-to-cart throttle. Each attempt adds 1 and sends message 11, which sets it back to 0
     * after 2000 ms; only a value of 0 adds. Example: for two taps 1 s apart, the first adds, the
     * second sees 1 and shows the too-fast toast, and 2 s after the first tap it is 0 again.
     */
    int i = 0;

	/**
	 * 根据商品id查询商品系列属性
	 */
	GetProductSetProperty gpsp;

    /**
     * Last inflated pager page, reused by Viewpager while it builds the page list.
     */
    private View item;
    /**
     * One dot per image; created only when there is more than one image, so it stays null for a
     * single image.
     */
    private ImageView[] indicator_imgs;

    @BindView(id = R.id.name_text)
    TextView name_text;

    /* 弹出促销 */
    private List<CuXiaoEventBeanList> mCXZhuEventData;
    /**
     * Event lists from the last promotion detail, filled from getXjhEventList and
     * getMerchantEventList; CX_PopView hides the list view for whichever is null or empty.
     */
    private List<CuXiaoEventBeanList> mCXMerEventData;
    private PopupWindow cxPopupWindow;
    private MyListView cxZhuDetailsLv;
    private MyListView cxMerDetailsLv;
    private ImageView cx_kill;
    private NewCXZhuPopViewAdapter mCxZhuPopAdapter;
    private NewCXMerPopViewAdapter mCxMerPopAdapter;
    /**
     * Last promotion-detail response; its result must be "1" for the popup to open.
     */
    private NewCuxiaoData mNewCXData;

    /**
     * Darkens the status bar and starts the two-stage scale-in on bgrel; called right after
     * CX_PopView shows the promotion popup.
     */
    protected void backgroundAniamtion() {
        Other.changeBarTheme(CommodTwoDetaActivity.this, "#000000");
        bgrel.startAnimation(mScalInAnimation1);
    }

    /**
     * Restores the title theme colour; called from the popup's dismiss listener.
     */
    protected void backgroundAniamtionEnd() {
        Other.changeBarTheme(CommodTwoDetaActivity.this,
                Other.TITTLE_THEME_COLOR);
    }

    /**
     * Any dismissal path runs the scale-out animation and restores the title bar color, undoing
     * backgroundAniamtion.
     * On dismiss bgrel plays the scale-out animation, then backgroundAniamtionEnd runs.
     */
    private class OnPopupDismissListener implements
            PopupWindow.OnDismissListener {
        @Override
        public void onDismiss() {
            bgrel.startAnimation(mScalOutAnimation);
            backgroundAniamtionEnd();
        }

    }

    // 弹出促销框
    private void CX_PopView() {
        // Builds the promotion popup at 65% of the screen height, e.g. 1920 px gives 1248 px, full
        // width and anchored to the bottom. The zero-colour background drawable lets the
        // outside-touch setting dismiss it, and every dismissal runs OnPopupDismissListener.
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.cuxiao_details, null);
        int popHeight = (int) (VgoAppliction.screenHeightPx * 0.65);
        cxPopupWindow = new PopupWindow(CommodTwoDetaActivity.this);
        cxPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        cxPopupWindow.setHeight(popHeight);
        cxPopupWindow.setContentView(popView);
        cxPopupWindow.setFocusable(true);
        cxPopupWindow.setTouchable(true);
        cxPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        cxPopupWindow.setOutsideTouchable(true);
        cxPopupWindow.update();
        // 设置动画
        cxPopupWindow.setAnimationStyle(R.style.anim_popup_dir);
        cxPopupWindow.setOnDismissListener(new OnPopupDismissListener());
        cxPopupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);

        cx_kill = (ImageView) popView.findViewById(R.id.cuxiao_kill);
        cxZhuDetailsLv = (MyListView) popView.findViewById(R.id.zhu_cuxiao_lv);
        cxMerDetailsLv = (MyListView) popView.findViewById(R.id.mer_cuxiao_lv);
        // Each list view is hidden when its event list is null or empty; otherwise it gets a new
        // adapter over that list.
        if (Utils.isNull(mCXZhuEventData)) {
            cxZhuDetailsLv.setVisibility(View.GONE);
        } else {
            cxZhuDetailsLv.setVisibility(View.VISIBLE);
            mCxZhuPopAdapter = new NewCXZhuPopViewAdapter(
                    CommodTwoDetaActivity.this, mCXZhuEventData,
                    R.layout.item_cuxiao_details);
            cxZhuDetailsLv.setAdapter(mCxZhuPopAdapter);
        }

        if (Utils.isNull(mCXMerEventData)) {
            cxMerDetailsLv.setVisibility(View.GONE);
        } else {
            cxMerDetailsLv.setVisibility(View.VISIBLE);
            mCxMerPopAdapter = new NewCXMerPopViewAdapter(
                    CommodTwoDetaActivity.this, mCXMerEventData,
                    R.layout.item_cuxiao_details);
            cxMerDetailsLv.setAdapter(mCxMerPopAdapter);
        }

        popView.setFocusable(true);
        popView.setFocusableInTouchMode(true);

        // The back key, a tap on the root and the close icon each dismiss the popup and reset
        // window alpha to 1; only the back-key path also nulls cxPopupWindow.
        popView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && (cxPopupWindow.isShowing())
                        && cxPopupWindow != null) {
                    cxPopupWindow.dismiss();
                    cxPopupWindow = null;
                    WindowManager.LayoutParams params = getWindow()
                            .getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                }
                return false;
            }
        });
        popView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cxPopupWindow.isShowing() && cxPopupWindow != null) {
                    cxPopupWindow.dismiss();
                    WindowManager.LayoutParams params = getWindow()
                            .getAttributes();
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
                    WindowManager.LayoutParams params = getWindow()
                            .getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                }
            }
        });
    }

    /**
     * Adds the current item to the cart, or opens the spec popup when not every spec row is chosen
     * or an add already happened since the spec row was last tapped. In the popup case but is
     * false and btn_l_r is 2, so the popup's confirm button does the add.
     */
    private void SetaddCard() {
        // With two spec rows and num 0, 0 <= 1 holds and the popup opens.
        if (num <= gpspty.getProductSetPropertyList().size() - 1 || ADDCARDCOUNT >= 1) {
            try {
                sku_popu();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            try {
                but = false;
                btn_l_r = 2;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return;
        }
        TYPE_SKU = DEMOSKU2;
        // number exists only after sku_popu; a quantity of 0 shows the zero-quantity toast instead
        // of adding.
        if (skustcok > 0
                && Integer.valueOf(number.getText().toString().trim()) > 0) {
            // 判断是否高频率添加购物车
            if (i == 0) {
                ADDCARDCOUNT++;
                reqBegin(ADD_CART_KEY);
                // 已登录则请求服务器,否则加入本地购物车
                if (isLogin()) {
                    reqProcess(ADD_CART_KEY, "开始发起添加购物车网络请求");
                    asyncAdd2ShopCar("1");
                } else {
                    add2ShopCarAnnimation();
                    if ("01".equals(productType)) {
                        BaseActivity.addToLocalCart(this,
                                gpd.getProductId(),
                                String.valueOf(ed_num));
                    } else {
                        BaseActivity.addToLocalCart(this,
                                ed.getProductId(),
                                String.valueOf(ed_num));
                    }
                    if (!TextUtils.isEmpty(BaseActivity.getLocalCartCount(context)) && !"null".equals(BaseActivity.getLocalCartCount(context)) && !"0".equals(BaseActivity.getLocalCartCount(context))) {
                        // A count of "5" shows "5"; "120" exceeds 99 and shows "···"; an empty,
                        // "null" or "0" count, or a value at or below 0, hides the badge.
                        float countReal = Float.valueOf(getLocalCartCount(context));
                        if (countReal <= 0) {
                            drop_red.setVisibility(View.GONE);
                        } else {
                            drop_red.setVisibility(View.VISIBLE);
                            drop_red.setText(countReal > 99 ? "···" : BaseActivity.getLocalCartCount(context));
                        }
                    } else {
                        drop_red.setVisibility(View.GONE);
                    }

                }
            } else {
                makeToast("你添加购物车的频率过快!");
            }
            // Every attempt, throttled or not, increments i and queues its own reset, so the reset
            // 2000 ms after the earliest pending attempt reopens adding.
            i++;
            handler.sendEmptyMessage(11);
        } else {
            makeToast("商品数量为0,不能加入购物车或购买");
        }
    }

    /**
     * 页面跳转
     **/
    public void startshoopingcard() {
        // Broadcasts SHOPPINGCARD, then opens the cart with ISSHOW true and a "changeTheme" extra.
        Intent mSendIntent = new Intent(SHOPPINGCARD);
        sendBroadcast(mSendIntent);
        Bundle bundle = new Bundle();
        bundle.putBoolean(ShoppingCardActivity.ISSHOW, true);
        bundle.putString("changeTheme", "change");
        showActivity(this, ShoppingCardActivity.class, bundle);
    }

    /**
     * 初始化收藏图片
     **/
    private void YorN() {
        // The saved icon and text appear only when the item is saved and a user is signed in;
        // otherwise the normal icon shows.
        if (Collection_boolean && isLogin()) {
            collection_image.setImageResource(R.drawable.btn_collect_on);
            name_text.setText("已收藏");
        } else {
            collection_image.setImageResource(R.drawable.btn_collect_normal);
            name_text.setText("收藏");
        }
    }

    /**
     * 进入商家页面
     **/
    public void GoMerChantActivity() {
        // Prefers the counter id and falls back to the merchant id when the counter id is empty or
        // "null"; either is sent as "counterId". Before gpd is loaded the NullPointerException is
        // caught and nothing opens.
        Intent intent = new Intent();
        try {
            if (!TextUtils.isEmpty(gpd.getCounterId()) && !"null".equals(gpd.getCounterId())) {
                intent.putExtra("counterId", gpd.getCounterId());
            } else {
                intent.putExtra("counterId", gpd.getMerchantId());
            }
            intent.setClass(this, NewMerchantActivity.class);
            startActivity(intent);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * 售后支持
     **/
    private SupportSerivceAdapter adapter;

    /**
     * Support grid; wuliud gives it a new adapter over adrlines after each detail response sets
     * the row states.
     */
    @BindView(id = R.id.support_gv)
    GridView support_gv;

    /**
     * A new adapter is built on each call, so the grid shows adrlines as it is at that moment.
     */
    private void wuliud() {
        adapter = new SupportSerivceAdapter(CommodTwoDetaActivity.this,
                adrlines);
        support_gv.setAdapter(adapter);
    }

    /**
     * 顶部商品图片
     **/
    @BindView(id = R.id.view_pager)
    ViewPager view_pager;
    /**
     * Pager adapter rebuilt by Viewpager; urls holds the image addresses it reads by page
     * position.
     */
    private MyAdapter adapters;
	// 商品图片地址
    List<String> urls;

    /** 商品介绍图片 **/
    private void Viewpager() {
        // Inflates one page per image URL, installs a new adapter and page listener, then rebuilds
        // the dots. Only when numberd is exactly 1 does it start the 5 s auto-paging loop, then it
        // sets numberd to 2.
        if (!Utils.isNull(urls) && urls.size() > 1) {
            indicator_imgs = new ImageView[urls.size()];
        }
        List<View> list = new ArrayList<View>();
        inflater = LayoutInflater.from(CommodTwoDetaActivity.this);
        for (int i = 0; i < urls.size(); i++) {
            item = inflater.inflate(R.layout.item_commod_viewpager, null);
            list.add(item);
        }
        adapters = new MyAdapter(list);
        view_pager.setAdapter(adapters);
        view_pager.setOnPageChangeListener(new MyListener());
        initIndicator();
        if (numberd == 1) {
            handler.sendEmptyMessage(1);
            numberd = 2;
        }
    }

    /**
     * Back broadcasts CAPIODFINISH, sets CaptureActivity.kl to 2 and finishes. Every key returns
     * false, so none is reported as handled.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            try {
                Intent intents = new Intent(Other.CAPIODFINISH);
                sendBroadcast(intents);
                CaptureActivity.kl = 2;
            } catch (NullPointerException e) {

            }
            finish();
        }
        return false;
    }

    /**
     * 取规格属性值
     **/
    public String getValue(int i, int yc) {
        // Value text of option yc in spec row i of gpsp; throws IndexOutOfBoundsException when
        // either index falls outside its list.
        return gpsp.getProductSetPropertyList().get(i)
                .getProductSetPropertyValueList().get(yc).getSetPropertyValue();
    }

    /**
     * 设置规格属性值
     **/
    public void setValue(int i, int scrollIndex) {
        // Writes back the value that getValue reads from that same option.
        gpsp.getProductSetPropertyList().get(i)
                .getProductSetPropertyValueList().get(scrollIndex)
                .setSetPropertyValue(getValue(i, scrollIndex));
    }

    private LayoutInflater inflater;

    /**
     * Clears the indicator row. For two or more images it adds one 10 x 10 px dot per image, with
     * 7 px side margins and 10 px top and bottom margins, and shows the first as focused. One
     * image or none leaves the row empty.
     */
    public void initIndicator() {
        View v = findViewById(R.id.indicator);
        ((ViewGroup) v).removeAllViews();
        if (!Utils.isNull(urls) && urls.size() > 1) {
            for (int i = 0; i < urls.size(); i++) {
                ImageView imgView = new ImageView(this);
                LinearLayout.LayoutParams params_linear = new LinearLayout.LayoutParams(
                        10, 10);
                params_linear.setMargins(7, 10, 7, 10);
                imgView.setLayoutParams(params_linear);
                indicator_imgs[i] = imgView;
                if (i == 0) {
                    indicator_imgs[i]
                            .setBackgroundResource(R.drawable.indicator_focuseds);
                } else {
                    indicator_imgs[i]
                            .setBackgroundResource(R.drawable.indicators);
                }
                ((ViewGroup) v).addView(indicator_imgs[i]);
            }
        }
    }

    /**
     * 获取商品类型
     */
    private void asyncGetGoodType(String productId) {
        // Asks the server for the item's type; the body field holds {"params": {version,
        // productId, terminalCode}} as JSON. On result "1" with a non-empty goodsType it sets
        // productType and runs initGoodData. Otherwise it shows a toast, and a failed request does
        // nothing.
        String url = "https://mall-api.example/appapi/getProductType";
        Map<String, String> map = new HashMap<String, String>();
        map.put("version", baseParams().get("version").toString());
        map.put("productId", productId);
        map.put("terminalCode", baseParams().get("terminalCode").toString());
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("params", map);
        JSONObject json = new JSONObject(paramsMap);
        String jsonstr = json.toString();
        RequestParams params = new RequestParams();
        params.put("body", jsonstr);
        LogUtil.output("获取商品的类型   " + url + url + "?" + params);
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                JSONObject object = JSONObject.parseObject(content);
                JSONObject mJsonObject = (JSONObject) object.get("resData");
                if (mJsonObject != null) {
                    GoodTypeData mGoodType = JSONObject.parseObject(
                            mJsonObject.toString(), GoodTypeData.class);
                    LogUtil.output("获取商品的类型结果是  " + mGoodType.toString());
                    if (mGoodType.getResult().equals("1")) {
                        if (!Utils.isNull(mGoodType.getGoodsType())) {
                            productType = mGoodType.getGoodsType();
                            initGoodData(); // 获取详情
                        } else {
                            CustomToast.showToast(CommodTwoDetaActivity.this,
                                    "商品错误", 500);
                        }
                    } else {
                        CustomToast.showToast(CommodTwoDetaActivity.this,
                                mGoodType.getErrorMsg(), 500);
                    }
                }
            }

        });
    }

    /**
     * Loads one promotion type's detail behind a loading dialog. On result "1" it rebuilds both
     * event lists, leaving a list empty when its source prints as "[]" or "[ ]". Then it toggles
     * the popup: an open popup is dismissed and nothing more happens; otherwise CX_PopView builds
     * it and the background animation starts.
     */
    private void asyncGetSalePrometionDetail(String merchantId, String productId, String type) {
        urlStr = "https://mall-api.example/appapi/getSalespromotionDetail";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("version", Other.Get_the_system(getApplicationContext(), 1));
        map.put("merchantId", merchantId);
        map.put("productId", productId);
        map.put("token", baseParams().get("token") + "");
        map.put("userId", baseParams().get("userId") + "");
        map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
        map.put("eventType", type);

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("params", map);
        JSONObject json = new JSONObject(paramsMap);
        RequestParams params = new RequestParams();
        params.put("body", json.toString());
        Log.w("post", "促销详情" + urlStr);
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        System.out.println("3064 促销详情的接口= " + urlStr);
        asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                UIHelper.hideDialogForLoading();
            }

            @Override
            public void onStart() {
                super.onStart();
                UIHelper.showDialogForLoading(CommodTwoDetaActivity.this, "正在加载...",
                        true);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                UIHelper.hideDialogForLoading();
                JSONObject object = JSONObject.parseObject(content);
                JSONObject mJsonObject = (JSONObject) object.get("resData");
                if (mJsonObject != null) {
                    mNewCXData = new NewCuxiaoData();
                    mNewCXData = JSONObject.parseObject(mJsonObject.toString(),
                            NewCuxiaoData.class);
                    if ("1".equals(mNewCXData.getResult())) {
                        mCXZhuEventData = new ArrayList<CuXiaoEventBeanList>();
                        mCXMerEventData = new ArrayList<CuXiaoEventBeanList>();

                        String zhuEventStr = mNewCXData.getXjhEventList().toString();
                        String merEventStr = mNewCXData.getMerchantEventList().toString();
                        if (Utils.isNull(zhuEventStr) || "[ ]".equals(zhuEventStr) || "[]".equals(zhuEventStr)) {
                            ;
                        } else {
                            if (mNewCXData.getXjhEventList().size() > 0) {
                                mCXZhuEventData.addAll(mNewCXData
                                        .getXjhEventList());
                            }
                        }
                        if (Utils.isNull(merEventStr) || "[ ]".equals(merEventStr) || "[]".equals(merEventStr)) {
                            ;
                        } else {
                            if (mNewCXData.getMerchantEventList().size() > 0) {
                                mCXMerEventData.addAll(mNewCXData
                                        .getMerchantEventList());
                            }
                        }
                        // A tap while the popup is already open closes it instead of opening a
                        // second one.
                        if (cxPopupWindow != null && cxPopupWindow.isShowing()) {
                            cxPopupWindow.dismiss();
                            return;
                        } else {
                            CX_PopView();
                            backgroundAniamtion();
                        }
                    } else {
                        Other.ToastShow("加载失败", CommodTwoDetaActivity.this, 0, 0);
                    }
                }
            }
        });

    }

	// 框架界面ui

	@BindView(id = R.id.tdetail_name)
	TextView tdetail_name;
	@BindView(id = R.id.tdetail_code)
	TextView tdetail_code;
	@BindView(id = R.id.tdetail_brand)
	TextView tdetail_brand;
	/**
	 * xujiahui_price shows the list price and discount the sale price, with zekou beside it;
	 * listpice is the label that hides when there is no list price.
	 */
	@BindView(id = R.id.xujiahui_price)
	TextView xujiahui_price;
	@BindView(id = R.id.zekou)
	TextView zekou;
	@BindView(id = R.id.discount)
	TextView discount;
	@BindView(id = R.id.listpice)
	TextView listpice;
	@BindView(id = R.id.tdetail_category)
	TextView tdetail_category;

	/**
	 * Ticket-only section, shown by the ticket detail and hidden by the product detail.
	 */
	@BindView(id = R.id.virtual_linear)
	LinearLayout virtual_linear;

	// 商品的名称
	@BindView(id = R.id.counterName)
	TextView counterName;

	//营业时间
	@BindView(id = R.id.openStartDate)
	TextView openStartDate;

	/**
	 * Formatted fallback price: the list price, replaced by the sale price when one exists. statuc
	 * uses it when the selection has no price in mapspice.
	 */
	String pice_de = "";

	/**
	 * Description HTML last passed to canves; null when the response had none.
	 */
	String app = null;// 商品详情webview的数据

	/**
	 * True after a detail result of "1", false after any other result.
	 */
	boolean getpsot = false;// 判断获取数据有没有成功

    /**
     * Holds "111" until a response with result "1" replaces it. isExpired follows the same rule.
     */
	// 库存状态
	private String stockStatus = "111";

	// 获得商品详情的数据
	private void asynGetProductDetailPost(String productId, String userId, String version,
			String token, String terminalCode, final int type) {
		// Loads a product's detail. Callers pass version and terminalCode as "" and type 1, which
		// wraps the request in a loading dialog. The success path redraws the whole product page:
		// labels, stock and status, promotions, description, cart badge, prices, phone, saved
		// state, support rows, counter, opening hours, pictures and merchant avatar.
		urlStr = "https://api.shop.example/appapi/getProductDetail";
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", version);
		map.put("productId", productId);
		map.put("userId", userId);
		map.put("token", token);
		map.put("terminalCode", terminalCode);

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);

		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();

		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

		System.out.println("商品详情:-->" + urlStr + params);
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable t, String errorNo) {
				super.onFailure(t, errorNo);
			}

			@Override
			public void onStart() {
				super.onStart();
				if (type == 1) {
					UIHelper.showDialogForLoading(CommodTwoDetaActivity.this,
							"加载中...", true);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (type == 1) {
					UIHelper.hideDialogForLoading();
				}
				// These run before the result is checked: the bottom bar shows, the support rows
				// reset to the three delivery rows, and the ticket section hides.
				buttom_morek.setVisibility(View.VISIBLE);
				date("01");
				virtual_linear.setVisibility(View.GONE);
				JSONObject jsonObj = JSONObject.parseObject(content);
				if (jsonObj != null) {
					JSONObject resData = (JSONObject) jsonObj.get("resData");
					if (resData != null) {
						GetProductDetail resp = JSONObject.parseObject(
								resData.toJSONString(), GetProductDetail.class);
						String result = resp.getResult();
						if (result.equals("1")) {
							System.out.println("CommondTaoDeataAty--1520--商家ID--"
									+ resp.getProductId() + "商家名稱"
									+ resp.getProductName());

							// Each label row is hidden when its value is empty or "null"; the text
							// below is still set, with " " for an empty value.
							SetVbGn(tdetail_name, resp.getProductName());
							SetVbGn(tdetail_code, resp.getItem());
							SetVbGn(tdetail_brand, resp.getBrandName());
							SetVbGn(tdetail_category, resp.getCategory());

							tdetail_name
									.setText("商品名称："
											+ (TextUtils.isEmpty(resp
													.getProductName()) ? " "
													: resp.getProductName()));
							tdetail_code
									.setText("商品编号："
											+ (TextUtils.isEmpty(resp.getItem()) ? " "
													: resp.getItem()));
							tdetail_brand
									.setText("品牌："
											+ (TextUtils.isEmpty(resp
													.getBrandName()) ? " "
													: resp.getBrandName()));
							tdetail_category
									.setText("类别："
											+ (TextUtils.isEmpty(resp
													.getCategory()) ? " "
													: resp.getCategory()));
							//更新状态并调用方法
							stockStatus = resp.getStockStatus();
							sckucount();
							System.out
									.println("stockStatus+>" + stockStatus);
							getpsot = true;
							// Raised before Viewpager runs below, so the first load brings it to 1
							// and starts image paging.
							numberd += 1;
							gpd = new GetProductDetail();
							gpd = resp;
							// merchantId is static and now belongs to this product; the promotion
							// request and the share link read it.
							merchantId = gpd.getMerchantId();
							// 获得商家的详情
							asynGetSalespromotionPost("", productId, "", "", "", merchantId);
							
							Log.i("tag", "柜台的gpd.getCounterId()"+gpd.getCounterId());
							Log.i("tag", "商家的gpd.getMerchantId()"+gpd.getMerchantId());
							
							try {
								if (!"".equals(resp.getUseStock())
										&& !TextUtils.isEmpty(resp
												.getUseStock())) {
									// The stock string is parsed as a float and truncated, so
									// "12.0" and "12.7" both become 12.
									skustcok = (int) Float.valueOf(resp
											.getUseStock()).floatValue();
									sckucount();
								}
							} catch (NullPointerException e) {
							}

							// 商品详情的描述
							try {
								// "null" or "" clears app and leaves the WebView untouched; any
								// other text is rendered by canves.
								if ("null".equals(resp.getAppDes())
										|| "".equals(resp.getAppDes())) {
									app = null;
								} else {
									app = "" + resp.getAppDes();
									System.out
											.println("CommondTaoDeataAty--1565--商品详情webview的数据--"
													+ app);
									canves(app);
								}

							} catch (NullPointerException e) {
							}
							try {
								if ("null".equals(resp.getPcDes())
										|| "".equals(resp.getPcDes())) {
								} else {
									// An empty or "null" pcDes leaves the previous Other.pcd in
									// place.
									Other.pcd = resp.getPcDes();
								}
							} catch (NullPointerException e) {
							}

							// 购物車的數字
							 try {
									// The server count wins unless it is null, "", "0" or "null".
									// Above 99 it shows "···", and it is kept in Other.cardnumber
									// as an int for onResume. Without a server count, a signed-out
									// user sees the local cart count in the same way; a signed-in
									// user sees no badge.
									if (!"null".equals(resp.getCartNumber())
											&& !"".equals(resp.getCartNumber())
											&& !"0".equals(resp.getCartNumber())
											&& resp.getCartNumber() != null) {
										StringBuilder sb = new StringBuilder();
										if (Float.valueOf(resp.getCartNumber()) > 99) {
											sb.append(resp.getCartNumber());
										} else {
											sb.append(resp.getCartNumber());
										}
											
										if (Float.valueOf(sb.toString()) <= 0) {
											drop_red.setVisibility(View.GONE);
										} else {
											drop_red.setVisibility(View.VISIBLE);
											StringBuilder sb2 = new StringBuilder();
											if (Float.valueOf(resp
													.getCartNumber()) > 99) {
												sb2.append("···");
											} else {
												sb2.append(resp.getCartNumber());
											}
											drop_red.setText(sb2.toString());
											Other.cardnumber = (int) Float.valueOf(resp.getCartNumber()).floatValue();
										}
									} else if (!isLogin()) {
										if (!TextUtils.isEmpty(getLocalCartCount(context))
												&& !"null".equals(getLocalCartCount(context))
												&& !"0".equals(getLocalCartCount(context)))
										{
											
											StringBuilder sb = new StringBuilder();
											if (Float.valueOf(getLocalCartCount(context)) > 99) {
												sb.append(getLocalCartCount(context));
											} else {
												sb.append(getLocalCartCount(context));
											}
											
											if (Float.valueOf(sb.toString()) <= 0) {
												drop_red.setVisibility(View.GONE);
											} else {
												drop_red.setVisibility(View.VISIBLE);
												StringBuilder sb2 = new StringBuilder();
												if (Float.valueOf(getLocalCartCount(context)) > 99) {
													sb2.append("···");
												} else {
													sb2.append(getLocalCartCount(context));
												}
												drop_red.setText(sb2.toString());
											}
										}
										else {
											drop_red.setVisibility(View.GONE);
										}
									}
									else{
										drop_red.setVisibility(View.GONE);
									}
								}catch (NullPointerException e) {
									drop_red.setVisibility(View.GONE);
								}
							//商品名称
							if (Utils.isNull(gpd.getProductName())) {
								counterName.setText("");
							} else {
								counterName.setText(gpd.getProductName());
							}
							//商品价格
							try {
								// The list price fills xujiahui_price; when there is also a sale
								// price, the list price is struck through and the sale price goes
								// into discount and pice_de. Example: list "199" and sale "99"
								// show Drop2 of both with the first struck out, and statuc falls
								// back to the sale price.
								if (Utils.isNull(gpd.getListPrice())) {
									xujiahui_price.setText("");
									listpice.setVisibility(View.GONE);
								} else {
									listpice.setVisibility(View.VISIBLE);
									xujiahui_price.setText(Other.Drop2(gpd.getListPrice()));
									pice_de = Other.Drop2(gpd.getListPrice());
								}
							} catch (NullPointerException e) {
								xujiahui_price.setText("");
								listpice.setVisibility(View.GONE);
							}
							
							try {
								if (!"null".equals(gpd.getSalePrice())
										&& !"".equals(gpd
												.getSalePrice())
										&& !gpd.getSalePrice()
												.isEmpty()) {
									xujiahui_price.getPaint().setFlags(
											xujiahui_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

									zekou.setVisibility(View.VISIBLE);
									
									discount.setVisibility(View.VISIBLE);
									discount.setText(Other.Drop2(gpd
											.getSalePrice()));
									pice_de = Other.Drop2(gpd
											.getSalePrice());
									listpice.setTextColor(Color.parseColor("#a6a6a6"));
								} else {
									discount.setText("");
									discount.setVisibility(View.GONE);
									zekou.setVisibility(View.GONE);
									xujiahui_price.setTextColor(Color.parseColor("#fe5898"));

									// Clears a strike flag left by an earlier load, since the same
									// TextView is reused across reloads.
									xujiahui_price.getPaint().setFlags(xujiahui_price.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);// 去掉中划线

									listpice.setTextColor(Color.parseColor("#fe5898"));
								}
							} catch (NullPointerException e) {
								discount.setText("");
								discount.setVisibility(View.GONE);
								zekou.setVisibility(View.GONE);
								xujiahui_price.setTextColor(Color.parseColor("#fe5898"));
								listpice.setTextColor(Color.parseColor("#fe5898"));
							}
							//柜台的电话
							if (Utils.isNull(resp.getCounterTel())) {
								calld.setText("");
							} else {
								calld.setText(resp.getCounterTel());
							}
							try{
								// Only "1" marks the item saved; other values leave
								// Collection_boolean as it was, so a reload never unsaves it here.
								if ("1".equals(resp.getIsIncone())) {
									Collection_boolean = true;
									incomeId_c = resp.getIncomeId();
								}
						}catch (NullPointerException e) {
							}
							
							YorN();// 判断收藏
							
							// 配送方式的状态
							try {
								// Row 0 is delivery, row 1 counter pick-up, row 2 merchant
								// pick-up. Null or "0" gives state "0", "1" gives "1", and any
								// other value keeps the "0" from date.
								if(Utils.isNull(resp.getIsLgDelivery())){
									adrlines.get(0).setState("0");
								}else if(resp.getIsLgDelivery().equals("0")){
									adrlines.get(0).setState("0");
								}else if(resp.getIsLgDelivery().equals("1")){
									adrlines.get(0).setState("1");
								}
							}catch (NullPointerException e) {
								e.printStackTrace();
							}catch (IndexOutOfBoundsException e) {
								e.printStackTrace();
							}
							try {
								try {
									if(Utils.isNull(resp.getIsCutPickup())){
										adrlines.get(1).setState("0");
									}else if(resp.getIsCutPickup().equals("0")){
										adrlines.get(1).setState("0");
									}else if(resp.getIsCutPickup().equals("1")){
										adrlines.get(1).setState("1");
									}
								}catch (NullPointerException e) {
								}
							}catch (IndexOutOfBoundsException e) {
							}
							try {
								try {
									if(Utils.isNull(resp.getIsBuPickup())){
										adrlines.get(2).setState("0");
									}else if("0".equals(resp.getIsBuPickup())){
										adrlines.get(2).setState("0");
									}else if("1".equals(resp.getIsBuPickup())){
										adrlines.get(2).setState("1");
									}
								}catch (NullPointerException e) {
								}
							}catch (IndexOutOfBoundsException e) {
							}
								
							wuliud();
							//柜台名称
							try {
								if (Utils.isNull(gpd.getCounterName())) {
									counterNames.setText("");
								} else {
									counterNames.setText(gpd.getCounterName());
								}
							} catch (NullPointerException e) {
								counterNames.setText("");
							}
							if (Utils.isNull(gpd.getCounterAddress()))
							{
								counterAddress.setText("");// 柜台地址
							}
							else{
								counterAddress.setText(gpd.getCounterAddress());// 柜台地址
							}
							// Both times must be present; otherwise the label shows the prefix
							// with an empty range.
							try {
								if(!Utils.isNull(gpd.getOpenStartDate())&&
										!Utils.isNull(gpd.getOpenEndDate())){
									openStartDate.setText("营业时间 ："+gpd.getOpenStartDate()+"~"+gpd.getOpenEndDate());
								}
								else{
									openStartDate.setText("营业时间 ："+"    ~   ");
								}
							}catch (NullPointerException e) {
							}
							// 处理商品图片
							//轮播图
							urls = new ArrayList<String>();// 商品图片地址
							for (int k = 0; k < resp.getProdtuctImageList()
									.size(); k++) {
							
								urls.add(resp.getProdtuctImageList().get(k));
								Log.i("urls", resp.getProdtuctImageList().get(k));
							}
							Viewpager();
							// 商家的头像
								String counterPath=gpd.getCounterImage();
									System.out.println("商家下载的地址是=="+counterPath);
									
									// Avatar order: the image-map entry for the screen density,
									// then the counter image, then the df1 placeholder.
									if (Utils.isNull(gpd.getImageMap())) 
									{
										
										if (Utils.isNull(gpd.getCounterImage())) 
										{
											image_merchant.setBackgroundResource(R.drawable.df1);
										} 
										else {
											ImageUtils.display(R.drawable.df1,gpd.getCounterImage(), image_merchant);
										}
									} 
									else {
										String mapImage = new StringBuilder().append(
												gpd.getImageMap().get(
														Other.densityPx())).toString();
										if (Utils.isNull(mapImage)) 
										{
											if (Utils.isNull(gpd.getCounterImage())) 
											{
												image_merchant.setBackgroundResource(R.drawable.df1);
											} 
											else {
												ImageUtils.display(R.drawable.df1,gpd.getCounterImage(), image_merchant);
											}

										} 
										else {
											ImageUtils.display(R.drawable.df1, mapImage, image_merchant);
										}
									}
						} else {
							getpsot = false;
							makeToast("获取失败");
						}
					}
				}
			}
		});
	}

	/**
	 * Shows view only when obj is non-empty and not the text "null"; otherwise hides it.
	 */
	private void SetVbGn(View view, String obj) {
		if (!TextUtils.isEmpty(obj) && !"".equals(obj) && !"null".equals(obj)) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}

	}

	/**
	 * Shown with a status text whenever sckucount or the spec-set response hides the bottom
	 * buttons.
	 */
	@BindView(id = R.id.no_one)
	TextView no_one;

	/**
	 * Configured in Webview and filled by canves with the item's description HTML.
	 */
	@BindView(id = R.id.webview)
	WebView webview;// 商品介绍

	NoScrNlistCommodTwo nt;

	/**
	 * The four maps share one key: the SKU's non-empty sd1, sd2 and sd3 joined without a
	 * separator. mapsku holds its image, mapskupID its product id, mapskucount its stock and
	 * mapspice its formatted price. Example: sd1 "Red", empty sd2 and sd3 "L" give "RedL". A later
	 * SKU with the same key overwrites an earlier one.
	 */
	Map<String, String> mapsku = new HashMap<String, String>();
	// 规格组合和图片的map
	Map<String, String> mapskupID = new HashMap<String, String>();
	// 规格组合和商品id的map
	Map<String, String> mapspice = new HashMap<String, String>();
	// 规格组合和价格的map
	Map<String, String> mapskucount = new HashMap<String, String>();
	// 规格组合和库存的map

	// 上下架状态
	private String isExpired = "111";

	/**
	 * Shows the prompt built from the spec row names, then the selected values and quantity once
	 * statuc or the confirm button writes them.
	 */
	@BindView(id = R.id.xuanze_cc)
	TextView xuanze_cc;// 选择后sku值
	
	/**
	 * Hidden by canves on every load.
	 */
	@BindView(id = R.id.layout_re)
	RelativeLayout layout_re;// 总布局
	/**
	 * Shown only for tickets whose basic-property list has entries.
	 */
	@BindView(id = R.id.test_1ssds)
	TextView test_1ssds;// 套装商品集合
	
	@BindView(id = R.id.height)
	TextView height;

	/**
	 * Prompt text: a fixed prefix, then each spec row's name followed by two spaces.
	 */
	String asku = null;
	/**
	 * Sent as cartId in every add-to-cart request.
	 */
	List<String> carid = new ArrayList<String>();
	// 选择后购物车ID

	String imagpath = " ";
	/**
	 * 根据商品id查询商品基本属性
	 */
	GetProductBasicProperty gpdb;

	/**
	 * Loads the basic property list with empty version and terminal code. On result "1" it keeps
	 * the response in gpdb; when the list has entries it shows the suite label only for tickets
	 * ("02") and binds the marked list to nlist. A null list throws and is only logged.
	 */
	private void asynGetProductBasicPropertyPost(String productId) {
		urlStr = "https://api.mall.example/appapi/getProductBasicProperty";
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", "");
		map.put("productId", productId);
		map.put("terminalCode", "");

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject json1 = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) json1.get("resData");
				if (resData != null) {
					GetProductBasicProperty resp = JSONObject.parseObject(
							resData.toJSONString(),
							GetProductBasicProperty.class);
					if (resp.getResult().equals("1")) {
						gpdb = resp;
						
						try {
						if (resp.getPropertyList().size() > 0) {
							
							if("02".equals(productType))
							{
							test_1ssds.setVisibility(View.VISIBLE);
						 
							}
							else
							{
								test_1ssds.setVisibility(View.GONE);
							}
							
							nt = new NoScrNlistCommodTwo(
									CommodTwoDetaActivity.this,
									SetNoneDomove(resp.getPropertyList()));
							nlist.setAdapter(nt);
						}
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
					} else {
						System.out.println("失败");
					}
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);

			}
		});
	}

	/** 属性值为空的设为3，否则设为1 **/
	private ArrayList<PropertyList> SetNoneDomove(
			ArrayList<PropertyList> PropertyList1) {
		// Marks each entry in place, "3" for a null or empty value and "1" otherwise, and returns
		// the same list.
		for (int u = 0; u < PropertyList1.size(); u++) {
			try {
				if (Utils.isNull(PropertyList1.get(u).getPropertyValue())) {
					PropertyList1.get(u).setA("3");
				} else {
					PropertyList1.get(u).setA("1");
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
		return PropertyList1;
	}

	// 第二次网络请求的系列属性
	private void asynGetProductSetPropertyPost(String productId) {
		// Loads the spec rows and SKUs. Success first clears the busy flag. On result "1" it
		// preselects option 0 in each row and switches to sold out when rows or SKUs are missing.
		// It then takes the first SKU's first image, builds the prompt and the four key maps, and
		// runs DoAllNone to mark second-row availability.
		urlStr = "https://api.mall.example/appapi/getProductSetProperty";
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(
				getApplicationContext(), 1));
		map.put("productId", productId);
		map.put("terminalCode", Other.Get_the_system(
				getApplicationContext(), 2));

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();

		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		System.out.println("1958--系列属性URL：" + urlStr + "?" + params);
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				asynGetProductSetPropertyPost_flag = false;
				JSONObject json1 = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) json1.get("resData");
				if (resData != null) {
					GetProductSetProperty resp = JSONObject.parseObject(
							resData.toJSONString(),
							GetProductSetProperty.class);
					if (resp.getResult().equals("1")) {
						// SetNo1 returns resp itself, and gpsp is assigned resp below, so gpspty
						// and gpsp are one object; selections made through one are seen through
						// the other.
						gpspty = SetNo1(resp);// 默认选中每个属性的第一个值
						asku = "请选择  ";
						if (resp.getProductSetPropertyList() != null&& resp.getProductSetPropertyList().size() > 0&& resp.getProductSkuList() != null&& resp.getProductSkuList().size() > 0) {
							
							sckucount();
						} else {
							// No rows or no SKUs: both buttons hide, the sold-out label shows, and
							// btn is cleared so later sckucount calls cannot show the buttons
							// again.
							bottom_left_btn.setVisibility(View.GONE);
							bottom_right_btn.setVisibility(View.GONE);

							no_one.setVisibility(View.VISIBLE);
							no_one.setText("已售罄");
							
							isExpired="已售罄";
							
							stockStatus = "已售罄";
							btn=false;
						}
						
						try {
							// A missing list or entry leaves imagpath at its previous value.
							imagpath=resp.getProductSkuList().get(0).getProductImage().get(0);
						} catch (IndexOutOfBoundsException | NullPointerException e) {
						}

						for (int u = 0; u < resp.getProductSetPropertyList()
								.size(); u++) {
							asku += resp.getProductSetPropertyList()
									.get(u).getSetPropertyName() + "  ";
						}

						gpsp = resp;
						for (int i = 0; resp.getProductSkuList() != null && i < resp.getProductSkuList().size(); i++) {
							String str = "";
							if (resp.getProductSkuList().get(i).getSd1() != null&& !""	.equals(resp.getProductSkuList().get(i) .getSd1())) {
								str = resp.getProductSkuList().get(i).getSd1();
							}
							if (resp.getProductSkuList().get(i).getSd2() != null&& !"".equals(resp.getProductSkuList().get(i).getSd2())) {
								str = str	+ resp.getProductSkuList().get(i) .getSd2();
							}
							if (resp.getProductSkuList().get(i).getSd3() != null&& !"".equals(resp.getProductSkuList().get(i).getSd3())) {
								str = str+ resp.getProductSkuList().get(i) .getSd3();
							}

							// The SKU image is the first image-map entry for the screen density
							// when a map exists and gives a value, otherwise the first product
							// image; a SKU with neither adds no image entry.
							if (Utils.isNull( resp.getProductSkuList().get(i).getImageMap())) {
								if (!Utils.isNull(resp.getProductSkuList().get(i)
										.getProductImage())) {
									mapsku.put(str,resp.getProductSkuList().get(i) .getProductImage().get(0));
								}
								
							} else {
								
								String	zz=resp.getProductSkuList().get(i) .getImageMap().get(0).get(Other.densityPx()) + "";
								
								if(Utils.isNull(zz))
								{
									if (!Utils.isNull(resp.getProductSkuList().get(i)
											.getProductImage())) {
										mapsku.put(str,resp.getProductSkuList().get(i) .getProductImage().get(0));
									}
									
								}
								else
								{
									mapsku.put(str, zz);
								}
								
							}
							mapskupID.put(str, resp.getProductSkuList().get(i)
									.getProductId());
							// 存产品的id
							mapskucount.put(str,resp.getProductSkuList().get(i).getStock());

							// 判断商品是否特价
							String s;
							// The price is the SKU's sale price when set, otherwise its regular
							// price, stored as formatted by Other.Drop2.
							if (Utils.isNull(resp.getProductSkuList().get(i).getSalePrice())) {
								s=resp.getProductSkuList().get(i).getPrice();
							} else {
								
								s=resp.getProductSkuList().get(i).getSalePrice();
							}// 加入map中
							
							mapspice.put(str, Other.Drop2(s));
							System.out.println("2320 str="+str+"价格是="+ resp.getProductSkuList().get(i).getPrice());
						}

						// p 0 lets DoAllNone also select the first available second-row option
						// paired with option p2 of the first row.
						DoAllNone(gpspty, p2, 0);

						xuanze_cc.setText(asku);

					} else {
						System.out.println("失败");
					}
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}
		});
	}

	// 第二次网络请求的系列属性给值
	private GetProductSetProperty SetNo1(GetProductSetProperty resp) {
		// Selects the first option of every row without clearing any other flags, and returns the
		// same object.
		for (int u = 0; u < resp.getProductSetPropertyList().size(); u++) {
			for (int y = 0; y < resp.getProductSetPropertyList().get(u)
					.getProductSetPropertyValueList().size(); y++) {
				if (y == 0) {
					resp.getProductSetPropertyList().get(u)
							.getProductSetPropertyValueList().get(y)
							.setSelected(true);
				}
			}
		}
		return resp;
	}

	// //*********************************商品添加购物车***********************//

	// 添加购物车网络请求
	OperateMemberCart omc;

	/**
	 * Posts one cart line: the current productId, which statuc may have switched to a SKU id, the
	 * quantity ed_num, and as merchant id the terminalCode value from baseParams. The signed-out
	 * branch rebuilds the local cart lines and refuses a new item once 99 different items are
	 * stored. On result "1" the badge shows the server total and the animation plays; any other
	 * result shows the stock toast.
	 */
	private void asyncAdd2ShopCar(String flag) {
		urlStr = "https://api.mall.example/appapi/operateMemberCart";
		Map<String, Object> map = baseParams();
		map.put("cartId", carid);
		map.put("flag", flag);
		ArrayList<ShopCartList> scl = new ArrayList<ShopCartList>();
		ShopCartList sc = new ShopCartList();
		sc.setMerchantId((String) map.get("terminalCode"));
		sc.setProductId(productId);
		sc.setPackageId("");
		sc.setQuantity(ed_num + "");
		scl.add(sc);
		map.put("shopCartList", scl);

		// 判断是不是登录状态，并且判断本地购物车的条目
		if (!isLogin()) {
			ArrayList<ShopCartList> scl2 = new ArrayList<ShopCartList>();
			Map<String, String> cartInfo = BaseActivity.getLocalCart(this);

			int j = 0;

			for (Map.Entry<String , String> mEntry : cartInfo.entrySet()) {
				ShopCartList sc2 = new ShopCartList();
				sc2.setProductId(mEntry.getKey());

				if (productId.equals(mEntry.getKey())) {
					j++;
				}

				sc2.setQuantity(mEntry.getValue());
				scl2.add(sc2);
			}

			// Example: 99 stored items and a new productId leave j at 0, so the add is refused; if
			// the product is already stored, j is 1 and the request goes on.
			if (j == 0 && scl2.size() >= 99) { // 表示未登录时，本地最大只能存99条商品。。
				makeToast("添加失败,购物车已满");
				return;
			}

		}
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		LogUtil.output("加入购物车" + urlStr + "?" + jsonstr);
		asyncHttpClient.post(urlStr, params,
				new AsyncHttpResponseHandler() {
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
						reqProcess(ADD_CART_KEY, "开始处理网络请求返回数据");
						JSONObject json1 = JSONObject.parseObject(content);
						JSONObject resData = (JSONObject) json1.get("resData");
						if (resData != null) {
							OperateMemberCart resp = JSONObject.parseObject(
									resData.toJSONString(),
									OperateMemberCart.class);
							try {
								if (resp.getResult().equals("1")) {
									omc = resp;

									System.out.println("购物车总数++>"+omc.getCartNumber());

									// A total of "150" shows "···"; "8" shows "8".
									drop_red.setText(""+(Float.valueOf(omc.getCartNumber())> 99 ? "···": (omc.getCartNumber())));
									drop_red.setVisibility(View.VISIBLE);
									reqProcess(ADD_CART_KEY, "添加购物车成功");
									add2ShopCarAnnimation();
								} else {
									reqProcess(ADD_CART_KEY, "添加购物车失败");
									makeToast("库存不足");
								}
							} catch (NullPointerException e) {
								makeToast("添加购物车失败");
							}
						}
					}

				});
	}

	/**
	 * Sets up the description WebView: transparent background, pinch zoom with built-in controls,
	 * wide viewport with overview mode, narrow columns and far default zoom. Network images stay
	 * blocked until canves has loaded content and unblocks them.
	 */
	public void Webview() {
		webview = (WebView) findViewById(R.id.webview);
		webview.setBackgroundColor(Color.TRANSPARENT); // 改变背景透明色

		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setUseWideViewPort(true); // 关键点

		WebSettings settings = webview.getSettings();

		settings.setSupportZoom(true); // 支持缩放
		settings.setBuiltInZoomControls(true); // 设置内置的缩放控件。
		// 若为false，则该WebView不可缩放
		settings.setUseWideViewPort(true); // 关键点
		webview.getSettings()
				.setBlockNetworkImage(true);

		settings.setLoadWithOverviewMode(true);
		settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
	webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		int screenWidthPx = VgoAppliction.screenWidthPx;

	}

	/**
	 * Loads the description through Other.getHtmlData, with a fixed base URL and UTF-8 text. When
	 * Other.htmlshow returns nothing, a centred placeholder paragraph is loaded instead. Network
	 * images are unblocked after loading, and the height label and layout_re are hidden whatever
	 * the menu-key result.
	 */
	private void canves(String apporpc) {
		if (Utils.isNull(Other.htmlshow(apporpc))) {
			webview.loadDataWithBaseURL(
					"file:///http:///",
					Other.getHtmlData("<p style='font-size:16px' align=center>该商品当前没有介绍~</p>"),
					"text/html", "utf-8", null);
			webview.getSettings().setBlockNetworkImage(
					false);
		} else {
			webview.loadDataWithBaseURL("file:///http:///",
					Other.getHtmlData(Other.htmlshow(apporpc)),
					"text/html", "utf-8", null);
			webview.getSettings().setBlockNetworkImage(
					false);
		}

		height.setVisibility(View.GONE);
		
		if (isViewConfiguration()) {
			layout_re.setVisibility(View.GONE);
		} else {
			layout_re.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 是否有实体菜单键
	 */
	public boolean isViewConfiguration()
	{
		// True when the device reports a permanent hardware menu key.
		return ViewConfiguration.get(getApplicationContext())
				.hasPermanentMenuKey();
	}
	
	 /**
	  * Reads the system navigation bar height in pixels. getIdentifier returns 0 when the resource
	  * is missing, and getDimensionPixelSize then throws Resources.NotFoundException.
	  */
	 public static int getNavigationBarHeight(Activity activity) {
	    	Resources resources = activity.getResources();
	    	int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
	    	//获取NavigationBar的高度
	    	return resources.getDimensionPixelSize(resourceId);
	    }
	
	// 要买多少减多少
	private void Getskustcok() {

		// Subtracts the requested quantity from the stock, e.g. 10 - 3 leaves 7.
		skustcok = skustcok - ed_num;

	}

	/**
	 * Views of the spec popup, assigned in sku_popu; statuc writes the selection text and the
	 * price into them.
	 */
	TextView demo_contents;//已选择
 	TextView at_money;//显示金额

    /**
     * a is the display text of the chosen values, each quoted; ad joins the same values without a
     * separator and is the key looked up in the SKU maps. piced is the price for ad, and btn
     * allows sckucount to change the buttons.
     */
    String a="";//已选属性的显示文本
    String ad="";//已选属性组合
    float piced=0;boolean btn=true;

	/**
	 * Quantity dialog from showDialogForLoading; hideDialogForLoading cancels it.
	 */
	private Dialog budler;

 	/**
 	 * Action names this screen listens for: COUNTNUMER redraws the quantity and CONPOU claims
 	 * couponId.
 	 */
 	public static String COUNTNUMER="COUNTNUMER";
	public static String CONPOU="CONPOU";

	// The coupon to take: SalerAdapter sets it before it broadcasts CONPOU.
	public static String couponId;

	// 1 turns the product pictures every 5 s; 3 puts the goods page back at its top once the
	// promotion list is filled; 11 lets the cart button add again 2 s after an add; 31 unlocks the
	// collect button every 2 s; 97 hides the keyboard and 777 shows the quantity chosen.
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages 1 and 31 reschedule themselves and keep running while the activity lives;
			// onDestroy removes this handler's pending work.
			switch (msg.what) {
			case 1:
				handler.postDelayed(new Runnable() {
					public void run() {
						// Advances one page and wraps: with three images the pages go 0, 1, 2, 0.
						int i = view_pager.getCurrentItem() + 1;
						if (i > urls.size() - 1) {
							i = 0;
						}
						view_pager.setCurrentItem(i);
						handler.sendEmptyMessage(1);
					}
				}, 5000);
				break;
			case 3:
				sc_one.scrollTo(0, 0);
				break;
			case 11:
				// Every message 11 queues its own reset, so the throttle reopens 2000 ms after the
				// earliest pending attempt.
				handler.postDelayed(new Runnable() {
					public void run() {
						i = 0;
					}
				}, 2000);
				break;
			case 31:
				handler.postDelayed(new Runnable() {
					public void run() {
						collection = true;
						handler.sendEmptyMessage(31);
					}
				}, 2000);
				break;
			case 97:
				diskey();
				break;
			case 777:
				// Shows ed_num in the popup's quantity field and recomputes the selection text and
				// price.
				number.setText("" + ed_num);
				statuc();
				break;
			}
		}
	};

	// 22: the back-to-top button works again once its simulated drag is over.
	Handler handler2 = new Handler() {
		// Posts one delayed reset per message; while gh is false the button sends no new message,
		// so one reset is queued per drag.
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 22) {
				handler2.postDelayed(new Runnable() {
					public void run() {
						gh = true;
					}
				}, 1000);
			}
		}
	};

	// COUNTNUMER: quantity entered; DIONCount: ask for the quantity; SKUSD: a spec value tapped;
	// CONPOU: take couponId; COMEUP / COMENOUP: the details page is / is not in view.
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		// Handles all six registered actions on the main thread.
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (COUNTNUMER.equals(action)) {
				handler.sendEmptyMessage(777);
			} else if (Other.DIONCount.equals(action)) {
				// Opens the quantity dialog.
				showDialogForLoading(CommodTwoDetaActivity.this, true);
			} else if (Other.SKUSD.equals(action)) {
				try {
					// A new first-row value decides which second-row values exist.
					if (p1 == 0) {
						DoAllNone(gpspty, p2, 1);
						sku_adapter.notifyDataSetChanged();
					}
					// statuc rebuilds ad, and the image and stock stored for its key then replace
					// the popup picture and skustcok. Example: a key with stock "3" while ed_num
					// is 5 sets ed_num to 3, and message 777 shows it.
					statuc();
					String key = Other.htmlshow2(ad);
					if (!Utils.isNull(mapsku.get(key))) {
						imagpath = mapsku.get(key);
						ImageUtils.display(R.drawable.df2, imagpath, smallImaged);
					}
					if (!Utils.isNull(mapskucount.get(key))) {
						skustcok = (int) Float.valueOf(mapskucount.get(key)).floatValue();
						if (ed_num > skustcok) {
							ed_num = skustcok;
							handler.sendEmptyMessage(777);
						}
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			} else if (CONPOU.equals(action)) {
				// couponId is the static field set by the sender; the claim response reloads the
				// promotion list.
				asynReceiveSpecialsPost(couponId, Other.Get_the_system(getApplicationContext(), 1),
						"" + baseParams().get("token"), "" + baseParams().get("userId"),
						Other.Get_the_system(getApplicationContext(), 2));
			} else if (Other.COMEUP.equals(action)) {
				computer_icon_btn.setVisibility(View.VISIBLE);
			} else if (Other.COMENOUP.equals(action)) {
				computer_icon_btn.setVisibility(View.GONE);
			}
		}
	};

	/**
	 * After a login started here (LogCreate 2), reloads the detail for the current type; then
	 * refreshes the buttons and the cart badge. With Other.cardnumber 0, a signed-out user sees
	 * the local count and a signed-in user no badge. Otherwise cardnumber is shown, as "···" above
	 * 99.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (LogCreate == 2) {
			LogCreate = 1;
			if ("01".equals(productType)) {//普通商品
				title_one_tt.setText("商品详情");
				type_2.setVisibility(View.VISIBLE);
				asynGetProductDetailPost(productId, baseParams().get("userId") + "", "", baseParams().get("token") + "", "",1);

			}else if ("02".equals(productType)) {//  虚拟票券02
				title_one_tt.setText("虚拟票券");
				type_2.setVisibility(View.GONE);
				VirtualTicketDetailPost(productId,baseParams().get("userId")+"",baseParams().get("token")+"","","",1);
			}
		}

		try {
			sckucount();
		}catch (NullPointerException e) {
			e.printStackTrace();
		}
		if (Other.cardnumber==0) {
			if (!BaseActivity.isLogin()) {//用户没有登录的情况下

				if (TextUtils.isEmpty(getLocalCartCount(context))||"null".equals(getLocalCartCount(context))||"0".equals(getLocalCartCount(context))) {
					drop_red.setVisibility(View.GONE);
				} else {
					float cardAA = 0f;
					// cardAA only decides whether the badge shows; the text still compares the raw
					// count with 99.
					if (Float.valueOf(getLocalCartCount(context)) > 99) {//转到float的比较
						cardAA = 99.0f;
					} else {
						cardAA = Float.valueOf(getLocalCartCount(context));
					}
					if (cardAA <= 0) {
						drop_red.setVisibility(View.GONE);
					} else {
						drop_red.setVisibility(View.VISIBLE);
						drop_red.setText(Float.valueOf(getLocalCartCount(context)) > 99 ? "···" : getLocalCartCount(context));
					}
				}
			} else {
				drop_red.setVisibility(View.GONE);
			}
		}else {
			drop_red.setVisibility(View.VISIBLE);
			drop_red.setText(Other.cardnumber>99?"···":Other.cardnumber+"");
			setParam(MY_CART_NUM, null);
 		}
	}
 	/**
 	 * Recomputes the selection from gpspty: ad joins the selected values of every row in order,
 	 * and a quotes them for display. The price is mapspice[ad], else pice_de, else 0 when pice_de
 	 * is empty; productId becomes the SKU id stored for ad. Example: Red in row 0 and M in row 1
 	 * give ad "RedM" and the price stored under "RedM".
 	 */
 	public void statuc(){
		try {
			ad = "";
			a = "";
			piced = 0;
	 		for (int p = 0; p < gpspty.getProductSetPropertyList().size(); ++p) {
				for (int l = 0; l < gpspty.getProductSetPropertyList().get(p).getProductSetPropertyValueList().size(); ++l) {
					if (gpspty.getProductSetPropertyList().get(p).getProductSetPropertyValueList().get(l).isSelected() ) {
						ad=ad+gpspty.getProductSetPropertyList().get(p).getProductSetPropertyValueList().get(l).getSetPropertyValue( );
						a += " '" + gpsp.getProductSetPropertyList().get(p).getProductSetPropertyValueList().get(l).getSetPropertyValue() + "' ";
					}
				}
			}
	 	}catch (NullPointerException e){
			e.printStackTrace();
			return;
		}
 		try {
			String h=mapspice.get(ad);
			// Scans every entry and keeps the last match; with unique keys that is the single id
			// for ad.
			for(Map.Entry<String,String> entryID : mapskupID.entrySet()){
				String key = entryID.getKey();
 				if (ad.equals(key)) {
 					String value = entryID.getValue();
					productId = value;
					System.out.println("得到的key = "+key+"得到的value = "+value);
				}
			}
			System.out.println( "获取的默认价格"+h+"该系列的属性值个数"+mapspice.size());
			if (Utils.isNull(h)) {
				// With no price for the selection and an empty pice_de, piced becomes 0.
				piced = Float.valueOf("".equals(pice_de)||TextUtils.isEmpty(pice_de)?"0":pice_de);

			} else {
				piced = Float.valueOf(mapspice.get(ad));
 			}
 		}catch (NullPointerException e) {
 		}

		// demo_contents is null before the popup opens; its exception then skips the xuanze_cc
		// update in the same block.
		try {
			if (a != null || !"".equals(a) ) {
				demo_contents.setText("已选择"+a+" '"+ed_num+"' "+"件");
				xuanze_cc.setText("已选择"+a+" '"+ed_num+"' "+"件");
			}
		}
		catch (NullPointerException e) {
			try {
				if (demo_contents!=null) {
 					demo_contents.setText("获取中...");
				}
			}catch (NullPointerException e1) {
				e1.printStackTrace();
				return;
			}
		}
		try {
			try {
				at_money.setText(Other.Drop2(piced + "") + "");//价格放入
			}catch (NullPointerException e) {
				if (at_money!=null) {
					at_money.setText("0");
				}
			}
		}catch (NullPointerException e){
			 e.printStackTrace();
		}
	}
	/**
	 * Shows or hides the bottom buttons from the current statuses, but only while btn is true. An
	 * expired isExpired wins over the stock status. An off-shelf or sold-out stockStatus hides
	 * both buttons and shows the matching label. Any other value, including the starting "111",
	 * shows both buttons.
	 */
	public void sckucount() {
 		if (btn) {
			if ("已过期".equals(isExpired)) {
				bottom_left_btn.setVisibility(View.GONE);
				bottom_right_btn.setVisibility(View.GONE);
				no_one.setVisibility(View.VISIBLE);
				no_one.setText("已过期");
			}else{
				System.out.println("stockStatus-->"+stockStatus);
				if ("已下架".equals(stockStatus)) {
					bottom_left_btn.setVisibility(View.GONE);
					bottom_right_btn.setVisibility(View.GONE);
					no_one.setVisibility(View.VISIBLE);
					no_one.setText("已下架");
				}else if ("已售罄".equals(stockStatus)) {
					bottom_left_btn.setVisibility(View.GONE);
					bottom_right_btn.setVisibility(View.GONE);
					no_one.setVisibility(View.VISIBLE);
					no_one.setText("已售罄");
				} else {
					bottom_left_btn.setVisibility(View.VISIBLE);
					bottom_right_btn.setVisibility(View.VISIBLE);
					no_one.setVisibility(View.GONE);
				}

			}
 		}
	}
	/**
	 * Unregisters the receiver and removes this handler's pending messages and runnables, which
	 * stops the paging and save-unlock loops, then swaps in an empty layout.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
		handler.removeCallbacksAndMessages(null);
		setContentView(R.layout.none_xml);
	}
	/**
	 * If the popup price reads as 0 after Other.htmlshow2s, the first SKU's raw price replaces it.
	 * With no SKUs loaded or no popup built, the exception is only logged.
	 */
	public void pice_void(){
		try{
		if (gpspty.getProductSkuList().size()>0) {
			if( Float.valueOf(Other.htmlshow2s(at_money.getText().toString().trim()))==0 ){
				String h = gpspty.getProductSkuList().get(0).getPrice();
				String g = Other.htmlshow2s(at_money.getText().toString().trim());
				System.out.println(h + "" + g + "gpspty.getProductSetPropertyList()+>>" + gpspty.getProductSkuList().get(0).getPrice());
				at_money.setText(h);
			}
		}
		}catch (NullPointerException e){
			e.printStackTrace();
		}
	}
	/**
	 * Builds a new quantity dialog on each call. Confirm parses the input as a float and truncates
	 * it ("2.9" gives 2), uses 1 when the input is empty, and clamps to stock with a toast (stock
	 * 4 and input "7" give 4). Both buttons then hide the keyboard (97) and redraw the quantity
	 * (777); cancel keeps ed_num.
	 */
	public void showDialogForLoading(Context context,boolean ISM) {

		View view = LayoutInflater.from(context).inflate(R.layout.dgview, null);
			budler = new Dialog(context, R.style.loading_dialog_style);
			budler.setCancelable(ISM);
			budler.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			final TextView shuer = (TextView) view.findViewById(R.id.shuer);
 			final TextView cancl = (TextView) view.findViewById(R.id.cancl);
 			final EditText edts = (EditText) view.findViewById(R.id.edt);
		 	shuer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideDialogForLoading();
					if (!TextUtils.isEmpty(edts.getText().toString())) {
						ed_num = (int) Float.valueOf(edts.getText().toString()).floatValue();
					} else {
						ed_num = 1;
					}
					if (ed_num>skustcok) {
						makeToast("库存不足");
 						ed_num =skustcok;
					}
					handler.sendEmptyMessage(97);
					handler.sendEmptyMessage(777);
				}
			});
			cancl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideDialogForLoading();
					handler.sendEmptyMessage(97);
					handler.sendEmptyMessage(777);
				}
			});
		if (context != null) {
			try {
				if (!budler.isShowing()) {
					budler.show();
				}
			} catch (NullPointerException e) {
			} catch (Exception e) {
			}
			// Back dismisses the dialog and is reported as handled.
			budler.setOnKeyListener(new DialogInterface.OnKeyListener()
			{
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
				{

                    boolean isExit = false;
					 if (keyCode == KeyEvent.KEYCODE_BACK)       //按下回退键KEYCODE_BACK时关闭对话框
                    {
                        budler.dismiss();
                        isExit=true;
                    }
                     return isExit;

                }
			});
			edts.setFocusable(true);
			edts.setFocusableInTouchMode(true);
			edts.requestFocus();
			// The keyboard is requested on a timer thread after 100 ms, and the timer cancels
			// itself after its single run.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					InputMethodManager inputManager =
							(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(edts, 0);
					timer.cancel();
				}
			},100);
		}
	}
	/**
	 * Cancels only a dialog that exists and is showing.
	 */
	public void hideDialogForLoading() {
		if (budler!=null && budler.isShowing()) {
			budler.cancel();
		}
	}

	ImageView smallImaged;// 商品图片

	SkuAdapter sku_adapter;

	TextView add_on, Reduction;// 添加数量，减少数量

	ListView list_sku;

	LinearLayout linedsa;
	ImageView exitd;

	/**
	 * Promotion header and container, shown only when the promotion response lists coupons.
	 */
	@BindView(id = R.id.cuxiao_above)
	TextView cuxiao_line;

	@BindView(id = R.id.privilege_detail)
	LinearLayout privilege_detail;

	/**
	 * Last successful promotion response.
	 */
	GetSalespromotion getsale;

	/**
	 * Builds a new spec popup on each call and points the shared fields (at_money, number,
	 * demo_contents, smallImaged, sku_adapter, list_sku) at its views, so statuc and the
	 * broadcasts update the popup that is showing. It then sets the image, reads the stock for the
	 * current key, and normalises the quantity before wiring the buttons.
	 */
	public void sku_popu()
	{

		final View view = LayoutInflater.from(this).inflate(R.layout.sku_popu, null);
		final PopupWindow popu_discount_en = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popu_discount_en.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		popu_discount_en.setFocusable(true);
		popu_discount_en.setOutsideTouchable(true);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);

		view.setOnKeyListener(new OnKeyListener()
		{

			@Override
			public boolean onKey(View v,int keyCode,KeyEvent event)
			{
				switch(keyCode)
				{
					case KeyEvent.KEYCODE_BACK:
						popu_discount_en.dismiss();
						break;
					default:
						break;
				}
				return false;
			}
		});
		// Taps on the root, outside the content, dismiss the popup.
		view.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				popu_discount_en.dismiss();
			}
		});

		at_money = (TextView) view.findViewById(R.id.at_money);
		exitd = (ImageView) view.findViewById(R.id.exitd);
		linedsa = (LinearLayout) view.findViewById(R.id.linedsa);

		// The adapter reads gpsp, the same object statuc walks as gpspty.
		sku_adapter = new SkuAdapter(CommodTwoDetaActivity.this,gpsp);// 商品属性
		Reduction = (TextView) view.findViewById(R.id.Reduction);
		number = (EditText) view.findViewById(R.id.number);// 数量
		add_on = (TextView) view.findViewById(R.id.add_on);

		demo_contents = (TextView) view.findViewById(R.id.demo_contents);// 选中信息

		smallImaged = (ImageView) view.findViewById(R.id.smallImaged);
		list_sku = (ListView) view.findViewById(R.id.list_sku);
		list_sku.setAdapter(sku_adapter);
		statuc();

		if(Utils.isNull(imagpath))
		{
			smallImaged.setBackgroundResource(R.drawable.df2);
		} else
		{
			ImageUtils.display(R.drawable.df2,imagpath,smallImaged);
		}

		// The field cannot be typed in; a tap opens CountNumberActivity instead.
		number.setFocusable(false);
		
		number.setText("" + ed_num);
		
		// When the map holds a usable stock value for the current key, it replaces skustcok before
		// the quantity is normalised.
		if(!"".equals(mapskucount.get(Other.htmlshow2(ad))))
		{
			if(mapskucount.get(Other.htmlshow2(ad)) != null)
			{
				if(!"null".equals(mapskucount.get(Other.htmlshow2(ad))))
				{
					// 按SKU编码从库存集合中取库存
					skustcok = (int) (Float.valueOf(mapskucount.get(Other.htmlshow2(ad)) + "").floatValue());
					sckucount();
				}
			}
		}
		try
		{
			// Keeps a positive ed_num while stock exists, uses 1 when ed_num is 0 or less but
			// stock exists, and uses 0 when there is no stock.
			if(ed_num > 0 && skustcok > 0)
			{
				number.setText("" + ed_num);
			} else if(skustcok > 0)
			{
				ed_num = 1;
				number.setText("" + 1);
			} else
			{
				ed_num = 0;
				number.setText("" + 0);
			}
			try
			{
				demo_contents.setText("已选择" + a + " '" + ed_num + "' 件");
				xuanze_cc.setText("已选择" + a + " '" + ed_num + "' 件");
			} catch (NullPointerException e)
			{
				e.printStackTrace();
			}
		} catch (NullPointerException e)
		{
			e.printStackTrace();
		}

		number.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent it = new Intent(CommodTwoDetaActivity.this,CountNumberActivity.class);
				it.putExtra("type","01");
				startActivity(it);
				overridePendingTransition(R.anim.fade,R.anim.hold);

			}
		});

		linedsa.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// 拦截点击，避免关闭弹窗
			}
		});

		exitd.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				popu_discount_en.dismiss();

			}
		});

		Reduction.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// 减数量
				ed_num = ed_num - 1;
				if(ed_num < 1)
				{
					if(skustcok <= 0)
					{
						makeToast("库存不足");
						ed_num = skustcok;
					} else
					{
						// 最少不能低于1件,如果库存小于1那就库存为零了,如果大于1，那就是1
						makeToast("不能再少了");

						ed_num = 1;
					}
				}
				number.setText(ed_num + "");
				statuc();
			}
		});

		add_on.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// 加数量
				if(num > gpspty.getProductSetPropertyList().size() - 1)// 所有的属性全部选中后才可以加数量
				{
					ed_num = ed_num + 1;
					if(ed_num > skustcok)
					{
						makeToast("库存不足");
						ed_num = skustcok;
					}
					number.setText(ed_num + "");
					statuc();
				} else
				{
					makeToast("请选择完整的商品属性，以免误购");
				}
			}
		});

		TextView pay_suerd = (TextView) view.findViewById(R.id.pay_suerd);

		pay_suerd.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// A quantity above stock is clamped, and the popup stays open.
				if(skustcok < ed_num)
				{
					makeToast("库存不足,仅剩" + skustcok + "件");
					number.setText(skustcok + "");
					ed_num = skustcok;
				} else
				{
					try
					{
						if(!"".equals(demo_contents.getText().toString()))
						{
							if(demo_contents.getText().toString() != null)
							{
								System.out.println("选择的信息" + demo_contents.getText().toString().trim());
								xuanze_cc.setText(demo_contents.getText().toString().trim() + "");
							}
						}
					} catch (NullPointerException e)
					{
						e.printStackTrace();
					}

					try
					{
						System.out.println("btn_l_r+>" + btn_l_r);

						// but false means the popup came from buy or add; from the spec row,
						// confirm only copies the text and closes. A zero quantity returns early
						// and leaves the popup open.
						if(!but)
						{
							if(skustcok <= 0 || Integer.valueOf(number.getText().toString().trim()) <= 0)
							{
								makeToast("商品数量为0,不能加入购物车或购买");
								return;
							}
							// 立即购买

							if(btn_l_r == 1 && num > gpspty.getProductSetPropertyList().size() - 1)// 所有的属性全部选中后才可以购买
							{
								reqBegin(BUY_NOW_KEY);
								if(BaseActivity.isLogin())
								{
									BUY_NOW++;
									// 跳到提交订单界面
									setFrBuyNow(productId,ed_num + "","01");

									Intent intent = new Intent();
									intent.putExtra("LiJiMai","LiJiMai");
									intent.putExtra("productType",productType);
									intent.putExtra("productOrigin",productOrigin);
									intent.setClass(CommodTwoDetaActivity.this,CommodityIssueActivity.class);
									startActivity(intent);
								} else
								{
									Intent loginActivity = new Intent(CommodTwoDetaActivity.this,LoginActivity.class);
									loginActivity.putExtra("actClass","");
									startActivity(loginActivity);
									LogCreate = 2;
								}
							} else if(btn_l_r == 2)// 加入购物车
							{
								if(skustcok <= 0 || Integer.valueOf(number.getText().toString().trim()) <= 0)
								{
									makeToast("商品数量为0,不能加入购物车或购买");
									return;
								}
								try
								{
									if(num > gpspty.getProductSetPropertyList().size() - 1)
									{
										System.out.println("加入购物车- - - - - - -  - -- - - - - - - - -- - - 》 - - - - - -- - - - - ->>");
										if(skustcok <= 0)
										{
											makeToast("已经卖完");
											sckucount();
										} else
										{
											// 防抖，判断加入购物车按钮是否点击过快
											if(i == 0)
											{
												ADDCARDCOUNT += 1;
												reqBegin(ADD_CART_KEY);
												if(BaseActivity.isLogin())
												{
													reqProcess(ADD_CART_KEY,"开始发起添加购物车网络请求");
													asyncAdd2ShopCar("1");
												} else
												{
													// 动画
													add2ShopCarAnnimation();
													if("01".equals(productType))
													{
														BaseActivity.addToLocalCart(CommodTwoDetaActivity.this,gpd.getProductId(),String.valueOf(ed_num));
													} else
													{
														BaseActivity.addToLocalCart(CommodTwoDetaActivity.this,ed.getProductId(),String.valueOf(ed_num));
													}
													if(TextUtils.isEmpty(BaseActivity.getLocalCartCount(context)) || "null".equals(BaseActivity.getLocalCartCount(context)) || "0".equals(BaseActivity.getLocalCartCount(context)))
													{
														drop_red.setVisibility(View.GONE);
													} else
													{
														float countTemp = Float.valueOf(BaseActivity.getLocalCartCount(context));
														if(countTemp > 99)
														{
															countTemp = 99f;
														}
														if(countTemp > 0)
														{
															drop_red.setVisibility(View.VISIBLE);
															drop_red.setText(Float.valueOf(BaseActivity.getLocalCartCount(context)) > 99 ? "···" : BaseActivity.getLocalCartCount(context));
														}
														else
														{
															drop_red.setVisibility(View.GONE);
														}
													}
												}
											} else
											{
												makeToast("你添加购物车的频率过快!");
											}
											i++;
											handler.sendEmptyMessage(11);
										}
									} else
									{
										makeToast("请选择完整的商品属性");
									}
								} catch (NullPointerException e)
								{
									e.printStackTrace();
								}
							}
							// Cleared after any confirm from buy or add, so a later confirm does
							// nothing until a button sets it again.
							btn_l_r = 0;
						}
						popu_discount_en.dismiss();
					} catch (NullPointerException e)
					{
						e.printStackTrace();
					}

				}
			}
		});
	}

	/**
	 * 收起键盘
	 */
	public void diskey()
	{
		// Hides the keyboard for the focused view; with no focused view the NullPointerException
		// is swallowed.
		try
		{
			((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (NullPointerException e)
		{
		}
	}

	/**
	 * Makes the cart image visible and plays mAnimation, whose end listener hides it again.
	 */
	private void add2ShopCarAnnimation()
	{
		// 开始执行动画
		imageView1.setVisibility(View.VISIBLE);
		imageView1.startAnimation(mAnimation);
	}

	/**
	 * Loads the promotions for merchantId and productId. Callers pass "" for version, token,
	 * userId and terminalCode, and token and userId are taken from baseParams whatever is passed.
	 * On result "1" with coupons, the section shows, mCXData is refilled, the scroll view's layout
	 * params are reapplied and message 3 returns sc_one to its top. An empty list hides the
	 * section.
	 */
	private void asynGetSalespromotionPost(String version,String productId,String token,String userId,String terminalCode,String merchantId)
	{
		urlStr = "https://api.mall.example/appapi/getSalespromotion";

		Map<String,Object> map = new HashMap<String,Object>();

		map.put("version",version);// 版本号
		map.put("merchantId",merchantId);// 商家编号
		map.put("productId",productId);// 商品编号
		map.put("token","" + baseParams().get("token"));
		map.put("userId","" + baseParams().get("userId"));
		map.put("terminalCode",terminalCode);

		Map<String,Object> mapall = new HashMap<String,Object>();
		mapall.put("params",map);
		JSONObject jobject = new JSONObject(mapall);
		String jsonstr = jobject.toString();

		RequestParams params = new RequestParams();
		params.put("body",jsonstr);
		Log.w("post","getSalespromotion促销列表" + urlStr);

		AsyncHttpClient mAsyncClient = new AsyncHttpClient();
		mAsyncClient.post(urlStr,params,new AsyncHttpResponseHandler()
		{

			@Override
			public void onFailure(Throwable error,String content)
			{
				super.onFailure(error,content);
			}

			@Override
			public void onSuccess(String content)
			{
				super.onSuccess(content);
				JSONObject object = JSONObject.parseObject(content);

				JSONObject resData = (JSONObject) object.get("resData");

				if(resData != null)
				{
					GetSalespromotion resp = JSONObject.parseObject(resData.toJSONString(),GetSalespromotion.class);

					if(resp.getResult().equals("1"))
					{
						getsale = new GetSalespromotion();
						getsale = resp;

						System.out.println("2998 resp = " + resp.toString());

						if(Utils.isNull(resp.getCouponList().toString()))
						{
							privilege_detail.setVisibility(View.GONE);
							cuxiao_line.setVisibility(View.GONE);
						} else if(resp.getCouponList().size() <= 0)
						{
							privilege_detail.setVisibility(View.GONE);
							cuxiao_line.setVisibility(View.GONE);
						} else
						{

							privilege_detail.setVisibility(View.VISIBLE);
							cuxiao_line.setVisibility(View.VISIBLE);

							mCXData.clear();
							mCXData.addAll(resp.getCouponList());

							// Setting the same params back makes sc_one request a new layout after
							// the list grew.
							RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) sc_one.getLayoutParams();// 取控件sc_one当前的布局参数
							sc_one.setLayoutParams(linearParams);// 将布局参数重新应用到sc_one

							handler.sendEmptyMessage(3);
						}
						mCXAdapter.notifyDataSetChanged();

					} else
					{
						System.out.println("促销信息加载失败");
					}
				}

			}
		});

	}

	// 领取优惠券
	private void asynReceiveSpecialsPost(String couponId, String version, String token,
			String userId, String terminalCode) {
		// Claims one coupon, sending its id as a one-item couponIds list on top of baseParams.
		// Success and failure both reload the promotions with the same arguments, so the list
		// shows the new coupon state either way.
		urlStr = "https://api.shop.example/appapi/receiveSpecials";
		Map<String, Object> map = baseParams();
		map.put("version", version);
		map.put("token", token);
		map.put("userId", userId);
		map.put("terminalCode", terminalCode);
		List<String> list = new ArrayList<String>();
		list.add(couponId);
		map.put("couponIds", list);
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
				System.out.println("商家详情 领取优惠券的查询详情 3328--" + resData);
				if (resData != null) {
					GetUsableCoupon getProduct = JSONObject.parseObject(
							resData.toString(), GetUsableCoupon.class);
					// Only a result of exactly "1" counts as success. Either way asynGetSalespromotionPost
					// runs with the same arguments; a null resData gives no toast and no call.
					if (getProduct.getResult().equals("1")) {
						makeToast("领取成功");
						asynGetSalespromotionPost("", productId, "", "", "", merchantId);
					} else {
						makeToast("领取失败");
						asynGetSalespromotionPost("", productId, "", "", "", merchantId);
					}
				}
			}
		});

	}

	/**
	 * Saves the product (incomeType "1", productId) or the ticket ("2", virtualTicketId) with its
	 * picture and name. On result "1" the record id goes into incomeId_c and the item is marked
	 * saved; any other result releases the lock and marks it unsaved; both redraw the icon. A
	 * response without resData changes nothing, and collection stays locked until the 2000 ms
	 * unlock loop runs.
	 */
	public void asynaddMemberIncome(String version, String terminalCode,
			String token, String userId, String incomeType, String productId,
			String counterId, String virtualTicketId, String picUrl,
			String stowName, Context context) {
		String Url = "https://api.shop.example/appapi/addMemberIncome";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("version", version);
		map.put("terminalCode", terminalCode);
		map.put("token", token);
		map.put("userId", userId);
		map.put("incomeType", incomeType);
		map.put("productId", productId);
		map.put("counterId", counterId);
		map.put("virtualTicketId", virtualTicketId);
		map.put("picUrl", picUrl);
		map.put("stowName", stowName);

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(Url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject jsonObj = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) jsonObj.get("resData");
				System.out.println("resdata" + resData);

				if (resData == null) {
					AddMemberIncome mInfo = JSONObject.parseObject(
							jsonObj.toJSONString(), AddMemberIncome.class);
				} else {
					AddMemberIncome mInfo = JSONObject.parseObject(
							resData.toJSONString(), AddMemberIncome.class);
					if (mInfo.getResult().equals("1")) {
						Collection_boolean = true;
						incomeId_c = mInfo.getIncomeId();
						makeToast("已收藏");
					} else {
						collection = true;
						Collection_boolean = false;
						makeToast("收藏失败");
					}
					YorN();
				}

			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

		});
	}

	/**
	 * Deletes the saved record incomeId_c. On result "1" the item is marked unsaved, the lock is
	 * released, and the entry at cArrayList_number is removed from the product or ticket saved
	 * list. Any other result leaves the item saved. Both redraw the icon.
	 */
	private void PostdelMemberIncome(String incomeId_c) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		map.put("incomeId", incomeId_c);
		map.put("userId", baseParams().get("userId") + "");
		map.put("token", baseParams().get("token") + "");
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		urlStr = "https://api.shop.example/appapi/delMemberIncome";

		AsyncHttpClient client = new AsyncHttpClient();
		client.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject jsonObj = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) jsonObj.get("resData");
				System.out.println("" + resData);

				if (resData != null) {
					EditMemberInfo info = JSONObject.parseObject(
							resData.toJSONString(), EditMemberInfo.class);
					if (info.getResult().equals("1")) {
						Collection_boolean = false;
						makeToast("已取消");
						collection = true;
						// Only a productType of exactly "01" edits incomeLists; the default "0"
						// and every other value edit virtualTicketList. remove takes
						// cArrayList_number as an index, so it must still point inside the list;
						// it is -1 when the product was not opened from a collection list.
						if (productType.equals("01")) {
							if (My_collection_activity_fragment_one.incomeLists != null && cArrayList_number >= 0) {
								My_collection_activity_fragment_one.incomeLists
										.remove(cArrayList_number);
							}
						} else {
							if (My_collection_activity_fragment_two.virtualTicketList != null && cArrayList_number >= 0) {
								My_collection_activity_fragment_two.virtualTicketList
										.remove(cArrayList_number);
							}
						}

					} else {
						collection = true;
						Collection_boolean = true;
						makeToast("取消失败");
						System.out.println("" + info.getErrorMsg());
					}
					YorN();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}
		});
	}

    /**
     * time_all and ze_count show the ticket's validity period, or hide when it has none.
     */
    @BindView(id = R.id.time_all)
    TextView time_all;

    @BindView(id = R.id.ze_count)
    TextView ze_count;

    @BindView(id = R.id.content_1s)
    TextView content_1;
    @BindView(id = R.id.content_2s)
    TextView content_2;
    @BindView(id = R.id.content_3s)
    TextView content_3;
    @BindView(id = R.id.content_4s)
    TextView content_4;
    @BindView(id = R.id.content_5s)
    TextView content_5;

    /**
     * Ticket-only section, made visible by the ticket detail.
     */
    @BindView(id = R.id.kl)
    LinearLayout kl; // 限制时间可售卖

    /**
     * 获取虚拟券下的信息 /appapi/getVirtualTicketDetail
     *
     * @param productId 商品编号
     * @param userId   用户id
     * @param token    令牌
     * @param version  版本号
     * @param type     为1时显示加载框
     */
    private void VirtualTicketDetailPost(final String productId,
                                         String userId, String token, String terminalCode,
                                         String version, final int type) {
        // Loads a virtual ticket. Callers pass "" for terminalCode and version and type 1 for a
        // loading dialog. The same resData is parsed into ed and gpd, so the share, phone and
        // merchant handlers that read gpd also work for tickets. On result "1" it fills status,
        // stock, usage texts, badge, description, pictures, name, validity, prices, service rows,
        // saved state and counter details.
        this.urlStr = "https://api.shop.example/appapi/getVirtualTicketDetail";
        Map<String, Object> map = this.baseParams();
        map.put("userId", userId);
        map.put("token", token);
        map.put("terminalCode", terminalCode);
        map.put("version", version);
        map.put("productId", productId);
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("params", map);
        JSONObject json = new JSONObject(paramsMap);
        String jsonstr = json.toString();
        RequestParams params = new RequestParams();
        params.put("body", jsonstr);
        com.external.utils.LogUtil.output("虚拟票券信息请求---" + urlStr + "?" + params.toString());
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }

            @Override
            public void onStart() {
                super.onStart();
                if (type == 1)
                    UIHelper.showDialogForLoading(CommodTwoDetaActivity.this,
                            "加载中...", true);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (type == 1)
                    UIHelper.hideDialogForLoading();
                // As in the product path, these run before the result is checked; the support rows
                // switch to the three ticket terms.
                buttom_morek.setVisibility(View.VISIBLE);
                date("02");
                virtual_linear.setVisibility(View.VISIBLE);
                // 不为null时才执行
                JSONObject object = JSONObject.parseObject(content);
                JSONObject resData;
                try {
                    resData = (JSONObject) object.get("resData");
                    if (resData == null) {
                        return;
                    }
                } catch (NullPointerException e) {
                    return;
                }

                ed = com.alibaba.fastjson.JSONObject.parseObject((resData).toJSONString(),
                        GetVirtualTicketDetail.class);

                GetProductDetail resp = com.alibaba.fastjson.JSONObject.parseObject((resData).toJSONString(),
                        GetProductDetail.class);

                if (ed.getResult().equals("1")) {
                    gpd = new GetProductDetail();
                    gpd = resp;
                    merchantId = gpd
                            .getMerchantId();
                    //异步
                    asynGetSalespromotionPost("", productId, "", "", "", merchantId);
                    // Tickets set isExpired from the response, so sckucount can hide the buttons
                    // for an expired ticket; the product detail does not set it.
                    isExpired = ed.getIsExpired();
                    stockStatus = ed
                            .getStockStatus();
                    sckucount();
                    System.out.println("stockStatus+>" + stockStatus);
                    try {
                        if (!Utils.isEmpty(ed.getUseStock())) {
                            skustcok = (int) Float.valueOf(ed.getUseStock()).floatValue();
                            sckucount();
                        }
                        System.out.println("CommodTwoDetaActivity___虚拟票券______>获取库存数量:" + skustcok);
                    } catch (NullPointerException e) {
                        System.out.println("CommodTwoDetaActivity___虚拟票券______>获取库存数量失败，字段或值为空！");
                    }

                    kl.setVisibility(View.VISIBLE); // 限制时间可售卖
                    numberd++;

                    // starttimes always ends with "至", even when the start time is null, so it is
                    // never empty and the choice below depends only on endtimes.
                    String starttimes = "";
                    String endtimes = "";
                    String Usertime = "";

                    try {
                        starttimes = ed.getNuseBgTime() + "至";
                    } catch (java.lang.NullPointerException s) {
                    }
                    try {
                        endtimes = ed.getNuseEndTime();
                    } catch (java.lang.NullPointerException s) {
                    }
                    try {
                        Usertime = ed.getOperateTime();
                    } catch (java.lang.NullPointerException s) {
                    }

                    try {
                        content_2.setText(Usertime);
                    } catch (java.lang.NullPointerException s) {
                    }

                    try {
                        content_3.setText(ed.getOderRemind());
                    } catch (java.lang.NullPointerException s) {
                    }

                    try {
                        content_4.setText(ed.getIsAdd());
                    } catch (java.lang.NullPointerException s) {
                    }

                    try {
                        content_5.setText(ed.getIsUseroom());
                    } catch (java.lang.NullPointerException s) {
                    }

                    // With an end time, content_1 shows start and end; otherwise it shows
                    // getIsExsist, or " " when that is empty.
                    if (!TextUtils.isEmpty(starttimes)
                            && !TextUtils.isEmpty(endtimes)) {
                        content_1.setText(starttimes + endtimes);
                    } else {
                        content_1.setText(TextUtils.isEmpty(ed.getIsExsist()) ? " " : ed.getIsExsist());
                    }
                    try {
                        System.out.println("ed.get+=>>>>"
                                + ed.getCounterName()
                                + ">>>+ed.gettwo>>>>+"
                                + ed.getCounterAddress()
                                + ">>+>list.size+>"
                                + ed.getProductDetailsImageList()
                                .get(0)
                                + ">>+>list.size+>"
                                + ed
                                .getProductDetailsImageList().get(1));
                    } catch (IndexOutOfBoundsException e) {
                    }

                    // There is no "0" check here: "0" parses to 0 and hides the badge. Above 99
                    // shows "···", and the count goes into Other.cardnumber.
                    try {
                        if (!TextUtils.isEmpty(ed
                                .getCartNumber())
                                && !"null".equals(ed
                                .getCartNumber())) {
                            String cardNumber = Float.valueOf(ed
                                    .getCartNumber()) > 99 ? ed
                                    .getCartNumber() : ed
                                    .getCartNumber();
                            if (Float.valueOf(cardNumber) <= 0) {
                                drop_red.setVisibility(View.GONE);
                            } else {
                                drop_red.setVisibility(View.VISIBLE);
                                drop_red.setText(Float.valueOf(ed
                                        .getCartNumber()) > 99 ? "···"
                                        : ed.getCartNumber());
                                Other.cardnumber = (int) Float.valueOf(ed
                                        .getCartNumber()).floatValue();
                            }
                        } else {
                            if (!isLogin()) {
                                if (!TextUtils.isEmpty(getLocalCartCount(context))
                                        && !"null".equals(getLocalCartCount(context))
                                        && !"0".equals(getLocalCartCount(context))) {
                                    String cardNumber = Float.valueOf(getLocalCartCount(context)) > 99 ? getLocalCartCount(context)
                                            : getLocalCartCount(context);
                                    if (Float.valueOf(cardNumber) <= 0) {
                                        drop_red.setVisibility(View.GONE);
                                    } else {
                                        drop_red.setVisibility(View.VISIBLE);
                                        drop_red.setText(Float.valueOf(getLocalCartCount(context)) > 99 ? "···"
                                                : getLocalCartCount(context));
                                    }
                                } else {
                                    drop_red.setVisibility(View.GONE);
                                }
                            } else {
                                drop_red.setVisibility(View.GONE);
                            }
                        }
                    } catch (NullPointerException e3) {
                        drop_red.setVisibility(View.GONE);
                    }
                    // 菜单图文数据
                    try {
                        Other.pcd = ed.getPcDes();
                        canves(ed.getAppDes());
                    } catch (java.lang.NullPointerException c) {
                    }

                    // image

                    try {
                        // Pictures prefer the image-map entries for the screen density. If the
                        // first map entry has no value for that density, the plain detail image
                        // list is used. An IndexOutOfBoundsException, as from an empty map list,
                        // also falls back to the plain list.
                        urls = new ArrayList<String>();
                        if (!TextUtils.isEmpty(ed.getImageMapList()
                                .size() + "")
                                && !TextUtils.isEmpty(ed.getImageMapList()
                                .get(0).get(Other.densityPx()))
                                && ed.getImageMapList().size() > 0) {
                            if (ed.getImageMapList() != null
                                    && ed.getImageMapList().size() > 0) {
                                for (int u = 0; u < ed
                                        .getImageMapList().size(); u++) {
                                    try {
                                        urls.add(ed
                                                .getImageMapList().get(u).get(Other.densityPx()));
                                    } catch (java.lang.ArrayIndexOutOfBoundsException i) {
                                    }
                                }
                            } else {
                                try {
                                    urls = new ArrayList<String>();
                                    for (int u = 0; u < ed
                                            .getProductDetailsImageList().size(); u++) {
                                        try {
                                            urls.add(ed
                                                    .getProductDetailsImageList()
                                                    .get(u));
                                        } catch (java.lang.ArrayIndexOutOfBoundsException i) {
                                        }
                                    }
                                    Viewpager();
                                } catch (java.lang.NullPointerException pz) {
                                }
                            }
                        } else {
                            try {
                                urls = new ArrayList<String>();
                                for (int u = 0; u < ed
                                        .getProductDetailsImageList().size(); u++) {
                                    try {
                                        urls.add(ed
                                                .getProductDetailsImageList()
                                                .get(u));
                                    } catch (java.lang.ArrayIndexOutOfBoundsException i) {
                                    }
                                }
                                Viewpager();
                            } catch (java.lang.NullPointerException pz) {
                            }
                        }
                        Viewpager();
                    } catch (java.lang.NullPointerException pz) {
                    } catch (IndexOutOfBoundsException ce) {
                        urls = new ArrayList<String>();
                        if (ed.getProductDetailsImageList() != null
                                && ed
                                .getProductDetailsImageList().size() > 0) {
                            for (int u = 0; u < ed
                                    .getProductDetailsImageList().size(); u++) {
                                try {
                                    urls.add(ed
                                            .getProductDetailsImageList().get(
                                                    u));
                                } catch (java.lang.ArrayIndexOutOfBoundsException i) {
                                }
                            }
                            Viewpager();
                        } else {
                            System.out.println("无图");
                        }
                    }

                    if (Utils.isNull(ed.getProductName())) {
                        counterName.setText(" ");
                    } else {
                        counterName.setText(ed
                                .getProductName());
                    }
                    // The validity labels show start to end when an end time exists, else the
                    // getIsFoerver text, else both labels hide.
                    ze_count.setVisibility(View.VISIBLE);
                    try {

                        if (!TextUtils.isEmpty(ed.getEndTime()) && !""
                                .equals(ed.getEndTime())
                                && !"null".equals(ed.getEndTime())) {
                            ze_count.setText("有效期："
                                    + ed.getStartTime() + "至"
                                    + ed.getEndTime());

                            time_all.setText("有效期："
                                    + ed.getStartTime() + "至"
                                    + ed.getEndTime());

                        } else {
                            if (TextUtils.isEmpty(ed.getIsFoerver())) {
                                time_all.setVisibility(View.GONE);
                                ze_count.setVisibility(View.GONE);
                            } else {
                                time_all.setText("有效期："
                                        + ed.getIsFoerver());
                                ze_count.setText("有效期："
                                        + ed.getIsFoerver());
                            }
                        }
                    } catch (NullPointerException e) {
                        ze_count.setVisibility(View.GONE);
                        time_all.setVisibility(View.GONE);
                    }
                    try {
                        if (!"null".equals(ed.getListPrice()) && !"".equals(ed.getListPrice())) {
                            listpice.setVisibility(View.VISIBLE);
                            xujiahui_price.setText(Other.Drop2(ed
                                    .getListPrice()));
                            pice_de = Other
                                    .Drop2(ed.getListPrice());
                        } else {
                            xujiahui_price.setText("");
                            listpice.setVisibility(View.GONE);
                        }
                    } catch (NullPointerException e4) {
                        xujiahui_price.setText("");
                        listpice.setVisibility(View.GONE);
                    }
                    try {
                        if (!"null".equals(ed.getSalePrice()) && !"".equals(ed.getSalePrice())
                                && !ed.getSalePrice().isEmpty()) {
                            xujiahui_price.getPaint().setFlags(
                                    xujiahui_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                            zekou.setVisibility(View.VISIBLE);
                            discount.setVisibility(View.VISIBLE);
                            discount.setText(Other.Drop2(ed
                                    .getSalePrice()));
                            pice_de = Other.Drop2(ed
                                    .getSalePrice());
                            listpice.setTextColor(Color.parseColor("#a6a6a6"));
                        } else {
                            discount.setText("");
                            discount.setVisibility(View.GONE);
                            zekou.setVisibility(View.GONE);
                            xujiahui_price.setTextColor(Color
                                    .parseColor("#fe5898"));
                            listpice.setTextColor(Color.parseColor("#fe5898"));
                        }
                    } catch (NullPointerException e1) {
                        discount.setText("");
                        discount.setVisibility(View.GONE);
                        zekou.setVisibility(View.GONE);
                        xujiahui_price.setTextColor(Color.parseColor("#fe5898"));
                        listpice.setTextColor(Color.parseColor("#fe5898"));
                    }
                    try {
                        // Row 0 follows isAny and row 1 isOvertime, where "0" gives "0" and any
                        // other value "1". Row 2 follows isOder reversed, "0" giving "1". A null
                        // field leaves the "0" from date.
                        if (!Utils.isNull(ed.getIsAny())) {
                            if (ed.getIsAny().equals("0")) {
                                adrlines.get(0).setState("0");
                            } else {
                                adrlines.get(0).setState("1");
                            }
                        }
                    } catch (NullPointerException w) {
                    }

                    try {
                        if (!Utils.isNull(ed.getIsOvertime())) {
                            if (ed.getIsOvertime()
                                    .equals("0")) {
                                adrlines.get(1).setState("0");
                            } else {
                                adrlines.get(1).setState("1");
                            }
                        }

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }

                    try {
                        if (!Utils.isNull(ed.getIsOder())) {
                            if ("0".equals(ed.getIsOder())) {

                                try {
                                    adrlines.get(2).setState("1");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    adrlines.get(2).setState("0");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    wuliud();
                    try {
                        try {
                            if ("1".equals(ed.getIsIncone())) {
                                Collection_boolean = true;
                                incomeId_c = ed.getIncomeId();

                            }

                        } catch (java.lang.NullPointerException d) {
                            d.printStackTrace();
                        }
                        YorN();
                    } catch (java.lang.NullPointerException e) {
                        e.printStackTrace();
                    }

                    // 商户信息
                    ImageUtils.setMapDisplay(R.drawable.df1,
                            ed.getCounterImage(),
                            image_merchant, ed.getImageMap());
                    if (Utils.isNull(ed.getCounterName())) {
                        counterNames.setText(" ");
                    } else {
                        counterNames.setText(ed
                                .getCounterName());
                    }
                    if (Utils.isNull(ed.getCounterAddress())) {
                        counterAddress.setText("");
                    } else {
                        counterAddress.setText(ed
                                .getCounterAddress());
                    }
                    if (Utils.isNull(ed.getCounterTel())) {
                        calld.setText(" ");
                    } else {
                        calld.setText(ed.getCounterTel());
                    }

                } else {
                    makeToast("获取失败");
                }
            }
        });
    }

    private ImageView image;

    /**
     * 在父集合中选出被选中的类别之后显示子集合的数据
     */
    private GetProductSetProperty DoAllNone(GetProductSetProperty gpspty , int type ,int p) {
        // For the first-row option at index type, marks which second-row options form an existing
        // SKU: types 6 when the joined key has no price in mapspice, 0 otherwise. With p 0 it also
        // selects that first-row option and the first available second-row option; with p 1
        // selections are left alone. With a single row and p 0 it selects option type. Returns the
        // same object.
        int ty;
        if(p==0){
            ty=0;
        }else{
            ty=1;
        }

        try {
            if (gpspty.getProductSetPropertyList().size() > 1) {
                for (int l = 0; l < gpspty.getProductSetPropertyList().get(1).getProductSetPropertyValueList().size(); l++) {

                    String aa = gpspty.getProductSetPropertyList().get(i).getProductSetPropertyValueList().toString();
                    System.out.println("当前的商品属性是"+aa);
                    System.out.println("商品的属性长度是"+gpspty.getProductSetPropertyList().size());
                    // Example: row 0 holds Red and Blue, row 1 holds S and M, and mapspice has
                    // only "RedM". With type 0, S gets 6 and M gets 0, and with p 0, Red and M are
                    // selected.
                    String a = gpspty.getProductSetPropertyList().get(0).getProductSetPropertyValueList().get(type).getSetPropertyValue()
                            +
                            gpspty.getProductSetPropertyList().get(1).getProductSetPropertyValueList().get(l).getSetPropertyValue();
                    System.out.println("商品 的属性值"+a);
                    try {
                        //判断商品的选择属性有无
                        if (TextUtils.isEmpty(mapspice.get(a))) {
                            gpspty.getProductSetPropertyList().get(1).getProductSetPropertyValueList().get(l).setTypes(6);

                        } else {
                            gpspty.getProductSetPropertyList().get(1).getProductSetPropertyValueList().get(l).setTypes(0);
                            if(ty<=0){
                                ty++;
                                if(gpspty.getProductSetPropertyList().get(1).getProductSetPropertyValueList().get(l).isSelected()){
                                    gpspty.getProductSetPropertyList().get(1).getProductSetPropertyValueList().get(l).setSelected(true);
                                    System.out.println("被选中的是"+gpspty.getProductSetPropertyList().get(1).getProductSetPropertyValueList().get(l));
                                }
                                System.out.println("设置选中的属性是"+gpspty.getProductSetPropertyList().get(0).getProductSetPropertyValueList().get(type).getSetPropertyValue());
                                gpspty.getProductSetPropertyList().get(0).getProductSetPropertyValueList().get(type).setSelected(true);

                                System.out.println("设置选中的属性是"+gpspty.getProductSetPropertyList().get(0).getProductSetPropertyValueList().get(l).getSetPropertyValue());

                                gpspty.getProductSetPropertyList().get(1).getProductSetPropertyValueList().get(l).setSelected(true);
                            }
                        }
                    } catch (NullPointerException e) {
                        gpspty.getProductSetPropertyList().get(1).getProductSetPropertyValueList().get(l).setTypes(0);
                        if(ty<=0){
                            ty++;
                            gpspty.getProductSetPropertyList().get(0).getProductSetPropertyValueList().get(type).setSelected(true);
                            gpspty.getProductSetPropertyList().get(1).getProductSetPropertyValueList().get(l).setSelected(true);
                        }
                    }
                }
            }else{
                    if(ty<=0){
                        gpspty.getProductSetPropertyList().get(0).getProductSetPropertyValueList().get(type).setSelected(true);
                        ty++;
                    }
            }
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }

        return gpspty;
    }

    /**
     * Image loader whose cache holds soft references keyed by URL, so cached drawables can be
     * reclaimed under memory pressure.
     */
    static class AsyncImageLoader {

        HashMap<String, SoftReference<Drawable>> imageCache;

        public AsyncImageLoader() {
            imageCache = new HashMap<String, SoftReference<Drawable>>();
        }

        /**
         * Receives the loaded drawable, which may be null, together with its URL.
         */
        public interface ImageCallback {
            public void imageLoaded(Drawable imageDrawable, String imageUrl);
        }

        /**
         * A live cached drawable goes to the callback at once and is returned. Otherwise a new
         * thread downloads it, caches it and posts it to a Handler created here, whose callback
         * runs on the calling thread; the method then returns null. It must be called on a thread
         * with a Looper, and two calls for one URL before the first finishes both download.
         */
        public Drawable loadDrawable(final String imageUrl,
                                     final ImageCallback imageCallback) {
            if (imageCache.containsKey(imageUrl)) {
                SoftReference<Drawable> softReference = imageCache.get(imageUrl);
                Drawable drawable = softReference.get();
                if (drawable != null) {
                    imageCallback.imageLoaded(drawable, imageUrl);
                    return drawable;
                }
            }
            final Handler handler = new Handler() {
                @Override
                public void handleMessage(Message message) {
                    imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
                }
            };

            new Thread() {
                @Override
                public void run() {
                    Drawable drawable = loadImageFromUrl(imageUrl);
                    imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
                    Message message = handler.obtainMessage(0, drawable);
                    handler.sendMessage(message);
                }
            }.start();
            return null;
        }

        /**
         * Downloads with a 15 s connection timeout and decodes only a 200 response. An undecodable
         * body gives the df9 resource through the static context, and the bitmap is passed through
         * Other.comp. Other status codes and I/O errors return null, which loadDrawable caches and
         * delivers as well.
         */
        public Drawable loadImageFromUrl(String url) {
            Drawable drawable = null;
            try {
                HttpClient httpclient = new DefaultHttpClient();
                httpclient.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15 * 1000);
                HttpGet httpget = new HttpGet(url);
                HttpResponse httpresponse = httpclient.execute(httpget);
                if (httpresponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                    InputStream instream = httpresponse.getEntity().getContent();
                    Bitmap bitmap;
                    try {
                        bitmap = BitmapFactory.decodeStream(instream);
                    } catch (OutOfMemoryError e) {
                        bitmap = Other.comp(BitmapFactory.decodeStream(instream));
                    }

                    if (bitmap == null) {
                        InputStream is = context.getResources().openRawResource(R.drawable.df9);
                        Bitmap mBitmap = BitmapFactory.decodeStream(is);
                        bitmap = mBitmap;
                    }
                    bitmap = Other.comp(bitmap);
                    drawable = new BitmapDrawable(bitmap);

                }
            } catch (ClientProtocolException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            return drawable;
        }

        /**
         * Drops every cached entry.
         */
        public void clearCache() {
            if (imageCache.size() > 0) {
                imageCache.clear();
            }
        }

    }

    /**
     * Moves the focused dot to the selected page when there is more than one dot.
     */
    private class MyListener implements ViewPager.OnPageChangeListener {// 监听器

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            if (indicator_imgs.length > 1) {
            // All dots are reset, then the selected page's dot is highlighted.
                // 作用是 当页面切换的时候，有个焦点的移动概率。
                for (int i = 0; i < indicator_imgs.length; i++) {
                    indicator_imgs[i].setBackgroundResource(R.drawable.indicators);
                }
                indicator_imgs[position].setBackgroundResource(R.drawable.indicator_focuseds);
            }

        }

    }

    /**
     * Pager adapter over pre-inflated page views, one per entry of urls; a page's image is loaded
     * each time the page is instantiated.
     */
    private class MyAdapter extends PagerAdapter {

        private List<View> mList;

        public MyAdapter(@SuppressWarnings("hiding") List<View> mList) {
            this.mList = mList;
        }

        /**
         * Lets callers refresh the pager after the view list changes.
         */
        public void nt() {
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mList.get(position));
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are the views themselves, so identity decides the match.
            return arg0 == arg1;
        }

        /**
         * Loads the image for position, or df8 when the URL is empty, then re-attaches the page
         * view, removing it first in case it is still attached. A tap publishes urls through
         * Other.ViewPager and opens the full-screen viewer at this position.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View view = mList.get(position);// 从View集合中获取对应位置的View对象
            image = (ImageView) view.findViewById(R.id.image);
            if (Utils.isNull(urls.get(position))) {
                image.setBackgroundResource(R.drawable.df8);
            } else {
                ImageUtils.display(R.drawable.df8, "" + urls.get(position), image);
            }
            try {
                container.removeView(mList.get(position));
                container.addView(mList.get(position));// 将指定索引位置上的View对象添加进容器
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (urls.size() > 0) {
                            Other.ViewPager = urls;
                            Intent iy = new Intent(CommodTwoDetaActivity.this, ViewPagerActivity.class);
                            iy.putExtra("count", position);
                            startActivity(iy);
                        }
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            });
            return mList.get(position);// 返回该索引位置上的View对象
        }

    }

}
