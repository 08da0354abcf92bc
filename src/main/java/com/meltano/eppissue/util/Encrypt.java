package com.meltano.eppissue.util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The cipher of a menu package's "validate" entry (its parts and their MD5 sums): DES under the key below, the
 * cipher text written as hex. Every portal holds the same key, so a package one exports passes the import check
 * of another.
 */
public class Encrypt {
	private static final SecretKeySpec KEY = new SecretKeySpec("EppIssue".getBytes(StandardCharsets.US_ASCII), "DES");

	public String encrypt(String str) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, KEY);
			StringBuilder hex = new StringBuilder();
			for (byte b : cipher.doFinal(str.getBytes(StandardCharsets.UTF_8)))
				hex.append(String.format("%02x", b & 0xff));
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The text the file holds, encrypted by encrypt. */
	public String decryptFileToStr(String path) throws Exception {
		String hex = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.US_ASCII).trim();
		byte[] data = new byte[hex.length() / 2];
		for (int i = 0; i < data.length; i++)
			data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, KEY);
		return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
	}
}
