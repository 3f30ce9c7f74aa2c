package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.external.utils.LogUtil;
import com.velbevo.app.R;
import com.velbevo.app.adapter.GetProductSetProperty;
import com.velbevo.app.adapter.NoScrNlistCommodTwo;
import com.velbevo.app.application.VgoAppliction;
import com.velbevo.app.entity.GetProductBasicProperty;
import com.velbevo.app.entity.GetProductBasicProperty.PropertyList;
import com.velbevo.app.entity.OperateMemberCart;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.ui.ShoppingCardActivity.ShopCartList;
import com.velbevo.app.util.MyListView;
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
 * app 商品详情界面
 */
@SuppressLint("NewApi")
public class CommodTwoDetaActivity extends BaseActivity {
	@BindView(id = R.id.bottom_left_btn)
	TextView bottom_left_btn;
	@BindView(id = R.id.drop_red)
	TextView drop_red;
	@BindView(id = R.id.no_one)
	TextView no_one;
	@BindView(id = R.id.bottom_right_btn)
	TextView bottom_right_btn;
 

	@BindView(id = R.id.nlist)
	MyListView nlist;// 商品属性列表

	@BindView(id = R.id.webview)
	WebView webview;// 商品介绍

	public static int p2 = 0; // 选择类型
	public static String ADD_CART_KEY="1234567890_add_cart";
	public static int ed_num = 1; // 购买的商品数量
	String productId;// 商品id
	public static String productType = "0";// 商品类型
	public static int skustcok = 0;// 商品剩余数量

	NoScrNlistCommodTwo nt;

	Map<String, String> mapsku = new HashMap<String, String>();
	// 规格组合和图片的map
	Map<String, String> mapskupID = new HashMap<String, String>();
	// 规格组合和商品id的map
	Map<String, String> mapspice = new HashMap<String, String>();
	// 规格组合和价格的map
	Map<String, String> mapskucount = new HashMap<String, String>();
	// 规格组合和库存的map

	boolean asynLoginPost3_flag = true; // 判断是否回来了系列属性

	int i = 0;
	// 库存状态
	private String stockStatus = "111";
	// 上下架状态
	private String isExpired = "111";

	@BindView(id = R.id.xuanze_cc)
	TextView xuanze_cc;// 选择后sku值
	
	@BindView(id = R.id.layout_re)
	RelativeLayout layout_re;// 总布局
	@BindView(id = R.id.test_1ssds)
	TextView test_1ssds;// 套装商品集合
	
	@BindView(id = R.id.height)
	TextView height;

	String asku = null;
	List<String> carid = new ArrayList<String>();
	// 选择后购物车ID

	boolean btn=true;

	String imagpath = " ";
	/**
	 * 根据商品id查询商品基本属性
	 */
	GetProductBasicProperty gpdb;

	private void asynLoginPost2(String productId) {
		urlStr = "http://api.mall.example/appapi/getProductBasicProperty";
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", "");
		map.put("productId", productId);
		map.put("terminalCode", "");

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject json1 = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) json1.get("resData");
				if (resData != null) {
					GetProductBasicProperty resp = JSONObject.parseObject(
							resData.toJSONString(),
							GetProductBasicProperty.class);
					if (resp.getResult().equals("1")) {
						gpdb = resp;
						
						
						try {
						if (resp.getPropertyList().size() > 0) {
							
							if("02".equals(productType))
							{
							test_1ssds.setVisibility(View.VISIBLE);
						 
							}
							else
							{
								test_1ssds.setVisibility(View.GONE);
							}
							
							nt = new NoScrNlistCommodTwo(
									CommodTwoDetaActivity.this,
									SetNoneDomove(resp.getPropertyList()));
							nlist.setAdapter(nt);
						}
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
					} else {
						System.out.println("失败");
					}
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);

			}
		});
	}

	/** 属性值为空的设为3，否则设为1 **/
	private ArrayList<PropertyList> SetNoneDomove(
			ArrayList<PropertyList> PropertyList1) {
		for (int u = 0; u < PropertyList1.size(); u++) {
			try {
				if (Utils.isNull(PropertyList1.get(u).getPropertyValue())) {
					PropertyList1.get(u).setA("3");
				} else {
					PropertyList1.get(u).setA("1");
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			} catch (IndexOutOfBoundsException e) {
				e.printStackTrace();
			}
		}
		return PropertyList1;
	}

	GetProductSetProperty gpspty;
	/**
	 * 根据商品id查询商品系列属性
	 */
	GetProductSetProperty gpsp;

	// 第二次网络请求的系列属性
	private void asynLoginPost3(String productId) {
		urlStr = "http://api.mall.example/appapi/getProductSetProperty";
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(
				getApplicationContext(), 1));
		map.put("productId", productId);
		map.put("terminalCode", Other.Get_the_system(
				getApplicationContext(), 2));

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();

		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		System.out.println("1958--系列属性URL：" + urlStr + "?" + params);
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				asynLoginPost3_flag = false;
				JSONObject json1 = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) json1.get("resData");
				if (resData != null) {
					GetProductSetProperty resp = JSONObject.parseObject(
							resData.toJSONString(),
							GetProductSetProperty.class);
					if (resp.getResult().equals("1")) {
						gpspty = SetNo1(resp);// 默认选中每个属性的第一个值
						asku = "请选择  ";
						if (resp.getProductSetPropertyList() != null&& resp.getProductSetPropertyList().size() > 0&& resp.getProductSkuList() != null&& resp.getProductSkuList().size() > 0) {
							
							sckucount();
						} else {
							bottom_left_btn.setVisibility(View.GONE);
							bottom_right_btn.setVisibility(View.GONE);

							no_one.setVisibility(View.VISIBLE);
							no_one.setText("已售罄");
							
							isExpired="已售罄";
							
							stockStatus = "已售罄";
							btn=false;
						}
						
						try {
							imagpath=resp.getProductSkuList().get(0).getProductImage().get(0);
						} catch (IndexOutOfBoundsException e) {
						}

						for (int u = 0; u < resp.getProductSetPropertyList()
								.size(); u++) {
							asku += resp.getProductSetPropertyList()
									.get(u).getSetPropertyName() + "  ";
						}

						gpsp = resp;
						for (int i = 0; i < resp.getProductSkuList().size(); i++) {
							String str = "";
							if (resp.getProductSkuList().get(i).getSd1() != null&& !""	.equals(resp.getProductSkuList().get(i) .getSd1())) {
								str = resp.getProductSkuList().get(i).getSd1();
							}
							if (resp.getProductSkuList().get(i).getSd2() != null&& !"".equals(resp.getProductSkuList().get(i).getSd2())) {
								str = str	+ resp.getProductSkuList().get(i) .getSd2();
							}
							if (resp.getProductSkuList().get(i).getSd3() != null&& !"".equals(resp.getProductSkuList().get(i).getSd3())) {
								str = str+ resp.getProductSkuList().get(i) .getSd3();
							}

							
							if (Utils.isNull( resp.getProductSkuList().get(i).getImageMap())) {
								if (!Utils.isNull(resp.getProductSkuList().get(i)
										.getProductImage())) {
									mapsku.put(str,resp.getProductSkuList().get(i) .getProductImage().get(0));
								}
								
							} else {
								
								String	zz=resp.getProductSkuList().get(i) .getImageMap().get(0).get(Other.densityPx()) + "";
								
								if(Utils.isNull(zz))
								{
									if (!Utils.isNull(resp.getProductSkuList().get(i)
											.getProductImage())) {
										mapsku.put(str,resp.getProductSkuList().get(i) .getProductImage().get(0));
									}
									
								}
								else
								{
									mapsku.put(str, zz);
								}
								
							}
							mapskupID.put(str, resp.getProductSkuList().get(i)
									.getProductId());
							// 存产品的id
							mapskucount.put(str,resp.getProductSkuList().get(i).getStock());

							// 判断商品是否特价
							String s;
							if (Utils.isNull(resp.getProductSkuList().get(i).getSalePrice())) {
								s=resp.getProductSkuList().get(i).getPrice();
							} else {
								
								s=resp.getProductSkuList().get(i).getSalePrice();
							}// 加入map中
							
							mapspice.put(str, Other.Drop2(s));
							System.out.println("2320 str="+str+"价格是="+ resp.getProductSkuList().get(i).getPrice());
						}

						DoAllNone(gpspty, p2, 0);

						xuanze_cc.setText(asku);

					} else {
						System.out.println("失败");
					}
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}
		});
	}

	// 第二次网络请求的系列属性给值
	private GetProductSetProperty SetNo1(GetProductSetProperty resp) {
		for (int u = 0; u < resp.getProductSetPropertyList().size(); u++) {
			for (int y = 0; y < resp.getProductSetPropertyList().get(u)
					.getProductSetPropertyValueList().size(); y++) {
				if (y == 0) {
					resp.getProductSetPropertyList().get(u)
							.getProductSetPropertyValueList().get(y)
							.setSelected(true);
				}
			}
		}
		return resp;
	}

	// //*********************************商品添加购物车***********************//

	// 添加购物车网络请求
	OperateMemberCart omc;

	private void asyncAdd2ShopCar(String flag) {
		urlStr = "http://api.mall.example/appapi/operateMemberCart";
		Map<String, Object> map = baseParams();
		map.put("cartId", carid);
		map.put("flag", flag);
		ArrayList<ShopCartList> scl = new ArrayList<ShopCartList>();
		ShopCartList sc = new ShopCartList();
		sc.setMerchantId((String) map.get("terminalCode"));
		sc.setProductId(productId);
		sc.setPackageId("");
		sc.setQuantity(ed_num + "");
		scl.add(sc);
		map.put("shopCartList", scl);

		// 判断是不是登录状态，并且判断本地购物车的条目
		if (!isLogin()) {
			ArrayList<ShopCartList> scl2 = new ArrayList<ShopCartList>();
			Map<String, String> cartInfo = BaseActivity.getLocalCart(this);

			int j = 0;

			for (Map.Entry<String , String> mEntry : cartInfo.entrySet()) {
				ShopCartList sc2 = new ShopCartList();
				sc2.setProductId(mEntry.getKey());

				if (productId.equals(mEntry.getKey())) {
					j++;
				}

				sc2.setQuantity(mEntry.getValue());
				scl2.add(sc2);
			}

			if (j == 0 && scl2.size() >= 99) { // 表示未登录时，本地最大只能存99条商品。。
				makeToast("添加失败,购物车已满");
				return;
			}

		}
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		LogUtil.output("加入购物车" + urlStr + "?" + jsonstr);
		asyncHttpClient.post(urlStr, params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						reqProcess(ADD_CART_KEY, "开始处理网络请求返回数据");
						JSONObject json1 = JSONObject.parseObject(content);
						JSONObject resData = (JSONObject) json1.get("resData");
						if (resData != null) {
							OperateMemberCart resp = JSONObject.parseObject(
									resData.toJSONString(),
									OperateMemberCart.class);
							try {
								if (resp.getResult().equals("1")) {
									omc = resp;

									System.out.println("购物车总数++>"+omc.getCartNumber());

									drop_red.setText(""+(Float.valueOf(omc.getCartNumber())> 99 ? "···": (omc.getCartNumber())));
									drop_red.setVisibility(View.VISIBLE);
									reqProcess(ADD_CART_KEY, "添加购物车成功");
									add2ShopCarAnnimation();
								} else {
									reqProcess(ADD_CART_KEY, "添加购物车失败");
									makeToast("库存不足");
								}
							} catch (NullPointerException e) {
								makeToast("添加购物车失败");
							}
						}
					}

				});
	}

	public void Webview() {
		webview = (WebView) findViewById(R.id.webview);
		webview.setBackgroundColor(0); // 改变背景透明色

		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setUseWideViewPort(true); // 关键点

		WebSettings settings = webview.getSettings();

		settings.setSupportZoom(true); // 支持缩放
		settings.setBuiltInZoomControls(true); // 设置内置的缩放控件。
		// 若为false，则该WebView不可缩放
		settings.setUseWideViewPort(true); // 关键点
		webview.getSettings()
				.setBlockNetworkImage(true);

		settings.setLoadWithOverviewMode(true);
		settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
	webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
		int screenWidthPx = VgoAppliction.screenWidthPx;

	}

	private void canves(String apporpc) {
		if (Utils.isNull(Other.htmlshow(apporpc))) {
			webview.loadDataWithBaseURL(
					"file:///http:///",
					Other.getHtmlData("<p style='font-size:16px' align=center>该商品当前没有介绍~</p>"),
					"text/html", "utf-8", null);
			webview.getSettings().setBlockNetworkImage(
					false);
		} else {
			webview.loadDataWithBaseURL("file:///http:///",
					Other.getHtmlData(Other.htmlshow(apporpc)),
					"text/html", "utf-8", null);
			webview.getSettings().setBlockNetworkImage(
					false);
		}

		height.setVisibility(View.GONE);
		
		if (isViewConfiguration()) {
			layout_re.setVisibility(View.GONE);
		} else {
			layout_re.setVisibility(View.GONE);
		}
	}
	

	
	/**
	 * 是否有实体菜单键
	 */
	public boolean isViewConfiguration()
	{
		return ViewConfiguration.get(getApplicationContext())
				.hasPermanentMenuKey();
	}
	
	 public static int getNavigationBarHeight(Activity activity) {
	    	Resources resources = activity.getResources();
	    	int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
	    	//获取NavigationBar的高度
	    	int height = resources.getDimensionPixelSize(resourceId);
	    	return height;
	    }
	
	// 要买多少减多少
	private void Getskustcok() {

		skustcok = skustcok - ed_num;

	}
}
