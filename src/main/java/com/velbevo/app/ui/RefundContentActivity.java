/*
 * Shows the after-sales detail for one order item (refund, return with refund, or exchange). On
 * creation it reads the item id and order number from the launching intent and posts a JSON "body"
 * to the detail endpoint. It parses resData into ReturnsDetailOrder and fills the status header,
 * customer panel, two merchant panels and the return-shipping panel. The status code Other.g picks
 * which countdown prompt and which atline button appear, and a Handler ticks once a second from
 * the server's sysDate to pastDate. give_up posts a cancel request that finishes the screen on
 * success, and a FinishD broadcast also closes it.
 */
package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.entity.Cancelapplication;
import com.velbevo.app.entity.ReturnsDetailOrder;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

@SuppressWarnings("deprecation")
public class RefundContentActivity extends BaseActivity {
	//取消申请--返回的参数  对象
	Cancelapplication giveup;
	/**
	 * Closes this screen when a broadcast with action Other.FinishD arrives; it is registered in
	 * onCreate and unregistered in onDestroy, so it only listens while the activity exists.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Other.FinishD)) {
				RefundContentActivity.this.finish();
			}
		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// oResume is static, so every instance shares it; a reload happens only when it is 0, and
		// it is set back to 2 so later resumes do not refetch. Its default of 2 means the first
		// resume does not repeat the request onCreate already made.
		if (oResume == 0) {
			asynOrderPost(odernumber, type_,Other.g);
			oResume = 2;
		}
	}
	/**
	 * Sent as the "type" request parameter; nothing shown here assigns it, so it stays empty.
	 */
	String type_="";//退货类型
	
	public static int oResume = 2;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Removing every pending callback stops the self-reposting countdown Runnable, which would
		// otherwise keep updating views of a destroyed activity.
		handler.removeCallbacksAndMessages(null);
		count=0;
		unregisterReceiver(mBroadcastReceiver);
		setContentView(R.layout.none_xml);
	}
	
	ReturnsDetailOrder RD;// 返回数据对象:
	/**
	 * 物流信息条目
	 */
	public static class infod implements Serializable {
		/**
		 * time holds a courierInfo map key and ontext the matching value, as filled by date_popu;
		 * the class is Serializable so a list of them can travel as an intent extra.
		 */
		private String time;
		private String ontext;

		public String getTime() {
			return time;
		}

		public void setTime(String time) {
			this.time = time;
		}

		public String getOntext() {
			return ontext;
		}

		public void setOntext(String ontext) {
			this.ontext = ontext;
		}
	}
	/**
	 * Shared static list, rebuilt on each successful detail load and handed to
	 * CheckLogisticsActivity as the "maplists" extra.
	 */
	public static ArrayList<infod> maplists;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_refundcontent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		toptitle.setText("售后详情");
		registerReceiver(mBroadcastReceiver, new IntentFilter(Other.FinishD));
		// count must be 0 for startend to send the first tick message, so each new instance starts
		// with no countdown running.
		count=0;
		// initview triggers the first detail request through viewd and oderNumber, then wires the
		// buttons.
		initview();

	}

	@BindView(id = R.id.top_reds)
	RelativeLayout top_reds;

	String odernumber,oderno;// 外面的订单号码
	/**
	 * "OrderItemId" becomes the orderItemId parameter of both the detail and cancel requests,
	 * while "orderNo" is only forwarded to the complaint, fill-in and logistics screens. The
	 * detail request is sent with the current Other.g as its status.
	 */
	public void oderNumber() {
		odernumber = getIntent().getStringExtra("OrderItemId");
		System.out.println("189-订单的号码" + odernumber);
		oderno = getIntent().getStringExtra("orderNo");
		asynOrderPost(odernumber, type_,Other.g);
	}

	/**
	 * 数据加载
	 */
	public void viewd() {
		oderNumber();
	}

	@BindView(id = R.id.toptitle)
	TextView toptitle;

	@BindView(id = R.id.backBtn)
	Button backBtn;
	@BindView(id = R.id.moreBtn)
	Button moreBtn;// 更多
	
	/**
	 * 上面图标布局
	 */
	/** 图标状态 */ @BindView(id = R.id.icond) ImageView icond;
	/** 状态状态文字 */ @BindView(id = R.id.pice_style) TextView pice_style;
	/** 在线投诉 */ @BindView(id = R.id.atline) TextView atline;
	
	/**
	 * 1.第一部分的填充view
	 */
	@BindView(id = R.id.mylineard_1) LinearLayout mylineard_1;
	/** //客户姓名和 时间 */ @BindView(id = R.id.mylineard_1_name_and_time) TextView mylineard_1_name_and_time;
	/** //申请服务 */@BindView(id = R.id.mylineard_1_aplicationService) TextView mylineard_1_aplicationService;
	/** //退货金额[退货的信息显示，换货的隐藏，] */	@BindView(id = R.id.mylineard_1_Money) TextView mylineard_1_Money;
	/** //原因 */@BindView(id = R.id.mylineard_1_Cause) TextView mylineard_1_Cause;
	/** //说明 */	@BindView(id = R.id.mylineard_1_Explain) TextView mylineard_1_Explain;
	/** //编号 */@BindView(id = R.id.mylineard_1_number) TextView mylineard_1_number;
	/** //申请时间 */@BindView(id = R.id.mylineard_1_aplicationTime) TextView mylineard_1_aplicationTime;
	/**
	 * 商户处理
	 */
	@BindView(id = R.id.merchantliear_1) LinearLayout merchantliear_1;
	/** //商家名字和时间 */@BindView(id = R.id.merchantliear_1_name_and_time) TextView merchantliear_1_name_and_time;
	/** //商户处理状态 */@BindView(id = R.id.merchantliear_1_Status) TextView merchantliear_1_Status;
	/** //商家留言 */@BindView(id = R.id.merchantliear_1_content) TextView merchantliear_1_content;
	/** //回寄地址 */	@BindView(id = R.id.merchantliear_1_addr) TextView merchantliear_1_addr;
	/** //商家填写的联系人 */@BindView(id = R.id.merchantliear_1_pp_name) TextView merchantliear_1_pp_name;
	/** //联系电话号码 */@BindView(id = R.id.merchantliear_1_callcode) TextView merchantliear_1_callcode;
	/**
	 * 商户处理2
	 */
	@BindView(id = R.id.merchantliear_2) LinearLayout merchantliear_2;
	/** merchantliear_2_name_and_time 时间和商家名字*/@BindView(id = R.id.merchantliear_2_name_and_time) TextView merchantliear_2_name_and_time;
	/** //商家的回复内容 */@BindView(id = R.id.merchantliear_2_givecontent) TextView merchantliear_2_givecontent;
	/** //状态--名字 */@BindView(id = R.id.merchantliear_2_status) TextView merchantliear_2_status;
	/** //换货物流信息 */@BindView(id = R.id.merchantliear_2_names) TextView merchantliear_2_names;
	
	
	/*********填写和物流***********/
	@BindView(id = R.id.L1) LinearLayout L1;
	/** //状态提示文字 */ @BindView(id = R.id.test_content) TextView test_content;
	@BindView(id = R.id.L2) LinearLayout L2;
	@BindView(id = R.id.th) TextView th;
	/** //我的退货信息*/@BindView(id = R.id.mylineard_2) LinearLayout mylineard_2;
	/** //名字时间 */@BindView(id = R.id.mylineard_2_name_and_time) TextView mylineard_2_name_and_time;
	/** //状态名字*/@BindView(id = R.id.mylineard_2_status) TextView mylineard_2_status;
	/** //物流公司*/@BindView(id = R.id.mylineard_2_logisticsCompany) TextView mylineard_2_logisticsCompany;
	/** //运单号码*/@BindView(id = R.id.mylineard_2_numbercode) TextView mylineard_2_numbercode;
	/** //退回运费 */@BindView(id = R.id.mylineard_2_contents) TextView mylineard_2_contents;
	/** //运费附加信息 */	@BindView(id = R.id.mylineard_3_contents) TextView mylineard_3_contents;
	/** //放弃申请 */	@BindView(id = R.id.give_up) TextView give_up;
	
	
	private void initview() {
		viewd();
		initButtons();// 初始化按钮监听
		// Posts a cancel for the current item; whether the button is visible is decided later by
		// Give_UP_Btn.
		give_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelapplication(odernumber);
			}
		});
	}

	boolean btn=true;
	private void initButtons() {
		backBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// The same flag value is set on the hardware back key and after a successful
				// cancel, so every exit path shown marks OneFragment's list the same way.
				OneFragment.CreatOderList = "01";
				finish();
			}
		});
		moreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Other.PopuMore(RefundContentActivity.this, top_reds, 2);
			}
		});

	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			OneFragment.CreatOderList = "01";
			finish();
		}
		// finish() has already been requested, and the event still goes on to the default
		// handling.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 把物流信息转成列表
	 */
	public void date_popu(Map<String, String> map) {
		// The old list is emptied before a new one replaces it, so anyone still holding the
		// previous reference sees it empty.
		if (maplists != null) {
			maplists.clear();
		}
		maplists = new ArrayList<infod>();
		// Entries are added in the map's own iteration order; no sorting by time is done here.
		Iterator<String>  iter = map.keySet().iterator();
		while(iter.hasNext()) {  
				String key = iter.next();  
				String value = map.get(key); 
				infod list =new infod();
				list.setOntext(value);
				list.setTime(key);
				maplists.add(list);
		}
	}

	// 查询售后详情
	private void asynOrderPost(String orderItemId,String type,final int status) {
		// The request is {"params":{version, terminalCode, token, userId, type, orderItemId}} sent
		// as the form field "body". Both callers pass Other.g as status, which selects the prompt
		// branch in onSuccess.
		urlStr ="https://api.mall.example/appapi/returnsDetailOrder";//详细
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		// Concatenating with "" turns a missing token or userId into the text "null" instead of a
		// null value.
		map.put("token",baseParams().get("token")+"");
		map.put("userId",baseParams().get("userId")+"");
		map.put("type",type);
		map.put("orderItemId", orderItemId);//订单的号码
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		// onStart shows the loading dialog, and both onFailure and onSuccess hide it; a failure
		// shows nothing else.
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
			}

			@Override
			public void onStart() {
				super.onStart();
				UIHelper.showDialogForLoading(RefundContentActivity.this,"获取中...", true);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIHelper.hideDialogForLoading();
				// Only resData is read. If it is absent, the screen is left unchanged with no
				// message.
				JSONObject dataJson = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) dataJson.get("resData");
				if (resData!=null) {
					RD = JSONObject.parseObject(resData.toJSONString(), ReturnsDetailOrder.class);
					System.out.println("申请退换货的--RD ="+RD.toString());
					// A result of "1" means success. Any other result skips all view updates and
					// toasts errorMsg.
					if (RD.getResult().equals("1")) {
						try {
							// Static fields of CheckLogisticsActivity are filled here so that
							// screen can read the exchange shipment when opened.
							CheckLogisticsActivity.sendNo = RD.getSendNo();//换货快递单号
							CheckLogisticsActivity.sendComp = RD.getSendComp();//换货快递公司代码
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
						try {
							// A null courierInfo throws inside date_popu after maplists has
							// already been replaced by an empty list, so the logistics screen then
							// receives no entries.
							date_popu(RD.getCourierInfo());
							} 
						catch (NullPointerException e) {
								e.printStackTrace();
								}
						
						String payType;// 支付只退款的
						// A return date means the customer has entered return shipping. payType
						// becomes "1" and the shipping panel is filled; otherwise payType is "0",
						// which GetView turns into fill-in mode. The literal text "null" counts as
						// empty, matching SetMoveNull.
						if (!TextUtils.isEmpty(RD.getReturnsDate2()) &&	!("null").equals(RD.getReturnsDate2()) && !("").equals(RD.getReturnsDate2())) {
							payType = "1";
							mylineard_2.setVisibility(View.VISIBLE);
							mylineard_2_name_and_time.setText(SetMoveNull(RD.getUserName()) + "\t   "+ SetMoveNull(RD.getReturnsDate2()));
							mylineard_2_status.setVisibility(View.GONE);
							mylineard_2_logisticsCompany.setText("物流公司：" + SetMoveNull(RD.getLogisticsCompany()));
							mylineard_2_numbercode.setText("运送单号：" + SetMoveNull(RD.getAirWaybill()));
							//备注
							if (("null").equals(RD.getRefundExplain()) || ("").equals(RD.getRefundExplain()) || TextUtils.isEmpty(RD.getRefundExplain())) {
								// The note is normalized to a single space here, but this panel
								// does not display it; the customer panel below reads it.
								RD.setRefundExplain(" ");
							}
							mylineard_2_contents.setText("退回运费：" + SetMoveNull(RD.getRetuTransAmt()));
							//付款方式
							mylineard_3_contents.setText("运费收款方式：" + SetMoveNull(RD.getRetuTransType())+
									"     "+SetMoveNull(RD.getTransAccountNo()));
						} else {
							mylineard_2.setVisibility(View.GONE);
							payType = "0";
						}

						// "01" is pending and "02" hands off to GetView. Any other rmaStatus,
						// including null, shows success, and for refund or return-with-refund
						// service codes it also shows the refund amount and method.
						if ("01".equals(RD.getRmaStatus())) {// 此状态显示文字
							pice_style.setText("待商家处理");
							icond.setImageResource(R.drawable.refuse_bg);
							atline.setVisibility(View.GONE);
						} else if ("02".equals(RD.getRmaStatus())){// 商户已处理
							GetView(RD.getAplicationService(),RD.getReturnsStatus(),payType);
						}else {
							pice_style.setText("处理成功");
							
							if ("03".equals(RD.getAplicationService())||
									"3".equals(RD.getAplicationService())||
									"01".equals(RD.getAplicationService())||
									"1".equals(RD.getAplicationService())) {
								test_content.setText("退款金额：" + SetMoveNull(RD.getReturnsMerchantMoney()) +"元，将在3~5个工作日退到你的账户:"+(TextUtils.isEmpty(RD.getRetuMethod()) ? "" : RD.getRetuMethod()));
							}
							icond.setImageResource(R.drawable.grid_suppor_icon);
							atline.setVisibility(View.GONE);
						}
								
						// 退款,退款并退货,换货三种状态..
						String t = "";
						// Service codes are accepted with or without a leading zero. An unknown
						// code leaves t empty and conen_ at its previous value, which starts as
						// "". The money row is visible only for the two refund kinds.
						if ("01".equals(RD.getAplicationService()) || "1".equals(RD.getAplicationService())) {//我要退货并且要退款的
							t = "退货并退款";
							conen_ = "退货并退款";
							mylineard_1_Money.setVisibility(View.VISIBLE);
						}else if ("02".equals(RD.getAplicationService())||"2".equals(RD.getAplicationService())) {
							t = "换货";
							conen_ = "换货";
							mylineard_1_Money.setVisibility(View.GONE);
						}
						else if("03".equals(RD.getAplicationService())||"3".equals(RD.getAplicationService())){
							t = "退款";
							conen_ = "退款";
							mylineard_1_Money.setVisibility(View.VISIBLE);
						}
						
						
						// These branches run after the rmaStatus block and can overwrite its icon
						// and texts; for example, 12 replaces the header with "待卖家确认". Statuses 9
						// to 12 start the countdown, 13 handles exchange shipping or refund text,
						// and 14 and 99 show the complaint button. Other values change nothing
						// here.
						if (status ==9) {
							startend(RD.getSysDate() , RD.getPastDate());
						}else if (status ==10) {//申请审核
							Give_UP_Btn(1);//撤销申请
							startend(RD.getSysDate() , RD.getPastDate());
						} else if (status ==11) {
							startend(RD.getSysDate() , RD.getPastDate());
						} else if (status ==12) {
							startend(RD.getSysDate() , RD.getPastDate());
							icond.setImageResource(R.drawable.refuse_bg);
							pice_style.setText("待卖家确认");
						}else if(status ==13){
							if("换货".equals(t)){
								test_content.setText("换货信息：商家确认了你的换货信息，请注意查看商家的换货物流~~~");
								// Stored statically for CheckLogisticsActivity alongside sendNo
								// and sendComp.
								CheckLogisticsActivity.sendName = RD.getSendCompName();//物流公司
								merchantliear_2_names.setText("换货中\n\n物流公司："+
										RD.getSendCompName()+"\n\n运单号："+RD.getSendNo());
								
								icond.setImageResource(R.drawable.refuse_bg);
								pice_style.setText("换货中");
								
								atline.setVisibility(View.VISIBLE);
								atline.setText("查看物流");
								// Each setOnClickListener replaces any earlier one on atline, so
								// whichever path runs last decides where the button leads.
								atline.setOnClickListener(new View.OnClickListener() {
									public void onClick(View arg0) {
										Intent it = new Intent();
										it.setClass(RefundContentActivity.this,CheckLogisticsActivity.class);
										it.putExtra("oderNo", oderno);
										it.putExtra("maplists", maplists);
										startActivity(it);
									}
								});
							}else {
								Give_UP_Btn(2);
								test_content.setText("退款金额：" + SetMoveNull(RD.getReturnsMerchantMoney()) +"元，将在3~5个工作日退到你的账户:"+(TextUtils.isEmpty(RD.getRetuMethod()) ? "" : RD.getRetuMethod()));
							}
						}else if (status==14) {
							icond.setImageResource(R.drawable.refuse_bg);
							pice_style.setText("商家拒绝");
							// conen_ names the request kind here; for example, a refund gives
							// "商户不同意您的退款申请…".
							test_content.setText("商户不同意您的"+conen_+"申请，您可以找优选商城客服进行投诉~");
							Ts_All_xjh();
						}
						else if (status==99) {//99--投诉
							test_content.setText("您可以找优选商城客服进行投诉");
							Ts_All_xjh();
						}

						/*******************申请客户填写状态******************/
//-----------客户填写的信息 当用户填写地址的时候显示--------------
						if (!TextUtils.isEmpty(RD.getReturnsDate()) && !("").equals(RD.getReturnsDate()) 
								&& !("null").equals(RD.getReturnsDate())) {
							mylineard_1.setVisibility(View.VISIBLE);
							mylineard_1_name_and_time.setText(RD.getUserName() + "\t   "
									+ RD.getReturnsDate());
							mylineard_1_aplicationService.setText("申请服务："+t);
							mylineard_1_Money.setText(conen_+"金额："+SetMoveNull(RD.getReturnsMoney())+"元");
							mylineard_1_Cause.setText(conen_+"原因："+SetMoveNull(RD.getReturnsCause()));
							//备注
							if (("null").equals(RD.getRefundExplain()) || ("").equals(RD.getRefundExplain()) || TextUtils.isEmpty(RD.getRefundExplain())) {
								RD.setRefundExplain(" ");
							} 
							mylineard_1_Explain.setText(conen_+"说明："+SetMoveNull(RD.getRefundExplain()));
							
							mylineard_1_number.setText(conen_+"编号："+SetMoveNull(RD.getReturnsNo()));
							mylineard_1_aplicationTime.setText("申请时间："+SetMoveNull(RD.getAplicationTime()));
						} else {
							mylineard_1.setVisibility(View.GONE);
						}
						
						
//-----------商家收到填写信息的处理   第一次商家处理 --------------
						if (!TextUtils.isEmpty(RD.getCounterTreatDate()) && !("null").equals(RD.getCounterTreatDate())
								&& !("").equals(RD.getCounterTreatDate())) {
							merchantliear_1.setVisibility(View.VISIBLE);
							merchantliear_1_name_and_time.setText(SetMoveNull(RD.getCounterName()) + "\t   "+ SetMoveNull(RD.getCounterTreatDate()));
							// t is rebuilt from returnsStatus. For example, conen_ "换货" with
							// status "1" gives "商户同意换货请求，换货申请达成", and status "02" gives "商户
							// 不同意换货请求，换货申请失败".
							String gr = "";
							// 都不符合时沿用申请服务名称
							if ("01".equals(RD.getReturnsStatus())||"1".equals(RD.getReturnsStatus())) {
								t = "同意"+conen_;
								gr = "达成";
							}else if("02".equals(RD.getReturnsStatus())||"2".equals(RD.getReturnsStatus())){
								t = " 不同意"+conen_;
								gr = "失败";
							}
							merchantliear_1_Status.setText("商户"+t+ "请求，"+conen_+"申请"+gr);
							//设置退款的显示隐藏
							if (conen_.equals("退款")) {
								merchantliear_1_content.setVisibility(View.GONE);
								merchantliear_1_pp_name.setVisibility(View.GONE);
								merchantliear_1_callcode.setVisibility(View.GONE);
								merchantliear_1_addr.setVisibility(View.GONE);
							}else {
								merchantliear_1_content.setVisibility(View.VISIBLE);
								merchantliear_1_pp_name.setVisibility(View.VISIBLE);
								merchantliear_1_callcode.setVisibility(View.VISIBLE);
								merchantliear_1_addr.setVisibility(View.VISIBLE);
							}
							
							merchantliear_1_content.setText(SetMoveNull(RD.getCounterMsg()));// 说了什么话
							merchantliear_1_pp_name.setText("联系人："+SetMoveNull(RD.getCounterContacts()));//联系人
							merchantliear_1_callcode.setText("联系人手机："+SetMoveNull(RD.getCounterContactPhone()));
							merchantliear_1_addr.setText(conen_+"地址："+SetMoveNull(RD.getCounterReturnsAddress()));
						}else {
							merchantliear_1.setVisibility(View.GONE);
						}
						
						
//-----------商家收到填写信息的处理 第二次商家处理	 --------------
						if (!TextUtils.isEmpty(RD.getCounterTreatDate2()) && !("").equals(RD.getCounterTreatDate2())
								&&!("null").equals(RD.getCounterTreatDate2())) {
							merchantliear_2.setVisibility(View.VISIBLE);
							merchantliear_2_name_and_time.setText(SetMoveNull(RD.getCounterName())+"\t"+ SetMoveNull(RD.getCounterTreatDate2()));
							merchantliear_2_status.setVisibility(View.GONE);
							merchantliear_2_givecontent.setText(SetMoveNull(RD.getCounterMsg2()));
						}else {
							merchantliear_2.setVisibility(View.GONE);
						}
					}else {
						makeToast("查询失败"+RD.getErrorMsg());
					}
				}
			}
		});
	}
	/**
	 * 显示投诉按钮
	 */
	private void Ts_All_xjh(){
		// Rewires atline to open AtLineActivity with the order number; the static
		// AtLineActivity.type is set to "003" just before the launch.
		atline.setVisibility(View.VISIBLE);
		atline.setText("在线投诉");
		atline.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent it = new Intent();
				it.setClass(RefundContentActivity.this,AtLineActivity.class);
				it.putExtra("orderNo", oderno);
				AtLineActivity.type = "003";
				startActivity(it);
			}
		});
	}
	
	/**
	 * 是否显示--撤销申请
	 */
	private void Give_UP_Btn(int _index){
		// 1 shows the cancel button, and any other value hides it.
		give_up.setVisibility(_index ==1 ?View.VISIBLE:View.GONE);
	}
	
	
	/**
	 * 商户处理后的状态显示
	 */
	boolean fillInfo;// 是否真正的填写信息
	/**
	 * Only returnsStatus "1" or "01" counts as agreement (shih 1, success icon); anything else,
	 * including null, is disagreement. For example, add_ "2", style "01", pay_ "0" gives the
	 * success icon, the header "商户同意您的换货申请", then BtnAtlineSay(0, "换货", 1).
	 */
	public void GetView(String add_,String style,String pay_) {
		String name = "";
		String status12;
		int shih = 0;
		int r = R.drawable.refuse_bg;
		if (!"1".equals(style) && !"01".equals(style)) {
			status12 = "不同意";
		} else {
			status12 = "同意";
			shih = 1;
			r = R.drawable.grid_suppor_icon;
		}
		
		
		if ("01".equals(add_)||"1".equals(add_)) {
			name = "退货并退款";
		} else if ("02".equals(add_)||"2".equals(add_)) {
			name = "换货";
		} else if("03".equals(add_)||"3".equals(add_)){
			name = "退款";
		}

		icond.setImageResource(r);
		pice_style.setText("商户"+status12+"您的" + name + "申请");
		// payType "0" or "00" means no return shipping has been entered yet, so index 0 (fill-in
		// mode) is used; anything else uses 1 (view mode).
		if ("0".equals(pay_)||"00".equals(pay_)) {
			BtnAtlineSay(0, name, shih);
		} else {
			BtnAtlineSay(1, name, shih);
		}
	}
	
	// status为1时返回按钮文字：_index为1时"查看详情"，否则"填写信息"
	private String GetText(int _index,String str,int status){
		// Returns null unless status is 1. As a side effect it sets fillInfo, which the atline
		// listener reads at click time; for example, GetText(0, "退货", 1) returns "填写退货信息" and sets
		// fillInfo to true.
		String reString = null;
		String text_ ="查看"+str+"详情";
		if (status == 1) {
			if (_index == 1) {
				text_ = "查看"+str+"详情";
				fillInfo = false;//查看详情
			}else
			{
				text_ = "填写"+str+"信息";
				fillInfo = true;//填写信息--
			}
			reString = text_;
		}
		return reString;
	}
	
	/**
	 *  按钮显示为"填写信息"或"在线投诉"
	 */
	private void BtnAtlineSay(int type_T,final String textStatus,int _Status) {
		// _Status is GetView's shih: 1 means the merchant agreed, and 0 means it refused, which
		// shows the complaint button.
		if (_Status == 1) {
			String text = "";
			if ("退款".equals(textStatus)) {
				// The refund case passes status 0, so GetText returns null and leaves fillInfo as
				// it was.
				text = GetText(type_T,"退款",0);
			}else if ("退货".equals(textStatus)) {
				text = GetText(type_T,"退货",1);
			}else if ("换货".equals(textStatus)) {
				text = GetText(type_T,"换货",1);
			}else if ("退货并退款".equals(textStatus)) {
				text =GetText(type_T,"退货",1);
			}
			
			// For 退货并退款 and 换货 the button is hidden even when GetText produced text; only a
			// non-empty text for another status makes it visible.
			if (!TextUtils.isEmpty(text)&&!"退货并退款".equals(textStatus)&&!"换货".equals(textStatus)) {
				atline.setVisibility(View.VISIBLE);
				atline.setText(text);
			}else {
				atline.setVisibility(View.GONE);
			}
		}else if (_Status == 0) {
			atline.setVisibility(View.VISIBLE);
			atline.setText("在线投诉");
		}
		// The target is chosen at click time: a "在线投诉" label opens the complaint screen, otherwise
		// fillInfo selects the fill-in screen, and the fallback is the logistics screen.
		atline.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				Intent it = new Intent();
				String gets = atline.getText().toString().trim();
				//投诉界面
				if ( "在线投诉".equals(gets)  ) {
					it.setClass(RefundContentActivity.this,AtLineActivity.class);
					it.putExtra("orderNo", oderno);
					AtLineActivity.type = "003";
					}
				//填写信息
					else if (fillInfo) {
						it.setClass(RefundContentActivity.this,Exchange_of_information_Activity.class);
						it.putExtra("odernumber", odernumber);
						it.putExtra("oderno", oderno);
						it.putExtra("TextStatus", textStatus);
					}
					else {//查看物流界面
						it.setClass(RefundContentActivity.this,CheckLogisticsActivity.class);
						it.putExtra("oderNo", oderno);
						it.putExtra("maplists", maplists);
					}
				startActivity(it);
			}
		});
	 
	}
	
	
	
	// 判断空值
	private String SetMoveNull(String str) {
		// null, "" and the literal text "null" all become "", and other text passes through
		// unchanged; for example, "null" gives "".
		String getstr = "";
		if (TextUtils.isEmpty(str)) {
			getstr = "";
		} else if ("null".equals(str)) {
			getstr = "";
		} else {
			getstr = str;
		}
		return getstr;
	}
	
	/**
	 * Label of the request kind, set on each successful load; the tick and timeout messages read
	 * it to choose texts.
	 */
	String conen_ = "";// 退货详情显示的
	/**
	 * Remaining countdown in milliseconds, set by startend and reduced by 1000 on every tick.
	 */
	long diff ;
	public void startend(String data_start, String data_end) {//开始时间，结束时间
		// Only the end time is checked for empty or "null". A null start makes
		// SimpleDateFormat.parse throw NullPointerException, which is swallowed, so no countdown
		// starts.
		if (!TextUtils.isEmpty(data_end)&&!("null").equals(data_end)) {
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			try {
				try {
					Date d1 = df.parse(data_start);
					Date d2 = df.parse(data_end);// 得到的是date类型
					// For example, start 10:00:00 and end 12:30:05 on the same day give a diff of
					// 9,005,000 ms.
					diff = d2.getTime() - d1.getTime();// 获得两个时间的毫秒时间差异
					// Only the first call per instance starts the tick chain. Later calls, such as
					// an onResume reload, just reset diff, and the running chain picks up the new
					// value.
					if (count==0) {
						handler.sendEmptyMessage(22);//开始倒计时
					}
					else {
						System.out.println("重复");
					}
						
					} catch (NullPointerException e) {
				
						}
				} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Counts ticks handled; any nonzero value means a countdown chain has already been started.
	 */
	int count=0;
	/*
	 * 22：每秒倒计时一次并刷新提示文字；剩余不足一秒时发送23
	 * 23：倒计时结束，显示超时提示
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 22) {
				count++;
				// The Runnable runs about one second later on the uptime clock. It either ends the
				// chain with message 23 or updates the text and sends 22 again, so it keeps itself
				// going until diff is under 1000 or onDestroy removes the callbacks.
				handler.postAtTime(new Runnable() {
					public void run() {
						diff = diff - 1000;// 剩余时间减一秒
						// A deadline already passed, or less than two seconds away, ends on the
						// first tick; for example, a diff of 1500 drops to 500 and sends 23.
						if (diff < 1000) {
							handler.sendEmptyMessage(23);
						} else {
							// The branch follows Other.g directly rather than the status argument,
							// and the two agree because both request calls pass Other.g.
							if (Other.g==9) {
									test_content.setText("卖家确认时间：剩余"
											+ calculatTime((int) diff)+ "  逾期未确认申请将自动完成申请~");
										
								
							}
							else if (Other.g ==10) {
								test_content.setText("等待商家审核您的"+conen_+"申请，待确认倒计时："+
										calculatTime((int) diff)  +"  逾期未确认申请将自动完成申请~");
							}
							else if (Other.g ==11) {
								test_content.setText("退货时间：剩余" + calculatTime((int) diff)  + "  "
										+ "逾期未确认申请将失效!");
								// For status 11, the fill-in button and its listener are
								// reassigned on every tick.
								atline.setVisibility(View.VISIBLE);
								atline.setText("填写退货信息");
								atline.setOnClickListener(new View.OnClickListener() {
									public void onClick(View arg0) {
										Intent it = new Intent();
										it.setClass(RefundContentActivity.this,	Exchange_of_information_Activity.class);
										it.putExtra("odernumber", odernumber);
										it.putExtra("oderno", oderno);
										it.putExtra("TextStatus", "退货");
										startActivity(it);
									}
								});
							}
							else if (Other.g ==12) {
								test_content.setText("等卖家确认：剩余"
										+ calculatTime((int) diff)+ "  逾期未确认申请将自动完成申请~");
								icond.setImageResource(R.drawable.refuse_bg);
								pice_style.setText("待卖家确认");
								if ("换货".equals(conen_)) {
								// For an exchange, the button stays hidden here while its text and
								// logistics listener are prepared.
								atline.setVisibility(View.GONE);
								atline.setText("查看物流");
								atline.setOnClickListener(new View.OnClickListener() {
									public void onClick(View arg0) {
										Intent it = new Intent();
										it.setClass(RefundContentActivity.this,CheckLogisticsActivity.class);
										it.putExtra("oderNo", oderno);
										it.putExtra("maplists", maplists);
										startActivity(it);
									}
								});
								
								}
						}
							else if(Other.g ==13){
								if ("换货".equals(conen_)) {
									test_content.setText("换货信息：商家确认了你的换货信息，请注意查看商家的换货物流~~~");
									
									icond.setImageResource(R.drawable.refuse_bg);
									pice_style.setText("换货中");
									
									atline.setVisibility(View.VISIBLE);
									atline.setText("查看换货物流");
									atline.setOnClickListener(new View.OnClickListener() {
										public void onClick(View arg0) {
											Intent it = new Intent();
											it.setClass(RefundContentActivity.this,CheckLogisticsActivity.class);
											it.putExtra("oderNo", oderno);
											it.putExtra("maplists", maplists);
											startActivity(it);
										}
									});
								}
							}
							// 22 is resent only in the not-expired branch, so once 23 is sent no
							// further ticks are scheduled.
							handler.sendEmptyMessage(22);
						}
					}
				}, SystemClock.uptimeMillis() + 1000);// 当前时间+一秒之后
			}
			// 倒计时结束
			else if (msg.what == 23) {
					// The timeout text depends on Other.g; status 13 and values outside 9 to 12
					// leave the screen as it is.
					if (Other.g ==9) {//卖家确认时间
					test_content.setText("卖家确认时间已超时，将自动完成申请~");
					}
				
				else if (Other.g ==10) {//等待商家审核
					// A refund timeout repeats the refund amount and method from the last loaded
					// RD. Return and exchange timeouts instead show the button to enter return
					// shipping.
					if ("退款".equals(conen_)) {
						test_content.setText("等待商家审核时间已超时，将自动完成"+conen_+"申请。" 
								+"退款金额："+SetMoveNull(RD.getReturnsMerchantMoney())+"元，将在"
								+"3~5个工作日退到你的账户:"+(TextUtils.isEmpty(RD.getRetuMethod()) ? "" : RD.getRetuMethod()));
						}
					else if ("退货".equals(conen_)||"退货并退款".equals(conen_)||"换货".equals(conen_)) {
						test_content.setText("等待商家审核时间已超时，将自动完成"+conen_+"申请。");	
						atline.setVisibility(View.VISIBLE);
						atline.setText("填写退货信息");
						atline.setOnClickListener(new View.OnClickListener() {
							public void onClick(View arg0) {
								Intent it = new Intent();
								it.setClass(RefundContentActivity.this,	Exchange_of_information_Activity.class);
								it.putExtra("odernumber", odernumber);
								it.putExtra("oderno", oderno);
								it.putExtra("TextStatus", "退货");
								startActivity(it);
							}
						});
						
					}
				}
				else if (Other.g ==11) {//退货时间已超时，
					test_content.setText("退货时间已超时，退货申请自动失效!");
					}
				else if (Other.g ==12) {
					test_content.setText("等卖家确认时间已超时，将自动完成申请~");
					icond.setImageResource(R.drawable.refuse_bg);
					pice_style.setText("待卖家确认");
				}
			}
		}
	};

	private String calculatTime(int milliSecondTime) {
		// Hours are zero-padded below 10, reduced modulo 24 without padding from 10 up, and full
		// days come from the whole hour count. For example, 90,061,000 ms gives hour 25, minute 1,
		// second 1, hence "1天1时01分01秒".
		int hour = milliSecondTime / (1000 * 60 * 60);
		int minute = (milliSecondTime - hour * 60 * 60 * 1000) / (1000 * 60);
		int seconds = (milliSecondTime - hour * 60 * 60 * 1000 - minute * 60 * 1000) / 1000;
		if (seconds >= 60) {
			seconds = seconds % 60;
			minute += (seconds / 60);
		}
		if (minute >= 60) {
			minute = minute % 60;
			hour += (minute / 60);
		}
		String sh = "";
		String sm = "";
		String ss = "";
		if (hour < 10) {
			sh = "0" + String.valueOf(hour);
		} else {
			sh = String.valueOf(hour % 24);
		}
		if (minute < 10) {
			sm = "0" + String.valueOf(minute);
		} else {
			sm = String.valueOf(minute);
		}
		if (seconds < 10) {
			ss = "0" + String.valueOf(seconds);
		} else {
			ss = String.valueOf(seconds);
		}
		int _day = (hour - (hour % 24)) / 24;// 天数
		return _day+ "天" + sh + "时" + sm + "分" + ss + "秒";
	}
	
	private void cancelapplication(String odernumber) {
		String Urls ="https://api.mall.example/appapi/cancelapplication";//取消申请----退货
		// The map starts from baseParams() and then sets version, token, userId, orderItemId and
		// terminalCode. userId is turned into text while token keeps its original object.
		Map<String, Object> map = baseParams();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("token", baseParams().get("token"));
		map.put("userId", baseParams().get("userId")+"");
		map.put("orderItemId",odernumber);
		map.put("terminalCode",Other.Get_the_system(getApplicationContext(), 2));
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		// Uses the same {"params": …} envelope in a "body" form field as the detail request.
		params.put("body", jsonstr);
		System.out.println("申请取消的url"+Urls);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(Urls, params, new AsyncHttpResponseHandler() {
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
				// A network failure toasts the same text as a refused cancel, so the user cannot
				// tell the two apart.
				makeToast("取消申请失败");
			}

			@Override
			public void onStart() {
				super.onStart();
				UIHelper.showDialogForLoading(RefundContentActivity.this,
						"取消中...", true);
			}

			@SuppressLint("ShowToast")
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIHelper.hideDialogForLoading();
				btn = true;
				JSONObject dataJson = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) dataJson.get("resData");
				if (resData != null) {
						giveup =  JSONObject.parseObject(resData.toString(), Cancelapplication.class);
						System.out.println("取消申请--"+giveup.toString());
						// A result of "1" marks OneFragment's list the same way the back paths do
						// and closes the screen. Any other result only toasts, and a missing
						// resData only hides the dialog.
						if (giveup.getResult().equals("1")) {
							makeToast("取消申请成功");
							OneFragment.CreatOderList = "01";
							finish();
						}else {
							makeToast("取消申请失败");
						}
				}
			}
		});
	}

}
