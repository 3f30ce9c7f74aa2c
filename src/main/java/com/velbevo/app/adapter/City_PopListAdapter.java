/*
 * Shows merchants as rows in a popup list and lets the user pick one as the current merchant. A
 * row tap writes the choice to shared static state (Other.City_Position, Other.code,
 * Public_interface_Util.cityName) and to the "Id" key of the private "Merchant_ID" preferences. It
 * then sets the title text, resets the arrow icon, sends the Other.MAINASYN1 broadcast, redraws
 * the list and dismisses the popup. The redraw reads Other.City_Position to colour the chosen row.
 * showPopupWindow2 builds a second full-screen confirm popup whose confirm button either just
 * closes it or applies the same selection steps for the row at id_positions.
 */
package com.velbevo.app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velbevo.app.R;
import com.velbevo.app.entity.GetMerchantList_Two;
import com.velbevo.app.helpers.Other;
import com.velbevo.app.helpers.Public_interface_Util;

import java.util.ArrayList;

public class City_PopListAdapter extends BaseAdapter {
	/**
	 * May be null; getCount then reports 0 rows, so getView is never asked for a row.
	 */
	private ArrayList<GetMerchantList_Two.MerchantList> merchantLists;
	private ViewHolder viewHolder;
	private TextView titleBtn_1s;
	private ImageView topImage_1s;
	/**
	 * Row index that the confirm popup's switch branch applies, in place of a tapped row's
	 * position.
	 */
	private int id_positions;
	private PopupWindow window;
	private SharedPreferences preferences;
	/**
	 * A fresh editor is taken from preferences on each selection and committed right after the id
	 * is put.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Compared with the title text to choose between the "already here" message and the "switch?"
	 * prompt in showPopupWindow2.
	 */
	private String MerchantListname = "徐家汇";
	private PopupWindow exit_poPopupWindow; 
	private View view2;
	private Activity activity;
	public City_PopListAdapter(ArrayList<GetMerchantList_Two.MerchantList> merchantLists,Activity activity,PopupWindow window,TextView titleBtn_1s,ImageView topImage_1s) {
		super();
		this.merchantLists = merchantLists;
		this.titleBtn_1s = titleBtn_1s;
		this.topImage_1s = topImage_1s;
		this.activity = activity;
		this.window = window;
		// Opened once here so both click handlers can write the selected merchant id without
		// reopening the file.
		preferences = activity.getSharedPreferences("Merchant_ID", Context.MODE_PRIVATE);
	}
	@Override
	public int getCount() {
		return merchantLists == null ? 0 : merchantLists.size();
	}
	@Override
	public Object getItem(int position) {
		return merchantLists == null ? 0 : merchantLists.get(position);
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(activity).inflate(R.layout.city_name_item, null);
			viewHolder.city_name = (TextView)convertView.findViewById(R.id.text_city_name);
			viewHolder.city_linear =(LinearLayout)convertView.findViewById(R.id.city_linear);
			convertView.setTag(viewHolder);
		}else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Tags the clickable row with its own index. A recycled view gets the index of the row it
		// now shows.
		viewHolder.city_linear.setTag(position);
		viewHolder.city_name.setText(merchantLists.get(position).getMerchantName());
		// Highlight follows the global selection. If Other.City_Position is 2, the third row is
		// blue and every other row is grey. A recycled view is recoloured each time, so no stale
		// colour stays.
		if (Other.City_Position == position) {
			viewHolder.city_name.setTextColor(Color.parseColor("#239CF9"));
		}else {
			viewHolder.city_name.setTextColor(Color.parseColor("#474747"));
		}
		viewHolder.city_linear.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MobclickAgent.onEvent(activity, "Vgo_merchantChange_click");
				// Stored before notifyDataSetChanged below, so the redraw colours the newly tapped
				// row.
				Other.City_Position = position;	
				Public_interface_Util.cityName = ""+merchantLists.get(position).getMerchantName();
				titleBtn_1s.setText(""+merchantLists.get(position).getMerchantName());
				editor = preferences.edit();
				editor.putString("Id", merchantLists.get(position).getMerchantId());
				Other.code = merchantLists.get(position).getMerchantId();
				System.out.println("Other.code+>"+Other.code+"merchantLists.get(position).getMerchantId()+>"+merchantLists.get(position).getMerchantId());
				// commit writes the id to storage and returns only when done, so this happens
				// before the broadcast goes out.
				editor.commit();
				// The popup closes below, so the title arrow goes back to its closed look.
				topImage_1s.setImageResource(R.drawable.down_arrows);
				activity.sendBroadcast(new Intent(Other.MAINASYN1));
				notifyDataSetChanged();
				window.dismiss();
			}
		});
		return convertView;
	}
	
	/**
	 * Caches the row's two views on the inflated view, so findViewById runs only when a row is
	 * first inflated.
	 */
	public static class ViewHolder{
	  private TextView city_name;
	  private LinearLayout city_linear;
	}
	
	@SuppressWarnings("deprecation")
	public void showPopupWindow2() {  
		view2 = LayoutInflater.from(activity).inflate(R.layout.dialog_issue_sign, null); 
        // Fills the screen both ways, so touches outside the dialog box still land on view2's
        // touch listener.
        exit_poPopupWindow = new PopupWindow(view2,ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT); 
        TextView cannel = (TextView) view2.findViewById(R.id.issue_sign_cannel);  
        final TextView sure = (TextView) view2.findViewById(R.id.issue_sign_sure);  
        sure.setText("切换");
        TextView tis = (TextView)view2.findViewById(R.id.tis); 
        TextView textView1 = (TextView)view2.findViewById(R.id.textView1);
        tis.setText("温馨提示");
     
        // Both branches choose the text the same way. If the title equals MerchantListname, the
        // message says the user is already there and the button reads "确定". Otherwise it asks
        // whether to switch and the button reads "切换". The confirm handler later branches on that
        // label.
        if (Public_interface_Util.cityName.toString().equals("yes")) {	
			if(MerchantListname.equals(titleBtn_1s.getText().toString())){
				textView1.setText("您已经在"+titleBtn_1s.getText().toString()+"了~~");
				sure.setText("确定");
			}else {
				textView1.setText("亲，你在"+titleBtn_1s.getText().toString()+"，是否切换~！");
				sure.setText("切换");
			}
		}else {
			if(MerchantListname.equals(titleBtn_1s.getText().toString())){
				textView1.setText("您已经在"+titleBtn_1s.getText().toString()+"了~~");
				sure.setText("确定");
			}else {
				textView1.setText("亲，你在"+titleBtn_1s.getText().toString()+"，是否切换~！");
				sure.setText("切换");
			}
		}
        
        
        // view2 must be focusable, and the popup focusable, for view2 to get key events, so the
        // back key can close the dialog.
        view2.setFocusableInTouchMode(true);  
        view2.setFocusable(true);
        exit_poPopupWindow.setFocusable(true);
        exit_poPopupWindow.setOutsideTouchable(true);
      
        view2.setOnKeyListener(new View.OnKeyListener() {  
            public boolean onKey(View v, int keyCode, KeyEvent event) {
            	boolean isBack = false;
                // Only the back key is consumed, returning true. Other keys return false and pass
                // on. On back the popup is closed, the field is cleared and the window alpha is
                // set back to fully opaque.
                if ((keyCode == KeyEvent.KEYCODE_BACK)){  
                    exit_poPopupWindow.dismiss();  
                    exit_poPopupWindow = null;
                    WindowManager.LayoutParams params = activity.getWindow().getAttributes(); 
					params.alpha = 1.0f; 
					activity.getWindow().setAttributes(params); 
					topImage_1s.setImageResource(R.drawable.down_arrows);
					isBack = true;
                }
                return isBack;
            }  
        }); 
       
        view2.setOnTouchListener(new View.OnTouchListener() {
           
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// popu_boss's top and bottom are in view2's coordinates, the same frame as
				// event.getY(). With top 300 and bottom 700, a release at y=200 or y=750
				// dismisses, and a release at y=500 keeps the dialog. Every touch is consumed.
				int height = view2.findViewById(R.id.popu_boss).getTop();  
				int bottom = view2.findViewById(R.id.popu_boss).getBottom();
				int y=(int) event.getY();  
			    if(event.getAction()==MotionEvent.ACTION_UP){  
			    
			        if(y<height||y>bottom){  
			        	
			        	exit_poPopupWindow.dismiss();  
			        	topImage_1s.setImageResource(R.drawable.down_arrows);
			        } 
			               
			    }  
				return true;
			}
		}); 
   
        cannel.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View arg0) {
            	// Sets window alpha back to 1.0 so the activity is no longer dimmed before the
            	// popup closes.
            	WindowManager.LayoutParams params = activity.getWindow().getAttributes(); 
    			params.alpha = 1.0f; 
    			activity.getWindow().setAttributes(params); 
    			exit_poPopupWindow.dismiss();  
	        	topImage_1s.setImageResource(R.drawable.down_arrows);
            }  
        });  
   
        sure.setOnClickListener(new View.OnClickListener() {  
            @Override  
            public void onClick(View arg0) {
            	// The label set above picks the action. "确定" only restores alpha and closes. Any
            	// other label runs the same selection steps as a row tap, using id_positions
            	// instead of a tapped position.
            	if("确定".equals(sure.getText().toString().trim())){
            		WindowManager.LayoutParams params = activity.getWindow().getAttributes(); 
        			params.alpha = 1.0f; 
        			activity.getWindow().setAttributes(params); 
            		exit_poPopupWindow.dismiss();
	            }else {
	            	Other.City_Position = id_positions;	
					Public_interface_Util.cityName = ""+merchantLists.get(id_positions).getMerchantName();
					titleBtn_1s.setText(""+merchantLists.get(id_positions).getMerchantName());
					editor = preferences.edit();
					editor.putString("Id", merchantLists.get(id_positions).getMerchantId());
					Other.code = merchantLists.get(id_positions).getMerchantId();
					System.out.println("Other.code+>"+Other.code+"merchantLists.get(position).getMerchantId()+>"+merchantLists.get(id_positions).getMerchantId());
					editor.commit();
					topImage_1s.setImageResource(R.drawable.down_arrows);
					activity.sendBroadcast(new Intent(Other.MAINASYN1));
					notifyDataSetChanged();
	                exit_poPopupWindow.dismiss();  
	                notifyDataSetChanged();
				}
            }  
        });  
   
    }
	
}
