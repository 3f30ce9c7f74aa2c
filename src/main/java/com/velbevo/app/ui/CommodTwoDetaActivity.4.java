package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.entity.GetProductDetail;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.Utils;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.kymjs.kjframe.ui.BindView;

/**
 * 商品详情的ui界面
 */
@SuppressLint("NewApi")
public class CommodTwoDetaActivity extends BaseActivity {
	static Context context;
	// 框架界面ui
	@BindView(id = R.id.image_merchant)
	ImageView image_merchant;
	@BindView(id = R.id.tdetail_name)
	TextView tdetail_name;
	@BindView(id = R.id.tdetail_code)
	TextView tdetail_code;
	@BindView(id = R.id.tdetail_brand)
	TextView tdetail_brand;
	@BindView(id = R.id.xujiahui_price)
	TextView xujiahui_price;
	@BindView(id = R.id.zekou)
	TextView zekou;
	@BindView(id = R.id.discount)
	TextView discount;
	@BindView(id = R.id.listpice)
	TextView listpice;
	@BindView(id = R.id.tdetail_category)
	TextView tdetail_category;
	@BindView(id = R.id.buttom_morek)
	LinearLayout buttom_morek;
	@BindView(id = R.id.virtual_linear)
	LinearLayout virtual_linear;
	@BindView(id = R.id.drop_red)
	TextView drop_red;

	@BindView(id = R.id.calld)
	TextView calld;//柜台的电话
	// 商品的名称
	@BindView(id = R.id.counterName)
	TextView counterName;
	//柜台的名称
	@BindView(id = R.id.counterNames)
	TextView counterNames;
	//营业时间
	@BindView(id = R.id.openStartDate)
	TextView openStartDate;
	//柜台的地址
	@BindView(id = R.id.counterAddress)
	TextView counterAddress;
	
	// 配送方式：0 快递，1 柜台提货，2 商场提货
	ArrayList<Adrlines> adrlines;
	
	//商品的对象
	GetProductDetail gpd;
	// 商品图片地址
	List<String> urls;
	String pice_de = "";
	private static String incomeId_c;// 收藏的ID
	String app = null;// 商品详情webview的数据
	private Boolean Collection_boolean = false;// 收藏
	/**
	 * This field is static, so the stock count is shared by every instance of this screen.
	 */
	public static int skustcok = 0;//库存数量
	int i = 0;
	int numberd = 0;// 成功获取数据的次数
	public static String merchantId;
	boolean getpsot = false;// 判断获取数据有没有成功

	private String stockStatus = "111";

	// 获得商品详情的数据
	private void asynLoginPost(String productId, String userId, String version,
			String token, String terminalCode, final int type) {
		urlStr = "https://api.shop.example/appapi/getProductDetail";
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", version);
		map.put("productId", productId);
		map.put("userId", userId);
		map.put("token", token);
		map.put("terminalCode", terminalCode);

		// The request body is sent as one form field "body" holding {"params":{version, productId,
		// userId, token, terminalCode}}.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);

		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();

		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

		System.out.println("商品详情:-->" + urlStr + params);
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable t, String errorNo) {
				super.onFailure(t, errorNo);
			}

			@Override
			public void onStart() {
				super.onStart();
				// The loading dialog is shown only when type is 1, and it is hidden on success
				// under the same condition.
				if (type == 1) {
					UIHelper.showDialogForLoading(CommodTwoDetaActivity.this,
							"加载中...", true);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				if (type == 1) {
					UIHelper.hideDialogForLoading();
				}
				buttom_morek.setVisibility(View.VISIBLE);
				date("01");
				virtual_linear.setVisibility(View.GONE);
				JSONObject jsonObj = JSONObject.parseObject(content);
				if (jsonObj != null) {
					JSONObject resData = (JSONObject) jsonObj.get("resData");
					if (resData != null) {
						GetProductDetail resp = JSONObject.parseObject(
								resData.toJSONString(), GetProductDetail.class);
						String result = resp.getResult();
						// Only result "1" fills the page. Any other result marks the load as
						// failed and shows a toast.
						if (result.equals("1")) {
							System.out.println("CommondTaoDeataAty--1520--商家ID--"
									+ resp.getProductId() + "商家名稱"
									+ resp.getProductName());

							// Visibility is decided from the raw value first. The labelled text
							// set below is never empty, so it could not be used to decide.
							SetVbGn(tdetail_name, resp.getProductName());
							SetVbGn(tdetail_code, resp.getItem());
							SetVbGn(tdetail_brand, resp.getBrandName());
							SetVbGn(tdetail_category, resp.getCategory());

							tdetail_name
									.setText("商品名称："
											+ (TextUtils.isEmpty(resp
													.getProductName()) ? " "
													: resp.getProductName()));
							tdetail_code
									.setText("商品编号："
											+ (TextUtils.isEmpty(resp.getItem()) ? " "
													: resp.getItem()));
							tdetail_brand
									.setText("品牌："
											+ (TextUtils.isEmpty(resp
													.getBrandName()) ? " "
													: resp.getBrandName()));
							tdetail_category
									.setText("类别："
											+ (TextUtils.isEmpty(resp
													.getCategory()) ? " "
													: resp.getCategory()));
							//更新状态并调用方法
							stockStatus = resp.getStockStatus();
							sckucount();
							System.out
									.println("stockStatus+>" + stockStatus);
							// getpsot records whether the last load succeeded, and numberd counts
							// the successful loads.
							getpsot = true;
							numberd += 1;
							gpd = new GetProductDetail();
							gpd = resp;
							// merchantId is static, so it is shared by every instance of this
							// screen. It is then used to fetch the merchant details.
							merchantId = gpd.getMerchantId();
							// 获得商家的详情
							asynLoginPost6("", productId, "", "", "", merchantId);
							
							Log.i("tag", "柜台的gpd.getCounterId()"+gpd.getCounterId());
							Log.i("tag", "商家的gpd.getMerchantId()"+gpd.getMerchantId());
							
							try {
								if (!"".equals(resp.getUseStock())
										&& !TextUtils.isEmpty(resp
												.getUseStock())) {
									// Stock arrives as a decimal string and is cut to an int, so
									// "12.0" gives 12 and "3.7" gives 3. sckucount() runs again so
									// the stock display uses this count rather than only
									// stockStatus.
									skustcok = (int) Float.valueOf(resp
											.getUseStock()).floatValue();
									sckucount();
								}
							} catch (NullPointerException e) {
							}

							// 商品详情的描述
							try {
								// The literal string "null" counts as no description. Only a real
								// description is passed to canves().
								if ("null".equals(resp.getAppDes())
										|| "".equals(resp.getAppDes())) {
									app = null;
								} else {
									app = "" + resp.getAppDes();
									System.out
											.println("CommondTaoDeataAty--1565--商品详情webview的数据--"
													+ app);
									canves(app);
								}

							} catch (NullPointerException e) {
							}
							try {
								if ("null".equals(resp.getPcDes())
										|| "".equals(resp.getPcDes())) {
								} else {
									// Other.pcd is written only when a PC description is present,
									// so an empty value keeps whatever was stored before.
									Other.pcd = resp.getPcDes();
								}
							} catch (NullPointerException e) {
							}


							// 购物車的數字
							 try {
									if (!"null".equals(resp.getCartNumber())
											&& !"".equals(resp.getCartNumber())
											&& !"0".equals(resp.getCartNumber())
											&& resp.getCartNumber() != null) {
										StringBuilder sb = new StringBuilder();
										if (Float.valueOf(resp.getCartNumber()) > 99) {
											sb.append(resp.getCartNumber());
										} else {
											sb.append(resp.getCartNumber());
										}
											
											
										if (Float.valueOf(sb.toString()) <= 0) {
											drop_red.setVisibility(View.GONE);
										} else {
											drop_red.setVisibility(View.VISIBLE);
											StringBuilder sb2 = new StringBuilder();
											if (Float.valueOf(resp
													.getCartNumber()) > 99) {
												// A badge over 99 shows "···" instead of the number,
												// so "120" shows "···" and "42" shows "42".
												sb2.append("···");
											} else {
												sb2.append(resp.getCartNumber());
											}
											drop_red.setText(sb2.toString());
											// Other.cardnumber is updated only from the server
											// count. The local-count branch below leaves it
											// unchanged.
											Other.cardnumber = (int) Float.valueOf(resp.getCartNumber()).floatValue();
										}
									} else if (!isLogin()) {
										if (!TextUtils.isEmpty(getLocalCartCount(context))
												&& !"null".equals(getLocalCartCount(context))
												&& !"0".equals(getLocalCartCount(context)))
										{
											
											StringBuilder sb = new StringBuilder();
											if (Float.valueOf(getLocalCartCount(context)) > 99) {
												sb.append(getLocalCartCount(context));
											} else {
												sb.append(getLocalCartCount(context));
											}
											
											if (Float.valueOf(sb.toString()) <= 0) {
												drop_red.setVisibility(View.GONE);
											} else {
												drop_red.setVisibility(View.VISIBLE);
												StringBuilder sb2 = new StringBuilder();
												if (Float.valueOf(getLocalCartCount(context)) > 99) {
													sb2.append("···");
												} else {
													sb2.append(getLocalCartCount(context));
												}
												drop_red.setText(sb2.toString());
											}
										}
										else {
											drop_red.setVisibility(View.GONE);
										}
									}
									else{
										drop_red.setVisibility(View.GONE);
									}
								}catch (NullPointerException e) {
									drop_red.setVisibility(View.GONE);
								}
							//商品名称
							if (Utils.isNull(gpd.getProductName())) {
								counterName.setText("");
							} else {
								counterName.setText(gpd.getProductName());
							}
							//商品价格
							try {
								if (Utils.isNull(gpd.getListPrice())) {
									xujiahui_price.setText("");
									listpice.setVisibility(View.GONE);
								} else {
									listpice.setVisibility(View.VISIBLE);
									xujiahui_price.setText(Other.Drop2(gpd.getListPrice()));
									pice_de = Other.Drop2(gpd.getListPrice());
								}
							} catch (NullPointerException e) {
								xujiahui_price.setText("");
								listpice.setVisibility(View.GONE);
							}
							
							
							try {
								if (!"null".equals(gpd.getSalePrice())
										&& !"".equals(gpd
												.getSalePrice())
										&& !gpd.getSalePrice()
												.isEmpty()) {
									// When a sale price is present, the list price is struck
									// through and the sale price is shown beside it. pice_de is
									// overwritten here, so it ends up holding the sale price. Keep
									// this block after the list-price block.
									xujiahui_price.getPaint().setFlags(
											Paint.STRIKE_THRU_TEXT_FLAG);

									zekou.setVisibility(View.VISIBLE);
									
									discount.setVisibility(View.VISIBLE);
									discount.setText(Other.Drop2(gpd
											.getSalePrice()));
									pice_de = Other.Drop2(gpd
											.getSalePrice());
									listpice.setTextColor(Color.parseColor("#a6a6a6"));
								} else {
									discount.setText("");
									discount.setVisibility(View.GONE);
									zekou.setVisibility(View.GONE);
									xujiahui_price.setTextColor(Color.parseColor("#fe5898"));

									// Clears the strike-through set by the sale-price branch,
									// which an earlier load could have left on this view.
									xujiahui_price.getPaint().setFlags(0);// 去掉中划线

									listpice.setTextColor(Color.parseColor("#fe5898"));
								}
							} catch (NullPointerException e) {
								discount.setText("");
								discount.setVisibility(View.GONE);
								zekou.setVisibility(View.GONE);
								xujiahui_price.setTextColor(Color.parseColor("#fe5898"));
								listpice.setTextColor(Color.parseColor("#fe5898"));
							}
							//柜台的电话
							if (Utils.isNull(resp.getCounterTel())) {
								calld.setText("");
							} else {
								calld.setText(resp.getCounterTel());
							}
							try{
								// Collection_boolean is set only to true here and never cleared.
								// YorN() reads it right after this block.
								if ("1".equals(resp.getIsIncone())) {
									Collection_boolean = true;
									incomeId_c = resp.getIncomeId();
								}
						}catch (NullPointerException e) {
							}
							
							YorN();// 判断收藏
							
							
							// 配送方式的状态
							try {
								if(Utils.isNull(resp.getIsLgDelivery())){
									// adrlines index 0, 1 and 2 follow the delivery order noted at
									// the field: 0 express, 1 counter pickup, 2 mall pickup. Any
									// value other than null, "0" or "1" leaves the state
									// unchanged. If the list is shorter, that entry is skipped.
									adrlines.get(0).setState("0");
								}else if(resp.getIsLgDelivery().equals("0")){
									adrlines.get(0).setState("0");
								}else if(resp.getIsLgDelivery().equals("1")){
									adrlines.get(0).setState("1");
								}
							}catch (NullPointerException e) {
								e.printStackTrace();
							}catch (IndexOutOfBoundsException e) {
								e.printStackTrace();
							}
							try {
								try {
									if(Utils.isNull(resp.getIsCutPickup())){
										adrlines.get(1).setState("0");
									}else if(resp.getIsCutPickup().equals("0")){
										adrlines.get(1).setState("0");
									}else if(resp.getIsCutPickup().equals("1")){
										adrlines.get(1).setState("1");
									}
								}catch (NullPointerException e) {
								}
							}catch (IndexOutOfBoundsException e) {
							}
							try {
								try {
									if(Utils.isNull(resp.getIsBuPickup())){
										adrlines.get(2).setState("0");
									}else if("0".equals(resp.getIsBuPickup())){
										adrlines.get(2).setState("0");
									}else if("1".equals(resp.getIsBuPickup())){
										adrlines.get(2).setState("1");
									}
								}catch (NullPointerException e) {
								}
							}catch (IndexOutOfBoundsException e) {
							}
								
							// Runs only after all three delivery states are set, so it sees this
							// response's values.
							wuliud();
							//柜台名称
							try {
								if (Utils.isNull(gpd.getCounterName())) {
									counterNames.setText("");
								} else {
									counterNames.setText(gpd.getCounterName());
								}
							} catch (NullPointerException e) {
								counterNames.setText("");
							}
							if (Utils.isNull(gpd.getCounterAddress()))
							{
								counterAddress.setText("");// 柜台地址
							}
							else{
								counterAddress.setText(gpd.getCounterAddress());// 柜台地址
							}
							try {
								if(!Utils.isNull(gpd.getOpenStartDate())&&
										!Utils.isNull(gpd.getOpenEndDate())){
									// Opening hours are shown only when both the start and end
									// times are present. Otherwise a blank range is shown.
									openStartDate.setText("营业时间 ："+gpd.getOpenStartDate()+"~"+gpd.getOpenEndDate());
								}
								else{
									openStartDate.setText("营业时间 ："+"    ~   ");
								}
							}catch (NullPointerException e) {
							}
							// 处理商品图片
							//轮播图
							urls = new ArrayList<String>();// 商品图片地址
							// urls is rebuilt on every successful load before Viewpager() shows
							// the images.
							for (int k = 0; k < resp.getProdtuctImageList()
									.size(); k++) {
							
								urls.add(resp.getProdtuctImageList().get(k));
								Log.i("urls", resp.getProdtuctImageList().get(k));
							}
							Viewpager();
							// 商家的头像
								String counterPath=gpd.getCounterImage();
									System.out.println("商家下载的地址是=="+counterPath);
									
																			
									if (Utils.isNull(gpd.getImageMap())) 
									{
										
										if (Utils.isNull(gpd.getCounterImage())) 
										{
											image_merchant.setBackgroundResource(R.drawable.df1);
										} 
										else {
											ImageUtils.display(R.drawable.df1,gpd.getCounterImage(), image_merchant);
										}
									} 
									else {
										// The density-specific image is looked up by
										// Other.densityPx(). When it is missing, the counter image
										// is used, and then the df1 drawable.
										String mapImage = new StringBuilder().append(
												gpd.getImageMap().get(
														Other.densityPx())).toString();
										if (Utils.isNull(mapImage)) 
										{
											if (Utils.isNull(gpd.getCounterImage())) 
											{
												image_merchant.setBackgroundResource(R.drawable.df1);
											} 
											else {
												ImageUtils.display(R.drawable.df1,gpd.getCounterImage(), image_merchant);
											}

										} 
										else {
											ImageUtils.display(R.drawable.df1, mapImage, image_merchant);
										}
									}
						} else {
							getpsot = false;
							makeToast("获取失败");
						}
					}
				}
			}
		});
	}

	/**
	 * Hides the view when the value is null, empty or the literal string "null", and shows it
	 * otherwise.
	 */
	private void SetVbGn(View view, String obj) {
		if (!TextUtils.isEmpty(obj) && !"".equals(obj) && !"null".equals(obj)) {
			view.setVisibility(View.VISIBLE);
		} else {
			view.setVisibility(View.GONE);
		}

	}
}
