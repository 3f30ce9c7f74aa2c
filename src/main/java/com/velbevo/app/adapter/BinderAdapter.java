/*
 * Lists the member's bound discount cards, showing each card number split into space-separated
 * groups next to the card's build date.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.QueryEcartoonAccountList;
import com.velbevo.app.util.BaseListAdapter;

import java.util.List;

/**
 * 我的中绑定优惠卡
 */
public class BinderAdapter extends BaseListAdapter<QueryEcartoonAccountList.ECartoonInfoList>{
	private String commonCardNumber;

	public BinderAdapter(Context context, List<QueryEcartoonAccountList.ECartoonInfoList> mList) {
		super(context, mList);
	}
	/**
	 * 刷新数据
	 */
	public void nf() {
		notifyDataSetChanged();
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		Viewhodler vh;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_item_ck, null);
			vh = new Viewhodler();
			vh.cdk = (TextView) convertView.findViewById(R.id.cdk);
			vh.tdk = (TextView) convertView.findViewById(R.id.tdk);   
			convertView.setTag(vh);
		}else{
			vh = (Viewhodler) convertView.getTag();
		}
		String geteCartoonNo =mList.get(position).geteCartoonNo();
		// A 19-character number becomes four groups of four plus one of three, for example
		// "1234567890123456789" gives "1234 5678 9012 3456 789"; any other length shows only the
		// first 16 characters as four groups of four.
		if (geteCartoonNo.length() ==19) {
			commonCardNumber = new StringBuilder(geteCartoonNo.substring(0, 4)).append(" ").
					append(geteCartoonNo.substring(4, 8)).append(" ").append(geteCartoonNo.substring(8, 12)).
					append(" ").append(geteCartoonNo.substring(12, 16)).append(" ").append(geteCartoonNo.substring(16, 19)).toString();
		}else{
			commonCardNumber = new StringBuilder(geteCartoonNo.substring(0, 4)).append(" ").
					append(geteCartoonNo.substring(4, 8)).append(" ").append(geteCartoonNo.substring(8, 12)).
					append(" ").append(geteCartoonNo.substring(12, 16)).toString();
		}
		
		vh.cdk.setText(commonCardNumber);
		vh.tdk.setText(mList.get(position).getBuildDate());
		return convertView;
	}
	public static class Viewhodler {
		TextView cdk;
		TextView tdk;
	}

}
