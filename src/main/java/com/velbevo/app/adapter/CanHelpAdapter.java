/*
 * Lists a fixed set of eight help-topic labels. getCount, getItem and getView all read the same
 * array, and each item id is just its position.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velbevo.app.R;

public class CanHelpAdapter extends BaseAdapter {

	/**
	 * This array is the adapter's only data, so adding or removing labels changes the row count
	 * directly.
	 */
	String[] helpItems = { "新手教程", "购物流程", "积分介绍", "会员介绍", "优惠劵使用", "配送服务", "支付方式", "售后服务" };
	Context context;

	/**
	 * @方法功能说明:构造方法
	 * @param context
	 */
	public CanHelpAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * @see android.widget.Adapter#getCount()
	 */
	@Override
	public int getCount() {
		return helpItems.length;
	}

	/**
	 * @see android.widget.Adapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return helpItems[position];
	}

	/**
	 * @see android.widget.Adapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A view is inflated only when none is recycled. With a null parent, the layout_*
			// attributes on the item's root are not applied.
			convertView = LayoutInflater.from(context).inflate(R.layout.list_canhelp_item, null);
		}
		// The label view is looked up again on every call, because no holder is kept.
		TextView name = ((TextView) convertView.findViewById(R.id.nameq));
		name.setText(helpItems[position]);
		return convertView;
	}

}
