/*
 * Shows one merchant counter: a header with logo, name, address, phone and collect button, three
 * tabs over a ListView (goods in mProductBean, offers in mSpecialList, coupons in mCouponList) and
 * a sort footer for goods. onCreate runs initLvData, initViews, initPlayCall and setListener in
 * that order, because initViews and setListener attach listeners to views that initLvData looks
 * up. initViews resolves counterId and starts two POSTs: the detail reply fills both header
 * copies, the offer and coupon lists and the collect state, while the product reply pages goods
 * in. Handler messages 0, 2 and 3 keep three tab groups in step, and two static flags hold the
 * collect state and an in-flight guard.
 */
package com.velbevo.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.velbevo.app.R;
import com.velbevo.app.adapter.NewMemberAndSpecAdapter;
import com.velbevo.app.adapter.NewMerchantGoodsAdapter;
import com.velbevo.app.adapter.NewMerchantSpcAdapter;
import com.velbevo.app.entity.AddMemberIncome;
import com.velbevo.app.entity.EditMemberInfo;
import com.velbevo.app.model.NewMemberAndSpecData;
import com.velbevo.app.entity.NewMerchantSpecBean;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.model.NewMerchantData;
import com.velbevo.app.model.NewMerchantGoodData;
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
import org.kymjs.kjframe.utils.StringUtils;

/**
 * Fields marked BindView are filled from the layout ids by the KJFrame annotation; the others are
 * looked up by hand in initLvData, initHeadView and initEmpty. makeToast, showActivity, baseParams
 * and the urlStr field are inherited rather than declared in this class.
 */
public class NewMerchantActivity extends BaseActivity {
	private final static String TAGS = "NewMerchantActivity";
	@BindView(id = R.id.top_back)
	ImageButton back;
	@BindView(id = R.id.top_tv)
	TextView tittle;
	@BindView(id = R.id.merchant_lv)
	ListView lv;
	/**
	 * Tab group inside main_ll, the bar pinned above the list; onScroll shows it once the merchant
	 * header has scrolled off, so the tabs stay reachable while the user is deep in the list.
	 */
	private RadioGroup main_rp;
	/**
	 * Tab group inside minorView, the second list header, so this copy scrolls away with the
	 * content while main_rp takes its place.
	 */
	private RadioGroup minor_rp;
	private RadioButton main_all;
	private RadioButton main_cx;
	private RadioButton main_sale;
	private RadioButton minor_all;
	private RadioButton minor_cx;
	private RadioButton minor_sale;
	/**
	 * Third tab group, inside the empty view. When the adapter behind the ListView has no rows,
	 * HeaderViewListAdapter reports the list as empty and the whole list, headers included, is
	 * hidden, so this copy of the tabs is the only one left on screen.
	 */
	@BindView(id = R.id.empty_rp)
	RadioGroup empty_rp;
	/**
	 * Buttons of empty_rp, assigned in initEmpty; every tab listener and the handler recolor and
	 * check them together with the main and minor buttons, nine buttons in all.
	 */
	private RadioButton empty_all;
	private RadioButton empty_cx;
	private RadioButton empty_sale;
	/**
	 * Holds main_rp. initLvData hides it at start and onScroll toggles it on firstVisibleItem, so
	 * it never shows while the merchant header is still on screen.
	 */
	@BindView(id = R.id.merchant_ll)
	private LinearLayout main_ll;
	@BindView(id = R.id.top_share)
	ImageButton share;
	@BindView(id=R.id.empty)
	LinearLayout empty;
	/**
	 * Sort footer holding foot_ll1 and foot_ll2; the handler and the scroll listener show it only
	 * while current is 0, the goods tab.
	 */
	@BindView(id=R.id.merchant_foot_rp)
	LinearLayout foot_ll;
	@BindView(id=R.id.merchant_tittle)
	RelativeLayout merchant_tittle;
	/**
	 * Error box inside the empty view; the handler rewrites tv_tips on every tab change so the
	 * empty message matches the list that is selected.
	 */
	private RelativeLayout err_rl_tips;
	private TextView tv_tips;
	/**
	 * The names starting with empty_ are a second set of header views found under
	 * item_empty_parent. Every detail update writes both sets, so the page looks the same whether
	 * or not the selected list has rows.
	 */
	private LinearLayout details, item_empty_parent,empty_detals, collect_ll, empty_collect_ll;
	private ImageView iv,empty_iv;
	private TextView name,empty_name, address,empty_address, tel,empty_tel, collect_tv,empty_collect_tv;
	private ImageButton arr, collect,empty_arr,empty_collect;
	/**
	 * headView and minorView are list headers at positions 0 and 1; view and view2 are the popup
	 * contents built in initPlayCall.
	 */
	private View headView = null, minorView = null, view, view2;

	/**
	 * Merchant id taken from the launch extra, else from the launch URI query. The detail reply
	 * replaces it when getIsBusiOrCut is "0". Requests, the share URL and goMerchant all read it
	 * at the moment they run.
	 */
	private String counterId = "";
	/**
	 * Copies of detail fields cached for goMerchant and addMemberIncome; they stay empty strings
	 * until the detail reply arrives.
	 */
	private String summary = "";
	private String tele = "";
	private String counterAdd = "";
	private String counterName = "";
	private String counterPic = "";
	/**
	 * Selected tab: 0 goods, 3 mSpecialList, 2 mCouponList. The same numbers serve as handler
	 * message codes, and the scroll listener reads it to decide whether the sort footer shows.
	 */
	private int current = 0;
	/**
	 * Collect state string from getIsIncone; "1" turns the collected look on in the detail
	 * handler, and any other value, null included, shows the not-collected look.
	 */
	private String isCollect = "0";
	/**
	 * Id of the collection record, taken from the detail reply or from a successful add;
	 * delMemberIncome sends it to remove the record.
	 */
	private String incomeId = "";
	/**
	 * Position of this merchant in My_collection_activity_fragment_three.counterLists, or -1 when
	 * the intent carries no such extra; a successful removal deletes that entry only when the
	 * value is 0 or more.
	 */
	private int cArrayList_number;
	/**
	 * Collected state. Being static it is shared by every instance of this activity and outlives
	 * one, which is why onCreate resets it to false before any reply arrives.
	 */
	private static boolean isWhether_or_not = false;
	/**
	 * In-flight guard for collect requests: a tap sets it, and both callbacks of addMemberIncome
	 * and delMemberIncome clear it. A tap while it is true only shows a wait toast. Static like
	 * isWhether_or_not, so onCreate resets it too.
	 */
	private static boolean Whether_or_not = false;
	/**
	 * Popups built in initPlayCall; a tap anywhere on their content view dismisses them.
	 */
	private PopupWindow popu_share;
	/**
	 * Backing lists owned by this activity and handed to the adapters at construction, so they are
	 * changed in place and followed by notifyDataSetChanged; assigning a new list would leave the
	 * adapter showing the old one.
	 */
	private List<NewMerchantSpecBean> mSpecialList;
	private List<NewMemberAndSpecData> mCouponList;
	private List<NewMerchantGoodData.NewProductBean> mProductBean;
	/**
	 * One adapter per tab; the tab listeners swap them on the ListView with setAdapter instead of
	 * refilling a single adapter.
	 */
	private NewMerchantSpcAdapter mSpecAdapter;
	private NewMemberAndSpecAdapter mCouAdapter;
	private NewMerchantGoodsAdapter goodAdapter;
	/**
	 * Last detail reply, null until it arrives. The share button returns early while it is null,
	 * the product callback hides the loading dialog only once it is set, and the phone handlers
	 * read the number from it.
	 */
	private NewMerchantData merchantData;
	/**
	 * Last product reply; its counts and page number drive paging.
	 */
	private NewMerchantGoodData mNewGoodData;
	/**
	 * Kept so onActivityResult can pass results on to the UMeng share SDK.
	 */
	private UMShareAPI mShareAPI;
	/**
	 * Collection type sent by addMemberIncome: "3" when getIsBusiOrCut is "0", "4" when it is "1"
	 * or missing. Being static, any other value keeps whatever an earlier load of this screen left
	 * there.
	 */
	private static String incomeType = "";
	/** 判断是否滚到底部 */
	private boolean isBottom = false;
	/** 当前页数 */
	private int currentPage = 1;
	/**
	 * Both come from the product reply; the scroll listener asks for another page only while
	 * currentPage is below totalPage and fewer than totalCount goods are held.
	 */
	private int totalCount = 0;// 总条数
	private int totalPage = 0;// 总页数
	private PopupWindow popumore;
	@Override
	public int getLayoutResId() {
		
		return R.layout.aty_new_merchant;
	}

	/**
	 * Order matters here: initLvData looks up the tab buttons, header and empty-view views and
	 * creates the adapters that initViews and setListener then attach listeners to; calling those
	 * first would dereference null fields.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		Utils.cheackActivityCreat("NewMerchantActivity");
		// The static flags survive earlier instances, so a new page starts as not collected and
		// with no request in flight until the detail reply says otherwise.
		isWhether_or_not = false;
		Whether_or_not = false;
		// Taken once here; onActivityResult forwards every result to it.
		mShareAPI = UMShareAPI.get(this);
		initLvData();
		initViews();
		initPlayCall();
		setListener();

	}

	/**
	 * Builds two full-screen, focusable PopupWindows from the popu_commod and popu_share layouts.
	 * A click anywhere on the content view dismisses the popup, so the whole screen area acts as a
	 * close target.
	 */
	private void initPlayCall() {
		view = LayoutInflater.from(NewMerchantActivity.this).inflate(
				R.layout.popu_commod, null);
		view2 = LayoutInflater.from(NewMerchantActivity.this).inflate(
				R.layout.popu_share, null);
		popumore = new PopupWindow(view, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		popu_share = new PopupWindow(view2, LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT);
		popu_share.setFocusable(true);
		// popumore gets a drawable background built from a color literal; popu_share gets none.
		popumore.setBackgroundDrawable(new PaintDrawable(Color
				.parseColor("#00000000")));
		popumore.setFocusable(true);
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popumore.dismiss();
			}
		});
		view2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popu_share.dismiss();
			}
		});
	}

	/**
	 * Sets the title, inflates the two list headers, looks up the tab buttons, creates the three
	 * lists and their adapters and picks the first adapter. Headers are added before setAdapter,
	 * which older ListView versions require, and before initHeadView reads views out of headView.
	 */
	public void initLvData() {

		tittle.setText(getResources().getString(R.string.merchant));
		// Looked up again here so main_rp can be found inside it; it starts hidden until onScroll
		// shows it.
		main_ll = (LinearLayout) findViewById(R.id.merchant_ll);
		main_rp = (RadioGroup) main_ll.findViewById(R.id.merchant_rp);
		main_all = (RadioButton) main_rp.findViewById(R.id.merchant_all);
		main_cx = (RadioButton) main_rp.findViewById(R.id.merchant_cx);
		main_sale = (RadioButton) main_rp.findViewById(R.id.merchant_sale);
		main_ll.setVisibility(View.GONE);
		// Resets the shared sort toggle so the first footer press sends sort 1.
		clicknum=0;
		headView = View.inflate(this, R.layout.item_newmerchant_head, null);
		minorView = View.inflate(this, R.layout.item_newmerchant_minor, null);
		// headView sits at position 0 and minorView at 1, so in onScroll a firstVisibleItem of 1
		// or more means the merchant header has left the screen.
		lv.addHeaderView(headView);
		lv.addHeaderView(minorView);
		// The empty view replaces the whole list, headers included, when the selected adapter has
		// no rows; that is why it carries its own copy of the header and of the tab bar.
		lv.setEmptyView(empty);
		minor_rp = (RadioGroup) minorView.findViewById(R.id.item_mir_merchant_rp);
		minor_all = (RadioButton) minor_rp
				.findViewById(R.id.item_mir_merchant_all);
		minor_cx = (RadioButton) minor_rp
				.findViewById(R.id.item_mir_merchant_cx);
		minor_sale = (RadioButton) minor_rp
				.findViewById(R.id.item_mir_merchant_sale);

		// Both must run before the handler message queued below is handled, since the handler
		// touches empty_all and tv_tips, which initEmpty sets; the message is only handled after
		// onCreate returns, by which time every button field is assigned.
		initHeadView(headView);
		initEmpty();

		mSpecialList = new ArrayList<NewMerchantSpecBean>();
		mCouponList = new ArrayList<NewMemberAndSpecData>();
		mSpecialList.clear();
		mCouponList.clear();
		mSpecAdapter = new NewMerchantSpcAdapter(this, mSpecialList);
		mCouAdapter = new NewMemberAndSpecAdapter(this, mCouponList);

		/* 商品列表 */
		mProductBean = new ArrayList<NewMerchantGoodData.NewProductBean>();
		mProductBean.clear();
		goodAdapter = new NewMerchantGoodsAdapter(this, mProductBean);
		// current is 0 on first creation, so the goods adapter is attached and message 0 checks
		// the goods tab in all three groups; the other branches only apply when current already
		// holds 3 or 2.
		if (current == 0) {
			handler.sendEmptyMessage(0);
			lv.setAdapter(goodAdapter);
		} else if (current == 3) {
			handler.sendEmptyMessage(3);
			lv.setAdapter(mSpecAdapter);
		} else {
			handler.sendEmptyMessage(2);
			lv.setAdapter(mCouAdapter);
		}
	}
	/**
	 * Fallback for launches by URI: takes counterId from the query parameter of that name. With no
	 * data URI, counterId keeps its earlier null or empty value and both requests go out with it.
	 */
	private void GetVGO(){
		Intent intent = getIntent();

		intent.getScheme();
		Uri uri = intent.getData();
		Log.i("shangjia", "NewMerchantActivity中的uri是："+uri);
		if (uri != null) {  
			counterId = uri.getQueryParameter("counterId");
		}
	}
	/**
	 * Reads the launch extras, starts the detail request and the first goods page, then wires the
	 * scroll listener, the three tab groups and the two sort buttons.
	 */
	private void initViews() {

		try {
			Intent intent = getIntent();
			counterId = intent.getStringExtra("counterId");
			Log.i("shangjia", "NewMerchantActivity中的counterId是："+counterId);
			// -1 marks a page not opened from the collection list; delMemberIncome then leaves
			// counterLists untouched.
			cArrayList_number=intent.getIntExtra("cArrayList_number", -1);
			// An empty or missing extra sends the lookup to the launch URI instead.
			if(TextUtils.isEmpty(counterId)){
				GetVGO();
			}
			// Both requests go out at once. The detail call shows the loading dialog, and the
			// product callback leaves closing it to the detail callback unless the detail has
			// already arrived.
			asynLoadCounterData(counterId);
			// First page with the default sort fields: type_pot 2, type_uod 1 and countnumber 12.
			// Those fields are declared further down but initialized when the object is
			// constructed, before onCreate runs.
			asynGetCounterProductListPost(counterId, type_pot, type_uod, countnumber, 1, 0);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		
		lv.setOnScrollListener(new OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Paging is triggered here rather than in onScroll: onScroll only records that the
				// last row is visible, and the next scroll state change sends one request and
				// clears the flag. Example: totalPage 3, currentPage 1 and 12 of 30 goods held, so
				// page 2 is requested. It always requests goods, whichever tab is showing.
				if (isBottom) {
					System.out.println("300--isBottom = " + isBottom);
					if (currentPage < totalPage
							&& mProductBean.size() < totalCount) {
						System.out.println("301--currentPage = " + currentPage);
						// Advanced before the reply arrives; the reply then overwrites currentPage
						// with getPageNo.
						currentPage += 1;
						asynGetCounterProductListPost(counterId, type_pot, type_uod, countnumber, currentPage, 0);
					}
					isBottom = false;
				}
				// Footer visibility follows scrolling: shown when the list comes to rest on the
				// goods tab, hidden at rest, while dragging and while flinging on the other two
				// tabs.
				switch (scrollState) {
				// 当不滚动时
				case OnScrollListener.SCROLL_STATE_IDLE:
					if(current == 0){
						foot_ll.setVisibility(View.VISIBLE);
					}else{
						foot_ll.setVisibility(View.GONE);
					}
					break;
				// 惯性滚动时
				case OnScrollListener.SCROLL_STATE_FLING:
					if(current == 3 || current == 2){
						foot_ll.setVisibility(View.GONE);
					}
					break;
				// 手指拖动滚动时
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					if(current == 3 || current == 2){
						foot_ll.setVisibility(View.GONE);
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

                // The pinned tab bar shows exactly when the first header is off screen, on every
                // tab; on the non-goods tabs each scroll callback also forces the sort footer
                // hidden.
                if (current == 0)
                {
                    // 头部滑出后显示悬浮的分类栏
                    if (firstVisibleItem >= 1)
                    {
                        main_ll.setVisibility(View.VISIBLE);
                    } else
                    {
                        main_ll.setVisibility(View.GONE);
                    }
                    
                } else
                {
                    foot_ll.setVisibility(View.GONE);
                    if (firstVisibleItem >= 1)
                    {
                        main_ll.setVisibility(View.VISIBLE);
                    } else
                    {
                        main_ll.setVisibility(View.GONE);
                    }
                }
				/* 判断是否滚到最后一行 */
				if (firstVisibleItem + visibleItemCount == totalItemCount) {
					// The last row is visible when first index plus visible count equals the
					// total, headers included. Example: first 10, visible 6, total 16 gives true.
					// A short list that fits on screen counts as at the bottom from the start, so
					// the first scroll state change can request page 2 if the totals allow.
					isBottom = true;
				} else {
					isBottom = false;
				}
			}

		});
		// Each branch sets current, queues the matching handler message that checks this tab in
		// all three groups, recolors all nine buttons (the chosen tab gets one color in every
		// group, the other six another) and swaps the adapter. The handler checking the other
		// groups makes their listeners run once with the same tab; it settles because setChecked
		// on a button already in that state changes nothing.
		minor_rp.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.item_mir_merchant_all) {
					current = 0;
					handler.sendEmptyMessage(0);
					minor_all.setBackgroundColor(Color.parseColor("#FFEAF3"));
					main_all.setBackgroundColor(Color.parseColor("#FFEAF3"));
					empty_all.setBackgroundColor(Color.parseColor("#FFEAF3"));
					minor_cx.setBackgroundColor(Color.parseColor("#E6E6E6"));
					main_cx.setBackgroundColor(Color.parseColor("#E6E6E6"));
					empty_cx.setBackgroundColor(Color.parseColor("#E6E6E6"));
					minor_sale.setBackgroundColor(Color.parseColor("#E6E6E6"));
					main_sale.setBackgroundColor(Color.parseColor("#E6E6E6"));
					empty_sale.setBackgroundColor(Color.parseColor("#E6E6E6"));

					// Goods already loaded are reused; only an empty list refetches page 1 with
					// the current sort fields.
					lv.setAdapter(goodAdapter);
					if ((mProductBean.isEmpty()) || (mProductBean.size() == 0)) {
						asynGetCounterProductListPost(counterId, type_pot, type_uod, countnumber, 1, 0);
					} 
					goodAdapter.notifyDataSetChanged();
				}
				if (checkedId == R.id.item_mir_merchant_cx) {

					current = 3;
					handler.sendEmptyMessage(3);
					minor_cx.setBackgroundColor(Color.parseColor("#FFEAF3"));
					main_cx.setBackgroundColor(Color.parseColor("#FFEAF3"));
					empty_cx.setBackgroundColor(Color.parseColor("#FFEAF3"));
					minor_all.setBackgroundColor(Color.parseColor("#E6E6E6"));
					main_all.setBackgroundColor(Color.parseColor("#E6E6E6"));
					empty_all.setBackgroundColor(Color.parseColor("#E6E6E6"));
					minor_sale.setBackgroundColor(Color.parseColor("#E6E6E6"));
					main_sale.setBackgroundColor(Color.parseColor("#E6E6E6"));
					empty_sale.setBackgroundColor(Color.parseColor("#E6E6E6"));

					System.out.println("minor_rp 的" + current);
					// mSpecialList is filled by the detail reply, so switching to this tab never
					// starts a request.
					lv.setAdapter(mSpecAdapter);
					mSpecAdapter.notifyDataSetChanged();

				}
				if (checkedId == R.id.item_mir_merchant_sale) {

					current = 2;
					handler.sendEmptyMessage(2);
					minor_sale.setBackgroundColor(Color.parseColor("#FFEAF3"));
					main_sale.setBackgroundColor(Color.parseColor("#FFEAF3"));
					empty_sale.setBackgroundColor(Color.parseColor("#FFEAF3"));
					minor_all.setBackgroundColor(Color.parseColor("#E6E6E6"));
					main_all.setBackgroundColor(Color.parseColor("#E6E6E6"));
					empty_all.setBackgroundColor(Color.parseColor("#E6E6E6"));
					minor_cx.setBackgroundColor(Color.parseColor("#E6E6E6"));
					main_cx.setBackgroundColor(Color.parseColor("#E6E6E6"));
					empty_cx.setBackgroundColor(Color.parseColor("#E6E6E6"));
					// mCouponList also comes from the detail reply; switching only rebinds the
					// adapter.
					lv.setAdapter(mCouAdapter);
					mCouAdapter.notifyDataSetChanged();
				}
			}
		});
		// Same steps as minor_rp for the pinned bar's buttons, so choosing a tab from either place
		// leaves identical state.
		main_rp.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == R.id.merchant_all){
					current = 0;
					handler.sendEmptyMessage(0);
					minor_all.setBackgroundColor(Color.parseColor("#FFEAF3"));
					main_all.setBackgroundColor(Color.parseColor("#FFEAF3"));
					empty_all.setBackgroundColor(Color.parseColor("#FFEAF3"));
					minor_cx.setBackgroundColor(Color.parseColor("#E6E6E6"));
					main_cx.setBackgroundColor(Color.parseColor("#E6E6E6"));
					empty_cx.setBackgroundColor(Color.parseColor("#E6E6E6"));
					minor_sale.setBackgroundColor(Color.parseColor("#E6E6E6"));
					main_sale.setBackgroundColor(Color.parseColor("#E6E6E6"));
					empty_sale.setBackgroundColor(Color.parseColor("#E6E6E6"));
					lv.setAdapter(goodAdapter);
					if ((mProductBean.isEmpty()) || (mProductBean.size() == 0)) {
						asynGetCounterProductListPost(counterId, type_pot, type_uod, countnumber, 1, 0);
					} 
					goodAdapter.notifyDataSetChanged();
				}
				if (checkedId == R.id.merchant_cx) {
					System.out.println("main_rp 的" + current);
					current = 3;
					handler.sendEmptyMessage(3);
					minor_cx.setBackgroundColor(Color.parseColor("#FFEAF3"));
					main_cx.setBackgroundColor(Color.parseColor("#FFEAF3"));
					empty_cx.setBackgroundColor(Color.parseColor("#FFEAF3"));
					minor_all.setBackgroundColor(Color.parseColor("#E6E6E6"));
					main_all.setBackgroundColor(Color.parseColor("#E6E6E6"));
					empty_all.setBackgroundColor(Color.parseColor("#E6E6E6"));
					minor_sale.setBackgroundColor(Color.parseColor("#E6E6E6"));
					main_sale.setBackgroundColor(Color.parseColor("#E6E6E6"));
					empty_sale.setBackgroundColor(Color.parseColor("#E6E6E6"));
					lv.setAdapter(mSpecAdapter);
					mSpecAdapter.notifyDataSetChanged();
				} 
				if (checkedId == R.id.merchant_sale) {
					current = 2;
					handler.sendEmptyMessage(2);
					minor_sale.setBackgroundColor(Color.parseColor("#FFEAF3"));
					main_sale.setBackgroundColor(Color.parseColor("#FFEAF3"));
					empty_sale.setBackgroundColor(Color.parseColor("#FFEAF3"));
					minor_all.setBackgroundColor(Color.parseColor("#E6E6E6"));
					main_all.setBackgroundColor(Color.parseColor("#E6E6E6"));
					empty_all.setBackgroundColor(Color.parseColor("#E6E6E6"));
					minor_cx.setBackgroundColor(Color.parseColor("#E6E6E6"));
					main_cx.setBackgroundColor(Color.parseColor("#E6E6E6"));
					empty_cx.setBackgroundColor(Color.parseColor("#E6E6E6"));
					lv.setAdapter(mCouAdapter);
					mCouAdapter.notifyDataSetChanged();
				}
			}
		});
		// Same steps for the empty view's copy of the tabs.
		empty_rp.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.item_empty_all) {
					current = 0;
					handler.sendEmptyMessage(0);
					minor_all.setBackgroundColor(Color.parseColor("#FFEAF3"));
					main_all.setBackgroundColor(Color.parseColor("#FFEAF3"));
					empty_all.setBackgroundColor(Color.parseColor("#FFEAF3"));
					minor_cx.setBackgroundColor(Color.parseColor("#E6E6E6"));
					main_cx.setBackgroundColor(Color.parseColor("#E6E6E6"));
					empty_cx.setBackgroundColor(Color.parseColor("#E6E6E6"));
					minor_sale.setBackgroundColor(Color.parseColor("#E6E6E6"));
					main_sale.setBackgroundColor(Color.parseColor("#E6E6E6"));
					empty_sale.setBackgroundColor(Color.parseColor("#E6E6E6"));
					lv.setAdapter(goodAdapter);
					// Only the isEmpty test can be true, since a List's toString is never null or
					// empty, so this refetches under the same condition as the other two groups.
					if ((mProductBean.isEmpty())||TextUtils.isEmpty(mProductBean.toString())||(mProductBean.toString()==null)) {
						asynGetCounterProductListPost(counterId, type_pot, type_uod, countnumber, 1, 0);
					} 
					goodAdapter.notifyDataSetChanged();
				}
				if (checkedId == R.id.item_empty_cx) {

					System.out.println("empty_rp 的" + current);
					current = 3;
					handler.sendEmptyMessage(3);
					minor_cx.setBackgroundColor(Color.parseColor("#FFEAF3"));
					main_cx.setBackgroundColor(Color.parseColor("#FFEAF3"));
					empty_cx.setBackgroundColor(Color.parseColor("#FFEAF3"));
					minor_all.setBackgroundColor(Color.parseColor("#E6E6E6"));
					main_all.setBackgroundColor(Color.parseColor("#E6E6E6"));
					empty_all.setBackgroundColor(Color.parseColor("#E6E6E6"));
					minor_sale.setBackgroundColor(Color.parseColor("#E6E6E6"));
					main_sale.setBackgroundColor(Color.parseColor("#E6E6E6"));
					empty_sale.setBackgroundColor(Color.parseColor("#E6E6E6"));
					lv.setAdapter(mSpecAdapter);
					mSpecAdapter.notifyDataSetChanged();
				}
				if (checkedId == R.id.item_empty_sale) {
					current = 2;
					handler.sendEmptyMessage(2);
					minor_sale.setBackgroundColor(Color.parseColor("#FFEAF3"));
					main_sale.setBackgroundColor(Color.parseColor("#FFEAF3"));
					empty_sale.setBackgroundColor(Color.parseColor("#FFEAF3"));
					minor_all.setBackgroundColor(Color.parseColor("#E6E6E6"));
					main_all.setBackgroundColor(Color.parseColor("#E6E6E6"));
					empty_all.setBackgroundColor(Color.parseColor("#E6E6E6"));
					minor_cx.setBackgroundColor(Color.parseColor("#E6E6E6"));
					main_cx.setBackgroundColor(Color.parseColor("#E6E6E6"));
					empty_cx.setBackgroundColor(Color.parseColor("#E6E6E6"));
					lv.setAdapter(mCouAdapter);
					mCouAdapter.notifyDataSetChanged();
				}
			}
		});
		// Sorts by keywordsType 2 and flips direction on each press through clicknum, which both
		// footers share. Example: the first press sends sort 1 with the down arrow, the next sends
		// sort 0 with the up arrow. Pressing foot_ll2 after one press here starts at sort 0,
		// because clicknum is already 1.
		foot_ll1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stored so later page requests from scrolling and tab switches keep this sort.
				type_pot=2;
				 tv1.setText("上架时间");
				 tv2.setText("价格");
				 tv1.setTextColor(Color.parseColor("#FF579A"));
				 tv2.setTextColor(Color.parseColor("#676767"));
				 iv2.setBackgroundResource(R.drawable.btn_filter_normal);
				if(clicknum==0){
					iv1.setBackgroundResource(R.drawable.btn_filter_down);
					type_uod=1;
					 // Page 1 is requested because the success handler clears mProductBean only
					 // for page 1, so the new order replaces the old list instead of being
					 // appended to it.
					 asynGetCounterProductListPost(counterId, 2, 1, countnumber, 1, 0);
					 clicknum=1;
				}else{
					iv1.setBackgroundResource(R.drawable.btn_filter_up);
					type_uod=0;
					asynGetCounterProductListPost(counterId, 2, 0, countnumber, 1, 0);
					 clicknum=0;
				}
				
			}
		});
		// Same toggle as foot_ll1 but with keywordsType 1; the other button's arrow is reset and
		// the labels recolored so only the active sort is marked.
		foot_ll2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				 tv1.setText("上架时间");
				 tv2.setText("价格");
				 tv1.setTextColor(Color.parseColor("#676767"));
				 tv2.setTextColor(Color.parseColor("#FF579A"));
				 iv1.setBackgroundResource(R.drawable.btn_filter_normal);
				 type_pot=1;
				if(clicknum==0){
					iv2.setBackgroundResource(R.drawable.btn_filter_down);
					type_uod=1;
					asynGetCounterProductListPost(counterId, 1, 1, countnumber, 1, 0);
					clicknum=1;
				}else{
					iv2.setBackgroundResource(R.drawable.btn_filter_up);
					type_uod=0;
					asynGetCounterProductListPost(counterId, 1, 0, countnumber, 1, 0);
					clicknum=0;
				}
			}
		});
	}
	/**
	 * Page size sent with every goods request.
	 */
	private int countnumber=12;
	/**
	 * Posts for one page of the counter's goods. The parameters are strings in a map nested under
	 * "params", serialized with fastjson and sent as the single form field "body"; the reply's
	 * resData holds the page.
	 */
	private void asynGetCounterProductListPost(String counterId,int keywordsType,int sort,int pageSize,int pageNumber,int temp) {

		// 新商家接口,商家商品信息接口 getCounterProductList
		urlStr = "https://api.mall.example/appapi/getCounterProductList";
		// 路径参数
		Map<String, String> map = new HashMap<String, String>();
		// Other.Get_the_system with 1 supplies the value sent as version and with 2 the value sent
		// as terminalCode; every request in this class builds the pair the same way.
		map.put("version", Other.Get_the_system(
				NewMerchantActivity.this.getApplicationContext(),
				1)); // 版本
		map.put("counterId", counterId); // 商家柜台Id
		// Numbers are sent as strings, so keywordsType 2 becomes "2".
		map.put("keywordsType", keywordsType + "");// 排序品类
		map.put("sort", sort + ""); // 升降顺序
		map.put("pageSize", pageSize+ ""); // 条数
		map.put("pageNumber", pageNumber+ ""); // 页数
		map.put("terminalCode", Other.Get_the_system(
				NewMerchantActivity.this.getApplicationContext(),
				2)); // 终端号

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);

		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		System.out.println("566 查询商家柜台下的商品信息" + urlStr + "?"
				+ params);
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();

			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// The loading dialog belongs to the detail request; closing it here only once
				// merchantData exists keeps a fast product reply from hiding it while the detail
				// is still loading.
				if (merchantData != null) {
					UIHelper.hideDialogForLoading();
				}
				// Only the resData object is read; when it is missing the raw reply text is shown
				// as a toast and the list is left alone.
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get(
						"resData");
				if (resData == null) {
					makeToast(content);
				} else {

					mNewGoodData = JSONObject.parseObject(resData.toString(),
							NewMerchantGoodData.class);
					// Any result other than "1" leaves the list as it was, though the adapter is
					// still notified below.
					if (mNewGoodData.getResult().equals("1")) {
						// The counts arrive as strings; Integer.parseInt throws
						// NumberFormatException on a non-numeric value, which ends the callback
						// before the adapter is notified.
						totalCount = Integer.parseInt(mNewGoodData.getTotalCount()); // 总条数
						totalPage = Integer.parseInt(mNewGoodData.getTotalPage());
						currentPage = Integer.parseInt(mNewGoodData.getPageNo());
						// Page 1 replaces the list, which is how a first load or a sort change
						// drops the old rows; later pages up to totalPage append. Example: pages
						// 1, 2 and 3 of 12 goods each with totalPage 3 leave 36 rows, and a reply
						// for page 4 would be ignored.
						if (currentPage == 1) {
							mProductBean.clear();

							// An empty first page leaves the list cleared, so the empty view with
							// its goods message takes over.
							if (mNewGoodData.getProductList().size() != 0
									&& !TextUtils.isEmpty(mNewGoodData
											.getProductList() + "")) {
								mProductBean.addAll(mNewGoodData
										.getProductList());
							}
						} else if (currentPage > 1
								&& currentPage <= totalPage) {
							if (mNewGoodData.getProductList().size() > 0) {
								mProductBean.addAll(mNewGoodData
										.getProductList());
							}
						}
					}
					// Notified on every reply that has resData, covering both the replaced and the
					// appended cases.
					goodAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Closes the dialog on a network failure even when the detail is still loading;
				// the list keeps its earlier rows.
				UIHelper.hideDialogForLoading();
			}
		});
	}

	

	/**
	 * Passes results on to UMShareAPI so share flows started from this screen can finish.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(mShareAPI != null){ 
			mShareAPI.onActivityResult(requestCode, resultCode, data);
		}
	}
	/**
	 * Loads the merchant detail with the user's userId and token, then fills both header copies,
	 * rebuilds the offer and coupon lists and sets the collect state. It runs at start and again
	 * from onResume after the login screen, which is why the lists are cleared before refilling.
	 */
	private void asynLoadCounterData(String counterId) {

		urlStr = "https://api.mall.example/appapi/getBrandMerchantCounterDetail";

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("version", Other.Get_the_system(
				NewMerchantActivity.this.getApplicationContext(),
				1));
		map.put("counterId", counterId);
		map.put("terminalCode", Other.Get_the_system(
				NewMerchantActivity.this.getApplicationContext(),
				2));
		map.put("userId", baseParams().get("userId").toString());
		map.put("token", baseParams().get("token").toString());

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);

		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		System.out.println("查询商家详情:-->650--" + urlStr);
		Log.w("post", "查询商家详情:" + urlStr);

		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
				// Shown when the request starts and closed by either callback, or earlier by the
				// product callback once merchantData is set.
				UIHelper.showDialogForLoading(NewMerchantActivity.this, "加载中...",
						true);

			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIHelper.hideDialogForLoading();
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get(
						"resData");
				// With no resData, or a result other than "1", the page keeps whatever an earlier
				// load showed.
				if (resData != null) {

					merchantData = JSONObject.parseObject(resData.toString(),
							NewMerchantData.class);

					if (merchantData.getResult().equals("1")) {
						// Cleared first because this callback also runs after a login reload;
						// without it the offers and coupons would appear twice.
						mSpecialList.clear();
						mCouponList.clear();
						mSpecAdapter.notifyDataSetChanged();

						// 特惠活动

						if (!Utils.isNull(merchantData.getSpecialsInfoList())
								&& !merchantData.getSpecialsInfoList().equals(
										"[]")
								&& merchantData.getSpecialsInfoList().size() != 0
								&& !"[ ]".equals(merchantData
										.getSpecialsInfoList())) {
							System.out.println("活动信息--"
									+ merchantData.getSpecialsInfoList()
											.toString());
							// Offers are only expanded when the list is non-null and has items;
							// removeDulArr appends the expanded rows to mSpecialList and notifies
							// mSpecAdapter itself.
							removeDulArr(merchantData.getSpecialsInfoList());
						}

						// 优惠券
						if (!Utils.isNull(merchantData.getMemberCouponList())
								&& !merchantData.getMemberCouponList().equals(
										"[]")
								&& merchantData.getMemberCouponList().size() != 0
								&& !"[ ]".equals(merchantData
										.getMemberCouponList())) {
							// Coupons are appended as they come, with no expansion.
							mCouponList.addAll(merchantData
									.getMemberCouponList());
						}
						mCouAdapter.notifyDataSetChanged();

						/** 添加和取消收藏商家ID */
						
						if(Utils.isNull(merchantData.getIsBusiOrCut())){
							// Chooses incomeType for addMemberIncome. For getIsBusiOrCut "0" the
							// reply's counterId also replaces the launch value, so later requests,
							// sharing and goMerchant use the reply's id.
							incomeType="4";
						}else{
						if (merchantData.getIsBusiOrCut().equals("0"))
						{
							incomeType = "3";
							NewMerchantActivity.this.counterId = merchantData.getCounterId();
							
						} else if (merchantData.getIsBusiOrCut().equals("1")) {
							incomeType = "4";
							
						}}

						/** 商家简介 */
						summary = merchantData.getCounterSummary();
						System.out.println("商家简介" + summary);

						
						/** 商家名 */
						counterName = merchantData.getCounterName();
						// The name goes to both copies; a missing name shows as blank text, and
						// the NullPointerException catch blanks both as well.
						try{
							if(Utils.isNull(counterName)){
								name.setText("");
								empty_name.setText("");
							}else{
								name.setText(counterName);
								empty_name.setText(counterName);
						}
					}catch(NullPointerException e){
						
							name.setText("");
							empty_name.setText("");
						}

						/** 商家LOGO处理 */

							counterPic = merchantData.getCounterImage();
						
						// Logo source: with no getImageMap, getCounterImage is used, falling back
						// to the df1 drawable when it is empty; with a map, the entry for the key
						// Other.densityPx() returns is used, with the same fallback when that
						// entry is empty.
						if(Utils.isNull(merchantData.getImageMap())){
							if(Utils.isNull(counterPic) ){
								iv.setBackgroundResource(R.drawable.df1);
								empty_iv.setBackgroundResource(R.drawable.df1);
							}else{
							ImageUtils.display(R.drawable.df1, counterPic, iv);
							ImageUtils.display(R.drawable.df1, counterPic, empty_iv);
						}}else{
							String imageUrl = merchantData.getImageMap().get(
									Other.densityPx());
							if(Utils.isNull(imageUrl)){
								iv.setBackgroundResource(R.drawable.df1);
								empty_iv.setBackgroundResource(R.drawable.df1);
							}else{
							ImageUtils.display(R.drawable.df1, imageUrl, iv);
							ImageUtils.display(R.drawable.df1, imageUrl, empty_iv);
						}
						
						}
						/** 商家地址 */
						counterAdd = merchantData.getCounterAddress();
						// The prefix keeps the text non-empty whenever an address exists; an empty
						// address blanks both copies.
						try{
							if(Utils.isNull(counterAdd)){
								address.setText("");
								empty_address.setText("");
							}else{
								address.setText("地址：" + counterAdd);
								empty_address.setText("地址：" + counterAdd);
							}
						}catch(NullPointerException e){
						e.printStackTrace();
							address.setText("");
							empty_address.setText("");
						}

						/** 联系电话 */
						tele = merchantData.getCounterTel();
						// With no phone both texts are blanked and their backgrounds reset, which
						// the tel click handlers read as nothing to call; a present phone gets a
						// label prefix, so its text is never empty.
						if(Utils.isNull(tele)){
							tel.setText("");
							empty_tel.setText("");
							tel.setBackgroundColor(Color.parseColor("#00000000"));
							empty_tel.setBackgroundColor(Color.parseColor("#00000000"));
						}else{
							tel.setText("电话：" + tele);
							empty_tel.setText("电话：" + tele);
						}

						/** 收藏 */
						isCollect = merchantData.getIsIncone(); // 0:未收藏 1:已收藏
						// Sets isWhether_or_not so the next collect tap chooses between add and
						// remove, and keeps incomeId only when collected, since only removal needs
						// it.
						try {
							if ("1".equals(isCollect)) {
								isWhether_or_not = true;
								incomeId = merchantData.getIncomeId();
								empty_collect.setBackgroundResource(R.drawable.btn_collect_on);
								empty_collect_tv.setText("已收藏");
								empty_collect_tv.setTextColor(Color.parseColor("#FF9400"));

								collect.setBackgroundResource(R.drawable.btn_collect_on);
								collect_tv.setText("已收藏");
								collect_tv.setTextColor(Color.parseColor("#FF9400"));

							} else {
								isWhether_or_not = false;
								empty_collect.setBackgroundResource(R.drawable.btn_collect_normal);
								empty_collect_tv.setText("收藏");
								empty_collect_tv.setTextColor(Color.parseColor("#666666"));

								collect.setBackgroundResource(R.drawable.btn_collect_normal);
								collect_tv.setText("收藏");
								collect_tv.setTextColor(Color.parseColor("#666666"));
							}
						} catch (NullPointerException e) {
							e.printStackTrace();
						}

					}

				}
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
			}
		});
	}

	/***************************
	 * 
	 * 特惠活动处理
	 */

	protected void removeDulArr(List<NewMerchantSpecBean> specialsInfoList) {

		// 0.先从特惠列表中分离出赠送赠品类
		System.out.println("1017--mNewList长度" + specialsInfoList.size());
		// First pass. An offer is copied unchanged unless its isSendGifts is "1" or "01" and
		// Utils.isNull is false for both getGiftsId and getVirGiftsId; such an offer becomes the
		// two rows built below, one per kind of gift.
		List<NewMerchantSpecBean> mNewList = new ArrayList<NewMerchantSpecBean>();
		for (int i = 0; i < specialsInfoList.size(); i++) {
			if (Utils.isNull(specialsInfoList.get(i)
							.getIsSendGifts())||(!"1".equals(specialsInfoList.get(i).getIsSendGifts())&&!"01".equals(specialsInfoList.get(i).getIsSendGifts()))) {
				mNewList.add(specialsInfoList.get(i));
			}else{
				if((Utils.isNull(specialsInfoList.get(i).getGiftsId()))||(Utils.isNull(specialsInfoList.get(i).getVirGiftsId()))){
					mNewList.add(specialsInfoList.get(i));
				}else{
					// mNewBean1 keeps the whole offer except the two positions where other calls
					// pass getVirGiftsId and getVirGoodsName, which get empty strings, so this row
					// shows only the physical gift together with the other benefits.
					NewMerchantSpecBean temp = specialsInfoList.get(i);
					NewMerchantSpecBean mNewBean1 = new NewMerchantSpecBean(
							temp.getEventName(), temp.getStartDate(),
							temp.getEndDate(), temp.getEventType(),
							temp.getFullAmt(), temp.getIsCoupon(),
							temp.getCouponId(), temp.getCouponName(),
							temp.getIsSendGifts(), temp.getGiftsId(),
							temp.getGoodsName(), "", "", temp.getIsItg(), 
							temp.getItgTimesType()
							, temp.getItgTimes(), temp.getIsCash()
							, temp.getCashAmt(), temp.getIsFreeship(),
							temp.getFullNum(), temp.getIsDisc(),
							temp.getDisc(), temp.getSkuFullNum(),
							temp.getSumItgNum());
					// mNewBean2 keeps the virtual gift id and name but passes empty strings where
					// the other calls pass getIsCoupon, getGiftsId, getGoodsName, getIsItg,
					// getIsCash, getIsFreeship and getIsDisc, so in the second pass it carries
					// only its isSendGifts flag and stays one row.
					NewMerchantSpecBean mNewBean2 = new NewMerchantSpecBean(
							temp.getEventName(), temp.getStartDate(),
							temp.getEndDate(), temp.getEventType(),
							temp.getFullAmt(), "", temp.getCouponId(),
							temp.getCouponName(), temp.getIsSendGifts(),
							"", "", temp.getVirGiftsId(),
							temp.getVirGoodsName(), "", temp.getItgTimesType()
							, temp.getItgTimes(), "", temp.getCashAmt(),
							"", temp.getFullNum(), "",
							temp.getDisc(), temp.getSkuFullNum(),
							temp.getSumItgNum());
					// Example: one offer with isSendGifts "1", both gift ids set and isItg "1"
					// gives two rows here; in the second pass the first splits into a gift row and
					// an isItg row, the second stays whole, so three rows reach the adapter.
					mNewList.add(mNewBean1);
					mNewList.add(mNewBean2);
				}
			}
		}
		System.out.println("911--mNewList长度" + mNewList.size());
		// 1.将同时含多种优惠的活动拆分为多条
		List<NewMerchantSpecBean> mNewList2 = new ArrayList<NewMerchantSpecBean>();
		// Second pass. For event type "1" or "01" the flags isSendGifts, isCoupon, isItg, isCash
		// and isFreeship are each compared with "1". An offer with at most one of them set stays
		// one row; with two or more it becomes between two and five copies, each with the flags it
		// is not meant to show set to null or "0". All other fields are copied unchanged.
		for (int i = 0; i < mNewList.size(); i++) {
			// Null rows from the first pass are dropped.
			if (!Utils.isNull(mNewList.get(i))) {
				if ("01".equals(mNewList.get(i).getEventType())||"1".equals(mNewList.get(i).getEventType())) {
					// isSendGifts "1" branch: the first copy in every split keeps the gift flag,
					// and the remaining copies set it to null, or to "0" when all five flags are
					// set.
					if ("1".equals(mNewList.get(i).getIsSendGifts())) {
						// 赠品是否是优惠券
						if ("1".equals(mNewList.get(i).getIsCoupon())) {
							// From here on each nested test adds one more flag to the split; the
							// comments at each leaf list the copies in the order they are added.
							if ("1".equals(mNewList.get(i).getIsItg())) {
								if ("1".equals(mNewList.get(i)
										.getIsCash())) {
									if ("1".equals(mNewList.get(i)
											.getIsFreeship())) {
										NewMerchantSpecBean temp = mNewList
												.get(i);
										NewMerchantSpecBean mNewBean1 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												null, temp.getCouponId(),
												temp.getCouponName(),
												temp.getIsSendGifts(),
												temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												null, temp.getItgTimesType(), temp
														.getItgTimes(),
												null, temp.getCashAmt(),
												null, temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										NewMerchantSpecBean mNewBean2 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												temp.getIsCoupon(),
												temp.getCouponId(),
												temp.getCouponName(),
												"0", temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												null, temp.getItgTimesType(), temp
														.getItgTimes(),
												null, temp.getCashAmt(),
												null, temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										NewMerchantSpecBean mNewBean3 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												null, temp.getCouponId(),
												temp.getCouponName(),
												"0", temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												temp.getIsItg(), temp.getItgTimesType(), temp
														.getItgTimes(),
												null, temp.getCashAmt(),
												null, temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										NewMerchantSpecBean mNewBean4 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												null, temp.getCouponId(),
												temp.getCouponName(),
												"0", temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												null, temp.getItgTimesType(), temp
														.getItgTimes(),
												temp.getIsCash(), temp.getCashAmt(),
												null, temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										NewMerchantSpecBean mNewBean5 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												null, temp.getCouponId(),
												temp.getCouponName(),
												"0", temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												null, temp.getItgTimesType(), temp
														.getItgTimes(),
												null, temp.getCashAmt(),
												temp.getIsFreeship(),
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										// All five flags set: five rows in order gift, isCoupon,
										// isItg, isCash, isFreeship; the last four carry
										// isSendGifts "0" instead of the original.
										mNewList2.add(mNewBean1);
										mNewList2.add(mNewBean2);
										mNewList2.add(mNewBean3);
										mNewList2.add(mNewBean4);
										mNewList2.add(mNewBean5);
									} else {
										// isFreeship not set: four rows, gift, isCoupon, isItg and
										// isCash, with null in the gift flag of the last three.
										NewMerchantSpecBean temp = mNewList
												.get(i);
										NewMerchantSpecBean mNewBean1 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												null, temp.getCouponId(),
												temp.getCouponName(),
												temp.getIsSendGifts(),
												temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												null, temp.getItgTimesType(), temp
														.getItgTimes(),
												null, temp.getCashAmt(),
												temp.getIsFreeship(),
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										NewMerchantSpecBean mNewBean2 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												temp.getIsCoupon(),
												temp.getCouponId(),
												temp.getCouponName(),
												null, temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												null, temp.getItgTimesType(), temp
														.getItgTimes(),
												null, temp.getCashAmt(),
												temp.getIsFreeship(),
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										NewMerchantSpecBean mNewBean3 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												null, temp.getCouponId(),
												temp.getCouponName(),
												null, temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												temp.getIsItg(), temp.getItgTimesType(), temp
														.getItgTimes(),
												null, temp.getCashAmt(),
												temp.getIsFreeship(),
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										NewMerchantSpecBean mNewBean4 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												null, temp.getCouponId(),
												temp.getCouponName(),
												null, temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												null, temp.getItgTimesType(), temp
														.getItgTimes(),
												temp.getIsCash(),
												temp.getCashAmt(),
												temp.getIsFreeship(),
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										mNewList2.add(mNewBean1);
										mNewList2.add(mNewBean2);
										mNewList2.add(mNewBean3);
										mNewList2.add(mNewBean4);
									}
								} else {
									// isCash not set but isFreeship set: four rows, gift,
									// isCoupon, isItg and isFreeship.
									if ("1".equals(mNewList.get(i)
											.getIsFreeship())) {
										NewMerchantSpecBean temp = mNewList
												.get(i);
										NewMerchantSpecBean mNewBean1 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												null, temp.getCouponId(),
												temp.getCouponName(),
												temp.getIsSendGifts(),
												temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												null, temp.getItgTimesType(), temp
														.getItgTimes(),
												temp.getIsCash(),
												temp.getCashAmt(), null,
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										NewMerchantSpecBean mNewBean2 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												temp.getIsCoupon(),
												temp.getCouponId(),
												temp.getCouponName(),
												null, temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												null, temp.getItgTimesType(), temp
														.getItgTimes(),
												temp.getIsCash(),
												temp.getCashAmt(), null,
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										NewMerchantSpecBean mNewBean3 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												null, temp.getCouponId(),
												temp.getCouponName(),
												null, temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												temp.getIsItg(), temp
														.getItgTimesType(),
												temp.getItgTimes(),
												temp.getIsCash(),
												temp.getCashAmt(), null,
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										NewMerchantSpecBean mNewBean4 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												null, temp.getCouponId(),
												temp.getCouponName(),
												null, temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												null, temp.getItgTimesType(), temp
														.getItgTimes(),
												temp.getIsCash(),
												temp.getCashAmt(), temp
														.getIsFreeship(),
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										mNewList2.add(mNewBean1);
										mNewList2.add(mNewBean2);
										mNewList2.add(mNewBean3);
										mNewList2.add(mNewBean4);
									} else {
										// Only gift, isCoupon and isItg set: three rows, one for
										// each.
										NewMerchantSpecBean temp = mNewList
												.get(i);
										NewMerchantSpecBean mNewBean1 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												null, temp.getCouponId(),
												temp.getCouponName(),
												temp.getIsSendGifts(),
												temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												null, temp.getItgTimesType(), temp
														.getItgTimes(),
												temp.getIsCash(),
												temp.getCashAmt(), temp
														.getIsFreeship(),
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										NewMerchantSpecBean mNewBean2 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												temp.getIsCoupon(),
												temp.getCouponId(),
												temp.getCouponName(),
												null, temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												null, temp.getItgTimesType(), temp
														.getItgTimes(),
												temp.getIsCash(),
												temp.getCashAmt(), temp
														.getIsFreeship(),
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										NewMerchantSpecBean mNewBean3 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												null, temp.getCouponId(),
												temp.getCouponName(),
												null, temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												temp.getIsItg(), temp
														.getItgTimesType(),
												temp.getItgTimes(),
												temp.getIsCash(),
												temp.getCashAmt(), temp
														.getIsFreeship(),
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										mNewList2.add(mNewBean1);
										mNewList2.add(mNewBean2);
										mNewList2.add(mNewBean3);
									}
								}
							} else {
								// isItg not set: the copies cover gift, isCoupon and whichever of
								// isCash and isFreeship are set.
								if ("1".equals(mNewList.get(i)
										.getIsCash())) {
									// isCash and isFreeship both set: four rows, gift, isCoupon,
									// isCash and isFreeship.
									if ("1".equals(mNewList.get(i)
											.getIsFreeship())) {
										NewMerchantSpecBean temp = mNewList
												.get(i);
										NewMerchantSpecBean mNewBean1 = new NewMerchantSpecBean(
												temp.getEventName(), temp.getStartDate(),
												temp.getEndDate(), temp.getEventType(),
												temp.getFullAmt(), null,
												temp.getCouponId(), temp.getCouponName(),
												temp.getIsSendGifts(), temp.getGiftsId(),
												temp.getGoodsName(), temp.getVirGiftsId(),
												temp.getVirGoodsName(), temp.getIsItg(),
												temp.getItgTimesType(), temp.getItgTimes(),
												null, temp.getCashAmt(),
												null, temp.getFullNum(),
												temp.getIsDisc(), temp.getDisc(),
												temp.getSkuFullNum(), temp.getSumItgNum());
										NewMerchantSpecBean mNewBean2 = new NewMerchantSpecBean(
												temp.getEventName(), temp.getStartDate(),
												temp.getEndDate(), temp.getEventType(),
												temp.getFullAmt(), temp.getIsCoupon(),
												temp.getCouponId(), temp.getCouponName(),
												null, temp.getGiftsId(),
												temp.getGoodsName(), temp.getVirGiftsId(),
												temp.getVirGoodsName(), temp.getIsItg(),
												temp.getItgTimesType(), temp.getItgTimes(),
												null, temp.getCashAmt(),
												null, temp.getFullNum(),
												temp.getIsDisc(), temp.getDisc(),
												temp.getSkuFullNum(), temp.getSumItgNum());
										NewMerchantSpecBean mNewBean3 = new NewMerchantSpecBean(
												temp.getEventName(), temp.getStartDate(),
												temp.getEndDate(), temp.getEventType(),
												temp.getFullAmt(), null,
												temp.getCouponId(), temp.getCouponName(),
												null, temp.getGiftsId(),
												temp.getGoodsName(), temp.getVirGiftsId(),
												temp.getVirGoodsName(), temp.getIsItg(),
												temp.getItgTimesType(), temp.getItgTimes(),
												temp.getIsCash(), temp.getCashAmt(),
												null, temp.getFullNum(),
												temp.getIsDisc(), temp.getDisc(),
												temp.getSkuFullNum(), temp.getSumItgNum());
										NewMerchantSpecBean mNewBean4 = new NewMerchantSpecBean(
												temp.getEventName(), temp.getStartDate(),
												temp.getEndDate(), temp.getEventType(),
												temp.getFullAmt(), null,
												temp.getCouponId(), temp.getCouponName(),
												null, temp.getGiftsId(),
												temp.getGoodsName(), temp.getVirGiftsId(),
												temp.getVirGoodsName(), temp.getIsItg(),
												temp.getItgTimesType(), temp.getItgTimes(),
												null, temp.getCashAmt(),
												temp.getIsFreeship(), temp.getFullNum(),
												temp.getIsDisc(), temp.getDisc(),
												temp.getSkuFullNum(), temp.getSumItgNum());

										mNewList2.add(mNewBean1);
										mNewList2.add(mNewBean2);
										mNewList2.add(mNewBean3);
										mNewList2.add(mNewBean4);
									} else {
										// isCash set, isFreeship not: three rows, gift, isCoupon
										// and isCash.
										NewMerchantSpecBean temp = mNewList
												.get(i);
										NewMerchantSpecBean mNewBean1 = new NewMerchantSpecBean(
												temp.getEventName(), temp.getStartDate(),
												temp.getEndDate(), temp.getEventType(),
												temp.getFullAmt(), null,
												temp.getCouponId(), temp.getCouponName(),
												temp.getIsSendGifts(), temp.getGiftsId(),
												temp.getGoodsName(), temp.getVirGiftsId(),
												temp.getVirGoodsName(), temp.getIsItg(),
												temp.getItgTimesType(), temp.getItgTimes(),
												null, temp.getCashAmt(),
												temp.getIsFreeship(), temp.getFullNum(),
												temp.getIsDisc(), temp.getDisc(),
												temp.getSkuFullNum(), temp.getSumItgNum());
										NewMerchantSpecBean mNewBean2 = new NewMerchantSpecBean(
												temp.getEventName(), temp.getStartDate(),
												temp.getEndDate(), temp.getEventType(),
												temp.getFullAmt(), temp.getIsCoupon(),
												temp.getCouponId(), temp.getCouponName(),
												null, temp.getGiftsId(),
												temp.getGoodsName(), temp.getVirGiftsId(),
												temp.getVirGoodsName(), temp.getIsItg(),
												temp.getItgTimesType(), temp.getItgTimes(),
												null, temp.getCashAmt(),
												temp.getIsFreeship(), temp.getFullNum(),
												temp.getIsDisc(), temp.getDisc(),
												temp.getSkuFullNum(), temp.getSumItgNum());
										NewMerchantSpecBean mNewBean3 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												null, temp.getCouponId(),
												temp.getCouponName(),
												null, temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												temp.getIsItg(), temp
														.getItgTimesType(),
												temp.getItgTimes(),
												temp.getIsCash(),
												temp.getCashAmt(), temp
														.getIsFreeship(),
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());

										mNewList2.add(mNewBean1);
										mNewList2.add(mNewBean2);
										mNewList2.add(mNewBean3);
									}
								} else {
									// isFreeship set, isCash not: three rows, gift, isCoupon and
									// isFreeship.
									if ("1".equals(mNewList.get(i)
											.getIsFreeship())) {
										NewMerchantSpecBean temp = mNewList
												.get(i);
										NewMerchantSpecBean mNewBean1 = new NewMerchantSpecBean(
												temp.getEventName(), temp.getStartDate(),
												temp.getEndDate(), temp.getEventType(),
												temp.getFullAmt(), null,
												temp.getCouponId(), temp.getCouponName(),
												temp.getIsSendGifts(), temp.getGiftsId(),
												temp.getGoodsName(), temp.getVirGiftsId(),
												temp.getVirGoodsName(), temp.getIsItg(),
												temp.getItgTimesType(), temp.getItgTimes(),
												temp.getIsCash(), temp.getCashAmt(),
												null, temp.getFullNum(),
												temp.getIsDisc(), temp.getDisc(),
												temp.getSkuFullNum(), temp.getSumItgNum());
										NewMerchantSpecBean mNewBean2 = new NewMerchantSpecBean(
												temp.getEventName(), temp.getStartDate(),
												temp.getEndDate(), temp.getEventType(),
												temp.getFullAmt(), temp.getIsCoupon(),
												temp.getCouponId(), temp.getCouponName(),
												null, temp.getGiftsId(),
												temp.getGoodsName(), temp.getVirGiftsId(),
												temp.getVirGoodsName(), temp.getIsItg(),
												temp.getItgTimesType(), temp.getItgTimes(),
												temp.getIsCash(), temp.getCashAmt(),
												null, temp.getFullNum(),
												temp.getIsDisc(), temp.getDisc(),
												temp.getSkuFullNum(), temp.getSumItgNum());
										NewMerchantSpecBean mNewBean3 = new NewMerchantSpecBean(
												temp.getEventName(), temp.getStartDate(),
												temp.getEndDate(), temp.getEventType(),
												temp.getFullAmt(), null,
												temp.getCouponId(), temp.getCouponName(),
												null, temp.getGiftsId(),
												temp.getGoodsName(), temp.getVirGiftsId(),
												temp.getVirGoodsName(), temp.getIsItg(),
												temp.getItgTimesType(), temp.getItgTimes(),
												temp.getIsCash(), temp.getCashAmt(),
												temp.getIsFreeship(), temp.getFullNum(),
												temp.getIsDisc(), temp.getDisc(),
												temp.getSkuFullNum(), temp.getSumItgNum());
										mNewList2.add(mNewBean1);
										mNewList2.add(mNewBean2);
										mNewList2.add(mNewBean3);
									} else {
										// Only gift and isCoupon set: two rows, the gift one with
										// isCoupon null and the coupon one with isSendGifts null.
										NewMerchantSpecBean temp = mNewList
												.get(i);
										NewMerchantSpecBean mNewBean1 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												null, temp.getCouponId(),
												temp.getCouponName(),
												temp.getIsSendGifts(),
												temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												temp.getIsItg(), temp.getItgTimesType(), temp
														.getItgTimes(),
												temp.getIsCash(),
												temp.getCashAmt(), temp
														.getIsFreeship(),
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										NewMerchantSpecBean mNewBean2 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												temp.getIsCoupon(),
												temp.getCouponId(),
												temp.getCouponName(),
												null, temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												temp.getIsItg(), temp
														.getItgTimesType(),
												temp.getItgTimes(),
												temp.getIsCash(),
												temp.getCashAmt(), temp
														.getIsFreeship(),
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										mNewList2.add(mNewBean1);
										mNewList2.add(mNewBean2);
									}
								}
							}
						} else if ("1".equals(mNewList.get(i).getIsItg())) {
							if ("1".equals(mNewList.get(i).getIsCash())) {
								// isCash and isFreeship also set: four rows, gift, isItg, isCash
								// and isFreeship.
								if ("1".equals(mNewList.get(i).getIsFreeship())) {
									NewMerchantSpecBean temp = mNewList.get(i);
									NewMerchantSpecBean mNewBean1 = new NewMerchantSpecBean(
											temp.getEventName(), temp.getStartDate(),
											temp.getEndDate(), temp.getEventType(),
											temp.getFullAmt(), temp.getIsCoupon(),
											temp.getCouponId(), temp.getCouponName(),
											temp.getIsSendGifts(), temp.getGiftsId(),
											temp.getGoodsName(), temp.getVirGiftsId(),
											temp.getVirGoodsName(), null,
											temp.getItgTimesType(), temp.getItgTimes(),
											null, temp.getCashAmt(),
											null, temp.getFullNum(),
											temp.getIsDisc(), temp.getDisc(),
											temp.getSkuFullNum(), temp.getSumItgNum());
									NewMerchantSpecBean mNewBean2 = new NewMerchantSpecBean(
											temp.getEventName(), temp.getStartDate(),
											temp.getEndDate(), temp.getEventType(),
											temp.getFullAmt(), temp.getIsCoupon(),
											temp.getCouponId(), temp.getCouponName(),
											null, temp.getGiftsId(),
											temp.getGoodsName(), temp.getVirGiftsId(),
											temp.getVirGoodsName(), temp.getIsItg(),
											temp.getItgTimesType(), temp.getItgTimes(),
											null, temp.getCashAmt(),
											null, temp.getFullNum(),
											temp.getIsDisc(), temp.getDisc(),
											temp.getSkuFullNum(), temp.getSumItgNum());
									NewMerchantSpecBean mNewBean3 = new NewMerchantSpecBean(
											temp.getEventName(), temp.getStartDate(),
											temp.getEndDate(), temp.getEventType(),
											temp.getFullAmt(), temp.getIsCoupon(),
											temp.getCouponId(), temp.getCouponName(),
											null, temp.getGiftsId(),
											temp.getGoodsName(), temp.getVirGiftsId(),
											temp.getVirGoodsName(), null,
											temp.getItgTimesType(), temp.getItgTimes(),
											temp.getIsCash(), temp.getCashAmt(),
											null, temp.getFullNum(),
											temp.getIsDisc(), temp.getDisc(),
											temp.getSkuFullNum(), temp.getSumItgNum());
									NewMerchantSpecBean mNewBean4 = new NewMerchantSpecBean(
											temp.getEventName(), temp.getStartDate(),
											temp.getEndDate(), temp.getEventType(),
											temp.getFullAmt(), temp.getIsCoupon(),
											temp.getCouponId(), temp.getCouponName(),
											null, temp.getGiftsId(),
											temp.getGoodsName(), temp.getVirGiftsId(),
											temp.getVirGoodsName(), null,
											temp.getItgTimesType(), temp.getItgTimes(),
											null, temp.getCashAmt(),
											temp.getIsFreeship(), temp.getFullNum(),
											temp.getIsDisc(), temp.getDisc(),
											temp.getSkuFullNum(), temp.getSumItgNum());
									mNewList2.add(mNewBean1);
									mNewList2.add(mNewBean2);
									mNewList2.add(mNewBean3);
									mNewList2.add(mNewBean4);
								} else {
									// isCash set, isFreeship not: three rows, gift, isItg and
									// isCash.
									NewMerchantSpecBean temp = mNewList.get(i);
									NewMerchantSpecBean mNewBean1 = new NewMerchantSpecBean(
											temp.getEventName(), temp.getStartDate(),
											temp.getEndDate(), temp.getEventType(),
											temp.getFullAmt(), temp.getIsCoupon(),
											temp.getCouponId(), temp.getCouponName(),
											temp.getIsSendGifts(), temp.getGiftsId(),
											temp.getGoodsName(), temp.getVirGiftsId(),
											temp.getVirGoodsName(), null,
											temp.getItgTimesType(), temp.getItgTimes(),
											null, temp.getCashAmt(),
											temp.getIsFreeship(), temp.getFullNum(),
											temp.getIsDisc(), temp.getDisc(),
											temp.getSkuFullNum(), temp.getSumItgNum());
									NewMerchantSpecBean mNewBean2 = new NewMerchantSpecBean(
											temp.getEventName(), temp.getStartDate(),
											temp.getEndDate(), temp.getEventType(),
											temp.getFullAmt(), temp.getIsCoupon(),
											temp.getCouponId(), temp.getCouponName(),
											null, temp.getGiftsId(),
											temp.getGoodsName(), temp.getVirGiftsId(),
											temp.getVirGoodsName(), temp.getIsItg(),
											temp.getItgTimesType(), temp.getItgTimes(),
											null, temp.getCashAmt(),
											temp.getIsFreeship(), temp.getFullNum(),
											temp.getIsDisc(), temp.getDisc(),
											temp.getSkuFullNum(), temp.getSumItgNum());
									NewMerchantSpecBean mNewBean3 = new NewMerchantSpecBean(
											temp.getEventName(), temp.getStartDate(),
											temp.getEndDate(), temp.getEventType(),
											temp.getFullAmt(), temp.getIsCoupon(),
											temp.getCouponId(), temp.getCouponName(),
											null, temp.getGiftsId(),
											temp.getGoodsName(), temp.getVirGiftsId(),
											temp.getVirGoodsName(), null,
											temp.getItgTimesType(), temp.getItgTimes(),
											temp.getIsCash(), temp.getCashAmt(),
											temp.getIsFreeship(), temp.getFullNum(),
											temp.getIsDisc(), temp.getDisc(),
											temp.getSkuFullNum(), temp.getSumItgNum());
									mNewList2.add(mNewBean1);
									mNewList2.add(mNewBean2);
									mNewList2.add(mNewBean3);
								}
							} else if ("1".equals(mNewList.get(i).getIsFreeship())) {
								NewMerchantSpecBean temp = mNewList.get(i);
								NewMerchantSpecBean mNewBean1 = new NewMerchantSpecBean(
										temp.getEventName(), temp.getStartDate(),
										temp.getEndDate(), temp.getEventType(),
										temp.getFullAmt(), temp.getIsCoupon(),
										temp.getCouponId(), temp.getCouponName(),
										temp.getIsSendGifts(), temp.getGiftsId(),
										temp.getGoodsName(), temp.getVirGiftsId(),
										temp.getVirGoodsName(), null,
										temp.getItgTimesType(), temp.getItgTimes(),
										temp.getIsCash(), temp.getCashAmt(),
										null, temp.getFullNum(),
										temp.getIsDisc(), temp.getDisc(),
										temp.getSkuFullNum(), temp.getSumItgNum());
								NewMerchantSpecBean mNewBean2 = new NewMerchantSpecBean(
										temp.getEventName(), temp.getStartDate(),
										temp.getEndDate(), temp.getEventType(),
										temp.getFullAmt(), temp.getIsCoupon(),
										temp.getCouponId(), temp.getCouponName(),
										null, temp.getGiftsId(),
										temp.getGoodsName(), temp.getVirGiftsId(),
										temp.getVirGoodsName(), temp.getIsItg(),
										temp.getItgTimesType(), temp.getItgTimes(),
										temp.getIsCash(), temp.getCashAmt(),
										null, temp.getFullNum(),
										temp.getIsDisc(), temp.getDisc(),
										temp.getSkuFullNum(), temp.getSumItgNum());
								NewMerchantSpecBean mNewBean3 = new NewMerchantSpecBean(
										temp.getEventName(), temp.getStartDate(),
										temp.getEndDate(), temp.getEventType(),
										temp.getFullAmt(), temp.getIsCoupon(),
										temp.getCouponId(), temp.getCouponName(),
										null, temp.getGiftsId(),
										temp.getGoodsName(), temp.getVirGiftsId(),
										temp.getVirGoodsName(), null,
										temp.getItgTimesType(), temp.getItgTimes(),
										temp.getIsCash(), temp.getCashAmt(),
										temp.getIsFreeship(), temp.getFullNum(),
										temp.getIsDisc(), temp.getDisc(),
										temp.getSkuFullNum(), temp.getSumItgNum());
								mNewList2.add(mNewBean1);
								mNewList2.add(mNewBean2);
								mNewList2.add(mNewBean3);
							} else {
								// Only gift and isItg set: two rows, gift with isItg null and
								// isItg with the gift flag null.
								NewMerchantSpecBean temp = mNewList.get(i);
								NewMerchantSpecBean mNewBean1 = new NewMerchantSpecBean(
										temp.getEventName(), temp.getStartDate(),
										temp.getEndDate(), temp.getEventType(),
										temp.getFullAmt(), temp.getIsCoupon(),
										temp.getCouponId(), temp.getCouponName(),
										temp.getIsSendGifts(), temp.getGiftsId(),
										temp.getGoodsName(), temp.getVirGiftsId(),
										temp.getVirGoodsName(), null,
										temp.getItgTimesType(), temp.getItgTimes(),
										temp.getIsCash(), temp.getCashAmt(),
										temp.getIsFreeship(), temp.getFullNum(),
										temp.getIsDisc(), temp.getDisc(),
										temp.getSkuFullNum(), temp.getSumItgNum());
								NewMerchantSpecBean mNewBean2 = new NewMerchantSpecBean(
										temp.getEventName(), temp.getStartDate(),
										temp.getEndDate(), temp.getEventType(),
										temp.getFullAmt(), temp.getIsCoupon(),
										temp.getCouponId(), temp.getCouponName(),
										null, temp.getGiftsId(),
										temp.getGoodsName(), temp.getVirGiftsId(),
										temp.getVirGoodsName(), temp.getIsItg(),
										temp.getItgTimesType(), temp.getItgTimes(),
										temp.getIsCash(), temp.getCashAmt(),
										temp.getIsFreeship(), temp.getFullNum(),
										temp.getIsDisc(), temp.getDisc(),
										temp.getSkuFullNum(), temp.getSumItgNum());
								mNewList2.add(mNewBean1);
								mNewList2.add(mNewBean2);
							}
						} else if ("1".equals(mNewList.get(i).getIsCash())) {
							// isFreeship also set: three rows, gift, isCash and isFreeship.
							if ("1".equals(mNewList.get(i).getIsFreeship())) {
								NewMerchantSpecBean temp = mNewList.get(i);
								System.out.println("1399--temp=" + temp.toString());
								NewMerchantSpecBean mNewBean1 = new NewMerchantSpecBean(
										temp.getEventName(), temp.getStartDate(),
										temp.getEndDate(), temp.getEventType(),
										temp.getFullAmt(), temp.getIsCoupon(),
										temp.getCouponId(), temp.getCouponName(),
										temp.getIsSendGifts(), temp.getGiftsId(),
										temp.getGoodsName(), temp.getVirGiftsId(),
										temp.getVirGoodsName(), temp.getIsItg(),
										temp.getItgTimesType(), temp.getItgTimes(),
										null, temp.getCashAmt(),
										null, temp.getFullNum(),
										temp.getIsDisc(), temp.getDisc(),
										temp.getSkuFullNum(), temp.getSumItgNum());
								NewMerchantSpecBean mNewBean2 = new NewMerchantSpecBean(
										temp.getEventName(), temp.getStartDate(),
										temp.getEndDate(), temp.getEventType(),
										temp.getFullAmt(), temp.getIsCoupon(),
										temp.getCouponId(), temp.getCouponName(),
										null, temp.getGiftsId(),
										temp.getGoodsName(), temp.getVirGiftsId(),
										temp.getVirGoodsName(), temp.getIsItg(),
										temp.getItgTimesType(), temp.getItgTimes(),
										temp.getIsCash(), temp.getCashAmt(),
										null, temp.getFullNum(),
										temp.getIsDisc(), temp.getDisc(),
										temp.getSkuFullNum(), temp.getSumItgNum());
								NewMerchantSpecBean mNewBean3 = new NewMerchantSpecBean(
										temp.getEventName(), temp.getStartDate(),
										temp.getEndDate(), temp.getEventType(),
										temp.getFullAmt(), temp.getIsCoupon(),
										temp.getCouponId(), temp.getCouponName(),
										null, temp.getGiftsId(),
										temp.getGoodsName(), temp.getVirGiftsId(),
										temp.getVirGoodsName(), temp.getIsItg(),
										temp.getItgTimesType(), temp.getItgTimes(),
										null, temp.getCashAmt(),
										temp.getIsFreeship(), temp.getFullNum(),
										temp.getIsDisc(), temp.getDisc(),
										temp.getSkuFullNum(), temp.getSumItgNum());
								mNewList2.add(mNewBean1);
								mNewList2.add(mNewBean2);
								mNewList2.add(mNewBean3);
							} else {
								// isFreeship not set: three copies. The first keeps the gift flag,
								// the third keeps isCash, and the middle one has the gift and
								// isCash flags null, so none of the five flags reads "1" in it.
								NewMerchantSpecBean temp = mNewList.get(i);
								NewMerchantSpecBean mNewBean1 = new NewMerchantSpecBean(
										temp.getEventName(), temp.getStartDate(),
										temp.getEndDate(), temp.getEventType(),
										temp.getFullAmt(), null,
										temp.getCouponId(), temp.getCouponName(),
										temp.getIsSendGifts(), temp.getGiftsId(),
										temp.getGoodsName(), temp.getVirGiftsId(),
										temp.getVirGoodsName(), temp.getIsItg(),
										temp.getItgTimesType(), temp.getItgTimes(),
										null, temp.getCashAmt(),
										temp.getIsFreeship(), temp.getFullNum(),
										temp.getIsDisc(), temp.getDisc(),
										temp.getSkuFullNum(), temp.getSumItgNum());
								NewMerchantSpecBean mNewBean2 = new NewMerchantSpecBean(
										temp.getEventName(), temp.getStartDate(),
										temp.getEndDate(), temp.getEventType(),
										temp.getFullAmt(), temp.getIsCoupon(),
										temp.getCouponId(), temp.getCouponName(),
										null, temp.getGiftsId(),
										temp.getGoodsName(), temp.getVirGiftsId(),
										temp.getVirGoodsName(), temp.getIsItg(),
										temp.getItgTimesType(), temp.getItgTimes(),
										null, temp.getCashAmt(),
										temp.getIsFreeship(), temp.getFullNum(),
										temp.getIsDisc(), temp.getDisc(),
										temp.getSkuFullNum(), temp.getSumItgNum());
								NewMerchantSpecBean mNewBean3 = new NewMerchantSpecBean(
										temp.getEventName(), temp.getStartDate(),
										temp.getEndDate(), temp.getEventType(),
										temp.getFullAmt(), null,
										temp.getCouponId(), temp.getCouponName(),
										null, temp.getGiftsId(),
										temp.getGoodsName(), temp.getVirGiftsId(),
										temp.getVirGoodsName(), temp.getIsItg(),
										temp.getItgTimesType(), temp.getItgTimes(),
										temp.getIsCash(), temp.getCashAmt(),
										temp.getIsFreeship(), temp.getFullNum(),
										temp.getIsDisc(), temp.getDisc(),
										temp.getSkuFullNum(), temp.getSumItgNum());
								mNewList2.add(mNewBean1);
								mNewList2.add(mNewBean2);
								mNewList2.add(mNewBean3);
							}
						} else if ("1".equals(mNewList.get(i).getIsFreeship())) {
							NewMerchantSpecBean temp = mNewList.get(i);
							NewMerchantSpecBean mNewBean1 = new NewMerchantSpecBean(
									temp.getEventName(), temp.getStartDate(),
									temp.getEndDate(), temp.getEventType(),
									temp.getFullAmt(), temp.getIsCoupon(),
									temp.getCouponId(), temp.getCouponName(),
									temp.getIsSendGifts(), temp.getGiftsId(),
									temp.getGoodsName(), temp.getVirGiftsId(),
									temp.getVirGoodsName(), temp.getIsItg(),
									temp.getItgTimesType(), temp.getItgTimes(),
									temp.getIsCash(), temp.getCashAmt(),
									null, temp.getFullNum(),
									temp.getIsDisc(), temp.getDisc(),
									temp.getSkuFullNum(), temp.getSumItgNum());
							NewMerchantSpecBean mNewBean2 = new NewMerchantSpecBean(
									temp.getEventName(), temp.getStartDate(),
									temp.getEndDate(), temp.getEventType(),
									temp.getFullAmt(), temp.getIsCoupon(),
									temp.getCouponId(), temp.getCouponName(),
									null, temp.getGiftsId(),
									temp.getGoodsName(), temp.getVirGiftsId(),
									temp.getVirGoodsName(), temp.getIsItg(),
									temp.getItgTimesType(), temp.getItgTimes(),
									temp.getIsCash(), temp.getCashAmt(),
									temp.getIsFreeship(), temp.getFullNum(),
									temp.getIsDisc(), temp.getDisc(),
									temp.getSkuFullNum(), temp.getSumItgNum());
							mNewList2.add(mNewBean1);
							mNewList2.add(mNewBean2);
						} else {
							// Gift flag alone stays a single row.
							mNewList2.add(mNewList.get(i));
						}
					} else {
						// isSendGifts not "1": the same splitting over isCoupon, isItg, isCash and
						// isFreeship, with the gift flag copied unchanged into every row.
						if ("1".equals(mNewList.get(i)
								.getIsCoupon())) {
							// isCoupon and isItg set: rows for isCoupon, isItg and whichever of
							// isCash and isFreeship are set, four at most.
							if ("1".equals(mNewList.get(i)
									.getIsItg())) {
								if ("1".equals(mNewList.get(i)
										.getIsCash())) {
									// All four set: four rows, isCoupon, isItg, isCash and
									// isFreeship, each with the other three null.
									if ("1".equals(mNewList.get(i)
											.getIsFreeship())) {
										NewMerchantSpecBean temp = mNewList
												.get(i);
										NewMerchantSpecBean mNewBean1 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												temp.getIsCoupon(),
												temp.getCouponId(),
												temp.getCouponName(),
												temp.getIsSendGifts(),
												temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												null, temp.getItgTimesType(), temp
														.getItgTimes(),
												null, temp.getCashAmt(),
												null, temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										NewMerchantSpecBean mNewBean2 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												null, temp.getCouponId(),
												temp.getCouponName(),
												temp.getIsSendGifts(),
												temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												temp.getIsItg(), temp
														.getItgTimesType(),
												temp.getItgTimes(),
												null, temp.getCashAmt(),
												null, temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										NewMerchantSpecBean mNewBean3 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												null, temp.getCouponId(),
												temp.getCouponName(),
												temp.getIsSendGifts(),
												temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												null, temp.getItgTimesType(), temp
														.getItgTimes(),
												temp.getIsCash(),
												temp.getCashAmt(),
												null, temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										NewMerchantSpecBean mNewBean4 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												null, temp.getCouponId(),
												temp.getCouponName(),
												temp.getIsSendGifts(),
												temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												null, temp.getItgTimesType(), temp
														.getItgTimes(),
												null, temp.getCashAmt(),
												temp.getIsFreeship(),
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										mNewList2.add(mNewBean1);
										mNewList2.add(mNewBean2);
										mNewList2.add(mNewBean3);
										mNewList2.add(mNewBean4);
									} else {
										// isFreeship not set: three rows, isCoupon, isItg and
										// isCash.
										NewMerchantSpecBean temp = mNewList
												.get(i);
										NewMerchantSpecBean mNewBean1 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												temp.getIsCoupon(),
												temp.getCouponId(),
												temp.getCouponName(),
												temp.getIsSendGifts(),
												temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												null, temp.getItgTimesType(), temp
														.getItgTimes(),
												null, temp.getCashAmt(),
												temp.getIsFreeship(),
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										NewMerchantSpecBean mNewBean2 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												null, temp.getCouponId(),
												temp.getCouponName(),
												temp.getIsSendGifts(),
												temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												temp.getIsItg(), temp
														.getItgTimesType(),
												temp.getItgTimes(),
												null, temp.getCashAmt(),
												temp.getIsFreeship(),
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										NewMerchantSpecBean mNewBean3 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												null, temp.getCouponId(),
												temp.getCouponName(),
												temp.getIsSendGifts(),
												temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												null, temp.getItgTimesType(), temp
														.getItgTimes(),
												temp.getIsCash(),
												temp.getCashAmt(), temp
														.getIsFreeship(),
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										mNewList2.add(mNewBean1);
										mNewList2.add(mNewBean2);
										mNewList2.add(mNewBean3);
									}
								} else {
									// isCash not set: isFreeship set gives three rows, isCoupon,
									// isItg and isFreeship; otherwise two rows, isCoupon and
									// isItg.
									if ("1".equals(mNewList.get(i)
											.getIsFreeship())) {
										NewMerchantSpecBean temp = mNewList
												.get(i);
										NewMerchantSpecBean mNewBean1 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												temp.getIsCoupon(),
												temp.getCouponId(),
												temp.getCouponName(),
												temp.getIsSendGifts(),
												temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												null, temp.getItgTimesType(), temp
														.getItgTimes(),
												temp.getIsCash(),
												temp.getCashAmt(), null,
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										NewMerchantSpecBean mNewBean2 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												null, temp.getCouponId(),
												temp.getCouponName(),
												temp.getIsSendGifts(),
												temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												temp.getIsItg(), temp
														.getItgTimesType(),
												temp.getItgTimes(),
												temp.getIsCash(),
												temp.getCashAmt(), null,
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										NewMerchantSpecBean mNewBean3 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												null, temp.getCouponId(),
												temp.getCouponName(),
												temp.getIsSendGifts(),
												temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												null, temp.getItgTimesType(), temp
														.getItgTimes(),
												temp.getIsCash(),
												temp.getCashAmt(), temp
														.getIsFreeship(),
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										mNewList2.add(mNewBean1);
										mNewList2.add(mNewBean2);
										mNewList2.add(mNewBean3);
									} else {
										NewMerchantSpecBean temp = mNewList
												.get(i);
										NewMerchantSpecBean mNewBean1 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												temp.getIsCoupon(),
												temp.getCouponId(),
												temp.getCouponName(),
												temp.getIsSendGifts(),
												temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												null, temp.getItgTimesType(), temp
														.getItgTimes(),
												temp.getIsCash(),
												temp.getCashAmt(), temp
														.getIsFreeship(),
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										NewMerchantSpecBean mNewBean2 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												null, temp.getCouponId(),
												temp.getCouponName(),
												temp.getIsSendGifts(),
												temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												temp.getIsItg(), temp
														.getItgTimesType(),
												temp.getItgTimes(),
												temp.getIsCash(),
												temp.getCashAmt(), temp
														.getIsFreeship(),
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										mNewList2.add(mNewBean1);
										mNewList2.add(mNewBean2);
									}
								}
							} else {
								// isCoupon set without isItg: isCash and isFreeship give three
								// rows, isCash alone two, isFreeship alone two, and neither leaves
								// the coupon row whole.
								if ("1".equals(mNewList.get(i)
										.getIsCash())) {
									if ("1".equals(mNewList.get(i)
											.getIsFreeship())) {
										NewMerchantSpecBean temp = mNewList
												.get(i);
										NewMerchantSpecBean mNewBean1 = new NewMerchantSpecBean(
												temp.getEventName(), temp.getStartDate(),
												temp.getEndDate(), temp.getEventType(),
												temp.getFullAmt(), temp.getIsCoupon(),
												temp.getCouponId(), temp.getCouponName(),
												temp.getIsSendGifts(), temp.getGiftsId(),
												temp.getGoodsName(), temp.getVirGiftsId(),
												temp.getVirGoodsName(), temp.getIsItg(),
												temp.getItgTimesType(), temp.getItgTimes(),
												null, temp.getCashAmt(),
												null, temp.getFullNum(),
												temp.getIsDisc(), temp.getDisc(),
												temp.getSkuFullNum(), temp.getSumItgNum());
										NewMerchantSpecBean mNewBean2 = new NewMerchantSpecBean(
												temp.getEventName(), temp.getStartDate(),
												temp.getEndDate(), temp.getEventType(),
												temp.getFullAmt(), null,
												temp.getCouponId(), temp.getCouponName(),
												temp.getIsSendGifts(), temp.getGiftsId(),
												temp.getGoodsName(), temp.getVirGiftsId(),
												temp.getVirGoodsName(), temp.getIsItg(),
												temp.getItgTimesType(), temp.getItgTimes(),
												temp.getIsCash(), temp.getCashAmt(),
												null, temp.getFullNum(),
												temp.getIsDisc(), temp.getDisc(),
												temp.getSkuFullNum(), temp.getSumItgNum());
										NewMerchantSpecBean mNewBean3 = new NewMerchantSpecBean(
												temp.getEventName(), temp.getStartDate(),
												temp.getEndDate(), temp.getEventType(),
												temp.getFullAmt(), null,
												temp.getCouponId(), temp.getCouponName(),
												temp.getIsSendGifts(), temp.getGiftsId(),
												temp.getGoodsName(), temp.getVirGiftsId(),
												temp.getVirGoodsName(), temp.getIsItg(),
												temp.getItgTimesType(), temp.getItgTimes(),
												null, temp.getCashAmt(),
												temp.getIsFreeship(), temp.getFullNum(),
												temp.getIsDisc(), temp.getDisc(),
												temp.getSkuFullNum(), temp.getSumItgNum());
										mNewList2.add(mNewBean1);
										mNewList2.add(mNewBean2);
										mNewList2.add(mNewBean3);
									} else {
										NewMerchantSpecBean temp = mNewList
												.get(i);
										NewMerchantSpecBean mNewBean1 = new NewMerchantSpecBean(
												temp.getEventName(), temp.getStartDate(),
												temp.getEndDate(), temp.getEventType(),
												temp.getFullAmt(), temp.getIsCoupon(),
												temp.getCouponId(), temp.getCouponName(),
												temp.getIsSendGifts(), temp.getGiftsId(),
												temp.getGoodsName(), temp.getVirGiftsId(),
												temp.getVirGoodsName(), temp.getIsItg(),
												temp.getItgTimesType(), temp.getItgTimes(),
												null, temp.getCashAmt(),
												temp.getIsFreeship(), temp.getFullNum(),
												temp.getIsDisc(), temp.getDisc(),
												temp.getSkuFullNum(), temp.getSumItgNum());
										NewMerchantSpecBean mNewBean2 = new NewMerchantSpecBean(
												temp.getEventName(), temp.getStartDate(),
												temp.getEndDate(), temp.getEventType(),
												temp.getFullAmt(), null,
												temp.getCouponId(), temp.getCouponName(),
												temp.getIsSendGifts(), temp.getGiftsId(),
												temp.getGoodsName(), temp.getVirGiftsId(),
												temp.getVirGoodsName(), temp.getIsItg(),
												temp.getItgTimesType(), temp.getItgTimes(),
												temp.getIsCash(), temp.getCashAmt(),
												temp.getIsFreeship(), temp.getFullNum(),
												temp.getIsDisc(), temp.getDisc(),
												temp.getSkuFullNum(), temp.getSumItgNum());
										mNewList2.add(mNewBean1);
										mNewList2.add(mNewBean2);
									}
								} else {
									if ("1".equals(mNewList.get(i)
											.getIsFreeship())) {
										NewMerchantSpecBean temp = mNewList
												.get(i);
										NewMerchantSpecBean mNewBean1 = new NewMerchantSpecBean(
												temp.getEventName(), temp.getStartDate(),
												temp.getEndDate(), temp.getEventType(),
												temp.getFullAmt(), temp.getIsCoupon(),
												temp.getCouponId(), temp.getCouponName(),
												temp.getIsSendGifts(), temp.getGiftsId(),
												temp.getGoodsName(), temp.getVirGiftsId(),
												temp.getVirGoodsName(), temp.getIsItg(),
												temp.getItgTimesType(), temp.getItgTimes(),
												temp.getIsCash(), temp.getCashAmt(),
												null, temp.getFullNum(),
												temp.getIsDisc(), temp.getDisc(),
												temp.getSkuFullNum(), temp.getSumItgNum());
										NewMerchantSpecBean mNewBean2 = new NewMerchantSpecBean(
												temp.getEventName(), temp.getStartDate(),
												temp.getEndDate(), temp.getEventType(),
												temp.getFullAmt(), null,
												temp.getCouponId(), temp.getCouponName(),
												temp.getIsSendGifts(), temp.getGiftsId(),
												temp.getGoodsName(), temp.getVirGiftsId(),
												temp.getVirGoodsName(), temp.getIsItg(),
												temp.getItgTimesType(), temp.getItgTimes(),
												temp.getIsCash(), temp.getCashAmt(),
												temp.getIsFreeship(), temp.getFullNum(),
												temp.getIsDisc(), temp.getDisc(),
												temp.getSkuFullNum(), temp.getSumItgNum());
										mNewList2.add(mNewBean1);
										mNewList2.add(mNewBean2);
									} else {
										// isCoupon alone stays a single row.
										mNewList2.add(mNewList.get(i));
									}
								}
							}
						} else {
							// isCoupon not set, isItg set: isCash and isFreeship give three rows,
							// either one alone gives two, and isItg alone stays one row.
							if ("1".equals(mNewList.get(i)
									.getIsItg())) {
								if ("1".equals(mNewList.get(i)
										.getIsCash())) {
									if ("1".equals(mNewList.get(i)
											.getIsFreeship())) {
										NewMerchantSpecBean temp = mNewList
												.get(i);
										NewMerchantSpecBean mNewBean1 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												temp.getIsCoupon(),
												temp.getCouponId(),
												temp.getCouponName(),
												temp.getIsSendGifts(),
												temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												temp.getIsItg(), temp
														.getItgTimesType(),
												temp.getItgTimes(),
												null, temp.getCashAmt(),
												null, temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										NewMerchantSpecBean mNewBean2 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												temp.getIsCoupon(),
												temp.getCouponId(),
												temp.getCouponName(),
												temp.getIsSendGifts(),
												temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												null, temp.getItgTimesType(), temp
														.getItgTimes(),
												temp.getIsCash(),
												temp.getCashAmt(), null,
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										NewMerchantSpecBean mNewBean3 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												temp.getIsCoupon(),
												temp.getCouponId(),
												temp.getCouponName(),
												temp.getIsSendGifts(),
												temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												null, temp.getItgTimesType(), temp
														.getItgTimes(),
												null, temp.getCashAmt(),
												temp.getIsFreeship(),
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										mNewList2.add(mNewBean1);
										mNewList2.add(mNewBean2);
										mNewList2.add(mNewBean3);
									} else {
										NewMerchantSpecBean temp = mNewList
												.get(i);
										NewMerchantSpecBean mNewBean1 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												temp.getIsCoupon(),
												temp.getCouponId(),
												temp.getCouponName(),
												temp.getIsSendGifts(),
												temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												temp.getIsItg(), temp
														.getItgTimesType(),
												temp.getItgTimes(),
												null, temp.getCashAmt(),
												temp.getIsFreeship(),
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										NewMerchantSpecBean mNewBean2 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												temp.getIsCoupon(),
												temp.getCouponId(),
												temp.getCouponName(),
												temp.getIsSendGifts(),
												temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												null, temp.getItgTimesType(), temp
														.getItgTimes(),
												temp.getIsCash(),
												temp.getCashAmt(), temp
														.getIsFreeship(),
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										mNewList2.add(mNewBean1);
										mNewList2.add(mNewBean2);
									}
								} else {
									if ("1".equals(mNewList.get(i)
											.getIsFreeship())) {
										NewMerchantSpecBean temp = mNewList
												.get(i);
										NewMerchantSpecBean mNewBean1 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												temp.getIsCoupon(),
												temp.getCouponId(),
												temp.getCouponName(),
												temp.getIsSendGifts(),
												temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												temp.getIsItg(), temp
														.getItgTimesType(),
												temp.getItgTimes(),
												temp.getIsCash(),
												temp.getCashAmt(), null,
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										NewMerchantSpecBean mNewBean2 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												temp.getIsCoupon(),
												temp.getCouponId(),
												temp.getCouponName(),
												temp.getIsSendGifts(),
												temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												null, temp.getItgTimesType(), temp
														.getItgTimes(),
												temp.getIsCash(),
												temp.getCashAmt(), temp
														.getIsFreeship(),
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										mNewList2.add(mNewBean1);
										mNewList2.add(mNewBean2);
									} else {
										mNewList2.add(mNewList.get(i));
									}
								}
							} else {
								// Neither isCoupon nor isItg set: isCash with isFreeship gives two
								// rows, isCash row first; any single flag or none keeps the offer
								// as one row.
								if ("1".equals(mNewList.get(i)
										.getIsCash())) {
									if ("1".equals(mNewList.get(i)
											.getIsFreeship())) {
										NewMerchantSpecBean temp = mNewList
												.get(i);
										NewMerchantSpecBean mNewBean1 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												temp.getIsCoupon(),
												temp.getCouponId(),
												temp.getCouponName(),
												temp.getIsSendGifts(),
												temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												temp.getIsItg(), temp
														.getItgTimesType(),
												temp.getItgTimes(),
												temp.getIsCash(),
												temp.getCashAmt(), null,
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										NewMerchantSpecBean mNewBean2 = new NewMerchantSpecBean(
												temp.getEventName(),
												temp.getStartDate(),
												temp.getEndDate(),
												temp.getEventType(),
												temp.getFullAmt(),
												temp.getIsCoupon(),
												temp.getCouponId(),
												temp.getCouponName(),
												temp.getIsSendGifts(),
												temp.getGiftsId(),
												temp.getGoodsName(),
												temp.getVirGiftsId(),
												temp.getVirGoodsName(),
												temp.getIsItg(), temp
														.getItgTimesType(),
												temp.getItgTimes(),
												null, temp.getCashAmt(),
												temp.getIsFreeship(),
												temp.getFullNum(),
												temp.getIsDisc(),
												temp.getDisc(),
												temp.getSkuFullNum(),
												temp.getSumItgNum());
										mNewList2.add(mNewBean1);
										mNewList2.add(mNewBean2);
									} else {
										mNewList2.add(mNewList.get(i));
									}
								} else {
									if ("1".equals(mNewList.get(i)
											.getIsFreeship())) {
										mNewList2.add(mNewList.get(i));
									} else {
										mNewList2.add(mNewList.get(i));
									}
								}
							}
						}
					}

				} else  if("02".equals(mNewList.get(i).getEventType())||"2".equals(mNewList.get(i).getEventType())){
					// Event type "2" or "02": only isDisc together with isFreeship splits, into
					// the two rows below; every other combination keeps the offer as one row.
					if ("1".equals(mNewList.get(i).getIsDisc())) {
						if ("1".equals(mNewList.get(i).getIsFreeship())) {
							NewMerchantSpecBean temp = mNewList.get(i);
							// The isDisc row keeps name, dates, type, fullNum, isDisc, disc,
							// skuFullNum and sumItgNum and passes empty strings everywhere else.
							NewMerchantSpecBean mNewBean1 = new NewMerchantSpecBean(
									temp.getEventName(), temp.getStartDate(),
									temp.getEndDate(), temp.getEventType(), "",
									"", "", "", "", "", "", "", "", "", "", "",
									"", "", "", temp.getFullNum(),
									temp.getIsDisc(), temp.getDisc(),
									temp.getSkuFullNum(), temp.getSumItgNum());
							// The isFreeship row keeps name, dates, type, isFreeship, fullNum,
							// skuFullNum and sumItgNum, with empty strings for isDisc and disc.
							NewMerchantSpecBean mNewBean2 = new NewMerchantSpecBean(
									temp.getEventName(), temp.getStartDate(),
									temp.getEndDate(), temp.getEventType(), "",
									"", "", "", "", "", "", "", "", "", "", "",
									"", "", temp.getIsFreeship(),
									temp.getFullNum(), "", "",
									temp.getSkuFullNum(), temp.getSumItgNum());
							mNewList2.add(mNewBean1);
							mNewList2.add(mNewBean2);
						} else {
							mNewList2.add(mNewList.get(i));
						}
					} else {
						if ("1".equals(mNewList.get(i).getIsFreeship())) {
							mNewList2.add(mNewList.get(i));
						} else {
							mNewList2.add(mNewList.get(i));
						}
					}
				}else {
					// Event types other than these two pass through unchanged.
					mNewList2.add(mNewList.get(i));
				}
			}
		}
		System.out.println("911--mNewList2长度" + mNewList2.size());
		for (int j = 0; j < mNewList2.size(); j++) {
			System.out.println("mNewList2" + j + "==数据是 = "
					+ mNewList2.get(j).toString());
		}
		// Appended rather than assigned because mSpecAdapter holds this list object; the caller
		// has already cleared it, so the tab shows only this reply's offers.
		mSpecialList.addAll(mNewList2);
		mSpecAdapter.notifyDataSetChanged();
	}

	/**
	 * Wires back, share, navigation, phone and collect clicks. It runs last in onCreate because
	 * every view used here comes from initHeadView, initEmpty or a BindView field.
	 */
	private void setListener() {
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				NewMerchantActivity.this.finish();
			}
		});

		/** 分享 */
		share.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// The share URL uses counterId as it stands at tap time, so after a detail reply
				// with getIsBusiOrCut "0" it carries the reply's id.
				String ShareUri = "http://api.mall.example/share/cutDetail?counterId="+counterId;
                Log.i("shangjia", "分享的ShareUri："+ShareUri);
				// Nothing is shared until the detail reply has arrived.
				if (merchantData == null) {
					return;
				}
				String counterName = merchantData
						.getCounterName();
				String counterImage = merchantData
						.getCounterImage();
				// A counter with no image is shared with a fixed fallback image instead.
				if(StringUtils.isEmpty(counterImage)){
					counterImage="http://img2.imgtn.bdimg.com/it/u=2711521969,38552257&fm=21&gp=0.jpg";
				}
				// Other.popumores receives merchant_tittle as anchor, the share text with the
				// counter name inserted, the image, the name and the URL.
				Other.popumores(NewMerchantActivity.this,
						merchant_tittle,
						"示例购物平台中 "+counterName+" 天天上新，折扣不断，还有更多精彩活动，买到就是赚到，服务态度还超好哟~小伙伴们逛起来~",
						counterImage,counterName,ShareUri);
			}
		});

		// Both the list header and the empty-view copy open the detail page, so it is reachable
		// whether or not the list has rows.
		goMerchant(details);
		goMerchant(empty_detals);
		goMerchant(iv);
		goMerchant(empty_iv);
		goMerchant(name);
		goMerchant(empty_name);
		goMerchant(arr);
		goMerchant(empty_arr);
		// The detail handler blanks the text when there is no phone and otherwise adds a label
		// prefix, so a non-empty text means a number exists. The number dialed comes from
		// merchantData, not from the text, and a NullPointerException ends in the same toast as a
		// missing number.
		tel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				try{

					if (Utils.isNull(tel.getText().toString().trim())) {
						makeToast("没有电话可拨打");
					} else {
						UIHelper.popCallView(NewMerchantActivity.this, empty_tel,
								merchantData.getCounterTel());
					}
				} catch ( NullPointerException e) {
					e.printStackTrace();
					makeToast("没有电话可拨打");
						}

				

			}
		});
		// Tests the header copy's text, which the detail handler always sets together with
		// empty_tel, so both handlers reach the same answer.
		empty_tel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try{
					if (tel.getText().toString().trim().length() <= 0) {
						makeToast("没有电话可拨打");
					} else {
						UIHelper.popCallView(NewMerchantActivity.this, empty_tel,
								merchantData.getCounterTel());
					}
				} catch ( NullPointerException e) {
					e.printStackTrace();
					makeToast("没有电话可拨打");
						}

			
			}
		});
		// Six collect views share these steps: with an empty token the login screen opens and
		// needsReloadAfterLogin becomes 2 so onResume reloads the detail and its collect state;
		// otherwise, unless a request is in flight, the guard is set and add or remove is chosen
		// from isWhether_or_not.
		collect_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtils.isEmpty(baseParams().get("token").toString())) {
					showActivity(NewMerchantActivity.this, LoginActivity.class);
					// Read and cleared by onResume once the login screen returns.
					needsReloadAfterLogin = 2;
				} else {
					// The guard keeps a second tap from sending a duplicate add or remove before
					// the first reply clears it.
					if (!Whether_or_not) {
					Whether_or_not = true;
					if (!isWhether_or_not) {
						Whether_or_not = true;
						addMemberIncome();
					} else if (isWhether_or_not) {
						delMemberIncome(incomeId);
					}
				} else {
					makeToast("请等待，数据正在提交中");
				}
				}

			}
		});
		// Same flow as collect_ll for the button itself; the four handlers below repeat it for the
		// label and for the empty-view copies.
		collect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtils.isEmpty(baseParams().get("token").toString())) {
					showActivity(NewMerchantActivity.this, LoginActivity.class);
					needsReloadAfterLogin = 2;
				} else {
					if (!Whether_or_not) {
					Whether_or_not = true;	
				if (!isWhether_or_not) {
					Whether_or_not = true;
					addMemberIncome();
				} else if (isWhether_or_not) {
					delMemberIncome(incomeId);
				}
			} else {
				makeToast("请等待，数据正在提交中");
			}
				}

			}
		});
		collect_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtils.isEmpty(baseParams().get("token").toString())) {
					showActivity(NewMerchantActivity.this, LoginActivity.class);
					needsReloadAfterLogin = 2;
				} else {
					if (!Whether_or_not) {
					Whether_or_not = true;
					if (!isWhether_or_not) {
						Whether_or_not = true;
						addMemberIncome();
						
					} else if (isWhether_or_not) {
						
						delMemberIncome(incomeId);
					}
				}
				else {
					makeToast("请等待，数据正在提交中");
				}
			}
			}
		});
		empty_collect_ll.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtils.isEmpty(baseParams().get("token").toString())) {
					showActivity(NewMerchantActivity.this, LoginActivity.class);
					needsReloadAfterLogin = 2;
				} else {
					if (!Whether_or_not) {
					Whether_or_not = true;
					if (!isWhether_or_not) {
						Whether_or_not = true;addMemberIncome();
					} else if (isWhether_or_not) {
						delMemberIncome(incomeId);
					}
				} else {
					makeToast("请等待，数据正在提交中");
				}
				}

			}
		});
		empty_collect.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtils.isEmpty(baseParams().get("token").toString())) {
					showActivity(NewMerchantActivity.this, LoginActivity.class);
					needsReloadAfterLogin = 2;
				} else {
					if (!Whether_or_not) {
					Whether_or_not = true;
					if (!isWhether_or_not) {
						Whether_or_not = true;addMemberIncome();
					} else if (isWhether_or_not) {
						delMemberIncome(incomeId);
					}
				} else {
					makeToast("请等待，数据正在提交中");
				}
				}

			}
		});
		empty_collect_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (StringUtils.isEmpty(baseParams().get("token").toString())) {
					showActivity(NewMerchantActivity.this, LoginActivity.class);
					needsReloadAfterLogin = 2;
				} else {
				if (!Whether_or_not) {
					Whether_or_not = true;
					if (!isWhether_or_not) {
						Whether_or_not = true;
						addMemberIncome();
						
					} else if (isWhether_or_not) {
						
						delMemberIncome(incomeId);
					}
				}
				else {
					makeToast("请等待，数据正在提交中");
				}
				}

			}
		});
		
	}

	/**
	 * Opens NewMerchantContent with the cached detail fields. They are read when the tap happens,
	 * so before the detail reply they are still empty strings and counterId is the launch value.
	 */
	public void goMerchant(View view) {
		view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				Bundle bundle = new Bundle();
				bundle.putString("counterId", counterId);
				bundle.putString("counterName", counterName);
				bundle.putString("counterAdd", counterAdd);
				bundle.putString("tel", tele);
				bundle.putString("counterPic", counterPic);
				bundle.putString("summary", summary);
				// Records the tap through MobclickAgent before navigating.
				MobclickAgent.onEvent(NewMerchantActivity.this, "Vgo_merchant_click");
				showActivity(NewMerchantActivity.this,
						NewMerchantContent.class, bundle);
			}
		});
	}

	/**
	 * Removes the collection record incomeId. Both callbacks clear the guard; the look switches to
	 * not collected only on a reply with result "1", and any other result puts the collected look
	 * back while isWhether_or_not stays true.
	 */
	private void delMemberIncome(String incomeId) {
		urlStr = "https://api.mall.example/appapi/delMemberIncome";
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(),
				1));
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(),
				2));
		map.put("incomeId", incomeId);
		// Appending "" turns a missing userId or token into the text "null" instead of throwing.
		map.put("userId", baseParams().get("userId") + "");
		map.put("token", baseParams().get("token") + "");
		// Removal always sends type "3", independent of the static incomeType used when adding.
		map.put("incomeType", "3");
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
				Whether_or_not = false;
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				Whether_or_not = false;
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get(
						"resData");

				// A reply without resData only clears the guard; the collected state and look stay
				// as they were.
				if (resData != null) {
					EditMemberInfo info = JSONObject.parseObject(
							resData.toJSONString(), EditMemberInfo.class);
					if (info.getResult().equals("1")) {
						isWhether_or_not = false;
						makeToast("已取消");
						// counterLists belongs to the collection screen that may have opened this
						// page; removing the entry at cArrayList_number keeps that screen's list
						// in step when the user returns to it.
						if (My_collection_activity_fragment_three.counterLists != null && cArrayList_number >= 0) {
							My_collection_activity_fragment_three.counterLists.remove(cArrayList_number);
						}
						empty_collect
						.setBackgroundResource(R.drawable.btn_collect_normal);
						empty_collect_tv.setText("收藏");
						empty_collect_tv.setTextColor(Color.parseColor("#666666"));

						collect.setBackgroundResource(R.drawable.btn_collect_normal);
						collect_tv.setText("收藏");
						collect_tv.setTextColor(Color.parseColor("#666666"));


					} else {

						makeToast("取消失败");
						empty_collect
						.setBackgroundResource(R.drawable.btn_collect_on);
						empty_collect_tv.setText("已收藏");
						empty_collect_tv.setTextColor(Color.parseColor("#FF9400"));

						collect.setBackgroundResource(R.drawable.btn_collect_on);
						collect_tv.setText("已收藏");
						collect_tv.setTextColor(Color.parseColor("#FF9400"));

						System.out.println(info.getErrorMsg());
					}
				}

			}
		});

	}

	/**
	 * Creates a collection record of type incomeType for this counter, sending the picture and
	 * name cached from the detail reply.
	 */
	public void addMemberIncome() {
		urlStr = "https://api.mall.example/appapi/addMemberIncome";

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("version", Other.Get_the_system(
				NewMerchantActivity.this.getApplicationContext(),
				1)); // 版本号
		map.put("terminalCode", Other.Get_the_system(
				NewMerchantActivity.this.getApplicationContext(),
				2)); // 终端编码
		map.put("token", baseParams().get("token").toString()); // 会话号
		map.put("userId", baseParams().get("userId").toString()); // 用户ID
		map.put("incomeType", incomeType); // 收藏类型
		// fastjson leaves null map values out of the serialized text by default, so productId and
		// virtualTicketId do not appear in the body.
		map.put("productId",null); // 商品ID
		map.put("counterId", counterId); // 商家ID
		map.put("virtualTicketId", null);
		map.put("picUrl", counterPic); // 图片url
		map.put("stowName", counterName);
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
				Whether_or_not = false;
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// Collected state is cleared on any success reply and set again only when the
				// result is "1", so a reply without resData or with another result leaves the page
				// as not collected.
				isWhether_or_not = false;
				Whether_or_not = false;
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get(
						"resData");

				System.out.println("resdata 858--" + resData);
				if (resData != null) {
					AddMemberIncome mInfo = JSONObject.parseObject(
							resData.toJSONString(), AddMemberIncome.class);
					if (mInfo.getResult().equals("1")) {
						makeToast("已收藏");
						isWhether_or_not = true;
						// Stored so the next tap can remove this record without reloading the
						// detail.
						incomeId = mInfo.getIncomeId();
						Whether_or_not = false;
						empty_collect
						.setBackgroundResource(R.drawable.btn_collect_on);
						empty_collect_tv.setText("已收藏");
						empty_collect_tv.setTextColor(Color.parseColor("#FF9400"));

						collect.setBackgroundResource(R.drawable.btn_collect_on);
						collect_tv.setText("已收藏");
						collect_tv.setTextColor(Color.parseColor("#FF9400"));

						System.out.println("getIncomeId is 1138 --"
								+ mInfo.getIncomeId());
					} else {
						makeToast("收藏失败");
						empty_collect
						.setBackgroundResource(R.drawable.btn_collect_normal);

						empty_collect_tv.setText("收藏");
						empty_collect_tv.setTextColor(Color.parseColor("#666666"));

						collect.setBackgroundResource(R.drawable.btn_collect_normal);

						collect_tv.setText("收藏");
						collect_tv.setTextColor(Color.parseColor("#666666"));
					}
				}
			}
		});
	}

	/**
	 * Looks up the views inside the inflated headView; setListener later attaches clicks to them,
	 * so this must run first.
	 */
	private void initHeadView(View head) {
		details = (LinearLayout) head.findViewById(R.id.merchant_details);
		iv = (ImageView) head.findViewById(R.id.merchant_iv);
		name = (TextView) head.findViewById(R.id.merchant_name);
		arr = (ImageButton) head.findViewById(R.id.merchant_arr);
		address = (TextView) head.findViewById(R.id.merchant_address);
		tel = (TextView) head.findViewById(R.id.merchant_tel);
		collect_ll = (LinearLayout) head.findViewById(R.id.merchant_collect_ll);
		collect = (ImageButton) head.findViewById(R.id.merchant_collect);
		collect_tv = (TextView) head.findViewById(R.id.merchant_collect_tv);
	}

	/**
	 * The empty view holds the same header layout under empty_head, so the same ids are looked up
	 * there to get the second copy; the tab buttons come from the BindView field empty_rp instead.
	 */
	private void initEmpty(){
		item_empty_parent = (LinearLayout) empty.findViewById(R.id.empty_head);
		empty_detals = (LinearLayout) item_empty_parent.findViewById(R.id.merchant_details);
		empty_all = (RadioButton) empty_rp.findViewById(R.id.item_empty_all);
		empty_cx = (RadioButton) empty_rp.findViewById(R.id.item_empty_cx);
		empty_sale = (RadioButton) empty_rp.findViewById(R.id.item_empty_sale);
		empty_iv = (ImageView) item_empty_parent.findViewById(R.id.merchant_iv);
		empty_name = (TextView) item_empty_parent.findViewById(R.id.merchant_name);
		empty_address = (TextView) item_empty_parent.findViewById(R.id.merchant_address);
		empty_tel = (TextView) item_empty_parent.findViewById(R.id.merchant_tel);
		empty_arr = (ImageButton) item_empty_parent.findViewById(R.id.merchant_arr);
		empty_collect_ll = (LinearLayout) item_empty_parent.findViewById(R.id.merchant_collect_ll);
		empty_collect = (ImageButton) item_empty_parent.findViewById(R.id.merchant_collect);
		empty_collect_tv = (TextView) item_empty_parent.findViewById(R.id.merchant_collect_tv);
		err_rl_tips = (RelativeLayout) empty.findViewById(R.id.err_tips);
		tv_tips = (TextView) err_rl_tips.findViewById(R.id.err_tv);
	}

	/**
	 * Shared direction toggle for both sort buttons: 0 means the next press sends sort 1, 1 means
	 * it sends sort 0.
	 */
	private int clicknum=0;
	@BindView(id=R.id.foot_ll1)
	LinearLayout foot_ll1;
	@BindView(id=R.id.foot_ll2)
	LinearLayout foot_ll2;
	@BindView(id=R.id.foot_rb1)
	TextView tv1;
	@BindView(id=R.id.foot_rb2)
	TextView tv2;
	@BindView(id=R.id.foot_iv1)
	ImageView iv1;
	@BindView(id=R.id.foot_iv2)
	ImageView iv2;
	@BindView(id=R.id.merchant_fl)
	FrameLayout fl;
 /**
  * Created when the activity object is constructed on the main thread, so messages run there after
  * the current callback returns. Message codes are the tab numbers in current: each sets the
  * checked state of all nine buttons, shows the sort footer only for goods and sets the empty-view
  * text for that tab.
  */
 Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				
				minor_all.setChecked(true);
				main_all.setChecked(true);
				empty_all.setChecked(true);
				minor_cx.setChecked(false);
				main_cx.setChecked(false);
				empty_cx.setChecked(false);
				minor_sale.setChecked(false);
				main_sale.setChecked(false);
				empty_sale.setChecked(false);
				foot_ll.setVisibility(View.VISIBLE);
				tv_tips.setText("啊偶...暂时没有商品信息");
				break;
			case 2:
				
				minor_sale.setChecked(true);
				main_sale.setChecked(true);
				empty_sale.setChecked(true);
				minor_all.setChecked(false);
				main_all.setChecked(false);
				empty_all.setChecked(false);
				minor_cx.setChecked(false);
				main_cx.setChecked(false);
				empty_cx.setChecked(false);
				foot_ll.setVisibility(View.GONE);
				tv_tips.setText("啊偶...暂时没有优惠信息");
				break;
			case 3:
				
				minor_cx.setChecked(true);
				main_cx.setChecked(true);
				empty_cx.setChecked(true);
				minor_sale.setChecked(false);
				main_sale.setChecked(false);
				empty_sale.setChecked(false);
				minor_all.setChecked(false);
				main_all.setChecked(false);
				empty_all.setChecked(false);
				foot_ll.setVisibility(View.GONE);
				tv_tips.setText("啊偶...暂时没有促销信息");
				break;
			}
		}

	};
	/**
	 * Current goods sort: type_pot is sent as keywordsType (2 or 1, set by the footers) and
	 * type_uod as sort (1 or 0). Scroll paging and tab refetches reuse both, so new pages follow
	 * the order already shown.
	 */
	int type_pot=2;
	int type_uod=1;
	/**
	 * After the login screen opened by a collect tap, the detail is reloaded once so the collect
	 * state reflects the signed-in user; the flag is cleared first so later resumes skip the
	 * reload.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (needsReloadAfterLogin == 2) {
			needsReloadAfterLogin = 0;
			asynLoadCounterData(counterId);
		}
	}
	/**
	 * 2 means a login screen was opened from a collect tap; 0 means no reload is pending.
	 */
	int needsReloadAfterLogin = 0;
	@Override
	protected void onDestroy() {
		super.onDestroy();
		setContentView(R.layout.none_xml);
	}

	/**
	 * Back finishes the activity and the key event is still passed on to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);

	}
}
