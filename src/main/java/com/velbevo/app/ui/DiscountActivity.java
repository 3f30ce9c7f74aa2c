/*
 * Shows a product list built from three locally created rows, a total-amount label and two
 * full-screen popups. onCreate applies the bar theme and calls initview. initview posts a request
 * to the dimensionsCodeItendify endpoint, builds the attribute popup, fills DiscountAdapter and
 * stretches the list to its rows' height, then wires the buttons and builds the help popup. The
 * total label changes only through a broadcast: while the activity is resumed, a MONEY_ALL intent
 * makes the receiver send message 2 to the handler, which copies Other.mn into all_money. The pay
 * button reads DiscountAdapter.coded and either shows the attribute popup or opens
 * CommodityIssueActivity.
 */
package com.velbevo.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.adapter.DiscountAdapter;
import com.velbevo.app.entity.DimensionsCodeItendify;
import com.velbevo.app.entity.DimensionsCodeItendify.ProductList;
import com.velbevo.app.helpers.Other;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class DiscountActivity extends BaseActivity {
    /**
     * Content of popumore, inflated from popu_help in popud_mores; its click and key listeners
     * dismiss that popup.
     */
    View view;

    PopupWindow popumore;

    /**
     * Full-screen popup, built from popu_pl in initview, that the pay button shows while any entry
     * of DiscountAdapter.coded still holds the placeholder text.
     */
    private PopupWindow popu_pl;
    private View view_pl;

    @BindView(id = R.id.top_discount_more)
    RelativeLayout top_discount_more;

    @BindView(id = R.id.msgBtn_discount)
    ImageView msgBtn_discount;
    @BindView(id = R.id.mo_discount_back)
    ImageView mo_discount_back;

    /**
     * Rows handed to DiscountAdapter; filled once in initview and not replaced afterwards.
     */
    private List<ProductList> arrayList;

    @BindView(id = R.id.discount_reduction)
    ImageView discount_reduction;
    @BindView(id = R.id.discount_add)
    ImageView discount_add;

    @BindView(id = R.id.discount_listview)
    ListView discount_listview;

    @BindView(id = R.id.add_card)
    TextView add_card;
    @BindView(id = R.id.pay_ing)
    TextView pay_ing;

    @BindView(id = R.id.all_money)
    TextView all_money;

    @BindView(id = R.id.title_d_content)
    TextView title_d_content;

    @BindView(id = R.id.discount_ed)
    EditText discount_ed;

    /**
     * Intent action matched both by the filter registered in onResume and by the receiver's own
     * check.
     */
    public static String MONEY_ALL = "moneyall";

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent i) {
            // The update goes to the handler as message 2 instead of touching the view here; any
            // other action is ignored.
            String action = i.getAction();
            if (action.equals(MONEY_ALL)) {
                System.out.println("接收到广播");
                handler.sendEmptyMessage(2);
            }
        }
    };
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only message 2 is handled; Other.mn is read when the message runs, so the label
            // shows whatever value it holds at that moment.
            if (msg.what == 2) {
                all_money.setText(Other.mn);
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter f = new IntentFilter(MONEY_ALL);
        // Registered here and removed in onPause, so the total is only refreshed while the screen
        // is in front; a broadcast sent while paused is not replayed on resume.
        registerReceiver(mBroadcastReceiver, f);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Must mirror the registration in onResume, because unregisterReceiver throws
        // IllegalArgumentException for a receiver that is not registered.
        unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private DiscountAdapter myadapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_discount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);

        initview();
    }

    private void initview() {
        // urlStr is an inherited field that asynDimensionsCodeItendifyPost reads, so it has to be
        // set before that call.
        urlStr = "https://api.shop.example/appapi/dimensionsCodeItendify";

        // The post is asynchronous; the list below is built without waiting for its answer.
        asynDimensionsCodeItendifyPost();

        view_pl = LayoutInflater.from(this).inflate(R.layout.popu_pl, null);
        popu_pl = new PopupWindow(view_pl, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popu_pl.setFocusable(true);

        // Three sample rows: for i = 0 the row gets merchant id "1", product number "1" and name
        // suffix 1, up to 3 for i = 2; every row shares the same merchant name, price string and
        // empty image path.
        arrayList = new ArrayList<DimensionsCodeItendify.ProductList>();
        // 这部分是数据

        for (int i = 0; i < 3; i++) {
            ProductList list = new ProductList();
            list.setMerchantId("" + (i + 1));
            list.setMerchantName("美达尼");
            list.setProductImage("");
            list.setProductName("杰尼贝比 棉裤" + (i + 1));
            list.setProductPrice("220.65");
            list.setProductNumber("" + (i + 1));
            arrayList.add(list);
        }
        // top_discount_more is passed to the adapter along with this activity and the row list.
        myadapter = new DiscountAdapter(DiscountActivity.this, arrayList,
                top_discount_more);
        discount_listview.setAdapter(myadapter);
        discount_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

            }

        });
        // With a zero divider, the divider term in setListViewHeightBasedOnChildren adds nothing.
        discount_listview.setDividerHeight(0);
        // Runs after setAdapter because the sizing reads the adapter; 90 extra pixels are added
        // below the rows.
        setListViewHeightBasedOnChildren(discount_listview, 90);

        mo_discount_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        add_card.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                makeToast("加入购物车");
            }
        });

        pay_ing.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // 如果选择商品属性
                int d = 0;// 记录未选择属性的个数
                // Counts entries of the static DiscountAdapter.coded that still hold the
                // placeholder text. For example, {"L", "请选择商品属性", "M"} gives d = 1, so the popup
                // is shown and the return below skips navigation.
                for (int i = 0; i < DiscountAdapter.coded.length; i++) {
                    if (DiscountAdapter.coded[i].equals("请选择商品属性")) {
                        d++;
                    }
                }
                if (d > 0) {
                    // The key and confirm-button listeners are attached again on every tap, each
                    // replacing the last one. The back listener returns false, so the key event is
                    // not consumed.
                    popu_pl.showAsDropDown(view_pl);
                    popu_pl.setFocusable(true);
                    popu_pl.setOutsideTouchable(true);
                    view_pl.setFocusable(true);
                    view_pl.setFocusableInTouchMode(true);
                    view_pl.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                popu_pl.dismiss();
                            }
                            return false;
                        }
                    });

                    Button suer_btn = (Button) view_pl.findViewById(R.id.suer_btn);
                    suer_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popu_pl.dismiss();
                        }
                    });
                    return;
                }

                // Reached only when no entry of coded holds the placeholder, which includes an
                // empty coded array.
                startActivity(new Intent(DiscountActivity.this, CommodityIssueActivity.class));
            }
        });
        // A tap anywhere on the popup's background also closes it.
        view_pl.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popu_pl.dismiss();
            }
        });
        popud_mores();
    }

    /**
     * Sets the list's height to fit all rows, so every item shows without the list scrolling. Each
     * row comes from getView with no recycled view and is measured with unspecified width and
     * height (0, 0). The row heights, the dividers between rows and attHeight are then summed.
     * Example: three 120-pixel rows, divider 0 and attHeight 90 give 360 + 0 × 2 + 90 = 450. A
     * list with no adapter keeps its height; with zero rows the result is attHeight minus one
     * divider height.
     */
    public void setListViewHeightBasedOnChildren(ListView listView, int attHeight) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1))
                + attHeight;
        // listView.getDividerHeight()即子项间分隔符的高度
        // params.height设置ListView完全显示需要的高度
        listView.setLayoutParams(params);
    }

    @SuppressWarnings("deprecation")
    public void popud_mores() {
        view = LayoutInflater.from(this).inflate(R.layout.popu_help, null);
        popumore = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popumore.setFocusable(true);
        // A fully transparent background drawable is set, so only the inflated layout is visible
        // over the screen.
        popumore.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));

        // Tapping the popup's own background dismisses it.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popumore.dismiss();
            }
        });

        msgBtn_discount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shown just below top_discount_more with no offset; the listeners below are
                // re-attached each time the button is tapped.
                popumore.showAsDropDown(top_discount_more, 0, 0);
                popumore.setFocusable(true);
                popumore.setOutsideTouchable(true);
                view.setFocusable(true);
                view.setFocusableInTouchMode(true);
                view.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            popumore.dismiss();
                        }
                        return false;
                    }
                });
                // Both help rows only close the popup when tapped.
                RelativeLayout commod_help1 = (RelativeLayout) view.findViewById(R.id.popu_help1);
                RelativeLayout commod_help2 = (RelativeLayout) view.findViewById(R.id.popu_help2);
                commod_help1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popumore.dismiss();

                    }
                });
                commod_help2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popumore.dismiss();
                    }
                });
            }
        });
    }

    // 返回键关闭页面
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish() is called first and the event is still passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    private void asynDimensionsCodeItendifyPost() {
        // Builds {"params": {...}} with three empty-string fields, serializes it with fastjson and
        // sends it as the form field "body".
        Map<String, String> map = new HashMap<>();
        map.put("version", "");
        map.put("terminalCode", "");
        map.put("dimensionsCodeStream", "");

        Map<String, Object> paramsMap = new HashMap<>();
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
                // Shows the error's message and the response content joined in one toast.
                makeToast(error.getLocalizedMessage() + content);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Takes the "resData" object from the response. When it is absent nothing further
                // happens; otherwise it is mapped onto DimensionsCodeItendify and its result
                // compared with "1".
                com.alibaba.fastjson.JSONObject resData = (com.alibaba.fastjson.JSONObject) JSONObject
                        .parseObject(content).get("resData");
                if (resData != null) {
                    DimensionsCodeItendify getProduct = JSONObject.parseObject(
                            resData.toString(), DimensionsCodeItendify.class);
                    if (getProduct.getResult().equals("1")) {

                    }
                }
            }
        });

    }
}
