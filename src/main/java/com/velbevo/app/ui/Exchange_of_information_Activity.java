/*
 * Collects the return or exchange shipping details for one order item and posts them to the
 * refundsGoods endpoint. On creation it requests the type "4" constants, turns the returned
 * key/value map into a picker popup, and pre-fills the logistics company with the first entry.
 * Until that response arrives, taps on the company field or the reason row only show a toast and
 * retry the request. The tick button and onResume keep tf, the checkbox and the image in step with
 * the static code. The unticked path opens Refund_details_Activity, and onResume re-reads code on
 * return. Submitting checks the waybill, phone and company fields, then needs code and TransType
 * before the request is built.
 */
package com.velbevo.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.entity.GetConstant;
import com.velbevo.app.entity.RefundsGoods;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 申请退款 物流信息
 */
public class Exchange_of_information_Activity extends BaseActivity implements OnClickListener {

	@BindView(id = R.id.include_1)
	LinearLayout include_1;
	@BindView(id = R.id.button_Submit)
	Button button_Submit;//变化的提交按钮
	@BindView(id = R.id.backBtn)
	private Button backBtn;//返回
	@BindView(id = R.id.moreBtn)
	private Button moreBtn;//右上角更多
	@BindView(id = R.id.top_view) RelativeLayout top_view;//更多弹出显示位置
	@BindView(id = R.id.toptitle)
	private TextView toptitle;//标题title
	@BindView(id = R.id.text_num_two_1)
	private TextView text_num_two_1;//获取字数
	@BindView(id = R.id.imageView_More) ImageView imageView_More;//底部弹出位置

	@BindView(id = R.id.edit_Contact_telephone_number_1) EditText edit_Contact_telephone_number_1;//第二个联系人
	@BindView(id = R.id.edit_Contact_telephone_number) EditText edit_Contact_telephone_number;//第一个联系人
	@BindView(id = R.id.edit_Contact_telephone_numbers) EditText edit_Contact_telephone_numbers;//联系方式
	@BindView(id = R.id.edit_Explain) private EditText edit_Explain;//退货说明
	@BindView(id = R.id.edit_Waybill_number) EditText edit_Waybill_number;//运单号 (退货时)
	/**
	 * Static, so the view outlives this activity instance until onDestroy clears it. date_popu
	 * writes the default company into it and submit reads it.
	 */
	@BindView(id = R.id.edit_The_logistics_company) public static  EditText edit_The_logistics_company;//物流公司
	/**
	 * Filled from the "orderNo" extra in initview.
	 */
	String oderno;
	/**
	 * Filled from the "odernumber" extra and sent as orderItemId on submit.
	 */
	String oderNos;

	@BindView(id = R.id.btn_true_flase) ImageView btn_true_flase;//自动获取同意
	@BindView(id = R.id.linearLayout03_2) LinearLayout linearLayout03_2; ///  默认地址点击

	@BindView(id = R.id.reason_for_refund) LinearLayout reason_for_refund;//退货原因说明type
	@BindView(id = R.id.radioButton1) CheckBox radioButton1;   // 默认按照自动获取
	/**
	 * Null until the constants response reaches date_popu. Both picker taps rely on the
	 * NullPointerException this causes to show the loading toast.
	 */
	private SelectPicPopupWindow_Customer_service popupWindow;//退货原因
	ArrayList<AtLineActivity.ListMap> maplist;//退货原因集合

	/**
	 * Static flag. onResume resets it to false whenever code is non-empty.
	 */
	public static boolean type=false;//true,判断退货退款地址的type 值
	/**
	 * Static and shared across instances, where empty means no return option is chosen. onResume
	 * derives the tick state from it, submit refuses to send while it is empty or the text "null",
	 * and a successful submit clears it.
	 */
	public static String code="";
	/**
	 * Sent as the returnShipping field on submit.
	 */
	public static String piced="";




	/**
	 * Must be non-empty and not the text "null" for asynRefundsGoodsPost to send; it goes out as
	 * rteuTransType.
	 */
	public static String TransType=""; //运费方式
	public static String userName="";//伪信息；姓名
	RefundsGoods rfgd;
	/**
	 * Mirrors the tick button and is sent as isReturnShipping: "1" when true, "0" when false.
	 */
	boolean tf = false;//默认地址按钮

	/**
	 * Wires the tick button as a toggle. When ticked it clears code and shows the unselected
	 * drawable. When unticked it only opens Refund_details_Activity, and onResume sets the ticked
	 * state later if code has become non-empty.
	 */
	private void GetImag() {
		btn_true_flase.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				if(tf){

					code="";
					tf = false;
					btn_true_flase.setBackgroundResource(R.drawable.select_not_selected);
				}else{
					//重新获取物流、自动获取地址
					Intent iu=new Intent();
					iu.setClass(Exchange_of_information_Activity.this, Refund_details_Activity.class);
					startActivity(iu);

				}
			}
		});

	}
	@Override
	public int getLayoutResId() {
		return R.layout.exchange_of_information;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this,Other.TITTLE_THEME_COLOR);


		// Starts the constants request before the views are wired, so the popup may already exist
		// by the first tap. The response arrives asynchronously.
		GetConstantPost("4");
		initview();
		GetImag();
		
		edit_The_logistics_company.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// popupWindow is still null if the constants response has not arrived or has
				// failed. The NullPointerException is turned into a toast and a fresh request.
				try {
					popupWindow.showAtLocation(imageView_More, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0, 0);
					diskey();
				} catch (NullPointerException e) {
					makeToast("物流公司加载中，请稍后重试");
					GetConstantPost("4");
				}
			}
		});

		reason_for_refund.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try{
					popupWindow.showAtLocation(imageView_More, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,0, 0);
					diskey();
				}catch(NullPointerException e){
					makeToast("物流公司加载中，请稍后重试");
					GetConstantPost("4");
				}
			}
		});
	}
	/**
	 * Hides the soft keyboard so it does not cover the bottom popup. getCurrentFocus returns null
	 * when no view has focus; the resulting NullPointerException is swallowed, and the call then
	 * does nothing.
	 */
	public void diskey(){
		try {
			InputMethodManager imm = (InputMethodManager)
					getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		} catch (NullPointerException e) {

		}

	}
	/**
	 * Reads the order ids and TextStatus from the launching intent. Only 换货 shows include_1, while
	 * 退货 and 退货并退款 hide it. Any other status leaves the title and visibility as the layout defines
	 * them.
	 */
	public void initview(){
		oderNos=getIntent().getStringExtra("odernumber");
		oderno=getIntent().getStringExtra("orderNo");
		String TextStatus=getIntent().getStringExtra("TextStatus");
		if ("退货".equals(TextStatus)) {
			toptitle.setText(R.string.return_information);//退货

			include_1.setVisibility(View.GONE);//退货物流信息 隐藏
		}else if("换货".equals(TextStatus)){
			toptitle.setText(R.string.Exchange_of_information);
			include_1.setVisibility(View.VISIBLE);
		}else if("退货并退款".equals(TextStatus)){
			toptitle.setText("退货填写");
			include_1.setVisibility(View.GONE);
		}

		backBtn.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
		button_Submit.setOnClickListener(this);

		edit_Explain.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Counts the trimmed text, so leading and trailing spaces are not counted. The
				// colour bands are below 60, 60 to 119, and 120 up, with a toast added from 150.
				// For example, 130 characters show "130/150" in the 120+ colour with no toast.
				int count = edit_Explain.getText().toString().trim().length();
				text_num_two_1.setText(count+"/"+150);
				if (count < 60) {
					text_num_two_1.setTextColor(Color.parseColor("#C1F760"));
				}else if (count >= 60 && count < 120) {
					text_num_two_1.setTextColor(Color.parseColor("#5F5FF8"));
				}else if (count >= 120&&count<150) {
					text_num_two_1.setTextColor(Color.parseColor("#FF3B3B"));
				}else if (count >= 150) {
					text_num_two_1.setTextColor(Color.parseColor("#FF3B3B"));
					makeToast("字数超过限制~");
				}
			}
		});

	}




	/**
	 * 实例化 网络参数
	 */
	private void GetConstantPost(String type){

		/**
		 * 初始化url地址
		 */
		String URL= "https://api.shop.example/appapi/getConstant";

		/** 实例化 Map集合*/
		Map<String, Object> map = new HashMap<String, Object>();

		/** 获取公共参数 */
		map.put("version", ""+baseParams().get("version"));
		map.put("token", ""+baseParams().get("token"));
		map.put("userId", ""+baseParams().get("userId"));

		/** 限上传参数 */
		map.put("type",type);
		map.put("terminalCode", ""+baseParams().get("terminalCode"));
		// The flat parameter map is nested under "params", serialised to JSON by fastjson and sent
		// as the single form field "body"; asynRefundsGoodsPost uses the same envelope. The type
		// argument here hides the static type field.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);

		JSONObject json =new JSONObject(paramsMap);
		String jsonstr=json.toString();

		RequestParams params = new RequestParams();
		params.put("body", jsonstr);

		       /* 调用 AsyncHttpClient网络请求获取访问的url地址*/
		AsyncHttpClient asyncHttpClient = new  AsyncHttpClient();
		// Failures only reach the base handler, so popupWindow stays null and the picker taps keep
		// retrying.
		asyncHttpClient.post(URL, params, new AsyncHttpResponseHandler(){

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				// Success needs a resData object whose result is "1". A body without resData, or
				// any other result, leaves the popup unbuilt.
				JSONObject resData =(JSONObject) JSONObject.parseObject(content).get("resData");
				if(resData!=null){

					GetConstant getcontent =JSONObject.parseObject(resData.toString(), GetConstant.class);
					if(getcontent.getResult().equals("1")){


						date_popu(getcontent.getMap());
					}

				}
			}



		});

	}

	/**
	 * Converts the key/value map into ListMap rows in the map's iteration order. It pre-fills the
	 * company field with the first row's content and only then creates popupWindow, which enables
	 * the picker taps. An empty map leaves the field text unchanged, because the
	 * IndexOutOfBoundsException is caught. The NullPointerException catch covers the static field
	 * having been cleared by onDestroy.
	 */
	public void date_popu(Map<String, String> map) {

		maplist = new ArrayList<AtLineActivity.ListMap>();

		Iterator<String> iter = map.keySet().iterator();
		while (iter.hasNext()) {
			String key = iter.next();
			String value = map.get(key);

			AtLineActivity.ListMap list = new AtLineActivity.ListMap();

			list.setContent(value);
			list.setKey(key);
			maplist.add(list);
		}
		/** 设置 物流公司默认显示第一个 内容 */
		try {
			edit_The_logistics_company.setText(maplist.get(0).getContent());
		} catch (IndexOutOfBoundsException e){

		} catch (NullPointerException e){

		}

		/**定义popu*/
		popupWindow = new SelectPicPopupWindow_Customer_service(this, this,maplist,9);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static view only while it still belongs to this instance, so a newer instance
		// that has already rebound the field keeps its view.
		if (edit_The_logistics_company != null && edit_The_logistics_company.getContext() == this) {
			edit_The_logistics_company = null;
		}
	}
	@Override
	protected void onResume() {
		// Runs on first show and on return from Refund_details_Activity. A non-empty code ticks
		// both the checkbox and the image and sets tf, while an empty one unticks them, so the
		// tick state follows code rather than the last tap.
		super.onResume();
		System.out.println("radioButton1"+ radioButton1.isChecked());
		if(TextUtils.isEmpty(code)){
			radioButton1.setChecked(false);

			tf = false;
			btn_true_flase.setBackgroundResource(R.drawable.select_not_selected);
		}else{
			radioButton1.setChecked(true);
			tf = true;
			btn_true_flase.setBackgroundResource(R.drawable.select_yes_selected);

			type=false;

		}
	}








	/**
	 * 1.
	 *
	 * 	orderItemId               订单子项ID
	 * 2.
	 * 	logisticsCompany          物流公司名称
	 * 3.
	 *  airWaybill                运单号
	 * 4.
	 *  receiptAddress            收货地址
	 * 5.
	 *  contactPerson             联系人
	 * 6.
	 *  contactTel                联系电话
	 * 7.
	 *  returnsExplain            退换货说明
	 * 8.
	 *  isReturnShipping          包邮0，不包邮1
	 * @param orderItemId
	 * @param logisticsCompany
	 * @param airWaybill
	 * @param receiptAddress
	 * @param contactPerson
	 * @param contactTel
	 * @param returnsExplain
	 * @param isReturnShipping
	 */
	private void asynRefundsGoodsPost(final String orderItemId,final String logisticsCompany,String airWaybill,final String receiptAddress,
							   final String contactPerson,final String contactTel,final String returnsExplain,final String isReturnShipping,
							   final String userName ,final String cartNo,final String bankName,
							   final String provice ,final String city,
							   final  String returnShipping,
							   final String rteuTransType

	)
	{
		/**增加判断*/
		if(TextUtils.isEmpty(code)||"null".equals(code)||TextUtils.isEmpty(TransType)||"null".equals(TransType) ){
			// This check runs before any request or loading dialog, so a missing return option
			// stops the submit with only a toast.
			makeToast("请选择退回运费方式");
			return;
		}

            /*求url地址*/
		String urlStr =  "https://api.shop.example/appapi/refundsGoods";

		// Request keys combine the four common values from baseParams with each argument, one key
		// per argument in parameter order.
		Map<String, String> map = new HashMap<String, String>();

		// 请求参数

		map.put("version", "" + baseParams().get("version"));
		map.put("terminalCode", "" + baseParams().get("terminalCode"));
		map.put("token", "" + baseParams().get("token"));
		map.put("userId", "" + baseParams().get("userId"));

		/**orderItemId               订单子项ID */
		map.put("orderItemId",orderItemId);

		/**logisticsCompany        物流公司名称 */
		map.put("logisticsCompany",logisticsCompany);

		/**airWaybill              运单号 */
		map.put("airWaybill",airWaybill);

		/**receiptAddress          收货地址 */
		map.put("receiptAddress",receiptAddress);

		/**contactPerson            联系人 */
		map.put("contactPerson", contactPerson);

		/**contactTel               联系电话*/
		map.put("contactTel",contactTel);

		/**  returnsExplain           退换货说明 */
		map.put("returnsExplain", returnsExplain);

		/**  isReturnShipping         包邮0，不包邮1*/
		map.put("isReturnShipping",isReturnShipping);

		/**userName */
		map.put("userName", userName);

		/**cartNo*/
		map.put("cartNo",cartNo);

		/** bankName*/
		map.put("bankName",bankName);

		/**provice*/
		map.put("provice",provice);

		/** city*/
		map.put("city",city);

		/**returnShipping*/
		map.put("returnShipping",returnShipping);


		map.put("rteuTransType",rteuTransType);


		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);

		JSONObject json =new JSONObject(paramsMap);
		String jsonstr=json.toString();

		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		Log.w("post", "退货申请" + urlStr);

		// 调用请求网络
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);

						UIHelper.hideDialogForLoading();
					}
					@Override
					public void onStart() {
						super.onStart();

						// onStart shows a modal loading dialog. Both onSuccess and onFailure hide
						// it, so every path that ends the request must keep that call.
						UIHelper.showDialogForLoading(Exchange_of_information_Activity.this, "正在提交...", true);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);

						/** 隐藏进度条*/
						UIHelper.hideDialogForLoading();

						JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
						if(resData!=null){

							rfgd = JSONObject.parseObject(resData.toJSONString(), RefundsGoods.class);
							/** 提交成功*/
							if(rfgd.getResult().equals("1")){
								// On result "1" the activity finishes and code is cleared, so the
								// next form starts unticked. Other.g moves from 11 to 12 only when
								// it was 11. Any other result just shows a toast.
								RefundContentActivity.oResume=0;

								finish();

								code="";

								if(Other.g==11){
									Other.g=12;
								}

							}else{
								makeToast("提交失败");
							}
						}
					}

				});
	}


	@Override
	public void onClick(View v) {

		// The three checks run in order and each returns early, which also skips the super.onClick
		// call after the switch. Other ids, and a submit that passes the checks, reach it.
		switch (v.getId()) {
			case R.id.backBtn:
				finish();
				break;

			case R.id.moreBtn:
				Other.PopuMore(Exchange_of_information_Activity.this, top_view, 2);
				break;

			/***换货 */
			case R.id.button_Submit:

					/**
					 * 1.
					 *
					 * 	orderItemId               订单子项ID
					 * 2.
					 * 	logisticsCompany          物流公司名称
					 * 3.
					 *  airWaybill                运单号
					 * 4.
					 *  receiptAddress            收货地址
					 * 5.
					 *  contactPerson             联系人
					 * 6.
					 *  contactTel                联系电话
					 * 7.
					 *  returnsExplain            退换货说明
					 * 8.
					 *  isReturnShipping          包邮0，不包邮1
					 * @param orderItemId
					 * @param logisticsCompany
					 * @param airWaybill
					 * @param receiptAddress
					 * @param contactPerson
					 * @param contactTel
					 * @param returnsExplain
					 * @param isReturnShipping
					 */
			if(TextUtils.isEmpty(edit_Waybill_number.getText().toString().trim())){//运单号为空
                makeToast("运单号不能为空");
                return;
            }

			if(TextUtils.isEmpty(edit_Contact_telephone_numbers.getText().toString().trim())){//手机号为空
				makeToast("手机号不能为空");
				return;
			}

			// Rejects both an empty field and the 请选择物流公司 prompt text, so a company must have been
			// picked or pre-filled by date_popu.
			if(TextUtils.isEmpty(edit_The_logistics_company.getText().toString().trim())||"请选择物流公司".equals(edit_The_logistics_company.getText().toString().trim())){
				makeToast("请选择物流公司");
				return;
			}
			// Arguments are positional and map one-to-one onto the request keys of
			// asynRefundsGoodsPost, from orderItemId through rteuTransType. code goes out as
			// cartNo, and bankName, provice and city are sent as empty strings.
			asynRefundsGoodsPost(

					oderNos,//1.,
					edit_The_logistics_company.getText().toString().trim(),//2.,
					edit_Waybill_number.getText().toString().trim(),   //3.,
					edit_Contact_telephone_number.getText().toString().trim(), //4.,
					edit_Contact_telephone_number_1.getText().toString().trim(),//5.,
					edit_Contact_telephone_numbers.getText().toString().trim(),//6.,
					edit_Explain.getText().toString().trim(),       //7.,
					tf==true?1+"":0+"",                      //8.,
					userName,                      //9.,
					code,/** cartNo                       购物车id */     // 10.,
					"",                            //11.,
					"",            //12.,
					"" ,                         //13.
					piced,
					TransType

			);


			break;
		}
		super.onClick(v);
	}
}
