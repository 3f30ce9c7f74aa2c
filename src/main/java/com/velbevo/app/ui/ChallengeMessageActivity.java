/*
 * Shows the challenge push messages stored in ChallengeMessageDB as a list, each row with an icon,
 * text, time and a check button. Tapping a row's button posts getMyMatchDetail for that row's
 * basicsId. The reply fills the static Other.challengeInfos with outcome messages and opens
 * ChallengeTeamCheckActivity with a group flag and the challenge id. The list is read once when
 * the screen is created, and the intent extras are only logged.
 */
package com.velbevo.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.entity.ChallengeGameDetail;
import com.velbevo.app.entity.ChallengeInfos;
import com.velbevo.app.entity.JpushChallengeMessage;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.service.ChallengeMessageDB;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.RoundCornerImageVeiw;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 客户端本地存储jpush推送消息用
 */
public class ChallengeMessageActivity extends BaseActivity {
	private ImageView iv_back;

	private ListView list_challenge;
	private ChallengeMessageDB challengeMessageDB; // jpush推送存储数据库
	/**
	 * Rows read from the database in initView and handed to the adapter as its data.
	 */
	private ArrayList<JpushChallengeMessage> querAll;
	/**
	 * Flag sent as challengeGroup: 1 for more than one match detail entry, otherwise 0.
	 */
	private String personOrTeam = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, "#FFFFFF");
		challengeMessageDB = new ChallengeMessageDB();
		initView();
		initMyData();
	}

	/**
	 * 获取上个界面传递过来的值
	 */
	private void initMyData() {
		// The extras are read and logged only; the list content comes from the database, not from
		// them.
		Intent intent = getIntent();
		String iconPath = intent.getStringExtra("iconPath");
		String customerId = intent.getStringExtra("customerId");
		String basicsId = intent.getStringExtra("basicsId");
		String time = intent.getStringExtra("time");
		String message = intent.getStringExtra("message");
		Log.i("challengeMessage", "iconPath: " + iconPath
				+ "\n customerId:" + customerId + "\n basicsId:" + basicsId
				+ "\n time:" + time + "\n message:" + message);
	}

	private void initView() {
		// The list is read once here, before the adapter is built on it.
		querAll = challengeMessageDB.querAll(0);
		list_challenge = (ListView) findViewById(R.id.list_challenge);
		list_challenge
				.setAdapter(new ChallengeMessageAdapter(querAll, this));
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public int getLayoutResId() {
		return R.layout.activity_challenge_message;
	}

	class ChallengeMessageAdapter extends BaseAdapter {
		/**
		 * Holds the same list instance that was passed in, so getCount and getView read it
		 * directly.
		 */
		private ArrayList<JpushChallengeMessage> mDatas;
		private Context mContext;

		public ChallengeMessageAdapter(
				ArrayList<JpushChallengeMessage> list, Context mContext) {
			this.mDatas = list;
			this.mContext = mContext;
		}

		@Override
		public int getCount() {
			return this.mDatas.size();

		}

		@Override
		public Object getItem(int position) {
			return this.mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHodler vh = null;
			// A recycled row reuses the views cached in its tag; a new row is inflated and its
			// views looked up once.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.item_challenge_message, null);
				vh = new ViewHodler();
				vh.challenge_record_image = (RoundCornerImageVeiw) convertView
						.findViewById(R.id.challenge_record_image);
				vh.challenge_record_personal = (TextView) convertView
						.findViewById(R.id.challenge_record_personal);
				vh.challenge_record_time = (TextView) convertView
						.findViewById(R.id.challenge_record_time);
				vh.challenge_check = (TextView) convertView
						.findViewById(R.id.challenge_check);
				convertView.setTag(vh);
			} else {
				vh = (ViewHodler) convertView.getTag();
			}
			ImageUtils.display(R.drawable.df2, mDatas.get(position)
					.getIconPath(), vh.challenge_record_image);
			vh.challenge_record_personal.setText(mDatas.get(position)
					.getMessage());
			// 加载的时间设置
			vh.challenge_record_time.setText(mDatas.get(position).getTime());

			// The listener is set on every bind because rows are recycled; the final position
			// makes each button request the detail of the row it currently shows.
			vh.challenge_check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String basicsId = mDatas.get(position)
							.getBasicsId();// 挑战id
					postGetMyMatchDetail(basicsId);//网络请求挑战赛详情接口
				}

			});

			return convertView;
		}

		public class ViewHodler {
			/**
			 * 图片，内容，时间，查看按钮
			 */
			public RoundCornerImageVeiw challenge_record_image;
			public TextView challenge_record_personal; // 内容
			public TextView challenge_record_time;
			public TextView challenge_check;

		}
	}

	/**
	 * 参赛挑战详情接口
	 */
	private void postGetMyMatchDetail(final String basicsId) {
		urlStr = "https://api.example/appapi/getMyMatchDetail";

		// actionName
		Map<String, String> map = new HashMap<String, String>();
		// Values from baseParams() are concatenated with an empty string, so a null one is sent as
		// the text null.
		map.put("version", baseParams().get("version") + "");
		map.put("terminalCode",
				Other.Get_the_system(getApplicationContext(), 2));
		map.put("token", baseParams().get("token") + ""); // token
		map.put("userId", baseParams().get("userId") + ""); // 用户id
		map.put("basicsId", basicsId);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();

		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		Log.w("post", "定向赛详情接口请求地址：" + urlStr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();

		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				Toast.makeText(ChallengeMessageActivity.this, "网络请求失败，请稍后重试",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// Hides the loading dialog on success only; the failure path shows just a toast.
				UIHelper.hideDialogForLoading();
				JSONObject json = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) json.get("resData");
				// A reply without resData leaves the screen unchanged and opens nothing.
				if (resData != null) {
					Log.i("challenge", resData.toString());
					// The detail's personal and team success and failure messages are copied into
					// the static Other.challengeInfos rather than sent with the intent.
					ChallengeGameDetail detailList = JSONObject
							.parseObject(resData.toJSONString(),
									ChallengeGameDetail.class);

					// Opened from a push, no screen has filled the challenge yet.
					if (Other.challengeInfos == null) {
						Other.challengeInfos = new ChallengeInfos();
					}
					// 设置挑战成功，失败后台返回的消息：
					Other.challengeInfos.setGpSuccessMsg(detailList
							.getGpSuccessMsg());
					Other.challengeInfos.setGpFailMsg(detailList
							.getGpFailMsg());
					Other.challengeInfos.setPerSuccessMsg(detailList
							.getPerSuccessMsg());
					Other.challengeInfos.setPerFailMsg(detailList
							.getPerFailMsg());


					// 区分个人，团体赛徽章挑战
					if (detailList.getMyMatchDetailList() != null && detailList.getMyMatchDetailList().size() > 1) {
						// E.g. two detail entries give 1, while one entry, none or a null list
						// take the else branch and give 0.
						personOrTeam = "1";
					} else {
						personOrTeam = "0";
					}


						Intent intent = new Intent();
						// The check screen is started with FLAG_ACTIVITY_NEW_TASK and receives
						// challengeGroup plus the row's basicsId as challengeId.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setClass(
								ChallengeMessageActivity.this,
								ChallengeTeamCheckActivity.class);
						intent.putExtra("challengeGroup", personOrTeam);
						//参赛id传过去
						intent.putExtra("challengeId", basicsId);

						startActivity(intent);

				}
			}

		});

	}



}
