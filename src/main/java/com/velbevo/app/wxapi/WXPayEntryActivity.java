/*
 * Shows the outcome of a WeChat payment and then sends the user on to another screen. onCreate
 * hands the launching intent to the SDK, which reports the result through onResp. The response
 * code sets the tip text, image and toast. On success it also starts a six-second MyCounts
 * countdown that calls gotoOrderDetail near its end. Tapping the success view instead starts a
 * five-second MyCount whose onFinish routes in a similar way. The tip text also serves as shared
 * state: the back key and the title icon read it to choose between just closing and returning to
 * NewMainActivity.
 */
package com.velbevo.app.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.ui.BaseActivity;
import com.velbevo.app.ui.MyEasyPurchase_Activity;
import com.velbevo.app.ui.MyOrderActivity;
import com.velbevo.app.ui.NewMainActivity;
import com.velbevo.app.ui.OrderDetailActivity;
import com.velbevo.app.ui.VGOPlayActivity;
import com.velbevo.app.ui.Virtual_ticket_details_Activity;

import org.kymjs.kjframe.ui.BindView;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler{
	
	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
    
    private IWXAPI api;
    @BindView(id = R.id.pay_result_image)
    private ImageView pay_result_image;
    @BindView(id = R.id.pay_result_success_view)
    private TextView pay_result_success_view;
    private int numok=0;
    private int numok1=0;
    /**
     * Goes from 0 to 1 on the success view's first tap. Later taps then skip creating another
     * MyCount.
     */
    private int numok2=0;
    /**
     * Created only in onResp on a success code, so it stays null after a cancel or an error. The
     * back-key and title-icon paths check it for null before cancelling.
     */
    private MyCounts mc;
    private MyCount myCount;
    @BindView(id = R.id.pay_result_tips)
    private TextView pay_result_tips;
    @BindView(id = R.id.more_drop)
    private ImageView more_drop;
    @BindView(id = R.id.gotodatelisd)
    TextView gotodatelis;
    @BindView(id = R.id.title_three_tt)
	 private TextView title_three_tt;
	 
	 @BindView(id = R.id.title_three_left_im)
	 private ImageView title_three_left_im;
	 
    @Override
    public int getLayoutResId() {
        return R.layout.pay_result;
    }
 
	@SuppressWarnings("deprecation")
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // The SDK parses the intent and delivers the payment result to onResp on this handler.
        api.handleIntent(getIntent(), this);
        initview();
    }
    
    /**
     * Picks the screen from the parameters. isQs "true" opens MyEasyPurchase_Activity. Otherwise a
     * non-empty Single_venue other than "0" opens MyOrderActivity. Otherwise productType "01"
     * opens OrderDetailActivity, and any type except "03" opens Virtual_ticket_details_Activity.
     * For example, Single_venue "2" with productType "03" opens MyOrderActivity.
     */
    private void gotoOrderDetail(){
		Other.islook=true;
		Intent its = new Intent();
		Bundle bundle = new Bundle();
		its.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		bundle.putString("backisok", "1");
		bundle.putString("orderId", getParam("orderId", "0"));
		its.putExtras(bundle);
		if("true".equals(getParam("isQs", ""))){
			its.setClass(WXPayEntryActivity.this, MyEasyPurchase_Activity.class);
			WXPayEntryActivity.this
					.startActivity(its);
		}else{
			// An empty Single_venue takes the same productType routing as Single_venue "0".
			if(!TextUtils.isEmpty(getParam("Single_venue",""))){
				if("0".equals(getParam("Single_venue",""))){
					if("01".equals(getParam("productType",""))){
						its.setClass(WXPayEntryActivity.this, OrderDetailActivity.class);
						WXPayEntryActivity.this
								.startActivity(its);
					}else{
						// productType "03" starts no screen here, but this activity still finishes
						// below.
						if(!"03".equals(getParam("productType",""))){
							its.setClass(WXPayEntryActivity.this, Virtual_ticket_details_Activity.class);
							WXPayEntryActivity.this
							.startActivity(its);
						}
					}
				}else{
					its.setClass(WXPayEntryActivity.this, MyOrderActivity.class);
					WXPayEntryActivity.this
							.startActivity(its);
				}
			}else{
				if("01".equals(getParam("productType",""))){
					its.setClass(WXPayEntryActivity.this, OrderDetailActivity.class);
					WXPayEntryActivity.this
							.startActivity(its);
				}else{
					if(!"03".equals(getParam("productType",""))){
						its.setClass(WXPayEntryActivity.this, Virtual_ticket_details_Activity.class);
						WXPayEntryActivity.this
						.startActivity(its);
					}
				}
			}
		}
	    	// Runs whichever branch was taken. Cancelling mc stops its remaining ticks from
	    	// calling this method again, since this method is reached from mc's onTick.
	    	UIHelper.hideDialogForLoading();
	    	sendBroadcast(new Intent(
					Other.VGOPLAY_1));
	    	finish();
	    	mc.cancel();
    }
    
	
    private void initview() {
    	title_three_tt.setText("支付结果");
    	// An empty Single_venue leaves the success view's text as the layout defines it.
    	if(!TextUtils.isEmpty(getParam("Single_venue",""))){
    		if("0".equals(getParam("Single_venue",""))){
    			pay_result_success_view.setText("查看订单详情");
    		}else{
    			pay_result_success_view.setText("查看订单列表");
    		}
		}
    	
    	// Hidden for productType "03" because routing opens no detail screen for that type.
    	if("03".equals(getParam("productType",""))){
    		pay_result_success_view.setVisibility(View.GONE);
    	}else{
    		pay_result_success_view.setVisibility(View.VISIBLE);
    	}
    	more_drop.setVisibility(View.GONE);
    	title_three_left_im.setImageResource(R.drawable.top_more_main);
    	title_three_left_im.setOnClickListener(new View.OnClickListener() {
     		public void onClick(View v) {
     			// After a cancel or a network error, only this screen closes. Otherwise, including
     			// before any result has arrived, both timers are cancelled and NewMainActivity
     			// opens.
     			if(pay_result_tips.getText().toString().equals("支付取消")){
    				finish();
    			}else if(pay_result_tips.getText().toString().equals("网络异常，请稍后重试。")){
    				finish();
    			}else{
    				if(mc!=null) mc.cancel();
    				if(myCount!=null) myCount.cancel();
    				startActivity(new Intent(
    						WXPayEntryActivity.this,
    						NewMainActivity.class));
    				finish();
    			}
     		}
     	});
    	pay_result_success_view.setOnClickListener(new View.OnClickListener() {
  			public void onClick(View v) {
  				if(pay_result_tips.getText().toString().equals("支付取消")){
   				finish();
   			}else if(pay_result_tips.getText().toString().equals("网络异常，请稍后重试。")){
   				finish();
   			}else{
   				// Stops the automatic countdown so that only the button's timer navigates.
   				if(mc!=null) mc.cancel();
   				UIHelper.showDialogForLoading(WXPayEntryActivity.this, "努力加载中...",
						true);
					// start the jump timer only once
					if(numok==0 && numok2==0){
						// Only onFinish does anything, so navigation happens after about five
						// seconds.
						myCount = new MyCount(5000,
								1000);
						myCount.start();
						numok2++;
					}
   			}
  			
  			}
  		});
         
    }

    /**
     * Countdown started by the success view. Its ticks do nothing, and all the work is in
     * onFinish.
     */
    public class MyCount extends CountDownTimer {    
        public MyCount(long millisInFuture, long countDownInterval) {    
            super(millisInFuture, countDownInterval);    
        }    
            
        @Override    
        public void onFinish() {    
        	try{
        		// aio "1" opens MyEasyPurchase_Activity with no extras. Any other value follows
        		// gotoOrderDetail's routing, but without the isQs check.
        		if("1".equals(getParam("aio", "0"))){
					Intent it = new Intent();
					it.setClass(WXPayEntryActivity.this,
							MyEasyPurchase_Activity.class);
					it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					WXPayEntryActivity.this
							.startActivity(it);
					UIHelper.hideDialogForLoading();
		        	sendBroadcast(new Intent(
							Other.VGOPLAY_1));
		        	finish();
				}else{
					Other.islook=true;
					Intent its = new Intent();
					Bundle bundle = new Bundle();
					its.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					bundle.putString("backisok", "1");
					bundle.putString("orderId", getParam("orderId", "0"));
					its.putExtras(bundle);
					if(!TextUtils.isEmpty(getParam("Single_venue",""))){
						if("0".equals(getParam("Single_venue",""))){
							if("01".equals(getParam("productType",""))){
								its.setClass(WXPayEntryActivity.this, OrderDetailActivity.class);
								WXPayEntryActivity.this
										.startActivity(its);
							}else{
								if(!"03".equals(getParam("productType",""))){
									its.setClass(WXPayEntryActivity.this, Virtual_ticket_details_Activity.class);
									WXPayEntryActivity.this
									.startActivity(its);
								}
							}
						}else{
							its.setClass(WXPayEntryActivity.this, MyOrderActivity.class);
							WXPayEntryActivity.this
									.startActivity(its);
						}
					}else{
						if("01".equals(getParam("productType",""))){
							its.setClass(WXPayEntryActivity.this, OrderDetailActivity.class);
							WXPayEntryActivity.this
									.startActivity(its);
						}else{
							if(!"03".equals(getParam("productType",""))){
								its.setClass(WXPayEntryActivity.this, Virtual_ticket_details_Activity.class);
								WXPayEntryActivity.this
								.startActivity(its);
							}
						}
					}
					UIHelper.hideDialogForLoading();
		        	sendBroadcast(new Intent(
							Other.VGOPLAY_1));
		        	finish();
				}
        	// Any exception thrown in this body is caught and ignored, so a navigation that
        	// already started stands.
        	myCount.cancel();
        	mc.cancel();
        	}catch (Exception e) {
			}
        }    
            
        @Override    
        public void onTick(long millisUntilFinished) {    
        }    
    }
    
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK: {
            	if(pay_result_tips.getText().toString().equals("支付取消")){
    				finish();
    			}else if(pay_result_tips.getText().toString().equals("网络异常，请稍后重试。")){
    				finish();
    			}else{
    				if(mc!=null) mc.cancel();
    				if(myCount!=null) myCount.cancel();
    				startActivity(new Intent(
    						WXPayEntryActivity.this,
    						NewMainActivity.class));
    				finish();
    			}
            	
                // Returning false skips the default back handling, so only the branches above
                // close the screen.
                return false;
            }
            default: {
                return super.onKeyDown(keyCode, event);
            }
        }
    }

	@Override
	public void onReq(BaseReq req) {
	} 
	
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent makes getIntent return the new one. The SDK then reports
		// this new result through onResp.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onResp(BaseResp resp) {
		
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		
		try {
			VGOPlayActivity.Btn_pay = true;
		} catch (NullPointerException e) {
		}
		
		// In the SDK, 0 means success, -1 a general error and -2 user cancellation. Any other code
		// leaves the screen unchanged.
		if (resp.errCode == 0) {
			pay_result_tips.setText("支付成功");
			makeToast("支付成功");
			pay_result_image.setImageResource(R.drawable.up_downd);
			// 6000 ms with 1000 ms ticks. The shown seconds count down, and gotoOrderDetail runs
			// on the tick where whole seconds reach 1, about five seconds after the start.
			mc = new MyCounts(6000, 1000);
			mc.start();
		} else if (resp.errCode == -1) {
			pay_result_tips.setText("网络异常，请稍后重试。");
			makeToast("支付错误");
        	pay_result_image.setImageResource(R.drawable.no_bad);
		} else if (resp.errCode == -2) {
			pay_result_tips.setText("支付取消");
			makeToast("支付取消");
        	pay_result_image.setImageResource(R.drawable.no_bad);
		}
	}
	
	/**
	 * Countdown started after a successful payment. Its ticks show the remaining time and trigger
	 * navigation.
	 */
	class MyCounts extends CountDownTimer {    
        public MyCounts(long millisInFuture, long countDownInterval) {    
            super(millisInFuture, countDownInterval);    
        }    
            
        @Override    
        public void onFinish() {    
            // Runs only if the timer was not cancelled first; gotoOrderDetail and the exit paths
            // cancel it.
            mc.cancel();
            gotodatelis.setVisibility(View.GONE);
        }    
            
        @Override    
        public void onTick(long millisUntilFinished) {    
  
        	Log.d(TAG, millisUntilFinished / 1000 +"秒钟后，自动跳转到订单详情");
        	gotodatelis.setVisibility(View.VISIBLE);
        	// The message follows the routing parameters. isQs is checked first, then productType
        	// "03", where the screen closes instead of opening another one.
        	if("true".equals(getParam("isQs",""))){
        		gotodatelis.setText(millisUntilFinished / 1000 +"秒钟后，自动跳转轻松购列表");
        	}else{
        		if("03".equals(getParam("productType",""))){
        			gotodatelis.setText(millisUntilFinished / 1000 +"秒钟后，自动关闭该界面");
            	}else{
            		gotodatelis.setText(millisUntilFinished / 1000 +"秒钟后，自动跳转到订单详情");
            	}
        	}
        	// Integer division makes 1999 ms read as 1, so the jump fires roughly a second
        	// before onFinish.
        	if((millisUntilFinished / 1000) <= 1){
				gotoOrderDetail();
			}
        }
	}
}
