/*
 * Shows the user's orders in a two-tab pager, with goods orders in OneFragment and virtual-ticket
 * orders in ThreeFragment, and talks to those fragments only through their static fields. The
 * selected tab is published in the static Subscript, and the tab switch shows or hides each list's
 * load-more footer by the size of its cached list. A broadcast receiver, registered in onCreate
 * and unregistered in onDestroy, marks the order at a stored position as status "1" and redraws.
 * Leaving by the back key or the back button clears the fragments' cached lists, adapters and
 * paging counters, so the next visit loads again from page 1.
 */
package com.velbevo.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.external.viewpagerindicator.TabPageIndicator;
import com.velbevo.app.R;
import com.velbevo.app.helpers.MaxCardActivity;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.Public_interface_Util;
import com.velbevo.app.util.ActivityUtilByYB;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class MyOrderActivity extends BaseActivity implements
		View.OnClickListener {

	@BindView(id = R.id.backBtn)
	private Button backBtn;

	@BindView(id = R.id.moreBtn)
	private Button moreBtn;

	@BindView(id = R.id.toptitle)
	private TextView toptitle;

	@BindView(id = R.id.pager_my)
	private ViewPager pager;
	ArrayList<Fragment> arrayList = null;
	@BindView(id = R.id.indicator)
	private TabPageIndicator pageIndicator;
	
	/**
	 * Index of the tab last selected: 0 for goods, 1 for virtual tickets. It is static, so other
	 * classes can read it without a reference to this activity.
	 */
	public static int Subscript = 0;

	List<String> title;

	/**
	 * Set in onResume from the "backisok" intent extra; any value other than "0" makes the back
	 * button also set Public_interface_Util.yesback.
	 */
	private String backisok="0";
	@BindView(id = R.id.text_Shop)
	private TextView text_Shop;
	
	/**
	 * Static, so it stays reachable after this activity ends; onDestroy sets it to null.
	 */
	@BindView(id = R.id.text_Commodity)
	public static TextView text_Commodity;
	
	@BindView(id = R.id.text_Virtual)
	private TextView text_Virtual;
	
	@Override
	public int getLayoutResId() {
		return R.layout.activity_mine_order;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		registerReceiver(mBroadcastReceiver, new IntentFilter(Other.VGOPLAY_1));
		toptitle.setText(R.string.myOrder);
		backBtn.setOnClickListener(this);
		
		getParam("order_position", "");
		getParam("Virtual_position", "");

		// The order of the fragments here must match the titles below, because the adapter pairs
		// them by index.
		arrayList = new ArrayList<Fragment>();
		arrayList.add(new OneFragment());
		arrayList.add(new ThreeFragment());
		
		title = new ArrayList<String>();
		title.add("商品");
		title.add("虚拟票券");
		
		pager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(),arrayList,title));
		pager.setOffscreenPageLimit(0);
		pageIndicator.setViewPager(pager);
		
		 pageIndicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
	            @Override
	            public void onPageSelected(int arg0) {
	            	// The footer rule uses the cached list size. With 5 rows it is hidden, and
	            	// with 12 rows it is shown. With exactly 9 rows the goods tab leaves the
	            	// footer as it was, and the ticket tab only ever hides it.
	            	Subscript = arg0;
	            	
	            	if(Subscript==1){
	            		if(ThreeFragment.orderList != null)
		            		if(ThreeFragment.orderList.size()<9)ThreeFragment.mineList_two.loadMoreHide();
	            	}else {
	            		if(OneFragment.orderList != null)
	            			if(OneFragment.orderList.size()<9)OneFragment.mineList.loadMoreHide();
	            			else if(OneFragment.orderList.size()>9){
	            				OneFragment.mineList.loadMoreShow(1);
	            			}
	            		
					}
	            	
	            	System.out.println("arg0 is "+arg0);
	            	System.out.println("Subscript is "+Subscript);
	            }

				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {
					
				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
					
				}
	        });
		
		moreBtn.setOnClickListener(this);
		
 
	// The reset runs only when OneFragment already holds a list from an earlier visit.
	// ThreeFragment's state is reset only when both lists are non-null, because that check is
	// nested inside the first.
	try {
		if(OneFragment.orderList != null){
			Other.item_number=3;
			OneFragment.pageSize=10;
			OneFragment.pageNumber=1;
			
			OneFragment.myOrderlistAdapter= null;
			OneFragment.orderList = null;
			
			OneFragment.position = 0;
			OneFragment.top = 0;
			
			if(ThreeFragment.orderList!=null){
				ThreeFragment.pageSize=10;
				ThreeFragment.myOrderlistAdapter= null;
				ThreeFragment.orderList = null;
				ThreeFragment.pageNumber=1;
				
				ThreeFragment.position = 0;
				ThreeFragment.top = 0;
			}
      }
  } catch (NullPointerException e) {
	 e.printStackTrace();
  }	
	
	}

	@Override
	protected void onResume() {
		super.onResume();
		
        try {
                // getExtras() returns null when the intent carries no extras, so the
                // NullPointerException falls back to "0".
                backisok =this.getIntent().getExtras().getString("backisok", "0");
        } catch (NullPointerException e) {
                e.printStackTrace();
                backisok = "0";
        }
	}
	
	@Override
	protected void onDestroy() {
		unregisterReceiver(mBroadcastReceiver);
		// The view is replaced, and the static text_Commodity cleared, before super.onDestroy, so
		// that no static field still points at this activity's views.
		setContentView(R.layout.none_xml);
		text_Commodity = null;
		super.onDestroy();
	}
	
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver(){
		

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();  
			// The stored position is read back with getParam each time a broadcast arrives. Both
			// stored positions are checked on every broadcast, so one broadcast can update both
			// tabs.
			if(action.equals(Other.VGOPLAY_1)){
				
				// Marks the order stored under "order_position" as status "1" and redraws. The
				// stored value must parse as an int within the list; nothing is marked while
				// OneFragment's list or adapter is not set.
				if(!TextUtils.isEmpty(getParam("order_position", ""))
						&& OneFragment.orderList != null && OneFragment.myOrderlistAdapter != null)	{
					OneFragment.orderList.get(Integer.parseInt(getParam("order_position",""))).setOrderStatus("1"); 
					OneFragment.myOrderlistAdapter.notifyDataSetChanged();	
			    }
				
				//当act没有显示出来时，就会异常，ThreeFragment.orderList.get空指针
				try {
					if(!TextUtils.isEmpty(getParam("Virtual_position", ""))){
							ThreeFragment.orderList.get(Integer.parseInt(getParam("Virtual_position",""))).setOrderStatus("1"); 
							ThreeFragment.myOrderlistAdapter.notifyDataSetChanged();	
				    }
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				


			}
		
	}
	
};	
	
public void QRcodeViewCallback() {
	ActivityUtilByYB.gotoActivity(this, MaxCardActivity.class);
}

/**
 * An inner class that serves the fragments and titles built in onCreate. getItem gives null for an
 * empty list, getCount gives 0 for a null list, and a title index past the end gives "".
 */
class MyFragmentAdapter extends FragmentStatePagerAdapter{

	ArrayList<Fragment> arrayList;
	
	List<String> title;
	
	public MyFragmentAdapter(FragmentManager fm, ArrayList<Fragment> arrayList, List<String> title) {
		super(fm);
		this.arrayList = arrayList;
		this.title = title;
	}

	@Override
	public Fragment getItem(int arg0) {
		if(arrayList == null || arrayList.size() == 0){
			return null; 
		}
		return arrayList.get(arg0);
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return title.size()> position ? title.get(position):"";
	}
	
	@Override
	public int getCount() {
		return arrayList == null ? 0 : arrayList.size();
	}
	
	@Override
	public Object instantiateItem(View container, int position) {
		return super.instantiateItem(container, position);
	}
		
	@Override
	public boolean isViewFromObject(View view, Object object) {
		return super.isViewFromObject(view, object);
	}
	
	@Override
	public Object instantiateItem(ViewGroup arg0, int arg1) {
		return super.instantiateItem(arg0, arg1);
	}
}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	// Resets everything the back button resets, and also the fragments' saved scroll
        	// position and top offset. The event is still passed on to super after finish().
        	Other.item_number=3;
			OneFragment.pageSize=10;
			OneFragment.pageNumber=1;
			
			OneFragment.myOrderlistAdapter= null;
			OneFragment.orderList = null;
			ThreeFragment.pageSize=10;
			ThreeFragment.pageNumber=1;
			ThreeFragment.myOrderlistAdapter= null;
			ThreeFragment.orderList = null;
			
			OneFragment.position = 0;
			OneFragment.top = 0;
			
			ThreeFragment.position = 0;
			ThreeFragment.top = 0;
        	finish();
        }
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn://----返回键----
			// Unlike onKeyDown, this path leaves OneFragment and ThreeFragment position and top as
			// they were.
			OneFragment.pageSize=10;
			Other.item_number=3;
			OneFragment.myOrderlistAdapter= null;
			OneFragment.orderList = null;
			OneFragment.pageNumber=1;
			ThreeFragment.pageSize=10;
			ThreeFragment.pageNumber=1;
			ThreeFragment.myOrderlistAdapter= null;
			ThreeFragment.orderList = null;
			if (backisok.equals("0")) {
				finish();
			}else {
				Public_interface_Util.yesback = true;;
				finish();
			}
			
			break;
		case R.id.moreBtn: //----------------------------更多--------------------------------------
			Other.PopuMore(this,moreBtn,1);
			break;

		default:
			break;
		}
	}

}
