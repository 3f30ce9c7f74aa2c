/*
 * Shows one spec series' values as selectable grid cells and records the user's pick. getCount
 * first points ip at the incoming list and trims the selection to at most one value, so getItem
 * and getView read the same objects that SkuAdapter holds in gpsp. A click selects the tapped
 * value, appends it to the shared Other.one and Other.skupo record, writes the series and value
 * index into static fields of three activities, and broadcasts Other.SKUSD. Each getView also
 * recounts selected values across every series and publishes that count to the same activities.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.SKU_pice_orvalue;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.ui.CaptureActivity;
import com.velbevo.app.ui.CommodTwoDetaActivity;
import com.velbevo.app.ui.ShoppingCardActivity;

import java.util.ArrayList;

// 单种属性值得图标Adapter
public class SkuGridaadapter extends BaseAdapter {
	Context context;
	ArrayList<GetProductSetProperty.ProductSetPropertyList.ProductSetPropertyValueList> psp;
	int p;
	GetProductSetProperty gpsp;
	/**
	 * Shared by every One this adapter appends, so each appended One lists all values picked so
	 * far.
	 */
	ArrayList<SKU_pice_orvalue.One.Two> two = new ArrayList<SKU_pice_orvalue.One.Two>();

	public SkuGridaadapter(Context context,ArrayList<GetProductSetProperty.ProductSetPropertyList.ProductSetPropertyValueList> psp, int p, GetProductSetProperty gpsp) {
		this.context = context;
		this.psp = psp;
		this.p = p;
		this.gpsp = gpsp;
		System.out.println("40  psp属性值 = " + psp.toString() + " p = " + p+ "  gpsp = "+ gpsp.getProductSetPropertyList().toString());
	}

	ArrayList<GetProductSetProperty.ProductSetPropertyList.ProductSetPropertyValueList> ip;

	/**
	 * 取得psp作为属性值的集合
	 */
	private ArrayList<GetProductSetProperty.ProductSetPropertyList.ProductSetPropertyValueList> SetMovell(ArrayList<GetProductSetProperty.ProductSetPropertyList.ProductSetPropertyValueList> psp) {
		// After these assignments ip is the same list as psp, so edits through either name touch
		// the same entries.
		ip = psp;
		ip = new ArrayList<GetProductSetProperty.ProductSetPropertyList.ProductSetPropertyValueList>();
		ip = psp;
		System.out.println("49 ip = " + ip.toString());
		return ip;
	}

	/**
	 * 设置同一系列 的属性值最多只能选一个
	 */
	private ArrayList<GetProductSetProperty.ProductSetPropertyList.ProductSetPropertyValueList> SetSelect(ArrayList<GetProductSetProperty.ProductSetPropertyList.ProductSetPropertyValueList> psp) {
		// Keeps the first selected value and clears later ones; flags true,false,true become
		// true,false,false.
		int p = 0;
		for (int i = 0; i < psp.size(); i++) {
			if (psp.get(i).isSelected() == true) {
				System.out.println("69 设置的属性值= "+ psp.get(i).getSetPropertyValue());
				p = p + 1;
				if (p > 1) {
					psp.get(i).setSelected(false);
				}
			}
		}
		return psp;
	}

	@Override
	public int getCount() {
		// Must run before ip is read, since ip stays null until SetMovell assigns it.
		SetSelect(SetMovell(psp));
		System.out.println("85 属性取值= " + ip.toString());
		return ip.size();
	}

	@Override
	public Object getItem(int position) {
		return ip.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHoder vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.grid_shopping_item, null);
			vh = new ViewHoder();
			vh.grid_shopping_icon = (ImageView) convertView.findViewById(R.id.grid_shopping_icon);
			vh.grid_shopping_name = (TextView) convertView.findViewById(R.id.grid_shopping_name);
			convertView.setTag(vh);
		} else {
			vh = (ViewHoder) convertView.getTag();
		}
		System.out.println("118 SKUGrid 属性是position =" + position + "其值 = " + ip.get(position).getSetPropertyValue());
		// ys_icon2 marks the selected value, ys_icon1 the others.
		if (ip.get(position).isSelected()) {
			vh.grid_shopping_icon.setImageResource(R.drawable.ys_icon2);
		} else {
			vh.grid_shopping_icon.setImageResource(R.drawable.ys_icon1);
		}
		vh.grid_shopping_name.setText(ip.get(position).getSetPropertyValue());
		vh.grid_shopping_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// 如果未被选中
				if (!ip.get(position).isSelected()) {

					// 先全部取消选中，再将点击项设置为true
					for (int i = 0; i < ip.size(); i++) {
						// Clears through psp while indexing by ip.size(); the two are one list, so
						// every entry is cleared.
						psp.get(i).setSelected(false);
					}
					ip.get(position).setSelected(true);

					SKU_pice_orvalue.One o = new SKU_pice_orvalue.One();
					SKU_pice_orvalue.One.Two t = new SKU_pice_orvalue.One.Two();
					t.setSku_value(ip.get(position).getSetPropertyValue());
					two.add(t);
					o.setTwo(two);
					// Appends to the app-wide static record; clicks on an already-selected value
					// add nothing.
					Other.one.add(o);
					Other.skupo.setOne(Other.one);
					System.out.println("有系列值是" + ip.get(position).getSetPropertyValue() + "是否被选中" + ip.get(position).isSelected());
				} else {
					System.out.println("选中的");
				}
				System.out.println("系列" + p + "系列的属性值" + position);
				try {
					CaptureActivity.p1 = p;
					CaptureActivity.p2 = position;
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
				try {
					CommodTwoDetaActivity.p1 = p;
					CommodTwoDetaActivity.p2 = position;
					ShoppingCardActivity.p1 = p; // the cart's spec popup reads its own
					ShoppingCardActivity.p2 = position;
				} catch (NullPointerException e) {
					e.printStackTrace();
				}

				// Sent after the static indices are set, so the new indices are in place when the
				// broadcast goes out and the grid redraws.
				context.sendBroadcast(new Intent(Other.SKUSD));
				notifyDataSetChanged();
			}
		});
		// 从gpsp 中获得被选中的商品系列属性值的数量
		int z = 0;

		// u是gpsp里面每个系列

		for (int u = 0; u < gpsp.getProductSetPropertyList().size(); u++) {

			// Counts selected values in every series, skipping type 6. For example, a selected
			// type 1 value in series 0 and a selected type 6 value in series 1 give z = 1.
			for (int k = 0; k < gpsp.getProductSetPropertyList().get(u).getProductSetPropertyValueList().size(); k++) {
				// 筛选到处于选中状态
				if (gpsp.getProductSetPropertyList().get(u).getProductSetPropertyValueList().get(k).isSelected() == true) {
					// 类型为6的属性值不计入
					if (gpsp.getProductSetPropertyList().get(u).getProductSetPropertyValueList().get(k).getTypes() != 6) {
						z = z + 1;
					}
				}
			}
		}

		try {
			// Published on each getView, so the count is refreshed whenever any cell is redrawn,
			// including after the click's notifyDataSetChanged.
			CommodTwoDetaActivity.num = z;
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		try {
			ShoppingCardActivity.num = z;
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		try {
			CaptureActivity.numed = z;
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		return convertView;

	}

	public static class ViewHoder {
		public ImageView grid_shopping_icon;
		public TextView grid_shopping_name;

	}
}
