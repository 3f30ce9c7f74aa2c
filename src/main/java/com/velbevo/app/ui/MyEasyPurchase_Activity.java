/*
 * Shows the signed-in user's easy-purchase orders in a pull-to-refresh list. On creation it binds
 * the title and buttons and records the scroll position whenever the list stops. If a network is
 * available it then requests the first 10 orders. Every request asks for page 1 with a growing
 * page size, so paging re-downloads all rows loaded so far. Each success rebuilds the adapter and
 * restores the saved scroll position. pageSizes, isMore, position and top carry this state between
 * pull-down refresh, pull-up load-more and the response handler.
 */
package com.velbevo.app.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.velbevo.app.R;
import com.velbevo.app.adapter.Myeasypurchase_activity_adapter;
import com.velbevo.app.entity.GetMyEasyPurchase;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.util.ActivityUtilByYB;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 文件名：MyEasyPurchase_Activity.java
 *
 * @Description:我的易购页面
 */

public class MyEasyPurchase_Activity extends BaseActivity implements
        View.OnClickListener, IXListViewListener {

    private SharedPreferences.Editor editor;
    private GetMyEasyPurchase easyPurchase;
    private SharedPreferences preferences_two;
    /**
     * Rows requested per call. It starts at 10 and grows by 10 on each load-more and never
     * shrinks, so a later refresh re-requests every row loaded so far.
     */
    private int pageSizes = 10;
    /**
     * Becomes true once a widened request comes back short; from then on load-more only shows a
     * toast. Nothing in this file sets it back to false.
     */
    private boolean isMore = false;
    /**
     * position and top are captured when scrolling stops and reapplied after each reload, because
     * a new adapter would otherwise put the list back at its first row.
     */
    private int position;// 滚动条位置
    private int top;// 滚动条位置

    private Handler mHandler;
    private Myeasypurchase_activity_adapter myeasypurchase_activity_adapter;
    @BindView(id = R.id.mineList)
    public static XListView mineList;
    @BindView(id = R.id.text_show)
    public static TextView text_show;

    @BindView(id = R.id.backBtn)
    private Button backBtn;
    @BindView(id = R.id.moreBtn)
    private Button moreBtn;
    @BindView(id = R.id.toptitle)
    private TextView toptitle;
    @Override
    public int getLayoutResId() {
        return R.layout.myeasypurchase_activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Other.changeBarTheme(this,Other.TITTLE_THEME_COLOR);
        preferences_two = getSharedPreferences("User_preservation", MODE_PRIVATE);//获取首选项文件

        initView1();
    }

    public void initView1() {
        toptitle.setText(R.string.myEasyPurchase);
        backBtn.setOnClickListener(this);

        mHandler = new Handler();
        mineList.setPullLoadEnable(true);
        mineList.setPullRefreshEnable(true);
        // This activity receives both the refresh and the load-more callbacks; neither handler
        // reads the id passed here.
        mineList.setXListViewListener(this, 123);
        mineList.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    // Only the idle state is handled, so the stored offset is the top edge of the
                    // first visible row, or 0 when the list has no children.
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                        position = mineList.getFirstVisiblePosition();
                        View v = mineList.getChildAt(0);
                        top = (v == null) ? 0 : v.getTop();
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
        // Without a connection only a toast is shown and no request is made; the list stays empty
        // until a pull-to-refresh.
        if (!ActivityUtilByYB.checkNetwork(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), "网络当前不可用,请重新设置", Toast.LENGTH_LONG).show();
        } else {
            if (ActivityUtilByYB.checkNetwork(getApplicationContext()))
                asynGetMyEasyPurchasePost(10);
        }
        moreBtn.setOnClickListener(this);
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
            default:
                break;
        }

    }

    /**
     * Always asks for page 1 with pageSize rows, so paging works by widening one page rather than
     * moving to the next page. For example, the second load-more sends pageSize 30 and pageNumber
     * 1.
     */
    public void asynGetMyEasyPurchasePost(final int pageSize) {
        urlStr = "https://api.shop.example/appapi/getMyEasyPurchase";

        Map<String, String> map = new HashMap<String, String>();
        map.put("version", Other.Get_the_system(getApplicationContext(), 1));
        map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
        map.put("userId", baseParams().get("userId") + "");
        map.put("token", baseParams().get("token") + "");
        map.put("pageSize", String.valueOf(pageSize));
        map.put("pageNumber", 1 + "");

        // The flat string map is nested under a params key, serialized with fastjson and posted as
        // the single form field body.
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("params", map);
        JSONObject json = new JSONObject(paramsMap);
        String jsonstr = json.toString();
        RequestParams params = new RequestParams();
        params.put("body", jsonstr);
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

        asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

            // Both outcomes hide the loading dialog and stop the refresh and load-more spinners;
            // otherwise the list header or footer would stay in its loading state.
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                UIHelper.hideDialogForLoading();
                mineList.stopLoadMore();
                mineList.stopRefresh();
            }

            @Override
            public void onStart() {
                UIHelper
                        .showDialogForLoading(MyEasyPurchase_Activity.this, "正在加载...", true);
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // Only the resData object is used. When the response has none, the dialog and
                // spinners are cleared but the list is left unchanged.
                JSONObject myjson = (JSONObject) JSONObject.parseObject(content).get("resData");
                ArrayList<GetMyEasyPurchase.EasyPurchaseList> reserveList;
                UIHelper.hideDialogForLoading();
                mineList.stopLoadMore();
                mineList.stopRefresh();
                if (myjson != null) {
                    easyPurchase = JSONObject.parseObject(myjson.toJSONString(),
                            GetMyEasyPurchase.class);
                    // "1" is the success result. Any other result leaves the list as it was.
                    if (easyPurchase.getResult().equals("1")) {
                        reserveList = easyPurchase.getEasyPurchaseList();
                        // An empty result hides the list itself and shows the text message in its
                        // place.
                        if (reserveList.size() == 0) {
                            mineList.setVisibility(View.GONE);
                            text_show.setText("亲，您暂时没有更多的订单~");
                            text_show.setVisibility(View.VISIBLE);
                        } else {
                            myeasypurchase_activity_adapter = new Myeasypurchase_activity_adapter(
                                    getApplicationContext(), reserveList);
                            // A short reply to a widened request means the server has nothing
                            // more. For example, pageSizes 20 with 15 rows returned sets isMore.
                            // The first request (pageSizes 10) never sets it, and apart from
                            // isMore both branches rebuild the adapter the same way.
                            if ((pageSizes > 10)
                                    && (pageSizes > reserveList.size())) {
                                isMore = true;
                                mineList.setAdapter(myeasypurchase_activity_adapter);
                                myeasypurchase_activity_adapter
                                        .notifyDataSetChanged();
                                mineList.setSelectionFromTop(position, top);
                            } else {
                                mineList.setAdapter(myeasypurchase_activity_adapter);
                                myeasypurchase_activity_adapter
                                        .notifyDataSetChanged();
                                mineList.setSelectionFromTop(position, top);
                            }
                            // Fewer than 10 rows means even the first page was not full, so the
                            // load-more footer is hidden.
                            if (reserveList.size() < 10) {
                                mineList.loadMoreHide();
                            }
                        }

                        // Logs the server's error message on every successful result, including
                        // non-empty lists.
                        System.out.println("easyPurchase is " + easyPurchase.getErrorMsg());
                    }

                }
            }

        });
    }

    // 下拉刷新
    @Override
    public void onRefresh(int id) {
        // Refresh reloads with the current, possibly widened, page size, so rows already loaded
        // are kept.
        asynGetMyEasyPurchasePost(pageSizes);

    }

    // 上拉加载更多
    @Override
    public void onLoadMore(int id) {
        // The size is widened before the isMore check, so it keeps growing even when no request is
        // sent.
        pageSizes = pageSizes + 10;
        if (isMore) {
            Other.ToastShow("亲，没有更多数据了~", getApplicationContext()
                    .getApplicationContext(), 0, 0);
            mineList.stopLoadMore();
            System.out.println("亲，没有更多数据了~");
        } else {
            asynGetMyEasyPurchasePost(pageSizes);
        }
    }
}
