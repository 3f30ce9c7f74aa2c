// Stand-in for org.kymjs.kjframe.utils.CipherUtils: digests with java.security.
package org.kymjs.kjframe.utils;

import java.security.MessageDigest;

public class CipherUtils {

	/** SHA-1 of the UTF-8 bytes of text, as lower-case hex. */
	public static String SHA1(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-1").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder(digest.length * 2);
			for (byte b : digest) {
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
