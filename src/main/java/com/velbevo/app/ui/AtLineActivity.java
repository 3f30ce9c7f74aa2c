/*
 * Shows one of three after-sale forms picked by the static type (001 return or exchange, 007
 * voucher refund, 003 complaint) and posts the user's input as a JSON body to one of three
 * endpoints. onCreate reads the order extras, shows the matching form section and fires
 * getConstant requests; their callbacks build maplist (reasons, with their keys) and info (service
 * options) and create the reason popup. The attached images live in the shared Other.odUri list,
 * shown by a grid, capped at five by the chooser and saved to preferences on pause. On submit, the
 * 001 and 003 paths Base64-encode each image on a worker thread before posting, while 007 posts at
 * once. The tfabout and shauered flags block a second submit until a response or a validation
 * failure resets them, and the handler turns numeric codes into toasts on the UI thread.
 */
package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.adapter.AtLineAdapter;
import com.velbevo.app.entity.ApplyAfterSaleProduct;
import com.velbevo.app.entity.ApplyAfterSaleVirtualTicket;
import com.velbevo.app.entity.ComplainImageList;
import com.velbevo.app.entity.GetConstant;
import com.velbevo.app.entity.SendComplaintMessage;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.phone.Phone;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.MyListView;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class AtLineActivity extends BaseActivity implements
		OnClickListener {
	// 类型 001 申请退换货 007 申请退换券 003 在线投诉
	public static String type = "";
	/**
	 * Quantity field of the return form; backdownd fills it with the count extra.
	 */
	@BindView(id = R.id.inputbox)
	EditText inputbox;
	@BindView(id = R.id.reduce)
	ImageView reduce;
	@BindView(id = R.id.increase)
	ImageView increase;
	@BindView(id = R.id.refund_amount)
	LinearLayout refund_amount;
	@BindView(id = R.id.btnd_popu)
	TextView btnd_popu;
	// 提交按钮
	@BindView(id = R.id.is_shauer)
	private TextView is_shauer;
	@BindView(id = R.id.tson)
	TextView tson;
	@BindView(id = R.id.moreBtn)
	Button moreBtn;
	@BindView(id = R.id.backBtn)
	Button backBtn;
	@BindView(id = R.id.include)
	RelativeLayout include;
	/**
	 * Complaint-type field. It is static so the worker Runnable and handler can read it; date_popu
	 * preselects the first reason here, and onDestroy clears it together with the other static
	 * views.
	 */
	@BindView(id = R.id.Operator)
	public static EditText Operator;
	@BindView(id = R.id.show_popuwindow)
	static TextView show_popuwindow;
	@BindView(id = R.id.show_image)
	private TextView show_image;
	@BindView(id = R.id.ed_content)
	EditText ed_content;// 描述

	@BindView(id = R.id.textcount)
	TextView textcount;// /150
	@BindView(id = R.id.five_phone)
	RelativeLayout five_phone;
	@BindView(id = R.id.toptitle)
	TextView toptitle;

	@BindView(id = R.id.l1)
	LinearLayout l1;
	@BindView(id = R.id.l2)
	LinearLayout l2;
	@BindView(id = R.id.l3)
	LinearLayout l3;
	@BindView(id = R.id.NoSlist)
	MyListView NoSlist;
	/**
	 * Static label that opens the reason popup when tapped; cleared in onDestroy.
	 */
	@BindView(id = R.id.alls)
	public static TextView alls;
	// 填写退货原因
	@BindView(id = R.id.edit_Reason)
	public static EditText edit_Reason;

	@BindView(id = R.id.edit_Explain)
	EditText edit_Explain;

	@BindView(id = R.id.edit_amount_of_money)
	EditText edit_amount_of_money;

	@BindView(id = R.id.text_num_two)
	TextView text_num_two;
	@BindView(id = R.id.radioOnly_a_refund)
	ImageView radioOnly_a_refund;
	@BindView(id = R.id.radioReturn_and_refund)
	ImageView radioReturn_and_refund;
	@BindView(id = R.id.radioExchange_goods)
	ImageView radioExchange_goods;
	@BindView(id = R.id.re1)
	RelativeLayout re1;
	@BindView(id = R.id.re2)
	RelativeLayout re2;
	@BindView(id = R.id.re3)
	RelativeLayout re3;
	@BindView(id = R.id.textView4)
	TextView textView4;
	/**
	 * Last chosen service, 1-based: typefood stores 1 to 3 and a service-list tap stores position
	 * + 1.
	 */
	private int types;
	/**
	 * Reason field of the voucher form. It is static like edit_Reason, and date_popu and the 007
	 * submit both read it.
	 */
	@BindView(id = R.id.edit_Reason_xml3)
	public static EditText edit_Reason_xml3;
	@BindView(id = R.id.edit_Explain_xml3)
	EditText edit_Explain_xml3;

	@BindView(id = R.id.text_num_two_xml3)
	TextView text_num_two_xml3;
	/**
	 * Quantity stepper of the voucher form, kept between 1 and the purchased count by ViteTe.
	 */
	@BindView(id = R.id.inputbox_xml3)
	EditText inputbox_xml3;
	@BindView(id = R.id.reduce_xml3)
	ImageView reduce_xml3;
	@BindView(id = R.id.increase_xml3)
	ImageView increase_xml3;
	@BindView(id = R.id.textView4_xml3)
	TextView textView4_xml3;
	@BindView(id = R.id.btnd_popu_xml3)
	TextView btnd_popu_xml3;
	@BindView(id = R.id.View_bg_all)
	RelativeLayout View_bg_all;
	@BindView(id = R.id.All_rela)
	RelativeLayout All_rela;
	@BindView(id = R.id.scd)
	ScrollView scd;
	@BindView(id = R.id.LinearLayout02)
	LinearLayout LinearLayout02;
	/**
	 * Parsed result of the last voucher-refund response; its errorMsg is shown when the result is
	 * not "1".
	 */
	ApplyAfterSaleVirtualTicket APASV;
	ApplyAfterSaleProduct aasp;
	private TextView sendTv;
	/**
	 * Order extras from the starting intent. onCreate overwrites these defaults with
	 * getStringExtra, which gives null for a missing extra, so checks below also treat the literal
	 * text "null" as empty.
	 */
	String orderNo = "";
	String RetStatus = "";
	String count = "0";
	String money = "0";
	String orderItemId = "0";
	String vtuVerCode = "";
	String vtuUseId = "";
	String versionNum = "0";
	/**
	 * True while the service option labelled 换货 (exchange) is the last one tapped; the product
	 * request then sends an empty refundAmount.
	 */
	boolean Btn_ft = false;
	/**
	 * Key of the first selected service option, captured when submit is pressed and passed on as
	 * applyService.
	 */
	String typer = "";
	@BindView(id = R.id.imageView_More)
	ImageView imageView_More;

	/**
	 * Runs off the UI thread for the 001 submit. Each stored image path is scaled, JPEG-encoded
	 * and Base64-encoded into voucherImage, in list order; then the product request is built. If
	 * Other.odUri is null, voucherImage keeps its old value, which is null on a first submit.
	 */
	Runnable afterSaleUploadTask = new Runnable() {
		public void run() {
			if (Other.odUri != null) {
				voucherImage = new ArrayList<String>();
				for (int i = 0; i < Other.odUri.size(); i++) {
					voucherImage.add(ReturnBase64(ReturnBitMap(Other.odUri
							.get(i))));
				}
				System.out.println("list" + voucherImage.size());

			}
			// getKey turns the visible reason text back into its server key. It gives "" when no
			// reason matches, which the request method rejects with message 9.
			ApplyAfterSaleProductPost(orderNo, typer, getKey(edit_Reason
					.getText().toString().trim()), edit_amount_of_money
					.getText().toString().trim(), edit_Explain.getText()
					.toString().trim());
		}
	};

	@Override
	public int getLayoutResId() {
		return R.layout.activity_atline;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Other.changeBarTheme restyles the bar before the form is filled.
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		// Registered here and unregistered in onDestroy; the two calls must stay paired.
		registerReceiver(mBroadcastReceiver, new IntentFilter(Other.IMAGEITEM));
		vtuUseId = getIntent().getStringExtra("vtuUseId");
		orderNo = getIntent().getStringExtra("orderNo");
		RetStatus = getIntent().getStringExtra("RetStatus");
		count = getIntent().getStringExtra("count");
		money = getIntent().getStringExtra("money");
		versionNum = getIntent().getStringExtra("versionNum");
		orderItemId = getIntent().getStringExtra("orderItemId");
		// Empties the shared image list so images picked in an earlier form are not attached to
		// this one.
		if (Other.odUri != null) {
			Other.odUri.clear();
		}
		// Only one of re1, re2 and re3 is visible: re2 for returns, re3 for vouchers and re1 for
		// complaints and any other value.
		if ("001".equals(type)) {
			re2.setVisibility(View.VISIBLE);
			re1.setVisibility(View.GONE);
			re3.setVisibility(View.GONE);
			edit_amount_of_money.setText(money);
			five_phone.setVisibility(View.VISIBLE);
			tson.setVisibility(View.VISIBLE);
			// The service list, reasons and note are wired there; the submit needs a service chosen.
			ViteTe();
		} else if ("007".equals(type)) {
			re2.setVisibility(View.GONE);
			re1.setVisibility(View.GONE);
			re3.setVisibility(View.VISIBLE);
			five_phone.setVisibility(View.GONE);
			tson.setVisibility(View.GONE);
			ViteTe();
		} else {
			five_phone.setVisibility(View.VISIBLE);
			re1.setVisibility(View.VISIBLE);
			re2.setVisibility(View.GONE);
			re3.setVisibility(View.GONE);
			tson.setVisibility(View.VISIBLE);
		}
		// Vouchers ask for constant type 5 (their reasons). The other forms ask for 1 (reasons)
		// and 2 (service options). The answers arrive later, so maplist, info and popupWindow stay
		// null until then.
		if ("007".equals(type)) {
			GetConstantPost("5");
		} else {
			GetConstantPost("1");
			GetConstantPost("2");
		}
		initview();
		initView();
		// Both popups are built once here and rebuilt by the click handlers before each use.
		showPopupWindow();
		showPopupWindow2();
		is_shauer.setOnClickListener(this);
		ed_contentd();
		backdownd();
		DisKeyBtn();
	}

	/**
	 * Sets up the voucher form: a quantity stepper kept in the range 1 to count, the price label
	 * and a character counter for the note. The stepper expects both the field and count to hold
	 * numbers. Example: count "3" with the field at 3; increase gives 4, which is above 3, so a
	 * toast appears and 3 is written back.
	 */
	public void ViteTe() {
		inputbox_xml3.setText(count);
		increase_xml3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				float l = Float.valueOf(inputbox_xml3.getText().toString()
						.trim());
				l = l + 1;
				if (l > Float.valueOf(count)) {
					makeToast("超过您购买的数量~");
					l = l - 1;
				}
				// The float is cut to an int for display, so the field never shows a decimal
				// point.
				inputbox_xml3.setText("" + (int) l);

			}
		});
		reduce_xml3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				float l = Float.valueOf(inputbox_xml3.getText().toString()
						.trim());
				l = l - 1;
				if (l < 1) {
					l = 1;
				}
				inputbox_xml3.setText("" + (int) l);
			}
		});
		// The literal text "null" is checked as well, since extras may carry it; otherwise the
		// label shows "¥ " plus the Other.Drop2 form of money.
		if ("null".equals(money) || "".equals(money) || TextUtils.isEmpty(money)) {
			textView4_xml3.setText("¥ 0");
		} else {
			textView4_xml3.setText("¥ " + Other.Drop2(money));
		}
		edit_Explain_xml3.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// The count uses the trimmed length and only colours the counter; nothing here
				// cuts the text. Bands: below 60, 60 to 119, 120 to 149, and 150 or more, which
				// also shows a toast. Example: 130 characters show "130/150" in the third colour.
				int count = edit_Explain_xml3.getText().toString().trim()
						.length();
				text_num_two_xml3.setText(count + "/150");
				if (count < 60) {
					text_num_two_xml3.setTextColor(Color.parseColor("#C1F760"));
				} else if (count >= 60 && count < 120) {
					text_num_two_xml3.setTextColor(Color.parseColor("#5F5FF8"));
				} else if (count >= 120 && count < 150) {
					text_num_two_xml3.setTextColor(Color.parseColor("#FF3B3B"));
				} else if (count >= 150) {
					text_num_two_xml3.setTextColor(Color.parseColor("#FF3B3B"));
					makeToast("字数超过限制~");

				}
			}
		});

	}

	/**
	 * Sets up the return form: the quantity and the "最多" (maximum) label, the refund-amount
	 * watcher, reason-popup buttons, radio rows, a note counter and the service list.
	 */
	private void backdownd() {
		inputbox.setText(count);
		if ("null".equals(money) || "".equals(money) || TextUtils.isEmpty(money)) {
			textView4.setText("最多");
		} else {
			textView4.setText("最多"
					+ Other.Drop2(money));
		}

		edit_amount_of_money.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				// Keeps the refund amount to one decimal point and no higher than money. Example:
				// typing "12.5." deletes the last dot because "12.5" already holds one, while
				// "12." is kept. With money "100", typing "150" writes "100" back, which fires
				// this watcher again and then passes. The check expects text that Float.valueOf
				// can parse.
				String content = arg0 == null ? null : arg0.toString();
				if (arg0 == null || arg0.length() == 0)
					return;
				int size = content.length();
				if (content.endsWith(".")) {
					if (content.substring(0, size - 1).contains(".")) {
						arg0.delete(size - 1, size);
					}
				} else if (!TextUtils.isEmpty(money) && !"null".equals(money)) {
					if (Float.valueOf(edit_amount_of_money.getText().toString()
							.trim()) > Float.valueOf(money)) {
						edit_amount_of_money.setText(money);
						makeToast("超过订单价格");
					}
				}
			}
		});
		btnd_popu_xml3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// popupWindow is only created when the reason constants arrive, so a tap before
				// then hits null and is caught, doing nothing.
				try {
					popupWindow.showAtLocation(imageView_More, Gravity.BOTTOM
							| Gravity.CENTER_HORIZONTAL, 0, 0);
					diskey();
				} catch (NullPointerException e) {

				}

			}
		});
		btnd_popu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				try {
					popupWindow.showAtLocation(imageView_More, Gravity.BOTTOM
							| Gravity.CENTER_HORIZONTAL, 0, 0);
					diskey();
				} catch (NullPointerException e) {

				}

			}
		});
		reduce.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});
		increase.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

			}
		});
		// The three radio rows map to typefood values 1, 2 and 3 in order.
		l1.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				typefood(1);
			}
		});

		l2.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				typefood(2);
			}
		});
		l3.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				typefood(3);
			}
		});
		// Same counter rule as the voucher note, applied to the return note.
		edit_Explain.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2,
					int arg3) {

			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1,
					int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
				int count = edit_Explain.getText().toString().trim().length();
				text_num_two.setText(count + "/150");
				if (count < 60) {
					text_num_two.setTextColor(Color.parseColor("#C1F760"));
				} else if (count >= 60 && count < 120) {
					text_num_two.setTextColor(Color.parseColor("#5F5FF8"));
				} else if (count >= 120 && count < 150) {
					text_num_two.setTextColor(Color.parseColor("#FF3B3B"));
				} else if (count >= 150) {
					text_num_two.setTextColor(Color.parseColor("#FF3B3B"));
					makeToast("字数超过限制~");

				}
			}
		});
		// Only one service option can stay selected: every other item is cleared first and the
		// tapped one is toggled, so a second tap leaves none selected. The label check runs before
		// the toggle: picking the 换货 (exchange) option hides the amount sections and sets Btn_ft,
		// and any other label shows them again.
		NoSlist.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				for (int i = 0; i < info.size(); i++) {
					if (i != position) {
						info.get(i).setTypes(false);
					}
				}
				if ("换货".equals(info.get(position).getContent())) {
					Btn_ft = true;
					refund_amount.setVisibility(View.GONE);
					LinearLayout02.setVisibility(View.GONE);
				} else {
					Btn_ft = false;
					refund_amount.setVisibility(View.VISIBLE);
					LinearLayout02.setVisibility(View.VISIBLE);
				}
				if (info.get(position).isTypes()) {
					info.get(position).setTypes(false);
				} else {
					info.get(position).setTypes(true);
				}
				atlineAdapter.notifyDataSetChanged();
				types = position + 1;
			}
		});

	}

	/**
	 * Marks the matching radio image as selected and the other two as not; any value outside 1 to
	 * 3 changes only types.
	 */
	public void typefood(int type) {
		types = type;
		if (type == 1) {
			radioOnly_a_refund.setImageResource(R.drawable.select_yes_selected);
			radioReturn_and_refund
					.setImageResource(R.drawable.select_not_selected);
			radioExchange_goods
					.setImageResource(R.drawable.select_not_selected);
		} else if (type == 2) {
			radioOnly_a_refund
					.setImageResource(R.drawable.select_not_selected);
			radioReturn_and_refund
					.setImageResource(R.drawable.select_yes_selected);
			radioExchange_goods
					.setImageResource(R.drawable.select_not_selected);
		} else if (type == 3) {
			radioOnly_a_refund
					.setImageResource(R.drawable.select_not_selected);
			radioReturn_and_refund
					.setImageResource(R.drawable.select_not_selected);
			radioExchange_goods.setImageResource(R.drawable.select_yes_selected);
		}
	}

	/**
	 * Complaint description counter using the same colour bands and the toast at 150.
	 */
	private void ed_contentd() {
		ed_content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				int count = ed_content.getText().toString().trim().length();
				textcount.setText(count + "/150");
				if (count < 60) {
					textcount.setTextColor(Color.parseColor("#C1F760"));
				} else if (count >= 60 && count < 120) {
					textcount.setTextColor(Color.parseColor("#5F5FF8"));
				} else if (count >= 120 && count < 150) {
					textcount.setTextColor(Color.parseColor("#FF3B3B"));
				} else if (count >= 150) {
					textcount.setTextColor(Color.parseColor("#FF3B3B"));
					makeToast("字数超过限制~");

				}
			}
		});
	}

	/**
	 * Sets the title from type (any value other than 001 and 007 shows the complaint title),
	 * builds the picture popup and wires the header and image buttons.
	 */
	private void initview() {
		if ("001".equals(type)) {
			toptitle.setText("申请退换货");

		} else if ("007".equals(type)) {
			toptitle.setText("申请退换券");
		} else {
			toptitle.setText("在线投诉");

		}
		picPopupVirtlue = new SelectPicPopupVirtlue(AtLineActivity.this,
				AtLineActivity.this);
		Btnd();
	}

	private void Btnd() {
		moreBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Other.PopuMore(AtLineActivity.this, include, 2);
			}
		});
		backBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Back finishes only for the three known form codes; for any other type this
				// button does nothing.
				if ("001".equals(type) || "007".equals(type)
						|| "003".equals(type)) {
					finish();
				}
			}
		});
		// Both labels open the reason popup above the bottom edge and hide the keyboard; a null
		// popup is ignored.
		alls.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					popupWindow.showAtLocation(imageView_More, Gravity.BOTTOM
							| Gravity.CENTER_HORIZONTAL, 0, 0);
					diskey();
				} catch (NullPointerException e) {

				}
			}
		});
		show_popuwindow.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				try {
					popupWindow.showAtLocation(imageView_More, Gravity.BOTTOM
							| Gravity.CENTER_HORIZONTAL, 0, 0);
					diskey();
				} catch (NullPointerException e) {

				}
			}
		});

		// The chooser is rebuilt first so a window nulled by its back key is replaced. With five
		// or more stored images only a toast is shown.
		show_image.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopupWindow();
				if (Other.odUri.size() >= 5) {
					Other.ToastShow("最多上传五张图片，请点击图片删除凭证",
							getApplicationContext(), 0, 1);
				} else {
					if (mWindow.isShowing() == false) {
						mWindow.showAtLocation(show_image, Gravity.BOTTOM, 0,
								0);// 设置显示的位置
					} else {
						mWindow.dismiss();
					}
				}
			}
		});
		five_phone.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				showPopupWindow();
				if (Other.odUri.size() >= 5) {
					Other.ToastShow("最多上传五张图片，请点击图片删除凭证",
							getApplicationContext(), 0, 1);
				} else {
					if (mWindow.isShowing() == false) {
						mWindow.showAtLocation(show_image, Gravity.BOTTOM, 0,
								0);// 设置显示的位置
					} else {
						mWindow.dismiss();
					}
				}
			}
		});
	}

	/**
	 * Submit guard for the 001 and 007 paths. It is cleared before a request and set back to true
	 * by every validation failure and every response.
	 */
	boolean tfabout = true;

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		// 提交
		case R.id.is_shauer:

			try {
				// typer becomes the key of the first selected option. If info is still null
				// because the service list has not loaded, the exception is caught and typer keeps
				// its previous value.
				for (int u = 0; u < info.size(); u++) {
					if (info.get(u).isTypes()) {
						typer = info.get(u).getKey();
						break;
					}
				}
			} catch (NullPointerException e) {

			}
			// A return needs a reason text first; the request itself runs on a new thread because
			// the images must be encoded before posting.
			if ("001".equals(type)) {
				if (!TextUtils.isEmpty(edit_Reason.getText().toString().trim())
						&& !"null".equals(edit_Reason.getText().toString()
								.trim())) {
					if (tfabout) {
						tfabout = false;
						UIHelper.showDialogForLoading(
								AtLineActivity.this, "正在提交...", true);
						Thread thread = new Thread(afterSaleUploadTask);
						thread.start();
					} else {
						makeToast("正在提交...");
					}
				} else {
					makeToast("请选择退款原因");
					return;
				}
			} else if ("007".equals(type)) {
				// A voucher refund sends no images, so it posts directly on the UI thread; it
				// sends money as the amount and count as the quantity.
				if (!TextUtils.isEmpty(edit_Reason_xml3.getText().toString()
						.trim())
						&& !"null".equals(edit_Reason_xml3.getText().toString()
								.trim())) {
					if (tfabout) {
						tfabout = false;
						UIHelper.showDialogForLoading(
								AtLineActivity.this, "正在提交...", true);
						applyAfterSaleVirtualTicket(
								orderItemId,
								getKey(edit_Reason_xml3.getText().toString()
										.trim()), money, count,
								edit_Explain_xml3.getText().toString()
										.trim());
					} else {
						makeToast("正在提交...");
					}
				} else {
					makeToast("请选择退款原因");
					return;
				}
			} else {
				// Complaints use the separate shauered guard; the complaint type and description
				// are checked later inside SendComplaintPost.
				if ("003".equals(type)) {
					if (shauered) {
						shauered = false;
						UIHelper.showDialogForLoading(
								AtLineActivity.this, "正在提交,请稍后...", false);
						Thread thread = new Thread(complaintUploadTask);
						thread.start();
					} else {
						makeToast("正在提交...");
					}
				}
			}
			break;
		// Rows 1 and 4 of the chooser only close it.
		case R.id.relativeLayout1:
			mWindow.dismiss();
			break;
		case R.id.relativeLayout2:
			// Rows 2 and 3 both open Phone and differ only in the OpenOff extra. Before leaving,
			// Other.od is refilled from the current images without duplicates.
			Intent intent = new Intent(AtLineActivity.this, Phone.class);
			intent.putExtra("OpenOff", true);
			Other.od.clear();
			Other.od.addAll(Other.odUri);// 取给定参数的并集
			Other.removeDuplicate(Other.od);// 删除重复数据的方法
			startActivity(intent);
			AtLineActivity.this.overridePendingTransition(R.anim.fade,
					R.anim.hold);
			mWindow.dismiss();
			break;
		case R.id.relativeLayout3:
			Intent intent2 = new Intent(AtLineActivity.this, Phone.class);
			intent2.putExtra("OpenOff", false);
			Other.od.clear();
			Other.od.addAll(Other.odUri);// 取给定参数的并集
			Other.removeDuplicate(Other.od);// 删除重复数据的方法
			startActivity(intent2);
			AtLineActivity.this.overridePendingTransition(R.anim.fade,
					R.anim.hold);
			mWindow.dismiss();
			break;
		case R.id.relativeLayout4:
			mWindow.dismiss();
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	/** 返回key **/
	public String getKey(String str) {
		// Linear search of maplist by exact, trimmed content text; the first match wins. Example:
		// maplist holds key "01" with content "A", so getKey("A ") gives "01". maplist must be
		// loaded, which happens when the reason constants arrive.
		String key = "";
		for (int i = 0; i < maplist.size(); i++) {

			if (str.toString().trim().equals(maplist.get(i).getContent())) {
				key = maplist.get(i).getKey();
				break;
			}
		}
		return key;
	}

	/** 底部弹出popupWindow **/
	private View view;
	/**
	 * Rows of the image-source chooser, each routed to this activity's onClick.
	 */
	private RelativeLayout relativeLayout1, relativeLayout2, relativeLayout3,
			relativeLayout4;
	SelectPicPopupVirtlue picPopupVirtlue;
	private PopupWindow mWindow;

	// 显示popuWindow选择图片
	public void showPopupWindow() {
		// Inflates a fresh chooser each call. The view field is shared with showPopupWindow2, so
		// the last builder called owns it.
		view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.modify_the_avatar_popu, null);
		relativeLayout1 = (RelativeLayout) view
				.findViewById(R.id.relativeLayout1);
		relativeLayout2 = (RelativeLayout) view
				.findViewById(R.id.relativeLayout2);
		relativeLayout3 = (RelativeLayout) view
				.findViewById(R.id.relativeLayout3);
		relativeLayout4 = (RelativeLayout) view
				.findViewById(R.id.relativeLayout4);
		relativeLayout1.setOnClickListener(this);
		relativeLayout2.setOnClickListener(this);
		relativeLayout3.setOnClickListener(this);
		relativeLayout4.setOnClickListener(this);
		mWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		mWindow.setAnimationStyle(R.style.AnimBottom);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		mWindow.setFocusable(true);
		mWindow.setOutsideTouchable(true);
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				// Back closes the chooser and nulls mWindow; the next open rebuilds it through
				// showPopupWindow.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					mWindow.dismiss();
					mWindow = null;
					return true;
				} else {
					return false;
				}
			}
		});
		/** 触摸的时候 当按下的为空的时候关闭popupWindow **/
		view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// A release above the top or below the bottom of the popu_boss panel closes the
				// window. Example: panel from 800 to 1200 and a release at y 300 closes it.
				// Returning true consumes every touch.
				int height = view.findViewById(R.id.popu_boss).getTop();
				int height_bottom = view.findViewById(R.id.popu_boss)
						.getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height || y > height_bottom) {
						mWindow.dismiss();
					}
				}
				System.out.println(" yes touch" + y);
				System.out.println("height" + height);
				return true;
			}
		});

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stores the image list as JSON under pref_temp_images in the private myApp preferences;
		// commit writes it synchronously.
		saveTempToPref();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		saveTempToPref();
	}

	@Override
	protected void onDestroy() {
		// Images are cleared before the receiver goes away. The static views are nulled only if
		// edit_Reason still belongs to this instance, so a newer instance that has rebound them
		// keeps its views.
		Other.odUri.clear();
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
		if (edit_Reason != null && edit_Reason.getContext() == this) {
			Operator = null;
			show_popuwindow = null;
			alls = null;
			edit_Reason = null;
			edit_Reason_xml3 = null;
		}
	}

	private void saveTempToPref() {
		SharedPreferences sp = getSharedPreferences("myApp", MODE_PRIVATE);
		String prefStr = JSON.toJSONString(Other.odUri);
		sp.edit().putString("pref_temp_images", prefStr).commit();
	}

	private void removeTempFromPref() {
		SharedPreferences sp = getSharedPreferences("myApp", MODE_PRIVATE);
		sp.edit().remove("pref_temp_images").commit();
	}

	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals(Other.IMAGEITEM)) {
			}
		}

	};

	/**
	 * Output file of the last camera request, written by takePhoto.
	 */
	private String path = "";// 拍照后本地产生的图片路径

	@Override
	protected void onResume() {
		super.onResume();

		// The more_text hint shows only while no image is attached; the grid is then refreshed
		// from Other.odUri.
		if (getDataSize() > 0) {
			more_text.setVisibility(View.GONE);
		} else {
			more_text.setVisibility(View.VISIBLE);
		}
		notifyDataChanged();
		System.out.println("onResume");
	}

	@BindView(id = R.id.gridview)
	private GridView mGridView;
	private GridViewAdapter mAdapter;

	public void initView() {
		// The adapter holds the same list object as Other.odUri, so adding or removing there
		// appears after notifyDataSetChanged.
		mGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		mAdapter = new GridViewAdapter(Other.odUri);
		mGridView.setAdapter(mAdapter);
		mGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rebuilds the delete dialog and records the tapped index in Allposition, which
				// the confirm button removes.
				showPopupWindow2();
				mposition = position;
				Allposition = position;
				if (position != getDataSize()) {
					if (exit_poPopupWindow.isShowing() == false) {
						exit_poPopupWindow.showAtLocation(show_image,
								Gravity.CENTER_HORIZONTAL, 0, 0);
					} else {
						exit_poPopupWindow.dismiss();
					}
				}
			}
		});
		mGridView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				return false;
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears the images and finishes. For types other than the three codes it first sets
		// Other.g to 3 and opens RefundContentActivity in a new task.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if ("001".equals(type) || "007".equals(type) || "003".equals(type)) {
			} else {
				Other.g = 3;
				Intent intent = new Intent(AtLineActivity.this,
						RefundContentActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
			if (Other.odUri != null) {
				Other.odUri.clear();
			}
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * GridView的适配器
	 */
	class GridViewAdapter extends BaseAdapter {
		/**
		 * Image paths shown by the grid; a null list counts as empty.
		 */
		List<String> list;

		public GridViewAdapter(List<String> list) {
			this.list = list;
		}

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		private void SetBean(List<String> list) {
			this.list = list;

		}

		@Override
		public Object getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused when given; each shows its delete badge and loads the path as a file
			// URI with the df6 placeholder.
			if (convertView == null) {
				convertView = LayoutInflater.from(AtLineActivity.this).inflate(
						R.layout.item_publish, null);
			}

			ImageView delete = (ImageView) convertView
					.findViewById(R.id.delete);
			ImageView item_grid_image = (ImageView) convertView
					.findViewById(R.id.item_grid_image);

			delete.setVisibility(View.VISIBLE);
			ImageUtils.display(R.drawable.df6, "file://" + list.get(position),
					item_grid_image);
			return convertView;
		}
	}

	/**
	 * Number of attached images, 0 when the shared list is null.
	 */
	private int getDataSize() {
		return Other.odUri == null ? 0 : Other.odUri.size();
	}

	public String getString(String s) {
		String path = null;
		if (s == null) {
			path = "";
		} else {
			for (int i = s.length() - 1; i > 0; i--) {
				s.charAt(i);
			}
		}
		return path;
	}

	/**
	 * Builds a timestamped JPEG file in the myimage folder of external storage, creating the
	 * folder when the file is absent or deleting an existing file of the same name, then asks the
	 * camera to write there under request code TAKE_PICTURE.
	 */
	public void takePhoto() {
		Intent openCameraIntent = new Intent(
				MediaStore.ACTION_IMAGE_CAPTURE);
		File vFile = new File(Environment.getExternalStorageDirectory()
				+ "/myimage/", String.valueOf(System.currentTimeMillis())
				+ ".jpg");
		if (!vFile.exists()) {
			File vDirPath = vFile.getParentFile();
			vDirPath.mkdirs();
		} else {
			if (vFile.exists()) {
				vFile.delete();
			}
		}
		path = vFile.getPath();
		Uri cameraUri = Uri.fromFile(vFile);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		startActivityForResult(openCameraIntent, TAKE_PICTURE);
	}

	/**
	 * The null check lets this run before initView has created the adapter.
	 */
	private void notifyDataChanged() {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Delete confirmation for a grid image; cancel only closes it, while confirm removes the item
	 * at Allposition and refreshes the grid.
	 */
	public void showPopupWindow2() {
		view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.dialog_issure_delete, null);
		exit_poPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		TextView cannel = (TextView) view.findViewById(R.id.issue_sign_cannel);
		TextView sure = (TextView) view.findViewById(R.id.issue_sign_sure);
		cannel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (exit_poPopupWindow.isShowing()) {
					exit_poPopupWindow.dismiss();
				}
			}
		});
		sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Allposition is an int, so this is the index-based remove, not a remove by value.
				Other.odUri.remove(Allposition);
				mAdapter.notifyDataSetChanged();
				exit_poPopupWindow.dismiss();
			}
		});
		view.setFocusable(true);
		exit_poPopupWindow.setFocusable(true);
		exit_poPopupWindow.setOutsideTouchable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View view, int keyCode, KeyEvent event) {
				// Back closes and nulls the dialog; the next grid tap builds a new one.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					exit_poPopupWindow.dismiss();
					exit_poPopupWindow = null;
					return true;
				} else {
					return false;
				}
			}
		});
		/** 触摸的时候 当按下的为空的时候关闭popupWindow **/
		view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = view.findViewById(R.id.popu_boss).getTop();
				int height_bottom = view.findViewById(R.id.popu_boss)
						.getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height || y > height_bottom) {
						exit_poPopupWindow.dismiss();
					}
				}
				return true;
			}
		});

	}

	/**
	 * One service option: server key, visible label and a selected flag changed by the list click
	 * handler.
	 */
	public static class Info {
		private String key;
		public String content;
		public boolean types;

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public boolean isTypes() {
			return types;
		}

		public void setTypes(boolean types) {
			this.types = types;
		}
	}

	/**
	 * One reason: server key and visible label, looked up in both directions by getKey and
	 * date_popu.
	 */
	public static class ListMap {
		private String content;
		private String key;

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public String getKey() {
			return key;
		}

		public void setKey(String key) {
			this.key = key;
		}
	}

	/**
	 * Request code passed with the camera intent.
	 */
	private static final int TAKE_PICTURE = 0;
	@BindView(id = R.id.more_text)
	private TextView more_text;
	/**
	 * Built from getConstant answers and null until then: info from type 2, maplist from type 1 or
	 * 5.
	 */
	ArrayList<Info> info;
	ArrayList<ListMap> maplist;
	private SelectPicPopupWindow_Customer_service popupWindow;
	AtLineAdapter atlineAdapter;
	SendComplaintMessage sendCom;
	int Allposition;

	/** 发送在线投诉 **/
	private void SendComplaintPost(String problem) {
		// Runs on the complaint worker thread, so validation failures report through handler codes
		// 14 and 13. Each failure also hides the dialog and frees the shauered guard.
		String URL = "https://api.shop.example/appapi/sendComplaintMessage";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("version", baseParams().get("version") + "");
		map.put("token", baseParams().get("token") + "");
		map.put("userId", baseParams().get("userId") + "");
		if (TextUtils.isEmpty(problem) || "null".equals(problem)) {
			handler.sendEmptyMessage(14);
			UIHelper.hideDialogForLoading();
			shauered = true;
			return;
		}
		map.put("complaintType", problem);// 投诉类型
		if (TextUtils.isEmpty(ed_content.getText().toString().trim())
				|| "null".equals(ed_content.getText().toString().trim())) {
			handler.sendEmptyMessage(13);
			UIHelper.hideDialogForLoading();
			shauered = true;
			return;
		}
		map.put("complaintContext", ed_content.getText().toString().trim()); // 问题描述
		map.put("terminalCode", baseParams().get("terminalCode"));
		map.put("orderNo", orderNo);
		map.put("headType", ".jpg");
		// Six image slots are always sent; those without an encoded image are "". Example: two
		// images fill cmptImgUrl1 and cmptImgUrl2 and leave 3 to 6 empty.
		map.put("cmptImgUrl1", list.size() >= 1 ? list.get(0)
				.getComplainImage() : "");
		map.put("cmptImgUrl2", list.size() >= 2 ? list.get(1)
				.getComplainImage() : "");
		map.put("cmptImgUrl3", list.size() >= 3 ? list.get(2)
				.getComplainImage() : "");
		map.put("cmptImgUrl4", list.size() >= 4 ? list.get(3)
				.getComplainImage() : "");
		map.put("cmptImgUrl5", list.size() >= 5 ? list.get(4)
				.getComplainImage() : "");
		map.put("cmptImgUrl6", list.size() >= 6 ? list.get(5)
				.getComplainImage() : "");
		// All three requests wrap their fields as {"params": {...}} and post that JSON text as the
		// form field body.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(URL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
				shauered = true;
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIHelper.hideDialogForLoading();
				shauered = true;
				// Only a resData object is handled: result "1" shows success and finishes, any
				// other result shows the server errorMsg through code 3. A reply without resData
				// only hides the dialog.
				JSONObject resData = (JSONObject) JSONObject.parseObject(
						content).get("resData");
				if (resData != null) {
					getCotent = JSONObject.parseObject(resData.toString(),
							SendComplaintMessage.class);
					if (getCotent.getResult().equals("1")) {
						System.out.println("投诉成功");
						handler.sendEmptyMessage(2);
						shauered = true;
						AtLineActivity.this.finish();
					} else {
						handler.sendEmptyMessage(3);
						System.out.println("投诉失败");
						shauered = true;
					}
				}
			}
		});

	}

	SendComplaintMessage getCotent;
	// p的下标
	private int mposition;
	/**
	 * Built on the UI thread, so worker threads post codes here to show toasts. Code 1 posts a
	 * complaint 500 ms later; codes 10 and 11 show the same text, 10 for the 007 path and 11 for
	 * the others.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// postAtTime at uptimeMillis plus 500 equals a 500 ms delay.
				handler.postAtTime(new Runnable() {
					@Override
					public void run() {

						SendComplaintPost(getKey(Operator.getText().toString()
								.trim()));
					}
				}, SystemClock.uptimeMillis() + 500);

			} else if (msg.what == 2) {
				makeToast("投诉成功");
			} else if (msg.what == 3) {
				makeToast(getCotent.getErrorMsg());
			} else if (msg.what == 4) {
				makeToast("提交申请成功");
			} else if (msg.what == 5) {
				makeToast("提交申请失败");
			}else if (msg.what==7) {
				makeToast("请选择申请类型");
			}else if (msg.what==8) {
				makeToast("申请退换货类型不能为空");
			}else if (msg.what==9) {
				makeToast("退款原因不能为空");
			}else if (msg.what==10) {
				makeToast("退款金额不能为空");
			}else if (msg.what==11) {
				makeToast("退款金额不能为空");
			}else if (msg.what==13) {
				makeToast("问题描述不能为空");
			}else if (msg.what==14) {
				makeToast("投诉类型不能为空");
			}

		}
	};
	/**
	 * Worker for the complaint submit: every stored path becomes a ComplainImageList with its
	 * Base64 JPEG, then the complaint is posted with the key of the Operator text. Nothing is
	 * posted while Other.odUri is null.
	 */
	Runnable complaintUploadTask = new Runnable() {

		public void run() {
			if (Other.odUri != null) {
				list = new ArrayList<ComplainImageList>();
				for (int i = 0; i < Other.odUri.size(); i++) {
					cList = new ComplainImageList();
					cList.setComplainImage(ReturnBase64(ReturnBitMap(Other.odUri
							.get(i))));
					System.out.println("cList" + Other.odUri.get(i));
					list.add(cList);

				}
				System.out.println("list" + list.size());
				SendComplaintPost(getKey(Operator.getText().toString().trim()));
			}
		}

	};
	private ComplainImageList cList;
	private List<ComplainImageList> list;
	List<String> voucherImage;

	// 删除图片确认 popupWindow
	private PopupWindow exit_poPopupWindow;

	/**
	 * Submit guard for complaints, set back to true on validation failure and on every response.
	 */
	boolean shauered = true;

	// 申请退换货
	private void ApplyAfterSaleProductPost(String orderNo, String applyService,
			String cause, String refundAmount, String refundNote) {
		// The loop stops at the first selected option, so count ends as 0 or 1. Checks run in
		// order: a selected service (7), applyService unless type is 007 (8), a cause that is
		// neither empty nor the placeholder text (9), then the amount (10 for 007, 11 otherwise).
		// Every failure hides the dialog and frees tfabout.
		int count = 0;

		for (int i = 0; info != null && info.size() > i; i++) {
			if (info.get(i).isTypes()) {
				count = count + 1;
				break;
			}
		}
		if (count <= 0) {//判断是否选中
			handler.sendEmptyMessage(7);
			UIHelper.hideDialogForLoading();
			tfabout = true;
		}else{
			String URL = "https://api.shop.example/appapi/applyAfterSaleProduct";
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("version", baseParams().get("version") + "");
			map.put("token", baseParams().get("token") + "");
			map.put("userId", baseParams().get("userId") + "");
			map.put("orderItemId", orderItemId);// 订单项ID
			map.put("orderNo", orderNo);// 订单号
			map.put("versionNum", versionNum);
			// The total sent is the Other.Drop2 form of the money extra, not the edited amount
			// field.
			map.put("totalRetrunAmt", Other.Drop2(money));// 退款总金额
			if (!"007".equals(type) && (TextUtils.isEmpty(applyService) || "null".equals(applyService)|| "".equals(applyService))) {// 非vte时判断申请类型是否已选择
				handler.sendEmptyMessage(8);
				UIHelper.hideDialogForLoading();
				tfabout = true;
			}else{
				map.put("applyService", applyService);// 申请类型
				map.put("cause", cause);// 退货原因
				if (TextUtils.isEmpty(cause) || "null".equals(cause)|| "".equals(cause)||"请选择退款原因".equals(cause)) {
					handler.sendEmptyMessage(9);
					UIHelper.hideDialogForLoading();
					tfabout = true;
				}else{
					if("007".equals(type)){
						if (TextUtils.isEmpty(refundAmount) || "null".equals(refundAmount)|| "".equals(refundAmount)) {
							handler.sendEmptyMessage(10);
							UIHelper.hideDialogForLoading();
							tfabout = true;
							return;
						}
						map.put("refundAmount", refundAmount);// 退款金额
					}else{
						// An exchange sends an empty amount; otherwise the typed amount is added
						// and then must not be empty.
						if (!Btn_ft) {// 换货时退款金额传空
							map.put("refundAmount", refundAmount);// 退款金额
							if (TextUtils.isEmpty(refundAmount) || "null".equals(refundAmount)|| "".equals(refundAmount)) {
								handler.sendEmptyMessage(11);
								UIHelper.hideDialogForLoading();
								tfabout = true;
								return;
							}
						}else{
							map.put("refundAmount", "");// 退款金额
						}
					}
					map.put("refundNote", refundNote);// 退款说明
					map.put("terminalCode", baseParams().get("terminalCode") + "");// 客户端型号
					// Base64 strings built by afterSaleUploadTask in the order of Other.odUri.
					map.put("voucherImageList", voucherImage);// 凭证图片集合
					Map<String, Object> paramsMap = new HashMap<String, Object>();
					paramsMap.put("params", map);
					JSONObject json = new JSONObject(paramsMap);
					String jsonstr = json.toString();
					RequestParams params = new RequestParams();
					params.put("body", jsonstr);
					AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
					Log.e("申请退换货链接:", URL);
					asyncHttpClient.post(URL, params,
							new AsyncHttpResponseHandler() {
						@Override
						public void onFailure(Throwable error,
								String content) {
							super.onFailure(error, content);
							UIHelper.hideDialogForLoading();
							tfabout = true;
						}

						@Override
						public void onSuccess(String content) {
							super.onSuccess(content);
							UIHelper.hideDialogForLoading();
							JSONObject resData = (JSONObject) JSONObject
									.parseObject(content).get(
											"resData");
							if (resData != null) {

								ApplyAfterSaleProduct getCotent = JSONObject
										.parseObject(resData.toString(),
												ApplyAfterSaleProduct.class);
								// On result "1" the success toast goes out, other screens are told
								// through the Other.GHH broadcast, this screen finishes and
								// OneFragment.CreatOderList is set to "01". Other results show
								// code 5.
								if (getCotent.getResult()
										.equals("1")) {
									handler.sendEmptyMessage(4);
									tfabout = true;
									sendBroadcast(new Intent(
											Other.GHH));
									AtLineActivity.this.finish();
									OneFragment.CreatOderList = "01";
								} else {
									tfabout = true;
									handler.sendEmptyMessage(5);
								}
							}
						}
					});
				}
			}
		}
	}

	/**
	 * Set to true by any successful getConstant reply, before the body is parsed.
	 */
	boolean btn_getconstant = false;

	/** 查询规则 **/
	private void GetConstantPost(final String type) {
		// The parameter type hides the static form type, so the callback below tests the constant
		// kind requested, not the form.
		String URL = "https://api.shop.example/appapi/getConstant";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("version", baseParams().get("version") + "");
		map.put("token", baseParams().get("token") + "");
		map.put("userId", baseParams().get("userId") + "");
		map.put("type", type);
		map.put("terminalCode", baseParams().get("terminalCode") + "");
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(URL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				btn_getconstant=true;
				JSONObject resData = (JSONObject) JSONObject.parseObject(
						content).get("resData");
				if (resData != null) {
					GetConstant getcontent = JSONObject.parseObject(
							resData.toString(), GetConstant.class);
					// Kinds 1 and 5 both build the reason list and popup, and kind 2 builds the
					// service list. Failed or non-"1" replies leave those lists null.
					if (getcontent.getResult().equals("1")) {
						if ("1".equals(type)) {//退款原因
							date_popu(getcontent.getMap());
						} else if ("2".equals(type)) {//退款改退货页面类型筛选
							date_list(getcontent.getMap());
						}else if ("5".equals(type)) {//退款原因
							date_popu(getcontent.getMap());
						}
					}
				}
			}
		});
	}

	/** 状态筛选 **/
	public void date_list(Map<String, String> map) {
		// Keeps only the options allowed by RetStatus: "01", "02" and "03" keep the key of the
		// same value, "10" keeps keys 01 and 02, and "00" or any other status keeps none. Example:
		// RetStatus "10" with keys 01, 02 and 03 gives two items. Every item starts unselected.
		info = new ArrayList<Info>();
		final Iterator it = map.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next().toString();
			String value = map.get(key);
			Info io = new Info();
			io.setContent(value);
			io.setKey(key);
			io.setTypes(false);
			if (!"00".equals(RetStatus)) {
				if ("01".equals(RetStatus)) {

					if ("01".equals(key) ) {
						info.add(io);
					}
				} else if ("02".equals(RetStatus)) {

					if ("02".equals(key)) {
						info.add(io);
					}
				} else if ("03".equals(RetStatus)) {

					if ("03".equals(key)) {
						info.add(io);
					}
				}else if ("10".equals(RetStatus)) {
					if ("02".equals(key) || "01".equals(key)) {
						info.add(io);
					}
				}
			}
		}
		
		atlineAdapter = new AtLineAdapter(AtLineActivity.this, info);
		NoSlist.setAdapter(atlineAdapter);
	}

	/** 退款原因筛选 **/
	public void date_popu(Map<String, String> map) {
		// Rebuilds maplist from the reply in map iteration order. y is 1 for vouchers, 2 for
		// complaints and 0 otherwise, and is passed to the popup constructor.
		maplist = new ArrayList<ListMap>();
		final Iterator it = map.keySet().iterator();
		while (it.hasNext()) {
			String key = it.next().toString();
			String value = map.get(key);
			ListMap list = new ListMap();
			list.setContent(value);
			list.setKey(key);
			maplist.add(list);
		}
		int y = 0;
		if ("007".equals(type)) {
			y = 1;
		}else if ("003".equals(type)) {
			y = 2;
		}
		// Preselects the first reason in all three reason fields, so the reply must hold at least
		// one entry.
		Operator.setText(maplist == null ? " " : maplist.get(0).getContent());
		edit_Reason
				.setText(maplist == null ? " " : maplist.get(0).getContent());
		edit_Reason_xml3.setText(maplist == null ? " " : maplist.get(0)
				.getContent());
		popupWindow = new SelectPicPopupWindow_Customer_service(
				AtLineActivity.this, AtLineActivity.this, maplist, y);
	}

	// 获取缩小后的图片
	public Bitmap ReturnBitMap(String path) {
		// Returns the scaled bitmap from Personal_details_Activity.getSmallBitmap. A null path or
		// a null bitmap shows a toast and returns null, which ReturnBase64 turns into a null
		// entry.
		Bitmap bitmap = null;
		if (path != null) {
			bitmap = Personal_details_Activity.getSmallBitmap(path);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
			} catch (NullPointerException e) {
				makeToast("bitmap=>为空");
			}
		} else {
			makeToast("图片路径为空");
		}
		return bitmap;
	}

	// bitmap转化成Base64
	public static String ReturnBase64(Bitmap bitmap) {
		// Encodes at JPEG quality 100 and Base64.DEFAULT, which wraps lines. It returns null for a
		// null bitmap or an IOException. Closing a ByteArrayOutputStream twice has no effect, so
		// the finally block is harmless.
		String Base64Data = null;
		ByteArrayOutputStream baos = null;
		try {
			if (bitmap != null) {
				baos = new ByteArrayOutputStream();
				bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				baos.flush();
				baos.close();
				Base64Data = Base64
						.encodeToString(baos.toByteArray(), Base64.DEFAULT);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				if (baos != null) {
					baos.flush();
					baos.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return Base64Data;
	}

	/**
	 * Taps on the background, the scroll view and the root layout all hide the keyboard.
	 */
	private void DisKeyBtn() {
		View_bg_all.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				diskey();

			}
		});
		scd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				diskey();

			}
		});
		All_rela.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				diskey();

			}
		});

	}

	public void diskey() {
		try {

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Flag 2 is HIDE_NOT_ALWAYS. With no focused view getCurrentFocus is null and the
			// exception is caught.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
		} catch (NullPointerException e) {

		}

	}

	// 申请退换券
	private void applyAfterSaleVirtualTicket(String orderItemId, String cause,
			String refundAmount, String quan, String refundNote) {
		String URL = "https://api.shop.example/appapi/applyAfterSaleVirtualTicket";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("version", baseParams().get("version") + "");
		map.put("token", baseParams().get("token") + "");
		map.put("userId", baseParams().get("userId") + "");
		map.put("terminalCode", baseParams().get("terminalCode") + "");
		map.put("orderItemId", orderItemId);// 订单项ID
		map.put("cause", cause);// 退款原因Key
		map.put("refundAmount", refundAmount);// 退款金额
		map.put("vtuUseId", vtuUseId);// Vte使用ID
		map.put("quan", quan);// 退款数量
		// quan is added to the map before this check, but an empty value stops the request.
		// Because this runs on the UI thread, the toast is shown directly and the guard is freed.
		if ("".equals(quan) || "null".equals(quan) || TextUtils.isEmpty(quan)) {
			makeToast("退款金额不正确");
			UIHelper.hideDialogForLoading();
			tfabout = true;
			return;
		}
		map.put("refundNote", refundNote);// 退款说明
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(URL, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
				tfabout = true;
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// The guard is freed before parsing. Result "1" shows a toast, sends Other.GHH,
				// finishes and sets OneFragment.CreatOderList to "01"; other results show the
				// server errorMsg.
				tfabout = true;
				UIHelper.hideDialogForLoading();
				JSONObject resData = (JSONObject) JSONObject.parseObject(
						content).get("resData");
				if (resData != null) {

					APASV = JSONObject.parseObject(resData.toString(),
							ApplyAfterSaleVirtualTicket.class);
					if (APASV.getResult().equals("1")) {
						makeToast("提交成功");
						sendBroadcast(new Intent(Other.GHH));
						AtLineActivity.this.finish();
						OneFragment.CreatOderList = "01";
					} else {
						AtLineActivity.this.makeToast(APASV.getErrorMsg());
					}
				}

			}
		});

	}

}
