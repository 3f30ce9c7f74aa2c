/*
 * Base screen for the app's activities. It removes the title bar, sets the layout a subclass names
 * through getLayoutResId, registers the activity with the application object so exitApp can close
 * it, and reports resume and pause to the analytics agent. It also offers helpers that build popup
 * windows, fill the home container with chosen sections, make back first hide the soft keyboard,
 * and show the up button near the end of a scroll view. The popup helpers share popupView and
 * mPopupWindow, so getPopLayoutView returns the view from the latest getPopView call.
 */
package com.velbevo.app.ui;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.umeng.analytics.MobclickAgent;
import com.velbevo.app.R;
import com.velbevo.app.application.VgoAppliction;
import com.velbevo.app.util.ActivityUtilByYB;
import com.velbevo.app.util.MyQuery;

public abstract class ParentActivity extends FragmentActivity {
	MyQuery aq;
	public LinearLayout homeView;
	public Button upBtn;
	public ScrollView scrollview;
	public View boutique ;//Boutique exclusive
	public  View hotIssueMarket ;//The hottest market
	public  View theBestStores ;
	public  View orderlayout ;
	public  View eCardLayout ;
	public  View downLayout ;
	public  PopupWindow mPopupWindow;
	View popupView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(getLayoutResId());
		aq = new MyQuery(this);
		VgoAppliction.getApp().addActivity(this);
	}
	/**
	 * Subclasses return the layout resource that onCreate shows.
	 */
	public abstract int getLayoutResId();
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with onPause so the analytics agent sees each visible session.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}


	protected void exitApp() {
		VgoAppliction.getApp().exitApp();
	}

	public void goBack(){
		ActivityUtilByYB.goBack(this);
	}
	@SuppressWarnings("deprecation")
	PopupWindow getPopView(Context context, int res){
		popupView = 			
				((Activity) context).getLayoutInflater().inflate(res, null);
		mPopupWindow = new PopupWindow(popupView,
				WindowManager.LayoutParams.FILL_PARENT,
				WindowManager.LayoutParams.FILL_PARENT, false);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		return mPopupWindow;
	}
	/**
	 * Same as above, with the width and height given in pixels or as LayoutParams constants.
	 */
	PopupWindow getPopView(Context context, int res,int width, int height){
		popupView = 			
				((Activity) context).getLayoutInflater().inflate(res, null);
		mPopupWindow = new PopupWindow(popupView,
				width,
				height, false);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		return mPopupWindow;
	}

	View getPopLayoutView(){
		return popupView;
	}
	@SuppressWarnings("deprecation")
	public void setMainViewList(int[] mainViewId) {
		homeView=(LinearLayout) findViewById(R.id.homeView);
		// All six sections are inflated on every call, including those not requested.
		boutique = getLayoutInflater().inflate(R.layout.boutique_for_main, null);
		hotIssueMarket = getLayoutInflater().inflate(R.layout.hotissuemarket_for_main, null);
		theBestStores = getLayoutInflater().inflate(R.layout.thebeststores_for_main, null);
		orderlayout = getLayoutInflater().inflate(R.layout.order_for_main, null);
		eCardLayout = getLayoutInflater().inflate(R.layout.ecard_for_main, null);
		downLayout = getLayoutInflater().inflate(R.layout.down_for_main, null);
		for (int i : mainViewId) {
			switch (i) {

			case 1:
			LayoutParams param1 = new LayoutParams(
										ViewGroup.LayoutParams.FILL_PARENT,
										ViewGroup.LayoutParams.WRAP_CONTENT);
				param1.topMargin = 10;
				// Each section is added with its 10 px top margin.
				homeView.addView(boutique, param1);
				break;
			case 2:
				LayoutParams param2 =
				new LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				param2.topMargin = 10;
				homeView.addView(hotIssueMarket, param2);
				break;
			case 3:
				LayoutParams param3 =
				new LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				param3.topMargin = 10;
				homeView.addView(theBestStores, param3);
				break;
			case 4:
				LayoutParams param4 =
				new LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				param4.topMargin = 10;
				homeView.addView(orderlayout, param4);
				break;
			case 5:
				LayoutParams param5 =
				new LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				param5.topMargin = 10;
				homeView.addView(eCardLayout, param5);
				break;
			}
			
		}
		LayoutParams param5 =
				new LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
				param5.topMargin = 10;
				homeView.addView(downLayout, param5);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {  
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first hides a visible soft input and finishes only when it is not visible; the
			// method returns false for every key, including back.
			if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE) {
				getWindow().setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
			} else {
				finish();
			}

		}
		return false;

	}

	/**
	 * Must be attached to a ScrollView with one child, and upBtn must be set. Returning false
	 * leaves the scroll view to handle the touch itself.
	 */
	OnTouchListener scrllViewTouchListener = new OnTouchListener() {

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch(event.getAction()){
			case MotionEvent.ACTION_DOWN:

				break;
			//滑动中
			case MotionEvent.ACTION_MOVE:
				//已滚动的距离
				int scrollY = v.getScrollY();
				//当前本类窗口高
				int height = v.getHeight();
				ScrollView scrollView=(ScrollView)v;
				//子类的高
				int scrollViewMeasuredHeight = scrollView.getChildAt(0).getMeasuredHeight();
				// The near-bottom check runs after this top check and overrides it. Example: a
				// height of 800 and a child of 2000 show the button once scrollY reaches 1100; a
				// child no taller than height plus 100 shows it even at the top.
				if(scrollY == 0){
					upBtn.setVisibility(View.GONE);
				}
				//scrollY+height-scrollViewMeasuredHeight >0思考证明数值大于0,加100为提前提示
				if (scrollY +height >= (scrollViewMeasuredHeight-100)) {
					upBtn.setVisibility(View.VISIBLE);
				} else {
					upBtn.setVisibility(View.GONE);

				}
				break;
			case MotionEvent.ACTION_UP:

				break;
			}
			return false;
		}
	};

}
