/*
 * Shows a bottom popup with three linked wheels for province, city and district, built from a list
 * of ProvinceCityDistrict entries. Picker() fills the wheels from the first province, that
 * province's first city and that city's districts. Turning the province wheel calls Change_data,
 * which refills both cities and districts. Turning the city wheel calls Change_region, which
 * refills districts. Each step writes the chosen IDs into the static provinceId, cityId and areaId
 * fields of Addres_add_Activity, while the names stay in language_text, type_text and
 * type_text_one for the getters. The string lists are shared with the adapters by reference, so
 * clearing or filling them changes what a bound wheel reports.
 */
package com.velbevo.app.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.entity.City_provinceCityDistrict;

import java.util.ArrayList;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.OnWheelClickedListener;
import kankan.wheel.widget.OnWheelScrollListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class SelectPicPopupWindow_Test extends PopupWindow implements
		OnWheelChangedListener, OnWheelClickedListener {
	private View mMenuView;
	/**
	 * Wheels for province (pickerView_language), city (pickerView_type) and district (pickerView),
	 * as Picker() fills them.
	 */
	private WheelView pickerView_language, pickerView_type, pickerView;
	private Button imageView1;
	/**
	 * Names and IDs are kept in parallel: index i of language matches index i of language_id, and
	 * the same holds for type/type_id and type_one/type_one_id.
	 */
	private ArrayList<String> language;
	private ArrayList<String> type, type_one;
	private ArrayList<String> language_id, type_id, type_one_id;

	/**
	 * Names currently shown on the three wheels; a failed refill sets them to null.
	 */
	private String language_text = null;
	private String type_text = null;
	private String type_text_one = null;

	/**
	 * Adapters for the province, city and district wheels; the city and district ones are replaced
	 * on every refill.
	 */
	private AddressTextAdapter provinceAdapter;
	private AddressTextAdapter provinceAdapter_two;
	private AddressTextAdapter provinceAdapter_three;
	
	/**
	 * Last newValue seen by onChanged for each wheel; Change_data reads the province one to pick
	 * language_text.
	 */
	private int pickerView_language_Subscript;
	private int pickerView_type_Subscript;
	private int pickerView_Subscript;
	
	/**
	 * Text sizes for the matching item and for all other rows, passed to every adapter and used by
	 * setTextviewSize.
	 */
	private int maxsize = 24;
	private int minsize = 14;
	private TextView order_yes, order_no;
	/**
	 * Source data, held by reference and searched by name on each wheel change.
	 */
	private ArrayList<City_provinceCityDistrict.ProvinceCityDistrict> city_provinceCityDistricts_one;
	Activity contexts;

	@SuppressWarnings({ "deprecation", })
	public SelectPicPopupWindow_Test(Activity context,
			ArrayList<City_provinceCityDistrict.ProvinceCityDistrict> city_provinceCityDistricts,
			View.OnClickListener itemsOnClick) {
		super(context);
		city_provinceCityDistricts_one = city_provinceCityDistricts;
		contexts = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.city_popu_activity, null);
		pickerView_language = (WheelView) mMenuView
				.findViewById(R.id.pickerView_language);
		pickerView_type = (WheelView) mMenuView
				.findViewById(R.id.pickerView_type);
		pickerView = (WheelView) mMenuView.findViewById(R.id.pickerView);

		imageView1 = (Button) mMenuView.findViewById(R.id.imageView1);
		imageView1.setOnClickListener(itemsOnClick);

		// All three wheels report item changes to onChanged; the scrolling listeners are attached
		// later, inside Picker().
		pickerView_language.addChangingListener(this);
		pickerView_type.addChangingListener(this);
		pickerView.addChangingListener(this);

		// Must run after the wheels are looked up, since it binds adapters to them.
		Picker();

		// 设置SelectPicPopupWindow的View
		this.setContentView(mMenuView);
		// 设置SelectPicPopupWindow弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		// 设置SelectPicPopupWindow弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置SelectPicPopupWindow弹出窗体可点击
		this.setFocusable(true);
		// 设置SelectPicPopupWindow弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置SelectPicPopupWindow弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Anything above the top of home_popview counts as outside the panel, with y
				// measured relative to mMenuView. Example: if home_popview starts at 600 px, a
				// release at y=400 dismisses and one at y=700 does not.
				int height = mMenuView.findViewById(R.id.home_popview).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Consumes every touch on the root view, whether inside or outside the panel.
				return true;
			}
		});
	}

	/**
	 * 滑轮设置
	 */
	public void Picker() {
		// Lists are created fresh here and are later cleared and refilled in place by Change_data
		// and Change_region.
		language = new ArrayList<String>();
		type = new ArrayList<String>();
		type_one = new ArrayList<String>();

		language_id = new ArrayList<String>();
		type_id = new ArrayList<String>();
		type_one_id = new ArrayList<String>();
		// A null anywhere along the data chain ends the setup early and leaves the city and
		// district names null; the scrolling listeners below are still attached.
		try {
			for (int i = 0; i < city_provinceCityDistricts_one.size(); i++) {
				language.add(city_provinceCityDistricts_one.get(i)
						.getProvince());
				language_id.add(city_provinceCityDistricts_one.get(i)
						.getProvinceId());
			}
			// Debug output of the middle index; with 5 provinces it prints 2 and then the name at
			// index 2.
			System.out.println("language is "+language.size()/2);
			System.out.println("language is ys  "+language.get(language.size()/2));
			// Initial cities come from province 0 and initial districts from its city 0, matching
			// the wheels' starting positions.
			for (int i = 0; i < city_provinceCityDistricts_one.get(0)
					.getCities().size(); i++) {
				type.add(city_provinceCityDistricts_one.get(0).getCities()
						.get(i).getCity());
				type_id.add(city_provinceCityDistricts_one.get(0).getCities()
						.get(i).getCityId());
			}
			for (int i = 0; i < city_provinceCityDistricts_one.get(0)
					.getCities().get(0).getDistricts().size(); i++) {
				type_one.add(city_provinceCityDistricts_one.get(0).getCities()
						.get(0).getDistricts().get(i).getDistrict());
				type_one_id.add(city_provinceCityDistricts_one.get(0)
						.getCities().get(0).getDistricts().get(i)
						.getDistrictId());
			}
			provinceAdapter = new AddressTextAdapter(contexts, language, 0,
					maxsize, minsize);
			pickerView_language.setViewAdapter(provinceAdapter);

			provinceAdapter_two = new AddressTextAdapter(contexts, type, 0,
					maxsize, minsize);
			pickerView_type.setViewAdapter(provinceAdapter_two);
			
			provinceAdapter_three= new AddressTextAdapter(contexts, type_one, 0,
					maxsize, minsize);
			pickerView.setViewAdapter(provinceAdapter_three);

			// Starting names are index 0 of each list, which lines up with the adapters' current
			// item 0.
			language_text = language.get(0);
			type_text = type.get(0);
			type_text_one = type_one.get(0);

			
			// Seeds the shared IDs so that a caller reading them before any wheel moves gets the
			// first province, city and district.
			Addres_add_Activity.provinceId = language_id.get(0);
			Addres_add_Activity.cityId = type_id.get(0);
			Addres_add_Activity.areaId = type_one_id.get(0);
			System.out.println(Addres_add_Activity.provinceId+" / "+Addres_add_Activity.cityId+" / "+Addres_add_Activity.areaId);
		} catch (NullPointerException e) {
			type_text = null;
			type_text_one = null;
		}

		// When a province scroll ends, Change_data rebuilds the city and district wheels;
		// onChanged calls it as well.
		pickerView_language.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {

			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				Change_data(wheel);
			}
		});
		// When a city scroll ends, Change_region rebuilds the district wheel for that city.
		pickerView_type.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}

			@Override
			public void onScrollingFinished(WheelView wheel) {
				Change_region(wheel);
			}
		});

		// When a district scroll ends, the district name is stored and cityId and areaId are
		// looked up by type_text and the current province name. An index outside the district list
		// throws IndexOutOfBoundsException, which clears type_text_one.
		pickerView.addScrollingListener(new OnWheelScrollListener() {
			@Override
			public void onScrollingStarted(WheelView wheel) {
			}
			@Override
			public void onScrollingFinished(WheelView wheel) {
				try{
	            // Cities are matched by name within the chosen province only, with no break.
	            // When that province holds the same city name twice, the last match sets cityId
	            // and areaId.
	            String item_city_count =  (String) provinceAdapter_three
						.getItemText(wheel.getCurrentItem());
				type_text_one=item_city_count;
				setTextviewSize(item_city_count, provinceAdapter_three);
				for (int i = 0; i < city_provinceCityDistricts_one.size(); i++) {
					for (int j = 0; j < city_provinceCityDistricts_one.get(i)
							.getCities().size(); j++) {
						if (city_provinceCityDistricts_one.get(i).getCities()
								.get(j).getCity().equals(type_text)&&city_provinceCityDistricts_one
								.get(i).getProvince().equals(getLanguage())) {
							Addres_add_Activity.cityId=city_provinceCityDistricts_one
									.get(i)
									.getCities().get(j).getCityId();
							for (int k = 0; k < city_provinceCityDistricts_one
									.get(i).getCities().get(j)
									.getDistricts().size(); k++) {
								// areaId is set only when a district name matches, so a miss keeps
								// the earlier areaId while cityId is still updated.
								if(city_provinceCityDistricts_one.get(i).getCities()
										.get(j).getDistricts().get(k).getDistrict().equals(item_city_count)){
								Addres_add_Activity.areaId=city_provinceCityDistricts_one.get(i)
										.getCities()
										.get(j)
										.getDistricts().get(k).getDistrictId();
								}
							}
						}
					}
				}
				}catch (IndexOutOfBoundsException e) {
					type_text_one=null;
				}
			}
		});
	}

	/**
	 * The getters return the names of the current selection; the city and district names can be
	 * null after a failed refill.
	 */
	public String getLanguage() {
		return language_text;
	}

	public String getType() {
		return type_text;
	}

	public String getType_One() {
		return type_text_one;
	}
	/**
	 * No wheel registers this as a click listener here, so it is never called from this class.
	 */
	@Override
	public void onItemClicked(WheelView wheel, int itemIndex) {

	}

	/**
	 * Records newValue for the wheel that moved and enlarges its current text, then cascades. The
	 * province wheel refills cities and districts, the city wheel refills districts, and the
	 * district wheel only restyles.
	 */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		if (wheel == pickerView_language) {
			pickerView_language_Subscript=newValue;
			String name = (String) provinceAdapter
					.getItemText(wheel.getCurrentItem());
			setTextviewSize(name, provinceAdapter);
			Change_data(wheel);
		}else if (wheel == pickerView) {
			pickerView_Subscript=newValue;
			String name = (String) provinceAdapter_three
					.getItemText(wheel.getCurrentItem());
			setTextviewSize(name, provinceAdapter_three);
		}else if (wheel == pickerView_type) {
			pickerView_type_Subscript=newValue;
			String name = (String) provinceAdapter_two
					.getItemText(wheel.getCurrentItem());
			setTextviewSize(name, provinceAdapter_two);
			Change_region(wheel);
		}

	}
	/**
	 * Sizes every text view the adapter has handed out: views whose text equals the given item get
	 * maxsize (24), and all others get minsize (14). Text is compared exactly, so two visible rows
	 * with the same name both get the large size.
	 */
	public void setTextviewSize(String curriteItemText,
			AddressTextAdapter adapter) {
		ArrayList<View> arrayList = adapter.getTestViews();
		int size = arrayList.size();
		String currentText;
		for (int i = 0; i < size; i++) {
			TextView textvew = (TextView) arrayList.get(i);
			currentText = textvew.getText().toString();
			if (curriteItemText.equals(currentText)) {
				textvew.setTextSize(maxsize);
			} else {
				textvew.setTextSize(minsize);
			}
		}
	}
	
	/**
	 * 省市滑动切换
	 * @param wheel
	 */
	public void Change_data(WheelView wheel){
		// Rebuilds the city and district lists for the province under the wheel, taking districts
		// from that province's first city, and rebinds both wheels at item 0.
		try {
			// Clears the lists in place, which also empties the adapters still bound to them until
			// new adapters are set below.
			if (type != null || type_one != null) {
				type_one.clear();
				type.clear();
				type_one_id.clear();
				type_id.clear();
				type_text = null;
				type_text_one = null;
			}
			// The subscript comes from the latest onChanged call, while the name used for matching
			// comes from the wheel's current item.
			language_text = language.get(pickerView_language_Subscript);
			String name = (String) provinceAdapter.getItemText(wheel
					.getCurrentItem());
			setTextviewSize(name, provinceAdapter);
			System.out.println("language_text is " + language_text);
			// A province matches only by exact name and only when it has at least one city. If a
			// name occurs twice, the cities of both entries are appended and provinceId ends with
			// the later entry.
			for (int i = 0; i < city_provinceCityDistricts_one.size(); i++) {
				if (city_provinceCityDistricts_one.get(i).getProvince()
						.equals(name)
						&& city_provinceCityDistricts_one.get(i).getCities()
								.size() > 0) {
					for (int j = 0; j < city_provinceCityDistricts_one.get(i)
							.getCities().size(); j++) {
						type.add(city_provinceCityDistricts_one.get(i)
								.getCities().get(j).getCity());
						type_id.add(city_provinceCityDistricts_one.get(i)
								.getCities().get(j).getCityId());
					}
					for (int h = 0; h < city_provinceCityDistricts_one.get(i)
							.getCities().get(0).getDistricts().size(); h++) {
						type_one.add(city_provinceCityDistricts_one.get(i)
								.getCities().get(0).getDistricts().get(h)
								.getDistrict());
						type_one_id.add(city_provinceCityDistricts_one.get(i)
								.getCities().get(0).getDistricts().get(h)
								.getDistrictId());
					}
					// Example: with cities A and B, where A has districts X and Y, the IDs become
					// this province, A and X, and the names become A and X.
					Addres_add_Activity.provinceId=city_provinceCityDistricts_one
							.get(i).getProvinceId();
					Addres_add_Activity.cityId=type_id.get(0);
					Addres_add_Activity.areaId=type_one_id.get(0);
					
					System.out.println(Addres_add_Activity.provinceId+" / "+Addres_add_Activity.cityId+" / "+Addres_add_Activity.areaId);
					type_text = type.get(0);
					type_text_one = type_one.get(0);
				}
				// These rebinds sit inside the province loop, so they run once per province entry;
				// the wheels end up bound to the lists as filled by the matching entry.
				if (type != null) {
					provinceAdapter_two = new AddressTextAdapter(contexts,
							type, 0, maxsize, minsize);

					pickerView_type.setViewAdapter(provinceAdapter_two);
					// 设置type滑轮篮子位置
					pickerView_type.setCurrentItem(0);
				}
				if (type_one != null) {
					provinceAdapter_three = new AddressTextAdapter(contexts,
							type_one, 0, maxsize, minsize);

					pickerView.setViewAdapter(provinceAdapter_three);
					// 设置type滑轮篮子位置
					pickerView.setCurrentItem(0);
				}
			}
		} catch (IndexOutOfBoundsException e) {
			// Reached, for example, when the first city has no districts. By then provinceId and
			// cityId are already written, areaId keeps its earlier value and both names are
			// cleared; the wheels are then rebound to whatever the lists hold.
			type_text = null;
			type_text_one = null;

			if (type != null) {
				provinceAdapter_two = new AddressTextAdapter(contexts, type, 0,
						maxsize, minsize);

				pickerView_type.setViewAdapter(provinceAdapter_two);
				// 设置type滑轮篮子位置
				pickerView_type.setCurrentItem(0);
			} else {
				// A null list is replaced by a list with one blank entry, so the wheel still has
				// an item to show.
				type = null;
				type = new ArrayList<String>();
				type.add("");
				provinceAdapter_two = new AddressTextAdapter(contexts, type, 0,
						maxsize, minsize);

				pickerView_type.setViewAdapter(provinceAdapter_two);
				// 设置type滑轮篮子位置
				pickerView_type.setCurrentItem(0);
			}
			if (type_one != null) {
				provinceAdapter_three = new AddressTextAdapter(contexts,
						type_one, 0, maxsize, minsize);

				pickerView.setViewAdapter(provinceAdapter_three);
				// 设置type滑轮篮子位置
				pickerView.setCurrentItem(0);
			} else {
				type_one = null;
				type_one = new ArrayList<String>();
				type_one.add("");
				provinceAdapter_three = new AddressTextAdapter(contexts,
						type_one, 0, maxsize, minsize);

				pickerView.setViewAdapter(provinceAdapter_three);
				// 设置type滑轮篮子位置
				pickerView.setCurrentItem(0);
			}
		}
		
	}
	
	/**
	 * 地区滑动改变
	 * @param wheel
	 */
	public void Change_region(WheelView wheel){
		// Rebuilds the district list for the city under the city wheel, searching only the cities
		// of the province named in language_text, and rebinds the district wheel at item 0.
		try {
			if (type_one != null) {
				type_one.clear();
				type_one_id.clear();
			}

			String name = (String) provinceAdapter_two.getItemText(wheel
					.getCurrentItem());
			setTextviewSize(name, provinceAdapter_two);
			type_text = name;
			// There is no break: if the province lists the same city name twice, the districts of
			// both are appended and areaId takes the first entry of the combined list.
			for (int i = 0; i < city_provinceCityDistricts_one.size(); i++) {
				for (int j = 0; j < city_provinceCityDistricts_one.get(i)
						.getCities().size(); j++) {
					if (city_provinceCityDistricts_one.get(i).getCities()
							.get(j).getCity().equals(name)&&city_provinceCityDistricts_one
							.get(i).getProvince().equals(getLanguage())) {
						Addres_add_Activity.cityId=city_provinceCityDistricts_one
								.get(i)
								.getCities().get(j).getCityId();
						for (int k = 0; k < city_provinceCityDistricts_one
								.get(i).getCities().get(j)
								.getDistricts().size(); k++) {
							type_one.add(city_provinceCityDistricts_one.get(i)
									.getCities()
									.get(j)
									.getDistricts().get(k).getDistrict());
							type_one_id.add(city_provinceCityDistricts_one.get(i)
									.getCities()
									.get(j)
									.getDistricts().get(k).getDistrictId());
							// Runs on each district but always resolves to the first district.
							type_text_one=type_one.get(0);
						}
						// Throws IndexOutOfBoundsException when the matched city has no districts,
						// which lands in the catch below with cityId already updated.
						Addres_add_Activity.areaId=type_one_id.get(0);
						System.out.println(Addres_add_Activity.provinceId+" / "+Addres_add_Activity.cityId+" / "+Addres_add_Activity.areaId);
					}
				}
			}
			provinceAdapter_three = new AddressTextAdapter(contexts, type_one, 0,
					maxsize, minsize);
			pickerView.setViewAdapter(provinceAdapter_three);
			// 设置type_one滑轮篮子位置
			pickerView.setCurrentItem(0);

		} catch (IndexOutOfBoundsException e) {
			type_text = null;
			type_text_one = null;
			// type_one is replaced by a new list with one blank entry rather than cleared, so the
			// district wheel shows a single empty row.
			type_one = null;
			type_one = new ArrayList<String>();
			type_one.add("");
			provinceAdapter_three = new AddressTextAdapter(contexts, type_one, 0,
					maxsize, minsize);
			pickerView.setViewAdapter(provinceAdapter_three);
			// 设置type滑轮篮子位置
			pickerView.setCurrentItem(0);
		}
		
	}
	/**
	 * Text adapter over a list held by reference; the item count and item text read that list
	 * live. Item views use item_birth_year, with the text placed in R.id.tempValue.
	 */
	private class AddressTextAdapter extends AbstractWheelTextAdapter {
		ArrayList<String> list;

		protected AddressTextAdapter(Context context, ArrayList<String> list,
				int currentItem, int maxsize, int minsize) {
			super(context, R.layout.item_birth_year, NO_RESOURCE, currentItem,
					maxsize, minsize);
			this.list = list;
			setItemTextResource(R.id.tempValue);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			return super.getItem(index, cachedView, parent);
		}

		@Override
		public int getItemsCount() {
			return list.size();
		}

		@Override
		protected CharSequence getItemText(int index) {

			// Concatenating with an empty string turns the element into text, so a null entry
			// shows as the word null.
			return list.get(index) + "";
		}
	}
}
