package com.velbevo.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.umeng.analytics.MobclickAgent;
import com.velbevo.app.R;
import com.velbevo.app.entity.GetAdConfigureList.AdConfigureList;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.share.FastBlur;
import com.velbevo.app.ui.CaptureActivity_Test;
import com.velbevo.app.ui.CommodTwoDetaActivity;
import com.velbevo.app.ui.LoginActivity;
import com.velbevo.app.ui.MyECardActivity;
import com.velbevo.app.ui.NewContentActivity;
import com.velbevo.app.ui.NewMainActivity;
import com.velbevo.app.ui.VgoavtivityActivty;
import com.velbevo.app.ui.WebViewActivity;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.Utils;

import java.util.ArrayList;

/**
 *
 * 主页轮播adapter
 * 
 */
public class ViewFlowImageAdapter extends BaseAdapter {
	/**
	 * Every position is taken modulo this list's size, so it must not be empty once getView runs;
	 * with size 0, getCount returns 0 and no page is asked for.
	 */
	private ArrayList<AdConfigureList> topViewList;
	private Context mContext;
	private LayoutInflater mInflater;
	View view;

	public ViewFlowImageAdapter(Context context,
			ArrayList<AdConfigureList> topViewList, View view) {
		this.view = view;
		mContext = context;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.topViewList = topViewList;
	}

	public static class ViewHodler {
		public ImageView topImage;
	}

	/**
	 * A single holder field, reassigned on each getView call before it is used.
	 */
	ViewHodler vh = null;

	@Override
	public int getCount() {
		// With 3 ads the count is Integer.MAX_VALUE and position 7 shows ad 7 % 3 = 1; a single ad
		// gives a count of 1, so it does not loop.
		return topViewList.size() > 1 ? Integer.MAX_VALUE : topViewList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the raw position and not the ad, so callers must not cast the result to
		// AdConfigureList.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.image_item_v, null);
			vh = new ViewHodler();
			vh.topImage = (ImageView) convertView.findViewById(R.id.imgView);
			convertView.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}

		// Order of choice: density-specific image, then generic image, then the df9 placeholder
		// set as background.
		if (Utils.isNull(topViewList.get(position
				% topViewList.size()).getImageMap())) {

			if (Utils.isNull(topViewList
					.get(position % topViewList.size()).getImage())) {
				vh.topImage.setBackgroundResource(R.drawable.df9);
			} else {
				
				ImageUtils.display(R.drawable.df9, topViewList.get(
						position % topViewList.size()).getImage(),
						vh.topImage);
			}
		} else {
			// 按屏幕密度取对应图片
			String imageUrl = topViewList.get(
					position % topViewList.size()).getImageMap().get((Other.densityPx()));
			if (Utils.isNull(imageUrl)) {
				if (Utils.isNull(topViewList
						.get(position % topViewList.size()).getImage())) {
					vh.topImage.setBackgroundResource(R.drawable.df9);
				} else {
					ImageUtils.display(R.drawable.df9, topViewList.get(position
							% topViewList.size()).getImage(),vh.topImage);
				}
			} else {
				ImageUtils.display(R.drawable.df9, imageUrl,
						vh.topImage);
			}
		}
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				MobclickAgent.onEvent(mContext, "Vgo_banner_click");

				SharedPreferences perferences = mContext
						.getSharedPreferences("User_preservation",
								Context.MODE_PRIVATE);
				// Read on each click so the latest login state is used; Other.TOKEN is static and
				// shared with the rest of the app.
				String token = perferences.getString("token", "");
				Other.TOKEN = token;
				String Ad_url=topViewList.get(position % topViewList.size()).getLinkAddress();	
				// An ad with no link does nothing when tapped.
				if (Ad_url == null) {
					return;
				}
				String b=Ad_url.substring(0, Math.min(6, Ad_url.length()));
				System.out.println("字符串截取的b+>"+b);
			if(Ad_url.startsWith("https://")||b.equals("http:/")){//外部跳转	
				System.out.println("网址:_>+"+Ad_url);
				Intent iu = new Intent();
				iu.setClass(mContext, WebViewActivity.class);
				iu.putExtra("URL",Ad_url.startsWith("https://") ? Ad_url + "?token="+token : Ad_url);
				// NEW_TASK is needed here because mContext may not be an Activity.
				iu.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				mContext.startActivity(iu);
			}else{//内部跳转
				System.out.println("内部跳转");
//			   跳转个人中心
				if(Ad_url.equals("vgo://IndividualCenter")){
					System.out.println("跳转个人中心");
					// This target is reached through a broadcast with the NewMainActivity.MIME
					// action instead of starting an activity.
					Intent i = new Intent(NewMainActivity.MIME);
					mContext.sendBroadcast(i);
					
				}
 //              跳转来此购
				else if(Ad_url.equals("vgo://LetsGoPurchase")){
					System.out.println("跳转来此购列表");
					Intent it=new Intent(mContext, VgoavtivityActivty.class);
					mContext.startActivity(it);
				}
//          跳转消息中心
				else	if(Ad_url.equals("vgo://MessageCenter")){
					System.out.println("跳转消息中心");
					Intent u=new Intent(mContext,NewContentActivity.class);
					mContext.startActivity(u);
				}
				
//      扫描惠购
				else if(Ad_url.equals("vgo://ScanQRCodePurchase")){
					System.out.println("跳转扫码惠购");
					Intent u=new Intent(mContext,CaptureActivity_Test.class);
					mContext.startActivity(u);
				}
//				跳转电子card中心
                else if(Ad_url.equals("vgo://MyWallet")){
					System.out.println("跳转e卡通中心");
					// Without a token, LoginActivity is opened and given MyECardActivity's class
					// name as actClass.
					if (isLogin()) {
						Intent it = new Intent(mContext, MyECardActivity.class);
						mContext.startActivity(it);
					} else {
						Intent it = new Intent(mContext, LoginActivity.class);
						it.putExtra("actClass", new StringBuilder()
								.append(MyECardActivity.class.getName()).toString());
				       mContext.startActivity(it);
					}
				}
//     跳转商品详情
                else if(Ad_url.startsWith("vgo://item/")){
				System.out.println("进入商品详情,当前为01 实体商品 02 虚拟票券 :>"+topViewList.get(position%topViewList.size()).getGoodsType());	
				Intent intent = new Intent();
					try {
						intent.putExtra("productId", Ad_url.substring(11, Ad_url.toString().trim().length()));
					} catch (NullPointerException e) {
				}
				intent.putExtra("merchantId", Other.code);
				intent.putExtra("productType", topViewList.get(position%topViewList.size()).getGoodsType());//所点商品的类型
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setClass(mContext, CommodTwoDetaActivity.class);
				mContext.startActivity(intent);
				}
			}
			}
		});
		return convertView;
	}

	protected boolean isLogin() {
		SharedPreferences perferences = mContext.getSharedPreferences(
				"User_preservation", Context.MODE_PRIVATE);
		String token = perferences.getString("token", "");
		// Logged in means a non-empty stored token; a missing key counts as logged out through the
		// "" default.
		return !"".equals(token);
	}

	@SuppressLint("NewApi")
	private void blur(Bitmap bkg, View view) {
		long startMs = System.currentTimeMillis();
		float radius = 2;
		float scaleFactor = 8;// 图片缩放比例
		Bitmap overlay = Bitmap.createBitmap(
				(int) (view.getMeasuredWidth() / scaleFactor),
				(int) (view.getMeasuredHeight() / scaleFactor),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(overlay);
		canvas.translate(-view.getLeft() / scaleFactor, -view.getTop()
				/ scaleFactor);
		canvas.scale(1 / scaleFactor, 1 / scaleFactor);
		Paint paint = new Paint();
		paint.setFlags(Paint.FILTER_BITMAP_FLAG);
		canvas.drawBitmap(bkg, 0, 0, paint);
		overlay = FastBlur.doBlur(overlay, (int) radius, true);
		view.setBackground(new BitmapDrawable(mContext.getResources(), overlay));
	}
}
