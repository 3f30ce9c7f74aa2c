package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.external.utils.LogUtil;
import com.velbevo.app.R;
import com.velbevo.app.entity.GetProductDetail;
import com.velbevo.app.entity.GetVirtualTicketDetail;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.util.ImageUtils;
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
 * 商品详情页
 */
@SuppressLint("NewApi")
public class CommodTwoDetaActivity extends BaseActivity {
    @BindView(id = R.id.time_all)
    TextView time_all;
    /**
     * This is static, so it is shared by every instance of this screen and overwritten by each
     * successful response.
     */
    public static int skustcok = 0;// 库存盒子 ，异步获取
    @BindView(id = R.id.ze_count)
    TextView ze_count;

    List<String> urls;
    ArrayList<Adrlines> adrlines;
    @BindView(id = R.id.xujiahui_price)
    TextView xujiahui_price;
    @BindView(id = R.id.image_merchant)
    ImageView image_merchant;
    @BindView(id = R.id.counterNames)
    TextView counterNames;
    @BindView(id = R.id.counterAddress)
    TextView counterAddress;
    @BindView(id = R.id.calld)
    TextView calld;
    @BindView(id = R.id.discount)
    TextView discount;
    @BindView(id = R.id.listpice)
    TextView listpice;
    @BindView(id = R.id.zekou)
    TextView zekou;
    @BindView(id = R.id.buttom_morek)
    LinearLayout buttom_morek;// 底部经营详情


    static Context context;



    @BindView(id = R.id.virtual_linear)
    LinearLayout virtual_linear;// 是购买须知有信息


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
     * Set only when the product is already a favorite (isIncone "1").
     */
    private static String incomeId_c;

    GetVirtualTicketDetail ed;

    GetProductDetail gpd;

    @BindView(id = R.id.drop_red)
    TextView drop_red;
    /**
     * This is static and overwritten by every successful response, so it reflects the most
     * recently loaded product.
     */
    public static String merchantId;
    @BindView(id = R.id.counterName)
    TextView counterName;
    String pice_de = "";

    @BindView(id = R.id.kl)
    LinearLayout kl; // 限制时间可售卖
    /**
     * Within this class, it is only set to true, when the response's isIncone is "1".
     */
    private Boolean Collection_boolean = false;// 默认未收藏
    /**
     * Incremented once for each successful response that shows the time-limited sale row.
     */
    int numberd = 0;// 限制时间可售卖控制参数

    /**
     * Holds "111" until a response with result "1" replaces it. isExpired follows the same rule.
     */
    private String stockStatus = "111";
    private String isExpired = "111";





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
        // Fills this screen from the virtual-ticket detail response, including prices, validity,
        // images, cart badge, merchant info and favorite state.
        this.urlStr = "https://api.shop.example/appapi/getVirtualTicketDetail";
        Map<String, Object> map = this.baseParams();
        map.put("userId", userId);
        map.put("token", token);
        map.put("terminalCode", terminalCode);
        map.put("version", version);
        map.put("productId", productId);
        // The server expects the JSON object {"params": {...}} sent as a string in the single form
        // field "body".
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
                // The loading dialog is shown only when type is 1, and onSuccess hides it only
                // under the same condition.
                if (type == 1)
                    UIHelper.showDialogForLoading(CommodTwoDetaActivity.this,
                            "加载中...", true);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                if (type == 1)
                    UIHelper.hideDialogForLoading();
                // These run before the body is parsed, so the bottom section and the purchase
                // notes become visible even when resData turns out to be missing.
                buttom_morek.setVisibility(View.VISIBLE);
                date("02");
                virtual_linear.setVisibility(View.VISIBLE);
                // 不为null时才执行
                JSONObject object = JSONObject.parseObject(content);
                JSONObject resData;
                // A null or unparsable body leaves object null. object.get then throws, and the
                // catch treats that like a missing resData, returning without touching the price
                // or image views.
                try {
                    resData = (JSONObject) object.get("resData");
                    if (resData == null) {
                        return;
                    }
                } catch (NullPointerException e) {
                    return;
                }

                // The same resData is parsed twice, once as GetVirtualTicketDetail for display and
                // once as GetProductDetail, which is only used for merchantId here.
                ed = com.alibaba.fastjson.JSONObject.parseObject((resData).toJSONString(),
                        GetVirtualTicketDetail.class);

                GetProductDetail resp = com.alibaba.fastjson.JSONObject.parseObject((resData).toJSONString(),
                        GetProductDetail.class);

                // Only result "1" fills the page. Any other value shows a toast and leaves the
                // earlier field values in place.
                if (ed.getResult().equals("1")) {
                    gpd = new GetProductDetail();
                    gpd = resp;
                    merchantId = gpd
                            .getMerchantId();
                    //异步
                    asynLoginPost6("", productId, "", "", "", merchantId);
                    isExpired = ed.getIsExpired();
                    stockStatus = ed
                            .getStockStatus();
                    sckucount();
                    System.out.println("stockStatus+>" + stockStatus);
                    try {
                        if (!Utils.isEmpty(ed.getUseStock())) {
                            // The stock may arrive as a decimal string and is truncated toward
                            // zero. For example, "12.0" gives 12 and "3.7" gives 3.
                            skustcok = (int) Float.valueOf(ed.getUseStock()).floatValue();
                            // This is called a second time so the recount sees skustcok after it
                            // was updated from useStock. The first call sees only the new
                            // stockStatus.
                            sckucount();
                        }
                        System.out.println("CommodTwoDetaActivity___虚拟票券______>获取库存数量:" + skustcok);
                    } catch (NullPointerException e) {
                        System.out.println("CommodTwoDetaActivity___虚拟票券______>获取库存数量失败，字段或值为空！");
                    }

                    kl.setVisibility(View.VISIBLE); // 限制时间可售卖
                    numberd++;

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

                    // Because "至" is always appended, starttimes is never empty, so only endtimes
                    // decides the branch. With no end time, the text falls back to isExsist, or a
                    // single space if that is empty.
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
                                // Counts above 99 show "···" instead of the number. For example,
                                // "120" shows "···" and "5" shows "5". Other.cardnumber keeps the
                                // truncated int.
                                drop_red.setText(Float.valueOf(ed
                                        .getCartNumber()) > 99 ? "···"
                                        : ed.getCartNumber());
                                Other.cardnumber = (int) Float.valueOf(ed
                                        .getCartNumber()).floatValue();
                            }
                        } else {
                            // This runs only when the server sent no cart count. Logged-out users
                            // get the locally stored count, where "0" or empty hides the badge.
                            // Logged-in users get no badge.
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
                        // The PC description goes to Other.pcd, and the app description is
                        // rendered in this screen by canves.
                        Other.pcd = ed.getPcDes();
                        canves(ed.getAppDes());
                    } catch (java.lang.NullPointerException c) {
                    }

                    // image

                    try {
                        // Density-keyed entries from imageMapList are preferred, looked up with
                        // Other.densityPx(). productDetailsImageList is used when those are
                        // unavailable.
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

                    // An empty product name is shown as a single space.
                    if (Utils.isNull(ed.getProductName())) {
                        counterName.setText(" ");
                    } else {
                        counterName.setText(ed
                                .getProductName());
                    }
                    ze_count.setVisibility(View.VISIBLE);
                    try {

                        // If an end time is present, both views show "有效期：start至end". Otherwise
                        // they show isFoerver, or both are hidden when that is empty too.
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
                        // A list price of "null" or "" hides the list-price label and clears the
                        // price text.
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
                        // This must run after the list-price block. When a sale price exists, it
                        // replaces pice_de, and the list price is struck through. So pice_de ends
                        // as the sale price, or the list price if there is none.
                        if (!"null".equals(ed.getSalePrice()) && !"".equals(ed.getSalePrice())
                                && !ed.getSalePrice().isEmpty()) {
                            xujiahui_price.getPaint().setFlags(
                                    Paint.STRIKE_THRU_TEXT_FLAG);
                            zekou.setVisibility(View.VISIBLE);
                            discount.setVisibility(View.VISIBLE);
                            discount.setText(Other.Drop2(ed
                                    .getSalePrice()));
                            pice_de = Other.Drop2(ed
                                    .getSalePrice());
                            // With a sale price present, the list-price label is greyed. Without
                            // one, both the price and its label use the highlight colour.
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
                        // Index 0 follows isAny, 1 follows isOvertime and 2 follows isOder, so
                        // adrlines must hold at least three entries. A null adrlines is caught and
                        // leaves every state unchanged.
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
                            // The mapping for isOder is inverted compared with isAny and
                            // isOvertime: "0" sets state "1", and anything else sets "0".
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
                            // Favorite state is set before YorN() so it reads the new value. If
                            // isIncone is not "1", Collection_boolean and incomeId_c keep their
                            // earlier values.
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
}
