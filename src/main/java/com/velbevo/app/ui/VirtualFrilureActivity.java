/*
 * Screen titled for applying for a return or exchange. As shown, it only sets the title, wires the
 * back button to finish, and wires the more button to open Other.PopuMore anchored on the topre
 * top bar.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;

import org.kymjs.kjframe.ui.BindView;

/**
 * 申请退换货
 */
public class VirtualFrilureActivity extends BaseActivity {
	@BindView(id = R.id.backBtn)
	Button backBtn;
	@BindView(id = R.id.topre)
	RelativeLayout topre;
	@BindView(id = R.id.moreBtn)
	Button moreBtn;
	@BindView(id = R.id.toptitle)
	TextView toptitle;

	@Override
	public int getLayoutResId() {
		return R.layout.acivity_virtual_failuer;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		initview();
	}

	private void initview() {
		toptitle.setText("申请退换货");
		Btnd();

	}

	private void Btnd() {
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		moreBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The topre bar is the anchor passed to the popup helper, together with 2.
				Other.PopuMore(VirtualFrilureActivity.this, topre, 2);
			}
		});
	}

}
