/*
 * Binds a list of MessModel messages to list_mess_item rows, filling each row's icon, title, info
 * and formatted time. Rows are recycled through a ViewHodler stored as each view's tag, so child
 * lookups happen only when a row is first inflated. Each row's fullView is tagged with its
 * position, which lets listener l report which message was clicked. Icons are chosen by row
 * position from the fixed array r rather than from the message itself.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velbevo.app.R;
import com.velbevo.app.model.MessModel;
import com.velbevo.app.util.ActivityUtilByYB;

import java.util.List;

public class MessListAdapter extends BaseAdapter {

	public Context context;
	public List<MessModel> messList;

	public MessListAdapter(Context context, List<MessModel> list) {
		super();
		this.context = context;
		messList = list;
	}

	@Override
	public int getCount() {
		return messList.size();
	}

	@Override
	public Object getItem(int position) {
		return messList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public static class ViewHodler {
		public ImageView messImage;
		public TextView messInfo;
		public TextView messTime;
		public TextView messTitle;
		public LinearLayout fullView;

	}

	/**
	 * Row icons are indexed by position, so the list may hold at most four messages: position 4 or
	 * higher would throw ArrayIndexOutOfBoundsException.
	 */
	int[] r = { R.drawable.app_icon, R.drawable.activity_vgo, R.drawable.logistics, R.drawable.vgorecommod};

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {

		ViewHodler vh;
		// A new row is inflated and its children are cached in a holder attached as the tag, while
		// a recycled row takes that holder back through getTag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_mess_item, null);
			vh = new ViewHodler();
			vh.messImage = ((ImageView) convertView
					.findViewById(R.id.messImage));
			vh.messTime = ((TextView) convertView.findViewById(R.id.messTime));
			vh.messInfo = (TextView) convertView.findViewById(R.id.messInfo);
			vh.messTitle = (TextView) convertView.findViewById(R.id.messTitle);
			vh.fullView = (LinearLayout) convertView.findViewById(R.id.fullView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}

		vh.messImage.setImageResource(r[position]);
		vh.messTitle.setText(messList.get(position).getMessTitle());
		vh.messInfo.setText(messList.get(position).getMessInfo());
		vh.messTime.setText(ActivityUtilByYB.getTimeToString(
				messList.get(position).messTime, null));
		// Tagging the position here is what lets listener l recover the row index, so rebinding a
		// recycled row updates the tag as well.
		vh.fullView.setTag(position);
		return convertView;
	}

	View.OnClickListener l = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Unboxing assumes the view carries an Integer tag, as fullView does after getView: a
			// missing tag throws NullPointerException and any other type throws
			// ClassCastException.
			int index = (Integer) v.getTag();

			ActivityUtilByYB.showSLToast(context, "点击了第" + index + "条消息",
					Toast.LENGTH_SHORT);
		}
	};

}
