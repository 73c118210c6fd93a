/*
 * Defines a message with a kind number, an enabled flag, a title and a subtitle, read through
 * getters. zzg answers numbered requests with schema data, fresh instances, MessageBuilder
 * instances or the default, and tracks an init flag in memoizedIsInitialized.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class ScanConfigProto extends zzeh implements zzfn {
    private int bits;
    private int kind;
    private boolean enabled;
    private byte memoizedIsInitialized = (byte) 2;
    private String title = "";
    private String subtitle = "";

    private static final ScanConfigProto DEFAULT_INSTANCE = new ScanConfigProto();

    public static ScanConfigProto getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Maps stored kind 0–4 to 1–5, so kind 3 gives 4; any other stored value leaves result at 0,
     * which also returns 1, the same answer as kind 0.
     */
    public final int getKindValue() {
        int result = 0;
        int current = this.kind;
        if (current != 0) {
            if (current != 1) {
                if (current != 2) {
                    if (current != 3) {
                        if (current == 4) {
                            result = 5;
                        }
                    } else {
                        result = 4;
                    }
                } else {
                    result = 3;
                }
            } else {
                result = 2;
            }
        } else {
            result = 1;
        }
        if (result == 0) {
            return 1;
        }
        return result;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final String getTitle() {
        return this.title;
    }

    @Override
    public final Object zzg(int method, Object arg1, Object arg2) {
        switch (method - 1) {
            case 0:
                return memoizedIsInitialized;
            case 2:
                // RANGE_MEDIUM accepts 0–4, the same stored kind values that getKindValue maps
                // one-to-one.
                Object[] objects = new Object[]{"", "", "", RangeVerifier.RANGE_MEDIUM, "", ""};
                return zzeh.zzS(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ScanConfigProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                // Reached for request 2 and any unlisted number; the flag stored here is what
                // request 1 returns afterward.
                memoizedIsInitialized = arg1 == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }

    static {
        zzeh.zzV(ScanConfigProto.class, DEFAULT_INSTANCE);
    }
}
