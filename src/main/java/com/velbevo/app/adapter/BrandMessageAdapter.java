/*
 * Binds each brand-circle message row: the brand logo, theme, date, follow and like counts, liked
 * state, content image, a "new" tag and any attached tip goods. Tapping the content image posts a
 * follow request and then opens the message detail screen with a follow count. Tapping the like
 * text or icon posts a like request for logged-in users; on success the matching beans in mDatas
 * are updated and the list is redrawn. A row with one good shows it as an inline card and a row
 * with several shows a width-sized horizontal list, and both open the tip-goods screen. The share
 * views open a platform picker popup.
 */
package com.velbevo.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.external.utils.LogUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.velbevo.app.R;
import com.velbevo.app.entity.EditMemberInfo;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.model.BrandCircleMessageBean;
import com.velbevo.app.model.BrandWishAndGoodBean;
import com.velbevo.app.model.FocusAndLikeBrandMsg;
import com.velbevo.app.phone.CommonAdapter;
import com.velbevo.app.phone.ViewHolder;
import com.velbevo.app.share.SharePopWindowUtil;
import com.velbevo.app.share.ShareUtils;
import com.velbevo.app.ui.BaseActivity;
import com.velbevo.app.ui.BrandCTipActivity;
import com.velbevo.app.ui.LoginActivity;
import com.velbevo.app.ui.QuanMsgDetailsActivity;
import com.velbevo.app.util.AnimationUtils;
import com.external.HorizontalVariableListView.widget.HorizontalListView;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.ScreenUtil;
import com.velbevo.app.util.Utils;
import com.velbevo.app.view.RoundImageView;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 品牌圈消息
 * 
 */
public class BrandMessageAdapter extends CommonAdapter<BrandCircleMessageBean> {
	/**
	 * Row views are held in fields and reassigned on every convert call, so they point at the row
	 * bound most recently; click handlers capture what they need as final locals.
	 */
	private RoundImageView brand_logo;
	private TextView name,follows,share;
	private TextView date,zan;
	private ImageView content_iv,content_tag,iv_zan,iv_share;
	private HorizontalScrollView goods_hlv;
	private HorizontalListView goods_lv;
	/**
	 * Replaced with a new adapter for each row that has more than one good.
	 */
	private BrandMsgGoodsAdapter mGoodsAdapter;
	private RelativeLayout rl_msg_good;
	private LinearLayout good_content;
	private ImageView good_iv,good_arr,quan_end_iv;
	private TextView good_name,good_price;
	

	/**
	 * mDatas must be non-null, because its size is read for the log line.
	 */
	public BrandMessageAdapter(Context context, List<BrandCircleMessageBean> mDatas, int itemLayoutId) {
		super(context, mDatas, itemLayoutId);
		LogUtil.output("79 BrandMessageAdapter = " + mDatas.size());
	}

	@Override
	public void convert(final ViewHolder helper, final BrandCircleMessageBean item) {
		brand_logo = helper.getView(R.id.brands_logo);
		name = helper.getView(R.id.msg_name);
		date = helper.getView(R.id.msg_date);
		follows = helper.getView(R.id.msg_follow);
    	content_iv = helper.getView(R.id.msg_content_iv);
    	content_tag = helper.getView(R.id.msg_content_tag);
    	zan = helper.getView(R.id.msg_tv_zan);
    	share = helper.getView(R.id.msg_tv_share);
    	iv_zan = helper.getView(R.id.msg_iv_zan);
    	iv_share = helper.getView(R.id.msg_iv_share);
    	quan_end_iv = helper.getView(R.id.quan_end_iv);
    	rl_msg_good = helper.getView(R.id.rl_msg_good);
    	good_iv = helper.getView(R.id.msg_good_iv);
    	good_content = helper.getView(R.id.msg_good_content);
    	good_name = helper.getView(R.id.msg_good_name);
    	good_price = helper.getView(R.id.msg_good_price);
    	good_arr = helper.getView(R.id.msg_good_arr);
    	goods_hlv = helper.getView(R.id.msg_goods_hlv);
    	goods_lv = helper.getView(R.id.msg_goods_grid);
		// The end marker is hidden on every row.
		quan_end_iv.setVisibility(View.GONE);
    	final String msgId = item.getMessageId();
		
		// When Utils.isNull reports the logo path absent, the placeholder is set directly;
		// otherwise it only stands in while the image loads.
		if(!Utils.isNull(item.getBrandImgPath())){
			ImageUtils.display(R.drawable.ic_quan_logo,item.getBrandImgPath(), brand_logo);
		}else{
			brand_logo.setImageResource(R.drawable.ic_quan_logo);
		}
		name.setText(Utils.isNull(item.getTheme())?"":item.getTheme());
		date.setText(Utils.isNull(item.getReleaseTime())?"":item.getReleaseTime());
		// A missing follow count is shown as "0" rather than left blank.
		follows.setText(Utils.isNull(item.getFollowNum())?"0":item.getFollowNum());
		zan.setTag(item.getMessageId());
		iv_zan.setTag(item.getMessageId());
		// A missing isLike or "0" means not liked and gives black text; any other value gives the
		// highlight colour. The count text is the same in both branches.
		if(Utils.isNull(item.getIsLike())||"0".equals(item.getIsLike())){
			zan.setText(Utils.isNull(item.getLikeNum())?"0":item.getLikeNum());
			zan.setTextColor(Color.parseColor("#000000"));
		}else{
			zan.setText(Utils.isNull(item.getLikeNum())?"0":item.getLikeNum());
			zan.setTextColor(Color.parseColor("#ff97b2"));
		}
		if (Utils.isNull(item.getIsLike()) || "0".equals(item.getIsLike())) {
			iv_zan.setImageResource(R.drawable.zan_normal);
		} else {
			iv_zan.setImageResource(R.drawable.zan_on);
		}
		// The tag is hidden first and shown again only when isNew is present and not "0", so a
		// recycled row never keeps a stale tag.
		content_tag.setVisibility(View.GONE);
		ImageUtils.setMapDisplay(R.drawable.ic_quan_default, item.getImgPath(), content_iv, item.getImageMap());
		if(Utils.isNull(item.getIsNew())||"0".equals(item.getIsNew())){
			content_tag.setVisibility(View.GONE);
		}else{
			content_tag.setVisibility(View.VISIBLE);
		}
		// Parsed once per bind and captured by the click handler, e.g. "12" becomes 12.
		// Integer.parseInt throws NumberFormatException on a non-numeric count.
		final int num = Utils.isNull(item.getFollowNum()) ? 0 : Integer.parseInt(item.getFollowNum());
		content_iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Type 0 is the follow request; num is the local count that is used as a fallback
				// for the detail screen.
				asynFocusAndLikeBrandMsg(msgId,0,num);
			}
		});
		// The like text and the like icon get the same handler, bound to this row's bean.
		goDianZan(item,msgId,zan);
		goDianZan(item,msgId,iv_zan);
		final String tittle  = item.getTheme();
		final String imgUrl  = item.getImgPath();
		goShareView(share,msgId,imgUrl,tittle);
		goShareView(iv_share,msgId,imgUrl,tittle);	
		// No goods hides both areas, exactly one good shows the inline card, and more than one
		// shows the horizontal list.
		if(Utils.isNull(item.getBrandCircleTipGoods())){
			rl_msg_good.setVisibility(View.GONE);
			goods_hlv.setVisibility(View.GONE);
		}else{
			if(item.getBrandCircleTipGoods().size()==1){
				rl_msg_good.setVisibility(View.VISIBLE);
				goods_hlv.setVisibility(View.GONE);
				BrandWishAndGoodBean goodBean = item.getBrandCircleTipGoods().get(0);
				String url = goodBean.getImgPath();
				if(Utils.isNull(url)){
					good_iv.setImageResource(R.drawable.quan_brand_default);
				}else{
					ImageUtils.display(R.drawable.quan_brand_default,url, good_iv);
				}
				good_name.setText(Utils.isNull(goodBean.getName())?"":goodBean.getName());
				// A price is shown only when isPrice is "0" and referPrice is present. For
				// example, isPrice "0" with referPrice "99" gives "参考价：￥ 99"; every other case
				// shows the no-quote text.
				if(!Utils.isNull(goodBean.getIsPrice())&&"0".equals(goodBean.getIsPrice())){
					good_price.setText(Utils.isNull(goodBean.getReferPrice())?"参考价： 暂无报价":"参考价：￥ "+goodBean.getReferPrice());
				}else{
					good_price.setText("参考价： 暂无报价");
				}
				// The image, text block and arrow of the card all open the tip-goods screen (type
				// 1) for this good.
				goGoodsClick(good_iv,goodBean.getTipGoodsId());
				goGoodsClick(good_content,goodBean.getTipGoodsId());
				goGoodsClick(good_arr,goodBean.getTipGoodsId());
			}else if(item.getBrandCircleTipGoods().size()>1){
				rl_msg_good.setVisibility(View.GONE);
				goods_hlv.setVisibility(View.VISIBLE);
				goods_lv.setVisibility(View.VISIBLE);
				// A fresh copy per row, so a click position is resolved against the same list that
				// this row's goods adapter shows.
				final List<BrandWishAndGoodBean> mData = new ArrayList<BrandWishAndGoodBean>();
				mData.clear();
				mData.addAll(item.getBrandCircleTipGoods());
				// The list width is fixed from the item count before the adapter is attached.
				setGridView(goods_lv,mData);
				mGoodsAdapter = new BrandMsgGoodsAdapter(mContext, mData, R.layout.item_quan_horlv);
				goods_lv.setAdapter(mGoodsAdapter);
				goods_lv.setOnItemClickListener(new OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// position indexes mData, which matches the goods adapter's data.
						String tipId = mData.get(position).getTipGoodsId();
		    			goBrandTipActivity(1,tipId,0);
					}
				});
			}
		}
	}
    /**
     * Every share view of a row opens the same popup with this row's message id, image and theme.
     */
    private void goShareView(View view,final String msgId,final String imgUrl,final String tittle) {
    	view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				goShare(iv_share,msgId,imgUrl,tittle);
			}
		});
	}
	/**
	 * The share link is a fixed base address followed by messageId as its query value. mContext
	 * must be an Activity for the casts. Picking an item takes the platform at that position in
	 * SharePopWindowUtil.platfroms, shares, then dismisses the popup.
	 */
	private void goShare(View convertView,final String msgId,final String imgUrl,final String tittle) {
		final String ShareUri = "http://api.shop.example/share/brandCircleMessageDetail"+"?messageId="+msgId;
	 	SharePopWindowUtil.sharePopWindow((Activity)mContext, convertView, 0, 0);
        SharePopWindowUtil.setOnCloseListener();
        SharePopWindowUtil.setItemClickListener(new OnItemClickListener() {
        	@Override
        	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        		SHARE_MEDIA platFroms = SharePopWindowUtil.platfroms[position];
        		ShareUtils.ShareAction((Activity)mContext,platFroms,"商城资讯", tittle,imgUrl,ShareUri,msgId);
        		SharePopWindowUtil.dismiss();
        	}
        });
	}
	/**
	 * A like requires login. When isLike is already "1", only a toast is shown and nothing is
	 * sent. Otherwise the like request (type 1) is sent and the view animates at once, without
	 * waiting for the reply. Without login, a dialog offers LoginActivity.
	 */
	private void goDianZan(final BrandCircleMessageBean item,final String msgId,final View v) {
		v.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				if(BaseActivity.isLogin()){
						if("1".equals(item.getIsLike())){
							CustomToast.showMiddleToast(mContext,"你已点过赞，请不要重复点赞哟~" , 1000);
						}else{
							asynFocusAndLikeBrandMsg(msgId,1,0);
							addScaleAnimation(v);
						}
				}else{
					UIHelper.showMyDialog(mContext, "亲，登录才可以点赞的哟", "暂不登录", "去登录", true,LoginActivity.class, false, null);
				}
				
			}
		});
	}
    /**
     * Width = item count × (dp2px(120) + 15). For example, 3 goods at a density of 2 give 240 px
     * each, so 3 × 255 = 765 px. The height matches the parent, so the list can scroll inside
     * goods_hlv.
     */
    private void setGridView(HorizontalListView gv,List<BrandWishAndGoodBean> mData) {
		int size = mData.size();
		int itemwidth = 120;
		int length = ScreenUtil.dp2px(mContext, itemwidth);// 每个item的长度
		LogUtil.output("size = " + size + " length = " + length);
		int gridviewWidth = size * (length+15);// 计算GridView的实际width
		int itemWidth = length; // 单元格width
		LogUtil.output("gridviewWidth = " + gridviewWidth + " itemWidth = " + itemWidth);
		LayoutParams params = new LayoutParams(gridviewWidth,LayoutParams.MATCH_PARENT);
		gv.setLayoutParams(params);
	}
	private void goGoodsClick(View v,final String id) {
		v.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				goBrandTipActivity(1,id,0);
			}
		});
	}
	/**
	 * Type 0 opens QuanMsgDetailsActivity with MESSAGEID and FOLLOWNUM. Any other type opens
	 * BrandCTipActivity with only TIPGOODSID and ignores num.
	 */
	private void goBrandTipActivity(int type, String id, int num) {
		Bundle bundle = new Bundle();
    	Intent intent;	
    	if(type==0){
    		bundle.putString("MESSAGEID", id);
    		bundle.putInt("FOLLOWNUM", num);
    		intent = new Intent(mContext,QuanMsgDetailsActivity.class);
    	}else{
    		bundle.putString("TIPGOODSID", id);
    		intent = new Intent(mContext,BrandCTipActivity.class);
    	}
    	intent.putExtras(bundle);
    	mContext.startActivity(intent);
	}
	/**
	 * Type 0 posts to the follow endpoint and any other type to the like endpoint. Both send the
	 * form field "body" holding JSON of the form {"params":{version, token, messageId,
	 * terminalCode}}.
	 */
	private void asynFocusAndLikeBrandMsg(final String messageId, final int type, final int num) {
		String urlStr ;
		if(type==0){
			urlStr = "https://api.shop.example/appapi/"+"payAttentionToBrandCircleMessage";
		}else{
			urlStr = "https://api.shop.example/appapi/"+"clickOnBrandCircleMessageLike";
		}
 
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", Other.Get_the_system(mContext,1));
		map.put("token", BaseActivity.baseParams().get("token").toString());
		map.put("messageId",messageId);
		map.put("terminalCode",Other.Get_the_system(mContext,2));
		
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);

		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();		
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		
		LogUtil.output("获取关注或者是点赞---" + urlStr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				goBrandTipActivity(0,messageId,num+1);
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				// Only the "resData" object is read. If it is absent, no update, toast or
				// navigation happens.
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				if (resData != null) {
					FocusAndLikeBrandMsg mMessageData = JSONObject.parseObject(resData.toString(),
							FocusAndLikeBrandMsg.class);
					LogUtil.output("351 点赞或者是关注数 请求结果 "
							+ mMessageData.toString());
					// Result "1" counts as success. For a follow, every bean with this id gets the
					// server follow count, and the detail screen opens with the larger of the
					// server and local counts: with num 12, a server "13" gives 13 and a server
					// "10" gives 12.
					if (mMessageData.getResult().equals("1")) {
						if(type==0){
							for(BrandCircleMessageBean bean : mDatas){
								if(messageId.equals(bean.getMessageId())){
									bean.setFollowNum(mMessageData.getFollowNum());
								}
							}
							int newNum = Integer.parseInt(mMessageData.getFollowNum());
							goBrandTipActivity(0,messageId,newNum>num?newNum:num);
						}else{
							// For a like, a missing likeNum only toasts a failure. Otherwise each
							// matching bean is marked liked ("1") and given the new count, which
							// makes later taps on that row show the already-liked toast.
							if(Utils.isNull(mMessageData.getLikeNum())){
								CustomToast.showToast(mContext, "点赞失败", 1000);
							}else{
								for(BrandCircleMessageBean bean : mDatas){
									if(messageId.equals(bean.getMessageId())){
										bean.setIsLike("1");
										bean.setLikeNum(mMessageData.getLikeNum());
									}
								}
							}
						}
						// Rebinds the visible rows from the updated beans. It also runs after the
						// failed-like toast, when nothing changed.
						notifyDataSetChanged();
					} else {
						// When the server rejects the request, a follow still opens the detail
						// screen with num + 1, while a like shows the server's error message.
						if(type==0){
							goBrandTipActivity(0,messageId,num+1);
						}else{
							CustomToast.showToast(mContext, mMessageData.getErrorMsg(), 1000);
						}
					}
				}
			}
		});
	}
    /**
     * Posts a share-count increment for the message and only logs the outcome. version and
     * terminalCode come from BaseActivity.baseParams here, not from Other.Get_the_system.
     */
    private void asyncShareNum(String messageId) {
		String urlStr = "https://api.shop.example/appapi/"+ "addBrandCircleMessageShareNum";
		
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", BaseActivity.baseParams().get("version").toString());
		map.put("messageId", messageId);
		map.put("terminalCode",BaseActivity.baseParams().get("terminalCode").toString());

		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);

		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();		
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		
		LogUtil.output("增加分享数--" + urlStr + "?" + params);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {

			@Override
			public void onStart() {
				super.onStart();
			}

			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				LogUtil.output("增加分享数失败");
			}

			@Override
			public void onSuccess(int statusCode, String content) {
				super.onSuccess(statusCode, content);
				JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");

				if (resData != null) {
					EditMemberInfo mMemberInfo = JSONObject.parseObject(resData.toString(),EditMemberInfo.class);
					
					if (mMemberInfo.getResult().equals("1")) {
						LogUtil.output("增加分享数成功");
					} else {
						LogUtil.output("增加分享数失败");
					}
				}

			}
		});
	}
	/**
	 * Gives immediate feedback on the tapped view using the scale animation built by
	 * AnimationUtils.
	 */
	private void addScaleAnimation(View v) {
		ScaleAnimation sa = AnimationUtils.addAcaleAnition(1.0f, 1.3f,1.0f,1.3f,0.5f,0.5f,1000L); 
		v.startAnimation(sa);
	}
}
