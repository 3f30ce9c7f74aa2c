/*
 * Lists each product spec series as a titled row holding a MyGridView of its values, with one
 * SkuGridaadapter per row. It reads and mutates the shared GetProductSetProperty directly:
 * countd() reorders its series in place, and getView removes repeated values from a series before
 * handing that same list to the grid adapter. The row and the grid therefore work on the same list
 * objects held by gpsp.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.view.MyGridView;

public class SkuAdapter extends BaseAdapter {
	Context context;
	GetProductSetProperty gpsp;

	public SkuAdapter(Context context, GetProductSetProperty gpsp) {
		this.context = context;
		this.gpsp = gpsp;
	}

	// 给ProductSetPropertyList做排序
	public void countd() {
		// A null or empty series list is left as is.
		if (gpsp.getProductSetPropertyList() == null) {
		} else {
			if (gpsp.getProductSetPropertyList().size() <= 0) {

			} else {
				GetProductSetProperty.ProductSetPropertyList p = new GetProductSetProperty.ProductSetPropertyList();
				// Bubble sort, ascending by the number Other.removed extracts from each series'
				// getSkuMap(), truncated to int. Values 3.7 and 2.1 compare as 3 and 2 and swap,
				// while 1.2 and 1.8 both compare as 1 and keep their order.
				for (int a = 0; a < gpsp.getProductSetPropertyList().size() - 1; a++) {
					System.out.println("32 SKU Adapter gpsp.getProductSetPropertyList().get("+ a + ")="+ gpsp.getProductSetPropertyList().get(a).toString());
					// 从第一对开始比较 相邻的元素,如果前面的比后面的大，则交换
					for (int b = 0; b < gpsp.getProductSetPropertyList().size() - 1- a; b++) {
						if ((int) Float.valueOf(Other.removed(gpsp.getProductSetPropertyList().get(b).getSkuMap())).floatValue() > (int) Float.valueOf(Other.removed(gpsp.getProductSetPropertyList().get(b + 1).getSkuMap())).floatValue())// 交换两个数的位置
						{
							p = gpsp.getProductSetPropertyList().get(b);
							gpsp.getProductSetPropertyList().set(b,gpsp.getProductSetPropertyList().get(b + 1));
							gpsp.getProductSetPropertyList().set(b + 1, p);
						}
					}
				}

				// p is the last series moved during a swap, or the empty instance if nothing was
				// swapped.
				System.out.println("44  p= " + p.toString());
			}
		}

	}

	@Override
	public int getCount() {
		System.out.println("SkuAdapter  59 gpsp.getProductSetPropertyList() = "+ gpsp.getProductSetPropertyList());
		// A null series list gives zero rows instead of an exception.
		return gpsp.getProductSetPropertyList() == null ? 0 : gpsp.getProductSetPropertyList().size();
	}

	@Override
	public Object getItem(int position) {
		return gpsp.getProductSetPropertyList().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.sku_item, null);
			vh = new ViewHodler();
			vh.grid_sku = (MyGridView) convertView.findViewById(R.id.grid_sku);
			vh.title_sku = (TextView) convertView.findViewById(R.id.title_sku);
			convertView.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}
		System.out.println("SKu Adapter 79 得到的系列"+position+"属性是 = "+gpsp.getProductSetPropertyList().get(position).toString());
		try {
			vh.title_sku.setText(gpsp.getProductSetPropertyList().get(position).getSetPropertyName());
		} catch (IndexOutOfBoundsException e) {
			e.printStackTrace();
		}
		// Removes a value when its text appears more than once in the series. For example, values
		// "A","A" count 2 at u=0, index 0 is dropped, and the list becomes "A". The removal goes
		// through getProductSetPropertyValueList(), which is also what the grid adapter below
		// receives.
		for (int u = 0; u < gpsp.getProductSetPropertyList().get(position).getProductSetPropertyValueList().size(); u++) {
			// 遍历一遍，看看有没有 超过一个相同属性值的
			int l = 0;
			for (int i = 0; i < gpsp.getProductSetPropertyList().get(position).getProductSetPropertyValueList().size(); i++) {
				if (gpsp.getProductSetPropertyList().get(position).getProductSetPropertyValueList().get(i).getSetPropertyValue().equals(gpsp.getProductSetPropertyList().get(position).getProductSetPropertyValueList().get(u).getSetPropertyValue())) {
					l = l + 1;
				}
			}
			if (l > 1) {
				gpsp.getProductSetPropertyList().get(position).getProductSetPropertyValueList().remove(u);
			}
		}
		// Each bind builds a new grid adapter over this series, passing the row position as its
		// series index.
		adapter = new SkuGridaadapter(context, gpsp.getProductSetPropertyList().get(position).getProductSetPropertyValueList(),position, gpsp);
		vh.grid_sku.setAdapter(adapter);
		return convertView;
	}

	SkuGridaadapter adapter;

	public static class ViewHodler {
		public TextView title_sku;
		public MyGridView grid_sku;

	}
}
