/*
 * Runs a search page that switches between a search-history tag cloud and a live search area,
 * depending on whether the input box is empty. Typing non-empty text posts a search request with
 * the current categoryType, which the category popup sets to 01 or 02. Clearing the text brings
 * back the history view and reloads it from AppConst.mLocalData. Pressing Enter or an IME action
 * saves the query with a timestamp through Utils, tapping a history tag copies it into the input,
 * and the clear button empties the history after a confirm dialog. The popup window, categoryType
 * and the history list are state shared between these handlers.
 */
package com.velbevo.app.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.external.utils.LogUtil;
import com.velbevo.app.AppConst;
import com.velbevo.app.R;
import com.velbevo.app.adapter.SearchLocalAdapter;
import com.velbevo.app.adapter.SerachCategoryAdapter;
import com.velbevo.app.helpers.MyDialog;
import com.velbevo.app.model.SearchCategory;
import com.velbevo.app.util.KeyBoardUtils;
import com.velbevo.app.util.ScreenUtil;
import com.velbevo.app.util.Utils;
import com.velbevo.app.view.FlowLayout;
import com.velbevo.app.view.TagFlowLayout;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 功能：搜索主页面（商品，品牌，）
 */
public class SearchAcivity extends BaseActivity {

    @BindView(id = R.id.search_back)
    ImageView search_back;
    @BindView(id = R.id.search_done)
    TextView search_done;
    @BindView(id = R.id.search_category)
    TextView search_category;
    @BindView(id = R.id.search_et)
    EditText search_et;
    @BindView(id = R.id.search_topll)
    LinearLayout search_topll;
    @BindView(id = R.id.search_old_ll)
    LinearLayout search_old_ll;
    @BindView(id = R.id.search_flowLayout)
    TagFlowLayout search_flowLayout;
    @BindView(id = R.id.search_nodata)
    TextView search_nodata;

    @BindView(id = R.id.search_clear)
    TextView search_clear;
    @BindView(id = R.id.search_listview)
    ListView search_listview;

    @BindView(id = R.id.search_null)
    ImageView search_null;
    @BindView(id = R.id.search_now_ll)
    LinearLayout search_now_ll;

    /**
     * Created lazily in showCategoryPopWindow; a category choice or the back key sets it back to
     * null so the next open builds a new window.
     */
    private PopupWindow popCategoryView;
    /**
     * Popup labels; the item click maps the label text, not the index, to categoryType.
     */
    private List<String> mCategorys;
    private SerachCategoryAdapter mCategoryAdapter;
    /**
     * Sent as searchType with every request and changed only by a popup selection.
     */
    private String categoryType = "01";// 01 商品 ，02 品牌

    private SearchLocalAdapter mLocalAdapter;
    /**
     * Copy of AppConst.mLocalData that the tag adapter holds; setLocalData refills this same list
     * instead of replacing it, so the adapter keeps seeing it.
     */
    private List<SearchCategory> mLocalCategorys;

    @Override
    public int getLayoutResId() {

        return R.layout.activity_serach;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mCategorys = new ArrayList<>();
        mCategorys.add(0, "商品");
        mCategorys.add(1, "品牌");

        // History is loaded before the listeners are attached; this first call creates
        // mLocalCategorys and the adapter, which later calls only refresh.
        setLocalData();
        setListener();
    }

    private void setListener() {

        search_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        search_category.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                showCategoryPopWindow(arg0);
            }
        });
        // 清空输入框
        search_null.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search_et.setText("");
            }
        });

        // 完成
        search_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed, so input made only of spaces sends nothing.
                String etStr = search_et.getText().toString().trim();
                if (!Utils.isNull(etStr)) {
                    asyncSearchByName(etStr, categoryType);

                }
            }
        });
        // 监听输入框输入事件
        search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                    int arg3) {
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,
                    int arg2, int arg3) {
            }

            @Override
            public void afterTextChanged(Editable length) {

                String etStr = search_et.getText().toString().trim();
                // Back to history mode: the results are hidden and the history is reloaded, so
                // entries saved since the last load show up.
                if (Utils.isNull(etStr)) {
                    search_old_ll.setVisibility(View.VISIBLE);
                    search_now_ll.setVisibility(View.GONE);
                    search_null.setVisibility(View.GONE);
                    setLocalData();
                } else {
                    if (etStr.length() > 0) {
                        search_old_ll.setVisibility(View.GONE);
                        search_null.setVisibility(View.VISIBLE);
                        search_now_ll.setVisibility(View.VISIBLE);

                        // This uses the full text length, so the cursor stays at the end.
                        search_et.setSelection(search_et.getText().length());

                        // A request is sent on every edit while the box is not empty, including
                        // the edit made by a tag click.
                        asyncSearchByName(etStr, categoryType);

                    } 

                }
            }
        });
        // 监听键盘done事件
        search_et
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    // Focus and the keyboard are forced on first. Only when the trimmed text is
                    // non-empty and the event is either null, as for an IME action button, or an
                    // Enter key does it save the entry, close the keyboard and hide the cursor.
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                            KeyEvent event) {
                        // 打开软键盘
                        KeyBoardUtils.openKeybord(search_et, SearchAcivity.this);
                        search_et.requestFocus();
                        String name = search_et.getText().toString().trim();
                        if (!Utils.isNull(name)) {
                            // 回车键事件 软件默认会隐藏键盘，
                            if (event == null
                                    || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                                // The entry is stored with this timestamp; a failure while saving
                                // is only logged, and the keyboard still closes.
                                long time = Utils.getlongTimeTamp();
                                try {
                                    Utils.insertSort(new SearchCategory(name,
                                            time));

                                    LogUtil.output("插入搜索记录   " + name + "time = "
                                            + time);

                                } catch (Exception e) {
                                    LogUtil.output("插入搜索记录失败 ");
                                    e.printStackTrace();
                                }
                                search_et.clearFocus();
                                KeyBoardUtils.closeKeybord(search_et,
                                        SearchAcivity.this);
                                search_et.setCursorVisible(false);

                            
                                LogUtil.output("点击搜索 进行页面跳转  ");

                                
                            }
                        }
                        // Returning false leaves the action unconsumed, so the default editor
                        // handling still runs.
                        return false;
                    }
                });

        // 清空搜索历史其记录
        search_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right button clears all stored history and reloads the view, which then
                // shows the no-data text; the left button only closes the dialog.
                new MyDialog(SearchAcivity.this, R.style.MyDialog,
                        "确定删除全部历史记录", "取消", "确认", true,
                        new MyDialog.DialogClickListener() {
                            public void onRightBtnClick(Dialog dialog) {
                                try {
                                    Utils.clearSearchData();
                                    setLocalData();
                                } catch (Exception e) {
                                    LogUtil.output("清空历史失败");
                                    e.printStackTrace();
                                }
                                dialog.dismiss();
                            }

                            public void onLeftBtnClick(Dialog dialog) {
                                dialog.dismiss();
                            }
                        }).show();
            }
        });

        search_flowLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // position indexes mLocalCategorys, the same list the adapter draws the tags from.
                String name = mLocalCategorys.get(position).getName()
                        .toString().trim();
                // setText fires afterTextChanged, so choosing a tag switches to the result area
                // and starts a search at once.
                search_et.setText(name);
                search_et.setSelection(name.length());
                KeyBoardUtils.openKeybord(search_et, SearchAcivity.this);
                return false;
            }
        });
    }

    /**
     * 设置历史记录数据
     */
    private void setLocalData() {
        // Both are null only on the first call; after that the list is cleared and refilled in
        // place and the adapter is notified.
        if (mLocalCategorys == null && mLocalAdapter == null) {
            mLocalCategorys = new ArrayList<>();
            mLocalCategorys.addAll(AppConst.mLocalData);
            mLocalAdapter = new SearchLocalAdapter(this, mLocalCategorys);
            search_flowLayout.setAdapter(mLocalAdapter);

        } else {
            mLocalCategorys.clear();
            mLocalCategorys.addAll(AppConst.mLocalData);
            mLocalAdapter.notifyDataChanged();

        }
        LogUtil.output("本地搜索記錄   mLocalCategorys" + mLocalCategorys.toString());

        // An empty history hides the clear button and the tags and shows the no-data text;
        // otherwise the reverse.
        if (mLocalCategorys.size() == 0) {
            search_clear.setVisibility(View.GONE);
            search_nodata.setVisibility(View.VISIBLE);
            search_flowLayout.setVisibility(View.GONE);
        } else {
            search_clear.setVisibility(View.VISIBLE);
            search_flowLayout.setVisibility(View.VISIBLE);
            search_nodata.setVisibility(View.GONE);
        }

    }

    /**
     * 通過EditText进行商品，品牌查那接口
     * 
     * @param searchName
     *            搜索关键字
     * @param searchType
     *            搜索類型 01 商品 ，02 品牌
     */
    private void asyncSearchByName(String searchName, String searchType) {
        // Builds the JSON body {"params":{version, terminalCode, searchType, keywords}} and posts
        // it as the form field body. version and terminalCode are concatenated with an empty
        // string, so a null value becomes the text null.
        String  urlStr = "https://api.example/appapi/associationSearch";
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("version", baseParams().get("version") + "");
        map.put("terminalCode", baseParams().get("terminalCode") + "");
        map.put("searchType", searchType);
        map.put("keywords", searchName);

        Map<String, Object> paramsMap = new HashMap<String, Object>();
        paramsMap.put("params", map);

        com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject(paramsMap);

        String jsonstr = json.toString();
        RequestParams params = new RequestParams();
        params.put("body", jsonstr);
        LogUtil.output("模糊请求的接口" + urlStr + "?" + params);
        AsyncHttpClient httpClient = new AsyncHttpClient();
        httpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
                                    
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onFailure(Throwable error, String content) {
                super.onFailure(error, content);

            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                JSONObject resData = (com.alibaba.fastjson.JSONObject) com.alibaba.fastjson.JSONObject
                        .parseObject(content).get("resData");

            }
        });

    }

    /**
     * 商品，品牌选择
     * 
     * @param mView
     */
    protected void showCategoryPopWindow(View mView) {

        LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        final View view = mLayoutInflater.inflate(R.layout.pop_search_view,
                null);

        // Built only when null; after a selection or the back key has cleared the field, the next
        // open wraps the newly inflated view. The width is 150 dp converted to pixels.
        if (popCategoryView == null) {
            popCategoryView = new PopupWindow(view, ScreenUtil.dp2px(this, 150),
                    LayoutParams.WRAP_CONTENT);
        }
        popCategoryView.setFocusable(true);
        popCategoryView.setTouchable(true);
        // A background drawable together with outside-touchable lets a touch outside the popup
        // close it.
        popCategoryView.setBackgroundDrawable(new ColorDrawable(
                Color.parseColor("#000000")));
        popCategoryView.setOutsideTouchable(true);
        popCategoryView.update();
        int[] location = new int[2];
        mView.getLocationOnScreen(location);
        // The horizontal offset is half the anchor width minus twice its screen x: an anchor 200
        // px wide at x = 40 gives 100 − 80 = 20 px.
        popCategoryView.showAsDropDown(mView, ((mView.getWidth()) / 2)
                - (location[0] * 2), popCategoryView.getHeight(), 0);
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);

        // The back key closes the popup and clears the field; returning false lets the key event
        // go on.
        view.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && popCategoryView.isShowing()) {
                    if (popCategoryView != null) {
                        popCategoryView.dismiss();
                        popCategoryView = null;
                    }
                }
                return false;
            }
        });

        // 实例化pop背景，点击消失
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popCategoryView.isShowing()) {
                    if (popCategoryView != null) {
                        popCategoryView.dismiss();
                    }
                }
            }
        });

        ListView mCategoryLv = (ListView) view.findViewById(R.id.search_lv);
        // A new adapter is made on each open, backed by the same mCategorys list.
        mCategoryAdapter = new SerachCategoryAdapter(this, mCategorys,
                R.layout.item_pop_searchlv);
        mCategoryLv.setAdapter(mCategoryAdapter);
        mCategoryLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                // Position 1 gives the label 品牌 and so categoryType 02; a label matching neither
                // leaves categoryType as it was.
                String category = mCategorys.get(position);
                if (category.equals("商品")) {
                    categoryType = "01";
                } else if (category.equals("品牌")) {
                    categoryType = "02";

                }
                search_category.setText(category);
                popCategoryView.dismiss();
                // Cleared so the next open creates a fresh window.
                popCategoryView = null;

            }
        });

    }

}
