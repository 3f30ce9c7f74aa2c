/*
 * Lists the voucher codes of one virtual ticket, one row per code, showing a numbered label, the
 * code and its status text. It uses the inflater, list and context of BaseListAdapter. Tapping any
 * row opens Virtual_ticket_details_Activity with the single order id passed at construction.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetMyVirtualTicket;
import com.velbevo.app.ui.Virtual_ticket_details_Activity;
import com.velbevo.app.util.BaseListAdapter;

import java.util.List;

public class Code_ListAdapter extends BaseListAdapter<GetMyVirtualTicket.VirtualTicketList.VirtualTicketCodeList>{
	/**
	 * One order id shared by all rows; the detail screen gets the same id whichever code is
	 * tapped.
	 */
	String ids;
	public Code_ListAdapter(Context context, List<GetMyVirtualTicket.VirtualTicketList.VirtualTicketCodeList> mList,String ids) {
		super(context, mList);
		this.ids = ids;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoudler v;
		if (convertView==null) {
			convertView = mInflater.inflate(R.layout.code_xml_item, null);
			v=new ViewHoudler();
			v.test_code1 = (TextView) convertView.findViewById(R.id.test_code1);
			v.test_code2 =(TextView) convertView.findViewById(R.id.test_code2);
			v.test_code_status =(TextView) convertView.findViewById(R.id.test_code_status);
			convertView.setTag(v);
			
		}else{
			v = (ViewHoudler) convertView.getTag();
		}
		
		// Labels count from 1, so position 0 shows "代金券1" and position 4 shows "代金券5".
		v.test_code1.setText("代金券"+(position+1));
		v.test_code2.setText(mList.get(position).getTicketCode());
		v.test_code_status.setText(mList.get(position).getTicketStatusValue());
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context,Virtual_ticket_details_Activity.class);
				// The flag lets startActivity work when context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("orderId", ids);
				context.startActivity(intent);
			}
		});
		
		return convertView;
	}
	 public class ViewHoudler{
		TextView test_code1,test_code2,test_code_status;
	 }

}
