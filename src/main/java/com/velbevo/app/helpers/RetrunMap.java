/*
 * Parses name="value" pairs joined by & into a HashMap, dropping one character from each end of
 * every value.
 */
package com.velbevo.app.helpers;

import java.util.HashMap;
import java.util.Map;

public class RetrunMap {
	
	 /**
	 * 解析 name="value"&name2="value2" 形式的字符串，值去掉首尾各一个字符后存入Map
	 */
	public static Map<String, String> sb(String json) {
		String[] arr = json.split("&"); 
		String[] arrval = new String[arr.length];
		String[] arr_name = new String[arr.length];
		for(int i=0;i<arr.length;i++){
			// A value containing = is cut at the first one, and a pair without = throws; e.g.
			// a="1"&b="x" gives {a=1, b=x}, and a repeated name keeps its last value.
			String[] str = arr[i].split("=");  
			arr_name[i] = str[0];
			arrval[i] = str[1].substring(1, str[1].length()-1);
		}
		
		Map<String,String> map = new HashMap<String,String>();
		for(int j = 0;j<arr_name.length;j++){
			map.put(arr_name[j], arrval[j]);
		}
        return map;
	}
}
