/*
 * Return-details screen that loads no data. initview sets the title and attaches click handlers:
 * back finishes, more opens the popup anchored on the top bar layout top_re, and write_adrss opens
 * the logistics-check screen.
 */
package com.velbevo.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;

import org.kymjs.kjframe.ui.BindView;

/**
 * 功能：退货详情
 * RefundTherrPiceActivity
 */
public class RefundTherrPiceActivity extends BaseActivity {
	@BindView(id = R.id.backBtn)
	Button backBtn;
	@BindView(id = R.id.moreBtn)
	Button moreBtn;
	@BindView(id = R.id.top_re)
	RelativeLayout top_re;
	@BindView(id = R.id.toptitle)
	TextView  toptitle;
	@BindView(id = R.id.write_adrss)
	TextView write_adrss;
	@Override
	public int getLayoutResId() {
		return R.layout.activity_refundtherr;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this,
				Other.TITTLE_THEME_COLOR);
		initview();
	}
	private void initview() {
		toptitle.setText("退货详情");
		bindListeners();
	}
	private void bindListeners(){
		moreBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Anchored on the whole top bar layout rather than on the button itself.
				Other.PopuMore(
						RefundTherrPiceActivity.this,
						top_re, 2);
			}
		});
     backBtn.setOnClickListener(new View.OnClickListener() {
		 @Override
		 public void onClick(View v) {
			 finish();
		 }
	 });
		write_adrss.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
              // Opens the logistics screen with a bare intent, so nothing about this return is
              // passed along.
              startActivity(new Intent(RefundTherrPiceActivity.this,CheckLogisticsActivity.class));
			}
		});
	}
}
