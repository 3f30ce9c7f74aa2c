/*
 * Shows category tabs over a ViewPager that holds one fragment per category, building the category
 * list from a POST request merged with a channel list kept in the local database. onCreate reads
 * the stored channels, starts the request and wires the listeners. Each outcome of the request
 * ends in initMyData, which rebuilds the tab adapter, the fragment list and the pager adapter. A
 * popup grid lets the user reorder channels: saveChannel reorders the fragments by sortNum and
 * rewrites the store, then setChangelView reloads the tabs. The selected category id and position
 * are also copied into static fields of Other and MyFragment.
 */
package com.velbevo.app.ui;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.external.utils.LogUtil;
import com.velbevo.app.R;
import com.velbevo.app.adapter.NewsFragmentPagerAdapter;
import com.velbevo.app.adapter.ScrollingTabsAdapter;
import com.velbevo.app.application.VgoAppliction;
import com.velbevo.app.fragment.MyFragment;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.model.BrandCircleBeanList;
import com.velbevo.app.model.BrandCircleCategoryData;
import com.velbevo.app.util.ActivityUtilByYB;
import com.velbevo.app.util.ChannelManage;
import com.velbevo.app.util.DBUtil;
import com.velbevo.app.util.NetUtils;
import com.velbevo.app.util.Utils;
import com.velbevo.app.view.DragAdapter;
import com.velbevo.app.view.DragGrid;
import com.velbevo.app.view.ScrollingTabsView;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class QuanActivity extends BaseActivity{

	/**
	 * netIsGood is static and is refreshed in onResume and again when the reload button is tapped.
	 */
	private static  int netIsGood = 0; //  没网初始为0 
	/**
	 * Static, so it outlives a single activity instance; it starts at 0, so the first back press
	 * gives a huge gap and only shows the toast.
	 */
	private static long lastClickTime;
	@BindView(id = R.id.normal_ll)
	LinearLayout normal_ll;
	
	/**
	 * Found by hand in onCreate after super.onCreate, so it is null before then.
	 */
	private RelativeLayout nonet_rl;
	private Button nonet_reload;
	
	@BindView(id = R.id.quan_share_ll)
	LinearLayout quan_share_ll;
	
	@BindView(id = R.id.quan_share)
	ImageButton quan_share;
	
	@BindView(id=R.id.quan_tv)
	TextView quan_tv;
	
		
	@BindView(id=R.id.ll_more_columns)
	LinearLayout ll_more_columns;		//频道管理（弹出框）

	@BindView(id=R.id.more_columns)
	ImageView more_columns;		//频道管理（弹出框）
	

	//显示fragment的viewpager 和相应的adapetr
	@BindView(id=R.id.mViewPager)
	ViewPager mViewPager;
	private NewsFragmentPagerAdapter mAdapetr;	//(存储Framgment的容器)

	//水平显示标签的HorizontalScrollView 和相应的adapetr
	@BindView(id=R.id.scrolling_tabs)
	private ScrollingTabsView mIndicator;
	private ScrollingTabsAdapter mTabsAdapter;

	/**
	 * Tab i, fragment i and entry i of this list describe the same category; initMyData and
	 * initColumnData replace the whole list, and the listeners always index into the newest one.
	 */
	private List<BrandCircleBeanList> userChannelList = new ArrayList<BrandCircleBeanList>();
	/**
	 * Position restored when tabs are rebuilt; only initColumnData changes it, so initMyData also
	 * reopens this position after a network refresh.
	 */
	private int columnSelectIndex = 0;
	private PopupWindow mPopuoWindows;
	/**
	 * One MyFragment per channel in tab order; getSortFragments swaps in a reordered list.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	private DragGrid mDragGrid;
	private DragAdapter mDragAdapter;
	private BrandCircleCategoryData mCategoryData;
	/**
	 * Stored channels read at the start of each request; null or empty means nothing has been
	 * saved yet.
	 */
	private List<BrandCircleBeanList>  mTemp;
	/**
	 * Lets initColumnData find the same category again after the list is reordered.
	 */
	private String currentCategoryId = ""; // 当前的栏目的id  
	private  int lastSelectIndex = 0; // 上一次滑动到的页面pager

	@Override
	public int getLayoutResId() {
		return R.layout.aty_quan;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mTemp = ChannelManage.getManage(DBUtil.getSQLHelper(this)).getUserChannel();
		nonet_rl=(RelativeLayout) findViewById(R.id.nonet_rl);
		nonet_reload=(Button) findViewById(R.id.nonet_reload);
		// The response handler, not this call, fills the tabs, so the pager stays empty until the
		// request finishes.
		getBrandCircleCategory(); 
		//从这里获取  访问数据
		setListener();
	}

	/**
	 * A network type of 0 counts as no connection and swaps the normal layout for the no-network
	 * panel; the result goes into the static netIsGood that the reload button reads right after.
	 */
	private void isNetWorkOk() {
		netIsGood = NetUtils.getNetWorkType(this); 
		LogUtil.output("获取心愿清单---netIsGood = "+netIsGood);
		if(netIsGood == 0){
			normal_ll.setVisibility(View.GONE);
			nonet_rl.setVisibility(View.VISIBLE);
		}else{
			normal_ll.setVisibility(View.VISIBLE);
			nonet_rl.setVisibility(View.GONE);
		}
		
		
	}

	private void setListener() {
	    // Reload re-checks the connection first and only requests the categories again when one
	    // exists.
	    nonet_reload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isNetWorkOk();
				if(netIsGood != 0){
					getBrandCircleCategory();
				}else{
					CustomToast.showMiddleToast(QuanActivity.this, "请你设置先去网络", 1000);
				}
			}
		});
		more_columns.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The icon toggles the popup, handing it the list the tabs currently show.
				if (mPopuoWindows != null && mPopuoWindows.isShowing()){
					mPopuoWindows.dismiss();
				} else
					showPopForSort(more_columns,userChannelList);		// 弹出更多选择项popupwindows
			}
		});
		//条目监听
		mIndicator.setTabClickListener(new ScrollingTabsView.TabClickListener() {
			@Override
			public void onClick(int mPosition) {
				currentCategoryId = userChannelList.get(mPosition).getCategoryId();
				// Tapping the first tab after swiping elsewhere refetches everything. For example,
				// a swipe to page 3 sets lastSelectIndex to 3, so a tap on tab 0 refetches;
				// setCurrentItem(0) then fires pageListener, which sets it back to 0, so a second
				// tap does not refetch.
				if (mPosition == 0 && lastSelectIndex != 0) {
					getBrandCircleCategory(); 
				}
				LogUtil.output("155 ---currentCategoryId= "+ currentCategoryId);
				mViewPager.setCurrentItem(mPosition);
				mIndicator.onPageSelected(mPosition);
				// Same bookkeeping as pageListener, so taps and swipes leave the statics in the
				// same state.
				Other.QUAN_CATOGREY_ID = currentCategoryId ;// 记录 当前的 栏目id，不能在fragment 的oncreat() 里初始化，因为oncreat（）要等到滑动动画结束过了之后才会去执行		
				Other.NIMA = mPosition;
				MyFragment.CURRENT_POSITION = mPosition;
				
			}
		});
		
		//心愿清单
		quan_share_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			   if(isLogin()){
				   showActivity(QuanActivity.this, MyHeartListActivity.class);
			   }else{
				   UIHelper.showMyDialog(QuanActivity.this, "亲，登录才可以查看的哟",
							"暂不登录", "去登录", true, LoginActivity.class, false, null); 
			   }
			} 
		}); 
		
		quan_share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
			   if(isLogin()){
				   showActivity(QuanActivity.this, MyHeartListActivity.class);
			   }else{
				   UIHelper.showMyDialog(QuanActivity.this, "亲，登录才可以查看的哟",
							"暂不登录", "去登录", true, LoginActivity.class, false, null); 
			   }
			} 
		}); 
	}		   

	@Override
	protected void onResume() {
		super.onResume();
		// Runs each time the activity comes back to the front, so the no-network panel follows the
		// current connection.
		isNetWorkOk();
	}

	/**
	 * 获取横向品牌圈分类导航信息  http.post()
	 */
    
	private void getBrandCircleCategory() {
		// Read again so the handler compares the response with the database as it is now.
		mTemp = ChannelManage.getManage(DBUtil.getSQLHelper(this)).getUserChannel();
		String urlStr = "https://api.mall.example/appapi/getBrandCircleCategoryList" ; 
		Map<String, String> map = new HashMap<String, String>();
		// The two values are nested under "params", serialized to JSON and sent as the single form
		// field "body".
		map.put("version", Other.Get_the_system(getApplicationContext(),1));
        map.put("terminalCode", Other.Get_the_system(getApplicationContext(),2));
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		LogUtil.output("获取分类---"+urlStr+"?"+params);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// On failure the stored channels are shown unchanged.
				initMyData(mTemp);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// If the response has no resData object, nothing is shown or stored.
				JSONObject jsonObj = (JSONObject) JSONObject.parseObject(content).get("resData");
				if (jsonObj != null) {
					mCategoryData = JSONObject.parseObject(jsonObj.toJSONString(), BrandCircleCategoryData.class);
					// Only a result of "1" takes the server list; any other result falls back to a
					// non-empty stored list.
					if(mCategoryData.getResult().equals("1")){
						 // 第一次准备存储数据库数据
						 if(Utils.isNull(mTemp)){
							 if (!Utils.isNull(mCategoryData.getBrandCircleCategoryList())) {
							ChannelManage.getManage(DBUtil.getSQLHelper(QuanActivity.this)).deleteAllChannel();
							List<BrandCircleBeanList> mData = new ArrayList<BrandCircleBeanList>();
							mData.add(new BrandCircleBeanList("", "全部", "0", 1));
							for (int i = 1; i < mCategoryData.getBrandCircleCategoryList().size() + 1; i++) {
								mData.add(new BrandCircleBeanList(mCategoryData.getBrandCircleCategoryList().get(i-1).getCategoryId(), 
										mCategoryData.getBrandCircleCategoryList().get(i-1).getName(), i+"", 1));
							 }
							initMyData(mData);
							ChannelManage.getManage(DBUtil.getSQLHelper(QuanActivity.this)).saveUserChannel(mData);
						   }
						}
						else{
							// 第N次 将传过来的数据与数据库数据进行对比
							if (!Utils.isNull(mCategoryData.getBrandCircleCategoryList())) {
                            // Later runs merge the server list into the stored one, then show the
                            // merged result.
                            initMyData(getOkSortData(mTemp,mCategoryData.getBrandCircleCategoryList()));	
							}else{
                            // 网络上为空 使用数据库中的数据
                            initMyData(mTemp);								
							}
						}
					} else {
						if(!Utils.isNull(mTemp)){
		                 initMyData(mTemp);
						}
					}
				}
			}
		});

	}
	
	/**
	 * Syncs the database with the server list and returns the stored channels. Stored ids that the
	 * server has are updated with the server entry, the rest are deleted, and server ids still
	 * missing are saved. For example, stored [all, A, B] against server [A, C]: the empty-id entry
	 * and A are updated, B is deleted and C is saved. Every row is then rewritten with sortNum
	 * "0", and the database order decides the result.
	 */
	private List<BrandCircleBeanList> getOkSortData(List<BrandCircleBeanList> mSQLData, List<BrandCircleBeanList> mData) {
		
		List<BrandCircleBeanList> mSaveData = new ArrayList<BrandCircleBeanList> ();
		// The empty-id entry is prepended here as well, so it matches the stored one and is never
		// deleted.
		mSaveData.add(new BrandCircleBeanList("", "全部", "0", 1) );
		for(int i =1 ; i < mData.size()+1 ; i++){
			// Unlike the first-run path, this path keeps the server's own sortNum.
			mSaveData.add(new BrandCircleBeanList(mData.get(i-1).getCategoryId(), mData.get(i-1).getName(), mData.get(i-1).getSortNum(), 1));
		}
		
		// 记录本地数据库的CategoryId
		List<String> localIds = new ArrayList<String>();
		for (int i = 0; i < mSQLData.size(); i++) {
			localIds.add(mSQLData.get(i).getCategoryId());
		}
		// 记录网络数据的CategoryId  
		List<String > netIds = new ArrayList<String>();
		for (int i = 0; i < mSaveData.size(); i++) {
			netIds.add(mSaveData.get(i).getCategoryId());
		}
		// 判断本地数据库的ids 网络数据的ids 也就是本地新的数据 那些数据已经被删除了 网络端有的数据已经改变  那些数据没有变化
		for (int i = 0; i < localIds.size(); i++) {
			// Several entries with the same id would each be updated or deleted in turn.
			if(netIds.contains(localIds.get(i))){
				for (BrandCircleBeanList brandCircleBeanList : mSaveData) {
                    if(localIds.get(i).equals(brandCircleBeanList.getCategoryId())){
                    	ChannelManage.getManage(DBUtil.getSQLHelper(QuanActivity.this)).updateChannel(brandCircleBeanList);
                    }
				}
			}else{
				for (BrandCircleBeanList brandCircleBeanList : mSQLData) {
                    if(localIds.get(i).equals(brandCircleBeanList.getCategoryId())){
                    	ChannelManage.getManage(DBUtil.getSQLHelper(QuanActivity.this)).deleteChannel(brandCircleBeanList);
                    }
				}
			}
		}
   // 再次判断网络获取的数据更新数据库   现在存在的ids  在进行数据元素添加以前先看   channnelList是否包含这个元素	 
   List<BrandCircleBeanList> channel = ChannelManage.getManage(DBUtil.getSQLHelper(QuanActivity.this)).getUserChannel();
   // Read back after the updates and deletions so only ids that are really absent get saved.
   List<String> localIds2 = new ArrayList<String>();
   for (int i = 0; i < channel.size(); i++) {
	  localIds2.add(channel.get(i).getCategoryId());
   }
   for (int i = 0; i < netIds.size(); i++) {
	   if(!localIds2.contains(netIds.get(i))){
		   for (BrandCircleBeanList brand : mSaveData) {
			   if(netIds.get(i).equals(brand.getCategoryId())){
				   ChannelManage.getManage(DBUtil.getSQLHelper(QuanActivity.this)).saveChannel(brand);
			   }
		   }
	   }
   }			
   //网络数据与本地数据库的数据已经达到一致更新了  在进行网络循环 获取sortNum 更新数据库  
  List<BrandCircleBeanList> data = ChannelManage.getManage(DBUtil.getSQLHelper(QuanActivity.this)).getUserChannel();
  List<BrandCircleBeanList> mSave2Data = new ArrayList<BrandCircleBeanList> ();
  for (int i = 0; i < data.size(); i++) {
	  // Each entry's sortNum is replaced by "0"; only id and name are carried over.
	  mSave2Data.add(i, new BrandCircleBeanList(data.get(i).getCategoryId(),data.get(i).getName(),"0",1));
  }
   // Deleting and then saving the whole list replaces the rows instead of adding to them.
   ChannelManage.getManage(DBUtil.getSQLHelper(QuanActivity.this)).deleteAllChannel();
   ChannelManage.getManage(DBUtil.getSQLHelper(QuanActivity.this)).saveUserChannel(mSave2Data);
   return ChannelManage.getManage(DBUtil.getSQLHelper(QuanActivity.this)).getUserChannel();
	}

	/* viewpagerAdapater的滑动监听接口 */
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageSelected(int position) {
			// Only swipes and pager changes set this; the tab tap handler compares against it.
			lastSelectIndex = position; // 上一次滑动到的 位置
			currentCategoryId = userChannelList.get(position).getCategoryId();
			LogUtil.output("155 ---currentCategoryId= "+ currentCategoryId);
			mViewPager.setCurrentItem(position);
			mIndicator.onPageSelected(position);
			Other.QUAN_CATOGREY_ID = currentCategoryId ;// 记录 当前的 栏目id，不能在fragment 的oncreat() 里初始化，因为oncreat（）要等到滑动动画结束过了之后才会去执行		
			Other.NIMA = position;
			MyFragment.CURRENT_POSITION = position;
		}

		@Override
		public void onPageScrolled(int position, float arg1, int arg2) {
		}

		@Override
		public void onPageScrollStateChanged(int state) {
		}

	};

	boolean isMove = false;

	/* 根据获取到的数据 初始化页面 切可以多次调用 用于网络数据更新时的调用*/
	private void initMyData(List<BrandCircleBeanList> brandCircleCategoryList) {
		userChannelList = brandCircleCategoryList; // 用于 用户标签的更新
		      
		       mTabsAdapter = null;
			   mTabsAdapter = new ScrollingTabsAdapter(this, userChannelList);
			   mIndicator.setAdapter(mTabsAdapter);
			   mIndicator.onPageSelected(columnSelectIndex);
			   
				fragments.clear();
				// An empty list gives a pager with no pages.
				int count = userChannelList.size();
				for (int i = 0; i < count; i++) {
					Bundle data = new Bundle();
					data.putString(MyFragment.TAG, userChannelList.get(i).getCategoryId());
					MyFragment gankFragment = new MyFragment();
					gankFragment.setArguments(data);
					fragments.add(gankFragment);
				}
	             mAdapetr = new NewsFragmentPagerAdapter(getSupportFragmentManager(), fragments);
				 Log.i("nima", "fragments.size()集合的长度 :"+fragments.size());
				mViewPager.setAdapter(mAdapetr);
				mIndicator.setViewPager(mViewPager);
				mViewPager.setCurrentItem(columnSelectIndex);
				// The listener is attached after the adapter, so the setCurrentItem above it does
				// not run pageListener.
				mViewPager.setOnPageChangeListener(pageListener);

	}
	
	/*更新适配器*/
	private void setChangelView() {
		initColumnData();
		mAdapetr.notifyDataSetChanged();
	}

	/* 获取Column栏目 数据 和初始化更多选择 页面*/
	private void initColumnData() {
		
		// 从数据库重新获取栏目
		userChannelList = (ArrayList<BrandCircleBeanList>)ChannelManage.getManage(DBUtil.getSQLHelper(QuanActivity.this)).getUserChannel();
		 // The tab adapter is rebuilt from the list just read, while the pager keeps the fragments
		 // that saveChannel reordered.
		 mTabsAdapter = new ScrollingTabsAdapter(this, userChannelList);
		mIndicator.setAdapter(mTabsAdapter);
		/** 根据获得 categoryId 来重新进行表头的索引移动*/
		columnSelectIndex = findIndexByName(userChannelList, currentCategoryId);
		// columnSelectIndex follows the category, not the old position: if B was selected at index
		// 2 and is now first after the empty-id entry, both tabs and pager move to index 1.
		mIndicator.onPageSelected(columnSelectIndex);
		mViewPager.setCurrentItem(columnSelectIndex);
	}

	private View sortView;

	/* 弹出栏目排序框 */
	@SuppressWarnings("deprecation")
	private void showPopForSort(View view, List<BrandCircleBeanList> mData) {

		// Full-screen popup with a semi-transparent backdrop, shifted up by the anchor's height so
		// it covers the anchor.
		sortView = LayoutInflater.from(this).inflate(R.layout.quan_dialog, null);
		mPopuoWindows = new PopupWindow(sortView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		mPopuoWindows.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#7f000000")));
		// The four-argument showAsDropDown overload exists only from API 19, which the class-level
		// TargetApi annotation covers.
		mPopuoWindows.showAsDropDown(view, 0, -view.getHeight(), Gravity.CENTER);
		mPopuoWindows.update();// 只有更新PopupWindow 当获焦点后才能使用按键
		mPopuoWindows.setFocusable(true);
		mPopuoWindows.setOutsideTouchable(true);
		sortView.setFocusable(true);// 可获取焦点
		sortView.setFocusableInTouchMode(true);// 可touch
		// Returns false, so the back key still reaches other handlers after the dismiss.
		sortView.setOnKeyListener(new View.OnKeyListener(){
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					mPopuoWindows.dismiss();
				}
				return false;
			}
		});
		
		TextView finsh = (TextView) sortView.findViewById(R.id.quan_finsh);
        mDragGrid = (DragGrid) sortView.findViewById(R.id.userGridView);
		for (BrandCircleBeanList brandCircleBeanList : mData) {
			LogUtil.output("364 传进去popwin的数据是 ---mData= "+ brandCircleBeanList.toString());
		}
		mDragAdapter = new DragAdapter(this, mData);
		mDragGrid.setAdapter(mDragAdapter);
		
		// A tap on the backdrop outside the grid closes the popup without saving.
		sortView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mPopuoWindows.isShowing() && mPopuoWindows != null) {
					mPopuoWindows.dismiss();
				}
			}
		});

		finsh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The order is saved and the tabs rebuilt only when the grid reports a change; the
				// popup closes either way.
				if(mDragAdapter.isListChanged()){
					saveChannel();
					setChangelView();// 重新加载栏目数据 并刷新ScrollingTabsView
				}
				mPopuoWindows.dismiss();
			}
		});

	}


	/* 保存更新后的 频道 */
	private void saveChannel() {
		
		// The fragments must be reordered while their sortNum values still match the old
		// positions, before the rows are rewritten and setChangelView reloads the tabs.
		mAdapetr.setFragments(getSortFragments(mDragAdapter.getChannnelLst()));
		ChannelManage.getManage(DBUtil.getSQLHelper(QuanActivity.this)).deleteAllChannel();
		ChannelManage.getManage(DBUtil.getSQLHelper(QuanActivity.this)).saveUserChannel(mDragAdapter.getChannnelLst());

	}
	

	/**
	 * 通过当前的再界面展示的fragment 重新生成新顺序的fragment 并且 将这个新顺序的fragments集合返回
	 * @param channnelLst 
	 */
	private ArrayList<Fragment> getSortFragments(List<BrandCircleBeanList> channnelLst) {
		ArrayList<Fragment> newFragments = new ArrayList<Fragment>();
		for (int i = 0; i < channnelLst.size(); i++) {
			// Each sortNum is read as an index into the old fragment list; with [all "0", B "2", A
			// "1"] the new list is [f0, f2, f1]. A sortNum that is not a number, or is out of
			// range, throws here.
			int sortNum = Integer.valueOf(channnelLst.get(i).getSortNum());
			newFragments.add(i, fragments.get(sortNum));
		}
		fragments = newFragments;
		LogUtil.output("388 ---fragments= "+fragments.toString());
		
		
		mAdapetr.notifyDataSetChanged();
		return newFragments;

	}
	
	/* 通过栏目id找到所在数组中的索引 */
	private int findIndexByName(List<BrandCircleBeanList> mData, String categoryId) {
		// Returns the last index whose id matches, and 0 when the id is null, empty or not found;
		// for "B" in [all, A, B] it returns 2.
		int index = 0;
		for (int i = 0; i < mData.size(); i++) {
			if(Utils.isNull(categoryId)){
				index = 0;
			}else if (categoryId.equals(mData.get(i).getCategoryId()))
				index = i;
		}
		return index;
	}

	/*
	 * 如果点击了返回键 那么直接关闭popwin  没有popwin时双击退出
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean toReturn = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
		// With the popup open, back closes it, clears the reference and consumes the event;
		// otherwise it goes to the double-press exit.
		if (mPopuoWindows != null && mPopuoWindows.isShowing()){
			mPopuoWindows.dismiss();
			mPopuoWindows = null;
			toReturn =  true;
		}else{ 
			// 双击退出 
					long curClickTime = System.currentTimeMillis();
					exit(curClickTime); 
				}
			}
		break;

		default: {
				toReturn = super.onKeyDown(keyCode, event);
			}
		}
		return toReturn;
	}
	
	/*
	 * 双击退出方法
	 */
	private void exit(long curClickTime) {
		// 两次点击间隔在1秒到2秒之间才退出，否则记录本次时间并提示
		long timeD = curClickTime - lastClickTime;
		// Only a second press strictly between 1 and 2 seconds after the last one exits. At +1500
		// ms the app exits. At +500 ms or +2500 ms the new time is recorded and the toast shows
		// again.
		if (1000 < timeD && timeD < 2000) {
			VgoAppliction.getApp().exitApp();
		} else {
			lastClickTime = curClickTime;
			ActivityUtilByYB.showToast(this, "再点击一次退出Shoply客户端.");
		}
	}

	@Override
	protected void onDestroy() {
		/* 切换为空布局 让viewpager加载的fragment能被回收 */
		setContentView(R.layout.none_xml);
		super.onDestroy();
	}

}
