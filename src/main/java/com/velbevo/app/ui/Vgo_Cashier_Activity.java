/*
 * Cashier screen offering four payment options. Each option tap only shows a toast with that
 * option's name, and back closes the screen. initView1 is called right after super.onCreate and
 * uses the BindView fields directly, so they must already be set by then. Every click reaches the
 * shared onClick.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevo.app.R;

import org.kymjs.kjframe.ui.BindView;

public class Vgo_Cashier_Activity extends BaseActivity implements View.OnClickListener{

	@BindView(id = R.id.toptitle)
	private TextView toptitle;
	@BindView(id = R.id.backBtn)
	private Button backBtn;
	/** e卡通 */
	@BindView(id = R.id.e_cartoon)
	private LinearLayout e_cartoon;
	/** 微信支付 */
	@BindView(id = R.id.wechat_payment)
	private LinearLayout wechat_payment;
	/** 支付宝 */
	@BindView(id = R.id.alipay)
	private LinearLayout alipay;
	/** 银联支付 */
	@BindView(id = R.id.unionPay_payment)
	private LinearLayout unionPay_payment;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView1();
	}
	public void initView1() {
		toptitle.setText(R.string.vgo_cashier);
		backBtn.setOnClickListener(this);
		e_cartoon.setOnClickListener(this);
		wechat_payment.setOnClickListener(this);
		alipay.setOnClickListener(this);
		unionPay_payment.setOnClickListener(this);
	}
	@Override
	public int getLayoutResId() {
		return R.layout.vgo_cashier_activity;
	}

	@Override
	public void onClick(View v) {
		// Ids without a case fall to default and do nothing here.
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case R.id.e_cartoon:
			makeToast("e卡通");
			break;
		case R.id.wechat_payment:
			makeToast("微信支付");
			break;
		case R.id.alipay:
			makeToast("支付宝");
			break;
		case R.id.unionPay_payment:
			makeToast("银联支付");
			break;
		default:
			break;
		}
		// Runs after every click, back included, so the base class also receives each tap.
		super.onClick(v);
	}
}
