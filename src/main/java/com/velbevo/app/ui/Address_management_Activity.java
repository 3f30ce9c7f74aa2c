/*
 * Shows the member's saved delivery addresses in a swipe-menu list and lets the user delete, edit
 * or add them through the server's consignee endpoints. onResume fetches the list through
 * asynGetMemberConsigneePost, which rebuilds the adapter, toggles the empty-state views, caches
 * the first entry and allows adding only while fewer than ten addresses exist. Deleting posts an
 * edit with action "0". When the removed entry was the default and more than two existed,
 * asynEditConsigneePost makes the saved second entry default before the list is fetched again.
 * Edit and add both open Addres_add_Activity. consigneeList is assigned only by the fetch, so row
 * actions assume a fetch has finished.
 */
package com.velbevo.app.ui;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.APIErrorCode;
import com.velbevo.app.R;
import com.velbevo.app.adapter.Address_management_Activity_adapter;
import com.velbevo.app.entity.Delivery_Address;
import com.velbevo.app.entity.EditMemberInfo;
import com.velbevo.app.entity.GetMemberConsignee;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.Public_interface_Util;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.swipemenulistview.SwipeMenu;
import com.velbevo.app.swipemenulistview.SwipeMenuCreator;
import com.velbevo.app.swipemenulistview.SwipeMenuItem;
import com.velbevo.app.swipemenulistview.SwipeMenuListView;
import com.velbevo.app.util.ScreenUtil;
import com.velbevo.db.DBhelper;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class Address_management_Activity extends BaseActivity implements View.OnClickListener {
	AnimationDrawable animationDrawable = null;
	ArrayList<Delivery_Address> arrayList = null;
	public static @BindView(id = R.id.add_list_addres)
	SwipeMenuListView add_list_addres;
	private Address_management_Activity_adapter mAddressAdapter;

	private GetMemberConsignee getConsignee;
	@BindView(id = R.id.image_anim)
	private ImageView image_anim; // 图片动画
	@BindView(id = R.id.toptitle)
	private TextView toptitle;
	@BindView(id = R.id.backBtn)
	private Button backBtn;
	@BindView(id = R.id.moreBtn)
	private Button moreBtn;
	@BindView(id = R.id.no_addres)
	private ImageView no_addres;// 没有地址
	@BindView(id = R.id.textView1)
	private TextView textView1;
	@BindView(id = R.id.textView2)
	private TextView textView2;

	/**
	 * Row index of the address last sent to the editor by toEdit; it is static, so every instance
	 * shares it.
	 */
	public static int positions;
	// 用来保存数据！
	private SharedPreferences preferences;
	// 用来修改SharedPreferences这个Xml文件
	private SharedPreferences.Editor editor;

	/**
	 * Null until the first successful fetch, and replaced wholesale by each later fetch; click and
	 * swipe handlers index straight into it.
	 */
	private ArrayList<GetMemberConsignee.ConsigneeList> consigneeList;

	/**
	 * These seven fields hold the second list entry, copied just before a delete so the delete
	 * callback can make it the new default.
	 */
	private String name1;

	private String telephone_number1;

	private String consigneeId1;

	private String address_two1;

	private String provinceId1;

	private String cityId1;

	private String areaId1;
	@BindView(id = R.id.addres_add_one)
	private Button addres_add_one;

	DBhelper dBhelper;
	/**
	 * Starts false, so the add button shows the limit toast until a fetch reports fewer than ten
	 * addresses; a count above ten changes neither this flag nor the button background.
	 */
	private boolean isAdd;
	private boolean isFrOrderView = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		initFr();
		initView1();
		// The fetch callback reads preferences when the list comes back empty; onResume runs after
		// onCreate, so this is set before any such callback.
		preferences = getSharedPreferences("User_preservation", MODE_PRIVATE);


	}


	public void initFr() {
		String fr = getParam("fr_order_view", null);

		// Only the value "00" sets the flag, and the stored value is then cleared so later calls
		// do not see it again, while the flag stays true for this instance.
		if ("00".equals(fr)) {

			setParam("fr_order_view", null);
			isFrOrderView = true;
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		initFr();
		// Refetching on every resume makes the list show changes made in Addres_add_Activity once
		// the user returns.
		asynGetMemberConsigneePost();

	}

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("onPause");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		System.out.println("onDestroy");
	}

	// 初始化标题、按钮监听和侧滑菜单
	public void initView1() {

		toptitle.setText(R.string.address_chage);
		backBtn.setOnClickListener(this);
		moreBtn.setOnClickListener(this);
		addres_add_one.setOnClickListener(this);
		// 内部类
		add_list_addres.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@SuppressWarnings("rawtypes")
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				toEdit(position);

			}
		});

		// Each row gets two 50dp items; their insertion order fixes the indexes used below, so 0
		// is delete and 1 is edit.
		SwipeMenuCreator creator = new SwipeMenuCreator() {

			@Override
			public void create(SwipeMenu menu) {

				int width = ScreenUtil.dp2px(Address_management_Activity.this, 50);

				SwipeMenuItem delItem = new SwipeMenuItem(getApplicationContext());

				// 设置背景
				delItem.setBackground(new ColorDrawable(Color.rgb(0xFF, 0xFA, 0xCD)));

				// 设置按钮的大小
				delItem.setWidth(width);
				// 加入图片
				delItem.setIcon(R.drawable.clear);
				// one item
				menu.addMenuItem(delItem);

				SwipeMenuItem modifyItem = new SwipeMenuItem(getApplicationContext());
				modifyItem.setBackground(new ColorDrawable(Color.rgb(0xFA, 0xFA, 0xD2)));
				modifyItem.setWidth(width);
				modifyItem.setIcon(R.drawable.edit_box_input);
				// second to the item
				menu.addMenuItem(modifyItem);
			}
		};
		// set creator
		add_list_addres.setMenuCreator(creator);
		// 绑定 Item移除监听器
		add_list_addres.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {

				switch (index) {
				case 0:
					// With at least two addresses, the second one's fields are saved before the
					// delete so it can be promoted if the deleted row was the default; with one
					// address the fields keep their earlier values.
					if (consigneeList.size() >= 2) {

						name1 = consigneeList.get(1).getConsigneeName();
						telephone_number1 = consigneeList.get(1).getPhone();
						consigneeId1 = consigneeList.get(1).getConsigneeId();
						address_two1 = consigneeList.get(1).getConsigneeAddress();

						provinceId1 = consigneeList.get(1).getProvinceId();
						cityId1 = consigneeList.get(1).getCityId();
						areaId1 = consigneeList.get(1).getAreaId();
					}

					asynDelPost(position);

					break;
				case 1:
					toEdit(position);
					break;
				}
				return false;
			}
		});

	}

	/**
	 * Opens the editor with num 1 and the chosen row's fields; with two or more addresses it also
	 * passes the second row's fields plus the isyes marker.
	 */
	public void toEdit(int position) {

		positions = position;

		Bundle bundle = new Bundle();
		bundle.putInt("num", 1);
		bundle.putString("name", consigneeList.get(position).getConsigneeName());

		bundle.putString("telephone_number", consigneeList.get(position).getPhone());
		bundle.putString("consigneeId", consigneeList.get(position).getConsigneeId());

		bundle.putString("address_two", consigneeList.get(position).getConsigneeAddress());

		bundle.putString("isDefaults", consigneeList.get(position).getIsDefault());

		bundle.putString("provinceId", consigneeList.get(position).getProvinceId());
		bundle.putString("cityId", consigneeList.get(position).getCityId());
		bundle.putString("areaId", consigneeList.get(position).getAreaId());

		// Province, city and district are joined with no separator, so "A", "B" and "C" give
		// "ABC"; a null part appears as the text "null".
		bundle.putString("address", "" + consigneeList.get(position).getProvince() + consigneeList.get(position).getCity() + consigneeList.get(position).getDistrict());

		if (consigneeList.size() >= 2) {

			bundle.putString("name1", consigneeList.get(1).getConsigneeName());
			bundle.putString("telephone_number1", consigneeList.get(1).getPhone());
			bundle.putString("consigneeId1", consigneeList.get(1).getConsigneeId());
			bundle.putString("address_two1", consigneeList.get(1).getConsigneeAddress());

			bundle.putString("provinceId1", consigneeList.get(1).getProvinceId());
			bundle.putString("cityId1", consigneeList.get(1).getCityId());
			bundle.putString("areaId1", consigneeList.get(1).getAreaId());
			bundle.putString("isyes", "isyes");
		}

		showActivity(this, Addres_add_Activity.class, bundle);

	}

	/**
	 * 物理按键安下处理 page:退出该页面
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Both branches call finish, and the key event is still passed to the superclass
			// afterwards.
			if (isFrOrderView) {
				finish();
			}else {
				finish();
			}

		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public int getLayoutResId() {
		return R.layout.address_management_activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case R.id.moreBtn:
			Other.PopuMore(this, moreBtn, 2);
			break;
		case R.id.addres_add_one:
			// isAdd reflects the last fetch: false at exactly ten addresses, or before any fetch
			// has completed.
			if (!isAdd) {

				ToastShow();

			} else {
				showActivity(this, Addres_add_Activity.class);
			}

			break;

		default:
			break;
		}
		// The click is forwarded to BaseActivity after the local handling.
		super.onClick(view);
	}

	// 请求删除数据接口
	public void asynDelPost(final int mPosition) {

		// 设置请求配置名称参数 类似request map
		Map<String, Object> map = baseParams();
		// mPosition indexes the list as it stood at swipe time; the success callback reads the
		// same index again, which still holds because only a fetch replaces the list.
		map.put("consigneeId", consigneeList.get(mPosition).getConsigneeId());
		map.put("action", "0");

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post("https://api.shop.example/appapi/editConsignee", params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				makeToast("删除失败");
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				com.alibaba.fastjson.JSONObject sb = com.alibaba.fastjson.JSONObject.parseObject(content);

				com.alibaba.fastjson.JSONObject resData = (com.alibaba.fastjson.JSONObject) sb.get("resData");
				if (resData == null) {
					EditMemberInfo editMemberInfo;
					makeToast("删除失败");

				} else {
					EditMemberInfo editMemberInfo;
					editMemberInfo = com.alibaba.fastjson.JSONObject.parseObject(resData.toJSONString(), EditMemberInfo.class);

					if (editMemberInfo.getResult().equals("1")) {

						// The size check counts the deleted row, because no refetch has happened
						// yet. With three addresses and the default at index 0 deleted, size 3 >
						// 2, so the saved second entry is made default and its edit callback
						// refetches. With two addresses, size 2 is not > 2, so the code only
						// refetches; the fetch then sees one non-default address and promotes it
						// itself.
						if ("1".equals(consigneeList.get(mPosition).getIsDefault())) {

							if (consigneeList.size() > 2) {

								asynEditConsigneePost(consigneeId1, address_two1, telephone_number1, name1, provinceId1, cityId1, areaId1);
							} else {
								asynGetMemberConsigneePost();
							}
						} else {
							asynGetMemberConsigneePost();
						}

					} else {
						makeToast("删除失败");

					}

				}
			}
		});

	}

	public void asynGetMemberConsigneePost() {

		urlStr = "https://api.shop.example/appapi/getMemberConsignee";

		// 设置请求配置名称参数 类似request map
		Map<String, Object> map = baseParams();

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);

				UIHelper.hideDialogForLoading();
			}

			@Override
			public void onStart() {
				// The loading dialog opened here is hidden in both onFailure and onSuccess, so it
				// does not outlive the request.
				UIHelper.showDialogForLoading(Address_management_Activity.this, "地址拼命查询中。。。", true);
				super.onStart();
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIHelper.hideDialogForLoading();
				com.alibaba.fastjson.JSONObject sb = com.alibaba.fastjson.JSONObject.parseObject(content);

				com.alibaba.fastjson.JSONObject resData = (com.alibaba.fastjson.JSONObject) sb.get("resData");
				System.out.println("" + resData);
				if (resData == null) {

					makeToast("查询收货地址失败");

				} else {
					getConsignee = com.alibaba.fastjson.JSONObject.parseObject(resData.toJSONString(), GetMemberConsignee.class);
					// A result of "1" means success; any other value shows a toast with the
					// message for the returned error code.
					if (getConsignee.getResult().equals("1")) {

						consigneeList = getConsignee.getConsigneeList();

						if (consigneeList.size() == 0) {


							// This shared flag is set only when the list is empty; nothing in this
							// class sets it back.
							Public_interface_Util.consigneeListNumber = true;
							

							no_addres.setVisibility(View.VISIBLE);
							textView1.setVisibility(View.VISIBLE);
							textView2.setVisibility(View.VISIBLE);

							// An adapter is still set for the empty list so rows left from an
							// earlier fetch disappear.
							mAddressAdapter = new Address_management_Activity_adapter(
									Address_management_Activity.this, consigneeList, 1);

							add_list_addres.setAdapter(mAddressAdapter);
							// 去除SharedPreferences这个Xml中存在的数据文件，并且还原到原始的“无”
							try {

								// 利用preferences的系统来存储数据
								editor = preferences.edit();// 初始化
								// 判断是否存在
								if (!preferences
										.getString(
												"DEFAULT_DATA_KEY"
														+ CommodityIssueActivity.class.getName(),
												"NO").equals("NO")) {
									// "NO" serves as the stored-or-not marker, so the cached first
									// address is removed only when a value exists, and commit
									// writes the removal at once.
									editor.remove("DEFAULT_DATA_KEY"
											+ CommodityIssueActivity.class.getName());
									// 提交该删除的代码。
									editor.commit();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						} else {

							// A lone address that is not default is made default; that request's
							// success triggers another fetch, while the rest of this branch still
							// runs on the current data.
							if (consigneeList.get(0).getIsDefault().equals("0")
									&& consigneeList.size() == 1) {

								asynEditConsigneePost(consigneeList.get(0).getConsigneeId(),
										consigneeList.get(0).getConsigneeAddress(), consigneeList
												.get(0).getPhone(),
										consigneeList.get(0).getConsigneeName(), consigneeList
												.get(0).getProvinceId(), consigneeList.get(0)
												.getCityId(), consigneeList.get(0).getAreaId());

							}

							// The first entry is stored as JSON under a key built from
							// CommodityIssueActivity's class name, and the empty-list branch above
							// removes the same key.
							setParam("DEFAULT_DATA_KEY" + CommodityIssueActivity.class.getName(),
									com.alibaba.fastjson.JSONObject.toJSONString(consigneeList.get(0)));

							mAddressAdapter = new Address_management_Activity_adapter(
									Address_management_Activity.this, consigneeList, 1);

							add_list_addres.setAdapter(mAddressAdapter);

							mAddressAdapter.notifyDataSetChanged();
							
							
							no_addres.setVisibility(View.GONE);
							textView1.setVisibility(View.GONE);
							textView2.setVisibility(View.GONE);

						}

						// Ten is the address limit: at ten the button shows the disabled
						// background and clicks show the toast instead of opening the editor.
						if (consigneeList.size() == 10) {
							isAdd = false;
							addres_add_one.setBackgroundResource(R.drawable.mode_selection_eight_two);
						} else if (consigneeList.size() < 10) {
							isAdd = true;
							addres_add_one.setBackgroundResource(R.drawable.mode_selection_eights);
						}

					} else {

						makeToast("查询收货地址失败" + APIErrorCode.toErrorMessage(getConsignee.getErrorCode()));
					}
				}
			}
		});

	}

	/**
	 * Builds its parameters by hand, copying token and userId out of baseParams, and always sends
	 * isDefault "1", so each call here makes the given address the default. Success refetches the
	 * list; a network failure shows nothing to the user.
	 */
	private void asynEditConsigneePost(String consigneeId, String consigneeAddress, String phone, String consigneeName, String provinceId, String cityId, String areaId) {

		Map<String, String> map = new HashMap<String, String>();

		map.put("version", Other.Get_the_system(getApplicationContext(), 1));
		map.put("token", baseParams().get("token").toString());
		map.put("userId", baseParams().get("userId").toString());
		map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
		map.put("consigneeAddress", consigneeAddress);
		map.put("phone", phone);
		map.put("consigneeId", consigneeId);
		map.put("consigneeName", consigneeName);
		map.put("isDefault", "1");
		map.put("provinceId", provinceId);
		map.put("cityId", cityId);
		map.put("areaId", areaId);

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		com.alibaba.fastjson.JSONObject json = new com.alibaba.fastjson.JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post("https://api.shop.example/appapi/editConsignee", params, new AsyncHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);

			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);

				com.alibaba.fastjson.JSONObject sb = com.alibaba.fastjson.JSONObject.parseObject(content);

				com.alibaba.fastjson.JSONObject resData = (com.alibaba.fastjson.JSONObject) sb.get("resData");
				System.out.println("resData is one" + resData);
				if (resData == null) {
					EditMemberInfo editMemberInfo;
					System.out.println("" + content);
				} else {
					EditMemberInfo editMemberInfo;
					editMemberInfo = com.alibaba.fastjson.JSONObject.parseObject(resData.toJSONString(), EditMemberInfo.class);
					if (editMemberInfo.getResult().equals("1")) {

						asynGetMemberConsigneePost();
					} else {

						makeToast("" + APIErrorCode.toErrorMessage(editMemberInfo.getErrorCode()));

						System.out.println("" + editMemberInfo.getErrorMsg());
					}

				}
			}
		});
	}

	/**
	 * Shows the limit message in a custom toast whose view is stretched to the screen size read
	 * from the display metrics.
	 */
	public void ToastShow() {

		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());

		View view_show = inflater.inflate(R.layout.toast_show_activity, null);

		RelativeLayout boss = (RelativeLayout) view_show.findViewById(R.id.boss);
		DisplayMetrics dm = new DisplayMetrics();
		// 获取屏幕信息
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		System.out.println("" + "screenWidth:" + screenWidth);
		System.out.println("" + "screenHeight:" + screenHeight);
		view_show.setMinimumWidth(screenWidth);
		view_show.setMinimumHeight(screenHeight);

		// #80000000 is black at alpha 0x80, about half opacity, applied both to the root view and
		// to the inner layout.
		view_show.setBackgroundColor(Color.parseColor("#80000000"));
		boss.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#80000000")));

		// This local variable hides the field of the same name, so only the toast's own text view
		// is changed.
		TextView textView1 = (TextView) view_show.findViewById(R.id.textView1);

		textView1.setText("亲已经无法再添加收货地址了~");

		Toast toast = new Toast(getApplicationContext());

		// FILL_HORIZONTAL stretches the toast across the screen width, matching the minimum width
		// set above.
		toast.setGravity(Gravity.FILL_HORIZONTAL, 0, 0);

		toast.setDuration(Toast.LENGTH_SHORT);

		toast.setView(view_show);

		toast.show();
	}

}
