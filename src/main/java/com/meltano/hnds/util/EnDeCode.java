/*
 * Converts strings to and from Base64 by hand, treating each character as one ISO-8859-1 byte.
 * Both public methods fill the shared lookup tables through init on first use, process the full
 * groups, then handle the leftover group; null or blank input yields an empty string.
 */
package com.meltano.hnds.util;

import java.io.UnsupportedEncodingException;

/**
 * 封装ASCII码转换类
 * 
 * 
 */
public class EnDeCode {

	private static boolean isInited = false;
	private static String[] encmap = new String[64];
	/**
	 * Filled only for the symbols init visits; any other character, including '=', reads as 0.
	 */
	private static int[] decmap = new int[128];

	private static void init() {
		String temp = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";
		encmap[0] = "";
		for (int i = 1; i < 64; i++) {
			encmap[i] = String.valueOf(temp.charAt(i));
			decmap[temp.charAt(i)] = i;
		}
		isInited = true;
	}

	/**
	 * 解密BASE64串
	 * 
	 * @param text
	 * @return
	 */
	public static String deCode(String text) {
		if (text == null || text.trim().length() == 0)
			return "";
		if (!isInited)
			init();
		try {
			byte[] allBytes = text.getBytes("iso-8859-1");
			int realLen = allBytes.length;
			// Strip trailing '=' padding so realLen counts only data symbols; input made only of
			// '=' leaves realLen at 0 and an empty result.
			for (; realLen - 1 >= 0 && allBytes[realLen - 1] == '=';)
				realLen--;

			int by4 = realLen - realLen % 4;
			int i;
			String res = "";
			for (i = 0; i < by4;) {
				int first = decmap[(int) allBytes[i++]];
				int second = decmap[(int) allBytes[i++]];
				int third = decmap[(int) allBytes[i++]];
				int fourth = decmap[(int) allBytes[i++]];
				// Four 6-bit values rebuild three 8-bit characters; e.g. "ODg4" gives 14, 3, 32,
				// 56, so 14*4+3/16 = 56, (3%16)*16+32/4 = 56 and (32%4)*64+56 = 56, which is
				// "888".
				res = res + String.valueOf((char) (first * 4 + second / 16));
				res = res
						+ String.valueOf((char) ((second % 16) * 16 + third / 4));
				if ((third % 4) * 64 + fourth != 0)
					res = res
							+ String.valueOf((char) ((third % 4) * 64 + fourth));
			}

			// Leftover symbols after the last full group: two symbols produce two characters,
			// three produce two characters, and a single leftover symbol adds nothing.
			if (i < realLen) {
				if (realLen % 4 == 2) { // 说明只有一位
					int first = decmap[(int) allBytes[i++]];
					int second = decmap[(int) allBytes[i++]];
					res = res + String.valueOf((char) (first * 4 + second / 16));
					res = res + String.valueOf((char) ((second % 16) * 16));
				} else if (realLen % 4 == 3) {
					int first = decmap[(int) allBytes[i++]];
					int second = decmap[(int) allBytes[i++]];
					int third = decmap[(int) allBytes[i++]];
					res = res + String.valueOf((char) (first * 4 + second / 16));
					res = res
							+ String.valueOf((char) ((second % 16) * 16 + third / 4));
				}
			}
			return res;
		} catch (UnsupportedEncodingException e) {

		}
		return "";
	}

	/**
	 * 加密为BASE64
	 * 
	 * @param text
	 * @return
	 */
	public static String enCode(String text) {
		if (text == null || text.trim().length() == 0)
			return "";
		if (!isInited)
			init();
		try {
			byte[] allBytes = text.getBytes("iso-8859-1");
			int by3 = allBytes.length - allBytes.length % 3;
			int i = 0;
			String res = "";
			for (; i < by3;) {
				int first = (int) allBytes[i++];
				int second = (int) allBytes[i++];
				int third = (int) allBytes[i++];
				// Three bytes split into four 6-bit indexes; for "888" each byte is 56, giving
				// 56/4 = 14, 0*16+56/16 = 3, 8*4+56/64 = 32 and 56%64 = 56, which map to "ODg4".
				res = res + encmap[first / 4];
				res = res + encmap[(first % 4) * 16 + second / 16];
				res = res + encmap[(second % 16) * 4 + third / 64];
				res = res + encmap[third % 64];
			}

			// Two leftover bytes become three symbols plus one '=', one leftover byte becomes two
			// symbols plus "==", with the missing low bits taken as zero.
			if (i < allBytes.length) {
				int first = (int) allBytes[i++];
				if (allBytes.length % 3 == 2) {
					int second = (int) allBytes[i++];
					res = res + encmap[first / 4];
					res = res + encmap[(first % 4) * 16 + second / 16];
					res = res + encmap[second % 16 * 4];
					res = res + "=";
				} else {
					res = res + encmap[first / 4];
					res = res + encmap[(first % 4) * 16];
					res = res + "==";
				}
			}
			return res;
		} catch (UnsupportedEncodingException e) {

		}
		return "";
	}

	public static void main(String[] args) throws UnsupportedEncodingException {

		System.out.println("\n解密");
		System.out.println(EnDeCode.deCode("ODg4ODg4"));
		System.out.println("\n加密");
		System.out.println(EnDeCode.enCode("888888"));
	}
}
