/*
 * Shows the outcome of a VGO payment and routes the user onward, either after a countdown or on a
 * button press. onCreate reads the intent extras, labels the title bar and starts a 6-second
 * countdown (MyCounts) whose last tick calls gotoOrderDetail. When extra "aa" is "1" the screen
 * switches to partial-payment mode: the countdown is cancelled, the paid and outstanding amounts
 * are fetched from the server and shown through the handler, and the main button becomes "继续支付".
 * Otherwise a button press shows a loading dialog and starts a 5-second MyCount, whose finish
 * routes by the aio, Single_venue and productType parameters. Both routing paths broadcast
 * Other.VGOPLAY_1 and finish the activity.
 */
package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.velbevo.app.R;
import com.velbevo.app.entity.GetMemberOrderDetail;
import com.velbevo.app.entity.GetMemberUsablePoints;
import com.velbevo.app.entity.GetPaymentChannelOrderId;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * VGO 支付结果页面，部分支付时提示继续支付
 */
public class VGOPlayResultActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Main action button whose text also acts as a mode flag: initTitle sets it from Single_venue,
     * onCreate may overwrite it with "继续支付", and onClick branches on the current text.
     */
    private TextView pay_result_success_view;

    private String payNo;//支付单号
    private String isQs;//为 true 时跳转到轻松购列表
    private String orderId;
    private int aio = 0;
    /**
     * Intent extra; the value "1" puts onCreate into partial-payment mode.
     */
    String aa;


    /**
     * 应付金额 Text
     */
    @BindView(id = R.id.pay_result_money)
    TextView pay_result_money;

    /**
     * Second button, shown only in partial-payment mode; its click runs dataActivity.
     */
    @BindView(id = R.id.pay_result_success_view2)
    TextView pay_result_success_view2;

    @BindView(id = R.id.pay_result_tips)
    TextView pay_result_tips;


    //已支付的金额
    String piceAgo;
    //还差的应付金额
    String piceAll;


    GetMemberUsablePoints getPoints;


    /**
     * Countdown label; MyCounts shows it on each tick and hides it on finish, and partial-payment
     * mode hides it at once.
     */
    @BindView(id = R.id.gotodatelis)
    TextView gotodatelis;

    @Override
    public int getLayoutResId() {
        return R.layout.vgo_play_result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MobclickAgent.onEvent(this, "Vgo_goumaiFinish_click");
        Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
        pay_result_success_view = (TextView) findViewById(R.id.pay_result_success_view);
        payNo = getIntent().getStringExtra("payNo");
        isQs = getIntent().getStringExtra("isQs");
        orderId = getIntent().getStringExtra("orderId");
        aio = getIntent().getIntExtra("aio", 0);
        // Single-letter extras are compared as strings, so "1" and "true" must match exactly; a
        // missing extra gives null, which fails every equals check and takes the default branch.
        aa = getIntent().getStringExtra("aa");
        System.out.println("74-VGOPlayResultActivity--payNo=" + payNo + "--isQS = " + isQs + "--orderId=" + orderId + "--aio=" + aio + "  aa=" + aa);
        // initView must run before the partial-payment branch so that "继续支付" overwrites the
        // Single_venue label set in initTitle.
        initView();

        // 6000 ms with one tick per second; onTick shows the remaining whole seconds and triggers
        // navigation near the end.
        countsTimer = new MyCounts(6 * 1000, 1000);
        countsTimer.start();

        if ("1".equals(aa)) {
            // Partial payment must not auto-navigate, so the countdown started just above is
            // stopped before its next tick.
            countsTimer.cancel();
            gotodatelis.setVisibility(View.GONE);
            pay_result_tips.setText("部分支付成功");
            // Queries with the pay number held statically by VGOPlayMoneyActivity, not with the
            // payNo extra read above.
            postGetPaymentChannelOrder(VGOPlayMoneyActivity.payNo);

            pay_result_success_view.setText("继续支付");
            pay_result_success_view2.setVisibility(View.VISIBLE);
            pay_result_success_view2.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent it1 = new Intent(Other.VGOPLAY_1);
                    sendBroadcast(it1);
                    // Broadcast first, then either open the easy-purchase list or start the
                    // 5-second delayed routing.
                    dataActivity();
                }
            });
        } else {
            // FINISHVGO is broadcast only for a full payment; partial payment keeps the payment
            // flow open.
            Intent it = new Intent(Other.FINISHVGO);
            sendBroadcast(it);
        }

        if ("true".equals(isQs)) {
        } else {
        }
        // Runs after the partial-payment branch, so for type "03" even the "继续支付" button is
        // hidden.
        if("03".equals(getParam("productType",""))){//如果是缤纷E卡通类型的充值E卡通金额，不需要跳转到订单详情，所以不需要显示此按钮
            pay_result_success_view.setVisibility(View.GONE);
        }else{
            pay_result_success_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * <P>描述： 自动跳转到订单详情</P>
     */
    private void gotoOrderDetail() {
        // Static flag set before the order screens are opened; MyCount.onFinish sets it in the
        // same way.
        Other.islook = true;
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        bundle.putString("backisok", "1");
        // Both routing paths pass orderId and "backisok" as string extras; a missing orderId
        // parameter becomes "0".
        bundle.putString("orderId", getParam("orderId", "0"));
        intent.putExtras(bundle);
        // Routing order: aio "1" wins; next, a non-empty Single_venue picks between detail screens
        // ("0") and the order list (any other value); with no Single_venue only productType
        // decides. Example: Single_venue "2" with productType "01" opens MyOrderActivity, not
        // OrderDetailActivity.
        if ("1".equals(getParam("aio", "0"))) {
            intent.setClass(VGOPlayResultActivity.this, MyEasyPurchase_Activity.class);
            startActivity(intent);

        } else if(!TextUtils.isEmpty(getParam("Single_venue", ""))){

            if ("0".equals(getParam("Single_venue", ""))) {// 进入订单详情，

                if ("01".equals(getParam("productType",""))) {
                    intent.setClass(VGOPlayResultActivity.this, OrderDetailActivity.class);
                    startActivity(intent);
                } else if ("03".equals(getParam("productType",""))) {
                    //如果是缤纷E卡通，那充值后，不需要跳转到订单详情
                } else {
                    intent.setClass(VGOPlayResultActivity.this, Virtual_ticket_details_Activity.class);
                    startActivity(intent);
                }
            } else {
                intent.setClass(VGOPlayResultActivity.this, MyOrderActivity.class);
                startActivity(intent);
            }
        } else {
            if ("01".equals(getParam("productType",""))) {
                intent.setClass(VGOPlayResultActivity.this, OrderDetailActivity.class);
                startActivity(intent);
            } else if("03".equals(getParam("productType",""))){
                //如果是缤纷E卡通，那充值后，不需要跳转到订单详情
            }else {
                intent.setClass(VGOPlayResultActivity.this, Virtual_ticket_details_Activity.class);
                startActivity(intent);
            }
        }
        // Runs even for productType "03", where no screen is started, so that type simply closes
        // this screen.
        UIHelper.hideDialogForLoading();
        Intent itx = new Intent(Other.VGOPLAY_1);
        sendBroadcast(itx);
        finish();
        // Cancelling stops later ticks, so the call from onTick happens once.
        countsTimer.cancel();
    }

    private void postGetPaymentChannelOrder(String orderNo) {
        String getPaymentChannelOrder = "https://api.shop.example/appapi/getPaymentChannelOrder";

        // Request body is {"params":{"payNo":orderNo}} serialised with fastjson and sent as the
        // form field "body".
        Map<String, String> map = new HashMap<>();
        map.put("payNo", orderNo);
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("params", map);
        JSONObject json = new JSONObject(paramsMap);
        final String jsonstr = json.toString();
        RequestParams params = new RequestParams();
        params.put("body", jsonstr);

        Log.w("getPaymentChannelOrder", getPaymentChannelOrder + "?body=" + jsonstr);
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(getPaymentChannelOrder, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Network failure and a missing payment record give the same "获取失败!" text and
                // toast.
                pay_result_money.setText("获取失败!");
                makeToast("获取支付失败");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                Log.w("getPaymentChannelOrder", content);
                // A reply without "resData" yields null and is only logged, leaving the amount
                // text unchanged.
                JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
                if (resData == null) {
                    Log.e("getPaymentChannelOrder", "getPaymentChannelOrder 为空");
                } else {
                    GetPaymentChannelOrderId bean = JSONObject.parseObject(resData.toJSONString(), GetPaymentChannelOrderId.class);
                    // Amounts are filled only when the pay-order record is present.
                    if(bean.getPayOrderRecodeDto() != null){
                        piceAll = ("" + bean.getPayAbleAmt()) == null ? "0" : ("" + bean.getPayAbleAmt());
                        try {
                            // String concatenation turns a null amount into "null", which
                            // Float.valueOf rejects; both failures fall back to "0". Example: 12
                            // becomes "12.0".
                            piceAgo = "" + Float.valueOf("" + bean.getEcatoonPayAmt());
                        } catch (NullPointerException e) {
                            piceAgo = "0";
                        } catch (NumberFormatException e) {
                            piceAgo = "0";
                        }
                        // The label is updated from the handler, which belongs to the thread that
                        // created the activity.
                        handler.sendEmptyMessage(1);
                    } else {
                        pay_result_money.setText("获取失败!");
                        makeToast("获取支付失败");
                        Log.e("getPaymentChannelOrder","获取应付金额失败！");
                    }
                }
            }
        });
    }


    /**
     * 初始化 控件
     */
    private void initView() {
        initTitle();
    }

    private ImageView back;
    private TextView title;
    private Button title_three_right_im;

    /**
     * 标题栏初始化
     */
    private void initTitle() {
        back = (ImageView) findViewById(R.id.title_three_left_im);
        back.setImageResource(R.drawable.top_more_main);
        title = (TextView) findViewById(R.id.title_three_tt);
        title_three_right_im = (Button) findViewById(R.id.title_three_right_im);
        pay_result_success_view.setOnClickListener(this);
        // Single_venue "0" labels the button for the transaction list, any other non-empty value
        // for the order list; an empty value keeps the layout text.
        if (!TextUtils.isEmpty(getParam("Single_venue", ""))) {
            System.out.println("286--Single_venue=" + getParam("Single_venue", ""));
            if ("0".equals(getParam("Single_venue", ""))) {
                pay_result_success_view.setText("查看流水列表");
            } else {
                pay_result_success_view.setText("查看订单列表");
            }
        }


        title_three_right_im.setOnClickListener(this);
        back.setOnClickListener(this);
        title.setText("支付结果");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // countsTimer always exists after onCreate, but countTimer is created only after a
            // button press, hence the null check.
            countsTimer.cancel();
            if (countTimer != null) {
                countTimer.cancel();
            }
            startActivity(new Intent(VGOPlayResultActivity.this, NewMainActivity.class));
            VGOPlayResultActivity.this.finish();
            // Back always returns to NewMainActivity and closes this screen instead of going to
            // the previous one.
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_three_left_im:
                countsTimer.cancel();
                if (countTimer != null) {
                    countTimer.cancel();
                }
                startActivity(new Intent(VGOPlayResultActivity.this, NewMainActivity.class));
                VGOPlayResultActivity.this.finish();
                break;
            case R.id.pay_result_success_view:
                // Comparing the trimmed label is what tells partial-payment mode apart from the
                // normal "view order" action.
                String string = pay_result_success_view.getText().toString().trim();
                if ("继续支付".equals(string)) {
                    Intent it1 = new Intent(Other.VGOPLAY_1);
                    sendBroadcast(it1);
                    Intent it = new Intent(VGOPlayResultActivity.this, VGOPlayActivity.class);
                    // Continue-pay reopens VGOPlayActivity using the static pay number and the
                    // static order id and product type from Other, not this activity's extras.
                    it.putExtra("orderNo", VGOPlayMoneyActivity.payNo);
                    it.putExtra("orderId", Other.orderId);
                    it.putExtra("productType", Other.productType);
                    startActivity(it);
                    finish();
                    countsTimer.cancel();
                    return;
                }
                if ("true".equals(isQs)) {
                    System.out.println("391--isQs=" + isQs);
                    countsTimer.cancel();
                    Intent it = new Intent(VGOPlayResultActivity.this, MyEasyPurchase_Activity.class);
                    startActivity(it);
                    finish();
                    Intent it1 = new Intent(Other.VGOPLAY_1);
                    sendBroadcast(it1);
                } else {
                    countsTimer.cancel();
                    UIHelper.showDialogForLoading(VGOPlayResultActivity.this, "跳转中...", true);
                    // Passes only while numok2 is still 0; the increment below stops repeated
                    // clicks from starting a second MyCount.
                    if (numok == 0 && numok2 == 0 && numok2 == 0) {
                        countTimer = new MyCount(5 * 1000, 1000);
                        countTimer.start();
                        numok2++;
                    }

                }
                break;
            case R.id.title_three_right_im://菜单栏
                // Opens the shared "more" popup anchored on the right title button.
                Other.PopuMore(VGOPlayResultActivity.this, title_three_right_im, 2);
                break;
            default:
                break;
        }
    }

    /**
     * The only caller is the second button in partial-payment mode, where countsTimer is already
     * cancelled, so the isQs branch does not cancel it again.
     */
    private void dataActivity() {
        if ("true".equals(isQs)) {
            Intent it = new Intent(VGOPlayResultActivity.this, MyEasyPurchase_Activity.class);
            startActivity(it);
            finish();
            Intent it1 = new Intent(Other.VGOPLAY_1);
            sendBroadcast(it1);
        } else {
            countsTimer.cancel();
            UIHelper.showDialogForLoading(VGOPlayResultActivity.this, "跳转中...", true);
            if (numok == 0 && numok2 == 0 && numok2 == 0) {
                countTimer = new MyCount(5 * 1000, 1000);
                countTimer.start();
                numok2++;
            }

        }
    }

    /**
     * Created lazily by the first button press or dataActivity; null until then.
     */
    private MyCount countTimer;

    private int numok = 0;
    private int numok1 = 0;
    private int numok2 = 0;
    /**
     * The 6-second countdown created in onCreate; it is never null afterwards, so it is cancelled
     * without checks.
     */
    private MyCounts countsTimer;

    /**
     * Five-second delay behind the loading dialog; ticks do nothing and all the work happens in
     * onFinish.
     */
    public class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            try {
                // Same routing as gotoOrderDetail, except that aio "1" here goes straight to the
                // easy-purchase list without the order extras.
                if ("1".equals(getParam("aio", "0"))) {
                    System.out.println("536--跳转到我的轻松购");
                    Intent it = new Intent();
                    it.setClass(VGOPlayResultActivity.this, MyEasyPurchase_Activity.class);
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(it);
                    UIHelper.hideDialogForLoading();
                    Intent it1 = new Intent(Other.VGOPLAY_1);
                    sendBroadcast(it1);
                    finish();
                } else {
                    Other.islook = true;
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    bundle.putString("backisok", "1");
                    bundle.putString("orderId", getParam("orderId", "0"));
                    intent.putExtras(bundle);
                    if(!TextUtils.isEmpty(getParam("Single_venue", ""))){

                        if ("0".equals(getParam("Single_venue", ""))) {// 进入订单详情，
                            System.out.println("555---Single_venue=" + getParam("Single_venue", ""));

                            if ("01".equals(getParam("productType",""))) {
                                intent.setClass(VGOPlayResultActivity.this, OrderDetailActivity.class);
                                System.out.println("559--订单详情-Single_venue=" + getParam("Single_venue", ""));
                                startActivity(intent);
                            } else if ("03".equals(getParam("productType",""))) {
                                //如果是缤纷E卡通，那充值后，不需要跳转到订单详情
                                System.out.println("563--E卡通充值，不做处理-Single_venue=" + getParam("Single_venue", ""));
                            } else {
                                intent.setClass(VGOPlayResultActivity.this, Virtual_ticket_details_Activity.class);
                                System.out.println("567--虚拟订单-Single_venue=" + getParam("Single_venue", ""));
                                startActivity(intent);
                            }
                        } else {
                            intent.setClass(VGOPlayResultActivity.this, MyOrderActivity.class);
                            System.out.println("573--我的订单-Single_venue=" + getParam("Single_venue", ""));
                            startActivity(intent);
                        }
                    }else{

                        if ("01".equals(getParam("productType",""))) {
                            intent.setClass(VGOPlayResultActivity.this, OrderDetailActivity.class);
                            startActivity(intent);
                            System.out.println("581--订单详情-Single_venue=" + getParam("Single_venue", ""));
                        } else if ("03".equals(getParam("productType",""))) {
                            //如果是缤纷E卡通，那充值后，不需要跳转到订单详情
                        } else {
                            intent.setClass(VGOPlayResultActivity.this, Virtual_ticket_details_Activity.class);
                            startActivity(intent);
                            System.out.println("588--跳转到虚拟订单-Single_venue=" + getParam("Single_venue", ""));
                        }
                    }
                    UIHelper.hideDialogForLoading();
                    Intent it = new Intent(Other.VGOPLAY_1);
                    sendBroadcast(it);
                    finish();
                }
                // Both timers are stopped after routing; any exception raised during routing is
                // caught and dropped, leaving the screen open.
                countsTimer.cancel();
                countTimer.cancel();
            } catch (Exception e) {
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }
    }

    /**
     * Posts an order-detail query with the same {"params":{...}} body shape as
     * postGetPaymentChannelOrder; token and userId are passed as-is into the map.
     */
    public void getMemberOrderDetail(String version, String terminalCode, Object token, Object userId, String orderId) {
        Map<String, Object> map;
        map = new HashMap<String, Object>();
        map.put("version", version);
        map.put("terminalCode", terminalCode);
        map.put("token", token);
        map.put("userId", userId);
        map.put("orderId", orderId);
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("params", map);
        JSONObject json = new JSONObject(paramsMap);// 将Map填充到JSONObject
        final String jsonstr = json.toString();// 将JSONObject转为JSON格式字符串
        RequestParams params = new RequestParams();
        params.put("body", jsonstr);
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        Log.w("getMemberOrderDetail----------->>", "https://api.shop.example/appapi/getMemberOrderDetail");
        asyncHttpClient.post("https://api.shop.example/appapi/getMemberOrderDetail", params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }

            @SuppressLint("ShowToast")
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                JSONObject jsonObject = JSONObject.parseObject(content);
                // A reply without "resData" shows a toast; otherwise the data is parsed into a
                // GetMemberOrderDetail bean.
                JSONObject resData = (JSONObject) jsonObject.get("resData");
                System.out.println("" + resData);
                if (resData == null) {
                    makeToast("结果为空");
                } else {
                    GetMemberOrderDetail jsonObject2 = JSONObject.parseObject(resData.toJSONString(), GetMemberOrderDetail.class);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * The visible auto-redirect countdown; its label text depends on isQs and productType, but
     * every path ends in gotoOrderDetail.
     */
    class MyCounts extends CountDownTimer {

        public MyCounts(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Reached only if no tick called gotoOrderDetail; hides the label without navigating.
            countsTimer.cancel();
            gotodatelis.setVisibility(View.GONE);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            System.out.println(TAG + millisUntilFinished / 1000 + "秒钟后，自动跳转到订单详情");
            gotodatelis.setVisibility(View.VISIBLE);
            if ("true".equals(isQs)) {
                gotodatelis.setText(millisUntilFinished / 1000 + "秒钟后，自动跳转轻松购列表");
            } else if("03".equals(getParam("productType",""))){//如果是缤纷E卡通，那充值后，不需要跳转到订单详情
                gotodatelis.setText(millisUntilFinished / 1000 + "秒钟后，自动关闭该界面");
            } else {
                gotodatelis.setText(millisUntilFinished / 1000 + "秒钟后，自动跳转到订单详情");
            }
            // Integer division floors the remaining time: a tick at 1980 ms gives 1 and triggers
            // navigation, while one at 2400 ms gives 2 and waits.
            if (millisUntilFinished / 1000 <= 1) {
                gotoOrderDetail();
            }
        }
    }


    /**
     * 部分支付时显示已支付和还差的金额
     */
    Handler handler = new Handler() {
        // Only message 1 is handled; it shows the paid amount and the remaining amount, both
        // formatted through Other.Drop2.
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    //支付的和还差
                    pay_result_money.setText("已支付" + Other.Drop2(piceAgo) + "还差" + Other.Drop2(piceAll));
                    break;
            }
        }
    };
}
