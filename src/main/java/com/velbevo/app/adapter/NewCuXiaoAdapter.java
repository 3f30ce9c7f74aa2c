/*
 * Fills each promotion list row from a list of coupon entries, reusing recycled row views through
 * a holder stored as the view's tag. Each row shows a tag image chosen by the pair of organization
 * type and coupon type, the coupon name, and a visible arrow. The holder finds each child view on
 * first access and keeps it for later binds.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetSalespromotion;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.Utils;

import java.util.List;

public class NewCuXiaoAdapter extends BaseListAdapter<GetSalespromotion.CouponList> {

	public NewCuXiaoAdapter(Context context,
			List<GetSalespromotion.CouponList> mList) {
		super(context, mList);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Inflating only when no recycled view is passed in, and keeping the holder in the tag,
		// lets later binds skip both inflation and view lookups.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.cuxiao_listview, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.getArrow().setVisibility(View.VISIBLE);
		String type = mList.get(position).getCouponType();
		String orgType = mList.get(position).getOrgType();

		// 按机构类型和优惠卷类型选择标签背景
		viewHolder.getLabel().setBackgroundResource(0);
		// Padded and unpadded codes are treated alike, so "02" and "2" match the same branch;
		// orgType 2 uses the tag_zhu set and 3 the tag_mer set, and type 1 to 4 picks mz, mj, xs
		// or dh, e.g. orgType "3" with type "02" gives tag_mer_mj.
		if (("02".equals(orgType) || "2".equals(orgType))) {
			if (("01".equals(type) || "1".equals(type))) {
				viewHolder.getLabel().setBackgroundResource(R.drawable.tag_zhu_mz);
			} else if (("02".equals(type) || "2".equals(type))) {// 满减
				viewHolder.getLabel().setBackgroundResource(R.drawable.tag_zhu_mj);
			} else if (("03".equals(type) || "3".equals(type))) {// 限时
				viewHolder.getLabel().setBackgroundResource(R.drawable.tag_zhu_xs);
			} else if (("04".equals(type) || "4".equals(type))) {// 兑换
				viewHolder.getLabel().setBackgroundResource(R.drawable.tag_zhu_dh);
			}
		} else if (("03".equals(orgType) || "3".equals(orgType))) {
			if (("01".equals(type) || "1".equals(type))) {
				viewHolder.getLabel().setBackgroundResource(R.drawable.tag_mer_mz);
			} else if (("02".equals(type) || "2".equals(type))) {// 满减
				viewHolder.getLabel().setBackgroundResource(R.drawable.tag_mer_mj);
			} else if (("03".equals(type) || "3".equals(type))) {// 限时
				viewHolder.getLabel().setBackgroundResource(R.drawable.tag_mer_xs);
			} else if (("04".equals(type) || "4".equals(type))) {// 兑换
				viewHolder.getLabel().setBackgroundResource(R.drawable.tag_mer_dh);
			}
		}

		String content = mList.get(position).getCouponName();
		// When Utils.isNull reports the name missing, a single space is shown so the recycled row
		// loses its old text.
		if (Utils.isNull(content)) {
			viewHolder.getContent().setText(" ");
		} else {
			viewHolder.getContent().setText(content);
		}

		return convertView;
	}

	/**
	 * Holds the row view and caches each child after its first findViewById, so only the first
	 * bind of a row pays for the lookups.
	 */
	private class ViewHolder {
		private View view;
		private ImageView label;
		private TextView content;
		private ImageView arrow;

		public ViewHolder(View view) {
			this.view = view;
		}

		public ImageView getLabel() {
			if (label == null) {
				label = (ImageView) view.findViewById(R.id.cuxiao_label);
			}
			return label;
		}

		public TextView getContent() {
			if (content == null) {
				content = (TextView) view.findViewById(R.id.cuxiao_content);
			}
			return content;
		}

		public ImageView getArrow() {
			if (arrow == null) {
				arrow = (ImageView) view.findViewById(R.id.cuxiao_arrow);
			}
			return arrow;
		}

	}
}
