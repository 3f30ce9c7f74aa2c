/*
 * Shows one brand-circle message in detail. onCreate reads the message id and a follow count from
 * the intent extras, adds a no-network panel and requests the message; the success callback fills
 * the header, an HTML body in a WebView, the like state and a grid of linked goods. onResume
 * checks connectivity, reloads the message and copies a pending wish flag from the static
 * AppConst.mWishData into the grid list. A like posts to the server and, on success, updates both
 * the views and mMsgBean. A broadcast with action AppConst.MsgListChange rewrites wish flags using
 * the static tipGoodId and type, and onPause publishes mMsgBean through AppConst.mMsgBean.
 */
package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.external.utils.LogUtil;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velbevo.app.AppConst;
import com.velbevo.app.R;
import com.velbevo.app.adapter.TipGridViewAdapter;
import com.velbevo.app.application.VgoAppliction;
import com.velbevo.app.entity.EditMemberInfo;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.model.BrandCircleMessageBean;
import com.velbevo.app.model.BrandCircleMsgData;
import com.velbevo.app.model.BrandWishAndGoodBean;
import com.velbevo.app.model.FocusAndLikeBrandMsg;
import com.velbevo.app.share.SharePopWindowUtil;
import com.velbevo.app.share.ShareUtils;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.NetUtils;
import com.velbevo.app.util.Utils;
import com.velbevo.app.view.MyGridView;
import com.velbevo.app.view.RoundImageView;
import com.velbevo.app.view.ZoomScrollView;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * Implements the scroll listener so the zoom scroll view reports its vertical offset to onScroll,
 * which toggles the back-to-top button.
 */
public class QuanMsgDetailsActivity extends BaseActivity implements
		ZoomScrollView.OnScrollListener {

	@BindView(id = R.id.pzv)
	ZoomScrollView mPZV;

	@BindView(id = R.id.webview)
	WebView webview;

	@BindView(id = R.id.msg_head_iv)
	ImageView head_iv;

	@BindView(id = R.id.msg_head_tittle)
	TextView head_tittle;

	@BindView(id = R.id.msg_head_date)
	TextView head_date;

	@BindView(id = R.id.msg_head_follow)
	TextView head_follow;

	@BindView(id = R.id.msg_head_back)
	ImageView head_back;

	@BindView(id = R.id.msg_head_logo)
	RoundImageView head_logo;

	@BindView(id = R.id.msg_iv_zan)
	ImageView iv_zan;

	@BindView(id = R.id.msg_tv_zan)
	TextView tv_zan;

	@BindView(id = R.id.msg_iv_share)
	ImageView iv_share;

	@BindView(id = R.id.msg_tv_share)
	TextView tv_share;

	@BindView(id = R.id.msg_content)
	LinearLayout content_slv;

	@BindView(id = R.id.msg_content_backtop)
	Button content_backtop;

	@BindView(id = R.id.msg_content_goods_ll)
	LinearLayout content_goods_ll;

	@BindView(id = R.id.msg_content_gv)
	MyGridView content_gv;

	@BindView(id = R.id.msg_content_nomore)
	ImageView content_nomore;

	@BindView(id = R.id.msg_content_line)
	ImageView content_line;

	@BindView(id = R.id.normal_ll)
	LinearLayout normal_ll;
	
	/**
	 * Normal content container; isNetWorkOk shows either this or the no-network panel, never both.
	 */
	@BindView(id = R.id.normal_rl)
	RelativeLayout normal_rl;
	

	private UMShareAPI mShareAPI;

	/**
	 * Goods shown in the grid. Each successful detail load replaces it with a fresh list, while
	 * the receiver and onResume edit its items in place, so the adapter must be notified after
	 * those edits.
	 */
	private List<BrandWishAndGoodBean> mBrandWishData;

	private BrandCircleMsgData mMsgData;

	/**
	 * Null until the first successful load, which is why the like and share handlers return early
	 * while it is null.
	 */
	private BrandCircleMessageBean mMsgBean;

	private TipGridViewAdapter mAdapter;
	
	private View mNoNetView;
	
	private Button nonet_reload;
	
	private RelativeLayout nonet_rl;

	private String messageId = "";

	/**
	 * Follow count passed in by the caller under FOLLOWNUM; getInt yields 0 when the extra is
	 * absent. It acts as a floor for the header count.
	 */
	private int followNum = 0;
	
	/**
	 * Last result of NetUtils.getNetWorkType, where 0 is treated as no connection; it changes only
	 * when isNetWorkOk runs.
	 */
	private int netIsGood = 0;

	/**
	 * Goods id and new wish value that the receiver applies to the grid; this class only reads
	 * them.
	 */
	public static String tipGoodId = "";
	public static String type = "";

	/**
	 * On MsgListChange, sets the wish flag to type on every grid item whose tipGoodsId equals
	 * tipGoodId, then refreshes the grid. Nothing happens until goods have been loaded into
	 * mBrandWishData.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent)
				throws NullPointerException {
			String action = intent.getAction();

			if (AppConst.MsgListChange.equals(action)) {
				LogUtil.output("广播收到的操作是  tipGoodId = " + tipGoodId + "type = "
						+ type);
				if (!Utils.isNull(mBrandWishData)) {
					if (tipGoodId != null) {
						for (BrandWishAndGoodBean temp : mBrandWishData) {
							if (tipGoodId.equals(temp.getTipGoodsId())) {
								temp.setIsWish(type);
							}
						}
					}

					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
				}
			}
		}
	};

	@Override
	public int getLayoutResId() {
		return R.layout.aty_msg_details;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		mShareAPI = UMShareAPI.get(this);

		Other.changeBarTheme(this, "#E0000000");
		// Registered here and unregistered in onDestroy, so the receiver is active for the
		// activity's whole lifetime.
		registerReceiver(mBroadcastReceiver, new IntentFilter(AppConst.MsgListChange));

		// initMyData must run before setListener because it assigns nonet_reload, which
		// setListener attaches a handler to; the reverse order would dereference null.
		initMyData();

		setListener();
	}

	/**
	 * 初始化本地数据
	 */
	public void initMyData() {
		// Assumes the launching intent carries extras; getExtras returns null otherwise and the
		// next line would throw.
		Bundle bundle = getIntent().getExtras();

		messageId = bundle.getString("MESSAGEID");

		followNum = bundle.getInt("FOLLOWNUM");

		// The scroll view and back button slide in together when the screen opens.
		addAnnimation(mPZV, head_back);

		mPZV.setOnScrollListener(this);
		
		mNoNetView = getLayoutInflater().inflate(R.layout.include_no_net, null);
		// The no-network panel sits beside the normal layout that it stands in for.
		((ViewGroup) normal_rl.getParent()).addView(mNoNetView);
		// These lookups fill nonet_rl, which isNetWorkOk needs in onResume; onCreate always runs
		// first, so it is set by then.
		nonet_rl = (RelativeLayout) mNoNetView.findViewById(R.id.nonet_rl);
		nonet_reload = (Button) mNoNetView.findViewById(R.id.nonet_reload);

		getBrandCircleMessage(messageId);
	}
	
	/**
	 * Picks which of the two panels is visible from the current network type, and stores that type
	 * for the reload button to consult.
	 */
	private void isNetWorkOk(){
		netIsGood = NetUtils.getNetWorkType(this);
		
		if(netIsGood == 0){
			normal_rl.setVisibility(View.GONE);
			nonet_rl.setVisibility(View.VISIBLE);
		}else{
			normal_rl.setVisibility(View.VISIBLE);
			nonet_rl.setVisibility(View.GONE);
		}
	}

	/**
	 * 初始化WebView
	 */
	@SuppressLint("SetJavaScriptEnabled")
	public void Webview() {
		webview.setBackgroundColor(Color.TRANSPARENT);
		WebSettings ws = webview.getSettings();
		ws.setSupportZoom(true);// 支持页面缩放
		ws.setBuiltInZoomControls(true);// 显示页面缩放按钮
		ws.setUseWideViewPort(true);// 让webview能够识别viewport标签
		ws.setJavaScriptEnabled(true);// 启用JS
		ws.setDefaultTextEncodingName("utf-8");// 默认编码

		ws.setBlockNetworkImage(false);// 允许加载网络图片

		ws.setLoadWithOverviewMode(true);// 默认此属性是false
		ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 适应手机屏幕
	}

	/**
	 * 监听设置
	 */
	private void setListener() {
		head_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		content_backtop.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mPZV.scrollTo(0, 0);
			}
		});

		// Both the thumb icon and the count text act as the like button.
		goDianZan(iv_zan, messageId);
		goDianZan(tv_zan, messageId);

		iv_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mMsgBean == null) {
					return;
				}
				// A missing image path or theme is passed as an empty string, so the share call
				// always receives non-null text.
				goShare(
						iv_share,
						messageId,
						Utils.isNull(mMsgBean.getImgPath()) ? "" : mMsgBean
								.getImgPath(),
						Utils.isNull(mMsgBean.getTheme()) ? "" : mMsgBean
								.getTheme());
			}
		});

		tv_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (mMsgBean == null) {
					return;
				}
				goShare(
						tv_share,
						messageId,
						Utils.isNull(mMsgBean.getImgPath()) ? "" : mMsgBean
								.getImgPath(),
						Utils.isNull(mMsgBean.getTheme()) ? "" : mMsgBean
								.getTheme());
			}
		});
		
		nonet_reload.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Decides from netIsGood as last measured in onResume; with a connection it
				// retries the detail request, otherwise it asks the user to enable networking.
				if(netIsGood != 0){
					getBrandCircleMessage(messageId);
				}else{
					CustomToast.showMiddleToast(QuanMsgDetailsActivity.this, "请你设置先去网络", 1000);
				}
			}
		});
		
	}

	/**
	 * 点赞
	 */
	private void goDianZan(View view, final String msgId) {
		// Taps need a logged-in user; without one a dialog offers to open LoginActivity instead of
		// sending anything.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (isLogin()) {
					if (mMsgBean == null) {
						return;
					}
					// A null or "0" isLike means not yet liked, so the like request is sent; "1"
					// only shows a toast, and any other value does nothing.
					if (Utils.isNull(mMsgBean.getIsLike())
							|| "0".equals(mMsgBean.getIsLike())) {
						asynLikeBrandMsg(messageId);
					} else if ("1".equals(mMsgBean.getIsLike())) {
						CustomToast
								.showMiddleToast(QuanMsgDetailsActivity.this,
										"你已点过赞，请不要重复点赞哟~", 1000);
					}
				} else {
					UIHelper.showMyDialog(QuanMsgDetailsActivity.this,
							"亲，登录才可以点赞的哟", "暂不登录", "去登录", true,
							LoginActivity.class, false, null);
				}
			}
		});
	}

	/**
	 * 分享popview
	 */
	private void goShare(View view, final String msgId, final String imgUrl,
			final String content) {

		// The shared link carries the message id as a query parameter, so each message shares its
		// own detail page.
		final String ShareUri = "http://vgoapi.example/share/brandCircleMessageDetail?messageId="
				+ msgId;

		LogUtil.output("imgUrl " + imgUrl + "content = " + content);

		// Opens the share popup anchored to the tapped view with no offset; the item listener set
		// next handles the chosen platform.
		SharePopWindowUtil.sharePopWindow(QuanMsgDetailsActivity.this, view,
				0, 0);
		SharePopWindowUtil.setOnCloseListener();
		SharePopWindowUtil.setItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tapped row position indexes SharePopWindowUtil.platfroms, so the popup's row
				// order must match that array.
				SHARE_MEDIA sharePlat = SharePopWindowUtil.platfroms[position];

				ShareUtils.ShareAction(QuanMsgDetailsActivity.this, sharePlat,
						"Mallora资讯", content, imgUrl, ShareUri, msgId);

				SharePopWindowUtil.dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (mShareAPI != null) {
			// Forwards results to the share SDK so it can complete shares that return through
			// another app.
			mShareAPI.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		// Sets the panel visibility before the detail request, so an offline user sees the
		// no-network panel at once.
		isNetWorkOk();
		
		getBrandCircleMessage(messageId);

		if (Utils.isNull(mBrandWishData)) {
			getBrandCircleMessage(messageId);
		} else if (Utils.isNull(AppConst.mWishData)) {
			return;
		} else {
			// For a pending wish change, copies AppConst.mWishData's isWish onto each list item
			// with the same tipGoodsId; for example, if its id matches the third item, only that
			// item's flag changes before the grid refreshes.
			for (int i = 0; i < mBrandWishData.size(); i++) {
				if (mBrandWishData.get(i).getTipGoodsId()
						.equals(AppConst.mWishData.getTipGoodsId())) {
					LogUtil.output("onResume BrandCTipActivity.mGoodData "
							+ AppConst.mWishData.toString());
					mBrandWishData.get(i).setIsWish(
							AppConst.mWishData.getIsWish());
				}
			}

			notiyAdapterChange();
		}
	}

	/**
	 * Refreshes the existing adapter, or builds one over mBrandWishData and attaches it to the
	 * grid if none exists yet.
	 */
	private void notiyAdapterChange() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		} else {
			mAdapter = new TipGridViewAdapter(QuanMsgDetailsActivity.this,
					mBrandWishData, R.layout.item_heartlist);
			content_gv.setAdapter(mAdapter);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Publishes the current bean, including any like made on this screen, through the static
		// AppConst.mMsgBean.
		AppConst.mMsgBean = mMsgBean;
	}

	@Override
	public void onDestroy() {

		if (mBroadcastReceiver != null) {
			unregisterReceiver(mBroadcastReceiver);
		}
		setContentView(R.layout.none_xml);
		super.onDestroy();
	}

	/**
	 * 添加annimation
	 */
	private void addAnnimation(View view1, View view2) {
		// Every type argument is Animation.RELATIVE_TO_SELF, so values are fractions of each
		// view's own size: view1 rises from 0.2 of its height below into place.
		TranslateAnimation an = new TranslateAnimation(1, 0, 1, 0, 1, 0.2f, 1,
				0);
		an.setDuration(1000);
		view1.startAnimation(an);

		// view2 slides in horizontally from one full width to the right of its place.
		an = new TranslateAnimation(1, 1, 1, 0, 1, 0, 1, 0);
		an.setDuration(1000);
		view2.startAnimation(an);
	}

	/**
	 * 获取资讯详情
	 * 
	 * @param messageId
	 */
	private void getBrandCircleMessage(String messageId) {

		LogUtil.output("获取资讯详情的messageId = " + messageId);

		String urlStr = "https://vgoapi.example/appapi/getBrandCircleMessage";

		// The server expects a JSON object {"params":{version, token, messageId, terminalCode}}
		// sent as the form field "body".
		Map<String, String> map = new HashMap<String, String>();
		map.put("version",
				Other.Get_the_system(getApplicationContext(), 1));
		// String concatenation keeps this line from throwing when the token is missing.
		map.put("token", "" + baseParams().get("token"));
		map.put("messageId", messageId);
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(),
				2));

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);

		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();

		RequestParams params = new RequestParams();
		params.put("body", jsonstr);

		LogUtil.output("获取资讯详情---" + urlStr);

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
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

				// Everything useful sits under resData; a response without it leaves the screen
				// unchanged.
				JSONObject object = JSONObject.parseObject(content);
				JSONObject userJson = (JSONObject) object.get("resData");

				if (userJson != null) {
					mMsgData = JSONObject.parseObject(userJson.toString(),
							BrandCircleMsgData.class);

					// Only result "1" fills the screen; any other result leaves the previous
					// content in place.
					if (mMsgData.getResult().equals("1")) {

						mMsgBean = mMsgData.getBrandCircleMessage();

						if (Utils.isNull(mMsgBean.getImgPath())) {
							head_iv.setImageResource(R.drawable.ic_quan_default);
						} else {
							ImageUtils
									.display(R.drawable.ic_quan_default,
											mMsgBean.getImgPath(), head_iv);
						}

						if (Utils.isNull(mMsgBean.getBrandImgPath())) {
							head_logo.setImageResource(R.drawable.ic_msg_logo);
						} else {
							ImageUtils.display(R.drawable.ic_msg_logo,
									mMsgBean.getBrandImgPath(), head_logo);
						}

						head_tittle.setText(Utils.isNull(mMsgBean.getTheme()) ? ""
								: mMsgBean.getTheme());

						head_date
								.setText(Utils.isNull(mMsgBean.getReleaseTime()) ? ""
										: mMsgBean.getReleaseTime());

						String tempNum = "";

						// The header shows the larger of the server count and followNum: server
						// "12" with followNum 9 shows 12, server "3" with followNum 9 shows 9.
						// Without a server count, tempNum is "1" followed by followNum, so
						// followNum 5 gives "15".
						if (Utils.isNull(mMsgBean.getFollowNum())) {
							tempNum = "1" + followNum;
						} else {
							tempNum = mMsgBean.getFollowNum();
						}

						head_follow.setText(Integer.parseInt(tempNum) > followNum ? Integer
								.parseInt(tempNum)
								+ ""
								: "" + followNum);

						// The description is wrapped by Other.getHtmlData and loaded as UTF-8 HTML
						// with no base URL.
						webview.loadDataWithBaseURL(
								null,
								Other.getHtmlData(mMsgBean.getDescription()),
								"text/html", "utf-8", null);

						// The like count is shown either way; a liked message gets the filled icon
						// and pink text, an unliked one the plain icon and black text.
						if (Utils.isNull(mMsgBean.getIsLike())
								|| "0".equals(mMsgBean.getIsLike())) {
							iv_zan.setImageResource(R.drawable.zan_normal);
							tv_zan.setText(Utils.isNull(mMsgBean.getLikeNum()) ? "" : mMsgBean.getLikeNum());
							tv_zan.setTextColor(Color.parseColor("#000000"));
						} else if ("1".equals(mMsgBean.getIsLike())) {
							iv_zan.setImageResource(R.drawable.zan_on);
							tv_zan.setText(Utils.isNull(mMsgBean.getLikeNum()) ? "" : mMsgBean.getLikeNum());
							tv_zan.setTextColor(Color.parseColor("#ff97b2"));
						}

						// Without linked goods the whole goods section is hidden; otherwise the
						// goods are copied into a new list and given a new adapter, so the
						// receiver and onResume then work on this list.
						if (Utils.isNull(mMsgBean.getBrandCircleTipGoods())) {
							content_goods_ll.setVisibility(View.GONE);
						} else {
							content_goods_ll.setVisibility(View.VISIBLE);
							mBrandWishData = new ArrayList<BrandWishAndGoodBean>();
							mBrandWishData.addAll(mMsgBean
									.getBrandCircleTipGoods());
							
							mAdapter = new TipGridViewAdapter(
									QuanMsgDetailsActivity.this, mBrandWishData,
									R.layout.item_heartlist);
							content_gv.setAdapter(mAdapter);
						}

					}

				}
			}
		});
	}

	/**
	 * 点赞
	 * 
	 * @param messageId
	 */
	private void asynLikeBrandMsg(String messageId) {

		LogUtil.output("咨询的Id---" + messageId);

		String urlStr = "https://vgoapi.example/appapi/clickOnBrandCircleMessageLike";

		Map<String, String> map = new HashMap<String, String>();
		map.put("version",
				Other.Get_the_system(this, 1));
		// Unlike the detail request, this calls toString on the token, so it needs a token
		// present; the handler reaches here only after isLogin succeeds.
		map.put("token", baseParams().get("token").toString());
		map.put("messageId", messageId);
		map.put("terminalCode",
				Other.Get_the_system(this, 2));

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);

		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();

		RequestParams params = new RequestParams();
		params.put("body", jsonstr);

		LogUtil.output("获取是点赞---" + urlStr);

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);

				JSONObject object = JSONObject.parseObject(content);
				JSONObject userJson = (JSONObject) object.get("resData");

				if (userJson != null) {
					FocusAndLikeBrandMsg mMessageData = JSONObject
							.parseObject(userJson.toString(),
									FocusAndLikeBrandMsg.class);
					// Success requires both result "1" and a returned like count; a missing count
					// is shown as a failed like.
					if (mMessageData.getResult().equals("1")) {
						if (Utils.isNull(mMessageData.getLikeNum())) {
							CustomToast.showToast(QuanMsgDetailsActivity.this,
									"点赞失败", 1000);
							tv_zan.setTextColor(Color.parseColor("#000000"));
						} else {

							// Updating mMsgBean makes later taps show the already-liked toast and
							// lets onPause publish the new state.
							if (!Utils.isNull(mMsgBean)) {
								mMsgBean.setIsLike("1");
								mMsgBean.setLikeNum(mMessageData.getLikeNum());
							}

							tv_zan.setText(mMessageData.getLikeNum());
							iv_zan.setImageResource(R.drawable.zan_on);
							tv_zan.setTextColor(Color.parseColor("#ff97b2"));
						}
					} else {
						// The server's error message is shown as is, and the count text goes back
						// to black.
						tv_zan.setTextColor(Color.parseColor("#000000"));
						CustomToast.showToast(QuanMsgDetailsActivity.this,
								mMessageData.getErrorMsg(), 1000);
					}
				}
			}
		});
	}

	/**
	 * 增加当前品牌圈消息分享数
	 * 
	 * @param messageId
	 */
	private void asyncShareNum(String messageId) {
		String urlStr = "https://vgoapi.example/appapi/addBrandCircleMessageShareNum";

		Map<String, String> map = new HashMap<String, String>();
		map.put("version", baseParams().get("version").toString());
		map.put("messageId", messageId);
		map.put("terminalCode",
				baseParams().get("terminalCode").toString());

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);

		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();

		RequestParams params = new RequestParams();
		params.put("body", jsonstr);

		LogUtil.output("增加分享数--" + urlStr + "?" + params);

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);

				LogUtil.output("增加分享数失败");
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);

				JSONObject object = JSONObject.parseObject(content);
				JSONObject userJson = (JSONObject) object.get("resData");

				if (userJson != null) {
					EditMemberInfo mMemberInfo = JSONObject.parseObject(
							userJson.toString(), EditMemberInfo.class);
					if (mMemberInfo.getResult().equals("1")) {
						LogUtil.output("增加分享数成功");
					} else {
						LogUtil.output("增加分享数失败");
					}
				}
			}
		});
	}

	@Override
	public void onScroll(int scrollY) {

		// The back-to-top button appears once the content has scrolled at least one screen height;
		// with a screen height of 1920 pixels, a scrollY of 2000 shows it and 1500 hides it.
		if (scrollY >= VgoAppliction.screenHeightPx) {
			content_backtop.setVisibility(View.VISIBLE);
		} else {
			content_backtop.setVisibility(View.GONE);
		}
	}
}
