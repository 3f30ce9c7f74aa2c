/*
 * Shows a titled list of seven fixed payment categories and opens a different screen for each
 * tapped row. The adapter reads straight from the payment_recharge array, and the click handler
 * compares the tapped item's text against the same literals to pick the target screen and the
 * "name" extra it sends. The title bar's left image closes the screen, and the right button opens
 * a popup through Other.PopuMore.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;

import org.kymjs.kjframe.ui.BindView;

/**
 * 充值缴费
 */
public class Payment_rechargeActivity extends BaseActivity  implements
		View.OnClickListener {
	@BindView(id = R.id.title_three_tt)
	private TextView title_three_tt;
	@BindView(id = R.id.title_three_left_im)
	private ImageView title_three_left_im;
	@BindView(id = R.id.title_three_right_im)
	private Button title_three_right_im;
	@BindView(id = R.id.payment_recharge_list)
	private ListView payment_recharge_list;
	Payment_recharge_Adapter payment_recharge_Adapter;
	/**
	 * Row labels in display order. The click handler matches these exact strings, so renaming or
	 * adding an entry here needs a matching branch there, or tapping that row does nothing.
	 */
	private String[] payment_recharge = { "手机充值", "水费", "电费", "煤气费", "宽带/固话费",
			"有限电视费", "手机账单" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(Payment_rechargeActivity.this, Other.TITTLE_THEME_COLOR);
		title_three_tt.setText("缴费充值");
		title_three_left_im.setOnClickListener(this);
		title_three_right_im.setOnClickListener(this);
		payment_recharge_Adapter = new Payment_recharge_Adapter();
		payment_recharge_list.setAdapter(payment_recharge_Adapter);
		payment_recharge_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// getItemAtPosition returns the array string, so rows are matched by label, not by
				// position. For example, "水费", "电费" and "煤气费" all open the shared
				// water/electricity/gas screen with name "one", "two" and "three" in turn.
				if (arg0.getItemAtPosition(arg2).equals("手机充值")) {
					showActivity(Payment_rechargeActivity.this, Activity_my_phone_Pay.class);
				} else if (arg0.getItemAtPosition(arg2).equals("水费")) {
					Bundle bundle = new Bundle();
					bundle.putString("name", "one");
					showActivity(Payment_rechargeActivity.this,
							Water_electricity_gas_fee_recharge_Activity.class,bundle);
				} else if (arg0.getItemAtPosition(arg2).equals("电费")) {
					Bundle bundle = new Bundle();
					bundle.putString("name", "two");
					showActivity(Payment_rechargeActivity.this,
							Water_electricity_gas_fee_recharge_Activity.class,bundle);
				} else if (arg0.getItemAtPosition(arg2).equals("煤气费")) {
					Bundle bundle = new Bundle();
					bundle.putString("name", "three");
					showActivity(Payment_rechargeActivity.this,
							Water_electricity_gas_fee_recharge_Activity.class,bundle);
				} else if (arg0.getItemAtPosition(arg2).equals("宽带/固话费")) {
					showActivity(Payment_rechargeActivity.this, Broadband_fixed_fee_Activity.class);
				} else if (arg0.getItemAtPosition(arg2).equals("有限电视费")) {
					// The last two rows share one screen and are told apart by "one" and "two",
					// the same values the utility rows send to a different screen.
					Bundle bundle = new Bundle();
					bundle.putString("name", "one");
					showActivity(Payment_rechargeActivity.this, Mobile_phone_TV_bil_Activity.class,bundle);
				} else if (arg0.getItemAtPosition(arg2).equals("手机账单")) {
					Bundle bundle = new Bundle();
					bundle.putString("name", "two");
					showActivity(Payment_rechargeActivity.this, Mobile_phone_TV_bil_Activity.class,bundle);
				}
			}

		});
	}

	@Override
	public int getLayoutResId() {
		return R.layout.payment_recharge;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key finishes the screen, and the event still goes on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			finish();
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The adapter is backed by the outer payment_recharge array, so its count is the array length
	 * and each item id is just the position.
	 */
	public class Payment_recharge_Adapter extends BaseAdapter {
		@Override
		public int getCount() {
			return payment_recharge.length;
		}

		@Override
		public Object getItem(int arg0) {
			return payment_recharge[arg0];
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			View view;
			final ViewHolder holder;
			// A new row is inflated only when no recycled view is offered. Its TextView is kept in
			// a ViewHolder tag, so reused rows skip findViewById.
			if (arg1 == null) {
				holder = new ViewHolder();
				view = LayoutInflater.from(getApplicationContext()).inflate(
						R.layout.payment_recharge_item, null);
				holder.name_payment = (TextView) view
						.findViewById(R.id.name_payment_recharge);
				view.setTag(holder);
			}

			else {
				view = arg1;
				holder = (ViewHolder) view.getTag();
			}
			// getItem returns the label string at this position, and that string is what the row
			// shows.
			holder.name_payment.setText(getItem(arg0).toString());
			return view;
		}

	}

	static class ViewHolder {
		TextView name_payment;

	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_three_left_im:
			finish();
			break;
		case R.id.title_three_right_im:
			// Passes 2 to Other.PopuMore; that method decides what the value selects.
			Other.PopuMore(Payment_rechargeActivity.this,title_three_right_im,2);
			break;
		default:
			break;
		}
	}
}
