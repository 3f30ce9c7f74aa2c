package com.velbevo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.NotDiscount;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.MyListView;

import java.util.List;

/**
 * Binds NotDiscount rows. Each row holds a nested MyListView filled by NotAdapterTwo, and `views`
 * is passed down to anchor that adapter's popup.
 */
public class NotAdapterOne extends BaseListAdapter<NotDiscount> {
	public NotAdapterOne(Context context, List<NotDiscount> mList,View views) {
		super(context, mList);
		this.views=views;
		
	}
    View views;
	
	public void nnf() {
		notifyDataSetChanged();
	}

	NotAdapterTwo adapterTwo;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler vh;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_notdiscount, null);
			vh = new ViewHodler();
			vh.packagename=(TextView) convertView.findViewById(R.id.packagename);
		    // Each row keeps its own total; the row's NotAdapterTwo writes the recomputed total
		    // through it.
		    vh.all_money = (TextView) convertView.findViewById(R.id.all_money);
	        vh.adrname=(TextView) convertView.findViewById(R.id.adrname);
	        vh.nlist=(MyListView) convertView.findViewById(R.id.discount_listview);
		
			convertView.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}
		 vh.packagename.setText(mList.get(position).getPackagename());
		 vh.adrname.setText(""+mList.get(position).getAdrname());
		 vh.all_money.setText("¥"+mList.get(position).getAllpice());
		// The nested adapter is replaced only when Dcontent has entries. With an empty list, the
		// nested list's adapter is cleared.
		if(!mList.get(position).getDcontent().isEmpty()){
			adapterTwo = new NotAdapterTwo(context,
					mList.get(position).getDcontent(),views);
			adapterTwo.all_money = vh.all_money;
			vh.nlist.setAdapter(adapterTwo);
		} else {
			vh.nlist.setAdapter(null);
		}
   
   
		return convertView;
	}

	public static class ViewHodler {
		public	 TextView packagename;
		// handed to the row's NotAdapterTwo, which updates the total after a selection
		public TextView all_money;
		public TextView adrname;
		public MyListView nlist;
		
	}
	
	
	
	
}
