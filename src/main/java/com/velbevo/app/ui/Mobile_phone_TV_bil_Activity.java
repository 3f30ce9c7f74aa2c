/*
 * Lets the user fill in a cable-TV or phone bill payment. The launching intent picks the title. A
 * shared popup list fills the operator, carrier and month fields, and a radio group sets the pay
 * mode. The recharge button passes the entered values to Recharge_payment_details_Activity and
 * posts a phone-bill request. The popup and its ListView are built once in initView1 and reused:
 * each picker click sets isChoice, refills data1 through getData and attaches a new adapter before
 * toggling the popup, and the item listener routes the tapped string back to one field by its
 * text.
 */
package com.velbevo.app.ui;

import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.adapter.Myadapter;
import com.velbevo.app.entity.EditMemberInfo;
import com.velbevo.app.helpers.Other;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 
 * 手机，电视充值，水电账单
 * 
 */
public class Mobile_phone_TV_bil_Activity extends BaseActivity implements View.OnClickListener,RadioGroup.OnCheckedChangeListener
{
	@BindView(id = R.id.backBtn)
	private Button backBtn;// 返回
	@BindView(id = R.id.moreBtn)
	private Button moreBtn;// 更多
	@BindView(id = R.id.toptitle)
	private TextView toptitle;// 标题
	@BindView(id = R.id.recharge_button)
	private Button recharge_button;// 充值按钮
	
	@BindView(id=R.id.text_more)
	private TextView text_more;
	@BindView(id=R.id.text_more_1)
	private TextView text_more_1;
	@BindView(id=R.id.text_more_one)
	private TextView text_more_one;
	@BindView(id=R.id.text_more_three)
	private TextView text_more_three;
	
	@BindView(id=R.id.Operator)
	private EditText Operator;
	@BindView(id=R.id.Operator1)
	private EditText Operator1;
	@BindView(id=R.id.Operator2)
	private EditText Operator2;
	@BindView(id=R.id.Operator3)
	private EditText Operator3;
	@BindView(id=R.id.User_ID_number)
	private EditText User_ID_number;
	
	@BindView(id=R.id.mobile_one)
	private RadioGroup mobile_one;
	
	@BindView(id=R.id.radioButton1)
	private RadioButton radioButton1;
	
	@BindView(id=R.id.radioButton2)
	private RadioButton radioButton2;
	/**
	 * Set in initView1 when radioButton1 starts checked, and by onCheckedChanged after that. If
	 * neither happens before recharge, it goes into the bundle as null.
	 */
	private String Pay_mode;
	private View view;
	private ListView listView;
	/**
	 * Selects the list that getData builds: 1 for bill types, 2 for carriers, 3 for months. The
	 * initial 0 gives an empty list.
	 */
	private int isChoice;
	private Myadapter myadapter;
	
	/**
	 * Held by each instance of this screen; initView1 builds it on that instance's view.
	 */
	private PopupWindow popupWindow;
	/**
	 * One list instance is reused for every popup fill. getData clears and refills it, and the
	 * item listener reads it by position, so it must match what the current adapter shows.
	 */
	@SuppressWarnings("null")
	private List<String> data1=new ArrayList<String>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		initView1();
		
	}
	public void initView1() {
		//取值
		try 
		{
			  // getExtras() returns null when the intent has no extras, and getString returns null
			  // when "name" is absent. Either case throws and is caught below, leaving the title
			  // and Operator as the layout sets them. Values other than "one" and "two" change
			  // nothing either.
			  String name = getIntent().getExtras().getString("name");
			  if(name.toString().equals("one"))
			  {
				toptitle.setText("有线电视费");
				Operator.setText("有线电视费");
			  }
			  else if(name.toString().equals("two"))
			  {
				toptitle.setText(R.string.phone);
				Operator.setText(R.string.phone);
			  }
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
		}
		if(radioButton1.isChecked())
		{
			Pay_mode="用户证号";
		}
		
		backBtn.setOnClickListener(this);// 返回
		moreBtn.setOnClickListener(this);// 更多
		recharge_button.setOnClickListener(this);// 充值
		text_more.setOnClickListener(this);
		text_more_1.setOnClickListener(this);
		text_more_one.setOnClickListener(this);
		text_more_three.setOnClickListener(this);
		mobile_one.setOnCheckedChangeListener(this);
		
		// The popup content is inflated once here and kept in view; every later picker click
		// reuses it.
		view = View.inflate(getApplicationContext(),
				R.layout.booking_reservation_fragment_popupwindow, null);
		
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		// The back key on the focused popup content closes the popup and returns true, so the key
		// is consumed instead of reaching the activity.
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) 
			{
			   if (keyCode == KeyEvent.KEYCODE_BACK) {
					popupWindow.dismiss();
					return true;
					}
				}
				return false;
			}
		});
		// A lifted touch above the list's top or below its bottom counts as a tap on the dimmed
		// backdrop and dismisses the popup; returning true consumes every touch. Example: with the
		// list spanning y 200 to 600, a release at y 650 dismisses and one at 400 does not.
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int hight = view.findViewById(R.id.listView1).getTop();
				int bottom = view.findViewById(R.id.listView1).getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) 
				{
					if (y > bottom || y < hight) {
						popupWindow.dismiss();
					}
				}
				return true;
				}
		});
		// A full-screen window with a translucent dark background. setFocusable lets the content
		// receive the back key handled above.
		popupWindow = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		popupWindow.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#80000000")));
		popupWindow.setFocusable(true);
		listView = (ListView) view.findViewById(R.id.listView1);
		
	
		//给listview添加监听事件 
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) 
			{
				// Each entry writes back to the field its list belongs to, then closes the popup:
				// bill types go to Operator, carriers to Operator2, months to Operator3. A string
				// that matches no branch leaves the popup open.
				if(data1.get(position).equals("有线电视费"))
				{
					Operator.setText("有线电视费");
					popupWindow.dismiss();
				}
				else if(data1.get(position).equals("手机账单"))
				{
					Operator.setText("手机账单");
					popupWindow.dismiss();
				}
				else if(data1.get(position).equals("上海电信"))
				{
					Operator2.setText("上海电信");
					popupWindow.dismiss();
				}
				else if(data1.get(position).equals("上海移动"))
				{
					Operator2.setText("上海移动");
					popupWindow.dismiss();
				}
				else if(data1.get(position).equals("2015-05-01"))
				{
					Operator3.setText("2015-05-01");
					popupWindow.dismiss();
				}
				else if(data1.get(position).equals("2015-04-01"))
				{
					Operator3.setText("2015-04-01");
					popupWindow.dismiss();
				}
			}
		});
		
	}
		// 按当前选择填充弹出列表
		private List<String> getData()
		{
			// Clearing first keeps entries from an earlier choice out of the new list.
			data1.clear();
			if(isChoice==1)
			{
				data1.add("有线电视费");
				data1.add("手机账单");
			}
			else if(isChoice==2)
			{
				data1.add("上海电信");
				data1.add("上海移动");
			}
			else if(isChoice==3) 
			{
				data1.add("2015-05-01");
				data1.add("2015-04-01");
			}
			return data1;
		}
		
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
		case R.id.backBtn:
			finish();
			break;
		case R.id.moreBtn:
			Other.PopuMore(this,moreBtn, 2);
			break;
		case R.id.recharge_button:
			// The bundle carries num=3 plus Operator, Operator1, Operator2, User_ID_number and
			// Pay_mode. showActivity is called before asynPhoneBillPost, and the post's outcome is
			// only shown as a toast.
			Bundle bundle=new Bundle();
			bundle.putInt("num", 3);
			bundle.putString("Operator", Operator.getText().toString());
			bundle.putString("Operator1", Operator1.getText().toString());
			bundle.putString("Operator2", Operator2.getText().toString());
			bundle.putString("User_ID_number", User_ID_number.getText().toString());
			bundle.putString("Pay_mode", Pay_mode);
			showActivity(this, Recharge_payment_details_Activity.class,bundle);
			asynPhoneBillPost();
			break;
		case R.id.text_more:
			isChoice = 1;
			// Each picker click builds a fresh adapter over the same data1 list. If the popup is
			// already showing, the click closes it instead of reopening it.
			myadapter = new Myadapter(getApplicationContext(), getData());
			listView.setAdapter(myadapter);
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAtLocation(text_more, Gravity.CENTER, 0, 0);
			}
			break;
		case R.id.text_more_1:
			// The middle picker opens no list and only shows a toast.
			makeToast("默认只限上海");
			break;
		case R.id.text_more_one:
			isChoice = 2;
			myadapter = new Myadapter(getApplicationContext(), getData());
			listView.setAdapter(myadapter);
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAtLocation(text_more, Gravity.CENTER, 0, 0);
			}
			break;
		// Like the other two pickers, it centres the popup using text_more as the parent view.
		case R.id.text_more_three:
			isChoice = 3;
			myadapter = new Myadapter(getApplicationContext(), getData());
			listView.setAdapter(myadapter);
			if (popupWindow.isShowing()) {
				popupWindow.dismiss();
			} else {
				popupWindow.showAtLocation(text_more, Gravity.CENTER, 0, 0);
			}
			break;
		default:
			break;
		}
		super.onClick(v);
	}
	
	/**
	 * Builds {"params": {...}} with nine string fields and serialises it with fastjson. The JSON
	 * text is sent as the single form field "body" in a POST to the endpoint stored in urlStr.
	 */
	private void asynPhoneBillPost(){
		urlStr = "https://api.shop.example/appapi/phoneBill";
		Map<String, String> map = new HashMap<String, String>();
		// version
		map.put("version", "");
		// terminalCode
		map.put("terminalCode", "");
		// token
		map.put("token", "");
		// userId
		map.put("userId", "");
		map.put("paymentPro", "");
		// 地区
		map.put("paymentArea", "");
		map.put("agencyAccount", "");
		// 支付方式
		map.put("paymentMode", "");
		map.put("findMouth", "");
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		// 转json
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();

		// post 请求向后台发送请示之body类
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);

		Log.i(tagName, urlStr);
		Log.i(tagName, "body =   " + jsonstr);
		// 开始发送请求
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		// Failures toast the throwable's text followed by the response content.
		asyncHttpClient.post(urlStr, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						makeToast(error + content);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						JSONObject jsonObj = JSONObject.parseObject(content);
						JSONObject resData = (JSONObject) jsonObj.get("resData");
						//data实例对象
						EditMemberInfo  eInfo=null;
						// When a "resData" object is present, it is mapped to EditMemberInfo and
						// its error message is toasted whatever the result code. Without
						// "resData", the whole reply is mapped but nothing is shown.
						if (resData == null) {
							eInfo = JSONObject.parseObject(jsonObj.toJSONString(),
									EditMemberInfo.class);
						} else {
							eInfo = JSONObject.parseObject(resData.toJSONString(),
									EditMemberInfo.class);
							if (eInfo.getResult().equals("1")) 
							{
								
								makeToast("" +eInfo.getErrorMsg());
								
							}
							else
							{
								makeToast("" +eInfo.getErrorMsg());
							}
						}
						
					}

				});
	}

	// 加载布局
	@Override
	public int getLayoutResId() {
		return R.layout.mobile_phone_tv_bil_activity;
	}
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		 // Reads the group's current selection rather than the checkedId argument; any other id
		 // leaves Pay_mode unchanged.
		 switch(group.getCheckedRadioButtonId())
		 {
		   case R.id.radioButton1:
			   Pay_mode="用户证号";
		   break;
		   case R.id.radioButton2:
			   Pay_mode="条形码";
		   break;
		 }
	}
	
}
