/*
 * Runs a phone top-up screen: the user enters a number twice, sets an amount with one of two
 * preset buttons or by typing, and picks one of three operators from a full-screen popup list.
 * initView1 wires the click handlers and builds the popup once, and onClick then routes each tap.
 * The recharge button checks the input, opens the order-confirmation screen with the operator and
 * amount, and posts a request through asynPhoneRechargePost, whose reply is shown as a toast. The
 * popup sits in a static field, so onDestroy dismisses it only while it still holds this screen's
 * view.
 */
package com.velbevo.app.ui;

import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.adapter.Myadapter;
import com.velbevo.app.entity.phoneRecharge;
import com.velbevo.app.helpers.Other;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.StringUtils;

//手机充值
public class Activity_my_phone_Pay extends BaseActivity implements android.view.View.OnClickListener {
	@BindView(id=R.id.toptitle) private TextView toptitle;
	@BindView(id=R.id.my_phone_rela) private RelativeLayout my_phone_rela;
	@BindView(id=R.id.backBtn) private Button backBtn;
	@BindView(id=R.id.moreBtn) private Button moreBtn;
	@BindView(id=R.id.edit_phone) private EditText edit_phone;
	@BindView(id=R.id.edit_phone_yes) private EditText edit_phone_yes;
	@BindView(id=R.id.recharge_button) private Button recharge_button;
	@BindView(id=R.id.fifty_button) private Button fifty_button;
	@BindView(id=R.id.one_hundred_button) private Button one_hundred_button;
	@BindView(id=R.id.text_Input) private EditText text_Input;
	@BindView(id=R.id.Operator) private EditText Operator;
	@BindView(id=R.id.text_More) private TextView text_More;
	@BindView(id=R.id.linear_1) private RelativeLayout linear_1;
	private View view;
	/**
	 * Static, so one popup is shared by every instance of this screen; each initView1 call
	 * replaces it with one built around that instance's view.
	 */
	private static PopupWindow popupWindow;	
	private ListView listView;
	private Myadapter myadapter;
	/**
	 * Filled by getData and read by the item-click handler, so a list position maps straight to
	 * the operator name shown at that row.
	 */
	private List<String> data1 = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		initView1();
	}

	@Override
	protected void onDestroy() {
		// Comparing the content view keeps this from dismissing a popup that a newer instance has
		// already stored in the shared static field.
		if (popupWindow != null && popupWindow.getContentView() == view) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		super.onDestroy();
	}

	public void initView1() {
		toptitle.setText(R.string.my_phone_pay);
		backBtn.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
		recharge_button.setOnClickListener(this);
		fifty_button.setOnClickListener(this);
		one_hundred_button.setOnClickListener(this);
		text_More.setOnClickListener(this);
		view = LinearLayout.inflate(getApplicationContext(), R.layout.booking_reservation_fragment_popupwindow, null);	
		view.setFocusable(true); // 这个很重要  
		// Together with the line above, focus lets this view receive the back key handled by the
		// listener below.
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {	
				// Only the down event is handled, so one back press dismisses once; returning true
				// keeps the press from also closing the activity.
				if (event.getAction() == KeyEvent.ACTION_DOWN) {  
					 if (keyCode == KeyEvent.KEYCODE_BACK) {         
						  popupWindow.dismiss(); 
		                 return true;  
					 } 
				}
				return false;
			}
		});
		view.setOnTouchListener(new View.OnTouchListener() {		
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A release outside the list's vertical band closes the popup: with the list at
				// top 200 and bottom 800, y=900 or y=150 dismisses and y=500 does not. Returning
				// true consumes every touch on the backdrop.
				int hight = view.findViewById(R.id.listView1).getTop();
				int bottom = view.findViewById(R.id.listView1).getBottom();
				int y=(int) event.getY();
		        if(event.getAction()==MotionEvent.ACTION_UP){
		            if(y>bottom||y<hight){
		                popupWindow.dismiss();
		            }
		        }
		        return true;
			}
		});
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);	
		popupWindow.setFocusable(true);
		// ARGB colour with alpha 0x80 (128 of 255), a roughly half-transparent black that dims the
		// screen behind the list.
		PaintDrawable paintDrawable = new PaintDrawable(Color.parseColor("#80000000"));
		popupWindow.setBackgroundDrawable(paintDrawable);
		listView = (ListView) view.findViewById(R.id.listView1);
		myadapter = new Myadapter(getApplicationContext(), getData());
		listView.setAdapter(myadapter);	
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {	
			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,long id) {
				// Each of the three listed names fills the operator field and closes the popup.
				if(data1.get(position).equals("上海移动")){
					Operator.setText("上海移动");
					popupWindow.dismiss();
				} else if(data1.get(position).equals("上海联通")){
					Operator.setText("上海联通");
					popupWindow.dismiss();
				}else if(data1.get(position).equals("上海电信")){
					Operator.setText("上海电信");
					popupWindow.dismiss();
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
		case R.id.moreBtn:
			Other.PopuMore(this, moreBtn, 2);
			break;
		case R.id.text_More:
			// Acts as a toggle: one tap shows the list below linear_1, and a tap while it is open
			// closes it.
			if(!popupWindow.isShowing()){
				popupWindow.showAsDropDown(linear_1, 0, 0);
			}else{
				popupWindow.dismiss();
			}
			break;
		case R.id.fifty_button:
			// The chosen button gets the _1 background and the other is reset, so only one amount
			// looks selected; the amount field stays editable by hand.
			fifty_button.setBackgroundResource(R.drawable.mode_selection_two_1);
			one_hundred_button.setBackgroundResource(R.drawable.mode_selection_two);
			text_Input.setText("50");
			break;
		case R.id.one_hundred_button:
			one_hundred_button.setBackgroundResource(R.drawable.mode_selection_two_1);
			fifty_button.setBackgroundResource(R.drawable.mode_selection_two);
			text_Input.setText("100");
			break;
		case R.id.recharge_button:	
			String name1 ="上海移动";
			String name2 ="上海联通";
			String name3 ="上海电信";
			// Checks run in order and stop at the first failure: mismatched numbers, an empty
			// operator, then an operator other than the three names. Two empty number fields are
			// equal and pass the first check.
			if(!edit_phone.getText().toString().equals(edit_phone_yes.getText().toString())){
				this.makeToast("两次输入手机号码不同");
			}else if(StringUtils.isEmpty(Operator.getText().toString())){
				this.makeToast("请选择或者输入运营商");
			}else if(!(Operator.getText().toString().equals(name1)||Operator.getText().toString().equals(name2)||Operator.getText().toString().equals(name3))){
				this.makeToast("仅限上海地区缴费");
			}else{
			Bundle bundle = new Bundle();
			// The confirm screen receives num=0, the operator under Pattern and the amount text
			// under Money; the post starts right after the launch is requested.
			bundle.putInt("num", 0);
			bundle.putString("Pattern", Operator.getText().toString());
			bundle.putString("Money", text_Input.getText().toString());
			showActivity(this, Confirm_the_order_Activity.class, bundle);
			asynPhoneRechargePost();
		    }
			break;
		}
		// Runs for every click, including those the switch handled.
		super.onClick(v);
	}
	private List<String> getData(){	
		// Appends to data1 and returns that same list, so the adapter and the click handler share
		// one instance.
		data1.add("上海移动");
		data1.add("上海联通");
		data1.add("上海电信");	
		return data1;
	}
	private void asynPhoneRechargePost() {
		urlStr = "https://api.example/appapi/phoneRecharge";
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("terminalCode",Other.Get_the_system(getApplicationContext(), 2));
		map.put("phone", "");
		map.put("operators", "");
		map.put("rechargeAmount", "");
		map.put("price", "");
		map.put("token", "");
		map.put("userId", "");

		// The field map is nested under a params key, serialized to JSON and sent as the single
		// form field body.
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("params", map);
		JSONObject json = new JSONObject(params);
		String jsonstr = json.toString();
		RequestParams params2 = new RequestParams();
		params2.put("body", jsonstr);
		Log.i(tagName, urlStr);
		Log.i(tagName, "body =   " + jsonstr);
		AsyncHttpClient httpClient = new AsyncHttpClient();
		httpClient.post(urlStr, params2, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				// Shows the throwable's string form followed directly by the message.
				makeToast(t + strMsg);
			}

			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);
				JSONObject jsonObj = JSONObject.parseObject(t);
				// When resData is present it is mapped to phoneRecharge and its errorMsg is
				// toasted, with the empty-string prefix turning a null message into the text null;
				// otherwise the whole reply is mapped instead.
				JSONObject jasonObect = (JSONObject) jsonObj.get("resData");
				if (jasonObect == null) {
					phoneRecharge jobject = JSONObject.parseObject(jsonObj.toJSONString(),phoneRecharge.class);
				} else {
					phoneRecharge jobject = JSONObject.parseObject(jasonObect.toJSONString(),phoneRecharge.class);
					if (jobject.getResult().equals("1")) {
						makeToast(""+jobject.getErrorMsg());
					} else {
						makeToast(""+jobject.getErrorMsg());
					}
				}
			}
		});
	}


	@Override
	public int getLayoutResId() {
		return R.layout.activity_my_phone_pay;
	}
}
