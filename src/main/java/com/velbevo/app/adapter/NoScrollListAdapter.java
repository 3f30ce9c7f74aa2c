/*
 * Renders shopping-cart counters, one row per counter, each showing the first product of its first
 * parcel with quantity steppers, a selection toggle and shelf state. getView binds views through a
 * cached holder and wires click handlers that edit the product model held in mList, then call
 * notifyDataSetChanged so every row is rebound from the model. Tapping a row's popu area calls
 * countandcc, which opens a popup where a size, a color and a quantity are picked; confirming
 * writes them into that same product and refreshes through nfds. The fields cc, ys and ed_num
 * carry the popup's state between its listeners.
 */
package com.velbevo.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetMemberCart.MerchantList.CounterList;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.ui.ShoppingCardActivity;
import com.velbevo.app.util.BaseListAdapter;

import java.util.List;

public class NoScrollListAdapter extends BaseListAdapter<CounterList> {
	boolean adr = true;
	ViewHodler vh = null;
	/**
	 * Indexes into the size and color arrays built in countandcc. Both start at 0 and are not
	 * reset when a new popup opens, so a later popup, even for another row, starts from the last
	 * picks.
	 */
	int cc = 0;
	int ys = 0;
	/**
	 * Working quantity of the open popup, reloaded from the row's product each time countandcc
	 * runs.
	 */
	int ed_num = 1;
	/**
	 * View the selection popup drops down from, supplied by the caller of the constructor.
	 */
	View anchorView;

	public NoScrollListAdapter(Context context, List<CounterList> mList,
			View v) {
		super(context, mList);
		this.anchorView = v;
	}

	/**
	 * Called after the popup confirms, so rows redraw with the newly written size, color and
	 * quantity.
	 */
	public void nfds() {
		System.out.println("刷新了");
		this.notifyDataSetChanged();// 刷新适配器
	}

	/**
	 * Caches the row's child views on the row via setTag, so recycled rows skip the findViewById
	 * lookups.
	 */
	public static class ViewHodler {
		public TextView Reduction;
		public TextView count_number;
		public TextView down;
		public TextView title;
		public TextView colord;
		public TextView sized;
		public TextView contentd;
		public TextView color2;
		public TextView at_now;
		public TextView original;
		public TextView cc;
		public ImageView y_or_n;
		public ImageView upcc;
		public ImageView imaged;
		public TextView lineds;
		public LinearLayout popu;
		public LinearLayout lindes;
		public LinearLayout lindes2;
		public EditText number;
		public TextView add_on;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A null convertView means no recycled row is available, so the layout is inflated and its
		// views are looked up once.
		if (convertView == null) {
			convertView = this.mInflater.inflate(
					R.layout.noscrollistadapter_item, null);
			vh = new ViewHodler();
			vh.y_or_n = (ImageView) convertView.findViewById(R.id.y_or_n);
			vh.imaged = (ImageView) convertView.findViewById(R.id.imaged);
			vh.down = (TextView) convertView.findViewById(R.id.down);
			vh.title = (TextView) convertView.findViewById(R.id.title);
			vh.colord = (TextView) convertView.findViewById(R.id.colord);
			vh.sized = (TextView) convertView.findViewById(R.id.sized);
			vh.contentd = (TextView) convertView.findViewById(R.id.contentd);
			vh.at_now = (TextView) convertView.findViewById(R.id.at_now);
			vh.original = (TextView) convertView.findViewById(R.id.original);
			vh.count_number = (TextView) convertView
					.findViewById(R.id.count_number);
			vh.lineds = (TextView) convertView.findViewById(R.id.lineds);
			vh.lindes = (LinearLayout) convertView.findViewById(R.id.lindes);
			vh.lindes2 = (LinearLayout) convertView.findViewById(R.id.lindes2);
			vh.Reduction = (TextView) convertView.findViewById(R.id.Reduction);
			vh.number = (EditText) convertView.findViewById(R.id.number);
			vh.add_on = (TextView) convertView.findViewById(R.id.add_on);
			vh.color2 = (TextView) convertView.findViewById(R.id.color2);
			vh.cc = (TextView) convertView.findViewById(R.id.cc);
			vh.upcc = (ImageView) convertView.findViewById(R.id.upcc);
			vh.popu = (LinearLayout) convertView.findViewById(R.id.popu);

			convertView.setTag(vh);

		} else {
			vh = (ViewHodler) convertView.getTag();
		}

		// itemtruefalse picks which of the two row layouts is visible; the other one is hidden
		// with GONE.
		if (mList.get(position).isItemtruefalse()) {
			vh.lindes.setVisibility(View.VISIBLE);
			vh.lindes2.setVisibility(View.GONE);
		} else {
			vh.lindes.setVisibility(View.GONE);
			vh.lindes2.setVisibility(View.VISIBLE);
		}
		vh.popu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				countandcc(position);
				System.out.println("popuwindow");
			}
		});
		if (mList.get(position).isItemselected()) {
			vh.y_or_n.setBackgroundResource(R.drawable.select_yes_selected);
		} else {
			vh.y_or_n.setBackgroundResource(R.drawable.select_not_selected);
		}
		// The row binds the first parcel, product, property and property value of its counter,
		// so each nested list needs at least one entry.
		vh.number
				.setText(mList.get(position).getParcelList().get(0)
						.getProductList().get(0).getProductNumber());

		vh.Reduction.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// 减

				int i = Integer.valueOf(mList.get(position).getParcelList()
						.get(0).getProductList().get(0)
						.getProductNumber());
				// The pre-decrement is tested, so the count never goes under 1: "3" becomes 2,
				// while "2" and "1" both become 1. Integer.valueOf throws if the stored number is
				// not all digits.
				if (--i <= 1) {
					i = 1;
				}
				mList.get(position).getParcelList().get(0)
						.getProductList().get(0)
						.setProductNumber("" + i);
				// Rebinding from the model updates both the number field and the "×" count text.
				notifyDataSetChanged();
			}
		});

		vh.add_on.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				int i = Integer.valueOf(mList.get(position).getParcelList()
						.get(0).getProductList().get(0)
						.getProductNumber());
				// Increment has no upper bound: "3" is stored as "4".
				mList.get(position).getParcelList().get(0)
						.getProductList().get(0)
						.setProductNumber("" + (++i));
				notifyDataSetChanged();
				// 加
			}
		});
		// color2 and cc carry the same property text as colord and sized, so whichever of lindes
		// or lindes2 is visible shows it.
		vh.color2.setText(mList.get(position).getParcelList().get(0)
				.getProductList().get(0).getProductSetPropertyList()
				.get(0).getSetPropertyName()
				+ "："
				+ mList.get(position).getParcelList().get(0)
						.getProductList().get(0)
						.getProductSetPropertyList().get(0)
						.getProductSetPropertyValueList().get(0)
						.getSetPropertyValue());

		vh.cc.setText(mList.get(position).getParcelList().get(0)
				.getProductList().get(0).getProductSetPropertyList()
				.get(0).getSetPropertyCode());

		// Clicking the first layout always broadcasts ShoppingCardActivity.SD; the image click
		// below broadcasts only while ShoppingCardActivity.at is true.
		vh.lindes.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 发送广播
				context.sendBroadcast(new Intent(ShoppingCardActivity.SD));
			}
		});

		vh.y_or_n.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The flag on the model is what persists; the following notifyDataSetChanged
				// redraws every row's icon from itemselected. The field vh holds the holder bound
				// most recently by getView.
				if (mList.get(position).isItemselected()) {
					mList.get(position).setItemselected(false);
					vh.y_or_n
							.setBackgroundResource(R.drawable.select_not_selected);
				} else {
					mList.get(position).setItemselected(true);
					vh.y_or_n
							.setBackgroundResource(R.drawable.select_yes_selected);
				}
				System.out
						.println("h.get(position).getParcelList().get(position).getProductList().get(position).getTest_2() "
								+ mList.get(position).getParcelList()
										.get(0).getProductList()
										.get(0).getTest_2());
				notifyDataSetChanged();

			}
		});

		vh.imaged.setBackgroundResource(R.drawable.app_icon);
		vh.imaged.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				if (mList.get(position).getParcelList().get(0)
						.getProductList().get(0).getIsShelf()
						.equals("0")) {
					// 代表上架
					Other.commod = 1;
				} else {
					// 代表下架
					Other.commod = 0;
				}
				if(ShoppingCardActivity.at){
				context.sendBroadcast(new Intent(ShoppingCardActivity.SD));
				}
				
				System.out.println("Other.commod+" + Other.commod);
				

			}
		});
		// Only isShelf "0" shows the selection toggle; any other value shows the down label and
		// hides the toggle with INVISIBLE, which keeps its space in the row.
		if (mList.get(position).getParcelList().get(0).getProductList()
				.get(0).getIsShelf().equals("0")) {
			vh.down.setVisibility(View.GONE);
			vh.y_or_n.setVisibility(View.VISIBLE);
		} else {
			vh.down.setVisibility(View.VISIBLE);
			vh.y_or_n.setVisibility(View.INVISIBLE);
		}
		vh.title.setText(mList.get(position).getParcelList().get(0)
				.getProductList().get(0).getProductName());
		vh.colord.setText(mList.get(position).getParcelList().get(0)
				.getProductList().get(0).getProductSetPropertyList()
				.get(0).getSetPropertyName()
				+ "："
				+ mList.get(position).getParcelList().get(0)
						.getProductList().get(0)
						.getProductSetPropertyList().get(0)
						.getProductSetPropertyValueList().get(0)
						.getSetPropertyValue());
		vh.sized.setText(mList.get(position).getParcelList().get(0)
				.getProductList().get(0).getProductSetPropertyList()
				.get(0).getSetPropertyCode());
		vh.contentd.setText(mList.get(position).getParcelList().get(0)
				.getProductList().get(0).getProductDiscount());
		vh.at_now.setText("¥ "
				+ mList.get(position).getParcelList().get(0)
						.getProductList().get(0).getSalePrice());
		vh.original.setText("¥ "
				+ mList.get(position).getParcelList().get(0)
						.getProductList().get(0).getListPrice());
		// setFlags replaces the paint's flags, so anti-aliasing is set again together with the
		// strike-through.
		vh.original.getPaint()
				.setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
		vh.count_number.setText("×"
				+ mList.get(position).getParcelList().get(0)
						.getProductList().get(0).getProductNumber());
		// The separator is hidden only under the last row: with 5 counters, position 4 hides it.
		if (mList.size() - 1 == position) {
			vh.lineds.setVisibility(View.GONE);
		} else {
			vh.lineds.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	@SuppressLint("NewApi")
	public void countandcc(final int position) {
		// The grids offer these fixed choices, and the confirm handler writes the picked strings
		// into the product in place of its stored values.
		final String[] typeOneData = { "xs", "s", "m", "L" };
		final String[] typeTwoData = { "白色", "绿色", "粉色", "蓝色", };

		final ShoppingAdapter adapter1 = new ShoppingAdapter(context,
				typeOneData);
		final ShoppingAdapter adapter2 = new ShoppingAdapter(context,
				typeTwoData);

		LayoutInflater inflater = LayoutInflater.from(context);
		final View view = inflater.inflate(R.layout.popu_discount_en, null);
		// MATCH_PARENT in both directions fills the space below anchorView.
		final PopupWindow popu_discount_en = new PopupWindow(view,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT,
				android.view.ViewGroup.LayoutParams.MATCH_PARENT);
		// Focus lets the popup's content receive key events, which the back-key listener below
		// depends on.
		popu_discount_en.setFocusable(true);
		popu_discount_en.showAsDropDown(anchorView);
		popu_discount_en.setFocusable(true);
		popu_discount_en.setOutsideTouchable(true);
		// 监听返回键
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popu_discount_en.dismiss();
				}
				// Returning false leaves the back event unconsumed after dismissing, so other
				// handlers still see it.
				return false;
			}
		});

		final TextView demo_contents = (TextView) view
				.findViewById(R.id.demo_contents);
		final GridView type_one_gr = (GridView) view
				.findViewById(R.id.type_one_gr);
		final GridView type_two_gr = (GridView) view
				.findViewById(R.id.type_two_gr);
		type_one_gr.setAdapter(adapter1);
		type_two_gr.setAdapter(adapter2);

		type_one_gr.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int agr, long id) {
				// Both grids write Other.twopostion, so it holds the index last tapped in either
				// grid.
				cc = agr;
				Other.twopostion = agr;
				adapter1.nf();
				// The summary shows the color at ys first, then the size at cc; tapping size index
				// 2 with ys at 0 shows color 0 and size "m".
				demo_contents.setText("已选择  ‘" + typeTwoData[ys] + "'  '"
						+ typeOneData[cc] + "'");
			}
		});
		type_two_gr.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int agr2, long id) {
				ys = agr2;
				Other.twopostion = agr2;
				adapter2.nf();
				demo_contents.setText("已选择  ‘" + typeTwoData[ys] + "'  '"
						+ typeOneData[cc] + "'");
			}
		});

		ImageView exitd = (ImageView) view.findViewById(R.id.exitd);
		exitd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				popu_discount_en.dismiss();
			}
		});
		// This field belongs to the popup layout and is separate from the row's number field.
		final EditText number = (EditText) view.findViewById(R.id.number);
		// The popup starts from the row's own quantity.
		ed_num = Integer.valueOf(mList.get(position).getParcelList().get(0)
				.getProductList().get(0).getProductNumber());
		number.setText(ed_num + "");
		TextView add_on = (TextView) view.findViewById(R.id.add_on);
		TextView Reduction = (TextView) view.findViewById(R.id.Reduction);
		add_on.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Only ed_num and the popup field change here; the product is written on confirm.
				ed_num++;
				number.setText(ed_num + "");
			}
		});
		Reduction.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Clamped like the row stepper: from 2 or 1 the count stays at 1.
				ed_num--;
				if (ed_num <= 1) {
					ed_num = 1;
				}
				number.setText(ed_num + "");
			}
		});
		TextView pay_suerd = (TextView) view.findViewById(R.id.pay_suerd);
		pay_suerd.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				// The popup closes before the write-back, and all three values go into the same
				// first property, first value and first product of the row.
				popu_discount_en.dismiss();

				// The color choice replaces the first property value and the size choice replaces
				// the property code, which is what colord and sized then display.
				mList.get(position).getParcelList().get(0).getProductList().get(0).getProductSetPropertyList().get(0).getProductSetPropertyValueList().get(0).setSetPropertyValue(typeTwoData[ys]);

				mList.get(position).getParcelList().get(0)
						.getProductList().get(0)
						.getProductSetPropertyList().get(0)
						.setSetPropertyCode(typeOneData[cc]);

				// The quantity is taken as typed in the popup field, trimmed, and stored as a
				// string; text that is not a number keeps the popup's own count.
				String typed = number.getText().toString().trim();
				// Any all-digit text passes as typed, so "0" or "007" is stored unchanged, while
				// "abc" or an empty field falls back to ed_num.
				mList.get(position).getParcelList().get(0)
						.getProductList().get(0)
						.setProductNumber(typed.matches("[0-9]+") ? typed : ed_num + "");

				// Refreshes the list, so the row shows the new values.
				nfds();

			}
		});

	}

}
