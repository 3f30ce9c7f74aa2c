package com.velbevo.app.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The challenge screens' centred toast: plain text, or text beside an icon (a smiling or crying
 * face) on a dark rounded panel.
 */
public class ToastCommom {
	private static ToastCommom toastCommom;

	private ToastCommom() {
	}

	public static ToastCommom createToastConfig() {
		if (toastCommom == null) {
			toastCommom = new ToastCommom();
		}
		return toastCommom;
	}

	/** Shows text; with textOnly false and an icon other than 0 the icon stands before it. */
	public void ToastShow(Context context, String text, boolean textOnly, int icon) {
		Context app = context.getApplicationContext();
		Toast toast = Toast.makeText(app, text, Toast.LENGTH_SHORT);
		if (!textOnly && icon != 0) {
			LinearLayout panel = new LinearLayout(app);
			panel.setOrientation(LinearLayout.HORIZONTAL);
			panel.setGravity(Gravity.CENTER_VERTICAL);
			int pad = (int) (12 * app.getResources().getDisplayMetrics().density);
			panel.setPadding(pad, pad, pad, pad);
			GradientDrawable background = new GradientDrawable();
			background.setColor(Color.parseColor("#cc000000"));
			background.setCornerRadius(pad);
			panel.setBackground(background);
			ImageView image = new ImageView(app);
			image.setImageResource(icon);
			panel.addView(image);
			TextView message = new TextView(app);
			message.setText(text);
			message.setTextColor(Color.WHITE);
			message.setPadding(pad, 0, 0, 0);
			panel.addView(message);
			toast.setView(panel);
		}
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/** The plain centred toast of the challenge pages. */
	public void ToastShowChallenge(Context context, String text) {
		ToastShow(context, text, true, 0);
	}
}
