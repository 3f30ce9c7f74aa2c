package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.velbevo.app.R;
import com.velbevo.app.adapter.GetProductSetProperty;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.util.Utils;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import org.kymjs.kjframe.ui.BindView;

/**
 * 商品详情页活动
 */
@SuppressLint("NewApi")
public class CommodTwoDetaActivity extends BaseActivity {
	@BindView(id = R.id.drop_red)
    TextView drop_red;//购物车数量
	@BindView(id = R.id.bottom_left_btn)
    TextView bottom_left_btn;
	@BindView(id = R.id.bottom_right_btn)
    TextView bottom_right_btn;
	@BindView(id = R.id.no_one)
    TextView no_one;//已过期、已下架、已售罄的提示
	@BindView(id = R.id.type_2)
	LinearLayout type_2;
	@BindView(id = R.id.xuanze_cc)
	TextView xuanze_cc;//已选择
	@BindView(id = R.id.title_one_tt)
	TextView title_one_tt;
	TextView demo_contents;//已选择
 	TextView at_money;//显示金额
 	GetProductSetProperty gpsp,gpspty;//产品实体
	String productId;//商品id;
	String pice_de="";
	/**
	 * Both maps are keyed by the joined selection string built in statuc.
	 */
	Map<String,String> mapskupID=new HashMap<String, String>();//属性组合和productid
	Map<String,String> mapspice=new HashMap<String, String>();//属性组合和price
	private String stockStatus="111";//库存状态
	private String isExpired="111";
    String a="";//已选属性的显示文本
    String ad="";//已选属性组合
    float piced=0;boolean btn=true;
 	public static int LogCreate=1;//为2时在onResume中重新加载详情
 	public static String productType="0";//01商品,02虚拟票券
    public static int ed_num = 1;
	private Dialog budler;
    static Context context;
 	public static String COUNTNUMER="COUNTNUMER";
	public static String CONPOU="CONPOU";
 	/**
 	 * Upper bound for the quantity entered in the dialog.
 	 */
 	public static int skustcok=0;
	@Override
	protected void onResume() {
		super.onResume();
		// Resetting to 1 makes the reload run once per request.
		if (LogCreate == 2) {
			LogCreate = 1;
			if ("01".equals(productType)) {//普通商品
				title_one_tt.setText("商品详情");
				type_2.setVisibility(View.VISIBLE);
				asynLoginPost(productId, baseParams().get("userId") + "", "", baseParams().get("token") + "", "",1);

			}else if ("02".equals(productType)) {//  虚拟票券02
				title_one_tt.setText("虚拟票券");
				type_2.setVisibility(View.GONE);
				VirtualTicketDetailPost(productId,baseParams().get("userId")+"",baseParams().get("token")+"","","",1);
			}
		}

		try {
			sckucount();
		}catch (NullPointerException e) {
			e.printStackTrace();
		}
		// One receiver handles all six actions and is unregistered in onDestroy.
		IntentFilter filterCOUNTNUM = new IntentFilter(COUNTNUMER);
		registerReceiver(mBroadcastReceiver, filterCOUNTNUM);
		IntentFilter Dions = new IntentFilter(Other.DIONCount);
		registerReceiver(mBroadcastReceiver, Dions);
		IntentFilter SKUSD = new IntentFilter(Other.SKUSD);
		registerReceiver(mBroadcastReceiver, SKUSD);
		IntentFilter CONPOUs = new IntentFilter(CONPOU);
		registerReceiver(mBroadcastReceiver, CONPOUs);
		IntentFilter COMEUP = new IntentFilter(Other.COMEUP);
		registerReceiver(mBroadcastReceiver, COMEUP);
		IntentFilter COMENOUP = new IntentFilter(Other.COMENOUP);
		registerReceiver(mBroadcastReceiver, COMENOUP);
		// A zero cardnumber falls back to the locally stored count, which is shown only when the
		// user is not logged in.
		if (Other.cardnumber==0) {
			if (!BaseActivity.isLogin()) {//用户没有登录的情况下

				if (TextUtils.isEmpty(getLocalCartCount(context))||"null".equals(getLocalCartCount(context))||"0".equals(getLocalCartCount(context))) {
					drop_red.setVisibility(View.GONE);
				} else {
					float cardAA = 0f;
					if (Float.valueOf(getLocalCartCount(context)) > 99) {//转到float的比较
						cardAA = 99.0f;
					} else {
						cardAA = Float.valueOf(getLocalCartCount(context));
					}
					if (cardAA <= 0) {
						drop_red.setVisibility(View.GONE);
					} else {
						drop_red.setVisibility(View.VISIBLE);
						// Counts above 99 show "···" instead of the number.
						drop_red.setText(Float.valueOf(getLocalCartCount(context)) > 99 ? "···" : getLocalCartCount(context));
					}
				}
			} else {
				drop_red.setVisibility(View.GONE);
			}
		}else {
			drop_red.setVisibility(View.VISIBLE);
			drop_red.setText(Other.cardnumber>99?"···":Other.cardnumber+"");
			setParam(MY_CART_NUM, null);
 		}
	}
 	public void statuc(){
		try {
			ad = "";
			a = "";
			piced = 0;
	 		// The key is the selected values joined in property order with no separator, e.g. "红"
	 		// and "XL" give "红XL"; it must match the keys of mapskupID and mapspice exactly.
	 		for (int p = 0; p < gpspty.getProductSetPropertyList().size(); ++p) {
				for (int l = 0; l < gpspty.getProductSetPropertyList().get(p).getProductSetPropertyValueList().size(); ++l) {
					if (gpspty.getProductSetPropertyList().get(p).getProductSetPropertyValueList().get(l).isSelected() ) {
						ad=ad+gpspty.getProductSetPropertyList().get(p).getProductSetPropertyValueList().get(l).getSetPropertyValue( );
						// The display text reads from gpsp at the same indexes, so gpsp and gpspty
						// must list properties and values in the same order.
						a += " '" + gpsp.getProductSetPropertyList().get(p).getProductSetPropertyValueList().get(l).getSetPropertyValue() + "' ";
					}
				}
			}
	 	}catch (NullPointerException e){
			e.printStackTrace();
			// Returning here leaves the selected text and the price untouched.
			return;
		}
 		try {
			String h=mapspice.get(ad);
			// When a combination matches, productId switches to that SKU's id; otherwise the
			// previous id stays.
			for(Map.Entry<String,String> entryID : mapskupID.entrySet()){
				String key = entryID.getKey();
 				if (ad.equals(key)) {
 					String value = entryID.getValue();
					productId = value;
					System.out.println("得到的key = "+key+"得到的value = "+value);
				}
			}
			System.out.println( "获取的默认价格"+h+"该系列的属性值个数"+mapspice.size());
			if (Utils.isNull(h)) {
				// A combination with no price of its own falls back to pice_de, and an empty
				// pice_de gives 0.
				piced = Float.valueOf("".equals(pice_de)||TextUtils.isEmpty(pice_de)?"0":pice_de);

			} else {
				piced = Float.valueOf(mapspice.get(ad));
 			}
 		}catch (NullPointerException e) {
 		}

		try {
			if (a != null || !"".equals(a) ) {
				demo_contents.setText("已选择"+a+" '"+ed_num+"' "+"件");
				xuanze_cc.setText("已选择"+a+" '"+ed_num+"' "+"件");
			}
		}
		catch (NullPointerException e) {
			try {
				if (demo_contents!=null) {
 					demo_contents.setText("获取中...");
				}
			}catch (NullPointerException e1) {
				e1.printStackTrace();
				return;
			}
		}
		try {
			try {
				at_money.setText(Other.Drop2(piced + "") + "");//价格放入
			}catch (NullPointerException e) {
				if (at_money!=null) {
					at_money.setText("0");
				}
			}
		}catch (NullPointerException e){
			 e.printStackTrace();
		}
	}
	public void sckucount() {
 		if (btn) {
			// Expiry is checked before stock status, so an expired item shows "已过期" even when it
			// is also sold out. The initial "111" values match no case, so both buttons stay
			// visible until real values arrive.
			if ("已过期".equals(isExpired)) {
				bottom_left_btn.setVisibility(View.GONE);
				bottom_right_btn.setVisibility(View.GONE);
				no_one.setVisibility(View.VISIBLE);
				no_one.setText("已过期");
			}else{
				System.out.println("stockStatus-->"+stockStatus);
				if ("已下架".equals(stockStatus)) {
					bottom_left_btn.setVisibility(View.GONE);
					bottom_right_btn.setVisibility(View.GONE);
					no_one.setVisibility(View.VISIBLE);
					no_one.setText("已下架");
				}else if ("已售罄".equals(stockStatus)) {
					bottom_left_btn.setVisibility(View.GONE);
					bottom_right_btn.setVisibility(View.GONE);
					no_one.setVisibility(View.VISIBLE);
					no_one.setText("已售罄");
				} else {
					bottom_left_btn.setVisibility(View.VISIBLE);
					bottom_right_btn.setVisibility(View.VISIBLE);
					no_one.setVisibility(View.GONE);
				}

			}
 		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
		setContentView(R.layout.none_xml);
	}
	public void pice_void(){
		try{
		if (gpspty.getProductSkuList().size()>0) {
			// When the shown price parses to 0, the first SKU's price is shown instead.
			if( Float.valueOf(Other.htmlshow2s(at_money.getText().toString().trim()))==0 ){
				String h = gpspty.getProductSkuList().get(0).getPrice();
				String g = Other.htmlshow2s(at_money.getText().toString().trim());
				System.out.println(h + "" + g + "gpspty.getProductSetPropertyList()+>>" + gpspty.getProductSkuList().get(0).getPrice());
				at_money.setText(h);
			}
		}
		}catch (NullPointerException e){
			e.printStackTrace();
		}
	}
	public void showDialogForLoading(Context context,boolean ISM) {

		View view = LayoutInflater.from(context).inflate(R.layout.dgview, null);
			budler = new Dialog(context, R.style.loading_dialog_style);
			budler.setCancelable(ISM);
			budler.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			final TextView shuer = (TextView) view.findViewById(R.id.shuer);
 			final TextView cancl = (TextView) view.findViewById(R.id.cancl);
 			final EditText edts = (EditText) view.findViewById(R.id.edt);
		 	shuer.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideDialogForLoading();
					if (!TextUtils.isEmpty(edts.getText().toString())) {
						// Input is read as a float and truncated, so "2.7" becomes 2. Empty input
						// falls back to 1.
						ed_num = (int) Float.valueOf(edts.getText().toString()).floatValue();
					} else {
						ed_num = 1;
					}
					// The quantity is capped at skustcok, so a stock of 0 sets it to 0.
					if (ed_num>skustcok) {
						makeToast("库存不足");
 						ed_num =skustcok;
					}
					// Confirm and cancel post the same two messages, in the same order.
					handler.sendEmptyMessage(97);
					handler.sendEmptyMessage(777);
				}
			});
			cancl.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					hideDialogForLoading();
					handler.sendEmptyMessage(97);
					handler.sendEmptyMessage(777);
				}
			});
		if (context != null) {
			try {
				if (!budler.isShowing()) {
					budler.show();
				}
			} catch (NullPointerException e) {
			} catch (Exception e) {
			}
			budler.setOnKeyListener(new DialogInterface.OnKeyListener()
			{
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event)
				{

                    boolean isExit = false;
					 // Back closes the dialog and consumes the key, so the activity does not also
					 // handle it.
					 if (keyCode == KeyEvent.KEYCODE_BACK)       //按下回退键KEYCODE_BACK时关闭对话框
                    {
                        budler.dismiss();
                        isExit=true;
                    }
                     return isExit;

                }
			});
			edts.setFocusable(true);
			edts.setFocusableInTouchMode(true);
			edts.requestFocus();
			// The keyboard is requested 100 ms later so the dialog is on screen before the edit
			// box asks for input.
			Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					InputMethodManager inputManager =
							(InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					inputManager.showSoftInput(edts, 0);
				}
			},100);
		}
	}
	public void hideDialogForLoading() {
		// Cancels only a dialog that is currently showing.
		if (budler!=null && budler.isShowing()) {
			budler.cancel();
		}
	}
}
