/*
 * Shows a quantity entry screen whose edit box takes focus and, after a 100 ms timer, the soft
 * keyboard. The confirm listener turns the typed text into a whole number. Depending on the "type"
 * extra, it stores that number in static fields of CommodTwoDetaActivity or ShoppingCardActivity,
 * then sends a broadcast action named by that class. Cancel, a tap on the background and the back
 * key all close the screen through SetBackGround with a fade.
 */
package com.velbevo.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.phone.Phone;

import java.util.Timer;
import java.util.TimerTask;

import org.kymjs.kjframe.ui.BindView;

public class CountNumberActivity extends BaseActivity {
	@BindView(id = R.id.shuer)
	TextView shuer;
	@BindView(id = R.id.bgview)
	LinearLayout bgview;
	@BindView(id = R.id.cancl)
	TextView cancl;
	@BindView(id = R.id.edt)
	EditText edt;
	@BindView(id = R.id.shuer1)
	TextView shuer1;
	@BindView(id = R.id.cancl1)
	TextView cancl1;
	/**
	 * Replaced in onCreate by the "type" extra, so this value is not used once the screen is
	 * created. "01" and "02" pick the branches below, and a missing extra leaves it null so no
	 * branch runs.
	 */
	String type = "03";// 01商品二次详情，02购物车
	/**
	 * Read from the "Isopenpopu" extra; in cart mode it chooses which of the two cart broadcasts
	 * is sent.
	 */
	boolean IsOpenPopu = false;

	private void settson() {
		cancl1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(CountNumberActivity.this, Phone.class));
			}
		});
		shuer1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
	}

	@Override
	public int getLayoutResId() {
		return R.layout.dgview;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settson();
		type = getIntent().getStringExtra("type");
		IsOpenPopu = getIntent().getBooleanExtra("Isopenpopu", false);
		edt.setFocusable(true);
		edt.setFocusableInTouchMode(true);
		edt.requestFocus();
		// The keyboard is requested after a 100 ms delay instead of at once, and the timer cancels
		// itself after its single run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) CountNumberActivity.this
						.getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(edt, 0);
				timer.cancel();
			}
		}, 100);
		shuer.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				diskey();
				// Empty text, or the literal text "null", is treated as a quantity of 1.
				if (TextUtils.isEmpty(edt.getText().toString())
						|| "null".equals(edt.getText().toString())) {
					edt.setText("1");
				}
				// The text is parsed as a float and truncated toward zero, so "2.7" gives 2, while
				// "0.5" gives 0, which is below 1 and only shows the toast.
				if ((int) Float.valueOf(edt.getText().toString()).floatValue() < 1) {
					makeToast("请输入正确的数量");
				} else {
					if ("01".equals(type)) {
						if (!TextUtils.isEmpty(edt.getText().toString())) {
							CommodTwoDetaActivity.ed_num = (int) Float.valueOf(
									edt.getText().toString()).floatValue();
						} else {
							CommodTwoDetaActivity.ed_num = 1;
						}

						// Clamps to stock: with ed_num 12 and skustcok 10, the toast shows and
						// ed_num becomes 10 before the broadcast is sent.
						if (CommodTwoDetaActivity.ed_num > CommodTwoDetaActivity.skustcok) {
							makeToast("库存不足");
							CommodTwoDetaActivity.ed_num = CommodTwoDetaActivity.skustcok;
						}
						sendBroadcast(new Intent(CommodTwoDetaActivity.COUNTNUMER));
						SetBackGround();
					} else if ("02".equals(type)) {
						if (!TextUtils.isEmpty(edt.getText().toString())) {
							ShoppingCardActivity.e_count = (int) Float.valueOf(
									edt.getText().toString()).floatValue();
						} else {
							ShoppingCardActivity.e_count = 1;
						}
						// 先判断接下来是要添加还是减
						if ((int) Float.valueOf(ShoppingCardActivity.COUNT)
								.floatValue() > ShoppingCardActivity.e_count) {
							// 要减掉几件商品
							ShoppingCardActivity.ADDORRECON = "1";
						} else {
							// 要添加几件商品
							ShoppingCardActivity.ADDORRECON = "0";
						}
						// COUNT still held the previous quantity when it was compared above. With
						// COUNT "5", an e_count of 3 sets ADDORRECON to "1", and an e_count of 5
						// or more sets it to "0". Only now is COUNT overwritten with the new
						// value.
						ShoppingCardActivity.COUNT = ShoppingCardActivity.e_count
								+ "";
						if (IsOpenPopu) {
							sendBroadcast(new Intent(
									ShoppingCardActivity.CREATECOUNTMATCH));
						} else {
							sendBroadcast(new Intent(
									ShoppingCardActivity.CREATECOUNTNUMBER));
						}
						SetBackGround();
					}
				}
			}
		});
		cancl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				diskey();
				if ("01".equals(type)) {
					// Cancel in detail mode still broadcasts, though this click leaves ed_num as
					// it was.
					sendBroadcast(new Intent(CommodTwoDetaActivity.COUNTNUMER));
					SetBackGround();
				} else if ("02".equals(type)) {
					SetBackGround();
				}
			}
		});
		bgview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				diskey();
				if ("01".equals(type)) {
					sendBroadcast(new Intent(CommodTwoDetaActivity.COUNTNUMER));
					SetBackGround();
				} else if ("02".equals(type)) {
					SetBackGround();
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Closes with the fade, then the default handling still runs.
			SetBackGround();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * overridePendingTransition is called right after finish so that the hold and fade animations
	 * replace the default exit transition.
	 */
	private void SetBackGround() {
		finish();
		bgview.setBackgroundColor(Color.parseColor("#00000000"));

		this.overridePendingTransition(R.anim.hold_1, R.anim.fade_1);
	}

	public void diskey() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus returns null when no view has focus; the NullPointerException this
			// causes is swallowed, so the call then does nothing.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (NullPointerException e) {
		}
	}
}
