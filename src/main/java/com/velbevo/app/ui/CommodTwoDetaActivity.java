package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;
import com.external.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.velbevo.app.R;
import com.velbevo.app.adapter.CommodChuXiaoAdapter;
import com.velbevo.app.adapter.NewCuXiaoAdapter;
import com.velbevo.app.entity.GetSalespromotion;
import com.velbevo.app.entity.PromotionDount;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.ScrollViewContainer;
import com.velbevo.app.util.MyListView;
import com.velbevo.app.util.Utils;
import java.util.ArrayList;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.StringUtils;

@SuppressLint("NewApi")
public class CommodTwoDetaActivity extends BaseActivity {
    private UMShareAPI mShareAPI;
    static Context context;
    String productOrigin = "3";//商品信息来源

    int typeoders = 0;
    boolean isQR;//是否从扫一扫跳转过来的
    String isFromQRCode;//是否从扫一扫跳转过来的
    String productId;
    public static int p1 = 0;
    public static int p2 = 0;

    /**
     * 用于分享商品
     */
    public static String merchantId;

    public static String productType = "0";

    @BindView(id = R.id.cx_list)
    MyListView cx_list;
    @BindView(id = R.id.sc_one)
    ScrollView sc_one;
    @BindView(id = R.id.scroll_t)
    ScrollView scroll_t;
    @BindView(id = R.id.all_scrollView)
    ScrollViewContainer all_scrollView;
    @BindView(id = R.id.computer_icon_btn)
    ImageView computer_icon_btn;
    @BindView(id = R.id.buttom_morek)
    LinearLayout buttom_morek;
    @BindView(id = R.id.type_2)
    LinearLayout type_2;

    @BindView(id = R.id.title_one_tt)
    TextView title_one_tt;

    private Animation mScalOutAnimation;
    private Animation mScalInAnimation1;
    private Animation mScalInAnimation2;

    private NewCuXiaoAdapter mCXAdapter;
    private ArrayList<GetSalespromotion.CouponList> mCXData;

    ArrayList<Adrlines> adrlines;
    boolean ScrollViewCon;
    int numbercount = 0;
    boolean gh = true;
    int numberd = 0;
    boolean btn = true;

    private void GetVGO() {
        Intent intent = getIntent();
        Uri uri = intent.getData();
        LogUtil.output("商品的分享 " + uri);
        if (uri != null) {
            String productId_f = uri.toString();
            if (productId_f.contains("vgo://item/") && !productId_f.contains("=")) {
                String[] split = productId_f.split("//");
                String[] split2 = split[1].split("/");
                productId = split2[1];
            } else {
                productId = uri.getQueryParameter("productId");
            }
            merchantId = uri.getQueryParameter("merchantId");
            productType = uri.getQueryParameter("productType");//productType: 01商品，02虚拟票券
            // When the link carries no productType, the type is fetched from the server by id.
            if (Utils.isNull(productType)) {
                asyncGetGoodType(productId);
            }
            System.out.println("productId:>" + productId + "   merchantId:>" + merchantId + "   productType:> " + productType);
        }
    }

    boolean asynLoginPost3_flag = true;
    int cArrayList_number;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_commod_two;
    }

    /**
     * 此页面返回至信息后需要恢复初始化的状态
     */
    public static int skustcok = 0;
    public static int num = 0;//表明事件
    public static int ed_num = 1;//购买数量

    /**
     * Rebuilds adrlines as three option rows for type "01" or "02", all with state "0". For any
     * other type, an existing list is only emptied. t must not be null.
     */
    public void date(String t) {
        try {
            if (!Utils.isNull(adrlines)) {
                adrlines.clear();
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }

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


    public static class Adrlines {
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mShareAPI != null) {
            mShareAPI.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
        MobclickAgent.onEvent(this, "Vgo_xiangqing_click"); // 统计商品详情
        mShareAPI = UMShareAPI.get(this);

        // These fields are static and outlive the activity. They are reset here so a new detail
        // page never inherits the page index, selection counters or purchase quantity from a
        // previous one.
        ScrollViewContainer.mCurrentViewIndex = 0;
        num = 0;//表明事件
        p1 = 0;
        p2 = 0;
        skustcok = 0;
        ed_num = 1;//购买数量为1

        btn = true;

        if (getIntent() != null) {
            isFromQRCode = getIntent().getStringExtra("isFromQRCode");
            // A null or empty extra means not from a scan. Only the exact value "true" sets isQR,
            // and any other value leaves it false.
            if (isFromQRCode == null || StringUtils.isEmpty(isFromQRCode)) {
                isFromQRCode = "";
                isQR = false;
            } else if (isFromQRCode.equals("true")) {
                isQR = true;
            }
        }

        try {
            // This replaces the default "3", with null when the extra is absent.
            productOrigin = getIntent().getStringExtra("productOrigin");

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        numberd = 0;
        intitview();
        context = CommodTwoDetaActivity.this;
        Webview();
        //清除购物车数据中选中的规格
        try {
            if (!Utils.isNull(Other.skupo.getOne())) {
                Other.skupo.getOne().clear();
            }
            if (!Utils.isNull(Other.one)) {
                Other.one.clear();
            }

        } catch (NullPointerException e) {
            e.printStackTrace();
        }


        // The empty listener still makes the view clickable, so taps on it are consumed and do not
        // reach views beneath it.
        buttom_morek.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    private void intitview() {
        mScalInAnimation1 = AnimationUtils.loadAnimation(this, R.anim.background_root_in);
        mScalOutAnimation = AnimationUtils.loadAnimation(this, R.anim.background_root_out);
        mScalInAnimation2 = AnimationUtils.loadAnimation(this, R.anim.background_root_in_back);
        // Chains the animations: when the in-animation ends, bgrel plays the back animation.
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
            cArrayList_number = intent.getIntExtra("cArrayList_number", 0);
            //productType: 01商品，02虚拟票券
            productType = intent.getStringExtra("productType");
            // With no id in the extras, the id and type come from the deep link instead.
            if (Utils.isNull(productId)) {
                GetVGO();
                initGoodData();
            } else {
                // Detail requests depend on the type, so an unknown type is fetched first and
                // initGoodData is not called from here.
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
        Btnd();
        nlist.setFocusable(false);
        computer_icon_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("numbercount+_>" + numbercount);
                numbercount += 1;
                // gh makes this a one-shot action. The current canPullUp is saved so RunStart(2)
                // can restore it, and pulling is forced on for the simulated drag.
                if (gh) {
                    ScrollViewCon = ScrollViewContainer.canPullUp;
                    ScrollViewContainer.canPullUp = true;
                    gh = false;
                    handler2.sendEmptyMessage(22);
                    scroll_t.scrollTo(0, 0);
                    // This sleep, and the ones in RunStart, block the UI thread. One click blocks
                    // it for 150 + 50 + 50 + 50 = 300 ms.
                    SystemClock.sleep(150);
                    RunStart(0);
                }
            }
        });
    }

    /**
     * The two common requests always run. Only types "01" and "02" set the title and load their
     * own detail. Any other value leaves the title and detail section as laid out.
     */
    private void initGoodData() {
        asynLoginPost2(productId);
        // The flag is reset before the request so each load starts from the initial state.
        asynLoginPost3_flag = true;
        asynLoginPost3(productId);
        if ("01".equals(productType)) {//商品
            title_one_tt.setText("商品详情");
            type_2.setVisibility(View.VISIBLE);
            asynLoginPost(productId, "" + baseParams().get("userId"), "", "" + baseParams().get("token"),
                    "", 1);
        } else if ("02".equals(productType)) {//虚拟票券
            title_one_tt.setText("虚拟票券");
            type_2.setVisibility(View.GONE);
            VirtualTicketDetailPost(productId, "" + baseParams().get("userId"), "" + baseParams().get("token"),
                    "", "", 1);
        }

    }

    /**
     * u == 0 performs the drag, then recurses once with u == 2. That call starts a second drag and
     * then restores canPullUp and nudges sc_one to y = 50.
     */
    private void RunStart(final int u) {
        SystemClock.sleep(50);
        // 模拟一次下拉手势：按下、移动、抬起
        new Thread() {
            public void run() {
                // The three touch events share one down time so the container sees them as one
                // gesture.
                final long downTime = SystemClock.currentThreadTimeMillis();
                runOnUiThread(new Runnable() {
                    public void run() {
                        final MotionEvent mv = MotionEvent.obtain(downTime,
                                SystemClock.currentThreadTimeMillis(), MotionEvent.ACTION_DOWN, 100,
                                80, 0);
                        // Down at (100, 80) and, after 50 ms, a move to (100, 400), give a 320 px
                        // downward drag. The up event follows 200 ms later at the same point.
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
        // This runs on the calling thread right after the worker starts. It runs before the posted
        // touch events, which execute only once the click handler returns.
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
     * Builds a fixed single-entry sample of promotions and coupons and inflates the popup content
     * for it.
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
                // Returning false lets the back key continue to the activity after the popup is
                // dismissed.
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
        // Index 0 always exists because exactly one entry is added above.
        Name1.setText(promotionDount.get(0).getName1());
        Name1_content.setText(promotionDount.get(0).getName1_content());
        commodadapter = new CommodChuXiaoAdapter(CommodTwoDetaActivity.this,
                promotionDount.get(0).getArrd());
        arrd_list.setAdapter(commodadapter);
    }

	@BindView(id = R.id.nlist)
	MyListView nlist;

	ArrayList<GetSalespromotion.CouponList> couponList;
	ArrayList<PromotionDount> promotionDount;
	PopupWindow popu_chu;
	ArrayList<PromotionDount.Arrd> arrd;
	View view;
	CommodChuXiaoAdapter commodadapter;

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
}
