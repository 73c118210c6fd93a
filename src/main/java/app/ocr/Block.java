/*
 * zbuf subclass whose zbb returns a different object for each operation code, backed by one shared
 * default instance passed to zbuf.zbD at class load.
 */
package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbix;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbun;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class Block extends zbuf implements zbvn {
    private static final Block DEFAULT_INSTANCE = new Block();
    private int bits;
    private int flags;
    private zbun items = zbuf.zby();
    private zbun spans = zbuf.zby();

    @Override
    public final Object zbb(int op, Object o1, Object o2) {
        Object[] objArr;
        // The switch is on op - 1. Op 1 gives byte 1, op 3 gives the zbA result, op 4 a new Block,
        // op 5 an ElementBuilder and op 6 DEFAULT_INSTANCE; op 2 and any other op, such as 0 or 7,
        // give null.
        switch (op - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                objArr = new Object[]{"", "", zbix.class, "", ""};
                return zbuf.zbA(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new Block();
            case 4:
                return new ElementBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    static {
        // Static initializers run in textual order, so DEFAULT_INSTANCE is already assigned when
        // it reaches zbD.
        zbuf.zbD(Block.class, DEFAULT_INSTANCE);
    }
}
