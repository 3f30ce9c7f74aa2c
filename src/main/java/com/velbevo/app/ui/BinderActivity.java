/*
 * Binds a card to the user's account: the screen takes a 19-digit card number and a password of at
 * least six characters, then posts them to a binding endpoint. On creation it queries the cards
 * already bound, shows them in the list and refills the shared set Other.BINDER_ECARD, which the
 * confirm handler later checks for duplicates. A text watcher regroups the card number into blocks
 * of four and sets ck_ed once exactly 19 digits are present. shuarebg combines ck_ed with the
 * password length to enable the confirm button. A successful bind re-runs the query and closes the
 * screen.
 */
package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.adapter.BinderAdapter;
import com.velbevo.app.entity.Binder;
import com.velbevo.app.entity.EditMemberInfo;
import com.velbevo.app.entity.QueryEcartoonAccountList;
import com.velbevo.app.entity.QueryEcartoonAccountList.ECartoonInfoList;
import com.velbevo.app.helpers.CodePopuWind_List;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class BinderActivity extends BaseActivity {

	@BindView(id = R.id.reout)
	RelativeLayout reout;
	@BindView(id = R.id.Hide_keyboard)
	private LinearLayout Hide_keyboard;
	@BindView(id = R.id.backBtn)
	Button backBtn;
	@BindView(id = R.id.moreBtn)
	Button moreBtn;
	@BindView(id = R.id.toptitle)
	TextView toptitle;
	@BindView(id = R.id.ecard_account_ck)
	EditText ecard_account_ck;// 卡号
	@BindView(id = R.id.check_ck)
	ImageView check_ck;
	@BindView(id = R.id.ecard_password_ck)
	EditText ecard_password_ck;// 密码
	@BindView(id = R.id.clears)
	ImageView clears;
	@BindView(id = R.id.eyess)
	ImageView eyess;
	@BindView(id = R.id.shuer_no_or_yes)
	TextView shuer_no_or_yes;// sure_btn
	@BindView(id = R.id.listview_ck)
	ListView listview_ck;
	@BindView(id = R.id.down_view)
	private View down_view;

	ArrayList<Binder> bList;
	/**
	 * Initialised to true, so the first tap on the eye icon switches the field to masked input.
	 */
	boolean imag = true;
	boolean password = true;
	/**
	 * True only while the card field holds exactly 19 digits once spaces are removed; the
	 * card-number watcher sets it, and shuarebg reads it.
	 */
	boolean ck_ed;
	BinderAdapter binderAdapter;
	private PopupWindow popu_eorr;
	private View view;
	private int imagerPaddding;
	/**
	 * Written by getPadding as a side effect; it holds the intrinsic width of check_ck.
	 */
	private int measuredWidthView;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/**
	 * Static so the card list popup can read the width after onPreDraw has updated it; it stays 0
	 * until the first pre-draw pass.
	 */
	public static int ecardWordwidth;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_binder;
	}
	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);

		toptitle.setText("常用卡绑定");

		// Listeners are attached here, before getData, so the field watchers exist before any
		// server reply arrives.
		initview();
		bList = new ArrayList<Binder>();
		try {
			getData();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		// Must be assigned before any confirm tap, because asynCommonCardBindingPost reads the token and
		// userId from here. The query in getData reads baseParams instead.
		preferences = getSharedPreferences("User_preservation", MODE_PRIVATE);

	}

	@SuppressWarnings("deprecation")
	private void initview() {

		view = LayoutInflater.from(this).inflate(R.layout.popu_eorr, null);
		popu_eorr = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		popu_eorr.setFocusable(true);
		PaintDrawable dw = new PaintDrawable(Color.parseColor("#80000000")); // 半透明黑色阴影
		popu_eorr.setBackgroundDrawable(dw);

		/* 计算三角形到右边距 */
		imagerPaddding = getPadding(check_ck);
		Other.imageRightPadding = imagerPaddding;
		
		/* 计算卡号标签及左内边距的宽度，供卡号下拉列表定位 */
		LinearLayout linearBinder = (LinearLayout) findViewById(R.id.linear_binder);
		int paddingLeft1 = linearBinder.getPaddingLeft();
		int paddingLeft2 = ecard_account_ck.getPaddingLeft();
		final TextView tView = (TextView) findViewById(R.id.tv_binder_ecard);
		ViewTreeObserver viewTreeObserver = tView.getViewTreeObserver();  
		// Measured widths are only valid once layout has run, so the sum is computed in a pre-draw
		// callback. It runs on every pre-draw pass, not just once, and returning true lets each
		// frame draw.
		viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener()  
		                                  {  
		      public boolean onPreDraw()  
		      {  
		    	  // The sum covers the label's width, the row's left padding and the card field's
		    	  // own left padding; for example 120 + 16 + 8 gives 144.
		    	  ecardWordwidth = tView.getMeasuredWidth()+paddingLeft1+paddingLeft2;  
		          return true;  
		      }  
		  }); 

		backBtnd();
		ed();
		shuared();
		moreBtnd();
	}

	@SuppressLint("NewApi")
	public int getPadding(View check_ck) {
		LayoutParams laParams1 = (LayoutParams) check_ck.getLayoutParams();
		int paddingRight = laParams1.getMarginEnd();

		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
		check_ck.measure(w, h);

		measuredWidthView = check_ck.getMeasuredWidth();

		return measuredWidthView / 2 + paddingRight;
	}

	public void ed() {
		bankCardNumAddSpace(ecard_account_ck);

		check_ck.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				// The keyboard is closed first so it does not cover the card list popup anchored
				// under check_ck.
				disKeyd();

				CodePopuWind_List.Popu_codeList(BinderActivity.this, check_ck,
						ecard_account_ck,ecardWordwidth);

			}
		});
		ecard_password_ck.addTextChangedListener(new TextWatcher() {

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

				// The clear and eye icons appear only while the password has text. Clearing the
				// field fires this watcher again, which hides them.
				if (ecard_password_ck.getText().toString().length() > 0) {
					clears.setVisibility(View.VISIBLE);
					eyess.setVisibility(View.VISIBLE);
				} else {
					clears.setVisibility(View.GONE);
					eyess.setVisibility(View.GONE);
				}
				// Recomputed on each password edit because the confirm button depends on both
				// fields.
				shuarebg();
			}
		});
		clears.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				ecard_password_ck.setText("");
			}
		});
		eyess.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if (password) {
					ecard_password_ck
							.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
									| InputType.TYPE_CLASS_TEXT);
					/** 表示密码以密码形式输入 */

					password = false;
					// Changing the input type moves the caret to the start, so it is put back at
					// the end of the text.
					Selection.setSelection(ecard_password_ck.getText(),
							ecard_password_ck.length());

					eyess.setBackgroundResource(R.drawable.eyes1);
				} else {
					ecard_password_ck
							.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					/**
					 * 表示密码以明文形式显示
					 */

					password = true;
					Selection.setSelection(ecard_password_ck.getText(),
							ecard_password_ck.length());
					eyess.setBackgroundResource(R.drawable.eyes2);
				}

			}
		});

		Hide_keyboard.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View arg0, MotionEvent arg1) {

				// Outside ACTION_DOWN, or when nothing has focus, the touch is still reported as
				// consumed.
				boolean flag = true;
				if (arg1.getAction() == MotionEvent.ACTION_DOWN) {
					if (getCurrentFocus() != null
							&& getCurrentFocus().getWindowToken() != null) {

						InputMethodManager mInputMethodManager = (InputMethodManager) BinderActivity.this
								.getSystemService(Context.INPUT_METHOD_SERVICE);
						flag = mInputMethodManager.hideSoftInputFromWindow(
								getCurrentFocus().getWindowToken(), 0);
					}
				}

				return flag;
			}
		});
	}

	public void shuarebg() {
		// The button is enabled only if the card is complete and the trimmed password has six or
		// more characters. For example, "12345 " trims to five and keeps it disabled. The click
		// handler measures the password untrimmed.
		if (ck_ed
				&& ecard_password_ck.getText().toString().trim().length() >= 6) {
			shuer_no_or_yes.setClickable(true);
			shuer_no_or_yes
					.setBackgroundResource(R.drawable.mode_selection_eights);
		} else {
			shuer_no_or_yes
					.setBackgroundResource(R.drawable.mode_selection_eight_two);
			shuer_no_or_yes.setClickable(false);
		}
	}

	public void shuared() {
		shuer_no_or_yes.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in a fixed order: empty card, fewer than 19 digits after spaces are
				// stripped, empty password, password shorter than six. Only the first failure is
				// toasted.
				boolean isno_repetition = false;
				disKeyd();
				if (ecard_account_ck.getText().toString().length() == 0) {
					makeToast("卡号不为空");

				} else {
					if (ecard_account_ck.getText().toString()
							.replace(" ", "").length() < 19) {
						makeToast("卡号只能为19位");
					} else if (ecard_password_ck.getText().toString().length() == 0) {
						makeToast("密码不能为空");
					} else if (ecard_password_ck.getText().toString().length() < 6) {
						makeToast("密码长度最少6位");
					} else {

						if (bList.size()>0) {
							for (int j = 0; j < bList.size(); j++) {
								// bList entries are compared with the card text as typed, spaces
								// included. A match breaks the loop so the flag stays true; a
								// non-match resets it to false.
								if (bList
										.get(j)
										.getCard()
										.equals(ecard_account_ck.getText()
												.toString())) {
									Other.ToastShow("此卡已绑定",
											getApplicationContext(), 0, 1);
									isno_repetition = true;
									break;
								} else {
									isno_repetition = false;
								}
							}
						}
						
						// The set filled by the last account query holds space-free numbers, so
						// the typed number is stripped before the lookup.
						if (!isno_repetition
								&& Other.BINDER_ECARD.contains(ecard_account_ck
										.getText().toString().replace(" ", ""))) {
							Other.ToastShow("此卡已绑定",
									getApplicationContext(), 0, 1);
							isno_repetition = true;
						}

						if(!isno_repetition){
							// isBinding is true from the request's onStart until its success or
							// failure, so repeated taps while a bind is in flight only show a
							// toast.
							if(!isBinding){
								asynCommonCardBindingPost();
							}else{
								makeToast("正在绑定中...");
							}
						}
					}
				}
			}
		});

	}

	private void getData() {
		queryEcartoonAccountList();
	}

	public void popud(String content) {
		// The popup's content is reused on every call, so the listeners are reattached each time
		// and the text is replaced.
		popu_eorr.showAtLocation(view, Gravity.CENTER, 0, 0);
		popu_eorr.setFocusable(true);
		popu_eorr.setOutsideTouchable(true);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popu_eorr.dismiss();
				}
				// Returning false lets the back key continue to be dispatched after the popup is
				// dismissed.
				return false;
			}
		});
		TextView eorr_sure = (TextView) view.findViewById(R.id.eorr_sure);
		TextView eorr_content = (TextView) view.findViewById(R.id.eorr_content);

		eorr_content.setText(content);
		// With the confirm button hidden, the popup is closed by tapping anywhere on its content
		// or by pressing back.
		eorr_sure.setVisibility(View.GONE);
		eorr_sure.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				popu_eorr.dismiss();
			}
		});
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popu_eorr.dismiss();
			}
		});
	}

	public void backBtnd() {
		backBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				// The keyboard is hidden before finish so it does not stay open over the previous
				// screen.
				BinderActivity.this.finish();

			}
		});
	}

	public void moreBtnd() {
		moreBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The value 2 is passed through unchanged to the shared more-menu helper, anchored
				// on the root layout.
				Other.PopuMore(BinderActivity.this, reout, 2);

			}
		});

	}

	public void disKeyd() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if (getCurrentFocus() != null)
		imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
				InputMethodManager.HIDE_NOT_ALWAYS);
	}
	
	private boolean isBinding = false;
	
	private void asynCommonCardBindingPost() {

		// The request body is JSON of the form {"params":{...}}, sent as a single form field named
		// body. Token and userId come from preferences, so onCreate must have assigned it before
		// this runs.
		this.urlStr = "https://app-api.example/appapi/commonCardBinding";
		Map<String, String> map = new HashMap<String, String>();
		map.put("version",
				Other.Get_the_system(getApplicationContext(), 1));
		map.put("token", preferences.getString("token", ""));
		map.put("userId", preferences.getString("userId", ""));
		map.put("terminalCode",
				Other.Get_the_system(getApplicationContext(), 2));
		// The server receives the card number without the spaces the watcher inserts.
		map.put("eCartoonNo", ecard_account_ck.getText().toString().replace(" ", ""));
		map.put("eCartoonPwd", ecard_password_ck.getText().toString());
		// "1" is the fixed isBound value sent with every bind request.
		map.put("isBound", "1");

		Map<String, Object> p = new HashMap<String, Object>();
		p.put("params", map);

		JSONObject json = new JSONObject(p);
		String jsonstr = json.toString();

		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		// 请求体含密码和令牌，不写入日志
		Log.w("post", "绑定ecard" + urlStr);

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Clearing the flag on failure lets the user retry; without it the confirm button
				// would only show the busy toast.
				isBinding = false;
				UIHelper.hideDialogForLoading();
			}

			@Override
			public void onStart() {
				isBinding = true;
		     	UIHelper.showDialogForLoading(BinderActivity.this, "正在加载。。。", true);
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				isBinding = false;
				UIHelper.hideDialogForLoading();
				// The loading dialog is closed before parsing, so a reply without resData just
				// leaves the screen as it is.
				JSONObject obj = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) obj.get("resData");

				if (resData != null) {
					EditMemberInfo ePwd = JSONObject.parseObject(
							resData.toJSONString(), EditMemberInfo.class);

					// Result "1" means success. The list is queried again, but finish follows at
					// once, so the refreshed list is not seen on this screen. Any other result
					// shows the server's error message.
					if ("1".equals(ePwd.getResult())) {
						Other.ToastShow("恭喜你绑定成功",
								getApplicationContext(), 0, 1);
						getData();

						System.out.println("" + ePwd.getErrorMsg());

						BinderActivity.this.finish();

					} else {
						Other.ToastShow(ePwd.getErrorMsg(),
								getApplicationContext(), 0, 0);
						System.out.println("no" + ePwd.getErrorMsg());
					}
				}
			}
		});

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Touches that no child view consumed close the keyboard on ACTION_DOWN. Other touches
		// fall through to the default handling.
		boolean flag;
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& getCurrentFocus() != null
				&& getCurrentFocus().getWindowToken() != null) {

			InputMethodManager mInputMethodManager = (InputMethodManager) this
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			flag = mInputMethodManager.hideSoftInputFromWindow(
					getCurrentFocus().getWindowToken(), 0);
		} else {
			flag = super.onTouchEvent(event);
		}
		return flag;
	}

	/**
	 * 查询绑定
	 */
	private void queryEcartoonAccountList() {

		this.urlStr = "https://app-api.example/appapi/queryEcartoonAccountList";
		Map<String, String> map = new HashMap<String, String>();
		map.put("version",
				Other.Get_the_system(getApplicationContext(), 1));
		// Unlike the bind request, token and userId come from baseParams; string concatenation
		// turns a missing value into text rather than null.
		map.put("token", baseParams().get("token") + "");
		map.put("userId", baseParams().get("userId") + "");
		map.put("terminalCode",
				Other.Get_the_system(getApplicationContext(), 2));

		Map<String, Object> p = new HashMap<String, Object>();
		p.put("params", map);

		JSONObject json = new JSONObject(p);
		String jsonstr = json.toString();

		RequestParams params = new RequestParams();
		params.put("body", jsonstr);

		// 请求体含令牌，不写入日志
		Log.w("post", urlStr);

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {

				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(String content) {

				super.onSuccess(content);

				if (content != null) {
					JSONObject obj = JSONObject.parseObject(content);
					JSONObject resData = (JSONObject) obj.get("resData");

					if (resData != null) {
						QueryEcartoonAccountList qeal = JSONObject.parseObject(
								resData.toString(),
								QueryEcartoonAccountList.class);
						if ("1".equals(qeal.getResult())) {
							// 已绑定的卡列表
							ArrayList<ECartoonInfoList> ecList = new ArrayList<QueryEcartoonAccountList.ECartoonInfoList>();

							try {
								JSONArray eCartoonArray = (JSONArray) resData
										.get("eCartoonInfoList");

								// The set is cleared before refilling so cards from earlier
								// queries do not linger. If eCartoonInfoList is missing, the
								// exception is swallowed, the set stays empty and an empty list is
								// shown.
								Other.BINDER_ECARD.clear();
								for (int i = 0; i < eCartoonArray.size(); i++) {
									JSONObject eCartoonObject = (JSONObject) eCartoonArray
											.get(i);
									ECartoonInfoList eCartoonInfoList = new ECartoonInfoList();
									eCartoonInfoList
											.setBuildDate(eCartoonObject
													.getString("buildDate"));
									eCartoonInfoList.seteCartoonNo(eCartoonObject
											.getString("eCartoonNo"));
									ecList.add(eCartoonInfoList);

									Other.BINDER_ECARD.add(eCartoonObject
											.getString("eCartoonNo"));
								}
							} catch (Exception e) {
							}

							// A new adapter is built from whatever entries were collected, even if
							// parsing stopped partway.
							binderAdapter = new BinderAdapter(
									BinderActivity.this, ecList);
							listview_ck.setAdapter(binderAdapter);
						}

					}
				}
			}
		});
	}

	protected void bankCardNumAddSpace(EditText mEditText) {

		mEditText.addTextChangedListener(new TextWatcher() {

			int beforeTextLength = 0;
			int onTextLength = 0;
			private char[] tempChar;
			private StringBuffer buffer = new StringBuffer();
			int konggeNumberB = 0;
			int konggeNumberC = 0;
			boolean isChanged = false;
			int location = 0;// 记录光标的位置

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

				// Text of length three or less, or text whose length did not change, is left
				// alone. If isChanged is already true, the event comes from this watcher's own
				// setText; resetting the flag and returning stops the reformat from looping.
				onTextLength = s.length();
				buffer.append(s.toString());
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
					if (s.charAt(i) == ' ')
						konggeNumberB++;
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

				if (isChanged) {
					location = mEditText.getSelectionEnd();
					int index = 0;
					while (index < buffer.length()) {
						if (buffer.charAt(index) == ' ')
							buffer.deleteCharAt(index);
						else
							index++;
					}

					index = 0;
					konggeNumberC = 0;
					while (index < buffer.length()) {
						// The indices are checked against the growing buffer, so each inserted
						// space shifts the later digits and the next index lands after the next
						// four digits. Typing a fifth digit at the end of "1234" gives "1234 5"
						// with one space added.
						if ((index == 4 || index == 9 || index == 14 || index == 19)) {
							buffer.insert(index, ' ');
							konggeNumberC++;
						}
						index++;
					}

					// The cursor moves right only by spaces that were added. In the example it
					// goes from 5 to 6, past the new space. When a deletion removes spaces, the
					// cursor is not adjusted here.
					if (konggeNumberC > konggeNumberB) {
						location += (konggeNumberC - konggeNumberB);
					}

					tempChar = new char[buffer.length()];
					buffer.getChars(0, buffer.length(), tempChar, 0);
					String str = buffer.toString();
					// The cursor is clamped to the new text's range before it is applied, since
					// setSelection needs a position inside the text.
					if (location > str.length()) {
						location = str.length();
					} else if (location < 0) {
						location = 0;
					}

					mEditText.setText(str);
					Editable etable = mEditText.getText();
					Selection.setSelection(etable, location);
					isChanged = false;

					// Completeness is judged on the reformatted field with spaces stripped.
					// Exactly 19 digits shows the check icon and sets ck_ed; any other count
					// restores the dropdown icon.
					if (ecard_account_ck.getText().toString().replace(" ", "")
							.length() == 19) {
						check_ck.setBackgroundResource(R.drawable.check);
						ck_ed = true;
					} else {
						check_ck.setBackgroundResource(R.drawable.down_more);
						ck_ed = false;
					}
					shuarebg();
				}
			}
		});
	}

}
