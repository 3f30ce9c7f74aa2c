/*
 * Binds coupon rows, showing the face value, the minimum-spend rule and the validity period. Each
 * row switches between the on and off icons by the coupon's select flag. Strings that Utils.isNull
 * reports as null leave the matching field blank.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.DiscountUserMaster;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.Utils;

import java.util.List;

public class OrderCouPonAdapter extends BaseListAdapter<DiscountUserMaster.DiscountUserMasterList>{

	public OrderCouPonAdapter(Context context,List<DiscountUserMaster.DiscountUserMasterList> mList) {
		super(context, mList);
		
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if(convertView==null){
			convertView=mInflater.inflate(R.layout.item_newcou_details, null);
			viewHolder=new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		    // Cleared first; each branch below then sets the field again.
		    viewHolder.price.setText("");//清空数据
		    viewHolder.name.setText("");//清空数据
		    viewHolder.date.setText("");//清空数据
		
	    String priceStr=mList.get(position).getParval();//优惠券价格
	    if(Utils.isNull(priceStr)){
	    	viewHolder.price.setText("");
	    }else{
	    	viewHolder.price.setText(priceStr);
	    }
	    
	    String nameStr=mList.get(position).getFullval();//优惠券优惠逻辑
	    if(Utils.isNull(nameStr)){
	    	viewHolder.name.setText("");
	    }else{
	    	// Example: a fullval of 100 gives 满100使用.
	    	viewHolder.name.setText("满"+nameStr+"使用");
	    }
	    
	    String startTimeStr=mList.get(position).getStartDate();//优惠券开始时间
	    
	    String endTimeStr=mList.get(position).getEndDate();//优惠券结束时间
	    
	    // The period is shown only when both dates are present; if either one is missing, the
	    // field is blank.
	    if(Utils.isNull(startTimeStr)||Utils.isNull(endTimeStr)){
	    	viewHolder.date.setText("");
	    }else{
	    	viewHolder.date.setText("有效期:"+startTimeStr+"至"+endTimeStr);
	    }
	    
	    // Exactly one of the two icons is visible for each row.
	    if(mList.get(position).isSelect()){
	    	viewHolder.on.setVisibility(View.VISIBLE);
	    	viewHolder.off.setVisibility(View.GONE);
	    }else{
	    	viewHolder.on.setVisibility(View.GONE);
	    	viewHolder.off.setVisibility(View.VISIBLE);
	    }
		
		return convertView;
	}
	
	/**
	 * Looks up the five views once per inflated row; getView reuses the holder through the view
	 * tag.
	 */
	private class ViewHolder{
		
		private TextView price;
		private TextView name;
		private TextView date;
		private ImageView on,off;
		
		public ViewHolder(View view){
			price=(TextView) view.findViewById(R.id.select_price);
			name=(TextView) view.findViewById(R.id.select_name);
			date=(TextView) view.findViewById(R.id.select_time);
			on=(ImageView) view.findViewById(R.id.select_on);
			off=(ImageView) view.findViewById(R.id.select_off);
		}
	}

}
