/*
 * Binds a scrolling home page in which each row is one floor from LC's home page list, and each
 * row tells the user nothing new unless its data is present. getCount first removes brand floors
 * and store floors from that list when their data source is too small, so getItem and getView
 * index into the pruned list. getView inflates one layout holding every section, shows the one
 * that fits the floor type, and picks an image row by the number of models. Taps on images, list
 * cells and the floor's title buttons go through dison or goDison, which turn link strings into
 * screens. Click listeners read LC at tap time by the row position they captured.
 */
package com.velbevo.app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetHomePageList;
import com.velbevo.app.entity.GetRecommendStoresList;
import com.velbevo.app.entity.GetTopBrandsList;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.ui.BrandMerchantActivity;
import com.velbevo.app.ui.CaptureActivity_Test;
import com.velbevo.app.ui.ClassFicationActivity;
import com.velbevo.app.ui.CommodTwoDetaActivity;
import com.velbevo.app.ui.LoginActivity;
import com.velbevo.app.ui.MyECardActivity;
import com.velbevo.app.ui.NewContentActivity;
import com.velbevo.app.ui.NewMainActivity;
import com.velbevo.app.ui.NewMerchantActivity;
import com.velbevo.app.ui.TheBeatActivity;
import com.velbevo.app.ui.VgoavtivityActivty;
import com.velbevo.app.ui.WebViewActivity;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.MyListView;
import com.velbevo.app.util.Utils;
import com.velbevo.app.view.MyGridView;

public class AllListAdapter extends BaseAdapter {

	/**
	 * Each of these three adapters is built anew whenever getView binds a matching row, so the
	 * field only holds the one from the latest such bind.
	 */
	StoreListAdapter stAdapter;
	HotAdapter hotAdapter;
	CTHomePageListAdapter ctHomePageAdapter;
	/**
	 * gr feeds var_zjmd rows and, when empty, gets those floors removed in getCount; hot does the
	 * same for var_rmsc rows with a threshold of four brands.
	 */
	GetRecommendStoresList gr;
	GetTopBrandsList hot;
	/**
	 * New interface home page
	 */
	GetHomePageList LC;
	/**
	 * context is used to inflate rows, start activities, send the broadcast and read shared
	 * preferences, so it must stay valid as long as the list is shown.
	 */
	Activity context;
	/**
	 * Written only in the even-and-above-four branch of getView, so it holds whichever such floor
	 * was bound last.
	 */
	GetHomePageList.HomePageList ctHomePageLsit;

	/**
	 * The three data holders are kept by reference; getCount later calls remove on the list
	 * LC.getHomePageList() returns.
	 */
	public AllListAdapter(GetRecommendStoresList gr, GetTopBrandsList hot,

	GetHomePageList LC, Activity context) {
		this.gr = gr;
		this.hot = hot;
		this.LC = LC;

		this.context = context;
	}

	/**
	 * A null floor list counts as zero rows. Otherwise pruning runs on every call, before the size
	 * is returned.
	 */
	public int getCount() {
		if (LC.getHomePageList() == null) {
			return 0;
		}
		// Fewer than four top brands removes every var_rmsc floor; with three brands, for example,
		// no hot-brand row is shown at all.
		if (hot.getTopBrandsList().size() < 4) {
			for (int i = 0; i < LC.getHomePageList().size(); i++) {
				if (LC.getHomePageList().get(i).getFloorType()
						.equals("var_rmsc")) {
					// i-- steps back so the element that shifted into slot i is tested too; with
					// [var_rmsc, var_rmsc, var_img], removing index 0 moves the second var_rmsc to
					// index 0, and the loop checks it again instead of skipping it.
					LC.getHomePageList().remove(i--);
				}
			}
		}
		// An empty recommended-store list removes every var_zjmd floor.
		if (gr.getRecommendStoresList().size() < 1) {
			for (int i = 0; i < LC.getHomePageList().size(); i++) {
				if (LC.getHomePageList().get(i).getFloorType()
						.equals("var_zjmd")) {
					LC.getHomePageList().remove(i--);
				}
			}
		}
		// getItem and getView index the same pruned list, so positions passed to them line up with
		// this count.
		return LC.getHomePageList().size();
	}

	/**
	 * Returns the floor object itself; an out-of-range position fails in the list's own get.
	 */
	public Object getItem(int position) {
		return LC.getHomePageList().get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Each call chooses one section by floor type, fills the image row by model count, and then
	 * wires all ten image views for taps.
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHodler vh;
		// The holder stores every findViewById result in the view's tag, so a recycled row skips
		// the lookups and only rebinds.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.all_list_adapter_item, null);
			vh = new ViewHodler();
			vh.good_linear = (LinearLayout) convertView
					.findViewById(R.id.good_linear);
			vh.good_title = (TextView) convertView
					.findViewById(R.id.good_title);
			vh.good_more = (Button) convertView.findViewById(R.id.good_more);

			vh.hot_linear = (LinearLayout) convertView
					.findViewById(R.id.hot_linear);
			vh.hot_title = (TextView) convertView.findViewById(R.id.hot_title);
			vh.hot_more = (Button) convertView.findViewById(R.id.hot_more);
			vh.hot_gridview = (MyGridView) convertView
					.findViewById(R.id.hot_gridview);
			vh.title_btn = (LinearLayout) convertView
					.findViewById(R.id.title_btn);

			vh.best_linear = (LinearLayout) convertView
					.findViewById(R.id.best_linear);
			vh.best_title = (TextView) convertView.findViewById(R.id.best_title);
			vh.best_more = (Button) convertView.findViewById(R.id.best_more);
			vh.best_list = (MyListView) convertView.findViewById(R.id.best_list);
			vh.best_title_btn = (LinearLayout) convertView
					.findViewById(R.id.best_title_btn);

			vh.appointment_linear = (LinearLayout) convertView
					.findViewById(R.id.appointment_linear);
			vh.appointment_title = (TextView) convertView
					.findViewById(R.id.appointment_title);
			vh.appointment_more = (Button) convertView
					.findViewById(R.id.appointment_more);
			vh.appointment_gridview = (MyGridView) convertView
					.findViewById(R.id.appointment_gridview);

			vh.eCard_linear = (LinearLayout) convertView
					.findViewById(R.id.eCard_linear);
			vh.lin_main = (RelativeLayout) convertView
					.findViewById(R.id.lin_main);
			vh.image_1 = (LinearLayout) convertView.findViewById(R.id.image_1);
			vh.image_2 = (LinearLayout) convertView.findViewById(R.id.image_2);
			vh.image_3 = (LinearLayout) convertView.findViewById(R.id.image_3);
			vh.image_4 = (LinearLayout) convertView.findViewById(R.id.image_4);
			vh.image_5 = (LinearLayout) convertView.findViewById(R.id.image_5);
			vh.image_1_1 = (ImageView) convertView.findViewById(R.id.image_1_1);
			vh.image_2_1 = (ImageView) convertView.findViewById(R.id.image_2_1);
			vh.image_2_2 = (ImageView) convertView.findViewById(R.id.image_2_2);
			vh.image_3_1 = (ImageView) convertView.findViewById(R.id.image_3_1);
			vh.image_3_2 = (ImageView) convertView.findViewById(R.id.image_3_2);
			vh.image_3_3 = (ImageView) convertView.findViewById(R.id.image_3_3);
			vh.image_4_1 = (ImageView) convertView.findViewById(R.id.image_4_1);
			vh.image_4_2 = (ImageView) convertView.findViewById(R.id.image_4_2);
			vh.image_4_3 = (ImageView) convertView.findViewById(R.id.image_4_3);
			vh.image_4_4 = (ImageView) convertView.findViewById(R.id.image_4_4);
			vh.ct_listview = (MyListView) convertView.findViewById(R.id.ct_list);
			vh.eCardTitle = (TextView) convertView.findViewById(R.id.eCardTitle);
			vh.eCardTv = (TextView) convertView.findViewById(R.id.eCard_tv);
			vh.eCardMoreBtn = (ImageView) convertView.findViewById(R.id.eCardMoreBtn);
			convertView.setTag(vh);
		} else {
			vh = (ViewHodler) convertView.getTag();
		}

		// getFloorType must be non-null here, because equals is called on it for each row.
		if (LC.getHomePageList().get(position).getFloorType()
				.equals("var_rmsc")) {
			vh.hot_linear.setVisibility(View.VISIBLE);

			vh.good_linear.setVisibility(View.GONE);

			vh.best_linear.setVisibility(View.GONE);

			vh.appointment_linear.setVisibility(View.GONE);

			vh.eCard_linear.setVisibility(View.GONE);

			// A fresh HotAdapter over the full brand list is set on every bind of this row.
			hotAdapter = new HotAdapter(context, hot.getTopBrandsList());

			vh.hot_gridview.setAdapter(hotAdapter);

			// The position inside onItemClick is the grid cell, not the outer row, and selects the
			// brand whose name and classifyId go into the intent.
			vh.hot_gridview
					.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							Intent intent = new Intent();
							intent.putExtra("name", hot.getTopBrandsList()
									.get(position).getClassifyName());
							intent.putExtra("classifyId", hot
									.getTopBrandsList().get(position)
									.getClassifyId());
							// Every brand tap sends the same fixed type value "007" with the
							// classify data.
							intent.putExtra("type", "007");
							String classifyId = hot.getTopBrandsList()
									.get(position).getClassifyId();
							// FLAG_ACTIVITY_NEW_TASK is added before starting
							// ClassFicationActivity from the activity context.
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setClass(context,
									ClassFicationActivity.class);
							context.startActivity(intent);
						}
					});
			// 自建门店
		} else if (LC.getHomePageList().get(position).getFloorType()
				.equals("var_zjmd")) {

			vh.hot_linear.setVisibility(View.GONE);

			vh.good_linear.setVisibility(View.GONE);

			vh.best_linear.setVisibility(View.VISIBLE);

			vh.appointment_linear.setVisibility(View.GONE);
			vh.eCard_linear.setVisibility(View.GONE);

			// The store row lists all recommended stores; getCount guarantees there is at least
			// one when this row exists.
			stAdapter = new StoreListAdapter(context, gr.getRecommendStoresList());
			vh.best_list.setAdapter(stAdapter);

			vh.best_title_btn.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
				}
			});

			// The more button of the store section always opens TheBeatActivity, with no extras.
			vh.best_more.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context,
							TheBeatActivity.class));
				}
			});
		} else if (LC.getHomePageList().get(position).getFloorType()
				.substring(0, 7).equals("var_img")) {// 开头是var_img
			// Reached only when the first seven characters are var_img, for example var_img3; a
			// floor type checked here needs at least seven characters for substring(0, 7).
			vh.hot_linear.setVisibility(View.GONE);
			vh.good_linear.setVisibility(View.GONE);
			vh.best_linear.setVisibility(View.GONE);
			vh.appointment_linear.setVisibility(View.GONE);
			vh.eCard_linear.setVisibility(View.VISIBLE);
		}
		final String tittle = LC.getHomePageList().get(position).getFloorLogoUrl();
		//logo配vgo://MerchantPage的时候显示
		if("vgo://MerchantPage".equals(tittle)){
			vh.eCardTv.setVisibility(View.VISIBLE);
			vh.eCardMoreBtn.setVisibility(View.VISIBLE);
			
		}else{
			vh.eCardTv.setVisibility(View.GONE);
			vh.eCardMoreBtn.setVisibility(View.GONE);
		}
		// The floor name is set for every row, whichever section is visible.
		vh.eCardTitle.setText(LC.getHomePageList().get(position).getFloorName());
		// The number of models picks the layout. 0 hides all image rows, 1 to 4 show image_1 to
		// image_4, and an even count above four uses the image_5 list. An odd count above four
		// hides all image rows, as 0 does.
		if (LC.getHomePageList().get(position).getModelList().size() == 0
				|| LC.getHomePageList().get(position).getModelList().size() > 4
				&& LC.getHomePageList().get(position).getModelList().size() % 2 != 0) {
			// No image row is shown here, but the floor's eCard controls are still wired through
			// goDison like in every other branch.
			vh.image_1.setVisibility(View.GONE);
			vh.image_2.setVisibility(View.GONE);
			vh.image_3.setVisibility(View.GONE);
			vh.image_4.setVisibility(View.GONE);
			vh.image_5.setVisibility(View.GONE);
			goDison(vh.eCardTv,LC.getHomePageList().get(position).getFloorLogoUrl());
			goDison(vh.eCardMoreBtn,LC.getHomePageList().get(position).getFloorLogoUrl());
		}
		// 老板只配置了一张图
		else if (LC.getHomePageList().get(position).getModelList().size() == 1) {
			vh.image_1.setVisibility(View.VISIBLE);
			vh.image_1_1.setVisibility(View.VISIBLE);
			vh.image_2.setVisibility(View.GONE);
			vh.image_3.setVisibility(View.GONE);
			vh.image_4.setVisibility(View.GONE);
			vh.image_5.setVisibility(View.GONE);

			// d1 is set as background when no image URL is found, and it is also passed to
			// ImageUtils.display together with a URL.
			int d1 = R.drawable.df6;
			// Lookup order: the imageMap entry keyed by Other.densityPx(), then getModelImage,
			// then the drawable alone; the same order repeats for each model in the two- and
			// three-image rows.
			if (Utils.isNull(LC.getHomePageList().get(position).getModelList()
					.get(0).getImageMap())) {
				if (Utils.isNull(LC.getHomePageList().get(position)
						.getModelList().get(0).getModelImage())) {
					vh.image_1_1.setBackgroundResource(d1);
				} else {
					ImageUtils.display(
							d1,
							LC.getHomePageList().get(position).getModelList()
									.get(0).getModelImage(), vh.image_1_1);

				}
			} else {
				String a2 = LC.getHomePageList().get(position).getModelList()
					    .get(0).getImageMap().get(Other.densityPx());

				// Appending an empty string turns a missing map entry into the text null rather
				// than a null reference, so Utils.isNull always receives a string here.
				String zz = a2 + "";
				if (Utils.isNull(zz)) {
					if (Utils.isNull(LC.getHomePageList().get(position)
							.getModelList().get(0).getModelImage())) {
						vh.image_1_1.setBackgroundResource(d1);
					} else {
						ImageUtils.display(
								d1,
								LC.getHomePageList().get(position)
										.getModelList().get(0).getModelImage(),
								vh.image_1_1);
					}
				} else {
					ImageUtils.display(d1, zz, vh.image_1_1);
				}
			}
			// Every branch wires the eCard text and button so that a recycled view gets this
			// floor's logo link, not an earlier one's.
			goDison(vh.eCardTv,LC.getHomePageList().get(position).getFloorLogoUrl());
			goDison(vh.eCardMoreBtn,LC.getHomePageList().get(position).getFloorLogoUrl());

		} else if (LC.getHomePageList().get(position).getModelList().size() == 2) {
			vh.image_1.setVisibility(View.GONE);
			vh.image_2.setVisibility(View.VISIBLE);
			vh.image_3.setVisibility(View.GONE);
			vh.image_4.setVisibility(View.GONE);
			vh.image_5.setVisibility(View.GONE);

			// The two-image row uses df4 for both slots and resolves each model on its own, so one
			// may show its density image while the other falls back.
			int d2 = R.drawable.df4;
			if (Utils.isNull(LC.getHomePageList().get(position).getModelList()
					.get(0).getImageMap())) {
				if (Utils.isNull(LC.getHomePageList().get(position)
						.getModelList().get(0).getModelImage())) {
					vh.image_2_1.setBackgroundResource(d2);
				} else {
					ImageUtils.display(
							d2,
							LC.getHomePageList().get(position).getModelList()
									.get(0).getModelImage(), vh.image_2_1);
				}
			} else {
				String a2 = LC.getHomePageList().get(position).getModelList()
					    .get(0).getImageMap().get(Other.densityPx());
				String zz = a2 + "";
				if (Utils.isNull(zz)) {
					if (Utils.isNull(LC.getHomePageList().get(position)
							.getModelList().get(0).getModelImage())) {
						vh.image_2_1.setBackgroundResource(d2);
					} else {
						ImageUtils.display(
								d2,
								LC.getHomePageList().get(position)
										.getModelList().get(0).getModelImage(),
								vh.image_2_1);
					}
				} else {
					ImageUtils.display(d2, zz, vh.image_2_1);
				}

			}

			// The second model fills image_2_2 with the same three-step lookup.
			if (Utils.isNull(LC.getHomePageList().get(position).getModelList()
					.get(1).getImageMap())) {
				if (Utils.isNull(LC.getHomePageList().get(position)
						.getModelList().get(1).getModelImage())) {
					vh.image_2_2.setBackgroundResource(d2);
				} else {
					ImageUtils.display(
							d2,
							LC.getHomePageList().get(position).getModelList()
									.get(1).getModelImage(), vh.image_2_2);
				}
			} else {
				String a2 = LC.getHomePageList().get(position).getModelList()
					    .get(1).getImageMap().get(Other.densityPx());
				String zz = a2 + "";
				if (Utils.isNull(zz)) {
					if (Utils.isNull(LC.getHomePageList().get(position)
							.getModelList().get(1).getModelImage())) {
						vh.image_2_2.setBackgroundResource(d2);
					} else {
						ImageUtils.display(
								d2,
								LC.getHomePageList().get(position)
										.getModelList().get(1).getModelImage(),
								vh.image_2_2);
					}
				} else {
					ImageUtils.display(d2, zz, vh.image_2_2);
				}
			}
			goDison(vh.eCardTv,LC.getHomePageList().get(position).getFloorLogoUrl());
			goDison(vh.eCardMoreBtn,LC.getHomePageList().get(position).getFloorLogoUrl());

		} else if (LC.getHomePageList().get(position).getModelList().size() == 3) {
			vh.image_1.setVisibility(View.GONE);
			vh.image_2.setVisibility(View.GONE);
			vh.image_3.setVisibility(View.VISIBLE);
			vh.image_4.setVisibility(View.GONE);
			vh.image_5.setVisibility(View.GONE);

			// The three-image row uses df3 for each of its three slots.
			int d3 = R.drawable.df3;
			if (Utils.isNull(LC.getHomePageList().get(position).getModelList()
					.get(0).getImageMap())) {
				if (Utils.isNull(LC.getHomePageList().get(position)
						.getModelList().get(0).getModelImage())) {
					vh.image_3_1.setBackgroundResource(d3);
				} else {
					ImageUtils.display(
							d3,
							LC.getHomePageList().get(position).getModelList()
									.get(0).getModelImage(), vh.image_3_1);
				}
			} else {
				String a2 = LC.getHomePageList().get(position).getModelList()
					    .get(0).getImageMap().get(Other.densityPx());

				String zz = a2 + "";
				if (Utils.isNull(zz)) {
					if (Utils.isNull(LC.getHomePageList().get(position)
							.getModelList().get(0).getModelImage())) {
						vh.image_3_1.setBackgroundResource(d3);
					} else {
						ImageUtils.display(
								d3,
								LC.getHomePageList().get(position)
										.getModelList().get(0).getModelImage(),
								vh.image_3_1);
					}
				} else {
					ImageUtils.display(d3, zz, vh.image_3_1);
				}
			}

			if (Utils.isNull(LC.getHomePageList().get(position).getModelList()
					.get(1).getImageMap())) {
				if (Utils.isNull(LC.getHomePageList().get(position)
						.getModelList().get(1).getModelImage())) {
					vh.image_3_2.setBackgroundResource(d3);
				} else {
					ImageUtils.display(
							d3,
							LC.getHomePageList().get(position).getModelList()
									.get(1).getModelImage(), vh.image_3_2);
				}
			} else {
				String a2 = LC.getHomePageList().get(position).getModelList()
					    .get(1).getImageMap().get(Other.densityPx());
				String zz = a2 + "";
				if (Utils.isNull(zz)) {
					if (Utils.isNull(LC.getHomePageList().get(position)
							.getModelList().get(1).getModelImage())) {
						vh.image_3_2.setBackgroundResource(d3);
					} else {
						ImageUtils.display(
								d3,
								LC.getHomePageList().get(position)
										.getModelList().get(1).getModelImage(),
								vh.image_3_2);
					}
				} else {
					ImageUtils.display(d3, zz, vh.image_3_2);
				}
			}

			// The third model is read only in this branch, where the size check guarantees index 2
			// exists.
			if (Utils.isNull(LC.getHomePageList().get(position).getModelList()
					.get(2).getImageMap())) {
				if (Utils.isNull(LC.getHomePageList().get(position)
						.getModelList().get(2).getModelImage())) {
					vh.image_3_3.setBackgroundResource(d3);
				} else {
					ImageUtils.display(
							d3,
							LC.getHomePageList().get(position).getModelList()
									.get(2).getModelImage(), vh.image_3_3);
				}
			} else {
				String a2 = LC.getHomePageList().get(position).getModelList()
					    .get(2).getImageMap().get(Other.densityPx());
				String zz = a2+ "";
				if (Utils.isNull(zz)) {
					if (Utils.isNull(LC.getHomePageList().get(position)
							.getModelList().get(2).getModelImage())) {
						vh.image_3_3.setBackgroundResource(d3);
					} else {
						ImageUtils.display(
								d3,
								LC.getHomePageList().get(position)
										.getModelList().get(2).getModelImage(),
								vh.image_3_3);
					}
				} else {
					ImageUtils.display(d3, zz, vh.image_3_3);
				}
			}
			goDison(vh.eCardTv,LC.getHomePageList().get(position).getFloorLogoUrl());
			goDison(vh.eCardMoreBtn,LC.getHomePageList().get(position).getFloorLogoUrl());
		} else if (LC.getHomePageList().get(position).getModelList().size() == 4) {
			vh.image_1.setVisibility(View.GONE);
			vh.image_2.setVisibility(View.GONE);
			vh.image_3.setVisibility(View.GONE);
			vh.image_4.setVisibility(View.VISIBLE);
			vh.image_5.setVisibility(View.GONE);

			// The four-image row reuses df3, the same drawable as the three-image row.
			int d4 = R.drawable.df3;
			// No per-model check happens here: all four images come straight from the density map,
			// and a NullPointerException, for example from a model whose imageMap is null, ends
			// the block.
			try {
				String a1 = LC.getHomePageList().get(position).getModelList().get(0).getImageMap().get(Other.densityPx());
				ImageUtils.display(d4,a1,vh.image_4_1);
				String a2 = LC.getHomePageList().get(position).getModelList().get(1).getImageMap().get(Other.densityPx());
				ImageUtils.display(d4,a2, vh.image_4_2);
				String a3 = LC.getHomePageList().get(position).getModelList().get(2).getImageMap().get(Other.densityPx());
				ImageUtils.display(d4,a3, vh.image_4_3);
				String a4 = LC.getHomePageList().get(position).getModelList().get(3).getImageMap().get(Other.densityPx());
				ImageUtils.display(d4,a4, vh.image_4_4);
			} catch (NullPointerException e) {
				// After such an exception, all four slots are displayed again from getModelImage,
				// including any slot the try block had already filled from the map.
				ImageUtils.display(d4,LC.getHomePageList().get(position).getModelList().get(0).getModelImage(), vh.image_4_1);
				ImageUtils.display(d4,LC.getHomePageList().get(position).getModelList().get(1).getModelImage(), vh.image_4_2);
				ImageUtils.display(d4,LC.getHomePageList().get(position).getModelList().get(2).getModelImage(), vh.image_4_3);
				ImageUtils.display(d4,LC.getHomePageList().get(position).getModelList().get(3).getModelImage(), vh.image_4_4);
			}
			goDison(vh.eCardTv,LC.getHomePageList().get(position).getFloorLogoUrl());
			goDison(vh.eCardMoreBtn,LC.getHomePageList().get(position).getFloorLogoUrl());
		} else if ((LC.getHomePageList().get(position).getModelList().size()) > 4 && (LC.getHomePageList().get(position).getModelList().size()) % 2 == 0) {
			vh.image_1.setVisibility(View.GONE);
			vh.image_2.setVisibility(View.GONE);
			vh.image_3.setVisibility(View.GONE);
			vh.image_4.setVisibility(View.GONE);
			vh.image_5.setVisibility(View.VISIBLE);
			// The floor is copied to a final local so the cell listener keeps this row's floor
			// even after the field is overwritten by a later bind.
			ctHomePageLsit = LC.getHomePageList().get(position);
			final GetHomePageList.HomePageList floorList = ctHomePageLsit;
			ctHomePageAdapter = new CTHomePageListAdapter(context,ctHomePageLsit);
			vh.ct_listview.setAdapter(ctHomePageAdapter);
			System.out.println("SSD" + ctHomePageLsit.getModelList().size());
			// Inside onItemClick, position is the cell of the inner list and indexes floorList's
			// models, shadowing the outer row position.
			vh.ct_listview.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					dison(floorList.getModelList().get(position).getModeImagelUrl(), floorList.getModelList().get(position).getGoodsType());
				}
			});
			goDison(vh.eCardTv,LC.getHomePageList().get(position).getFloorLogoUrl());
			goDison(vh.eCardMoreBtn,LC.getHomePageList().get(position).getFloorLogoUrl());
		}

		// 老板只配置了一张图
		vh.image_1_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dison(LC.getHomePageList().get(position).getModelList()
						.get(0).getModeImagelUrl(), LC.getHomePageList().get(position).getModelList()
								.get(0).getGoodsType());
			}
		});
		// 老板配置了两张图
		vh.image_2_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dison(LC.getHomePageList().get(position).getModelList()
						.get(0).getModeImagelUrl(), LC.getHomePageList().get(position).getModelList()
								.get(0).getGoodsType());
			}
		});

		// 老板配置了三张图
		vh.image_3_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dison(LC.getHomePageList().get(position).getModelList()
						.get(0).getModeImagelUrl(), LC.getHomePageList().get(position).getModelList()
								.get(0).getGoodsType());
			}
		});

		// 老板配置了四张图
		vh.image_4_1.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dison(LC.getHomePageList().get(position).getModelList()
						.get(0).getModeImagelUrl(), LC.getHomePageList().get(position).getModelList()
								.get(0).getGoodsType());
			}
		});

		// Second-image taps use model index 1 for both the two- and four-image rows.
		vh.image_2_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dison(LC.getHomePageList().get(position).getModelList()
						.get(1).getModeImagelUrl(), LC.getHomePageList().get(position).getModelList()
								.get(1).getGoodsType());
			}
		});
		vh.image_3_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dison(LC.getHomePageList().get(position).getModelList()
						.get(1).getModeImagelUrl(), LC.getHomePageList().get(position).getModelList()
								.get(1).getGoodsType());
			}
		});
		vh.image_4_2.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dison(LC.getHomePageList().get(position).getModelList()
						.get(1).getModeImagelUrl(), LC.getHomePageList().get(position).getModelList()
								.get(1).getGoodsType());
			}
		});

		// Third-image taps use model index 2, which exists only in the three- and four-image rows
		// where these views are visible.
		vh.image_3_3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dison(LC.getHomePageList().get(position).getModelList()
						.get(2).getModeImagelUrl(), LC.getHomePageList().get(position).getModelList()
								.get(2).getGoodsType());
			}
		});
		vh.image_4_3.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dison(LC.getHomePageList().get(position).getModelList()
						.get(2).getModeImagelUrl(), LC.getHomePageList().get(position).getModelList()
								.get(2).getGoodsType());
			}
		});

		// Model index 3 exists only for floors with exactly four models, the only case where
		// image_4_4 is shown.
		vh.image_4_4.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dison(LC.getHomePageList().get(position).getModelList()
						.get(3).getModeImagelUrl(), LC.getHomePageList().get(position).getModelList()
								.get(3).getGoodsType());
			}
		});
		return convertView;
	}
	
	private  void goDison(View view, final String logoUrl){
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if("vgo://MerchantPage".equals(logoUrl)){
					//进入loog对应的连接
					context.startActivity(new Intent(context,BrandMerchantActivity.class));
				}
			}
		});
	}

	/**
	 * Holds the views looked up once per inflated row; the fields map one to one onto ids in
	 * all_list_adapter_item.
	 */
	public class ViewHodler {
		public TextView eCardTitle, eCardTv;
		public RelativeLayout lin_main;
		public LinearLayout title_btn;
		public LinearLayout good_linear;
		public TextView good_title;
		public Button good_more;

		public LinearLayout hot_linear;
		public TextView hot_title;
		public Button hot_more;
		public MyGridView hot_gridview;

		public LinearLayout best_title_btn;
		public LinearLayout best_linear;
		public TextView best_title;
		public Button best_more;
		public MyListView best_list;

		public LinearLayout appointment_linear;
		public TextView appointment_title;
		public Button appointment_more;
		public MyGridView appointment_gridview;
		public LinearLayout eCard_linear;
		public MyListView ct_listview;
		public LinearLayout image_1, image_2, image_3, image_4, image_5;
		public ImageView image_1_1, image_2_1, image_2_2, image_3_1, image_3_2,
				image_3_3, image_4_1, image_4_2, image_4_3, image_4_4;
		/**
		 * Though private, this field is reachable from getView, because the enclosing class can
		 * access its nested class's private members.
		 */
		private ImageView eCardMoreBtn;
	}

	public void dison(String url,String type) {
		
		// 判断url是否为http/https开头
		if(!"".equals(url)&&!"null".equals(url)&&!TextUtils.isEmpty(url)&&url.toString().trim().length()>=9){
		// The guard above ensures at least nine characters, so the six- and eight-character
		// substrings below cannot run past the end.
		String prefix = url.substring(0,6);
		System.out.println("字符串截取的b+>>" + prefix);
		if (url.substring(0, 8).equals("https://") || prefix.equals("http:/")) {
			System.out.println("网址:+_>" + url);
			Intent intent = new Intent();
			intent.setClass(context, WebViewActivity.class);
			intent.putExtra("URL", url);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		} else {
			System.out.println("内部跳转");
			// 内部跳转
			// vgo://IndividualCenter 个人中心
			if (url.equals("vgo://IndividualCenter")) {
				System.out.println("跳转个人中心");
				// The personal center is reached by sending a broadcast with NewMainActivity.MIME
				// as the action, not by starting an activity.
				context.sendBroadcast(new Intent(NewMainActivity.MIME));
			// vgo://LetsGoPurchase 来此购列表
			} else if (url.equals("vgo://LetsGoPurchase")) {
				System.out.println("跳转来此购列表");
				context.startActivity(new Intent(context, VgoavtivityActivty.class));
			// vgo://ScanQRCodePurchase 扫码惠购
			} else if (url.equals("vgo://ScanQRCodePurchase")) {
				System.out.println("跳转扫码惠购");
				context.startActivity(new Intent(context, CaptureActivity_Test.class));
			// vgo://MessageCenter 消息中心
			} else if (url.equals("vgo://MessageCenter")) {
				System.out.println("跳转消息中心");
				context.startActivity(new Intent(context,NewContentActivity.class));
			// vgo://MerchantPage 商家列表页
			} else if (url.equals("vgo://MerchantPage")) {
				System.out.println("普通商家列表页");
				Intent intent = new Intent(context, BrandMerchantActivity.class);
				context.startActivity(intent);
			//商家链接
			} else if (url.startsWith("vgo://mer/")) {
				System.out.println("商家链接");
				Intent intent = new Intent(context,NewMerchantActivity.class);
				String counterId = url.substring(10,url.length());
				intent.putExtra("counterId", counterId);
				context.startActivity(intent);
				//vgo://MyWallet  进入e卡通中心
			} else if (url.equals("vgo://MyWallet")) {
				System.out.println("跳转e卡通中心");
				// Without a stored token, LoginActivity starts instead and receives
				// MyECardActivity's class name as the actClass string.
				if (isLogin()) {
					context.startActivity(new Intent(context,
							MyECardActivity.class));
				} else {
					Intent intent = new Intent(context, LoginActivity.class);
					intent.putExtra("actClass",
							new StringBuilder(
									MyECardActivity.class
											.getName()).toString());
					context.startActivity(intent);
				}
			} else if (url.startsWith("vgo://item/")) {
					System.out.println("进入商品详情,当前仅为实物,新增类型判断（新增字段）:>" + type);
					Intent intent = new Intent();
					try {
						intent.putExtra("productId", url.substring(11,url.toString().trim().length()));
					} catch (NullPointerException e) {
					}
					// The product screen gets Other.code as merchantId and the model's goods type
					// as productType.
					intent.putExtra("merchantId", Other.code);
					intent.putExtra("productType", type);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setClass(context, CommodTwoDetaActivity.class);
					context.startActivity(intent);
			}

		}
	}
	}
	/**
	 * A user counts as logged in when the token stored in the User_preservation preferences is
	 * non-empty.
	 */
	protected boolean isLogin() {
		SharedPreferences user = context.getSharedPreferences(
				"User_preservation", Activity.MODE_PRIVATE);
		// A missing token key falls back to an empty string, which reads as logged out.
		String result = user.getString("token", "");
		if (!"".equals(result)) {
			return true;
		} else {
			return false;
		}
	}

}
