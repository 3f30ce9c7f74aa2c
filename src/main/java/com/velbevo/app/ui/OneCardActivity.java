/*
 * Lists the cart's virtual goods. After the activity is created, initview posts a cart request;
 * its response is parsed into GetMemberCartd and selection flags are adjusted by typecode and sk.
 * The result is merged into the static gmcd and shown through the static adapter dapter, and then
 * the CREAD broadcast is sent. The static reload and oncreat let other screens re-request or
 * redraw, and getSelGoodsIds reads the current selection back out of gmcd. Because gmcd, dapter
 * and tesond are static, they are shared by every instance of this fragment.
 */
package com.velbevo.app.ui;

import android.app.Activity;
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

// 第二个fragment的界面
/**
 * 虚拟商品页
 */
public class OneCardActivity extends Fragment {
	ListView listview_two_card;
	/**
	 * Static so that reload and oncreat can reach it without an instance; it stays null until the
	 * first successful response.
	 */
	static TwoCardAdapterd dapter;
	private BaseActivity mBaseActivity;
	/**
	 * Empty-cart message; its text is set in initview and its visibility after each successful
	 * response.
	 */
	static TextView  tesond ;
	public OneCardActivity(BaseActivity mBaseActivity){
		this.mBaseActivity = mBaseActivity;
	};
	/**
	 * With this constructor mBaseActivity is filled in later by onAttach.
	 */
	public OneCardActivity(){
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Keeps a host passed to the constructor, and only adopts the activity when it is a
		// BaseActivity.
		if (mBaseActivity == null && activity instanceof BaseActivity) {
			mBaseActivity = (BaseActivity) activity;
		}
	}
	/**
	 * Last merged cart response; it is set only in onSuccess and is read by getSelGoodsIds and by
	 * the sk handling of later responses.
	 */
	public static GetMemberCartd gmcd;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_two, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initview calls getView, which holds the layout returned by onCreateView by this point.
		initview();
	}
	@Override
	public void onDestroy() {
		// Clears the static references only while they still belong to this fragment, so a newer
		// instance's adapter or text view is kept.
		if (listview_two_card != null && listview_two_card.getAdapter() == dapter) {
			dapter = null;
		}
		if (tesond != null && tesond.getContext() == getActivity()) {
			tesond = null;
		}
		super.onDestroy();
	}

	private void initview() {
		View rt = getView();
		listview_two_card = (ListView) rt.findViewById(R.id.listview_two_card);
		tesond = (TextView) rt.findViewById(R.id.tesond);
		tesond.setText("购物车当前\n没有任何虚拟票券~");
		// Both branches request type "0" with sk 0 and typecode 1, so the response has every
		// non-gift product marked as added.
		if(!BaseActivity.isLogin()){//判断是否登录
			List<String> mNewGoodIds = new ArrayList<>();
			Map<String, String> cartInfo = BaseActivity.getLocalCart(
					getActivity());
			for (Map.Entry<String, String> mEntry : cartInfo.entrySet()) {
				mNewGoodIds.add(mEntry.getKey());
			}
			asynGetMemberCartNewPost("0", mNewGoodIds, 0, 1);
		}else{
			asynGetMemberCartNewPost("0", null, 0,  1);
		}
		
	}
	/**
	 * With sk 9, reload with everything selected. With sk 8, send the given ids but pass sk 0, so
	 * the adapter is rebuilt. Any other sk is passed through. notifyDataSetChanged runs at once,
	 * before the async response arrives, and is skipped while dapter is not set.
	 */
	public static void reload(OneCardActivity oneCardActivity, List<String> selGoodsIds,
			int sk) {
			
			if(sk==9){
				oneCardActivity.asynGetMemberCartNewPost("0", null, 0,  1);
			}else if(sk==8){
				if (Utils.isNull(selGoodsIds)) {
					oneCardActivity.asynGetMemberCartNewPost("0", null, 0,  0);
				} else {
					oneCardActivity.asynGetMemberCartNewPost("0", selGoodsIds, 0,  0);
				}
			}else{
			// When Utils.isNull reports the ids as missing, sk is replaced by 0 as well, so the
			// adapter is rebuilt rather than updated.
			if (Utils.isNull(selGoodsIds)) {
				oneCardActivity.asynGetMemberCartNewPost("0", null, 0,  0);
			} else {
				oneCardActivity.asynGetMemberCartNewPost("0", selGoodsIds, sk,  0);
			}
			}
			if(dapter!=null)
			dapter.notifyDataSetChanged();
	}
	
	

	/**
	 * 虚拟商品点击全选
	 */
	public static void oncreat() {
		LogUtil.output("购物车点击全选 虚拟商品  刷新布局");
		// Does nothing until the first response has created dapter.
		if(dapter!=null)
		dapter.notifyDataChange();
	}

	/**
	 * Walks every merchant in gmcd and collects the ids of non-gift products with isadd set, then
	 * of packages with isxadd set, products before packages within each merchant. An empty list is
	 * returned when gmcd or its merchant list is null. Example: products A (added), B (added,
	 * gift) and package P (added) give [A, P].
	 */
	public List<String> getSelGoodsIds() {
		List<String> goodslist = new ArrayList<>();
		if (null == gmcd || null == gmcd.getMerchantList()) {
			return goodslist;
		}
		for (int i = 0; i < gmcd.getMerchantList().size(); i++) {
			for (int n = 0; n < gmcd.getMerchantList().get(i).getProductList()
					.size(); n++) {
				if (gmcd.getMerchantList().get(i).getProductList().get(n)
						.isIsadd()) {
					if (!gmcd.getMerchantList().get(i).getProductList().get(n)
							.isGift()) {

						goodslist.add(gmcd.getMerchantList().get(i)
								.getProductList().get(n).getProductId());
					}
				}

			}
			for (int l = 0; l < gmcd.getMerchantList().get(i).getPackageList()
					.size(); l++) {
				if (gmcd.getMerchantList().get(i).getPackageList().get(l)
						.isIsxadd()) {

					goodslist.add(gmcd.getMerchantList().get(i)
							.getPackageList().get(l).getProductId());
				}

			}
		}
		return goodslist;
	}

	/**
	 * post请求 带上登录信息
	 */
	private void asynGetMemberCartNewPost(String type, List<String> selGoodsIds,
			int sk, int typecode) {
		BaseActivity.reqProcess(mBaseActivity, MainActivity.PROSS_MY_CART, "开始请求购物车数据");
		String Urls = "https://api.shop.example/appapi/getMemberCartNew";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("version",
				Other.Get_the_system(VgoAppliction.context, 1));
		// Values become strings by concatenation, so a missing entry is sent as the text null.
		map.put("token", BaseActivity.baseParams().get("token") + "");
		map.put("type", type);
		map.put("userId", BaseActivity.baseParams().get("userId") + "");
		map.put("terminalCode",
				Other.Get_the_system(VgoAppliction.context, 2));

		if (typecode == 1) {
			getSelGoodsIds();
			map.put("selNone", false);

		} else {
			if (Utils.isEmpty(selGoodsIds)) {

				map.put("selNone", true);
			} else {

				map.put("selGoodsIds", selGoodsIds);
				map.put("selNone", false);
			}
		}
		// When logged out, the local cart's keys and its id-to-quantity map are sent instead.
		if (!BaseActivity.isLogin()) {
			Map<String, String> localCart = BaseActivity.getLocalCart(
					mBaseActivity);
			LogUtil.output("未登录时 虚拟商品--goodsIds="
					+ localCart.keySet() + "goodsQtyMap=" + localCart);
			map.put("goodsIds", localCart.keySet());
			map.put("goodsQtyMap", localCart);

		}
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		// 转成json;
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		System.out.println("166--购物车虚拟商品链接:" + Urls);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(Urls, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error,
							String content) {
						super.onFailure(error, content);
						// On failure only the loading dialog is hidden; gmcd, dapter and the list
						// keep their previous state.
						UIHelper.hideDialogForLoading();
					}

					@Override
					public void onStart() {
						super.onStart();
						
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						UIHelper.hideDialogForLoading();
						// Once the fragment is detached, the handler returns before touching any
						// views.
						if (getActivity() == null) {
							return;
						}
						BaseActivity.reqProcess(mBaseActivity, MainActivity.PROSS_MY_CART,
								"开始处理购物车数据");
						JSONObject jot = JSONObject.parseObject(content);

						JSONObject resData = (JSONObject) jot
								.get("resData");
						if (resData != null) {
							GetMemberCartd getProduct = JSONObject
									.parseObject(resData.toString(),
											GetMemberCartd.class);
							// Any result other than "1" shows the server's error message as a
							// toast and reports a format error.
							if (getProduct.getResult().equals("1")) {
								if (1 == typecode) {

									for (int p = 0; getProduct.getMerchantList() != null && p < getProduct
											.getMerchantList().size(); p++) {

										for (int y = 0; y < getProduct
												.getMerchantList().get(p)
												.getProductList()
												.size(); y++) {
											if (!getProduct
													.getMerchantList()
													.get(p).getProductList()
													.get(y).isGift()) {
												getProduct.getMerchantList()
														.get(p)
														.getProductList()
														.get(y).setIsadd(true);
											}
										}
									}
								} else {
									// With sk 7 or 0, the server's flags are kept as they are. For
									// other sk values, each merchant's write flag is copied by
									// index from the old gmcd, up to the shorter of the two lists.
									// A written merchant gets erdwrite true on its non-gift
									// products and false on gifts; an unwritten merchant gets
									// false on all of them. Example: old merchants [written, not
									// written] and 3 new merchants give index 0 written, index 1
									// cleared, and index 2 left alone.
									if (7 == sk || sk == 0) {

									} else {
										if (Utils.isNull(gmcd)
												|| Utils.isNull(gmcd
														.getMerchantList())) {
											// Without a previous gmcd, the handler returns here,
											// so neither gmcd nor the list is updated.
											return;
										}
										for (int i = 0; i < gmcd
												.getMerchantList()
												.size() && i < getProduct
												.getMerchantList().size(); i++) {
											if (gmcd.getMerchantList()
													.size() != 0) {
												if (gmcd.getMerchantList()
														.get(i).isWrite()) {
													getProduct
															.getMerchantList()
															.get(i)
															.setWrite(true);
													for (int j = 0; j < getProduct
															.getMerchantList()
															.get(i)
															.getProductList()
															.size(); j++) {

														if (getProduct
																.getMerchantList()
																.get(i)
																.getProductList()
																.get(j)
																.isGift()) {
															getProduct
																	.getMerchantList()
																	.get(i)
																	.getProductList()
																	.get(j)
																	.setErdwrite(false);
														} else {
															getProduct
																	.getMerchantList()
																	.get(i)
																	.getProductList()
																	.get(j)
																	.setErdwrite(true);
														}
													}
												} else {
													getProduct
															.getMerchantList()
															.get(i)
															.setWrite(false);
													for (int j = 0; j < getProduct
															.getMerchantList()
															.get(i)
															.getProductList()
															.size(); j++) {
														if (getProduct
																.getMerchantList()
																.get(i)
																.getProductList()
																.get(j)
																.isGift()) {
															getProduct
																	.getMerchantList()
																	.get(i)
																	.getProductList()
																	.get(j)
																	.setErdwrite(false);
														} else {
															getProduct
																	.getMerchantList()
																	.get(i)
																	.getProductList()
																	.get(j)
																	.setErdwrite(false);
														}
													}
												}

											}
										}
									}
								}
								
								ShoppingCardActivity.dismiss();
								try {
									mBaseActivity.setMerchantList(
											getProduct.getMerchantList());
									// A later response is merged into gmcd through SetIsadd; the
									// first response is stored as it is.
									if (gmcd != null) {
										gmcd = BaseActivity.SetIsadd(getProduct, gmcd);
									} else {
										gmcd = getProduct;
									}
									// An existing adapter is updated in place with the merged
									// gmcd. With sk 0, or when there is no adapter yet, a new
									// adapter is built from the raw response and set on the list.
									if (dapter != null&&sk!=0) {
										System.out.println("215虚拟商品不是第一次请求时");
										dapter.setGetMemberCart(gmcd);
										dapter.notifyDataChange();
									} else {
										System.out.println("211 虚拟商品第一次请求时");
										dapter = new TwoCardAdapterd(
												getActivity(), getProduct,
												ShoppingCardActivity.tt, 2);
										listview_two_card.setAdapter(dapter);
									}
									
									// Sent only after the list is updated, so receivers see the
									// new cart.
									getActivity().sendBroadcast(
											new Intent(
													ShoppingCardActivity.CREAD));
									BaseActivity.reqProcess(mBaseActivity, MainActivity.PROSS_MY_CART,
											"购物车数据处理完成");
								} catch (NullPointerException e) {
									e.printStackTrace();
									BaseActivity.reqProcess(mBaseActivity, MainActivity.PROSS_MY_CART,
											"数据格式不正确");
								}
								
								try {
									// The empty-cart message shows when there are no merchants; a
									// null merchant list reaches the catch below and shows it too.
									if (getProduct.getMerchantList().size() < 1) {
										tesond.setVisibility(View.VISIBLE);
									} else {
										tesond.setVisibility(View.GONE);
									}
									
								} catch (NullPointerException e) {
									e.printStackTrace();
									tesond.setVisibility(View.VISIBLE);
								}
							
								
							} else {
								System.out
										.println("235--虚拟商品购物车请求数据失败"
												+ getProduct.getErrorCode());
								mBaseActivity.makeToast(getProduct.getErrorMsg());
								BaseActivity.reqProcess(mBaseActivity, MainActivity.PROSS_MY_CART,
										"数据格式不正确");
							}

						}
					}

				});
	}

}
