package com.velbevo.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ListView;

/**
 * 报名队员列表：行、表头和表尾里有输入框，让子项取得焦点以便输入。
 */
public class UserListView extends ListView {

	public UserListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setItemsCanFocus(true);
		setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
	}
}
