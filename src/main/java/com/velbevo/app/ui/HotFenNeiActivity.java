/*
 * Lists the counters for one brand reclassification, whose name is shown as the title, and opens
 * NewMerchantActivity for the tapped row. initview reads the name and brandReclassifyId extras,
 * starts the getReclassifyByBrandList request, and wires the buttons and row taps. The response
 * fills bl and the adapter from the same brand list, so row positions index bl. storeModelList is
 * filled separately with three fixed StoreModel entries.
 */
package com.velbevo.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.adapter.HotListViewAdapter;
import com.velbevo.app.adapter.HotMarketListAdapter;
import com.velbevo.app.entity.GetReclassifyByBrandList;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.model.StoreModel;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class HotFenNeiActivity extends BaseActivity {

	@BindView(id=R.id.toptitle)TextView toptitle;
	@BindView(id=R.id.backBtn)Button backBtn;
	@BindView(id=R.id.moreBtn)Button moreBtn;
	@BindView(id=R.id.tt)RelativeLayout tt;
	
	@BindView(id=R.id.hotMarketList)ListView  hotMarketList;
	int scrollState;
	HotMarketListAdapter adapterds;//第一层集合
	List<StoreModel> storeModelList;
	
	HotListViewAdapter adapterd;
	/**
	 * Set only by a successful response. It is the same list the adapter shows, which keeps
	 * onItemClick's position in step with the rows.
	 */
	ArrayList<GetReclassifyByBrandList.BrandList> bl;
	
	@Override
	public int getLayoutResId() {
		return R.layout.activity_hotmark;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		/** 沉侵式状态栏 */
		Other.changeBarTheme(this,Other.TITTLE_THEME_COLOR);
		
		initview();
	}
	private void initview() {
		Intent intent=getIntent();
		toptitle.setText(intent.getStringExtra("name"));
		try {
			System.out.println("intent.getStringExtra"+intent.getStringExtra("brandReclassifyId")); 
			// If this call throws NullPointerException, the catch sends the request again with the
			// extra read under an empty key.
			asynGetReclassifyByBrandListPost(intent.getStringExtra("brandReclassifyId"));
		} catch (NullPointerException e) {
			asynGetReclassifyByBrandListPost(intent.getStringExtra(""));
		}
		Btnd();
		data();
		list();
	}
	/**监听*/
	private void list() {
		// Rows exist only after the response has set the adapter, and bl is assigned just before
		// that in the same callback. A tap therefore finds bl filled, with the tapped row's entry
		// at the same position.
		hotMarketList.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent=new Intent();
				//通过bl集合传递counterId
				intent.putExtra("counterId", bl.get(position).getCounterId());
				intent.setClass(HotFenNeiActivity.this, NewMerchantActivity.class);
				startActivity(intent);
			}
			
		});
		
	}
	/**
	 * Builds three fixed StoreModel entries, and the first two share id 1.
	 */
	private void data() {
		storeModelList=new ArrayList<StoreModel>();
		StoreModel storeModel=new StoreModel();
		storeModel.setStoreName("Adidas originals");
		storeModel.setStoreAddress("地址：美罗城 3F07");
		storeModel.set_id(1);
		storeModelList.add(storeModel);
		
		storeModel=new StoreModel();
		storeModel.setStoreName("Nike");
		storeModel.setStoreAddress("地址：港汇 2F03");
		storeModel.set_id(1);
		storeModelList.add(storeModel);
		
		storeModel=new StoreModel();
		storeModel.setStoreName("ZARA");
		storeModel.setStoreAddress("地址：港汇 4F06");
		storeModel.set_id(2);
		storeModelList.add(storeModel);
	}


	private void Btnd() {
		backBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		moreBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Other.PopuMore(HotFenNeiActivity.this, tt,1);
			}
		});
		
	}
	/**
	 *getReclassifyByBrandList fenneiactivity
	 */
	@SuppressWarnings("unused")
	private void asynGetReclassifyByBrandListPost(String brandReclassifyId) {

		/*求url地址*/
		updateUrl("getReclassifyByBrandList");

		// updateUrl is given the endpoint name just before this, and the post below reads urlStr.
		// version and terminalCode go out as empty strings.
		Map<String, String> map = new HashMap<String, String>();

		// 请求参数
		map.put("version", "");
		
		/**brandReclassifyId         商品品牌分类id*/
		map.put("brandReclassifyId", brandReclassifyId);
		
		map.put("terminalCode", "");

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);

		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();

		RequestParams params = new RequestParams();
		params.put("body", jsonstr);

		// 调用请求网络
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		// A failed request shows a network toast and leaves the list empty.
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Toast.makeText(HotFenNeiActivity.this, "加载失败，请检查网络后重试", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				if (resData != null) {
					GetReclassifyByBrandList getProduct = JSONObject.parseObject(resData.toString(), GetReclassifyByBrandList.class);

					// Only result "1" fills the list. bl is then replaced by the response's own
					// list, and the adapter wraps that same object.
					if (getProduct.getResult().equals("1")) {
						int o=getProduct.getBrandList().size();

						bl = new ArrayList<GetReclassifyByBrandList.BrandList>();
						bl=getProduct.getBrandList();
                        adapterd = new HotListViewAdapter(HotFenNeiActivity.this, getProduct.getBrandList());
						hotMarketList.setAdapter(adapterd);
				
					}
				}
			}

		});

	}
}
