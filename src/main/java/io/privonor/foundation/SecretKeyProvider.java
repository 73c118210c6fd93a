/*
 * Declares the one hook that supplies a javax.crypto SecretKey. The throws clause covers keystore,
 * key-spec, provider, cipher padding and I/O checked exceptions, so an implementation may pass any
 * of those failures on unchanged. Each caller must then handle or declare all of them.
 */
package io.privonor.foundation;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

/**
 * The method takes no arguments, so any choice of key or storage is fixed inside the
 * implementation.
 */
public interface SecretKeyProvider {

    /**
     * @return the secret key to be used
     */
    SecretKey getSecretKey()
            throws IOException, InvalidAlgorithmParameterException,
            InvalidKeyException, KeyStoreException,
            NoSuchAlgorithmException, NoSuchProviderException,
            UnrecoverableEntryException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException;
}
