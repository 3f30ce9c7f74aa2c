/*
 * Shows one product's detail screen, identified by the TIPGOODSID intent extra, and lets a
 * logged-in user add the product to or remove it from a wish list. onCreate adds the no-network
 * panel, configures the web view and wires the buttons. Each onResume rechecks the network,
 * switching between the normal layout and the panel, and starts a fetch whose success fills the
 * image, name, price and HTML description. The two collect icons are shown one at a time by
 * setIsWish, which both the fetch and the wish-list request use to keep the icon pair and
 * mGoodData in step. onPause publishes mGoodData through AppConst.mWishData.
 */
package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.external.utils.LogUtil;
import com.velbevo.app.AppConst;
import com.velbevo.app.ExplosionView.ExplosionField;
import com.velbevo.app.R;
import com.velbevo.app.entity.EditMemberInfo;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.model.BrandTipGoodsData;
import com.velbevo.app.model.BrandWishAndGoodBean;
import com.velbevo.app.util.AnimationUtils;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.NetUtils;
import com.velbevo.app.util.Utils;
import com.velbevo.app.view.ZoomScrollView;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 
 * @ClassName: BrandCTipActivity
 * @Description: 商品详情页
 * 
 */
public class BrandCTipActivity extends BaseActivity {
	
	/** 正常的主界面 */
	@BindView(id=R.id.brand_normal)
	RelativeLayout brand_normal;
	
	/** 头像 */
	@BindView(id=R.id.tip_head_iv)
	ImageView tip_head_iv;
	/** 名称 */
	@BindView(id=R.id.tip_tittle)
	TextView tip_tittle;
	/** 参考价格 */
	@BindView(id=R.id.tip_price)
	TextView tip_price;
	@BindView(id=R.id.tip_pzv)
	ZoomScrollView tip_pzv;
	@BindView(id=R.id.webview_brandtip)
	WebView webview;
	@BindView(id=R.id.brand_endline)
	ImageView brand_endline;
	@BindView(id=R.id.tip_back)
	ImageView tip_back;
	/** 收藏 */
	@BindView(id=R.id.tip_collect_off)
	ImageView tip_collect_off;
	@BindView(id=R.id.tip_collect_on)
	ImageView tip_collect_on;
	@BindView(id=R.id.msg_content_goods_ll)
	LinearLayout msg_content_goods_ll;
	/**
	 * Attached to the window in onCreate; its explode call runs when the add-to-wish animation
	 * starts.
	 */
	private ExplosionField mExploreView;
	/** no net */
	View mNoNetView;
	private RelativeLayout nonet_rl;
	private Button nonet_reload; 

	/** 商品详情的ID */
	private String tipGoodsId = "";
	/**
	 * Product record from the last successful fetch; it stays null until then, and the collect
	 * handlers treat null as not wished.
	 */
	private BrandWishAndGoodBean mGoodData;
	/**
	 * Whole resData envelope of the last fetch, including its result code.
	 */
	private BrandTipGoodsData mGoodsData;
	private EditMemberInfo mMemberInfo;
	
	/** 网络类型，0 表示没有网络 */
	private int netIsGood = 0;


	@Override
	public int getLayoutResId() {
		return R.layout.aty_brandtip;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mExploreView = ExplosionField.attach2Window(this);
		initMyData();
		setListener();
	}
	
  public void initMyData() {
	  // getExtras() is dereferenced directly, so the starting intent must carry extras that
	  // include TIPGOODSID.
	  tipGoodsId = this.getIntent().getExtras().getString("TIPGOODSID");
	  mNoNetView = getLayoutInflater().inflate(R.layout.include_no_net, null);
	  // The no-network panel sits beside the normal layout that it stands in for.
	  ((ViewGroup) brand_normal.getParent()).addView(mNoNetView);
	  nonet_rl = (RelativeLayout) mNoNetView.findViewById(R.id.nonet_rl);
	  nonet_reload = (Button) mNoNetView.findViewById(R.id.nonet_reload);
	  // Only applies settings here; content is loaded later, on the fetch's success path.
	  Webview();
  }
  
	/**
	 * 网络情况判断
	 */
	private void isNetWorkOk() {
		// A type of 0 means no connection; the value stays in netIsGood, and the reload button
		// reads it later without checking again.
		netIsGood = NetUtils.getNetWorkType(BrandCTipActivity.this);
		if(netIsGood == 0) {
			brand_normal.setVisibility(View.GONE);
			nonet_rl.setVisibility(View.VISIBLE);
		} else {
			brand_normal.setVisibility(View.VISIBLE);
			nonet_rl.setVisibility(View.GONE);
		}
	}

  @SuppressLint("SetJavaScriptEnabled")
public void Webview() {
  		/*** 图文混杂 ******/
  		webview.setBackgroundColor(Color.TRANSPARENT);
  		WebSettings ws = webview.getSettings();
  		ws.setSupportZoom(true);
  		ws.setBuiltInZoomControls(true);
  		ws.setUseWideViewPort(true);
  		ws.setJavaScriptEnabled(true);
  		ws.setDefaultTextEncodingName("utf-8");// 设置文本编码
  		ws.setBlockNetworkImage(false);// 不阻止网络图片加载
  		ws.setLoadWithOverviewMode(true);
  		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 单列布局
  	}
  
	/** 刷新UI */
  	@Override
  	protected void onResume() {
  		// Network state and product data are refreshed on every resume, so the icons show the wish
  		// state the server returns each time the screen comes back.
  		isNetWorkOk();
  		getBrandWish(tipGoodsId);
  		super.onResume();
  	}
  	
	private void setListener() {
		tip_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The on icon, visible while the product is wished, sends opType 0, but only when data has
		// loaded and its state is 1.
		tip_collect_on.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (BaseActivity.isLogin()) {
					if (!Utils.isNull(mGoodData) && "1".equals(mGoodData.getIsWish())) {
						optBrandWish(tipGoodsId, "0");
					}
				} else {
					UIHelper.showMyDialog(BrandCTipActivity.this,"亲，登录才可以操作的哟", "暂不登录","去登录", true, LoginActivity.class, false,null);
				}
			}
		});

		// The off icon sends opType 1, and unlike the remove path it also proceeds when no data
		// has loaded yet.
		tip_collect_off.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (BaseActivity.isLogin()) {
					if (Utils.isNull(mGoodData) || "0".equals(mGoodData.getIsWish())) {
						optBrandWish(tipGoodsId, "1");
					}
				} else {
					UIHelper.showMyDialog(BrandCTipActivity.this,"亲，登录才可以收藏的哟", "暂不登录","去登录", true, LoginActivity.class,false, null);
				}
			}
		});
		
		nonet_reload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		       // Reads netIsGood as set by the last onResume; this path does not switch the panel
		       // back to the normal layout even when the fetch runs.
		       if (netIsGood != 0) {
		    	   getBrandWish(tipGoodsId);
		       } else {
		    	   CustomToast.showMiddleToast(BrandCTipActivity.this,"请你设置先去网络",1000);
		       }
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		AppConst.mWishData = mGoodData;
	}
	
	/**
	 * 请求 或者修改  刷新商品关注状态
	 * @param isWish
	 */
	private void setIsWish(String isWish) {
		// A null or 0 state shows the off icon, and 1 shows the on icon with the animation; any
		// other value leaves both icons as they are. For example, a fetch returning isWish 1
		// replays the animation on every resume.
		if (Utils.isNull(isWish) || "0".equals(isWish)) {
			if(!Utils.isNull(mGoodData)) {
				mGoodData.setIsWish("0");
			}
			tip_collect_off.setVisibility(View.VISIBLE);
			tip_collect_on.setVisibility(View.GONE);
		} else if ("1".equals(isWish)) {  // 添加愿望清单
			if(!Utils.isNull(mGoodData)) {
				mGoodData.setIsWish("1");
			}
			tip_collect_on.setVisibility(View.VISIBLE);
			tip_collect_off.setVisibility(View.GONE);
			
			addWishAnnimation(tip_collect_on);
		}
	}

	/**
	 * 添加愿望清单动画
	 * @param view
	 */
	private void addWishAnnimation(View view) {
		// Arguments as passed: scale from 1.0 to 1.3 on both axes, pivots 0.5 and 0.5, duration
		// argument 1000.
		ScaleAnimation animation = AnimationUtils.addAcaleAnition(1.0f, 1.3f, 1.0f, 1.3f, 0.5f, 0.5f, 1000);
		view.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationStart(Animation animation) {
				mExploreView.explode(view);
			}
		});
	}

	/**
	 * 获取商品相关信息*
	 */
	private void getBrandWish(String tipId) {
		// 1.链接地址
		String urlStr = "https://api.shop.example/appapi/getBrandCircleTipGoods";
		// The fields go into a map nested under params, which is serialized to one JSON string and
		// sent as the single form field body. For tipGoodsId 42, body is a JSON object whose
		// params member holds version, token, tipGoodsId 42 and terminalCode.
		Map<String, String> map = new HashMap<String, String>(); // 里面的参数
		map.put("version", Other.Get_the_system(getApplicationContext(), 1)); // 版本号[String]
		map.put("token", BaseActivity.baseParams().get("token") + ""); // token值提交的数据 [String]
		map.put("tipGoodsId", tipId); // 微品牌心愿关联商品id[String]
		map.put("terminalCode",Other.Get_the_system(getApplicationContext(), 2));
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		// 2.字符串的json
		String jsonstr = json.toString();
		// 3.请求参数
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		LogUtil.output("获取尖货详情---" + urlStr + "?" + params);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params,new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// Failures only defer to the superclass, so the screen changes only when resData
				// is present and its result is 1.
				JSONObject obj = JSONObject.parseObject(content);
				JSONObject jsondata = (JSONObject) obj.get("resData");
				if (jsondata != null) {
					mGoodsData = JSONObject.parseObject(jsondata.toJSONString(), BrandTipGoodsData.class);
					LogUtil.output("获取尖货详情---" + mGoodsData.toString());
					if (mGoodsData.getResult().equals("1")) { // 请求数据成功
						mGoodData = mGoodsData.getBrandCircleTipGoods();
						setIsWish(mGoodData.getIsWish());
						
						if (Utils.isNull(mGoodData.getImgPath())) {
							tip_head_iv.setImageResource(R.drawable.ic_brand_default);
						} else {
							ImageUtils.display(R.drawable.ic_brand_default,mGoodData.getImgPath(),tip_head_iv);
						}
						
						// 名称
						tip_tittle.setText(Utils.isNull(mGoodData.getName()) ? "" : mGoodData.getName());
						// 价格
						if (!Utils.isNull(mGoodData.getIsPrice()) && "0".equals(mGoodData.getIsPrice())) {
							tip_price.setText(Utils.isNull(mGoodData.getReferPrice()) ? "参考价： 暂无报价" : "参考价：￥ "+mGoodData.getReferPrice());
						} else {
							tip_price.setText("参考价： 暂无报价");
						}
						LogUtil.output("格式化后的---" + Other.getHtmlData(mGoodData.getDescription()));
						// Loaded with a null base URL, so relative links in the formatted
						// description have no page address to resolve against.
						webview.loadDataWithBaseURL(null, Other.getHtmlData(mGoodData.getDescription()), "text/html", "utf-8", null);
						// Posting the message moves the scroll-view relayout to the main thread's
						// message queue, after this success callback returns.
						handler.sendEmptyMessage(1);
					}
				}
			}
		});
	}
	
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Reassigning the same layout params requests a new layout pass for the scroll
				// view; the two logs record its height and measured height at that moment.
				RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) tip_pzv.getLayoutParams();
				tip_pzv.setLayoutParams(lp);
				
				LogUtil.output("获取的scrollView的高度是1 tip_pzv= " + tip_pzv.getHeight());
				LogUtil.output("获取的scrollView的高度是2 tip_pzv= " + tip_pzv.getMeasuredHeight());
			}
		}
	};
	
	/**
	 * 操作心愿清单（收藏，取消收藏）
	 */
	private void optBrandWish(String tipId, final String type) {
		// 1.链接地址
		String urlStr = "https://api.shop.example/appapi/addAndDelBrandCircleWish";
		Map<String, String> map = new HashMap<String, String>(); // 里面的参数
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));// 版本号[String]
		map.put("token", BaseActivity.baseParams().get("token").toString());// token值提交的数据 [String]
		map.put("tipGoodsId", tipId); // 微品牌心愿关联商品id[String]
		map.put("opType", type); // 操作类型 0-取消关注 1-加入关注[String]
		map.put("terminalCode",Other.Get_the_system(getApplicationContext(), 2));// 终端标识[String]
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		// 2.字符串的json
		String jsonstr = json.toString();
		// 3.请求参数
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		LogUtil.output("操作心愿清单---" + urlStr + "?" + params);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params,new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject obj = JSONObject.parseObject(content);
				JSONObject jsondata = (JSONObject) obj.get("resData");
				if (jsondata != null) {
					// The reply is parsed into EditMemberInfo only for its result code and error
					// message.
					mMemberInfo = JSONObject.parseObject(jsondata.toJSONString(), EditMemberInfo.class);
					LogUtil.output("操作心愿清单---type = " + type + ","
							+ mMemberInfo.toString());
					// On result 1, the icon pair and mGoodData follow the requested type, so an
					// add also plays the animation; any other result shows the server's error
					// message and leaves the icons unchanged.
					if (mMemberInfo.getResult().equals("1")) { // 请求数据成功
						setIsWish(type);
						if ("1" == type) {
							CustomToast.showMiddleToast(BrandCTipActivity.this,"加入心愿清单成功",1000);
						} else {
							CustomToast.showMiddleToast(BrandCTipActivity.this,"移除心愿清单成功",1000);
						}
					} else {
						CustomToast.showMiddleToast(BrandCTipActivity.this,mMemberInfo.getErrorMsg(),1000);
					}
				}
			}
		});
	}

}
