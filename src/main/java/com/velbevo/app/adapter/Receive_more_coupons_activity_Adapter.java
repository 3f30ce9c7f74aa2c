/*
 * Lists a member's coupons and lets the user claim an unclaimed one through a network request.
 * Each row shows number, scope, name and validity, and the coupon's isGet flag switches it between
 * the claimed and unclaimed look. Tapping claim on an unclaimed coupon posts a one-entry coupon
 * list with the user id and token read from the "User_preservation" preferences. A successful
 * reply flips the item to claimed, redraws the list, sets Other.receiveSpecials and broadcasts
 * Other.ONCREATE_.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.entity.EditMemberInfo;
import com.velbevo.app.entity.GetMemberMoreCoupon;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.MyListView;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Receive_more_coupons_activity_Adapter extends BaseListAdapter<GetMemberMoreCoupon.MemberCouponList> {

	private ViewHolder viewHolder;

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	public Receive_more_coupons_activity_Adapter adapter;
	List<Map<String, String>> a_key_to_receives;
	private int num;

	public Receive_more_coupons_activity_Adapter(Context context, List<GetMemberMoreCoupon.MemberCouponList> mList) {
		super(context, mList);
		this.context = context;
		preferences = context.getSharedPreferences("User_preservation",Context.MODE_PRIVATE);
		
	}

	
	/**
	 * Redraws the list from whatever mList currently holds.
	 */
	public void nf() {
		Receive_more_coupons_activity_Adapter.this.notifyDataSetChanged();
	}

	/**
	 * Swaps only the backing list reference without notifying observers, so nf() must follow for
	 * the change to show.
	 */
	public void SetAll(ArrayList<GetMemberMoreCoupon.MemberCouponList> memberCouponList) {		
		mList = memberCouponList;
	}
	 
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder = null;
		num = position;
		
			if (convertView == null ) {
				viewHolder = new ViewHolder();
				convertView = mInflater.inflate(R.layout.unused_coupons_activity_item, null);
				viewHolder.preferential_number_txt = (TextView) convertView.findViewById(R.id.preferential_number_txt);
				viewHolder.use_range_txt = (TextView) convertView.findViewById(R.id.use_range_txt);
				viewHolder.couponDes = (TextView) convertView.findViewById(R.id.couponDes);
				viewHolder.startDate_endDate = (TextView) convertView.findViewById(R.id.startDate_endDate);
				viewHolder.Receive = (Button) convertView.findViewById(R.id.Receive);
				viewHolder.linear_unused = (LinearLayout) convertView.findViewById(R.id.linear_unused);
				viewHolder.Receive.setVisibility(View.VISIBLE);
				convertView.setTag(viewHolder);
				// listview
				viewHolder.listView = (MyListView) convertView.findViewById(R.id.orderWaresNoScrollList_one);
				viewHolder.listView.setVisibility(View.VISIBLE);
				viewHolder.Receive.setTag(position);
				viewHolder.listView.setTag(position);
				viewHolder.linear_unused.setTag(position);
				
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// An empty or null coupon number is shown as an empty string after the label, rather
			// than as the text "null".
			viewHolder.preferential_number_txt.setText("优惠号码：" + (TextUtils.isEmpty(mList.get(position).getCouponNum()) ? "" : mList.get(position).getCouponNum()));
			viewHolder.use_range_txt.setText("使用范围："+mList.get(position).getScopeName());
			viewHolder.couponDes.setText(mList.get(position).getCouponName());
			viewHolder.startDate_endDate.setText(mList.get(position).getStartDate()+ " 至"+ mList.get(position).getEndDate());
			// isGet "1" means claimed: the number is shown and the button takes the claimed label
			// and background. Any other value, null included, hides the number and shows the claim
			// label.
			if("1".equals(mList.get(position).getIsGet())){
				viewHolder.Receive.setText("已领取");
				viewHolder.preferential_number_txt.setVisibility(View.VISIBLE);
				viewHolder.Receive.setBackgroundResource(R.drawable.mode_selection_eight_two);
			}else{
				viewHolder.Receive.setText("领取");
				viewHolder.preferential_number_txt.setVisibility(View.GONE);
				viewHolder.Receive.setBackgroundResource(R.drawable.mode_selection_seven);
			}
			
			// The listener captures position, so the button of a recycled row is rebound to its
			// current item on every getView call.
			viewHolder.Receive.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if("1".equals(mList.get(position).getIsGet())){
						Other.ToastShow("亲，你已领取了，无法再领取了", context, 0,0);
					}else{
					// The request expects a list of maps, each mapping a coupon id to its
					// coupon-create id; each tap sends exactly one entry.
					a_key_to_receives = new ArrayList<Map<String, String>>();
					Map<String, String> a_key_to_receive = new HashMap<String, String>();
					a_key_to_receive.put(mList.get(position).getCouponId(),mList.get(position).getCouponCreateId());
					a_key_to_receives.add(a_key_to_receive);
					asynReceiveSpecialsPost(a_key_to_receives,position);
					}
				}
		        
			
				
			});
			return convertView;
		}

	
	/**
	 * Wraps version, terminalCode, userId, token and couponIds in a "params" object and posts its
	 * JSON text as the single form field "body". A missing userId or token falls back to an empty
	 * string.
	 */
	private void asynReceiveSpecialsPost(List<Map<String, String>> a_key_to_receives,
			final int Subscript) {
		Map< String,Object> map=new HashMap<String,Object>();
		map.put("version", Other.Get_the_system(context,1));
		map.put("terminalCode", Other.Get_the_system(context,2));
		map.put("userId", preferences.getString("userId", ""));
		map.put("token", preferences.getString("token", ""));
		map.put("couponIds",a_key_to_receives);
	    Map< String,Object> param=new HashMap<String,Object>();
	    param.put("params",map);
		JSONObject json=new JSONObject(param);
		String jsonstr=json.toString();
		RequestParams params=new RequestParams();
	    params.put("body", jsonstr);					    
	    AsyncHttpClient client=new AsyncHttpClient();
	    client.post("https://api.example/appapi/receiveSpecials", params, new AsyncHttpResponseHandler(){
	       @Override
	              public void onFailure(Throwable error, String content) {
	                   super.onFailure(error, content);
	                   // A failed request only shows a toast; the item stays unclaimed.
	                   CustomToast.showToast(context, "领取失败，请稍后重试", 1000);
	                   
	               }

	               @Override
	               public void onSuccess(String content) {
	                   super.onSuccess(content);
  		   
	            	// Without a "resData" object in the reply nothing happens: no toast and no
	            	// change of state.
	            	JSONObject resData= (JSONObject) JSONObject.parseObject(content).get("resData");
	               if(resData!=null){
	                	EditMemberInfo member=JSONObject.parseObject(resData.toJSONString(), EditMemberInfo.class);                    
	                    	
	                    	// Subscript indexes mList as it is when the reply arrives. If the list
	                    	// is replaced through SetAll in between, whichever item now sits at
	                    	// that index is marked.
	                    	if(member.getResult().equals("1")){
	                    		mList.get(Subscript).setIsGet("1");
	                    		notifyDataSetChanged();
	                    		
	                    		Other.receiveSpecials=true;
	                    		CustomToast.showToast(context, "领取成功，可在我的优惠券中查看.", 1000);
	                    		context.sendBroadcast(new Intent(Other.ONCREATE_));
	                    	}else{
	                    		// Any result other than "1" shows the server's errorMsg and leaves
	                    		// the item unclaimed.
	                    		CustomToast.showToast(context, ""+member.getErrorMsg(), 1000);
								System.out.println(""+member.getErrorMsg());
	                    	}
	                   
	               }
	        	}
	            		
	             });

   }

	public static class ViewHolder {
		public TextView preferential_number_txt,use_range_txt, couponDes,startDate_endDate;
		private Button Receive;
		public LinearLayout linear_unused;
		//listview
		public MyListView listView;
		
	}

}
