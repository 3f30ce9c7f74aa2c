/*
 * Wraps the API 16 View.postOnAnimation, running an action on the next animation frame.
 */
package com.velbevo.app.viewpagerandimag;

import android.annotation.TargetApi;
import android.view.View;

@TargetApi(16)
public class SDK16 {

	public static void postOnAnimation(View view, Runnable action) {
		view.postOnAnimation(action);
	}
}
