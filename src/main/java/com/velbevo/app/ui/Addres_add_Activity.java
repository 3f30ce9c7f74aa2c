/*
 * Lets the user create, view, edit or delete one delivery address, and sends each change to the
 * server as a JSON "body" form field. onCreate runs initView1, which prefills the name and phone
 * from stored params, starts the chained province/city/district lookup in asynCityPost, and loads
 * the full region tree from ACache or, failing that, from asynaddMemberIncome. Intent extras
 * decide the mode: num 1 shows an existing address read-only until moreBtn unlocks it, and any
 * other case is a blank new address. The region tree is kept in a static list that the picker
 * popup reads when the address row is tapped, and keyListener writes the picked region into the
 * static addres_text. Saving goes through the validation chain in onClick and then
 * asynEditConsigneePost. Deleting goes through the confirmation popup from showPopupWindow2, and
 * if the deleted address was the default, a second request makes another stored address the
 * default.
 */
package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.APIErrorCode;
import com.velbevo.app.R;
import com.velbevo.app.entity.City_provinceCityDistrict;
import com.velbevo.app.entity.EditMemberInfo;
import com.velbevo.app.entity.GetProvinceCity;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.Public_interface_Util;
import com.velbevo.app.helpers.UIHelper;
import com.velbevo.db.DBhelper;
import com.welvotec.util.http.AsyncHttpClient;
import com.welvotec.util.http.AsyncHttpResponseHandler;
import com.welvotec.util.http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.afinal.simplecache.ACache;
import org.kymjs.kjframe.ui.BindView;
import org.kymjs.kjframe.utils.StringUtils;

/**
 * Serves as the click handler for its own buttons and also for the delete popup's cancel and
 * confirm views, because showPopupWindow2 registers this instance on them.
 */
public class Addres_add_Activity extends BaseActivity implements View.OnClickListener,OnWheelChangedListener {
	@BindView(id = R.id.backBtn)
	private Button backBtn;// 返回
	@BindView(id = R.id.moreBtn)
	private Button moreBtn;
	@BindView(id = R.id.toptitle)
	private TextView toptitle;//标题
	
	@BindView(id = R.id.top_imageview)
	private ImageView top_imageview;
	@BindView(id = R.id.save)
	private Button save;
	
	
	@BindView(id = R.id.User_text_name)
	private EditText User_text_name;
	@BindView(id = R.id.User_phone_text)
	private EditText User_phone_text;
	@BindView(id = R.id.linear_addres)
	private RelativeLayout linear_addres;
	/**
	 * These fields are static, so they outlive the activity instance. onDestroy clears the three
	 * static views only while addres_text still belongs to this instance, which leaves a newer
	 * instance's views untouched.
	 */
	@BindView(id = R.id.addres_text)
	public static TextView addres_text;
	
	@BindView(id = R.id.linear_street)
	private RelativeLayout linear_street;
	@BindView(id = R.id.street_text)
	public static EditText street_text;
	@BindView(id = R.id.detailed_address_text)
	public static EditText detailed_address_text;
	@BindView(id = R.id.default_delivery_address)
	private CheckBox default_delivery_address;
	
	private String[] ver;

	private WheelView mViewProvince;
	private WheelView mViewCity;
	private WheelView mViewDistrict;
	
	private String token;
	private String userId;
	
	private int id;
	/**
	 * isDefault is recomputed from the checkbox on every save. isDefaults holds the "1" or "0"
	 * passed in the extras; it sets the checkbox and decides what happens after a delete.
	 */
	private int isDefault = 0;
	private String isDefaults = "0";
	private Uri SMS_INBOX = Uri.parse("content://sms/");
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	
	private boolean scrolling = false;
	
	public static String  provinceId;
	public static  String  cityId;
	public static String  areaId;
	private DBhelper dBhelper;
	
	/**
	 * Parallel arrays for the three levels filled by asynCityPost: the province arrays for number
	 * 0, the "_two" arrays for 1 and the "_three" arrays for 2. Index i of a name array matches
	 * index i of its id array.
	 */
	protected String[] mProvinceDatas_yes;
	protected String[] mProvinceDatas_yes_id;
	
	private ArrayList<GetProvinceCity.ProvinceCityList> pLists;
	
	protected String[] mProvinceDatas_yes_two;
	protected String[] mProvinceDatas_yes_two_id;
	protected String[] mProvinceDatas_yes_three;
	protected String[] mProvinceDatas_yes_three_id; 
	
	/**
	 * Wheel positions recorded by onChanged for the province, city and district wheels.
	 */
	private int city_number = 0; 
	private int city_number_two = 0;
	private int city_number_three = 0;
	/**
	 * In edit mode the first press of moreBtn sets this to true and unlocks the fields; later
	 * presses run validation and save.
	 */
	private boolean isYes =  false;
	/**
	 * Id of the address being edited, taken from the extras. It is sent by the edit save and by
	 * the delete request.
	 */
	private String consigneeId = null;
	
	private  String address;
	
	/**
	 * Set to 1 from the extras for an existing address. It stays 0 when the extra is absent, which
	 * selects new-address mode.
	 */
	private int num = 0;
	/**加载json数据,是在首次获取,缓存起来,下次进入缓存读取**/
	private ACache aCache;
	private int i = 0;
	
	/**
	 * Region tree shared with the picker popup. It is pruned of provinces without cities and of
	 * cities without districts, then Shanghai is moved to the front.
	 */
	private static ArrayList<City_provinceCityDistrict.ProvinceCityDistrict> city_provinceCityDistricts;
	
	/**
	 * Passed to the picker popup. On imageView1 the text is built as getLanguage + getType +
	 * getType_One, and it is written only when the last two are non-empty; the popup is dismissed
	 * in every case.
	 */
	View.OnClickListener keyListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.imageView1:
				if(!TextUtils.isEmpty(popupWindow_Test.getType()) && !TextUtils.isEmpty(popupWindow_Test.getType_One())){
					addres_text.setText(String.valueOf(popupWindow_Test.getLanguage()) + popupWindow_Test.getType() + popupWindow_Test.getType_One());
				}else{
					makeToast("亲，您选择的地址有误，请重新选择");
				}
				popupWindow_Test.dismiss();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public int getLayoutResId() {
		return R.layout.addres_add_activity;
	}
	/** 删除默认地址后，需要改设为默认的另一条地址的信息 **/
	private String cityId1;
	private String areaId1;
	private String provinceId1;
	private String  address_two1;
	private String  telephone_number1;
	private String consigneeId1 = "no";
	private String name1;
	private String isgood;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Other.changeBarTheme(this, Other.TITTLE_THEME_COLOR);
		
		initView1();
		
		// The token and userId default to empty strings when missing; both go into the save and
		// delete requests.
		preferences = getSharedPreferences("User_preservation", MODE_PRIVATE);
		token = preferences.getString("token", "");
		userId = preferences.getString("userId", "");
		
		// Builds the delete confirmation popup in advance. onClick rebuilds it if the popup's
		// back-key handler has set it to null.
		showPopupWindow2();
	}
	/**
	 * Guards against double submits. The save request's onStart sets it, and every failure, error
	 * or success path in that handler clears it.
	 */
	private boolean isUpload = false;
	
	/**
	 * Accepts an optional sign followed by digits with an optional fraction, or by a fraction
	 * alone. For example, "-3.5" and ".5" match, and "12a" does not.
	 */
	public static boolean isNum(String str){
		return  str.matches("^[-+]?(([0-9]+)([.]([0-9]+))?|([.]([0-9]+))?)$");
	}
	public void initView1() {
		aCache = ACache.get(this);
		// Acts only while moreBtn reads "保存", which is edit mode. When SetAll_Name_Two rejects the
		// name, the name is replaced with SetAll_Name's result and EndText is applied; setText
		// calls this watcher again.
		User_text_name.addTextChangedListener(new TextWatcher() {
			
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				if("保存".equals(moreBtn.getText().toString().trim())){
					String Str = Other.SetAll_Name(User_text_name.getText().toString().trim(),Addres_add_Activity.this,"名称不支持特殊符号~");
					if(!Other.SetAll_Name_Two(User_text_name.getText().toString().trim(),Addres_add_Activity.this,"名称不支持特殊符号~")){
						User_text_name.setText(Str);
						Other.EndText(User_text_name);
					}
					
				}
				
			}
		});
		
		User_text_name.setText(getParam("userName", ""));
		// A login_mobile that isNum accepts is copied into the phone field; otherwise only a hint
		// is shown.
		if(!isNum(getParam("login_mobile", "").toString())){
			User_phone_text.setHint("请输入手机号码");
		}else{
			User_phone_text.setText(getParam("login_mobile", ""));
		}
		
			/**获取省市区**/
		    
			asynCityPost(null, 0);
			
			// Any NullPointerException in this block, such as a cached entry without resData or a
			// list that is still null, falls back to asynaddMemberIncome.
			try {
				
				// The cache holds the whole server response, so the region data is taken from its
				// nested resData object.
				JSONObject resData = aCache.getAsJSONObject("getProvinceCityDistrict");
				if(resData == null){
					asynaddMemberIncome();
				}else{
					City_provinceCityDistrict mInfo = JSONObject.parseObject(resData.getJSONObject("resData").toJSONString(),City_provinceCityDistrict.class);
					
					city_provinceCityDistricts = mInfo.getProvinceCityDistrict();
					
					try {
						// Drops provinces that have no cities. i-- re-checks the slot that the
						// next element shifted into. For example, with [A(empty), B], A is
						// removed, i becomes -1, and the next pass checks B at index 0.
						for (int i = 0; i < city_provinceCityDistricts.size(); i++) {
							if(city_provinceCityDistricts.get(i).getCities().size() <= 0){
								city_provinceCityDistricts.remove(i);
								i--;
							}
						}
					} catch (IndexOutOfBoundsException e) {
					}
					
				}
				
				//省份，一致，市，没有子数据，那么我就要移除这条市的data
				for (int k = 0; k < city_provinceCityDistricts.size(); k++) {
					if(city_provinceCityDistricts.get(k).getCities().size() > 0){
						for (int j = 0; k >= 0 && j < city_provinceCityDistricts.get(k).getCities().size(); j++) {
							if(city_provinceCityDistricts.get(k).getCities().get(j).getDistricts().size() <= 0){
								city_provinceCityDistricts.get(k).getCities().remove(j);
								//也需要把没有市的省移除
								for (int i = 0; i < city_provinceCityDistricts.size(); i++) {
									if(city_provinceCityDistricts.get(i).getCities().size() <= 0){
										city_provinceCityDistricts.remove(i);
										i--;
										k--;
									}
								}
								j--;
							}
						}
					}
				}
				
				
				//把上海移到第一位
				for (int i = 0; i < city_provinceCityDistricts.size(); i++) {
					if("上海市".equals(city_provinceCityDistricts.get(i).getProvince()) || "上海".equals(city_provinceCityDistricts.get(i).getProvince())){
						ArrayList<City_provinceCityDistrict.ProvinceCityDistrict> city = new ArrayList<City_provinceCityDistrict.ProvinceCityDistrict>();
						city.add(city_provinceCityDistricts.get(i));
						city_provinceCityDistricts.addAll(0, city);
						city_provinceCityDistricts.remove(i+1);
						break;
					}
				}
				
			} catch (NullPointerException e) {
				asynaddMemberIncome();
			}
			
		// Any exception here, including a missing extras Bundle, leaves the screen in new-address
		// mode.
		try {
			Bundle bundle = getIntent().getExtras();
			num = bundle.getInt("num");
			String telephone_number = bundle.getString("telephone_number");
			String address_one = bundle.getString("address_one");
			String address_two =bundle.getString("address_two");
			System.out.println("address_two is"+address_two);
			id =  bundle.getInt("id");
			consigneeId = bundle.getString("consigneeId");
			System.out.println("consigneeId"+consigneeId);
			isDefaults = bundle.getString("isDefaults");
			String name = bundle.getString("name");
			String  telephone_number_one = bundle.getString("telephone_number");
			provinceId = bundle.getString("provinceId");
			cityId = bundle.getString("cityId");
			areaId = bundle.getString("areaId");
			address = bundle.getString("address");
			System.out.println("areaId is"+areaId);
			isgood = bundle.getString("isyes");
			// Existing address: the fields are filled and locked, moreBtn is restyled as "修改", and
			// the save button becomes the delete action.
			if(num == 1){
				User_phone_text.setText(telephone_number_one);
				User_text_name.setText(name);
				toptitle.setText("收货地址");
				RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) moreBtn.getLayoutParams();
				params.width = RelativeLayout.LayoutParams.WRAP_CONTENT;
				params.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
				moreBtn.setLayoutParams(params);
				moreBtn.setBackgroundResource(R.drawable.popu_one);
				moreBtn.setPadding(5, 5, 5, 5);
				top_imageview.setVisibility(View.GONE);
				moreBtn.setText("修改");
				if(moreBtn.getText().toString().equals("修改")){
					User_phone_text.setEnabled(false);
					User_text_name.setEnabled(false);
					addres_text.setEnabled(false);
					street_text.setEnabled(false);
					detailed_address_text.setEnabled(false);
					linear_addres.setEnabled(false);
					linear_street.setEnabled(false);
				}
				
				if(isDefaults.equals("1")){
					default_delivery_address.setChecked(true);
				}else{
					default_delivery_address.setChecked(false);
				}
				moreBtn.setTextColor(Color.parseColor("#FFFFFF"));
				save.setText("删除收货地址");
				addres_text.setText(address);
				// The save request sends region text plus detail as one string, so here the region
				// prefix is stripped back out of the stored full address. For example, with
				// address "P C D" and address_two "P C D Road 1", the detail field shows " Road
				// 1".
				String s = address_two;
				detailed_address_text.setText(s.replace(address,""));
				// These extras describe another address that will be promoted to default if this
				// one is deleted while it is the default.
				if(isgood.equals("isyes")){
					this.name1 = bundle.getString("name1");
					this.telephone_number1 = bundle.getString("telephone_number1");
					this.consigneeId1 = bundle.getString("consigneeId1");
					this.address_two1 = bundle.getString("address_two1");
					this.provinceId1 = bundle.getString("provinceId1");
					this.cityId1 = bundle.getString("cityId1");
					this.areaId1 = bundle.getString("areaId1");
				}
				
			}else{
				toptitle.setText(R.string.new_address);
			}
		} catch (Exception e) {
			toptitle.setText(R.string.new_address);
		}
		dBhelper = new DBhelper(getApplicationContext());
		
		backBtn.setOnClickListener(this);
		
		moreBtn.setOnClickListener(this);
		save.setOnClickListener(this);
		linear_addres.setOnClickListener(this);
		linear_street.setOnClickListener(this);
		// Places the cursor after the prefilled name.
		Selection.setSelection(User_text_name.getText(), User_text_name.length()); 
	}
	@Override
	protected void onDestroy() {
		try {
			if(city_provinceCityDistricts != null || city_provinceCityDistricts.size() > 0){
				city_provinceCityDistricts.clear();
			}
		} catch (Exception e) {
		}
		// Comparing contexts keeps this from clearing static views that a newer instance has
		// already bound.
		if(addres_text != null && addres_text.getContext() == this){
			addres_text = null;
			street_text = null;
			detailed_address_text = null;
		}
		super.onDestroy();
	}
	private int Choice;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
	
		case R.id.moreBtn:
			System.out.println(""+consigneeId);
			// In new-address mode moreBtn opens the shared Other.PopuMore menu instead of toggling
			// edit mode.
			if(num == 0){
				Other.PopuMore(Addres_add_Activity.this,moreBtn,2);
			}else{
				if(isYes == false){
					moreBtn.setText("保存");
					isYes = true;
					User_phone_text.setEnabled(true);
					User_text_name.setEnabled(true);
					addres_text.setEnabled(true);
					street_text.setEnabled(true);
					detailed_address_text.setEnabled(true);
					linear_addres.setEnabled(true);
					linear_street.setEnabled(true);
				}else if(isYes == true){
					// Checks run in a fixed order and the first failure sets Choice for ToastShow:
					// empty name 1, empty phone 2, phone length outside 6–20 gives 3, region still
					// the placeholder 4, empty detail 7, detail length outside 5–60 gives 6, and a
					// failing isMobileNO check gives 10. For example, a phone of "12345" stops at
					// 3.
					if(moreBtn.getText().toString().equals("保存")){
						if(User_text_name.getText().toString().length() == 0){
							Choice = 1;
							ToastShow();
						}else if(User_phone_text.getText().toString().length() == 0){
							Choice = 2;
							ToastShow();
						}else if(User_phone_text.getText().toString().length() < 6){
							Choice = 3;
							ToastShow();
						}else if(User_phone_text.getText().toString().length() > 20){
							Choice = 3;
							ToastShow();
						}else if(addres_text.getText().toString().equals("省、市、区")){
							Choice = 4;
							ToastShow();
						}else if(detailed_address_text.getText().toString().length() == 0){
							Choice = 7;
							ToastShow();
						}else if(detailed_address_text.getText().toString().length() < 5){
							Choice = 6;
							ToastShow();
						}else if(detailed_address_text.getText().toString().length() > 60){
							Choice = 6;
							ToastShow();
						}else{
							if(default_delivery_address.isChecked()){
								isDefault = 1;
							}else{
								isDefault = 0;
							}
							if(!Public_interface_Util.isMobileNO(User_phone_text.getText().toString())){
								Choice = 10;
								ToastShow();
							}else{
								if(!isUpload){
									// Saves under the existing consigneeId, so the server edits
									// that address instead of creating one.
									asynEditConsigneePost(consigneeId);
								}else{
									makeToast("数据上传中....");
								}
								
							}
						}
					}
				}
			}
			break;
			
		case R.id.linear_addres:
			// Hides the soft keyboard before the bottom picker opens over the layout.
			if (getCurrentFocus() != null)
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);  
			try {
				// The picker needs the region tree. An empty or missing list shows a message, and
				// an exception while building the popup shows a wait-and-retry message.
				if(city_provinceCityDistricts == null || city_provinceCityDistricts.size() <= 0){
					makeToast("数据无法获取");
				}else{
					popupWindow_Test = new SelectPicPopupWindow_Test(Addres_add_Activity.this,city_provinceCityDistricts,keyListener);
					popupWindow_Test.showAtLocation(linear_addres,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);	
				}
			} catch (Exception e) {
				makeToast("如果多次点击无响应,请耐心等待，数据访问中");
			}
			
			break;
		case R.id.save:
			// The same button deletes in view mode, where it toggles the confirmation popup, and
			// saves a new address otherwise.
			if(save.getText().toString().equals("删除收货地址")){
				// The popup's back-key handler sets the field to null, so it is rebuilt before
				// use.
				if(exit_poPopupWindow == null){
					showPopupWindow2();
				}
				if(!exit_poPopupWindow.isShowing()){
					exit_poPopupWindow.showAtLocation(save, Gravity.CENTER_HORIZONTAL, 0, 0);
				}else{
					exit_poPopupWindow.dismiss();
				}
			}else{
				if(User_text_name.getText().toString().length() == 0){
					Choice = 1;
					ToastShow();
				}else if(User_phone_text.getText().toString().length() == 0){
					Choice = 2;
					ToastShow();
				}else if(User_phone_text.getText().toString().length() < 6){
					Choice = 3;
					ToastShow();
				}else if(User_phone_text.getText().toString().length() > 20){
					Choice = 3;
					ToastShow();
				}else if(addres_text.getText().toString().equals("省、市、区")){
					Choice = 4;
					ToastShow();
				}else if(detailed_address_text.getText().toString().length() == 0){
					Choice = 7;
					ToastShow();
				}else if(detailed_address_text.getText().toString().length() < 5){
					Choice = 6;
					ToastShow();
				}else if(detailed_address_text.getText().toString().length() > 60){
					Choice = 6;
					ToastShow();
				}else{
					if(default_delivery_address.isChecked()){
						isDefault = 1;
					}else{
						isDefault = 0;
					}
					if(!Public_interface_Util.isMobileNO(User_phone_text.getText().toString())){
						Choice = 10;
						ToastShow();
					}else{
						if(!isUpload){
							// An empty consigneeId makes this save create a new address.
							asynEditConsigneePost("");
						}else{
							makeToast("数据上传中....");
						}
					}
				}
			}
			break;
			
		case R.id.issue_sign_cannel:
			if(exit_poPopupWindow.isShowing()){
				exit_poPopupWindow.dismiss();
			}
			break;
			
		// Posts a delete for consigneeId with the same version, token, userId and terminalCode
		// fields that the saves use.
		case R.id.issue_sign_sure:
			urlStr =  "https://api.mall.example/appapi/delConsignee";
			Map<String, String> map = new HashMap<String, String>();
			map.put("version", Other.Get_the_system(getApplicationContext(), 1));
			map.put("token", token);
			map.put("userId", userId);
			map.put("terminalCode", Other.Get_the_system(getApplicationContext(), 2));
			map.put("consigneeId", consigneeId);
			Map<String, Object> paramsMap = new HashMap<String, Object>();
			paramsMap.put("params", map);
			 JSONObject json = new JSONObject(paramsMap);
			 String jsonstr = json.toString();
			 com.welvotec.util.http.RequestParams params = new com.welvotec.util.http.RequestParams();
			 params.put("body", jsonstr);
			 AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
			 asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
				 @Override
				 public void onFailure(Throwable error, String content) {
				 	super.onFailure(error, content);
				 	UIHelper.hideDialogForLoading();
				 }
				 @Override
				 public void onStart() {
					 UIHelper.showDialogForLoading( Addres_add_Activity.this,
					 "正在加载。。。", true);
					 super.onStart();
				 }
				 @Override
				 public void onSuccess(String content) {
					 super.onSuccess(content);
					 UIHelper.hideDialogForLoading();
					 EditMemberInfo info;
					 JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
					 if (resData != null) {
						 info = JSONObject.parseObject(resData.toJSONString(),EditMemberInfo.class);
						 if (info.getResult().equals("1")) {
							 // When the deleted address was the default and a replacement was
							 // supplied, the loading dialog is shown again and the 7-argument
							 // overload marks the replacement as default; that request's handler
							 // finishes the activity.
							 if("1".equals(isDefaults) && !"no".equals(consigneeId1)){
								 if (exit_poPopupWindow.isShowing()) {
							    		exit_poPopupWindow.dismiss();
								 }
								 UIHelper.showDialogForLoading(Addres_add_Activity.this,
				 				 "正在加载。。。", true);
								 asynEditConsigneePost(consigneeId1,address_two1,telephone_number1,name1,provinceId1,cityId1,areaId1);
							 }else if("0".equals(isDefaults) || "1".equals(isDefaults)){
								 if (exit_poPopupWindow.isShowing()) {
							    		exit_poPopupWindow.dismiss();
								 }
								 finish();
							 }
						 } else {
							 makeToast("" + info.getErrorMsg());
							 UIHelper.hideDialogForLoading();
							 System.out.println("" + info.getErrorMsg());
						 }
					 }
				  }
			  });
			 break;
		default:
			break;
		}
		// Runs after every case so BaseActivity also sees the click.
		super.onClick(v);
	}
	/** 仅仅限于将地址修改为默认地址,消耗一次正常网络
	 */
	private void asynEditConsigneePost(String  consigneeId,String  consigneeAddress,String  phone,String  consigneeName,
			String  provinceId,String  cityId,String  areaId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("version",  Other.Get_the_system(getApplicationContext(), 1));
		map.put("token", baseParams().get("token").toString());
		map.put("userId", baseParams().get("userId").toString());
		map.put("terminalCode",Other.Get_the_system(getApplicationContext(), 2));
        map.put("consigneeAddress", consigneeAddress);
        map.put("phone", phone);
        map.put("consigneeId", consigneeId);
        map.put("consigneeName", consigneeName);
        map.put("isDefault", "1");
        map.put("provinceId",  provinceId);
        map.put("cityId",  cityId);
        map.put("areaId",  areaId);
        Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		 JSONObject json = new JSONObject(paramsMap);
		 String jsonstr = json.toString();
		 com.welvotec.util.http.RequestParams params = new com.welvotec.util.http.RequestParams();
		 params.put("body", jsonstr);
		 AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		 asyncHttpClient.post("https://api.mall.example/appapi/editConsignee", params, new AsyncHttpResponseHandler() {
			 @Override
			 public void onFailure(Throwable error, String content) {
				 super.onFailure(error, content);
				 UIHelper.hideDialogForLoading();
			}
			 @Override
			 public void onSuccess(String content) {
				 super.onSuccess(content);
				 UIHelper.hideDialogForLoading();
				 EditMemberInfo info;
				 JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				 System.out.println("resData is one"+resData);
				 if (resData != null) {
					 info = JSONObject.parseObject(resData.toJSONString(),EditMemberInfo.class);
					 if (info.getResult().equals("1")) {
						 finish();
					 } else {
						 UIHelper.hideDialogForLoading();
						 makeToast("" +APIErrorCode.toErrorMessage(info.getErrorCode()));
						 System.out.println("" + info.getErrorMsg());
					 }
				 }
			 }
	  });
	}
	/** 保存新建或修改后的收货地址
	 * @param consigneeId 新建时为空串
	 */
	private void asynEditConsigneePost(String consigneeId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("version",  Other.Get_the_system(getApplicationContext(), 1));
		map.put("token", token);
		map.put("userId", userId);
		map.put("terminalCode",Other.Get_the_system(getApplicationContext(), 2));
        map.put("consigneeAddress", addres_text.getText().toString() + detailed_address_text.getText().toString());
        map.put("phone", User_phone_text.getText().toString());
        // The checkbox is read again here, so the value sent always matches the box at send time.
        if(default_delivery_address.isChecked()){
			isDefault = 1;
			map.put("isDefault", String.valueOf(isDefault));
		}else{
			isDefault = 0;
			map.put("isDefault", String.valueOf(isDefault));
		}
        map.put("consigneeId", consigneeId);
        map.put("consigneeName",  User_text_name.getText().toString());
        if(StringUtils.isEmpty(consigneeId.toString())){
        	map.put("provinceId",  provinceId);
            map.put("cityId",  cityId);
            map.put("areaId",  areaId);
        }else{
        	map.put("provinceId",  provinceId);
            map.put("cityId",  cityId);
            map.put("areaId",  areaId);
        }
        Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		 JSONObject json = new JSONObject(paramsMap);
		 String jsonstr = json.toString();
		 com.welvotec.util.http.RequestParams params = new com.welvotec.util.http.RequestParams();
		 params.put("body", jsonstr);
		 AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		 asyncHttpClient.post("https://api.mall.example/appapi/editConsignee", params, new AsyncHttpResponseHandler() {
			 @Override
			 public void onFailure(Throwable error, String content) {
				 super.onFailure(error, content);
				isUpload = false;
				UIHelper.hideDialogForLoading();
			}
			 @Override
			 public void onStart() {
				 isUpload = true;
				 UIHelper.showDialogForLoading(Addres_add_Activity.this,
				 "数据上传中。。。", true);
				 super.onStart();
			 }
			 @Override
			 public void onSuccess(String content) {
				 super.onSuccess(content);
				 EditMemberInfo info;
				 JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				 UIHelper.hideDialogForLoading();
				 if (resData != null) {
					 info = JSONObject.parseObject(resData.toJSONString(),EditMemberInfo.class);
					 if (info.getResult().equals("1")) {
						 isUpload = false;
						 finish();
					 } else {
						 makeToast("" + info.getErrorMsg());
						 isUpload = false;
						 System.out.println("" + info.getErrorMsg());
					 }
				 }else{
					 isUpload = false;
				 }
			 }
	  });
	}
	
	
	@SuppressLint("InflateParams")
	public void ToastShow(){
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		View view_show = inflater.inflate(R.layout.toast_show_activity, null);
		TextView textView = (TextView) view_show.findViewById(R.id.textView1);
		if(Choice == 1){
			textView.setText("收货人姓名不能为空~");
		}
		if(Choice == 2){
			textView.setText("手机号码不能为空~");
		}else if(Choice == 3){
			textView.setText("内地手机号码为11位数字~");
		}else if(Choice == 4){
			textView.setText("请选择省、市、区信息~");
		}else if(Choice == 5){
			textView.setText("请街道信息~");
		}else if(Choice == 6){
			textView.setText("详细地址数必须在5至60之间~");
		}else if(Choice == 7){
			textView.setText("详细地址不能为空~");
		}else if(Choice == 8){
			textView.setText("请输入正确的手机号码");
		}else if(Choice == 9){
			textView.setText("插入成功");
		}else if(Choice == 10){
			textView.setText("手机格式不正确，请重新书写~");
		}
		Toast toast = new Toast(getApplicationContext());
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_LONG);
		toast.setView(view_show);
		toast.show();
	}
	/**
	 * 校验大陆手机号码
	 */
	public static boolean isMobileNO(String mobiles){   
		 String telRegex = "[1][34578]\\d{9}";
		 return TextUtils.isEmpty(mobiles) ? false : mobiles.matches(telRegex);
	}
	public void getSmsInfo(){
		ContentResolver cr = getContentResolver();  
        String[] projection = new String[]{"_id","address","person","body","date","type"};  
        Cursor cusor = cr.query(SMS_INBOX, projection,null,null, "date desc");  
        cusor      .getColumnIndex("person");  
        cusor.getColumnIndex("body");  
        cusor.getColumnIndex("date");  
        cusor.getColumnIndex("type");  
        System.out.println("");
        if (cusor != null) {     
            while (cusor.moveToNext()) {     
                 int typeColumn1 = cusor.getInt(cusor.getColumnIndex("type"));
                 System.out.println("typeColumn1:"+typeColumn1);
                 if(typeColumn1 == 2){
                	 String phoneNumberColumn = cusor.getString(cusor.getColumnIndex("address"));
                	 
                     User_phone_text.setText(""+phoneNumberColumn);
                     System.out.println(""+phoneNumberColumn);
                 }
                		 		 
             }  
             cusor.close();  
         }  
   }
	
	PopupWindow pWindow;
	 /**
	  * When pWindow is null, the caught NullPointerException finishes the activity. Either way
	  * super.onKeyDown still runs for the back key.
	  */
	 @Override  
	    public boolean onKeyDown(int keyCode, KeyEvent event) {  
	        if (keyCode == KeyEvent.KEYCODE_BACK) {  
	        	try {
					if(pWindow.isShowing()){
						pWindow.dismiss();
					}else{
						finish();
					}
				} catch (NullPointerException e) {
					finish();
				}
	        }  
	        return super.onKeyDown(keyCode, event);  
	    }  

	private SelectPicPopupWindow popupWindow;
	private SelectPicPopupWindow_Test popupWindow_Test;
	private View view2;
	PopupWindow exit_poPopupWindow;
	private TextView issue_sign_cannel,issue_sign_sure;
	/**
	 * Builds a full-screen confirmation popup whose cancel and confirm views send their clicks to
	 * onClick. The back key dismisses the popup and sets the field to null. A touch released above
	 * or below the popu_boss view dismisses it.
	 */
	public void showPopupWindow2(){
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		view2 = inflater.inflate(R.layout.dialog_issue_sign, null);
		issue_sign_cannel = (TextView) view2.findViewById(R.id.issue_sign_cannel);
		issue_sign_sure = (TextView) view2.findViewById(R.id.issue_sign_sure);
		issue_sign_cannel.setOnClickListener(this);
		issue_sign_sure.setOnClickListener(this);
		
		exit_poPopupWindow = new PopupWindow(view2,LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		TextView tis = (TextView) view2.findViewById(R.id.tis);
		TextView textView1 = (TextView) view2.findViewById(R.id.textView1);
		tis.setText("温馨提示");
		textView1.setText("亲，确定要删除收货地址，此操作不可逆转~！");
		exit_poPopupWindow.setFocusable(true);
		view2.setFocusable(true);

		exit_poPopupWindow.setFocusable(true);  
		exit_poPopupWindow.setOutsideTouchable(true);      
		view2.setFocusableInTouchMode(true);
		view2.setOnKeyListener(new android.view.View.OnKeyListener() {
			 public boolean onKey(View v, int keyCode, KeyEvent event) {
				 if(keyCode ==  KeyEvent.KEYCODE_BACK){
					 exit_poPopupWindow.dismiss(); 
					 exit_poPopupWindow = null;
					 return true;
				 } 
				 return false;
			 }
		});
		view2.setOnTouchListener(new View.OnTouchListener() { 
			 public boolean onTouch(View v, MotionEvent event) { 
				 // Only the vertical position is compared with popu_boss's top and bottom, so a
				 // tap beside the box on the same rows does not dismiss the popup.
				 int height = view2.findViewById(R.id.popu_boss).getTop(); 
				 int bottom = view2.findViewById(R.id.popu_boss).getBottom(); 
				 int y=(int) event.getY(); 
				 if(event.getAction()==MotionEvent.ACTION_UP){ 
					 if(y<height || y>bottom){ 
						 exit_poPopupWindow.dismiss(); 
					 } 
				}
				 // Returning true consumes every touch, so nothing under the popup receives it.
				 return true; 
			} 
		});
    }
	
	
	
	private void setUpData() {
		try {
			mViewProvince.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas_yes));
		} catch (NullPointerException e) {
		}
		try {
			mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas_yes_two));
		} catch (NullPointerException e) {
		}
		try {
			mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, mProvinceDatas_yes_three));
		} catch (NullPointerException e) {
		}
		
	}
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == mViewProvince) {
			System.err.println(""+oldValue);
			System.out.println(""+newValue);
			city_number = newValue;
			if(mProvinceDatas_yes_id.length >1){
				asynCityPost(mProvinceDatas_yes_id[newValue],1);
			}else{
				asynCityPost(mProvinceDatas_yes_id[oldValue],1);
			}
		} else if (wheel == mViewCity) {
			city_number_two  = newValue;
			if(mProvinceDatas_yes_two_id.length >1){
				asynCityPost(mProvinceDatas_yes_two_id[newValue],2);
			}else{
				asynCityPost(mProvinceDatas_yes_two_id[oldValue],2);
			}
		} else if (wheel == mViewDistrict) {
			city_number_three = newValue;
		}
	}
	
	private void updateAreas() {
		// Districts of the current city, as asynCityPost(..., 2) loaded them.
		String[] areas = mProvinceDatas_yes_three;
		if (areas == null) {
			areas = new String[] { "" };
		}
		mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		mViewDistrict.setCurrentItem(0);
	}
	private void updateCities() {
		// Cities of the current province, as asynCityPost(..., 1) loaded them.
		String[] cities = mProvinceDatas_yes_two;
		if (cities == null) {
			cities = new String[] { "" };
		}
		mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		mViewCity.setCurrentItem(0);
		updateAreas();
	}
	
	/** number：0 取省份，1 取城市，2 取区县 **/
	private void asynCityPost(String parentId,final int number){
		urlStr =  "https://api.mall.example/appapi/getProvinceCity";
		Map<String, String> map = new HashMap<String, String>();
		map.put("version",  Other.Get_the_system(getApplicationContext(), 1));
		map.put("terminalCode",Other.Get_the_system(getApplicationContext(), 2));
        map.put("parentId", parentId);
        Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		 JSONObject json = new JSONObject(paramsMap);
		 String jsonstr = json.toString();
		 com.welvotec.util.http.RequestParams params = new com.welvotec.util.http.RequestParams();
		 params.put("body", jsonstr);
		 AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		 asyncHttpClient.post(urlStr, params, new AsyncHttpResponseHandler() {
			 @Override
			 public void onFailure(Throwable error, String content) {
				 super.onFailure(error, content);
			}
			 @Override
			 public void onSuccess(String content) {
				 super.onSuccess(content);
				 JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
				 GetProvinceCity getCity;
				 if (resData != null) {
					 try {
						 	getCity = JSONObject.parseObject(resData.toJSONString(),GetProvinceCity.class);
							// A result other than "1" shows the server's errorMsg and fills no
							// arrays.
							if (getCity.getResult().equals("1")) {
								 if(number != 1){
									 if(number == 2){
										 pLists = getCity.getProvinceCityList();
										 mProvinceDatas_yes_three = new String[pLists.size()];
										 mProvinceDatas_yes_three_id = new String[pLists.size()];
										 for (int i = 0; i < pLists.size(); i++) {
											 mProvinceDatas_yes_three[i] = pLists.get(i).getProvinceCityName();
											 mProvinceDatas_yes_three_id[i] = pLists.get(i).getProvinceCityId();
										 }
										
										try {
											mViewDistrict.setViewAdapter(new ArrayWheelAdapter<String>(Addres_add_Activity.this,mProvinceDatas_yes_three));
										} catch (NullPointerException e) {
										}
									 }else{
										// Level 0: fills the province arrays, then requests the
										// cities of the first province.
										pLists = getCity.getProvinceCityList();
										mProvinceDatas_yes = new String[pLists.size()];
										mProvinceDatas_yes_id = new String[pLists.size()];
										for (int i = 0; i < pLists.size(); i++) {
											mProvinceDatas_yes[i] = pLists.get(i).getProvinceCityName();
											mProvinceDatas_yes_id[i] = pLists.get(i).getProvinceCityId();
											System.out.println(""+ mProvinceDatas_yes[i]);
											System.out.println(""+ pLists.get(i).getProvinceCityName());
										}
										try {
											asynCityPost(mProvinceDatas_yes_id[0],1);
										} catch (ArrayIndexOutOfBoundsException e) {
										}
									}
									
								 }else{
									 // Level 1: fills the city arrays, updates the city wheel,
									 // then requests the districts of the first city.
									 pLists = getCity.getProvinceCityList();
									 mProvinceDatas_yes_two = new String[pLists.size()];
									 mProvinceDatas_yes_two_id = new String[pLists.size()];
									 for (int i = 0; i < pLists.size(); i++) {
										 mProvinceDatas_yes_two[i] = pLists.get(i).getProvinceCityName();
										 mProvinceDatas_yes_two_id[i] = pLists.get(i).getProvinceCityId();
									 }
									 try {
										mViewCity.setViewAdapter(new ArrayWheelAdapter<String>(Addres_add_Activity.this,mProvinceDatas_yes_two));
									} catch (NullPointerException e) {
									}
										try {
											asynCityPost(mProvinceDatas_yes_two_id[0],2);
										} catch (ArrayIndexOutOfBoundsException e) {
										} catch (NullPointerException e) {
										}
								 }
							}else{
								 Toast.makeText(getApplicationContext(),""+
								 getCity.getErrorMsg(),Toast.LENGTH_SHORT).show();
								 makeToast("" + getCity.getErrorMsg());
							}
					 } catch (NullPointerException e) {
					}
				 }
			  }
	    });
	}
	/**
	 * Loads the full province/city/district tree with empty version and terminalCode. Only a
	 * result of "1" replaces the static list and writes the cache. A NullPointerException anywhere
	 * in the response handling is swallowed and leaves the list unchanged.
	 */
	public void asynaddMemberIncome() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("version", "");
		map.put("terminalCode","");
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("params", map);
		JSONObject json = new JSONObject(paramsMap);
		String jsonstr = json.toString();
		RequestParams params = new RequestParams();
		params.put("body", jsonstr);
		AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
		asyncHttpClient.post("https://api.mall.example/appapi/getProvinceCityDistrict", params, new AsyncHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				super.onFailure(error, content);
				
			}
			@Override
			public void onSuccess(String content) {
				super.onSuccess(content);
				City_provinceCityDistrict mInfo;
				try {
					 JSONObject resData = (JSONObject) JSONObject.parseObject(content).get("resData");
					 if (resData != null) {
						 mInfo = JSONObject.parseObject(resData.toJSONString(),City_provinceCityDistrict.class);
							 if (mInfo.getResult().equals("1")) {
								 	city_provinceCityDistricts = mInfo.getProvinceCityDistrict();
									// Same pruning as the cached path in initView1: empty
									// provinces, then cities without districts, then Shanghai is
									// moved to the front. The two copies must be kept in step.
									for (int i = 0; i < city_provinceCityDistricts.size(); i++) {
										if(city_provinceCityDistricts.get(i).getCities().size() <= 0){
											city_provinceCityDistricts.remove(i);
											i--;
										}
									}
									//省份，一致，市，没有子数据，那么我就要移除这条市的data
									for (int k = 0; k < city_provinceCityDistricts.size(); k++) {
										if(city_provinceCityDistricts.get(k).getCities().size() > 0){
											for (int j = 0; k >= 0 && j < city_provinceCityDistricts.get(k).getCities().size(); j++) {
												if(city_provinceCityDistricts.get(k).getCities().get(j).getDistricts().size() <= 0){
													city_provinceCityDistricts.get(k).getCities().remove(j);
													//也需要把没有市的省移除
													for (int i = 0; i < city_provinceCityDistricts.size(); i++) {
														if(city_provinceCityDistricts.get(i).getCities().size() <= 0){
															city_provinceCityDistricts.remove(i);
															i--;
															k--;
														}
													}
													j--;
												}
											}
										}
									}
									
									//把上海移到第一位
									for (int i = 0; i < city_provinceCityDistricts.size(); i++) {
										if("上海市".equals(city_provinceCityDistricts.get(i).getProvince()) || "上海".equals(city_provinceCityDistricts.get(i).getProvince())){
											ArrayList<City_provinceCityDistrict.ProvinceCityDistrict> city = new ArrayList<City_provinceCityDistrict.ProvinceCityDistrict>();
											city.add(city_provinceCityDistricts.get(i));
											city_provinceCityDistricts.addAll(0, city);
											city_provinceCityDistricts.remove(i+1);
											break;
										}
									}
									
									/**将城市数据保存到本地，然后定时拿出来用**/
									aCache.put("getProvinceCityDistrict", content ,ACache.TIME_HOUR*2);
								}
					 }
				} catch (NullPointerException e) {
				}
			}
		});
	}
}
