/*
 * Shows an e-card query result from three intent extras: "one" goes into text_E_cartoon, "three"
 * into the amount label, and "two" picks the state label. The left title image finishes the
 * screen, and the right title button opens the shared popup through Other.PopuMore.
 */
package com.velbevo.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetMyEcartoon;
import com.velbevo.app.helpers.Other;

import org.kymjs.kjframe.ui.BindView;

public class ECardQueryResultActivity extends BaseActivity implements
		android.view.View.OnClickListener {

	@BindView(id = R.id.text_amount_of_money)
	private TextView text_amount_of_money;

	@BindView(id = R.id.text_E_cartoon)
	private TextView text_E_cartoon;

	@BindView(id = R.id.text_State)
	private TextView text_State;

	private TextView title;
	private ImageView back;
	private GetMyEcartoon gEcartoon;
	@BindView(id = R.id.relad)
	RelativeLayout relad;
	@BindView(id = R.id.title_three_right_im)
	Button title_three_right_im;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_ecard_query_result;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		initView();
	}

	private void initView() {
		initTitle();
		popu();
	}

	private void initTitle() {
		title = (TextView) findViewById(R.id.title_three_tt);
		back = (ImageView) findViewById(R.id.title_three_left_im);
		back.setOnClickListener(this);
		title.setText("查询结果");

		Intent intent = getIntent();
		gEcartoon = new GetMyEcartoon();
		// Only the exact value "A" shows the activated label; any other value shows not activated,
		// and the "two" extra has to be present.
		if (intent.getStringExtra("two").equals("A")) {
			text_State.setText("已激活");
		} else {
			text_State.setText("未激活");
		}
		text_E_cartoon.setText(intent.getStringExtra("one"));
		text_amount_of_money.setText(intent.getStringExtra("three"));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The only id handled here; the back image is the only view given this listener.
		case R.id.title_three_left_im:
			finish();
			break;
		}
	}

	public void popu() {
        title_three_right_im.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Passes this activity, the relad layout and the value 2 to Other.PopuMore.
                Other.PopuMore(ECardQueryResultActivity.this, relad,2);
            }
        });
    }
}
