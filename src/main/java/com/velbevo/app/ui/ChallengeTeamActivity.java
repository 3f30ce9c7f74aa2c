/*
 * Shows a team sign-up form as a list with one row per male and female player, a header with the
 * description text and a footer holding the invite code, the confirm code and the agreement
 * checkbox. initView first calls initDatas, which adds one TeamJoiner per row to the shared
 * Other.judgeJoiners list and restores this user's saved rows from TeamJoinerDb; it then hands the
 * labels, captain flags and saved rows to TeamJoinAdapter. Edits in the adapter, the checkbox, the
 * confirm code field and keyboard resizes post messages to InputHandler, which re-checks every
 * flag and lights or dims the sign-up button. The form is written back by storeUserInfos on stop
 * and on clicks, and network calls validate the invite code, fetch a confirm code and submit the
 * sign-up, with the invite code used only after a successful sign-up.
 */
package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.adapter.TeamJoinAdapter;
import com.velbevo.app.entity.ChallengeTeam;
import com.velbevo.app.entity.GetFindPwdCheckCode;
import com.velbevo.app.entity.TeamJoiner;
import com.velbevo.app.helpers.MyDialog;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.service.TeamJoinerDb;
import com.velbevo.app.util.Utils;
import com.velbevo.app.view.MyCustomLinearlayout;
import com.velbevo.app.view.UserListView;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChallengeTeamActivity extends BaseActivity {
	/**
	 * Reads and rewrites this user's saved team rows; created in onCreate before initView, because
	 * initDatas queries it.
	 */
	private TeamJoinerDb teamJoinerDb;
	private SharedPreferences preferences_team;
	private ImageView iv_back;
	private TextView tv_team_go_join, tv_team_descripe, tv_use_yanzheng;
	private TextView edit_joiner_confirmcode_wrong, tv_invite_use, tv_join_should_know;
	private EditText edit_invite_code, edit_confirm_code;
	private CheckBox check_agree;
	private TeamJoinAdapter teamAdapter;
	private List<String> listDatas;
	private List<TeamJoiner> joiners;
	/**
	 * Captain flag per list row, keyed by row index from 0 to listDatas.size() - 1; the adapter
	 * gets the same map, and postAddMatchSignup, storeUserInfos and InputHandler read it by those
	 * indices.
	 */
	private Map<Integer, Boolean> isSelected;
	private InputHandler handler;
	private MyCustomLinearlayout custom_linear_team;
	private UserListView lv_team_join;
	/**
	 * isAskingForCode stops repeated confirm-code requests from tv_use_yanzheng clicks and is
	 * cleared when a reply or failure arrives; editConfirmCodeOk is true only while the typed code
	 * equals the text shown in tv_use_yanzheng, ignoring case.
	 */
	boolean isAskingForCode = false, editConfirmCodeOk = false;
	/**
	 * Rebuilt on each handler message 2 or 3 with six flags per joiner, so 3 men and 2 women give
	 * 30 entries.
	 */
	List<Boolean> booListInfo = new ArrayList<Boolean>();// 判断每个信息是否符合format要求
	List<Boolean> booListCaptain = new ArrayList<Boolean>();// 判断是否有un队长
	/**
	 * One entry per list row: this user's saved rows, or blank ChallengeTeam objects when nothing
	 * was saved; entry 0 supplies the codes that judgeEnable puts in the footer.
	 */
	private List<ChallengeTeam> userInfosFromDb = new ArrayList<>();
	/**
	 * Set together with validatedInviteCode after the server accepts a code; the sign-up reply
	 * uses the code only if the field still holds that exact validated text.
	 */
	boolean editInviteCodeOk = false;
	private String validatedInviteCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(ChallengeTeamActivity.this, "#FFFFFF");
		Log.i("nima", "ChallengeTeamActivityd的 onCreate()方法执行啦");
		handler = new InputHandler();
		// Raised here and set back to 0 in onDestroy.
		Other.FIRST_GO_TEAM = 1;
		teamJoinerDb = new TeamJoinerDb(ChallengeTeamActivity.this);
		Log.i("cuxiao", teamJoinerDb.readOneUser(baseParams().get("userId") + "").toString());
		preferences_team = getSharedPreferences("ChallengeTeamInfo", MODE_PRIVATE);
		// Must follow the database setup above, since initView starts with initDatas, which reads
		// it.
		initView();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.i("nima", "ChallengeTeamActivityd的 onStart()方法执行啦");
	}

	/**
	 * Row labels list men first, then women, so with 2 men and 1 woman the indices 0, 1, 2 read
	 * 男选手1, 男选手2, 女选手1, and those same indices key isSelected, judgeJoiners and userInfosFromDb.
	 */
	@SuppressLint("UseSparseArrays")
	private void initDatas() {
		boolean hasDatas = false;// 判断数据库中是否含有该用户；
		listDatas = new ArrayList<String>();
		for (int i = 1; i <= Other.TEAM_JOINER_MAN; i++) {
			listDatas.add("男选手" + i);
		}
		for (int i = 1; i <= Other.TEAM_JOINER_WOMAN; i++) {
			listDatas.add("女选手" + i);
		}

		isSelected = new HashMap<Integer, Boolean>();
		// Appends one empty TeamJoiner per row to the shared list; onDestroy clears it, so each
		// fresh activity starts from the rows added here.
		for (int i = 0; i < listDatas.size(); i++) {
			TeamJoiner teamJoiner = new TeamJoiner();
			Other.judgeJoiners.add(teamJoiner);
		}

		// 还要去数据库中寻找曾保存的用户；
		List<ChallengeTeam> readOneUserPersonal = teamJoinerDb.readOneUserPersonal("no");// 获取队伍所有的数据
		Log.i("cuxiao", "设置数据前团队：" + readOneUserPersonal.toString());
		// Keeps only the team rows whose userId matches the signed-in user, in the order the
		// database returns them.
		for (int i = 0; i < readOneUserPersonal.size(); i++) {
			ChallengeTeam challengeTeam = readOneUserPersonal.get(i);
			if (challengeTeam.getUserId().equals(baseParams().get("userId") + "")) {
				userInfosFromDb.add(challengeTeam);
				hasDatas = true;
			}
		}

		// add完结
		if (Other.IS_TEAM_SHOW.equals("2")) {
			// In the joined state the captain flags are restored from the saved rows, matched to
			// list rows by position.
			if (hasDatas) {
				isSelected.clear();
				for (int i = 0; i < listDatas.size(); i++) {
					boolean captain = false;
					// A saved isCaptain of "yes" marks that row as captain; any other value leaves
					// it false.
					if (userInfosFromDb.get(i).getIsCaptain().equals("yes")) {
						captain = true;
					}
					isSelected.put(i, captain);
				}
			} else {
				// With nothing saved, one blank ChallengeTeam per row keeps userInfosFromDb the
				// same length as the list, and no captain is chosen.
				isSelected.clear();
				for (int i = 0; i < listDatas.size(); i++) {
					ChallengeTeam joiner = new ChallengeTeam();
					userInfosFromDb.add(joiner);
					isSelected.put(i, false);
				}

			}

		} else if (Other.IS_TEAM_SHOW.equals("1")) {
			if (hasDatas) {
				isSelected.clear();
				for (int i = 0; i < listDatas.size(); i++) {
					boolean captain = false;
					if (userInfosFromDb.get(i).getIsCaptain().equals("yes")) {
						captain = true;
					}
					isSelected.put(i, captain);
				}
			} else {
				isSelected.clear();
				for (int i = 0; i < listDatas.size(); i++) {
					ChallengeTeam joiner = new ChallengeTeam();
					userInfosFromDb.add(joiner);
					isSelected.put(i, false);
				}

			}
			// Only in mode "1" is a confirm code requested at once; its reply fills
			// tv_use_yanzheng.
			postGetConfirmCode();
		}
		Log.i("cuxiao", "获取的userInfosFromDb ：" + userInfosFromDb.toString());
	}

	@SuppressLint("UseSparseArrays")
	private void initView() {
		// Runs first so listDatas, isSelected and userInfosFromDb exist before the adapter and
		// judgeEnable use them.
		initDatas();
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		tv_team_go_join = (TextView) findViewById(R.id.tv_team_go_join);
		tv_team_go_join.setOnClickListener(this);
		custom_linear_team = (MyCustomLinearlayout) findViewById(R.id.custom_linear_team);

		lv_team_join = (UserListView) findViewById(R.id.lv_team_join);
		// Inflated with the list as parent for layout params but not attached, because the
		// ListView adds them itself as header and footer.
		final View headView = getLayoutInflater().inflate(R.layout.listview_header_layout, lv_team_join, false);
		final View footView = getLayoutInflater().inflate(R.layout.listview_footer_layout, lv_team_join, false);
		tv_team_descripe = (TextView) headView.findViewById(R.id.tv_team_descripe);
		tv_team_descripe.setText(Other.JOIN_TEAM_DESCRIPE);
		tv_use_yanzheng = (TextView) footView.findViewById(R.id.tv_use_yanzheng);

		edit_confirm_code = (EditText) footView.findViewById(R.id.edit_confirm_code);
		edit_joiner_confirmcode_wrong = (TextView) footView.findViewById(R.id.edit_joiner_confirmcode_wrong);

		edit_invite_code = (EditText) footView.findViewById(R.id.edit_invite_code);
		tv_invite_use = (TextView) footView.findViewById(R.id.tv_invite_use);
		tv_join_should_know = (TextView) footView.findViewById(R.id.tv_join_should_know);
		check_agree = (CheckBox) footView.findViewById(R.id.check_agree);
		check_agree.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

				// Every toggle re-runs the button check through message 3; unchecking also warns
				// that sign-up needs the agreement.
				Message msgCheckAgree = new Message();
				msgCheckAgree.what = 3;
				handler.sendMessage(msgCheckAgree);
				if (isChecked == false) {
					ToastCommom.createToastConfig().ToastShow(ChallengeTeamActivity.this, "不同意参赛须知是无法报名的哟", true, 0);
				}

			}
		});
		tv_use_yanzheng.setOnClickListener(this);
		tv_invite_use.setOnClickListener(this);
		tv_join_should_know.setOnClickListener(this);

		// Header and footer are added before setAdapter, which older Android versions require.
		lv_team_join.addHeaderView(headView);
		lv_team_join.addFooterView(footView);
		lv_team_join.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		// The adapter gets the handler so row edits can post message 3 and refresh the button
		// state.
		teamAdapter = new TeamJoinAdapter(this, listDatas, isSelected, userInfosFromDb, custom_linear_team, handler);

		lv_team_join.setAdapter(teamAdapter);
		// edittext 添加监听
		edit_confirm_code.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The fetched code is read back from tv_use_yanzheng, so typing "ab3d" against a
				// shown "AB3D" counts as a match.
				String codeGet = tv_use_yanzheng.getText().toString();
				String confirmCode = edit_confirm_code.getText().toString();
				if (codeGet.equalsIgnoreCase(confirmCode)) {
					editConfirmCodeOk = true;
					edit_joiner_confirmcode_wrong.setVisibility(View.INVISIBLE);
				} else {
					editConfirmCodeOk = false;
					// The wrong-code label appears only once 4 or more characters are typed
					// outside the joined state and is hidden when the field is emptied; lengths 1
					// to 3 leave it as it was.
					if (confirmCode.length() >= 4 && !Other.IS_TEAM_SHOW.equals("2")) {
						edit_joiner_confirmcode_wrong.setVisibility(View.VISIBLE);
					} else if (confirmCode.length() == 0) {
						edit_joiner_confirmcode_wrong.setVisibility(View.INVISIBLE);

					}
				}
				// Sent after every edit so the sign-up button tracks the code match.
				Message message = new Message();
				message.what = 3;
				handler.sendMessage(message);
			}
		});

		// 自定义的LinearLayout的监听
		custom_linear_team.setOnResizeListener(new MyCustomLinearlayout.OnResizeListener() {

			@Override
			public void OnResize(int w, int h, int oldw, int oldh) {

				Message message = new Message();
				// A drop of more than a third of the old height counts as the keyboard opening:
				// with oldh 1800, h 1000 drops 800 > 600 and sends 1, while h 1500 drops 300 and
				// sends 2, as does any growth.
				if (h < oldh && (oldh - h) > oldh / 3) {
					message.what = 1;
					handler.sendMessage(message);

				} else {
					message.what = 2;
					handler.sendMessage(message);
				}

			}
		});
		// Called last because it fills and locks the footer views found above.
		judgeEnable();
	}

	// 填充输入框，已报名时禁用输入
	private void judgeEnable() {

		// After a successful join the fields keep their current text and the shown code is set to
		// the typed one; otherwise both codes come from saved row 0.
		if (Other.TEAM_JOIN_SUCCESS) {
			edit_invite_code.setText(edit_invite_code.getText().toString());
			edit_confirm_code.setText(edit_confirm_code.getText().toString());
			tv_use_yanzheng.setText(edit_confirm_code.getText().toString());
		} else {
			edit_invite_code.setText(userInfosFromDb.get(0).getInviteCode());
			edit_confirm_code.setText(userInfosFromDb.get(0).getConfirmCode());
			tv_use_yanzheng.setText(userInfosFromDb.get(0).getConfirmCode());
		}

		// In the joined state every footer input is locked and the sign-up button is hidden, so
		// the saved sign-up is shown but cannot be changed.
		if (Other.IS_TEAM_SHOW.equals("2")) {
			check_agree.setEnabled(false);
			tv_join_should_know.setEnabled(false);
			edit_invite_code.setEnabled(false);
			tv_invite_use.setEnabled(false);
			edit_confirm_code.setEnabled(false);
			tv_use_yanzheng.setEnabled(false);
			tv_team_go_join.setVisibility(View.GONE);// 组队成功，不显示”报名“
			edit_joiner_confirmcode_wrong.setVisibility(View.GONE);
		}

	}

	@Override
	public int getLayoutResId() {

		return R.layout.activity_team_jioner;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Other.JOINER_SOFTPAN_SHOULD_SHOW = false;
		Log.i("nima", "ChallengeTeamActivityd的 onRestart()方法执行啦");
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The flag is set by handler message 1 when the keyboard opens and cleared by message 2,
		// so the keyboard is hidden here only while it is known to be open.
		if (Other.SOFTWARE_IS_SHOWING) {
			// 防止回滚时键盘没有自动隐藏
			InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			Other.SOFTWARE_IS_SHOWING = false;
		}
		Log.i("nima", "ChallengeTeamActivityd的 onPause()方法执行啦");
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.tv_team_go_join:
			// storeUserInfos is synchronous, so the form is saved before the asynchronous sign-up
			// reply arrives.
			postAddMatchSignup();
			storeUserInfos();// 重复调用；
			break;
		case R.id.tv_invite_use:
			// Saves first, then validates only a code of exactly 10 characters; any other length
			// just shows a toast.
			storeUserInfos();
			String inviteCode = edit_invite_code.getText().toString();
			if (inviteCode.length() == 10) {
				postValidateMatchCode();
			} else {
				ToastCommom.createToastConfig().ToastShow(ChallengeTeamActivity.this, "请输入正确的邀请码", true, 0);
			}

			break;
		case R.id.tv_join_should_know:
			// 跳转到参赛须知
			showActivity(ChallengeTeamActivity.this, ChallengeTipsActivity.class);
			break;
		case R.id.tv_use_yanzheng:
			// 手动获取验证码
			if (!isAskingForCode) {
				postGetConfirmCode();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Saves the form each time the activity leaves the screen, so a later onCreate can restore
		// it through initDatas.
		storeUserInfos();
		Log.i("nima", "ChallengeTeamActivityd的 onStop()方法执行啦");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Other.FIRST_GO_TEAM = 0;
		// Empties the shared joiner list that initDatas appends to.
		Other.judgeJoiners.clear();
		Log.i("nima", "ChallengeTeamActivityd的 onDestroy()方法执行啦");
	}

	// 报名接口
	private void postAddMatchSignup() {
		List<Map<String, String>> joinerList = new ArrayList<>();
		for (int i = 0; i < Other.judgeJoiners.size(); i++) {
			Map<String, String> map2 = new HashMap<>();
			Boolean boolean1 = isSelected.get(i);
			int isCaptain;
			if (boolean1) {
				isCaptain = 1;
			} else {
				isCaptain = 0;
			}
			map2.put("name", Other.judgeJoiners.get(i).getName());
			map2.put("sex", 0 + "");
			map2.put("birthday", Other.judgeJoiners.get(i).getBirth());
			map2.put("companyName", Other.judgeJoiners.get(i).getCompany());
			map2.put("phoneNum", Other.judgeJoiners.get(i).getPhone());
			map2.put("idNum", Other.judgeJoiners.get(i).getIdCard());
			map2.put("weixinNum", Other.judgeJoiners.get(i).getWeChat());
			map2.put("isCaptain", isCaptain + "");
			map2.put("isSubmitter", 1 + "");
			joinerList.add(map2);
		}
		String str = "https://api.example/appapi/addMatchSignup";
		Map<String, Object> map = new HashMap<>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		map.put("token", baseParams().get("token") + "");
		map.put("userId", baseParams().get("userId") + "");
		map.put("isPerSignup", "0");// 是否为单人0：否1：是
		map.put("basicsId", Other.CHALLENGE_BASICID);
		map.put("userMatchSignupList", joinerList);
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("params", map);
		// The fields are nested as {"params": {...}} and sent as the single form field "body", the
		// same shape every request here uses.
		final JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		// 请求体含token，不写入日志
		Log.w("challenge", "提交团队报名的接口 ：" + str);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(str, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				makeToast(error.getLocalizedMessage() + content);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// A reply without resData is shown raw as a toast; otherwise result "1" means the
				// sign-up was accepted.
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				if (resData == null) {
					makeToast(content);
				} else {
					Log.i("challenge", "定向赛团队报名获取的数据：" + resData.toString());
					if (resData.get("result").equals("1")) {
						// 保存userInfos,使用邀请码
						storeUserInfos();
						// Uses the invite code only if the field still holds the code the server
						// validated, so a code edited after validation is not used.
						if (editInviteCodeOk && edit_invite_code.getText().toString().equals(validatedInviteCode)) {
							postUseMatchCode();
						}
						new MyDialog(ChallengeTeamActivity.this, R.style.MyDialog, "您已报名，我们会尽快审核~~", "查看我提交过的", "取消", false,
								new MyDialog.DialogClickListener() {

									@Override
									public void onRightBtnClick(Dialog dialog) {
										// Switching to mode "2" and re-running judgeEnable locks
										// the footer, and the adapter refresh lets the rows redraw
										// for that mode.
										Other.TEAM_JOIN_SUCCESS = true;
										Other.IS_TEAM_SHOW = "2";
										judgeEnable();// 禁用
										teamAdapter.notifyDataSetChanged();
										dialog.dismiss();
									}

									@Override
									public void onLeftBtnClick(Dialog dialog) {
										// Opens the sign-up record screen and closes this one.
										showActivity(ChallengeTeamActivity.this, ChallengeGameRecordActivity.class);
										dialog.dismiss();
										finish();
									}
								}).show();
					} else {
						// Any other result shows the server's errorMsg.
						ToastCommom.createToastConfig().ToastShow(ChallengeTeamActivity.this,
								resData.getString("errorMsg"), true, 0);
					}
				}
			}
		});
	}

	/**
	 * Sends the current invite code with the user's token; the reply is only logged.
	 */
	private void postUseMatchCode() {
		String str = "https://api.example/appapi/useMatchCode";
		Map<String, String> map = new HashMap<>();
		map.put("version", baseParams().get("version") + "");
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		map.put("userId", baseParams().get("userId") + "");
		map.put("token", baseParams().get("token") + "");
		map.put("basicsId", Other.CHALLENGE_BASICID);
		map.put("code", edit_invite_code.getText().toString());
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		// 请求体含token，不写入日志
		Log.w("challenge", "邀请码使用接口的接口" + str);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(str, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				makeToast(error.getLocalizedMessage() + content);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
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
	 * Writes one row per shared joiner with its captain flag, the agreement state and the two
	 * footer codes; if this user already has rows they are deleted first, so each call replaces
	 * the saved team instead of adding to it.
	 */
	protected void storeUserInfos() {

		String isCapCheck = null, isAgree = null;
		// 把每个人的数据，存放在数据库中
		Log.i("cuxiao", " Other.judgeJoiners.size()" + Other.judgeJoiners.size());
		Log.i("cuxiao", " 存储的验证码是：" + edit_confirm_code.getText().toString());

		boolean hasRecord = false;
		// The same agreement value is stored on every row.
		if (check_agree.isChecked()) {
			isAgree = "yes";
		} else {
			isAgree = "no";
		}
		List<ChallengeTeam> readOneUserPersonal = teamJoinerDb.readOneUserPersonal("no");// 获取队伍所有的数据
		// With no team rows in the table at all, the rows are inserted directly.
		if (Utils.isNull(readOneUserPersonal)) {
			for (int i = 0; i < Other.judgeJoiners.size(); i++) {
				// 选了队长
				Boolean boolean1 = isSelected.get(i);
				if (boolean1) {
					isCapCheck = "yes";
				} else {
					isCapCheck = "no";
				}
				// 读取该页面中填写的信息
				ChallengeTeam challengeTeam = new ChallengeTeam();
				challengeTeam.setBasicId(Other.CHALLENGE_BASICID);// 定向赛
				challengeTeam.setUserId(baseParams().get("userId") + "");
				challengeTeam.setName(Other.judgeJoiners.get(i).getName());
				challengeTeam.setSex("");
				// Rows are tagged "no" as personal, the same value readOneUserPersonal is queried
				// with when reading, so team rows are found again.
				challengeTeam.setIsPersonal("no");
				challengeTeam.setBirth(Other.judgeJoiners.get(i).getBirth());
				challengeTeam.setCompany(Other.judgeJoiners.get(i).getCompany());
				challengeTeam.setPhone(Other.judgeJoiners.get(i).getPhone());
				challengeTeam.setIdCard(Other.judgeJoiners.get(i).getIdCard());
				challengeTeam.setWeChat(Other.judgeJoiners.get(i).getWeChat());
				challengeTeam.setIsCaptain(isCapCheck);
				challengeTeam.setIsAgree(isAgree);
				challengeTeam.setInviteCode(edit_invite_code.getText().toString());
				challengeTeam.setConfirmCode(edit_confirm_code.getText().toString());
				teamJoinerDb.insertAUser(challengeTeam);
			}
		} else {
			// 曾经保存过信息
			for (int i = 0; i < readOneUserPersonal.size(); i++) {
				ChallengeTeam challengeTeam = readOneUserPersonal.get(i);
				if (challengeTeam.getUserId().equals(baseParams().get("userId") + "")) {
					hasRecord = true;
				}
			}
			if (hasRecord) {
				// 数据更新时应该 先删再插
				teamJoinerDb.deleteManyUser(baseParams().get("userId") + "", "no");

				for (int i = 0; i < Other.judgeJoiners.size(); i++) {
					Log.i("cuxiao", "Other.judgeJoiners.get(i).getName() 名字:" + Other.judgeJoiners.get(i).getName());
					Log.i("cuxiao", "Other.judgeJoiners.get(i).getCompany()公司:" + Other.judgeJoiners.get(i).getCompany());

					// 选了队长
					Boolean boolean1 = isSelected.get(i);
					if (boolean1) {
						isCapCheck = "yes";
					} else {
						isCapCheck = "no";
					}
					// 读取该页面中填写的信息
					ChallengeTeam challengeTeam = new ChallengeTeam();
					challengeTeam.setBasicId(Other.CHALLENGE_BASICID);// 定向赛
					challengeTeam.setUserId(baseParams().get("userId") + "");
					challengeTeam.setName(Other.judgeJoiners.get(i).getName());
					challengeTeam.setSex("");
					challengeTeam.setIsPersonal("no");
					challengeTeam.setBirth(Other.judgeJoiners.get(i).getBirth());
					challengeTeam.setCompany(Other.judgeJoiners.get(i).getCompany());
					challengeTeam.setPhone(Other.judgeJoiners.get(i).getPhone());
					challengeTeam.setIdCard(Other.judgeJoiners.get(i).getIdCard());
					challengeTeam.setWeChat(Other.judgeJoiners.get(i).getWeChat());
					challengeTeam.setIsCaptain(isCapCheck);
					challengeTeam.setIsAgree(isAgree);
					challengeTeam.setInviteCode(edit_invite_code.getText().toString());
					challengeTeam.setConfirmCode(edit_confirm_code.getText().toString());
					teamJoinerDb.insertAUser(challengeTeam);
				}

			} else {
				// 首次填写；保存信息
				for (int i = 0; i < Other.judgeJoiners.size(); i++) {

					// 选了队长
					Boolean boolean1 = isSelected.get(i);
					if (boolean1) {
						isCapCheck = "yes";
					} else {
						isCapCheck = "no";
					}
					// 读取该页面中填写的信息
					ChallengeTeam challengeTeam = new ChallengeTeam();
					challengeTeam.setBasicId(Other.CHALLENGE_BASICID);// 定向赛
					challengeTeam.setUserId(baseParams().get("userId") + "");
					challengeTeam.setName(Other.judgeJoiners.get(i).getName());
					challengeTeam.setSex("");
					challengeTeam.setIsPersonal("no");
					challengeTeam.setBirth(Other.judgeJoiners.get(i).getBirth());
					challengeTeam.setCompany(Other.judgeJoiners.get(i).getCompany());
					challengeTeam.setPhone(Other.judgeJoiners.get(i).getPhone());
					challengeTeam.setIdCard(Other.judgeJoiners.get(i).getIdCard());
					challengeTeam.setWeChat(Other.judgeJoiners.get(i).getWeChat());
					challengeTeam.setIsCaptain(isCapCheck);
					challengeTeam.setIsAgree(isAgree);
					challengeTeam.setInviteCode(edit_invite_code.getText().toString());
					challengeTeam.setConfirmCode(edit_confirm_code.getText().toString());
					teamJoinerDb.insertAUser(challengeTeam);

				}
			}
		}

	}

	private void postGetConfirmCode() {
		// Set before the request so a click during the call does nothing; the success and failure
		// handlers both clear it.
		isAskingForCode = true;
		String str = "https://api.example/appapi/getFindPwdCheckCode";
		Map<String, String> map = new HashMap<>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		Log.w("challenge", "获取验证码的接口" + str + "?body=" + jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(str, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				isAskingForCode = false;
				tv_use_yanzheng.setText("获取失败");
				makeToast(error.getLocalizedMessage() + content);
			}

			@Override
			public void onStart() {
				super.onStart();
				// Shows a loading text in the field that later holds the fetched code.
				tv_use_yanzheng.setText("获取中...");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				isAskingForCode = false;
				// 解析data里面的内容
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				if (resData == null) {
					makeToast(content);
				} else {
					// Result "1" puts the fetched code in tv_use_yanzheng, where the TextWatcher
					// compares against it.
					GetFindPwdCheckCode resp = JSONObject.parseObject(resData.toJSONString(), GetFindPwdCheckCode.class);
					if (resp.getResult().equals("1")) {
						System.out.println("获取验证码成功");
						tv_use_yanzheng.setText(resp.getCheckCode());
						// If the user had already typed a code that differs from the new one, the
						// match is reset, the wrong-code label is shown outside the joined state,
						// and message 3 dims the button.
						if (!Utils.isNull(edit_confirm_code.getText().toString())
								&& !(resp.getCheckCode().equalsIgnoreCase(edit_confirm_code.getText().toString()))) {
							if (Other.IS_TEAM_SHOW.equals("2")) {
								edit_joiner_confirmcode_wrong.setVisibility(View.INVISIBLE);
							} else {
								edit_joiner_confirmcode_wrong.setVisibility(View.VISIBLE);
							}
							editConfirmCodeOk = false;
							Message msgYan = new Message();
							msgYan.what = 3;// 当获取新的验证码后，应设置报名buttom为 暗色；
							handler.sendMessage(msgYan);
						}
					} else {
						// A refused request shows a failure text in place of a code and the
						// server's errorMsg.
						tv_use_yanzheng.setText("获取失败");
						System.out.println("获取验证码失败");
						makeToast(resp.getErrorMsg());
					}
				}
			}
		});
	}

	private void postValidateMatchCode() {
		String str = "https://api.example/appapi/validateMatchCode";
		Map<String, String> map = new HashMap<>();
		// Captured at request time, so validatedInviteCode records the code that was sent even if
		// the field changes before the reply.
		final String code = edit_invite_code.getText().toString();
		map.put("version", baseParams().get("version") + "");
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		map.put("userId", baseParams().get("userId") + "");
		map.put("token", baseParams().get("token") + "");
		map.put("basicsId", Other.CHALLENGE_BASICID);// 定向赛的编号
		map.put("code", edit_invite_code.getText().toString());
		Map<String, Object> paramsMap = new HashMap<>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		// 请求体含token，不写入日志
		Log.w("challenge", "校验邀请码的接口" + str);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(str, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				makeToast(error.getLocalizedMessage() + content);
			}

			@Override
			public void onStart() {
				super.onStart();

			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				if (resData == null) {
					makeToast(content);
				} else {
					Log.i("challenge", "邀请码使用成功的返回结果：" + resData.toJSONString());
					if (resData.getString("result").equals("1")) {
						// Marks the code as usable for postUseMatchCode after a successful
						// sign-up.
						editInviteCodeOk = true;
						validatedInviteCode = code;
						ToastCommom.createToastConfig().ToastShow(ChallengeTeamActivity.this, "邀请码校验成功", false, R.drawable.smile_toast);
					} else {
						ToastCommom.createToastConfig().ToastShow(ChallengeTeamActivity.this, resData.getString("errorMsg"), false,
								R.drawable.crying_toast);
					}
				}
			}
		});
	}

	/**
	 * Created in onCreate on the main thread, so every message is handled there and can change
	 * views directly.
	 */
	@SuppressLint("HandlerLeak")
	public class InputHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 1:
				// Keyboard open: the sign-up button is hidden while typing.
				tv_team_go_join.setVisibility(View.GONE);
				Other.SOFTWARE_IS_SHOWING = true;
				break;
			case 2:
				Log.i("teamdata", "键盘消失啦啊 啊啊 ");
				// Keyboard closed: the flags are rebuilt from the shared joiners and the captain
				// map before the button color is chosen.
				booListCaptain.clear();
				booListInfo.clear();
				for (int i = 0; i < Other.judgeJoiners.size(); i++) {
					booListInfo.add(Other.judgeJoiners.get(i).isNameOk());
					booListInfo.add(Other.judgeJoiners.get(i).isBirthOk());
					booListInfo.add(Other.judgeJoiners.get(i).isCompanyOk());
					booListInfo.add(Other.judgeJoiners.get(i).isIdCardOk());
					booListInfo.add(Other.judgeJoiners.get(i).isPhoneOk());
					booListInfo.add(Other.judgeJoiners.get(i).isWeChatOk());

				}
				for (int i = 0; i < isSelected.size(); i++) {
					booListCaptain.add(isSelected.get(i));
				}

				Log.i("teamdata", "booList的集合长度  " + booListInfo.size());
				Log.i("teamdata", "booListCaptain的集合长度  " + booListCaptain.size() + "是否选队长 " + booListCaptain.contains(true));

				// 当验证码正确&信息全部填写并符合格式&同意了参赛须知&选了一个队长 点亮报名触发点
				if ((!booListInfo.contains(false)) && editConfirmCodeOk && (booListCaptain.contains(true)) && (check_agree.isChecked())) {
					tv_team_go_join.setBackgroundColor(Color.parseColor("#fe6992"));
				} else {
					tv_team_go_join.setBackgroundColor(Color.parseColor("#969696"));
				}
				// 当已经组队成功时，报名消失不见
				if (Other.IS_TEAM_SHOW.equals("2")) {
					tv_team_go_join.setVisibility(View.GONE);
				} else {
					tv_team_go_join.setVisibility(View.VISIBLE);
				}
				Other.SOFTWARE_IS_SHOWING = false;
				break;
			// Sent by the adapter, the checkbox, the confirm code watcher and a new fetched code;
			// it repeats the check above and also sets whether the button can be tapped.
			case 3:

				Log.i("teamdata", "收到adapter的消息啦啦啦啦啦 ");
				booListCaptain.clear();
				booListInfo.clear();
				for (int i = 0; i < Other.judgeJoiners.size(); i++) {
					booListInfo.add(Other.judgeJoiners.get(i).isNameOk());
					booListInfo.add(Other.judgeJoiners.get(i).isBirthOk());
					booListInfo.add(Other.judgeJoiners.get(i).isCompanyOk());
					booListInfo.add(Other.judgeJoiners.get(i).isIdCardOk());
					booListInfo.add(Other.judgeJoiners.get(i).isPhoneOk());
					booListInfo.add(Other.judgeJoiners.get(i).isWeChatOk());
				}
				for (int i = 0; i < isSelected.size(); i++) {
					booListCaptain.add(isSelected.get(i));
				}

				Log.i("teamdata", "booList的集合长度  " + booListInfo.size());
				Log.i("teamdata", "booListCaptain的集合长度  " + booListCaptain.size() + "是否选队长 " + booListCaptain.contains(true));
				// 当验证码正确&信息全部填写并符合格式&同意了参赛须知&选了一个队长 点亮报名触发点
				if ((!booListInfo.contains(false)) && editConfirmCodeOk && (booListCaptain.contains(true)) && (check_agree.isChecked())) {
					tv_team_go_join.setBackgroundColor(Color.parseColor("#fe6992"));
					// Enabling is tied to the same four conditions, so a tap on the dim button
					// does not submit.
					tv_team_go_join.setEnabled(true);
				} else {
					tv_team_go_join.setBackgroundColor(Color.parseColor("#969696"));
					tv_team_go_join.setEnabled(false);
				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	}
}
