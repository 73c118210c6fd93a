/*
 * Defines a message with two string fields, label and text, each starting empty and read through
 * getters; zzg serves numbered requests (init flag, schema data, new instance, MessageBuilder,
 * default instance), and the static block passes the default to zzeh.zzV.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class StringPairProto extends zzeh implements zzfn {
    private int bits;
    private byte memoizedIsInitialized = (byte) 2;
    private String label = "";
    private String text = "";

    private static final StringPairProto DEFAULT_INSTANCE = new StringPairProto();

    public static StringPairProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getText() {
        return this.text;
    }

    @Override
    public final Object zzg(int method, Object arg1, Object arg2) {
        // Requests shift down by one: request 1 returns memoizedIsInitialized, which starts at 2,
        // and request 2 or any unlisted number overwrites it with 0 for a null arg1 or 1
        // otherwise.
        switch (method - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                Object[] objects = new Object[]{"", "", ""};
                return zzeh.zzS(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new StringPairProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                memoizedIsInitialized = arg1 == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    static {
        zzeh.zzV(StringPairProto.class, DEFAULT_INSTANCE);
    }
}
