/*
 * Loads the shopping cart from the server and shows it in a list. The latest cart, its adapter and
 * the empty-cart label live in static fields, so static helpers and later instances reach the same
 * data. initview sends the first request with typecode 1 and reload sends later ones. Each
 * successful response replaces gmcd and then either builds a new adapter or gives the cart to the
 * existing one. When sk is neither 0 nor 7, each merchant's write flag is first copied from the
 * previous gmcd by position.
 */
package com.velbevo.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.external.utils.LogUtil;
import com.velbevo.app.R;
import com.velbevo.app.adapter.TwoCardAdapterd;
import com.velbevo.app.application.VgoAppliction;
import com.velbevo.app.entity.GetMemberCartd;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.util.Utils;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TwoCardActivity extends Fragment {
	private BaseActivity mBaseActivity;
	/**
	 * Shared by every instance; onDestroy clears it only while this instance's list still uses it.
	 */
	static TwoCardAdapterd adapter;
	ListView listview_two_card;
	static TextView tesond;
	/**
	 * Last successful cart response; it is null until the first one arrives, and allpiced needs it
	 * set.
	 */
	public static GetMemberCartd gmcd;
	public TwoCardActivity(){
	}
	public TwoCardActivity(BaseActivity mBaseActivity){
		this.mBaseActivity = mBaseActivity;
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_two, null);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Covers creation through the no-argument constructor, where no host was passed in; the
		// host is taken only if it is a BaseActivity.
		if (mBaseActivity == null && getActivity() instanceof BaseActivity) {
			mBaseActivity = (BaseActivity) getActivity();
		}
		initview();
	}
	@Override
	public void onDestroy() {
		// Clears the static references only when they still belong to this instance, so a newer
		// instance that already replaced them keeps its own.
		if (listview_two_card != null && listview_two_card.getAdapter() == adapter) {
			adapter = null;
		}
		if (tesond != null && tesond.getContext() == getActivity()) {
			tesond = null;
		}
		super.onDestroy();
	}

	private void initview() {
		listview_two_card = (ListView)getView().findViewById(R.id.listview_two_card);
		tesond = (TextView) getView().findViewById(R.id.tesond);
		// Starts as the empty-cart text; the response handler decides whether it stays visible.
		tesond.setText("购物车当前\n没有任何商品~");
		
		// Guests have no server cart. The ids and quantities from the local cart are added to the
		// request in asynGetMemberCartNewPost.
		if (!BaseActivity.isLogin()) {
    		// 请求参数
    		List<String> mNewGoodIds = new ArrayList<>();
    		Map<String, String> cartInfo= BaseActivity.getLocalCart(getActivity());
    		for (Map.Entry<String, String> mEntry : cartInfo.entrySet()) {
    			mNewGoodIds.add(mEntry.getKey());
			}
    		// Typecode 1 asks for the whole cart and, on success, marks every non-gift product
    		// selected.
    		asynGetMemberCartNewPost("1", mNewGoodIds, 0,1);
		}else{
			asynGetMemberCartNewPost("1", null, 0,1);
		}
	}

	/**
	 * Chooses the request from sk. A value of 9 reloads like the first load (typecode 1), and 8
	 * sends the selection with sk 0. Any other value sends the selection with that sk, unless
	 * Utils.isNull holds for the list, when sk falls back to 0. Example: sk 3 with ids [a] posts
	 * selGoodsIds [a] and later copies the merchants' write flags.
	 */
	public static void reload(TwoCardActivity twoCardActivity,List<String> selGoodsIds,int sk){
		if(sk == 9){
			twoCardActivity.asynGetMemberCartNewPost("1", null,0,1);
		}else if(sk == 8){
			if(Utils.isNull(selGoodsIds)){
				twoCardActivity.asynGetMemberCartNewPost("1", null,0,0);
			}else{
				twoCardActivity.asynGetMemberCartNewPost("1", selGoodsIds,0,0);
			}
		}else{
			if(Utils.isNull(selGoodsIds)){
				twoCardActivity.asynGetMemberCartNewPost("1", null,0,0);
			}else{
				twoCardActivity.asynGetMemberCartNewPost("1", selGoodsIds,sk,0);
			}
		}
		// This runs before the new response arrives, so it only redraws the current data, once an
		// earlier request has set the adapter.
		if(adapter!=null)
		adapter.notifyDataSetChanged();
	}
	 /**
	  * Asks the adapter to refresh from its data, and does nothing before a response has created
	  * one.
	  */
	 public static void oncreat(){
		 if(adapter!=null){
			 adapter.notifyDataChange();
		 }
	 }
	 /**
	  * Sums each merchant's total parsed as a float and prints it. A merchant whose total throws
	  * NullPointerException is skipped, so merchants with "12.5" and null give 12.5.
	  */
	 public static void allpiced(){
		 float i =0.00f;
		 for(int v=0;v<gmcd.getMerchantList().size();v++){
			 try {
				 i=i+Float.valueOf(gmcd.getMerchantList().get(v).getAllpice());
			}catch (NullPointerException e) {
			}
		 }
		 System.out.println("总金额：==》》》i_______>"+i);
	 }
	   public GetMemberCartd getGMCD(){
		   return gmcd;
	   }
	 /**
	  * Collects ids of selected non-gift products and of selected packages, merchant by merchant
	  * with products first. Returns an empty list when no cart or merchant list is loaded.
	  */
	 public  List<String> getSelGoodsIds(){
			List<String> goodslist = new ArrayList<String>();
			if(getGMCD()!=null && getGMCD().getMerchantList()!=null) {		 
		    	for(int i=0;i<getGMCD().getMerchantList().size();i++){
		    	  for(int n=0;n<getGMCD().getMerchantList().get(i).getProductList().size();n++){
		    		  if(getGMCD().getMerchantList().get(i).getProductList().get(n).isIsadd()){
		    			  if(!getGMCD().getMerchantList().get(i).getProductList().get(n).isGift()){
		    				  goodslist.add(getGMCD().getMerchantList().get(i).getProductList().get(n).getProductId());
		    			  }
			    	  }
		    	  }
		    	  for(int l=0;l<getGMCD().getMerchantList().get(i).getPackageList().size();l++){
		    		  if(getGMCD().getMerchantList().get(i).getPackageList().get(l).isIsxadd()){
		    				  goodslist.add(getGMCD().getMerchantList().get(i).getPackageList().get(l).getProductId());
		    		  }
		    	}
		    }
			return goodslist;
		 }else{
			 return goodslist;
		 }
	 }
	private void asynGetMemberCartNewPost(String type,List<String> selGoodsIds,int sk,int typecode){
		// Reports progress to the host under the cart key before the request is built.
		BaseActivity.reqProcess(this.mBaseActivity,
				MainActivity.PROSS_MY_CART,
				"开始请求购物车数据");
    	String Urls = "https://api.shop.example/appapi/getMemberCartNew";
		Map<String, Object> map = new HashMap<>();
		map.put("version", Other.Get_the_system(VgoAppliction.context, 1));
		map.put("token", BaseActivity.baseParams().get("token")+"");
		map.put("type", type);
		map.put("userId",BaseActivity.baseParams().get("userId")+"");
		map.put("terminalCode",Other.Get_the_system(VgoAppliction.context, 2));
		/* 选中的商品id列表 */
		if(typecode==1){
			getSelGoodsIds();
			map.put("selNone", false);
		}else{
			if(Utils.isEmpty(selGoodsIds)){
				map.put("selNone", true);
			}else{
				map.put("selGoodsIds", selGoodsIds);
				map.put("selNone", false);
			}
		}
		// Guests send the local cart's keys as goodsIds and the whole map as goodsQtyMap, so the
		// server receives the cart held on the device.
		if (!BaseActivity.isLogin()) {
			// 请求参数
			Map<String, String> localCart= BaseActivity.getLocalCart(mBaseActivity);
			LogUtil.output("未登录时 实物商品--goodsIds="+localCart.keySet()+"goodsQtyMap="+localCart);
			map.put("goodsIds", localCart.keySet());
			map.put("goodsQtyMap", localCart);
		}
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		// The parameter map is wrapped under params and sent as one JSON string in the body form
		// field.
		paramsMap.put("params",map); 

        JSONObject json = new JSONObject(paramsMap);

        final String jsonstr=json.toString();
        final RequestParams params = new RequestParams();
        params.put("body",jsonstr);
		final AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		LogUtil.output("166--购物车实物商品链接:" + Urls);
		asyncHttpClient.post(Urls, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// 隐藏等待对话框
				UIHelper.hideDialogForLoading();
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// 隐藏等待对话框
				UIHelper.hideDialogForLoading();
				// A detached fragment has no activity, so the response is dropped before any view
				// or shared field is touched.
				if (getActivity() == null) {
					return;
				}
				BaseActivity.reqProcess(mBaseActivity,
						MainActivity.PROSS_MY_CART,
						"开始处理购物车数据");
				// A response without resData leaves everything unchanged. Result "1" marks
				// success, and any other value shows the server's error message.
				JSONObject resData=(JSONObject) JSONObject.parseObject(content).get("resData");
				if(resData!=null){
					GetMemberCartd getProduct = JSONObject.parseObject(resData.toString(), GetMemberCartd.class);
					if (getProduct.getResult().equals("1")) {
						if(1==typecode){
							// After a full load, getSelGoodsIds returns every non-gift product id
							// plus any selected packages.
							for(int p=0;getProduct.getMerchantList()!=null && p<getProduct.getMerchantList().size();p++){
								for(int y=0;y<getProduct.getMerchantList().get(p).getProductList().size();y++){
            						if(getProduct.getMerchantList().get(p).getProductList().get(y).isGift()){
            						}else{
            							getProduct.getMerchantList().get(p).getProductList().get(y).setIsadd(true);
            						}
								}
							}
						}else{
							if(7==sk||sk==0){
							}else{
								// Copying flags needs the previous cart; without it the handler
								// returns before storing the new cart or updating the list.
								if(Utils.isNull(gmcd) || Utils.isNull(gmcd.getMerchantList()))
								{
									return;
								}
								// Merchants are matched by position, up to the shorter list.
								// Example: an old cart [A writing, B not] makes the new A writing,
								// with erdwrite true on its non-gift products and false on gifts.
								// The new B gets all flags false.
								for(int i=0;getProduct.getMerchantList()!=null && i<gmcd.getMerchantList().size() && i<getProduct.getMerchantList().size();i++){
									if(gmcd.getMerchantList().size()==0);else{
										if(gmcd.getMerchantList().get(i).isWrite()){
											getProduct.getMerchantList().get(i).setWrite(true);
					            			for(int j=0;j<getProduct.getMerchantList().get(i).getProductList().size();j++){
					            				if(getProduct.getMerchantList().get(i).getProductList().get(j).isGift()){
					            					getProduct.getMerchantList().get(i).getProductList().get(j).setErdwrite(false);
					            				}else{
					            					getProduct.getMerchantList().get(i).getProductList().get(j).setErdwrite(true);
					            				}
					            			}
										}else{
											getProduct.getMerchantList().get(i).setWrite(false);
					            			for(int j=0;j<getProduct.getMerchantList().get(i).getProductList().size();j++){
					            				if(getProduct.getMerchantList().get(i).getProductList().get(j).isGift()){
					            					getProduct.getMerchantList().get(i).getProductList().get(j).setErdwrite(false);
					            				}else{
					            					getProduct.getMerchantList().get(i).getProductList().get(j).setErdwrite(false);
					            				}
					            			}
										}
									}
								}
							}
						}
						ShoppingCardActivity.dismiss();
						try {
							mBaseActivity.setMerchantList(getProduct.getMerchantList());
							// The new cart replaces gmcd only here, after the flags above were
							// read from the previous one.
							gmcd = getProduct;
				    		if (!Utils.isNull(gmcd.getXjhEventMap())) {
				    			ShoppingCardActivity.mZhuCxDetail = Utils.getFirstOrNull(gmcd.getXjhEventMap());
							}
				    		// A new adapter is built on the first response or when sk is 0;
				    		// otherwise the existing adapter is given the new cart.
				    		if(adapter==null||sk==0){
					    		LogUtil.output("256 实物商品不是第一次请求时");
				    			adapter = new TwoCardAdapterd(getActivity(), gmcd,ShoppingCardActivity.tt,1);
				    			listview_two_card.setAdapter(adapter);                     
				    		}else{
					    		LogUtil.output("260 实物商品不是第一次请求时");
				    			adapter.setGetMemberCart(gmcd);
							    adapter.notifyDataChange();
				    		}
				    		getActivity().sendBroadcast(new Intent(ShoppingCardActivity.CREAD));
				    		BaseActivity.reqProcess(mBaseActivity,
				    				MainActivity.PROSS_MY_CART,
				    				"购物车数据处理完成");
						} catch (NullPointerException e) {
							// A null along the way stops the update where it occurred and reports
							// a format error instead of completion.
							e.printStackTrace();
							BaseActivity.reqProcess(mBaseActivity,
									MainActivity.PROSS_MY_CART,
									"数据格式不正确");
						}
						// The empty-cart label shows when the merchant list is empty or missing.
						try {
							if(getProduct.getMerchantList().size()<1){
								tesond.setVisibility(View.VISIBLE);
							}else{
								tesond.setVisibility(View.GONE);
							}
						} catch (NullPointerException e) {
							tesond.setVisibility(View.VISIBLE);
						}
					}else{
						LogUtil.output("235--虚拟商品购物车请求数据失败"+getProduct.getErrorMsg());
						// The server's error message is shown as a toast, and the step is reported
						// as a format error.
						mBaseActivity.makeToast(getProduct.getErrorMsg());
						ShoppingCardActivity.dismiss();
						BaseActivity.reqProcess(mBaseActivity,
								MainActivity.PROSS_MY_CART,
								"数据格式不正确");
					}
				}
			}
		});
     
	}
}
