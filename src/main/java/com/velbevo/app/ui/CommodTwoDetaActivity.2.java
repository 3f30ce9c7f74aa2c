package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.umeng.analytics.MobclickAgent;
import com.velbevo.app.R;
import com.velbevo.app.adapter.GetProductSetProperty;
import com.velbevo.app.entity.GetProductDetail;
import com.velbevo.app.entity.GetSalespromotion;
import com.velbevo.app.entity.GetVirtualTicketDetail;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.util.MyListView;
import com.velbevo.app.util.Utils;
import java.util.ArrayList;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.StringUtils;

@SuppressLint("NewApi")
public class CommodTwoDetaActivity extends BaseActivity {
	/**
	 * Static, so every instance of this screen shares it.
	 */
	private static int TYPE_SKU;// 0立即购买 1加入购物车
	static Context context;
	private static String incomeId_c;

	public static String merchantId;

	public static String BUY_NOW_KEY = "1234567890_buy_now";// 立即购买的Key

	/**
	 * num, ed_num and skustcok are static and carry over to the next instance unless reset. ed_num
	 * is the quantity requested.
	 */
	public static int num = 0;
	public static int ed_num = 1;
	public static String productType = "0";// 1商品2虚拟票

	private static int DEMOSKU1 = 1;
	private static int DEMOSKU2 = 0;
	private static int ADDCARDCOUNT = 0;
	private static int BUY_NOW = 0;
	public static int LogCreate = 1;
	public static int skustcok = 0;// sku的库存

	public static String eventType = "";

	// 底部按钮
	@BindView(id = R.id.bottom_left_btn)
	TextView bottom_left_btn;
	@BindView(id = R.id.bottom_right_btn)
	TextView bottom_right_btn;
	@BindView(id = R.id.calld)
	TextView calld;
	@BindView(id = R.id.calld_me)
	LinearLayout calld_me;
	@BindView(id = R.id.choise_type_ll)
	LinearLayout choise_type_ll;
	/*
	 * 收藏图ImageView
	 */
	@BindView(id = R.id.collection_image)
	ImageView collection_image;
	@BindView(id = R.id.commodity_parameters_layout_1)
	RelativeLayout commodity_parameters_layout_1;
	@BindView(id = R.id.commodity_parameters_layout_2)
	RelativeLayout commodity_parameters_layout_2;
	@BindView(id = R.id.computer_icon)
	ImageView computer_icon;
	// 商户详情
	@BindView(id = R.id.counterAddress)
	TextView counterAddress;
	@BindView(id = R.id.counterNames)
	TextView counterNames;
	@BindView(id = R.id.cx_list)
	MyListView cx_list;
	@BindView(id = R.id.drop_red)
	TextView drop_red;
	GetVirtualTicketDetail ed;
	GetProductDetail gpd;
	GetProductSetProperty gpspty;
	@BindView(id = R.id.imaged_card)
	ImageView imageView1;
	@BindView(id = R.id.image_merchant)
	ImageView image_merchant;

	boolean isQR;

	private Animation mAnimation;

	private ArrayList<GetSalespromotion.CouponList> mCXData;

	EditText number;

	String productId;

	@BindView(id = R.id.product_parameter_tt)
	TextView product_parameter_tt;
	@BindView(id = R.id.product_referral_tt)
	TextView product_referral_tt;
	@BindView(id = R.id.title_one_left_im)
	ImageView title_one_left_im;
	@BindView(id = R.id.title_right_im)
	ImageView title_right_im;
	@BindView(id = R.id.top_shopping)
	ImageView top_shopping;
	@BindView(id = R.id.tt)
	RelativeLayout tt;
	boolean collection = true;// 收藏 true可点击收藏
	boolean but = true;
	int btn_l_r = 0;// 0加入购物车 ，1是立即购买
	/**
	 * true once the item is in the collection. It decides whether a tap adds or removes.
	 */
	private Boolean Collection_boolean = false;// 是否已经收藏

	String productOrigin = "3";

	boolean asynLoginPost3_flag = true;
	// 收藏按钮的点击次数
	int o = 0;

	/**
	 * 点击事件
	 * */
	private void Btnd() {

		// Every bound view is dereferenced here, so this must run after view binding.
		computer_icon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				Intent aa = new Intent(CommodTwoDetaActivity.this,
						ComputerActivity.class);

				startActivity(aa);
			}
		});

		bottom_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The requested quantity is checked against stock before the login flag. With
				// stock 3 and ed_num 5, ed_num is clamped to 3 and the selector reopens. Zero
				// stock clamps it to 0.
				if (skustcok < ed_num) {
					makeToast("\u5e93\u5b58\u4e0d\u8db3,\u4ec5\u5269"
							+ skustcok + "\u4ef6");
					ed_num = skustcok;
					sku_popu();
				} else if (!asynLoginPost3_flag) {
					try {
						// 规格已选完，立即购买
						if (num > gpspty.getProductSetPropertyList().size() - 1
								&& BUY_NOW <= 1) {
							// DEMOSKU2 is 0, the buy-now value of TYPE_SKU. The selector sets
							// DEMOSKU1 (1) instead.
							TYPE_SKU = DEMOSKU2;
							reqBegin(BUY_NOW_KEY);

							if (skustcok > 0
									&& Integer.valueOf(number.getText().toString()
											.trim()) > 0) {

								if (isLogin()) {// 立即购买登陆成功
									// BUY_NOW counts buy-now submissions and is reset to 0 only by
									// the specification selector.
									BUY_NOW++;
									setFrBuyNow(productId, "" + ed_num, "01");

									Intent intent = new Intent();
									intent.putExtra("LiJiMai", "LiJiMai");// 做区分使用，不做正常情况下的列表加载使用
									intent.putExtra("productType", productType);
									intent.putExtra("productOrigin", productOrigin);
									intent.setClass(getApplicationContext(),
											CommodityIssueActivity.class);
									startActivity(intent);
								} else {
									Intent intentret = new Intent(
											CommodTwoDetaActivity.this,
											LoginActivity.class);
									intentret.putExtra("actClass", "");
									startActivity(intentret);
									// LogCreate becomes 2 whenever a login screen is started from
									// this screen. Its default is 1.
									LogCreate = 2;
								}
							} else {
								makeToast("\u5546\u54c1\u6570\u91cf\u4e3a0,\u4e0d\u80fd\u52a0\u5165\u8d2d\u7269\u8f66\u6216\u8d2d\u4e70");
							}
						} else {
							try {
								sku_popu();
							} catch (NullPointerException e) {
								e.printStackTrace();
							}
							// These record that the right button opened the selector. The
							// specification selector sets them back to true and 0.
							but = false;
							btn_l_r = 1;
						}
					} catch (NullPointerException e) {
						e.printStackTrace();
					}
				}
			}
		});

		bottom_left_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Unlike the right button, this one ignores taps until asynLoginPost3_flag is
				// false, and only then checks stock.
				if (!asynLoginPost3_flag) {
					if (skustcok < ed_num) {
						makeToast("\u5e93\u5b58\u4e0d\u8db3,\u4ec5\u5269"
								+ skustcok + "\u4ef6");
						ed_num = skustcok;
						sku_popu();
					} else {
						MobclickAgent.onEvent(CommodTwoDetaActivity.this,
								"Vgo_gouwuche_click");
						try {
							System.out.println("763 --\u672c\u5730\u7684\u5546\u54c1\u6570"
									+ getLocalCartCount(context));
							SetaddCard();
						} catch (NullPointerException e) {
							e.printStackTrace();
							System.out.println("\u52a0\u5165\u8d2d\u7269\u8f66++\u300bNullPointerException");
						}
					}
				}
			}
		});

		mAnimation = AnimationUtils.loadAnimation(this, R.anim.cart_anim);
		mAnimation.setAnimationListener(new Animation.AnimationListener() {

			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// The cart image is shown only for the animation and hidden when it ends.
				imageView1.setVisibility(View.GONE);
			}
		});

		product_referral_tt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				commodity_parameters_layout_1.setVisibility(View.GONE);
				commodity_parameters_layout_2.setVisibility(View.VISIBLE);
				// The selected tab gets a white background and the other one grey.
				product_parameter_tt.setBackgroundColor(Color.parseColor("#e7e6e4"));
				product_referral_tt.setBackgroundColor(Color.parseColor("#ffffff"));
			}
		});

		product_parameter_tt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				product_parameter_tt.setBackgroundColor(Color.parseColor("#ffffff"));
				product_referral_tt.setBackgroundColor(Color.parseColor("#e7e6e4"));
				commodity_parameters_layout_1.setVisibility(View.VISIBLE);
				commodity_parameters_layout_2.setVisibility(View.GONE);
			}
		});

		YorN();

		collection_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (StringUtils.isEmpty(baseParams().get("token").toString())) {
					Intent intentret = new Intent(CommodTwoDetaActivity.this,
							LoginActivity.class);
					intentret.putExtra("actClass", "");
					startActivity(intentret);
					LogCreate = 2;
				} else if (!Collection_boolean) {
					// collection guards against duplicate add or remove requests. While it is
					// false, further taps only show a message.
					if (collection) {
						collection = false;
						// o counts add-to-collection taps, so message 31 is sent on the first one
						// only.
						if (o == 0) {
							handler.sendEmptyMessage(31);
						}
						o++;
						try {
							// Goods ("01") pass productId in the sixth argument with type "1".
							// Virtual tickets pass it in the eighth with type "2". The image is
							// the first list entry, or the counter image when that entry is null.
							if (productType.equals("01")) {
								asynaddMemberIncome(
										Other.Get_the_system(getApplicationContext(), 1),
										Other.Get_the_system(getApplicationContext(), 2),
										"" + baseParams().get("token"),
										"" + baseParams().get("userId"),
										"1",
										"" + productId,
										null,
										null,
										"" + (gpd.getProdtuctImageList().get(0) == null ? gpd
												.getCounterImage() : (String) gpd
												.getProdtuctImageList().get(0)),
										"" + gpd.getProductName(),
										getApplicationContext());
							} else {
								asynaddMemberIncome(
										Other.Get_the_system(getApplicationContext(), 1),
										Other.Get_the_system(getApplicationContext(), 2),
										"" + baseParams().get("token"),
										"" + baseParams().get("userId"),
										"2",
										null,
										null,
										"" + productId,
										"" + (ed.getProductDetailsImageList().get(0) == null ? ed
												.getCounterImage() : (String) ed
												.getProductDetailsImageList().get(0)),
										"" + ed.getProductName(),
										getApplicationContext());
							}
						} catch (NullPointerException e) {
							e.printStackTrace();
							System.out.println("\u5546\u54c1\u8be6\u60c5\u754c\u9762\uff0c\u6536\u85cf\u9700\u8981\u7684\u67d0\u53c2\u6570\u4e3a\u7a7a");
						}
					} else {
						makeToast("\u6536\u85cf\u4e2d\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
					}
				} else if (collection) {
					// 已收藏则取消收藏
					collection = false;
					PostdelMemberIncome(incomeId_c);
				}
			}
		});

		cx_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// eventType is static, so the last tapped promotion type stays visible to other
				// instances.
				eventType = mCXData.get(position).getCouponType();
				System.out.println("941 \u4fc3\u9500\u7c7b\u578b type =" + eventType);
				asyncGetSalePrometionDetail(merchantId, productId, eventType);
			}
		});

		calld_me.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only the displayed text decides whether to call. The number actually dialed
				// comes from gpd.
				if (calld.getText().toString().trim().length() <= 0) {
					makeToast("\u6ca1\u6709\u7535\u8bdd\u53ef\u62e8\u6253");
				} else {
					UIHelper.popCallView(CommodTwoDetaActivity.this, calld_me,
							gpd.getCounterTel());
				}
			}
		});

		image_merchant.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GoMerChantActivity();
			}
		});

		counterNames.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GoMerChantActivity();
			}
		});

		counterAddress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				GoMerChantActivity();
			}
		});

		title_one_left_im.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
				try {
					// Set on every back tap, after finish() has been requested.
					ShoppingCardActivity.ty = 6;
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		});

		// 分享
		title_right_im.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				String dfurl = "http://shop-api.example/share/productDetail?productId="
						+ productId + "&merchantId=" + merchantId
						+ "&productType=" + productType;
				String salePricce = gpd.getSalePrice();
				String money;
				// The shared price is the sale price, or the list price when the sale price is
				// empty.
				if ("01".equals(productType)) {
					money = "";
					try {
						if (Utils.isNull(salePricce)) {
							money = gpd.getListPrice();
						} else {
							money = gpd.getSalePrice();
						}
					} catch (NullPointerException e) {
					}
					String str;
					if (gpd.getProdtuctImageList().get(0) == null) {
						str = gpd.getCounterImage();
					} else {
						str = (String) gpd.getProdtuctImageList().get(0);
					}
					Other.popumores(CommodTwoDetaActivity.this, tt,
							"\u6211\u5728 " + gpd.getCounterName()
									+ "\uff0c\u770b\u5230\u00a5" + Other.Drop2(money)
									+ "\u4ef7\u683c\u7684" + gpd.getProductName()
									+ "\uff0c\u6837\u5f0f\u3001\u8d28\u91cf\u8d85\u597d\u7684\uff0c\u559c\u6b22\u7684\u5c0f\u4f19\u4f34\u53bb\u661f\u6cb3\u8d2d\u7269\u770b\u770b\u5427~",
							str, gpd.getProductName(), dfurl);
				} else if ("02".equals(productType)) {
					if (Utils.isNull(salePricce)) {
						money = ed.getListPrice();
					} else {
						money = ed.getSalePrice();
					}
					String s = ed.getProductDetailsImageList().get(0) == null ? ed
							.getCounterImage() : (String) ed
							.getProductDetailsImageList().get(0);
					Other.popumores(CommodTwoDetaActivity.this, tt,
							"\u6211\u5728 " + ed.getCounterName()
									+ "\uff0c\u770b\u5230\u00a5" + Other.Drop2(money)
									+ "\u4ef7\u683c\u7684" + ed.getProductName()
									+ "\uff0c\u6837\u5f0f\u3001\u8d28\u91cf\u8d85\u597d\u7684\uff0c\u559c\u6b22\u7684\u5c0f\u4f19\u4f34\u53bb\u661f\u6cb3\u8d2d\u7269\u770b\u770b\u5427~",
							s, ed.getProductName(), dfurl);
				}
			}
		});

		top_shopping.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startshoopingcard();
			}
		});

		drop_red.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				startshoopingcard();
			}
		});

		// 选择规格
		choise_type_ll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Opening the selector directly clears both buy-now and add-to-cart counters and
				// the pending right-button state.
				TYPE_SKU = DEMOSKU1;
				ADDCARDCOUNT = 0;
				BUY_NOW = 0;
				btn_l_r = 0;
				but = true;
				try {
					sku_popu();
				} catch (NullPointerException e) {
					e.printStackTrace();
				}
			}
		});

	}

}
