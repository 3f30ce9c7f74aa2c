/*
 * Lists home-page floors as adapter rows: each row shows the floor name and one of four image
 * layouts picked by how many models the floor has, and every tap goes through dison. getdata
 * removes floors with three fixed names from the list in place. getCount, getItem and getView read
 * homePageData.getHomePageList() again on every call, so removals change which floor each position
 * maps to. getCount caps the rows at ten. dison turns a link string into a browser ACTION_VIEW
 * intent, an in-app screen start, a broadcast, or a login screen that is told which class to open
 * next.
 */
package com.velbevo.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetHomePageList;
import com.velbevo.app.ui.BaseActivity;
import com.velbevo.app.ui.BrandMerchantActivity;
import com.velbevo.app.ui.CaptureActivity;
import com.velbevo.app.ui.LoginActivity;
import com.velbevo.app.ui.MyECardActivity;
import com.velbevo.app.ui.NewContentActivity;
import com.velbevo.app.ui.NewMainActivity;
import com.velbevo.app.ui.NewMerchantActivity;
import com.velbevo.app.ui.VgoavtivityActivty;
import com.velbevo.app.util.ImageUtils;

public class FlordAdapter extends BaseAdapter {
	/**
	 * One holder per newly inflated row, attached with setTag so a recycled row skips every
	 * findViewById lookup.
	 */
	public static class ViewHodler {
		public RelativeLayout lin_main;
		public LinearLayout image_1, image_2, image_3, image_4, lld;
		public ImageView image_1_1, image_2_1, image_2_2, image_3_1, image_3_2,
				image_3_3, image_4_1, image_4_2, image_4_3, image_4_4;
		public TextView eCardTitle;
	}

	Context context;
	/**
	 * The adapter keeps no copy of the floors; each position indexes straight into this object's
	 * list, which the caller also holds.
	 */
	GetHomePageList homePageData;

	public FlordAdapter(Context context, GetHomePageList homePageData) {
		this.context = context;
		this.homePageData = homePageData;
	}

	/**
	 * Removes in place every floor whose trimmed name equals one of three fixed names. After a
	 * removal the later entries shift down one slot, so i-- makes the loop test the same index
	 * again: with floors [A, X, B] and X matching at index 1, removal gives [A, B], i drops to 0
	 * and then steps to 1, so B is still tested. The caller's homePageData sees the removal too,
	 * since it is the same list.
	 */
	public void getdata() {
		for (int i = 0; i < homePageData.getHomePageList().size(); i++) {
			if (homePageData.getHomePageList().get(i).getFloorName().trim()
					.equals("促销活动")
					|| homePageData.getHomePageList().get(i).getFloorName()
							.trim().equals("热门市场")
					|| homePageData.getHomePageList().get(i).getFloorName()
							.trim().equals("最佳门店")) {
				homePageData.getHomePageList().remove(i);
				i--;
			}
		}
	}

	@Override
	public int getCount() {
		// Shows at most ten floors: with 14 floors the count is 10 and positions 10 to 13 are
		// never drawn; with 3 floors it is 3.
		int count = 0;
		if (homePageData.getHomePageList().size() > 10) {
			count = 10;
		} else {
			count = homePageData.getHomePageList().size();
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		// Returns the floor entry itself from the live list, not a copy.
		return homePageData.getHomePageList().get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so ids change whenever getdata removes floors.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler viewhodler = null;
		// A new row is inflated and its children looked up once. A recycled convertView brings
		// back its holder from the tag, so every visibility, text and listener below must be set
		// again on each call, or a reused row keeps the previous floor's state.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ns_list_item, null);
			viewhodler = new ViewHodler();
			viewhodler.lin_main = (RelativeLayout) convertView
					.findViewById(R.id.lin_main);
			viewhodler.image_1 = (LinearLayout) convertView
					.findViewById(R.id.image_1);
			viewhodler.image_2 = (LinearLayout) convertView
					.findViewById(R.id.image_2);
			viewhodler.image_3 = (LinearLayout) convertView
					.findViewById(R.id.image_3);
			viewhodler.image_4 = (LinearLayout) convertView
					.findViewById(R.id.image_4);
			viewhodler.image_1_1 = (ImageView) convertView
					.findViewById(R.id.image_1_1);
			viewhodler.image_2_1 = (ImageView) convertView
					.findViewById(R.id.image_2_1);
			viewhodler.image_2_2 = (ImageView) convertView
					.findViewById(R.id.image_2_2);
			viewhodler.image_3_1 = (ImageView) convertView
					.findViewById(R.id.image_3_1);
			viewhodler.image_3_2 = (ImageView) convertView
					.findViewById(R.id.image_3_2);
			viewhodler.image_3_3 = (ImageView) convertView
					.findViewById(R.id.image_3_3);
			viewhodler.image_4_1 = (ImageView) convertView
					.findViewById(R.id.image_4_1);
			viewhodler.image_4_2 = (ImageView) convertView
					.findViewById(R.id.image_4_2);
			viewhodler.image_4_3 = (ImageView) convertView
					.findViewById(R.id.image_4_3);
			viewhodler.image_4_4 = (ImageView) convertView
					.findViewById(R.id.image_4_4);
			viewhodler.eCardTitle = (TextView) convertView
					.findViewById(R.id.eCardTitle);
			viewhodler.lld = (LinearLayout) convertView.findViewById(R.id.lld);
			convertView.setTag(viewhodler);
		} else {
			viewhodler = (ViewHodler) convertView.getTag();
		}
		viewhodler.eCardTitle.setText(homePageData.getHomePageList().get(
				position).getFloorName());
		// Listeners are built again on each call so they capture this call's position; otherwise a
		// recycled row would keep opening the floor it showed before. The header area opens the
		// floor's logo URL through dison.
		viewhodler.lld.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				System.out.println("imageUrl+>"+position+"+ghp.getFloorLogoUrl()+"+homePageData.getHomePageList().get(position).getFloorLogoUrl());
				dison(homePageData.getHomePageList().get(position).getFloorLogoUrl());
			}
		});
		// The model count selects which one of the four containers is visible. More than four
		// models show the first four; no models hide all four containers.
		if (homePageData.getHomePageList().get(position).getModelList().size() == 1) {
			viewhodler.image_1.setVisibility(View.VISIBLE);
			viewhodler.image_2.setVisibility(View.GONE);
			viewhodler.image_3.setVisibility(View.GONE);
			viewhodler.image_4.setVisibility(View.GONE);
			ImageUtils.display(R.drawable.df8, homePageData.getHomePageList().get(position).getModelList().get(0).getModelImage(),
					viewhodler.image_1_1);
		} else if (homePageData.getHomePageList().get(position).getModelList()
				.size() == 2) {
			viewhodler.image_1.setVisibility(View.GONE);
			viewhodler.image_2.setVisibility(View.VISIBLE);
			viewhodler.image_3.setVisibility(View.GONE);
			viewhodler.image_4.setVisibility(View.GONE);
			ImageUtils.display(R.drawable.df8, homePageData.getHomePageList().get(position).getModelList().get(0).getModelImage(),
					viewhodler.image_2_1);
			ImageUtils.display(R.drawable.df8, homePageData.getHomePageList().get(position).getModelList().get(1)
					.getModelImage(), viewhodler.image_2_2);
		} else if (homePageData.getHomePageList().get(position).getModelList()
				.size() == 3) {
			viewhodler.image_1.setVisibility(View.GONE);
			viewhodler.image_2.setVisibility(View.GONE);
			viewhodler.image_3.setVisibility(View.VISIBLE);
			viewhodler.image_4.setVisibility(View.GONE);
			ImageUtils.display(R.drawable.df8, homePageData.getHomePageList().get(position).getModelList().get(0).getModelImage(),
					viewhodler.image_3_1);
			ImageUtils.display(R.drawable.df8, homePageData.getHomePageList().get(position).getModelList().get(1).getModelImage(),
					viewhodler.image_3_2);
			ImageUtils.display(R.drawable.df8, homePageData.getHomePageList().get(position).getModelList().get(2).getModelImage(),
					viewhodler.image_3_3);
		} else if (homePageData.getHomePageList().get(position).getModelList()
				.size() >= 4) {
			viewhodler.image_1.setVisibility(View.GONE);
			viewhodler.image_2.setVisibility(View.GONE);
			viewhodler.image_3.setVisibility(View.GONE);
			viewhodler.image_4.setVisibility(View.VISIBLE);
			ImageUtils.display(R.drawable.df8, homePageData.getHomePageList().get(position).getModelList().get(0).getModelImage(),
					viewhodler.image_4_1);
			ImageUtils.display(R.drawable.df8, homePageData.getHomePageList().get(position).getModelList().get(1).getModelImage(),
					viewhodler.image_4_2);
			ImageUtils.display(R.drawable.df8, homePageData.getHomePageList().get(position).getModelList().get(2).getModelImage(),
					viewhodler.image_4_3);
			// If the fourth model entry is null, calling getModelImage on it throws
			// NullPointerException, and the fourth slot then shows the third model's image. An
			// index past the end can't happen here, because this branch needs at least four
			// models.
			try {
				ImageUtils.display(R.drawable.df8, homePageData.getHomePageList().get(position).getModelList().get(3)
						.getModelImage(), viewhodler.image_4_4);

			} catch (NullPointerException e) {
				ImageUtils.display(R.drawable.df8, homePageData.getHomePageList().get(position).getModelList().get(2)
						.getModelImage(), viewhodler.image_4_4);
			}
		} else {
			viewhodler.image_1.setVisibility(View.GONE);
			viewhodler.image_2.setVisibility(View.GONE);
			viewhodler.image_3.setVisibility(View.GONE);
			viewhodler.image_4.setVisibility(View.GONE);
		}
		// Listeners go on all ten image views whatever the model count; views inside GONE
		// containers get no taps. Each slot opens the model with the same index, so the first
		// image of any layout opens model 0 and the second opens model 1. The link comes from
		// getModeImagelUrl, not the image URL that was drawn, and it is read from the live list at
		// tap time.
		viewhodler.image_1_1.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dison(homePageData.getHomePageList().get(position).getModelList().get(0).getModeImagelUrl());
					}
				});
		viewhodler.image_2_1.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dison(homePageData.getHomePageList().get(position).getModelList().get(0).getModeImagelUrl());
					}
				});
		viewhodler.image_3_1.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dison(homePageData.getHomePageList().get(position).getModelList().get(0).getModeImagelUrl());
					}
				});
		viewhodler.image_4_1.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dison(homePageData.getHomePageList().get(position).getModelList().get(0).getModeImagelUrl());
					}
				});
		viewhodler.image_2_2.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dison(homePageData.getHomePageList().get(position).getModelList().get(1).getModeImagelUrl());
					}
				});
		viewhodler.image_3_2.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dison(homePageData.getHomePageList().get(position).getModelList().get(1).getModeImagelUrl());
					}
				});
		viewhodler.image_4_2.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dison(homePageData.getHomePageList().get(position).getModelList().get(1).getModeImagelUrl());
					}
				});
		viewhodler.image_3_3.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dison(homePageData.getHomePageList().get(position).getModelList().get(2).getModeImagelUrl());
					}
				});
		viewhodler.image_4_3.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dison(homePageData.getHomePageList().get(position).getModelList().get(2).getModeImagelUrl());
					}
				});
		viewhodler.image_4_4.setOnClickListener(new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dison(homePageData.getHomePageList().get(position).getModelList().get(3).getModeImagelUrl());
					}
				});
		return convertView;
	}

	public void dison(String imageUrl) {
		String b = imageUrl.substring(0, Math.min(6, imageUrl.length()));
		System.out.println("字符串截取的b+>>"+b);
		// Links starting with "http:/" or "https:" count as web links.
		if (b.equals("http:/") || b.equals("https:")) {
			System.out.println("网址");
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			Uri content_url = Uri.parse(imageUrl);
			intent.setData(content_url);
			context.startActivity(intent);
		} else {
			System.out.println("内部跳转");
			if (imageUrl.equals("vgo://IndividualCenter")) {
				System.out.println("跳转个人中心");
				// This target sends a broadcast with the action NewMainActivity.MIME instead of
				// starting an activity.
				context.sendBroadcast(new Intent(NewMainActivity.MIME));
			} else if (imageUrl.equals("vgo://LetsGoPurchase")) {
				System.out.println("跳转来此购列表");
				context.startActivity(new Intent(context,
						VgoavtivityActivty.class));
			} else if (imageUrl.equals("vgo://ScanQRCodePurchase")) {
				System.out.println("跳转扫码惠购");
				context.startActivity(new Intent(context, CaptureActivity.class));
			} else if (imageUrl.equals("vgo://MessageCenter")) {
				System.out.println("跳转消息中心");
				context.startActivity(new Intent(context,
						NewContentActivity.class));
			} else if (imageUrl.equals("vgo://MerchantPage")) {
				System.out.println("普通商家列表页");
				Intent intent = new Intent(context,
						BrandMerchantActivity.class);
				context.startActivity(intent);
			} else if (imageUrl.startsWith("vgo://mer/")) {
				System.out.println("商家链接");
				Intent intent = new Intent(context, NewMerchantActivity.class);
				String aa = imageUrl.substring(10, imageUrl.length());
				intent.putExtra("counterId", aa);
				context.startActivity(intent);
			}else if (imageUrl.equals("vgo://MyWallet")) {
				System.out.println("跳转e卡通中心");
				// MyECardActivity starts directly when BaseActivity.isLogin() returns true.
				// Otherwise LoginActivity starts and receives the class to open next.
				if (BaseActivity.isLogin()) {
					context.startActivity(new Intent(context,
							MyECardActivity.class));
				}else{
					Intent it = new Intent(context, LoginActivity.class);
					// The target is passed as its class-name string under the key actClass, not as
					// a Class object.
					it.putExtra("actClass", MyECardActivity.class.getName() +"");
					context.startActivity(it);
				}
			}
		}
	}

}
