/*
 * Shows up to eight top brands as a grid of images, each with an explanation line, and always uses
 * an even number of them. getCount trims the list. getView loads each brand's density-specific
 * image when one is present, and otherwise the brand's plain image.
 */
package com.velbevo.app.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetTopBrandsList;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.util.ImageUtils;

import java.util.ArrayList;

public class HotAdapter extends BaseAdapter {
	int[] bannerResIds = {R.drawable.image21, R.drawable.image22, R.drawable.image23, R.drawable.image24, R.drawable.image21, R.drawable.image22, R.drawable.image23, R.drawable.image24, R.drawable.image21, R.drawable.image22};
	Activity context;

	public HotAdapter(Activity context, ArrayList<GetTopBrandsList.TopBrandsList> topBrands) {
		this.context = context;
		this.topBrands = topBrands;

	}

	ArrayList<GetTopBrandsList.TopBrandsList> topBrands;

	@Override
	public int getCount() {
		int n;
		// Fewer than four brands shows nothing, four to eight rounds down to an even count, and
		// more than eight caps at 8: 3 gives 0, 5 gives 4, 6 gives 6 and 11 gives 8.
		if (topBrands.size() <= 8) {
			if (topBrands.size() <= 3) {
				n = 0;
			} else {
				if (topBrands.size() % 2 == 0) {
					n = topBrands.size();
				} else {
					n = topBrands.size() - 1;
				}
			}
		} else {
			n = 8;
		}

		return n;
	}

	/**
	 * Redraws after the caller changes the shared topBrands list.
	 */
	public void crae() {
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return topBrands.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler vh;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.hotadapterxml, null);
			vh = new ViewHodler();

			vh.imagbiger = (ImageView) convertView.findViewById(R.id.imagbiger);
			vh.title_smiller = (ImageView) convertView.findViewById(R.id.title_smiller);
			vh.classifyExplain = (TextView) convertView.findViewById(R.id.classifyExplain);

			convertView.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}
		try {
			// An empty map entry for the density key falls back to getImage with the df3
			// placeholder.
			if (TextUtils.isEmpty((topBrands.get(position).getImageMap().get(Other.densityPx())))) {
				ImageUtils.display(R.drawable.df3, "" + topBrands.get(position).getImage(), vh.imagbiger);
			} else {
				ImageUtils.display(R.drawable.df3, "" + topBrands.get(position).getImageMap().get(Other.densityPx()), vh.imagbiger);
			}
		} catch (NullPointerException e) {
			ImageUtils.display(R.drawable.df10, "" + topBrands.get(position).getImage(), vh.imagbiger);
		}
		vh.classifyExplain.setText(topBrands.get(position).getClassifyExplain());
		return convertView;
	}

	public static class ViewHodler {
		public ImageView imagbiger, title_smiller;
		public TextView classifyExplain;
	}
}
