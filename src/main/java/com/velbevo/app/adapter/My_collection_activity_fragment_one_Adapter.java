/*
 * Binds the user's collected items into rows that show image, name, non-empty property pairs,
 * price and status, and gives each row three actions. Tapping the row opens a detail screen for
 * the product id. The add button first posts a cart lookup, and only when that succeeds with a
 * total that is absent or below 99 does it post a one-unit add. The cancel button opens a
 * confirmation popup, and confirming posts a removal and then drops the item from the list. The
 * field positions carries the tapped row index from the cancel button to the popup's confirm
 * handler.
 */
package com.velbevo.app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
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
import com.velbevo.app.entity.MemberIncome.IncomeList;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.ui.BaseActivity;
import com.velbevo.app.ui.CommodTwoDetaActivity;
import com.velbevo.app.ui.My_collection_Activity;
import com.velbevo.app.ui.My_collection_activity_fragment_one;
import com.velbevo.app.ui.ShoppingCardActivity.ShopCartList;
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
 * 个人收藏首页商品列表
 */
@SuppressLint("ResourceAsColor")
public class My_collection_activity_fragment_one_Adapter extends
		BaseListAdapter<MemberIncome.IncomeList> implements
		OnClickListener {

	/**
	 * Reset at the start of every getView call, so it only holds the holder of the row currently
	 * being bound.
	 */
	private ViewHolder viewHolder;
	/**
	 * Anchor view for the confirmation popup, which is shown centred relative to its window.
	 */
	private TextView show_text;
	
	Activity activity;
	/**
	 * Static, so each construction replaces the preferences shared by all instances;
	 * PostoperateMemberCart reads token, userId and userName from it.
	 */
	private static SharedPreferences preferences;
	public My_collection_activity_fragment_one_Adapter(Context context,
													   List<IncomeList> mList,TextView show_text) {
		super(context, mList);
		this.show_text=show_text;
		 preferences =context.getSharedPreferences("User_preservation", Context.MODE_PRIVATE);//登录信息存储
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder = null;

		// Views are inflated and looked up once per new row, and the holder is tagged onto the
		// row; a recycled row gives its holder back through getTag.
		if (convertView == null) {

			convertView = mInflater.inflate(
					R.layout.my_collection_activity_fragment_one_item, null);
			viewHolder = new ViewHolder();
			
			viewHolder.productImage = ((ImageView) convertView
					.findViewById(R.id.productImage));
			viewHolder.productName = ((TextView) convertView
					.findViewById(R.id.productName));
			viewHolder.productDes = (TextView) convertView
					.findViewById(R.id.productDes);
			viewHolder.productDes_two=(TextView) convertView
					.findViewById(R.id.productDes_two);
			viewHolder.productPrice=(TextView) convertView.findViewById(R.id.productPrice);
			viewHolder.kucun=(TextView) convertView.findViewById(R.id.kucun);
			
			viewHolder.add = (TextView) convertView.findViewById(R.id.add);
			viewHolder.quxiao = (TextView) convertView.findViewById(R.id.quxiao);
			viewHolder.rela = (RelativeLayout) convertView.findViewById(R.id.rela);//去详情页

			convertView.setTag(viewHolder);
		} else {

			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Each tag carries the current row index and is rewritten on every bind, so a recycled row
		// never keeps a stale index; onClick reads the rela tag back as an Integer.
		viewHolder.quxiao.setTag(Integer.valueOf(position));
		viewHolder.add.setTag(Integer.valueOf(position));
		viewHolder.rela.setTag(Integer.valueOf(position));
		viewHolder.productName.setText(mList.get(position).getProductName());
		//不显示副标题
		viewHolder.productDes_two.setVisibility(View.GONE);
		ImageUtils.setMapDisplay(R.drawable.df6, mList.get(position).getProductImage(), viewHolder.productImage, mList.get(position).getImageMap());
		// Builds "name:value" pairs followed by two spaces for each property with a non-empty
		// value. For example, Color=Red, Size empty and Fit=Slim give "Color:Red  Fit:Slim  ".
		String str = "";
		for(int y = 0;y<mList.get(position).getCheckedPropertyValueList().size();y++){
			//去掉空的描述 不然描述的排版有空格
			if(!Utils.isNull(mList.get(position).getCheckedPropertyValueList().get(y).getPropertyValue())){
				str = str+ mList.get(position).getCheckedPropertyValueList().get(y).getShowName() + ":"+mList.get(position).getCheckedPropertyValueList().get(y).getPropertyValue()+"  ";
			}
		}
		viewHolder.productDes.setText(str);
		viewHolder.productPrice.setText("￥"+mList.get(position).getProductPrice());


		//是否有库存
		if("已下架".equals(mList.get(position).getIncomeStatus())||"已售罄".equals(mList.get(position).getIncomeStatus())||"0".equals(mList.get(position).getIsStock())){
			// The add button gets an alternate background and colour when the status is off-shelf
			// or sold out, or when isStock is "0". The click handler below repeats the same
			// three-part test.
			viewHolder.add.setBackgroundResource(R.drawable.mode_selection_eight_two);
			viewHolder.add.setTextColor(context.getResources().getColor(R.color.yao));

		}else{
			viewHolder.add.setTextColor(Color.parseColor("#FF6600"));
			viewHolder.add.setBackgroundResource(R.drawable.mode_selection_three);
		}
		viewHolder.kucun.setText(mList.get(position).getIncomeStatus());

		viewHolder.add.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Blocked cases show a toast instead of posting. When isStock is "0" the stock
				// message wins; otherwise the status text itself is prefixed to the message.
				if("已下架".equals(mList.get(position).getIncomeStatus())||"已售罄".equals(mList.get(position).getIncomeStatus())||"0".equals(mList.get(position).getIsStock())){
					if("0".equals(mList.get(position).getIsStock())){
						Other.ToastShow("商品库存不足无法加入购物车", context, 0, 0);
					}else{
						Other.ToastShow(mList.get(position).getIncomeStatus().toString()+"无法加入购物车", context, 0, 0);
					}
				}else{
					// Allowed items start the two-request chain with the cart lookup.
					asynShoppingCartCountPost(position);
				}

			}
		});

		viewHolder.quxiao.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stores this row's index in the shared field, because the popup's confirm handler
				// reads positions rather than this closure's position.
				positions = position;
				// Builds a new window into exit_poPopupWindow; the lines below then show it
				// centred on show_text.
				showPopupWindow2();
				if (exit_poPopupWindow != null && exit_poPopupWindow.isShowing()) {
					exit_poPopupWindow.dismiss();  //隐藏
				} else {
					exit_poPopupWindow.showAtLocation(show_text,Gravity.CENTER, 0, 0);
				}
			}
		});

		// Row taps go through the adapter's own onClick, which dispatches on the view id.
		viewHolder.rela.setOnClickListener(this);
		return convertView;
	}

	/**
	 * Caches the row's subviews so recycled rows skip repeated findViewById calls.
	 */
	public static class ViewHolder {
		private ImageView productImage;//商品封面
		public TextView productName;//商品名称
		public TextView productDes;//商品规格描述
		public TextView productDes_two;//商品规格描述
		public TextView productPrice;//商品价格
		public TextView kucun;
		public TextView add;
		public TextView quxiao;
		private RelativeLayout rela;
	}

	/**
	 * Step one of adding to the cart: posts the base params wrapped as {"params": {...}} in a
	 * "body" form field, then inspects resData.
	 */
	private void asynShoppingCartCountPost(final int  position){
		String Urls = "https://api.example/appapi/getMemberCart";

		Map<String,Object> map = BaseActivity.baseParams();
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json=new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(Urls, params, new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
			}

			@Override
			public void onStart() {
				super.onStart();
				// The loading dialog stays up until a response arrives; onSuccess hides it before
				// PostoperateMemberCart runs, and that method does not show it again.
				UIHelper.showDialogForLoading(context, "加入购物车...", true);
			}

			@SuppressLint("ShowToast")
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIHelper.hideDialogForLoading();
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				// When resData is absent, nothing further happens and no message is shown.
				if(resData!=null){
					GetMemberCartd getProduct = JSONObject.parseObject(resData.toString(), GetMemberCartd.class);
					// Result "1" means the lookup worked. A total of 99 or more blocks the add:
					// "99" or "120.5" are refused, while "98" or an empty total proceed. A
					// non-numeric total makes Float.valueOf throw.
					if(getProduct.getResult().equals("1")){
						if (Utils.isNull(getProduct.getProductTotalSum())) {
							PostoperateMemberCart(position);
						}else if(Float.valueOf(getProduct.getProductTotalSum())>=99){
							CustomToast.showToast(context, "加入购物车失败，购物车已满", 1000);
						}else{
							PostoperateMemberCart(position);
						}
					}else{
						UIHelper.hideDialogForLoading();
						CustomToast.showToast(context, "加入购物车失败，请稍后再试...", 1000);
					}
				}

	        }
		});
	}

	 /**
	  * Only the rela case acts. It reads the Integer tag set in getView and opens
	  * CommodTwoDetaActivity with the product id and row index. NEW_TASK is added because context
	  * is a plain Context, not necessarily an Activity.
	  */
	 @Override
	    public void onClick(View v) {
	        switch (v.getId()) {

	        case R.id.rela://去详情页
				int x =(Integer) v.getTag();
				Intent intent = new Intent(context,CommodTwoDetaActivity.class);
				intent.putExtra("productId", mList.get(x).getProductId());
				intent.putExtra("cArrayList_number", x);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
	        	break;
	        	
	        case R.id.add://加入购物车
	        	@SuppressWarnings("unused")
				int number =(Integer) v.getTag();
				break;
	        	
			default:
				break;
			}
	        
	    }

	/**
	 * 取消商品
	 */
	public void PostdelMemberIncome(final int number){
		// The removal request carries version, userId, token, terminalCode and the item's
		// incomeId, all wrapped under "params" in the "body" field.
		String url= "https://api.example/appapi/delMemberIncome";
		
		Map<String,String> map = new HashMap<String, String>();
		
		map.put("version", Other.Get_the_system(context, 1 ));
		map.put("userId",""+BaseActivity.baseParams().get("userId"));
		map.put("token",""+BaseActivity.baseParams().get("token"));
		// The item object is captured now, so the removal on success targets this entry even if
		// positions in mList shift before the response.
		final IncomeList item = mList.get(number);
		map.put("incomeId", item.getIncomeId());
		map.put("terminalCode", Other.Get_the_system(context, 2));
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json=new JSONObject(paramsMap);
		String jsonstr = json.toString();
		
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(url, params, new AsyncHttpResponseHandler(){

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
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				System.out.println("body="+resData);
				if(resData!=null){
					EditMemberInfo info = JSONObject.parseObject(resData.toJSONString(), EditMemberInfo.class);
					if(info.getResult().equals("1")){
						// On success the list shrinks and the count text in My_collection_Activity
						// is updated. When no items remain, the fragment's list is hidden and the
						// empty-collection message is shown.
						mList.remove(item);
						notifyDataSetChanged();
						My_collection_Activity.text_Commodity.setText(mList.size()+"");
						if(mList.size()==0 && My_collection_activity_fragment_one.mineList != null){
							My_collection_activity_fragment_one.mineList.setVisibility(View.GONE);
							My_collection_activity_fragment_one.show_text.setText("亲，您暂时没有收藏任何柜台哦!");
							My_collection_activity_fragment_one.show_text.setVisibility(View.VISIBLE);
						}
						CustomToast.showToast(context, "取消收藏成功", 1000);
					}else{
						
						CustomToast.showToast(context, "取消收藏失败", 1000);
						UIHelper.hideDialogForLoading();	
						System.out.println(""+info.getErrorMsg());
					}
					
				}
			}
		});
	}
	/**
     * userId 用户Id
     * merchantId 商户Id
     * cartId 购物车Id
     * userName 用户名字
     * shopCartList 购物条目
     * ShopCartList 购物条目明细
	 */
	public  void PostoperateMemberCart(int number ){
		// Adds one unit of the product with flag "1", an empty cartId list, empty merchant and
		// package ids, and a single ShopCartList entry under shopCartList.
		String url = "https://api.example/appapi/operateMemberCart";
		List<String> carid = new ArrayList<String>();
		
		Map<String,Object> map = new HashMap<String, Object>();
		
		map.put("version", Other.Get_the_system(context, 1 ));
		// Unlike PostdelMemberIncome, credentials come from the saved preferences, with each
		// defaulting to an empty string.
		map.put("token", preferences.getString("token", ""));
		map.put("userId", preferences.getString("userId", ""));
		map.put("terminalCode", Other.Get_the_system(context, 2));
		map.put("cartId", carid);
		map.put("flag", "1");
		map.put("userName", preferences.getString("userName", ""));
		map.put("merchantId", "");
		//商品列表
		ShopCartList bean = new ShopCartList();
		bean.setPackageId("");
		bean.setMerchantId("");
		bean.setProductId(mList.get(number).getProductId());
		bean.setQuantity("1");
		List<ShopCartList> list = new ArrayList<ShopCartList>();
		list.add(bean);
		map.put("shopCartList", list);
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json=new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(url, params, new AsyncHttpResponseHandler(){
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// The loading dialog from the cart lookup was already hidden in that request's
				// onSuccess, so only the toast is needed here.
				CustomToast.showToast(context, "加入购物车失败，请稍后再试...", 1000);

			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				UIHelper.hideDialogForLoading();
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				System.out.println("body="+resData);
				if(resData!=null){
					EditMemberInfo info = JSONObject.parseObject(resData.toJSONString(), EditMemberInfo.class);
					if(info.getResult().equals("1")){
							CustomToast.showToast(context, "加入成功", 1000);
					}else{
						
						CustomToast.showToast(context, "加入失败"+info.getErrorMsg(), 1000);
						System.out.println(""+info.getErrorMsg());
					}
				}
			}
			
		});
	}
	private View view;
	private PopupWindow exit_poPopupWindow;
	private int positions;
	/**
	 * Inflates a fresh confirmation layout on each call and sets its title and message. Cancel,
	 * the back key or a tap outside the popu_boss area dismiss the popup; confirm posts removal of
	 * the row in positions and then dismisses.
	 */
	public void showPopupWindow2() {
		view = LayoutInflater.from(context).inflate(R.layout.dialog_issue_sign, null);
		exit_poPopupWindow = new PopupWindow(view,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		TextView cannel = view.findViewById(R.id.issue_sign_cannel);
		TextView sure = view.findViewById(R.id.issue_sign_sure);
		TextView tis =view.findViewById(R.id.tis);//标题
		TextView textView1=view.findViewById(R.id.textView1);//标题内容
		tis.setText("温馨提示");
		textView1.setText("亲，是否要取消收藏！");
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
				PostdelMemberIncome(positions);
				exit_poPopupWindow.dismiss();
			}
		});
		
		view.setFocusable(true);
		exit_poPopupWindow.setFocusable(true);
		exit_poPopupWindow.setOutsideTouchable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// The back key also nulls the field; the next cancel tap rebuilds the window
				// through this method.
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					exit_poPopupWindow.dismiss();
					exit_poPopupWindow = null;
					return true;
				}
				return false;
			}
		});

		view.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// On ACTION_UP, a touch above popu_boss's top or below its bottom, in the root
				// view's coordinates, dismisses the popup. Returning true consumes every touch on
				// the root view.
				int height = view.findViewById(R.id.popu_boss).getTop();
				int y = (int) event.getY();
				int bottom = view.findViewById(R.id.popu_boss).getBottom();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						exit_poPopupWindow.dismiss();
					} else if (y > bottom) {
						exit_poPopupWindow.dismiss();
					}
				}
				return true;
			}
		});
	}
	
	
}
