/*
 * Lets the user pick an invoice title, a goods category and a paper-invoice option, and saves each
 * choice as soon as it is made. Every selection goes through setMapParams, which merges one key
 * into a JSON map stored under "INVOICE_KEY" in the "User_preservation" preferences, so the
 * choices build up in one entry. The title can be typed or taken from a full-screen dropdown that
 * showPopupWindow builds once. The save button also copies the title into static fields of
 * Public_interface_Util, and it closes the host activity only when the paper option is ticked.
 */
package com.velbevo.app.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.velbevo.app.R;
import com.velbevo.app.helpers.CustomToast;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.Public_interface_Util;

import java.util.HashMap;
import java.util.Map;

import org.kymjs.kjframe.ui.BindView;

/**
 * Views are looked up in onActivityCreated rather than onCreateView, so the listeners attach only
 * once the fragment's view and host activity both exist.
 */
public class Invoice_information_Activity_One_Fragment extends Fragment{
	
	@BindView(id = R.id.sel_invoice_type_one_btn)
	private Button saveInvoiceBtn;
	private CheckBox Paper_checkBox;		//是否是纸质发票
	private PopupWindow mPopupWindow;
	private Button sel_invoice_type_one_btn;
	private EditText add;
	private ImageView check;
	private View view;
	/**
	 * Holds the last chosen category and is overwritten with the trimmed title on a successful
	 * save; it is reset to empty on every onActivityCreated.
	 */
	private String Detail;
	private RadioGroup  group;
	private RadioButton checkBox1_f;
	private RadioButton checkBox1_w;
	private RadioButton checkBox1_e;
	private RadioButton checkBox1_t;
	private RadioButton checkBox1_y;
	private PopupWindow pWindow;
	private View view2;
	protected SharedPreferences preferences;
	protected SharedPreferences.Editor editor;
	private RelativeLayout rela_add;
	private PopupWindow exit_poPopupWindow;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.invoice_information_activity_one, null);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Preferences must be opened before any listener can fire, because setMapParams and
		// getMapParams both dereference this field.
		preferences = getActivity().getSharedPreferences("User_preservation", Context.MODE_PRIVATE);
		Detail="";
		check = (ImageView) getView().findViewById(R.id.check);
		add = (EditText) getView().findViewById(R.id.add);
		rela_add=(RelativeLayout) getView().findViewById(R.id.rela_add);
		sel_invoice_type_one_btn = (Button) getView().findViewById(R.id.sel_invoice_type_one_btn);
		group=(RadioGroup)getView().findViewById(R.id.radioGroup);
		Paper_checkBox = (CheckBox) getView().findViewById(R.id.checkBox1);
		
		Paper_checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Ticked writes "1" and unticked writes an empty string under the invoiceWay key,
				// so once the box has been touched the key stays present in the stored map.
				if(Paper_checkBox.isChecked()) {
					setMapParams("INVOICE_KEY", CommodityIssueActivity.invoiceWay, "1");
				}else {
					setMapParams("INVOICE_KEY", CommodityIssueActivity.invoiceWay, "");
				}
			}
		});
		
		group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
					group.getCheckedRadioButtonId();
					// Each known button stores its category under invoiceDetail and mirrors it
					// into Detail; any other id, such as -1 when the group is cleared, leaves both
					// unchanged.
					switch (group.getCheckedRadioButtonId()) {
					case R.id.checkBox1_w:
						setMapParams("INVOICE_KEY", CommodityIssueActivity.invoiceDetail, "办公用品");
						Detail="办公用品";	
						break;
					case R.id.checkBox1_e:
						setMapParams("INVOICE_KEY", CommodityIssueActivity.invoiceDetail, "日用品");
						Detail="日用品";	
						break;
					case R.id.checkBox1_f:
						setMapParams("INVOICE_KEY", CommodityIssueActivity.invoiceDetail, "服装");
						Detail="服装";
						break;
					case R.id.checkBox1_t:
						setMapParams("INVOICE_KEY", CommodityIssueActivity.invoiceDetail, "食品");
						Detail="食品";
						break;
					case R.id.checkBox1_y:
						setMapParams("INVOICE_KEY", CommodityIssueActivity.invoiceDetail, "耗材");
						Detail="耗材";
						break;
					default:
						break;
					}
			}
		});
		
		
		//发票种类
		checkBox1_f = (RadioButton) getView().findViewById(R.id.checkBox1_f);
		checkBox1_w = (RadioButton) getView().findViewById(R.id.checkBox1_w);
		checkBox1_e = (RadioButton) getView().findViewById(R.id.checkBox1_e);
		checkBox1_t = (RadioButton) getView().findViewById(R.id.checkBox1_t);
		checkBox1_y = (RadioButton) getView().findViewById(R.id.checkBox1_y);
		
		//下拉列表
			showPopupWindow();
			// mPopupWindow is created by the showPopupWindow call just above, and both this click
			// listener and the text watcher dereference it, so that call must stay first.
			check.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent in=new Intent("Disappear");
					getActivity().sendBroadcast(in);
					// The first tap shows the list directly under rela_add at zero offset, and a
					// second tap dismisses it.
					if (mPopupWindow.isShowing() == false) {
						mPopupWindow.showAsDropDown(rela_add, 0, 0);
					} else {
						mPopupWindow.dismiss();
					}
				}
			});
		
		
			//保存btn
			sel_invoice_type_one_btn.setOnClickListener(new View.OnClickListener() {
				@SuppressLint("ShowToast") @Override
				public void onClick(View v) {
					// The title is rejected when it is blank after trimming, when it is the
					// literal text "null", or when it equals the prompt text, so typing the prompt
					// as content does not pass.
					if (TextUtils.isEmpty(add.getText().toString().trim()) || "null".equals(add.getText().toString().trim()) || "请输入发票抬头".equals(add.getText().toString().trim())) {
						CustomToast.showToast(getActivity(),  "请输入发票抬头~", 1000);
					} else {
							if (add.getText().length()<0) {
								Other.ToastShow("请输入发票抬头", getActivity().getApplicationContext(), 0,0);
							} else {
								// Detail gets the trimmed title, while the stored and static
								// copies keep the untrimmed text, so "  ab " is saved with its
								// spaces.
								Detail=add.getText().toString().trim();
								Public_interface_Util.invoiceTitle=add.getText().toString();
								setMapParams("INVOICE_KEY", CommodityIssueActivity.invoiceTitle, add.getText().toString());
								
								Public_interface_Util.Invoice_type=1;
								Public_interface_Util.Invoice_title=add.getText().toString();
								// The title is already stored before this check, so an unticked
								// paper box shows a toast and keeps the screen open but does not
								// undo the saved title.
								if(!Paper_checkBox.isChecked())
									Other.ToastShow("开票方式不能为空", getActivity().getApplicationContext(), 0,0);
								else {
									getActivity().finish();
								}
							}
					}
				}
			});
			add.addTextChangedListener(new TextWatcher() {
				@Override
				public void onTextChanged(CharSequence s, int start, int before,int count) {
					// Any edit closes the list if it is showing, including the setText that a
					// dropdown row performs.
					if (mPopupWindow.isShowing()) {
						mPopupWindow.dismiss();
					}
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start,int count, int after) {}
				@Override
				public void afterTextChanged(Editable s) {}
			});
	
	}
	/**
	 * Read-modify-write of one entry: it loads the whole map, replaces a single key and writes the
	 * map back with a synchronous commit. Example: with {"a":"1"} stored, setMapParams(k, "b",
	 * "2") leaves {"a":"1","b":"2"}, and a repeated key simply replaces its value.
	 */
	protected void setMapParams(String typeKey, String key, String value) {
		Map<String, String> param = getMapParams(typeKey);
		param.put(key, value);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(typeKey, JSONObject.toJSONString(param));
		editor.commit();
	}
	/**
	 * Returns the parsed map, or a new empty HashMap when nothing is stored or parsing fails
	 * (after logging), so the next setMapParams overwrites an unreadable entry with a one-key map.
	 */
	protected Map<String, String> getMapParams(String typeKey) {
		//取出保存的数据
		String js = preferences.getString(typeKey,null);
		if(js!=null){
			try{
				return JSONObject.parseObject(js, Map.class);
			}catch(Exception ex){
				Log.e("base", "SharedPreferences参数转换错误",ex);
			}
		}
		return new HashMap<String,String>();
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	/**
	 * Builds the dropdown once per onActivityCreated; each of its two rows writes a fixed title
	 * into the field and closes the list.
	 */
	public void showPopupWindow() {
		view = LayoutInflater.from(getActivity()).inflate(R.layout.invoice_linear, null);
		//发票抬头
		LinearLayout invoice_one=(LinearLayout) view.findViewById(R.id.invoice_one);
		//发票抬头
		LinearLayout invoice_two=(LinearLayout) view.findViewById(R.id.invoice_two);
		invoice_one.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				add.setText("样本实业甲");
				mPopupWindow.dismiss();
			}
		});
		
		invoice_two.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				add.setText("样本实业乙");
				mPopupWindow.dismiss();		
				}
		});
		
		// The popup fills the screen, so touches outside the list land on its root view and are
		// handled by the listeners below.
		mPopupWindow = new PopupWindow(view,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		// Focus on both the popup and its root view lets the root receive the back key.
		mPopupWindow.setFocusable(true);
		view.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					mPopupWindow.dismiss();
					// Back is consumed after dismissing, so it does not reach the activity.
					return true;
				}
				return false;
			}
		});
		view.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int height = view.findViewById(R.id.popu_boss).getTop();
				int bottom = view.findViewById(R.id.popu_boss).getBottom();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					// Only a lift above popu_boss's top or below its bottom, in root-view
					// coordinates, closes the list, and horizontal position is ignored. Example:
					// with top 200 and bottom 600, a lift at y=700 dismisses and a lift at y=400
					// does not.
					if (y < height || y > bottom) {
						mPopupWindow.dismiss();
					}
				}
				// Returning true consumes every touch on the root, including those inside the list
				// area.
				return true;
			}
		});
	}
}
