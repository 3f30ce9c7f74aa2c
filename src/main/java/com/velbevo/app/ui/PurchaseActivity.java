/*
 * Shows the detail screen for a timed in-store deal, either a discounted purchase (flag "1") or a
 * free gift (flag "0"), identified by ids from the launching intent's extras or, failing that,
 * from its data URI. initview posts those ids to the detail service, and the success handler fills
 * prices, images, merchant data and the HTML description. That handler picks the layout for the
 * flag, then calls ss, which puts the seconds left into num and the total length into num2 via
 * startend, and posts updateThread. updateThread ticks once a second: it counts down, moves the
 * floating status label along the bars and applies the current discount stage. It also asks the
 * stock service for live stock on the first tick and every ten ticks after, and relabels from the
 * answer. Fields such as ggad, c_flag, num and the timing values carry state between these steps,
 * so the share button and timer only work once the detail response has arrived.
 */
package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.external.HorizontalVariableListView.widget.HorizontalVariableListView;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velbevo.app.APIErrorCode;
import com.velbevo.app.R;
import com.velbevo.app.application.VgoAppliction;
import com.velbevo.app.entity.GetLetsGoActivityDetail;
import com.velbevo.app.entity.GetLetsGoActivityRealTimeStock;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.TextMoveLayout;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.share.SharePopWindowUtil;
import com.velbevo.app.share.ShareUtils;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.ScreenUtil;
import com.velbevo.app.util.Utils;
import com.velbevo.app.viewpagerandimag.sample.ViewPagerActivity;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * 功能详细描述：来此购
 */
@SuppressLint("NewApi") public class PurchaseActivity extends BaseActivity {

	/**
	 * Pager of product images filled by ViewPager(); it has no binding annotation, so initview and
	 * masterstationall look it up with findViewById.
	 */
	private ViewPager view_pager; // 商品轮播图

	/**
	 * One dot per image URL; ViewPager() sizes the array before initIndicator fills it, and
	 * onPageSelected indexes it by page position.
	 */
	private ImageView[] indicator_imgs; // 轮播图指示器

	/**
	 * Receives the HTML description through canves; Webview() holds its zoom and layout settings.
	 */
	@BindView(id = R.id.webview)
	WebView webview;

	private MyAdapter adapters;

	private LayoutInflater inflaters;

	/**
	 * Last page view inflated in ViewPager(); each loop pass replaces it.
	 */
	private View item;

	/**
	 * Overwritten with the image view of whichever page MyAdapter instantiated last.
	 */
	private ImageView image; // 轮播小图

	@BindView(id = R.id.pice)
	TextView pice;

	@BindView(id = R.id.xjh_pice)
	TextView xjh_pice;

	
	  @BindView(id = R.id.widthd)
	 TextView widthd;
	 
	//来此购和vgo原价xjh_pice_one
	@BindView(id = R.id.xjh_pice_one)
	TextView xjh_pice_one;

	/**
	 * Floating status label created in code by seekbard, not inflated from the layout.
	 * updateThread moves it along the bar, and several methods set or compare its text, so
	 * seekbard must run before any of them.
	 */
	TextView text;

	@BindView(id = R.id.end_view)
	LinearLayout end_view;// 结束时的模式

	@BindView(id = R.id.vgo_rela)
	RelativeLayout vgo_rela;

	@BindView(id = R.id.merchat_adr)
	TextView merchat_adr;// 商户地址

	@BindView(id = R.id.huodong_over)
	TextView huodong_over;

	@BindView(id = R.id.anmove)
	RelativeLayout anmove;

	@BindView(id = R.id.thbtn)
	Button thbtn;

	@BindView(id = R.id.framelayout)
	FrameLayout framelayout;

	@BindView(id = R.id.tv_for_hide)
	TextView tv_for_hide;
	
	@BindView(id = R.id.biaoshi)
	TextView biaoshi;

	@BindView(id = R.id.src)
	ScrollView src;

	/**
	 * Static copy of the rules text from the detail response, empty when the response has none;
	 * being static it outlives this activity instance.
	 */
	static String eventRules;

	@BindView(id = R.id.linearview)
	LinearLayout linearview;

	@BindView(id = R.id.bnder)
	TextView bnder;

	
	  @BindView(id = R.id.line_one)
	  TextView line_one;
		
	  @BindView(id = R.id.line_two)
		TextView line_two;

	@BindView(id = R.id.seekbar)
	SeekBar seekbar;

	@BindView(id = R.id.scbar)
	SeekBar scbar;

	@BindView(id = R.id.scbar_two)
	SeekBar scbar_two;

	@BindView(id = R.id.mo_purchase_back)
	ImageView mo_purchase_back;
	/** 分钟 */
	@BindView(id = R.id.mine)
	TextView mine;
	@BindView(id = R.id.second)
	TextView second;

	@BindView(id = R.id.smd_open_off)
	TextView smd_open_off;

	PopupWindow popu_share;

	View view2;

	@BindView(id = R.id.msgBtn_purchase)
	Button msgBtn_purchase;

	@BindView(id = R.id.adll_bottom_layout)
	LinearLayout adll_bottom_layout;

	@BindView(id = R.id.topTitle)
	TextView topTitle;
	// 友盟社会化分享
	private UMShareAPI mShareAPI;

	TranslateAnimation animation;

	int h;
	int min;
	int s;
	/**
	 * Total activity length in seconds set by startend; updateThread divides the screen span by it
	 * to place the label, and it stays 0 until startend succeeds.
	 */
	int alltime;

	@BindView(id = R.id.ispatrue)
	TextView ispatrue;// 活动进行状态

	@BindView(id = R.id.merchant)
	LinearLayout merchant;

	@BindView(id = R.id.merchant_te)
	TextView merchant_te;

	@BindView(id = R.id.rule_activity)
	TextView rule_activity;// 规则

	@BindView(id = R.id.addview)
	LinearLayout addview;

	@BindView(id = R.id.nameline)
	LinearLayout nameline;

	@BindView(id = R.id.hot_list)
	HorizontalVariableListView hot_list;

	@BindView(id = R.id.logo_deta)
	TextView logo_deta;

	int screenWidth;
	int screenHeight;
	private TextMoveLayout textMoveLayout;
	/**
	 * Detail response of the last successful load; null until then, which the share button checks
	 * before building its text.
	 */
	GetLetsGoActivityDetail ggad;
	/**
	 * Mode flag as a string, "1" for purchase and "0" for gift. It is first taken from the intent
	 * extra, then from the response, and is parsed with Integer.valueOf wherever label or share
	 * text depends on the mode.
	 */
	private String c_flag = null;
	private String c_merchantId = Other.code;
	private String c_eventGoodsId = null;
	private String c_eventId = null;
	/**
	 * updateThread clears this when the countdown ends or the status is "1"; the share button then
	 * only shows a toast.
	 */
	private boolean IsGot = true;// 当时间在中间的时候为true,其他的为false
	/**
	 * Begin and end are kept from the detail response so timestockPost can test whether now lies
	 * inside the activity window; empty strings parse to 0 in TimeM.
	 */
	private String beginTime = ""; // 活动开始时间
	private String endTime = ""; // 活动结束时间

	/**
	 * Defaults to "0.0" when the response has no phase price.
	 */
	private String salePrice = ""; // 优惠价
	GetLetsGoActivityRealTimeStock timstock;
	int widthPx = VgoAppliction.screenWidthPx;// 屏幕宽度

	/**
	 * Original price, first from the "pice" extra, then replaced by the response list price or
	 * "0.0"; it is shown struck through.
	 */
	String codepice = null;
	/**
	 * Total activity length in seconds, end minus begin, set by startend; updateThread compares it
	 * with num to tell before-start from running.
	 */
	private int num2;

	/**
	 * True when the begin time had already passed at the moment ss ran.
	 */
	private boolean btntrue = true;

	/**
	 * Scales wide HTML to the screen width with zoom enabled and blocks network images; canves
	 * lifts the block after handing over the HTML.
	 */
	public void Webview() {
		webview = (WebView) findViewById(R.id.webview);
		webview.setBackgroundColor(Color.TRANSPARENT); 
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setUseWideViewPort(true);
		WebSettings settings = webview.getSettings();
		settings.setSupportZoom(true); // 支持缩放 
		settings.setBuiltInZoomControls(true); // 启用内置缩放装置 
		settings.setUseWideViewPort(true); // 使用宽视口
		webview.getSettings().setBlockNetworkImage(true); 
		settings.setLoadWithOverviewMode(true);// 对超宽图片进行调整使图片适应屏幕 
		settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 窄列布局  
		webview.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);   
		
	}

	/**
	 * Loads the product description into the WebView. The input is either HTML or, when it starts
	 * with "http", a link whose content Other.getHtmlArrData returns. If Other.htmlshow then
	 * yields an empty string or the text "null", a centered placeholder is shown instead. Both
	 * paths wrap the body with Other.getHtmlData and then allow network images again.
	 */
	private void canves(String apporpc) {

		if (apporpc.startsWith("http")) {// 判断http链接
			apporpc = Other.getHtmlArrData(apporpc);
		}

		if ("null".equals(Other.htmlshow(apporpc))
				|| "".equals(Other.htmlshow(apporpc))
				|| Other.htmlshow(apporpc) == null) {
			webview.loadDataWithBaseURL("file:///http:///", Other.getHtmlData("<p style='font-size:16px' align=center>该商品当前没有介绍~</p>"),
					"text/html", "utf-8", null);
			webview.getSettings().setBlockNetworkImage(false);
		} else {
			webview.loadDataWithBaseURL("file:///http:///",
					Other.getHtmlData(Other.htmlshow(apporpc)), "text/html",
					"utf-8", null);
			webview.getSettings().setBlockNetworkImage(false);
		}

	}

	/**
	 * Event id, flag and status as received; they go to the detail service and into the share
	 * link, and the response overwrites str4 and str5.
	 */
	String str3 = "";
	String str4 = "";
	String str5 = "";

	/**
	 * Fallback for a launch by link: reads appEventId, flag and eventStatus from the query of the
	 * intent's data URI into str3, str4 and str5. Without a URI the fields keep their current
	 * values.
	 */
	private void GetVGO() {
		Intent intent = getIntent();
		intent.getScheme();
		Uri uri = intent.getData();
		Log.i("shangjia", "PurchaseActivity中的uri是：" + uri);
		if (uri != null) {
			str3 = uri.getQueryParameter("appEventId");
			str4 = uri.getQueryParameter("flag");
			str5 = uri.getQueryParameter("eventStatus");
			System.out.println("str3:>" + str3 + "-->" + str4 + "-->" + str5);
			Log.i("shangjia", "str3:>" + str3 + "-->" + str4 + "-->" + str5);
		}

	}

	/**
	 * seekbard must create the floating label before anything sets its text. The share handler
	 * reads ggad and c_flag, which only the detail response fills, and initview sends that
	 * request.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 状态栏
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		seekbard();
		// 友盟分享
		mShareAPI = UMShareAPI.get(this);
		vgo_rela.setVisibility(View.GONE);
		msgBtn_purchase.setVisibility(View.VISIBLE);
		
		msgBtn_purchase.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			if (!IsGot) {
				makeToast("该活动已过期");
			}else {
				// Built from str3, str5 and str4 as they stand at tap time, before the ggad check.
				String dfurl = "http://api.example/share/letsGo?appEventId="+str3+"&eventStatus="+str5+"&flag="+str4;
				if (ggad == null) {
					return;
				}
				String eventAd = ggad.getEventAd();
				// The share title falls back to a fixed text when the response has no event ad.
				if (StringUtils.isEmpty(eventAd)) {
					eventAd = "Vgo来此购活动分享";
				}
				final String ss = eventAd;
				SharePopWindowUtil
						.sharePopWindow(PurchaseActivity.this, 
								msgBtn_purchase, 0, 0);
				SharePopWindowUtil.setOnCloseListener();
			 
				// Purchase mode shares both prices read from the labels plus the first pager URL;
				// gift mode shares a free-gift text plus the first image of the response list.
				// Each tap installs a fresh item listener on the popup.
				if (Integer.valueOf(c_flag) == 1) {
					SharePopWindowUtil
							.setItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent,
										View view, int position, long id) {
									// The clicked position is used directly as an index into
									// SharePopWindowUtil.platfroms.
									SHARE_MEDIA platFroms = SharePopWindowUtil.platfroms[position];
									ShareUtils.ShareAction(
											PurchaseActivity.this,
											platFroms,
											ss,
											"我在星河商城Vgo不计成本，全民“来此购”活动中，"
													+ "到 " + ggad.getCounterName()
													+ "，抢到星河价"
													+ xjh_pice_one.getText()
															.toString()
															.trim() + "，现价"
													+ pice.getText()
															.toString()
															.trim()
													+ "的"
													+ ggad.getProductName()
													+ "，过时涨价，小伙伴们赶紧去抢~",
											urls == null || urls.isEmpty() ? "" : urls.get(0) + "",
											dfurl);
									SharePopWindowUtil.dismiss();
								}
							});
				} else {
					try {
						SharePopWindowUtil
								.setItemClickListener(new AdapterView.OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> parent, View view,
											int position, long id) {
										SHARE_MEDIA platFroms = SharePopWindowUtil.platfroms[position];
										ShareUtils
												.ShareAction(
														PurchaseActivity.this,
														platFroms,
														ss,
														"我在星河商城Vgo不计成本，全民“来此购”活动中，"
																+ "到 "
																+ ggad.getCounterName()
																+ "，抢到免费送的"
																+ ggad.getProductName()
																+ "，待会就没了，小伙伴们赶紧去抢~",
														ggad.getProductImageList() == null
																|| ggad.getProductImageList().isEmpty()
																|| ggad.getProductImageList()
																.get(0) == null ? ""
																: "" + ggad.getProductImageList()
																		.get(0),
														dfurl);
										SharePopWindowUtil.dismiss();
									}
								});
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}
			}
			}
		});

		initview();
		screenWidth = VgoAppliction.screenWidthPx;
		screenHeight = VgoAppliction.screenHeightPx;

	}

	/**
	 * Forwards every result to the share API when it exists, so share flows that return through
	 * another activity can finish.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (mShareAPI != null)
			mShareAPI.onActivityResult(requestCode, resultCode, data);
	}

	/** 活动结束 */
	public void isend() {
		text.setText("活动结束");
		text.layout(0, 8, thbtn.getWidth(), thbtn.getHeight());
		smd_open_off.setBackgroundColor(Color.parseColor("#D6D6D6"));
		smd_open_off.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Sold-out state for purchase mode: also shows the merchant row and the stage bar, with the
	 * same grey button and empty listener as isend.
	 */
	public void isendtwo() {
		merchant.setVisibility(View.VISIBLE);
		text.setText("已售罄");
		addview.setVisibility(View.VISIBLE);
		smd_open_off.setBackgroundColor(Color.parseColor("#D6D6D6"));
		smd_open_off.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Builds one page view per image URL and sizes the dot array to match, then starts the
	 * auto-advance loop by sending message 1 to handler2. It must run after urls is filled; with
	 * an empty list the pager has no pages.
	 */
	public void ViewPager() {
		indicator_imgs = new ImageView[urls.size()];
		// 将小图片依次按顺序记录在顺序视图集合里
		List<View> list = new ArrayList<View>();
		inflaters = LayoutInflater.from(this);

		for (int i = 0; i < urls.size(); i++) {
			item = inflaters.inflate(R.layout.item_commod_viewpager, null);
			list.add(item);
		}

		adapters = new MyAdapter(list);
		view_pager.setAdapter(adapters);
		initIndicator();
		view_pager.setOnPageChangeListener(new MyListener());
		handler2.sendEmptyMessage(1);
	}

	/**
	 * Auto-advance loop: message 1 schedules a runnable five seconds ahead on the uptime clock,
	 * which moves to the next page and sends message 1 again, so each run schedules the next. With
	 * three images the pages go 0, 1, 2, 0. onDestroy clears its callbacks and messages to end the
	 * loop.
	 */
	Handler handler2 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 6:
				break;

			case 1:
				handler2.postAtTime(new Runnable() {
					public void run() {
						int i=view_pager.getCurrentItem();
						i++;
						// Wraps past the last page back to the first.
						if (i > urls.size()-1) {
							i = 0;
						}
						view_pager.setCurrentItem(i);
						handler2.sendEmptyMessage(1);
					}
				}, SystemClock.uptimeMillis() + 5000);
				break;

			}
		};
	};

	/**
	 * Purchase mode: the pink button opens the scan screen through startIntent and the rules link
	 * opens RulesActivity. The merchant name opens NewMerchantActivity with the counter id, and
	 * the product name opens CommodTwoDetaActivity with typeoder 11. The second rules listener
	 * replaces the first.
	 */
	public void istothis() {
		smd_open_off.setBackgroundColor(Color.parseColor("#FF5F9D"));
		adll_bottom_layout.setVisibility(View.VISIBLE);
		rule_activity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PurchaseActivity.this, RulesActivity.class));
			}
		});
		smd_open_off.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startIntent();
			}
		});
		rule_activity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PurchaseActivity.this, RulesActivity.class));
			}
		});
		merchant_te.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("counterId", ggad.getCounterId());
				intent.setClass(PurchaseActivity.this, NewMerchantActivity.class);
				startActivity(intent);
			}
		});
		logo_deta.setTextColor(Color.parseColor("#2B2B2B"));
		logo_deta.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent();
				intent.putExtra("typeoder", 11);
				// When ggad is null only the productId extra is lost; the detail screen still
				// opens.
				try{
				intent.putExtra("productId", ggad.getGoodsId());
				}catch(NullPointerException e){
					e.printStackTrace();
				}
				intent.setClass(PurchaseActivity.this, CommodTwoDetaActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * Stops both timers so neither runnable touches views after the activity is gone, then swaps
	 * in an empty layout.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		handler.removeCallbacks(updateThread);
		handler2.removeCallbacksAndMessages(null);
		setContentView(R.layout.none_xml);
	}

	// 跳转到扫描二维码界面
	public void startIntent() {
		// YON=2 and the ids from the detail response are what the capture screen receives;
		// capmerchantId is a single space when the response had no merchant id.
		Intent intent = new Intent();
		intent.putExtra("YON", 2);
		intent.putExtra("c_flag", c_flag);
		intent.putExtra("capmerchantId", capmerchantId);
		intent.putExtra("c_eventGoodsId", c_eventGoodsId);
		intent.putExtra("c_eventId", c_eventId);
		System.out.println("purchaseaty 492--YON=2c_flag="+c_flag+"capmerchantId="+capmerchantId+"c_eventGoodsId="+c_eventGoodsId+"c_eventId="+c_eventId);
		intent.setClass(this, CaptureActivity_Test.class);
		startActivity(intent);
	}

	/**
	 * Switches the shared layout to gift mode by changing the button text and the middle price
	 * label, and by hiding the other price labels and their lines. The variants below call it
	 * first and then override the button.
	 */
	public void masterstation() {
		smd_open_off.setText("立即领奖");
		ze_three.setVisibility(View.GONE);
		ze_two.setText("免费送");
		ze_oned.setVisibility(View.VISIBLE);
		ze_one.setVisibility(View.GONE);
		line_one.setVisibility(View.GONE);
		line_two.setVisibility(View.GONE);
	}

	/**
	 * Gift mode after the end: as masterstation, plus the end label, a visible stage bar and a
	 * grey button with an empty listener.
	 */
	public void masterstationend() {
		masterstation();
		text.setText("活动完毕");
		addview.setVisibility(View.VISIBLE);
		smd_open_off.setBackgroundColor(Color.parseColor("#D6D6D6"));
		smd_open_off.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Gift mode when the gifts are gone; like the end variant but the stage bar visibility is left
	 * as it is.
	 */
	public void masterstationnomore() {
		masterstation();
		text.setText("奖品送完");
		smd_open_off.setBackgroundColor(Color.parseColor("#D6D6D6"));
		smd_open_off.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
	}

	/**
	 * Gift mode while running: like istothis, but the merchant link passes no counter id and
	 * tapping the product name scrolls down instead of opening another screen.
	 */
	public void masterstationall() {
		masterstation();
		smd_open_off.setBackgroundColor(Color.parseColor("#FF7E79"));
		smd_open_off.setFocusable(true);
		adll_bottom_layout.setVisibility(View.VISIBLE);
		view_pager = (ViewPager) findViewById(R.id.view_pager);
		rule_activity.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PurchaseActivity.this, RulesActivity.class));
			}
		});
		smd_open_off.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startIntent();
			}
		});
		merchant_te.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(PurchaseActivity.this, NewMerchantActivity.class));
			}
		});
		logo_deta.setTextColor(Color.parseColor("#2B2B2B"));
		logo_deta.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Scroll offset is the content height minus the visible height, which brings the
				// bottom of the content into view.
				src.scrollTo(0, linearview.getMeasuredHeight()
						- src.getHeight());
			}
		});
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_purchase;
	}

	@BindView(id = R.id.ze_three)
	TextView ze_three;

	@BindView(id = R.id.ze_two)
	TextView ze_two;

	@BindView(id = R.id.ze_one)
	TextView ze_one;
	
	@BindView(id = R.id.ze_oned)
	TextView ze_oned;

	/**
	 * Reads the launch extras, falling back to the data URI when AppEventId is empty, and sends
	 * the detail request before binding the rest of the screen. The response arrives
	 * asynchronously, so nothing after the request may rely on it. The rest strikes through the
	 * original price, builds a full-screen share popup that closes on tap, and wires the back
	 * arrow.
	 */
	private void initview() {
		// 接受上个界面传过来的值
		Intent intent = getIntent();
		codepice = intent.getStringExtra("pice");
		str2 = intent.getStringExtra("EventGoodsId");
		str3 = intent.getStringExtra("AppEventId");
		str4 = intent.getStringExtra("Flag");
		// c_flag starts as the launch flag so share and status code have a value before the
		// response overwrites it.
		c_flag=str4;
		str5 = intent.getStringExtra("EventStatus");
		if (TextUtils.isEmpty(str3)) {
			GetVGO();
		}
		
		System.out.println("来此购详情--codepice = " + codepice+";EventGoodsId="+str2+"AppEventId="+str3+"Flag="+str4+"EventStatus="+str5);
		asynGetLetsGoActivityDetailPost(str2, str3, str4, str5);
		view_pager = (ViewPager) findViewById(R.id.view_pager);
		// 设置中线
		xjh_pice_one.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		// 顶角title
		topTitle.setText("来此购");
		// 分享平台弹出集合
		view2 = LayoutInflater.from(this).inflate(R.layout.popu_share, null);
		popu_share = new PopupWindow(view2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popu_share.setFocusable(true);
		view2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popu_share.dismiss();
			}
		});
	
		hot_list.setDragScrollEnabled(false);
		mo_purchase_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PurchaseActivity.this.finish();
			}

		});

	}

	/**
	 * Parses a "yyyy-MM-dd HH:mm:ss" string in the device time zone and returns epoch seconds. Any
	 * failure, including null or empty input, returns 0, which compares as far in the past.
	 * Example: "1970-01-01 00:00:10" on a device set to UTC returns 10.
	 */
	private int TimeM(String time) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		Date d;
		int secnd_time=0;
		try {
			d = df.parse(time);
			long d2 = d.getTime() / 1000;
			secnd_time=(int)d2;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return secnd_time;
	}

	/**
	 * Gives both smaller bars a flat dark-grey fill for the ended and failure states; one drawable
	 * instance is shared by both bars.
	 */
	protected void dobackground() {
		GradientDrawable gradientDrawable = new GradientDrawable(
				GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
						Color.DKGRAY, Color.DKGRAY });
		scbar.setProgressDrawable(gradientDrawable);
		scbar_two.setProgressDrawable(gradientDrawable);

	}

	/** 用正则表达式去除所有的非数字 */
	public String removez(String str) {
		// Example: "A1-2b3" returns "123", a string with no digits returns "", and a null argument
		// throws from matcher.
		String d = str;
		Pattern p = Pattern.compile("[^0-9]");
		Matcher m = p.matcher(d);
		d = m.replaceAll("");
		return d;
	}

	/**
	 * 功能详细描述：求剩下的秒
	 * 
	 * @param num
	 *            总秒数
	 * @return
	 */
	public int s(int num) {
		int n = num,mind=0;
		mind = n%60;
		return mind;
	}

	/**
	 * 功能详细描述：求分钟
	 * 
	 * @param num
	 *            总秒数
	 * @return
	 */
	public int mined(int num) {
		int nums = num,mind=0;
		mind = (nums - nums%60)/60;
		return mind;
	}

	/**
	 * 功能详细描述：小时
	 * 
	 * @param num
	 *            总秒数
	 * @return
	 */
	public int h(int num) {
		int n = num,mind=0;
		mind = (n - n%60)/60;
		if(mind>=60){
			int t=(mind-mind%60)/60;
			mind=t;
		}else{
			
			mind=0;
		}
		return mind;
	}

	/**
	 * 功能详细描述：传播拖动的位置
	 * 
	 * @param progress
	 *            传送的值
	 */
	public void sendPalyPosition(int progress) {
		Intent palyPoIntent = new Intent("com.music.playprogress");
		palyPoIntent.putExtra("progress", progress);
		sendBroadcast(palyPoIntent);
	}

	@BindView(id = R.id.pice_t)
	TextView pice_t;

	
	
	/**
	 * Main-thread handler that runs updateThread; the end check, timestockPost, the detail handler
	 * and onDestroy remove its callbacks.
	 */
	Handler handler = new Handler();
	/**
	 * One-second countdown tick, first posted by ss. Each run counts num down, redraws the bars
	 * and label, applies the current discount stage, updates the minute and second fields, and
	 * reschedules itself. The end check after rescheduling removes that pending run.
	 */
	Runnable updateThread = new Runnable() {
		public void run() {
			seekbar.setVisibility(View.VISIBLE);
			timestockcount++;
			// timestockcount runs from 1 to 10, then resets to 0. The stock request therefore goes
			// out on the first tick and every tenth tick after, about every ten seconds.
			if (timestockcount==1) {
				timestockPost(c_flag, merchantId, c_eventGoodsId, c_eventId);
			}else if(timestockcount==10){
				timestockcount=0;
			}
			
			// Status "1" zeroes and greys the bars before they are set to num below; the end block
			// later in this run handles the rest.
			if ("1".equals(str5)) {
				seekbar.setProgress(0);
				scbar.setProgress(0);
				scbar_two.setProgress(0);
				dobackground();
			}
				seekbar.setProgress(num);
				scbar.setProgress(num);
				scbar_two.setProgress(num);
				System.out.println("681--num="+num+"scbar.getMax()= "+scbar.getMax());
			// Label x offset is progress × (screen width + 45dp) / alltime × 0.75. Example: a
			// width of 1080 px with 45dp = 135 px, alltime 3600 and progress 1800 gives 1800 ×
			// 0.3375 × 0.75 ≈ 455 px. The label spans the button width and its top is fixed at 8.
			text.layout((int) (seekbar.getProgress()
					* ((float) (VgoAppliction.screenWidthPx + ScreenUtil.dp2px(
							PurchaseActivity.this, 45)) / alltime) * (0.75)), 8,
					(int) (seekbar.getProgress()
							* ((float) (VgoAppliction.screenWidthPx + ScreenUtil
									.dp2px(PurchaseActivity.this, 45)) / alltime)
							* (0.75)) + thbtn.getWidth(), thbtn.getHeight());
			pice_t.setVisibility(View.VISIBLE);
			pice.setVisibility(View.VISIBLE);
			
			//时间差；优惠价
			if(!Utils.isNull(ggad.getProductDiscList())){
				long time=System.currentTimeMillis()/1000;
				for (int i = 0; i < ggad.getProductDiscList().size(); i++) {
					if(time<TimeM(ggad.getProductDiscList().get(i).getDiscEndTime())&&time>=TimeM(ggad.getProductDiscList().get(i).getDiscStartTime())){
						pice.setText(ggad.getProductDiscList().get(i).getDiscPrice());
						Other.Disc=Other.removes(ggad.getProductDiscList().get(i).getDisc());
					}
				}
			}

			try {
				xjh_pice_one.setVisibility(View.VISIBLE);
				xjh_pice.setVisibility(View.VISIBLE);
				xjh_pice_one.setText(""+Other.Drop2(""+codepice));
			} catch (NullPointerException e) {
			}

			// 判断是否开始
			
			int num3=0;// 剩余秒数
			// num is seconds to the end and num2 the total length, so num - num2 is seconds to the
			// start. Example: begin 10:00, end 11:00 and now 09:50 give num 4200 and num2 3600, so
			// 600 seconds, shown as 10:00. Once started, the time to the end is shown, and the
			// button stays enabled unless the label reads sold out.
			if(num-num2>=0){
				ispatrue.setText("距离活动开始还有：");
				num3=num-num2;
			} else {
				ispatrue.setText("距离活动结束还有：");
				if("已售罄".equals(text.getText().toString().trim())){
					smd_open_off.setBackgroundColor(Color.parseColor("#D6D6D6"));
					smd_open_off.setEnabled(false);
				}else{
					smd_open_off.setBackgroundColor(Color.parseColor("#FF5F9D"));
					smd_open_off.setEnabled(true);
				}
				num3=num;
			}
			if (mined(num3) < 10) {
				mine.setText("0" + mined(num3));
			} else {
				mine.setText(mined(num3) + "");
			}
			if (s(num3) < 10) {
				second.setText("0" + s(num3));
			} else {
				second.setText(s(num3) + "");
			}
			// Clamped so num never goes below 0; reaching 0 triggers the end block below.
			num--;
			if (num <= 0) {
				num = 0;
			}
			// Rescheduled before the end check so that check can cancel it; removeCallbacks only
			// removes runs already posted.
			handler.postDelayed(this, 1000);
			// Ended: IsGot false blocks sharing, the end banner shows, the timer stops and isend
			// greys the button.
			if ("1".equals(str5)||num<=0) {
				IsGot=false;
				end_view.setVisibility(View.VISIBLE);
				huodong_over.setText("此来此购活动已结束，下次趁早呦~");
				handler.removeCallbacks(updateThread);
				mine.setText("00");
				second.setText("00");
				smd_open_off.setText("已过期");
				text.setText("活动结束");// 活动结束
			
				seekbar.setProgress(0);
				scbar.setProgress(0);
				scbar_two.setProgress(0);
				dobackground();
				isend();
			} 
		}
	};

	/**
	 * Total activity length in minutes, written by startend and read by the stage bar code; ss
	 * uses a local of the same name for the minutes left.
	 */
	static long minutesd;

	/**
	 * Returns whole minutes from start to end and prints a day, hour and minute breakdown; a parse
	 * failure returns 0. Example: a 90-minute gap returns 90.
	 */
	public long getTimeDistance(String start, String end) {
		long minDistance = 0L;
		long diff = 0;
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		Date d1;
		try {
			d1 = df.parse(start);
			Date d2 = df.parse(end);
			diff = d2.getTime() - d1.getTime();// 这样得到的差值是毫秒级别
			long days = (diff / (1000 * 60 * 60 * 24));
			long hours = (diff - days * (1000 * 60 * 60 * 24))
					/ (1000 * 60 * 60);
			long minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
					* (1000 * 60 * 60))/ (1000 * 60);
			long sc = diff % 60;
			minDistance = diff / 1000 / 60;
			System.out.println(days + "天" + hours + "小时" + minutes
					+ "分" + sc + "秒\n\t总共" + minDistance + "分钟");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return minDistance;
	}

	/**
	 * Records the activity length, end minus begin: num2 in seconds, minutesd in minutes, and
	 * alltime plus the max of all three bars in seconds. Example: 3725 seconds gives minutesd 62
	 * and sc 5, so alltime is 62 × 60 + 5 = 3725. When end is a minute or more before begin, the
	 * maxima are 0; a parse failure zeroes and greys the bars.
	 */
	public void startend(String start, String end) {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		long diff = 0;
		Date d1;
		try {
			d1 = df.parse(start);
			Date d2 = df.parse(end);
			diff = d2.getTime() - d1.getTime();// 这样得到的差值是毫秒级别
			long days = (diff / (1000 * 60 * 60 * 24));
			long hours = (diff - days * (1000 * 60 * 60 * 24))
					/ (1000 * 60 * 60);
			long minutes = (diff - days * 1000 * 60 * 60 * 24- hours * (1000 * 60 * 60) )/ (1000 * 60);
			long sc = diff / 1000 % 60;
			minutesd = diff / 1000 / 60;
			num2 = (int) (diff / 1000);
			System.out.println(days + "天" + hours + "小时" + minutes
					+ "分" + sc + "秒\n\t总共" + minutesd + "分钟");
			if (minutesd < 0) {
				seekbar.setMax(0);
				scbar.setMax(0);
				scbar_two.setMax(0);
			} else {// 做的是进度
				alltime = (int) (minutesd * 60 + sc);
				seekbar.setMax((int) (minutesd * 60 + sc));
				scbar.setMax((int) (minutesd * 60 + sc));
				scbar_two.setMax((int) (minutesd * 60 + sc));
			}
		} catch (Exception e) {
			seekbar.setProgress(0);
			scbar.setProgress(0);
			scbar_two.setProgress(0);
			dobackground();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			finish();
			break;
		default:
			break;
		}
		return super.onKeyDown(keyCode, event);
	}

	

	/**
	 * Adds one 10×10 px dot per URL to the indicator container, highlighting the first. It is
	 * skipped when urls is null or holds exactly one image, so a single image shows no dots and
	 * its array entry stays unset.
	 */
	private void initIndicator() {
		View v = findViewById(R.id.indicator);
		if(!Utils.isNull(urls)&&urls.size()!=1){
		for (int i = 0; i < urls.size(); i++) {
			ImageView imgView = new ImageView(this);
			LinearLayout.LayoutParams params_linear = new LinearLayout.LayoutParams(
					10, 10);
			params_linear.setMargins(7, 10, 7, 10);
			imgView.setLayoutParams(params_linear);
			indicator_imgs[i] = imgView;
			if (i == 0) {
				indicator_imgs[i]
						.setBackgroundResource(R.drawable.indicator_focuseds);
			} else {
				indicator_imgs[i]
						.setBackgroundResource(R.drawable.indicators);
			}
			((ViewGroup) v).addView(indicator_imgs[i]);}
		}
	}

	/**
	 * Keeps the dots in step with the pager: every dot is reset, then the one at the new position
	 * is highlighted.
	 */
	private class MyListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			for (int i = 0; i < indicator_imgs.length; i++) {
				indicator_imgs[i]
						.setBackgroundResource(R.drawable.indicators);
			}

			indicator_imgs[position]
					.setBackgroundResource(R.drawable.indicator_focuseds);

		}

	}

	/**
	 * Pages over a fixed list of prebuilt views, one per URL; the views themselves serve as page
	 * objects, so isViewFromObject compares identity.
	 */
	private class MyAdapter extends PagerAdapter {

		private List<View> mList;

		public MyAdapter(List<View> list) {
			mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView(mList.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			View view = mList.get(position);

			image = (ImageView) view.findViewById(R.id.image);
			String str = urls.get(position);

			if (Utils.isNull(str)) {

				image.setBackgroundResource(R.drawable.df8);
			} else {

				ImageUtils.display(R.drawable.df8, str + "", image);
			}
			// Removing the view first keeps one that is already in the container from being added
			// a second time, since a view may have only one parent.
			container.removeView(mList.get(position));
			container.addView(mList.get(position));

			image.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// The full-screen viewer reads the URL list from the shared Other.ViewPager
					// field and opens at the tapped index.
					if(urls.size()>0){
						Other.ViewPager=urls;
					    Intent iy=new Intent(PurchaseActivity.this,ViewPagerActivity.class);
					    iy.putExtra("count", position);
					    startActivity(iy);
					}

				}
			});

			return mList.get(position);
		}

	}

	/**
	 * Creates the floating label in code, as wide as the screen, and adds it to the
	 * TextMoveLayout. It is placed from the left edge, 8 px down, with blank text until the timer
	 * or the response sets it.
	 */
	private void seekbard() {
		text = new TextView(this);
		text.setBackgroundResource(R.drawable.icon_bgd);
		text.setGravity(Gravity.CENTER);
		text.setTextColor(Color.parseColor("#ffffff"));
		text.setTextSize(11);
		ViewGroup.LayoutParams p = new ViewGroup.LayoutParams(
				getWindowManager().getDefaultDisplay().getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
		textMoveLayout = (TextMoveLayout) findViewById(R.id.textLayout);
		textMoveLayout.addView(text, p);
		text.layout(0, 8,// 这个记住，left参数就是控制距离左边框的距离。
				getWindowManager().getDefaultDisplay().getWidth()
						+ thbtn.getWidth(), thbtn.getHeight());
		text.setText("    ");
	}

	/**
	 * Merchant id passed to the scan screen; a single space when the response lacks one.
	 */
	String capmerchantId = "";

	/**
	 * Posts the ids as a JSON string of the form {"params": {...}} in the form field "body", with
	 * version and device code from Other.Get_the_system. A loading dialog shows from start until
	 * success or failure; failure shows a toast and leaves the screen unfilled.
	 */
	private void asynGetLetsGoActivityDetailPost(String eventGoodsId, String appEventId,
			String flag, String eventStatus) {
		urlStr = "https://api.example/appapi/getLetsGoActivityDetail";
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));// 获取版本号
		map.put("eventGoodsId", eventGoodsId);
		map.put("appEventId", appEventId);
		map.put("flag", flag);
		map.put("eventStatus", eventStatus);

		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));// 设备号

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		System.out.println("活动详情:-->" + urlStr + "?" + params);
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
				makeToast("加载失败，请稍后重试");
			}

			@Override
			public void onStart() {
				super.onStart();
				UIHelper.showDialogForLoading(PurchaseActivity.this, "加载中...", true);
			}

			@SuppressLint("UseValueOf")
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIHelper.hideDialogForLoading();
				JSONObject jsonObj = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) jsonObj.get("resData");
				// A missing resData leaves the screen as it was once the dialog closes; a result
				// other than "1" only shows vgo_rela, which onCreate hid.
				if (resData != null) {
					GetLetsGoActivityDetail getProduct = JSONObject.parseObject(
							resData.toString(), GetLetsGoActivityDetail.class);
					if (getProduct.getResult().equals("1")) {
						// Flag and status from the response replace the launch values used by the
						// share link and by the end check in updateThread.
						str4=getProduct.getFlag();
						str5=getProduct.getEventStatus();
						ggad = new GetLetsGoActivityDetail();
						ggad = getProduct;
						// Static merchant id that each later stock request sends.
						merchantId = getProduct.getMerchantId();
						System.out.println("getProduct+<>"
								+ (getProduct.getProductImageList() == null ? 0 : getProduct.getProductImageList().size()));
						if (Utils.isNull(getProduct.getPhasePrice())) {// 优惠价
							salePrice = "0.0";
						} else {
							salePrice = getProduct.getPhasePrice();
						}
						if (Utils.isNull(getProduct.getListPrice())) {// codepice的原价
							codepice = "0.0";
						} else {
							codepice = getProduct.getListPrice();
						}
						// 优惠
						if ("0".equals(flag)) {
							xjh_pice_one.setVisibility(View.VISIBLE);
							xjh_pice.setVisibility(View.VISIBLE);
							xjh_pice_one.setText(""
									+Other.Drop2(""+ codepice));
						
							pice_t.setVisibility(View.VISIBLE);
							pice.setVisibility(View.VISIBLE);
							
							pice.setText(""+Other.Drop2(""+ salePrice));
							
						} else {
							xjh_pice_one.setVisibility(View.VISIBLE);
							xjh_pice.setVisibility(View.VISIBLE);
							xjh_pice_one.setText(""
									+Other.Drop2(""+  codepice));
							pice_t.setVisibility(View.VISIBLE);
							pice.setVisibility(View.VISIBLE);
							pice.setText(""+ Other.Drop2(""+ salePrice));
						}
						if (Utils.isNull(getProduct.getMerchantId())) {
							capmerchantId = " ";
						} else {
							capmerchantId = getProduct.getMerchantId();
						}
						/** 判断getEventGoodsId 和代表产品*/ 
						try {
							c_eventGoodsId = getProduct.getEventGoodsId();
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
						try {
							c_eventGoodsId=getProduct.getGoodsId();
						} catch (NullPointerException e) {
							e.printStackTrace();
						}
						if (!Utils.isNull(getProduct.getEventId())) {
							c_eventId = getProduct.getEventId();// 传递
						}
						
						// Flag "0" selects gift mode and flag "1" purchase mode; any other value
						// leaves c_flag as launched and wires no buttons.
						if (ggad.getFlag()!=null&&ggad.getFlag().equals("0")) {
							// 正常活动
							masterstationall();
							rule_activity.setVisibility(View.GONE);
							merchant.setVisibility(View.GONE);
							nameline.setVisibility(View.GONE);
							merchat_adr.setVisibility(View.GONE);
							c_flag = ggad.getFlag();
						} else if (ggad.getFlag()!=null&&ggad.getFlag().equals("1")) {
							// 来此购
							istothis();
							rule_activity.setVisibility(View.VISIBLE);
							merchant.setVisibility(View.VISIBLE);
							nameline.setVisibility(View.VISIBLE);
							merchat_adr.setVisibility(View.VISIBLE);
							c_flag = ggad.getFlag();
						}

						// 获取图片
						try {
							System.out.println("商品的图片长度"+getProduct.getProductImageList().size());
							urls = new ArrayList<String>();
							if(Utils.isNull(getProduct.getProductImageList())){
								
							}
							for (int g = 0; g < getProduct.getProductImageList().size(); g++) {
								urls.add(getProduct.getProductImageList().get(g)
										.getProductImage());
							}
							ViewPager();
						} catch (NullPointerException e) {
							e.printStackTrace();
						}

						if (!Utils.isNull(getProduct.getProductName())) {
							logo_deta.setText(Other.htmlshow(getProduct
									.getProductName()));// 代表商品名称
						}
						// 累加各阶段时长获取总优惠时长
							
						if (!Utils.isNull(getProduct.getProductDiscList())) {
							for (int g = 0; g < getProduct.getProductDiscList().size(); g++) {
								widthde =widthde+Integer.valueOf(getProduct.getProductDiscList().get(g).getStageLong());
							}
						}

						if (Utils.isNull(getProduct.getCounterAddress())) {
							merchat_adr.setText(" ");
						} else {
							merchat_adr.setText("商户地址："
									+ Html.fromHtml(getProduct
											.getCounterAddress()));// 商户地址
						}
						if (Utils.isNull(getProduct.getCounterName())) {
							merchant_te.setText(" ");
						} else {
							merchant_te.setText(getProduct.getCounterName());
						}

						// 图片介绍获取
						try {
							ArrayList<GetLetsGoActivityDetail.PagerImageList> pi = new ArrayList<GetLetsGoActivityDetail.PagerImageList>();
							pi.addAll(getProduct.getPagerImageList());
							String path = "";
							for (int u = 0; u < pi.size(); u++) {
								path = path+pi.get(u).getProductImage();
							}
							canves(path);
						} catch (NullPointerException e) {
							e.printStackTrace();
						}

						if (Utils.isNull(getProduct.getEventRules())) {
							eventRules = "";// 使用规则
						} else {
							eventRules = getProduct.getEventRules();
						}

						// ss receives begin, end, server time and begin again; null dates become
						// empty strings, which fail to parse and leave the bars zeroed and grey.
						ss(getProduct.getBeginDate() == null ? ""
								: getProduct.getBeginDate(), getProduct
								.getEndDate() == null ? "" : getProduct
								.getEndDate(), getProduct.getSysDate() == null ? ""
								: getProduct.getSysDate(),
								getProduct.getBeginDate() == null ? ""
										: getProduct.getBeginDate());

						// Purchase mode draws one cell per discount stage in addview, each as wide
						// as its share of the total minutes. When stages cover less than the
						// whole, a null placeholder comes first for the uncovered lead. Example:
						// 600 px, 60 minutes and 45 stage minutes give a lead of 600 × 15 / 60 =
						// 150 px, and a 15-minute stage is also 150 px. Stages longer than the
						// total draw nothing.
						if ("1".equals(getProduct.getFlag() )) {

							list1 = getProduct.getProductDiscList();
							// The width is read from the view when the response arrives; this
							// local hides the screen-width field.
							int widthPx = addview.getWidth();
							if (!Utils.isNull(getProduct.getProductDiscList())) {
								
								System.out.println("1245--总优惠时长="+widthde);
								if(widthde<minutesd){
									ArrayList<GetLetsGoActivityDetail.ProductDiscList> discLists=new ArrayList<GetLetsGoActivityDetail.ProductDiscList>();
									discLists.add(0, null);
									discLists.addAll(getProduct.getProductDiscList());
									System.out.println("1376--新数组的长度"+discLists.size());
									for (int i = 0; i < discLists.size(); i++) {
									
										TextView tv = new TextView(PurchaseActivity.this);
										int xx=seekbar.getHeight();
										tv.setGravity(Gravity.CENTER);
										tv.setTextColor(Color.parseColor("#FFFFFF"));
										
										if(i==0){
											tv.setText("");
											int gg=(int) (widthPx*(Float.valueOf(minutesd-widthde)/minutesd));
											tv.setLayoutParams(new ViewGroup.LayoutParams(gg,xx));
										}else{
											System.out.println("新数组的长度"+discLists.get(i).getStageLong());
											tv.setText(discLists.get(i).getDisc());
											Long youhuiTime=Long.valueOf(discLists.get(i).getStageLong());
											int ii=new Long(youhuiTime).intValue();
											int jj=new Long(minutesd).intValue();
											// ii * widthPx / jj is integer division done before
											// the float, so widths round down to whole pixels.
											float kk=ii*widthPx/jj;
											int dd=new Float(kk).intValue();
											
											tv.setLayoutParams(new ViewGroup.LayoutParams(dd,xx));
											System.out.println("1294--"+tv.getWidth());
										}
										
										// discLists is one longer than the stage list, so this
										// skips the divider only on the last cell.
										if (i != getProduct.getProductDiscList()
												.size()) {
											tv.setBackgroundResource(R.drawable.riderd);
										}
										tv.setMaxLines(1);
										tv.setHeight(seekbar.getHeight());// height
																			// 设置行比较好
										System.out.println("1397--tv.getWidth = "+tv.getWidth());
										addview.addView(tv);
									}	
									
								}else if(widthde==minutesd){
								for (int i = 0; i < getProduct
										.getProductDiscList().size(); i++) {
									TextView tv = new TextView(PurchaseActivity.this);
									tv.setText(getProduct
											.getProductDiscList().get(i)
											.getDisc());
									tv.setGravity(Gravity.CENTER);
									tv.setTextColor(Color.parseColor("#FFFFFF"));
									// No lead cell in this branch: every stage but the last gets a
									// divider.
									if (i != getProduct.getProductDiscList()
											.size()-1) {
										tv.setBackgroundResource(R.drawable.riderd);// draw
									}
									tv.setMaxLines(1);
									tv.setHeight(seekbar.getHeight());// height
																		// 设置行比较好
									Long youhuiTime=Long.valueOf(getProduct
											.getProductDiscList().get(i)
											.getStageLong());
									int ii=new Long(youhuiTime).intValue();
									int jj=new Long(minutesd).intValue();
									float kk=ii*widthPx/jj;
									int dd=new Float(kk).intValue();
									tv.setLayoutParams(new ViewGroup.LayoutParams(dd,seekbar.getHeight()));
									
									addview.addView(tv);
								}
								}
							}
							hot_list.setVisibility(View.GONE);// 活动列表隐藏
														
						}
						// Initial status from the device clock against begin and end: before begin
						// shows the coming label, inside the window shows a stock label, and after
						// the end shows the banner and stops the timer.
						long Time = System.currentTimeMillis()/1000; 
						beginTime = Utils.isNull(getProduct.getBeginDate()) ? ""
								: getProduct.getBeginDate();
						endTime = Utils.isNull(getProduct.getEndDate()) ? ""
								: getProduct.getEndDate();
						System.out.println("stock="+getProduct.getStock());
						System.out.println("hasStock="+getProduct.getHasStock());
						// 根据当前时间判断活动状态
						if (Time<TimeM(getProduct.getBeginDate())) {
							end_view.setVisibility(View.GONE);
							huodong_over.setText("此来此购活动未开始");
							tv_for_hide.setVisibility(View.INVISIBLE);//隐藏
							text.setText("即将开始");
						} else if (Time<TimeM(getProduct.getEndDate())&&Time>=TimeM(getProduct.getBeginDate())) {
							huodong_over.setText("时间紧迫，加油跑哟~");//时间在中间
							
							if (!Utils.isNull(getProduct.getStock())&&!Utils.isNull(getProduct.getHasStock())) {
								System.out.println("stock="+getProduct.getStock());
								System.out.println("hasStock="+getProduct.getHasStock());
								System.out.println("c_flag="+c_flag);
							// Remaining fraction is (stock - hasStock) / stock. Example: stock 100
							// and hasStock 65 give 0.35, which falls in the band from 0.1 to 0.4.
							// The bands are at least 0.4, at least 0.1, above 0, and otherwise
							// sold out; sold out calls isendtwo in purchase mode and
							// masterstationnomore in gift mode.
							float cf=(Float.parseFloat(getProduct.getStock())-Float.parseFloat(getProduct.getHasStock()))/Float.parseFloat(getProduct.getStock());
								System.out.println("1319 cf="+cf);
							if(cf>=0.4){
								if (Integer.valueOf(c_flag) == 1) {
									text.setText("货源充足");
								} else if (Integer.valueOf(c_flag) == 0) {
									text.setText("礼品充足");
								}
							}else if(cf>=0.1){
								if (Integer.valueOf(c_flag) == 1) {
									text.setText("热销中");
								} else if (Integer.valueOf(c_flag) == 0) {
									text.setText("疯抢中");
								}
							}else if(cf>0.0){
								if (Integer.valueOf(c_flag) == 1) {
									text.setText("即将售罄");
								} else if (Integer.valueOf(c_flag) == 0) {
									text.setText("即将送完");
								}
							}else{
								if (Integer.valueOf(c_flag) == 1) {
									text.setText("已售罄");
									isendtwo();
								} else if (Integer.valueOf(c_flag) == 0) {
									text.setText("送光了");
									masterstationnomore();
								}
							}
							}
						} else {
							text.setText("活动结束");
							end_view.setVisibility(View.VISIBLE);
							huodong_over.setText("此来此购活动已结束，下次趁早呦~");
							tv_for_hide.setVisibility(View.VISIBLE);
							tv_for_hide.setAlpha(1f);
							// Stops a timer that ss may already have posted.
							handler.removeCallbacks(updateThread);
						}
					} else {
						System.out.println("失败");
						vgo_rela.setVisibility(View.VISIBLE);
					}
				}
			}
		});
	}

	/**
	 * Sum of stage lengths, accumulated in the detail handler; nothing in this class resets it.
	 */
	int widthde=0;
	ArrayList<GetLetsGoActivityDetail.ProductDiscList> list1 = new ArrayList<GetLetsGoActivityDetail.ProductDiscList>();
	
	/**
	 * Seconds left until the end; ss sets it, updateThread counts it down and clamps it at 0.
	 */
	int num = 0;
	
	/**
	 * Starts the countdown, taking now from sysDate when the server sent one, else from the device
	 * clock. If begin is still ahead, the main button is greyed and disabled. The end-minus-now
	 * gap fills the minute and second fields and num in seconds; startend then sets the total
	 * length and the bars, listeners are attached and updateThread is posted. A parse failure
	 * skips all of this and leaves zeroed grey bars.
	 */
	public void ss(String start, String timed,String sysDate,String BgnData) {
		SimpleDateFormat df2= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			Date bg = df2.parse(start);
			long bgff =bg.getTime();
			Date d;
			if ("".equals(sysDate)||sysDate==null) {
				Date d1 = new Date(System.currentTimeMillis()); 
				d=d1;
			}else{
				d =df2.parse(sysDate); 
			}
		
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
		Date d2=df.parse(timed);
		long d2ff =d2.getTime();
		long dff =d.getTime();
		if((bgff-dff)>0){
			btntrue=false;
			 smd_open_off.setBackgroundColor(Color.parseColor("#D6D6D6"));
			smd_open_off.setEnabled(false);
			
		}else {
			btntrue=true;
		}
		long diff = d2ff-dff;//差距
		//去天
		long left = diff % (24 * 60 * 60 * 1000);
		System.out.println("除去天之后的时间："+left/1000);
		long days = diff / (24 * 60 * 60 * 1000);
		long hours = (diff - days * (24 * 60 * 60 * 1000)) / (60 * 60 * 1000);
		long minutes = (diff - days * (24 * 60 * 60 * 1000) - hours * (60 * 60 * 1000))
				/ (60 * 1000);
		long sc = diff / 1000 % 60;
		System.out.println(days + "天" + hours + "小时" + minutes + "分" + sc + "秒");
		// 总共多少分钟
		long minutesd = diff / (60 * 1000);
			// Java division truncates toward zero, so for a past end the parts are negative or
			// zero; a negative minute part selects the ended display.
			if (minutes < 0) {
				num = 0;
				mine.setText("00");
				second.setText("00");
				isend();
			} else {
				mine.setText(minutesd + "");
				if (sc < 10) {
					second.setText("0" + sc);
				} else {
					second.setText(sc + "");
				}
				num =(int) (diff / 1000);
			}
			startend(start, timed);
			// This empty listener on scbar_two is replaced by the one set last; only scbar and
			// seekbar forward user drags.
			scbar_two.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {
				}
			});
			scbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {

					if (fromUser) {
						sendPalyPosition(progress);
					}
				}

			});

			
			seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onProgressChanged(SeekBar seekBar, int progress,
						boolean fromUser) {

					if (fromUser) {
						sendPalyPosition(progress);

					}
				}

			});

			
			scbar_two
					.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

						@Override
						public void onStopTrackingTouch(SeekBar seekBar) {
						}

						@Override
						public void onStartTrackingTouch(SeekBar seekBar) {
						}

						@Override
						public void onProgressChanged(SeekBar seekBar,
								int progress, boolean fromUser) {

						}
					});
			
			// The first tick is queued on the main thread right away, so it runs without the
			// one-second delay.
			handler.post(updateThread);
		} catch (Exception e1) {
			seekbar.setProgress(0);
			scbar.setProgress(0);
			scbar_two.setProgress(0);
			dobackground();
		}

	}

	/**
	 * Static merchant id from the latest detail response, sent with each stock request and shared
	 * across instances.
	 */
	public static String merchantId;

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private void timestockPost(String flag,String merchantId,String eventGoodsId,String eventId) {
		urlStr = "https://api.example/appapi/getLetsGoActivityRealTimeStock";
		Map<String, String> map = new HashMap<String, String>();
		System.out.println("pur 1481 eventGoodsId++?>"+eventGoodsId);
		System.out.println("pur 1482 eventId++?>"+eventId);
		System.out.println("pur 1483 merchantId++?>"+merchantId);
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));// 获取版本号
		map.put("flag",flag);
		map.put("merchantId", merchantId);
		map.put("eventGoodsId", eventGoodsId);
		map.put("eventId", eventId);
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));// 设备号
		map.put("userId", baseParams().get("userId") + "");
		map.put("token",baseParams().get("token") + "");
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		System.out.println("1609--实时库存查询" + urlStr);
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@SuppressWarnings({ "unused" })
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				
				JSONObject jsonObj = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) jsonObj.get("resData");
				if (resData != null) {
					GetLetsGoActivityRealTimeStock getProduct = JSONObject
							.parseObject(resData.toString(),
									GetLetsGoActivityRealTimeStock.class);
					System.out.println("1515--Purchase查询库存="+getProduct.toString());
					if (getProduct.getResult().equals("1")) {
						long Time = System.currentTimeMillis()/1000; 
						if (Time<TimeM(endTime)&&Time>=TimeM(beginTime)) {
						// soQuan plays the role hasStock has in the detail handler. Example: stock
						// 50 and soQuan 50 give 0, so the sold-out branch runs.
						float cf=(Float.parseFloat(getProduct.getStock())-Float.parseFloat(getProduct.getSoQuan()))/Float.parseFloat(getProduct.getStock());
						double d=cf;
						// The try covers the Integer.valueOf parses of c_flag; if one fails, the
						// rest of this branch is skipped.
						try {
						if(d>=0.4){
							if (Integer.valueOf(c_flag) == 1) {
								text.setText("货源充足");
							} else if (Integer.valueOf(c_flag) == 0) {
								text.setText("礼品充足");
							}
						}else if(cf>=0.1){
							if (Integer.valueOf(c_flag) == 1) {
								text.setText("热销中");
							} else if (Integer.valueOf(c_flag) == 0) {
								text.setText("疯抢中");
							}
						}else if(cf>0.0){
							if (Integer.valueOf(c_flag) == 1) {
								text.setText("即将售罄");
							} else if (Integer.valueOf(c_flag) == 0) {
								text.setText("即将送完");
							}
						}else {
							if (Integer.valueOf(c_flag) == 1) {
								text.setText("已售罄");
								isendtwo();
							} else if (Integer.valueOf(c_flag) == 0) {
								text.setText("送光了");
								masterstationnomore();
							}
						}
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						}else{
							handler.removeCallbacks(updateThread);
						}
						System.out.println("getProduct.getSoQuan()++>"+getProduct.getSoQuan()+"getProduct.getStock()+>"+getProduct.getStock());
						if (!Utils.isNull(getProduct.getStock())&&Utils.isNull(getProduct.getSoQuan())) {
							
						}
					}else{
						System.out.println("来此购详情界面的错误信息+>>"+APIErrorCode.toErrorMessage(getProduct.getErrorMsg()));
					}
				}
			}
		});
	}
	/**
	 * Tick counter for updateThread that paces the stock requests.
	 */
	int timestockcount=0;

	/**
	 * Image loader keyed by URL with a soft-reference cache, so cached drawables can be reclaimed
	 * under memory pressure and are then fetched again.
	 */
	static class AsyncImageLoader {
		HashMap<String, SoftReference<Drawable>> imageCache = new HashMap<String, SoftReference<Drawable>>();

		/**
		 * A live cached drawable goes to the callback at once and is returned. Otherwise the
		 * method returns null, downloads on a new thread and caches the result, even null. The
		 * result is then delivered through a Handler made on the calling thread, so callers need a
		 * thread with a Looper.
		 */
		public Drawable loadDrawable(final String imageUrl,
				final ImageCallback imageCallback) {

			if (imageCache.containsKey(imageUrl)) {

				SoftReference<Drawable> softReference = imageCache.get(imageUrl);
				Drawable drawable = softReference.get();

				if (drawable != null) {

					imageCallback.imageLoaded(drawable, imageUrl);

					return drawable;
				}
			}

			final Handler handler = new Handler() {
				public void handleMessage(Message message) {

					imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
				}
			};

			new Thread() {
				public void run() {

					Drawable drawable = loadImageFromUrl(imageUrl);

					imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));

					Message message = handler.obtainMessage(0, drawable);

					handler.sendMessage(message);
				}
			}.start();

			return null;
		}

		public AsyncImageLoader() {

		}

		/**
		 * Blocking GET with a 15-second connection timeout. Only a 200 response is decoded; any
		 * other status or an I/O error returns null. The client's connection manager is shut down
		 * on every call, so no connection is reused.
		 */
		public Drawable loadImageFromUrl(String url) {

			Drawable drawable = null;

			HttpClient client = new DefaultHttpClient();
			try {

				client.getParams().setParameter("http.connection.timeout",
						15000);

				HttpGet get = new HttpGet(url);

				HttpResponse response = client.execute(get);
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {

					HttpEntity entity = response.getEntity();
					InputStream in = entity.getContent();
					// The stream is closed even when decoding throws.
					try {
						drawable = Drawable.createFromStream(in,
								"src");
					} finally {
						in.close();
					}
				}

			} catch (ClientProtocolException e1) {

				e1.printStackTrace();

			} catch (IOException e) {

				e.printStackTrace();
			} finally {
				client.getConnectionManager().shutdown();
			}

			return drawable;
		}

		public interface ImageCallback {

			public void imageLoaded(Drawable imageDrawable, String imageUrl);
		}

		/**
		 * Drops every cached reference; later loads download again.
		 */
		public void clearCache() {

			if (imageCache.size() > 0) {
				
				imageCache.clear();
			}
		}
	}

	/**
	 * Event goods id from the launch extras, sent with the detail request.
	 */
	String str2="";
	/**
	 * Product image URLs in display order, shared by the pager, its dots, the share text and the
	 * full-screen viewer; a successful load with an image list replaces it.
	 */
	List<String> urls = new ArrayList<String>();

}
