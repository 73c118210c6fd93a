/*
 * zbuf subclass that answers zbb by operation code and keeps one shared default instance; it holds
 * an Object payload, an int type starting at 0 and a zbix.
 */
package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbail;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbbq;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbix;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class Element extends zbuf implements zbvn {
    private static final Element DEFAULT_INSTANCE = new Element();
    private int bits;
    private Object payload;
    private int type = 0;
    private zbix info;

    @Override
    public final Object zbb(int op, Object o1, Object o2) {
        Object[] objArr;
        // Op 1 yields byte 1, op 3 the zbA call, op 4 a fresh Element, op 5 an ElementBuilder over
        // DEFAULT_INSTANCE and op 6 that instance; op 2 and every unlisted op give null.
        switch (op - 1) {
            case 0:
                return (byte)1;
            case 1:
            default:
                return null;
            case 2:
                // The zbbq and zbail class objects travel in this array to zbA along with the
                // default instance.
                objArr = new Object[]{"", "", "", "", zbbq.class, zbail.class};
                return zbuf.zbA(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new Element();
            case 4:
                return new ElementBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        // This runs after DEFAULT_INSTANCE is assigned, so zbD never receives null.
        zbuf.zbD(Element.class, DEFAULT_INSTANCE);
    }
}
