/*
 * Shows a voucher image screen whose title comes from a string resource. The back button closes
 * it, and save_the_picture uses this activity as its click listener. Each click goes through the
 * switch in onClick and then on to BaseActivity's onClick.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;

import org.kymjs.kjframe.ui.BindView;

/**
 * 凭证照片页面
 */
public class Payment_voucher_Activity extends BaseActivity  implements
		View.OnClickListener {
	@BindView(id = R.id.toptitle)
	private TextView toptitle;
	@BindView(id = R.id.backBtn)
	private Button backBtn;
	@BindView(id = R.id.moreBtn)
	private Button moreBtn;
	@BindView(id = R.id.sc)
	private ScrollView sc;
	@BindView(id = R.id.image_payment_voucher)
	private ImageView image_payment_voucher;
	@BindView(id = R.id.save_the_picture)
	private Button save_the_picture;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(Payment_voucher_Activity.this, Other.TITTLE_THEME_COLOR);
		initView1();
	}

	/**
	 * Called once from onCreate, after the annotated views are bound, to set the title and attach
	 * the click listeners.
	 */
	public void initView1() {
		toptitle.setText(R.string.payment_voucher);
		backBtn.setOnClickListener(this);
		save_the_picture.setOnClickListener(this);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.payment_voucher_activity;
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case R.id.moreBtn:
			Other.PopuMore(Payment_voucher_Activity.this, moreBtn, 2);
			break;
		// save_the_picture matches no case and falls through to here, so only super.onClick
		// handles it.
		default:
			break;
		}
		// Runs after the switch for every click, so BaseActivity also sees back and more clicks.
		super.onClick(v);
	}
}
