/*
 * Shows the courier tracking steps for a returned parcel. The caller sets the static sendNo,
 * sendComp and sendName before starting the screen. onCreate then posts the number and the company
 * to the server and wires the title bar. The response is parsed with field order kept, so the
 * courier-info map arrives in server order. date_popu reverses that map into Logstics rows for
 * CheckLogisticsAdapter.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;
import com.velbevo.app.R;
import com.velbevo.app.adapter.CheckLogisticsAdapter;
import com.velbevo.app.entity.ReturnsLogistics;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.ListIterator;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 退货查看物流
 */
public class CheckLogisticsActivity extends BaseActivity implements
		View.OnClickListener {
	private ImageView back;// 标题页面返回按钮
	private TextView title;// 标题页面文字显示区
	@BindView(id = R.id.name1)
	TextView name1;// 物流公司
	@BindView(id = R.id.mack)
	TextView mack;// 快递单号
	@BindView(id = R.id.title_three_right_im)
	Button title_three_right_im;// 更多按钮

	@BindView(id = R.id.listview_wuliu)
	ListView listview_wuliu;// 物流列表
	@BindView(id = R.id.ep)
	TextView ep;
	/**
	 * These statics are shared by every instance and must be set before launch. fastjson leaves
	 * null map values out by default, so an unset value is simply missing from the request body.
	 */
	public static String sendNo;
	public static String sendComp;
	@BindView(id = R.id.dd)
	RelativeLayout dd;
	@BindView(id = R.id.image)
	ImageView image;
	/**
	 * Only shown in the header label; the request sends sendComp instead.
	 */
	public static String sendName;
	CheckLogisticsAdapter adapterd;
	/**
	 * Rebuilt from scratch on each date_popu call.
	 */
	ArrayList<Logstics> logstics;
	ReturnsLogistics rtlt;// 退货详情

	
	@Override
	public int getLayoutResId() {
		return R.layout.activity_check_logistics;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		initView();
	}

	// 标题页面处理
	private void initTitle() {
		// title_three_right_im is a @BindView field, so it has to be bound by the time initTitle
		// runs.
		title_three_right_im.setOnClickListener(CheckLogisticsActivity.this);
		back = (ImageView) findViewById(R.id.title_three_left_im);
		back.setOnClickListener(CheckLogisticsActivity.this);
		title = (TextView) findViewById(R.id.title_three_tt);
		title.setText("物流详情");
	}

	// 页面总体处理Controller
	private void initView() {
		// The request starts before the title bar is wired, but its callbacks only fire later,
		// when the response arrives.
		returnsLogistics();
		initTitle();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.title_three_left_im:// 标题页面返回事件
			finish();
			break;
		case R.id.title_three_right_im:// 标题页面更多按钮事件
			// Opens the shared "more" popup anchored to the dd layout, in mode 1.
			Other.popu_moresd(CheckLogisticsActivity.this, dd, 1);
			break;
		}
	}

	private void returnsLogistics() {
		String Url = "https://api.shop.example/appapi/returnsLogistics";
		// 封装数据
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("sendNo", sendNo);// 快递单号
		map.put("sendComp", sendComp);// 物流公司

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		final JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		// 请求网络
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(Url, params, new AsyncHttpResponseHandler() {
			// 接口请求失败
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
			}

			// 接口开始请求
			@Override
			public void onStart() {
				super.onStart();
				UIHelper.showDialogForLoading(CheckLogisticsActivity.this,"加载物流中...", true);
			}
			// 接口请求成功
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// 去掉等待页面
				UIHelper.hideDialogForLoading();
				// --------解析json (in the server's order: date_popu lists the steps newest first)
				JSONObject object = JSONObject.parseObject(content, Feature.OrderedField);
				// Without "resData", neither the header labels nor the list are filled.
				JSONObject resData = (JSONObject) object.get("resData");
				if (resData != null) {
					mack.setText("快递单号："+sendNo);
					name1.setText("物流公司："+sendName);
					// 解析JSON
					ReturnsLogistics mInfo = JSONObject.parseObject(	resData.toJSONString(), ReturnsLogistics.class);
					if (mInfo.getResult().equals("1")) {
						// 创建与物流详情匹配的地址列表
						try {
							// A null courier map makes date_popu throw NullPointerException. That
							// is caught here and shown with the same toast as a non-"1" result.
							date_popu(mInfo.getCourierInfo());
						} catch (NullPointerException e) {
							makeToast("查询物流详情失败");
						}
					} else {
						makeToast("查询物流详情失败");
					}
				}
			}
		});
	}

	/**
	 * Copies the entries into a list, starts a ListIterator at map.size() and walks backwards, so
	 * the rows come out in reverse of the map's order. For example, {"t1":"a","t2":"b","t3":"c"}
	 * yields rows t3/c, t2/b and t1/a. Each key becomes timeDate and each value becomes content.
	 * An empty map gives an empty list.
	 */
	public void date_popu(LinkedHashMap<String, String> map) {
		logstics = new ArrayList<Logstics>();
		ArrayList<Map.Entry<String, String>> entryList = new ArrayList<Map.Entry<String, String>>(
				map.entrySet());
		ListIterator<Map.Entry<String, String>> iter = entryList
				.listIterator(map.size());
		while (iter.hasPrevious()) {
			Map.Entry<String, String> entry = iter.previous();
			 Logstics list =new Logstics();
			 list.setContent(entry.getValue());
			 list.setTimeDate(entry.getKey());
			 this.logstics.add(list);
		}
		adapterd = new CheckLogisticsAdapter(CheckLogisticsActivity.this,logstics);
		listview_wuliu.setAdapter(adapterd);
	}
	/**
	 * A row holder for the tracking list. demod is never set here, so it stays 0.
	 */
	public static class Logstics {
		private String content;
		private String timeDate;
		private int demod;
		public String getContent() {
			return content;
		}
		public void setContent(String content) {
			this.content = content;
		}
		public String getTimeDate() {
			return timeDate;
		}
		public void setTimeDate(String timeDate) {
			this.timeDate = timeDate;
		}
		public int getDemod() {
			return demod;
		}
		public void setDemod(int demod) {
			this.demod = demod;
		}
	}
}
