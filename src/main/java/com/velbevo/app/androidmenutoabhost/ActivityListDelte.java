/*
 * Builds a message-centre screen whose rows can be slid open to reveal a delete area. shuju fills
 * messList with four fixed MessModel entries, initView copies them into MessageItem rows, and
 * SlideAdapter renders each row inside a SlideView; tapping a delete area removes that row from
 * mMessageItems. Tapping a row opens an activity chosen by comparing its title. The more button
 * drops a full-screen popup below id_ss, and tapping it, pressing back or tapping mess_help3
 * closes it. onSlide collapses the previously opened row when another row slides, so rows do not
 * stay open side by side.
 */
package com.velbevo.app.androidmenutoabhost;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.model.MessModel;
import com.velbevo.app.ui.AssitantActivity;
import com.velbevo.app.ui.BaseActivity;
import com.velbevo.app.ui.PurchaseActivity;
import com.velbevo.app.ui.VgoRecommndActivty;
import com.velbevo.app.ui.VgoavtivityActivty;

import java.util.ArrayList;
import java.util.List;

import org.kymjs.kjframe.ui.BindView;

public class ActivityListDelte extends BaseActivity implements AdapterView.OnItemClickListener {

	private static final String TAG = "MainActivity";
	/**
	 * Per-row data for the adapter: rd holds a drawable resource id taken from the model's get_id,
	 * and slideView is set by getView to whichever recycled view currently shows the row.
	 */
	public class MessageItem {
		public String title;
		public String info;
		public int rd;
		public SlideView slideView;
	}
	/**
	 * Backing list for SlideAdapter; list positions are adapter positions, and deleting a row
	 * removes it here before the adapter is notified.
	 */
	private List<MessageItem> mMessageItems = new ArrayList<MessageItem>();
	@BindView(id = R.id.backBtn)
	Button backBtn;
	@BindView(id = R.id.moreBtn)
	Button moreBtn;
	@BindView(id = R.id.toptitle)
	TextView toptitle;
	/**
	 * Created once in popu_mores and reused for every press of moreBtn.
	 */
	PopupWindow pop;
	private ListViewCompat mListView;
	/**
	 * Overwritten for each entry in shuju, so it ends up holding the last timestamp taken.
	 */
	Long time;
	View view;
	@BindView(id = R.id.id_ss)
	RelativeLayout id_ss;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_list_delete;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	/**
	 * Filled only by shuju; calling shuju again would append four duplicate entries.
	 */
	private List<MessModel> messList = new ArrayList<MessModel>();
	/**
	 * Adds four entries in a fixed order, each stamped with the current time. The first title
	 * matches no branch in onItemClick, so tapping it opens PurchaseActivity.
	 */
	public void shuju(){
		MessModel mm = new MessModel();
		mm.set_id(R.drawable.app_icon);
		mm.setMessInfo("");
		mm.setMessTitle("百丽平女鞋限时促销，全场3折，赶紧去抢~");
		time = System.currentTimeMillis();
		mm.setMessTime(time);
		messList.add(mm);
		
		MessModel mm1 = new MessModel();
		mm1.set_id(R.drawable.activity_vgo);
		mm1.setMessInfo("来此购火热进行中");
		mm1.setMessTitle("活动");
		time = System.currentTimeMillis();
		mm1.setMessTime(time);
		messList.add(mm1);
		
		MessModel mm2 = new MessModel();
		mm2.set_id(R.drawable.logistics);
		mm2.setMessInfo("您买的 [sy 伊丝芬  休闲睡衣]");
		mm2.setMessTitle("物流助手");
		time = System.currentTimeMillis();
		mm2.setMessTime(time);
		messList.add(mm2);
		
		MessModel mm3 = new MessModel();
		mm3.set_id(R.drawable.vgorecommod);
		mm3.setMessInfo("百丽 低跟蝴蝶结单鞋 限时折扣销售");
		mm3.setMessTitle("vgo推荐");
		time = System.currentTimeMillis();
		mm3.setMessTime(time);
		messList.add(mm3);
	}
	/**
	 * Uses the bound views toptitle, backBtn, moreBtn and id_ss, so it runs after super.onCreate;
	 * shuju must run before the copy loop or the list would be empty.
	 */
	private void initView() {
		toptitle.setText("消息中心");
		shuju();
		Bntd();
		popu_mores();
		mListView = (ListViewCompat) findViewById(R.id.list);
		// Copies only title, drawable id and info; the message time is not carried into the rows.
		for (int i = 0; i < messList.size(); i++) {
			MessageItem item = new MessageItem();
			item.title = messList.get(i).getMessTitle();
			item.rd = messList.get(i).get_id();
			item.info =messList.get(i).getMessInfo();
			mMessageItems.add(item);
		}
		mListView.setAdapter(new SlideAdapter());
		mListView.setOnItemClickListener(this);
	}



	private void Bntd() {
		backBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ActivityListDelte.this.finish();
			}
		});

	}

	/**
	 * position indexes mMessageItems as it is after any deletions: after deleting row 0 of the
	 * initial four, position 0 is the entry titled 活动 and opens VgoavtivityActivty.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if(mMessageItems.get(position).title.equals("vgo推荐")){
			startActivity(new Intent(ActivityListDelte.this, VgoRecommndActivty.class));
		}else if (mMessageItems.get(position).title.equals("物流助手")) {
			startActivity(new Intent(ActivityListDelte.this, AssitantActivity.class));
		}else if (mMessageItems.get(position).title.equals("活动")) {
			startActivity(new Intent(ActivityListDelte.this, VgoavtivityActivty.class));
		}else {
			startActivity(new Intent(ActivityListDelte.this, PurchaseActivity.class));
		}

	}
	public void popu_mores() {
		view = LayoutInflater.from(this).inflate(
				R.layout.popu_messlidt_more, null);
		// -1 is MATCH_PARENT, so the popup fills the width and height available to it.
		pop = new PopupWindow(view, -1, -1);
		pop.setFocusable(true);
		// A fully transparent background drawable is set so the popup reacts to outside touches
		// and the back key without drawing anything of its own.
		pop.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));
		// Tapping anywhere on the popup's root view closes it.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		moreBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listeners below are registered again on every press, each replacing the
				// previous one.
				pop.showAsDropDown(id_ss);
				pop.setFocusable(true);
				pop.setOutsideTouchable(true);
				view.setFocusable(true);
				view.setFocusableInTouchMode(true);
				view.setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						// Returns false, so the back event is not consumed and passes on; dismiss
						// runs for both key-down and key-up.
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							pop.dismiss();
						}

						return false;
					}
				});
				// Looked up inside the popup's own view, not the activity layout.
				RelativeLayout mess_help3 = (RelativeLayout) view
						.findViewById(R.id.mess_help3);
				mess_help3.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						pop.dismiss();
					}
				});

			}
		});
	}



	private class SlideAdapter extends BaseAdapter implements SlideView.OnSlideListener {
		private LayoutInflater mInflater;

		SlideAdapter() {
			super();
			mInflater = getLayoutInflater();
		}

		/**
		 * Only triggers a redraw from the current mMessageItems.
		 */
		public void refresh() {
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return mMessageItems.size();
		}

		@Override
		public Object getItem(int position) {
			return mMessageItems.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Ids are positions, so a row's id shifts after an earlier row is deleted.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// Recycled views are always SlideViews created below, so the cast holds.
			SlideView slideView = (SlideView) convertView;

			final ViewHolder holder;
			if (slideView == null) {
				View itemView = mInflater.inflate(R.layout.list_item_delet, null);
				slideView = new SlideView(ActivityListDelte.this);
				slideView.setContentView(itemView);

				holder = new ViewHolder(slideView);
				slideView.setOnSlideListener(this);
				slideView.setTag(holder);
			} else {
				holder = (ViewHolder) slideView.getTag();
			}
			final MessageItem item = mMessageItems.get(position);
			// shrink resets a recycled view that was left open, so it does not appear open for the
			// item now bound to it.
			item.slideView = slideView;
			item.slideView.shrink();
			holder.messInfo.setText(item.info);
			holder.title.setText(item.title);
			holder.messImage.setImageResource(item.rd);
			
			// The listener captures this call's position; notifyDataSetChanged rebinds every
			// visible row, so positions stay current after each deletion.
			holder.deleteHolder.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mMessageItems.remove(position);
					notifyDataSetChanged();
				}
			});
			
			return slideView;
		}

		@Override
		public void onSlide(View view, int status) {
			// Collapses the last opened row when a different view slides.
			if (mLastSlideViewWithStatusOn != null && mLastSlideViewWithStatusOn != view) {
				mLastSlideViewWithStatusOn.shrink();
			}

			// 2: slid open
			if (status == 2) {
				// Only status 2 (slid open) is recorded; the field is not cleared when that row
				// later collapses.
				mLastSlideViewWithStatusOn = (SlideView) view;
			}
		}
	}

	/**
	 * Caches child lookups from list_item_delet, which sits inside the SlideView as its content
	 * view.
	 */
	private static class ViewHolder {
		public TextView title;
		public ViewGroup deleteHolder;
		public TextView  messInfo;
		public ImageView messImage;
		ViewHolder(View view) {
			messInfo = (TextView) view.findViewById(R.id.messInfo);
			title = (TextView) view.findViewById(R.id.messTitle);
			deleteHolder = (ViewGroup)view.findViewById(R.id.holder);
			messImage = (ImageView)view.findViewById(R.id.messImage);
		}
	}
	/**
	 * Null until a row first slides open; used by onSlide to collapse the previous row.
	 */
	private SlideView mLastSlideViewWithStatusOn;

}
