/*
 * Lists order groups. Each row holds a MyListView, which gets a MyOrderListAdapter_Two built from
 * that group's inner order list, together with the activity and the show_text view passed through.
 * Of the views the holder caches, only the inner list is bound here.
 */
package com.velbevo.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.MemberOrder_two;
import com.velbevo.app.util.MyListView;

import java.util.ArrayList;

public class ThreeFragmentAdapter extends BaseAdapter {
	Context context;
	Activity activity;
	TextView show_text;
		ArrayList<MemberOrder_two.OrderListTwo> orders;
		
	public ThreeFragmentAdapter(Context context,ArrayList<MemberOrder_two.OrderListTwo> orders,Activity activity,TextView show_text ){
	 this.context = context;
	 this.orders = orders;
	 this.activity = activity;
	 this.show_text = show_text;
	}

	@Override
	public int getCount() {
		// A null orders list counts as zero rows, so no row is ever requested from it.
		return orders == null ? 0 : orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHoudler v = null;
		if(convertView == null){
			// Inflating with a null parent means the row's root layout parameters are not applied
			// from the ListView.
			convertView = LayoutInflater.from(context).inflate(R.layout.threefra_item, null);
			v = new ViewHoudler();
			v.bianhao = (TextView) convertView.findViewById(R.id.bianhao);
			v.button2 = (Button) convertView.findViewById(R.id.button2);
			v.button3 = (Button) convertView.findViewById(R.id.button3);
			v.check_order = (Button) convertView.findViewById(R.id.check_order);
			v.fufei = (TextView) convertView.findViewById(R.id.fufei);
			v.in_list = (MyListView) convertView.findViewById(R.id.in_list);
			v.jiaoyi = (TextView) convertView.findViewById(R.id.jiaoyi);
			v.textView3 = (TextView) convertView.findViewById(R.id.textView3);
			v.textView5 = (TextView) convertView.findViewById(R.id.textView5);
			v.time = (TextView) convertView.findViewById(R.id.time);
			convertView.setTag(v);
		}else{
			v = (ViewHoudler) convertView.getTag();
		}
			// 内层的ListView
		MyOrderListAdapter_Two adapter = new MyOrderListAdapter_Two(context, orders.get(position).getOrderList(),activity,show_text);
		// A new inner adapter is built on every bind and replaces the previous one on a recycled
		// row. The nested list therefore always shows the current group's orders.
		v.in_list.setAdapter(adapter);		
		return convertView;
	}
	 // 为当前listview中包含的视图控件封装好holder对象,便于reuse以提高运行效率
	 public static class ViewHoudler
	    {
	        public TextView bianhao;
	        public TextView time;
	        public Button check_order;
	        public MyListView in_list;
	        public Button button2;
	        public Button button3;
	        public TextView jiaoyi;
	        public TextView fufei;
	        public TextView textView5;
	        public TextView textView3;
	    }

}
