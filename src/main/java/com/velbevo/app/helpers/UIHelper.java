package com.velbevo.app.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velbevo.app.R;

/** Loading dialogs, the log-in prompt, the network settings prompt and the call popup. */
public class UIHelper {

	private static ProgressDialog mLoadingDialog;
	private static ProgressDialog mNewLoadDialog;

	/** Shows the loading dialog with the message, replacing one already showing. */
	public static void showDialogForLoading(Context context, String message, boolean cancelable) {
		hideDialogForLoading();
		mLoadingDialog = loading(context, message, cancelable);
	}

	public static void hideDialogForLoading() {
		hide(mLoadingDialog);
		mLoadingDialog = null;
	}

	/** A second loading dialog, independent of the first. */
	public static void showNewLoadDialog(Context context, String message, boolean cancelable) {
		hideNewLoadDialog();
		mNewLoadDialog = loading(context, message, cancelable);
	}

	public static void hideNewLoadDialog() {
		hide(mNewLoadDialog);
		mNewLoadDialog = null;
	}

	private static ProgressDialog loading(Context context, String message, boolean cancelable) {
		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			return null;
		}
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(cancelable);
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
		return dialog;
	}

	private static void hide(Dialog dialog) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * A two-button prompt: left closes it, right opens target with the extras (may be null) and,
	 * when finish is true, closes the calling activity. cancelable is handed on to MyDialog.
	 */
	public static void showMyDialog(final Context context, String content, String left, String right,
			boolean cancelable, final Class<?> target, final boolean finish, final Bundle extras) {
		new MyDialog(context, R.style.MyDialog, content, left, right, cancelable,
				new MyDialog.DialogClickListener() {
					@Override
					public void onRightBtnClick(Dialog dialog) {
						dialog.dismiss();
						Intent intent = new Intent(context, target);
						if (extras != null) {
							intent.putExtras(extras);
						}
						if (!(context instanceof Activity)) {
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						}
						context.startActivity(intent);
						if (finish && context instanceof Activity) {
							((Activity) context).finish();
						}
					}

					@Override
					public void onLeftBtnClick(Dialog dialog) {
						dialog.dismiss();
					}
				}).show();
	}

	/** Tells the user there is no network and offers the system's network settings. */
	public static void showSettingDialog(final Context context) {
		new AlertDialog.Builder(context).setTitle("网络不可用")
				.setMessage("当前网络不可用，是否进行网络设置？")
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
						if (!(context instanceof Activity)) {
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						}
						context.startActivity(intent);
					}
				}).setNegativeButton("取消", null).show();
	}

	/** The popup at the bottom offering to call the number. */
	public static void popCallView(final Context context, View anchor, final String phone) {
		View view = LayoutInflater.from(context).inflate(R.layout.popu_call, null);
		final PopupWindow pop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		pop.setFocusable(true);
		pop.setOutsideTouchable(true);
		pop.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#88000000")));
		((TextView) view.findViewById(R.id.call_context)).setText(phone);
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		view.findViewById(R.id.calld_one).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
				if (!(context instanceof Activity)) {
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				}
				context.startActivity(intent);
			}
		});
		view.findViewById(R.id.calld_three).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pop.dismiss();
			}
		});
		pop.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
	}
}
