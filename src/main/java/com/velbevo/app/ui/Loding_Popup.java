/*
 * Shows a focusable loading popup with a status message, and the number argument decides whether
 * the user can dismiss it. The constructor inflates the view, sets the text and wires the
 * outside-tap and back-key handling.
 */
package com.velbevo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velbevo.app.R;

public class Loding_Popup extends PopupWindow {
	private View mMenuView;
	Button commd_y;
	/* 数据内容 */
	private TextView textView1;
	String str="";
	Context contextd;
	public Loding_Popup(final Activity context, View.OnClickListener itemsOnClick,
			final int number,String str) {
		super(context);
		// A null or empty str falls back to the default loading text.
		if (!"".equals(str)&&!TextUtils.isEmpty(str)) {
			this.str=str;
		}else {
			this.str="正在努力加载中";
		}
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.load_data_view, null);
		textView1 = (TextView) mMenuView.findViewById(R.id.textView1);
		textView1.setText(this.str);
		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.contextd=context;
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		this.setBackgroundDrawable(null);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.home_popview).getTop();
				int bottom = mMenuView.findViewById(R.id.home_popview).getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// With number 2 the popup cannot be closed by tapping; otherwise a lift above
					// or below home_popview dismisses it, whatever the horizontal position.
					if ((y < height || y > bottom) && number != 2) {
						dismiss();
					}
					}
				return true;
			}
		});
		mMenuView.setOnKeyListener(new View.OnKeyListener() {
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// With any number other than 2, back dismisses the popup and finishes the host
				// activity; returning false leaves the key event unconsumed.
				if (keyCode == KeyEvent.KEYCODE_BACK && number != 2) {
				dismiss();
				context.finish();
				}
				return false; }
			});
	}
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				handler.postAtTime(new Runnable() {
					public void run() {
				//---安排在10秒后执行
					isShowing();
					}
				}, SystemClock.uptimeMillis() + 1000 * 10);
			}
		}
	};
}
