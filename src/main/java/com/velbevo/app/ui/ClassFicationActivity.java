/*
 * Lists brands for a category, choosing one of two server requests from the launching intent's
 * extras. initview sends either the brand-list request (when the "type" extra is set) or the
 * reclassify request. Each response handler stores its parsed result in brandListResult or GABR
 * and installs Myadapter or MyHotListAdapter on hotMarketList. Rows built by Myadapter record the
 * touched index in positions and feed a shared GestureDetector; its confirmed single tap opens
 * NewMerchantActivity or HotFenNeiActivity, reading those stored results. A left-to-right fling on
 * such a row or on all_re finishes the activity.
 */
package com.velbevo.app.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.entity.GetAclassifyAllReclassifyByBrandList;
import com.velbevo.app.entity.GetAclassifyByReclassifyList;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.util.RoundCornerImageVeiw;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

public class ClassFicationActivity extends BaseActivity {

	@BindView(id = R.id.backBtn)
	Button backBtn;
	@BindView(id = R.id.moreBtn)
	Button moreBtn;
	@BindView(id = R.id.hotMarketList)
	ListView hotMarketList;
	@BindView(id = R.id.toptitle)
	TextView toptitle;
	@BindView(id = R.id.tt)
	RelativeLayout tt;
	@BindView(id = R.id.all_re)
    RelativeLayout all_re;
	
	MyHotListAdapter mhladapter;
	Myadapter myadapter;
	/**
	 * Replaced on every Myadapter.getView call, so all row touch listeners feed whichever instance
	 * was created last; each one wraps MyOnGestureListener(1), so any of them handles taps the
	 * same way.
	 */
	private GestureDetector mGestureDetector;
	
	/**
	 * Set only by a successful reclassify response, so it stays null in the brand-list path and
	 * the tap handler's lookup through it throws there.
	 */
	GetAclassifyByReclassifyList GABR;
	GetAclassifyAllReclassifyByBrandList brandListResult;
	private GestureDetector mGestureDetector2;
	/**
	 * Row index of the last touched Myadapter row, written by the row's touch listener before the
	 * event reaches the gesture detector and read when a single tap is confirmed.
	 */
	int positions;
	@Override
	public int getLayoutResId() {
		return R.layout.activity_hotmark;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		initview();
		mGestureDetector2 = new GestureDetector(this, new MyOnGestureListener2());
		// Returning true claims every event of the gesture, so the detector gets the down, moves
		// and up it needs to report a fling over this area.
		all_re.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mGestureDetector2.onTouchEvent(event);
				return true;
			}
		});
	}
	
	

	private void initview() {
		Intent intent = getIntent();
		toptitle.setText(intent.getStringExtra("name"));
		// A "type" extra that is present, non-empty and not the text "null" selects the brand-list
		// request keyed by classifyId. Anything else, including a missing extra, selects the
		// reclassify request keyed by brandReclassifyId.
		if (!TextUtils.isEmpty(intent.getStringExtra("type"))&&!"null".equals(intent.getStringExtra("type"))) {
			try {
				System.out.println("intent.getStringExtra(classifyId)+>"+intent.getStringExtra("classifyId"));
				asynGetAclassifyAllReclassifyByBrandListPost(intent.getStringExtra("classifyId"));
			} catch (NullPointerException e) {
			}
		} else {
			try {
				System.out.println("intent.getStringExtra(brandReclassifyId)+classFicationActivity+>"+intent.getStringExtra("brandReclassifyId"));
				asynGetAclassifyByReclassifyListPost(intent.getStringExtra("brandReclassifyId"));
				
			} catch (NullPointerException e) {
				
			}
		}
		// The list has no adapter until one of the response handlers sets it, so it stays empty
		// while a request is pending or after it fails.
		bindButtonListeners();
		ListBtn();
	}

	private void ListBtn() {
		hotMarketList
				.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
					}
				});
	}

	private void bindButtonListeners() {
		backBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		moreBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Other.PopuMore(ClassFicationActivity.this, tt, 1);
			}
		});
	}

	/**
	 * 铺货品牌
	 */
	private void asynGetAclassifyByReclassifyListPost(String brandReclassifyId) {
		// The endpoint name is handed to the inherited updateUrl before the post below reads the
		// inherited urlStr.
		updateUrl("getAclassifyByReclassifyList");
		Map<String, String> map = new HashMap<String, String>();
		// Concatenating with "" turns each base parameter into a string, so a null value is sent
		// as the text "null".
		map.put("version", "" + baseParams().get("version"));
		map.put("brandAclassifyId", brandReclassifyId);
		map.put("terminalCode", "" + baseParams().get("terminalCode"));
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		// The request body is the JSON object {"params": {version, brandAclassifyId,
		// terminalCode}}, sent as the single form field "body". The brandReclassifyId argument
		// travels under the key brandAclassifyId.
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
				makeToast("获取数据失败");
			}

			@Override
			public void onStart() {
				// The loading dialog shown here is hidden again in both onFailure and onSuccess.
				super.onStart();
				UIHelper.showDialogForLoading(ClassFicationActivity.this,
						"加载中...", true);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String data = content;
				UIHelper.hideDialogForLoading();
				JSONObject control = JSONObject.parseObject(data);
				// A response without resData ends silently: the dialog is already hidden, and no
				// toast or adapter change follows.
				JSONObject resData = (JSONObject) control.get("resData");
				if (resData != null) {
					GetAclassifyByReclassifyList getProduct = JSONObject
							.parseObject(resData.toString(),
									GetAclassifyByReclassifyList.class);
					// Only a result of "1" counts as success; any other value keeps the current
					// adapter and shows a failure toast.
					if (getProduct.getResult().equals("1")) {
						
						GABR = getProduct;
						if (getProduct.getBrandReclassifyList() != null) getProduct.getBrandReclassifyList().size();
						// MyHotListAdapter reports zero rows when this list is null.
						mhladapter = new MyHotListAdapter(getProduct.getBrandReclassifyList());
						hotMarketList.setAdapter(mhladapter);
					} else {
						System.out.println("没数据");
						makeToast("获取数据失败");
					}
				}
			}
		});

	}
	
	/**
	 * 品牌明细
	 */
	private void asynGetAclassifyAllReclassifyByBrandListPost(String brandAclassifyId) {
		// Same envelope as asynGetAclassifyByReclassifyListPost, plus merchantId taken from Other.code.
		updateUrl("getAclassifyAllReclassifyByBrandList");
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", "" + baseParams().get("version"));
		map.put("brandAclassifyId", brandAclassifyId);
		map.put("merchantId",Other.code);
		map.put("terminalCode", "" + baseParams().get("terminalCode"));
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);

		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				UIHelper.hideDialogForLoading();
				makeToast("获取数据失败");
			}

			@Override
			public void onStart() {
				super.onStart();
				UIHelper.showDialogForLoading(ClassFicationActivity.this,
						"加载中...", true);
			}

			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				String data = content;
				UIHelper.hideDialogForLoading();
				JSONObject control = JSONObject.parseObject(data);
				JSONObject resData = (JSONObject) control.get("resData");
				if (resData != null) {
					GetAclassifyAllReclassifyByBrandList getProduct = JSONObject
							.parseObject(resData.toString(),
									GetAclassifyAllReclassifyByBrandList.class);
					if (getProduct.getResult().equals("1")) {
						
						brandListResult = getProduct;
						try {
							getProduct.getBrandList().size();
						} catch (NullPointerException e) {
						}
						
						// Myadapter also reports zero rows for a null brand list; its rows carry
						// the touch handling that drives navigation and the swipe-back.
						myadapter = new Myadapter(getProduct.getBrandList(), ClassFicationActivity.this);
						hotMarketList.setAdapter(myadapter);
					} else {
						System.out.println("没数据s"+getProduct.getErrorMsg());
						makeToast("获取数据失败");
					}
				}
			}
		});

	}
	
	/**
	 * Holds the four child views of one list_item_city row and is stored as the row view's tag, so
	 * recycled rows skip findViewById; both adapters use it.
	 */
	public static  class ViewHodler
	{
		public RoundCornerImageVeiw tlogo;
		public TextView name;
		public TextView address;
		public TextView count_home;
	}
	
	/**
	 * Adapter over the brand list; besides filling name and address, it routes each row's touches
	 * into the activity's gesture handling.
	 */
	class Myadapter extends BaseAdapter{

		ArrayList<GetAclassifyAllReclassifyByBrandList.BrandList> bd;
		Context context;
		public Myadapter(ArrayList<GetAclassifyAllReclassifyByBrandList.BrandList> bd,Context context) {
			super();
			this.bd = bd;
			this.context = context;
		}

		@Override
		public int getCount() {
			return bd==null?0:bd.size();
		}

		@Override
		public Object getItem(int position) {
			return bd.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHodler vh;
			if (convertView == null) {
				// Inflating with a null parent means the item root's layout_ attributes are not
				// applied relative to the list.
				convertView = LayoutInflater.from(context).inflate(R.layout.list_item_city, null);
				vh = new ViewHodler();
				vh.tlogo = (RoundCornerImageVeiw)convertView.findViewById(R.id.tlogo);
				vh.name = (TextView)convertView.findViewById(R.id.name);
				vh.address = (TextView)convertView.findViewById(R.id.address);
				vh.count_home = (TextView)convertView.findViewById(R.id.count_home);
				convertView.setTag(vh);
			} else {
				vh = (ViewHodler)convertView.getTag();
			}
			// The logo and count views are hidden for every bound row, so this list shows only
			// name and address.
			vh.count_home.setVisibility(View.GONE);
			vh.tlogo.setVisibility(View.GONE);
			vh.name.setText(bd.get(position).getBrandName());
			vh.address.setText(bd.get(position).getBrandCounterAddress());
			mGestureDetector = new GestureDetector(context, new MyOnGestureListener(1));
			convertView.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					// The index is recorded before the event is fed in, so a confirmed tap reads
					// this row: touching row 3 sets positions to 3, and the tap then opens entry
					// 3.
					ClassFicationActivity.this.positions = position;
					mGestureDetector.onTouchEvent(event);
					// Returning true keeps the rest of the gesture on this row view, so the
					// detector sees the complete tap or fling.
					return true;
				}
			});
			return convertView;
		}
		
	}
	
	/**
	 * Adapter over reclassify entries that shows only each entry's name; its rows get no touch
	 * listener.
	 */
	class MyHotListAdapter extends BaseAdapter{

		ArrayList<GetAclassifyByReclassifyList.BrandReclassifyList> br;
		
		public MyHotListAdapter( ArrayList<GetAclassifyByReclassifyList.BrandReclassifyList> br)
		{
			this.br=br;
		}
		
		@Override
		public int getCount() {
			return br==null?0:br.size();
		}

		@Override
		public Object getItem(int position) {
			return br.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHodler vh;
			if (convertView == null) {
				convertView = LayoutInflater.from(ClassFicationActivity.this).inflate(R.layout.list_item_city, null);
				vh = new ViewHodler();
				vh.tlogo = (RoundCornerImageVeiw)convertView.findViewById(R.id.tlogo);
				vh.name = (TextView)convertView.findViewById(R.id.name);
				vh.address = (TextView)convertView.findViewById(R.id.address);
				vh.count_home = (TextView)convertView.findViewById(R.id.count_home);
				convertView.setTag(vh);
			} else {
				vh = (ViewHodler)convertView.getTag();
			}
			vh.tlogo.setVisibility(View.GONE);
			vh.address.setVisibility(View.GONE);
			vh.count_home.setVisibility(View.GONE);
			vh.name.setText(br.get(position).getBrandReclassifyNane());
			return convertView;
		}
		
	}
	
	/**
	 * Gesture listener for Myadapter rows; type selects the tap behaviour, and only 1 triggers
	 * navigation.
	 */
	class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener{

		int type;
		
		public MyOnGestureListener(int type)
		{
			super();
			this.type = type;
		}
		
		
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			// A fling that ends more than 50 pixels right of its start finishes the activity: down
			// at x=100 and up at x=200 gives 200-100=100>50. A leftward fling only logs, and the
			// velocity test passes for any nonzero horizontal speed.
			if (e1.getX() - e2.getX() > 50 && Math.abs(velocityX) > 0) {
				System.out.println("1");
			} else if (e2.getX() - e1.getX() > 50 && Math.abs(velocityX) > 0) {
				System.out.println("2");
				finish();
			}
			return false;
		}
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			// The target is chosen from the row index in positions. A reclassify entry with an
			// empty id leads to NewMerchantActivity with the brand entry's counterId; a non-empty
			// id leads to HotFenNeiActivity with that id.
			if (type == 1) {
				Intent intent = new Intent();
				try {
					if ("".equals(GABR.getBrandReclassifyList().get(positions).getBrandReclassifyId())) {
						intent.putExtra("counterId", brandListResult.getBrandList().get(positions).getCounterId());
						intent.setClass(ClassFicationActivity.this, NewMerchantActivity.class);
					} else {
						intent.putExtra("brandReclassifyId", GABR.getBrandReclassifyList().get(positions).getBrandReclassifyId());
						intent.setClass(ClassFicationActivity.this, HotFenNeiActivity.class);
					}
				} catch (NullPointerException e2) {
				    // In the brand-list path GABR is null, so the lookup above throws and this
				    // branch opens NewMerchantActivity with the touched brand's counterId.
				    intent.putExtra("counterId", brandListResult.getBrandList().get(positions).getCounterId());
					intent.setClass(ClassFicationActivity.this, NewMerchantActivity.class);
				}
				startActivity(intent);
			}
			return false;
		
		}
	}
	
	/**
	 * Listener for all_re: it uses the same fling-to-finish rule as MyOnGestureListener and takes
	 * no tap action.
	 */
	class MyOnGestureListener2  extends GestureDetector.SimpleOnGestureListener{
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			if (e1.getX() - e2.getX() > 50 && Math.abs(velocityX) > 0) {
				System.out.println("1");
			} else if (e2.getX() - e1.getX() > 50 && Math.abs(velocityX) > 0) {
				System.out.println("2");
				finish();
			}
			return false;
		}
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return false;
		
		}
	}
}
