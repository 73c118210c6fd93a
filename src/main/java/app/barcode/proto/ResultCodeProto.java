/*
 * Defines a message with two int fields, format and valueType, each with its own presence bit in
 * bits. ResultBuilder, obtained from newBuilder() or zzg request 5, writes these fields through
 * the static setters. zzg also returns and stores an init flag in memoizedIsInitialized.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class ResultCodeProto extends zzeh implements zzfn {
    private int bits;
    private int format;
    /**
     * Starts at 2; zzg request 1 returns it, and any unlisted request stores 0 when arg1 is null
     * and 1 otherwise.
     */
    private byte memoizedIsInitialized = (byte) 2;
    private int valueType;

    private static final ResultCodeProto DEFAULT_INSTANCE = new ResultCodeProto();

    public static ResultBuilder newBuilder() {
        return (ResultBuilder) DEFAULT_INSTANCE.zzG();
    }

    public static void setFormat(int format, ResultCodeProto message) {
        // Bit 1 marks format as set and bit 2 marks valueType, so setting both gives bits == 3;
        // the getters ignore bits and return 0 for fields never set.
        message.bits |= 1;
        message.format = format;
    }

    public static void setValueType(int valueType, ResultCodeProto message) {
        message.bits |= 2;
        message.valueType = valueType;
    }

    public final int getFormat() {
        return this.format;
    }

    public final int getValueType() {
        return this.valueType;
    }

    @Override
    public final Object zzg(int method, Object arg1, Object arg2) {
        switch (method - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                Object[] objects = new Object[]{"", "", ""};
                return zzeh.zzS(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ResultCodeProto();
            case 4:
                return new ResultBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                memoizedIsInitialized = arg1 == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    static {
        zzeh.zzV(ResultCodeProto.class, DEFAULT_INSTANCE);
    }
}
