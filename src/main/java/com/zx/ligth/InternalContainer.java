package com.zx.ligth;

import android.content.Context;
import android.widget.LinearLayout;

/** The content view of LightActivity: the layout that holds the frame with the camera preview surface. */
public class InternalContainer extends LinearLayout {

	public InternalContainer(Context context) {
		super(context);
	}
}
