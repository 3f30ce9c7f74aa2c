/*
 * Runs the challenge screen. A review request fills an embedded web page and enables or disables
 * the personal and team entry buttons, and each button tap goes to login, phone binding or an
 * entry screen. On create it reads the user's last stored basic id, wires the views and requests
 * the review data, and it also requests member info when the user is logged in. The review
 * response copies many settings into static fields on Other, and onClick and later screens read
 * those fields. On restart, flags on Other decide whether the review or the member info is
 * requested again.
 */
package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.velbevo.app.R;
import com.velbevo.app.entity.ChallengeInfos;
import com.velbevo.app.entity.ChallengeTeam;
import com.velbevo.app.entity.MemberInfo;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.service.TeamJoinerDb;
import com.velbevo.app.util.Utils;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChallengeGame extends BaseActivity {

	private ImageView iv_back;
	private TextView my_used_challenge, entrance_join_personal,
			entrance_join_team;
	private WebView webview_challenge_game;
	private LinearLayout linear_container;
	/**
	 * Local store of challenge entries per user. It is read in onCreate and pruned by basic id
	 * when the review response names a different challenge.
	 */
	private TeamJoinerDb teamJoinerDb;
	/**
	 * Basic id from the user's stored entries, compared with the id in the review response. It
	 * stays null when the store has no rows for the user.
	 */
	private String lastBasicId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(ChallengeGame.this, Other.TITTLE_THEME_COLOR);
		teamJoinerDb = new TeamJoinerDb(ChallengeGame.this);
		// 获取前一次的basicID
		List<ChallengeTeam> readOneUser = teamJoinerDb.readOneUser(baseParams()
				.get("userId") + "");
		// With several rows the loop keeps the basic id of the last one, and with none lastBasicId
		// stays null.
		for (int i = 0; i < readOneUser.size(); i++) {
			ChallengeTeam user = readOneUser.get(i);
			lastBasicId = user.getBasicId();
		}
		// 界面初始化以及事件处理
		initView();
		// 查询往届回顾活动
		postGetPreviousReview();
		// isBack is false here, so the member-info response only stores the phone number and does
		// not request the review a second time.
		if (isLogin()) {
			// 查询是否绑定手机号
			postGetMemberInfo(false);
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initView() {
		linear_container = (LinearLayout) findViewById(R.id.linear_container);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(this);
		my_used_challenge = (TextView) findViewById(R.id.my_used_challenge);
		my_used_challenge.setOnClickListener(this);
		entrance_join_personal = (TextView) findViewById(R.id.entrance_join_personal);
		entrance_join_personal.setOnClickListener(this);
		entrance_join_team = (TextView) findViewById(R.id.entrance_join_team);
		entrance_join_team.setOnClickListener(this);

		webview_challenge_game = (WebView) findViewById(R.id.webview_challenge_game);
		webview_challenge_game.getSettings().setJavaScriptEnabled(true);
		// This first client keeps every link inside this WebView. postGetPreviousReview replaces
		// it after a successful load, so later links open WebViewActivity instead.
		webview_challenge_game.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				Log.i("chakan","获取的h5的地址"+url);
				view.loadUrl(url);
				return true;
			}

			// Only logs the failing URL; the user sees no message.
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {

				System.out.println("url_webview:>>1" + failingUrl);
			}
		});
	}

	/**
	 * For a logged-out user, each entry tap opens LoginActivity with a "challenge" extra that
	 * names the path taken. A logged-in user needs a valid bound phone before reaching an entry
	 * screen.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = null;

		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.my_used_challenge:
			if (!isLogin()) {
				intent = new Intent();
				intent.putExtra("challenge", "challenge");
				intent.setClass(ChallengeGame.this, LoginActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent();
				intent.setClass(ChallengeGame.this,
						ChallengeGameRecordActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.entrance_join_personal:
			// 个人参赛入口 友盟统计
			MobclickAgent.onEvent(
					ChallengeGame.this, " Vgo_ChallengePersonal_click");
			if (!isLogin()) {
				intent = new Intent();
				intent.putExtra("challenge", "challengePersonal");
				intent.setClass(ChallengeGame.this, LoginActivity.class);
				startActivity(intent);
			} else {
				// The number is read from the preferences that postGetMemberInfo writes. An empty
				// or invalid number opens ChallengeGetPhoneActivity with the same entry tag.
				SharedPreferences preferences_two = getSharedPreferences(
						"UserBindPhoneNumber", MODE_PRIVATE);
				String phoneNumber = preferences_two.getString("BindPhoneNum",
						"");

				Log.i("huidiao", "用户的手机号是：" + phoneNumber);

				if (Utils.isNull(phoneNumber)
						|| !Utils.checkMobile(phoneNumber)) {
					intent = new Intent();
					intent.putExtra("challenge", "challengePersonal");
					intent.setClass(ChallengeGame.this,
							ChallengeGetPhoneActivity.class);
					startActivity(intent);
				} else {
					intent = new Intent();
					// IS_PER_SHOW comes from the review response. "2" opens the team check screen
					// for the current basic id with group "0", and any other value opens the
					// personal entry screen; "0" disables this button in postGetPreviousReview.
					if (Other.IS_PER_SHOW.equals("2")) {
						intent.putExtra("challengeId", Other.CHALLENGE_BASICID);
						intent.putExtra("challengeGroup", "0");
						intent.setClass(ChallengeGame.this,
								ChallengeTeamCheckActivity.class);
					} else {
						intent.setClass(ChallengeGame.this,ChallengePersonalActivity.class);
					}
					startActivity(intent);
				}
			}
			break;
		case R.id.entrance_join_team:
			// 团队参赛入口 友盟统计
			MobclickAgent.onEvent(
					ChallengeGame.this, " Vgo_ChallengeTeam_click");
			if (!isLogin()) {
				intent = new Intent();
				intent.putExtra("challenge", "challengeTeam");
				intent.setClass(ChallengeGame.this, LoginActivity.class);
				startActivity(intent);
			} else {
				// 跳转之前先判断是否绑定手机号
				SharedPreferences preferences_two = getSharedPreferences(
						"UserBindPhoneNumber", MODE_PRIVATE);
				String phoneNumber = preferences_two.getString("BindPhoneNum",
						"");
				if (Utils.isNull(phoneNumber)
						|| !Utils.checkMobile(phoneNumber)) {
					intent = new Intent();
					intent.putExtra("challenge", "challengeTeam");
					intent.setClass(ChallengeGame.this,
							ChallengeGetPhoneActivity.class);
					startActivity(intent);
				} else {

					intent = new Intent();
					// Same routing as the personal entry: "2" opens the team check screen with
					// group "1", and other values open ChallengeTeamActivity.
					if (Other.IS_TEAM_SHOW.equals("2")) {
						intent.setClass(ChallengeGame.this,
								ChallengeTeamCheckActivity.class);
						intent.putExtra("challengeId", Other.CHALLENGE_BASICID);
						intent.putExtra("challengeGroup", "1");
					} else {
						intent.setClass(ChallengeGame.this,
								ChallengeTeamActivity.class);
					}
					startActivity(intent);
				}
			}
			break;
		default:
			break;
		}
	}

	// 之前就已经被实例化的类，随着返回按钮又回到当前界面重新被唤醒的时候调用
	@Override
	protected void onRestart() {
		super.onRestart();
		// Each success flag causes one review reload and is then cleared, so later restarts skip
		// it. If both flags are set, the review is requested twice.
		if (Other.TEAM_JOIN_SUCCESS) {
			postGetPreviousReview();
			Other.TEAM_JOIN_SUCCESS = false;
		}
		if (Other.PERSONAL_JOIN_SUCCESS) {
			postGetPreviousReview();
			Other.PERSONAL_JOIN_SUCCESS = false;
		}
		// 之后再返回到当前界面时，获取是否已经绑定手机
		Log.i("huidiao", "Other.IS_CALLED_CHALLENGE_GAME "
				+ Other.IS_CALLED_CHALLENGE_GAME);
		Log.i("huidiao", "Other.WHO_CALLED   " + Other.WHO_CALLED);
		// The flag is true when passed, so postGetMemberInfo also reloads the review after it
		// stores the phone number.
		if (Other.IS_CALLED_CHALLENGE_GAME) {
			postGetMemberInfo(Other.IS_CALLED_CHALLENGE_GAME);
			Other.IS_CALLED_CHALLENGE_GAME = false;
		}
	}

	// 查询是否绑定手机号
	private void postGetMemberInfo(final boolean isBack) {
		// urlStr is not declared in this class; both request methods overwrite it right before
		// posting.
		urlStr = "https://vgoapi.example/appapi/getMemberInfo";

		Map<String, String> map = new HashMap<String, String>();
		map.put("version", baseParams().get("version") + "");
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(),2));
		map.put("userId", baseParams().get("userId") + "");
		map.put("token", baseParams().get("token") + "");

		// The fields are nested under "params", and the whole JSON text is sent as the single form
		// field "body".
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);

		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		// 请求体含有token，不写入日志
		Log.w("post", urlStr);

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			// Failure and start add nothing to the base handler, so a failed request leaves the
			// stored phone number as it was.
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// 解析json
				JSONObject jsonObject = JSONObject.parseObject(content);
				// A response without resData ends the callback with no changes.
				JSONObject resData = (JSONObject) jsonObject.get("resData");
				if (resData != null) {
					MemberInfo mInfo = JSONObject.parseObject(
							resData.toJSONString(), MemberInfo.class);
					// Only result "1" updates the stored number. commit writes it synchronously,
					// so the next entry tap reads the new value.
					if (mInfo.getResult().equals("1")) {
						// 查询成功
						SharedPreferences preferences_three = getSharedPreferences(
								"UserBindPhoneNumber", MODE_PRIVATE);
						SharedPreferences.Editor editorThree = preferences_three.edit();
						editorThree.putString("BindPhoneNum",mInfo.getUserMobile());
						editorThree.commit();
						Log.i("challengeMessage", "isBack" + isBack+ "  查询会员信息获取的手机号："+ mInfo.getUserMobile());
						// isBack true means the call came from onRestart, so the review is
						// refreshed once the phone state is known.
						if (isBack) {
							postGetPreviousReview();
						}
					}
				}
			}
		});
	}

	// 查询往届回顾活动
	private void postGetPreviousReview() {
		urlStr = "https://vgoapi.example/appapi/getPreviousReview";

		Map<String, String> map = new HashMap<String, String>();
		map.put("version", baseParams().get("version") + "");
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(),2));
		map.put("userId", baseParams().get("userId") + "");
		map.put("token", baseParams().get("token") + "");

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);

		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		// 请求体含有token，不写入日志
		Log.w("post", "往届回顾的接口请求地址：" + urlStr);

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// The dialog shown in onStart is hidden here and in each branch of onSuccess, so
				// it never stays open after a response.
				UIHelper.hideDialogForLoading();
			}

			@Override
			public void onStart() {
				super.onStart();
				UIHelper.showDialogForLoading(ChallengeGame.this, "加载中...",
						true);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// 解析json
				JSONObject jsonObject = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) jsonObject.get("resData");

				if (resData == null) {
					UIHelper.hideDialogForLoading();
				} else {
					final ChallengeInfos challengeInfos = JSONObject.parseObject(
							resData.toJSONString(), ChallengeInfos.class);

					// The parsed response is published on Other before the result code is checked,
					// so other screens see it even when the result is not "1".
					Other.challengeInfos = challengeInfos;

					Log.i("challenge", challengeInfos.toString());

					if (challengeInfos.getResult().equals("1")) {
						
						webview_challenge_game.loadUrl(challengeInfos.getUrlLink());
						// The replacement client counts each tapped link and opens it in
						// WebViewActivity instead of inside this page.
						webview_challenge_game.setWebViewClient(new WebViewClient() {

							@Override
							public boolean shouldOverrideUrlLoading(WebView view, String url) {
								Log.i("challenge", "ChallengeGame中获取的url是：" + url);
								//统计网页点击数量
								statisticsForUmeng(url);  
								
                        	    Intent intent = new Intent();
                                intent.putExtra("URL", url);
                                intent.setClass(ChallengeGame.this, WebViewActivity.class);
                                startActivity(intent);
								return true;
							}

							@Override
							public void onReceivedError(WebView view,
									int errorCode, String description,
									String failingUrl) {
								super.onReceivedError(view, errorCode,
										description, failingUrl);
							}
						});
						// A non-empty basics id marks a current challenge. The entry container is
						// shown and the response settings are copied into Other; otherwise the
						// container is hidden and no settings change.
						if (!Utils.isNull(challengeInfos.getBasicsId())) {
							linear_container.setVisibility(View.VISIBLE);
							Other.IS_PER_SHOW = challengeInfos.getIsShowPre();
							Other.IS_TEAM_SHOW = challengeInfos.getIsShowGroup();
							Other.JOIN_SHOULA_KNOW = challengeInfos.getNotice();

							Other.TEAM_JOINER_MAN = challengeInfos.getManNum();
							Other.TEAM_JOINER_WOMAN = challengeInfos.getMsNum();

							Other.JOIN_PERSONAL_DESCRIPE = challengeInfos.getPerPrompt();
							Other.JOIN_TEAM_DESCRIPE = challengeInfos.getGpPrompt();
							Other.CHALLENGE_BASICID = challengeInfos.getBasicsId();

							// Rebuilds the player labels: male labels first, then female. For
							// example, manNum 2 and msNum 1 give 男选手1, 男选手2, 女选手1, and counts of
							// zero add nothing.
							Other.JOINER_TITTLE_NAME.clear();
							for (int i = 1; i <= Other.TEAM_JOINER_MAN; i++) {
								Other.JOINER_TITTLE_NAME.add("男选手" + i);
							}

							for (int i = 1; i <= Other.TEAM_JOINER_WOMAN; i++) {
								Other.JOINER_TITTLE_NAME.add("女选手" + i);
							}
							// If the stored basic id differs from the current one, the user's
							// records for the old challenge are deleted. With no stored id,
							// nothing is deleted.
							if (!Utils.isNull(lastBasicId)
									&& !lastBasicId.equals(challengeInfos.getBasicsId())) {
								// 如果不是同一个挑战，则后台发生更改，清除上次的挑战记录
								teamJoinerDb.deleteAUser(lastBasicId);
							}

							// 控制个人参赛入口的显示隐藏
							if (Other.IS_PER_SHOW.equals("0")) {
								entrance_join_personal.setEnabled(false);
								entrance_join_personal.setBackgroundResource(R.drawable.challenge_personal_not);
							} else {
								entrance_join_personal.setEnabled(true);
								entrance_join_personal.setBackgroundResource(R.drawable.iv_personal_join);
							}
							// 控制团队参赛入口的显示隐藏
							if (Other.IS_TEAM_SHOW.equals("0")) {
								entrance_join_team.setEnabled(false);
								entrance_join_team.setBackgroundResource(R.drawable.challenge_team_not);
							} else {
								entrance_join_team.setEnabled(true);
								entrance_join_team.setBackgroundResource(R.drawable.iv_team_join);
							}
							UIHelper.hideDialogForLoading();
						} else {
							UIHelper.hideDialogForLoading();
							linear_container.setVisibility(View.GONE);
						}
					} else {
						UIHelper.hideDialogForLoading();
						ChallengeGame.this.makeToast(challengeInfos.getErrorMsg());
					}
				}
			}
		});
	}

	// 统计web页面点击数量
	private void statisticsForUmeng(String urlLink) {
		// Takes the text after the last underscore and cuts it at the first dot. For example,
		// ".../list_12.html" gives "12" and the event "Vgo_ChallengeGame_click_12"; a URL with no
		// underscore uses the whole URL up to its first dot.
		String[] str = urlLink.split("_");
		int num_one = str.length - 1;
		String s59 = str[num_one];
		String[] str59 = s59.split("\\.");
		String number = str59[0];
		Log.i("challenge", "获取的number是：" + number);
		// 友盟统计
		MobclickAgent.onEvent(
				ChallengeGame.this, "Vgo_ChallengeGame_click_" + number);
	}

	/**
	 * Layout whose views initView looks up by id.
	 */
	@Override
	public int getLayoutResId() {
		return R.layout.activity_challenge;
	}

}
