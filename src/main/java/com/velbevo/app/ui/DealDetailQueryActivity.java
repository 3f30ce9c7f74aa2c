/*
 * Lets the user enter a 19-digit card number, a password of at least six characters and a yyyyMMdd
 * date range, then posts them as JSON to a transaction-detail endpoint. Text watchers set the
 * edcar and edpwd flags, and queryd repaints the submit button from those flags. onClick checks
 * the same flags and both date formats before it sends the request. If a successful reply has
 * records, the card number is recorded unless it is already bound, the list goes into a static
 * field, and QueryDealResultActivity starts with the inputs and the period label. Several views
 * sit in public static fields, and onDestroy clears them only when they belong to this instance.
 */
package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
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
import com.velbevo.app.APIErrorCode;
import com.velbevo.app.R;
import com.velbevo.app.adapter.BinderAdapter;
import com.velbevo.app.adapter.E_cartoon_PopListAdapter;
import com.velbevo.app.entity.Binder;
import com.velbevo.app.entity.GetECartoonTcansactionDetails;
import com.velbevo.app.helpers.CodePopuWind_List;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.db.DBhelper;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 交易明细查询
 */
public class DealDetailQueryActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Set in show_popu to the popup's fullView container.
	 */
	View touchView;
	@BindView(id = R.id.Hide_keyboard)
	private LinearLayout Hide_keyboard;
	Loding_Popup loding_Popup;
	
	@BindView(id = R.id.title_three_right_im)
	Button title_three_right_im;
	@BindView(id = R.id.check)
	ImageView check;
	/**
	 * Flipped on each tap of the check icon, and set to false whenever the card popup is dismissed
	 * by an outside tap or the back key.
	 */
	boolean imag = true;
	@BindView(id = R.id.refs)
	RelativeLayout refs;
	@BindView(id = R.id.down_view)
	private View down_view;

	@BindView(id = R.id.a_month)
	TextView a_month;
	@BindView(id = R.id.three_month)
	TextView three_month;
	/**
	 * True only when the formatted account text is exactly 23 characters long, which is 19 digits
	 * plus the spaces added by bankCardNumAddSpace.
	 */
	boolean edcar;
	/**
	 * True when the trimmed password has at least 6 characters; the password watcher recomputes it
	 * on every edit.
	 */
	boolean edpwd;

	public GetECartoonTcansactionDetails getDetails;
	private int measuredWidthView;
	private TextView dealQuery;
	private TextView dealReset;
	boolean password = true;
	public static EditText eCardAccount;
	public static EditText eCardPassword;
	private SimpleDateFormat format;
	private Calendar calInstance;
	public static TextView startTime;
	public static TextView endTime;
	private ImageView back;
	private TextView title;
	private Time_SelectPicPopupWindow time_SelectPicPopupWindow;
	/**
	 * Set just before a date picker opens, true for the start picker and false for the end picker,
	 * so keyListener knows which range check applies.
	 */
	boolean isStartTime = false;
	/**
	 * Recomputed on every pre-draw as the label width plus two left paddings, then passed to
	 * CodePopuWind_List.Popu_codeList to size the card-number list.
	 */
	private int ecardWordwidth;
	/**
	 * Filled from a successful reply just before QueryDealResultActivity is started.
	 */
	public static ArrayList<GetECartoonTcansactionDetails.ECartoonTcansactionDetailsList> eCartoonTcansactionDetailsList;
	/**
	 * Built in show_popu and handed to E_cartoon_PopListAdapter, so the adapter and both popup
	 * listeners act on the same window.
	 */
	public static PopupWindow mWindow;
	private DBhelper dBhelper;
	ArrayList<Binder> bList;
	BinderAdapter binderAdapter;
	private ListView popList;
	/**
	 * Passed to every Time_SelectPicPopupWindow. The confirm button (imageView1) closes the picker
	 * and then checks the range that the picker has just written.
	 */
	View.OnClickListener keyListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {

			case R.id.imageView1:
				time_SelectPicPopupWindow.dismiss();

				String timeNow = Other
						.DataTime(System.currentTimeMillis(), "yyyyMMdd");
				// Dates are compared as yyyyMMdd integers. Every field is fixed width with the
				// largest unit first, so numeric order equals calendar order. A field left empty
				// by reset takes a value that passes its checks.
				int parseIntNow = Integer.parseInt(timeNow);
				String endText = endTime.getText().toString();
				String startText = startTime.getText().toString();
				int parseIntEnd = endText.length() == 0 ? parseIntNow
						: Integer.parseInt(endText);
				// For example, after a reset both fields are empty, so the start becomes 0 and the
				// end becomes today, and neither check below fires.
				int parseIntStart = startText.length() == 0 ? 0
						: Integer.parseInt(startText);

				// Only a start-picker edit is corrected here, and the start is pulled back to
				// equal the end rather than rejected.
				if (parseIntStart > parseIntEnd && isStartTime) {
					Toast.makeText(DealDetailQueryActivity.this, "开始时间不能大于结束时间哟",
							Toast.LENGTH_SHORT).show();
					startTime.setText(String.valueOf(parseIntEnd));
				}
				// A future end is caught whichever picker was used; the else-if below runs only
				// for the end picker and resets a too-early end to today, not to the start.
				if (parseIntEnd > parseIntNow) {
					Toast.makeText(DealDetailQueryActivity.this, "结束时间不能是未来时间哟",
							Toast.LENGTH_SHORT).show();
					endTime.setText(timeNow);
				} else if (parseIntEnd < parseIntStart && !isStartTime) {
					Toast.makeText(DealDetailQueryActivity.this, "结束时间不能小于开始时间哟",
							Toast.LENGTH_SHORT).show();
					endTime.setText(timeNow);

				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Label sent to the result screen. initTitle and the month buttons set it, and its default
	 * matches the one-month range that initView fills in.
	 */
	private String Period;
	/**
	 * Static, so it is reset to 0 both in onCreate and in onDestroy.
	 */
	public static int Month = 0;

	@Override
	public int getLayoutResId() {
		
		return R.layout.activity_deal_detail_query;
	}

	/**
	 * 动态计算padding值：控件宽度的一半加上右侧边距
	 */
	@SuppressLint("NewApi")
	public int getPadding(View v) {

		// 获取一个LayoutParams 对象。操作v控件。
		LinearLayout.LayoutParams layoutParams_image = (LinearLayout.LayoutParams) v.getLayoutParams();
		// 取得这个view控件的，右侧的边距。
		
		int rigthMargin = layoutParams_image.getMarginEnd();

		// Both specs are UNSPECIFIED with size 0, so measure reports the width the view wants with
		// no parent limit. This works before layout has run, which is why onCreate can call it. v
		// must carry LinearLayout.LayoutParams, or the cast above throws.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		// Result is the end margin plus half the measured width: a 10px margin and a 40px-wide
		// view give 30. The width is also kept in measuredWidthView.
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);

		// 测量v控件
		v.measure(w, h);
		
		// 取得v控件的宽度值（单位：px）
		measuredWidthView = v.getMeasuredWidth();
		
		// 返回这个控件的需要添加的padding-right值
		return rigthMargin + measuredWidthView / 2;
	}

	/**
	 * 标题栏
	 */
	private void initTitle() {

		back = (ImageView) findViewById(R.id.title_three_left_im);
		title = (TextView) findViewById(R.id.title_three_tt);
		title.setText("交易明细查询");
		back.setOnClickListener(this);
		Period = "1个月内";
	}

	@Override
	protected void onDestroy() {
		Month = 0;
		super.onDestroy();
		// The static fields may already point at views of a newer instance of this activity, so
		// they are cleared only if they still hold this instance's views.
		if (startTime != null && startTime.getContext() == this) {
			startTime = null;
			endTime = null;
			eCardAccount = null;
			eCardPassword = null;
		}
	}
	
	/**
	 * 隐藏软键盘
	 */
	public void disKeyd() {
		// With nothing focused there is no window token to pass, so the keyboard is left alone.
		if (getCurrentFocus() != null)
		((InputMethodManager) DealDetailQueryActivity.this
				.getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(DealDetailQueryActivity.this
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 文本内容初始化
	 * 
	 */
	@SuppressLint("SimpleDateFormat")
	private void initView() {
		// The order matters: the views must be found before queryd and ed run, because both touch
		// dealQuery, dealReset and the two inputs.
		initTitle();
		startTime = (TextView) findViewById(R.id.deal_start_time);
		endTime = (TextView) findViewById(R.id.deal_end_time);
		// end is today. Calendar.add then steps back one month and clamps the day to the shorter
		// month, so the 31st becomes that month's last day.
		calInstance = Calendar.getInstance();
		format = new SimpleDateFormat("yyyyMMdd");
		calInstance.setTime(new Date());
		String endDate = format.format(calInstance.getTime());
		calInstance.add(Calendar.MONTH, -1);
		String startDate = format.format(calInstance.getTime());
		startTime.setText(startDate);
		endTime.setText(endDate);
		eCardAccount = (EditText) findViewById(R.id.ecard_account);

		eCardPassword = (EditText) findViewById(R.id.ecard_password);
		
		dealQuery = (TextView) findViewById(R.id.deal_detail_submit);

		dealReset = (TextView) findViewById(R.id.deal_detail_reset);
		LinearLayout linearLayoutHint = (LinearLayout) findViewById(R.id.linear_transfer_detail);
		final int paddingLeft1 = linearLayoutHint.getPaddingLeft();
		final int paddingLeft2 = eCardAccount.getPaddingLeft();
		final TextView tView = (TextView) findViewById(R.id.tv_ecard_transfer);

		ViewTreeObserver vto1 = tView.getViewTreeObserver();
		// The listener is never removed, so the width is recomputed before every draw. Returning
		// true lets each draw go ahead.
		vto1.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				ecardWordwidth = tView.getMeasuredWidth() + paddingLeft1
						+ paddingLeft2;
				return true;
			}
		});

		dealReset.setOnClickListener(this);
		dealQuery.setOnClickListener(this);
		check.setOnClickListener(this);
		startTime.setOnClickListener(this);
		endTime.setOnClickListener(this);
		loding_Popup = new Loding_Popup(DealDetailQueryActivity.this,DealDetailQueryActivity.this,1,"");

		// Both flags start false, so this first call paints the submit button in its inactive
		// style.
		queryd();
		ed();

		a_month.setOnClickListener(this);
		three_month.setOnClickListener(this);
		// The grey border marks the selected period; one month is preselected, matching the
		// default dates above.
		a_month.setBackgroundResource(R.drawable.white_bg_grey_border_bg);
		three_month
				.setBackgroundResource(R.drawable.white_bg_black_border_bg);

		popu();
		// getData reads through dBhelper and fills bList, so both must exist before the call
		// below.
		dBhelper = new DBhelper(getApplicationContext());
		bList = new ArrayList<Binder>();

		// Any failure while reading bound cards or building the popup is printed instead of
		// stopping the screen from opening.
		try {
			getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void popu() {
		title_three_right_im.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				Other.PopuMore(DealDetailQueryActivity.this, refs, 2);

			}
		});
	}

	/**
	 * Wires all input watchers and the tap-to-hide-keyboard container; initView calls it after the
	 * views are found.
	 */
	public void ed() {
		bankCardNumAddSpace(eCardAccount);

		// 卡密码实时更改查询提交按钮
		eCardPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (eCardPassword.getText().toString().trim().length() >= 6) {
					edpwd = true; // 密码至少6位，密码可用
				} else {
					edpwd = false;
				}

				// The reset button gets its active style as soon as a field has text. Watchers
				// never revert it; only resetET does.
				if (s.length() > 0) {
					dealReset
							.setBackgroundResource(R.drawable.mode_selection_eight_two_one);

				}

				queryd();
			}
		});

		startTime.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					dealReset
							.setBackgroundResource(R.drawable.mode_selection_eight_two_one);

				}

			}
		});

		endTime.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() > 0) {
					dealReset
							.setBackgroundResource(R.drawable.mode_selection_eight_two_one);
				}

			}
		});
		// A touch-down on the container hides the keyboard. When nothing is focused, result stays
		// true and the event is still consumed.
		Hide_keyboard.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				boolean result = true;
				if (event.getAction() == MotionEvent.ACTION_DOWN) {

					InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

					if (getCurrentFocus() != null
							&& getCurrentFocus().getWindowToken() != null) {
						result = mInputMethodManager.hideSoftInputFromWindow(
								getCurrentFocus().getWindowToken(), 0);
					}

				}
				return result;
			}
		});
	}

	/**
	 * 根据卡号和密码是否可用更新查询按钮状态
	 */
	@SuppressLint("ResourceAsColor")
	public void queryd() {
		// Only the button style depends on these flags; onClick checks them again before sending.
		if (edcar == true && edpwd == true) {
			dealQuery.setBackgroundResource(R.drawable.mode_selection_eights);
		} else {
			dealQuery
					.setBackgroundResource(R.drawable.mode_selection_eight_two);

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(DealDetailQueryActivity.this,
				Other.TITTLE_THEME_COLOR);
		initView();
		// Runs after initView so check is already bound, and stores the padding in the shared
		// Other.imageRightPadding.
		Other.imageRightPadding = getPadding(check);
		Month = 0;

	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_three_left_im:
			if (getCurrentFocus() != null)
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
			DealDetailQueryActivity.this.finish();
			break;
		case R.id.check:// 下拉列表
			if (getCurrentFocus() != null)
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
			// Shows the list of saved card numbers anchored at the check icon; the chosen entry is
			// expected to land in eCardAccount.
			CodePopuWind_List.Popu_codeList(DealDetailQueryActivity.this,
					check, eCardAccount, ecardWordwidth);
			if (imag) {
				imag = false;
			} else {
				imag = true;
			}
			break;
		case R.id.a_month:

			a_month.setBackgroundResource(R.drawable.white_bg_grey_border_bg);
			three_month
					.setBackgroundResource(R.drawable.white_bg_black_border_bg);
			// calInstance is shared, so it is reset to now before subtracting. Without this,
			// repeated taps would keep moving the range further back.
			calInstance.setTime(new Date());
			String formatOneEnd = format.format(calInstance.getTime());
			calInstance.add(Calendar.MONTH, -1);
			String formatOneStart = format.format(calInstance.getTime());
			startTime.setText(formatOneStart);
			endTime.setText(formatOneEnd);
			Period = "1个月内";
			break;
		case R.id.three_month:

			a_month.setBackgroundResource(R.drawable.white_bg_black_border_bg);
			three_month
					.setBackgroundResource(R.drawable.white_bg_grey_border_bg);
			calInstance.setTime(new Date());
			String formatThreeEnd = format.format(calInstance.getTime());
			calInstance.add(Calendar.MONTH, -3);
			String formatThreeStart = format.format(calInstance.getTime());
			startTime.setText(formatThreeStart);
			endTime.setText(formatThreeEnd);
			Period = "3个月内";
			break;
		case R.id.deal_start_time:
			disKeyd();
			isStartTime = true;
			// A new picker is built on each tap. isStartTime is set first so that keyListener
			// applies the right rule on confirm.
			time_SelectPicPopupWindow = new Time_SelectPicPopupWindow(
					DealDetailQueryActivity.this, keyListener,2);
			time_SelectPicPopupWindow.showAtLocation(a_month, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
					0, 0);
			break;
		case R.id.deal_end_time:
			disKeyd();
			isStartTime = false;
			time_SelectPicPopupWindow = new Time_SelectPicPopupWindow(
					DealDetailQueryActivity.this, keyListener,3);
			time_SelectPicPopupWindow.showAtLocation(a_month, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
					0, 0);
			break;
		case R.id.deal_detail_submit:

			// Spaces are stripped before counting, so only digits count. Fewer than 19 stops here;
			// beyond that, edcar still requires the formatted length of 23.
			if (eCardAccount.getText().toString().replace(" ", "").length() < 19) {
				Other.ToastShow("卡号必须为19位", getApplicationContext(),
						Toast.LENGTH_SHORT, 1);
			} else if (edcar & edpwd) {
				// Empty dates left by a reset fail checkValidDate's length test, so a query cannot
				// be sent until both dates are chosen again.
				if (checkValidDate(startTime.getText().toString())) {
					if (checkValidDate(endTime.getText().toString())) {
						// Requests a page size of 10, and asynGetECartoonTcansactionDetailsPost
						// always asks for page 1.
						asynGetECartoonTcansactionDetailsPost(10);
					} else {
						makeToast("结束日期格式错误");
					}

				} else {
					makeToast("开始日期错误");
				}

			} else {
				makeToast("请正确填写卡号或者密码");
			}
			break;

		case R.id.deal_detail_reset:
			resetET();
			break;
		}
	}

	/**
	 * 验证date是否日期型 yyyyMMdd
	 * 
	 * @param pDateObj
	 *            日期字符串
	 * 
	 * @return true or false
	 */
	@SuppressLint("UseValueOf")
	public static boolean checkValidDate(String pDateObj) {
		// A wrong length sets ret to false, but parsing still runs. A null or short string throws
		// inside the try, and the catch also gives false.
		boolean ret = true;

		if (pDateObj == null || pDateObj.length() != 8) {
			ret = false;
		}

		try {
			int year = new Integer(pDateObj.substring(0, 4)).intValue();
			int month = new Integer(pDateObj.substring(4, 6)).intValue();
			int day = new Integer(pDateObj.substring(6)).intValue();

			Calendar cal = Calendar.getInstance();
			// With leniency off, out-of-range fields such as month 13 or a 31st day in a 30-day
			// month are not rolled over into the next month.
			cal.setLenient(false);
			cal.set(year, month - 1, day);

			// The fields are only checked when the time is computed, so this call is what throws
			// for an invalid date.
			cal.getTime();
		} catch (Exception e) {
			ret = false;
		}
		return ret;
	}

	private void asynGetECartoonTcansactionDetailsPost(int pageSize) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		// Concatenating with an empty string turns a missing value into the text "null" instead of
		// a null map entry.
		map.put("token", baseParams().get("token") + "");
		map.put("userId", baseParams().get("userId") + "");
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		// Spaces added by bankCardNumAddSpace are removed, so the server receives the 19 digits
		// only.
		map.put("eCartoonNo", eCardAccount.getText().toString()
				.replace(" ", ""));
		map.put("eCartoonPwd", eCardPassword.getText().toString());
		map.put("pageSize", String.valueOf(pageSize));
		map.put("pageNumber", "1");
		map.put("startDate", startTime.getText().toString());
		map.put("endDate", endTime.getText().toString());
		// The fields are nested under "params" and serialized into one JSON string, sent as the
		// single form field "body".
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("params", map);
		
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post("https://api.shop.example/appapi/getECartoonTcansactionDetails", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// Hides the loading dialog that onStart showed, so a failed request does
						// not leave it on screen.
						UIHelper.hideDialogForLoading();

					}

					@Override
					public void onStart() {
						super.onStart();
						UIHelper.showDialogForLoading(
								DealDetailQueryActivity.this, "正在加载...", true);

					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						UIHelper.hideDialogForLoading();
						// If resData is missing, nothing further happens; the dialog was already
						// hidden above.
						JSONObject paramsObject = JSONObject
								.parseObject(content);
						JSONObject resData = (JSONObject) paramsObject
								.get("resData");
						System.out.println("" + resData);

						if (resData != null) {
							getDetails = JSONObject.parseObject(
									resData.toJSONString(),
									GetECartoonTcansactionDetails.class);
							// A result of "1" marks success. The card is then saved through
							// CodePopuWind_List.SetCode unless Other.BINDER_ECARD already contains
							// it.
							if ("1".equals(getDetails.getResult())) {
								
								/**
								 * 已绑定的卡号不再记录
								 */
								if (Other.BINDER_ECARD.contains(eCardAccount
										.getText().toString().replace(" ", ""))) {
								} else {
									/**
									 * 记录此卡号
									 */
									CodePopuWind_List.SetCode(eCardAccount
											.getText().toString()
											.replace(" ", ""));

								}
								// The list is stored in a static field before navigation, so the
								// result screen can find it there.
								eCartoonTcansactionDetailsList = getDetails
										.geteCartoonTcansactionDetailsList();

								// An empty list shows a toast and keeps the user on this screen.
								if (eCartoonTcansactionDetailsList.size() == 0) {
									Other.ToastShow("亲，没有任何交易记录~",
											getApplicationContext(),
											Toast.LENGTH_SHORT, 0);
								} else {
									System.out
											.println("getDetails is"
													+ getDetails
															.geteCartoonTcansactionDetailsList()
															.size());

									System.out
											.println(""
													+ getDetails.geteCartoonTcansactionDetailsList()
															.get(0).getAmount());

									// The result screen receives the card number without spaces,
									// the password, the period label and both dates.
									Intent intent = new Intent();
									intent.putExtra("eCardAccount",
											eCardAccount.getText().toString()
													.replace(" ", ""));
									intent.putExtra("eCardPassword",
											eCardPassword.getText().toString());
									intent.putExtra("Period", Period);
									intent.putExtra("startTime", startTime.getText().toString());
									intent.putExtra("endTime", endTime.getText().toString());
									intent.setClass(DealDetailQueryActivity.this, QueryDealResultActivity.class);
									startActivity(intent);
								}
							} else {

								// SYS_ERROR shows the server's own message; any other code is
								// turned into text by APIErrorCode.toErrorMessage.
								if ("SYS_ERROR".equals(getDetails
										.getErrorCode())) {
									makeToast(getDetails.getErrorMsg() + "");
								} else {

									makeToast(APIErrorCode.toErrorMessage(getDetails
											.getErrorCode()) + "");
								}
								UIHelper.hideDialogForLoading();

							}
						}

					}
				});

	}

	/**
	 * 重置信息
	 */
	private void resetET() {
		// Clearing the inputs runs their watchers: the password watcher sets edpwd to false, and
		// the empty dates block submit until new ones are picked.
		startTime.setText("");
		endTime.setText("");
		eCardAccount.setText("");
		eCardPassword.setText("");
		// Set after the clears because the watchers only switch the reset button to its active
		// style and never back.
		dealReset.setBackgroundResource(R.drawable.mode_selection_eight_two);

	}

	/**
	 * Loads every bound card from the database, replaces the contents of bList, logs them, and
	 * rebuilds the popup from the new list.
	 */
	private void getData() {
		ArrayList<Binder> binders = dBhelper.quaeyall();

		if (bList != null) {
			bList.clear();
		}
		bList.addAll(binders);
		for (int i = 0; i < bList.size(); i++) {
			Log.i("chakan",
					"绑定的卡号都有:" + String.valueOf(bList.get(i)));
		}
		show_popu(bList);

	}

	/**
	 * Builds the full-screen card-list popup and its dismiss handling without showing it.
	 */
	public void show_popu(final ArrayList<Binder> mList) {

		final View view = LinearLayout.inflate(getApplicationContext(),
				R.layout.e_cartoon_popview, null);
		// 实例化一个PopupWindow对象
		mWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		touchView = (RelativeLayout) view.findViewById(R.id.fullView);
		// Making the window and its root view focusable lets the root receive key events, which
		// the back-key listener below depends on.
		mWindow.setFocusable(true);
		mWindow.setOutsideTouchable(true);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);

		popList = (ListView) view.findViewById(R.id.popList);
		E_cartoon_PopListAdapter city_PopListAdapter = new E_cartoon_PopListAdapter(
				getApplicationContext(), mList,mWindow,3);
		popList.setAdapter(city_PopListAdapter);

		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A release above fullView's top or below its bottom counts as an outside tap and
				// closes the popup. Every touch is consumed by returning true.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					int height = view.findViewById(R.id.fullView).getTop();
					int bottom = view.findViewById(R.id.fullView).getBottom(); // 对话框底部
					int y = (int) event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (y < height || y > bottom) {
							mWindow.dismiss();
							System.out.println("ACTION_UP");
							check.setBackgroundResource(R.drawable.down_more);
							imag = false;
						}
					}
				}
				return true;
			}
		});
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				// Back closes the popup and resets the icon, but returns false, so the key is not
				// marked as handled.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// 点击返回键时，判断是否已经显示，如果已经显示则取消显示
					if (mWindow.isShowing()) {
						mWindow.dismiss();
						check.setBackgroundResource(R.drawable.down_more);
						imag = false;
						result = false;
						System.out.println("KEYCODE_BACK");
					}
				}
				return result;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result;
		// A touch-down outside any consuming view hides the keyboard and returns that call's
		// result; all other events get the default handling.
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {

			InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

			result = mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);

		} else {

			result = super.onTouchEvent(event);
		}

		return result;
	}

	/**
	 * Groups the digits of the card number into blocks of four while the user types.
	 * beforeTextChanged counts the spaces and empties buffer, and onTextChanged copies the new
	 * text into buffer. afterTextChanged rebuilds the spacing and moves the cursor past any added
	 * spaces.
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
				// The setText below calls this watcher again while isChanged is still true. That
				// nested pass takes the else branch and clears isChanged, so its afterTextChanged
				// does nothing and there is no endless loop.
				if (onTextLength != beforeTextLength && onTextLength > 3
						&& !isChanged) {
					isChanged = true;
				} else {
					isChanged = false;
				}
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
					location = mEditText.getSelectionEnd();
					int index = 0;
					// Removes every space first so the grouping is rebuilt from digits alone,
					// wherever the edit happened.
					while (index < buffer.length()) {
						if (buffer.charAt(index) == ' ') {
							buffer.deleteCharAt(index);
						} else {
							index++;
						}
					}

					index = 0;
					int konggeNumberC = 0;
					// Inserting at 4, 9, 14 and 19 in the growing buffer gives groups of 4-4-4-4-3
					// for 19 digits: "1234567890123456789" becomes "1234 5678 9012 3456 789",
					// which is 23 characters.
					while (index < buffer.length()) {
						if ((index == 4 || index == 9 || index == 14)
								|| index == 19) {
							buffer.insert(index, ' ');
							konggeNumberC++;
						}
						index++;
					}

					// When a space was added before the cursor, for example typing the fifth
					// digit, the cursor moves forward by the number of new spaces so it stays
					// after the typed digit.
					if (konggeNumberC > konggeNumberB) {
						location += (konggeNumberC - konggeNumberB);
					}

					tempChar = new char[buffer.length()];
					buffer.getChars(0, buffer.length(), tempChar, 0);
					String str = buffer.toString();
					// Clamped so setSelection never gets a position outside the new text.
					if (location > str.length()) {
						location = str.length();
					} else if (location < 0) {
						location = 0;
					}

					mEditText.setText(str);
					Editable etable = mEditText.getText();
					Selection.setSelection(etable, location);
					isChanged = false;

					// 23 characters means 19 digits with their four spaces. At that length the
					// cursor is moved to the end and the card number counts as complete.
					if (eCardAccount.getText().toString().length() == 23) {
						Selection.setSelection(eCardAccount.getText(),
								eCardAccount.length());
						edcar = true; // 卡号位数可用
					} else {
						edcar = false;
					}

					if (s.length() > 0) {
						dealReset
								.setBackgroundResource(R.drawable.mode_selection_eight_two_one);

					}

					queryd();

				}
			}
		});

	}
}
