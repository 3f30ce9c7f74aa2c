/*
 * Lists first-level brand categories, each row showing the category name and its second-level
 * names joined by slashes. Touches on a row go through a gesture detector. The touch listener
 * stores the row's position in a shared field. A confirmed single tap then opens the second-level
 * screen for that category, and a rightward fling closes the host activity.
 */
package com.velbevo.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetBrandSortList;
import com.velbevo.app.ui.CheckBrandSecondActivity;

public class CheckBrandFirstAdapter extends BaseAdapter {
	GetBrandSortList brandSortList;
	Context context;
	Activity activity;
	int selectedPosition;
	private GestureDetector mGestureDetector;
	public CheckBrandFirstAdapter(Context context,
			GetBrandSortList brandSortList, Activity activity) {
		super();
		this.brandSortList = brandSortList;
		this.context = context;
		this.activity = activity;
	}

	/**
	 * Only redraws; getCount and getView read brandSortList directly on each call.
	 */
	public void ds() {
		notifyDataSetChanged();
	}

	/**
	 * A null data object or null category list is caught as a NullPointerException and reported as
	 * zero rows.
	 */
	public int getCount() {
		int count;
		try {
			count = brandSortList.getBrandAclassifyList().size();
		} catch (NullPointerException e) {
			e.printStackTrace();
			count = 0;
		}
		return count;
	}

	public Object getItem(int position) {
		return brandSortList.getBrandAclassifyList().get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_check_first, null);
			vh = new ViewHolder();
			vh.tvname = (TextView) convertView.findViewById(R.id.Name);
			vh.tvInfo = (TextView) convertView.findViewById(R.id.info);
			vh.imagePingPai = (ImageView) convertView.findViewById(R.id.imagePingPai);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		vh.tvname.setText(brandSortList.getBrandAclassifyList().get(position)
				.getBrandAclassifyName());
		// Stays null until the first name is found, which avoids a leading slash; names A, B, C
		// give "A/B/C", and an empty sub-list passes null to setText.
		String BrandReclassifyName = null;
		for (int h = 0; h < brandSortList.getBrandAclassifyList().get(position)
				.getBrandReclassifyList().size(); h++) {
			 if (BrandReclassifyName != null) {
				BrandReclassifyName += "/" + brandSortList.getBrandAclassifyList()
						.get(position).getBrandReclassifyList().get(h).getBrandReclassifyNane();
			} else {
				BrandReclassifyName = brandSortList.getBrandAclassifyList().get(position)
						.getBrandReclassifyList().get(h).getBrandReclassifyNane();
			}
		}
		vh.tvInfo.setText(BrandReclassifyName);
		vh.imagePingPai.setVisibility(View.GONE);
		// A new detector is built on every bind and stored in the one field; each row's touch
		// listener reads that field when touched, so events go to the detector created last.
		mGestureDetector = new GestureDetector(context,
				new MyOnGestureListener());

		convertView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// selectedPosition must be set before the event reaches the detector, since
				// onSingleTapConfirmed reads it later to pick the category; returning true
				// consumes every touch on the row.
				selectedPosition = position;
				mGestureDetector.onTouchEvent(event);

				return true;
			} });
		
		return convertView;
	}

	class MyOnGestureListener extends SimpleOnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			// Only horizontal moves of more than 50 pixels count. Right-to-left only logs, while
			// left-to-right finishes the activity. For example, down at x=200 and up at x=300
			// gives 100 > 50 in the second test, so the activity closes.
			if (e1.getX() - e2.getX() > 50 && Math.abs(velocityX) > 0)
				System.out.println("1");

			else if (e2.getX() - e1.getX() > 50 && Math.abs(velocityX) > 0) {
				System.out.println("2");
				activity.finish();
			}
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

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
		public boolean onSingleTapUp(MotionEvent e) {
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
			// Runs only once the detector has ruled out a double tap, using the position saved by
			// the last touch.
			Intent intent = new Intent();
			intent.putExtra("BrandAclassifyId", brandSortList.getBrandAclassifyList().get(selectedPosition).getBrandAclassifyId());
			try {
				// The first second-level id is sent; when the category has no sub-items, get(0)
				// throws and "2" is sent instead.
				intent.putExtra("brandReclassifyId", brandSortList.getBrandAclassifyList().get(selectedPosition).getBrandReclassifyList().get(0).getBrandReclassifyId());
			
			} catch (IndexOutOfBoundsException e2) {
				intent.putExtra("brandReclassifyId", "2");
				
			}
			
			intent.setClass(activity, CheckBrandSecondActivity.class);
			activity.startActivity(intent);
			return false;
		}
	}

	/**
	 * Views found once per inflated row, kept in the row's tag.
	 */
	public static class ViewHolder {
		public LinearLayout fullView;
		public TextView tvname,tvInfo;
		public ImageView imagePingPai;
	}
	View.OnClickListener  clickListener=new OnClickListener() {
		@Override
		public void onClick(View v) {

		}
	};
}
