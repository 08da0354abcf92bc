package com.meltano.cms.util;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * File helpers of the CMS.
 */
public class FileUtil {

	/** Whether the folder root/relativePath holds a folder. */
	public static boolean hasSubDirectory(String root, String relativePath) {
		File[] files = new File(root, relativePath).listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			if (files[i].isDirectory())
				return true;
		return false;
	}

	/** The text of a file, read as UTF-8. */
	public static String getFileContent(String path) throws IOException {
		return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
	}
}
