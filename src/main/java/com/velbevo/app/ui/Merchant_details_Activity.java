/*
 * Shows one brand merchant counter's details, loaded from the server by the counter ID in the
 * launching intent, and lets the user add or remove it as a favourite. onCreate calls initView1,
 * which wires the click handlers and posts the detail request. Its success handler fills the name,
 * address, description, phone, image and specials list, then sets the favourite flag and icon from
 * the server's isIncone field. Clicking the favourite icon posts an add or a delete request
 * depending on the static flag, and the add response stores the income ID that a later delete
 * sends. Each request wraps its fields in a "params" map, serialises that to JSON and posts it as
 * a single "body" form field.
 */
package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.adapter.BrandMerchant_listAdapter;
import com.velbevo.app.entity.AddMemberIncome;
import com.velbevo.app.entity.EditMemberInfo;
import com.velbevo.app.entity.GetMyEasyPurchaseCounterDetail;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.Other;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

@SuppressLint("ShowToast")
public class Merchant_details_Activity extends BaseActivity implements View.OnClickListener{
	
	@BindView(id=R.id.toptitle)
	private TextView toptitle;
	@BindView(id=R.id.moreBtn)
	private Button moreBtn;
	@BindView(id=R.id.backBtn)
	private Button backBtn;

	@BindView(id=R.id.text_phone)
	private TextView text_phone;
	@BindView(id=R.id.image_Collection)
	private ImageView image_Collection;
	
	@BindView(id=R.id.counterImage)
	private ImageView counterImage;
	@BindView(id=R.id.counterName)
	private TextView counterName;
	@BindView(id=R.id.counterAddress)
	private TextView counterAddress;
	@BindView(id=R.id.counterDes)
	private TextView counterDes;
	@BindView(id=R.id.listview_merchatr)
	private ListView listview_merchatr;
	@BindView(id=R.id.more_number_of_rows)
	private ImageView more_number_of_rows;
	/**
	 * Whether the description is expanded; only the more_number_of_rows click toggles it, together
	 * with the arrow drawable.
	 */
	private boolean ischoose=false;
	//记录商户ID
	private String counterId;
	//品牌商户详情数据
	private GetMyEasyPurchaseCounterDetail getMyEasyPurchaseCounterDetails_two;
	//专柜信息
	private ArrayList<GetMyEasyPurchaseCounterDetail.SpecialsInfoList> specialsInfoList;
	BrandMerchant_listAdapter adapter;
	private String counterImage_image;
	//记录商户图片
	private String picUrl;
	//记录是否已收藏
	private static boolean isWhether_or_not=false;
	//还要记录收藏id
	private static String incomeId;
	/**
	 * Counter image URL from the last successful detail load, sent as picUrl when adding a
	 * favourite; it stays null until that load succeeds.
	 */
	private String image_url;
	@Override
	public int getLayoutResId() {
		return R.layout.merchant_details_activity;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView1();
	
	}
	public void initView1() {
		// The add-favourite click reads token and userId from this store, while the detail and
		// delete requests take them from baseParams().
		preferences = getSharedPreferences("User_preservation", Context.MODE_PRIVATE);
		toptitle.setText(R.string.merchant);
		backBtn.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
		more_number_of_rows.setOnClickListener(this);
		more_number_of_rows.setBackgroundResource(R.drawable.j_bottom);
		image_Collection.setOnClickListener(this);
		//获取专柜ID
		counterId=getIntent().getStringExtra("counterId");
		System.out.println(""+counterId);
		// The request is sent even if the intent lacked the extra, in which case counterId is
		// null.
		asynGetBrandMerchantCounterDetailPost(counterId);
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.backBtn:
			finish();
			break;
		case R.id.moreBtn://菜单
			Other.PopuMore(Merchant_details_Activity.this, moreBtn, 2);
			break;
		case R.id.image_Collection:
			//如果没有收藏过
			if(!isWhether_or_not){
				// incomeType "3" with null productId and virtualTicketId marks a counter
				// favourite; the activity itself is passed as context so the success handler can
				// switch this activity's icon.
				asynaddMemberIncome(Other.Get_the_system(getApplicationContext(), 1), Other.Get_the_system(getApplicationContext(), 2), preferences.getString("token", ""), preferences.getString("userId", ""), "3", null, counterId, null, image_url, counterName.getText().toString(),Merchant_details_Activity.this);
			}else if(isWhether_or_not){
				//已收藏就去取消收藏
				PostdelMemberIncome( incomeId);
			}
			break;
		case R.id.more_number_of_rows://商户描述展开
			if(!ischoose){
				//展开
				counterDes.setMaxLines(9999);
				ischoose=true;
				more_number_of_rows.setBackgroundResource(R.drawable.b_bottom);
			}else if(ischoose){
				//合拢
				counterDes.setMaxLines(4);
				ischoose=false;
				more_number_of_rows.setBackgroundResource(R.drawable.j_bottom);
			}
			break;
		}
		// BaseActivity also receives every click after this switch has handled it.
		super.onClick(v);
	};
	
	/*
	 * 联网添加收藏
	 */
	public static void asynaddMemberIncome(String version,
			String terminalCode, String token, String userId,
			String incomeType, String productId, String counterId,
			String virtualTicketId, String picUrl, String stowName,
			final Context context) {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("version", version);
		map.put("terminalCode", terminalCode);
		map.put("token", token);
		map.put("userId", userId);
		map.put("incomeType", incomeType);
		map.put("productId", productId);
		map.put("counterId", counterId);
		map.put("virtualTicketId", virtualTicketId);
		map.put("picUrl", picUrl);
		map.put("stowName", stowName);

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// The posted body has the form {"params":{"version":...,"counterId":...}}.
		paramsMap.put("params", map);

		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(
				"https://api.mall.example/openapi/appapi/addMemberIncome",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}

					public void onSuccess(String content) {
						super.onSuccess(content);
						JSONObject jsonObj = JSONObject.parseObject(content);
						AddMemberIncome mInfo;

						JSONObject resData = (JSONObject) jsonObj.get("resData");
						System.out.println("resdata" + resData);
						// Without resData the whole response is parsed, but nothing further
						// happens: no toast, and the flag and icon are unchanged.
						if (resData == null) {
							// 设置默认值
							mInfo = JSONObject.parseObject(
									jsonObj.toJSONString(),
									AddMemberIncome.class);
						} else {
							mInfo = JSONObject.parseObject(
									resData.toJSONString(),
									AddMemberIncome.class);
							if (mInfo.getResult().equals("1")) {
								CustomToast.showToast(context, "收藏成功", 1000);
								System.out.println("getIncomeId is"+mInfo.getIncomeId());
								// Both fields are static, so the flag and ID are shared by every
								// instance of this activity and outlive it.
								isWhether_or_not=true;
								incomeId=mInfo.getIncomeId();
								// Callers can pass another context; the state is still recorded
								// but only this activity's icon is changed.
								if (context instanceof Merchant_details_Activity) {
									((Merchant_details_Activity) context).image_Collection.setImageResource(R.drawable.collection2);
								}
							} else {
								CustomToast.showToast(context, "收藏失败", 1000);
							}
						}
					}
				});
	}
	//联网取值 品牌商户详情
	private void asynGetBrandMerchantCounterDetailPost(String counterId) {
		// urlStr is an inherited field that each request overwrites just before posting.
		urlStr="https://api.mall.example/openapi/appapi/getBrandMerchantCounterDetail";
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("terminalCode",
				Other.Get_the_system(getApplicationContext(), 2));
		map.put("counterId",counterId);
		//登录参数
		map.put("userId", baseParams().get("userId") + "");
		map.put("token", baseParams().get("token") + "");
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();// 转换成json字符串
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		System.out.println("body=" + params);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params,new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}
					
					public void onSuccess(String content) {
						super.onSuccess(content);
						
						JSONObject obj = JSONObject.parseObject(content);
						JSONObject resData = (JSONObject) obj.get("resData");
						System.out.println("" + resData);
						// A response without resData leaves the screen unfilled and shows no
						// message.
						if (resData != null) {

							getMyEasyPurchaseCounterDetails_two = JSONObject.parseObject(resData.toJSONString(),
									GetMyEasyPurchaseCounterDetail.class);
							 if(getMyEasyPurchaseCounterDetails_two
							 .getResult().equals("1")) {
									//商户名字，地址，描述，电话
									counterName.setText(getMyEasyPurchaseCounterDetails_two.getCounterName());
									counterAddress.setText(getMyEasyPurchaseCounterDetails_two.getCounterAddress());
									counterDes.setText(getMyEasyPurchaseCounterDetails_two.getCounterSummary());
									text_phone.setText(getMyEasyPurchaseCounterDetails_two.getCounterTel());
									specialsInfoList = getMyEasyPurchaseCounterDetails_two.getSpecialsInfoList();
									
									Other.image(R.drawable.df4);
				                    //异步的Bitmap加载
									try {
										// A NullPointerException here is swallowed so that a
										// missing image or loader does not stop the remaining
										// fields and the list from being filled.
										imageLoader.displayImage(getMyEasyPurchaseCounterDetails_two.getCounterImage(),
												counterImage, Other.options);
									} catch (NullPointerException e) {
									}
									picUrl=getMyEasyPurchaseCounterDetails_two.getCounterImage();
                                     //判断是否已收藏
									if(getMyEasyPurchaseCounterDetails_two.getIsIncone().equals("1")){
										isWhether_or_not=true;
										image_Collection.setImageResource(R.drawable.collection2);
									}else{
										isWhether_or_not=false;
										image_Collection.setImageResource(R.drawable.collection);
									}
									
									adapter = new BrandMerchant_listAdapter(getApplicationContext(), specialsInfoList);										
                                    listview_merchatr.setAdapter(adapter);
                                    // The server's counter ID replaces the one from the intent,
                                    // and the add-favourite click sends this value.
                                    Merchant_details_Activity.this.counterId=getMyEasyPurchaseCounterDetails_two.getCounterId();
                                    image_url=getMyEasyPurchaseCounterDetails_two.getCounterImage();
		                         }else{
		     					// Appending "" shows "null" when the server sends no error
		     					// message.
		     					CustomToast.showToast(getApplicationContext(), getMyEasyPurchaseCounterDetails_two
										.getErrorMsg() + "", 1000);
								 
		     				}

							}
					
					}
				});
		}
	/*
	 * 取消收藏 收藏id.
	 */
	private void PostdelMemberIncome(String incomeId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("terminalCode",
				Other.Get_the_system(getApplicationContext(), 2));
		map.put("incomeId", incomeId);
		//登录参数
		map.put("userId", baseParams().get("userId") + "");
		map.put("token", baseParams().get("token") + "");
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);

		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();// 转换成json字符串
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		urlStr = "https://api.mall.example/openapi/appapi/delMemberIncome";
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			public void onSuccess(String content) {
				super.onSuccess(content);
				EditMemberInfo info;
				JSONObject obj = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) obj.get("resData");
				System.out.println("" + resData);
				if (resData != null) {
					// 解析JSON
					info = JSONObject.parseObject(resData.toJSONString(),EditMemberInfo.class);
					// Only a result of "1" clears the flag and icon; incomeId keeps its old value.
					if (info.getResult().equals("1")) {
						makeToast("取消成功");
						isWhether_or_not=false;
						image_Collection.setImageResource(R.drawable.collection);
					} else {
						makeToast("取消失败");
						System.out.println("" + info.getErrorMsg());
					}
				}
			}
		});
	}
}
