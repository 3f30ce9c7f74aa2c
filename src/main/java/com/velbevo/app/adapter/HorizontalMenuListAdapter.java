/*
 * Lays out a horizontal menu of fixed-width icon items and routes a tap to the screen that matches
 * the item's type. Each cell's width is forced to the width given at construction. The item
 * position reaches the one shared click listener through the icon's tag.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velbevo.app.R;
import com.velbevo.app.model.HmenuListModel;
import com.velbevo.app.ui.CaptureActivity_Test;
import com.velbevo.app.ui.CheckBrandFirstActivity;
import com.velbevo.app.ui.MainActivity;
import com.velbevo.app.ui.VgoavtivityActivty;
import com.velbevo.app.util.ActivityUtilByYB;
import com.velbevo.app.util.BaseListAdapter;

import java.util.List;

public class HorizontalMenuListAdapter extends BaseListAdapter<HmenuListModel> {

	private int Thiswidth;
	
	/**
	 * Static count of scan taps, shared by all instances for the life of the process.
	 */
	public static int mtime=0;
	
	public HorizontalMenuListAdapter(Context context,
									 List<HmenuListModel> mList, int Thiswidth) {
		super(context, mList);
		this.Thiswidth = Thiswidth;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		ViewHodler vh;
		if (arg1 == null) {
			arg1 = mInflater.inflate(R.layout.horizontal_menu_item, arg2, false);
			vh = new ViewHodler();
			vh.layout = arg1.findViewById(R.id.horizontalMenuView);
			vh.tvTitle = (TextView) arg1.findViewById(R.id.horMenuText);
			vh.menuImage = (ImageView) arg1.findViewById(R.id.horMenuImage);
			arg1.setTag(vh);
		} else {
			vh = (ViewHodler) arg1.getTag();
		}
		vh.tvTitle.setText(mList.get(arg0).getTitleResId());
		vh.menuImage.setImageResource(mList.get(arg0).getResId());
		// The tag holds the position so the single shared listener can look up which item was
		// tapped.
		vh.menuImage.setTag(arg0);
		vh.menuImage.setOnClickListener(menuClickListener);

		// The item's outer view must sit in a LinearLayout, since its layout params are cast to
		// LinearLayout.LayoutParams.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) vh.layout.getLayoutParams();
		params.width = Thiswidth;
		vh.layout.setLayoutParams(params);
		return arg1;
	}

	View.OnClickListener menuClickListener = new View.OnClickListener() {


		@Override
		public void onClick(View v) {
			Intent intent;
			// Type 1 opens brand lookup, 2 the code scanner and 3 the activity screen, and any
			// other type does nothing. Each handled tap first logs an analytics event.
			int type = mList.get((Integer) v.getTag()).getType();
			switch (type) {
				case 1: //品牌查询
					MobclickAgent.onEvent(context, "Vgo_chaxun_click");
					// This cast needs the adapter to be built with a MainActivity context; any
					// other context throws ClassCastException here.
					MainActivity acti = (MainActivity) context;
					acti.showActivity(acti, CheckBrandFirstActivity.class);
					break;
				case 2: //扫码
					MobclickAgent.onEvent(context, "Vgo_saoma_click");
					mtime++;
					intent = new Intent();
					// The scanner is opened with c_flag "3".
					intent.putExtra("c_flag", "3");
					intent.setClass(context, CaptureActivity_Test.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					break;
				case 3: //活动
					MobclickAgent.onEvent(context, "Vgo_huodong_click");
					ActivityUtilByYB.gotoActivity(context, VgoavtivityActivty.class);
					break;
				default:
					break;
			}
		}
	};

	public static class ViewHodler {
		public TextView tvTitle;
		public ImageView menuImage;
		public View layout;
	}
}
