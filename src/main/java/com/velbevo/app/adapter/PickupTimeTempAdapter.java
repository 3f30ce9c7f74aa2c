/*
 * Renders each pickup time slot as one text row in a list, reusing recycled row views through a
 * holder kept in the view's tag. For each slot, the week code picks a day character and the start
 * time goes through Other.GetAmPm. Both are then joined with the start and end times into one
 * bracketed line.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.orderProview.PickupTimeTemp;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.util.BaseListAdapter;

import java.util.List;

public class PickupTimeTempAdapter extends BaseListAdapter<PickupTimeTemp>{

	public PickupTimeTempAdapter(Context context, List<PickupTimeTemp> mList) {
		super(context, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoder vh = null;
		if (null == convertView) {
			convertView = mInflater.inflate(R.layout.pickuptimetemps_item, null);
			vh = new ViewHoder();
			
			vh.text_pickutime = (TextView) convertView.findViewById(R.id.text_pickutime);
			convertView.setTag(vh);
		} else {
			vh = (ViewHoder) convertView.getTag();
		}
		
		// A week code outside "1" to "7", null included, matches no branch and leaves the day
		// character empty, so the text begins "【周" followed directly by the tab.
		String week="";
		
		if("1".equals(mList.get(position).getWeek())){
			
			week="一";
			
		}else if("2".equals(mList.get(position).getWeek())){
			
			week="二";
			
		}else if("3".equals(mList.get(position).getWeek())){
			
			week="三";
			
		}else if("4".equals(mList.get(position).getWeek())){
			
			week="四";
			
		}else if("5".equals(mList.get(position).getWeek())){
			
			week="五";
			
		}else if("6".equals(mList.get(position).getWeek())){
			
			week="六";
			
		}else if("7".equals(mList.get(position).getWeek())){
			
			week="末";
			
		}
		
		String pickupFromAm="";
		
		// The start time is first given to Other.GetAmPm with the "HH:mm" pattern. Only when that
		// yields an empty result is the "HH:mm:ss" pattern tried, so times stored with seconds
		// still get a prefix.
		if(TextUtils.isEmpty(Other.GetAmPm(mList.get(position).getPickupFrom(), "HH:mm"))){
			
			pickupFromAm=Other.GetAmPm(mList.get(position).getPickupFrom(), "HH:mm:ss");
			
		}else{
			
			pickupFromAm=Other.GetAmPm(mList.get(position).getPickupFrom(), "HH:mm");
			
		}
		
		// For week "3", start "09:00" and end "11:00", the text is "【周三", a tab, the GetAmPm
		// result, a space, then "09:00~11:00】".
		vh.text_pickutime.setText("【周"+week+"\t"+pickupFromAm+" "+mList.get(position).getPickupFrom()+"~"+mList.get(position).getPickupTo()+"】");
		
		return convertView;
	}
	
	public static class ViewHoder {

		public TextView text_pickutime;

	}

}
