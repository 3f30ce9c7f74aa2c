/*
 * Member-center screen that shows either a login/register panel or a logged-in profile panel, and
 * fills the cart, favorites and points counters. On every resume it registers one broadcast
 * receiver for several actions and calls initMyData, and onPause unregisters that receiver, so the
 * two must stay paired. When online and logged in, four asynchronous POSTs each wrap request
 * fields in a "params" map, send it as JSON in the "body" form field, parse "resData" into an
 * entity on success, update a TextView and, for counts, persist the value through SetDropCount.
 * Handler messages 12 and 13 switch the two panels, and two back presses within 800 ms exit the
 * app.
 */
package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.external.utils.LogUtil;
import com.umeng.analytics.MobclickAgent;
import com.velbevo.app.R;
import com.velbevo.app.application.VgoAppliction;
import com.velbevo.app.entity.GetMemberCartd;
import com.velbevo.app.entity.MemberIncome;
import com.velbevo.app.entity.MemberInfo;
import com.velbevo.app.entity.MemberPoints;
import com.velbevo.app.helpers.CircleImageView;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.util.ActivityUtilByYB;
import com.velbevo.app.util.SPTool;
import com.velbevo.app.util.Utils;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.KJBitmap;
import org.kymjs.kjframe.bitmap.BitmapCallBack;
import org.kymjs.kjframe.ui.BindView;

/**
 * 会员中心界面 Myvgo
 */
public class MimeActivity extends BaseActivity {

    /**
     * Name of the private SharedPreferences file that SetDropCount writes into; the three strings
     * below are the keys used in it.
     */
    String PREFS_NAME = "MyPrefsFile";
    String CarDrop = "Cardnumber";
    String Member = "MemberCount";
    String PointCount = "POINTCOUNT";
    int Card_RUN = 0;
    /**
     * Last cart count taken from the server, clamped to zero or more and saved under the CarDrop
     * key.
     */
    int countcard = 0;
    int MemberCount = 0;
    /**
     * Favorites count from getCollectionNumber, clamped to zero or more; the collection click
     * saves it again under the Member key.
     */
    int member = 0;
    /**
     * Points total from asyncGetMemberPoints, saved under the PointCount key.
     */
    int pointNum = 0;
    /**
     * Replaced by the "message" extra of every broadcast received, so it is null after a broadcast
     * without that extra.
     */
    private String message = "";

    @BindView(id = R.id.loginView)
    LinearLayout loginView;
    @BindView(id = R.id.loginBtn)
    Button loginBtn;
    @BindView(id = R.id.signInBtn)
    Button signInBtn;
    @BindView(id = R.id.login)
    LinearLayout login;
    @BindView(id = R.id.userImage)
    CircleImageView userImage;
    @BindView(id = R.id.userName)
    TextView userName;
    @BindView(id = R.id.gouWuView)
    LinearLayout gouWuView;
    @BindView(id = R.id.gouWuCheText)
    TextView gouWuCheText;
    @BindView(id = R.id.gouWu)
    TextView gouWu;
    @BindView(id = R.id.goldView)
    LinearLayout goldView;
    @BindView(id = R.id.goldBtn)
    TextView goldBtn;
    @BindView(id = R.id.goldText)
    TextView goldText;
    @BindView(id = R.id.colletView)
    LinearLayout colletView;
    @BindView(id = R.id.colletBtn)
    TextView colletBtn;
    @BindView(id = R.id.colletText)
    TextView colletText;
    @BindView(id = R.id.orderView)
    LinearLayout orderView;
    @BindView(id = R.id.ticketView)
    LinearLayout ticketView;
    @BindView(id = R.id.easyPayView)
    LinearLayout easyPayView;
    @BindView(id = R.id.walletView)
    LinearLayout walletView;
    @BindView(id = R.id.mydirction)
    LinearLayout mydirction;
    @BindView(id = R.id.moreView)
    LinearLayout moreView;


    /**
     * Tag passed to reqBegin just before the shopping cart screen is opened from this page.
     */
    public static String PROSS_MY_CART = "pross_my_cart_12345";

    @Override
    public int getLayoutResId() {
        return R.layout.aty_me;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setListener();
    }

    /**
     * 初始化数据
     */
    public void initMyData() {
        // Offline and logged in still shows the profile panel, with whatever counters were last
        // set; offline and logged out sends nothing, so the panels keep their previous visibility.
        if (!ActivityUtilByYB.checkNetwork(MimeActivity.this)) {
            if (isLogin() == true) {
                mHandler.sendEmptyMessage(12);
            }
        } else {
            if (isLogin() == true) {
                mHandler.sendEmptyMessage(12);
                asynShoppingCartCountPost();// 获取购物车数量
                getCollectionNumber();// 获取收藏数量
                asyncGetMemberPoints();// 获取积分数量
                // headPicUrl stays empty until a response carries a head picture URL, so member
                // info is fetched again on each resume until then.
                if (Utils.isNull(headPicUrl)) {
                    postGetMemberInfo();// 获取用户的头像 昵称
                }
            } else {
                mHandler.sendEmptyMessage(13);
                colletText.setText("收藏：" + "0");
                goldText.setText("积分：" + "0");
                // getLocalCartCount must return a numeric string for Float.valueOf; a value such
                // as "1200" shows "···", while "5" is shown as-is.
                gouWuCheText.setText("购物车：" + (Float.valueOf(getLocalCartCount(MimeActivity.this)) > 999 ? "···"
                        : getLocalCartCount(MimeActivity.this)));
            }
        }
    }

    /**
     * 注册广播
     */
    @Override
    protected void onResume() {
        // Registration happens before initMyData, so broadcasts sent while the first requests are
        // running are already caught.
        IntentFilter dropt = new IntentFilter(Other.COMEUP_main);
        registerReceiver(mBroadcastReceiver, dropt);
        IntentFilter drop = new IntentFilter(Other.DROP);
        registerReceiver(mBroadcastReceiver, drop);
        IntentFilter filter = new IntentFilter(Other.MAINASYN1);
        registerReceiver(mBroadcastReceiver, filter);
        IntentFilter filters = new IntentFilter(Other.MAINF);
        registerReceiver(mBroadcastReceiver, filters);
        IntentFilter isNetworkdata = new IntentFilter("isNetworkdata");
        registerReceiver(mBroadcastReceiver, isNetworkdata);
        IntentFilter USER_S = new IntentFilter(Other.USER_S);
        registerReceiver(mBroadcastReceiver, USER_S);
        IntentFilter Get_data = new IntentFilter("Get_data");
        registerReceiver(mBroadcastReceiver, Get_data);
        // Refreshes panels and counters on every return to this screen, not only on first
        // creation.
        initMyData();
        super.onResume();
    }

    @Override
    protected void onPause() {
        // One unregisterReceiver call removes every filter added for this receiver in onResume.
        if (mBroadcastReceiver != null) {
            MimeActivity.this.unregisterReceiver(mBroadcastReceiver);
        }
        super.onPause();
    }

    /**
     * 监听器
     */
    public void setListener() {
        loginView.setOnClickListener(onClickListener);
        loginBtn.setOnClickListener(onClickListener);
        signInBtn.setOnClickListener(onClickListener);
        login.setOnClickListener(onClickListener);
        gouWuView.setOnClickListener(onClickListener);
        goldView.setOnClickListener(onClickListener);
        colletView.setOnClickListener(onClickListener);
        orderView.setOnClickListener(onClickListener);
        ticketView.setOnClickListener(onClickListener);
        easyPayView.setOnClickListener(onClickListener);
        walletView.setOnClickListener(onClickListener);
        mydirction.setOnClickListener(onClickListener);
        moreView.setOnClickListener(onClickListener);

    }

    /**
     * Messages 12 and 13 are posted from initMyData and the network-change broadcast; any other
     * code is ignored apart from the super call.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 12:
                    loginView.setVisibility(View.GONE);
                    login.setVisibility(View.VISIBLE);
                    break;
                case 13:
                    loginView.setVisibility(View.VISIBLE);
                    login.setVisibility(View.GONE);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The action decides the branch; the "message" extra is read before branching, so it
            // is updated for every action.
            String action = intent.getAction();
            System.out.println("action:>>-- >" + action);
            message = intent.getStringExtra("message");
            if (action.equals(Other.MAINASYN1)) {
                System.out.println("Other.code+>" + Other.code);
                // Forwards the shared Other.code to setMerchantId when the MAINASYN1 action
                // arrives.
                setMerchantId(Other.code);
            } else if (action.equals("Get_data")) {
                if (isLogin()) {
                    ActivityUtilByYB.checkNetwork(getApplicationContext());
                }
            } else if (action.equals("USER_S")) {
                if (isLogin()) {
                    if (Other.isfirsts) {
                        Other.isfirsts = true;
                    }
                }
            }
            // 监听网络变化
            else if (action.equals("isNetworkdata")) {
                if (!ActivityUtilByYB.checkNetwork(getApplicationContext())) {
                    if (isLogin()) {
                        mHandler.sendEmptyMessage(12);
                    }
                } else {
                    if (isLogin()) {
                        mHandler.sendEmptyMessage(12);
                        asyncGetMemberPoints();// 获取积分数量
                        asynShoppingCartCountPost();// 获取购物车数量
                        getCollectionNumber();// 获取收藏数量
                        if (Utils.isNull(headPicUrl)) {
                            postGetMemberInfo();// 获取用户的头像 昵称
                        }
                    } else if (isLogin() == false) {
                        mHandler.sendEmptyMessage(13);
                        colletText.setText("收藏：" + "0");
                        goldText.setText("积分：" + "0");
                        gouWuCheText
                                .setText("购物车："
                                        + (Float.valueOf(getLocalCartCount(MimeActivity.this)) > 999 ? "···"
                                        : getLocalCartCount(MimeActivity.this)));
                    }
                }
            }
        }
    };

    /**
     * 点击事件
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // 注册按钮
                case R.id.signInBtn:
                    MobclickAgent.onEvent(MimeActivity.this, "Vgo_mobileRegister_click");
                    showActivity(MimeActivity.this, RegisterActivity.class);
                    break;
                //登录按钮
                case R.id.loginBtn:
                    showActivity(MimeActivity.this, LoginActivity.class);
                    break;
                case R.id.login:
                    showActivity(MimeActivity.this, Personal_details_Activity.class);
                    break;
                case R.id.gouWuView:
                    // reqBegin receives the cart tag before the cart screen opens with ISSHOW set
                    // and the "changeTheme" extra set to "change".
                    reqBegin(PROSS_MY_CART);
                    Bundle bundle = new Bundle();
                    bundle.putBoolean(ShoppingCardActivity.ISSHOW, true);
                    bundle.putString("changeTheme", "change");
                    showActivity(MimeActivity.this, ShoppingCardActivity.class, bundle);
                    break;

                case R.id.goldView:
                    // Every member-only entry below uses the same pattern: a logged-out user is
                    // sent to LoginActivity instead of the target screen.
                    if (!isLogin()) {
                        showActivity(MimeActivity.this, LoginActivity.class);
                    } else {
                        showActivity(MimeActivity.this, My_points_Activity.class);
                    }

                    break;
                case R.id.colletView:
                    if (!isLogin()) {
                        showActivity(MimeActivity.this, LoginActivity.class);
                    } else {
                        showActivity(MimeActivity.this, My_collection_Activity.class);
                        // Saves the favorites count currently held in member, as loaded by
                        // getCollectionNumber, when the collection screen opens.
                        SetDropCount(Member, member);

                    }

                    break;
                case R.id.orderView:
                    if (!isLogin()) {
                        showActivity(MimeActivity.this, LoginActivity.class);
                    } else {
                        showActivity(MimeActivity.this, MyOrderActivity.class);
                    }
                    break;
                case R.id.ticketView:
                    if (!isLogin()) {
                        showActivity(MimeActivity.this, LoginActivity.class);
                    } else {
                        showActivity(MimeActivity.this, MyVirtualTicketActivity.class);
                    }

                    break;
                case R.id.easyPayView:
                    if (!isLogin()) {
                        showActivity(MimeActivity.this, LoginActivity.class);
                    } else {
                        showActivity(MimeActivity.this, MyEasyPurchase_Activity.class);
                    }

                    break;
                case R.id.mydirction:
                    if (!isLogin()) {
                        showActivity(MimeActivity.this, LoginActivity.class);
                    } else {
                        showActivity(MimeActivity.this, ChallengeGameRecordActivity.class);
                    }

                    break;
                case R.id.walletView:
                    if (!isLogin()) {
                        showActivity(MimeActivity.this, LoginActivity.class);
                    } else {
                        // Wallet and More screens are opened through ActivityUtilByYB.gotoActivity
                        // rather than showActivity.
                        ActivityUtilByYB.gotoActivity(MimeActivity.this, AppMyWalletActivity.class);
                    }
                    break;
                case R.id.moreView:
                    ActivityUtilByYB.gotoActivity(MimeActivity.this, AppMoreActivity.class);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        System.out.println("MimeActivity_>onDestroy");
        // Swaps the content view to the none_xml layout before the base class tears the activity
        // down.
        setContentView(R.layout.none_xml);
        super.onDestroy();
    }

    // 定义一个变量，来标识是否退出
    private static long lastClickTime = 0;

    /**
     * 双击按钮退出
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long time = System.currentTimeMillis();
            long timeD = time - lastClickTime;
            // Exits only when the gap is strictly between 0 and 800 ms. For example, a press at
            // 10000 ms after an old value of 0 gives 10000 and shows the toast; a second press at
            // 10500 gives 500 and exits. A zero or negative gap also just shows the toast.
            if (0 < timeD && timeD < 800) {// 如果两次按键时间间隔大于800毫秒，则不退出
                VgoAppliction.getApp().exitApp();
                return true;
            } else {
                ActivityUtilByYB.showToast(this, "再点击一次退出Vgo客户端.");
                // lastClickTime is static, so it is shared by all instances and kept for the life
                // of the process.
                lastClickTime = time;
            }

        }

        // Other keys, and a first back press, return false and report the event as not handled
        // here.
        return false;
    }


    /**
     * Member info from the last successful response, together with the gender code and avatar URL
     * taken from it.
     */
    private MemberInfo mInfo;
    private String sextype = "3";
    private String headPicUrl = "";//用户头像的URL

    // 获取用户信息和用户头像
    private void postGetMemberInfo() {
        // Request fields are version, terminalCode, userId and token. Get_the_system is called
        // with 1 and 2 to fill the first two fields.
        String url = "https://vgoapi.example/appapi/getMemberInfo";

        Map<String, String> map = new HashMap<>();
        map.put("version", Other.Get_the_system(getApplicationContext(), 1));
        map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
        // String concatenation turns a missing userId or token into the text "null"; the other
        // requests call toString() and need both keys present.
        map.put("userId", baseParams().get("userId") + "");
        map.put("token", baseParams().get("token") + "");

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("params", map);

        // The resulting body has the form {"params":{...}} and travels as the single form field
        // "body".
        JSONObject json = new JSONObject(paramsMap);
        String jsonstr = json.toString();
        RequestParams params = new RequestParams();
        params.put("body", jsonstr);
        LogUtil.output("获取用户信息和头像接口" + url);

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(content);
                // A response without a resData object is only logged, and the screen keeps its
                // current name and avatar.
                com.alibaba.fastjson.JSONObject resData = (com.alibaba.fastjson.JSONObject) jsonObject.get("resData");
                if (resData == null) {
                    Log.e("getMemberInfo", "is empty");
                } else {
                    mInfo = JSONObject.parseObject(resData.toJSONString(), MemberInfo.class);
                    // The UI is updated only when result is "1"; any other result leaves the
                    // screen unchanged.
                    if (mInfo.getResult().equals("1")) {
                        if (!Utils.isNull(mInfo.getUserMobile())) {
                            // Saves the mobile number in the "MyPhone" preferences under
                            // "PhoneCode" whenever one is present.
                            SPTool.getInstance(MimeActivity.this, "MyPhone").putPreferencesVal("PhoneCode", mInfo.getUserMobile());// 保存手机号码
                        }
                        // 设置界面显示的信息
                        if (Utils.isNull(mInfo.getNickName())) {
                            userName.setText("");
                        } else {
                            userName.setText(mInfo.getNickName());
                        }
                        LogUtil.output("性别--" + mInfo.getSex());
                        // A missing sex becomes "3". "0" picks the male default avatar, "1" the
                        // female one and "3" the generic one; any other code leaves the image as
                        // it was.
                        sextype = (Utils.isNull(mInfo.getSex()) ? "3" : mInfo.getSex());
                        if (Utils.isNull(mInfo.getHeadPic())) {
                            if ("0".equals(sextype)) {
                                userImage.setImageResource(R.drawable.default_avatar_man);
                            } else if ("1".equals(sextype)) {
                                userImage.setImageResource(R.drawable.default_avatar_female);
                            } else if ("3".equals(sextype)) {
                                userImage.setImageResource(R.drawable.default_avatar);
                            }
                        } else {
                            LogUtil.output("头像的url is" + mInfo.getHeadPic());
                            // headPicUrl is set before the image loads, so a later resume skips
                            // the member-info request even if this load fails.
                            headPicUrl = mInfo.getHeadPic();
                            // Each gender branch loads the same URL and differs only in which
                            // default avatar is shown when loading fails.
                            KJBitmap kjBitmap = new KJBitmap();
                            if ("0".equals(sextype)) {
                                kjBitmap.display(userImage, headPicUrl, new BitmapCallBack() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        userImage.setImageResource(R.drawable.default_avatar_man);
                                    }

                                    @Override
                                    public void onSuccess(Bitmap bitmap) {
                                        userImage.setImageBitmap(bitmap);
                                    }
                                });

                            } else if ("1".equals(sextype)) {
                                kjBitmap.display(userImage, headPicUrl, new BitmapCallBack() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        userImage.setImageResource(R.drawable.default_avatar_female);
                                    }

                                    @Override
                                    public void onSuccess(Bitmap bitmap) {
                                        userImage.setImageBitmap(bitmap);
                                    }
                                });

                            } else if ("3".equals(sextype)) {
                                kjBitmap.display(userImage, headPicUrl, new BitmapCallBack() {
                                    @Override
                                    public void onFailure(Exception e) {
                                        userImage.setImageResource(R.drawable.default_avatar);
                                    }

                                    @Override
                                    public void onSuccess(Bitmap bitmap) {
                                        userImage.setImageBitmap(bitmap);
                                    }
                                });

                            }

                        }

                    } // 判断结果的result的值为1的时候
                } // end 的else
            } // end 的onSuccess

        });
    }

    // 收藏数量加载
    private void getCollectionNumber() {
        String url = "https://vgoapi.example/appapi/getMemberIncome";

        Map<String, String> map = new HashMap<>();
        map.put("version", Other.Get_the_system(getApplicationContext(), 1));
        // toString() requires baseParams to hold both userId and token, so initMyData only calls
        // this when isLogin() is true.
        map.put("userId", baseParams().get("userId").toString());
        map.put("token", baseParams().get("token").toString());
        map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
        // Asks for the first page of 10 items with stowType "1"; only totalSum is read from the
        // reply.
        map.put("stowType", "1");
        map.put("pageSize", "10");
        map.put("pageNumber", "1");

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("params", map);

        JSONObject json = new JSONObject(paramsMap);
        String jsonstr = json.toString();
        RequestParams params = new RequestParams();
        params.put("body", jsonstr);
        LogUtil.output("获取收藏接口" + url);

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(content);
                com.alibaba.fastjson.JSONObject resData = (com.alibaba.fastjson.JSONObject) jsonObject.get("resData");
                LogUtil.output("resData is 收藏---> " + resData);
                if (resData != null) {
                    MemberIncome stowInfo = JSONObject.parseObject(resData.toJSONString(), MemberIncome.class);
                    if (stowInfo.getResult().equals("1")) {
                        // The total is parsed as a float and truncated, so "12.0" becomes 12, and
                        // a negative value such as "-3" is clamped to 0 below.
                        member = Utils.isNull(stowInfo.getTotalSum()) ? 0
                                : ((int) Float.valueOf(stowInfo.getTotalSum()).floatValue());
                        if (member <= 0) {
                            member = 0;
                        }

                        colletText.setText("收藏：" + member);
                        // The displayed count is saved so it is also available from the
                        // preferences file.
                        SetDropCount(Member, member); //保持收藏个数
                    }

                }
            }

        });
    }

    private MemberPoints points;

    // 积分数量加载
    private void asyncGetMemberPoints() {
        String urlStr = "https://vgoapi.example/appapi/getMemberPoints";
        Map<String, String> map = new HashMap<String, String>();
        map.put("version", Other.Get_the_system(getApplicationContext(), 1));
        map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
        map.put("userId", baseParams().get("userId").toString());
        map.put("token", baseParams().get("token").toString());
        map.put("pageSize", "10");
        map.put("pageNumber", "1");

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("params", map);

        JSONObject json = new JSONObject(paramsMap);
        String jsonstr = json.toString();
        RequestParams params = new RequestParams();
        params.put("body", jsonstr);
        LogUtil.output("积分接口" + urlStr);

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Only the failure path hides the loading dialog; the success path does not touch
                // it.
                UIHelper.hideDialogForLoading();
            }

            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(content);
                com.alibaba.fastjson.JSONObject resData = (com.alibaba.fastjson.JSONObject) jsonObject.get("resData");
                if (resData != null) {
                    points = JSONObject.parseObject(resData.toJSONString(), MemberPoints.class);
                    if (points.getResult().equals("1")) {
                        // sumPoints must be an integer string, because Integer.parseInt rejects
                        // values such as "12.5"; a missing value becomes 0.
                        pointNum = Utils.isNull(points.getSumPoints()) ? 0 : Integer.parseInt(points.getSumPoints());
                        SetDropCount(PointCount, pointNum);
                        // Shows the bare number, while the logged-out path sets this view to
                        // "积分：0" with a label.
                        goldText.setText(pointNum + "");
                    } else {
                        // A result other than "1" resets both the saved and displayed points to 0.
                        SetDropCount(PointCount, 0);
                        goldText.setText("0");
                    }

                }

            }

        });
    }

    // 购物车商品数量
    private void asynShoppingCartCountPost() {

        String Urls = "https://vgoapi.example/appapi/getMemberCart";

        // Sends the baseParams map unchanged as "params", without the version or terminalCode
        // fields the other requests add.
        Map<String, Object> map = baseParams();

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("params", map);

        JSONObject json = new JSONObject(paramsMap);
        String jsonstr = json.toString();
        RequestParams params = new RequestParams();
        params.put("body", jsonstr);
        LogUtil.output("购物车数量查询" + Urls);

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(Urls, params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
            }

            @Override
            @SuppressLint("ShowToast")
            public void onSuccess(String content) {
                super.onSuccess(content);


                // A null body is only printed, leaving the cart counter at its previous value.
                if (content == null) {
                    System.out.println("getMemberCart__>content为空");
                } else {

                    com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSONObject.parseObject(content);
                    com.alibaba.fastjson.JSONObject resData = (com.alibaba.fastjson.JSONObject) jsonObject.get("resData");
                    if (resData != null) {
                        GetMemberCartd cartGoods = JSONObject.parseObject(resData.toString(), GetMemberCartd.class);
                        if (cartGoods.getResult().equals("1")) {
                            // The total is truncated from a float, so "1500.0" gives 1500, which
                            // shows as "···"; zero or below shows "购物车：0".
                            countcard = Utils.isNull(cartGoods.getProductTotalSum()) ? 0
                                    : ((int) Float.valueOf(cartGoods.getProductTotalSum()).floatValue());
                            if (countcard <= 0) {
                                countcard = 0;
                                gouWuCheText.setText("购物车：0");
                            } else {
                                gouWuCheText.setText("购物车：" + (countcard > 999 ? "···" : countcard));
                            }
                            SetDropCount(CarDrop, countcard);//购物车个数
                        } else {
                            // Only errorCode "9999" or the server-busy message reset the count to
                            // 0. Other failures keep the previous number, and the failure toast is
                            // shown in both cases.
                            if ("9999".equals(cartGoods.getErrorCode()) || "服务器忙".equals(cartGoods.getErrorMsg())) {
                                countcard = 0;
                                gouWuCheText.setText("购物车：0");
                                SetDropCount(CarDrop, countcard);
                            }

                            makeToast("获取购物车信息失败");
                        }
                    }

                }
            }

        });

    }

    /**
     * Writes one integer under the given key in the MyPrefsFile preferences. commit() writes
     * synchronously on the calling thread, which here is the click handler or the HTTP success
     * callback.
     */
    private void SetDropCount(String Name, int count) { //保存计数
        SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt(Name, count);
        editor.commit();
        System.out.println("修改：>" + Name + "--为-->" + count);

    }

}
