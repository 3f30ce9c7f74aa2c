/*
 * Shows a brand merchant list beside a frame that holds one MyBrandFragment per merchant. onCreate
 * binds the views, checks the network and posts a request for the merchant list. When the reply
 * has result "1" and a non-empty list, the rows are replaced, one fragment per merchant is built
 * and the first is added. Tapping a row records it in index, highlights it in the adapter and
 * switches fragments by show and hide, with last holding the visible one. Share opens a
 * full-screen popup for the merchant at index, and reload repeats the network check and the fetch.
 */
package com.velbevo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.fragment.MyBrandFragment;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.model.NewBrandMerchant;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.MyListView;
import com.velbevo.app.util.NetUtils;
import com.velbevo.app.util.Utils;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class BrandMerchantActivity extends BaseActivity{
    @BindView(id = R.id.top_back) ImageButton top_back;
    @BindView(id = R.id.top_tv) TextView top_tv;
    @BindView(id = R.id.top_share) ImageButton top_share;
    @BindView(id = R.id.brands_top) RelativeLayout brands_top;
    @BindView(id = R.id.brand_nomarl) LinearLayout nomarl;
    @BindView(id = R.id.brand_err) RelativeLayout err;
    @BindView(id = R.id.brand_lv) MyListView lv;
    @BindView(id = R.id.brand_fl) FrameLayout fl;
    @BindView(id = R.id.brand_reload) Button reload;
    /**
     * Static, so every instance of this screen shares it; initViews writes it and the reload
     * handler reads it.
     */
    private static int netIsGood=0;
    /**
     * Broadcast action sent by the popup's third option just before it opens NewMainActivity.
     */
    public static String MAINF = "MAINF";
    private BrandListAdapter mBarndAdapter;
    private NewBrandMerchant mBrandMerchant;
    private List<NewBrandMerchant.BrandMerchantList> mBrandMerchantList;
    private List<MyBrandFragment> mFragments;
    private FragmentManager fm;
    /**
     * Position in mFragments of the fragment now visible; ShowFragment hides it on a switch and
     * then points it at the new one.
     */
    private int last = 0;
    /**
     * Selected row, written by a row tap and reset to 0 by initFgtData; the share button reads it.
     */
    private int index=0;
    @Override
    public int getLayoutResId() {
        return R.layout.aty_brand_merchant;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
        fm = getSupportFragmentManager();
        initViews();
        // initViews must run first, because it creates the list and adapter that the reply handler
        // fills; the fetch runs here even when the network check found none.
        asyncBrandList();
        setListener();
    }
    private void asyncBrandList() {
        // The three fields are nested under "params", turned into JSON and sent as the single form
        // field "body". If the token is missing, the concatenation sends the text "null".
        urlStr = "https://api.shop.example/appapi/getBrandMerchantList";
        Map<String, String> map = new HashMap<String, String>();
        map.put("version", Other.Get_the_system(getApplicationContext(), 1));
        map.put("token", baseParams().get("token") + "");
        map.put("terminalCode",Other.Get_the_system(getApplicationContext(), 2));
        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("params", map);
        JSONObject json = new JSONObject(paramsMap);
        String jsonstr = json.toString();
        RequestParams params = new RequestParams();
        params.put("body", jsonstr);
        AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
        asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                UIHelper.showDialogForLoading(BrandMerchantActivity.this, "正在加载...", true);
            }
            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);
                UIHelper.hideDialogForLoading();
            }
            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                UIHelper.hideDialogForLoading();
                // Only the "resData" object is read; a reply without it leaves the current rows
                // and fragments as they are.
                JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
                System.out.println(""+resData);
                if(resData!=null){
                    mBrandMerchant = JSONObject.parseObject(resData.toString(),NewBrandMerchant.class);
                    // Data is replaced only on result "1" with at least one merchant, so an empty
                    // list also keeps the earlier rows.
                    if(mBrandMerchant.getResult().equals("1")){
                        System.out.println("商家列表信息--"+resData.toString());
                        if(mBrandMerchant.getGetBrandMerchantList().size()>0) {
                            // The list is refilled in place, because the adapter holds this same
                            // object; assigning a new list would leave the adapter showing the old
                            // rows.
                            mBrandMerchantList.clear();
                            mBrandMerchantList.addAll(mBrandMerchant.getGetBrandMerchantList());
                            // Fragments are built before the adapter refreshes, so each visible
                            // row already has its fragment at the same position.
                            initFgtData();
                            mBarndAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
    }
    /**
     * Builds a fresh fragment list in the same order as mBrandMerchantList, so row N maps to
     * fragment N. It resets index to 0, matching the first fragment that it adds to the frame.
     */
    private void initFgtData(){
        mFragments = new ArrayList<>();
        for(int i = 0; i<mBrandMerchantList.size();i++){
            MyBrandFragment mFragment = MyBrandFragment.getInstance(mBrandMerchantList.get(i).getMerchantId());
            mFragments.add(mFragment);
        }
        System.out.println("当前的碎片个数是---"+mFragments.size());
        index = 0;
        // The reply may come after the screen's state was saved, or after it is gone; the
        // fragment is then added without a saved state, or not at all.
        fm.beginTransaction().add(R.id.brand_fl,mFragments.get(0)).commitAllowingStateLoss();
    }
    /**
     * Called on create and again on each reload tap. Each call creates a new list and a new
     * adapter and sets them on the list view, so the fields always point at the pair the view is
     * using.
     */
    private void initViews() {
        top_tv.setText("品牌商家列表");
        // A value of 0 means no network. It is read again when the reload button is tapped.
        netIsGood = NetUtils.getNetWorkType(BrandMerchantActivity.this);
        if(netIsGood==0){
            nomarl.setVisibility(View.GONE);
            err.setVisibility(View.VISIBLE);
        }else {
            nomarl.setVisibility(View.VISIBLE);
            err.setVisibility(View.GONE);
        }
        mBrandMerchantList = new ArrayList<>();
        // The adapter and mBrandMerchantList share one list object; the reply handler relies on
        // this.
        mBarndAdapter = new BrandListAdapter(BrandMerchantActivity.this,mBrandMerchantList);
        lv.setAdapter(mBarndAdapter);
    }
    private void setListener() {
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
                // index is updated before anything else, so the share button uses the last tapped
                // merchant.
                index = position;
                mBarndAdapter.changeSelected(position);
                ShowFragment(position);
            }
        });
        top_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        top_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing to share until the merchant list has loaded
                if (index >= mBrandMerchantList.size()) {
                    return;
                }
                // The merchant id of the selected row goes into the link as counterId; no image
                // URL is passed to the popup.
                String ShareUri = "http://api.shop.example/share/cutDetail?"+"counterId="+mBrandMerchantList.get(index).getMerchantId();
                popumores(BrandMerchantActivity.this,brands_top,"示例商城Vgo中 "+
                        mBrandMerchantList.get(index).getMerchantName()+"天天上新，折扣不断，还有更多精彩活动，买到就是赚到，服务态度还超好哟~小伙伴们逛起来~",
                         null, "Vgo柜台分享", ShareUri);
            }
        });
        reload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-runs the network check and swaps the error and normal panels before deciding
                // whether to fetch.
                initViews();
                if(netIsGood!=0){
                    makeToast("重新加载数据");
                    asyncBrandList();
                }else {
                    makeToast("请你设置先去网络");
                }
            }
        });
    }
    /**
     * Only fragment 0 is added on load, so the others are added on their first tap. Example: with
     * last = 0, tapping row 2 adds fragment 2 and hides fragment 0, and last becomes 2. Tapping
     * row 0 then shows 0 and hides 2, since both are already added. This relies on initFgtData
     * having filled mFragments.
     */
    private void ShowFragment(int val) {
        FragmentTransaction ft = fm.beginTransaction();
        MyBrandFragment show = mFragments.get(val);
        MyBrandFragment hide = mFragments.get(last);
        // Same row tapped again: the fragment is only shown and nothing is hidden, since show and
        // hide would hit one fragment.
        if(val == last){
            ft.show(show);
        }
        else if (!show.isAdded()) {
            ft.add(R.id.brand_fl, show).hide(hide);
        }else {
            ft.show(show).hide(hide);
        }
        ft.commit();
        last = val;
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        setContentView(R.layout.none_xml);
    }

    /**
     * Static and tied only to the given activity and anchor. It opens a popup with width and
     * height -1 (match parent), placed below view. A background drawable is set, in a fully
     * transparent colour, so outside touches can close the window.
     */
    public static void popumores(final Activity context, View view, String text,
                                 String imagUrl, String title, String dfUrl) {
        final View views = LayoutInflater.from(context).inflate(R.layout.popu_commod, null);
        final PopupWindow popumore = new PopupWindow(views, -1, -1);
        popumore.setFocusable(true);
        PaintDrawable paintDrawable = new PaintDrawable(Color.parseColor("#00000000"));
        popumore.setBackgroundDrawable(paintDrawable);
        popumore.showAsDropDown(view, 0, 0);
        popumore.setFocusable(true);
        popumore.setOutsideTouchable(true);
        // The content view must be focusable to receive the back key
        views.setFocusable(true);
        views.setFocusableInTouchMode(true);
        // Needs the focusable settings above, or the content view would never get key events.
        views.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The back key closes the popup but returns false, so the key event is not marked
                // as handled.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    popumore.dismiss();
                    return false;
                }
                return false;
            }

        });

        final RelativeLayout commod_help1 = (RelativeLayout) views.findViewById(R.id.commod_help1);
        final RelativeLayout commod_help2 = (RelativeLayout) views.findViewById(R.id.commod_help2);
        RelativeLayout commod_help3 = (RelativeLayout) views.findViewById(R.id.commod_help3);
        // The first option is hidden, so only the second (NewContentActivity) and third (MAINF
        // broadcast, then NewMainActivity) are offered.
        commod_help1.setVisibility(View.GONE);

        commod_help2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // NEW_TASK is added so the start works from the context passed in; the popup is
                // closed after the activity starts.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, NewContentActivity.class);
                context.startActivity(intent);
                popumore.dismiss();
            }
        });
        commod_help3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.sendBroadcast(new Intent(MAINF));
                intent.setClass(context, NewMainActivity.class);
                context.startActivity(intent);
                popumore.dismiss();
            }
        });
        // A tap on the content outside the two options closes the popup.
        views.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popumore.dismiss();
            }
        });
    }
    /**
     * Highlights one row. mSelect starts at 0, so the first row is marked, matching the first
     * fragment shown after loading.
     */
    public class BrandListAdapter extends BaseListAdapter<NewBrandMerchant.BrandMerchantList> {
        private int mSelect = 0;
        public BrandListAdapter(Context context, List<NewBrandMerchant.BrandMerchantList> mList) {
            super(context, mList);
        }
        public void changeSelected(int positon) {
            // The list is refreshed only when the selection really moves, so tapping the current
            // row redraws nothing.
            if (positon != mSelect) {
                mSelect = positon;
                notifyDataSetChanged();
            }
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Rows are recycled. A new row gets a holder stored in its tag, and a reused row takes
            // its holder back from the tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.item_brand_left, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            String name = mList.get(position).getMerchantName();
            // A null or empty name leaves the row blank. Otherwise the text size is read from
            // size_14dp in pixels and applied in pixel units, so it is not scaled twice.
            if(Utils.isNull(name)) {
                viewHolder.getName().setText("");
            }else{
                int size = getResources().getDimensionPixelSize(R.dimen.size_14dp);
                viewHolder.getName().setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
                viewHolder.getName().setText(name);
                viewHolder.getName().setGravity(Gravity.CENTER);
            }
            // The selected state is set in both branches, because a recycled row keeps the state
            // of the row it last showed.
            if (mSelect == position) {
                viewHolder.getName().setSelected(true);
            } else {
                viewHolder.getName().setSelected(false);
            }
            return convertView;
        }
        private class ViewHolder {
            private TextView name;
            private View view;
            public ViewHolder(View view) {
                this.view = view;
            }
            public TextView getName() {
                // The TextView is looked up again on every call, not cached; the name field only
                // keeps the last result.
                name = (TextView) view.findViewById(R.id.merchant_name);
                return name;
            }
        }
    }
}
