package com.meltano.eg.util;

import java.io.File;

/**
 * Formatting and file helpers.
 */
public class FormatUtil {

	/**
	 * Deletes a file, or a folder with everything in it.
	 */
	public static void deleteFileOrDir(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (int i = 0; i < children.length; i++)
				deleteFileOrDir(children[i]);
		}
		file.delete();
	}
}
