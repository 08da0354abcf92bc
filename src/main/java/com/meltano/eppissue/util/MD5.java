/*
 * Hashes a file's contents with MD5, reading it in 8 KB blocks, and returns the 16-byte digest as
 * 32 lower-case hex digits.
 */
package com.meltano.eppissue.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 sums of files, as lower-case hex.
 */
public class MD5 {
	public static String getFileMD5String(File file) {
		try (InputStream in = new FileInputStream(file)) {
			MessageDigest md = MessageDigest.getInstance("MD5");
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0;)
				md.update(buffer, 0, n);
			StringBuilder hex = new StringBuilder();
			// Masking with 0xff stops negative bytes from sign-extending, so each byte gives
			// exactly two digits, e.g. -1 gives "ff".
			for (byte b : md.digest())
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (IOException | NoSuchAlgorithmException e) {
			throw new IllegalStateException("MD5 of " + file + ": " + e.getMessage(), e);
		}
	}

	public static String getFileMD5String(String path) {
		return getFileMD5String(new File(path));
	}
}
