/*
 * Lists a user's saved counters, each row showing picture, name, address, phone and business
 * hours, and lets the user open a counter, call it, or remove it from the saved list. Tapping a
 * row's quxiao view stores the row index in positions, then builds and shows a confirmation popup;
 * the popup's confirm button passes that index to PostdelMemberIncome, which posts a delete
 * request. On a success result the adapter drops the item, refreshes itself, and writes the new
 * count and empty-state text into static views of My_collection_Activity and
 * My_collection_activity_fragment_three. The positions and exit_poPopupWindow fields are shared
 * between row listeners and the popup, so only one pending confirmation is tracked at a time.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.external.utils.LogUtil;
import com.velbevo.app.R;
import com.velbevo.app.entity.EditMemberInfo;
import com.velbevo.app.entity.MemberIncome;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.ui.BaseActivity;
import com.velbevo.app.ui.My_collection_Activity;
import com.velbevo.app.ui.My_collection_activity_fragment_three;
import com.velbevo.app.ui.NewMerchantActivity;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.Utils;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binds MemberIncome.CounterList items from the inherited mList to row views inflated through the
 * inherited mInflater and context.
 */
public class My_collection_activity_fragment_three_Adapter extends BaseListAdapter<MemberIncome.CounterList> {

	/**
	 * Anchor view passed to showAtLocation when the confirmation popup is shown centered.
	 */
	private TextView show_text;
	/**
	 * Row index set by a quxiao tap and read later by the popup's confirm button, so a second tap
	 * before confirming replaces the target.
	 */
	private int positions;
	/**
	 * Rebuilt on every quxiao tap by showPopupWindow2 and set to null by the back key.
	 */
	private android.widget.PopupWindow exit_poPopupWindow;
	private View view;
	/**
	 * Reassigned on each getView call; the click listeners never read it, they capture the final
	 * position parameter instead.
	 */
	ViewHolder viewHolder;

	public My_collection_activity_fragment_three_Adapter(Context context,
			List<MemberIncome.CounterList> mList, TextView show_text) {
		super(context, mList);
		this.show_text = show_text;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder = null;
		// A recycled row already carries its ViewHolder in its tag, so inflation and lookups
		// happen only for new rows.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.my_collection_activity_fragment_three_item, null);
			viewHolder.productImage = (ImageView) convertView
					.findViewById(R.id.productImage);
			viewHolder.productName = (TextView) convertView
					.findViewById(R.id.productName);
			viewHolder.productDes = (TextView) convertView
					.findViewById(R.id.productDes);
			viewHolder.time_name = (TextView) convertView
					.findViewById(R.id.time_name);
			viewHolder.time_text = (TextView) convertView
					.findViewById(R.id.time_text);
			viewHolder.phone = (TextView) convertView.findViewById(R.id.phone);
			viewHolder.quxiao = (TextView) convertView
					.findViewById(R.id.quxiao);

			viewHolder.rela = (RelativeLayout) convertView
					.findViewById(R.id.rela);

			viewHolder.calld_me = (LinearLayout) convertView
					.findViewById(R.id.calld_me);
			viewHolder.time_ll = (LinearLayout) convertView
					.findViewById(R.id.time_ll);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// These tags hold the position, but the listeners below rely on the captured position
		// rather than reading them back.
		viewHolder.quxiao.setTag(position);
		viewHolder.rela.setTag(position);
		viewHolder.productName.setText(mList.get(position).getCounterName());
		viewHolder.productDes.setText(mList.get(position).getCounterAddress());
		ImageUtils.setMapDisplay(R.drawable.df1, mList.get(position)
				.getCounterImage(), viewHolder.productImage,
				mList.get(position).getImageMap());

		// Reset first because a recycled row may have been hidden by an earlier item without a
		// phone number.
		viewHolder.calld_me.setVisibility(View.VISIBLE);
		// The phone block and the hours labels are switched separately; for example, a phone
		// number with no hours keeps time_ll and calld_me visible but makes the hours labels
		// INVISIBLE, so they still take up space.
		try {
			if (Utils.isNull(mList.get(position).getCounterTel())
					&& Utils.isNull(mList.get(position)
							.getCounterBusinessTime())) {
				// The whole time_ll block disappears only when both the phone number and the
				// business time are empty.
				viewHolder.time_ll.setVisibility(View.GONE);
			} else {
				viewHolder.time_ll.setVisibility(View.VISIBLE);
			}
			if (Utils.isNull(mList.get(position).getCounterTel())) {
				viewHolder.calld_me.setVisibility(View.GONE);
			} else {
				viewHolder.calld_me.setVisibility(View.VISIBLE);
				viewHolder.phone.setText(mList.get(position).getCounterTel());
			}

			if (Utils.isNull(mList.get(position).getCounterBusinessTime())) {
				viewHolder.time_name.setVisibility(View.INVISIBLE);
				viewHolder.time_text.setVisibility(View.INVISIBLE);
			} else {
				viewHolder.time_name.setVisibility(View.VISIBLE);
				viewHolder.time_text.setVisibility(View.VISIBLE);
				viewHolder.time_text.setText(mList.get(position)
						.getCounterBusinessTime());
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		viewHolder.quxiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				positions = position;
				showPopupWindow2();
				// The window was just created by showPopupWindow2 and is not yet showing, so this
				// tap takes the else branch and displays it over show_text.
				if (exit_poPopupWindow != null
						&& exit_poPopupWindow.isShowing()) {
					exit_poPopupWindow.dismiss();
				} else {
					exit_poPopupWindow.showAtLocation(show_text,
							Gravity.CENTER, 0, 0);
				}
			}
		});

		viewHolder.rela.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A new listener is attached on every bind, replacing the one left from the row's
				// previous item.
				Intent mIntent = new Intent(context, NewMerchantActivity.class);
				// Fall back to the merchant id when the counter id is missing
				if(Utils.isNull(mList.get(position).getCounterId())){
					mIntent.putExtra("counterId", mList.get(position)
							.getMerchantId());
				}else{
					mIntent.putExtra("counterId", mList.get(position)
							.getCounterId());
				}
				
				// Sends the row index along with the counter id to the detail screen.
				mIntent.putExtra("cArrayList_number", position);
				// Lets startActivity run from a context that is not an Activity.
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(mIntent);
			}
		});

		final Context mContext = context;

		viewHolder.calld_me.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No dialog is shown when the number is empty; otherwise the trimmed number is
				// handed to the call popup anchored at the tapped view.
				if (!Utils.isNull(mList.get(position).getCounterTel())) {
					LogUtil.output("198--"
							+ mList.get(position).getCounterTel().toString()
									.trim());
					UIHelper.popCallView(mContext,
							v,
							mList.get(position).getCounterTel().toString()
									.trim());
				}
			}
		});

		return convertView;
	}

	public static class ViewHolder {
		private ImageView productImage;
		public TextView productName;
		public TextView productDes;
		public TextView time_name;
		public TextView time_text;
		public TextView phone;
		private RelativeLayout rela;
		public TextView quxiao;
		private LinearLayout calld_me;
		private LinearLayout time_ll;
	}

	/**
	 * Takes the index recorded in positions; the loading dialog opens in onStart and closes in
	 * both onFailure and onSuccess.
	 */
	public void PostdelMemberIncome(final int number) {
		String url = "https://shop-api.example/appapi/delMemberIncome";
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(context,1));
		map.put("userId", "" + BaseActivity.baseParams().get("userId"));
		map.put("token", "" + BaseActivity.baseParams().get("token"));
		// The item is captured now, so the later removal targets this object even if indexes
		// change before the response arrives.
		final MemberIncome.CounterList item = mList.get(number);
		map.put("incomeId", item.getIncomeId());
		map.put("terminalCode", Other.Get_the_system(context,2));

		// The request body is the map nested under "params", serialized as JSON and sent as the
		// single form field "body".
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		com.welvotec.util.http.RequestParams params = new com.welvotec.util.http.RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
			}

			@Override
			public void onStart() {
				UIHelper.showDialogForLoading(context, "正在加载。。。", true);
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIHelper.hideDialogForLoading();
				JSONObject json = JSONObject.parseObject(content);
				final JSONObject resData = (JSONObject) json.get("resData");
				EditMemberInfo model;
				// A response without resData returns silently, leaving the list unchanged.
				if (resData == null) {
					return;
				} else {
					model = JSONObject.parseObject(resData.toJSONString(),
							EditMemberInfo.class);
					// A result of "1" counts as success; any other value shows a failure toast and
					// prints the server's error message.
					if (model.getResult().equals("1")) {
						CustomToast.showToast(context, "取消收藏成功", 1000);
						try{
							// The row sent in the request is removed, even if the list shifted
							// meanwhile. The count and list still refresh.
							mList.remove(item);
						}catch(IndexOutOfBoundsException e){
							e.printStackTrace();
						}
						notifyDataSetChanged();
						// The shared count label shows the list size after removal, for example 3
						// saved counters become "2".
						My_collection_Activity.text_Shop.setText(mList.size()
								+ "");
						// When the last item is removed the list view is hidden and the
						// empty-state text is shown in its place.
						if (mList.size() == 0) {
							My_collection_activity_fragment_three.mineList
									.setVisibility(View.GONE);
							My_collection_activity_fragment_three.show_text
									.setText("亲，您暂时没有收藏任何柜台哦!");
							My_collection_activity_fragment_three.show_text
									.setVisibility(View.VISIBLE);
						}
					} else {
						CustomToast.showToast(context, "取消收藏失败", 1000);
						UIHelper.hideDialogForLoading();
						System.out.println("" + model.getErrorMsg());
					}
				}

			}

		});

	}

	/**
	 * Each call inflates a fresh full-screen window and rewires its listeners; it does not show
	 * the window, the caller does.
	 */
	public void showPopupWindow2() {
		view = LayoutInflater.from(context).inflate(
				R.layout.dialog_issue_sign, null);
		exit_poPopupWindow = new android.widget.PopupWindow(view,
				android.view.ViewGroup.LayoutParams.FILL_PARENT,
				android.view.ViewGroup.LayoutParams.FILL_PARENT);
		TextView cannel = (TextView) view.findViewById(R.id.issue_sign_cannel);
		TextView sure = (TextView) view.findViewById(R.id.issue_sign_sure);
		TextView tis = (TextView) view.findViewById(R.id.tis);
		TextView textView1 = (TextView) view.findViewById(R.id.textView1);
		tis.setText("温馨提示");
		textView1.setText("亲，是否要取消收藏！");

		cannel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (exit_poPopupWindow.isShowing()) {
					exit_poPopupWindow.dismiss();
				}
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Deletes the row recorded in positions before closing the window.
				PostdelMemberIncome(positions);
				exit_poPopupWindow.dismiss();
			}
		});
		view.setFocusable(true);
		exit_poPopupWindow.setFocusable(true);
		exit_poPopupWindow.setOutsideTouchable(true);
		view.setFocusableInTouchMode(true);
		// Key events reach the view only because it was made focusable in touch mode just above.
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					exit_poPopupWindow.dismiss();
					// Cleared after dismissal; the next quxiao tap builds a new window anyway.
					exit_poPopupWindow = null;
					return true;
				}
				return false;
			}
		});
		view.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// The dialog body's top and bottom bound the tap area; with top 300 and bottom
				// 700, a release at y 150 dismisses the window while one at y 500 does not.
				int height = view.findViewById(R.id.popu_boss).getTop();
				int bottom = view.findViewById(R.id.popu_boss).getBottom();
				int y = (int) event.getY();
				// Dismiss when a tap is released outside the dialog body
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height || y > bottom) {
						exit_poPopupWindow.dismiss();
					}
				}
				// Every touch is consumed, so touches on the overlay never reach the views behind
				// it.
				return true;
			}
		});
	}

}
