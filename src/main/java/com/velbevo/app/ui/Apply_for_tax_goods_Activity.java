/*
 * Form screen for requesting after-sale service on an order: the user picks one of three service
 * types, enters a reason, an amount and an explanation, adjusts a quantity, and may open a voucher
 * popup to pick or take a photo. onClick routes every listener, including the popup rows, by view
 * id. The submit branch validates in a fixed order and stores the first failure in Choice, which
 * ToastShow turns into a message. A text watcher keeps edit_Explain within 200 characters and
 * updates the remaining-count label. Picked gallery images come back through onActivityResult,
 * which decodes them at a reduced sample size.
 */
package com.velbevo.app.ui;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.StringUtils;

public class Apply_for_tax_goods_Activity extends BaseActivity implements
		View.OnClickListener {
	/* UI */
	@BindView(id = R.id.inputbox)
	private EditText inputbox;
	@BindView(id = R.id.backBtn)
	private Button backBtn;
	@BindView(id = R.id.moreBtn)
	private Button moreBtn;
	@BindView(id = R.id.toptitle)
	private TextView toptitle;
	@BindView(id = R.id.text_num)
	private TextView text_num;
	@BindView(id = R.id.sc)
	private ScrollView sc;
	@BindView(id = R.id.edit_Reason)
	public static EditText edit_Reason;
	@BindView(id = R.id.edit_Explain)
	private EditText edit_Explain;
	@BindView(id = R.id.edit_amount_of_money)
	private EditText edit_amount_of_money;
	@BindView(id = R.id.radioOnly_a_refund)
	private ImageView radioOnly_a_refund;
	@BindView(id = R.id.radioReturn_and_refund)
	private ImageView radioReturn_and_refund;
	@BindView(id = R.id.radioExchange_goods)
	private ImageView radioExchange_goods;
	@BindView(id = R.id.button_Submit)
	private Button button_Submit;
	@BindView(id = R.id.text_num_two)
	private TextView text_num_two;
	@BindView(id = R.id.increase)
	private ImageView increase;
	@BindView(id = R.id.reduce)
	private ImageView reduce;
	@BindView(id = R.id.Linear_edit_explain)
	private RelativeLayout Linear_edit_explain;
	@BindView(id = R.id.imageView_More)
	private ImageView imageView_More;
	// popu相关
	@BindView(id = R.id.button_Voucher)
	private Button button_Voucher;
	/**
	 * Rows and labels of the voucher popup; they are reassigned every time showPopupWindow
	 * inflates a new layout.
	 */
	private RelativeLayout relativeLayout1, relativeLayout2, relativeLayout3,
			relativeLayout4;
	private TextView textView1, TextView01, TextView02, TextView03;

	private SelectPicPopupWindow_Customer_service popupWindow;
	/**
	 * Voucher popup window; replaced by each showPopupWindow call and set to null by the back-key
	 * handler.
	 */
	private PopupWindow mpWindow;
	private View view;

	// 非UI
	private int num;
	/**
	 * Last parsed refund amount; when the amount box is empty it keeps its previous value, but the
	 * empty-amount check in submit fires before the range check uses it.
	 */
	private int money_num;
	/**
	 * Selects the message ToastShow displays: 1 to 4 come from the submit checks and 5 from the
	 * explanation length limit.
	 */
	private int Choice;
	/**
	 * Service type chosen through the three image radios; it stays empty until one is tapped,
	 * which submit reports as Choice 1.
	 */
	private String Reason = "";
	private boolean Is_greater_than = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		initview();
	}

	@Override
	protected void onDestroy() {
		// edit_Reason is static and shared by every instance, so it is cleared only when its view
		// belongs to this activity; an instance created later keeps its own binding.
		if (edit_Reason != null && edit_Reason.getContext() == this) {
			edit_Reason = null;
		}
		super.onDestroy();
	}

	public void initview() {
		toptitle.setText(R.string.apply_for_tax_goods);
		backBtn.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
		radioOnly_a_refund.setOnClickListener(this);
		radioReturn_and_refund.setOnClickListener(this);
		radioExchange_goods.setOnClickListener(this);
		button_Submit.setOnClickListener(this);
		button_Voucher.setOnClickListener(this);
		reduce.setOnClickListener(this);
		increase.setOnClickListener(this);
		imageView_More.setOnClickListener(this);
		edit_Explain.addTextChangedListener(mTextWatcher);
		// Builds the voucher popup up front so the popup-row branches in onClick have a window to
		// dismiss.
		showPopupWindow();
		// Focus expands the explanation box to ten lines and shows the counter; losing focus
		// collapses it to one line and hides the counter.
		edit_Explain.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					edit_Explain.setLines(10);
					text_num_two.setVisibility(View.VISIBLE);
				} else {
					edit_Explain.setLines(1);
					text_num_two.setVisibility(View.GONE);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case R.id.reduce:
			// An empty inputbox is ignored. parseInt throws if it is not an integer. The quantity
			// never goes below 1.
			if (StringUtils.isEmpty(inputbox.getText().toString())) {
				break;
			}
			num = Integer.parseInt(inputbox.getText().toString());
			if (num == 1) {
				makeToast("不能再减了！");

			} else {
				num = num - 1;
				inputbox.setText("" + num);
				Selection.setSelection(inputbox.getText(), inputbox.length());
			}
			break;
		case R.id.increase:
			if (StringUtils.isEmpty(inputbox.getText().toString())) {
				break;
			}
			num = Integer.parseInt(inputbox.getText().toString());
			// The cursor is moved to the end after setText so further typing continues after the
			// digits; for example, "5" becomes "6" with the cursor after the 6.
			num = num + 1;
			inputbox.setText("" + num);
			Selection.setSelection(inputbox.getText(), inputbox.length());
			break;
		case R.id.radioOnly_a_refund:
			// Each radio sets Reason and redraws all three images so exactly one shows as
			// selected.
			Reason = "仅退款";
			radioOnly_a_refund.setBackgroundResource(R.drawable.select_yes_selected);
			radioReturn_and_refund.setBackgroundResource(R.drawable.select_not_selected);
			radioExchange_goods.setBackgroundResource(R.drawable.select_not_selected);
			break;

		case R.id.radioReturn_and_refund:
			Reason = "退货并退款";
			radioReturn_and_refund.setBackgroundResource(R.drawable.select_yes_selected);
			radioOnly_a_refund.setBackgroundResource(R.drawable.select_not_selected);
			radioExchange_goods.setBackgroundResource(R.drawable.select_not_selected);
			break;
		case R.id.radioExchange_goods:
			Reason = "换货";
			radioExchange_goods.setBackgroundResource(R.drawable.select_yes_selected);
			radioReturn_and_refund.setBackgroundResource(R.drawable.select_not_selected);
			radioOnly_a_refund.setBackgroundResource(R.drawable.select_not_selected);
			break;
		case R.id.imageView_More:
			// Nothing on this screen builds the reason picker, so there is nothing to show yet.
			if (popupWindow != null) {
				popupWindow.showAtLocation(imageView_More, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
			break;
		case R.id.button_Voucher:
			// showPopupWindow replaces mpWindow before the toggle, so this branch still has a
			// window after the back key has set it to null.
			showPopupWindow();
			if (!mpWindow.isShowing()) {
				mpWindow.showAtLocation(button_Voucher, Gravity.BOTTOM, 0, 0);
			} else {
				mpWindow.dismiss();
			}
			break;
		case R.id.button_Submit:
			// The amount is parsed only when non-empty. Text that is not an integer, such as
			// "12.5", is treated as 0 and fails the range check.
			if (!StringUtils.isEmpty(edit_amount_of_money.getText().toString())) {
				try {
					money_num = Integer.parseInt(edit_amount_of_money.getText()
							.toString());
				} catch (NumberFormatException e) {
					money_num = 0;
				}
			}
			// Checks run in this order and stop at the first failure; for example, with a service
			// chosen, a reason typed and "0" as the amount, money_num is 0 and Choice becomes 4.
			// Only when all checks pass does it open OrderDetailActivity.
			if (StringUtils.isEmpty(Reason.toString())) {
				Choice = 1;
				ToastShow();
			} else if (edit_Reason.getText().toString().length() == 0) {
				Choice = 2;
				ToastShow();
			} else if (edit_amount_of_money.getText().toString().length() == 0) {
				Choice = 3;
				ToastShow();
			} else if (money_num <= 0 || money_num > 430) {
				Choice = 4;
				ToastShow();
			} else {
				showActivity(this, OrderDetailActivity.class);
			}
			break;
		// Popup rows: the first opens the return information screen without closing the popup, the
		// second opens the photo screen, the third starts the gallery picker with request code
		// 10000, which onActivityResult matches, and the fourth only closes the popup.
		case R.id.relativeLayout1:
			showActivity(this, Return_information_Activity.class);
			break;
		case R.id.relativeLayout2:
			showActivity(this, Personal_information_photography_Acitvity.class);
			mpWindow.dismiss();
			break;
		case R.id.relativeLayout3:
			Intent phoneintent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(phoneintent, 10000);
			mpWindow.dismiss();
			break;
		case R.id.relativeLayout4:
			if (mpWindow.isShowing()) {
				mpWindow.dismiss();

			}
			break;

		}
		// The base class also receives every click after this switch has handled it.
		super.onClick(v);
	}

	/**
	 * Inflates a new popup layout on every call, binds its four rows to this activity's onClick
	 * and sets the title label, then wraps the layout in a full-screen PopupWindow with a
	 * translucent background.
	 */
	public void showPopupWindow() {
		view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.modify_the_avatar_popu, null);
		relativeLayout1 = (RelativeLayout) view
				.findViewById(R.id.relativeLayout1);
		relativeLayout2 = (RelativeLayout) view
				.findViewById(R.id.relativeLayout2);
		relativeLayout3 = (RelativeLayout) view
				.findViewById(R.id.relativeLayout3);
		relativeLayout4 = (RelativeLayout) view
				.findViewById(R.id.relativeLayout4);
		relativeLayout1.setOnClickListener(this);
		relativeLayout2.setOnClickListener(this);
		relativeLayout3.setOnClickListener(this);
		relativeLayout4.setOnClickListener(this);
		textView1 = (TextView) view.findViewById(R.id.textView1);
		TextView01 = (TextView) view.findViewById(R.id.TextView01);
		TextView02 = (TextView) view.findViewById(R.id.TextView02);
		TextView03 = (TextView) view.findViewById(R.id.TextView03);
		textView1.setText("上传凭证");
		mpWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// The content view must be focusable in touch mode to receive the back key that the key
		// listener handles.
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		mpWindow.setBackgroundDrawable(new PaintDrawable(Color
				.parseColor("#80000000")));
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back dismisses the popup and drops the reference; showPopupWindow must run again
				// before the window is used.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					mpWindow.dismiss();
					mpWindow = null;
					return true;
				}
				return false;
			}
		});

		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A finger lifted above the top edge of the popu_boss panel, measured in the
				// content view's coordinates, closes the popup; returning true consumes every
				// touch on the content view.
				int height = view.findViewById(R.id.popu_boss).getTop();
				view.findViewById(R.id.popu_boss).getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						mpWindow.dismiss();
					}
				}
				return true;
			}
		});

	}

	/**
	 * Picks the message from Choice; any other value leaves the layout's default text. The toast
	 * is centered and shown for the long duration.
	 */
	public void ToastShow() {
		View view_show = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.toast_show_activity, null);
		TextView textView = (TextView) view_show.findViewById(R.id.textView1);/* 设置Toast内容 */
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

	/**
	 * The counter shows how many of charMaxNum remain. Trimming starts once the text is longer
	 * than charMaxNum characters.
	 */
	TextWatcher mTextWatcher = new TextWatcher() {
		private CharSequence temp;// 监听前的文本
		private int editStart;// 光标开始位置
		private int editEnd;// 光标结束位置
		private final int charMaxNum = 200;// 最大字数

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {	
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// The remaining count is charMaxNum minus the current length and can go negative: 205
			// characters shows -5 until afterTextChanged trims the text.
			temp = s;
            int t_num=charMaxNum-temp.length();
            text_num_two.setText(""+t_num);
		}

		@Override
		public void afterTextChanged(Editable s) {
			editStart = edit_Explain.getSelectionStart();
			editEnd = edit_Explain.getSelectionEnd();
			// Removes the character before the cursor (or the selection plus one before it) and
			// shows Choice 5. setText re-enters this watcher, so pasted text loses one character
			// per nested pass until charMaxNum remain. The delete itself re-enters it first and
			// sets editEnd to the cursor after the cut, which is where the cursor goes back.
			if (temp.length() > charMaxNum) {
				s.delete(editStart - 1, editEnd);
				int tempSelection = editEnd;
                Choice=5;
				ToastShow();
				edit_Explain.setText(s);
				edit_Explain.setSelection(tempSelection);
			}
		}
	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only gallery picks started with request code 10000 and confirmed by the user are
		// processed.
		if (requestCode == 10000 && resultCode == RESULT_OK) {
			Uri selectedImage = data.getData();
			// Looks up the file path of the picked image through the media store's DATA column.
			String[] filePathColumn = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(selectedImage,
					filePathColumn, null, null, null);
			cursor.moveToFirst();
			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
			String picturePath = cursor.getString(columnIndex);
			cursor.close();
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first decode with inJustDecodeBounds fills only outHeight and outWidth without
			// allocating pixels; the sample size is then computed and the file is decoded again at
			// that reduced size.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(picturePath, options);
			int height = options.outHeight;
			int width = options.outWidth;
			int reqHeight = 800;
			int reqWidth = 480;
			if (height > reqHeight || width > reqWidth) {		
				Math.round((float) height/ (float) reqHeight);
				Math.round((float) width / (float) reqWidth);
			}
			options.inSampleSize = calculateInSampleSize(options, 480, 800);
			options.inJustDecodeBounds = false;
			BitmapFactory.decodeFile(picturePath, options);

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Returns the smaller of the rounded height and width ratios, or 1 when the image already
	 * fits. For example, a 1600 high by 1200 wide image against 800 high and 480 wide gives
	 * heightRatio round(2.0)=2 and widthRatio round(2.5)=3, so 2 is returned. Callers pass width
	 * before height.
	 */
	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;
		if (height > reqHeight || width > reqWidth) {		
			final int heightRatio = Math.round((float) height/ (float) reqHeight);
			final int widthRatio = Math
					.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		return inSampleSize;
	}

	@Override
	public int getLayoutResId() {
		return R.layout.apply_for_tax_goods_activity;
	}

	/**
	 * Builds a flat map of request fields, nests it under a "params" key, serializes the whole to
	 * JSON with fastjson and posts that string as the single form field "body" through the async
	 * client; the success callback parses the reply and reads its "resData" entry.
	 */
	private void asynApplyAfterSaleProductPost() {
		urlStr = "https://api.shop.example/appapi/applyAfterSaleProduct";
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.versionName);
		map.put("token", "YOUR_TOKEN");
		map.put("userId", "1000000000000000001");
		map.put("terminalCode", Other.Equipment_number);
		map.put("orderNo", "1");
		map.put("applyService", "10");
		map.put("cause", "10");
		map.put("refundAmount", "10");
		map.put("refundNote", "10");
		map.put("cause", "10");
		// Nesting under "params" gives a body of the form {"params":{...}}.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}
			@Override
			public void onSuccess(final String content) {
				super.onSuccess(content);
				JSONObject object = (JSONObject) JSONObject.parseObject(content).get("resData");
			}
		});
	}
}
