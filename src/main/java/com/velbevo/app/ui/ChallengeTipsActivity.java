/*
 * Shows the static registration notice from Other.JOIN_SHOULA_KNOW, and the back arrow closes the
 * screen.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.ChallengeInfos;
import com.velbevo.app.helpers.Other;

/**
 * 报名须知界面
 *
 */
public class ChallengeTipsActivity extends BaseActivity {

	private ImageView iv_back;
	private TextView tv_join_agree;
	
	private ChallengeInfos challengeInfos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, "#FFFFFF");
		initView();
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_challenge_tips;
	}
	
	private void initView(){
		iv_back = (ImageView) findViewById(R.id.iv_back);
		tv_join_agree = (TextView) findViewById(R.id.tv_join_agree);

		tv_join_agree.setText(Other.JOIN_SHOULA_KNOW);//默认说明
		// The activity itself is the listener, so BaseActivity must implement
		// View.OnClickListener. The onClick below handles the tap after calling super.
		iv_back.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		default:
			break;
		}
		
	}
	
}
