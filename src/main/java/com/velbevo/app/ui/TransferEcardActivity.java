/*
 * Runs a card-to-card transfer form: the user types a source card number, its password, an amount,
 * a destination number and a repeat of that number, and the screen posts them as one JSON body. A
 * watcher on each of the three number fields regroups the digits into blocks of four. When a field
 * reaches 23 characters (19 digits plus 4 spaces) it sets its flag, k1, k2 or k3, and
 * transferEcardSubmit() repaints the submit button from those flags. Icons beside the number
 * fields open a list through CodePopuWind_List and store their field in isChoice. show_popu builds
 * a PopupWindow from stored cards, and its close handlers use isChoice to recheck that field. The
 * canSubmit flag blocks a second post until the first one answers.
 */
package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.adapter.BinderAdapter;
import com.velbevo.app.adapter.E_cartoon_PopListAdapter;
import com.velbevo.app.entity.Binder;
import com.velbevo.app.entity.ECartoonTransfers;
import com.velbevo.app.helpers.CodePopuWind_List;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.db.DBhelper;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/***
 * 功能：转卡
 */
public class TransferEcardActivity extends BaseActivity implements
		View.OnClickListener, ViewTreeObserver.OnPreDrawListener {
	/**
	 * Static, so it holds the popup most recently built by any instance of this screen. The touch
	 * and back-key handlers in show_popu dismiss it.
	 */
	public static PopupWindow mWindow;
	@BindView(id = R.id.down_view_one)
	private View down_view_one;
	@BindView(id = R.id.down_view_two)
	private View down_view_two;
	@BindView(id = R.id.check_1)
	ImageView check_1;
	@BindView(id = R.id.check_2)
	ImageView check_2;
	@BindView(id = R.id.check_3)
	ImageView check_3;
	private TextView title;
	private ImageView back;
	private ListView popList;
	private EditText giveMoneyET;
	private TextView transferEcardSubmit;
	private TextView transferEcardReset;
	@BindView(id = R.id.Hide_keyboard)
	private LinearLayout Hide_keyboard;
	@BindView(id = R.id.down_view)
	private View downView;
	@BindView(id = R.id.resds)
	RelativeLayout resds;
	private DBhelper dBhelper;
	ArrayList<Binder> bList;
	BinderAdapter binderAdapter;
	// 校正文本填写位置
	private int measuredWidthView;
	/**
	 * These hold the left paddings of the three row layouts (1, 3 and 5) and of their number
	 * fields (2, 4 and 6). initView reads them once, and onPreDraw adds them to the label widths.
	 */
	private int paddingLeft1;
	private int paddingLeft2;
	private int paddingLeft3;
	private int paddingLeft4;
	private int paddingLeft5;
	private int paddingLeft6;
	@BindView(id = R.id.title_three_right_im)
	Button title_three_right_im;
	private TextView tView1;
	private TextView tView2;
	private TextView tView3;
	/**
	 * These are the per-row offsets handed to the list helper: label width plus row padding plus
	 * field padding. onPreDraw recomputes them on every draw pass.
	 */
	private int ecardWordwidth1;
	private int ecardWordwidth2;
	private int ecardWordwidth3;
	/**
	 * Set to the popup's fullView container each time show_popu runs.
	 */
	View touchView;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_transfer_ecard;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		initView();
		// dBhelper and bList must exist before getData reads every stored card and builds the
		// popup. If any exception is thrown there, it is printed and the screen still opens.
		dBhelper = new DBhelper(getApplicationContext());
		bList = new ArrayList<Binder>();
		try {
			getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Measures the view with UNSPECIFIED specs, so its natural width is known even before layout.
	 * It returns the view's right padding, plus half that width, plus the left padding of row 3
	 * for check_3 or of row 1 for the other views. For example, right padding 10, width 40 and
	 * paddingLeft1 24 give 10 + 20 + 24 = 54. As a side effect it overwrites measuredWidthView.
	 */
	@SuppressLint("NewApi")
	public int getPadding(View view) {
		int paddingRight = view.getPaddingRight();
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		measuredWidthView = view.getMeasuredWidth();
		if (view.getId() == R.id.check_3) {
			paddingRight = paddingRight + measuredWidthView / 2 + paddingLeft5;
		} else {
			paddingRight = paddingRight + measuredWidthView / 2 + paddingLeft1;
		}

		return paddingRight;
	}

	private void initView() {
		initTitle(); // 顶部导航栏
		giveMoneyAccountET = (EditText) findViewById(R.id.transfer_give_money_account_et);// 转出卡卡号
		giveMoneyPasswordET = (EditText) findViewById(R.id.transfer_give_money_password_et);// 转出卡密码
		giveMoneyET = (EditText) findViewById(R.id.transfer_give_money_et);// 转出金额
		getMoneyAccountET = (EditText) findViewById(R.id.transfer_get_money_account_et);// 转入账号
		getCheckMoneyAccountET = (EditText) findViewById(R.id.transfer_get_money_account_check_et);// 校验账号

		transferEcardSubmit = (TextView) findViewById(R.id.transfer_ecard_submit);// 提交
		transferEcardReset = (TextView) findViewById(R.id.transfer_ecard_reset);// 重置

		// The paddings are read before the first layout pass, so they come from the layout
		// attributes and do not change afterwards.
		LinearLayout linearTransfer1 = (LinearLayout) findViewById(R.id.linear_transfer1);
		paddingLeft1 = linearTransfer1.getPaddingLeft();
		paddingLeft2 = giveMoneyAccountET.getPaddingLeft();
		LinearLayout linearTransfer2 = (LinearLayout) findViewById(R.id.linear_transfer2);
		paddingLeft3 = linearTransfer2.getPaddingLeft();
		paddingLeft4 = getMoneyAccountET.getPaddingLeft();
		LinearLayout linearTransfer3 = (LinearLayout) findViewById(R.id.linear_transfer3);
		paddingLeft5 = linearTransfer3.getPaddingLeft();
		paddingLeft6 = getCheckMoneyAccountET.getPaddingLeft();
		tView1 = (TextView) findViewById(R.id.tv_transfer_ecard1);

		// The listener is never removed, so the label widths are refreshed before every draw, not
		// only the first one.
		tView1.getViewTreeObserver().addOnPreDrawListener(this);
		tView2 = (TextView) findViewById(R.id.tv_transfer_ecard2);
		tView2.getViewTreeObserver().addOnPreDrawListener(this);
		tView3 = (TextView) findViewById(R.id.tv_transfer_ecard3);
		tView3.getViewTreeObserver().addOnPreDrawListener(this);

		transferEcardSubmit.setOnClickListener(this);
		transferEcardReset.setOnClickListener(this);
		check_1.setOnClickListener(this);
		check_2.setOnClickListener(this);
		check_3.setOnClickListener(this);
		// The flags are still at their default of false here, so the button starts with the
		// inactive background.
		transferEcardSubmit();
		ed();
		title_three_right_im.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Other.PopuMore(TransferEcardActivity.this, resds, 2);
			}
		});
	}
	/**
	 * Only repaints the button, choosing its background from k1 to k3. The submit branch of
	 * onClick checks the flags again on its own. Each number field's watcher calls this after
	 * updating its flag.
	 */
	@SuppressLint("ResourceAsColor")
	public void transferEcardSubmit() {
		System.out.println("k1的值" + k1 + "   k2的值" + k2 + "   k3的值" + k3);
		if (k1 && k2 && k3) {
			transferEcardSubmit
					.setBackgroundResource(R.drawable.mode_selection_eights);

		} else {
			transferEcardSubmit
					.setBackgroundResource(R.drawable.mode_selection_eight_two);
		}

	}

	private void initTitle() {
		back = (ImageView) findViewById(R.id.title_three_left_im);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title_three_tt);
		title.setText("转账");
	}

	/**
	 * Attaches the spacing watcher to the three number fields. Typing into the amount or password
	 * field switches the reset button to its lighter background. Nothing in this class switches it
	 * back, not even clearET.
	 */
	public void ed() {
		bankCardNumAddSpace(giveMoneyAccountET);
		bankCardNumAddSpace(getMoneyAccountET);
		bankCardNumAddSpace(getCheckMoneyAccountET);

		giveMoneyET.addTextChangedListener(new TextWatcher() {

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
				if (s.length() > 0) {
					transferEcardReset
							.setBackgroundResource(R.drawable.mode_selection_eight_two_one);
				}

			}
		});
		giveMoneyPasswordET.addTextChangedListener(new TextWatcher() {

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
				if (s.length() > 0) {
					transferEcardReset
							.setBackgroundResource(R.drawable.mode_selection_eight_two_one);
				}

			}
		});

		// A press anywhere in this container hides the keyboard of the focused view and returns
		// the result of hiding it. Every other touch returns true, so the container consumes it.
		Hide_keyboard.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN)
					if (TransferEcardActivity.this.getCurrentFocus() != null
							&& TransferEcardActivity.this.getCurrentFocus()
									.getWindowToken() != null) {
						InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						return mInputMethodManager.hideSoftInputFromWindow(
								TransferEcardActivity.this.getCurrentFocus()
										.getWindowToken(), 0);
					}
				return true;
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		// Each of the three icons does the same steps in order: hide the keyboard, store an offset
		// in Other.imageRightPadding, open the list helper for its field, then record that field
		// in isChoice for the dismissal handlers.
		switch (arg0.getId()) {
		case R.id.check_1:
			InputMethodManager imm = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			// 转出账号
			Other.imageRightPadding = getPadding(check_1);
			// A tap sets this field's flag, or keeps a set one only for a full 23-character
			// number, and opens the bound-card list, offset by the width computed in onPreDraw.
			CodePopuWind_List.Popu_codeList(this, check_1,
					giveMoneyAccountET, ecardWordwidth1);
			isChoice = 0;
			if (k1) {
				k1 = giveMoneyAccountET.getText().toString().length() == 23;
			} else {
				k1 = true;
			}
			break;
		case R.id.check_2:
			InputMethodManager imm2 = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null)
			imm2.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			// 转入账号
			Other.imageRightPadding = getPadding(check_2);
			CodePopuWind_List.Popu_codeList(this, check_2,
					getMoneyAccountET, ecardWordwidth2);
			isChoice = 1;
			if (k2) {
				k2 = getMoneyAccountET.getText().toString().length() == 23;
			} else {
				k2 = true;
			}
			break;
		case R.id.check_3:
			InputMethodManager imm3 = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null)
			imm3.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			// 校验账号
			Other.imageRightPadding = getPadding(check_3);
			CodePopuWind_List.Popu_codeList(this, check_3,
					getCheckMoneyAccountET, ecardWordwidth3);
			isChoice = 2;
			if (k3) {
				k3 = getCheckMoneyAccountET.getText().toString().length() == 23;
			} else {
				k3 = true;
			}
			break;
		// The checks run in this order and stop at the first failure. The source number, with
		// spaces removed, must have at least 19 digits; the password at least 6 characters; the
		// amount must not be empty; the destination must have at least 19 digits. The repeat field
		// is checked only below, by exact match.
		case R.id.transfer_ecard_submit:
			// 点击提交按钮：校验卡号后调用转账接口
			if (giveMoneyAccountET.getText().toString().replace(" ", "")
					.length() < 19) {

				Other.ToastShow("转出卡号必须为19位", getApplicationContext(), 0, 1);
				return;
			} else if (giveMoneyPasswordET.getText().toString().length() < 6) {

				Other.ToastShow("卡号密码不能小于6位", getApplicationContext(), 0, 1);
				return;
			} else if (giveMoneyET.getText().toString().length() < 1) {

				Other.ToastShow("转出金额不能为空", getApplicationContext(), 0, 1);
				return;
			} else if (getMoneyAccountET.getText().toString()
					.replace(" ", "").length() < 19) {

				Other.ToastShow("转入卡号必须为19位", getApplicationContext(), 0, 1);
				return;
			}
			// k1 to k3 must all be set. They turn on when a field reaches 23 characters or its
			// icon is tapped; a tap or a dismissed popup keeps a set one only for a full field.
			if (k1 && k2 && k3) {
				// These comparisons use the text as shown, spaces included.
				if (giveMoneyAccountET.getText().toString()
						.equals(getMoneyAccountET.getText().toString())) {
					Other.ToastShow("转入转出卡号不能相同", getApplicationContext(), 0,
							1);
					return;
				} else if (!getMoneyAccountET.getText().toString()
						.equals(getCheckMoneyAccountET.getText().toString())) {
					Other.ToastShow("两次输入卡号不同", getApplicationContext(), 0, 1);
					return;
				}
				// canSubmit is cleared before the post and set again only in onSuccess or
				// onFailure. Taps made while the request is running therefore only show a busy
				// message.
				if (canSubmit) {
					canSubmit = false;
					urlStr = "https://api.shop.example/appapi/eCartoonTransfers";
					asynECartoonTransfersPost();
				} else {
					makeToast("正在转账中...");
				}

			} else {// 校正错误账号
				Toast.makeText(TransferEcardActivity.this, "请正确填写",
						Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.transfer_ecard_reset: // 清空
			clearET();
			break;
		case R.id.title_three_left_im:
			InputMethodManager imm5 = (InputMethodManager) getSystemService(
					Context.INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null)
			imm5.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * These fields are static, so each new instance overwrites them in initView. Any code that
	 * reads them through the class sees the fields of the latest screen.
	 */
	public static EditText getCheckMoneyAccountET;// 转入二次账号
	public static EditText giveMoneyAccountET;// 转出账号
	public static EditText getMoneyAccountET; // 转入账号
	private EditText giveMoneyPasswordET; // 密码
	// 检验是否账号正确
	boolean k1;
	/**
	 * Completion flags for the source, destination and repeat number fields. Each is false until
	 * its watcher sees 23 characters or an icon tap sets it.
	 */
	boolean k2;
	boolean k3;
	/**
	 * Any value other than 0 or 1 makes keepChosenFlagOnlyIfFull recheck the repeat field.
	 */
	private int isChoice = 0;// 0.选择转出卡 1.选择转入卡 2.选择检测卡

	/**
	 * Replaces bList's contents with every stored card row and builds the popup with mode 4. It is
	 * only created here, not shown.
	 */
	private void getData() {
		ArrayList<Binder> mList = dBhelper.quaeyall();
		if (bList != null) {
			bList.clear();
		}
		bList.addAll(mList);
		show_popu(bList, 4);
	}

	boolean canSubmit = true;

	/**
	 * Builds a flat string map, wraps it as {"params": {...}} and sends that JSON text as the
	 * single form field named body. Card numbers are sent without spaces; the password and amount
	 * go as typed. The baseParams() values are joined with an empty string, so a missing key is
	 * sent as the text null.
	 */
	private void asynECartoonTransfersPost() {
		Map<String, String> map = new HashMap<String, String>();// params
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("token", baseParams().get("token")+ "");
		map.put("userId", baseParams().get("userId")+ "");
		map.put("terminalCode",
				Other.Get_the_system(getApplicationContext(), 2));// 终端信息
		map.put("eCartoonNo", giveMoneyAccountET.getText().toString()
				.replace(" ", ""));// 转出卡
		map.put("eCartoonPwd", giveMoneyPasswordET.getText().toString());// 转出卡密码
		map.put("turnOutMoney", giveMoneyET.getText().toString());// 转出金额
		map.put("goCartNo", getMoneyAccountET.getText().toString()
				.replace(" ", ""));// 转入卡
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
				// 失败后允许再次提交
				canSubmit = true;
				// Closes the loading dialog that onStart opened.
				UIHelper.hideDialogForLoading();
			}

			@Override
			public void onStart() {
				super.onStart();
				UIHelper.showDialogForLoading(TransferEcardActivity.this,
						"转账中...", true);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				canSubmit = true;
				UIHelper.hideDialogForLoading();
				// Only a resData whose result is "1" counts as success. If resData is absent, no
				// message appears and the screen stays open.
				JSONObject object = JSONObject.parseObject(content);
				JSONObject resData = (com.alibaba.fastjson.JSONObject) object
						.get("resData");
				if (resData != null) {
					ECartoonTransfers ePwd = JSONObject.parseObject(
							resData.toJSONString(), ECartoonTransfers.class);
					if ("1".equals(ePwd.getResult())) {

						// Before the screen closes, a source number not already in
						// Other.BINDER_ECARD is passed to CodePopuWind_List.SetCode.
						if (!Other.BINDER_ECARD.contains(giveMoneyAccountET
								.getText().toString().replace(" ", ""))) {
							CodePopuWind_List.SetCode(giveMoneyAccountET
									.getText().toString().replace(" ", ""));

						}

						Other.ToastShow("恭喜你,转账成功", getApplicationContext(), 0,
								1);
						TransferEcardActivity.this.finish();
					} else {
						makeToast(ePwd.getErrorMsg());
					}
				}
			}
		});
	}

	/**
	 * 重置方法
	 */
	private void clearET() {
		// The spacing watcher skips texts of three characters or fewer, so clearing a number field
		// leaves its flag and icon as they were.
		giveMoneyAccountET.setText("");
		giveMoneyPasswordET.setText("");
		giveMoneyET.setText("");
		getMoneyAccountET.setText("");
		getCheckMoneyAccountET.setText("");
	}

	/** 已绑定卡号弹出框 */
	public void show_popu(ArrayList<Binder> mList, int number) {
		// Builds a full-screen, focusable popup that lists mList. It is closed only by the two
		// handlers below, and each one then rechecks the field recorded in isChoice.
		@SuppressLint("InflateParams")
		View view = android.widget.LinearLayout.inflate(
				getApplicationContext(), R.layout.e_cartoon_popview, null);
		mWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);

		touchView = (RelativeLayout) view.findViewById(R.id.fullView);

		mWindow.setFocusable(true);
		mWindow.setOutsideTouchable(true);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);

		popList = (ListView) view.findViewById(R.id.popList);

		E_cartoon_PopListAdapter city_PopListAdapter = new E_cartoon_PopListAdapter(
				getApplicationContext(), mList, mWindow, number);
		popList.setAdapter(city_PopListAdapter);
		// 点击外部关闭
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// 判断是否隐藏
				int height = view.findViewById(R.id.fullView).getTop();
				int bottom = view.findViewById(R.id.fullView).getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP
						&& (y < height || y > bottom)) {
					mWindow.dismiss();
					System.out.println("ACTION_UP");

					keepChosenFlagOnlyIfFull();
				}
				return true;
			}
		});
		// 返回键
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returns false, so the key event is still passed on after the dismissal.
				if (keyCode == KeyEvent.KEYCODE_BACK
						&& mWindow.isShowing()) {
					mWindow.dismiss();
					keepChosenFlagOnlyIfFull();
					System.out.println("KEYCODE_BACK");
				}
				return false;
			}
		});
	}

	/** When the card list closes without a choice, its field's flag stays set only for a full number. */
	private void keepChosenFlagOnlyIfFull() {
		// Only the field named by isChoice is rechecked.
		if (isChoice == 0) {
			k1 = giveMoneyAccountET.getText().toString().length() == 23;
		} else if (isChoice == 1) {
			k2 = getMoneyAccountET.getText().toString().length() == 23;
		} else {
			k3 = getCheckMoneyAccountET.getText().toString().length() == 23;
		}
	}

	/**
	 * 调用系统键盘时,点击空白处隐藏键盘
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// 点击空白位置 隐藏软键盘
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The activity only receives touches that no view consumed. A press while a view has
			// focus hides the keyboard and returns the result of hiding it instead of the default
			// handling.
			if (this.getCurrentFocus() != null
					&& this.getCurrentFocus().getWindowToken() != null) {
				InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				return mInputMethodManager.hideSoftInputFromWindow(this
						.getCurrentFocus().getWindowToken(), 0);
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * beforeTextChanged records the old length and space count and empties buffer. onTextChanged
	 * copies the new text into buffer and decides whether to reformat. afterTextChanged rewrites
	 * the text and then updates the field's flag, icon and the submit button.
	 */
	protected void bankCardNumAddSpace(final EditText mEditText) {
		mEditText.addTextChangedListener(new TextWatcher() {
			int beforeTextLength = 0;
			int onTextLength = 0;
			boolean isChanged = false;
			int location = 0;// 记录光标的位置
			private char[] tempChar;
			private StringBuffer buffer = new StringBuffer();
			int konggeNumberB = 0;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				onTextLength = s.length();
				buffer.append(s.toString());
				// A reformat is skipped for same-length edits and for texts of three characters or
				// fewer. It is also skipped for the re-entrant pass caused by setText below: that
				// pass arrives with isChanged still true, only clears it, and returns.
				if (onTextLength == beforeTextLength || onTextLength <= 3
						|| isChanged) {
					isChanged = false;
					return;
				}
				isChanged = true;
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				beforeTextLength = s.length();
				if (buffer.length() > 0) {
					buffer.delete(0, buffer.length());
				}
				konggeNumberB = 0;
				for (int i = 0; i < s.length(); i++) {
					if (s.charAt(i) == ' ') {
						konggeNumberB++;
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (isChanged) {
					// First removes every space, then walks the growing buffer and inserts one
					// space at indices 4, 9, 14 and 19. Nineteen digits become "dddd dddd dddd
					// dddd ddd", 23 characters. Sixteen digits become 19 characters with no
					// trailing space, because the loop stops before index 19.
					location = mEditText.getSelectionEnd();
					int index = 0;
					while (index < buffer.length()) {
						if (buffer.charAt(index) == ' ') {
							buffer.deleteCharAt(index);
						} else {
							index++;
						}
					}

					index = 0;
					int konggeNumberC = 0;
					while (index < buffer.length()) {
						if (index == 4 || index == 9 || index == 14
								|| index == 19) {
							buffer.insert(index, ' ');
							konggeNumberC++;
						}
						index++;
					}

					// The cursor moves right by the number of spaces added; removed spaces never
					// move it left. For example, typing a fifth digit after "1234" gives cursor 5,
					// one new space, and cursor 6, just after that digit.
					if (konggeNumberC > konggeNumberB) {
						location += (konggeNumberC - konggeNumberB);
					}

					tempChar = new char[buffer.length()];
					buffer.getChars(0, buffer.length(), tempChar, 0);
					String str = buffer.toString();
					
					// The cursor is clamped to the new text so setSelection gets a valid position.
					if (location > str.length()) {
						location = str.length();
					} else if (location < 0) {
						location = 0;
					}

					// setText re-enters this watcher, and the isChanged handling above turns that
					// nested pass into a no-op.
					mEditText.setText(str);
					Editable etable = mEditText.getText();
					Selection.setSelection(etable, location);
					isChanged = false;
					Log.i("获取mEditText.toString()的类型是:", mEditText.toString());
					Log.i("获取mEditText.getId()的类型是:", mEditText.getId() + "");
					int id = mEditText.getId();
					// For the edited field, 23 characters sets its flag, shows the filled icon and
					// moves the cursor to the end. Any other length clears the flag and restores
					// the arrow icon.
					switch (id) {
					case R.id.transfer_give_money_account_et:
						if (giveMoneyAccountET.getText().toString().length() == 23) {
							check_1.setBackgroundResource(R.drawable.grid_suppor_icon);
							Selection.setSelection(
									giveMoneyAccountET.getText(),
									giveMoneyAccountET.length());
							k1 = true;
						} else {
							check_1.setBackgroundResource(R.drawable.down_more);
							k1 = false;
						}
						if (s.length() > 0) {
							transferEcardReset
									.setBackgroundResource(R.drawable.mode_selection_eight_two_one);
						}
						transferEcardSubmit();
						break;
					case R.id.transfer_get_money_account_et:
						if (getMoneyAccountET.getText().toString().length() == 23) {
							check_2.setBackgroundResource(R.drawable.grid_suppor_icon);
							Selection.setSelection(getMoneyAccountET.getText(),
									getMoneyAccountET.length());
							k2 = true;
						} else {
							check_2.setBackgroundResource(R.drawable.down_more);
							k2 = false;
						}
						if (s.length() > 0) {
							transferEcardReset
									.setBackgroundResource(R.drawable.mode_selection_eight_two_one);
						}
						transferEcardSubmit();
						break;
					case R.id.transfer_get_money_account_check_et:
						if (getCheckMoneyAccountET.getText().toString()
								.length() == 23) {
							check_3.setBackgroundResource(R.drawable.grid_suppor_icon);
							Selection.setSelection(
									getCheckMoneyAccountET.getText(),
									getCheckMoneyAccountET.length());
							k3 = true;
						} else {
							check_3.setBackgroundResource(R.drawable.down_more);
							k3 = false;
						}
						if (s.length() > 0) {
							transferEcardReset
									.setBackgroundResource(R.drawable.mode_selection_eight_two_one);
						}
						transferEcardSubmit();
						break;
					default:
						break;
					}
				}
			}
		});
	}

	/**
	 * For example, a label width of 120 with row padding 24 and field padding 8 gives an offset of
	 * 152. Returning true lets the draw pass go ahead.
	 */
	@Override
	public boolean onPreDraw() {
		// 校正文本填写位置
		ecardWordwidth1 = tView1.getMeasuredWidth()+paddingLeft1+paddingLeft2;
		ecardWordwidth2 = tView2.getMeasuredWidth()+paddingLeft3+paddingLeft4;
		ecardWordwidth3 = tView3.getMeasuredWidth()+paddingLeft5+paddingLeft6;
		return true;
	}
	
}
