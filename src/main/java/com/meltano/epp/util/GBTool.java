/*
 * Converts strings between character sets by encoding with one charset and decoding the resulting
 * bytes with another.
 */
package com.meltano.epp.util;

/**
 * 字符集转换工具类
 */
public class GBTool {
	public static String resEncode = "text/html;charset=UTF-8";
	public static final String CHARSET_UTF8 = "UTF-8";
	public static final String CHARSET_ISO = "8859_1";
	public static final String CHARSET_GBK = "GBK";

	/**
	 * 将按ISO-8859-1解码的字符串转为UTF-8
	 * 
	 * @param sSource
	 *            String
	 * @return String
	 */
	public static String fcTrans(String sSource) {
		String unicodesR = "";
		try {
			// Recovers text that held UTF-8 bytes but was decoded as ISO-8859-1; a null input or
			// any conversion error is swallowed and gives "".
			byte[] by = sSource.getBytes(CHARSET_ISO);
			unicodesR = new String(by, CHARSET_UTF8);
		} catch (Exception e) {
		}
		return unicodesR;
	}

	/**
	 * 按指定字符集转换字符串
	 * 
	 * @param sSource
	 *            String
	 * @return String
	 */
	public static String fcTrans(String sSource, String fromCharset,
			String toCharset) {
		String unicodesR = "";
		try {
			// An unknown charset name or a null argument likewise gives "".
			byte[] by = sSource.getBytes(fromCharset);
			unicodesR = new String(by, toCharset);
		} catch (Exception e) {
		}
		return unicodesR;
	}
}
