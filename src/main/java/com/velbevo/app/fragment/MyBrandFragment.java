/*
 * Shows one merchant's brand header (logo, name and up to four event tag images) above a grid of
 * that merchant's products. getInstance stores the merchant id in the fragment arguments, and
 * initBundle reads it back. initView binds the views, then initData attaches an adapter to an
 * empty product list and posts a request for the data. On success, the callback refills that same
 * list, picks a logo source and shows event tags. setListener sends taps on the brand row or the
 * name to the merchant detail screen, passing the same id.
 */
package com.velbevo.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.velbevo.app.R;
import com.velbevo.app.adapter.BrandGridAdpater;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.model.NewBrandData;
import com.velbevo.app.ui.BaseActivity;
import com.velbevo.app.ui.NewMerchantActivity;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.Utils;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyBrandFragment extends BaseFragment{
	private NewBrandData mBrandData;
	private GridView mGridView;//显示商品的gridview
	private List<NewBrandData.BrandProductBean> mProductData;//商品数据
	private BrandGridAdpater mAdapter;//商品数据适配器
	private ImageView logo;//商家logo
	private TextView name;//商家名称
	private LinearLayout brand_ll;//商家名字的布局
	private LinearLayout tag_ll;
	private ImageView tag1;
	private ImageView tag2;
	private ImageView tag3;
	private ImageView tag4;
	/**
	 * Starts empty and is replaced by the argument in initBundle; it is sent as counterId both in
	 * the request and in the detail intent.
	 */
	private String merchantId="";//商家ID
	
	/**
	 * getInstance writes the id under this key and initBundle reads it back, so both must use this
	 * one constant.
	 */
	private static final String MERCHANTID = "KEY";//商家编号Key
	public static MyBrandFragment getInstance(String merchantId){
		MyBrandFragment fragment = new MyBrandFragment();
		Bundle bundle = new Bundle();
		bundle.putString(MERCHANTID, merchantId);
		fragment.setArguments(bundle);
		return fragment;
	}
	/**
	 * 初始化Bundle数据
	 */
	@Override
	protected void initBundle(){
		// Assumes the fragment was built through getInstance, so the arguments bundle exists.
		Bundle bundle = getArguments();
		//获取商家编号
		merchantId = bundle.getString(MERCHANTID);
		
	}
	@Override
	protected View initView() {
		View view = View.inflate(mActivity, R.layout.fgt_brandlist, null);
		brand_ll = (LinearLayout)view.findViewById(R.id.brand_ll);
		mGridView = (GridView)view.findViewById(R.id.brand_gridview);
		logo = (ImageView)view.findViewById(R.id.brand_logo);
		name = (TextView)view.findViewById(R.id.brand_name);
		
		tag_ll = (LinearLayout)view.findViewById(R.id.brand_tag_ll);
		tag1 = (ImageView)view.findViewById(R.id.brand_tag1);
		tag2 = (ImageView)view.findViewById(R.id.brand_tag2);
		tag3 = (ImageView)view.findViewById(R.id.brand_tag3);
		tag4 = (ImageView)view.findViewById(R.id.brand_tag4);
		return view;
	}
	@Override
	protected void initData() {
		// The adapter keeps this list instance, so later updates must change it in place rather
		// than assign a new list.
		mProductData = new ArrayList<NewBrandData.BrandProductBean>();
		mAdapter =new BrandGridAdpater(mActivity,mProductData);
		mGridView.setAdapter(mAdapter);
		// Started only after the adapter is attached, so the success callback always finds
		// mAdapter set.
		asyncGoodData();

	}
	
	private void asyncGoodData(){
		// The URL goes into a static field on BaseActivity, and the log line and the post below
		// both read it back from there.
		BaseActivity.urlStr = "https://api.shop.example/appapi/getBrandMerchantRightInfo";
	    Map<String, String> map= new HashMap<String, String>();
		map.put("version",Other.Get_the_system(mActivity, 1));
		map.put("counterId",merchantId);
		map.put("sort","1");
		map.put("keywordsType","2");
		map.put("pageSize", "20");
		map.put("pageNumber", "1");
		map.put("terminalCode", Other.Get_the_system(mActivity, 2));
		// The body nests the fields under "params", e.g.
		// {"params":{"counterId":id,"pageSize":"20","pageNumber":"1",...}}, and sends the JSON as
		// the single form field "body"; only the first page of 20 products is asked for.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		System.out.println("请求的地址--"+BaseActivity.urlStr+params);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(BaseActivity.urlStr, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						// The loading dialog opened here is closed in both onFailure and
						// onSuccess.
						UIHelper.showDialogForLoading(mActivity, "正在加载...", true);
					}
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						UIHelper.hideDialogForLoading();
					}

					@Override
					public void onSuccess(int statusCode, String content) {
						super.onSuccess(statusCode, content);
						UIHelper.hideDialogForLoading();
						// If resData is absent, nothing changes except that the dialog is hidden.
						JSONObject body = JSONObject.parseObject(content);
						JSONObject resData = (JSONObject) body.get("resData");
						System.out.println(""+resData);
						if(resData!=null){
							System.out.println("商家列表id--"+merchantId+"数据是"+resData.toString());
							mBrandData = JSONObject.parseObject(resData.toString(), NewBrandData.class);
							// Only result "1" updates the screen; any other result leaves the
							// grid, logo and tags as they were.
							if(mBrandData.getResult().equals("1")){
								mProductData.clear();
								mProductData.addAll(mBrandData.getProductList());
								mAdapter.notifyDataSetChanged();
								//商家logo
								//首先要判断商家品牌信息是否为空
								Boolean merbrandlist = Utils.isNull(mBrandData.getBrandMerchantList());
								if(merbrandlist){
									ImageUtils.display(R.drawable.df3, null, logo);
								}else{
									//判断商家品牌信息里面的logo图片列表是否为空
									Boolean brandmap = Utils.isNull(mBrandData.getBrandMerchantList().getImageMap());
									if(brandmap){
										//判断商家品牌信息里面的logo图片url是否为空
										Boolean logoImage = Utils.isNull(mBrandData.getBrandMerchantList().getLogoImage());
										if(logoImage){
											logo.setBackgroundResource(R.drawable.df3);
										}else{
											ImageUtils.display(R.drawable.df3, mBrandData.getBrandMerchantList().getLogoImage(), logo);
										}
									}else{
										Object densityImage = mBrandData.getBrandMerchantList().getImageMap().get(Other.densityPx());
										// A missing key becomes "", which sends the next check to
										// the logoImage fallback.
										String imgurl = densityImage == null ? "" : densityImage+"";
										if(Utils.isEmpty(imgurl)){
											ImageUtils.display(R.drawable.df6, mBrandData.getBrandMerchantList().getLogoImage(), logo);
										}else{
											ImageUtils.display(R.drawable.df6, imgurl, logo);
										}
									}
								}
								//商家活动更新
								tag1.setVisibility(View.GONE);
								tag2.setVisibility(View.GONE);
								tag3.setVisibility(View.GONE);
								tag4.setVisibility(View.GONE);
								boolean isNull = Utils.isNull(mBrandData.getEventApiDtoList());
								if (isNull) {
									tag_ll.setVisibility(View.GONE);
								}else {
									tag_ll.setVisibility(View.VISIBLE);
									ImageView [] tags = {tag1,tag2,tag3,tag4};
									// Every event is visited, but only indexes 0 to 3 have a tag
									// view; with six events, tags 1 to 4 are shown and the last
									// two events are skipped.
									for (int i = 0; i < mBrandData.getEventApiDtoList().size(); i++) {
										if (i<4) {
											tags[i].setVisibility(View.VISIBLE);
											String string = mBrandData.getEventApiDtoList().get(i).getEventType();
											// A null type becomes "", which matches no branch
											// below, so the tag is made visible without a new
											// background being set.
											if (Utils.isNull(string)) {
												string ="";
											}
											// Each code is accepted in both padded and unpadded
											// form, e.g. "02" and "2" pick the same drawable.
											if ("01".equals(string)||"1".equals(string)) {
												tags[i].setBackgroundResource(R.drawable.tag_mer_mz);
											} else if ("02".equals(string)||"2".equals(string)) {
												tags[i].setBackgroundResource(R.drawable.tag_mer_mj);

											} else if ("03".equals(string)||"3".equals(string)) {
												tags[i].setBackgroundResource(R.drawable.tag_mer_xs);

											} else if ("04".equals(string)||"4".equals(string)) {
												tags[i].setBackgroundResource(R.drawable.tag_mer_dh);

											}
										}
									}

								}
							}
						}
					}
				});
	}

	@Override
	protected void setListener() {
		// The brand row and the name both lead to the same detail screen.
		brand_ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goMerchantDetail();
			}
		});
		name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goMerchantDetail();
			}
		});
		
	}
	/**
	 * 点击跳转到商家详情
	 */
	private void goMerchantDetail() {
		// Records an analytics event before navigating.
		MobclickAgent.onEvent(mActivity, "Vgo_merchant_click");
		Intent intent = new Intent(mActivity,NewMerchantActivity.class);
		// The id goes under the key "counterId", the same key name used in the request.
		intent.putExtra("counterId", merchantId);
		mActivity.startActivity(intent);	
	}
}
