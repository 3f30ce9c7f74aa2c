/*
 * Builds absolute directory paths under the external storage root for the app's folders; each path
 * ends with a slash and is recomputed from the current storage directory on every call.
 */
package com.velbevo.app.util;

import android.os.Environment;

public class Paths {
    /** 图片目录 */
    public static String cacheDirectory() {
    	return Environment.getExternalStorageDirectory() + "/vgo/image/";
    }
    
    public static String cacheDirectorye() {
    	return Environment.getExternalStorageDirectory() + "/vgo/buy_image/";
    }
    /** 图片缓存目录 */
    public static String networkCacheDirectory() {
    	// Appends to a path that already ends in a slash, so the result contains a doubled
    	// separator before cache.
    	return cacheDirectory() + "/cache/";
    }

    /** 异常信息目录 */
    public static String exceptionDirectory() {
    	return Environment.getExternalStorageDirectory() + "/vgo/exception/";
    }

    /** 应用根目录 */
    public static String networkDirectory() {
    	return Environment.getExternalStorageDirectory() + "/vgo/";
    }

}
