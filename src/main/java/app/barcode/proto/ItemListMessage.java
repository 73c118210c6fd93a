/*
 * Defines a message with one field, items, which starts as zzeh.zzP(); zzg serves the same
 * numbered requests as the other messages here, and the static block passes the default instance
 * to zzeh.zzV at class load.
 */
package app.barcode.proto;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeh;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzeo;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzfn;

public final class ItemListMessage extends zzeh implements zzfn {
    private zzeo items = zzeh.zzP();

    private static final ItemListMessage DEFAULT_INSTANCE = new ItemListMessage();

    @Override
    public final Object zzg(int method, Object arg1, Object arg2) {
        switch (method - 1) {
            case 0:
                return (byte) 1;
            case 2:
                // Unlike the other messages here, this array carries BarcodeMessage.class, so
                // renaming or moving that class affects this message as well.
                Object[] objects = new Object[]{"", BarcodeMessage.class};
                return zzeh.zzS(DEFAULT_INSTANCE, "", objects);
            case 3:
                return new ItemListMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }

    static {
        zzeh.zzV(ItemListMessage.class, DEFAULT_INSTANCE);
    }
}
