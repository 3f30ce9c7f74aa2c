/*
 * Shows the detail page of one virtual ticket. On creation it reads a product id from the
 * launching intent and posts two JSON requests, one for the ticket detail and one for its basic
 * properties. The detail response fills the image carousel, prices, validity text, service badges,
 * counter contact data and favourite state. Each request nests its parameter map under "params",
 * serializes it with fastjson and posts it as the single form field "body". The field ed holds the
 * last successful detail response and is read by the favourite, buy-now, add-to-cart and
 * call-popup code. One Handler drives both the carousel timer and a two-second throttle on
 * add-to-cart, and the favourite flags are static fields shared by every instance.
 */
package com.velbevo.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Selection;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationUtils;
import android.webkit.WebSettings;
import android.webkit.WebSettings.RenderPriority;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.external.HorizontalVariableListView.widget.HorizontalListView;
import com.velbevo.app.R;
import com.velbevo.app.adapter.MyVirtualTicket_Adapter;
import com.velbevo.app.adapter.NoScrNlistCommodTwo;
import com.velbevo.app.entity.AddMemberIncome;
import com.velbevo.app.entity.EditMemberInfo;
import com.velbevo.app.entity.GetProductBasicProperty;
import com.velbevo.app.entity.GetVirtualTicketDetail;
import com.velbevo.app.entity.OperateMemberCart;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.share.MyScrollView;
import com.velbevo.app.util.NoScrollListView;
import com.velbevo.app.viewpagerandimag.sample.ViewPagerActivity;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.StringUtils;

public class Virtual_ticket_detailsActivity extends BaseActivity implements OnClickListener {
	@BindView(id = R.id.top_shopping)
	private ImageView top_shopping;
	/**
	 * Labels handed to reqBegin and reqProcess to tell the add-to-cart flow apart from the buy-now
	 * flow.
	 */
	public static String ADD_CART_KEY = "1234567890_add_cart";
	public static String BUY_NOW_KEY = "1234567890_buy_now";

	@BindView(id = R.id.Collection)
	private LinearLayout Collection;
	@BindView(id = R.id.buy_now)
	private Button buy_now;
	@BindView(id = R.id.textView2)
	TextView textView2;
	@BindView(id = R.id.computer_icon)
	ImageView computer_icon;
	@BindView(id = R.id.textView3)
	TextView textView3;// 有效期
	@BindView(id = R.id.textView4)
	TextView textView4;
	@BindView(id = R.id.imageView1)
	private ImageView imageView1;
	@BindView(id = R.id.active_price)
	private TextView active_price;// 促销价
	@BindView(id = R.id.xujiahui_price)
	private TextView xujiahui_price;// 定价
	@BindView(id = R.id.support_gv)
	GridView support_gv;
	@BindView(id = R.id.title_one_left_im)
	private ImageView title_one_left_im;
	@BindView(id = R.id.title_right_im)
	private ImageView title_right_im;
	@BindView(id = R.id.title_one_tt)
	private TextView title_one_tt;
	@BindView(id = R.id.add_to_cart)
	private Button add_to_cart;
	@BindView(id = R.id.increase)
	private ImageView increase;
	@BindView(id = R.id.inputbox)
	private EditText inputbox;
	@BindView(id = R.id.reduce)
	private ImageView reduce;
	@BindView(id = R.id.list)
	private HorizontalListView horizontalListView;
	private MyAdapter adapters;
	private ViewPager view_pager;
	private boolean isYes = false;
	private View item;
	private LayoutInflater inflater;
	/**
	 * One dot per carousel image, created by initIndicator() and restyled by MyListener; its
	 * length equals urls.size() at the time viewpagerd() ran.
	 */
	private ImageView[] indicator_imgs;
	/**
	 * Index of the carousel page last selected, written by MyListener.
	 */
	private int count;
	@BindView(id = R.id.computer_icon_btn)
	ImageView computer_icon_btn;
	boolean income_ing = false;

	@BindView(id = R.id.countname)
	TextView countname;
	@BindView(id = R.id.addr)
	TextView addr;
	@BindView(id = R.id.time_all)
	TextView time_all;
	@BindView(id = R.id.webview)
	WebView webview;

	MyVirtualTicket_Adapter myVirtualTicket_Adapter;
	/**
	 * Position of this ticket in the collection list that opened the page, or -1 when the intent
	 * carries none; PostdelMemberIncome uses it after a successful unfavourite.
	 */
	int cArrayList_number;

	private Animation mAnimation;
	private ImageView image;

	/**
	 * Builds the three service badges in fixed order, each with state "0", and attaches them to
	 * the grid; the detail response later marks a badge "1" or removes it, so this must run before
	 * that response is handled.
	 */
	public void data() {
		Arsc = new ArrayList<Adrsc>();
		Adrsc a = new Adrsc();
		a.setAdrs("支持随时退");
		a.setState("0");
		Arsc.add(a);
		Adrsc a1 = new Adrsc();
		a1.setAdrs("支持过期退");
		a1.setState("0");
		Arsc.add(a1);
		Adrsc a2 = new Adrsc();
		a2.setAdrs("免预约");
		a2.setState("0");
		Arsc.add(a2);
		adapterq = new GridAdapter();
		support_gv.setAdapter(adapterq);
	}

	/**
	 * Badges currently shown by GridAdapter; the detail response may remove entries, so positions
	 * in this list can shift.
	 */
	ArrayList<Adrsc> Arsc;
	GridAdapter adapterq;

	@BindView(id = R.id.product_1)
	LinearLayout product_1;
	@BindView(id = R.id.product_2)
	LinearLayout product_2;
	@BindView(id = R.id.tel_mace)
	TextView tel_mace;

	@BindView(id = R.id.jiesao)
	RelativeLayout jiesao;
	@BindView(id = R.id.chanshu)
	RelativeLayout chanshu;
	@BindView(id = R.id.drop_red)
	TextView drop_red;
	@BindView(id = R.id.coudimage)
	ImageView coudimage;
	@BindView(id = R.id.timed_text)
	TextView timed_text;
	@BindView(id = R.id.MyScrollviewds)
	MyScrollView MyScrollviewds;
	@BindView(id = R.id.noscroll)
	NoScrollListView noscroll;
	@BindView(id = R.id.imaged_card)
	ImageView imaged_card;
	@BindView(id = R.id.udown)
	LinearLayout udown;

	/**
	 * Last successful add-to-cart response, kept for its cart total.
	 */
	OperateMemberCart omc;
	/**
	 * Last successful ticket-detail response; null until one arrives, which is why the favourite
	 * branch checks it before use.
	 */
	GetVirtualTicketDetail ed;
	GetProductBasicProperty gpdb;

	NoScrNlistCommodTwo nt;

	@Override
	public int getLayoutResId() {
		return R.layout.my_virtual_ticket_details_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView1();
		// Reset after initView1() has sent the requests; the detail callback raises it to 1, the
		// value viewpagerd() needs before it starts the carousel timer.
		numberd = 0;

	}

	/**
	 * Wires views and listeners and sends the two startup requests. data() runs first so adapterq
	 * exists before any badge update, and Webview() configures the WebView before canves() loads
	 * into it.
	 */
	public void initView1() {
		data();
		Webview();

		top_shopping.setVisibility(View.VISIBLE);
		top_shopping.setOnClickListener(this);
		title_one_tt.setText(R.string.my_virtual_ticket_details);
		buy_now.setOnClickListener(this);
		add_to_cart.setOnClickListener(this);
		reduce.setOnClickListener(this);
		increase.setOnClickListener(this);
		title_one_left_im.setOnClickListener(this);
		title_right_im.setOnClickListener(this);
		active_price.getPaint().setAntiAlias(true);
		// Places the cursor after the last character of the quantity box.
		Selection.setSelection(inputbox.getText(), inputbox.length());
		Collection.setOnClickListener(this);
		view_pager = (ViewPager) findViewById(R.id.view_pager);
		computer_icon.setOnClickListener(this);
		// The empty listener makes the carousel container clickable, so it takes taps without
		// acting on them.
		RelativeLayout viewpager_dound = (RelativeLayout) findViewById(R.id.relativeLayout1);
		viewpager_dound.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		Intent intent = getIntent();
		try {
			// getIntExtra falls back to -1 when the extra is absent, which PostdelMemberIncome
			// reads as "not opened from the collection list".
			cArrayList_number = intent.getIntExtra("cArrayList_number", -1);
			// terminalCode and version are sent empty; userId and token are concatenated with "",
			// so a missing value is sent as the text "null".
			asynGetVirtualTicketDetailPost(intent.getStringExtra("productId"), baseParams().get("userId") + "",
					baseParams().get("token") + "", "", "");
			asynGetProductBasicPropertyPost(intent.getStringExtra("productId"));
		} catch (NullPointerException e) {
		}
		product_1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The two tabs are exclusive: the tapped tab turns white, the other grey, and only
				// the tapped tab's panel (jiesao or chanshu) stays visible.
				product_1.setBackgroundColor(Color.parseColor("#ffffff"));
				product_2.setBackgroundColor(Color.parseColor("#EBEBEB"));
				jiesao.setVisibility(View.VISIBLE);
				chanshu.setVisibility(View.GONE);
			}
		});
		product_2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				product_1.setBackgroundColor(Color.parseColor("#EBEBEB"));
				product_2.setBackgroundColor(Color.parseColor("#ffffff"));
				jiesao.setVisibility(View.GONE);
				chanshu.setVisibility(View.VISIBLE);
			}
		});
		tel_mace.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popu_calld();
			}
		});
		computer_icon_btn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Jumps the scroll view back to its top.
				MyScrollviewds.scrollTo(0, 0);
			}
		});
		// The cart animation is played on imaged_card by the add-to-cart tap; hiding the image
		// when it ends lets each tap show it afresh.
		mAnimation = AnimationUtils.loadAnimation(this, R.anim.cart_anim);
		mAnimation.setAnimationListener(new AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				imaged_card.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * Configures the description WebView: a wide viewport with overview mode starts a page wider
	 * than the screen zoomed out to fit, and the zoom settings let the user enlarge it.
	 */
	public void Webview() {
		webview = (WebView) findViewById(R.id.webview);
		webview.setBackgroundColor(Color.TRANSPARENT);
		webview.getSettings().setBuiltInZoomControls(true);
		webview.getSettings().setUseWideViewPort(true);
		WebSettings settings = webview.getSettings();
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setRenderPriority(RenderPriority.HIGH);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int heightPixels = dm.heightPixels;
		int widthPixels = dm.widthPixels;

	}
	/**
	 * Renders the product description after passing it through Other.htmlshow and
	 * Other.getHtmlData. A result that is null, empty or the text "null" counts as no description,
	 * so a server that sends "null" gets the centered placeholder paragraph instead of the word.
	 */
	private void canves(String apporpc) {
		System.out.println("webview come on !+>" + Other.htmlshow(apporpc));
		if (!"null".equals(Other.htmlshow(apporpc)) && !"".equals(Other.htmlshow(apporpc))
				&& Other.htmlshow(apporpc) != null) {
			webview.loadDataWithBaseURL("file:///http:///", Other.getHtmlData(Other.htmlshow(apporpc)), "text/html",
					"utf-8", null);
		} else {
			webview.loadDataWithBaseURL("file:///http:///",
					Other.getHtmlData("<p style='font-size:16px' align=center>该商品当前没有介绍~</p>"), "text/html",
					"utf-8", null);
			webview.getSettings().setBlockNetworkImage(false);
		}

	}

	/**
	 * Pager adapter over one prebuilt view per image URL; its count follows the list viewpagerd()
	 * built, and each page loads its image when instantiated.
	 */
	private class MyAdapter extends PagerAdapter {
		private List<View> mList;
		private AsyncImageLoader asyncImageLoader;

		public MyAdapter(List<View> list) {
			mList = list;
			asyncImageLoader = new AsyncImageLoader();
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			// Detaches the page view only; the view stays in mList and can be attached again.
			container.removeView(mList.get(position));
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page view itself, so identity comparison identifies the
			// page.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Other.image(R.drawable.df8);
			View view = mList.get(position);
			image = (ImageView) view.findViewById(R.id.image);
			// Loads the URL at this page's index; prefixing "" turns a null URL into the text
			// "null" instead of passing null.
			imageLoader.displayImage("" + urls.get(position), image, Other.options);

			// Removing before adding keeps addView from throwing for a view that still has this
			// pager as its parent.
			container.removeView(mList.get(position));
			container.addView(mList.get(position));
			// A tap hands the whole URL list to Other.ViewPager and opens ViewPagerActivity, only
			// when at least one URL exists.
			image.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					try {
						if (urls.size() > 0) {
							Other.ViewPager = urls;
							startActivity(new Intent(Virtual_ticket_detailsActivity.this, ViewPagerActivity.class));
						}
					} catch (NullPointerException e) {
					}
				}
			});

			return mList.get(position);
		}
	}

	/**
	 * Keeps the dots in step with the pager: all are reset to the plain drawable, then only the
	 * selected position gets the focused one.
	 */
	private class MyListener implements OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			for (int i = 0; i < indicator_imgs.length; i++) {
				indicator_imgs[i].setBackgroundResource(R.drawable.indicator);
			}
			count = position;
			indicator_imgs[position].setBackgroundResource(R.drawable.indicator_focused);
		}

	}
	/**
	 * Carousel start state: 0 before the detail response, 1 after its first success, 2 once
	 * viewpagerd() has sent the first timer message, so later viewpagerd() calls start no second
	 * timer chain.
	 */
	int numberd = 0;
	/**
	 * Carousel image URLs, rebuilt by each detail response and read by the pager adapter, the
	 * indicator and the timer.
	 */
	List<String> urls;

	/**
	 * Rebuilds the carousel from urls: one inflated item view per URL, a new adapter and page
	 * listener, then the dots. With three URLs this gives three pages and three dots, the first
	 * one focused.
	 */
	public void viewpagerd() {
		indicator_imgs = new ImageView[urls.size()];
		List<View> list = new ArrayList<View>();
		inflater = LayoutInflater.from(this);
		for (int i = 0; i < urls.size(); i++) {
			// 获取每个轮播的视图
			item = inflater.inflate(R.layout.item, null);
			// 存入集合
			list.add(item);
		}
		adapters = new MyAdapter(list);
		view_pager.setAdapter(adapters);
		view_pager.setOnPageChangeListener(new MyListener());
		// 初始化指示图片
		initIndicator();
		// Only the first build after a successful detail response sends message 3, which starts
		// the timer.
		if (numberd == 1) {
			handler.sendEmptyMessage(3);
			numberd = 2;

		}
	}

	/**
	 * Favourite state used by memberIncome(): false means its next call adds, true means it
	 * deletes.
	 */
	private Boolean Collection_boolean = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.Collection:
			// A blank token in baseParams() shows popuWindow() instead of sending a favourite
			// request.
			if (StringUtils.isEmpty(baseParams().get("token").toString())) {
				popuWindow();
				return;
			} else if (ed != null) {
				// Whether_or_not marks an add request in flight and isWhether_or_not the current
				// favourite state: with neither set an add is sent, when already a favourite the
				// stored incomeId is deleted, and while an add is pending the user is asked to
				// wait.
				if (!Whether_or_not) {
					if (!isWhether_or_not) {
						// Sends Other.Get_the_system values as version and terminalCode,
						// incomeType "2", no productId or counterId, the ticket's productId as
						// virtualTicketId, the first detail image or null as picUrl, and the
						// counter name as stowName.
						asynaddMemberIncome(Other.Get_the_system(getApplicationContext(), 1),
								Other.Get_the_system(getApplicationContext(), 2), baseParams().get("token").toString(),
								baseParams().get("userId").toString(), "2", null, null, ed.getProductId(),
								ed.getProductDetailsImageList() == null || ed.getProductDetailsImageList().isEmpty() ? null
										: ed.getProductDetailsImageList().get(0), ed.getCounterName(),
								getApplicationContext());
						// Set once the request is sent; both callbacks of asynaddMemberIncome
						// clear it.
						Whether_or_not = true;
					} else if (isWhether_or_not) {
						PostdelMemberIncome(incomeId);
					}
				} else {
					makeToast("请等待，数据正在提交中");
				}
			}
			break;
		case R.id.computer_icon:
			startActivity(new Intent(this, ComputerActivity.class));
			break;
		case R.id.reduce:
			num = boxCount();// 将字符串转换为整型
			// Decrement stops at 1: from 3 the box shows 2, from 1 a toast appears and the value
			// stays.
			if (num == 1) {
				makeToast("不能再减了！");
			} else {
				num--;
				inputbox.setText("" + num);
				Selection.setSelection(inputbox.getText(), inputbox.length());// 将光标定位于最后一个字符后面
			}
			break;
		case R.id.increase:
			num = boxCount();
			// No upper limit is applied; the new count is written back and the cursor moved to the
			// end.
			num++;
			inputbox.setText("" + num);
			Selection.setSelection(inputbox.getText(), inputbox.length());
			break;
		// 立即购买
		case R.id.buy_now:
			reqBegin(BUY_NOW_KEY);

			// This branch checks the token stored in preferences, while the favourite branch
			// checks baseParams(); a blank one shows popuWindow().
			if ("".equals(preferences.getString("token", ""))) {
				popuWindow();
			} else {
				// Passes the productId, the box quantity as text and "01" to setFrBuyNow before
				// opening CommodityIssueActivity, so ed must already hold a detail response.
				setFrBuyNow(ed.getProductId(), boxCount() + "", "01");
				reqProcess(BUY_NOW_KEY, "开始页面跳转");
				startActivity(new Intent(Virtual_ticket_detailsActivity.this, CommodityIssueActivity.class));
			}
			break;
		case R.id.add_to_cart:
			// Throttle: i counts taps, and only a tap with i at 0 sends a request. Every tap
			// raises i and sends message 1, which clears i two seconds later; a parsed cart
			// response clears it too. So a tap at 0 s sends, a tap at 1 s only shows the too-fast
			// toast, a tap at 2.5 s sends again.
			if (i == 0) {
				reqBegin(ADD_CART_KEY);
				if (isLogin()) {
					reqProcess(ADD_CART_KEY, "开始发起添加购物车网络请求");
					// Other.code goes out as merchantId; the quantity comes from boxCount() inside
					// the request method.
					asynOperateMemberCartPost(Other.code, baseParams().get("userId") + "", "1");
					// The cart image is shown and animated at once, before the server answers.
					imaged_card.setVisibility(View.VISIBLE);
					imaged_card.startAnimation(mAnimation);
				} else {
					// Without a login, LoginActivity opens with an empty actClass extra.
					Intent it = new Intent(this, LoginActivity.class);
					it.putExtra("actClass", "");
					startActivity(it);
				}
			} else {
				makeToast("你添加购物车的频率过快!");
			}
			i++;
			handler.sendEmptyMessage(1);

			break;
		case R.id.title_one_left_im:
			finish();
			break;
		case R.id.title_right_im:
			Other.PopuMore(this, title_right_im, 2);
			break;
		case R.id.top_shopping:
			startActivity(new Intent(this, ShoppingCardActivity.class));
			break;
		default:
			break;
		}
		// Clicks reach BaseActivity's handler after the switch, except the favourite tap that
		// returns early on a blank token.
		super.onClick(v);
	}

	/**
	 * 获得虚拟券详情(getVirtualTicketDetail)
	 */
	private void asynGetVirtualTicketDetailPost(String productId, String userId, String token, String terminalCode, String version) {
		// urlStr is a shared field that each request method overwrites just before posting.
		urlStr = "https://api.shop.example/openapi/appapi/getVirtualTicketDetail";
		// 创建存放提交过去参数的集合
		Map<String, Object> map = baseParams();
		// Starts from the map returned by baseParams() and overrides its keys with the arguments.
		map.put("userId", userId);
		map.put("token", token);
		map.put("terminalCode", terminalCode);
		map.put("version", version);
		map.put("productId", productId);

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);

		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();

		RequestParams params = new RequestParams();
		params.put("body", jsonstr);

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// Payloads arrive under "resData"; when it is missing the callback shows nothing.
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");

				if (resData != null) {
					// 得到商品详情返回实体
					ed = JSONObject.parseObject(resData.toJSONString(), GetVirtualTicketDetail.class);

					// Only result "1" counts as success; any other value shows a failure toast and
					// leaves the views as they were.
					if (ed.getResult().equals("1")) {
						// The first success takes numberd from 0 to 1, which lets viewpagerd()
						// start the timer.
						numberd++;
						// The debug print reads two detail images; with fewer, the
						// IndexOutOfBoundsException is caught so the rest still runs.
						try {
							System.out.println("ed.get+=>>>>" + ed.getCounterName() + ">>>+ed.gettwo>>>>+"
									+ ed.getCounterAddress() + ">>+>list.size+>"
									+ ed.getProductDetailsImageList().get(0) + ">>+>list.size+>"
									+ ed.getProductDetailsImageList().get(1));
						} catch (IndexOutOfBoundsException e) {

						}
						try {
							// The cart badge shows the server count only when it is non-empty and
							// not the text "null"; otherwise, a null count included, it is hidden.
							if (!TextUtils.isEmpty(ed.getCartNumber()) && !ed.getCartNumber().equals("null")) {
								drop_red.setVisibility(View.VISIBLE);
								drop_red.setText(ed.getCartNumber());
							} else {
								drop_red.setVisibility(View.GONE);
							}
						} catch (NullPointerException e) {
							drop_red.setVisibility(View.GONE);
						}
						try {
							// The description is also kept in Other.pcd before it is rendered.
							Other.pcd = ed.getProductDes();
							canves(ed.getProductDes());

						} catch (NullPointerException e) {

						}

						try {
							// Carousel source: when the first image map has a non-empty entry for
							// the density key Other.densityPx(), each map contributes its entry
							// for that key; otherwise the detail image list is used.
							urls = new ArrayList<String>();
							if (!TextUtils.isEmpty(ed.getImageMapList().size() + "")
									&& ed.getImageMapList().size() > 0
									&& !TextUtils.isEmpty(ed.getImageMapList().get(0).get(Other.densityPx()))) {
								for (int u = 0; u < ed.getImageMapList().size(); u++) {
									try {
										urls.add(ed.getImageMapList().get(u).get(Other.densityPx()));
									} catch (ArrayIndexOutOfBoundsException e) {

									}
								}
							} else {
								try {
									urls = new ArrayList<String>();
									for (int u = 0; u < ed.getProductDetailsImageList().size(); u++) {
										try {
											urls.add(ed.getProductDetailsImageList().get(u));
										} catch (ArrayIndexOutOfBoundsException e) {

										}
									}
									// viewpagerd() runs here and again below for this fallback
									// list; the second run finds numberd already at 2 and starts
									// no further timer.
									viewpagerd();
								} catch (NullPointerException e) {

								}
							}
							viewpagerd();
						} catch (NullPointerException e) {
						}
						try {
							// The text fields below share one rule: a null, empty or "null" value
							// shows a blank or just the label.
							if (!"null".equals(ed.getProductName()) && !"".equals(ed.getProductName())) {
								textView2.setText(ed.getProductName());// 名字
							} else {
								textView2.setText(" ");
							}
						} catch (NullPointerException e) {
							textView2.setText(" ");
						}
						try {
							// Both labels get the same start-to-end range; a missing end drops the
							// range even when a start exists.
							if (!"".equals(ed.getEndTime()) && !"null".equals(ed.getEndTime())) {
								textView3.setText("有效期：" + ed.getStartTime() + "至" + ed.getEndTime());// 有效期
								time_all.setText("有效期：" + ed.getStartTime() + "至" + ed.getEndTime());// 有效期
							} else {
								textView3.setText("有效期：");
								time_all.setText("有效期：");
							}
						} catch (NullPointerException e) {
							textView3.setText("有效期：");
							time_all.setText("有效期：");
						}
						try {
							// The list price is struck through only when a sale price exists;
							// OR-ing the flag keeps the paint's other flags.
							if (!"null".equals(ed.getSalePrice()) && !"".equals(ed.getSalePrice())) {
								active_price.setText("¥" + ed.getSalePrice());// 促销
								xujiahui_price.getPaint().setFlags(xujiahui_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);// 添加中划线
							} else {
								// Without a sale price, textView4 is hidden as well.
								active_price.setText("");
								textView4.setVisibility(View.GONE);
							}
						} catch (NullPointerException e) {
							active_price.setText("");
							textView4.setVisibility(View.GONE);
						}
						try {
							if (!"null".equals(ed.getListPrice()) && !"".equals(ed.getListPrice())) {
								xujiahui_price.setText("¥" + ed.getListPrice());// 正常定价
							} else {
								xujiahui_price.setText("");
							}
						} catch (NullPointerException e) {
							xujiahui_price.setText("");
						}
						// The three badges as data() made them: removing one does not move the others.
						final List<Adrsc> badges = new ArrayList<Adrsc>(Arsc);
						try {
							// Each badge flag works alike: "0" removes the badge from the grid,
							// "1" gives it the marked icon, any other value leaves it as built.
							// With isAny "0" and isOvertime "1", the grid shows two badges, the
							// first of them marked.
							if (!"null".equals(ed.getIsAny()) && !"".equals(ed.getIsAny())) {
								if ("0".equals(ed.getIsAny())) {
									try {
										badges.get(0).setState("0");
										Arsc.remove(badges.get(0));// 删掉数据项
									} catch (Exception e) {
									}
								} else if ("1".equals(ed.getIsAny())) {
									badges.get(0).setState("1");
								}
							}
							adapterq.notifyDataSetChanged();
						} catch (NullPointerException e) {
						}
						try {
							if (!"null".equals(ed.getIsOvertime()) && !"".equals(ed.getIsOvertime())) {
								if ("0".equals(ed.getIsOvertime())) {
									try {
										badges.get(1).setState("0");
										Arsc.remove(badges.get(1));// 删掉数据项
									} catch (Exception e) {
									}
								} else if ("1".equals(ed.getIsOvertime())) {
									badges.get(1).setState("1");
								}
							}
							adapterq.notifyDataSetChanged();
						} catch (NullPointerException e) {
						}
						try {
							if (!"null".equals(ed.getIsOder()) && !StringUtils.isEmpty(ed.getIsOder())) {
								if ("0".equals(ed.getIsOder())) {
									try {
										badges.get(2).setState("0");
										Arsc.remove(badges.get(2));// 删掉数据项
									} catch (Exception e) {
									}
								} else if ("1".equals(ed.getIsOder())) {
									try {
										badges.get(2).setState("1");

									} catch (IndexOutOfBoundsException e) {

									}
								}
							}
							adapterq.notifyDataSetChanged();
						} catch (NullPointerException e) {
						}
						try {
							// isIncone "1" means the ticket is already a favourite; the flag and
							// incomeId set here are what a later favourite tap uses to delete it.
							if ("1".equals(ed.getIsIncone())) {
								isWhether_or_not = true;
								incomeId = ed.getIncomeId();
								System.out.println("incomeId is " + incomeId);
								imageView1.setImageResource(R.drawable.collection2);
							} else {
								isWhether_or_not = false;
								imageView1.setImageResource(R.drawable.collection);
							}
						} catch (NullPointerException e) {
						}
						// 图像加载
						Other.image(R.drawable.df1);
						try {
							// The counter picture prefers the density entry of the image map and
							// falls back to getCounterImage() when that entry is empty or the map
							// is null.
							if (TextUtils.isEmpty(ed.getImageMap().get(Other.densityPx()))) {
								imageLoader.displayImage(ed.getCounterImage(), coudimage, Other.options);

							} else {
								imageLoader.displayImage(ed.getImageMap().get(Other.densityPx()), coudimage,
										Other.options);
							}
						} catch (NullPointerException e) {
							imageLoader.displayImage(ed.getCounterImage(), coudimage, Other.options);
						}

						try {
							// Opening hours show only when both start and end are present, joined
							// by "~".
							if (!"null".equals(ed.getOpenStartDate()) && !"".equals(ed.getOpenStartDate())
									&& !"null".equals(ed.getOpenEndDate()) && !"".equals(ed.getOpenEndDate())) {
								timed_text.setText(ed.getOpenStartDate() + "~" + ed.getOpenEndDate());
							} else {
								timed_text.setText("");
							}
						} catch (NullPointerException e) {
							timed_text.setText(" ");
						}
						try {
							if (!"null".equals(ed.getCounterName()) && !"".equals(ed.getCounterName())) {
								countname.setText(ed.getCounterName());
							} else {
								countname.setText(" ");
							}
						} catch (NullPointerException e) {
							countname.setText(" ");
						}
						try {
							if (!"null".equals(ed.getCounterAddress()) && !"".equals(ed.getCounterAddress())) {
								addr.setText(ed.getCounterAddress());
							} else {
								addr.setText(" ");
							}
						} catch (NullPointerException e) {
							addr.setText(" ");
						}
						try {
							if (!"null".equals(ed.getCounterTel()) && !"".equals(ed.getCounterTel())) {
								tel_mace.setText(ed.getCounterTel());
							} else {
								tel_mace.setText(" ");
							}
						} catch (NullPointerException e) {
							tel_mace.setText(" ");
						}
					} else {
						makeToast("获取失败");
					}
				}
			}
		});

	}

	private static boolean isWhether_or_not = false;// 用来判断是否已经被收藏，如果被收藏过，就显示心心
	/**
	 * Set while an add-favourite request is in flight; being static, it is shared by every
	 * instance of this activity.
	 */
	private static boolean Whether_or_not = false;
	/**
	 * Server id of the current favourite, needed by PostdelMemberIncome; set from the detail
	 * response or a successful add.
	 */
	private static String incomeId;

	/**
	 * Favourite toggle of its own: income_ing lets one request run at a time and
	 * Collection_boolean picks addMemberIncome or delMemberIncome through updateUrl(). Both
	 * callbacks clear income_ing, and a successful result flips Collection_boolean and the heart
	 * icon.
	 */
	private void memberIncome() {
		if (!income_ing) {
			income_ing = true;
			Map<String, String> map = new HashMap<String, String>();
			map.put("version", baseParams().get("version").toString());
			map.put("terminalCode", baseParams().get("terminalCode").toString());
			map.put("token", baseParams().get("token").toString());
			map.put("userId", baseParams().get("userId").toString());

			map.put("incomeType", "2");
			if (!Collection_boolean) {
				map.put("virtualTicketId", ed.getProductId());
				// picUrl defaults to the text "null" and is replaced by the first product image
				// when the list has one.
				map.put("picUrl", "null");
				if (ed.getProductImageList() != null && ed.getProductImageList().size() > 0) {
					map.put("picUrl", ed.getProductImageList().get(0).getProductImage());
				}
				map.put("stowName", ed.getProductName());
				updateUrl("addMemberIncome");
			} else {
				map.put("incomeId", ed.getProductId());
				updateUrl("delMemberIncome");
			}

			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("params", map);
			JSONObject json = new JSONObject(paramsMap);
			String jsonstr = json.toString();
			RequestParams params = new RequestParams();
			params.put("body", jsonstr);
			AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
			asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

				@Override
				public void onFailure(Throwable error, String content) {
					income_ing = false;
					super.onFailure(error, content);
				}

				@Override
				public void onSuccess(String content) {
					income_ing = false;
					super.onSuccess(content);
					AddMemberIncome addMemberIncome = JSONObject.parseObject(
							JSONObject.parseObject(content).get("resData").toString(), AddMemberIncome.class);
					if (addMemberIncome == null) {
						makeToast("服务器异常！");
					} else if ("1".equals(addMemberIncome.getResult())) {
						if (Collection_boolean) {
							makeToast("取消收藏");
							imageView1.setImageResource(R.drawable.collection);
							Collection_boolean = false;
						} else {
							makeToast("收藏成功");
							imageView1.setImageResource(R.drawable.collection2);
							Collection_boolean = true;
						}
						if (StringUtils.isEmpty(baseParams().get("token").toString())) {
							popuWindow();
						}
					} else {
						makeToast(addMemberIncome.getErrorMsg());
					}

				}

			});
		}
	}

	/**
	 * 添加会员购物车接口(operateMemberCart)
	 */
	private void asynOperateMemberCartPost(String merchantId, String userId, String flag) {
		// Sends one cart line for this ticket: merchant Other.code, the ticket's productId, an
		// empty packageId and the box quantity as text; the add-to-cart button passes flag "1".
		urlStr = "https://api.shop.example/openapi/appapi/operateMemberCart";

		Map<String, Object> map = baseParams();
		map.put("cartId", carid);
		map.put("merchantId", merchantId);
		// version, token and terminalCode from baseParams() are replaced with empty strings;
		// userId comes from the argument.
		map.put("version", "");
		map.put("token","");
		map.put("userId", userId);
		map.put("flag", flag);
		map.put("terminalCode", "");

		ArrayList<ShoppingCardActivity.ShopCartList> scl = new ArrayList<ShoppingCardActivity.ShopCartList>();
		ShoppingCardActivity.ShopCartList sc = new ShoppingCardActivity.ShopCartList();
		sc.setMerchantId(Other.code);
		sc.setProductId(ed.getProductId());
		sc.setPackageId("");
		sc.setQuantity(boxCount() + "");
		scl.add(sc);
		map.put("shopCartList", scl);

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				makeToast(error.getLocalizedMessage() + content);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				if (resData != null) {
					OperateMemberCart resp = JSONObject.parseObject(resData.toJSONString(), OperateMemberCart.class);
					try {
						// On result "1" the badge shows the server's new cart total; another
						// result, or a missing one that throws NullPointerException, shows the
						// failure toast.
						if (resp.getResult().equals("1")) {
							omc = resp;
							System.out.println("购物车总数++>" + omc.getCartNumber());
							drop_red.setVisibility(View.VISIBLE);
							drop_red.setText(omc.getCartNumber() + "");
							makeToast("添加购物车成功");
						} else {
							System.out.println("失败");
							makeToast("添加购物车失败");
						}
					} catch (NullPointerException e) {
						makeToast("添加购物车失败");
					}

					// A parsed response clears the throttle counter, so the next tap may add again
					// before the two seconds pass.
					i = 0;
				}
			}
		});
	}

	/**
	 * Scratch quantity for the reduce and increase cases.
	 */
	int num;

	/** The quantity in the box; a box without a number counts as 1, the fewest that can be bought. */
	private int boxCount() {
		// Trims first, so " 5 " yields 5, while "", "abc" or "-2" fail the digits-only pattern and
		// yield 1.
		String typed = inputbox.getText().toString().trim();
		return typed.matches("[0-9]+") ? Integer.parseInt(typed) : 1;
	}
	/**
	 * Tap counter for the add-to-cart throttle; 0 means the next tap may send a request.
	 */
	int i = 0;

	/**
	 * Message codes: 3 and 2 each advance the carousel one page after 5 seconds, 3 then sends 2
	 * and 2 sends 1; 1 clears the tap counter after 2 seconds. So one start message advances the
	 * pager twice and ends with a throttle reset.
	 */
	Handler handler = new Handler(){
		
		@Override
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 3) {
				handler.postAtTime(new Runnable() {

					@Override
					public void run() {
						// This local i shadows the tap counter field, so paging leaves the
						// throttle alone. Past the last page it wraps: with 3 URLs, page 2 becomes
						// 3, which exceeds 2, so it goes to 0.
						int i = view_pager.getCurrentItem();
						i++;
						if (i > urls.size() - 1) {
							i = 0;
						}
						view_pager.setCurrentItem(i);
						handler.sendEmptyMessage(2);
					}
				}, SystemClock.uptimeMillis() + 5000);

			}

			if (msg.what == 2) {

				handler.postAtTime(new Runnable() {

					@Override
					public void run() {
						int i = view_pager.getCurrentItem();
						i++;
						if (i > urls.size() - 1) {
							i = 0;
						}
						view_pager.setCurrentItem(i);
						handler.sendEmptyMessage(1);

					}
				}, SystemClock.uptimeMillis() + 5000);
			}

			if (msg.what == 1) {

				// 2秒后重新允许添加购物车
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						i = 0;

					}
				}, 2000);

			}
		};
	};

	// 初始化指示图片的方法
	private void initIndicator() {
		// Adds one 10 by 10 pixel dot with 7 and 10 pixel margins per URL to the indicator
		// container, the first focused; viewpagerd() must have sized indicator_imgs to urls
		// beforehand.
		View v = findViewById(R.id.indicator);
		for (int i = 0; i < urls.size(); i++) {
			// 创建图片
			ImageView imgView = new ImageView(this);
			LinearLayout.LayoutParams params_linear = new LinearLayout.LayoutParams(10, 10);
			params_linear.setMargins(7, 10, 7, 10);
			imgView.setLayoutParams(params_linear);
			indicator_imgs[i] = imgView;
			if (i == 0) {
				indicator_imgs[i].setBackgroundResource(R.drawable.indicator_focused);
			} else {
				indicator_imgs[i].setBackgroundResource(R.drawable.indicator);
			}
			((ViewGroup) v).addView(indicator_imgs[i]);
		}
	}

	/**
	 * Sent as cartId with each add request; nothing in this class adds to it.
	 */
	List<String> carid = new ArrayList<String>();

	@Override
	protected void onResume() {
		// Registers one receiver for two actions on each resume, and shows a cart count stored
		// under MY_CART_NUM once, clearing it with setParam so it is not shown again.
		super.onResume();
		IntentFilter filter2 = new IntentFilter(Other.COMEUP);
		registerReceiver(mBroadcastReceiver, filter2);
		IntentFilter filter3 = new IntentFilter(Other.COMENOUP);
		registerReceiver(mBroadcastReceiver, filter3);
		String mnum = preferences.getString(MY_CART_NUM, null);
		if (mnum != null) {
			drop_red.setText(mnum);
			setParam(MY_CART_NUM, null);
		}
	}

	// 接口接收广播
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Other.COMEUP hides udown and Other.COMENOUP shows it again.
			if (action.equals(Other.COMEUP)) {
				udown.setVisibility(View.GONE);
			} else if (action.equals(Other.COMENOUP)) {
				udown.setVisibility(View.VISIBLE);
			}
		}
	};

	PopupWindow popu_call;
	View view3;

	/**
	 * Builds a full-screen popup on a translucent dark background showing the counter phone
	 * number; the back key dismisses it, calld_two dials the number and calld_three closes it.
	 */
	public void popu_calld() {
		view3 = LayoutInflater.from(this).inflate(R.layout.popu_call, null);
		popu_call = new PopupWindow(view3, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popu_call.setFocusable(true);
		popu_call.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#88000000")));

		popu_call.showAtLocation(view3, Gravity.BOTTOM, 0, 0);
		popu_call.showAsDropDown(view3, 0, 0);// 默认显示在组件正下方
		popu_call.setFocusable(true);
		popu_call.setOutsideTouchable(true);
		view3.setFocusable(true);
		view3.setFocusableInTouchMode(true);
		view3.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popu_call.dismiss();
				}
				return false;
			}
		});
		TextView title_call = (TextView) view3.findViewById(R.id.title_call);
		LinearLayout calld_one = (LinearLayout) view3.findViewById(R.id.calld_one);
		LinearLayout calld_two = (LinearLayout) view3.findViewById(R.id.calld_two);
		final TextView call_context = (TextView) view3.findViewById(R.id.call_context);
		try {
			// Without a detail response the number stays blank.
			call_context.setText(ed.getCounterTel());
		} catch (NullPointerException e) {
			call_context.setText("");
		}
		System.out.println("call_context.getText.toString.Trim+" + call_context.getText().toString().trim());
		LinearLayout calld_three = (LinearLayout) view3.findViewById(R.id.calld_three);
		title_call.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		calld_one.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

			}
		});
		calld_two.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The check reads ed's phone, while the number dialled is the trimmed text of
				// call_context, which was filled from the same value.
				if (!"null".equals(ed.getCounterTel()) && !"".equals(ed.getCounterTel())) {
					Intent intent = new Intent("android.intent.action.CALL",
							Uri.parse("tel:" + call_context.getText().toString().trim()));

					startActivity(intent);

				} else {
					makeToast("没有电话可拨打");
				}

			}
		});
		calld_three.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popu_call.dismiss();
			}
		});

	}

	/**
	 * 产品基本属性接口(getProductBasicProperty)
	 */
	private void asynGetProductBasicPropertyPost(String productId) {
		// The map is built from scratch rather than baseParams(), so only version, productId and
		// terminalCode are sent.
		urlStr = "https://api.shop.example/openapi/appapi/getProductBasicProperty";
		// 创建存放提交过去参数的集合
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
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				if (resData != null) {
					GetProductBasicProperty resp = JSONObject.parseObject(resData.toJSONString(),
							GetProductBasicProperty.class);
					if (resp.getResult().equals("1")) {
						// Keeps the last successful property response.
						gpdb = resp;

						try {
							// The no-scroll list gets an adapter only for a non-empty property
							// list; a null list is caught and leaves it unset.
							if (resp.getPropertyList().size() > 0) {
								nt = new NoScrNlistCommodTwo(Virtual_ticket_detailsActivity.this, resp.getPropertyList());
								noscroll.setAdapter(nt);
							}
						} catch (NullPointerException e) {

						}

					} else {
						System.out.println("失败");
					}
				}
			}

		});

	}

	/**
	 * 添加会员收藏接口(addMemberIncome)
	 */
	public void asynaddMemberIncome(String version, String terminalCode, String token, String userId, String incomeType,
			String productId, String counterId, String virtualTicketId, String picUrl, String stowName,
			final Context context) {
		// Posts the add-favourite envelope with each argument under its own key, null arguments
		// included in the map.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("version", version);
		map.put("terminalCode", terminalCode);
		map.put("token", token);
		map.put("userId", userId);

		map.put("incomeType", incomeType);
		map.put("productId", productId);
		map.put("counterId", counterId);
		map.put("virtualTicketId", virtualTicketId);
		map.put("picUrl", picUrl);
		map.put("stowName", stowName);

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		// The URL is passed directly, so urlStr keeps its previous value.
		asyncHttpClient.post("https://api.shop.example/openapi/appapi/addMemberIncome", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// Both callbacks clear the in-flight flag so the favourite button works
						// again.
						Whether_or_not = false;

					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						Whether_or_not = false;

						JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
						System.out.println("resdata" + resData);
						if (resData != null) {
							AddMemberIncome mInfo = JSONObject.parseObject(resData.toJSONString(),
									AddMemberIncome.class);

							// Success stores the returned incomeId and marks the ticket favourite,
							// so the next tap deletes it.
							if (mInfo.getResult().equals("1")) {
								makeToast("收藏成功");

								System.out.println("getIncomeId is" + mInfo.getIncomeId());
								isWhether_or_not = true;
								imageView1.setImageResource(R.drawable.collection2);
								incomeId = mInfo.getIncomeId();
								Whether_or_not = false;
							} else {
								makeToast("收藏失败");
								Whether_or_not = false;
							}
						}
					}
				});
	}

	/**
	 * 取消会员收藏接口(delMemberIncome)
	 */
	private void PostdelMemberIncome(String incomeId) {
		// Deletes the favourite named by incomeId with incomeType "3"; version and terminalCode
		// come from Other.Get_the_system as in the add request.
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		map.put("incomeId", incomeId);
		map.put("userId", baseParams().get("userId") + "");
		map.put("token", baseParams().get("token") + "");

		map.put("incomeType", "3");
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		urlStr = "https://api.shop.example/openapi/appapi/delMemberIncome";
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				System.out.println("" + resData);
				if (resData != null) {
					EditMemberInfo info = JSONObject.parseObject(resData.toJSONString(), EditMemberInfo.class);

					if (info.getResult().equals("1")) {
						makeToast("取消成功");
						isWhether_or_not = false;
						imageView1.setImageResource(R.drawable.collection);
						// When the page came from the collection list, the entry at
						// cArrayList_number is removed from that list's static virtualTicketList;
						// the default -1 skips this.
						if (My_collection_activity_fragment_two.virtualTicketList != null && cArrayList_number >= 0) {
							My_collection_activity_fragment_two.virtualTicketList.remove(cArrayList_number);
						}
					} else {
						makeToast("取消失败");
						System.out.println("" + info.getErrorMsg());
					}
				}
			}
		});
	}

	/**
	 * One service badge: adrs is the label shown in the grid, and state "1" or "0" picks its icon.
	 */
	public class Adrsc {
		private String adrs;
		private String state;

		public String getState() {
			return state;
		}

		public void setState(String state) {
			this.state = state;
		}

		public String getAdrs() {
			return adrs;
		}

		public void setAdrs(String adrs) {
			this.adrs = adrs;
		}
	}

	/**
	 * Image loader with a URL-keyed cache of soft references, which the garbage collector may
	 * clear under memory pressure.
	 */
	static class AsyncImageLoader {
		HashMap<String, SoftReference<Drawable>> imageCache;

		public AsyncImageLoader() {
			imageCache = new HashMap<String, SoftReference<Drawable>>();
		}

		/**
		 * A cached, still-live drawable is returned and also passed to the callback at once.
		 * Otherwise a worker thread downloads and caches it and posts it to a Handler made here,
		 * so the callback runs on the calling thread's looper, and this call returns null.
		 */
		public Drawable loadDrawable(final String imageUrl, final ImageCallback imageCallback) {
			if (imageCache.containsKey(imageUrl)) {
				SoftReference<Drawable> softReference = imageCache.get(imageUrl);
				Drawable drawable = softReference.get();
				if (drawable != null) {
					imageCallback.imageLoaded(drawable, imageUrl);
					return drawable;
				}
			}
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message message) {
					imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
				}
			};
			new Thread() {
				@Override
				public void run() {
					Drawable drawable = loadImageFromUrl(imageUrl);
					// A failed download caches a reference to null, which the lookup above treats
					// like a miss next time.
					imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
					Message message = handler.obtainMessage(0, drawable);
					handler.sendMessage(message);
				}
			}.start();
			return null;
		}

		/**
		 * Blocking download with a 15-second connect timeout; only HTTP 200 is decoded, and any
		 * other status or an I/O error returns null.
		 */
		public Drawable loadImageFromUrl(String url) {
			HttpClient client;
			HttpGet get;
			HttpResponse response;
			Drawable drawable = null;
			try {
				client = new DefaultHttpClient();
				client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 15000);
				get = new HttpGet(url);
				response = client.execute(get);
				if (response.getStatusLine().getStatusCode() == 200) {
					HttpEntity entity = response.getEntity();
					drawable = Drawable.createFromStream(entity.getContent(), "src");
				}
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			return drawable;
		}

		public void clearCache() {
			if (imageCache.size() > 0) {
				imageCache.clear();
			}
		}

		public interface ImageCallback {
			public void imageLoaded(Drawable imageDrawable, String imageUrl);
		}
	}

	public static class ViewHoudler {
		public ImageView grid_support_icon;// 底部标签显示
		public TextView grid_support_name;// 底部标签显示
	}

	/**
	 * Grid adapter over Arsc that reuses row views through the ViewHoudler tag; state "1" draws
	 * grid_suppor_icon and any other state grid_suppor_icon2.
	 */
	class GridAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return Arsc.size();
		}

		@Override
		public Object getItem(int position) {
			return Arsc.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHoudler vh = null;
			if (convertView == null) {
				// 创建一个View，并且将grid_supportbeanlist_item中的布局描述信息解析到View中
				convertView = LayoutInflater.from(Virtual_ticket_detailsActivity.this)
						.inflate(R.layout.grid_supportbeanlist_item, null);
				vh = new ViewHoudler();
				vh.grid_support_icon = (ImageView) convertView.findViewById(R.id.grid_support_icon);
				vh.grid_support_name = (TextView) convertView.findViewById(R.id.grid_support_name);
				// 将vh这个对象给存到View中
				convertView.setTag(vh);
			} else {
				// 取出缓存的对象
				vh = (ViewHoudler) convertView.getTag();
			}
			vh.grid_support_name.setText(Arsc.get(position).getAdrs());
			if (Arsc.get(position).getState().equals("1")) {
				vh.grid_support_icon.setImageResource(R.drawable.grid_suppor_icon);
			} else {
				vh.grid_support_icon.setImageResource(R.drawable.grid_suppor_icon2);
			}

			return convertView;
		}
	}

}
