/*
 * Computes the MD5 digest of a byte array and returns it as a lowercase hex string, or null for
 * null input or when MD5 is unavailable.
 */
package com.velbevo.app.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Util {
	private static String bytes2Hex(byte[] paramArrayOfByte) {
		StringBuffer localStringBuffer = new StringBuffer();
		int i = paramArrayOfByte.length;
		for (int j = 0;; j++) {
			if (j >= i)
				return localStringBuffer.toString();
			// Bytes 0 to 15 give one hex digit, so a zero is prepended, e.g. 10 becomes "0a";
			// negative bytes masked with 0xFF already give two digits, e.g. -1 gives "ff".
			if ((paramArrayOfByte[j] >= 0) && (paramArrayOfByte[j] < 16))
				localStringBuffer.append("0");
			localStringBuffer.append(Integer.toHexString(0xFF & paramArrayOfByte[j]));
		}
	}
	public static String makeMd5Sum(byte[] paramArrayOfByte) {
		String localObject = null;
		if (paramArrayOfByte == null)
			return localObject;
		try {
			MessageDigest localMessageDigest = MessageDigest.getInstance("MD5");
			localMessageDigest.update(paramArrayOfByte);
			String str = bytes2Hex(localMessageDigest.digest());
			localObject = str;
			 return localObject;
		} catch (NoSuchAlgorithmException localNoSuchAlgorithmException) {
			localNoSuchAlgorithmException.printStackTrace();
		}
		return localObject;
	}
}
