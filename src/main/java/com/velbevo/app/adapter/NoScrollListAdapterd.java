/*
 * Binds one merchant's cart products to list rows. Each row shows shelf and stock state, a
 * selection mark, up to two properties, up to five event lines, prices and a quantity. Row clicks
 * do not call back into code directly. Instead each handler copies the product's values into
 * static fields on ShoppingCardActivity and then sends a broadcast (ADP, DIALOG, EDITMEMBERCART or
 * DATA), so the receiver reads those statics when the broadcast arrives. The constructor registers
 * a receiver that enables or disables the plus and minus buttons on every row holder created so
 * far. sku_popu and popud build popups on demand and share the adapter's popup fields and ed_num
 * counter.
 */
package com.velbevo.app.adapter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.GetMemberCartd;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.ui.CommodTwoDetaActivity;
import com.velbevo.app.ui.ShoppingCardActivity;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NoScrollListAdapterd extends BaseAdapter {
	boolean adr = true;
	Context context;
	ArrayList<GetMemberCartd.ProductList> productList;
	View view;
	/**
	 * 规格 修改
	 */
	TextView add_on, at_money, Reduction, demo_contents;
	EditText number;
	GetProductSetProperty skuProperty;
	PopupWindow popu_eorr;
	View parentView;
	ImageView smallImaged;
	ListView list_sku;
	SkuAdapter sku_adapter;
	ImageView exitd;
	LinearLayout linedsa;
	ArrayList<GetMemberCartd.MerchantList> merchantList;
	/**
	 * Merchant identifier from the constructor; only the plus handler copies it into
	 * ShoppingCardActivity.MERCHANT.
	 */
	String ID;
	GetMemberCartd.MerchantList mMerchantList;
	GetMemberCartd getMemberCart;
	/**
	 * positiond is the index passed in as position1 and forwarded as p1 or position1. type picks
	 * the productType extra sent to the detail page.
	 */
	int positiond, type;
	int cc = 0;
	int ys = 0;
	/**
	 * Quantity counter shared by sku_popu and by each upcc listener, which copies its value at
	 * bind time. Popup taps change it, so rows bound later carry the new value.
	 */
	int ed_num = 1;

	/**
	 * 数量编辑状态广播
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The static ShoppingCardActivity.linearlayout flag is tested before the action. While
			// it is true, only NUMBERCOMPLETING has an effect and disables the buttons. While it
			// is false, only NUMBERCOMPLETED has an effect and re-enables them. Any other
			// combination is ignored.
			String action = intent.getAction();
			if (ShoppingCardActivity.linearlayout) {
				if (ShoppingCardActivity.NUMBERCOMPLETING.equals(action)) {
					System.out.println("正在编辑 接收到编辑正在进行中的广播");
					for (ViewHodler h : holders) {
						h.Reduction.setClickable(false);
						h.add_on.setClickable(false);
						h.Reduction.setPressed(false);
						h.add_on.setPressed(false);
					}
				}
			} else {
				if (ShoppingCardActivity.NUMBERCOMPLETED.equals(action)) {
					System.out.println("编辑结束 接收到编辑结束的广播");
					for (ViewHodler h : holders) {
						h.Reduction.setClickable(true);
						h.add_on.setClickable(true);
						h.Reduction.setPressed(true);
						h.add_on.setPressed(true);
					}
				}
			}
		}
	};
	/**
	 * Reassigned on every getView call, so the listeners built there never read it. They capture
	 * the final position and look up productList at click time.
	 */
	ViewHodler holder = null;
	/**
	 * Grows by one holder per inflated row and is never trimmed. Recycled views reuse their
	 * holder, so the receiver reaches every row view that exists.
	 */
	private final List<ViewHodler> holders = new ArrayList<ViewHodler>();

	public NoScrollListAdapterd(Context context, ArrayList<GetMemberCartd.ProductList> productList, View parentView, ArrayList<GetMemberCartd.MerchantList> merchantList, String ID, GetMemberCartd.MerchantList mMerchantList, GetMemberCartd getMemberCart, int position1, int type) {
		super();
		this.context = context;
		this.productList = productList;
		this.parentView = parentView;
		this.merchantList = merchantList;
		this.ID = ID;
		this.mMerchantList = mMerchantList;
		this.getMemberCart = getMemberCart;
		positiond = position1;
		this.type = type;
		/**
		 * 动态注册广播
		 */
		IntentFilter mFilter_costatus = new IntentFilter(ShoppingCardActivity.NUMBERCOMPLETING);
		IntentFilter mFilter_cost = new IntentFilter(ShoppingCardActivity.NUMBERCOMPLETED);
		// One receiver is registered under both filters, so a single onReceive handles both
		// actions and must branch on the action.
		context.registerReceiver(mBroadcastReceiver, mFilter_costatus);
		context.registerReceiver(mBroadcastReceiver, mFilter_cost);
	}

	// 自身刷新
	public void nfds() {
		// Rebinds every visible row. The plus and minus handlers call it after changing the
		// product number, so the row shows the new count before the broadcast goes out.
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return productList.size();
	}

	@Override
	public Object getItem(int position) {
		return productList.get(position);
	}


	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes whenever productList is reordered or
		// shortened.
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A row is inflated only when no recycled view is offered. Its holder is stored as the
		// view's tag so later calls skip the lookups below.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.noscrollistadapter_item, null);
			holder=new ViewHodler();
			holders.add(holder);
			holder.y_or_n=(ImageView)convertView.findViewById(R.id.y_or_n);
			holder.imaged=(ImageView)convertView.findViewById(R.id.imaged);
			holder.down=(TextView)convertView.findViewById(R.id.down);
			holder.title=(TextView)convertView.findViewById(R.id.title);
			holder.colord=(TextView)convertView.findViewById(R.id.colord);
			holder.sized=(TextView)convertView.findViewById(R.id.sized);
			/**
			 * 活动文字描述
			 */
			holder.contentd=(TextView)convertView.findViewById(R.id.contentd);
			holder.contentd1=(TextView)convertView.findViewById(R.id.contentd1);
			holder.contentd2=(TextView)convertView.findViewById(R.id.contentd2);
			holder.contentd3=(TextView)convertView.findViewById(R.id.contentd3);
			holder.contentd4=(TextView)convertView.findViewById(R.id.contentd4);

			holder.at_now=(TextView)convertView.findViewById(R.id.at_now);
			holder.original=(TextView)convertView.findViewById(R.id.original);
			holder.count_number=(TextView)convertView.findViewById(R.id.count_number);
			holder.lineds=(TextView)convertView.findViewById(R.id.lineds);
			holder.lindes=(LinearLayout)convertView.findViewById(R.id.lindes);
			holder.lindes2=(LinearLayout)convertView.findViewById(R.id.lindes2);

			holder.Reduction=(TextView)convertView.findViewById(R.id.Reduction);
			holder.number=(TextView)convertView.findViewById(R.id.number);
			holder.add_on=(TextView)convertView.findViewById(R.id.add_on);
			// 属性[颜色]
			holder.color2 = (TextView) convertView.findViewById(R.id.color2);
			// 属性[尺寸]
			holder.cc = (TextView) convertView.findViewById(R.id.cc);
			holder.upcc = (ImageView) convertView.findViewById(R.id.upcc);
			holder.popu=(LinearLayout)convertView.findViewById(R.id.popu);
			holder.eorr_text=(TextView)convertView.findViewById(R.id.eorr_text);
			holder.bgset=(LinearLayout)convertView.findViewById(R.id.bgset);
			convertView.setTag(holder);

		}else{
			holder=(ViewHodler)convertView.getTag();
		}
		/**
		 * 上下架  设置编辑为0  不让再增加和减少
		 */
		int isShelf = 0;
		// isShelf counts blocking states: one for off-shelf and one for sold out. Any non-zero
		// value keeps lindes2 hidden further down. Example: an in-stock product with isUseQuanAll
		// false and useQuan "3" gets the shortage label but stays at 0, so it remains editable;
		// useQuan "0" raises it to 1.
		boolean flag_1 = "1".equals(productList.get(position).getIsShelf());
		// 当判断为下架商品的时候
		if (flag_1) {
			isShelf ++ ;
			holder.down.setVisibility(View.VISIBLE);
			holder.down.setText("已下架");
			SetColor(holder, "#9c9c9c");
			// While ShoppingCardActivity.linearlayout is false, an unavailable product is forced
			// to unselected and its mark hidden. While the flag is true, its selection is left
			// untouched.
			if (ShoppingCardActivity.linearlayout == false) {
				productList.get(position).setIsadd(false);
				holder.y_or_n.setVisibility(View.INVISIBLE);
			}
			holder.bgset.setBackgroundColor(Color.parseColor("#F3F2F5"));
		} else {
			boolean flag = productList.get(position).isUseQuanAll();
			if (flag) {
				holder.down.setVisibility(View.GONE);
				holder.y_or_n.setVisibility(View.VISIBLE);
				SetColor(holder, "#000000");
				// A low-stock label is added on top of the normal black styling when stock is 5 or
				// less. For example "5" shows it and "6" does not.
				if (Float.valueOf(productList.get(position).getUseQuan()) <= 5) {
					holder.down.setVisibility(View.VISIBLE);
					holder.down.setText("库存紧张");
				}
				holder.bgset.setBackgroundColor(Color.parseColor("#ffffff"));
			} else {
				holder.down.setVisibility(View.VISIBLE);
				SetColor(holder, "#9c9c9c");
				if (Float.valueOf(productList.get(position).getUseQuan()) <= 0) {
					holder.down.setText("已售罄");
					holder.bgset.setBackgroundColor(Color.parseColor("#F3F2F5"));
					isShelf ++ ;
				} else {
					holder.down.setText("库存不足");
					holder.bgset.setBackgroundColor(Color.parseColor("#F3F2F5"));
				}
				if (ShoppingCardActivity.linearlayout == false) {
					productList.get(position).setIsadd(false);
					holder.y_or_n.setVisibility(View.INVISIBLE);
				}
			}
		}
		// lindes2 appears only when the product's edit flag is set and the product is neither
		// off-shelf nor sold out. Otherwise lindes is shown.
		Boolean mIsEdit = productList.get(position).isErdwrite();
		if (mIsEdit == true && isShelf == 0) {
			holder.lindes.setVisibility(View.GONE);
			holder.lindes2.setVisibility(View.VISIBLE);
		} else {
			holder.lindes.setVisibility(View.VISIBLE);
			holder.lindes2.setVisibility(View.GONE);
		}
		// 是否选中
		if (productList.get(position).isIsadd()) {
			holder.y_or_n.setBackgroundResource(R.drawable.select_yes_selected);
		} else {
			holder.y_or_n.setBackgroundResource(R.drawable.select_not_selected);
		}
		// 加载商品图
		if (Utils.isNull(productList.get(position).getProductImage())) {
			holder.imaged.setBackgroundResource(R.drawable.df2);
		} else {
			ImageUtils.display(R.drawable.df2, productList.get(position).getProductImage(), holder.imaged);
		}
		/**
		 * 判断是否选中和没有选中   并发送修改数据
		 */
		holder.y_or_n.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the model flag changes here, with no rebind. The row's mark image updates
				// on the next getView, for example after a notifyDataSetChanged.
				if (productList.get(position).isIsadd()) {
					productList.get(position).setIsadd(false);
				} else {
					productList.get(position).setIsadd(true);
				}
				context.sendBroadcast(new Intent(ShoppingCardActivity.ADP));
			}
		});
		// 绑定标题
		holder.title.setText(productList.get(position).getProductName());
		// 性能 属性 的绑定
		Map<String, String> proMap = productList.get(position).getPropertyMap();
		holder.sized.setVisibility(View.GONE);
		holder.colord.setVisibility(View.GONE);
		holder.cc.setVisibility(View.GONE);
		holder.color2.setVisibility(View.GONE);
		// Property entries fill the two view pairs in the map's iteration order, which depends on
		// its implementation. Only the first two entries are shown; with three properties the
		// third is dropped.
		TextView[] proViews = { holder.sized, holder.colord };
		TextView[] proViews2 = { holder.cc, holder.color2 };
		int i = 0;
		for (Map.Entry<String, String> mEntry : proMap.entrySet()) {
			if (i < 2) {
				proViews[i].setVisibility(View.VISIBLE);
				proViews2[i].setVisibility(View.VISIBLE);
				proViews[i].setText(mEntry.getKey() + " : " + mEntry.getValue());
				proViews2[i].setText(mEntry.getKey() + " : " + mEntry.getValue());
			} else {
				break;
			}
			i++;
		}
		// 是否有活动
		holder.contentd.setVisibility(View.GONE);
		holder.contentd1.setVisibility(View.GONE);
		holder.contentd2.setVisibility(View.GONE);
		holder.contentd3.setVisibility(View.GONE);
		holder.contentd4.setVisibility(View.GONE);
		TextView[] mview = new TextView[] { holder.contentd,
				holder.contentd1, holder.contentd2, holder.contentd3,
				holder.contentd4 };
		Map<String, List<String>> ginfos = getMemberCart.getGeventInfoMap();
		boolean flag_add = productList.get(position).isIsadd();
		// Event lines appear only for a selected product whose id is a key in the member-cart
		// event map. At most five views exist, so entries past index 4 are skipped. The else
		// branch clears only the first view's text, since all five were already hidden above.
		if (ginfos != null
				&& ginfos.containsKey(productList.get(position)
						.getProductId()) && flag_add == true) {
			// 获取所有的活动信息
			List<String> mlist = ginfos.get(productList.get(position)
					.getProductId());

			for (int j = 0; j < mlist.size(); j++) {
				if (j < 5) {
					mview[j].setVisibility(View.VISIBLE);
					mview[j].setText(mlist.get(j));
					String text = mlist.get(j);
					System.out.println("mlist.get(j)+>" + text+"type:"+type);
				}
			}

		}else{
			holder.contentd.setText("");
		}
		// 绑定现价.原价
		String listPrice = productList.get(position).getListPrice();// 原价
		String salePrice = productList.get(position).getSalePrice();// 现价
		// Without a sale price only the list price is shown. Its strike-through is cleared because
		// a recycled row may still carry it; anti-aliasing is kept.
		if (Utils.isEmpty(salePrice)) {
			holder.at_now.setVisibility(View.GONE);
			holder.original.setText("¥" + Other.Drop2(listPrice));
			holder.original.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG); // 取消设置的的划线
		} else {
			holder.at_now.setVisibility(View.VISIBLE);
			holder.at_now.setText("¥" + Other.Drop2(salePrice));
			holder.original.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); // 设置中划线并加清晰
			holder.original.setText("¥" + Other.Drop2(listPrice));
		}
		// An empty number and "0" both show "x0". Any other value is shown as-is after the "x",
		// for example "3" gives "x3".
		if (Utils.isEmpty(productList.get(position).getProductNumber())) {
			holder.count_number.setText("x0");
		} else {
			if (!"0".equals(productList.get(position).getProductNumber())) {
				holder.count_number.setText("x"
						+ productList.get(position).getProductNumber());
			} else {
				holder.count_number.setText("x0");
			}
		}
		holder.number.setText(productList.get(position).getProductNumber());
		// Tapping the number copies selection ("1" or "0"), current count, cart id and product id
		// into the activity statics, then sends DIALOG. oldProductId and ProductId receive the
		// same id.
		holder.number.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (productList.get(position).isIsadd()) {
					ShoppingCardActivity.ISORNOSELECT = "1";
				} else {
					ShoppingCardActivity.ISORNOSELECT = "0";
				}
				ShoppingCardActivity.COUNT = productList.get(position)
						.getProductNumber();
				ShoppingCardActivity.CARSID = productList.get(position)
						.getCartId();
				ShoppingCardActivity.oldProductId = productList
						.get(position).getProductId();
				ShoppingCardActivity.ProductId = productList
						.get(position).getProductId();
				context.sendBroadcast(new Intent(ShoppingCardActivity.DIALOG));
			}
		});
		/**
		 * 减1商品
		 */
		holder.Reduction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The count is parsed from the stored string and floored at 1. "3" becomes 2, "2"
				// becomes 1, and "1" drops to 0 then clamps back to 1, yet the broadcast is still
				// sent. ADDORRECON "1" marks a decrease, where the plus handler uses "0". This
				// handler does not set MERCHANT, position1 or position2, so those keep whatever
				// was last written.
				int count = Integer.valueOf(productList.get(position).getProductNumber());
				if (--count <= 1) {
					count = 1;
				}
				productList.get(position).setProductNumber(count + "");
				nfds();
				ShoppingCardActivity.COUNT = count + "";
				ShoppingCardActivity.CARSID = productList.get(position)
						.getCartId();
				ShoppingCardActivity.ADDORRECON = "1";
				// 定义一个num来记住数值
				ShoppingCardActivity.ed_num = count;
				// 是否选中状态
				if (productList.get(position).isIsadd()) {
					ShoppingCardActivity.ISORNOSELECT = "1";
				} else {
					ShoppingCardActivity.ISORNOSELECT = "0";
				}
				ShoppingCardActivity.oldProductId = productList
						.get(position).getProductId();
				ShoppingCardActivity.ProductId = productList
						.get(position).getProductId();
				context.sendBroadcast(new Intent(
						ShoppingCardActivity.EDITMEMBERCART));
			}
		});
		/**
		 * 添加一个商品
		 */
		holder.add_on.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// There is no upper bound: "9" becomes 10 and is sent as "10".
				int count = Integer.valueOf(productList.get(position).getProductNumber());
				count++;
				productList.get(position).setProductNumber(count + "");
				nfds();
				ShoppingCardActivity.COUNT = count + "";
				ShoppingCardActivity.CARSID = productList.get(position)
						.getCartId();
				ShoppingCardActivity.ADDORRECON = "0";
				ShoppingCardActivity.MERCHANT = ID;
				// 定义一个num来记住数值
				ShoppingCardActivity.ed_num = count;
				// These statics let the receiver locate the changed product: the constructor's
				// position1 and then the row within this list.
				ShoppingCardActivity.position1 = positiond;
				ShoppingCardActivity.position2 = position;
				// 是否选中状态
				if (productList.get(position).isIsadd()) {
					ShoppingCardActivity.ISORNOSELECT = "1";
				} else {
					ShoppingCardActivity.ISORNOSELECT = "0";
				}
				ShoppingCardActivity.oldProductId = productList
						.get(position).getProductId();
				ShoppingCardActivity.ProductId = productList
						.get(position).getProductId();
				context.sendBroadcast(new Intent(
						ShoppingCardActivity.EDITMEMBERCART));
			}
		});
		/**
		 * 获取修改商品
		 */
		holder.upcc.setOnClickListener(new mOnClickListener(productList
				.get(position).getProductId(), productList.get(position)
				.getProductImage(), productList.get(position).getCartId(),
				positiond, position, ed_num, productList.get(position)
				.getPropertyMap()));
		// The separator is hidden on the last row only. With 3 products, position 2 hides it and
		// positions 0 and 1 show it.
		if (position >= getCount() - 1) {
			holder.lineds.setVisibility(View.GONE);
		} else {
			holder.lineds.setVisibility(View.VISIBLE);
		}
		// 跳转到商品详情页面
		holder.imaged.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent inent = new Intent();
				// type 1 sends "01" and type 2 sends "02". Any other type opens the detail page
				// without a productType extra.
				if (type == 1) {
					inent.putExtra("productType", "01");
				} else if (type == 2) {
					inent.putExtra("productType", "02");
				}
				inent.putExtra("productId", productList.get(position).getProductId());
				inent.setClass(context, CommodTwoDetaActivity.class);
				context.startActivity(inent);
			}
		});
		// 跳转到商品详情页面
		holder.lindes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same target as the image tap, so tapping the display block or the picture opens
				// the same detail page.
				Intent inent = new Intent();
				if (type == 1) {
					inent.putExtra("productType", "01");
				} else if (type == 2) {
					inent.putExtra("productType", "02");
				}
				inent.putExtra("productId", productList.get(position).getProductId());
				inent.setClass(context, CommodTwoDetaActivity.class);
				context.startActivity(inent);
			}
		});
		return convertView;
	}
	/**
	 * Used for upcc. All values are captured when the row is bound, not read at tap time, so a tap
	 * reports the product id, image, cart id, positions, ed_num and property map as of the last
	 * getView. The image URL is stored but never copied to a static.
	 */
	class mOnClickListener implements View.OnClickListener {
		private String productId, imageUrl, CartId;
		private int ed_num;
		int p1, p2;
		Map<String, String> proMap;
		mOnClickListener(String productId, String imageUrl, String CartId,
						 int p1, int p2, int ed_num, Map<String, String> proMap) {
			this.productId = productId;
			this.imageUrl = imageUrl;
			this.CartId = CartId;
			this.p1 = p1;
			this.p2 = p2;
			this.ed_num = ed_num;
			this.proMap = proMap;
		}
		@Override
		public void onClick(View v) {
			ShoppingCardActivity.ProductId = productId;
			ShoppingCardActivity.ed_num = ed_num;
			ShoppingCardActivity.oldProductId = productId;
			ShoppingCardActivity.CartId_t = CartId;
			// 品牌第几个
			ShoppingCardActivity.p1 = p1;
			// 品牌里的某一个
			ShoppingCardActivity.p2 = p2;
			// 性能属性
			ShoppingCardActivity.proMap = proMap;
			context.sendBroadcast(new Intent(ShoppingCardActivity.DATA));
		}
	}
	/**
	 * 改变文字的颜色
	 * @param viewHolder
	 * @param color
	 */
	private void SetColor(ViewHodler viewHolder, String color){
		// Each color string is parsed once per view. Callers pass grey for unavailable products
		// and black for available ones, so recycled rows always get their color reset.
		viewHolder.title.setTextColor(Color.parseColor(color));
		viewHolder.at_now.setTextColor(Color.parseColor(color));
		viewHolder.original.setTextColor(Color.parseColor(color));
		viewHolder.count_number.setTextColor(Color.parseColor(color));
	}
	/**
	 * Shows a full-screen popup dropped below parentView. The back key, a tap on the background,
	 * or exitd dismisses it. linedsa gets an empty click listener so taps on it are consumed
	 * rather than reaching the background's dismiss handler. The popup's views are stored in
	 * adapter fields, so a later call replaces them.
	 */
	public void sku_popu(final String imagpath){
		View view = LayoutInflater.from(context).inflate(R.layout.sku_popu,null);
		final PopupWindow popu_discount_en = new PopupWindow(view,
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popu_discount_en.setFocusable(true);
		popu_discount_en.showAsDropDown(parentView);
		popu_discount_en.setOutsideTouchable(true);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popu_discount_en.dismiss();
				}
				// Returning false lets the back key event continue to other handlers after the
				// dismiss.
				return false;
			}
		});
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popu_discount_en.dismiss();
			}
		});
		at_money=(TextView)view.findViewById(R.id.at_money);
		exitd=(ImageView)view.findViewById(R.id.exitd);
		linedsa=(LinearLayout)view.findViewById(R.id.linedsa);
		sku_adapter=new SkuAdapter(context,skuProperty);
		Reduction=(TextView)view.findViewById(R.id.Reduction);
		number=(EditText)view.findViewById(R.id.number);
		add_on=(TextView)view.findViewById(R.id.add_on);
		demo_contents=(TextView)view.findViewById(R.id.demo_contents);
		smallImaged=(ImageView)view.findViewById(R.id.smallImaged);
		list_sku=(ListView)view.findViewById(R.id.list_sku);
		list_sku.setAdapter(sku_adapter);
		if (Utils.isNull(imagpath)) {
			smallImaged.setBackgroundResource(R.drawable.df2);
		} else {
			ImageUtils.display(R.drawable.df2, imagpath, smallImaged);
		}
		// The popup counter starts from the shared ed_num and writes back to it, so the value
		// carries over to the next popup.
		number.setText(ed_num+"");
		linedsa.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		exitd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popu_discount_en.dismiss();
			}
		});
		Reduction.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The toast fires when the count reaches 1, not only when it would go below. From
				// 2, one tap gives 1 plus the toast; from 1 it gives 0, which is clamped to 1 with
				// the toast.
				ed_num--;
				if (ed_num <= 1) {
					CustomToast.showToast(context, "不能再少了", 1000);
					ed_num =1;
				}
				number.setText(ed_num+"");
			}
		});
		add_on.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ed_num++;
				number.setText(ed_num+"");
			}
		});
		TextView pay_suerd=(TextView)view.findViewById(R.id.pay_suerd);
		pay_suerd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});
	}
	public  void popud(String message){
		// The view and popup are kept in fields, so a second call replaces both references. Its OK
		// button and back key then dismiss only the newest popup.
		view=LayoutInflater.from(context).inflate(R.layout.popu_eorr, null);
		popu_eorr=new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popu_eorr.setFocusable(true);
		// The popup is centered, filling the screen, and shown before its content text and
		// handlers are set.
		popu_eorr.showAtLocation(view, Gravity.CENTER, 0, 0);
		popu_eorr.setFocusable(true);
		popu_eorr.setOutsideTouchable(true);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					popu_eorr.dismiss();
				}
				return false;
			}
		});
		TextView eorr_sure=(TextView)view.findViewById(R.id.eorr_sure);
		TextView eorr_content=(TextView)view.findViewById(R.id.eorr_content);
		eorr_content.setText(message);
		eorr_sure.setText("确定");
		eorr_sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popu_eorr.dismiss();
			}
		});
	}
	/**
	 * One holder per inflated row, filled once and cached as the view's tag. getView resets every
	 * field it shows on each bind, so recycled rows don't keep old state.
	 */
	public static class ViewHodler {
		// 是否选中
		public ImageView y_or_n;
		// 状态标签
		public TextView  down;
		// 商品图片
		public ImageView imaged;
		// 标题
		public TextView title;
		// 颜色
		public TextView  colord;
		// 尺寸
		public TextView  sized;
		// 活动描述
		public TextView contentd;
		public TextView contentd1;
		public TextView contentd2;
		public TextView contentd3;
		public TextView contentd4;
		// 现价
		public TextView  at_now;
		// 原价
		public TextView  original;
		// 数量修改
		public TextView Reduction;
		public TextView number;
		public TextView count_number;
		public TextView add_on;
		// 颜色1
		public TextView  color2;
		// 尺寸1
		public TextView  cc;
		// UP图片
		public ImageView upcc;
		// 分割线
		public TextView lineds;
		/**
		 * getView always shows exactly one of lindes and lindes2, depending on the edit flag and
		 * availability. Only lindes opens the detail page when tapped.
		 */
		public LinearLayout popu,lindes,lindes2;
		public TextView  eorr_text;
		//背景色
		LinearLayout bgset;
	}

}
