/*
 * Shows the member's saved consignee addresses, marks the one whose isDefault is "1", and lets a
 * tap on a row's marker make that address the default. A tap stores the row index in x and posts
 * an edit request built from that row. When the result is "1" it fetches the whole consignee list
 * again, attaches a new adapter to the address-management list or the delivery-choice list
 * depending on number, and saves the first entry as default data. Both requests take token and
 * userId from the "User_preservation" preferences, which setParam also writes to.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.entity.Delivery_Address;
import com.velbevo.app.entity.EditMemberInfo;
import com.velbevo.app.entity.GetMemberConsignee;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.ui.Address_management_Activity;
import com.velbevo.app.ui.BaseActivity;
import com.velbevo.app.ui.ChoiseDeliveryActivity;
import com.velbevo.app.ui.CommodityIssueActivity;
import com.velbevo.app.util.BaseListAdapter;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 地址条目适配器  常用地址管理中的
 */
public class Address_management_Activity_adapter extends BaseListAdapter<GetMemberConsignee.ConsigneeList> {

	private int number;//number=1  刷新地址管理列表   ==2 刷新选择收货地址列表
	private SharedPreferences.Editor editor;
	private ArrayList<GetMemberConsignee.ConsigneeList> consigneeList;
	private GetMemberConsignee getConsignee;
	private SharedPreferences preferences;
	ArrayList<Delivery_Address> arrayListList;
	/**
	 * Row index of the last tapped marker, read from the view tag; asynEditConsigneePost takes
	 * every field except consigneeId from this row.
	 */
	private int x;
	private ViewHolder viewHolder;
	
	public Address_management_Activity_adapter(Context context, List<GetMemberConsignee.ConsigneeList> mList,int number) {
		super(context, mList);
		this.number=number;
		// These preferences supply token and userId to both requests and receive the writes made
		// by setParam.
		preferences = context.getSharedPreferences("User_preservation", Context.MODE_PRIVATE);
	}
	

	/**
	 * 刷新数据
	 */
	public void nf() {
		notifyDataSetChanged();
	}

	public View getView(final int position, View convertView, ViewGroup parent) 
	{		
		// A new holder is built only when the list passes no recycled view; otherwise the one
		// stored as the tag is reused.
		viewHolder = null;
		
		if (convertView == null)
		{
			viewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.address_management_activity_item, null);
			convertView.setTag(viewHolder);
			
			//收货人 
			viewHolder.Contact= (TextView) convertView.findViewById(R.id.Contact);
			//手机号
			viewHolder.telephone_number=(TextView) convertView.findViewById(R.id.telephone_number);
			//收货人地址
			viewHolder.text_addres=(TextView) convertView.findViewById(R.id.text_addres);
			
			//是否是默认地址
			viewHolder.imageView1=(ImageView) convertView.findViewById(R.id.imageView1);
			
			viewHolder.relativeLayout_addr_info=(RelativeLayout)convertView.findViewById(R.id.relativeLayout_addr_info);
			
		}
		else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The position is stored on the marker so the click handler can read back which row was
		// tapped.
		viewHolder.imageView1.setTag(position);
		// Only the string "1" counts as default, and the item's selection flag is set to match the
		// icon.
		if (mList.get(position).getIsDefault().equals("1")) {
			viewHolder.imageView1.setImageResource(R.drawable.select_yes_selected);
			mList.get(position).setSelecet(true);
		} else {
			viewHolder.imageView1.setImageResource(R.drawable.select_not_selected);
			mList.get(position).setSelecet(false);
		}
		
		//收货人
		viewHolder.Contact.setText(mList.get(position).getConsigneeName());
		
		//手机号
		viewHolder.telephone_number.setText(mList.get(position).getPhone());
		
		//收货人地址
		viewHolder.text_addres.setText(mList.get(position).getConsigneeAddress());
		
		// Whenever row 0 is bound, its item is serialized to JSON and stored through the hosting
		// activity, so the context must be a BaseActivity or this cast throws.
		if (position == 0) {
			BaseActivity context = (BaseActivity) this.context;
			context.setParam("DEFAULT_DATA_KEY" + CommodityIssueActivity.class.getName(),JSONObject.toJSONString(mList.get(position)));
		}
		
		viewHolder.imageView1.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) 
					{
						// The edit request is sent first, and the tapped row is then saved as the
						// default data at once, before the server answers.
						x = (Integer) v.getTag();
						asynEditConsigneePost(mList.get(position).getConsigneeId());
						System.out.println("1"+mList.get(position).getConsigneeAddress());
						BaseActivity context = (BaseActivity) Address_management_Activity_adapter.this.context;
						context.setParam("DEFAULT_DATA_KEY" + CommodityIssueActivity.class.getName(),JSONObject.toJSONString(mList.get(position)));
					}
			});
		
		return convertView;
	}

	/**
	 * Sends the tapped row's address back with isDefault forced to "1", wrapped as JSON {"params":
	 * {...}} in the form field "body".
	 */
	private void asynEditConsigneePost(String consigneeId) {
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(context,1));
		map.put("token", preferences.getString("token", ""));
		map.put("userId", preferences.getString("userId", ""));
		map.put("terminalCode", Other.Get_the_system(context,2));
		map.put("consigneeAddress",mList.get(x).getConsigneeAddress());//详细收货地址
		map.put("phone",mList.get(x).getPhone());//收货人手机号码
		map.put("isDefault", "1");//是否默认地址：0：不是；1：是；
		map.put("consigneeId", consigneeId);//收货人编号
		map.put("consigneeName",mList.get(x).getConsigneeName());//收货人姓名
		map.put("provinceId", mList.get(x).getProvinceId());
		map.put("cityId", mList.get(x).getCityId());
		map.put("areaId",mList.get(x).getAreaId());
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		
		
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		// The loading dialog opens in onStart and is closed on failure, on missing resData or on a
		// result other than "1"; on success it stays open until the list fetch ends.
		asyncHttpClient.post("https://vgoapi.welvotec.com/appapi/editConsignee",params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						UIHelper.hideDialogForLoading();
					}

					@Override
					public void onStart() {
						UIHelper.showDialogForLoading(context, "数据修改中。。。", true);
						super.onStart();
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						// Only the "resData" object of the reply is read; a reply without it just
						// closes the dialog.
						JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
						if (resData == null) {
							UIHelper.hideDialogForLoading();
						} else {
							EditMemberInfo getMyEasyPurchaseCounter = JSONObject.parseObject(resData.toJSONString(),EditMemberInfo.class);
							if (getMyEasyPurchaseCounter.getResult().equals("1")) {
								
								asynGetMemberConsigneePost();
								
							} else {
								UIHelper.hideDialogForLoading();
								CustomToast.showToast(context, getMyEasyPurchaseCounter.getErrorMsg(), 1000);
								System.out.println("" + getMyEasyPurchaseCounter.getErrorMsg());
							}
						}
					}
				});
	}
	
	/**
	 * Fetches the member's full consignee list with only the session fields, then rebuilds the
	 * visible list from the reply.
	 */
	public void asynGetMemberConsigneePost() 
	{
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(context, 1));
		map.put("token", preferences.getString("token", ""));
		map.put("userId", preferences.getString("userId", ""));
		map.put("terminalCode", Other.Get_the_system(context, 2));
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post("https://vgoapi.welvotec.com/appapi/getMemberConsignee", params,
				new AsyncHttpResponseHandler() {
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						UIHelper.hideDialogForLoading();
					}
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
						// The dialog is closed before resData is checked, so it closes on any
						// reply that parses.
						UIHelper.hideDialogForLoading();
						if (resData == null) {
							// 没有返回数据，不做处理
						} else {
							getConsignee = JSONObject.parseObject(
									resData.toJSONString(),
									GetMemberConsignee.class);
							if (getConsignee.getResult().equals("1")) {

								consigneeList = getConsignee.getConsigneeList();
								
								// number 1 rebuilds the address-management list and 2 the
								// delivery-choice list; any other value attaches no new adapter.
								if(number==1)
								{
									Address_management_Activity_adapter mAddressAdapter = new Address_management_Activity_adapter(context, consigneeList,1);
									Address_management_Activity.add_list_addres.setAdapter(mAddressAdapter);
								}else if(number==2){
									Address_management_Activity_adapter mAddressAdapter = new Address_management_Activity_adapter(context, consigneeList,2);
									ChoiseDeliveryActivity.expressAdrressListView.setAdapter(mAddressAdapter);
								}
								// This notifies the current adapter; the freshly created adapter
								// is already bound to its list view.
								nf();
								// Confirmation toast with a custom layout, centred on screen.
								View view_show = LayoutInflater.from(context).inflate(R.layout.toast_show_activity, null);
								Toast toast = new Toast(context);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.setGravity(Gravity.CENTER, 0, 0);
								toast.setDuration(Toast.LENGTH_SHORT);// setting
																		// the
																		// duration
																		// of
																		// the
																		// toast
								toast.setView(view_show);
								toast.show();
								
								// Stores the first address of the fresh list as JSON under the
								// same key the row-0 binding uses, this time in this adapter's own
								// preferences.
								setParam("DEFAULT_DATA_KEY" + CommodityIssueActivity.class.getName(),JSONObject.toJSONString(consigneeList.get(0)));

								
							} else {
								CustomToast.showToast(context, getConsignee.getErrorMsg(), 1000);
							}
						}
					}
				});
	}

	/**
	 * commit writes synchronously before returning, so a later read of the key sees the new value.
	 */
	public void setParam(String key, String val) {
		editor = preferences.edit();
		editor.putString(key, val);
		editor.commit();
	}
	public static class ViewHolder {
		
		public RelativeLayout relativeLayout_addr_info;
		
		//是否是默认地址
		public ImageView imageView1;
		
		//收货人
		public TextView Contact;
		
		//手机号码
		public TextView telephone_number;
		
		//收货地址
		public TextView text_addres;
		

	}


}
