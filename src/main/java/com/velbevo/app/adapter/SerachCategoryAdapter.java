/*
 * Binds category rows that show a fixed logo and the item text. When Utils.isNull flags the item,
 * row 0 falls back to 商品 and every other row falls back to 品牌.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.phone.CommonAdapter;
import com.velbevo.app.phone.ViewHolder;
import com.velbevo.app.util.Utils;

import java.util.List;

public class SerachCategoryAdapter extends CommonAdapter<String> {
	private TextView categoryTv;

	private ImageView categoryIv;

	public SerachCategoryAdapter(Context context, List<String> mDatas,
			int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(final ViewHolder helper, String item) {
		// Both view fields are overwritten on each convert call, so they refer only to the row
		// being bound.
		categoryIv = helper.getView(R.id.category_iv);
		categoryTv = helper.getView(R.id.category_tv);
		categoryIv.setImageResource(R.drawable.ic_msg_logo);
		if (helper.getPosition() == 0) {
			categoryTv.setText(Utils.isNull(item) ? "商品" : item);
		} else
			categoryTv.setText(Utils.isNull(item) ? "品牌" : item);
	}

	
	
	
}
