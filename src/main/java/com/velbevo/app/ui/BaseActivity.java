package com.velbevo.app.ui;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.AnnotateUtil;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;

import com.velbevo.app.application.VgoAppliction;
import com.velbevo.app.entity.GetMemberCartd;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.util.ImageUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * The base of the app's screens: ParentActivity sets the layout from getLayoutResId() and registers
 * the screen; this class binds the @BindView fields once a layout is set, and holds the stored login
 * ("User_preservation") and the request URL that the screens share.
 */
public abstract class BaseActivity extends ParentActivity implements View.OnClickListener {
	public static final String PREFS_NAME = "User_preservation";
	/** The stored map of the invoice the shopper chose (type, way, title, …). */
	public static final String INVOICE_KEY = "INVOICE_KEY";
	private static final String API_BASE = "https://api.shop.example/appapi/";
	/** The screen in front, used as an anchor by screens and services that have none. */
	public static Activity ac;
	/** The URL of the request a screen is about to send. */
	public static String urlStr;
	protected String tagName = getClass().getSimpleName();
	protected String TAG = tagName;
	/** Screens that show a scanner or a code set this so that the screen stays on. */
	protected boolean isKeepScreenON;
	protected ImageLoader imageLoader;
	protected SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ac = this;
		preferences = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		ImageUtils.init(this);
		imageLoader = ImageLoader.getInstance();
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ac = this;
		if (isKeepScreenON) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	/** Screens that listen to their own views override this; the base handles no view. */
	@Override
	public void onClick(View v) {
	}

	/** Asks a shopper who is not logged in to log in, and opens the login screen on yes. */
	protected void popuWindow() {
		UIHelper.showMyDialog(this, "您还没有登录，请先登录", "取消", "登录", true, LoginActivity.class, false, null);
	}

	/** 0 is never a valid resource id: a screen whose getLayoutResId() gives 0 sets no layout. */
	@Override
	public void setContentView(int layoutResID) {
		if (layoutResID == 0) {
			return;
		}
		super.setContentView(layoutResID);
		AnnotateUtil.initBindView(this, getWindow().getDecorView());
	}

	/** Points urlStr at the named endpoint of the shop API. */
	protected void updateUrl(String endpoint) {
		urlStr = API_BASE + endpoint;
	}

	private static SharedPreferences userPreferences() {
		return VgoAppliction.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	/** The parameters every request carries: the stored login and this install's version and terminal. */
	public static Map<String, Object> baseParams() {
		SharedPreferences user = userPreferences();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("userId", user.getString("userId", ""));
		map.put("token", user.getString("token", ""));
		map.put("userName", user.getString("userName", ""));
		map.put("version", Other.Get_the_system(VgoAppliction.context, 1));
		map.put("terminalCode", Other.Get_the_system(VgoAppliction.context, 2));
		return map;
	}

	public static boolean isLogin() {
		return !"".equals(userPreferences().getString("token", ""));
	}

	public static String getParam(String key, String defaultValue) {
		return userPreferences().getString(key, defaultValue);
	}

	public static void setParam(String key, String value) {
		userPreferences().edit().putString(key, value).commit();
	}

	/** Remembers the mall (merchant) the shopper is in. */
	public static void setMerchantId(String merchantId) {
		setParam("merchantId", merchantId);
	}

	/** A map stored as JSON under typeKey; empty when nothing or nothing readable is stored. */
	public static Map<String, String> getMapParams(String typeKey) {
		String json = userPreferences().getString(typeKey, null);
		if (json != null) {
			try {
				return JSON.parseObject(json, new TypeReference<HashMap<String, String>>() {
				});
			} catch (RuntimeException e) {
				Log.e("base", "stored map " + typeKey + " is not JSON", e);
			}
		}
		return new HashMap<String, String>();
	}

	/** Sets one entry of the map stored under typeKey, keeping the others. */
	public static void setMapParams(String typeKey, String key, String value) {
		Map<String, String> map = getMapParams(typeKey);
		map.put(key, value);
		userPreferences().edit().putString(typeKey, JSON.toJSONString(map)).commit();
	}

	public void makeToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	public void showActivity(Activity from, Class<?> to) {
		from.startActivity(new Intent(from, to));
	}

	public void showActivity(Activity from, Class<?> to, Bundle extras) {
		Intent intent = new Intent(from, to);
		intent.putExtras(extras);
		from.startActivity(intent);
	}

	/** Where an order preview comes from: the cart, "buy now" on a product, or a scanned code. */
	public enum OrderProviewModelEnum {
		FR_CART, FR_BUY_NOW, FR_QR
	}

	/** What the screen computing a price sees of a product ("pc" data); it holds nothing yet. */
	public static class Pcdata {
	}

	public static final String MY_CART_NUM = "MY_CART_NUM";
	private static final String LOCAL_CART = "LOCAL_CART";
	private static OrderProviewModelEnum orderProviewModel = OrderProviewModelEnum.FR_CART;
	private static List<String> carIds = new ArrayList<String>();
	private static String productId;
	private static String productSum;
	private static final Map<String, Long> reqStarts = new HashMap<String, Long>();
	private List<String> merchantIds = new ArrayList<String>();

	/** The next order preview is of these cart rows. */
	public void setFrCart(List<String> ids) {
		orderProviewModel = OrderProviewModelEnum.FR_CART;
		carIds = ids;
	}

	/** The next order preview is of one product bought at once (type "01" is a real product). */
	public void setFrBuyNow(String id, String sum, String type) {
		orderProviewModel = OrderProviewModelEnum.FR_BUY_NOW;
		productId = id;
		productSum = sum;
	}

	public OrderProviewModelEnum getOrderProviewModel() {
		return orderProviewModel;
	}

	public List<String> getCarIds() {
		return carIds;
	}

	public String getProductId() {
		return productId;
	}

	public String getProductSum() {
		return productSum;
	}

	/** Keeps the merchants of the cart the screen shows, for requests that name them. */
	public void setMerchantList(List<GetMemberCartd.MerchantList> list) {
		merchantIds = new ArrayList<String>();
		if (list != null) {
			for (GetMemberCartd.MerchantList merchant : list) {
				merchantIds.add(merchant.getMerchantId());
			}
		}
	}

	public List<String> getMerchantIdsList() {
		return merchantIds;
	}

	/** Carries the rows' "add" marks of the cart shown so far over to a newly loaded cart. */
	public static GetMemberCartd SetIsadd(GetMemberCartd loaded, GetMemberCartd shown) {
		Map<String, Boolean> marks = new HashMap<String, Boolean>();
		for (GetMemberCartd.MerchantList merchant : shown.getMerchantList()) {
			for (GetMemberCartd.ProductList product : merchant.getProductList()) {
				marks.put(product.getProductId(), product.isIsadd());
			}
		}
		for (GetMemberCartd.MerchantList merchant : loaded.getMerchantList()) {
			for (GetMemberCartd.ProductList product : merchant.getProductList()) {
				Boolean mark = marks.get(product.getProductId());
				if (mark != null) {
					product.setIsadd(mark);
				}
			}
		}
		return loaded;
	}

	/** Marks the start of a timed request process. */
	public void reqBegin(String key) {
		reqStarts.put(key, SystemClock.elapsedRealtime());
	}

	/** Logs a step of a request process with the time since its start. */
	public void reqProcess(String key, String step) {
		reqProcess(this, key, step);
	}

	public static void reqProcess(BaseActivity activity, String key, String step) {
		Long start = reqStarts.get(key);
		long elapsed = start == null ? 0 : SystemClock.elapsedRealtime() - start;
		Log.i(activity.tagName, key + " " + elapsed + " ms: " + step);
	}

	/** The cart of a shopper who is not logged in: product id to quantity, kept on the phone. */
	public static Map<String, String> getLocalCart(Context context) {
		String json = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(LOCAL_CART, null);
		if (json == null) {
			return new LinkedHashMap<String, String>();
		}
		return JSON.parseObject(json, new TypeReference<LinkedHashMap<String, String>>() {
		});
	}

	private static void saveLocalCart(Context context, Map<String, String> cart) {
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
				.putString(LOCAL_CART, JSON.toJSONString(cart)).commit();
	}

	/** Adds the quantity of a product to the local cart. */
	public static void addToLocalCart(Context context, String id, String quantity) {
		Map<String, String> cart = getLocalCart(context);
		int had = cart.containsKey(id) ? Integer.parseInt(cart.get(id)) : 0;
		cart.put(id, String.valueOf(had + Integer.parseInt(quantity)));
		saveLocalCart(context, cart);
	}

	/** Sets a row of the local cart to the quantity, in place of the product it showed before. */
	public static void addToLocalCart(Context context, String id, String quantity, String oldId) {
		Map<String, String> cart = getLocalCart(context);
		cart.remove(oldId);
		cart.put(id, quantity);
		saveLocalCart(context, cart);
	}

	public static void removeLocalCart(Context context, List<String> ids) {
		Map<String, String> cart = getLocalCart(context);
		for (String id : ids) {
			cart.remove(id);
		}
		saveLocalCart(context, cart);
	}

	public static void clearLocalCart(Context context) {
		saveLocalCart(context, new LinkedHashMap<String, String>());
	}

	/** The number of pieces in the local cart, as text. */
	public static String getLocalCartCount(Context context) {
		int count = 0;
		for (String quantity : getLocalCart(context).values()) {
			count += Integer.parseInt(quantity);
		}
		return String.valueOf(count);
	}
}
