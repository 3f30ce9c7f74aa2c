/*
 * Lists the logged-in user's system messages from the local Messagedb store and lets a swipe menu
 * delete them. GetData clears and refills the shared allList, walking querAll's result backwards
 * and keeping only rows whose userid matches the current userId. A delete posts message 6 with the
 * row id to the handler. About 200 ms later the handler deletes the row, reloads allList,
 * refreshes the adapter and updates the empty view. Tapping a row opens RefundContentActivity with
 * that message's order number and order item id.
 */
package com.velbevo.app.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.service.MessagInfo;
import com.velbevo.app.service.Messagedb;
import com.velbevo.app.swipemenulistview.SwipeMenu;
import com.velbevo.app.swipemenulistview.SwipeMenuCreator;
import com.velbevo.app.swipemenulistview.SwipeMenuItem;
import com.velbevo.app.swipemenulistview.SwipeMenuListView;
import com.velbevo.app.util.ScreenUtil;

import java.util.ArrayList;

import org.kymjs.kjframe.ui.BindView;

/**
 * 消息列表
 */
public class MessageActivity extends BaseActivity {
	
	@BindView(id = R.id.backBtn)Button backBtn; //左上角返回按钮
	
	@BindView(id = R.id.toptitle)TextView toptitle; //左上角标题
	
	@BindView(id = R.id.top_imageview)ImageView top_imageview;
	
	@BindView(id = R.id.Message_List)SwipeMenuListView Message_List;
	
	/**
	 * Empty view, shown whenever allList has no rows.
	 */
	@BindView(id = R.id.erdsss)TextView erdsss;
	
	MyAdapter adpter;
	
	Messagedb db = new Messagedb();
	
	MessagInfo info = new MessagInfo();
	
	/**
	 * Row holder stored in each row view's tag, so recycled rows skip findViewById.
	 */
	public static class ViewHouder{
		public TextView content;
		public TextView times;
	}
	
	/**
	 * The adapter holds this same list instance, so GetData's clear and refill change what the
	 * adapter shows.
	 */
	ArrayList<MessagInfo> allList = new ArrayList<MessagInfo>();
	@Override
	public int getLayoutResId() {
		return R.layout.activity_message;
	}
	
	private void initMenuListView() {
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			// Builds two menu items. Index 0 has width 0 and takes no space, and index 1 is the 80
			// dp delete icon.
			@Override
			public void create(SwipeMenu menu) {
				// create "open" item
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				openItem.setBackground(new ColorDrawable(Color.rgb(0xC9,
						0xC9, 0xCE)));
				// set item width
				openItem.setWidth(0);
				// set item title
				openItem.setTitle("删除");
				// set item title fontsize
				openItem.setTitleSize(18);
				// set item title font color
				openItem.setTitleColor(Color.WHITE);
				// add to menu
				menu.addMenuItem(openItem);

				// create "delete" item
				SwipeMenuItem delItem = new SwipeMenuItem(
						getApplicationContext());
				// set item background
				delItem.setBackground(new ColorDrawable(Color.rgb(0xb2, 0x3d,
						0x6b)));
				// set item width
				delItem.setWidth(ScreenUtil.dp2px(MessageActivity.this, 80));
				// set a icon
				delItem.setIcon(R.drawable.icon_del);
				// add to menu
				menu.addMenuItem(delItem);
			}
		};
		// set creator
		Message_List.setMenuCreator(creator);

		// step 2. listener item click event
		Message_List.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				// Index 0 does nothing. Index 1 starts the delete.
				switch (index) {
				case 0:
					break;
				case 1:
					// The row id is taken now and carried in the message to the delayed delete.
					positiong = position;
					handler.sendMessage(handler.obtainMessage(6, allList.get(position).getId() + ""));
					break;
				}
				return false;
			}
		});
	}

	int positiong;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(MessageActivity.this, Other.TITTLE_THEME_COLOR);
		initview();
	}

	private void initview() {
		toptitle.setText("系统消息");
		top_imageview.setVisibility(View.GONE);
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// Fills allList before the adapter is built and before the empty view is chosen.
		GetData();
		// The empty view is decided here and again after each delete.
		if (allList.size()<=0) {
			erdsss.setVisibility(View.VISIBLE);
		}else{
			erdsss.setVisibility(View.GONE);
		}
		adpter = new MyAdapter(MessageActivity.this, allList);
		Message_List.setAdapter(adpter);
		Message_List.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The extras are taken from allList at the tapped position, which matches the
				// adapter's rows.
				Intent dff = new Intent(MessageActivity.this, RefundContentActivity.class);
				dff.putExtra("orderNo", allList.get(position).getOrderno());
				dff.putExtra("OrderItemId", allList.get(position).getOrderitemid());
				startActivity(dff);
			}
		});
		initMenuListView();
	}
	
	/**
	 * Wraps the id in a one-element array, because that is the form db.delete takes.
	 */
	private void deletedb(String ID) {
		String[] s = { "" + ID };
		db.delete(s);
	}
	
	/**
	 * 获取数据
	 */
	private void GetData() {
		if (allList != null) {
			allList.clear();
		}
		ArrayList<MessagInfo> oo = new ArrayList<MessagInfo>();
		// Replaces the fresh list with the store's result. The loop below reads that result from
		// the last row to the first.
		oo = db.querAll(0);
		int countsize = oo.size();
		// The index is checked against both 0 and the starting size. An IndexOutOfBoundsException
		// only logs, and the loop goes on.
		for (int i = oo.size() - 1; i >= 0 && i < countsize; i--) {
			try {
				// Appending "" turns a missing userId into the text "null" before the comparison.
				// Rows belonging to other accounts are skipped with a log line.
				if ((baseParams().get("userId")+"").equals(oo.get(i).getUserid())) {
					allList.add(oo.get(i));
				}else{
					System.out.println("不是当前账户的信息~~~不展示");
				}
				
			} catch (IndexOutOfBoundsException e) {
				System.out.println("Messagedb获取数据异常.._____>");
			}
		}
	}
	
	/**
	 * Only what == 6 is handled, and it carries the id of the row to delete as a String.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if (msg.what==6) {
				System.out.println("删除");
				final String delId = (String) msg.obj;
					// Runs the delete about 200 ms after now, measured on the uptime clock, on
					// this handler's thread.
					handler.postAtTime(new Runnable() {
						@Override
						public void run() {
							// The row id was taken when the delete was chosen,
							// then the list is reloaded from the database so the adapter matches
							// storage.
							deletedb(delId);
							GetData();
							adpter.SetData(allList);
							adpter.notifyDataSetChanged();
							// Rechecks the empty view, because the delete may have removed the
							// last row.
							erdsss.setVisibility(allList.size() <= 0 ? View.VISIBLE : View.GONE);
						}
					}, SystemClock.uptimeMillis()+200);
			}
		}
	};
	
	class MyAdapter extends BaseAdapter{

		Context context ;
		
		ArrayList<MessagInfo> allList;
		
		public MyAdapter(Context context,ArrayList<MessagInfo> allList){
			this.context = context;
			this.allList = allList;
		}
		
		public void SetData(ArrayList<MessagInfo> allList){
			this.allList = allList;
		}
		
		@Override
		public int getCount() {
			// A null list counts as zero rows.
			return allList==null?0:allList.size();
		}

		@Override
		public Object getItem(int position) {
			return allList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is the position, not the message id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHouder vh = null;
			// Inflates a row only when there is no recycled view to reuse.
			if (convertView==null) { 
				convertView = LayoutInflater.from(context).inflate(R.layout.message_item, null);
				vh = new ViewHouder();
				vh.content = (TextView) convertView.findViewById(R.id.content);
				vh.times = (TextView) convertView.findViewById(R.id.times);
				convertView.setTag(vh);
			}else{
				vh = (ViewHouder) convertView.getTag();
			}
			vh.content.setText(allList.get(position).getMessag());
			// The stored time is a string of milliseconds, parsed with Long.parseLong and shown
			// with the pattern "MM月dd号". A value that is not numeric throws NumberFormatException.
			vh.times.setText(Other.DataTime(Long.parseLong(allList.get(position).getTime()), "MM月dd号"));
			return convertView;
		}
		
	}
}
