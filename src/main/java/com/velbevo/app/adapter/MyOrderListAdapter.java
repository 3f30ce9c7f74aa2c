/*
 * Renders a member's orders as list rows and carries out the order actions those rows offer. For
 * each row, getView shows the order number, date, merchant and amount, nests a
 * MyOrderDetailsAdapter of product lines, and sets the status label and button visibility in three
 * passes: payStatus, then orderStatus, then busiStatus. A row with sub-orders nests another
 * instance of this class with isUnopened true, which hides the action buttons. Clicks open the
 * payment or detail screen, or show a confirmation popup whose confirm button posts a delete,
 * cancel or sign-for request. A successful reply edits the shared mList in place and redraws, or
 * reloads the first page into OneFragment.mineList.
 */
package com.velbevo.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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
import com.velbevo.app.entity.MemberOrder;
import com.velbevo.app.entity.MemberOrder.OrderList;
import com.velbevo.app.entity.MemberOrder.ProductList;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.ui.OneFragment;
import com.velbevo.app.ui.OrderDetailActivity;
import com.velbevo.app.ui.VGOPlayActivity;
import com.velbevo.app.ui.Virtual_ticket_details_Activity;
import com.velbevo.app.util.BaseListAdapter;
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
 * Rows are OrderList items in the inherited mList; context and mInflater also come from
 * BaseListAdapter, and every callback below indexes mList by a captured position.
 */
public class MyOrderListAdapter extends BaseListAdapter<OrderList> {

	public List<MemberOrder> list;
	/**
	 * Opened from the "User_preservation" file in the constructor and read for token and userId by
	 * every request; it stays null if the lookup threw.
	 */
	private SharedPreferences preferences;
	private boolean Whether_to_hide = false;
	/**
	 * Holder for the row being bound; getView reassigns it on every call, and issueDialogShow
	 * anchors the sign-for popup on its address view.
	 */
	private ViewHolder vh;
	/**
	 * Detail adapter built most recently, either by getView or by a Show_more click; it is
	 * replaced on every bind.
	 */
	private MyOrderDetailsAdapter mAdapter;
	/**
	 * Built anew by each showPopupWindow2 call, then shown centred over show_text by the delete
	 * and cancel button listeners.
	 */
	private PopupWindow exit_poPopupWindow; //取消 删除
	/**
	 * Not used directly here; it is handed on to nested adapters and to the adapter built after a
	 * reload.
	 */
	private Activity activity;
	private ArrayList<ProductList> productList;
	/**
	 * Content view of the latest popup: the constructor sets it to the sign-for layout, and each
	 * showPopupWindow2 call overwrites it with a new delete/cancel layout.
	 */
	private View view;
	/**
	 * Sign-for confirmation popup, built once per adapter and reused; issueDialogShow toggles it,
	 * and getdealSignOrderDetail closes it when the request ends.
	 */
	private PopupWindow dialog;
	/**
	 * When true, getView uses the unopened layout, builds no nested sub-order list, and finally
	 * hides signFor, signFors, checkLogistics and checkLogistics_s.
	 */
	private boolean isUnopened = false;
	/**
	 * Anchor view for the delete/cancel popup; it is passed unchanged to nested adapters and
	 * reloaded adapters.
	 */
	private TextView show_text; //根popupWindow的对象
	private Editor editor;
	/**
	 * Parsed reply of the reload in PostgetMemberOrder.
	 */
	private MemberOrder mOrder;
	/**
	 * Also picks the detail screen, the orderType sent on delete or cancel (1 or 2) and the
	 * orderType sent on reload ("01" or "02").
	 */
	private int thistype = 0;//订单类型  0 实物订单   1 为虚拟订单  默认为 实物

	/**
	 * 
	 * @param context
	 * @param list
	 * @param activity
	 * @param show_text
	 * @param isUnopened  未支付页面的列表设置为true
	 * @param thistype  订单类型  0 实物订单   1 为虚拟订单
	 */

	public MyOrderListAdapter(Context context,
			List<OrderList> list, Activity activity,
			TextView show_text, boolean isUnopened, int thistype) {
		// The list becomes mList in the base adapter, which getView reads by position and which
		// the network callbacks edit in place.
		super(context, list);
		this.activity = activity;
		this.show_text = show_text;
		this.isUnopened = isUnopened;
		this.thistype = thistype;
		// If getSharedPreferences throws NullPointerException, the trace is printed and
		// preferences stays null.
		try {
			preferences = context.getSharedPreferences(
					"User_preservation", Context.MODE_PRIVATE);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
		try {
			// The sign-for popup is sized MATCH_PARENT in both directions, so it covers the
			// screen; outside taps reach the content view and are handled by the touch listener
			// below, not by the window.
			view = LayoutInflater.from(context).inflate(
					R.layout.dialog_issue_sign, null);
			dialog = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			/*获得popupWindow的焦点*/
			view.setFocusable(true);
			// The popup and its view are made focusable so the view receives the back key;
			// focusable-in-touch-mode keeps it focused while the user is touching.
			dialog.setFocusable(true);
			dialog.setOutsideTouchable(true);
			/*获得焦点之后返回键的监听*/
			view.setFocusableInTouchMode(true);
			view.setOnKeyListener(new OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					// The back key dismisses the popup and consumes the event; any other key
					// returns false and passes on.
					boolean method = false;
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						dialog.dismiss();
						method = true;
					}
					return method;
				}
			});

			/*点击周边消失的监听*/
			view.setOnTouchListener(new OnTouchListener() {

				@SuppressWarnings("deprecation")
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// Because the popup fills the screen, an outside tap is found by comparing the
					// touch y (held in x) with the top and bottom of popu_boss on ACTION_UP; with
					// the box at 200 to 600, y=50 dismisses and y=300 does not. Only the vertical
					// position counts, and every touch is consumed.
					int mainTop = view.findViewById(
							R.id.popu_boss).getTop();
					int mainBottom = view.findViewById(
							R.id.popu_boss).getBottom();
					int x = (int) event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (x < mainTop || x > mainBottom) {
							dialog.dismiss();
						}
					}
					return true;
				}
			});
		} catch (NullPointerException e) {
			e.printStackTrace();
			System.out.println("MyOrderListAdapter_>异常> : " + e.getMessage());
		}
	}

	@Override
	public View getView(final int position, View convertView,
			final ViewGroup parent) {
		// View recycling: a null convertView inflates a layout and a new ViewHolder stored as its
		// tag, while a reused view returns its holder. The layout chosen depends only on
		// isUnopened, which is fixed per adapter, so reused views always match.
		View view = convertView;
		vh = null;
		mAdapter = null;
		if (view == null) {

			if (!isUnopened) { // 此为判断 是否已付款界面
				view = mInflater.inflate(R.layout.list_orderlist_item, null);
			} else { //如为已付款界面则取消小订单列表
				view = mInflater.inflate(
						R.layout.unopened_list_orderlist_item, null);
			}

			vh = new ViewHolder();
			vh.listView = (MyListView) view
					.findViewById(R.id.orderWaresNoScrollList); //订单详情
			vh.two_listview = (MyListView) view
					.findViewById(R.id.orderWaresNoScrollLists); //订单列表
			vh.payNum = (TextView) view.findViewById(R.id.payNum);
			vh.time = (TextView) view.findViewById(R.id.time);
			vh.address = (TextView) view.findViewById(R.id.address); //商家名称
			vh.status = (TextView) view.findViewById(R.id.status); //订单状态

			vh.signFor = (Button) view.findViewById(R.id.signFor);
			vh.checkLogistics = (Button) view.findViewById(R.id.checkLogistics);
			vh.checkOrder = (Button) view.findViewById(R.id.checkOrder);
			vh.orderCount = (TextView) view.findViewById(R.id.orderCount); //几件商品（单个）
			vh.orderCount_monery = (TextView) view
					.findViewById(R.id.orderCount_monery); //整个订单的商品总计
			vh.Freight = (TextView) view.findViewById(R.id.Freight);//运输费
			vh.Show_more = (LinearLayout) view.findViewById(R.id.Show_more);

			vh.look_up = (ImageView) view.findViewById(R.id.look_up);
			vh.look_more = (TextView) view.findViewById(R.id.look_more);
			vh.checkLogistics_s = (Button) view
					.findViewById(R.id.checkLogistics_s);
			vh.signFors = (Button) view.findViewById(R.id.signFors);
			// These tags are set only when the row is first inflated; unlike the button tags
			// further down, they are not refreshed on reuse.
			vh.listView.setTag(position);	//设置tag
			vh.two_listview.setTag(position);//设置tag

			view.setTag(vh);
		} else {
			vh = (ViewHolder) view.getTag();
		}

		try {
			// A fresh detail adapter is built on every bind from this order's product lines, with
			// the whole list and the position passed as well. If a NullPointerException occurs, it
			// is printed and the list keeps its previous adapter.
			mAdapter = new MyOrderDetailsAdapter(context, mList.get(position)
					.getProductList(), (ArrayList<OrderList>) mList, position // 只用一部分数据设置适配器
					, false, thistype);
			vh.listView.setAdapter(mAdapter);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		if (!isUnopened) { // 判断是否是未付款
			// Only top-level lists nest sub-orders. The nested adapter gets isUnopened true, so it
			// builds no further nesting and hides its own action buttons; rows without sub-orders
			// hide two_listview.
			if (mList.get(position).getOrderList() != null) { //获取小订单
				MyOrderListAdapter m_adapter = new MyOrderListAdapter(context,
						mList.get(position).getOrderList(), activity,
						show_text, true, thistype);
				vh.two_listview.setAdapter(m_adapter); //设置订单列表适配器
				vh.two_listview.setVisibility(View.VISIBLE);
			} else {
				vh.two_listview.setVisibility(View.GONE);
			}
		}
		//缺少 payTime 支付时间
		vh.time.setText(mList.get(position).getOrderDate());
		vh.payNum.setText("订单编号：" + mList.get(position).getOrderNo());
		vh.address.setText(mList.get(position).merchantName); //设置 商家

		//根据付款状态与交易状态进行组合判断
		if ("2".equals(mList.get(position).getPayStatus())) { //部分支付

			// Status comes from passes that run in order: payStatus "2" first, otherwise
			// orderStatus "1" to "5"; then a matching busiStatus ("1" to "14" or "99") overwrites
			// the label and most buttons. For example, payStatus "2" with busiStatus "6" ends up
			// labelled 交易完成 with signFor, checkLogistics_s and signFors hidden. A view that no
			// matching branch touches keeps its state from the layout or from the reused row.
			vh.status.setText("部分支付");
			vh.signFor.setVisibility(View.VISIBLE);
			vh.checkLogistics_s.setVisibility(View.VISIBLE);
			vh.signFor.setVisibility(View.VISIBLE);
			vh.checkLogistics.setVisibility(View.GONE);
			vh.signFors.setVisibility(View.GONE);
		} else if ("1".equals(mList.get(position).getOrderStatus())) { //交易中
			vh.status.setText("交易中");
			vh.signFor.setVisibility(View.GONE);
			vh.checkLogistics.setVisibility(View.GONE);
			vh.checkLogistics_s.setVisibility(View.GONE);
			vh.checkOrder.setVisibility(View.VISIBLE);

		} else if ("2".equals(mList.get(position).getOrderStatus())) { //待支付
			vh.checkOrder.setVisibility(View.VISIBLE);
			vh.status.setText("待支付");
			vh.signFor.setVisibility(View.VISIBLE);
			vh.checkLogistics.setVisibility(View.GONE);
			vh.checkLogistics_s.setVisibility(View.VISIBLE);
			vh.signFors.setVisibility(View.GONE);
		} else if ("3".equals(mList.get(position).getOrderStatus())) { //交易成功
			vh.status.setText("交易成功");
			vh.signFor.setVisibility(View.GONE);
			vh.checkLogistics.setVisibility(View.GONE);
			vh.checkLogistics_s.setVisibility(View.GONE);
			vh.signFors.setVisibility(View.GONE);
			vh.checkOrder.setVisibility(View.VISIBLE);
		} else if ("4".equals(mList.get(position).getOrderStatus())) { //交易关闭
			vh.status.setText("交易关闭");
			vh.signFor.setVisibility(View.GONE);
			vh.checkLogistics.setVisibility(View.GONE);
			vh.checkLogistics_s.setVisibility(View.GONE);
			vh.signFors.setVisibility(View.GONE);
			vh.checkOrder.setVisibility(View.VISIBLE);//交易关闭
		} else if ("5".equals(mList.get(position).getOrderStatus())) { //交易取消
			vh.status.setText("交易取消");
			vh.signFor.setVisibility(View.GONE);
			vh.signFors.setVisibility(View.GONE);
			vh.checkLogistics.setVisibility(View.GONE);
			vh.checkLogistics_s.setVisibility(View.GONE);
			vh.checkOrder.setVisibility(View.VISIBLE);
		}

		/**
		 * 根据物流状态组合判断 订单状态
		 */
		if ("1".equals(mList.get(position).getBusiStatus())) {
			vh.status.setText("待支付");
			vh.signFor.setVisibility(View.VISIBLE);
			vh.checkLogistics.setVisibility(View.GONE);
			vh.checkLogistics_s.setVisibility(View.VISIBLE);
			vh.signFors.setVisibility(View.GONE);
		} else if ("2".equals(mList.get(position).getBusiStatus())) {
			vh.status.setText("待揽收");
			vh.signFor.setVisibility(View.GONE);
			vh.checkLogistics.setVisibility(View.GONE);
			vh.checkLogistics_s.setVisibility(View.GONE);
			vh.signFors.setVisibility(View.GONE);
		} else if ("3".equals(mList.get(position).getBusiStatus())) {
			vh.status.setText("待取货");
			vh.signFor.setVisibility(View.GONE);
			vh.checkLogistics.setVisibility(View.GONE);
			vh.checkLogistics_s.setVisibility(View.GONE);
			vh.signFors.setVisibility(View.GONE);
		} else if ("4".equals(mList.get(position).getBusiStatus())) {
			vh.status.setText("待出库");
			vh.signFor.setVisibility(View.GONE);
			vh.checkLogistics.setVisibility(View.GONE);
			vh.checkLogistics_s.setVisibility(View.GONE);
			vh.signFors.setVisibility(View.GONE);
		} else if ("5".equals(mList.get(position).getBusiStatus())) {
			vh.status.setText("待签收");
			//这里对交易状态为【交易中】 时，使用物流状态为【待签收】的状态
			if ("1".equals(mList.get(position).getOrderStatus())) {
				// signFors is the button that opens the sign-for popup through issueDialogShow.
				vh.signFors.setVisibility(View.VISIBLE);
			} else {
				vh.signFors.setVisibility(View.GONE);
			}
			vh.signFor.setVisibility(View.GONE);
			vh.checkLogistics.setVisibility(View.GONE);
			vh.checkLogistics_s.setVisibility(View.GONE);

		} else if ("6".equals(mList.get(position).getBusiStatus())) {
			vh.signFors.setVisibility(View.GONE);
			vh.status.setText("交易完成");
			vh.signFor.setVisibility(View.GONE);
			vh.checkLogistics.setVisibility(View.GONE);
			vh.checkLogistics_s.setVisibility(View.GONE);
		} else if ("7".equals(mList.get(position).getBusiStatus())) {
			vh.status.setText("交易关闭");
			vh.signFor.setVisibility(View.GONE);
			vh.checkLogistics.setVisibility(View.GONE);
			vh.checkLogistics_s.setVisibility(View.GONE);
			vh.signFors.setVisibility(View.GONE);
		} else if ("8".equals(mList.get(position).getBusiStatus())) {
			vh.status.setText("交易取消");
			vh.signFor.setVisibility(View.GONE);
			vh.checkLogistics.setVisibility(View.GONE);
			vh.checkLogistics_s.setVisibility(View.GONE);
			vh.signFors.setVisibility(View.GONE);
		} else if ("9".equals(mList.get(position).getBusiStatus())) {
			vh.status.setText("交易中");
			vh.signFor.setVisibility(View.GONE);
			vh.checkLogistics.setVisibility(View.GONE);
			vh.checkLogistics_s.setVisibility(View.GONE);
			vh.signFors.setVisibility(View.GONE);
		} else if ("10".equals(mList.get(position).getBusiStatus())) {
			vh.status.setText("售后待处理");
			vh.signFor.setVisibility(View.GONE);
			vh.checkLogistics.setVisibility(View.GONE);
			vh.checkLogistics_s.setVisibility(View.GONE);
			vh.signFors.setVisibility(View.GONE);
		} else if ("11".equals(mList.get(position).getBusiStatus())) {
			vh.status.setText("待买家退货");
			vh.signFor.setVisibility(View.GONE);
			vh.checkLogistics.setVisibility(View.GONE);
			vh.checkLogistics_s.setVisibility(View.GONE);
			vh.signFors.setVisibility(View.GONE);
		} else if ("12".equals(mList.get(position).getBusiStatus())) {
			vh.status.setText("待卖家确认");
			vh.signFor.setVisibility(View.GONE);
			vh.checkLogistics.setVisibility(View.GONE);
			vh.checkLogistics_s.setVisibility(View.GONE);
			vh.signFors.setVisibility(View.GONE);
		} else if ("13".equals(mList.get(position).getBusiStatus())) {
			vh.status.setText("理赔成功");
			vh.signFor.setVisibility(View.GONE);
			vh.checkLogistics.setVisibility(View.GONE);
			vh.checkLogistics_s.setVisibility(View.GONE);
			vh.signFors.setVisibility(View.GONE);
		} else if ("14".equals(mList.get(position).getBusiStatus())) {
			vh.status.setText("维权完成");
			vh.signFor.setVisibility(View.GONE);
			vh.checkLogistics.setVisibility(View.GONE);
			vh.checkLogistics_s.setVisibility(View.GONE);
			vh.signFors.setVisibility(View.GONE);
		} else if ("99".equals(mList.get(position).getBusiStatus())) {
			vh.status.setText("商家拒绝");
			vh.signFor.setVisibility(View.GONE);
			vh.checkLogistics_s.setVisibility(View.GONE);
			vh.checkLogistics.setVisibility(View.GONE);
			vh.signFors.setVisibility(View.GONE);
		}
		// These tags are refreshed on every bind; the shared onclicklistener reads checkOrder's
		// tag to find its row.
		vh.checkOrder.setTag(position);
		vh.checkLogistics.setTag(position);
		vh.Show_more.setTag(position);
		vh.signFor.setTag(position);
		System.out.println("377 --mList.get(position).getPandingfAmt()="+mList.get(position).getPandingfAmt());
		System.out.println("377 --mList.get(position).getPaymentPrice()="+mList.get(position).getPaymentPrice() );
		// The total shows getPandingfAmt when payStatus is "2" and getPaymentPrice otherwise. The
		// freight line appears only when transFee is non-null and not "0"; for example, transFee
		// "8" shows （包含运费 ￥8）.
		try {
			if (mList.get(position).transFee == null) {
				if ("2".equals(mList.get(position).getPayStatus())) {
					vh.orderCount_monery.setText("￥"
							+ mList.get(position).getPandingfAmt());
				} else {
					vh.orderCount_monery.setText("￥"
							+ mList.get(position).getPaymentPrice());
				}
				vh.Freight.setVisibility(View.GONE);

			} else {
				if ("2".equals(mList.get(position).getPayStatus())) {
					vh.orderCount_monery.setText("￥"
							+ mList.get(position).getPandingfAmt());
				} else {
					vh.orderCount_monery.setText("￥"
							+ mList.get(position).getPaymentPrice());
				}
				if ("0".equals(mList.get(position).transFee)) {
					vh.Freight.setVisibility(View.GONE);
				} else {
					vh.Freight.setVisibility(View.VISIBLE);
					vh.Freight.setText("（包含运费 ￥" + mList.get(position).transFee + "）");
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		// Runs after every status branch, so within nested and unpaid lists these four buttons end
		// up hidden whatever the status codes were.
		if (isUnopened) {
			vh.signFors.setVisibility(View.GONE);
			vh.checkLogistics.setVisibility(View.GONE);
			vh.checkLogistics_s.setVisibility(View.GONE);
			vh.signFor.setVisibility(View.GONE);
		}

		vh.signFor.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Acts only when the button text reads 立即付款, which this adapter never sets itself.
				// It saves the row position as order_position, then starts VGOPlayActivity with
				// the payment number as orderNo, the orderId, numback "1" and productType "01".
				if (vh.signFor.getText().toString().equals("立即付款")) {
					Intent intent = new Intent();
					intent
							.putExtra("orderNo",//小订单编号
									mList.get(position).getPaymentNo());
					intent
							.putExtra("orderId",
									mList.get(position).getOrderId());
					intent.putExtra("numback", "1");
					intent.putExtra("productType", "01");
					// Virtual_position is removed only when it is empty or absent, so a non-empty
					// value survives; commit writes synchronously before the activity starts.
					editor = preferences.edit();
					if (TextUtils.isEmpty(preferences.getString(
							"Virtual_position", ""))) {
						editor.remove("Virtual_position");
					}
					editor.putString("order_position", String.valueOf(position));
					editor.commit();
					// This flag lets startActivity run from the adapter's Context, which need not
					// be an Activity.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setClass(context, VGOPlayActivity.class);
					context.startActivity(intent);

				}

			}
		});
		vh.signFors.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the sign-for confirmation for this row's orderId and position.
				issueDialogShow(mList.get(position).getOrderId(), position);
			}
		});

		/** 删除订单 **/
		vh.checkLogistics.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Type 1 builds a delete prompt. showPopupWindow2 always creates a new popup, so
				// isShowing is false here and the popup is shown centred over show_text.
				showPopupWindow2(position, 1, thistype);
				if (!exit_poPopupWindow.isShowing()) {
					// 找到父 laytou
					exit_poPopupWindow.showAtLocation(show_text, Gravity.CENTER,
							0, 0);
				}
			}
		});

		vh.checkLogistics_s.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Type 2 builds a cancel prompt, whose confirm button posts the payment number
				// instead of the orderId.
				showPopupWindow2(position, 2, thistype);
				if (!exit_poPopupWindow.isShowing()) {
					// 找到父 laytou
					exit_poPopupWindow.showAtLocation(show_text, Gravity.CENTER,
							0, 0);
				}
			}
		});

		// checkOrder uses the shared field listener, which finds the row from the tag set above.
		vh.checkOrder.setOnClickListener(onclicklistener);
		// 显示更多
		vh.Show_more.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Each click toggles isYes: expanding sets item_number to the full product count,
				// and collapsing sets it back to 3. The detail adapter is then rebuilt, and
				// notifyDataSetChanged re-runs getView, which relabels the toggle.
				if (mList.get(position).isYes() == false) {
					mList.get(position).setItem_number(mList.get(position).getProductList().size());
					mList.get(position).setYes(true);
				} else {
					mList.get(position).setItem_number(3);
					mList.get(position).setYes(false);
				}
				try {
					mAdapter = new MyOrderDetailsAdapter(context, mList.get(position).getProductList()
							, (ArrayList<OrderList>) mList, position, false, thistype); //只用一部分数据设置适配器
					vh.listView.setAdapter(mAdapter);
					notifyDataSetChanged();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}

			}
		});

		//判断显示更多时候所需的接口
		if (mList.get(position).getProductList().size() > 3) {
			// The toggle appears only when there are more than three products. With 5 products it
			// reads 显示其余2件 when collapsed and 隐藏数据 when expanded.
			vh.Show_more.setVisibility(View.VISIBLE);
			if (mList.get(position).isYes()) {
				vh.look_more.setText("隐藏数据");
				vh.look_up.setImageResource(R.drawable.b_bottom);//设置箭头图标
				Whether_to_hide = true;
			} else {
				Whether_to_hide = false;
				vh.look_more.setText("显示其余"
						+ (mList.get(position).getProductList().size() - 3) + "件");
				vh.look_up.setImageResource(R.drawable.button_arrow);//设置箭头图标
			}

		} else {
			vh.Show_more.setVisibility(View.GONE);
		}

		//判断 在列表中是一笔订单还是大订单
		if (Utils.isNull(mList.get(position).getSumSale())) {//一笔订单
			// No getSumSale (Utils.isNull) means a single order, shown as 1 item; otherwise the
			// text uses getSumSale. A partial payment (payStatus "2") shows getPaidAmt and ends
			// with 待付：, which pairs with the getPandingfAmt total set above; other orders end with
			// 合计：.
			if ("2".equals(mList.get(position).getPayStatus())) {
				vh.orderCount.setText("共1件商品   已付：¥"
						+ mList.get(position).getPaidAmt() + " 待付：");
			} else {
				vh.orderCount.setText("共1件商品   合计：");
			}
		} else {//大订单
			if ("2".equals(mList.get(position).getPayStatus())) {
				vh.orderCount.setText("共" + mList.get(position).getSumSale()
						+ "件商品   已付：¥" + mList.get(position).getPaidAmt() + " 待付：");
			} else {
				vh.orderCount.setText("共" + mList.get(position).getSumSale()
						+ "件商品    合计：");
			}
		}
		return view;
	}

	/** 签收确认弹出 **/
	private void issueDialogShow(final String orderId, final int position) {
		// Toggles the popup: shows it if closed, or dismisses it if open. In both cases the
		// buttons are re-bound below with this call's orderId and position.
		if (!dialog.isShowing()) {
			dialog.showAtLocation(vh.address, Gravity.CENTER_VERTICAL, 0, 0);
		} else {
			dialog.dismiss();
		}
		// The buttons are the popup's own: the view field may since hold a delete or cancel popup.
		TextView cannel = (TextView) dialog.getContentView().findViewById(R.id.issue_sign_cannel);
		TextView sure = (TextView) dialog.getContentView().findViewById(R.id.issue_sign_sure);
		cannel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Cancel only closes the popup; no request is sent.
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});

		sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Confirm posts the request with version and terminalCode from
				// Other.Get_the_system(context, 1) and (context, 2) plus the saved token and
				// userId. It does not close the popup itself; the request's reply does that.
				getdealSignOrderDetail(Other.Get_the_system(context, 1) + "",
						Other.Get_the_system(context, 2) + "", preferences
								.getString("token", "") + "", preferences
								.getString("userId", "") + "", orderId, position);
			}
		});

	}

	// 查看订单详情
	View.OnClickListener onclicklistener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.checkOrder:
				// The tag is the row position set in getView; any view id other than checkOrder
				// falls through to default and does nothing.
				int index = (Integer) v.getTag();
				// Physical orders (thistype 0) open OrderDetailActivity, and any other type opens
				// Virtual_ticket_details_Activity. Both receive orderId and payNo; the order detail
				// also gets the row's position, the list row it updates after a cancel or delete.
				if (thistype == 0) {
					Intent intent2 = new Intent(context,
							OrderDetailActivity.class);
					intent2.putExtra("orderId", mList.get(index).getOrderId());
					intent2
							.putExtra("payNo", mList.get(index).getPaymentNo());
					intent2.putExtra("position", index);
					intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent2);
				} else {
					Intent intent2 = new Intent(context,
							Virtual_ticket_details_Activity.class);
					intent2.putExtra("orderId", mList.get(index).getOrderId());
					intent2
							.putExtra("payNo", mList.get(index).getPaymentNo());
					intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent2);
				}
				break;

			default:
				break;
			}
		}
	};

	/**
	 * Caches a row's child views so a reused row skips findViewById; getView fills it once per
	 * inflated view and stores it as that view's tag.
	 */
	public static class ViewHolder {
		public TextView payNum;
		public TextView time;
		public TextView status;
		private MyListView listView; //订单详情
		private MyListView two_listview; //订单列表
		public Button signFor;//签收
		public Button checkLogistics; //查看物流
		public Button checkOrder;
		public TextView address;
		private TextView orderCount;//商品件数
		private TextView orderCount_monery;
		private TextView Freight;//运输费

		private LinearLayout Show_more;
		private ImageView look_up;
		public TextView orderNum;
		public TextView look_more;
		private RelativeLayout yes_is_good;
		public Button checkLogistics_s;
		public Button signFors;
	}

	/**
	 * A single flag shared by every delete/cancel prompt of this adapter instance, not one per
	 * row; each nested adapter has its own.
	 */
	boolean requestReady = true; //防止重复提交请求

	@SuppressWarnings("deprecation")
	public void showPopupWindow2(final int positions, final int type, final int thistype) {
		// Each call inflates a new layout and replaces both view and exit_poPopupWindow. The title
		// is set to 温馨提示, and the message by type: 1 asks to delete, any other value asks to
		// cancel.
		view = LayoutInflater.from(context).inflate(
				R.layout.dialog_issue_sign, null);
		exit_poPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		// 申明取消和确定按钮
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
		cannel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Cancel only closes the popup; requestReady is left as it is.
				if (exit_poPopupWindow.isShowing()) {
					exit_poPopupWindow.dismiss();
				} // 取消
			}
		});

		sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// requestReady is cleared on the first confirm and set back to true when the
				// delete or cancel request succeeds or fails. Until then, further confirms only
				// show a toast.
				if (requestReady) {
					requestReady = false;
					// Type 1 deletes by orderId and any other type cancels by payment number;
					// thistype 0 sends orderType 1, and any other thistype sends 2.
					if (type == 1) {
						if (thistype == 0) {
							asynDeleteOrCancelOrderPost(mList.get(positions).getOrderId(), 1, positions, 1);
						} else {
							asynDeleteOrCancelOrderPost(mList.get(positions).getOrderId(), 1, positions, 2);
						}
					} else {
						if (thistype == 0) {
							asynDeleteOrCancelOrderPost(mList.get(positions).getPaymentNo(), 2, positions, 1);
						} else {
							asynDeleteOrCancelOrderPost(mList.get(positions).getPaymentNo(), 2, positions, 2);
						}
					}

				} else {
					CustomToast.showToast(context, "正在请求数据", 1000);
				}
				// The popup closes on every confirm tap, whether a request was sent or only the
				// busy toast was shown.
				exit_poPopupWindow.dismiss();
			}
		});

		// 这里的代码是为了按home键或者其他可以让添加的布局消失
		// 父布局的使用时为了消除点击其他区域消除告示框同时也获得了手机上的返回键效果
		// 在主播局获得焦点之后，可以在焦点里面使用菜单键与返回键，这样就不会影响到下面的
		/*获得PopupaWindow的焦点*/
		view.setFocusable(true);
		exit_poPopupWindow.setFocusable(true);
		// 设置点击其他区域可消除
		exit_poPopupWindow.setOutsideTouchable(true);
		/*监听back键*/
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean method = false;
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					// Clearing the field does not affect the next prompt, because showPopupWindow2
					// assigns a new popup before any button uses it.
					exit_poPopupWindow.dismiss();
					exit_poPopupWindow = null;
					method = true;

				}
				return method;
			}
		});

		/*设置外部点击隐藏*/

		view.setOnTouchListener(new OnTouchListener() {
			@SuppressWarnings("deprecation")
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Same vertical outside-tap test as the sign-for popup, measured against this
				// popup's popu_boss.
				int mainTop = view.findViewById(R.id.popu_boss)
						.getTop();
				int mainBottom = view
						.findViewById(R.id.popu_boss)
						.getBottom();
				int x = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (x < mainTop || x > mainBottom) {
						exit_poPopupWindow.dismiss();
					}
				}
				return true;
			}
		});
	}

	/** 删除以及取消订单的网络请求 **/
	private void asynDeleteOrCancelOrderPost(final String orderId, final int number,
			final int index, final int orderType) {
		// Number 1 builds a delete request with orderId, and number 2 builds a cancel request with
		// payNo and an empty cancelMsg. Both carry version, terminalCode, token, userId and
		// orderType; any other number leaves urString null.
		String urString = null;
		Map<String, String> map = new HashMap<String, String>();
		if (number == 1) {
			map.put("version", Other.Get_the_system(context, 1));
			map.put("terminalCode", Other.Get_the_system(context, 2));
			map.put("token", preferences.getString("token", ""));
			map.put("userId", preferences.getString("userId", ""));
			map.put("orderId", orderId);
			map.put("orderType", orderType + "");
			urString = "https://api.shop.example/appapi/delOrder";
		} else if (number == 2) {
			map.put("version", Other.Get_the_system(context, 1));
			map.put("terminalCode", Other.Get_the_system(context, 2));
			map.put("token", preferences.getString("token", ""));
			map.put("userId", preferences.getString("userId", ""));
			map.put("payNo", orderId);
			map.put("cancelMsg", "");
			map.put("orderType", orderType + "");
			urString = "https://api.shop.example/appapi/cancleOrder";
		}
		// The fields are wrapped as {"params": {...}} and sent as one form field named body that
		// holds this JSON text; the other requests here use the same wrapping.
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urString, params, new AsyncHttpResponseHandler() {
			@Override
			public void onStart() {
				// A loading dialog covers the screen from the start of the request until the reply
				// handlers hide it.
				UIHelper.showDialogForLoading(context, "正在加载...", true);
				super.onStart();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// Failure re-arms requestReady and hides the loader without showing a message.
				requestReady = true;
				UIHelper.hideDialogForLoading();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				requestReady = true;
				UIHelper.hideDialogForLoading();
				// The reply's resData is parsed into EditMemberInfo, and result "1" means success.
				// A delete removes the row at index and redraws, so each later row moves up one
				// position. Any other result shows the toast for its error code, and a missing
				// resData does nothing more.
				JSONObject fromObject = JSONObject.parseObject(content);
				Object object = fromObject.get("resData");
				if (object != null) {
					JSONObject pa = (JSONObject) object;
					EditMemberInfo fromJSON = JSONObject.parseObject(pa
							.toJSONString(), EditMemberInfo.class);
					if ("1".equals(fromJSON.getResult())) {
						if (number == 1) {
							mList.remove(index);
							notifyDataSetChanged();
						} else if (number == 2) {
							// A cancelled order that has sub-orders is reloaded from the server. A
							// single order is only marked cancelled locally (orderStatus "5", and
							// busiStatus "8", whose block in getView wins), which getView labels 交易取消.
							if (mList.get(index).getOrderList() != null) {
								// A cancelled order with sub-orders triggers a reload of the whole
								// first page instead of a local edit.
								PostgetMemberOrder();
							} else {
								mList.get(index).setOrderStatus("5");
								mList.get(index).setBusiStatus("8");
								notifyDataSetChanged();
							}
						}
					} else {
						UIHelper.hideDialogForLoading();
						CustomToast.showToast(context, APIErrorCode
								.toErrorMessage(fromJSON.getErrorCode()), 1000);
						System.out.println(fromJSON.getErrorMsg() + "");
					}
				}
			}
		});
	}

	/**
	 * Reloads page 1 with OneFragment.pageSize orders of this adapter's type ("01" when thistype
	 * is 0, "02" otherwise). On result "1" it installs a brand-new top-level adapter on the static
	 * OneFragment.mineList, replacing whatever that list held, then restores the scroll from
	 * OneFragment.position and top.
	 */
	private void PostgetMemberOrder() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(context, 1));
		map.put("userId", preferences.getString("userId", ""));
		map.put("token", preferences.getString("token", ""));
		map.put("terminalCode", Other.Get_the_system(context, 2));
		if (thistype == 0) {
			map.put("orderType", "01");
		} else {
			map.put("orderType", "02");
		}
		map.put("pageNumber", "1");
		map.put("pageSize", String.valueOf(OneFragment.pageSize));
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		System.out
				.println("896 --MyOrderListAdapter 订单请求地址  https://api.shop.example/appapi/getMemberOrder"
						+ params.toString());
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post("https://api.shop.example/appapi/getMemberOrder",
				params, new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						UIHelper.hideDialogForLoading();
					}

					@Override
					public void onStart() {
						// The loader shown here is hidden on failure and on success; a non-"1"
						// result also shows 获取失败.
						UIHelper.showDialogForLoading(context,
								"数据修改中。。。", true);
						super.onStart();
					}

					@SuppressWarnings("unused")
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						UIHelper.hideDialogForLoading();
						JSONObject jsonRes = JSONObject.parseObject(content);
						Object resObj = jsonRes.get("resData");
						if (resObj != null) {
							JSONObject pa = (JSONObject) resObj;
							mOrder = JSONObject.parseObject(pa.toJSONString(),
									MemberOrder.class);
							System.out.println("获取订单详情--"+mOrder.toString());
							if ("1".equals(mOrder.getResult())) {
								// mList is replaced rather than edited, and the new adapter is
								// built on that same list with isUnopened false.
								mList = mOrder.getOrderList();
								MyOrderListAdapter myOrderlistAdapter = new MyOrderListAdapter(
										context, mList, activity, show_text,
										false, thistype);
								OneFragment.mineList.setAdapter(myOrderlistAdapter);
								myOrderlistAdapter.notifyDataSetChanged();
								OneFragment.mineList.setSelectionFromTop(OneFragment.position,
										OneFragment.top);

							} else {
								CustomToast.showToast(context, "获取失败", 1000);
							}
						}
					}
				});
	}

	/**
	 * Posts the sign-for request for orderId. On result "1" the row becomes orderStatus "3" and
	 * busiStatus "6", which getView labels 交易完成 because the busiStatus pass runs last, hiding
	 * every action button except checkOrder.
	 */
	public void getdealSignOrderDetail(String version, String terminalCode,
			String token, String userId, String orderId, final int position) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("version", version);
		map.put("terminalCode", terminalCode);
		map.put("token", token);
		map.put("userId", userId);
		map.put("orderId", orderId);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(
				"https://api.shop.example/appapi/dealSignOrderDetail", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// Failure closes the popup and the loader without a message, so the user
						// can confirm again.
						dialog.dismiss();
						UIHelper.hideDialogForLoading();
					}

					@Override
					public void onStart() {
						UIHelper.showDialogForLoading(context, "正在加载...", true);
						super.onStart();
					}

					@SuppressLint("ShowToast")
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// The popup closes on any successful reply, before the result is checked;
						// result "0" only logs 签收失败, and other values change nothing.
						dialog.dismiss();
						UIHelper.hideDialogForLoading();
						JSONObject fromObject = JSONObject.parseObject(content);
						Object object = fromObject.get("resData");
						System.out.println(object + "");
						if (object != null) {
							JSONObject pa = (JSONObject) object;
							EditMemberInfo mInfo = JSONObject.parseObject(pa
									.toJSONString(), EditMemberInfo.class);
							if (mInfo.getResult().equals("1")) {
								mList.get(position).setOrderStatus("3");
								mList.get(position).setBusiStatus("6");
								notifyDataSetChanged();
								dialog.dismiss();
							} else if (mInfo.getResult().equals("0")) {
								System.out.println("签收失败");
							}
						}
					}
				});
	}
}
