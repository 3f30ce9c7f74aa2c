/*
 * Settings screen that lets the user clear the application's cache directory through a
 * confirmation popup, go back, or open a shared menu from the title bar. onCreate themes the
 * status bar and then wires the listeners. cachePopInit builds the popup once, so every later
 * onClick reuses the same window and its three clickable parts. onClick dispatches on the clicked
 * view's id: the cache row toggles the popup, the confirm button measures, reports and deletes the
 * cache, and the cancel button or the background just closes it.
 */
package com.velbevo.app.ui;

import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.util.DataCleanManager;

import org.kymjs.kjframe.ui.BindView;

public class AppSettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(id = R.id.title_three_left_im)
    private ImageView back;
    @BindView(id = R.id.title_three_tt)
    private TextView title;
    @BindView(id = R.id.title_three_right_im)
    private Button title_three_right_im;
    @BindView(id = R.id.setting_clear_cache)
    private RelativeLayout clearCache;
    /**
     * Built once in cachePopInit and reused by every click; onClick reads it without a null check,
     * so initView must run before any click arrives.
     */
    private PopupWindow popCacheWindow;
    private TextView sureClearPop,cannelClearPop;
    private LinearLayout bgPop;
    /**
     * Size in bytes and its formatted text from the most recent confirm click; they are only used
     * between measuring and the toast.
     */
    long cacheSzie;
    String size;
    DataCleanManager cleanManager;
    @Override
    public int getLayoutResId() {
        return R.layout.activity_app_setting;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
        initView();
    }
	private void initView(){
			initTitle();
			cachePopInit();
	}
	private void initTitle() {
		back.setOnClickListener(this);
		clearCache.setOnClickListener(this);
		title_three_right_im.setOnClickListener(this);
		title.setText("设置");
	}
    private void cachePopInit(){
        popCacheWindow= this.getPopView(this, R.layout.pop_clear_cache);
        View view=popCacheWindow.getContentView();
        sureClearPop=(TextView) view.findViewById(R.id.clear_cache_btn);
        cannelClearPop=(TextView) view.findViewById(R.id.cannel_cache_btn);
        bgPop=(LinearLayout) view.findViewById(R.id.pop_clear_cache_bg);
        sureClearPop.setOnClickListener(this);
        cannelClearPop.setOnClickListener(this);
        bgPop.setOnClickListener(this);
    }
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.setting_clear_cache:
			// A second tap on the row while the popup is open closes it instead of showing it
			// again.
			if(popCacheWindow.isShowing()){
				popCacheWindow.dismiss();
			}else{
				popCacheWindow.showAtLocation(arg0, Gravity.NO_GRAVITY, 0, 0);	
			}
			break;
		case R.id.pop_clear_cache_bg:
			if(popCacheWindow.isShowing()){
				popCacheWindow.dismiss();
			}			
			break;
		case R.id.clear_cache_btn:			
			try {
				// The size is read and formatted before deleting, so the toast reports what is
				// about to be removed; a formatted value equal to "0.0Byte" counts as an empty
				// cache, and nothing is deleted.
				cacheSzie = DataCleanManager.getFolderSize(getApplication().getCacheDir());
				size = DataCleanManager.getFormatSize(cacheSzie);
				if(size.equals("0.0Byte")){
					Other.ToastShow("没有缓存可以清理了", getApplicationContext(), 0, 0);	
				}else{
					Other.ToastShow("已经为你成功清理掉"+size+"缓存", getApplicationContext(), 0, 0);	
					DataCleanManager.deleteFolderFile(getApplication().getCacheDir().getPath(),true);
				}				
			} catch (Exception e) {
				e.printStackTrace();
			}
			// Dismissal sits outside the try block, so the popup closes even when measuring or
			// deleting throws.
			if(popCacheWindow.isShowing()){
				popCacheWindow.dismiss();
			}			
			break;
		case R.id.cannel_cache_btn:	
			if(popCacheWindow.isShowing()){
				popCacheWindow.dismiss();
			}	
			break;
		case R.id.title_three_left_im:
			finish();
			break;
		case R.id.title_three_right_im:
			Other.PopuMore(this, title_three_right_im,2);		
			break;
		}
	}
	/**
	 * Builds a custom toast whose view is at least the screen's pixel size and tinted translucent,
	 * so the message sits over a full-width overlay; the screen size is read from the default
	 * display on each call.
	 */
	public void ToastShow(String tishi) {
		View view_show = LayoutInflater.from(getApplicationContext()).inflate(R.layout.toast_show_activity, null);
		RelativeLayout boss=(RelativeLayout) view_show.findViewById(R.id.boss);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth=dm.widthPixels;
		int screenHeight=dm.heightPixels;
		System.out.println("screenWidth:"+screenWidth);
		System.out.println("screenHeight:"+screenHeight);
		view_show.setMinimumWidth(screenWidth);
		view_show.setMinimumHeight(screenHeight);
		view_show.setBackgroundColor(Color.parseColor("#80000000"));		
		boss.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#80000000")));	
		TextView textView=(TextView) view_show.findViewById(R.id.textView1);
		textView.setText(tishi);
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(view_show);
		toast.show();
	}
}
