/*
 * Shows the user's match records in a list that can be refreshed and paged. onCreate first sends a
 * request whose response fills static fields on Other: display flags, notice text, player counts
 * and a list of player titles. It then wires up the views and requests page 1 of the match list.
 * Pages hold 10 rows. A page-1 response replaces the list and a later page appends to it. The
 * refresh, load-more and response callbacks all share currentPageNum and mDatas.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.velbevo.app.R;
import com.velbevo.app.adapter.ChallengeRecordAdapter;
import com.velbevo.app.entity.ChallengeGameRecordList;
import com.velbevo.app.entity.ChallengeInfos;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.util.Utils;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 定向赛赛程记录
 *
 */
public class ChallengeGameRecordActivity extends BaseActivity implements IXListViewListener {
	private ImageView iv_back;
	private LinearLayout linear_no_record;
	private XListView challenge_record_xlistview;
	/**
	 * Holds only the rows from the most recent response, not the accumulated list.
	 */
	private List<ChallengeGameRecordList.MyDireMatchList> myDireMatchList;
	/**
	 * When true, the list request skips the loading dialog in onStart. Only onRefresh sets it.
	 */
	private boolean onfresh = false;
	private ChallengeRecordAdapter adapter;
	/**显示当前页号*/
	private int currentPageNum=1;
	/**
	 * Every row loaded so far. It is cleared and refilled on page 1 and extended on later pages.
	 */
	private List<ChallengeGameRecordList.MyDireMatchList> mDatas = new ArrayList<ChallengeGameRecordList.MyDireMatchList>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, "#FFFFFF");
		// The review response touches no views, so it can be sent before initView. The list
		// request comes after initView because its callbacks use the list and the empty-record
		// view.
		postGetPreviousReview();
		initView();
        postGetMyMatchList("1");
	}
	
	/**
	 *  获取往届回顾的接口
	 */
	private void postGetPreviousReview() {
		// urlStr is an inherited field that postGetMyMatchList also overwrites, so each request
		// sets it just before use.
		urlStr = "https://api.example/appapi/getPreviousReview";
		// 请求的参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", "" + baseParams().get("version"));
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		map.put("userId", "" + baseParams().get("userId"));
		map.put("token", "" + baseParams().get("token"));
		
		// The fields are nested as {"params": {...}} and sent as one JSON string in a form field
		// named body.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		Log.w("post", "往届回顾的接口请求地址：" + urlStr);
		
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler(){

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
				JSONObject jo = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) jo.get("resData");
				if (resData != null) {
					ChallengeInfos challengeInfos = JSONObject.parseObject(resData.toJSONString(), ChallengeInfos.class);
					Other.challengeInfos = challengeInfos;
					Log.i("challenge", challengeInfos.toString());
					// A result of "1" means success. Any other value shows the server's errorMsg
					// as a toast.
					if (challengeInfos.getResult().equals("1")) {
						// With an empty basicsId only Other.challengeInfos is updated, and the
						// other static fields keep their previous values.
						if (Utils.isNull(challengeInfos.getBasicsId())) {
							
						}else{
							Other.IS_PER_SHOW = challengeInfos.getIsShowPre();
							Other.IS_TEAM_SHOW = challengeInfos.getIsShowGroup();
							Other.JOIN_SHOULA_KNOW = challengeInfos.getNotice();
							Other.TEAM_JOINER_MAN = challengeInfos.getManNum();
							Other.TEAM_JOINER_WOMAN = challengeInfos.getMsNum();
							Other.JOIN_PERSONAL_DESCRIPE = challengeInfos.getPerPrompt();
							Other.JOIN_TEAM_DESCRIPE = challengeInfos.getGpPrompt();
							Other.CHALLENGE_BASICID = challengeInfos.getBasicsId();
							//按男、女选手人数依次加入选手标题
							Other.JOINER_TITTLE_NAME.clear();
							for (int i = 1; i <= Other.TEAM_JOINER_MAN; i++) {
								Other.JOINER_TITTLE_NAME.add("男选手" + i);
							}
							for (int j = 1; j <= Other.TEAM_JOINER_WOMAN; j++) {
								Other.JOINER_TITTLE_NAME.add("女选手" + j);
							}
						}
					}else{
						makeToast(challengeInfos.getErrorMsg());
					}
				}
			}
		});
	}

	private void initView() {
		linear_no_record = (LinearLayout) findViewById(R.id.linear_no_record);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		challenge_record_xlistview = (XListView) findViewById(R.id.challenge_record_xlistview);
		// Both gestures are enabled, and listener id 0 routes them to onRefresh and onLoadMore.
		challenge_record_xlistview.setPullLoadEnable(true);
		challenge_record_xlistview.setPullRefreshEnable(true);
		challenge_record_xlistview.setXListViewListener(this, 0);
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// Coming back to this screen reloads page 1, so its result replaces the list instead of
		// appending.
		currentPageNum = 1;
        postGetMyMatchList("1");
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_joiner_challenge_record;
	}
	
	@Override
	public void onRefresh(int id) {
		// Pull-to-refresh requests page 1 without the modal loading dialog.
		onfresh = true;
		currentPageNum = 1;
		postGetMyMatchList("1");
	}

	@Override
	public void onLoadMore(int id) {
		// The page number advances before the request is sent. Only onRefresh and onRestart reset it
		// to 1; a failed request steps it back one page.
		currentPageNum++;
		postGetMyMatchList(currentPageNum + "");
	}
	
	/**
	 *  分页获取我的定向赛列表
	 */
	private void postGetMyMatchList(String pageNum) {
		urlStr = "https://api.example/appapi/getMyMatchList";
		// 请求的参数
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", "" + baseParams().get("version"));
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		map.put("userId", "" + baseParams().get("userId"));
		map.put("token", "" + baseParams().get("token"));
		// This size must match the 10 tested below, which decides whether a further page exists.
		map.put("pageSize", "10");
		map.put("pageNumber", pageNum);
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		Log.w("post", "定向赛列表：" + urlStr);
		
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler(){

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Undoes the increment from onLoadMore so the next pull retries the same page.
				// Page 1 is left as it is.
				if (currentPageNum > 1) {
					currentPageNum--;
				}
				UIHelper.hideDialogForLoading();
			}

			@Override
			public void onStart() {
				super.onStart();
				if (!onfresh) {
					UIHelper.showDialogForLoading(ChallengeGameRecordActivity.this, "加载中...", true);
				}
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject jo = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) jo.get("resData");
				// A response without resData only closes the dialog and leaves the list unchanged.
				if (resData == null) {
					UIHelper.hideDialogForLoading();
				}else{
					UIHelper.hideDialogForLoading();
					Log.i("challenge", "定向赛列表的数据：" + resData.toString());
					ChallengeGameRecordList recordList = JSONObject.parseObject(resData.toJSONString(), ChallengeGameRecordList.class);
					if (recordList.getResult().equals("1")) {
						myDireMatchList = recordList.getMyDireMatchList();
						// An empty page 1 shows the no-record view. An empty later page changes
						// nothing on screen.
						if (Utils.isNull(myDireMatchList)) {
							if (currentPageNum == 1) {
								linear_no_record.setVisibility(View.VISIBLE);
							}
						}else{
							linear_no_record.setVisibility(View.GONE);
							// The adapter is created with the first non-empty page and fed through
							// refreshDatas or addMoreDatas afterwards.
							if (adapter == null) {
								adapter = new ChallengeRecordAdapter(ChallengeGameRecordActivity.this, myDireMatchList);
								challenge_record_xlistview.setAdapter(adapter);
							}
							if(currentPageNum==1){
								mDatas.clear();
								mDatas.addAll(myDireMatchList);
								adapter.refreshDatas(mDatas);
								// Fewer than 10 rows on page 1 means there is no second page, so
								// the load-more footer is hidden. With 7 rows it hides, and with
								// exactly 10 it stays.
								if(mDatas.size()<10){
									challenge_record_xlistview.loadMoreHide();
								}
							}else{
								// A later page shows the footer again, which reverses a hide from
								// an earlier short page 1.
								challenge_record_xlistview.loadMoreShow(0);
								mDatas.addAll(myDireMatchList);
								adapter.addMoreDatas(myDireMatchList);
							}
						}
					}else{
						// The dialog was already hidden at the top of this branch, so only the
						// error toast remains.
						CustomToast.showMiddleToast(ChallengeGameRecordActivity.this, recordList.getErrorMsg(), 0);
					}
				}
			}
		});
	}
	
}
