/*
 * Binds the user's favourited virtual tickets into list rows and drives three row actions. Each
 * row shows image, name, validity, price and status. The add button posts a cart-count request
 * and, when that reports result "1" and the total is empty or below 99, posts a second request
 * adding one unit of the ticket. The cancel button records the row in positions, builds a
 * confirmation popup, and on confirm posts a delete request; success removes the item and updates
 * counters in static views of the hosting screens. Tapping the row body opens the detail screen.
 * Every request sends a JSON object {"params": {...}} as the form field "body".
 */
package com.velbevo.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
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
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.entity.EditMemberInfo;
import com.velbevo.app.entity.GetMemberCartd;
import com.velbevo.app.entity.MemberIncome;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.ui.BaseActivity;
import com.velbevo.app.ui.CommodTwoDetaActivity;
import com.velbevo.app.ui.My_collection_Activity;
import com.velbevo.app.ui.My_collection_activity_fragment_two;
import com.velbevo.app.ui.ShoppingCardActivity;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.Utils;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @category 我的收藏---虚拟Adapter
 */
@SuppressLint("ResourceAsColor")
public class My_collection_activity_fragment_two_Adapter extends BaseListAdapter<MemberIncome.VirtualTicketList> {
	/**
	 * Anchor view for the confirmation popup, which is shown centred over it with showAtLocation.
	 */
	private TextView show_text;
	private PopupWindow exit_poPopupWindow;// 弹出层
	private View view;
	/**
	 * Row index saved when cancel is tapped and read later by the popup's confirm button, so it
	 * always refers to the most recently tapped row.
	 */
	private int positions;
	/**
	 * Static and reassigned by each constructor call; supplies token, userId and userName to the
	 * requests, with "" when a key is absent.
	 */
	private static SharedPreferences preferences; 
	public My_collection_activity_fragment_two_Adapter(
			Context context,List<MemberIncome.VirtualTicketList> mList,
			TextView show_text) {
		super(context, mList);
		this.show_text = show_text;
		preferences = context.getSharedPreferences("User_preservation", Context.MODE_PRIVATE);
	}

	// ViewHolder静态类
	public static class ViewHolder {
		private ImageView productImage;
		public TextView productName;
		public TextView productDes;
		public TextView productDes_two;
		public TextView productPrice;
		public TextView kucun;
		public TextView add;
		public TextView quxiao;
		private RelativeLayout rela;
		/**
		 * Captured once at inflation so a recycled row whose add button was greyed out can get its
		 * original look back.
		 */
		private Drawable addBackground;
		private ColorStateList addTextColors;

	}

	/**
	 * Holder of the row being bound; getView reassigns it on every call, and the click listeners
	 * below capture position rather than this field.
	 */
	private ViewHolder viewHolder = null;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder = null;
		if (convertView == null) {
			convertView=mInflater.inflate(R.layout.my_collection_activity_fragment_one_item, null);
			viewHolder = new ViewHolder();
			viewHolder.productImage=(ImageView)convertView.findViewById(R.id.productImage);
			viewHolder.productName=(TextView)convertView.findViewById(R.id.productName);
			
			viewHolder.productDes=(TextView)convertView.findViewById(R.id.productDes);
			viewHolder.productDes_two=(TextView)convertView.findViewById(R.id.productDes_two);
			viewHolder.productPrice=(TextView)convertView.findViewById(R.id.productPrice);
			
			viewHolder.kucun=(TextView)convertView.findViewById(R.id.kucun);
			viewHolder.add=(TextView)convertView.findViewById(R.id.add);
			viewHolder.addBackground=viewHolder.add.getBackground();
			viewHolder.addTextColors=viewHolder.add.getTextColors();
			viewHolder.quxiao=(TextView)convertView.findViewById(R.id.quxiao);
			viewHolder.rela=(RelativeLayout)convertView.findViewById(R.id.rela);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		viewHolder.quxiao.setTag(position);
		viewHolder.add.setTag(position);
		// Rows are recycled, so visibility is reset on each bind before the validity branches hide
		// lines again.
		viewHolder.productDes_two.setVisibility(View.VISIBLE);
		// 数据绑定
	    ImageUtils.setMapDisplay(R.drawable.df6,mList.get(position).getVirtualTicketImage(), viewHolder.productImage,mList.get(position).getImageMap());
		viewHolder.productName.setText(mList.get(position).getVirtualTicketName());
		// A getPastEnd of "0" shows a permanent validity text and hides the date-range line.
		if("0".equals(mList.get(position).getPastEnd())){
			viewHolder.productDes_two.setVisibility(View.GONE);
			viewHolder.productDes.setVisibility(View.VISIBLE);
			viewHolder.productDes.setText("有效期：永久有效");
		}else{
			viewHolder.productDes.setText("有效期：");
			// With a start time the second line reads "start至end"; with no start time both
			// validity lines are hidden.
			if(mList.get(position).getEffectStartTime()!=null){
				viewHolder.productDes_two.setVisibility(View.VISIBLE);
					viewHolder.productDes.setVisibility(View.VISIBLE);
					viewHolder.productDes_two.setText(mList.get(position).getEffectStartTime()+"至"+mList.get(position).getEffectEndTime());
			}else{
				viewHolder.productDes_two.setVisibility(View.GONE);
				viewHolder.productDes.setVisibility(View.GONE);
			}
		}
		viewHolder.productPrice.setText("￥"+mList.get(position).getPrice());
		viewHolder.kucun.setText(mList.get(position).getIncomeStatus());
		// Greys the add button for off-shelf, sold-out or expired status, or an expired isExpired
		// flag; otherwise the saved background and colours are restored. The click check below
		// tests only off-shelf and sold-out, so an expired ticket still reaches the cart request.
		if("已下架".equals(mList.get(position).getIncomeStatus())||"已售罄".equals(mList.get(position).getIncomeStatus())||"已过期".equals(mList.get(position).getIncomeStatus())||"已过期".equals(mList.get(position).getIsExpired())){
			viewHolder.add.setBackgroundResource(R.drawable.mode_selection_eight_two);
			viewHolder.add.setTextColor(context.getResources().getColor(R.color.yao));
		}else{
			viewHolder.add.setBackgroundDrawable(viewHolder.addBackground);
			viewHolder.add.setTextColor(viewHolder.addTextColors);
		}
		viewHolder.add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toasts the status text followed by a "cannot be added to cart" message instead
				// of sending any request.
				if("已下架".equals(mList.get(position).getIncomeStatus())||"已售罄".equals(mList.get(position).getIncomeStatus())){
					Other.ToastShow(mList.get(position).getIncomeStatus()
							.toString() + "无法加入购物车", context, 0, 0);
				}else{
					asynShoppingCartCountPost(position);
				}
			}
		});
		viewHolder.quxiao.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Saved before the popup is built because the confirm listener reads the field,
				// not this closure's position.
				positions=position;
				showPopupWindow2();
				// showPopupWindow2 has just created a new popup that is not yet showing, so the
				// else branch runs and shows it centred.
				if (exit_poPopupWindow != null
						&& exit_poPopupWindow.isShowing()) {
					exit_poPopupWindow.dismiss();
				} else {
					exit_poPopupWindow.showAtLocation(show_text,
							Gravity.CENTER, 0, 0);
				}
				
			}
		});
		
		// 给RelativeLayout设置监听，点击后进入详情页面
		viewHolder.rela.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens the detail screen with productId, the list index and productType "02".
				Intent intent = new Intent(context, CommodTwoDetaActivity.class);
				intent.putExtra("productId",
						mList.get(position).getVirtualTicketId());
				intent.putExtra("cArrayList_number", position);
				intent.putExtra("productType", "02");
				System.out.println(""
						+ mList.get(position).getVirtualTicketId());
				// NEW_TASK lets startActivity work when context is not an Activity.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
	/**
	 * 添加到购物车
	 */
	private void asynShoppingCartCountPost(final int position) {
		// First step of adding to the cart: fetch the member's cart total using only
		// BaseActivity.baseParams().
		String Urls = "https://api.shop.example/appapi/getMemberCart";// 接口URL
		Map<String, Object> map = BaseActivity.baseParams();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		// The loading dialog opens in onStart and is hidden in both onFailure and onSuccess.
		asyncHttpClient.post(Urls, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
			}

			@Override
			public void onStart() {
				super.onStart();
				UIHelper.showDialogForLoading(context,
						"加入购物车...",true);
			}

			@SuppressLint("ShowToast")
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIHelper.hideDialogForLoading();
				// With no resData in the response nothing further happens, not even a toast.
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				if (resData != null) {
					GetMemberCartd getProduct = JSONObject.parseObject(
							resData.toString(), GetMemberCartd.class);
							if (getProduct.getResult().equals("1")) {
								// Example: total "98" gives 98.0 < 99 and adds the ticket; "99"
								// toasts that the cart is full. A non-numeric total makes
								// Float.valueOf throw NumberFormatException.
								if(Utils.isNull(getProduct.getProductTotalSum())){
									PostoperateMemberCart(position);
								}else if (Float.valueOf(getProduct.getProductTotalSum()) >= 99) {
									CustomToast.showToast(
											context,"加入购物车失败，购物车已满",1000);
								}else{
									PostoperateMemberCart(position);
								}
							} else {
								UIHelper.hideDialogForLoading();
								CustomToast.showToast(
										context,"加入购物车失败，请稍后再试...",1000);
							}
				}
			}
		});
	}

	/**
	 *删除接口
	 */
	public void PostdelMemberIncome(final int number) {
		// version and terminalCode come from Other.Get_the_system with arguments 1 and 2; token
		// and userId come from preferences.
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(context, 1));
		map.put("token", preferences.getString("token", ""));
		map.put("userId", preferences.getString("userId", ""));
		// The item object is captured so that on success remove(item) deletes that entry even if
		// indexes have shifted while the request was in flight.
		final MemberIncome.VirtualTicketList item = mList.get(number);
		map.put("incomeId", item.getIncomeId());
		map.put("terminalCode", Other.Get_the_system(context, 2));
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post("https://api.shop.example/appapi/delMemberIncome", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						UIHelper.hideDialogForLoading();
					}

					@Override
					public void onStart() {
						UIHelper.showDialogForLoading(context,
								"正在加载。。。", true);

						super.onStart();

					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						UIHelper.hideDialogForLoading();
						JSONObject resData = (JSONObject) JSONObject
								.parseObject(content).get("resData");
						if (resData != null) {
							EditMemberInfo EditMemberinfo = JSONObject
									.parseObject(resData.toJSONString(),
											EditMemberInfo.class);
											if (EditMemberinfo.getResult().equals("1")) {
												// Removes the entry, redraws the list, then writes
												// the new count into the activity's static
												// text_Virtual.
												mList.remove(item);
												My_collection_activity_fragment_two_Adapter.
												this.notifyDataSetChanged();
												My_collection_Activity.text_Virtual.
												setText(mList.size()+"");
												// After the last favourite is removed, hides the
												// fragment's list and shows an empty-favourites
												// message in its static show_text.
												if(mList.size()==0){
												My_collection_activity_fragment_two.
												mineList.setVisibility(View.GONE);
												My_collection_activity_fragment_two.
												show_text.setText("亲，您暂时没有收藏任何虚拟票券哦!");
												My_collection_activity_fragment_two.
												show_text.setVisibility(View.VISIBLE);
												}
												CustomToast.showToast(context,"取消收藏成功",1000);
											} else {
												CustomToast.showToast(context,"取消收藏失败",1000);
												UIHelper.hideDialogForLoading();
												System.out
												.println(EditMemberinfo
														.getErrorMsg()
														+ "");
											}
						}
					}
				});
	}
	/**
	 * 加入购物车接口
	 */
	public void PostoperateMemberCart(final int number) {
		// Sends an empty cartId list, flag "1", blank merchantId and one ShopCartList entry with
		// the ticket id as productId and quantity "1".
		List<String> carid = new ArrayList<String>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("version", Other.Get_the_system(context, 1));
		map.put("token", preferences.getString("token", ""));
		map.put("userId", preferences.getString("userId", ""));
		map.put("terminalCode", Other.Get_the_system(context, 2));
		map.put("cartId", carid);
		map.put("flag", "1");
		map.put("userName", preferences.getString("userName", ""));
		map.put("merchantId", "");
		ShoppingCardActivity.ShopCartList bean=new ShoppingCardActivity.ShopCartList();
		bean.setPackageId("");
		bean.setMerchantId("");
		bean.setProductId(mList.get(number).getVirtualTicketId());
		bean.setQuantity("1");
		List<ShoppingCardActivity.ShopCartList> list=new ArrayList<ShoppingCardActivity.ShopCartList>();
		list.add(bean);
		map.put("shopCartList", list);
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post("https://api.shop.example/appapi/operateMemberCart", params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// This request opens no loading dialog of its own; a failure only shows a
						// toast.
						CustomToast.showToast(context,"加入购物车失败，请稍后再试...",1000);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						JSONObject resData = (JSONObject) JSONObject
								.parseObject(content).get("resData");
						if (resData != null) {
							EditMemberInfo EditMemberinfo = JSONObject
									.parseObject(resData.toJSONString(),
											EditMemberInfo.class);
											// Result "1" toasts success; any other result toasts a
											// failure message with getErrorMsg() appended.
											if (EditMemberinfo.getResult().equals("1")) {
												CustomToast.showToast(context,"加入成功",1000);
											} else {
												CustomToast.showToast(context,"加入失败"+
												EditMemberinfo.getErrorMsg(),1000);
												System.out
												.println(EditMemberinfo
														.getErrorMsg()
														+ "");
											}
						}
					}
				});
	}
	/*
	 * 弹出框的视图
	 */
	public void showPopupWindow2() {
		// Each call inflates a new full-screen popup and overwrites exit_poPopupWindow, so the
		// listeners below act on the latest popup.
		view = LayoutInflater.from(context).inflate(
				R.layout.dialog_issue_sign, null);
		exit_poPopupWindow = new PopupWindow(view,
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		TextView cannel = (TextView) view.findViewById(R.id.issue_sign_cannel);
		TextView sure = (TextView) view.findViewById(R.id.issue_sign_sure);
		TextView tis = (TextView) view.findViewById(R.id.tis);
		TextView textView = (TextView) view.findViewById(R.id.textView1);
		tis.setText("温馨提示");
		textView.setText("亲，是否要取消收藏！");
		cannel.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (exit_poPopupWindow.isShowing()) {
						exit_poPopupWindow.dismiss();
					}

				}
			});
		sure.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// Deletes the row saved in positions, then closes the popup without waiting
					// for the response.
					PostdelMemberIncome(positions);
					exit_poPopupWindow.dismiss();
				}
			});
		// Focus on both popup and view is needed for the view to receive the back-key events
		// handled below.
		view.setFocusable(true);
		exit_poPopupWindow.setFocusable(true);
		exit_poPopupWindow.setOutsideTouchable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new OnKeyListener() {

				@Override
				public boolean onKey(View v, int keyCode, KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						exit_poPopupWindow.dismiss();
						// Cleared after dismissal; the next cancel tap rebuilds the popup through
						// showPopupWindow2 anyway.
						exit_poPopupWindow = null;
						return true;
					}
					return false;
				}

		});
		view.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					// The popup fills the screen, so a touch-up above the top of popu_boss or
					// below its bottom dismisses it. Example: top 400, bottom 900, a release at
					// y=200 dismisses and y=600 does not. Returning true consumes every touch.
					int height = view.findViewById(R.id.popu_boss).getTop();
					int bottom = view.findViewById(R.id.popu_boss).getBottom();
					int y = (int) event.getY();
					if (event.getAction() == MotionEvent.ACTION_UP) {
						if (y < height || y > bottom) {
							exit_poPopupWindow.dismiss();
						}
					}
					return true;
				}

		});
	}
}
