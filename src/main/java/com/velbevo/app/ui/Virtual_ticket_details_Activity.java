/*
 * Shows the details of one virtual-goods order. It reads the order id from the launching intent
 * and posts it with the version, terminal code, token and user id to the order-detail service. A
 * successful reply fills the text views, shows or hides the optional status, payment and date
 * rows, and binds the product list to a fresh adapter. The same query runs again whenever a
 * broadcast with action Other.GHH arrives, so the receiver registered in onCreate stays live until
 * onDestroy unregisters it. The pay button forwards orderNo, which is only filled in after a
 * successful reply, so a tap before then sends null.
 */
package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.adapter.Virtual_ticket_Order_details_list_Adapter;
import com.velbevo.app.entity.GetMemberOrderVtuDetail;
import com.velbevo.app.entity.VirtualTicket;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.util.Utils;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 虚拟商品订单详情
 */
public class Virtual_ticket_details_Activity extends BaseActivity implements View.OnClickListener {
	@BindView(id=R.id.backBtn)
	private Button backBtn;
	@BindView(id=R.id.moreBtn)
	private Button moreBtn;
	@BindView(id=R.id.toptitle) private TextView toptitle;
	@BindView(id=R.id.order_style_one_merchant)
	private LinearLayout order_style_one_merchant;
	@BindView(id=R.id.text_merchantName) private TextView text_merchantName;
	@BindView(id=R.id.text_counterName) private TextView text_counterName;
	@BindView(id=R.id.text_counterTel) private TextView text_counterTel;
	@BindView(id=R.id.text_paymentPrice) private TextView text_paymentPrice;
	@BindView(id=R.id.text_sumSale) private TextView text_sumSale;
	@BindView(id=R.id.text_paymentNo) private TextView text_paymentNo;
	@BindView(id=R.id.text_orderIntegral) private TextView text_orderIntegral;
	@BindView(id=R.id.text_mobile) private TextView text_mobile;
	@BindView(id=R.id.virtual_ticket_details_listview) private ListView virtual_ticket_details_listview;
	@BindView(id=R.id.list_virtual) ListView list_virtual;
	@BindView(id=R.id.text_amount) private TextView text_amount;
	@BindView(id=R.id.text_orderNo) private TextView text_orderNo;
	@BindView(id=R.id.text_State) private TextView text_State;
	@BindView(id=R.id.TextView05_vir_two) private TextView TextView05_vir_two;
	@BindView(id=R.id.text_orderDate) private TextView text_orderDate;
	@BindView(id=R.id.text_finishDate) private TextView text_finishDate;
	@BindView(id=R.id.text_paymentDate) private TextView text_paymentDate;
	@BindView(id=R.id.text_productMode) private TextView text_productMode;
	@BindView(id=R.id.linear_Invoice) private LinearLayout linear_Invoice;
	@BindView(id=R.id.linear_Invoice_two) private LinearLayout linear_Invoice_two;
	@BindView(id=R.id.linear_Invoice_three) private LinearLayout linear_Invoice_three;
	@BindView(id=R.id.text_Invoice_information) private TextView text_Invoice_information;
	@BindView(id=R.id.text_Invoice_information_two) private TextView text_Invoice_information_two;
	@BindView(id=R.id.text_Invoice_information_three) private TextView text_Invoice_information_three;
	@BindView(id=R.id.linead_call) LinearLayout linead_call;
	@BindView(id=R.id.linerd_d) LinearLayout linerd_d;
	@BindView(id=R.id.about_rela) RelativeLayout about_rela;

	@BindView(id=R.id.lea_1) LinearLayout lea_1;
	@BindView(id=R.id.lea_2) LinearLayout lea_2;
	@BindView(id=R.id.lea_3) LinearLayout lea_3;
	/**
	 * Copied from the reply's counterId and passed on when the merchant row is tapped; null until
	 * the first successful reply.
	 */
	private String counterId;
	/**
	 * orderId comes from the launching intent and is reused by every reload; orderNo is taken from
	 * the reply.
	 */
	private String orderId,orderNo;
	@BindView(id=R.id.btn_pay) private TextView btn_pay;
    /**
     * Replaced by a new window on each call to showPopupWindow; the back-key handler sets it to
     * null after dismissing.
     */
    private PopupWindow mPopupWindow;
	 /**
	  * The popup's root view and its four rows are overwritten each time showPopupWindow inflates
	  * a new layout.
	  */
	 private View view;
	  private RelativeLayout relativeLayout1;
	  private RelativeLayout relativeLayout2;
	  private RelativeLayout relativeLayout3;
	  private RelativeLayout relativeLayout4;
	/**
	 * Filled by contentd with four locally built entries.
	 */
	ArrayList<VirtualTicket> virtualTicket;
	@Override
	public int getLayoutResId() {
		return R.layout.virtual_ticket_details_activity;
	}
	/**
	 * Built anew on every successful reply, so a reload replaces the rows of the previous list.
	 */
	Virtual_ticket_Order_details_list_Adapter virtual_ticket;//虚拟票券适配器
	
	
	/**
	 * Replaces the list with four entries for i = 0 to 3; each ckcard is the fixed digit prefix
	 * followed by i, and st is i + 1, so the last entry ends in 3 and has st 4.
	 */
	public void  contentd(){
		virtualTicket=new ArrayList<VirtualTicket>();
		for (int i = 0; i < 4; i++) {
			VirtualTicket vt=new VirtualTicket();
			vt.setCkcard("1213132123123"+i);
			vt.setSt(i+1);
			virtualTicket.add(vt);
		}
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate; the receiver object is the same field
		// instance in both calls.
		unregisterReceiver(mBroadcastReceiver);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		// Each broadcast matching Other.GHH makes the receiver below repeat the detail query for
		// the current orderId.
		registerReceiver(mBroadcastReceiver, new IntentFilter(Other.GHH));
		initView1();
		about_rela.setVisibility(View.GONE);
		// Passes orderNo, orderId and the fixed values "1" for numback and "02" for productType to
		// VGOPlayActivity unchanged.
		btn_pay.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent_payment = new Intent();
				intent_payment.putExtra("orderNo", orderNo);
				intent_payment.putExtra("orderId", orderId);
				intent_payment.putExtra("numback", "1");
				intent_payment.putExtra("productType", "02");
				intent_payment.setClass(Virtual_ticket_details_Activity.this, VGOPlayActivity.class);
				startActivity(intent_payment);
			}
		});
	}

	/**
	 * Sets the ListView height to the sum of its rows so that it can show every row without
	 * scrolling. Each row is built with getView and a null convertView and measured with
	 * measure(0, 0), which means no size limit. Dividers are added only between rows. For example,
	 * three rows of 100 px with a 2 px divider and attHeight 10 give 300 + 2 × 2 + 10 = 314. With
	 * zero rows the divider term is count − 1 = −1, so one divider height is taken off attHeight.
	 */
	public  void setListViewHeightBasedOnChildren(ListView listView, int attHeight) {  
        // 获取ListView对应的Adapter  
        ListAdapter listAdapter = listView.getAdapter();   
        // Without an adapter there is nothing to measure, so the current layout height is kept.
        if (listAdapter == null) {  
            return;  
        }  
  
        int totalHeight = 0;  
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目  
            View listItem = listAdapter.getView(i, null, listView);  
            listItem.measure(0, 0); // 计算子项View 的宽高  
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度  
        }  
  
        ViewGroup.LayoutParams params = listView.getLayoutParams();  
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + attHeight;  
        // listView.getDividerHeight()获取子项间分隔符的高度  
        // params.height设置ListView完全显示需要的高度   
        listView.setLayoutParams(params);  
    }  
	public void initView1() {
		 contentd();
		toptitle.setText(R.string.order_detail);
		backBtn.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
		order_style_one_merchant.setOnClickListener(this);
		text_counterTel.setOnClickListener(this);
		// The preferences field is inherited; here it is opened in private mode under the name
		// "User_preservation".
		preferences = getSharedPreferences("User_preservation", MODE_PRIVATE);
		// If the intent has no "orderId" extra this is null, and the request still goes out with
		// that null value.
		orderId = getIntent().getStringExtra("orderId");
		// Get_the_system is called with 1 for the version and 2 for the terminal code. Each value
		// is joined to an empty string, so a missing token or user id is sent as the text "null".
		getMemberOrderDetail(Other.Get_the_system(getApplicationContext(), 1) + "", 
				Other.Get_the_system(getApplicationContext(), 2) + "", baseParams().get("token") + "",
				baseParams().get("userId") + "", orderId);//查询会员虚拟商品订单详情接口
		
	}
	
	/**
	 * Puts the five fields into an inner map and wraps that map under the key "params". The result
	 * is serialised to JSON and sent as the single form field "body" of an asynchronous POST. The
	 * views are filled in only inside the success callback.
	 */
	public void getMemberOrderDetail(String version, String terminalCode, Object token, Object userId, String orderId) {
		urlStr = "https://api.shop.example/appapi/getMemberOrderVtuDetail";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("version", version);
		map.put("terminalCode", terminalCode);
		map.put("token", token);
		map.put("userId", userId);
		map.put("orderId", orderId);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		// The body has the shape
		// {"params":{"version":…,"terminalCode":…,"token":…,"userId":…,"orderId":…}}.
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient client = new AsyncHttpClient();
		// 请求体含token，不写入日志
		Log.w("查询会员虚拟商品订单详情接口->>", urlStr);
		client.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// On failure only the loading dialog is hidden; the views keep whatever they
				// showed before.
				UIHelper.hideDialogForLoading();
			}

			@Override
			public void onStart() {
				// The loading dialog shown here is hidden in onFailure and as soon as any reply
				// arrives in onSuccess.
				UIHelper.showDialogForLoading(Virtual_ticket_details_Activity.this, "正在加载...", true);
				super.onStart();
			}

			@SuppressLint("ShowToast")
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIHelper.hideDialogForLoading();
				// Only the "resData" object of the reply is used. When it is absent, nothing
				// beyond hiding the dialog happens.
				JSONObject resData = ((JSONObject) JSONObject.parseObject(content).get("resData"));
				if (resData != null) {
					GetMemberOrderVtuDetail mInfo = JSONObject.parseObject(resData.toJSONString(), GetMemberOrderVtuDetail.class);
					// A result of "1" fills the page. Any other result shows a toast and prints
					// the server's errorMsg.
					if (mInfo.getResult().equals("1")) {
						orderNo=mInfo.getOrderNo();
						UIHelper.hideDialogForLoading();
						counterId=mInfo.getCounterId();
						if (Utils.isNull(mInfo.getCounterId())) {
							order_style_one_merchant.setVisibility(View.GONE);
						} else {
							order_style_one_merchant.setVisibility(View.GONE);
						}
						// A payStatus of "2" replaces the status text with a fixed label.
						// Otherwise the server's orderStatus string is shown unchanged.
						if ("2".equals(mInfo.getPayStatus())) {
							text_State.setText("部分支付");
						}else {
							text_State.setText(mInfo.getOrderStatus());
							if ("待支付".equals(text_State.getText().toString().trim())) {
							}
						}if (Utils.isEmpty(mInfo.getPaymentMode())) {
							lea_3.setVisibility(View.GONE);
						}else {
							lea_3.setVisibility(View.VISIBLE);
							text_productMode.setText(mInfo.getPaymentMode());
						}
						
						text_orderDate.setText( ""+ mInfo.getOrderDate());
						// The payment-date row lea_1 is also keyed on paymentMode, not on
						// paymentDate, so the two rows appear or hide together.
						if (Utils.isEmpty(mInfo.getPaymentMode())) {
							text_paymentDate.setText("");
							lea_1.setVisibility(View.GONE);
						}else {
							lea_1.setVisibility(View.VISIBLE);
							text_paymentDate.setText( ""+ mInfo.getPaymentDate());
						}if (Utils.isEmpty(mInfo.getFinishDate())) {
							text_finishDate.setText("");
							lea_2.setVisibility(View.GONE);
						}else {
							lea_2.setVisibility(View.VISIBLE);
							text_finishDate.setText( ""+ mInfo.getFinishDate());
						}
						
						text_orderNo.setText("订单编号："+mInfo.getOrderNo());
						// payableAmt feeds both the order total here and the payment price two
						// lines below.
						text_amount.setText("订单金额	："+"￥"+ mInfo.getPayableAmt());//合计
						text_merchantName.setText(mInfo.getMerchantName());
						text_counterName.setText(mInfo.getCounterName());
						text_paymentPrice.setText("￥"+ mInfo.getPayableAmt());//支付金额
						text_sumSale.setText("共"+ mInfo.getSumSale() + "件商品	");//共多少份商品
						text_paymentNo.setText(mInfo.getPaymentNo() + "");//支付序列号
						if (Utils.isEmpty(mInfo.getCounterTel())) {
							linead_call.setVisibility(View.GONE);
						}else {
							linead_call.setVisibility(View.GONE);
						}
						text_counterTel.setText(mInfo.getCounterTel());
						// An empty orderIntegral shows as "-￥0". Any other value is shown after
						// the same minus-and-currency prefix.
						if (Utils.isEmpty(mInfo.getOrderIntegral())) {
							text_orderIntegral.setText("-￥"+0);
						}else {
							text_orderIntegral.setText("-￥"+ mInfo.getOrderIntegral());
						}//使用金额
						text_mobile.setText("购买人手机号："+ mInfo.getMobile());
						// The mobile text is still set, but both it and its row linerd_d are
						// hidden.
						text_mobile.setVisibility(View.GONE);
						linerd_d.setVisibility(View.GONE);//购买人手机号隐藏
						// The adapter gets the product list, the whole reply object and the
						// merchant id.
						virtual_ticket = new Virtual_ticket_Order_details_list_Adapter(Virtual_ticket_details_Activity.this,
								mInfo.getProductList(),mInfo,mInfo.getMerchantId());
						virtual_ticket_details_listview.setAdapter(virtual_ticket);
					} else {
						UIHelper.hideDialogForLoading();
						makeToast("获取失败");
						System.out.println("获取失败______>>虚拟票券订单详情错误信息：" + mInfo.getErrorMsg());
					}
				}
			};
		});

	}
	
	@Override
	public void onClick(View v) {
		// super.onClick(v) runs after every case below, including back, so the base class also
		// sees each click.
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case R.id.moreBtn:
			// Opens the shared popup anchored on moreBtn, with mode value 2 passed unchanged.
			Other.PopuMore(Virtual_ticket_details_Activity.this,moreBtn,2);
			break;
		case R.id.order_style_one_merchant:/*跳转至企业详细资料*/
			 Intent intent2=new Intent();
			 // counterId may still be null if the reply has not arrived yet.
			 intent2.putExtra("counterId", counterId);
			 intent2.setClass(Virtual_ticket_details_Activity.this, NewMerchantActivity.class);
			 startActivity(intent2);
			 break;
		case R.id.text_counterTel:/*拨打电话*/
			// The call popup opens only when the phone text is non-empty and passes Utils.isNull.
			// showPopupWindow builds a new window each time, and a new window is not yet showing,
			// so showAtLocation runs.
			if (text_counterTel.getText().toString().length() < 1) {
			} else if (Utils.isNull(text_counterTel.getText().toString())) {
			} else {
				showPopupWindow(text_counterTel.getText().toString());
				if (!mPopupWindow.isShowing()) {
					mPopupWindow.showAtLocation(text_counterTel, Gravity.BOTTOM, 0, 0);
				}
			}
			break;
		}
		super.onClick(v);
	}
	

	 /**
	  * Inflates a fresh call popup and splits the number text on commas. With one part, the first
	  * row shows it and the second row is hidden. With two parts, both rows are shown, each with
	  * its number. With three or more parts neither branch runs, so no number text is written.
	  */
	 public void showPopupWindow(String phonenumber) {
	        view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.modify_the_avatar_popu, null);
	        relativeLayout1 = ((RelativeLayout) view.findViewById(R.id.relativeLayout1));
	        relativeLayout2 = ((RelativeLayout) view.findViewById(R.id.relativeLayout2));
	        relativeLayout3 = ((RelativeLayout) view.findViewById(R.id.relativeLayout3));
	        relativeLayout4 = ((RelativeLayout) view.findViewById(R.id.relativeLayout4));
	        TextView textView1 =((TextView) view.findViewById(R.id.textView1));
	        final TextView TextView01 = ((TextView) view.findViewById(R.id.TextView01));
	        final TextView TextView02 = ((TextView) view.findViewById(R.id.TextView02));
	        final TextView TextView03 = ((TextView) view.findViewById(R.id.TextView03));
	        textView1.setText("拨打电话");
	        String[] arr = phonenumber.split(",");
	        relativeLayout2.setVisibility(View.VISIBLE);
	        if(1 == arr.length){
	        	relativeLayout3.setVisibility(View.GONE);
	        	if(!Utils.isNull(arr[0])){
	        	TextView01.setText(arr[0]);
	        	}
	        } else if( 2 == arr.length){
	        	relativeLayout3.setVisibility(View.VISIBLE);
	        	if(!Utils.isNull(arr[0])){
	        		TextView01.setText(arr[0]);
	        	}
	        	if(!Utils.isNull(arr[1])){
	        		TextView02.setText(arr[1]);
	        	}
	        }
	        TextView03.setTextColor(Color.parseColor("#FD7070"));
	        // The window fills the screen, so taps outside the panel reach the root view's touch
	        // listener below.
	        mPopupWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
	        // The root view must be focusable to receive the back key that the key listener
	        // handles.
	        view.setFocusable(true);
	        view.setFocusableInTouchMode(true);
	        view.setOnKeyListener(new View.OnKeyListener() {

	            @Override
	            public boolean onKey(View v, int keyCode, KeyEvent event) {
	                // Back dismisses the window and clears the field; any other key is left to the
	                // default handling by returning false.
	                if(keyCode == KeyEvent.KEYCODE_BACK ){
	                    mPopupWindow.dismiss();
	                    mPopupWindow = null;
	                    return true;
	                }
	                return false;
	            }
	        });
	        
				// Touches are compared in the root view's coordinates. Releasing above the top
				// edge of popu_boss dismisses the window, and returning true consumes every touch
				// that reaches the root view.
				view.setOnTouchListener(new View.OnTouchListener() {
					@Override
					public boolean onTouch(View v, MotionEvent event) {
						int popuT = view.findViewById(R.id.popu_boss).getTop();
						int popuB = view.findViewById(R.id.popu_boss).getBottom();
						int popu_bossTY = (int) event.getY();
						switch (event.getAction()) {
						case MotionEvent.ACTION_UP:
							if (popu_bossTY < popuT) {
								mPopupWindow.dismiss();
								
							}
							break;
						}
						return true;
					}
				});
				// Starts ACTION_CALL with a tel: URI built from the trimmed first number. Android
				// requires the CALL_PHONE permission for this action.
				relativeLayout2.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String tel="";
						if (TextView01.getText().toString().trim() == null) {
							tel = "";
						} else {
							tel = TextView01.getText().toString().trim();
						}
						Intent intent = new Intent("android.intent.action.CALL",
								Uri.parse("tel:" + tel));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				});
				// Same as the first row, but dials the second number from TextView02.
				relativeLayout3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String tel = "";
						if (TextView02.getText().toString().trim() == null) {
							tel = "";
						} else {
							tel = TextView02.getText().toString().trim();
						}
						Intent intent = new Intent("android.intent.action.CALL",
								Uri.parse("tel:" + tel));
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						startActivity(intent);
					}
				});
				// Dismisses the window but leaves mPopupWindow pointing at it.
				relativeLayout4.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						mPopupWindow.dismiss();
					}
				});
		}
	
	
	 /**
	  * Reruns the detail query with the stored orderId. The version, terminal code, token and user
	  * id are read again at that moment, and a successful reply replaces the adapter.
	  */
	 private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				String action = intent.getAction();
				if (action.equals(Other.GHH)) {
					getMemberOrderDetail(Other.Get_the_system(getApplicationContext(), 1) + "",
							Other.Get_the_system(getApplicationContext(), 2) + "", baseParams().get("token") + "",
							baseParams().get("userId") + "", orderId);//查询会员虚拟商品订单详情接口
				}
			}
		};
	
	
}
