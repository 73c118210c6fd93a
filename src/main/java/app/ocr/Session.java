/*
 * zbuf subclass holding a count and a LevelRangeMessage header, with a zbb that answers by
 * operation code and a default instance passed to zbD at class load.
 */
package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class Session extends zbuf implements zbvn {
    private static final Session DEFAULT_INSTANCE = new Session();
    private int bits;
    private int count;
    private LevelRangeMessage header;

    @Override
    public final Object zbb(int op, Object o1, Object o2) {
        Object[] objArr;
        // Op 3 passes an array holding Feature.KOREAN to zbA, op 4 makes a new Session, op 5 an
        // ElementBuilder and op 6 returns DEFAULT_INSTANCE; op 1 gives byte 1 and all others null.
        switch (op - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                objArr = new Object[]{"", "", Feature.KOREAN, ""};
                return zbA(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new Session();
            case 4:
                return new ElementBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        zbD(Session.class, DEFAULT_INSTANCE);
    }
}
