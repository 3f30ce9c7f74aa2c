/*
 * Binds each virtual ticket to a row showing its name, validity period, ticket code, image and a
 * nested list of codes. Tapping a code in the nested list or the ad_product area opens
 * Virtual_ticket_details_Activity with the ticket's order id. That id is read through the row
 * position captured when the row was bound.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetMyVirtualTicket;
import com.velbevo.app.ui.Virtual_ticket_details_Activity;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.Utils;

import java.util.List;

public class MyVirtualTicket_Adapter extends BaseListAdapter <  GetMyVirtualTicket.VirtualTicketList >{
	/**
	 * Reassigned on every getView call, so it holds only the nested adapter of the last bound row.
	 */
	Code_ListAdapter adapter_lit ;

	public MyVirtualTicket_Adapter(Context context,
			List<GetMyVirtualTicket.VirtualTicketList> mList) {
		super(context, mList);
	}
	
	/**
	 * Cached child views of one row, stored as the row view's tag.
	 */
	public static class ViewHolder {
		private LinearLayout my_virtual_ticket_details_relative;
		public TextView ticketName;//票名
		public TextView ticketNum;//编号
		public TextView tickeTime;// 时间
		public TextView ticketStatus;// 状态
		public ImageView imageView1;
		public TextView tickeTime_two;
		ListView code_list;
		private LinearLayout ad_product;
	}
	/**
	 * Binds a row, reusing the cached holder when convertView is recycled. A new Code_ListAdapter
	 * is built for the nested list with the ticket's code list and order id on every call.
	 */
	@Override
	public View getView(final  int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			
			  viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.my_virtual_ticket_list_item,null);
			viewHolder.my_virtual_ticket_details_relative	= (LinearLayout)convertView.findViewById(R.id.my_virtual_ticket_details_relative);
			viewHolder.ticketName = (TextView) convertView.findViewById(R.id.ticketName);
			viewHolder.tickeTime = (TextView) convertView.findViewById(R.id.tickeTime);
			viewHolder.ticketStatus = (TextView) convertView.findViewById(R.id.ticketStatus);
			viewHolder.ticketNum = (TextView) convertView.findViewById(R.id.ticketNum);
			viewHolder.imageView1 = (ImageView) convertView.findViewById(R.id.imageView1);
			viewHolder.tickeTime_two = (TextView) convertView.findViewById(R.id.tickeTime_two);
			viewHolder.code_list = (ListView) convertView.findViewById(R.id.code_list);
			viewHolder.ad_product = (LinearLayout) convertView.findViewById(R.id.ad_product);
			
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		//票名
		viewHolder.ticketName.setText( mList.get(position).getVirtualTicketName());
		//期限
		String effectStartTime = mList.get(position).getEffectStartTime();
		String effectEndTime = mList.get(position).getEffectEndTime();
		// A null or empty start date shows "永久有效" (valid forever) and hides tickeTime_two.
		// Otherwise "start至end" is shown and tickeTime_two is made visible again, which a recycled
		// row that had hidden it needs.
		if (effectStartTime==null || "".equals(effectStartTime)) {
			viewHolder.tickeTime_two.setVisibility(View.GONE);
			viewHolder.tickeTime.setText("永久有效");
		}else {
			viewHolder.tickeTime_two.setVisibility(View.VISIBLE);
			viewHolder.tickeTime.setText(effectStartTime+"至"+effectEndTime);
		}
		//码
		 adapter_lit = new Code_ListAdapter(context, mList.get(position).getVirtualTicketCodeList(),mList.get(position).getOrderId());
		 viewHolder.code_list.setAdapter(adapter_lit);
		 
		 // Any tapped code opens the details of the outer row's order.
		 viewHolder.code_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,final int codePosition, long id) {
					Intent intent = new Intent(context,Virtual_ticket_details_Activity.class);
					// NEW_TASK lets startActivity run from a context that is not an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("orderId", mList.get(position).getOrderId());
					context.startActivity(intent);
				
				}
			});


		viewHolder.ticketNum.setText(mList.get(position).getTicketCode());
		//图片
		if (Utils.isNull(mList.get(position).getVirtualTicketImage())) {
			// Utils.isNull on the image path picks the df6 drawable; otherwise ImageUtils.display
			// loads the path with df6 as its first argument.
			viewHolder.imageView1.setBackgroundResource(R.drawable.df6);
		} else {

			ImageUtils.display(R.drawable.df6,
					mList.get(position).getVirtualTicketImage() + "", viewHolder.imageView1);
		}
		
		//条目
		viewHolder.ad_product.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent = new Intent(context,Virtual_ticket_details_Activity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("orderId", mList.get(position).getOrderId());
				context.startActivity(intent);
			}
		});
		
		
		
		// Both click listeners are set again on every bind, so a reused view never keeps a
		// previous row's position.
		return convertView;
	}
}
