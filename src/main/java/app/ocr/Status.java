/*
 * zbuf subclass holding one ResultHolder, with a zbb that answers by operation code and a default
 * instance passed to zbD at class load.
 */
package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class Status extends zbuf implements zbvn {
    private static final Status DEFAULT_INSTANCE = new Status();
    private int bits;
    private ResultHolder info;

    @Override
    public final Object zbb(int op, Object o1, Object o2) {
        Object[] objArr;
        // Op 1 returns byte 1, op 3 the zbA result built from a two-entry array with no class
        // references, op 4 a new Status, op 5 an ElementBuilder and op 6 the default; all others
        // give null.
        switch (op - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                objArr = new Object[]{"", ""};
                return zbA(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new Status();
            case 4:
                return new ElementBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        zbD(Status.class, DEFAULT_INSTANCE);
    }
}
