package com.meltano.eg.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Formatting helpers.
 */
public class FormatUtil {

	/**
	 * Today as 'yyyy-MM-dd'.
	 */
	public static String getToday() {
		return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
	}
}
