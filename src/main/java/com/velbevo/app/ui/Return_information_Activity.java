/*
 * Shows a return-information form with fields for the logistics company, waybill number, contact
 * phone and an explanation. While focused, the explanation field grows to 10 lines and shows a
 * remaining-character counter; mTextWatcher caps it at 200 characters and shows a centred custom
 * toast through ToastShow when the cap is passed. Submit opens Refund_details_Activity, buttondsa
 * sets Other.h to 2 and opens RefundTwoPiceActivity, and back hides the keyboard and closes the
 * screen.
 */
package com.velbevo.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;

import org.kymjs.kjframe.ui.BindView;

public class Return_information_Activity extends BaseActivity implements
		View.OnClickListener {

	@BindView(id = R.id.button_Submit)
	private Button button_Submit;// 进入提交申请页面
	@BindView(id = R.id.toptitle)
	private TextView toptitle;
	@BindView(id = R.id.edit_The_logistics_company)
	private EditText edit_The_logistics_company;// 物流公司Edit
	@BindView(id = R.id.edit_Waybill_number)
	private EditText edit_Waybill_number;// 运单号Edit
	@BindView(id = R.id.edit_Contact_telephone_number)
	private EditText edit_Contact_telephone_number;// 联系人电话Edit
	@BindView(id = R.id.edit_Explain)
	private EditText edit_Explain;// 说明Edit
	@BindView(id = R.id.text_num_two_1)
	private TextView text_num_two_1;// 剩余字数提示
	@BindView(id = R.id.imageView_More)
	private ImageView imageView_More;

	@BindView(id = R.id.backBtn)
	private Button backBtn;// 返回
	@BindView(id = R.id.moreBtn)
	private Button moreBtn;
	/**
	 * Selects the ToastShow message, from 1 to 5; in this class only the 200-character check sets
	 * it, to 5.
	 */
	private int Choice;
	@BindView(id=R.id.buttondsa)
	Button buttondsa;
	@Override
	public int getLayoutResId() {

		return R.layout.return_information_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		initview();
	}

	/**
	 * 初始化
	 */
	public void initview() {
		buttondsa.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Other.h=2;
				startActivity(new Intent(Return_information_Activity.this, RefundTwoPiceActivity.class));
				
			}
		});
		toptitle.setText(R.string.return_information);
		backBtn.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
		button_Submit.setOnClickListener(this);
		imageView_More.setOnClickListener(this);
		// 监听输入的是否超过了最大的200个字
		edit_Explain.addTextChangedListener(mTextWatcher);

		// The field collapses to one line and hides the counter when focus leaves, so the counter
		// is visible only while the explanation is being edited.
		edit_Explain.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					edit_Explain.setLines(10);
					text_num_two_1.setVisibility(View.VISIBLE);
				} else {
					edit_Explain.setLines(1);
					text_num_two_1.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 显示错误信息方法
	 */
	public void ToastShow() {
		// The message text is chosen by Choice; a value outside 1 to 5 leaves textView unchanged.
		View view_show = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.toast_show_activity, null);
		TextView textView = (TextView) view_show.findViewById(R.id.textView1);
		if (Choice == 1) {
			textView.setText("请选择申请服务~");
		} else if (Choice == 2) {
			textView.setText("请选择退款原因~");
		} else if (Choice == 3) {
			textView.setText("请输入退款金额~");
		} else if (Choice == 4) {
			textView.setText("退款金额必须大于0且小于等于430~");
		} else if (Choice == 5) {
			textView.setText("你输入的字数已经超过了限制");
		}
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(view_show);
		toast.show();

	}

	@Override
	public void onClick(View v) {
		// moreBtn and imageView_More are also registered here but fall through to default; every
		// click is then passed on to BaseActivity.onClick.
		switch (v.getId()) {
		case R.id.backBtn:
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus returns null when nothing has focus, so the keyboard is hidden only
			// when a focused view exists.
			if (getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			finish();
			break;
		case R.id.button_Submit:

			showActivity(this, Refund_details_Activity.class);
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	/**
	 * 限制说明EditText的字数，最多200字
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;// 监听前的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置
		private final int charMaxNum = 200;// 规定最大数量

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The remaining count is 200 minus the current length, so it briefly reads -1 while a
			// 201st character is present.
			temp = s;
			int t_num = charMaxNum - temp.length();
			text_num_two_1.setText("" + t_num);
			// 最大值只是200
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = edit_Explain.getSelectionStart();
			editEnd = edit_Explain.getSelectionEnd();

			// When a 201st character is typed at the end, with the cursor at 201, delete(200, 201)
			// removes it and brings the length back to 200.
			if (temp.length() > charMaxNum) {
				s.delete(editStart - 1, editEnd);
				int tempSelection = editEnd;
				Choice = 5;
				ToastShow();
				// setText re-enters this watcher, but temp is then at most 200, so the trimming
				// branch does not run again.
				edit_Explain.setText(s);
				edit_Explain.setSelection(tempSelection);
			}
		}
	};
}
