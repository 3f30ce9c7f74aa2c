/*
 * Sets up a fragment whose main pull-to-refresh list is hidden behind a placeholder text, while
 * each of its three filter tabs answers a tap with the same placeholder toast. onActivityCreated
 * calls initView1 only after the fragment's own view exists, because initView1 looks up every tab,
 * icon and list through getView(). initView1 also builds a full-screen PopupWindow from a separate
 * layout, with handlers that close it on the back key or on a tap below its list. The popup is
 * held in a static field, so the static onKeyDown can reach it without a fragment instance, and
 * onDestroyView can tell whether the popup is still this fragment's.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.velbevo.app.R;
import com.velbevo.app.entity.Booking_reservation_Fragment_model;
import com.velbevo.app.helpers.Other;

import java.util.ArrayList;

public class Booking_reservation_Fragment extends Fragment implements
		IXListViewListener, View.OnClickListener {

	private View view;

	private ArrayList<Booking_reservation_Fragment_model> booking_reservation_Fragment_model;

	private boolean isChoice = false;
	private static PopupWindow popupWindow;
	private ListView listView;
	private Myadapter myadapter;

	private XListView mineList;
	private LinearLayout food, All, the_nearest_distance;

	private TextView show_text;
	private ImageView imageView1, imageView2, imageView3;
	private Handler mHandler;
	private LinearLayout linear;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated with a null parent, so layout params declared on the XML root are not resolved
		// against the container.
		return inflater.inflate(R.layout.booking_reservation_fragment, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView1();

	}

	public void initView1() {

		// The popup's content view is kept in the field view; onDestroyView compares it with the
		// popup's content view to confirm the popup belongs to this fragment.
		view = LinearLayout.inflate(getActivity(),
				R.layout.booking_reservation_fragment_popupwindow, null);

		// The content view must be focusable to receive the key events handled by the listener
		// below.
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		// 返回键关闭弹出窗口
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean khjk = false;
				if (event.getAction() == KeyEvent.ACTION_DOWN) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {

						// Clearing the static field after dismissal lets onDestroyView and
						// onKeyDown see that no popup is left.
						popupWindow.dismiss();
						popupWindow = null;
						khjk = true;

					}
				}
				return khjk;

			}
		});

		// 点击列表下方的空白区域时关闭弹出窗口
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// A release whose y lies past the list's bottom edge closes the popup and resets
				// two arrows to the drop-down image; returning true consumes every touch on the
				// content view, inside the list area or not.
				int bottom = view.findViewById(R.id.listView1).getBottom();
				int y = (int) event.getY();

				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y > bottom) {
						popupWindow.dismiss();
						imageView1.setBackgroundResource(R.drawable.drop_down);
						imageView3.setBackgroundResource(R.drawable.drop_down);

					}

				}

				return true;

			}
		});

		popupWindow = new PopupWindow(view,  ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

		listView = (ListView) view.findViewById(R.id.listView1);

		booking_reservation_Fragment_model = new ArrayList<Booking_reservation_Fragment_model>();

		mineList = (XListView) getView().findViewById(R.id.mineList);

		food = (LinearLayout) getView().findViewById(R.id.food);
		All = (LinearLayout) getView().findViewById(R.id.All);
		the_nearest_distance = (LinearLayout) getView().findViewById(
				R.id.the_nearest_distance);
		linear = (LinearLayout) getView().findViewById(R.id.linear);

		imageView1 = (ImageView) getView().findViewById(R.id.imageView1);

		imageView2 = (ImageView) getView().findViewById(R.id.imageView2);

		imageView3 = (ImageView) getView().findViewById(R.id.imageView3);

		show_text = (TextView) getView().findViewById(R.id.show_text);

		imageView1.setBackgroundResource(R.drawable.drop_down);

		imageView2.setBackgroundResource(R.drawable.drop_down);
		imageView3.setBackgroundResource(R.drawable.drop_down);

		the_nearest_distance = (LinearLayout) getView().findViewById(
				R.id.the_nearest_distance);

		// Both pull directions are routed to onRefresh and onLoadMore with id 0, but the list is
		// then set to GONE, so only the placeholder text is visible.
		mineList.setPullLoadEnable(true);
		mineList.setPullRefreshEnable(true);
		mineList.setXListViewListener(this, 0);
		mHandler = new Handler();
		mineList.setVisibility(View.GONE);
		show_text.setVisibility(View.VISIBLE);
		show_text.setText("敬请期待");

		All.setOnClickListener(this);
		food.setOnClickListener(this);
		the_nearest_distance.setOnClickListener(this);

	}

	@Override
	public void onDestroyView() {
		// Because the field is static, another instance may have replaced the popup; the
		// content-view check keeps this fragment from closing a popup it did not create.
		if (popupWindow != null && popupWindow.getContentView() == view) {
			popupWindow.dismiss();
			popupWindow = null;
		}
		super.onDestroyView();
	}

	public void onRefresh(int id) {

		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 2000);

	}

	@Override
	public void onLoadMore(int id) {

		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
			}
		}, 2000);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.All:

			Other.ToastShow("敬请期待", getActivity(), 0, 0);

			break;

		case R.id.food:

			Other.ToastShow("敬请期待", getActivity(), 0, 0);

			break;

		case R.id.the_nearest_distance:
			Other.ToastShow("敬请期待", getActivity(), 0, 0);

			break;

		}

	}

	/**
	 * Returns true for every back-key down event, whether or not a popup was open, so a caller
	 * forwarding keys here treats each such press as consumed. A popup is dismissed only when it
	 * is non-null and showing, and the static field stays set afterwards.
	 */
	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean huhu = false;

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {

			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();

			}

			huhu = true;

		}

		return huhu;

	}

	/**
	 * Adapter over the model list: getCount falls back to 0 and getItem to the Integer 0 when the
	 * list is null, while getView reads the list directly.
	 */
	class Myadapter extends BaseAdapter {

		@Override
		public int getCount() {
			return booking_reservation_Fragment_model != null ? booking_reservation_Fragment_model
					.size()
					: 0;
		}

		@Override
		public Object getItem(int position) {
			return booking_reservation_Fragment_model != null ? booking_reservation_Fragment_model
					.get(position) : 0;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder = null;
			// Each row is inflated once and its TextView cached in a ViewHolder tag, so recycled
			// rows skip findViewById.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = LinearLayout
						.inflate(
								getActivity(),
								R.layout.booking_reservation_fragment_popupwindow_item,
								null);
				viewHolder.counterName = (TextView) convertView
						.findViewById(R.id.textView1);

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}

			viewHolder.counterName
					.setText(booking_reservation_Fragment_model.get(position)
							.getName());

			return convertView;

		}

	}

	public static class ViewHolder {

		private TextView counterName;

	}

}
