/*
 * zbuf subclass with an int kind, text defaulting to empty and version defaulting to 2; zbb
 * answers by operation code, and newBuilder starts from the shared default instance.
 */
package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class Result extends zbuf implements zbvn {
    private static final Result DEFAULT_INSTANCE = new Result();
    private int bits;
    private int kind;
    private String text = "";
    private int version = 2;

    @Override
    public final Object zbb(int op, Object o1, Object o2) {
        Object[] objArr;
        // Op 5 returns a ResultBuilder over DEFAULT_INSTANCE and op 6 returns the instance itself;
        // op 2 and unknown ops return null.
        switch (op - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                objArr = new Object[]{"", "", Feature.FULL, "", ""};
                return zbuf.zbA(DEFAULT_INSTANCE, "", objArr);
            case 3:
                return new Result();
            case 4:
                return new ResultBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    // Stores the kind one lower than given and marks it as set.
    public static void setKind(Result result, int chip) {
        // A chip of 3 stores 2 and a chip of 0 stores -1; the OR keeps the other bits, and
        // repeated calls leave bit 0 set.
        int i = chip - 1;
        result.kind = i;
        result.bits |= 1;
    }

    public static ResultBuilder newBuilder() {
        return (ResultBuilder) DEFAULT_INSTANCE.zbq();
    }

    static {
        zbuf.zbD(Result.class, DEFAULT_INSTANCE);
    }
}
