/*
 * Builds a fixed set of sample promotion data in memory and shows it in a list. Three groups, each
 * titled from strArray and holding four generated items, are handed to SalesListActAdapter. The
 * back button and the hardware back key both close the screen.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.adapter.SalesListActAdapter;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.model.SaleListModel;
import com.velbevo.app.model.SaleslistItemModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

/**
 * 功能：促销活动
 */
public class SalesListActivity extends BaseActivity implements View.OnClickListener{
    @BindView(id = R.id.toptitle)
    private TextView toptitle;
    @BindView(id = R.id.backBtn)
    private Button backBtn;
    @BindView(id = R.id.salesListView)
    private ListView salesListView;
    private List<SaleListModel> saleslistModelList;
    private List<SaleslistItemModel> saleslistItemModelList;
    private SalesListActAdapter salesListActAdapter;//自定义SalesList适配器
    /**
     * Group titles, read by index in initView; the outer loop runs to 3, so this array needs at
     * least three entries.
     */
    private String[] strArray={"秒杀","团购","爆款"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
        initView();
    }

    public void initView() {
        saleslistModelList=new ArrayList<SaleListModel>();
        saleslistItemModelList = new ArrayList<SaleslistItemModel>();
        toptitle.setText(R.string.salesPromotion);
        backBtn.setOnClickListener(this);
        // Each item's values are offset by j: with j = 2 the title ends in (2), the price is 890,
        // the discount is 668 and the sales time is now plus 2 × 3,600,000 ms, two hours ahead.
        for(int i=0;i<3;i++){
            // A new list per group keeps the three groups apart; reusing one list would give every
            // group the same twelve items.
            saleslistItemModelList = new ArrayList<SaleslistItemModel>();
            for(int j=0;j<4;j++){
                SaleslistItemModel slItemM=new SaleslistItemModel();
                slItemM.setTitle("测试商品（"+ j +"）");
                slItemM.setPrice(888+j);
                slItemM.setDiscount(666+j);
                slItemM.setSalesTime(new Date().getTime()+j*1000*60*60);
                saleslistItemModelList.add(slItemM);
            }
            SaleListModel slm=new SaleListModel();
            slm.setTitle(strArray[i]);
            slm.setList(saleslistItemModelList);
            saleslistModelList.add(slm);
        }
        salesListActAdapter=new SalesListActAdapter(this,saleslistModelList,salesListView);
        salesListView.setAdapter(salesListActAdapter);
    }
    
    /**
     * 监听按键
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Finishing here does not consume the event: it is still passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    
    @Override
    public int getLayoutResId() {
        return R.layout.activity_saleslist_activity;
    }

    @Override
    public void onClick(View view) {
        // Only backBtn has this activity as its click listener, so only that id is handled.
        switch (view.getId()) {
            case R.id.backBtn:
                this.finish();
                break;
        }
    }
}
