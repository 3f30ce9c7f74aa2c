package com.velbevo.app.util;

import android.os.Build;

/**
 * Flags for specific Android SDK versions.
 */
public class Util {

  /**
   * @see android.os.Build.VERSION_CODES#JELLY_BEAN_MR2
   */
  static final boolean IS_JBMR2 = Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR2;
  /**
   * @see android.os.Build.VERSION_CODES#ICE_CREAM_SANDWICH
   */
  static final boolean IS_ISC = Build.VERSION.SDK_INT == Build.VERSION_CODES.ICE_CREAM_SANDWICH;
  /**
   * @see android.os.Build.VERSION_CODES#GINGERBREAD_MR1
   */
  static final boolean IS_GINGERBREAD_MR1 = Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1;

}
