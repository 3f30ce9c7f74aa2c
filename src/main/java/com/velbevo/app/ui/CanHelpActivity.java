/*
 * Shows a help screen: it sets the title, fills the list from CanHelpAdapter, and wires the top
 * buttons so back closes the screen and more opens the shared popup menu with the same mode value
 * 2 as the fee screen.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.adapter.CanHelpAdapter;
import com.velbevo.app.helpers.Other;

import org.kymjs.kjframe.ui.BindView;

// 使用帮助
public class CanHelpActivity extends BaseActivity {
	@BindView(id = R.id.backBtn)
	Button backBtn;
	@BindView(id = R.id.moreBtn)
	Button moreBtn;
	@BindView(id = R.id.toptitle)
	TextView toptitle;
	@BindView(id = R.id.listview_help)
	ListView listview_help;
	CanHelpAdapter can;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_canhelp;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		initview();
	}

	/**
	 * Called from onCreate after the base class has run, since it uses the bound views; the
	 * adapter is built with this activity as its context.
	 */
	private void initview() {
		toptitle.setText("使用帮助");
		can = new CanHelpAdapter(this);
		listview_help.setAdapter(can);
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
				Other.PopuMore(CanHelpActivity.this, moreBtn, 2);
			}
		});
	}

}
