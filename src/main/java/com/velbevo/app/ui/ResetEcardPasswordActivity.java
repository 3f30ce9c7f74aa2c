/*
 * Runs the screen for changing an e-card password. The user enters a card number, the old
 * password, and the new password twice; the screen checks them on submit and then posts them as
 * one JSON body to a server endpoint. Text watchers on each field switch check icons and button
 * backgrounds, and the card field's watcher regroups the digits into blocks of four separated by
 * spaces. At setup, stored card rows are read from the local database into a popup list. The card
 * field and the popup sit in static fields, so they are shared by every instance of this activity.
 */
package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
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
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.adapter.BinderAdapter;
import com.velbevo.app.adapter.E_cartoon_PopListAdapter;
import com.velbevo.app.entity.Binder;
import com.velbevo.app.entity.EditECartoonPwd;
import com.velbevo.app.helpers.CodePopuWind_List;
import com.velbevo.app.helpers.Other;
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
 * 重置e卡密码
 */
public class ResetEcardPasswordActivity extends BaseActivity implements OnClickListener{
	
	//标题栏中的后退按钮
	private ImageView back;
	//标题栏中的文字
	private TextView title;
	
	/**
	 * Static, so each new instance replaces it in initView, and the last-created screen's field is
	 * the one other code sees.
	 */
	public static EditText eCardAccountET;
	private EditText eCardPasswordET;
	private EditText eCardNewPasswordET;
	private EditText ecardCheckNewPasswordET;
	private TextView ecardResetSubmit;
	private TextView ecardResetCannel;
	@BindView(id = R.id.imager_one)
	private ImageView imager_one;
	
	@BindView(id = R.id.button_sure)
	private Button button_sure;
	@BindView(id = R.id.Display_linear)
	private LinearLayout Display_linear;
	@BindView(id = R.id.Display_rela)
	private LinearLayout Display_rela;
	@BindView(id = R.id.down_view)
	private View  down_view;
	@BindView(id = R.id.title_three_right_im)
	private Button title_three_right_im;
	@BindView(id = R.id.reds)
	private RelativeLayout reds;
	
	@BindView(id = R.id.imager_two_1)
	private ImageView imager_two;
	@BindView(id = R.id.imager_three_1)
	private	ImageView imager_three;
	//是否打开查询下图标状态，加以判断
	boolean imag = true ;
	boolean password = true;
	/**
	 * Replaced with a new PopupWindow on every call to show_popu.
	 */
	public static PopupWindow mWindow ;
	/**
	 * Stays 0 until the first pre-draw pass sets it. It is passed to
	 * CodePopuWind_List.Popu_codeList when the dropdown icon is tapped.
	 */
	private int ecardWordwidth;
	private ListView popList ;
	View touchView ;
	
	private DBhelper dBhelper;
	/**
	 * Created in initView just before getData runs, because getData calls addAll on it.
	 */
	ArrayList<Binder> bList;
	BinderAdapter binderAdapter;

	private int paddingLeft;
	private int paddingLeft2;
	/**
	 * Only one is written, by the card-number watcher: it is true while the formatted number is 23
	 * characters long.
	 */
	boolean one ,two , three ;

	
	private int measuredWidthView;
	@Override
	public int getLayoutResId() {
		return R.layout.activity_reset_ecard_password;
	}
	
	/**
	 * Measures with UNSPECIFIED specs so the view reports its natural width even before layout.
	 * Returns half that width, plus the right padding (or the end margin when the padding is 0),
	 * plus paddingLeft. Example: width 40, padding 0, margin 12, paddingLeft 16 gives 20+12+16=48.
	 * The view's layout params must be LinearLayout.LayoutParams, or the cast throws.
	 */
	@SuppressLint("NewApi")
	public int getPadding(View inflate) {
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);  
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);	   
        inflate.measure(w, h); 
		LayoutParams layoutParams2 = inflate.getLayoutParams();
		int marginEnd = ((LinearLayout.LayoutParams) layoutParams2)
				.getMarginEnd();
		int paddingRight = inflate.getPaddingRight();
		if (paddingRight == 0) {
			paddingRight = marginEnd;
		}
		measuredWidthView = inflate.getMeasuredWidth();
		return measuredWidthView / 2 + paddingRight + paddingLeft;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		initView();
		// Must come after initView, which sets the paddingLeft value that getPadding adds.
		Other.imageRightPadding = getPadding(imager_one);
		
		
		// On a finger-down with a focused window, this hides the soft keyboard and returns the
		// hide result. Every other event returns true, so the container consumes it.
		Display_linear.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				boolean result = false ;
				if (event.getAction() == MotionEvent.ACTION_DOWN
						&& getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
				        InputMethodManager mInputMethodManager =(InputMethodManager) ResetEcardPasswordActivity.this
				            .getSystemService(Context.INPUT_METHOD_SERVICE); 
				        System.out.println("is yes is HIDE_NOT_ALWAYS");
				        result = mInputMethodManager.hideSoftInputFromWindow(
				        		ResetEcardPasswordActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				} else {
					result = true;
				}
				return result;
			}
		});;

		
	}
	
	/**
	 * Reloads every stored row into bList and rebuilds the popup from it. If the database call
	 * throws, initView catches and prints the error, and the popup is not built.
	 */
	private void getData()
	{
		ArrayList<Binder> binders = dBhelper.quaeyall();
		if (bList != null)
		{
			bList.clear();
		}
		bList.addAll(binders);
		show_popu(bList);
	}
	
	private void initView() {
		initTitle();
		eCardAccountET = (EditText) findViewById(R.id.ecard_account_et);
		eCardPasswordET = (EditText) findViewById(R.id.ecard_password_et);
		eCardNewPasswordET = (EditText) findViewById(R.id.ecard_new_password_et);
		ecardCheckNewPasswordET = (EditText) findViewById(R.id.ecard_check_new_password_et);
		ecardResetSubmit = (TextView) findViewById(R.id.ecard_reset_submit);
		ecardResetCannel = (TextView) findViewById(R.id.ecard_reset_cannel);
		TextView tView = (TextView) findViewById(R.id.tv_reset_ecard);
		LinearLayout linearLayoutWant = (LinearLayout) findViewById(R.id.linearLayout_want);
		// paddingLeft is read later by getPadding, and both paddings feed the width computed in
		// onPreDraw.
		paddingLeft = linearLayoutWant.getPaddingLeft();
		paddingLeft2 = eCardAccountET.getPaddingLeft();
		// The listener is never removed, so the width is recomputed before every draw. Returning
		// true lets each draw continue.
		tView.getViewTreeObserver().addOnPreDrawListener(new OnPreDrawListener() {

			@Override
			public boolean onPreDraw() {
				ecardWordwidth = tView.getMeasuredWidth() + paddingLeft + paddingLeft2;
				return true;
			}
		});
		ecardResetSubmit.setOnClickListener(this);
		ecardResetCannel.setOnClickListener(this);
		imager_one.setOnClickListener(this);
		button_sure.setOnClickListener(this);
		
		
		// Shows imager_two once the new password reaches 6 characters, the same minimum the submit
		// check enforces. Any text marks the cancel button active, then shuer refreshes the submit
		// button.
		eCardNewPasswordET.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() >= 6)
				{
					imager_two.setVisibility(View.VISIBLE);
				} else
				{
					imager_two.setVisibility(View.INVISIBLE);
				}
				if ( s.length() > 0)
				{
					// Only clearET or an emptied card field resets this background; deleting this
					// field's text does not.
					ecardResetCannel.setBackgroundResource(R.drawable.mode_selection_eight_two_one);
				}
				shuer();
			}
		});
		
		ecardCheckNewPasswordET.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() >= 6)
				{
					imager_three.setVisibility(View.VISIBLE);
				} else
				{
					imager_three.setVisibility(View.INVISIBLE);
				}
				if ( s.length() > 0)
				{
					ecardResetCannel.setBackgroundResource(R.drawable.mode_selection_eight_two_one);
				}
				shuer();
			}
		});
		// edtext attaches the card formatter and the old-password watcher. dBhelper must exist
		// before getData uses it.
		edtext();
		popu();
		dBhelper= new DBhelper(getApplicationContext());
		bList = new ArrayList<>();
		
		try {
			getData();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
	@SuppressWarnings("deprecation")
	private void popu()
	{
		// Opens the shared "more" popup anchored on reds, with mode 2.
		title_three_right_im.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Other.PopuMore(ResetEcardPasswordActivity.this, reds, 2);
			}
		});
		
		
	}
	
	/**
	 * 初始化顶部的标题栏
	 */
	private void initTitle() {
		back = (ImageView) findViewById(R.id.title_three_left_im);
		title = (TextView) findViewById(R.id.title_three_tt);
		back.setOnClickListener(this);
		title.setText("修改密码");
	}
	
	/**
	 * 修改e卡密码
	 */
	private void asynEditECartoonPwdPost() {
		Map<String,String> map = new HashMap<>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		// Concatenating with "" turns a missing map value into the text "null" rather than
		// throwing.
		map.put("userId", baseParams().get("userId") + "");
		map.put("token", baseParams().get("token") + "");
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		// Spaces are stripped because the card watcher inserts them for display only.
		map.put("eCartoonNo", eCardAccountET.getText().toString().replace(" ", ""));
		map.put("oldECartoonPwd",eCardPasswordET.getText().toString());
		map.put("newECartoonPwd",eCardNewPasswordET.getText().toString());
		Map<String, Object> paramsMap = new HashMap<>();
		// The field map is nested under "params", serialized to JSON, and sent as the single form
		// field "body".
		paramsMap.put("params",map);
		JSONObject json =  new JSONObject(paramsMap) ;
		
		String jsonstr = json.toString() ;
		
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		// The POST runs asynchronously. onFailure only calls super, so a failed request shows
		// nothing to the user.
		asyncHttpClient.post("https://api.shop.example/appapi/editECartoonPwd", params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				//获取resData
				JSONObject jobject = (JSONObject) JSONObject.parseObject(content).get("resData");
				if (jobject != null)
				{
					EditECartoonPwd editECartoonPwd =  JSONObject.parseObject(jobject.toJSONString(),EditECartoonPwd.class) ;
					
					// A result of "1" counts as success; any other value shows the wrong
					// card-number-or-password toast and keeps the screen open.
					if ("1".equals(editECartoonPwd.getResult()))
					{
						//卡号未绑定时保存卡号
						if (!Other.BINDER_ECARD.contains(eCardAccountET.getText().toString().replace(" ", "")))
						{
							CodePopuWind_List.SetCode(eCardAccountET.getText().toString().replace(" ", ""));
						}
						Other.ToastShow("恭喜你密码修改成功~", getApplicationContext(), 0, 1);
						finish(); 
					}else
					{
						Other.ToastShow("亲，你的e卡通卡号或者密码错误~", getApplicationContext(), 0, 1);
					}
					
				}
			}
		});
	}
	
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.title_three_left_im:
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			 if (getCurrentFocus() != null)
			 inputManager.hideSoftInputFromWindow(getCurrentFocus()
					 .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
			finish();
			break;
		
		case R.id.imager_one:
			InputMethodManager inputManager1 = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			 if (getCurrentFocus() != null)
			 inputManager1.hideSoftInputFromWindow(getCurrentFocus()
					 .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				
			// imag is flipped on every tap, whatever the popup does.
			CodePopuWind_List.Popu_codeList(this, imager_one, eCardAccountET, ecardWordwidth);

			//弹出框
			if(imag)
			{
				imag= false;
			}else {
				imag = true ;
			}
			break;
		case R.id.ecard_reset_submit:
			// Checks run in order: stripped card length under 19, new and confirm mismatch, new
			// password under 6, then empty fields. Example: "6222 0000 0000 0000 000" strips to 19
			// digits and passes the first check.
			if(eCardAccountET.getText().toString().replace(" ", "").length() < 19)
			{
				Other.ToastShow("卡号必须为19位", getApplicationContext(), 0, 1);
			}else if (!(eCardNewPasswordET.getText().toString().equals(ecardCheckNewPasswordET.getText().toString())))
			{
				Other.ToastShow("输入密码不一致", getApplicationContext(), 0, 1);
			}else if (eCardNewPasswordET.getText().toString().length() < 6)
			{
				Other.ToastShow("输入密码不能少于6位", getApplicationContext(), 0, 1);
			} else
			{
				if (eCardAccountET.getText().toString().length() == 0) 
				{
					Other.ToastShow("请正确输入卡号", getApplicationContext(), 0, 1);
				}else if (eCardPasswordET.getText().toString().length() == 0) 
				{
					Other.ToastShow("请输入密码", getApplicationContext(), 0, 1);
				}else if (eCardNewPasswordET.getText().toString().length() == 0) 
				{
					Other.ToastShow("请输入新密码", getApplicationContext(), 0, 1);
				}else 
				{
					// The request is sent only when ActivityUtilByYB reports a network; otherwise
					// a long toast is shown.
					if (ActivityUtilByYB.checkNetwork(getApplicationContext())) {
						asynEditECartoonPwdPost();
					} else {
						Toast.makeText(getApplicationContext(), "网络当前不可用,请重新设置", Toast.LENGTH_LONG).show();
					}
				}
				
			}
			break;
		case R.id.ecard_reset_cannel:
			clearET();
			break;
		case R.id.button_sure:
			makeToast("yes");
			
			break;
		}
	}
	
	
	/**
	 * 清空输入框中的文字
	 */
	private void clearET() {
		
		// Each setText fires that field's watchers, so the password watchers call shuer and the
		// submit button returns to its inactive background.
		eCardAccountET.setText("");
		eCardPasswordET.setText("");
		eCardNewPasswordET.setText("");
		ecardCheckNewPasswordET.setText("");
		ecardResetCannel.setBackgroundResource(R.drawable.mode_selection_eight_two);
	}
	
	
	public void edtext()
	{
		bankCardNumAddSpace(eCardAccountET);
		eCardPasswordET.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if ( s.length() > 0)
				{
					ecardResetCannel.setBackgroundResource(R.drawable.mode_selection_eight_two_one);
				}
			}
		});
	}
	/**
	 * The submit button looks inactive only when all four fields are empty; text in any one field
	 * switches it to the active background.
	 */
	public void shuer()
	{
		if (eCardAccountET.getText().toString().length() <= 0 && eCardPasswordET.getText().toString().length() <=0
				&& eCardNewPasswordET.getText().toString().length() <=0 && ecardCheckNewPasswordET.getText().toString().length() <=0 )
		{
			ecardResetSubmit.setBackgroundResource(R.drawable.mode_selection_eight_two);
		} else {
			ecardResetSubmit.setBackgroundResource(R.drawable.mode_selection_eights);
		}
	}
	
	/**
	 * Builds a full-screen popup listing mList through E_cartoon_PopListAdapter, which is also
	 * handed the window. No call here displays it.
	 */
	public void show_popu(ArrayList<Binder> mList) {
		View view = LinearLayout.inflate(getApplicationContext(), R.layout.e_cartoon_popview, null);
		mWindow = new PopupWindow(view, LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT ) ;
		touchView = (RelativeLayout)view.findViewById(R.id.fullView);
		mWindow.setFocusable(true);
		mWindow.setOutsideTouchable(true);
		view.setFocusable(true);
		
		view.setFocusableInTouchMode(true);
		
		popList = (ListView) view.findViewById(R.id.popList);
		E_cartoon_PopListAdapter city_PopListAdapter = new E_cartoon_PopListAdapter(getApplicationContext(), mList, mWindow , 2);
		popList.setAdapter(city_PopListAdapter);
		view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On finger-up above or below fullView's vertical bounds, the popup closes and the
				// dropdown icon and imag are reset. Returning true consumes every touch on the
				// popup view.
				int height = view.findViewById(R.id.fullView).getTop();
				int bottom = view.findViewById(R.id.fullView).getBottom() ;
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height || y > bottom) {
						mWindow.dismiss();
						System.out.println("ACTION_UP");
						imager_one.setBackgroundResource(R.drawable.down_more);
						imag = false;
					}
				}
				return true;
			}

		});
		
		
		view.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				
				// Returning false after dismissing still lets the back key continue through normal
				// handling.
				if (keyCode == KeyEvent.KEYCODE_BACK)
				{
					if (mWindow.isShowing())
					{
						mWindow.dismiss();
						imager_one.setBackgroundResource(R.drawable.down_more);
						imag = false;
						System.out.println("KEYCODE_BACK");
					}
				}
				
				return false;
			}
		});
	
	
	}

	/**
	 * Repeats the container's keyboard hiding for touches the activity itself receives; other
	 * events go to the default handling.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false ;
		if (event.getAction() == MotionEvent.ACTION_DOWN
				&& getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
		        InputMethodManager mInputMethodManager =(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
		        System.out.println("is yes is HIDE_NOT_ALWAYS");
		        result = mInputMethodManager.hideSoftInputFromWindow(
		        		getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			result = super.onTouchEvent(event);
		}
		return result;
	}
	/**
	 * 卡号每4位插入一个空格
	 */
	protected void bankCardNumAddSpace(final EditText mEditText) {
		
		// The watcher keeps its state in fields shared by all three callbacks, including the
		// nested callbacks that setText triggers.
		mEditText.addTextChangedListener(new TextWatcher() {
			int beforeTextLength = 0;
			int onTextLength = 0;
			boolean isChanged = false;

			int location = 0;
			private char[] tempChar;
			private StringBuffer buffer = new StringBuffer();
			int konggeNumberB = 0;
		

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				// Records the length and space count before the edit; afterTextChanged uses them
				// to shift the cursor.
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
				onTextLength = s.length();
				buffer.append(s.toString());
				
				
				// The toggle blocks re-entry. The outer edit sets isChanged true. The setText call
				// in afterTextChanged re-enters here, sees true, and resets it to false, so the
				// inner afterTextChanged skips reformatting.
				if (onTextLength != beforeTextLength && onTextLength > 3 && !isChanged) {
					isChanged = true;
				} else {
					isChanged = false;
				}
				
			}

			@Override
			public void afterTextChanged(Editable s) {
				if (isChanged) {
					location = mEditText.getSelectionEnd();
					int index = 0;
					// Removes every space first, then inserts one at indexes 4, 9, 14 and 19 as
					// the buffer grows. Example: 19 digits become "6222 0000 0000 0000 000", 23
					// characters long.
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
						if ((index == 4) || (index == (4+5))
								|| (index == (4+10)) || (index == (4+15))) {
							buffer.insert(index, ' ');
							konggeNumberC++;
						}
						index++;
					}
					// Moves the cursor past newly added spaces. Example: typing a fifth digit into
					// "1234" adds one space, so the cursor moves from 5 to 6.
					if (konggeNumberC > konggeNumberB) {
						location += (konggeNumberC - konggeNumberB);
					}

					tempChar = new char[buffer.length()];
					buffer.getChars(0, buffer.length(), tempChar, 0);
					String str = buffer.toString();
					// Keeps the cursor within the new text before setSelection is called.
					if (location > str.length()) {
						location = str.length();
					} else if (location < 0) {
						location = 0;
					}

					mEditText.setText(str);
					Editable etable = mEditText.getText();
					Selection.setSelection(etable, location);
					isChanged = false;
					
					// 23 characters means a full 19-digit number plus 4 spaces. The icon then
					// switches and the cursor is forced to the end.
					if (str.length() == 23){
						
						imager_one.setBackgroundResource(R.drawable.grid_suppor_icon);
						Selection.setSelection(eCardAccountET.getText(), eCardAccountET.getText().length());
						one = true;
					} else {
						one = false ;
						imager_one.setBackgroundResource(R.drawable.down_more);
					}
					shuer();
					// The cancel button follows whether the card field has text, so only this
					// watcher can switch it back to inactive without clearET.
					if ( s.length() > 0)
					{
						ecardResetCannel.setBackgroundResource(R.drawable.mode_selection_eight_two_one);
					} 
					else {
						ecardResetCannel.setBackgroundResource(R.drawable.mode_selection_eight_two);	
					}
				}
			}
		});
	}
}
