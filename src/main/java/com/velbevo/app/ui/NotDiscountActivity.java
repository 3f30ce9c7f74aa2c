/*
 * Shows a list of discount packages with a title bar, a back button and a "more" popup menu.
 * initview wires the back button and the more popup, then builds three sample packages with shuju.
 * It hands the packages to NotAdapterOne together with the include header view. The views marked
 * with @BindView are used by these steps, so initview runs only after super.onCreate.
 */
package com.velbevo.app.ui;

import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevo.app.R;
import com.velbevo.app.adapter.NotAdapterOne;
import com.velbevo.app.entity.Dcontent;
import com.velbevo.app.entity.NotDiscount;

import java.util.ArrayList;

import org.kymjs.kjframe.ui.BindView;

/**
 * 套餐
 * 
 */
public class NotDiscountActivity extends BaseActivity {

	@BindView(id = R.id.include)
	RelativeLayout include;
	@BindView(id = R.id.moreBtn)
	Button moreBtn;
	@BindView(id = R.id.listview_discount)
	ListView listview_discount;
	@BindView(id = R.id.backBtn)
	Button backBtn;
	@BindView(id = R.id.toptitle)
	TextView toptitle;
	/**
	 * Reassigned for each package in shuju, so after the loop it refers to the last package's
	 * items. Each package keeps its own list.
	 */
	ArrayList<Dcontent> dcontent;
	View view;// 更多按钮的view
	PopupWindow popumore;// 更多的弹出框
	ArrayList<NotDiscount> notDiscount;// 套餐
	NotAdapterOne adapter;

	private PopupWindow popu_pl;
	private View view_pl;

	public int getLayoutResId() {
		return R.layout.notdiscountactivity;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initview();
	}

	/**
	 * Builds three packages of three items each. Prices are joined as strings, not added: package
	 * 1 gets the total "901", and its item 2 gets the price "202".
	 */
	public void shuju() {
		notDiscount = new ArrayList<NotDiscount>();
		for (int i = 0; i < 3; i++) {
			NotDiscount not = new NotDiscount();
			not.setAdrname("徐家汇汇金" + i + "楼");
			not.setAllpice("90" + i);
			not.setPackagename("优惠套餐" + i);
			dcontent = new ArrayList<Dcontent>();

			for (int j = 0; j < 3; j++) {
				Dcontent d = new Dcontent();
				d.setCount("×1");
				d.setImagerUrl("");
				d.setName("秋千裤. 纪梵希" + j);
				d.setPiced("20" + j);
				dcontent.add(d);
			}
			not.setDcontent(dcontent);
			notDiscount.add(not);
		}

	}

	private void initview() {
		backd();
		popud_mores();
		shuju();
		toptitle.setText("优惠套餐");
		adapter = new NotAdapterOne(getApplicationContext(), notDiscount,
				include);
		listview_discount.setAdapter(adapter);
		
		view_pl = LayoutInflater.from(NotDiscountActivity.this).inflate(
				R.layout.popu_pl, null);
		popu_pl = new PopupWindow(view_pl, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		popu_pl.setFocusable(true);
		
	}

	/**
	 * 更多按钮显示弹出框
	 */
	public void popud_mores() {
		// The popup is created once here, and moreBtn only shows it below the include view.
		view = LayoutInflater.from(NotDiscountActivity.this).inflate(
				R.layout.popu_help, null);
		popumore = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		popumore.setFocusable(true);
		// The alpha 00 color makes the background drawable fully transparent.
		popumore.setBackgroundDrawable(new PaintDrawable(Color
				.parseColor("#00000000")));// 透明背景
		// Tapping anywhere on the popup's root view closes it.
		view.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popumore.dismiss();
			}
		});
		moreBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click shows the popup and then attaches the key and item listeners again.
				// Each set call replaces the view's earlier listener, so they do not pile up.
				popumore.showAsDropDown(include, 0, 0);

				popumore.setFocusable(true);
				popumore.setOutsideTouchable(true);
				view.setFocusable(true);
				view.setFocusableInTouchMode(true);
				view.setOnKeyListener(new View.OnKeyListener() {

					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							popumore.dismiss();
						}
						// Returning false lets the back key event keep going after the popup is
						// dismissed.
						return false;
					}

				});

				RelativeLayout commod_help1 = (RelativeLayout) view
						.findViewById(R.id.popu_help1);
				RelativeLayout commod_help2 = (RelativeLayout) view
						.findViewById(R.id.popu_help2);
				commod_help1.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Toast.makeText(NotDiscountActivity.this, "消息", Toast.LENGTH_SHORT)
								.show();
						popumore.dismiss();
					}
				});

				commod_help2.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Toast.makeText(NotDiscountActivity.this, "首页", Toast.LENGTH_SHORT)
								.show();
						popumore.dismiss();
					}
				});

			}
		});

	}

	/**
	 * 返回按钮
	 */
	public void backd() {
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * The back key ends the activity here, before the default handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

}
