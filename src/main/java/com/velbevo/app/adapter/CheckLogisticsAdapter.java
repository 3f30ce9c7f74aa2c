/*
 * Shows a list of logistics tracking entries, each with content text, a time and a marker. The
 * first row is drawn differently: its connecting line is hidden and it uses a separate marker
 * image.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.ui.CheckLogisticsActivity.Logstics;

import java.util.ArrayList;

public class CheckLogisticsAdapter extends BaseAdapter {
	
	Context context;
	ArrayList<Logstics> logstics;

	@Override
	public int getCount() {
	
		// A null list yields zero rows, so getView is never asked to read it.
		return logstics==null ? 0 : logstics.size();
	}

	@Override
	public Object getItem(int position) {
		return logstics.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler vh;
		if (convertView==null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.checklogistics, null);
			vh = new ViewHodler();
			vh.drop_cre = (ImageView) convertView.findViewById(R.id.drop_cre);
			vh.content = (TextView) convertView.findViewById(R.id.content);
			vh.timed = (TextView) convertView.findViewById(R.id.timed);
			vh.line1 = (TextView) convertView.findViewById(R.id.line1);
			convertView.setTag(vh);
		}else {
			vh = (ViewHodler) convertView.getTag();
		}
		// Row 0 hides line1 and every later row shows it; both cases are set because a recycled
		// view keeps its last visibility.
		if (position == 0) {
			vh.line1.setVisibility(View.GONE);
		}else {
			vh.line1.setVisibility(View.VISIBLE);
		}
		
		vh.content.setText(logstics.get(position).getContent());
		vh.timed.setText(logstics.get(position).getTimeDate());
		
		
		// Both branches set the image on each bind because recycled views keep their previous
		// marker.
		if (position == 0) {
			vh.drop_cre.setImageResource(R.drawable.drop_list_two);
		}else {
			vh.drop_cre.setImageResource(R.drawable.drop_list_one);
		}
		
		return convertView;
	}

	
	public static class ViewHodler{
		public ImageView drop_cre;
		public TextView content;
		public TextView timed;
		public TextView line1;
	}


	/**
	 * Keeps the passed list itself, so later changes to it appear after notifyDataSetChanged.
	 */
	public CheckLogisticsAdapter(Context context, ArrayList<Logstics> logstics) {
		super();
		this.context = context;
		this.logstics = logstics;
	}
	

}
