/*
 * Lists the recommended stores for the merchant id held in Other.code. onCreate sets up the title
 * bar and hides the empty notice, then posts one getRecommendStoresList request. The reply is
 * unwrapped from its resData object and mapped to GetRecommendStoresList. A result other than "1"
 * shows the server's error message, a missing or empty list reveals the empty notice, and any
 * other reply fills the list through StoreListAdapter. A loading dialog covers the request from
 * its start until either callback.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.adapter.StoreListAdapter;
import com.velbevo.app.entity.GetRecommendStoresList;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 最佳门店：the "more" of the home screen's best stores, the recommended stores of the current
 * merchant (getRecommendStoresList); a row opens its store.
 */
public class TheBeatActivity extends BaseActivity {

	@BindView(id = R.id.title_three_left_im)
	private ImageView back;
	@BindView(id = R.id.title_three_tt)
	private TextView title;
	@BindView(id = R.id.best_store_list)
	private ListView storeList;
	@BindView(id = R.id.best_store_empty)
	private TextView empty;// 暂无门店

	@Override
	public int getLayoutResId() {
		return R.layout.activity_the_best_stores;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		title.setText("最佳门店");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The empty notice starts hidden so it appears only when a successful reply carries no
		// stores; a failed request leaves both the list and the notice blank.
		empty.setVisibility(View.GONE);
		postGetRecommendStoresList(Other.code);
	}

	// 最佳门店
	private void postGetRecommendStoresList(String merchantId) {
		// updateUrl sets the inherited urlStr that the post below reads, so it has to run before
		// the post.
		updateUrl("getRecommendStoresList");
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("merchantId", merchantId);
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		// The server takes the fields nested under "params", sent as one JSON string in the "body"
		// form field, e.g. body={"params":{"version":…,"merchantId":…,"terminalCode":…}}.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		RequestParams params = new RequestParams();
		params.put("body", new JSONObject(paramsMap).toString());
		new AsyncHttpClient().post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				super.onStart();
				UIHelper.showDialogForLoading(TheBeatActivity.this, "正在加载...", true);
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
				makeToast("网络请求失败，请重试");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIHelper.hideDialogForLoading();
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				// A reply without a resData object is shown raw as a toast.
				if (resData == null) {
					makeToast(content);
					return;
				}
				GetRecommendStoresList resp = JSONObject.parseObject(resData.toJSONString(),
						GetRecommendStoresList.class);
				// Only the exact text "1" counts as success; any other result, null included,
				// shows the error message.
				if (!"1".equals(resp.getResult())) {
					makeToast(resp.getErrorMsg());
				} else if (resp.getRecommendStoresList() == null || resp.getRecommendStoresList().isEmpty()) {
					empty.setVisibility(View.VISIBLE);
				} else {
					storeList.setAdapter(new StoreListAdapter(TheBeatActivity.this, resp.getRecommendStoresList()));
				}
			}
		});
	}
}
