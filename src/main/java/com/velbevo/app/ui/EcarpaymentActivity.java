/*
 * Collects an e-card number and a recharge amount, posts them as a recharge order, and on a
 * successful result opens VGOPlayActivity with the returned payment and order numbers. onCreate
 * measures layout offsets into static fields, switches the shared layout to its recharge form and
 * calls SetBtn to wire every listener. Two text watchers, one grouping card digits in fours and
 * one limiting the amount to two decimals, both call SetQuerBtnColor, which sets the auto flag.
 * The submit handler proceeds only while auto is true, and isbtn blocks a second request until the
 * HTTP callback clears it.
 */
package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.entity.RechargeEcartoon;
import com.velbevo.app.helpers.CodePopuWind_List;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * [E卡通充值输入页面]<br/>
 *
 */
public class EcarpaymentActivity extends BaseActivity {

	/**
	 * Static, rewritten before every draw as the card label's measured width plus the left
	 * paddings of linear_want and autoComple. It is handed to CodePopuWind_List.Popu_codeList when
	 * the drop icon is tapped.
	 */
	public static int ecardWordwidth;
	/**
	 * True while no recharge request is in flight; cleared on submit and set again in onSuccess
	 * and onFailure.
	 */
	private boolean isbtn = true;
	@BindView(id = R.id.title_three_left_im)
	ImageView title_three_left_im;
	@BindView(id = R.id.title_three_right_im)
	Button title_three_right_im;
	@BindView(id = R.id.title_three_tt)
	TextView title_three_tt;
	@BindView(id = R.id.vgo_login_submit)
	TextView vgo_login_submit;
	@BindView(id = R.id.tt_top)
	RelativeLayout tt_top;
	@BindView(id = R.id.autoComple)
	EditText autoComple;
	@BindView(id = R.id.paymentEcar)
	EditText paymentEcar;
	@BindView(id = R.id.Imager)
	ImageView Imager;
	/**
	 * True only when the card field holds 19 digits once spaces are removed and the amount is
	 * neither empty nor "null"; the submit click does nothing else while it is false.
	 */
	boolean auto = false;
	private int measuredWidthView;
	/**
	 * Half the drop icon's unspecified-measure width plus its end margin, also copied into
	 * Other.imageRightPadding.
	 */
	private int imagerPaddding;
	@BindView(id = R.id.price)
	LinearLayout priceED;
	@BindView(id = R.id.pwdlinear)
	LinearLayout pwdED;
	@BindView(id = R.id.tson_eorrs)
	TextView tson_eorrs;

	@Override
	public int getLayoutResId() {
		return R.layout.activity_vgo_login;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		// 获取图标距离右边的距离
		imagerPaddding = getPadding(Imager);
		// 把内间距传到另页面
		Other.imageRightPadding = imagerPaddding;
		// 获取界面的linear layout父布局内间距
		LinearLayout linearWanted = (LinearLayout) findViewById(R.id.linear_want);
		// Captured as final locals so the pre-draw callback below can read them.
		final int paddingLeft1 = linearWanted.getPaddingLeft();

		// 获取界面的autoComple布局内间距
		final int paddingLeft2 = autoComple.getPaddingLeft();

		final TextView tView = (TextView) findViewById(R.id.tv_ecard_account);
		ViewTreeObserver viewTreeObserver = tView.getViewTreeObserver();
		// Widths are known only after layout, so the sum is taken in a pre-draw callback instead
		// of directly here. The listener is never removed, so the value follows later layout
		// changes; returning true lets each draw go ahead.
		viewTreeObserver.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				// 视图树开始绘制
				ecardWordwidth = tView.getMeasuredWidth() + paddingLeft1 + paddingLeft2;
				return true;
			}
		});
		title_three_tt.setText("e卡通充值");
		vgo_login_submit.setText("充值");
		// The layout is shared, so the recharge form shows the amount row and the error text and
		// hides the password row.
		priceED.setVisibility(View.VISIBLE);// 显示
		pwdED.setVisibility(View.GONE);// 隐藏
		tson_eorrs.setVisibility(View.VISIBLE);
		SetBtn();
	}

	/**
	 * 
	 * 获取图标距离父布局的距离
	 * 
	 * @param view
	 * @return
	 */
	@SuppressLint("NewApi")
	private int getPadding(View view) {
		// 获取图标布局参数
		LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) view.getLayoutParams();
		// 获得图标距离右边的距离
		int marginEnd = layoutParams2.getMarginEnd();
		/*
		 *  其他高度或宽度取0，要计算返回值的视图的宽度
		 * 利用视图大小参数方法
		 */
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// Measuring with UNSPECIFIED specs gives the icon's natural width before layout has run.
		// For a 48px icon with a 12px end margin the result is 24 + 12 = 36. The cast above
		// requires Imager's parent to be a LinearLayout.
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
		// 返回这个视图的测量宽度高度
		measuredWidthView = view.getMeasuredWidth();
		// 整个内间距
		return measuredWidthView / 2 + marginEnd;
	}

	// autoComple 卡号输入EditText
	// paymentEcar 金额输入EditText
	private void SetQuerBtnColor(EditText edcard, TextView shuer, EditText money, ImageView image) {
		// Spaces inserted by the card formatter are stripped before counting, so "1234 5678 9012
		// 3456 789" counts as 19.
		if (19 == edcard.getText().toString().replace(" ", "").length()) {
			String cardNumber = money.getText().toString().trim();
			if (TextUtils.isEmpty(cardNumber) || "null".equals(cardNumber)) {
				shuer.setBackgroundResource(R.drawable.pink_button_gry_bg);
				auto = false;
			} else {
				auto = true;
				// Keeps the card cursor at the end once the number is complete and an amount is
				// present.
				Selection.setSelection(edcard.getText(), edcard.length());// 光标到最后面
				shuer.setBackgroundResource(R.drawable.pink_button_bg);

			}
			// The icon switches whenever the card is complete, whether or not an amount was
			// entered.
			image.setBackgroundResource(R.drawable.grid_suppor_icon);
		} else {
			shuer.setBackgroundResource(R.drawable.pink_button_gry_bg);

			image.setBackgroundResource(R.drawable.down_more);
			auto = false;
		}
	}

	/**
	 * Counts the characters after the first dot. "12.345" gives 3; "12." gives 0 because split
	 * drops trailing empty parts; "1.2.3" gives 1.
	 */
	private int getDropButtomCount(String s) {
		int dropNumber = 0;
		String[] sNumber = s.split("\\.");
		if (sNumber.length > 1) {
			char[] c = sNumber[1].toCharArray();
			dropNumber = c.length;
		} else {
			dropNumber = 0;
		}

		return dropNumber;
	}

	/*
	 *  隐藏输入法方法
	 */
	public void diskey() {
		// getCurrentFocus can return null when no view has focus; the NullPointerException is
		// caught so the back button still finishes the activity.
		try {

			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		} catch (NullPointerException e) {

		}
	}

	private void SetBtn() {
		// The card formatter is attached before the other listeners are wired.
		bankCardNumAddSpace(autoComple);

		// 左边返回
		title_three_left_im.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				/*
				 *  关闭输入法
				 */
				diskey();

				finish();
			}
		});

		// 右边的更多
		title_three_right_im.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Other.PopuMore(EcarpaymentActivity.this, tt_top, 2);

			}
		});

		// 给"下拉菜单"添加监听事件
		Imager.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				/*
				 *  关闭输入法
				 */
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// Checked explicitly here, as this handler has no try block.
				View focus = getCurrentFocus();
				if (focus != null) {
					imm.hideSoftInputFromWindow(focus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
				}

				// 弹出已保存卡号的下拉列表
				CodePopuWind_List.Popu_codeList(EcarpaymentActivity.this, Imager, autoComple, ecardWordwidth);
			}

		});

		paymentEcar.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				String temp = paymentEcar.getText().toString();

				// 判断小数点后一位的数字的长度大于2时，
				if (getDropButtomCount(temp) > 2) {
					makeToast("金额单位最小到分");
					paymentEcar.setText(temp.substring(0, temp.length() - 1));
					// setText puts the cursor at the start, so it is moved back to the end.
					paymentEcar.setSelection(paymentEcar.getText().toString().trim().length());
				}
				SetQuerBtnColor(autoComple, vgo_login_submit, paymentEcar, Imager);

			}
		});

		vgo_login_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (auto) {
					System.out.println("满足创建充值订单条件");
					String s = paymentEcar.getText().toString().trim();
					Float flot;
					try {
						// Non-numeric text such as "." raises NumberFormatException; zero and
						// negative values are caught by the check below. The trimmed string, not
						// the parsed float, is what gets sent.
						flot = Float.valueOf(s);
					} catch (NumberFormatException e) {
						makeToast("请输入有效金额");
						return;
					}
					if (flot <= 0) {
						makeToast("请输入有效金额");
					} else {
						// 调转请求
						if (isbtn) {
							// Blocks repeat submissions. It is set back to true when a success
							// response or a failure arrives.
							isbtn = false;
							// The card number is sent without its grouping spaces.
							asynRechargeEcartoonPost(autoComple.getText().toString().replace(" ", ""), paymentEcar.getText().toString().trim());
						} else {
							makeToast("正在加载...");
						}

					}
				} else {
					System.out.println("卡号不正确或未输入金额");
				}
			}
		});
	}

	/*
	 * //autoComple 卡号输入EditText //paymentEcar 金额输入EditText
	 */
	private void asynRechargeEcartoonPost(String cardNo, String money) {
		String url = "https://api.shop.example/appapi/rechargeEcartoon";
		Map<String, String> params = new HashMap<String, String>();
		// Concatenating with "" turns a missing base parameter into the text "null" instead of a
		// null value.
		params.put("version", baseParams().get("version") + "");
		params.put("token", baseParams().get("token") + "");
		params.put("userId", baseParams().get("userId") + "");
		params.put("terminalCode", baseParams().get("terminalCode") + "");
		params.put("amount", money);
		params.put("cardNo", cardNo);

		// 转一下JSON
		Map<String, Object> params2 = new HashMap<String, Object>();
		// The fields are nested under "params", serialised to JSON and sent as the single form
		// field "body".
		params2.put("params", params);
		JSONObject jsonObject = new JSONObject(params2);
		String jsonstr = jsonObject.toString();

		RequestParams param = new RequestParams();
		param.put("body", jsonstr);

		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, param, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
				isbtn = true;

				// isbtn was reset above so the user can retry after a failure.
				makeToast(error.getLocalizedMessage() + content);

			}

			@Override
			public void onStart() {
				super.onStart();
				UIHelper.showDialogForLoading(EcarpaymentActivity.this, "加载中", true);
			};

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIHelper.hideDialogForLoading();
				isbtn = true;
				// A response without a resData object is shown to the user as raw content.
				JSONObject resdataString = (JSONObject) JSONObject.parseObject(content).get("resData");
				if (resdataString == null) {
					makeToast(content);
				} else {

					RechargeEcartoon resp = JSONObject.parseObject(resdataString.toJSONString(), RechargeEcartoon.class);
					// A result of "1" is the only value treated as success; any other value shows
					// the server's error message.
					if (resp.getResult().equals("1")) {

						// The card is stored through SetCode only when Other.BINDER_ECARD does not
						// already contain it, so a number is not added twice.
						if (!Other.BINDER_ECARD.contains(autoComple.getText().toString().replace(" ", ""))) {

							CodePopuWind_List.SetCode(autoComple.getText().toString().replace(" ", ""));

						}
						System.out.println("创建充值订单成功");
						Intent inte = new Intent();
						inte.setClass(EcarpaymentActivity.this, VGOPlayActivity.class);
						Log.e("--------------------", "payNo-------" + resdataString.getString("payNo") + "-----orderId-" + resdataString.getString("orderId"));
						inte.putExtra("orderNo", resdataString.getString("payNo"));//支付订单号
						inte.putExtra("orderId", resdataString.getString("orderId"));//系统订单号
						// The payment screen receives the pay number as orderNo, the system order
						// id, a fixed product type and payment type 2.
						inte.putExtra("productType", "03");
						inte.putExtra("EcardPayMentType", 2);
						EcarpaymentActivity.this.startActivity(inte);
					} else {

						System.out.println("创建充值订单失败");
						
						makeToast(resp.getErrorMsg());
					}
				}

			};

		});
	}

	protected void bankCardNumAddSpace(final EditText mEditText) {

		mEditText.addTextChangedListener(new TextWatcher() {
			/**
			 * 记录改变前字符串的长度
			 */
			int beforeTextLength = 0;
			/**
			 * 记录改变后字符串的长度
			 */
			int onTextLength = 0;
			/**
			 * 是否改变
			 */
			boolean isChanged = false;
			/**
			 * 光标的位置
			 */
			int location = 0;
			/**
			 * 临时字符串
			 */
			private char[] tempChar;
			/**
			 * 使用StringBuffer
			 */
			private StringBuffer buffer = new StringBuffer();
			/**
			 * 输入字符串中空格的个数
			 */
			int konggeNumberB = 0;

			/**
			 * 输入文本之前的状态
			 */
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// Records the length and space count before the edit and empties the buffer that
				// onTextChanged fills.
				beforeTextLength = s.length();
				if (buffer.length() > 0) {
					buffer.delete(0, buffer.length());
				}
				konggeNumberB = 0;
				for (int i = 0; i < s.length(); i++) {
					if (s.charAt(i) == ' ')
						konggeNumberB++;
				}
			}

			/**
			 * 输入文字中的状态，count是一次性输入字符数
			 */
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				onTextLength = s.length();
				buffer.append(s.toString());

				// Skips reformatting when the length did not change or is 3 or less. The isChanged
				// test also catches the nested call made by setText below: that call resets the
				// flag and returns, so its afterTextChanged does nothing.
				if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
					isChanged = false;
					return;
				}
				isChanged = true;
			}

			/**
			 * 输入文字后的状态
			 */
			@Override
			public void afterTextChanged(Editable s) {
				if (isChanged) {
					location = mEditText.getSelectionEnd();
					int index = 0;
					// Every space is removed first, so spaces the user typed or pasted are
					// dropped.
					while (index < buffer.length()) {
						if (buffer.charAt(index) == ' ') {
							buffer.deleteCharAt(index);
						} else {
							index++;
						}
					}

					index = 0;
					int konggeNumberC = 0;
					while (index < buffer.length()) {
						// Checks run against the growing buffer, so spaces land after each four
						// digits; "12345678" becomes "1234 5678". Past the fourth space no more
						// are added.
						if (index == 4 || index == 9 || index == 14 || index == 19) {// 每4位数字后插入一个空格
							buffer.insert(index, ' ');
							konggeNumberC++;
						}
						index++;
					}

					// The cursor moves right by each added space. Typing a fifth digit after
					// "1234": no spaces before, one after, so the cursor goes from 5 to 6.
					if (konggeNumberC > konggeNumberB) {
						location += (konggeNumberC - konggeNumberB);
					}

					tempChar = new char[buffer.length()];
					buffer.getChars(0, buffer.length(), tempChar, 0);
					String str = buffer.toString();
					// Clamped so setSelection never goes past either end of the new text.
					if (location > str.length()) {
						location = str.length();
					} else if (location < 0) {
						location = 0;
					}

					mEditText.setText(str);
					Editable etable = mEditText.getText();

					Selection.setSelection(etable, location);
					isChanged = false;

					// The submit state is refreshed only after a reformat, since edits that are
					// skipped above return before reaching this point.
					SetQuerBtnColor(autoComple, vgo_login_submit, paymentEcar, Imager);
					Log.i("chongzhi", autoComple.getText().toString());
					Log.i("chongzhi2", autoComple.getText().toString().replace(" ", ""));
					return;
				}
			}

		});
	}

	@Override
	protected void onDestroy() {
		setContentView(R.layout.none_xml);
		super.onDestroy();
	}
}
