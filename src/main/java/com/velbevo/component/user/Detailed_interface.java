/*
 * Runs one call against the app's HTTP API per launch: an integer from the launching Intent picks
 * one of 43 endpoints, and every request field is sent blank. onCreate calls initView, which
 * stores that integer in num, sets urlStr from it and then calls asynInterfacePost.
 * asynInterfacePost builds the field map for the same number, wraps it as {"params": {...}}, sends
 * the JSON text as a form field named body with KJHttp, and echoes the text on the first TextView.
 * When the reply arrives, the callback checks resData.result and decodes resData into the entity
 * class for num. It reports the outcome through a toast and the second TextView.
 */
package com.velbevo.component.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.entity.DimensionsCodeItendify;
import com.velbevo.app.entity.EditMemberCartFormart;
import com.velbevo.app.entity.EditPwd;
import com.velbevo.app.entity.GetAdConfigureList;
import com.velbevo.app.entity.GetBrandByCounterList;
import com.velbevo.app.entity.GetBrandByMerchantList;
import com.velbevo.app.entity.GetBrandMerchantCounterDetail;
import com.velbevo.app.entity.GetBrandPresent;
import com.velbevo.app.entity.GetBrandSortList;
import com.velbevo.app.entity.GetCheckCode;
import com.velbevo.app.entity.GetCounterProductList;
import com.velbevo.app.entity.GetEventProductSkuList;
import com.velbevo.app.entity.GetHomePageList;
import com.velbevo.app.entity.GetLetsGoActivityDetail;
import com.velbevo.app.entity.GetLetsGoActivityList;
import com.velbevo.app.entity.GetMemberCart;
import com.velbevo.app.entity.GetMerchantList;
import com.velbevo.app.entity.GetModelList;
import com.velbevo.app.entity.GetProduct;
import com.velbevo.app.entity.GetProductPresent;
import com.velbevo.app.entity.GetProductSkuList;
import com.velbevo.app.entity.GetProductSpecificationsList;
import com.velbevo.app.entity.GetRecommendStoresList;
import com.velbevo.app.entity.GetScanExplain;
import com.velbevo.app.entity.GetScanTime;
import com.velbevo.app.entity.GetScanUse;
import com.velbevo.app.entity.GetTopBrandsList;
import com.velbevo.app.entity.GetUsableCoupon;
import com.velbevo.app.entity.GetValidPicksGoods;
import com.velbevo.app.entity.LoginResp;
import com.velbevo.app.entity.Logout;
import com.velbevo.app.entity.MerchantBean;
import com.velbevo.app.entity.OperateMemberCart;
import com.velbevo.app.entity.ReceiveSpecials;
import com.velbevo.app.entity.ThirdPartyLogin;
import com.velbevo.app.entity.VerifyCheckCode;
import com.velbevo.app.entity.phoneRecharge;
import com.velbevo.app.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.KJHttp;
import org.kymjs.kjframe.http.HttpCallBack;
import org.kymjs.kjframe.http.HttpParams;
import org.kymjs.kjframe.ui.BindView;

/**
 * Each instance handles a single endpoint. num is assigned only in initView and read again by the
 * reply callback, so the request and the decoding of its reply always use the same number.
 */
public class Detailed_interface extends BaseActivity {

	/**
	 * Filled through KJFrame's BindView annotation from R.id.one. asynInterfacePost writes the
	 * outgoing text here as "body = " followed by the JSON, before the request is sent.
	 */
	@BindView(id = R.id.one)
	private TextView one;
	
	/**
	 * Shows the decoded reply, usually the entity's toString on success. From 31 on, failures also
	 * write here. Branch 3 never writes this view, and 17 writes it only on success.
	 */
	@BindView(id = R.id.two)
	private TextView two;
	
	/**
	 * This one number drives initView, asynInterfacePost and onSuccess together. Only values 1 to 43
	 * assign a URL, so a new endpoint needs a branch under the same number in all three places.
	 */
	private int num;

	/**
	 * The request goes out during creation, so it is sent again whenever Android creates this
	 * activity anew, with no user action involved.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before initView because initView ends in asynInterfacePost, which writes to the
		// bound view one straight away.
		super.onCreate(savedInstanceState);
		initView();
	}

	/**
	 * The endpoint URL and the request fields are chosen in two separate if-chains keyed on num.
	 * urlStr must therefore be set here before asynInterfacePost reads it at the end of this
	 * method.
	 */
	private void initView() {
		// 获取数据
		Intent name = getIntent();
		// Both the key "name" and the default value 1 come from this call. An Intent without that
		// extra gets 1 from getIntExtra, so it posts to the register endpoint with the
		// registration body.
		num = name.getIntExtra("name", 1);
		
		// If num is outside 1 to 43, no branch here assigns urlStr and no branch in asynInterfacePost
		// adds a field, so an empty params object is posted to whatever urlStr already holds.
		if (num == 1) {
			urlStr = "https://api.shop.example/app-openapi/appapi/register";
		}
		
		else if (num == 2) {
			urlStr = "https://api.shop.example/app-openapi/appapi/getCheckCode";
		}
		
		else if (num == 3) {
			urlStr = "https://api.shop.example/app-openapi/appapi/verifyCheckCode";
		}
		
		else if (num == 4) {
			urlStr = "https://api.shop.example/app-openapi/appapi/login";
		}
		
		else if (num == 5) {
			urlStr = "https://api.shop.example/app-openapi/appapi/thirdPartyLogin";
		}
		
		else if (num == 6) {
			urlStr = "https://api.shop.example/app-openapi/appapi/editPwd";
		} 
		
		else if (num == 7) {
			urlStr = "https://api.shop.example/app-openapi/appapi/logout";
		} 
		
		else if (num == 8) {
			urlStr = "https://api.shop.example/app-openapi/appapi/phoneRecharge";
		}
		
		else if (num == 9) {
			// Numbers 9, 10 and 11 have their own URLs, but onSuccess decodes all three replies,
			// like 8's, with the phoneRecharge class.
			urlStr = "https://api.shop.example/app-openapi/appapi/hydroGas";
		}
		
		else if (num == 10) {
			urlStr = "https://api.shop.example/app-openapi/appapi/paymentKg";
		}
		
		else if (num == 11) {
			urlStr = "https://api.shop.example/app-openapi/appapi/phoneBill";
		}
		
		else if (num == 12) {
			urlStr = "https://api.shop.example/app-openapi/appapi/getProduct";
		}
		
		else if (num == 13) {
			urlStr = "https://api.shop.example/app-openapi/appapi/getProductSpecificationsList";
		}
		
		else if (num == 14) {
			// 14 and 15 post the same request body. Only this URL and the reply class differ:
			// GetBrandPresent for 14, GetProductPresent for 15.
			urlStr = "https://api.shop.example/app-openapi/appapi/getBrandPresent";
		}
		
		else if (num == 15) {
			urlStr = "https://api.shop.example/app-openapi/appapi/getProductPresent";
		}
		
		else if (num == 16) {
			// 16 sends the flat fields plus a one-element formartInfoList. 41 uses the same list
			// shape.
			urlStr = "https://api.shop.example/app-openapi/appapi/getProductDetail";
		}
		
		else if (num == 17) {
			urlStr = "https://api.shop.example/app-openapi/appapi/getBrandSortList";
		}
		
		else if (num == 18) {
			urlStr = "https://api.shop.example/app-openapi/appapi/getBrandByMerchantList";
		}
		
		else if (num == 19) {
			urlStr = "https://api.shop.example/app-openapi/appapi/getBrandByCounterList";
		}
		
		else if (num == 20) {
			// 20 and 21 share one request body, just as 14 and 15 do. Their replies are decoded
			// into different classes.
			urlStr = "https://api.shop.example/app-openapi/appapi/getCounterProductList";
		}
		
		else if (num == 21) {
			urlStr = "https://api.shop.example/app-openapi/appapi/getBrandMerchantCounterDetail";
		}
		
		else if (num == 22) {
			urlStr = "https://api.shop.example/app-openapi/appapi/dimensionsCodeItendify";
		}
		
		else if (num == 23) {
			urlStr = "https://api.shop.example/app-openapi/appapi/getProductSkuList";
		}
		
		else if (num == 24) {
			urlStr = "https://api.shop.example/app-openapi/appapi/getScanExplain";
		}
		
		else if (num == 25) {
			urlStr = "https://api.shop.example/app-openapi/appapi/getScanTime";
		}
		
		else if (num == 26) {
			urlStr = "https://api.shop.example/app-openapi/appapi/getScanUse";
		}
		
		else if (num == 27) {
			urlStr = "https://api.shop.example/app-openapi/appapi/getMerchantList";
		}
		
		else if (num == 28) {
			urlStr = "https://api.shop.example/app-openapi/appapi/getHomePageList";
		}
		
		else if (num == 29) {
			urlStr = "https://api.shop.example/app-openapi/appapi/getAdConfigureList";
		}
		
		else if (num == 30) {
			urlStr = "https://api.shop.example/app-openapi/appapi/getValidPicksGoods";
		}
		
		else if (num == 31) {
			urlStr = "https://api.shop.example/app-openapi/appapi/getTopBrandsList";
		}
		
		else if (num == 32) {
			urlStr = "https://api.shop.example/app-openapi/appapi/getRecommendStoresList";
		}
		
		else if (num == 33) {
			urlStr = "https://api.shop.example/app-openapi/appapi/getModelList";
		}
		
		else if (num == 34) {
			urlStr = "https://api.shop.example/app-openapi/appapi/getLetsGoActivityList";
		}
		
		else if (num == 35) {
			urlStr = "https://api.shop.example/app-openapi/appapi/getLetsGoActivityDetail";
		}
		
		else if (num == 36) {
			urlStr = "https://api.shop.example/app-openapi/appapi/getEventProductSkuList";
		}
		
		else if (num == 37) {
			// 37 and 40 both send a one-element productList, and onSuccess decodes both replies as
			// OperateMemberCart.
			urlStr = "https://api.shop.example/app-openapi/appapi/editMemberCart";
		}
		
		else if (num == 38) {
			urlStr = "https://api.shop.example/app-openapi/appapi/getUsableCoupon";
		}
		
		else if (num == 39) {
			urlStr = "https://api.shop.example/app-openapi/appapi/getMemberCart";
		}
		
		else if (num == 40) {
			urlStr = "https://api.shop.example/app-openapi/appapi/operateMemberCart";
		}
		
		else if (num == 41) {
			urlStr = "https://api.shop.example/app-openapi/appapi/editMemberCartFormart";
		}
		
		else if (num == 42) {
			urlStr = "https://api.shop.example/app-openapi/appapi/receiveSpecials";
		}
		
		else if (num == 43) {
			// 43 sends only version, token, userId and terminalCode, the same four fields as 38
			// and 42.
			urlStr = "https://api.shop.example/app-openapi/appapi/cartProSettlement";
		}
		
		// Must stay last: asynInterfacePost reads both num and urlStr, and both are final by this
		// point.
		asynInterfacePost();
	}
	
	/**
	 * Supplies the layout for this activity. The ids one and two named in the BindView annotations
	 * have to exist in it.
	 */
	@Override
	public int getLayoutResId() {
		// The layout that holds the TextViews one and two.
		return R.layout.detailed_interface;
	}

	/**
	 * 后台交互
	 */
	private void asynInterfacePost() {

		// A fresh map is built on each call. Every value is an empty string, except the
		// list-valued keys in 16 and 41 (formartInfoList) and in 37 and 40 (productList).
		Map<String, Object> map = new HashMap<String, Object>();

		// Numbers that share a body below (14/15, 20/21, 24 to 27, 28 to 32) are grouped in one
		// condition, so changing the fields of one of them changes all of its group.
		if (num == 1) { // 用户注册
			map.put("version", "");
			map.put("terminalCode", "");
			map.put("loginName", "");
			map.put("loginPwd", "");
			map.put("checkCode", "");
		}
		
		else if (num == 2) { // 获取验证码
			map.put("version", "");
			map.put("terminalCode", "");
			map.put("loginName", "");
			map.put("businessType", "");
		}
		
		else if (num == 3) { // 验证验证码
			map.put("version", "");
			map.put("loginName", "");
			map.put("businessType", "");
			map.put("checkCode", "");
			map.put("terminalCode", "");
		}
		
		else if (num == 4) { // 用户登录
			map.put("version", "");
			map.put("terminalCode", "");
			map.put("loginName", "");
			map.put("loginPwd", "");
			map.put("loginIpAddress", "");
			map.put("UUID", "");
			map.put("loginPlatform", "");
			map.put("loginAddress", "");
			map.put("isAuto", "");
			// terminalCode was already put at the start of this branch. HashMap.put replaces the
			// earlier entry, so the body still carries a single terminalCode key.
			map.put("terminalCode", "");
		}
		
		else if (num == 5) { // 第三方登录
			map.put("version", "");
			map.put("thirdPartyType", "");
			map.put("thirdPartySign", "");
			map.put("thirdPartyNick", "");
			map.put("imageUrl", "");
			map.put("thirdPartyToken", "");
			map.put("terminalCode", "");
		}
		
		else if (num == 6) { // 修改密码
			// 6 and 7 are among the few branches that send no terminalCode. They authenticate with
			// userId and token instead.
			map.put("version", "");
			map.put("userId", "");
			map.put("token", "");
			map.put("loginPwd", "");
			map.put("newPwd", "");
		}
		
		else if (num == 7) { // 退出登录
			map.put("version", "");
			map.put("token", "");
			map.put("userId", "");
			map.put("loginIpAddress", "");
			map.put("UUID", "");
			map.put("loginAddress", "");
		}
		
		else if (num == 8) { // 话费充值
			map.put("version", "");
			map.put("terminalCode", "");
			map.put("phone", "");
			map.put("operators", "");
			map.put("rechargeAmount", "");
			map.put("price", "");
			map.put("token", "");
			map.put("userId", "");
		}
		
		else if (num == 9) { // 水煤气
			map.put("version", "");
			map.put("terminalCode", "");
			map.put("token", "");
			map.put("userId", "");
			map.put("paymentPro", "");
			map.put("paymentArea", "");
			map.put("agencyAccount", "");
			map.put("paymentMode", "");
			map.put("userNumber", "");
			map.put("findMouth", "");
		}
		
		else if (num == 10) {
			// Same fields as 9, plus account and pwd.
			map.put("version", "");
			map.put("terminalCode", "");
			map.put("token", "");
			map.put("userId", "");
			map.put("paymentPro", "");
			map.put("paymentArea", "");
			map.put("agencyAccount", "");
			map.put("paymentMode", "");
			map.put("userNumber", "");
			map.put("findMouth", "");
			map.put("account", "");
			map.put("pwd", "");
		}
		
		else if (num == 11) { // 电话缴费
			// Same as 9, but without userNumber.
			map.put("version", "");
			map.put("terminalCode", "");
			map.put("token", "");
			map.put("userId", "");
			map.put("paymentPro", "");
			map.put("paymentArea", "");
			map.put("agencyAccount", "");
			map.put("paymentMode", "");
			map.put("findMouth", "");
		}
		
		else if (num == 12) { // 商户商品查询
			map.put("version", "");
			map.put("terminalCode", "");
			map.put("merchantId", "");
			// keywordsType, keywords and filters go as empty strings, so the server gets an
			// unfiltered query. Paging here uses pageNumber, while 34 uses pageNo.
			map.put("keywordsType", "");
			map.put("keywords", "");
			map.put("filters", "");
			map.put("pageSize", "");
			map.put("pageNumber", "");
		}
		
		else if (num == 13) { // 获取商品规格列表
			map.put("version", "");
			map.put("terminalCode", "");
			map.put("merchantId", "");
			map.put("productId", "");
		}
		
		else if (num == 14 || num == 15) { //品牌或商品相关礼品
			map.put("version", "");
			map.put("terminalCode", "");
			map.put("brandId", "");
			map.put("merchantId", "");
			map.put("productId", "");
		}
		
		else if (num == 16) { //商品详情
			map.put("version", "");
			map.put("merchantId", "");
			map.put("type", "");
			map.put("productId", "");
			map.put("itemId", "");
			map.put("terminalCode", "");
			
			// The bean is created and its two codes set before it goes into the list. fastjson
			// writes the list inside params as a JSON array with one element.
			MerchantBean merchantBean = new MerchantBean();
			merchantBean.setKeyCode("");
			merchantBean.setValueCode("");
			List<MerchantBean> formartInfoList = new ArrayList<MerchantBean>();
			formartInfoList.add(merchantBean);
			map.put("formartInfoList", formartInfoList);
		}
		
		else if (num == 17) { //根据商户编号查询当前可用的品牌分类列表
			map.put("version", "");
			map.put("terminalCode", "");
			map.put("merchantId", "");
		}
		
		else if (num == 18) { //获取品牌专区的品牌列表
			map.put("version", "");
			map.put("terminalCode", "");
			map.put("merchantId", "");
			map.put("brandName", "");
			map.put("brandSortId", "");
		}
		
		else if (num == 19) { //根据专柜获取品牌列表
			map.put("version", "");
			map.put("terminalCode", "");
			map.put("merchantId", "");
			map.put("brandId", "");
		}
		
		else if (num == 20 || num == 21) { //获取专柜商品列表||品牌专柜详情
			map.put("version", "");
			map.put("terminalCode", "");
			map.put("merchantId", "");
			map.put("counterId", "");
		}
		
		else if (num == 22) { //二维码或者条形码识别
			map.put("version", "");
			map.put("terminalCode", "");
			// Even the code stream for recognition is sent as an empty string, like every other
			// field.
			map.put("dimensionsCodeStream", "");
		}
		
		else if (num == 23) { //获取商品SKU列表[根据商品id]
			map.put("version", "");
			map.put("terminalCode", "");
			map.put("productId", "");
		}
		
		else if (num == 24 || num == 25 || num == 26 || num == 27) { //扫一扫说明 || 获取扫码下单支付有效时长 || 扫一扫使用说明 || 获取商户列表
			// Four endpoints need only version and terminalCode, so they share this body.
			map.put("version", "");
			map.put("terminalCode", "");
		}
		
		else if (num == 28 || num == 29 || num == 30 || num == 31 || num == 32) { //首页列表 || 查询App运营位（广告配置列表）|| 获取有效的精选商品信息 || 获取热门品牌 || 获取推荐商家
			// Five endpoints take the same three fields. Each still gets its own reply class in
			// onSuccess.
			map.put("version", "");
			map.put("terminalCode", "");
			map.put("merchantId", "");
		}
		
		else if (num == 33) { //根据楼层获取模块列表
			map.put("version", "");
			map.put("terminalCode", "");
			map.put("floorId", "");
		}
		
		else if (num == 34) { //获取有效的营销活动信息
			map.put("version", "");
			map.put("terminalCode", "");
			map.put("merchantId", "");
			map.put("pageSize", "");
			map.put("pageNo", "");
		}
		
		else if (num == 35) { //获取营销活动详情
			// 35 is the only branch whose keys start with eventStatus and flag. HashMap does not
			// keep insertion order, so the key order in the JSON text is not the put order for any
			// branch.
			map.put("eventStatus", "");
			map.put("flag", "");
			map.put("version", "");
			map.put("terminalCode", "");
			map.put("eventGoodsId", "");
			map.put("appEventId", "");
		}
		
		else if (num == 36) { //获取营销活动sku详情(有活动)
			map.put("version", "");
			map.put("appEventId", "");
			map.put("terminalCode", "");
		}
		
		else if (num == 37) { //加入购物车
			map.put("version", "");
			map.put("merchantId", "");
			map.put("type", "");
			map.put("token", "");
			map.put("userId", "");
			map.put("terminalCode", "");
			
			// Each product line is one MerchantBean with merchantId, productId and quantity. A
			// top-level merchantId is sent as well, so the JSON has merchantId both inside params
			// and inside the list element.
			MerchantBean merchantBean = new MerchantBean();
			merchantBean.setMerchantId("");
			merchantBean.setProductId("");
			merchantBean.setQuantity("");
			List<MerchantBean> formartInfoList = new ArrayList<MerchantBean>();
			formartInfoList.add(merchantBean);
			map.put("productList", formartInfoList);
		}
		
		else if (num == 38) { //获取可用优惠券列表
			map.put("version", "");
			map.put("token", "");
			map.put("userId", "");
			map.put("terminalCode", "");
		}
		
		else if (num == 39) { //获取购物车列表
			map.put("version", "");
			map.put("token", "");
			map.put("userId", "");
			map.put("type", "");
			map.put("terminalCode", "");
		}
		
		else if (num == 40) { //购物车操作
			map.put("version", "");
			map.put("token", "");
			map.put("userId", "");
			map.put("merchantId", "");
			map.put("terminalCode", "");
			
			MerchantBean merchantBean = new MerchantBean();
			merchantBean.setMerchantId("");
			merchantBean.setProductId("");
			merchantBean.setQuantity("");
			List<MerchantBean> formartInfoList = new ArrayList<MerchantBean>();
			formartInfoList.add(merchantBean);
			map.put("productList", formartInfoList);
		}
		
		else if (num == 41) { //编辑购物车商品规格
			map.put("version", "");
			map.put("token", "");
			map.put("userId", "");
			map.put("merchantId", "");
			map.put("terminalCode", "");
			
			// Same formartInfoList shape as 16: a single bean with keyCode and valueCode, here
			// sent together with token and userId.
			MerchantBean merchantBean = new MerchantBean();
			merchantBean.setKeyCode("");
			merchantBean.setValueCode("");
			List<MerchantBean> formartInfoList = new ArrayList<MerchantBean>();
			formartInfoList.add(merchantBean);
			map.put("formartInfoList", formartInfoList);
		}
		
		else if (num == 42) { //领取特价商品
			map.put("version", "");
			map.put("token", "");
			map.put("userId", "");
			map.put("terminalCode", "");
		}
		
		else if (num == 43) { //购物车商品结算
			map.put("version", "");
			map.put("token", "");
			map.put("userId", "");
			map.put("terminalCode", "");
		}

		// Wrapping moves every field one level down. For 17 the text becomes
		// {"params":{"version":"","terminalCode":"","merchantId":""}}, with the key order set by
		// the maps.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		// The fastjson JSONObject is built from the wrapper map, and toString turns it into the
		// JSON text that is both sent and shown.
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		HttpParams params = new HttpParams();
		// The whole JSON travels as the value of one form parameter named body, not as a raw
		// request body.
		params.put("body", jsonstr);
		// The text is set before the request is issued, so it is visible even if no reply ever
		// comes.
		one.setText("body = " + jsonstr);

		// A new KJHttp client is made for each call. Nothing else in this class keeps a reference
		// to it.
		KJHttp kjh = new KJHttp();
		// Only onSuccess is overridden, so a failed request produces no toast or text from this
		// class.
		kjh.post(urlStr, params, new HttpCallBack() {

			// Picks the decoding branch with the same num that chose the URL and the body. Each
			// branch decodes resData into its entity class and reads result and errorMsg from it.
			@Override
			public void onSuccess(String t) {
				super.onSuccess(t);

				// This assumes t is a JSON object. If resData is missing, is not an object, or
				// lacks result, the raw reply is toasted and nothing is parsed.
				JSONObject jsonobject = JSONObject.parseObject(t);
				
				// 获取返回的json中的data
				Object data = jsonobject.get("resData");
				if (!(data instanceof JSONObject) || ((JSONObject) data).get("result") == null) {
					makeToast("" + t);
					return;
				}
				// This cast always holds, because the check above returns for any data that is not
				// a JSONObject.
				JSONObject jsobjet = (JSONObject) data;
				// A reply counts as success only when result equals "1". result is present here,
				// because replies without it returned above. Both paths toast errorMsg. Registration (1) and
				// login (4) share LoginResp. 16 and 43 have no branch in this chain, so their
				// replies produce no toast and no text.
				if (num == 1 || num == 4) {
					// Decoding goes through text: resData is written back to JSON and parsed into
					// the entity class, so reply fields map onto the class only by name.
					LoginResp loginresp = JSONObject.parseObject(
							jsobjet.toJSONString(), LoginResp.class);
					if (loginresp.getResult().equals("1")) {
						makeToast("" + loginresp.getErrorMsg());
						two.setText("" + loginresp.toString());
					} else {
						makeToast("" + loginresp.getErrorMsg());
					}
				}
				
				else if (num == 2) {
					GetCheckCode checkCode = JSONObject.parseObject(
							jsobjet.toJSONString(), GetCheckCode.class);
					if (checkCode.getResult().equals("1")) {
						makeToast("" + checkCode.getErrorMsg());
						two.setText("" + checkCode.toString());
					} else {
						makeToast("" + checkCode.getErrorMsg());
					}
				}
					
					else if (num == 3) {
						VerifyCheckCode verifyCheckCode = JSONObject.parseObject(
								jsobjet.toJSONString(), VerifyCheckCode.class);
						if (verifyCheckCode.getResult().equals("1")) {
							// Here the success path toasts the entity's toString rather than
							// errorMsg, and neither path writes two.
							makeToast("" + verifyCheckCode.toString());
						} else {
							makeToast("" + verifyCheckCode.getErrorMsg());
						}
					}
					
					else if (num == 5) {
						ThirdPartyLogin thirdPartyLogin = JSONObject.parseObject(
								jsobjet.toJSONString(), ThirdPartyLogin.class);
						if (thirdPartyLogin.getResult().equals("1")) {
							makeToast("" + thirdPartyLogin.getErrorMsg());
							two.setText("" + thirdPartyLogin.toString());
						} else {
							makeToast("" + thirdPartyLogin.getErrorMsg());
						}
					}
					
					else if (num == 6) {
						EditPwd editPwd = JSONObject.parseObject(
								jsobjet.toJSONString(), EditPwd.class);
						if (editPwd.getResult().equals("1")) {
							makeToast("" + editPwd.getErrorMsg());
							two.setText("" + editPwd.toString());
						} else {
							makeToast("" + editPwd.getErrorMsg());
						}
					}
					
					else if (num == 7) {
						Logout logout = JSONObject.parseObject(
								jsobjet.toJSONString(), Logout.class);
						if (logout.getResult().equals("1")) {
							makeToast("" + logout.getErrorMsg());
							two.setText("" + logout.toString());
						} else {
							makeToast("" + logout.getErrorMsg());
						}
					}
					
					else if (num == 8 || num == 9 || num == 10 || num == 11) {
						// One class, phoneRecharge, decodes the replies for all four numbers 8 to
						// 11. A field that only one endpoint returns therefore has to exist in
						// that shared class to be kept.
						phoneRecharge logout = JSONObject.parseObject(
								jsobjet.toJSONString(), phoneRecharge.class);
						if (logout.getResult().equals("1")) {
							makeToast("" + logout.getErrorMsg());
							two.setText("" + logout.toString());
						} else {
							makeToast("" + logout.getErrorMsg());
						}
					}
					
					else if (num == 12) {
						GetProduct getProduct = JSONObject.parseObject(
								jsobjet.toJSONString(), GetProduct.class);
						if (getProduct.getResult().equals("1")) {
							makeToast("" + getProduct.getErrorMsg());
							two.setText("" + getProduct.toString());
						} else {
							makeToast("" + getProduct.getErrorMsg());
						}
					}
					
					else if (num == 13) {
						GetProductSpecificationsList getProduct = JSONObject.parseObject(
								jsobjet.toJSONString(), GetProductSpecificationsList.class);
						if (getProduct.getResult().equals("1")) {
							makeToast("" + getProduct.getErrorMsg());
							two.setText("" + getProduct.toString());
						} else {
							makeToast("" + getProduct.getErrorMsg());
						}
					}
					
					else if (num == 14) {
						GetBrandPresent getProduct = JSONObject.parseObject(
								jsobjet.toJSONString(), GetBrandPresent.class);
						if (getProduct.getResult().equals("1")) {
							makeToast("" + getProduct.getErrorMsg());
							two.setText("" + getProduct.toString());
						} else {
							makeToast("" + getProduct.getErrorMsg());
						}
					}
					
					else if (num == 15) {
						GetProductPresent getProduct = JSONObject.parseObject(
								jsobjet.toJSONString(), GetProductPresent.class);
						if (getProduct.getResult().equals("1")) {
							makeToast("" + getProduct.getErrorMsg());
							two.setText("" + getProduct.toString());
						} else {
							makeToast("" + getProduct.getErrorMsg());
						}
					}
					
					else if (num == 17) {
						// 17 shows no toast on either path. On failure it leaves two as it was, so
						// any earlier text stays on screen.
						GetBrandSortList getProduct = JSONObject.parseObject(
								jsobjet.toJSONString(), GetBrandSortList.class);
						if (getProduct.getResult().equals("1")) {
							two.setText("" + getProduct.toString());
						} 
					}
					
					else if (num == 18) {
						GetBrandByMerchantList getProduct = JSONObject.parseObject(
								jsobjet.toJSONString(), GetBrandByMerchantList.class);
						if (getProduct.getResult().equals("1")) {
							makeToast("" + getProduct.getErrorMsg());
							two.setText("" + getProduct.toString());
						} else {
							makeToast("" + getProduct.getErrorMsg());
						}
					}
					
					else if (num == 19) {
						GetBrandByCounterList getProduct = JSONObject.parseObject(
								jsobjet.toJSONString(), GetBrandByCounterList.class);
						if (getProduct.getResult().equals("1")) {
							makeToast("" + getProduct.getErrorMsg());
							two.setText("" + getProduct.toString());
						} else {
							makeToast("" + getProduct.getErrorMsg());
						}
					}
					
					else if (num == 20) {
						GetCounterProductList getProduct = JSONObject.parseObject(
								jsobjet.toJSONString(), GetCounterProductList.class);
						if (getProduct.getResult().equals("1")) {
							makeToast("" + getProduct.getErrorMsg());
							two.setText("" + getProduct.toString());
						} else {
							makeToast("" + getProduct.getErrorMsg());
						}
					}
					
					else if (num == 21) {
						GetBrandMerchantCounterDetail getProduct = JSONObject.parseObject(
								jsobjet.toJSONString(), GetBrandMerchantCounterDetail.class);
						if (getProduct.getResult().equals("1")) {
							makeToast("" + getProduct.getErrorMsg());
							two.setText("" + getProduct.toString());
						} else {
							makeToast("" + getProduct.getErrorMsg());
						}
					}
					
					else if (num == 22) {
						// From here on, branches parse data.toString(). data and jsobjet are the
						// same fastjson object, and its toString gives the same JSON text as
						// toJSONString.
						DimensionsCodeItendify dimensionsCodeItendify = JSONObject.parseObject(
								data.toString(), DimensionsCodeItendify.class);
						if (dimensionsCodeItendify.getResult().equals("1")) {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							two.setText("" + dimensionsCodeItendify.toString());
						} else {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
						}
					}
					
					else if (num == 23) {
						GetProductSkuList dimensionsCodeItendify = JSONObject.parseObject(
								data.toString(), GetProductSkuList.class);
						if (dimensionsCodeItendify.getResult().equals("1")) {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							two.setText("" + dimensionsCodeItendify.toString());
						} else {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
						}
					}
					
					else if (num == 24) {
						GetScanExplain dimensionsCodeItendify = JSONObject.parseObject(
								data.toString(), GetScanExplain.class);
						if (dimensionsCodeItendify.getResult().equals("1")) {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							two.setText("" + dimensionsCodeItendify.toString());
						} else {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
						}
					}
					
					else if (num == 25) {
						GetScanTime dimensionsCodeItendify = JSONObject.parseObject(
								data.toString(), GetScanTime.class);
						if (dimensionsCodeItendify.getResult().equals("1")) {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							two.setText("" + dimensionsCodeItendify.toString());
						} else {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
						}
					}
					
					else if (num == 26) {
						GetScanUse dimensionsCodeItendify = JSONObject.parseObject(
								data.toString(), GetScanUse.class);
						if (dimensionsCodeItendify.getResult().equals("1")) {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							two.setText("" + dimensionsCodeItendify.toString());
						} else {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
						}
					}
					
					else if (num == 27) {
						GetMerchantList dimensionsCodeItendify = JSONObject.parseObject(
								data.toString(), GetMerchantList.class);
						if (dimensionsCodeItendify.getResult().equals("1")) {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							two.setText("" + dimensionsCodeItendify.toString());
						} else {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
						}
					}
					
					else if (num == 28) {
						GetHomePageList dimensionsCodeItendify = JSONObject.parseObject(
								data.toString(), GetHomePageList.class);
						if (dimensionsCodeItendify.getResult().equals("1")) {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							two.setText("" + dimensionsCodeItendify.toString());
						} else {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
						}
					}
					
					else if (num == 29) {
						GetAdConfigureList dimensionsCodeItendify = JSONObject.parseObject(
								data.toString(), GetAdConfigureList.class);
						if (dimensionsCodeItendify.getResult().equals("1")) {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							two.setText("" + dimensionsCodeItendify.toString());
						} else {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
						}
					}
					
					else if (num == 30) {
						GetValidPicksGoods dimensionsCodeItendify = JSONObject.parseObject(
								data.toString(), GetValidPicksGoods.class);
						if (dimensionsCodeItendify.getResult().equals("1")) {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							two.setText("" + dimensionsCodeItendify.toString());
						} else {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
						}
					}
					
					else if (num == 31) {
						GetTopBrandsList dimensionsCodeItendify = JSONObject.parseObject(
								data.toString(), GetTopBrandsList.class);
						if (dimensionsCodeItendify.getResult().equals("1")) {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							two.setText("" + dimensionsCodeItendify.toString());
						} else {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							// From 31 through 42, the failure path also writes to two. Here it
							// writes errorMsg; 36 to 42 write the raw resData JSON instead.
							two.setText("" + dimensionsCodeItendify.getErrorMsg());
						}
					}
					
					else if (num == 32) {
						GetRecommendStoresList dimensionsCodeItendify = JSONObject.parseObject(
								data.toString(), GetRecommendStoresList.class);
						if (dimensionsCodeItendify.getResult().equals("1")) {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							two.setText("" + dimensionsCodeItendify.toString());
							// This second setText replaces the first, so a successful 32 leaves
							// the raw resData JSON on screen, not the entity's toString.
							two.setText("" + jsobjet.toJSONString());
						} else {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							two.setText("" + dimensionsCodeItendify.getErrorMsg());
						}
					}
					
					else if (num == 33) {
						GetModelList dimensionsCodeItendify = JSONObject.parseObject(
								data.toString(), GetModelList.class);
						if (dimensionsCodeItendify.getResult().equals("1")) {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							two.setText("" + dimensionsCodeItendify.toString());
						} else {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							two.setText("" + dimensionsCodeItendify.getErrorMsg());
						}
					}
					
					else if (num == 34) {
						GetLetsGoActivityList dimensionsCodeItendify = JSONObject.parseObject(
								data.toString(), GetLetsGoActivityList.class);
						if (dimensionsCodeItendify.getResult().equals("1")) {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							two.setText("" + dimensionsCodeItendify.toString());
						} else {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							two.setText("" + dimensionsCodeItendify.getErrorMsg());
						}
					}
					
					else if (num == 35) {
						GetLetsGoActivityDetail dimensionsCodeItendify = JSONObject.parseObject(
								data.toString(), GetLetsGoActivityDetail.class);
						if (dimensionsCodeItendify.getResult().equals("1")) {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							two.setText("" + dimensionsCodeItendify.toString());
						} else {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							two.setText("" + dimensionsCodeItendify.getErrorMsg());
						}
					}
					
					else if (num == 36) {
						GetEventProductSkuList dimensionsCodeItendify = JSONObject.parseObject(
								data.toString(), GetEventProductSkuList.class);
						if (dimensionsCodeItendify.getResult().equals("1")) {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							two.setText("" + dimensionsCodeItendify.toString());
						} else {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							// On failure, 36 shows the raw resData JSON rather than errorMsg, so
							// any extra fields the server returned remain visible.
							two.setText("" + jsobjet.toJSONString());
						}
					}
					
					
					else if (num == 37) {
						// 37 decodes with OperateMemberCart, the class 40 uses, and on success
						// shows data.toString(), which is the same text as the raw resData JSON.
						OperateMemberCart dimensionsCodeItendify = JSONObject.parseObject(
								data.toString(), OperateMemberCart.class);
						if (dimensionsCodeItendify.getResult().equals("1")) {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							two.setText("" + data.toString());
						} else {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							two.setText("" + jsobjet.toJSONString());
						}
					}
					
					
					else if (num == 38) {
						GetUsableCoupon dimensionsCodeItendify = JSONObject.parseObject(
								data.toString(), GetUsableCoupon.class);
						if (dimensionsCodeItendify.getResult().equals("1")) {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							// From 38 to 42, both paths show the raw resData JSON. The decoded
							// entity is then used only for result and errorMsg.
							two.setText("" + jsobjet.toJSONString());
						} else {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							two.setText("" + jsobjet.toJSONString());
						}
					}
					
					
					else if (num == 39) {
						GetMemberCart dimensionsCodeItendify = JSONObject.parseObject(
								data.toString(), GetMemberCart.class);
						if (dimensionsCodeItendify.getResult().equals("1")) {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							two.setText("" + jsobjet.toJSONString());
						} else {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							two.setText("" + jsobjet.toJSONString());
						}
					}
					
					
					else if (num == 40) {
						// The decoded cart-operation entity supplies only result and errorMsg.
						// Display comes from jsobjet, so a reply field with no matching property
						// is still visible.
						OperateMemberCart dimensionsCodeItendify = JSONObject.parseObject(
								data.toString(), OperateMemberCart.class);
						if (dimensionsCodeItendify.getResult().equals("1")) {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							two.setText("" + jsobjet.toJSONString());
						} else {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							two.setText("" + jsobjet.toJSONString());
						}
					}
					
					
					else if (num == 41) {
						EditMemberCartFormart dimensionsCodeItendify = JSONObject.parseObject(
								data.toString(), EditMemberCartFormart.class);
						if (dimensionsCodeItendify.getResult().equals("1")) {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							two.setText("" + jsobjet.toJSONString());
						} else {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							two.setText("" + jsobjet.toJSONString());
						}
					}
					
					
					else if (num == 42) {
						ReceiveSpecials dimensionsCodeItendify = JSONObject.parseObject(
								data.toString(), ReceiveSpecials.class);
						if (dimensionsCodeItendify.getResult().equals("1")) {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							two.setText("" + jsobjet.toJSONString());
						} else {
							makeToast("" + dimensionsCodeItendify.getErrorMsg());
							two.setText("" + jsobjet.toJSONString());
						}
					}
			}
		});

	}
	
	/**
	 * Handles keys for this screen. Only the back key gets extra handling, and every key still
	 * reaches the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// KEYCODE_BACK is a static constant of KeyEvent, read here through the event instance, so
		// the test compares keyCode with the back-key code.
		if (event.KEYCODE_BACK == keyCode) {
			// finish only asks Android to close the activity; the method goes on to the return
			// below.
			finish();
			Intent intent = new Intent(Detailed_interface.this,interface_activity2.class);
		}
		    // Reached for every key, back included, so the base handler runs after finish for the
		    // back key too.
		    return super.onKeyDown(keyCode, event);
	}
}
