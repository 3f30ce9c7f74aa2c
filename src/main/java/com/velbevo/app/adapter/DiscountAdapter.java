/*
 * Binds each product row of a discount order list. A row shows its attribute label, quantity,
 * price, name and image, and tapping the label opens a full-screen popup for picking one size, one
 * colour and a quantity. Confirming the popup writes the quantity into that row's item and
 * recomputes the sum of price × quantity over every row. It then stores the formatted total in
 * Other.mn, broadcasts DiscountActivity.MONEY_ALL, saves the chosen text as the row's label and
 * redraws the list. The selected indexes and the ed_num counter are shared by all rows, so each
 * new popup starts from the last picks.
 */
package com.velbevo.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.DimensionsCodeItendify;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.ui.DiscountActivity;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.ImageUtils;

import java.text.DecimalFormat;
import java.util.List;

import org.kymjs.kjframe.utils.StringUtils;

@SuppressLint("NewApi")
public class DiscountAdapter extends BaseListAdapter<DimensionsCodeItendify.ProductList> {
	/**
	 * These views are looked up again on every getView call, so after binding they point at the
	 * most recently bound row.
	 */
	TextView code, count, pice, discount_name;
	/**
	 * Indexes into typeOneData and typeTwoData, shared by every row's popup; starting at 0 lets
	 * the summary text be built before both grids have been clicked.
	 */
	private int selectedTypeOneIndex = 0;
	private int selectedTypeTwoIndex = 0;
	ShoppingAdapter adapter1, adapter2;
	EditText number;
	/**
	 * Quantity shown in the popup; the decrement button keeps it at least 1, and being static it
	 * carries over between popups and adapter instances.
	 */
	public static int ed_num = 1;
	View views;
	/**
	 * One label per list position, sized in the constructor; being static, each new adapter
	 * replaces the array.
	 */
	public static String[] coded;
	String[] typeOneData = {"xs", "s", "m", "L"};//列表上面的

	String[] typeTwoData = {"白色", "绿色", "粉色", "蓝色"};

	public DiscountAdapter(Context context, List<DimensionsCodeItendify.ProductList> mList, View views) {
		super(context, mList);
		this.views = views;
		adapter1 = new ShoppingAdapter(context, typeOneData);
		adapter2 = new ShoppingAdapter(context, typeTwoData);
		// Every row starts with the prompt text until its popup is confirmed; the array length is
		// fixed to the list size at construction.
		coded = new String[mList.size()];
		for (int i = 0; i < mList.size(); i++) {
			coded[i] = "请选择商品属性";
		}
	}

	public void nnf() {
		notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// No holder tag is stored, so child views are found again even when convertView is reused.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.discount_listview_item, null);
		}
		code = (TextView) convertView.findViewById(R.id.code);
		count = (TextView) convertView.findViewById(R.id.count);
		pice = (TextView) convertView.findViewById(R.id.pice);
		discount_name = (TextView) convertView.findViewById(R.id.discount_name);
		final ImageView discount_image = (ImageView) convertView.findViewById(R.id.discount_image);
		code.setText(coded[position]);
		count.setText("× " + mList.get(position).getProductNumber());
		pice.setText("¥ " + mList.get(position).getProductPrice());
		discount_name.setText(mList.get(position).getProductName() + "");
		// An empty image path shows the app icon; otherwise the URL is handed to
		// ImageUtils.display together with the app icon resource.
		if (StringUtils.isEmpty(mList.get(position).getProductImage())) {//如果产品没有图片，显示默认图片
			discount_image.setImageResource(R.drawable.app_icon);
		} else {
			ImageUtils.display(R.drawable.app_icon, mList.get(position).getProductImage(), discount_image);
		}

		//----------------------------------------------------------处理弹出窗口代码开始------------------------------------------------------------------------
		final View view = LayoutInflater.from(context).inflate(R.layout.popu_discount_en, null);
		//处理弹出窗口代码
		final PopupWindow popu_discount_en = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// A fresh popup and inflated layout are built on every bind, and the listeners below
		// capture this row's position through them.
		popu_discount_en.setFocusable(true);

		//----------------------------------------------------------填写弹出窗口内容的代码------------------------------------------------------------------------
		code.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//设置PopupWindow显示方式
				popu_discount_en.showAsDropDown(views, 0, 0, Gravity.CENTER);
				//获取焦点，点击窗口外部能消失。
				popu_discount_en.setFocusable(true);
				//主要用于功能点击窗口外围部分，窗口消失
				popu_discount_en.setOutsideTouchable(true);
				view.setFocusable(true); // 这个很重要
				view.setFocusableInTouchMode(true);
				// Back dismisses the popup, but returning false lets the key event continue to
				// other handlers.
				view.setOnKeyListener(new View.OnKeyListener() {
					@Override
					public boolean onKey(View v, int keyCode, KeyEvent event) {
						if (keyCode == KeyEvent.KEYCODE_BACK) {
							popu_discount_en.dismiss();
						}
						return false;
					}
				});
				final TextView demo_contents = (TextView) view.findViewById(R.id.demo_contents);
				GridView type_one_gr = (GridView) view.findViewById(R.id.type_one_gr);
				GridView type_two_gr = (GridView) view.findViewById(R.id.type_two_gr);
				type_one_gr.setAdapter(adapter1);
				type_two_gr.setAdapter(adapter2);
				//上面表格的单击
				type_one_gr.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View itemView, int typeOneIndex, long id) {
						selectedTypeOneIndex = typeOneIndex;
						Other.twopostion = typeOneIndex;
						adapter1.nf();
						// The summary always lists the second grid's choice first; e.g. picking
						// "m" with no colour yet chosen gives ‘白色' 'm'.
						demo_contents.setText("已选择  ‘" + typeTwoData[selectedTypeTwoIndex] + "'  '" + typeOneData[selectedTypeOneIndex] + "'");
					}
				});
				//下面表格的单击
				type_two_gr.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View itemView, int typeTwoIndex, long id) {
						selectedTypeTwoIndex = typeTwoIndex;
						Other.twopostion = typeTwoIndex;
						adapter2.nf();
						demo_contents.setText("已选择  ‘" + typeTwoData[selectedTypeTwoIndex] + "'  '" + typeOneData[selectedTypeOneIndex] + "'");

					}
				});
				ImageView exitd = (ImageView) view.findViewById(R.id.exitd);
				exitd.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						popu_discount_en.dismiss();
					}
				});
				TextView pay_suerd = (TextView) view.findViewById(R.id.pay_suerd);
				pay_suerd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Empty, non-numeric or out-of-int-range text returns here, leaving the
						// popup open and nothing changed.
						try {
							Integer.parseInt(number.getText().toString().trim());
						} catch (NumberFormatException e) {
							return;
						}
						popu_discount_en.dismiss();
						mList.get(position).setProductNumber(number.getText().toString().trim());
						//计算出总金额
						double more_money = 0.00;
						// Each row's price and count are parsed again; e.g. "12.5" × 2 plus "3" ×
						// 1 gives 28.0, which "0.##" formats as "¥ 28". Non-numeric row data makes
						// the parse calls throw.
						for (int i = 0; i < mList.size(); i++) {
							double one_m = Double.parseDouble(mList.get(i).getProductPrice());
							more_money = more_money + Integer.parseInt(mList.get(i).getProductNumber()) * one_m;
						}
						DecimalFormat df = new DecimalFormat("0.##");
						Other.mn = "¥ " + df.format(more_money) + "";
						// Other.mn is set before the broadcast so receivers read the new total.
						context.sendBroadcast(new Intent(DiscountActivity.MONEY_ALL));
						coded[position] = demo_contents.getText().toString().trim() + "";
						nnf();
					}
				});
				// The shared number field is pointed at this popup's EditText; the confirm
				// listener reads the field when it is clicked.
				number = (EditText) view.findViewById(R.id.number);
				number.setText(ed_num + "");
				TextView add_on = (TextView) view.findViewById(R.id.add_on);
				TextView Reduction = (TextView) view.findViewById(R.id.Reduction);
				add_on.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {//增加的方法
						ed_num = ed_num + 1;
						number.setText(ed_num + "");
					}
				});
				Reduction.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {//减少的方法
						ed_num = ed_num - 1;
						if (ed_num <= 1) {
							ed_num = 1;
						}
						number.setText(ed_num + "");
					}
				});
			}
		});

		return convertView;
	}

	public final class ViewHodler {
		public TextView code;
		public TextView count;
		public TextView pice;
		public TextView discount_name;
		public ImageView discount_image;
	}

}
