package com.velbevo.app.helpers;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.velbevo.app.R;

/**
 * A message dialog with a left and a right button, each reported to the DialogClickListener. An
 * empty right text leaves only the left button.
 */
public class MyDialog extends Dialog implements View.OnClickListener {

	/** What the two buttons do; each is handed this dialog to dismiss. */
	public interface DialogClickListener {
		void onLeftBtnClick(Dialog dialog);

		void onRightBtnClick(Dialog dialog);
	}

	private final String content;
	private final String leftText;
	private final String rightText;
	private final DialogClickListener listener;

	/**
	 * @param cancelable whether back and a touch outside close the dialog without a button
	 */
	public MyDialog(Context context, int theme, String content, String leftText,
			String rightText, boolean cancelable, DialogClickListener listener) {
		super(context, theme);
		this.content = content;
		this.leftText = leftText;
		this.rightText = rightText;
		this.listener = listener;
		setCancelable(cancelable);
		setCanceledOnTouchOutside(cancelable);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_issue_sign);
		TextView title = (TextView) findViewById(R.id.tis);
		TextView message = (TextView) findViewById(R.id.textView1);
		TextView left = (TextView) findViewById(R.id.issue_sign_cannel);
		TextView right = (TextView) findViewById(R.id.issue_sign_sure);
		title.setText("提示");
		message.setText(content);
		left.setText(leftText);
		left.setOnClickListener(this);
		if (TextUtils.isEmpty(rightText)) {
			right.setVisibility(View.GONE);
		} else {
			right.setText(rightText);
			right.setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (listener == null) {
			dismiss();
		} else if (v.getId() == R.id.issue_sign_cannel) {
			listener.onLeftBtnClick(this);
		} else {
			listener.onRightBtnClick(this);
		}
	}
}
