/*
 * A ScrollView that shows or hides MainActivity's static up button as the vertical offset crosses
 * 30 pixels, and writes the offset into MainActivity on every scroll.
 */
package com.velbevo.app.share;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.velbevo.app.application.VgoAppliction;
import com.velbevo.app.ui.MainActivity;

public class MyScrollView_main extends ScrollView{

	public MyScrollView_main(Context context) {
		super(context);
	}

	public MyScrollView_main(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public MyScrollView_main(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		// t is the new vertical offset in pixels. At 31 the button shows; at 30 or less it is set
		// to GONE and removed from layout.
		if(t>30){
			MainActivity.upBtn.setVisibility(View.VISIBLE);
		}else{
			MainActivity.upBtn.setVisibility(View.GONE);

		}
		MainActivity.hh=t;
				if (getHeight() + t < computeVerticalScrollRange()&&t>0) {
					getHeight();
					int screenHeightPx = VgoAppliction.screenHeightPx;
				}
		
	}

}
