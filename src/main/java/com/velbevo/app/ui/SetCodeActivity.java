/*
 * Screen where the user types an account number for the payee named in the launching intent. On
 * confirm, the trimmed number is stored in a static field of Exchange_of_information_Activity. The
 * screen then sends a broadcast with the Refund_details_Activity.FINISH action and closes.
 */
package com.velbevo.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;

import org.kymjs.kjframe.ui.BindView;

public class SetCodeActivity extends BaseActivity {

	@Override
	public int getLayoutResId() {

		return R.layout.activity_setcode;
	}

	@BindView(id = R.id.top_r)
	RelativeLayout top_r;

	@BindView(id = R.id.backBtn)
	Button backBtn;
	@BindView(id = R.id.moreBtn)
	Button moreBtn;
	@BindView(id = R.id.toptitle)
	TextView toptitle;
	@BindView(id = R.id.Txet_title)
	TextView Txet_title;
	@BindView(id = R.id.ed_code)
	EditText ed_code;
	@BindView(id = R.id.my_btn)
	TextView my_btn;
	String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		initView();
	}

	private void initView() {

		// A missing extra leaves name null, which the label then shows as null.
		name = getIntent().getStringExtra("name");

		Txet_title.setText(" " + name + "：");
		toptitle.setText("收款账号");

		
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SetCodeActivity.this.finish();

			}
		});
		moreBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Other.popu_moresd(SetCodeActivity.this, top_r, 1);

			}
		});

		// Uses the phone input class for the keyboard layout of the code field.
		ed_code.setInputType(InputType.TYPE_CLASS_PHONE);
		ed_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only text that is non-blank after trimming gives the button its solid active
				// color; blank text restores the drawable background. Example: three spaces trim
				// to length 0.
				int s_lengh = ed_code.getText().toString().trim().length();
				if (s_lengh > 0) {
					my_btn.setBackgroundColor(Color.parseColor("#fe5898"));
				} else {
					my_btn.setBackgroundResource(R.drawable.mode_selection_eight_btn);
				}
			}
		});
		my_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The same trimmed text is checked and stored, so surrounding spaces never reach
				// the saved code.
				if (TextUtils.isEmpty(ed_code.getText().toString().trim())) {
					makeToast("请输入卡号");
				} else {
					Exchange_of_information_Activity.code = ed_code.getText()
							.toString().trim();
					// Receivers registered for the FINISH action are notified before this screen
					// finishes.
					sendBroadcast(new Intent(Refund_details_Activity.FINISH));
					finish();
				}
			}
		});
	}
}
