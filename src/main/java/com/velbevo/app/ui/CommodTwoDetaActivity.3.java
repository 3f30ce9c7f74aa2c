package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.external.utils.LogUtil;
import com.velbevo.app.R;
import com.velbevo.app.adapter.GetProductSetProperty;
import com.velbevo.app.adapter.NewCXMerPopViewAdapter;
import com.velbevo.app.adapter.NewCXZhuPopViewAdapter;
import com.velbevo.app.adapter.SupportSerivceAdapter;
import com.velbevo.app.application.VgoAppliction;
import com.velbevo.app.entity.GetProductDetail;
import com.velbevo.app.entity.GetVirtualTicketDetail;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.model.CuXiaoEventBeanList;
import com.velbevo.app.model.GoodTypeData;
import com.velbevo.app.model.NewCuxiaoData;
import com.velbevo.app.util.MyListView;
import com.velbevo.app.util.Utils;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.kymjs.kjframe.ui.BindView;

/**
 * 类描述:商品详情
 */
@SuppressLint("NewApi")
public class CommodTwoDetaActivity extends BaseActivity {

    private Animation mScalInAnimation1;
    public static String ADD_CART_KEY = "1234567890_add_cart";
    @BindView(id = R.id.bgrel)
    RelativeLayout bgrel;

    private static int TYPE_SKU;
    static Context context;
    public static int num = 0;
    public static String SHOPPINGCARD = "SHOPPINGCARD";
    @BindView(id = R.id.drop_red)
    TextView drop_red;
    public static int ed_num = 1;
    public static String productType = "0";
    int i = 0;
    private static int DEMOSKU2 = 0;
    private static int ADDCARDCOUNT = 0;
    public static int skustcok = 0;

    GetProductDetail gpd;
    GetVirtualTicketDetail ed;
    GetProductSetProperty gpsp;
    GetProductSetProperty gpspty;
    EditText number;
    int numberd = 0;


    private View item;
    private ImageView[] indicator_imgs;


    @BindView(id = R.id.collection_image)
    ImageView collection_image;
    @BindView(id = R.id.name_text)
    TextView name_text;
    private Boolean Collection_boolean = false;

    /* 弹出促销 */
    private List<CuXiaoEventBeanList> mCXZhuEventData;
    private List<CuXiaoEventBeanList> mCXMerEventData;
    private PopupWindow cxPopupWindow;
    private MyListView cxZhuDetailsLv;
    private MyListView cxMerDetailsLv;
    private ImageView cx_kill;
    private NewCXZhuPopViewAdapter mCxZhuPopAdapter;
    private NewCXMerPopViewAdapter mCxMerPopAdapter;
    private NewCuxiaoData mNewCXData;

    /**
     * Paired with OnPopupDismissListener: darkens the bar and scales the background in while the
     * popup is shown.
     */
    protected void backgroundAniamtion() {
        Other.changeBarTheme(CommodTwoDetaActivity.this, "#000000");
        bgrel.startAnimation(mScalInAnimation1);
    }

    protected void backgroundAniamtionEnd() {
        Other.changeBarTheme(CommodTwoDetaActivity.this,
                Other.TITTLE_THEME_COLOR);
    }

    /**
     * Any dismissal path runs the scale-out animation and restores the title bar color, undoing
     * backgroundAniamtion.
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
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View popView = inflater.inflate(R.layout.cuxiao_details, null);
        // Popup height is 65% of the screen, e.g. 1920 px gives 1248 px.
        int popHeight = (int) (VgoAppliction.screenHeightPx * 0.65);
        cxPopupWindow = new PopupWindow(CommodTwoDetaActivity.this);
        cxPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        cxPopupWindow.setHeight(popHeight);
        cxPopupWindow.setContentView(popView);
        cxPopupWindow.setFocusable(true);
        cxPopupWindow.setTouchable(true);
        // A background drawable, here fully transparent, is what lets the PopupWindow react to
        // outside touches and dismiss on older platform versions.
        cxPopupWindow.setBackgroundDrawable(new ColorDrawable(0));
        cxPopupWindow.setOutsideTouchable(true);
        cxPopupWindow.update();
        // 设置动画
        cxPopupWindow.setAnimationStyle(R.style.anim_popup_dir);
        cxPopupWindow.setOnDismissListener(new OnPopupDismissListener());
        // The popup is shown first, and the lists are filled afterwards from the current event
        // data.
        cxPopupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);

        cx_kill = (ImageView) popView.findViewById(R.id.cuxiao_kill);
        cxZhuDetailsLv = (MyListView) popView.findViewById(R.id.zhu_cuxiao_lv);
        cxMerDetailsLv = (MyListView) popView.findViewById(R.id.mer_cuxiao_lv);
        // Null or empty event lists hide their section rather than showing an empty list.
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

        // Returning false lets the back key go on to the activity as well.
        popView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if ((keyCode == KeyEvent.KEYCODE_BACK)
                        && (cxPopupWindow.isShowing())
                        && cxPopupWindow != null) {
                    cxPopupWindow.dismiss();
                    // Cleared so the next promotion response builds a new popup instead of
                    // toggling this one.
                    cxPopupWindow = null;
                    WindowManager.LayoutParams params = getWindow()
                            .getAttributes();
                    // Restores full window opacity in case it was dimmed while the popup was up.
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

    private void SetaddCard() {
        // Opens the spec popup instead of adding when num is still within the property list (size
        // 3: num 0 to 2 opens it, 3 goes on) or when a previous add already happened. ADDCARDCOUNT
        // is static, so after the first add every later call from any instance takes this branch.
        if (num <= gpspty.getProductSetPropertyList().size() - 1 || ADDCARDCOUNT >= 1) {
            try {
                sku_popu();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            try {
                // These flags record that the popup was opened from this path.
                but = false;
                btn_l_r = 2;
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
            return;
        }
        TYPE_SKU = DEMOSKU2;
        // The quantity field must hold an integer; Integer.valueOf throws on empty or non-numeric
        // text and nothing here catches it. Both stock and quantity must be positive to add.
        if (skustcok > 0
                && Integer.valueOf(number.getText().toString().trim()) > 0) {
            // 判断是否高频率添加购物车
            if (i == 0) {
                // Counted before the request is sent, so the next call goes to the spec popup even
                // if this add fails.
                ADDCARDCOUNT++;
                reqBegin(ADD_CART_KEY);
                // 已登录则请求服务器,否则加入本地购物车
                if (isLogin()) {
                    reqProcess(ADD_CART_KEY, "开始发起添加购物车网络请求");
                    asyncAdd2ShopCar("1");
                } else {
                    add2ShopCarAnnimation();
                    // productType is static and set from the goods-type response; "01" takes the
                    // id from gpd, any other value from ed.
                    if ("01".equals(productType)) {
                        BaseActivity.addToLocalCart(this,
                                gpd.getProductId(),
                                String.valueOf(ed_num));
                    } else {
                        BaseActivity.addToLocalCart(this,
                                ed.getProductId(),
                                String.valueOf(ed_num));
                    }
                    // The local count must be non-empty, not the text "null" and not "0" for the
                    // badge to show. Float.valueOf throws if it is not numeric. Counts above 99
                    // show "···": 42 shows "42", 100 shows "···".
                    if (!TextUtils.isEmpty(BaseActivity.getLocalCartCount(context)) && !"null".equals(BaseActivity.getLocalCartCount(context)) && !"0".equals(BaseActivity.getLocalCartCount(context))) {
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
            i++;
            handler.sendEmptyMessage(11);
        } else {
            makeToast("商品数量为0,不能加入购物车或购买");
        }
    }

    boolean but = true;
    int btn_l_r = 0;

    /**
     * 页面跳转
     **/
    public void startshoopingcard() {
        // The SHOPPINGCARD broadcast goes out before the cart screen is opened with ISSHOW set.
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
        // The collected state shows only when the flag is set and the user is logged in; logging
        // out shows it as not collected.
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
        Intent intent = new Intent();
        try {
            // The counter id is preferred; an empty value or the text "null" falls back to the
            // merchant id.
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
    ArrayList<Adrlines> adrlines;
    @BindView(id = R.id.support_gv)
    GridView support_gv;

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
    private MyAdapter adapters;
    List<String> urls;

    /** 商品介绍图片 **/
    private void Viewpager() {
        // Indicators exist only for two or more images; with one image no array is allocated and
        // initIndicator adds no dots.
        if (!Utils.isNull(urls) && urls.size() > 1) {
            indicator_imgs = new ImageView[urls.size()];
        }
        List<View> list = new ArrayList<View>();
        inflater = LayoutInflater.from(CommodTwoDetaActivity.this);
        // urls must not be null here; one page view is inflated per URL.
        for (int i = 0; i < urls.size(); i++) {
            item = inflater.inflate(R.layout.item_commod_viewpager, null);
            list.add(item);
        }
        adapters = new MyAdapter(list);
        view_pager.setAdapter(adapters);
        view_pager.setOnPageChangeListener(new MyListener());
        initIndicator();
        // Message 1 is sent once: numberd moves from 1 to 2 so later rebuilds skip it.
        if (numberd == 1) {
            handler.sendEmptyMessage(1);
            numberd = 2;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back broadcasts CAPIODFINISH and sets CaptureActivity.kl before finishing. Returning
        // false does not stop the default handling.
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

    private class MyListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            // All dots are reset, then the selected page's dot is highlighted.
            if (indicator_imgs.length > 1) {
                for (int i = 0; i < indicator_imgs.length; i++) {
                    indicator_imgs[i].setBackgroundResource(R.drawable.indicators);
                }
                indicator_imgs[position]
                        .setBackgroundResource(R.drawable.indicator_focuseds);
            }
        }
    }

    /**
     * 取规格属性值
     **/
    public String getValue(int i, int yc) {
        // Both indices must be in range or get throws IndexOutOfBoundsException.
        return gpsp.getProductSetPropertyList().get(i)
                .getProductSetPropertyValueList().get(yc).getSetPropertyValue();
    }

    /**
     * 设置规格属性值
     **/
    public void setValue(int i, int scrollIndex) {
        gpsp.getProductSetPropertyList().get(i)
                .getProductSetPropertyValueList().get(scrollIndex)
                .setSetPropertyValue(getValue(i, scrollIndex));
    }

    private LayoutInflater inflater;

    public void initIndicator() {
        View v = (View) findViewById(R.id.indicator);
        ((ViewGroup) v).removeAllViews();
        if (!Utils.isNull(urls) && urls.size() > 1) {
            for (int i = 0; i < urls.size(); i++) {
                ImageView imgView = new ImageView(this);
                // Sizes are in pixels: each dot is 10x10 with 7 px side margins, so it takes 24 px
                // of width.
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
        String url = "http://mall-api.example/appapi/getProductType";
        Map<String, String> map = new HashMap<String, String>();
        map.put("version", baseParams().get("version").toString());
        map.put("productId", productId);
        map.put("terminalCode", baseParams().get("terminalCode").toString());
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("params", map);
        // The request is sent as a form field "body" holding JSON of the form {"params": {...}}.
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
                // With no resData nothing is shown to the user.
                if (mJsonObject != null) {
                    GoodTypeData mGoodType = JSONObject.parseObject(
                            mJsonObject.toString(), GoodTypeData.class);
                    LogUtil.output("获取商品的类型结果是  " + mGoodType.toString());
                    // Result "1" means success. productType must be stored before initGoodData so
                    // the detail load sees the new type.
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
                // The loading dialog is shown in onStart and hidden on both success and failure.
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
                        // The lists are recreated on each success, so a list whose text form is
                        // "[]" or "[ ]" leaves its section empty and hidden.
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
                        // A second response while the popup is open only closes it, so the button
                        // acts as a toggle.
                        if (cxPopupWindow != null && cxPopupWindow.isShowing()) {
                            cxPopupWindow.dismiss();
                            return;
                        } else {
                            // The popup must exist before the background animation starts.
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
}
