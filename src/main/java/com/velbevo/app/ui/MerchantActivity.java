/*
 * Shows one store's detail screen. The store id comes from the launching intent, and a detail
 * request fills the name, image, address, hours, phone, summary and specials list. A favourite
 * button adds or removes the store through two other endpoints. A call popup dials the store, and
 * a rightward fling closes the screen. The loaded detail object (getProduct, also held as gbdmc)
 * feeds the later click handlers. The static flags isWhether_or_not, Whether_or_not and incomeId
 * track favourite state and outlive any one instance. A product strip kept in prd is rotated by
 * the arrow buttons and, once more than three products are present, by a 5-second Handler loop.
 */
package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.external.HorizontalVariableListView.widget.HorizontalVariableListView;
import com.velbevo.app.R;
import com.velbevo.app.adapter.Horizonantaladpter;
import com.velbevo.app.adapter.ListviewMerAdapter;
import com.velbevo.app.entity.AddMemberIncome;
import com.velbevo.app.entity.EditMemberInfo;
import com.velbevo.app.entity.GetBrandMerchantCounterDetail;
import com.velbevo.app.entity.GetCounterProductList;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.util.NoScrollListView;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * Views are bound from the layout returned by getLayoutResId through the BindView annotations. The
 * handlers in initview assume those bindings are in place before onCreate calls it.
 */
@SuppressLint("ShowToast")
public class MerchantActivity extends BaseActivity {

    @BindView(id = R.id.mo_scanner_back)
    ImageView mo_scanner_back;
    @BindView(id = R.id.calld_me)
    LinearLayout calld_me;
    @BindView(id = R.id.collection_me)
    LinearLayout collection_me;

    @BindView(id = R.id.collection_imanged)
    ImageView collection_imanged;
    @BindView(id = R.id.none_gone)
    LinearLayout none_gone;
    @BindView(id = R.id.no_err)
    RelativeLayout no_err;

    @BindView(id = R.id.introduction_more_content)
    TextView introduction_more_content;
    @BindView(id = R.id.counterImage)
    ImageView counterImage;
    @BindView(id = R.id.counterName)
    TextView counterName;
    @BindView(id = R.id.counterAddress)
    TextView counterAddress;
    @BindView(id = R.id.openDate)
    TextView openDate;
    @BindView(id = R.id.counterTel)
    TextView counterTel;
    @BindView(id = R.id.introduction_content)
    TextView introduction_content;
    @BindView(id = R.id.introduction_more)
    ImageView introduction_more;
    @BindView(id = R.id.ts_cc)
    TextView ts_cc;
    /**
     * Focus is turned off in initview, and its touches go to the swipe-to-close gesture detector.
     */
    @BindView(id = R.id.specialsInfoList)
    NoScrollListView specialsInfoList;

    // 横向listview
    @BindView(id = R.id.listviewda)
    HorizontalVariableListView listviewda;
    @BindView(id = R.id.hor_list_linear)
    LinearLayout hor_list_linear;
    @BindView(id = R.id.top_title)
    RelativeLayout top_title;
    @BindView(id = R.id.scr)
    ScrollView scr;

    @BindView(id = R.id.left_icon)
    ImageView left_icon;
    @BindView(id = R.id.right_icon)
    ImageView right_icon;
    @BindView(id = R.id.all_more)
    LinearLayout all_more;

    /**
     * Root container whose touches are all handed to mGestureDetector, so a rightward fling
     * anywhere on it closes the screen.
     */
    @BindView(id = R.id.Lineard_all)
    LinearLayout Lineard_all;

    /**
     * Each popup's root view is also its dismiss target: initlay makes a click on view, view2 or
     * view3 close the matching PopupWindow.
     */
    View view;
    PopupWindow popumore;
    View view2;
    PopupWindow popu_share;
    View view3;
    PopupWindow popu_call;
    /**
     * Set from the intent and then replaced by the id returned in the detail response. It is the
     * id sent when the store is added to favourites.
     */
    private String counterId;
    private String picUrl;
    /**
     * Image URL from the detail response, sent as picUrl when the store is favourited.
     */
    private String image_url;
    private String counterImage_image;

    private Boolean Collection_boolean = false;
    /**
     * True while the store is favourited. The collection button uses it to choose between adding
     * (false) and deleting by incomeId (true). Being static, it is shared by every instance, which
     * is why onCreate resets it.
     */
    private static boolean isWhether_or_not = false;// 标签
    /**
     * Set while an add-favourite request is in flight, so repeat taps only show a wait toast. Both
     * callbacks of asynaddMemberIncome clear it.
     */
    private static boolean Whether_or_not = false;// 标签
    /**
     * Id of the favourite record returned by the server. It is set from the detail response or an
     * add response, and passed to PostdelMemberIncome on removal. It is static and is not reset in
     * onCreate.
     */
    private static String incomeId;// 收藏的id
    boolean income_ing = false;
    boolean getPost = false;
    /**
     * True while the summary is collapsed to 9 lines; the expand arrow flips it.
     */
    boolean falsed = true;
    int position = 1;
    /**
     * Position of this store in My_collection_activity_fragment_three.counterLists. It is -1 when
     * the intent carries no such extra, and then a successful delete leaves that list alone.
     */
    int cArrayList_number;

    public static String VIRTUAL_TICKRT = "VIRTUAL_TICKRT";


    @Override
    public int getLayoutResId() {
        return R.layout.activity_merchant;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initview();
        initlay();
        list();
        // Clears the static favourite flags left by an earlier instance before the detail response
        // sets them again. The detail request started in initview is asynchronous, so its callback
        // runs after these resets.
        isWhether_or_not = false;
        Whether_or_not = false;

        // 向右滑动时关闭页面
        mGestureDetector = new GestureDetector(this, new MyOnGestureListener());
        // Returning true reports every touch as handled after the gesture detector has seen it.
        // The specialsInfoList listener below does the same.
        Lineard_all.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });
        specialsInfoList.setOnTouchListener(new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                mGestureDetector.onTouchEvent(event);
                return true;
            }
        });

    }

    public void list() {

    }

    /**
     * Inflates the three popup layouts once and wraps each in a full-screen focusable PopupWindow.
     * popu_calld later shows and fills the call popup.
     */
    private void initlay() {
        // popu //<<<<<<<------------弹出界面------------->>>>>>
        view = LayoutInflater.from(this).inflate(R.layout.popu_commod, null);
        view2 = LayoutInflater.from(this).inflate(R.layout.popu_share, null);
        view3 = LayoutInflater.from(this).inflate(R.layout.popu_call, null);
        popu_call = new PopupWindow(view3, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popumore = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popu_share = new PopupWindow(view2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popu_share.setFocusable(true);
        popumore.setFocusable(true);
        // A fully transparent background for popumore, while popu_call gets a half-transparent
        // dark one. Both are full-screen, so the background is what shows around the popup
        // content.
        popumore.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));
        popu_call.setFocusable(true);
        popu_call.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#88000000")));
        // A tap on any part of the popup's root view closes it, including clicks that bubble up
        // from areas without their own listener.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popumore.dismiss();

            }
        });
        view2.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popu_share.dismiss();

            }
        });
        view3.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popu_call.dismiss();

            }
        });
    }

    /**
     * Hides the error, tip, product-strip and specials sections until data arrives. It then reads
     * the intent, starts the detail request and wires every button on the screen.
     */
    public void initview() {
        no_err.setVisibility(View.GONE);
        specialsInfoList.setFocusable(false);
        ts_cc.setVisibility(View.GONE);
        hor_list_linear.setVisibility(View.GONE);
        none_gone.setVisibility(View.GONE);
        Intent intent = getIntent();
        // A NullPointerException while reading the intent or starting the request shows the no_err
        // error layout instead of the detail.
        try {
            counterId = intent.getStringExtra("counterId");
            // A missing extra yields -1, which makes PostdelMemberIncome skip removing an entry
            // from the collection list.
            cArrayList_number = intent.getIntExtra("cArrayList_number", -1);
            System.out.println("intent.getStringExtra(counterId)++>>" + intent.getStringExtra("counterId"));
            asynGetBrandMerchantCounterDetailPost(intent.getStringExtra("counterId"));
        } catch (NullPointerException e) {
            no_err.setVisibility(View.VISIBLE);
        }
        // Rotates the product strip one step to the right. Item n takes prd[n-1], and for n = 0
        // the IndexOutOfBoundsException falls back to the last item, so [A,B,C,D] becomes
        // [D,A,B,C]. A fresh adapter is then bound to the rotated list.
        left_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ArrayList<GetCounterProductList.ProductList> ptwo = new ArrayList<GetCounterProductList.ProductList>();
                for (int n = 0; n < prd.size(); n++) {
                    try {
                        ptwo.add(prd.get(n - 1));
                    } catch (IndexOutOfBoundsException e) {
                        ptwo.add(prd.get(prd.size() - 1));
                    }
                }
                prd.clear();
                prd.addAll(ptwo);
                adapter = new Horizonantaladpter(MerchantActivity.this, prd);
                listviewda.setAdapter(adapter);
                adapter.oncread();
            }
        });

        // Shifts prd one step left: item n takes prd[n+1] and the last slot wraps to prd[0].
        // rightvoid then shifts three more steps after the new adapter is bound. Four left shifts
        // of [A,B,C,D,E] give [E,A,B,C,D]. An empty prd skips the loops, and a single item stays
        // where it is.
        right_icon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ArrayList<GetCounterProductList.ProductList> ptwo = new ArrayList<GetCounterProductList.ProductList>();
                for (int n = 0; n < prd.size(); n++) {
                    try {
                        ptwo.add(prd.get(n + 1));
                    } catch (IndexOutOfBoundsException e) {
                        ptwo.add(prd.get(0));
                    }
                }
                prd.clear();
                prd.addAll(ptwo);
                // oncread is called on the adapter from before this click, and the replacement
                // adapter is created on the next line.
                adapter.oncread();
                adapter = new Horizonantaladpter(MerchantActivity.this, prd);
                listviewda.setAdapter(adapter);
                rightvoid();
            }
        });

        // Opens MerchantList for this store's id. Before the detail has loaded, gbdmc is null and
        // the caught NullPointerException makes the click do nothing.
        all_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent();
                    intent.putExtra("counterId", gbdmc.getCounterId());
                    intent.setClass(MerchantActivity.this, MerchantList.class);
                    startActivity(intent);
                } catch (NullPointerException e) {
                }

            }
        });
        // Switches between 9 lines and 999 lines (effectively unlimited) and swaps the arrow icon.
        // The arrow is only visible when the summary is longer than 200 characters.
        introduction_more.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (falsed == true) {
                    introduction_more.setImageResource(R.drawable.b_bottom);
                    introduction_content.setMaxLines(999);
                    falsed = false;
                } else {
                    introduction_more.setImageResource(R.drawable.j_bottom);
                    introduction_content.setMaxLines(9);
                    falsed = true;
                }
            }
        });
        // Opens the call popup only when the displayed phone text has non-whitespace content.
        // Otherwise, or on a NullPointerException, it shows a "no phone number" toast.
        calld_me.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    if (counterTel.getText().toString().trim().length() <= 0) {
                        makeToast("没有电话可拨打");
                    } else {
                        popu_calld();
                    }
                } catch (NullPointerException e) {
                    makeToast("没有电话可拨打");
                }

            }
        });
        // An empty token sends the user to LoginActivity. Otherwise the click adds or removes this
        // store as a favourite of type "3". It only does so when no add request is already
        // pending.
        collection_me.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (StringUtils.isEmpty(baseParams().get("token").toString())) {
                    showActivity(MerchantActivity.this, LoginActivity.class);
                } else {

                    // Whether_or_not set means an earlier add has not answered yet. The tap then
                    // only shows a wait toast.
                    if (Whether_or_not != true) {
                        if (isWhether_or_not != true) {
                            asynaddMemberIncome(Other.Get_the_system(getApplicationContext(), 1), Other.Get_the_system(getApplicationContext(), 2),
                                    baseParams().get("token").toString(), baseParams().get("userId").toString(), "3", null,
                                    counterId, null, image_url, counterName.getText().toString(), getApplicationContext());
                            // Set right after the request is queued, so a second tap before the
                            // callback cannot send a duplicate add.
                            Whether_or_not = true;
                        } else if (isWhether_or_not == true) {
                            // The static incomeId from the detail response or the last add
                            // response identifies the record to delete.
                            PostdelMemberIncome(incomeId);
                        }
                    } else {
                        makeToast("请等待，数据正在提交中");
                    }

                }
            }
        });

        mo_scanner_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });

        // Clears getPost before opening the shared "more" menu anchored under the title bar, with
        // menu type 2.
        findViewById(R.id.more_btnd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPost = false;
                Other.PopuMore(MerchantActivity.this, top_title, 2);
            }
        });

    }

    /**
     * Shifts prd three positions to the left in place, using the same wrap-around copy as the
     * right arrow. For example, [A,B,C,D,E] becomes [D,E,A,B,C]. The Handler loop calls it every 5
     * seconds, and the right arrow calls it after its own one-step shift.
     */
    public void rightvoid() {
        // 列表整体左移三位
        for (int l = 0; l < 3; l++) {
            ArrayList<GetCounterProductList.ProductList> ptwo = new ArrayList<GetCounterProductList.ProductList>();
            for (int n = 0; n < prd.size(); n++) {
                try {
                    ptwo.add(prd.get(n + 1));
                } catch (IndexOutOfBoundsException e) {
                    ptwo.add(prd.get(0));
                }
            }
            prd.clear();
            prd.addAll(ptwo);

        }
    }

    /**
     * Shows the call popup and fills its number from gbdmc. Its three rows are two dial actions
     * and a cancel. The click listeners are set again on each call, replacing the ones from the
     * previous opening.
     */
    public void popu_calld() {
        // The popup is asked both to show at the screen bottom and as a drop-down of view3.
        popu_call.showAtLocation(view3, Gravity.BOTTOM, 0, 0);
        popu_call.showAsDropDown(view3, 0, 0);
        popu_call.setFocusable(true);
        popu_call.setOutsideTouchable(true);

        view3.setFocusable(true);
        view3.setFocusableInTouchMode(true);
        // Back closes the popup. Returning false leaves the key event unconsumed, so it can still
        // reach other handlers.
        view3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popu_call.dismiss();
                }
                return false;
            }
        });

        final TextView call_context = (TextView) view3.findViewById(R.id.call_context);
        final TextView title_call = (TextView) view3.findViewById(R.id.title_call);
        // A phone value that is "null", empty or unreadable (NullPointerException) is replaced by
        // a fixed fallback number.
        try {
            if ("null".equals(gbdmc.getCounterTel()) || "".equals(gbdmc.getCounterTel())) {
                call_context.setText("10086");
            } else {
                call_context.setText(gbdmc.getCounterTel());
            }
        } catch (NullPointerException e) {
            call_context.setText("10086");
        }

        LinearLayout calld_one = (LinearLayout) view3.findViewById(R.id.calld_one);
        LinearLayout calld_two = (LinearLayout) view3.findViewById(R.id.calld_two);
        LinearLayout calld_three = (LinearLayout) view3.findViewById(R.id.calld_three);
        title_call.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        // ACTION_CALL dials straight away rather than opening the dialer, which Android only
        // allows when the app holds the CALL_PHONE permission.
        calld_one.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + call_context.getText().toString().trim()));
                startActivity(intent);
            }
        });

        // The same call as the first row, except that a NullPointerException while reading the
        // text leaves tel empty, giving a bare "tel:" URI.
        calld_two.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String tel = "";
                try {
                    tel = call_context.getText().toString().trim();
                } catch (NullPointerException e) {
                }
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                startActivity(intent);
            }
        });
        // Cancel row: closes the popup without dialing.
        calld_three.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popu_call.dismiss();
            }
        });
    }

    /**
     * Back finishes the activity and still passes the event to the superclass handler.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void memberIncome() {
        if (income_ing == false) {
            income_ing = true;
            Map<String, String> map = new HashMap<String, String>();
            map.put("version", baseParams().get("version").toString());
            map.put("terminalCode", baseParams().get("terminalCode").toString());
            map.put("token", baseParams().get("token").toString());
            map.put("userId", baseParams().get("userId").toString());
            map.put("incomeType", "3");
            // 收藏
            if (Collection_boolean != true) { // 第一次点击
                map.put("counterId", counterId);
                urlStr = "https://api.shop.example/app-openapi/appapi/addMemberIncome";
                map.put("picUrl", getProduct.getCounterImage());
                map.put("stowName", getProduct.getCounterName());
                updateUrl("addMemberIncome");
            } else {// 后面的操作
                map.put("incomeId", counterId);
                urlStr = "https://api.shop.example/app-openapi/appapi/delMemberIncome";
            }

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
                    income_ing = false;
                    super.onFailure(error, content);
                }

                @Override
                public void onSuccess(String content) {
                    income_ing = false;
                    super.onSuccess(content);
                    AddMemberIncome addMemberIncome = JSONObject.parseObject(JSONObject.parseObject(content).get("resData").toString(), AddMemberIncome.class);
                    if (addMemberIncome == null) {
                        makeToast("服务器异常！");
                    } else {
                        if ("1".equals(addMemberIncome.getResult())) {
                            if (Collection_boolean == true) {
                                // 取消收藏
                                makeToast("取消收藏");
                                collection_imanged.setImageResource(R.drawable.collection);
                                Collection_boolean = false;
                            } else {
                                makeToast("已取消");
                                collection_imanged.setImageResource(R.drawable.collection2);
                                Collection_boolean = true;
                            }
                        } else {
                            makeToast(addMemberIncome.getErrorMsg());
                        }
                    }
                }
            });
        }
    }

    /**
     * Posts the store id together with version, terminal code, userId and token. On success it
     * fills every detail view from resData. A loading dialog covers the request, and a failed
     * request shows no_err.
     */
    private void asynGetBrandMerchantCounterDetailPost(String counterId) {
        urlStr = "https://api.shop.example/app-openapi/appapi/getBrandMerchantCounterDetail";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("version", Other.Get_the_system(getApplicationContext(), 1));
        map.put("counterId", counterId);
        map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));

        map.put("userId", baseParams().get("userId").toString());
        map.put("token", baseParams().get("token").toString());

        // 最后将以上的参数都放到paramsMap集合中，中间json转换的环节不需要我们操心.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("params", map);
        // The body is one form field, "body", holding JSON shaped as {"params":{...}}. The other
        // requests in this class use the same envelope.
        JSONObject json = new JSONObject(paramsMap);

        String jsonstr = json.toString();
        RequestParams params = new RequestParams();
        params.put("body", jsonstr);

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                UIHelper.hideDialogForLoading();
                no_err.setVisibility(View.VISIBLE);
            }

            // Shows a cancellable loading dialog when the request starts. Both onSuccess and
            // onFailure hide it.
            public void onStart() {
                super.onStart();
                UIHelper.showDialogForLoading(MerchantActivity.this, "加载中...", true);
            }

            ;

            @Override
            public void onSuccess(String content) {

                super.onSuccess(content);
                UIHelper.hideDialogForLoading();
                // A response without resData skips all view updates, including the scroll to the
                // top.
                JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
                System.out.println("is" + resData);

                if (resData != null) {
                    getProduct = JSONObject.parseObject(resData.toString(), GetBrandMerchantCounterDetail.class);
                    // Only result "1" counts as a valid store. Any other value sets getPost false
                    // and hides the specials section.
                    if (getProduct.getResult().equals("1")) {
                        getPost = true;
                        // The id from the server replaces the intent's id, so later favourite
                        // requests use the server's value.
                        MerchantActivity.this.counterId = getProduct.getCounterId(); // 获取门店id
                        image_url = getProduct.getCounterImage();
                        System.out.println("getProduct" + getProduct.getCounterAddress());
                        // 此处我们接手到合格数据
                        gbdmc = new GetBrandMerchantCounterDetail();
                        // gbdmc and getProduct now point to the same parsed object; the all_more
                        // and call-popup handlers read it through gbdmc.
                        gbdmc = getProduct;
                        // 门店名称处理
                        try {
                            // The text "null" is treated like an empty value, and so is a
                            // NullPointerException. The address, phone and summary blocks below
                            // apply the same rule.
                            if ("null".equals(getProduct.getCounterName()) || "".equals(getProduct.getCounterName())) {
                                counterName.setText("");
                            } else {
                                counterName.setText(getProduct.getCounterName());
                            }
                        } catch (NullPointerException e) {
                            counterName.setText("");
                        }

				/*
                 * 图片之处
				 */
                        Other.image(R.drawable.df1);
                        try {// 1. 取图片URL MAP 失败
                            if (TextUtils.isEmpty(getProduct.getImageMap().get(Other.densityPx()))) {// 2.为空则 取图片URL 字段 - -
                                imageLoader.displayImage("" + getProduct.getCounterImage(), counterImage, Other.options);
                            } else {// 3.不为空则get 出URL
                                imageLoader.displayImage("" + getProduct.getImageMap().get(Other.densityPx()), counterImage, Other.options);
                            }
                        } catch (NullPointerException e) {
                            // 4. 图片url map 中没有该字段 ， get 取字段
                            imageLoader.displayImage("" + getProduct.getCounterImage(), counterImage, Other.options);
                        }


                        try {
                            // Non-empty addresses get the "地址：" label prefix; anything else leaves
                            // the field blank.
                            if ("null".equals(getProduct.getCounterAddress()) || "".equals(getProduct.getCounterAddress()) || getProduct.getCounterAddress().isEmpty()) {
                                counterAddress.setText("");
                            } else {
                                counterAddress.setText("地址：" + getProduct.getCounterAddress());
                            }
                        } catch (NullPointerException e) {
                            counterAddress.setText("");
                        }

                        // Opening hours are shown without the null checks used for the other
                        // fields.
                        openDate.setText("营业时间：" + getProduct.getOpenDate());

                        try {
                            // Without a phone number the call button loses its background and
                            // turns transparent. The empty counterTel text also makes the call
                            // click show only a toast.
                            if ("null".equals(getProduct.getCounterTel()) || "".equals(getProduct.getCounterTel())) {
                                counterTel.setText("");
                                calld_me.setBackgroundColor(Color.parseColor("#00000000"));
                            } else {
                                counterTel.setText(getProduct.getCounterTel());
                                calld_me.setBackgroundResource(R.drawable.call_phone_bg);
                            }
                        } catch (NullPointerException e) {
                            counterTel.setText("");
                            calld_me.setBackgroundColor(Color.parseColor("#00000000"));
                        }

                        try {
                            if ("null".equals(getProduct.getCounterSummary()) || "".equals(getProduct.getCounterSummary())) {
                                introduction_more_content.setText("");
                                introduction_content.setText("");
                            } else {
                                introduction_more_content.setText(getProduct.getCounterSummary());
                                introduction_content.setText(getProduct.getCounterSummary());
                            }
                        } catch (NullPointerException e) {
                            introduction_more_content.setText("");
                            introduction_content.setText("");
                        }
                        // The expand arrow only appears for summaries over 200 characters. For
                        // example, a 150-character summary never shows the arrow.
                        if (introduction_content.getText().toString().length() <= 200) {
                            introduction_more.setVisibility(View.GONE);
                        } else {
                            introduction_more.setVisibility(View.VISIBLE);
                        }
                        // 判断收藏对不对
                        try {
                            // Server flag "1" marks the store as already favourited and supplies
                            // the incomeId that a later delete uses.
                            if ("1".equals(getProduct.getIsIncone())) {
                                isWhether_or_not = true;
                                incomeId = getProduct.getIncomeId();
                                System.out.println("incomeId is " + incomeId);
                                collection_imanged.setImageResource(R.drawable.collection2);
                            } else {
                                isWhether_or_not = false;
                                collection_imanged.setImageResource(R.drawable.collection);
                            }
                        } catch (NullPointerException e) {
                        }

                        // A list with entries gets a ListviewMerAdapter. An empty or missing list
                        // hides none_gone, although initview already hid that section.
                        try {
                            if (getProduct.getSpecialsInfoList().size() <= 0) {
                                none_gone.setVisibility(View.GONE);
                            } else {
                                ListviewMerAdapter adapter = new ListviewMerAdapter(MerchantActivity.this, getProduct.getSpecialsInfoList());
                                specialsInfoList.setAdapter(adapter);
                            }
                            // Scrolls back to the top after the list is set. A taller list could
                            // otherwise leave the ScrollView shifted down.
                            scr.smoothScrollTo(0, 0);
                        } catch (NullPointerException e) {
                            none_gone.setVisibility(View.GONE);
                        }
                    } else {
                        // A non-"1" result clears getPost and leaves the text views as they were.
                        getPost = false;
                        none_gone.setVisibility(View.GONE);
                    }
                    scr.smoothScrollTo(0, 0);
                }
            }
        });

    }

    /**
     * Requests page 1 of this store's products, 10 per page, with keywordsType 2 and sort 1. It
     * stores the list in prd and binds it to the horizontal strip.
     */
    private void asynGetCounterProductListPost(String counterId) {
        urlStr = "https://api.shop.example/app-openapi/appapi/getCounterProductList";
        Map<String, String> map = new HashMap<String, String>();

        map.put("version", Other.Get_the_system(getApplicationContext(), 1));
        map.put("counterId", counterId);
        map.put("keywordsType", "2");
        map.put("sort", "1");
        map.put("pageSize", "10");
        map.put("pageNumber", "1");
        map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));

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
                JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
                if (resData == null) {
                    makeToast(content);
                } else {
                    GetCounterProductList getProduct = JSONObject.parseObject(resData.toString(), GetCounterProductList.class);
                    // prd becomes the server's list object itself, so the rotations mutate the
                    // list handed to the adapter.
                    if (getProduct.getResult().equals("1")) {
                        prd = new ArrayList<GetCounterProductList.ProductList>();
                        prd = getProduct.getProductList();
                        try {
                            if (getProduct.getProductList().size() <= 0) {
                                // An empty or missing list hides the whole strip.
                                hor_list_linear.setVisibility(View.GONE);
                            } else {
                                adapter = new Horizonantaladpter(MerchantActivity.this, getProduct.getProductList());
                                listviewda.setAdapter(adapter);
                                // Auto-rotation starts only with more than three products. For
                                // example, four products start the 56/57 Handler loop, but three
                                // do not.
                                if (getProduct.getProductList().size() > 3) {
                                    handler.sendEmptyMessage(56);
                                }

                            }
                        } catch (NullPointerException e) {
                            hor_list_linear.setVisibility(View.GONE);
                        }

                    } else {
                        System.out.println("获取失败");
                        hor_list_linear.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Detail response from the last successful load. It is null until then.
     */
    GetBrandMerchantCounterDetail getProduct;
    /**
     * Product strip list shared by the arrow handlers, rightvoid and the Handler loop. It stays
     * null until the product-list response succeeds.
     */
    ArrayList<GetCounterProductList.ProductList> prd = null;
    Horizonantaladpter adapter;
    ArrayList<GetBrandMerchantCounterDetail.SpecialsInfoList> sp;
    ArrayList<GetBrandMerchantCounterDetail> gb;

    /**
     * Same object as getProduct after a successful load. Handlers that read it catch
     * NullPointerException for the time before that.
     */
    GetBrandMerchantCounterDetail gbdmc;

    /**
     * Sends the add-favourite request with the values the caller passes. The collection button
     * passes incomeType "3", the store id, image and name, and null productId and virtualTicketId.
     * On result "1" it marks the store as favourited and stores the returned incomeId for a later
     * delete.
     */
    public void asynaddMemberIncome(String version, String terminalCode, String token, String userId, String incomeType,

                                    String productId, // :商品Id productId或商品carCode 必须选一个

                                    String counterId, // :门店Id counterId或门店qrCode 必须选一个
                                    String virtualTicketId, // :代金卷id 做面对面收藏代金卷的时候用
                                    String picUrl, // :收藏商品或门店时用的图片

                                    String stowName, // :收藏商品或门店时用的名称
                                    Context context) {
        Map<String, Object> map = new HashMap<String, Object>();

        map.put("version", version);
        map.put("terminalCode", terminalCode);

        // base参数
        map.put("token", token);
        map.put("userId", userId);
        map.put("incomeType", incomeType);// 收藏门市或商品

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

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        // The URL is given directly here, so this method does not overwrite urlStr.
        asyncHttpClient.post("https://api.shop.example/app-openapi/appapi/addMemberIncome", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                // Clears the in-flight flag on failure, so the user can tap again.
                Whether_or_not = false;
                super.onFailure(error, content);
            }

            @Override
            public void onSuccess(String content) {
                Whether_or_not = false;
                super.onSuccess(content);
                JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
                System.out.println("resdata" + resData);
                if (resData != null) {
                    AddMemberIncome mInfo = JSONObject.parseObject(resData.toJSONString(), AddMemberIncome.class);
                    // Only result "1" changes the favourite state and icon; otherwise the server's
                    // error message is shown.
                    if (mInfo.getResult().equals("1")) {
                        makeToast("已收藏");
                        System.out.println("getIncomeId is" + mInfo.getIncomeId());
                        isWhether_or_not = true;
                        collection_imanged.setImageResource(R.drawable.collection2);
                        incomeId = mInfo.getIncomeId();
                        Whether_or_not = false;

                    } else {
                        // 收藏失败
                        makeToast(mInfo.getErrorMsg());
                    }
                }

            }
        });
    }

    /**
     * Deletes the favourite record by incomeId with incomeType "3". On success it clears the
     * favourite state and icon, and it may also drop this store from the collection list.
     */
    private void PostdelMemberIncome(String incomeId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("version", Other.Get_the_system(getApplicationContext(), 1));
        map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
        map.put("incomeId", incomeId);
        // Concatenating with "" turns a missing userId or token into the text "null" instead of
        // throwing.
        map.put("userId", "" + baseParams().get("userId"));
        map.put("token", "" + baseParams().get("token"));
        map.put("incomeType", "3");

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("params", map);
        JSONObject json = new JSONObject(paramsMap);

        String jsonstr = json.toString();
        RequestParams params = new RequestParams();
        params.put("body", jsonstr);
        urlStr = "https://api.shop.example/app-openapi/appapi/delMemberIncome";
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
                System.out.println("" + resData);
                if (resData != null) {

                    EditMemberInfo info = JSONObject.parseObject(resData.toJSONString(), EditMemberInfo.class);

                    if (info.getResult().equals("1")) {
                        makeToast("已取消");// 成功
                        // Drops this store from the collection screen's static list only when the
                        // list exists and the launch passed a non-negative position. A launch
                        // without the extra gets -1 and skips the removal.
                        if (My_collection_activity_fragment_three.counterLists != null && cArrayList_number >= 0) {
                            My_collection_activity_fragment_three.counterLists.remove(cArrayList_number);
                        }
                        isWhether_or_not = false;
                        collection_imanged.setImageResource(R.drawable.collection);

                    } else {
                        makeToast("取消失败");
                        System.out.println("" + info.getErrorMsg());
                    }
                }

            }
        });

    }

    // 做手势操作
    private GestureDetector mGestureDetector;

    /**
     * Only onFling acts. The other callbacks return false or do nothing.
     */
    class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // A fling more than 50 px to the right closes the screen. A leftward fling only prints
            // a log line, and any nonzero horizontal velocity is enough.
            if ((e1.getX() - e2.getX()) > 50 && Math.abs(velocityX) > 0) {
                System.out.println("1");
            } else if ((e2.getX() - e1.getX()) > 50 && Math.abs(velocityX) > 0) {
                System.out.println("2");
                finish();
            }

            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return false;
        }

    }

    /**
     * Runs the automatic strip rotation. Messages 56 and 57 each schedule rightvoid 5000 ms later,
     * and each run sends the other message, so the shift repeats every 5 seconds with nothing in
     * this class stopping it.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 56) {
                // postAtTime with the current uptime plus 5000 ms is the same delay as
                // postDelayed(5000).
                handler.postAtTime(new Runnable() {
                    public void run() {
                        rightvoid();
                        handler.sendEmptyMessage(57);
                    }
                }, SystemClock.uptimeMillis() + 5000);
            }
            if (msg.what == 57) {
                handler.postAtTime(new Runnable() {
                    public void run() {
                        rightvoid();
                        handler.sendEmptyMessage(56);
                    }
                }, SystemClock.uptimeMillis() + 5000);
            }
        }

        ;
    };

    /**
     * After the superclass teardown, the content view is swapped for the none_xml layout.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        setContentView(R.layout.none_xml);
    }

}
