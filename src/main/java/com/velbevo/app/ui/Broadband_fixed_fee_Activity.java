/*
 * Lets the user fill in a fixed-line or broadband fee payment, then opens a payment details screen
 * with the entered values and posts a payment request. Three tappable labels each set isChoice,
 * refill the shared data1 list through getData and show one reused popup list; tapping a row
 * writes that row's text into the matching input field. Two radio groups update Pay_mode and
 * Query_mode through onCheckedChanged, and initView1 seeds both from the buttons checked at start.
 * initView1 dereferences every bound view field, so it runs only after super.onCreate.
 */
package com.velbevo.app.ui;

import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.adapter.Myadapter;
import com.velbevo.app.entity.EditMemberInfo;
import com.velbevo.app.helpers.Other;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class Broadband_fixed_fee_Activity extends BaseActivity implements
        View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    @BindView(id = R.id.toptitle)
    private TextView toptitle;
    @BindView(id = R.id.backBtn)
    private Button backBtn;
    @BindView(id = R.id.moreBtn)
    private Button moreBtn;
    @BindView(id = R.id.recharge_button)
    private Button recharge_button;
    @BindView(id = R.id.broad_one)
    private RadioGroup broad_one;
    @BindView(id = R.id.broad_two)
    private RadioGroup broad_two;
    @BindView(id = R.id.radioButton1)
    private RadioButton radioButton1;
    @BindView(id = R.id.radioButton2)
    private RadioButton radioButton2;
    @BindView(id = R.id.radioButton3)
    private RadioButton radioButton3;
    @BindView(id = R.id.radioButton4)
    private RadioButton radioButton4;
    @BindView(id = R.id.radioButton5)
    private RadioButton radioButton5;
    @BindView(id = R.id.radioButton6)
    private RadioButton radioButton6;
    @BindView(id = R.id.text_more)
    private TextView text_more;
    @BindView(id = R.id.text_more_one)
    private TextView text_more_one;
    @BindView(id = R.id.text_more_two)
    private TextView text_more_two;
    @BindView(id = R.id.text_more_1)
    private TextView text_more_1;
    @BindView(id = R.id.Operator)
    private EditText Operator;
    @BindView(id = R.id.Query_number)
    private EditText Query_number;
    @BindView(id = R.id.Operator1)
    private EditText Operator1;
    @BindView(id = R.id.Operator2)
    private EditText Operator2;
    @BindView(id = R.id.Operator3)
    private EditText Operator3;
    /**
     * Built in initView1. This is the window that every listener in this class dismisses or shows.
     */
    private PopupWindow popupWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
        initView1();
    }

    /**
     * init views, listeners and the selection popup
     *
     */
    public void initView1() {
        toptitle.setText(R.string.Broadband_fixed_fee);
        backBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        recharge_button.setOnClickListener(this);
        text_more.setOnClickListener(this);
        text_more_one.setOnClickListener(this);
        text_more_two.setOnClickListener(this);
        text_more_1.setOnClickListener(this);
        // Seed the modes from the buttons already checked in the layout, because onCheckedChanged
        // fires only on later changes; without this both modes stay null until the user taps, and
        // null would be put in the bundle.
        if (radioButton1.isChecked()) {
            Pay_mode = "查询付费";
            System.out.println(Pay_mode + "");
        }
        if (radioButton4.isChecked()) {
            Query_mode = "分账序号";
            System.out.println(Query_mode + "");
        }

        // The popup content is inflated once and reused for all three lists; only the adapter set
        // on listView changes between them.
        view = LinearLayout.inflate(getApplicationContext(),
                R.layout.booking_reservation_fragment_popupwindow, null);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // The popup is focusable, so key events reach this content view; consuming the back
        // key-down here closes only the popup, not the activity.
        view.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    /* 按返回键返回 */
                    popupWindow.dismiss();
                    return true;
                }
                return false;
            }

        });
        // 点击listView以外的区域时让popupWindow隐藏
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                // Touches above or below the list close the popup. Example: list top 200, bottom
                // 600; a release at y 650 dismisses it, one at y 400 does not. It always returns
                // true, so every touch on the backdrop is consumed.
                int hight = view.findViewById(R.id.listView1).getTop();
                int bottom = view.findViewById(R.id.listView1).getBottom();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y > bottom || y < hight) {
                        popupWindow.dismiss();
                    }
                }
                return true;
            }
        });

        // Both sizes are MATCH_PARENT, so the half-transparent black background covers the whole
        // screen behind the list.
        popupWindow = new PopupWindow(view,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        popupWindow.setBackgroundDrawable(new PaintDrawable(Color
                .parseColor("#80000000")));
        popupWindow.setFocusable(true);
        listView = (ListView) view.findViewById(R.id.listView1);
        // The row's text, not its position, decides the target field: rows of list 1 go to
        // Operator, list 2 to Operator2, list 3 to Operator3. A row matching none of the six
        // strings leaves the popup open.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                if (data1.get(position).equals("宽带")) {
                    Operator.setText("宽带");
                    popupWindow.dismiss();
                } else if (data1.get(position).equals("固话费")) {
                    Operator.setText("固话费");
                    popupWindow.dismiss();
                } else if (data1.get(position).equals("上海电信")) {
                    Operator2.setText("上海电信");
                    popupWindow.dismiss();
                } else if (data1.get(position).equals("上海长城宽带")) {
                    Operator2.setText("上海长城宽带");
                    popupWindow.dismiss();
                } else if (data1.get(position).equals("2015-05-01")) {
                    Operator3.setText("2015-05-01");
                    popupWindow.dismiss();
                } else if (data1.get(position).equals("2015-04-01")) {
                    Operator3.setText("2015-04-01");
                    popupWindow.dismiss();
                }
            }
        });
        // Both groups share the single onCheckedChanged handler below.
        broad_two.setOnCheckedChangeListener(this);
        broad_one.setOnCheckedChangeListener(this);
    }

    private View view;
    /**
     * Holds 1, 2 or 3 for the label last tapped and picks the list getData builds; any other
     * value, including the initial 0, gives an empty list.
     */
    private int isChoice;
    private Myadapter myadapter;
    /**
     * One list instance is refilled in place, and both the adapter and the item click listener
     * read it, so they always see the latest choice.
     */
    private List<String> data1 = new ArrayList<String>();
    private ListView listView;
    private String Pay_mode;
    private String Query_mode;

    /**
     * 添加几组数据
     */
    private List<String> getData() {
        data1.clear();
        if (isChoice == 1) {
            data1.add("宽带");
            data1.add("固话费");
        } else if (isChoice == 2) {
            data1.add("上海电信");
            data1.add("上海长城宽带");
        } else if (isChoice == 3) {
            data1.add("2015-05-01");
            data1.add("2015-04-01");
        }
        return data1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.moreBtn:
                Other.PopuMore(this, moreBtn, 2);
                break;
            case R.id.recharge_button:
                // Values are taken as raw text, empty if untouched; num is fixed at 2, and the two
                // modes are null only if no radio button was ever checked.
                Bundle bundle = new Bundle();
                bundle.putInt("num", 2);
                bundle.putString("Operator", Operator.getText().toString());
                bundle.putString("Operator1", Operator1.getText().toString());
                bundle.putString("Operator2", Operator2.getText().toString());
                bundle.putString("Query_number", Query_number.getText()
                        .toString());
                bundle.putString("Pay_mode", Pay_mode);
                bundle.putString("Query_mode", Query_mode);
                bundle.putString("Operator3", Operator3.getText().toString());

                showActivity(this, Recharge_payment_details_Activity.class,
                        bundle);
                // The request is started right after the details screen is asked for, so its
                // toasts come from this activity.
                asynPaymentKgPost();
                break;
            case R.id.text_more:
                // isChoice must be set before getData, which reads it. A second tap while the
                // popup shows closes it instead of reloading. The popup is centered on the screen
                // for all three labels, anchored on text_more.
                isChoice = 1;
                myadapter = new Myadapter(getApplicationContext(), getData());
                listView.setAdapter(myadapter);
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation(text_more, Gravity.CENTER, 0, 0);
                } else {
                    popupWindow.dismiss();
                }
                break;
            case R.id.text_more_one:
                isChoice = 2;
                myadapter = new Myadapter(getApplicationContext(), getData());
                listView.setAdapter(myadapter);
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation(text_more, Gravity.CENTER, 0, 0);
                } else {
                    popupWindow.dismiss();
                }
                break;
            case R.id.text_more_two:
                isChoice = 3;
                myadapter = new Myadapter(getApplicationContext(), getData());
                listView.setAdapter(myadapter);
                if (!popupWindow.isShowing()) {
                    popupWindow.showAtLocation(text_more, Gravity.CENTER, 0, 0);
                } else {
                    popupWindow.dismiss();
                }
                break;
            case R.id.text_more_1:
                makeToast("默认只限上海");
                break;

            default:
                break;
        }
        // Every click, handled here or not, is also passed to the base class.
        super.onClick(v);
    }

    /**
     * Builds a map of twelve string fields, nests it under "params", turns it into one JSON string
     * and sends it as a single form field named "body".
     */
    private void asynPaymentKgPost() {
        urlStr = "https://api.example/appapi/paymentKg";
        Map<String, String> paramsetF = new HashMap<String, String>();
        paramsetF.put("version", "");// String 固定值
        paramsetF.put("terminalCode", "");// String 终端唯一标识码
        paramsetF.put("token", "");// String Token
        paramsetF.put("userId", "");// String 用户编号
        paramsetF.put("paymentPro", "");// String 缴费项目
        paramsetF.put("paymentArea", "");// String 缴费地址
        paramsetF.put("agencyAccount", "");// String 中间账户
        paramsetF.put("paymentMode", "");// String 缴费方式
        paramsetF.put("userNumber", "");// String 户号
        paramsetF.put("findMouth", "");// String 查询月份
        paramsetF.put("account", "");// String 充值账户
        paramsetF.put("pwd", "");// String 缴费密码
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("params", paramsetF);

        JSONObject json = new JSONObject(paramsMap);
        String jsonstr = json.toString();

        RequestParams params = new RequestParams();
        params.put("body", jsonstr);
        Log.i(tagName, urlStr);
        Log.i(tagName, "body =   " + jsonstr);
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
            @Override
            public void onFailure(Throwable error, String content) {
                // The toast text is the error's string form joined directly to the response
                // content.
                super.onFailure(error, content);
                makeToast(error + content);
            }

            @Override
            public void onSuccess(String resultStr) {
                super.onSuccess(resultStr);

                // The response either nests its fields under resData or puts them at the top
                // level; in the top-level case the parsed object is not used and no toast is
                // shown.
                JSONObject jsonObj = JSONObject.parseObject(resultStr);
                JSONObject resData = (JSONObject) jsonObj.get("resData");
                EditMemberInfo eInfo;
                if (resData == null) {
                    eInfo = JSONObject.parseObject(jsonObj.toJSONString(),
                            EditMemberInfo.class);
                } else {
                    eInfo = JSONObject.parseObject(resData.toJSONString(),
                            EditMemberInfo.class);
                    // Whatever the result value, the server's errorMsg is shown; concatenating
                    // with "" turns a null message into the text "null" instead of failing.
                    if (eInfo.getResult().equals("1")) {
                        makeToast("" + eInfo.getErrorMsg());
                    } else {
                        makeToast("" + eInfo.getErrorMsg());
                    }
                }
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.broadband_fixed_fee_activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Reads the group's checked id rather than checkedId. Buttons 1 to 3 set Pay_mode and 4 to
        // 6 set Query_mode, leaving the other mode as it was; no button checked falls to default.
        switch (group.getCheckedRadioButtonId()) {

            case R.id.radioButton1:
                Pay_mode = "查询付费";
                break;
            case R.id.radioButton2:
                Pay_mode = "条形码";
                break;
            case R.id.radioButton3:
                Pay_mode = "充值";
                break;
            case R.id.radioButton4:
                Query_mode = "分账序号";
                break;
            case R.id.radioButton5:
                Query_mode = "电话号码";
                break;
            case R.id.radioButton6:
                Query_mode = "宽带号";
                break;
            default:
                break;
        }
    }
}
