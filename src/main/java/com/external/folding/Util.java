/*
 * Holds package-visible flags, each true only when the device's SDK level equals one particular
 * Android release exactly.
 */
package com.external.folding;

import android.os.Build;

/**
 * 辅助类
 */
public class Util {

	  static final boolean IS_JBMR2 = Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2;
	  static final boolean IS_ISC = Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	  static final boolean IS_GINGERBREAD_MR1 = Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1;
}
