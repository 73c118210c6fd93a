package com.teltatro.qbonsdk.util;

import android.util.Base64;

import java.security.MessageDigest;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES for the member profile Model keeps in preferences. The 128-bit key is the first 16 bytes of
 * the passphrase's SHA-256; the text is AES/CBC/PKCS5Padding under a random IV, stored as Base64 of
 * the IV followed by the cipher text.
 */
public class Aes {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
	private static final int IV_LENGTH = 16;

	private static SecretKeySpec keyOf(String passphrase) throws Exception {
		byte[] digest = MessageDigest.getInstance("SHA-256").digest(passphrase.getBytes("UTF-8"));
		byte[] key = new byte[16];
		System.arraycopy(digest, 0, key, 0, key.length);
		return new SecretKeySpec(key, "AES");
	}

	/**
	 * The Base64 text written by encrypttoStr, decrypted back to the plain text's UTF-8 bytes.
	 */
	public static byte[] decrypt(String base64, String passphrase) throws Exception {
		byte[] all = Base64.decode(base64, Base64.NO_WRAP);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.DECRYPT_MODE, keyOf(passphrase), new IvParameterSpec(all, 0, IV_LENGTH));
		return cipher.doFinal(all, IV_LENGTH, all.length - IV_LENGTH);
	}

	public static String encrypttoStr(String plain, String passphrase) throws Exception {
		byte[] iv = new byte[IV_LENGTH];
		new SecureRandom().nextBytes(iv);
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(Cipher.ENCRYPT_MODE, keyOf(passphrase), new IvParameterSpec(iv));
		byte[] encrypted = cipher.doFinal(plain.getBytes("UTF-8"));
		byte[] all = new byte[IV_LENGTH + encrypted.length];
		System.arraycopy(iv, 0, all, 0, IV_LENGTH);
		System.arraycopy(encrypted, 0, all, IV_LENGTH, encrypted.length);
		return Base64.encodeToString(all, Base64.NO_WRAP);
	}
}
