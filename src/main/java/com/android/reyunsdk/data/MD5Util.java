/*
 * Computes the MD5 digest of a string and returns it as 32 lowercase hex characters. The string is
 * encoded with utf-8 by default, or with the platform charset when the name is null or empty. Each
 * digest byte becomes two hex digits.
 */
package com.android.reyunsdk.data;

import java.security.MessageDigest;

public class MD5Util {
	private static final String[] hexDigIts = {"0", "1", "2", "3", "4", "5",
			"6", "7", "8", "9", "a", "b", "c", "d", "e", "f"};

	public static String MD5Encode(String origin) {
		return MD5Encode(origin,"utf-8");
	}

	public static String MD5Encode(String origin,String charsetname) {
		String resultString = null;
		try {
			// Set before hashing, so if encoding or digesting throws (for example on an unknown
			// charset name), this copy of origin is returned. A null origin throws here and yields
			// null.
			resultString = new String(origin);
			MessageDigest md = MessageDigest.getInstance("MD5");
			if (charsetname == null || "".equals(charsetname))
				resultString = byteArrayToHexString(md.digest(resultString
						.getBytes()));
			else
				resultString = byteArrayToHexString(md.digest(resultString
						.getBytes(charsetname)));
		} catch (Exception exception) {
		}
		return resultString;
	}

	private static String byteArrayToHexString(byte b[]) {
		StringBuffer resultSb = new StringBuffer();
		for (int i = 0; i < b.length; i++)
			resultSb.append(byteToHexString(b[i]));

		return resultSb.toString();
	}

	private static String byteToHexString(byte b) {
		int n = b;
		// Maps a signed byte to 0..255, so -1 becomes 255 and then "ff".
		if (n < 0)
			n = 256 + n;
		int d1 = n / 16;
		int d2 = n % 16;
		return hexDigIts[d1] + hexDigIts[d2];
	}
}
