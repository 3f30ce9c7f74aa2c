/*
 * Shows a message centre whose list holds four hard-coded entries, plus a full-screen popup menu
 * under the title bar. initView calls shuju to fill the list before creating the adapter, so the
 * adapter starts with all four rows. A row click opens a screen chosen by its position. popu_mores
 * builds the popup once; the more button shows it below id_s, and a tap on its background, the
 * back key or its single item closes it.
 */
package com.velbevo.app.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.velbevo.app.R;
import com.velbevo.app.adapter.MessListAdapter;
import com.velbevo.app.model.MessModel;
import com.velbevo.app.util.MyQuery;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class MessListActivity extends BaseActivity {
	private ListView messlistView;
	private List<MessModel> messList = new ArrayList<MessModel>();
	private MessListAdapter mladapter;
	Button moreBtn;// 标题栏的更多按钮
	PopupWindow pop;
	View view;
	Long time;
	@BindView(id = R.id.id_s)
	RelativeLayout id_s;

	public int getLayoutResId() {
		return R.layout.activity_messlist;
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	//模拟数据
	public void shuju() {
		MessModel mm = new MessModel();
		mm.setMessInfo("");
		mm.setMessTitle("百丽平女鞋限时促销，全场3折，赶紧去抢~");
		// Each entry gets the current time, so all four show nearly the same timestamp.
		time = System.currentTimeMillis();
		mm.setMessTime(time);
		messList.add(mm);
		MessModel mm1 = new MessModel();
		mm1.setMessInfo("来此购火热进行中");
		mm1.setMessTitle("活动");
		time = System.currentTimeMillis();
		mm1.setMessTime(time);
		messList.add(mm1);
		MessModel mm2 = new MessModel();
		mm2.setMessInfo("您买的 [sy 伊丝芬  休闲睡衣]");
		mm2.setMessTitle("物流助手");
		time = System.currentTimeMillis();
		mm2.setMessTime(time);
		messList.add(mm2);
		MessModel mm3 = new MessModel();
		mm3.setMessInfo("百丽 低跟蝴蝶结单鞋 限时折扣销售");
		mm3.setMessTitle("vgo推荐");
		time = System.currentTimeMillis();
		mm3.setMessTime(time);
		messList.add(mm3);
	}

	// 初始化
	public void initView() {
		shuju();
		// The more button is looked up inside the included title layout, not the root layout.
		moreBtn = (Button) findViewById(R.id.include).findViewById(R.id.moreBtn);
		// This must run after moreBtn is assigned, because popu_mores attaches a listener to it.
		popu_mores();
		messlistView = aq.id(R.id.messList).getListView();
		aq.id(R.id.backBtn).clicked(this, "goBack");
		aq.id(R.id.toptitle).text(R.string.mess_center);
		mladapter = new MessListAdapter(this, messList);
		messlistView.setAdapter(mladapter);
		messlistView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Positions follow the order shuju adds entries, for example row 0 is the first
				// entry and opens PurchaseActivity; any other position does nothing.
				if (position == 3) {
					startActivity(new Intent(MessListActivity.this, VgoRecommndActivty.class));
				} else if (position == 2) {
					startActivity(new Intent(MessListActivity.this, AssitantActivity.class));
				} else if (position == 1) {
					startActivity(new Intent(MessListActivity.this, VgoavtivityActivty.class));
				} else if (position == 0) {
					startActivity(new Intent(MessListActivity.this, PurchaseActivity.class));
				}
			}
		});
	}

	// 点击更多按钮
	public void popu_mores() {
		view = LayoutInflater.from(this).inflate(R.layout.popu_messlidt_more, null);
		// -1 is MATCH_PARENT, so the popup covers the full width and height.
		pop = new PopupWindow(view, -1, -1);
		pop.setFocusable(true);
		// The background drawable is fully transparent, so only the popup layout's own content is
		// visible.
		PaintDrawable dw = new PaintDrawable(Color.parseColor("#00000000"));
		pop.setBackgroundDrawable(dw);
		// 让弹出菜单自已消失
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();

			}
		});
		moreBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.showAsDropDown(id_s);
				pop.setFocusable(true);
				pop.setOutsideTouchable(true);
				// 监听返回键
				view.setFocusable(true);
				view.setFocusableInTouchMode(true);
				// This listener is attached again on every show; returning false lets the back key
				// event continue after dismissing.
				view.setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							pop.dismiss();
						}
						return false;
					}
				});
				// The item's listener is also set again on every show, replacing the previous one.
				RelativeLayout mess_help3 = (RelativeLayout) view.findViewById(R.id.mess_help3);
				mess_help3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						makeToast("你点击了首页");
						pop.dismiss();

					}
				});
			}
		});
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish is called and the key is still passed to super, which handles back as well.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	//清除内存
	@Override protected void onDestroy() { 
		// Swaps in the none_xml layout before destruction, detaching the list and popup views from
		// the window.
		setContentView(R.layout.none_xml);
		super.onDestroy(); 
	}
}
