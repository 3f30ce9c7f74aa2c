/*
 * Shows a list of promotion entries, each with a name, a content line and a claim button. The
 * button's text and colour come from the entry's receive value: 0 means unclaimed, and anything
 * else means claimed. Tapping the button changes only the in-memory entry from 0 to 1 and redraws,
 * so the row switches to the grey "已领取" state.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.PromotionDount;

import java.util.ArrayList;

public class CommodChuXiaoAdapter extends BaseAdapter {
	Context context;
	ArrayList<PromotionDount.Arrd> arrd;
	public static class ViewHodler{
		public TextView Name2,Name2_content,lingqu;
	}
	/**
	 * Shared holder field, overwritten on every getView call; only the local row's views are used
	 * within one call.
	 */
	ViewHodler vh=null;
	public CommodChuXiaoAdapter(Context context,ArrayList<PromotionDount.Arrd> arrd) {
		super();
		this.context = context;
		this.arrd = arrd;
	}

	@Override
	public int getCount() {
		// arrd must not be null; unlike a null check, this would throw on a null list.
		return arrd.size();
	}

	@Override
	public Object getItem(int position) {
		return arrd.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(R.layout.commod_listview_item, null);
			vh=new ViewHodler();
			vh.Name2=(TextView)convertView.findViewById(R.id.Name2);
			vh.Name2_content=(TextView)convertView.findViewById(R.id.Name2_content);
			vh.lingqu=(TextView)convertView.findViewById(R.id.lingqud);
			convertView.setTag(vh);
		}else {
			vh=(ViewHodler) convertView.getTag();
		}

		vh.Name2.setText(arrd.get(position).getName2());
		vh.Name2_content.setText(arrd.get(position).getName2_content());  
		
		// Any nonzero receive value, not only 1, counts as claimed and gets the grey style.
		if (arrd.get(position).getReceive()==0) {
			vh.lingqu.setText("领取");
			vh.lingqu.setBackgroundColor(Color.parseColor("#07C9B4"));
		}else {
			vh.lingqu.setText("已领取");
			vh.lingqu.setBackgroundColor(Color.parseColor("#D9D9D9"));
		}
		
		vh.lingqu.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only moves 0 to 1; a claimed entry never goes back. The redraw still runs for a
				// claimed entry but changes nothing.
				if (arrd.get(position).getReceive()==0) {
					arrd.get(position).setReceive(1);
					
				}
				notifyDataSetChanged();
				
			}
		});
		return convertView;
	}

}
