/*
 * Shows the installed version on the 关于 screen. The views are used only after super.onCreate,
 * where the screen's layout is set up, and the back arrow just closes the screen.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;

import org.kymjs.kjframe.ui.BindView;

/**
 * 关于：the app's name and the version installed.
 */
public class AboutActivity extends BaseActivity {

	@BindView(id = R.id.title_three_left_im)
	private ImageView back;
	@BindView(id = R.id.title_three_tt)
	private TextView title;
	@BindView(id = R.id.about_version)
	private TextView version;// 版本号

	@Override
	public int getLayoutResId() {
		return R.layout.activity_about;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		title.setText("关于");
		// Index 1 of Get_the_system is the value baseParams sends as "version", so this label and
		// every request show the same value.
		version.setText("当前版本：V" + Other.Get_the_system(getApplicationContext(), 1));
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
