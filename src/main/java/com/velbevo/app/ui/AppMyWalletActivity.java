/*
 * Shows the "我的钱包" screen and routes clicks on five views through one onClick switch: the e-card
 * row, the payment/recharge row, the coupons row, the back icon and the top-right menu button.
 * onCreate applies the bar theme and then calls initView, which only calls initTitle. initTitle
 * sets the title text and registers this activity as the listener for all five views.
 */
package com.velbevo.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;

import org.kymjs.kjframe.ui.BindView;

/**
 * 
 *@title:AppMyWalletActivity.java
 *@description: 这是我的钱包
 */
public class AppMyWalletActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * 我的电子卡
	 */
	@BindView(id = R.id.my_wallet_ecard_item)
	private LinearLayout myWalletECardItem;

	/**
	 * 支付充值
	 */
	@BindView(id = R.id.my_payment_recharge_item)
	private LinearLayout my_payment_recharge_item;

	/**
	 * 标题
	 */
	@BindView(id = R.id.title_three_tt)
	private TextView title;

	/**
	 * 返回键
	 */
	@BindView(id = R.id.title_three_left_im)
	private ImageView back;

	/**
	 * 优惠券
	 */
	@BindView(id = R.id.discount_coupons)
	private LinearLayout discount_coupons;

	/**
	 * 右上角按钮
	 */
	@BindView(id = R.id.title_three_right_im)
	private Button title_three_right_im;
	@Override
	public int getLayoutResId() {

		return R.layout.activity_app_my_wallet;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(AppMyWalletActivity.this,
				Other.TITTLE_THEME_COLOR);
		initView();

	}

	/**
	 * @Title: initView 
	 */
	private void initView() {
		initTitle();
	}

	/**
	 * @Title: initTitle 
	 */
	private void initTitle() {
		title.setText("我的钱包");
		back.setOnClickListener(this);
		myWalletECardItem.setOnClickListener(this);
		my_payment_recharge_item.setOnClickListener(this);
		discount_coupons.setOnClickListener(this);
		title_three_right_im.setOnClickListener(this);
	}
	@Override
	public void onClick(View arg0) {
		Intent intent = new Intent();
		// Coupons and recharge open through showActivity, while only the e-card branch fills in
		// and starts the Intent built above.
		switch (arg0.getId()) {
		case R.id.discount_coupons:
			showActivity(AppMyWalletActivity.this,
					MemberCoupon_Acitvity.class);
			break;
		case R.id.my_wallet_ecard_item:
			intent.setClass(AppMyWalletActivity.this,
					MyECardActivity.class);
			startActivity(intent);
			break;
		case R.id.my_payment_recharge_item:
			showActivity(AppMyWalletActivity.this,
					Payment_rechargeActivity.class);
			break;
		case R.id.title_three_left_im:
			
			finish();
			break;
			
		case R.id.title_three_right_im:
			// Passes 2 to PopuMore, where AppMoreActivity passes 1 for the same title-bar button.
			Other.PopuMore(AppMyWalletActivity.this, title_three_right_im, 2);
			break;
		
		default:
			break;
		}

	}

}
