package com.velbevo.app.util;

import java.util.regex.Pattern;

/**
 * 	字符串工具类
 */
public class StringHelper {

    /**
     * 	是否为字母
     * @param ch		字符
     * @return	是否为字母
     */
    public static boolean isLetter(char ch) {
        // Letters without case, such as Chinese characters, return false.
        return Character.isUpperCase(ch) || Character.isLowerCase(ch);
    }
    
	/**
	 * 是否是数字
	 * @param str 字符串
	 * @return 是否为数字
	 */
	public static boolean isNumeric(String str){ 
		// The star also matches an empty or all-blank string, which counts as numeric; only ASCII
		// digits pass.
		Pattern pattern = Pattern.compile("[0-9]*"); 
		return pattern.matcher(str.trim()).matches();    
	} 

	/**
	 * 移除 Html标签
	 * @param html html
	 * @return 移除html标签后的数据
	 */
    public static String removeHtmlTag(String html) {
        if (Utils.notNull(html)) {
            html = html.replaceAll("<[^>]+>", "");
        }
        return html;
    }
	
}
