/*
 * Lets the user choose between two invoice options through a radio group and shows a matching
 * fragment in the R.id.vgo container. selectTab hides any fragment that already exists, creates
 * the chosen one on first use and shows it afterwards. It also passes "1" or "2" to setMapParams
 * for both the invoiceType and invoiceWay keys. Activity results are forwarded to the second
 * fragment while its option is checked. A receiver that is live between onResume and onPause hides
 * the keyboard on a "Disappear" broadcast, and the back key clears
 * Public_interface_Util.Invoice_content.
 */
package com.velbevo.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.Public_interface_Util;

import org.kymjs.kjframe.ui.BindView;

/**
 * 发票信息 activity
 */
public class Invoice_information_Activity extends BaseActivity implements
		View.OnClickListener {
	@BindView(id = R.id.backBtn)
	private Button backBtn;

	@BindView(id = R.id.radioButton1)
	private RadioButton radioButton1;
	@BindView(id = R.id.radioButton2)
	private RadioButton radioButton2;
	@BindView(id = R.id.ra)
	private RadioGroup group;
	@BindView(id = R.id.moreBtn)
	private Button moreBtn;
	@BindView(id = R.id.toptitle)
	private TextView toptitle;

	private FragmentManager fragmentManager;
	private FragmentTransaction transaction;
	/**
	 * Both fragments stay null until their tab is first selected and are then reused, so each is
	 * added to the container at most once.
	 */
	Invoice_information_Activity_One_Fragment activity_One_Fragment = null;
	Invoice_information_Activity_Two_Fragment activity_Two_Fragment = null;

	@Override
	public int getLayoutResId() {
		return R.layout.invoice_information_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this,Other.TITTLE_THEME_COLOR);
		initview();
		// Calls selectTab directly, without going through the radio group listener, so the first
		// fragment is shown at startup.
		selectTab(1);
		if (radioButton1.isChecked()) {
			setMapParams(INVOICE_KEY, CommodityIssueActivity.invoiceType, "1");
			setMapParams(INVOICE_KEY, CommodityIssueActivity.invoiceWay, "1");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the second fragment receives results, and only while its option is selected.
		if (radioButton2.isChecked()) {
			activity_Two_Fragment.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {
		// Registered on every resume and unregistered on every pause; a "Disappear" broadcast only
		// hides the soft keyboard.
		IntentFilter drop = new IntentFilter("Disappear");
		// 创建IntentFilter对象
		registerReceiver(mBroadcastReceiver, drop);
		// 注册Broadcast Receiver
		// 调用Context的registerReceiver（）方法进行动态注册
		super.onResume();
	}

	@Override
	protected void onPause() {
		// Pairs with the registration in onResume, so broadcasts are received only while the
		// activity is in the foreground.
		unregisterReceiver(mBroadcastReceiver);
		super.onPause();
	}

	public void initview() {
		moreBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Other.PopuMore(Invoice_information_Activity.this, moreBtn, 2);
			}
		});

		toptitle.setText("发票信息");
		backBtn.setOnClickListener(this);

		fragmentManager = getSupportFragmentManager();
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// The id is read back from the group, which gives the same value as checkedId.
				int radioButtonId = group.getCheckedRadioButtonId();

				switch (radioButtonId) {
				case R.id.radioButton1:
					selectTab(1);
					break;
				case R.id.radioButton2:
					// The keyboard is hidden before the second fragment is shown.
					diskey();
					selectTab(2);
					break;

				}
			}
		});
	}

	public void selectTab(int num) {
		transaction = fragmentManager.beginTransaction();
		// Hiding every existing fragment first means only the chosen one is visible after the
		// commit.
		if (activity_One_Fragment != null) {
			transaction.hide(activity_One_Fragment);
		}
		if (activity_Two_Fragment != null) {
			transaction.hide(activity_Two_Fragment);
		}

		switch (num) {
		case 1:
			setMapParams(INVOICE_KEY, CommodityIssueActivity.invoiceType, "1");
			setMapParams(INVOICE_KEY, CommodityIssueActivity.invoiceWay, "1");
			// The first selection adds the fragment to the container; later selections only show
			// the instance already attached.
			if (activity_One_Fragment == null) {
				activity_One_Fragment = new Invoice_information_Activity_One_Fragment();
				transaction.add(R.id.vgo, activity_One_Fragment);
			} else {
				transaction.show(activity_One_Fragment);
			}
			break;
		case 2:
			setMapParams(INVOICE_KEY, CommodityIssueActivity.invoiceType, "2");
			setMapParams(INVOICE_KEY, CommodityIssueActivity.invoiceWay, "2");
			if (activity_Two_Fragment == null) {
				activity_Two_Fragment = new Invoice_information_Activity_Two_Fragment();
				transaction.add(R.id.vgo, activity_Two_Fragment);
			} else {
				transaction.show(activity_Two_Fragment);
			}
			break;

		}

		// The transaction is created fresh on each call and committed here; the FragmentManager
		// applies it asynchronously.
		transaction.commit();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			diskey();
			finish();
			break;
		default:
			break;
		}
		// Every click, not only the back button, is passed on to the base class handler
		// afterwards.
		super.onClick(v);
	}

	// 隐藏键盘
	public void diskey() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The flag value 2 is InputMethodManager.HIDE_NOT_ALWAYS. When no view has focus,
			// getCurrentFocus() returns null and the resulting exception is caught, so the call
			// does nothing.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Clears the shared invoice content on back, and the event still reaches the base
			// class.
			Public_interface_Util.Invoice_content = "";
		}

		return super.onKeyDown(keyCode, event);
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("Disappear")) {
				diskey();
			}
		}
	};

}
