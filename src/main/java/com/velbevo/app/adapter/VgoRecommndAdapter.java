/*
 * Turns a list of EventList items into rows of the vgorecommnd_item layout, using a view holder so
 * recycled rows skip the view lookups. getCount first deletes every item whose event status is "2"
 * from mList, so the list handed to the constructor is changed in place and getView only sees what
 * is left. getView fills in the ad text, a price block shown only when the flag is "1", the begin
 * and end dates, and, in display mode 2 only, a colored status label. The nested gesture listener
 * reads mList at the positions index to start PurchaseActivity, and finishes the host activity on
 * a rightward fling.
 */
package com.velbevo.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetLetsGoActivityList.EventList;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.ui.PurchaseActivity;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.Utils;

import java.util.List;

public class VgoRecommndAdapter extends BaseListAdapter<EventList> {
	private GestureDetector mGestureDetector;
	/**
	 * Index into mList that the single-tap handler uses to pick which event's fields go into the
	 * PurchaseActivity intent.
	 */
	int positions;
	/**
	 * Kept as an Activity rather than a plain Context because the fling handler calls finish() on
	 * it.
	 */
	private Activity context;
	/**
	 * 1 hides the status label and 2 shows and fills it; any other value leaves the label as a
	 * recycled row last had it.
	 */
	int displayMode;

	public VgoRecommndAdapter(Activity context, List<EventList> mList,
			int displayMode) {
		super(context, mList);
		this.context = context;
		this.displayMode = displayMode;
	}
   
	@Override
	public int getCount() {
		
		// Runs on every count request, so mList must allow remove. Stepping i back re-checks the
		// slot the next item shifted into: for statuses ["0","2","2","1"], index 1 is removed
		// twice in a row, leaving ["0","1"] and a count of 2.
		for (int i = 0; i < mList.size(); i++) {
			if ("2".equals(mList.get(i).getEventStatus())) {
				mList.remove(i);
				// the next element has moved into slot i
				i--;
			}
		}
		return mList.size();
	}

	/**
	 * Holds the row's child views, stored as the row's tag so each lookup happens once per
	 * inflated row.
	 */
	public static class ViewHodler {
		public TextView listpice,vgo_end_time,piceds;
		public LinearLayout test_1,layout_two;
		public TextView vgo_recommnd_content, vgo_recommnd_time, vgo_ingd;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler vh;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.vgorecommnd_item, null);
			vh = new ViewHodler();
			vh.vgo_recommnd_content = (TextView) convertView
					.findViewById(R.id.vgo_recommnd_content);
			vh.vgo_recommnd_time = (TextView) convertView
					.findViewById(R.id.vgo_recommnd_time);
			vh.vgo_ingd = (TextView) convertView.findViewById(R.id.vgo_ingd);
			vh.listpice = (TextView) convertView.findViewById(R.id.listpiced);
			vh.vgo_end_time = (TextView) convertView
					.findViewById(R.id.vgo_end_time);
			vh.test_1 = (LinearLayout) convertView.findViewById(R.id.test_1);
			vh.piceds=(TextView) convertView.findViewById(R.id.piceds);
			vh.layout_two=(LinearLayout) convertView.findViewById(R.id.layout_two);
			
			
			convertView.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}
		try {
			vh.vgo_recommnd_content.setText(mList.get(position).getEventAd());
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		// Reset on every bind because a recycled row may have been hidden by an earlier item whose
		// flag was not "1".
		vh.test_1.setVisibility(View.VISIBLE);
		if ("1".equals(mList.get(position).getFlag())) {
			try {
				if (Utils.isNull(mList.get(position).getCostPrice())) {
					vh.listpice.setVisibility(View.GONE);
				} else {
					vh.listpice.setVisibility(View.VISIBLE);
					vh.listpice.setText("示例价："
							+ "¥"
							+ Other.Drop2(""
									+ mList.get(position).getCostPrice()));
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			
			try {
				if (Utils.isNull(mList.get(position).getDiscPrice())) {
					vh.layout_two.setVisibility(View.GONE);
					// Clears only the strike-through bit, so a recycled row that last showed a
					// discount does not keep its crossed-out list price.
					vh.listpice.getPaint().setFlags(vh.listpice.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
				} else {
					vh.layout_two.setVisibility(View.VISIBLE);
					// Compares against the formatted string, so the "0.00" text is used only when
					// Other.Drop2 returns exactly "0".
					if("0".equals(Other.Drop2(""+mList.get(position).getDiscPrice()))){
						vh.piceds.setText("¥"+"0.00");
					}else{
						vh.piceds.setText("¥"+Other.Drop2(""+mList.get(position).getDiscPrice()));	
					}
					
					// Replaces all paint flags with just strike-through and anti-alias, crossing
					// out the list price whenever a discount price is shown.
					vh.listpice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG|Paint.ANTI_ALIAS_FLAG);
				}
			} catch (NullPointerException e) {
				e.printStackTrace();
			}

		} else {
			vh.test_1.setVisibility(View.GONE);
		}

		try {
			if (Utils.isNull(mList.get(position).getEventBeginDate())) {
				// Set to empty rather than skipped so a recycled row does not keep the previous
				// item's date.
				vh.vgo_recommnd_time.setText("");
			} else {
				vh.vgo_recommnd_time.setText(mList.get(position)
						.getEventBeginDate());
			}
		} catch (NullPointerException e) {
			vh.vgo_recommnd_time.setText("");
		}
		try {
			if (Utils.isNull(mList.get(position).getEventEndDate())) {
				vh.vgo_end_time.setText("");
			} else {
				vh.vgo_end_time.setText(mList.get(position).getEventEndDate());
			}
		} catch (NullPointerException e) {
			vh.vgo_recommnd_time.setText("");
		}

		if (this.displayMode == 1) {
			vh.vgo_ingd.setVisibility(View.GONE);
		} else if (this.displayMode == 2) {
			vh.vgo_ingd.setVisibility(View.VISIBLE);
			try {
				System.out.println("position = " + position + "--EventStatus= "
						+ mList.get(position).getEventStatus());
				// Only "1", "0" and "2" are mapped; any other status leaves the text and color a
				// recycled row already had. A null status throws here and falls to the fallback
				// label below.
				if (mList.get(position).getEventStatus().equals("1")) {
					vh.vgo_ingd.setText("已过期");
					vh.vgo_ingd.setTextColor(Color.parseColor("#D8D8D8"));
				} else if (mList.get(position).getEventStatus().equals("0")) {
					vh.vgo_ingd.setText("正在进行");
					vh.vgo_ingd.setTextColor(Color.parseColor("#FF802B"));
				} else if (mList.get(position).getEventStatus().equals("2")) {
					vh.vgo_ingd.setText("未开放");
					vh.vgo_ingd.setTextColor(Color.parseColor("#000000"));
				}

			} catch (NullPointerException e) {
				e.printStackTrace();
				vh.vgo_ingd.setText("无状态");
				vh.vgo_ingd.setTextColor(Color.parseColor("#336699"));
			}
		}
		return convertView;
	}

	class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			// Needs more than 50 px of horizontal travel and any nonzero velocity: going from
			// x=100 to x=200 is rightward and finishes the activity, while a leftward fling only
			// prints.
			if (e1.getX() - e2.getX() > 50 && Math.abs(velocityX) > 0) {
				System.out.println("1");

			} else if (e2.getX() - e1.getX() > 50 && Math.abs(velocityX) > 0) {
				System.out.println("2");
				context.finish();
			}
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// Builds the purchase screen intent from the item at positions, passing its ad text,
			// cost price, goods id, event id, flag and status as extras.
			Intent intent = new Intent();
			intent.setClass(context, PurchaseActivity.class);
			intent.putExtra("EventAd", mList.get(positions).getEventAd());
			intent.putExtra("pice", mList.get(positions).getCostPrice());
			intent.putExtra("EventGoodsId", mList.get(positions)
					.getEventGoodsId());
			intent.putExtra("AppEventId", mList.get(positions).getAppEventId());
			intent.putExtra("Flag", mList.get(positions).getFlag());
			intent.putExtra("EventStatus", mList.get(positions)
					.getEventStatus());
			context.startActivity(intent);
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

	}
}
