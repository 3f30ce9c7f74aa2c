/*
 * Shows or hides the soft keyboard for a given EditText through the system input method manager;
 * the two methods share no state.
 */
package com.velbevo.app.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Shows and hides the soft keyboard for an input field. */
public class KeyBoardUtils {

	public static void openKeybord(EditText editText, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void closeKeybord(EditText editText, Context context) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// Hiding needs the field's window token, so the field must be attached to a window; flag 0
		// sets no extra conditions.
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
	}
}
