/*
 * Screen for checking an e-card balance: the user types a card number, which a text watcher
 * regroups into blocks of four digits, and a password, then submits. The submission is validated,
 * and a POST carrying a JSON body goes to the balance endpoint. On success the card is added to
 * the local DBhelper store if it is new, the card number is saved as a preference, and
 * ECardQueryResultActivity is started with the first returned entry. onCreate builds the views,
 * loads saved cards into bList, builds the dropdown popup and measures ecardWordwidth for
 * positioning that dropdown. autoComple, mWindow and ecardWordwidth are public static, so other
 * classes can reach them without an instance.
 */
package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.APIErrorCode;
import com.velbevo.app.R;
import com.velbevo.app.adapter.BinderAdapter;
import com.velbevo.app.adapter.E_cartoon_PopListAdapter;
import com.velbevo.app.entity.Binder;
import com.velbevo.app.entity.GetMyEcartoon;
import com.velbevo.app.helpers.CodePopuWind_List;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.util.ActivityUtilByYB;
import com.velbevo.db.DBhelper;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 查询E卡通余额界面
 */
public class AppQueryECardBalanceActivity extends BaseActivity implements
		OnClickListener {

	/**
	 * Static card-number field; it is passed to CodePopuWind_List together with Imager and
	 * ecardWordwidth when the dropdown opens.
	 */
	@BindView(id = R.id.autoComple)
	public static EditText autoComple;
	@BindView(id = R.id.Imager)
	ImageView Imager;
	
	View touchView;
	/**
	 * Width of the account label plus the left paddings of linear_want and autoComple, recomputed
	 * before each draw by the listener set in onCreate.
	 */
	public static int ecardWordwidth;
	@BindView(id=R.id.pwd)
	EditText pwd;
	@BindView(id=R.id.clear)
	ImageView clear;
	@BindView(id=R.id.eyes)
	ImageView eyes;

	
	/**
	 * Rebuilt by show_popu every time getData runs, so it always lists the cards currently in
	 * bList.
	 */
	public static PopupWindow mWindow;
	private ListView popList;
	private TextView title;
	private TextView queryBtn;
	private ImageView back;
	BinderAdapter binderAdapter;
	private DBhelper dBhelper;
	ArrayList<Binder> bList;
	ProgressDialog mypDialog;
	private SharedPreferences preferences;
	/**
	 * Set once in onCreate from getPadding(Imager) and copied into Other.imageRightPadding.
	 */
	private int imagerPaddding;//右侧图片的padding
	private int measuredWidthView;//view的宽度
	/**
	 * password flips on each eye click; while it is true the next click switches the password
	 * field to hidden text.
	 */
	boolean imag = true,password = true;
	@BindView(id=R.id.down_view)
	private View down_view;
	
	String str[]={"222222222222222" ,
			"2222222222222222",
			"2121211212212121",
			"9998887776665554"};
	@BindView(id=R.id.tt_top)
	RelativeLayout tt_top;
	@BindView(id=R.id.title_three_right_im)
	Button title_three_right_im;
	@Override
	public int getLayoutResId() {
		
		return R.layout.activity_vgo_login;
	}

	/**
	 * On ACTION_DOWN with a focused view that has a window token, the soft keyboard is hidden and
	 * that call's result is returned, so super.onTouchEvent is skipped in that case.
	 */
	@Override
public boolean onTouchEvent(MotionEvent event) {
		
		
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
    		
    		 if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {  
                 InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                 return mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);  
             }  
    	}

		return super.onTouchEvent(event);
}
	
	/**
	 * 获取当前view的padding值
	 * @param view
	 * @return
	 */
	@SuppressLint("NewApi")
	public int getPadding(View view){
		
		// The cast requires the view's parent to be a LinearLayout. Measuring with UNSPECIFIED
		// specs gives the natural size before layout has run. Example: end margin 10 and measured
		// width 40 return 10 + 20 = 30.
		LinearLayout.LayoutParams parame = (LinearLayout.LayoutParams)view.getLayoutParams();
		int pandding1 = parame.getMarginEnd();
		int w=View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);    
	    int h=View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);    
	    view.measure(w, h);    
	    measuredWidthView=view.getMeasuredWidth();
		return pandding1 + measuredWidthView/2;
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this,Other.TITTLE_THEME_COLOR);
		// This file holds the token and userId that asynQueryMyECartoonBalancePost sends.
		preferences = getSharedPreferences("User_preservation", MODE_PRIVATE);
		// initView binds the listeners, loads stored cards and builds the popup; getPadding below
		// relies on Imager already being bound.
		initView();
		eCartoonInfoList = new ArrayList<GetMyEcartoon.ECartoonInfoList>();
		imagerPaddding = getPadding(Imager);
		Other.imageRightPadding = imagerPaddding;
		LinearLayout linearWanted = (LinearLayout) findViewById(R.id.linear_want);
		int paddingLeft1 = linearWanted.getPaddingLeft();
		int paddingLeft2 = autoComple.getPaddingLeft();
		final TextView tView = (TextView) findViewById(R.id.tv_ecard_account);
		ViewTreeObserver viewTreeObserver = tView.getViewTreeObserver();
		// The listener stays registered, so ecardWordwidth is refreshed before every draw of this
		// view tree, while the two padding values are read only once.
		viewTreeObserver.addOnPreDrawListener(new OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				ecardWordwidth = tView.getMeasuredWidth() + paddingLeft1 + paddingLeft2;
				return true;
			}
		});
	}

	@Override
	protected void onResume() {
		// Restores the last successfully queried card number saved with setParam; setting the text
		// also runs the spacing watcher.
		if(!TextUtils.isEmpty(getParam("E_cartoon_card_number", ""))){
			autoComple.setText(getParam("E_cartoon_card_number", "0"));
			
		}
		super.onResume();
	}
	/**
	 * Installs the card-number spacing watcher and makes the clear and eye icons on the password
	 * field appear only while it holds text.
	 */
	public void autoComplete(){
		bankCardNumAddSpace(autoComple);
		pwd.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (pwd.getText().toString().length()>0) {
					clear.setVisibility(View.VISIBLE);
					eyes.setVisibility(View.VISIBLE);
				}else{
					clear.setVisibility(View.GONE);
					eyes.setVisibility(View.GONE);
				}
			}
		});
		clear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Emptying the field fires afterTextChanged above, which hides both icons again.
				pwd.setText("");
				
			}
		});
		eyes.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (password) {
					pwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
					password=false;
					eyes.setBackgroundResource(R.drawable.eyes1);
				} else {
					pwd.setInputType(InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					eyes.setBackgroundResource(R.drawable.eyes2);
					password=true;
				}

			}
		});
	}
	/**
	 * A failure in getData is printed and swallowed, so the screen still opens, though bList and
	 * the popup may not be filled.
	 */
	private void initView() {
		initTitle();
		autoComplete();

		dBhelper = new DBhelper(getApplicationContext());
		bList = new ArrayList<Binder>();
		queryBtn = (TextView) findViewById(R.id.vgo_login_submit);
		queryBtn.setText("查询");
		queryBtn.setOnClickListener(this);
		title_three_right_im.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Other.PopuMore(AppQueryECardBalanceActivity.this,tt_top,2);
				
			}
		});

		try {
			getData();
		} catch (Exception e) {
			System.out.println("AppQueryECardBalanceActivity中执行getdata()时catch的异常:"+e.getMessage());
		}
	}

	/**
	 * Replaces bList with every stored card from the database, then rebuilds the popup from it.
	 */
	private void getData() {
		ArrayList<Binder> binders = dBhelper.quaeyall();
		if (bList != null) {
			bList.clear();
		}
		bList.addAll(binders);
		show_popu(bList);
	}

	private void initTitle() {
		edbtn();
		title = (TextView) findViewById(R.id.title_three_tt);
		back = (ImageView) findViewById(R.id.title_three_left_im);
		title.setText("e卡通余额查询");
		back.setOnClickListener(this);

	}

	/**
	 * Hides the keyboard first so it doesn't cover the card list, then opens the list anchored at
	 * Imager.
	 */
	public void edbtn() {
		Imager.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (getCurrentFocus() != null)
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
				
				CodePopuWind_List.Popu_codeList(AppQueryECardBalanceActivity.this, Imager,autoComple , ecardWordwidth);
				
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Submit checks run in order: at least 19 digits once spaces are removed, a non-empty
		// password, a password of at least 6 characters, then network availability. Only if all
		// pass is the request sent. The keyboard is hidden after any submit attempt.
		switch (v.getId()) {
		case R.id.vgo_login_submit:
			if (autoComple.getText().toString().replace(" ", "").length() < 19)
				makeToast("卡号必须为19位");
			else if (autoComple.getText().toString().length() == 0) {
				makeToast("e卡通账号不能为空");
			} else if (pwd.getText().toString().length() == 0) {
				makeToast("密码不能为空");

			} else if (pwd.getText().toString().length() < 6) {

				makeToast("密码不能少于6位");
			} else {
				if (autoComple.getText().length() > 0
						&& pwd.getText().length() > 0)
					if (!ActivityUtilByYB.checkNetwork(getApplicationContext())) {
						makeToast("网络当前不可用,请重新设置");
					} else {
						asynQueryMyECartoonBalancePost();
					}
			}
			// 隐藏软键盘
			InputMethodManager imm2 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null)
			imm2.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);

			break;

		// Back arrow: hides the keyboard, then closes the screen.
		case R.id.title_three_left_im:
			// 隐藏软键盘
			InputMethodManager imm3 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			if (getCurrentFocus() != null)
			imm3.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
			finish();
			break;

		}
	}

	/**
	 * Replaced by the list from each successful response.
	 */
	private ArrayList<GetMyEcartoon.ECartoonInfoList> eCartoonInfoList;

	/**
	 * 异步post请求方式(发送LoginPost请求)
	 */
	private void asynQueryMyECartoonBalancePost() {
		// The fields are nested under a "params" key, serialized to JSON, and sent as the single
		// form field "body", e.g. {"params":{"token":...,"eCartoonNo":...}}. The card number has
		// its spaces stripped; the password is sent as typed.
		urlStr = "https://api.example/appapi/queryMyECartoonBalance";// 查询e卡通余额
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(
				getApplicationContext(), 1));
		map.put("token", preferences.getString("token", ""));
		map.put("userId", preferences.getString("userId", ""));
		map.put("terminalCode", Other.Get_the_system(
				getApplicationContext(), 2));

		map.put("eCartoonNo",
				autoComple.getText().toString().replace(" ", ""));// E卡通
		
		map.put("eCartoonPwd", pwd.getText().toString());// 交易密码

		Map<String, Object> maps = new HashMap<String, Object>();
		maps.put("params", map);
		JSONObject json = new JSONObject(maps);
		String jsonstr = json.toString();

		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		Log.w("post", "e卡通余额查询" + urlStr);

		AsyncHttpClient client = new AsyncHttpClient();
		// onStart shows the loading dialog, and both the failure and success paths hide it.
		client.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
			}
			@Override
			public void onStart() {
				super.onStart();
				UIHelper.showDialogForLoading(AppQueryECardBalanceActivity.this, "正在加载...",true);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIHelper.hideDialogForLoading();
				// If resData is missing, nothing further happens. A result of "1" means the query
				// succeeded; any other result shows a toast built from the errorCode via
				// APIErrorCode.
				JSONObject jsonObj = JSONObject.parseObject(content);
				 JSONObject resData = (JSONObject)jsonObj.get("resData");
				 System.out.println("resData is " +resData);
				 if(resData!=null){
				GetMyEcartoon	ePwd = JSONObject.parseObject(resData.toJSONString(), GetMyEcartoon.class);
				String result = ePwd.getResult();
				if ("1".equals(result)) {
					UIHelper.hideDialogForLoading();
				
				// A null list or null entry fields raise NullPointerException, which gets the same
				// wrong-number-or-password toast as an empty list.
				try {
					eCartoonInfoList = ePwd.geteCartoonInfoList();				
					if (eCartoonInfoList.size() != 0) {

						// Hands the space-free number to CodePopuWind_List unless
						// Other.BINDER_ECARD already contains it.
						if (!Other.BINDER_ECARD.contains(autoComple.getText().toString()
								.replace(" ", ""))) {
							CodePopuWind_List.SetCode(autoComple.getText().toString()
									.replace(" ", ""));
						}
						// st ends true only if a stored card, with spaces removed, equals the
						// entered number.
						boolean st = false;
						if (bList.size() > 0) {
							for (int i = 0; i < bList.size(); i++) {
								if (bList.get(i).getCard().replace(" ", "")
										.equals(autoComple.getText()
												.toString().replace(" ", ""))) {
									st = true;
									break;
								}
								st = false;
							}
						}

						if (!st) {

							// Stores the number as displayed, with its group spaces, plus today's
							// date as yyyy-MM-dd, then reloads bList and rebuilds the popup.
							dBhelper.inster(
									autoComple.getText().toString().trim(),
									Other.DataTime(System.currentTimeMillis(),
											"yyyy-MM-dd"));
							getData();
						}
					
						
						// Clears the password and saves the spaced card number for onResume. The
						// first info entry's number, status and balance go out as extras "one",
						// "two" and "three".
						pwd.setText("");
						setParam("E_cartoon_card_number", autoComple.getText().toString());
						Intent intent = new Intent();
						intent.setClass(AppQueryECardBalanceActivity.this,
								ECardQueryResultActivity.class);
						intent.putExtra("one", ePwd.geteCartoonInfoList().get(0).geteCartoonNo());
						intent.putExtra("two", ePwd.geteCartoonInfoList().get(0).geteCartoonStatus());
						intent.putExtra("three", ePwd.geteCartoonInfoList().get(0).geteCartoonBalance());
						startActivity(intent);
						
						
					} else {
						UIHelper.hideDialogForLoading();
						Other.ToastShow("E卡通卡号或者密码错误~",getApplicationContext(),0,0);
					}
				} catch (NullPointerException e) {
					Other.ToastShow("E卡通卡号或者密码错误~",getApplicationContext(),0,0);
				}
				} else {
					UIHelper.hideDialogForLoading();
					makeToast("失败"+APIErrorCode.toErrorMessage(ePwd.getErrorCode()));
				}	
			  }
			}
		});
	}

	// 下拉列表弹出方式
	public void show_popu(ArrayList<Binder> mList) {

		// Builds a full-screen, focusable popup over the stored-card list but does not display it.
		// The adapter receives mWindow, and the constructor takes a mode flag of 1.
		View view = LinearLayout.inflate(getApplicationContext(),
				R.layout.e_cartoon_popview, null);
		mWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		touchView=(RelativeLayout)view.findViewById(R.id.fullView);
		mWindow.setFocusable(true);
		mWindow.setOutsideTouchable(true);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		popList = (ListView) view.findViewById(R.id.popList);
		E_cartoon_PopListAdapter popListAdapter = new E_cartoon_PopListAdapter(getApplicationContext(),mList,mWindow,1);
		popList.setAdapter(popListAdapter);
		
		// On ACTION_UP below or above the fullView child, the popup is dismissed and the arrow
		// image is reset. Every touch is consumed by returning true.
		view.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
		        int height=view.findViewById(R.id.fullView).getTop();    
		        int bottom = view.findViewById(R.id.fullView).getBottom();
		        int y=(int) event.getY();    
		        if(event.getAction()==MotionEvent.ACTION_UP){    
		            if(y<height||y>bottom){    
		                    mWindow.dismiss();  
		                    System.out.println("ACTION_UP");
		                    Imager.setBackgroundResource(R.drawable.down_more);
		    				imag = false;
		            }    
		        }    
		        return true;    
			}
		});
		// Back closes the popup if it is open; returning false lets the key event continue to
		// other handlers.
		view.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (mWindow.isShowing()) {
						mWindow.dismiss();
						Imager.setBackgroundResource(R.drawable.j_bottom);
						imag = false;
						System.out.println("KEYCODE_BACK");
					}
				}

				return false;
			}
		});
	}

	/**
	 * Reformats the field as groups of four digits. beforeTextChanged, onTextChanged and
	 * afterTextChanged share the watcher's fields, so they must run in that order for each edit.
	 */
	protected void bankCardNumAddSpace(final EditText mEditText) {
		mEditText.addTextChangedListener(new TextWatcher() {
			
			int beforeTextLength = 0;//开始

			int onTextLength = 0;//改变

			boolean isChanged = false;//状态

			int location = 0;//光标当前的位置

			private char[] tempChar;//输入的字符

			private StringBuffer buffer = new StringBuffer();//输入字符串信息
			
			int konggeNumberB = 0;

			@Override

			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

				// Records the length and the number of spaces before the edit; konggeNumberB is
				// later compared with the spaces after regrouping to shift the cursor.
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

			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			
				// isChanged becomes true only when the length changed and exceeds 3. Because it
				// toggles, the nested callback fired by setText in afterTextChanged turns it back
				// to false, so the regrouped text is not regrouped again.
				onTextLength = s.length();
				buffer.append(s.toString());
				if (onTextLength != beforeTextLength) {
					if(onTextLength > 3) {
						if(!isChanged){
						isChanged = true;				
						}else {
							isChanged = false;
						}

					} else {
						isChanged = false;
					}	
				} else {
					isChanged = false;
				}
			}

			int konggeNumberC = 0;

			@Override

			public void afterTextChanged(Editable s) {

				if (isChanged) {
					location = mEditText.getSelectionEnd();

				
					konggeNumberC = 0;

					// 去掉所有空格，删除后不移动下标
					for (int i = 0; i < buffer.length(); ) {
						if (buffer.charAt(i) == ' ') {
							buffer.deleteCharAt(i);
						} else {
							i++;
						}
					}

					for (int i = 0; i < buffer.length(); i++) {
						if (i == 4 || i == 9 || i==14 || i==19) { 
							buffer.insert(i, ' ');
							konggeNumberC++;
						}
					}

					// The cursor moves forward by the number of spaces gained; it is never moved
					// back when spaces are lost, and is clamped to the text bounds below.
					if (konggeNumberC > konggeNumberB) {

						location += (konggeNumberC - konggeNumberB);
				
					}

					tempChar = new char[buffer.length()];
					buffer.getChars(0, buffer.length(), tempChar, 0);
					String str = buffer.toString();
					// Only the full 19-digit form, 23 characters with spaces, gets the pink button
					// background; any other length gets the grey one.
					if (str.length() == 23) {
						queryBtn.setBackgroundResource(R.drawable.pink_button_bg);
					} else {
						queryBtn.setBackgroundResource(R.drawable.pink_button_gry_bg);
					}
					if (location > str.length()) {

						location = str.length();

					} else if (location < 0) {

						location = 0;

					}

					// setText re-enters this watcher; resetting isChanged afterwards leaves it
					// false for the next user edit.
					mEditText.setText(str);
				

					Editable etable = mEditText.getText();

					Selection.setSelection(etable, location);

					isChanged = false;

				}
			
			}
		});
	}
}
