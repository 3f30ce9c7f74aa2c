/*
 * Shows the user's collected virtual tickets in a pull-to-refresh list, loaded through a
 * fastjson-encoded POST to the member-income endpoint with stowType 2. Loading starts in
 * setUserVisibleHint when the page becomes visible to the user, not in onResume. Each request asks
 * for page 1 with a page size that onLoadMore grows by 10, so more rows arrive by asking for a
 * longer first page. The result list, adapter, views and scroll position live in static fields, so
 * a page shown again reattaches the cached adapter and restores the position without a request.
 * Unlike the counters page, no loading dialog is shown while a request runs.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.velbevo.app.R;
import com.velbevo.app.adapter.My_collection_activity_fragment_two_Adapter;
import com.velbevo.app.entity.MemberIncome;
import com.velbevo.app.helpers.Other;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class My_collection_activity_fragment_two extends Fragment implements IXListViewListener {
    public static int isChoiceNum = 0;
    /**
     * Rows to request; starts at 10 and gains 10 on each load-more, kept static across instances.
     */
    public static int pageSizes = 10;
    public static ArrayList<MemberIncome.VirtualTicketList> virtualTicketList;
    /**
     * Cached adapter; setUserVisibleHint checks it together with virtualTicketList to decide
     * between reattaching and fetching.
     */
    public static My_collection_activity_fragment_two_Adapter mActivity_fragment_two;
    public static TextView show_text;
    public static XListView mineList;
    /**
     * Static first visible row and pixel offset, captured when scrolling stops, so the position
     * survives a new instance of this page.
     */
    public static int position, top;
    /**
     * Set once a request for more than 10 rows returns fewer; then onLoadMore shows a notice
     * instead of sending another request.
     */
    private boolean isMore = false;
    private MemberIncome mIncome;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.twofragment_activity, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after super, once the layout from onCreateView is attached, so getView() finds both
        // views.
        initView1();
    }

    public void initView1() {
        mineList = (XListView) getView().findViewById(R.id.mineList);
        mineList.setPullLoadEnable(true);
        mineList.setPullRefreshEnable(true);
        mineList.setXListViewListener(this, 14);
        show_text = (TextView) this.getView().findViewById(R.id.show_text);
        mineList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // 0 is SCROLL_STATE_IDLE; recording only then avoids updating on every fling
                // frame.
                if (scrollState == 0) {
                    position = mineList.getFirstVisiblePosition();
                    View v = mineList.getChildAt(0);
                    // With no visible child the offset defaults to 0.
                    top = (v != null) ? v.getTop() : 0;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            // Cached data from an earlier load is reattached and scrolled to the saved row instead
            // of requesting again.
            if (mActivity_fragment_two != null && virtualTicketList != null) {
                mineList.setAdapter(mActivity_fragment_two);
                mineList.setSelectionFromTop(position, top);
                // Fewer than 10 cached rows means no further page, so the load-more footer is
                // hidden.
                if (virtualTicketList.size() < 10) {
                    mineList.loadMoreHide();
                }
            } else {
                // Nothing cached yet: request the first 10 rows.
                asynGetMemberIncomePost(10);
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume() {
        // Loading is driven by setUserVisibleHint, so resuming does nothing extra here.
        super.onResume();
    }

    /**
     * Wraps the request fields as {"params":{...}}, serializes them with fastjson and posts the
     * JSON string as the single form field "body".
     */
    private void asynGetMemberIncomePost(int pageSize) {
        String url = "https://api.mall.example/appapi/getMemberIncome";
        Map<String, String> map = new HashMap<String, String>();
        map.put("version", Other.Get_the_system(getActivity(), 1));
        map.put("userId", "" + BaseActivity.baseParams().get("userId"));
        map.put("token", "" + BaseActivity.baseParams().get("token"));
        map.put("terminalCode", Other.Get_the_system(getActivity(), 2));
        // stowType 2 selects this page's list; the counters page sends 3 to the same endpoint.
        map.put("stowType", 2 + "");
        map.put("pageSize", String.valueOf(pageSize));
        // Always page 1; for example, pageSize 30 after two load-mores returns rows 1 to 30 in one
        // reply.
        map.put("pageNumber", 1 + "");
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("params", map);
        JSONObject json = new JSONObject(paramsMap);
        String jsonstr = json.toString();
        RequestParams params = new RequestParams();
        params.put("body", jsonstr);
        Log.w("chakan",
                "fragment  获得 虚拟票券 收藏的接口" + url);

        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

        asyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                // Ends both the footer and header loading indicators so the user can pull again
                // after a failure.
                mineList.stopLoadMore();
                mineList.stopRefresh();
            }

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                // A reply can arrive after the fragment is detached; stopping here avoids building
                // the adapter and toast with a null activity.
                if (getActivity() == null) {
                    return;
                }
                JSONObject jb = JSONObject.parseObject(content);
                JSONObject resData = (JSONObject) jb.get("resData");
                if (resData != null) {
                    mIncome = JSONObject.parseObject(resData.toJSONString(),
                            MemberIncome.class);
                    if (mIncome.getResult().equals("1")) {
                        // The list is read from the virtual ticket field of the parsed
                        // MemberIncome and stored statically for reuse.
                        virtualTicketList = mIncome.getVirtualTicketList();
                        /**
                         * 判断当前的数据是否小于10条，如果是直接隐藏  加载更多
                         */
                        try {
                            if (virtualTicketList == null || virtualTicketList.size() < 10) {
                                mineList.loadMoreHide();
                            }
                            mineList.stopLoadMore();
                            mineList.stopRefresh();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // An empty or missing list hides the list view and shows the empty-state
                        // text in its place.
                        if (virtualTicketList == null || virtualTicketList.size() == 0) {
                            show_text.setText("亲，您暂时没有收藏任何虚拟票券哦!");
                            mineList.setVisibility(View.GONE);
                            show_text.setVisibility(View.VISIBLE);
                        } else {
                            mActivity_fragment_two = new My_collection_activity_fragment_two_Adapter(
                                    getActivity(), virtualTicketList,
                                    show_text);
                            // More than 10 requested and fewer returned, e.g. pageSizes 30 with 24
                            // rows, means the server has run out, so isMore is set; 30 rows would
                            // leave it false.
                            if (pageSizes > 10
                                    && pageSizes > virtualTicketList.size()) {
                                isMore = true;
                                mActivity_fragment_two.notifyDataSetChanged();
                                mineList.setAdapter(mActivity_fragment_two);
                                // Each branch installs the freshly built adapter and restores the
                                // row and offset saved by the scroll listener.
                                mineList.setSelectionFromTop(position, top);
                            } else if (My_collection_activity_fragment_two.mActivity_fragment_two != null
                                    && virtualTicketList != null) {
                                mineList.setAdapter(mActivity_fragment_two);
                                mineList.setSelectionFromTop(position, top);
                            } else {
                                mineList.setAdapter(mActivity_fragment_two);
                                mineList.setSelectionFromTop(position, top);
                            }
                        }
                    } else {
                        // A result other than "1" shows the server's error message and leaves the
                        // list as it was.
                        Toast.makeText(getActivity(), mIncome.getErrorMsg(),
                                Toast.LENGTH_SHORT).show();
                    }
                }

            }
        });
    }

    @Override
    public void onRefresh(int id) {
        // Refresh reloads with the current pageSizes, so every row loaded so far is fetched again.
        asynGetMemberIncomePost(pageSizes);
    }

    @Override
    public void onLoadMore(int id) {

        // Grows before the isMore check, so even a refused load-more raises the size a later
        // refresh will request.
        pageSizes += 10;
        if (isMore) {
            Other.ToastShow("亲，没有更多数据了~",
                    getActivity().getApplicationContext(), 0, 0);
            mineList.stopLoadMore();
            System.out.println("亲，没有更多数据了~");
        } else {
            asynGetMemberIncomePost(pageSizes);
        }
    }

}
