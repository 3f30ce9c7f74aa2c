/*
 * Displays an order confirmation for a recharge using the launching intent's extras. initView1
 * fills the type, method and amount views and derives a 1% handling fee and a total from the
 * amount. onClick closes the page or opens the more-menu popup, then passes every click on to
 * BaseActivity.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;

import org.kymjs.kjframe.ui.BindView;

/**
 * 支付确认页面
 */
public class Confirm_the_order_Activity extends BaseActivity implements View.OnClickListener {
    //充值类型，充值方式，充值金额合计(理论)，充值金额合计(实际)，手续费标价
    @BindView(id = R.id.text_Recharge_type)
    private TextView text_Recharge_type;
    @BindView(id = R.id.text_Pattern)
    private TextView text_Pattern;
    /**
     * 理论应扣款
     */
    @BindView(id = R.id.text_In_total)
    private TextView text_In_total;
    /**实际支付**/
    @BindView(id = R.id.text_In_total_two)
    private TextView text_In_total_two;
    /**手续费用**/
    @BindView(id = R.id.text_Counter_Fee)
    private TextView text_Counter_Fee;
    /**
     * 充值金额
     */
    @BindView(id = R.id.text_Money)
    private TextView text_Money;
    /**
     * 提交订单
     */
    @BindView(id = R.id.submit_orders)
    private Button submit_orders;
    /**
     * 优惠活动
     */
    @BindView(id = R.id.text_Discount)
    private TextView text_Discount;
    @BindView(id = R.id.backBtn)
    private Button backBtn;
    @BindView(id = R.id.moreBtn)
    private Button moreBtn;
    @BindView(id = R.id.toptitle)
    private TextView toptitle;
    /**
     * 0 是手机充值，1 使用传入的充值类型
     */
    private int num;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
        initView1();
    }

    /**
     * 头部设置，初始化
     */
    public void initView1() {
        toptitle.setText(R.string.confirm_the_order);
        backBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        submit_orders.setOnClickListener(this);
        /**
         * 充值风格界面
         */
        Bundle bundle = getIntent().getExtras();
        // getExtras must be non-null. A missing num reads as 0 and shows the phone-recharge label,
        // and values other than 0 or 1 leave the type view untouched.
        num = bundle.getInt("num");
        if (num == 0) {
            text_Recharge_type.setText("手机充值");
        } else if (num == 1) {
            text_Recharge_type.setText(bundle.getString("text_Recharge_type"));
        }
        String Pattern = bundle.getString("Pattern");
        String Money = bundle.getString("Money");
        text_Pattern.setText(Pattern + "");
        text_Money.setText("￥" + Money);
        // Money must be a whole-number string; text such as "12.5", or a missing value, throws
        // NumberFormatException here.
        int i = Integer.valueOf(Money);
        // The fee is 1% of the amount as a double: Money "100" gives 100*0.01 = 1.0. The total
        // shown below is then "￥101.0", and the actual-payment view copies it.
        text_Counter_Fee.setText(i * 0.01 + "");
        //理论应扣款
        text_In_total.setText("￥" + (i + Double.parseDouble(i * 0.01 + "") ));
        //实付款
        text_In_total_two.setText(text_In_total.getText().toString());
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
        }
        // submit_orders has no case above, so its clicks reach only BaseActivity's handler.
        super.onClick(v);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.confirm_the_order_activity;
    }


}
