/*
 * Shows eight generated promotion messages in a list through SalesListAdapter, with view lookups
 * and the back button wired through the inherited aq helper.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.widget.ListView;

import com.velbevo.app.R;
import com.velbevo.app.adapter.SalesListAdapter;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.model.SalesModel;
import com.velbevo.app.util.MyQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能:促销活动
 */
public class SalesPromotionActiivty extends ParentActivity {
    private List<SalesModel> salesList = new ArrayList<SalesModel>();
    private ListView salesListView;
    private SalesListAdapter slAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
        initView();
    }

    /**
     * 初如化数据
     */
    public void initView() {
        // Each message is dated i days ahead: i = 3 gives now plus 259,200,000 ms, and the largest
        // offset, 7 days, still fits in an int.
        for(int i=0;i<8;i++) {
            SalesModel sm = new SalesModel();
            sm.setSalesTitle("这是一条测试活动消息类容（" + i +"）");
            sm.setSalesTime(new Date().getTime() + i * 1000 * 60 * 60* 24);
            salesList.add(sm);
        }
        aq.id(R.id.toptitle).text(R.string.sales_promotion);
        // The click handler is named by the string goBack, so the compiler does not check it and a
        // rename breaks it.
        aq.id(R.id.backBtn).clicked(this, "goBack"); //backBtn
        salesListView=aq.id(R.id.salesPromotionList).getListView();
        slAdapter=new SalesListAdapter(this,salesList);
        salesListView.setAdapter(slAdapter);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_sales_promotion_list;
    }
}
