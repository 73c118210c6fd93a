package net.peltarel.android.licensing;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stores values AES-encrypted with a key made from the salt, the app's name and the device id, so
 * they read back only on the device that wrote them. The preference name goes in with the value,
 * so a value moved to another preference does not read back.
 */
public class AESObfuscator implements Obfuscator {
	private final SecretKeySpec key;
	private final IvParameterSpec iv;

	public AESObfuscator(byte[] salt, String appName, String deviceId) {
		try {
			MessageDigest digest = MessageDigest.getInstance("SHA-256");
			digest.update(salt);
			digest.update((appName + ":" + deviceId).getBytes(StandardCharsets.UTF_8));
			byte[] hash = digest.digest();
			key = new SecretKeySpec(hash, 0, 16, "AES");
			iv = new IvParameterSpec(hash, 16, 16);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String obfuscate(String original, String preference) {
		if (original == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, key, iv);
			return Base64.encode(cipher.doFinal((preference + "\n" + original).getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	@Override
	public String unobfuscate(String obfuscated, String preference) throws ValidationException {
		if (obfuscated == null) {
			return null;
		}
		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, key, iv);
			String text = new String(cipher.doFinal(Base64.decode(obfuscated)), StandardCharsets.UTF_8);
			if (!text.startsWith(preference + "\n")) {
				throw new ValidationException("Stored under another preference: " + preference);
			}
			return text.substring(preference.length() + 1);
		} catch (GeneralSecurityException | Base64DecoderException e) {
			throw new ValidationException(e.getMessage());
		}
	}
}
