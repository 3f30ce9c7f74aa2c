/*
 * Builds a bottom popup with three linked wheels for province, city and district, filled from the
 * list passed to the constructor. Picker() fills each wheel and takes the middle entry of each
 * list as the starting choice. It then installs listeners: a province pick rebuilds the city and
 * district lists, a city pick rebuilds the district list, and a district pick only updates the id.
 * Each pick writes ids into the static provinceId, cityId and areaId fields of
 * Addres_add_Activity. The chosen names are kept in fields that getLanguage, getType and
 * getType_One read back.
 */
package com.velbevo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.City_provinceCityDistrict;

import java.util.ArrayList;
import java.util.List;

public class SelectPicPopupWindow extends PopupWindow {

	private Button imageView1;
	private TextView order_no, order_yes;
    /**
     * Wheels for province, city and district, in that order; Picker() needs all three found before
     * it runs.
     */
    private Time_PickerView pickerView_language,pickerView_type,pickerView;
    /**
     * Names currently chosen on each wheel; a failed lookup resets the city and district names to
     * null.
     */
    private String language_text = null,type_text = null,type_text_one=null;
    /**
     * Display names for the three wheels; each lines up index by index with the matching id list
     * below.
     */
    private List<String> language,type,type_one;
    private List<String> language_id,type_id,type_one_id;
	private View mMenuView;
	Activity contexts;
	private ArrayList<City_provinceCityDistrict.ProvinceCityDistrict> city_provinceCityDistricts_one;
	public SelectPicPopupWindow(Activity context,final ArrayList<City_provinceCityDistrict.ProvinceCityDistrict> city_provinceCityDistricts,View.OnClickListener onClickListener) {  
	        super(context);
	        city_provinceCityDistricts_one=city_provinceCityDistricts;
	    contexts = context;
	    LayoutInflater inflater = (LayoutInflater) context 
	            .getSystemService(Context.LAYOUT_INFLATER_SERVICE); 
	    // The touch handler and the findViewById calls rely on this layout holding home_popview
	    // and the three picker ids.
	    mMenuView = inflater.inflate(R.layout.city_dialog, null);
	    pickerView_language = (Time_PickerView) mMenuView.findViewById(R.id.pickerView_language);	  
	    pickerView_type = (Time_PickerView) mMenuView.findViewById(R.id.pickerView_type);
	    pickerView = (Time_PickerView) mMenuView.findViewById(R.id.pickerView);

	    imageView1 = (Button) mMenuView.findViewById(R.id.imageView1);
		// The button only runs the caller's listener; nothing else in this class is attached to
		// it.
		imageView1.setOnClickListener(onClickListener);
		// Only the province wheel is made non-cyclic; the city and district wheels keep
		// Time_PickerView's default.
		pickerView_language.setisCyclic(false);
		// Runs before setContentView, so the wheels hold data and the static ids are written
		// before the popup is first shown.
		Picker();

	    setContentView(mMenuView);  
	    //设置SelectPicPopupWindow的View  
	    this.setWidth(LayoutParams.MATCH_PARENT);  
	    //设置SelectPicPopupWindow弹出窗体的宽  
	    this.setHeight(LayoutParams.WRAP_CONTENT);  
	    //设置SelectPicPopupWindow弹出窗体的高  
	    this.setFocusable(true);  
	    //设置SelectPicPopupWindow弹出窗体可点击 
	    this.setAnimationStyle(R.style.AnimBottom); 
	    //设置SelectPicPopupWindow弹出窗体动画效果   
	    ColorDrawable dw = new ColorDrawable(Color.parseColor("#b0000000")); 
	    //实例化一个ColorDrawable颜色为半透明  
	    this.setBackgroundDrawable(dw); 
	    //设置SelectPicPopupWindow弹出窗体的背景  
	  
	    //mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框  
	    mMenuView.setOnTouchListener(new View.OnTouchListener(){
	  
		   @Override
			public boolean onTouch(View v, MotionEvent event) { 
				// getTop of home_popview and event.getY share mMenuView's frame, so a release
				// above that top is a tap on the dimmed area; with top 400, a release at y 250
				// dismisses and one at 450 does not.
				int height = mMenuView.findViewById(R.id.home_popview).getTop(); 	   
			        int y = (int) event.getY();   
			        if(event.getAction()==MotionEvent.ACTION_UP){    
			            if(y<height){     
			            	dismiss();     
			            }    
			        }    
			        // Consumes each touch that reaches the root view.
			        return true;   
			}   
	  
	    }); 

	  
	}  
	
	/**
	 * Fills the three wheels and installs their listeners; the constructor calls it once, and a
	 * second call replaces all six lists and the listeners.
	 */
	public void Picker(){
		language = new ArrayList<String>();
		type = new ArrayList<String>();
		type_one = new ArrayList<String>();

		language_id=new ArrayList<String>();
		type_id = new ArrayList<String>();
		type_one_id = new ArrayList<String>();
		
		// NullPointerException and IndexOutOfBoundsException are caught here: an empty province,
		// city or district list sets type_text and type_text_one to null and leaves the ids as
		// they were.
		try {
			for(int i=0;i<city_provinceCityDistricts_one.size();i++){
				language.add(city_provinceCityDistricts_one.get(i).getProvince());
				language_id.add(city_provinceCityDistricts_one.get(i).getProvinceId());
			}
			System.out.println("language is "+language.size()/2);
			System.out.println("language is ys  "+language.get(language.size()/2));
			// The middle index is size/2, so 5 provinces give index 2 and 4 provinces also give
			// index 2; the check compares the province name with the entry just copied from it at
			// the same index.
			if(city_provinceCityDistricts_one.get(language.size()/2).getProvince().equals(language.get(language.size()/2))){
				for(int j=0;j<city_provinceCityDistricts_one.get(language.size()/2).getCities().size();j++){
					type.add(city_provinceCityDistricts_one.get(language.size()/2).getCities().get(j).getCity());
					type_id.add(city_provinceCityDistricts_one.get(language.size()/2).getCities().get(j).getCityId());
				}
				// Districts come from the middle city of the middle province, the same indices
				// used for the default names and ids below.
				for(int h=0;h<city_provinceCityDistricts_one.get(language.size()/2).getCities().get(type.size()/2).getDistricts().size();h++){
					type_one.add(city_provinceCityDistricts_one.get(language.size()/2).getCities().get(type.size()/2).getDistricts().get(h).getDistrict());
					type_one_id.add(city_provinceCityDistricts_one.get(language.size()/2).getCities().get(type.size()/2).getDistricts().get(h).getDistrictId());
				}
			}
			pickerView_language.setData(language,1,0);
			pickerView_type.setData(type,1,0);
			pickerView.setData(type_one,1,0);
			// Default names are the middle entry of each list, so the getters return values before
			// the user scrolls.
			language_text = language.get(language.size()/2);
			type_text = type.get(type.size()/2);
			type_text_one = type_one.get(type_one.size()/2);
			// Writes the starting selection into static fields of Addres_add_Activity; every
			// listener below overwrites them.
			Addres_add_Activity.provinceId=language_id.get(language_id.size()/2);
			Addres_add_Activity.cityId=type_id.get(type_id.size()/2);
			Addres_add_Activity.areaId=type_one_id.get(type_one_id.size()/2);
			System.out.println(Addres_add_Activity.provinceId+" / "+Addres_add_Activity.cityId+" / "+Addres_add_Activity.areaId);
		} catch (NullPointerException | IndexOutOfBoundsException e) {
			type_text = null;
			type_text_one = null;
		}
		
		pickerView_language.setOnSelectListener(new Time_PickerView.onSelectListener() {
			
			@Override
			public void onSelect(String text) {
				try {
					if(type != null || type_one != null){
						// The city and district lists and their ids are emptied here and rebuilt
						// before being passed back to the wheels.
						type_one.clear();
						type.clear();
						type_one_id.clear();
						type_id.clear();
						type_text = null; 
						type_text_one = null;
					}
					language_text = text; 
					
					// Finds the chosen province by name; when it has cities, the city list is
					// rebuilt, districts come from its middle city, and the ids move to that
					// province, its middle city and that city's middle district. A province
					// without cities leaves both lists empty.
					for(int i=0;i<city_provinceCityDistricts_one.size();i++){
						if(city_provinceCityDistricts_one.get(i).getProvince().equals(text)){
							if(city_provinceCityDistricts_one.get(i).getCities().size()>0){
								for(int j=0;j<city_provinceCityDistricts_one.get(i).getCities().size();j++){
									type.add(city_provinceCityDistricts_one.get(i).getCities().get(j).getCity());
									type_id.add(city_provinceCityDistricts_one.get(i).getCities().get(j).getCityId());
								}
								for(int h=0;h<city_provinceCityDistricts_one.get(i).getCities().get(type.size()/2).getDistricts().size();h++){
									type_one.add(city_provinceCityDistricts_one.get(i).getCities().get(type.size()/2).getDistricts().get(h).getDistrict());
									type_one_id.add(city_provinceCityDistricts_one.get(i).getCities().get(type.size()/2).getDistricts().get(h).getDistrictId());
								}
								Addres_add_Activity.provinceId=city_provinceCityDistricts_one.get(i).getProvinceId();
								Addres_add_Activity.cityId=type_id.get(type_id.size()/2);
								Addres_add_Activity.areaId=type_one_id.get(type_one_id.size()/2);
								System.out.println(Addres_add_Activity.provinceId+" / "+Addres_add_Activity.cityId+" / "+Addres_add_Activity.areaId);
								type_text = type.get(type.size()/2);
								type_text_one = type_one.get(type_one.size()/2);
							}
						}
						
						// Sits inside the province loop, so the wheels get setData once for each
						// province, with the lists as built so far.
						if(type != null)
							pickerView_type.setData(type,1,0);
						if(type_one != null)
							pickerView.setData(type_one,1,0);
					} 
				} catch (IndexOutOfBoundsException e) {
					// A matched city with no districts throws at the areaId lookup, after
					// provinceId and cityId have already been updated; the names are cleared and
					// the current lists are shown again.
					type_text = null;
					type_text_one = null;
					if(type != null)
						pickerView_type.setData(type,1,0);
					else
					{
						type=null;
						type=new ArrayList<String>();
						type.add("");
						pickerView_type.setData(type_one,1,0);
					}
					if(type_one != null)
						pickerView.setData(type_one,1,0);
					else
					{
						type_one=null;
						type_one = new ArrayList<String>();
						type_one.add("");
						pickerView.setData(type_one,1,0);
					}
				}				
			}
		});
		pickerView_type.setOnSelectListener(new Time_PickerView.onSelectListener() {
			
			@Override
			public void onSelect(String text) {
				try {
					// A city matches only when its province equals the current province choice, so
					// same-named cities in other provinces are skipped.
					if(type_one != null){
						type_one.clear();
						type_one_id.clear();
					}
					for(int i=0;i<city_provinceCityDistricts_one.size();i++){
						for(int j=0;j<city_provinceCityDistricts_one.get(i).getCities().size();j++){
							if(city_provinceCityDistricts_one.get(i).getCities().get(j).getCity().equals(text)&&city_provinceCityDistricts_one.get(i).getProvince().equals(getLanguage())){
								Addres_add_Activity.cityId=city_provinceCityDistricts_one.get(i).getCities().get(j).getCityId();
								for(int h=0;h<city_provinceCityDistricts_one.get(i).getCities().get(j).getDistricts().size();h++){
									type_one.add(city_provinceCityDistricts_one.get(i).getCities().get(j).getDistricts().get(h).getDistrict());
									type_one_id.add(city_provinceCityDistricts_one.get(i).getCities().get(j).getDistricts().get(h).getDistrictId());
									// Recomputed for each added district, so after the loop it
									// holds the middle entry; 5 districts end at index 2.
									type_text_one = type_one.get(type_one.size()/2);
								}
								// A matched city with no districts throws here, after cityId is
								// set; the handler below then shows one blank row on the district
								// wheel.
								Addres_add_Activity.areaId=type_one_id.get(type_one_id.size()/2);
								System.out.println(Addres_add_Activity.provinceId+" / "+Addres_add_Activity.cityId+" / "+Addres_add_Activity.areaId);
							}
						}
					}
					// The city name is kept even when nothing matched; in that case the district
					// wheel is given an empty list.
					type_text = text;
					pickerView.setData(type_one,1,0);
				} catch (IndexOutOfBoundsException e) {
					type_text = null;
					type_text_one = null;
					type_one = null;
					type_one = new ArrayList<String>();
					type_one.add("");
					pickerView.setData(type_one,1,0);
				}				
			}

		});
		// A district selection matches the city by name, against type_text, under the current
		// province. If several districts match, the last one sets areaId. When type_text is null,
		// nothing matches and the ids stay unchanged.
		pickerView.setOnSelectListener(new Time_PickerView.onSelectListener() {
			
			@Override
			public void onSelect(String text) {
				try {
					type_text_one = text;
					for(int i=0;i<city_provinceCityDistricts_one.size();i++){
						for(int j=0;j<city_provinceCityDistricts_one.get(i).getCities().size();j++){
							if(city_provinceCityDistricts_one.get(i).getCities().get(j).getCity().equals(type_text)&&city_provinceCityDistricts_one.get(i).getProvince().equals(getLanguage())){
								Addres_add_Activity.cityId=city_provinceCityDistricts_one.get(i).getCities().get(j).getCityId();
								for(int h=0;h<city_provinceCityDistricts_one.get(i).getCities().get(j).getDistricts().size();h++){
									if(city_provinceCityDistricts_one.get(i).getCities().get(j).getDistricts().get(h).getDistrict().equals(text)){
										Addres_add_Activity.areaId=city_provinceCityDistricts_one.get(i).getCities().get(j).getDistricts().get(h).getDistrictId();
									}
								}
							}
						}
					}
				} catch (IndexOutOfBoundsException e) {
					type_text_one = null;
				}
			}
		});
		} 
	  
	/**
	 * Names last set by Picker() or a listener; the city and district names can be null after a
	 * failed lookup.
	 */
	public String getLanguage(){ 
		return language_text; 
	}
	public String getType(){ 
		return type_text; 
	}
	public String getType_One(){ 
		return type_text_one; 
	}

}
