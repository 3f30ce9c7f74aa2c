/*
 * Shows product property name/value pairs as two text fields per row. getCount removes from the
 * list every entry whose value is empty or the literal "null" before returning the size. getItem
 * and getView then index the same filtered list, so positions match what the list view was told.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetProductBasicProperty;
import com.velbevo.app.entity.GetProductBasicProperty.PropertyList;
import com.velbevo.app.util.BaseListAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class NoScrNlistCommodTwo extends BaseListAdapter<PropertyList>{
	/**
	 * Assigned the passed list itself, so removals made by moves also change the caller's list.
	 */
	List<PropertyList> pl;
	Context context;
	public NoScrNlistCommodTwo(Context context, List<PropertyList> mList) {
		super(context, mList);
		// Both branches end with pl referring to mList.
		if (this.pl == null) {
			pl = new ArrayList<GetProductBasicProperty.PropertyList>();
			this.pl = mList;
		} else {
			this.pl = mList;
		}
	}

	/**
	 * Removes through the iterator, which lets the list be changed during the walk without a
	 * ConcurrentModificationException.
	 */
	private ArrayList<PropertyList> moves(ArrayList<PropertyList> pl) {
		Iterator<PropertyList> it = pl.iterator();
		while (it.hasNext()) {
			PropertyList personnelID = it.next();
			if (TextUtils.isEmpty(personnelID.getPropertyValue())
					|| "".equals(personnelID.getPropertyValue())
					|| "null".equals(personnelID.getPropertyValue())) {
				it.remove(); // 删除。
			}
			System.out.println("personnelID+>" + personnelID);
		}
		return pl;

	}

	private ArrayList<PropertyList> move(ArrayList<PropertyList> pl) {
		for (int u = 0; u < pl.size(); u++) {
			try {
				if (TextUtils.isEmpty(pl.get(u).getPropertyValue())
						|| "".equals(pl.get(u).getPropertyValue())
						|| "null".equals(pl.get(u).getPropertyValue())) {
					pl.remove(u);
				}
			} catch (NullPointerException e) {
				move(pl);
			} catch (IndexOutOfBoundsException e) {
				move(pl);
			}
		}

		return pl;

	}

	@Override
	public int getCount() {
		// Runs on every count request; after the first pass nothing more is removed unless new
		// blank entries are added. The cast requires that the list passed in is an ArrayList.
		pl = moves((ArrayList<PropertyList>) pl);
		return pl.size();
	}

	@Override
	public Object getItem(int position) {
		return pl.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler vh = null;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.noscrnlist_item, null);
			vh = new ViewHodler();
			vh.title_item = (TextView) convertView.findViewById(R.id.title_item);
			vh.title_item_two = (TextView) convertView
					.findViewById(R.id.title_item_two);
			convertView.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}
		try {
			// A null entry or null name throws NullPointerException, which is caught so that the
			// row shows an empty title.
			if("null".equals(pl.get(position).getPropertyName()) || "".equals(pl.get(position).getPropertyName())) {
				vh.title_item.setText("");
			} else{
				vh.title_item.setText(pl.get(position).getPropertyName());
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			vh.title_item.setText("");
		}
		
		try {
			if("null".equals(pl.get(position).getPropertyValue()) || "".equals(pl.get(position).getPropertyValue())) {
				vh.title_item_two.setText("");
			} else{
				vh.title_item_two.setText(pl.get(position).getPropertyValue());
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
			vh.title_item_two.setText("");
		}
		
		
		return convertView;
	}

	public static class ViewHodler {
		public TextView title_item,title_item_two;
	}

}
