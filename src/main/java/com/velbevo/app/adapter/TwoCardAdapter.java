/*
 * Binds a list of cart groups, one row per GetMemberCart, using only the first merchant of each
 * group. Each row shows that merchant's first counter's name and discount, totals for count,
 * weight and price, and a nested list of the merchant's counters backed by a NoScrollListAdapter.
 * Two toggles on the row, select and edit, flip the group's flag, copy it to every counter in the
 * first merchant and refresh both the nested adapter and this one.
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

import com.velbevo.app.R;
import com.velbevo.app.entity.GetMemberCart;
import com.velbevo.app.util.MyListView;

import java.util.ArrayList;

public class TwoCardAdapter extends BaseAdapter {
	/**
	 * anchorView is only handed on to each nested NoScrollListAdapter.
	 */
	Context context;
	ArrayList<GetMemberCart> getMemberCart;
	/**
	 * Reassigned on every getView call; listeners capture their own row's holder instead.
	 */
	ViewHodler vh = null;
    View anchorView;
	
	public TwoCardAdapter(Context context, ArrayList<GetMemberCart> getMemberCart,View anchorView) {
		this.context = context;
		this.getMemberCart = getMemberCart;
		this.anchorView = anchorView;
	}
	
	/**
	 * Lets callers refresh the list after changing the shared GetMemberCart data.
	 */
	public void nnnnn() {
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return getMemberCart.size();
	}

	@Override
	public Object getItem(int position) {
		return getMemberCart.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
 
	@Override
	public View getView(final int position,  View convertView, ViewGroup parent) {
		
		// A new row is inflated and its views are cached in a ViewHodler tag; recycled rows reuse
		// the cached views.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.two_card_listview_item, null);
			vh = new ViewHodler();
			vh.no_or_yes = (ImageView)convertView.findViewById(R.id.no_or_yes);
			vh.adr = (TextView)convertView.findViewById(R.id.adr);
			vh.huodong = (TextView)convertView.findViewById(R.id.huodong);
			vh.write_more = (TextView)convertView.findViewById(R.id.write_more);
			vh.listview_two_card_adapter = (MyListView)convertView.findViewById(R.id.listview_two_card_adapter);
			vh.flag_true = (LinearLayout)convertView.findViewById(R.id.flag_true);
			vh.pice_dis = (TextView)convertView.findViewById(R.id.pice_dis);
			vh.number_dis = (TextView)convertView.findViewById(R.id.number_dis);
			vh.number_count = (TextView)convertView.findViewById(R.id.number_count);
			vh.kg_more =(TextView) convertView.findViewById(R.id.kg_more);
			vh.all_money =(TextView) convertView.findViewById(R.id.all_money);
			vh.linesd_no =(TextView) convertView.findViewById(R.id.linesd_no);
			convertView.setTag(vh);
		}else{
			vh = (ViewHodler)convertView.getTag();
		}
		
		if (getMemberCart.get(position).isSelected()) {
			vh.no_or_yes.setBackgroundResource(R.drawable.select_yes_selected);
		} else {
			vh.no_or_yes.setBackgroundResource(R.drawable.select_not_selected);
		} 
		vh.adr.setText(getMemberCart.get(position).getMerchantList().get(0).getCounterList().get(0).getCounterName());
		vh.huodong.setText(getMemberCart.get(position).getMerchantList().get(0).getCounterList().get(0).getCounterDiscount());
		// The first parcel's flag decides the extra section: "0" hides flag_true and the linesd_no
		// line, and any other value shows both.
		if(getMemberCart.get(position).getMerchantList().get(0).getCounterList().get(0).getParcelList().get(0).getFlag().equals("0")){
			vh.flag_true.setVisibility(View.GONE);
			vh.linesd_no.setVisibility(View.GONE);
		}else{
			vh.flag_true.setVisibility(View.VISIBLE);
			vh.linesd_no.setVisibility(View.VISIBLE);
		
		}
		vh.number_count.setText(getMemberCart.get(position).getMerchantList().get(0).getTotalNumber());
		vh.kg_more.setText(getMemberCart.get(position).getMerchantList().get(0).getTotalWeight());
		vh.all_money.setText(getMemberCart.get(position).getMerchantList().get(0).getSumPrice());
		// Captured as final so the click handlers below update this row's views, not whatever row
		// vh points to when they run.
		final ViewHodler holder = vh;
		NoScrollListAdapter rowAdapter = null;
		// A nested adapter is built on each bind when the first merchant has counters; rowAdapter
		// stays null otherwise, and the handlers then skip the nested refresh.
		if(getMemberCart.get(position).getMerchantList().get(0).getCounterList().size()>0){
			adapter = new NoScrollListAdapter(context,getMemberCart.get(position).getMerchantList().get(0).getCounterList(),anchorView);
			rowAdapter = adapter;
			vh.listview_two_card_adapter.setAdapter(adapter);
		   }
		final NoScrollListAdapter rowListAdapter = rowAdapter;
		// truefalse true shows the "edit" label and false shows the "done" label; the handler
		// below flips it.
		if(getMemberCart.get(position).isTruefalse()){
			vh.write_more.setText("编辑");
		}else{
			vh.write_more.setText("完成");
		}
		
		
		vh.write_more.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(getMemberCart.get(position).isTruefalse()){
					getMemberCart.get(position).setTruefalse(false);
					holder.write_more.setText("完成");
				}else{
					getMemberCart.get(position).setTruefalse(true);
					holder.write_more.setText("编辑");
				}
				// The group's new edit state is copied to every counter, so the nested rows switch
				// mode together.
				for (int j = 0; j <getMemberCart.get(position).getMerchantList().get(0).getCounterList().size(); j++) {
					getMemberCart.get(position).getMerchantList().get(0).getCounterList().get(j).setItemtruefalse(getMemberCart.get(position).isTruefalse());
				}
				if (rowListAdapter != null) {
					rowListAdapter.nfds();
				}
				notifyDataSetChanged();		
			}
		});
		
		vh.no_or_yes.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("positionTWO+"+position);
				// Selecting the group cascades to every counter's itemselected, so checking the
				// group checks all its counters and unchecking clears them.
				if (getMemberCart.get(position).isSelected()) {
					getMemberCart.get(position).setSelected(false);
					holder.no_or_yes.setBackgroundResource(R.drawable.select_not_selected);
				} else {
					getMemberCart.get(position).setSelected(true);
					holder.no_or_yes.setBackgroundResource(R.drawable.select_yes_selected);
				}
				for (int j = 0; j < getMemberCart.get(position).getMerchantList().get(0).getCounterList().size(); j++) {
				   getMemberCart.get(position).getMerchantList()
						.get(0).getCounterList().get(j).setItemselected(getMemberCart.get(position).isSelected());
				}
				notifyDataSetChanged();
				if (rowListAdapter != null) {
					rowListAdapter.nfds();
				}
			}
		});
		return convertView;
	}
	/**
	 * Points to the last nested adapter created in getView.
	 */
	NoScrollListAdapter adapter;

	/**
	 * Caches each row's views once, after inflation, to avoid repeated findViewById lookups.
	 */
	public static class ViewHodler{
		public TextView adr,huodong,write_more,pice_dis,number_dis,number_count,kg_more,all_money;
		public TextView linesd_no;
		public LinearLayout flag_true;
		public ImageView no_or_yes;
		public MyListView listview_two_card_adapter;
	}
}
