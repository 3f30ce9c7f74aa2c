/*
 * Shows wish-list items two to a row, and puts an odd leftover item in a single-item row. It also
 * lets the user remove an item from the wish list. getCount computes the row count and stores the
 * pair count and the remainder in fields that getView reads, so the list must ask for the count
 * before it asks for views. Each cell fills in the name, reference price, wish icon and image from
 * the bean, opens the quote detail screen when the image is tapped, and posts a removal request
 * when the pin is tapped. A successful removal is announced through a static field on
 * MyHeartListActivity and a broadcast, and mList here is not changed.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.external.utils.LogUtil;
import com.velbevo.app.AppConst;
import com.velbevo.app.R;
import com.velbevo.app.entity.EditMemberInfo;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.model.BrandWishAndGoodBean;
import com.velbevo.app.ui.BaseActivity;
import com.velbevo.app.ui.BrandCTipActivity;
import com.velbevo.app.ui.MyHeartListActivity;
import com.velbevo.app.util.BaseListAdapter;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.Utils;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeartAdapter extends BaseListAdapter<BrandWishAndGoodBean> {
	/**
	 * Number of full two-item rows; getCount writes it and getView reads it to choose between the
	 * pair layout and the single layout.
	 */
	private int x = 0;
	/**
	 * Remainder of the list size divided by two, so 1 when an odd item is left over for a final
	 * single row.
	 */
	private int y = 0;
	/**
	 * Holds the most recently parsed removal response.
	 */
	private EditMemberInfo mMemberInfo;

	public HeartAdapter(Context context, List<BrandWishAndGoodBean> mList) {
		super(context, mList);
	}

	@Override
	public int getCount() {
		// Counts rows rather than items: size 5 gives x = 2, y = 1 and returns 3, while size 4
		// gives x = 2, y = 0 and returns 2. An empty or null list returns 0 and leaves x and y
		// unchanged.
		int relValue = 0;
		int size = mList == null ? 0 : mList.size();
		if (size > 0) {
			x = size / 2;
			y = size % 2;
			relValue = y > 0 ? (x + 1) : x;
		}
		return relValue;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vHolder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_heart, null);
			vHolder = new ViewHolder(convertView);
			convertView.setTag(vHolder);
		} else {
			vHolder = (ViewHolder) convertView.getTag();
		}
		// Row position maps to item positions index*2 and index*2+1, so row 1 shows items 2 and 3.
		final int index = position;
		// Rows below x are full pairs; with size 5, rows 0 and 1 take this branch and row 2 falls
		// to the single layout.
		if (position < x) {
				vHolder.normal.setVisibility(View.VISIBLE);
				vHolder.single.setVisibility(View.GONE);
				// The texts are cleared before refilling because the row view may be recycled from
				// another position.
				vHolder.name_left.setText("");
				vHolder.price_left.setText("");
				vHolder.name_right.setText("");
				vHolder.price_right.setText("");

				setNameTv(vHolder.name_left, index * 2);
				setPriceTv(vHolder.price_left, index * 2);
				// The pin shows as on only when isWish is present and not "0"; a missing value
				// counts as off.
				if (!Utils.isNull(mList.get(index * 2).getIsWish())&& !"0".equals(mList.get(index * 2).getIsWish())) {
					vHolder.collect_left.setImageResource(R.drawable.ic_wish_collect_on);
				} else {
					vHolder.collect_left.setImageResource(R .drawable.ic_wish_collect_off);
				}
				// The image path is kept as the view's tag. An empty path resets the default image
				// and clears the tag, and a path equal to the tag skips reloading on a recycled
				// view that already shows it.
				if (Utils.isNull(mList.get(index * 2).getImgPath())) {
					vHolder.iv_left.setImageResource(R.drawable.msg_brand_default);
					vHolder.iv_left.setTag(null);
				} else {
					if (!mList.get(index * 2).getImgPath().equals(vHolder.iv_left.getTag())){
						ImageUtils.setMapDisplay(R.drawable.msg_brand_default,mList.get(index * 2).getImgPath(),vHolder.iv_left,mList.get(index * 2).getImageMap());
							}
					vHolder.iv_left.setTag(mList.get(index * 2).getImgPath());
				}
				final ImageView left = vHolder.collect_left;
				// The pin carries its item's tip goods id as its tag, while the click handler
				// reads the id from mList again at click time.
				vHolder.collect_left.setTag(mList.get(index*2).getTipGoodsId());
				vHolder.collect_left.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						optBrandWish(left,mList.get(index * 2).getTipGoodsId());
					}
				});

				// Tapping the image opens the quote detail for the same item as the left pin.
				goTipActivty(vHolder.iv_left,mList.get(index*2).getTipGoodsId());
				// The right cell repeats the left cell's steps for the second item of the pair.
				setNameTv(vHolder.name_right, index * 2 +1);
				setPriceTv(vHolder.price_right, index * 2 +1);
				if (!Utils.isNull(mList.get(index * 2 +1).getIsWish())&& !"0".equals(mList.get(index * 2+1).getIsWish())) {
					vHolder.collect_right.setImageResource(R.drawable.ic_wish_collect_on);
				} else {
					vHolder.collect_right.setImageResource(R .drawable.ic_wish_collect_off);
				}
				if (Utils.isNull(mList.get(index * 2 +1).getImgPath())) {
					vHolder.iv_right.setImageResource(R.drawable.msg_brand_default);
					vHolder.iv_right.setTag(null);
				} else {
					if (!mList.get(index * 2+1).getImgPath().equals(vHolder.iv_right.getTag())){
						ImageUtils.setMapDisplay(R.drawable.msg_brand_default,mList.get(index * 2+1).getImgPath(),vHolder.iv_right,mList.get(index * 2+1).getImageMap());
					}
					vHolder.iv_right.setTag(mList.get(index * 2+1).getImgPath());
				}
				final ImageView right = vHolder.collect_right;
				vHolder.collect_right.setTag(mList.get(index*2+1).getTipGoodsId());
				vHolder.collect_right.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						optBrandWish(right,mList.get(index * 2+1).getTipGoodsId());
					}
				});
				goTipActivty(vHolder.iv_right,mList.get(index*2+1).getTipGoodsId());
		} else {
			// The leftover row is drawn only when the size is odd; then position equals x and
			// index*2 is the last item, which is item 4 for size 5.
			if (y == 1) {
				// Hides the pair layout and shows the single one, because a recycled view may
				// still have the pair layout visible.
				vHolder.normal.setVisibility(View.GONE);
				vHolder.single.setVisibility(View.VISIBLE);
				vHolder.name.setText("");
				vHolder.price.setText("");
				setNameTv(vHolder.name, index*2);
				setPriceTv(vHolder.price, index*2);				
				if (!Utils.isNull(mList.get(index * 2).getIsWish())&& !"0".equals(mList.get(index * 2).getIsWish())) {
					vHolder.collect_iv.setImageResource(R.drawable.ic_wish_collect_on);
				} else {
					vHolder.collect_iv.setImageResource(R.drawable.ic_wish_collect_off);
				}
				if (Utils.isNull(mList.get(index * 2).getImgPath())) {
					vHolder.content_iv.setImageResource(R.drawable.msg_brand_default);
					vHolder.content_iv.setTag(null);
				} else {
					if (!mList.get(index * 2).getImgPath().equals(vHolder.content_iv.getTag())){
						ImageUtils.setMapDisplay(R.drawable.msg_brand_default,mList.get(index * 2).getImgPath(),vHolder.content_iv,mList.get(index * 2).getImageMap());
					}
					vHolder.content_iv.setTag(mList.get(index * 2).getImgPath());
				}
				final ImageView single = vHolder.collect_iv ;
				vHolder.collect_iv.setTag(mList.get(index*2).getTipGoodsId());
				vHolder.collect_iv.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						optBrandWish(single,mList.get(index * 2).getTipGoodsId());
					}
					
					
				});
				goTipActivty(vHolder.content_iv,mList.get(index*2).getTipGoodsId());
			}
		}
		return convertView;
	}

	/**
	 * 跳转至品牌报价详情
	 *
	 * @param view
	 * @param id
	 */
	private void goTipActivty(View view,final String id) {
		// Each call replaces the view's click listener, so a recycled image always opens the item
		// it currently shows.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// The detail screen receives the id under the key TIPGOODSID.
				bundle.putString("TIPGOODSID", id);
				Intent intent = new Intent(context, BrandCTipActivity.class);
				intent.putExtras(bundle);
				context.startActivity(intent);
			}
		});
	}

	private void setNameTv(TextView tv, int index) {
		// A missing name becomes an empty string.
		tv.setText(Utils.isNull(mList.get(index).getName()) ? ""
				: mList.get(index).getName());
	}

	private void setPriceTv(TextView tv, int index) {
		// The reference price is written, prefixed with the yuan sign, only when isPrice is
		// exactly "0" and referPrice is present. Any other isPrice value, or a missing one, shows
		// the no-quote text.
		if (!Utils.isNull(mList.get(index).getIsPrice()) && "0".equals(mList.get(index).getIsPrice()) ) {
			tv.setText(Utils.isNull(mList.get(index).getReferPrice()) ? "参考价："+ " 暂无报价" : "参考价："+ "￥ "+ mList.get(index).getReferPrice());
		} else {
			tv.setText("参考价："+" 暂无报价");
		}
	}

	private void optBrandWish(final ImageView iv, final String tipId) {
		// 删除心愿清单接口
		String url = "https://api.shop.example/appapi/addAndDelBrandCircleWish";
		Map<String, String> mPubPara = new HashMap<String, String>();
		mPubPara.put("version", Other.Get_the_system(context, 1));
		// The token is read from BaseActivity's shared params and converted with toString, so it
		// has to be present there before a tap.
		mPubPara.put("token", BaseActivity.baseParams().get("token").toString());
		mPubPara.put("tipGoodsId", tipId);
		mPubPara.put("opType", "0");// 0（删除）
		mPubPara.put("terminalCode", Other.Get_the_system(context, 2)); // 终端标识
		Map<String, Object> queryData = new HashMap<String, Object>();
		// The fields are nested under "params", and the whole JSON text is posted as the single
		// form field "body".
		queryData.put("params", mPubPara);
		JSONObject jsonOjb = new JSONObject(queryData);
		final String jsonstr = jsonOjb.toString();
		RequestParams rp = new RequestParams();
		rp.put("body", jsonstr);
		LogUtil.output("操作心愿清单---" + url);
		AsyncHttpClient client = new AsyncHttpClient();
		client.post(url, rp, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				JSONObject jsonObj = JSONObject.parseObject(content);
				// A response without resData produces no toast.
				JSONObject resData = (JSONObject) jsonObj.get("resData");
				if (resData != null) {
					mMemberInfo = JSONObject.parseObject(resData.toJSONString(), EditMemberInfo.class);
					// Result "1" counts as success; any other value shows the failure toast.
					if (mMemberInfo.getResult().equals("1")) {
						// The static tipGoodId is set before HeartListChange is broadcast, so a
						// receiver can read which item was removed.
						MyHeartListActivity.tipGoodId = tipId;
						context.sendBroadcast(new Intent(AppConst.HeartListChange));
						CustomToast.showMiddleToast(context, "移除心愿清单成功", 1000);
					} else {
						CustomToast.showMiddleToast(context, "操作失败", 1000);
					}
				}
			}
		});
	}

	/**
	 * Holds both layouts of a row, the pair layout with left and right cells and the single
	 * layout, so getView can switch between them on a recycled view.
	 */
	private class ViewHolder {
		private LinearLayout normal;
		private ImageView iv_left;
		private ImageView iv_right;// 图片
		private ImageView collect_left;
		private ImageView collect_right;// 图钉
		private TextView name_left;
		private TextView name_right; // 名字
		private TextView price_left;
		private TextView price_right;// 价格

		private LinearLayout single;
		private ImageView content_iv;
		private ImageView collect_iv;// 图钉
		private TextView name;
		private TextView price;// 价格

		public ViewHolder(View view) {
			normal = (LinearLayout) view.findViewById(R.id.heart_ll_normal);
			iv_left = (ImageView) view.findViewById(R.id.iv_heart_left);
			iv_right = (ImageView) view.findViewById(R.id.iv_heart_right);
			collect_left = (ImageView) view
					.findViewById(R.id.iv_heart_collect_left);
			collect_right = (ImageView) view
					.findViewById(R.id.iv_heart_collect_right);
			name_left = (TextView) view.findViewById(R.id.tv_heart_left_name);
			name_right = (TextView) view.findViewById(R.id.tv_heart_right_name);
			price_left = (TextView) view.findViewById(R.id.tv_heart_left_price);
			price_right = (TextView) view.findViewById(R.id.tv_heart_right_price);

			single = (LinearLayout) view.findViewById(R.id.heart_ll_single);
			content_iv = (ImageView) view.findViewById(R.id.iv_heart_content);
			collect_iv = (ImageView) view.findViewById(R.id.iv_heart_collect);
			name = (TextView) view.findViewById(R.id.tv_heart_name);
			price = (TextView) view.findViewById(R.id.tv_heart_price);
		}
	}
}
