package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.entity.AddMemberIncome;
import com.velbevo.app.entity.EditMemberInfo;
import com.velbevo.app.entity.GetUsableCoupon;
import com.velbevo.app.helpers.Other;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("NewApi")
public class CommodTwoDetaActivity extends BaseActivity {

	String productId;
	// 用来接收商家ID
	public static String merchantId;
	public static String productType = "0";
	// 收藏列表中当前条目的位置
	int cArrayList_number;
	// 收藏的商家的状态
	boolean collection = true;
	private Boolean Collection_boolean = false;

	private static String incomeId_c;

	// 领取优惠券
	private void asynLoginPost7(String couponId, String version, String token,
			String userId, String terminalCode) {
		urlStr = "https://api.shop.example/appapi/receiveSpecials";
		// The arguments below overwrite any version, token, userId or terminalCode that baseParams
		// already put in.
		Map<String, Object> map = baseParams();
		map.put("version", version);
		map.put("token", token);
		map.put("userId", userId);
		map.put("terminalCode", terminalCode);
		List<String> list = new ArrayList<String>();
		list.add(couponId);
		// couponIds is sent as a JSON array, here always holding the one coupon.
		map.put("couponIds", list);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// The server reads one form field, "body", holding {"params": {...}} as JSON text.
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject jsonObj = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) jsonObj.get("resData");
				System.out.println("商家详情 领取优惠券的查询详情 3328--" + resData);
				if (resData != null) {
					GetUsableCoupon getProduct = JSONObject.parseObject(
							resData.toString(), GetUsableCoupon.class);
					// Only a result of exactly "1" counts as success. Either way asynLoginPost6
					// runs with the same arguments; a null resData gives no toast and no call.
					if (getProduct.getResult().equals("1")) {
						makeToast("领取成功");
						asynLoginPost6("", productId, "", "", "", merchantId);
					} else {
						makeToast("领取失败");
						asynLoginPost6("", productId, "", "", "", merchantId);
					}
				}
			}
		});

	}

	public void asynaddMemberIncome(String version, String terminalCode,
			String token, String userId, String incomeType, String productId,
			String counterId, String virtualTicketId, String picUrl,
			String stowName, Context context) {
		String Url = "https://api.shop.example/appapi/addMemberIncome";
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
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		System.out.println("" + jsonstr);
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(Url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject jsonObj = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) jsonObj.get("resData");
				System.out.println("resdata" + resData);

				if (resData == null) {
					AddMemberIncome mInfo = JSONObject.parseObject(
							jsonObj.toJSONString(), AddMemberIncome.class);
				} else {
					AddMemberIncome mInfo = JSONObject.parseObject(
							resData.toJSONString(), AddMemberIncome.class);
					if (mInfo.getResult().equals("1")) {
						Collection_boolean = true;
						// Kept static so PostdelMemberIncome can later be given this id from any
						// instance.
						incomeId_c = mInfo.getIncomeId();
						makeToast("已收藏");
					} else {
						// A failed add leaves Collection_boolean false. YorN runs after both
						// outcomes, but not when resData is null.
						collection = true;
						Collection_boolean = false;
						makeToast("收藏失败");
					}
					YorN();
				}

			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

		});
	}

	private void PostdelMemberIncome(String incomeId_c) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		map.put("incomeId", incomeId_c);
		// String concatenation turns a missing userId or token into the text "null" rather than
		// leaving it out.
		map.put("userId", baseParams().get("userId") + "");
		map.put("token", baseParams().get("token") + "");
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		System.out.println("body=" + jsonstr);
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		urlStr = "https://api.shop.example/appapi/delMemberIncome";

		AsyncHttpClient client = new AsyncHttpClient();
		client.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject jsonObj = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) jsonObj.get("resData");
				System.out.println("" + resData);

				if (resData != null) {
					EditMemberInfo info = JSONObject.parseObject(
							resData.toJSONString(), EditMemberInfo.class);
					// On failure Collection_boolean stays true, since the item is still collected.
					if (info.getResult().equals("1")) {
						Collection_boolean = false;
						makeToast("已取消");
						collection = true;
						// Only a productType of exactly "01" edits incomeLists; the default "0"
						// and every other value edit virtualTicketList. remove takes
						// cArrayList_number as an index, so it must still point inside the list.
						if (productType.equals("01")) {
							if (My_collection_activity_fragment_one.incomeLists != null) {
								My_collection_activity_fragment_one.incomeLists
										.remove(cArrayList_number);
							}
						} else {
							if (My_collection_activity_fragment_two.virtualTicketList != null) {
								My_collection_activity_fragment_two.virtualTicketList
										.remove(cArrayList_number);
							}
						}

					} else {
						collection = true;
						Collection_boolean = true;
						makeToast("取消失败");
						System.out.println("" + info.getErrorMsg());
					}
					YorN();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// Network failures change no state and show no toast.
				super.onFailure(error, content);
			}
		});
	}

}
