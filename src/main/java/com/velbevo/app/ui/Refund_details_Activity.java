/*
 * Shows a screen where the user fills in two text fields and picks one of four payment channels
 * from a list, then opens SetCodeActivity. onCreate themes the bar, registers a broadcast receiver
 * that can close the screen, gives the second field a phone keyboard and wires the views in
 * initview. Tapping a row checks both fields, then copies them and a per-channel code into static
 * fields of Exchange_of_information_Activity. The channel label goes to the next screen as the
 * "name" extra. The receiver is unregistered in onDestroy.
 */
package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;

import org.kymjs.kjframe.ui.BindView;

public class Refund_details_Activity extends BaseActivity implements
		View.OnClickListener {

	@BindView(id = R.id.moreBtn)
	private Button moreBtn;// 右上更多
	@BindView(id = R.id.backBtn)
	private Button backBtn;// 左上返回
	@BindView(id = R.id.toptitle)
	private TextView toptitle;// 中间显示
	@BindView(id = R.id.listView1)
	private ListView listView;

	@BindView(id = R.id.rela_ll)
	RelativeLayout rela_ll;

	/**
	 * payNames, payExplains and payIcons are parallel arrays indexed by the same list position,
	 * and getCount uses payNames.length, so all three must keep the same length and order.
	 */
	private String[] payNames = { "e卡通", "微信支付", "支付宝", "银联支付" };

	private String[] payExplains = { " ", " ", " ", " " };

	int[] payIcons = { R.drawable.pay_e_cartoon, R.drawable.pay_wechat,
			R.drawable.pay_alipay, R.drawable.unionpay_payment };

	public static String FINISH = "FINISH";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Other.changeBarTheme(Refund_details_Activity.this,
				Other.TITTLE_THEME_COLOR);
		// Paired with unregisterReceiver in onDestroy, so each instance registers the receiver
		// once and releases it once.
		registerReceiver(mBroadcastReceiver, new IntentFilter(FINISH));
		editText1_1.setInputType(InputType.TYPE_CLASS_PHONE);
		initview();

	}

	@BindView(id = R.id.editText1)
	EditText editText1;
	@BindView(id = R.id.editText1_1)
	EditText editText1_1;

	public void initview() {

		toptitle.setText(R.string.refund_details);
		moreBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Other.PopuMore(Refund_details_Activity.this, rela_ll, 2);
			}
		});

		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});

		editText1.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = s == null ? null : s.toString();
				if (s == null || s.length() == 0)
					return;
				if (editText1.getText().toString().length() == 0) {
				} else {
					int posDot = temp.length();
					// 只允许一个小数点，且不能只输入小数点
					if (temp.endsWith(".")) {
						String str = temp.substring(0, posDot - 1);
						boolean b = str.contains(".");
						if (b) {
							s.delete(posDot - 1, posDot);
						}

						String str1 = editText1.getText().toString();
						if (str1.equals(".")) {
							makeToast("请正确输入消费金额");
							editText1.setText("");
						}
					}

				}
			}

		});
		adapter = new MyAdapter();
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// A field is rejected when it is empty after trimming or equals its prompt text.
				// Shared state is written and the next screen opened only when both fields pass.
				if ("请输入收款人姓名".equals(editText1.getText().toString().trim())
						|| TextUtils.isEmpty(editText1.getText().toString()
								.trim())) {
					makeToast("请输入姓名");
				} else {

					if ("请输入金额".equals(editText1_1.getText().toString().trim())
							|| TextUtils.isEmpty(editText1_1.getText()
									.toString().trim())) {
						makeToast("请输入金额");

					} else {

						// The amount, the name and TransType are handed over through these static
						// fields, not through the intent.
						Exchange_of_information_Activity.piced = editText1_1
								.getText().toString().trim();

						Exchange_of_information_Activity.userName = editText1
								.getText().toString().trim();

						Intent intent = new Intent();
						intent.setClass(Refund_details_Activity.this,
								SetCodeActivity.class);

						// Each of the four names maps to a "name" extra label and a two-digit
						// TransType code. A name outside these four would start SetCodeActivity
						// with neither set.
						if (payNames[position].equals("e卡通")) {
							intent.putExtra("name", "e卡通");
							Exchange_of_information_Activity.TransType = "03";

						} else if (payNames[position].equals("微信支付")) {
							intent.putExtra("name", "微信账号");
							Exchange_of_information_Activity.TransType = "04";

						} else if (payNames[position].equals("支付宝")) {
							intent.putExtra("name", "支付宝账号");
							Exchange_of_information_Activity.TransType = "02";

						} else if (payNames[position].equals("银联支付")) {
							intent.putExtra("name", "银联账号");
							Exchange_of_information_Activity.TransType = "01";

						}

						startActivity(intent);
						// This screen closes once the next one starts, so going back does not
						// return here.
						finish();
					}
				}

			}
		});

	}

	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return payNames.length;
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself boxed as an Integer, not a data object.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A row is inflated only when no view is recycled, and its child views are cached in a
			// ViewHolder tag. Recycled rows reuse the holder and only get new text and an icon.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				LayoutInflater inflater = LayoutInflater
						.from(getApplicationContext());
				convertView = inflater.inflate(
						R.layout.return_information_activity_item, null);

				viewHolder.text_pay_name = (TextView) convertView
						.findViewById(R.id.text_pay_name);

				viewHolder.text_pay_Explain = (TextView) convertView
						.findViewById(R.id.text_pay_Explain);

				viewHolder.pay_image = (ImageView) convertView
						.findViewById(R.id.pay_image);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.text_pay_name.setText(payNames[position]);

			viewHolder.text_pay_Explain.setText(payExplains[position]);

			viewHolder.pay_image.setBackgroundResource(payIcons[position]);

			return convertView;
		}
	}

	public static class ViewHolder {
		public TextView text_pay_name;
		public TextView text_pay_Explain;
		public ImageView pay_image;
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();

			// Only the Other.SKUSD action closes the screen; any other action leaves it open.
			if (action.equals(Other.SKUSD)) {
				finish();
			}
		}
	};

	@Override
	public int getLayoutResId() {
		return R.layout.refund_details_activity;
	}

	private MyAdapter adapter;

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registerReceiver call in onCreate.
		unregisterReceiver(mBroadcastReceiver);
	}

}
