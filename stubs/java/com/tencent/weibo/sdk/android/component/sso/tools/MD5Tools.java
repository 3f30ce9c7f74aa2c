// Stands in for the Tencent Weibo SDK's MD5Tools: the MD5 of a string as lowercase hex.
package com.tencent.weibo.sdk.android.component.sso.tools;

import java.security.MessageDigest;

public class MD5Tools {

	/** MD5 of the UTF-8 bytes of text, as 32 lowercase hex digits. */
	public static String toMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(32);
			for (byte b : digest) {
				hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
