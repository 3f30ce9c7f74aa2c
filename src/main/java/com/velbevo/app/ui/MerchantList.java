/*
 * Loads one counter's products from the server and shows them in a pull-to-refresh list that can
 * be sorted by price or by listing time, ascending or descending. Every request goes through
 * asynGetCounterProductListPost and always asks for page 1. Load-more instead raises the page size
 * by 10, and each response replaces the adapter's whole list. The sort fields (type_pot, type_uod)
 * and the size (countnumber) are shared state that refresh, load-more and the retry view all read.
 * The scroll listener saves the first visible row and its offset, which onSuccess restores after
 * each reload, and a rightward fling on all_relative closes the screen.
 */
package com.velbevo.app.ui;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.external.maxwin.view.IXListViewListener;
import com.external.maxwin.view.XListView;
import com.velbevo.app.R;
import com.velbevo.app.adapter.MerchantlistAdapter;
import com.velbevo.app.entity.GetCounterProductList;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * 商品列表页面
 */
public class MerchantList extends BaseActivity implements IXListViewListener {
	
	/**
	 * Empty or error view. It starts hidden, is shown when the list comes back empty or the result
	 * is not "1", and tapping it sends the request again.
	 */
	@BindView(id = R.id.er)TextView er;
	
	private Handler mHandler;
	
	@BindView(id = R.id.top)RelativeLayout top;
	
	@BindView(id = R.id.timeupdown)TextView timeupdown;//时间降
	
	@BindView(id = R.id.piceupdown)TextView piceupdown;//价格降
	
	@BindView(id = R.id.all_relative)RelativeLayout all_relative;//滑动视图

	
	/**
	 * Read from the "counterId" intent extra in onCreate and sent as counterId with every request.
	 */
	public static String counterIds;
	
	@BindView(id = R.id.moreBtn)Button  moreBtn;//右上角更多按钮
	
	@BindView(id = R.id.backBtn)Button backBtn; // 返回按钮
	
	@BindView(id = R.id.toptitle)TextView toptitle;//头
	
	@BindView(id = R.id.merchantlists)XListView merchantlists;//商品列表
	
	GetCounterProductList  gcp;
	
	/**
	 * Page size sent to the server. It starts at 10 and grows by 10 on each load-more. Refresh,
	 * sorting and retry send the current value, so they return as many rows as have already been
	 * loaded.
	 */
	public  int countnumber = 10;
	
	int pagesized = 10;
	
	MerchantlistAdapter adapter;

	/** 1是价格,2是时间*/
	int type_pot = 2;
	
	/** 升/降  0是升,1是降*/
	int type_uod = 1;
	
	/**
	 * Receives every touch on all_relative so that onFling in MyOnGestureListener can react to
	 * horizontal swipes.
	 */
	private GestureDetector mGestureDetector;
	
	@Override
	public int getLayoutResId() {
		return R.layout.activity_merchantlist;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		counterIds = getIntent().getStringExtra("counterId");
		// The first load uses the default sort, time descending (2, 1), with temp 0, so the "no
		// more" toast cannot appear.
		asynGetCounterProductListPost(counterIds,type_pot,type_uod,countnumber,1,0);
		initview();
		mGestureDetector=new GestureDetector(this, new MyOnGestureListener());
		// Returning true consumes every touch on this view after passing it to the gesture
		// detector.
		all_relative.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				mGestureDetector.onTouchEvent(event) ;
				return true;
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initview() {
		mHandler = new Handler();
		er.setVisibility(View.GONE);
		toptitle.setText("商品列表");
		merchantlists.setPullLoadEnable(true);
		merchantlists.setPullRefreshEnable(true);
		merchantlists.setXListViewListener(this,0);
		merchantlists.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// A state of 0 means the scroll has stopped. The first visible row and its pixel
				// offset are saved then, and the offset is 0 when the list has no children.
				if (scrollState == 0) {
					postion=merchantlists.getFirstVisiblePosition();
					View v = merchantlists.getChildAt(0);  
		            tops = (v == null) ? 0 : v.getTop(); 
				}
			}
			
			@Override 
			public void onScroll(AbsListView view, int firstVisibleItem,
		            int visibleItemCount, int totalItemCount) {
			}
		});
		//价格按钮监听
		piceupdown.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The label holds the sort state. Tapping "价格↓" switches to ascending (sort 0) and
				// tapping "价格↑" switches to descending (sort 1). The chosen values are also stored
				// in the fields so that refresh, load-more and retry keep this order.
				if ("价格↓".equals(piceupdown.getText().toString().trim())) {
					//升序
					piceupdown.setText("价格↑");
					type_pot = 1;
					type_uod = 0;
					asynGetCounterProductListPost(counterIds,1,0,countnumber,1,0);
				}else if ("价格↑".equals(piceupdown.getText().toString().trim())) {
					//降序
					piceupdown.setText("价格↓");
					type_pot = 1;
					type_uod = 1;
					asynGetCounterProductListPost(counterIds,1,1,countnumber,1,0);
				}
			}
		});
		//时间按钮监听
		timeupdown.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Works like the price toggle, but with keywordsType 2 (listing time).
				if ("上架时间↓".equals(timeupdown.getText().toString().trim())) {
					//升序
					timeupdown.setText("上架时间↑");
					type_pot = 2;
					type_uod = 0;
					asynGetCounterProductListPost(counterIds,2,0,countnumber,1,0);
				}else if ("上架时间↑".equals(timeupdown.getText().toString().trim())) {
					//降序
					type_pot = 2;
					type_uod = 1;
					timeupdown.setText("上架时间↓");
					asynGetCounterProductListPost(counterIds,2,1,countnumber,1,0);
				}
			}
		});
		//头返回
		backBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		moreBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Opens the shared "more" popup anchored on the top bar.
				Other.PopuMore(MerchantList.this, top, 2);
			}
		});
		//商品点事件
		merchantlists.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			// Tapping a row does nothing.
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
		});
		er.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				er.setVisibility(View.GONE);
				// Retry requests the stored sort (type_pot, type_uod), matching the shown labels.
				asynGetCounterProductListPost(counterIds, type_pot, type_uod, countnumber,1,0);
				
			}
		});
	}
	
	/**
	 * Written by the scroll listener when scrolling stops, and read in onSuccess to bring the list
	 * back to the same place.
	 */
	int  postion;
	
	int tops;
	
	/**
	 * Wraps the fields in {"params": {...}}, serialises them with fastjson and posts the string as
	 * the "body" form field. temp is 2 only for load-more, which is the only case where the "no
	 * more" toast can appear. countnumber2 is both the requested pageSize and the threshold for
	 * hiding the load-more footer.
	 */
	private void asynGetCounterProductListPost(final String counterIds2, int type_pot2, int type_uod2, final int countnumber2,int pagenumber2,final int temp) {
		urlStr = "https://shop-api.example/appapi/getCounterProductList";
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", "");
		map.put("counterId", counterIds2);
		map.put("keywordsType", type_pot2+"");
		map.put("sort", type_uod2+"");
		map.put("pageSize", countnumber2+"");
		map.put("pageNumber", pagenumber2+"");
		map.put("terminalCode", "");
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		// Prints the URL and request parameters to standard output.
		System.out.println("URL:==>"+urlStr+"?"+params);
		asyncHttpClient.post(urlStr, params,new AsyncHttpResponseHandler() {
			
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				// On failure, load-more is re-enabled and both list indicators are stopped, while
				// the rows already shown are left unchanged.
				canLoadMore = true;
				UIHelper.hideDialogForLoading();
				merchantlists.stopLoadMore();
				merchantlists.stopRefresh();
			}
			
			@Override
			public void onStart() {
				super.onStart();
				UIHelper.showDialogForLoading(MerchantList.this, "加载中...", true);
			}
			
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				canLoadMore = true;
				UIHelper.hideDialogForLoading();
				// Only the resData object of the reply is used. A reply without it goes to the
				// toast branch below.
				JSONObject json = JSONObject.parseObject(content);
				JSONObject datas = (JSONObject) json.get("resData");
				// Without resData, the raw response is shown as a toast. Refresh and load-more are
				// stopped in both branches.
				if (null == datas) {
					makeToast(content);
					merchantlists.stopLoadMore();
					merchantlists.stopRefresh();
				}else{
					GetCounterProductList getProduct = JSONObject.parseObject(datas.toString(), GetCounterProductList.class);
					// A result of "1" means the reply holds rows. Any other result shows the error
					// view but still passes the returned list to the adapter.
					if (getProduct.getResult().equals("1")) {
						// Keeps the latest list in the productList field.
						productList = getProduct.getProductList();
						// The adapter is created once, on the first successful reply. Later
						// replies swap in the new list through setGetProductList.
						if (adapter == null) {
							//第一次加载商品列表
							adapter = new MerchantlistAdapter(MerchantList.this, getProduct.getProductList());
							merchantlists.setAdapter(adapter);
						}else{
							adapter.setGetProductList(getProduct.getProductList());
						}
						// The cut-off is the requested size. With countnumber 20 and 15 rows
						// back, the footer is hidden.
						if (getProduct.getProductList().size()< countnumber2) { //判断当前页面数量.如果小于请求条数.说明到底了.给予相应提示
							merchantlists.loadMoreHide();
						}else{
							merchantlists.loadMoreShow(1);
						}
						try {
							if (getProduct.getProductList().size()<=0) {
								er.setVisibility(View.VISIBLE);
							}else{
								try {
									// Shows the toast only for load-more. For example, if 30 rows
									// were requested and 25 came back, "没有更多资源~" appears.
									if (countnumber2 > getProduct.getProductList().size()&&temp==2) {
										makeToast("没有更多资源~");
									}
								} catch (NullPointerException e) {
								}
								er.setVisibility(View.GONE);
							}		
						} catch (NullPointerException e) {
							er.setVisibility(View.VISIBLE);
						}
					}else{
						er.setVisibility(View.VISIBLE);
						//第一次加载商品列表
						if (adapter == null) {
							adapter = new MerchantlistAdapter(MerchantList.this, getProduct.getProductList());
							merchantlists.setAdapter(adapter);
						}else{
							adapter.setGetProductList(getProduct.getProductList());
						}
					}
					merchantlists.stopLoadMore();
					merchantlists.stopRefresh();
					// Restores the position saved by the scroll listener, so the rows seen before
					// the reload stay in view.
					merchantlists.setSelectionFromTop(postion, tops);
					System.out.println("postion:>"+postion+"::::tops:>"+tops);
					adapter.creats();
				}
			}
		});
	}
	
	/**
	 * Sets the linesStack flag on each item: true when salePrice is non-empty and not the literal
	 * text "null", false otherwise. It edits the list in place and returns that same list.
	 */
	private ArrayList<GetCounterProductList.ProductList> GetLines(ArrayList<GetCounterProductList.ProductList> productList) {
		for (int u = 0; u < productList.size(); u++) {
			if (TextUtils.isEmpty(productList.get(u).getSalePrice())||"null".equals(productList.get(u).getSalePrice())) {
				productList.get(u).setLinesStack(false);
			}else{
				productList.get(u).setLinesStack(true);
			}
		}
		return productList;
	}
	
	/** 商品列表数据*/
	ArrayList<GetCounterProductList.ProductList> productList;
	
	/**
	 * 上拉加载更多
	 */
	boolean canLoadMore = true;
	
	/**
	 * A pull-down sends the current sort and size again. The id argument is not used.
	 */
	@Override
	public void onRefresh(int id) {
		//下拉刷新
		asynGetCounterProductListPost(counterIds,type_pot,type_uod,countnumber,1,0);
		
	}
	
	@Override
	public void onLoadMore(int id) {
		//加载更多
		if (canLoadMore) {
			// This is cleared here and set back to true in onSuccess or onFailure. Until a
			// response arrives, further pull-ups send nothing.
			canLoadMore = false;
			// For example, the size goes from 10 to 20, so page 1 is requested with 20 rows and
			// temp 2.
			countnumber += 10;
			asynGetCounterProductListPost(counterIds,type_pot,type_uod,countnumber,1,2);
		}
	}
	
	/**
	 * Only onFling acts. Every other callback returns false or does nothing.
	 */
	class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {  
		//用户轻触触摸屏，由1个MotionEvent ACTION_DOWN触发  
		@Override  
		public boolean onDown(MotionEvent e) {  
		  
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
		    /** 
		     * 用户松开触摸屏，由多个MotionEvent ACTION_UP触发 
		     */  
		    @Override  
		    public boolean onSingleTapUp(MotionEvent e) {  
		        return false;  
		    }  
		  
		    @Override  
		    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,  
		            float velocityY) {  
		    	
		        // A horizontal travel of more than 50 px counts as a swipe. A left swipe only
		        // prints "1", while a right swipe finishes the activity. For example, going from x
		        // 100 to x 200 gives 100 > 50, so the screen closes.
		        if(e1.getX()-e2.getX()>50 && Math.abs(velocityX)>0) {//向左滑  
		              System.out.println("1"); 
		        }else if(e2.getX()-e1.getX()>50 && Math.abs(velocityX)>0){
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
		    @Override  
		    public void onShowPress(MotionEvent e) {  
		          
		    }  
	}
	
}
