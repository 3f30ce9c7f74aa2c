/*
 * Shows one return or exchange case at a stage picked by the static Other.h, which is shared with
 * whatever code set it before this screen opened. initview runs viewd, which sets the title,
 * status, deadline text, status image and section visibility for stages 1 to 5 and wires each
 * stage's link; bindListeners then adds back and more. Only stage 1 requests details from the
 * server, and the response later fills the merchant and refund views. Stage 2 sets the shared
 * value to 3 and opens this activity again, so the new copy renders the success stage.
 */
package com.velbevo.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.entity.Customerserviceprocess;
import com.velbevo.app.helpers.Other;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 功能：退货详情
 * RefundTwoPiceActivity
 */
public class RefundTwoPiceActivity extends BaseActivity {

	@BindView(id = R.id.backBtn)
	Button backBtn;
	@BindView(id = R.id.moreBtn)
	Button moreBtn;
	@BindView(id = R.id.top_re)
	RelativeLayout top_re;
	@BindView(id = R.id.toptitle)
	TextView  toptitle;
	@BindView(id = R.id.thd)
	TextView  statusText;

	@BindView(id = R.id.imageds)
	ImageView imageds;
	@BindView(id = R.id.write_adr)
	TextView write_adr;
	@BindView(id = R.id.merchant_content)
	LinearLayout merchant_content;
	@BindView(id = R.id.lineardd)
	LinearLayout lineardd;
	@BindView(id = R.id.end_timed)
	TextView end_timed;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_refundtwopice;
	}
	/**
	 * Last parsed server reply, set only inside the onSuccess callback of
	 * asynReturnsDetailOrderPost.
	 */
	private Customerserviceprocess customerService;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this,
				Other.TITTLE_THEME_COLOR);
		initview();
	}
	public void viewd(){
		// Stage 1, awaiting the user's return shipment: the merchant section lineardd is hidden
		// and the link leads to entering return information.
		if(Other.h == 1){
			toptitle.setText("退货详情");
			statusText.setText("请退货给商户");
			end_timed.setText("退货时间：剩余05天23时逾期未退货，申请将自动关闭");
			lineardd.setVisibility(View.GONE);
			write_adr.setVisibility(View.VISIBLE);
			write_adr.setText("填写退货物流");
            imageds.setBackgroundResource(R.drawable.refuse_bg);
			write_adr.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(RefundTwoPiceActivity.this,Return_information_Activity.class));
				}
			});
			// asynReturnsDetailOrderPost posts to urlStr, so urlStr must be set before the call.
			urlStr = "https://api.mall.example/appapi/returnsDetailOrder";
			asynReturnsDetailOrderPost();
		}else if(Other.h==2){
			 toptitle.setText("退货详情");
			 statusText.setText("等待确认");
			 end_timed.setText("卖家确认时间：剩余05天115时，逾期未确认申请将自动退款");
			 imageds.setBackgroundResource(R.drawable.refuse_bg);
			 lineardd.setVisibility(View.VISIBLE);
			 write_adr.setVisibility(View.VISIBLE);
			 write_adr.setText("查看退货物流");
			 write_adr.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 startActivity(new Intent(RefundTwoPiceActivity.this,CheckLogisticsActivity.class));
				 }
			 });
			 // Writes 3 into the shared Other.h before starting a new copy of this activity, so
			 // that copy's viewd takes the success branch.
			 merchant_content.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 Other.h=3;
					 startActivity(new Intent(RefundTwoPiceActivity.this,RefundTwoPiceActivity.class));
				 }
			 });
	    }else if (Other.h==3)
	    {
			// Stage 3, claim settled: the link is hidden, so the screen offers no further action.
			toptitle.setText("退货详情");
			imageds.setBackgroundResource(R.drawable.layer);
			lineardd.setVisibility(View.VISIBLE);
			statusText.setText("理赔成功");
			end_timed.setText("退款金额：30.00元，将在X个工作日退至你的账户：示例E卡通");
			write_adr.setVisibility(View.GONE);
		}else if(Other.h ==4){
			// Stages 4 and 5 mirror 1 and 2 for an exchange, with the exchange title and the
			// exchange-information screen as the link target.
			toptitle.setText("换货详情");
			statusText.setText("请换货给商户");
			imageds.setBackgroundResource(R.drawable.refuse_bg);
			lineardd.setVisibility(View.GONE);
			end_timed.setText("退货时间：剩余05天23时逾期未退货，申请将自动关闭");
			write_adr.setVisibility(View.VISIBLE);
			write_adr.setText("请填写换货物流和地址");
			write_adr.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(RefundTwoPiceActivity.this,Exchange_of_information_Activity.class));
				}
			});
		}
		else if(Other.h==5){
			toptitle.setText("换货详情");
			statusText.setText("等待确认");
			end_timed.setText("卖家确认时间：剩余05天115时，逾期未确认申请将自动退款");
			imageds.setBackgroundResource(R.drawable.refuse_bg);
			lineardd.setVisibility(View.VISIBLE);
			write_adr.setVisibility(View.VISIBLE);
			write_adr.setText("查看退货物流");
			write_adr.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(RefundTwoPiceActivity.this,CheckLogisticsActivity.class));
				}
			});
			// In stage 5, tapping lineardd opens the separate return-details screen instead of
			// re-rendering this one.
			lineardd.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					startActivity(new Intent(RefundTwoPiceActivity.this,RefundTherrPiceActivity.class));
				}
			});
		}
	}
	private void initview() {
		toptitle.setText("退货详情");
		// viewd runs after the default title is set, so each stage can overwrite it; for an
		// Other.h outside 1 to 5 no branch matches and the default title stays.
		viewd();
		bindListeners();
	}
	private void bindListeners(){

		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		moreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Other.PopuMore(RefundTwoPiceActivity.this,
						top_re, 2);
			}
		});

	}

	@BindView(id = R.id.text_Merchant)
	private TextView text_Merchant;// 商户处理
	@BindView(id = R.id.text_Return_address)
	private TextView text_Return_address;// 退货地址
	@BindView(id = R.id.text_contacts)
	private TextView text_contacts;// 联系人
	@BindView(id = R.id.text_contactPhone)
	private TextView text_contactPhone;// 联系手机：
	@BindView(id = R.id.text_returnsStatus)
	private TextView text_returnsStatus;// 是否同意退款
	@BindView(id = R.id.text_me)
	private TextView text_me;// 申请时间
	@BindView(id = R.id.text_aplicationService)
	private TextView text_aplicationService;//  申请服务
	@BindView(id = R.id.text_returnsMoney)
	private TextView text_returnsMoney;// 退款金额
	@BindView(id = R.id.text_returnsCause)
	private TextView text_returnsCause;// 退货原因
	@BindView(id = R.id.text_refundExplain)
	private TextView text_refundExplain;// 退款说明
	@BindView(id = R.id.text_returnsNo)
	private TextView text_returnsNo;// 退款编号
	@BindView(id = R.id.text_aplicationTime)
	private TextView text_aplicationTime;// 申请时间
	/*
	 * 请求退货详情
	 */
	private void asynReturnsDetailOrderPost() {

		// Each base parameter is turned into text with "" + value, so a missing key is sent as
		// "null"; orderNo is sent empty.
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", "" + baseParams().get("version"));
		map.put("terminalCode", "" + baseParams().get("terminalCode"));
		map.put("token", "" + baseParams().get("token"));
		map.put("userId", "" + baseParams().get("userId"));
		map.put("orderNo", "");
		// The flat map is nested under "params", serialised to JSON and sent as one form field
		// named "body", shaped like body={"params":{"version":...,"orderNo":""}}.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						// A failed request changes nothing on screen, so the detail views keep
						// their layout text.
						super.onFailure(error, content);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// The reply's resData object is unwrapped when present; without it, the
						// whole reply is parsed into customerService but nothing is shown.
						JSONObject dataJson = JSONObject.parseObject(content);
						JSONObject json = (JSONObject) dataJson.get("resData");
						if (json == null) {
							customerService = JSONObject.parseObject(dataJson
									.toJSONString(), Customerserviceprocess.class);
						} else {
							customerService = JSONObject.parseObject(json
									.toJSONString(), Customerserviceprocess.class);
							// A result of "1" fills each detail view with a caption plus the
							// parsed value, and any other result shows errorMsg in a short toast.
							// getResult must not be null here, as it is dereferenced.
							if (customerService.getResult().equals("1")) {
								text_Merchant.setText(customerService
										.getCounterName()
										+ "："
										+ customerService
										.getCounterTreatDate());
								// 退货地址
								text_Return_address
										.setText("退货地址："
												+ customerService
												.getReturnsAddress());
								// 联系人
								text_contacts.setText("联系人："
										+ customerService.getContacts());
								// 联系手机
								text_contactPhone
										.setText("联系手机："
												+ customerService
												.getContactPhone());
								// 是否同意退款
								if (customerService.getReturnsStatus().equals(
										"0")) {
									// A returnsStatus of "0" is shown as agreement to refund;
									// every other value is shown as refusal.
									text_returnsStatus.setText("同意退款");
								} else
									text_returnsStatus.setText("不同意退款");
								// 申请时间
								text_me.setText(customerService.getUserName()
										+ "："
										+ customerService.getAplicationTime());
								// 申请服务
								text_aplicationService.setText("申请服务："
										+ customerService.getAplicationService());
								// 退货金额
								text_returnsMoney.setText("退款金额："
										+ customerService.getReturnsMoney());
								// 退货原因
								text_returnsCause.setText("退货原因： "
										+ customerService.getReturnsCause());
								// 退款说明
								text_refundExplain.setText("退款说明："
										+ customerService.getRefundExplain());
								// 退款编号

								text_returnsNo.setText("退款编号："
										+ customerService.getReturnsNo());
								// 申请时间
								text_aplicationTime.setText("申请时间："
										+ customerService.getAplicationTime());

							} else {

								// The "" + prefix turns a null errorMsg into the text "null"
								// instead of failing.
								Toast.makeText(getApplicationContext(),
										"" + customerService.getErrorMsg(), Toast.LENGTH_SHORT)
										.show();
							}

						}
					}
				});

	}
}
