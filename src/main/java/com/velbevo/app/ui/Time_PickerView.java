package com.velbevo.app.ui;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Calendar;
import java.util.List;

/**
 * The PickerView of the date and address popups. Its setData also says where the selection
 * starts, from what the list holds (field: 0 years or other entries, 1 the months "1月".."12月",
 * 2 the days from "1日") and a mode: mode 1 starts a month or day list on today's month or day,
 * mode 2 starts a year list on its first entry (this year, in the date popups' lists that count
 * down); every other list starts on its middle entry.
 */
public class Time_PickerView extends PickerView {

	public Time_PickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setData(List<String> data, int mode, int field) {
		setData(data);
		Calendar today = Calendar.getInstance();
		if (mode == 1 && field == 1) {
			select(today.get(Calendar.MONTH));
		} else if (mode == 1 && field == 2) {
			select(today.get(Calendar.DATE) - 1);
		} else if (mode == 2 && field == 0) {
			select(0);
		}
	}

	/** Whether dragging past either end wraps round to the other; true until set. */
	public void setisCyclic(boolean cyclic) {
		mCyclic = cyclic;
		invalidate();
	}
}
