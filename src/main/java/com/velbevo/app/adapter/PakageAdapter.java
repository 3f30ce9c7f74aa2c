/*
 * Lists the products of a package, each row showing image, name, color, size, list price and
 * quantity. The constructor keeps its own reference to the list, replacing null with an empty
 * list, and getView reads rows from it. Color and size come from each product's property map
 * through propertyValue.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetMemberCartd;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PakageAdapter extends BaseListAdapter<GetMemberCartd.PackageList> {

	Context context;
	List<GetMemberCartd.PackageList> packageList;
	
	public PakageAdapter(Context context, List<GetMemberCartd.PackageList> mList) {
		super(context, mList);
		this.context = context;
		// Null input becomes an empty list, so packageList is non-null when getView indexes it.
		if(mList==null){
			packageList = new ArrayList<GetMemberCartd.PackageList>();
		}else{
			packageList = mList;
		}
	}

	

	@Override
	public View getView(int p, View convertView, ViewGroup parent) {
		ViewHodler vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.noscrollistadapter_item_two, null);
			vh = new ViewHodler();
			vh.image_two = (ImageView) convertView.findViewById(R.id.image_two);
			vh.title = (TextView) convertView.findViewById(R.id.title);
			vh.colord = (TextView) convertView.findViewById(R.id.colord);
			vh.sized = (TextView) convertView.findViewById(R.id.sized);
			vh.contentd = (TextView) convertView.findViewById(R.id.contentd);
			vh.at_now = (TextView) convertView.findViewById(R.id.at_now);
			vh.original = (TextView) convertView.findViewById(R.id.original);
			vh.count_number = (TextView) convertView.findViewById(R.id.count_number);
			convertView.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}
		String url = packageList.get(p).getProductImage();
		// An empty image URL sets the df2 drawable as background without loading anything;
		// otherwise ImageUtils.display receives df2 along with the URL.
		if (Utils.isEmpty(url)) {
			vh.image_two.setBackgroundResource(R.drawable.df2);
		} else {
			ImageUtils.display(R.drawable.df2, url, vh.image_two);
		}
		vh.title.setText(packageList.get(p).getProductName());
		// The color and size values are looked up by the keys "颜色" and "尺寸". A missing value
		// or a missing property map shows as empty text.
		vh.colord.setText("颜色："+propertyValue(packageList.get(p).getPropertyPackageMap(), "颜色"));
		vh.sized.setText("尺寸："+propertyValue(packageList.get(p).getPropertyPackageMap(), "尺寸"));
		// The price field shows the list price text exactly as stored.
		vh.at_now.setText(packageList.get(p).getListPrice());
		// Quantity "3" shows as "×3".
		vh.count_number.setText("×"+packageList.get(p).getProductNumber());
		return convertView;
	}

	/**
	 * Any value type is accepted and rendered with String.valueOf, so an Integer 42 shows as "42".
	 */
	private static String propertyValue(Map<?, ?> map, String key) {
		Object value = map == null ? null : map.get(key);
		return value == null ? "" : String.valueOf(value);
	}

	public static class ViewHodler {
		public ImageView image_two;
		public TextView title;
		public TextView colord;
		public TextView sized;
		public TextView contentd;
		public TextView at_now;
		public TextView original;
		public TextView count_number;
	}
}
