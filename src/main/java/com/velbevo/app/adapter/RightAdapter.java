/*
 * Builds the message-center list. Each row shows an icon, title, text, a time and an unread marker
 * driven by the item's isStauk flag. Rows titled "我的定向赛" show the first ten characters of
 * getTime() and open ChallengeMessageActivity when a touch ends on them. Other rows pass
 * getMessTime() through Other.DataTime and have no touch handler.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.model.MessModel;
import com.velbevo.app.ui.ChallengeMessageActivity;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.RoundCornerImageVeiw;

import java.util.List;

public class RightAdapter extends BaseListAdapter<MessModel> {

	public RightAdapter(Context context, List<MessModel> mList) {
		super(context, mList);
	}

	/**
	 * Replaces only the list reference; call nfd() afterwards so the view redraws.
	 */
	public void SetInfo(List<MessModel> messList) {
		mList = messList;
	}

	public void nfd() {
		RightAdapter.this.notifyDataSetChanged();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Viewhodler vh = null;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.list_item_delet, null);
			vh = new Viewhodler();
			vh.messImage = (RoundCornerImageVeiw) convertView
					.findViewById(R.id.messImage);
			vh.messInfo = (TextView) convertView.findViewById(R.id.messInfo);
			vh.messTime = (TextView) convertView.findViewById(R.id.messTime);
			vh.messTitle = (TextView) convertView.findViewById(R.id.messTitle);
			vh.bgviews = (RelativeLayout) convertView
					.findViewById(R.id.bgviews);
			vh.Drop_s = (TextView) convertView.findViewById(R.id.Drop_s);
			vh.fullViews = (LinearLayout) convertView
					.findViewById(R.id.fullViews);
			convertView.setTag(vh);
		} else {
			vh = (Viewhodler) convertView.getTag();
		}

		// The item's _id is used directly as the drawable resource id for the icon.
		vh.messImage.setImageResource(mList.get(position)._id);
		vh.messInfo.setText(mList.get(position).getMessInfo());
		// Rows titled "活动" hide their time and all others show it, so a recycled row never keeps a
		// stale visibility.
		if ("活动".equals(mList.get(position).getMessTitle())) {
			vh.messTime.setVisibility(View.GONE);
		} else {
			vh.messTime.setVisibility(View.VISIBLE);
		}
		vh.messTitle.setText(mList.get(position).getMessTitle());

		if ("我的定向赛".equals(mList.get(position).getMessTitle())) {
			// getTime() must hold at least ten characters, or subSequence throws.
			vh.messTime.setText(mList.get(position).getTime().subSequence(0, 10));
			// Returning true consumes every touch on the row. The activity starts on ACTION_UP,
			// while other events such as ACTION_DOWN are only swallowed.
			vh.fullViews.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
				    switch (event.getAction()) {
			          
			        case MotionEvent.ACTION_UP:  
			        	context.startActivity(new Intent(context,ChallengeMessageActivity.class));
			            break;  
			        default:  
			            break;  
			        } 
					return true;
				}
			});
		} else {
			// Clearing the listener keeps a recycled row from carrying over the challenge handler
			// of the row it showed before.
			vh.fullViews.setOnTouchListener(null);
			vh.messTime.setText(Other.DataTime(
					mList.get(position).getMessTime(), "yyyy-MM-dd HH:mm:ss"));
		}

		if (mList.get(position).isStauk()) {
			vh.Drop_s.setVisibility(View.VISIBLE);
			System.out.println("消息中心item提示展示___>");
		} else {
			vh.Drop_s.setVisibility(View.GONE);
			System.out.println("消息中心item提示隐藏___>");
		}
		return convertView;
	}

	public static class Viewhodler {
		public RoundCornerImageVeiw messImage;
		public TextView messInfo;
		public TextView messTime;
		public TextView messTitle;
		public TextView Drop_s;
		public RelativeLayout bgviews;
		public LinearLayout fullViews;

	}

	/**
	 * Every callback returns false, so no gesture is consumed; onFling only prints a direction
	 * marker.
	 */
	class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return false;
		}

		// * 参数解释：
		// * e1：第1个ACTION_DOWN MotionEvent
		// * e2：最后一个ACTION_MOVE MotionEvent
		// * velocityX：X轴上的移动速度，像素/秒
		// * velocityY：Y轴上的移动速度，像素/秒

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {

			// For e1 at x 300 and e2 at x 200, the difference of 100 exceeds 50 and takes this
			// branch. The velocity check only rules out a zero horizontal speed.
			if ((e1.getX() - e2.getX()) > 50 && Math.abs(velocityX) > 0) {
				// 当手指从右往左移动大于50像素时执行
				System.out.println("<=====<<");
			} else if ((e2.getX() - e1.getX()) > 50 && Math.abs(velocityX) > 0) {
				// 当手指从左往右移动大于50像素时执行
				System.out.println(">>=====>");

			}
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return false;
		}
	}
}
