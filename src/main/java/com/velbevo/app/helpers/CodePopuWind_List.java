/*
 * Builds and shows a drop-down list of card numbers under a clicked view, and writes the chosen
 * number into an EditText. Popu_codeList first fills Other.NOBINDER_ECARD with the codes stored
 * for the current userId and removes codes also found in Other.BINDER_ECARD. It then deduplicates
 * both lists, splits the codes into space-separated groups and hands one list to an Adapter shown
 * in a PopupWindow. The statics popWindow, tvWidth, isNeed, listPass and adpter are read later by
 * the listeners and by Adapter.getView, so each call replaces what the previous popup used.
 * SetCode stores a code for the current user and keeps at most ten of that user's rows.
 */
package com.velbevo.app.helpers;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.PaintDrawable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velbevo.app.R;
import com.velbevo.app.service.Ecodedb;
import com.velbevo.app.service.Ecodeinfo;
import com.velbevo.app.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class CodePopuWind_List {
	
	static View view;
	
	/**
	 * Every dismissal path here (back key, tap on the popup view, item click) resets this to
	 * false; nothing in this class sets it to true.
	 */
	public static boolean btn_code = false;
	private static Adapter adpter;
	static PopupWindow popWindow;
	/**
	 * Copied from outWidth on each call; Adapter.getView applies it as the width of every row's
	 * tv_empty.
	 */
	private static int tvWidth;
	
	/**
	 * 点击的控件是check_ck时为true，此时只显示查询过的（未绑定）卡号
	 */
	public static boolean isNeed = false;
	
	public static void Popu_codeList(Activity activity,View v, final EditText ed,int outWidth){
		// The shared list is cleared and rebuilt on every call, so it only holds rows from this
		// query.
		Other.NOBINDER_ECARD.clear();
		Ecodedb ecodedb = new Ecodedb();
		ArrayList<Ecodeinfo> who = ecodedb.querAll(0);
		ecodedb.closeDB();
		for (int i = 0; i < who.size(); i++) {
			// Only rows whose user equals the current userId are kept, and their codes are trimmed
			// so they compare equal to the bound list.
			if(BaseActivity.baseParams().get("userId").toString().equals(who.get(i).getUser())){
				Other.NOBINDER_ECARD.add(who.get(i).getCode().trim());
			}
		}
		for (int i = 0; i < Other.NOBINDER_ECARD.size(); i++) {
			Log.i("eCardThing", "Other.NOBINDER_ECARD集合：================" + Other.NOBINDER_ECARD.get(i));
		}
		
		// Drops codes that are already bound so they are not listed twice; List.remove(Object)
		// takes out one matching entry per bound code.
		if(Other.NOBINDER_ECARD.size()>0){
			for(int j = 0; j < Other.BINDER_ECARD.size(); j++){
				if(Other.NOBINDER_ECARD.contains(Other.BINDER_ECARD.get(j))){
					Other.NOBINDER_ECARD.remove(Other.BINDER_ECARD.get(j));
				}
			}
		}
		
		tvWidth = outWidth;
		
		// True only when the view that opened the popup is check_ck; it then decides which list is
		// shown and which list an item click reads.
		isNeed = v.getId() == R.id.check_ck ? true : false ; 
		System.out.println("isNeed的值是:"+ isNeed);
		
		//弹窗视图
		view = LayoutInflater.from(activity).inflate(R.layout.code_populist,
		        null);

		//弹窗窗体
		popWindow = new PopupWindow(view,
		         ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		
		
		popWindow.setFocusable(true);
		
		// A fully transparent background gives the PopupWindow a non-null drawable, which
		// outside-touch dismissal relies on.
		popWindow.setBackgroundDrawable(new PaintDrawable(Color     
				   .parseColor("#00ffffff")));   

		popWindow.setFocusable(true);

		// 设置允许在外点击消失
		popWindow.setOutsideTouchable(true);

		view.setFocusable(true);
		view.setFocusableInTouchMode(true);
		

		// Returning false leaves the key event unconsumed even after the popup is dismissed.
		view.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				if (keyCode == KeyEvent.KEYCODE_BACK) {

					popWindow.dismiss();

					btn_code = false;
				}

				return false;
			}
		});
		view.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popWindow.dismiss();
				btn_code = false;
				System.out.println("aa");
			}
		});
		ListView list = (ListView) view.findViewById(R.id.Code_List);
		// Reverses the order the rows were read in, so the deduplication below keeps each code's
		// last stored position.
		Collections.reverse(Other.NOBINDER_ECARD);
		// removeDuplicateWithOrder rewrites its argument in place and returns it, so this field
		// and Other.NOBINDER_ECARD are the same list.
		removeDuplicateWithOrder = removeDuplicateWithOrder(Other.NOBINDER_ECARD);
		List<String> binderList= removeDuplicateWithOrder(Other.BINDER_ECARD);
		final List<String> copyList = new ArrayList<String>();
		
		for(int j=0;j<binderList.size();j++){
			String content=binderList.get(j);
			// A 19-character code is split 4-4-4-4-3, e.g. 1234567890123456789 becomes 1234 5678
			// 9012 3456 789; any other length keeps only the first 16 characters as four groups
			// and needs at least 16, or substring throws.
			if(content.length()==19){
			copyList.add(content.substring(0, 4)+" "+content.substring(4,8)+" "+content.substring(8,12)+" "+content.substring(12,16)+" "+content.substring(16,19));
			}else{
			copyList.add(content.substring(0, 4)+" "+content.substring(4,8)+" "+content.substring(8,12)+" "+content.substring(12,16));

			}
		}

		// Unbound codes are appended only when fewer than ten bound codes exist, and all of them
		// are appended, so the list can pass ten here.
		if(copyList.size()<10) {
			for(int i=0;i<removeDuplicateWithOrder.size();i++){
				String content=removeDuplicateWithOrder.get(i);
				if(content.length()==19){
				copyList.add(content.substring(0, 4)+" "+content.substring(4,8)+" "+content.substring(8,12)+" "+content.substring(12,16)+" "+content.substring(16,19));
				}else{
				copyList.add(content.substring(0, 4)+" "+content.substring(4,8)+" "+content.substring(8,12)+" "+content.substring(12,16));

				}
			}
		}

		if(copyList.size() > 0){
			for(int i=0;i<copyList.size();i++){
				Log.i("eCardThing", "copyList复集合：================" + copyList.get(i));
			}
			if(isNeed){

				// In check_ck mode only unbound codes are listed, so with none the popup is never
				// shown.
				if(removeDuplicateWithOrder.size() <= 0){
					CustomToast.showToast(activity, "暂时没有查询的记录", 1000);
					return;
				}

				List<String> listSpace = new ArrayList<String>();
				for(int i=0;i<removeDuplicateWithOrder.size();i++){
					String content=removeDuplicateWithOrder.get(i) ;
					if(content.length()==19){
					String content2=content.substring(0, 4)+" "+content.substring(4,8)+" "+content.substring(8,12)+" "+content.substring(12,16)+" "+content.substring(16,19);
					listSpace.add(content2);
					}else{
					String content2=content.substring(0, 4)+" "+content.substring(4,8)+" "+content.substring(8,12)+" "+content.substring(12,16);
					listSpace.add(content2);
					}
				}
				// Kept in a static field because the item-click listener reads it after this
				// method has returned.
				listPass = (ArrayList<String>) listSpace;
				adpter = new Adapter(activity, listPass);
				
			}else {
				Log.i("eCard","copyList.size()大小："+copyList.size());
				
				final int copySize = copyList.size();
				// Removing index 10 repeatedly trims the list to its first ten entries; with 13
				// entries, three removals leave indexes 0 to 9.
				if(copySize > 10)
				for(int i=10;i<copySize;i++){
					Log.i("eCard","copyList.get(10)："+copyList.get(10));
					copyList.remove(copyList.get(10));
				}
				adpter = new Adapter(activity, copyList);

			}
			

			for(int i=0;i<Other.BINDER_ECARD.size();i++){
				Log.i("eCard","Other.BINDER_ECARD集合："+Other.BINDER_ECARD.get(i));
			}
			for(int i=0;i<copyList.size();i++){
				Log.i("eCard","copyList集合："+copyList.get(i));
			}
			// The adapter is attached before showAsDropDown so the popup opens with its rows
			// filled.
			list.setAdapter(adpter);
			popWindow.showAsDropDown(v, 0, 0);
			
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					if(isNeed){
						// The position indexes the same list the adapter was built from, so the
						// text set keeps its group spaces.
						ed.setText("" + listPass.get(position));
					}else {
						ed.setText("" + copyList.get(position));
					}
					
					dismiss();
					btn_code = false;
				}
			});
		}else {
			// Neither bound nor unbound codes are available; the popup has been created but is not
			// shown.
			CustomToast.showToast(activity, "暂时没有绑定和查询的卡号", 1000);
			return;
		}
		
	}

	//去重并保持原有顺序
	public static  List<String> removeDuplicateWithOrder(List<String> list) {   
 
	    // HashSet.add returns false for a string already seen, so only first occurrences are kept
	    // in order, e.g. [a, b, a, c] gives [a, b, c].
	    Set<String> set  = new HashSet<String>();  
	    List<String> newList = new ArrayList<String>();    
	    Iterator<String> iter = list.iterator();    
	    while (iter.hasNext()) {  
	        String element = iter.next();    
	        if (set.add(element)) {  
	            newList.add(element);    
	        }  
	    }         
	    // The result is written back into the argument, so the caller's list changes and the same
	    // object is returned.
	    list.clear();    
	    list.addAll(newList);   
 
	     return list;
	}

	/**
	 * The NullPointerException is swallowed so this can be called before any popup has been
	 * created.
	 */
	public static void dismiss(){
		try{
			popWindow.dismiss();
		}catch (NullPointerException e) {
		}
	}
	
	/**
	 * Deletes every stored row whose trimmed code equals Code, whatever its user, inserts Code for
	 * the current user, then deletes that user's rows beyond the last ten.
	 */
	public static void SetCode(String Code){
		Ecodedb db = new Ecodedb();
		Ecodeinfo info = new Ecodeinfo();
		List<String> who =new ArrayList<String>();
		ArrayList<Ecodeinfo> infoList = db.querAll(0);
		for (int p = 0; p < infoList.size(); p++) {
			if(infoList.get(p).getCode().trim().equals(Code)){
				db.delete(new String[] { infoList.get(p).getId() + "" });
			}
		}
		info.setCode(Code);
		info.setUser(BaseActivity.baseParams().get("userId").toString());
		db.insert(info);
		infoList = db.querAll(0);
		int count = 0;
		// infoList is read again after the delete and insert above, so this count matches the
		// stored rows, the new one included.
		for (int u = infoList.size()-1; u >=0; u--) {
			// Walking from the end keeps the last ten matching rows in query order; with 12 of
			// them, counts 11 and 12 hit the two earliest, which are deleted.
			if(BaseActivity.baseParams().get("userId").toString().equals(infoList.get(u).getUser())){
				count++;
				if(count>10){
					db.delete(new String[] { infoList.get(u).getId() + "" });
				}
			}
		}
		db.closeDB();
	}

	private static List<String> removeSpace(List<String> list){
		List<String> toList = new ArrayList<String>();
		for(int i=0;i < list.size();i++){
			String content = list.get(i);
			// Strips every space, e.g. 1234 5678 becomes 12345678.
			String storage = content.replace(" ", "");
			toList.add(storage);
		}
		return toList;
	}

	/**
	 * Builds the list rows from xml_item and shows the binder icon only for codes that are in
	 * Other.BINDER_ECARD.
	 */
	static class Adapter extends BaseAdapter {
		
		
		Activity context;
		ArrayList<String> list;
		private int measuredWidthView;
		/**
		 * UNSPECIFIED specs measure the view at its natural size whatever the parent offers; half
		 * of the measured width is returned.
		 */
		public int getImageWidth(View v){
			int width = View.MeasureSpec.makeMeasureSpec(0,  
		            View.MeasureSpec.UNSPECIFIED);  
		    int h = View.MeasureSpec.makeMeasureSpec(0,  
		            View.MeasureSpec.UNSPECIFIED);  
		    v.measure(width, h);  
		    measuredWidthView = v.getMeasuredWidth();
		     
			return measuredWidthView/2;
		}

		public Adapter(Activity activity,
				List<String> array) {
			super();
			// The cast requires an ArrayList; both callers in this class pass one.
			list = (ArrayList<String>) array;
			context = activity;
		}

		public int getCount() {
			return list == null ? 0 : list.size();
		}

		public Object getItem(int position) {
			return list.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHoudlerd holder;
			// A recycled row reuses the view lookups cached in its tag, so findViewById runs only
			// when a row is first inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.xml_item, null);
				holder = new ViewHoudlerd();
				holder.test_content_view=(TextView) convertView
						.findViewById(R.id.test_content_view);
				holder.binderCardView = (ImageView) convertView.findViewById(R.id.binderView);
				holder.textViewEmpty = (TextView) convertView.findViewById(R.id.tv_empty);
				holder.textViewEmpty2 = (TextView) convertView.findViewById(R.id.tv_empty2);
				convertView.setTag(holder);
			} else {
				holder = (ViewHoudlerd) convertView.getTag();
			}
			String code = list.get(position);
			
			holder.test_content_view.setText(list.get(position));
			
			final int imageW = getImageWidth(holder.binderCardView);
			
			// The spacer width is Other.imageRightPadding minus half the icon width; a padding of
			// 60 and an icon 40 wide give 60 - 20 = 40.
			final int textViewEmptyWith = Other.imageRightPadding - imageW;
			
			RelativeLayout.LayoutParams textEmptyParams2 =(RelativeLayout.LayoutParams) holder.textViewEmpty2.getLayoutParams();
			
			textEmptyParams2.width = textViewEmptyWith;
			
			RelativeLayout.LayoutParams textEmptyParams =(RelativeLayout.LayoutParams) holder.textViewEmpty.getLayoutParams();
			textEmptyParams.width = tvWidth;
			// Spaces are removed before the lookup because the bound list holds unformatted codes;
			// INVISIBLE still keeps the icon's space, so rows stay aligned.
			if(Other.BINDER_ECARD.contains(code.replace(" ", ""))){
				holder.binderCardView.setVisibility(View.VISIBLE);
				holder.textViewEmpty.setLayoutParams(textEmptyParams);
				holder.textViewEmpty2.setLayoutParams(textEmptyParams2);
			} else {
				holder.binderCardView.setVisibility(View.INVISIBLE);
				holder.textViewEmpty.setLayoutParams(textEmptyParams);
				holder.textViewEmpty2.setLayoutParams(textEmptyParams2);
			}
			return convertView;
		}

		public class ViewHoudlerd {
			TextView test_content_view;
			ImageView binderCardView;
			TextView textViewEmpty;
			TextView textViewEmpty2;
		}
	}
	/**
	 * Set in Popu_codeList to the deduplicated unbound codes, the same list object as
	 * Other.NOBINDER_ECARD.
	 */
	private static List<String> removeDuplicateWithOrder;
	private static ArrayList<String> listPass;
}
