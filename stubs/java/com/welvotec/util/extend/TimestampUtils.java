// Stand-in for com.welvotec.util.extend.TimestampUtils: the current time as a formatted timestamp.
package com.welvotec.util.extend;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimestampUtils {

	/** The current time as yyyyMMddHHmmss. */
	public static String getTimestampFormat() {
		return new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
	}
}
