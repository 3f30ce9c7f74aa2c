/*
 * Provides a form for paying a water, electricity or gas bill. The fee type is preset from the
 * launching intent's "name" extra. Three tappable labels open one shared full-screen popup list,
 * which getData fills according to isChoice, and picking an entry writes it into the matching form
 * field. The recharge button packs the form fields into a Bundle, opens the payment details screen
 * and then posts a JSON request whose replies appear as toasts. The popup, its list and the date
 * fields are created only in initView1, which onCreate calls, so onClick relies on onCreate having
 * run first.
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
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.adapter.Myadapter;
import com.velbevo.app.entity.EditMemberInfo;
import com.velbevo.app.helpers.Other;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import org.kymjs.kjframe.ui.BindView;

/**
 * 充值缴费
 */
public class Water_electricity_gas_fee_recharge_Activity extends BaseActivity implements View.OnClickListener {
	
	@BindView(id = R.id.backBtn)
	private Button backBtn;
	
	@BindView(id = R.id.toptitle)
	private TextView toptitle;
	
	@BindView(id = R.id.moreBtn)
	private Button moreBtn;
	
	@BindView(id = R.id.text_more)
	private TextView text_more;
	
	@BindView(id = R.id.text_more_one)
	private TextView text_more_one;
	
	@BindView(id = R.id.text_more_two)
	private TextView text_more_two;
	
	@BindView(id = R.id.text_more_four)
	private TextView text_more_four;
	
	@BindView(id = R.id.recharge_button)
	private Button recharge_button;
	
	@BindView(id = R.id.Operator)
	private EditText Operator;
	
	@BindView(id = R.id.Account_number)
	private EditText Account_number;
	
	@BindView(id = R.id.Operator3)
	private EditText Operator3;
	
	
	@BindView(id = R.id.Operator1)
	private EditText Operator1;
	
	@BindView(id = R.id.Operator2)
	private EditText Operator2;
	
	
	private View view;
	/**
	 * Built by initView1 for this instance.
	 */
	private PopupWindow popupWindow;
	private ListView listView;
	/**
	 * Selects which list getData builds: 1 for fee types, 2 for payment agencies, 3 for billing
	 * months. onClick sets it just before calling getData.
	 */
	private int isChoice;
	private Myadapter myadapter;
	/**
	 * Backing list shared by the adapter and the item-click listener, which reads the tapped entry
	 * by position. getData clears and refills this same list object.
	 */
	private List<String> data1 = new ArrayList<String>();
	private int i = 0;
	private String[] ver;
	private int m;
	/**
	 * Year-month format that initView1 and the item-click listener both use, so the tapped month
	 * text can be compared with the month held in date.
	 */
	private SimpleDateFormat dateFormat;
	
	/**
	 * Captured once in initView1, so the current-month entry checked by the click listener is the
	 * month in which the screen was opened.
	 */
	private Date date;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		initView1();
	}
	
	public void initView1() {
         try {
        	 // Any exception here, including missing extras, is caught and printed, which leaves
        	 // the fee field as the layout set it. The value "one" selects water, "two" selects
        	 // electricity, and any other value selects gas.
        	 String numString = this.getIntent().getExtras().getString("name");
        	 if(numString.toString().equals("one"))
             {
            	 Operator.setText("水费");
             }else if(numString.toString().equals("two"))
             {
            	 Operator.setText("电费");
             }else{
            	 Operator.setText("燃气费");
             } 
         } catch (Exception e) {
			e.printStackTrace();
		}
		
		toptitle.setText(R.string.Recharge_payment);
		backBtn.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
	    recharge_button.setOnClickListener(this);
	    text_more.setOnClickListener(this);
	    text_more_one.setOnClickListener(this);
	    text_more_two.setOnClickListener(this);
	    text_more_four.setOnClickListener(this);
	    
	    // One popup view is inflated and reused for all three lists; only the adapter changes from
	    // one tap to the next.
	    view = LinearLayout.inflate(getApplicationContext(), R.layout.booking_reservation_fragment_popupwindow, null);
		view.setFocusable(true);
		/** 获得焦点,把所有TouchMode的View设为true */
		view.setFocusableInTouchMode(true);
		/** 为view设置监听键盘事件 */
		view.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean result = false;
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
					// Handles only the key-down of Back, so the matching key-up is not consumed.
					popupWindow.dismiss();
					result = true;
				}
				return result;
			}
		});
		// 点击列表区域以外时关闭弹窗
		view.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// An ACTION_UP above the list's top or below its bottom dismisses the popup. For
				// example, if the list spans 200 to 800, a release at y=900 closes it. Returning
				// true consumes every touch on the popup view.
				int hight = view.findViewById(R.id.listView1).getTop();
				int bottom = view.findViewById(R.id.listView1).getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > bottom || y < hight) {
						popupWindow.dismiss();
					}
				}
				return true;
			}
		});
	    
		// The popup is made focusable so that the key listener above receives Back presses while
		// the popup is showing.
		popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#80000000")));
		popupWindow.setFocusable(true);
		listView = (ListView) view.findViewById(R.id.listView1);
	    dateFormat=new SimpleDateFormat("yyyy-MM");
	    date=new Date(System.currentTimeMillis());
	    // The billing month defaults to the current month in yyyy-MM form.
	    Operator3.setText(dateFormat.format(date));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				 // The tapped text is matched against each list's known entries to pick the target
				 // field. Fee types go to Operator, agencies to Operator2 and months to Operator3.
				 // Text that matches none of them leaves the popup open.
				 if (data1.get(position).equals("水费")) {
					 Operator.setText("水费");
				     popupWindow.dismiss();
				 }else if (data1.get(position).equals("电费")) {
					 Operator.setText("电费");
				     popupWindow.dismiss();
				 }else if (data1.get(position).equals("燃气费")) {
					 Operator.setText("燃气费");
				     popupWindow.dismiss();
				 }else if (data1.get(position).equals("上海市市南自来水公司")) {
					 Operator2.setText("上海市市南自来水公司");
				     popupWindow.dismiss();
				 }else if (data1.get(position).equals("上海市电力公司")) {
					 Operator2.setText("上海市电力公司");
				     popupWindow.dismiss();
				 }else if (data1.get(position).equals("上海市燃气公司")) {
					 Operator2.setText("上海市燃气公司");
				     popupWindow.dismiss();
				 }else if(data1.get(position).equals("2015-05-01")){
					 Operator3.setText("2015-05-01");
				     popupWindow.dismiss();
				 }else if(data1.get(position).equals(dateFormat.format(date))){
					  Operator3.setText(dateFormat.format(date));
				      popupWindow.dismiss();
				 }else if(data1.get(position).equals(previousMonth())){
					  Operator3.setText(previousMonth());
				      popupWindow.dismiss();
				 }
			}
		});
		
	}
	
	/**
	 * Rebuilds data1 in place for the current isChoice and returns that same list; any other
	 * isChoice value leaves it empty. Resetting i matters because the month branch uses it as the
	 * write index into ver.
	 */
	private List<String> getData() {
		data1.clear();
		i = 0;
		if (isChoice == 1) {
			data1.add("水费");
			data1.add("电费");
			data1.add("燃气费");
		} else if(isChoice == 2) {
			data1.add("上海市市南自来水公司");
			data1.add("上海市电力公司");
			data1.add("上海市燃气公司");
		}
		else if(isChoice == 3) {
			SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM");
			Date date=new Date(System.currentTimeMillis());
			dateFormat.format(date);
			String strTime=dateFormat.format(date);
			String strVer = strTime;
			String value = "-";
			// Splits the yyyy-MM text on '-' into year and month tokens, so ver[1] holds the month
			// digits; for example "07" parses to m = 7.
			StringTokenizer st = new StringTokenizer(strVer, value);
			ver = new String[st.countTokens()];
			while(st.hasMoreTokens()) {
			     ver[i] = st.nextToken();
			     System.out.println(ver[i]);
			     i++;
			}
			m = Integer.parseInt(ver[1]);
			data1.add(dateFormat.format(date));
			// Adds the entry one month back, rolling over to December of the previous year.
			data1.add(previousMonth());
		}
		return data1;
	}
	/**
	 * Calendar.add steps the year back when the month is January, so January yields December of
	 * the previous year. A day that does not exist in the earlier month is clamped to that month's
	 * last day.
	 */
	private String previousMonth() {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.MONTH, -1);
		return new SimpleDateFormat("yyyy-MM").format(c.getTime());
	}
	public void cratTime() {

	}

	/**
	 * Dispatches by view id. Every case falls through to super.onClick afterwards, so the base
	 * activity also sees each click.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
		 case R.id.backBtn:
			 finish();
		break;
		 case R.id.moreBtn:
			  Other.PopuMore(this,moreBtn,2);
		break;
		 case R.id.recharge_button:
			 // The details screen receives num=1 plus each form field under its own id name.
			 Bundle bundle = new Bundle();
	         bundle.putInt("num", 1);
	         bundle.putString("Operator", Operator.getText().toString());
	         bundle.putString("Operator1", Operator1.getText().toString());
	         bundle.putString("Operator2", Operator2.getText().toString());
	         bundle.putString("Account_number", Account_number.getText().toString());
	         bundle.putString("Operator3", Operator3.getText().toString());
             showActivity(this, Recharge_payment_details_Activity.class, bundle);
             asynHydroGasPost();
		break;
		 case R.id.text_more:
			 isChoice = 1;
			 // Each label tap sets isChoice, rebuilds the list and toggles the popup: it is shown
			 // if hidden and dismissed if already showing. All three labels anchor it centred via
			 // text_more.
			 myadapter = new Myadapter(getApplicationContext(), getData());
			 listView.setAdapter(myadapter);
			 if (!popupWindow.isShowing()) {
				 popupWindow.showAtLocation(text_more, Gravity.CENTER, 0, 0);
			 } else {
				 popupWindow.dismiss();
			 }
		break;
		 case R.id.text_more_one:
			 isChoice = 2;
			 myadapter = new Myadapter(getApplicationContext(), getData());
			 listView.setAdapter(myadapter);
			 if (!popupWindow.isShowing()) {
				 popupWindow.showAtLocation(text_more, Gravity.CENTER, 0, 0);
			 } else {
				 popupWindow.dismiss();
			 }
		break;
		 case R.id.text_more_two:
			 isChoice = 3;
			 myadapter = new Myadapter(getApplicationContext(), getData());
			 listView.setAdapter(myadapter);
			 if (!popupWindow.isShowing()) {
				 popupWindow.showAtLocation(text_more, Gravity.CENTER, 0, 0);
			 } else {
				 popupWindow.dismiss();
			 }
		break;
		 case R.id.text_more_four:
			 makeToast("默认只限上海");
		break;
		default:
			break;
		}
		super.onClick(v);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.water_electricity_gas_fee_recharge_activity;
	}
	
	// 网络请求
		private void asynHydroGasPost() {
			urlStr = "https://api.shop.example/appapi/hydroGas";
			Map<String, Object> map = new HashMap<String, Object>();
			
			Map<String, String> paramsMap = new HashMap<String, String>();

			paramsMap.put("version", ""); // 版本号

			paramsMap.put("terminalCode", ""); // 移动终端唯一标识码

			paramsMap.put("token", ""); // 登录令牌

			paramsMap.put("userId", ""); // 用户Id

			paramsMap.put("paymentPro", ""); // 缴费产品类别

			paramsMap.put("paymentArea", ""); // 缴费属地

			paramsMap.put("agencyAccount", ""); // 代缴帐户

			paramsMap.put("paymentMode", ""); // 缴费方式

			paramsMap.put("userNumber", ""); // 用户编号

			paramsMap.put("findMouth", ""); // 账期
			
			map.put("params", paramsMap);

			JSONObject obj = new JSONObject(map);
			String jsonstr = obj.toString();
			RequestParams params = new RequestParams();

			params.put("body", jsonstr);
			Log.i(tagName, urlStr);
			Log.i(tagName, "body =   " + jsonstr);

			AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
			asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

				@Override
				public void onFailure(Throwable error, String content) {
					super.onFailure(error, content);
					// Shows the throwable's text immediately followed by the response content.
					makeToast(error + content);
				}

				@Override
				public void onSuccess(String content) {
					super.onSuccess(content);
					// A reply without a resData object is parsed but produces no toast. Otherwise
					// both result branches toast the server's errorMsg.
					JSONObject jsonObj = JSONObject.parseObject(content);
					JSONObject resData = (JSONObject) jsonObj.get("resData");
					if (resData == null) {
						EditMemberInfo info1 = JSONObject.parseObject(jsonObj.toJSONString(), EditMemberInfo.class);

					} else {
						EditMemberInfo eInfo = JSONObject.parseObject(resData.toJSONString(), EditMemberInfo.class);
						if (eInfo.getResult().equals("1")) {
							makeToast("" + eInfo.getErrorMsg());
						} else {
							makeToast("" + eInfo.getErrorMsg());
						}
					}
				}

			});
		}

}
