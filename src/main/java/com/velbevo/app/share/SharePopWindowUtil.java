/*
 * Shows a centered share popup that lists six platforms in a grid and dims the host Activity while
 * it is open. All state is static, so only one popup is tracked at a time, and each sharePopWindow
 * call replaces the previous window and views. Callers must call sharePopWindow before
 * setItemClickListener and setOnCloseListener, because those read the views it stores. The context
 * must be an Activity, since setAlpha casts it.
 */
package com.velbevo.app.share;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velbevo.app.R;
import com.velbevo.app.util.BaseListAdapter;
import com.welvotec.common.Arrays;

import java.util.List;

public class SharePopWindowUtil {
	private static PopupWindow window;
	private static View mView;
	private static ImageView close;
	private static TextView tv;
	private static GridView mGridView;
	private static Context mContext;
	private static int xOff = 0;
	private static int yOff = 0;
	private static MyShareAdapter mAdapter;
	/**
	 * Index i of tittle, platfroms and the adapter's drawable array describe the same platform, so
	 * the three must be edited together. For example, position 2 pairs the third label,
	 * SHARE_MEDIA.QQ and the QQ icon.
	 */
	public static String[] tittle = { "微信好友", "朋友圈", "QQ好友", "新浪微博",
		"QQ空间", "腾讯微博" };
	public static SHARE_MEDIA[] platfroms = { SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE,
		SHARE_MEDIA.QQ, SHARE_MEDIA.SINA, SHARE_MEDIA.QZONE,
		SHARE_MEDIA.TENCENT };
	private static List<String> data=Arrays.asList(tittle);

	public static void sharePopWindow(Context context, View view, int xOff,
			int yOff) {
		mContext = context;
		mView = LayoutInflater.from(context).inflate(
				R.layout.pop_new_share, null);
		window = new PopupWindow(mView, ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setFocusable(true);
		// The popup is shown before the animation style and outside-touch setting are applied;
		// update() below pushes those settings to the window already on screen.
		window.showAtLocation(view, Gravity.CENTER, xOff, yOff);
		window.setFocusable(true);
		window.setOutsideTouchable(true);
		window.setAnimationStyle(R.style.anim_popup_share);
		window.update();
		// The window is dimmed to half opacity, and the dismiss listener below sets alpha back to
		// 1.
		setAlpha(0.5f);

		mView.setFocusable(true);
		mView.setFocusableInTouchMode(true);
		
		tv=(TextView) mView.findViewById(R.id.share_tv);
		close=(ImageView) mView.findViewById(R.id.share_close);
		mGridView=(GridView) mView.findViewById(R.id.grid_share);
		
		// The adapter is built only on the first call, so later popups reuse the adapter created
		// with the first context.
		if (mAdapter == null) {
			mAdapter=new MyShareAdapter(context, data);
		}
		
		mGridView.setAdapter(mAdapter);
		// Lets an item click listener reach the popup through the grid's tag, for example to
		// dismiss it after a choice.
		mGridView.setTag(window);
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				setAlpha(1f);
			}
		});
		
		
	}

	public static void dismiss() {
		if (window != null && window.isShowing()) {
			window.dismiss();
		}
	}

	public static void setAlpha(float alpha) {
		WindowManager.LayoutParams lp = ((Activity) mContext).getWindow()
				.getAttributes();
		lp.alpha = alpha;
		((Activity) mContext).getWindow().setAttributes(lp);
	}
	
	public static void setItemClickListener(AdapterView.OnItemClickListener listener){
		mGridView.setOnItemClickListener(listener);
	}
	
	public static void setOnCloseListener(){
		close.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
	}
	
	public static class MyShareAdapter extends BaseListAdapter<String>{ 
		private int[] arr={
				R.drawable.umeng_socialize_wechat,
				R.drawable.umeng_socialize_wxcircle,
				R.drawable.umeng_socialize_qq_on,
				R.drawable.umeng_socialize_sina_on,
				R.drawable.umeng_socialize_qzone_on,
				R.drawable.umeng_socialize_tx_on,
				
		};
		
		

		public MyShareAdapter(Context context, List<String> mList) {
			super(context, mList);
		}

		@Override
		public View getView(int postion, View convertView, ViewGroup arg2) {
			ViewHolder vHolder;  
			if(convertView==null){
				convertView=mInflater.inflate(R.layout.item_pop_share,null);
				vHolder=new ViewHolder(convertView);
				convertView.setTag(vHolder);
			}else{
				vHolder=(ViewHolder) convertView.getTag();
			}
			vHolder.tv.setText(mList.get(postion));
			// The position indexes both the label list and arr, so the list may hold at most six
			// items, matching arr's length.
			vHolder.iv.setBackgroundResource(arr[postion]);
			return convertView;
		}

		
		public class ViewHolder{
			private ImageView iv;
			private TextView tv;
			public ViewHolder(View view){
				iv=(ImageView) view.findViewById(R.id.share_iv);
				tv=(TextView) view.findViewById(R.id.share_tv);
			}
		}
		
		
	}
}
