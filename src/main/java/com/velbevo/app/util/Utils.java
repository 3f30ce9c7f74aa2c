package com.velbevo.app.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.Map;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.velbevo.app.AppConst;
import com.velbevo.app.model.SearchCategory;
import com.velbevo.app.ui.HotMarketActivity;
import com.velbevo.app.ui.MainActivity;
import com.velbevo.app.ui.MimeActivity;
import com.velbevo.app.ui.QuanActivity;
import com.velbevo.app.ui.ShoppingCardActivity;

/** Checks for empty server values, phone numbers and links, and the local search history. */
public class Utils {

	/** The main screen's tabs: each one's tag and label, and its screen, in tab order. */
	public static final String[] mTextviewArray1 = { "首页", "品牌", "品牌圈", "购物车", "我的" };
	public static final Class<?>[] mTabClassArray = { MainActivity.class, HotMarketActivity.class,
			QuanActivity.class, ShoppingCardActivity.class, MimeActivity.class };

	/**
	 * True for null, for text that is blank or "null", and for an empty collection, map or
	 * array.
	 */
	public static boolean isNull(Object value) {
		if (value == null) {
			return true;
		}
		if (value instanceof CharSequence) {
			String text = value.toString().trim();
			return text.length() == 0 || "null".equals(text);
		}
		if (value instanceof Collection) {
			return ((Collection<?>) value).isEmpty();
		}
		if (value instanceof Map) {
			return ((Map<?, ?>) value).isEmpty();
		}
		if (value instanceof Object[]) {
			return ((Object[]) value).length == 0;
		}
		return false;
	}

	public static boolean notNull(Object value) {
		return !isNull(value);
	}

	/** As isNull, except that the text "null" is not empty. */
	public static boolean isEmpty(Object value) {
		if (value instanceof CharSequence) {
			return value.toString().trim().length() == 0;
		}
		return isNull(value);
	}

	/** A mainland mobile number: 11 digits starting with 1. */
	public static boolean checkMobile(String phone) {
		return phone != null && phone.trim().matches("1\\d{10}");
	}

	/** True when the text is a web address. */
	public static boolean isURL(String text) {
		return text != null && text.trim().matches("(?i)(https?|ftp)://[^\\s]+");
	}

	/** Logs that a screen was created. */
	public static void cheackActivityCreat(String name) {
		Log.i("Utils", "activity created: " + name);
	}

	/** Makes a list inside a scrolling parent as tall as all its rows. */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int total = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(0, 0);
			total += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		if (params == null) {
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
		}
		params.height = total + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}

	/** The first value of the map, null when it is empty. */
	public static <K, V> V getFirstOrNull(Map<K, V> map) {
		Iterator<V> values = map.values().iterator();
		return values.hasNext() ? values.next() : null;
	}

	public static long getlongTimeTamp() {
		return System.currentTimeMillis();
	}

	/** Puts a search at the front of the history, dropping an older search for the same name. */
	public static void insertSort(SearchCategory category) {
		Iterator<SearchCategory> it = AppConst.mLocalData.iterator();
		while (it.hasNext()) {
			if (category.getName().equals(it.next().getName())) {
				it.remove();
			}
		}
		AppConst.mLocalData.add(0, category);
	}

	public static void clearSearchData() {
		AppConst.mLocalData.clear();
	}
}
