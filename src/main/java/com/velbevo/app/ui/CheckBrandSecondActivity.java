/*
 * Shows the brands of one first-level category, whose id comes from the intent extra
 * "BrandAclassifyId", as a pinyin-sorted list with a letter index strip, filtered by sub-category
 * (arr1) and by merchant (arr2) through one shared drop-down popup, plus a search mode backed by a
 * local history table. onCreate sends the sub-category and brand-list requests, then initView1
 * builds the search UI and sends the merchant request, then initvew2 wires the lists. Each
 * brand-list response runs dd(), which rebuilds newPersons with single-letter header rows and
 * posts message 6 so getIndexView draws the index. Tapping a brand with several branches loads
 * them into the countnumber overlay, and OPENOROFFBACK 2 makes Back close that overlay first.
 * Search text goes to asynGetBrandNameByBrandListPost, where searchSeq drops late responses.
 */
package com.velbevo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.adapter.Adrlendpopuadapter;
import com.velbevo.app.adapter.AgolistAdapter;
import com.velbevo.app.adapter.CountNumberAdapter;
import com.velbevo.app.adapter.PopListAdapter;
import com.velbevo.app.entity.GetAclassifyAllReclassifyByBrandList;
import com.velbevo.app.entity.GetAclassifyByReclassifyList;
import com.velbevo.app.entity.GetBrandNameByBrandList;
import com.velbevo.app.entity.GetMerchantList;
import com.velbevo.app.entity.GetMerchantList_Two;
import com.velbevo.app.entity.GetReclassifyByBrandList;
import com.velbevo.app.entity.QueryConditionByBrandList;
import com.velbevo.app.helpers.Databasehelpder;
import com.velbevo.app.helpers.NoteInfo;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.model.cityModel;
import com.velbevo.app.py.ListViewAdapter;
import com.velbevo.app.py.Person;
import com.velbevo.app.py.StringHelper;
import com.velbevo.app.util.Utils;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.TreeSet;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.StringUtils;

/***
 * 
 * 类  名：CheckBrandSecondActivity.java
 * 功  能：查找品牌二级页面
 */
public class CheckBrandSecondActivity extends BaseActivity{
	private static final String TAGS = CheckBrandSecondActivity.class.getSimpleName();
	@BindView(id=R.id.backBtn)
	private Button bt_back;
	@BindView(id=R.id.moreBtn)
	private Button moreBtn;
	@BindView(id = R.id.classfication)
	RelativeLayout classfication;
	/** 手势监听器 */
	private GestureDetector mGestureDetector;
	/**
	 * Branch list of a single brand, filled by queryBrandIdByBrandList; a row click reads the
	 * counter id from getProductts at the same position.
	 */
	@BindView(id = R.id.countnumber)
	ListView countnumber;
	/** 控件初始化定义 */
     public static String pinyin = "";   
    @BindView(id = R.id.ago_list)
    ListView ago_list;
	/**
	 * Overlay that holds the branch list; it is visible while OPENOROFFBACK is 2.
	 */
	@BindView(id = R.id.countnumber_linear)
	LinearLayout countnumber_linear;
	@BindView(id = R.id.cleard)
	ImageView cleard;
	@BindView(id = R.id.allview)
	RelativeLayout allview;
	@BindView(id = R.id.title_two)
	LinearLayout title_two;
	/**
	 * Not bound by annotation: it lives in the list_food footer that initView1 inflates and adds
	 * to ago_list, so it exists only after initView1 and before agolay sets its listener.
	 */
	TextView clear_list;
	@BindView(id = R.id.addr_place)
	RelativeLayout addr_place;
	/**伪tiitle**/
	@BindView(id = R.id.top_text)
	TextView top_text;
	@BindView(id = R.id.toptitle)
	TextView toptitle;
	private EditText searchEt;
	/**搜索**/
	@BindView(id = R.id.search)
	ImageView search;
	/**放弃**/
	@BindView(id = R.id.dis)
	TextView dis;
	/**很久以前**/
	@BindView(id = R.id.long_ago)
	RelativeLayout long_ago;
	/**搜索没有内容**/
	@BindView(id = R.id.test_2)
	TextView test_2;
	
	@BindView(id = R.id.toplay)
	LinearLayout toplay;
	@BindView(id = R.id.finish_fra)
	FrameLayout finish_fra;
	/**没有结果**/
	@BindView(id = R.id.nomore)
	RelativeLayout nomore;
	@BindView(id = R.id.nomores)
	RelativeLayout nomores;
	/**品牌分类**/
	@BindView(id = R.id.button1)
	TextView button1;
	/**品牌分类**/
	@BindView(id = R.id.tt)
	TextView tt;
	/**品牌地点**/
	@BindView(id = R.id.button2)
	TextView button2;
	private TextView tv_show;// 在屏幕中间显示的TextView，来提醒用户首字母是什么
	private LinearLayout layoutIndex;// 快速索引Linearlayout
	/**
	 * Set in sortIndex as the index strip's measured height divided by the letter count; for
	 * example 520 px over 26 letters gives 20 px per letter row.
	 */
	private int height;// Textview的高度
	private String[] indexStr;// 首字母的组
	private HashMap<String, Integer> selector;// 首字母对应在newPersons中的位置
	private ListViewAdapter adapter;
	private ListView listView;
	Adrlendpopuadapter myadradapter;
	/**
	 * Message 6 is posted by sortIndex after it has filled indexStr and height, and the index
	 * views are rebuilt when the message is handled.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 6) {
				getIndexView();
			}
		}
	};
	private View view;
	View view_t;
	View view2, views;
	View view_adrled;
	private SharedPreferences preferences;
	private PopupWindow popumore, popu_share, popu_adrled;
	private List<Person> persons = new ArrayList<Person>();
	private List<Person> newPersons = new ArrayList<Person>();// 排序后的集合
	private boolean flag = false;
	/**
	 * Value of the "dj" intent extra; 1 means the screen opened straight into search mode, so
	 * Cancel and Back finish the activity instead of returning to the brand list.
	 */
	int is = -1;
	/**
	 * 1 while the brand list is showing, 2 while the branch overlay is open; onKeyDown checks it
	 * so Back closes the overlay before anything else.
	 */
	private int OPENOROFFBACK = 1;
	/**
	 * Stays "" when the extra is missing, because the NullPointerException from the extra is
	 * caught in onCreate before this assignment.
	 */
	String BrandAclassifyId = "";
	/**
	 * Not assigned in this class; searching() passes it and brandReclassifyId to the name search
	 * as they are.
	 */
	String merchantId = null;
	String brandReclassifyId = null;
	GetAclassifyAllReclassifyByBrandList getall;
	ArrayList<QueryConditionByBrandList.BrandList> bd;
	@Override
	public int getLayoutResId() {
		return R.layout.activity_check_brand;
	}
	
	/**
	 * Finds the index strip, list and letter popup, and installs the swipe detector and the click
	 * handlers for the brand list and the branch list; onCreate runs it after initView1.
	 */
	private void initvew2(){
		
		layoutIndex = (LinearLayout) findViewById(R.id.layout);
		// Fully transparent at rest; the strip's touch handler turns it grey on press and back to
		// this value on release.
		layoutIndex.setBackgroundColor(Color.parseColor("#00ffffff"));
		listView = (ListView) findViewById(R.id.listView);
		tv_show = (TextView) findViewById(R.id.tv);
		tv_show.setVisibility(View.GONE);
		mGestureDetector = new GestureDetector(this, new MyOnGestureListener());
		// Every touch on finish_fra goes to the gesture detector and is consumed, so
		// MyOnGestureListener.onFling sees the whole gesture and a right swipe closes the screen.
		finish_fra.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mGestureDetector.onTouchEvent(event);
				return true;
			}
		});
		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The brand count is parsed as a float: a value such as "3" loads the branch
				// overlay for that brand, while "1" opens the merchant screen directly with the
				// row's counter id.
				if(Float.valueOf(newPersons.get(position).getNumber())>1){
					queryBrandIdByBrandList(newPersons.get(position).getBrandId());
				}else{
					Intent intent = new Intent();
					intent.putExtra("counterId", newPersons.get(position)
							.getCodeid());
					intent.setClass(CheckBrandSecondActivity.this, NewMerchantActivity.class);
					startActivity(intent);
				}
			}
		});
		countnumber.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent inetnt = new Intent();
				// Positions line up because queryBrandIdByBrandList built this list's adapter from
				// the same getBrandList() it stored in getProductts.
				inetnt.putExtra("counterId", getProductts.getBrandList().get(position).getCounterId());
				inetnt.setClass(CheckBrandSecondActivity.this, NewMerchantActivity.class);
				startActivity(inetnt);
			}
		});
		
		//拦截分店页面的列表以外的点击事件
		countnumber_linear.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("拦截分店列表之外的点击事件~~~~~~");
			}
		});
	
	}
	/**
	 * Order matters: both requests go out first, then initView1 builds the search UI and fetches
	 * merchants, then initvew2 wires the lists. A missing "BrandAclassifyId" extra throws
	 * NullPointerException, which is caught, so neither request is sent.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		Utils.cheackActivityCreat(TAGS);
		// 隐藏键盘，布局不随键盘调整
		getWindow()
		.setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		Intent intent = getIntent();
		try{
		// The sub-category request uses the raw extra, and the first brand-list load passes "" as
		// the sub-category, the same value the "全部" row sends; Other.code is used as the merchant
		// filter.
		asynGetAclassifyByReclassifyListPost(intent.getStringExtra("BrandAclassifyId").toString().trim());
		BrandAclassifyId = intent.getStringExtra("BrandAclassifyId").toString().trim();
		queryConditionByBrandList(Other.code,BrandAclassifyId,"");
		}catch(NullPointerException e){}
		preferences = getSharedPreferences("Merchant_ID", MODE_PRIVATE);
		preferences.getString("Id", "0");
	     initView1();
		 initvew2();
	}

	AgolistAdapter myagoadapter;
	/**
	 * Rows of ago_list, shared by history and search: querarry fills it from the database,
	 * asynGetBrandNameByBrandListPost replaces it with search rows, and the ago_list click reads
	 * it by position.
	 */
	ArrayList<GetMerchantList.MerchantList> arrylistcs;
	ArrayList<NoteInfo> arrayLista;

	/*** 箭头模式 */
	public void searching() {
		// Switches to results mode, hiding the history footer, and searches the current text with
		// kl 3; agolay runs at once on the current rows, and the response replaces them later.
		top_text.setVisibility(View.VISIBLE);
		top_text.setText("搜索结果");
		title_two.setVisibility(View.GONE);
		cleard.setVisibility(View.VISIBLE);
		dis.setVisibility(View.VISIBLE);
		searchEt.setCursorVisible(true);
		clear_list.setVisibility(View.GONE);
		asynGetBrandNameByBrandListPost(3,searchEt.getText().toString().trim(),merchantId,brandReclassifyId);
		agolay();
		disoncklic();
	}

	/*** widget显示 */
	public void eding() {
		// Switches to history mode. Setting Other.backd to false marks search mode as active, so
		// onKeyDown leaves search mode on Back instead of finishing.
		top_text.setText("曾经搜索过");
		Other.backd = false;
		System.out.println("false了");
		top_text.setVisibility(View.VISIBLE);
        long_ago.setVisibility(View.VISIBLE);
		title_two.setVisibility(View.GONE);
		cleard.setVisibility(View.VISIBLE);
		dis.setVisibility(View.VISIBLE);
		searchEt.setCursorVisible(true);
		querarry();
		agolay();
		disoncklic();
	}
	/*** 监听 */
	public void disoncklic() {
		// Called on each mode change; setting the listeners again replaces the earlier ones, so
		// there is only one handler per view.
		dis.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				nomore.setVisibility(View.GONE);
				// Opened directly into search (dj 1), so cancelling leaves the screen; otherwise
				// it restores the list layout with the same steps as Back in onKeyDown.
				if (is == 1) {
					finish();
				} else {
					long_ago.setVisibility(View.GONE);
					test_2.setVisibility(View.GONE);
					title_two.setVisibility(View.VISIBLE);
					cleard.setVisibility(View.GONE);
					dis.setVisibility(View.GONE);
					diskey();
					searchEt.setText("");
					Other.backd = true;
					searchEt.setCursorVisible(false);
				}
			}
		});
		cleard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Emptying the box fires afterTextChanged, which switches the list back to
				// history.
				searchEt.setText("");
				top_text.setVisibility(View.VISIBLE);
				nomore.setVisibility(View.GONE);
			}
		});
		
	}
    
	/**
	 * Hides the keyboard only when a view has focus, because the hide call needs that view's
	 * window token.
	 */
	public void diskey() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		  if (getCurrentFocus() != null)
		  imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
	}
	/**数据从数据库出来**/
	Databasehelpder db = new Databasehelpder();
	/**
	 * A single NoteInfo reused for every history insert; its fields are overwritten before each
	 * db.insert.
	 */
	NoteInfo not = new NoteInfo();
	/**输入历史**/
	public void querarry() {

		// Loads every stored entry (querAll(0)), reverses the order returned by querAll, and wraps
		// each entry as a MerchantList with empty counter and merchant ids. arrylistcs is a new
		// list, so agolay must run again before ago_list shows it.
		arrylistcs = new ArrayList<GetMerchantList.MerchantList>();
		arrayLista = new ArrayList<NoteInfo>();
		arrayLista = db.querAll(0);
		Collections.reverse(arrayLista);
		
		for (int i = 0; i < arrayLista.size(); i++) {
			GetMerchantList.MerchantList mer = new GetMerchantList.MerchantList();
			mer.setBrandCounterAddress(arrayLista.get(i).getAdr());
			mer.setBrandId(arrayLista.get(i).getId() + "");
			mer.setBrandImage(arrayLista.get(i).getPath() + "");
			mer.setBrandName(arrayLista.get(i).getName());
			mer.setCounterId("");
			mer.setMerchantId("");
			// Ii 1 marks a history row. Search rows get the kl value passed to asynGetBrandNameByBrandListPost (2
			// for suggestions, 3 for results), and the item click uses Ii to tell them apart.
			mer.setIi(1);
			arrylistcs.add(mer);
		}

	}

	/** 历史记录 */
	public void agolay() {
		// Builds a new adapter over the current arrylistcs on every call, because the adapter
		// holds the list it was given and arrylistcs is replaced rather than changed elsewhere.
		myagoadapter = new AgolistAdapter(getApplicationContext(), arrylistcs);
		ago_list.setAdapter(myagoadapter);

		clear_list.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				diskey();
				popu(CheckBrandSecondActivity.this, "确定要清空历史记录？", "取消",
						"确定");
			}
		});
		ago_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
                // A tap on the footer row has position == size, so get() throws
                // IndexOutOfBoundsException and the handler returns; footer taps reach only
                // clear_list's own listener.
                try{
                	System.out.println("item+>>"+position+"arrylistcs.get(position).getIi()++>>"+arrylistcs.get(position).getIi());
				}catch(IndexOutOfBoundsException e){
					return;
				}
				// Ii other than 1 marks a search row: open its merchant and record its brand name
				// in history. A history row (Ii 1) is put back in the box and searched again
				// through sousuo.
				if (arrylistcs.get(position).getIi()!=1) {
					Intent intent = new Intent();
					intent.putExtra("counterId", arrylistcs.get(position)
							.getCounterId());
					System.out.println("arrylistcs.get(position).getCounterId()+"+arrylistcs.get(position).getCounterId());
					intent.setClass(CheckBrandSecondActivity.this, NewMerchantActivity.class);
					startActivity(intent);
					// 历史
					not.setAdr("");
					// History update: every stored row with the same trimmed name is deleted, then
					// the new one is inserted; if the read taken before the insert held more than
					// 10 rows, its row 0 is deleted too. With 12 stored names and none matching,
					// the insert makes 13 and the delete brings it back to 12.
					not.setName(arrylistcs.get(position).getBrandName());
					not.setPath("");
					int i = 0;
					ArrayList<NoteInfo> ar = new ArrayList<NoteInfo>();
					ar = db.querAll(0);
					for (int n = 0; n < ar.size(); n++) {
						if (ar.get(n).getName().trim()
								.equals(arrylistcs.get(position).getBrandName())) {
							i++;
							String[] s = { ar.get(n).getId() + "" };
							db.delete(s);
						}
					}
					db.insert(not);
					if (ar.size() > 10) {
						String[] s = { ar.get(0).getId() + "" };
						db.delete(s);
					}
				}else{
					searchEt.setText(arrylistcs.get(position).getBrandName());
					sousuo();
				}
				// Runs after both branches, switching the screen into results mode for whatever
				// text the box now holds.
				searching();
			}
		});

	}

	/**
	 * Creates the full-screen popup, over a translucent dark backdrop, that serves both filters:
	 * classfication opens it with arr1 (which 1) and addr_place with arr2 (which 2). A tap on the
	 * backdrop view dismisses it.
	 */
	public void popuadrled() {
		view_adrled = LayoutInflater.from(this).inflate(
				R.layout.popu_adrled, null);
		popu_adrled = new PopupWindow(view_adrled,
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置类西安侬弹窗可以获取焦点
		popu_adrled.setFocusable(true);
		// 设置类西安侬弹窗的背景
		popu_adrled.setBackgroundDrawable(new PaintDrawable(Color
				.parseColor("#70000000")));
		classfication.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Calling size() on a list that has not arrived yet throws NullPointerException,
				// which sets i to 1, so the popup stays closed until the sub-category response or
				// data() has filled arr1.
				int i=0;
				try{
					System.out.println("arr1.size()"+arr1.size());
				}catch(NullPointerException e){
					i = i + 1;
				}
				if(i <=0)
				pop(arr1, 1);
			}
		});
		addr_place.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int i=0;
				try{
					System.out.println("arr2.size()"+arr2.size());
				}catch(NullPointerException e){
					i = i + 1;
				}
				if(i <=0) 
				pop(arr2, 2);
			}
		});
		view_adrled.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				popu_adrled.dismiss();
			}
		});
	}

	ArrayList<GetAclassifyByReclassifyList.BrandReclassifyList> arr1, arr2;

	/** popWindow下拉框 */
	public void pop(final ArrayList<GetAclassifyByReclassifyList.BrandReclassifyList> items,
			final int which) {

		// 设置类西安侬弹窗的位置
		popu_adrled.showAsDropDown(title_two, 0, 0);
		// Shows the shared popup under title_two and rebuilds its list with a new adapter over the
		// given rows each time it opens; a row tap applies the chosen filter and closes the popup.
		popu_adrled.setFocusable(true);
		popu_adrled.setOutsideTouchable(true);
		view_adrled.setFocusable(true);
		view_adrled.setFocusableInTouchMode(true);
		view_adrled.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popu_adrled.dismiss();
				}
				// Returning false lets the Back key continue to other handlers after the popup is
				// dismissed.
				return false;
			}
		});

		ListView listview_adrled = (ListView) view_adrled
				.findViewById(R.id.listview_adrled);
		myadradapter = new Adrlendpopuadapter(getApplicationContext(), items);
		listview_adrled.setAdapter(myadradapter);
		listview_adrled.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Other.positions = position;
				myadradapter.ngf();
				if (which == 1) {
					// Row 0 of arr1 is the "全部" entry added in asynGetAclassifyByReclassifyListPost. It sends an empty
					// reclassify id instead of its stored id.
					if(position == 0){
						// Row 0 resets the sub-category filter but keeps the current Other.code
						// merchant filter.
						button1.setText("全部");
						queryConditionByBrandList(Other.code,BrandAclassifyId,"");
					}else{
						button1.setText(items.get(position).getBrandReclassifyNane());
						queryConditionByBrandList(Other.code,BrandAclassifyId,items.get(position).getBrandReclassifyId());
					}
					popu_adrled.dismiss();
				} else {
					// Merchant filter: the row's id, a merchant id from asycity_name or data2,
					// goes as the merchantId argument and the sub-category resets to "", while
					// button1 keeps its text.
					button2.setText(items.get(position).getBrandReclassifyNane());
					queryConditionByBrandList(items.get(position).getBrandReclassifyId(),BrandAclassifyId,"");
					
					popu_adrled.dismiss();

				}
			}
		});
	}
	/** 控件初始化定义 */
	
	public void initView1() {
		// Starts the merchant request, prepares the database and the filter popup, then builds the
		// search UI; searchEt is set here through aq, so every later search method depends on this
		// call.
		asycity_name();
		dbhelpter();
		popuadrled();
		
		view = LayoutInflater.from(this).inflate(R.layout.list_food, null);
		clear_list = (TextView) view.findViewById(R.id.clear_list);
		searchEt = aq.id(R.id.searchEt).getEditText();
		clear_list.setVisibility(View.GONE);
		views = LayoutInflater.from(this).inflate(R.layout.popu_commod, null);
		view2 = LayoutInflater.from(this).inflate(R.layout.popu_share, null);
		popumore = new PopupWindow(views, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		popu_share = new PopupWindow(view2, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		// 设置类西安侬弹窗可以获取焦点
		popumore.setFocusable(true);
		// 设置类西安侬弹窗可以获取焦点
		popu_share.setFocusable(true);
	
		// 设置类西安侬弹窗的背景
		popumore.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));
		long_ago.setVisibility(View.GONE);
		test_2.setVisibility(View.GONE);
		title_two.setVisibility(View.VISIBLE);
		cleard.setVisibility(View.GONE);
		dis.setVisibility(View.GONE);
		searchEt.setCursorVisible(false);
		top_text.setVisibility(View.VISIBLE);
		// The footer is added before any adapter is set, which older ListView versions require for
		// addFooterView.
		ago_list.addFooterView(view);
		// 搜索监听
		long_ago.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
		// The title is the "ckd" extra when present, otherwise the default brand-search title.
		Intent intents = getIntent();
		if (intents.getStringExtra("ckd") == null) {
			toptitle.setText("查找品牌");
		} else {
			toptitle.setText(intents.getStringExtra("ckd") + "");
		}
		// Besides closing the screen, it resets the shared search state: Other.backd returns to
		// true and CheckBrandFirstActivity.searchText is cleared.
		bt_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CheckBrandSecondActivity.this.finish();
				Other.backd = true;
				CheckBrandFirstActivity.searchText = "";
				diskey();
			}
		});
		searchEt.setSingleLine(true);
		is = getIntent().getIntExtra("dj", 0);
		// dj 1 opens straight into history mode with the clear footer visible and the keyboard
		// raised.
		if (is == 1) {
			searchEt.setFocusableInTouchMode(true);
			// The Timer runs once on its own thread 500 ms later, toggles the soft keyboard, and
			// then cancels itself, which ends that thread.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				@Override
				public void run() {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
					timer.cancel();
				}
			}, 500);
			eding();
			clear_list.setVisibility(View.VISIBLE);
		}
		System.out.println("true false " + is);
		// A tap on the box reloads history. With an empty box it enters history mode and shows the
		// clear footer only when there are stored entries.
		searchEt.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				test_2.setVisibility(View.GONE);
				querarry();//输入搜索记录
				agolay();//搜索历史
				if (StringUtils.isEmpty(searchEt.getText().toString().trim())) {
					eding();
					if (arrayLista.size() > 0) {
						top_text.setText("曾经搜索过");
						clear_list.setVisibility(View.VISIBLE);
					} else {
						top_text.setText("没有搜索记录");
						clear_list.setVisibility(View.GONE);
					}
				}

			}
		});

		// 搜索
		searchEt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			// Each change mirrors the text into CheckBrandFirstActivity.searchText. Empty text
			// shows history; non-empty text clears the rows and asks for suggestions with kl 2,
			// and the response replaces arrylistcs later.
			@Override
			public void afterTextChanged(Editable s) {
				CheckBrandFirstActivity.searchText = searchEt.getText().toString();
			
				if (StringUtils.isEmpty(searchEt.getText().toString().trim())) {
					// Bumping the counter makes any name search still in flight fail its seq
					// check, so a late response cannot overwrite the history just shown.
					searchSeq++;
					nomore.setVisibility(View.GONE);
					test_2.setVisibility(View.GONE);
					top_text.setVisibility(View.VISIBLE);
					top_text.setText("曾经搜索过");
					querarry();
					agolay();
					top_text.setVisibility(View.VISIBLE);
				} else {
					if(searchEt.getText().toString().trim().length()>0){
					top_text.setText("你是不是要找");
					try{
					// Clears the old rows so they disappear while the request runs; the catch
					// covers arrylistcs not having been created yet.
					arrylistcs.clear();
					}catch(NullPointerException e){}
					agolay();
					asynGetBrandNameByBrandListPost(2, searchEt.getText().toString().trim(), merchantId, brandReclassifyId); // 展示搜索结果
					clear_list.setVisibility(View.GONE);
					}
				}
				// The clear footer shows only in history mode with at least one row; for a
				// suggestion search the list was just cleared, so it is hidden here.
				myagoadapter.nf();
				if (arrylistcs.size() == 0) {
					clear_list.setVisibility(View.GONE);
				} else if(arrylistcs.size()>0){
					if(top_text.getText().toString().trim().equals("曾经搜索过"))
					   clear_list.setVisibility(View.VISIBLE);
				}
			}
		});
		// 搜索
		search.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				sousuo();
			}
		});
		// 菜单
		moreBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Other.PopuMore(CheckBrandSecondActivity.this, tt, 2);
			}
		});
		views.setOnClickListener(new OnClickListener() {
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
    // arr2 is null until asycity_name's response or data2 fills it; the catch covers that case,
    // and the response handler sets button2 itself.
    try{
		button2.setText(arr2.get(0).getBrandReclassifyNane());
    }catch(NullPointerException e){}
	}

	// 搜索
	public void sousuo() {
		if (!StringUtils.isEmpty(searchEt.getText().toString().trim())) {
			// 历史
			not.setAdr("");
			// Non-empty text is recorded in history with the same dedupe and trim steps as a
			// tapped search row, then searched through searching(); empty text only shows a toast.
			not.setName(searchEt.getText().toString().trim());
			not.setPath("");
			int i = 0;
			ArrayList<NoteInfo> ar = new ArrayList<NoteInfo>();
			ar = db.querAll(0);
			for (int n = 0; n < ar.size(); n++) {
				if (ar.get(n).getName().trim().equals(searchEt.getText().toString().trim())) {
					i++;
					String[] s = { ar.get(n).getId() + "" };
					db.delete(s);
				}
			}
			db.insert(not);
			if (ar.size() > 10) {
				String[] s = { ar.get(0).getId() + "" };
				db.delete(s);
			}
			searching();
		} else {
			makeToast("请输入搜索内容");
		}
	}

	@Override
	public void onClick(View view) {
		// 弹出框打开时关闭
		if (showMark != 0) {
			// mPopupWindow is the city popup from creatPopWindow, and its backdrop taps are routed
			// here.
			mPopupWindow.dismiss();
		}
		view.getId();
	}

	// 该属性来判断弹出框是否打开，0为关闭，大于0，代表弹出框的级别
	private int showMark = 0;
	private List<cityModel> cityList = new ArrayList<cityModel>(); // 省会城市集合
	// popWindow处理
	public void creatPopWindow(Button btn) {
		// 初始化弹出窗
		mPopupWindow = getPopView(this, R.layout.popview);
		// Builds the city popup from the base class's popview layout with a PopListAdapter over
		// cityList and shows it under btn; backdrop clicks go to this activity's onClick.
		View view = getPopLayoutView();
		touchView = (RelativeLayout) view.findViewById(R.id.fullView);
		touchView.setOnClickListener(this);

		popList = (ListView) view.findViewById(R.id.popList);
		popListadapter = new PopListAdapter(this, cityList, mPopupWindow, btn);
		popList.setAdapter(popListadapter);
		mPopupWindow.showAsDropDown(btn);

	}

	/**
	 * Back priority: the branch overlay closes first; otherwise the screen finishes when not in
	 * search mode (Other.backd true) or when opened with dj 1; otherwise search mode is left. The
	 * keyboard is hidden and Back is consumed in every case.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (OPENOROFFBACK == 2) {
				OPENOROFFBACK = 1;
				countnumber_linear.setVisibility(View.GONE);
			} else {
				if (Other.backd == true)
					finish();
				else if (is == 1) {
					finish();
				} else {
					long_ago.setVisibility(View.GONE);
					test_2.setVisibility(View.GONE);
					title_two.setVisibility(View.VISIBLE);
					cleard.setVisibility(View.GONE);
					dis.setVisibility(View.GONE);
					searchEt.setText("");
					Other.backd = true;
					searchEt.setCursorVisible(false);
				}
			}
			diskey();
			return true;
		} else {
			// Other keys go to the default onKeyDown handling.
			return super.onKeyDown(keyCode, event);
		}
	}

	private ListView popList;
	View touchView;
	PopListAdapter popListadapter;

	/**
	 * Prepares the history database, which onPause closes with closeDB.
	 */
	public void dbhelpter() {
		db.getData();
	}

	/**
	 * 
	 * 类  名：CheckBrandSecondActivity.java
	 * 功  能：手势监听器内部类
	 */
	class MyOnGestureListener extends SimpleOnGestureListener {

		/**
		 * Only onFling acts; every other callback is a no-op that returns false.
		 */
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			// A swipe counts when the finger travels more than 50 px horizontally with any
			// horizontal speed: from x 100 to x 180 is 80 px to the right, so the screen finishes,
			// while the same distance to the left is ignored.
			if (e1.getX() - e2.getX() > 50 && Math.abs(velocityX) > 0) {
				// 向左滑动不处理
			}
			else if (e2.getX() - e1.getX() > 50 && Math.abs(velocityX) > 0) {
				// 向右滑动关闭页面
				finish();
			}
			return false;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return false;
		}

	}

	/** 关闭数据库 */
	@Override
	protected void onPause() {
		// Runs whenever the screen leaves the foreground, for example when NewMerchantActivity
		// opens, and closes the history database.
		super.onPause();
		db.closeDB();
	}

	/** Return键处理完成隐藏输入法 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Enter is consumed here, before any view sees it, and runs sousuo() once, on key up,
		// whatever view has focus.
		if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// The keyboard is hidden on both the down and the up event of Enter.
			if (imm.isActive() && getCurrentFocus() != null) {
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
			if (event.getAction() == KeyEvent.ACTION_UP)
				sousuo();
			return true;
		}
		return super.dispatchKeyEvent(event);

	}

	/**
	 * 根据手机，创建自己的map <中字，字母>
	 */

	public void dd() {

		// Sorts persons through sortIndex and sortList, then maps each index letter to the
		// position of its header row in newPersons.
		String[] allNames = sortIndex(persons);
		sortList(allNames);
		selector = new HashMap<String, Integer>();
		for (int j = 0; j < indexStr.length; j++) { // 循环字母表，找出newPersons中对应字母的位置
			for (int i = 0; i < newPersons.size(); i++) {
				// Matching on name finds the header row, whose name is the letter; put overwrites,
				// so if more than one row has that name the last index is kept.
				if (newPersons.get(i).getName().equals(indexStr[j])) {
					selector.put(indexStr[j], i);
				}
			}
		}
	}

	/**
	 * 按排好序的名称重建newPersons，单个字母作为分组标题。
	 * 
	 * @param allNames
	 */

	private void sortList(String[] allNames) {
		// Walks the sorted names: a one-character entry becomes a header Person, any longer entry
		// copies every person whose pinyin equals it into newPersons.
		for (int i = 0; i < allNames.length; i++) {

			if (allNames[i].length() != 1) {
				for (int j = 0; j < persons.size(); j++) {
					if (allNames[i].equals(persons.get(j).getPinYinName())) {
						Person p = new Person(persons.get(j).getName(),
								persons.get(j).getPinYinName(), persons.get(j)
										.getTitle(), persons.get(j).getCodeid(),
								persons.get(j).getImagePatch(), persons.get(j)
										.getNumber(),persons.get(j)
										.getBrandId());
						newPersons.add(p);
						// Removing each matched person means a later equal entry in allNames finds
						// the remaining one with the same pinyin.
						persons.remove(j); // 移除已排序的。
					}
				}
			} else {
				newPersons.add(new Person(allNames[i]));

			}
		}
	}

	/**
	 * Overridden with an empty body, so the superclass handler does not run.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
	}

	public String[] sortIndex(List<Person> persons) {
		TreeSet set = new TreeSet();
		// The TreeSet keeps one sorted copy of each head letter, and these letters become both
		// indexStr and the header entries.
		for (Person person : persons) {
			set.add(StringHelper.getPinYinHeadChar(person.getName()).substring(
					0, 1));

		}
		// Holds one header per letter plus one pinyin string per person; for 3 brands with head
		// letters A, L and N that is 6 slots.
		String[] names = new String[persons.size() + set.size()];

		indexStr = new String[set.size()];
		int u = 0;
		for (Iterator it = set.iterator(); it.hasNext();) {
			indexStr[u] = it.next() + "";
			u++;
		}
		if (u >= 1) {
			// Each index letter gets an equal share of the strip's measured height, and the
			// message then redraws the strip with that height.
			height = layoutIndex.getMeasuredHeight() / u;
			handler.sendEmptyMessage(6);
		}

		int i = 0;
		for (Iterator it = set.iterator(); it.hasNext();) {
			names[i] = (String) it.next();
			i++;
		}
		// 获取转成拼音后的字符。
		String[] pinYinNames = new String[persons.size()];
		for (int j = 0; j < persons.size(); j++) {
			// Stores each person's pinyin, which sortList matches against the sorted names.
			persons.get(j).setPinYinName(
					StringHelper.getPingYin(persons.get(j).getName()
							.toString()));
			pinYinNames[j] = StringHelper.getPingYin(persons.get(j).getName()
					.toString());
		}

		System.arraycopy(pinYinNames, 0, names, set.size(), pinYinNames.length);
		// Case-insensitive sorting puts a header such as "A" just before pinyin names that start
		// with that letter, since a one-character prefix sorts before longer strings; the result
		// is e.g. A, anta, L, lining, N, nike.
		Arrays.sort(names, String.CASE_INSENSITIVE_ORDER);
		return names;
	}

	/**
	 * Rebuilds one TextView per index letter, each height pixels tall; touching the strip scrolls
	 * listView to that letter's header row and shows the letter in tv_show while the finger is
	 * down.
	 */
	public void getIndexView() {
		layoutIndex.removeAllViews();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, height);

		for (int i = 0; i < indexStr.length; i++) {

			TextView tv = new TextView(this);
			tv.setLayoutParams(params);
			tv.setText(indexStr[i]);
			tv.setPadding(10, 0, 10, 0);
			layoutIndex.addView(tv);

			layoutIndex.setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					float y = event.getY();
					// Maps the touch height to a letter: with 20 px rows, y 45 gives index 2,
					// which is indexStr[2].
					final int index = (int) (y / height);
					if (index > -1 && index < indexStr.length) {// 防止越界
						String key = indexStr[index];
						try{
						// selector is null until the first dd() run; the catch skips the jump in
						// that case.
						if (selector.containsKey(key)) {
							int pos = selector.get(key);
							// Header views shift adapter positions, so the header count is added
							// to the selector position.
							if (listView.getHeaderViewsCount() > 0) {// 防止ListView有标题栏，本例中没有。
								listView.setSelectionFromTop(
										pos + listView.getHeaderViewsCount(), 0);
							} else {
								listView.setSelectionFromTop(pos, 0);// 滑动到第一项
							}
							tv_show.setVisibility(View.VISIBLE);
							tv_show.setText(indexStr[index]);
						    }
						}catch(NullPointerException e){}
					}

					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN:
						layoutIndex.setBackgroundColor(Color
								.parseColor("#606060"));
						break;
					case MotionEvent.ACTION_UP:
						layoutIndex.setBackgroundColor(Color
								.parseColor("#00ffffff"));
						tv_show.setVisibility(View.GONE);
						break;
					}
					return true;// listView.OnTouch()不再执行
				}

			});
		}

	}

	/** 提示框 */
	PopupWindow po_t;
	/**
	 * Shows a confirmation popup with the given message and two button labels; the first button
	 * and the backdrop dismiss it, and the second clears all search history.
	 */
	public void popu(Activity context, String content, String crometv,
			String positionv) {
		// 加载提示框布局
		view_t = LayoutInflater.from(context).inflate(R.layout.other_popu_tishi, null);
		po_t = new PopupWindow(view_t, android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置类西安侬弹窗可以获取焦点
		po_t.setFocusable(true);
		po_t.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));
		view_t.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				po_t.dismiss();

			}
		});
		// 设置类西安侬弹窗的位置
		po_t.showAsDropDown(view_t);
		po_t.setFocusable(true);
		po_t.setOutsideTouchable(true);
		view_t.setFocusable(true);
		view_t.setFocusableInTouchMode(true);
		view_t.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					po_t.dismiss();
				}
				return false;
			}
		});
		// 自定义控件
		TextView eorr_content = (TextView) view_t.findViewById(R.id.eorr_content);
		TextView eorr_sure_one = (TextView) view_t.findViewById(R.id.eorr_sure_one);
		TextView eorr_sure = (TextView) view_t.findViewById(R.id.eorr_sure);
		eorr_content.setText(content);
		eorr_sure_one.setText(crometv);
		eorr_sure.setText(positionv);
		eorr_sure_one.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				po_t.dismiss();
			}
		});
		// Clears the in-memory rows and the database table, refreshes ago_list, and hides the
		// clear footer.
		eorr_sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				arrylistcs.clear();
				db.deleteall();
				myagoadapter.nf();
				if (arrylistcs.size() == 0) {
					clear_list.setVisibility(View.GONE);
				}
				top_text.setVisibility(View.VISIBLE);
				top_text.setText("没有搜索记录");
				po_t.dismiss();
			}
		});
	}
	

	GetBrandNameByBrandList bnbb;
	/**
	 * Incremented by every name search and whenever the box is emptied; a response is applied only
	 * while its own value is still the latest, so after "n" sends 1 and "ni" sends 2, a late
	 * response 1 is dropped.
	 */
	private int searchSeq = 0;
	/** 按品牌名称搜索 */
    private void asynGetBrandNameByBrandListPost(final int kl,String brandName,String merchantId,String brandReclassifyId) {
		// Sends the name search as a "body" form field holding {"params":{...}} JSON. On result
		// "1" it replaces arrylistcs with one row per brand, tagged Ii = kl (2 suggestion, 3
		// result), and rebuilds ago_list; any other result shows the no-result views.
		final int seq = ++searchSeq;

		urlStr = "https://api.shop.example/appapi/getBrandNameByBrandList";

		// 1、把一个map或者bean转换成json就是JSONObject(其他的俩个工作同理)
		Map<String, String> map = new HashMap<String, String>();
		// 公共参数
		map.put("version", "");
		// 业务参数
		map.put("brandName", brandName);
		map.put("merchantId", merchantId);
		map.put("brandReclassifyId", brandReclassifyId);
		map.put("terminalCode", "");

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);

		// 创建一个JSONObject
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		// http请求
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject jsonObj = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) jsonObj.get("resData");
				if (resData != null) {
					GetBrandNameByBrandList getProduct = JSONObject.parseObject(resData.toString(),GetBrandNameByBrandList.class);
					// The check comes after parsing but before any state or view changes, so a
					// stale response leaves the screen untouched.
					if (seq != searchSeq) return;

					if (getProduct.getResult().equals("1")) {
						bnbb = new GetBrandNameByBrandList();
						arrylistcs = new ArrayList<GetMerchantList.MerchantList>();
						bnbb = getProduct;
						for (int i = 0; i < bnbb.getBrandList().size(); i++) {
							GetMerchantList.MerchantList m = new GetMerchantList.MerchantList();
							m.setBrandCounterAddress(bnbb.getBrandList().get(i).getBrandCounterAddress());
							m.setBrandId(bnbb.getBrandList().get(i).getBrandId());
							m.setBrandImage(bnbb.getBrandList().get(i).getBrandImage());
							m.setBrandName(bnbb.getBrandList().get(i).getBrandName());
							m.setCounterId(bnbb.getBrandList().get(i).getCounterId());
							m.setMerchantId(bnbb.getBrandList().get(i).getMerchantId());
							m.setIi(kl);
							arrylistcs.add(m);
						}
						// An empty list shows the no-result views and hides the section header.
						if (bnbb.getBrandList().size() < 1) {
							test_2.setVisibility(View.VISIBLE);
							nomore.setVisibility(View.VISIBLE);
							top_text.setVisibility(View.GONE);
						} else {
							test_2.setVisibility(View.GONE);
							nomore.setVisibility(View.GONE);
						}
						agolay();
					} else {
						test_2.setVisibility(View.VISIBLE);
						nomore.setVisibility(View.VISIBLE);
						top_text.setVisibility(View.GONE);
						System.out.println("获取失败");

					}
				}
			}
		});

	}
    /**
     * Loads the sub-categories of one first-level category into arr1 for the classfication popup;
     * any result other than "1" falls back to data().
     */
    private void asynGetAclassifyByReclassifyListPost(final String brandAclassifyId) {

		urlStr = "https://api.shop.example/appapi/getAclassifyByReclassifyList";

		// 1、把一个map或者bean转换成json就是JSONObject(其他的俩个工作同理)
		Map<String, String> map = new HashMap<String, String>();
		// 公共参数
		map.put("version", "");
		// 业务参数
		map.put("brandAclassifyId", brandAclassifyId+"");
		map.put("terminalCode", "");

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);

		// 创建一个JSONObject
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		// http请求
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject jsonObj = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) jsonObj.get("resData");
				if (resData != null) {
					GetAclassifyByReclassifyList getProduct = JSONObject.parseObject(resData.toString(),GetAclassifyByReclassifyList.class);
					if (getProduct.getResult().equals("1")) {
						arr1 = new ArrayList<GetAclassifyByReclassifyList.BrandReclassifyList>();
						GetAclassifyByReclassifyList.BrandReclassifyList br = new GetAclassifyByReclassifyList.BrandReclassifyList();
						br.setBrandReclassifyNane("全部");
						// The first-level id is stored in the "全部" row, but pop() sends "" for row
						// 0 rather than reading this id.
						br.setBrandReclassifyId(brandAclassifyId);
						arr1.add(br);
						arr1.addAll(getProduct.getBrandReclassifyList());
						System.out.println("arr1"+arr1.size());
					} else {
						System.out.println("获取失败");
						data();//假数据
					}
				}
			}
		});

	}
	/**
	 * Fallback rows for arr1, used when the sub-category request returns a result other than "1".
	 */
	public void data(){
		arr1 = new ArrayList<GetAclassifyByReclassifyList.BrandReclassifyList>();
		GetAclassifyByReclassifyList.BrandReclassifyList c = new GetAclassifyByReclassifyList.BrandReclassifyList();
		c.setBrandReclassifyId("4000011500000000040");
		c.setBrandReclassifyNane("服装");
		arr1.add(c);
		GetAclassifyByReclassifyList.BrandReclassifyList c1 = new GetAclassifyByReclassifyList.BrandReclassifyList();
		c1.setBrandReclassifyId("4000011500000000040");
		c1.setBrandReclassifyNane("女装");
		arr1.add(c1);
	}
	/**数据补位*/
	public void data2(){
		// Fallback rows for arr2, used when the merchant request returns a result other than "1".
		arr2 = new ArrayList<GetAclassifyByReclassifyList.BrandReclassifyList>();
		GetAclassifyByReclassifyList.BrandReclassifyList cl = new GetAclassifyByReclassifyList.BrandReclassifyList();
		cl.setBrandReclassifyId("4000011500000000040");
		cl.setBrandReclassifyNane("示例商圈");
		arr2.add(cl);
		GetAclassifyByReclassifyList.BrandReclassifyList cl1 = new GetAclassifyByReclassifyList.BrandReclassifyList();
		cl1.setBrandReclassifyId("4000011500000000040");
		cl1.setBrandReclassifyNane("示例百货（东区店）");
		arr2.add(cl1);
		GetAclassifyByReclassifyList.BrandReclassifyList cl2 = new GetAclassifyByReclassifyList.BrandReclassifyList();
		cl2.setBrandReclassifyId("4000011500000000040");
		cl2.setBrandReclassifyNane("示例百货（西区店）");
		arr2.add(cl2);
		
	}
	GetMerchantList_Two getList_Two;
    /**
     * Loads merchants into arr2, reusing the sub-category row type (name, id) so pop() can show
     * them with the same adapter, and labels button2 with the merchant whose id equals Other.code.
     */
    private void asycity_name() {

		urlStr = "https://api.shop.example/appapi/getMerchantList";

		// 1、把一个map或者bean转换成json就是JSONObject(其他的俩个工作同理)
		Map<String, String> map = new HashMap<String, String>();
		// 公共参数
		map.put("version", "");
		map.put("terminalCode", "");

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);

		// 创建一个JSONObject
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		// http请求
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject jsonObj = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) jsonObj.get("resData");
				// Without resData the whole response is parsed into getList_Two, and arr2 stays
				// unchanged.
				if (resData == null) {
					getList_Two = JSONObject.parseObject(jsonObj
							.toJSONString(), GetMerchantList_Two.class);
				} else {
					getList_Two = JSONObject.parseObject(resData
							.toJSONString(), GetMerchantList_Two.class);
					if (getList_Two.getResult().equals("1")) {

						arr2 = new ArrayList<GetAclassifyByReclassifyList.BrandReclassifyList>();
						for (int n = 0; n < getList_Two.getMerchantList().size(); n++) {
							GetAclassifyByReclassifyList.BrandReclassifyList b = new GetAclassifyByReclassifyList.BrandReclassifyList();
							b.setBrandReclassifyNane(getList_Two.getMerchantList().get(n).getMerchantName());
							b.setBrandReclassifyId(getList_Two.getMerchantList().get(n).getMerchantId());
							arr2.add(b);
						}
						for (int n = 0; n < arr2.size(); n++) {
							// Matches the current Other.code; if several rows match, the last one
							// sets the label.
							if (Other.code.equals(arr2.get(n).getBrandReclassifyId())) {
								button2.setText(arr2.get(n).getBrandReclassifyNane());
							}
						}
					} else {
						data2();
					}
				}
			}
		});

	}
	ArrayList<GetReclassifyByBrandList.BrandList> bl; // 品牌分类
	QueryConditionByBrandList qcbb;

	/**
	 * Main list load: shows a loading dialog and, on result "1", rebuilds persons and newPersons
	 * from the brands, then sets a new ListViewAdapter; any other result hides the list and the
	 * index strip.
	 */
	private void queryConditionByBrandList(String merchantId,String brandAclassifyId,String brandReclassifyId) {
		urlStr = "https://api.shop.example/appapi/queryConditionByBrandList";

		// 1、把一个map或者bean转换成json就是JSONObject(其他的俩个工作同理)
		Map<String, String> map = new HashMap<String, String>();
		// 公共参数
		map.put("version", "");
		// 业务参数
		map.put("merchantId", merchantId);
		map.put("brandAclassifyId", brandAclassifyId);
		map.put("brandReclassifyId", brandReclassifyId);
		map.put("terminalCode", "");

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);

		// 创建一个JSONObject
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		// http请求
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
				makeToast("获取品牌列表失败");
			}
			@Override
			public void onStart() {
				super.onStart();
				// The loading dialog is hidden in onSuccess and onFailure.
				UIHelper.showDialogForLoading(CheckBrandSecondActivity.this,"加载中...", true);
			}

			@SuppressWarnings("static-access")
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIHelper.hideDialogForLoading();
				JSONObject jsonObj = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) jsonObj.get("resData");
				if (resData != null) {
					QueryConditionByBrandList getProduct = JSONObject.parseObject(resData.toString(),QueryConditionByBrandList.class);
					if (getProduct.getResult().equals("1")) {
						listView.setVisibility(View.GONE);
						// A new brand list replaces the brands the branch overlay belonged to, so
						// the overlay is closed and Back returns to normal handling.
						OPENOROFFBACK = 1;
						countnumber_linear.setVisibility(View.GONE);
						// Both lists are emptied first because sortList appends to newPersons and
						// matches against persons.
						persons.clear();
						newPersons.clear();
						bd  = new ArrayList<QueryConditionByBrandList.BrandList>();
						bd = getProduct.getBrandList();
						// Each brand becomes a Person: title is the counter address, code id the
						// counter id, number the branch count that the list click checks, and
						// brandId the key for the branch request.
						for (int i = 0; i < getProduct.getBrandList().size(); i++) {
				 			Person pe = new Person(getProduct.getBrandList().get(i).getBrandName());
							pe.setTitle(getProduct.getBrandList().get(i).getBrandCounterAddress());
							pe.setCodeid(getProduct.getBrandList().get(i).getCounterId());
							pe.setImagePatch("nulld");
				 			pe.setNumber(getProduct.getBrandList().get(i).getBrandNum());
				 			pe.setBrandId(getProduct.getBrandList().get(i).getBrandId());
							persons.add(pe);
						}
						
						dd();
						// With no brands, dd() adds no header rows, so newPersons stays empty and
						// nomores shows.
						if (newPersons.size() <=0)
							nomores.setVisibility(View.VISIBLE);
						 else
							 nomores.setVisibility(View.GONE);
						adapter = new ListViewAdapter(CheckBrandSecondActivity.this, newPersons, CheckBrandSecondActivity.this);
						listView.setAdapter(adapter);
						listView.setVisibility(View.VISIBLE);
						 if (getProduct.getBrandList().size() == 0) {
							 nomore.setVisibility(View.VISIBLE);
							 layoutIndex.setVisibility(View.GONE);
						 }else {
							 nomore.setVisibility(View.GONE);
							 layoutIndex.setVisibility(View.VISIBLE);
						}

					} else {
						listView.setVisibility(View.GONE);
						layoutIndex.setVisibility(View.GONE);
					}
				}
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		setContentView(R.layout.none_xml);
	}

	/**
	 * Loads the branches of one brand into the countnumber overlay and stores the response in
	 * getProductts; the overlay stays open only when the list is non-empty.
	 */
	@SuppressWarnings({ "static-access" })
	private void queryBrandIdByBrandList(String brandId) {
		urlStr = "https://api.shop.example/appapi/queryBrandIdByBrandList";

		// 1、把一个map或者bean转换成json就是JSONObject(其他的俩个工作同理)
		Map<String, String> map = new HashMap<String, String>();
		// 公共参数
		map.put("version", "");
		// 业务参数
		map.put("brandId", brandId);
		map.put("terminalCode", "");

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);

		// 创建一个JSONObject
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		// http请求
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
			}
			@Override
			public void onStart() {
				super.onStart();
				UIHelper.showDialogForLoading(CheckBrandSecondActivity.this,"加载中...", true);
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIHelper.hideDialogForLoading();
				JSONObject jsonObj = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) jsonObj.get("resData");
				if (resData != null) {

					QueryConditionByBrandList getProduct = JSONObject.parseObject(resData.toString(),QueryConditionByBrandList.class);
					if (getProduct.getResult().equals("1")) {
						// Stored before the list checks, so countnumber's click handler reads the
						// same list the adapter below is built from.
						getProductts = getProduct;
						OPENOROFFBACK = 2;
						countnumber_linear.setVisibility(View.VISIBLE);
						// A missing list closes the overlay with a toast; an empty list closes it
						// without one.
						if (getProduct.getBrandList() == null){
							makeToast("没有分店");
							OPENOROFFBACK = 1;
							countnumber_linear.setVisibility(View.GONE);
						}else if (getProduct.getBrandList().size() < 1) {
							OPENOROFFBACK = 1;
							countnumber_linear.setVisibility(View.GONE);
						}else{
							OPENOROFFBACK = 2;
							countnumber_linear.setVisibility(View.VISIBLE);

							CountNumberAdapter a = new CountNumberAdapter(CheckBrandSecondActivity.this, getProduct.getBrandList());
							countnumber.setAdapter(a);
						}
					} else {
						OPENOROFFBACK = 1;
						countnumber_linear.setVisibility(View.GONE);
						makeToast("获取分店列表失败");

					}
				}
			}
		});

	}
	/**
	 * Starts as an empty instance; each successful branch response replaces it, and countnumber's
	 * click handler reads it by position.
	 */
	QueryConditionByBrandList getProductts = new QueryConditionByBrandList();

	
	
}
