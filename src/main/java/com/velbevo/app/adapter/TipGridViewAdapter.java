/*
 * Binds wish-list product tiles in a grid: each tile shows an image, a name, a reference price and
 * a heart icon that reflects the item's wish state. Tapping the image, name or price opens the tip
 * detail screen with the item's tipGoodsId. Tapping the heart asks a logged-out user to log in.
 * For a logged-in user it posts a toggle request, and on a successful reply it updates the
 * matching beans, the icon, a broadcast and static fields on QuanMsgDetailsActivity.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.external.utils.LogUtil;
import com.velbevo.app.AppConst;
import com.velbevo.app.R;
import com.velbevo.app.entity.EditMemberInfo;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.model.BrandWishAndGoodBean;
import com.velbevo.app.phone.CommonAdapter;
import com.velbevo.app.phone.ViewHolder;
import com.velbevo.app.ui.BaseActivity;
import com.velbevo.app.ui.BrandCTipActivity;
import com.velbevo.app.ui.LoginActivity;
import com.velbevo.app.ui.QuanMsgDetailsActivity;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.Utils;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TipGridViewAdapter extends CommonAdapter<BrandWishAndGoodBean> {

	/**
	 * These view fields hold the views of whichever item was bound last and are overwritten by
	 * every convert call; the click handlers use the captured item and the clicked view instead.
	 */
	private ImageView content_iv;
	private TextView name;
	private TextView price;
	
	private ImageView collect_iv;
	/**
	 * Holds the most recently parsed toggle response, shared by all requests this adapter makes.
	 */
	private EditMemberInfo mMemberInfo;
	
	public TipGridViewAdapter(Context context, List<BrandWishAndGoodBean> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		
	}


	@Override
	public void convert(ViewHolder helper, final BrandWishAndGoodBean item) {
		
		content_iv = helper.getView(R.id.iv_heart_collect_content);
		name = helper.getView(R.id.item_heart_collect_name);
		price = helper.getView(R.id.item_heart_collect_price);
		collect_iv = helper.getView(R.id.item_iv_heart_collect);
		// Recycled tiles keep their old icon, so it is reset to "off" first; only an isWish of
		// exactly "1" turns it on below.
		collect_iv.setImageResource(R.drawable.ic_wish_collect_off);
		
		if(!Utils.isNull(item.getIsWish())&&!"0".equals(item.getIsWish())){
			if("1".equals(item.getIsWish())){
				collect_iv.setImageResource(R.drawable.ic_wish_collect_on);
			}
		}else{
			collect_iv.setImageResource(R.drawable.ic_wish_collect_off);
		}
		
		if(Utils.isNull(item.getImgPath())){
			content_iv.setImageResource(R.drawable.msg_brand_default);
		}else{
			
			// The tag stores the path already loaded into this view, so a recycled tile showing
			// the same image skips reloading it.
			if (!item.getImgPath().equals(content_iv.getTag())) {
				ImageUtils.display(R.drawable.msg_brand_default, item.getImgPath(), content_iv);
			}
			content_iv.setTag(item.getImgPath());
		}
		
		name.setText(Utils.isNull(item.getName()) ? "" : item.getName());

		// The price shows only when isPrice is "0" and a referPrice exists, e.g. isPrice "0" with
		// referPrice "199" gives the "￥199" text; any other isPrice value, or a null one, shows
		// the no-quote placeholder.
		if(!Utils.isNull(item.getIsPrice())&&("0".equals(item.getIsPrice()))){
			price.setText(Utils.isNull(item.getReferPrice()) ?
					"参考价： 暂无报价" : "参考价："+"￥"+item.getReferPrice());
		}else{
			price.setText("参考价： 暂无报价");
		}
		
		// The three views open the same detail screen, so tapping anywhere except the heart
		// navigates.
		goBrandTipActivity(content_iv,item.getTipGoodsId());
		goBrandTipActivity(name ,item.getTipGoodsId());
		goBrandTipActivity(price ,item.getTipGoodsId());
		
		//点击收藏
		collect_iv.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if(BaseActivity.isLogin()){
					
					// The opType sent is the reverse of the current state: "1" (wished) sends "0"
					// to remove, anything else sends "1" to add.
					if ("1".equals(item.getIsWish())) {
						optBrandWish((ImageView) v,item.getTipGoodsId(),"0");
					}else{
						optBrandWish((ImageView) v,item.getTipGoodsId(),"1");
					}
					
				}else{
					UIHelper.showMyDialog(mContext, "亲，登录才可以加入心愿清单的哟", "暂不登录", "去登录", true, LoginActivity.class, false,null);
				}
			}
		});
		
	}
	
	
	/**
	 * Replaces any earlier listener on a recycled view, so each tile always opens the id of the
	 * item currently bound to it.
	 */
	private void goBrandTipActivity(View view,final String id){
		
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Bundle bundle = new Bundle();
				bundle.putString("TIPGOODSID", id);
				Intent intent = new Intent(mContext, BrandCTipActivity.class);
				intent.putExtras(bundle);
				mContext.startActivity(intent);
				
			}
		});
		
	}
	

	/**
	 * 添加或移除心愿清单
	 */
	private void optBrandWish(final ImageView iv,final String tipId,final String type){
	
		String urlStr = "https://api.mall.example/appapi/addAndDelBrandCircleWish";
		// The fields are nested under a "params" key, turned into a JSON string and sent as the
		// single form field "body", giving
		// {"params":{"version":…,"token":…,"tipGoodsId":…,"opType":…,"terminalCode":…}}.
		Map<String,String> map = new HashMap<>();
		map.put("version", Other.Get_the_system(mContext, 1));
		map.put("token", BaseActivity.baseParams().get("token").toString());
		map.put("tipGoodsId", tipId);
		map.put("opType", type);
		map.put("terminalCode", Other.Get_the_system(mContext, 2));

		Map<String,Object> paramsMap = new HashMap<>();
		paramsMap.put("params", map);
		//转化json
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		LogUtil.output("TipGridViewAdapter 操作心愿清单---"+urlStr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			// A failed request changes nothing: the icon and the bean keep their old state.
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				
				// A reply without resData is ignored, with no message shown.
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				if (resData != null) {
					mMemberInfo = JSONObject.parseObject(
							resData.toJSONString(),
							EditMemberInfo.class);
					
					LogUtil.output("TipGridViewAdapter 操作心愿清单---"+mMemberInfo.toString());
					
					if(mMemberInfo.getResult().equals("1")){
						
						// These static fields and the broadcast let other screens learn which tip
						// changed and in which direction.
						QuanMsgDetailsActivity.tipGoodId = tipId;
						QuanMsgDetailsActivity.type = type;
						mContext.sendBroadcast(new Intent(AppConst.MsgListChange));
						
						// Every bean with the same tipGoodsId is updated, duplicates included, so
						// a later rebind of any of those tiles shows the new state.
						for(BrandWishAndGoodBean bean : mDatas){
							if(tipId.equals(bean.getTipGoodsId())){
								bean.setIsWish(type);
							}
						}
						
						// The clicked icon is updated directly instead of calling
						// notifyDataSetChanged, so the grid is not rebound.
						if("1"== type){
							iv.setImageResource(R.drawable.ic_wish_collect_on);
							CustomToast.showMiddleToast(mContext, "加入心愿清单成功", 1000);
						}else{
							iv.setImageResource(R.drawable.ic_wish_collect_off);
							CustomToast.showMiddleToast(mContext, "移除心愿清单成功", 1000);
						}
						
					}else{
						// A non-"1" result leaves the state unchanged and shows the server's error
						// text.
						CustomToast.showMiddleToast(mContext, mMemberInfo.getErrorMsg(), 1000);
					}
					
				}
			}
		});
	
	
}
}
