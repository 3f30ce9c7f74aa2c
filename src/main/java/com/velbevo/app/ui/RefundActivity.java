/*
 * Screen for applying for a return or exchange. initview sets the title, builds the reason popup
 * once and then attaches the listeners. The popup must exist before Btnd runs, because the
 * popupAnchor click shows that same instance. The more button opens its popup over the top bar
 * layout, is_shauer opens the content screen, and back finishes.
 */
package com.velbevo.app.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.helpers.Other;

import org.kymjs.kjframe.ui.BindView;

public class RefundActivity extends BaseActivity{
	@BindView(id=R.id.moreBtn)
	Button moreBt;
	@BindView(id=R.id.backBtn)
	Button backBtn;
	/**
	 * The reason chosen in this screen's popup is shown here.
	 */
	@BindView(id = R.id.pd)
	TextView popupAnchor;

	@BindView(id = R.id.toptitle)
	TextView toptitle;
	@BindView(id = R.id.top_resd)
	RelativeLayout top_resd;
	/**
	 * Created once in initview with listener and reused on every tap of popupAnchor.
	 */
	SelectPicPopupRefund PopupWindow;

	@BindView(id = R.id.is_shauer)
	TextView is_shauer;
	@Override
	public int getLayoutResId() {
		return R.layout.activity_refund;
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this,
				Other.TITTLE_THEME_COLOR);
		initview();
	}
	private void initview() {
		toptitle.setText("申请退换货");
		PopupWindow=new SelectPicPopupRefund(RefundActivity.this,listener);
		Btnd();
	}
	View.OnClickListener listener=new View.OnClickListener() {
		@Override
		public void onClick(View v) {
		}
	};
	public void Btnd(){
		moreBt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Other.PopuMore(
						 RefundActivity.this,
						top_resd, 2);
			}
		});
		is_shauer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(RefundActivity.this,RefundContentActivity.class));
			}
		});
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		popupAnchor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Shown at the bottom centre of the window with no offset; popupAnchor only
				// supplies the window used for placement.
				PopupWindow.showAtLocation(popupAnchor, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
	}
}
