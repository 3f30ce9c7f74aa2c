/*
 * Shows a member's orders in a list, one row per order, with each order's products in a nested
 * list, and lets the user pay for, delete, cancel or open an order. getView maps each order's pay
 * and order status codes to a label and to which action buttons are visible, and wires click
 * handlers that capture the row position. Delete and cancel go through showPopupWindow2's
 * confirmation popup; asynDeleteOrCancelOrderPost then posts a JSON body and, on a result of "1",
 * edits orderList and redraws. Expanding a row's products toggles the static Other.item_number and
 * redraws the whole list. preferences supplies token and userId for each request and stores the
 * position of the row being paid.
 */
package com.velbevo.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.APIErrorCode;
import com.velbevo.app.R;
import com.velbevo.app.entity.EditMemberInfo;
import com.velbevo.app.entity.MemberOrder_two;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.ui.ThreeFragment;
import com.velbevo.app.ui.VGOPlayActivity;
import com.velbevo.app.ui.Virtual_ticket_details_Activity;
import com.velbevo.app.util.MyListView;
import com.velbevo.app.util.Utils;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Binds one order per row, with a nested MyOrderWaresListAdapter_Two for its products. String
 * status codes pick the label text and which of the signFor, checkLogistics and checkLogistics_s
 * buttons show. orderList is kept by reference, so removals in asynDeleteOrCancelOrderPost also change the
 * caller's list.
 */
public class MyOrderListAdapter_Two extends BaseAdapter {
	public Context context;
	public List<MemberOrder_two> list;
	/**
	 * The rows' data, shared by reference with the caller and with each row's nested product
	 * adapter; PostgetMemberOrder replaces it with a freshly fetched list.
	 */
	private ArrayList<MemberOrder_two.OrderList> orderList;
	private MemberOrder_two mOrder;
	/**
	 * Rebuilt on every getView call, so it only ever holds the nested adapter of the row bound
	 * last.
	 */
	private MyOrderWaresListAdapter_Two adapter;
	private ArrayList<MemberOrder_two.ProductList> productList;
	private SharedPreferences.Editor editor;
	private SharedPreferences preferences;
	/**
	 * Anchor view passed to showAtLocation when the delete or cancel confirmation popup opens.
	 */
	private TextView show_text;
	/**
	 * Recreated by each showPopupWindow2 call and set to null when Back closes it, so it is only
	 * valid right after that call.
	 */
	private PopupWindow exit_poPopupWindow;

	private Activity activity;
	/**
	 * Root of the popup layout most recently inflated: the constructor sets it for dialog, and
	 * showPopupWindow2 replaces it; issueDialogShow and both touch listeners read this field.
	 */
	private View view;
	private PopupWindow dialog;
	private boolean Whether_to_hide = false;
	/**
	 * Holder of the row bound last; issueDialogShow anchors its popup on this holder's address
	 * view.
	 */
	private ViewHolder vh;

	/**
	 * Prepares the preferences and the dialog popup once; a NullPointerException anywhere in this
	 * setup is caught and ignored, leaving later fields null.
	 */
	public MyOrderListAdapter_Two(Context context,
			ArrayList<MemberOrder_two.OrderList> orderList, Activity activity,
			TextView text) {
		this.context = context;
		this.orderList = orderList;
		this.activity = activity;
		this.show_text = text;
		try {
			preferences = context.getSharedPreferences("User_preservation",
					context.MODE_PRIVATE);
			view = LayoutInflater.from(context).inflate(
					R.layout.dialog_issue_sign, null);
			// The popup fills the screen so every touch reaches the touch listener below, which
			// decides whether it landed outside the content.
			dialog = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);

			view.setFocusable(true);
			dialog.setFocusable(true);
			dialog.setOutsideTouchable(true);
			view.setFocusableInTouchMode(true);
			view.setOnKeyListener(new View.OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// Back is consumed here so it closes the popup instead of the activity.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						dialog.dismiss();
						return true;
					}
					return false;
				}
			});
			view.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					// Closes on a lift outside popu_boss's vertical span: with top 200 and bottom
					// 600, a lift at y 650 dismisses, while y 400 keeps it open.
					int height = view.findViewById(R.id.popu_boss).getTop();
					int bottom = view.findViewById(R.id.popu_boss).getBottom();
					int y2 = (int) event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP) {

						if (y2 < height || y2 > bottom) {
							dialog.dismiss();

						}

					}

					// Returning true consumes every touch on the full-screen backdrop, so nothing
					// beneath it reacts while the popup is open.
					return true;

				}
			});
		} catch (NullPointerException e) {

		}
	}

	@Override
	public int getCount() {
		// A null list is shown as an empty list rather than failing.
		return orderList == null ? 0 : orderList.size();
	}

	@Override
	public Object getItem(int position) {

		return orderList == null ? null : orderList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Binds one order row: fills the text, picks label and buttons from the status codes, and
	 * attaches click handlers that close over position.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		vh = null;
		adapter = null;
		// Views are looked up only when inflating; recycled rows reuse the holder stored as the
		// tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_orderlist_item, null);
			vh = new ViewHolder();
			vh.listView = (MyListView) convertView
					.findViewById(R.id.orderWaresNoScrollList);
			vh.payNum = (TextView) convertView.findViewById(R.id.payNum);
			vh.time = (TextView) convertView.findViewById(R.id.time);
			vh.address = (TextView) convertView.findViewById(R.id.address);
			vh.status = (TextView) convertView.findViewById(R.id.status);
			vh.signFor = (Button) convertView.findViewById(R.id.signFor);
			vh.checkLogistics = (Button) convertView
					.findViewById(R.id.checkLogistics);
			vh.checkOrder = (Button) convertView.findViewById(R.id.checkOrder);
			vh.orderCount = (TextView) convertView
					.findViewById(R.id.orderCount);
			vh.orderCount_monery = (TextView) convertView
					.findViewById(R.id.orderCount_monery);
			vh.Freight = (TextView) convertView.findViewById(R.id.Freight);
			vh.Show_more = (LinearLayout) convertView
					.findViewById(R.id.Show_more);
			vh.look_up = (ImageView) convertView.findViewById(R.id.look_up);
			vh.look_more = (TextView) convertView.findViewById(R.id.look_more);
			vh.checkLogistics_s = (Button) convertView
					.findViewById(R.id.checkLogistics_s);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		// The nested adapter gets the whole list plus this row's index, not just this order's
		// products.
		adapter = new MyOrderWaresListAdapter_Two(context, orderList.get(
				position).getProductList(), orderList, position);

		vh.listView.setAdapter(adapter);
		vh.time.setText(orderList.get(position).getOrderDate());
		vh.payNum.setText("订单编号：" + orderList.get(position).getOrderNo());
		vh.address.setText(orderList.get(position).merchantName);
		// payStatus "2" is tested first, so it wins over any orderStatus: payStatus "2" with
		// orderStatus "3" still shows the part-payment label, signFor and checkLogistics_s.
		if ("2".equals(orderList.get(position).getPayStatus())) {

			vh.status.setText("部分支付");
			vh.signFor.setVisibility(View.VISIBLE);

			vh.checkLogistics.setVisibility(View.GONE);
			vh.checkLogistics_s.setVisibility(View.VISIBLE);
		} else if ("1".equals(orderList.get(position).getOrderStatus())) {
			vh.status.setText("交易中");
			vh.signFor.setVisibility(View.GONE);
			vh.checkLogistics.setVisibility(View.GONE);
			vh.checkLogistics_s.setVisibility(View.GONE);
		} else if ("2".equals(orderList.get(position).getOrderStatus())) {
			vh.status.setText("待支付");
			vh.signFor.setVisibility(View.VISIBLE);
			vh.checkLogistics.setVisibility(View.GONE);
			vh.checkLogistics_s.setVisibility(View.VISIBLE);
		} else if ("3".equals(orderList.get(position).getOrderStatus())) {
			vh.status.setText("交易成功");
			vh.signFor.setVisibility(View.GONE);
			vh.checkLogistics.setVisibility(View.VISIBLE);
			vh.checkLogistics_s.setVisibility(View.GONE);
		} else if ("4".equals(orderList.get(position).getOrderStatus())) {
			vh.status.setText("交易关闭");
			vh.signFor.setVisibility(View.GONE);
			vh.checkLogistics.setVisibility(View.VISIBLE);
			vh.checkLogistics_s.setVisibility(View.GONE);
		} else if ("5".equals(orderList.get(position).getOrderStatus())) {
			vh.status.setText("交易取消");
			vh.signFor.setVisibility(View.GONE);
			vh.checkLogistics.setVisibility(View.VISIBLE);
			vh.checkLogistics_s.setVisibility(View.GONE);
		}
		// Runs only when no branch above matched and covers codes 6 to 9; for any other code with
		// payStatus not "2", no branch runs and the label and buttons keep what this view last
		// showed.
		if (!"2".equals(orderList.get(position).getPayStatus())
				&& !"1".equals(orderList.get(position).getOrderStatus())
				&& !"2".equals(orderList.get(position).getOrderStatus())
				&& !"3".equals(orderList.get(position).getOrderStatus())
				&& !"4".equals(orderList.get(position).getOrderStatus())
				&& !"5".equals(orderList.get(position).getOrderStatus())) {
			if ("6".equals(orderList.get(position).getOrderStatus())) {
				vh.status.setText("商品退回");
				vh.signFor.setVisibility(View.GONE);
				vh.checkLogistics.setVisibility(View.VISIBLE);
				vh.checkLogistics_s.setVisibility(View.GONE);
			} else if ("7".equals(orderList.get(position).getOrderStatus())) {
				vh.status.setText("已退款");
				vh.signFor.setVisibility(View.GONE);
				vh.checkLogistics.setVisibility(View.VISIBLE);
				vh.checkLogistics_s.setVisibility(View.GONE);
			} else if ("8".equals(orderList.get(position).getOrderStatus())) {
				vh.status.setText("已换货");
				vh.signFor.setVisibility(View.GONE);
				vh.checkLogistics.setVisibility(View.VISIBLE);
				vh.checkLogistics_s.setVisibility(View.GONE);
			} else if ("9".equals(orderList.get(position).getOrderStatus())) {
				vh.status.setText("交易取消");
				vh.signFor.setVisibility(View.GONE);
				vh.checkLogistics.setVisibility(View.VISIBLE);
				vh.checkLogistics_s.setVisibility(View.GONE);
			}
		}
		// The shared onclicklistener reads the row index back from these tags; the anonymous
		// listeners below use the captured position instead.
		vh.checkOrder.setTag(position);
		vh.checkLogistics.setTag(position);
		vh.Show_more.setTag(position);
		vh.signFor.setTag(position);
		try {
			// A missing sale count is shown as one item, and a NullPointerException while reading
			// it falls back to the same text.
			if (Utils.isNull(orderList.get(position).getSumSale())) {
				vh.orderCount.setText("共1件商品    合计：");
			} else {
				vh.orderCount.setText("共" + orderList.get(position).getSumSale()
						+ "件商品    合计：");
			}

		} catch (NullPointerException e) {
			e.printStackTrace();
			vh.orderCount.setText("共1件商品   合计：");
		}
		try {
			// Without a freight fee the price gets a ￥ prefix and the freight line is hidden; with
			// transFee "10" and price "110", the total reads "110" and the freight line shows the
			// fee 10.
			if (Utils.isNull(orderList.get(position).transFee)) {
				vh.orderCount_monery.setText("￥"
						+ orderList.get(position).getPaymentPrice());
				vh.Freight.setVisibility(View.GONE);
			} else {
				vh.orderCount_monery.setText(orderList.get(position)
						.getPaymentPrice());
				vh.Freight.setText("（包含运费 ￥"
						+ orderList.get(position).transFee + "）");
				vh.Freight.setVisibility(View.VISIBLE);
			}

		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		vh.signFor.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Acts only when the button's text equals this pay label; with any other text the
				// click does nothing.
				if (((Button) v).getText().toString().equals("立即付款")) {
					Intent intent = new Intent();
					// The extra named orderNo carries the payment number, not the order number.
					intent.putExtra("orderNo",
							orderList.get(position).getPaymentNo());
					intent.putExtra("orderId",
							orderList.get(position).getOrderId());
					intent.putExtra("numback", "1");
					intent.putExtra("productType", "02");
					editor = preferences.edit();
					// order_position is removed only when it is already empty or missing.
					if (TextUtils.isEmpty(preferences.getString(
							"order_position", ""))) {
						editor.remove("order_position");
					}
					// Records which row is being paid; commit writes it before the payment
					// activity starts.
					editor.putString("Virtual_position", String.valueOf(position));
					editor.commit();
					// FLAG_ACTIVITY_NEW_TASK lets startActivity work when context is not an
					// Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setClass(context, VGOPlayActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
				}

			}
		});
		vh.checkLogistics.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Type 1 builds a delete confirmation; showPopupWindow2 creates a new popup on
				// every click, so the isShowing test runs against that fresh window.
				showPopupWindow2(position, 1);
				if (!exit_poPopupWindow.isShowing()) {
					exit_poPopupWindow.showAtLocation(show_text,
							Gravity.CENTER, 0, 0);
				}
			}
		});
		vh.checkLogistics_s.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Type 2 builds a cancel confirmation, which later posts the payment number
				// instead of the order id.
				showPopupWindow2(position, 2);
				if (!exit_poPopupWindow.isShowing()) {
					exit_poPopupWindow.showAtLocation(show_text,
							Gravity.CENTER, 0, 0);
				}
			}
		});
		vh.checkOrder.setOnClickListener(onclicklistener);
		vh.Show_more.setOnClickListener(onclicklistener);

		// The toggle appears only for more than two products; with 5 products and
		// Other.item_number at 3, it offers to show the remaining 3.
		if (orderList.get(position).getProductList().size() > 2) {
			vh.Show_more.setVisibility(View.VISIBLE);
			if (Other.item_number == orderList.get(position).getProductList()
					.size()) {
				vh.look_more.setText("隐藏数据");
			} else {
				vh.look_more.setText("显示其余"
						+ (orderList.get(position).getProductList().size() - 2)
						+ "件");
			}
		} else {
			vh.Show_more.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Shared by every row's checkOrder and Show_more, told apart by view id, with the row index
	 * taken from the view's tag.
	 */
	View.OnClickListener onclicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.Show_more:
				int position = (Integer) v.getTag();
				int wantedPosition = position;
				// Converts the adapter position to a child index among on-screen rows: first
				// visible 4 with 1 header gives 3, so position 5 is child 2.
				int firstPosition = ThreeFragment.mineList_two
						.getFirstVisiblePosition()
						- ThreeFragment.mineList_two.getHeaderViewsCount();
				int wantedChild = wantedPosition - firstPosition;
				// Rows scrolled off screen have no child view to update, so the click is ignored.
				if (wantedChild < 0
						|| wantedChild >= ThreeFragment.mineList_two
								.getChildCount()) {
					System.out
							.println("Unable to get view for desired position, because it's not being displayed on screen.");
					return;
				}
				View wanteView = ThreeFragment.mineList_two
						.getChildAt(wantedChild);
				TextView lookMore = (TextView) wanteView.findViewById(R.id.look_more);
				ImageView lookUp = (ImageView) wanteView.findViewById(R.id.look_up);
				// Toggles on the static count: with 5 products and item_number 3, it becomes 5 and
				// shows the hide label; the next click sees 5, restores the show-more label and
				// resets item_number to 3.
				if (Other.item_number != orderList.get(position).getProductList().size()) {
					lookMore.setText("隐藏数据");
					lookUp.setImageResource(R.drawable.b_bottom);
					Other.item_number = orderList.get(position)
							.getProductList().size();
					Whether_to_hide = true;
				} else {
					lookMore.setText("显示其余"
							+ (orderList.get(position).getProductList().size() - 2)
							+ "件");
					lookUp.setImageResource(R.drawable.j_bottom);
					Other.item_number = 3;
					Whether_to_hide = false;
				}
				// The whole list is redrawn because Other.item_number is a single static value
				// read by every row's binding.
				MyOrderListAdapter_Two.this.notifyDataSetChanged();
				break;
			case R.id.checkOrder:
				int positions = (Integer) v.getTag();
				Intent check = new Intent(context,
						Virtual_ticket_details_Activity.class);
				// The details screen receives only the order id.
				check.putExtra("orderId", orderList.get(positions).getOrderId());
				check.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(check);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Caches the views of one list_orderlist_item row; it is stored as the row's tag so recycled
	 * rows skip findViewById.
	 */
	public static class ViewHolder {
		public TextView orderNum;
		public TextView payNum;
		public TextView time;
		public TextView address;
		public TextView status;
		public Button signFor;
		public Button checkLogistics_s;
		public Button checkLogistics;
		public Button checkOrder;
		private TextView orderCount;
		private TextView orderCount_monery;
		private TextView Freight;
		private LinearLayout Show_more;
		private ImageView look_up;
		public TextView look_more;
		private RelativeLayout yes_is_good;
		private MyListView listView;
	}

	/**
	 * Shows dialog if hidden or dismisses it if shown, then attaches its button listeners again;
	 * its confirm button only shows a toast and closes, without sending a request.
	 */
	private void issueDialogShow() {
		if (!dialog.isShowing()) {
			dialog.showAtLocation(vh.address, Gravity.CENTER_VERTICAL, 0, 0);
		} else {
			dialog.dismiss();
		}
		TextView cannel = (TextView) view.findViewById(R.id.issue_sign_cannel);
		TextView sure = (TextView) view.findViewById(R.id.issue_sign_sure);
		cannel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				CustomToast.showToast(v.getContext(), "签收成功", 1000);
				dialog.dismiss();
			}
		});
	}

	/**
	 * Posts a delete (number 1, keyed by order id) or cancel (number 2, keyed by payment number)
	 * request, then updates row x of orderList on success.
	 */
	private void asynDeleteOrCancelOrderPost(String orderId, int number, final int x) {
		String url = null;
		Map<String, String> map = new HashMap<String, String>();
		if (number == 1) {
			map.put("version", Other.Get_the_system(context, 1));
			map.put("terminalCode", Other.Get_the_system(context, 2));
			map.put("token", preferences.getString("token", ""));
			map.put("userId", preferences.getString("userId", ""));
			map.put("orderId", orderId);
			map.put("orderType", "2");
			url = "https://api.shop.example/appapi/delOrder";
		} else if (number == 2) {
			map.put("version", Other.Get_the_system(context, 1));
			map.put("terminalCode", Other.Get_the_system(context, 2));
			map.put("token", preferences.getString("token", ""));
			map.put("userId", preferences.getString("userId", ""));
			// Cancel sends the payment number under payNo and an empty cancelMsg.
			map.put("payNo", orderId);
			map.put("cancelMsg", "");
			map.put("orderType", "2");
			url = "https://api.shop.example/appapi/cancleOrder";
		}
		// Wraps the fields as {"params":{...}} and sends that JSON text as the single form field
		// body.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(url, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				// The loading dialog opens when the request starts and is hidden in both onFailure
				// and onSuccess.
				UIHelper.showDialogForLoading(context, "正在加载...", true);
				super.onStart();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIHelper.hideDialogForLoading();
				JSONObject data = JSONObject.parseObject(content);
				JSONObject resData = (JSONObject) data.get("resData");
				// A response without resData leaves the list unchanged, with only the loading
				// dialog closed.
				if (resData != null) {
					EditMemberInfo ot = JSONObject.parseObject(
							resData.toJSONString(), EditMemberInfo.class);
					if ("1".equals(ot.getResult())) {
						if (number == 1) {
							// x is the index captured when the confirmation popup was built; the
							// row is removed from the shared list and the list is redrawn.
							orderList.remove(x);
							MyOrderListAdapter_Two.this.notifyDataSetChanged();
						} else if (number == 2) {
							// Setting status "5" makes the next getView show this row as
							// cancelled, with checkLogistics visible.
							orderList.get(x).setOrderStatus("5");
							MyOrderListAdapter_Two.this.notifyDataSetChanged();
						}
					} else {
						UIHelper.hideDialogForLoading();
						// The server's error code is turned into a message through APIErrorCode
						// for the toast.
						CustomToast.showToast(context,
								APIErrorCode.toErrorMessage(ot.getErrorCode()),
								1000);
						System.out.println("" + ot.getErrorMsg());
					}
				}
			}
		});

	}

	/**
	 * Builds a new confirmation popup for the row at positions; type 1 asks to delete and any
	 * other type asks to cancel. The caller shows it.
	 */
	public void showPopupWindow2(final int positions, final int type) {
		view = LayoutInflater.from(context).inflate(R.layout.dialog_issue_sign,
				null);
		exit_poPopupWindow = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		TextView cannel = (TextView) view.findViewById(R.id.issue_sign_cannel);
		TextView sure = (TextView) view.findViewById(R.id.issue_sign_sure);
		TextView tis = (TextView) view.findViewById(R.id.tis);
		TextView textView1 = (TextView) view.findViewById(R.id.textView1);
		tis.setText("温馨提示");
		if (type == 1) {
			textView1.setText("亲，你确定删除当前订单吗?");
		} else {

			textView1.setText("亲，你确定取消当前订单吗?");
		}
		cannel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (exit_poPopupWindow.isShowing()) {
					exit_poPopupWindow.dismiss();
				}
			}
		});
		sure.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (type == 1) {
					// Delete sends the order id, while cancel sends the payment number.
					asynDeleteOrCancelOrderPost(orderList.get(positions).getOrderId(), 1,
							positions);
				} else {
					asynDeleteOrCancelOrderPost(orderList.get(positions).getPaymentNo(), 2,
							positions);
				}

				// The popup closes as soon as the request starts. The outcome is handled later in
				// asynDeleteOrCancelOrderPost's callbacks.
				exit_poPopupWindow.dismiss();
			}
		});
		view.setFocusable(true);
		exit_poPopupWindow.setFocusable(true);
		exit_poPopupWindow.setOutsideTouchable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					exit_poPopupWindow.dismiss();
					// Cleared after Back closes it; the next delete or cancel click builds a new
					// popup before using the field.
					exit_poPopupWindow = null;
					return true;
				}
				return false;
			}
		});
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Same outside-tap rule as the constructor's popup, measured against popu_boss in
				// the newly inflated layout.
				int height = view.findViewById(R.id.popu_boss).getTop();
				int bottom = view.findViewById(R.id.popu_boss).getBottom();
				int y2 = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {

					if (y2 < height || y2 > bottom) {
						exit_poPopupWindow.dismiss();

					}

				}

				return true;

			}
		});
	}

	/**
	 * Reloads page one of the member's orders and replaces the list's adapter with a new one built
	 * from the response.
	 */
	private void PostgetMemberOrder() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(context, 1));
		map.put("userId", preferences.getString("userId", ""));
		map.put("token", preferences.getString("token", ""));
		map.put("terminalCode", Other.Get_the_system(context, 2));
		map.put("orderType", "1");
		map.put("pageNumber", "1");
		// The page size comes from ThreeFragment; only page 1 is requested.
		map.put("pageSize", String.valueOf(ThreeFragment.pageSize));
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post("https://api.shop.example/appapi/getMemberOrder",
				params, new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}

					@Override
					public void onSuccess(String content) {

						super.onSuccess(content);
						JSONObject data = JSONObject.parseObject(content);
						JSONObject resData = (JSONObject) data.get("resData");
						if (resData != null) {
							mOrder = JSONObject.parseObject(
									resData.toJSONString(),
									MemberOrder_two.class);
							if ("1".equals(mOrder.getResult())) {
								orderList = mOrder.getOrderList();

								// A new adapter instance is set on the list instead of refilling
								// this one, so this adapter stops being shown.
								MyOrderListAdapter_Two myOrderlistAdapter = new MyOrderListAdapter_Two(
										context, orderList, activity, show_text);
								ThreeFragment.mineList_two
										.setAdapter(myOrderlistAdapter);
								myOrderlistAdapter.notifyDataSetChanged();
								// Restores the scroll offset stored in ThreeFragment.position and
								// top so the list does not jump back to the top.
								ThreeFragment.mineList_two.setSelectionFromTop(
										ThreeFragment.position,
										ThreeFragment.top);
							} else {
								// A result other than "1" leaves the current list unchanged and
								// only shows a failure toast.
								CustomToast.showToast(context, "获取失败", 1000);
							}

						}

					}
				});
	}
}
