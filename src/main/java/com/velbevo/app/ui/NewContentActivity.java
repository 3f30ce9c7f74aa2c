/*
 * Builds the message center list for the signed-in user from three local stores: challenge push
 * entries, logistics assistant entries and system messages. shuju rebuilds messList with a row for
 * each store that has entries for the user id in baseParams. Each row is filled from the last
 * matching entry, and the logistics and system rows also carry an unread flag. It runs at
 * creation, on every resume and after each swipe delete. Tapping the logistics or system row first
 * marks that store's loaded entries read, so the next rebuild clears the flag. Swipe deletes go
 * through handler, which removes the user's rows from the store and then rebuilds.
 */
package com.velbevo.app.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.adapter.RightAdapter;
import com.velbevo.app.entity.JpushChallengeMessage;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.model.MessModel;
import com.velbevo.app.service.AssiTantdb;
import com.velbevo.app.service.AssiTantinfo;
import com.velbevo.app.service.ChallengeMessageDB;
import com.velbevo.app.service.MessagInfo;
import com.velbevo.app.service.Messagedb;
import com.velbevo.app.swipemenulistview.SwipeMenu;
import com.velbevo.app.swipemenulistview.SwipeMenuCreator;
import com.velbevo.app.swipemenulistview.SwipeMenuItem;
import com.velbevo.app.swipemenulistview.SwipeMenuListView;
import com.velbevo.app.util.ScreenUtil;
import com.velbevo.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class NewContentActivity extends BaseActivity {
	@BindView(id=R.id.toptitle) TextView toptitle;
	@BindView(id=R.id.backBtn)  Button backBtn;
	@BindView(id=R.id.listview_delete) SwipeMenuListView listview_delete;
	@BindView(id=R.id.moreBtn) Button moreBtn;
	@BindView(id=R.id.redals) RelativeLayout redals;
	@BindView(id=R.id.fullViewsd) LinearLayout fullViewsd;
	/**
	 * Rows shown by radapter; shuju clears and refills this same instance, which is also the list
	 * handed to the adapter when it is created.
	 */
	private List<MessModel> messList = new ArrayList<MessModel>();
	RightAdapter radapter;
	Long time;
	/**
	 * Menu mode passed to Other.popu_moresd; onCreate replaces it with the "typem" extra, which is
	 * null when the caller sets none.
	 */
	String typem = "1";
	@Override
	public int getLayoutResId() {
		return R.layout.list_delete_maind;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		// initview runs before typem is read from the intent; this order works because typem is
		// only used later, when the more button is clicked.
		initview();
		try {
			typem = getIntent().getStringExtra("typem");
		} catch (NullPointerException e) {		}
	}
	private void initview() {
		// Fills messList before the adapter is created, so the first layout already has rows.
		shuju();
		// 标题改为消息中心
		toptitle.setText("消息中心");
		radapter = new RightAdapter(this, messList);
		listview_delete.setAdapter(radapter);
		
		listview_delete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows are routed by title text; the logistics and system titles are the fixed
				// strings shuju assigns, while the challenge row's title is the challenge entry's
				// name.
				if(messList.get(position).getMessTitle().equals("Vgo推荐")){
					startActivity(new Intent(NewContentActivity.this,VgoRecommndActivty.class));
				}
				else if(messList.get(position).getMessTitle().equals("物流助手")){
					// Marks the loaded logistics entries read before opening the detail screen, so
					// the rebuild in onResume finds no statuck "1" and clears the row's unread
					// flag.
					UpdataAssi();
					startActivity(new Intent(NewContentActivity.this, AssitantActivity.class));
				}
				else if(messList.get(position).getMessTitle().equals("活动")){
					startActivity(new Intent(NewContentActivity.this, VgoavtivityActivty.class));
				}
				else if(messList.get(position).getMessTitle().equals("系统消息")){
					UpdataMessage();
					startActivity(new Intent(NewContentActivity.this, MessageActivity.class));
				}
				else if(messList.get(position).getMessTitle().equals("我的定向赛")){}
				
			}});
		fullViewsd.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(NewContentActivity.this, VgoavtivityActivty.class));
			}
		});
		
		// 滑动删除处理
		initMenuListView();
		
		// 返回键监听
		backBtn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		// more
		moreBtn.setOnClickListener(new android.view.View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty or null typem falls back to mode 1; any other value must be digits for
				// Integer.valueOf to parse it.
				Other.popu_moresd(NewContentActivity.this, redals, Integer.valueOf(TextUtils.isEmpty(typem)?"1":typem));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// radapter is null only before initview has run; since onCreate calls initview, the first
		// resume rebuilds the rows a second time.
		if (radapter != null) {
			shuju();
			radapter.SetInfo(messList);
			radapter.notifyDataSetChanged();
		}
	}

	/**
	 * Created on the main thread, so deletes queued from the swipe callback run there after that
	 * callback returns. 99 deletes logistics entries and 88 system messages; any message then
	 * rebuilds the rows and refreshes the adapter.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 99) {
				deleteadb();
			} else if (msg.what == 88) {
				deletedb();
			}
			shuju();
			radapter.SetInfo(messList);
			radapter.notifyDataSetChanged();
		};
	};
	Messagedb db = new Messagedb();
	MessagInfo info1 = new MessagInfo();
	/**
	 * Current user's system messages as copied by AllMessgeInfoArrayList; UpdataMessage and the
	 * unread count read this copy, not the database.
	 */
	ArrayList<MessagInfo> messaglist = new ArrayList<MessagInfo>();
	int messagListSize = 0;

	AssiTantdb adb = new AssiTantdb();
	AssiTantinfo info2 = new AssiTantinfo();
	/**
	 * Current user's logistics entries as copied by AllAssiInfoArrayList; UpdataAssi works from
	 * this copy, so entries stored after the last rebuild stay unread.
	 */
	ArrayList<AssiTantinfo> assitantlist = new ArrayList<AssiTantinfo>();
	int assitant = 0;//物流助手消息数量
	/**
	 * Writes statuck "0" by row id for each loaded entry still at "1"; entries already read are
	 * not rewritten.
	 */
	private void UpdataAssi() {
		for (int y = 0; y < assitantlist.size(); y++) {
			if ("1".equals(assitantlist.get(y).getStatuck())) {
				ContentValues cv = new ContentValues();
				cv.put("statuck", "0");
				adb.update(assitantlist.get(y).getId() + "", cv);
			}
		}

	}

	/**
	 * Same as UpdataAssi for system messages, where the unread mark is type "1" and is reset to
	 * "0".
	 */
	private void UpdataMessage() {
		for (int y = 0; y < messaglist.size(); y++) {
			if ("1".equals(messaglist.get(y).getType())) {
				ContentValues cv = new ContentValues();
				cv.put("type", "0");
				db.update(messaglist.get(y).getId() + "", cv);
			}
		}

	}

	/** Unread logistics entries (statuck "1") in the list loaded for the current user. */
	private int GetAssiDropCount(ArrayList<AssiTantinfo> list, AssiTantdb adb) {
		int count = 0;
		for (AssiTantinfo a : list) {
			if ("1".equals(a.getStatuck())) {
				count++;
			}
		}
		// shuju turns any count above zero into the row's unread flag.
		return count;
	}

	/** Unread system messages (type "1", as UpdataMessage clears it) in the list loaded for the current user. */
	private int GetMessagDropCount(ArrayList<MessagInfo> list, Messagedb db) {
		int count = 0;
		for (MessagInfo m : list) {
			if ("1".equals(m.getType())) {
				count++;
			}
		}
		return count;
	}

	/*
	 * 滑动删除处理
	 */
	private void initMenuListView() {
		// Each swiped row gets two items in this order: a gray item with width 0, which takes no
		// space, and the visible pink delete icon, so the icon is reported as index 1.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {
				SwipeMenuItem openItem = new SwipeMenuItem(
						getApplicationContext());
				openItem.setBackground(new ColorDrawable(Color.rgb(0xC9, 0xC9, 0xCE)));//灰色
				openItem.setWidth(0);
				openItem.setTitle("删除");
				openItem.setTitleSize(18);
				openItem.setTitleColor(Color.WHITE);
				menu.addMenuItem(openItem);
				
				SwipeMenuItem delItem = new SwipeMenuItem(
						getApplicationContext());
				delItem.setBackground(new ColorDrawable(Color.rgb(0xB2, 0x3D, 0x6B)));// 粉色
				delItem.setWidth(ScreenUtil.dp2px(NewContentActivity.this, 100));
				delItem.setIcon((R.drawable.icon_del));
				menu.addMenuItem(delItem);
			}
		};
		// set creator
		listview_delete.setMenuCreator(creator);

		listview_delete.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu,
					int index) {
				// Index 0 is the zero-width item and does nothing; only index 1 deletes.
				switch (index) {
				case 0:
					break;
				case 1:// 删除
					// Only the logistics and system rows can be deleted; for other rows nothing is
					// queued, though radapter.nfd still runs. Deletion is posted rather than run
					// inline, so the store and the list change after this callback returns.
					if ("物流助手".equals(messList.get(position)
							.getMessTitle())) {
						handler.sendEmptyMessage(99);
					} else if ("系统消息".equals(messList.get(
							position).getMessTitle())) {
						handler.sendEmptyMessage(88);
					}
					radapter.nfd();
					break;
				}
				return false;
			}
		});
	}
	public void shuju(){
		try {
			// Cleared first so each rebuild starts from no rows.
			messList.clear();
		} catch (NullPointerException e) {
			
		}

		/**自定义消息——魔都**/
		ArrayList<JpushChallengeMessage> challengeMessage = getAllChallengeMessage();
		Log.i("challengeMessage","在NewContentActivity中查询的数据库数据 ： "+challengeMessage.toString());
		if (!Utils.isNull(challengeMessage) && challengeMessage.size() >= 1) {
			MessModel mm = new MessModel();
			Log.i("challengeMessage","allChallengeMessage.get(0).getCustomerId()"+challengeMessage.get(challengeMessage.size() - 1).getCustomerId());
			Log.i("challengeMessage", "baseParams().get(PRE_KEY_USER_ID) "+baseParams().get("userId"));
			mm.setTime(challengeMessage.get(challengeMessage.size() - 1).getTime());
			mm.set_id(R.drawable.icon_challenge_message);
			mm.setMessTitle(challengeMessage.get(challengeMessage.size() - 1).getName());
			mm.setMessInfo("魔都最潮的运动来袭，融合最新元素的游戏");
			messList.add(mm);
		}

		
		/**物流助手——私有**/
		AllAssiInfoArrayList();
		int stcks = 0;

		if (assitant >= 1) {
			MessModel mm = new MessModel();
			mm.set_id(R.drawable.logistics);
			// The catches also cover a stale count: when the user id is empty, assitantlist is
			// cleared but assitant keeps its old value, so get throws and the placeholder text is
			// shown.
			try {
				mm.setMessInfo(assitantlist.get(assitant - 1)
						.getContent()
						+ "已....");
			} catch (NullPointerException | IndexOutOfBoundsException e) {
				mm.setMessInfo("当前没有物流助手信息~");
			}
			mm.setMessTitle("物流助手");
			try {
				// The stored time is a string of digits; a missing or unparsable value falls back
				// to the current time, so "abc" gives System.currentTimeMillis().
				mm.setMessTime(Long.parseLong(assitantlist.get(
						assitant - 1).getTime()));
			} catch (NullPointerException | IndexOutOfBoundsException | NumberFormatException e) {
				mm.setMessTime(System.currentTimeMillis());
			}
			// stcks counts entries still marked "1"; any count above zero turns on the row's
			// unread flag.
			stcks = GetAssiDropCount(assitantlist, adb);
			boolean stauk = stcks > 0 ? true : false;
			mm.setStauk(stauk);// 添加push控制元素
			messList.add(mm);
		}

		/**系统消息——推送**/
		AllMessgeInfoArrayList();
		if (messagListSize >= 1) {
			MessModel mm = new MessModel();
			mm.set_id(R.drawable.vgorecommod);
			try {
				// Shows the last loaded message; the same fallbacks as the logistics row apply.
				mm.setMessInfo(messaglist.get(messagListSize - 1).getMessag());
			} catch (NullPointerException | IndexOutOfBoundsException e) {
				mm.setMessInfo("当前没有系统消息~");
			}
			mm.setMessTitle("系统消息");
			try {
				mm.setMessTime(Long.parseLong(messaglist.get(
						messagListSize - 1).getTime()));
			} catch (NullPointerException | IndexOutOfBoundsException | NumberFormatException e) {
				mm.setMessTime(System.currentTimeMillis());
			}
			stcks = GetMessagDropCount(messaglist, db);
			boolean stauk = stcks > 0 ? true : false;
			mm.setStauk(stauk);// 添加push控制元素
			messList.add(mm);
		}
	}
	public void AllAssiInfoArrayList() {

		if (assitantlist != null) {
			// Cleared up front so entries from an earlier pass never remain.
			assitantlist.clear();
		}
		if (TextUtils.isEmpty(baseParams().get("userId") + "")) {
			System.out.println("PRE_KEY_USER_ID__>为空，不可查看物流助手");
		} else {
			ArrayList<AssiTantinfo> assitantlist_p = new ArrayList<AssiTantinfo>();
			// querAll(0) returns entries for all users; only those whose userid equals the current
			// id are copied into new objects.
			assitantlist_p = adb.querAll(0);
			for (int i = 0; i < assitantlist_p.size(); i++) {
				if (baseParams().get("userId").equals(
						assitantlist_p.get(i).getUserid())) {
					AssiTantinfo a = new AssiTantinfo();
					a.setContent(assitantlist_p.get(i).getContent());
					a.setGono(assitantlist_p.get(i).getGono());
					a.setId(assitantlist_p.get(i).getId());
					a.setImagepath(assitantlist_p.get(i).getImagepath());
					a.setOderno(assitantlist_p.get(i).getOderno());
					a.setStatuck(assitantlist_p.get(i).getStatuck());
					a.setTime(assitantlist_p.get(i).getTime());
					a.setType(assitantlist_p.get(i).getType());
					a.setUserid(assitantlist_p.get(i).getUserid());
					assitantlist.add(a);
				}
			}

			// Set only in this branch, so with an empty id the previous count stays.
			assitant = assitantlist.size();
		}
	}
	ChallengeMessageDB challengeMessageDB = new ChallengeMessageDB();
	//获取挑战赛消息的集合
	public ArrayList<JpushChallengeMessage> getAllChallengeMessage() {
		// Stays empty when the id check fails; shuju then adds no challenge row.
		ArrayList<JpushChallengeMessage> challengeMessages = new ArrayList<>();

		if (Utils.isNull("" + baseParams().get("userId"))) {
			return challengeMessages;
		} else {
			ArrayList<JpushChallengeMessage> jpushChallengeMessages ;
			jpushChallengeMessages = challengeMessageDB.querAll(0);


			for (int i = 0; i < jpushChallengeMessages.size(); i++) {
				// Keeps query order, so shuju's last element is the last matching entry querAll
				// returned.
				if (baseParams().get("userId").equals(jpushChallengeMessages.get(i).getCustomerId())) {
					JpushChallengeMessage challengeMessage = new JpushChallengeMessage();
					challengeMessage.setName(jpushChallengeMessages.get(i).getName());
					challengeMessage.setBasicsId(jpushChallengeMessages.get(i).getBasicsId());
					challengeMessage.setCustomerId(jpushChallengeMessages.get(i).getCustomerId());
					challengeMessage.setIconPath(jpushChallengeMessages.get(i).getIconPath());
					challengeMessage.setMessage(jpushChallengeMessages.get(i).getMessage());
					challengeMessage.setTime(jpushChallengeMessages.get(i).getTime());
					challengeMessages.add(challengeMessage);
				}
			}
		}
		return challengeMessages;
	}

	public void AllMessgeInfoArrayList() {

		if (messaglist != null) {
			messaglist.clear();
		}
		if (TextUtils.isEmpty(baseParams().get("userId") + "")) {
			System.out.println("PRE_KEY_USER_ID__>为空，不可参看系统消息");
		} else {
			ArrayList<MessagInfo> messaglist_P = new ArrayList<MessagInfo>();
			// Filtered by userid the same way as the logistics entries.
			messaglist_P = db.querAll(0);
			for (int u = 0; u < messaglist_P.size(); u++) {
				if (baseParams().get("userId").equals(
						messaglist_P.get(u).getUserid())) {
					MessagInfo m = new MessagInfo();
					m.setId(messaglist_P.get(u).getId());
					m.setMessag(messaglist_P.get(u).getMessag());
					m.setPrid(messaglist_P.get(u).getPrid());
					m.setTime(messaglist_P.get(u).getTime());
					m.setType(messaglist_P.get(u).getType());
					m.setUserid(messaglist_P.get(u).getUserid());
					m.setOrderno(messaglist_P.get(u).getOrderno());
					m.setOrderitemid(messaglist_P.get(u).getOrderitemid());
					messaglist.add(m);
				}
			}

			// Set only in this branch, so with an empty id the previous count stays.
			messagListSize = messaglist.size();
		}
	}

	// 根据userid 移除物流助手指定账户数据
	private void deleteadb() {
		// Scans every stored entry: rows with no user id, empty or the text "null", are kept, and
		// rows whose trimmed userid equals the current id are deleted one at a time by id.
		ArrayList<AssiTantinfo> info3 = new ArrayList<AssiTantinfo>();
		info3 = adb.querAll(0);
		for (int u = 0; u < info3.size(); u++) {
			if (TextUtils.isEmpty(info3.get(u).getUserid())
					|| info3.get(u).getUserid().equals("null")) {
				System.out.println("userID为空,push物流消息不予删除");
			} else {
				if (info3.get(u).getUserid().toString().trim()
						.equals(baseParams().get("userId"))) {
					String[] s = { info3.get(u).getId() + "" };
					adb.delete(s);
				}
			}
		}
	}

	// 根据userid 移除系统消息指定账户数据
	private void deletedb() {
		// Same rule as deleteadb, applied to the system message store.
		ArrayList<MessagInfo> info3 = new ArrayList<MessagInfo>();
		info3 = db.querAll(0);
		for (int u = 0; u < info3.size(); u++) {
			if (TextUtils.isEmpty(info3.get(u).getUserid())
					|| info3.get(u).getUserid().equals("null")) {
				System.out.println("userID为空,push系统消息不予删除");
			}else{
				if (info3.get(u).getUserid().toString().trim()
						.equals(baseParams().get("userId"))) {
					String[] s = { info3.get(u).getId() + "" };
					db.delete(s);
				}
			}
		}
	}
}
