/*
 * Defines a message type whose zzg method answers numbered requests with a constant init flag,
 * schema data from zzS, fresh instances, MessageBuilder instances or the shared default instance;
 * the static block hands that default to zzeh.zzV when the class loads.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdf;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class BarcodeMessage extends zzeh implements zzfn {
    private int bits;
    private int count;
    private zzdf valueType = zzdf.zzb;

    private static final BarcodeMessage DEFAULT_INSTANCE = new BarcodeMessage();

    @Override
    public final Object zzg(int method, Object arg1, Object arg2) {
        // Request numbers are shifted down by one, so request 4 lands on case 3 and returns a
        // fresh empty message, while request 2 and any unlisted number return null.
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] objects = new Object[]{"", "", ""};
                return zzeh.zzS(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new BarcodeMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        zzeh.zzV(BarcodeMessage.class, DEFAULT_INSTANCE);
    }
}
