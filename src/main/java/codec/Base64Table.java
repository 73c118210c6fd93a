package codec;

/** The Base64 alphabet (RFC 4648) that ImageLoader's Basic credentials are encoded with. */
public final class Base64Table {
    public static final byte[] ALPHABET =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".getBytes();

    private Base64Table() {}
}
