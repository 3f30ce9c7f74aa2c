/*
 * Extends the AbstractAQuery chain with helpers for the current view: loading an XML asset,
 * setting text with "null" blanked, reformatting date strings, reading text, and binding or
 * reading Spinner string-array resources. The setters return this so calls can chain. The view
 * helpers skip any view of the wrong type, and the getters then return an empty string.
 */
package com.velbevo.app.util;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.external.androidquery.AbstractAQuery;
import com.external.androidquery.util.XmlDom;

import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MyQuery extends AbstractAQuery<MyQuery> {
	public MyQuery myMethod(String msg){
		//根据自己的需求做特定的方法，return mquery
		
		return this;
	}
	public MyQuery(Activity act) {
		super(act);
	}

	public MyQuery(View view) {
		super(view);
	}
	
	public XmlDom xmlDom(String _file) {
		XmlDom xmlDom = null;
		// Opens the file from the app's assets and closes the stream through try-with-resources;
		// any failure is printed and null is returned.
		try (InputStream  inputStream = this.getContext().getResources().getAssets().open(_file)) {
			xmlDom = new XmlDom(inputStream);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return xmlDom;
	}
	public MyQuery text(CharSequence text) {
		if(text==null){
			text="";
		}
		// Null and the literal text "null" in any letter case are both shown as an empty string.
		if("null".equalsIgnoreCase(text.toString())){
			text="";
		}
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			tv.setText(text);
		}
		return this;
	}
	public MyQuery dateText(String date) {
		return this.dateText(date, "yyyy-MM-dd HH:mm:ss.S", "yyyy-MM-dd");
	}
	/**
	 * 将日期字符串转换为相应格式
	 * @param date 日期内容
	 * @param format1 来源日期格式 如 yyyy-MM-dd HH:mm:ss.S
	 * @param format2 转换后日期格式 如yyyy-MM-dd
	 */
	public MyQuery dateText(String date,String format1,String format2) {
		if (view instanceof TextView) {
			TextView tv = (TextView) view;
			// An empty date leaves the TextView unchanged, and text that does not match format1,
			// such as a value lacking the time part under the default pattern, is shown as given.
			if(!ActivityUtilByYB.isEmpty(date)){
				SimpleDateFormat sdf = new SimpleDateFormat(format1);
				try {
					Date dateD = sdf.parse(date);
					sdf=new SimpleDateFormat(format2);
					String _date=sdf.format(dateD);
					tv.setText(_date);
				} catch (ParseException e) {
					tv.setText(date);
				}
			}
		}
		return this;
	}
	public String text() {
		CharSequence result = null;
		if (view instanceof TextView) {
			result = ((TextView) view).getText().toString();
		}
		return (result != null) ? result.toString() : "";
	}
	/**
	 * Caches string arrays by resource id, so getSpinnerValue(int) loads each array only once per
	 * MyQuery instance.
	 */
	private Map<Integer, String[]> spinnerValues = new HashMap<Integer, String[]>();
	public MyQuery bind(int bind) {
		if (view instanceof android.widget.Spinner) {
			Spinner spinner = (Spinner) view;
			ArrayAdapter<CharSequence> adapter = ArrayAdapter
					.createFromResource(this.getContext(), bind,
							android.R.layout.simple_spinner_item);
			adapter
					.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			spinner.setAdapter(adapter);
		}
		return this;
	}
	public MyQuery bind(int resources, int _selectItem) {
		if (view instanceof android.widget.Spinner) {
			this.bind(resources);
			this.getSpinner().setSelection(_selectItem);
		}
		return this;
	}
	public String getSpinnerValue(int arrayId) {
		String result = "";
		if (view instanceof android.widget.Spinner) {
			Spinner spinner = (Spinner) view;
			int index = spinner.getSelectedItemPosition();
			if (index == android.widget.AdapterView.INVALID_POSITION) {
				result = "";
			}else{
				if (spinnerValues.containsKey(arrayId)) {
					// Takes the value at the selected position from a parallel array, so the array
					// needs at least as many entries as the spinner has items.
					result=spinnerValues.get(arrayId)[index];
				}else{
					String[] values=this.getContext().getResources().getStringArray(arrayId);
					spinnerValues.put(arrayId, values);
					result = values[index];
				}
			}
		}
		return result;
	}
	public String getSpinnerValue() {
		String result = "";
		if (view instanceof android.widget.Spinner) {
			Spinner spinner = (Spinner) view;
			Object obj = spinner.getSelectedItem();
			result = obj == null ? ("") : (obj.toString());
		}
		return result;
	}
}
