/*
 * Binds points-history entries into rows showing date, channel, order number and a signed,
 * coloured amount. The sign and colour depend on whether the channel text contains income,
 * expense, or expired/invalid keywords. Rows whose points value is the string "0" hide their
 * amount block.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.MemberPoints;
import com.velbevo.app.util.BaseListAdapter;

import java.util.ArrayList;
import java.util.List;

public class My_points_Activity_Adapter extends BaseListAdapter<MemberPoints.PointsList> {
	private List<MemberPoints.PointsList> pointsList;

	public My_points_Activity_Adapter(Context context, List<MemberPoints.PointsList> mList) {
		super(context, mList);
		// pointsList is always null during construction, so the first branch runs; both branches
		// leave the field pointing at mList itself.
		if(pointsList==null){
			pointsList=new ArrayList<MemberPoints.PointsList>();
			this.pointsList = mList;
		}else{
			this.pointsList = mList;
		}
		
	}
	
	@Override
	public Object getItem(int pos) {
		// Returns a boxed Integer 0, not an entry, when the list is null.
		return pointsList != null ? pointsList.get(pos) : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.my_points_activity_item, parent, false);
			viewHolder.time_text = (TextView) convertView.findViewById(R.id.time_text);
			viewHolder.Type = (TextView) convertView.findViewById(R.id.Type);
			viewHolder.volume_fraction = (TextView) convertView.findViewById(R.id.volume_fraction);
			viewHolder.bianhao=(TextView) convertView.findViewById(R.id.bianhao);
			viewHolder.linear_points=(LinearLayout) convertView.findViewById(R.id.linear_points);
			// Kept so recycled rows can return to the layout's default colour after being tinted.
			viewHolder.defaultColors = viewHolder.volume_fraction.getTextColors();
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		try {
			// indexOf(...) > 1 matches only when the keyword starts at index 2 or later. Example:
			// "积分收入" has 收入 at 2 and matches, while "收入" alone gives 0 and falls through.
			if(pointsList.get(position).getGetPointsChannels().indexOf("收入")>1){
				viewHolder.volume_fraction.setText("+"+ pointsList.get(position).getGetPoints());
				viewHolder.volume_fraction.setTextColor(Color.parseColor("#fe5898"));
			}else if(pointsList.get(position).getGetPointsChannels().indexOf("支出")>1){
				// An amount already containing "-" anywhere is shown as is; otherwise "-" is
				// prepended, so "20" becomes "-20".
				if(pointsList.get(position).getGetPoints().toString().indexOf("-")>0){
					viewHolder.volume_fraction.setText(pointsList.get(position).getGetPoints() );
				}else if(pointsList.get(position).getGetPoints().toString().indexOf("-")==0){
					viewHolder.volume_fraction.setText(pointsList.get(position).getGetPoints() );
				}else{
					viewHolder.volume_fraction.setText("-"+ pointsList.get(position).getGetPoints());
				}
				viewHolder.volume_fraction.setTextColor(Color.parseColor("#349A28"));	
			}else {
				try {
					// Expired or invalid entries get a "+" prefix and a grey colour; everything
					// else shows the raw amount in the default colours.
					if(pointsList.get(position).getGetPointsChannels().indexOf("过期")>1||pointsList.get(position).getGetPointsChannels().indexOf("失效")>1){						viewHolder.volume_fraction.setText( "+"+ pointsList.get(position).getGetPoints());
						viewHolder.volume_fraction.setTextColor(Color.parseColor("#40454B"));	
					}else{
						viewHolder.volume_fraction.setText( "" + pointsList.get(position).getGetPoints());
						viewHolder.volume_fraction.setTextColor(viewHolder.defaultColors);
					}
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		viewHolder.Type.setText(pointsList.get(position).getGetPointsChannels());
		viewHolder.time_text.setText(pointsList.get(position).getGetPointsDate());
		viewHolder.bianhao.setText(pointsList.get(position).getOrderNo());
		// Compared as a string, so only exactly "0" hides the amount block; "0.0" stays visible.
		if("0".equals(pointsList.get(position).getGetPoints())){
			viewHolder.linear_points.setVisibility(View.GONE);
		}else{
			viewHolder.linear_points.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
 
	public static class ViewHolder {
		public TextView time_text, Type, volume_fraction,bianhao;
		private LinearLayout linear_points;
		private ColorStateList defaultColors;
	}

}
