// Stand-in for org.kymjs.kjframe.utils.StringUtils.
package org.kymjs.kjframe.utils;

public class StringUtils {

	/** True for null or a text of length 0. */
	public static boolean isEmpty(CharSequence text) {
		return text == null || text.length() == 0;
	}
}
