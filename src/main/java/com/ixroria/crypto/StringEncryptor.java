package com.ixroria.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The legacy API's ciphertext: a text under DES (ECB, PKCS5 padding) with the key that the legacy
 * server shares, in Base64. The key is that server's and is not in the app: it comes from the
 * pelvotec.legacy.key setting, and with none set encrypting fails.
 */
public final class StringEncryptor {
	private StringEncryptor() {}

	public static String encrypt(String text) throws Exception {
		String key = System.getProperty("pelvotec.legacy.key");
		if (key == null || key.length() < 8) {
			throw new IllegalStateException("No key for the legacy server");
		}
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.substring(0, 8).getBytes(StandardCharsets.UTF_8), "DES"));
		return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
	}
}
