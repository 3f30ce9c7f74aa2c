/*
 * Shows one member order loaded from the server and lets the user pay, cancel, delete or sign for
 * it, or view pickup times, logistics and products. onCreate reads orderId, payNo and position
 * from the launching intent and registers for two broadcasts. onResume and the refresh broadcast
 * call getMemberOrderDetail, whose success handler fills the views and stores orderNo, counterId
 * and timeTemp_list for the click handlers. The buttons post to the sign, cancel or delete
 * endpoints, and each success writes the new status into OneFragment's static order list at
 * position so the list screen stays in step. Every request sends the parameter map wrapped as
 * {"params": {...}} JSON in a single "body" form field.
 */
package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.external.utils.LogUtil;
import com.velbevo.app.R;
import com.velbevo.app.adapter.Order_TimeTempAdapter;
import com.velbevo.app.adapter.Order_details_CheckLogisticsAdapter;
import com.velbevo.app.adapter.Order_details_list_Adapter;
import com.velbevo.app.entity.EditMemberInfo;
import com.velbevo.app.entity.GetMemberOrderDetail;
import com.velbevo.app.entity.GetMemberOrderDetail.LogisticsList;
import com.velbevo.app.entity.GetMemberOrderDetail.ProductList;
import com.velbevo.app.entity.GetMemberOrderDetail.TimeTemp_list;
import com.velbevo.app.entity.MemberOrder;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.util.Utils;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

import org.kymjs.kjframe.ui.BindView;

/**
 * Holds no order state of its own between loads: each successful getMemberOrderDetail overwrites
 * the views and the cached fields below, and onClick is the only click listener the activity
 * registers itself.
 */
public class OrderDetailActivity extends BaseActivity implements
		OnClickListener {
	private ImageView back;
	private TextView title;
	@BindView(id = R.id.Button_mode)
	private LinearLayout Button_mode;
	
	@BindView(id = R.id.Immediate_payment)
	private TextView Immediate_payment;
	@BindView(id = R.id.order_detail_or_Cancel_check_logistics)
	private TextView orderDetailCheckLogistics;
	@BindView(id = R.id.order_detail_issue_sign)
	private TextView order_detail_issue_sign;
	
	@BindView(id = R.id.orderWaresNoScrollList)
	private   ListView    orderWaresNoScrollList;
	@BindView(id = R.id.orderLogisticsNoScrollList)
	private  ListView orderLogisticsNoScrollList;
	
	/**
	 * Built afresh by date_popu on each detail load that carries courier info; it is never reused
	 * between loads.
	 */
	private Order_details_CheckLogisticsAdapter order_details_CheckLogisticsAdapter;
	private ArrayList<LogisticsList> logisticsList;
	private Order_details_list_Adapter oDetails_list_Adapter;
	@BindView(id = R.id.textView2)   private   TextView  	textView2;
	@BindView(id = R.id.textView3)   private   TextView  	textView3;
	@BindView(id = R.id.textView4)   private   TextView  	textView4;
	@BindView(id = R.id.view6)       private   View      	view6;
	/**
	 * Pickup time slots from the last merchant-pickup load; More_btn opens its popup only when
	 * this is non-null.
	 */
	private   ArrayList<TimeTemp_list> timeTemp_list;
	@BindView(id = R.id.price_all)         private   TextView  	price_all;
	@BindView(id = R.id.tranis_price)     private   TextView  	tranis_price;
	@BindView(id= R.id.activity_price) private   TextView  	activity_price;
	@BindView(id= R.id.pay_price)         private   TextView  	pay_price;
	@BindView(id = R.id.View_Logistics) private   LinearLayout View_Logistics;
	@BindView(id= R.id.text_State)         private   TextView  	text_State;
	@BindView(id= R.id.text_orderDate)    private   TextView  	text_orderDate;	
	@BindView(id=R.id.text_paymentDate)   private   TextView  	text_paymentDate;
	@BindView(id= R.id.text_orderNo)      private   TextView  	text_orderNo;
	@BindView(id= R.id.text_amount)       private   TextView  	text_amount;
	@BindView(id = R.id.text_merchantName)private 	TextView  	text_merchantName;
	@BindView(id = R.id.text_paymentPrice)private   TextView  	text_paymentPrice;
	@BindView(id = R.id.text_sumSale)     private   TextView  	text_sumSale;
	@BindView(id= R.id.text_paymentNo)    private   TextView  	text_paymentNo;
	@BindView(id = R.id.text_productMode) private   TextView  	text_productMode;
	@BindView(id = R.id.linear_productMode)private  LinearLayout  linear_productMode;
	/**
	 * Set once in onCreate from the intent extra; it is the key for every detail and sign request
	 * and for the delete request.
	 */
	private  String      orderId;
	private  String      payNo;
	/**
	 * Root of the time-slot popup, re-inflated on every call to TimeTemp_list_PopupWindow so its
	 * touch listener reads the current layout.
	 */
	private  View        viewTemp;
	@BindView(id = R.id.pickUpCode_line) private   LinearLayout 	pickUpCode_line;
	@BindView(id = R.id.pickUpCode)          private   TextView   pickUpCode;
	@BindView(id = R.id.linear_tell)			LinearLayout  		linear_tell;
	/**
	 * Root of the sign-confirmation popup, inflated once in initView; issueDialogShow looks up its
	 * buttons on each call.
	 */
	private View view;
	/**
	 * dialog is the full-screen sign confirmation; popMoreBtn is the time-slot popup, which may be
	 * null before the first open or after a back-key dismiss.
	 */
	private PopupWindow dialog,popMoreBtn;
	@BindView(id = R.id.More_btn)           private   Button           More_btn;
	@BindView(id = R.id.sendToAddress_line) private   LinearLayout     sendToAddress_line;
	/**
	 * orderNo holds the paymentNo of the last detail load and is sent as payNo on cancel and as
	 * orderNo to the payment screen; counterId falls back to merchantId when the order has no
	 * counter.
	 */
	private String orderNo,counterId;
	@BindView(id = R.id.order_style_one_merchant) private   LinearLayout      	MerchantOrderStyleOne;
	@BindView(id = R.id.imageView1)                    ImageView      	imageView1;
	@BindView(id = R.id.imageView1_1)                private   TextView   imageView1_1;
	@BindView(id = R.id.lineard_ll)               LinearLayout           lineard_ll;
	private ArrayList<ProductList> productLists;
	/**
	 * Index of this order in OneFragment.orderList, taken from the intent with a default of 0;
	 * every status write-back into that list uses it.
	 */
	private   int  position;
	@BindView(id = R.id.text_pickTime)             private TextView       text_pickTime;
	private   Order_TimeTempAdapter order_TimeTempAdapter;
	@BindView(id = R.id.tw1)                          LinearLayout      	tw1;
	@BindView(id =R.id.tw2)                          LinearLayout      	tw2;
    @BindView(id = R.id.text_finishDate)            private   TextView    text_finishDate;
	@BindView(id = R.id.view5)                        private   View	                 view5;
	@BindView(id = R.id.text_maxDiscountAmount)       private   TextView              text_maxDiscountAmount;
	@BindView(id = R.id.text_maxDiscountAmount_line)  private   LinearLayout           text_maxDiscountAmount_line;
	/**
	 * Becomes true only after a successful cancel in asynDeleteOrCancelOrderPost.
	 */
	private  boolean isCancel=false;
	
	@BindView(id = R.id.text_Invoice_information)private  TextView     text_Invoice_information;
	@BindView(id = R.id.text_Invoice_information_two)private  TextView     text_Invoice_information_two;
	@BindView(id = R.id.text_Invoice_information_three)private  TextView     text_Invoice_information_three;
	@BindView(id = R.id.linear_Invoice)        private   LinearLayout      	 linear_Invoice;
	@BindView(id = R.id.linear_Invoice_two)    private   LinearLayout      	 linear_Invoice_two;
	@BindView(id = R.id.linear_Invoice_three)    private   LinearLayout      	linear_Invoice_three;
	@BindView(id = R.id.view3)                private   View                   view3;
	@BindView(id = R.id.TextView05_vir_two)    private   TextView                  TextView05_vir_two;
	@BindView(id = R.id.title_three_right_im)     private Button                         title_three_right_im; 
	@BindView(id = R.id.coutn_ll)    LinearLayout                  coutn_ll;
	@BindView(id = R.id.oder_price_liear)    LinearLayout                 oder_price_liear;
	@BindView(id = R.id.sc)				private ScrollView sc;

	/**
	 * Preference key written as "1" through setParam after a successful delete.
	 */
	public static String ORDER_DETAIL_DEL_FLAG = "order_detail_del_flag";

	@Override
	public int getLayoutResId() {
		return R.layout.activity_order_detail;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// super.onCreate runs first so the @BindView fields are available before initView attaches
		// listeners to them.
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(OrderDetailActivity.this, Other.TITTLE_THEME_COLOR);
		// Both actions share one receiver, which onDestroy unregisters once; onReceive tells them
		// apart by action string.
		registerReceiver(mBroadcastReceiver, new IntentFilter(Other.VGOPLAY_1));
		registerReceiver(mBroadcastReceiver, new IntentFilter(Other.ONRESUMEODERDATEILS));
		initView();
		// The extras are read after initView, but nothing in initView uses orderId, so the order
		// is harmless; onResume, which does use it, runs later.
		Intent intent = getIntent();
		orderId = intent.getStringExtra("orderId");
		payNo = intent.getStringExtra("payNo");
		position = intent.getIntExtra("position", 0);
		preferences = getSharedPreferences("User_preservation",
				Activity.MODE_PRIVATE);
	}
	
	@Override
	protected void onDestroy() {
		finish();
		unregisterReceiver(mBroadcastReceiver);
		setContentView(R.layout.none_xml);
		super.onDestroy();
	}
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// Only on gaining focus: the scroll view jumps to the top at once, and message 1 makes the
		// handler repeat the same scroll on a later pass of the main thread.
		if(hasFocus){
			sc.scrollTo(0, 0);
			sc.smoothScrollTo(0, 0);
			handler.sendEmptyMessage(1);
		}
		super.onWindowFocusChanged(hasFocus);
	}


	@Override
	protected void onResume() {
		// Reloads on every resume, so returning from the payment or merchant screens shows fresh
		// status; token and userId come from baseParams and are turned into strings with + "".
		getMemberOrderDetail(Other.Get_the_system(getApplicationContext(), 1)+"", Other.Get_the_system(getApplicationContext(), 2)+"", baseParams().get("token") + "",baseParams().get("userId") + "", orderId);
		super.onResume();
	}
	/**
	 * 接收广播接口 
	 * 收到支付广播时关闭该Activity，收到取货成功广播时刷新订单详情
	 */
	private   BroadcastReceiver    mBroadcastReceiver    = new   BroadcastReceiver()   {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String  action  = intent.getAction();
			// The two checks are independent ifs, so an intent matches at most one action and
			// either closes the screen or reloads it.
			if (action.equals(Other.VGOPLAY_1)) {
				finish();
			}
			if (action.equals(Other.ONRESUMEODERDATEILS)) {
				CustomToast.showToast(OrderDetailActivity.this, "亲~您已取货成功", 3000);
				// Tells OneFragment through its static field that its list needs rebuilding, then
				// reloads this order so the pickup state shows at once.
				OneFragment.CreatOderList="01";
				getMemberOrderDetail(Other.Get_the_system(getApplicationContext(), 1)+"", Other.Get_the_system(getApplicationContext(), 2)+"", baseParams().get("token") + "",baseParams().get("userId") + "", orderId);
			}
			
		}
	};


	private void initView() {
		initTitle();
		// Inflated once and reused, so the sign buttons looked up in issueDialogShow always belong
		// to this same view.
		view=LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.dialog_issue_sign, null);
		dialog = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		view.setFocusable(true);
		dialog.setFocusable(true);
		dialog.setOutsideTouchable(true);
		view.setFocusableInTouchMode(true);
		// The popup takes focus and its view listens for keys, so Back closes only the popup and
		// does not reach onKeyDown.
		view.setOnKeyListener(new View.OnKeyListener() {  
	        @Override  
	        public boolean onKey(View v, int keyCode, KeyEvent event) {  
	            if (keyCode == KeyEvent.KEYCODE_BACK) {   
	            	dialog.dismiss();
	                return true;  
	            }  
	            return false;  
	        }  
	    });  
		// Dismisses the popup when a finger lifts above the top or below the bottom of popu_boss;
		// horizontal position is ignored, and every touch is consumed so nothing behind the popup
		// reacts.
		view.setOnTouchListener(new   View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int height = view.findViewById(R.id.popu_boss).getTop();    
				int bottom=view.findViewById(R.id.popu_boss).getBottom();
				int y=(int) event.getY(); 
			    if(event.getAction() == MotionEvent.ACTION_UP){    
			                           //判断触摸的y坐标小于顶部 就是在外面
			        if(y<height||y>bottom){    
			        	dialog.dismiss();
			        }     
			    }                
			    return true;  
			}
		});
		MerchantOrderStyleOne.setOnClickListener(this);
		order_detail_issue_sign.setOnClickListener(this);
		orderDetailCheckLogistics.setOnClickListener(this);
		// text_number_phone and the other fields bound further down are already bound here because
		// binding covers the whole class, not only fields declared above.
		text_number_phone.setOnClickListener(this);
		Immediate_payment.setOnClickListener(this);	
		title_three_right_im.setOnClickListener(this);
		text_pickTime.setOnClickListener(this);
		More_btn.setOnClickListener(this);
		
		// Opens the product screen for the tapped row; productLists is the regrouped list from
		// SetArrayList, so the row position lines up with what the adapter shows.
		orderWaresNoScrollList.setOnItemClickListener(new   AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent= new   Intent();
				intent.setClass(getApplicationContext(),  CommodTwoDetaActivity.class);
				intent.putExtra("productId", productLists.get(position).getProductId());
				// A missing merchant id only logs the stack trace; the product screen still starts
				// with productId alone.
				try {
				intent.putExtra("merchantId", productLists.get(position).getMerchantId());
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				startActivity(intent);
			}
		});
	}


	private void initTitle() {

		back = (ImageView) findViewById(R.id.title_three_left_im);
		back.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title_three_tt);
		title.setText("订单详情");
	}


	public void onClick(View arg0) {
		// Dispatches on view id; buttonCustomer_service_to_be_processed has a case here but no
		// listener registered in initView.
		switch (arg0.getId()) {
		case R.id.title_three_left_im:

			finish();
			break;
		case R.id.title_three_right_im:
			// Passes mode 2 to Other.PopuMore anchored on the title's right button.
			Other.PopuMore(OrderDetailActivity.this, title_three_right_im,2);
			break;
		case R.id.order_style_one_merchant:

			Intent intent2 = new Intent();
			// counterId is null until the first detail load succeeds, since only that success
			// handler sets it.
			intent2.putExtra("counterId", counterId);
			intent2.setClass(OrderDetailActivity.this,
					NewMerchantActivity.class);
			startActivity(intent2);
			break;
		case R.id.Immediate_payment:
			Intent intent_payment = new Intent();
			intent_payment.putExtra("orderNo", orderNo);
			intent_payment.putExtra("orderId", orderId);
			// Records this order's list index under order_position before the payment screen
			// starts, so a later step can find the row; numback is fixed at "1".
			intent_payment.putExtra("numback","1");
			setParam("order_position", String.valueOf(position));
			intent_payment.setClass(OrderDetailActivity.this, VGOPlayActivity.class);
			startActivity(intent_payment);
			break;

		case R.id.More_btn:
			// Nothing happens while no merchant-pickup slots have been loaded; otherwise the
			// button toggles the slot popup.
			if (timeTemp_list!=null) {
				if(popMoreBtn!=null &&popMoreBtn.isShowing()){
					popMoreBtn.dismiss();
				}else{
					TimeTemp_list_PopupWindow(timeTemp_list);
				}
			}
			break;
		case R.id.text_number_phone:			
			// The call popup opens only when the shown number, trimmed, is non-empty per
			// Utils.isNull.
			if(!Utils.isNull(text_number_phone.getText().toString().trim())){
				LogUtil.output("410--"+text_number_phone.getText().toString().trim());
				UIHelper.popCallView(OrderDetailActivity.this, text_number_phone, text_number_phone.getText().toString());
			}			
			break;
		case  R.id.order_detail_or_Cancel_check_logistics:
			// The button's label picks the action: the cancel label, set for unpaid or part-paid
			// orders, cancels by payment number (mode 2); any other label deletes by orderId (mode
			// 1).
			if (orderDetailCheckLogistics.getText().toString().equals("取消订单")) {
				asynDeleteOrCancelOrderPost(orderNo,2);
			}else{
				asynDeleteOrCancelOrderPost(orderId,1);
			}		
			break;
		case R.id.order_detail_issue_sign:
			issueDialogShow(position);
			break;
		case R.id.buttonCustomer_service_to_be_processed:
			showActivity(OrderDetailActivity.this, Apply_for_tax_goods_Activity.class);
			break;
		default:
			break;
		}
	}
	
	private void issueDialogShow(final  int  position) {
		// Toggles the popup, then rebinds both buttons each time; the listeners replace the
		// earlier ones, so only one request fires per tap.
		if(!dialog.isShowing()){
		dialog.showAtLocation(text_amount, Gravity.CENTER_VERTICAL, 0, 0);
		}else{
		dialog.dismiss();
		}	
		TextView cannel=(TextView)view.findViewById(R.id.issue_sign_cannel);
		TextView  sure=(TextView)view.findViewById(R.id.issue_sign_sure);
		cannel.setOnClickListener(new   OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		
		sure.setOnClickListener(new   OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The confirm tap signs for the order; the popup stays open until the request
				// finishes and is closed in onSuccess or onFailure.
				getdealSignOrderDetail(Other.Get_the_system(getApplicationContext(), 1)+"", Other.Get_the_system(getApplicationContext(), 2)+"", baseParams().get("token") + "",baseParams().get("userId") + "", orderId, position);
			}
		});
		
	}
	
	/**
	 * Posts a sign request for orderId; on result "1" it marks the row at position in
	 * OneFragment's list as orderStatus "3" and busiStatus "6", reloads this order and closes the
	 * popup, and on "0" shows a toast.
	 */
	public void getdealSignOrderDetail(String version, String terminalCode,
			String token, String userId,String orderId, final int  position) {
		// urlStr is a field shared by all request methods, so it holds whichever endpoint was set
		// last.
		urlStr = "https://shop-api.example/appapi/dealSignOrderDetail";
		Map<String, Object> map = new HashMap<String, Object>();  
		map.put("version", version);
		map.put("terminalCode", terminalCode);
		map.put("token", token);
		map.put("userId", userId);
		map.put("orderId", orderId);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		// Turns {"params": {version, terminalCode, token, userId, orderId}} into JSON text for the
		// single body field.
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				dialog.dismiss();
				UIHelper.hideDialogForLoading();
			}

			@Override
			public void onStart() {
				UIHelper.showDialogForLoading(OrderDetailActivity.this,
						"正在加载...", true);
				super.onStart();
			}

			@SuppressLint("ShowToast") @Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIHelper.hideDialogForLoading();
				// Parses the raw reply and reads resData; a reply without resData leaves the popup
				// open and changes nothing.
				JSONObject res = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) res.get("resData");
				System.out.println("" + resData);
				if (resData != null) {
					EditMemberInfo mInfo = JSONObject
							.parseObject(resData.toJSONString(),
									EditMemberInfo.class);
					if (mInfo.getResult().equals("1")) {			
						// The list and adapter are static fields of OneFragment and are touched
						// only when both exist; the write assumes position still indexes this
						// order in that list.
						if (OneFragment.orderList!=null&&OneFragment.myOrderlistAdapter!=null) {
							OneFragment.orderList.get(position).setOrderStatus("3");
							OneFragment.orderList.get(position).setBusiStatus("6");
							OneFragment.myOrderlistAdapter.notifyDataSetChanged();
						}
						getMemberOrderDetail(Other.Get_the_system(getApplicationContext(), 1)+"", Other.Get_the_system(getApplicationContext(), 2)+"", baseParams().get("token") + "",baseParams().get("userId") + "", orderId);					
						dialog.dismiss();
					}else if (mInfo.getResult().equals("0")) {
						makeToast("签收失败");
					}
				}
			}
		});
	}

	/**
	 * Loads the full order and rebuilds the screen from it: prices, delivery block by send type,
	 * status label and buttons, dates, shop, pickup code, grouped product list and invoice. Only
	 * result "1" touches the views; any other result shows a toast and logs errorMsg.
	 */
	public void getMemberOrderDetail(String version, String terminalCode,
			Object token, Object userId, String orderId) {
		urlStr = "https://shop-api.example/appapi/getMemberOrderDetail";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("version", version);
		map.put("terminalCode", terminalCode);
		map.put("token", token);
		map.put("userId", userId);
		map.put("orderId", orderId);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		Log.w("查询会员实物订单详情接口 ->>", urlStr);
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
			}

			@Override
			public void onStart() {
				UIHelper.showDialogForLoading(OrderDetailActivity.this,
						"正在加载...", true);
				super.onStart();
			}
			
			@SuppressLint("ShowToast") @Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIHelper.hideDialogForLoading();
				JSONObject res = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) res.get("resData");
				if (resData != null) {
					GetMemberOrderDetail mInfo = JSONObject
							.parseObject(resData.toJSONString(),
									GetMemberOrderDetail.class);
					if (mInfo.getResult().equals("1")) {						
						// The four summary prices come from the payOrderRecode sub-object, each
						// shown with the yuan sign.
						price_all.setText("¥"+mInfo.getPayOrderRecode().getTradingAmt());
						tranis_price.setText("¥"+mInfo.getPayOrderRecode().getTransFee());
						activity_price.setText("¥"+mInfo.getPayOrderRecode().getCouponAmt());
						pay_price.setText("¥"+mInfo.getPayOrderRecode().getPayDiscAmt());
						
						// Cached for the cancel button and the payment screen, both of which send
						// the payment number rather than orderId.
						orderNo=mInfo.getPaymentNo();
						mid=mInfo.getBusiId();
						UIHelper.hideDialogForLoading();
						// The payment-mode row is shown only when a payment mode is present.
						if (Utils.isEmpty(mInfo.getPaymentMode())) {
							linear_productMode.setVisibility(View.GONE);
						}else{
							linear_productMode.setVisibility(View.VISIBLE);
						}
						// Any null field inside the send-type branches jumps to the catch and
						// skips the rest of that branch, but the steps after the catch still run.
						try {
							if ("物流配送".equals(mInfo.getSendType())) {
								UIHelper.hideDialogForLoading();
								View_Logistics.setVisibility(View.VISIBLE);
								
								// For logistics delivery the tracking list is hidden for
								// busiStatus 1, 7 and 8 (unpaid, closed, cancelled) and is filled
								// from courierInfo otherwise.
								if ("1".equals(mInfo.getBusiStatus())||"7".equals(mInfo.getBusiStatus())||"8".equals(mInfo.getBusiStatus())) {
									View_Logistics.setVisibility(View.GONE);
								}else{
									View_Logistics.setVisibility(View.VISIBLE);
									if (mInfo.getCourierInfo()!=null) date_popu(mInfo.getCourierInfo());
								}											
								textView2.setVisibility(View.VISIBLE);
								textView2.setText("收货人 : "+mInfo.getRecvGoName());
								textView3.setText("收货人地址 : "+mInfo.getDetailAddr());
								textView4.setVisibility(View.VISIBLE);
								textView4.setText("配送方式:"+"物流配送");
								text_phone.setVisibility(View.VISIBLE);
								text_phone.setText(""+mInfo.getRecvMobile());
								pickUpCode_line.setVisibility(View.GONE);
								pickUpCode.setVisibility(View.GONE);
								view6.setVisibility(View.GONE);
							} else if("商家取货".equals(mInfo.getSendType()))
							{																	
								textView2.setVisibility(View.VISIBLE);
									// Merchant pickup shows the first time slot in text_pickTime
									// and offers More_btn for the rest; with no slot list, both
									// keep their previous state.
									if (mInfo.getTimeTemp_list()!=null) {
										time_layout.setVisibility(View.VISIBLE);
										try {
											String str=null;
											More_btn.setVisibility(View.VISIBLE);
											// Maps week codes "1" to "7" to the Chinese weekday
											// character, with "7" shown as the weekend character;
											// any other code leaves str null and the text reads
											// "周null".
											if ("1".equals(mInfo.getTimeTemp_list().get(0).getWeek())) {
												str="一";
											}else if ("2".equals(mInfo.getTimeTemp_list().get(0).getWeek())) {
												str="二";
											}else if ("3".equals(mInfo.getTimeTemp_list().get(0).getWeek())){
												str="三";
											}else if ("4".equals(mInfo.getTimeTemp_list().get(0).getWeek())){
												str="四";
											}else if ("5".equals(mInfo.getTimeTemp_list().get(0).getWeek())){
												str="五";
											}else if ("6".equals(mInfo.getTimeTemp_list().get(0).getWeek())){
												str="六";
											}else if ("7".equals(mInfo.getTimeTemp_list().get(0).getWeek())){
												str="末";
											}
											// Builds e.g. week "3", from "09:00:00", to "18:00:00"
											// into "取货时间: 【周三", a tab, the Other.GetAmPm result,
											// then " 09:00:00~18:00:00】".
											String time= "取货时间: "+"【周"+str+"\t"+Other.GetAmPm(mInfo.getTimeTemp_list().get(0).getPickupFrom(), "HH:mm:ss")+" "+mInfo.getTimeTemp_list().get(0).getPickupFrom()+"~"+mInfo.getTimeTemp_list().get(0).getPickupTo()+"】";
											text_pickTime.setText(time);
										} catch (IndexOutOfBoundsException e) {
											More_btn.setVisibility(View.GONE);
										}
									}
								textView4.setVisibility(View.VISIBLE);
								textView2.setText("取货方式 : "+mInfo.getSendType());
								textView3.setText("取货地点 : "+mInfo.getPickupAddr());
								textView4.setText("商城联系电话: "+mInfo.getMobile());
								view6.setVisibility(View.GONE);
								// Stored even when null, which keeps More_btn from opening a popup
								// for this order.
								timeTemp_list=mInfo.getTimeTemp_list();
							}else if ("柜台取货".equals(mInfo.getSendType())) {
								textView2.setVisibility(View.VISIBLE);
								textView2.setText("取货方式 : "+mInfo.getSendType());
								textView3.setText("取货地点 : "+mInfo.getPickupAddr());							
								sendToAddress_line.setVisibility(View.GONE);
								pickUpCode_line.setVisibility(View.GONE);
								pickUpCode.setVisibility(View.GONE);
								view6.setVisibility(View.GONE);
							}else{
								sendToAddress_line.setVisibility(View.GONE);
							}
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
						// Keeps the raw product list; it is regrouped by SetArrayList further down
						// before reaching the adapter.
						productLists=mInfo.getProductList();
						if ("待支付".equals(mInfo.getOrderStatus())) {
							coutn_ll.setVisibility(View.VISIBLE);
							Button_mode.setVisibility(View.VISIBLE);
							oder_price_liear.setVisibility(View.VISIBLE);
						} else {
							coutn_ll.setVisibility(View.VISIBLE);
							Button_mode.setVisibility(View.VISIBLE);
							oder_price_liear.setVisibility(View.VISIBLE);
						}
						// A part-paid order (payStatus "2") takes precedence over busiStatus: it
						// offers payment and cancel and hides signing.
						if ("2".equals(mInfo.getPayStatus())) {
							text_State.setText("部分支付");
							orderDetailCheckLogistics.setText("取消订单");
							Immediate_payment.setVisibility(View.VISIBLE);
							order_detail_issue_sign.setVisibility(View.GONE);
						}else{
						// Each busiStatus code sets its own label; only "1" offers payment and
						// cancel, only "5" shows the sign button, and a code not listed leaves
						// label and buttons as the previous load left them.
						if ("1".equals(mInfo.getBusiStatus())) {
							text_State.setText("待支付");
							orderDetailCheckLogistics.setText("取消订单");
							Immediate_payment.setVisibility(View.VISIBLE);
							order_detail_issue_sign.setVisibility(View.GONE);
						} else {
							if ("2".equals(mInfo.getBusiStatus())) {
								text_State.setText("待揽收");
								Immediate_payment.setVisibility(View.GONE);
								orderDetailCheckLogistics.setVisibility(View.GONE);
								orderDetailCheckLogistics.setVisibility(View.GONE);
								order_detail_issue_sign.setVisibility(View.GONE);
							} else {
								if ("3".equals(mInfo.getBusiStatus())) {
									text_State.setText("待取货");
									Immediate_payment.setVisibility(View.GONE);
									orderDetailCheckLogistics.setVisibility(View.GONE);
									order_detail_issue_sign.setVisibility(View.GONE);
								} else {
									if ("4".equals(mInfo.getBusiStatus())) {
										text_State.setText("待出库");
										Immediate_payment.setVisibility(View.GONE);
										orderDetailCheckLogistics.setVisibility(View.GONE);
										order_detail_issue_sign.setVisibility(View.GONE);
									} else {
										if ("5".equals(mInfo.getBusiStatus())) {
											text_State.setText("待签收");
											Immediate_payment.setVisibility(View.GONE);
											orderDetailCheckLogistics.setVisibility(View.GONE);
											order_detail_issue_sign.setVisibility(View.VISIBLE);
										} else {
											if("6".equals(mInfo.getBusiStatus())){
												text_State.setText("交易完成");
												Immediate_payment.setVisibility(View.GONE);
												order_detail_issue_sign.setVisibility(View.GONE);
												orderDetailCheckLogistics.setVisibility(View.GONE);
											}else{
												if ("7".equals(mInfo.getBusiStatus())) {
													text_State.setText("交易关闭");
													Immediate_payment.setVisibility(View.GONE);
													orderDetailCheckLogistics.setVisibility(View.GONE);
													order_detail_issue_sign.setVisibility(View.GONE);
												} else {
													if("8".equals(mInfo.getBusiStatus())){
														text_State.setText("交易取消");
														Immediate_payment.setVisibility(View.GONE);
														orderDetailCheckLogistics.setVisibility(View.GONE);
														order_detail_issue_sign.setVisibility(View.GONE);
													}else{
														if ("9".equals(mInfo.getBusiStatus())) {
															text_State.setText("售后待处理");
															Immediate_payment.setVisibility(View.GONE);
															orderDetailCheckLogistics.setVisibility(View.GONE);
															order_detail_issue_sign.setVisibility(View.GONE);
														} else {
															if("10".equals(mInfo.getBusiStatus())){
																text_State.setText("营业员确认退货（款）");
																Immediate_payment.setVisibility(View.GONE);
																orderDetailCheckLogistics.setVisibility(View.GONE);
																order_detail_issue_sign.setVisibility(View.GONE);
															}else{
																if ("11".equals(mInfo.getBusiStatus())) {
																	text_State.setText("审核通过");
																	Immediate_payment.setVisibility(View.GONE);
																	orderDetailCheckLogistics.setVisibility(View.GONE);
																	order_detail_issue_sign.setVisibility(View.GONE);
																} else {
																	if("12".equals(mInfo.getBusiStatus())){
																		text_State.setText("退货完成");
																		Immediate_payment.setVisibility(View.GONE);
																		orderDetailCheckLogistics.setVisibility(View.GONE);
																		order_detail_issue_sign.setVisibility(View.GONE);
																	}else{
																		if ("13".equals(mInfo.getBusiStatus())) {
																			text_State.setText("退款完成");
																			orderDetailCheckLogistics.setVisibility(View.GONE);
																			Immediate_payment.setVisibility(View.GONE);
																			order_detail_issue_sign.setVisibility(View.GONE);
																		}else{
																			
																				if ("14".equals(mInfo.getBusiStatus())) {
																					text_State.setText("换货完成");
																					orderDetailCheckLogistics.setVisibility(View.GONE);
																					Immediate_payment.setVisibility(View.GONE);
																					order_detail_issue_sign.setVisibility(View.GONE);
																				}else{
																					
																				if ("99".equals(mInfo.getBusiStatus())) {
																					text_State.setText("审核拒绝");
																					orderDetailCheckLogistics.setVisibility(View.GONE);
																					Immediate_payment.setVisibility(View.GONE);
																					order_detail_issue_sign.setVisibility(View.GONE);
																				}
																			}
																		}
																	}
																}
															}
														}
													}
												}
											}
										}
									}
								}
							}
						}
					  }
						
						// Without a payment mode, the payment and finish date rows are hidden;
						// with one, the finish row shows only when finishDate is non-empty.
						text_productMode.setText(mInfo.getPaymentMode());
						text_orderDate.setText(mInfo.getOrderDate());
						if (TextUtils.isEmpty(mInfo.getPaymentMode())) {
							text_paymentDate.setText("");
							text_paymentDate.setVisibility(View.GONE);
							tw1.setVisibility(View.GONE);
							text_finishDate.setVisibility(View.GONE);
							tw2.setVisibility(View.GONE);
						}else{
							tw2.setVisibility(View.VISIBLE);
							text_finishDate.setVisibility(View.VISIBLE);
							if (TextUtils.isEmpty(mInfo.getFinishDate())) {
								tw2.setVisibility(View.GONE);
								text_finishDate.setText("");
							}else{
								tw2.setVisibility(View.VISIBLE);
								text_finishDate.setText(mInfo.getFinishDate());
							}										
							tw1.setVisibility(View.VISIBLE);
							text_paymentDate.setVisibility(View.VISIBLE);
							text_paymentDate.setText(mInfo.getPaymentDate());
						}
						
						text_orderNo.setText("订单编号：" + mInfo.getOrderNo());
						try {
							// Pickup orders hide the freight text, keeping its space; other orders
							// hide it too when transFee is empty or null, and show it otherwise.
							if ("商家取货".equals(mInfo.getSendType())||"柜台取货".equals(mInfo.getSendType())) {
								text_transFee.setVisibility(View.INVISIBLE);
							}else{
								try {
									if (mInfo.getTransFee().equals("")) {
										text_transFee.setVisibility(View.INVISIBLE);
									}else{
										text_transFee.setText("运费：" + mInfo.getTransFee());
										System.out.println("is no");
									}
								} catch (NullPointerException e) {
									text_transFee.setVisibility(View.INVISIBLE);
								}
							}
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
						text_amount.setText("订单金额\t：￥" + mInfo.getAmount());
						text_merchantName.setText(mInfo.getMerchantName());
						// Shows the counter name, falls back to the merchant name, and hides the
						// row when both are empty.
						if(Utils.isEmpty(mInfo.getCounterName())){							
							if(Utils.isNull(mInfo.getMerchantName())){
								text_counterName.setVisibility(View.GONE);
							}else{
								text_counterName.setVisibility(View.VISIBLE);
								text_counterName.setText(mInfo.getMerchantName());
							}
						}else{
							text_counterName.setVisibility(View.VISIBLE);
							text_counterName.setText(mInfo.getCounterName());
						}
						{
							// Both branches hide the phone row; only the second fills
							// text_number_phone, which the phone click handler reads.
							if (Utils.isNull(mInfo.getMobile())) {
								linear_tell.setVisibility(View.GONE);
							}else{
								linear_tell.setVisibility(View.GONE);
								text_number_phone.setText(mInfo.getMobile());
							}
						}
						imageView1_1.setText(mInfo.getTransFee());
						// The discount row stays hidden either way; its amount is filled only when
						// paymentPrice is present and not "0.00".
						if (Utils.isNull(mInfo.getPaymentPrice())||"0.00".equals(mInfo.getPaymentPrice())) {
							view5.setVisibility(View.GONE);
							text_maxDiscountAmount_line.setVisibility(View.GONE);
						}else{
							view5.setVisibility(View.GONE);
							text_maxDiscountAmount_line.setVisibility(View.GONE);
							text_maxDiscountAmount.setText(mInfo.getCouponAmt());
						}
						text_paymentPrice.setText("￥"+mInfo.getPaymentPrice());
						text_sumSale.setText("共" + mInfo.getSumSale() + "件商品\t实付：");
						// counterId falls back to merchantId, and the shop row is hidden only when
						// both are missing; this is the id the shop click sends.
						if (Utils.isNull(mInfo.getCounterId())) {
							counterId =mInfo.getMerchantId() ;
						}else{
							counterId = mInfo.getCounterId();
						}
						if (Utils.isEmpty(mInfo.getCounterId())) {
							if(Utils.isNull(mInfo.getMerchantId())){
								lineard_ll.setVisibility(View.GONE);
							}else{
								lineard_ll.setVisibility(View.VISIBLE);
						    }
						}else{
							lineard_ll.setVisibility(View.VISIBLE);
						}
						text_paymentNo.setText(mInfo.getPaymentNo());
						// With a pickup code, the row is hidden for busiStatus 1, 7, 8 or 2, and
						// for 5 or 6 on logistics delivery; every other case shows the code.
						// Without a code, both the row and its divider are hidden.
						if (mInfo.getPickUpCode()!=null) {
							view3.setVisibility(View.VISIBLE);
							if ("1".equals(mInfo.getBusiStatus())||"7".equals(mInfo.getBusiStatus())||"8".equals(mInfo.getBusiStatus())||"2".equals(mInfo.getBusiStatus())) {
								pickUpCode_line.setVisibility(View.GONE);
								pickUpCode.setVisibility(View.GONE);
							}else{
								if ("5".equals(mInfo.getBusiStatus())&&"物流配送".equals(mInfo.getSendType())) {
									pickUpCode_line.setVisibility(View.GONE);
									pickUpCode.setVisibility(View.GONE);
								}else{
									if ("6".equals(mInfo.getBusiStatus())&&"物流配送".equals(mInfo.getSendType())) {
										pickUpCode_line.setVisibility(View.GONE);
										pickUpCode.setVisibility(View.GONE);
									}else{
										pickUpCode_line.setVisibility(View.VISIBLE);
										pickUpCode.setText(mInfo.getPickUpCode());
									}
								}							
							}
						}else{
							view3.setVisibility(View.GONE);
							pickUpCode_line.setVisibility(View.GONE);
						}
						// Adapter mode follows send type: 1 for counter pickup, 2 for merchant
						// pickup, 3 for anything else; with no send type the adapter from an
						// earlier load, or null, is set again.
						if (!Utils.isNull(mInfo.getSendType())) {
							try {
								// Regrouping replaces productLists, so item clicks index the same
								// list the adapter shows; a null list throws inside SetArrayList
								// and is caught below.
								productLists = SetArrayList(productLists);
								if("柜台取货".equals(mInfo.getSendType())){
									oDetails_list_Adapter = new Order_details_list_Adapter(getApplicationContext(),productLists,1,text_State,mInfo.getBusiStatus(),mInfo);
								}else{
									if("商家取货".equals(mInfo.getSendType())){
									oDetails_list_Adapter = new Order_details_list_Adapter(getApplicationContext(),productLists,2,text_State,mInfo.getBusiStatus(),mInfo);
									}else{
										oDetails_list_Adapter = new Order_details_list_Adapter(getApplicationContext(),productLists,3,text_State,mInfo.getBusiStatus(),mInfo);
									}
								}
							} catch (NullPointerException e) {
								e.printStackTrace();
							}							
						}
						orderWaresNoScrollList.setAdapter(oDetails_list_Adapter);
						// isOpenInvoice "1" fills the invoice type and title, or the company name
						// for the second type; "0" hides all three invoice rows; any other value
						// leaves them as they were.
						if ("1".equals(mInfo.getIsOpenInvoice())) {
							if (!TextUtils.isEmpty(mInfo.getInvoiceDetail())&&!"null".equals(mInfo.getInvoiceDetail())) {
								linear_Invoice_three.setVisibility(View.GONE);
								text_Invoice_information_three.setText(""+mInfo.getInvoiceDetail());
							} else {
								linear_Invoice_three.setVisibility(View.GONE);
							}		
								if ("1".equals(mInfo.getInvoiceType())) {
									text_Invoice_information.setText("普通发票");
									text_Invoice_information_two.setText(""+mInfo.getInvoiceTitle());
								}else{
									text_Invoice_information.setText("增值税发票");
									TextView05_vir_two.setText("公司名称:");
									text_Invoice_information_two.setText(""+mInfo.getCompany());
									linear_Invoice_three.setVisibility(View.GONE);
								}
						}else if("0".equals(mInfo.getIsOpenInvoice())){
							linear_Invoice.setVisibility(View.GONE);
							linear_Invoice_two.setVisibility(View.GONE);
							linear_Invoice_three.setVisibility(View.GONE);
						}
						// Asks the handler to scroll back to the top now that the content height
						// has changed.
						handler.sendEmptyMessage(1);
					}
						else {
						UIHelper.hideDialogForLoading();
						makeToast("失败");
						System.out.println("" + mInfo.getErrorMsg());
					}
				}
			}
		});
	}
	/*
	 * 按柜台编号将同一柜台的商品归到一起
	 */
	private  ArrayList<ProductList>    SetArrayList(ArrayList<ProductList> productLists) {
		
		// Reorders products so each counter's items sit together, in the order each counter first
		// appears, and clears repeated header fields. Items with an empty counter id are first
		// given "007", which puts them in one group of their own.
		ArrayList<ProductList> productLists_a=new   ArrayList<ProductList>();
		for (int y = 0; y < productLists.size(); y++) {
			if (Utils.isEmpty(productLists.get(y).getCounterId())) {
				productLists.get(y).setCounterId("007");
			}
		}
		// Example with A(c1), B(c2), C(c1): y=0 groups [A,C]; A loses counterId, tel and
		// pickUpCode and C loses pickupAddr. y=1 adds [B]. y=2 sees only C under c1 because A's id
		// was cleared, so the result is [A,C,B,C] before duplicates are removed.
		for (int y = 0; y < productLists.size(); y++) {
			// Items whose counter id an earlier group cleared are skipped, so they are not used to
			// start a new group.
			if (Utils.isEmpty(productLists.get(y).getCounterId())) {
				continue;
			}
			ArrayList<ProductList> productLists_b=new   ArrayList<ProductList>();
			for (int l = 0; l < productLists.size(); l++) {
				if (productLists.get(y).getCounterId().equals(productLists.get(l).getCounterId())) {	
					productLists_b.add(productLists.get(l));
				}
			}
			// In each group only the last item keeps counterId, counterTel and pickUpCode, and
			// only the first keeps pickupAddr; this edits the shared ProductList objects in place.
			for (int u = 0; u < productLists_b.size(); u++) {
				if (u!=productLists_b.size()-1) {
					productLists_b.get(u).setCounterId("");
					productLists_b.get(u).setCounterTel("");
					productLists_b.get(u).setPickUpCode("");	
				} 
				if(u!=0){
					productLists_b.get(u).setPickupAddr("");	
				}
			}
			productLists_a.addAll(productLists_b);
		}	

		// The same object can be appended by more than one pass, as C is in the example above, so
		// duplicates are dropped here.
		return   removeDuplicateWithOrder(productLists_a);

	}/////////////去掉重复数据
	/**
	 * Keeps the first occurrence of each element and the list's order; HashSet.add returns false
	 * for an element equal to one already kept, and always for the same object, so later copies
	 * are skipped.
	 */
	public ArrayList<ProductList> removeDuplicateWithOrder(ArrayList<ProductList> list) {
	    Set<ProductList> set = new HashSet<ProductList>();
	    ArrayList<ProductList> newList = new ArrayList<ProductList>(); 
	    Iterator<ProductList> iter = list.iterator(); 
	    while (iter.hasNext()) {
	    	ProductList element = iter.next();
	      if (set.add(element)) 
	        newList.add(element);
	    }
	    return newList;
	  }
	/*
	 * 取消订单 2 取消 1----删除
	 */
	private  void  asynDeleteOrCancelOrderPost(String orderNo,int number) {
		// Only modes 1 and 2 set a URL; any other number leaves urString null and the map empty.
		String    urString=null;
		Map<String, String> map = new HashMap<String, String>();
		if (number==1) {
			map.put("version", Other.Get_the_system(getApplicationContext(), 1));
			map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
			map.put("token",preferences.getString("token", ""));
			map.put("userId",preferences.getString("userId", ""));
			// Delete mode sends the id under orderId; cancel mode below sends the same argument
			// under payNo, which is why the cancel click passes the cached payment number.
			map.put("orderId", orderNo);
			map.put("orderType", "1");
			urString="https://shop-api.example/appapi/delOrder";
		} else if(number==2){
			map.put("version", Other.Get_the_system(getApplicationContext(), 1));
			map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
			map.put("token",preferences.getString("token", ""));
			map.put("userId",preferences.getString("userId", ""));
			map.put("payNo", orderNo);
			map.put("cancelMsg", null);
			map.put("orderType", "1");
			urString="https://shop-api.example/appapi/cancleOrder";
		}			
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		System.out.println("订单详情 --删除、取消订单接口"+urString);
		AsyncHttpClient  asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urString, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
			}
			@Override
			public void onStart() {
				UIHelper.showDialogForLoading(OrderDetailActivity.this,
						"正在加载。。。", true);
				
				super.onStart();
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIHelper.hideDialogForLoading();
				JSONObject res = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) res.get("resData");
				if (resData != null) {
					EditMemberInfo info = JSONObject
							.parseObject(resData.toJSONString(),
									EditMemberInfo.class);
					// On delete success it writes the delete flag, removes the row at position
					// from OneFragment's list and closes the screen; on cancel success it marks
					// the row as orderStatus "5" and busiStatus "8" and hides the pay and cancel
					// buttons.
					if (info.getResult().equals("1")) {	
						if (number==1) {						
						OrderDetailActivity.setParam(ORDER_DETAIL_DEL_FLAG, "1");
							if (OneFragment.orderList!=null&&OneFragment.myOrderlistAdapter!=null) {
								
								OneFragment.orderList.remove(position);
								OneFragment.myOrderlistAdapter.notifyDataSetChanged();
							}
							finish();
						}else if(number==2){
							text_State.setText("交易取消");
							if (OneFragment.orderList!=null&&OneFragment.myOrderlistAdapter!=null) {
								OneFragment.orderList.get(position).setOrderStatus("5");
								OneFragment.orderList.get(position).setBusiStatus("8");
								OneFragment.myOrderlistAdapter.notifyDataSetChanged();
								
							}
						// The label switches to delete before the button is hidden, so a later
						// load that shows the button again would trigger a delete.
						isCancel=true;
						orderDetailCheckLogistics.setText("删除订单");
						orderDetailCheckLogistics.setVisibility(View.GONE);
						Immediate_payment.setVisibility(View.GONE);
						}						
					}else{
						UIHelper.hideDialogForLoading();
						System.out.println("" + info.getErrorMsg());
					}
				}
			}
		});
	}
	
	@SuppressLint("NewApi")
	public void TimeTemp_list_PopupWindow(
			ArrayList<TimeTemp_list> temp_lists) {
		
		// A new popup is built on every open, since the More_btn handler rebuilds it whenever none
		// is showing.
		viewTemp = LayoutInflater.from(OrderDetailActivity.this).inflate(R.layout.temp_lists_layout, null);
		popMoreBtn = new PopupWindow(viewTemp,LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		ListView list = (ListView) viewTemp.findViewById(R.id.time_listView);
		order_TimeTempAdapter = new Order_TimeTempAdapter(OrderDetailActivity.this,temp_lists);
		list.setAdapter(order_TimeTempAdapter);
		// The focus, touch and background settings follow showAtLocation, so update() is what
		// applies them to the popup already on screen.
		popMoreBtn.showAtLocation(More_btn, Gravity.CENTER, 0,0);
		popMoreBtn.setFocusable(true);
		popMoreBtn.setTouchable(true);
		popMoreBtn.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popMoreBtn.setOutsideTouchable(true);
		popMoreBtn.update();
		viewTemp.setFocusable(true);
		viewTemp.setFocusableInTouchMode(true);
		viewTemp.setOnKeyListener(new   OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {   
					popMoreBtn.dismiss();
					// Back clears popMoreBtn as well as closing it, so the next More_btn tap takes
					// the rebuild path.
					popMoreBtn=null;
	                return true;  
	            }  
				return false;
			}
		});
		viewTemp.setOnTouchListener(new   OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Same outside-tap rule as the sign popup: a lift above or below popu_boss closes
				// it, but leaves popMoreBtn set.
				int height = viewTemp.findViewById(R.id.popu_boss).getTop();    
				int bottom=viewTemp.findViewById(R.id.popu_boss).getBottom();
				int y=(int) event.getY(); 
			    if(event.getAction() == MotionEvent.ACTION_UP){    
			                           //判断触摸的y坐标小于顶部 就是在外面
			        if(y<height||y>bottom){    
			        	popMoreBtn.dismiss();
			        }     
			    }                
			    return true;  
			}
		});
	}

	/**
	 * Back calls finish and still passes the key to the base class, which handles Back by
	 * finishing as well.
	 */
	public    boolean    onKeyDown(int    keyCode,    KeyEvent    event)      {      
	      if(keyCode    ==    KeyEvent.KEYCODE_BACK)      {      
	      finish();
	      }      
	      return    super.onKeyDown(keyCode,    event);      
	}       

	/**
	 * Copies courier entries into the logistics list in reverse insertion order, the key as time
	 * and the value as progress; e.g. {t1:a, t2:b} becomes [(b,t2), (a,t1)].
	 */
	public    void       date_popu(LinkedHashMap<String, String> map)    {

		logisticsList = new ArrayList<LogisticsList>();
		List<Entry<String, String>> listm = new ArrayList<Entry<String, String>>(map.entrySet()); 
        // Starting the iterator at map.size() places it after the last entry, so hasPrevious walks
        // the whole copy backwards; an empty map gives an empty list.
        ListIterator<Map.Entry<String, String>> i =listm.listIterator(map.size());
        while (i.hasPrevious()) {
            Map.Entry<String, String> entry =  i.previous();
            LogisticsList list = new LogisticsList();
            list.setLogisticsProgress(entry.getValue()+"");
            list.setLogisticsProgressTime(entry.getKey()+"");
            logisticsList.add(list);
        }
		order_details_CheckLogisticsAdapter = new Order_details_CheckLogisticsAdapter(
				getApplicationContext(), logisticsList);
		orderLogisticsNoScrollList.setAdapter(order_details_CheckLogisticsAdapter);
	}
	
	
    /**
     * Holds busiId from the last detail load.
     */
    String mid="";
	private ArrayList<MemberOrder.OrderList> orderList;
	@BindView(id = R.id.time_layout)     private LinearLayout       time_layout;
	@BindView(id = R.id.text_counterName)     private TextView        text_counterName;
	@BindView(id = R.id.text_transFee)     private TextView            text_transFee;
	@BindView(id = R.id.text_number_phone)  private TextView                    text_number_phone;
	@BindView(id = R.id.text_phone)		private TextView text_phone;
	
	@SuppressLint("HandlerLeak")
	Handler    handler=new   Handler() {
		public void handleMessage(Message msg) {
			if(msg.what == 1){
				sc.scrollTo(0, 0);
				sc.smoothScrollTo(0, 0);
			}
		};
	};


}
