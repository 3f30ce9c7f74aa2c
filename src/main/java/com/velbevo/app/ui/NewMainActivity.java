/*
 * Hosts the app's five main screens in a TabHost driven by a bottom RadioGroup. Each tab's
 * activity comes from Utils.mTabClassArray and its tag from Utils.mTextviewArray1 at the same
 * index. Checking a radio button selects the tab at that button's child index. While resumed, a
 * receiver for the MIME action jumps to tab 4. Back pressed twice within 800 ms exits the app.
 */
package com.velbevo.app.ui;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.external.utils.LogUtil;
import com.velbevo.app.R;
import com.velbevo.app.application.VgoAppliction;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.util.ActivityUtilByYB;
import com.velbevo.app.util.Utils;

public class NewMainActivity extends TabActivity {
    private TabHost tabHost;
    /**
     * Broadcast action that makes a resumed instance switch to tab 4.
     */
    public static  String MIME ="MIME";
    private RadioGroup main_rp;
    private RadioButton main_third,rb1,rb2,rb3,rb4;
    private int currentIndex = 0;
    private int lastIndex = 0;

    // 双击退出
    private static long lastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
        setContentView(R.layout.activity_new_main);
        initViews();
    }


    private void initViews() {
        System.out.println("67--lastIndex=" + lastIndex);
        tabHost = this.getTabHost();
        main_rp = (RadioGroup) findViewById(R.id.main_rp);
        main_third = (RadioButton) findViewById(R.id.main_third);
        rb1 = (RadioButton) findViewById(R.id.main_first);
        rb2 = (RadioButton) findViewById(R.id.main_second);
        rb3 = (RadioButton) findViewById(R.id.main_four);
        rb4 = (RadioButton) findViewById(R.id.main_five);
        // 链接布局和id起来
        for (int i = 0; i < 5; i++) {

            // Tab i is tagged with mTextviewArray1[i]; the listener below looks tabs up by that
            // tag.
            TabHost.TabSpec tabSpec = tabHost.newTabSpec(Utils.mTextviewArray1[i]).setIndicator(Utils.mTextviewArray1[i])
                    .setContent(getTabItemIntent(i));

            tabHost.addTab(tabSpec);
        }
        // Selected is a separate state from checked; from here on it is kept true only on the
        // checked button.
        rb1.setSelected(true);
        main_rp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                 // Child index i is mapped to tab i, so the group's children must be the tab
                 // buttons in tab order.
                 for(int i=0;i<group.getChildCount();i++){
                     RadioButton rb = (RadioButton) group.getChildAt(i);
                     if(rb.getId() == checkedId){
                         rb.setSelected(true);
                         tabHost.setCurrentTabByTag(Utils.mTextviewArray1[i]);
                     }else{
                         rb.setSelected(false);
                     }

                 }
            }
        });
    }

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			final String action = intent.getAction();
			if (action.equals(NewMainActivity.MIME)) {
				LogUtil.output("接收到广播  进行跳转到个人中心");
				// Checking rb4 also fires the group listener, which updates selected states and
				// selects the tab at rb4's child index.
				goMimeAty(4);
                rb1.setChecked(false);
                rb2.setChecked(false);
                rb3.setChecked(false);
                rb4.setChecked(true);
			}
		}
	};


	private void goMimeAty(int item) {
        tabHost.setCurrentTab(item);
	}
	 @Override
     protected void onResume() {
         // Registered on every resume and unregistered on every pause.
         final IntentFilter filterd = new IntentFilter(MIME);
         if (mBroadcastReceiver != null){
        	 registerReceiver(mBroadcastReceiver, filterd);
         }
         super.onResume();
     }

    private Intent getTabItemIntent(int index) {
        currentIndex = index;
        Intent intent = new Intent(this, Utils.mTabClassArray[index]);
        // Tab 3's activity gets ShoppingCardActivity.ISSHOW set to false.
        if(index==3){
            Bundle bundle = new Bundle();
            bundle.putBoolean(ShoppingCardActivity.ISSHOW, false);
            intent.putExtras(bundle);
        }
		// currentIndex and lastIndex both end up equal to the last index built, which is 4 after
		// initViews.
		lastIndex = currentIndex;
        return intent;
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the first down event of a back press is handled here; repeats, key-ups and other
        // keys go to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            long currentTime = System.currentTimeMillis();
            long duration = currentTime - lastClickTime;
            // A press 500 ms after the last one exits; a press 900 ms later shows the toast and
            // becomes the new reference. That press returns false without calling super, so the
            // default back action does not run.
            if (0 < duration && duration < 800) {// 双击
                VgoAppliction.getApp().exitApp();
                return true;
            } else {
                ActivityUtilByYB.showToast(this, "再点击一次退出Vgo客户端.");
                lastClickTime = currentTime;
                return false;
            }
        } else {
            return super.dispatchKeyEvent(event);
        }

    }


    @Override
    protected void onPause() {
        // Tab 3 gets push_bottom_in_2 as the enter animation for the next transition.
        if (tabHost.getCurrentTab() == 3) {
            overridePendingTransition(R.anim.push_bottom_in_2, 0);
        }
        // A MIME broadcast sent while paused is not received, so it cannot change the tab.
        if (mBroadcastReceiver != null){
            unregisterReceiver(mBroadcastReceiver);
        }
        super.onPause();
    }

}
