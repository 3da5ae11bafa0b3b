package com.android.reyunsdk.data;

public class StringUtil {
	/**
	 * 
	 * @功能描述 : 把字符串反序排列。
	 * 
	 * @param str
	 *            要反转的字符串。
	 * 
	 * @return 返回反转后的字符串。
	 */
	public static String reverse(String str) {
		char cs[] = str.toCharArray();
		// Swaps pairs from both ends toward the middle, so for odd lengths the middle character
		// swaps with itself. str must be non-null and non-empty.
		for (int i = 0, size = cs.length - 1, end = size / 2; i <= end; i++) {
			char ctmp = cs[i];
			cs[i] = cs[size - i];
			cs[size - i] = ctmp;
		}

		return new String(cs);
	}

	/**
	 * 
	 * @功能描述 : 判断字符传是不是null或者是""。
	 * 
	 * @param str
	 *            要判断的字符串
	 * 
	 * @return 如果是null或者""，返回<code>true</code>,否则返回<code>false</code>
	 */
	public static boolean isEmpty(String str) {
		// Whitespace-only strings count as non-empty.
		return str == null || "".equals(str);
	}
}
