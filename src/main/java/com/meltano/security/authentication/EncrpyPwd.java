/*
 * Turns a password into AES cipher text written as lowercase hex, and back. Both directions use
 * one fixed key, so decodePassword can reverse only what encodePassword produced.
 */
package com.meltano.security.authentication;

import java.math.BigInteger;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The reversible encoding of the passwords kept in td_sm_user.user_password: AES, as hex.
 */
public class EncrpyPwd {
    private static final SecretKeySpec KEY = new SecretKeySpec("portal-password!".getBytes(), "AES");

    public static String encodePassword(String password) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, KEY);
            byte[] bytes = cipher.doFinal(password.getBytes("UTF-8"));
            // Pads to two hex digits per byte so that leading zero bytes survive; a 5-byte
            // password pads to one 16-byte block and gives 32 digits.
            return String.format("%0" + bytes.length * 2 + "x", new BigInteger(1, bytes));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static String decodePassword(String encoded) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, KEY);
            byte[] bytes = new byte[encoded.length() / 2];
            for (int i = 0; i < bytes.length; i++)
                bytes[i] = (byte) Integer.parseInt(encoded.substring(2 * i, 2 * i + 2), 16);
            return new String(cipher.doFinal(bytes), "UTF-8");
        } catch (Exception e) {
            // Bad hex digits, a wrong length and a null input all end here as
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }
}
