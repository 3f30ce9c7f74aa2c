/*
 * Shows a bottom popup with one wheel listing the content of each entry in the given list, and
 * copies each pick straight into a static text field chosen by the mode number passed to the
 * constructor. Mode 0 fills AtLineActivity.edit_Reason, 2 fills Operator, 9 fills the logistics
 * company field of Exchange_of_information_Activity, and any other value fills edit_Reason_xml3.
 * Releasing a touch above the content dismisses it.
 */
package com.velbevo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velbevo.app.R;

import java.util.ArrayList;
import java.util.List;

public class SelectPicPopupWindow_Customer_service extends PopupWindow {
	private TextView order_no, order_yes;
	private PickerView pickerView_language,pickerView_type,pickerView;
	private String language_text,type_text,type_text_one;
	ArrayList<AtLineActivity.ListMap> maplist;
	private View mMenuView;
	int type;
	public SelectPicPopupWindow_Customer_service(Activity context,View.OnClickListener onClickListener,ArrayList<AtLineActivity.ListMap> listMaplist,int i) {
		super(context);
		maplist=listMaplist;
		// Mode number that picks which static field gets the chosen text in Picker().
		type=i;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.home_dialog, null);
		pickerView_language = (PickerView) mMenuView
				.findViewById(R.id.pickerView_language);

		// Needs maplist and type set first, since it reads both to fill the wheel and route picks.
		Picker();

		setContentView(mMenuView);
		this.setWidth(LayoutParams.MATCH_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		// semi-transparent black background
		ColorDrawable dw = new ColorDrawable(Color.parseColor("#b0000000"));
		this.setBackgroundDrawable(dw);

		// dismiss when the touch is released above the popup content
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = mMenuView.findViewById(R.id.home_popview)
						.getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}

		});

	}

	public void Picker() {
        List<String> language= new ArrayList<String>();
        // Wheel rows follow maplist order, one row per entry; an empty list gives an empty wheel.
        for(int u =0;u<maplist.size();u++)
        	language.add(maplist.get(u).getContent());
        pickerView_language.setData(language);
        pickerView_language.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text)
            {
            	System.out.println(text+"[[");
            	// Stored before routing, so getLanguage returns the last picked text.
            	language_text=text;
            	if(type==0)
            	{
            		AtLineActivity.edit_Reason.setText(language_text);	
            	}else if(type==2)
            	{
            		AtLineActivity.Operator.setText(language_text);
            	}else if(type==9)
            	{
            		Exchange_of_information_Activity.edit_The_logistics_company.setText(language_text);
            	}else
            	{
            		AtLineActivity.edit_Reason_xml3.setText(language_text);
            	}
            }
        });

	}

	public String getLanguage() {
		return language_text;
	}

	public String getType() {
		return type_text;
	}

	public String getType_One() {
		return type_text_one;
	}

}
