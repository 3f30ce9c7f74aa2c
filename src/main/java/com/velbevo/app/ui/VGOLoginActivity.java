/*
 * Collects an e-card number and password, formats the number as it is typed, and posts both to a
 * balance-query endpoint before moving on to VGOPlayMoneyActivity. The text watcher from
 * bankCardNumAddSpace regroups the digits into blocks of four and enables submit only when the
 * grouped text is 23 characters long. onClick then validates the input and calls
 * asynQueryMyECartoonBalance, guarded by isSendCreat. If the balance is positive, the response
 * handler copies card number, password and balance into static fields of VGOPlayMoneyActivity,
 * broadcasts Other.FINS and starts that screen. The Imager icon toggles a drop-down of saved card
 * numbers through CodePopuWind_List, sized by ecardWordwidth.
 */
package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.helpers.CodePopuWind_List;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class VGOLoginActivity extends ParentActivity implements View.OnClickListener {

    private ImageView back;
    private TextView title;
    @BindView(id=R.id.autoComple)
    private EditText ecardNo;
	@BindView(id=R.id.pwd)
    private EditText ecardpwd;
    ImageView more_drop,Imager;
    LinearLayout bgviews;
    /**
     * Sum of the account label's measured width and the left paddings of linear_want and the card
     * field. It is refreshed on every pre-draw pass and passed to the card-number popup as its
     * width, so it stays zero until the first layout pass.
     */
    private int ecardWordwidth;
    private TextView vgoSureLoginBtn;
    /**
     * True only when the formatted card text is exactly 23 characters; the text watcher sets it
     * and onClick checks it before any submit handling.
     */
    boolean btn_create = false;
    boolean btnboolean = false;
    /**
     * Set when a balance request is sent and cleared in both onSuccess and onFailure, so repeated
     * taps start at most one request at a time.
     */
    private boolean isSendCreat;
	private	int measuredWidthView;

	@Override
    public int getLayoutResId() { 
        return R.layout.activity_vgo_login;
    }
	@SuppressLint("NewApi")
	public int getPadding(View view){
		ViewGroup.LayoutParams layoutParams2 = view.getLayoutParams();
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)layoutParams2;
		int left = lp.getMarginEnd();
		int w = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		measuredWidthView = view.getMeasuredWidth();		
		return left+measuredWidthView/2;
	}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
        initView(); 
        // If the annotated fields were not injected, they are looked up by id here so the watcher
        // and submit code get non-null fields.
        if (ecardNo==null) {
        	ecardNo = (EditText) findViewById(R.id.autoComple);
		}if (ecardpwd==null) {
			ecardpwd = (EditText) findViewById(R.id.pwd);
		}
        bankCardNumAddSpace(ecardNo);
		Imager = (ImageView) findViewById(R.id.Imager);
		Imager.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) { 
				System.out.println(CodePopuWind_List.btn_code);
				// The static btn_code flag tracks whether the popup is open. When it is false, the
				// icon offset is published through Other.imageRightPadding and the popup opens;
				// otherwise the flag is cleared and the popup dismissed.
				if (CodePopuWind_List.btn_code==false) {
					Other.imageRightPadding=getPadding(Imager);
	 				CodePopuWind_List.Popu_codeList(VGOLoginActivity.this, Imager, ecardNo, ecardWordwidth);
				}else {
					CodePopuWind_List.btn_code=false;
					CodePopuWind_List.dismiss();
				}
			}
		});
    }




    private void initView() {
    	try {
    		// initTitle, which runs next, assigns more_drop and hides it; here an exception from a
    		// still-null field is caught and ignored.
    		more_drop.setVisibility(View.GONE);
		} catch (NullPointerException e) {
		}
        initTitle();
        vgoSureLoginBtn = (TextView) findViewById(R.id.vgo_login_submit);		//提交按钮
        vgoSureLoginBtn.setOnClickListener(this);
        LinearLayout linearWanted = (LinearLayout) findViewById(R.id.linear_want);
        final int paddingLeft1 =linearWanted.getPaddingLeft();
        if (ecardNo==null) {
			ecardNo = (EditText) findViewById(R.id.autoComple);
		}
        final int paddingLeft2 =ecardNo.getPaddingLeft();
        final TextView tView = (TextView) findViewById(R.id.tv_ecard_account);
        ViewTreeObserver viewTreeObserver = tView.getViewTreeObserver();
        // The listener is never removed and returns true so every frame still draws; it keeps
        // ecardWordwidth current after layout changes.
        viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			
			@Override
			public boolean onPreDraw() {
				ecardWordwidth =tView.getMeasuredWidth()+paddingLeft1+paddingLeft2;
				return true;
			}
		});
    }

    private void initTitle() {
        more_drop =(ImageView) findViewById(R.id.more_drop);
        back = (ImageView) findViewById(R.id.title_three_left_im);
        title = (TextView) findViewById(R.id.title_three_tt);
        back.setOnClickListener(this);
        more_drop.setVisibility(View.GONE);
        title.setText("e卡通支付");

        bgviews = (LinearLayout) findViewById(R.id.bgviews);
        // Tapping the background hides the soft keyboard.
        bgviews.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                diskey();
            }
        });
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
        case R.id.vgo_login_submit:
            // Clicks do nothing until the card text reaches the 23-character grouped form.
            if(btn_create){   
                // Spaces are removed first, so "1234 5678 9012 3456 789" counts as 19 characters
                // and passes.
                if(ecardNo.getText().toString().replace(" ", "").length()!=19){
                    com.velbevo.app.helpers.CustomToast.showToast(this, "卡号不合法，卡号应为19位", 1000);
                }else{
                    // A blank password, or the literal text "null" after trimming, is rejected.
                    if(TextUtils.isEmpty(ecardpwd.getText().toString().trim()) || "null".equals(ecardpwd.getText().toString().trim())){
                        com.velbevo.app.helpers.CustomToast.showToast(this, "密码不能为空", 1000);
                    }else{
                        //请求网路，接入E卡通查询
                        if(!isSendCreat){
                        	// The request is skipped while one is already in flight; the keyboard
                        	// is hidden either way.
                        	isSendCreat = true;
                            asynQueryMyECartoonBalance();   
                        }
                        
                        diskey();
                    }
                }
            }
            break;
        case R.id.title_three_left_im:
            finish();
            break;
        }
    }

    private void asynQueryMyECartoonBalance() {
        String urlStr = "https://shop-api.example/appapi/queryMyECartoonBalance";
        // The base parameters gain the space-free card number and the untrimmed password. They are
        // wrapped under a "params" key, serialized with fastjson and posted as the single form
        // field "body".
        Map<String, Object> map =BaseActivity.baseParams();
        map.put("ECartoonNo", ecardNo.getText().toString().replace(" ", ""));
        map.put("ECartoonPwd", ecardpwd.getText().toString());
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
                // Clearing the flag lets the user submit again after a network error.
                isSendCreat =false;
                UIHelper.hideDialogForLoading(); 
            }


            @Override
            public void onStart() {
                super.onStart();
                UIHelper.showDialogForLoading(VGOLoginActivity.this, "正在加载中...", true);
            }


            @Override
            public void onSuccess(String content) {
            	super.onSuccess(content);
            	UIHelper.hideDialogForLoading();
            	isSendCreat =false;
                JSONObject data = null;
                // Only the resData object is used; if it is missing, data stays null and the
                // generic failure toast below is shown.
                data = (JSONObject) (JSONObject.parseObject(content)).get("resData");

                if (data != null && "1".equals(data.getString("result"))) {
                	// The card number is added to the popup list only when neither the bound nor
                	// the unbound card collection in Other already holds it, so it is not added
                	// twice.
                	if (!Other.BINDER_ECARD.contains(ecardNo.getText().toString().replace(" ", ""))&&!Other.NOBINDER_ECARD.contains(ecardNo.getText().toString().replace(" ", ""))) {
                		CodePopuWind_List.SetCode(ecardNo.getText().toString().replace(" ", ""));
					}
                    boolean isOk = false;//判断是否有价格，
                    // Only the first entry of eCartoonInfoList is read.
                    JSONArray jsonArray = (JSONArray) data.get("eCartoonInfoList");
                    if (jsonArray != null && jsonArray.size() > 0) {
                        JSONObject object = (JSONObject) jsonArray.get(0);
                        if (object != null) {
                            String mBalance = object.getString("eCartoonBalance");
                            if( mBalance != null){
                                // A zero or negative balance shows the amount and returns, with no
                                // navigation and no failure toast.
                                if( Float.valueOf(mBalance) <= 0){
                                    com.velbevo.app.helpers.CustomToast.showToast(VGOLoginActivity.this, "余额不足：" + mBalance + "元", 3000);
                                    return;
                                }else{
                                    // The pay screen reads these static fields rather than intent
                                    // extras, so they must be set before startActivity.
                                    VGOPlayMoneyActivity.mBalance = mBalance;
                                    
                                    VGOPlayMoneyActivity.ecardpwds=ecardpwd.getText().toString();
                                   
                                    isOk = true;
                                    VGOPlayMoneyActivity.cardList = ecardNo.getText().toString().replace(" ", "");
                                    // Quotes are written as &quot; entities in this string.
                                    VGOPlayMoneyActivity.cardList_str = "[{&quot;cardAmount&quot;:&quot;"+mBalance+"&quot;,&quot;balanceYe&quot;:&quot;"+mBalance+"&quot;,&quot;cardNo&quot;:&quot;"+ ecardNo.getText().toString().replace(" ", "")+"&quot;,&quot;cardPin&quot;:&quot;"+ecardpwd.getText().toString() +"&quot;}]";
                                }
                            }
                        }
                    }

                    // isOk is true only when a positive balance was found; a missing list, entry
                    // or balance field falls through to the failure toast.
                    if( isOk ){
                        sendBroadcast(new Intent(Other.FINS));

                        Intent intent = new Intent();
                        intent.setClass(VGOLoginActivity.this, VGOPlayMoneyActivity.class);
                        startActivity(intent);
                        VGOLoginActivity.this.finish();
                    }else{
                    	com.velbevo.app.helpers.CustomToast.showToast(VGOLoginActivity.this, "查询余额失败", 1000);
                    	try {
                    		System.out.println("___>"+data.getString("errorMsg"));
						} catch ( NullPointerException e) {
						}
                    }
                } else {
                	com.velbevo.app.helpers.CustomToast.showToast(VGOLoginActivity.this, "查询余额失败", 1000);
                	if (data != null) {
                		System.out.println("___>"+data.getString("errorMsg"));
                	}
                }
              }
        });
    }

    public void diskey() {
        // Hides the keyboard from the focused view's window and does nothing when no view has
        // focus.
        InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (getCurrentFocus() != null)
        inputmanger.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

    }

    /**
     * Attaches a watcher that rewrites the field as four-digit groups separated by spaces, keeps
     * the cursor next to the digit just typed, and updates btn_create and the submit button
     * background.
     */
    protected void bankCardNumAddSpace(EditText mEditText) {
        mEditText.addTextChangedListener(new TextWatcher() {

            /**
             * 改变之前的长度
             */
            int beforeTextLength = 0;
            /**
             * 改变后的长度
             */
            int onTextLength = 0;
            boolean isChanged = false;

            int location = 0;// 記錄光標的位置
            private char[] tempChar;
            // Holds a copy of the new text from onTextChanged. beforeTextChanged clears it, so it
            // only ever contains the latest text.
            private StringBuffer buffer = new StringBuffer();
            // Spaces counted before the edit; the cursor moves by the difference from the count
            // after reformatting.
            int konggeNumberB = 0;

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                beforeTextLength = arg0.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                konggeNumberB = 0;
                for (int i = 0; i < arg0.length(); i++) {
                    if (arg0.charAt(i) == ' ')
                        konggeNumberB++;
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextLength = s.length();
                buffer.append(s.toString());
                // Edits that keep the length, texts of 3 characters or fewer, and the nested
                // callback caused by setText below all skip reformatting, and the nested callback
                // also resets isChanged.
                if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (isChanged) {
                    location = mEditText.getSelectionEnd();
                    int index = 0;
                    // First every space is stripped, then one is inserted at indices 4, 9, 14 and
                    // 19 of the growing buffer. Nineteen digits become groups of 4-4-4-4-3, 23
                    // characters in all. Sixteen digits get no trailing space because index 19 is
                    // never reached.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == ' ')
                            buffer.deleteCharAt(index);
                        else
                            index++;
                    }

                    index = 0;
                    int konggeNumberC = 0;
                    while (index < buffer.length()) {
                        if ((index == 4 || index == 9 || index == 14 || index == 19)) {
                            buffer.insert(index, ' ');
                            konggeNumberC++;
                        }
                        index++;
                    }

                    // The cursor moves right by the number of added spaces. Typing a fifth digit
                    // after "1234" goes from 0 spaces to 1, moving the cursor from 5 to 6, just
                    // after the new digit.
                    if (konggeNumberC > konggeNumberB) {
                        location += (konggeNumberC - konggeNumberB);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    // The string is taken before setText because the nested beforeTextChanged
                    // clears buffer.
                    String str = buffer.toString();
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // setText runs this watcher again at once. isChanged is still true, so the
                    // nested onTextChanged resets it and returns, and the nested afterTextChanged
                    // does nothing.
                    mEditText.setText(str);
                    Editable etable = mEditText.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;

                    // 23 characters is exactly 19 digits in the grouped form, so btn_create and
                    // the button background follow that length.
                    if( etable.length() != 23 ){
                        btn_create = false;
                        vgoSureLoginBtn.setBackgroundResource(R.drawable.pink_button_gry_bg);
                    }else
                    {
                        btn_create = true;
                        vgoSureLoginBtn.setBackgroundResource(R.drawable.pink_button_bg);
                    }
                }

            }
        });
    }
}
