/*
 * Message type with a bits word, a boolean and a String field, registered as its shared default
 * with zbuf.zbD at class load; zbb serves that default, new instances, a BlockBuilder or the zbA
 * schema.
 */
package app.ocr;

import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbuf;
import com.google.android.gms.internal.mlkit_vision_text_bundled_common.zbvn;

public final class Flag extends zbuf implements zbvn {
    private static final Flag DEFAULT_INSTANCE = new Flag();
    private int bits;
    private boolean enabled;
    private String name = "";

    static {
        zbuf.zbD(Flag.class, DEFAULT_INSTANCE);
    }

    // Dispatch by operation: 0 initialization state, 2 field schema, 3 new instance, 4 builder, 5 default instance.
    @Override
    public final Object zbb(int method, Object argument, Object extra) {
        switch(method - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return zbuf.zbA(DEFAULT_INSTANCE, "", new Object[] {"", "", ""});
            case 3:
                // Each call yields a separate object, unlike case 5, which returns the one shared
                // DEFAULT_INSTANCE.
                return new app.ocr.Flag();
            case 4:
                return new BlockBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
