/*
 * Shows a list of brand categories fetched from the server, plus a search panel that switches
 * between local search history and server brand suggestions. The category list is filled once by
 * asynGetBrandSortListPost, and tapping a row opens CheckBrandSecondActivity with that row's ids.
 * Tapping the search field opens the panel. IsorNotoPen tracks whether the panel is open, and the
 * back key or the dis button closes it. The panel's rows live in arrylistcs, which is refilled
 * either from the history database (queallcontent, Ii = 1) or from a brand-name request
 * (BrandNameByBrandListPost, Ii = kl). searchSeq lets only the newest request's response touch the
 * panel. The database is set up by dbhelpter in initView and closed in onPause.
 */
package com.velbevo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.adapter.AgolistAdapter;
import com.velbevo.app.adapter.CheckBrandFirstAdapter;
import com.velbevo.app.entity.BrandSortList;
import com.velbevo.app.entity.GetBrandNameByBrandList;
import com.velbevo.app.entity.GetBrandSortList;
import com.velbevo.app.entity.GetMerchantList;
import com.velbevo.app.helpers.Databasehelpder;
import com.velbevo.app.helpers.NoteInfo;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.app.util.MyQuery;
import com.velbevo.app.util.Utils;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.StringUtils;

public class CheckBrandFirstActivity extends BaseActivity {
	/**
	 * Passed to Utils.cheackActivityCreat when the activity is created.
	 */
	private static final String TAGS="CheckBrandFirstActivity";
	@BindView(id = R.id.backBtn)
	 private Button bt_back;// 返回
	@BindView(id = R.id.moreBtn)
	 private Button moreBtn;// 更多

    /**
     * Bound by annotation, then looked up again through aq in initView.
     */
    @BindView(id = R.id.listInfo)
	 private ListView listview;
    private List<BrandSortList> list;
    private CheckBrandFirstAdapter checkBrandFirstAdapter;
    /**
     * Set only by a successful sort-list response. The list's adapter is created from this same
     * object, so row positions in the click handler index into the data the list shows.
     */
    GetBrandSortList gb;
    private PopupWindow popu_share;
    
    
	 @BindView(id = R.attr.activeColor)
	private Button bt_register;
	@BindView(id = R.id.tt)
	RelativeLayout tt;
	@BindView(id = R.id.re_finish)
	RelativeLayout re_finish;
	
	
	@BindView(id = R.id.searchEt)
	private EditText searchEt;
	
	
	@BindView(id = R.id.searchView)
	LinearLayout searchView;
   
	
	@BindView(id = R.id.search)
    ImageView search;
	@BindView(id = R.id.test_1)
	TextView test_1;
		/**
		 * Each time arrylistcs is replaced by a new list object, a new adapter is built around it,
		 * because the old adapter would still hold the old list.
		 */
		AgolistAdapter myagoadapter;
		ArrayList<GetMerchantList.MerchantList> arrylistcs;
		@BindView(id = R.id.cleard)
	ImageView cleard;
	
	@BindView(id = R.id.dis)
		TextView dis;
	public static String searchText;
	@BindView(id = R.id.ago_rela)
		RelativeLayout ago_rela;
	@BindView(id = R.id.ago_list)
	ListView ago_list;
	@BindView(id = R.id.ago_content)
	TextView ago_content;
	
	
	@Override
	public int getLayoutResId() {
		return R.layout.activity_check_first;
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		Utils.cheackActivityCreat(TAGS);
		initView();
		mGestureDetector = new GestureDetector(this,new MyOnGestureListener());
		re_finish.setOnTouchListener(new View.OnTouchListener() {  
				
					public boolean onTouch(View v, MotionEvent event) {
						mGestureDetector.onTouchEvent(event);
						return true;
					}  
				});
	}
	
	/**
	 * True while the search panel is closed. onKeyDown finishes the activity only in that state
	 * and otherwise just closes the panel.
	 */
	boolean IsorNotoPen=true;
	

	

	View view;
	View view2;
	public void initView() {
		dbhelpter();
		// The footer is inflated once and added to ago_list, so it sits after the last panel row.
		// Its clear_list text clears the history.
		view=LayoutInflater.from(this).inflate(R.layout.list_food, null);
		ago_list.addFooterView(view);
		clear_list=(TextView) view.findViewById(R.id.clear_list);
		arrylistcs=new ArrayList<GetMerchantList.MerchantList>();
		myagoadapter=new AgolistAdapter(getApplicationContext(), arrylistcs);
        list=new ArrayList<BrandSortList>();
		for(int i=0;i<2;i++){
			BrandSortList b=new BrandSortList();
			b.setBrandClassifyId("aaaa");
			b.setBrandClassifyId2("dddd");
			b.setBrandClassifyName("名称");
			b.setBrandClassifyName2("介绍");
			b.setClassifyImage("aaaaaaaaa");
			list.add(b);
		}
		view2=LayoutInflater.from(this).inflate(R.layout.popu_share, null);
		popu_share=new PopupWindow(view2, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		popu_share.setFocusable(true);
		listview=aq.id(R.id.listInfo).getListView();
		aq.id(R.id.toptitle).text(R.string.check_brand);
		
		// The loading dialog shown in onStart stays up until the response or failure arrives.
		asynGetBrandSortListPost();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The first extra is the tapped category's id. The second is the id of its first
				// sub-classification. When that sub-list is empty, get(0) throws and "2" is sent
				// instead. For example, a category with no sub-classifications sends
				// brandReclassifyId "2".
				Intent in=new Intent();
			
			
				in.putExtra("BrandAclassifyId", gb.getBrandAclassifyList().get(position).getBrandAclassifyId());
				
				try {
				in.putExtra("brandReclassifyId", gb.getBrandAclassifyList().get(position).getBrandReclassifyList().get(0).getBrandReclassifyId());
				} catch (IndexOutOfBoundsException e) {
					in.putExtra("brandReclassifyId", "2");
				}
				
				in.setClass(CheckBrandFirstActivity.this, CheckBrandSecondActivity.class);
				CheckBrandFirstActivity.this.startActivity(in);
			}
		});
		bt_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Hides the keyboard before finishing so it does not stay on screen over the
				// previous activity.
				diskey();
				finish();
			}

		});
	
		moreBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Other.PopuMore(CheckBrandFirstActivity.this, tt, 1);
			}
		});
	
		view2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				popu_share.dismiss();
			}
		});
		
		
		// Opens the history panel and hides the no-result text test_1.
		searchEt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				agolistcontent();
				test_1.setVisibility(View.GONE);
			}
		});
		// Setting empty text also fires afterTextChanged, which raises searchSeq so any pending
		// suggestion reply is dropped. The history is then reloaded and rebound here.
		cleard.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				searchEt.setText("");
				test_1.setVisibility(View.GONE);
				ago_content.setVisibility(View.VISIBLE);
				queallcontent();
				myagoadapter=new AgolistAdapter(getApplicationContext(), arrylistcs);
				ago_list.setAdapter(myagoadapter);
				openorclose();
			}
		});
		// Closes the panel with the same steps as the back key uses when the panel is open.
		dis.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				test_1.setVisibility(View.GONE);
				ago_content.setVisibility(View.VISIBLE);
				diskey();
				cleard.setVisibility(View.GONE);
				dis.setVisibility(View.GONE);

				
				searchEt.setText("");	
				ago_rela.setVisibility(View.GONE);
				IsorNotoPen=true;
				searchEt.setCursorVisible(false);
				
			}
		});
		
		searchEt.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			// Blank or whitespace input raises searchSeq so a reply to an earlier keystroke fails
			// its seq check, then shows history. Any other input clears the rows at once and sends
			// a mode-2 suggestion request. Example: typing "a" sends seq N, and erasing it before
			// the reply makes searchSeq N+1, so the reply is ignored.
			@Override
			public void afterTextChanged(Editable s) {
				searchText=searchEt.getText().toString();
				if (StringUtils.isEmpty(searchEt.getText().toString().trim())) {
					searchSeq++;
					test_1.setVisibility(View.GONE);
					ago_content.setVisibility(View.VISIBLE);
					ago_content.setText("曾经搜索过");
					queallcontent();
					myagoadapter=new AgolistAdapter(getApplicationContext(), arrylistcs);
					ago_list.setAdapter(myagoadapter);
					openorclose();
					ago_content.setVisibility(View.VISIBLE);
				}
				else if (searchEt.getText().toString().trim().length()>0) {
					ago_content.setText("你是不是要找");
					arrylistcs.clear();
					BrandNameByBrandListPost(2 ,searchEt.getText().toString().trim(), "", "");
					clear_list.setVisibility(View.GONE);
				}
				// The footer is shown only when there are rows and the label reads "searched
				// before". While suggestions are pending, the rows were just cleared, so it stays
				// hidden.
				myagoadapter.nf();	
				if (arrylistcs.size()==0) {
					clear_list.setVisibility(View.GONE);
				}
				else if (arrylistcs.size()>0&&ago_content.getText().toString().trim().equals("曾经搜索过")) {
					clear_list.setVisibility(View.VISIBLE);
				}
			}
		});
		
		search.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				sousuo();//搜索
			}
		});


	ago_rela.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
		}
	});
	
	}
	
	/**
	 * Zero rows gives the "no search history" label and a hidden footer, and one or more rows
	 * gives "searched before" with the footer shown. A null list is caught and treated like the
	 * empty case.
	 */
	public void openorclose(){
		
		try {
		if (arrylistcs.size()<1) {
			clear_list.setVisibility(View.GONE);
			ago_content.setText("没有搜索记录");
		}
		else {
			clear_list.setVisibility(View.VISIBLE);
			ago_content.setText("曾经搜索过");
		}
		} catch (NullPointerException e) {
			ago_content.setText("没有搜索记录");
			clear_list.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Enter is consumed on both key-down and key-up, and the keyboard is hidden each time. The
	 * search runs only on ACTION_UP, so one press gives one search. Other keys follow the default
	 * dispatch.
	 */
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
       
            if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {//Enter键的keycode
            	InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            	if (imm.isActive() && this.getCurrentFocus() != null) {
					imm.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
				}
            	if (event.getAction() == KeyEvent.ACTION_UP) {
            		sousuo();
            	}
                return true;
            } else {
                
                return super.dispatchKeyEvent(event);
            }
       
    }
	ArrayList<NoteInfo> arrayLista;
	TextView clear_list;
	/**
	 * Opens the panel and marks it open, then loads history rows from the database. The footer's
	 * clear action first asks for confirmation through popu.
	 */
	private void agolistcontent() {
		IsorNotoPen=false;
		cleard.setVisibility(View.VISIBLE);
		dis.setVisibility(View.VISIBLE);
		searchEt.setCursorVisible(true);
		// clear_list lives in the footer inflated in initView and is looked up there and again
		// each time the panel opens.
		clear_list=(TextView) view.findViewById(R.id.clear_list);
		ago_rela.setVisibility(View.VISIBLE);
		clear_list.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					diskey();
					popu(CheckBrandFirstActivity.this, "确定要清空历史记录？", "取消", "确定");
				}
			});
		
		queallcontent();
		myagoadapter=new AgolistAdapter(getApplicationContext(), arrylistcs);
		ago_list.setAdapter(myagoadapter);
		openorclose();
		// The first get doubles as a bounds check. A tap on the footer row has position equal to
		// arrylistcs.size(), throws, and the handler returns without acting.
		ago_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				try {
					System.out.println("item+>>"+position+"arrylistcs.get(position).getIi()++>>"+arrylistcs.get(position).getIi());
				} catch (IndexOutOfBoundsException e) {
					return;
				}
				// Ii 1 marks a history row from queallcontent, and those put their text back into
				// the field and search again. Server rows (Ii 2 or 3) open NewMerchantActivity
				// with their counterId and record the brand name in history.
				if (arrylistcs.get(position).getIi()!=1) {
					Intent in=new Intent();
					in.putExtra("counterId", arrylistcs.get(position).getCounterId());
					System.out.println("arrylistcs.get(position).getCounterId()+"+arrylistcs.get(position).getCounterId());
					in.setClass(CheckBrandFirstActivity.this, NewMerchantActivity.class);
					CheckBrandFirstActivity.this.startActivity(in);
					
					// Rows whose trimmed name matches the brand are deleted and one new row is
					// inserted. If the read taken before the insert had more than 10 rows, its
					// first row is also deleted. Example: 11 rows read with no match gives 12
					// after the insert, then 11 after removing ar.get(0).
					not.setAdr(""); not.setName(arrylistcs.get(position).getBrandName()); not.setPath("");int i = 0;
					 new ArrayList<NoteInfo>();
						  ArrayList<NoteInfo> ar = db.querAll(0);
						
						  for (int n = 0; n < ar.size(); n++) {
							   
							  if (ar.get(n).getName().trim().equals(arrylistcs.get(position).getBrandName())) {
						       	
						          i++;
							      String[] s={ar.get(n).getId()+""};
							      db.delete(s);
							  }
						  }
						  db.insert( not);
						  if (ar.size()>10) {
							  
						String[] s={ar.get(0).getId()+""}; 
					     db.delete(s);
						  }
				} else {
					searchEt.setText(arrylistcs.get(position).getBrandName());
					sousuo();		
				}
				
				// Runs after both branches and sends a mode-3 request with whatever the field now
				// holds.
				BrandNameByBrandListPost(3,searchEt.getText().toString().trim(), "", "");
			}
		});
		
	}
	/**
	 * Builds a new full-screen confirmation popup on each call, with str1 as the message, str2 on
	 * the cancel text and str3 on the confirm text. Tapping the backdrop, pressing back or tapping
	 * cancel dismisses it.
	 */
	public void popu(Activity context,String str1,String str2,String str3) {
		view_t=LayoutInflater.from(context).inflate(R.layout.other_popu_tishi, null);
		 po_t = new PopupWindow(view_t, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		 po_t.setFocusable(true);//焦点放到pop上
		 po_t.setBackgroundDrawable(new PaintDrawable(Color.parseColor("#00000000")));//设置背景全透明
		 view_t.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					
					po_t.dismiss();
				}
			});
		 po_t.showAsDropDown(view_t); 
		 
		 /* 捕获返回键的方法 1*/    
		 po_t.setFocusable(true);   
		 po_t.setOutsideTouchable(true);  
		 view_t.setFocusable(true);   
		 view_t.setFocusableInTouchMode(true);   
		 view_t.setOnKeyListener(new View.OnKeyListener() {               
		     @Override       
		     public boolean onKey(View v, int keyCode, KeyEvent event) {    
		         if(keyCode == KeyEvent.KEYCODE_BACK){     
		         	po_t.dismiss();  
		         }        
		    // Returning false lets the back key go on to other handlers after the popup is
		    // dismissed.
		    return false;          
		           
		}}); 
		
		 
		TextView eorr_content=(TextView) view_t.findViewById(R.id.eorr_content);
		TextView eorr_sure_one=(TextView) view_t.findViewById(R.id.eorr_sure_one);
		TextView eorr_sure=(TextView) view_t.findViewById(R.id.eorr_sure);
		
		eorr_content.setText(str1);
		eorr_sure_one.setText(str2);
		eorr_sure.setText(str3);
		
		eorr_sure_one.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				po_t.dismiss();
			}
		});
		eorr_sure.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			   
				// The list is cleared in place rather than replaced, so the adapter already bound
				// to it empties on nf(). The database rows are then all deleted.
				arrylistcs.clear();
			
			  db.deleteall();
			  myagoadapter.nf();	
			  
					if (arrylistcs.size()==0) {
						clear_list.setVisibility(View.GONE);
					} 
					
					ago_content.setVisibility(View.VISIBLE);
					ago_content.setText("没有搜索记录");
					  po_t.dismiss();
			}
			
		});
	}
	PopupWindow po_t;
	View view_t;
	/**
	 * Hides the keyboard from the focused view. With nothing focused, getCurrentFocus returns
	 * null, and the resulting exception is caught so the call does nothing.
	 */
	public void diskey(){
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
	        imm.hideSoftInputFromWindow(CheckBrandFirstActivity.this.getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (NullPointerException e) {
			
		}
	 }
	/**
	 * Assigns a fresh arrylistcs built from every database row in reversed order. Each row maps
	 * adr to address, id to a string brandId, path to image and name to brandName, with empty
	 * counter and merchant ids. Ii is set to 1 so the item click treats the row as history.
	 */
	public void queallcontent() {
		arrylistcs=new ArrayList<GetMerchantList.MerchantList>();
		arrayLista=new ArrayList<NoteInfo>();
		 arrayLista = db.querAll(0);
Collections.reverse(arrayLista);

for (int i = 0; i < arrayLista.size(); i++) {
	GetMerchantList.MerchantList mer=new GetMerchantList.MerchantList();
	mer.setBrandCounterAddress(arrayLista.get(i).getAdr());
	 mer.setBrandId(arrayLista.get(i).getId()+"");
	mer.setBrandImage(arrayLista.get(i).getPath()+"");
	mer.setBrandName(arrayLista.get(i).getName());
	mer.setCounterId("");
	mer.setMerchantId("");
	mer.setIi(1);
	arrylistcs.add(mer);
}
		
	}
	 /**
	  * Back with the panel closed finishes the screen, and with it open it only closes the panel.
	  * In both cases the keyboard is hidden and the event is consumed.
	  */
	 @Override  
	    public boolean onKeyDown(int keyCode, KeyEvent event) {  
	        if (keyCode == KeyEvent.KEYCODE_BACK){  
	            
	        	if (IsorNotoPen) {
	        	
	        	finish();
	        	}
	        	else {
	        		cleard.setVisibility(View.GONE);
	        		dis.setVisibility(View.GONE);
	        		
	        		
	        		searchEt.setText("");	
	        		ago_rela.setVisibility(View.GONE);
	        		IsorNotoPen=true;
	        		searchEt.setCursorVisible(false);
	        	}
				
				diskey();
				return true;
	        }  
	        // Keys other than back go to the default handling.
	        return super.onKeyDown(keyCode, event);  
	    }
	
	/**
	 * Posts a form field "body" holding JSON of the form
	 * {"params":{"version":"","terminalCode":""}}. A missing resData or any result other than "1"
	 * leaves the list unchanged. The adapter is created on the first accepted response, and ds()
	 * is called on every one.
	 */
	private void asynGetBrandSortListPost() {

		updateUrl("getBrandSortList");
		Map<String, String> map = new HashMap<String, String>();
		map.put("version", "");
		map.put("terminalCode", "");
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		com.welvotec.util.http.AsyncHttpClient asyncHttpClient = new com.welvotec.util.http.AsyncHttpClient();
		asyncHttpClient.post(urlStr, params,
				new AsyncHttpResponseHandler() {

					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
						UIHelper.hideDialogForLoading();
					}

					@Override
					public void onStart() {
						super.onStart();
						UIHelper.showDialogForLoading(
								CheckBrandFirstActivity.this, "加载中...", true);
					}

					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
						UIHelper.hideDialogForLoading();
						JSONObject resData = (JSONObject) com.alibaba.fastjson.JSONObject
								.parseObject(content).get("resData");
						if (resData != null) {
							GetBrandSortList resp = com.alibaba.fastjson.JSONObject
									.parseObject(
											resData.toJSONString(),
											GetBrandSortList.class);

		
							if (resp.getResult().equals("1")) {
								gb=resp;
								if (checkBrandFirstAdapter==null) {
									checkBrandFirstAdapter=new CheckBrandFirstAdapter(CheckBrandFirstActivity.this, gb, CheckBrandFirstActivity.this);
									listview.setAdapter(checkBrandFirstAdapter);
								}
								checkBrandFirstAdapter.ds();
							}
						}
					}
				});
	}
	 /**
	  * Created with the activity. dbhelpter calls getData during initView before any query, and
	  * onPause calls closeDB.
	  */
	 Databasehelpder db=new  Databasehelpder();
	 /**
	  * A single NoteInfo is reused for every history insert, and its fields are overwritten before
	  * each insert.
	  */
	 NoteInfo not=new NoteInfo();
	 public void dbhelpter(){
	    	db.getData();
	 }
	
	 @Override
		protected void onPause() {
			super.onPause();
			db.closeDB();
		}

	/**
	 * A non-empty trimmed query updates history with the same dedupe-and-trim steps as the panel
	 * item click, then sends a mode-3 request. Empty input shows the "please enter search content"
	 * toast and sends nothing.
	 */
	public void sousuo() {
		diskey();
		
		if (!StringUtils.isEmpty(searchEt.getText().toString().trim())) {
			
			not.setAdr(""); not.setName(searchEt.getText().toString().trim()); not.setPath("");int i = 0;
			 new ArrayList<NoteInfo>();
				  ArrayList<NoteInfo> ar = db.querAll(0);
				
				  for (int n = 0; n < ar.size(); n++) {
					   
					  if (ar.get(n).getName().trim().equals(searchEt.getText().toString().trim())) {
				       	
				          i++;
					      String[] s={ar.get(n).getId()+""};
					      db.delete(s);
					  }
				  }
				  db.insert( not);
				  if (ar.size()>10) {
					  
				String[] s={ar.get(0).getId()+""}; 
			     db.delete(s);
				  }
				  BrandNameByBrandListPost(3 , searchEt.getText().toString().trim(), "", "");
		}
		else {
			makeToast("请输入搜索内容");
		}
	}
	

	 /**
	  * Only onFling acts, and only when the horizontal travel exceeds 50 px with nonzero velocity.
	  * Example: a press at x=100 released at x=200 gives 200-100=100>50, so the screen finishes. A
	  * right-to-left fling only prints "1".
	  */
	 class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {
		 public boolean onSingleTapUp(MotionEvent ev) {  
          

             return false;  
          }  

		 public void onLongPress(MotionEvent e) {
		
		}

		 @Override  
	        public boolean onScroll(MotionEvent e1, MotionEvent e2,  
	                float distanceX, float distanceY) { 
	            return false;
	        }
		 
		@Override
		 public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {

     	  if (e1.getX()-e2.getX() >50 && Math.abs(velocityX)>0) {
                
                System.out.println("1");
                
		 }
		 else if (e2.getX()-e1.getX()>50 && Math.abs(velocityX)>0) {
               System.out.println("2");
               finish();
			}
         return false;  
	 }
   
     
     public void onShowPress(MotionEvent e) {  
    
     }  
     
     public boolean onDown(MotionEvent e) { 
    	
         return false;  
     }  
		public boolean onDoubleTap(MotionEvent e) {

			return false;
		}
		public boolean onDoubleTapEvent(MotionEvent e) {

			return false;
		}
		public boolean onSingleTapConfirmed(MotionEvent e) {

			return false;
		}

		
	}
	


 private GestureDetector mGestureDetector ;
	GetBrandNameByBrandList bnbb;
	/**
	 * Raised on every brand-name request and on every change to blank input. Each response
	 * compares its captured seq against it.
	 */
	private int searchSeq = 0;
 /**
  * kl is stamped as Ii on every result row: 2 for typing suggestions and 3 for submitted searches.
  * Neither equals 1, so tapping such a row opens the merchant screen. The stale-reply check runs
  * after parsing and before any view change, so a reply from an older request never replaces newer
  * rows.
  */
 private void BrandNameByBrandListPost(final int kl ,String brandName,String merchantId, String brandReclassifyId) {
	 final int seq = ++searchSeq;
	 // Assigns the shared urlStr field, replacing the value set earlier by updateUrl.
	 urlStr="https://api.example/appapi/getBrandNameByBrandList"; 
	 Map<String, String> map=new HashMap<String, String>();
	 map.put("version", "");
	 map.put("brandName", brandName);
	 map.put("merchantId", merchantId);
	 map.put("brandReclassifyId", brandReclassifyId);
	 map.put("terminalCode", "");
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		com.welvotec.util.http.AsyncHttpClient asyncHttpClient = new com.welvotec.util.http.AsyncHttpClient();
		asyncHttpClient.post(urlStr, params,
				new AsyncHttpResponseHandler() {
					
			
					@Override
					public void onFailure(Throwable error, String content) {
						super.onFailure(error, content);
					}
					
				
					@Override
					public void onSuccess(String content) {
						super.onSuccess(content);
									JSONObject resData = (JSONObject) com.alibaba.fastjson.JSONObject
											.parseObject(content).get("resData");
									if(null != resData){
										GetBrandNameByBrandList getProduct = com.alibaba.fastjson.JSONObject
												.parseObject(resData
														.toString(),
														GetBrandNameByBrandList.class);
										if (seq != searchSeq) return;
										if (getProduct.getResult().equals("1")) {
												bnbb =new GetBrandNameByBrandList();
												// A fresh list is built, so the adapter is recreated
												// below. When there are zero rows, test_1 is shown
												// and the label hidden. The footer is hidden either
												// way, since these rows are not history.
												arrylistcs=new ArrayList<GetMerchantList.MerchantList>();
												bnbb=getProduct;
												for (int i = 0; i < bnbb.getBrandList().size(); i++) {
													GetMerchantList.MerchantList m=new GetMerchantList.MerchantList();
													m.setBrandCounterAddress(bnbb.getBrandList().get(i).getBrandCounterAddress());
													m.setBrandId(bnbb.getBrandList().get(i).getBrandId());
													m.setBrandImage(bnbb.getBrandList().get(i).getBrandImage());
													m.setBrandName(bnbb.getBrandList().get(i).getBrandName());
													m.setCounterId(bnbb.getBrandList().get(i).getCounterId());
													m.setMerchantId(bnbb.getBrandList().get(i).getMerchantId());
													m.setIi(kl);
													arrylistcs.add(m);
												}
												myagoadapter=new AgolistAdapter(getApplicationContext(), arrylistcs);
												ago_list.setAdapter(myagoadapter);
												if (arrylistcs.size()<1) {
													test_1.setVisibility(View.VISIBLE);
													ago_content.setVisibility(View.GONE);
													
												}
												else {
													test_1.setVisibility(View.GONE);
												}
												clear_list.setVisibility(View.GONE);
								} else {
										ago_content.setVisibility(View.GONE);
										test_1.setVisibility(View.VISIBLE);
									}
							}
						}
				});
	
}
 /**
  * After the base teardown, the view tree is swapped for the none_xml layout as the last step.
  */
 @Override
	protected void onDestroy() {
		super.onDestroy();
		this.setContentView(R.layout.none_xml);
	}
	
	
 
	
}
