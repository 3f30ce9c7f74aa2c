package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.adapter.GetProductSetProperty;
import com.velbevo.app.adapter.NewCuXiaoAdapter;
import com.velbevo.app.adapter.SkuAdapter;
import com.velbevo.app.entity.GetProductDetail;
import com.velbevo.app.entity.GetSalespromotion;
import com.velbevo.app.entity.GetVirtualTicketDetail;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.util.ImageUtils;
import com.velbevo.app.util.Utils;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.kymjs.kjframe.ui.BindView;

@SuppressLint({ "NewApi", })
public class CommodTwoDetaActivity
     extends BaseActivity
{

	static Context context;

	public static int LogCreate = 1;// 登录入口来源

	public static String productType = "0";// 商品类型

	// These counters are static, so they are shared by every instance of this screen.
	private static int ADDCARDCOUNT = 0;

	private static int BUY_NOW = 0;

	public static int skustcok = 0;// 库存

	ImageView smallImaged;// 商品图片

	GetProductDetail gpd;

	GetVirtualTicketDetail ed;// 虚拟券商品

	SkuAdapter sku_adapter;

	EditText number;// 选择数量输入框
	TextView add_on, Reduction;// 添加数量，减少数量

	TextView demo_contents;

	@BindView(id = R.id.xuanze_cc)
	TextView xuanze_cc;

	TextView at_money;


	boolean but = true;

	int btn_l_r = 0;// 0表示没有选，1点击立即购买，2点击加入购物车

	ListView list_sku;

	LinearLayout linedsa;
	ImageView exitd;

	GetProductSetProperty gpsp;// 商品SKU属性 集合

	Map<String, String> mapskucount = new HashMap<String, String>();

	GetProductSetProperty gpspty;

	String productId;

	@BindView(id = R.id.drop_red)
	TextView drop_red;// 加入购物车后的小红点

	@BindView(id = R.id.imaged_card)
	ImageView imageView1;// 加入购物车后的动画用到的图片

	@BindView(id = R.id.cuxiao_above)
	TextView cuxiao_line;

	@BindView(id = R.id.privilege_detail)
	LinearLayout privilege_detail;

	@BindView(id = R.id.sc_one)
	ScrollView sc_one;

	private Animation mAnimation;

	private NewCuXiaoAdapter mCXAdapter;

	private ArrayList<GetSalespromotion.CouponList> mCXData;

	GetSalespromotion getsale;

	boolean isQR;

	String productOrigin = "3";

	int i = 0;// 加入购物车点击次数，用于防抖

	String a = "";

	String ad = "";// SKU编码

	String imagpath = " ";

	/**
	 * 加入购物车
	 */
	public static String ADD_CART_KEY = "1234567890_add_cart";
	/** 立即购买 */
	public static String BUY_NOW_KEY = "1234567890_buy_now";

	// num is compared with the number of SKU properties to decide whether selection is complete.
	// ed_num holds the chosen quantity and starts at 1.
	public static int num = 0;
	public static int ed_num = 1;
	
	
	

	public void sku_popu()
	{

		final View view = LayoutInflater.from(this).inflate(R.layout.sku_popu, null);
		final PopupWindow popu_discount_en = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		popu_discount_en.showAtLocation(view, Gravity.BOTTOM, 0, 0);
		popu_discount_en.setFocusable(true);
		popu_discount_en.setOutsideTouchable(true);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);

		view.setOnKeyListener(new OnKeyListener()
		{

			@Override
			public boolean onKey(View v,int keyCode,KeyEvent event)
			{
				switch(keyCode)
				{
					case KeyEvent.KEYCODE_BACK:
						popu_discount_en.dismiss();
						break;
					default:
						break;
				}
				// Returning false lets the back key continue to other handlers after the popup is
				// dismissed.
				return false;
			}
		});
		view.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// A tap on the popup background closes it. linedsa consumes taps so the content
				// area does not close it.
				popu_discount_en.dismiss();
			}
		});

		at_money = (TextView) view.findViewById(R.id.at_money);
		exitd = (ImageView) view.findViewById(R.id.exitd);
		linedsa = (LinearLayout) view.findViewById(R.id.linedsa);

		sku_adapter = new SkuAdapter(CommodTwoDetaActivity.this,gpsp);// 商品属性
		Reduction = (TextView) view.findViewById(R.id.Reduction);
		number = (EditText) view.findViewById(R.id.number);// 数量
		add_on = (TextView) view.findViewById(R.id.add_on);

		demo_contents = (TextView) view.findViewById(R.id.demo_contents);// 选中信息

		smallImaged = (ImageView) view.findViewById(R.id.smallImaged);
		list_sku = (ListView) view.findViewById(R.id.list_sku);
		list_sku.setAdapter(sku_adapter);
		statuc();

		if(Utils.isNull(imagpath))
		{
			smallImaged.setBackgroundResource(R.drawable.df2);
		} else
		{
			ImageUtils.display(R.drawable.df2,imagpath,smallImaged);
		}

		// The field is not focusable, so no keyboard opens. Quantity entry goes through
		// CountNumberActivity instead.
		number.setFocusable(false);
		
		
		number.setText("" + ed_num);
		
		// The stock value passes three checks before parsing: not empty, not null, and not the
		// literal text "null". It is read as a float and then truncated, so "12.0" becomes 12.
		if(!"".equals(mapskucount.get(Other.htmlshow2(ad))))
		{
			if(mapskucount.get(Other.htmlshow2(ad)) != null)
			{
				if(!"null".equals(mapskucount.get(Other.htmlshow2(ad))))
				{
					// 按SKU编码从库存集合中取库存
					skustcok = (int) (Float.valueOf(mapskucount.get(Other.htmlshow2(ad)) + "").floatValue());
					sckucount();
				}
			}
		}
		try
		{
			// Normalizes the quantity against stock. A positive quantity is kept when stock is
			// positive, 1 is used when stock exists but the quantity is not positive, and 0 is
			// used when stock is 0 or less. ed_num is static, so its value carries over between
			// popups.
			if(ed_num > 0 && skustcok > 0)
			{
				number.setText("" + ed_num);
			} else if(skustcok > 0)
			{
				ed_num = 1;
				number.setText("" + 1);
			} else
			{
				ed_num = 0;
				number.setText("" + 0);
			}
			try
			{
				demo_contents.setText("已选择" + a + " '" + ed_num + "' 件");
				xuanze_cc.setText("已选择" + a + " '" + ed_num + "' 件");
			} catch (NullPointerException e)
			{
				e.printStackTrace();
			}
		} catch (NullPointerException e)
		{
			e.printStackTrace();
		}

		number.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent it = new Intent(CommodTwoDetaActivity.this,CountNumberActivity.class);
				it.putExtra("type","01");
				startActivity(it);
				overridePendingTransition(R.anim.fade,R.anim.hold);

			}
		});

		linedsa.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// 拦截点击，避免关闭弹窗
			}
		});

		exitd.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				popu_discount_en.dismiss();

			}
		});

		Reduction.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// 减数量
				ed_num = ed_num - 1;
				// The quantity never drops below 1 while stock is positive. With no stock it falls
				// back to the stock value.
				if(ed_num < 1)
				{
					if(skustcok <= 0)
					{
						makeToast("库存不足");
						ed_num = skustcok;
					} else
					{
						// 最少不能低于1件,如果库存小于1那就库存为零了,如果大于1，那就是1
						makeToast("不能再少了");

						ed_num = 1;
					}
				}
				number.setText(ed_num + "");
				statuc();
			}
		});

		add_on.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// 加数量
				if(num > gpspty.getProductSetPropertyList().size() - 1)// 所有的属性全部选中后才可以加数量
				{
					ed_num = ed_num + 1;
					// The quantity is capped at the current stock.
					if(ed_num > skustcok)
					{
						makeToast("库存不足");
						ed_num = skustcok;
					}
					number.setText(ed_num + "");
					statuc();
				} else
				{
					makeToast("请选择完整的商品属性，以免误购");
				}
			}
		});

		TextView pay_suerd = (TextView) view.findViewById(R.id.pay_suerd);

		pay_suerd.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// If the request exceeds stock, the quantity is clamped to stock and the popup
				// stays open. Nothing is bought or added.
				if(skustcok < ed_num)
				{
					makeToast("库存不足,仅剩" + skustcok + "件");
					number.setText(skustcok + "");
					ed_num = skustcok;
				} else
				{
					try
					{
						if(!"".equals(demo_contents.getText().toString()))
						{
							if(demo_contents.getText().toString() != null)
							{
								System.out.println("选择的信息" + demo_contents.getText().toString().trim());
								xuanze_cc.setText(demo_contents.getText().toString().trim() + "");
							}
						}
					} catch (NullPointerException e)
					{
						e.printStackTrace();
					}

					try
					{
						System.out.println("btn_l_r+>" + btn_l_r);

						// Purchase and cart handling run only while but is false. Otherwise the
						// popup is simply dismissed.
						if(!but)
						{
							// The quantity is read again from the text field here, so the field
							// and ed_num must agree.
							if(skustcok <= 0 || Integer.valueOf(number.getText().toString().trim()) <= 0)
							{
								makeToast("商品数量为0,不能加入购物车或购买");
								return;
							}
							// 立即购买

							if(btn_l_r == 1 && num > gpspty.getProductSetPropertyList().size() - 1)// 所有的属性全部选中后才可以购买
							{
								reqBegin(BUY_NOW_KEY);
								// A user who is not logged in is sent to the login page. LogCreate
								// = 2 records that the login started from buy-now.
								if(BaseActivity.isLogin())
								{
									BUY_NOW++;
									// 跳到提交订单界面
									setFrBuyNow(productId,ed_num + "","01");

									Intent intent = new Intent();
									intent.putExtra("LiJiMai","LiJiMai");
									intent.putExtra("productType",productType);
									intent.putExtra("productOrigin",productOrigin);
									intent.setClass(CommodTwoDetaActivity.this,CommodityIssueActivity.class);
									startActivity(intent);
								} else
								{
									Intent loginActivity = new Intent(CommodTwoDetaActivity.this,LoginActivity.class);
									loginActivity.putExtra("actClass","");
									startActivity(loginActivity);
									LogCreate = 2;
								}
							} else if(btn_l_r == 2)// 加入购物车
							{
								if(skustcok <= 0 || Integer.valueOf(number.getText().toString().trim()) <= 0)
								{
									makeToast("商品数量为0,不能加入购物车或购买");
									return;
								}
								try
								{
									if(num > gpspty.getProductSetPropertyList().size() - 1)
									{
										System.out.println("加入购物车- - - - - - -  - -- - - - - - - - -- - - 》 - - - - - -- - - - - ->>");
										if(skustcok <= 0)
										{
											makeToast("已经卖完");
											sckucount();
										} else
										{
											// 防抖，判断加入购物车按钮是否点击过快
											if(i == 0)
											{
												ADDCARDCOUNT += 1;
												reqBegin(ADD_CART_KEY);
												if(BaseActivity.isLogin())
												{
													reqProcess(ADD_CART_KEY,"开始发起添加购物车网络请求");
													asyncAdd2ShopCar("1");
												} else
												{
													// 动画
													add2ShopCarAnnimation();
													// When the product type is "01", the id comes from
													// gpd. For any other type it comes from ed.
													if("01".equals(productType))
													{
														BaseActivity.addToLocalCart(CommodTwoDetaActivity.this,gpd.getProductId(),String.valueOf(ed_num));
													} else
													{
														BaseActivity.addToLocalCart(CommodTwoDetaActivity.this,ed.getProductId(),String.valueOf(ed_num));
													}
													// The badge stays hidden when the local count is
													// empty, "null" or "0". A count above 99 shows
													// "···". For example, 150 shows "···" and 42 shows
													// "42".
													if(TextUtils.isEmpty(BaseActivity.getLocalCartCount(context)) || "null".equals(BaseActivity.getLocalCartCount(context)) || "0".equals(BaseActivity.getLocalCartCount(context)))
													{
														drop_red.setVisibility(View.GONE);
													} else
													{
														float countTemp = Float.valueOf(BaseActivity.getLocalCartCount(context));
														if(countTemp > 99)
														{
															countTemp = 99f;
														}
														if(countTemp > 0)
														{
															drop_red.setVisibility(View.VISIBLE);
															drop_red.setText(Float.valueOf(BaseActivity.getLocalCartCount(context)) > 99 ? "···" : BaseActivity.getLocalCartCount(context));
														}
														else
														{
															drop_red.setVisibility(View.GONE);
														}
													}
												}
											} else
											{
												makeToast("你添加购物车的频率过快!");
											}
											i++;
											handler.sendEmptyMessage(11);
										}
									} else
									{
										makeToast("请选择完整的商品属性");
									}
								} catch (NullPointerException e)
								{
									e.printStackTrace();
								}
							}
							// The choice is reset after handling, so the next confirm needs a
							// fresh buy or cart tap.
							btn_l_r = 0;
						}
						// Every path that does not return early closes the popup. The
						// zero-quantity returns leave it open.
						popu_discount_en.dismiss();
					} catch (NullPointerException e)
					{
						e.printStackTrace();
					}

				}
			}
		});
	}

	/**
	 * 收起键盘
	 */
	public void diskey()
	{
		// The NullPointerException raised when no view has focus is ignored.
		try
		{
			((InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (NullPointerException e)
		{
		}
	}

	private void add2ShopCarAnnimation()
	{
		// 开始执行动画
		imageView1.setVisibility(View.VISIBLE);
		imageView1.startAnimation(mAnimation);
	}

	// Builds the JSON {"params":{...}} and posts it as the form field "body". The token and userId
	// values are taken from baseParams().
	private void asynLoginPost6(String version,String productId,String token,String userId,String terminalCode,String merchantId)
	{
		urlStr = "https://api.mall.example/appapi/getSalespromotion";

		Map<String,Object> map = new HashMap<String,Object>();

		map.put("version",version);// 版本号
		map.put("merchantId",merchantId);// 商家编号
		map.put("productId",productId);// 商品编号
		map.put("token","" + baseParams().get("token"));
		map.put("userId","" + baseParams().get("userId"));
		map.put("terminalCode",terminalCode);

		Map<String,Object> mapall = new HashMap<String,Object>();
		mapall.put("params",map);
		JSONObject jobject = new JSONObject(mapall);
		String jsonstr = jobject.toString();

		RequestParams params = new RequestParams();
		params.put("body",jsonstr);
		Log.w("post","getSalespromotion促销列表" + urlStr);

		AsyncHttpClient mAsyncClient = new AsyncHttpClient();
		mAsyncClient.post(urlStr,params,new AsyncHttpResponseHandler()
		{

			@Override
			public void onFailure(Throwable error,String content)
			{
				super.onFailure(error,content);
			}

			@Override
			public void onSuccess(String content)
			{
				super.onSuccess(content);
				JSONObject object = JSONObject.parseObject(content);

				// A response without resData is ignored. Only result "1" updates the promotion
				// section.
				JSONObject resData = (JSONObject) object.get("resData");

				if(resData != null)
				{
					GetSalespromotion resp = JSONObject.parseObject(resData.toJSONString(),GetSalespromotion.class);

					if(resp.getResult().equals("1"))
					{
						getsale = new GetSalespromotion();
						getsale = resp;

						System.out.println("2998 resp = " + resp.toString());

						// An empty coupon list hides both the promotion block and its divider
						// line.
						if(Utils.isNull(resp.getCouponList().toString()))
						{
							privilege_detail.setVisibility(View.GONE);
							cuxiao_line.setVisibility(View.GONE);
						} else if(resp.getCouponList().size() <= 0)
						{
							privilege_detail.setVisibility(View.GONE);
							cuxiao_line.setVisibility(View.GONE);
						} else
						{

							privilege_detail.setVisibility(View.VISIBLE);
							cuxiao_line.setVisibility(View.VISIBLE);

							// The list is cleared before adding so the adapter keeps the same list
							// instance with replaced contents.
							mCXData.clear();
							mCXData.addAll(resp.getCouponList());

							RelativeLayout.LayoutParams linearParams = (RelativeLayout.LayoutParams) sc_one.getLayoutParams();// 取控件sc_one当前的布局参数
							// Applying the same parameters again asks sc_one to lay itself out
							// again after the section becomes visible.
							sc_one.setLayoutParams(linearParams);// 将布局参数重新应用到sc_one

							handler.sendEmptyMessage(3);
						}
						// The adapter is notified even when the list is unchanged and the section
						// is hidden.
						mCXAdapter.notifyDataSetChanged();

					} else
					{
						System.out.println("促销信息加载失败");
					}
				}

			}
		});

	}
}
