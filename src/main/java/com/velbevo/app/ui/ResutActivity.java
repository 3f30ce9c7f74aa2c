/*
 * Reads an event id ("entId") and a phone number ("phoned") from the launching intent and sets up
 * the title bar. It then posts a request to claim an activity coupon as soon as the screen is
 * created. The result is shown as tip text plus an image: success only when the server's result
 * field is "1", failure otherwise or on a network error. The flow is onCreate to initview to
 * timestockPostd, and initview must fill id and phone before the request body copies them.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.entity.EditLetsGoActivityIppSoQuan;
import com.velbevo.app.helpers.Other;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class ResutActivity extends BaseActivity{
	@BindView(id=R.id.pay_result_image)
	ImageView pay_result_image;
	@BindView(id=R.id.pay_result_tips)
	TextView pay_result_tips;
	@BindView(id=R.id.title_three_tt)
    TextView title_three_tt;
    @BindView(id=R.id.title_three_left_im)
    ImageView title_three_left_im;
    @BindView(id=R.id.title_three_right_im)
    Button title_three_right_im;
    /**
     * Filled from the "entId" extra in initview and sent as "masterEventId"; stays null if the
     * extra is absent.
     */
    String id;
    String phone;
@Override
public int getLayoutResId() {
	return R.layout.activity_reusut;
}
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	Other.changeBarTheme(ResutActivity.this, Other.TITTLE_THEME_COLOR);
	initview();
}
private void initview() {
	id=getIntent().getStringExtra("entId");
	phone=getIntent().getStringExtra("phoned");
	System.out.println("getIntent().getStringExtra(entId);+>"+getIntent().getStringExtra("entId")+"++++>>phone+>>"+phone);
	title_three_tt.setText("支付结果");
	title_three_left_im.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	});
	title_three_right_im.setOnClickListener(new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Other.PopuMore(ResutActivity.this,title_three_right_im,2);
		}
	});
	// Called last so that id and phone are already read from the intent when the request body is
	// built.
	timestockPostd();
}
/*
 * 领取活动券并显示结果
 */
private void timestockPostd() {
	// urlStr is not declared in this class, so it is an inherited field overwritten on each call.
	urlStr = "https://api.shop.example/appapi/editLetsGoActivityIppSoQuan";
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", "1");
		map.put("masterEventId", id);
		map.put("userId", baseParams().get("userId")+ "");
		map.put("phone", phone);
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		// The string map is nested under "params", serialized to JSON and sent as one "body" form
		// field, e.g. body={"params":{"version":"1","masterEventId":...}}; "version" is the fixed
		// "1" here.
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
						super.onFailure(error, content);
						pay_result_tips.setText("领取失败！\n再试试?");
						pay_result_image.setImageResource(R.drawable.no_bad);
				}
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);	
						// result:1
						JSONObject resData = (JSONObject) JSONObject.parseObject(content)
						.get("resData");
						EditLetsGoActivityIppSoQuan getProduct = null;
						if (resData != null) {
							getProduct = JSONObject.parseObject(resData
									.toString(),
									EditLetsGoActivityIppSoQuan.class);
							// Any result other than "1" shows the same text and image as a network
							// failure, so the user cannot tell the two apart.
							if (getProduct.getResult().equals("1")) {
								System.out.println("成功");
								pay_result_tips.setText("领取成功！");
								pay_result_image.setImageResource(R.drawable.up_downd);
							}else{
								System.out.println("失败");
								pay_result_tips.setText("领取失败！\n再试试?");
								pay_result_image.setImageResource(R.drawable.no_bad);
							}
						}
					}
		});
	
}
}
