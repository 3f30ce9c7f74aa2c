/*
 * Binds member-exclusive and merchant-privilege coupon entries to list rows and lets the user
 * claim one. getView fills the amount, the spending threshold and the validity range, and switches
 * the row between claimed and unclaimed looks by the isGet flag. Tapping the claim button on an
 * unclaimed item either opens the login screen or calls asynReceiveSpecialsPost, which posts the
 * stored user id and token together with the coupon mapping. A result of "1" marks the item
 * claimed in the shared list, refreshes the adapter, sets a static flag and sends a broadcast.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.entity.EditMemberInfo;
import com.velbevo.app.model.NewMemberAndSpecData;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.ui.BaseActivity;
import com.velbevo.app.ui.LoginActivity;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.Utils;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 会员专享和商户特权优惠卷适配器
 */
public class NewMemberAndSpecAdapter extends BaseListAdapter<NewMemberAndSpecData> {
	/**
	 * Read only when a claim is posted, for userId and token; a missing key yields an empty
	 * string.
	 */
	private SharedPreferences preferences;// 保存用户信息的文件

	public NewMemberAndSpecAdapter(Context context, List<NewMemberAndSpecData> mList) {
		super(context, mList);
		System.out.println("传递过来的长度--" + mList.size());
		preferences = context.getSharedPreferences("User_preservation", Context.MODE_PRIVATE);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_merchant_speclial, null);
			viewHolder = new ViewHolder(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A final copy so the anonymous listener can capture it; the listener is replaced on each
		// bind, so a tap on a recycled row uses the latest bound position.
		final int index = position;
		String isGet = mList.get(position).getIsGet();// 当前是否已经领取表示
		
		String startTime = mList.get(position).getStartDate(); 
		String endTime = mList.get(position).getEndDate(); 
		System.out.println("当前的数组长度"+mList.size()+"当前的 isGet=="+isGet);
			System.out.println("take   显示");
			viewHolder.take_rl.setVisibility(View.VISIBLE);
			String preStr = mList.get(position).getPreferentialPrice();
			if (!Utils.isNull(preStr)) {
				viewHolder.take_price.setText(preStr);
			} else {
				viewHolder.take_price.setText("");
			}
			String buyStr = mList.get(index).getBuyPrice();
			if (!Utils.isNull(buyStr)) {
				// A threshold of "0" shows the fixed text 部分商品 instead of an amount, while e.g.
				// "100" becomes 满100使用.
				if ("0".equals(buyStr)) {
					viewHolder.take_name.setText("部分商品");
				} else {
					viewHolder.take_name.setText("满" + buyStr + "使用");
				}
			} else {
				viewHolder.take_name.setText("");
			}
			// The validity line appears only when both dates are present; otherwise it is cleared.
			if (!Utils.isNull(startTime) && !Utils.isNull(endTime)) {
				viewHolder.take_time.setText("有效期:" + startTime + "至" + endTime);
			} else {
				viewHolder.take_time.setText("");
			}
			// Only "1" counts as claimed, and any other value, null included, gets the unclaimed
			// look; both branches set all three views so a recycled row carries no state from its
			// previous item.
			if ("1".equals(isGet)) {
				viewHolder.take_rl.setBackgroundResource(R.drawable.taked_bg);
				viewHolder.take_iv.setVisibility(View.VISIBLE);
				viewHolder.take_tv.setVisibility(View.GONE);
			} else {
				viewHolder.take_rl.setBackgroundResource(R.drawable.untaked_bg);
				viewHolder.take_iv.setVisibility(View.GONE);
				viewHolder.take_tv.setVisibility(View.VISIBLE);
			}

			// 点击按钮事件
			final TextView get = viewHolder.take_tv;
			get.setClickable(true);
			get.setFocusable(true);
			get.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the flag from the list at tap time, not the bind-time value, so a
					// claim that succeeded since the bind is honoured.
					if ("1".equals(mList.get(index).getIsGet())) {
						Other.ToastShow("亲，你已领取了，无法再领取了", context, 0, 0);
					} else {
						// Rebuilt on each tap with one map of couponId to couponCreateId, so a
						// request carries only the tapped coupon.
						a_key_to_receives = new ArrayList<Map<String, String>>();
						Map<String, String> map = new HashMap<String, String>();
						map.put(mList.get(index).getCouponId(), mList.get(index).getCouponCreateId());
						a_key_to_receives.add(map);
						System.out.println("已经领取的优惠卷--" + a_key_to_receives.size());
						if (BaseActivity.isLogin()) {
							asynReceiveSpecialsPost(a_key_to_receives, index);

						} else {
							Intent intent = new Intent(context, LoginActivity.class);
							context.startActivity(intent);
						}
					}
				}
			});
		return convertView;
	}

	private class ViewHolder {
		private RelativeLayout take_rl;
		private TextView take_price;// 优惠卷的金额
		private TextView take_name;// 优惠卷的满下面的钱
		private TextView take_time;// 优惠卷的有效期时间
		private TextView take_tv;// 立即领取
		private ImageView take_iv;// 已经领取

		public ViewHolder(View view) {
			take_rl = (RelativeLayout) view.findViewById(R.id.take_rl);
			take_price = (TextView) view.findViewById(R.id.take_price);
			take_name = (TextView) view.findViewById(R.id.take_name);
			take_time = (TextView) view.findViewById(R.id.take_time);
			take_tv = (TextView) view.findViewById(R.id.take_tv);
			take_iv = (ImageView) view.findViewById(R.id.take_iv);
		}
	}

	private List<Map<String, String>> a_key_to_receives;// 存放已经领取的（优惠卷）

	// 网络请求--领取专享卷
	private void asynReceiveSpecialsPost(final List<Map<String, String>> a_key_to_receives, final int Subscript) {
		// Builds the body {"params": {version, terminalCode, userId, token, couponIds}}, where
		// couponIds is the list of single-entry maps; it is serialized by fastjson and sent as the
		// form field "body".
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("version", Other.Get_the_system(context, 1));
		map.put("terminalCode", Other.Get_the_system(context, 2));
		map.put("userId", preferences.getString("userId", ""));
		map.put("token", preferences.getString("token", ""));
		map.put("couponIds", a_key_to_receives);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		System.out.println("领取所有的优惠卷参数--https://shop-api.example/appapi/receiveSpecials");
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post("https://shop-api.example/appapi/receiveSpecials", params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				CustomToast.showToast(context, "领取失败了...请稍后再试", 1000);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				// Only the resData object is examined; when it is absent, nothing is updated and
				// no toast is shown.
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				if (resData != null) {
					EditMemberInfo info = JSONObject.parseObject(resData.toJSONString(), EditMemberInfo.class);
					// Success is decided solely by result equal to "1"; any other result shows the
					// failure toast.
					if (info.getResult().equals("1")) {
						System.out.println("哈哈哈哈--" + info.toString());
						// Subscript is the position captured at tap time; setting isGet and then
						// notifying redraws that row as claimed, and later taps go to the
						// already-claimed branch.
						mList.get(Subscript).setIsGet("1");
						NewMemberAndSpecAdapter.this.notifyDataSetChanged();
						// Sets the static flag in Other and broadcasts the Other.ONCREATE_ action,
						// so other parts of the app can refresh.
						Other.receiveSpecials = true;
						CustomToast.showToast(context, "领取成功", 1000);
						context.sendBroadcast(new Intent(Other.ONCREATE_));// 通知刷新
					} else {
						CustomToast.showToast(context, "领取失败了...请稍后再试", 1000);
						System.out.println("" + info.getErrorMsg());
					}
				}
			}
		});
	}
}
