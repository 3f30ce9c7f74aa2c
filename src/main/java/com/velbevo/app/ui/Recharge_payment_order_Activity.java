/*
 * Shows an order-detail screen whose only logic is click handling. initView1 sets the title from a
 * string resource and registers this activity as the listener for the back, more and
 * payment-voucher buttons. onClick then routes each id to finishing the screen, showing the more
 * popup, or opening the voucher screen.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;

import org.kymjs.kjframe.ui.BindView;

public class Recharge_payment_order_Activity extends BaseActivity implements View.OnClickListener{
	@BindView(id=R.id.moreBtn)
	private Button moreBtn;
	
	@BindView(id=R.id.backBtn)
	private Button backBtn;
	 
	@BindView(id=R.id.toptitle)
	private TextView toptitle;
	
	@BindView(id=R.id.payment_voucher)
	private Button payment_voucher;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Other.changeBarTheme(this,Other.TITTLE_THEME_COLOR);
		 
		initView1();
	}
	
	/**
	 * 功能：初始化控制区数
	 * initView1
	 */
	
	public void initView1(){
		
		toptitle.setText(R.string.order_detail); 
		
		backBtn.setOnClickListener(this);
		
		payment_voucher.setOnClickListener(this);
		
		moreBtn.setOnClickListener(this);
		
	} 
	
	@Override
	public int getLayoutResId() {
		return R.layout.recharge_payment_order_details;
	}
  
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			 
			this.finish();
			
			break;
			
		case R.id.moreBtn:
			
			Other.PopuMore(this,moreBtn,2);
			
			break;	
			
		case R.id.payment_voucher:
			
			showActivity(this, Payment_voucher_Activity.class);
			
			break;	
			
		default:
			break;
		}
		// The click is passed on to the base class handler after the switch, for every id
		// including the handled ones.
		super.onClick(v);
	}
}
