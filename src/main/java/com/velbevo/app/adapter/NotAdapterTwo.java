/*
 * Lists the items of one package, shows each item's attribute label, and opens a full-screen popup
 * from that label where the user picks a size, a colour and a quantity. Confirming the popup
 * writes the choice text into coded and the quantity into the item, recomputes the package total
 * into the all_money view that NotAdapterOne hands in, and refreshes through nnf. The size and
 * colour grids share two ShoppingAdapter instances built once in the constructor. The quantity
 * counter ed_num is static, so every instance shares it.
 */
package com.velbevo.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.Dcontent;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.util.BaseListAdapter;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Suppresses the lint warning for newer-API calls such as the four-argument showAsDropDown used in
 * getView.
 */
@SuppressLint("NewApi")
public class NotAdapterTwo extends BaseListAdapter<Dcontent> {

	/**
	 * Size labels for the first grid; selectedSizeIndex indexes into this array when the choice
	 * text is built.
	 */
	String typeOneData[] = { "xs", "s", "m", "L" };
	/**
	 * Colour labels for the second grid, indexed by selectedColorIndex.
	 */
	String typeTwoData[] = {"白色", "绿色", "粉色", "蓝色" };
	/**
	 * This list's labels, indexed by row position. getView reads coded[position], so mList must
	 * not grow past its size at construction.
	 */
	public String[] coded;
	/**
	 * Quantity field of the popup opened most recently; each open reassigns it, and confirm reads
	 * from it.
	 */
	EditText number;
	
	
	/**
	 * Last tapped positions in the two grids, kept per adapter rather than per row, so the text
	 * built on a grid tap pairs it with whatever the other grid last held, even from another row.
	 * Both start at 0, the first entry.
	 */
	private int selectedSizeIndex = 0;

	private int selectedColorIndex = 0;
	
	
	public NotAdapterTwo(Context context, List<Dcontent> mList,View views) {
		super(context, mList);
		this.views=views;
		adapter1 = new ShoppingAdapter(context, typeOneData);
		adapter2 = new ShoppingAdapter(context, typeTwoData);
		// One placeholder label per item at construction time; the array is not resized later.
		coded=new String[mList.size()];
		for(int i=0;i<mList.size();i++){
			coded[i]="请选择商品属性";
		}
		
		
	}

	View views;
	/** The total of the package row that holds this list. */
	TextView all_money;
	
	public void nnf() {
		System.out.println("\t刷新了");
		notifyDataSetChanged();
	}
	/**
	 * Static, so the quantity carries over between popups, rows and all NotAdapterTwo instances;
	 * each popup open shows its current value.
	 */
	public static int ed_num=1;
		ShoppingAdapter adapter1;
		ShoppingAdapter adapter2;
	
	

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler vh;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.discount_listview_item, null);
			vh = new ViewHodler();
			vh.count = (TextView) convertView.findViewById(R.id.count);
		    vh.discount_image = (ImageView) convertView.findViewById(R.id.discount_image);
	        vh.discount_name=(TextView) convertView.findViewById(R.id.discount_name);
	        vh.pice=(TextView) convertView.findViewById(R.id.pice);
	        vh.code=(TextView) convertView.findViewById(R.id.code);
	        
	      
			convertView.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}
		 vh.count.setText(mList.get(position).getCount());
		 vh.discount_image.setBackgroundResource(R.drawable.app_icon);
		 vh.discount_name.setText(mList.get(position).getName());
		 vh.pice.setText("¥"+mList.get(position).getPiced());
		 vh.code.setText(coded[position]);
		 
		// 加载布局文件
			final View view = LayoutInflater.from(context).inflate(R.layout.popu_discount_en, null);
			// 第一个参数：View，代表PopupWindow里面显示的内容，必须指定
			// 第二、三个参数 分别是 宽和高，或者填 写对应的值 也可以填写 像LayoutParam.WRAP_CONTENT
		final	PopupWindow popu_discount_en = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			// 获取焦点
			popu_discount_en.setFocusable(true);
		
			
			// A new popup and content view are built on every bind, and this listener captures
			// that bind's position. The listeners inside the popup are attached only when the
			// label is tapped, and each tap replaces the earlier ones on the same content view.
			vh.code.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					final int numd=position;
					
					// Anchored to the views passed in by NotAdapterOne, not to this row.
					popu_discount_en.showAsDropDown(views, 0, 0, Gravity.CENTER);
					popu_discount_en.setFocusable(true);
					popu_discount_en.setOutsideTouchable(true);
					// 当pop子View去响应触摸事件
					view.setFocusable(true);
					view.setFocusableInTouchMode(true);
					view.setOnKeyListener(new OnKeyListener() {
						@Override
						public boolean onKey(View v, int keyCode, KeyEvent event) {
							// Returning false lets the back key go on to other handlers after the
							// dismiss.
							if (keyCode == KeyEvent.KEYCODE_BACK) {
								popu_discount_en.dismiss();
							}
							return false;
						}
					});
					
					
					final TextView demo_contents=(TextView) view.findViewById(R.id.demo_contents);
					GridView type_one_gr = (GridView) view
							.findViewById(R.id.type_one_gr);
					GridView type_two_gr = (GridView) view
							.findViewById(R.id.type_two_gr);

		
					
				/*==========选择属性===================*/
					type_one_gr.setAdapter(adapter1);
					type_two_gr.setAdapter(adapter2);

							type_one_gr
									.setOnItemClickListener(new OnItemClickListener() {

										
										@Override
										public void onItemClick(
												AdapterView<?> parent, View view,
												int agr, long id) {
											// Example: tapping the third size cell while the
											// colour index is 0 gives a choice text of 已选择
											// followed by ‘白色' and 'm'.
											selectedSizeIndex = agr;
											Other.twopostion=agr;
											adapter1.nf();
											demo_contents.setText("已选择"+"  ‘"+typeTwoData[selectedColorIndex]+"'  '"+typeOneData[selectedSizeIndex]+"'");
										}
									});

							type_two_gr
									.setOnItemClickListener(new OnItemClickListener() {

										@Override
										public void onItemClick(
												AdapterView<?> parent, View view,
												int agr, long id) {
											// Same as the size grid, but for the colour index;
											// Other.twopostion receives the index from whichever
											// grid was tapped last.
											selectedColorIndex = agr;
											Other.twopostion=agr;
											adapter2.nf();
											demo_contents.setText("已选择"+"  ‘"+typeTwoData[selectedColorIndex]+"'  '"+typeOneData[selectedSizeIndex]+"'");
														
										}
									});
					
					
					/**关闭*/
					ImageView exitd=(ImageView) view.findViewById(R.id.exitd);
					exitd.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							popu_discount_en.dismiss();
						}
					});
					
					
				
				                  /**关闭了*/
					TextView pay_suerd=(TextView) view.findViewById(R.id.pay_suerd);
					pay_suerd.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							popu_discount_en.dismiss();
							// Sums price times count over every item. With items priced 12.5 at ×2
							// and 10 at ×1, the total is 25 + 10 = 35, shown as ¥ 35 because 0.##
							// drops trailing zeros. A price or count that does not parse throws
							// NumberFormatException.
							double more_money=0;
							for (int i = 0; i < mList.size(); i++) {
							double parseDouble = Double.parseDouble(mList.get(i).getPiced());
							int parseInt = Integer.parseInt(mList.get(i).getCount().replace("×", ""));
							more_money= more_money+parseDouble*parseInt;
							}
						     DecimalFormat df = new DecimalFormat("0.##");
						     all_money.setText("¥ "+df.format(more_money));
						     coded[numd]=new String(demo_contents.getText().toString().trim());
						     // Stores the quantity as typed. The loop above has already run with
						     // the earlier counts, and the next confirm reads this value, which
						     // parses with or without a × prefix.
						     mList.get(numd).setCount(number.getText().toString().trim());
						     // Redraws the list so the row shows its new label and count.
						     nnf();
						}
					});
					
					
					/*******数量*/
					
					number=(EditText) view.findViewById(R.id.number);
					number.setText(""+ed_num);
					TextView add_on=(TextView) view.findViewById(R.id.add_on);
					TextView Reduction=(TextView) view.findViewById(R.id.Reduction);
					add_on.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							ed_num++;
							number.setText(""+ed_num);
						}
					});
					/**减*/
					Reduction.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// Clamped so the counter never goes below 0.
							ed_num--;
							if(ed_num<=0){
								ed_num=0;
							}
							
							number.setText(""+ed_num);
						}
					});
					
				}
				
			});
		
	
		// Tapping any part of the popup content that does not handle the click itself closes the
		// popup.
		view.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popu_discount_en.dismiss();
				
			}
		});
		
		return convertView;
	}
	
                    
	

	public static class ViewHodler {
		public TextView count;
		public ImageView discount_image;
		public TextView discount_name;
		public TextView pice;
		public TextView code;
	}
}
