/*
 * Computes SHA-256 digests of strings and files and formats bytes as lowercase hex. The string and
 * file digests are independent of each other, and toHex takes either result. Errors while reading
 * a file are logged under the shared tag instead of being thrown, so callers must check for an
 * empty or null result.
 */
package io.privonor.core.net;

import io.privonor.logger.JoeLogger;
import io.privonor.logger.LogTag;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public abstract class Hashing {
    public static final LogTag tag = LogTags.playtimeTag;

    /**
     * A null string gives an empty array rather than a digest; any other string is encoded as
     * UTF-8 before hashing.
     */
    public static byte[] sha256(String str) {
        if (str == null) {
            return new byte[0];
        }
        try {
            return MessageDigest.getInstance("SHA-256").digest(str.getBytes(kotlin.text.Charsets.UTF_8));
        } catch (Exception e) {
            // rethrowUnchecked always throws, so the throw keyword here only satisfies the
            // compiler; the original exception reaches the caller unwrapped.
            throw Hashing.<RuntimeException>rethrowUnchecked(e);
        }
    }

    /**
     * Returns the digest, an empty array for a missing path or a directory, or null when reading
     * fails with an IOException.
     */
    public static byte[] sha256(File file) throws NoSuchAlgorithmException {
        if (!file.exists() || file.isDirectory()) {
            return new byte[0];
        }
        MessageDigest instance = MessageDigest.getInstance("SHA-256");
        FileInputStream stream = null;
        try {
            stream = new FileInputStream(file);
            byte[] buffer = new byte[8192];
            while (true) {
                // read returns -1 at end of file, which ends the loop; the buffer is never empty,
                // so a count of 0 does not occur.
                int count = stream.read(buffer);
                if (count > 0) {
                    instance.update(buffer, 0, count);
                } else {
                    // The digest is taken before closing, so a failure to close is only logged and
                    // the digest is still returned.
                    byte[] digest = instance.digest();
                    try {
                        stream.close();
                    } catch (IOException e) {
                        JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue()).warn("Unexpected error");
                        log.withTag(tag);
                        log.withError(e);
                        log.log();
                    }
                    return digest;
                }
            }
        } catch (IOException e2) {
            JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue()).warn("Unexpected error");
            log.withTag(tag);
            log.withError(e2);
            log.log();
            if (stream == null) {
                return null;
            }
            try {
                stream.close();
                return null;
            } catch (IOException e3) {
                JoeLogger.Log closeLog = ((JoeLogger) LoggerHolder.logger.getValue()).warn("Unexpected error");
                closeLog.withTag(tag);
                closeLog.withError(e3);
                closeLog.log();
                return null;
            }
        } catch (Throwable th) {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e4) {
                    JoeLogger.Log log = ((JoeLogger) LoggerHolder.logger.getValue()).warn("Unexpected error");
                    log.withTag(tag);
                    log.withError(e4);
                    log.log();
                }
            }
            throw th;
        }
    }

    /**
     * Each byte is masked to 0..255 and padded to two digits: byte -1 becomes "ff" and byte 10
     * becomes "0a"; null input gives "".
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            String hexString = Integer.toHexString(b & 255);
            if (hexString.length() == 1) {
                sb.append('0');
            }
            sb.append(hexString);
        }
        return sb.toString();
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
