/*
 * Runs the individual sign-up form for a challenge: it shows the fields, checks them as they
 * change, posts the entry to the server and keeps a local copy per user. onCreate binds the views
 * and listeners, then setDatas fills the fields from the TeamJoinerDb row for the current userId
 * and asks the server for a fresh confirm code. Each field listener updates its own validity flag
 * or error marker and posts message 3 to InputHandler, which turns the submit button on or grey;
 * layout resizes post 1 or 2 to track the soft keyboard. Submitting calls addMatchSignup; on
 * success the form is saved, Other.IS_PER_SHOW becomes "2" (read-only mode), and a validated
 * invite code is consumed. onDestroy saves the form again, and shared state lives in static Other
 * fields such as IS_PER_SHOW, POPU_CAN_SHOW, JOINER_BIRTH and CHALLENGE_BASICID.
 */
package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.entity.ChallengeTeam;
import com.velbevo.app.entity.GetFindPwdCheckCode;
import com.velbevo.app.helpers.MyDialog;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.service.TeamJoinerDb;
import com.velbevo.app.util.Utils;
import com.velbevo.app.view.MyCustomLinearlayout;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 挑战赛个人信息报名的类
 */
public class ChallengePersonalActivity extends BaseActivity {

	/**
	 * Root layout whose resize callback reports the soft keyboard to the handler; it is also the
	 * anchor for the birth-date popup.
	 */
	private MyCustomLinearlayout rootview_linear_custom;
	private TextView tv_descripe;// 描述

	private EditText edit_joiner_name;
	private EditText edit_joiner_birth;
	private EditText edit_joiner_company;
	private EditText edit_joiner_idcard;
	private EditText edit_joiner_wechat;
	private EditText edit_joiner_phone;
	private EditText edit_joiner_invite_code;
	private EditText edit_joiner_confirm_code;
	private TextView tv_join_should_know;
	private CheckBox check_agree;
	private TextView tv_invite_use;
	private TextView tv_confirm_get;
	private TextView tv_personal_go_join;
	private TextView edit_joiner_name_wrong;
	private TextView edit_joiner_company_wrong;
	private TextView edit_joiner_birth_wrong;
	private TextView edit_joiner_idcard_wrong;
	private TextView edit_joiner_phone_wrong;
	private TextView edit_joiner_wechat_wrong;
	private TextView edit_joiner_confirmcode_wrong;
	private CheckBox ck_man;
	private CheckBox ck_woman;

	/**
	 * Validity flags, each written only by its field's listener and read together in handler case
	 * 3; all start false, so the submit button stays grey until every required field has passed.
	 */
	boolean editNameOk = false;
	boolean editCompanyOk = false;
	boolean editBirthOk = false;
	boolean editIDcardOk = false;
	boolean editPhoneOk = false;
	boolean editConfirmCodeOk = false;
	boolean editInviteCodeOk = false;
	/**
	 * Invite code text that the server accepted in postValidateMatchCode; signup success consumes
	 * the code only if the field still equals this value.
	 */
	private String validatedInviteCode;

	/**
	 * Set by handler cases 1 and 2 from layout resizes; the birth touch handler and onPause check
	 * it before calling toggleSoftInput, because a toggle would open the keyboard if it were
	 * already hidden.
	 */
	boolean softPanIsShowong = false;
	/**
	 * True from the start of postGetConfirmCode until its success or failure callback; while it is
	 * true, taps on tv_confirm_get send no second request.
	 */
	boolean isAskingForCode = false;

	private InputHandler handler;
	private Time_SelectPicPopupWindow time_SelectPicPopupWindow;
	/**
	 * Holds "man", "woman" or empty until a checkbox is chosen; at submit anything other than
	 * "man", including empty, is sent as "1".
	 */
	private String sex = "";// 男、女
	private boolean canGoNext = false;
	private ImageView iv_back;
	private TeamJoinerDb teamJoinerDb;
	/**
	 * Set in setDatas when a stored value has an invalid length; the matching text watcher then
	 * skips validation on its first run (the restore) and only shows the error marker.
	 */
	private boolean isGetFromDbIdcard;// 从数据库获取的idcard长度是否不合法
	private boolean isGetFromDbPhone;// 从数据库获取的phone长度是否不合法

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, "#FFFFFF");
		handler = new InputHandler();
		teamJoinerDb = new TeamJoinerDb(this);
		initView();// 初始化view
		setDatas();// 设置入缓存
	}

	/**
	 * Reads the "yes" rows and keeps the last one whose userId matches the current user; the loop
	 * does not break, so a later match replaces an earlier one. The rest of the method depends on
	 * Other.IS_PER_SHOW: "2" locks the form and fills it only when a record exists, and "1" leaves
	 * it editable.
	 */
	private void setDatas() {
		boolean hasDatas = false;

		ChallengeTeam challengeTeamGetFromDb = new ChallengeTeam();
		List<ChallengeTeam> readOneUserPersonal = teamJoinerDb
				.readOneUserPersonal("yes");
		Log.i("cuxiao", "设置数据前：" + readOneUserPersonal.toString());
		for (int i = 0; i < readOneUserPersonal.size(); i++) {
			ChallengeTeam challengeTeam = readOneUserPersonal.get(i);
			// Adding "" turns the userId from baseParams into a String, so the comparison is a
			// String equals against the stored id.
			if (challengeTeam.getUserId().equals(baseParams().get("userId")
					+ "")) {
				challengeTeamGetFromDb = challengeTeam;
				hasDatas = true;
			}
		}
		// true，是已经报名的
		// false，是没有报名，刚进来的
		if (Other.IS_PER_SHOW.equals("2")) {
			// 面板不可点击，false
			tv_personal_go_join.setVisibility(View.GONE);
			// Read-only mode: the submit button is hidden and every input control is disabled, so
			// the restored values can only be viewed.
			joinerEnableFalse(false);
			if (hasDatas) {
				edit_joiner_name.setText(challengeTeamGetFromDb.getName());
				// In read-only mode any stored sex other than "man" checks the woman box, while
				// the editable branch below leaves both boxes unchecked for unknown values.
				if (challengeTeamGetFromDb.getSex().equals("man")) {
					ck_man.setChecked(true);
				} else {
					ck_woman.setChecked(true);
				}
				edit_joiner_birth.setText(challengeTeamGetFromDb.getBirth());
				edit_joiner_company.setText(challengeTeamGetFromDb.getCompany());
				edit_joiner_phone.setText(challengeTeamGetFromDb.getPhone());
				edit_joiner_idcard.setText(challengeTeamGetFromDb.getIdCard());
				edit_joiner_wechat.setText(challengeTeamGetFromDb.getWeChat());
				edit_joiner_invite_code.setText(challengeTeamGetFromDb
						.getInviteCode());
				edit_joiner_confirm_code.setText(challengeTeamGetFromDb
						.getConfirmCode());
				// The confirm field is filled before tv_confirm_get, so its watcher first compares
				// against the label's old text; in this mode a mismatch only hides the marker, and
				// the fresh code from getDatasFromBack later replaces the label.
				tv_confirm_get.setText(challengeTeamGetFromDb.getConfirmCode());
			}
		} else if (Other.IS_PER_SHOW.equals("1")) {
			// 面板可点击，true
			if (hasDatas) {
				edit_joiner_name.setText(challengeTeamGetFromDb.getName());
				String savedSex = challengeTeamGetFromDb.getSex();
				// Checking a box here fires its listener, which sets the sex field and posts
				// message 3, so the restored choice counts toward enabling the button.
				if (savedSex.equals("man")) {
					ck_man.setChecked(true);
				} else if (savedSex.equals("woman")) {
					ck_woman.setChecked(true);
				} else {
					ck_woman.setChecked(false);
					ck_man.setChecked(false);
				}
			}
			// These length checks run even when no record was found, in which case they read the
			// empty ChallengeTeam. Example: a stored phone of 10 characters sets isGetFromDbPhone,
			// and an id of 15 or 19 characters sets isGetFromDbIdcard, while 16 to 18 characters
			// do not.
			if (!Utils.isNull(challengeTeamGetFromDb.getPhone())
					&& challengeTeamGetFromDb.getPhone().length() != 11) {
				isGetFromDbPhone = true;
			}
			if (!Utils.isNull(challengeTeamGetFromDb.getIdCard())
					&& (challengeTeamGetFromDb.getIdCard().length() < 16 ||challengeTeamGetFromDb.getIdCard().length() > 18)) {
				isGetFromDbIdcard = true;
			}
			// Each setText fires the watcher registered in inputListenerStart, so the validity
			// flags and the button state are recomputed from the restored values without any user
			// input.
			edit_joiner_birth.setText(challengeTeamGetFromDb.getBirth());
			edit_joiner_company.setText(challengeTeamGetFromDb.getCompany());
			edit_joiner_phone.setText(challengeTeamGetFromDb.getPhone());
			edit_joiner_idcard.setText(challengeTeamGetFromDb.getIdCard());
			edit_joiner_wechat.setText(challengeTeamGetFromDb.getWeChat());
			edit_joiner_invite_code.setText(challengeTeamGetFromDb
					.getInviteCode());
			edit_joiner_confirm_code.setText(challengeTeamGetFromDb
					.getConfirmCode());
			tv_confirm_get.setText(challengeTeamGetFromDb.getConfirmCode());
		}
		// 异步调用数据
		getDatasFromBack();
	}

	private void getDatasFromBack() {
		// A new confirm code is fetched on every open, so any restored label value is replaced
		// once the response arrives.
		postGetConfirmCode();
	}

	/**
	 * 生日输入框获取焦点时不弹出软键盘
	 */
	public void disableShowSoftInput() {
		// Keeps the keyboard from opening when the birth field gets focus. API 10 and lower get a
		// null input type; newer versions call setShowSoftInputOnFocus and
		// setSoftInputShownOnFocus through reflection, each in its own try block so that a method
		// missing on one platform does not skip the other.
		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.GINGERBREAD_MR1) {
			edit_joiner_birth.setInputType(InputType.TYPE_NULL);
		} else {
			Class<EditText> cls = EditText.class;
			Method method;
			try {
				method = cls.getMethod("setShowSoftInputOnFocus", boolean.class);
				method.setAccessible(true);
				method.invoke(edit_joiner_birth, false);
			} catch (Exception e) {
			}
			try {
				method = cls.getMethod("setSoftInputShownOnFocus", boolean.class);
				method.setAccessible(true);
				method.invoke(edit_joiner_birth, false);
			} catch (Exception e) {
			}

		}
	}

	/**
	 * Binds the views and registers every listener. The watchers reference views that are bound
	 * further down (the error markers and sex boxes), which works because the watchers first run
	 * later, in setDatas.
	 */
	private void initView() {
		tv_descripe = (TextView) findViewById(R.id.tv_descripe);
		tv_descripe.setText(Other.JOIN_PERSONAL_DESCRIPE);
		edit_joiner_invite_code = (EditText) findViewById(R.id.edit_joiner_invite_code);
		tv_join_should_know = (TextView) findViewById(R.id.tv_join_should_know);
		tv_join_should_know.setOnClickListener(this);
		check_agree = (CheckBox) findViewById(R.id.check_agree);
		// Unchecking the agreement shows a toast, and either change posts message 3, because
		// handler case 3 requires the box to be checked.
		check_agree
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (!isChecked) {
							ToastCommom
									.createToastConfig()
									.ToastShow(
											ChallengePersonalActivity.this,
											"不同意参赛须知是无法报名的哟",
											true,
											0);
						}
						handler.sendEmptyMessage(3);
					}
				});
		edit_joiner_confirm_code = (EditText) findViewById(R.id.edit_joiner_confirm_code);
		tv_invite_use = (TextView) findViewById(R.id.tv_invite_use);
		tv_confirm_get = (TextView) findViewById(R.id.tv_confirm_get);
		tv_invite_use.setOnClickListener(this);
		tv_confirm_get.setOnClickListener(this);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing leads to onDestroy, which saves whatever is currently in the form.
				finish();
			}
		});
		rootview_linear_custom = (MyCustomLinearlayout) findViewById(R.id.rootview_linear_custom);

		// 以下是个人详情输入的
		tv_personal_go_join = (TextView) findViewById(R.id.tv_personal_go_join);
		tv_personal_go_join.setOnClickListener(this);
		edit_joiner_name = (EditText) findViewById(R.id.edit_joiner_name);
		edit_joiner_birth = (EditText) findViewById(R.id.edit_joiner_birth);
		edit_joiner_company = (EditText) findViewById(R.id.edit_joiner_company);
		edit_joiner_idcard = (EditText) findViewById(R.id.edit_joiner_idcard);
		edit_joiner_phone = (EditText) findViewById(R.id.edit_joiner_phone);
		edit_joiner_wechat = (EditText) findViewById(R.id.edit_joiner_wechat);
		inputListenerStart();// 监听入口

		// 设置触摸监听
		edit_joiner_birth.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (softPanIsShowong) {
						InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
						imm.toggleSoftInput(0,
								InputMethodManager.HIDE_NOT_ALWAYS);
					}
					disableShowSoftInput();
					Log.i("challenge", "onTouch MotionEvent.ACTION_DOWN年月日点击啦");
					time_SelectPicPopupWindow = new Time_SelectPicPopupWindow(
							ChallengePersonalActivity.this, keyListener, 5);

					if (Other.POPU_CAN_SHOW) {
						time_SelectPicPopupWindow.showAtLocation(
								rootview_linear_custom,
								Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
						Other.POPU_CAN_SHOW = false;
					}
					break;
				case MotionEvent.ACTION_MOVE:
					Log.i("challenge", "onTouch MotionEvent.ACTION_MOVE年月日点击啦");
					break;
				case MotionEvent.ACTION_UP:
					Log.i("challenge", "onTouch MotionEvent.ACTION_UP年月日点击啦");
					break;
				}
				return true;
			}
		});
		edit_joiner_name_wrong = (TextView) findViewById(R.id.edit_joiner_name_wrong);
		edit_joiner_company_wrong = (TextView) findViewById(R.id.edit_joiner_company_wrong);
		edit_joiner_birth_wrong = (TextView) findViewById(R.id.edit_joiner_birth_wrong);
		edit_joiner_idcard_wrong = (TextView) findViewById(R.id.edit_joiner_idcard_wrong);
		edit_joiner_phone_wrong = (TextView) findViewById(R.id.edit_joiner_phone_wrong);
		edit_joiner_wechat_wrong = (TextView) findViewById(R.id.edit_joiner_wechat_wrong);
		edit_joiner_confirmcode_wrong = (TextView) findViewById(R.id.edit_joiner_confirmcode_wrong);
		ck_man = (CheckBox) findViewById(R.id.ck_man);
		ck_woman = (CheckBox) findViewById(R.id.ck_woman);
		// The sex boxes act as a pair that cannot both be empty once one is chosen. Tapping a
		// checked box unchecks it, sees the other is also unchecked and re-checks itself. Checking
		// woman while man is checked unchecks man, whose listener then finds woman checked and
		// does nothing.
		ck_man.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Message msgSex = new Message();
				msgSex.what = 3;
				if (isChecked) {
					sex = "man";
					ck_woman.setChecked(false);
					handler.sendMessage(msgSex);
				} else {
					if (!ck_woman.isChecked()) {
						ck_man.setChecked(true);
						sex = "man";
						handler.sendMessage(msgSex);
					}
				}
			}
		});
		ck_woman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Message msgSex = new Message();
				msgSex.what = 3;
				if (isChecked) {
					sex = "woman";
					ck_man.setChecked(false);
					handler.sendMessage(msgSex);
				} else {
					if (!ck_man.isChecked()) {
						ck_woman.setChecked(true);
						sex = "woman";
						handler.sendMessage(msgSex);
					}
				}
			}
		});
		// Treats a drop in height of more than a third as the keyboard opening. Example: oldh 1800
		// and h 1100 gives a drop of 700, which is more than 600, so message 1 is posted; h 1500
		// gives a drop of 300 and message 2. Any growth in height also posts 2.
		rootview_linear_custom
				.setOnResizeListener(new MyCustomLinearlayout.OnResizeListener() {
					@Override
					public void OnResize(int w, int h, int oldw, int oldh) {
						Message message = new Message();
						// 高度减少超过原高度1/3时视为软键盘弹出
						if (h < oldh && oldh - h > oldh / 3) {
							message.what = 1;
							handler.sendMessage(message);
						} else {
							message.what = 2;
							handler.sendMessage(message);
						}
					}
				});

	}

	/**
	 * Each watcher below recomputes one field's validity and then posts message 3, so the submit
	 * button follows every edit.
	 */
	private void inputListenerStart() {// 开启输入框监听方法
		// 对confirm code
		// 当输入的confirm code跟获取到的code不一致，会显示错误提示
		edit_joiner_confirm_code.addTextChangedListener(new TextWatcher() {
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
				// The typed code is compared without regard to case against the code shown on
				// tv_confirm_get, so "aB3d" matches "AB3D". On a mismatch in read-only mode the
				// marker is hidden and the flag is left unchanged. In editable mode the flag is
				// cleared, the marker appears at 4 or more characters, hides when the field is
				// empty, and otherwise keeps its previous state for lengths 1 to 3.
				String codeGet = tv_confirm_get.getText().toString();
				String confirmCode = edit_joiner_confirm_code.getText()
						.toString();
				if (codeGet.equalsIgnoreCase(confirmCode)) {
					editConfirmCodeOk = true;
					edit_joiner_confirmcode_wrong.setVisibility(View.INVISIBLE);// 消除提示
				} else {
					if (Other.IS_PER_SHOW.equals("2")) {
						edit_joiner_confirmcode_wrong
								.setVisibility(View.INVISIBLE);// 消除提示
					} else {
						editConfirmCodeOk = false;
						if (confirmCode.length() >= 4) {
							edit_joiner_confirmcode_wrong
									.setVisibility(View.VISIBLE);
						} else if (confirmCode.length() == 0) {
							// 直接让错误提示消失
							edit_joiner_confirmcode_wrong
									.setVisibility(View.INVISIBLE);
						}
					}
				}
				Message msgConfirmcode = new Message();
				msgConfirmcode.what = 3;
				handler.sendMessage(msgConfirmcode);

			}
		});
		// 微信号
		edit_joiner_wechat.addTextChangedListener(new TextWatcher() {
			// WeChat field: this watcher sets no flag. Handler case 3 reads this field's marker
			// visibility instead, so an empty field, which hides the marker, still lets the form
			// be submitted.
			final int charMaxNum = 28;
			private CharSequence temp;
			String substringMatcher;
			boolean isInput = false;
			boolean isEnglishOrChinese = false;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Log.i("challenge", "onTextChanged 变化的 s " + s);

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				temp = s;
				Log.i("challenge", "beforeTextChanged s " + s + "长度"
						+ s.length());
			}

			@Override
			public void afterTextChanged(Editable s) {
				isInput = true;
				// Only ASCII letters and digits pass, and at least one is needed; the length limit
				// of 28 is checked on temp, the sequence given to beforeTextChanged. Non-empty
				// text containing anything else, such as CJK characters or spaces, shows the
				// marker.
				Pattern compileNumberOrEnglish = Pattern.compile("^[a-zA-Z0-9]+$");
				substringMatcher = edit_joiner_wechat.getText().toString();
				Log.i("challenge", "处理前 : " + substringMatcher);
				Log.i("challenge","substringMatcher 的长度 "+substringMatcher.length());
				substringMatcher = edit_joiner_wechat.getText().toString();
				if (compileNumberOrEnglish.matcher(substringMatcher).matches()) {
					isEnglishOrChinese = true;
				} else {
					isEnglishOrChinese = false;
				}
				Log.i("challenge","afterTextChanged edit_joiner_wechat.getText().toString() : "+ edit_joiner_wechat.getText().toString());
				if (isEnglishOrChinese) {
					if (temp.length() > charMaxNum) {
						edit_joiner_wechat_wrong.setVisibility(View.VISIBLE);
					} else {
						// 该种状态才可以进入下一页
						edit_joiner_wechat_wrong.setVisibility(View.INVISIBLE);
					}
				} else {
					if (isInput && substringMatcher.length() == 0) {
						edit_joiner_wechat_wrong.setVisibility(View.INVISIBLE);
					} else {
						edit_joiner_wechat_wrong.setVisibility(View.VISIBLE);
					}
				}
				Message msgwechat = new Message();
				msgwechat.what = 3;
				handler.sendMessage(msgwechat);
			}
		});
		// 身份证信息监听
		edit_joiner_idcard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					String idCard = edit_joiner_idcard.getText()
							.toString();
					if(!Utils.isNull(idCard)){
						if(idCard.length()<16){//显示错误角标
							edit_joiner_idcard_wrong.setVisibility(View.VISIBLE);
							editIDcardOk = false;
						}
					}
				}
			}
		});
		// 身份证信息监听
		edit_joiner_idcard.addTextChangedListener(new TextWatcher() {
			// count starts at 1 so that only the first change after a bad stored value is skipped.
			// "[0-9]*" with matches() also accepts the empty string, so an empty field takes the
			// digit branch and hides the marker. Example: 10 digits gives no marker and the flag
			// false; 16 to 18 digits set the flag true; 19 digits show the marker; any non-digit,
			// such as a trailing letter, shows the marker.
			final int charMaxNum = 18;
			final int charMinNum = 16;
			String substringMatcher;
			boolean isInput = false;
			boolean isNumber = false;
			int count = 1;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Log.i("challenge", "onTextChanged 变化的 s " + s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				Log.i("challenge", "beforeTextChanged s " + s + "长度"
						+ s.length());
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(isGetFromDbIdcard && count == 1){
						edit_joiner_idcard_wrong.setVisibility(View.VISIBLE);
						count = 2;
				}else{
					isInput = true;
					Pattern compileNumber = Pattern.compile("[0-9]*");
					substringMatcher = edit_joiner_idcard.getText()
							.toString();
					if (compileNumber.matcher(substringMatcher).matches()) {
						isNumber = true;
					} else {
						isNumber = false;
					}
					Log.i("color", "edit_joiner_idcard 的 isNumber：" + isNumber);
					if (isNumber) {
						if (substringMatcher.length() > charMaxNum) {
							edit_joiner_idcard_wrong.setVisibility(View.VISIBLE);
							editIDcardOk = false;
						} else {
							edit_joiner_idcard_wrong
									.setVisibility(View.INVISIBLE);
							if (substringMatcher.length() >= charMinNum) {
								editIDcardOk = true;
							} else {
								editIDcardOk = false;
							}
						}
					} else {
						if (isInput && substringMatcher.length() == 0) {
							edit_joiner_idcard_wrong
									.setVisibility(View.INVISIBLE);
							editIDcardOk = false;
						} else {
							edit_joiner_idcard_wrong.setVisibility(View.VISIBLE);
							editIDcardOk = false;
						}
					}
					Message msgIdcard = new Message();
					msgIdcard.what = 3;
					handler.sendMessage(msgIdcard);
					Log.i("challenge", "处理后 editIDcardOk: " + editIDcardOk);
				}
			}
		});
		// When the phone field loses focus, a non-empty value shorter than 11 characters or one
		// that Utils.checkMobile rejects shows the marker and clears the flag.
		edit_joiner_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(!hasFocus){
					String phoneNum = edit_joiner_phone.getText()
							.toString();
					if(!Utils.isNull(phoneNum)){
						if(phoneNum.length() < 11 || !Utils.checkMobile(phoneNum)){
							//显示错误角标
							edit_joiner_phone_wrong.setVisibility(View.VISIBLE);
							editPhoneOk = false;
						}
					}
				}
			}
		});
		// 手机号监听
		edit_joiner_phone.addTextChangedListener(new TextWatcher() {
			// The phone number passes only with exactly 11 digits that Utils.checkMobile also
			// accepts. More than 11 digits shows the marker, and fewer leaves it hidden with the
			// flag false. An 11-digit number that checkMobile rejects also leaves the marker
			// hidden while typing; the focus listener above shows it.
			final int charMaxNum = 11;
			int count = 1;
			String substringMatcher;
			boolean isInput = false;
			boolean isNumber = false;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Log.i("challenge", "onTextChanged 变化的 s " + s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				Log.i("challenge", "beforeTextChanged s " + s + "长度"
						+ s.length());
			}

			@Override
			public void afterTextChanged(Editable s) {
				if(isGetFromDbPhone && count == 1){
					edit_joiner_phone_wrong.setVisibility(View.VISIBLE);
					count = 2;
				}else{
					isInput = true;
					Pattern compileNumber = Pattern.compile("[0-9]*");
					substringMatcher = edit_joiner_phone.getText().toString();
					Matcher matcherNumber = compileNumber.matcher(substringMatcher);
					if (matcherNumber.matches()) {
						isNumber = true;
					} else {
						isNumber = false;
					}
					Log.i("color", "edit_joiner_phone的isNumber：" + isNumber);
					if (isNumber) {
						if (substringMatcher.length() > charMaxNum) {
							edit_joiner_phone_wrong.setVisibility(View.VISIBLE);
							editPhoneOk = false;
						} else {
							edit_joiner_phone_wrong.setVisibility(View.INVISIBLE);
							if (substringMatcher.length() == charMaxNum && Utils.checkMobile(substringMatcher)) {
								editPhoneOk = true;
							} else {
								editPhoneOk = false;
							}
						}
					} else {
						if (isInput && substringMatcher.length() == 0) {
							edit_joiner_phone_wrong.setVisibility(View.INVISIBLE);
							editPhoneOk = false;
						} else {
							edit_joiner_phone_wrong.setVisibility(View.VISIBLE);
							editPhoneOk = false;
						}
					}
					Message msgPhone = new Message();
					msgPhone.what = 3;
					handler.sendMessage(msgPhone);
					Log.i("challenge", "处理后 editPhoneOk: " + editPhoneOk);
				}
			}
		});
		// 公司信息
		edit_joiner_company.addTextChangedListener(new TextWatcher() {
			final int charMaxNum = 26;
			private CharSequence temp;
			String substringMatcher;
			boolean isInput = false;
			boolean isEnglishOrChinese = false;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Log.i("challenge", "onTextChanged 变化的 s " + s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				temp = s;
				Log.i("challenge", "beforeTextChanged s " + s + "长度"
						+ s.length());
			}

			@Override
			public void afterTextChanged(Editable s) {
				isInput = true;
				Pattern compileChineseEnglish = Pattern
						.compile("[\u4e00-\u9fa5_a-zA-Z]+$");
				substringMatcher = edit_joiner_company.getText().toString();
				Log.i("challenge", "处理前 : " + substringMatcher);
				if (compileChineseEnglish.matcher(substringMatcher).matches()) {
					isEnglishOrChinese = true;
				} else {
					isEnglishOrChinese = false;
				}
				if (isEnglishOrChinese) {
					if (temp.length() > charMaxNum) {
						edit_joiner_company_wrong.setVisibility(View.VISIBLE);
						editCompanyOk = false;
					} else {
						// 该种状态才可以进入下一页
						edit_joiner_company_wrong.setVisibility(View.INVISIBLE);
						editCompanyOk = true;
					}
				} else {
					if (isInput && substringMatcher.length() == 0) {
						edit_joiner_company_wrong.setVisibility(View.INVISIBLE);
						editCompanyOk = false;
					} else {
						edit_joiner_company_wrong.setVisibility(View.VISIBLE);
						editCompanyOk = false;
					}
				}
				Message msgCompany = new Message();
				msgCompany.what = 3;
				handler.sendMessage(msgCompany);
				Log.i("challenge", "处理后 editCompanyOk: " + editCompanyOk);
			}
		});
		// 生日的监听
		edit_joiner_birth.addTextChangedListener(new TextWatcher() {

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
				// The watcher expects "yyyy-MM-dd" as written by keyListener: it joins the three
				// parts into a yyyyMMdd integer and compares it with getLastYearTime. For
				// four-digit years, integer order matches date order, so the check passes only
				// when the birth date is at least one year before today. Empty text returns
				// without posting message 3.
				String stringBirth = edit_joiner_birth.getText().toString();
				System.out.println("时间设置后：" + stringBirth);
				if (!Utils.isNull(stringBirth)) {
					String[] temp = stringBirth.split("-");
					String birthString = temp[0] + temp[1] + temp[2];
					int lastYearTime = getLastYearTime();
					int chooseTime = Integer.valueOf(birthString);
					if (chooseTime > lastYearTime) {
						edit_joiner_birth_wrong.setVisibility(View.VISIBLE);
						editBirthOk = false;
					} else {
						edit_joiner_birth_wrong.setVisibility(View.INVISIBLE);
						editBirthOk = true;
					}
					Message msgBirth = new Message();
					msgBirth.what = 3;
					handler.sendMessage(msgBirth);
				}
			}
		});
		// 名字信息
		edit_joiner_name.addTextChangedListener(new TextWatcher() {
			// Name field: same character rule as the company field, with a limit of 16 checked on
			// temp.
			final int charMaxNum = 16;
			private CharSequence temp;
			String substringMatcher;
			boolean isInput = false;
			boolean isEnglishOrChinese = false;

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Log.i("challenge", "onTextChanged 变化的 s " + s);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				temp = s;
				Log.i("challenge", "beforeTextChanged s " + s + "长度"
						+ s.length());
			}

			@Override
			public void afterTextChanged(Editable s) {
				isInput = true;
				Pattern compileChineseEnglish = Pattern
						.compile("[\u4e00-\u9fa5_a-zA-Z]+$");
				substringMatcher = edit_joiner_name.getText().toString();
				if (compileChineseEnglish.matcher(substringMatcher).matches()) {
					isEnglishOrChinese = true;
				} else {
					isEnglishOrChinese = false;
				}
				Log.i("challenge", "处理后 : " + substringMatcher);
				if (isEnglishOrChinese) {
					if (temp.length() > charMaxNum) {
						edit_joiner_name_wrong.setVisibility(View.VISIBLE);
						editNameOk = false;
					} else {
						// 该种状态才可以进入下一页
						edit_joiner_name_wrong.setVisibility(View.INVISIBLE);
						editNameOk = true;
					}
				} else {
					if (isInput && substringMatcher.length() == 0) {
						edit_joiner_name_wrong.setVisibility(View.INVISIBLE);
						editNameOk = false;
					} else {
						edit_joiner_name_wrong.setVisibility(View.VISIBLE);
						editNameOk = false;
					}
				}
				// Moving the cursor does not change the text, so this does not fire the watcher
				// again.
				edit_joiner_name.setSelection(edit_joiner_name.getText()
						.toString().length());// 光标移到末尾
				Message msgName = new Message();
				msgName.what = 3;
				handler.sendMessage(msgName);
				Log.i("challenge", "处理后 editNameOk: " + editNameOk);
			}
		});
	}

	/**
	 * Handles the confirm button of the date popup. It dismisses the popup if one is open, allows
	 * a new popup, and reformats Other.JOINER_BIRTH from yyyyMMdd to "yyyy-MM-dd" using the
	 * character ranges 0-4, 4-6 and 6-8, which requires at least 8 characters. Setting the text
	 * fires the birth watcher; other view ids are ignored.
	 */
	View.OnClickListener keyListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imageView1:// 确定

				if (!Other.POPU_CAN_SHOW) {
					time_SelectPicPopupWindow.dismiss();
					Other.POPU_CAN_SHOW = true;
				}
				Log.i("challenge", "时间选择后 : " + Other.JOINER_BIRTH);
				CharSequence year = Other.JOINER_BIRTH.subSequence(0, 4);
				CharSequence month = Other.JOINER_BIRTH.subSequence(4, 6);
				CharSequence day = Other.JOINER_BIRTH.subSequence(6, 8);
				String formatBirth = year + "-" + month + "-" + day;
				edit_joiner_birth.setText(formatBirth);
				break;
			}
		}
	};

	/**
	 * 重写父类的onClick()
	 */
	@Override
	public void onClick(View v) {
		// The base class handles the click first, then the ids owned by this form.
		super.onClick(v);
		switch (v.getId()) {
		// 个人报名提交数据
		case R.id.tv_personal_go_join:
			System.out
					.println("\u70b9\u51fb\u7acb\u5373\u62a5\u540d\u7684\u6309\u94ae\u88ab\u70b9\u51fb\u4e86  \u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u3002");
			// Submits without checking the flags again here; taps reach this only while handler
			// case 3 keeps the button enabled.
			postAddMatchSignup();
			break;
		case R.id.tv_invite_use:
			String inviteCode = edit_joiner_invite_code.getText().toString();
			// Only a code of exactly 10 characters is sent for checking; any other length shows a
			// toast and sends no request.
			if (inviteCode.length() == 10) {
				postValidateMatchCode();
			} else {
				ToastCommom.createToastConfig().ToastShow(this, "请输入正确的邀请码",
						true, 0);
			}
			break;
		case R.id.tv_join_should_know:
			showActivity(this, ChallengeTipsActivity.class);
			break;
		case R.id.tv_confirm_get:
			// While a request is in flight, a tap only changes the label; the response then
			// replaces it with the code or a failure text, but a network failure leaves the label
			// as it is.
			if (isAskingForCode) {
				// 正在获取数据，不让用户点击啦
				tv_confirm_get.setText("正在获取...");
				break;
			}
			postGetConfirmCode();
			break;
		default:
			break;
		}
	}

	// 校验邀请码
	private void postValidateMatchCode() {
		// Sends a JSON envelope {"params":{...}} in the form field "body", the same pattern used
		// by the other requests in this class. code is read once, before the request, so
		// validatedInviteCode records exactly what was sent even if the field is edited before the
		// response.
		String url = "https://api.example/appapi/validateMatchCode";
		final String code = edit_joiner_invite_code.getText().toString();
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", baseParams().get("version") + "");
		map.put("terminalCode",
				Other.Get_the_system(getApplicationContext(), 2));
		map.put("userId", baseParams().get("userId") + "");
		map.put("token", baseParams().get("token") + "");
		map.put("basicsId", Other.CHALLENGE_BASICID);
		map.put("code", edit_joiner_invite_code.getText().toString());
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		Log.w("challenge", "校验邀请码的接口" + url);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {
			// fail
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				makeToast(error.getLocalizedMessage() + content);
			}

			// start
			@Override
			public void onStart() {
				super.onStart();
			}

			// success
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A response without resData is shown raw in a toast. A result of "1" sets the
				// invite flag and stores the code; any other result shows the server's errorMsg.
				JSONObject resData = (JSONObject) JSONObject.parseObject(
						content).get("resData");
				if (resData == null) {
					makeToast(content);
				} else {
					Log.i("challenge", "邀请码使用成功的返回结果：" + resData.toJSONString());
					if (resData.getString("result").equals("1")) {
						Log.i("challenge", "邀请码校验成功");
						editInviteCodeOk = true;
						validatedInviteCode = code;
						ToastCommom.createToastConfig().ToastShow(
								ChallengePersonalActivity.this, "邀请码校验成功",
								false, R.drawable.smile_toast);
					} else {
						ToastCommom.createToastConfig().ToastShow(
								ChallengePersonalActivity.this,
								resData.getString("errorMsg"), false,
								R.drawable.crying_toast);
					}
				}
			}
		});
	}

	// 个人报名提交数据
	private void postAddMatchSignup() {
		System.out
				.println("\u4e2a\u4eba\u6570\u636e\u63d0\u4ea4\u3002\u3002\u3002\u3002\u3002\u3002\u3002\u8fdb\u6765\u4e86 \u554a \u554a      ---------------------------------------------------------");
		// Builds a one-person list: "man" becomes "0" and any other value becomes "1", with
		// isCaptain "0" and isSubmitter "1". Unlike the invite-code requests, version here comes
		// from Other.Get_the_system rather than baseParams.
		List<Object> joinerList = new ArrayList<Object>();
		String getSex = "";
		if (sex.equals("man")) {
			getSex = "0";
		} else {
			getSex = "1";
		}
		Map<String, String> joinerInfo = new HashMap<String, String>();
		joinerInfo.put("name", edit_joiner_name.getText().toString());
		joinerInfo.put("sex", getSex);
		joinerInfo.put("birthday", edit_joiner_birth.getText().toString());
		joinerInfo.put("companyName", edit_joiner_company.getText().toString());
		joinerInfo.put("phoneNum", edit_joiner_phone.getText().toString());
		joinerInfo.put("idNum", edit_joiner_idcard.getText().toString());
		joinerInfo.put("weixinNum", edit_joiner_wechat.getText().toString());
		joinerInfo.put("isCaptain", "0");
		joinerInfo.put("isSubmitter", "1");
		joinerList.add(joinerInfo);
		// 上面是封装提交所需json
		String url = "https://api.example/appapi/addMatchSignup";
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("terminalCode",
				Other.Get_the_system(getApplicationContext(), 2));
		map.put("token", baseParams().get("token") + "");
		map.put("userId", baseParams().get("userId") + "");
		map.put("isPerSignup", "1");
		map.put("basicsId", Other.CHALLENGE_BASICID);
		map.put("userMatchSignupList", joinerList);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		Log.w("challenge", "提交个人报名的接口 ：" + url);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {
			// fail
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				makeToast(error.getLocalizedMessage() + content);
			}

			// start
			@Override
			public void onStart() {
				super.onStart();
			}

			// success
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject resData = (JSONObject) JSONObject.parseObject(
						content).get("resData");
				if (resData == null) {
					makeToast(content);
				} else {
					Log.i("challenge", "定向赛个人报名获取的数据：" + resData.toString());
					// 获取当前对象里的result数据
					if (resData.get("result").equals("1")) {
						// 提交成功弹框
						// 数据刷新到数据库
						storeUserInfos();
						Other.IS_PER_SHOW = "2";
						Other.PERSONAL_JOIN_SUCCESS = true;
						// The code is consumed only if it was validated and the field still holds
						// that exact text; editing a single character after validation skips
						// useMatchCode.
						if (editInviteCodeOk && edit_joiner_invite_code.getText().toString().equals(validatedInviteCode)) {
							postUseMatchCode();
						}
						// onRightBtnClick keeps the user here with the form locked, the same state
						// that setDatas builds in read-only mode; onLeftBtnClick opens
						// ChallengeGameRecordActivity and finishes this screen.
						new MyDialog(
								ChallengePersonalActivity.this,
								R.style.MyDialog,
								"您已报名，我们会尽快审核~~",
								"查看我提交过的",
								"取消",
								false,
								new MyDialog.DialogClickListener() {
									@Override
									public void onRightBtnClick(Dialog dialog) {
										tv_personal_go_join
												.setVisibility(View.GONE);
										joinerEnableFalse(false);
										dialog.dismiss();
									}

									@Override
									public void onLeftBtnClick(Dialog dialog) {
										showActivity(
												ChallengePersonalActivity.this,
												ChallengeGameRecordActivity.class);
										dialog.dismiss();
										finish();
									}
								}).show();
					} else {
						// 提交失败
						ToastCommom.createToastConfig().ToastShow(
								ChallengePersonalActivity.this,
								resData.getString("errorMsg"), true, 0);
					}
				}
			}
		});
	}

	// 使用邀请码
	private void postUseMatchCode() {
		// Uses the same request envelope as the validation call and reads the code from the field
		// at call time; a successful result is only logged.
		String url = "https://api.example/appapi/useMatchCode";
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", baseParams().get("version") + "");
		map.put("terminalCode",
				Other.Get_the_system(getApplicationContext(), 2));
		map.put("userId", baseParams().get("userId") + "");
		map.put("token", baseParams().get("token") + "");
		map.put("basicsId", Other.CHALLENGE_BASICID);
		map.put("code", edit_joiner_invite_code.getText().toString());
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		Log.w("challenge", "邀请码使用接口的接口" + url);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {
			// fail
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				makeToast(error.getLocalizedMessage() + content);
			}

			// start
			@Override
			public void onStart() {
				super.onStart();
			}

			// success
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject resData = (JSONObject) JSONObject.parseObject(
						content).get("resData");
				if (resData == null) {
					makeToast(content);
				} else {
					Log.i("challenge", "邀请码使用成功的返回结果：" + resData.toJSONString());
					if (resData.getString("result").equals("1")) {
						Log.i("challenge", "邀请码使用成功");
					}
				}
			}
		});
	}

	/**
	 * Writes the current form to TeamJoinerDb. It runs after a successful signup and again in
	 * onDestroy, so partly filled, unsubmitted forms are saved too. Every stored row for this user
	 * is updated, with no break after the first; if none matches, or if Utils.isNull reports the
	 * list as empty, a new row is inserted. The three blocks that fill a ChallengeTeam must be
	 * kept in step when a field is added.
	 */
	protected void storeUserInfos() {

		Log.i("cuxiao", "后台的id ：" + Other.CHALLENGE_BASICID);
		// 补充默认部分
		String isCaptain = "no";
		String CHECKED;
		// The agreement state is stored as "yes" or "no"; isCaptain is always stored as "no" for
		// personal sign-up.
		if (check_agree.isChecked()) {
			CHECKED = "yes";
		} else {
			CHECKED = "no";
		}
		boolean hasRecord = false;
		List<ChallengeTeam> readOneUserPersonal = teamJoinerDb
				.readOneUserPersonal("yes");
		if (!Utils.isNull(readOneUserPersonal)) {
			for (int i = 0; i < readOneUserPersonal.size(); i++) {
				ChallengeTeam challengeTeam = readOneUserPersonal.get(i);
				if (challengeTeam.getUserId().equals(baseParams().get("userId")
						+ "")) {
					challengeTeam.setBasicId(Other.CHALLENGE_BASICID);// 比赛id
					challengeTeam.setUserId(baseParams().get("userId") + "");// 用户的id
					challengeTeam.setIsPersonal("yes");// 是否为个人报名
					challengeTeam.setName(edit_joiner_name.getText().toString());
					challengeTeam.setSex(sex);
					challengeTeam.setBirth(edit_joiner_birth.getText()
							.toString());
					challengeTeam.setCompany(edit_joiner_company.getText()
							.toString());
					challengeTeam
							.setPhone(edit_joiner_phone.getText().toString());
					challengeTeam.setIdCard(edit_joiner_idcard.getText()
							.toString());
					challengeTeam.setWeChat(edit_joiner_wechat.getText()
							.toString());
					challengeTeam.setIsCaptain(isCaptain);// 是否为队长
					challengeTeam.setIsAgree(CHECKED);// 是否同意参赛
					challengeTeam.setInviteCode(edit_joiner_invite_code
							.getText().toString());// 邀请码
					challengeTeam.setConfirmCode(edit_joiner_confirm_code
							.getText().toString());// 确定码
					teamJoinerDb.updateAUserIsPer(challengeTeam, baseParams()
							.get("userId") + "", "yes");
					hasRecord = true;
				}
			}
			if (!hasRecord) {
				ChallengeTeam challengeTeamNew = new ChallengeTeam();
				challengeTeamNew.setBasicId(Other.CHALLENGE_BASICID);// 比赛id
				challengeTeamNew.setUserId(baseParams().get("userId") + "");// 用户的id
				challengeTeamNew.setIsPersonal("yes");// 是否为个人报名
				challengeTeamNew.setName(edit_joiner_name.getText().toString());
				challengeTeamNew.setSex(sex);
				challengeTeamNew.setBirth(edit_joiner_birth.getText().toString());
				challengeTeamNew.setCompany(edit_joiner_company.getText()
						.toString());
				challengeTeamNew.setPhone(edit_joiner_phone.getText().toString());
				challengeTeamNew.setIdCard(edit_joiner_idcard.getText()
						.toString());
				challengeTeamNew.setWeChat(edit_joiner_wechat.getText()
						.toString());
				challengeTeamNew.setIsCaptain(isCaptain);// 是否为队长
				challengeTeamNew.setIsAgree(CHECKED);// 是否同意参赛
				challengeTeamNew.setInviteCode(edit_joiner_invite_code.getText()
						.toString());// 邀请码
				challengeTeamNew.setConfirmCode(edit_joiner_confirm_code
						.getText().toString());// 确定码
				teamJoinerDb.insertAUser(challengeTeamNew);
			}
		} else {
			ChallengeTeam challengeTeamNew = new ChallengeTeam();
			challengeTeamNew.setBasicId(Other.CHALLENGE_BASICID);// 比赛id
			challengeTeamNew.setUserId(baseParams().get("userId") + "");// 用户的id
			challengeTeamNew.setIsPersonal("yes");// 是否为个人报名
			challengeTeamNew.setName(edit_joiner_name.getText().toString());
			challengeTeamNew.setSex(sex);
			challengeTeamNew.setBirth(edit_joiner_birth.getText().toString());
			challengeTeamNew.setCompany(edit_joiner_company.getText().toString());
			challengeTeamNew.setPhone(edit_joiner_phone.getText().toString());
			challengeTeamNew.setIdCard(edit_joiner_idcard.getText().toString());
			challengeTeamNew.setWeChat(edit_joiner_wechat.getText().toString());
			challengeTeamNew.setIsCaptain(isCaptain);// 是否为队长
			challengeTeamNew.setIsAgree(CHECKED);// 是否同意参赛
			challengeTeamNew.setInviteCode(edit_joiner_invite_code.getText()
					.toString());// 邀请码
			challengeTeamNew.setConfirmCode(edit_joiner_confirm_code.getText()
					.toString());// 确定码
			teamJoinerDb.insertAUser(challengeTeamNew);
		}
	}

	/**
	 * Applies the argument to every input control, including the sex boxes and code actions; the
	 * submit button is not included, so callers hide it separately. It is called only with false
	 * here.
	 */
	private void joinerEnableFalse(Boolean enabled) {
		edit_joiner_name.setEnabled(enabled);
		edit_joiner_birth.setEnabled(enabled);
		edit_joiner_company.setEnabled(enabled);
		edit_joiner_idcard.setEnabled(enabled);
		edit_joiner_wechat.setEnabled(enabled);
		edit_joiner_phone.setEnabled(enabled);
		edit_joiner_invite_code.setEnabled(enabled);
		edit_joiner_confirm_code.setEnabled(enabled);
		check_agree.setEnabled(enabled);
		tv_join_should_know.setEnabled(enabled);
		tv_invite_use.setEnabled(enabled);
		tv_confirm_get.setEnabled(enabled);
		ck_man.setEnabled(enabled);
		ck_woman.setEnabled(enabled);
	}

	// 获取验证码
	private void postGetConfirmCode() {
		// The flag is set before the request so that taps during the round trip are ignored. The
		// body holds only version and terminalCode.
		isAskingForCode = true;
		String url = "https://api.example/appapi/getFindPwdCheckCode";
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("terminalCode",
				Other.Get_the_system(getApplicationContext(), 2));
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		Log.w("challenge", "获取验证码的接口" + url + "?body=" + jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {
			// fail
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				isAskingForCode = false;
				makeToast(error.getLocalizedMessage() + content);
			}

			// start
			@Override
			public void onStart() {
				super.onStart();
				tv_confirm_get.setText("获取中...");
			}

			// success
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				isAskingForCode = false;
				JSONObject resData = (JSONObject) JSONObject.parseObject(
						content).get("resData");
				if (resData == null) {
					makeToast(content);
				} else {
					GetFindPwdCheckCode resp;
					resp = JSONObject.parseObject(resData.toJSONString(),
							GetFindPwdCheckCode.class);
					// On result "1" the code is shown, and if the confirm field is non-empty and
					// differs from it (ignoring case), the marker is updated and the flag cleared.
					// The flag is never set true here, and no message 3 is posted, so the button
					// changes only on the next listener event.
					if (resp.getResult().equals("1")) {
						System.out.println("获取验证码成功");
						tv_confirm_get.setText(resp.getCheckCode());
						if(!Utils.isNull(edit_joiner_confirm_code.getText()
								.toString())){//若编辑框内容不为空才比较
							if (!resp.getCheckCode().equalsIgnoreCase(
									edit_joiner_confirm_code.getText()
											.toString())){//请求到的code跟编辑框内容不一致
								if(Other.IS_PER_SHOW.equals("2")){
									edit_joiner_confirmcode_wrong.setVisibility(View.INVISIBLE);
								}else{
									edit_joiner_confirmcode_wrong.setVisibility(View.VISIBLE);
								}
								editConfirmCodeOk = false;
							}
						}
					} else {
						tv_confirm_get.setText("获取失败");
						System.out.println("获取验证码失败");
						makeToast(resp.getErrorMsg());
					}
				}
			}
		});
	}

	// 个人报名
	@SuppressLint("HandlerLeak")
	class InputHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:// 软键盘显示
				// The submit button is hidden while the keyboard is open and shown again on
				// message 2, except in read-only mode, where it stays hidden.
				tv_personal_go_join.setVisibility(View.GONE);
				softPanIsShowong = true;
				break;
			case 2:// 软键盘隐藏
				if (Other.IS_PER_SHOW.equals("2")) {
					tv_personal_go_join.setVisibility(View.GONE);
				} else {
					tv_personal_go_join.setVisibility(View.VISIBLE);
				}

				softPanIsShowong = false;
				break;
			case 3:// 输入效验
				Log.i("color", "editBirthOk  " + editBirthOk + "  editNameOk  "
						+ editNameOk + "  editIDcardOk  " + editIDcardOk
						+ "  editCompanyOk  " + editCompanyOk + "editPhoneOk  "
						+ editPhoneOk + " editConfirmCodeOk "
						+ editConfirmCodeOk);

				// Requires birth, name, id card, company, phone and confirm-code flags, a chosen
				// sex and the agreement box, and a hidden WeChat marker. The invite-code flag is
				// not required, so the invite code is optional.
				if (editBirthOk && editNameOk && editIDcardOk && editCompanyOk
						&& editPhoneOk && editConfirmCodeOk && (ck_man.isChecked() || ck_woman.isChecked()) &&  check_agree.isChecked()
						&& edit_joiner_wechat_wrong.getVisibility() != View.VISIBLE) {
					if (edit_joiner_wechat_wrong.getVisibility() != View.VISIBLE) {
						tv_personal_go_join.setBackgroundColor(Color
								.parseColor("#fe6992"));
						tv_personal_go_join.setEnabled(true);
					}
				} else {
					// 变灰
					tv_personal_go_join.setBackgroundColor(Color
							.parseColor("#969696"));
					tv_personal_go_join.setEnabled(false);
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("onPause()执行啦");
		// Hides a keyboard that is still open when the screen pauses and resets the flag, so a
		// later toggle does not reopen it.
		if (softPanIsShowong) {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			softPanIsShowong = false;
		}

	}

	/**
	 * 销毁的时候保存当前填写的信息
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Runs after super.onDestroy and saves the form each time the screen is destroyed,
		// including after a successful submit, which writes the same values a second time.
		storeUserInfos();
	}


	@Override
	public int getLayoutResId() {
		return R.layout.activity_challenge_personal;
	}
	    
	/**
	 * Returns today's date moved back one year as a yyyyMMdd integer. Calendar.add handles month
	 * lengths, so the result is always a real date. The birth watcher compares against this value,
	 * which is why a birth date must be at least one year in the past.
	 */
	@SuppressLint("SimpleDateFormat")
	public static int getLastYearTime(){
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.YEAR, -1);
        Date lastMonth = calendar.getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");
        String format = dateFormat.format(lastMonth);
        return Integer.valueOf(format);
	}
}
