/*
 * Binds one row per member cart and draws every field from the first merchant, its first counter
 * and that counter's first parcel. The row shows the counter name and the merchant's sum price. It
 * shows or hides the flag section according to the parcel flag, and it fills a nested MyListView
 * with a TNoScrollListAdapter over the merchant's counters.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetMemberCart;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.MyListView;

import java.util.List;

public class OneCardAdapter extends BaseListAdapter<GetMemberCart> {
	public OneCardAdapter(Context context, List<GetMemberCart> mList) {
		super(context, mList);

	}
	/**
	 * Replaced on each bind, so it holds the adapter of the row bound last.
	 */
	TNoScrollListAdapter adapter;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler vh;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.two_card_listview_item, null);
			vh = new ViewHodler();
			vh.no_or_yes = (ImageView) convertView.findViewById(R.id.no_or_yes);
			vh.adr = (TextView) convertView.findViewById(R.id.adr);
			vh.huodong = (TextView) convertView.findViewById(R.id.huodong);
			vh.write_more = (TextView) convertView.findViewById(R.id.write_more);
			vh.listview_two_card_adapter = (MyListView) convertView
					.findViewById(R.id.listview_two_card_adapter);
			vh.flag_true=(LinearLayout) convertView.findViewById(R.id.flag_true);
			vh.pice_dis=(TextView) convertView.findViewById(R.id.pice_dis);
			vh.number_dis=(TextView) convertView.findViewById(R.id.number_dis);
			vh.number_count=(TextView) convertView.findViewById(R.id.number_count);
			vh.kg_more=(TextView) convertView.findViewById(R.id.kg_more);
			vh.all_money=(TextView) convertView.findViewById(R.id.all_money);
			vh.linesd_no=(TextView) convertView.findViewById(R.id.linesd_no);
			
			
			convertView.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}

	   // INVISIBLE, unlike GONE, keeps these views' space in the layout. The selected icon is set
	   // on every row regardless of data.
	   vh.huodong.setVisibility(View.INVISIBLE);
	   vh.no_or_yes.setBackgroundResource(R.drawable.select_yes_selected);
	   // Each row reads the first merchant, counter and parcel of its own member. Each nested
	   // list needs at least one entry, or get throws
	   // IndexOutOfBoundsException.
	   vh.adr.setText(mList.get(position).getMerchantList().get(0).getCounterList().get(0).getCounterName());
	   // Flag "0" hides the flag section and its separator line, and any other value shows both.
	   // Both branches set the visibility, so a recycled row does not keep the previous row's
	   // state. A null flag throws NullPointerException.
	   if(mList.get(position).getMerchantList().get(0).getCounterList().get(0).getParcelList().get(0).getFlag().equals("0")){
		   vh.flag_true.setVisibility(View.GONE);
		   vh.linesd_no.setVisibility(View.GONE);
	   }else{
		   vh.flag_true.setVisibility(View.VISIBLE);
		   vh.linesd_no.setVisibility(View.VISIBLE);
	   }
	   vh.number_count.setVisibility(View.INVISIBLE);
	   vh.kg_more.setVisibility(View.INVISIBLE);
	   // The sum price string is shown as given, without a currency sign.
	   vh.all_money.setText(mList.get(position).getMerchantList().get(0).getSumPrice());
	   
	   // The nested list gets the whole counter list of the first merchant.
	   if(mList.get(position).getMerchantList().get(0).getCounterList().size()>0){
	    	adapter= new TNoScrollListAdapter(context,
					mList.get(position).getMerchantList().get(0).getCounterList());
			vh.listview_two_card_adapter.setAdapter(adapter);
		}
	    

		return convertView;
	}

	public static class ViewHodler {
		public TextView all_money;
		public TextView kg_more;
		public TextView number_count;
		public TextView number_dis;
		public ImageView no_or_yes;
		public LinearLayout flag_true;
		public TextView write_more;
		public TextView huodong;
		public TextView adr;
		public MyListView listview_two_card_adapter;
		public TextView pice_dis;
		public TextView linesd_no;
	}
}
