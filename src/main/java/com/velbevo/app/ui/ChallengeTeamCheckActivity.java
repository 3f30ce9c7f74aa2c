/*
 * Shows the signed-in player's registration status for one challenge. onCreate reads the challenge
 * id and the personal/team flag from the intent, then initView builds the list with a header
 * (status banner and texts) and a read-only footer. Only then does it post the detail request,
 * because the response handler writes into those header views. A successful response sets the
 * title, the status label, the description and the banner background. When the response carries
 * entries, it also binds them to the list through TeamCheckinfoAdapter.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.adapter.TeamCheckinfoAdapter;
import com.velbevo.app.entity.ChallengeGameDetail;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.view.UserListView;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 报名信息显示界面
 *
 */
public class ChallengeTeamCheckActivity extends BaseActivity{
	
	private UserListView lv_team_join;
	private RelativeLayout relative_check;
	private ImageView iv_back;
	private TextView tv_tittle;
	private TextView tv_state;
	private TextView tv_descripe;
	private TextView tv_descripe_personal;
	
	private TeamCheckinfoAdapter checkinfoAdapter;
	private List<ChallengeGameDetail.MyMatchDetailList> myDireMatchList;
	
	/**
	 * Sent to the server as "basicsId"; taken from the "challengeId" extra.
	 */
	private String basicId;
	/**
	 * "0" means a personal entry and "1" a team entry. It must be present, because the response
	 * handler calls equals on it.
	 */
	private String isGroup;
	/**
	 * Holds the label last shown in tv_state. It is written only for status codes 0 to 4.
	 */
	private String joinerStatus;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, "#FFFFFF");
		basicId = getIntent().getStringExtra("challengeId");
		isGroup = getIntent().getStringExtra("challengeGroup");
		initView();
		// Runs after initView, because the callbacks write into the header views that initView
		// inflates.
		postGetMyMatchDetail();
	}
	
	@Override
	public int getLayoutResId() {
		return R.layout.activity_challenge_team_check;
	}
	
	//初始化控件
	private void initView(){
		tv_tittle = (TextView) findViewById(R.id.tv_tittle);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		lv_team_join = (UserListView) findViewById(R.id.lv_team_join);
		//获取头部文件和底部按钮
		View headView = getLayoutInflater().inflate(R.layout.listview_team_check_header, lv_team_join, false);
		relative_check = (RelativeLayout) headView.findViewById(R.id.relative_check);
		tv_state = (TextView) headView.findViewById(R.id.tv_state);
		tv_descripe = (TextView) headView.findViewById(R.id.tv_descripe);
		tv_descripe_personal = (TextView) headView.findViewById(R.id.tv_descripe_personal);
		
		View footView = getLayoutInflater().inflate(R.layout.listview_footer_layout, lv_team_join,false);
		CheckBox check_agree = (CheckBox) footView.findViewById(R.id.check_agree);
		RelativeLayout relative_invite = (RelativeLayout) footView.findViewById(R.id.relative_invite);
		RelativeLayout relative_confirm = (RelativeLayout) footView.findViewById(R.id.relative_confirm);
		// The shared footer layout is reused here only for display: the agree box is disabled and
		// the invite and confirm buttons are hidden.
		check_agree.setEnabled(false);
		relative_invite.setVisibility(View.GONE);
		relative_confirm.setVisibility(View.GONE);
		//添加头部和底部
		lv_team_join.addHeaderView(headView); 
		lv_team_join.addFooterView(footView);
		
	}
	
	//网络请求(获取报名信息)
	private void postGetMyMatchDetail() {
		urlStr = "https://api.shop.example/appapi/getMyMatchDetail";
		
		Map<String, String> map = new HashMap<String, String>();
		// Concatenating with "" turns a missing base value into the string "null" rather than a
		// null entry.
		map.put("version", baseParams().get("version") + "");// 应用程序版本号
		map.put("terminalCode",	Other.Get_the_system(getApplicationContext(), 2));// 终端代码(安卓或ios)
		map.put("token", baseParams().get("token") + "");// 动态令牌
		map.put("userId", baseParams().get("userId") + "");// 用户ID
		
		map.put("basicsId", basicId);// 基本赛事表ID

		// The request body is {"params": {...}} serialised to JSON and sent as the single form
		// field "body".
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		final JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);

		// 请求体含令牌,不写入日志
		Log.w("post","定向赛详情接口请求地址：" + urlStr);

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params,new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// A failure only closes the loading dialog, so the header keeps its layout
						// defaults and no message is shown.
						UIHelper.hideDialogForLoading();
					}

					@Override
					public void onStart() {
						super.onStart();
						UIHelper.showDialogForLoading(ChallengeTeamCheckActivity.this, "加载中...", true);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						UIHelper.hideDialogForLoading();
						JSONObject object = JSONObject.parseObject(content);
						JSONObject resData = (JSONObject) object.get("resData");
						// With no "resData" object, nothing on screen changes.
						if (resData != null) {
							Log.i("challenge", resData.toString());
							ChallengeGameDetail detailList = JSONObject.parseObject(resData.toJSONString(),ChallengeGameDetail.class);
							// Only result "1" updates the screen; any other result is ignored
							// without feedback.
							if (detailList.getResult().equals("1")) {//请求成功
								// An isGroup other than "0" or "1" leaves the title and the
								// personal prompt untouched.
								if (isGroup.equals("0")) {//报名个人
									tv_descripe_personal.setText(detailList.getPerPrompt());
									tv_tittle.setText("个人报名");
									tv_tittle.setVisibility(View.VISIBLE);
									
								}else if (isGroup.equals("1")) {//报名团队
									tv_descripe_personal.setText(detailList.getGpPrompt());
									tv_tittle.setText("团队报名");
									tv_tittle.setVisibility(View.VISIBLE);
								}
								
								String status = detailList.getStatus();//选手报名成绩状态
								Log.i("challenge", "选手的状态：" + status);
								// The status must be numeric, or Integer.valueOf throws. Codes
								// outside 0 to 4 hit default and leave the banner as laid out.
								// Codes 0 and 1 keep the layout's background, while 3 and 4 share
								// the give-up drawable.
								switch (Integer.valueOf(status)) {
								case 0:
									joinerStatus = "已提交";
									tv_state.setText(joinerStatus);
									tv_descripe.setText("您的报名表已提交，我们会尽快审核~~");
									break;
								case 1:
									joinerStatus = "审核中";
									tv_state.setText(joinerStatus);
									tv_descripe.setText("工作人员正在抓紧审核信息,\n请耐心等待,我们将尽快处理您的报名信息~~");
									break;
								case 2:
									joinerStatus = "报名成功";
									tv_state.setText(joinerStatus);
									// Here any flag other than "0" takes the team message, unlike
									// the title branch above, which needs exactly "1".
									if (isGroup.equals("0")) {//报名个人
										tv_descripe.setText(detailList.getPerSuccessMsg());
									}else {//报名团队
										tv_descripe.setText(detailList.getGpSuccessMsg());
									}
									relative_check.setBackgroundResource(R.drawable.challenge_success);
									break;
								case 3:
									joinerStatus = "报名未成功";
									tv_state.setText(joinerStatus);
									if (isGroup.equals("0")) {//报名个人
										tv_descripe.setText(detailList.getPerFailMsg());
									}else {//报名团队
										tv_descripe.setText(detailList.getGpFailMsg());
									}
									relative_check.setBackgroundResource(R.drawable.challenge_giveup);
									break;
								case 4:
									joinerStatus = "弃赛";
									tv_state.setText(joinerStatus);
									tv_descripe.setText("很遗憾,您已主动弃赛~~");
									relative_check.setBackgroundResource(R.drawable.challenge_giveup);
									break;
								default:
									break;
								}
								
								myDireMatchList = detailList.getMyMatchDetailList();
								// With a null or empty list, no adapter is set.
								if (myDireMatchList != null && !myDireMatchList.isEmpty()) {//请求成功且有数据
									// The company name of the first entry is only logged.
									String companyName = myDireMatchList.get(0).getCompanyName();
									Log.i("challenge", "选手的公司名字："+companyName);
									//绑定数据到适配器中
									checkinfoAdapter = new TeamCheckinfoAdapter(ChallengeTeamCheckActivity.this, myDireMatchList, isGroup);
									lv_team_join.setAdapter(checkinfoAdapter);
								}
							}
						}
					}
				});
	}
	
}
