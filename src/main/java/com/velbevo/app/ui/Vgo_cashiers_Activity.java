/*
 * Cashier screen with a title, a back button that closes it, and a more button. Both buttons share
 * one click handler. The more button has no case, so its tap only reaches super.onClick.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velbevo.app.R;

import org.kymjs.kjframe.ui.BindView;

public class Vgo_cashiers_Activity extends BaseActivity implements View.OnClickListener{

	@BindView(id = R.id.toptitle)
	private TextView toptitle;
	@BindView(id = R.id.backBtn)
	private Button backBtn;
	@BindView(id = R.id.moreBtn)
	private Button moreBtn;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initview();
	}
	public void initview() {
		toptitle.setText(R.string.vgo_cashier);
		backBtn.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
		
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		default:
			break;
		}
		// Runs for every click, so the more button's tap is handled only by the base class.
		super.onClick(v);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.vgo_cashiers_activity;
	}
}
