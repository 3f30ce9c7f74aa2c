/*
 * Handles JPush broadcasts for the app. When a notification arrives, it parses the JSON extras,
 * unwrapping an inner "Data" object if present, and stores the alert into one of three local
 * stores chosen by pushType. It may also show an in-app popup, or send a token check whose server
 * reply can trigger a forced-logout popup. When a notification is opened, it starts an activity
 * chosen by the payload's name or pushType. The popup listeners and the async check read the
 * fields message, jsonObj and preferences, so onReceive must have set them first.
 */
package com.velbevo.app.service;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.application.VgoAppliction;
import com.velbevo.app.entity.Check_login;
import com.velbevo.app.entity.JpushChallengeMessage;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.ui.BaseActivity;
import com.velbevo.app.ui.ChallengeMessageActivity;
import com.velbevo.app.ui.LoginActivity;
import com.velbevo.app.ui.OrderDetailActivity;
import com.velbevo.app.ui.PurchaseActivity;
import com.velbevo.app.ui.RefundContentActivity;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 自定义接收器
 */
@TargetApi(Build.VERSION_CODES.KITKAT)
public class PushNewService extends BroadcastReceiver {
	/**
	 * Tag for the Log.d calls in onReceive.
	 */
	public static String TAG = "TAG1";
	ArrayList<AssiTantinfo> AssiTantList;
	ArrayList<MessagInfo> MessagList;
	ArrayList<JpushChallengeMessage> challengeMessageList;

	/**
	 * Looked up on the first onReceive and kept, so later calls on the same instance skip the
	 * system-service lookup.
	 */
	private NotificationManager nm;

	/**
	 * Replaced on each showPopupWindow2 call; the listeners reach the popup through this field, so
	 * they act on whichever popup was created last.
	 */
	private PopupWindow exit_poPopupWindow;
	private View view;
	private Window mWindow;

	/**
	 * Reassigned on every onReceive; the popup listeners clear this whole file on logout.
	 */
	private SharedPreferences preferences;

	private SharedPreferences.Editor editor;

	/**
	 * Alert text of the latest received notification. Check_login_Post's success callback reads it
	 * when the response arrives, so a newer notification arriving in between changes the text
	 * shown.
	 */
	private String message;

	/**
	 * Parsed, possibly unwrapped, extras. The activity popup's confirm button reads eventGoodsId
	 * and the other ids from this field at click time, not when the popup was shown.
	 */
	JSONObject jsonObj = null;

	// Notifications数据库
	Messagedb db = new Messagedb();
	/**
	 * These entity objects are reused across notifications: each insert passes the same instance
	 * with its fields overwritten.
	 */
	MessagInfo messagInfo = new MessagInfo();
	AssiTantdb adb = new AssiTantdb();
	AssiTantinfo assitantInfo = new AssiTantinfo();

	ChallengeMessageDB challengeMessageDB = new ChallengeMessageDB();
	JpushChallengeMessage challengeMessage = new JpushChallengeMessage();

	@Override
	public void onReceive(final Context context, Intent intent) {
		if (nm == null) {
			nm = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
		}
		// Per-user data (userId, token) kept in the private "User_preservation" file.
		preferences = context.getSharedPreferences("User_preservation",
				Activity.MODE_PRIVATE);
		Bundle bundle = intent.getExtras();
		// Dispatches on four JPush actions; any other action is only logged.
		Log.d(TAG, "onReceive - " + intent.getAction());

		// 极光
		if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
			System.out.println("JPush用户注册成功"
							+ bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID));

		} else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent
				.getAction())) {
			System.out.println("收到了自定义消息。消息内容是："
					+ bundle.getString(JPushInterface.EXTRA_MESSAGE)
					+ "extra:" + bundle.getString(JPushInterface.EXTRA_EXTRA));

		} else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent
				.getAction())) {

			// Kept in a field because the popup and the async login check use it later.
			message = bundle.getString(JPushInterface.EXTRA_ALERT);

			jsonObj = JSONObject.parseObject(bundle
					.getString(JPushInterface.EXTRA_EXTRA));

			Log.i("challengeMessage", "JPushInterface.ACTION_NOTIFICATION_RECEIVED 收到的推送数据"
					+ jsonObj);

			// 再次转换一层
			String jsonObj2 = jsonObj != null ? jsonObj.getString("Data") : null;
			// When the extras carry a "Data" field holding JSON text, that inner object replaces
			// the outer one, so all later lookups read inner fields. For example,
			// {"Data":"{\"pushType\":\"1\"}"} leaves jsonObj holding pushType "1".
			if (jsonObj2 != null)
				jsonObj = JSONObject.parseObject(jsonObj2);

			// Without parsed extras, nothing is stored or shown.
			if (jsonObj != null) {
				int notifactionId = bundle
						.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
				// Matches the whole alert text against a fixed string. On a match, the
				// notification is removed from the tray and Other.ONRESUMEODERDATEILS is
				// broadcast; processing below still continues.
				if ("亲~您已取货成功".equals(message)) {

					System.out.println("取货成功");
					JPushInterface.clearNotificationById(context,
							notifactionId);
					context.sendBroadcast(new Intent(Other.ONRESUMEODERDATEILS));
				}

				String userID = null;
				try {
					// If baseParams has no userId, null + "" gives the string "null", not null;
					// this is why the loops below also treat a stored "null" as no user. If
					// baseParams throws, userID stays null.
					userID = BaseActivity.baseParams().get("userId") + "";
				} catch (Exception e) {
				}

				System.out.println("jsonObj+>" + jsonObj.getString("name"));

				// pushType 1：存入小助手
				try {
					// A missing pushType makes getString return null, and toString then throws
					// inside this try, so only this block is skipped. Each pushType check has its
					// own try, so one failure does not stop the next.
					if ("1".equals(jsonObj.getString("pushType").toString()
								.trim())) {
						assitantInfo.setContent(bundle
								.getString(JPushInterface.EXTRA_ALERT));
						assitantInfo.setOderno(jsonObj.getString("proId"));
						assitantInfo.setUserid(userID);
						assitantInfo.setStatuck("1");
						assitantInfo.setTime(System.currentTimeMillis() + "");

						AssiTantList = new ArrayList<AssiTantinfo>();
						AssiTantList = adb.querAll(0);
						int count = 0;
						for (int y = AssiTantList.size() - 1; y >= 0; y--) {
							// An older row with identical alert text is deleted so the new insert
							// replaces it. It is still counted below in this pass, because the
							// list is not re-queried.
							if ((bundle.getString(JPushInterface.EXTRA_ALERT))
									.equals(AssiTantList.get(y).getContent()
											.toString().trim())) {
								String[] ID = { AssiTantList.get(y).getId() + "" };
								adb.delete(ID);
							}
							// Rows with an empty or "null" user id never count toward the per-user
							// limit.
							if (TextUtils.isEmpty(AssiTantList.get(y)
									.getUserid())) {
								System.out.println("userID为空,push不予匹配1");
							} else {
								if (AssiTantList.get(y).getUserid()
										.equals("null")) {
									System.out.println("userID为空,push不予匹配1");
								} else {
									// A null userID throws here; the outer catch then skips the
									// insert and the broadcast.
									if (userID
											.equals(AssiTantList.get(y)
													.getUserid().toString()
													.trim())) {
										count++;
										// The cap is 15 rows per user. Rows are counted from the
										// newest, so the 16th matching row and older ones go.
										if (count > 15) {
											String[] s = { AssiTantList.get(y)
													.getId() + "" };
											adb.delete(s);
										}
									}
								}
							}
						}
						// After pruning, at most 15 prior rows for this user remain, plus this
						// one. For example, 20 matching rows lose the 5 oldest, and the table then
						// holds 16 for that user.
						adb.insert(assitantInfo);
						AssiTantList = adb.querAll(0);
						// Other.DROP is sent only after the store has changed.
						context.sendBroadcast(new Intent(Other.DROP));
					}

				
				} catch (Exception e) {
				}
				
				
				//定向赛
				try {
					// pushType 6 has no dedup and no cap: every such notification adds a row.
					if ("6".equals(jsonObj.getString("pushType").toString()
							.trim())) {
						challengeMessage
								.setMessage(bundle
										.getString(JPushInterface.EXTRA_ALERT));
						challengeMessage.setName(jsonObj.getString("name"));
						challengeMessage.setIconPath(jsonObj.getString("iconPath"));
						challengeMessage.setCustomerId(jsonObj.getString("customerId"));
						challengeMessage.setTime(jsonObj.getString("today"));
						challengeMessage.setBasicsId(jsonObj.getString("basicsId"));
						
						challengeMessageDB.insert(challengeMessage);
						
						//查询结果
						challengeMessageList = challengeMessageDB.querAll(0);
						Log.i("challengeMessage", "数据库存储的信息"+challengeMessageList.toString());
					}

				} catch (Exception e) {
				}
				
				// pushType 2：存入消息库
				try {
					// Mirrors the pushType 1 pruning against the message store. Here both alert
					// texts are trimmed before comparing.
					if ("2".equals(jsonObj.getString("pushType").toString()
							.trim())) {
						messagInfo.setMessag(bundle
								.getString(JPushInterface.EXTRA_ALERT));
						messagInfo.setPrid(jsonObj.getString("proId"));
						messagInfo.setOrderno(jsonObj.getString("orderNo"));
						messagInfo.setOrderitemid(jsonObj
								.getString("orderItemId"));
						messagInfo.setType("1");
						messagInfo.setUserid(userID);
						messagInfo.setTime(System.currentTimeMillis() + "");

						MessagList = new ArrayList<MessagInfo>();
						MessagList = db.querAll(0);
						int count = 0;
						for (int p = MessagList.size() - 1; p >= 0; p--) {
							if ((bundle.getString(JPushInterface.EXTRA_ALERT))
									.toString()
									.trim()
									.equals(MessagList.get(p).getMessag()
											.toString().trim())) {
								String[] ID = { MessagList.get(p).getId() + "" };
								db.delete(ID);

							}
							if (TextUtils.isEmpty(MessagList.get(p)
									.getUserid())) {
								System.out.println("userID为空,push不予匹配2");
							} else {
								if (MessagList.get(p).getUserid().equals("null")) {
									System.out.println("userID为空,push不予匹配2");
								} else {
									// The stored id is the receiver of equals here, so a null
									// userID only fails to match instead of throwing.
									if (MessagList.get(p).getUserid().toString()
											.trim().equals(userID)) {
										count++;
										if (count > 15) {
											String[] s = { MessagList.get(p)
													.getId() + "" };
											db.delete(s);
										}
									}
								}
							}
						}

						db.insert(messagInfo);

						context.sendBroadcast(new Intent(Other.DROP));
					}
				} catch (Exception e) {
				}

				// 来此购活动提示
				try {
					// Shows the activity prompt (tund 9). This needs BaseActivity.ac, because the
					// popup is anchored in that activity's content.
					if ("到来此购活动页".equals(jsonObj.getString("name"))) {

						try {

							showPopupWindow2(message, context, 9);

						} catch (InstantiationException e) {
							e.printStackTrace();
						} catch (IllegalAccessException e) {
							e.printStackTrace();
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
					}
				} catch (NullPointerException e) {
				}

				// 异地登录
				try {
					// Stores the alert in Other.message and asks the server about the saved token.
					// The offline popup appears only if the reply has status "2".
					if ("异地登录".equals(jsonObj.getString("name"))) {
						Log.d(TAG, "异地登陆");
						System.out.println("异地登录");
						Intent in = new Intent(new Intent(Other.USER_S));
						in.putExtra("message", message);
						Other.message = message;
						// Unlike the opened branch, this posts even when no userId is saved,
						// sending empty strings.
						Check_login_Post(
								preferences.getString("userId", ""),
								preferences.getString("token", ""), context);
					}
				} catch (NullPointerException e) {
				}

			}

		} else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent
				.getAction())) {
			System.out.println("用户点击打开了通知extra:"
							+ bundle.getString(JPushInterface.EXTRA_EXTRA));
			
			Log.i("challengeMessage", "用户点击打开了通知extra:"
						+ bundle.getString(JPushInterface.EXTRA_EXTRA));

			// Same "Data" unwrapping as in the received branch, so both branches see the same
			// fields.
			jsonObj = JSONObject.parseObject(bundle
					.getString(JPushInterface.EXTRA_EXTRA));
			// 再次转换一层
			String jsonObj2 = jsonObj != null ? jsonObj.getString("Data") : null;
			if (jsonObj2 != null)
				jsonObj = JSONObject.parseObject(jsonObj2);

			try {
				// A missing name gives null, and equals on the constant then returns false, so
				// this check cannot throw for that reason.
				if ("我的定向赛".equals(jsonObj.getString("name"))) {
					Intent intenst = new Intent();
					// NEW_TASK is required because a receiver's context is not an Activity.
					intenst.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intenst.setClass(context, ChallengeMessageActivity.class);
					intenst.putExtra("iconPath", jsonObj.getString("iconPath"));
					intenst.putExtra("customerId", jsonObj.getString("customerId"));
					intenst.putExtra("basicsId", jsonObj.getString("basicsId"));
					intenst.putExtra("time", jsonObj.getString("today"));
					intenst.putExtra("message", bundle.getString(JPushInterface.EXTRA_ALERT));
					context.startActivity(intenst);
				}
			} catch (NullPointerException e) {
			}
			
			

			try {
				// Passes the same extras that the popup's confirm button sends.
				if ("到来此购活动页".equals(jsonObj.getString("name"))) {
					Intent intenst = new Intent();
					intenst.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intenst.setClass(context, PurchaseActivity.class);
					intenst.putExtra("EventAd", "");
					intenst.putExtra("pice", "");
					// 都给个默认参数
					intenst.putExtra("EventGoodsId", jsonObj.getString("eventGoodsId"));
					intenst.putExtra("AppEventId", jsonObj.getString("appEventId"));
					intenst.putExtra("Flag", jsonObj.getString("flag"));
					intenst.putExtra("EventStatus", jsonObj.getString("eventStatus"));
					context.startActivity(intenst);
				}
			} catch (NullPointerException e) {

			}

			// pushType 1：打开订单详情
			try {
				// pushType 1 opens order details, using proId as orderId; pushType 2 opens refund
				// details. A missing pushType throws at toString, which skips both.
				if ("1".equals(jsonObj.getString("pushType").toString().trim())) {
					Intent df = new Intent();
					df.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					df.setClass(context, OrderDetailActivity.class);
					df.putExtra("orderId", jsonObj.getString("proId"));
					context.startActivity(df);
				}
				// pushType 2：打开退款详情
				if ("2".equals(jsonObj.getString("pushType").toString().trim())) {
					Intent dff = new Intent(context,
							RefundContentActivity.class);
					dff.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					dff.putExtra("orderNo", jsonObj.getString("orderNo"));
					dff.putExtra("OrderItemId", jsonObj.getString("orderItemId"));
					context.startActivity(dff);
				}

			} catch (NullPointerException e) {

			}

			// 异地登录
			try {
				if (jsonObj != null) {
					if ("异地登录".equals(jsonObj.getString("name").toString()
							.trim())) {
						message = bundle.getString(JPushInterface.EXTRA_ALERT);
						Other.message = message;
						System.out.println("异地登录");
						// The token check runs only when a userId is saved.
						if (!TextUtils.isEmpty(preferences.getString("userId",
								""))) {
							Check_login_Post(
									preferences.getString("userId", ""),
									preferences.getString("token", ""),
									context);
						}

					}
				}
			} catch (NullPointerException e) {
			}

		} else {
			// Any action outside the four handled ones ends here.
			Log.d(TAG, "Unhandled intent - " + intent.getAction());
			System.out.println("Unhandled intent - " + intent.getAction());

		}

	}

	/**
	 * 弹出提示框：tund == 9 为来此购活动提示，其他为下线通知
	 * 
	 * @param type
	 * @param context
	 * @param tund
	 * @throws ClassNotFoundException
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 */
	@SuppressWarnings("deprecation")
	public void showPopupWindow2(final String type, final Context context,
			final int tund) throws InstantiationException,
			IllegalAccessException, ClassNotFoundException {
		// A fresh view and popup are built on every call. tund 9 selects the activity prompt
		// texts; any other value selects the offline notice.
		view = LayoutInflater.from(context).inflate(R.layout.dialog_issue_sign,
				null);

		// Full screen, so the touch listener receives taps outside the popu_boss box.
		exit_poPopupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);

		TextView cannel = (TextView) view.findViewById(R.id.issue_sign_cannel);
		TextView sure = (TextView) view.findViewById(R.id.issue_sign_sure);

		TextView tis = (TextView) view.findViewById(R.id.tis);
		TextView textView1 = (TextView) view.findViewById(R.id.textView1);

		if (tund == 9) {
			tis.setText("温馨提示");
			sure.setText("查看");
			cannel.setText("忽略");
		} else {
			tis.setText("下线通知");
			sure.setText("重新登录");
			cannel.setText("退出");
		}

		textView1.setTextSize(13f);

		textView1.setText(type + "");

		for (int j = 0; j < VgoAppliction.activityList.size(); j++) {
			System.out.println("VgoAppliction.activityList is"
					+ VgoAppliction.activityList.get(j).get() + "");
		}

		// A 1-pixel-high transparent TextView is added to BaseActivity.ac to anchor
		// showAtLocation. If ac is null or unusable, the exception is caught and no popup shows,
		// but the listeners below are still attached.
		final Activity views = BaseActivity.ac;
		try {
			TextView t = new TextView(views);
			t.setBackgroundColor(Color.parseColor("#00000000"));
			views.addContentView(t, new LayoutParams(
					LayoutParams.MATCH_PARENT, 1));

			if (!exit_poPopupWindow.isShowing()) {
				exit_poPopupWindow.showAtLocation(t, Gravity.CENTER, 0, 0);
				exit_poPopupWindow.update();
			} else {
				exit_poPopupWindow.dismiss();
			}
		} catch (Exception e) {
		}

		// For tund 9, cancel only dismisses. Otherwise it broadcasts Other.FINISHPERSONALDETAILS,
		// and if the popup is showing it clears the whole preferences file (userId and token
		// included) and opens LoginActivity.
		cannel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (tund == 9) {
					System.out.println("来此购的取消按键");
					exit_poPopupWindow.dismiss();
				} else {
					context.sendBroadcast(new Intent(
							Other.FINISHPERSONALDETAILS));
					if (exit_poPopupWindow.isShowing()) {
						editor = preferences.edit();
						editor.clear();
						editor.commit();

						Intent intent = new Intent();
						intent.setClass(views, LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
						exit_poPopupWindow.dismiss();
					}
				}

			}
		});

		// For tund 9, confirm opens PurchaseActivity with ids read from jsonObj now. Otherwise it
		// logs out as cancel does, but without the isShowing check. Both paths dismiss the popup.
		sure.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (tund == 9) {
					System.out.println("来此购确定按钮");
					Intent intenst = new Intent();
					intenst.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intenst.setClass(context, PurchaseActivity.class);
					intenst.putExtra("EventAd", "");
					intenst.putExtra("pice", "");
					// 都给个默认参数
					intenst.putExtra("EventGoodsId", jsonObj.getString("eventGoodsId"));
					intenst.putExtra("AppEventId", jsonObj.getString("appEventId"));
					intenst.putExtra("Flag", jsonObj.getString("flag"));
					intenst.putExtra("EventStatus", jsonObj.getString("eventStatus"));

					context.startActivity(intenst);
				} else {
					context.sendBroadcast(new Intent(
							Other.FINISHPERSONALDETAILS));

					editor = preferences.edit();
					editor.clear();
					editor.commit();

					Intent intent = new Intent();
					intent.setClass(views, LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);

				}

				exit_poPopupWindow.dismiss();
			}
		});

		// Focus on both the popup and its view lets the key listener receive Back.
		view.setFocusable(true);
		exit_poPopupWindow.setFocusable(true);
		exit_poPopupWindow.setOutsideTouchable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Back closes the activity prompt; for the offline notice it logs out and opens LoginActivity.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					if (tund == 9) {
						exit_poPopupWindow.dismiss();
						return true;
					}

					editor = preferences.edit();
					editor.clear();
					editor.commit();

					Intent intent = new Intent();
					intent.setClass(views, LoginActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					context.startActivity(intent);
					exit_poPopupWindow.dismiss();
					return true;
				}
				return false;
			}
		});

		view.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// An ACTION_UP outside the bounds of popu_boss closes the activity prompt, or logs
				// out for the offline notice. Returning true consumes every touch on the popup view.
				int height = view.findViewById(R.id.popu_boss).getTop();
				int bottom = view.findViewById(R.id.popu_boss).getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if ((y < height || y > bottom) && tund == 9) {
						exit_poPopupWindow.dismiss();
					} else if (y < height || y > bottom) {
						editor = preferences.edit();
						editor.clear();
						editor.commit();

						Intent intent = new Intent();
						intent.setClass(views, LoginActivity.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
						exit_poPopupWindow.dismiss();

					}
				}
				return true;
			}
		});
	}

	public void Check_login_Post(final String userId, final String token,
			final Context context) {

		// The body is sent as the form field "body", containing
		// {"params":{"userId":..,"token":..}}.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId", userId);
		map.put("token", token);

		Map<String, Object> param = new HashMap<String, Object>();

		param.put("params", map);
		JSONObject json = new JSONObject(param);
		String jsonstr = json.toString();

		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		// The request is async: the callbacks run later and read message and preferences as they
		// are at that time.
		asyncHttpClient.post("https://api.example/appapi/seachToken", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						// The loading dialog is hidden on both failure and success.
						UIHelper.hideDialogForLoading();
					}

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						UIHelper.hideDialogForLoading();
						// The reply's resData object is mapped to Check_login.
						JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
						if (resData != null) {
							Check_login info = JSONObject.parseObject(resData.toJSONString(), Check_login.class);
							// Only result "1" with status "2" shows the offline popup (tund 0).
							// Status "0", "1" and "3" do nothing.
							if (info.getResult().equals("1")) {
								if (!"0".equals(info.getStatus())) {
									if (!"1".equals(info.getStatus())) {
										if ("2".equals(info.getStatus())) {
											try {
												showPopupWindow2(message,
														context, 0);
											} catch (InstantiationException e) {
												e.printStackTrace();
											} catch (IllegalAccessException e) {
												e.printStackTrace();
											} catch (ClassNotFoundException e) {
												e.printStackTrace();
											}
										} else if ("3".equals(info.getStatus())) {
										}
									}
								}
							}
						}
					}
				});
	}

}
