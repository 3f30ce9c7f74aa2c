/*
 * Shows the user's wish list of brand-circle goods and keeps it in step with changes made on other
 * screens. onCreate registers a receiver for the AppConst.HeartListChange broadcast, looks up the
 * empty and no-network panels, enables pull-to-refresh only and fetches the list. The fetched rows
 * are copied into mWishGoodData, the list the HeartAdapter is built on. onResume and the receiver
 * edit that list in place, dropping goods that are no longer wished or whose id equals tipGoodId.
 * notiyAdapterChange then redraws the list and chooses between it and the empty panel, while the
 * stored network type decides whether a failed request shows the no-network panel.
 */
package com.velbevo.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.external.utils.LogUtil;
import com.velbevo.app.AppConst;
import com.velbevo.app.R;
import com.velbevo.app.adapter.HeartAdapter;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.model.BrandWishAndGoodBean;
import com.velbevo.app.model.BrandWishData;
import com.velbevo.app.util.NetUtils;
import com.velbevo.app.util.Utils;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 心愿清单列表
 */
public class MyHeartListActivity extends BaseActivity implements IXListViewListener {

    @BindView(id = R.id.heart_top_back)
    ImageButton back;
    @BindView(id = R.id.heart_top_ll)
    LinearLayout heart_top_ll;
    @BindView(id = R.id.heart_xlv)
    XListView xlv;
    private RelativeLayout nodata_rl;
    private RelativeLayout nonet_rl;
    private TextView nodata_back;
    private Button nonet_reload;

    //网络状态
    private static int netIsGood = 0;
    /**
     * Rows shown by the adapter. It stays null until the first non-empty successful fetch, and
     * after that it is cleared and refilled in place rather than replaced.
     */
    private List<BrandWishAndGoodBean> mWishGoodData;
    private BrandWishData mWishData;
    private HeartAdapter mAdapter;
    public static boolean isHasData = true;
    /**
     * Goods id read by the broadcast receiver: on each HeartListChange broadcast, rows with this
     * tip goods id are removed. Being static, its value is shared by every instance of the
     * activity.
     */
    public static String tipGoodId = "";

    @Override
    public int getLayoutResId() {
        return R.layout.aty_myheart_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Other.changeBarTheme(this,Other.TITTLE_THEME_COLOR);
        // Registered once here; onDestroy unregisters it.
        IntentFilter filter2 = new IntentFilter(AppConst.HeartListChange);
        registerReceiver(mBroadcastReceiver, filter2);//设置广播接收者
        initMyData();
        setListener();
    }

    public void initMyData() {
        nodata_rl = (RelativeLayout) findViewById(R.id.nodata_rl);
        nodata_back = (TextView) findViewById(R.id.nodata_back);
        nonet_rl = (RelativeLayout) findViewById(R.id.nonet_rl);
        nonet_reload = (Button) findViewById(R.id.nonet_reload);
        xlv.setPullRefreshEnable(true);
        // Pull-up loading is off and its footer hidden, since the whole list comes back in one
        // request; onLoadMore is left empty to match.
        xlv.setPullLoadEnable(false);
        xlv.setXListViewListener(this, 10);
        //隐藏“加载更多”这条目
        xlv.loadMoreHide();
        getBrandWishList();
    }

    private void setListener() {
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        nodata_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                LogUtil.output("获取心愿清单---退回到上个界面");
                finish();
            }
        });
        nonet_reload.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // netIsGood is refreshed here so it reflects the current connection.
                isNetWorkOk();
                // A value of 0 means no network; the no-network panel stays up and only a toast
                // appears.
                if (netIsGood != 0) {
                    getBrandWishList();
                } else {
                    CustomToast.showMiddleToast(MyHeartListActivity.this, "请你设置先去网络", 1000);
                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mBroadcastReceiver!=null){
            unregisterReceiver(mBroadcastReceiver);
        }

    }

//判断网络状态
    private void isNetWorkOk() {
        // Stores the network type in the static netIsGood, where 0 means no connection, and
        // toggles the panels. With 0 the list and empty panel are hidden and the no-network panel
        // is shown. Otherwise the list is shown even if it is empty, until notiyAdapterChange or a
        // response switches to the empty panel.
        netIsGood = NetUtils.getNetWorkType(this);
        LogUtil.output("获取心愿清单---netIsGood = " + netIsGood);
        if (netIsGood == 0) {
            xlv.setVisibility(View.GONE);
            nodata_rl.setVisibility(View.GONE);
            nonet_rl.setVisibility(View.VISIBLE);
        } else {
            xlv.setVisibility(View.VISIBLE);
            nodata_rl.setVisibility(View.GONE);
            nonet_rl.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isNetWorkOk();
        // If nothing has been loaded yet, the whole list is fetched. Otherwise the local rows are
        // patched from AppConst.mWishData instead of reloading.
        if (Utils.isNull(mWishGoodData)) {
            getBrandWishList();
        } else {
            if (!Utils.isNull(AppConst.mWishData)) {
                // Copies the wish flag onto every row whose tip goods id matches
                // AppConst.mWishData.
                for (int k = 0; k < mWishGoodData.size(); k++) {
                    if (mWishGoodData.get(k).getTipGoodsId().equals(AppConst.mWishData.getTipGoodsId())) {
                        mWishGoodData.get(k).setIsWish(AppConst.mWishData.getIsWish());
                    }
                }

                for (int m = 0; m < mWishGoodData.size(); m++) {
                    if ("0".equals(mWishGoodData.get(m).getIsWish())) {
                        // Decrementing m after a removal re-checks the index the next row slid
                        // into. With rows A(0), B(0), C(1), removing A at m 0 moves B to index 0,
                        // and m returns to 0 so B is removed too, leaving C.
                        mWishGoodData.remove(m);
                        m--;
                    }
                }
                notiyAdapterChange();
            } else {
                // With no wish data in AppConst, the list is left as it is.
                return;
            }
        }
    }

    /**
     * Builds the adapter on mWishGoodData the first time and only notifies it later. It then shows
     * the empty panel whenever the adapter has no rows.
     */
    private void notiyAdapterChange() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new HeartAdapter(this, mWishGoodData);
            xlv.setAdapter(mAdapter);
        }
        if (mAdapter.getCount() == 0) {
            xlv.setVisibility(View.GONE);
            nodata_rl.setVisibility(View.VISIBLE);
        } else {
            xlv.setVisibility(View.VISIBLE);
            nodata_rl.setVisibility(View.GONE);
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) throws NullPointerException {
            String action = intent.getAction();
            LogUtil.output("获取心愿清单---tipGoodId = " + tipGoodId);
            if (AppConst.HeartListChange.equals(action)) {
                if (Utils.isNull(mWishGoodData)) {
                    getBrandWishList();
                } else {
                    if (tipGoodId != null && !Utils.isNull(mWishGoodData)) {
                        // Removing through the iterator rather than the list avoids a
                        // ConcurrentModificationException during the loop, and every matching row
                        // is removed, not just the first.
                        Iterator<BrandWishAndGoodBean> iterator
                                = mWishGoodData.iterator();
                        BrandWishAndGoodBean nextsMyschdule = null;
                        while (iterator.hasNext()) {
                            nextsMyschdule = iterator.next();
                            if (tipGoodId.equals(nextsMyschdule.getTipGoodsId())) {
                                iterator.remove();
                            }
                        }
                    }
                    // Redraws the list and switches to the empty panel if the removal emptied it.
                    notiyAdapterChange();
                }
            }
        }
    };




    /**
     * 获取心愿清单的网络请求
     */
    private void getBrandWishList() {
        // Only the token and system values are sent, with no user id or paging fields, so the
        // whole wish list comes back in one response.
        String urlStr = "https://api.shop.example/appapi/getBrandCircleWishList";
        Map<String, String> map = new HashMap<String, String>();
        map.put("version", Other.Get_the_system(getApplicationContext(), 1));
        map.put("token", baseParams().get("token").toString());
        map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("params", map);
        // As in the order request, the string map is nested under params and posted as the form
        // field body.
        JSONObject json = new JSONObject(paramsMap);
        String jsonstr = json.toString();
        RequestParams params = new RequestParams();
        params.put("body", jsonstr);
        LogUtil.output("获取心愿列表---" + urlStr + "?" + params);
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                xlv.stopRefresh();
                // Chooses the panel from the last stored network type: no network shows the reload
                // panel, and any other failure shows the empty panel.
                if (netIsGood == 0) {
                    xlv.setVisibility(View.GONE);
                    nodata_rl.setVisibility(View.GONE);
                    nonet_rl.setVisibility(View.VISIBLE);
                } else {
                    xlv.setVisibility(View.GONE);
                    nodata_rl.setVisibility(View.VISIBLE);
                    nonet_rl.setVisibility(View.GONE);
                }
                super.onFailure(error, content);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                xlv.stopRefresh();
                JSONObject json = JSONObject.parseObject(content);
                JSONObject myjson = (JSONObject) json.get("resData");
                // A missing resData, or a result other than "1", leaves the list and panels as
                // they are; only the refresh spinner is stopped.
                if (myjson != null) {
                    mWishData = JSONObject.parseObject(myjson.toJSONString(), BrandWishData.class);
                    if (mWishData.getResult().equals("1")) {
                        nonet_rl.setVisibility(View.GONE);
                        LogUtil.output("获取心愿清单---mWishData = " + mWishData.getBrandCircleWishList());
                        // A null or empty list shows the empty panel and empties mWishGoodData.
                        if (Utils.isNull(mWishData.getBrandCircleWishList())
                                || mWishData.getBrandCircleWishList().size() == 0) {
                            // mWishGoodData is first created together with mAdapter below, so when
                            // the list is non-null the adapter exists and can be told the list was
                            // cleared.
                            if (mWishGoodData != null) {
                                mWishGoodData.clear();
                                mAdapter.notifyDataSetChanged();
                            }
                            xlv.setVisibility(View.GONE);
                            nodata_rl.setVisibility(View.VISIBLE);
                        } else {
                            xlv.setVisibility(View.VISIBLE);
                            nodata_rl.setVisibility(View.GONE);
                            if (mWishData.getBrandCircleWishList().size() > 0) {
                                // The first non-empty response creates the list and the adapter
                                // together. Later responses clear and refill the same list, so
                                // mWishGoodData remains the object passed to the HeartAdapter.
                                if (mAdapter == null) {
                                    mWishGoodData = new ArrayList<>();
                                    mWishGoodData.addAll(mWishData.getBrandCircleWishList());
                                    mAdapter = new HeartAdapter(MyHeartListActivity.this, mWishGoodData);
                                    xlv.setAdapter(mAdapter);
                                } else {
                                    mWishGoodData.clear();
                                    mWishGoodData.addAll(mWishData.getBrandCircleWishList());
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                        }
                    }
                }
            }
        });
    }


    @Override
    public void onRefresh(int id) {
        // Pull-to-refresh refetches the whole list.
        getBrandWishList();

    }

    @Override
    public void onLoadMore(int id) {


    }
}
