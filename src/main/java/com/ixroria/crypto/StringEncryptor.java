package com.ixroria.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Encrypts the legacy API's ciphertext fields (ApiManager.setDataDES): DES over the UTF-8 text,
 * Base64 without line breaks. The tree gives no key, so the key is the placeholder its other
 * ciphers use; the stand-in server decrypts with the same one.
 */
public final class StringEncryptor {
	private static final String KEY = "YOUR_DES_KEY";

	private StringEncryptor() {
	}

	public static String encrypt(String text) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
				.generateSecret(new DESKeySpec(KEY.getBytes(StandardCharsets.UTF_8))));
		return Base64.encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
	}
}
